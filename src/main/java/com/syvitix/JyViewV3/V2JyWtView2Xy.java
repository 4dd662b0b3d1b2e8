/*
 * Runs a buy or sell order-entry screen for ordinary (mHostType 0) and credit (mHostType 1)
 * accounts. It builds either a full layout or, when mQuickJwFlag is set, a compact quick-trade
 * strip. A chosen code is quoted through ReqGghq102, or through QueryHqGpdm with a 3-second retry
 * on mQueryHqGpdmHandler when the market is unknown. SetViewInfo handles replies by function id:
 * "sccx_102" loads mScInfo2, the price limits, units and default price and asks for "zqxx_1124",
 * whose funds and risk data lead through switchGddm110 to a quantity reply. ResetJyData derives
 * mTdxMmbz, which the 110, 1124 and order requests carry. ClickEnter validates and confirms, and
 * OnWtjy sends the order and sets mbLockJy, which "FLAG_RECEWT" clears.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxGuideView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxT2EEReuslt;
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
 * 交易委托界面
 */
public class V2JyWtView2Xy extends V2JyWtBaseViewXy {
    /**
     * Set in InitView only when the controller registered in the constructor casts to
     * V2JyWtViewXyCtroller, and null before that. Requests from SetWtData, AfterWtJy or onNotify
     * are skipped by their null checks. The IPO query, the credit rzrq lookups and SetViewInfo
     * call it without a check, so they need InitView to have set it.
     */
    private V2JyWtViewXyCtroller mJyWtViewCtroller;//委托交易Ctroller
    /**
     * Receives onClickGGInfoBack when onNotify gets code 1342177404. If
     * SetTdxJyWtView2ClickListener was never called, that notification does nothing here.
     */
    private tdxJyWtView2ClickListener mJyWtViewClickListener;//委托窗口
    //ID定义
    private final int ID_EDITWTJG = 10;
    private final int ID_EDITWTDM = 14;
    private final int ID_LAYOUTGUIDE = 15;

    //委托交易
    private int mbIsBuy = 0;//是否是个买入操作 0 买 1 卖
    /**
     * Recomputed only by ResetJyData from mbIsBuy (0 buy, 1 sell, set from the view type or bundle
     * key "mmflag"), mHostType, mbRzrqFlag, mQzQrFlag and mWtTdxBjfs.mBjfsNo. A change to any of
     * these needs a ResetJyData call before the next request. ClickEnter turns the value back into
     * the operation label of the confirmation.
     */
    private int mTdxMmbz = 0;//当前的买卖标志
    /**
     * The default true is replaced by bundle key "rzrqflag", which defaults to false. On credit
     * screens it is then replaced by mstrRzrqNo of the rzrq object fetched from the controller.
     */
    private boolean mbRzrqFlag = true;//融资融券标志 true 融资融券 false 担保品
    /**
     * ResetJyData fills it with GetDefTdxBjfs when it is null, and the constructor already calls
     * ResetJyData, so later code dereferences it without checks. mBjfsNo 0 keeps the price
     * editable. Any other value puts SJWT into the price edit and locks it.
     */
    private tdxBjfsMan.tdxBjfs mWtTdxBjfs = null;//当前买入的报价方式
    private V2JyWtViewXyCtroller.tdxRzrq mWtTdxRzrq = null;//当前融资融券的信息
    private tdxAdjustEdit mEditWtJg = null;//委托交易的价格
    private tdxAdjustEdit mEditAWtSl = null;//委托交易的数量
    private tdxZdyTextView mCommBjfs = null;//委托交易的报价方式
    private tdxLabel mLabelWtjg = null;//委托交易的价格标签
    private tdxJywtGgInfo2 mJyWtGgInfo2 = null;//委托交易的公告信息
    /**
     * An empty string means no code is selected. CleanViewData resets it to empty. CleanCtrl keeps
     * it, so AfterWtJy can quote the same code again.
     */
    private String mstrZqdm = "";//交易证券代码 外部代码
    private String mstrZqmc = "";//交易证券名称 名称
    /**
     * -1 means the market is unknown and selects the QueryHqGpdm lookup path. "sccx_102" fills it
     * only while it is still -1, so an explicitly chosen market is kept.
     */
    private int mSetCode = -1;
    /**
     * Also compared with the code row text in ClickEnter and SetTdxBjfs; code text equal to this
     * string is treated like an empty code.
     */
    private final String TOAST_GPDM = "请输入代码";
    /**
     * The limit-up and limit-down prices that follow are filled from GetTPPrice when "sccx_102"
     * arrives. ClickEnter warns only when a parsed limit is above 0.0001, so the "0.0" defaults
     * leave the warnings off.
     */
    private String mszZtjg = "0.0";//涨停价格
    private String mszDtjg = "0.0";//跌停价格
    /**
     * Default price chosen in "sccx_102". ResetJyData writes it into the price edit in limit mode.
     * onNotify skips the quantity re-query when the edited price equals it.
     */
    private String mszCxjg110 = "";//从110获取的成交价格
    /**
     * Text of item 301, or of item mKyViewID, from the "zqxx_1124" reply. It is passed as the
     * funds argument of ReqJskms110; margin short sells send an empty string instead.
     */
    private String mszKyzj = "0.0";//可用资金
    /**
     * Shown in the price edit when the quoting mode is not 0. OnWtjy sends "1.000" in its place,
     * and ClickEnter skips the numeric price check in that mode.
     */
    private String SJWT = "市价委托";
    /**
     * OnWtjy sets it true just before the order request. The "FLAG_RECEWT" reply clears it, and so
     * does button 2 of dialog 8194. While it is true, the big button, keyboard Enter and quick
     * confirm refuse with a toast, and OnWtjy returns early.
     */
    private boolean mbLockJy = false;//是否锁定交易数据
    private tdxZdyTextView mTxtKy;
    private tdxZdyTextView mTxtKm;
    private tdxZdyTextView mLabelKm;
    private tdxZdyTextView mLabelKy;
    /**
     * Set by SureJydw from the unit text: 0 for 股, 1 for 手, 2 for 张. Any non-zero value makes
     * OnWtjy use ReqGpwt202_extend and pass the value along.
     */
    private int mstrJydw = 0;// 交易单位 股 手 张
    private String mstrCheckRisk = "";
    /**
     * Copy of item 1223 from "zqxx_1124" when risk checking is on. Values 0 to 4 pick the text
     * source in SetViewInfo and decide how ClickEnter and onQuickWtjyOK react. mstrCheckRisk holds
     * the message text.
     */
    private int mCheckRiskFlag = 0;//买入风险测试标识
    //加载界面
    private tdxZdyTextView mTextGpmc;
    private tdxZdyTextView mEditGpdm;

    private tdxZdyTextView mCommZkq;
    private LinearLayout mCcAndFstScrollViewLayout = null;//持仓和交易views
    protected tdxGuideView mGuideBottomView = null;//内容指示控件
    protected tdxGuideView.MyAdpterListener mGuideAdpter = null;//内容指示适配器
    protected ArrayList<UIViewBase> mListView = null;//构造tdxGuideView.MyAdpterListener的gird内容指示器

    /**
     * InitView reads it once to choose between the quick strip and the full layout, so
     * setBundleData (key "sdjy") must set it before InitView. In quick mode it also stops keyboard
     * hiding, page callbacks and post-order re-quotes.
     */
    private boolean mQuickJwFlag = false;//是否委托交易跳转  true 快速委托 false 不是快速委托
    private tdxQuickExitListener mtdxQuickExitListener = null;//快速交易的 回调监听

    /**
     * Available quantity from the 110 or 1114 replies, raw or converted to bond units. Empty or
     * unparsable text counts as 0 for the fraction buttons in onNotify.
     */
    private String mKmsl = "";//可买/可卖数量
    private AnimatorSet mAnimSet = null;//动画类
    private View mLayout;//布局
    /**
     * 0 for the margin functions and 1 for the collateral functions, set from the Funid run
     * parameter. InitView passes it to GetCurBuyTdxRzrq or GetCurSellTdxRzrq.
     */
    private int mInitFunNo = 0;//初始化融资融券信息 融资融券
    /**
     * Only ever assigned string literals, starting from "", so the equals calls on it work in
     * ordinary mode where it usually stays empty. In credit mode setBundleData derives it from
     * rzrqflag and mmflag, and a Funid run parameter overrides that.
     */
    private String mQzQrFlag = "";//前缀确认标志 TM_DBPMR TM_DBPMC TM_RZMR TM_RQMC //ZXRZMR专项融资买入 ZXRQMC专项融券卖出
    private int mTsfxOpen = 0; //0 无风险测评 1 启动风险测评
    private int mTstsXxfs = 0; //0 对话框提示风险信息 1 文本方式显示风险信息
    /**
     * Used only when it is not 301 and the screen is a credit TM_RZMR one; in every other case
     * funds are read from item 301.
     */
    private int mKyViewID = 301; //可用资金view_id
    private int mRqmcKyShow =0; //融券卖出是否显示可用资金
    private int mPtJySellKmQunry =0; // 普通交易卖出是否查询可卖数量
    /**
     * With 0, a successful order shows a plain message. A non-zero value shows dialog 16 instead,
     * whose first button opens the order-query page, and it turns off the automatic clean-up after
     * "gpwt_202".
     */
    private int mWtjyBtnOk = 0; //委托交易成功后处理方式
    private String mWtjyBtnOkPTDrWtHtml = ""; //委托查询界面HTML(适用普通模式)
    private String mWtjyBtnOkXYDrWtHtml = ""; //委托查询界面HTML(适用信用模式)
    /**
     * Consulted only on TM_RQMC screens. 0 keeps the quoting-mode box clickable; any other value
     * leaves the box without a click listener.
     */
    private int mBjfsBtn = 0;//是否隐藏交易界面的报价方式按钮
    private int mSHGzbz = 0; //上海国债报单单位  0：按原张报单；1:按手报单
    private int mSZGzbz = 0; //深圳国债报单单位  0：按原张报单；1:按手报单
    private int mSHGZBddw = 0; //上海国债交易单位  0:按张 1:按手
    private int mSZGZBddw = 0; //深圳国债交易单位  0:按张 1:按手
    private int mSHKmsl = 0; //上海国债可卖数量  0:按张代码可卖张(原张)显示； 1:按手代码可卖张(原手)显示
    private int mSZKmsl = 0; //深圳国债可卖数量  0:按张代码可卖张(原张)显示； 1:按手代码可卖张(原手)显示
    /**
     * When 1, the hgFlag sent in repo quantity queries is swapped: buys send 0 instead of 1 and
     * sells send 1 instead of 0.
     */
    private int mGzHgFlag = 0;//国债回购翻转标志 0 不翻转 1 翻转
    /**
     * When 1 on an ordinary buy screen, InitView requests the IPO list, and the order buttons
     * refuse codes found in that list.
     */
    private int mQueryIPO = 0; //IPO申购能否进行委托
    private int mIsOnlyAgjy = 0;//仅A股交易能否进行港股委托
    private int mJywtAddZxg = 0;//买入是否增加到自选股
    /**
     * Created only by InitView under the mQueryIPO condition and filled by "query_ipo" replies.
     * The order checks test it for null before use.
     */
    private  ArrayList<IpoGgInfo> mIpoGgList = null;//申购IPO信息
    /**
     * Item 1092 of "zqxx_1124". On ordinary repo codes (mGzbz 3), a value above 0 makes the big
     * button show dialog 17 first. That dialog's first button then calls ClickEnter.
     */
    private String mszGzzktsToast = "0";//可占款天数
    private int mPtJyCheckUpSdx = 0; //普通买是否接入SDX 0:不需要 1:需要
    private int mRzbuyJyCheckUpSdx = 0; //融资买是否接入SDX 0:不需要 1:需要
    private int mRqsellJyCheckUpSdx = 0; //融券卖是否接入SDX 0:不需要 1:需要
    private int mDbpbuyJyCheckUpSdx = 0; //担保品买是否接入SDX 0:不需要 1:需要
    /**
     * These four page ids are used by BaseCheckUpSdx in quick mode, one per order type. The full
     * layout takes its page id from mTdxBaseItemInfo instead.
     */
    private String mSdjyPtmrPageId = "";
    private String mSdjyDbpmrPageId = "";
    private String mSdjyRzmrPageId = "";
    private String mSdjyRqmcPageId = "";
    /**
     * Read only when mJywtAddZxg is 1: after a sell order reply, AddZxg runs only when this is 0.
     */
    private int mSellAddZxg = 0;//卖出成功是否添加到自选股
    private int mQsid = 0;// 当前券商id
    /**
     * When 1, TM_RQMC and TM_RZMR screens get the mCommZkq box beside the button, and OnWtjy sends
     * mCurXyZkqInfo.mstZkqNumber with the order.
     */
    private int mIsXyZkq = 0;// 是否信用行权抵押
    /**
     * When 1 on TM_DBPMC screens, a failed order offers dialog 18, and the order request carries
     * key "1223" in its extra JSON.
     */
    private int mDbpCheckRiskFlag = 0;//担保品买入、卖出 是否开启双录及风险问答
    /**
     * When 1, ordinary buys of codes starting with "5198" have their quantity multiplied by 0.01
     * in OnWtjy before submission.
     */
    private int mBuyJjKmDw = 0;
    /**
     * Default entry from GetDefaultZkq. A null value leaves the box blank and without a click
     * listener, and sends an empty pledge code with the order.
     */
    private tdxV2JyUserInfo.XyZkqInfo mCurXyZkqInfo = null;
    /**
     * These two hold a price and a quantity from bundle keys "WebToPricae" and "WebToNum". The
     * quantity prefills the full-layout quantity edit when it parses to at least 1. The price
     * replaces the default price in "sccx_102" when it parses to at least 0.0001.
     */
    private String mWebToPrice = "";
    private String mWebToNum = "";

    /**
     * Returns 0 on buy screens and 1 on sell screens, as stored in mbIsBuy.
     */
    protected int GetBmbz() {
        return mbIsBuy;
    }

    /**
     * Registers the controller by class name, creates mScInfo2 and resets the trading state before
     * any view exists.
     */
    public V2JyWtView2Xy(Context context) {
        super(context);
        // InitView later casts mV2JyViewCtroller to V2JyWtViewXyCtroller and keeps it only when
        // the cast applies.
        SetJyViewV3Ctroller("V2JyWtViewXyCtroller");
        // This must happen in the constructor body: the field's own "= null" initializer runs
        // after super(context) returns, so an earlier assignment would be lost.
        mScInfo2 = new tdxScinfo2();
        mbV2JyWtView2XyFlag = true;
        // Leaves mWtTdxBjfs non-null, which InitView relies on when it writes the quoting-mode
        // text.
        ResetJyData();
    }

    /**
     * Reads the broker trade settings, then builds one of two layouts inside the RelativeLayout
     * returned by super.InitView. It builds either the quick strip, returning early, or the full
     * screen with an entry column, a quote panel and a guide area. Both paths end with
     * InitCtrlInfo, ResetJyData and a quote request for any code already set by setBundleData or
     * SetWtData.
     */
    @Override
    public View InitView(Handler handler, Context context) {
        JD_MARGIN_L = 0;
        JD_MARGIN_R = 0;
        // Every setting is read per broker id from GetCurJyQsID each time the view is built, and
        // defaults apply when a key is absent. For example, JYWTADDZXG defaults to 1, so order
        // replies call AddZxg unless it is configured otherwise.
        mTsfxOpen = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "TSFXOPEN", 0);
        mTstsXxfs = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "TSTSXXFS", 0);
        mKyViewID = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "AGWTJYVIEWKYID", 301);//可用资金显示
        mRqmcKyShow = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "RQMCKYSHOW", 0);  // 融券卖出是否显示可用资金
        mPtJySellKmQunry = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "PTJYSELLKMQUNRY", 0);// 普通交易卖出是否查询可卖数量
        mWtjyBtnOk = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "WTJYBTNOK", 0);
        mWtjyBtnOkPTDrWtHtml = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),"PTWTJYBTNOKDRWTHTML" , "jyhtml/works/stock/drwt.html");
        mWtjyBtnOkXYDrWtHtml = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),"XYWTJYBTNOKDRWTHTML" , "jyhtml/works/xy_query/drwt.html");
        mBjfsBtn = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "BJFSBTN", 0);//是否隐藏交易界面的报价方式按钮
        mSHGzbz = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSH", 0);//上海国债报单单位
        mSZGzbz = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSZ", 0);//深圳国债报单单位
        mSHGZBddw = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSHBDDW", 0);//上海国债交易单位
        mSZGZBddw = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSZBDDW", 0);//深圳国债交易单位
        mSHKmsl = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSHKMDW", 0);//上海国债可卖数量
        mSZKmsl = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSZKMDW", 0);//深圳国债可卖数量
        mGzHgFlag = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYGZHGFLAG", 0);//国债回购是否翻转
        mQueryIPO = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "QUERYIPO", 0);//能否进行IPO申购
        mIsOnlyAgjy = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "AGWT", 0);//仅A股交易可否进行港股委托
        mJywtAddZxg = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTADDZXG", 1);//买入是否增加到自选股
        mPtJyCheckUpSdx = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYSDX", 0);// 普通买是否接入SDX 0:不需要 1:需要
        mRzbuyJyCheckUpSdx = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "RZBUYJYSDX", 0);// 融资买是否接入SDX
        mRqsellJyCheckUpSdx = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "RQSELLJYSDX", 0);// 融券卖是否接入SDX
        mDbpbuyJyCheckUpSdx = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "DBPBUYJYSDX", 0);// 担保品买是否接入SDX
        mSdjyPtmrPageId = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),"SDPTMRPAGEID" , "Mobile.Stock.buy");
        mSdjyDbpmrPageId = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),"SDDBPMRPAGEID" , "Mobile.DBP.Credit.buy");
        mSdjyRzmrPageId = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),"SDRZMRPAGEID" , "Mobile.Credit.rzmr");
        mSdjyRqmcPageId = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),"SDRQMCPAGEID" , "Mobile.Credit.rqmc");
        mSellAddZxg = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "SELLADDZXG", 0);//卖出是否增加到自选股
        mDbpCheckRiskFlag = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "DBPMCCHECKRSIK", 0);//担保品买入&卖出 是否开启双录及风险问答
        mIsXyZkq = tdxAppFuncs.getInstance().GetQsCfgIntFrame("XYJYZKQ", 0);
        mBuyJjKmDw = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"BUYJJKMDW", 0 );

        // Only the two order view types set the side here; any other type keeps the value given by
        // setBundleData.
        if (mViewType == UIViewDef.UIVIEW_V2JY_JYWTBUY)//买入
            mbIsBuy = 0;
        else if (mViewType == UIViewDef.UIVIEW_V2JY_JYWTSELL)//卖出
            mbIsBuy = 1;

        int grayColor = Color.rgb(80, 80, 80);//灰色
        int iBackColor = tdxColorSetV2.getInstance().GetDefaultColor("BackColor");//默认背景颜色

        // Both layouts are added to this root; the controller cast below reads mV2JyViewCtroller
        // after the base view is built.
        RelativeLayout layout = (RelativeLayout) super.InitView(handler, context);
        if (mV2JyViewCtroller instanceof V2JyWtViewXyCtroller)//为V2JyWtViewCtroller
            mJyWtViewCtroller = (V2JyWtViewXyCtroller) mV2JyViewCtroller;

        mHandler = handler;
        // Text size for the full-layout rows: 80 percent of the normal size.
        float fZoomNum = (float) (tdxAppFuncs.getInstance().GetNormalSize() * 0.8);
        //总的布局
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setWeightSum(8);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        mJyScrollView = linearLayout;//假的mJyScrollView
        int iLayoutHeight = GetLayoutheight();//view的高度
        int iMarginB = (int) ((JD_MARGIN_B) * 0.75);//文本框与下方控件的距离
        double dHalfHeight = iLayoutHeight * 0.5;
        // Six rows and seven gaps share the top half of the view. Example: iLayoutHeight 1200,
        // JD_MARGIN_B 20 and JD_MARGIN_T 10 give iMarginB 15 and a half of 600. That yields (600 -
        // 105 - 10) / 6 = 80 pixels per row after truncation.
        int iItemHeight = (int) ((dHalfHeight - iMarginB * 7 - JD_MARGIN_T) / 6.0);
        int iItemWidth = (int) (tdxAppFuncs.getInstance().GetMarginLeft() * 0.8);

        //查询IPO信息 申购IPO不能在此委托
        if(mQueryIPO == 1 && mHostType == 0 && mbIsBuy == 0) {
            // The list exists before the request is sent, so "query_ipo" rows have somewhere to
            // go. Only ordinary buy screens take this path.
            mIpoGgList = new ArrayList<IpoGgInfo>();//请求申购
            mJyWtViewCtroller.ReqQueryIPO("", "");
        }

        //快速交易布局
        if (mQuickJwFlag) {
            // Quick-trade path. It builds two steppers, an info row and a close strip, then
            // returns without creating the code row, quoting-mode box or big button. Those fields
            // stay null in this mode, and the shared methods test mBtnOkBig, mEditGpdm and
            // mCommBjfs before use. Each stepper is half the screen minus side margins; a width of
            // 1080 with iItemWidth 40 gives 540 - 80 = 460 pixels.
            int iEditWidth = tdxAppFuncs.getInstance().GetWidth() / 2 - iItemWidth * 2;
            int iEditHeight = (int) (45 * tdxAppFuncs.getInstance().GetVRate());

            LinearLayout.LayoutParams EditLinearLayout = new LinearLayout.LayoutParams(iEditWidth, iEditHeight);
            EditLinearLayout.setMargins(iItemWidth, 0, iItemWidth, iMarginB);

            mEditWtJg = new tdxAdjustEdit(context, this, mHandler);
            mEditWtJg.setId(ID_EDITWTJG);
            mEditWtJg.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
            mEditWtJg.SetTdxType(3);
            mEditWtJg.setHint("价格");
            mEditWtJg.SetCurShowKeyBoardType(2);
            // The quick steppers keep the custom keyboard open, which is why tdxActivity and
            // tdxUnActivity skip hiding it in quick mode.
            mEditWtJg.ShowKeyBoard(true);
            mEditWtJg.SetAdjustType(2);
            mEditWtJg.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

            // Skin and Enter-key caption follow the order side. On credit screens, mbRzrqFlag
            // (still the bundle value at this point) switches the caption between the margin and
            // collateral wording. The quantity stepper below repeats the same choice.
            if (mbIsBuy == 0) {
                mEditWtJg.ResetUpPic("btn_quick_spin_up_buy", "btn_quick_spin_up_buy");
                mEditWtJg.ResetDownPic("btn_quick_spin_down_buy","btn_quick_spin_down_buy");
                mEditWtJg.ResetEditPic("adjusteditbox_quick_buy", "adjusteditbox_quick_buy");
                mEditWtJg.SetCurShowKeyBoardEnterChar("普通\n买入");//设置键盘回车显示

                if (mHostType == 1) {//信用
                    if (mbRzrqFlag)//融资
                        mEditWtJg.SetCurShowKeyBoardEnterChar("融资\n买入");//设置键盘回车显示
                    else//担保品
                        mEditWtJg.SetCurShowKeyBoardEnterChar("担保品\n买入");//设置键盘回车显示
                }

            } else {
                mEditWtJg.ResetUpPic("btn_quick_spin_up_sell", "btn_quick_spin_up_sell");
                mEditWtJg.ResetDownPic("btn_quick_spin_down_sell","btn_quick_spin_down_sell");
                mEditWtJg.ResetEditPic("adjusteditbox_quick_sell", "adjusteditbox_quick_sell");
                mEditWtJg.SetCurShowKeyBoardEnterChar("普通\n卖出");//设置键盘回车显示

                if (mHostType == 1) {//信用
                    if (mbRzrqFlag)//融券
                        mEditWtJg.SetCurShowKeyBoardEnterChar("融券\n卖出");//设置键盘回车显示
                    else//担保品
                        mEditWtJg.SetCurShowKeyBoardEnterChar("担保品\n卖出");//设置键盘回车显示
                }
            }
            mEditWtJg.SetEditTextColor(Color.rgb(100, 100, 100));
            mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));

            mEditWtJg.GetLayoutView().setBackgroundColor(iBackColor);//设置背景颜色

            // Quantity stepper carrying id V2JYVIEW_EDITWTSL, which onNotify uses to recognise
            // quantity changes.
            mEditAWtSl = new tdxAdjustEdit(context, this, mHandler);
            mEditAWtSl.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
            mEditAWtSl.SetTdxType(3);
            mEditAWtSl.SetAdjustType(1);//默认模式
            mEditAWtSl.SetCurShowKeyBoardType(3);
            mEditAWtSl.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            mEditAWtSl.setHint("数量");
            mEditAWtSl.setId(V2JYVIEW_EDITWTSL);

            if (mbIsBuy == 0) {
                mEditAWtSl.ResetUpPic("btn_quick_spin_up_buy","btn_quick_spin_up_buy");
                mEditAWtSl.ResetDownPic("btn_quick_spin_down_buy","btn_quick_spin_down_buy");
                mEditAWtSl.ResetEditPic("adjusteditbox_quick_buy", "adjusteditbox_quick_buy");
                mEditAWtSl.SetCurShowKeyBoardEnterChar("普通\n买入");//设置键盘回车显示

                if (mHostType == 1) {//信用
                    if (mbRzrqFlag)//融资
                        mEditAWtSl.SetCurShowKeyBoardEnterChar("融资\n买入");//设置键盘回车显示
                    else//担保品
                        mEditAWtSl.SetCurShowKeyBoardEnterChar("担保品\n买入");//设置键盘回车显示
                }
            } else {
                mEditAWtSl.ResetUpPic("btn_quick_spin_up_sell", "btn_quick_spin_up_sell");
                mEditAWtSl.ResetDownPic("btn_quick_spin_down_sell", "btn_quick_spin_down_sell");
                mEditAWtSl.ResetEditPic("adjusteditbox_quick_sell", "adjusteditbox_quick_sell");
                mEditAWtSl.SetCurShowKeyBoardEnterChar("普通\n卖出");//设置键盘回车显示

                if (mHostType == 1) {//信用
                    if (mbRzrqFlag)//融券
                        mEditAWtSl.SetCurShowKeyBoardEnterChar("融券\n卖出");//设置键盘回车显示
                    else//担保品
                        mEditAWtSl.SetCurShowKeyBoardEnterChar("担保品\n卖出");//设置键盘回车显示
                }
            }

            mEditAWtSl.SetEditTextColor(Color.rgb(100, 100, 100));
            mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));

            mEditAWtSl.GetLayoutView().setBackgroundColor(iBackColor);//设置背景颜色

            int iSlWidth = (int) (8 * tdxAppFuncs.getInstance().GetVRate());
            int iSellKyWidth = (int) (tdxAppFuncs.getInstance().GetVRate() * 20);
            // Strip height is the stepper row plus its bottom padding, plus the info row and the
            // close strip. These match the three children added below.
            int iQuikeJyHeight = iEditHeight * 2 + iSlWidth + iSellKyWidth;
            LinearLayout QuikeJyLayout = new LinearLayout(context);
            QuikeJyLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams QuikeJyLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, iQuikeJyHeight);
            QuikeJyLp.gravity = Gravity.BOTTOM;
            QuikeJyLayout.setLayoutParams(QuikeJyLp);

            LinearLayout EditOrSlLayout = new LinearLayout(context);
            EditOrSlLayout.setPadding(0, 0, 0, iSlWidth);
            EditOrSlLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("BackColor"));
            EditOrSlLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams EditOrSlLayoutLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, iEditHeight + iSlWidth);
            EditOrSlLayout.setLayoutParams(EditOrSlLayoutLp);
            EditOrSlLayout.addView(mEditWtJg.GetLayoutView(), EditLinearLayout);
            EditOrSlLayout.addView(mEditAWtSl.GetLayoutView(), EditLinearLayout);

            LinearLayout sellKmLayout = new LinearLayout(context);
            sellKmLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("BackColor"));
            sellKmLayout.setPadding(0, 0, 0, 0);
            sellKmLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams sellKmLayoutLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    iEditHeight);
            sellKmLayoutLp.gravity = Gravity.CENTER_VERTICAL;
            sellKmLayout.setLayoutParams(sellKmLayoutLp);

            LinearLayout.LayoutParams kyLp = new LinearLayout.LayoutParams(
                    iEditWidth, iEditHeight);
            kyLp.setMargins(iItemWidth, 0, iItemWidth, 0);

            //公告信息和可买可卖
            mJyWtGgInfo2 = new tdxJywtGgInfo2(context, this, mQuickJwFlag);

            // The info widget is created in quick mode (third argument true) and shares this row
            // with the available-quantity area.
            sellKmLayout.addView(mJyWtGgInfo2.GetShowView(), kyLp);

            LinearLayout.LayoutParams kyAreaLp = new LinearLayout.LayoutParams(
                    tdxAppFuncs.getInstance().GetWidth() / 2, LinearLayout.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams kyTxtLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams kyLabelLp = new LinearLayout.LayoutParams((int) (40 * tdxAppFuncs.getInstance().GetHRate()),
                    LinearLayout.LayoutParams.MATCH_PARENT);// 可用 width

            mLabelKy = new tdxZdyTextView(context);
            mLabelKy.setTextColor(grayColor);
            mLabelKy.setText("可用");
            mLabelKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
            mLabelKy.setLayoutParams(kyLabelLp);
            mLabelKy.setPadding(0, 0, 0, 0);

            LinearLayout.LayoutParams tdxZdyTextViewLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            tdxZdyTextViewLp.topMargin = (int) (tdxAppFuncs.getInstance().GetVRate() * 3);
            tdxZdyTextViewLp.bottomMargin = (int) (tdxAppFuncs.getInstance().GetVRate() * 2);

            mTxtKy = new tdxZdyTextView(context);
            mTxtKy.setTextAlign(4352);
            mTxtKy.setLayoutParams(tdxZdyTextViewLp);
            mTxtKy.setText("");
            if(mbIsBuy == 0){
                mTxtKy.SetCommBoxBkg("quick_buykyzj_buy","quick_buykyzj_buy");
            }else{
                mTxtKy.SetCommBoxBkg("quick_buykyzj_sell","quick_buykyzj_sell");
            }
            mTxtKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
            mTxtKy.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("TxtColor"));

            LinearLayout kyAreaLayout = new LinearLayout(context);
            kyAreaLayout.setLayoutParams(kyAreaLp);
            kyAreaLayout.addView(mTxtKy);

            // Available-quantity label. InitCtrlInfo relabels it for sells, and "sccx_102"
            // relabels it for repo codes.
            mLabelKm = new tdxZdyTextView(context);
            mLabelKm.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("SubTxtColor"));
            mLabelKm.setText("可买");
            mLabelKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
            mLabelKm.setLayoutParams(kyLabelLp);
            mLabelKm.setPadding(0, 0, 0, 0);

            mTxtKm = new tdxZdyTextView(context);
            mTxtKm.setLayoutParams(kyTxtLp);
            mTxtKm.setTextAlign(257);
            mTxtKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
            mTxtKm.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("TxtColor"));
            mTxtKm.setText("");
            mTxtKm.setPadding(0, 0, 0, 0);

            LinearLayout kmAreaLayout = new LinearLayout(context);
            kmAreaLayout.setLayoutParams(kyAreaLp);
            kmAreaLayout.addView(mLabelKm);
            kmAreaLayout.addView(mTxtKm);

            LinearLayout kyAndKmLayout = new LinearLayout(context);
            kyAndKmLayout.setOrientation(LinearLayout.HORIZONTAL);
            kyAndKmLayout.addView(kmAreaLayout);

            sellKmLayout.addView(kyAndKmLayout,kyLp);

            //添加一个关闭的按钮
            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            // Close control. It calls mtdxQuickExitListener and sends a "QuickWtClose" message to
            // the OEM listener, the same pair of calls made after an order reply and by dialog
            // 15's second button.
            relativeLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("quick_jy_dismiss"));
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mtdxQuickExitListener != null)//退出快速交易
                        mtdxQuickExitListener.onQuickExit();

                    if (mOemListener != null) {
                        tdxCallBackMsg msg = new tdxCallBackMsg("QuickWtClose");
                        mOemListener.onOemNotify(msg.GetMsgObj());
                    }
                }
            });
            relativeLayout.setGravity(Gravity.RIGHT);
            RelativeLayout.LayoutParams relativeLayoutLp = new RelativeLayout.LayoutParams((int) (45 * tdxAppFuncs.getInstance().GetHRate()),
                    (int) (20 * tdxAppFuncs.getInstance().GetVRate()));
            relativeLayoutLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            relativeLayoutLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            relativeLayoutLp.rightMargin = (int) (10 * tdxAppFuncs.getInstance().GetHRate());
            RelativeLayout closeView = new RelativeLayout(context);
            closeView.setPadding(0, 0, 0, 0);
            closeView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) (20 * tdxAppFuncs.getInstance().GetVRate())));
            closeView.addView(relativeLayout, relativeLayoutLp);
            // Children stack from top to bottom: close strip, info and quantity row, then the two
            // steppers.
            QuikeJyLayout.addView(closeView);

            QuikeJyLayout.addView(sellKmLayout);
            QuikeJyLayout.addView(EditOrSlLayout);
            QuikeJyLayout.setBackgroundColor(Color.TRANSPARENT);//设置透明背景色
            layout.setBackgroundColor(Color.TRANSPARENT);//设置透明背景色
            layout.addView(QuikeJyLayout);

            // InitCtrlInfo sets the hints before ResetJyData fills the price. The quote request
            // then follows the known-market or lookup split used throughout the class.
            InitCtrlInfo();
            ResetJyData();
            if (mJyWtViewCtroller != null && mstrZqdm!=null && mstrZqdm.length()>0){//请求价格数据
                if(mSetCode >= 0){
                    mJyWtViewCtroller.ReqGghq102(mstrZqdm, ""+ mSetCode);
                }
                else{
                    mJyWtViewCtroller.QueryHqGpdm(mstrZqdm);
                    // Message 1 re-requests the quote without a market after 3 seconds. It fires
                    // unless a "sccx_102" reply, a lookup result or a failure callback removes it
                    // first.
                    mQueryHqGpdmHandler.sendEmptyMessageDelayed(1, 3000);
                }
            }
            return layout;
        }

        //公共控件按钮
        LinearLayout CommLayout = new LinearLayout(context);
        // Row below the code row; in the full layout it holds only the quoting-mode box.
        CommLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp_Btn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                iItemHeight);
        lp_Btn.setMargins((int)(1.5 * tdxAppFuncs.getInstance().GetHRate()), 0, 0, 0);
        LinearLayout.LayoutParams lp_gdinfoLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                iItemHeight);
        lp_gdinfoLayout.setMargins(iItemWidth, 0, iItemWidth, iMarginB);

        //股票代码选择
        {
            // Code row, with the code on the left and the name on the right at weight 1 each.
            // Tapping anywhere calls ShowViewDialog with the side and mQzQrFlag.
            LinearLayout zvLayout = new LinearLayout(mContext);
            LinearLayout.LayoutParams zvParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    iItemHeight);
            zvParms.setMargins(iItemWidth, 0, iItemWidth, iMarginB);
            zvLayout.setOrientation(LinearLayout.HORIZONTAL);
            zvLayout.setLayoutParams(zvParms);

            LinearLayout.LayoutParams dmParams = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT, 1);
            mEditGpdm = new tdxZdyTextView(mContext);
            mEditGpdm.SetPadding((int) (15 * tdxAppFuncs.getInstance().GetHRate()), 0);
            mEditGpdm.setText(mstrZqdm);
            mEditGpdm.setTextAlign(257);
            mEditGpdm.setId(ID_EDITWTDM);
            mEditGpdm.SetCommboxFlag(true);
            mEditGpdm.setTextSize(fZoomNum);
            mEditGpdm.setHint(TOAST_GPDM);
            mEditGpdm.setHintTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("SubTxtColor"));
            mEditGpdm.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("CodeColor"));
            zvLayout.addView(mEditGpdm, dmParams);

            mTextGpmc = new tdxZdyTextView(mContext);
            mTextGpmc.SetPadding((int) (15 * tdxAppFuncs.getInstance().GetHRate()), 0);
            // Starts out showing the code text. "sccx_102" replaces it with the name, and
            // CleanCtrl or CleanViewData empties it.
            mTextGpmc.setText(mstrZqdm);
            mTextGpmc.setTextAlign(272);
            mTextGpmc.setTextSize(fZoomNum);
            mTextGpmc.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("NameColor"));
            zvLayout.addView(mTextGpmc, dmParams);

            //点击事件
            zvLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   ShowViewDialog(mbIsBuy,mQzQrFlag);
                }
            });

            //设置背景图片
            zvLayout.setBackgroundColor(iBackColor);
            if (mbIsBuy == 0)
                zvLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox_buy"));
            else
                zvLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox_sell"));

            linearLayout.addView(zvLayout, zvParms);
            linearLayout.addView(CommLayout, lp_gdinfoLayout);
        }

        //////////////////////////////////////////////////////////////////////////////////////
        //报价方式选择
        tdxLabel jyTypeLable = new tdxLabel(context, this);
        jyTypeLable.SetLabelText("报价方式:");
        jyTypeLable.setLabelWidth(0);//隐藏Lable
        jyTypeLable.SetLabelStyle(1, "下单", -1, -1, -1);

        mCommBjfs = new tdxZdyTextView(context);
        mCommBjfs.setId(2);
        mCommBjfs.setTextSize(fZoomNum);
        mCommBjfs.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("QuotationsColor"));
        // mWtTdxBjfs is non-null here because the constructor already ran ResetJyData.
        mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
        if (mbIsBuy == 0)
            mCommBjfs.SetCommBoxBkg("commbox_buy", "commbox_buy");
        else
            mCommBjfs.SetCommBoxBkg("commbox_sell", "commbox_sell");

        // A tap forwards to the controller's onViewClick. On TM_RQMC screens this happens only
        // when BJFSBTN is 0; otherwise the box is display-only.
        if(!mQzQrFlag.equals("TM_RQMC"))//不是融券卖出
        {
            mCommBjfs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mJyWtViewCtroller != null)
                        mJyWtViewCtroller.onViewClick(view);
                }
            });
        }
        else {//融券卖出
            if(mBjfsBtn == 0 ){//显示报价方式按钮
                mCommBjfs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mJyWtViewCtroller != null)
                            mJyWtViewCtroller.onViewClick(view);
                    }
                });
            }
        }
        mCommBjfs.setTextAlign(4352);
        CommLayout.addView(mCommBjfs, lp_Btn);

        CommLayout.setBackgroundColor(iBackColor);

        int padd = 0 * tdxAppFuncs.getInstance().GetLabelWidth();
        mLabelWtjg = new tdxLabel(context, this);
        mLabelWtjg.setLabelWidth(padd);

        //设置一个获取焦点的布局
        LinearLayout focusLayout = new LinearLayout(mContext);
        // Zero-size view that can take focus in touch mode, giving the column a focus target other
        // than the two edits.
        LinearLayout.LayoutParams focusParm = new LinearLayout.LayoutParams(0, 0);
        focusLayout.setLayoutParams(focusParm);
        focusLayout.setFocusable(true);
        focusLayout.setFocusableInTouchMode(true);
        linearLayout.addView(focusLayout);

        //////////////////////////////////////////////////////////////////////////////////////
        //委托交易的价格
        mEditWtJg = new tdxAdjustEdit(context, this, mHandler, 5, iItemHeight, false);
        mEditWtJg.setId(ID_EDITWTJG);
        mEditWtJg.setTextSize(fZoomNum);
        mEditWtJg.SetAdjustType(2);
        mEditWtJg.SetTdxType(5);
        mEditWtJg.SetCurShowKeyBoardType(4);
        // mWtslPopupWindow from the base class turns on message mode for both edits.
        // changeWtslPopupWindow later uses the quantity edit's error text to show price times
        // quantity.
        if(mWtslPopupWindow >= 1)
            mEditWtJg.setTextMessageFlag(true);
        mEditWtJg.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
        mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));

        mEditWtJg.SetAdjustEditTextDelayed(true);
        // Only TM_RQMC screens enable SetCheckButtonChangeData on the price stepper.
        if(mQzQrFlag.equals("TM_RQMC")){//融券卖出
            mEditWtJg.SetCheckButtonChangeData(true);
        }

        mEditWtJg.GetLayoutView().setBackgroundColor(iBackColor);//设置背景颜色

        if (mbIsBuy == 0) {
            mEditWtJg.ResetUpPic("btn_spin_up_buy", "btn_spin_up_buy_p");
            mEditWtJg.ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");
            mEditWtJg.ResetEditPic("adjusteditbox_buy", "adjusteditbox_buy");
        } else {
            mEditWtJg.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
            mEditWtJg.ResetDownPic("btn_spin_down_sell","btn_spin_down_sell_p");
            mEditWtJg.ResetEditPic("adjusteditbox_sell", "adjusteditbox_sell");
        }
        linearLayout.addView(mEditWtJg.GetLayoutView(), lp_gdinfoLayout);

        //////////////////////////////////////////////////////////////////////////////////////
        //公告信息
        mJyWtGgInfo2 = new tdxJywtGgInfo2(context, this, mQuickJwFlag);
        // The info strip is two thirds of the screen wide and half a row high.
        int iHalfItemHeight = iItemHeight / 2;
        LinearLayout.LayoutParams tyfsLp = new LinearLayout.LayoutParams(
                tdxAppFuncs.getInstance().GetWidth() * 2 / 3, iHalfItemHeight);
        tyfsLp.setMargins(iItemWidth, 0, iItemWidth, iMarginB);
        linearLayout.addView(mJyWtGgInfo2.GetShowView(), tyfsLp);

        tdxLabel mLabelSl = new tdxLabel(context,this);
        mLabelSl.setLabelWidth(padd);

        // SetTdxLen(10) below caps the quantity text length. onNotify also clears quantities that
        // parse to Integer.MAX_VALUE or more.
        mEditAWtSl = new tdxAdjustEdit(context, this, mHandler, 5, iItemHeight, false);
        mEditAWtSl.setTextSize(fZoomNum);
        mEditAWtSl.SetTdxType(3);
        mEditAWtSl.SetAdjustType(1);
        ((tdxEditText) mEditAWtSl.GetEditText()).SetTdxLen(10);
        mEditAWtSl.SetCurShowKeyBoardType(5);
        mEditAWtSl.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
        if(mWtslPopupWindow >= 1)
        {
            mEditAWtSl.SetShowErrorPadding((int) (20 * tdxAppFuncs.getInstance().GetHRate()),
                    (int) (5 * tdxAppFuncs.getInstance().GetVRate()),
                    (int) (15 * tdxAppFuncs.getInstance().GetVRate()));
            mEditAWtSl.setTextMessageFlag(true);
            mEditAWtSl.SetErrorBackgroundAbove(tdxAppFuncs.getInstance().GetResDrawable("jy_sl_popup"));
            mEditAWtSl.SetErrorBackground(tdxAppFuncs.getInstance().GetResDrawable("jy_sl_popup"));
            mEditAWtSl.SetFocusShowErrorFlag(true);
        }
        mEditAWtSl.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        mEditAWtSl.setId(V2JYVIEW_EDITWTSL);
        mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));

        mEditAWtSl.GetLayoutView().setBackgroundColor(iBackColor);//设置背景颜色

        if (mbIsBuy == 0) {
            mEditAWtSl.ResetUpPic("btn_spin_up_buy", "btn_spin_up_buy_p");
            mEditAWtSl.ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");
            mEditAWtSl.ResetEditPic("adjusteditbox_buy", "adjusteditbox_buy");
        } else {
            mEditAWtSl.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
            mEditAWtSl.ResetDownPic("btn_spin_down_sell", "btn_spin_down_sell_p");
            mEditAWtSl.ResetEditPic("adjusteditbox_sell", "adjusteditbox_sell");
        }
        // A web quantity is used only when it parses to 1 or more, so "0" or unparsable text
        // leaves the edit empty.
        if(!TextUtils.isEmpty(mWebToNum)) {
            if (tdxTransfersDataTypeUtil.GetParseFloat(mWebToNum) >= 1)
                mEditAWtSl.setText(mWebToNum);
        }
        linearLayout.addView(mEditAWtSl.GetLayoutView(), lp_gdinfoLayout);

        //////////////////////////////////////////////////////////////////////////////////////
        //未加入界面的按钮布局
        {
            RelativeLayout relativeLayout = new RelativeLayout(context);

            tdxButton mEditOkButton = new tdxButton(context);
            mEditOkButton.SetResName("btn_commbox", "btn_commbox");
            mEditOkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            int ivWidth = (int)(tdxAppFuncs.getInstance().GetHRate() * 60);
            int CutWidth = (int) (tdxAppFuncs.getInstance().GetWidth() - tdxAppFuncs.getInstance().GetHRate() * 90) / 2;

            RelativeLayout.LayoutParams btnParms = new RelativeLayout.LayoutParams(
                    CutWidth, iItemHeight
            );

            RelativeLayout.LayoutParams btnDispParms = new RelativeLayout.LayoutParams(
                    tdxAppFuncs.getInstance().GetWidth() - CutWidth - ivWidth - tdxAppFuncs.getInstance().GetMarginLeft() * 2, iItemHeight
            );

            RelativeLayout.LayoutParams mEditOkParm = new RelativeLayout.LayoutParams(ivWidth, iItemHeight);

            relativeLayout.addView(mEditOkButton, mEditOkParm);

            relativeLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("editbox_shwtsl"));
        }

        //////////////////////////////////////////////////////////////////////////////////////
        //委托按钮
        LinearLayout.LayoutParams BtnLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, iItemHeight);
        BtnLp.setMargins(iItemWidth, 0, iItemWidth, 0);

        // Big order button. Its click checks, in order: code present, not locked, product allowed,
        // not an IPO code, and for ordinary repo codes the day-count dialog. Only then does
        // ClickEnter(true, true) build and show the confirmation.
        mBtnOkBig = new tdxButton(mContext);
        mBtnOkBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mstrZqdm == null || mstrZqdm.isEmpty()) {
                    tdxMessageBox("请挑选股票后再进行交易操作.");
                    return;
                }
                if (!mbLockJy) {
                    // Refuses when mScInfo2 has a unit text and an mGzbz of 0 or more while AGWT
                    // is 0. Codes whose mGzbz is -1 pass.
                    if(mScInfo2!= null && mScInfo2.mstrJldw != null && mScInfo2.mGzbz >= 0 && mIsOnlyAgjy == 0){
                        tdxMessageBox("不支持该品种的委托");
                        return;
                    }
                    // Looks for an entry with the code typed in the code row and the same account
                    // class. For example, a listed code with szZhlb 1 blocks the order only when
                    // mScInfo2.mZhlb is also 1.
                    if (mHostType == 0 && mbIsBuy == 0 && mQueryIPO == 1 && mIpoGgList != null && mScInfo2 != null)
                    {//申购IPO需要在申购IPO菜单中申购
                        String ggdm = mEditGpdm.getText().toString().trim();
                        boolean bIpoGg = false;
                        for (int i = 0; i < mIpoGgList.size(); i++) {
                            IpoGgInfo ipoinfo = mIpoGgList.get(i);
                            if (ipoinfo == null)
                                continue;
                            if (ipoinfo.szZqdm.equals(ggdm) && mScInfo2.mZhlb == ipoinfo.szZhlb) {
                                bIpoGg = true;
                                break;
                            }
                        }
                        if (bIpoGg) {
                            tdxMessageBox("新股请通过 '新股申购' 菜单进行操作");
                            return;
                        }
                    }

                    // Ordinary repo codes (mGzbz 3) with a positive day count from "zqxx_1124"
                    // show dialog 17 first. Its first button calls ClickEnter(true, true) from
                    // onNotify, so the confirmation follows the notice.
                    if (mHostType == 0 && mScInfo2.mGzbz == 3) {
                        if (tdxTransfersDataTypeUtil.GetParseInt(mszGzzktsToast) > 0) {
                            tdxMessageBox(DIALOG_TYPE_WTJY_HGZKTS_TOAST, "提示", "实际占款天数为:" + mszGzzktsToast + "天,请按照实际年化利率报价.", "确定", "取消");
                        } else {
                            ClickEnter(true, true);
                        }
                    } else {
                        ClickEnter(true, true);
                    }

                } else {
                    ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
                }

            }
        });

        mBtnOkBig.setTextColor(Color.WHITE);
        mBtnOkBig.SetFakeBoldText(true);
        mBtnOkBig.setTextSize((float) (tdxAppFuncs.getInstance().GetNormalSize() * 0.8));

        if (mbIsBuy == 1)
            mBtnOkBig.SetResName("textbutton_p", "textbutton_p");
        else
            mBtnOkBig.SetResName("textbutton", "textbutton");

        //加入标签
        LinearLayout.LayoutParams btnTitleLp = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() * 2 / 3 / 2,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The funds and available-quantity halves are each one third of the screen wide (two
        // thirds halved); their labels are 40 units wide.
        LinearLayout.LayoutParams LabelLp = new LinearLayout.LayoutParams((int) (40 * tdxAppFuncs.getInstance().GetHRate()),
                LinearLayout.LayoutParams.MATCH_PARENT);// 可用 width

        mLabelKy = new tdxZdyTextView(context);
        mLabelKy.setTextColor(grayColor);
        mLabelKy.setText("可用");
        mLabelKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
        mLabelKy.setLayoutParams(LabelLp);
        mLabelKy.setPadding(0, 0, 0, 0);

        LinearLayout.LayoutParams tdxZdyTextViewLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mTxtKy = new tdxZdyTextView(context);
        mTxtKy.setLayoutParams(tdxZdyTextViewLp);
        mTxtKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
        mTxtKy.setTextColor(Color.rgb(64, 118, 184));
        mTxtKy.setPadding(0, 0, 0, 0);

        LinearLayout KyLayout = new LinearLayout(context);
        KyLayout.setLayoutParams(btnTitleLp);
        KyLayout.addView(mLabelKy);
        KyLayout.addView(mTxtKy);

        mLabelKm = new tdxZdyTextView(context);
        mLabelKm.setTextColor(grayColor);
        mLabelKm.setText("可买");
        mLabelKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
        mLabelKm.setLayoutParams(LabelLp);
        mLabelKm.setPadding(0, 0, 0, 0);

        mTxtKm = new tdxZdyTextView(context);
        mTxtKm.setLayoutParams(tdxZdyTextViewLp);
        mTxtKm.setTextColor(Color.rgb(64, 118, 184));
        mTxtKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
        mTxtKm.setPadding(0, 0, 0, 0);
        mTxtKm.SetCommboxFlag(true);
        // Tapping the available quantity copies mKmsl into the quantity edit as it is, with no
        // unit conversion.
        mTxtKm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditAWtSl != null)
                    mEditAWtSl.setText(mKmsl);//设置可用数量
            }
        });

        LinearLayout KmLayout = new LinearLayout(context);
        KmLayout.setLayoutParams(btnTitleLp);
        KmLayout.addView(mLabelKm);
        KmLayout.addView(mTxtKm);

        //可买可用的布局
        LinearLayout.LayoutParams KkLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                iHalfItemHeight);
        KkLp.setMargins(0, 0, 0, (int) (JD_MARGIN_B * 0.4));

        LinearLayout KkLayout = new LinearLayout(context);
        KkLayout.setOrientation(LinearLayout.HORIZONTAL);
        KkLayout.setLayoutParams(KkLp);
        KkLayout.addView(KmLayout);

        // Buy screens show the funds half, except margin buys (TM_RZMR, TM_ZXRZMR) when XYWTKYZJ
        // is non-zero. Sell screens show it only for TM_RQMC with RQMCKYSHOW set to 1.
        if (mbIsBuy == 0) {
            if (mQzQrFlag.equals("TM_RZMR") || mQzQrFlag.equals("TM_ZXRZMR")) {
                if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "XYWTKYZJ", 0) == 0)//默认隐藏 1显示
                    KkLayout.addView(KyLayout);
            }else {
                KkLayout.addView(KyLayout);
            }
        }else {
            if (mRqmcKyShow == 1 && mQzQrFlag.equals("TM_RQMC")) {
                KkLayout.addView(KyLayout);
            }
        }

        linearLayout.addView(KkLayout);
        //如果是信用的才开启
        if (mHostType == 1) {
            // Credit screens replace mbRzrqFlag with the controller's rzrq choice for mInitFunNo,
            // then rerun ResetJyData so mTdxMmbz matches. This needs the controller cast above to
            // have succeeded.
            if (mbIsBuy == 0)//买入
            {
                mWtTdxRzrq = mJyWtViewCtroller.GetCurBuyTdxRzrq(mInitFunNo);
                mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;
            } else//卖出
            {
                mWtTdxRzrq = mJyWtViewCtroller.GetCurSellTdxRzrq(mInitFunNo);
                mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;
            }
            ResetJyData();
        }

        // 加入行权质押
        if (mIsXyZkq == 1 && mQzQrFlag != null && (mQzQrFlag.equals("TM_RQMC") || mQzQrFlag.equals("TM_RZMR"))){
            // Pledge box for TM_RQMC and TM_RZMR screens when XYJYZKQ is 1. It shares the row with
            // the big button in a 2:1 weight split; without it the button gets its own row.
            LinearLayout zhyzLayout = new LinearLayout(context);
            zhyzLayout.setOrientation(LinearLayout.HORIZONTAL);
            zhyzLayout.setBackgroundColor(iBackColor);

            mCommZkq = new tdxZdyTextView(context);
            mCommZkq.setId(4);
            mCommZkq.setTextSize((float)(tdxAppFuncs.getInstance().GetNormalSize() * 0.58));
            mCommZkq.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("QuotationsColor"));
            mCommZkq.SetBold(true);

            if(mJyWtViewCtroller != null)
                mCurXyZkqInfo = mJyWtViewCtroller.GetDefaultZkq();

            if(mCurXyZkqInfo != null)
                mCommZkq.setText(mCurXyZkqInfo.mstZkqParam);
            else
                mCommZkq.setText("");
            if (mbIsBuy == 0)//买入 融资买入
                mCommZkq.SetCommBoxBkg("jy_zkq_rzmr", "jy_zkq_rzmr");
            else //卖出 融券卖出
                mCommZkq.SetCommBoxBkg("jy_zkq_rqmc", "jy_zkq_rqmc");

            // Without a default entry the box stays blank and gets no click listener.
            if(mCurXyZkqInfo != null)
            {
                mCommZkq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mJyWtViewCtroller != null)
                            mJyWtViewCtroller.onViewClick(view);
                    }
                });
            }
            mCommZkq.setTextAlign(4352);
            mCommZkq.SetPadding(0,0,0,0);

            LinearLayout.LayoutParams zhyzLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    iItemHeight, 2);
            zhyzLp.setMargins(0,0,(int)(2 * tdxAppFuncs.getInstance().GetHRate()),0);
            zhyzLayout.addView(mCommZkq,zhyzLp);

            LinearLayout.LayoutParams oklp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    iItemHeight, 1);
            oklp.setMargins((int)(2 * tdxAppFuncs.getInstance().GetHRate()),0,0,0);
            zhyzLayout.addView(mBtnOkBig,oklp);

            linearLayout.addView(zhyzLayout, lp_gdinfoLayout);
        }
        else{
            linearLayout.addView(mBtnOkBig, BtnLp);
        }

        // The entry column takes two thirds of the width, and InitXxpkView's panel fills the rest
        // of the top half.
        LinearLayout.LayoutParams jyLp = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() * 2 / 3,
                LinearLayout.LayoutParams.MATCH_PARENT);
        jyLp.setMargins(JD_MARGIN_L, JD_MARGIN_T, JD_MARGIN_R, 0);
        linearLayout.setLayoutParams(jyLp);

        //整体布局 上部为委托和盘口 下部为指示内容
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        LinearLayout topLayout = new LinearLayout(context);
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        topLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) dHalfHeight));
        topLayout.addView(linearLayout);
        LinearLayout.LayoutParams xxpkLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        xxpkLp.rightMargin = (int) (10 * tdxAppFuncs.getInstance().GetHRate());
        topLayout.addView(InitXxpkView(), xxpkLp);
        mainLayout.addView(topLayout);

        RelativeLayout guideLayout = new RelativeLayout(context);
        guideLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // setFuncAndName receives the side, function number and flag before InitGuideView builds
        // the lower area. A null guide view leaves that area empty.
        setFuncAndName(mbIsBuy, mInitFunNo, mQzQrFlag);
        View guideView = InitGuideView(mQzQrFlag);
        if (guideView != null) {
            guideLayout.addView(guideView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        mainLayout.addView(guideLayout);

        // removeAllViews drops what super.InitView placed in the root, leaving mainLayout as its
        // only child.
        layout.removeAllViews();
        layout.addView(mainLayout);
        layout.removeView(mLayoutBottom);

        InitCtrlInfo();
        ResetJyData();

        mLayout = layout;
        if (mJyWtViewCtroller != null && mstrZqdm!=null && mstrZqdm.length()>0){//请求价格数据
            if(mSetCode >= 0){
                mJyWtViewCtroller.ReqGghq102(mstrZqdm, ""+ mSetCode);
            }
            else{
                mJyWtViewCtroller.QueryHqGpdm(mstrZqdm);
                mQueryHqGpdmHandler.sendEmptyMessageDelayed(1, 3000);
            }
        }

        return layout;
    }

    /**
     * Handles notifications from the shared components: dialog button results, price backfill,
     * edit changes, code input and the fraction buttons. Cases that break fall through to
     * super.onNotify. The early "return 0" paths, for an empty edit value or a bad code length,
     * skip it.
     */
    @Override
    public int onNotify(int iNotifyType, tdxParam param, long lParam) {
        switch (iNotifyType) {
            // param 0 carries the dialog type and param 1 the pressed button number.
            // Integer.valueOf throws on non-numeric text.
            case 1342177283://对话框按钮回调
                if (param != null) {
                    int iDialogType = Integer.valueOf(param.getParamByNo(0));
                    int iBtnNo = Integer.valueOf(param.getParamByNo(1));
                    if (iBtnNo == 1) {
                        switch (iDialogType) {
                            // Dialog 8194: button 1 submits through OnWtjy, and button 2 (further
                            // down) releases mbLockJy.
                            case 8194:
                                OnWtjy();
                                break;
                            case DIALOG_TYPE_WTJY_TSFXTOAST:
                                break;
                            // The risk notice has already been shown, so ClickEnter runs with
                            // bTsfx false. That skips the risk block and goes straight to the
                            // confirmation instead of raising this dialog again.
                            case DIALOG_TYPE_WTJY_FXTS:
                                ClickEnter(true, false);
                                break;
                            // Same for quick trade: onQuickWtjyOK(false) skips the risk checks
                            // that produced this dialog.
                            case DIALOG_TYPE_WTJY_QUCIK_FXTS:
                                onQuickWtjyOK(false);
                                break;
                            // Opens the order-query web page chosen by host type with message
                            // 1342177281 and arg1 UIVIEW_VIEW_JYWEBVIEW, the same message shape
                            // used for the agreement page below. With mWtjyCleanData set to 1, it
                            // also clears the inputs.
                            case DIALOG_TYPE_WTJY_BTN_OK: { //跳转委托查询界面
                                Bundle bundle = new Bundle();
                                bundle.putString("webpage", mHostType == 1 ? mWtjyBtnOkXYDrWtHtml : mWtjyBtnOkPTDrWtHtml);
                                bundle.putString("name", "委托查询");

                                Message message = new Message();
                                message.what = 1342177281;
                                message.arg1 = UIViewDef.UIVIEW_VIEW_JYWEBVIEW;
                                message.arg2 = 2;
                                message.setData(bundle);
                                mHandler.sendMessage(message);

                                if (mWtjyCleanData == 1) //清除输入数据
                                {
                                    CleanViewData();
                                }
                            }
                            break;
                            case DIALOG_TYPE_WTJY_HGZKTS_TOAST://逆回购占款提示
                                ClickEnter(true, true);
                                break;
                            // Button 1 on the collateral-sell risk dialog sends the order again
                            // with type 2. OnWtjy marks that type by writing 0 under key "1223".
                            case DIALOG_TYPE_WTJY_BTN_DBPMC_CHECKRISK://委托放弃
                                OnWtjy(2, null);
                                break;
                            default:
                                break;
                        }
                    } else if (iBtnNo == 2) {
                        switch (iDialogType) {
                            // Button 2 on the signing dialog sets the agreement page with
                            // SetWebPage and opens it through the same web-view message.
                            case DIALOG_TYPE_WTJY_TSFXTOAST: {//签约开通
                                tdxAppFuncs.getInstance().SetWebPage("jyhtml/works/qtyw/xyqs.html");
                                Message msg = new Message();
                                msg.what = 1342177281;
                                msg.arg1 = UIViewDef.UIVIEW_VIEW_JYWEBVIEW;
                                msg.arg2 = 2;

                                Bundle bundle = new Bundle();
                                bundle.putString("name", "退市和风险警示协议签署");
                                bundle.putString("webpage", "jyhtml/works/qtyw/xyqs.html");
                                msg.setData(bundle);

                                mHandler.sendMessage(msg);
                            }
                            break;
                            case DIALOG_TYPE_WTJY_BTN_DBPMC_CHECKRISK:
                                tdxMessageBox("卖出交易已取消！");
                                CleanViewData();
                                break;
                            // Cancelling dialog 8194 unlocks trading so another order can be
                            // entered.
                            case 8194:
                                mbLockJy = false;
                                break;
                            // The second button of dialog 15 closes the quick strip, if one is
                            // open, and clears all input.
                            case DIALOG_TYPE_WTJY_TSFXTOAST1:
                                if (mQuickJwFlag) {
                                    if (mtdxQuickExitListener != null)//退出快速交易
                                        mtdxQuickExitListener.onQuickExit();

                                    if (mOemListener != null) {
                                        tdxCallBackMsg msg = new tdxCallBackMsg("QuickWtClose");
                                        mOemListener.onOemNotify(msg.GetMsgObj());
                                    }
                                }
                                CleanViewData();
                                break;
                            // After a successful order, continuing clears the inputs only when
                            // GPWTCLEANDATA is 1 and mWtjyBtnOk is 1.
                            case DIALOG_TYPE_WTJY_BTN_OK:
                                if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "GPWTCLEANDATA", 0) == 1 && mWtjyBtnOk == 1)//清除输入数据
                                {
                                    CleanViewData();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;

            // Fills the price only from the "GGINFO_ZDPRICE" view, only for values above 0.01 and
            // only in limit mode. For example, "0.005" is ignored.
            case 1342177401: {//价格回填
                String paramstr = param.getParamByNo(0);
                String Viewid = param.getParamByNo(1);
                if (mEditWtJg != null && tdxTransfersDataTypeUtil.GetParseFloat(paramstr) > 0.01f
                        && Viewid.equals("GGINFO_ZDPRICE") && mWtTdxBjfs.mBjfsNo == 0)
                    mEditWtJg.setText(paramstr);
            }
            break;

            // Forwarded only when a listener has been registered.
            case 1342177404:
                if(mJyWtViewClickListener!= null)
                {
                    mJyWtViewClickListener.onClickGGInfoBack();
                }
                break;
            // In quick mode this closes the strip through both listeners; in the full layout
            // nothing happens here.
            case 1342177412:
                if (mQuickJwFlag) {
                    if (mtdxQuickExitListener != null)//退出快速交易
                        mtdxQuickExitListener.onQuickExit();

                    if (mOemListener != null) {
                        tdxCallBackMsg msg = new tdxCallBackMsg("QuickWtClose");
                        mOemListener.onOemNotify(msg.GetMsgObj());
                    }
                }
                break;

            // Edit-change handling, where param 0 is the edit id and param 1 the new text. It is
            // ignored for a frame QSID of 111, without a controller, or without a selected code.
            case 1342177419: {//委托价格 or 数量改变
                if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID", 0) == 111 || param == null
                        || mJyWtViewCtroller == null)
                    break;

                if (mstrZqdm != null && mstrZqdm.length() <= 0)
                    break;

                String dm = param.getParamByNo(0);
                String jg = param.getParamByNo(1);

                if (dm == null || jg == null || dm.length() == 0)
                    break;//不改变价格

                // In the full layout the price-times-quantity popup is refreshed before the empty
                // check, so clearing a field also clears the popup.
                if(!mQuickJwFlag) {
                    changeWtslPopupWindow(dm, jg);
                }
                // An empty value returns 0 at once, skipping super.onNotify.
                if (jg.length() == 0) {
                    return 0;
                }

                // The quantity re-query applies to buys and to margin short sells only; other
                // sells keep the holdings-based quantity.
                if ((mbIsBuy == 0) ||
                        mQzQrFlag.equals("TM_RQMC") || mQzQrFlag.equals("TM_ZXRQMC")) {
                    int DM = -1;
                    float jgVar = 0;
                    // Parse failures leave DM at -1 and jgVar at 0, which match neither branch
                    // below.
                    try {
                        DM = Integer.valueOf(dm).intValue();
                        Float.parseFloat(mszKyzj);
                        jgVar = Float.parseFloat(jg);
                    } catch (Exception e) {
                    }

                    // Example: mszCxjg110 holds 10.00 and the user types 10.05 in the price edit.
                    // The texts differ and 10.05 is above 0.0001, so ReqJskms110 asks for the
                    // maximum at 10.05. Margin short sells pass an empty funds argument.
                    if (DM == ID_EDITWTJG && !mszCxjg110.equals(jg)) {//不是同一个价格
                        if (mQzQrFlag.equals("TM_RQMC") || mQzQrFlag.equals("TM_ZXRQMC")) {//融券卖出
                            if (mstrZqdm != null && mstrZqdm.length() > 0 && 0.0001f < jgVar) {
                                mJyWtViewCtroller.ReqJskms110(mstrZqdm, "", jg, mTdxMmbz);
                            }
                        }
                        else {
                            if (mstrZqdm != null && mstrZqdm.length() > 0 && 0.0001f < jgVar) {
                                mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, jg, mTdxMmbz);
                            }
                        }
                    } else if (DM == V2JYVIEW_EDITWTSL && jgVar >= Integer.MAX_VALUE) {
                        ToastTs("委托数量太大");
                        mEditAWtSl.setText("");
                    }
                }
            }
            break;

            // Code typed on the keyboard, with param 0 the code and param 1 the market. A code
            // that is not 6 characters long gets a toast and returns 0. A null code skips both
            // that check and the request below.
            case 1342177429: {// 代码输入
                String GpDmStr = param.getParamByNo(0);
                int GpSet = Integer.parseInt(param.getParamByNo(1));
                if (GpDmStr != null && GpDmStr.length() != 6) {
                    ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("业务类型错误(此业务不包括港股通)"));
                    return 0;
                }
                mstrZqdm = GpDmStr;
                mSetCode = GpSet;
                if (mJyWtViewCtroller != null && mstrZqdm != null && mstrZqdm.length() > 0) {
                    // The quoting mode returns to the default for the new code before the quote is
                    // requested.
                    mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
                    if (mSetCode >= 0) {
                        mJyWtViewCtroller.ReqGghq102(mstrZqdm, "" + mSetCode);
                    } else {
                        mJyWtViewCtroller.QueryHqGpdm(mstrZqdm);
                        mQueryHqGpdmHandler.sendEmptyMessageDelayed(1, 3000);
                    }
                }
                InitCtrlInfo();
                ResetJyData();
            }
            break;

            // Fills in the whole available quantity, truncated to an integer: "1234.56" becomes
            // 1234. Unparsable text is ignored.
            case 1342177433: {//全部可买可卖数量
                String kmsl = mKmsl != null && mKmsl.length() > 0 ? mKmsl : "0";
                try {
                    double kmNum = Double.valueOf(kmsl);
                    if (mEditAWtSl != null)
                        mEditAWtSl.setText("" + (int) kmNum);
                } catch (Exception e) {
                }
            }
            break;

            // Half the available quantity in whole lots of mScInfo2.mXsdw. 750 with mXsdw 100 is 7
            // lots, which halves to 3, so "300" is entered. Below two lots the result is "0".
            case 1342177434: {//1/2 可买可卖数量
                String kmsl = mKmsl != null && mKmsl.length() > 0 ? mKmsl : "0";
                double kmNum = 0.0;
                try {
                    kmNum = Double.valueOf(kmsl);
                } catch (Exception e) {
                }
                int lots = (int) (kmNum / mScInfo2.mXsdw);
                if (mEditAWtSl != null) {
                    int part = lots / 2;
                    int num = part < 1 && part > 0 ? 1 : part;
                    mEditAWtSl.setText("" + num * mScInfo2.mXsdw);
                }
            }
            break;

            // Third, in whole lots: 1000 with mXsdw 100 is 10 lots, which divides to 3, so "300"
            // is entered.
            case 1342177435: {//1/3 可买可卖数量
                String kmsl = mKmsl != null && mKmsl.length() > 0 ? mKmsl : "0";
                double kmNum = 0.0;
                try {
                    kmNum = Double.valueOf(kmsl);
                } catch (Exception e) {
                }
                int lots = (int) (kmNum / mScInfo2.mXsdw);
                if (mEditAWtSl != null) {
                    int part = lots / 3;
                    int num = part < 1 && part > 0 ? 1 : part;
                    mEditAWtSl.setText("" + num * mScInfo2.mXsdw);
                }
            }
            break;

            // Quarter, in whole lots: 1000 with mXsdw 100 is 10 lots, which divides to 2, so
            // "200". With mXsdw 10 the same quantity is 100 lots, 25 after dividing, so "250".
            case 1342177436: {//1/4 可买可卖数量
                String kmsl = mKmsl != null && mKmsl.length() > 0 ? mKmsl : "0";
                double kmNum = 0.0;
                try {
                    kmNum = Double.valueOf(kmsl);
                } catch (Exception e) {
                }
                int lots = (int) (kmNum / mScInfo2.mXsdw);
                if (mEditAWtSl != null) {
                    int part = lots / 4;
                    int num = part < 1 && part > 0 ? 1 : part;
                    mEditAWtSl.setText("" + num * mScInfo2.mXsdw);
                }
            }
            break;

            case 1342177459:
                if (mDialog != null)
                    mDialog.dismiss();
                break;

            default:
                break;
        }

        return super.onNotify(iNotifyType, param, lParam);
    }

    /**
     * Shows price times quantity as the quantity edit's error text when popups are on and mGzbz is
     * below 0. jg is the text of whichever edit changed, and the other factor is read from the
     * opposite edit. Example: the price edit changes to "10.5" while the quantity reads "200", so
     * TransfersNumberFormat(2100.0) is shown. An empty or non-positive value, or a non-positive
     * result, clears the text.
     */
    private void changeWtslPopupWindow(String dm,String jg)
    {
        if(mWtslPopupWindow <= 0 ||
            mScInfo2 == null || mScInfo2.mGzbz >= 0)
            return;

        int DM = tdxTransfersDataTypeUtil.GetParseInt(dm);
        double jgNum = tdxTransfersDataTypeUtil.GetParseDouble(jg);

        if(DM == V2JYVIEW_EDITWTSL || DM == ID_EDITWTJG)
        {
            if(jg == null || jg.isEmpty() || jgNum <= 0)
            {
                if(mEditAWtSl != null)
                    mEditAWtSl.SetErrorEditText(null,-1);
                return;
            }
            double slNum = tdxTransfersDataTypeUtil.GetParseDouble(
                    (DM == ID_EDITWTJG)?mEditAWtSl.getText().toString():mEditWtJg.getText().toString());

            String errorTxt = TransfersNumberFormat(jgNum * slNum);
            if(errorTxt == null || errorTxt.isEmpty() ||
                    tdxTransfersDataTypeUtil.GetParseDouble(errorTxt) <= 0)
            {
                mEditAWtSl.SetErrorEditText(null,-1);
                return;
            }

            mEditAWtSl.SetErrorEditText(errorTxt,-1);
        }
    }

    //基础组件统一处理
    @Override
    protected void ProcessKeyBoardEnter(int iDataType) {

        // In the full layout Enter goes through OnKeyInput and then hides the keyboard. In quick
        // mode both fields are checked and the quick confirmation shows holder text, name, price,
        // code, quantity, and a caption and colour chosen by side and credit mode.
        if (mQuickJwFlag == false) {
            OnKeyInput();
            tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
        } else {
            String gdxx = "";
            // The holder text is optional; without mGdInfo the dialog receives an empty string.
            if (mGdInfo != null)
            {
                gdxx = mGdInfo.GetSdjyGdxx();
            }
            String jgtxt = mEditWtJg.getText().toString().trim();
            String slxt = mEditAWtSl.getText().toString().trim();
            if (jgtxt.length() == 0) {
                ToastTs("请输入委托价格");
                return;
            }
            if (slxt.length() == 0) {
                ToastTs("请输入委托数量");
                return;
            }

            String okStr = "";
            int textColor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("TxtOkColor");
            if (mbIsBuy == 0) {
                textColor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("Buy");
                okStr = "确认买入";

                if (mHostType == 1)//信用
                {
                    if (mbRzrqFlag)//融资买入
                        okStr = "确认融资买入";
                    else
                        okStr = "确认担保品买入";

                }
            } else {
                textColor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("Sell");
                okStr = "确认卖出";
                if (mHostType == 1)//信用
                {
                    if (mbRzrqFlag)//融券卖出
                        okStr = "确认融券卖出";
                    else
                        okStr = "确认担保品卖出";
                }
            }
            showQuickJySureDialog(gdxx,mstrZqmc, jgtxt, mstrZqdm, slxt, okStr, textColor);
        }
    }

    /**
     * Same lock check as the big button, but without its code, product, IPO and repo checks.
     * ClickEnter still validates the code row and the inputs.
     */
    private void OnKeyInput() {
        if (mbLockJy == false) {
            ClickEnter(true, true);
        } else {
            ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
        }
    }

    //快速交易 警告按钮 回调
    @Override
    public void onQuickWtjyOK(boolean bCancel) {
        // Quick-trade confirmation. bCancel true runs the risk block, while false, used when
        // re-entered from dialog 14, skips it. Next come the product check and the IPO check,
        // which here tests neither host type nor side, and then OnWtjy. super.onQuickWtjyOK runs
        // only when no check returned early.
        if (mbLockJy == false) {
            // With risk checks on and mTstsXxfs 1: flag 2 without TSFXXYQS offers signing, and
            // flags 1 and 3 ask through dialog 14. Flag 0 shows any text 100 ms later through
            // handler message 2 and carries on, and other flags stop with the text. With mTstsXxfs
            // 0 only flags 2 and 4 stop here, because the dialogs were already shown when
            // "zqxx_1124" arrived.
            if (mTsfxOpen == 1 && mbIsBuy == 0 && mHostType == 0 && bCancel) {// 0 无风险测评 1 启动风险评测
                if (mTstsXxfs == 1)// 0 对话框提示风险信息 1 文本方式显示风险信息
                {
                    if (mCheckRiskFlag == 2 && tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "TSFXXYQS", 0) == 0) {
                        tdxMessageBox(DIALOG_TYPE_WTJY_TSFXTOAST, "提示", mstrCheckRisk, "取消", "签约开通");
                        return;
                    }

                    if (mCheckRiskFlag == 1 || mCheckRiskFlag == 3) {
                        tdxMessageBox(DIALOG_TYPE_WTJY_QUCIK_FXTS, "提示", mstrCheckRisk, "确定", "取消");
                        return;
                    } else if (mCheckRiskFlag == 0) {
                        if (mstrCheckRisk != null && mstrCheckRisk.length() > 0) {
                            mQueryHqGpdmHandler.sendEmptyMessageDelayed(2, 100);
                        }
                    } else {
                        tdxMessageBox(mstrCheckRisk);
                        return;
                    }
                } else {
                    if (mCheckRiskFlag == 2 || mCheckRiskFlag == 4) {
                        tdxMessageBox(mstrCheckRisk);
                        return;
                    }
                }
            }
            if(mScInfo2!= null && mScInfo2.mstrJldw != null && mScInfo2.mGzbz >= 0 && mIsOnlyAgjy == 0){
                tdxMessageBox("不支持该品种的委托");
                return;
            }
            if (mQueryIPO == 1 && mIpoGgList != null && mScInfo2 != null)
            {//申购IPO需要在申购IPO菜单中申购
                String ggdm = mstrZqdm;
                boolean bIpoGg = false;
                for (int i = 0; i < mIpoGgList.size();i++)
                {
                    IpoGgInfo ipoinfo = mIpoGgList.get(i);
                    if(ipoinfo == null)
                        continue;
                    if(ipoinfo.szZqdm.equals(ggdm)
                            && mScInfo2.mZhlb == ipoinfo.szZhlb)
                    {
                        bIpoGg = true;
                        break;
                    }
                }
                if(bIpoGg){
                    tdxMessageBox("新股请通过 '新股申购' 菜单进行操作");
                    return;
                }
            }
            OnWtjy();
        } else {
            ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
        }
        super.onQuickWtjyOK(bCancel);
    }

    //设置股东信息
    @Override
    public void setCurGdInfo(tdxV2JyUserInfo.JyGdInfo jyGdInfo) {
        // A null holder keeps the previous mGdInfo but is still passed on to the base class.
        if (jyGdInfo != null)
            this.mGdInfo = jyGdInfo;
        super.setCurGdInfo(jyGdInfo);
    }

    //设置价格 给 来自于 5档或者十档盘口的回调
    @Override
    protected void SetFromXxpkPrice(String txt) {
        // A tap on the quote panel changes the price only in limit mode. WTJGANIMATION 1 plays the
        // scale animation before the text changes.
        if (mEditWtJg != null && mWtTdxBjfs.mBjfsNo == 0 && txt != null && txt.length() > 0)
        {
            int wtjgValue = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "WTJGANIMATION", 0);
            if(wtjgValue == 1)
                SetPriceAnimation();
            mEditWtJg.setText(txt);
        }
        super.SetFromXxpkPrice(txt);
    }

    /**
     * 设置代码相关信息 来自于选股框的回调
     * @param Gpdm 股票代码
     * @param jgidx 0:非融资融券 1:融资融券 其他:保持当前
     * @param set 市场代码
     */
    @Override
    protected void SetCodeInfo(String Gpdm, int jgidx, int set) {
        // On buy screens the preset holder code is dropped, so "sccx_102" picks the holder by
        // account class. jgidx 0 forces the collateral flag, 1 forces the margin flag, and any
        // other value keeps mbRzrqFlag.
        if(mbIsBuy == 0)
            mCurDMGdInfo = "";
        if (jgidx == 0)
        {
            SetWtCodeInfo(Gpdm, false,set);
        } else if (jgidx == 1)
        {
            SetWtCodeInfo(Gpdm, true,set);
        } else {
            SetWtCodeInfo(Gpdm, mbRzrqFlag,set);
        }
        super.SetCodeInfo(Gpdm, jgidx, set);

    }

    /** 来自于 选股界面或者UI界面的代码栏信息设置
     *
     * @param strZqdm 所选证券代码
     * @param rzrqFlag 融资融券标志
     * @param set 市场代码
     */
    private void SetWtCodeInfo(String strZqdm, boolean rzrqFlag,int set) {
        // Applies a new code. It clears the screen, refreshes the credit rzrq choice (argument 0
        // for margin, 1 for collateral, with the flag then taken from the returned object), stores
        // and shows the code, resets the quoting mode and requests the quote. A null code only
        // reruns InitCtrlInfo and ResetJyData.
        if (strZqdm != null) {
            // CleanViewData empties mstrZqdm and mszCxjg110, so the new code starts without the
            // old default price.
            CleanViewData();

            if (mHostType == 1)//信用
            {
                mbRzrqFlag = rzrqFlag;
                //获取融资融券信息
                if (mbRzrqFlag)//融资融券
                {
                    if (mbIsBuy == 0)//买入
                    {
                        mWtTdxRzrq = mJyWtViewCtroller.GetCurBuyTdxRzrq(0);
                        mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;
                    } else {
                        mWtTdxRzrq = mJyWtViewCtroller.GetCurSellTdxRzrq(0);
                        mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;
                    }
                } else//担保品
                {
                    if (mbIsBuy == 0)//买入
                    {
                        mWtTdxRzrq = mJyWtViewCtroller.GetCurBuyTdxRzrq(1);
                        mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;
                    } else {
                        mWtTdxRzrq = mJyWtViewCtroller.GetCurSellTdxRzrq(1);
                        mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;
                    }
                }
            }

            mstrZqdm = strZqdm;
            if(mEditGpdm!= null)
                mEditGpdm.setText(mstrZqdm);

            if (mJyWtViewCtroller != null) {
                mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();

                // With a known market, the quote is requested directly and any pending retry is
                // cancelled. An unknown market uses the lookup with a 3 s retry.
                if(set >= 0){
                    mSetCode = set;
                    mJyWtViewCtroller.ReqGghq102(mstrZqdm, ""+ set);
                    mQueryHqGpdmHandler.removeMessages(1);
                }
                else{
                    mSetCode = set;
                    mJyWtViewCtroller.QueryHqGpdm(mstrZqdm);
                    mQueryHqGpdmHandler.sendEmptyMessageDelayed(1, 3000);
                }
            }
        }
        InitCtrlInfo();
        ResetJyData();
    }
    /**
     * Sets the edit hints, button text and available label for the side. The button shows
     * mTdxBaseItemInfo.mstrTitle when mJyBtnHintTxtFlag is non-zero and a title exists. Otherwise
     * ordinary accounts get plain buy or sell text, and credit accounts get the special text for
     * TM_ZXRZMR or TM_ZXRQMC or else the rzrq name, which needs mWtTdxRzrq set.
     */
    public void InitCtrlInfo() {
        if (mbIsBuy == 0)//设置买入
        {
            if (mEditWtJg != null)
                mEditWtJg.setHint("买入价");
            if (mEditAWtSl != null)
                mEditAWtSl.setHint("买入量");

            if (mBtnOkBig != null) {
                if (mJyBtnHintTxtFlag != 0
                        && mTdxBaseItemInfo != null
                        && !TextUtils.isEmpty(mTdxBaseItemInfo.mstrTitle)) {
                    mBtnOkBig.setText(mTdxBaseItemInfo.mstrTitle);
                } else {
                    if (mHostType == 0)
                        mBtnOkBig.setText("买入");
                    else if (mHostType == 1)//融资信息
                    {
                        if (mQzQrFlag != null && mQzQrFlag.equals("TM_ZXRZMR"))//专项融资买入
                            mBtnOkBig.setText("专项融资买入");
                        else
                            mBtnOkBig.setText(mWtTdxRzrq.mstrRzrqName);
                    }
                }
            }

            if (mLabelKm != null)
                mLabelKm.setText("可买");
        } else {
            if (mEditWtJg != null)
                mEditWtJg.setHint("卖出价");
            if (mEditAWtSl != null)
                mEditAWtSl.setHint("卖出量");

            if (mBtnOkBig != null) {
                if (mJyBtnHintTxtFlag != 0
                        && mTdxBaseItemInfo != null
                        && !TextUtils.isEmpty(mTdxBaseItemInfo.mstrTitle)) {
                    mBtnOkBig.setText(mTdxBaseItemInfo.mstrTitle);
                } else {
                    if (mHostType == 0)
                        mBtnOkBig.setText("卖出");
                    else if (mHostType == 1)//融券信息
                    {
                        if (mQzQrFlag != null && mQzQrFlag.equals("TM_ZXRQMC"))//专项融券卖出
                            mBtnOkBig.setText("专项融券卖出");

                        else
                            mBtnOkBig.setText(mWtTdxRzrq.mstrRzrqName);
                    }
                }
            }

            if (mLabelKm != null)
                mLabelKm.setText("可卖");
        }
    }

    /**
     * 设置委托参数 传入 zqdm setcode
     *
     * @param srcBundle 外部参数 创建View时传入
     */
    @Override
    public void SetWtData(Bundle srcBundle) {
        // Takes the code ("zqdm", else "ZQCODE"), holder code and market from the creating bundle.
        // mJyWtViewCtroller is null until InitView runs, so when this runs first no request leaves
        // here and InitView sends it instead.
        if (srcBundle != null) {
            mstrZqdm = srcBundle.getString("zqdm");
            if(mstrZqdm == null || mstrZqdm.isEmpty())
                mstrZqdm = srcBundle.getString("ZQCODE");
            mCurDMGdInfo = srcBundle.getString("GDDM");
            try{
                mSetCode = srcBundle.getInt("setcode",-1);
            }catch (Exception e)
            {
                mSetCode = -1;
            }

            if (mJyWtViewCtroller != null && mstrZqdm != null && mstrZqdm.length()>0){//请求价格数据
                if(mSetCode >= 0){
                    mJyWtViewCtroller.ReqGghq102(mstrZqdm, ""+ mSetCode);
                }
                else{
                    mJyWtViewCtroller.QueryHqGpdm(mstrZqdm);
                    mQueryHqGpdmHandler.sendEmptyMessageDelayed(1, 3000);
                }
            }
        }
        super.SetWtData(srcBundle);
    }

    /**
     * 以bundle的形式获取参数 主要是交易的一些参数
     *
     */
    @Override
    public void setBundleData(Bundle bundle) {
        // Reads the side, code, holder code, market, margin flag and quick mode after the base
        // class has handled the bundle. On credit screens the flags pick mQzQrFlag: rzrqflag true
        // gives TM_RQMC for mmflag 1 and TM_RZMR otherwise, while false gives TM_DBPMC or
        // TM_DBPMR. A Funid run parameter then overrides this; for example, TM_DBPMC sets
        // mInitFunNo to 1 even when rzrqflag was true.
        super.setBundleData(bundle);
        if (bundle != null) {
            // getInt without a default returns 0 when "mmflag" is absent, so a missing key means
            // buy.
            mbIsBuy = bundle.getInt("mmflag");
            mstrZqdm = bundle.getString("zqdm");
            mCurDMGdInfo = bundle.getString("GDDM");
            if(mstrZqdm == null || mstrZqdm.isEmpty())
                mstrZqdm = bundle.getString("ZQCODE");
            try{
                mSetCode = bundle.getInt("setcode",-1);
            }catch (Exception e)
            {
                mSetCode = -1;
            }
            mbRzrqFlag = bundle.getBoolean("rzrqflag", false);
            mQuickJwFlag = bundle.getBoolean("sdjy", false);//默认普通的委托模式

            if (mHostType == 1) {
                if (mbRzrqFlag)//融资融券
                {
                    if (mbIsBuy == 1)
                        mQzQrFlag = "TM_RQMC";
                    else
                        mQzQrFlag = "TM_RZMR";
                } else//担保品
                {
                    if (mbIsBuy == 1)
                        mQzQrFlag = "TM_DBPMC";
                    else
                        mQzQrFlag = "TM_DBPMR";
                }
            }
            //网上普通的委托过来的委托信息
            mWebToPrice = bundle.getString("WebToPricae");//网上普通的委托过来的委托信息
            mWebToNum = bundle.getString("WebToNum");//网上普通的委托过来的委托信息
        }

        if (mTdxBaseItemInfo != null) {
            String strFunid = "";
            strFunid = mTdxBaseItemInfo.getRunParamValue("Funid");
            if (strFunid != null && !strFunid.isEmpty()) {
                if (strFunid.equals("TM_RZMR")) {
                    mInitFunNo = 0;
                    mQzQrFlag = "TM_RZMR";
                } else if (strFunid.equals("TM_RQMC")) {
                    mInitFunNo = 0;
                    mQzQrFlag = "TM_RQMC";
                } else if (strFunid.equals("TM_DBPMR")) {
                    mInitFunNo = 1;
                    mQzQrFlag = "TM_DBPMR";
                } else if (strFunid.equals("TM_DBPMC")) {
                    mInitFunNo = 1;
                    mQzQrFlag = "TM_DBPMC";
                } else if(strFunid.equals("TM_ZXRZMR")){
                    mInitFunNo = 0;
                    mQzQrFlag = "TM_ZXRZMR";
                } else if(strFunid.equals("TM_ZXRQMC")){
                    mInitFunNo = 0;
                    mQzQrFlag = "TM_ZXRQMC";
                }
            }
        }

        ResetJyData();
    }

    //交易界面不活跃
    @Override
    public void tdxUnActivity() {
        // Hides the custom keyboard when the screen loses focus, and tdxActivity does the same
        // when it regains it. This applies only in the full layout, because quick mode keeps its
        // keyboard open.
        if (tdxAppFuncs.getInstance().GetTdxKeyBoard() != null
                && tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()
                && mQuickJwFlag == false) //不是快速交易时候
            tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();

        super.tdxUnActivity();
    }

    @Override
    public void tdxActivity() {
        if (tdxAppFuncs.getInstance().GetTdxKeyBoard() != null
                && tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()
                && mQuickJwFlag == false) //不是快速交易时候
            tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();

        super.tdxActivity();
    }

    //重置交易数据
    public void ResetJyData() {
        // Derives mTdxMmbz and the price edit state. With a non-zero quoting mode, buy is 67 and
        // sell 68; in limit mode, buy is 0 and sell 1. Credit screens override both modes: margin
        // buy 69 (23 for TM_ZXRZMR), collateral buy 15, margin sell 70 (24 for TM_ZXRQMC),
        // collateral sell 16. Each call rewrites the price edit with SJWT or mszCxjg110, replacing
        // any typed price.
        if (mWtTdxBjfs == null)//报价方式为空
            mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();

        if (mCommBjfs != null)
            mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);

        if (mWtTdxBjfs.mBjfsNo != 0)//非普通交易
        {
            if (mbIsBuy == 0)//买入
            {
                mTdxMmbz = 67;
                if (mHostType == 1)//信用
                {
                    if (mbRzrqFlag)//融资模式
                    {
                        if (mQzQrFlag != null && mQzQrFlag.equals("TM_ZXRZMR"))
                            mTdxMmbz = 23;
                        else
                            mTdxMmbz = 69;
                    } else//担保品模式
                    {
                        mTdxMmbz = 15;//担保品买入
                    }
                }
            } else {//卖出
                mTdxMmbz = 68;

                if (mHostType == 1)//信用
                {
                    if (mbRzrqFlag)//融券模式
                    {
                        if (mQzQrFlag != null && mQzQrFlag.equals("TM_ZXRQMC"))
                            mTdxMmbz = 24;
                        else
                            mTdxMmbz = 70;
                    } else//担保品模式
                    {
                        mTdxMmbz = 16;//担保品卖出
                    }
                }
            }

            if (mEditWtJg != null) {
                // Market-mode price: SJWT is shown, the keyboard is hidden and editing is switched
                // off.
                mEditWtJg.setText(SJWT);
                //隐藏输入法
                if (tdxAppFuncs.getInstance().GetTdxKeyBoard() != null
                        && tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow())
                    tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();

                mEditWtJg.SetEnableCtrl(false);//不能编辑
                mEditWtJg.SetProhibitEdit(false);

                if (mQuickJwFlag == false)//普通交易状态下可以
                    mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
            }

        } else {//普通委托
            if (mbIsBuy == 0)//设置当前的mmbz
            {
                mTdxMmbz = 0;
                if (mHostType == 1)//信用
                {
                    if (mbRzrqFlag)//融资买入
                    {
                        if (mQzQrFlag != null && mQzQrFlag.equals("TM_ZXRZMR"))
                            mTdxMmbz = 23;
                        else
                            mTdxMmbz = 69;
                    } else//担保品
                    {
                        mTdxMmbz = 15;//担保品买入
                    }
                }
            } else {
                mTdxMmbz = 1;
                if (mHostType == 1)//信用
                {
                    if (mbRzrqFlag)//融券模式
                    {
                        if (mQzQrFlag != null && mQzQrFlag.equals("TM_ZXRQMC"))
                            mTdxMmbz = 24;
                        else
                            mTdxMmbz = 70 ;
                    } else//担保品
                    {
                        mTdxMmbz = 16;//担保品卖出
                    }
                }
            }

            if (mEditWtJg != null) {
                // Limit mode restores the default price and re-enables editing. mszCxjg110 may
                // still be empty if "sccx_102" has not arrived.
                mEditWtJg.setText(mszCxjg110);
                //可以编辑
                mEditWtJg.SetEnableCtrl(true);
                mEditWtJg.SetProhibitEdit(true);

                if (mQuickJwFlag == false)//普通交易状态下可以
                    mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
            }
        }
    }

    /**
     * 设置报价方式
     */
    @Override
    public void SetTdxBjfs(tdxBjfsMan.tdxBjfs pTdxBjfs) {
        // Stores a new quoting mode (null keeps the current one), recomputes mTdxMmbz and asks
        // again for the available quantity. In the full layout an empty code row stops before the
        // request; quick mode has no code row and skips that check.
        if (pTdxBjfs != null) {
            mWtTdxBjfs = pTdxBjfs;
        }

        ResetJyData();
        if (mJyWtViewCtroller != null) {
            if (mEditGpdm != null) {
                if (mEditGpdm.getText() == null)
                    return;

                String dm = mEditGpdm.getText().toString().trim();
                if (dm.length() == 0 || dm.equals(TOAST_GPDM))
                    return;
            }
            if (mHostType == 1)//信用
            {
                // Collateral sells (16) query holdings with 1114; all other credit cases ask 110
                // with the quoting mode.
                if(mTdxMmbz == 16) // 信用卖出查询担保品可卖
                {
                    mJyWtViewCtroller.ReqJsCx(1114,"gfcx_1114",null);
                }
                else {
                    mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, mWtTdxBjfs.mBjfsNo,1);
                }
            } else {
                // Repo codes use ReqGzhgJskms110: buys send hgFlag 1 and sells send 0, swapped
                // when JYGZHGFLAG is 1. The method then returns before the normal query.
                if (mScInfo2.mGzbz == 3)//国债逆回购
                {
                    int hgFlag = 0;
                    if (mbIsBuy == 0) {
                        if(mGzHgFlag == 1)
                            hgFlag = 0;
                        else
                            hgFlag = 1;
                        mJyWtViewCtroller.ReqGzhgJskms110(mstrZqdm, mszKyzj, mszCxjg110, hgFlag, 0,0);
                    } else {
                        if(mGzHgFlag == 1)
                            hgFlag = 1;

                        mJyWtViewCtroller.ReqGzhgJskms110(mstrZqdm, mszKyzj, mszCxjg110, hgFlag, -1,0);
                    }
                    return;
                }

                // Ordinary buys ask 110 with the quoting mode; ordinary sells query holdings with
                // 1114.
                if (mbIsBuy == 0)
                    mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, mWtTdxBjfs.mBjfsNo,1);
                else {
                    //可卖数量查询接口 采用ReqJsCx
                    mJyWtViewCtroller.ReqJsCx(1114, "gfcx_1114", null);
                }
            }
        }
    }

    /**
     * 设置融资方式
     */
    public void SetTdxRzrq(V2JyWtViewXyCtroller.tdxRzrq pTdxRZRQ) {
        // Applies a margin or collateral choice; a null argument keeps the current object, which
        // must then exist. It takes mbRzrqFlag from that object and recomputes mTdxMmbz, and
        // AfterWtJy then clears the inputs and quotes the code again.
        if (pTdxRZRQ != null) {
            mWtTdxRzrq = pTdxRZRQ;
        }
        mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;
        ResetJyData();
        AfterWtJy();
    }

    //是否为特殊的国债逆回购代码
    public boolean checkSpecialGz(String Code){
        // Membership test against a fixed list of 21 codes; Code must be non-null. In "sccx_102"
        // it changes the lot size only for codes with mSc 1, since for mSc 0 both branches pick
        // the same values.
        if(Code.equals("204001")
                ||Code.equals("204002")
                ||Code.equals("131810")
                ||Code.equals("131811")
                ||Code.equals("204003")
                ||Code.equals("131800")
                ||Code.equals("204004")
                ||Code.equals("131809")
                ||Code.equals("204007")
                ||Code.equals("131801")
                ||Code.equals("204014")
                ||Code.equals("131802")
                ||Code.equals("204028")
                ||Code.equals("131803")
                ||Code.equals("204091")
                ||Code.equals("131805")
                ||Code.equals("204182")
                ||Code.equals("131806")
                ||Code.equals("202001")
                ||Code.equals("202003")
                ||Code.equals("202007"))
        {
            return true;
        }
        return false;
    }

    /**
     * Dispatches controller replies by function id. "sccx_102" returns 1 when a security record
     * loads and 0 otherwise, including for an empty name, without calling super. Collateral-sell
     * "gpwt_202" replies with mDbpCheckRiskFlag 1 also return 0 early. All other cases end in
     * super.SetViewInfo.
     */
    @Override
    public int SetViewInfo(String strFuncID, JIXCommon data) {
        if (strFuncID == null)
            return 0;

        if (strFuncID.equals("sccx_102")) {
            data.MoveToFirst();
            int iset = data.GetItemLongValueFromID(100);// 市场代码
            mstrZqmc = data.GetItemValueFromID(141);//证券名称
            // An empty name returns before the retry message is removed, so the 3-second fallback
            // still fires.
            if(mstrZqmc == null || mstrZqmc.isEmpty())
                return 0;

            if(mQueryHqGpdmHandler != null)
                mQueryHqGpdmHandler.removeMessages(1);
            // Keeps an explicitly chosen market; only -1 is replaced by the reply's market.
            if(mSetCode == -1)
                mSetCode = iset;

            if(mTextGpmc != null)
                mTextGpmc.setText(mstrZqmc);

            if(mEditGpdm != null)
                mEditGpdm.setText(mstrZqdm);

            mJyWtViewCtroller.SetListCurABBjfs(mSetCode);
            // GetScinfo2 gives a string that LoadScInfo2 loads into mScInfo2. An empty result
            // instead reaches the fallback at the end of this branch, which fills mScInfo2 from
            // item fields.
            String szhex = mJyWtViewCtroller.GetScinfo2(mstrZqmc, mstrZqdm,iset);

            if (szhex != null && szhex.length() > 0)//成功
            {
                mScInfo2.LoadScInfo2(szhex);
                if(!mQuickJwFlag)
                {
                    // In the full layout the chosen code is reported through SendCallBackMsg and
                    // SetCurPange(1) is called; quick mode skips both.
                    SendCallBackMsg(mstrZqdm, mstrZqmc, "" + mSetCode);
                    SetCurPange(1);
                }
                if (mScInfo2.isValidate()) {
                    //修正对应的股东信息
                    tdxV2JyUserInfo pCurUser = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                    if (pCurUser != null)//需要设置对应的gd信息
                    {
                        // A sell with a holder code from the caller uses that holder, and mGdInfo
                        // is null when it is unknown. Otherwise the holder matching mScInfo2.mZhlb
                        // is chosen, and a missing one raises a toast. The holder text is updated
                        // when mCommGddm exists.
                        if(mbIsBuy == 1 && mCurDMGdInfo != null && mCurDMGdInfo.length() > 0){//卖出时使用传入的股东代码
                            tdxV2JyUserInfo.JyGdInfo GdInfo = pCurUser.GetGdInfoByGddm(mCurDMGdInfo);
                            if(GdInfo != null){
                                pCurUser.SetCurGdInfo(GdInfo);
                                mGdInfo = GdInfo;
                                if(mCommGddm != null)
                                    mCommGddm.setText(GdInfo.GetGdxx());
                            }else
                                mGdInfo = null;
                        }
                        else {
                            tdxV2JyUserInfo.JyGdInfo GdInfo = pCurUser.GetHsgtInfoByZhlb(mScInfo2.mZhlb);
                            if (GdInfo != null) {
                                pCurUser.SetCurGdInfo(GdInfo);
                                mGdInfo = GdInfo;
                                if(mCommGddm != null)
                                    mCommGddm.setText(GdInfo.GetGdxx());
                            } else {
                                ToastTs("没有相应的股东代码信息,查询数据失败,可能导致交易无法成功!");
                                mGdInfo = null;
                            }
                        }

                        // The 1124 query asks for risk data (second argument 1) only when TSFXOPEN
                        // is 1. Its reply supplies the funds and the risk state.
                        if (mTsfxOpen == 1)
                        {
                            mJyWtViewCtroller.ReqZqxx1124(mstrZqdm , 1,0 , mTdxMmbz,"",1);
                        }
                        else {
                            mJyWtViewCtroller.ReqZqxx1124(mstrZqdm, 0,0,mTdxMmbz,"",1);
                        }
                    }

                    //获取涨跌停价格
                    String szWtjg = data.GetItemValueFromID(946);
                    // The limits come from GetTPPrice with mode 1 and mode 0, using the reference
                    // price in item 946 and mScInfo2.mXs decimals.
                    mszZtjg = mJyWtViewCtroller.GetTPPrice(mstrZqmc, mstrZqdm, mSetCode, szWtjg, 1, mScInfo2.mXs);
                    mszDtjg = mJyWtViewCtroller.GetTPPrice(mstrZqmc, mstrZqdm, mSetCode, szWtjg, 0, mScInfo2.mXs);
                    // 设置交易单位 默认值是100
                    if (mScInfo2 != null)
                        mScInfo2.mXsdw = 100;


                    // The lot size starts at 100, and codes whose mGzbz is not -1 override both
                    // unit text and size. Listed special codes with mSc 1 get 手/100 or 张/1000.
                    // Every other case gets 手/1 or 张/10, chosen by the JYWTSLCVTSHBDDW or
                    // JYWTSLCVTSZBDDW setting.
                    if (mScInfo2.mGzbz != -1) { //国债交易
                        if(checkSpecialGz(mstrZqdm)){
                            if (mScInfo2.mSc == 1) {
                                if (mSHGZBddw == 1)//按手报单
                                {
                                    mScInfo2.mstrJldw = "手";
                                    mScInfo2.mXsdw = 100;
                                } else {
                                    mScInfo2.mstrJldw = "张";
                                    mScInfo2.mXsdw = 1000;
                                }
                            }
                            if (mScInfo2.mSc == 0) {
                                if (mSZGZBddw == 1)//按手报单
                                {
                                    mScInfo2.mstrJldw = "手";
                                    mScInfo2.mXsdw = 1;
                                } else {
                                    mScInfo2.mstrJldw = "张";
                                    mScInfo2.mXsdw = 10;
                                }
                            }
                        }
                        else {
                            if (mScInfo2.mSc == 1) {
                                if (mSHGZBddw == 1)//按手报单
                                {
                                    mScInfo2.mstrJldw = "手";
                                    mScInfo2.mXsdw = 1;
                                } else {
                                    mScInfo2.mstrJldw = "张";
                                    mScInfo2.mXsdw = 10;
                                }
                            }

                            if (mScInfo2.mSc == 0) {
                                if (mSZGZBddw == 1)//按手报单
                                {
                                    mScInfo2.mstrJldw = "手";
                                    mScInfo2.mXsdw = 1;
                                } else {
                                    mScInfo2.mstrJldw = "张";
                                    mScInfo2.mXsdw = 10;
                                }
                            }
                        }
                    }
                    if (mEditAWtSl != null)//设置交易单位
                    {
                        // The stepper moves by the lot size. Quick mode also pre-fills one lot,
                        // for example "100".
                        mEditAWtSl.SetIntStep(mScInfo2.mXsdw);//默认步长

                        if(mQuickJwFlag)
                        {
                            mEditAWtSl.setText("" + mScInfo2.mXsdw);
                        }
                    }
                    String szMrjg = data.GetItemValueFromID(949);// 买入价格

                    if (mJyWtGgInfo2 != null) {
                        // For bond types 0 to 2, SetDt gets a price plus item 948, where the price
                        // is item 949 or item 946 when 949 is below 0.0001. Example: 949 "99.80"
                        // and 948 "0.35" give 100.15, formatted as "100.15" with two decimals or
                        // "100.150" with three. An empty 948 is shown as "-- --".
                        if (mScInfo2.mGzbz >= 0 && mScInfo2.mGzbz <= 2) {
                            //设置为国债
                            mJyWtGgInfo2.ResetGzLabel();

                            String szzt = data.GetItemValueFromID(948);
                            float jg = 0;
                            float zp = 0;
                            try {
                                jg = Float.parseFloat(szMrjg);
                            } catch (Exception e) {

                            }
                            if (jg < 0.0001f) {
                                try {
                                    jg = Float.parseFloat(szWtjg);
                                } catch (Exception e) {

                                }
                            }

                            try {
                                zp = Float.parseFloat(szzt);
                            } catch (Exception e) {

                            }
                            if (szzt != null && szzt.isEmpty())
                                szzt = "-- --";

                            float dt = jg + zp;

                            DecimalFormat numberFormat = GetFormatGzDataXsws(mScInfo2.mXs);

                            mJyWtGgInfo2.SetDt(numberFormat.format(dt));
                            mJyWtGgInfo2.SetZt(szzt);

                            if(!mQuickJwFlag)
                                mJyWtGgInfo2.SetZf(szMrjg, szWtjg, mScInfo2.mXs);
                        } else {
                            // Other codes show the GetTPPrice limits. The change figures use item
                            // 949, or item 910 when 949 is about zero.
                            mJyWtGgInfo2.ResetAgLabel();
                            mJyWtGgInfo2.SetDt(mszDtjg);
                            mJyWtGgInfo2.SetZt(mszZtjg);

                            if(!mQuickJwFlag) {
                                if (tdxTransfersDataTypeUtil.GetParseDouble(szMrjg) < 0.0001)
                                    szMrjg = data.GetItemValueFromID(910);
                                mJyWtGgInfo2.SetZf(szMrjg, szWtjg, mScInfo2.mXs);
                            }
                        }
                    }
                    mEditWtJg.SetFloatWs(mScInfo2.mXs);

                    // mGzbz 3 codes relabel the button and the available label whatever the host
                    // type.
                    if(mScInfo2.mGzbz == 3) // 融资
                    {
                        if (mBtnOkBig != null) {
                            if (mbIsBuy == 0)
                                mBtnOkBig.setText("融资下单");
                            else
                                mBtnOkBig.setText("融券下单");
                        }

                        if (mLabelKm != null)
                            mLabelKm.setText("可融");
                    }

                    String szJydw = mScInfo2.mstrJldw;
                    SureJydw(szJydw);

                    // Default price: item 930 for buys or 910 for sells. If that is below 0.0001,
                    // item 949 is used; if that is also zero, item 946; if all are zero, "0.00".
                    // Example: a sell with 910 "0" and 949 "12.34" gets 12.34. Empty texts become
                    // zero before parsing.
                    String szCxjg = "";
                    if (mbIsBuy == 0)
                        szCxjg = data.GetItemValueFromID(930);
                    else
                        szCxjg = data.GetItemValueFromID(910);

                    if (szCxjg == null || szCxjg.length() == 0)
                        szCxjg = "0.0000";

                    if (Float.parseFloat(szCxjg) < 0.0001f) {//当前价格为空
                        if (szMrjg == null || szMrjg.length() == 0)
                            szMrjg = "0.0000";

                        if (Float.parseFloat(szMrjg) < 0.0001f) {//买卖档位价格也为0
                            if (szWtjg == null || szWtjg.isEmpty())
                                szWtjg = "0.0000";

                            if (Float.parseFloat(szWtjg) < 0.0001f)//成交价格也为空
                                mszCxjg110 = "0.00";
                            else
                                mszCxjg110 = szWtjg;
                        } else
                            mszCxjg110 = szMrjg;
                    } else
                        mszCxjg110 = szCxjg;

                    // In limit mode a web price of at least 0.0001 is shown and also becomes
                    // mszCxjg110, so ResetJyData and the change check in onNotify use it.
                    if (mWtTdxBjfs.mBjfsNo != 0)
                    {
                        mEditWtJg.setText(SJWT);
                    }
                    else {
                        if(!TextUtils.isEmpty(mWebToPrice))//处理网上普通的委托过来的委托信息
                        {
                            if(tdxTransfersDataTypeUtil.GetParseFloat(mWebToPrice) >= 0.0001f) {
                                mEditWtJg.setText(mWebToPrice);
                                mszCxjg110 = mWebToPrice;
                            }
                            else
                                mEditWtJg.setText(mszCxjg110);
                        }
                        else {
                            mEditWtJg.setText(mszCxjg110);
                        }
                    }

                } else {
                    ToastTs("股票信息查询异常,谨慎交易!");
                }

                return 1;
            } else {
                ToastTs("股票信息查询异常,谨慎交易!");
            }

            // Fallback when GetScinfo2 returned nothing. Account class comes from item 125,
            // decimals from the format in item 226 ("0.000" gives 3, no dot gives 2), mGzbz from
            // 958, mBz from 132 and the lot size from 187. The unit is 张 when mGzbz is 0 or above
            // and 股 otherwise; the record is then marked valid and 0 is returned.
            mScInfo2.mZhlb =  data.GetItemLongValueFromID(125);
            String szWtFormat = data.GetItemValueFromID(226);
            data.GetItemValueFromID(226);
            int ws = 2;
            if (szWtFormat.contains(".")) {
                String wssz[] = szWtFormat.split("\\.", -1);
                ws = wssz[1].length();
            }
            mScInfo2.mXs = ws;//小数点位数
            mScInfo2.mGzbz = data.GetItemLongValueFromID(958);
            mScInfo2.mBz = data.GetItemLongValueFromID(132);
            mScInfo2.mXsdw = data.GetItemLongValueFromID(187);

            if (mScInfo2 != null && mScInfo2.mGzbz >= 0)
                mScInfo2.mstrJldw = "张";
            else
                mScInfo2.mstrJldw = "股";

            mScInfo2.SetIsValidate(true);
            return 0;
        }else if (strFuncID.equals("zqxx_1124")) {
            data.MoveToFirst();

            // Funds come from item 301, or from item mKyViewID on credit TM_RZMR screens when that
            // id is not 301. An empty value becomes "0".
            mszKyzj = data.GetItemValueFromID(301);//可用资金
            mszGzzktsToast = data.GetItemValueFromID(1092);// 实际占款天数

            if (mKyViewID != 301 && mHostType == 1 && mQzQrFlag.equals("TM_RZMR")) {
                String szWtfs = data.GetItemValueFromID(mKyViewID);
                mszKyzj = szWtfs;
            }
            if (mszKyzj == null || mszKyzj.length() < 1)
                mszKyzj = "0";

            // 买入的时候进行风险测评
            if (mTsfxOpen == 1 && mbIsBuy == 0) {// 0 无风险测评 1 启动风险评测
                // Risk data for buys when TSFXOPEN is 1. Flag 0 uses item 252, flags 1 and 3 use
                // item 149, flag 2 uses item 251 (or 149 when 251 is empty), and flag 4 uses 252,
                // a blank line, then 149. Other flags leave the text empty. replace turns the
                // literal backslash text \r\n\r\n into a single real line break.
                int risk = data.GetItemLongValueFromID(1223);
                String str = data.GetItemValueFromID(149);
                String fjmc = data.GetItemValueFromID(251);// 该产品的结构化信息
                String fxtips = data.GetItemValueFromID(252);// 风险提示信息
                mCheckRiskFlag = 0;
                mCheckRiskFlag = risk;
                mstrCheckRisk = "";// 初始化为空

                switch (risk) {
                    case 0: {
                        mstrCheckRisk = fxtips.replace("\\r\\n\\r\\n", "\r\n");
                    }
                    break;

                    case 1: {
                        mstrCheckRisk = str.replace("\\r\\n\\r\\n", "\r\n");
                    }
                    break;

                    case 2: {
                        if (fjmc != null && fjmc.length() > 0)
                        {
                            mstrCheckRisk = fjmc.replace("\\r\\n\\r\\n", "\r\n");
                        } else
                        {
                            mstrCheckRisk = str.replace("\\r\\n\\r\\n", "\r\n");
                        }
                    }
                    break;

                    case 3: {
                        mstrCheckRisk = str.replace("\\r\\n\\r\\n", "\r\n");
                    }
                    break;

                    case 4: {
                        String str1 = str.replace("\\r\\n\\r\\n", "\r\n");
                        mstrCheckRisk = fxtips.replace("\\r\\n\\r\\n", "\r\n") + "\r\n\r\n" + str1;
                    }
                    break;
                }
                // In dialog mode the notice appears as soon as the reply arrives. Flag 2 with
                // TSFXXYQS 0 offers signing through dialog 12, and flag 0 posts handler message 3
                // after 100 ms. Flags 1, 3 and any other value use dialog 15, whose second button
                // closes quick mode and clears the input.
                if (mTstsXxfs == 0)// 0 对话框提示风险信息 1 文本方式显示风险信息
                {
                    if (mCheckRiskFlag == 2 && tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "TSFXXYQS", 0) == 0) {
                        if (!TextUtils.isEmpty(mstrCheckRisk)) {
                            tdxMessageBox(DIALOG_TYPE_WTJY_TSFXTOAST, "提示", mstrCheckRisk, "取消", "签约开通");
                        }
                    } else if (mCheckRiskFlag == 1 || mCheckRiskFlag == 3) {
                        if (!TextUtils.isEmpty(mstrCheckRisk)) {
                            tdxMessageBox(DIALOG_TYPE_WTJY_TSFXTOAST1, "提示", mstrCheckRisk, "是", "否");
                        }
                    } else if (mCheckRiskFlag == 0) {
                        if (mstrCheckRisk != null && mstrCheckRisk.length() > 0) {
                            mQueryHqGpdmHandler.sendEmptyMessageDelayed(3, 100);
                        }
                    } else {
                        if (!TextUtils.isEmpty(mstrCheckRisk)) {
                            tdxMessageBox(DIALOG_TYPE_WTJY_TSFXTOAST1, "提示", mstrCheckRisk, "是", "否");
                        }
                    }
                }
            }
            // A non-zero mJyKyDw appends the currency unit, and TM_RZMR screens always append it.
            // With the funds known, switchGddm110(0) below queries the maximum quantity.
            if (mTxtKy != null) {
                if (mJyKyDw != 0)
                    mTxtKy.setText(mszKyzj + " 元");
                else
                    mTxtKy.setText(mszKyzj);
            }

            // 融资买入
            if (mQzQrFlag.equals("TM_RZMR")) {
                mTxtKy.setText(mszKyzj + " 元");
            }

            //获取当前最大可买数量
            switchGddm110(0);

        }
        else if (strFuncID.contains("gfcx_1114")) {
            // Holdings reply; contains matches both "gfcx_1114" and "gfcx_1114_1", and rows are
            // numbered from 1. For the current code mKmsl is set and unit-converted. With no
            // caller holder, "gfcx_1114" switches to the row's holder and shows it, "gfcx_1114_1"
            // shows only a row of the current holder, and a user without a holder shows the first
            // row. With a caller holder, only that holder's row is shown.
            int retnum = data.GetTotalReturn();
            data.MoveToFirst();

            if (retnum == 0){
                mKmsl = "0";
                mTxtKm.setText("0" + " " + mScInfo2.mstrJldw);//设置可买数量
            }

            for (int i = 1; i <= retnum; i++) {
                data.MoveToLine(i);
                String szzqdm = data.GetItemValueFromID(140);
                String szkysl = data.GetItemValueFromID(201);
                String szzhgddm = data.GetItemValueFromID(123);// 股东代码
                if (mstrZqdm.equals(szzqdm)) {
                    if (szkysl == null || szkysl.length() == 0)
                        szkysl = "0";

                    mKmsl = szkysl;
                    exchangeableBase(szkysl);

                    if (mCurDMGdInfo == null || mCurDMGdInfo.isEmpty()) {
                        tdxV2JyUserInfo pCurJyUser = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                        if (pCurJyUser != null && pCurJyUser.mGdInfo != null) {
                            String szgddm = pCurJyUser.mGdInfo.mstrGddm;// 获取当前的股东代码
                            if (szgddm != null && !szgddm.isEmpty()) {
                              if (strFuncID.equals("gfcx_1114")) {
                                    // 如果持仓的股东代码和当前的不一致，需要切换一下
                                    if (!szgddm.equals(szzhgddm)) {
                                        tdxV2JyUserInfo.JyGdInfo GdInfo = pCurJyUser.GetGdInfoByGddm(szzhgddm);
                                        if (GdInfo != null)
                                            pCurJyUser.SetCurGdInfo(GdInfo);
                                    }
                                    mTxtKm.setText(mKmsl + " " + mScInfo2.mstrJldw);//设置可买数量
                                    break;
                                } else {
                                    if (szgddm.equals(szzhgddm)) {
                                        mTxtKm.setText(mKmsl + " " + mScInfo2.mstrJldw);//设置可买数量
                                        break;
                                    }
                                }
                            }
                        } else {
                            mTxtKm.setText(mKmsl + " " + mScInfo2.mstrJldw);//设置可买数量
                            break;
                        }
                    } else {
                        if (szzhgddm != null && szzhgddm.equals(mCurDMGdInfo)) {
                            mTxtKm.setText(mKmsl + " " + mScInfo2.mstrJldw);//设置可买数量
                            break;
                        }
                    }

                } else if (mbIsBuy == 1) {
                    // On sells, each row for another code resets the shown value to 0, so a later
                    // row can overwrite a matching row that did not end the loop.
                    mKmsl = "0";
                    mTxtKm.setText("0" + " " + mScInfo2.mstrJldw);//设置可买数量
                }
            }
        }
        else if (strFuncID.equals("jskms_110")) {
            // 处理当前可买数量
            data.MoveToFirst();
            // 110 reply: item 201 is the maximum quantity, converted for bond units and shown with
            // the unit text.
            String szkbsl = data.GetItemValueFromID(201);

            if (szkbsl == null || szkbsl.length() == 0)
                szkbsl = "0";

            mKmsl = szkbsl;
            exchangeableBase(szkbsl);
            mTxtKm.setText(mKmsl + " " + mScInfo2.mstrJldw);//设置可买数量
        }
        else if (strFuncID.equals("gpwt_202"))//委托返回
        {
            // Order reply; quick mode closes the strip first. An empty item 149 means success, and
            // item 146 is shown as the contract number. Otherwise the text of 149 is shown; on
            // TM_DBPMC screens with mDbpCheckRiskFlag 1 it appears as dialog 18, whose first
            // button sends the order again.
            data.MoveToFirst();
            if (mQuickJwFlag) {//快速交易
                if (mtdxQuickExitListener != null)//退出快速交易
                    mtdxQuickExitListener.onQuickExit();

                if (mOemListener != null) {
                    tdxCallBackMsg msg = new tdxCallBackMsg("QuickWtClose");
                    mOemListener.onOemNotify(msg.GetMsgObj());
                }
            }

            String szResult = data.GetItemValueFromID(149);//出错原因

            if (szResult.length() == 0)//委托成功
            {
                String szhth = data.GetItemValueFromID(146);//合同编号 输出对应的合同编号到界面
                if (mQuickJwFlag) {
                    showQuickJySubmitFeekBackDialog("您的申请已提交，合同号是:" + szhth,true);
                } else {
                    if (mWtjyBtnOk == 0) {
                        tdxMessageBox("您的申请已提交，合同号是:" + szhth);
                    }
                    else
                    {
                        tdxMessageBox(DIALOG_TYPE_WTJY_BTN_OK,"提示",
                                "您的申请已提交，合同号是:" + szhth,"委托查询","继续交易");
                    }
                }
            } else {// 错误信息
                if (mQuickJwFlag) {
                    showQuickJySubmitFeekBackDialog(szResult,false);
                }
                else {
                    if(mDbpCheckRiskFlag == 1 ) //担保品买入、卖出 是否开启双录及风险问答
                    {
                        if(mQzQrFlag != null && mQzQrFlag.equals("TM_DBPMC")) //担保品卖出
                        {
                            tdxMessageBox(DIALOG_TYPE_WTJY_BTN_DBPMC_CHECKRISK,
                                    "风险提示",szResult,"委托确认","委托放弃");
                        }
                        else {
                            tdxMessageBox(szResult);
                        }
                    }
                    else {
                        tdxMessageBox(szResult);
                    }
                }
            }
            // AddZxg runs after every order reply, success or not, when JYWTADDZXG is 1. For buys
            // it always runs; for sells only when SELLADDZXG is 0.
            if(mJywtAddZxg == 1)//增加到自选股
            {
                if(mbIsBuy == 1)//卖出
                {
                    if(mSellAddZxg == 0)
                    {
                        if(!tdxAppFuncs.getInstance().IsInZxg(mstrZqdm,mSetCode))
                        {
                            tdxAppFuncs.getInstance().AddZxg(mstrZqdm,mSetCode);
                        }
                    }
                }
                else{//买入
                    if(!tdxAppFuncs.getInstance().IsInZxg(mstrZqdm,mSetCode))
                    {
                        tdxAppFuncs.getInstance().AddZxg(mstrZqdm,mSetCode);
                    }
                }
            }
            // Collateral sells with the risk flag run the clean-up and AfterWtJy only on success
            // and then return 0 without super. A failure keeps the inputs for the dialog 18
            // resend.
            if(mDbpCheckRiskFlag == 1 ) //担保品买入、卖出 是否开启双录及风险问答
            {
                if(mQzQrFlag != null && mQzQrFlag.equals("TM_DBPMC")) //担保品卖出
                {
                    if(szResult.length() == 0)
                    {
                        if(mWtjyCleanData == 1 &&
                            mWtjyBtnOk == 0)
                        {
                            CleanViewData();
                        }
                        AfterWtJy();
                    }

                    return 0;
                }
            }
            // Inputs are cleared only when mWtjyCleanData is 1 and the plain success message is in
            // use. AfterWtJy then clears the controls and quotes the code again.
            if(mWtjyCleanData == 1 &&
                    mWtjyBtnOk == 0)
            {
                CleanViewData();
            }
            AfterWtJy();
        }else if (strFuncID.equals("FLAG_RECEWT")) {
            mbLockJy = false;
            DismissJywtDialog();//关闭对话框
        }
        else if(strFuncID.equals("query_ipo")) {//查询所有IPO的请求

            // Appends each IPO row; nothing in this class empties the list, so rows add up across
            // replies. mIpoGgList must have been created by InitView.
            int retNum = data.GetTotalReturn();
            data.MoveToFirst();
            for (int i = 1; i <= retNum; i++) {
                data.MoveToLine(i);

                String Gpdm = data.GetItemValueFromID(140);//交易证券代码
                String ggmc = data.GetItemValueFromID(141);//证券名称
                String szZgdm = data.GetItemValueFromID(5922);
                String szFxJg = data.GetItemValueFromID(418);//发行价格
                String szSzed = data.GetItemValueFromID(5771);
                String szZdNum = data.GetItemValueFromID(962);
                String szZgNum = data.GetItemValueFromID(961);
                int szZhlb = data.GetItemLongValueFromID(125);//账户类别

                mIpoGgList.add(new IpoGgInfo(Gpdm,ggmc,szZgdm,szFxJg,szSzed,szZdNum,szZgNum,szZhlb));
            }

        }
        return super.SetViewInfo(strFuncID, data);
    }

    /**
     * Picks the available-quantity query. nType 1 only switches the holdings function id to
     * "gfcx_1114_1", which SetViewInfo handles with the current-holder rule. Credit collateral
     * sells use 1114 unless PTJYSELLKMQUNRY is non-zero, and other credit cases use 110 with
     * quoting mode -1. The ordinary cases mirror SetTdxBjfs, with an extra trailing argument 1 on
     * the repo call.
     */
    @Override
    public void switchGddm110(int nType){//nType 0 默认类型 1 切换卖出类型
        String FuncId = "gfcx_1114";

        if(mHostType==1)//信用
        {
            if (mTdxMmbz == 16)//担保品卖出 增加开关 控制查询可卖为可卖张 还是查询担保券
            {
                if (mPtJySellKmQunry == 0) {
                    if (nType == 1)
                        FuncId = "gfcx_1114_1";
                    mJyWtViewCtroller.ReqJsCx(1114, FuncId, null, 1);
                } else {
                    mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, -1, 1);
                }
            }
            else{
                mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz,-1,1);
            }
        }
        else
        {
            if (mScInfo2.mGzbz == 3)//国债逆回购
            {
                int hgFlag = 0;
                if (mbIsBuy == 0) {
                    if(mGzHgFlag == 1)
                        hgFlag = 0;
                    else
                        hgFlag = 1;
                    mJyWtViewCtroller.ReqGzhgJskms110(mstrZqdm, mszKyzj, mszCxjg110, hgFlag, 0,0,1);
                } else {
                    if(mGzHgFlag == 1)
                        hgFlag = 1;

                    mJyWtViewCtroller.ReqGzhgJskms110(mstrZqdm, mszKyzj, mszCxjg110, hgFlag, -1,0,1);
                }
                return;
            }

            if (mbIsBuy == 0)
                mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, mWtTdxBjfs.mBjfsNo,1);
            else {
                if(mPtJySellKmQunry == 0){//增加开关 控制查询可卖为可卖张 还是查询担保券
                    if (nType == 1)
                        FuncId = "gfcx_1114_1";
                    mJyWtViewCtroller.ReqJsCx(1114, FuncId, null);
                }else{
                    mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, mWtTdxBjfs.mBjfsNo,1);
                }

            }
        }
    }
    /*
     * 国债的可卖数量按配置在张和手之间换算
     */

    private String exchangeableBase(String kmsl) {

        // Converts bond holdings between 张 and 手 according to the market settings and stores the
        // result in mKmsl. Credit screens and mGzbz -1 return mKmsl unchanged, which both callers
        // have just set to kmsl. Example for mSc 1: mSHKmsl 1 with mSHGZBddw 0 turns "35" into
        // "350", and mSHKmsl 0 with mSHGZBddw 1 turns "35" into "3". Text such as "35.00" fails
        // Integer.valueOf and gives "0".
        if(mHostType==1) //信用不需要按配置
        {
            return mKmsl;
        }
        if (mScInfo2.mGzbz == -1) {
            return mKmsl;
        }

        if (mScInfo2.mSc == 1)//沪市
        {
            if (mSHKmsl == 1)//按手显示可卖张（原手）
            {
                if (mSHGZBddw == 1) //按手报单
                    mKmsl = kmsl;
                else if (mSHGZBddw == 0) {//按张报单
                    try{
                        mKmsl = "" + Integer.valueOf(kmsl) * 10;
                    }catch (Exception e)
                    {
                        mKmsl = "0";
                    }

                }
            } else if (mSHKmsl == 0)//按张代码显示可卖张（原张）
            {
                if (mSHGZBddw == 1) //按手报单
                {
                    try{
                        mKmsl = "" + Integer.valueOf(kmsl) / 10;
                    }catch (Exception e)
                    {
                        mKmsl = "0";
                    }
                }
                else if (mSHGZBddw == 0) //按张报单
                    mKmsl = kmsl;
            }
        }
        if (mScInfo2.mSc == 0)//深市
        {
            if (mSZKmsl == 1)//按手显示可卖张（原手）
            {
                if (mSZGZBddw == 1) //按手报单
                    mKmsl = kmsl;
                else if (mSZGZBddw == 0)//按张报单
                {
                    try{
                        mKmsl = "" + Integer.valueOf(kmsl) * 10;
                    }catch (Exception e)
                    {
                        mKmsl = "0";
                    }

                }
            } else if (mSZKmsl == 0)//按张代码显示可卖张（原张）
            {
                if (mSZGZBddw == 1) //按手报单
                {
                    try{
                        mKmsl = "" + Integer.valueOf(kmsl) / 10;
                    }catch (Exception e)
                    {
                        mKmsl = "0";
                    }
                }
                else if (mSZGZBddw == 0) //按张报单
                    mKmsl = kmsl;
            }
        }

        return mKmsl;
    }
    /**
     * 国债数据的显示格式 2位小数模式为两位小数 其他为三位小数
     */
    public DecimalFormat GetFormatGzDataXsws(int nWsMode) {
        // Mode 2 gives two decimals and any other mode three. The ### pattern drops a leading
        // zero, so 0.5 prints as ".50" or ".500".
        if (nWsMode == 2)
            return new DecimalFormat("###.00");
        return new DecimalFormat("###.000");
    }

    /**
     * 提交委托处理
     *
     * @param fundid 功能号
     * @param strMsg 提交返回的错误信息
     */
    @Override
    public void BtnWtSubmitBack(String fundid,String strMsg) {

        // Failure callback for a sent request. Quick mode shows the text in its feedback dialog.
        // Otherwise a failed "sccx_102" also cancels the 3-second quote retry before the message.
        if (mQuickJwFlag) {
            showQuickJySubmitFeekBackDialog(strMsg,false);
        }
        else {
            if(fundid.equals("sccx_102"))
            {
                if(mQueryHqGpdmHandler != null)
                    mQueryHqGpdmHandler.removeMessages(1);
            }
            tdxMessageBox(strMsg);
        }
        super.BtnWtSubmitBack(fundid,strMsg);
    }

    public void SetTdxJyWtView2ClickListener(tdxJyWtView2ClickListener l)
    {
        mJyWtViewClickListener = l;
    }
    public interface tdxJyWtView2ClickListener
    {
        public void onClickGGInfoBack();//公告信息回调
    }

    /**
     * Validates the entry and builds the confirmation text, which ShowViewEditDialog shows when
     * bFlag is true. It returns "" when a check fails or a risk dialog takes over. The order is:
     * code row, price, quantity, numeric price in limit mode, quantity of at least 1, risk state
     * when bTsfx is set, then the limit warnings. It reads mEditGpdm, which only the full layout
     * creates.
     */
    public String ClickEnter(boolean bFlag, boolean bTsfx) {
        // 委托价格
        String str_jg = mEditWtJg.getText().toString().trim();
        // 委托数量
        String str_sl = mEditAWtSl.getText().toString().trim();

        if (mEditGpdm.getText() == null) {
            ToastTs("请输入股票代码");
            return "";
        }

        String strdm = mEditGpdm.getText().toString().trim();
        if (strdm.length() == 0 || strdm.equals(TOAST_GPDM)) {
            ToastTs("请输入股票代码");
            return "";
        }
        if (str_jg.length() == 0) {
            ToastTs("请输入委托价格");
            return "";
        }
        if (str_sl.length() == 0) {
            ToastTs("请输入委托数量");
            return "";
        }

        if (mWtTdxBjfs.mBjfsNo == 0) {//报价方式为普通委托的时候对委托价格进行检查
            try {
                if (Double.parseDouble(str_jg) < 0.0001) {
                    tdxMessageBox("输入的交易价格无效");
                    return "";
                }
            } catch (Exception e) {
                tdxMessageBox("输入的交易价格无效");
                e.printStackTrace();
                return "";
            }
        }

        if (str_sl != null && !str_sl.isEmpty()) {
            try
            {
                // The quantity is truncated before the check, so "0.5" is refused as 0 while "1.9"
                // passes.
                double slNum = tdxTransfersDataTypeUtil.GetParseDouble(str_sl);
                if((int)slNum <= 0)
                {
                    ToastTs("委托数量必须大于0,请重新输入");
                    if(mEditAWtSl != null)
                        mEditAWtSl.setText("");
                    return "";
                }
            }catch (Exception e)
            {
                ToastTs("委托数量异常,请重新输入");
                if(mEditAWtSl != null)
                    mEditAWtSl.setText("");
                return "";
            }
        }

        // Same risk handling as onQuickWtjyOK, but through dialog 13, whose first button calls
        // back with bTsfx false. Flag 0 defers the text by 100 ms through handler message 2 and
        // continues to the confirmation.
        if (mTsfxOpen == 1 && mbIsBuy == 0 && bTsfx) {// 0 无风险测评 1 启动风险评测
            if (mTstsXxfs == 1)// 0 对话框提示风险信息 1 文本方式显示风险信息
            {
                if (mCheckRiskFlag == 2 && tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "TSFXXYQS", 0) == 0) {
                    tdxMessageBox(DIALOG_TYPE_WTJY_TSFXTOAST, "提示", mstrCheckRisk, "取消", "签约开通");
                    return "";
                }

                if (mCheckRiskFlag == 1 || mCheckRiskFlag == 3) {
                    tdxMessageBox(DIALOG_TYPE_WTJY_FXTS, "提示", mstrCheckRisk, "确定", "取消");
                    return "";
                } else if (mCheckRiskFlag == 0) {
                    if (mstrCheckRisk != null && mstrCheckRisk.length() > 0) {
                        mQueryHqGpdmHandler.sendEmptyMessageDelayed(2, 100);
                    }
                } else {
                    if (mstrCheckRisk != null && mstrCheckRisk.length() > 0) {
                        tdxMessageBox(mstrCheckRisk);
                        return "";
                    }
                }
            } else {
                if (mCheckRiskFlag == 2 || mCheckRiskFlag == 4) {
                    tdxMessageBox(mstrCheckRisk);
                    return "";
                }
            }
        }

        StringBuffer hitStr = new StringBuffer();
        hitStr.append("如果股东代码有误，请选择正确的股东代码。\r\n");

        //==================委托价格超出涨跌停判断
        if (mWtTdxBjfs.mBjfsNo == 0 && mScInfo2.isValidate() && mScInfo2.mGzbz == -1) {
            // Limit warnings apply only to limit-mode, validated codes with mGzbz -1 and limits
            // above 0.0001. Example: limit-up 11.00 and price 11.50 add the warning line and
            // append szJgExpToast to the displayed price.
            float ztj = 0;
            float dtj = 0;

            try {
                ztj = Float.parseFloat(mszZtjg);
                dtj = Float.parseFloat(mszDtjg);

                if (ztj < Float.parseFloat(str_jg) && ztj > 0.0001f) {
                    hitStr.append("委托价格高于涨停价，交易可能不成功。");
                    str_jg += " " + szJgExpToast;
                }

                if (Float.parseFloat(str_jg) < dtj && dtj > 0.0001f) {
                    hitStr.append("委托价格低于跌停价，交易可能不成功。");
                    str_jg += " " + szJgExpToast;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        //==================
        String mmbz = "ERR!";
        // Turns mTdxMmbz into the operation label. The collateral labels prefer the item title,
        // and unlisted values show "ERR!".
        if (mTdxMmbz == 0)
            mmbz = "限价买入";
        else if (mTdxMmbz == 1)
            mmbz = "限价卖出";
        else if (mTdxMmbz == 67)
            mmbz = "市价买入";
        else if (mTdxMmbz == 68)
            mmbz = "市价卖出";
        else if (mTdxMmbz == 69)
            mmbz = "融资买入";
        else if (mTdxMmbz == 15)//担保品买入
            mmbz = (mTdxBaseItemInfo != null && !TextUtils.isEmpty(mTdxBaseItemInfo.mstrTitle)) ?
                    mTdxBaseItemInfo.mstrTitle : "担保品买入";
        else if (mTdxMmbz == 70)//融券卖出
            mmbz = "融券卖出";
        else if (mTdxMmbz == 16)//担保品卖出
            mmbz = (mTdxBaseItemInfo != null && !TextUtils.isEmpty(mTdxBaseItemInfo.mstrTitle)) ?
                    mTdxBaseItemInfo.mstrTitle : "担保品卖出";
        else if (mTdxMmbz == 23)//专项融资买入
            mmbz = "专项融资买入";
        else if (mTdxMmbz == 24)//专项融券卖出
            mmbz = "专项融券卖出";

        // Ordinary accounts replace the label with plain buy or sell text, or with the repo
        // wording when mGzbz is 3.
        if (mHostType == 0)//普通交易
        {
            if (mbIsBuy == 0)
                mmbz = mScInfo2.mGzbz == 3 ? "融资" : "买入";
            else
                mmbz = mScInfo2.mGzbz == 3 ? "融券" : "卖出";
        }

        String szDw = "";
        if (mScInfo2.isValidate())
            szDw = mScInfo2.mstrJldw ;

        String qrk_slcn = "";
        // When mJyQrkSlCn is non-zero, the quantity is repeated in brackets as cnUpperCaser's form
        // followed by the unit.
        if (mJyQrkSlCn != 0) {
            qrk_slcn = " ( " + cnUpperCaser(str_sl) + szDw + " )";
        }
        // Each field is a label, the \r\r separator and its value, with blank lines between fields
        // and the hint text at the end.
        String str = "操作类别：\r\r" + mmbz + "\r\n\r\n证券代码：\r\r" + mstrZqmc+"  "+mstrZqdm + "\r\n\r\n委托价格：\r\r" + str_jg
                + "\r\n\r\n委托数量：\r\r" + str_sl + szDw + qrk_slcn + "\r\n\r\n报价方式：\r\r" + mWtTdxBjfs.mstrBjfsDes + "\r\n\r\n" + hitStr;

        String bt = "请确认以下信息";
        if (bFlag)
            ShowViewEditDialog(bt, str, "取消", "确认");

        return str;
    }

    /**
     * 是否为快速交易
     *
     * @return
     */
    public Boolean OnIsQuickJy() {
        return mQuickJwFlag;
    }

    @Override
    public void OnWtjy(){
        // Plain submission: type 0 with no SDX result.
        OnWtjy(0,null);
    }
    /**
     * Sends the order. Bond quantities counted in 手 are multiplied by 10, the market text becomes
     * "1.000", and the lock stops repeats. When an SDX check is configured for this order type, a
     * type 0 call only starts BaseCheckUpSdx and returns. Any other type proceeds, with the result
     * packed into the extra JSON by GettheJsonParam. Collateral sells may add key "1223", "5198"
     * buys may be scaled, and the pledge code is attached where enabled.
     */
    @Override
    public void OnWtjy(int nType,tdxT2EEReuslt result) {

        // 委托价格
        String str_jg = mEditWtJg.getText().toString().trim();
        // 委托数量
        String str_sl = mEditAWtSl.getText().toString().trim();

        if(mScInfo2.isValidate() &&  mScInfo2.mGzbz != -1)
        {
            if(mScInfo2.mSc == 1) {

                if(mSHGzbz == 1) //按手报单
                {
                    try
                    {
                        // The cast applies before the multiplication, so "5.7" becomes 5 * 10,
                        // giving "50".
                        str_sl = "" + (int)tdxTransfersDataTypeUtil.GetParseDouble(str_sl) * 10;//委托数量放大为10倍
                    }catch (Exception e)
                    {
                        ToastTs("委托数量异常,重新输入");
                        if(mEditAWtSl != null)
                            mEditAWtSl.setText("");
                        return;
                    }

                }
            }
            else if(mScInfo2.mSc == 0) {
                if(mSZGzbz == 1) //按手报单
                {
                    try
                    {
                        str_sl = "" + (int)tdxTransfersDataTypeUtil.GetParseDouble(str_sl) * 10;//委托数量放大为10倍
                    }catch (Exception e)
                    {
                        ToastTs("委托数量异常,重新输入");
                        if(mEditAWtSl != null)
                            mEditAWtSl.setText("");
                        return;
                    }
                }
            }
        }

        if(str_jg.equals(SJWT))
            str_jg = "1.000";
        // The lock is checked after the unit conversion; a locked call returns without sending
        // anything.
        if (mbLockJy == true) {
            return;
        }

        if (mHostType == 0 && mPtJyCheckUpSdx == 1)
        {
            if(mbIsBuy == 0 && nType == 0)
            {
                BaseCheckUpSdx();
                return;
            }
        }
        else if(mHostType == 1 && nType == 0){//信用
            if (mQzQrFlag.equals("TM_DBPMR") && mDbpbuyJyCheckUpSdx == 1) {// 担保品买入
                BaseCheckUpSdx();
                return;
            }
            if (mQzQrFlag.equals("TM_RZMR") && mRzbuyJyCheckUpSdx == 1) {// 融资买入
                BaseCheckUpSdx();
                return;
            }
            if (mQzQrFlag.equals("TM_RQMC") && mRqsellJyCheckUpSdx == 1) {// 融券卖出
                BaseCheckUpSdx();
                return;
            }
        }

        // The waiting dialog and the lock are set before the request, so the "FLAG_RECEWT" reply
        // can undo both.
        ShowJywtDialog();
        mbLockJy = true;

        String csdx = "";
        if (mHostType == 0 && mPtJyCheckUpSdx == 1 && mbIsBuy == 0) {
            csdx = GettheJsonParam(result);
        }
        else if(mHostType == 1)
        {
            if (mQzQrFlag.equals("TM_DBPMR") && mDbpbuyJyCheckUpSdx == 1) {// 担保品买入
                csdx = GettheJsonParam(result);
            }
            else if (mQzQrFlag.equals("TM_RZMR") && mRzbuyJyCheckUpSdx == 1) {// 融资买入
                csdx = GettheJsonParam(result);
            }
            else if (mQzQrFlag.equals("TM_RQMC") && mRqsellJyCheckUpSdx == 1) {// 融券卖出
                csdx = GettheJsonParam(result);
            }
        }

        if(mDbpCheckRiskFlag == 1 ) //担保品买入、卖出 是否开启双录及风险问答
        {
            if(mQzQrFlag != null && mQzQrFlag.equals("TM_DBPMC")) //担保品卖出
            {
                if(TextUtils.isEmpty(csdx))
                {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Type 2, from dialog 18's first button, writes 0; other types write 1.
                        // Existing SDX JSON is extended rather than replaced.
                        if(nType ==2)//委托放弃
                        {
                            jsonObject.put("1223",0);
                        }
                        else{
                            jsonObject.put("1223",1);
                        }
                        csdx = jsonObject.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else{
                    try {
                        JSONObject jsonObject = new JSONObject(csdx);
                        if(nType ==2)//委托放弃
                        {
                            jsonObject.put("1223",0);
                        }
                        else{
                            jsonObject.put("1223",1);
                        }
                        csdx = jsonObject.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        //5198开头的代码买入时数量换算
        if(mBuyJjKmDw == 1 &&
                mbIsBuy == 0 && mstrZqdm.startsWith("5198")
                && mHostType == 0){
            // Example: "1000" parses to 1000 and becomes "10.0", and that double text is sent as
            // the quantity.
            str_sl = "" + tdxTransfersDataTypeUtil.GetParseInt(str_sl) * 0.01;
        }

        // 融资买入、融券卖出时带上质押券信息
        if (mIsXyZkq == 1 && mQzQrFlag != null && (mQzQrFlag.equals("TM_RQMC") || mQzQrFlag.equals("TM_RZMR"))){
            // The pledge code is empty when no default entry exists.
            String zkqCode = "";
            if(mCurXyZkqInfo != null)
                zkqCode = mCurXyZkqInfo.mstZkqNumber;

            // A non-zero unit code uses the extended request with mstrJydw; otherwise the plain
            // request gets an empty string in that position.
            if (mstrJydw != 0) {
                mJyWtViewCtroller.ReqGpwt202_extend(mstrZqdm, str_jg, str_sl, mTdxMmbz, mWtTdxBjfs.mBjfsNo, mstrJydw,csdx.toString(),1,zkqCode);
            }
            else {
                mJyWtViewCtroller.ReqGpwt202(mstrZqdm, str_jg, str_sl, mTdxMmbz, mWtTdxBjfs.mBjfsNo,"",csdx.toString(),1,zkqCode);
            }
        }
        else {
            if (mstrJydw != 0) {
                mJyWtViewCtroller.ReqGpwt202_extend(mstrZqdm, str_jg, str_sl, mTdxMmbz, mWtTdxBjfs.mBjfsNo, mstrJydw,csdx.toString(),1,"");
            }
            else {
                mJyWtViewCtroller.ReqGpwt202(mstrZqdm, str_jg, str_sl, mTdxMmbz, mWtTdxBjfs.mBjfsNo,"",csdx.toString(),1,"");
            }
        }
    }

    /**
     * Builds {"1217": "SDX.ORDER,", "1284": the F1284 value} from a result with at least one
     * return. A null or empty result leaves both keys as empty strings.
     */
    private String GettheJsonParam(tdxT2EEReuslt result) {
        JSONObject jsonObject = new JSONObject();
        String curhexcpcode = "";
        String strFlag = "";
        if (result != null && result.mReturnNum > 0) {
            curhexcpcode = result.GetReturnItem("F1284");
            strFlag = "SDX.ORDER,";
        }
        try {
            jsonObject.put("1217", strFlag);
            jsonObject.put("1284", curhexcpcode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Starts the SDX check. The full layout uses the page id from mTdxBaseItemInfo, or an empty
     * one when it is absent. Quick mode uses the configured page id for ordinary buys or for the
     * credit order type; any other credit type gets an error toast.
     */
    private void BaseCheckUpSdx() {
        if (mQuickJwFlag == false) {//普通交易
            String pageid = "";
            if(mTdxBaseItemInfo != null)
            {
                pageid = mTdxBaseItemInfo.GetSDXPageID();
            }
            JyCheckUpSdx(pageid,SdxParam(pageid));

        }
        else {//快速交易
            if(mHostType == 0)//普通交易配置
            {
                JyCheckUpSdx(mSdjyPtmrPageId, SdxParam(mSdjyPtmrPageId));
            }
            else if(mHostType == 1)//信用交易配置
            {
                if (mQzQrFlag.equals("TM_DBPMR")) {//担保品买入
                    JyCheckUpSdx(mSdjyDbpmrPageId, SdxParam(mSdjyDbpmrPageId));
                } else if (mQzQrFlag.equals("TM_RZMR")) {//融资买入
                    JyCheckUpSdx(mSdjyRzmrPageId, SdxParam(mSdjyRzmrPageId));
                } else if (mQzQrFlag.equals("TM_RQMC")) {//融券卖出
                    JyCheckUpSdx(mSdjyRqmcPageId, SdxParam(mSdjyRqmcPageId));
                }
                else{
                    tdxAppFuncs.getInstance().ToastTs("初始化错误,无法完成交易");
                }
            }
        }
    }

    /**
     * Check parameters as JSON: mTdxMmbz under "130", the code under "140" and "391", the quoting
     * mode under "166", the check marker under "1217", and the page id under "362" only in quick
     * mode.
     */
    private String SdxParam(String PageId){
        JSONObject temp = new JSONObject();
        try {

            temp.put("130", mTdxMmbz);

            temp.put("140", mstrZqdm);
            temp.put("391", mstrZqdm);

            temp.put("166", mWtTdxBjfs.mBjfsNo);

            temp.put("1217", "SDX.CHECK_RISK_PRODUCTCODE,");
            if(mQuickJwFlag)
            {
                temp.put("362",PageId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return temp.toString();
    }


    // 委托交易之后，处理其他的事情
    public void AfterWtJy() {
        // Clears the controls but keeps the code, then quotes it again in the full layout so the
        // name, limits and default price refill.
        CleanCtrl();
        if (mJyWtViewCtroller != null && mstrZqdm != null && mstrZqdm.length() > 0 && !mQuickJwFlag) {//请求价格数据
            if(mSetCode >= 0){
                mJyWtViewCtroller.ReqGghq102(mstrZqdm, ""+ mSetCode);
            }
            else{
                mJyWtViewCtroller.QueryHqGpdm(mstrZqdm);
                mQueryHqGpdmHandler.sendEmptyMessageDelayed(1, 3000);
            }
        }
    }

    /**
     * Empties the edits, info strip, holder text, available values and name, but keeps the code
     * row and mstrZqdm. Unlike CleanViewData it leaves mszKyzj and mszCxjg110 alone and does not
     * call the base class.
     */
    protected void CleanCtrl() {
        if (mEditWtJg != null)
            mEditWtJg.setText("");
        if (mEditAWtSl != null)
            mEditAWtSl.setText("");
        if (mJyWtGgInfo2 != null)
            mJyWtGgInfo2.CleanCont();
        if (mCommGddm != null)
            mCommGddm.setText("");

        if (mTxtKm != null) {
            mKmsl = "";
            mTxtKm.setText("");
        }

        if (mTxtKy != null)
            mTxtKy.setText("");

        if(mTextGpmc != null)
            mTextGpmc.setText("");
    }

    //设置交易单位
    private void SureJydw(String szDw) {
        // A unit text other than 股, 手 or 张 leaves mstrJydw unchanged.
        if (szDw.equals("股"))
            mstrJydw = 0;
        else if (szDw.equals("手"))
            mstrJydw = 1;
        else if (szDw.equals("张"))
            mstrJydw = 2;
    }

    /**
     * Receives the market picked for the current code. A negative market or a missing controller
     * skips the request.
     */
    @Override
    public void SetChooesGpdm(int set){
        if(mJyWtViewCtroller!= null && set >= 0){
            mSetCode = set;
            mJyWtViewCtroller.ReqGghq102(mstrZqdm, ""+ set);
        }

        super.SetChooesGpdm(set);
    }
    /**
     * Resolves the market for mstrZqdm from the lookup. The content is a JSON array of strings,
     * each a JSON array [market, code, name]. Index entries are skipped and markets 0 and 1 are
     * kept. One kept entry is quoted directly; two open the choice dialog unless a sell with a
     * caller holder can pick that holder's market; zero or more than two are quoted without a
     * market.
     */
    @Override
    public int OnQueryHqGpdmResult(String url, String content) {

        if (url.equals("HQREQ_MPFINDSYMBOL"))
        {
            try {
                JSONArray jsonarray = new JSONArray(content);

                // A parsed reply cancels the 3-second retry.
                mQueryHqGpdmHandler.removeMessages(1);
                int num = jsonarray.length();
                if (num == 0) {
                    if (mJyWtViewCtroller != null)
                        mJyWtViewCtroller.ReqGghq102(mstrZqdm);
                    return 0;
                }
                ArrayList<V2JyWtBaseView2.QueryHqGpdmInfo> m_VecQueryHqGpdmInfo = new ArrayList<V2JyWtBaseView2.QueryHqGpdmInfo>();
                for (int i = 0; i < jsonarray.length(); ++i) {
                    String strtmp = (String) jsonarray.get(i);
                    JSONArray elemarry = new JSONArray(strtmp);

                    if (tdxStaticFuns.IsZs(elemarry.getString(1), elemarry.getInt(0))) {
                        continue;
                    }

                    V2JyWtBaseView2.QueryHqGpdmInfo obj = new V2JyWtBaseView2.QueryHqGpdmInfo();
                    obj.mHqSc = elemarry.getInt(0);
                    obj.mHqGpdm = elemarry.getString(1);
                    obj.mHqGpdmmc = elemarry.getString(2);

                    if (obj.mHqSc == 0 || obj.mHqSc == 1) {
                        m_VecQueryHqGpdmInfo.add(obj);
                    } else {
                        // A single entry outside markets 0 and 1 still records its market in
                        // mSetCode. It then falls to the default case, because nothing was kept.
                        if (jsonarray.length() == 1) {
                            mSetCode = obj.mHqSc;
                        }
                    }
                }

                int m_QueryStockSize = m_VecQueryHqGpdmInfo.size();

                switch (m_QueryStockSize) {
                    case 1: {
                        mSetCode = m_VecQueryHqGpdmInfo.get(0).mHqSc;
                        mJyWtViewCtroller.ReqGghq102(mstrZqdm, ""+ m_VecQueryHqGpdmInfo.get(0).mHqSc);
                    }
                    break;
                    case 2: {
                        if(TextUtils.isEmpty(mCurDMGdInfo))
                        {
                            ShowViewQueryHqGpdmDialog();
                            break;
                        }

                        // Example: a sell whose holder has mGddomain 1, with entries for markets 0
                        // and 1, calls SetChooesGpdm(1). A holder without a domain, or with no
                        // matching entry, falls back to the dialog.
                        if(mbIsBuy == 1)//卖出模式 有相应的股东代码
                        {
                            tdxV2JyUserInfo pCurJyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                            if(pCurJyUserInfo != null)
                            {
                                int gddomain = -1;
                                tdxV2JyUserInfo.JyGdInfo cursetgd = pCurJyUserInfo.GetGdInfoByGddm(mCurDMGdInfo);
                                if(cursetgd != null)
                                    gddomain = cursetgd.mGddomain;
                                if(gddomain == -1)
                                {
                                    ShowViewQueryHqGpdmDialog();
                                }
                                else{
                                    boolean isOk = false;
                                    for(int j = 0 ; j < m_VecQueryHqGpdmInfo.size() ; j++)
                                    {
                                        if(m_VecQueryHqGpdmInfo.get(j).mHqSc == gddomain)
                                        {
                                            isOk = true;
                                        }
                                        if(isOk)
                                        {
                                            SetChooesGpdm(m_VecQueryHqGpdmInfo.get(j).mHqSc);
                                            break;
                                        }
                                    }
                                    if(!isOk)
                                    {
                                        ShowViewQueryHqGpdmDialog();
                                    }
                                }
                            }
                        }
                        else{
                            ShowViewQueryHqGpdmDialog();
                        }
                    }
                    break;
                    default:
                        if (mJyWtViewCtroller != null)
                            mJyWtViewCtroller.ReqGghq102(mstrZqdm);
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return super.OnQueryHqGpdmResult(url,content);
    }

    /**
     * Runs the base handling first, then forwards the same view to the controller.
     */
    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        if (mJyWtViewCtroller != null) {
            mJyWtViewCtroller.onViewClick(v);
        }
    }

    //交易界面关闭的时候需要注销
    public void SettdxQuickExitListener(tdxQuickExitListener l) {
        // Called whenever the quick strip closes; while it is null that call is skipped and only
        // the OEM notice, if any, goes out.
        mtdxQuickExitListener = l;
    }



    // 快速交易界面退出
    public interface tdxQuickExitListener {
        public void onQuickExit();//交易界面退出
    }

    //交易基础组件的退出
    @Override
    public void ExitView() {

        super.ExitView();
    }

    //清除交易数据
    @Override
    public void CleanViewData() {
        // Full reset: empties every field, the funds, default price, code and repo day count. The
        // base class clean-up runs only in the full layout.
        if (mEditWtJg != null)
            mEditWtJg.setText("");
        if (mEditAWtSl != null)
            mEditAWtSl.setText("");
        if (mEditGpdm != null)
            mEditGpdm.setText("");
        if (mTextGpmc != null)
            mTextGpmc.setText("");
        if (mTxtKm != null)
            mTxtKm.setText("");
        if (mTxtKy != null)
            mTxtKy.setText("");
        if (mJyWtGgInfo2 != null)
            mJyWtGgInfo2.CleanCont();

        mszGzzktsToast = "0";
        // 可用资金
        mszKyzj = "";
        mstrZqdm = "";//交易证券代码 外部代码
        mszCxjg110 = "";//从110获取的成交价格
        if(mQuickJwFlag == false)
            super.CleanViewData();
    }

    /**
     * Pulses the price text from 1.2 to 1.0 scale over 500 ms. The background is transparent
     * during the pulse and restored to the default when it ends. mAnimSet is created once and
     * reused.
     */
    private void SetPriceAnimation() {//价格数字变大缩小
        if(mEditWtJg == null)
            return;
        if(mAnimSet == null)
            mAnimSet = new AnimatorSet();
        mEditWtJg.GetEditText().setBackgroundColor(Color.argb(0,0,0,0));
        ObjectAnimator animatorx = ObjectAnimator.ofFloat(mEditWtJg.GetEditText(),"scaleX",
                new float[]{1.2f, 1.0f});
        ObjectAnimator animatory = ObjectAnimator.ofFloat(mEditWtJg.GetEditText(),"scaleY",
                new float[]{1.2f, 1.0f});
        mAnimSet.setDuration(500);
        mAnimSet.addListener(new AnimatorListenerAdapter(){

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mEditWtJg.SetEditDefaultBackground();
                super.onAnimationEnd(animation);
            }
        });
        mAnimSet.playTogether(animatorx,animatory);
        mAnimSet.start();
    }

    /**
     * Returns -1 when mScInfo2 does not exist.
     */
    @Override
    public int getCurZhlb() {
        if (mScInfo2 == null) {
            return -1;
        }
        return mScInfo2.mZhlb;
    }

    /**
     * One row of the "query_ipo" reply. The order checks compare szZqdm with the code and szZhlb
     * with mScInfo2.mZhlb.
     */
    class IpoGgInfo {
        String szZqdm = "";
        String szZqmc = "";
        String szZgdm = "";
        String szFxJg = "";
        String szSzed = "";
        String szZdNum = "";
        String szZgNum = "";
        int szZhlb = -1;

        public IpoGgInfo(String szZqdm, String szZqmc, String szZgdm, String szFxJg, String szSzed,
                         String szZdNum, String szZgNum,int szZhlb) {
            this.szZqdm = szZqdm;
            this.szZqmc = szZqmc;
            this.szZgdm = szZgdm;
            this.szFxJg = szFxJg;
            this.szSzed = szSzed;
            this.szZdNum = szZdNum;
            this.szZgNum = szZgNum;
            this.szZhlb = szZhlb;
        }
    }


    /**
     * Dialog types passed to tdxMessageBox and matched in onNotify; each must differ from the
     * others and from 8194.
     */
    private final static int DIALOG_TYPE_WTJY_FXTS = 13;//风险提示
    private final static int DIALOG_TYPE_WTJY_QUCIK_FXTS = 14;//快速交易风险提示
    private final static int DIALOG_TYPE_WTJY_TSFXTOAST = 12;//风险提示
    private final static int DIALOG_TYPE_WTJY_TSFXTOAST1 = 15;//风险提示
    private final static int DIALOG_TYPE_WTJY_HGZKTS_TOAST = 17;//逆回购占款提示
    /**
     * Id of the quantity edit (ID_EDITWTJG, 10, is the price edit), compared against it in
     * onNotify and changeWtslPopupWindow.
     */
    private final static int V2JYVIEW_EDITWTSL = 11;
    private final static int DIALOG_TYPE_WTJY_BTN_OK = 16;//委托提交成功提示对话框
    private final static int DIALOG_TYPE_WTJY_BTN_DBPMC_CHECKRISK = 18;//担保品卖出风险提示
    private final static int FUNC_XYDBPWT = 1;
    private final static int FUNC_XYRZRQ = 0;
    /**
     * These three equal the literal message codes 1, 2 and 3 used with mQueryHqGpdmHandler.
     */
    private final static int QUERY_HQ_GPDMINFO = 1;
    private final static int TSFXCHECK0 = 2;
    private final static int TSFXCHECK1 = 3;

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the view. Message 1 quotes again without a market, 2 shows mstrCheckRisk as a
     * plain message, and 3 shows it as dialog 15.
     */
    private Handler mQueryHqGpdmHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://重新请求行情
                    if (mJyWtViewCtroller != null)
                        mJyWtViewCtroller.ReqGghq102(mstrZqdm);
                    // Drops any further queued retries, so several pending lookups lead to a
                    // single re-quote.
                    if(mQueryHqGpdmHandler!= null)
                        mQueryHqGpdmHandler.removeMessages(1);
                    break;
                case 2://显示风险信息
                    tdxMessageBox(mstrCheckRisk);
                    break;
                case 3://委托交易风险提示
                    tdxMessageBox(DIALOG_TYPE_WTJY_TSFXTOAST1, "提示", mstrCheckRisk, "是", "否");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Declared null, but this initializer runs after super(context) returns and before the
     * constructor body, which then assigns a fresh tdxScinfo2.
     */
    private tdxScinfo2 mScInfo2 = null;

}
