package com.syvitix.jyView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvitix.AndroidCore.ITdxUIViewBase;
import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.DialogViewV2.V2JyLoginDialog;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.javaList.ItemMenuAdapter;
import com.syvitix.javaList.ItemMenuView;
import com.syvitix.javaList.MenuListView;
import com.syvitix.jyViewV2.tdxJyTCFullReq;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxJyInfo.tdxUserRecored;
import com.syvitix.tdxUtil.JyGlUserInfo;
import com.syvitix.tdxUtil.QsID;
import com.syvitix.tdxUtil.TradeAccountProtection;
import com.syvitix.tdxUtil.ZhConnectSID;
import com.syvitix.tdxUtil.tdxLevel2UserInfoUtil;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.toolbar.UIPhoneTopBarV2;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * Implements the root-view data listener so level2 data (type 1) and linked-account data (type 3)
 * pushed by the root view refresh this screen while it is open.
 */
public class UIJyzhglViewEx extends UIViewBase implements RootView.tdxRootViewDataChangedListener {
    /**
     * Prefix of the request flag used for the SSO request; the full flag carries the account
     * fields after it joined by "|", which is why OnRecTqlData matches it with contains rather
     * than equals.
     */
    private static final String FLAG_ZHGL_APPLYSSO = "zhgl_applysso";
    /**
     * Style tags that tell a ZhListAdapter and its click handlers which backing list they work on:
     * LIST_JYZH is 0x3010 for the local list, LIST_YHTZH is 0x3020 for the linked list.
     */
    private static final int ID_BASE = 0x3000;
    private static final int LIST_JYZH = ID_BASE + 0x10;
    private static final int LIST_YHTZH = ID_BASE + 0x20;

    private static final int JAMSG_BASE = 0x1000;
    /**
     * Sent through OnViewNotify with a session name in parameter 0 to remove a stored local login
     * record; used by account deletion and by deleteAccRecord.
     */
    private static final int JAMSG_DELJYZH = JAMSG_BASE + 0x01;

    /**
     * Request flags handed to the link, unlink and link-query calls; the matching responses come
     * back in OnRecTqlData as flag1 and are routed by exact string comparison.
     */
    private final static String SM_UIJYZHGLVIEW_CONNECTACCOUNT = "SM_UIJYZHGLVIEW_CONNECTACCOUNT";
    private final static String SM_UIJYZHGLVIEW_OFF_CONNECT = "SM_UIJYZHGLVIEW_OFF_CONNECT";
    private final static String SM_UIJYZHGLVIEW_GETZHCONNECT = "SM_UIJYZHGLVIEW_GETZHCONNECT";

    private static final int DLG_BASE = 0x2000;
    /**
     * Dialog ids passed to tdxMessageBox; when the user confirms, the id arrives in onNotify as
     * parameter 0 and selects exit, delete or unlink for mCurJyUserInfo.
     */
    private static final int DIALOG_TCZH = DLG_BASE + 0x01;
    private static final int DIALOG_SCZH = DLG_BASE + 0x02;
    private static final int DIALOG_JCGL = DLG_BASE + 0x03;

    /**
     * Both are pixel values filled by LoadXtFontAndEdgeSet; mCellHeight sizes the lock and exit
     * buttons, mBtnWidth sizes the swipe-menu buttons in each row.
     */
    private int mCellHeight = 0;    // 条目大边高度
    private int mBtnWidth = 0;      // 列表Menu的按钮宽度

    /**
     * Account targeted by the last exit, delete or unlink action; it must stay unchanged between
     * opening the confirm dialog and the callback in onNotify or deleteAccRecord, since those read
     * it rather than a passed value.
     */
    private JyGlUserInfo mCurJyUserInfo = null;

    /**
     * Colors are read once when the view is constructed, so a theme change takes effect only for a
     * newly created view.
     */
    private int mOnLineTxtColor = tdxColorSetV2.getInstance().GetZhglColor("TxtColor");//交易登录状态下显示
    private int mOffLineTxtColor = tdxColorSetV2.getInstance().GetZhglColor("SubTxtColor");//交易退出状态下显示

    private int BackColor = tdxColorSetV2.getInstance().GetZhglColor("BackColor");
    private int BackColor1 = tdxColorSetV2.getInstance().GetZhglColor("BackColor1");
    private int BackColor1_sel = tdxColorSetV2.getInstance().GetZhglColor("BackColor1_sel");
    private int DivideColor = tdxColorSetV2.getInstance().GetZhglColor("DivideColor");
    private int TxtColor = tdxColorSetV2.getInstance().GetZhglColor("TxtColor");
    private int NoteTxtColor = tdxColorSetV2.getInstance().GetZhglColor("NoteTxtColor");
    private int NoteTxtColor2 = tdxColorSetV2.getInstance().GetZhglColor("NoteTxtColor2");
    private int CtrlTxtColor = tdxColorSetV2.getInstance().GetZhglColor("CtrlTxtColor");

    /**
     * Each list view and adapter pair is created by its Init method; the adapters read the outer
     * lists directly, so after any change to a list the adapter must be notified, which
     * ResetOnLineFlag does.
     */
    private MenuListView mJyZhMenuListView = null;
    private ZhListAdapter mJyZhListAdapter = null;

    private MenuListView mYhtMenuListView = null;
    private ZhListAdapter mYhtZhListAdapter = null;

    /**
     * Both lists are allocated in the constructor and afterwards only cleared and refilled, never
     * replaced, so adapters and listeners can keep referring to the same objects.
     */
    private ArrayList<JyGlUserInfo> mJyUserList = null; //交易登录账号列表
    private ArrayList<JyGlUserInfo> mYhtGlZhList = null; //一户通关联账号列表

    /**
     * Kept so HideSameJyZh can set an exact pixel height on each list view; each stays null until
     * the matching Init method runs, and is only used when the matching adapter is non-null.
     */
    private LayoutParams mLP_JyZh = null;
    private LayoutParams mLP_YhtZh = null;

    /**
     * Scaled spacing and icon sizes shared by the section builders and the row adapter, all
     * computed in LoadXtFontAndEdgeSet.
     */
    private int mLeftMargin = 0;
    private int mRightMargin = 0;
    private int mIconWidth = 0;
    private int mIconHeight = 0;
    private int mMargin_spaceIcon = 0;
    private int mMargin_spaceArrow = 0;
    private int mSpace = 0;
    private int mSpaceName = 0;
    private int mTwoLineSpace = 0;
    private int mTwoLineHeight = 0;
    private int mFirstLine_margin = 0;

    /**
     * Frame config switches read in loadConfig; together they decide in InitView which sections
     * are built and in getItemView whether the link icon appears.
     */
    private int mCfgYht = 0;    //1:显示一户通账户
    private int mCfgYhtJJB = 0;
    private int mCfgZhglMode = 0; //0:新 1:旧
    /**
     * With a value above 0 logins go through processLoginDialog, which reacts to login success;
     * with 0 AccountManageUtil.loginJy is called directly and this view gets no success callback.
     */
    private int mcfgLoginMode = 1;          //0:走非切换逻辑  1:切换界面逻辑
    private int mJyzhBdphone = 0;           // 是否绑定交易账户到一户通账号 1 绑定

    //手机端高级账号
    private tdxLevel2UserInfoUtil mCurPhoneL2Info = null;
    /**
     * Level2 row views exist only when InitGjzhView ran, so UpdateL2Info null-checks each one;
     * mCurPhoneL2Info holds the matched level2 entry and, once set, is not cleared here.
     */
    private tdxTextView mLevel2Btn = null;
    private tdxTextView mLevel2ZhView = null;
    private tdxTextView mLevel2ZhData = null;
    private ImageView mLevel2imgFlag = null;
    //手机端高级账号

    private int mVisiGjzh = 0; //是否显示高级行情 0:显示 1:不显示
    /**
     * When 1, list rows show the link icon even if YHTJJB is non-zero, as long as YHT is 1.
     */
    private int mLocalZhGlIconVis = 0;

    /**
     * Sets base-view fields for the top bar and native class, loads metrics and config before
     * InitView needs them, allocates the two lists and registers for root-view data changes.
     */
    public UIJyzhglViewEx(Context context)
    {
        super(context);
        mDoToggle = true;
        mNativeClass = "CUIJyzhglView";
        mPhoneTobBarTxt = "账号管理";
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTopbarType = 23;
        // Metrics must be loaded before InitView, since every section builder reads the scaled
        // sizes computed here.
        LoadXtFontAndEdgeSet();
        mJyUserList = new ArrayList<>(0);
        mYhtGlZhList = new ArrayList<>(0);
        loadConfig();
        // Registered before any view exists; early callbacks are tolerated because the list and
        // level2 update paths null-check adapters and views. ExitView removes this registration.
        tdxAppFuncs.getInstance().GetRootView().AddDataChangedListener(this);
    }

    /*
    * 加载app配置
    * */
    private void loadConfig() {
        // Each key falls back to its default when absent: YHT and ZHGLLOGINMODE default to 1, the
        // other integer switches to 0; the management mode comes from AccountManageUtil instead of
        // a key here.
        mJyzhBdphone = tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYZHBDPHONE", 0);
        mVisiGjzh = tdxAppFuncs.getInstance().GetQsCfgIntFrame("gjzhvisi", 0);  //是否显示高级账号
        mLocalZhGlIconVis = tdxAppFuncs.getInstance().GetQsCfgIntFrame("LOCALZHGLICON", 0);
        mCfgYht = tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT", 1);
        mCfgYhtJJB = tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHTJJB", 0);
        mcfgLoginMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZHGLLOGINMODE", 1);
        mCfgZhglMode = AccountManageUtil.getZhGLMode(); //0:新交易管理 1:旧交易管理
    }

    //加载风格配置数据
    protected void LoadXtFontAndEdgeSet()
    {
        // Each metric is the configured design size times the vertical or horizontal rate,
        // truncated to int; for example a Height of 100 with a vertical rate of 1.5 gives 150 px.
        // mBtnWidth uses a fixed 85 design units.
        mCellHeight = (int) (tdxSizeSetV2.getInstance().GetZhgl1Edge("Height") * tdxAppFuncs.getInstance().GetVRate());
        mTwoLineHeight = (int) (tdxSizeSetV2.getInstance().GetZhgl2Edge("Height") * tdxAppFuncs.getInstance().GetVRate());
        mBtnWidth = (int) (85 * tdxAppFuncs.getInstance().GetHRate());
        mLeftMargin = (int) (tdxSizeSetV2.getInstance().GetZhgl1Edge("Edge") * tdxAppFuncs.getInstance().GetHRate());
        mRightMargin = (int) (tdxSizeSetV2.getInstance().GetZhgl1Edge("Edge") * tdxAppFuncs.getInstance().GetHRate());
        mIconWidth = (int) (tdxSizeSetV2.getInstance().GetZhgl1Edge("IconWidth") * tdxAppFuncs.getInstance().GetHRate());
        // Icon height reuses the IconWidth setting scaled vertically, so icons are square in
        // design units and differ in pixels only when the two rates differ.
        mIconHeight = (int) (tdxSizeSetV2.getInstance().GetZhgl1Edge("IconWidth") * tdxAppFuncs.getInstance().GetVRate());
        mMargin_spaceIcon = (int) (tdxSizeSetV2.getInstance().GetZhgl1Edge("SpaceIcon") * tdxAppFuncs.getInstance().GetHRate());
        mMargin_spaceArrow = (int) (tdxSizeSetV2.getInstance().GetZhgl1Edge("SpaceArrow") * tdxAppFuncs.getInstance().GetHRate());
        mSpace = (int) (tdxSizeSetV2.getInstance().GetZhgl1Edge("Space") * tdxAppFuncs.getInstance().GetVRate());
        mSpaceName = (int) (tdxSizeSetV2.getInstance().GetZhgl1Edge("SpaceGroupName") * tdxAppFuncs.getInstance().GetVRate());
        mTwoLineSpace = (int) (tdxSizeSetV2.getInstance().GetZhgl2Edge("Space") * tdxAppFuncs.getInstance().GetVRate());
        mFirstLine_margin = (int) (tdxSizeSetV2.getInstance().GetZhgl2Edge("TopSpace") * tdxAppFuncs.getInstance().GetVRate());
    }

    /**
     * Assembles the screen top to bottom depending on config, wires the lock and exit-all buttons,
     * then calls LoadJyUserList last so the lists are filled and resized after their adapters and
     * layout params exist.
     */
    @Override
    public View InitView(Handler handler, Context context)
    {
        super.InitView(handler, context);

        // ScrollView takes a single child, so every section goes into the vertical sclLayout,
        // which is added to the ScrollView at the end.
        ScrollView mainLayout = new ScrollView(context);
        LinearLayout sclLayout = new LinearLayout(context);
        sclLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setVerticalScrollBarEnabled(false);
        mainLayout.setBackgroundColor(BackColor);

        SetShowView(mainLayout);

        // Section rules: with YHT at 1 the login row, and optionally the level2 row, need YHTJJB 0
        // and the new mode; the linked list needs YHTJJB 0 or JYZHBDPHONE 0; the local list needs
        // the new mode regardless of YHT.
        if(mCfgYht == 1) { //一户通登录
            if(mCfgYhtJJB == 0 && mCfgZhglMode == 0) { //0:新管理 1:旧管理
                View glZhView = InitYhtLoginView(context);
                sclLayout.addView(glZhView);
                //高级账号
                if (mVisiGjzh == 0) {
                    View GjzhView = InitGjzhView(context);//高级账号
                    sclLayout.addView(GjzhView);
                }
            }

            // Link data is only queried when the message service reports a login; the code passed
            // ("340" or "290") depends on IsXGMode, and the answer arrives in OnRecTqlData under
            // the GETZHCONNECT flag.
            if(tdxAppFuncs.getInstance().GetMsgServiceManager() != null && tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()) {
                try {
                    //直接获取并存储账号关联信息
                    if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZHGLGL", 1) == 1) {
                        if (!tdxAppFuncs.getInstance().IsXGMode()) {
                            tdxAppFuncs.getInstance().GetMsgServiceManager().PULcgetZhConnect(SM_UIJYZHGLVIEW_GETZHCONNECT, tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszYhtZh, "340", "", GenServiceSendID());
                        } else {
                            tdxAppFuncs.getInstance().GetMsgServiceManager().PULcgetZhConnect(SM_UIJYZHGLVIEW_GETZHCONNECT, tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszYhtZh, "290", "", GenServiceSendID());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The linked-account section is created even when no link data has arrived yet; its
            // list starts empty and is sized later by HideSameJyZh.
            if(mCfgYhtJJB == 0 || mJyzhBdphone == 0) {
                View YhtGlZhView = InitYhtZhView(context);
                sclLayout.addView(YhtGlZhView);
            }
        }

        // Mode 0 adds the local trading-account list; in mode 1 the local list is not shown, and
        // mJyZhListAdapter stays null.
        if(mCfgZhglMode == 0) { //0:新管理 1:旧管理
            //交易账号管理
            View jyZhView = InitJyZhView(context);
            sclLayout.addView(jyZhView);
        }

        // Button height is mCellHeight with mSpace above and 1 px below, so it sits directly above
        // the exit-all button.
        LayoutParams btnParams = new LayoutParams(LayoutParams.MATCH_PARENT, mCellHeight);
        btnParams.setMargins(0, mSpace, 0, 1);
        final Button mBtnSdjy = new Button(mContext);
        // Initial text reflects the current lock state; the listener registered below keeps it in
        // step when the lock changes elsewhere.
        if (tdxProcessJy.getInstance().IsTradeLock()) {
            mBtnSdjy.setText("解除锁定");
        } else {
            mBtnSdjy.setText("锁定交易");
        }
        mBtnSdjy.setGravity(Gravity.CENTER);
        mBtnSdjy.setPadding(0, 0, 0, 0);
        mBtnSdjy.setTextColor(TxtColor);
        float txtsize = tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZhgl1FontInfo("FontFunc")));
        mBtnSdjy.setTextSize(txtsize);
        mBtnSdjy.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(new ColorDrawable(BackColor1), new ColorDrawable(BackColor1_sel)));
        // The listener goes on the shared tdxProcessJy instance and captures this button, which is
        // why ExitView sets the listener back to null.
        tdxProcessJy.getInstance().SetTdxJyLockStatListener(new tdxProcessJy.tdxJyLockStatListener() {
            @Override
            public void onJyLockStatChanged(boolean bIsLock) { //true 锁定 false解锁
                if (bIsLock) {
                    mBtnSdjy.setText("解除锁定");
                } else {
                    mBtnSdjy.setText("锁定交易");
                }
            }
        });
        // Click does nothing when the current trade type query returns "99"; if trading is already
        // locked IsLockJy calls LockJy and stops; otherwise, with a logged-in trade, the lock is
        // set. Unlocking is not done from this handler.
        mBtnSdjy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jytype = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjytype", "");
                if (jytype.equals("99")) { return; }

                if (tdxAppFuncs.getInstance().IsJyLogin(-1)) {
                    if (IsLockJy()) return;
                    tdxAppFuncs.getInstance().ToastTs("交易已锁定.");
                    tdxProcessJy.getInstance().SetTradeLock(true);
                } else {
                    tdxAppFuncs.getInstance().ToastTs("交易未登录.");
                }
            }
        });
        sclLayout.addView(mBtnSdjy, btnParams);

        //退出交易账号登录
        LayoutParams btn_param0 = new LayoutParams(LayoutParams.MATCH_PARENT, mCellHeight);
        // Bottom margin of 50 design units scaled vertically leaves space under the last button
        // inside the scroll area.
        btn_param0.setMargins(0, 0, 0, tdxAppFuncs.getInstance().GetValueByVRate(50));
        Button mBtn = new Button(mContext);
        mBtn.setText("退出所有登录交易账号");
        mBtn.setGravity(Gravity.CENTER);
        mBtn.setPadding(0, 0, 0, 0);
        mBtn.setTextColor(TxtColor);
        mBtn.setTextSize(txtsize);
        mBtn.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(new ColorDrawable(BackColor1), new ColorDrawable(BackColor1_sel)));
        // Exit-all is refused while locked or when the login state query returns "0"; otherwise
        // open swipe menus are closed and a confirm dialog decides.
        mBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View view)
            {
                if (IsLockJy()) { return; }

                //判断交易是否登录
                String jyloginstat = tdxJyInfo.mTdxJyInfoMan.QueryCurLoginStat(-1);
                if(jyloginstat.equals("0")) { //交易未登录
                    tdxAppFuncs.getInstance().ToastTs("交易未登录");
                    return;
                }

                // getChildAt indexes the currently attached rows, so for positions past the
                // attached children it returns null, which the null check skips.
                if (mJyZhListAdapter != null) {
                    for (int i = 0; i < mJyZhListAdapter.getCount(); i++) {
                        ItemMenuView mSelectView = (ItemMenuView) mJyZhMenuListView.getChildAt(i);
                        if (mSelectView != null && mSelectView.getOpenStat()) mSelectView.hideMenu();
                    }
                }
                tdxMessageBox(0, "提示", "确定要退出所有登录账号？", "确定", "取消", new UIDialogBase.tdxDialogClickListener() {
                    @Override
                    public void OnClickBtn(int btnindex) {
                        // Button index 1 triggers the exit; any other index leaves sessions as
                        // they are.
                        if (btnindex == 1) {
                            // After quitting every session the rows' online flags are recomputed
                            // and the top bar's drop title is rewritten from the current trade
                            // type.
                            tdxJyInfo.mTdxJyInfoMan.ExitAllDlzh();
                            ResetOnLineFlag();
                            ((UIPhoneTopBarV2) tdxAppFuncs.getInstance().GetViewManage().GetTopBar()).SetDropTileText(tdxAppFuncs.getInstance().QueryModuleInfo("query_curjydroptitle", tdxJyInfo.mTdxJyInfoMan.getCurJylxStr()));
                        }
                    }
                });
            }
        });
        sclLayout.addView(mBtn, btn_param0);
        mainLayout.addView(sclLayout);
        // Filling the lists here, after the list views and their layout params exist, lets
        // HideSameJyZh size them on the first pass.
        LoadJyUserList();

        return mainLayout;
    }

    //初始化高级账号界面
    private View InitGjzhView(Context context) {
        // Builds the level2 row: the first level2 entry whose limits contain "Z" supplies the
        // account, expiry line, check mark and the "续期" label; with no match the row shows a
        // placeholder and the "开通" label.
        View rootView = null;
        ArrayList<tdxLevel2UserInfoUtil> L2UserList = tdxAppFuncs.getInstance().GetRootView().GetL2UserInfo();
        String l2name = "您还没有手机高级行情账号（手机level2）";
        String btnName = "开通";
        if (L2UserList != null) {
            for (int i = 0; i < L2UserList.size(); i++) {
                tdxLevel2UserInfoUtil L2userInfo = L2UserList.get(i);
                // The loop stops at the first match, so with several matching entries only the
                // earliest in the root view's list is shown.
                if (L2userInfo != null && L2userInfo.getmL2limits().contains("Z")) {
                    l2name = L2userInfo.getmL2Uno();
                    mCurPhoneL2Info = L2userInfo;
                    btnName = "续期";
                    break;
                }
            }
        }

        float txtsize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZhgl1FontInfo("FontGroupName"));

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams Param22 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tdxTextView txt_gjgl = new tdxTextView(mContext, 1);
        txt_gjgl.setTextSize(txtsize);
        txt_gjgl.SetCommboxFlag(true);
        txt_gjgl.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        txt_gjgl.setBackgroundColor(BackColor);
        txt_gjgl.setTextColor(NoteTxtColor2);
        txt_gjgl.setText("高级行情账号");

        txt_gjgl.setPadding(0, 0, 0, 0);
        Param22.setMargins(mLeftMargin, mSpace, 0, mSpaceName);
        linearLayout.addView(txt_gjgl, Param22);

        //项类容
        RelativeLayout linearlayoutRow = new RelativeLayout(context);
        linearlayoutRow.setBackgroundColor(BackColor1);

        RelativeLayout.LayoutParams selectParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        selectParam.leftMargin = mLeftMargin;
        selectParam.addRule(RelativeLayout.CENTER_VERTICAL);
        // Ids 100 and 200 anchor the RelativeLayout rules further down: the text column is placed
        // RIGHT_OF 100 and LEFT_OF 200, so changing either id breaks the row layout.
        mLevel2imgFlag = new ImageView(mContext);   //选中标志
        mLevel2imgFlag.setVisibility(View.INVISIBLE);
        mLevel2imgFlag.setId(100);
        mLevel2imgFlag.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_check"));
        linearlayoutRow.addView(mLevel2imgFlag, selectParam);

        if(mCurPhoneL2Info != null){
            mLevel2imgFlag.setVisibility(View.VISIBLE);
        }

        // Button width is 80 design units; top, right and bottom margins are 1.2 times
        // mFirstLine_margin, for example 10 px gives 12 px.
        RelativeLayout.LayoutParams L2BtnParams = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(80), LayoutParams.MATCH_PARENT);
        L2BtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        L2BtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        L2BtnParams.setMargins(0, (int)(mFirstLine_margin * 1.2), (int)(mFirstLine_margin * 1.2), (int)(mFirstLine_margin * 1.2));
        mLevel2Btn = new tdxTextView(mContext, 1);
        mLevel2Btn.setText(btnName);
        mLevel2Btn.SetCommboxFlag(true);
        mLevel2Btn.setId(200);
        mLevel2Btn.setTextColor(Color.WHITE);
        mLevel2Btn.setTextSize((float) (tdxAppFuncs.getInstance().GetNormalSize() * 0.8));
        mLevel2Btn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("l2btn"));
        // If the message service exists but is not logged in, a handler message opens the login
        // view with a return target and stops here; mDoToggle is cleared first. With no message
        // service the LEVEL2 item is opened directly.
        mLevel2Btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if ((tdxAppFuncs.getInstance().GetMsgServiceManager() != null) && !tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()) {
                    mDoToggle = false;
                    Bundle args = new Bundle();
                    args.putInt("key_openviewid", UIViewDef.UIVIEW_VIEW_YHTJYZHGL);
                    args.putString("tdxItemInfo", "GRZLYHTDL");
                    Message msg = new Message();
                    msg.what = 1342177281;
                    msg.arg1 = UIViewDef.UIVIEW_VIEW_SERVICEYHTDL;
                    msg.arg2 = 1;
                    msg.setData(args);
                    mHandler.sendMessage(msg);
                    return;
                }

                tdxItemInfo aItem = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("LEVEL2");
                tdxZdyListViewClickProcess listViewClickProcess = new tdxZdyListViewClickProcess(mContext);
                // The callback object lets the list click processor call back into this view after
                // handling the LEVEL2 item.
                aItem.mCallBackObject = UIJyzhglViewEx.this;
                listViewClickProcess.onClickZdyListItem(aItem);
            }
        });
        linearlayoutRow.addView(mLevel2Btn, L2BtnParams);

        LinearLayout linearLayout1 = new LinearLayout(context);
        linearLayout1.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams showZhParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams dataParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        showZhParam.setMargins(0, mFirstLine_margin, 0, 0);
        dataParam.setMargins(0, 0, 0, 0);

        LinearLayout.LayoutParams twoLineheight = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mTwoLineHeight);
        // Width MATCH_PARENT is narrowed by the RIGHT_OF and LEFT_OF rules to the gap between
        // check mark and button.
        RelativeLayout.LayoutParams showZhParam2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, mTwoLineHeight);
        showZhParam2.leftMargin = mMargin_spaceIcon;
        showZhParam2.addRule(RelativeLayout.RIGHT_OF, 100);
        showZhParam2.addRule(RelativeLayout.LEFT_OF, 200);

        mLevel2ZhView = new tdxTextView(mContext, 1);
        mLevel2ZhView.SetCommboxFlag(true);
        mLevel2ZhView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mLevel2ZhView.setPadding(0, 0, 0, 0);
        mLevel2ZhView.setTextColor(TxtColor);
        mLevel2ZhView.setText(l2name);
        mLevel2ZhView.setBackgroundColor(BackColor1);
        txtsize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZhgl1FontInfo("FontFunc"));
        // Account text is drawn at 0.7 of the FontFunc size so it fits beside the level2 badge.
        mLevel2ZhView.setTextSize((float) (txtsize * 0.7));

        if (mCurPhoneL2Info != null) {
            Drawable draPt = tdxAppFuncs.getInstance().GetResDrawable("jylx_level2");
            // Badge bounds are 80 by 25 design units scaled vertically; setCompoundDrawables needs
            // explicit bounds, unlike the intrinsic-bounds variant.
            draPt.setBounds(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(80), tdxAppFuncs.getInstance().GetValueByVRate(25));
            mLevel2ZhView.setCompoundDrawables(null, null, draPt, null);
            mLevel2ZhView.setCompoundDrawablePadding(tdxAppFuncs.getInstance().GetValueByVRate(5));
        }

        mLevel2ZhData = new tdxTextView(mContext, 1);
        // With no level2 account the second line is blank rather than removed, so the row keeps
        // its two-line height.
        if (mCurPhoneL2Info != null) {
            mLevel2ZhData.setText("手机level2" + "  " + mCurPhoneL2Info.getmL2Date() + "到期");
        } else {
            mLevel2ZhData.setText("");
        }
        mLevel2ZhData.setBackgroundColor(BackColor1);
        mLevel2ZhData.setGravity(Gravity.LEFT | Gravity.TOP);
        txtsize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZhgl2FontInfo("FontFuncSub"));
        mLevel2ZhData.setTextSize(txtsize);
        mLevel2ZhData.setPadding(0, 0, 0, 0);
        mLevel2ZhData.setTextColor(mOffLineTxtColor);

        linearLayout1.addView(mLevel2ZhView, showZhParam);
        linearLayout1.addView(mLevel2ZhData, dataParam);

        linearlayoutRow.addView(linearLayout1, showZhParam2);
        linearLayout.addView(linearlayoutRow, twoLineheight);
        rootView = linearLayout;

        return rootView;
    }

    //初始化交易登录账号管理界面
    private View InitJyZhView(Context context) {
        // Builds the local-account section: a title, the list view and an optional add row below
        // it. The list view starts at MATCH_PARENT height and is later given an exact height so
        // every row shows inside the outer ScrollView.
        float txtsize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZhgl1FontInfo("FontGroupName"));

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        mLP_JyZh = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        //账号列表
        mJyZhMenuListView = new MenuListView(context);
        // LIST_JYZH makes this adapter read mJyUserList and label its swipe button as delete.
        mJyZhListAdapter = new ZhListAdapter(LIST_JYZH);
        mJyZhMenuListView.setAdapter(mJyZhListAdapter);
        mJyZhMenuListView.setDivider(new ColorDrawable(DivideColor));
        mJyZhMenuListView.setDividerHeight(1);

        //标题
        LinearLayout.LayoutParams Param22 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tdxTextView txt_hzh = new tdxTextView(mContext, 1);
        txt_hzh.setTextSize(txtsize);
        txt_hzh.setBackgroundColor(BackColor);
        txt_hzh.setTextColor(NoteTxtColor2);
        txt_hzh.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        txt_hzh.setText("本地交易账号管理");
        txt_hzh.setPadding(0, 0, 0, 0);
        Param22.setMargins(mLeftMargin, mSpace, 0, mSpaceName);
        linearLayout.addView(txt_hzh, Param22);

        //添加新账号行
        LayoutParams addParam = new LayoutParams(LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetCtrlHeight());
        // The add row's text height comes from GetCtrlHeight and is offset by mMargin_spaceIcon
        // from the add icon.
        addParam.setMargins(mMargin_spaceIcon, 0, 0, 0);
        LinearLayout jyAddRow = new LinearLayout(context);
        jyAddRow.setOrientation(LinearLayout.HORIZONTAL);
        jyAddRow.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(new ColorDrawable(BackColor1), new ColorDrawable(BackColor1_sel)));

        LinearLayout.LayoutParams LP_Addicon = new LinearLayout.LayoutParams(mIconWidth, mIconHeight);
        LP_Addicon.setMargins(mLeftMargin, 0, 0, 0);
        ImageView imgAdd = new ImageView(mContext);
        imgAdd.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("addzh"));
        LP_Addicon.gravity = Gravity.CENTER_VERTICAL;
        jyAddRow.addView(imgAdd, LP_Addicon);

        tdxTextView addTxt = new tdxTextView(mContext, 1);
        addTxt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        addTxt.setText("添加新账号");
        addTxt.setTextColor(CtrlTxtColor);
        addTxt.setPadding(0, 0, 0, 0);
        txtsize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZhgl1FontInfo("FontFunc"));
        addTxt.setTextSize(txtsize);

        jyAddRow.addView(addTxt, addParam);
        // Add click does nothing when AccountManageUtil.isBindPhone(null) is true, when trading is
        // locked, or when a login dialog is already open; otherwise it starts a login with
        // loginaction 17.
        jyAddRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!AccountManageUtil.isBindPhone(null)) {
                    if (!IsLockJy()) {
                        if (V2JyLoginDialog.IsJyLoginOpened()) {
                            return;
                        }

                        mDoToggle = false;
                        // Only the dialog path passes loginaction 17 and reloads the local list on
                        // success; the direct path passes null.
                        if (mcfgLoginMode > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("loginaction", 17);
                            processLoginDialog(bundle, false);
                        } else {
                            AccountManageUtil.loginJy(null);
                        }
                    }
                }
            }
        });
        linearLayout.addView(mJyZhMenuListView, mLP_JyZh);
        // The add row is shown unless ZHGLADDJYZH is set to something other than 1; it is added
        // after the list so it appears below the rows.
        if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZHGLADDJYZH", 1) == 1) {
            linearLayout.addView(jyAddRow);
        }
        return linearLayout;
    }

    //初始化一户通登录账号管理界面
    private View InitYhtLoginView(Context context) {
        // Builds the Yht login row: a two-line left column at half the screen width and a right
        // column with a text label and arrow, clickable only when YHTJJB is 0.
        float txtsize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZhgl1FontInfo("FontGroupName"));

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        //一户通账号标题行
        LinearLayout.LayoutParams Param22 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tdxTextView txt_zh = new tdxTextView(mContext, 1);
        txt_zh.setTextSize(txtsize);
        txt_zh.setGravity(Gravity.CENTER_VERTICAL);
        txt_zh.setBackgroundColor(BackColor);
        txt_zh.setTextColor(NoteTxtColor2);
        txt_zh.setText("一户通账号");
        txt_zh.setPadding(0, 0, 0, 0);
        Param22.setMargins(mLeftMargin, mSpace, 0, mSpaceName);
        linearLayout.addView(txt_zh, Param22);

        //项类容
        LinearLayout linearlayoutRow = new LinearLayout(context);
        linearlayoutRow.setOrientation(LinearLayout.HORIZONTAL);
        linearlayoutRow.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(new ColorDrawable(BackColor1), new ColorDrawable(BackColor1_sel)));

        //左列
        LinearLayout showZH = new LinearLayout(context);
        showZH.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams showZhParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams dataParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // First line gets mFirstLine_margin above and mTwoLineSpace below it, the second line sits
        // directly under it, both inset by mLeftMargin.
        showZhParam.setMargins(mLeftMargin, mFirstLine_margin, 0, mTwoLineSpace);
        dataParam.setMargins(mLeftMargin, 0, 0, 0);

        LinearLayout.LayoutParams twoLineheight = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mTwoLineHeight);
        // Left column width is half of GetWidth, for example 540 px on a 1080 px screen; the right
        // column takes the rest.
        LinearLayout.LayoutParams showZhParam2 = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() / 2, mTwoLineHeight);
        LinearLayout.LayoutParams YhtTxtevParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mTwoLineHeight);

        tdxTextView zh_txt = new tdxTextView(mContext, 1);
        txtsize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZhgl1FontInfo("FontFunc"));
        zh_txt.setTextSize(txtsize);
        zh_txt.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        zh_txt.setPadding(0, 0, 0, 0);

        tdxTextView name_txt = new tdxTextView(mContext, 1);
        txtsize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZhgl2FontInfo("FontFuncSub"));
        name_txt.setTextSize(txtsize);
        name_txt.setGravity(Gravity.LEFT | Gravity.TOP);
        name_txt.setPadding(0, 0, 0, 0);

        String strYhtGl = "登录";
        // Logged in: label becomes "更多关联"; account and name are only filled when the send-data
        // manager exists, otherwise both lines stay empty. Not logged in: first line says the
        // account is not logged in.
        if ((tdxAppFuncs.getInstance().GetMsgServiceManager() != null) && tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()) {
            strYhtGl = "更多关联";
            if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null) {
                zh_txt.setTextColor(TxtColor);  //在线账号
                zh_txt.setText(tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszYhtZh);

                name_txt.setTextColor(mOffLineTxtColor);
                name_txt.setText(tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszZhmc);
            }
        } else {
            zh_txt.setText("一户通未登录");  //离线账号
            name_txt.setText("");
        }

        showZH.addView(zh_txt, showZhParam);
        showZH.addView(name_txt, dataParam);

        linearlayoutRow.addView(showZH, showZhParam2);

        //右边列
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams TxtParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mTwoLineHeight);
        // Text right margin leaves room for the arrow: mRightMargin plus icon width plus
        // mMargin_spaceArrow, for example 30 + 40 + 10 = 80 px.
        TxtParam.setMargins(0, 0, mRightMargin + mIconWidth + mMargin_spaceArrow, 0);
        RelativeLayout.LayoutParams ivParam = new RelativeLayout.LayoutParams(mIconWidth, mIconHeight);
        ivParam.setMargins(0, 0, mRightMargin, 0);

        // -1 is RelativeLayout.TRUE for rules that take no anchor.
        TxtParam.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        TxtParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

        ivParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        ivParam.addRule(RelativeLayout.CENTER_VERTICAL, -1);

        tdxTextView jy_gl = new tdxTextView(mContext, 1);
        txtsize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZhgl1FontInfo("FontDes"));
        jy_gl.setTextSize(txtsize);
        jy_gl.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        jy_gl.setTextColor(NoteTxtColor);
        jy_gl.setText(strYhtGl);
        jy_gl.setPadding(0, 0, 0, 0);
        jy_gl.setLayoutParams(TxtParam);

        tdxTextView right_img = new tdxTextView(mContext, 1);
        right_img.SetCommboxFlag(true);
        right_img.SetCommBoxBkg("img_right_gl", "img_right_gl");
        right_img.setGravity(Gravity.CENTER_VERTICAL);
        right_img.setLayoutParams(ivParam);

        if (mCfgYhtJJB == 0) {
            linearlayoutRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged in: opens the linked-account management view with item ZHGL;
                    // otherwise opens the login view with a return target and clears mDoToggle.
                    if ((tdxAppFuncs.getInstance().GetMsgServiceManager() != null) && tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk())//已经登录 跳转关联账户 一户通界面
                    {
                        Message amsg = new Message();
                        amsg.what = 1342177281;
                        amsg.arg1 = UIViewDef.UIVIEW_VIEW_YHTJYZHGLGJGL;
                        amsg.arg2 = 2;
                        Bundle bData = new Bundle();
                        bData.putString("tdxItemInfo", "ZHGL");
                        amsg.setData(bData);
                        mHandler.sendMessage(amsg);
                    } else { //未登录 跳转到一户通登录界面
                        mDoToggle = false;

                        Bundle args = new Bundle();
                        args.putInt("key_openviewid", UIViewDef.UIVIEW_VIEW_YHTJYZHGL);
                        args.putString("tdxItemInfo", "GRZLYHTDL");

                        Message amsg = new Message();
                        amsg.what = 1342177281;
                        amsg.arg1 = UIViewDef.UIVIEW_VIEW_SERVICEYHTDL;
                        amsg.arg2 = 1;
                        amsg.setData(args);
                        mHandler.sendMessage(amsg);
                    }
                }
            });

            // The label and arrow exist only in the clickable case; the empty right column is
            // still added so the left column keeps its width.
            relativeLayout.addView(jy_gl);
            relativeLayout.addView(right_img);
        }
        linearlayoutRow.addView(relativeLayout, YhtTxtevParam);
        linearLayout.addView(linearlayoutRow, twoLineheight);

        return linearLayout;
    }

    //初始化已关联一户通界面
    private View InitYhtZhView(Context context) {
        // Builds the linked-account section: a configurable title, the list view and an "add new
        // linked account" row whose login, on success, links the new account.
        View rootView;
        float txtsize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZhgl1FontInfo("FontGroupName"));

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        mLP_YhtZh = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Initial height is rows times mTwoLineHeight plus 5 px, for example 5 px with an empty
        // list; HideSameJyZh recomputes it once data arrives.
        mLP_YhtZh.height = mYhtGlZhList.size() * mTwoLineHeight + 5;

        //账号列表
        mYhtMenuListView = new MenuListView(context);
        mYhtMenuListView.setDivider(new ColorDrawable(DivideColor));
        mYhtMenuListView.setDividerHeight(1);
        mYhtZhListAdapter = new ZhListAdapter(LIST_YHTZH);
        mYhtMenuListView.setAdapter(mYhtZhListAdapter);
        mYhtMenuListView.setBackgroundColor(BackColor1);

        //标题
        LinearLayout.LayoutParams Param22 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tdxTextView txt_yht = new tdxTextView(mContext, 1);
        txt_yht.setTextSize(txtsize);
        txt_yht.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        txt_yht.setBackgroundColor(BackColor);
        txt_yht.setTextColor(NoteTxtColor2);
        txt_yht.setText(tdxAppFuncs.getInstance().GetQsCfgStringFrame("ZHGLHEADTITLE", "已关联交易账号"));
        txt_yht.setPadding(0, 0, 0, 0);
        Param22.setMargins(mLeftMargin, mSpace, 0, mSpaceName);
        linearLayout.addView(txt_yht, Param22);

        //添加新账号行
        LayoutParams addParam = new LayoutParams(LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetCtrlHeight());
        // One design unit of vertical margin above and below the add text, scaled, matching the
        // icon margins set just below.
        addParam.setMargins(mMargin_spaceIcon, (int) (1 * tdxAppFuncs.getInstance().GetVRate()), 0, (int) (1 * tdxAppFuncs.getInstance().GetVRate()));
        LinearLayout jyAddRow = new LinearLayout(context);
        jyAddRow.setOrientation(LinearLayout.HORIZONTAL);
        jyAddRow.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(new ColorDrawable(BackColor1), new ColorDrawable(BackColor1_sel)));

        int mLocalMarginV = tdxAppFuncs.getInstance().GetValueByVRate(1);
        LinearLayout.LayoutParams LP_Addicon = new LinearLayout.LayoutParams(mIconWidth, mIconHeight);
        LP_Addicon.setMargins(mLeftMargin, mLocalMarginV, 0, mLocalMarginV);

        ImageView imgAdd = new ImageView(mContext);
        imgAdd.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("addzh"));
        LP_Addicon.gravity = Gravity.CENTER_VERTICAL;
        jyAddRow.addView(imgAdd, LP_Addicon);

        tdxTextView addTxt = new tdxTextView(mContext, 1);
        addTxt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        addTxt.setText("添加新关联账号");
        addTxt.setTextColor(CtrlTxtColor);
        addTxt.setPadding(0, 0, 0, 0);
        txtsize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZhgl1FontInfo("FontFunc"));
        addTxt.setTextSize(txtsize);
        jyAddRow.addView(addTxt, addParam);
        // Unlike the local add row there is no check for an open login dialog, and the bundle with
        // loginaction 17 is passed on both paths; isGl true makes a successful dialog login go on
        // to link the account.
        jyAddRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!AccountManageUtil.isBindPhone(null)) {
                    if (!IsLockJy()) {
                        mDoToggle = false;
                        Bundle bundle = new Bundle();
                        bundle.putInt("loginaction", 17);
                        if (mcfgLoginMode > 0) {
                            processLoginDialog(bundle, true);
                        } else {
                            AccountManageUtil.loginJy(bundle);
                        }
                    }
                }
            }
        });
        linearLayout.addView(mYhtMenuListView, mLP_YhtZh);
        linearLayout.addView(jyAddRow);
        rootView = linearLayout;
        return rootView;
    }

    /**
     * Coming back to this view reloads the local list against the current linked list and
     * refreshes the level2 row.
     */
    @Override
    public void tdxReActivity()
    {
        super.tdxReActivity();
        LoadJyUserList();
        UpdateL2Info();//手机L2列表更新
    }

    /**
     * Handles two notifications before passing every message to the base class: dialog
     * confirmations carrying a dialog id in parameter 0, and a message that re-sends the link
     * query.
     */
    @Override
    public int onNotify(int nMsgID, tdxParam tParam, long lParam)
    {
        int nRet1 = 0;
        switch (nMsgID) {
            case 1342177297:
                // Parameter 0 is parsed as an int dialog id; a non-numeric value would throw
                // NumberFormatException here.
                int zhsdEvent = Integer.parseInt(tParam.getParamByNo(0));
                switch (zhsdEvent) {
                    // Exit rebuilds the session name from account, qsid, yybid and trade type,
                    // quits that session and refreshes the rows' online flags.
                    case DIALOG_TCZH:
                        if (mCurJyUserInfo != null) {
                            //退出账号
                            String curSessionName = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(mCurJyUserInfo.mszDlzh, mCurJyUserInfo.mQsid, mCurJyUserInfo.mYybid, mCurJyUserInfo.mJylx);
                            tdxJyInfo.mTdxJyInfoMan.QuitSession(curSessionName);
                            ResetOnLineFlag();
                        } else {
                            tdxAppFuncs.getInstance().ToastTs("退出失败.");
                        }
                        break;
                    // Delete first refuses when the chosen account has the same login account as
                    // the current session of its trade type; the break then leaves the inner
                    // switch without deleting.
                    case DIALOG_SCZH:
                        if (mCurJyUserInfo != null) {
                            //删除账号
                            String mouSessionName = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(mCurJyUserInfo.mszDlzh, mCurJyUserInfo.mQsid, mCurJyUserInfo.mYybid, mCurJyUserInfo.mJylx);
                            int jyType = mCurJyUserInfo.mJylx;
                            String curJySession = tdxJyInfo.mTdxJyInfoMan.GetCurJySessionByType(jyType); //从当前交易类型下获取用户session
                            tdxV2JyUserInfo userInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(curJySession); //获取当前session对应的用户信息
                            if (userInfo != null && userInfo.mstrDlzh.equals(mCurJyUserInfo.mszDlzh)) { //判断是否为当前交易账号
                                tdxAppFuncs.getInstance().ToastTs("当前交易账号不能删除");
                                break;
                            }

                            // The stored record is removed through JAMSG_DELJYZH with the session
                            // name, then the session is quit and the list rebuilt so the row
                            // disappears.
                            tdxParam param = new tdxParam();
                            param.setTdxParam(0, 3, mouSessionName);
                            OnViewNotify(JAMSG_DELJYZH, param);

                            tdxJyInfo.mTdxJyInfoMan.QuitSession(mouSessionName);
                            LoadJyUserList();  //更新界面
                        } else {
                            tdxAppFuncs.getInstance().ToastTs("删除失败.");
                        }
                        break;
                    // Unlink goes through OnJglClick, which checks the lock again and does nothing
                    // for a null account.
                    case DIALOG_JCGL: //解除关联
                        OnJglClick(mCurJyUserInfo);
                        break;
                }
                break;
            case 1342177443:
                if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null) {
                    try {
                        // The string literal equals SM_UIJYZHGLVIEW_GETZHCONNECT, so the response
                        // is handled by ResolverGetZhConnect like the other link queries; this
                        // call passes "340" directly.
                        tdxAppFuncs.getInstance().GetMsgServiceManager().PULcgetZhConnect("SM_UIJYZHGLVIEW_GETZHCONNECT", tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszYhtZh, "340", "", GenServiceSendID());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        nRet1 = super.onNotify(nMsgID, tParam, lParam);
        return nRet1;
    }

    //手机端
    private void UpdateL2Info() {
        // Same selection as in InitGjzhView; only a match updates the row, so when no entry
        // matches the row keeps whatever it showed before.
        ArrayList<tdxLevel2UserInfoUtil> L2UserList = tdxAppFuncs.getInstance().GetRootView().GetL2UserInfo();
        if (L2UserList != null) {
            for (int i = 0; i < L2UserList.size(); i++) {
                tdxLevel2UserInfoUtil L2userInfo = L2UserList.get(i);
                if (L2userInfo != null && L2userInfo.getmL2limits().contains("Z")) {
                    mCurPhoneL2Info = L2userInfo;
                    if (mLevel2imgFlag != null) {
                        mLevel2imgFlag.setVisibility(View.VISIBLE);
                    }
                    if (mLevel2Btn != null) {
                        mLevel2Btn.setText("续期");
                    }

                    if (mLevel2ZhView != null) {
                        mLevel2ZhView.setText(L2userInfo.getmL2Uno());
                        Drawable draPt = tdxAppFuncs.getInstance().GetResDrawable("jylx_level2");
                        draPt.setBounds(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(80), tdxAppFuncs.getInstance().GetValueByVRate(25));
                        mLevel2ZhView.setCompoundDrawables(null, null, draPt, null);
                        mLevel2ZhView.setCompoundDrawablePadding(tdxAppFuncs.getInstance().GetValueByVRate(5));
                    }

                    if (mLevel2ZhData != null) {
                        mLevel2ZhData.setText("手机level2" + "  " + L2userInfo.getmL2Date() + "到期");
                    }
                    break;
                }
            }
        }
    }

    /*
    *  隐藏交易列表中的一户通列表中的账号
    * */
    private void HideSameJyZh() {
        // Removes from the local list each account that also appears in the linked list, then sets
        // exact list heights and refreshes online flags and rows.
        if (mYhtGlZhList == null || mJyUserList == null) {
            return;
        }
        for (int i = 0; i < mYhtGlZhList.size(); i++) {
            JyGlUserInfo yhtUserInfo = mYhtGlZhList.get(i);
            for (int j = 0; j < mJyUserList.size(); j++) {
                JyGlUserInfo jyUserInfo = mJyUserList.get(j);
                // Accounts are the same when qsid, yybid, login account and trade type all match;
                // for example local [A, B, C] and linked [B] leave local [A, C].
                if (yhtUserInfo.mQsid == jyUserInfo.mQsid &&
                        yhtUserInfo.mYybid == jyUserInfo.mYybid &&
                        yhtUserInfo.mszDlzh.equals(jyUserInfo.mszDlzh) &&
                        yhtUserInfo.mJylx == jyUserInfo.mJylx) {
                    // Breaking right after the removal deletes at most one local entry per linked
                    // account and avoids continuing with shifted indexes.
                    mJyUserList.remove(j);
                    break;
                }
            }
        }

        if (mJyZhListAdapter != null) {
            // Local list height is rows times mTwoLineHeight plus one scaled unit per row for the
            // dividers; for example two rows of 120 px at rate 1 give 242 px.
            mLP_JyZh.height = mTwoLineHeight * mJyUserList.size() + tdxAppFuncs.getInstance().GetValueByVRate(1 * mJyUserList.size());
            mJyZhMenuListView.setLayoutParams(mLP_JyZh);
        }

        // Linked list height is rows times mTwoLineHeight plus three scaled units, so an empty
        // list is a thin strip rather than zero.
        if (mYhtZhListAdapter != null) {
            mLP_YhtZh.height = mTwoLineHeight * mYhtGlZhList.size() + tdxAppFuncs.getInstance().GetValueByVRate(3);
            mYhtMenuListView.setLayoutParams(mLP_YhtZh);
        }

        ResetOnLineFlag();
    }

    @Override
    public int onRootViewDataChangedListener(int mDataType, String mNewData) {
        // Type 1 refreshes level2 data; type 3 replaces the linked list with the root view's copy
        // and reloads the local list so duplicates are dropped again. Other types are ignored and
        // 0 is returned.
        if(mDataType == 1) {
            UpdateL2Info();
        }

        if(mDataType == 3) {
            mYhtGlZhList.clear();
            mYhtGlZhList.addAll(tdxAppFuncs.getInstance().GetRootView().GetJyGlUserList());
            LoadJyUserList();
        }
        return 0;
    }

    /**
     * Prepares an exit confirm for the tapped row: counts online accounts in both lists, stores
     * the tapped account, and refuses to exit the current account while more than one account is
     * online.
     */
    private void OnTcClick(int pos, int style) {
        if (IsLockJy()) { return; }
        String curSessionName = tdxJyInfo.mTdxJyInfoMan.GetCurSessionName();
        int zcount = 0; //在线账号数量
        if (mJyUserList.size() != 0) {
            for (JyGlUserInfo jyGlUserInfo : mJyUserList) {
                if (!(jyGlUserInfo.mOnLineFlag == 0)) {
                    zcount++;
                }
            }
        }
        if (mYhtGlZhList.size() != 0) {
            for (JyGlUserInfo jyGlUserInfo : mYhtGlZhList) {
                if (!(jyGlUserInfo.mOnLineFlag == 0)) {
                    zcount++;
                }
            }
        }

        if (style == LIST_JYZH) {
            mCurJyUserInfo = mJyUserList.get(pos);
        } else if (style == LIST_YHTZH) {
            mCurJyUserInfo = mYhtGlZhList.get(pos);
        }

        if (mCurJyUserInfo != null) {
            if (!(mCurJyUserInfo.mOnLineFlag == 0)) {
                String _mSession = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(mCurJyUserInfo.mszDlzh, mCurJyUserInfo.mQsid, mCurJyUserInfo.mYybid, mCurJyUserInfo.mJylx);
                int jyType = mCurJyUserInfo.mJylx;
                String curJySession = tdxJyInfo.mTdxJyInfoMan.GetCurJySessionByType(jyType); //从当前交易类型下获取用户session
                tdxV2JyUserInfo userInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(curJySession); //获取当前session对应的用户信息

                // The account counts as current when its session name equals the current session,
                // or when its login account matches the user of the current session for its trade
                // type. With only one account online, exit is allowed even for the current one.
                if (zcount > 1 && (_mSession.equals(curSessionName) || (userInfo != null && userInfo.mstrDlzh.equals(mCurJyUserInfo.mszDlzh)))) { //判断是否为当前交易账号
                    tdxAppFuncs.getInstance().ToastTs("当前交易账号不能退出");
                    return;
                }

                // The answer arrives in onNotify as DIALOG_TCZH, where mCurJyUserInfo is read
                // again.
                tdxMessageBox(DIALOG_TCZH, "提示", "是否退出账号：" + mCurJyUserInfo.mszDlzh, "确定", "取消");
            } else {
                tdxAppFuncs.getInstance().ToastTs(mCurJyUserInfo.mszDlzh + "未登录.");
            }
        }
    }

    /**
     * Swipe delete on the local list asks to delete the record; on the linked list it asks to
     * unlink. Both store the account first, and onNotify acts on the confirmation.
     */
    private void OnDelClick(int pos, int style) {
        if (IsLockJy()) { return; }
        if (style == LIST_JYZH) {
            mCurJyUserInfo = mJyUserList.get(pos);
            if (mCurJyUserInfo != null) {
                tdxMessageBox(DIALOG_SCZH, "提示", "是否删除账号:" + mCurJyUserInfo.mszDlzh, "确定", "取消");
            }
        } else if (style == LIST_YHTZH) {
            mCurJyUserInfo = mYhtGlZhList.get(pos);
            if (mCurJyUserInfo != null) {
                tdxMessageBox(DIALOG_JCGL, "提示", "是否解除关联:" + mCurJyUserInfo.mszDlzh, "确定", "取消");
            }
        }
    }

    /**
     * Unlink entry point used after confirmation; the actual request is made by PULconnectAccount
     * with bCon false.
     */
    private void OnJglClick(JyGlUserInfo jyGlUserInfo) {
        if (IsLockJy()) { return; }
        if (jyGlUserInfo != null) {
            PULconnectAccount(jyGlUserInfo, false);
        }
    }

    /**
     * Linking requires the account to be online; offline accounts only get a toast.
     */
    private void OnGlClick(JyGlUserInfo pJyGlUserInfo) {
        if (IsLockJy()) { return; }
        if (pJyGlUserInfo != null) {
            if (pJyGlUserInfo.mOnLineFlag != 0) {
                PULconnectAccount(pJyGlUserInfo, true);
            } else {
                tdxAppFuncs.getInstance().ToastTs("交易账号登录后可关联一户通.");
            }
        }
    }

    /**
     * Final step of linking: converts the account fields back to ints, finds the session user, and
     * sends the bind request with the account list and the bind info from the SSO answer. Its
     * result comes back under the flag passed in type.
     */
    private void PULjyzhbd(String dlzh, String qsid, String yybid, String jylx, String zhlb, String zhh,
                           String flag, String type, String zhInfo)
    {
        int nQsid = 0;
        int nYybid = 0;
        int nzhlb = 0;
        int nJylx = 0;
        tdxV2JyUserInfo userInfo = null;
        // Any parse failure or lookup failure leaves userInfo null, which stops the bind with a
        // toast below.
        try {
            nJylx = Integer.parseInt(jylx);
            nQsid = Integer.parseInt(qsid);
            nYybid = Integer.parseInt(yybid);
            nJylx = Integer.parseInt(jylx);
            nzhlb = Integer.parseInt(zhlb);
            String curSessionName = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(dlzh, nQsid, nYybid, nJylx);
            userInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(curSessionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (userInfo == null) { //绑定信息不全
            ToastTs("绑定信息不全，无法绑定");
            return;
        }

        // The account list JSON is built by AccountManageUtil from the logged-in session's user
        // info, so the session must still exist when the SSO answer arrives.
        JSONArray acclist = AccountManageUtil.getAccList(userInfo);

        ZhConnectSID zhSID = new ZhConnectSID();
        zhSID.mJYLX = nJylx;
        zhSID.mQSID = nQsid;
        zhSID.mZHLB = nzhlb;
        zhSID.mszDLZH = dlzh;
        zhSID.mLoginYyb = nYybid;

        // Arguments in order: account type from the trade type, customer number, qsid and yybid as
        // strings, the connect SID string, the account list, the bind info, flag, request type and
        // a new send id.
        tdxAppFuncs.getInstance().GetRootView().QueryJyZhBd(
                AccountManageUtil.getAtypeByZhlb(nJylx),
                zhh, qsid, ""+yybid,
                zhSID.GetZhConnectSID(), acclist.toString(), zhInfo,
                flag, type, GenServiceSendID());
    }

    /**
     * Link and unlink share this entry; both need the message service, its send-data manager and a
     * successful login. Linking does not bind directly: it first requests an SSO answer for the
     * session, and ProcessApplySSO continues the bind when that answer arrives.
     */
    private void PULconnectAccount(JyGlUserInfo pJyGlUserInfo, boolean bCon) {
        if ((tdxAppFuncs.getInstance().GetMsgServiceManager() != null) && (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null) && tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()) {
            String flag = "";
            String type = "";
            // Flag "0" with OFF_CONNECT unlinks, flag "1" with CONNECTACCOUNT links; the type also
            // becomes the response flag that OnRecTqlData routes on.
            if (!bCon)//解除关联
            {
                flag = "0";
                type = SM_UIJYZHGLVIEW_OFF_CONNECT;
            } else {
                flag = "1";
                type = SM_UIJYZHGLVIEW_CONNECTACCOUNT;
            }

            JSONArray zhInfo = new JSONArray();
            if(bCon) { //关联
                // Linking needs an open trade session for the account, since the SSO request is
                // sent over it and uses its stored credentials.
                String mouSessionName = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(pJyGlUserInfo.mszDlzh, pJyGlUserInfo.mQsid, pJyGlUserInfo.mYybid, pJyGlUserInfo.mJylx);
                tdxV2JyUserInfo userInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(mouSessionName);
                if(userInfo == null) { //绑定信息不全
                    ToastTs("绑定信息不全，无法绑定");
                    return;
                }

                // Resulting flag has seven "|" separated fields in the order ProcessApplySSO reads
                // them, for example "zhgl_applysso|12345|10|2|0|1|K001": login account, qsid,
                // yybid, trade type, zhlb, customer number.
                ReqApplySso(userInfo, FLAG_ZHGL_APPLYSSO +"|"+ pJyGlUserInfo.mszDlzh+"|"+pJyGlUserInfo.mQsid+"|"+pJyGlUserInfo.mYybid+"|"+
                        pJyGlUserInfo.mJylx+"|"+pJyGlUserInfo.mZhlb+"|"+pJyGlUserInfo.mszKhh);
            } else { //解除关联
                // Unlink sends the bind request straight away with an empty JSON array ("[]") and
                // empty bind info; exceptions are printed and swallowed.
                try {
                    ZhConnectSID zhSID = new ZhConnectSID();
                    zhSID.mJYLX = pJyGlUserInfo.mJylx;
                    zhSID.mQSID = pJyGlUserInfo.mQsid;
                    zhSID.mZHLB = pJyGlUserInfo.mZhlb;
                    zhSID.mszDLZH = pJyGlUserInfo.mszDlzh;
                    zhSID.mLoginYyb = pJyGlUserInfo.mYybid;
                    tdxAppFuncs.getInstance().GetRootView().QueryJyZhBd(AccountManageUtil.getAtypeByZhlb(pJyGlUserInfo.mJylx),
                            pJyGlUserInfo.mszKhh, ""+pJyGlUserInfo.mQsid, ""+pJyGlUserInfo.mYybid,
                            zhSID.GetZhConnectSID(), zhInfo.toString(), "", flag, type, GenServiceSendID());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            tdxAppFuncs.getInstance().ToastTs("一户通未登录.");
        }
    }

    /**
     * Builds the SSO request: field 120 gets the user's TdxId, field 134 its trade password, 1202
     * the action name, 1228 the value "2", and 1227 a one-element JSON array describing the
     * account.
     */
    private void ReqApplySso(tdxV2JyUserInfo userInfo, String flag) {
        tdxV2ReqParam appSso = new tdxV2ReqParam();
        appSso.SetParam(120, userInfo.mstrTdxId);
        appSso.SetParam(134, userInfo.GetJymm(mContext));
        appSso.SetParam(1202, "SSO:applysso");
        appSso.SetParam(1228, "2");

        // A JSONException is only printed; the array is still sent with whatever fields were put
        // before the failure.
        JSONObject accObj = new JSONObject();
        try {
            accObj.put("TDXID", userInfo.mstrTdxId);
            accObj.put("YYB", userInfo.mYybId);
            accObj.put("ZHLB", AccountManageUtil.getAtypeByZhlb(userInfo.mHostType));
            accObj.put("Reserve", "");
            accObj.put("SSOMode", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray acclist = new JSONArray();
        acclist.put(accObj);

        appSso.SetParam(1227, acclist.toString());
        // The request goes over the account's own session with code 5010; the answer returns to
        // OnRecTqlData with the given flag, which contains FLAG_ZHGL_APPLYSSO.
        tdxJyTCFullReq.SendReq(UIJyzhglViewEx.this, userInfo.mstrSessionName, 5010, flag, appSso);
    }

    /**
     * Continues linking from the SSO answer: extracts the bind info from field 1227, recovers the
     * account fields from the request flag and calls PULjyzhbd with flag "1".
     */
    private void ProcessApplySSO(String ssoExtrData, JIXCommon pJix) {
        pJix.MoveToFirst();
        String acclist =  pJix.GetItemValueFromID(1227);
        JSONArray acclistobj = null;
        String strBdZhInfo = "";
        try {
            acclistobj = new JSONArray(acclist);
            // Field 1227 must be a JSON array of at least four elements whose fourth is itself a
            // JSON array string; its first element is the bind info. For example
            // ["a","b","c","[\"X\"]"] gives "X".
            if(acclistobj.length() >= 4) {
                String strExtData = acclistobj.optString(3, "");
                JSONArray accExtData = new JSONArray(strExtData);
                if(accExtData.length() > 0) {
                    strBdZhInfo = accExtData.optString(0);
                }
            }

            // Missing bind info ends the chain silently; an unparsable element, including an empty
            // fourth element, throws JSONException and also ends it.
            if(strBdZhInfo == null || strBdZhInfo.length() <= 0) {
                return;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        pJix.MoveToFirst();
        String strDlzh = "", strQsid = "", strYybId = "", strJylx = "", strZhlb = "", strKhh = "";
        // The -1 limit keeps empty trailing fields, so "zhgl_applysso|u|1|2|0|1|" still splits
        // into seven parts and is then stopped by the empty-field check instead of the length
        // check.
        String[] strsArray = ssoExtrData.split("\\|", -1);
        if (strsArray != null && strsArray.length >= 7) { //定位股东账号和tdxId对应的记录
            strDlzh = strsArray[1];
            strQsid = strsArray[2];
            strYybId = strsArray[3];
            strJylx = strsArray[4];
            strZhlb = strsArray[5];
            strKhh = strsArray[6];
        }

        // Every one of the six fields must be non-empty; a flag with fewer than seven parts leaves
        // them all empty and stops here.
        if (strDlzh.isEmpty() || strQsid.isEmpty() || strYybId.isEmpty() || strJylx.isEmpty() || strZhlb.isEmpty() || strKhh.isEmpty()) {
            return;
        }

        PULjyzhbd(strDlzh, strQsid, strYybId, strJylx, strZhlb, strKhh,
                "1", SM_UIJYZHGLVIEW_CONNECTACCOUNT, strBdZhInfo);
    }

    /**
     * Tapping a row: nothing happens with a bound phone, a locked trade, a null account or an
     * empty login account. Online accounts become the current session; offline ones start a login
     * prefilled from the account with loginaction 0.
     */
    private void OnZhClick(JyGlUserInfo pJyGlUserInfo) {
        if(!AccountManageUtil.isBindPhone(null)) {
            if (!IsLockJy() && pJyGlUserInfo != null && pJyGlUserInfo.mszDlzh.length() >= 1) {
                if (!(pJyGlUserInfo.mOnLineFlag == 0)) {
                    String mouSessionName = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(pJyGlUserInfo.mszDlzh, pJyGlUserInfo.mQsid, pJyGlUserInfo.mYybid, pJyGlUserInfo.mJylx);
                    tdxJyInfo.mTdxJyInfoMan.SetCurSessionName(mouSessionName);
                    ResetOnLineFlag();
                } else {
                    if (mcfgLoginMode > 0) {
                        // In dialog mode the bundle may be null, in which case it is passed on as
                        // null without a loginaction.
                        Bundle bundle = AccountManageUtil.getZhLoginBundle(pJyGlUserInfo);
                        if(bundle != null) {
                            bundle.putInt("loginaction", 0);
                        }
                        processLoginDialog(bundle, false);
                    } else {
                        // In direct mode the account bundle is copied into a fresh Bundle before
                        // loginaction 0 is added.
                        Bundle bundle = new Bundle();
                        bundle.putAll(AccountManageUtil.getZhLoginBundle(pJyGlUserInfo));
                        bundle.putInt("loginaction", 0);
                        AccountManageUtil.loginJy(bundle);
                    }
                }
            }
        }
    }

    /**
     * Starts a login and, on success, either reloads the local list (isGl false) or builds a
     * JyGlUserInfo for the newly logged-in user and links it (isGl true). XG mode uses a creator
     * callback; otherwise the login dialog's listener.
     */
    private void processLoginDialog(Bundle bundle, final boolean isGl) {
        if(tdxAppFuncs.getInstance().IsXGMode()) {
            AccountManageUtil.loginJy(bundle, new ITdxUIViewBase.tdxCreatorListener() {
                @Override
                public void OnNotifyCreator(String param, String value) {
                    // XG success is recognised only when the callback param is "LoginCallBack" and
                    // its JSON value has callback "OnTdxTradeLoginOK"; other callbacks are
                    // ignored.
                    if("LoginCallBack".equals(param)) {
                        try {
                            JSONObject jsonObject = new JSONObject(value);
                            String callBack = jsonObject.optString("callback");
                            if(callBack != null && callBack.equals("OnTdxTradeLoginOK")) {
                                // The built account is marked online so OnGlClick accepts it;
                                // yybid comes from mVirtualYybId and the customer number from the
                                // TdxId.
                                if(!isGl) {
                                    LoadJyUserList();
                                } else {
                                    tdxV2JyUserInfo userInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                                    JyGlUserInfo jyGlUserInfo = new JyGlUserInfo();
                                    jyGlUserInfo.mOnLineFlag = 1; //在线
                                    jyGlUserInfo.mJylx  = userInfo.mHostType;
                                    jyGlUserInfo.mQsid = userInfo.mQsid;
                                    jyGlUserInfo.mYybid = userInfo.mVirtualYybId;
                                    jyGlUserInfo.mZhlb = userInfo.mCurQsTradeInfo.mCurLoginMode.mType;
                                    jyGlUserInfo.mszDlzh = userInfo.mstrDlzh;
                                    jyGlUserInfo.mszKhh = userInfo.mstrTdxId;
                                    jyGlUserInfo.mszAType = AccountManageUtil.getAtypeByZhlb(userInfo.mCurQsTradeInfo.mCurLoginMode.mType);
                                    OnGlClick(jyGlUserInfo);//关联账号
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            return;
        }

        // A null dialog means no login dialog was opened, so no listener is attached and no
        // success callback will follow.
        V2JyLoginDialog dlg = AccountManageUtil.loginJy(mContext, bundle);
        if(dlg == null) {
            return;
        }

        dlg.SetOnJyListener(new V2JyLoginDialog.OnJyListener() {
            @Override
            public void OnProcessJy(String cause) {
                // Only the "log_suc" cause is acted on; the success handling matches the XG branch
                // above.
                if(cause.equals("log_suc")) {
                    if(!isGl) {
                        LoadJyUserList();
                    } else {
                        tdxV2JyUserInfo userInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                        JyGlUserInfo jyGlUserInfo = new JyGlUserInfo();
                        jyGlUserInfo.mOnLineFlag = 1; //在线
                        jyGlUserInfo.mJylx  = userInfo.mHostType;
                        jyGlUserInfo.mQsid = userInfo.mQsid;
                        jyGlUserInfo.mYybid = userInfo.mVirtualYybId;
                        jyGlUserInfo.mZhlb = userInfo.mCurQsTradeInfo.mCurLoginMode.mType;
                        jyGlUserInfo.mszDlzh = userInfo.mstrDlzh;
                        jyGlUserInfo.mszKhh = userInfo.mstrTdxId;
                        jyGlUserInfo.mszAType = AccountManageUtil.getAtypeByZhlb(userInfo.mCurQsTradeInfo.mCurLoginMode.mType);
                        OnGlClick(jyGlUserInfo);//关联账号
                    }
                }
            }
        });
    }

    /*
    * 接口返回后再删除账号
    * */

    private void deleteAccRecord(String flag) {
        // Runs after a successful bind response; only an unlink in management mode 1 removes the
        // local login record, keyed by the session name of mCurJyUserInfo.
        if(TextUtils.equals(flag, SM_UIJYZHGLVIEW_OFF_CONNECT)) { //解除关联时，将本地记录删除
            if(mCfgZhglMode == 1) { //交易管理
                String accKey = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(mCurJyUserInfo.mszDlzh, mCurJyUserInfo.mQsid, mCurJyUserInfo.mYybid, mCurJyUserInfo.mJylx);
                tdxParam pParam = new tdxParam();
                pParam.setTdxParam(0, 3, accKey);
                OnViewNotify(JAMSG_DELJYZH, pParam);//删除录登录账号
            }
        }
    }

    /**
     * 网络请求回调
     *
     * @param nErrCode   错误码
     * @param szErrMsg   错误信息
     * @param flag1      请求标识
     * @param pJix       包含请求返回的业务数据。
     */
    @Override
    public void OnRecTqlData(String flag, String szOriginalflag, int nErrCode,
                             String szErrMsg, String flag1, JIXCommon pJix) {
        // Routes responses by flag: link and unlink go to ResolverConnectAccount, the link query
        // to ResolverGetZhConnect, and SSO answers to ProcessApplySSO; a non-zero error code only
        // shows szErrMsg. The base class is called for every response.
        if (flag1.equals(SM_UIJYZHGLVIEW_CONNECTACCOUNT) || flag1.equals(SM_UIJYZHGLVIEW_OFF_CONNECT))
        {
            if (nErrCode != 0) {
                tdxAppFuncs.getInstance().ToastTs(szErrMsg);
            } else {
                ResolverConnectAccount(pJix);
                // The local record is removed only when the response's own return number is also
                // 0.
                if (pJix.GetReturnNo() == 0) {
                    deleteAccRecord(flag1);
                }
            }
        } else if (flag1.equals(SM_UIJYZHGLVIEW_GETZHCONNECT)) {
            if (nErrCode != 0) {
                tdxAppFuncs.getInstance().ToastTs(szErrMsg);
            } else {
                ResolverGetZhConnect(pJix);
            }
        } else if(flag1.contains(FLAG_ZHGL_APPLYSSO)){ //交易登录请求签名接口
            if (nErrCode != 0) {
                tdxAppFuncs.getInstance().ToastTs(szErrMsg);
            } else {
                ProcessApplySSO(flag1, pJix);
            }
        }
        super.OnRecTqlData(flag, szOriginalflag, nErrCode, szErrMsg, flag1, pJix);
    }

    // 一户通账户与交易账户关联
    private void ResolverConnectAccount(JIXCommon pJix) {
        // A failed bind shows the server message; a successful one re-queries the link data, and
        // the refreshed list arrives through the GETZHCONNECT response.
        int nErrno = pJix.GetReturnNo();
        if (nErrno != 0) {
            tdxAppFuncs.getInstance().ToastTs(pJix.GetErrmsg());
            return;
        }

        if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null) {
            try {
                tdxAppFuncs.getInstance().GetMsgServiceManager().PULcgetZhConnect(SM_UIJYZHGLVIEW_GETZHCONNECT, tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszYhtZh, "340", "", GenServiceSendID());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 查询一户通账户与交易账户的关联信息
    private void ResolverGetZhConnect(JIXCommon pJix) {
        // Rebuilds the linked list from a query response: rows are read with MoveToLine from 1 to
        // the total count, and only trading accounts with non-empty LOGININFO are kept.
        try {
            int nErrno = pJix.GetReturnNo();
            if (nErrno != 0) {
                tdxAppFuncs.getInstance().ToastTs(pJix.GetErrmsg());
            } else {
                int nCount = pJix.GetTotalReturn();
                pJix.MoveToFirst();
                // Clearing before the loop makes the list reflect only the latest response; an
                // exception during the loop is printed and leaves the entries added before it.
                mYhtGlZhList.clear();
                for (int i = 1; i <= nCount; i++) {
                    pJix.MoveToLine(i);

                    String strATYPE = pJix.GetItemValue("ATYPE");
                    String strAID= pJix.GetItemValue("AID");
                    String strLoginInfo = pJix.GetItemValue("LOGININFO");
                    if(AccountManageUtil.isJyzh(strATYPE) && (strLoginInfo !=null && strLoginInfo.length() >0))
                    {
                        // LOGININFO is parsed into a ZhConnectSID, which supplies trade type,
                        // qsid, yybid, login account and zhlb; AID becomes the customer number.
                        ZhConnectSID zhSID = new ZhConnectSID(strLoginInfo);
                        JyGlUserInfo mGlzhInfo = new JyGlUserInfo();
                        mGlzhInfo.mJylx  = zhSID.mJYLX;
                        mGlzhInfo.mQsid = zhSID.mQSID;
                        mGlzhInfo.mYybid = zhSID.mLoginYyb;
                        mGlzhInfo.mszDlzh = zhSID.mszDLZH;
                        mGlzhInfo.mszKhh = strAID;
                        mGlzhInfo.mZhlb = zhSID.mZHLB;
                        mGlzhInfo.mszAType = AccountManageUtil.getAtypeByZhlb(mGlzhInfo.mJylx);
                        mGlzhInfo.mszJylxSm = JyGlUserInfo.GetJyLxSmByJylx(mGlzhInfo.mJylx);
                        mGlzhInfo.mszQsmc = QsID.GetQsNameById(mGlzhInfo.mQsid);
                        mGlzhInfo.mOnLineFlag = AccountManageUtil.getOnLineFlag(mGlzhInfo);
                        // Accounts with trade type 99 are left out of the list.
                        if(mGlzhInfo.mJylx != 99){//不加入交易类型为99的账号
                            mYhtGlZhList.add(mGlzhInfo);
                        }
                    }
                }

                // The new list is shared with the root view, then the local list is reloaded so
                // accounts now linked are removed from it.
                tdxAppFuncs.getInstance().GetRootView().UpdataYhtGlzh(mYhtGlZhList);
                LoadJyUserList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void ExitView()
    {
        super.ExitView();
        // Removes the lock listener and the data listener registered earlier, so the shared
        // objects stop calling into this view once it is closed.
        tdxProcessJy.getInstance().SetTdxJyLockStatListener(null);
        tdxAppFuncs.getInstance().GetRootView().RemoveDataChangedListener(this);
    }

    /**
     * Besides answering, a locked trade triggers LockJy as a side effect; callers return early
     * when this is true.
     */
    private boolean IsLockJy() {
        if (tdxProcessJy.getInstance().IsTradeLock()) {
            tdxAppFuncs.getInstance().LockJy();//锁定交易
            return true;
        } else {
            return false;
        }
    }

    /**
     * @Description 处理本地交易账号
     */
    private void LoadJyUserList() {
        //显示列表
        tdxUserRecored userRecored = new tdxUserRecored();
        // Reads the stored records fresh on each call and maps them to JyGlUserInfo: nDlfs becomes
        // the trade type, nDllx the zhlb, nDlyybid the yybid; the online flag is computed per
        // account.
        userRecored.LoadTdxUserRecored();
        mJyUserList.clear();
        ArrayList<tdxUserRecored.UserInfo> recoredList = userRecored.GetUserRecoredList();
        if(recoredList != null) {
            for (int i = 0; i < recoredList.size(); i++) {
                tdxUserRecored.UserInfo recordInfo = recoredList.get(i);
                JyGlUserInfo jyGlUserInfo = new JyGlUserInfo();
                jyGlUserInfo.mJylx = recordInfo.nDlfs;
                jyGlUserInfo.mQsid = recordInfo.nQsid;
                jyGlUserInfo.mYybid = recordInfo.nDlyybid;
                jyGlUserInfo.mszDlzh = recordInfo.szDlzh;
                jyGlUserInfo.mszKhh = recordInfo.szKhh;
                jyGlUserInfo.mZhlb = recordInfo.nDllx;
                jyGlUserInfo.mszAType = AccountManageUtil.getAtypeByZhlb(jyGlUserInfo.mJylx);
                jyGlUserInfo.mszJylxSm = JyGlUserInfo.GetJyLxSmByJylx(jyGlUserInfo.mJylx);
                jyGlUserInfo.mszQsmc = QsID.GetQsNameById(jyGlUserInfo.mQsid);
                jyGlUserInfo.mOnLineFlag = AccountManageUtil.getOnLineFlag(jyGlUserInfo);
                mJyUserList.add(jyGlUserInfo);
            }
        }

        // Sorting uses JyGlUserInfo's own ordering; HideSameJyZh then removes linked duplicates,
        // sizes the list views and refreshes the rows.
        Collections.sort(mJyUserList);
        HideSameJyZh();
    }

    /**
     * Online flags are recomputed for both lists because rows read mOnLineFlag for text color, the
     * login or exit label and the check mark; call it after any session change.
     */
    private void ResetOnLineFlag() {
        for (int i = 0; i < mYhtGlZhList.size(); i++) {
            JyGlUserInfo jy_gl = mYhtGlZhList.get(i);
            jy_gl.mOnLineFlag = AccountManageUtil.getOnLineFlag(jy_gl);
        }
        for (int i = 0; i < mJyUserList.size(); i++) {
            JyGlUserInfo jy_gl = mJyUserList.get(i);
            jy_gl.mOnLineFlag = AccountManageUtil.getOnLineFlag(jy_gl);
        }
        if (mJyZhListAdapter != null) {
            mJyZhListAdapter.notifyDataSetChanged();
        }
        if (mYhtZhListAdapter != null) {
            mYhtZhListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One adapter class serves both lists; mStyle chooses the backing list and the texts, icons
     * and click actions of each row, reading the outer lists directly each time.
     */
    public class ZhListAdapter extends ItemMenuAdapter {
        private int mStyle = -1; //账号类型

        ZhListAdapter(int style) {
            mStyle = style;
        }

        /**
         * An unknown style yields an empty list.
         */
        @Override
        public int getCount() {
            if (mStyle == LIST_JYZH) {
                return mJyUserList.size();
            } else if (mStyle == LIST_YHTZH) {
                return mYhtGlZhList.size();
            } else {
                return 0;
            }
        }

        @Override
        public void onDeleteItem(int position) {
            super.onDeleteItem(position);
        }

        /**
         * Reuses a recycled row or inflates item_viewex, then configures its delete and login/exit
         * buttons, check mark, texts and link icon from the account at this position. Positions
         * are stored as view tags for the click handlers.
         */
        @Override
        public ItemMenuView getItemView(final int position, ItemMenuView convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = (ItemMenuView) LayoutInflater.from(mContext).inflate(tdxResourceUtil.getLayoutId(mContext, "item_viewex"), null);
            }

            String delTxt = "删除";
            String imgId = "btn_gl";
            String qsmc = "";
            String zh = "";
            JyGlUserInfo pJyUser = null;
            int nOnline = 0;
            // Defaults describe an offline row; an unknown style leaves pJyUser null, and it is
            // replaced by an empty JyGlUserInfo so the later field reads do not fail.
            int textcolor = mOffLineTxtColor;
            if (mStyle == LIST_JYZH) {
                pJyUser = mJyUserList.get(position);
                delTxt = "删除";
            } else if (mStyle == LIST_YHTZH) {
                pJyUser = mYhtGlZhList.get(position);
                delTxt = "解除";
                imgId = "btn_ygl";
            }

            if(pJyUser != null) {
                nOnline = pJyUser.mOnLineFlag;
                qsmc = pJyUser.mszQsmc;
                zh = pJyUser.mszDlzh;
                if(pJyUser.mOnLineFlag != 0) {
                    textcolor = mOnLineTxtColor;
                }
            } else {
                pJyUser = new JyGlUserInfo();
            }

            convertView.setBackgroundColor(BackColor1);
            LinearLayout linearLayout = (LinearLayout) convertView.findViewById(tdxResourceUtil.getId(mContext, "item"));
            linearLayout.setBackgroundColor(BackColor1);
            // Row, swipe buttons and list heights all use mTwoLineHeight, which keeps the exact
            // list heights computed in HideSameJyZh correct.
            linearLayout.getLayoutParams().height = mTwoLineHeight;

            //删除按钮
            TextView btnDel = (TextView) convertView.findViewById(tdxResourceUtil.getId(mContext, "delete"));
            btnDel.setTag(position);
            btnDel.getLayoutParams().height = mTwoLineHeight;
            btnDel.getLayoutParams().width = mBtnWidth;
            btnDel.setText(delTxt);

            final ItemMenuView finalConvertView = convertView;
            btnDel.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    finalConvertView.hideMenu();
                    // The swipe menu is closed and deleteItem called before OnDelClick opens the
                    // confirm dialog; the account itself is removed only after confirmation in
                    // onNotify.
                    deleteItem(position, finalConvertView);
                    OnDelClick((Integer) v.getTag(), mStyle);
                }
            });

            //退出登录按钮
            View tcView = convertView.findViewById(tdxResourceUtil.getId(mContext, "info"));// info
            tcView.setTag(position);
            tcView.getLayoutParams().width = mBtnWidth;
            tcView.getLayoutParams().height = mTwoLineHeight;

            // Label follows the online flag at bind time, so it only changes when the adapter is
            // refreshed, for example by ResetOnLineFlag.
            if (nOnline == 0) {
                ((TextView) tcView).setText("登录");
            } else {
                ((TextView) tcView).setText("退出");
            }

            // The click decides on the current label text: "退出" asks to exit, any other text logs
            // in or switches to the account through OnZhClick.
            tcView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    CharSequence jybtnTxt = ((TextView) v).getText();
                    if(jybtnTxt.equals("退出")) {
                        OnTcClick((Integer) v.getTag(), mStyle);
                    }else{
                        if (mStyle == LIST_YHTZH) {
                            OnZhClick(mYhtGlZhList.get((Integer) v.getTag()));
                        } else {
                            OnZhClick(mJyUserList.get((Integer) v.getTag()));
                        }
                    }
                    finalConvertView.hideMenu();
                }
            });

            //账号显示信息框
            LinearLayout infoLayout = (LinearLayout) convertView.findViewById(tdxResourceUtil.getId(mContext, "zhLayout"));
            LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) infoLayout.getLayoutParams();
            leftParams.leftMargin = mMargin_spaceIcon;

            //勾选对号
            LinearLayout linearLayout1 = (LinearLayout) convertView.findViewById(tdxResourceUtil.getId(mContext, "flagLayout"));
            linearLayout1.getLayoutParams().width = mIconWidth;
            linearLayout1.getLayoutParams().height = mIconHeight;

            LinearLayout.LayoutParams Param1 = (LinearLayout.LayoutParams) linearLayout1.getLayoutParams();
            Param1.gravity = Gravity.CENTER_VERTICAL;
            Param1.leftMargin = mLeftMargin;
            linearLayout1.setLayoutParams(Param1);
            ImageView imageView = (ImageView) convertView.findViewById(tdxResourceUtil.getId(mContext, "flag")); //选中标志 check

            // The check mark appears only on an online row that AccountManageUtil reports as the
            // current trading account; every other row clears it, which matters for recycled rows.
            if (nOnline != 0) { //在线
                if (AccountManageUtil.isCurJyzh(pJyUser)) { //当前交易账号
                    imageView.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_check"));
                } else {
                    imageView.setImageDrawable(null);
                }
            } else {
                imageView.setImageDrawable(null);
            }

            infoLayout.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(new ColorDrawable(BackColor1), new ColorDrawable(BackColor1_sel)));
            infoLayout.setTag(position);
            // Tapping the account info area behaves like OnZhClick on that position: switch to an
            // online account or log in to an offline one.
            infoLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mStyle == LIST_YHTZH) {
                        OnZhClick(mYhtGlZhList.get((Integer) v.getTag()));
                    } else {
                        OnZhClick(mJyUserList.get((Integer) v.getTag()));
                    }
                }
            });

            TextView txtQsname = (TextView) convertView.findViewById(tdxResourceUtil.getId(mContext, "qsmc"));
            txtQsname.setTextColor(textcolor);
            txtQsname.setText(qsmc);
            txtQsname.setBackgroundColor(BackColor1);
            txtQsname.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            float txtsize = tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZhgl1FontInfo("FontFunc")));
            txtQsname.setTextSize(txtsize);
            txtQsname.setPadding(0, 0, 0, 0);


            // Outside XG mode a trade-type badge is drawn right of the name: type 0 jylx_pt, 1
            // jylx_xy, 4 jylx_qq; other types get none. Bounds are 50 by 25 design units scaled
            // vertically.
            if(!tdxAppFuncs.getInstance().IsXGMode()) {
                Drawable rightDra = null;
                if(pJyUser.mJylx == 0)  { //普通
                    rightDra = tdxAppFuncs.getInstance().GetResDrawable("jylx_pt");
                }else if(pJyUser.mJylx == 1) {//融资融券
                    rightDra = tdxAppFuncs.getInstance().GetResDrawable("jylx_xy");
                }else if(pJyUser.mJylx == 4) {//期权
                    rightDra = tdxAppFuncs.getInstance().GetResDrawable("jylx_qq");
                }

                if(rightDra != null) {
                    rightDra.setBounds(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(50), tdxAppFuncs.getInstance().GetValueByVRate(25));
                    txtQsname.setCompoundDrawables(null, null, rightDra, null);
                    txtQsname.setCompoundDrawablePadding(tdxAppFuncs.getInstance().GetValueByVRate(5));
                }
            }

            LinearLayout.LayoutParams Param = (LinearLayout.LayoutParams) txtQsname.getLayoutParams();
            // Name line gets mFirstLine_margin above and mTwoLineSpace below, matching the
            // two-line layout of the Yht login row.
            Param.setMargins(0, mFirstLine_margin, 0, mTwoLineSpace);

            //账号
            TextView txtZh = (TextView) convertView.findViewById(tdxResourceUtil.getId(mContext, "zh"));
            txtZh.setTextColor(mOffLineTxtColor);
            // The account number is shown in the form returned by TradeAccountProtection rather
            // than as stored.
            txtZh.setText(TradeAccountProtection.getInstance(mContext).getProtectedAccount(zh));
            txtZh.setBackgroundColor(BackColor1);
            txtZh.setGravity(Gravity.LEFT | Gravity.TOP);
            txtsize = tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZhgl2FontInfo("FontFuncSub")));
            txtZh.setTextSize(txtsize);
            txtZh.setPadding(0, 0, 0, 0);

            //一户通关联按钮
            LinearLayout glBtnLayout = (LinearLayout) convertView.findViewById(tdxResourceUtil.getId(mContext, "glLayout"));
            LayoutParams glBtnParam = (LayoutParams) glBtnLayout.getLayoutParams();
            glBtnParam.width = LayoutParams.WRAP_CONTENT;
            glBtnParam.height = mTwoLineHeight;
            glBtnParam.rightMargin = mRightMargin;
            glBtnParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            glBtnLayout.setTag(position);
            glBtnLayout.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(new ColorDrawable(BackColor1), new ColorDrawable(BackColor1_sel)));
            // In the linked list the link button opens the unlink confirm; in the local list it
            // starts linking, which requires the account to be online.
            glBtnLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mStyle == LIST_YHTZH) {
                        OnDelClick((Integer) v.getTag(), mStyle);
                    } else {
                        OnGlClick(mJyUserList.get((Integer) v.getTag()));
                    }
                }
            });

            TextView txtGlInfo = (TextView) convertView.findViewById(tdxResourceUtil.getId(mContext, "gl"));
            // With YHT not 1 the link icon is hidden; otherwise it gets btn_gl or btn_ygl when
            // YHTJJB is 0 or LOCALZHGLICON is 1, and is left as inflated in the remaining case.
            if(mCfgYht != 1) {
                txtGlInfo.setVisibility(View.GONE);
            } else {
                if(mCfgYhtJJB == 0 || mLocalZhGlIconVis == 1){
                    LinearLayout.LayoutParams anportsParam = (LinearLayout.LayoutParams) txtGlInfo.getLayoutParams();
                    anportsParam.width = mIconWidth;
                    anportsParam.height = mIconHeight;
                    anportsParam.gravity = Gravity.CENTER_VERTICAL;
                    txtGlInfo.setPadding(0, 0, 0, 0);
                    Drawable glDra = tdxAppFuncs.getInstance().GetResDrawable(imgId);
                    txtGlInfo.setBackgroundDrawable(glDra);
                }
            }
            return convertView;
        }
    }
}
