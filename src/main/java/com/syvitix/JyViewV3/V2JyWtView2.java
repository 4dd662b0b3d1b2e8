/*
 * Builds and runs a buy or sell order screen on top of V2JyWtBaseViewPt. It has a full layout
 * (code picker, pricing mode, price and quantity boxes, limit prices, available and orderable
 * amounts, submit button, side quote panel and bottom guide) and a compact quick-trade layout that
 * submits from the keyboard enter key. Choosing a code sends a quote request through the
 * controller: ReqGghq102 when the market is known, otherwise QueryHqGpdm plus a 3-second fallback
 * posted to mQueryHqGpdmHandler. SetViewInfo receives each tagged reply, fills mScInfo2, the
 * reference price and limits, then chains account-info and orderable-quantity queries. Submission
 * runs ClickEnter (validation, risk prompts, confirmation text), then the id 8194 notification,
 * then OnWtjy, which may divert to SMS verification and otherwise sets mbLockJy and sends
 * ReqGpwt202. mTdxMmbz, recomputed by ResetJyData, must be current before any request that carries
 * it.
 */
package com.syvitix.JyViewV3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxGuideView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxT2EEReuslt;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxJywtGgInfo2;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.CfgDefine.tdxScinfo2;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * 委托买卖界面
 */
public class V2JyWtView2 extends V2JyWtBaseViewPt {

    /**
     * Dialog ids passed to tdxMessageBox and matched again in onNotify against parameter 0. The
     * paired cases show that fun 1 is the first button label given to tdxMessageBox and fun 2 is
     * the second.
     */
    private static final int DIALOG_TYPE_WTJY_BTN_OK = 16;
    private static final int DIALOG_TYPE_WTJY_FXTS = 13;
    private static final int DIALOG_TYPE_WTJY_HGZKTS_TOAST = 17;
    private static final int DIALOG_TYPE_WTJY_HLTQX = 18;
    private static final int DIALOG_TYPE_WTJY_QUCIK_FXTS = 14;
    private static final int DIALOG_TYPE_WTJY_TSFXTOAST = 12;
    private static final int DIALOG_TYPE_WTJY_TSFXTOAST1 = 15;
    private static final int FUNC_XYDBPWT = 1;
    private static final int FUNC_XYRZRQ = 0;
    /**
     * "what" codes for mQueryHqGpdmHandler. They must stay distinct from each other, because the
     * fallback is cancelled with removeMessages(QUERY_HQ_GPDMINFO), which would also drop a
     * pending risk popup sharing its value.
     */
    private static final int QUERY_HQ_GPDMINFO = 1;
    private static final int TSFXCHECK0 = 2;
    private static final int TSFXCHECK1 = 3;
    /**
     * Control ids of the quantity box, price box and code view. onNotify compares the numeric
     * control id carried by input-change notifications against them.
     */
    private static final int V2JYVIEW_EDITWTSL = 11;//数量

    /**
     * Null until InitView finds a V2JyWtViewCtroller behind mV2JyViewCtroller. Many request paths
     * below call it without a check, so they expect InitView to have run first.
     */
    private V2JyWtViewCtroller mJyWtViewCtroller;

    private final int ID_EDITWTJG = 10;
    private final int ID_EDITWTDM = 14;
    private final int ID_LAYOUTGUIDE = 15;
    /**
     * Also used as the hint of mEditGpdm. ClickEnter and SetTdxBjfs compare the code text against
     * it so that the hint is never taken as a code.
     */
    private final String TOAST_GPDM = "请输入代码";

    /**
     * 0 is buy and 1 is sell. It comes from "mmflag" in setBundleData and is then overridden by
     * the view type in InitView. It drives colours, labels, the keyboard enter text and mTdxMmbz.
     */
    private int mbIsBuy = 0;//默认买入

    /**
     * Trade flag sent with every quantity query and order. ClickEnter's label table maps it: 0
     * 限价买入, 1 限价卖出, 67 市价买入, 68 市价卖出, 69 融资买入, 15 担保品买入, 70 融券卖出, 16 担保品卖出, 23 专项融资买入, 24 专项融券卖出.
     */
    private int mTdxMmbz = 0;
    /**
     * Never null after the constructor, because ResetJyData loads the default. mBjfsNo 0 keeps a
     * typed numeric price. Any other value puts SJWT into the price box, and OnWtjy sends "1.000"
     * in its place.
     */
    private tdxBjfsMan.tdxBjfs mWtTdxBjfs = null;//报价方式

    //融资融券的信息
    private boolean mbRzrqFlag = true;
    private V2JyWtViewCtroller.tdxRzrq mWtTdxRzrq = null;//融资融券属性

    //组件变量
    private tdxAdjustEdit mEditWtJg = null;
    private tdxAdjustEdit mEditAWtSl = null;//数量
    private tdxZdyTextView mCommBjfs = null;

    private tdxLabel mLabelWtjg = null;

    private tdxJywtGgInfo2 mJyWtGgInfo2 = null;//公告和买卖盘显示

    /**
     * Current code; empty means no code is chosen. CleanViewData empties it, so AfterWtJy and the
     * quote fallback only re-query while it still holds a value.
     */
    private String mstrZqdm = "";
    private String mstrZqmc = "";
    /**
     * -1 means the market is still unknown and forces the QueryHqGpdm lookup path. The sccx_102
     * reply fills it only while it is still -1.
     */
    private int mSetCode = -1;//市场ID
    /**
     * Upper and lower limit prices from GetTPPrice (argument 1 for the upper, 0 for the lower).
     * ClickEnter warns only when a limit parses above 0.0001, so these "0.0" defaults never
     * trigger a warning.
     */
    private String mszZtjg = "0.0";
    private String mszDtjg = "0.0";
    /**
     * Reference price chosen in SetViewInfo. It prefills the price box in mode 0 and is sent with
     * quantity queries. A price edit that equals it does not trigger a new ReqJskms110.
     */
    private String mszCxjg110 = "";
    /**
     * Last available-funds text from the zqxx_1124 reply, forced to "0" when that reply is empty.
     * The input-change handler parses it as a float.
     */
    private String mszKyzj = "0.0";
    /**
     * Shown in the price box instead of a number when the pricing mode is not 0. OnWtjy recognises
     * it by equality, so the text must match what ResetJyData and SetViewInfo write.
     */
    private String SJWT = "市价委托";
    /**
     * Set just before an order request and cleared by the FLAG_RECEWT reply or by fun 2 on dialog
     * 8194. While set, every submit path stops with a toast.
     */
    private boolean mbLockJy = false;

    private tdxZdyTextView mTxtKy = null;//可用
    private tdxZdyTextView mTxtKm = null;//可买

    private tdxZdyTextView mLabelKm = null;
    private tdxZdyTextView mLabelKy = null;

    /**
     * Unit code from SureJydw: 0 for 股, 1 for 手, 2 for 张. Any nonzero value sends the order
     * through ReqGpwt202_extend with this unit.
     */
    private int mstrJydw = 0;// 0 股   1 手  2 张

    /**
     * Risk text and flag read from field 1223 of the zqxx_1124 reply, only when mTsfxOpen is 1 and
     * the side is buy. ClickEnter and onQuickWtjyOK branch on the flag values 0 to 4.
     */
    private String mstrCheckRisk = "";//风险测评提示语
    private int mCheckRiskFlag = 0;//风险测评标识

    private tdxZdyTextView mTextGpmc = null;//股票名称
    private tdxZdyTextView mEditGpdm = null;//股票代码

    private tdxZdyTextView mCommZkq;
    private LinearLayout mCcAndFstScrollViewLayout = null;

    protected tdxGuideView mGuideBottomView = null;
    protected tdxGuideView.MyAdpterListener mGuideAdpter = null;
    protected ArrayList<UIViewBase> mListView = null;
    /**
     * Taken from "sdjy" in setBundleData. InitView reads it to pick the compact layout, so it only
     * changes the layout when set before InitView.
     */
    private boolean mQuickJwFlag = false;//闪电交易标识
    private tdxQuickExitListener mtdxQuickExitListener = null;//闪电交易退出接口

    /**
     * Orderable amount after exchangeableBase has scaled it. The 全部 and fraction shortcuts, and a
     * tap on mTxtKm, copy from it into the quantity box.
     */
    private String mKmsl = "";//可买/可卖数量

    private AnimatorSet mAnimSet = null;

    private View mLayout = null;

    /**
     * Index passed to GetCurBuyTdxRzrq and GetCurSellTdxRzrq. Funid TM_RZMR, TM_RQMC, TM_ZXRZMR
     * and TM_ZXRQMC give 0; TM_DBPMR and TM_DBPMC give 1.
     */
    private int mInitFunNo = 0;//初始化的tag.
    /**
     * Function tag such as "TM_RZMR". setBundleData derives it from side and rzrqflag, and a Funid
     * run parameter can override it. It selects SMS settings, pricing-mode clickability,
     * visibility of the available row and the special 23/24 flags.
     */
    private String mQzQrFlag = "";//融资融券tag

    /**
     * mTsfxOpen 1 turns on the buy-side risk checks. mTstsXxfs 0 pops the prompt as soon as
     * zqxx_1124 arrives; 1 holds it until submit.
     */
    private int mTsfxOpen = 0;
    private int mTstsXxfs = 0;
    /**
     * Field id read for the available amount, but only for mHostType 1 with TM_RZMR. All other
     * cases read field 301.
     */
    private int mKyViewID = 301;//可用(默认301)
    private int mRqmcKyShow = 0;//融券卖出时是否显示“可用”。0不显示，1显示。
    /**
     * When nonzero, sells query the calculated amount (ReqJskms110) in switchGddm110 instead of
     * the 1114 holdings list.
     */
    private int mPtJySellKmQunry = 0;//卖出操作时另外再查询一次可卖数量。
    /**
     * When 1, a successful order shows a dialog whose first button opens the day's order page (the
     * PT or XY html chosen by mHostType). A clean-up then happens on either button.
     */
    private int mWtjyBtnOk = 0;//委托交易下单之后，加显示一个按钮，用于查询当日委托。
    private String mWtjyBtnOkPTDrWtHtml = "";//普通
    private String mWtjyBtnOkXYDrWtHtml = "";//两融

    /**
     * Only consulted for TM_RQMC. When 1, the pricing-mode box gets no click listener and the mode
     * cannot be changed.
     */
    private int mBjfsBtn =0;//是否禁用两融报价方式，0不禁用，1禁用
    /**
     * Bond settings per market. The Gzbz values make OnWtjy multiply the quantity by 10. The Bddw
     * values choose 手 (1) or 张 (0) and the lot step. The Kmsl values combine with Bddw in
     * exchangeableBase to scale the orderable amount.
     */
    private int mSHGzbz;
    private int mSZGzbz;
    private int mSHGZBddw;//0张 1手
    private int mSZGZBddw;//0张 1手
    private int mSHKmsl;
    private int mSZKmsl;
    /**
     * Flips the iGzType sent for mGzbz 3 quantity queries. With flag 1, buy sends 0 and sell sends
     * 1; with flag 0 the two are swapped.
     */
    private int mGzHgFlag = 0;//国债回购方向标识
    /**
     * When 1, with mHostType 0 and buy, InitView requests a new-issue list. The submit paths then
     * refuse codes found in it.
     */
    private int mQueryIPO = 0;
    /**
     * When 0, submit refuses any security whose mScInfo2 has a unit text and mGzbz of 0 or more.
     */
    private int mIsOnlyAgjy = 0;//为0时不支持债券品种的委托
    private int mJywtAddZxg = 0;
    /**
     * Null unless InitView created it. query_ipo rows are appended and never cleared, so a
     * repeated query duplicates entries.
     */
    private ArrayList<IpoGgInfo> mIpoGgList = null;

    /**
     * Field 1092 from zqxx_1124. The submit click parses it; a value above 0 puts a notice before
     * mGzbz 3 orders.
     */
    private String mszGzzktsToast = "0";//逆回购最大占款天数提示。

    /**
     * Each set to 1 makes OnWtjy's first call run SMS verification for that order kind: ordinary
     * buy, 融资买入 (TM_RZMR), 融券卖出 (TM_RQMC) or 担保品买入 (TM_DBPMR).
     */
    private int mPtJyCheckUpSdx = 0;//普通交易是否调用验证用户设备接口
    private int mRzbuyJyCheckUpSdx = 0;//融资买入交易是否调用验证用户设备接口
    private int mRqsellJyCheckUpSdx = 0;//融券卖出交易是否调用验证用户设备接口
    private int mDbpbuyJyCheckUpSdx = 0;//担保品买入交易是否调用验证用户设备接口

    /**
     * Page ids for SMS verification, read only in the quick layout. The full layout takes its page
     * id from mTdxBaseItemInfo instead.
     */
    private String mSdjyPtmrPageId = "";//短信校验的页面ID - 普通买入交易
    private String mSdjyDbpmrPageId = "";//短信校验的页面ID - 担保品买入交易
    private String mSdjyRzmrPageId = "";//短信校验的页面ID - 融资买入交易
    private String mSdjyRqmcPageId = "";//短信校验的页面ID - 融券卖出交易


    private int mSellAddZxg = 0;
    /**
     * Frame setting; the value 111 makes onNotify ignore price and quantity change notifications.
     */
    private int mQsid = 0;

    /**
     * 1 enables the discount selector and sends the discount number with TM_RQMC and TM_RZMR
     * orders. mCurXyZkqInfo holds the chosen entry, starting from GetDefaultZkq.
     */
    private int mIsXyZkq = 0;//定义当前券商是否支持担保品折扣 0 不支持(默认) 1 支持
    private tdxV2JyUserInfo.XyZkqInfo mCurXyZkqInfo = null;
    /**
     * When 1, an ordinary buy of a code starting "5198" has its quantity multiplied by 0.01 before
     * sending.
     */
    private int mBuyJjKmDw=0;//基金买入数量单位换算

    /**
     * Price and quantity handed in through the bundle, using the keys "WebToPricae" and "WebToNum"
     * as spelled. The price only applies in mode 0 and when it parses to at least 0.0001; the
     * quantity only when it parses to at least 1.
     */
    private String mWebToPrice="";
    private String mWebToNum="";

    /**
     * Security attributes loaded from the sccx_102 reply. mGzbz -1 takes the share paths, 0 to 2
     * the bond label path and 3 the repo paths. mXsdw is the quantity step, mXs the price
     * decimals, mstrJldw the unit text, mSc 1 or 0 the market and mZhlb the account class.
     */
    private tdxScinfo2 mScInfo2;

    /**
     * Raw side flag for callers: 0 buy, 1 sell.
     */
    protected int GetBmbz()
    {
        return mbIsBuy;
    }
    /**
     * Runs ResetJyData before any control exists, so mWtTdxBjfs holds the default mode and
     * mTdxMmbz is valid even if a request arrives before InitView.
     */
    public V2JyWtView2(Context context)
    {
        super(context);
        SetJyViewV3Ctroller("V2JyWtViewCtroller");

        mScInfo2 = new tdxScinfo2();//然后再新建一个自己的
        mbV2JyWtView2Flag = true;
        ResetJyData();
    }
    /**
     * Builds the screen. It reads all trade settings, fixes the side from the view type, and
     * builds either the quick layout (returning early) or the full layout. In both cases it then
     * applies hints and pricing state and requests a quote for any code already set.
     */
    @Override
    public View InitView(Handler Handler, Context context)
    {
        JD_MARGIN_L = 0;
        JD_MARGIN_R = 0;
        // Settings are read only here, so a changed setting takes effect on the next InitView.
        // Each key is read against GetCurJyQsID().
        mTsfxOpen = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "TSFXOPEN", 0);
        mTstsXxfs = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "TSTSXXFS", 0);
        mKyViewID = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "AGWTJYVIEWKYID", 301);
        mRqmcKyShow = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "RQMCKYSHOW", 0);
        mPtJySellKmQunry = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "PTJYSELLKMQUNRY", 0);
        mWtjyBtnOk = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "WTJYBTNOK", 0);
        mWtjyBtnOkPTDrWtHtml = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "PTWTJYBTNOKDRWTHTML", "jyhtml/works/stock/drwt.html");
        mWtjyBtnOkXYDrWtHtml = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYWTJYBTNOKDRWTHTML", "jyhtml/works/xy_query/drwt.html");
        mBjfsBtn = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "BJFSBTN", 0);
        mSHGzbz = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSH", 0);
        mSZGzbz = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSZ", 0);
        mSHGZBddw = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSHBDDW", 0);
        mSZGZBddw = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSZBDDW", 0);
        mSHKmsl = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSHKMDW", 0);
        mSZKmsl = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSZKMDW", 0);
        mGzHgFlag = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYGZHGFLAG", 0);
        mQueryIPO = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "QUERYIPO", 0);
        mIsOnlyAgjy = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "AGWT", 0);
        mJywtAddZxg = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTADDZXG", 1);
        mPtJyCheckUpSdx = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYSDX", 0);
        mRzbuyJyCheckUpSdx = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "RZBUYJYSDX", 0);
        mRqsellJyCheckUpSdx = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "RQSELLJYSDX", 0);
        mDbpbuyJyCheckUpSdx = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "DBPBUYJYSDX", 0);
        mSdjyPtmrPageId = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "SDPTMRPAGEID", "Mobile.Stock.buy");
        mSdjyDbpmrPageId = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "SDDBPMRPAGEID", "Mobile.DBP.Credit.buy");
        mSdjyRzmrPageId = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "SDRZMRPAGEID", "Mobile.Credit.rzmr");
        mSdjyRqmcPageId = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "SDRQMCPAGEID", "Mobile.Credit.rqmc");
        mSellAddZxg = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "SELLADDZXG", 0);
        mQsid = tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID", 0);
        mIsXyZkq =  tdxAppFuncs.getInstance().GetQsCfgIntFrame("XYJYZKQ", 0);
        mBuyJjKmDw =  tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "BUYJJKMDW", 0);

        // For the two plain buy and sell view types, the view type wins over an earlier "mmflag".
        // Other view types keep whatever setBundleData stored.
        if(mViewType == UIViewDef.UIVIEW_V2JY_PTJYWTBUY) {
            mbIsBuy = 0; //1 卖出 0买入
        }
        else if(mViewType == UIViewDef.UIVIEW_V2JY_PTJYWTSELL){
            mbIsBuy = 1;
        }

        int linecolor = Color.rgb(80, 80, 80);
        int backcolor = tdxColorSetV2.getInstance().GetDefaultColor("BackColor");

        // The base layout's root becomes the container. Both layouts add their content to it and
        // return it.
        RelativeLayout ScrollView = (RelativeLayout) super.InitView(Handler, context);

        if(mV2JyViewCtroller instanceof V2JyWtViewCtroller)
           mJyWtViewCtroller = (V2JyWtViewCtroller)mV2JyViewCtroller;

        mHandler = Handler;

        float textsize = (float)(tdxAppFuncs.getInstance().GetNormalSize()*0.8);

        LinearLayout layout = new LinearLayout(context);
        layout.setWeightSum(8);
        layout.setOrientation(LinearLayout.VERTICAL);
        mJyScrollView = layout;

        // Row height is half the layout height minus seven bottom gaps and the top margin, split
        // over six rows. For example, height 1600, JD_MARGIN_B 40 and JD_MARGIN_T 20 give gap 30,
        // then (800 - 210 - 20) / 6 = 95.
        int PhoneHei = GetLayoutheight();
        int mJDMBottom_50DP = (int) (1.0f* JD_MARGIN_B*0.75);
        double dyy = 1.0f;
        double id4_5 = (PhoneHei * dyy * 0.5f);
        double id_2_5 = dyy*mJDMBottom_50DP*7;
        double id1_5 = dyy*JD_MARGIN_T;
        int item_height = (int)((id4_5 -id_2_5 -id1_5 )/6.0f);

        int mJYHMarginLeft = tdxAppFuncs.getInstance().GetMarginLeft();
        int mJYMargin15PX = (int)(mJYHMarginLeft*0.8);

        // The list is created before the request so query_ipo replies have somewhere to go.
        // Without QUERYIPO 1, an ordinary host and the buy side, it stays null and the new-issue
        // checks are skipped.
        if(mQueryIPO==1 && mHostType==0 && mbIsBuy==0) {
            mIpoGgList = new ArrayList<>();
            mJyWtViewCtroller.ReqQueryIPO("", "");//请求ipo上市新股公告
        }

        //如果是闪电交易模式
        if(mQuickJwFlag)
        {
            int nEditHei = (int)(tdxAppFuncs.getInstance().GetVRate() * 45);
            //买卖的界面
            LinearLayout.LayoutParams layparamsquick = new LinearLayout.LayoutParams
                    (tdxAppFuncs.getInstance().GetWidth()/2-mJYMargin15PX*2, nEditHei);

            layparamsquick.setMargins(mJYMargin15PX, 0, mJYMargin15PX,mJDMBottom_50DP );
            mEditWtJg = new tdxAdjustEdit(context, this,mHandler);
            mEditWtJg.setId(ID_EDITWTJG);
            mEditWtJg.setTextSize(textsize);
            mEditWtJg.SetTdxType(3);
            mEditWtJg.setHint("价格");
            mEditWtJg.SetCurShowKeyBoardType(2);
            mEditWtJg.ShowKeyBoard(true);
            mEditWtJg.SetAdjustType(2);
            mEditWtJg.setGravity(Gravity.CENTER);

            if (mbIsBuy ==0)
            {
                mEditWtJg.ResetUpPic("btn_quick_spin_up_buy","btn_quick_spin_up_buy");
                mEditWtJg.ResetDownPic("btn_quick_spin_down_buy","btn_quick_spin_down_buy");
                mEditWtJg.ResetEditPic("adjusteditbox_quick_buy","adjusteditbox_quick_buy");
                // The keyboard enter key carries the order kind, because ProcessKeyBoardEnter
                // submits from it in quick mode. The first label is replaced when mHostType is 1.
                mEditWtJg.SetCurShowKeyBoardEnterChar("普通\n买入");
                if (mHostType==1)
                {
                    if (mbRzrqFlag)
                    {
                        mEditWtJg.SetCurShowKeyBoardEnterChar("融资\n买入");
                    }
                    else
                    {
                        mEditWtJg.SetCurShowKeyBoardEnterChar("担保品\n买入");
                    }
                }
            }else {
                mEditWtJg.ResetUpPic("btn_quick_spin_up_sell","btn_quick_spin_up_sell");
                mEditWtJg.ResetDownPic("btn_quick_spin_down_sell","btn_quick_spin_down_sell");
                mEditWtJg.ResetEditPic("adjusteditbox_quick_sell","adjusteditbox_quick_sell");
                mEditWtJg.SetCurShowKeyBoardEnterChar("普通\n卖出");
                if (mHostType==1)
                {
                    if (mbRzrqFlag)
                    {
                        mEditWtJg.SetCurShowKeyBoardEnterChar("融券\n卖出");
                    }
                    else
                    {
                        mEditWtJg.SetCurShowKeyBoardEnterChar("担保品\n卖出");
                    }
                }
            }

            mEditWtJg.SetEditTextColor(Color.rgb(100, 100, 100));
            mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));
            mEditWtJg.GetLayoutView().setBackgroundColor(backcolor);

            mEditAWtSl = new tdxAdjustEdit(context, this,mHandler);
            mEditAWtSl.setTextSize(textsize);
            mEditAWtSl.SetTdxType(3);
            mEditAWtSl.SetAdjustType(1);
            mEditAWtSl.SetCurShowKeyBoardType(3);
            mEditAWtSl.setGravity(Gravity.CENTER);
            mEditAWtSl.setHint("数量");
            mEditAWtSl.setId(V2JYVIEW_EDITWTSL);
            if (mbIsBuy ==0)
            {
                mEditAWtSl.ResetUpPic("btn_quick_spin_up_buy","btn_quick_spin_up_buy");
                mEditAWtSl.ResetDownPic("btn_quick_spin_down_buy","btn_quick_spin_down_buy");
                mEditAWtSl.ResetEditPic("adjusteditbox_quick_buy","adjusteditbox_quick_buy");
                mEditAWtSl.SetCurShowKeyBoardEnterChar("普通\n买入");
                if (mHostType==1)
                {
                    if (mbRzrqFlag)
                    {
                        mEditAWtSl.SetCurShowKeyBoardEnterChar("融资\n买入");
                    }
                    else
                    {
                        // In the non-rzrq branch of mHostType 1, the menu item title replaces the
                        // fixed 担保品 text when mJyBtnHintTxtFlag is set and the title is not empty.
                        if ((mJyBtnHintTxtFlag!=0)&&(mTdxBaseItemInfo!=null)&&(!TextUtils.isEmpty(mTdxBaseItemInfo.mstrTitle)))
                        {
                            mEditAWtSl.SetCurShowKeyBoardEnterChar(mTdxBaseItemInfo.mstrTitle);
                        }
                        else {
                            mEditAWtSl.SetCurShowKeyBoardEnterChar("担保品\n买入");
                        }
                    }
                }
            }else {
                mEditAWtSl.ResetUpPic("btn_quick_spin_up_sell","btn_quick_spin_up_sell");
                mEditAWtSl.ResetDownPic("btn_quick_spin_down_sell","btn_quick_spin_down_sell");
                mEditAWtSl.ResetEditPic("adjusteditbox_quick_sell","adjusteditbox_quick_sell");
                mEditAWtSl.SetCurShowKeyBoardEnterChar("普通\n卖出");
                if (mHostType==1)
                {
                    if (mbRzrqFlag)
                    {
                        mEditAWtSl.SetCurShowKeyBoardEnterChar("融券\n卖出");
                    }
                    else
                    {
                        if ((mJyBtnHintTxtFlag!=0)&&(mTdxBaseItemInfo!=null)&&(!TextUtils.isEmpty(mTdxBaseItemInfo.mstrTitle)))
                        {
                            mEditAWtSl.SetCurShowKeyBoardEnterChar(mTdxBaseItemInfo.mstrTitle);
                        }
                        else {
                            mEditAWtSl.SetCurShowKeyBoardEnterChar("担保品\n卖出");
                        }
                    }
                }
            }

            mEditAWtSl.SetEditTextColor(Color.rgb(100, 100, 100));
            mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));
            mEditAWtSl.GetLayoutView().setBackgroundColor(backcolor);

            int nButtonVPadding = (int)(tdxAppFuncs.getInstance().GetVRate() * 8);

            // Two box rows, the bottom padding and a 20-unit exit bar. For example, VRate 2 gives
            // 90 * 2 + 16 + 40 = 236.
            int content_view_hei = nEditHei*2+nButtonVPadding+(int)(tdxAppFuncs.getInstance().GetVRate() * 20);
            //添加买卖的界面
            LinearLayout buylayout_v = new LinearLayout(context);
            buylayout_v.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams contentlayparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, content_view_hei);
            contentlayparams.gravity = Gravity.BOTTOM;
            buylayout_v.setLayoutParams(contentlayparams);

            LinearLayout buylayout_h = new LinearLayout(context);
            buylayout_h.setPadding(0,0,0,nButtonVPadding);
            buylayout_h.setBackgroundColor( tdxColorSetV2.getInstance().GetGGFlaTrdColor("BackColor"));
            buylayout_h.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams linelayoutparams = new LinearLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, nEditHei+nButtonVPadding);
            buylayout_h.setLayoutParams(linelayoutparams);
            buylayout_h.addView(mEditWtJg.GetLayoutView(),layparamsquick);
            buylayout_h.addView(mEditAWtSl.GetLayoutView(),layparamsquick);

            //股东信息
            LinearLayout maiquanlayoutggxx = new LinearLayout(context);
            maiquanlayoutggxx.setBackgroundColor( tdxColorSetV2.getInstance().GetGGFlaTrdColor("BackColor"));
            maiquanlayoutggxx.setPadding(0,0,0,0);
            maiquanlayoutggxx.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams maquan_ggxx_layoutparams = new LinearLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, nEditHei);
            maquan_ggxx_layoutparams.gravity=Gravity.CENTER_VERTICAL;
            maiquanlayoutggxx.setLayoutParams(maquan_ggxx_layoutparams);

            LinearLayout.LayoutParams mJyWtGgInfo2_maiquan_params = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/2-mJYMargin15PX*2, nEditHei);
            mJyWtGgInfo2_maiquan_params.setMargins(mJYMargin15PX,0,mJYMargin15PX,0);
            mJyWtGgInfo2 = new tdxJywtGgInfo2(context,this,mQuickJwFlag);
            maiquanlayoutggxx.addView(mJyWtGgInfo2.GetShowView(),mJyWtGgInfo2_maiquan_params);

            LinearLayout.LayoutParams sigleLayoutParms =
                    new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/2, ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams kyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams kyLabelParams = new LinearLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetHRate() * 40),ViewGroup.LayoutParams.MATCH_PARENT);

            //可用
            mLabelKy = new tdxZdyTextView(context);
            mLabelKy.setTextColor(linecolor);
            mLabelKy.setText("可用");
            mLabelKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
            mLabelKy.setLayoutParams(kyLabelParams);
            mLabelKy.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams ParmsAvalate = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ParmsAvalate.topMargin = (int) (tdxAppFuncs.getInstance().GetVRate() * 3);
            ParmsAvalate.bottomMargin = (int) (tdxAppFuncs.getInstance().GetVRate() * 2);
            mTxtKy = new tdxZdyTextView(context);
            mTxtKy.setTextAlign(4352);
            mTxtKy.setLayoutParams(ParmsAvalate);
            mTxtKy.setText("");
            if (mbIsBuy == 0) {
                mTxtKy.SetCommBoxBkg("quick_buykyzj_buy","quick_buykyzj_buy");
            } else {
                mTxtKy.SetCommBoxBkg("quick_buykyzj_sell","quick_buykyzj_sell");
            }
            mTxtKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
            mTxtKy.setTextColor( tdxColorSetV2.getInstance().GetGGFlaTrdColor("TxtColor"));

            LinearLayout LeftLayout = new LinearLayout(context);
            LeftLayout.setLayoutParams(sigleLayoutParms);
            LeftLayout.addView(mTxtKy);

            //可买
            mLabelKm = new tdxZdyTextView(context);
            mLabelKm.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("SubTxtColor"));
            mLabelKm.setText("可买");
            mLabelKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
            mLabelKm.setLayoutParams(kyLabelParams);
            mLabelKm.setPadding(0, 0, 0, 0);

            mTxtKm = new tdxZdyTextView(context);
            mTxtKm.setLayoutParams(kyParams);
            mTxtKm.setTextAlign(257);
            mTxtKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
            mTxtKm.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("TxtColor"));
            mTxtKm.setText("");
            mTxtKm.setPadding(0, 0, 0, 0);

            LinearLayout RightLayout = new LinearLayout(context);
            RightLayout.setLayoutParams(sigleLayoutParms);
            RightLayout.addView(mLabelKm);
            RightLayout.addView(mTxtKm);

            LinearLayout kmsll = new LinearLayout(context);
            kmsll.setOrientation(LinearLayout.HORIZONTAL);
            kmsll.addView(RightLayout);

            maiquanlayoutggxx.addView(kmsll,mJyWtGgInfo2_maiquan_params);



            //闪电交易退出
            RelativeLayout rl_tuichu =  new RelativeLayout(mContext);
            // Exit tells the quick-exit listener and then the OEM listener with a "QuickWtClose"
            // message. The same pair runs on notification 1342177412, on the 否 answer to dialog
            // 15, and after an order reply in quick mode.
            rl_tuichu.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("quick_jy_dismiss"));
            rl_tuichu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mtdxQuickExitListener!=null)
                        mtdxQuickExitListener.onQuickExit();
                    if(mOemListener != null)
                    {
                        tdxCallBackMsg tempMsg = new tdxCallBackMsg("QuickWtClose");
                        mOemListener.onOemNotify(tempMsg.GetMsgObj());
                    }
                }
            });
            rl_tuichu.setGravity(Gravity.RIGHT);
            RelativeLayout.LayoutParams rlparms = new RelativeLayout.LayoutParams((int)(45.0f*tdxAppFuncs.getInstance().GetHRate()),
                    (int)(tdxAppFuncs.getInstance().GetVRate()*20));
            rlparms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
            rlparms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
            rlparms.rightMargin = (int)(10*tdxAppFuncs.getInstance().GetHRate());
            RelativeLayout tuichu_layut = new RelativeLayout(context);
            tuichu_layut.setPadding(0,0,0,0);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(tdxAppFuncs.getInstance().GetVRate() * 20));
            tuichu_layut.setLayoutParams(param);
            tuichu_layut.addView(rl_tuichu, rlparms);
            buylayout_v.addView(tuichu_layut);

            buylayout_v.addView(maiquanlayoutggxx);
            buylayout_v.addView(buylayout_h);

            // Colour 0 is fully transparent, so the root and the content column draw no background
            // of their own.
            buylayout_v.setBackgroundColor(0);
            ScrollView.setBackgroundColor(0);

            ScrollView.addView(buylayout_v);

            // Runs once the boxes exist, so the hints, button text and price box reflect the side
            // and pricing mode set so far.
            InitCtrlInfo();
            ResetJyData();
            //进入页面时根据code等信息获取交易信息
            if(mJyWtViewCtroller!=null)
            {
                if (mstrZqdm != null && mstrZqdm.length() > 0)
                {
                    if(mSetCode >= 0)
                        mJyWtViewCtroller.ReqGghq102(mstrZqdm,mSetCode+"");
                    else
                    {
                        //股票市场代码
                        mJyWtViewCtroller.QueryHqGpdm(mstrZqdm);
                        mQueryHqGpdmHandler.sendEmptyMessageDelayed(QUERY_HQ_GPDMINFO,3000);
                    }
                }
            }
            return ScrollView;
        }

        // Full layout: a vertical column takes two thirds of the width and holds code, pricing
        // mode, price, limits, quantity, amounts and submit. InitXxpkView fills the rest of the
        // row, and the guide view sits below.
        LinearLayout buylayout_h = new LinearLayout(context);
        buylayout_h.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams linelayoutparams = new LinearLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, item_height);
        linelayoutparams.setMargins((int)(1.5 * tdxAppFuncs.getInstance().GetHRate()),0,0,0);


        LinearLayout.LayoutParams layparamslabelgddm = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, item_height);
        layparamslabelgddm.setMargins(mJYMargin15PX, 0, mJYMargin15PX, mJDMBottom_50DP);
        LinearLayout layoutgddm = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, item_height);
        layoutparams.setMargins(mJYMargin15PX, 0, mJYMargin15PX, mJDMBottom_50DP);
        layoutgddm.setOrientation(LinearLayout.HORIZONTAL);
        layoutgddm.setLayoutParams(layoutparams);

        LinearLayout.LayoutParams layparamgddm = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,1);
        // A text view styled as a combo box rather than an edit. Tapping its row opens
        // ShowViewDialog for the current side and function tag.
        mEditGpdm = new tdxZdyTextView(mContext);
        mEditGpdm.SetPadding((int) (15 * tdxAppFuncs.getInstance().GetHRate()), 0);
        mEditGpdm.setText(mstrZqdm);
        mEditGpdm.setTextAlign(257);
        mEditGpdm.setId(ID_EDITWTDM);
        mEditGpdm.SetCommboxFlag(true);
        mEditGpdm.setTextSize(textsize);
        mEditGpdm.setHint(TOAST_GPDM);
        mEditGpdm.setHintTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("SubTxtColor"));
        mEditGpdm.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("CodeColor"));
        layoutgddm.addView(mEditGpdm,layparamgddm);


        mTextGpmc = new tdxZdyTextView(mContext);
        mTextGpmc.SetPadding((int) (15 * tdxAppFuncs.getInstance().GetHRate()), 0);
        mTextGpmc.setText(mstrZqdm);
        mTextGpmc.setTextAlign(272);
        mTextGpmc.setTextSize(textsize);
        mTextGpmc.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("NameColor"));
        layoutgddm.addView(mTextGpmc, layparamgddm);
        layoutgddm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowViewDialog(mbIsBuy, mQzQrFlag);
            }
        });
        layoutgddm.setBackgroundColor(backcolor);
        if(mbIsBuy == 0)
            layoutgddm.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable( "adjusteditbox_buy"));
        else
            layoutgddm.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable( "adjusteditbox_sell"));


        layout.addView(layoutgddm, layoutparams);
        layout.addView(buylayout_h, layparamslabelgddm);

        //报价方式
        tdxLabel tdxlabelbjfs = new tdxLabel(context, this);

        tdxlabelbjfs.SetLabelText("报价方式:");
        tdxlabelbjfs.setLabelWidth(0);
        tdxlabelbjfs.SetLabelStyle(1,"下单",-1,-1,-1);

        mCommBjfs = new tdxZdyTextView(context);
        mCommBjfs.setId(2);
        mCommBjfs.setTextSize(textsize);
        mCommBjfs.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("QuotationsColor"));
        // mWtTdxBjfs is already set by the constructor's ResetJyData, so its description can be
        // read here.
        mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);

        if (mbIsBuy == 0) {
            mCommBjfs.SetCommBoxBkg("commbox_buy","commbox_buy");
        } else {
            mCommBjfs.SetCommBoxBkg("commbox_sell","commbox_sell");
        }
        // The pricing mode stays clickable for every function except TM_RQMC. For TM_RQMC it stays
        // clickable only when BJFSBTN is 0.
        if(!mQzQrFlag.equals("TM_RQMC")) {
            mCommBjfs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mJyWtViewCtroller != null)
                        mJyWtViewCtroller.onViewClick(v);
                }
            });
        }
        else if(mBjfsBtn==0)//0（默认）不禁用，1 禁用
        {
            mCommBjfs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mJyWtViewCtroller != null)
                        mJyWtViewCtroller.onViewClick(v);
                }
            });
        }
        mCommBjfs.setTextAlign(4352);

        buylayout_h.addView(mCommBjfs, linelayoutparams);
        buylayout_h.setBackgroundColor(backcolor);

        // Multiplying by 0 always makes the label width 0 for both labels below.
        int labelwidth = (int) (tdxAppFuncs.getInstance().GetLabelWidth() * 0f);

        //委托价
        mLabelWtjg = new tdxLabel(context, this);
        mLabelWtjg.setLabelWidth(labelwidth);

        // A zero-size view that can take focus in touch mode, placed ahead of the price box so
        // focus has somewhere to rest without showing anything.
        LinearLayout layouttiaozhuanguanbi = new LinearLayout(mContext);
        layouttiaozhuanguanbi.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        layouttiaozhuanguanbi.setFocusable(true);
        layouttiaozhuanguanbi.setFocusableInTouchMode(true);
        layout.addView(layouttiaozhuanguanbi);

        mEditWtJg = new tdxAdjustEdit(context, this,mHandler,5,item_height,false);
        mEditWtJg.setId(ID_EDITWTJG);
        mEditWtJg.setTextSize(textsize);
        mEditWtJg.SetAdjustType(2);
        mEditWtJg.SetTdxType(5);
        mEditWtJg.SetCurShowKeyBoardType(4);
        // With the popup setting on, both boxes get the message flag and the quantity box gets the
        // error-popup look. changeWtslPopupWindow then shows the order amount through it.
        if(mWtslPopupWindow >= 1)
        {
            mEditWtJg.setTextMessageFlag(true);
        }
        mEditWtJg.setGravity(Gravity.CENTER);
        mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
        mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));

        mEditWtJg.SetAdjustEditTextDelayed(true);
        // Only for TM_RQMC does the price box get SetCheckButtonChangeData(true).
        if (mQzQrFlag.equals("TM_RQMC")) {
            mEditWtJg.SetCheckButtonChangeData(true);
        }
        mEditWtJg.GetLayoutView().setBackgroundColor(backcolor);
        if (mbIsBuy == 0) {
            mEditWtJg.ResetUpPic("btn_spin_up_buy","btn_spin_up_buy_p");
            mEditWtJg.ResetDownPic("btn_spin_down_buy","btn_spin_down_buy_p");
            mEditWtJg.ResetEditPic("adjusteditbox_buy","adjusteditbox_buy");
        } else {
            mEditWtJg.ResetUpPic("btn_spin_up_sell","btn_spin_up_sell_p");
            mEditWtJg.ResetDownPic("btn_spin_down_sell","btn_spin_down_sell_p");
            mEditWtJg.ResetEditPic("adjusteditbox_sell","adjusteditbox_sell");
        }

        //委托价格
        layout.addView(mEditWtJg.GetLayoutView(), layparamslabelgddm);

        //买卖盘和公告
        mJyWtGgInfo2 = new tdxJywtGgInfo2(context,this,mQuickJwFlag);
        LinearLayout.LayoutParams mJyWtGgInfo2_params = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() * 2 / 3, item_height/2);
        mJyWtGgInfo2_params.setMargins(mJYMargin15PX, 0, mJYMargin15PX, mJDMBottom_50DP);

        layout.addView(mJyWtGgInfo2.GetShowView(), mJyWtGgInfo2_params);

        //数量
        tdxLabel tdxlabelwtsl = new tdxLabel(context, this);
        tdxlabelwtsl.setLabelWidth(labelwidth);
        mEditAWtSl = new tdxAdjustEdit(context, this,mHandler,5,item_height,false);
        mEditAWtSl.setTextSize(textsize);
        ((tdxEditText)mEditAWtSl.GetEditText()).SetTdxLen(10);
        mEditAWtSl.SetTdxType(3);
        mEditAWtSl.SetAdjustType(1);
        mEditAWtSl.SetCurShowKeyBoardType(5);
        mEditAWtSl.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
        if(mWtslPopupWindow >= 1) {
            mEditAWtSl.SetShowErrorPadding((int) (20 * tdxAppFuncs.getInstance().GetHRate()), (int) (5 * tdxAppFuncs.getInstance().GetVRate()), (int) (15 * tdxAppFuncs.getInstance().GetVRate()));
            mEditAWtSl.setTextMessageFlag(true);
            mEditAWtSl.SetErrorBackgroundAbove(tdxAppFuncs.getInstance().GetResDrawable("jy_sl_popup"));
            mEditAWtSl.SetErrorBackground(tdxAppFuncs.getInstance().GetResDrawable("jy_sl_popup"));
            mEditAWtSl.SetFocusShowErrorFlag(true);
        }
        mEditAWtSl.setGravity(Gravity.CENTER);
        mEditAWtSl.setId(V2JYVIEW_EDITWTSL);
        mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));//文字拖动滑块颜色
        mEditAWtSl.GetLayoutView().setBackgroundColor(backcolor);
        if (mbIsBuy == 0) {
            mEditAWtSl.ResetUpPic("btn_spin_up_buy","btn_spin_up_buy_p");
            mEditAWtSl.ResetDownPic("btn_spin_down_buy","btn_spin_down_buy_p");
            mEditAWtSl.ResetEditPic("adjusteditbox_buy","adjusteditbox_buy");
        } else {
            mEditAWtSl.ResetUpPic("btn_spin_up_sell","btn_spin_up_sell_p");
            mEditAWtSl.ResetDownPic("btn_spin_down_sell","btn_spin_down_sell_p");
            mEditAWtSl.ResetEditPic("adjusteditbox_sell","adjusteditbox_sell");
        }
        // A web quantity is used only when it parses to at least 1; "0.5" or text that fails to
        // parse leaves the box empty.
        if(!TextUtils.isEmpty(mWebToNum)&&tdxTransfersDataTypeUtil.GetParseFloat(mWebToNum)>=1.0f)
        {
            mEditAWtSl.setText(mWebToNum);//网页传过来的数量
        }
        //委托数量
        layout.addView(mEditAWtSl.GetLayoutView(), layparamslabelgddm);

        tdxButton tdxbuttonshu = new tdxButton(context);
        tdxbuttonshu.SetResName("btn_commbox","btn_commbox");
        tdxbuttonshu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        RelativeLayout.LayoutParams lpParametbutton;

        RelativeLayout tdxbuttonshulayout = new RelativeLayout(context);
        int nBtnWid = (int)(60.0f*tdxAppFuncs.getInstance().GetHRate());
        int nEditadWid = (int)(tdxAppFuncs.getInstance().GetWidth()-tdxAppFuncs.getInstance().GetHRate()*90)/2;
        lpParametbutton = new RelativeLayout.LayoutParams(nEditadWid, item_height);
        RelativeLayout.LayoutParams lpParameteditad = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() -nEditadWid-nBtnWid
                -tdxAppFuncs.getInstance().GetMarginLeft()*2,  item_height);
        lpParametbutton = new RelativeLayout.LayoutParams(nBtnWid, item_height);

        tdxbuttonshulayout.addView(tdxbuttonshu, lpParametbutton);

        tdxbuttonshulayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable( "editbox_shwtsl"));

        //确认按钮
        LinearLayout.LayoutParams mBtnOkLinearLayoutParam = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, item_height);
        mBtnOkLinearLayoutParam.setMargins(mJYMargin15PX, 0, mJYMargin15PX, 0);
        mBtnOkBig=new tdxButton(mContext);
        // Submit checks, in order: a code is chosen, no order is locked, the security kind is
        // allowed, the code is not a listed new issue, and the repo notice. Only then does it
        // reach ClickEnter, which validates and shows the confirmation.
        mBtnOkBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mstrZqdm==null||mstrZqdm.isEmpty()) {
                    tdxMessageBox("请挑选股票后再进行交易操作.");
                    return;
                }

                //防止重复委托
                if(mbLockJy)
                {
                    ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
                    return;
                }

                // Refuses every security with a unit text and mGzbz of 0 or more unless AGWT is
                // set to a nonzero value.
                if((mScInfo2!=null && mScInfo2.mstrJldw!=null && mScInfo2.mGzbz>=0 && mIsOnlyAgjy==0))
                {
                    tdxMessageBox("不支持该品种的委托");
                    return;
                }

                //新股需通过新股申购菜单操作
                if((mHostType==0)&&(mbIsBuy==0)&&(mQueryIPO==1)&&(mIpoGgList!=null)&&(mScInfo2!=null))
                {
                    boolean blIPO = false;
                    String szQueryZqdm = mEditGpdm.getText().toString().trim();

                    for(int i=0;i<mIpoGgList.size();i++)
                    {
                        IpoGgInfo ipoGgInfo = mIpoGgList.get(i);
                        if((ipoGgInfo!=null)&&(ipoGgInfo.szZqdm.equals(szQueryZqdm))&&(mScInfo2.mZhlb==ipoGgInfo.szZhlb))
                        {
                            blIPO = true;
                            break;
                        }
                    }

                    if(blIPO)
                    {
                        tdxMessageBox("新股请通过 '新股申购' 菜单进行操作");
                        return;
                    }
                }

                //普通逆回购占款天数显示提示。
                if((mHostType == 0)&&(mScInfo2.mGzbz == 3))
                {
                    int iGzZkts = tdxTransfersDataTypeUtil.GetParseInt(mszGzzktsToast);
                    if(iGzZkts > 0)
                    {
                        tdxMessageBox(DIALOG_TYPE_WTJY_HGZKTS_TOAST,"提示","实际占款天数为:"+mszGzzktsToast+"天,请按照实际年化利率报价.","确定","取消");

                    }
                    else
                    {
                        ClickEnter(true,true);
                    }
                }
                else
                {
                    ClickEnter(true,true);
                }

            }
        });
        mBtnOkBig.setTextColor(Color.WHITE);
        mBtnOkBig.SetFakeBoldText(true);
        mBtnOkBig.setTextSize((float)(tdxAppFuncs.getInstance().GetNormalSize()*0.8));
        if (mbIsBuy==1) {
            mBtnOkBig.SetResName("textbutton_p","textbutton_p");
        }
        else{
            mBtnOkBig.SetResName("textbutton","textbutton");
        }
        // Each half of the amounts row is one third of the screen; for example, width 1080 gives
        // (720) / 2 = 360.
        LinearLayout.LayoutParams kyParams6 = new LinearLayout.LayoutParams((tdxAppFuncs.getInstance().GetWidth()*2/3) /2, ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams kyParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams kyLabelParams2 = new LinearLayout.LayoutParams((int) (tdxAppFuncs.getInstance().GetHRate() * 40), ViewGroup.LayoutParams.MATCH_PARENT);

        //Label可用
        mLabelKy = new tdxZdyTextView(context);
        mLabelKy.setTextColor(linecolor);
        mLabelKy.setText("可用");
        mLabelKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
        mLabelKy.setLayoutParams(kyLabelParams2);
        mLabelKy.setPadding(0, 0, 0, 0);
        //可用值
        mTxtKy = new tdxZdyTextView(context);

        mTxtKy.setLayoutParams(kyParams2);
        mTxtKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
        mTxtKy.setTextColor(Color.rgb(64, 118, 184));
        mTxtKy.setPadding(0, 0, 0, 0);

        LinearLayout LeftLayout2 = new LinearLayout(context);
        LeftLayout2.setLayoutParams(kyParams6);
        LeftLayout2.addView(mLabelKy);
        LeftLayout2.addView(mTxtKy);

        //可买
        mLabelKm = new tdxZdyTextView(context);
        mLabelKm.setTextColor(linecolor);
        mLabelKm.setText("可买");
        mLabelKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
        mLabelKm.setLayoutParams(kyLabelParams2);
        mLabelKm.setPadding(0, 0, 0, 0);

        mTxtKm = new tdxZdyTextView(context);
        mTxtKm.setLayoutParams(kyParams2);
        mTxtKm.setTextColor(Color.rgb(64, 118, 184));
        mTxtKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
        mTxtKm.setPadding(0, 0, 0, 0);
        mTxtKm.SetCommboxFlag(true);
        // Tapping the orderable value copies mKmsl into the quantity box as it is, with no
        // rounding to the lot step.
        mTxtKm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(mEditAWtSl!=null)
                {
                    mEditAWtSl.setText(mKmsl);
                }
            }
        });

        LinearLayout RightLayout2 = new LinearLayout(context);
        RightLayout2.setLayoutParams(kyParams6);
        RightLayout2.addView(mLabelKm);
        RightLayout2.addView(mTxtKm);

        LinearLayout.LayoutParams kyParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item_height/2);

        kyParams3.setMargins(0, 0, 0, (int) (JD_MARGIN_B * 0.4));
        LinearLayout kmsll2 = new LinearLayout(context);
        kmsll2.setOrientation(LinearLayout.HORIZONTAL);
        kmsll2.setLayoutParams(kyParams3);

        kmsll2.addView(RightLayout2);
        // For buys, the available row is shown except for TM_RZMR and TM_ZXRZMR when XYWTKYZJ is
        // nonzero. For sells, it is shown only for TM_RQMC with RQMCKYSHOW 1.
        if (mbIsBuy == 0) {
            //融资买入和专项融资买入可用是否显示规则
            if(mQzQrFlag.equals("TM_RZMR") || mQzQrFlag.equals("TM_ZXRZMR"))
            {
                if(tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "XYWTKYZJ", 0) == 0)
                {
                    kmsll2.addView(LeftLayout2);
                }
            }
            else
            {
                kmsll2.addView(LeftLayout2);
            }
        } else {
            //融券卖出可用是否显示规则
            if(mRqmcKyShow == 1 && mQzQrFlag.equals("TM_RQMC"))
                kmsll2.addView(LeftLayout2);
        }
        layout.addView(kmsll2);

        // Reloads the rzrq attributes for mInitFunNo and takes mbRzrqFlag from them. ResetJyData
        // must follow so mTdxMmbz matches the new flag.
        if(mHostType == 1)
        {
            if(mbIsBuy ==0 )
            {
                mWtTdxRzrq = mJyWtViewCtroller.GetCurBuyTdxRzrq(mInitFunNo); //获取当前股东下的融资融券属性
                mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;
            }
            else
            {
                mWtTdxRzrq = mJyWtViewCtroller.GetCurSellTdxRzrq(mInitFunNo); //获取当前股东下的融资融券属性
                mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;
            }
            ResetJyData();
        }

        //担保品折扣与确认按钮并排
        if(mIsXyZkq == 1 && mQzQrFlag != null && (mQzQrFlag.equals("TM_RQMC") || mQzQrFlag.equals("TM_RZMR")))
        {
            LinearLayout zkqlayout = new LinearLayout(context);
            zkqlayout.setOrientation(LinearLayout.HORIZONTAL);
            zkqlayout.setBackgroundColor(backcolor);
            mCommZkq = new tdxZdyTextView(context);
            mCommZkq.setId(4);
            mCommZkq.setTextSize((float)(tdxAppFuncs.getInstance().GetNormalSize()*0.58));
            mCommZkq.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("QuotationsColor"));
            mCommZkq.SetBold(true);
            if(mJyWtViewCtroller != null)
                mCurXyZkqInfo = mJyWtViewCtroller.GetDefaultZkq();
            if(mCurXyZkqInfo != null)
                mCommZkq.setText(mCurXyZkqInfo.mstZkqParam);
            else
                mCommZkq.setText("");
            if (mbIsBuy == 0) {
                mCommZkq.SetCommBoxBkg("jy_zkq_rzmr","jy_zkq_rzmr");
            } else {
                mCommZkq.SetCommBoxBkg("jy_zkq_rqmc","jy_zkq_rqmc");
            }
            // Without a default discount entry the selector shows empty text and gets no click
            // handler.
            if(mCurXyZkqInfo != null)
            {
                mCommZkq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mJyWtViewCtroller != null)
                            mJyWtViewCtroller.onViewClick(v);
                    }
                });
            }
            mCommZkq.setTextAlign(4352);
            mCommZkq.SetPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams zkqparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item_height, 2);
            zkqparams.setMargins(0, 0, (int)(tdxAppFuncs.getInstance().GetHRate() * 2), 0);
            zkqlayout.addView(mCommZkq, zkqparams);
            LinearLayout.LayoutParams btnokparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item_height, 1);
            btnokparams.setMargins((int)(tdxAppFuncs.getInstance().GetHRate() * 2), 0, 0, 0);
            zkqlayout.addView(mBtnOkBig, btnokparams);
            layout.addView(zkqlayout, layparamslabelgddm);
        }
        else
        {
            layout.addView(mBtnOkBig, mBtnOkLinearLayoutParam);
        }

        layoutparams = new LinearLayout.LayoutParams (tdxAppFuncs.getInstance().GetWidth()*2/3, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutparams.setMargins(JD_MARGIN_L,JD_MARGIN_T,JD_MARGIN_R,0);
        layout.setLayoutParams(layoutparams);

        //---------单屏操作布局--------------

        LinearLayout buylayout_vv = new LinearLayout(context);
        buylayout_vv.setOrientation(LinearLayout.VERTICAL);
        buylayout_vv.setLayoutParams(new LinearLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout buylayout_h1 = new LinearLayout(context);
        buylayout_h1.setOrientation(LinearLayout.HORIZONTAL);
        buylayout_h1.setLayoutParams(new LinearLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, (int)id4_5));

        //委托输入区
        buylayout_h1.addView(layout);
        //右侧数据信息
        int DrawWidth = (int)(tdxAppFuncs.getInstance().GetHRate() * 10);
        LinearLayout.LayoutParams tdxXxpkViewparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tdxXxpkViewparams.rightMargin = DrawWidth;
        buylayout_h1.addView(InitXxpkView(), tdxXxpkViewparams);

        buylayout_vv.addView(buylayout_h1);

        //底部导航视图
        RelativeLayout mCcAndFun = new RelativeLayout(context);
        mCcAndFun.setLayoutParams(new LinearLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // setFuncAndName runs before InitGuideView, which receives the same function tag.
        setFuncAndName(mbIsBuy, mInitFunNo, mQzQrFlag);
        View mBottomCcHqView = InitGuideView(mQzQrFlag);
        if (null != mBottomCcHqView)
        {
            mCcAndFun.addView(mBottomCcHqView,new LinearLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        buylayout_vv.addView(mCcAndFun);
        //---------------------------

        ScrollView.removeAllViews();
        ScrollView.addView(buylayout_vv);
        ScrollView.removeView(mLayoutBottom);

        InitCtrlInfo();
        ResetJyData();

        mLayout = ScrollView;

        // Same initial quote request as in the quick layout, now issued after the full layout's
        // controls exist so the reply can fill them.
        if(mJyWtViewCtroller!=null)
        {
            if (mstrZqdm != null && mstrZqdm.length() > 0)
            {
                if(mSetCode >= 0)
                    mJyWtViewCtroller.ReqGghq102(mstrZqdm,mSetCode+"");
                else
                {
                    //股票市场代码
                    mJyWtViewCtroller.QueryHqGpdm(mstrZqdm);
                    mQueryHqGpdmHandler.sendEmptyMessageDelayed(QUERY_HQ_GPDMINFO,3000);
                }
            }
        }
        return ScrollView;
    }

    /**
     * Cases that break fall through to super.onNotify; cases that return 0 skip it. Parameters 0
     * and 1 mean different things per notification id.
     */
    @Override
    public int onNotify(int nID, tdxParam Param, long Sender)
    {
        switch (nID)
        {
            case 1342177283://按钮及对话框事件
                if(Param != null) {
                    int id = Integer.valueOf(Param.getParamByNo(0));
                    int fun = Integer.valueOf(Param.getParamByNo(1));
                    if(fun == 1)
                    {
                        switch (id)
                        {
                            // Id 8194 with fun 1 sends the order. With fun 2 it only clears
                            // mbLockJy.
                            case 8194:
                                OnWtjy();
                                break;
                            case DIALOG_TYPE_WTJY_TSFXTOAST:
                                break;
                            case DIALOG_TYPE_WTJY_FXTS:
                                // isRightClick false skips the risk block, so the prompt just
                                // confirmed is not shown again.
                                ClickEnter(true,false);
                                break;
                            case DIALOG_TYPE_WTJY_QUCIK_FXTS:
                                // btnJy false skips onQuickWtjyOK's risk checks for the same
                                // reason.
                                onQuickWtjyOK(false);
                                break;
                            case DIALOG_TYPE_WTJY_BTN_OK:
                            {
                                Bundle bundle = new Bundle();
                                // mHostType 1 opens the XY order page, anything else the PT page.
                                // The message matches the shape used for the signing page below.
                                String url = mHostType == 1 ? mWtjyBtnOkXYDrWtHtml : mWtjyBtnOkPTDrWtHtml;
                                bundle.putString("webpage", url);
                                bundle.putString("name", "委托查询");
                                Message message = new Message();
                                message.what = 1342177281;
                                message.arg1 = UIViewDef.UIVIEW_VIEW_JYWEBVIEW;
                                message.arg2 = 2;
                                message.setData(bundle);
                                mHandler.sendMessage(message);
                                // Clears the form only when the base class's mWtjyCleanData is 1.
                                if (mWtjyCleanData == 1) {
                                    CleanViewData();
                                }
                                break;
                            }
                            case DIALOG_TYPE_WTJY_HGZKTS_TOAST:
                                ClickEnter(true, true);
                                break;
                            case DIALOG_TYPE_WTJY_HLTQX:
                            {
                                // Nothing happens if no menu item is registered under "Trade.HLT".
                                tdxItemInfo tdxiteminfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("Trade.HLT");
                                if(tdxiteminfo!=null)
                                {
                                    tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(tdxiteminfo,null);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    else if(fun == 2)
                    {
                        switch (id)
                        {
                            //风险测评跳转
                            case DIALOG_TYPE_WTJY_TSFXTOAST:
                            {
                                tdxAppFuncs.getInstance().SetWebPage("jyhtml/works/qtyw/xyqs.html");
                                Message message = new Message();
                                message.what = 1342177281;
                                message.arg1 = UIViewDef.UIVIEW_VIEW_JYWEBVIEW;
                                message.arg2 = 2;
                                Bundle bundle = new Bundle();
                                bundle.putString("name", "退市和风险警示协议签署");
                                bundle.putString("webpage", "jyhtml/works/qtyw/xyqs.html");
                                message.setData(bundle);
                                mHandler.sendMessage(message);
                                break;
                            }
                            case 8194:
                                mbLockJy = false;
                                break;
                            // The 否 answer to the risk question: it leaves quick mode if active
                            // and clears the form, so that order is dropped.
                            case DIALOG_TYPE_WTJY_TSFXTOAST1:
                            {
                                if(mQuickJwFlag)
                                {
                                    if(mtdxQuickExitListener!=null)
                                        mtdxQuickExitListener.onQuickExit();
                                    if(mOemListener != null)
                                    {
                                        tdxCallBackMsg tempMsg = new tdxCallBackMsg("QuickWtClose");
                                        mOemListener.onOemNotify(tempMsg.GetMsgObj());
                                    }
                                }
                                CleanViewData();
                            }
                            break;
                            case DIALOG_TYPE_WTJY_BTN_OK:
                            {
                                // The 继续交易 answer clears the form only when GPWTCLEANDATA is 1 and
                                // the query button is enabled.
                                if(tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "GPWTCLEANDATA", 0) == 1 && mWtjyBtnOk==1)
                                {
                                    CleanViewData();
                                }
                            }
                            break;
                            default:
                                break;
                        }
                    }
                }
                break;
            // A tapped price fills the price box only in mode 0, only for the key
            // "GGINFO_ZDPRICE", and only when it parses above 0.01.
            case 1342177401://个股信息价格点击
            {
                String data = Param.getParamByNo(0);
                String jgKey = Param.getParamByNo(1);
                if (mEditWtJg != null && tdxTransfersDataTypeUtil.GetParseFloat(data) > 0.01f
                        && jgKey.equals("GGINFO_ZDPRICE") && mWtTdxBjfs.mBjfsNo == 0) {
                    mEditWtJg.setText(data);
                }
                break;
            }
            case 1342177404:
            {
                if (mJyWtViewClickListener != null) {
                    mJyWtViewClickListener.onClickGGInfoBack();
                }
                break;
            }
            case 1342177412://闪电交易退出
                if(mQuickJwFlag)
                {
                    if(mtdxQuickExitListener!=null)
                        mtdxQuickExitListener.onQuickExit();
                    if(mOemListener != null)
                    {
                        tdxCallBackMsg tempMsg = new tdxCallBackMsg("QuickWtClose");
                        mOemListener.onOemNotify(tempMsg.GetMsgObj());
                    }
                }
                break;
            // Handles price or quantity edits. Sells other than TM_RQMC and TM_ZXRQMC stop after
            // the amount popup. A changed price re-queries the orderable amount; a quantity at or
            // above 2^31 (past int range) is cleared.
            case 1342177419://价格或数量输入变化
            {
                if (mQsid == 111 || Param == null || mJyWtViewCtroller == null)
                    break;
                if (mstrZqdm != null && mstrZqdm.length() > 0)
                {
                    String strCtrlId = Param.getParamByNo(0);
                    String strValue = Param.getParamByNo(1);
                    if (strCtrlId != null && strValue != null && strCtrlId.length() != 0)
                    {
                        if (!mQuickJwFlag)
                            changeWtslPopupWindow(strCtrlId, strValue);
                        // An empty value returns 0 without calling super.onNotify.
                        if (strValue.length() == 0)
                            return 0;
                        if ((mbIsBuy != 0) && !mQzQrFlag.equals("TM_RQMC") && !mQzQrFlag.equals("TM_ZXRQMC"))
                            break;
                        if (strValue.length() == 0)
                            return 0;
                        int nGPID = -1;
                        float iTxtkySize = 0;
                        float fValue = 0;
                        try {
                            nGPID = Integer.valueOf(strCtrlId);
                            iTxtkySize = Float.parseFloat(mszKyzj);//当前最新的可用资金
                            fValue = Float.parseFloat(strValue);
                        } catch (Exception e) {

                        }
                        // A price equal to mszCxjg110 needs no new query. Non-short functions send
                        // mszKyzj; TM_RQMC and TM_ZXRQMC send an empty funds string. Both require
                        // the price to exceed 0.0001.
                        if ((nGPID == ID_EDITWTJG) && (!mszCxjg110.equals(strValue)))
                        {
                            if (!mQzQrFlag.equals("TM_RQMC") && !mQzQrFlag.equals("TM_ZXRQMC"))
                            {
                                if (mstrZqdm != null && mstrZqdm.length() > 0 && 1.0E-4f < fValue)
                                    mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, strValue, mTdxMmbz);
                                break;
                            }
                            if (mstrZqdm != null && mstrZqdm.length() > 0 && 1.0E-4f < fValue)
                                mJyWtViewCtroller.ReqJskms110(mstrZqdm, "", strValue, mTdxMmbz);
                            break;
                        }
                        // Text that fails to parse leaves fValue at 0, so only a parsed value of
                        // 2.14748365E9 or more clears the box.
                        if (nGPID == V2JYVIEW_EDITWTSL && fValue >= 2.14748365E9f)
                        {
                            ToastTs("委托数量太大");
                            mEditAWtSl.setText("");
                        }
                        break;
                    }
                }
                // Reached when the code is empty or the control id is missing; super.onNotify is
                // skipped.
                return 0;
            }
            // Sets the code from parameter 0 and the market from parameter 1. Any non-null code
            // that is not 6 characters long is refused with a toast. The pricing mode goes back to
            // the default before the quote request.
            case 1342177429://设置证券代码
            {
                String code = Param.getParamByNo(0);
                int fzdm = Integer.parseInt(Param.getParamByNo(1));
                if (code != null && code.length() != 6) //判断代码长度，主要防止进入港股通等
                {
                    ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("业务类型错误(此业务不包括港股通)"));
                    return 0;
                }
                mstrZqdm = code;
                mSetCode = fzdm;

                if (mJyWtViewCtroller != null) {
                    if (mstrZqdm != null && mstrZqdm.length() > 0)
                    {
                        // 获得当前的默认报价方式
                        mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();

                        if (mSetCode >= 0)
                            mJyWtViewCtroller.ReqGghq102(mstrZqdm, mSetCode + "");
                        else
                        {
                            //股票市场代码
                            mJyWtViewCtroller.QueryHqGpdm(mstrZqdm);
                            mQueryHqGpdmHandler.sendEmptyMessageDelayed(QUERY_HQ_GPDMINFO,3000);
                        }
                    }
                }
                InitCtrlInfo();
                ResetJyData();
                break;
            }
            // Takes the whole-number part of mKmsl; for example, "1234.00" gives 1234. Empty gives
            // 0, and a failed parse leaves the box unchanged.
            case 1342177433://全部
            {
                String kesum;
                if (mKmsl != null && mKmsl.length() > 0) {
                    kesum = mKmsl;
                } else {
                    kesum = "0";
                }
                try {
                    double iSize2 = Double.valueOf(kesum);
                    if (mEditAWtSl != null) {
                        mEditAWtSl.setText(((int) iSize2) + "");
                    }
                } catch (Exception e2) {
                }
                break;
            }
            // Half the amount, rounded down to whole lots. With mXsdw 100, mKmsl 1000 gives 10
            // lots, 5 lots, "500"; mKmsl 150 gives 1 lot, 0 lots, "0".
            case 1342177434://1/2
            {
                String keshu;
                if (mKmsl != null && mKmsl.length() > 0) {
                    keshu = mKmsl;
                } else {
                    keshu = "0";
                }
                double dKeshu = 0.0;
                try {
                    dKeshu = Double.valueOf(keshu);
                } catch (Exception e2) {
                }
                int iCount = (int) (dKeshu / mScInfo2.mXsdw);
                if (mEditAWtSl != null) {
                    int iSize2 = iCount / 2;
                    if(iSize2<1&&iSize2>0) {
                        iSize2= 1;
                    }
                    mEditAWtSl.setText((iSize2 * mScInfo2.mXsdw) + "");
                }
                break;
            }
            // One third in whole lots. With mXsdw 100, mKmsl 1000 gives 10 / 3 = 3 lots, "300".
            case 1342177435://1/3
            {
                String keshu;
                if (mKmsl != null && mKmsl.length() > 0) {
                    keshu = mKmsl;
                } else {
                    keshu = "0";
                }
                double dKeshu = 0.0;
                try {
                    dKeshu = Double.valueOf(keshu);
                } catch (Exception e2) {
                }
                int iCount = (int) (dKeshu / mScInfo2.mXsdw);
                if (mEditAWtSl != null) {
                    int iSize3 = iCount / 3;
                    if(iSize3<1&&iSize3>0) {
                        iSize3= 1;
                    }
                    mEditAWtSl.setText((iSize3 * mScInfo2.mXsdw) + "");
                }
                break;
            }
            // One quarter in whole lots. With mXsdw 100, mKmsl 1000 gives 10 / 4 = 2 lots, "200".
            case 1342177436://1/4
            {
                String keshu;
                if (mKmsl != null && mKmsl.length() > 0) {
                    keshu = mKmsl;
                } else {
                    keshu = "0";
                }
                double dKeshu = 0.0;
                try {
                    dKeshu = Double.valueOf(keshu);
                } catch (Exception e2) {
                }
                int iCount = (int) (dKeshu / mScInfo2.mXsdw);
                if (mEditAWtSl != null) {
                    int iSize4 = iCount / 4;
                    if(iSize4<1&&iSize4>0) {
                        iSize4= 1;
                    }
                    mEditAWtSl.setText((iSize4 * mScInfo2.mXsdw) + "");
                }
                break;
            }
            // Only the full layout shows the amount popup. A missing code or control id returns 0
            // and skips super.onNotify.
            case 1342177458://刷新委托金额提示
                if (!mQuickJwFlag && Param != null)
                {
                    if (mstrZqdm != null && mstrZqdm.length() > 0)
                    {
                        String strCtrlId = Param.getParamByNo(0);
                        String strValue = Param.getParamByNo(1);
                        if (strCtrlId != null && strValue != null && strCtrlId.length() != 0)
                        {
                            changeWtslPopupWindow(strCtrlId, strValue);
                            break;
                        }
                    }
                    return 0;
                }
                break;
            case 1342177459:
                if (mDialog != null)
                {
                    mDialog.dismiss();
                }
                break;
            default:
                break;
        }

        return super.onNotify(nID, Param, Sender);
    }

    //根据价格和数量显示委托金额提示
    private void changeWtslPopupWindow(String strCtrlId, String strValue)
    {
        if (mWtslPopupWindow > 0 && mScInfo2 != null && mScInfo2.mGzbz < 0)
        {
            int nCtrlId = tdxTransfersDataTypeUtil.GetParseInt(strCtrlId);
            double dValue = tdxTransfersDataTypeUtil.GetParseDouble(strValue);
            if (nCtrlId == V2JYVIEW_EDITWTSL || nCtrlId == ID_EDITWTJG)
            {
                if (strValue == null || strValue.isEmpty() || dValue <= 0.0)
                {
                    if (mEditAWtSl != null)
                        mEditAWtSl.SetErrorEditText(null, -1);
                    return;
                }
                // Multiplies the changed value by the value in the other box; the control id tells
                // which box changed.
                String strAmount = TransfersNumberFormat(dValue * tdxTransfersDataTypeUtil.GetParseDouble(nCtrlId == ID_EDITWTJG
                        ? mEditAWtSl.getText().toString() : mEditWtJg.getText().toString()));
                if (strAmount != null && !strAmount.isEmpty() && !(tdxTransfersDataTypeUtil.GetParseDouble(strAmount) <= 0.0))
                    mEditAWtSl.SetErrorEditText(strAmount, -1);
                else
                    mEditAWtSl.SetErrorEditText(null, -1);
            }
        }
    }

    //键盘确认键处理
    @Override
    protected void ProcessKeyBoardEnter(int mNCtrlID) {
        if(mQuickJwFlag == false)
        {
            OnKeyInput();
            tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
        }
        else
        {
            // Account text for the dialog comes from mGdInfo, or stays empty when no account is
            // set.
            String gdxx = "";
            if(mGdInfo!=null)
                gdxx = mGdInfo.GetSdjyGdxx();

            String wtjg = mEditWtJg.getText().toString().trim();
            String wtsl = mEditAWtSl.getText().toString().trim();

            if (wtjg.length() == 0) {
                ToastTs("请输入委托价格");
                return;
            }

            if (wtsl.length() == 0) {
                ToastTs("请输入委托数量");
                return;
            }

            int rgbaok=0;
            int rgba = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("TxtOkColor");
            String strzqlx = "";
            if(mbIsBuy == 0) {
                rgbaok = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("Buy");
                if (mHostType == 1) {
                    if (mbRzrqFlag) {
                        strzqlx = "确认融资买入";
                    } else {
                        strzqlx = "确认担保品买入";
                    }
                } else {
                    strzqlx = "确认买入";
                }
            }else {
                rgbaok = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("Sell");
                if (mHostType == 1) {
                    if (mbRzrqFlag) {
                        strzqlx = "确认融券卖出";
                    } else {
                        strzqlx = "确认担保品卖出";
                    }
                } else {
                    strzqlx = "确认卖出";
                }
            }
            showQuickJySureDialog(gdxx,mstrZqmc,wtjg,mstrZqdm,wtsl,strzqlx,rgbaok);

        }
    }

    /**
     * Keyboard submit for the full layout. It runs ClickEnter with the risk checks when no order
     * is locked.
     */
    private void OnKeyInput()
    {
        if(!mbLockJy)
            ClickEnter(true,true);
        else
            ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
    }
    /**
     * Quick-mode submit. btnJy true runs the buy-side risk checks; false comes from dialog 14's
     * confirmation and skips them. It then applies the security-kind and new-issue checks and
     * calls OnWtjy. super runs only when no check returned early.
     */
    @Override
    public void onQuickWtjyOK(boolean btnJy) {
        if(!mbLockJy){
            if(mTsfxOpen == 1 && mbIsBuy == 0 && mHostType == 0 && btnJy){
                if (mTstsXxfs == 1){
                    if((mCheckRiskFlag == 2)&&(tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "TSFXXYQS", 0) == 0)){
                        tdxMessageBox(DIALOG_TYPE_WTJY_TSFXTOAST, "提示", mstrCheckRisk, "取消", "签约开通");
                        return;
                    }
                    if((mCheckRiskFlag == 1) || (mCheckRiskFlag == 3)){
                        tdxMessageBox(DIALOG_TYPE_WTJY_QUCIK_FXTS, "提示", mstrCheckRisk, "确定", "取消");
                        return;
                    }
                    if(mCheckRiskFlag != 0){
                        tdxMessageBox(mstrCheckRisk);
                        return;
                    }
                    // Flag 0 with text shows the text after 100 ms through TSFXCHECK0 but does not
                    // stop the order.
                    if (mstrCheckRisk != null && mstrCheckRisk.length() > 0) {
                        mQueryHqGpdmHandler.sendEmptyMessageDelayed(TSFXCHECK0, 100);
                    }
                }else {
                    if((mCheckRiskFlag == 2) || (mCheckRiskFlag == 4)){
                        tdxMessageBox(mstrCheckRisk);
                        return;
                    }
                }
            }
            if((mScInfo2!=null && mScInfo2.mstrJldw!=null && mScInfo2.mGzbz>=0 && mIsOnlyAgjy==0))
            {
                tdxMessageBox("不支持该品种的委托");
                return;
            }

            //新股需通过新股申购菜单操作
            if((mQueryIPO==1)&&(mIpoGgList!=null)&&(mScInfo2!=null))
            {
                boolean blIPO = false;
                String szQueryZqdm = mstrZqdm;

                for(int i=0;i<mIpoGgList.size();i++)
                {
                    IpoGgInfo ipoGgInfo = mIpoGgList.get(i);
                    if((ipoGgInfo!=null)&&(ipoGgInfo.szZqdm.equals(szQueryZqdm))&&(mScInfo2.mZhlb==ipoGgInfo.szZhlb))
                    {
                        blIPO = true;
                        break;
                    }
                }

                if(blIPO)
                {
                    tdxMessageBox("新股请通过 '新股申购' 菜单进行操作");
                    return;
                }
            }

            OnWtjy();
        }
        else
            ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
        super.onQuickWtjyOK(btnJy);
    }
    /**
     * A null account is passed to super but does not overwrite mGdInfo.
     */
    @Override
    public void setCurGdInfo(tdxV2JyUserInfo.JyGdInfo gdInfo) {
        if(gdInfo!=null)
            mGdInfo = gdInfo;
        super.setCurGdInfo(gdInfo);
    }
    /**
     * A price from the quote panel is used only in mode 0 and when it is not empty. With
     * WTJGANIMATION 1 the price box pulses first.
     */
    @Override
    protected void SetFromXxpkPrice(String mPrice){
        if(mEditWtJg != null && mWtTdxBjfs.mBjfsNo==0 && mPrice != null && mPrice.length() > 0){
            if((tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "WTJGANIMATION", 0)) ==1 ){
                SetPriceAnimation();
            }
            mEditWtJg.setText(mPrice);
        }
        super.SetFromXxpkPrice(mPrice);
    }

    //切换代码时按起始位置设置融资融券属性
    @Override
    protected void SetCodeInfo(String mstrZqdm, int nStartPos, int nSetCode) {

        if(mbIsBuy == 0)
            mCurDMGdInfo = "";

        if(nStartPos==0)
            SetWtCodeInfo(mstrZqdm,false,nSetCode);
        else if(nStartPos==1) {
            SetWtCodeInfo(mstrZqdm,true,nSetCode);
        }else
        {
            SetWtCodeInfo(mstrZqdm,mbRzrqFlag,nSetCode);
        }
        super.SetCodeInfo(mstrZqdm, nStartPos, nSetCode);
    }
    //设置代码委托的数据
    private void SetWtCodeInfo(String code, boolean rzrqflag, int setcdoe)
    {
        if(code != null) {
            CleanViewData();
            if (mHostType == 1) {
                {
                    mbRzrqFlag = rzrqflag;
                    if (mbRzrqFlag)
                    {
                        if (mbIsBuy == 0) {
                            mWtTdxRzrq = mJyWtViewCtroller.GetCurBuyTdxRzrq(0);
                            mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;
                        } else {
                            mWtTdxRzrq = mJyWtViewCtroller.GetCurSellTdxRzrq(0);
                            mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;
                        }
                    }
                    else {
                        if (mbIsBuy == 0) {
                            mWtTdxRzrq = mJyWtViewCtroller.GetCurBuyTdxRzrq(1);
                            mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;
                        } else {
                            mWtTdxRzrq = mJyWtViewCtroller.GetCurSellTdxRzrq(1);
                            mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;
                        }
                    }
                }
            }

            mstrZqdm = code;
            if(mEditGpdm!=null)
                mEditGpdm.setText(mstrZqdm);

            if (mJyWtViewCtroller != null) {
                // 获得当前的默认报价方式
                mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();

                if (setcdoe >= 0) {
                    mSetCode = setcdoe;
                    mJyWtViewCtroller.ReqGghq102(mstrZqdm, mSetCode + "");
                    // When the market is known, no fallback without the market is sent, and a
                    // pending one is cancelled.
                    mQueryHqGpdmHandler.removeMessages(QUERY_HQ_GPDMINFO);
                } else {
                    mSetCode = setcdoe;
                    //股票市场代码
                    mJyWtViewCtroller.QueryHqGpdm(mstrZqdm);
                    mQueryHqGpdmHandler.sendEmptyMessageDelayed(QUERY_HQ_GPDMINFO,3000);
                }
            }
        }
        InitCtrlInfo();
        ResetJyData();


    }

    /**
     * 按买卖方向设置控件的提示和按钮文字
     */
    public void InitCtrlInfo()
    {
        if (mbIsBuy == 0)
        {

            if(mEditWtJg!=null)
                mEditWtJg.setHint("买入价");
            if(mEditAWtSl!=null)
                mEditAWtSl.setHint("买入量");

            if (mBtnOkBig != null)
            {
                if ((mJyBtnHintTxtFlag!=0)&&(mTdxBaseItemInfo!=null)&&(!TextUtils.isEmpty(mTdxBaseItemInfo.mstrTitle)))
                    mBtnOkBig.setText(mTdxBaseItemInfo.mstrTitle);
                else if (mHostType == 0)
                    mBtnOkBig.setText("买入");
                else if (mHostType == 1) {
                    if("TM_ZXRZMR".equals(mQzQrFlag)){
                        mBtnOkBig.setText("专项融资买入");
                    }else{
                        mBtnOkBig.setText(mWtTdxRzrq.mstrRzrqName);
                    }
                }
            }
            if (mLabelKm != null)
                mLabelKm.setText("可买");

        }
        else
        {
            if(mEditWtJg!=null)
                mEditWtJg.setHint("卖出价");
            if(mEditAWtSl!=null)
                mEditAWtSl.setHint("卖出量");

            if (mBtnOkBig != null)
            {
                if ((mJyBtnHintTxtFlag!=0)&&(mTdxBaseItemInfo!=null)&&(!TextUtils.isEmpty(mTdxBaseItemInfo.mstrTitle)))
                    mBtnOkBig.setText(mTdxBaseItemInfo.mstrTitle);
                else if (mHostType == 0)
                    mBtnOkBig.setText("卖出");
                else if (mHostType == 1){
                    if("TM_ZXRQMC".equals(mQzQrFlag)){
                        mBtnOkBig.setText("专项融券卖出");
                    }else{
                        mBtnOkBig.setText(mWtTdxRzrq.mstrRzrqName);
                    }
                }

            }
            if (mLabelKm != null)
               mLabelKm.setText("可卖");
        }
    }

    /**
     * 接收传递的数据
     * 接收代码、市场和股东信息；
     *
     */
    @Override
    public void SetWtData(Bundle dataBundle) {
        if (dataBundle != null) {
            mstrZqdm = dataBundle.getString("zqdm");
            if (mstrZqdm == null || mstrZqdm.isEmpty() )
            {
                mstrZqdm = dataBundle.getString("ZQCODE");
            }
            mCurDMGdInfo = dataBundle.getString("GDDM");
            try {
                mSetCode = dataBundle.getInt("setcode", -1);
            }
            catch (Exception e)
            {
                mSetCode = -1;
            }

            if (mJyWtViewCtroller != null)
            {
                if (mstrZqdm != null && mstrZqdm.length() > 0)
                {
                    if(mSetCode >= 0)
                        mJyWtViewCtroller.ReqGghq102(mstrZqdm,mSetCode+"");
                    else
                    {
                        //股票市场代码
                        mJyWtViewCtroller.QueryHqGpdm(mstrZqdm);
                        mQueryHqGpdmHandler.sendEmptyMessageDelayed(QUERY_HQ_GPDMINFO,3000);
                    }
                }
            }
        }
        super.SetWtData(dataBundle);

    }

    /**
     * Applies launch arguments before layout. "mmflag" defaults to 0 (buy) when absent. For
     * mHostType 1, the side and "rzrqflag" give the tag: true gives TM_RQMC or TM_RZMR, false
     * gives TM_DBPMC or TM_DBPMR. A Funid run parameter then overrides the tag and sets
     * mInitFunNo. ResetJyData finishes so mTdxMmbz agrees.
     */
    @Override
    public void setBundleData(Bundle value)
    {
        super.setBundleData(value);
        if(value != null)
        {
            mbIsBuy = value.getInt("mmflag");
            mstrZqdm = value.getString("zqdm");
            mCurDMGdInfo = value.getString("GDDM");
            if (mstrZqdm == null || mstrZqdm.isEmpty() )
            {
                mstrZqdm = value.getString("ZQCODE");
            }

            int nSetCode = -1;
            try {
                nSetCode = value.getInt("setcode", -1);
            }
            catch (Exception e)
            {
                nSetCode = -1;
            }
            mSetCode = nSetCode;
            mbRzrqFlag = value.getBoolean("rzrqflag",false);

            mQuickJwFlag = value.getBoolean("sdjy", false);
            if(mHostType ==1)
            {
                if(mbRzrqFlag)
                {
                    if(mbIsBuy == 1) {
                        mQzQrFlag = "TM_RQMC";
                    }else {
                        mQzQrFlag = "TM_RZMR";
                    }
                }
                else
                {
                    if(mbIsBuy == 1) {
                        mQzQrFlag = "TM_DBPMC";
                    }else {
                        mQzQrFlag = "TM_DBPMR";
                    }
                }
            }
            mWebToPrice = value.getString("WebToPricae");
            mWebToNum = value.getString("WebToNum");

        }
        //融资融券界面切换：根据功能ID获取融资融券方式
        if(mTdxBaseItemInfo!=null ){
            String funid=mTdxBaseItemInfo.getRunParamValue("Funid");
            if(funid!=null && !funid.isEmpty())
            {
                if(funid.equals("TM_RZMR"))
                {
                    mInitFunNo = 0;
                    mQzQrFlag = "TM_RZMR";
                }
                else if(funid.equals("TM_RQMC"))
                {
                    mInitFunNo = 0;
                    mQzQrFlag = "TM_RQMC";
                }
                else if(funid.equals("TM_DBPMR"))
                {
                    mInitFunNo = 1;
                    mQzQrFlag = "TM_DBPMR";
                }
                else if(funid.equals("TM_DBPMC"))
                {
                    mInitFunNo = 1;
                    mQzQrFlag = "TM_DBPMC";
                }
                else if(funid.equals("TM_ZXRZMR"))
                {
                    mInitFunNo = 0;
                    mQzQrFlag = "TM_ZXRZMR";
                }
                else if(funid.equals("TM_ZXRQMC"))
                {
                    mInitFunNo = 0;
                    mQzQrFlag = "TM_ZXRQMC";
                }
            }
        }


        ResetJyData();
    }

    /**
     * Hides the keyboard on leaving unless in quick mode, and clears the amount popup.
     */
    @Override
    public void tdxUnActivity()
    {
        if(tdxAppFuncs.getInstance().GetTdxKeyBoard() != null && tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()&&(mQuickJwFlag == false)){
            tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
        }

        if (mEditAWtSl != null)
        {
            mEditAWtSl.SetErrorEditText(null, -1);
        }

        super.tdxUnActivity();
    }

    /**
     * Hides a keyboard left open, except in quick mode where the keyboard is the input.
     */
    @Override
    public void tdxActivity()
    {
        if(tdxAppFuncs.getInstance().GetTdxKeyBoard() != null && tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()&&(mQuickJwFlag == false))
            tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();

        super.tdxActivity();
    }

    /**
     * Recomputes mTdxMmbz from pricing mode, side, mHostType, rzrq flag and tag, and sets up the
     * price box. Only mHostType 0 values depend on the mode: 67/68 when nonzero, 0/1 for mode 0.
     * For example, a mode-0 rzrq buy tagged TM_ZXRZMR gives 23.
     */
    public void ResetJyData()
    {
        if (mWtTdxBjfs == null)
        {
            mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();

        }

        if (mCommBjfs != null)
        {
            mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
        }

        if (mWtTdxBjfs.mBjfsNo != 0) {
            if (mbIsBuy == 0) {
                mTdxMmbz = 67;
                if (mHostType == 1) {
                    if (mbRzrqFlag)
                    {
                        if(mQzQrFlag!=null&&mQzQrFlag.equals("TM_ZXRZMR"))
                        {
                            mTdxMmbz = 23;
                        }
                        else {
                            mTdxMmbz = 69;
                        }
                    }
                    else
                        mTdxMmbz = 15;
                }
            } else {
                mTdxMmbz = 68;
                if(mHostType == 1) {
                    if (mbRzrqFlag)
                    {
                        if(mQzQrFlag!=null&&mQzQrFlag.equals("TM_ZXRQMC"))
                        {
                            mTdxMmbz = 24;
                        }
                        else {
                            mTdxMmbz = 70;
                        }
                    }
                    else
                        mTdxMmbz = 16;
                }
            }



            // Non-zero mode shows SJWT, hides an open keyboard and calls SetEnableCtrl(false).
            // Mode 0 restores mszCxjg110 and calls SetEnableCtrl(true) below.
            if(mEditWtJg != null)
            {
                mEditWtJg.setText(SJWT);
                if(tdxAppFuncs.getInstance().GetTdxKeyBoard() != null && tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow())
                    tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
                mEditWtJg.SetEnableCtrl(false);
                mEditWtJg.SetProhibitEdit(false);
                if(mQuickJwFlag == false)
                    mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
            }
        }
        else {
            if (mbIsBuy == 0) {
                mTdxMmbz = 0;
                if (mHostType == 1) {
                    if (mbRzrqFlag)
                    {
                        if(mQzQrFlag!=null&&mQzQrFlag.equals("TM_ZXRZMR"))
                        {
                            mTdxMmbz = 23;
                        }
                        else {
                            mTdxMmbz = 69;
                        }
                    }
                    else
                        mTdxMmbz = 15;
                }
            } else {
                mTdxMmbz = 1;
                if(mHostType == 1) {
                    if (mbRzrqFlag)
                    {
                        if(mQzQrFlag!=null&&mQzQrFlag.equals("TM_ZXRQMC"))
                        {
                            mTdxMmbz = 24;
                        }
                        else {
                            mTdxMmbz = 70;
                        }
                    }
                    else
                        mTdxMmbz = 16;
                }
            }
            if (mEditWtJg != null) {
                mEditWtJg.setText(mszCxjg110);
                mEditWtJg.SetEnableCtrl(true);
                mEditWtJg.SetProhibitEdit(true);
                if (mQuickJwFlag == false)
                    mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
            }
        }
    }

    /**
     * Takes a new pricing mode (null keeps the current one), recomputes flags, then re-queries the
     * orderable amount. It returns early when the code box is empty or shows its hint; the quick
     * layout has no code box, so that check is skipped there.
     */
    @Override
    public void SetTdxBjfs(tdxBjfsMan.tdxBjfs tdxbjfs)
    {
        if (tdxbjfs != null)
            mWtTdxBjfs = tdxbjfs;

        ResetJyData();

        if(mJyWtViewCtroller!=null)
        {
            //代码为空时不查询可买数量
            if(mEditGpdm != null) {
                if(mEditGpdm.getText() == null)
                    return;
                String strGpdm = mEditGpdm.getText().toString().trim();
                if (strGpdm.length() == 0 || strGpdm.equals(TOAST_GPDM))
                    return;
            }
            // For mHostType 1, flag 16 reads the 1114 holdings list and other flags calculate
            // through ReqJskms110. For mHostType 0, repo uses ReqGzhgJskms110, other buys
            // ReqJskms110 and sells the 1114 list.
            if(mHostType == 1)
            {
                if(mTdxMmbz ==16)
                    mJyWtViewCtroller.ReqJsCx(1114,"gfcx_1114",null);
                else
                    mJyWtViewCtroller.ReqJskms110(mstrZqdm,mszKyzj,mszCxjg110,mTdxMmbz,mWtTdxBjfs.mBjfsNo,1);
            }
            else
            {
                if(mScInfo2.mGzbz==3)
                {
                    if (mbIsBuy == 0)
                    {
                        int iGzType = (mGzHgFlag==1)?0:1;
                        mJyWtViewCtroller.ReqGzhgJskms110(mstrZqdm,mszKyzj,mszCxjg110,iGzType,0,0);
                    }
                    else
                    {
                        int iGzType = (mGzHgFlag==1)?1:0;
                        mJyWtViewCtroller.ReqGzhgJskms110(mstrZqdm,mszKyzj,mszCxjg110,iGzType,-1,0);
                    }
                }
                else {
                    if (mbIsBuy == 0)
                        mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, mWtTdxBjfs.mBjfsNo, 1);
                    else
                        mJyWtViewCtroller.ReqJsCx(1114, "gfcx_1114", null);
                }
            }
        }
    }

    /**
     * Switches rzrq attributes, recomputes the flag, then AfterWtJy clears the boxes and re-quotes
     * the code.
     */
    public void SetTdxRzrq(V2JyWtViewCtroller.tdxRzrq tdxRzrq)
    {
        if(tdxRzrq != null)
            mWtTdxRzrq = tdxRzrq;
        mbRzrqFlag = tdxRzrq.mstrRzrqNo;
        ResetJyData();

        AfterWtJy();
    }

    /**
     * Exact match against a fixed list of codes. SetViewInfo uses it only for mSc 1, where a match
     * gives steps 100 (手) or 1000 (张) instead of 1 or 10.
     */
    public boolean checkSpecialGz(String tdxProductCode)
    {
        if (tdxProductCode.equals("204001")
            ||tdxProductCode.equals("204002")

            ||tdxProductCode.equals("131810")
            ||tdxProductCode.equals("131811")

            ||tdxProductCode.equals("204003")
            ||tdxProductCode.equals("131800")

            ||tdxProductCode.equals("204004")
            ||tdxProductCode.equals("131809")

            ||tdxProductCode.equals("204007")
            ||tdxProductCode.equals("131801")

            ||tdxProductCode.equals("204014")
            ||tdxProductCode.equals("131802")

            ||tdxProductCode.equals("204028")
            ||tdxProductCode.equals("131803")

            ||tdxProductCode.equals("204091")
            ||tdxProductCode.equals("131805")

            ||tdxProductCode.equals("204182")
            ||tdxProductCode.equals("131806")

            ||tdxProductCode.equals("202001")
            ||tdxProductCode.equals("202003")
            ||tdxProductCode.equals("202007"))
        {
            return true;
        }

        return false;
    }

    /**
     * Consumes tagged replies: sccx_102 (security info), zqxx_1124 (funds and risk), anything
     * containing gfcx_1114 (holdings), jskms_110 (calculated amount), gpwt_202 (order result),
     * FLAG_RECEWT and query_ipo. sccx_102 always returns before super; the others fall through to
     * super.SetViewInfo.
     */
    @Override
    public int SetViewInfo(String Mark, JIXCommon CmdNode)
    {
        if (Mark==null)
            return 0;

        if (Mark.equals("sccx_102"))
        {
            // Field 100 is read as a number and used as the market when mSetCode is still -1.
            CmdNode.MoveToFirst();
            int nCode = CmdNode.GetItemLongValueFromID(100);
            mstrZqmc = CmdNode.GetItemValueFromID(141);

            // An empty name returns 0 and leaves any pending fallback request in place, so a later
            // fallback can still retry.
            if(mstrZqmc == null || mstrZqmc.isEmpty() ) {
                return 0;
            }

            if(mQueryHqGpdmHandler!=null)
                mQueryHqGpdmHandler.removeMessages(QUERY_HQ_GPDMINFO);

            if (mSetCode == -1)
            {
                mSetCode = nCode;
            }
            if(mTextGpmc!=null)
                mTextGpmc.setText(mstrZqmc);

            if(mEditGpdm!=null)
                mEditGpdm.setText(mstrZqdm);

            mJyWtViewCtroller.SetListCurABBjfs(mSetCode);

            // A non-empty info string is parsed into mScInfo2. An empty one takes the else branch,
            // which reads raw fields and marks the info valid anyway.
            String szSCINFO = mJyWtViewCtroller.GetScinfo2(mstrZqmc,mstrZqdm,nCode);

            if(szSCINFO!=null && szSCINFO.length()>0)
            {
                mScInfo2.LoadScInfo2(szSCINFO);

                // In the full layout the chosen code is reported through SendCallBackMsg and the
                // view switches with SetCurPange(1).
                if(mQuickJwFlag==false) {
                    SendCallBackMsg(mstrZqdm,mstrZqmc,mSetCode+"");
                    SetCurPange(1);
                }


                if (mScInfo2.isValidate() == true){
                    // Account classes 12 and 13 only raise a toast; processing continues.
                    if(mScInfo2!=null && (mScInfo2.mZhlb == 12 || mScInfo2.mZhlb == 13))
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("业务类型错误(此业务针对沪深市场)"));

                    tdxV2JyUserInfo userInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                    if(userInfo!=null) {
                        tdxV2JyUserInfo.JyGdInfo gdInfo = null;
                        // A sell with a preset account uses that account, and clears mGdInfo if it
                        // is not found. Otherwise the account is matched by account class, with a
                        // toast when none exists.
                        if (mbIsBuy == 1 && mCurDMGdInfo != null && mCurDMGdInfo.length() > 0) {
                            gdInfo = userInfo.GetGdInfoByGddm(mCurDMGdInfo);
                            if (gdInfo != null) {
                                userInfo.SetCurGdInfo(gdInfo);
                                mGdInfo = gdInfo;
                                if (mCommGddm != null)
                                    mCommGddm.setText(gdInfo.GetGdxx());
                            } else
                                mGdInfo = null;
                        }
                        else {
                            gdInfo = userInfo.GetHsgtInfoByZhlb(mScInfo2.mZhlb);
                            if (gdInfo != null) {
                                userInfo.SetCurGdInfo(gdInfo);
                                mGdInfo = gdInfo;
                                if (mCommGddm != null)
                                    mCommGddm.setText(gdInfo.GetGdxx());
                            } else {
                                ToastTs("没有相应的股东代码信息,查询数据失败,可能导致交易无法成功!");
                                mGdInfo = null;
                            }
                        }

                        // The second argument is 1 when risk checks are on, so the reply can carry
                        // the risk flag read in zqxx_1124.
                        if (mTsfxOpen==1) {
                            mJyWtViewCtroller.ReqZqxx1124(mstrZqdm, 1, 0, mTdxMmbz, "", 1);
                        }
                        else
                            mJyWtViewCtroller.ReqZqxx1124(mstrZqdm,0,0,mTdxMmbz,"",1);
                    }

                    String szDqzjData = CmdNode.GetItemValueFromID(946);//现价
                    mszZtjg = mJyWtViewCtroller.GetTPPrice(mstrZqmc,mstrZqdm,mSetCode,szDqzjData,1,mScInfo2.mXs);
                    mszDtjg = mJyWtViewCtroller.GetTPPrice(mstrZqmc,mstrZqdm,mSetCode,szDqzjData,0,mScInfo2.mXs);
                    // Default step of 100; the bond table below replaces it when mGzbz is not -1.
                    if(mScInfo2!=null)
                        mScInfo2.mXsdw = 100;

                    // Bond unit and step by market and setting. For example, a listed code with
                    // mSc 1 and JYWTSLCVTSHBDDW 0 gives "张" with step 1000. Any non-listed code
                    // gives 1 (手) or 10 (张) in both markets.
                    if ( mScInfo2.mGzbz != -1)
                    {
                        //特殊回购代码使用单独的交易单位
                        boolean isFitARule = checkSpecialGz(mstrZqdm);

                        if (isFitARule)
                        {
                            if (mScInfo2.mSc==1)// 1 表示上证 0 表示深证
                            {
                                if (mSHGZBddw==1)
                                {
                                    mScInfo2.mstrJldw = "手";
                                    mScInfo2.mXsdw = 100;
                                }
                                else
                                {
                                    mScInfo2.mstrJldw = "张";
                                    mScInfo2.mXsdw = 1000;
                                }
                            }
                            if (mScInfo2.mSc==0)
                            {
                                if (mSZGZBddw==1)
                                {
                                    mScInfo2.mstrJldw = "手";
                                    mScInfo2.mXsdw = 1;
                                }
                                else
                                {
                                    mScInfo2.mstrJldw = "张";
                                    mScInfo2.mXsdw = 10;
                                }
                            }
                        }
                        else
                        {
                            if (mScInfo2.mSc==1)// 1 表示上证 0 表示深证
                            {
                                if (mSHGZBddw==1)
                                {
                                    mScInfo2.mstrJldw = "手";
                                    mScInfo2.mXsdw = 1;
                                }
                                else
                                {
                                    mScInfo2.mstrJldw = "张";
                                    mScInfo2.mXsdw = 10;
                                }
                            }
                            if (mScInfo2.mSc==0)
                            {
                                if (mSZGZBddw==1)
                                {
                                    mScInfo2.mstrJldw = "手";
                                    mScInfo2.mXsdw = 1;
                                }
                                else
                                {
                                    mScInfo2.mstrJldw = "张";
                                    mScInfo2.mXsdw = 10;
                                }
                            }
                        }
                    }
                    if(mEditAWtSl != null) {
                        //委托数量
                        mEditAWtSl.SetIntStep(mScInfo2.mXsdw);
                        if (mQuickJwFlag)
                            mEditAWtSl.reqViewFoucs();
                    }
                    String szZfData = CmdNode.GetItemValueFromID(949);
                    if(mJyWtGgInfo2 != null ){
                        // For mGzbz 0 to 2, SetDt gets field 949 (or 946 when 949 parses below
                        // 0.0001) plus field 948, formatted to mXs decimals. For example, 1.5 plus
                        // 0.3 with mXs 2 gives "1.80". SetZt gets the raw 948 text, or "-- --"
                        // when it is empty.
                        if ( mScInfo2.mGzbz>=0 && mScInfo2.mGzbz<=2)
                        {
                            mJyWtGgInfo2.ResetGzLabel();
                            String szExpdtzjData = CmdNode.GetItemValueFromID(948);
                            float rise = 0.0f;
                            float limit = 0.0f;
                            try {
                                 rise = Float.parseFloat(szZfData);
                            } catch (Exception e) {

                            }

                            if(rise < 0.0001f) {
                                try {
                                    rise = Float.parseFloat(szDqzjData);
                                } catch (Exception exception) {

                                }
                            }
                            try {
                                limit = Float.parseFloat(szExpdtzjData);
                            } catch (Exception e) {

                            }
                            if(szExpdtzjData!=null&&szExpdtzjData.isEmpty())
                                szExpdtzjData = "-- --";
                            float fDtjg = rise + limit;

                            DecimalFormat df = GetFormatGzDataXsws(mScInfo2.mXs);
                            String strdtjg = df.format(fDtjg);
                            mJyWtGgInfo2.SetDt(strdtjg);
                            mJyWtGgInfo2.SetZt(szExpdtzjData);
                            if(!mQuickJwFlag)
                                mJyWtGgInfo2.SetZf( szZfData,szDqzjData,mScInfo2.mXs);
                        }
                        else  {
                            mJyWtGgInfo2.ResetAgLabel();
                            mJyWtGgInfo2.SetDt(mszDtjg);
                            mJyWtGgInfo2.SetZt(mszZtjg);
                            if(!mQuickJwFlag) {
                                // When field 949 parses below 0.0001, field 910 is shown in its
                                // place.
                                if (tdxTransfersDataTypeUtil.GetParseDouble(szZfData) < 0.0001) {
                                    szZfData = CmdNode.GetItemValueFromID(910);
                                }
                                mJyWtGgInfo2.SetZf(szZfData,szDqzjData,mScInfo2.mXs);
                            }
                        }

                    }

                    mEditWtJg.SetFloatWs(mScInfo2.mXs);

                    // For repo (mGzbz 3), the button and orderable label switch to the 融资/融券/可融
                    // wording.
                    if(mScInfo2.mGzbz==3)
                    {
                        if (mBtnOkBig!=null)
                        {
                            if (mbIsBuy == 0)
                                mBtnOkBig.setText("融资下单");
                            else
                                mBtnOkBig.setText("融券下单");
                        }
                        if(mLabelKm !=null)
                        {
                            mLabelKm.setText("可融");
                        }
                    }

                    SureJydw(mScInfo2.mstrJldw);

                    // Reference price fallback: buy reads field 930 and sell field 910. If below
                    // 0.0001, field 949 is used, then field 946, and finally "0.00". For example,
                    // empty 930 and 949 "12.34" give "12.34".
                    String mrcx = "";
                    if (mbIsBuy == 0)
                    {
                        mrcx = CmdNode.GetItemValueFromID(930);
                    }
                    else {
                        mrcx = CmdNode.GetItemValueFromID(910);
                    }

                    if (mrcx == null || mrcx.length() == 0)
                    {
                        mrcx = "0.0000";
                    }

                    if (Float.parseFloat(mrcx) < 0.0001f)
                    {
                        if (szZfData == null || szZfData.length() == 0) {
                            szZfData = "0.0000";
                        }

                        if (Float.parseFloat(szZfData) < 0.0001f) {
                            if (szDqzjData == null || szDqzjData.isEmpty()) {
                                szDqzjData = "0.0000";
                            }

                            if (Float.parseFloat(szDqzjData) < 0.0001f)
                            {
                                mszCxjg110 = "0.00";
                            }
                            else
                            {
                                mszCxjg110 = szDqzjData;
                            }
                        } else {
                            mszCxjg110 = szZfData;
                        }
                    } else {
                        mszCxjg110 = mrcx;
                    }

                    // Mode 0 prefers a web price of at least 0.0001, which also becomes mszCxjg110
                    // so that the change handler sees no difference. Otherwise the price box shows
                    // the reference price.
                    if (mWtTdxBjfs.mBjfsNo != 0)
                    {
                        mEditWtJg.setText(SJWT);
                    }
                    else {
                        if (!TextUtils.isEmpty(mWebToPrice)&&tdxTransfersDataTypeUtil.GetParseFloat(mWebToPrice)>=0.0001f) {
                            mEditWtJg.setText(mWebToPrice);//网页传过来的价格
                            mszCxjg110 = mWebToPrice;
                        }
                        else
                            mEditWtJg.setText(mszCxjg110);
                    }
                }
                else {
                    ToastTs("股票信息查询异常,谨慎交易!");
                }
                return 1;
            }
            else {
                // Info string missing: reads account class (125), price decimals (226), bond flag
                // (958), field 132 and step (187) from the reply. Decimals are the digits after
                // the dot, so "0.001" gives 3 and text without a dot gives 2.
                ToastTs("股票信息查询异常,谨慎交易!");
                mScInfo2.mZhlb = CmdNode.GetItemLongValueFromID(125);
                String szXs = CmdNode.GetItemValueFromID(226);
                CmdNode.GetItemValueFromID(226);
                String[] result = null;
                int width = 2;
                if(szXs.contains(".")){
                    result = szXs.split("\\.",-1);
                    width = result[1].length();
                }
                mScInfo2.mXs = width;
                mScInfo2.mGzbz = CmdNode.GetItemLongValueFromID(958);
                mScInfo2.mBz = CmdNode.GetItemLongValueFromID(132);
                mScInfo2.mXsdw = CmdNode.GetItemLongValueFromID(187);
                if(mScInfo2 != null && mScInfo2.mGzbz >= 0)
                    mScInfo2.mstrJldw = "张";
                else
                    mScInfo2.mstrJldw = "股";
                mScInfo2.SetIsValidate(true);
            }
            return 0;
        }
        else if(Mark.equals("zqxx_1124"))
        {
            CmdNode.MoveToFirst();
            String ky = CmdNode.GetItemValueFromID(301);
            mszGzzktsToast = CmdNode.GetItemValueFromID(1092);//逆回购最大占款天数提示
            if(mKyViewID!=301&&mHostType==1)
            {
                if((mQzQrFlag.equals("TM_RZMR")))
                {
                    ky = CmdNode.GetItemValueFromID(mKyViewID);
                }
            }
            mszKyzj = ky;
            if (mszKyzj.length() < 1 || mszKyzj == null)
            {
                mszKyzj = "0";
            }

            //风险评测提示
            if(mTsfxOpen==1 && mbIsBuy ==0)
            {
                int nDesc = CmdNode.GetItemLongValueFromID(1223);
                String szXyqs = CmdNode.GetItemValueFromID(149);
                String szBdxytx = CmdNode.GetItemValueFromID(251);
                String szNbhctx = CmdNode.GetItemValueFromID(252);
                mCheckRiskFlag = 0;
                mCheckRiskFlag = nDesc;
                mstrCheckRisk = "";
                // Flag 0 uses field 252, 1 and 3 use 149, 2 uses 251 or falls back to 149, and 4
                // joins 252, a blank line and 149. Each replace turns the escaped eight-character
                // sequence \r\n\r\n into one real CRLF.
                switch (nDesc) {
                    case 0:
                        mstrCheckRisk = szNbhctx.replace("\\r\\n\\r\\n", "\r\n");
                        break;
                    case 1:
                        mstrCheckRisk = szXyqs.replace("\\r\\n\\r\\n", "\r\n");
                        break;
                    case 2:
                        if(szBdxytx!=null && szBdxytx.length()>0) {
                            mstrCheckRisk = szBdxytx.replace("\\r\\n\\r\\n", "\r\n");
                        }
                        else {
                            mstrCheckRisk = szXyqs.replace("\\r\\n\\r\\n", "\r\n");
                        }
                        break;
                    case 3:
                        mstrCheckRisk = szXyqs.replace("\\r\\n\\r\\n", "\r\n");
                        break;
                    case 4:
                        String szNbhc = szXyqs.replace("\\r\\n\\r\\n", "\r\n");
                        mstrCheckRisk = szNbhctx.replace("\\r\\n\\r\\n", "\r\n")+"\r\n\r\n"+szNbhc;
                        break;
                }

                // Immediate mode: flag 2 without TSFXXYQS opens the signing dialog. Flags 1 and 3
                // ask yes or no through dialog 15. Flag 0 text pops 100 ms later through
                // TSFXCHECK1. Any other flag asks through dialog 15.
                if (mTstsXxfs == 0) {//查询后直接弹出风险提示
                    if((mCheckRiskFlag == 2)&&(tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "TSFXXYQS", 0) == 0)){
                        if(!TextUtils.isEmpty(mstrCheckRisk))
                            tdxMessageBox(DIALOG_TYPE_WTJY_TSFXTOAST, "提示", mstrCheckRisk, "取消", "签约开通");
                    }else if((mCheckRiskFlag == 1) || (mCheckRiskFlag == 3)){
                        if(!TextUtils.isEmpty(mstrCheckRisk))
                            tdxMessageBox(DIALOG_TYPE_WTJY_TSFXTOAST1, "提示", mstrCheckRisk, "是", "否");
                    }else if(mCheckRiskFlag == 0){
                        if(mstrCheckRisk != null && mstrCheckRisk.length() > 0){
                            mQueryHqGpdmHandler.sendEmptyMessageDelayed(TSFXCHECK1, 100);
                        }
                    }else{
                        if(!TextUtils.isEmpty(mstrCheckRisk))
                            tdxMessageBox(DIALOG_TYPE_WTJY_TSFXTOAST1, "提示", mstrCheckRisk, "是", "否");
                    }
                }
            }

            // Adds " 元" when the base class's mJyKyDw is nonzero.
            if (mTxtKy != null)
            {
                if (mJyKyDw != 0) {
                    mTxtKy.setText(mszKyzj + " 元");
                }
                else {
                    mTxtKy.setText(mszKyzj);
                }
            }

            // Chains the orderable-amount query now that mszKyzj is current.
            switchGddm110(0);
        }
        else if (Mark.contains("gfcx_1114"))
        {
            int nRows = CmdNode.GetTotalReturn();
            String strZqdm;
            String strKmsl;
            String lsh;
            CmdNode.MoveToFirst();
            if(nRows == 0){
                mKmsl = "0";
                mTxtKm.setText(mKmsl + " " +  mScInfo2.mstrJldw);
            }
            for (int i = 1; i <= nRows; i++)
            {
                CmdNode.MoveToLine(i);
                strZqdm = CmdNode.GetItemValueFromID(140);
                strKmsl = CmdNode.GetItemValueFromID(201);
                lsh = CmdNode.GetItemValueFromID(123);

                if (mstrZqdm.equals(strZqdm))
                {
                    if (strKmsl == null || strKmsl.length() == 0) {
                        strKmsl = "0";
                    }
                    mKmsl = strKmsl;

                    exchangeableBase(strKmsl);

                    // With a preset account, only the row for that account updates the text. mKmsl
                    // is still set from every matching code row before the account test.
                    if(mCurDMGdInfo != null && !mCurDMGdInfo.isEmpty())
                    {
                        if(lsh!=null&&lsh.equals(mCurDMGdInfo)) {
                            mTxtKm.setText(mKmsl + " " +  mScInfo2.mstrJldw);
                            break;
                        }
                    }
                    else
                    {
                        tdxV2JyUserInfo userInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                        if(userInfo == null || userInfo.mGdInfo == null)
                        {
                            mTxtKm.setText(mKmsl + " " +  mScInfo2.mstrJldw);
                            break;
                        }
                        String strCurGddm = userInfo.mGdInfo.mstrGddm;
                        if (strCurGddm != null && !strCurGddm.isEmpty())
                        {
                            // For the exact tag, the first matching row also switches the current
                            // account to that row's account. For "_1" it waits for the row of the
                            // current account.
                            if (Mark.equals("gfcx_1114"))
                            {
                                if (!strCurGddm.equals(lsh))
                                {
                                    tdxV2JyUserInfo.JyGdInfo gdInfo = userInfo.GetGdInfoByGddm(lsh);
                                    if (gdInfo != null)
                                        userInfo.SetCurGdInfo(gdInfo);
                                }
                                mTxtKm.setText(mKmsl + " " +  mScInfo2.mstrJldw);
                                break;
                            }
                            if (strCurGddm.equals(lsh))
                            {
                                mTxtKm.setText(mKmsl + " " +  mScInfo2.mstrJldw);
                                break;
                            }
                        }
                    }
                }
                else{
                    if(mbIsBuy==1) {
                        mKmsl = "0";
                        mTxtKm.setText(mKmsl + " " + mScInfo2.mstrJldw);
                    }
                }

            }
        }
        else if(Mark.equals("jskms_110"))
        {
            CmdNode.MoveToFirst();
            String strKmsl = CmdNode.GetItemValueFromID(201);
            if (strKmsl == null || strKmsl.length() == 0) {
                strKmsl = "0";
            }
            mKmsl = strKmsl;

            exchangeableBase(strKmsl);

            mTxtKm.setText(mKmsl + " " +  mScInfo2.mstrJldw);

        }
        else if(Mark.equals("gpwt_202"))
        {
            //委托返回，闪电交易时关闭界面
            CmdNode.MoveToFirst();
            tdxProcessHq.getInstance().GetHqggJyData().LoadBsDataByWeb(false);
            if(mQuickJwFlag)
            {
                if(mtdxQuickExitListener!=null)
                    mtdxQuickExitListener.onQuickExit();
                if(mOemListener != null)
                {
                    tdxCallBackMsg tempMsg = new tdxCallBackMsg("QuickWtClose");
                    mOemListener.onOemNotify(tempMsg.GetMsgObj());
                }
            }
            String szHtsbyy = CmdNode.GetItemValueFromID(149);
            if(szHtsbyy.length()==0) {
                String szHt = CmdNode.GetItemValueFromID(146);
                if(mQuickJwFlag)
                {
                    showQuickJySubmitFeekBackDialog("您的申请已提交，合同号是:"+szHt,true);
                }
                else {
                    if (mWtjyBtnOk == 0)
                        tdxMessageBox("您的申请已提交，合同号是:" + szHt);
                    else
                        tdxMessageBox(DIALOG_TYPE_WTJY_BTN_OK, "提示", "您的申请已提交，合同号是:" + szHt, "委托查询", "继续交易");
                }
            }
            else {
                if(mQuickJwFlag)
                {
                    showQuickJySubmitFeekBackDialog(szHtsbyy,false);
                }
                else
                    tdxMessageBox(szHtsbyy);
            }

            // With JYWTADDZXG 1, buys always add the code to the watch list. Sells add it only
            // when SELLADDZXG is 0. Codes already listed are skipped.
            if(mJywtAddZxg == 1)
            {
                if (mbIsBuy == 1) {
                    if (mSellAddZxg == 0) {
                        if (!tdxAppFuncs.getInstance().IsInZxg(mstrZqdm, mSetCode)) {
                            tdxAppFuncs.getInstance().AddZxg(mstrZqdm, mSetCode);
                        }
                    }
                } else {
                    if (!tdxAppFuncs.getInstance().IsInZxg(mstrZqdm, mSetCode)) {
                        tdxAppFuncs.getInstance().AddZxg(mstrZqdm, mSetCode);
                    }
                }
            }

            // Clears the form here only when no query button was offered; with the button, dialog
            // 16's answer decides. AfterWtJy always clears the boxes and re-quotes.
            if(mWtjyCleanData==1&&mWtjyBtnOk==0)
            {
                CleanViewData();
            }
            AfterWtJy();
        }
        else if(Mark.equals("FLAG_RECEWT")){
            mbLockJy =false;
            DismissJywtDialog();
        }
        else if(Mark.equals("query_ipo"))//新股
        {
            int nRows = CmdNode.GetTotalReturn();
            String szZqdm;
            String szZqmc;
            String szZgdm;
            String szFxjg;
            String szSzed;
            String szZgsz;
            String szZdsz;
            int nZhlb;

            CmdNode.MoveToFirst();
            for (int i = 1; i <= nRows; i++) {
                CmdNode.MoveToLine(i);
                szZqdm = CmdNode.GetItemValueFromID(140);
                szZqmc = CmdNode.GetItemValueFromID(141);
                szZgdm = CmdNode.GetItemValueFromID(5922);
                szFxjg = CmdNode.GetItemValueFromID(418);
                szZgsz = CmdNode.GetItemValueFromID(5771);
                szSzed = CmdNode.GetItemValueFromID(962);
                szZdsz = CmdNode.GetItemValueFromID(961);
                nZhlb = CmdNode.GetItemLongValueFromID(125);

                IpoGgInfo ipoGgInfo = new IpoGgInfo(szZqdm, szZqmc, szZgdm, szFxjg, szZgsz, szSzed, szZdsz, nZhlb);
                mIpoGgList.add(ipoGgInfo);
            }
        }

        return super.SetViewInfo(Mark, CmdNode);
    }

    /**
     * Picks the orderable-amount query. nFrag 1 tags holdings queries "gfcx_1114_1", which
     * SetViewInfo treats as "show the current account's row only". mHostType 1 sends -1 where
     * mHostType 0 sends the pricing mode.
     */
    @Override
    public void switchGddm110(int nFrag)
    {
        if(mHostType == 1)
        {
            // For mHostType 1, flag 16 uses the holdings list unless PTJYSELLKMQUNRY is set; every
            // other flag calculates.
            if(mTdxMmbz ==16)
            {
                if(mPtJySellKmQunry==0) {
                    String gfcx_flag = "gfcx_1114_1";
                    if (nFrag != 1)
                        gfcx_flag = "gfcx_1114";
                    mJyWtViewCtroller.ReqJsCx(1114, gfcx_flag, null, 1);
                }
                else
                    mJyWtViewCtroller.ReqJskms110(mstrZqdm,mszKyzj,mszCxjg110,mTdxMmbz,-1,1);
            }
            else
                mJyWtViewCtroller.ReqJskms110(mstrZqdm,mszKyzj,mszCxjg110,mTdxMmbz,-1,1);
        }
        else
        {
            if(mScInfo2.mGzbz==3)
            {
                if (mbIsBuy == 0)
                {
                    int iGzType = (mGzHgFlag==1)?0:1;
                    mJyWtViewCtroller.ReqGzhgJskms110(mstrZqdm,mszKyzj,mszCxjg110,iGzType,0,0,1);
                }
                else
                {
                    int iGzType = (mGzHgFlag==1)?1:0;
                    mJyWtViewCtroller.ReqGzhgJskms110(mstrZqdm,mszKyzj,mszCxjg110,iGzType,-1,0,1);
                }
            }
            else {
                if (mbIsBuy == 0)
                {
                    mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, mWtTdxBjfs.mBjfsNo, 1);
                }
                else
                {
                    if (mPtJySellKmQunry == 0)
                    {
                        String gfcxId = nFrag == 1 ? "gfcx_1114_1" : "gfcx_1114";
                        mJyWtViewCtroller.ReqJsCx(1114, gfcxId, null);
                    }
                    else
                    {
                        mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, mWtTdxBjfs.mBjfsNo, 1);
                    }
                }
            }
        }
    }

    //按配置换算债券的可买/可卖数量单位
    private String exchangeableBase(String strKmsl)
    {
        if (mHostType == 0)
        {
            if ( mScInfo2.mGzbz!=-1) {
                if (mScInfo2.mSc == 1)// 1 表示上证 0 表示深证
                {
                    if (mSHKmsl == 1)
                    {
                        if (mSHGZBddw == 1)
                        {
                            mKmsl = strKmsl;
                        }
                        else if (mSHGZBddw == 0) {
                            try {
                                int quShu = Integer.valueOf(strKmsl)*10;
                                mKmsl = quShu + "";
                            } catch (Exception e) {
                                mKmsl = "0";
                            }

                        }
                    } else if (mSHKmsl == 0) {
                        if (mSHGZBddw == 1) {
                            try {
                                int quShu = Integer.valueOf(strKmsl)/10;
                                mKmsl = quShu + "";
                            } catch (Exception e) {
                                mKmsl = "0";
                            }
                        } else if (mSHGZBddw == 0) {
                            mKmsl = strKmsl;
                        }
                    }


                }
                if (mScInfo2.mSc == 0)// 1 表示上证 0 表示深证
                {
                    if (mSZKmsl == 1)
                    {
                        if (mSZGZBddw == 1) {
                            mKmsl = strKmsl;
                        } else if (mSZGZBddw == 0) {
                            try {
                                int quShu = Integer.valueOf(strKmsl)*10;
                                mKmsl = quShu + "";
                            } catch (Exception e) {
                                mKmsl = "0";
                            }

                        }
                    } else if (mSZKmsl == 0) {
                        if (mSZGZBddw == 1) {
                            try {
                                int quShu = Integer.valueOf(strKmsl)/10;
                                mKmsl = quShu + "";
                            } catch (Exception e) {
                                mKmsl = "0";
                            }
                        } else if (mSZGZBddw == 0) {
                            mKmsl = strKmsl;
                        }
                    }
                }
            }
        }
        return mKmsl;
    }
    /**
     * Two decimals for iXs 2, three for every other value.
     */
    public DecimalFormat GetFormatGzDataXsws(int iXs)
    {
        DecimalFormat df;
        switch (iXs)
        {
            case 2:
                df = new DecimalFormat("###.00");//字符格式化
                break;
            case 3:
                df = new DecimalFormat("###.000");//字符格式化
                break;
            default:
                df = new DecimalFormat("###.000");//字符格式化
                break ;
        }
        return df;
    }

    /**
     * A 202 failure naming the 沪伦通 F permission opens dialog 18 instead, whose first button opens
     * the "Trade.HLT" item. Other failures go to the quick feedback dialog or a message box. A
     * failed sccx_102 also cancels the pending fallback.
     */
    @Override
    public void BtnWtSubmitBack(String strFuncKey, String strSbxx)
    {
        if(!TextUtils.isEmpty(strFuncKey)&&strFuncKey.equalsIgnoreCase("gpwt_202")&&!TextUtils.isEmpty(strSbxx)&&strSbxx.contains("客户必须有F权限才能做沪伦通"))
        {
            tdxMessageBox(DIALOG_TYPE_WTJY_HLTQX,"提示",strSbxx,"确定",null);
            return;

        }
        if(mQuickJwFlag)
        {
            showQuickJySubmitFeekBackDialog(strSbxx,false);
        }
        else {
            if(strFuncKey.equals("sccx_102"))
            {
                if(mQueryHqGpdmHandler!=null)
                    mQueryHqGpdmHandler.removeMessages(QUERY_HQ_GPDMINFO);
            }
            tdxMessageBox(strSbxx);
        }
        super.BtnWtSubmitBack(strFuncKey, strSbxx);
    }
    public interface tdxJyWtView2ClickListener
    {
        void onClickGGInfoBack();
    }
    /**
     * Called by the 1342177404 notification; null means that notification does nothing here.
     */
    private tdxJyWtView2ClickListener mJyWtViewClickListener;
    public void SetTdxJyWtView2ClickListener(tdxJyWtView2ClickListener tdxjywtview2_clicklistener)
    {
        mJyWtViewClickListener = tdxjywtview2_clicklistener;
    }

    /**
     * Validates code, price and quantity, runs the buy-side risk checks when isRightClick, then
     * builds the confirmation text. It shows the dialog when blShowDialog. Every failure returns
     * "" after a toast or message.
     */
    public String ClickEnter(boolean blShowDialog,boolean isRightClick )
    {
        String dqwtjg = mEditWtJg.getText().toString().trim();
        String sumwtsl = mEditAWtSl.getText().toString().trim();

        if (mEditGpdm.getText() == null) {
            ToastTs("请输入股票代码");
            return "";
        }
        String dmstring = mEditGpdm.getText().toString().trim();
        if (dmstring.length() == 0 || dmstring.equals(TOAST_GPDM)) {
            ToastTs("请输入股票代码");
            return "";
        }

        if (dqwtjg.length() == 0) {
            ToastTs("请输入委托价格");
            return "";
        }

        if (sumwtsl.length() == 0) {
            ToastTs("请输入委托数量");
            return "";
        }

        //防止交易价格输的不是数字字符
        if(mWtTdxBjfs.mBjfsNo == 0) {
            try {
                double DlPrice = Double.parseDouble(dqwtjg);
                if (DlPrice < 0.0001) {
                    tdxMessageBox("输入的交易价格无效");
                    return "";
                }
            } catch (Exception e) {
                tdxMessageBox("输入的交易价格无效");
                e.printStackTrace();
                return "";
            }
        }

        if (sumwtsl != null && !sumwtsl.isEmpty()) {
            try {
                // Truncated to int before the check, so "0.5" gives 0 and is rejected, and the box
                // is cleared.
                int iGPJYJEsl= (int) tdxTransfersDataTypeUtil.GetParseDouble(sumwtsl);
                if (iGPJYJEsl <= 0) {
                    ToastTs("委托数量必须大于0,请重新输入");
                    if(mEditAWtSl != null)
                        mEditAWtSl.setText("");
                    return "";
                }
            } catch (Exception e) {
                ToastTs("委托数量异常,请重新输入");
                if(mEditAWtSl != null)
                    mEditAWtSl.setText("");
                return "";
            }
        }


        // Deferred mode: flag 2 without TSFXXYQS opens signing. Flags 1 and 3 need dialog 13's
        // confirmation, which calls back with isRightClick false. Flag 0 text pops after 100 ms
        // without blocking. Any other flag with text blocks. Immediate mode already prompted on
        // load and blocks only flags 2 and 4.
        if(mTsfxOpen == 1 && mbIsBuy == 0 && isRightClick){
            if(mTstsXxfs == 1){
                if((mCheckRiskFlag == 2)&&(tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "TSFXXYQS", 0) == 0)){
                    tdxMessageBox(DIALOG_TYPE_WTJY_TSFXTOAST, "提示", mstrCheckRisk, "取消", "签约开通");
                    return "";
                }
                if((mCheckRiskFlag == 1) || (mCheckRiskFlag == 3)){
                    tdxMessageBox(DIALOG_TYPE_WTJY_FXTS, "提示", mstrCheckRisk, "确定", "取消");
                    return "";
                }else if(mCheckRiskFlag == 0){
                    if (mstrCheckRisk != null && mstrCheckRisk.length() > 0) {
                        mQueryHqGpdmHandler.sendEmptyMessageDelayed(TSFXCHECK0, 100);
                    }
                }else {
                    if(mstrCheckRisk != null && mstrCheckRisk.length() > 0){
                        tdxMessageBox(mstrCheckRisk);
                        return "";
                    }
                }
            }else {
                if((mCheckRiskFlag == 2) || (mCheckRiskFlag == 4)){
                    tdxMessageBox(mstrCheckRisk);
                    return  "";
                }
            }
        }

        String strDmInfo = "如果股东代码有误，请选择正确的股东代码。\r\n";

        // Limit warnings apply only to mode 0, valid info and shares (mGzbz -1). For example,
        // upper limit 11.00 and price 11.50 adds the warning line and appends szJgExpToast to the
        // shown price only.
        if(mWtTdxBjfs.mBjfsNo==0 && mScInfo2.isValidate() && mScInfo2.mGzbz == -1){
            try {

                float ztjg = Float.parseFloat(mszZtjg);
                float dtjg = Float.parseFloat(mszDtjg);

                if (ztjg < Float.parseFloat(dqwtjg) && ztjg > 0.0001f) {
                    strDmInfo += "委托价格高于涨停价，交易可能不成功。";
                    dqwtjg += " "+szJgExpToast;
                }

                if(Float.parseFloat(dqwtjg) < dtjg && dtjg > 0.0001f){
                    strDmInfo += "委托价格低于跌停价，交易可能不成功。";
                    dqwtjg += " "+szJgExpToast;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Label from mTdxMmbz, or "ERR!" when no value matches. mHostType 0 then replaces it with
        // plain buy or sell, or with 融资/融券 for repo.
        String czlx = "ERR!";
        if(mTdxMmbz == 0)
            czlx = "限价买入";
        else if(mTdxMmbz == 1)
            czlx = "限价卖出";
        else if(mTdxMmbz == 67)
            czlx = "市价买入";
        else if(mTdxMmbz == 68)
            czlx = "市价卖出";
        else if(mTdxMmbz == 69)
            czlx = "融资买入";
        else if(mTdxMmbz == 15)
            czlx = "担保品买入";
        else if(mTdxMmbz == 70)
            czlx = "融券卖出";
        else if(mTdxMmbz == 16)
            czlx = "担保品卖出";
        else if(mTdxMmbz == 23)
            czlx = "专项融资买入";
        else if(mTdxMmbz == 24)
            czlx = "专项融券卖出";

        if (mHostType == 0)
            czlx = (mbIsBuy == 0) ? ((mScInfo2.mGzbz==3)? "融资":"买入") : ((mScInfo2.mGzbz==3)? "融券":"卖出");
        String jldw = "";
        if (mScInfo2.isValidate())
        {
            jldw = mScInfo2.mstrJldw;
        }

        String szchinses = "";
        // Adds the quantity in Chinese numerals when the base class's mJyQrkSlCn is nonzero.
        if (mJyQrkSlCn != 0)
            szchinses = " ( " + cnUpperCaser(sumwtsl) + jldw + " )";

        String szdialogcont = "操作类别：\r\r" + czlx + "\r\n\r\n证券代码：\r\r" + mstrZqmc +
                "" + "  " + mstrZqdm + "\r\n\r\n委托价格：\r\r" + dqwtjg +
                "\r\n\r\n委托数量：\r\r" + sumwtsl + jldw +szchinses+
                "\r\n\r\n报价方式：\r\r" + mWtTdxBjfs.mstrBjfsDes +"\r\n\r\n"+strDmInfo;

        if(blShowDialog)
            ShowViewEditDialog("请确认以下信息", szdialogcont, "取消", "确认");

        return szdialogcont;
    }

    public Boolean OnIsQuickJy(){
        return mQuickJwFlag;
    }

    @Override
    public void OnWtjy(){
        OnWtjy(0,null);
    }

    /**
     * Sends the order. Bond quantities may be multiplied by 10, SJWT becomes "1.000", and the lock
     * is checked. The first call with mCheckUpSdx 0 may divert to SMS verification; a later call
     * with a nonzero value proceeds. It then shows the waiting dialog, sets the lock and sends
     * ReqGpwt202 or the extended form.
     */
    @Override
    public void OnWtjy(int mCheckUpSdx,tdxT2EEReuslt mResultRet){
        String dqwtjg = mEditWtJg.getText().toString().trim();
        String sumwtsl = mEditAWtSl.getText().toString().trim();

        if(mScInfo2.isValidate() && mScInfo2.mGzbz != -1) {
            if (mScInfo2.mSc == 1) {
                if (mSHGzbz == 1) {
                    try {
                        // Truncates before scaling; for example, "15" or "15.7" becomes "150".
                        sumwtsl = 10 * (int) tdxTransfersDataTypeUtil.GetParseDouble(sumwtsl) + "";
                    } catch (Exception e) {
                        ToastTs("委托数量异常,重新输入");
                        if (mEditAWtSl != null)
                            mEditAWtSl.setText("");
                        return;
                    }
                }
            } else if (mScInfo2.mSc == 0) {
                if (mSZGzbz == 1) {
                    try {
                        sumwtsl = 10 * (int) tdxTransfersDataTypeUtil.GetParseDouble(sumwtsl) + "";
                    } catch (Exception e) {
                        ToastTs("委托数量异常,重新输入");
                        if (mEditAWtSl != null)
                            mEditAWtSl.setText("");
                        return;
                    }
                }
            }
        }
        String dqwtjgA = dqwtjg;

        if(dqwtjgA.equals(SJWT))
        {
            dqwtjgA = "1.000";
        }

        // Checked after the price swap but before any dialog, so a locked screen sends nothing and
        // shows no toast here.
        if(mbLockJy)
            return;

        if (mHostType == 0 && mPtJyCheckUpSdx == 1)
        {
            //查询用户是否验证成功
            //普通交易只有买入才会弹出，卖出不会弹出
            if(mbIsBuy==0 && mCheckUpSdx==0) {
                BaseCheckUpSdx();
                return;
            }
        }
        else if(mHostType == 1)
        {
            if(mCheckUpSdx==0)
            {
                //查询用户是否验证成功
                if(mQzQrFlag.equals("TM_DBPMR"))//目前 融资买入 和 担保品买入以及 融券卖出 是需要输入短信的
                {
                    if(mDbpbuyJyCheckUpSdx==1) {
                        BaseCheckUpSdx();
                        return;
                    }
                }
                else if(mQzQrFlag.equals("TM_RZMR"))
                {
                    if(mRzbuyJyCheckUpSdx==1) {
                        BaseCheckUpSdx();
                        return;
                    }
                }
                else if(mQzQrFlag.equals("TM_RQMC"))
                {
                    if(mRqsellJyCheckUpSdx==1) {
                        BaseCheckUpSdx();
                        return;
                    }
                }
            }
        }

        // The waiting dialog and the lock come before the request so a second tap cannot send a
        // duplicate.
        ShowJywtDialog();
        //锁定交易按钮
        mbLockJy = true;
        String strResultSDX = "";
        if(mHostType == 0 && mPtJyCheckUpSdx == 1&&mbIsBuy==0)
        {
            strResultSDX = GettheJsonParam(mResultRet);
        }
        else if(mHostType == 1)
        {
            if(mQzQrFlag.equals("TM_DBPMR"))//目前 融资买入 和 担保品买入以及 融券卖出 是需要输入短信的
            {
                if(mDbpbuyJyCheckUpSdx==1)
                    strResultSDX = GettheJsonParam(mResultRet);
            }
            else if(mQzQrFlag.equals("TM_RZMR"))
            {
                if(mRzbuyJyCheckUpSdx==1)
                    strResultSDX = GettheJsonParam(mResultRet);
            }
            else if(mQzQrFlag.equals("TM_RQMC"))
            {
                if(mRqsellJyCheckUpSdx==1)
                    strResultSDX = GettheJsonParam(mResultRet);
            }
        }

        // For example, quantity "300" on a "5198" code is sent as "3.0".
        if(mBuyJjKmDw==1&&mbIsBuy==0&&mstrZqdm.startsWith("5198")&&mHostType==0)
        {
            double mDoubleValue = tdxTransfersDataTypeUtil.GetParseInt(sumwtsl);
            sumwtsl = (0.01d * mDoubleValue) + "";
        }

        // TM_RQMC and TM_RZMR orders carry the chosen discount number, or an empty one when none
        // is chosen, and return here. All other orders fall through with an empty discount.
        if(mIsXyZkq == 1)
        {
            boolean isRzrq = mQzQrFlag != null && (mQzQrFlag.equals("TM_RQMC")||mQzQrFlag.equals("TM_RZMR"));
            if(isRzrq)
            {
                String strZkqnum = "";
                if(mCurXyZkqInfo!=null)
                    strZkqnum = mCurXyZkqInfo.mstZkqNumber;

                if(mstrJydw!=0){
                    mJyWtViewCtroller.ReqGpwt202_extend(mstrZqdm, dqwtjgA, sumwtsl, mTdxMmbz, mWtTdxBjfs.mBjfsNo, mstrJydw, strResultSDX.toString(), 1, strZkqnum);
                }
                else {
                    mJyWtViewCtroller.ReqGpwt202(mstrZqdm, dqwtjgA, sumwtsl, mTdxMmbz, mWtTdxBjfs.mBjfsNo, "", strResultSDX.toString(), 1, strZkqnum);
                }
                return;
            }

        }


        if(mstrJydw!=0){
            mJyWtViewCtroller.ReqGpwt202_extend(mstrZqdm, dqwtjgA, sumwtsl, mTdxMmbz, mWtTdxBjfs.mBjfsNo, mstrJydw, strResultSDX.toString(), 1, "");
        }
        else {
            mJyWtViewCtroller.ReqGpwt202(mstrZqdm, dqwtjgA, sumwtsl, mTdxMmbz, mWtTdxBjfs.mBjfsNo, "", strResultSDX.toString(), 1, "");
        }
    }

    /**
     * Builds {"1217": "SDX.ORDER,", "1284": value of F1284} when the verification result has rows.
     * With a null or empty result, both values are empty strings.
     */
    private String GettheJsonParam(tdxT2EEReuslt mResultRet) {
        JSONObject jsonObject = new JSONObject();
        String mSwitchTxt = "";
        String mWtBh = "";

        if(mResultRet!=null){
            if(mResultRet.mReturnNum > 0)
            {
                mWtBh =mResultRet.GetReturnItem("F1284");
                mSwitchTxt = "SDX.ORDER,";
            }
        }

        try {
            jsonObject.put("1217", mSwitchTxt);
            jsonObject.put("1284", mWtBh);//短信验证后的委托编号
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * The full layout takes the page id from the menu item. Quick mode uses the configured id for
     * mHostType 0 or for TM_DBPMR, TM_RZMR or TM_RQMC; any other mHostType 1 tag only toasts and
     * verifies nothing.
     */
    private void BaseCheckUpSdx() {
        String strPageID = "";
        String strParam = "";

        if(!mQuickJwFlag)
        {
            if(mTdxBaseItemInfo!=null)
                strPageID = mTdxBaseItemInfo.GetSDXPageID();

            strParam = SdxParam(strPageID);
            JyCheckUpSdx(strPageID,strParam);
        }
        else
        {
            if(mHostType==0)
            {
                strPageID = mSdjyPtmrPageId;
                strParam = SdxParam(strPageID);
                JyCheckUpSdx(strPageID,strParam);
            }
            else if(mHostType==1)
            {
                if(mQzQrFlag.equals("TM_DBPMR"))
                {
                    strPageID = mSdjyDbpmrPageId;
                    strParam = SdxParam(strPageID);
                    JyCheckUpSdx(strPageID,strParam);
                }
                else if(mQzQrFlag.equals("TM_RZMR"))
                {
                    strPageID = mSdjyRzmrPageId;
                    strParam = SdxParam(strPageID);
                    JyCheckUpSdx(strPageID,strParam);
                }
                else if(mQzQrFlag.equals("TM_RQMC"))
                {
                    strPageID = mSdjyRqmcPageId;
                    strParam = SdxParam(strPageID);
                    JyCheckUpSdx(strPageID,strParam);
                }
                else
                {
                    tdxAppFuncs.getInstance().ToastTs("初始化错误,无法完成交易");
                }
            }
        }
    }

    /**
     * JSON request for verification carrying flag, code (under two keys), pricing mode and the
     * check switch. Key "362" with the page id is added only in quick mode.
     */
    private String SdxParam(String strPageID){
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("130", mTdxMmbz);
            mJsonObject.put("140", mstrZqdm);
            mJsonObject.put("391", mstrZqdm);
            mJsonObject.put("166", mWtTdxBjfs.mBjfsNo);
            mJsonObject.put("1217", "SDX.CHECK_RISK_PRODUCTCODE,");

            if(mQuickJwFlag)
            {
                mJsonObject.put("362", strPageID);
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return mJsonObject.toString();
    }

    /**
     * After an order or rzrq switch it clears the boxes but keeps the code, then re-quotes it in
     * the full layout so limits and amounts refresh.
     */
    public void AfterWtJy()
    {
        CleanCtrl();
        if(mJyWtViewCtroller!=null)
        {
            if (mstrZqdm != null && mstrZqdm.length() > 0&&!mQuickJwFlag)
            {
                if(mSetCode >= 0)
                    mJyWtViewCtroller.ReqGghq102(mstrZqdm,mSetCode+"");
                else
                {
                    //股票市场代码
                    mJyWtViewCtroller.QueryHqGpdm(mstrZqdm);
                    mQueryHqGpdmHandler.sendEmptyMessageDelayed(QUERY_HQ_GPDMINFO,3000);
                }
            }
        }
    }

    /**
     * Unlike CleanViewData it leaves mstrZqdm, mSetCode and mszCxjg110 intact, which AfterWtJy
     * relies on to re-quote.
     */
    protected void CleanCtrl()
    {
        //委托价格
        if (mEditWtJg != null)
        {
            mEditWtJg.setText("");
        }
        //委托数量
        if (mEditAWtSl != null)
        {
            mEditAWtSl.setText("");
        }
        //买卖盘显示
        if (mJyWtGgInfo2 != null)
        {
            mJyWtGgInfo2.CleanCont();
        }
        //当前股东代码
        if (mCommGddm != null)
        {
            mCommGddm.setText("");
        }
        //可买 可卖
        if (mTxtKm != null)
        {
            mKmsl = "";
            mTxtKm.setText("");
        }
        //可用
        if (mTxtKy != null)
        {
            mTxtKy.setText("");
        }
        //股票名称
        if(mTextGpmc != null)
        {
            mTextGpmc.setText("");
        }


    }

    /**
     * Any text other than 股, 手 or 张 leaves mstrJydw unchanged.
     */
    private void SureJydw(String szjydw)
    {
        if (szjydw.equals("股"))
            mstrJydw = 0;
        else if (szjydw.equals("手"))
            mstrJydw = 1;
        else if (szjydw.equals("张"))
            mstrJydw = 2;
    }

    /**
     * Called when the user or the market lookup picks a market. A market of 0 or more is stored
     * and quoted at once.
     */
    @Override
    public void SetChooesGpdm(int nSetCode)
    {
        if(mJyWtViewCtroller!=null)
        {
            if(nSetCode >= 0)
            {
                mSetCode = nSetCode;
                mJyWtViewCtroller.ReqGghq102(mstrZqdm,mSetCode+"");
            }
        }
        super.SetChooesGpdm(nSetCode);
    }

    /**
     * Handles the market lookup: a JSON array of strings, each an array [market, code, name].
     * Index entries are dropped and only markets 0 and 1 are kept. One hit quotes it. Two hits use
     * the preset account's market on sells, else ask the user. Zero or three or more quote by code
     * alone.
     */
    @Override
    public int OnQueryHqGpdmResult(String szFlag,String strJson)
    {
        if(szFlag.equals("HQREQ_MPFINDSYMBOL"))
        {
            try {
                JSONArray hqZqdmJson = new JSONArray(strJson);
                // A reply cancels the 3000 ms fallback so the code is not quoted twice.
                mQueryHqGpdmHandler.removeMessages(QUERY_HQ_GPDMINFO);

                int Requests_Num = hqZqdmJson.length();

                if (Requests_Num == 0 )
                {
                    if(mJyWtViewCtroller!=null) {
                        mJyWtViewCtroller.ReqGghq102(mstrZqdm);
                    }
                    return 0;
                }

                ArrayList<V2JyWtBaseView2.QueryHqGpdmInfo> Requests = new ArrayList<V2JyWtBaseView2.QueryHqGpdmInfo>();

                for (int nFor = 0; nFor < hqZqdmJson.length(); nFor++) {
                    String mRowValue = (String) hqZqdmJson.get(nFor);
                    JSONArray mi = new JSONArray(mRowValue);
                    //如果查询出来的内容里面有指数就过滤掉
                    if(tdxStaticFuns.IsZs(mi.getString(1),mi.getInt(0)))
                    {
                        continue;
                    }
                    V2JyWtBaseView2.QueryHqGpdmInfo queryHqGpdm = new V2JyWtBaseView2.QueryHqGpdmInfo();
                    queryHqGpdm.mHqSc = mi.getInt(0);
                    queryHqGpdm.mHqGpdm = mi.getString(1);
                    queryHqGpdm.mHqGpdmmc = mi.getString(2);

                    if(queryHqGpdm.mHqSc == 0 || queryHqGpdm.mHqSc == 1)//只加入深圳和上海市
                    {
                        Requests.add(queryHqGpdm);
                    }
                    else
                    {
                        // When the whole reply is one non-0/1 market, that market is remembered.
                        // The list stays empty, so the default case still quotes by code alone.
                        if (hqZqdmJson .length() == 1)
                        {
                            mSetCode = queryHqGpdm.mHqSc;
                        }
                    }
                }

                switch (Requests.size())
                {
                    case 1:
                        mSetCode = Requests.get(0).mHqSc;
                        mJyWtViewCtroller.ReqGghq102(mstrZqdm,mSetCode+"");
                        break;
                    case 2:
                        // On a sell with a preset account, the hit whose market equals the
                        // account's mGddomain is chosen. No match or no domain opens the chooser.
                        if (mCurDMGdInfo != null && mCurDMGdInfo.length() > 0 && mbIsBuy == 1) {
                            boolean bFlag = false;
                            tdxV2JyUserInfo userInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                            if(userInfo != null)
                            {
                                tdxV2JyUserInfo.JyGdInfo gdInfo = userInfo.GetGdInfoByGddm(mCurDMGdInfo);
                                int iGddomain = -1;
                                if( gdInfo != null )  {
                                    iGddomain = gdInfo.mGddomain;
                                }
                                if (iGddomain != -1) {
                                    for (int iOne = 0; iOne < Requests.size(); iOne++) {
                                        if (Requests.get(iOne).mHqSc == iGddomain) {
                                            bFlag = true;
                                        }

                                        if (bFlag) {
                                            SetChooesGpdm(Requests.get(iOne).mHqSc);
                                            break;
                                        }
                                    }
                                    if (!bFlag){
                                        //股东所属市场与查询结果都不匹配时由用户选择
                                        ShowViewQueryHqGpdmDialog();
                                    }
                                }else{
                                    ShowViewQueryHqGpdmDialog();
                                }
                            }
                        } else {
                            ShowViewQueryHqGpdmDialog();
                        }


                        break;
                    default:
                        if (mJyWtViewCtroller != null) {
                            mJyWtViewCtroller.ReqGghq102(mstrZqdm);
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return super.OnQueryHqGpdmResult(szFlag, strJson);
    }

    /**
     * Base handling runs first, then the controller sees the same click (pricing mode and discount
     * views).
     */
    @Override
    protected void onViewClick(View view)
    {
        super.onViewClick(view);
        //点击报价方式
        if (mJyWtViewCtroller!=null) {
            mJyWtViewCtroller.onViewClick(view);
        }
    }
    //退出闪电交易的接口
    public interface tdxQuickExitListener
    {
        void onQuickExit();
    }
    public void SettdxQuickExitListener(tdxQuickExitListener listener)
    {
        mtdxQuickExitListener = listener;
    }
    @Override
    public void ExitView(){
        super.ExitView();
    }

    /**
     * Clears every box, the funds, the reference price, the code and the repo day count. The base
     * clean-up runs only in the full layout.
     */
    @Override
   public void CleanViewData() {
        if (mEditWtJg != null)
        {
            mEditWtJg.setText("");
        }
        if (mEditAWtSl != null){
            mEditAWtSl.setText("");
        }
        if (mEditGpdm != null){
            mEditGpdm.setText("");
        }
        if(mTextGpmc != null)
        {
            mTextGpmc.setText("");
        }
        if (mTxtKm != null)
        {
            mTxtKm.setText("");
        }
        if (mTxtKy != null)
        {
            mTxtKy.setText("");
        }
        if (mJyWtGgInfo2 != null)
        {
            mJyWtGgInfo2.CleanCont();
        }

        mszGzzktsToast = "0";
        mszKyzj = "";
        mstrZqdm = "";
        mszCxjg110 = "";

        if(!mQuickJwFlag) {
            super.CleanViewData();
        }
    }

    /**
     * Pulses the price box from 1.2 to 1.0 scale over 500 ms with a clear background, then
     * restores the default background when the animation ends.
     */
    private void SetPriceAnimation()
    {
        if(mEditWtJg == null)
        {
            return ;
        }
        if(mAnimSet == null)
        {
            mAnimSet = new AnimatorSet();
        }
        mEditWtJg.GetEditText().setBackgroundColor(Color.argb(0,0,0,0));
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mEditWtJg.GetEditText(), "scaleX", 1.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mEditWtJg.GetEditText(), "scaleY", 1.2f, 1f);
        mAnimSet.setDuration(500);
        mAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation)
            {
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                mEditWtJg.SetEditDefaultBackground();
            }
        });
        mAnimSet.playTogether(scaleX, scaleY);
        mAnimSet.start();
    }

    /**
     * The display updates only in the full layout with a discount selector and a non-null entry;
     * super always receives the call.
     */
    @Override
    public void SetTdxZkq(tdxV2JyUserInfo.XyZkqInfo zkqInfo) {
        if(mCommZkq!=null && zkqInfo!=null)
        {
            mCurXyZkqInfo = zkqInfo;
            mCommZkq.setText(mCurXyZkqInfo.mstZkqParam);
        }
        super.SetTdxZkq(zkqInfo);
    }

    /**
     * -1 when no security info object exists.
     */
    @Override
    public int getCurZhlb(){
        if (mScInfo2==null){
            return -1;
        }
        return mScInfo2.mZhlb;
    }

    /**
     * One row of the new-issue list. The submit checks read only szZqdm and szZhlb.
     */
    class IpoGgInfo
    {
        String szZqdm = "";
        String szZqmc = "";
        String szZgdm = "";
        String szFxJg = "";
        String szSzed = "";
        String szZdNum = "";
        String szZgNum = "";
        int szZhlb = -1;
        public IpoGgInfo(String assignSzZqdm, String assignSzZqmc, String assignSzZgdm, String assignSzFxJg, String assignSzSzed, String assignZdNum, String assignZgNum, int assignZhlb)
        {
            szZqdm = assignSzZqdm;
            szZqmc = assignSzZqmc;
            szZgdm = assignSzZgdm;
            szFxJg = assignSzFxJg;
            szSzed = assignSzSzed;
            szZdNum = assignZdNum;
            szZgNum = assignZgNum;
            szZhlb = assignZhlb;
        }
    }

    //市场代码查询超时及风险提示的延时处理
    private Handler mQueryHqGpdmHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
                // Fires only if no lookup or quote reply removed it within 3000 ms, and then
                // quotes the code without a market.
                case QUERY_HQ_GPDMINFO:
                    if (mJyWtViewCtroller != null)
                        mJyWtViewCtroller.ReqGghq102(mstrZqdm);
                    if(mQueryHqGpdmHandler!=null)
                        mQueryHqGpdmHandler.removeMessages(QUERY_HQ_GPDMINFO);
                    break;
                case TSFXCHECK0://不用验证
                {
                    tdxMessageBox(mstrCheckRisk);
                }
                break;
                case TSFXCHECK1://需要验证
                {
                    tdxMessageBox(DIALOG_TYPE_WTJY_TSFXTOAST1, "提示", mstrCheckRisk, "是", "否");
                }
                break;
            }
            super.handleMessage(msg);
        }

    };

}
