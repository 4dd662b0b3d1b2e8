/*
 * Registers the trading module's view classes and menu functions with the framework, then answers
 * the framework's string-keyed requests in three dispatchers. tdxQueryModuleInfo reports state
 * about the current trade account, tdxSetModuleActions performs actions such as switching account
 * type, quitting sessions, opening the keyboard search dialogs or starting a login, and
 * tdxSetModuleWebCall serves calls from web pages and returns results through the supplied
 * callback. Nearly every branch reads or changes the shared account manager
 * tdxJyInfo.mTdxJyInfoMan, and an unrecognised key falls through to "#NoProcess#". tdxModuleInit
 * must run first, because it sets the context, cluster ids, user record and login-in-progress map
 * that later handlers dereference. The class also receives session connection events and trade
 * login results, and re-launches login when the current session is dropped with certain codes.
 */
package com.syvitix.tdxJyFramingModule;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.ITdxUIViewBase;
import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxFWRootView;
import com.syvitix.AndroidCore.tdxJsonJx;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.AndroidCore.tdxT2EEReuslt;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.DialogView.JyWtQrMsgDialog;
import com.syvitix.DialogView.WebViewDialog;
import com.syvitix.DialogViewV2.V2JyLoginDialog;
import com.syvitix.DialogViewV2.V2JyLoginDialogDqs;
import com.syvitix.DialogViewV2.V2JyLoginSilence;
import com.syvitix.DialogViewV2.V2LockJyDialog;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.JyGgqqView.UIGgqqViewJy;
import com.syvitix.JyGgqqView.V2JyGgqqUtil;
import com.syvitix.JyHqViewV2.JyMobileFst;
import com.syvitix.JyViewV3.ChooseQSView;
import com.syvitix.JyViewV3.JyUISearchGgView;
import com.syvitix.JyViewV3.UIJymxView;
import com.syvitix.JyViewV3.UITdxZdyGuideViewJy;
import com.syvitix.JyViewV3.UITdxZdyListViewJy;
import com.syvitix.JyViewV3.V2JySdxCtroller;
import com.syvitix.JyViewV3.V3JyLJSZGhView;
import com.syvitix.JyViewV3.V3JyModifyPasswordView;
import com.syvitix.View.UITdxFrameSecView;
import com.syvitix.View.UIXySearchGgView;
import com.syvitix.View.tdxWebJySearchGgSellView;
import com.syvitix.View.tdxWebJySearchGgView;
import com.syvitix.View.tdxWebKeyBoardDialog;
import com.syvitix.View.tdxWebKeyBoardSellDialog;
import com.syvitix.javaControl.JyDropListPopupWindow;
import com.syvitix.javaControlV3.JyLx;
import com.syvitix.jyView.AccountManageUtil;
import com.syvitix.jyView.UIJyDlzhglViewEx;
import com.syvitix.jyView.UIJyMcDmSearchView;
import com.syvitix.jyView.UIJySwitchAccPopWindow;
import com.syvitix.jyView.UIJyXzqsView;
import com.syvitix.jyView.UIJyXzyybView;
import com.syvitix.jyView.UIJyzhglGjglView;
import com.syvitix.jyView.UIJyzhglViewEx;
import com.syvitix.jyView.UiJyHkSwitchAccPopWindow;
import com.syvitix.jyViewV2.CfgDefine.tdxV2QsTradeInfo;
import com.syvitix.jyViewV2.V2JyDfxgmmView;
import com.syvitix.jyViewV2.V2JyLoginViewCtroller;
import com.syvitix.jyViewV2.V2JyMcCxView;
import com.syvitix.jyViewV2.V2JyXgmmView;
import com.syvitix.jyViewV2.tdxV2JyGdInfoReq;
import com.syvitix.jyViewV2.tdxV2JySendData;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.jyViewV2.tdxV2JyUtil;
import com.syvitix.jyViewV2.tdxV2LJSZView;
import com.syvitix.jyViewV2.tdxV2LJSZViewEx;
import com.syvitix.jyViewV2.tdxV2SelQsInfo;
import com.syvitix.jyViewV2.tdxZTMFAYZView;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxJyInfo.tdxUserRecored;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.JyGlUserInfo;
import com.syvitix.tdxUtil.QsID;
import com.syvitix.tdxUtil.TradeAccountProtection;
import com.syvitix.tdxUtil.ZhConnectSID;
import com.syvitix.tdxUtil.tdxResultInfoUtil;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.tdxcfg.tdxTaapiCfgProcess;
import com.syvitix.tdxcfg.tdxTaapiCluster;
import com.syvitix.toolbar.UIPhoneTopBarV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;
import com.syvitix.tdxJyInfo.V2UIViewDef;

/**
 * Besides the module interface, this object receives session connection changes in OnTdxTxConn and
 * trade login results in onTdxJyLoginResult. The connection role only works after
 * RegistSessionConn(this), which the SetTaapiBalance and SetSessionPolicy web calls perform the
 * first time they run.
 */
public class tdxJyFramingModuleInterface implements tdxModuleInterface,
                                         tdxTxInterface.tdxJyLoginResultListener, tdxTxInterface.tdxTxOnConnListener
{
  /**
   * Maps a session name to the System.currentTimeMillis() value at which its silent login started.
   * It is read and written only inside the synchronized IsInLoginning and RemoveLoginingFlag. It
   * is created in tdxModuleInit, so it is null until the module is initialised.
   */
  private HashMap<String, Long> mInLoginingSessionMap; //正在登录的标志 过滤重复操作

  /**
   * JAMSG_DELJYZH works out to 0x1000 + 1 = 0x1001. It is sent to the root view's OnViewNotify
   * with the session name in parameter slot 0 to delete one saved trade account.
   */
  private final static int JAMSG_BASE = 0x1000;
  private final static int JAMSG_DELJYZH = JAMSG_BASE+1; //删除交易账号

  /**
   * Starts as the context passed to tdxModuleInit. The CopyFileFinish action replaces it with the
   * main activity when one exists.
   */
  private Context mContext;
  private ITdxAppCoreInterface mTdxAppCoreIn;

  /**
   * The dialog is cached and reused between calls. In SDK mode 3 a new dialog is built on every
   * call instead.
   */
  private tdxWebKeyBoardDialog tdxWebDialog = null;            // 交易键盘精灵弹框

  private tdxWebKeyBoardSellDialog tdxWebSellDialog = null;    // 交易卖出键盘精灵弹框

  /**
   * Built lazily by initV3WeexJyViewBase. Every web call that uses it must call that method first,
   * or it is still null.
   */
  private V3WeexJyViewBase mV3WeexJyViewBase = null;      //为了java直接 调用

  /**
   * Created in tdxModuleInit and used by tdxSetUserRecored. It is reloaded from storage before
   * each use, so records saved elsewhere are seen.
   */
  private tdxUserRecored mtdxUserRecord = null;

  /**
   * A second record holder, created on first use by the tdxDelUserRecored and tdxGetUserRecored
   * web calls and reloaded on every later call.
   */
  private tdxUserRecored mTdxUserRecored = null;

  private tdxTaapiCfgProcess mTdxTaapiCfgProcess = null;

  /**
   * Starts as "100". It becomes "400" when IsLevel2Login() is positive during GetTaapiXML or
   * SetTaapiBalance, and no code here sets it back.
   */
  private String mstrHqCulsterID = "100";    //行情集合id

  /**
   * Filled in tdxModuleInit from the QSID config value with a suffix: for a QSID of 123 this is
   * "1231", and mXyClusterId is "1232". With no QSID configured they become "01" and "02".
   */
  private String mPtClusterId = "";   //普通交易id
  private String mXyClusterId = "";   //信用交易id

  /**
   * Fetched lazily from tdxTx.mtdxTxEngine by the balance web calls and by ResetZZBalance. Code
   * paths that use it must fetch it first.
   */
  private tdxSessionMgrProtocol mTdxSessionMgrProtocol = null;

  /**
   * A single slot. Each successful SetSessionPolicy for cluster "100" or "400" overwrites it, and
   * OnTdxTxConn forwards only "HQSession" state changes to it.
   */
  private tdxZzszTxOnConnListener mtdxZzszTxOnConnListener = null;    //zzsz 建立连接监听

  /**
   * Debounce flag for the keyboard search dialogs in SDK mode 3. It stays true for 1500 ms after a
   * dialog opens, and calls made in that window are swallowed.
   */
  private boolean mSearchDialogOpenFlag = false;                      //搜索键盘精灵是否已经弹出

  //模块初始化
  @Override
  public void tdxModuleInit(ITdxAppCoreInterface TdxAppCoreIn, Context context)
  {
    mContext = context;
    mTdxAppCoreIn = TdxAppCoreIn;
    // Registers this object under the key "tdxJyFramingModule" before any view is registered. From
    // then on the framework can route queries, actions and web calls here.
    tdxAppFuncs.getInstance().RegiterModuleInterface("tdxJyFramingModule",this);

    //注册交易登陆
    UIViewManage.RegisterClass(UIViewDef.UIVIEW_JYVIEW_LOGIN, V2JyLoginDialog.class);
    // Each RegisterClass maps a view id to the class the view manager creates for it.
    // UIVIEW_JYVIEW_LOGIN and UIVIEW_VIEW_ZZLJSZ are registered again later, by CopyFileFinish and
    // by ResetZZBalance, with other classes.
    UIViewManage.RegisterClass(UIViewDef.UIVIEW_DIALOG_LOCKJY,V2LockJyDialog.class);
    UIViewManage.RegisterClass(UIViewDef.UIVIEW_DIALOG_WEBVIEW, WebViewDialog.class);
    UIViewManage.RegisterClass(UIViewDef.UIVIEW_DIALOG_JYWTQR,JyWtQrMsgDialog.class);
    //注册 查询功能
    UIViewManage.RegisterClass(UIViewDef.UIVIEW_JYVIEW_XZQSINFO, UIJyXzqsView.class);
    UIViewManage.RegisterClass(UIViewDef.UIVIEW_JYVIEW_XZYYB,UIJyXzyybView.class);
    UIViewManage.RegisterClass(UIViewDef.UIVIEW_JYVIEW_MCCX,UIJyMcDmSearchView.class);
    UIViewManage.RegisterClass(UIViewDef.UIVIEW_V2JY_MCCX,V2JyMcCxView.class);
    UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_YHTJYZHGL,UIJyzhglViewEx.class);
    UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_DLJYZHGL,UIJyDlzhglViewEx.class);
    UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_ZZLJSZ,tdxV2LJSZView.class);
    UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_YHTJYZHGLGJGL, UIJyzhglGjglView.class);
    UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_ZDYLISTVIEW_JY,UITdxZdyListViewJy.class);
    UIViewManage.RegisterClass(UIViewDef.UIVIEW_V2JY_JYMOBILEFST,JyMobileFst.class);
    UIViewManage.RegisterClass(UIViewDef.UIVIEW_JYVIEW_XGMM,V2JyXgmmView.class);
    UIViewManage.RegisterClass(V2UIViewDef.UIVIEW_JYVIEW_XYRZBUY, UIXySearchGgView.class);   //融券搜索
    UIViewManage.RegisterClass(V2UIViewDef.UIVIEW_JYVIEW_GGQQTPRICELIST, UIGgqqViewJy.class);
    UIViewManage.RegisterClass(UIViewDef.UIVIEW_V2_JYVIEW_SEARCHGG,JyUISearchGgView.class);
    UIViewManage.RegisterClass(UIViewDef.UIVIEW_V2JY_LOGINSILENCE, V2JyLoginSilence.class); //登陆无界面
    UIViewManage.RegisterClass(V2UIViewDef.UIVIEW_JYVIEW_JYMXVIEW,UIJymxView.class);
    UIViewManage.RegisterClass(V2UIViewDef.UIVIEW_JYVIEW_WEB_KEYBOARDELVES, tdxWebJySearchGgView.class);  //交易-搜索-买入
    UIViewManage.RegisterClass(V2UIViewDef.UIVIEW_JYVIEW_WEB_KEYBOARDELVES_SELL, tdxWebJySearchGgSellView.class);  //交易-搜索-卖出
    UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_CHOOSEQS, ChooseQSView.class); //切换券商
    UIViewManage.RegisterClass(V2UIViewDef.UIVIEW_JYVIEW_XGJYMM2, V3JyModifyPasswordView.class);  //修改交易密码
    // UIVIEW_JYVIEW_XGJYMM2 and UIVIEW_JYVIEW_XGZJMM2 both map to V3JyModifyPasswordView. The two
    // menu functions TM_XGMM2 and TM_XGZJMM2 therefore open the same view class under different
    // ids.
    UIViewManage.RegisterClass(V2UIViewDef.UIVIEW_JYVIEW_XGZJMM2, V3JyModifyPasswordView.class);  //修改交易密码V1
    UIViewManage.RegisterClass(V2UIViewDef.UIVIEW_ZTMFA, tdxZTMFAYZView.class);  //专业验证
    UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_ZDYTABVIEW_JY, UITdxZdyGuideViewJy.class); //自定义引导窗口
    UIViewManage.RegisterClass(UIViewDef.UIVIEW_JYVIEW_DFXGMM, V2JyDfxgmmView.class);         //短信验证修改交易密码
    UIViewManage.RegisterClass(V2UIViewDef.UIVIEW_VIEW_ZZLJSZGH, V3JyLJSZGhView.class);         //两融开户-改户


    //注册菜单
    tdxFrameCfg.RegisterMainBarNativeFunc("TM_XGMM", UIViewDef.UIVIEW_JYVIEW_XGMM);        //注册修改交易密码
    // RegisterMainBarNativeFunc ties a menu function key string to a view id, so configured menu
    // entries open these native views.
    tdxFrameCfg.RegisterMainBarNativeFunc("TM_JYMX", V2UIViewDef.UIVIEW_JYVIEW_JYMXVIEW);  //交易明细

    tdxFrameCfg.RegisterMainBarNativeFunc("TM_XGMM2", V2UIViewDef.UIVIEW_JYVIEW_XGJYMM2);        //注册修改交易密码2
    tdxFrameCfg.RegisterMainBarNativeFunc("TM_XGZJMM2", V2UIViewDef.UIVIEW_JYVIEW_XGZJMM2);  //注册修改交易密码V1

    tdxFrameCfg.RegisterMainBarNativeFunc("TM_DFXGMM", UIViewDef.UIVIEW_JYVIEW_DFXGMM);     //短信验证修改交易密码
    tdxFrameCfg.RegisterMainBarNativeFunc("ZZSZGH", V2UIViewDef.UIVIEW_VIEW_ZZLJSZGH);     //两融 开户-改户

    // Initialises the static manager tdxJyInfo.mTdxJyInfoMan. Nearly every query and action below
    // dereferences it, so nothing may call them before this line has run.
    tdxJyInfo.initTdxJyInfoMan(mContext);

    mtdxUserRecord = new tdxUserRecored();

    mTdxTaapiCfgProcess = new tdxTaapiCfgProcess(mContext);

    mPtClusterId = tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID", 0) + "1";

    mXyClusterId = tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID", 0) + "2";

    // The in-progress login map is created last. A silent login web call arriving before init
    // would find it null.
    mInLoginingSessionMap = new HashMap<>();    //新建hashmap
  }

  //模块的退出
  @Override
  public void tdxModuleExit(Context context) {
    // Logs out every trade account the manager holds when the module exits.
    tdxJyInfo.mTdxJyInfoMan.ExitAllDlzh();
  }

  //查询模块信息
  @Override
  public String tdxQueryModuleInfo(Context context, String strModuleInfo, String strExtr, Object pIn)
  {
    // A null key is answered like an unknown key, so callers never get an exception for it.
    if (strModuleInfo == null) return "#NoProcess#";

    // Returns the current user's host type as a decimal string, such as "1". It returns "" when no
    // account is logged in.
    if (strModuleInfo.equals("query_curjytype")) //query_curjytype
    {
      tdxV2JyUserInfo pUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
      if(pUserInfo == null)return "";
      return pUserInfo.mHostType+"";
    }
    else if (strModuleInfo.equals("query_jylogin"))
    {
      try
      {
        // strExtr must be a host-type integer. A null or non-numeric value raises an exception,
        // which is caught here, and the result is "".
        int nHostType = Integer.parseInt(strExtr);
        return tdxJyInfo.mTdxJyInfoMan.QueryCurLoginStat(nHostType);
      }
      catch (Exception ex)
      {
        return "";
      }
    }
    //query_curjyzhinfofortitle
    else if (strModuleInfo.equals("query_curjyzhinfofortitle"))
    {
      // With no current user, the saved trade type name is returned. Host types 0, 1 and 4 get
      // three spaces and CRLF before the top-bar subtitle. Any other host type falls through to
      // the final "#NoProcess#".
      tdxV2JyUserInfo userInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
      if (userInfo == null) //上次登录
      {
        return tdxJyInfo.mTdxJyInfoMan.GetCurJyTypeName();
      }
      if (userInfo.mHostType == 0)
      {
        return "   \r\n" + userInfo.GetJyTopBarSubTitle();
      }
      else if (userInfo.mHostType == 1)
      {
        return "   \r\n" + userInfo.GetJyTopBarSubTitle();
      }
      else if (userInfo.mHostType == 4)
      {
        return "   \r\n" + userInfo.GetJyTopBarSubTitle();
      }
    }
    else if (strModuleInfo.equals("query_zxgsynczh"))
    {
      return tdxJyInfo.mTdxJyInfoMan.GetZxgSyncZh();
    }
    else if (strModuleInfo.equals("query_enumtradeacc"))
    {
      return tdxJyInfo.mTdxJyInfoMan.GetWebEnumTradeAcc();
    }
    else if (strModuleInfo.equals("query_curjysession"))
    {
      return tdxJyInfo.mTdxJyInfoMan.GetCurSessionName();
    }
    else if (strModuleInfo.equals("query_curjydroptitle"))
    {
      // Also pushes the mapped trade type to the current view through changJysylx. With a user, it
      // returns the masked account, CRLF, and the host type's label followed by "账号". With no user
      // and no stored type string, it uses strExtr, or the label of the first GetCurJyLxInfo entry
      // when strExtr is "". strExtr must therefore be non-null here.
      tdxV2JyUserInfo pUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
      if (pUserInfo != null)
      {
        changJysylx(pUserInfo.mHostType);
        return getAccountWithStar(pUserInfo) + "\r\n" + tdxV2QsTradeInfo.GetHosttypeJylxStr(pUserInfo.mHostType) + "账号";
      }
      if (tdxJyInfo.mTdxJyInfoMan.getCurJylxStr().isEmpty())
      {
        return strExtr.isEmpty() ? tdxV2QsTradeInfo.GetHosttypeJylxStr((tdxFWRootView.getInstance().GetCurJyLxInfo().get(0)).mKey) : strExtr;
      }
      return tdxJyInfo.mTdxJyInfoMan.getCurJylxStr();
    }
    else if (strModuleInfo.equals("query_curjypwddialogflag"))
    {
      // With no current user, this branch and the next fall through to "#NoProcess#". The
      // password-tip query below returns "" in that case instead.
      tdxV2JyUserInfo pUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
      if (pUserInfo != null)
      {
        return pUserInfo.mNeedYzzmmFlag+"";
      }
    }
    else if (strModuleInfo.equals("query_curjyqzxgmmflag"))
    {
      tdxV2JyUserInfo pUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
      if (pUserInfo != null)
      {
        return pUserInfo.mPasswordFlag+"";
      }
    }
    else if (strModuleInfo.equals("query_curjyqzxgmmts"))
    {
      tdxV2JyUserInfo pUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
      if (pUserInfo != null)
      {
        return pUserInfo.mstrPasswordTS+"";
      }
      else
      {
        return "";
      }
    }
    else if (strModuleInfo.equals("query_jysessionbytype"))
    {
      try
      {
        int nHosttype = Integer.parseInt(strExtr);
        return tdxJyInfo.mTdxJyInfoMan.GetCurJySessionByType(nHosttype);
      }
      catch (Exception ex)
      {
        return "";
      }
    }
    else if (strModuleInfo.equals("query_curjyzjzhbysession"))
    {
      // strExtr is a session name. In XG mode the login account is returned; otherwise the current
      // fund account is returned. It returns "" when the session has no user or no current fund
      // account. tdxLoginJySilence relies on a non-empty result meaning the session is already
      // logged in.
      tdxV2JyUserInfo pUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(strExtr);
      if (pUserInfo == null) return "";
      tdxV2JyUserInfo.JyZjzhInfo pZjZhInfo = pUserInfo.mCurZjzhInfo;
      if (pZjZhInfo == null) return "";
      if (tdxAppFuncs.getInstance().IsXGMode())
      {
        return pUserInfo.mstrDlzh;
      }
      return pZjZhInfo.szZjzh;
    }
    else if (strModuleInfo.equals("query_tradeuserrecords"))//GetRecordsFromUserRecordClass
    {
      // strExtr must parse as an int login type. It is parsed inside the loops and the exception
      // is not caught. JYACCOUNTREMAIND 0 searches the saved user records by nDlfs; any other
      // value searches the root view's account list by mJylx. The first match wins.
      String strDLZH = "";
      if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYACCOUNTREMAIND", 0) == 0)
      {
        tdxUserRecored userRecored = new tdxUserRecored();
        userRecored.LoadTdxUserRecored();
        ArrayList<tdxUserRecored.UserInfo> listUser;
        listUser = userRecored.GetUserRecoredList();
        if (listUser != null && listUser.size() != 0)
        {
          for (tdxUserRecored.UserInfo userInfo : listUser)
          {
            if (userInfo.nDlfs == Integer.parseInt(strExtr))
            {
              strDLZH = userInfo.szDlzh;
              break;
            }
          }
        }
      }
      else
      {
        ArrayList<JyGlUserInfo> listJyglUser = tdxAppFuncs.getInstance().GetRootView().GetJyGlUserList();
        if (listJyglUser != null)
        {
          for (JyGlUserInfo jyUser : listJyglUser)
          {
            if (jyUser.mJylx == Integer.parseInt(strExtr))
            {
              strDLZH = jyUser.mszDlzh;
              break;
            }
          }
        }
      }
      if (strDLZH.isEmpty())
      {
        // Falls back to the manager's logged-in accounts of that type when neither saved list had
        // a match.
        ArrayList<tdxV2JyUserInfo> list = tdxJyInfo.mTdxJyInfoMan.GetJyDlzhList(Integer.parseInt(strExtr));
        if (list != null)
        {
          for (tdxV2JyUserInfo info : list)
          {
            // Returns inside the loop, so only the first account of the list is ever used.
            return info.mstrDlzh;
          }
        }
      }
      return strDLZH;
    }
    else if (strModuleInfo.equals("query_tradeusername"))
    {
      // strExtr has the form "name:hosttype". Input without ':' fails on arr[1]. With no session
      // for that host type, the name part before ':' is returned unchanged. A session without a
      // user falls through to "#NoProcess#".
      String[] arrStr = strExtr.split(":");
      String strSession = tdxJyInfo.mTdxJyInfoMan.GetCurJySessionByType(Integer.parseInt(arrStr[1]));
      if (strSession.isEmpty()) return arrStr[0];
      tdxV2JyUserInfo userInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(strSession);
      if (userInfo != null)
        return userInfo.mstrKhmc;
    }
    else if (strModuleInfo.equals("query_jyzhonline"))
    {
      if (tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(strExtr) != null)
        return "1";
      return "0";
    }
    //设置和查询 当前交易账号。
    else if (strModuleInfo.equals("CurLogin_UserInfo"))
    {
        // The result joins session name, mstrTdxId and GetJymm's value with '|', for example
        // "sess|id|pwd". It returns "" when the current session has no user.
        String strCurSessionName = tdxJyInfo.mTdxJyInfoMan.GetCurSessionName();
        tdxV2JyUserInfo pUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(strCurSessionName);
        if(pUserInfo != null)
        {
            return strCurSessionName+"|"+pUserInfo.mstrTdxId+"|"+pUserInfo.GetJymm(mContext);
        }
        return "";
    }
    else if (strModuleInfo.equals("query_tradeUserInfo")) // 查询账号，及对应的全省营业部id
    {
      // Priority order: the logged-in user first, then the saved records or the root account list,
      // chosen by JYACCOUNTREMAIND. With nothing found, the empty object serialises as "{}". Only
      // the account-list path filters by the strExtr type.
      JSONObject jsonObject = new JSONObject();

      try
      {
        String dlzh;
        String yybid;
        tdxV2JyUserInfo pUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();  //获取当前已经登陆的用户信息
        if (pUserInfo != null)
        {
          dlzh = pUserInfo.mstrDlzh;
          yybid = pUserInfo.mVirtualYybId + "";

          jsonObject.put("dlzh", dlzh);
          jsonObject.put("yybid", yybid);
          return jsonObject.toString();
        }

        if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYACCOUNTREMAIND", 0) == 0)
        {
          tdxUserRecored userRecored = new tdxUserRecored();
          userRecored.LoadTdxUserRecored();
          ArrayList<tdxUserRecored.UserInfo> listUser;
          listUser = userRecored.GetUserRecoredList();
          if (listUser != null && listUser.size() != 0)
          {
            for (tdxUserRecored.UserInfo userInfo : listUser)
            {
              // Returns on the first saved record whatever its login type, so strExtr is not
              // consulted on this path.
              dlzh = userInfo.szDlzh;
              yybid = userInfo.nDlyybid + "";

              jsonObject.put("dlzh", dlzh);
              jsonObject.put("yybid", yybid);
              return jsonObject.toString();
            }
          }
        }
        else
        {
          ArrayList<JyGlUserInfo> listJyglUser = tdxAppFuncs.getInstance().GetRootView().GetJyGlUserList();
          if (listJyglUser != null)
          {
            for (JyGlUserInfo jyUser : listJyglUser)
            {
              if (jyUser.mJylx == Integer.parseInt(strExtr))
              {
                dlzh = jyUser.mszDlzh;
                yybid = jyUser.mYybid + "";

                jsonObject.put("dlzh", dlzh);
                jsonObject.put("yybid", yybid);
                return jsonObject.toString();
              }
            }
          }
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      return jsonObject.toString();
    }
    else if (strModuleInfo.equals("CurLogin_LoginInfo"))
    {
      // Five fields joined with '|': host type, qsid, mstrZjlb, login account and virtual branch
      // id.
      tdxV2JyUserInfo pUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
      if(pUserInfo != null)
      {
        return pUserInfo.mHostType+"|"+pUserInfo.mQsid+"|"+pUserInfo.mstrZjlb+"|"+pUserInfo.mstrDlzh+"|"+pUserInfo.mVirtualYybId;
      }
      return "";
    }
    else if (strModuleInfo.equals("Is_Khh_Login"))
    {
      // Returns "1" as soon as any logged-in user's mstrTdxId equals strExtr. The instanceof test
      // also skips null map values. An empty map or a null strExtr gives "0".
      HashMap<String, tdxV2JyUserInfo> userInfoMap = tdxJyInfo.mTdxJyInfoMan.GetUserInfoMap();

      if (userInfoMap.isEmpty()) return "0";

      for (Map.Entry<String, tdxV2JyUserInfo> entry : userInfoMap.entrySet())
      {
        Object value = entry.getValue();
        if (value instanceof tdxV2JyUserInfo)
        {
          tdxV2JyUserInfo v2JyUserInfo = (tdxV2JyUserInfo) value;
          if (v2JyUserInfo != null && strExtr != null && v2JyUserInfo.mstrTdxId != null)
          {
            if (v2JyUserInfo.mstrTdxId.equals(strExtr))
            {
              return "1";
            }
          }
        }
      }

      return "0";
    }
    return "#NoProcess#";
  }

  //根据混合模式，展示 掩码化的 交易账号
  private String getAccountWithStar(tdxV2JyUserInfo mTdxV2JyUserInfo)
  {
    // Masks the mstrTdxId through TradeAccountProtection. When a non-empty current fund account
    // exists, its masked form is appended in parentheses, as in "masked(maskedZjzh)".
    TradeAccountProtection mTradeProtect = TradeAccountProtection.getInstance(mContext);
    String tmpTxt = mTradeProtect.getProtectedAccount(mTdxV2JyUserInfo.mstrTdxId);
    if (mTdxV2JyUserInfo.mCurZjzhInfo != null && !mTdxV2JyUserInfo.mCurZjzhInfo.szZjzh.isEmpty())
    {
      tmpTxt = tmpTxt + "(" + mTradeProtect.getProtectedAccount(mTdxV2JyUserInfo.mCurZjzhInfo.szZjzh) + ")";
    }
    return tmpTxt;
  }

  private void changJysylx(int nHosttype)
  {
    // Maps host type to the trade type index the frame view expects: 0→0, 1→1, 2→3, 4→2, and -1
    // for anything else. The value is sent only when the current view is a UITdxFrameSecView.
    int nJylx = -1;
    switch (nHosttype)
    {
      case 0: {
        nJylx = 0;
        break;
      }
      case 1: {
        nJylx = 1;
        break;
      }
    case  2: {
      nJylx = 3;
      break;
      }
      case 4: {
        nJylx = 2;
        break;
      }
    }
    UIViewBase pCurView = tdxAppFuncs.getInstance().GetViewManage().GetCurView();
    if (pCurView != null)
    {
      if (pCurView instanceof UITdxFrameSecView)
      {
        pCurView.SendNotify(1342177427,nJylx,0,0);
      }
    }
  }
  //模块提供的动作操作
  @Override
  public String tdxSetModuleActions(Context context, String strAction, String strParam, Object pIn, tdxActionResultListener pModuleActionResultListener)
  {
    // A null action is answered like an unknown one, before any branch dereferences it.
    if(strAction == null) return "#NoProcess#";

    if (strAction.equalsIgnoreCase("CopyFileFinish"))
    {
      // The context switches to the main activity first because ResetZZBalance, called next, reads
      // SharedPreferences through mContext.
      if(mTdxAppCoreIn.getMainActivity() != null)
      {
        mContext = mTdxAppCoreIn.getMainActivity();
      }
      ResetZZBalance();

      V2JyGgqqUtil.GetQQAddDefaultFieldFlag(); //初始化期权默认字段标志

      //多券商 模式
      if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("TDXJYDQS", 0) == 1)
      {
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_JYVIEW_LOGIN, V2JyLoginDialogDqs.class);
      }
    }
    else if (strAction.equals("set_curjyzhinfo"))
    {
      // strParam must be non-null, because equals is called on it directly. "3" keeps the current
      // type. Values that match no branch, such as "7", switch to the ordinary type like "0".
      if (strParam.equals("0"))
      {
        tdxJyInfo.mTdxJyInfoMan.SwitchToPtJy();
      }
      else if (strParam.equals("1"))
      {
        tdxJyInfo.mTdxJyInfoMan.SwitchToXyJy();
      }
      else if (strParam.equals("3"))
      {
        //不切换
      }
      else if (strParam.equals("2"))
      {
          tdxJyInfo.mTdxJyInfoMan.SwitchToQhJy();
      }
      else if (strParam.equals("4"))
      {
          tdxJyInfo.mTdxJyInfoMan.SwitchToQqJy();
      }
      else if (strParam.equals("99"))
      {
        tdxJyInfo.mTdxJyInfoMan.SwitchToMnJy();
      }
      else //游离 不需要登陆
      {
        tdxJyInfo.mTdxJyInfoMan.SwitchToPtJy();
      }

      // The drop title is refreshed only when the "Trade" item's template is "FrameSec2", and
      // FindTdxItemInfoByKey must find that item. The query passes "" as extra, so with no user
      // the first GetCurJyLxInfo label is shown.
      if (tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("Trade").mstrTemplate.equals("FrameSec2"))
      {
        if (tdxAppFuncs.getInstance().GetViewManage().GetTopBar() != null)
        {
          // The cast requires the top bar to be a UIPhoneTopBarV2. Another class would throw
          // ClassCastException here.
          UIPhoneTopBarV2 topBarV2 = (UIPhoneTopBarV2) tdxAppFuncs.getInstance().GetViewManage().GetTopBar();
          topBarV2.SetDropTileText(tdxQueryModuleInfo(mContext, "query_curjydroptitle", "", null));
        }
      }
      if(pModuleActionResultListener != null)
      {
        pModuleActionResultListener.actionResult("0", "", "", null);
      }
      return "#ProcessED#";
    }
    else if (strAction.equals("jy_processaction"))
    {

    }
    else if (strAction.equals("openjydroplist"))
    {
      JyDropListPopupWindow dropListPopupWindow = new JyDropListPopupWindow(mContext);
      dropListPopupWindow.CreateSelectZdPopupWindow();
      if (tdxAppFuncs.getInstance().GetViewManage().GetTopBar() != null)
      {
        dropListPopupWindow.showAsDropDown(tdxAppFuncs.getInstance().GetViewManage().GetTopBar().GetShowView());
      }
      //设置背景图片透明色
      if(Build.VERSION.SDK_INT >= 23 && dropListPopupWindow.getContentView().getParent() instanceof View){
        View parent = (View) dropListPopupWindow.getContentView().getParent();
        View viewRoot = null;
        if(parent!= null && parent.getParent() instanceof View){
          viewRoot = (View) parent.getParent();
        }
        if(viewRoot!=null){
          viewRoot.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        }
      }
      return "#ProcessED#";
    }
    else if (strAction.equals("QuitTrade"))  //退出交易
    {
      // strParam is optional JSON with SessionID and ReloginTrade. A session id quits only that
      // session, through the QuitTradeSession branch; without one every account is logged out.
      // Malformed JSON is caught before anything is quit, but the title is still refreshed.
      if (!TextUtils.isEmpty(strParam))
      {
        try
        {
          JSONObject jsonObject = new JSONObject(strParam);
          String mSessionID = jsonObject.optString("SessionID", "");
          int nReloginTrade = jsonObject.optInt("ReloginTrade", -1);

          if (!TextUtils.isEmpty(mSessionID))
          {
            tdxSetModuleActions(mContext, "QuitTradeSession", mSessionID, null, null); //退出当前交易。
          }
          else
          {
            tdxJyInfo.mTdxJyInfoMan.ExitAllDlzh();
          }

          // A ReloginTrade value other than -1 starts a fresh login for that login type. The login
          // starts through the tdxLoginJy branch, with the value under yhxxdlfs.
          if (nReloginTrade != -1) //重新登录指定交易
          {
            JSONObject jsonLogin = new JSONObject();
            jsonLogin.put("yhxxdlfs", nReloginTrade);
            tdxSetModuleActions(mContext, "tdxLoginJy", jsonLogin.toString(), null, null);
          }

        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
      else
      {
        tdxJyInfo.mTdxJyInfoMan.ExitAllDlzh();
      }
      if (tdxAppFuncs.getInstance().GetViewManage().GetTopBar() != null)
      {
        UIPhoneTopBarV2 topBarV2 = (UIPhoneTopBarV2) tdxAppFuncs.getInstance().GetViewManage().GetTopBar();
        // Goes through tdxAppFuncs.QueryModuleInfo rather than calling tdxQueryModuleInfo
        // directly. It passes the manager's type string as the fallback title for when no account
        // is left.
        topBarV2.SetDropTileText(tdxAppFuncs.getInstance().QueryModuleInfo("query_curjydroptitle", tdxJyInfo.mTdxJyInfoMan.getCurJylxStr()));
      }
      return "#ProcessED#";
    }
    else if (strAction.equals("QuitTradeSession"))
    {
      tdxJyInfo.mTdxJyInfoMan.QuitSession(strParam);
      return "#ProcessED#";
    }
    else if (strAction.equals("CurZhInfo"))
    {
      // Makes the given session current. tdxLoginJySilence calls this to reuse a session that is
      // already logged in.
      tdxJyInfo.mTdxJyInfoMan.SetCurSessionName(strParam);
      return "#ProcessED#";
    }
    else if (strAction.equals("WEBKEYBOAEDELVES")) //拉起交易键盘精灵
    {
      // In SDK mode 3 a second request within 1500 ms is swallowed and reported as processed. The
      // flag is cleared by a Runnable posted on the app handler.
      if (tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode() == 3)
      {
        if (mSearchDialogOpenFlag) return "#ProcessED#";
        mSearchDialogOpenFlag = true;
        //1.5 秒之后 才可以继续搜索
        tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable()
        {
          @Override
          public void run()
          {
            mSearchDialogOpenFlag = false;
          }
        }, 1500);
      }
      //已有dialog时直接复用
      if (tdxWebDialog == null || tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode() == 3)
        tdxWebDialog = new tdxWebKeyBoardDialog();
      // Outside SDK mode 3, a locked cached dialog makes the request return "" without showing
      // anything.
      if (tdxWebDialog.GetLockDialogState() && tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode() != 3)
      {
        return "";
      }
      if (strParam != null)
      {
        // strParam is "keywords|webMode". With limit -1, "600|" splits into ["600", ""], length 2.
        // Without the limit, the trailing empty field would be dropped, the length would be 1, and
        // the error toast branch would run.
        String arr[] = strParam.split("\\|", -1);   //-1不去掉 = 后面的空格 不然错位
        if (arr != null && arr.length >= 2)
        {
          String strKeywords = arr[0];
          String strWebMode = arr[1];
          // The last argument is handed to the dialog, which passes it back into the callback. The
          // callback's own pModuleActionResultListener parameter shadows the outer one.
          tdxWebDialog.ShowViewDialog(tdxAppFuncs.getInstance().getMainActivity(), strKeywords, strWebMode, new tdxWebKeyBoardDialog.tdxWebKeyResultListener()
          {
            @Override
            public void KeyboardElvesResult(int nResult, String strKey, String strIPO, String strParam, tdxActionResultListener pModuleActionResultListener)
            {
              if (pModuleActionResultListener != null)
              {
                // The reply is "result|key|param|IPO". Note that the param field comes before the
                // IPO flag.
                String strRet = nResult + "|" + strKey + "|" + strParam + "|" + strIPO;
                pModuleActionResultListener.actionResult(strRet, "", "", null);
              }
            }
          }, pModuleActionResultListener);
        }
        else
        {
          tdxAppFuncs.getInstance().ToastTs("入参错误:" + arr);
        }
      }
      return "";
    }
    else if (strAction.equals("WEBKEYBOAEDELVESSELL")) //拉起交易键盘精灵
    {
      if (tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode() == 3)
      {
        if (mSearchDialogOpenFlag) return "#ProcessED#";
        mSearchDialogOpenFlag = true;
        //1.5 秒之后 才可以继续搜索
        tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
          @Override
          public void run() {
            mSearchDialogOpenFlag = false;
          }
        }, 1500);
      }
      //已有dialog时直接复用
      if (tdxWebSellDialog == null || tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode() == 3)
        tdxWebSellDialog = new tdxWebKeyBoardSellDialog();
      if (tdxWebSellDialog.GetLockDialogState() && tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode() != 3)
      {
        return "";
      }
      if (strParam != null) {
        String arr[] = strParam.split("\\|", -1);   //-1不去掉 = 后面的空格 不然错位
        if (arr != null && arr.length >= 2) {
          String strKeywords = arr[0];
          String strWebMode = arr[1];
          // The sell variant accepts an optional third field holding the account, defaulting to
          // "".
          String strAccount = arr.length > 2 ? arr[2] : "";
          tdxWebSellDialog.ShowViewDialog(tdxAppFuncs.getInstance().getMainActivity(), strKeywords, strWebMode, new tdxWebKeyBoardSellDialog.tdxWebKeySellResultListener() {
            @Override
            public void KeyboardElvesSellResult(String strAmount, String strPrice, String strAccount, int nParam, String strSell,  tdxActionResultListener pModuleActionResultListener)
            {
              if (pModuleActionResultListener != null)
              {
                // The reply is "amount|price|account|param|sell", all from the dialog's callback
                // arguments.
                String strRet = strAmount + "|" + strPrice + "|" + strAccount + "|"+nParam+"|" + strSell;
                pModuleActionResultListener.actionResult(strRet, "", "", null);
              }
            }
          }, pModuleActionResultListener, strAccount);
        }
        else
        {
          tdxAppFuncs.getInstance().ToastTs("入参错误:" + arr);
        }
      }
      return "";
    }
    else if (strAction.equals("ReFetchGDDM"))
    {
      // strParam is passed to the request unchanged. The shareholder info string comes back later
      // through the listener, not in the return value.
      tdxV2JyGdInfoReq reqMan = new tdxV2JyGdInfoReq(mContext);
      reqMan.reqGdInfo(strParam);
      reqMan.SetOnGetResultListener(new tdxV2JyGdInfoReq.OnGetResultListener() {
        @Override
        public void getResult(String strGdInfo) {
          if(pModuleActionResultListener != null)
          {
            pModuleActionResultListener.actionResult(strGdInfo, "", "", null);
          }
        }
      });
      return "#ProcessED#";
    }
    else if (strAction.equals("ZJZHChangeInfo"))
    {
      // When the phone is not bound, checkPhoneBind opens a verification view and nothing else
      // happens. An already open switch popup also ends the request.
      if(!checkPhoneBind(new Bundle()))
        return "#ProcessED#";
      if (UIJySwitchAccPopWindow.isOpened())return "#ProcessED#";
      UIJySwitchAccPopWindow tdxSwitchAccPopWindow;
      // strParam must be an integer host type. XG mode uses the UiJyHkSwitchAccPopWindow subclass,
      // and the listener receives the popup's return value on dismiss.
      int nHosttype = Integer.parseInt(strParam);
      if (tdxAppFuncs.getInstance().IsXGMode())
      {
        tdxSwitchAccPopWindow = new UiJyHkSwitchAccPopWindow(tdxAppFuncs.getInstance().getMainActivity(),nHosttype);
      }
      else
      {
        tdxSwitchAccPopWindow = new UIJySwitchAccPopWindow(tdxAppFuncs.getInstance().getMainActivity(),nHosttype);
      }
      tdxSwitchAccPopWindow.showPopWindow();
      tdxSwitchAccPopWindow.setSwitchPopDismissListener(new UIJySwitchAccPopWindow.SwitchPopDismissListener() {
        @Override
        public void onDismiss(String strReturnValue)
        {
          if(pModuleActionResultListener != null)
          {
            pModuleActionResultListener.actionResult(strReturnValue, "", "", null);
          }
        }
      });
      return "#ProcessED#";
    }
    else if (strAction.equals("SendJyData"))
    {
      tdxV2JySendData jySendData = new tdxV2JySendData(mContext);
      try
      {
        // strParam must be a JSON array with at least six string elements, in the order SendJyData
        // takes them. The listener is set before sending. This branch has no "#ProcessED#" return,
        // so the caller sees "#NoProcess#".
        JSONArray jsonArray=new JSONArray(strParam);
        jySendData.setOnGetJyDataListaner(new tdxV2JySendData.OnGetJyDataListaner() {
          @Override
          public void getResultData(String strData,Object pUserInfo)
          {
            if(pModuleActionResultListener != null)
            {
              pModuleActionResultListener.actionResult(strData, "", "", pUserInfo);
            }
          }
        });
        jySendData.SendJyData(jsonArray.getString(0),jsonArray.getString(1),jsonArray.getString(2),jsonArray.getString(3),jsonArray.getString(4),jsonArray.getString(5));
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    else if (strAction.equals("sdx_checkup")) //适当性检测
    {
      // strParam is the function id passed to ReqSdx198, with "" as the first argument. The caller
      // receives the check code as a string, the filter data, and the contract id.
      final String fid = strParam;
      final V2JySdxCtroller jySdxCtroller = new V2JySdxCtroller(tdxAppFuncs.getInstance().getMainActivity());
      jySdxCtroller.SetTdxSdxCheckUpListener(new V2JySdxCtroller.OnTdxSdxCheckUpListener() {
        @Override
        public void OnTdxSdxCheckUp(String filterDate, int nCode, String strContractId) {
          if (pModuleActionResultListener != null)
          {
            pModuleActionResultListener.actionResult("" + nCode, filterDate, strContractId, null);
          }
        }
      });
      jySdxCtroller.ReqSdx198("", fid);
      return "#ProcessED#";
    }
    else if(strAction.equals("sdx_login_checkup"))
    {
        final String fid = strParam;
        final V2JySdxCtroller jySdxCtroller = new V2JySdxCtroller(tdxAppFuncs.getInstance().getMainActivity());
        jySdxCtroller.SetTdxSdxCheckUpListener(new V2JySdxCtroller.OnTdxSdxCheckUpListener() {
            @Override
            public void OnTdxSdxCheckUp(String filterDate, int nCode, String strContractId) {
                if (pModuleActionResultListener != null)
                {
                    pModuleActionResultListener.actionResult("" + nCode, filterDate, strContractId, null);
                }
            }
        });
        // The login check request is posted 40 ms later on the app handler, after the listener is
        // set, instead of being sent at once.
        tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
          @Override
          public void run()
          {
            jySdxCtroller.ReqLoginCheckSdx322(fid);
          }
        },40);
        return "#ProcessED#";
    }
    else if(strAction.equals("tdxOpenJySwitchAcc"))
    {
        // strParam must be JSON; it is turned into a Bundle for TM_LOGINJY. The creator callback
        // answers only when JYLOGINMODE is 1 and the notify is "LoginCallBack", and it calls
        // listner without a null check. A caller must supply a listener in that configuration.
        final tdxActionResultListener listner = pModuleActionResultListener;
        Bundle jsonArg = new Bundle();
        try {
            JSONObject jsonObject = new JSONObject(strParam);
            jsonArg = tdxStaticFuns.Json2Bundle(jsonObject);
            JyFuncManage jyFuncManage = new JyFuncManage(mContext);
            jyFuncManage.ProcessJyActionEx("TM_LOGINJY",jsonArg,new ITdxUIViewBase.tdxCreatorListener() {
                @Override
                public void OnNotifyCreator(String strNotify, String strParam)
                {
                    //登录回调时发出切换操作通知
                    if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYLOGINMODE",0) == 1 && TextUtils.equals(strNotify,"LoginCallBack"))
                    {
                        String resultInfo = tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"",String.format("切换操作通知"));
                        listner.actionResult(resultInfo,null,null,null);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "#ProcessED#";
    }
    else if(strAction.equals("tdxLoginJy"))
    {
        // Malformed JSON is caught and the login still starts, with an empty Bundle.
        Bundle jsonArg = new Bundle();
        try {
            JSONObject jsonObject = new JSONObject(strParam);
            jsonArg = tdxStaticFuns.Json2Bundle(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JyFuncManage jyFuncManage = new JyFuncManage(mContext);
        jyFuncManage.ProcessJyActionEx("TM_LOGINJY",jsonArg,null);
        return "#ProcessED#";
    }
    else if (strAction.equals("ResetCURJYPWDDIALOGFLAG"))
    {
      tdxV2JyUserInfo pUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();  //获取当前已经登陆的用户信息
      if (pUserInfo != null)
      {
        // Resetting mPasswordFlag to "0" changes what query_curjyqzxgmmflag reports afterwards.
        pUserInfo.mPasswordFlag = "0";
      }
      return "#ProcessED#";
    }
    else if (strAction.equals("tdxDelHistTradeAcc")) //删除保存的账号信息
    {
      // The keys are read exactly as spelled ("hosttpye", "clearalll"). Without clearalll the
      // request returns "#NoProcess#" and no callback is made. A "0" with an account deletes one
      // session, "1" deletes all saved records, and any other value deletes nothing but still
      // reports success.
      try
      {
        JSONObject jsonObject = new JSONObject(strParam);
        String qsid = jsonObject.optString("qsid"); //券商id
        String strDlzh = jsonObject.optString("account");
        String nDltype = jsonObject.optString("hosttpye");
        String nAccountType = jsonObject.optString("accouttype");
        String virtualbranchid = jsonObject.optString("virtualbranchid");  //全省 营业部id
        String sDelAll = jsonObject.optString("clearalll");

        if (TextUtils.isEmpty(sDelAll))
        {
          return "#NoProcess#";
        }

        if (sDelAll.equals("0") && !TextUtils.isEmpty(strDlzh))
        {
          // The session name is rebuilt from account, qsid, virtual branch id and host type. It
          // must match the name the account was stored under for the root view to find it.
          String strSession = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(strDlzh, tdxTransfersDataTypeUtil.GetParseInt(qsid), tdxTransfersDataTypeUtil.GetParseInt(virtualbranchid), tdxTransfersDataTypeUtil.GetParseInt(nDltype));
          tdxParam pParam = new tdxParam();
          pParam.setTdxParam(0,3,strSession);
          tdxAppFuncs.getInstance().GetRootView().OnViewNotify(JAMSG_DELJYZH,pParam);
        }
        else if (sDelAll.equals("1"))
        {
          delHistJyUserList();
        }
        if (pModuleActionResultListener != null)
        {
          pModuleActionResultListener.actionResult("0", "删除成功.", "", null);
        }

        return "#ProcessED#";
      } catch (JSONException e)
      {
        e.printStackTrace();
        // On a JSON error the caller gets "-1", and the method then falls through to
        // "#NoProcess#".
        if (pModuleActionResultListener != null)
        {
          pModuleActionResultListener.actionResult("-1", "删除失败.", "", null);
        }
      }
    }
    else if (strAction.equals("tdxNotifyJyLoginSuc"))
    {
      //交易登录成功通知
      if (TextUtils.isEmpty(strParam))return "#ProcessED#";

      // Only a login of the current session is published. Logins of other sessions are
      // acknowledged but not broadcast.
      if (TextUtils.equals(strParam, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName()))//登录会话等于当前交易会话
      {
        tdxV2JyUserInfo pUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(strParam);  //获取当前已经登陆的用户信息
        if (pUserInfo != null)
        {
          JSONObject jsonObject = new JSONObject();
          try
          {
            jsonObject.put("AccountType", pUserInfo.mDlzhlb);
            jsonObject.put("BranchID", pUserInfo.mVirtualYybId);
            jsonObject.put("HostType", pUserInfo.mHostType);
            jsonObject.put("InputZH", pUserInfo.mstrDlzh);
            jsonObject.put("KHH", pUserInfo.mstrTdxId);
            jsonObject.put("QSID", pUserInfo.mQsid);
            jsonObject.put("SessionID", strParam);

            // ZJZH holds every fund account of the user. It is an empty array when the user has no
            // list.
            JSONArray jsonArray = new JSONArray();
            if (pUserInfo.mListZjzhInfo != null)
            {
              for (int i = 0; i < pUserInfo.mListZjzhInfo.size(); i++)
              {
                jsonArray.put(pUserInfo.mListZjzhInfo.get(i).szZjzh);
              }
            }
            jsonObject.put("ZJZH",jsonArray);
          } catch (JSONException e)
          {
            e.printStackTrace();
          }
          // Subscribers to TdxTradeCurAccLoginOKMSG receive the whole JSON object as a string. If
          // a put failed, the fields written before it are still sent.
          tdxAppFuncs.getInstance().SendSubscribeNotification("TdxTradeCurAccLoginOKMSG", jsonObject.toString());
        }
      }
      return "#ProcessED#";
    }
    return "#NoProcess#";
  }

  //提供 网页调用的回调接口
  @Override
  public String tdxSetModuleWebCall(Context context, String webFuncName, String data, String pageID, String tdxPageID, final tdxModeuleWebCallListener l)
  {
    // A null or empty function name is rejected before any branch is tried.
    if(webFuncName == null || webFuncName.isEmpty())return "#NoProcess#";
    if(webFuncName.equals("tdxGetScinfo"))
    {
      // Any exception, including a null callback l or malformed data, turns into "#NoProcess#"
      // without a callback.
      initV3WeexJyViewBase();
      try
      {
        JSONObject jsonObject = new JSONObject(data);
        String strCode = jsonObject.optString("CODE");
        int nSetCode = jsonObject.optInt("SETCODE");
        String strName = jsonObject.optString("NAME");

        String scInfo = mV3WeexJyViewBase.GetScinfo2(strName,strCode,nSetCode);
        l.onCallBackListener(tdxPageID, webFuncName, pageID, 0, scInfo, "RESULT");
      }
      catch(Exception ex)
      {
        return "#NoProcess#";
      }
      return "#ProcessED#";
    }
    else if(webFuncName.equals("tdxGetZdtf"))
    {
      initV3WeexJyViewBase();
      try
      {
        JSONObject jsonObject = new JSONObject(data);
        String strCode = jsonObject.optString("CODE");
        int nSetCode = jsonObject.optInt("SETCODE");
        String strName = jsonObject.optString("NAME");
        String lastPrice = jsonObject.optString("ClosePrice");
        String newPrice = jsonObject.optString("NewPrice");
        int nXSWS = jsonObject.optInt("XSWS");

        // ClosePrice is the base for both limit prices: flag 1 asks for ZTJG and flag 0 for DTJG.
        // ZDF compares NewPrice with ClosePrice. XSWS is passed through to each calculation.
        String ztjg = mV3WeexJyViewBase.GetTPPrice(strName,strCode,nSetCode,lastPrice,1,nXSWS);
        String dtjg = mV3WeexJyViewBase.GetTPPrice(strName,strCode,nSetCode,lastPrice,0,nXSWS);
        String zdf = mV3WeexJyViewBase.GetZf(newPrice,lastPrice,nXSWS);
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("ZTJG", ztjg);
        jsonObject1.put("DTJG", dtjg);
        jsonObject1.put("ZDF", zdf);

        l.onCallBackListener(tdxPageID, webFuncName, pageID, 0, jsonObject1.toString(), "RESULT");
      }
      catch(Exception ex)
      {
        return "#NoProcess#";
      }
      return "#ProcessED#";
    }
    else if(webFuncName.equals("tdxSetGddm"))
    {
      try
      {
        JSONObject jsonObject = new JSONObject(data);
        int nHostType = jsonObject.optInt("HOSTTYPE");
        // ZHLB defaults to -1, meaning no account type was given. The code then uses four lookups:
        // GDDM with type, GDDM alone, type alone, or none.
        int nAccountType = jsonObject.optInt("ZHLB", -1);
        String strGddm = jsonObject.optString("GDDM");

        tdxV2JyUserInfo userInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        if (userInfo == null)
        {
          l.onCallBackListener(tdxPageID, webFuncName, pageID, -1, "账户信息不存在", "RESULT");
          return "#ProcessED#";
        }
        else    //userInfo  != null
        {
          if (!TextUtils.isEmpty(strGddm))
          {
            if (nAccountType != -1)
            {
              tdxV2JyUserInfo.JyGdInfo gdInfo = userInfo.GetGdInfoByGddm(strGddm, nAccountType);
              if (gdInfo != null)
              {
                userInfo.SetCurGdInfo(gdInfo);
                l.onCallBackListener(tdxPageID, webFuncName, pageID, 0, gdInfo.GetWeexGdxx(), "RESULT");
              }
              else
              {
                l.onCallBackListener(tdxPageID, webFuncName, pageID, -1, "未匹配到相应的股东代码", "RESULT");
              }
            }
            else
            {
              tdxV2JyUserInfo.JyGdInfo gdInfo = userInfo.GetGdInfoByGddm(strGddm);
              if (gdInfo != null)
              {
                userInfo.SetCurGdInfo(gdInfo);
                l.onCallBackListener(tdxPageID, webFuncName, pageID, 0, gdInfo.GetWeexGdxx(), "RESULT");
              }
              else
              {
                l.onCallBackListener(tdxPageID, webFuncName, pageID, -1, "未匹配到相应的股东代码信息", "RESULT");
              }
            }
          }
          else
          {
            // With no GDDM and no ZHLB, no callback is made, although the method still returns
            // "#ProcessED#".
            if (nAccountType != -1)
            {
              tdxV2JyUserInfo.JyGdInfo gdInfo = userInfo.GetHsgtInfoByZhlb(nAccountType);
              if (gdInfo != null)
              {
                userInfo.SetCurGdInfo(gdInfo);
                l.onCallBackListener(tdxPageID, webFuncName, pageID, 0, gdInfo.GetWeexGdxx(), "RESULT");
              }
              else
              {
                l.onCallBackListener(tdxPageID, webFuncName, pageID, -1, "没有相应的股东代码信息", "RESULT");
              }
            }
          }
        }
        return "#ProcessED#";
      }
      catch(Exception ex)
      {
        return "#NoProcess#";
      }
    }
    else if(webFuncName.equals("tdxWeexSdxCheckUp"))
    {
      try
      {
        JSONObject jsonObject = new JSONObject(data);
        String pageId = jsonObject.optString("PageId");
        // The check is delegated to the page named by PageId through its "tdxSdxCheckUp" function.
        // The reply is built later in the callback, and this branch itself falls through to
        // "#NoProcess#".
        tdxAppFuncs.getInstance().tdxFuncCall(pageId, "tdxSdxCheckUp", data, new tdxWebViewCtroller.tdxWebCallListener() {
          @Override
          public void onCallBackListener(String strPageID, String strWebFuncName, int errno, String strRet)
          {
            tdxT2EEReuslt t2EEReuslt = tdxJsonJx.ProecessT2EEResult(strRet);
            if (t2EEReuslt == null)
            {
              l.onCallBackListener(tdxPageID, strWebFuncName, pageID, -1, "适当性检测错误", "RESULT");
              return;
            }
            // On error code 0 the reply carries keys "1217" and "1284". "SDX.ORDER," and the F1284
            // contract are filled only when at least one row came back, otherwise both are "". A
            // non-zero code with empty error info produces no callback.
            if(t2EEReuslt.mErrorCode == 0)
            {
              JSONObject jsonObject1 = new JSONObject();
              String contract = "";
              String filterDate = "";
              if(t2EEReuslt != null && t2EEReuslt.mReturnNum > 0)
              {
                filterDate = "SDX.ORDER," ;
                contract = t2EEReuslt.GetReturnItem("F1284");
              }
              try {
                jsonObject1.put("1217",filterDate);
                jsonObject1.put("1284",contract);
                l.onCallBackListener(tdxPageID, strWebFuncName, pageID, 0, jsonObject1.toString(), "RESULT");
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
            else if(t2EEReuslt.mErrorInfo != null && !t2EEReuslt.mErrorInfo.isEmpty())
            {
              tdxAppFuncs.getInstance().ToastTs(t2EEReuslt.mErrorInfo);
              l.onCallBackListener(tdxPageID, strWebFuncName, pageID, -1, t2EEReuslt.mErrorInfo, "RESULT");
            }
          }
        });
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    else if(webFuncName.equals("XGMMQD"))
    {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String strmm = jsonObject.optString("Jym");
            // Replies with the strength grade from CheckMmStrength, "0", "1" or "2", for the Jym
            // field.
            String mm=CheckMmStrength(strmm);
            if(l!=null){
                l.onCallBackListener(tdxPageID, webFuncName, pageID, 0, mm, "RESULT");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    else if (webFuncName.equals("tdxSsmgState"))
    {
      try
      {
        JSONObject jsonObject = new JSONObject(data);
        // FLAG 1 fills only GgState, 2 only MgState, and 3 both. An unqueried state stays -1, and
        // other FLAG values reply with both -1.
        int FlagValue = jsonObject.optInt("FLAG");
        int GgState = -1;
        int MgState = -1;
        if (FlagValue == 1)
        {
          GgState = tdxAppFuncs.getInstance().IsSSGGLogin()?1:0;
        }
        else if(FlagValue == 2)
        {
          MgState = tdxAppFuncs.getInstance().IsSSMGLogin()?1:0;
        }
        else if(FlagValue == 3)
        {
          GgState = tdxAppFuncs.getInstance().IsSSGGLogin()?1:0;
          MgState = tdxAppFuncs.getInstance().IsSSMGLogin()?1:0;
        }
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("GgState", GgState);
        jsonObject1.put("MgState", MgState);
        l.onCallBackListener(tdxPageID, webFuncName, pageID, 0, jsonObject1.toString(), "RESULT");
        return "#ProcessED#";
      }
      catch (Exception e)
      {
        return "#NoProcess#";
      }
    }
    else if(webFuncName.equals("tdxSetUserRecored"))
    {
      try
      {
        JSONObject jsonObject = new JSONObject(data);
        String strType = jsonObject.optString("DLLX"); //普通 信用等交易类型
        String strDlzh = jsonObject.optString("DLZH");
        int nDlfs = jsonObject.optInt("DLFS");
        int nQsid = jsonObject.optInt("QSID");
        String strAqfs = jsonObject.optString("AQFS");
        String strDlyybid = jsonObject.optString("DLYYBID");
        String strKhh = jsonObject.optString("KHH");

        // These five fields must all be non-empty. DLFS and QSID are ints and default to 0 when
        // absent.
        if (TextUtils.isEmpty(strType) ||
                TextUtils.isEmpty(strDlzh) ||
                TextUtils.isEmpty(strAqfs) ||
                TextUtils.isEmpty(strDlyybid) ||
                TextUtils.isEmpty(strKhh))
        {
          l.onCallBackListener(tdxPageID, webFuncName, pageID, -1, "入参错误.", "RESULT");
          return "#ProcessED#";
        }

        mtdxUserRecord.LoadTdxUserRecored();
        // Only records for the app's current QSID and the given login type are searched. A match
        // must also agree on account, qsid and login type.
        ArrayList<tdxUserRecored.UserInfo> listRecored = mtdxUserRecord.GetUserRecoredListByHostType(tdxAppFuncs.getInstance().GetCurQsID(), nDlfs);//取出所有当前保存得账号数据
        boolean IsHaveCFlag = false;
        if (listRecored != null)
        {
          for (tdxUserRecored.UserInfo userInfo : listRecored)
          {
            if (userInfo.szDlzh.equals(strDlzh) && userInfo.nQsid == nQsid && userInfo.nDlfs == nDlfs)
            {
              IsHaveCFlag = true;
              break;
            }
          }
        }

        // An existing matching record ends the request with code -1 and skips the view
        // notification.
        if (IsHaveCFlag)
        {
          l.onCallBackListener(tdxPageID, webFuncName, pageID, -1, "添加成功.", "RESULT");
          return "#ProcessED#";
        }

        //交易通知 通道发送
        tdxParam pParam = new tdxParam();
        // The nine slots carry the current session, type, account, host type mask, security mode,
        // branch id, app QSID, customer id and 0. The second argument of setTdxParam is the slot's
        // value kind.
        pParam.setTdxParam(0,3,tdxJyInfo.mTdxJyInfoMan.GetCurSessionName());
        pParam.setTdxParam(1,0,strType+"");
        pParam.setTdxParam(2,3,strDlzh);
        pParam.setTdxParam(3,0,V2JyLoginViewCtroller.ConverHosttypeMask(nDlfs)+"");
        pParam.setTdxParam(4,0,strAqfs);
        pParam.setTdxParam(5,0,strDlyybid);
        pParam.setTdxParam(6,0,tdxAppFuncs.getInstance().GetCurQsID() + "");
        pParam.setTdxParam(7,3,strKhh);
        pParam.setTdxParam(8,0,0 +"");
        initV3WeexJyViewBase();

        // The view's OnViewNotify must return 1 for the record to count as added. Any other value
        // is reported as failure.
        if (mV3WeexJyViewBase.OnViewNotify(16385, pParam) != 1)
        {
          l.onCallBackListener(tdxPageID, webFuncName, pageID, -1, "添加失败.", "RESULT");
        }
        else
        {
          l.onCallBackListener(tdxPageID, webFuncName, pageID, 0, "添加成功.", "RESULT");
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      return "#ProcessED#";
    }
    else if (webFuncName.equals("tdxDelUserRecored"))
    {
      try
      {
        JSONObject jsonObject = new JSONObject(data);

        String strType = jsonObject.optString("DLLX"); //普通 信用等交易类型
        String strDlzh = jsonObject.optString("DLZH");
        int nDlfs = jsonObject.optInt("DLFS");
        int nQsid = jsonObject.optInt("QSID");
        String strAqfs = jsonObject.optString("AQFS");
        String strDlyybid = jsonObject.optString("DLYYBID");
        String strKhh = jsonObject.optString("KHH");

        if (mTdxUserRecored == null)
        {
          mTdxUserRecored = new tdxUserRecored();
          mTdxUserRecored.LoadTdxUserRecored();
        }
        else
        {
          mTdxUserRecored.LoadTdxUserRecored();
        }

        // mTdxUserRecored was just assigned above, so this test always passes. Delete success
        // decides the callback code.
        if (mTdxUserRecored != null)
        {
          if (mTdxUserRecored.DeleteDlzh(strDlzh, nDlfs, tdxTransfersDataTypeUtil.GetParseInt(strType),strKhh,nQsid))
          {
            l.onCallBackListener(tdxPageID, webFuncName, pageID, 0, "删除成功.", "RESULT");
          }
          else
          {
            l.onCallBackListener(tdxPageID, webFuncName, pageID, -1, "删除失败.", "RESULT");
          }
        }
        //解绑
        if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("GLDLZHDEL",0) == 1)
        {
          tdxUserRecored.UserInfo userInfo = new tdxUserRecored.UserInfo();
          userInfo.szDlzh = strDlzh;
          userInfo.nDlyybid = tdxTransfersDataTypeUtil.GetParseInt(strDlyybid);
          userInfo.nQsid = nQsid;
          userInfo.szKhh = strKhh;
          userInfo.nDlfs = nDlfs;
          userInfo.nDllx = tdxTransfersDataTypeUtil.GetParseInt(strType);

          UntieJyZh(userInfo);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      return "#ProcessED#";
    }
    else if (webFuncName.equals("tdxGetUserRecored"))
    {
      if (mTdxUserRecored == null)
      {
        mTdxUserRecored = new tdxUserRecored();
        mTdxUserRecored.LoadTdxUserRecored();
      }
      else
      {
        mTdxUserRecored.LoadTdxUserRecored();
      }

      // Every saved record is listed, each with its broker name looked up from its qsid. An empty
      // list replies "[]".
      ArrayList<tdxUserRecored.UserInfo> listUser = AccountManageUtil.getAllUserRecoredList(mTdxUserRecored);
      JSONArray jsonArray = new JSONArray();
      try
      {
        for (tdxUserRecored.UserInfo userInfo : listUser)
        {
          JSONObject jsonObject = new JSONObject();
          jsonObject.put("DLLX", userInfo.nDllx);
          jsonObject.put("DLZH", userInfo.szDlzh);
          jsonObject.put("DLFS", userInfo.nDlfs);
          jsonObject.put("QSID", userInfo.nQsid);
          jsonObject.put("AQFS", userInfo.nAqfs);
          jsonObject.put("DLYYBID", userInfo.nDlyybid);
          jsonObject.put("KHH", userInfo.szKhh);
          jsonObject.put("QSMC", QsID.GetQsNameById(userInfo.nQsid));
          jsonArray.put(jsonObject);
        }
        l.onCallBackListener(tdxPageID, webFuncName, pageID, 0, jsonArray.toString(), "RESULT");
      }catch (JSONException e)
      {
        e.printStackTrace();
      }
      return "#ProcessED#";
    }
    else if (webFuncName.equals("tdxChooseQsLoginTrade"))
    {
      try
      {
        JSONObject jsonObject = new JSONObject(data);
        int dllx = jsonObject.optInt("DLLX");
        String strDlzh = jsonObject.optString("DLZH");
        int dlfs = jsonObject.optInt("DLFS");
        int qsid = jsonObject.optInt("QSID");
        int yybid = jsonObject.optInt("DLYYBID");
        String callbackaction = jsonObject.optString("jyloginedaction");
        String callbackparam = jsonObject.optString("jyloginedparam");
        int nNeedCallBack = jsonObject.optInt("NeedCallBack");
        JyFuncManage jyFuncManage = new JyFuncManage(mContext);
        Bundle jsonArg = new Bundle();
        jsonArg.putString("yhxxdlzh", strDlzh);
        jsonArg.putInt("yhxxdlfs", dlfs);
        jsonArg.putString("jyloginedaction", callbackaction);
        jsonArg.putString("jyloginedparam", callbackparam);
        jsonArg.putInt("NeedCallBack" ,nNeedCallBack);
        jsonArg.putInt("yhxxqsid", qsid);
        jsonArg.putInt("yhxxdllx", dllx);
        jsonArg.putInt("yhxxyybid", yybid);
        // The reply "跳转成功" is sent right after the login is launched, not after it finishes. The
        // creator listener ignores every notify.
        jyFuncManage.ProcessJyActionEx("TM_LOGINJY", jsonArg, new ITdxUIViewBase.tdxCreatorListener() {
          @Override
          public void OnNotifyCreator(String strNotify, String strParam) {
          }
        });

        l.onCallBackListener(tdxPageID, webFuncName, pageID, 0, "跳转成功", "RESULT");
      }
      catch(Exception ex)
      {
        l.onCallBackListener(tdxPageID, webFuncName, pageID, -1, "跳转失败", "RESULT");
        ex.printStackTrace();
        return "#NoProcess#";
      }
      return "#ProcessED#";
    }
    else if (webFuncName.equals("GetTaapiXML")) //获取主站 地址 信息 集群
    {
        if (mTdxTaapiCfgProcess == null)
        {
          mTdxTaapiCfgProcess = new tdxTaapiCfgProcess(context);
        }
        // The cluster config is reloaded on every call, so edits to it take effect without
        // reinitialising the module.
        mTdxTaapiCfgProcess.LoadTaapiCfg();

        if (tdxAppFuncs.getInstance().IsLevel2Login() > 0)
        {
          mstrHqCulsterID = "400";
        }
        JSONObject hqCluster = new JSONObject();
        JSONArray hqJsonArray = new JSONArray();

        JSONArray ptClusterJsonArray = new JSONArray();
        JSONArray xyClusterJsonArray = new JSONArray();

        JSONArray gdqhJsonArray = new JSONArray();
        // Each cluster whose id matches the market id, the ordinary id, the credit id or "200"
        // contributes its hosts as {id, addr, name} objects. If two of these ids are equal, one
        // cluster fills both arrays.
        for (int i = 0; i < mTdxTaapiCfgProcess.GetTaapiCluster().size(); i++)
        {
          if ((mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mstrID.equals(mstrHqCulsterID))
          {
            for (int j = 0; j < (mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.size(); j++)
            {
              JSONObject jsonObject = new JSONObject();
              try
              {
                jsonObject.put("id", (mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrID);
                jsonObject.put("addr", (mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrAddr);
                jsonObject.put("name", (mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrName);
                hqJsonArray.put(jsonObject);
              }
              catch (JSONException e)
              {
                e.printStackTrace();
              }
            }
          }

          if ((mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mstrID.equals(mPtClusterId))
          {
            for (int j = 0; j < (mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.size(); j++)
            {
              JSONObject jsonObject = new JSONObject();
              try
              {
                jsonObject.put("id", (mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrID);
                jsonObject.put("addr", (mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrAddr);
                jsonObject.put("name", (mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrName);
                ptClusterJsonArray.put(jsonObject);
              }
              catch (JSONException e)
              {
                e.printStackTrace();
              }
            }
          }
          if ((mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mstrID.equals(mXyClusterId))
          {
            for (int j = 0; j < (mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.size(); j++)
            {
              JSONObject jsonObject = new JSONObject();
              try
              {
                jsonObject.put("id", (mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrID);
                jsonObject.put("addr", (mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrAddr);
                jsonObject.put("name", (mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrName);
                xyClusterJsonArray.put(jsonObject);
              }
              catch (JSONException e)
              {
                e.printStackTrace();
              }
            }
          }
          if ((mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mstrID.equals("200"))
          {
            for (int j = 0; j < (mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.size(); j++)
            {
              JSONObject jsonObject = new JSONObject();
              try
              {
                jsonObject.put("id", (mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrID);
                jsonObject.put("addr", (mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrAddr);
                jsonObject.put("name", (mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrName);
                gdqhJsonArray.put(jsonObject);
              }
              catch (JSONException e)
              {
                e.printStackTrace();
              }
            }
          }
        }
        try {
          // Each value is the array's JSON text rather than a nested array, so the page must parse
          // it a second time. With QSID 123 and no level-2 login, the keys are "100", "1231",
          // "1232" and "200".
          hqCluster.put(mstrHqCulsterID, hqJsonArray.toString());
          hqCluster.put(mPtClusterId, ptClusterJsonArray.toString());
          hqCluster.put(mXyClusterId, xyClusterJsonArray.toString());
          hqCluster.put("200", gdqhJsonArray.toString());
          l.onCallBackListener(tdxPageID, webFuncName, pageID, 0, hqCluster.toString(), "RESULT");
        }
        catch (JSONException e)
        {
          l.onCallBackListener(tdxPageID, webFuncName, pageID, -1, "获取失败", "RESULT");
          e.printStackTrace();
          return "#NoProcess#";
        }
      return "#ProcessED#";
    }
   else if (webFuncName.equals("SetTaapiBalance"))
    {
      if (mTdxSessionMgrProtocol == null)
      {
        // The first balance-related web call fetches the protocol and registers this object for
        // connection events. OnTdxTxConn can only forward states after this.
        mTdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
        tdxTx.mtdxTxEngine.RegistSessionConn(this);
      }

      try {
        JSONObject jsonObject = new JSONObject(data);
        int UseBalance = jsonObject.optInt("Balance");
        int SessionType = jsonObject.optInt("Type", -1);

        // Balance 0 turns balancing on by sending UseBalance "1" with HostId "1". Type picks the
        // sessions: -1 all, 0 market, 1 ordinary, 2 credit, 3 ordinary and credit.
        if (UseBalance == 0)
        {
          if (SessionType == 0 || SessionType == -1)
          {
            JSONObject jsonHQSession = new JSONObject();
            jsonHQSession.put("ClusterId", mstrHqCulsterID);
            jsonHQSession.put("HostId", "1");
            jsonHQSession.put("UseBalance", "1");
            mTdxSessionMgrProtocol.SetSessionOpt("HQSession", "SetDefConParam", jsonHQSession.toString());
          }

          if (SessionType == -1 || SessionType == 1 || SessionType == 3)
          {
            JSONObject BaseZHSession = new JSONObject();
            BaseZHSession.put("ClusterId", mPtClusterId);
            BaseZHSession.put("HostId",  "1");
            BaseZHSession.put("UseBalance", "1");
            mTdxSessionMgrProtocol.SetSessionOpt("", "SetDefConParam", BaseZHSession.toString());
          }

          if (SessionType == -1 || SessionType == 2 || SessionType == 3)
          {
            JSONObject MarginZHSession = new JSONObject();
            MarginZHSession.put("ClusterId", mXyClusterId);
            MarginZHSession.put("HostId", "1");
            MarginZHSession.put("UseBalance", "1");
            mTdxSessionMgrProtocol.SetSessionOpt("", "SetDefConParam", MarginZHSession.toString());
          }

          l.onCallBackListener(tdxPageID, webFuncName, pageID, 0, "查找最快主站功能开启成功", "RESULT");
        }
        else
        {
           // Any non-zero Balance reports the current connection of "HQSession" and
           // "yht_session_sm" instead. Missing fields in either answer throw a JSONException,
           // which is caught, and no callback is made.
           String  HQinfo  = "";
           String  BaseinfoZH  = "";
           HQinfo = mTdxSessionMgrProtocol.GetSessionOpt("HQSession",
                   "CurrentConnectInfoEx");

          BaseinfoZH = mTdxSessionMgrProtocol.GetSessionOpt("yht_session_sm",
                  "CurrentConnectInfoEx");
          try
          {
            JSONObject jsonHQSession =  new JSONObject(HQinfo);
            String strIP = jsonHQSession.getString("IP");
            String HostPort = jsonHQSession.getString("Port");
            String HostId = jsonHQSession.getString("HostId");
            String HostName = jsonHQSession.getString("HostName");

            JSONObject HQSessionInfo  = new JSONObject();
            HQSessionInfo.put("Ip", strIP );
            HQSessionInfo.put("Port", HostPort);
            HQSessionInfo.put("HostId ", HostId);
            HQSessionInfo.put("Name", HostName);

            JSONObject jsonBasezhSession =  new JSONObject(BaseinfoZH);
            String strZHIP = jsonBasezhSession.getString("IP");
            String strZHPort = jsonBasezhSession.getString("Port");
            String strZHHostId = jsonBasezhSession.getString("HostId");
            String strZHName  = jsonBasezhSession.getString("HostName");

            JSONObject BaseZHSessionInfo = new  JSONObject();
            BaseZHSessionInfo.put("Ip", strZHIP );
            BaseZHSessionInfo.put("Port", strZHPort );
            BaseZHSessionInfo.put("HostId ", strZHHostId);
            BaseZHSessionInfo.put("Name", strZHName);

            if (tdxAppFuncs.getInstance().IsLevel2Login() > 0)
            {
              mstrHqCulsterID = "400";
            }
            JSONObject SessionInfo = new JSONObject();
            // Market info goes under the market cluster id and account-session info under "200".
            // Each value is itself a JSON string.
            SessionInfo.put(mstrHqCulsterID, HQSessionInfo.toString());
            SessionInfo.put("200", BaseZHSessionInfo.toString());
            l.onCallBackListener(tdxPageID, webFuncName, pageID, 0, SessionInfo.toString(), "RESULT");
          }
          catch (JSONException e)
          {
            e.printStackTrace();
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
        return "#NoProcess#";
      }
      return "#ProcessED#";

    }
   else if (webFuncName.equals("SetSessionPolicy"))
    {
      if (mTdxSessionMgrProtocol == null)
      {
        mTdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
        tdxTx.mtdxTxEngine.RegistSessionConn(this);
      }
      try {
        JSONObject jsonObject = new JSONObject(data);
        String strClusterId = jsonObject.optString("ClusterId");
        String strHostId = jsonObject.optString("HostId");

        // Pins a specific host by sending UseBalance "0" with the page's cluster and host ids.
        JSONObject jsonUseBalance = new JSONObject();
        jsonUseBalance.put("ClusterId", strClusterId);
        jsonUseBalance.put("HostId", strHostId);
        jsonUseBalance.put("UseBalance", "0");

      // For market clusters "100" and "400" the result comes asynchronously. Success of
      // SetSessionOpt only installs a listener, which replies when "HQSession" next reports a
      // state: 0 means success, anything else failure. The listener is not cleared after replying.
      if (!TextUtils.isEmpty(strClusterId) && (strClusterId.equals("100") || strClusterId.equals("400")))
      {
        if (mTdxSessionMgrProtocol.SetSessionOpt("HQSession",
                        "SetDefConParam",
                        jsonUseBalance.toString()) <= 0)
        {
          l.onCallBackListener(tdxPageID, webFuncName, pageID, -1, "设置失败", "RESULT");
        }
        else  //succ
        {
          setTdxZzszTxOnConnListener(new tdxZzszTxOnConnListener() {
          @Override
          public void OnTdxZzszTxConn(String strSession, int nState) {
          if (nState == -1)
          {
            l.onCallBackListener(tdxPageID, webFuncName, pageID, -1, "设置失败", "RESULT");
            return;
          }
          if (nState == 0)
          {
            l.onCallBackListener(tdxPageID, webFuncName, pageID, 0, "设置成功", "RESULT");
          }
          else
          {
            l.onCallBackListener(tdxPageID, webFuncName, pageID, -1, "设置失败", "RESULT");
          }
          }});
        }
      }
      else
      {
        // Other clusters apply to the account session and reply at once. A positive return from
        // SetSessionOpt counts as success.
        if (mTdxSessionMgrProtocol.SetSessionOpt("",
                                                 "SetDefConParam",
                                                 jsonUseBalance.toString()) > 0)
         {
          l.onCallBackListener(tdxPageID, webFuncName, pageID, 0, "设置成功", "RESULT");
         }
        else
         {
           l.onCallBackListener(tdxPageID, webFuncName, pageID, -1, "设置失败", "RESULT");
         }
      }
      } catch (JSONException e) {
          e.printStackTrace();
          return "#NoProcess#";
      }
      return "#ProcessED#";
    }
   else if(webFuncName.equals("tdxLoginJySilence"))
    {
      try
      {
        JSONObject jsonObject = new JSONObject(data);
        String loginName = jsonObject.optString("yhxxdlzh");
        int dlfs = jsonObject.optInt("yhxxdlfs");

        // A null context falls back to the module's context for the temporary silent login view.
        Context loginContext = context == null ? mContext : context;

        V2JyLoginSilence silenceView = new V2JyLoginSilence(loginContext);
        silenceView.SetInitOnclikcFlag(false);
        silenceView.InitView(tdxAppFuncs.getInstance().GetHandler(), loginContext);

        //登录信息处理
        tdxV2SelQsInfo v2QsInfo = tdxV2JyUtil.GetTdxV2QsInfoByQsId(silenceView,dlfs,tdxAppFuncs.getInstance().GetCurQsID());
        Bundle loginData = new Bundle();
        loginData.putString("yhxxdlzh", loginName);
        loginData.putString("yhxxdlmm", jsonObject.optString("yhxxdlmm", ""));
        loginData.putInt("yhxxdlfs", dlfs);
        loginData.putInt("yhxxqsid", v2QsInfo.mQsid);
        loginData.putInt("yhxxyybid", v2QsInfo.mYybid);
        loginData.putInt("yhxxdllx", jsonObject.optInt("yhxxdllx"));
        loginData.putBoolean("useSilenceLogin", true); //静默登录标记

        // Built as account_qsid_branch_logintype, for example "a_12_3_0". It must match the
        // manager's session naming for the query below to find an existing login.
        String strSession = loginName + "_" + v2QsInfo.mQsid + "_" + v2QsInfo.mYybid + "_" + dlfs;

        String strUserInfo = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjyzjzhbysession", strSession);
        // An already logged-in session is made current and reported at once. The values go in the
        // data argument and the key names in the last argument, in matching order.
        if (!strUserInfo.isEmpty())
        {
          tdxAppFuncs.getInstance().SetModuleActions("CurZhInfo", strSession, this);
          JSONArray keyJson = new JSONArray();
          JSONArray valuseJson = new JSONArray();
          keyJson.put("yhxxdlzh");
          keyJson.put("yhxxdlfs");
          keyJson.put("SessionName");
          valuseJson.put(loginName);
          valuseJson.put(dlfs);
          valuseJson.put(strSession);
          l.onCallBackListener(tdxPageID, webFuncName, pageID, 0, valuseJson.toString(), keyJson.toString());
          silenceView.ExitView();
          return "#ProcessED#";
        }

        // A login for the same session started less than 30 s ago blocks this one. The temporary
        // view is closed before returning.
        if(IsInLoginning(strSession))
        {
          l.onCallBackListener(tdxPageID, webFuncName, pageID, -1, String.format("账号(%s)正在登录 请稍后再尝试登陆", loginName), "");
          silenceView.ExitView();
          return "#ProcessED#";
        }

        silenceView.setBundleData(loginData);
        silenceView.SettdxLoginSilenceResultListener(new UIViewBase.tdxLoginSilenceResultListener() {
          @Override
          public void OnLoginResult(UIViewBase uiViewBase, int result, String info) {
            // On failure info is the message. On success info is a JSON object whose keys and
            // string values are returned as two parallel arrays. The view is closed and the
            // in-progress flag cleared in both cases.
            if (result != 0)
            {
                l.onCallBackListener(tdxPageID, webFuncName, pageID, -1, info, "");
            }
            else
            {
              try
              {
                JSONObject jsonObject = new JSONObject(info);
                Iterator<String> iterator = jsonObject.keys();
                JSONArray keys = new JSONArray();
                JSONArray values = new JSONArray();
                while (iterator.hasNext())
                {
                  String key = iterator.next();
                  String value = jsonObject.getString(key);
                  keys.put(key);
                  values.put(value);
                }
                l.onCallBackListener(tdxPageID, webFuncName, pageID, 0, values.toString(), keys.toString());
              }
              catch (JSONException e)
              {
                e.printStackTrace();
              }
            }
            if (uiViewBase != null)
            {
              uiViewBase.ExitView();
            }
            RemoveLoginingFlag(strSession);
          }
        });
        silenceView.LoginJy();
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        return "#NoProcess#";
      }
      return "#ProcessED#";
    }
   else if(webFuncName.equals("tdxLoadBSDataByWeb"))
   {
      boolean bReqAll = false;
      try {
          JSONObject jsonObject = new JSONObject(data);
          // Immediate 1 requests all data. Malformed JSON still loads with false. No callback is
          // made, and the branch returns "#NoProcess#".
          bReqAll = jsonObject.optInt("Immediate", 0) == 1;
      } catch (JSONException e) {
          e.printStackTrace();
      }
      tdxProcessHq.getInstance().GetHqggJyData().LoadBsDataByWeb(bReqAll);
   }
   else if(webFuncName.equals("tdxXgmmYsmmjy"))
   {
      try {
          JSONObject jsonObject = new JSONObject(data);
          String XgmmYsmm = jsonObject.optString("XgmmYsmm","");  //用户输入的原始密码
          if(!TextUtils.isEmpty(XgmmYsmm)){
              // The typed original password is transformed with mode 1 and must equal the current
              // user's GetJymm value exactly. With no current user, the check fails.
              String passwdMD5 = tdxAppFuncs.getInstance().GetEncrptPasswd(XgmmYsmm,1);
              tdxV2JyUserInfo curUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
              if(passwdMD5 != null && curUserInfo != null && passwdMD5.equals(curUserInfo.GetJymm(mContext))){
                  l.onCallBackListener(tdxPageID, webFuncName, pageID, 0, "校验成功", "RESULT");
              }else{
                  l.onCallBackListener(tdxPageID, webFuncName, pageID, -1, "校验失败:原始密码错误", "RESULT");
              }
          }else{
              l.onCallBackListener(tdxPageID, webFuncName, pageID, -1, "校验失败:原始密码不能是空", "RESULT");
          }
      } catch (JSONException e) {
          e.printStackTrace();
      }
  }
  return "#NoProcess#";
  }
  //查询接口
  @Override
  public Object QueryModuleInterface(){return null;}

  //延迟创建 V3WeexJyViewBase
  private void initV3WeexJyViewBase()
  {
    // Creates and initialises the view once, on the app handler with the module context. Later
    // calls reuse the same instance.
    if (mV3WeexJyViewBase == null)
    {
       mV3WeexJyViewBase = new V3WeexJyViewBase(mContext);
       mV3WeexJyViewBase.InitView(tdxAppFuncs.getInstance().GetHandler(), mContext);
    }
  }

  //删除所有记录
  private void delHistJyUserList()
  {
    // Sends one JAMSG_DELJYZH notification per saved record. Each session name is rebuilt the same
    // way as in the single-account delete.
    tdxUserRecored userRecored = new tdxUserRecored();
    userRecored.LoadTdxUserRecored();
    ArrayList<tdxUserRecored.UserInfo> listUser;
    listUser = userRecored.GetUserRecoredList();
    if (listUser != null)
    {
      for (int i = 0; i < listUser.size(); i++)
      {
        tdxUserRecored.UserInfo userInfo = listUser.get(i);
        String strSession = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(userInfo.szDlzh, userInfo.nQsid, userInfo.nDlyybid, userInfo.nDlfs);
        tdxParam pParam = new tdxParam();
        pParam.setTdxParam(0,3, strSession);
        tdxAppFuncs.getInstance().GetRootView().OnViewNotify(JAMSG_DELJYZH,pParam);
      }
    }
  }

  /**
   * Grades password strength: "0" weak, "1" medium, "2" otherwise. The weak tests run first, so
   * "1234" returns "0" rather than matching the three-digit medium test. An empty password returns
   * "2".
   */
  private String CheckMmStrength(String password)
  {
      // Matches at least four digits climbing or falling by one, such as "1234" or "9876". Three
      // or more lookahead steps come before the final digit.
      String Regex4="(?:(?:0(?=1)|1(?=2)|2(?=3)|3(?=4)|4(?=5)|5(?=6)|6(?=7)|7(?=8)|8(?=9)){3,}|(?:9(?=8)|8(?=7)|7(?=6)|6(?=5)|5(?=4)|4(?=3)|3(?=2)|2(?=1)|1(?=0)){3,})\\d";
      Pattern p4 = Pattern.compile(Regex4);
      Matcher m4 = p4.matcher(password);
      if(m4.find()) return "0";
      else
      {
          // Matches any character repeated four or more times in a row, such as "aaaa".
          String Regex5 = "^.*(.)\\1{3,}+.*$";
          Pattern p5 = Pattern.compile(Regex5);
          Matcher m5 = p5.matcher(password);
          if(m5.matches()) return "0";
          else
          {
              // Matches exactly three digits in a rising or falling run, such as "123" or "321".
              String Regex6="(?:(?:0(?=1)|1(?=2)|2(?=3)|3(?=4)|4(?=5)|5(?=6)|6(?=7)|7(?=8)|8(?=9)){2}|(?:9(?=8)|8(?=7)|7(?=6)|6(?=5)|5(?=4)|4(?=3)|3(?=2)|2(?=1)|1(?=0)){2})\\d";
              Pattern p6 = Pattern.compile(Regex6);
              Matcher m6 = p6.matcher(password);
              if(m6.find()) return "1";
              else
              {
                  // Matches any character repeated three times in a row, such as "111".
                  String Regex7 = "^.*(.)\\1{2}+.*$";
                  Pattern p7 = Pattern.compile(Regex7);
                  Matcher m7 = p7.matcher(password);
                  if(m7.matches()) return "1";
                  else return "2";
              }
          }
      }
  }

  /**
   * Returns true when DXZC (default 1) is not 1 or the phone bind flag is 1. Otherwise it opens a
   * verification view and returns false, so callers must abort their action. A VERIFY01 value
   * other than "UP" or "DOWN" also returns false without opening anything.
   */
  private boolean checkPhoneBind(Bundle data)
  {
    //手机号绑定检查
    if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("DXZC", 1) == 1)
    {
      if(tdxProcessJy.getInstance().GetPhoneBindFlag() != 1)
      {
        if(tdxAppFuncs.getInstance().GetQsCfgStringFrame("VERIFY01","").equals("UP"))
        {
          // Opening is skipped when the target view is already current, so repeated calls do not
          // stack views.
          if (tdxAppFuncs.getInstance().GetViewManage().GetCurView()!= null &&
                  (tdxAppFuncs.getInstance().GetViewManage().GetCurView()).mViewType == UIViewDef.UIVIEW_VIEW_ONEKEYREGISTER)
          {
            return false;
          }
          if (data == null) data = new Bundle();
          data.putString("tdxItemInfo", "GRZL");
          data.putInt("fromtoyhtlogin", 1);
          // The handler message carries the target view id in arg1, 2 in arg2, and the Bundle that
          // marks the source as "GRZL".
          Message msg = new Message();
          msg.what = 1342177281;
          msg.arg1 = UIViewDef.UIVIEW_VIEW_ONEKEYREGISTER;
          msg.arg2 = 2;
          msg.setData(data);
          tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
          return false;
        }
        else if (tdxAppFuncs.getInstance().GetQsCfgStringFrame("VERIFY01","").equals("DOWN")) {
            int nCheckMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("PHONECHECKNEW",0);
            // PHONECHECKNEW 2 opens the custom list item ZDYFIRSTREG, with a toast if UIConfig
            // lacks it. Mode 1 targets UIVIEW_VIEW_PHONECHECK_GH, and other modes target
            // UIVIEW_VIEW_YHTZC.
            if(nCheckMode == 2)     //自定义验证界面
            {
                tdxItemInfo pItemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("ZDYFIRSTREG");
                if (pItemInfo == null) {
                    tdxAppFuncs.getInstance().ToastTs("自定义验证界面在UIConfig中未定义");
                } else {
                    tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(pItemInfo, null);
                }
                return false;
            }
            else {  //其他
                // This guard checks only for UIVIEW_VIEW_YHTZC, even in mode 1 where the target is
                // UIVIEW_VIEW_PHONECHECK_GH.
                if (tdxAppFuncs.getInstance().GetViewManage().GetCurView() != null &&
                        (tdxAppFuncs.getInstance().GetViewManage().GetCurView()).mViewType == UIViewDef.UIVIEW_VIEW_YHTZC) {
                    return false;
                }
                if (data == null) data = new Bundle();
                data.putString("tdxItemInfo", "GRZL");
                data.putInt("fromtoyhtlogin", 1);
                Message msg = new Message();
                msg.what = 1342177281;
                if (nCheckMode == 1)
                    msg.arg1 = UIViewDef.UIVIEW_VIEW_PHONECHECK_GH;
                else
                    msg.arg1 = UIViewDef.UIVIEW_VIEW_YHTZC;
                msg.arg2 = 2;
                msg.setData(data);
                tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
            }
        }
        return false;
      }
      else
      {
        return true;
      }
    }
    return true;
  }
  private void UntieJyZh(tdxUserRecored.UserInfo userInfo)
  {

    try {
      // The connect id is built from the saved record's login type, qsid, account category,
      // account and branch. The query then unbinds that logged-in account from the customer id,
      // with empty IP and old password, type "0", and a fresh send id. Any exception is caught and
      // only printed.
      ZhConnectSID pZhConnectSID = new ZhConnectSID();
      pZhConnectSID.mJYLX = userInfo.nDlfs;
      pZhConnectSID.mQSID = userInfo.nQsid;
      pZhConnectSID.mZHLB = userInfo.nDllx;
      pZhConnectSID.mszDLZH = userInfo.szDlzh;
      pZhConnectSID.mLoginYyb = userInfo.nDlyybid;
      String strZhConnect = pZhConnectSID.GetZhConnectSID();

      tdxAppFuncs.getInstance().GetRootView().QueryJyZhBd(AccountManageUtil.getAtypeByZhlb(userInfo.nDlfs),//int nAccountType,
                userInfo.szKhh,//String strKhh,
                "" + userInfo.nQsid,//String strQsid,
                userInfo.nDlyybid + "",//String strYybId,
                strZhConnect,//String strLoginedZh,
                "",//String strIp,
                "",//String strOldPass,
                "0",//String strType,
                "SM_UIJYZHGLVIEW_OFF_CONNECT",//String strOffConnectMsg,
                tdxAppFuncs.getInstance().GetRootView().GenServiceSendID());
    }catch (Exception ex){
      ex.printStackTrace();
    }
  }
  @Override
  public void OnTdxTxConn(String sName, int nState) {
    // Only "HQSession" states reach the pending SetSessionPolicy listener. States of other
    // sessions are ignored.
    if (sName.equals("HQSession"))
    {
      if (mtdxZzszTxOnConnListener != null)
      {
        mtdxZzszTxOnConnListener.OnTdxZzszTxConn(sName, nState);
      }
    }
  }

  private void setTdxZzszTxOnConnListener(tdxZzszTxOnConnListener txOnConnListener)
  {
    mtdxZzszTxOnConnListener = txOnConnListener;
  }

  //交易登录结果回调
  @Override
  public void onTdxJyLoginResult(int authID, String strMsg, int nStep, String session, JIXCommon jixCommon)
  {
    // Step 2 results and successful results (authID 0) are ignored. Failures only matter for a
    // user the manager still marks as logged in.
    if(nStep == 2) return;
    if(authID != 0)
    {
      tdxV2JyUserInfo userInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(session);
      if(userInfo != null && userInfo.mbLogined)
      {
        // For codes -3, -4 and -5 the session is quit. If it is the current session, or the last
        // one when none is current, a new TM_LOGINJY starts with the same account, qsid, branch
        // and login mode and loginaction 16. Other failure codes only show strMsg.
        if(authID == -3 || authID == -4 || authID == -5)
        {
          String strCurrSessionName = tdxJyInfo.mTdxJyInfoMan.GetCurSessionName();
          if (strCurrSessionName == null || strCurrSessionName.isEmpty())
          {
            strCurrSessionName = tdxJyInfo.mTdxJyInfoMan.GetLastJyUserSessionName();
          }

          if (strCurrSessionName != null && !strCurrSessionName.isEmpty() && strCurrSessionName.equals(session))
          {
            tdxJyInfo.mTdxJyInfoMan.QuitSession(session);
            userInfo.mbLogined = false;

            Bundle data = new Bundle();
            data.putInt("yhxxdlfs",userInfo.mHostType);
            data.putString("yhxxdlzh",userInfo.mstrDlzh);
            data.putInt("loginaction", 16);
            data.putInt("yhxxqsid", userInfo.mQsid);
            data.putInt("yhxxyybid", userInfo.mVirtualYybId);
            if(userInfo.mCurQsTradeInfo!=null && userInfo.mCurQsTradeInfo.mCurLoginMode != null)
            {
              data.putInt("yhxxdllx",userInfo.mCurQsTradeInfo.mCurLoginMode.mType);
            }
            JyFuncManage  loginManage = new JyFuncManage(mContext);
            loginManage.ProcessJyActionEx("TM_LOGINJY", data, null);
          }
          else
          {
            tdxJyInfo.mTdxJyInfoMan.QuitSession(session);
          }
        }
        else
        {
          tdxAppFuncs.getInstance().ToastTs(strMsg);
        }
      }
    }
  }

  /**
   * Returns true for an empty session, treating it as busy. The first call for a session records
   * the time and returns false. Example: started at t=0, a call at t=10 s returns true, and a call
   * at t=31 s returns false and re-arms the timer at 31 s. synchronized keeps the check and the
   * put together under the object's lock.
   */
  private synchronized boolean IsInLoginning(String strSession)
  {
    if (TextUtils.isEmpty(strSession)) return true;

    if (!mInLoginingSessionMap.containsKey(strSession))  //如果不存在这个
    {
      mInLoginingSessionMap.put(strSession, System.currentTimeMillis());
      return false;
    }

    Long LastTime = mInLoginingSessionMap.get(strSession);
    Long CurrentTime = System.currentTimeMillis();

    //超过30s 可以重新触发一次
    if ((CurrentTime - LastTime) > (30 * 1000))
    {
      mInLoginingSessionMap.put(strSession, CurrentTime);
      return false;
    }

    //正在处理中
    return true;
  }

  /**
   * Clears the flag once a silent login ends, so a retry need not wait the 30 s.
   */
  private synchronized void RemoveLoginingFlag(String strSession)
  {
    if (TextUtils.isEmpty(strSession))return;
    mInLoginingSessionMap.remove(strSession);
  }

  private void ResetZZBalance()
  {
    // The RESETZZBALANCE market config must be non-zero. Once past this check, the Ex view class
    // is registered even if a later check returns early.
    if (tdxAppFuncs.getInstance().GetQsCfgIntHQ("RESETZZBALANCE", 0) == 0) return;

    UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_ZZLJSZ,tdxV2LJSZViewEx.class);

    tdxSharedReferences zzszFlag = new tdxSharedReferences(mContext);
    long uClickTime = zzszFlag.getLongValue("BalanceCLoseTime",-1);
    if(uClickTime == -1) return;
    long nSecNow = System.currentTimeMillis();
    // Elapsed time is computed in seconds since BalanceCLoseTime. A close 30 hours ago gives
    // 108000, which is at least 86400, so the reset goes ahead; anything under one day returns.
    long nSecInv = (nSecNow - uClickTime) / 1000;
    if(nSecInv < (24*60*60)) return;  //如果 小于 一天 不需要重置

    if (mTdxSessionMgrProtocol == null)
    {
      mTdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
    }
    SharedPreferences preferences = mContext.getSharedPreferences("ZZSZ_ISZDLJ", 0);
    SharedPreferences.Editor editor = preferences.edit();
    int nVault = preferences.getInt("ZZSZ_ZDLJVAULE", 0);
    // The reset also needs the stored ZZSZ_ZDLJVAULE to be non-zero. Both markers are cleared only
    // after all four SetSessionOpt calls were built without a JSONException.
    if (nVault == 0) return;
    try {
      JSONObject jsonHQSession = new JSONObject();
      // Balancing is turned back on for market clusters 100 and 400 and for the ordinary and
      // credit account clusters, always with host "1".
      jsonHQSession.put("ClusterId", 100);
      jsonHQSession.put("HostId", "1");
      jsonHQSession.put("UseBalance", "1");
      mTdxSessionMgrProtocol.SetSessionOpt("HQSession", "SetDefConParam", jsonHQSession.toString());

      JSONObject jsonHQSession2 = new JSONObject();
      jsonHQSession2.put("ClusterId", 400);
      jsonHQSession2.put("HostId", "1");
      jsonHQSession2.put("UseBalance", "1");
      mTdxSessionMgrProtocol.SetSessionOpt("HQSession", "SetDefConParam", jsonHQSession2.toString());

      JSONObject jsonObject = new JSONObject();
      jsonObject.put("ClusterId", mPtClusterId);
      jsonObject.put("HostId", "1");
      jsonObject.put("UseBalance", "1");
      mTdxSessionMgrProtocol.SetSessionOpt("", "SetDefConParam", jsonObject.toString());

      JSONObject BaseZHSession = new JSONObject();
      BaseZHSession.put("ClusterId", mXyClusterId);
      BaseZHSession.put("HostId",  "1");
      BaseZHSession.put("UseBalance", "1");
      mTdxSessionMgrProtocol.SetSessionOpt("", "SetDefConParam", BaseZHSession.toString());

      zzszFlag.putLongValue("BalanceCLoseTime", -1);
      editor.putInt("ZZSZ_ZDLJVAULE", 0);
      editor.commit();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }


  /**
   * The callback through which OnTdxTxConn delivers "HQSession" state to the request waiting in
   * SetSessionPolicy.
   */
  private interface tdxZzszTxOnConnListener
  {
    void OnTdxZzszTxConn(String strSession, int nState);
  }
}
