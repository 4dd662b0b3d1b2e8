/*
 * Runs the trading-login dialog from input check to the end of the post-login steps. onBtnOkClick
 * reads account, password and optional communication password from the view, and loginJy resolves
 * broker, branch and login mode. It then sends a login whose JSON and site ID depend on mHostType:
 * 4, 2, or every other value. The engine answers through onTdxJyLoginResult, which builds a
 * tdxV2JyUserInfo, stores it in tdxJyInfo.mTdxJyInfoMan and chains follow-up requests whose
 * replies come back through OnRecTqlData, matched by flag strings. The credentials,
 * mTdxCurSelQsInfo, mQsTradeInfo and mstrCurSessionName are shared by all these callbacks, so a
 * result only counts after loginJy has run for the same session name. The login listener is
 * registered in the constructor and removed 50 ms after the view exits.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.syvitix.AndroidCore.ITdxUIViewBase;
import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxIntentProcess;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.DialogViewV2.V2JyLoginDialog;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxToastUtil;
import com.syvitix.jyView.AccountManageUtil;
import com.syvitix.jyView.UIJyXzDlzhView;
import com.syvitix.jyView.UIJyXzQsPopWindow;
import com.syvitix.jyView.UIJyXzVerify;
import com.syvitix.jyView.UIJyXzZhlxView;
import com.syvitix.jyView.UIJyXzyybView;
import com.syvitix.jyViewV2.CfgDefine.tdxV2QsTradeInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxJyInfo.tdxUserRecored;
import com.syvitix.tdxTx.tdxCTPSendList;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.JyGlUserInfo;
import com.syvitix.tdxUtil.QsID;
import com.syvitix.tdxUtil.ZhConnectSID;
import com.syvitix.tdxUtil.tdxJsonIXComm;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UIPhoneBottomBarV3;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;
import com.syvitix.tdxJyInfo.V2UIViewDef;
import com.syvitix.AndroidCore.RootView;

/**
 * Implements the login-result listener so the tx engine delivers login outcomes here; query
 * replies for the follow-up requests arrive through the overridden OnRecTqlData instead.
 */
public class V2JyLoginViewCtroller extends V2JyBaseViewCtroller implements tdxTxInterface.tdxJyLoginResultListener{

    /**
     * SharedPreferences file name; the constructor reads the saved verification mode from it and
     * ChooseVerify writes the chosen one.
     */
    public static final String JYLOGIN_VERIFY = "JYLOGIN_VERIFY";
    /**
     * Key under which the chosen verification flag is stored as a decimal string, so the
     * constructor can parse it back with GetParseInt.
     */
    public static final String JYLOGIN_VERIFY_MODE = "JYLOGIN_VERIFY_MODE";

    //消息定义
    public static final int MSG_BASE = 12288;
    /**
     * The LOGINMSG_* codes sit at MSG_BASE plus 1 to 7 (12289 to 12295), apart from the DLG_, VID_
     * and YW_ ranges at 4096, 8192 and 16384; the setters below post them to the view through
     * onNotify.
     */
    public static final int LOGINMSG_SETYHM = MSG_BASE+1;			//消息:设置用户名
    public static final int LOGINMSG_SETZHLX = MSG_BASE+2;			//设置账户类型
    public static final int LOGINMSG_SETQSINFO = MSG_BASE+3;		//设置券商信息
    public static final int LOGINMSG_SETYYB = MSG_BASE+4;           //设置营业部信息
    public static final int LOGINMSG_SETVERIFY = MSG_BASE+5;           //设置验证方式信息
    public static final int LOGINMSG_OEMLOGINSUC = MSG_BASE+6;
    public static final int LOGINMSG_LOGINFAILED = MSG_BASE+7;
    /**
     * Broker and branch chosen for the next login; null means none, and loginJy, ChooseYyb and
     * ChooseZhlx refuse to go on in that case.
     */
    private tdxV2SelQsInfo mTdxCurSelQsInfo = null;
    /**
     * Saved login records; the constructor loads them, and deleting an account or entering the
     * XGT2FA check reloads them from storage.
     */
    private tdxUserRecored mTdxUserRecored = null;
    /**
     * Filled by loginJy and read later by the result callback for the login-mode type and site ID,
     * so a result is only handled correctly after loginJy has run.
     */
    private tdxV2QsTradeInfo mQsTradeInfo = null;
    /**
     * Account as typed on OK, replaced in loginJy by its completed form; it also goes into the
     * retry login, the shareholder queries and the success notification.
     */
    private String mstrYhm = "";
    /**
     * Password captured on OK; it is sent again in the retry login, ReqGdxx and ReqXyjyLlxx, and
     * stored on the user object through SetJymm.
     */
    private String mstrYhmm = "";
    private String mstrTxmm = "";
    /**
     * Trade type that chooses the login branch: 4 and 2 have their own JSON and protocol calls, 99
     * forces site 9990 and skips the password check, and 0, 1 and 3 use the generic path.
     */
    private int mHostType = 0;
    /**
     * Set from the bundle key loginaction; any nonzero value makes GetFirstUserRecored return
     * null, so no saved account is filled in.
     */
    private int mLoginAction = 0;
    /**
     * From the bundle; when true, onBtnOkClick applies mInitUserInfo before logging in, the same
     * as host type 99.
     */
    private boolean mUseSilenceLogin = false;//是否使用静默登陆
    /**
     * Login mode picked by the user or rebuilt from a saved record; GetCurV2QsTradeInfoByQsID puts
     * it onto the loaded trade info, so it overrides the broker's first mode.
     */
    private tdxV2QsTradeInfo.tdxLoginMode mCurLoginMode = null; //选择的帐号类型
    /**
     * Preset account from OnSetBundle; onViewCreated shows it, and silence login or host type 99
     * applies it again just before sending.
     */
    private tdxUserRecored.UserInfo mInitUserInfo = null;//初始化帐户信息
    /**
     * Field 149 of the login reply; LoginSuc shows it once when mPopaleRtafterLogin is 0.
     */
    private String mstrRetInfo = ""; //通用的返回信息
    /**
     * CTP send queue from the engine, used only by the four CTP queries that run after a host type
     * 2 login.
     */
    protected tdxCTPSendList mCtpSendList;//发送消息到CTP列表
    /**
     * Session kept open while a web page asks the user to open phone trading or sign an agreement;
     * notify 1342177405 or 1342177406 ends it or moves on, and both clear it.
     */
    private String mstrSjwtktSession = "";
    /**
     * Keeps a second OK click from stacking another risk notice while one is shown; the dialog
     * handler clears it on either button.
     */
    private boolean mbFxtsDlgShown = false;
    /**
     * Session name of the attempt in progress; results whose session name does not contain it are
     * ignored.
     */
    private String mstrCurSessionName="";
    /**
     * JYZHBDPHONE config; value 0 is one of the conditions that allow merging linked accounts and
     * applying SSO.
     */
    private int mCfgBindPhone;
    /**
     * JYACCOUNTREMAIND config; when 1 it allows the merge and SSO, and SetMsgToJniLoginSuc skips
     * its notifications unless the dialog's CheckJyzhBd passes.
     */
    private int mCfgRemenberZh;
    /**
     * XYJYZKQ config; when 1, credit logins get discount-coupon entries in ProcessGdcx.
     */
    private int mIsXyZkq = 0;
    /**
     * Whether the communication password field is required; set by SetUseTxmmFlag and checked both
     * in onBtnOkClick and when building the generic login JSON.
     */
    private boolean mbUseTxmm = false;
    /**
     * True between the 2FA page's Enter and Quit actions; in XG mode a failed or errored result
     * leaves the session open while it is set.
     */
    private boolean mbIn2FACheckStat = false;
    /**
     * Set when the 2FA page asks for a code by SetGGXZ2FAMode, so the next result is read only as
     * the code reply; Set2FAAuthInfo clears it.
     */
    private boolean mbInReqYzmStat = false;
    /**
     * POPALERTAFTERLOGIN config; only 0 lets LoginSuc pop the server's return text.
     */
    private int mPopaleRtafterLogin = 0;
    //对话框定义
    public static final int DLG_BASE = 4096;
    /**
     * Dialog ids that come back in ProcessDialogClick as parameter 0, with the button pressed as
     * parameter 1.
     */
    public static final int DLG_XZQS = DLG_BASE+1;
    public static final int DLG_XZZHLX = DLG_BASE+2;
    public static final int DLG_XZYHM = DLG_BASE+3;
    public static final int DLG_YDLTS = DLG_BASE+4;
    public static final int DLG_MAXLOGINTRADEACC = DLG_BASE+5;
    /**
     * GLDLZHDEL config; when 1, deleting a saved account also unbinds it through UntieJyZh.
     */
    private int mDelGldlzh = 0;

    //控件定义
    public static final int VID_BASE = 8192;
    /**
     * View ids routed by onViewClick; VID_YZFS is also read as text, and the value FLAG_FALSE
     * blocks OK.
     */
    public static final int VID_YYB =  VID_BASE + 1;
    public static final int VID_EDYHM = VID_BASE + 2;
    public static final int VID_EDYHMM = VID_BASE + 3;
    public static final int VID_ZHLX = VID_BASE + 4;
    public static final int VID_QSID = VID_BASE + 6;
    public static final int VID_TXMM = VID_BASE + 7;
    public static final int VID_VERIFY= VID_BASE + 8; //验证key
    public static final int VID_YZFS= VID_BASE + 5;//验证方式

    //业务定义
    public static final int YW_BASE = 16384;
    /**
     * Message-box ids for post-login prompts; ProcessDialogClick continues the login chain from
     * the button pressed.
     */
    public static final int DIALOG_FXTS = YW_BASE + 1;//操作风险提示
    public static final int DIALOG_FXCP = YW_BASE + 2;//风险测评标志
    public static final int DIALOG_FXTSNOCP = YW_BASE + 3;//操作风险提示(没有风险测评)
    public static final int DIALOG_XGXYTS = YW_BASE + 4;//协议签署提示(询问是否立即签署)
    public static final int DIALOG_XGZQCX = YW_BASE + 5;//新股中签查询
    //返回信息
    public static final String FLAG_ERR = "log_err";
    public static final String FLAG_LOGIN = "log_ing";
    public static final String FLAG_DISMISSDLG = "dismissdlg";
    public static final String FLAG_LOGINSUC = "log_suc";
    public static final String FLAG_TRUE = "TRUE";
    public static final String FLAG_FALSE = "FALSE";
    public static final String FLAG_XGXYQSTS = "xgxyqsts_140";
    public static final String FLAG_DLXGSGZQCX = "dlxgsgzqcx_140";
    public static final String FLAG_GDCX = "gdcx_1122";
    public static final String FLAG_GGTGDCX = "ggtgdcx_1122";
    public static final String FLAG_SJWTCX = "sjwtcx_170";
    public static final String FLAG_DZHYCX = "dzhycx_1154";
    public static final String FLAG_ERREx = "log_errEx";
    public static final String FLAG_XYJYLLXXCX = "XyjyLlxx_3254";
    /**
     * Prefix for the retry session opened when the server refuses this order method; a success on
     * such a session goes to ReqSjwtktcx instead of ContinueLogining.
     */
    public static final String KEY_WTKT = "__@TdxWtkt@:";
    // 本地错误码定义 :交易账号异常  强制升级
    public static final int TCERR_NOCHOICEFLAG = -1001;
    public static final String TCERR_NOCHOICESTR = "交易账号异常 强制升级";
    private static final String FLAG_CHECK_ID_CARD= "CHECK_ID_CARD";
    /**
     * Picker used only to read default verification entries; created in the constructor when
     * VERIFYMODE is at least 1.
     */
    private UIJyXzVerify mUIJyXzVerify = null;
    /**
     * Current verification choice; SetLoginInfo shows it, and ContinueLogining runs
     * ReqVerifyPassword when its flag is 1.
     */
    private UIJyXzVerify.VerifyInfo mVerifyMode= null;
    /**
     * VERIFYMODE config: 0 turns verification off, 2 starts from entry 0 with both choices open,
     * any other positive value selects that entry.
     */
    private int szQsCfgVerifyMode = 0;
    /**
     * DEFAULTVERIFYKEY config with a built-in fallback; entering this exact key still logs in but
     * shows a prompt to change it.
     */
    private String mDefaulTverifykey = "";
    private SharedPreferences mVerifySharedPrefs = null;
    private static final String FLAG_APPLYSSO = "apply_sso_5010";
    private static final String FLAG_VERIFY_PAWW = "FLAG_VERIFY_PAWW";
    /**
     * Once the branch config turns this off in ChooseYyb it stays off for this controller, since
     * nothing here sets it back to true.
     */
    private boolean mbXzYybCleanYhmFlag = true;//切换营业部时是否清除用户名
    /**
     * JYLOGINERRORINFO config; when set, it replaces the text of a communication-error failure.
     */
    private String mJyLoginErrprInfo = "";

    /**
     * Registers for login results first so no result sent after construction is missed, then loads
     * saved accounts and reads every config this controller needs.
     */
    public V2JyLoginViewCtroller(Context context)
    {
        super(context);

        tdxTx.mtdxTxEngine.RegistListenJyLogin(this);
        mTdxUserRecored = new tdxUserRecored();
        mTdxUserRecored.LoadTdxUserRecored();
        mCtpSendList = tdxTx.mtdxTxEngine.GetCTPSendList();
        mCfgBindPhone = tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYZHBDPHONE", 0);
        mCfgRemenberZh = tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYACCOUNTREMAIND", 0);
        mIsXyZkq = tdxAppFuncs.getInstance().GetQsCfgIntFrame("XYJYZKQ", 0);
        mPopaleRtafterLogin = tdxAppFuncs.getInstance().GetQsCfgIntFrame("POPALERTAFTERLOGIN", 0);
        mDelGldlzh = tdxAppFuncs.getInstance().GetQsCfgIntFrame("GLDLZHDEL", 0);
        szQsCfgVerifyMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("VERIFYMODE", 0);
        mDefaulTverifykey = tdxAppFuncs.getInstance().GetQsCfgStringFrame("DEFAULTVERIFYKEY", "888888");
        mJyLoginErrprInfo = tdxAppFuncs.getInstance().GetQsCfgStringFrame("JYLOGINERRORINFO","");

        // Example: with VERIFYMODE 2 and a saved value "1", entry 0 is chosen first, then replaced
        // by GetDefVerifyInfo(1) from the preferences.
        if(szQsCfgVerifyMode >= 1)
        {
            mUIJyXzVerify = new UIJyXzVerify(mContext);
            //是否重新设置验证方式(两种都可选)
            if(szQsCfgVerifyMode == 2)
                mVerifyMode = mUIJyXzVerify.GetDefVerifyInfo(0);
            else
                mVerifyMode = mUIJyXzVerify.GetDefVerifyInfo(szQsCfgVerifyMode);

            // The preferences object exists only when verification is configured; ChooseVerify
            // writes through this same reference.
            mVerifySharedPrefs =  mContext.getSharedPreferences(JYLOGIN_VERIFY, Context.MODE_PRIVATE );
            String verifymodeStr = mVerifySharedPrefs.getString(JYLOGIN_VERIFY_MODE, "");
            if(!TextUtils.isEmpty(verifymodeStr))
            {
                mVerifyMode = mUIJyXzVerify.GetDefVerifyInfo(tdxTransfersDataTypeUtil.GetParseInt(verifymodeStr));
            }
        }
    }

    /**
     * Loads the broker's trade info, then its login-mode JSON for the host type, and applies the
     * user's chosen mode on top so the login uses the selected account type.
     */
    private tdxV2QsTradeInfo GetCurV2QsTradeInfoByQsID(int qsid, int hosttype)
    {
        tdxV2QsTradeInfo ret = tdxV2JyUtil.GetTradeInfoByQsID(mV2JyView, qsid);
        String tradeinfo = tdxV2JyUtil.GetLoginModeByQsID(mV2JyView, qsid, hosttype);
        ret.LoadTdxLoginModeByJsonString(tradeinfo);

        if(mCurLoginMode != null)
            ret.SetCurLoginMode(mCurLoginMode);

        return ret;
    }

    /**
     * The parameters hide the fields of the same names, so only the arguments are read; only login
     * types 8 and 9 are sent to tdxV2JyUtil for completion, with qsid, branch, maximum length,
     * type and input; other types return the input unchanged.
     */
    private String GetFullZjzh(String mstrYhm, tdxV2QsTradeInfo mQsTradeInfo, tdxV2SelQsInfo mTdxCurSelQsInfo)
    {
        //资金账号或客户号登录时补全账号
        if(mQsTradeInfo.mCurLoginMode.mType == 8 ||
            mQsTradeInfo.mCurLoginMode.mType == 9)
        {
            tdxCallBackMsg msg = new tdxCallBackMsg("JYGETFULZJZH");
            msg.SetParam(mTdxCurSelQsInfo.mQsid);
            msg.SetParam(mTdxCurSelQsInfo.mYybid);
            msg.SetParam(mQsTradeInfo.mZJZHMaxLen);
            msg.SetParam(mQsTradeInfo.mCurLoginMode.mType);
            msg.SetParam(mstrYhm);
            return tdxV2JyUtil.GetFullZjzh(mV2JyView, msg.GetMsgString());
        }
        else
            return mstrYhm;
    }

    /**
     * Applies the first entry of the broker's login-mode array as the account type; an empty array
     * leaves the control as it was, and bad JSON is only printed.
     */
    public void SetLoginMode(int qsID,int hosttype)
    {
        String tradeinfo = tdxV2JyUtil.GetLoginModeByQsID(mV2JyView, qsID, hosttype);
        try {
            JSONArray ja = new JSONArray(tradeinfo);
            if(ja.length() <= 0)
                return;
            tdxV2QsTradeInfo.tdxLoginMode loginmode = new tdxV2QsTradeInfo.tdxLoginMode(ja.getJSONArray(0));
            SetZhlx(loginmode.mType, loginmode.mstrZhDes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order and each failure focuses the offending field: account, then the password
     * unless host type is 99, then the communication password when enabled, then the verification
     * control.
     */
    @Override
    public void onBtnOkClick()
    {
        super.onBtnOkClick();
        mstrYhm = mV2JyView.GetCtrlStrById(VID_EDYHM);
        mstrYhmm =  mV2JyView.GetCtrlStrById(VID_EDYHMM);
        mstrTxmm = "";

        if(mstrYhm.length() == 0)
        {
            tdxAppFuncs.getInstance().ToastTsInTop("请输入账户信息.");
            SetEditViewQuestFocus(mV2JyView.GetCtrlStrByView(VID_EDYHM));
            return;
        }

        if(mHostType != 99)
        {
            if(mstrYhmm.length() == 0)
            {
                tdxAppFuncs.getInstance().ToastTsInTop("请输入交易密码.");
                SetEditViewQuestFocus(mV2JyView.GetCtrlStrByView(VID_EDYHMM));
                return;
            }
        }

        if(mbUseTxmm)
        {
            mstrTxmm = mV2JyView.GetCtrlStrById(VID_TXMM);
            if(mstrTxmm == null || mstrTxmm.isEmpty())
            {
                tdxAppFuncs.getInstance().ToastTsInTop("请输入通讯密码.");
                SetEditViewQuestFocus(mV2JyView.GetCtrlStrByView(VID_TXMM));
                return;
            }
        }

        // The view reports FLAG_FALSE for this control when the verification input is not
        // acceptable, and OK stops there.
        if(mV2JyView.GetCtrlStrById(VID_YZFS).equals(FLAG_FALSE))
        {
            SetEditViewQuestFocus(mV2JyView.GetCtrlStrByView(VID_YZFS));
            return ;
        }

        //风险提示
        if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("DLXSFXTS", 0) == 1)
        {
            String strTsMsg = tdxToastUtil.ResolveTxtFile(tdxAppFuncs.getInstance().GetUserDataPath()+"user/fxpl.txt");
            if(!mbFxtsDlgShown) {
                mbFxtsDlgShown = true;
                mV2JyView.tdxMessageBox(DIALOG_FXTS, "提示", strTsMsg, "同意", "不同意");
            }
            return ;
        }

        //静默登陆使用初始化帐户信息
        if(mHostType == 99 || mUseSilenceLogin)
        {
            SetLoginInfo(mInitUserInfo);
        }

        loginJy();
    }

    /**
     * Opens the ZTMFA view with the username only when the broker's UseMFAYZ trade config is
     * positive.
     */
    private void ZTMFACheck()
    {
        if(tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(mTdxCurSelQsInfo.mQsid, "UseMFAYZ", 0) > 0)
        {
            Bundle saveBundle = new Bundle();
            saveBundle.putString("username", mstrYhm);
            tdxAppFuncs.getInstance().OpenMainView(V2UIViewDef.UIVIEW_ZTMFA, 2, saveBundle, new ITdxUIViewBase.tdxCreatorListener() {

                @Override
                public void OnNotifyCreator(String strAction, String strData) {
                    strAction.equals("ZTMFAYZSUC");
                }
            });
        }

    }

    /**
     * Sends one login request; the outcome arrives later in onTdxJyLoginResult, which depends on
     * the fields set here: mQsTradeInfo, the completed mstrYhm and mstrCurSessionName.
     */
    private void loginJy()
    {
        if(mTdxCurSelQsInfo != null && mTdxCurSelQsInfo.mQsid != 0)
        {
            mQsTradeInfo = GetCurV2QsTradeInfoByQsID(mTdxCurSelQsInfo.mQsid, mTdxCurSelQsInfo.mHostType);

            // A trade info whose qsid differs from the selection means the broker data did not
            // load for that broker, so nothing is sent.
            if(mQsTradeInfo == null || mQsTradeInfo.mQsId != mTdxCurSelQsInfo.mQsid)
            {
                tdxAppFuncs.getInstance().ToastTs("登录信息获取失败.");
                return;
            }

            //由于登录支持简码登录需要先补全需要登录的账户
            mstrYhm = GetFullZjzh(mstrYhm,mQsTradeInfo, mTdxCurSelQsInfo);

            // A branch id found for this account (0 or more) replaces the selected one; a negative
            // result keeps the selection.
            int yybid = tdxV2JyUtil.GetZhByMapFindYybid(mV2JyView, mstrYhm, mTdxCurSelQsInfo.mQsid);
            if(yybid >= 0)
            {
                mTdxCurSelQsInfo.mYybid = yybid;
            }

            // The same account, broker, branch and host type always give the same name, which is
            // how an existing login is detected here and how results are matched later.
            mstrCurSessionName = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(mstrYhm, mTdxCurSelQsInfo.mQsid, mTdxCurSelQsInfo.mYybid, mHostType);

            // Already logged in: with JYLOGINTRADE on, the dialog closes and the trade tab opens;
            // the current-account action is set only for host types 0, 1, 4 and 2, so 3 and 99 get
            // none.
            if(tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(mstrCurSessionName) != null)
            {
                if(tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(mV2JyView.GetCurJyQsID(), "JYLOGINTRADE", 0) == 1)
                {
                    //已登录跳转交易界面
                    if(mV2JyView != null && mV2JyView instanceof V2JyLoginDialog)
                        ((V2JyLoginDialog) mV2JyView).CloseDialog();
                    UIPhoneBottomBarV3 uiv3 = (UIPhoneBottomBarV3) tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();
                    uiv3.onClickImgBtn("Trade", true);
                    if(mHostType == 0){
                        tdxAppFuncs.getInstance().SetModuleActions("set_curjyzhinfo", "0",this);
                    }else if(mHostType == 1){
                        tdxAppFuncs.getInstance().SetModuleActions("set_curjyzhinfo", "1",this);
                    }else if(mHostType == 4){
                        tdxAppFuncs.getInstance().SetModuleActions("set_curjyzhinfo", "4",this);
                    }else if(mHostType == 2){
                        tdxAppFuncs.getInstance().SetModuleActions("set_curjyzhinfo", "2",this);
                    }

                }
                else
                    mV2JyView.tdxMessageBox(DLG_YDLTS, "提示", "用户：" + mstrYhm + "已登录！", "确定", null);
                return;
            }
            else
            {
                //是否达到最大登陆数目
                int MAXNUM = tdxAppFuncs.getInstance().GetQsCfgIntFrame("MAXLOGINTRADEACC", 0);
                {
                    //获取已登录账户个数是否超过限制
                    if (MAXNUM != 0 && tdxJyInfo.mTdxJyInfoMan.GetUserInfoMap() != null && mTdxUserRecored != null)
                    {
                        ArrayList<tdxUserRecored.UserInfo> listUserRecored = mTdxUserRecored.GetUserRecoredListByHostType(tdxAppFuncs.getInstance().GetCurQsID(), -1);
                        if (listUserRecored != null && listUserRecored.size() >= MAXNUM) {
                            boolean bDlzhExist = false;
                            for (int i = 0; i < listUserRecored.size(); i++) {
                                if (listUserRecored.get(i) != null && listUserRecored.get(i).szDlzh.equals(mstrYhm)) {
                                    bDlzhExist = true;
                                    break;
                                }
                            }

                            if (!bDlzhExist) {
                                String strTip = tdxAppFuncs.getInstance().GetQsCfgStringFrame("MAXLOGINTRADEACCTIP", "已登录账号数已经达到最大值，不能再登录新账号！");
                                mV2JyView.tdxMessageBox(DLG_MAXLOGINTRADEACC, "提示",
                                        strTip, "确定", null);
                                return;
                            }
                        }
                    }

                    tdxJsonIXComm json = new tdxJsonIXComm();
                    try {

                        // Host type 4 login keys; the broker short name builds the option tag, for
                        // example mstrQsjc "ab" gives "option_ab:login".
                        if(mHostType == 4)
                        {
                            json.Add("@MMAC",tdxAppFuncs.getInstance().genMachineInfoforJy(mstrYhm, tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(RootView.SYS_STR_GETPHONENO)));
                            json.Add("user_id",mstrYhm);
                            json.Add("user_password", mstrYhmm);
                            json.Add("user_param","");
                            json.Add("broker_id",mTdxCurSelQsInfo.mYybid);
                            json.Add("user_type",mQsTradeInfo.mCurLoginMode.mType);
                            json.Add("user_token","");
                            json.Add("token_type","0");
                            json.Add("other_password","");
                            json.Add("login_session","");
                            json.Add("mac_address", "");
                            json.Add("ip_address","");

                            //连接需要带上option文件的信息
                            String szOption = String.format("option_%s:login",mQsTradeInfo.mstrQsjc);

                            //发送消息
                            int bOk =  mtdxSessionMgrProtocol.LoginGGQQ(mQsTradeInfo.GetCurJySiteIDByHostType(mHostType), mstrCurSessionName, szOption, json.GetString());

                            // A return of 1 only means the request was queued, so the view shows
                            // the logging-in state and waits for the callback.
                            if(bOk == 1)
                            {
                                mV2JyView.SetViewInfo(FLAG_LOGIN, null);
                                tdxLogOut.e("mTdxSessionMgrProtocol","Conn Suc");
                            }
                            else
                            {
                                mV2JyView.SetViewInfo(FLAG_ERR, "发送数据失败", null);
                                tdxLogOut.e("mTdxSessionMgrProtocol","Conn  Faile:"+bOk);
                            }
                        }
                        else if(mHostType == 2)
                        {
                            // Host type 2 sends only BrokerID, UserID and Password, with the
                            // selected branch id as BrokerID.
                            json.Add("BrokerID", mTdxCurSelQsInfo.mYybid);
                            json.Add("UserID", mstrYhm);
                            json.Add("Password", mstrYhmm);

                            //发送消息
                            int bOk =  mtdxSessionMgrProtocol.LoginCTPQH(mQsTradeInfo.GetCurJySiteIDByHostType(mHostType), mstrCurSessionName, json.GetString());

                            if(bOk == 1)
                            {
                                mV2JyView.SetViewInfo(FLAG_LOGIN, null);
                                tdxLogOut.e("mTdxSessionMgrProtocol","Conn Suc");
                            }
                            else
                            {
                                mV2JyView.SetViewInfo(FLAG_ERR, "发送数据失败", null);
                                tdxLogOut.e("mTdxSessionMgrProtocol","Conn  Faile:"+bOk);
                            }
                        }
                        else
                        {
                            // Generic login keys; tdx_txmm is added only when the communication
                            // password is in use, matching the check in onBtnOkClick.
                            json.Add("tdx_yhm", mstrYhm);
                            json.Add("tdx_yhmm", mstrYhmm);
                            if(mbUseTxmm)
                                json.Add("tdx_txmm",mstrTxmm);
                            json.Add("tdx_yhlx", mQsTradeInfo.mCurLoginMode.mType);
                            json.Add("tdx_yybid", mTdxCurSelQsInfo.mYybid);
                            json.Add("tdx_qsid", mTdxCurSelQsInfo.mQsid);
                            json.Add("MobileMachineInfo", tdxAppFuncs.getInstance().genMachineInfoforJy(mstrYhm, tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(RootView.SYS_STR_GETPHONENO)));

                            //默认是普通交易
                            int nSiteID = mQsTradeInfo.GetCurJySiteIDByHostType(mHostType);

                            if (mHostType == 99)
                                nSiteID = 9990;

                            if(mTdxCurSelQsInfo.mQsid == 53 && mstrYhm.length()==12)
                            {
                                nSiteID = nSiteID%10000 + 20000;
                                json.Add("tdx_yybid", 1000);//默认1000
                            }

                            //营业部主站类型为6或7时站点号加10000
                            if( mTdxCurSelQsInfo.mYybHostType == 6
                                    || mTdxCurSelQsInfo.mYybHostType == 7 )
                            {
                                //直接加
                                int nNewport = 10000;
                                nSiteID += nNewport;
                            }

                            //发送消息
                            int bOk =  mtdxSessionMgrProtocol.LoginJy(nSiteID, mstrCurSessionName, "", json.GetString());

                            if(bOk == 1)
                            {
                                mV2JyView.SetViewInfo(FLAG_LOGIN, null);
                            }
                            else
                            {
                                mV2JyView.SetViewInfo(FLAG_ERR, "发送数据失败", null);
                            }
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        else
            tdxAppFuncs.getInstance().ToastTs("登录信息获取失败.");
    }

    /**
     * Handles four notify ids and always passes the notify on to the base class afterwards.
     */
    @Override
    public int onNotify(int nNotifyID, tdxParam param)
    {
        switch(nNotifyID)
        {
            case 268484640:
            {
                if(param != null) {
                    // The first parameter is parsed as the new host type, which also reloads the
                    // account shown for it.
                    int hosttype = Integer.parseInt(param.getParamByNo(0));
                    SetHostType(hosttype);
                }
            }
            break;
            case 1342177283:
            {
                ProcessDialogClick(param);
            }
            break;
            case 1342177405:
            {
                // Ends the parked phone-trading or agreement session: the view is set to error,
                // the session quits and its user entry is removed.
                if(mstrSjwtktSession != null && !mstrSjwtktSession.isEmpty())
                {
                    mV2JyView.SetViewInfo(FLAG_ERR, null);
                    //退出session
                    tdxJyInfo.mTdxJyInfoMan.QuitSession(mstrSjwtktSession);
                    //从内存中删除
                    tdxJyInfo.mTdxJyInfoMan.RemoveTdxV2JyUserInfo(mstrSjwtktSession);
                    mstrSjwtktSession = "";
                }
            }
            break;
            case 1342177406:
            {
                // Parameter 1 ends the parked session; any other value continues the login with
                // the shareholder query for the user stored under it.
                if(Integer.parseInt(param.getParamByNo(0)) == 1) {
                    mV2JyView.SetViewInfo(FLAG_ERR, null);
                    //退出session
                    tdxJyInfo.mTdxJyInfoMan.QuitSession(mstrSjwtktSession);
                    //从内存中删除
                    tdxJyInfo.mTdxJyInfoMan.RemoveTdxV2JyUserInfo(mstrSjwtktSession);
                    mstrSjwtktSession = "";
                }
                else
                {
                    tdxV2JyUserInfo qqinfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(mstrSjwtktSession);
                    if (qqinfo != null)
                    {
                        ReqGdxx(qqinfo);
                        mstrSjwtktSession = "";
                    }
                }
            }
            break;
            case 1342177450:
            {
                //获取intent进行登陆
                tdxIntentProcess intentprocess = tdxIntentProcess.getTdxIntentProcess(mContext);
                if(intentprocess.GetTradeAccInfo().mQsid != tdxAppFuncs.getInstance().GetCurQsID())//当前券商和要登陆券商不同
                    break;

                tdxUserRecored.UserInfo userinfo = tdxUserRecored.CreateUserInfo();
                userinfo.szDlzh = intentprocess.GetTradeAccInfo().mDlzh;
                userinfo.nDllx = intentprocess.GetTradeAccInfo().mZhlb;
                userinfo.nDlyybid = intentprocess.GetTradeAccInfo().mLoginYyb;
                userinfo.nQsid = intentprocess.GetTradeAccInfo().mQsid;
                mHostType = intentprocess.GetTradeAccInfo().mJylx;

                SetLoginInfo(userinfo);
            }
            break;
            default:
                break;
        }
        return super.onNotify(nNotifyID, param);
    }


    /**
     * In the multi-broker version, a preset account on the dialog is looked up by broker and
     * account, otherwise the first record with this host type is used; other versions take the
     * first saved record for the host type.
     */
    private void SetHostType(int hosttype)
    {
        mHostType = hosttype;

        //设置初始帐户名
        //获取上次登陆的
        if(tdxAppFuncs.getInstance().isJyMushQsVersion())
        {
            if(mV2JyView != null && mV2JyView instanceof V2JyLoginDialog && !TextUtils.isEmpty(((V2JyLoginDialog)mV2JyView).getMstrDLZH())) {
                if(mTdxCurSelQsInfo != null)
                    SetLoginInfo(getMatchLocalUser(mTdxCurSelQsInfo.mQsid,((V2JyLoginDialog)mV2JyView).getMstrDLZH()));
                else
                    SetLoginInfo(getMatchLocalUser(tdxAppFuncs.getInstance().GetCurQsID(),((V2JyLoginDialog)mV2JyView).getMstrDLZH()));
            } else if(mTdxCurSelQsInfo != null)
                SetLoginInfo(getMatchLocalUser(mTdxCurSelQsInfo.mQsid,"",hosttype));
            else
                SetLoginInfo(null);
        }
        else
            SetLoginInfo(GetFirstUserRecored(mHostType));
    }

    /**
     * Example in account-management mode 1: a local record wins over the first linked account of
     * the same host type, a linked account is used only when no local record exists, and with no
     * linked match the local record is returned only for merged accounts.
     */
    public tdxUserRecored.UserInfo GetFirstUserRecored(int hosttype)
    {
        if(mLoginAction != 0)//不必输入帐号密码的登录
            return null;

        tdxUserRecored.UserInfo userinfo = getLocalUser(hosttype);

        if(AccountManageUtil.getZhGLMode() == 1)
        {
            ArrayList<JyGlUserInfo> userlist = tdxAppFuncs.getInstance().GetRootView().GetJyGlUserList();
            if(userlist != null)
            {
                for(JyGlUserInfo userInfo:userlist)
                {
                    if(userInfo.mJylx == hosttype)
                    {
                        tdxUserRecored.UserInfo user = tdxUserRecored.CreateUserInfo();
                        user.szDlzh = userInfo.mszDlzh;
                        user.nDlyybid = userInfo.mYybid;
                        user.nQsid = userInfo.mQsid;
                        user.szKhh = userInfo.mszKhh;
                        user.nDlfs = userInfo.mJylx;
                        user.nDllx = userInfo.mZhlb;
                        if(userinfo == null)
                            return user;
                        return userinfo;
                    }
                }
            }

            if(AccountManageUtil.isMergeAccount())
                return userinfo;
            return null;
        }

        return userinfo;
    }

    /**
     * First saved record for the current broker and host type, or null when there are none.
     */
    private tdxUserRecored.UserInfo getLocalUser(int hosttype)
    {
        ArrayList<tdxUserRecored.UserInfo> arrylist = mTdxUserRecored.GetUserRecoredListByHostType(tdxAppFuncs.getInstance().GetCurQsID(), hosttype);

        if(arrylist != null && arrylist.size() > 0)
            return arrylist.get(0);
        else
            return null;
    }

    /**
     * Matches by account and broker; an empty account never matches, so the result is null.
     */
    private tdxUserRecored.UserInfo getMatchLocalUser(int qsid,String zjzh)
    {
        ArrayList<tdxUserRecored.UserInfo> listUserRecored = mTdxUserRecored.GetUserRecoredListByHostType(qsid, -1);

        if(listUserRecored != null) {
            for (tdxUserRecored.UserInfo userRecored : listUserRecored) {
                if (userRecored != null && !TextUtils.isEmpty(zjzh)) {
                    if (userRecored.szDlzh.equals(zjzh) && userRecored.nQsid == qsid) {
                        return userRecored;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Ignores the account argument and returns the first record with matching login type and
     * broker.
     */
    private tdxUserRecored.UserInfo getMatchLocalUser(int qsid,String zjzh,int dlfs)
    {
        ArrayList<tdxUserRecored.UserInfo> listUserRecored = mTdxUserRecored.GetUserRecoredListByHostType(qsid, -1);

        if(listUserRecored != null) {
            for (tdxUserRecored.UserInfo userRecored : listUserRecored) {
                if (userRecored != null) {
                    if (userRecored.nDlfs == dlfs && userRecored.nQsid == qsid) {
                        return userRecored;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Clears every control first so nothing from the previous account stays visible, then shows
     * the verification choice again, which the clear does not touch.
     */
    private void SetLoginInfo(tdxUserRecored.UserInfo arg_userrecord)
    {
        ClearLoginCtrl();
        //设置验证方式
        if(szQsCfgVerifyMode >= 1 && mVerifyMode != null)
            SetVerify(mVerifyMode.mVerifyFlag, mVerifyMode.mszVerifymc);

        // Without a usable account, the current broker (or the first in the list) is selected; the
        // multi-broker version leaves nothing selected, so the controls stay cleared.
        if(arg_userrecord == null || !IsDlzhUseful(arg_userrecord.szDlzh))
        {
            mTdxCurSelQsInfo = tdxV2JyUtil.GetTdxV2QsInfoByQsId(mV2JyView, mHostType, tdxAppFuncs.getInstance().GetCurQsID());//获取当前券商
            if(mTdxCurSelQsInfo == null)
                mTdxCurSelQsInfo = tdxV2JyUtil.GetTdxV2QsInfoByIndex(mV2JyView, mHostType,0);//获取列表中的第一个券商

            if(tdxAppFuncs.getInstance().isJyMushQsVersion())//不读取配置的登陆帐户
                mTdxCurSelQsInfo = null;

            if(mTdxCurSelQsInfo != null)
            {
                // A broker whose host type differs from the requested one is looked up again for
                // the requested host type.
                if(mHostType != mTdxCurSelQsInfo.mHostType)//如果传入hosttype和当前券商的不匹配
                    mTdxCurSelQsInfo = tdxV2JyUtil.GetTdxV2QsInfoByQsId(mV2JyView, mHostType, tdxAppFuncs.getInstance().GetCurQsID());//获取当前券商

                SetLoginMode(mTdxCurSelQsInfo.mQsid,mTdxCurSelQsInfo.mHostType);
                SetYyb(mTdxCurSelQsInfo.mstrYybmc);
                SetQsInfo(mTdxCurSelQsInfo.mstrQsmc,mTdxCurSelQsInfo.mstrYybmc, "",  "" + mTdxCurSelQsInfo.mQsid);


                String strYybmc = GetJyLxSmByJylx(mHostType) + "交易";

                if(mTdxCurSelQsInfo != null)
                {
                    strYybmc = mTdxCurSelQsInfo.mstrYybmc;
                }

                SetYhm("");
                SetYyb(strYybmc);
                SetQsInfo(mTdxCurSelQsInfo.mstrQsmc, strYybmc, "", "" + mTdxCurSelQsInfo.mQsid);
            }
        }
        else
        {
            //获取营业部
            String szYybmc =  GetJyLxSmByJylx(mHostType) + "交易";
            ArrayList<UIJyXzyybView.YybInfo> Yyblist = tdxV2JyUtil.GetTdxYybInfoByHostType(mV2JyView, arg_userrecord.nQsid, mHostType);
            if(Yyblist != null && Yyblist.size() > 0)
            {
                UIJyXzyybView.YybInfo yybinfo = Yyblist.get(0);
                szYybmc = yybinfo.mszYybmc;
            }

            SetZhlx(arg_userrecord.nDllx, GetZhlxName(arg_userrecord.nDllx));
            SetYhm(arg_userrecord.szDlzh);
            SetYyb(szYybmc);
            SetQsInfo(QsID.GetQsNameById(arg_userrecord.nQsid), szYybmc, "", arg_userrecord.nQsid + "");

            // A nonzero login type rebuilds mCurLoginMode so the next trade-info load uses the
            // saved account type instead of the broker's first mode.
            if(arg_userrecord.nDllx != 0)
            {
                mCurLoginMode = new tdxV2QsTradeInfo.tdxLoginMode();
                mCurLoginMode.mHosttypeMask = mHostType;
                mCurLoginMode.mstrZhDes = GetZhlxName(arg_userrecord.nDllx);
                mCurLoginMode.mType = arg_userrecord.nDllx;
                SetLoginMode(arg_userrecord.nQsid, mHostType);

                SetZhlx(arg_userrecord.nDllx, GetZhlxName(arg_userrecord.nDllx));
            }

            // A fresh selection is built from the record, so its branch id is the saved one while
            // the shown branch name is the first listed branch.
            mTdxCurSelQsInfo = new tdxV2SelQsInfo();
            mTdxCurSelQsInfo.mHostType = mHostType;
            mTdxCurSelQsInfo.mQsid = arg_userrecord.nQsid;
            mTdxCurSelQsInfo.mYybid = arg_userrecord.nDlyybid;
            mTdxCurSelQsInfo.mstrQsmc = QsID.GetQsNameById(arg_userrecord.nQsid);
            mTdxCurSelQsInfo.mstrYybmc = szYybmc;
            mTdxCurSelQsInfo.mBranchNum = 1;
        }

    }

    /**
     * A chosen broker with a positive qsid clears the form, sets the selection, tells the dialog
     * its host type, applies its login mode and then reloads the account for that host type.
     */
    public void ChooseQs()
    {
        UIJyXzQsPopWindow qsPopWindow = new UIJyXzQsPopWindow(mContext, mHostType, mV2JyView);
        qsPopWindow.setPopWindowListener(new UIJyXzQsPopWindow.PopWindowListener() {
            @Override
            public void onItemClick(tdxV2SelQsInfo qsinfo) {
                if(qsinfo != null && qsinfo.mQsid > 0) {
                    ClearLoginCtrl();
                    mTdxCurSelQsInfo = qsinfo;
                    SetQsInfo(mTdxCurSelQsInfo.mstrQsmc, mTdxCurSelQsInfo.mstrYybmc, "", "" + mTdxCurSelQsInfo.mQsid);
                    ((V2JyLoginDialog) mV2JyView).setDqsHostType(mTdxCurSelQsInfo.mHostType);
                    SetLoginMode(mTdxCurSelQsInfo.mQsid, mTdxCurSelQsInfo.mHostType);
                    SetHostType(mTdxCurSelQsInfo.mHostType);
                }else
                    mV2JyView.tdxMessageBox("切换失败:切换券商信息不全(请联系客服更新券商相关文件).");
            }

            @Override
            public void onDismiss() {

            }
        });
        qsPopWindow.showView();
        // The keyboard is hidden after the popup opens because both cannot be shown together.
        if(tdxAppFuncs.getInstance().GetTdxKeyBoard() != null && tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow())
            tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();//与Popwindow相冲突
    }

    /**
     * The branch picker gets the host type as a bit mask from ConverHosttypeMask; a positive
     * XZYYBCLEANYHM config keeps the typed account when the branch changes.
     */
    public void ChooseYyb()
    {
        if (mTdxCurSelQsInfo == null){
            tdxAppFuncs.getInstance().ToastTs("未选择券商.");
            return;
        }
        if(0 < tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(mTdxCurSelQsInfo.mQsid, "XZYYBCLEANYHM", 0))
            mbXzYybCleanYhmFlag = false;
        Bundle bundle = new Bundle();
        bundle.putInt("hosttype", ConverHosttypeMask(mHostType));
        bundle.putInt("qsid", mTdxCurSelQsInfo.mQsid);
        UIJyXzyybView jyXzyybView = new UIJyXzyybView(mContext);
        jyXzyybView.setBundleData(bundle);
        jyXzyybView.showDialog();
        jyXzyybView.SetOnChooseYybListener(new UIJyXzyybView.OnChooseYybListener() {
            @Override
            public void OnChoose(int yybid, String szYybmc,int nyybHostType) {

                mTdxCurSelQsInfo.mYybid = yybid;
                mTdxCurSelQsInfo.mstrYybmc = szYybmc;
                // The branch host type chosen here is what loginJy checks for 6 or 7 to add 10000
                // to the site ID.
                mTdxCurSelQsInfo.mYybHostType = nyybHostType;
                SetYyb(szYybmc);
                if(mbXzYybCleanYhmFlag)
                    SetYhm("");
            }
        });
    }

    public void ChooseYhm(View view)
    {
        // Saved accounts for the selected broker, or the current broker if nothing is selected,
        // limited to the current host type.
        ArrayList<tdxUserRecored.UserInfo> arrRet = mTdxUserRecored.GetUserRecoredListByHostType(tdxAppFuncs.getInstance().GetCurQsID(), mHostType);//获取历史帐户
        if(mTdxCurSelQsInfo != null) {
            arrRet = mTdxUserRecored.GetUserRecoredListByHostType(mTdxCurSelQsInfo.mQsid, mHostType);
        }
        ArrayList<tdxUserRecored.UserInfo> arrayList;
        // Linked accounts are merged in only when the message service is logged in and the
        // phone-binding or remember-account configs allow it.
        if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT", 1) == 1 &&
                tdxAppFuncs.getInstance().GetMsgServiceManager() != null &&
                tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null &&
                tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk() &&
                (mCfgBindPhone == 0 || mCfgRemenberZh == 1))
        {
            arrayList =  mergeUserInfoList(mHostType,arrRet);
        }else
            arrayList = arrRet;

        UIJyXzDlzhView view1 = new UIJyXzDlzhView(mContext);
        view1.SetUserRecoredList(arrayList, mHostType);
        view1.showDialog();
        view1.SetOnChooseDlzhListener(new UIJyXzDlzhView.OnChooseDlzhListener() {
            @Override
            public void OnChoose(tdxUserRecored.UserInfo userinfo) {
                if(userinfo == null)
                    return;

                SetLoginInfo(userinfo);
            }

            /**
             * 删除账号
             *
             * @param userInfo
             */
            @Override
            public void DelItem(tdxUserRecored.UserInfo userInfo) {
                if(mTdxUserRecored != null)
                {
                    // The deleted record is removed from storage and the list reloaded, then
                    // SetHostType refreshes the form so it does not show the deleted account.
                    mTdxUserRecored.DeleteDlzh(userInfo.szDlzh, userInfo.nDlfs, userInfo.nDllx, userInfo.szKhh, userInfo.nQsid);//删除本地账号
                    mTdxUserRecored.LoadTdxUserRecored();

                    SetHostType(mHostType);//更新一下Hosttype
                }

                //配置了删除关联账号时,同时解除交易账号的绑定
                if (mDelGldlzh == 1) {
                    UntieJyZh(userInfo);
                }
            }
        });
    }

    /**
     * Needs a selected broker; choosing a mode stores it for the next trade-info load and clears
     * the account, since its format depends on the type.
     */
    public void ChooseZhlx(View view)
    {
        if (mTdxCurSelQsInfo == null){
            tdxAppFuncs.getInstance().ToastTs("未选择券商.");
            return;
        }
        String jsonstring = tdxV2JyUtil.GetLoginModeByQsID(mV2JyView, mTdxCurSelQsInfo.mQsid, mTdxCurSelQsInfo.mHostType);

        UIJyXzZhlxView view1 = new UIJyXzZhlxView(mContext);
        view1.SetLoginModeByJsonString(jsonstring);
        view1.showDialog();
        view1.SetOnChooseZhlxListener(new UIJyXzZhlxView.OnChooseZhlxListener() {
            @Override
            public void OnChoose(tdxV2QsTradeInfo.tdxLoginMode loginMode) {
                if(loginMode == null)
                    return;
                mCurLoginMode = loginMode;
                SetZhlx(mCurLoginMode.mType, mCurLoginMode.mstrZhDes);
                SetYhm("");
            }
        });
    }

    //设置验证
    public void ChooseVerify(View view)
    {
        // The choice is shown at once and stored as a decimal string under JYLOGIN_VERIFY_MODE, so
        // the next constructor restores it.
        UIJyXzVerify uiJyXzVerify = new UIJyXzVerify(mContext);
        uiJyXzVerify.showDialog();
        uiJyXzVerify.SetOnChooseVerifyListener(new UIJyXzVerify.OnChooseVerifyListener() {
            @Override
            public void OnChooseVerify(UIJyXzVerify.VerifyInfo verifymode) {
                mVerifyMode = verifymode;
                SetVerify(verifymode.mVerifyFlag, verifymode.mszVerifymc);

                //通知选择 写入sharepreferences
                SharedPreferences.Editor editor = mVerifySharedPrefs.edit();
                editor.putString(JYLOGIN_VERIFY_MODE,"" + mVerifyMode.mVerifyFlag);
                editor.commit();
            }
        });
    }

    /**
     * Routes taps on the broker, branch, account type, account and verification fields to their
     * pickers; any other id does nothing here.
     */
    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId())
        {
            case VID_QSID:
            {
                ChooseQs();
            }
            break;
            case VID_YYB:
            {
                ChooseYyb();
            }
            break;
            case VID_ZHLX:
            {
                ChooseZhlx(view);
            }
            break;
            case VID_EDYHM:
            {
                ChooseYhm(view);
            }
            break;
            case VID_VERIFY:
            {
                ChooseVerify(view);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void OnSetBundle(Bundle bundle) {
        super.OnSetBundle(bundle);

        if(bundle == null)
            return;

        // Reads the preset account; host type and login action are assigned even when the preset
        // account turns out to be unusable.
        String yhm = bundle.getString("yhxxdlzh","");
        int nQsid = bundle.getInt("yhxxqsid",0);
        int nDlyybid = bundle.getInt("yhxxyybid",0);
        int nDllx = bundle.getInt("yhxxdllx", 0);
        mHostType = bundle.getInt("yhxxdlfs",0);
        mLoginAction = bundle.getInt("loginaction",0);  //登陆方式
        mUseSilenceLogin = bundle.getBoolean("useSilenceLogin",false);

        boolean FromPublic = bundle.getBoolean("FromOther", false);
        // FromOther replaces the bundle values with the intent's account, but only when the
        // intent's broker is the current one.
        if(FromPublic){
            tdxIntentProcess intentprocess = tdxIntentProcess.getTdxIntentProcess(mContext);
            if(intentprocess.GetTradeAccInfo().mQsid == tdxAppFuncs.getInstance().GetCurQsID())//当前券商和要登陆券商相同
            {
                yhm = intentprocess.GetTradeAccInfo().mDlzh;
                nDllx = intentprocess.GetTradeAccInfo().mZhlb;
                nDlyybid = intentprocess.GetTradeAccInfo().mLoginYyb;
                nQsid = intentprocess.GetTradeAccInfo().mQsid;
                mHostType = intentprocess.GetTradeAccInfo().mJylx;
            }
        }

        // An empty account or broker 0 leaves mInitUserInfo unset, so nothing is prefilled and
        // silence login has nothing to apply.
        if(!IsDlzhUseful(yhm) || nQsid == 0)
            return;

        tdxUserRecored.UserInfo userinfo = new tdxUserRecored.UserInfo();
        userinfo.szDlzh = yhm;
        userinfo.nQsid = nQsid;
        userinfo.nDlyybid = nDlyybid;
        userinfo.nDlfs = mHostType;
        userinfo.nDllx = nDllx;

        mInitUserInfo = userinfo;
    }



    /**
     * The preset is shown only once the view exists, since SetLoginInfo posts to the view's
     * controls.
     */
    @Override
    public void onViewCreated() {
        super.onViewCreated();

        if(mInitUserInfo != null)
            SetLoginInfo(mInitUserInfo);
    }

    /**
     * Removal is posted 50 ms later on the app handler, so a login result arriving in that window
     * still reaches this controller.
     */
    @Override
    public void onExitView() {

        super.onExitView();
        V2JyLoginViewCtroller szListener = this;
        tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tdxTx.mtdxTxEngine.UnRegistListenJyLogin(szListener);
            }
        },50L);
    }

    /**
     * Results for reconnects (type 2), for other sessions, for sessions already in memory and the
     * name "absssession" are ignored; contains rather than equals lets the KEY_WTKT retry session,
     * which ends with the current name, pass.
     */
    @Override
    public void onTdxJyLoginResult(int bSuc, String szMsg,
                                   int loginType,
                                   String sessionname,
                                   JIXCommon json) {
        String errMsg = szMsg;
        if(  loginType == 2// 自动重连返回
                || !sessionname.contains(mstrCurSessionName)// 旧帐户的登录返回
                || tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(sessionname) != null//已经在内存中存在的不再进行其他操作
                || sessionname.equals("absssession"))
            return;

        //交易账号异常登录 直接退出, 其它情况 返回
        if(bSuc == TCERR_NOCHOICEFLAG && TextUtils.equals(szMsg,TCERR_NOCHOICESTR))
        {
            mtdxSessionMgrProtocol.QuiteSession(sessionname);
            tdxJyInfo.mTdxJyInfoMan.RemoveTdxV2JyUserInfo(sessionname);
            mV2JyView.SetViewInfo(FLAG_ERREx,"{}",json);

            //强制升级
            tdxAppFuncs.getInstance().GetRootView().tdxTCUpdateInfo(1);
            return;
        }
        else if(bSuc == 0 && mTdxCurSelQsInfo != null)
        {
            // A transport success can still carry a server error in the return number; that is
            // handled here before any user object is built.
            if(json.GetReturnNo() != 0)
            {
                int nWaitTime = tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYSJWTKT",0);

                String struri = json.GetErrmsg();
                // When the server refuses this order method and JYSJWTKT is positive, the same
                // login is retried on the KEY_WTKT session with attach field 1206 set to "0".
                if(struri != null && struri.contains("禁止使用此种委托方式") && 0 < nWaitTime)
                {
                    String session_sjwtkt = KEY_WTKT + sessionname;
                    tdxJsonIXComm loginJson = new tdxJsonIXComm();
                    try {
                        tdxJsonIXComm atttibJson = new tdxJsonIXComm();
                        atttibJson.Add("1206", "0");

                        loginJson.Add("tdx_yhm", mstrYhm);
                        loginJson.Add("tdx_yhmm", mstrYhmm);
                        loginJson.Add("tdx_yhlx", mQsTradeInfo.mCurLoginMode.mType);
                        loginJson.Add("tdx_yybid", mTdxCurSelQsInfo.mYybid);
                        loginJson.Add("MobileMachineInfo", tdxAppFuncs.getInstance().genMachineInfoforJy(mstrYhm, tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(RootView.SYS_STR_GETPHONENO)));
                        loginJson.Add("tdx_attach", atttibJson.GetJosnObj().toString());
                        int bOk = mtdxSessionMgrProtocol.LoginJy(mQsTradeInfo.GetCurJySiteIDByHostType(mHostType), session_sjwtkt, "", loginJson.GetString());

                        if(bOk == 1)
                        {
                            mV2JyView.SetViewInfo(FLAG_LOGIN, null);
                            tdxLogOut.e("mTdxSessionMgrProtocol","Conn Suc");
                        }
                        else
                        {
                            mV2JyView.SetViewInfo(FLAG_ERR, "发送数据失败", null);
                            tdxLogOut.e("mTdxSessionMgrProtocol","Conn  Faile:"+bOk);
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    // Other server errors are shown with the code appended in the format string,
                    // for example code 5 gives the text followed by the error number 5.
                    String szMsgWtkt = struri + String.format("(__错误号：%d)",bSuc);
                    mV2JyView.SetViewInfo(FLAG_ERR, szMsgWtkt, null);
                    mV2JyView.tdxMessageBox(szMsgWtkt);
                }

                // During a 2FA check in XG mode the session stays open for the relogin; otherwise
                // the failed session is ended and removed.
                if(mbIn2FACheckStat && tdxAppFuncs.getInstance().IsXGMode())
                    return;

                mtdxSessionMgrProtocol.QuiteSession(sessionname);
                tdxJyInfo.mTdxJyInfoMan.RemoveTdxV2JyUserInfo(sessionname);
                return;
            }

            json.MoveToFirst();
            // 获取帐户类型
            tdxV2JyUserInfo user = new tdxV2JyUserInfo(sessionname);

            // For host type 4 each row 1 to the total is sorted by account_type: "9" fills the
            // user itself, "8" adds a fund account, "37" or "42" adds a shareholder and "30" adds
            // a bank entry; other types are skipped.
            if(mHostType == 4)
            {
                user.mHostType = mHostType;
                int bTotalReturn = json.GetTotalReturn();
                user.mbLogined = true;

                //循环读取
                for(int i = 1 ; i< bTotalReturn +1 ;i ++)
                {
                    json.MoveToLine(i);

                    String acc_type = json.GetItemValueFromKey("account_type");

                    if(acc_type == null || acc_type.isEmpty())
                        continue;

                    if(acc_type.equals("9"))
                    {
                        user.mstrTdxId = json.GetItemValueFromKey("account_id");
                        user.mstrKhmc = json.GetItemValueFromKey("account_name");
                        user.mstrAccount_param = json.GetItemValueFromKey("account_param");
                        user.mstrBrokerId = json.GetItemValueFromKey("broker_id");
                        user.mstrLogin_session = json.GetItemValueFromKey("login_session");
                        user.mAccountData = json.GetItemValueFromKey("account_data");  //账户数据
                        user.mQqLoginMessage = json.GetItemValueFromKey("login_message");//登陆信息
                        user.mUsagerate = tdxTransfersDataTypeUtil.GetParseFloat(json.GetItemValueFromKey("cc_margin_usage_rate"),(float)1.1);
                        user.mshowCompanyMargin = tdxTransfersDataTypeUtil.GetParseInt(json.GetItemValueFromKey("cc_show_company_margin"));//是否显示公司冻结保证金

                        user.SetJymm(mContext, sessionname, mstrYhmm);
                        user.mstrDlzh = mstrYhm;
                        if(mQsTradeInfo != null && mQsTradeInfo.mCurLoginMode != null)
                            user.mDlzhlb = mQsTradeInfo.mCurLoginMode.mType;
                        user.mQsid = mTdxCurSelQsInfo.mQsid;
                        user.mHostType = mHostType;
                        user.mVirtualYybId = mTdxCurSelQsInfo.mYybid;
                        user.mYybId = json.GetItemLongValueFromKey("broker_id");
                        user.mCurQsTradeInfo = mQsTradeInfo;
                    }
                    else if(acc_type.equals("8"))
                    {
                        tdxV2JyUserInfo.JyZjzhInfo zjzh = user.NewJyZjzhInfo();
                        zjzh.szKhmc = json.GetItemValueFromKey("account_name");
                        zjzh.szZjzh = json.GetItemValueFromKey("account_id");
                        zjzh.szAccount_param = json.GetItemValueFromKey("account_param");
                        zjzh.cZhlb = 8;
                        user.AddZjzhInfo(zjzh);
                    }
                    else if(acc_type.equals("37") || acc_type.equals("42"))
                    {
                        tdxV2JyUserInfo.JyGdInfo gdInfo = user.NewJyGdInfo();
                        gdInfo.mstrGddm = json.GetItemValueFromKey("account_id");
                        // exchange_id is parsed with parseInt, so a missing or non-numeric value
                        // throws here.
                        gdInfo.mGddomain = Integer.parseInt(json.GetItemValueFromKey("exchange_id"));
                        gdInfo.mstrTrade_unit = json.GetItemValueFromKey("trade_unit");
                        gdInfo.mstrAccount_param = json.GetItemValueFromKey("account_param");
                        gdInfo.mstrCurrency_id = json.GetItemValueFromKey("currency_id");

                        user.AddJyGdInfo(gdInfo);
                    }
                    else if(acc_type.equals("30"))
                    {
                        tdxV2JyUserInfo.QQYhInfo yhInfo = user.NewQqYhInfo();
                        yhInfo.mstrAccId = json.GetItemValueFromKey("account_id");
                        yhInfo.mstrBankId = json.GetItemValueFromKey("bank_id");
                        yhInfo.mstrBankName = json.GetItemValueFromKey("bank_name");
                        user.AddQqYhInfo(yhInfo);
                    }
                }

                // Host type 4 finishes here: the user is stored, login success is reported, and no
                // shareholder query or post-login prompt runs.
                tdxJyInfo.mTdxJyInfoMan.AddTdxV2JyUserInfo(sessionname, user);
                SetMsgToJniLoginSuc(sessionname, user);
                //发送其他界面登陆成功 刷新帐户界面等
                LoginSuc();


            }
            else if(mHostType == 2)
            {
                // Host type 2 stores the CTP session fields, then QrySettlementInfo starts the
                // chain that OnRecTqlData continues: settlement, confirm, trading notice,
                // instruments, then LoginSuc.
                user.mHostType = mHostType;
                user.mbLogined = true;
                user.SetJymm(mContext, sessionname, mstrYhmm);
                user.mstrDlzh = mstrYhm;
                if(mQsTradeInfo != null && mQsTradeInfo.mCurLoginMode != null)
                    user.mDlzhlb = mQsTradeInfo.mCurLoginMode.mType;
                tdxV2JyUserInfo.CTPUserInfo ctpuser = user.GetCTPUserInfo();
                ctpuser.mstrTradingDay = json.GetItemValueFromKey("TradingDay");
                ctpuser.mstrLoginTime = json.GetItemValueFromKey("LoginTime");
                ctpuser.mstrBrokerID = json.GetItemValueFromKey("BrokerID");
                ctpuser.mstrUserID = json.GetItemValueFromKey("UserID");
                ctpuser.mstrSystemName = json.GetItemValueFromKey("SystemName");
                ctpuser.mstrFrontID = json.GetItemValueFromKey("FrontID");
                ctpuser.mstrSessionID = json.GetItemValueFromKey("SessionID");
                ctpuser.mstrMaxOrderRef = json.GetItemValueFromKey("MaxOrderRef");
                ctpuser.mstrSHFETime = json.GetItemValueFromKey("SHFETime");
                ctpuser.mstrDCETime = json.GetItemValueFromKey("DCETime");
                ctpuser.mstrCZCETime = json.GetItemValueFromKey("CZCETime");
                ctpuser.mstrFFEXTime = json.GetItemValueFromKey("FFEXTime");
                ctpuser.mstrINETime = json.GetItemValueFromKey("INETime");

                tdxJyInfo.mTdxJyInfoMan.AddTdxV2JyUserInfo(sessionname, user);
                SetMsgToJniLoginSuc(sessionname, user);
                //请求结算单信息
                QrySettlementInfo( user);
            }
            else
            {
                // XG mode reads two fields first; one of them is used later when asking to bind
                // this device.
                if(tdxAppFuncs.getInstance().IsXGMode()) {
                    user.mCzbz = json.GetItemLongValueFromID(113);
                    user.mMachInecode = json.GetItemValueFromID(1244);

                    // In code-request state the result only reports the remaining request count;
                    // the dialog is dismissed and no user is stored.
                    if (mbInReqYzmStat) {
                        String szRemain = json.GetItemValueFromID(251);

                        if (szRemain != null && !szRemain.isEmpty()) {
                            try {
                                int nRet = Integer.parseInt(szRemain);
                                tdxAppFuncs.getInstance().ToastTs(String.format("验证码剩余请求次数:%d", nRet));
                            } catch (Exception e) {

                            }
                        }

                        mV2JyView.SetViewInfo(FLAG_DISMISSDLG,null);
                        return;
                    }

                    int nNeedYZMFlag = json.GetItemFlagValueFromID(1210);
                    String szacti = json.GetItemValueFromID(1211);

                    //二维码验证
                    if(nNeedYZMFlag == 3) {
                        String mfaUrl = json.GetItemValueFromID(1227);
                        String mfaDecodeKey = json.GetItemValueFromID(250);

                        mV2JyView.SetViewInfo(FLAG_DISMISSDLG, null);

                        Bundle saveBundle = new Bundle();
                        saveBundle.putString("username", mstrYhm);
                        saveBundle.putString("mfaurl", mfaUrl);
                        saveBundle.putString("mfadecodekey", mfaDecodeKey);
                        tdxAppFuncs.getInstance().OpenMainView(V2UIViewDef.UIVIEW_ZTMFA, 2, saveBundle, new ITdxUIViewBase.tdxCreatorListener() {

                            @Override
                            public void OnNotifyCreator(String strAction, String strData) {
                                if(strAction.equals("ZTMFAYZSUC")){
                                    if(0 < tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SetSessionOpt(sessionname,"SetZT2FARelogin",""))
                                    {
                                        mV2JyView.SetViewInfo(FLAG_LOGIN, null);
                                    }
                                }
                                else if(strAction.equalsIgnoreCase("ZTMFAYZFAILED"))
                                {
                                    tdxTx.mtdxTxEngine.GetSessionMgrProtocol().QuiteSession(sessionname);
                                    mV2JyView.SetViewInfo(FLAG_ERR,"2FA验证失败",null);
                                }
                            }
                        });

                        return;
                    }

                    //打开2FA登录框
                    boolean btfajylogin = false;

                    //配置的2FA开关是否打开
                    if (1 == tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(mTdxCurSelQsInfo.mQsid, "XGT2FA", 0)) {
                        mTdxUserRecored.LoadTdxUserRecored();

                        if (!queryCurJyzhLoginOrNot()) { // 当前账号未在本地记录中 走2FA登录
                            btfajylogin = true;
                        }
                    }

                    if(nNeedYZMFlag == 2 || btfajylogin)
                    {
                        Bundle bundleData = new Bundle();
                        String strurl = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(mTdxCurSelQsInfo.mQsid, "2FAURL","tdx-login-check/index.html");
                        String strtitle = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(mTdxCurSelQsInfo.mQsid, "2FATitle","交易验证");
                        // The page URL carries the activation info, session, phone, email, fund
                        // account and typed account as query values, appended to the configured or
                        // default page.
                        String strCfgURl = String.format("%s?authinfo=%s&session=%s&userphone=%s&useremail=%s&zjzh=%s&inputzh=%s",
                                strurl,szacti,sessionname,json.GetItemValueFromID(128),json.GetItemValueFromID(129),json.GetItemValueFromID(121),mstrYhm);
                        bundleData.putString("webpage", strCfgURl);
                        bundleData.putString("2FASession",sessionname);
                        bundleData.putString("2FATitle",strtitle);
                        tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_2FAYZVIEW, 2, bundleData, new ITdxUIViewBase.tdxCreatorListener() {
                            @Override
                            public void OnNotifyCreator(String strAction, String strData) {
                                // Set2FAAuthInfo relogs with the page's auth info; the session
                                // comes from the page's JSON, which hides the outer sessionname.
                                if(strAction.equalsIgnoreCase("Set2FAAuthInfo"))
                                {
                                    //防止弹出2FA框
                                    mbInReqYzmStat = false;
                                    try {
                                        JSONObject jsonData = new JSONObject(strData);
                                        String sessionname = jsonData.optString("session");
                                        String mfaInfo = jsonData.optString("authinfo");

                                        if(0 < tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SetSessionOpt(sessionname,"SetGGRelogin",mfaInfo))
                                        {
                                            mV2JyView.SetViewInfo(FLAG_LOGIN, null);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                else if(strAction.equals("Set2FAAuthMode"))
                                {
                                    try {
                                        JSONObject jsonData = new JSONObject(strData);
                                        String sessionname = jsonData.optString("session");

                                        if(0 < tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SetSessionOpt(sessionname,"SetGGXZ2FAMode",strData))
                                        {
                                            mbInReqYzmStat = true;
                                            mV2JyView.SetViewInfo(FLAG_LOGIN, null);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                else if(strAction.equalsIgnoreCase("Quit2FaAuthView"))
                                {
                                    // Quitting the page clears 2FA state; if no user was stored
                                    // the session ends with a 2FA error, and a stored user with
                                    // mCzbz 0 and TRADEALERTBIND on is asked to bind this device.
                                    tdxV2JyUserInfo juser = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(strData);
                                    mbIn2FACheckStat = false;

                                    if(juser == null) {
                                        tdxTx.mtdxTxEngine.GetSessionMgrProtocol().QuiteSession(strData);
                                        mV2JyView.SetViewInfo(FLAG_ERR,"2FA验证失败",null);
                                    }

                                    if(juser != null && juser.mCzbz  == 0 && tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(mTdxCurSelQsInfo.mQsid, "TRADEALERTBIND", 0) == 1)
                                    {
                                        mV2JyView.tdxMessageBox(0, "绑定设备提示", "您是否绑定本手机作为常用交易设备？\r\n如非您本人手机,请勿绑定。",
                                                "马上去绑定", "关闭", new UIDialogBase.tdxDialogClickListener() {
                                                    public void OnClickBtn(int nClickBtnID)
                                                    {
                                                        switch(nClickBtnID)
                                                        {
                                                            case 1:
                                                            {
                                                                //绑定请求
                                                                JSONObject tmpJson = new JSONObject();

                                                                try {
                                                                    tmpJson.put("120",juser.mstrTdxId);
                                                                    tmpJson.put("122",juser.mstrKhmc);
                                                                    tmpJson.put("1244",juser.mMachInecode);

                                                                    tdxAppFuncs.getInstance().SetModuleActions("ggjy_bindingdevice", tmpJson.toString(),null);
                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                            break;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                });

                                    }

                                }
                                else if(strAction.equalsIgnoreCase("Enter2FaAuthView"))
                                {
                                    mbIn2FACheckStat = true;
                                }
                            }
                        });


                        // The dialog is dismissed without storing a user; the session stays open
                        // until the 2FA page relogs it or quits.
                        mV2JyView.SetViewInfo(FLAG_DISMISSDLG, null);
                        return;
                    }

                    if(json.GetItemLongValueFromID(281) == 1)
                        user.mstrGgRzrqType = 1;

                    user.mWtfs = json.GetItemLongValueFromID(166);

                    // Default price modes come from XGBJFS, with "2034" as fallback; a reply field
                    // with at least four comma parts overrides it with part 4 minus every '9'.
                    // Example: "a,b,c,2934" gives "234", and "a,b,c," gives "2034", since split
                    // with -1 keeps the empty last part.
                    String Bjfs = user.mstrBjfs = tdxAppFuncs.getInstance().GetQsCfgStringFrame("XGBJFS", "2034");
                    tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().SetGgBjfs(Bjfs);
                    String szbjfs = json.GetItemValueFromID(1227);
                    if(szbjfs != null && szbjfs.contains(","))
                    {
                        String[] parts = szbjfs.split(",", -1);
                        if(parts != null && parts.length >= 4)
                        {
                            String szBjfs = parts[3].replace("9","");

                            if(szBjfs == null || szBjfs.isEmpty())
                                szBjfs = "2034";
                            Bjfs = user.mstrBjfs = szBjfs;
                            tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().SetGgBjfs(Bjfs);
                            tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().SetGgDefaulBjfs(user.mWtfs);
                        }
                    }

                }

                // These common fields are read from the first row.
                user.mstrZjlb = json.GetItemValueFromID(125);
                user.mstrTdxId = json.GetItemValueFromID(120);
                user.mstrKhmc = json.GetItemValueFromID(122);
                user.mstrWtfs = json.GetItemValueFromID(110);
                user.mKfsjjbs = json.GetItemLongValueFromID(411);
                user.mQzktbs = json.GetItemLongValueFromID(190);
                user.mKhqxdm = json.GetItemLongValueFromID(220);
                user.mstrKhqxmc = json.GetItemValueFromID(221);
                user.mYybId = json.GetItemLongValueFromID(1212);
                user.mFzdm = json.GetItemValueFromID(299);
                user.mstrAttachInfo = json.GetItemValueFromID(298);
                user.mOemFlag = json.GetItemValueFromID(1209);

                user.SetJymm(mContext, sessionname, mstrYhmm);
                user.mstrDlzh = mstrYhm;
                if(mQsTradeInfo != null && mQsTradeInfo.mCurLoginMode != null)
                    user.mDlzhlb = mQsTradeInfo.mCurLoginMode.mType;
                user.mQsid = mTdxCurSelQsInfo.mQsid;
                user.mHostType = mHostType;
                user.mVirtualYybId = mTdxCurSelQsInfo.mYybid;
                user.mCurQsTradeInfo = mQsTradeInfo; //记录当前的登陆的qstrade信息

                user.mbLogined = true;
                user.mPasswordFlag = json.GetItemValueFromID(1232);
                user.mstrPasswordTS = json.GetItemValueFromID(1229);
                // A missing password-tip text falls back to a default prompt to change the
                // password.
                if (user.mstrPasswordTS == null || user.mstrPasswordTS.isEmpty()) {
                    user.mstrPasswordTS = "请先修改密码";
                }

                user.mNeedYzzmmFlag = json.GetItemFlagValueFromID(1210);
                user.mKHType = json.GetItemLongValueFromID(450);
                user.mRetInfo = json.GetItemValueFromID(149);
                user.cXyJyFlag = json.GetItemLongValueFromID(281);

                user.mToken = json.GetItemValueFromID(1264);
                user.mMESSAGETITLE = json.GetItemValueFromID(1284);
                user.mYwlb = json.GetItemLongValueFromID(1099);

                mstrRetInfo = json.GetItemValueFromID(149);

                // 添加帐户到内存 主帐户不一定有股东代码
                tdxJyInfo.mTdxJyInfoMan.AddTdxV2JyUserInfo(sessionname, user);
                int nColRow = 0;
                int nrowNum = json.GetTotalReturn();
                // Rows 2 to the total are fund accounts; type 8 is kept when the reply has exactly
                // two rows or field 1224 is not 1, then filtered by host type: 0 or 3 drop futures
                // and credit outside XG mode, 2 keeps only futures, 1 only credit, 99 all.
                for(nColRow = 2;nColRow < nrowNum + 1 ;nColRow++)
                {
                    json.MoveToLine(nColRow);

                    tdxV2JyUserInfo.JyZjzhInfo szjzh = user.NewJyZjzhInfo();
                    szjzh.szZjzh = json.GetItemValueFromID(120);
                    szjzh.szKhmc = json.GetItemValueFromID(122);
                    szjzh.szWtfs = json.GetItemValueFromID(110);
                    szjzh.cZhlb = json.GetItemLongValueFromID(125);
                    szjzh.cKfjjFlag = json.GetItemLongValueFromID(411);
                    szjzh.cFjyzhFlag = json.GetItemLongValueFromID(1224);
                    szjzh.cQhJyFlag = json.GetItemLongValueFromID(500);
                    szjzh.cXyJyFlag = json.GetItemLongValueFromID(281);

                    // 根据交易类型筛选要添加的资金帐号
                    if (szjzh.cZhlb == 8 && (nrowNum == 2 || szjzh.cFjyzhFlag != 1))
                    {
                        if (user.mHostType == 0 || user.mHostType == 3){
                            if (tdxAppFuncs.getInstance().IsXGMode()){
                                user.AddZjzhInfo(szjzh);
                            }else {
                                if (szjzh.cQhJyFlag != 1 && szjzh.cXyJyFlag != 1) {
                                    user.AddZjzhInfo(szjzh);
                                    // The fund account equal to the login account becomes the
                                    // current one; ReqGdxx and the host 99 shareholder filter use
                                    // it.
                                    if (user.mstrDlzh.equals(szjzh.szZjzh)) {//设置普通帐号
                                        user.SetCurZjzhInfo(szjzh);
                                    }
                                }
                            }
                        }else if (user.mHostType == 2){
                            if (szjzh.cQhJyFlag != 1){ //期货账号
                                continue;
                            }
                            user.AddZjzhInfo(szjzh);
                        }else if (user.mHostType == 1){
                            if (szjzh.cXyJyFlag != 1){ //信用账号
                                continue;
                            }
                            user.AddZjzhInfo(szjzh);
                        }else if (user.mHostType == 99){
                            user.AddZjzhInfo(szjzh);
                        }
                    }
                }
                if(mbIn2FACheckStat && tdxAppFuncs.getInstance().IsXGMode()) {
                    tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177300);//检测是否需要绑定信息
                }

                // A successful retry login first asks for the phone trading status; a normal login
                // continues with verification, agreement or shareholder query.
                if(sessionname.startsWith(KEY_WTKT))
                {
                    ReqSjwtktcx(sessionname,19,0);
                }
                else
                {
                    ContinueLogining(sessionname, user);
                }
            }
        }
        else
        {
            // Reached when the transport failed or no broker is selected; the same order-method
            // retry is tried using the engine's message text.
            int nWaitTime = tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYSJWTKT",0);

            if(errMsg != null && errMsg.contains("禁止使用此种委托方式") && 0 < nWaitTime)
            {
                String session_sjwtkt = KEY_WTKT+sessionname;
                tdxJsonIXComm loginJson = new tdxJsonIXComm();
                try {
                    tdxJsonIXComm atttibJson = new tdxJsonIXComm();
                    atttibJson.Add("1206", "0");

                    loginJson.Add("tdx_yhm", mstrYhm);
                    loginJson.Add("tdx_yhmm", mstrYhmm);
                    loginJson.Add("tdx_yhlx", mQsTradeInfo.mCurLoginMode.mType);
                    loginJson.Add("tdx_yybid", mTdxCurSelQsInfo.mYybid);
                    loginJson.Add("MobileMachineInfo", tdxAppFuncs.getInstance().genMachineInfoforJy(mstrYhm, tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(RootView.SYS_STR_GETPHONENO)));
                    loginJson.Add("tdx_attach", atttibJson.GetJosnObj().toString());
                    //默认是普通交易
                    //发送消息
                    int nSiteID = mQsTradeInfo.GetCurJySiteIDByHostType(mHostType);
                    int bOk =  mtdxSessionMgrProtocol.LoginJy(nSiteID, session_sjwtkt, "", loginJson.GetString());

                    if(bOk == 1)
                    {
                        mV2JyView.SetViewInfo(FLAG_LOGIN, null);
                    }
                    else{
                        mV2JyView.SetViewInfo(FLAG_ERR,"发送数据失败" ,null);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                // Without a selection, and likewise with an empty message, a generic text with the
                // error code is shown.
                if(mTdxCurSelQsInfo == null) {
                    mV2JyView.tdxMessageBox("登录错误,请稍后再试!" + String.format("_系统错误号：%d", bSuc));
                }else if(TextUtils.isEmpty(errMsg))
                {
                    errMsg = "登录错误,请稍后再试!";
                    mV2JyView.tdxMessageBox("登录错误,请稍后再试!" + String.format("(_系统错误号：%d)",bSuc));
                }
                else if(!mbIn2FACheckStat || !errMsg.contains("通讯错误或者客户机错误"))
                {
                    //账号被锁定
                    if(bSuc == 1234567 && !TextUtils.isEmpty(errMsg) && errMsg.contains("[152011]")){
                        mV2JyView.tdxMessageBox(2,"您的交易账号已被锁定","请解锁后重新登录,若忘记交易密码请重置交易密码",
                                "马上解锁", "取消");
                    }else{
                        if (!TextUtils.isEmpty(mJyLoginErrprInfo) && !TextUtils.isEmpty(errMsg)) {
                            if (errMsg.contains("通讯错误或者客户机错误")) {
                                errMsg = mJyLoginErrprInfo; //使用配置的错误提示
                            }
                        }
                        mV2JyView.tdxMessageBox(errMsg);
                    }
                }
                // The view always gets FLAG_ERREX with ErrInfo and ErrCode, whatever was shown to
                // the user.
                JSONObject errJson = new JSONObject();
                try {
                    errJson.put("ErrInfo",errMsg);
                    errJson.put("ErrCode",bSuc);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mV2JyView.SetViewInfo(FLAG_ERREx,errJson.toString(),json);
            }
            //退出session
            if(mbIn2FACheckStat && tdxAppFuncs.getInstance().IsXGMode())
                return;

            mtdxSessionMgrProtocol.QuiteSession(sessionname);
            tdxJyInfo.mTdxJyInfoMan.RemoveTdxV2JyUserInfo(sessionname);
        }
    }

    /**
     * Opens the URL in an outside app, then ends this session and marks the view as failed.
     */
    final void open2FAZcDialog(String sessionName, String strUrl)
    {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(strUrl));
        mContext.startActivity(intent);
        mtdxSessionMgrProtocol.QuiteSession(sessionName);
        tdxJyInfo.mTdxJyInfoMan.RemoveTdxV2JyUserInfo(sessionName);
        mV2JyView.SetViewInfo(FLAG_ERR, null);
    }


    /**
     * Verification flag 1 runs password verification first, whose handler then makes the same
     * agreement-or-shareholder choice; JYDZHYKT positive queries the agreement with mode 9,
     * otherwise shareholders.
     */
    final void ContinueLogining(String sessionname, tdxV2JyUserInfo user)
    {
        if(szQsCfgVerifyMode >= 1 && mVerifyMode != null && mVerifyMode.mVerifyFlag == 1)
        {
            ReqVerifyPassword(user);
            return;
        }

        if(0 < tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYDZHYKT",0))
        {
            ReqDzhyCx(sessionname,9);
        }
        else
        {
            // 请求股东信息
            ReqGdxx(user);
        }

    }

    /**
     * Asks for the settlement sheet of the device's current date, formatted as eight digits
     * year-month-day, with the CTP fixed fields.
     */
    private void QrySettlementInfo(tdxV2JyUserInfo JyUserInfo)
    {
        tdxJsonIXComm json = new tdxJsonIXComm();
        try {
            JyUserInfo.mCTPUserInfo.AddFixParam(json);
            json.Add("BrokerID",JyUserInfo.mCTPUserInfo.mstrBrokerID);
            json.Add("InvestorID",JyUserInfo.mCTPUserInfo.mstrUserID);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date mDate = new Date();
            String szDate = sdf.format(mDate);
            json.Add("TradingDay",szDate);
            mCtpSendList.SendCtpData(JyUserInfo.mstrSessionName, "JSON://CTP.ReqQrySettlementInfo", json.GetString(), "QrySettlementInfo", this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Empty filters ask for every instrument; the reply loads the instrument table before
     * LoginSuc.
     */
    private void QryInstrument(tdxV2JyUserInfo JyUserInfo)
    {
        tdxJsonIXComm json = new tdxJsonIXComm();
        try {
            JyUserInfo.mCTPUserInfo.AddFixParam(json);
            json.Add("InstrumentID","");
            json.Add("ExchangeID","");
            json.Add("ExchangeInstID","");
            json.Add("ProductID","");
            mCtpSendList.SendCtpData(JyUserInfo.mstrSessionName, "JSON://CTP.ReqQryInstrument", json.GetString(), "QryInstrument", this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Confirms the settlement sheet; on success OnRecTqlData moves on to the trading notice.
     */
    private void SettlementInfoConfirm(tdxV2JyUserInfo JyUserInfo)
    {
        tdxJsonIXComm json = new tdxJsonIXComm();
        try {
            JyUserInfo.mCTPUserInfo.AddFixParam(json);
            json.Add("BrokerID",JyUserInfo.mCTPUserInfo.mstrBrokerID);
            json.Add("InvestorID",JyUserInfo.mCTPUserInfo.mstrUserID);
            mCtpSendList.SendCtpData(JyUserInfo.mstrSessionName, "JSON://CTP.ReqSettlementInfoConfirm", json.GetString(), "SettlementInfoConfirm", this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks for trading notices; success or failure both go on to the instrument query, so the
     * chain still ends.
     */
    private void TestReqQryTradingNotice(tdxV2JyUserInfo JyUserInfo)
    {
        tdxJsonIXComm json = new tdxJsonIXComm();
        try {
            JyUserInfo.mCTPUserInfo.AddFixParam(json);
            json.Add("BrokerID",JyUserInfo.mCTPUserInfo.mstrBrokerID);
            json.Add("InvestorID",JyUserInfo.mCTPUserInfo.mstrUserID);
            mCtpSendList.SendCtpData(JyUserInfo.mstrSessionName, "JSON://CTP.ReqQryTradingNotice", json.GetString(), "QryTradingNotice", this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Failures are handled first: SSO, coupon and unbind keys stay silent, instrument failure
     * still finishes the login, a notice failure skips ahead, and shareholder, phone trading or
     * verification failures end the session before the error is shown.
     */
    @Override
    public void OnRecTqlData(String sessionID, String szParam,int bSuc,String msg, String szKey, final JIXCommon json) {
        if(bSuc != 0)
        {
            if(szKey.equals(FLAG_APPLYSSO) || szKey.equals(FLAG_XYJYLLXXCX) || szKey.equals("SM_UIJYZHGLVIEW_OFF_CONNECT")) {
                return;
            }
            else if(szKey.equals("QryInstrument"))
            {
                Toast.makeText(mContext,"QryInstrument"  + ":" + bSuc   + ":" +   msg,Toast.LENGTH_LONG).show();
                LoginSuc();
                return;
            }
            else  if(szKey.equals("QryTradingNotice"))
            {
                tdxV2JyUserInfo user = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(sessionID);
                QryInstrument(user);
                return;
            }
            else if(szKey.equals(FLAG_GDCX) || szKey.equals(FLAG_GGTGDCX)|| szKey.equals(FLAG_SJWTCX) || szKey.equals(FLAG_VERIFY_PAWW))
            {
                tdxJyInfo.mTdxJyInfoMan.QuitSession(sessionID);
            }

            mV2JyView.SetViewInfo(FLAG_ERR, msg, null);
            mV2JyView.tdxMessageBox(msg);
            return;
        }
        else
        {
            // Settlement returns after starting the confirm or reporting the error; a successful
            // confirm, notice or instrument reply falls through to the generic dispatch below,
            // where its key reaches the view by the final else.
            if(szKey.equals("QrySettlementInfo"))
            {
                if(json.GetReturnNo() == 0)
                {
                    json.MoveToFirst();

                    json.GetItemValueFromKey("Content");
                    tdxV2JyUserInfo user = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(sessionID);
                    SettlementInfoConfirm(user);
                }
                else
                {
                    String szerrInfo = json.GetErrmsg();
                    mV2JyView.tdxMessageBox(szerrInfo);
                    mV2JyView.SetViewInfo(FLAG_ERR, szerrInfo, null);
                }
                return;
            }
            else if(szKey.equals("SettlementInfoConfirm"))
            {
                if(json.GetReturnNo() == 0)
                {
                    tdxV2JyUserInfo user = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(sessionID);
                    TestReqQryTradingNotice(user);
                }
                else
                {
                    String szerrInfo = json.GetErrmsg();
                    mV2JyView.tdxMessageBox(szerrInfo);
                    mV2JyView.SetViewInfo(FLAG_ERR, szerrInfo, null);
                    return;
                }
            }
            else if(szKey.equals("QryTradingNotice"))
            {
                tdxV2JyUserInfo user = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(sessionID);
                QryInstrument(user);
            }
            else if(szKey.equals("QryInstrument"))
            {
                tdxJyInfo.mTdxCTPIsnstrumentMan.LoadCTPInstrumentByJIXCommon(json);

                LoginSuc();
            }
        }

        // Any other reply with a nonzero return number shows its error, except the unbind reply,
        // which stays silent.
        if(json.GetReturnNo() != 0)
        {
            if(szKey.equals("SM_UIJYZHGLVIEW_OFF_CONNECT"))
                return;

            mV2JyView.SetViewInfo(FLAG_ERR,json.GetErrmsg(),null);
            mV2JyView.tdxMessageBox(json.GetErrmsg());
            return;
        }
        else if(szKey.equalsIgnoreCase(FLAG_GDCX))
        {
            ProcessGdcx(sessionID,json);
        }
        else if(szKey.equals("dzd_122"))
        {
            ProcessDZD(json);
        }
        else if(szKey.equals("hqzhztbz_140"))
        {
            ProcessHqzhztbz(json);
        }
        else if(szKey.equalsIgnoreCase(FLAG_GGTGDCX))
        {
            ProcessGgtGdcx(sessionID,json);
        }
        else if(szKey.equals(FLAG_SJWTCX))
        {
            ProcessSjwtktcx(sessionID,json);
        }
        else if(szKey.equals(FLAG_DZHYCX))
        {
            ProcessDzhyCx(sessionID,json);
        }
        else if(szKey.equals(FLAG_XGXYQSTS))
        {
            ProcessXgxyqstscx(json);
        }
        else if(szKey.equals(FLAG_DLXGSGZQCX))
        {
            ProcessXgsgzqcx(json);
        }
        else if(szKey.equals(FLAG_APPLYSSO))
        {
            ProcessApplySSO(sessionID,json);
        }
        else if(szKey.equals(FLAG_CHECK_ID_CARD))
        {
            // The ID-card check shows field 149 under the title from field 1284, or the default
            // title; an empty message shows nothing.
            String szAlertTitle = json.GetItemValueFromID(1284);
            if(szAlertTitle == null || szAlertTitle.isEmpty())
            {
                szAlertTitle = "提示";
            }

            String strReturnInfo = json.GetItemValueFromID(149);
            if(strReturnInfo == null || strReturnInfo.isEmpty())
            {
                return;
            }

            mV2JyView.tdxMessageBox(8192,szAlertTitle,strReturnInfo,"确定",null,0);
        }
        else if(szKey.equals(FLAG_XYJYLLXXCX))
        {
            tdxV2JyUserInfo user = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(sessionID);
            if(user == null)
                return;

            // Each row becomes a coupon only when field 1227 holds at least two comma parts;
            // "N1,P1" gives number "N1" and param "N1-P1", while "N1," splits to one part and is
            // skipped.
            int nTotalNum = json.GetTotalReturn();
            json.MoveToFirst();
            for(int i=1; i<nTotalNum+1; i++)
            {
                json.MoveToLine(i);
                tdxV2JyUserInfo.XyZkqInfo xyzkq = user.NewXyZkqInfo();
                xyzkq.mstZkqName = json.GetItemValueFromID(5694);
                xyzkq.mstZkqNumber = json.GetItemValueFromID(5702);
                xyzkq.mstZkqCount = json.GetItemLongValueFromID(5868);
                xyzkq.mstZkqUsedCount = json.GetItemLongValueFromID(5536);
                xyzkq.mstZkqExpireCount = json.GetItemLongValueFromID(5704);
                xyzkq.mstZkqStartDate = json.GetItemValueFromID(126);//起始日期
                xyzkq.mstZkqEndDate = json.GetItemValueFromID(5860);
                String szZkqParam = json.GetItemValueFromID(1227);
                if (szZkqParam != null && szZkqParam.contains(",")) {
                    String[] parts = szZkqParam.split(",");
                    if (parts.length >= 2) {
                        xyzkq.mstZkqNumber = parts[0];
                        xyzkq.mstZkqParam = parts[0] + "-" + parts[1];
                    }
                }
                if (xyzkq.mstZkqParam == null || xyzkq.mstZkqParam.isEmpty()) {
                    continue;
                }
                user.AddXyZkqInfo(xyzkq);
            }
        }
        else if("SM_UIJYZHGLVIEW_OFF_CONNECT".equals(szKey))//账户管理中删除交易账号对应的关联账户后返回成功
        {
            // After the linked account is unbound, the root view reloads its linked-account data.
            tdxAppFuncs.getInstance().GetRootView().ResolverJyLoginConnectAccount();
        }
        else if(FLAG_VERIFY_PAWW.equals(szKey))
        {
            ProcessVerifyPassword(sessionID,json);
        }
        else
        {
            mV2JyView.SetViewInfo(szKey, json);
        }
    }

    // 查询手机委托开通状态
    private void ReqSjwtktcx(String sessionName, int com_func_id, int com_func_sub)
    {
        if (sessionName == null || sessionName.isEmpty())
        {
            return;
        }

        tdxV2ReqParam reqParam = new tdxV2ReqParam();
        reqParam.SetParam(113, com_func_id);
        reqParam.SetParam(114, com_func_sub);
        tdxJyTCFullReq.SendReq(this, sessionName, 170, FLAG_SJWTCX, reqParam);
    }

    /**
     * A value of 0 or less opens the local phone trading page and parks the session until notify
     * 1342177405 or 1342177406 decides; a positive value ends the session with an error.
     */
    private void ProcessSjwtktcx(String sessionID, JIXCommon json)
    {
        json.MoveToFirst();

        int bRet = json.GetItemLongValueFromID(149);
        if (bRet<=0)
        {
            String szUrl = "file://" + tdxAndroidCore.GetUserPath() + "webApp/app/jyhtml/xys/wtfs_sj_fxjss.html";
            mV2JyView.OpenWebViewDialog(7168, "测试一下", szUrl);

            mstrSjwtktSession = sessionID;
            tdxJyInfo.mTdxJyInfoMan.SetCurSessionName(mstrSjwtktSession);
        }
        else
        {
            mV2JyView.tdxMessageBox("手机委托开通查询返回错误，请重新登录交易");
            mtdxSessionMgrProtocol.QuiteSession(sessionID);
            tdxJyInfo.mTdxJyInfoMan.RemoveTdxV2JyUserInfo(sessionID);
        }
    }

    // 请求身份证校验
    public int ReqLoginCheckIdCard322()
    {
        tdxV2JyUserInfo JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        if (JyUserInfo == null)
        {
            return -1;
        }

        tdxV2ReqParam reqParam = tdxJyInfo.mTdxJyInfoMan.CreateFixInfoReqParam(tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), mContext, tdxAppFuncs.getInstance().GetViewManage().GetCurView());
        reqParam.SetParam(362, "");
        int bRet = tdxJyTCFullReq.SendReq(this, JyUserInfo.mstrSessionName, 322, FLAG_CHECK_ID_CARD, reqParam);
        return bRet;
    }

    // 查询电子协议签署状态
    private void ReqDzhyCx(String sessionName, int wtfs_sm)
    {
        if (sessionName == null || sessionName.isEmpty())
        {
            return;
        }

        tdxV2ReqParam reqParam = new tdxV2ReqParam();
        reqParam.SetParam(234, wtfs_sm);
        tdxJyTCFullReq.SendReq(this, sessionName, 1154, FLAG_DZHYCX, reqParam);
    }

    /**
     * A positive flag means the agreement is done and shareholders are queried; otherwise the
     * agreement page opens and the session is parked like the phone trading case.
     */
    private void ProcessDzhyCx(String sessionID, JIXCommon json)
    {
        tdxV2JyUserInfo user = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(sessionID);
        if(user == null)
            return;

        json.MoveToFirst();

        int bRet = json.GetItemFlagValueFromID(149);
        if (bRet>0)
        {
            ReqGdxx(user);
        }
        else
        {
            mstrSjwtktSession = sessionID;
            String szUrl = "file://" + tdxAndroidCore.GetUserPath() + "webApp/app/jyhtml/xys/dzqmxys_xy.html";
            mV2JyView.OpenWebViewDialog(7168, "测试一下", szUrl);

            tdxJyInfo.mTdxJyInfoMan.SetCurSessionName(mstrSjwtktSession);
        }
    }

    //查询股东信息
    private void ReqGdxx(tdxV2JyUserInfo userinfo)
    {
        tdxV2ReqParam param = new tdxV2ReqParam();
        param.SetParam(120, mstrYhm);
        param.SetParam(134, mstrYhmm);
        if(0 < tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(userinfo.mQsid,"GDCXUSEZJZH",0) && userinfo.mCurZjzhInfo != null)
            param.SetParam(121, userinfo.mCurZjzhInfo.szZjzh);

        if(mHostType == 99 && mInitUserInfo != null)
            param.SetParam(125, mInitUserInfo.nDllx);

        tdxJyTCFullReq.SendReq(this, userinfo.mstrSessionName, 1122, FLAG_GDCX, param);
    }

    //查询港股通股东信息
    private void ReqGgtGdxx(tdxV2JyUserInfo userinfo)
    {
        tdxV2ReqParam param = new tdxV2ReqParam();
        param.SetParam(120, mstrYhm);
        param.SetParam(134, mstrYhmm);
        param.SetParam(361,"1");
        tdxJyTCFullReq.SendReq(this, userinfo.mstrSessionName, 1122, FLAG_GGTGDCX, param);
    }

    /**
     * A row is kept if its code is not empty and the user is credit (host 1), the row is not
     * credit-flagged, or PTJYGLXYGD is off. Example: an ordinary login with default config skips a
     * row whose field 281 is 1.
     */
    public void ProcessGdcx(String sessionID, JIXCommon json)
    {
        tdxV2JyUserInfo user = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(sessionID);
        if(user == null)
            return;

        //普通交易是否过滤信用股东
        int ptjyGLxygd = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(user.mQsid,"PTJYGLXYGD",1);
        int nrowNum = json.GetTotalReturn();
        json.MoveToFirst();
        for(int i = 1 ; i< nrowNum + 1 ;i ++)
        {
            json.MoveToLine(i);

            tdxV2JyUserInfo.JyGdInfo gdInfo = user.NewJyGdInfo();
            gdInfo.mstrGddm = json.GetItemValueFromID(123);
            gdInfo.mstrGdmc = json.GetItemValueFromID(124);
            gdInfo.mGddomain = json.GetItemLongValueFromID(125);
            gdInfo.mstrZjzh = json.GetItemValueFromID(121);
            gdInfo.mstrXwdm = json.GetItemValueFromID(173);
            gdInfo.mZzhbz = json.GetItemLongValueFromID(246);
            gdInfo.mstrZfsm = json.GetItemValueFromID(1213);
            gdInfo.SetDomain(gdInfo.mGddomain);

            int isxyFlag = json.GetItemLongValueFromID(281);
            if( (user.mHostType == 1 || isxyFlag != 1 || ptjyGLxygd != 1)
                    && gdInfo.mstrGddm != null && !gdInfo.mstrGddm.isEmpty())
            {
                // Host type 99 keeps only shareholders of the current fund account, so without one
                // none are kept.
                if(mHostType == 99)
                {
                    //只添加当前资金账号下的股东
                    if(user.mCurZjzhInfo != null && TextUtils.equals(gdInfo.mstrZjzh, user.mCurZjzhInfo.szZjzh))
                        user.AddJyGdInfo(gdInfo);
                }
                else
                    user.AddJyGdInfo(gdInfo);
            }

        }

        //信用帐号登录并且打开了折扣券配置
        if(mIsXyZkq == 1 && user.mHostType == 1)
        {
            // A placeholder coupon is added first: ",<text>" splits into an empty number and the
            // text as param, then the real coupons are requested.
            tdxV2JyUserInfo.XyZkqInfo xyzkq = user.NewXyZkqInfo();
            String szrisk = ",不使用折扣券";
            String[] parts = szrisk.split(",");

            if (parts.length >= 2) {
                xyzkq.mstZkqNumber = parts[0];
                xyzkq.mstZkqParam = parts[1];
            }

            user.AddXyZkqInfo(xyzkq);
            ReqXyjyLlxx(user);
        }

        //普通帐户是否查询港股通股东信息
        if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("GGTGDINFOCX",0) == 1 && user.mHostType == 0)
        {
            ReqGgtGdxx(user);
        } else {
            //没有股东时添加一个空股东
            if(user.GetGdInfoNum() == 0)
            {
                tdxV2JyUserInfo.JyGdInfo gdInfonulll = user.NewJyGdInfo();
                user.AddJyGdInfo(gdInfonulll);
            }

            ProcessLoginSucMsg(sessionID, user);

            if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT", 1) == 1 &&
                    tdxAppFuncs.getInstance().GetMsgServiceManager() != null &&
                    tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null &&
                    tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk() &&
                    mV2JyView instanceof V2JyLoginDialog &&
                    ((V2JyLoginDialog)mV2JyView).CheckJyzhBd() &&
                    (mCfgBindPhone == 0 || mCfgRemenberZh == 1))
                ReqApplySso(user);
        }
    }

    //查询信用折扣券信息
    private void ReqXyjyLlxx(tdxV2JyUserInfo userinfo)
    {
        tdxV2ReqParam param = new tdxV2ReqParam();
        param.SetParam(120, mstrYhm);
        param.SetParam(134, mstrYhmm);
        param.SetParam(110, 32);
        param.SetParam(1207, 1);
        param.SetParam(234, 1);
        tdxJyTCFullReq.SendReq(this, userinfo.mstrSessionName, 3254, FLAG_XYJYLLXXCX, param);
    }


    /**
     * Field 1227 holds a JSON array whose fourth element is itself an array; its first value is
     * passed to QueryJyzhBdState. Fewer than four elements or an empty inner array sends nothing.
     */
    private void ProcessApplySSO(String sessionID,JIXCommon json)
    {
        tdxV2JyUserInfo user = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(sessionID);
        if(user == null)
            return;

        json.MoveToFirst();
        String szJsonInfo = json.GetItemValueFromID(1227);
        String szSsoCount = "";
        try {
            JSONArray arraycount = new JSONArray(szJsonInfo);
            if(arraycount.length() >= 4){

                String itemInfo = arraycount.optString(3,"");
                //得到个数
                JSONArray szSsoCountArray  = new JSONArray(itemInfo);
                if(szSsoCountArray.length() > 0)
                    szSsoCount = szSsoCountArray.optString(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        if( szSsoCount != null && szSsoCount.length() > 0)
        {
            QueryJyzhBdState(user, szSsoCount);
        }
    }

    /*
     * 判断当前登录的交易帐号是否在本地登录记录中
     * */
    private boolean queryCurJyzhLoginOrNot(){
        ArrayList<tdxUserRecored.UserInfo> listUserRecored = mTdxUserRecored.GetUserRecoredListByHostType(tdxAppFuncs.getInstance().GetCurQsID(), -1);
        if (listUserRecored == null || mTdxCurSelQsInfo == null) {
            return false;
        }

        for (int i =0; i< listUserRecored.size(); i++){
            tdxUserRecored.UserInfo info = listUserRecored.get(i);
            if (info == null) {
                return false;
            }

            if (info.nQsid == mTdxCurSelQsInfo.mQsid &&
                    info.nDlfs == mTdxCurSelQsInfo.mHostType &&
                    info.szDlzh.equals(mstrYhm) &&
                    info.nDlyybid == mTdxCurSelQsInfo.mYybid) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断当前交易账户是否已在关联账户列表中
     * @param userinfo 当前登陆交易账户的信息
     */
    private boolean JyzhIsBinding(tdxV2JyUserInfo userinfo)
    {
        if(tdxAppFuncs.getInstance().GetRootView() == null)
            return false;

        ArrayList<JyGlUserInfo> userlist = tdxAppFuncs.getInstance().GetRootView().GetJyGlUserList();
        if(userlist == null)
            return false;

        for(int i = 0 ; i < userlist.size() ; i++)
        {
            JyGlUserInfo jyglusr = userlist.get(i);

            if(jyglusr == null)
                return false;

            if(jyglusr.mQsid == userinfo.mQsid &&
                    jyglusr.mJylx == userinfo.mHostType &&
                    jyglusr.mszKhh.equals(userinfo.mstrTdxId) &&
                    jyglusr.mYybid == userinfo.mVirtualYybId)
                return true;
        }

        return false;
    }
    //判断是否需要申请托管
    private void ReqApplySso(tdxV2JyUserInfo userinfo)
    {
        //已绑定的交易账户不再申请
        if(JyzhIsBinding(userinfo))
            return;

        tdxV2ReqParam param = new tdxV2ReqParam();
        param.SetParam(120, userinfo.mstrTdxId);
        param.SetParam(134, userinfo.GetJymm(mContext));
        param.SetParam(1202,"SSO:applysso");
        param.SetParam(1228,"2");

        JSONObject taccobj = new JSONObject();
        try {
            taccobj.put("TDXID",userinfo.mstrTdxId);
            taccobj.put("SysSource",userinfo.mQsid);
            taccobj.put("YYB",userinfo.mYybId);
            taccobj.put("ZHLB",tdxAppFuncs.getInstance().GetRootView().GetAtypeByZhlb(userinfo.mHostType));
            taccobj.put("Reserve","");
            taccobj.put("SSOMode","0");//0:请求托管绑定信息
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray data = new JSONArray();
        data.put(taccobj);
        param.SetParam(1227,data.toString());

        tdxJyTCFullReq.SendReq(this, userinfo.mstrSessionName, 5010, FLAG_APPLYSSO, param);
    }

    /**
     * Type code is chosen by host type 0, 1 or 4 and stays empty for others; the account list is
     * [[zjlb, tdxid], [zhlb, zjzh]..., [domain, gddm]...], with null entries skipped.
     */
    private void QueryJyzhBdState(tdxV2JyUserInfo user, String szSignCode)
    {
        String szType = "";
        if(user.mHostType == 0) // 普通帐号
        {
            szType = "1020";
        }
        else if(user.mHostType == 1) //信用帐号
        {
            szType = "1120";
        }
        else if(user.mHostType == 4)
        {
            szType = "1220";
        }

        JSONArray ja = new JSONArray();
        JSONArray item0 = new JSONArray();
        item0.put(user.mstrZjlb);
        item0.put(user.mstrTdxId);
        ja.put(item0);
        //资金账号
        int nIndex = 0;
        for(nIndex = 0; nIndex < user.mListZjzhInfo.size(); ++nIndex)
        {
            tdxV2JyUserInfo.JyZjzhInfo zjzhInfo = user.GetZjzhInfoByNo(nIndex);
            if(zjzhInfo == null)
                continue;
            item0 = new JSONArray();
            String zjlb = ""+zjzhInfo.cZhlb;
            item0.put(zjlb);
            item0.put(zjzhInfo.szZjzh);
            ja.put(item0);
        }
        //股东代码
        for(nIndex = 0; nIndex < user.GetGdInfoNum(); ++nIndex)
        {
            tdxV2JyUserInfo.JyGdInfo gdInfo = user.GetGddmInfoByNo(nIndex);
            if(gdInfo == null)
                continue;
            item0 = new JSONArray();
            String domain = ""+gdInfo.mGddomain;
            item0.put(domain);
            item0.put(gdInfo.mstrGddm);
            ja.put(item0);
        }


        JSONObject lgUserObj = new JSONObject();
        try {
            lgUserObj.put("QSID",""+user.mQsid);
            lgUserObj.put("DLZH",user.mstrDlzh);
            if(user.mCurQsTradeInfo != null && user.mCurQsTradeInfo.mCurLoginMode != null)
                lgUserObj.put("ZHLB",user.mCurQsTradeInfo.mCurLoginMode.mType);//传入登陆账户类型
            lgUserObj.put("JYLX",""+user.mHostType);
            lgUserObj.put("LOGINYYB",""+user.mVirtualYybId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //发送带签名的状态查询
        tdxAppFuncs.getInstance().GetRootView().QueryJyZhBd(szType, user.mstrTdxId, "" + user.mQsid,""+user.mYybId,lgUserObj.toString(), ja.toString(),
                szSignCode,"1",null,null);
    }

    /**
     * Shareholders are added only when the user is credit or the row is not credit-flagged, and a
     * row with the same code and domain as an existing one is skipped.
     */
    public void ProcessGgtGdcx(String sessionID,JIXCommon json)
    {
        tdxV2JyUserInfo user = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(sessionID);
        if(user == null)
            return;

        int bTotalReturn = json.GetTotalReturn();
        json.MoveToFirst();
        for(int i = 1 ; i< bTotalReturn +1 ;i ++)
        {
            json.MoveToLine(i);

            tdxV2JyUserInfo.JyGdInfo gdInfo = user.NewJyGdInfo();
            gdInfo.mstrGddm = json.GetItemValueFromID(123);
            gdInfo.mstrGdmc = json.GetItemValueFromID(124);
            gdInfo.mGddomain = json.GetItemLongValueFromID(125);
            gdInfo.mstrZjzh = json.GetItemValueFromID(121);
            gdInfo.mstrXwdm = json.GetItemValueFromID(173);
            gdInfo.mZzhbz = json.GetItemLongValueFromID(246);
            gdInfo.mstrZfsm = json.GetItemValueFromID(1213);
            gdInfo.SetDomain(gdInfo.mGddomain);

            int isxyFlag = json.GetItemLongValueFromID(281);
            //如果是信用帐户的港股通股东
            if(user.mHostType == 1 || isxyFlag != 1)
            {
                boolean bSame = false;
                for(int j=0; j<user.GetGdInfoNum(); ++j)
                {
                    tdxV2JyUserInfo.JyGdInfo smallInfo = user.GetGddmInfoByNo(j);
                    if(smallInfo == null)
                        continue;
                    if(gdInfo.mstrGddm.equals(smallInfo.mstrGddm) && gdInfo.mGddomain == smallInfo.mGddomain)
                    {
                        bSame = true;
                        break;
                    }
                }

                //有相同帐户不再添加
                if(!bSame)
                    user.AddJyGdInfo(gdInfo);
            }

        }

        //没有股东时添加一个空股东
        if(user.GetGdInfoNum() == 0)
        {
            tdxV2JyUserInfo.JyGdInfo gdInfonulll = user.NewJyGdInfo();
            user.AddJyGdInfo(gdInfonulll);
        }


        // The empty placeholder added above keeps the shareholder list from being empty when the
        // post-login steps begin.
        ProcessLoginSucMsg(sessionID, user);

        if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT", 1) == 1 &&
                tdxAppFuncs.getInstance().GetMsgServiceManager() != null &&
                tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null &&
                tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk() &&
                ((V2JyLoginDialog)mV2JyView).CheckJyzhBd() &&
                (mCfgBindPhone == 0 || mCfgRemenberZh == 1))
            ReqApplySso(user);
    }

    /**
     * Escaped sequences are replaced with "\r\n" first, so "\n" does not split them; "a\r\nb"
     * written with literal backslashes becomes a real line break, and "\t" becomes four spaces.
     */
    private void LoginSuc()
    {
        //弹出登录返回信息框
        if(mstrRetInfo != null && !mstrRetInfo.isEmpty() && mPopaleRtafterLogin == 0)
        {
            mstrRetInfo = mstrRetInfo.replace("\\r\\n","\r\n");
            mstrRetInfo = mstrRetInfo.replace("\\n","\r\n");
            mstrRetInfo = mstrRetInfo.replace("\\t","    ");
            mV2JyView.tdxMessageBox(mstrRetInfo, 10);
        }

        mV2JyView.SetViewInfo(FLAG_DISMISSDLG, null);
        mV2JyView.SetViewInfo(FLAG_LOGINSUC, null);
    }

    private void SetMsgToJniLoginSuc(String sessionname, tdxV2JyUserInfo userinfo)
    {
        // The current session is always switched; the notifications below need trade info, login
        // mode and selection, and are skipped for host 99 or when remember-account is on but
        // CheckJyzhBd fails.
        tdxJyInfo.mTdxJyInfoMan.SetCurSessionName(sessionname);

        if(mQsTradeInfo != null
                && mQsTradeInfo.mCurLoginMode != null
                && mTdxCurSelQsInfo != null)
        {

            if( mHostType == 99 )
                return;

            if(mCfgRemenberZh == 1 && mV2JyView instanceof V2JyLoginDialog && !((V2JyLoginDialog)mV2JyView).CheckJyzhBd())
                return;

            tdxParam param = new tdxParam();
            // Parameter slots hold session, login type, typed account, host type mask, branch,
            // broker and customer id, plus two "0" values, in the order the view reads them.
            param.setTdxParam(0, 3, sessionname);
            param.setTdxParam(1, 0, ""+mQsTradeInfo.mCurLoginMode.mType);

            param.setTdxParam(2, 3, mstrYhm);//输入的用户名
            param.setTdxParam(3, 0, ""+ConverHosttypeMask(mHostType));

            param.setTdxParam(4, 0, "0");

            param.setTdxParam(5, 0, ""+mTdxCurSelQsInfo.mYybid);
            param.setTdxParam(6, 0, ""+mTdxCurSelQsInfo.mQsid);

            param.setTdxParam(7, 3, userinfo.mstrTdxId);//输出的用户名
            param.setTdxParam(8, 0, "0");
            mV2JyView.OnViewNotify(16385, param);

            tdxAppFuncs.getInstance().SetCurQsID(mTdxCurSelQsInfo.mQsid);
            //登录成功，发送通知
            JSONObject json1 = new JSONObject();
            try {
                json1.put("AccountType", userinfo.mDlzhlb) ;
                json1.put("BranchID", mTdxCurSelQsInfo.mYybid);
                json1.put("HostType", userinfo.mHostType);
                json1.put("InputZH", userinfo.mstrDlzh);
                json1.put("KHH", userinfo.mstrTdxId);
                json1.put("QSID", mTdxCurSelQsInfo.mQsid);
                json1.put("SessionID", sessionname);

                JSONArray listzh = new JSONArray();
                if(userinfo.mListZjzhInfo != null)
                {
                    for(int i = 0; i < userinfo.mListZjzhInfo.size(); i ++)
                    {
                        listzh.put(userinfo.mListZjzhInfo.get(i).szZjzh);
                    }
                }

                json1.put("ZJZH" , listzh);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            tdxAppFuncs.getInstance().SendSubscribeNotification("TdxTradeLoginOKMSG",json1.toString());

            //发送当前交易帐号登陆成功信息
            tdxAppFuncs.getInstance().SendSubscribeNotification("TdxTradeCurAccLoginOKMSG",json1.toString());
        }
    }

    /**
     * Each setter packs its strings into a tdxParam and posts the matching LOGINMSG code to the
     * view with a zero delay argument.
     */
    public void SetZhlx(int zhlx, String szZhlxmc)
    {
        tdxParam param = new tdxParam();
        param.setTdxParam(0, 3, szZhlxmc);
        param.setTdxParam(1,3,""+zhlx);
        mV2JyView.onNotify(LOGINMSG_SETZHLX, param, 0L);
    }

    public void SetYhm(String szYhmc)
    {
        tdxParam param = new tdxParam();
        param.setTdxParam(0,3,szYhmc);
        mV2JyView.onNotify(LOGINMSG_SETYHM, param, 0L);
    }

    public void SetQsInfo(String szQsmc, String szYybmc, String szQsHtml, String nQsid)
    {
        tdxParam param = new tdxParam();
        param.setTdxParam(0,3,szQsmc);
        param.setTdxParam(1,3,szYybmc);
        param.setTdxParam(2,3,szQsHtml);
        param.setTdxParam(3,3,nQsid);
        mV2JyView.onNotify(LOGINMSG_SETQSINFO, param, 0L);
    }

    public void SetYyb(String szYybmc)
    {
        tdxParam param = new tdxParam();
        param.setTdxParam(0,3,szYybmc);
        mV2JyView.onNotify(LOGINMSG_SETYYB, param, 0L);
    }

    /**
     * 验证方式
     */
    public void SetVerify(int mVerifyFlag, String szVerifymc)
    {
        tdxParam param = new tdxParam();
        param.setTdxParam(0,3,""+mVerifyFlag);
        param.setTdxParam(1,3,szVerifymc);
        mV2JyView.onNotify(LOGINMSG_SETVERIFY, param, 0L);
    }

    /**
     * Resets broker to "0" and account type to -1, so the form shows no selection until a setter
     * fills it.
     */
    public void ClearLoginCtrl()
    {
        SetQsInfo("", "", "", "0");
        SetYyb("");
        SetYhm("");
        SetZhlx(-1,"");
    }

    /**
     * True only for a non-null, non-empty account string.
     */
    public boolean IsDlzhUseful(String dlzh)
    {
        return !(dlzh == null || dlzh.length() == 0 || dlzh.isEmpty());
    }

    public void ProcessDialogClick(tdxParam param)
    {
        if(param == null)
            return;

        // Parameter 0 is the dialog id and parameter 1 the button; parseInt-style conversion
        // throws on non-numeric values.
        int dialogid = Integer.valueOf(param.getParamByNo(0));
        int iresult = Integer.valueOf(param.getParamByNo(1));

        if(iresult == 1) //点击确定
        {
            switch (dialogid)
            {
                case DLG_YDLTS:
                {
                    // With JYLOGINEDTSFLAG on, confirming the already-logged-in notice makes that
                    // existing session current and closes the dialog.
                    if(tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(mV2JyView.GetCurJyQsID(),"JYLOGINEDTSFLAG",0) == 1){
                        String szSessionName = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(mstrYhm, mTdxCurSelQsInfo.mQsid, mTdxCurSelQsInfo.mYybid, mHostType);
                        tdxJyInfo.mTdxJyInfoMan.SetCurSessionName(szSessionName);

                        if(mV2JyView != null && mV2JyView instanceof V2JyLoginDialog)
                            ((V2JyLoginDialog) mV2JyView).CloseDialog();
                    }
                }
                break;
                case DLG_MAXLOGINTRADEACC:
                {
                    if(mV2JyView != null && mV2JyView instanceof V2JyLoginDialog)
                        ((V2JyLoginDialog) mV2JyView).CloseDialog();
                }
                break;
                case DIALOG_FXTS:
                {
                    // Agreeing to the risk notice sends the login; the flag is cleared after so a
                    // later OK can show the notice again.
                    loginJy();
                    mbFxtsDlgShown = false;
                }
                break;
                case DIALOG_FXTSNOCP:
                {
                    // The one-button risk prompt continues to the agreement check when
                    // DLXSXGXYQSTS is on, else finishes the login.
                    if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("DLXSXGXYQSTS", 0) == 1){
                        ReqZhztbz140("11", FLAG_XGXYQSTS);
                    }else{
                        LoginSuc();
                    }
                }
                break;
                case DIALOG_FXCP:
                {
                    // Starting the assessment finishes the login first, then opens the assessment
                    // page; declining only finishes the login.
                    LoginSuc();
                    GoFxpc();
                }
                break;
                default:
                    break;
            }
        }
        else if(iresult == 2) //点击取消
        {

            switch (dialogid)
            {
                case DIALOG_FXTS:
                {
                    mbFxtsDlgShown = false;
                }
                break;
                case DIALOG_FXCP:
                {
                    LoginSuc();
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Only the first config that applies runs, in this order: status for ordinary, status for
     * credit, bill, agreement, lottery result; with none set, LoginSuc is called at once.
     */
    public void ProcessLoginSucMsg(String sessionID, tdxV2JyUserInfo user)
    {
        SetMsgToJniLoginSuc(sessionID, user);

        tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();

        if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("DLXSZHZTBZ", 0) == 1 && mHostType == 0)
        {
            ReqZhztbz140();
        }
        else if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("XYDLXSZHZTBZ", 0) == 1 && mHostType == 1)//信用风险是否需要测评
        {
            ReqZhztbz140();
        }
        else if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("DLXSDZD", 0) == 1)
        {
            ReqDZD122();
        }
        else if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("DLXSXGXYQSTS", 0) == 1)
        {
            ReqZhztbz140("11", FLAG_XGXYQSTS);
        }
        else if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("DLXGSGZQCX", 0) == 1)//登陆是否需要中签查询
        {
            ReqZhztbz140("2", FLAG_DLXGSGZQCX, "40");
        }
         else{
            LoginSuc();
        }
    }

    public void ProcessHqzhztbz(JIXCommon json)
    {
        json.MoveToFirst();

        // Status field 1223 values 0, 3 and 2 show a configured or default prompt about the risk
        // assessment; FXTSSKIP 0 gives the two-button DIALOG_FXCP, otherwise the one-button
        // DIALOG_FXTSNOCP, and other values finish the login.
        int nzhzt = json.GetItemLongValueFromID(1223);
        if(nzhzt == 0)
        {
            String szCfgTs = tdxAppFuncs.getInstance().GetQsCfgStringFrame("WPCFXTS", "");
            String szzhts = szCfgTs.isEmpty() ?
                    "尊敬的投资者，您尚未进行风险承受能力等级测评，为了更好的保护您的投资权益，请您尽快完成投资者适当性评估调查，谢谢！" : szCfgTs;
            int bShowFxtsSkip = tdxAppFuncs.getInstance().GetQsCfgIntFrame("FXTSSKIP", 0);
            if (bShowFxtsSkip == 0) {
                mV2JyView.tdxMessageBox(DIALOG_FXCP, "提示", szzhts, "开始测评", "稍后测评");
            } else {
                mV2JyView.tdxMessageBox(DIALOG_FXTSNOCP, "提示", szzhts, "确定", null);
            }
        }
        else if(nzhzt == 3)
        {
            String szCfgTs = tdxAppFuncs.getInstance().GetQsCfgStringFrame("GQFXTS", "");
            String szzhts = szCfgTs.isEmpty() ?
                    "尊敬的投资者，您的风险等级已经过期，为了更好的保护您的投资权益，请您尽快重新完成投资者适当性评估调查，谢谢！" : szCfgTs;
            int bShowFxtsSkip = tdxAppFuncs.getInstance().GetQsCfgIntFrame("FXTSSKIP", 0);
            if (bShowFxtsSkip == 0) {
                mV2JyView.tdxMessageBox(DIALOG_FXCP, "提示", szzhts, "开始测评", "稍后测评");
            } else {
                mV2JyView.tdxMessageBox(DIALOG_FXTSNOCP, "提示", szzhts, "确定", null);
            }
        }
        else if(nzhzt == 2)
        {
            String szCfgTs = tdxAppFuncs.getInstance().GetQsCfgStringFrame("JGQFXTS", "");
            String szzhts = szCfgTs.isEmpty() ?
                    "尊敬的投资者，您的风险等级即将过期，为了更好的保护您的投资权益，请您尽快重新完成投资者适当性评估调查，谢谢！" : szCfgTs;
            int bShowFxtsSkip = tdxAppFuncs.getInstance().GetQsCfgIntFrame("FXTSSKIP", 0);
            if (bShowFxtsSkip == 0) {
                mV2JyView.tdxMessageBox(DIALOG_FXCP, "提示", szzhts, "开始测评", "稍后测评");
            } else {
                mV2JyView.tdxMessageBox(DIALOG_FXTSNOCP, "提示", szzhts, "确定", null);
            }
        }
        else
        {
            LoginSuc();
        }
    }

    /**
     * A result other than 1 asks the user to sign, using text from field 1227; both buttons finish
     * the login, and button 1 also opens the URL from field 251.
     */
    public void ProcessXgxyqstscx(JIXCommon json)
    {
        int nResult = json.GetItemLongValueFromID(1223);
        final String szUrl = json.GetItemValueFromID(251);
        if(nResult != 1)
        {
            final String szParam = json.GetItemValueFromID(1227);
            mV2JyView.tdxMessageBox(DIALOG_XGXYTS, "提示", szParam, "现在签署", "稍后签署", new UIDialogBase.tdxDialogClickListener() {
                public void OnClickBtn(int nClickBtnID) {
                    switch(nClickBtnID)
                    {
                        case 1:
                        {
                            LoginSuc();
                            GoXgxyqs(szUrl);
                        }
                        break;
                        case 2:
                            LoginSuc();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        else
        {
            LoginSuc();
        }
    }

    /**
     * A non-empty result text is shown, and any button finishes the login; with none, login
     * finishes at once.
     */
    public void ProcessXgsgzqcx(JIXCommon json)
    {
        String strInfo = json.GetItemValueFromID(149);
        if(!TextUtils.isEmpty(strInfo))
        {
            mV2JyView.tdxMessageBox(DIALOG_XGZQCX, "中签提示", strInfo, "确定", "取消", new UIDialogBase.tdxDialogClickListener() {
                public void OnClickBtn(int nClickBtnID) {
                    LoginSuc();
                }
            });
        }
        else
        {
            LoginSuc();
        }
    }

    /**
     * Reads rows 1 to 599 regardless of the real count and joins each non-empty field 149 with a
     * line break; the login is finished before the bill is shown.
     */
    public void ProcessDZD(JIXCommon json)
    {
        json.MoveToFirst();
        int nrowNum = 600;
        int nColRow = 0;
        String szMsgInfo = "";

        for(nColRow = 1;nColRow < nrowNum ;nColRow++)
        {
            json.MoveToLine(nColRow);

            String szHang = json.GetItemValueFromID(149);
            if ( szHang != null && szHang.length() > 0)
                szMsgInfo = szMsgInfo + szHang + "\r\n";
        }

        LoginSuc();
        mV2JyView.tdxMessageBox(0, "账单", szMsgInfo, "确定", null);
    }
    //风险
    public void GoFxpc()
    {
        // A configured assessment URL wins over the built-in relative page; the bundle marks it as
        // a web page for JyFuncManage.
        String szurl = tdxAppFuncs.getInstance().GetQsCfgStringFrame("FXCPZDYURL", "");
        if(szurl == null || szurl.length() <= 0)
        {
            szurl = "jyhtml/works/kfsjj/jjfxcslcp.html";
        }
        Bundle b = new Bundle();
        b.putBoolean("fromweb",true);
        b.putString("name", "风险评测");
        b.putString("webpage", szurl);
        b.putString("param1", "0");

        new JyFuncManage(mContext).ProcessJyAction("0", szurl, b);
    }

    public void GoXgxyqs(String szurl)
    {
        V2JyXgxyqsView dlg = new V2JyXgxyqsView(mContext);
        Bundle b=new Bundle();
        b.putString("webpage", szurl);
        dlg.setBundleData(b);
        dlg.showDialog();
    }

    /**
     * Quits the current user's session if any and switches the bottom bar to the "SY" tab.
     */
    public void TcJy()
    {
        tdxV2JyUserInfo userinfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        if( userinfo != null)
            tdxJyInfo.mTdxJyInfoMan.QuitSession(userinfo.mstrSessionName);

        UIBottomBar uibottombar = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();
        if(uibottombar != null)
        {
            uibottombar.OnClickBtn("SY");
        }
    }

    @Override
    public void SetUseTxmmFlag(int nFlag) {
        if (nFlag == 0)
            mbUseTxmm = false;
        else
            mbUseTxmm = true;
    }

    //获取当前券商下指定交易类型的关联账户
    private ArrayList<tdxUserRecored.UserInfo> GetYhtGlzhList(int hosttype)
    {
        ArrayList<JyGlUserInfo> userlist = tdxAppFuncs.getInstance().GetRootView().GetJyGlUserList();
        if(userlist == null)
            return null;

        ArrayList<tdxUserRecored.UserInfo> listGluser = new ArrayList<>(0);
        for(int i = 0; i < userlist.size(); i++)
        {
            if(hosttype == userlist.get(i).mJylx && userlist.get(i).mQsid == tdxAppFuncs.getInstance().GetCurQsID())
            {
                JyGlUserInfo jyglusr = userlist.get(i);
                tdxUserRecored.UserInfo user = new tdxUserRecored.UserInfo();
                user.nDlfs = jyglusr.mJylx;
                user.nQsid = jyglusr.mQsid;
                user.nDlyybid = jyglusr.mYybid;
                user.szDlzh = jyglusr.mszDlzh;
                user.szKhh = jyglusr.mszKhh;
                user.nDllx = jyglusr.mZhlb;
                listGluser.add(user);
            }
        }

        if(listGluser.size() == 0)
            return null;

        return listGluser;
    }

    //合并本地帐户和关联帐户(关联帐户不在本地列表中的添加到本地列表)
    private ArrayList<tdxUserRecored.UserInfo> mergeUserInfoList(int hosttype, ArrayList<tdxUserRecored.UserInfo> listUserRecored)
    {
        ArrayList<tdxUserRecored.UserInfo> listGluser = GetYhtGlzhList(hosttype);
        if(listGluser != null)
        {
            ArrayList<tdxUserRecored.UserInfo> listAll = listUserRecored;
            for(int i = 0; i < listGluser.size(); i++)
            {
                tdxUserRecored.UserInfo gluser = listGluser.get(i);
                boolean bFound = false;
                if(listAll != null)
                {
                    for(int j = 0; j < listAll.size(); j++)
                    {
                        tdxUserRecored.UserInfo localuser = listAll.get(j);
                        if(gluser.nQsid == localuser.nQsid && gluser.szDlzh.equals(localuser.szDlzh))
                        {
                            bFound = true;
                            break;
                        }
                    }
                }
                else
                {
                    listAll = new ArrayList<>();
                }

                if(!bFound)
                    listAll.add(gluser);
            }
            listUserRecored = listAll;
        }

        return listUserRecored;
    }

    private void SetEditViewQuestFocus(View view)
    {
        if(view != null)
        {
            view.requestFocus();//进行焦点获取

            // tdxEditText fields also get the app keyboard shown.
            if(view instanceof tdxEditText)
            ((tdxEditText) view).ShowKeyBoard(true);//显示键盘
        }
    }

    //解除交易账号的绑定
    private void UntieJyZh(tdxUserRecored.UserInfo userInfo)
    {
        // Sends the unbind with mode "0" and key SM_UIJYZHGLVIEW_OFF_CONNECT, which OnRecTqlData
        // handles; any exception is only printed.
        try {
            ZhConnectSID connectSID = new ZhConnectSID();
            connectSID.mJYLX = userInfo.nDlfs;
            connectSID.mQSID = userInfo.nQsid;
            connectSID.mZHLB = userInfo.nDllx;
            connectSID.mszDLZH = userInfo.szDlzh;
            connectSID.mLoginYyb = userInfo.nDlyybid;
            tdxAppFuncs.getInstance().GetRootView().QueryJyZhBd(AccountManageUtil.getAtypeByZhlb(userInfo.nDlfs), userInfo.szKhh, "" + userInfo.nQsid,
                    "" + userInfo.nDlyybid, connectSID.GetZhConnectSID(), "", "", "0", "SM_UIJYZHGLVIEW_OFF_CONNECT",
                    tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //请求校验认证口令
    private void ReqVerifyPassword(tdxV2JyUserInfo userinfo)
    {
        if(userinfo == null)
            return;

        if(mV2JyView.GetCtrlStrByView(VID_YZFS) == null)
            return;

        tdxV2ReqParam param = new tdxV2ReqParam();
        param.SetParam(120, userinfo.mstrTdxId);
        param.SetParam(134, userinfo.GetJymm(mContext));
        param.SetParam(1202, "ACL.checkuser");
        param.SetParam(1228, "2");

        JSONObject verifyObj = new JSONObject();
        try {
            verifyObj.put("InputZH", userinfo.mstrTdxId);
            if(mQsTradeInfo != null && mQsTradeInfo.mCurLoginMode != null)
                verifyObj.put("InputZHLB", "" + mQsTradeInfo.mCurLoginMode.mType);
            verifyObj.put("YWLX", 0);
            verifyObj.put("AuthType", 2);
            verifyObj.put("AuthInfo", ((EditText) mV2JyView.GetCtrlStrByView(VID_YZFS)).getText().toString());
            verifyObj.put("MobileMachineInfo", tdxAppFuncs.getInstance().genMachineInfo(userinfo.mstrTdxId, mstrYhmm));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray data = new JSONArray();
        data.put(verifyObj);
        param.SetParam(1227, data.toString());

        tdxJyTCFullReq.SendReq(this, userinfo.mstrSessionName, 5010, FLAG_VERIFY_PAWW, param);
    }

    private void ProcessVerifyPassword(String sessionID, JIXCommon json)
    {
        tdxV2JyUserInfo user = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(sessionID);
        if(user == null)
            return;

        json.MoveToFirst();
        String szJsonInfo = json.GetItemValueFromID(1227);
        try {
            // Each replace turns a pair of backslashes into one, and it runs twice, so four become
            // one before parsing.
            String szData = szJsonInfo.replace("\\\\", "\\").replace("\\\\", "\\");
            String szItem = new JSONArray(szData).optString(0, "");
            JSONArray result = new JSONArray(szItem);
            // The inner array is [code, text]; a missing code reads as -1, and any nonzero code
            // ends the session with the text converted by ConvertJT2FT.
            int nRet = result.optInt(0, -1);
            String szRetInfo = result.optString(1, "");
            if(nRet != 0)
            {
                mV2JyView.tdxMessageBox(tdxAppFuncs.getInstance().ConvertJT2FT(szRetInfo));
                mV2JyView.SetViewInfo(FLAG_ERR, szRetInfo, null);
                mtdxSessionMgrProtocol.QuiteSession(sessionID);
                tdxJyInfo.mTdxJyInfoMan.RemoveTdxV2JyUserInfo(sessionID);
                return;
            }

            //使用默认口令时提示修改
            String szVerifyKey = ((EditText) mV2JyView.GetCtrlStrByView(VID_YZFS)).getText().toString();
            // Only a warning is shown for the default key, and the login still continues.
            if(!TextUtils.isEmpty(szVerifyKey) && szVerifyKey.equals(mDefaulTverifykey))
            {
                mV2JyView.tdxMessageBox(tdxAppFuncs.getInstance().ConvertJT2FT("您使用的是默认的认证口令登陆,为了您交易的安全请修改认证口令重新登陆"));
            }

            if(0 < tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYDZHYKT",0))
            {
                ReqDzhyCx(sessionID,9);
            }
            else
            {
                ReqGdxx(user);
            }
        } catch (JSONException e) {
            mV2JyView.tdxMessageBox(tdxAppFuncs.getInstance().ConvertJT2FT("口令校验解析错误."));
            mV2JyView.SetViewInfo(FLAG_ERR, "口令校验解析错误.", null);
            mtdxSessionMgrProtocol.QuiteSession(sessionID);
            tdxJyInfo.mTdxJyInfoMan.RemoveTdxV2JyUserInfo(sessionID);
            e.printStackTrace();
        }
    }

    public UIJyXzVerify.VerifyInfo GetVerifyMode()
    {
        return mVerifyMode;
    }

    /**
     * Ends and removes the session of the attempt in progress; without one it does nothing.
     */
    public void RemoveSession()
    {
        if(TextUtils.isEmpty(mstrCurSessionName))
            return;

        mtdxSessionMgrProtocol.QuiteSession(mstrCurSessionName);
        tdxJyInfo.mTdxJyInfoMan.RemoveTdxV2JyUserInfo(mstrCurSessionName);
    }

    /**
     * Host types 0 to 4 map to 1 << hosttype (1, 2, 4, 8, 16); any other value, such as 99, is
     * returned unchanged.
     */
    public static int ConverHosttypeMask(int hosttype)
    {
        if(hosttype == 0)
            return 1;   //普通交易
        else if(hosttype == 1)
            return 2;   //信用交易
        else if(hosttype == 2)
            return 4;   //期货交易
        else if(hosttype == 3)
            return 8;   //港股
        else if(hosttype == 4)
            return 16;
        else
            return hosttype;
    }

    //根据交易类型获取交易类型说明
    public static String GetJyLxSmByJylx(int jylx)
    {
        switch (jylx)
        {
            case 0: //普通交易
                return "普通";
            case 1: //信用交易
                return "信用";
            case 2: //期货交易
                return "期货";
            case 3: //港股
                return "港股";
        }
        return "";
    }

    /**
     * Only login types 8, 9 and 50 have names; any other type gets an empty string.
     */
    public static String GetZhlxName(int zhlxb)
    {
        if(zhlxb == 8)
            return "资金账号";
        if(zhlxb == 9)
            return "客户号";
        if(zhlxb == 50)
            return "手机号";

        return "";
    }
}
