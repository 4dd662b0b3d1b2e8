/*
 * Drives an Android order-entry screen that buys or sells a chosen code, either in plain mode
 * (mHostType 0) or in the mHostType 1 mode whose order kinds are the TM_ strings in mQzQrFlag, and
 * either as a full form or as a compact quick panel. InitView reads per-broker trade settings,
 * builds the code, price, quantity and amount controls, and routes clicks to a
 * V4JyWtViewXyCtroller. The controller's replies come back through SetViewInfo and
 * OnQueryHqGpdmResult, and widget and dialog events come back through onNotify. All of these read
 * and write shared state: the chosen code, mScInfo2, the reference price mszCxjg110, the amounts
 * mKmsl and mszKyzj, and the kind code mTdxMmbz. ResetJyData must run after any change of
 * direction, kind or price mode, because later queries and the order sent by OnWtjy use the
 * mTdxMmbz it derives. ClickEnter validates the form and shows a confirmation, and OnWtjy sets
 * mbLockJy until an order reply or a dialog action clears it.
 */
package com.syvitix.JyViewV4;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxGuideView;
import com.syvitix.JyViewV3.V2JyWtBaseView2;
import com.syvitix.JyViewV3.V2JyWtBaseViewXy;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.javaControl.tdxJywtGgInfo2;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.CfgDefine.tdxScinfo2;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import java.util.ArrayList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RelativeLayout;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import android.os.Bundle;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.tdxJniBridge.JIXCommon;
import java.text.DecimalFormat;
import com.syvitix.AndroidCore.tdxT2EEReuslt;
import org.json.JSONException;
import org.json.JSONObject;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import com.syvitix.tdxUtil.tdxStaticFuns;
import org.json.JSONArray;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * 信用交易
 * */
/**
 交易委托界面-证券
 */
@SuppressWarnings("deprecation")
public class V4JyXyWtView extends V2JyWtBaseViewXy {
	/**
	 * Receiver for onClickGGInfoBack, set through SetTdxJyWtView2ClickListener and called from
	 * onNotify on message 1342177404; while it is null that message does nothing.
	 */
	private tdxJyWtView2ClickListener mJyWtViewClickListener;
	// 交易界面中数据处理核心架构组件
	//控制器
	private V4JyWtViewXyCtroller mJyWtViewCtroller;
	/**
	 * ID_EDITWTJG and ID_EDITWTDM equal the ids that InitView gives the price edit (10) and the
	 * code view (14) with setId. onNotify compares the raw numbers 10 and 11 against the price and
	 * quantity ids to tell which edit changed.
	 */
	private final int ID_EDITWTJG = 10;
	private final int ID_EDITWTDM = 14;

	private final int ID_LAYOUTGUIDE = 15;

	protected tdxGuideView mGuideBottomView = null;
	protected tdxGuideView.MyAdpterListener mGuideAdpter = null;
	protected ArrayList<UIViewBase> mListView = null;
	//快捷交易委托标志
	// 快捷交易标志
	// 快速交易变量
	// 是否快速交易页面 true 是 false 否
	private boolean mQuickJwFlag = false;

	/**
	 * The DIALOG_TYPE_ values are the ids passed as the first argument of tdxMessageBox in this
	 * class, and onNotify switches on the same numbers when a dialog reports back. 12 is the
	 * signing prompt, 13 is ClickEnter's risk question, 14 is onQuickWtjyOK's risk question, 15 is
	 * the yes/no risk question, 16 is the accepted-order box, 17 is the day-count notice for mGzbz
	 * 3 codes and 18 is the TM_DBPMC risk confirmation.
	 */
	private static final int DIALOG_TYPE_WTJY_FXTS = 13;

	private static final int DIALOG_TYPE_WTJY_QUCIK_FXTS = 14;//快捷委托提示

	private static final int DIALOG_TYPE_WTJY_TSFXTOAST = 12;

	private static final int DIALOG_TYPE_WTJY_TSFXTOAST1 = 15;

	private static final int DIALOG_TYPE_WTJY_HGZKTS_TOAST = 17;

	private static final int DIALOG_TYPE_WTJY_BTN_OK = 16;

	private static final int DIALOG_TYPE_WTJY_BTN_DBPMC_CHECKRISK = 18;//担保品卖出风险检查

	/**
	 * Called whenever the quick panel closes: from its close button, on message 1342177412, on
	 * dialog 15's second action and after an order reply. It is null unless
	 * SettdxQuickExitListener set it.
	 */
	private tdxQuickExitListener mtdxQuickExitListener = null;

	/**
	 * TSFXCHECK0, TSFXCHECK1 and YGJPOPWIN equal the message codes handled by mQueryHqGpdmHandler.
	 * Code 2 shows mstrCheckRisk in a plain box, code 3 shows it as dialog 15, and code 4 clears
	 * the estimate text over the quantity edit.
	 */
	private static final int TSFXCHECK0 = 2;//委托风险提示检查

	private static final int TSFXCHECK1 = 3;

	/**
	 * Same value as the id that InitView gives the quantity edit. onNotify compares the raw 11
	 * with it on edit-change messages.
	 */
	private static final int V2JYVIEW_EDITWTSL = 11;//委托数量输入框

	private static final int YGJPOPWIN = 4;

	/**
	 * These match the values setBundleData stores in mInitFunNo: 0 for TM_RZMR, TM_RQMC, TM_ZXRZMR
	 * and TM_ZXRQMC, and 1 for TM_DBPMR and TM_DBPMC. InitView passes mInitFunNo to
	 * GetCurBuyTdxRzrq or GetCurSellTdxRzrq to choose the starting kind.
	 */
	private static final int FUNC_XYRZRQ = 0; //融资融券
	private static final int FUNC_XYDBPWT = 1; //信用担保品委托
	/**
	 * Same text as the code view's hint. SetTdxBjfs and ClickEnter treat a code view that shows
	 * this text as having no code.
	 */
	private final String TOAST_GPDM = "请输入代码";

	//买（0），卖（1）
	//0-买入，1-卖出
	// 买卖方向
	//是否是买入
	private int mbIsBuy = 0;//买卖标志
	// 买卖标志
	private int mTdxMmbz = 0;
	/**
	 * Current price mode; its mBjfsNo controls everything price-related. Modes 0 and 10 take a
	 * typed price, and any other value shows SJWT in the price edit and selects the market-order
	 * mTdxMmbz codes in ResetJyData. The constructor's ResetJyData call loads the default mode, so
	 * InitView can read mstrBjfsDes right away.
	 */
	private tdxBjfsMan.tdxBjfs mWtTdxBjfs = null;//委托报价方式
	//担保品 和融资融券
	private boolean mbRzrqFlag = true;
	//融资融券
	private V4JyWtViewXyCtroller.tdxRzrq mWtTdxRzrq = null;
	// 委托价格输入
	private tdxAdjustEdit mEditWtJg = null;//委托价格控件
	//委托数量输入
	private tdxAdjustEdit mEditAWtSl = null;//委托数量控件
	/**
	 * Clickable text showing mWtTdxBjfs.mstrBjfsDes with id 2. A tap goes to the controller, which
	 * picks a mode and is expected to call SetTdxBjfs.
	 */
	private tdxZdyTextView mCommBjfs = null;//报价方式
	private tdxLabel mLabelWtjg = null;//委托价格文本

	//个股信息
	private tdxJywtGgInfo2 mJyWtGgInfo2 = null; //公告信息

	// 证券代码、证券名称
	// 当前证券代码
	private String mstrZqdm = "";   	//证券代码
	/**
	 * Name taken from the last sccx_102 reply. It is shown in ClickEnter's summary and passed to
	 * the quick confirmation dialog.
	 */
	private String mstrZqmc = "";		//证券名称
	// 当前设置的市场代码
	private int mSetCode = -1;
	// 当前涨停价
	private String mszZtjg = "0.0";	//涨停价格
	// 当前跌停价
	private String mszDtjg = "0.0"; 	//跌停价格
	//110接口使用
	// 交易数据返回的价格
	private String mszCxjg110 = "";
	//110接口使用
	// 交易数据返回的可用资金
	private String mszKyzj = "0.0";	//可用资金
	// 市价委托
	private String SJWT = "市价委托";

	// 下单是否锁定交易
	private boolean mbLockJy = false;

	/**
	 * Shows mszKyzj, with " 元" appended when mJyKyDw is nonzero. It is refreshed by the 1386 and
	 * 1124 replies.
	 */
	private tdxZdyTextView mTxtKy = null;//可用
	/**
	 * Shows mKmsl, usually followed by the unit mScInfo2.mstrJldw. In the full layout, tapping it
	 * copies mKmsl into the quantity edit.
	 */
	private tdxZdyTextView mTxtKm = null;//可卖
	// 可买/可卖标签
	private tdxZdyTextView mLabelKm = null;//可卖
	private tdxZdyTextView mLabelKy = null;//可用
	/**
	 * Unit code set by SureJydw: 0 for 股, 1 for 手 and 2 for 张. Any nonzero value makes OnWtjy
	 * submit through ReqGpwt202_extend and pass this code; 0 uses ReqGpwt202.
	 */
	private int mstrJydw = 0;//交易单位
	// 检查风险描述
	private String  mstrCheckRisk = "";//记录检查风险信息
	/**
	 * Risk prompt kind (0 to 4) copied from the zqxx_1124 reply. It is only set for buy views with
	 * TSFXOPEN 1 and otherwise stays 0. ClickEnter and onQuickWtjyOK use it to decide whether to
	 * block the order, ask a question or just show mstrCheckRisk.
	 */
	private int mCheckRiskFlag = 0;//检查风险标志

	/**
	 * Name view in the full layout. It is filled by sccx_102 and emptied by CleanCtrl and
	 * CleanViewData.
	 */
	private tdxZdyTextView mTextGpmc = null;// 股票名称
	// 股票代码编码框
	//证券代码
	//股票代码编辑框
	private tdxZdyTextView mEditGpdm = null;
	/**
	 * Text view (id 4) for mCurXyZkqInfo. It exists only when XYJYZKQ is 1 and the kind is TM_RQMC
	 * or TM_RZMR, and it takes the left two-thirds of the button row.
	 */
	private tdxZdyTextView mCommZkq = null;
	private LinearLayout mCcAndFstScrollViewLayout = null;

	/**
	 * Picks the controller by name first and sets the Xy variant flag. It then runs ResetJyData so
	 * that mWtTdxBjfs and mTdxMmbz hold defaults before setBundleData or InitView read them; no
	 * widgets exist yet, so the widget branches of ResetJyData do nothing here.
	 */
	public V4JyXyWtView(Context context) {
		super(context);
		SetJyViewV4Ctroller("V4JyWtViewXyCtroller");
		// mScInfo2 is assigned only here. sccx_102 reloads the same object in place, so later code
		// can read it without replacing it.
		mScInfo2 = new tdxScinfo2();
		mbV2JyWtView2XyFlag = true;
		// Created here because every scinfo_178 reply adds its rows to this list.
		mGpInfoList = new ArrayList<>(); //查询代码回来的信息
		ResetJyData();
	}

	/**
	 * Returns mbIsBuy: 0 for a buy view and 1 for a sell view.
	 */
	protected int GetBmbz() {
		return mbIsBuy;
	}

	/**
	 * 快速交易返回监听
	 * */
	public interface tdxQuickExitListener
	{
		public void onQuickExit();
	}

	/**
	 * 公告信息返回监听
	 */
	public interface tdxJyWtView2ClickListener {
		void onClickGGInfoBack(); //公告信息
	}

	// 可买可卖数量
	private String mKmsl = "";//可买数量

	/**
	 * Created by the first SetPriceAnimation call and reused by later calls.
	 */
	private AnimatorSet mAnimSet = null;
	/**
	 * Root view returned by the full InitView path. The quick path returns before this field is
	 * set.
	 */
	private View mLayout = null;

	private int mInitFunNo = 0;//初始功能号

	// 强制确认标志，如：TM_ZXRZMR=专项融资买入; TM_ZXRQMC=专项融券卖出
	// 信用交易类型标志
	private String mQzQrFlag="";
	// 交易是否开启交易提示风险是否需要进行签约检测 1（开启）0（关闭）
	//交易提示相关
	private int mTsfxOpen = 0;
	// 交易提示展示信息方式 0、弹框方式显示 1、直接在界面显示'
	private int mTstsXxfs = 0;

	/**
	 * AGWTJYVIEWKYID, default 301. When it is not 301, the host is 1 and the kind is TM_RZMR, the
	 * zqxx_1124 handler reads funds from this column instead.
	 */
	private int mKyViewID = 301;

	/**
	 * RQMCKYSHOW: when 1, a TM_RQMC sell view also shows the funds row next to the amount.
	 */
	private int mRqmcKyShow = 0;
	//普通交易卖出是否查询可卖，默认不查询
	// 可买卖数量查询与单位设置
	private int mPtJySellKmQunry = 0;
	/**
	 * WTJYBTNOK: 0 shows the accepted-order text in a plain box and 1 uses dialog 16, whose first
	 * action opens the order-list page. The value also decides whether the form is cleared at once
	 * after an order or only later from dialog 16.
	 */
	private int mWtjyBtnOk = 0;
	/**
	 * Pages opened by dialog 16's first action: the XY page when mHostType is 1 and the PT page
	 * otherwise.
	 */
	private String mWtjyBtnOkPTDrWtHtml = "";
	private String mWtjyBtnOkXYDrWtHtml = "";

	/**
	 * BJFSBTN: any nonzero value leaves the price-mode view without a click handler in TM_RQMC, so
	 * the mode cannot be changed there.
	 */
	private int mBjfsBtn = 0;

	//上海深圳国债限制判断值
	// 上海股债标志
	private int mSHGzbz = 0;//上海规则标志
	// 深圳股债标志
	private int mSZGzbz = 0;//深圳规则标志
	/**
	 * mSHGZBddw and mSZGZBddw choose the unit name and size in sccx_102 for codes with mGzbz != -1
	 * (1 gives 手, else 张). Together with mSHKmsl and mSZKmsl they decide whether exchangeableBase
	 * multiplies or divides by 10.
	 */
	private int mSHGZBddw = 0;//必担单位
	private int mSZGZBddw = 0;//必担单位
	/**
	 * mSHKmsl and mSZKmsl are compared only with 1 and 0 in exchangeableBase; any other value
	 * leaves the raw amount from the reply.
	 */
	private int mSHKmsl = 0;//可买数量
	private int mSZKmsl = 0;//可买数量
	// 国债逆回购标志
	private int mGzHgFlag = 0;	//国债回购显示界面信息的标志

	// 是否查询IPO新股申购标志 1（开启）0（关闭）
	private int mQueryIPO = 0;
	// 是否仅支持A股交易
	private int mIsOnlyAgjy = 0;
	/**
	 * JYWTADDZXG, default 1: after an accepted order the code is added with AddZxg when IsInZxg
	 * reports it absent. A sell view additionally needs SELLADDZXG to be 0.
	 */
	private int mJywtAddZxg = 0; 	//委托成功是否加入自选股

	/**
	 * Rows from the query_ipo reply. InitView creates the list and sends the request together, and
	 * only for a plain-host buy view with QUERYIPO 1. Otherwise it stays null, which turns off
	 * both IPO checks.
	 */
	private ArrayList<V4IpoGgInfo> mIpoGgList = null;


	/**
	 * One row of the query_ipo reply. The order paths compare only szZqdm with the code and szZhlb
	 * with mScInfo2.mZhlb; a row matching both blocks the order with a message.
	 */
	class V4IpoGgInfo
	{
		//证券代码
		String szZqdm = "";
		//证券名称
		String szZqmc = "";
		String szZgdm = "";
		//发行价格
		String szFxJg = "";
		// 申购额度
		String szSzed = "";
		// 申购上下限-最小本数
		String szZdNum = "";
		// 申购上下限-最大本数
		String szZgNum = "";
		/**
		 * -1 marks an unset account type. It compares as unequal to any real account type.
		 */
		//账户类别
		int szZhlb = -1;

		/**
		 * The query_ipo handler passes arguments in this order, with column 962 going to szZdNum
		 * and column 961 going to szZgNum.
		 */
		public V4IpoGgInfo(String szZqdm, String szZqmc, String szZgdm,
		                   String szFxJg, String szSzed, String szZdNum, String szZgNum, int szZhlb)
		{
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

	// 是否开启交易风险
	private int mPtJyCheckUpSdx = 0;
	// 融资是否开启风险
	private int mRzbuyJyCheckUpSdx = 0;
	// 融券是否开启风险
	private int mRqsellJyCheckUpSdx = 0;
	// 担保品买入是否开启风险
	private int mDbpbuyJyCheckUpSdx = 0;

	// 提示
	private String mszGzzktsToast = "0";

 	// 快捷交易普通买入页面ID
 	// 	                                        系列交易
 	// 融资融券页面ID
 	private String mSdjyPtmrPageId = "";
	// 快捷交易担保品买入页面ID
	private String mSdjyDbpmrPageId = "";
	// 快捷交易融资买入页面ID
	private String mSdjyRzmrPageId = "";
	// 快捷交易融券卖出页面ID
	private String mSdjyRqmcPageId = "";

	/**
	 * SELLADDZXG: when nonzero, a sell view does not add the code after an accepted order.
	 */
	private int mSellAddZxg = 0;

	/**
	 * QSID from the frame config. When it is 111, onNotify skips its 1342177419 edit-change
	 * handling entirely.
	 */
	private int mQsid = 0;

	/**
	 * XYJYZKQ: 1 adds the mCommZkq row beside the submit button for TM_RQMC and TM_RZMR. It also
	 * makes OnWtjy send mstZkqNumber with those orders.
	 */
	private int mIsXyZkq = 0;
	/**
	 * DBPMCCHECKRSIK: 1 adds a 1223 key to the JSON parameter of TM_DBPMC orders, and sends
	 * non-empty order reply text to dialog 18 for a second confirmation.
	 */
	private int mDbpCheckRiskFlag = 0; //担保品查询风险标志
	// 当前信用账号信息
	private tdxV2JyUserInfo.XyZkqInfo mCurXyZkqInfo = null;

	/**
	 * BUYJJKMDW: 1 makes OnWtjy scale plain-host buy quantities by 0.01 for codes starting with
	 * 5198.
	 */
	private int mBuyJjKmDw = 0;
	//网页传递过过来的价格信息
	private String mWebToPrice = "";
	//网页传递过过来的数量信息
	private String mWebToNum = "";
	// 科创板产品
	// 科创板产品标志
	private boolean mKcbcpFlag = false;


	// 股票信息列表
	private ArrayList<V2JyWtBaseView2.QueryHqGpdmInfo> mGpInfoList = null; //查询代码回来的信息
	//当前查询证券代码的基本信息
	// 当前选择代码的信息
	private V2JyWtBaseView2.QueryHqGpdmInfo mCurQueryHqGpdmInfo = null;

	/**
	 * Runs delayed UI actions. The no-argument Handler binds to the looper of the thread that
	 * builds the view, so construction needs a thread with a looper. The risk checks post messages
	 * 2 and 3 with a 100 ms delay; changeWtslPopupWindow posts message 4 after mYgjPopShowTime.
	 */
	private Handler mQueryHqGpdmHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what) {
				case 4 :
					if(mEditAWtSl != null)
					{
						// Passing null removes the estimate text that changeWtslPopupWindow placed
						// over the quantity edit.
						mEditAWtSl.SetErrorEditText(null, -1);
					}
					break;
				case 2 :
					tdxMessageBox(mstrCheckRisk);
					break;
				case 3 :
					tdxMessageBox(15, "提示", mstrCheckRisk, "是", "否");
					break;
			}
			super.handleMessage(msg);
		}
	};

	//市场相关信息
	private tdxScinfo2 mScInfo2;

	/**
	 * Builds one of two layouts and returns its root. Each setting is read once here and cached,
	 * so a changed trade config only takes effect on the next InitView. mViewType fixes the
	 * direction only for the two XY view types. Quick mode (mQuickJwFlag, from the sdjy bundle
	 * key) returns early with a compact bottom panel. The full path builds a two-thirds-wide form
	 * next to InitXxpkView, with the guide view below it.
	 */
	@Override
	public View InitView(Handler HParent, Context context) {
		JD_MARGIN_L = 0;
		JD_MARGIN_R = 0;
		// TSFXOPEN and TSTSXXFS shape the risk flow. With TSFXOPEN 1, a buy view gets risk text
		// from zqxx_1124; TSTSXXFS 0 acts on that text when the reply arrives, and 1 acts when the
		// order is entered.
		mTsfxOpen = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "TSFXOPEN", 0);
		mTstsXxfs = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "TSTSXXFS", 0);
		mKyViewID = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "AGWTJYVIEWKYID", 301);
		mRqmcKyShow = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "RQMCKYSHOW", 0);
		mPtJySellKmQunry = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "PTJYSELLKMQUNRY", 0);
		mWtjyBtnOk = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "WTJYBTNOK", 0);
		mWtjyBtnOkPTDrWtHtml = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "PTWTJYBTNOKDRWTHTML", "jyhtml/works/stock/drwt.html");
		mWtjyBtnOkXYDrWtHtml = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYWTJYBTNOKDRWTHTML", "jyhtml/works/xy_query/drwt.html");
		mBjfsBtn = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "BJFSBTN", 0);
		// JYWTSLCVTSH and JYWTSLCVTSZ: 1 makes OnWtjy send ten times the quantity for codes with
		// mGzbz != -1 on the matching market (mSc 1 or mSc 0).
		mSHGzbz = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSH", 0);
		mSZGzbz = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSZ", 0);
		mSHGZBddw = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSHBDDW", 0);
		mSZGZBddw = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSZBDDW", 0);
		mSHKmsl = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSHKMDW", 0);
		mSZKmsl = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSZKMDW", 0);
		// JYGZHGFLAG flips the first numeric argument of ReqGzhgJskms110 for mGzbz 3 codes. A buy
		// sends 0 when the flag is 1 and 1 otherwise; a sell does the reverse.
		mGzHgFlag = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYGZHGFLAG", 0);
		mQueryIPO = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "QUERYIPO", 0);
		// AGWT: with 0, orders are refused for codes whose mScInfo2 has a unit name and mGzbz >=
		// 0.
		mIsOnlyAgjy = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "AGWT", 0);
		mJywtAddZxg = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTADDZXG", 1);
		// These four choose which orders go through BaseCheckUpSdx before submission: JYSDX for
		// plain-host buys, and the other three for TM_RZMR, TM_RQMC and TM_DBPMR.
		mPtJyCheckUpSdx = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYSDX", 0);
		mRzbuyJyCheckUpSdx = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "RZBUYJYSDX", 0);
		mRqsellJyCheckUpSdx = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "RQSELLJYSDX", 0);
		mDbpbuyJyCheckUpSdx = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "DBPBUYJYSDX", 0);
		// Page ids for quick orders. getPageIdParam and OnWtjy send the one matching host,
		// direction and kind under key 362, and BaseCheckUpSdx passes it to JyCheckUpSdx.
		mSdjyPtmrPageId = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "SDPTMRPAGEID", "Mobile.Stock.buy");
		mSdjyDbpmrPageId = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "SDDBPMRPAGEID", "Mobile.DBP.Credit.buy");
		mSdjyRzmrPageId = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "SDRZMRPAGEID", "Mobile.Credit.rzmr");
		mSdjyRqmcPageId = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "SDRQMCPAGEID", "Mobile.Credit.rqmc");
		mSellAddZxg = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "SELLADDZXG", 0);
		mQsid = tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID", 0);
		mDbpCheckRiskFlag = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "DBPMCCHECKRSIK", 0);
		mIsXyZkq = tdxAppFuncs.getInstance().GetQsCfgIntFrame("XYJYZKQ", 0);
		mBuyJjKmDw=tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "BUYJJKMDW", 0);
		//根据界面类型确定买卖方向
		if (mViewType == UIViewDef.UIVIEW_V2JY_XYJYWTBUY_V4){
			mbIsBuy = 0;
		}else if (mViewType == UIViewDef.UIVIEW_V2JY_XYJYWTSELL_V4){
			mbIsBuy = 1;
		}

		int textcolor = Color.rgb(80, 80, 80);// #505050
		int bkColor = tdxColorSetV2.getInstance().GetDefaultColor("BackColor");

		// mV2JyViewCtroller is read only after super.InitView. If it is not a
		// V4JyWtViewXyCtroller, mJyWtViewCtroller stays null, which most later calls check for.
		RelativeLayout showView = (RelativeLayout) super.InitView(HParent, context);

		if ( mV2JyViewCtroller instanceof V4JyWtViewXyCtroller ) {
			this.mJyWtViewCtroller = (V4JyWtViewXyCtroller) mV2JyViewCtroller;
		}
		//////////////////////////////////////////////////////////////
		//控制器
		mHandler = HParent;
		//////////////////////////////////////////////////////////////
		//主布局
		double dFontSize = tdxAppFuncs.getInstance().GetNormalSize();
		// Controls use 80% of the normal font size.
		float fontSize = (float) (dFontSize * 0.8);
		LinearLayout layout = new LinearLayout(context);
		layout.setWeightSum(8);
		layout.setOrientation(LinearLayout.VERTICAL);
		// The form column is also kept in the inherited mJyScrollView.
		mJyScrollView = layout;

		int paddbottom = (int) (JD_MARGIN_B * 0.75);

		int textH = GetLayoutheight();
		// Row height is half the layout height minus seven bottom gaps and the top margin, split
		// over six rows. For textH 1200, paddbottom 6 and JD_MARGIN_T 10: (600 - 42 - 10) / 6 = 91
		// px.
		int layheight = (int) ((textH*0.5 - paddbottom * 7 - JD_MARGIN_T)/6.0);
		int layLR = (int)(tdxAppFuncs.getInstance().GetMarginLeft()*0.8);

		// The list is created before the request is sent, so the query_ipo reply always has a list
		// to fill.
		if(mQueryIPO == 1 && mHostType == 0 && mbIsBuy == 0) {
			mIpoGgList = new ArrayList<V4IpoGgInfo>();
			this.mJyWtViewCtroller.ReqQueryIPO("","");
		}


		//region 快速交易
		if ( mQuickJwFlag ){
			// Each quick-panel control is half the screen width minus both side margins, e.g. 1080
			// / 2 - 2 * 20 = 500 px when layLR is 20; rows are 45 units high.
			int nWidth = tdxAppFuncs.getInstance().GetWidth();
			int width = nWidth/2 - layLR*2;  //显示两个部（窗口1/2部件宽度）
			int heigth = (int) (45 * tdxAppFuncs.getInstance().GetVRate());
			LinearLayout.LayoutParams adjustWtJgParam = new LinearLayout.LayoutParams(width, heigth);
			adjustWtJgParam.setMargins(layLR, 0, layLR, paddbottom);
			//快速交易
			//价格
			mEditWtJg = new tdxAdjustEdit(context, this, mHandler);
			// Same id as ID_EDITWTJG, so onNotify can tell price changes (10) from quantity
			// changes (11).
			mEditWtJg.setId(10);
			mEditWtJg.setTextSize(fontSize);
			mEditWtJg.SetTdxType(3);
			mEditWtJg.setHint("价格");
			mEditWtJg.SetCurShowKeyBoardType(2);
			mEditWtJg.SetAdjustType(2);
			// In quick mode the estimate popup is wired only when both the popup option and
			// mSdjyPopFlag are on.
			if (mWtslPopupWindow >= 1 && mSdjyPopFlag == 1) {
				mEditWtJg.setTextMessageFlag(true);
			}
			mEditWtJg.setGravity(Gravity.CENTER);

			/////////////////////////
			if (mbIsBuy == 0) {// 买入
				mEditWtJg.ResetUpPic("btn_quick_spin_up_buy", "btn_quick_spin_up_buy");
				mEditWtJg.ResetDownPic("btn_quick_spin_down_buy", "btn_quick_spin_down_buy");
				mEditWtJg.ResetEditPic("adjusteditbox_quick_buy", "adjusteditbox_quick_buy");
				// The keyboard's enter key carries the action label. For mHostType 1 it follows
				// mbRzrqFlag, which at this point still holds the rzrqflag value from
				// setBundleData.
				mEditWtJg.SetCurShowKeyBoardEnterChar("普通\n买入");
				if ( mHostType == 1 ){
					if ( mbRzrqFlag )
						mEditWtJg.SetCurShowKeyBoardEnterChar("融资\n买入");
					else
						mEditWtJg.SetCurShowKeyBoardEnterChar("担保品\n买入");
				}
			} else {// 卖出
				mEditWtJg.ResetUpPic("btn_quick_spin_up_sell", "btn_quick_spin_up_sell");
				mEditWtJg.ResetDownPic("btn_quick_spin_down_sell", "btn_quick_spin_down_sell");
				mEditWtJg.ResetEditPic("adjusteditbox_quick_sell", "adjusteditbox_quick_sell");
				mEditWtJg.SetCurShowKeyBoardEnterChar("普通\n卖出");
				if ( mHostType == 1 ){
					if ( mbRzrqFlag )
						mEditWtJg.SetCurShowKeyBoardEnterChar("融券\n卖出");
					else
						mEditWtJg.SetCurShowKeyBoardEnterChar("担保品\n卖出");
				}
			}
			mEditWtJg.SetEditTextColor(Color.rgb(100, 100, 100));
			mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));
			mEditWtJg.GetLayoutView().setBackgroundColor(bkColor);

			//数量
			mEditAWtSl = new tdxAdjustEdit(context, this, mHandler);
			mEditAWtSl.setTextSize(fontSize);
			mEditAWtSl.SetTdxType(3);
			mEditAWtSl.SetAdjustType(1);
			mEditAWtSl.SetCurShowKeyBoardType(3);
			mEditAWtSl.setGravity(Gravity.CENTER);
			mEditAWtSl.setHint("数量");

			if (mWtslPopupWindow >= 1 && mSdjyPopFlag == 1) {
				mEditAWtSl.SetShowErrorPadding((int) (20 * tdxAppFuncs.getInstance().GetHRate()),
						(int) (5 * tdxAppFuncs.getInstance().GetVRate()),
						(int) (15 * tdxAppFuncs.getInstance().GetVRate()));
				mEditAWtSl.setTextMessageFlag(true);
				mEditAWtSl.SetErrorBackgroundAbove(tdxAppFuncs.getInstance().GetResDrawable("jy_sl_popup"));
				mEditAWtSl.SetErrorBackground(tdxAppFuncs.getInstance().GetResDrawable("jy_sl_popup"));
				mEditAWtSl.SetFocusShowErrorFlag(true);
			}

			mEditAWtSl.setId(11);

			/////////////////////////
			if (mbIsBuy == 0) {// 买入
				mEditAWtSl.ResetUpPic("btn_quick_spin_up_buy", "btn_quick_spin_up_buy");
				mEditAWtSl.ResetDownPic("btn_quick_spin_down_buy", "btn_quick_spin_down_buy");
				mEditAWtSl.ResetEditPic("adjusteditbox_quick_buy", "adjusteditbox_quick_buy");
				mEditAWtSl.SetCurShowKeyBoardEnterChar("普通\n买入");
				if ( mHostType == 1 ){
					if ( mbRzrqFlag )
						mEditAWtSl.SetCurShowKeyBoardEnterChar("融资\n买入");
					else {
						// A configured item title replaces the mbRzrqFlag-false label only when
						// mJyBtnHintTxtFlag is set and the title is not empty.
						if ((mJyBtnHintTxtFlag != 0) && mTdxBaseItemInfo != null && (!TextUtils.isEmpty(mTdxBaseItemInfo.mstrTitle))) {
							mEditAWtSl.SetCurShowKeyBoardEnterChar(mTdxBaseItemInfo.mstrTitle);
						} else {
							mEditAWtSl.SetCurShowKeyBoardEnterChar("担保品\n买入");
						}
					}
				}
			} else {// 卖出
				mEditAWtSl.ResetUpPic("btn_quick_spin_up_sell", "btn_quick_spin_up_sell");
				mEditAWtSl.ResetDownPic("btn_quick_spin_down_sell", "btn_quick_spin_down_sell");
				mEditAWtSl.ResetEditPic("adjusteditbox_quick_sell", "adjusteditbox_quick_sell");
				mEditAWtSl.SetCurShowKeyBoardEnterChar("普通\n卖出");
				if ( mHostType == 1 ){
					if ( mbRzrqFlag )
						mEditAWtSl.SetCurShowKeyBoardEnterChar("融券\n卖出");
					else{
						if ((mJyBtnHintTxtFlag != 0) && mTdxBaseItemInfo != null && (!TextUtils.isEmpty(mTdxBaseItemInfo.mstrTitle))) {
							mEditAWtSl.SetCurShowKeyBoardEnterChar(mTdxBaseItemInfo.mstrTitle);
						} else {
							mEditAWtSl.SetCurShowKeyBoardEnterChar("担保品\n卖出");
						}
					}
				}
			}
			mEditAWtSl.SetEditTextColor(Color.rgb(100, 100, 100));
			mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));
			mEditAWtSl.GetLayoutView().setBackgroundColor(bkColor);
			mEditAWtSl.ShowKeyBoard(true);

			int edith = (int) (45 * tdxAppFuncs.getInstance().GetVRate());
			int gap = (int)(8 * tdxAppFuncs.getInstance().GetVRate());
			// Panel height is one gap, two rows and the 20-unit close strip; e.g. with GetVRate 2
			// it is 16 + 180 + 40 = 236 px.
			int allheight = gap + (edith * 2) + (int) (20 * tdxAppFuncs.getInstance().GetVRate());

			LinearLayout layOutQuckJw = new LinearLayout(context);
			layOutQuckJw.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams layout_quick_jw_Param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, allheight);
			layout_quick_jw_Param.gravity = Gravity.BOTTOM;
			layOutQuckJw.setLayoutParams(layout_quick_jw_Param);

			//价格输入框和委托数量输入框
			LinearLayout layOutJgSl = new LinearLayout(context);
			layOutJgSl.setPadding(0, 0, 0, gap);
			int scrollcolor = tdxColorSetV2.getInstance().GetGGFlaTrdColor("BackColor");
			layOutJgSl.setBackgroundColor(scrollcolor);
			layOutJgSl.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, edith + gap);
			layOutJgSl.setLayoutParams(layoutParams);


			// Both edits share one LayoutParams, so they get the same width and margins.
			layOutJgSl.addView(mEditWtJg.GetLayoutView(), adjustWtJgParam);
			layOutJgSl.addView(mEditAWtSl.GetLayoutView(), adjustWtJgParam);

			//代码，名称
			LinearLayout layOutGgInfo = new LinearLayout(context);
			int bkg = tdxColorSetV2.getInstance().GetGGFlaTrdColor("BackColor");
			layOutGgInfo.setBackgroundColor(bkg);
			layOutGgInfo.setPadding(0, 0, 0, 0);
			layOutGgInfo.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams layQuckParm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, edith);
			layQuckParm.gravity = Gravity.CENTER_VERTICAL;
			layOutGgInfo.setLayoutParams(layQuckParm);
			LinearLayout.LayoutParams addGgParm = new LinearLayout.LayoutParams(width, edith);
			addGgParm.setMargins(layLR, 0, layLR, 0);
			mJyWtGgInfo2 = new tdxJywtGgInfo2(context, this, mQuickJwFlag);
			layOutGgInfo.addView(mJyWtGgInfo2.GetShowView(), addGgParm);
			//可用可买
			LinearLayout.LayoutParams addBtnLeleMft = new LinearLayout.LayoutParams(nWidth/2, -1);
			LinearLayout.LayoutParams addBtnLeleParm = new LinearLayout.LayoutParams(-1, -1);
			LinearLayout.LayoutParams btnInfolblParm = new LinearLayout.LayoutParams((int)(40* tdxAppFuncs.getInstance().GetHRate()),-1);
			//可用
			mLabelKy = new tdxZdyTextView(context);
			mLabelKy.setTextColor(textcolor);
			mLabelKy.setText("可用");
			mLabelKy.setTextSize( tdxAppFuncs.getInstance().GetNormalSize()*0.63f );
			mLabelKy.setLayoutParams( btnInfolblParm );
			mLabelKy.setPadding(0, 0, 0, 0);
			LinearLayout.LayoutParams textParmKy = new LinearLayout.LayoutParams(-1, -1);
			textParmKy.topMargin = (int)(3*tdxAppFuncs.getInstance().GetVRate());
			textParmKy.bottomMargin = (int)(2*tdxAppFuncs.getInstance().GetVRate());
			mTxtKy = new tdxZdyTextView(context);
			mTxtKy.setTextAlign(4352);
			mTxtKy.setLayoutParams(textParmKy);
			mTxtKy.setText("");

			if (mbIsBuy == 0) { // 买入
				mTxtKy.SetCommBoxBkg("quick_buykyzj_buy","quick_buykyzj_buy");
			} else {
				mTxtKy.SetCommBoxBkg("quick_buykyzj_sell","quick_buykyzj_sell");
			}
			mTxtKy.setTextSize( tdxAppFuncs.getInstance().GetNormalSize()*0.6f );
			mTxtKy.setTextColor( tdxColorSetV2.getInstance().GetGGFlaTrdColor("TxtColor") );

			LinearLayout labelKyLayer = new LinearLayout(context);

			labelKyLayer.setLayoutParams(addBtnLeleMft);
			labelKyLayer.addView(mTxtKy);
			
			//可买
			mLabelKm = new tdxZdyTextView(context);
			mLabelKm.setTextColor( tdxColorSetV2.getInstance().GetGGFlaTrdColor("SubTxtColor") );
			mLabelKm.setText("可买");
			mLabelKm.setTextSize( tdxAppFuncs.getInstance().GetNormalSize()*0.63f );
			mLabelKm.setLayoutParams(btnInfolblParm);
			mLabelKm.setPadding(0, 0, 0, 0);
			mTxtKm = new tdxZdyTextView(context);
			mTxtKm.setLayoutParams(addBtnLeleParm);
			mTxtKm.setTextAlign(257);
			mTxtKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
			mTxtKm.setTextColor( tdxColorSetV2.getInstance().GetGGFlaTrdColor("TxtColor") );
			mTxtKm.setText("");
			mTxtKm.setPadding(0, 0, 0, 0);
			LinearLayout labelKmLayer = new LinearLayout(context);

			labelKmLayer.setLayoutParams(addBtnLeleMft);
			labelKmLayer.addView(mLabelKm);
			labelKmLayer.addView(mTxtKm);

			/*可用可买最终布局*/
			LinearLayout addLayerBtnLable = new LinearLayout(context);
			addLayerBtnLable.setOrientation(LinearLayout.HORIZONTAL);
			addLayerBtnLable.addView(labelKmLayer);
			layOutGgInfo.addView(addLayerBtnLable,addGgParm);

			//取消按钮
			RelativeLayout layOutBtn = new RelativeLayout(mContext);
			layOutBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("quick_jy_dismiss"));
			// Close button: notifies the exit listener and sends QuickWtClose to the OEM listener.
			// The same pair runs after an order reply and on dialog 15's second action.
			layOutBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mtdxQuickExitListener != null) {
						mtdxQuickExitListener.onQuickExit();
					}
					if(mOemListener != null) {
						tdxCallBackMsg call = new tdxCallBackMsg("QuickWtClose");
						mOemListener.onOemNotify(call.GetMsgObj());
					}
				}
			});
			layOutBtn.setGravity(Gravity.RIGHT);
			RelativeLayout.LayoutParams layBtnParm = new RelativeLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetHRate()*45),(int) (20* tdxAppFuncs.getInstance().GetVRate()));
			layBtnParm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
			layBtnParm.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
			layBtnParm.rightMargin = (int)(10*tdxAppFuncs.getInstance().GetHRate());


			RelativeLayout layOutrelat = new RelativeLayout(context);
			layOutrelat.setPadding(0, 0,0, 0);
			LinearLayout.LayoutParams layoutParma = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (20 * tdxAppFuncs.getInstance().GetVRate()));
			layOutrelat.setLayoutParams(layoutParma);
			layOutrelat.addView(layOutBtn, layBtnParm);

			layOutQuckJw.addView(layOutrelat);
			layOutQuckJw.addView(layOutGgInfo);
			layOutQuckJw.addView(layOutJgSl);
			layOutQuckJw.setBackgroundColor(Color.TRANSPARENT);
			// The root is made transparent so that only the bottom panel is painted.
			showView.setBackgroundColor(Color.TRANSPARENT);
			showView.addView(layOutQuckJw);

			//////////////////////////////////////////////////////////////
			//初始化CTRL信息--负责界面更新
			mKcbcpFlag = false;
			// InitCtrlInfo sets hints and button text, then ResetJyData fills the price edit and
			// mTdxMmbz for the current price mode.
			InitCtrlInfo();
			//////////////////////////////////////////////////////////////
			//重置交易数据--负责个性化初始数据
			ResetJyData();
			//////////////////////////////////////////////////////////////

			if( this.mJyWtViewCtroller != null && mstrZqdm != null && mstrZqdm.length() > 0 ) {
				// When a code arrived with the bundle, its lookup starts as soon as the controls
				// exist.
				this.mJyWtViewCtroller.ReqGghq178(mstrZqdm);
			}

			return showView;
		}
		//endregion

		//报价方式
		LinearLayout pLayout = new LinearLayout(context);
		// Row that holds the price-mode view.
		pLayout.setOrientation(LinearLayout.HORIZONTAL);
		//委托价格窗体
		LinearLayout.LayoutParams adjustWtJgParam = new LinearLayout.LayoutParams(
				-1, layheight);
		adjustWtJgParam.setMargins((int)(tdxAppFuncs.getInstance().GetHRate()*1.5), 0, 0, 0);
		LinearLayout.LayoutParams pParamEditJg = new LinearLayout.LayoutParams( -1, layheight);
		pParamEditJg.setMargins(layLR, 0,layLR, paddbottom);
		//代码 名称显示栏
		LinearLayout pLayoutDmMc = new LinearLayout(mContext);
		LinearLayout.LayoutParams pLayoutDmMcParam = new LinearLayout.LayoutParams( -1, layheight);
		pLayoutDmMcParam.setMargins(layLR, 0,layLR, paddbottom);
		pLayoutDmMc.setOrientation(LinearLayout.HORIZONTAL);
		pLayoutDmMc.setLayoutParams(pLayoutDmMcParam);

		//////////////////////////////////////////////////////////////
		//代码--mEditGpdm  名称--mTextGpmc
		LinearLayout.LayoutParams dmParam = new LinearLayout.LayoutParams( -1, -1,1.0f);
		// The code row is display-only. Tapping anywhere on the row opens the code picker through
		// ShowViewDialog with the direction and mQzQrFlag.
		mEditGpdm = new tdxZdyTextView(mContext);
		mEditGpdm.SetPadding((int)(tdxAppFuncs.getInstance().GetHRate() * 15), 0);
		mEditGpdm.setText(mstrZqdm); //带入代码
		mEditGpdm.setTextAlign(257);
		mEditGpdm.setId(14);
		mEditGpdm.SetCommboxFlag(true);
		mEditGpdm.setTextSize(fontSize);
		mEditGpdm.setHint("请输入代码");
		mEditGpdm.setHintTextColor( tdxColorSetV2.getInstance().GetTradeBarColor("SubTxtColor") );
		mEditGpdm.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("CodeColor"));
		pLayoutDmMc.addView(mEditGpdm,dmParam);

		LinearLayout.LayoutParams mcParam = new LinearLayout.LayoutParams( -1, -1,1.0f);
		mTextGpmc = new tdxZdyTextView(mContext);
		mTextGpmc.SetPadding((int)(tdxAppFuncs.getInstance().GetHRate() * 15), 0);
		// Starts out showing the code; the sccx_102 reply replaces it with the name.
		mTextGpmc.setText(mstrZqdm); //带入代码
		mTextGpmc.setTextAlign(272);
		mTextGpmc.setTextSize(fontSize);
		mTextGpmc.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("NameColor"));
		pLayoutDmMc.addView(mTextGpmc, mcParam);

		pLayoutDmMc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowViewDialog(mbIsBuy,mQzQrFlag);
			}
		});
		pLayoutDmMc.setBackgroundColor(bkColor);
		if (mbIsBuy == 0) {
			pLayoutDmMc.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox_buy"));
		} else {
			pLayoutDmMc.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox_sell"));
		}
		layout.addView(pLayoutDmMc,pLayoutDmMcParam);
		layout.addView(pLayout, pParamEditJg);

		tdxLabel lblBjfs = new tdxLabel(context, this);
		lblBjfs.SetLabelText("报价方式:");
		lblBjfs.setLabelWidth(0);
		lblBjfs.SetLabelStyle(1, "下单",-1,-1,-1);
		mCommBjfs = new tdxZdyTextView(context);
		mCommBjfs.setId(2);
		mCommBjfs.setTextSize(fontSize);
		mCommBjfs.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("QuotationsColor"));
		// mWtTdxBjfs is not null here because the constructor's ResetJyData already loaded the
		// default mode.
		mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
		if (mbIsBuy == 0) {
			mCommBjfs.SetCommBoxBkg("commbox_buy", "commbox_buy");
		} else {
			mCommBjfs.SetCommBoxBkg("commbox_sell", "commbox_sell");
		}
		// The mode picker is clickable for every kind except TM_RQMC, where BJFSBTN decides.
		if(!mQzQrFlag.equals("TM_RQMC")){
			mCommBjfs.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mJyWtViewCtroller != null)
						mJyWtViewCtroller.onViewClick(v);
				}
			});
		}else{
			if (mBjfsBtn== 0) {
				mCommBjfs.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mJyWtViewCtroller != null)
							mJyWtViewCtroller.onViewClick(v);
					}
				});
			}
		}
		mCommBjfs.setTextAlign(4352);
		
		pLayout.addView(mCommBjfs, adjustWtJgParam);
		pLayout.setBackgroundColor(bkColor);
		int lblWidth = tdxAppFuncs.getInstance().GetLabelWidth()*0;
		mLabelWtjg = new tdxLabel(context, this);
		mLabelWtjg.setLabelWidth(lblWidth);
		LinearLayout viewOut2 = new LinearLayout(mContext);
		viewOut2.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
		viewOut2.setFocusable(true);
		viewOut2.setFocusableInTouchMode(true);
		layout.addView(viewOut2);

		//价格
		mEditWtJg = new tdxAdjustEdit(context, this, mHandler,5,layheight,false);
		mEditWtJg.setId(10);
		mEditWtJg.setTextSize(fontSize);
		mEditWtJg.SetAdjustType(2);
		mEditWtJg.SetTdxType(5);
		mEditWtJg.SetCurShowKeyBoardType(4);
		if (mWtslPopupWindow >= 1) {
			mEditWtJg.setTextMessageFlag(true);
		}
		mEditWtJg.setGravity(Gravity.CENTER);
		mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor") );
		mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));
		mEditWtJg.SetAdjustEditTextDelayed(true);
		if(mQzQrFlag.equals("TM_RQMC")){
			mEditWtJg.SetCheckButtonChangeData(true);
		}
		mEditWtJg.GetLayoutView().setBackgroundColor(bkColor);
		if (mbIsBuy == 0) {//买入
			mEditWtJg.ResetUpPic("btn_spin_up_buy", "btn_spin_up_buy_p");
			mEditWtJg.ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");
			mEditWtJg.ResetEditPic("adjusteditbox_buy","adjusteditbox_buy");
		} else {//卖出
			mEditWtJg.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
			mEditWtJg.ResetDownPic("btn_spin_down_sell", "btn_spin_down_sell_p");
			mEditWtJg.ResetEditPic("adjusteditbox_sell","adjusteditbox_sell");
		}
		layout.addView(mEditWtJg.GetLayoutView(), pParamEditJg);

		//委托价格下的档位信息行
		mJyWtGgInfo2 = new tdxJywtGgInfo2(context, this, mQuickJwFlag);
		// Info row under the price edit, two-thirds of the screen wide and half a row high.
		LinearLayout.LayoutParams addJgGgInfoParm = new LinearLayout.LayoutParams((tdxAppFuncs.getInstance().GetWidth()*2)/3, layheight/2);
		addJgGgInfoParm.setMargins(layLR, 0,layLR, paddbottom);
		layout.addView(mJyWtGgInfo2.GetShowView(),addJgGgInfoParm);

		//委托数量
		tdxLabel lblWtsl = new tdxLabel(context, this);
		lblWtsl.setLabelWidth(lblWidth);
		mEditAWtSl = new tdxAdjustEdit(context, this, mHandler,5,layheight,false);
		mEditAWtSl.setTextSize(fontSize);

		((tdxEditText)(mEditAWtSl.GetEditText())).SetTdxLen(10);

		mEditAWtSl.SetTdxType(3);
		mEditAWtSl.SetAdjustType(1);
		mEditAWtSl.SetCurShowKeyBoardType(5);

		mEditAWtSl.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor") );
		if (mWtslPopupWindow >= 1) {
			mEditAWtSl.SetShowErrorPadding((int) (20 * tdxAppFuncs.getInstance().GetHRate()),
					(int) (5 * tdxAppFuncs.getInstance().GetVRate()),
					(int) (15 * tdxAppFuncs.getInstance().GetVRate()));
			mEditAWtSl.setTextMessageFlag(true);
			mEditAWtSl.SetErrorBackgroundAbove(tdxAppFuncs.getInstance().GetResDrawable("jy_sl_popup"));
			mEditAWtSl.SetErrorBackground(tdxAppFuncs.getInstance().GetResDrawable("jy_sl_popup"));
			mEditAWtSl.SetFocusShowErrorFlag(true);
		}
		mEditAWtSl.setGravity(Gravity.CENTER);
		mEditAWtSl.setId(11);
		mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));
		mEditAWtSl.GetLayoutView().setBackgroundColor(bkColor);
		if (mbIsBuy == 0) {//买入
			mEditAWtSl.ResetUpPic("btn_spin_up_buy", "btn_spin_up_buy_p");
			mEditAWtSl.ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");
			mEditAWtSl.ResetEditPic("adjusteditbox_buy","adjusteditbox_buy");
		} else {//卖出
			mEditAWtSl.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
			mEditAWtSl.ResetDownPic("btn_spin_down_sell", "btn_spin_down_sell_p");
			mEditAWtSl.ResetEditPic("adjusteditbox_sell","adjusteditbox_sell");
		}
		// A quantity passed under the WebToNum key is prefilled only when it parses to at least 1;
		// "0.5" or an empty value leaves the edit empty.
		if ( (!TextUtils.isEmpty(mWebToNum)) && tdxTransfersDataTypeUtil.GetParseFloat(mWebToNum) >= 1 )
			mEditAWtSl.setText(mWebToNum);

		layout.addView(mEditAWtSl.GetLayoutView(), pParamEditJg);

		tdxButton image = new tdxButton(context);
		image.SetResName("btn_commbox","btn_commbox");
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		RelativeLayout layOutImage = new RelativeLayout(context);
		int ImageWidth = (int)(60*tdxAppFuncs.getInstance().GetHRate());
		int paraWidth = (int)( tdxAppFuncs.getInstance().GetWidth() - 45*tdxAppFuncs.getInstance().GetHRate()*2 )/2;
		RelativeLayout.LayoutParams keParam = new RelativeLayout.LayoutParams(paraWidth, layheight);
		RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams( tdxAppFuncs.getInstance().GetWidth() - paraWidth - ImageWidth - tdxAppFuncs.getInstance().GetMarginLeft()*2, layheight);
		layOutImage.addView(image, new RelativeLayout.LayoutParams(ImageWidth,layheight));
		layOutImage.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("editbox_shwtsl"));
		///////////////////////////////////////////////////
		//委托按钮
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, layheight);
		layoutParam.setMargins(layLR, 0,layLR, 0);
		mBtnOkBig = new tdxButton(mContext);
		// Submit button. The checks run in this order: a code must be chosen, no order may be
		// pending (mbLockJy), the AGWT rule, the IPO list, then the day-count notice for mGzbz 3
		// codes. Each failure stops with a message, and passing all of them opens ClickEnter's
		// confirmation with the risk check.
		mBtnOkBig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if ( mstrZqdm == null || mstrZqdm.isEmpty() ){
					tdxMessageBox("请挑选股票后再进行交易操作.");
					return;
				}

				if ( mbLockJy ){
					ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
					return;
				}

				if ( mScInfo2 != null ) {
					// Refused when the code has a unit name, mGzbz >= 0 and AGWT is 0.
					if ( mScInfo2.mstrJldw != null && mScInfo2.mGzbz >= 0 ) {
						if ( mIsOnlyAgjy == 0 ) {
							tdxMessageBox("不支持该品种的委托");
							return;
						}
					}

					// This compares the text in the code view, not mstrZqdm, and a match also
					// needs the same mZhlb as the IPO row.
					if(mHostType == 0 && mbIsBuy == 0 && mQueryIPO == 1 && mIpoGgList != null) {
						boolean bIsMatch = false;
						String sCode = mEditGpdm.getText().toString().trim();
						for(int i = 0; i < mIpoGgList.size(); i++) {
							V4IpoGgInfo info = mIpoGgList.get(i);
							if(info != null) {
								if(info.szZqdm.equals(sCode) && (mScInfo2.mZhlb == info.szZhlb)) {
									bIsMatch = true;
									break;
								}
							}
						}
						if(bIsMatch) {
							tdxMessageBox("新股请通过 '新股申购' 菜单进行操作");
							return;
						}
					}

					// mszGzzktsToast comes from the 1386 or 1124 reply. A positive number shows
					// dialog 17, whose first action continues into ClickEnter.
					if ( mHostType == 0 && mScInfo2.mGzbz == 3  ) { //是否提示占款天数
						if (tdxTransfersDataTypeUtil.GetParseInt(mszGzzktsToast) > 0)
							tdxMessageBox(17, "提示", "实际占款天数为:" + mszGzzktsToast + "天,请按照实际年化利率报价.", "确定", "取消");
						else
							ClickEnter(true, true);
					}else{
						ClickEnter(true, true);
					}
				} else {
					ClickEnter(true, true);
				}
			}
		});

		mBtnOkBig.setTextColor(Color.WHITE);
		mBtnOkBig.SetFakeBoldText(true);
		mBtnOkBig.setTextSize((float) (tdxAppFuncs.getInstance().GetNormalSize()*0.8));
		if (mbIsBuy == 1) {
			mBtnOkBig.SetResName("textbutton_p","textbutton_p");
		} else {
			mBtnOkBig.SetResName("textbutton","textbutton");
		}

		LinearLayout.LayoutParams textbklayoutParam = new LinearLayout.LayoutParams(((tdxAppFuncs.getInstance().GetWidth()*2)/3)/2,-1);
		LinearLayout.LayoutParams addParmEditKy = new LinearLayout.LayoutParams(-1,-1);
		final LinearLayout.LayoutParams kyParam = new LinearLayout.LayoutParams( (int)(40 * tdxAppFuncs.getInstance().GetHRate()),-1);
		mLabelKy = new tdxZdyTextView(context);
		mLabelKy.setTextColor( textcolor );
		mLabelKy.setText("可用");
		mLabelKy.setTextSize( 0.63f * tdxAppFuncs.getInstance().GetNormalSize() );
		mLabelKy.setLayoutParams( kyParam );
		mLabelKy.setPadding(0, 0, 0, 0);
		mTxtKy = new tdxZdyTextView(context);
		mTxtKy.setLayoutParams(addParmEditKy);
		mTxtKy.setTextSize( 0.6f * tdxAppFuncs.getInstance().GetNormalSize() );
		mTxtKy.setTextColor( Color.rgb(64, 118, 184) );
		mTxtKy.setPadding(0, 0, 0, 0);
		LinearLayout textLayerKy = new LinearLayout(context);
		textLayerKy.setLayoutParams(textbklayoutParam);
		textLayerKy.addView( mLabelKy );
		textLayerKy.addView(mTxtKy);

		//可买
		mLabelKm = new tdxZdyTextView(context);
		mLabelKm.setTextColor( textcolor );
		mLabelKm.setText("可买");
		mLabelKm.setTextSize(0.63f * tdxAppFuncs.getInstance().GetNormalSize());
		mLabelKm.setLayoutParams(kyParam);
		mLabelKm.setPadding(0, 0, 0, 0);
		mTxtKm = new tdxZdyTextView(context);
		mTxtKm.setLayoutParams(addParmEditKy);
		mTxtKm.setTextColor(Color.rgb(64, 118, 184));
		mTxtKm.setTextSize(0.6f * tdxAppFuncs.getInstance().GetNormalSize());
		mTxtKm.setPadding(0, 0, 0, 0);
		mTxtKm.SetCommboxFlag(true);
		// Copies mKmsl into the quantity edit as it is, even when it is empty.
		mTxtKm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mEditAWtSl != null)
					mEditAWtSl.setText(mKmsl);
			}
		});
		LinearLayout textLayerKm = new LinearLayout(context);
		textLayerKm.setLayoutParams(textbklayoutParam);
		textLayerKm.addView( mLabelKm );
		textLayerKm.addView(mTxtKm);

		LinearLayout.LayoutParams btninfolayoutParm = new LinearLayout.LayoutParams( -1, layheight/2 );
		btninfolayoutParm.setMargins(0,0,0,(int)(JD_MARGIN_B*0.4));
		LinearLayout btninfoLayer = new LinearLayout(context);
		btninfoLayer.setOrientation(LinearLayout.HORIZONTAL);
		btninfoLayer.setLayoutParams( btninfolayoutParm );
		btninfoLayer.addView(textLayerKm);
		// Buy views show the funds row except for TM_RZMR and TM_ZXRZMR when XYWTKYZJ is nonzero;
		// sell views show it only in TM_RQMC with RQMCKYSHOW 1.
		if( mbIsBuy == 0 ){ //买入下单
			if( mQzQrFlag.equals("TM_RZMR") || mQzQrFlag.equals("TM_ZXRZMR") ){
				if( tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "XYWTKYZJ", 0) == 0 )
					btninfoLayer.addView(textLayerKy);
			} else{
				btninfoLayer.addView(textLayerKy);
			}
		}else{
			if( mRqmcKyShow == 1 && mQzQrFlag.equals("TM_RQMC") )
				btninfoLayer.addView(textLayerKy);
		}
		layout.addView(btninfoLayer);
		//////////////////////////////////////////////////////////////
		//初始化融资融券标志
		if(mHostType == 1){
			if(mbIsBuy == 0){ //买入
				// For mHostType 1 the controller supplies the current kind, indexed by mInitFunNo
				// (0 or 1), and mbRzrqFlag is replaced by that kind's mstrRzrqNo. ResetJyData then
				// recomputes mTdxMmbz from the new flag.
				mWtTdxRzrq = mJyWtViewCtroller.GetCurBuyTdxRzrq(mInitFunNo);
				mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;
			}else{ //卖出
				mWtTdxRzrq = mJyWtViewCtroller.GetCurSellTdxRzrq(mInitFunNo);
				mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;
			}
			//////////////////////////////////////////////////////////////
			//重置交易数据--负责个性化初始数据
			ResetJyData();
			//////////////////////////////////////////////////////////////
		}

		// For these kinds the mCommZkq row replaces the full-width button: mCommZkq gets weight 2
		// and the button weight 1 in one row.
		if(mIsXyZkq == 1 && mQzQrFlag != null &&
				(mQzQrFlag.equals("TM_RQMC") || mQzQrFlag.equals("TM_RZMR")))
		{
			LinearLayout layZkq = new LinearLayout(context);
			layZkq.setOrientation(LinearLayout.HORIZONTAL);
			layZkq.setBackgroundColor(bkColor);

			mCommZkq = new tdxZdyTextView(context);
			mCommZkq.setId(4);
			mCommZkq.setTextSize((float) (tdxAppFuncs.getInstance().GetNormalSize() * 0.58));
			mCommZkq.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("QuotationsColor"));
			mCommZkq.SetBold(true);

			if ( mJyWtViewCtroller != null )
				mCurXyZkqInfo = mJyWtViewCtroller.GetDefaultZkq();
			if ( mCurXyZkqInfo != null )
				mCommZkq.setText(mCurXyZkqInfo.mstZkqParam);
			else
				mCommZkq.setText("");

			if (mbIsBuy == 0) {
				mCommZkq.SetCommBoxBkg("jy_zkq_rzmr","jy_zkq_rzmr");
			} else {
				mCommZkq.SetCommBoxBkg("jy_zkq_rqmc","jy_zkq_rqmc");
			}

			// Without a default from GetDefaultZkq the view shows empty text and gets no click
			// handler.
			if ( mCurXyZkqInfo != null ){
				mCommZkq.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(mJyWtViewCtroller != null)
							mJyWtViewCtroller.onViewClick(v);
					}
				});
			}
			mCommZkq.setTextAlign(4352);
			mCommZkq.SetPadding(0,0,0,0);
			int nWeight = 2;
			LinearLayout.LayoutParams zkqParm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, layheight,nWeight);
			zkqParm.setMargins(0, 0, (int) (tdxAppFuncs.getInstance().GetHRate() * 2), 0);
			layZkq.addView(mCommZkq, zkqParm);

			nWeight = 1;
			zkqParm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, layheight,nWeight);
			zkqParm.setMargins((int) (tdxAppFuncs.getInstance().GetHRate() * 2), 0, 0, 0);
			layZkq.addView(mBtnOkBig, zkqParm);

			layout.addView(layZkq, pParamEditJg);
		}else {
			layout.addView(mBtnOkBig, layoutParam);
		}
		//////////////////////////////////////////////////////////////
		LinearLayout.LayoutParams layParm = new LinearLayout.LayoutParams((tdxAppFuncs.getInstance().GetWidth()*2)/3,LinearLayout.LayoutParams.MATCH_PARENT);
		layParm.setMargins(JD_MARGIN_L, JD_MARGIN_T, JD_MARGIN_R, 0);
		layout.setLayoutParams(layParm);

		LinearLayout layoutWin = new LinearLayout(context);
		layoutWin.setOrientation(LinearLayout.VERTICAL);
		layoutWin.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		LinearLayout layourRoot = new LinearLayout(context);
		layourRoot.setOrientation(LinearLayout.HORIZONTAL);
		// The form and the InitXxpkView panel share a row half the layout height tall; the guide
		// area below fills the rest.
		layourRoot.setLayoutParams(new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,(int) (textH*0.5)));
		layourRoot.addView(layout); //添加交易layout
		LinearLayout.LayoutParams viewFillTwoParm =new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		viewFillTwoParm.rightMargin =  (int)(10 * tdxAppFuncs.getInstance().GetHRate());
		layourRoot.addView(InitXxpkView(), viewFillTwoParm);
		layoutWin.addView(layourRoot);
		RelativeLayout guidLayer = new RelativeLayout(context);
		guidLayer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		// setFuncAndName runs before InitGuideView, and both receive mQzQrFlag.
		setFuncAndName(mbIsBuy,mInitFunNo,mQzQrFlag);
		View guidview = InitGuideView(mQzQrFlag);
		if (guidview!=null){
			guidLayer.addView(guidview,
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		}
		layoutWin.addView(guidLayer);

		// The base content is replaced by the new window, and mLayoutBottom is removed.
		showView.removeAllViews();
		showView.addView(layoutWin);
		showView.removeView(mLayoutBottom);
		//////////////////////////////////////////////////////////////
		//初始化CTRL信息--负责界面更新
		mKcbcpFlag = false;
		// Runs here, after mBtnOkBig exists, so that its text can be set.
		InitCtrlInfo();
		//////////////////////////////////////////////////////////////
		//重置交易数据--负责个性化初始数据
		ResetJyData();
		//////////////////////////////////////////////////////////////


		mLayout = showView;

		if( this.mJyWtViewCtroller != null && mstrZqdm != null && mstrZqdm.length() > 0 ) {
			this.mJyWtViewCtroller.ReqGghq178(mstrZqdm);
		}

		return showView;
	}

    /**
     * Dispatches widget and dialog notices by message code and ends in super.onNotify unless a
     * case returns early. Cases read Param slots by position, and those that do not check Param
     * assume it is not null.
     */
    @Override
    public int onNotify(int iMsg, tdxParam Param, long lParam) {

        switch(iMsg) {
            // Dialog result. Slot 0 is the dialog id that was passed to tdxMessageBox (12 to 18,
            // or 8194), and slot 1 is 1 or 2 and selects one of the two actions handled below.
            // Integer.valueOf throws if either slot is not a number.
            case 1342177283:
            {
                if (Param == null) {
                    break;
                }
                int iCtrlId = Integer.valueOf(Param.getParamByNo(0));
                int iType = Integer.valueOf(Param.getParamByNo(1));
                if (iType == 1)
                {
                    switch (iCtrlId)
                    {
                        case 12:
                            break;
                        case 13:
                        {
                            // Dialog 13 is ClickEnter's own risk question, so calling ClickEnter
                            // again with bCheckRisk false goes to the confirmation without asking
                            // again.
                            ClickEnter(true, false);
                            break ;
                        }
                        case 14:
                            // Dialog 14 comes from onQuickWtjyOK; passing false skips its risk
                            // block so the order goes ahead.
                            onQuickWtjyOK(false);
                            break;
                        case 16://委托查询：打开委托查询页面
                        {
                                // Opens a web view by sending 1342177281 to the parent handler,
                                // with the page chosen by mHostType. When mWtjyCleanData is 1 the
                                // form is cleared as well.
                                Bundle bundle = new Bundle();
                                String strPage = "" ;
                                if(mHostType==1) {
                                    strPage = mWtjyBtnOkXYDrWtHtml ;
                                }
                                else {
                                    strPage = mWtjyBtnOkPTDrWtHtml ;
                                }
                                bundle.putString("webpage", strPage);
                                bundle.putString("name", "委托查询");


                                Message InfoMsg = new Message();
                                InfoMsg.what = 1342177281;
                                InfoMsg.arg1 = UIViewDef.UIVIEW_VIEW_JYWEBVIEW;
                                InfoMsg.arg2 = 2;
                                InfoMsg.setData(bundle);
                                mHandler.sendMessage(InfoMsg);

                                if( mWtjyCleanData == 1 ) {
                                CleanViewData();
                            }
                            break ;
                        }
                        case 17:
                        {
                            // Dialog 17's first action continues to the confirmation, keeping the
                            // risk check.
                            ClickEnter(true, true);

                            break ;
                        }
                        case 18:
                            // jyflag 2 makes OnWtjy send 0 under key 1223 for this TM_DBPMC order.
                            OnWtjy(2,null);
                            break;
                        case 8194:
                        {
                            // 8194's first action submits directly. Its second action only
                            // releases mbLockJy.
                            OnWtjy();
                            break ;
                        }
                        default:
                            break;
                    }
                }
                else if (iType == 2)
                {
                    switch (iCtrlId)
                    {
                        case 12:
                        {
                            // Dialog 12's second action opens the signing page, set both as the
                            // app's web page and in the message bundle.
                            tdxAppFuncs.getInstance().SetWebPage("jyhtml/works/qtyw/xyqs.html");
                            Message InfoMsg = new Message();
                            InfoMsg.what    = 1342177281 ;
                            InfoMsg.arg1    = UIViewDef.UIVIEW_VIEW_JYWEBVIEW ;
                            InfoMsg.arg2    = 2 ;
                            Bundle bd = new Bundle() ;
                            bd.putString("name",  "退市和风险警示协议签署");
                            bd.putString("webpage", "jyhtml/works/qtyw/xyqs.html");
                            InfoMsg.setData(bd);
                            mHandler.sendMessage(InfoMsg) ;
                            break;
                        }
                        case 18:
                        {
                            tdxMessageBox("卖出交易已取消！");
                            CleanViewData();
                            break;
                        }
                        case 8194:
                        {
                            mbLockJy = false;
                            break;
                        }
                        case 15:
                        {
                            // Dialog 15's second action closes the quick panel when in quick mode,
                            // then clears the form in either mode.
                            if(mQuickJwFlag)
                            {
                                if( mtdxQuickExitListener != null )
                                    mtdxQuickExitListener.onQuickExit() ;
                                //回调QuickWtClose消息来关闭当前页面
                                if( mOemListener != null )
                                {
                                    tdxCallBackMsg a=new tdxCallBackMsg("QuickWtClose");
                                    mOemListener.onOemNotify(a.GetMsgObj());
                                }
                            }
                            CleanViewData();

                            break ;
                        }
                        case 16:
                        {
                            // Dialog 16's second action clears the form only when GPWTCLEANDATA
                            // and WTJYBTNOK are both 1.
                            if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "GPWTCLEANDATA", 0) == 1
                                    && mWtjyBtnOk == 1) {
                                CleanViewData();
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                break;
            }
            case 1342177401:
            {
                // Price pushed with the GGINFO_ZDPRICE tag; values under 0.01 are ignored. Without
                // the mKcbcpFlag product only mode 0 takes it. With it, modes 0 and 10 always take
                // it and other modes only when mParam contains "1".
                String jg = Param.getParamByNo(0);
                String code = Param.getParamByNo(1);
                if (mEditWtJg != null && tdxTransfersDataTypeUtil.GetParseFloat(jg) >= 0.01F && code.equals("GGINFO_ZDPRICE"))
                {
                    if (!mKcbcpFlag)
                    {
                        if (mWtTdxBjfs.mBjfsNo == 0)
                            mEditWtJg.setText(jg);
                    }
                    else if( mWtTdxBjfs.mBjfsNo != 0 && mWtTdxBjfs.mBjfsNo != 10){
                        if(mCurQueryHqGpdmInfo != null && !TextUtils.isEmpty(mCurQueryHqGpdmInfo.mParam) && mCurQueryHqGpdmInfo.mParam.contains("1")) {
                            mEditWtJg.setText(jg);
                        }
                    }
                    else
                    {
                        mEditWtJg.setText(jg);
                    }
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
            case 1342177412:
            {
                // Closes the quick panel the same way as its close button; in the full layout it
                // does nothing.
                if(mQuickJwFlag)
                {
                    if( mtdxQuickExitListener != null )
                        mtdxQuickExitListener.onQuickExit() ;
                    if( mOemListener != null )
                    {
                        tdxCallBackMsg a=new tdxCallBackMsg("QuickWtClose");
                        mOemListener.onOemNotify(a.GetMsgObj());
                    }
                }
                break;
            }
            case 1342177419:
            {
                // Edit-change notice: slot 0 is the edit id (10 price, 11 quantity) and slot 1 its
                // text. It updates the estimate popup, then for buys and the two RQMC kinds it
                // either re-queries the amount when the price text changed or rejects a quantity
                // that is too large.
                if (mQsid == 111) {
                    break;
                }
                if (Param == null) {
                    break ;
                }

                if (mJyWtViewCtroller == null ) {
                    break;
                }

                if (mstrZqdm == null || mstrZqdm.length() <= 0 ) {
                    return 0;
                }

                String wtjg_sl = Param.getParamByNo(0);
                String cxjg = Param.getParamByNo(1);
                if( wtjg_sl == null || cxjg == null || wtjg_sl.length() == 0 ) {
                    return 0;
                }

                // The estimate is refreshed in the full layout, and in quick mode only when
                // mSdjyPopFlag is 1.
                if( !mQuickJwFlag || mSdjyPopFlag==1 )
                {
                    changeWtslPopupWindow(wtjg_sl, cxjg);
                }

                if (cxjg.length() == 0) {
                    return 0;
                }

                // Sell views stop here unless the kind is TM_RQMC or TM_ZXRQMC.
                if (mbIsBuy != 0 && !mQzQrFlag.equals("TM_RQMC") && !mQzQrFlag.equals("TM_ZXRQMC")) {
                    break ;
                }

                if( cxjg.length() == 0 )
                    return 0;

                // These defaults keep the later branches false when parsing fails: -1 matches
                // neither id, and 0 fails every 0.0001 threshold.
                int iDrwtjg = -1 ;
                float fDrcxjg = 0.0f ;
                try {
                    iDrwtjg = Integer.valueOf( wtjg_sl ) ;
                    // 可用资金无法解析时不取撤销价格
                    Float.parseFloat( mszKyzj ) ;
                    fDrcxjg = Float.parseFloat(cxjg);
                }
                catch(Exception e){

                }

                // 专用场景：根据当日委托价格获取当日可交易数量
                if( iDrwtjg == 10 && ( !mszCxjg110.equals(cxjg) ) ) {

                    // Re-queries only when the price text differs from mszCxjg110. For the
                    // mKcbcpFlag product, TM_DBPMR uses ReqZqxx1386, TM_DBPMC sends nothing and
                    // other kinds use ReqJskms110. Otherwise ReqJskms110 is sent with mszKyzj, or
                    // with an empty funds value for the two RQMC kinds.
                    if(mKcbcpFlag)
                    {
                        if( !mQzQrFlag.equals("TM_DBPMR") && !mQzQrFlag.equals("TM_DBPMC") )
                        {
                            if( mstrZqdm != null && mstrZqdm.length() > 0 && 0.0001f < fDrcxjg ) {
                                if( mbIsBuy == 0 ) {
                                    mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, cxjg, mTdxMmbz);
                                } else {
                                    mJyWtViewCtroller.ReqJskms110(mstrZqdm, "", cxjg, mTdxMmbz);
                                }
                            }
                        }
                        else if(mQzQrFlag.equals("TM_DBPMR"))
                        {
                            if( mstrZqdm != null && mstrZqdm.length() > 0 && 0.0001f < fDrcxjg ) {
                                // Quick mode sends the page-id JSON from getPageIdParam; the full
                                // layout sends an empty string.
                                String strPageId = mQuickJwFlag ? getPageIdParam() : "";
                                mJyWtViewCtroller.ReqZqxx1386(mstrZqdm, mWtTdxBjfs.mBjfsNo, mTdxMmbz, cxjg, null, 1, strPageId);
                            }
                        }
                    }
                    else
                    {
                        if (mQzQrFlag.equals("TM_RQMC") || mQzQrFlag.equals("TM_ZXRQMC")) {
                            if(mstrZqdm != null && mstrZqdm.length() > 0 && 0.0001f < fDrcxjg  ) {
                                mJyWtViewCtroller.ReqJskms110(mstrZqdm, "", cxjg, mTdxMmbz);
                            }
                        }
                        else {
                            if( mstrZqdm != null && mstrZqdm.length() > 0 && 0.0001f < fDrcxjg ) {
                                mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, cxjg, mTdxMmbz);
                            }
                        }
                    }

                }
                else if( iDrwtjg == 11 && fDrcxjg >= 2147483648f ){
                    // 2147483648 is one past Integer.MAX_VALUE, so a quantity that cannot fit in
                    // an int is rejected and the edit cleared.
                    ToastTs("委托数量太大");
                    mEditAWtSl.setText("");
                }

                break ;
            }
            case 1342177429: {
                // A code picked elsewhere: slot 0 is the code and slot 1 the market. Codes that
                // are not six characters long are refused with a toast; a null code passes this
                // check. An accepted code resets the price mode to the default, starts the lookup
                // and resets the inputs.
                String zqdm = Param.getParamByNo(0);
                int SetCode = Integer.parseInt(Param.getParamByNo(1));
                if (zqdm != null && zqdm.length() != 6) {
                    String strMSG = "业务类型错误(此业务不包括港股通)";
                    ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(strMSG));
                    return 0;
                }
                mstrZqdm = zqdm;
                mSetCode = SetCode;
                if (mJyWtViewCtroller != null && mstrZqdm != null && mstrZqdm.length() > 0) {
                    mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
                    mJyWtViewCtroller.ReqGghq178(mstrZqdm);
                }
                InitCtrlInfo();

                // 选择证券代码后,输入框清空
                ResetJyData();
                break ;
            }

            case 1342177433:
            {
                // Fills in the whole available amount. For a buy of the mKcbcpFlag product,
                // anything under 200 becomes 0: "150" gives 0, and "350.0" gives 350. An
                // unparsable mKmsl leaves the edit unchanged.
                String strKmsl = (mKmsl != null && mKmsl.length() > 0) ? mKmsl : "0";
                try {
                    double wtkl = Double.valueOf( strKmsl ) ;
                    if( mKcbcpFlag && 0 == mbIsBuy && wtkl < 200 ) {
                        wtkl = 0 ;
                    }
                    if( mEditAWtSl != null ) {
                        mEditAWtSl.setText( "" + (int)wtkl);
                    }
                }
                catch (Exception e) {

                }
                break;
            }

            case 1342177434: {
                // Half the available amount, rounded down to whole lots. Plain codes use lots of
                // mScInfo2.mXsdw: 1050 with mXsdw 100 gives 10 lots / 2 = 5, so 500. The
                // mKcbcpFlag product uses lots of mMsmrgs (at least 1), and results under 200
                // become 0: 350 / 2 = 175, so 0.
                String strKmsl = (mKmsl != null && mKmsl.length() > 0) ? mKmsl : "0";
                double wtkl = 0.0 ;
                try {
                    wtkl = Double.valueOf( strKmsl ) ;
                }
                catch (Exception e) {

                }
                if( mEditAWtSl != null ) {
                    if( mKcbcpFlag ) {
                        if(mCurQueryHqGpdmInfo != null)
                        {
                            int msml = tdxTransfersDataTypeUtil.GetParseInt(mCurQueryHqGpdmInfo.mMsmrgs);
                            if( msml <= 0 ) {
                                msml = 1;
                            }
                            int wtsl = (int) (wtkl / msml);
                            wtsl /= 2;

                            if (wtsl < 1 && wtsl > 0) {
                                wtsl = 1;
                            }
                            wtsl = wtsl * msml;
                            if (wtsl < 200) {
                                wtsl = 0;
                            }
                            mEditAWtSl.setText("" + wtsl);
                        }
                    } else {
                        int wtsl = (int)(wtkl / mScInfo2.mXsdw);
                        wtsl /= 2;
                        if( wtsl < 1 && wtsl > 0 ) {
                            wtsl = 1;
                        }
                        mEditAWtSl.setText( "" + mScInfo2.mXsdw*wtsl );
                    }
                }
                break;
            }

            case 1342177435: {
                // Same as the half case with a divisor of 3: 1000 with mXsdw 100 gives 10 / 3 = 3
                // lots, so 300.
                String strKmsl = (mKmsl != null && mKmsl.length() > 0) ? mKmsl : "0";
                double wtkl = 0.0 ;
                try {
                    wtkl = Double.valueOf( strKmsl ) ;
                }
                catch (Exception e) {

                }
                if( mEditAWtSl != null ) {
                    if( mKcbcpFlag ) {
                        if(mCurQueryHqGpdmInfo != null)
                        {
                            int msml = tdxTransfersDataTypeUtil.GetParseInt(mCurQueryHqGpdmInfo.mMsmrgs);
                            if( msml <= 0 )
                                msml = 1;
                            int wtsl = (int)(wtkl / msml);
                            wtsl /= 3;

                            if( wtsl < 1 && wtsl > 0 ) {
                                wtsl = 1;
                            }
                            wtsl = wtsl * msml;
                            if( wtsl < 200 ) {
                                wtsl = 0 ;
                            }
                            mEditAWtSl.setText( "" + wtsl);
                        }
                    } else {
                        int wtsl = (int)(wtkl / mScInfo2.mXsdw);
                        wtsl /= 3;
                        if( wtsl < 1 && wtsl > 0 ) {
                            wtsl = 1;
                        }
                        mEditAWtSl.setText( ""+ mScInfo2.mXsdw*wtsl );
                    }
                }
                break;
            }

            case 1342177436: {
                // Same with a divisor of 4: 1000 with mXsdw 100 gives 2 lots, so 200. For the
                // mKcbcpFlag product with mMsmrgs 1, 1000 / 4 = 250 stays because it is at least
                // 200.
                String strKmsl = (mKmsl != null && mKmsl.length() > 0) ? mKmsl : "0";
                double wtkl = 0.0 ;
                try {
                    wtkl = Double.valueOf( strKmsl ) ;
                }
                catch (Exception e) {

                }
                if( mEditAWtSl != null ) {
                    if( mKcbcpFlag ) {
                        if(mCurQueryHqGpdmInfo != null)
                        {
                            int msml = tdxTransfersDataTypeUtil.GetParseInt(mCurQueryHqGpdmInfo.mMsmrgs);
                            if( msml <= 0 )
                                msml = 1;
                            int wtsl = (int)(wtkl / msml);
                            wtsl /= 4;

                            if( wtsl < 1 && wtsl > 0 ) {
                                wtsl = 1;
                            }
                            wtsl = wtsl * msml;
                            if( wtsl < 200 ) {
                                wtsl = 0 ;
                            }
                            mEditAWtSl.setText( "" + wtsl);
                        }
                    } else {
                        int wtsl = (int)(wtkl / mScInfo2.mXsdw);
                        wtsl /= 4;
                        if( wtsl < 1 && wtsl > 0 ) {
                            wtsl = 1;
                        }
                        mEditAWtSl.setText( "" + mScInfo2.mXsdw*wtsl );
                    }
                }
                break;
            }

            case 1342177458:
            {
                // Estimate-only notice. It is skipped in quick mode unless mSdjyPopFlag is 1, and
                // it needs a chosen code and a non-empty slot 0.
                if (mQuickJwFlag && mSdjyPopFlag != 1) {
                    break;
                }

                if (Param == null) {
                    break;
                }

                if (mstrZqdm == null || mstrZqdm.length() <= 0 ) {
                    return 0;
                }
                String wtjg_sl = Param.getParamByNo(0);
                String cxjg = Param.getParamByNo(1);
                if( wtjg_sl == null || cxjg == null || wtjg_sl.length() == 0 ) {
                    return 0;
                }

                changeWtslPopupWindow(wtjg_sl, cxjg);

                break;
            }

            case 1342177459:{
                // Dismisses the inherited mDialog if one is open.
                if(mDialog != null)
                {
                    mDialog.dismiss();
                }
                break;
            }

            // 科创板输入框下单处理
            case 1342177473:{
                if(Param != null){
                    String id = Param.getParamByNo(0);
                    String text = Param.getParamByNo(1);
                    String changType = Param.getParamByNo(2);

                    // Quantity floor: slot 0 is the edit id, slot 1 the value and slot 2 the
                    // change type. Below the minimum (mZxjygs when positive, else 200), type 2
                    // raises the value to the minimum and type 1 sets it to 0; e.g. 150 with no
                    // mZxjygs becomes 200 or 0.
                    int control = 0;
                    float fvalue = 0;
                    int type = 0;
                    try{
                        control = Integer.valueOf(id);
                        fvalue = tdxTransfersDataTypeUtil.GetParseFloat(text);
                        type = tdxTransfersDataTypeUtil.GetParseInt(changType);
                    }catch (Exception e){
                        // An unparsable id leaves the switch; super.onNotify still runs.
                        break;
                    }

                    if( control == 11 ) {
                        if(!TextUtils.isEmpty(mstrZqdm) && mKcbcpFlag == true){
                            if(mCurQueryHqGpdmInfo != null && mCurQueryHqGpdmInfo.mZxjygs > 0){
                                if(fvalue < mCurQueryHqGpdmInfo.mZxjygs && type == 2){
                                    mEditAWtSl.setText( "" + mCurQueryHqGpdmInfo.mZxjygs);
                                }
                                else if(fvalue < mCurQueryHqGpdmInfo.mZxjygs && type == 1){
                                    mEditAWtSl.setText( "0" );
                                }
                            }
                            else{
                                if(fvalue < 200 && type == 2){
                                    mEditAWtSl.setText( "200" );
                                }
                                else if(fvalue < 200 && type == 1){
                                    mEditAWtSl.setText( "0" );
                                }
                            }
                        }
                    }
                }
                break;
            }
            default:
                break;
        }

        return super.onNotify(iMsg, Param,lParam);
    }


    /**
     * Shows an estimated amount over the quantity edit. It runs only when the popup option is on
     * and mScInfo2.mGzbz is negative. The first argument is the id of the edit that changed and
     * the second is its number: for id 10 the number is multiplied by the quantity edit, and for
     * id 11 by the price edit. E.g. a price of 12.5 with 200 in the quantity gives 2500 before
     * TransfersNumberFormat. An empty or non-positive result removes the text.
     */
    private void changeWtslPopupWindow(String price, String wtsl) {
        //打开预估价启动预估价查询
        if (mWtslPopupWindow > 0 && mScInfo2 != null && mScInfo2.mGzbz < 0) {
            int type = tdxTransfersDataTypeUtil.GetParseInt(price);
            double pricet = tdxTransfersDataTypeUtil.GetParseDouble(wtsl);
            if (type == 11 || type == 10) {  // 市价方式
                if (wtsl != null && !wtsl.isEmpty() && pricet > 0) {
                    String yjj = null;
                    double mmlStr = type == 10 ? tdxTransfersDataTypeUtil.GetParseDouble(mEditAWtSl.getText().toString())
                            : tdxTransfersDataTypeUtil.GetParseDouble(mEditWtJg.getText().toString());
                    double yjjd = pricet * mmlStr;
                    yjj = TransfersNumberFormat(yjjd);
                    if (yjj == null || yjj.isEmpty() || tdxTransfersDataTypeUtil.GetParseDouble(yjj) <= 0)
                        mEditAWtSl.SetErrorEditText(null, -1);
                    else {
                        mEditAWtSl.SetErrorEditText(yjj, -1);
                        // The pending removal is cancelled first, so the timer restarts from the
                        // latest change.
                        if (mQueryHqGpdmHandler != null && mYgjPopShowTime != 0) {
                            mQueryHqGpdmHandler.removeMessages(4);
                            mQueryHqGpdmHandler.sendEmptyMessageDelayed(4, mYgjPopShowTime);
                        }
                    }
                } else {
                    if (mEditAWtSl != null)
                        mEditAWtSl.SetErrorEditText(null, -1);
                }
            }
        }
    }

    /**
     * Keyboard enter. In the full layout it submits like the confirm path and hides the keyboard.
     * In the quick layout it requires a price and then a quantity, and opens the quick
     * confirmation with a title and color based on direction, host and mbRzrqFlag, plus mGdInfo's
     * text (empty when mGdInfo is null).
     */
    @Override
    protected void ProcessKeyBoardEnter(int keyboardType) {
        if (!mQuickJwFlag) {
            OnKeyInput();
            tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
        } else {
            final String sdgd = mGdInfo != null ? mGdInfo.GetSdjyGdxx() : "";
            String entrustPrice = mEditWtJg.getText().toString().trim();
            String entrustAmount = mEditAWtSl.getText().toString().trim();
            if (entrustPrice.length() == 0) {
                ToastTs("请输入委托价格");
                return;
            } else if (entrustAmount.length() == 0) {
                ToastTs("请输入委托数量");
                return;
            }
            tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("TxtOkColor");
            int titleColor;
            String title;
            if (mbIsBuy == 0) {
                titleColor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("Buy");
                if (mHostType == 1) {
                    if (mbRzrqFlag)
                        title = "确认融资买入";
                    else
                        title = "确认担保品买入";
                } else
                    title = "确认买入";
            } else {
                titleColor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("Sell");
                if (mHostType == 1) {
                    if (mbRzrqFlag)
                        title = "确认融券卖出";
                    else
                        title = "确认担保品卖出";
                } else
                    title = "确认卖出";
            }
            showQuickJySureDialog(sdgd, mstrZqmc, entrustPrice, mstrZqdm, entrustAmount,
                    title, titleColor);
        }
    }

    /**
     * 提交委托，交易锁定时给出提示
     */
    private void OnKeyInput() {
        // Enters ClickEnter with the risk check only when no order is pending. Unlike the submit
        // button, it skips the AGWT, IPO and day-count checks.
        if (!mbLockJy) {
            ClickEnter(true, true);
        } else {
            ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
        }
    }

    /**
     * Quick-mode submit. bFlag true runs the plain-host buy risk checks, which use the same flags
     * as ClickEnter but dialog 14 for questions; dialog 14's reply calls back with false to skip
     * them. The AGWT and IPO rules follow, and orders that pass go straight to OnWtjy with no
     * confirmation. super.onQuickWtjyOK runs only when no check returned early.
     */
    @Override
    public void onQuickWtjyOK(boolean bFlag) {
        if (!mbLockJy) {
            if (mTsfxOpen == 1 && mbIsBuy == 0 && mHostType == 0 && bFlag) {
                if (mTstsXxfs == 1) {
                    if (mCheckRiskFlag == 2) {
                        int key = GetCurJyQsID();
                        if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(key, "TSFXXYQS", 0) == 0) {
                            tdxMessageBox(12, "提示", mstrCheckRisk, "取消", "签约开通");
                            return;
                        }
                    }
                    if (mCheckRiskFlag == 1 || mCheckRiskFlag == 3) {
                        tdxMessageBox(14, "提示", mstrCheckRisk, "确定", "取消");
                        return;
                    }

                    if (mCheckRiskFlag != 0) {
                        tdxMessageBox(mstrCheckRisk);
                        return;
                    } else if (mstrCheckRisk != null && mstrCheckRisk.length() > 0) {
                        // With kind 0 the text is only informational: it appears 100 ms later
                        // while the order continues.
                        mQueryHqGpdmHandler.sendEmptyMessageDelayed(2, 100);
                    }


                } else {//0、弹框方式显示
                    if (mCheckRiskFlag == 2 || mCheckRiskFlag == 4) {
                        tdxMessageBox(mstrCheckRisk);
                        return;
                    }
                }

            }
            if (mScInfo2 != null && mScInfo2.mstrJldw != null
                    && mScInfo2.mGzbz >= 0 && mIsOnlyAgjy == 0) {
                tdxMessageBox("不支持该品种的委托");
                return;
            }
            if (mQueryIPO == 1 && mIpoGgList != null && mScInfo2 != null) {
                boolean bFind = false;
                // Uses mstrZqdm and needs only QUERYIPO 1 and an existing list, which InitView
                // creates only for plain-host buy views.
                String ipoid = mstrZqdm;
                for (int i = 0; i < mIpoGgList.size(); i++) {
                    V4IpoGgInfo ggInfo = mIpoGgList.get(i);
                    if (ggInfo != null && ggInfo.szZqdm.equals(ipoid)&&(mScInfo2.mZhlb==ggInfo.szZhlb)) {
                        bFind = true;
                        break;
                    }
                }
                if (bFind) {
                    tdxMessageBox("新股请通过 '新股申购' 菜单进行操作");
                    return;
                }
            }
            OnWtjy();
        } else {
            ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
        }

        super.onQuickWtjyOK(bFlag);
    }

    @Override
    public void setCurGdInfo(tdxV2JyUserInfo.JyGdInfo curGdInfo) {
        // A null argument keeps the current mGdInfo but is still passed to super.
        if (curGdInfo != null) {
            this.mGdInfo = curGdInfo;
        }
        super.setCurGdInfo(curGdInfo);
    }

    /**
     * 买卖价格获取
     **/
    @Override
    protected void SetFromXxpkPrice(String value) {
        // Price tapped in the quote panel; empty values are ignored. Without the mKcbcpFlag
        // product only mode 0 takes it, with the scale effect when WTJGANIMATION is 1. With it,
        // modes 0 and 10 always take it and other modes only when mParam contains "1". super runs
        // in every case.
        if (!mKcbcpFlag) {
            if (mEditWtJg != null && mWtTdxBjfs.mBjfsNo == 0 && value != null && value.length() > 0) {
                if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "WTJGANIMATION", 0) == 1) {
                    SetPriceAnimation();
                }
                mEditWtJg.setText(value);
            }
        } else {
            if (mEditWtJg != null && (mWtTdxBjfs.mBjfsNo == 0 || mWtTdxBjfs.mBjfsNo == 10)) {
                if (value != null && value.length() > 0) {
                    mEditWtJg.setText(value);
                }
            } else if (mEditWtJg != null && mCurQueryHqGpdmInfo != null
                    && !TextUtils.isEmpty(mCurQueryHqGpdmInfo.mParam)
                    && mCurQueryHqGpdmInfo.mParam.contains("1")) {
                if (value != null && value.length() > 0) {
                    mEditWtJg.setText(value);
                }
            }
        }
        super.SetFromXxpkPrice(value);
    }

    /**
     * 设置股票代码信息
     * 查询基本信息、设置科目标签
     **/
    @Override
    protected void SetCodeInfo(String szZqdm, int MarketID, int nZqzhType) {
        // Clears the product flag until the next 178 reply sets it, and forgets the shareholder
        // code on buy views. MarketID 0 passes false as bRzrq, 1 passes true, and any other value
        // keeps mbRzrqFlag.
        mKcbcpFlag = false;
        if (mbIsBuy == 0)
            mCurDMGdInfo = "";
        if (MarketID == 0) {
            SetWtCodeInfo(szZqdm, false, nZqzhType);
        } else if (MarketID == 1) {
            SetWtCodeInfo(szZqdm, true, nZqzhType);
        } else {
            SetWtCodeInfo(szZqdm, mbRzrqFlag, nZqzhType);
        }

        super.SetCodeInfo(szZqdm, MarketID, nZqzhType);
    }


    /**
     * 设置股票代码信息
     *
     * @param szZqdm
     * @param bRzrq
     **/
    private void SetWtCodeInfo(String szZqdm, boolean bRzrq, int codepage) {
        // A null code skips straight to InitCtrlInfo and ResetJyData. Otherwise CleanViewData runs
        // first, and because it empties mstrZqdm the new code is stored afterwards. For mHostType
        // 1, bRzrq picks index 0 or 1 of the buy or sell kinds, and mbRzrqFlag is then taken from
        // the returned kind.
        if (szZqdm != null) {
            CleanViewData();  //品种切换清理输入框

            if (mHostType == 1) {
                mbRzrqFlag = bRzrq;
                if (mbRzrqFlag) {
                    if (mbIsBuy == 0) {
                        mWtTdxRzrq = mJyWtViewCtroller
                                .GetCurBuyTdxRzrq(0);
                        mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;// 融资买入
                    } else {
                        mWtTdxRzrq = mJyWtViewCtroller
                                .GetCurSellTdxRzrq(0);
                        mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;// 融券卖出
                    }
                } else {
                    if (mbIsBuy == 0) {
                        mWtTdxRzrq = mJyWtViewCtroller
                                .GetCurBuyTdxRzrq(1);
                        mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;// 担保品买入
                    } else {
                        mWtTdxRzrq = mJyWtViewCtroller
                                .GetCurSellTdxRzrq(1);
                        mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;// 担保品卖出
                    }
                }
            }
            mstrZqdm = szZqdm;
            if (mEditGpdm != null)
                mEditGpdm.setText(mstrZqdm);

            if (mJyWtViewCtroller != null) {
                mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan()
                        .GetDefTdxBjfs();
                // codepage is stored only when the controller exists, together with the default
                // price mode.
                mSetCode = codepage;
                // 发送请求178获得股票基本信息
                mJyWtViewCtroller.ReqGghq178(mstrZqdm);


            }
        }
        InitCtrlInfo();
        ResetJyData();
    }


    /**
     * Loads the selected row's mode list (mWtfs, mWtfssm) into the shared mode manager, then has
     * the controller refresh its list. A null row does nothing.
     */
    public void initKcbBjfs(V2JyWtBaseView2.QueryHqGpdmInfo mCurQueryHqGpdmInfo) {
        if (mCurQueryHqGpdmInfo == null)
            return;
        tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().setJyAbBjfs(mCurQueryHqGpdmInfo.mWtfs, mCurQueryHqGpdmInfo.mWtfssm);
        mJyWtViewCtroller.SetListCurJyBjfs();
        return;
    }


    /**
     * 初始化控件信息
     */
    public void InitCtrlInfo() {
        // Sets hints and button text for the direction. The button takes the item title when
        // mJyBtnHintTxtFlag is set and the title exists. Otherwise mHostType 0 gets plain text,
        // and mHostType 1 gets the special label for TM_ZXRZMR or TM_ZXRQMC or else
        // mWtTdxRzrq.mstrRzrqName, so mWtTdxRzrq must be set before this runs. sccx_102 later
        // overwrites both texts for mGzbz 3 codes.
        if (mbIsBuy == 0) {
            if (mEditWtJg != null)
                mEditWtJg.setHint("买入价");
            ;
            if (mEditAWtSl != null)
                mEditAWtSl.setHint("买入量");
            ;
            if (mBtnOkBig != null) {
                if(mJyBtnHintTxtFlag==0||mTdxBaseItemInfo==null||TextUtils.isEmpty(mTdxBaseItemInfo.mstrTitle)){
                    if (mHostType == 0)
                        mBtnOkBig.setText("买入");
                    else if (mHostType == 1) {
                        String szStr = mQzQrFlag;
                        if (szStr != null && szStr.equals("TM_ZXRZMR"))
                            mBtnOkBig.setText("专项融资买入");
                        else
                            mBtnOkBig.setText(mWtTdxRzrq.mstrRzrqName);
                    }
                }else {
                    mBtnOkBig.setText(mTdxBaseItemInfo.mstrTitle);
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
                if(mJyBtnHintTxtFlag==0||mTdxBaseItemInfo==null||TextUtils.isEmpty(mTdxBaseItemInfo.mstrTitle)) {
                    if (mHostType == 0)
                        mBtnOkBig.setText("卖出");
                    else if (mHostType == 1) {
                        String szStr = mQzQrFlag;
                        if (szStr != null && szStr.equals("TM_ZXRQMC"))
                            mBtnOkBig.setText("专项融券卖出");
                        else
                            mBtnOkBig.setText(mWtTdxRzrq.mstrRzrqName);
                    }
                }else {
                    mBtnOkBig.setText(mTdxBaseItemInfo.mstrTitle);
                }
            }
            if (mLabelKm != null)
                mLabelKm.setText("可卖");
        }
    }

	@Override
	public void SetWtData(Bundle bundleData) {
		// Takes the code from "zqdm", or from "ZQCODE" when that is empty, plus the shareholder
		// code and the market; a getInt failure falls back to -1. The lookup is sent only when the
		// controller exists, so before InitView this just stores the values.
		if(bundleData != null) {
			mstrZqdm = bundleData.getString("zqdm");
			if(mstrZqdm == null || mstrZqdm.isEmpty())
			{
				mstrZqdm = bundleData.getString("ZQCODE");
			}
			mCurDMGdInfo = bundleData.getString("GDDM");
			try {
				mSetCode = bundleData.getInt("setcode",-1);
			}catch (Exception e){mSetCode = -1;}

			if(mJyWtViewCtroller != null) {
				if (mstrZqdm != null && mstrZqdm.length() > 0)
					mJyWtViewCtroller.ReqGghq178(mstrZqdm);
			}
		}
		super.SetWtData(bundleData);

	}

	@Override
	public void setBundleData(Bundle bundleExtra) {
		// mbIsBuy comes from "mmflag", and Bundle.getInt gives 0 when it is absent. For mHostType
		// 1, rzrqflag and the direction give mQzQrFlag, e.g. rzrqflag true with mmflag 1 gives
		// TM_RQMC. A Funid run parameter on mTdxBaseItemInfo, read after super, then overrides
		// both mQzQrFlag and mInitFunNo.
		super.setBundleData(bundleExtra);
		if(bundleExtra != null) {
			mbIsBuy = bundleExtra.getInt("mmflag");
			mstrZqdm = bundleExtra.getString("zqdm");
			mCurDMGdInfo = bundleExtra.getString("GDDM");
			if(mstrZqdm == null || mstrZqdm.isEmpty())
			{
				mstrZqdm = bundleExtra.getString("ZQCODE");
			}
			try {
				mSetCode = bundleExtra.getInt("setcode",-1);
			}catch (Exception e){mSetCode = -1;}
			mbRzrqFlag = bundleExtra.getBoolean("rzrqflag", false);
			mQuickJwFlag = bundleExtra.getBoolean("sdjy", false);
			if (mHostType == 1) {
				if (mbRzrqFlag) {
					if (mbIsBuy == 1) {
						mQzQrFlag = "TM_RQMC";
					} else {
						mQzQrFlag = "TM_RZMR";
					}
				} else {
					if (mbIsBuy == 1) {
						mQzQrFlag = "TM_DBPMC";
					} else {
						mQzQrFlag = "TM_DBPMR";
					}
				}
			}
			mWebToPrice = bundleExtra.getString("WebToPricae");
			mWebToNum = bundleExtra.getString("WebToNum");
		}
		if(mTdxBaseItemInfo != null)
		{
			String FunNo = mTdxBaseItemInfo.getRunParamValue("Funid");
			if(FunNo != null && !FunNo.isEmpty())
			{
				if(FunNo.equals("TM_RZMR"))
				{
					mInitFunNo = 0;
					mQzQrFlag = "TM_RZMR";
				}
				else if(FunNo.equals("TM_RQMC"))
				{
					mInitFunNo = 0;
					mQzQrFlag = "TM_RQMC";
				}
				else if(FunNo.equals("TM_DBPMR"))
				{
					mInitFunNo = 1;
					mQzQrFlag = "TM_DBPMR";
				}
				else if(FunNo.equals("TM_DBPMC"))
				{
					mInitFunNo = 1;
					mQzQrFlag = "TM_DBPMC";
				}
				else if(FunNo.equals("TM_ZXRZMR"))
				{
					mInitFunNo = 0;
					mQzQrFlag = "TM_ZXRZMR";
				}
				else if(FunNo.equals("TM_ZXRQMC"))
				{
					mInitFunNo = 0;
					mQzQrFlag = "TM_ZXRQMC";
				}
			}
		}
		// Recomputes mTdxMmbz for the new direction and kind.
		ResetJyData();
	}

	/**
	 * Hides the custom keyboard when leaving, except in quick mode, and removes the estimate text.
	 */
	@Override
	public void tdxUnActivity() {
		if(tdxAppFuncs.getInstance().GetTdxKeyBoard() != null)
		{
			boolean mbShow = tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow();
			if(mbShow && !mQuickJwFlag)
			{
				tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
			}
		}
		if(mEditAWtSl != null)
		{
			mEditAWtSl.SetErrorEditText(null, -1);
		}
		super.tdxUnActivity();
	}

	/**
	 * Returning to the view also hides the keyboard outside quick mode.
	 */
	@Override
	public void tdxActivity() {
		if(tdxAppFuncs.getInstance().GetTdxKeyBoard() != null)
		{
			boolean mbShow = tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow();
			if(mbShow && !mQuickJwFlag)
			{
				tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
			}
		}
		super.tdxActivity();
	}

	/**
	 * Derives mTdxMmbz from the price mode, direction, host, mbRzrqFlag and mQzQrFlag, and sets
	 * the price edit. Modes other than 0 and 10 give 67 for buy and 68 for sell. Modes 0 and 10
	 * give 0 and 1. mHostType 1 replaces these with 69 or 23 (TM_ZXRZMR), or 15 when mbRzrqFlag is
	 * false, for buys, and with 70 or 24 (TM_ZXRQMC), or 16, for sells. Mode 10 for the mKcbcpFlag
	 * product ends at 102 or 103. E.g. host 1, buy, mbRzrqFlag true, TM_RZMR gives 69 in any mode.
	 */
	public void ResetJyData()
	{
		// Loads the default mode only when none is set; otherwise the mode set by SetTdxBjfs or a
		// code change is kept.
		if(mWtTdxBjfs == null)
		{
			//取默认的报价方式
			mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
		}

		if(mCommBjfs != null)
		{
			mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
		}
		if (mWtTdxBjfs.mBjfsNo != 0 && mWtTdxBjfs.mBjfsNo != 10)
		{
			if (mbIsBuy == 0)		//0-买入，1-卖出
			{
				mTdxMmbz = 67;
				if (mHostType == 1) {
					if (mbRzrqFlag) {
						if (mQzQrFlag != null && mQzQrFlag.equals("TM_ZXRZMR")) {
							//正向融资买入
							mTdxMmbz = 23;
						} else {
							//普通融资买入
							mTdxMmbz = 69;
						}
					}else{
						mTdxMmbz = 15;
					}
				}
			}
			else
			{
				mTdxMmbz = 68;
				if (mHostType == 1) {
					if (mbRzrqFlag) {
						if(mQzQrFlag != null && mQzQrFlag.equals("TM_ZXRQMC")) {
							//正向融券卖出
							mTdxMmbz = 24;
						}else {
                            //普通融券卖出
							mTdxMmbz = 70;
						}
					}else{
						mTdxMmbz = 16;
					}
				}
			}

			if(mEditWtJg != null)		//委托价格
			{
			    //科创板限价 的 处理
				if (!TextUtils.isEmpty(mstrZqdm) && mKcbcpFlag && mCurQueryHqGpdmInfo != null && !TextUtils.isEmpty(mCurQueryHqGpdmInfo.mParam))
				{
					// When the mKcbcpFlag product's mParam contains "1", a market mode still needs
					// a typed protection price, so the edit is emptied and left editable.
					// Otherwise it shows SJWT, the keyboard is hidden and editing is disabled.
					if (mCurQueryHqGpdmInfo.mParam.contains("1"))
					{
						mEditWtJg.setText("");;
						mEditWtJg.setHint("请输入保护限价");
						mEditWtJg.SetEnableCtrl(true);
						mEditWtJg.SetProhibitEdit(true);
					}
					else
					{
						mEditWtJg.setText(SJWT);
						if(tdxAppFuncs.getInstance().GetTdxKeyBoard() != null && tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow())
						{
							tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
						}
						mEditWtJg.SetEnableCtrl(false);
						mEditWtJg.SetProhibitEdit(false);
					}
				}
				else
				{
					mEditWtJg.setText(SJWT);
					if(tdxAppFuncs.getInstance().GetTdxKeyBoard() != null && tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow())
					{
						tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
					}
                    mEditWtJg.SetEnableCtrl(false);
					mEditWtJg.SetProhibitEdit(false);
				}
				if (!mQuickJwFlag)
				{
					mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
				}
			}
		}
		else
		{
			if (mbIsBuy == 0)
			{
				mTdxMmbz = 0;
				if (mHostType == 1) {
					if (mbRzrqFlag) {
						if (mQzQrFlag != null && mQzQrFlag.equals("TM_ZXRZMR")) {
							//正向融资买入
							mTdxMmbz = 23;
						} else {
							//普通融资买入
							mTdxMmbz = 69;
						}
					}else{
						mTdxMmbz = 15;
					}
				}
                //科创板
                if (!TextUtils.isEmpty(mstrZqdm) && mKcbcpFlag && mWtTdxBjfs.mBjfsNo == 10)
                {
                	mTdxMmbz = 102;
                }
			}
			else
			{
				mTdxMmbz = 1;
				if (mHostType == 1) {
					if (mbRzrqFlag) {
						if(mQzQrFlag != null && mQzQrFlag.equals("TM_ZXRQMC")) {
							//正向融券卖出
							mTdxMmbz = 24;
						}else {
							//普通融券卖出
							mTdxMmbz = 70;
						}
					}else{
						mTdxMmbz = 16;
					}
				}
                //科创板
                if (!TextUtils.isEmpty(mstrZqdm) && mKcbcpFlag && mWtTdxBjfs.mBjfsNo == 10)
                {
					mTdxMmbz = 103;
                }
			}
			if(mEditWtJg != null)
			{
				// Typed-price modes restore the reference price mszCxjg110, which is empty after
				// CleanViewData.
				mEditWtJg.setText(mszCxjg110);
				mEditWtJg.SetEnableCtrl(true);
				mEditWtJg.SetProhibitEdit(true);
				if (!mQuickJwFlag)
				{
					mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
				}
			}
		}
	}

	/**
	 * Applies a new price mode (null keeps the old one), recomputes mTdxMmbz, then re-queries the
	 * amount for the chosen code. An empty code view, or one showing the hint, stops before the
	 * query. Code 16 uses ReqJsCx 1114, plain mGzbz 3 codes use ReqGzhgJskms110, plain sells use
	 * 1114, and for the mKcbcpFlag product TM_DBPMR uses 1386, TM_DBPMC sends nothing and other
	 * buys use 110.
	 */
	@Override
	public void SetTdxBjfs(tdxBjfsMan.tdxBjfs mTdxBjfs) {
		if(mTdxBjfs != null)
		{
			mWtTdxBjfs = mTdxBjfs;
		}
		ResetJyData();
		String zqdm = null;
		if (mJyWtViewCtroller != null)
		{
			if(mEditGpdm != null)
			{
				if(mEditGpdm.getText() == null)
					return;
				zqdm = mEditGpdm.getText().toString().trim();
				if (zqdm.length() == 0 || zqdm.equals("请输入代码"))
					return;
			}
			if (!mKcbcpFlag)
			{

				if (mHostType == 1)
				{
					if (mTdxMmbz == 16) {
						mJyWtViewCtroller.ReqJsCx(1114, "gfcx_1114", null);
					} else {
						mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, mWtTdxBjfs.mBjfsNo, 1);
					}
				} else {
					// Plain mGzbz 3 codes return right after ReqGzhgJskms110, with the
					// JYGZHGFLAG-flipped code and 0 for buy or -1 for sell.
					if (mScInfo2.mGzbz == 3) {
						int mdxMmbz;
						if (mbIsBuy == 0) {
							mdxMmbz = mGzHgFlag == 1 ? 0 : 1;
							mJyWtViewCtroller.ReqGzhgJskms110(mstrZqdm, mszKyzj, mszCxjg110, mdxMmbz, 0, 0);           //融资买入
						} else {
							mdxMmbz = mGzHgFlag == 1 ? 1 : 0;
							mJyWtViewCtroller.ReqGzhgJskms110(mstrZqdm, mszKyzj, mszCxjg110, mdxMmbz, -1, 0);           //融券卖出
						}
						return;
					}
					if (mbIsBuy == 0) {
						mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, mWtTdxBjfs.mBjfsNo, 1);
					} else {
						mJyWtViewCtroller.ReqJsCx(1114, "gfcx_1114", null);
					}
				}
			}
			else
			{
				if(mQzQrFlag.equals("TM_DBPMR") || mQzQrFlag.equals("TM_DBPMC"))
				{
					String webPrice = null;
					// A price is sent only for typed-price modes; market modes pass null.
					if(mWtTdxBjfs.mBjfsNo == 0 || mWtTdxBjfs.mBjfsNo == 10) {
						webPrice = mszCxjg110;
					}
					if (mQzQrFlag.equals("TM_DBPMR"))
					{
						String pageId = "";
						if (mQuickJwFlag)
						{
							pageId = getPageIdParam();
						}
						mJyWtViewCtroller.ReqZqxx1386(mstrZqdm,mWtTdxBjfs.mBjfsNo, mTdxMmbz, webPrice, null,1, pageId);
					}

				}
				else
				{
					if (mbIsBuy == 0)	//买入
					{
						mJyWtViewCtroller.ReqJskms110(mstrZqdm,mszKyzj,mszCxjg110,mTdxMmbz,mWtTdxBjfs.mBjfsNo,1);
					}
				}
			}
		}
	}



	/**
	 * Switches the order kind; null keeps mWtTdxRzrq. mbRzrqFlag follows the kind's mstrRzrqNo,
	 * ResetJyData picks the new mTdxMmbz, and AfterWtJy clears the inputs and looks the code up
	 * again.
	 */
	public void SetTdxRzrq(V4JyWtViewXyCtroller.tdxRzrq mTdxRzrq) {
		if(mTdxRzrq != null)
		{
			mWtTdxRzrq = mTdxRzrq;
		}

		mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;

		ResetJyData();
		AfterWtJy();
	}

	/**
	 * 是否为专项代码
	 * @param stkCode 代码
	 * @return T-专项，F-普通
	 */
	public boolean checkSpecialGz(String stkCode)
	{
		// Exact match against 21 fixed codes; every other string gives false. sccx_102 uses the
		// result to choose between the special and the normal unit sizes.
		if (stkCode.equals("204001") || stkCode.equals("204002") || stkCode.equals("131810") || stkCode.equals("131811") ||
				stkCode.equals("204003") || stkCode.equals("131800") || stkCode.equals("204004") || stkCode.equals("131809") ||
				stkCode.equals("204007") || stkCode.equals("131801") || stkCode.equals("204014") || stkCode.equals("131802") ||
				stkCode.equals("204028") || stkCode.equals("131803") || stkCode.equals("204091") || stkCode.equals("131805") ||
				stkCode.equals("204182") || stkCode.equals("131806") || stkCode.equals("202001") || stkCode.equals("202003") ||
				stkCode.equals("202007") ) return true;
		else
			return false;
	}

    /**
     * Handles every query reply from the controller, keyed by Code, and ends in super.SetViewInfo
     * unless a branch returns early. The replies form a chain: scinfo_178 picks the row and
     * market; sccx_102 sets name, units, price and account and sends 1124 or 1386; those set funds
     * and ask for the amount through 110 or 1114; the order replies then refresh everything.
     */
    @Override
    public int SetViewInfo(String Code, JIXCommon pJyCom)
    {
        if (Code == null) {
            return 0;
        }
        if(Code.equals("scinfo_178"))
        {
            //查询股票代码信息返回
            mCurQueryHqGpdmInfo = null;

            // The previous selection has just been dropped. A reply with no rows or with more than
            // two leaves it null and shows the invalid-code message.
            int totalNum = pJyCom.GetTotalReturn();
            pJyCom.MoveToFirst();

            if (mGpInfoList != null)
            {
                mGpInfoList.clear();
            }

            V2JyWtBaseView2.QueryHqGpdmInfo gpInfo = null;
            // MoveToLine is 1-based, so rows run from 1 to totalNum.
            for(int i=1;i<=totalNum;i++)
            {
                pJyCom.MoveToLine(i);
                int nHqSc = pJyCom.GetItemLongValueFromID(100);
                String strGpdm = pJyCom.GetItemValueFromID(140);
                String strGpmc = pJyCom.GetItemValueFromID(141);
                int nZhlb = pJyCom.GetItemLongValueFromID(125);
                int nBz = pJyCom.GetItemLongValueFromID(132);
                int nMode = pJyCom.GetItemLongValueFromID(1228);
                int nGzbz = pJyCom.GetItemLongValueFromID(958);
                int nZqlb = pJyCom.GetItemLongValueFromID(960);
                String szWtfs = pJyCom.GetItemValueFromID(166);
                String szWtfsSm = pJyCom.GetItemValueFromID(194);
                int nZxjygs = pJyCom.GetItemLongValueFromID(187);
                String  szZxmrbddw = pJyCom.GetItemValueFromID(226);
                String  szZxmcbddw = pJyCom.GetItemValueFromID(227);
                String  szMsmrgs = pJyCom.GetItemValueFromID(963);
                String  szMsmcgs = pJyCom.GetItemValueFromID(964);
                String szMaxSl = pJyCom.GetItemValueFromID(961);
                String szMinSl = pJyCom.GetItemValueFromID(962);
                String szParam = pJyCom.GetItemValueFromID(1227);
                gpInfo = new V2JyWtBaseView2.QueryHqGpdmInfo();
                gpInfo.mHqGpdm = strGpdm;
                gpInfo.mHqSc = nHqSc;
                gpInfo.mHqGpdmmc = strGpmc;
                gpInfo.mZqlb = nZqlb;
                gpInfo.mZhlb = nZhlb;
                gpInfo.mBz = nBz;
                gpInfo.mMode = nMode;
                gpInfo.mGzbz = nGzbz;
                gpInfo.mWtfs = szWtfs;
                gpInfo.mWtfssm = szWtfsSm;
                gpInfo.mZxjygs = nZxjygs;
                gpInfo.mZxmrbddw = szZxmrbddw;
                gpInfo.mZxmcbddw = szZxmcbddw;
                gpInfo.mMsmrgs = szMsmrgs;
                gpInfo.mMsmcgs = szMsmcgs;
                gpInfo.mMaxSl = szMaxSl;
                gpInfo.mMinSl = szMinSl;
                gpInfo.mParam = szParam;

                mGpInfoList.add(gpInfo);
            }

            // A single row selects itself: mZqlb 40 sets mKcbcpFlag, the name, code and market are
            // copied from it, and QueryHqGpdm plus the 102 query start.
            if(mGpInfoList.size() == 1)
            {
                V2JyWtBaseView2.QueryHqGpdmInfo info = mGpInfoList.get(0);
                if (info != null) {
                    if(info.mZqlb == 40)
                    {
                        mKcbcpFlag = true;
                    }
                    else
                    {
                        mKcbcpFlag = false;
                    }

                    mstrZqmc = info.mHqGpdmmc;
                    mstrZqdm = info.mHqGpdm;
                    mSetCode = info.mHqSc;
                    mCurQueryHqGpdmInfo = info;
                    mJyWtViewCtroller.QueryHqGpdm(mstrZqdm);
                    mJyWtViewCtroller.ReqGghq102(mstrZqdm,""+gpInfo.mHqSc);
                }
            }
            else if(mGpInfoList.size() == 2)
            {
                // Two rows mean the code exists in two markets. A sell view with a known
                // shareholder code picks the row whose mHqSc equals that account's mGddomain;
                // otherwise, or with no match, the picker opens. Without a current user nothing is
                // shown.
                if(!TextUtils.isEmpty(mCurDMGdInfo) && mbIsBuy == 1)
                {
                    tdxV2JyUserInfo pCurUser = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                    if(pCurUser != null)
                    {
                        tdxV2JyUserInfo.JyGdInfo info = pCurUser.GetGdInfoByGddm(mCurDMGdInfo);
                        int nGddomain = -1;
                        if(info != null)
                        {
                            nGddomain = info.mGddomain;
                        }

                        if(nGddomain != -1)
                        {
                            boolean bFound = false;
                            for (int i = 0; i < mGpInfoList.size(); i++) {
                                if (mGpInfoList.get(i).mHqSc == nGddomain) {
                                    bFound = true;
                                }

                                if (bFound) {
                                    SetChooesGpdm(mGpInfoList.get(i).mHqSc);
                                    break;
                                }
                            }

                            if(!bFound)
                            {
                                ShowViewQueryHqGpdmDialog();
                            }
                        }
                        else
                        {
                            ShowViewQueryHqGpdmDialog();
                        }
                    }
                }
                else
                {
                    ShowViewQueryHqGpdmDialog();
                }
            }
            else
            {
                tdxMessageBox("无效证券代码.");
            }
        }
        else if(Code.equals("sccx_102"))
        {
            //查询股票代码信息返回
            pJyCom.MoveToFirst();
            // An empty name ends the handling here with 0 and skips super.SetViewInfo.
            int nHqsc = pJyCom.GetItemLongValueFromID(100);
            mstrZqmc = pJyCom.GetItemValueFromID(141);
            if (TextUtils.isEmpty(mstrZqmc)) {
                return 0;
            }
            // The product loads its own mode list and ResetJyData reapplies the price edit; other
            // codes get the standard list for mSetCode.
            if(mKcbcpFlag)
            {
                initKcbBjfs(mCurQueryHqGpdmInfo);

                ResetJyData();

            }
            else
            {
                mJyWtViewCtroller.SetListCurABBjfs(mSetCode);
            }

            if (mTextGpmc != null) {
                mTextGpmc.setText(mstrZqmc);
            }
            if(mEditGpdm != null) {
                mEditGpdm.setText(mstrZqdm);
            }

            //查询ScInfo信息
            String szScInfo = mJyWtViewCtroller.GetScinfo2(mstrZqmc,mstrZqdm,nHqsc);
            // Continues only when the string is not null and not empty.
            if ((null != szScInfo) && (null == szScInfo || szScInfo.length() > 0))
            {
                //创建证券类型
                mScInfo2.LoadScInfo2(szScInfo);
                if (mScInfo2.isValidate())
                {
                    // mZhlb 12 or 13 only shows a warning; processing continues.
                    if ((mScInfo2.mZhlb == 12) || (mScInfo2.mZhlb == 13))
                    {
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("业务类型错误(此业务针对沪深市场)"));
                    }

                    //根据股票来设置当前股东
                    tdxV2JyUserInfo pCurUser = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                    if(pCurUser != null)
                    {
                        tdxV2JyUserInfo.JyGdInfo pGdInfo = null;
                        // A sell view with a known shareholder code uses that account; otherwise
                        // the account for mScInfo2.mZhlb is used. When no account is found,
                        // mGdInfo becomes null and a warning is shown.
                        if(mbIsBuy == 1 && mCurDMGdInfo != null && mCurDMGdInfo.length() > 0)
                        {
                            pGdInfo = pCurUser.GetGdInfoByGddm(mCurDMGdInfo);
                            if(pGdInfo != null)
                            {
                                pCurUser.SetCurGdInfo(pGdInfo);
                                mGdInfo = pGdInfo;
                                String gddm = pGdInfo.GetGdxx();
                                if(mCommGddm != null)
                                {
                                    mCommGddm.setText(gddm);
                                }
                            }
                            else
                            {
                                mGdInfo = null;
                            }
                        }
                        else
                        {
                            pGdInfo = pCurUser.GetHsgtInfoByZhlb(mScInfo2.mZhlb);
                            if(pGdInfo != null)
                            {
                                pCurUser.SetCurGdInfo(pGdInfo);
                                mGdInfo = pGdInfo;
                                String gddm = pGdInfo.GetGdxx();
                                if(mCommGddm != null)
                                {
                                    mCommGddm.setText(gddm);
                                }
                            }
                            else
                            {
                                ToastTs("没有相应的股东代码信息,查询数据失败,可能导致交易无法成功!");
                                mGdInfo = null;
                            }
                        }

                        // 查询证券信息
                        if(!mKcbcpFlag)
                        {
                            // The first argument asks for risk text when TSFXOPEN is 1. The
                            // product skips this request here and sends it later, after the price
                            // is known.
                            if(mTsfxOpen == 1)
                            {
                                mJyWtViewCtroller.ReqZqxx1124(mstrZqdm,1,0,mTdxMmbz, "",1);
                            }
                            else
                            {
                                mJyWtViewCtroller.ReqZqxx1124(mstrZqdm,0,0,mTdxMmbz, "",1);
                            }

                        }
                    }
                    // Read now, but used only later in the price fallback.
                    String szZgSl = pJyCom.GetItemValueFromID(946);

                    // Lot table for codes with mGzbz != -1: mSc 1 uses mSHGZBddw and mSc 0 uses
                    // mSZGZBddw. For the 21 special codes, 1 gives 手 with 100 (mSc 1) or 1 (mSc
                    // 0), and anything else gives 张 with 1000 or 10. For other codes, 1 gives 手
                    // with 1 and anything else 张 with 10. Codes with mGzbz -1 keep 100 and the
                    // unit from LoadScInfo2.
                    mScInfo2.mXsdw = 100;
                    if(mScInfo2.mGzbz != -1)
                    {
                        if(checkSpecialGz(mstrZqdm))
                        {
                            //特殊股转点单位
                            if(mScInfo2.mSc == 1)
                            {
                                if(mSHGZBddw == 1)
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
                            if(mScInfo2.mSc == 0)
                            {
                                if(mSZGZBddw == 1)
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
                        else //正常股转点单位
                        {
                            if(mScInfo2.mSc == 1)
                            {
                                if(mSHGZBddw == 1)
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
                            if(mScInfo2.mSc == 0)
                            {
                                if(mSZGZBddw == 1)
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

                    // 设置委托数量步长
                    if(mEditAWtSl != null)
                    {
                        // The step is set before the product override below. For those codes the
                        // final step is mMsmrgs, while mXsdw becomes mZxjygs or 200 and is used by
                        // the fraction buttons.
                        mEditAWtSl.SetIntStep(mScInfo2.mXsdw);

                        if(!TextUtils.isEmpty(mstrZqdm) && mKcbcpFlag)
                        {
                            if(mCurQueryHqGpdmInfo != null)
                            {
                                if(mScInfo2 != null)
                                {
                                    mScInfo2.mXsdw = 200;
                                    if (mCurQueryHqGpdmInfo != null) {
                                        if (mCurQueryHqGpdmInfo.mZxjygs > 0) {
                                            mScInfo2.mXsdw = mCurQueryHqGpdmInfo.mZxjygs;
                                        }
                                    }
                                }
                                int nMsmrgs = tdxTransfersDataTypeUtil.GetParseInt(mCurQueryHqGpdmInfo.mMsmrgs);
                                mEditAWtSl.SetIntStep(nMsmrgs);

                            }
                        }

                        // Quick mode moves focus to the quantity without opening the system
                        // keyboard.
                        if (mQuickJwFlag) {
                            mEditAWtSl.reqViewFoucs();
                            ((tdxEditText) mEditAWtSl.GetEditText()).ShowSysKeyBoard(false);
                        }
                    }
                    String szZgJe = pJyCom.GetItemValueFromID(949);
                    if(mJyWtGgInfo2 != null)
                    {
                        // mGzbz 0 to 2 use the info panel's Gz labels; other values use the Ag
                        // labels.
                        if(mScInfo2.mGzbz >= 0 && mScInfo2.mGzbz <= 2)
                        {
                            mJyWtGgInfo2.ResetGzLabel();
                        }
                        else
                        {
                            mJyWtGgInfo2.ResetAgLabel();
                        }
                    }
                    // Price decimals follow mScInfo2.mXs.
                    mEditWtJg.SetFloatWs(mScInfo2.mXs);
                    //融资融券按钮文字
                    if(mScInfo2.mGzbz == 3)
                    {
                        // mGzbz 3 codes relabel the button and the amount label, overriding
                        // InitCtrlInfo.
                        if (mBtnOkBig != null) {
                            if(mbIsBuy == 0)
                            {
                                mBtnOkBig.setText("融资下单");
                            }
                            else
                            {
                                mBtnOkBig.setText("融券下单");
                            }
                        }
                        if(mLabelKm != null)
                        {
                            mLabelKm.setText("可融");
                        }
                    }

                    //设置数量单位
                    {
                        // Stores the unit code that decides which submit call OnWtjy uses.
                        SureJydw(mScInfo2.mstrJldw);
                    }
                    //依次取可用的价格作为默认委托价格
                    String szQuoteWcz;
                    // Reference price fallback: the direction's quote column (930 for buy, 910 for
                    // sell), then 949, then 946, else "0.00". A value counts when it is at least
                    // 0.0001. E.g. quote "0", 949 empty and 946 "10.5" give mszCxjg110 = "10.5".
                    if(mbIsBuy == 0){
                        szQuoteWcz = pJyCom.GetItemValueFromID(930);
                    }
                    else
                    {
                        szQuoteWcz = pJyCom.GetItemValueFromID(910);
                    }
                    if(szQuoteWcz == null || szQuoteWcz.length() == 0)	szQuoteWcz = "0.0000";
                    float fVal = Float.parseFloat(szQuoteWcz);
                    if(fVal < 0.0001f){
                        if(szZgJe == null || szZgJe.length() == 0) szZgJe = "0.0000";
                        fVal = Float.parseFloat(szZgJe);
                        if(fVal < 0.0001f){
                            if(szZgSl == null || szZgSl.isEmpty()) szZgSl = "0.0000";
                            fVal = Float.parseFloat(szZgSl);
                            if(fVal < 0.0001f){
                                mszCxjg110= "0.00";
                            }
                            else {
                                mszCxjg110= szZgSl;
                            }
                        }
                        else {
                            mszCxjg110 = szZgJe;
                        }
                    }
                    else {
                        mszCxjg110 = szQuoteWcz;
                    }

                    // For a price mode other than 0 or 10 the edit shows SJWT instead of a number.
                    // In mode 0 or 10 a price passed in through mWebToPrice of at least 0.0001 wins
                    // and also replaces mszCxjg110.
                    if(mWtTdxBjfs.mBjfsNo != 0 && mWtTdxBjfs.mBjfsNo != 10)
                    {
                        mEditWtJg.setText(SJWT);
                    }
                    else {
                        if(!TextUtils.isEmpty(mWebToPrice) && tdxTransfersDataTypeUtil.GetParseFloat(mWebToPrice) >= 0.0001f)
                        {
                            mEditWtJg.setText(mWebToPrice);
                            mszCxjg110 = mWebToPrice;
                        }
                        else
                        {
                            mEditWtJg.setText(mszCxjg110);
                        }
                    }

                    // For the product, the securities query is sent here so that typed-price modes
                    // can include mszCxjg110 (other modes send null). TM_DBPMR and TM_DBPMC use
                    // 1386; other kinds use 1124.
                    if(mKcbcpFlag)
                    {
                        String szWtjg = null;
                        if(mWtTdxBjfs.mBjfsNo == 0
                                ||mWtTdxBjfs.mBjfsNo == 10)
                        {
                            szWtjg = mszCxjg110;
                        }
                        if(mQzQrFlag.equals("TM_DBPMR")||mQzQrFlag.equals("TM_DBPMC"))
                        {
                            String szWtFs = "";
                            if (mQuickJwFlag) {
                                szWtFs = getPageIdParam();
                            }
                            mJyWtViewCtroller.ReqZqxx1386(mstrZqdm,mWtTdxBjfs.mBjfsNo,mTdxMmbz,
                                    szWtjg,null,1, szWtFs);
                        }
                        else
                        {
                            if(mTsfxOpen == 1)
                            {
                                mJyWtViewCtroller.ReqZqxx1124(mstrZqdm,1,0,mTdxMmbz, "",1);
                            }
                            else
                            {
                                mJyWtViewCtroller.ReqZqxx1124(mstrZqdm,0,0,mTdxMmbz, "",1);
                            }
                        }
                    }

                    // This dereferences mCurQueryHqGpdmInfo, so the branch expects the 178 step to
                    // have selected a row.
                    mJyWtViewCtroller.getHqZdf(mstrZqdm, mCurQueryHqGpdmInfo.mHqSc);
                }
                else
                {
                    ToastTs("股票信息查询异常,谨慎交易!");
                }
                return 1;
            }
            else
            {
                // Load failed: mScInfo2 is rebuilt from the 178 row and then marked valid. mXs is
                // the number of digits after the dot in mZxmrbddw ("0.001" gives 3, no dot gives
                // 2), the unit is 张 when mGzbz >= 0 and 股 otherwise, and mXsdw is mZxjygs.
                ToastTs("股票信息查询异常,谨慎交易!");
                if(mCurQueryHqGpdmInfo != null)
                {
                    mScInfo2.mSc = mCurQueryHqGpdmInfo.mHqSc;
                    mScInfo2.mZhlb = mCurQueryHqGpdmInfo.mZhlb;
                    int maxIndex = 2;
                    if(mCurQueryHqGpdmInfo.mZxmrbddw.contains("."))
                    {
                        String[] szBdArray = mCurQueryHqGpdmInfo.mZxmrbddw.split("\\.",-1);
                        maxIndex = szBdArray[1].length();
                    }
                    mScInfo2.mXs = maxIndex;
                    mScInfo2.mGzbz = mCurQueryHqGpdmInfo.mGzbz;
                    mScInfo2.mBz = mCurQueryHqGpdmInfo.mBz;
                    mScInfo2.mXsdw = mCurQueryHqGpdmInfo.mZxjygs;
                    if(mCurQueryHqGpdmInfo.mGzbz >= 0)
                    {
                        mScInfo2.mstrJldw = "张";
                    }
                    else
                    {
                        mScInfo2.mstrJldw = "股";
                    }
                }
                mScInfo2.SetIsValidate(true);
                return 0;
            }
        }
        else if(Code.equals("cdrxxcx_1386"))
        {
            pJyCom.MoveToFirst();
            // 1386 reply: funds default to "0" when empty, and the amount is shown as mKmsl with
            // no unit and no exchangeableBase scaling.
            mszKyzj = pJyCom.GetItemValueFromID(301);
            if (TextUtils.isEmpty(mszKyzj)) {
                mszKyzj = "0";
            }
            mszGzzktsToast = pJyCom.GetItemValueFromID(1092);
            if(mTxtKy != null)
            {
                if(mJyKyDw != 0)
                {
                    mTxtKy.setText(mszKyzj + " 元");
                }
                else
                {
                    mTxtKy.setText(mszKyzj);
                }

            }
            mKmsl = pJyCom.GetItemValueFromID(211);
            mTxtKm.setText(mKmsl);
        }
        else if(Code.equals("zqxx_1124"))
        {
            pJyCom.MoveToFirst();
            // 1124 reply: funds come from column 301 unless mKyViewID names another for TM_RZMR.
            // For buy views with TSFXOPEN 1 it also builds the risk text. It always ends by asking
            // for the amount through switchGddm110(0).
            mszKyzj = pJyCom.GetItemValueFromID(301);
            mszGzzktsToast = pJyCom.GetItemValueFromID(1092);
            if(mKyViewID != 301 && mHostType == 1 && mQzQrFlag.equals("TM_RZMR"))
            {
                mszKyzj = pJyCom.GetItemValueFromID(mKyViewID);
            }
            if (mszKyzj == null || mszKyzj.length() < 1) {
                mszKyzj = "0";
            }

            if(mTsfxOpen == 1 && mbIsBuy == 0)
            {
                String szTsfx = "";
                String szTsfx3 = "";
                String szTsfx4 = "";
                int nTsfxWtjx;

                // The risk kind and three texts are read by column, and the kind is copied
                // straight into mCheckRiskFlag.
                nTsfxWtjx = pJyCom.GetItemLongValueFromID(1223);
                szTsfx = pJyCom.GetItemValueFromID(149);
                szTsfx3 =pJyCom.GetItemValueFromID(251);
                szTsfx4 =pJyCom.GetItemValueFromID(252);
                mCheckRiskFlag = 0;
                mCheckRiskFlag = nTsfxWtjx;
                mstrCheckRisk = "";

                // 0 风险充示  : szTsfx4
                // 1 对话框 充示 : szTsfx
                // 2 后风险充示 : szTsfx3(有), szTsfx(无)
                // 3 风险问答框 : szTsfx
                // 4 后风险问答框 : szTsfx前面加上szTsfx4
                switch (nTsfxWtjx)
                {
                    case 0 ://风险充示
                        // The Java literal "\\r\\n\\r\\n" matches the written-out characters
                        // backslash, r, backslash, n appearing twice in the text; each such run is
                        // replaced by one real CRLF.
                        mstrCheckRisk = szTsfx4.replace("\\r\\n\\r\\n", "\r\n");
                        break;
                    case 1 ://对话框 充示
                        mstrCheckRisk = szTsfx.replace("\\r\\n\\r\\n", "\r\n");
                        break;
                    case 2 ://后风险充示
                        if(szTsfx3 != null && szTsfx3.length() > 0)
                        {
                            mstrCheckRisk = szTsfx3.replace("\\r\\n\\r\\n", "\r\n");
                        }
                        else
                        {
                            mstrCheckRisk = szTsfx.replace("\\r\\n\\r\\n", "\r\n");
                        }
                        break;
                    case 3 ://风险问答框
                        mstrCheckRisk = szTsfx.replace("\\r\\n\\r\\n", "\r\n");
                        break;
                    case 4 ://后风险问答框
                        // Kind 4 puts szTsfx4 first, then a blank line, then szTsfx.
                        szTsfx = szTsfx.replace("\\r\\n\\r\\n", "\r\n");
                        {
                            mstrCheckRisk = szTsfx4.replace("\\r\\n\\r\\n", "\r\n") + "\r\n\r\n" + szTsfx;
                        }
                        break;
                    default:
                        break;
                }

                // TSTSXXFS 0 acts when the reply arrives. Kind 2 with TSFXXYQS 0 asks to sign
                // (dialog 12), kinds 1 and 3 ask dialog 15, and kind 0 shows the text 100 ms
                // later. Any other kind, including 2 when TSFXXYQS is set, also asks dialog 15.
                // Empty text shows nothing.
                if(mTstsXxfs == 0)
                {
                    if (mCheckRiskFlag == 2 && tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "TSFXXYQS", 0) == 0)
                    {
                        //根据后台配置TSFXXYQS弹出签约开通提示
                        if (!TextUtils.isEmpty(mstrCheckRisk))
                        {
                            tdxMessageBox(12, "提示", mstrCheckRisk, "取消", "签约开通");
                        }
                    }
                    else if (mCheckRiskFlag == 1 || mCheckRiskFlag == 3)
                    {
                        //风险问答
                        if (!TextUtils.isEmpty(mstrCheckRisk))
                        {
                            tdxMessageBox(15, "提示", mstrCheckRisk, "是", "否");
                        }
                    }
                    else if (mCheckRiskFlag == 0)
                    {
                        if(mstrCheckRisk != null && mstrCheckRisk.length() > 0)
                        {
                            mQueryHqGpdmHandler.sendEmptyMessageDelayed(3,100);
                        }
                    }
                    else
                    {
                        if (!TextUtils.isEmpty(mstrCheckRisk))
                        {
                            tdxMessageBox(15, "提示", mstrCheckRisk, "是", "否");
                        }
                    }
                }
            }
            if(mTxtKy != null)
            {
                if(mJyKyDw != 0)
                {
                    mTxtKy.setText(mszKyzj + " 元");
                }
                else
                {
                    mTxtKy.setText(mszKyzj);
                }

            }
            // Asks for the amount using the first shareholder id variant.
            switchGddm110(0);
        }
        else if(Code.contains("gfcx_1114"))
        {
            // Matches both gfcx_1114 and gfcx_1114_1. The row for mstrZqdm sets mKmsl, scaled by
            // exchangeableBase. With mCurDMGdInfo only that account's row is shown; otherwise the
            // current user's account decides. Rows for other codes reset the amount to 0 on sell
            // views, and because the loop continues, a later row can overwrite an earlier match
            // that did not break.
            int totalnum = pJyCom.GetTotalReturn();
            pJyCom.MoveToFirst();
            if(totalnum == 0)
            {
                mKmsl = "0";
                // No rows means nothing to sell, so the view shows 0 with the unit.
                mTxtKm.setText("0 " + mScInfo2.mstrJldw);
            }
            for(int j=1;j<=totalnum ;j++)
            {
                pJyCom.MoveToLine(j);
                String szGpdm = pJyCom.GetItemValueFromID(140);
                String szKm = pJyCom.GetItemValueFromID(201);
                String szGddm = pJyCom.GetItemValueFromID(123);
                if(mstrZqdm.equals(szGpdm))
                {
                    if(szKm == null || szKm.length() == 0)
                    {
                        szKm = "0";
                    }
                    mKmsl = szKm;
                    exchangeableBase(mKmsl);
                    if(mCurDMGdInfo != null && !mCurDMGdInfo.isEmpty())
                    {
                        if(szGddm != null && szGddm.equals(mCurDMGdInfo))
                        {
                            mTxtKm.setText(mKmsl + " " +mScInfo2.mstrJldw);
                            break;
                        }
                    }
                    else
                    {
                        tdxV2JyUserInfo pCurUser = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                        if(pCurUser == null || pCurUser.mGdInfo == null)
                        {
                            mTxtKm.setText(mKmsl + " " +mScInfo2.mstrJldw);
                            break;
                        }
                        String Gddm110 = pCurUser.mGdInfo.mstrGddm;
                        if(Gddm110 != null && !Gddm110.isEmpty())
                        {
                            // Only the plain id switches the user's current account to the row's
                            // account before showing. The _1 variant shows the amount only on the
                            // row whose account equals the current one.
                            if(Code.equals("gfcx_1114"))
                            {
                                if(!Gddm110.equals(szGddm))
                                {
                                    tdxV2JyUserInfo.JyGdInfo pGdInfo = pCurUser.GetGdInfoByGddm(szGddm);
                                    if(pGdInfo != null)
                                    {
                                        pCurUser.SetCurGdInfo(pGdInfo);
                                    }
                                }
                                mTxtKm.setText(mKmsl + " " +mScInfo2.mstrJldw);
                                break;
                            }

                            if(Gddm110.equals(szGddm))
                            {
                                mTxtKm.setText(mKmsl + " "  + mScInfo2.mstrJldw);
                                break;
                            }
                        }
                    }
                }
                else
                {
                    //清零
                    if(mbIsBuy == 1)
                    {
                        mKmsl = "0";
                        mTxtKm.setText("0 " + mScInfo2.mstrJldw);
                    }
                }
            }
        }
        else if(Code.equals("jskms_110"))
        {
            //仅仅查询股票代码信息返回
            pJyCom.MoveToFirst();
            // 110 reply: the amount is scaled by exchangeableBase and shown with the unit.
            String szKms = pJyCom.GetItemValueFromID(201);
            if(szKms == null || szKms.length() == 0)
            {
                szKms = "0";
            }
            mKmsl = szKms;
            exchangeableBase(mKmsl);
            mTxtKm.setText(mKmsl + " "  + mScInfo2.mstrJldw);
        }
        else if ((Code.equals("gpwt_202"))||(Code.equals("cdrywcz_1384"))) {
            // Order reply for 202 or 1384: refreshes the trade data, closes the quick panel,
            // reports the contract number or the reply text, may add the code to the list, then
            // clears and re-queries. With DBPMCCHECKRSIK on, the TM_DBPMC branch returns before
            // AfterWtJy178 and before super.SetViewInfo.
            pJyCom.MoveToFirst();

            tdxProcessHq.getInstance().GetHqggJyData().LoadBsDataByWeb(false);
            if ( mQuickJwFlag && mtdxQuickExitListener != null) {
                mtdxQuickExitListener.onQuickExit();
            }
            if (mQuickJwFlag && mOemListener != null) {
                tdxCallBackMsg pCallBackMsg = new tdxCallBackMsg("QuickWtClose");
                mOemListener.onOemNotify(pCallBackMsg.GetMsgObj());
            }

            // Empty text in column 149 leads to the message with the contract number from column
            // 146; non-empty text is shown instead.
            String szTstsxx = pJyCom.GetItemValueFromID(149);
            if (szTstsxx.length() == 0) {
                String szHt = pJyCom.GetItemValueFromID(146);
                if (mQuickJwFlag) {
                    showQuickJySubmitFeekBackDialog("您的申请已提交，合同号是:" + szHt, true);
                } else if(mWtjyBtnOk == 0) {
                    tdxMessageBox("您的申请已提交，合同号是:" + szHt);
                }
                else
                {
                    tdxMessageBox(16, "提示", "您的申请已提交，合同号是:" + szHt, "委托查询", "继续交易");
                }
            } else {
                if (mQuickJwFlag) {
                    showQuickJySubmitFeekBackDialog(szTstsxx, false);
                } else if(mDbpCheckRiskFlag == 1 && mQzQrFlag != null && mQzQrFlag.equals("TM_DBPMC"))
                {
                    // 担保品卖出再次确认风险提示
                    tdxMessageBox(18, "风险提示", szTstsxx, "委托确认", "委托放弃");
                }
                else
                {
                    tdxMessageBox(szTstsxx);
                }
            }

            if ((mJywtAddZxg == 1)) {
                if (mbIsBuy == 1) {
                    if (mSellAddZxg == 0) {
                        if (!(tdxAppFuncs.getInstance().IsInZxg(mstrZqdm, mSetCode))) {
                            tdxAppFuncs.getInstance().ToastTs("已添加到自选股");
                            tdxAppFuncs.getInstance().AddZxg(mstrZqdm, mSetCode);
                        }
                    }
                } else {
                    if (!(tdxAppFuncs.getInstance().IsInZxg(mstrZqdm, mSetCode))) {
                        tdxAppFuncs.getInstance().ToastTs("已添加到自选股");
                        tdxAppFuncs.getInstance().AddZxg(mstrZqdm, mSetCode);
                    }
                }
            }

            if(mDbpCheckRiskFlag == 1 && mQzQrFlag != null && mQzQrFlag.equals("TM_DBPMC"))
            {
                if(szTstsxx.length() == 0)
                {
                    // Clears at once only when cleaning is on and WTJYBTNOK is 0; with WTJYBTNOK 1
                    // clearing waits for dialog 16.
                    if(mWtjyCleanData == 1 && mWtjyBtnOk == 0)
                    {
                        CleanViewData();
                    }

                    AfterWtJy();
                }
                return 0;
            }

            // 清空数据
            if(mWtjyCleanData == 1 && mWtjyBtnOk == 0)
            {
                CleanViewData();
            }

            // Re-queries name and prices from the remembered row, without a new 178 lookup.
            AfterWtJy178();
        } else if(Code.equals("FLAG_RECEWT"))
        {
            // Releases the lock set in OnWtjy and closes the dialog that ShowJywtDialog opened.
            mbLockJy = false;
            DismissJywtDialog();
        }
        else if(Code.equals("query_ipo"))
        {
            // Appends one V4IpoGgInfo per row without clearing the list first.
            int totalnum = pJyCom.GetTotalReturn();
            pJyCom.MoveToFirst();
            for (int j = 1; j <= totalnum; j++) {
                pJyCom.MoveToLine(j);

                String strZqdm = pJyCom.GetItemValueFromID(140);
                String strZqmc = pJyCom.GetItemValueFromID(141);
                String strZgdm = pJyCom.GetItemValueFromID(5922);
                String strFxjg = pJyCom.GetItemValueFromID(418);
                String strSzed = pJyCom.GetItemValueFromID(5771);
                String strZdgs = pJyCom.GetItemValueFromID(962);
                String strZgsm = pJyCom.GetItemValueFromID(961);
                int nZhlb = pJyCom.GetItemLongValueFromID(125);
                mIpoGgList.add(new V4IpoGgInfo(strZqdm, strZqmc, strZgdm, strFxjg, strSzed, strZdgs, strZgsm, nZhlb));
            }
        }

        return super.SetViewInfo(Code, pJyCom);
    }

	public void SetTdxJyWtView2ClickListener(tdxJyWtView2ClickListener mBack) {
		mJyWtViewClickListener = mBack;
	}

    /**
     * Chooses the amount query. mHostType 1: code 16 uses the 1114 list (gfcx_1114_1 when iGddmNo
     * is 1) unless PTJYSELLKMQUNRY is set, and everything else uses 110 with mode -1. Plain host:
     * mGzbz 3 uses ReqGzhgJskms110 with the flipped code and 0 for buy or -1 for sell; other buys
     * use 110 with the current mode, and sells use the 1114 list unless PTJYSELLKMQUNRY is set.
     */
    @Override
    public void switchGddm110(int iGddmNo) {
        if (mHostType == 1) {
            if (mTdxMmbz == 16) {
                if (mPtJySellKmQunry == 0) {
                    String strCxid = "gfcx_1114";
                    if (iGddmNo == 1)
                        strCxid = "gfcx_1114_1";
                    mJyWtViewCtroller.ReqJsCx(1114, strCxid, null, 1);
                } else {
                    mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, -1, 1);
                }
            } else {
                mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, -1, 1);
            }
        } else {
            if (mScInfo2.mGzbz == 3) {
                int mReqGzbs = 0;
                int mFlag = 0;// 买入为0，卖出为-1

                if (mbIsBuy == 0) {

                    if (mGzHgFlag == 1) {
                        mReqGzbs = 0;
                    } else {
                        mReqGzbs = 1;
                    }
                    mFlag = 0;
                } else {
                    if (mGzHgFlag == 1) {
                        mReqGzbs = 1;
                    } else {
                        mReqGzbs = 0;
                    }
                    mFlag = -1;
                }
                mJyWtViewCtroller.ReqGzhgJskms110(mstrZqdm,mszKyzj,mszCxjg110,mReqGzbs,mFlag,0,1);
                return;
            } else {
                if (mbIsBuy == 0) {
                    mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, mWtTdxBjfs.mBjfsNo, 1);
                } else {
                    if (mPtJySellKmQunry == 0) {
                        String strCxid = "gfcx_1114";
                        if (iGddmNo == 1) {
                            strCxid = "gfcx_1114_1";
                        }
                        mJyWtViewCtroller.ReqJsCx(1114, strCxid, null);
                    } else {
                        mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, mWtTdxBjfs.mBjfsNo, 1);
                    }
                }
            }
        }
    }

	/** 按小数位数取数据的显示格式 */
	public DecimalFormat GetFormatGzDataXsws(int mdwCode) {
		// Pattern for the mGzbz 0 to 2 labels: mXs 2 gives two decimals and every other value
		// three; e.g. 12.3456 with mXs 2 prints 12.35.
		DecimalFormat xsws;
		switch (mdwCode) {
		case 0:
		case 1:
			xsws = new DecimalFormat("###.000");
			break;
		case 2:
			xsws = new DecimalFormat("###.00");
			break;
		case 3:
			xsws = new DecimalFormat("###.000");
			break;
		default:
			xsws = new DecimalFormat("###.000");
			break;
		}
		return xsws;
	}

    @Override
    public void BtnWtSubmitBack(String szData, String szMsg) {
        // A submit failure message goes to the quick feedback dialog in quick mode and to a plain
        // box otherwise.
        if (mQuickJwFlag) {
            showQuickJySubmitFeekBackDialog(szMsg, false);
        } else {
            tdxMessageBox(szMsg);
        }
        super.BtnWtSubmitBack(szData, szMsg);
    }

	/** 按沪深两市的数量单位设置（手/张）换算可买卖数量 */
	private String exchangeableBase(String mKmsl) {
		// Scales a raw amount for plain-host codes with mGzbz != -1, using the SH flags for mSc 1
		// and the SZ flags for mSc 0. Amount flag 1 with lot flag 0 multiplies by 10 ("5" becomes
		// "50"); amount flag 0 with lot flag 1 divides by 10 using integer division ("57" becomes
		// "5"); equal flags keep the value. A non-integer such as "5.0" becomes "0". Writes and
		// returns this.mKmsl; in other cases the field stays as the caller set it.
		if (this.mHostType == 0 && mScInfo2.mGzbz != -1) {
			if (mScInfo2.mSc == 1) {
				if (mSHKmsl == 1) {
					if (this.mSHGZBddw == 1) {
						this.mKmsl = mKmsl;
					} else if (this.mSHGZBddw == 0) {
						try {
							this.mKmsl = "" + Integer.valueOf(mKmsl) * 10;
						} catch (Exception e) {
							this.mKmsl = "0";
						}
					}
				} else if (mSHKmsl == 0) {
					if (this.mSHGZBddw == 1) {
						try {
							this.mKmsl = "" + Integer.valueOf(mKmsl) / 10;
						} catch (Exception e) {
							this.mKmsl = "0";
						}
					} else if (this.mSHGZBddw == 0) {
						this.mKmsl = mKmsl;
					}
				}
			}
			
			if (mScInfo2.mSc == 0) {
				if (mSZKmsl == 1) {
					if (this.mSZGZBddw == 1) {
						this.mKmsl = mKmsl;
					} else if (this.mSZGZBddw == 0) {
						try {
							this.mKmsl = "" + Integer.valueOf(mKmsl) * 10;
						} catch (Exception e) {
							this.mKmsl = "0";
						}
					}
				} else if (mSZKmsl == 0) {
					if (this.mSZGZBddw == 1) {
						try {
							this.mKmsl = "" + Integer.valueOf(mKmsl) / 10;
						} catch (Exception e) {
							this.mKmsl = "0";
						}
					} else if (this.mSZGZBddw == 0) {
						this.mKmsl = mKmsl;
					}
				}
			}
		}
		return this.mKmsl;
	}

    /**
     * Validates the form and builds the confirmation text. Returns that text, or "" when a check
     * fails. The checks are: code, price and quantity present; a mode-0 price of at least 0.0001;
     * the same for the mKcbcpFlag product in any mode; a quantity above 0 after truncation; then
     * the risk prompts for buy views when TSFXOPEN is 1 and bCheckRisk is true. bShowEdit false
     * only builds the text.
     */
    public String ClickEnter(boolean bShowEdit, boolean bCheckRisk) {
		String strJg = mEditWtJg.getText().toString().trim();
		String strSl = mEditAWtSl.getText().toString().trim();
		// The text in the code view is what gets validated here, not mstrZqdm.
		if (!(mEditGpdm.getText() != null)) {
			ToastTs("请输入股票代码");
			return "";
		}
		String strGg = mEditGpdm.getText().toString().trim();
		if(strGg.length() == 0 || strGg.equals("请输入代码")){
	       ToastTs("请输入股票代码");
		return "";
		}
		if (strJg.length() == 0) {
			ToastTs("请输入委托价格");
			return "";
		}
		if (strSl.length() == 0) {
			ToastTs("请输入委托数量");
			return "";
		}
		if (mWtTdxBjfs.mBjfsNo == 0) {
			try {
				double dvalue = Double.parseDouble(strJg);
				if (dvalue < 0.0001) {
					tdxMessageBox("输入的交易价格无效");
					return "";
				}
			}catch(Exception e){
				tdxMessageBox("输入的交易价格无效");
				e.printStackTrace();
				return "";
			}
		}
		if (!TextUtils.isEmpty(mstrZqdm) && mKcbcpFlag) {
			try {
				// For the mKcbcpFlag product, every mode needs a typed price of at least 0.0001.
				double dvalue = tdxTransfersDataTypeUtil.GetParseFloat(strJg);
				if (dvalue < 0.0001) {
					tdxMessageBox("输入的交易价格无效");
					return "";
				}
			}catch(Exception e){
				tdxMessageBox("输入的交易价格无效");
				e.printStackTrace();
				return "";
			}
		}
		if (strSl!=null && !strSl.isEmpty()){
			try{
				// The quantity is truncated, so "0.5" counts as 0; it is rejected and the edit
				// cleared.
				int dvalue = (int) tdxTransfersDataTypeUtil.GetParseDouble(strSl);
				if (dvalue <=0){
					ToastTs("委托数量必须大于0,请重新输入");
					if (mEditAWtSl != null){
						mEditAWtSl.setText("");
					}
					return "";
				}
			}catch (Exception e){
				ToastTs("委托数量异常,请重新输入");
				if (mEditAWtSl != null){
					mEditAWtSl.setText("");
				}
				return "";
			}
		}

		//交易提示相关
		if (mTsfxOpen == 1 && mbIsBuy == 0 && bCheckRisk) {
			// TSTSXXFS 1 acts at entry. Kind 2 with TSFXXYQS 0 asks to sign (dialog 12); kinds 1
			// and 3 ask dialog 13, whose first action comes back here with bCheckRisk false; kind
			// 0 shows the text after 100 ms and continues; other kinds show the text and stop.
			// With TSTSXXFS 0 the prompts already appeared at query time, so only kinds 2 and 4
			// block here.
			if (mTstsXxfs == 1) {
				if (mCheckRiskFlag == 2 &&
						tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "TSFXXYQS", 0) == 0) {
					tdxMessageBox(12, "提示", mstrCheckRisk, "取消", "签约开通");
					return "";
				}
				if (mCheckRiskFlag == 1 ||
						mCheckRiskFlag == 3) {
					tdxMessageBox(13, "提示", mstrCheckRisk, "确定", "取消");
					return "";
				}else if (mCheckRiskFlag == 0){
					if (!TextUtils.isEmpty(mstrCheckRisk) && mstrCheckRisk.length() > 0) {
						mQueryHqGpdmHandler.sendEmptyMessageDelayed(2, 100);
					}
				}else {
					if (!TextUtils.isEmpty(mstrCheckRisk) && mstrCheckRisk.length() > 0) {
						tdxMessageBox(mstrCheckRisk);
						return "";
					}
				}
			} else {
				if (mCheckRiskFlag == 2 ||
						mCheckRiskFlag == 4) {
					tdxMessageBox(mstrCheckRisk);
					return "";
				}
			}
		}
		// Warning lines start with the shareholder hint. The limit warnings apply only to mode 0
		// on a valid code with mGzbz -1, and only when the stored limit is above 0.0001. E.g.
		// mszZtjg "11.00" with a price of 11.50 adds the upper-limit line and appends szJgExpToast
		// to the price text.
		String strTs = "如果股东代码有误，请选择正确的股东代码。\r\n";
		if (mWtTdxBjfs.mBjfsNo == 0){
			if (mScInfo2.isValidate() && mScInfo2.mGzbz == -1){
				try{
					float ftemp_ztjg = Float.parseFloat(mszZtjg);
					float ftemp_jg = Float.parseFloat(mszDtjg);
					if (ftemp_ztjg < Float.parseFloat(strJg) && ftemp_ztjg > (float)0.0001){
						strTs += "委托价格高于涨停价，交易可能不成功。";
						strJg += " " + szJgExpToast;
					}

					if (Float.parseFloat(strJg) < ftemp_jg && ftemp_jg > (float)0.0001){
						strTs += "委托价格低于跌停价，交易可能不成功。";
						strJg += " " + szJgExpToast;
					}
				}catch (NumberFormatException ex){
					ex.printStackTrace();
				}
			}
		}

		String strCal = "";
		// Operation label from mTdxMmbz, using the item title for 15 and 16 when it exists; codes
		// not listed get the fallback text. The plain host then replaces the label by direction,
		// using the mGzbz 3 labels for those codes.
		if (mTdxMmbz == 0) {
			strCal = "限价买入";
		} else if (mTdxMmbz == 1) {
			strCal = "限价卖出";
		} else if (mTdxMmbz == 67) {
			strCal = "市价买入";
		} else if (mTdxMmbz == 68) {
			strCal = "市价卖出";
		} else if (mTdxMmbz == 70) {
			strCal = "融券卖出";
		} else if (mTdxMmbz == 69) {
			strCal = "融资买入";
		} else if (mTdxMmbz == 15) {
			strCal = "担保品买入";
			if (mTdxBaseItemInfo != null
					&& !TextUtils.isEmpty(mTdxBaseItemInfo.mstrTitle)) {
				strCal = mTdxBaseItemInfo.mstrTitle;
			}
		} else if (mTdxMmbz == 16) {
			strCal = "担保品卖出";
			if (mTdxBaseItemInfo != null
					&& !TextUtils.isEmpty(mTdxBaseItemInfo.mstrTitle)) {
				strCal = mTdxBaseItemInfo.mstrTitle;
			}
		} else if (mTdxMmbz == 23) {
			strCal = "专项融资买入";
		} else if (mTdxMmbz == 24) {
			strCal = "专项融券卖出";
		} else {
			strCal = "ERR!";
		}
		
		if (mHostType == 0){
			if (mbIsBuy == 0) {
				if (mScInfo2.mGzbz == 3) {
					strCal = "融资";
				} else {
					strCal = "买入";
				}
			} else {
				if (mScInfo2.mGzbz == 3) {
					strCal = "融券";
				} else {
					strCal = "卖出";
				}
			}
		}

		String strDw = "";
		if (mScInfo2.isValidate()) {
			strDw = mScInfo2.mstrJldw;
		}

		String strMsg = "";
		// When mJyQrkSlCn is set, the quantity is repeated in the form produced by cnUpperCaser,
		// followed by the unit.
		if (mJyQrkSlCn != 0) {
			strMsg = " ( " + cnUpperCaser(strSl) + strDw + " )";
		}
		// Each field is a label followed by its value, separated by \r, and \r\n\r\n ends each
		// field.
		String strOut = "";
		strOut += "操作类别：\r";
		strOut += "\r" + strCal + "\r\n\r\n";
		strOut += "证券代码：\r";
		strOut += "\r" + mstrZqmc + "  " + mstrZqdm + "\r\n\r\n";
		strOut += "委托价格：\r";
		strOut += "\r" + strJg + "\r\n\r\n";
		strOut += "委托数量：\r";
		strOut += "\r" + strSl + strDw + strMsg + "\r\n\r\n";
		strOut += "报价方式：\r";
		strOut += "\r" + mWtTdxBjfs.mstrBjfsDes + "\r\n\r\n";
		strOut += strTs;
		if (bShowEdit) {
			ShowViewEditDialog("请确认以下信息", strOut, "取消", "确认");
		}
		return strOut;
	};

	public Boolean OnIsQuickJy() { 
		return mQuickJwFlag;
		
	}

	/**
	 * Plain submission: jyflag 0 and no check result.
	 */
	@Override
	public void OnWtjy() {
		OnWtjy(0, null);
	}

	/**
	 * Sends the order. It reads price and quantity once, converts the quantity and the market
	 * text, stops if an order is pending, and hands jyflag 0 orders of configured kinds to
	 * BaseCheckUpSdx. Otherwise it locks, builds the JSON parameter and submits through
	 * ReqGpwt202, ReqGpwt202_extend or ReqGpwt1384.
	 */
	@Override
	public void OnWtjy(int jyflag, tdxT2EEReuslt t2eeresut)
	{
		String wtjg = mEditWtJg.getText().toString().trim();	// 委托价格
		String swtsl = mEditAWtSl.getText().toString().trim(); // 委托数量

		if (mScInfo2.isValidate() && mScInfo2.mGzbz != -1)
		{
			// Codes with mGzbz != -1 and the JYWTSLCVT flag set for their market send ten times
			// the whole quantity; both 12 and 12.7 become "120".
			if (mScInfo2.mSc == 1 && mSHGzbz == 1)
			{
				try {
					double dwtsl = tdxTransfersDataTypeUtil.GetParseDouble(swtsl);
					int wtsl = (int)dwtsl;
					swtsl = "" + 10 * wtsl;
				}
				catch (Exception e)
				{
					ToastTs("委托数量异常,重新输入");
					if(mEditAWtSl != null) mEditAWtSl.setText("");
					return;
				}
			}
			else if (mScInfo2.mSc == 0 && mSZGzbz == 1)
			{
				try
				{
					double dwtsl = tdxTransfersDataTypeUtil.GetParseDouble(swtsl);
					int wtsl = (int)dwtsl;
					swtsl = "" + 10 * wtsl;
				}
				catch (Exception e)
				{
					ToastTs("委托数量异常,重新输入");
					if(mEditAWtSl != null) mEditAWtSl.setText("");
					return;
				}
			}
		}

		if (mKcbcpFlag)
		{
			// For the mKcbcpFlag product without "1" in mParam, the SJWT text is sent as 0.000;
			// any SJWT still left after that is sent as 1.000.
			if (mCurQueryHqGpdmInfo != null)
			{
				if (TextUtils.isEmpty(mCurQueryHqGpdmInfo.mParam) || !mCurQueryHqGpdmInfo.mParam.contains("1"))
				{
					if (wtjg.equals(SJWT)) wtjg = "0.000";
				}
			}
		}

		if (wtjg.equals(SJWT)) wtjg = "1.000";

		// The lock is checked after the conversions and before the pre-check, so a pending order
		// stops here without a message.
		if (mbLockJy) {
			return;
		}

		// jyflag 0 with a configured kind goes to BaseCheckUpSdx and returns. Any other jyflag
		// continues, and for the same configured kinds t2eeresut is put into jyParam below.
		if (mHostType == 0 && mPtJyCheckUpSdx == 1) //普通交易
		{
			if (mbIsBuy == 0 && jyflag == 0) { // 普通买入
				BaseCheckUpSdx();
				return;
			}
		}
		else if(mHostType == 1) //信用交易判断
		{
			if (jyflag == 0)
			{
				if (this.mQzQrFlag.equals("TM_DBPMR") && mDbpbuyJyCheckUpSdx == 1) {
					BaseCheckUpSdx();
					return;
				} else if (this.mQzQrFlag.equals("TM_RZMR") && mRzbuyJyCheckUpSdx == 1) {
					BaseCheckUpSdx();
					return;
				} else if (this.mQzQrFlag.equals("TM_RQMC") && mRqsellJyCheckUpSdx == 1) {
					BaseCheckUpSdx();
					return;
				}
			}
		}

		// The lock is set only after the dialog opens; FLAG_RECEWT or dialog 8194's second action
		// clears it.
		ShowJywtDialog();

		mbLockJy = true;

		String jyParam = "";
		if(mHostType == 0 && mPtJyCheckUpSdx == 1 && mbIsBuy == 0){
			jyParam = GettheJsonParam(t2eeresut);
		}
		else if(mHostType == 1) //信用交易判断
		{
			if (this.mQzQrFlag.equals("TM_DBPMR") && mDbpbuyJyCheckUpSdx == 1) {
				jyParam = GettheJsonParam(t2eeresut);
			} else if (this.mQzQrFlag.equals("TM_RZMR") && mRzbuyJyCheckUpSdx == 1) {
				jyParam = GettheJsonParam(t2eeresut);
			} else if (this.mQzQrFlag.equals("TM_RQMC") && mRqsellJyCheckUpSdx == 1) {
				jyParam = GettheJsonParam(t2eeresut);
			}
		}

		// With DBPMCCHECKRSIK 1 and TM_DBPMC, key 1223 is set to 0 when jyflag is 2 (dialog 18's
		// confirmation) and to 1 otherwise, merged into any existing JSON. E.g. an empty jyParam
		// with jyflag 0 gives {"1223":1}.
		if (mDbpCheckRiskFlag == 1)
		{
			if (this.mQzQrFlag != null && this.mQzQrFlag.equals("TM_DBPMC"))
			{
				if (TextUtils.isEmpty(jyParam))
				{
					JSONObject obj = new JSONObject();
					try
					{
						if (jyflag == 2) obj.put("1223", 0);
						else obj.put("1223", 1);
						jyParam = obj.toString();
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					try
					{
						JSONObject obj = new JSONObject(jyParam);
						if (jyflag == 2) obj.put("1223", 0);
						else obj.put("1223", 1);
						jyParam = obj.toString();
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			}
		}

		if(mBuyJjKmDw == 1 && mbIsBuy == 0 && mstrZqdm.startsWith("5198") && mHostType == 0)
		{
			// 买入该类基金时委托数量乘0.01
			double dwtsl = tdxTransfersDataTypeUtil.GetParseInt(swtsl);
			// E.g. "1000" becomes "10.0".
			double dswtsl = dwtsl * 0.01;
			swtsl = "" + dswtsl;
		}

		// mIsXyZkq orders in TM_RQMC or TM_RZMR are sent here with the mCurXyZkqInfo number (empty
		// when there is none) and return, so they skip the quick 362 key and the 1384 path.
		if(mIsXyZkq == 1 && this.mQzQrFlag != null && (this.mQzQrFlag.equals("TM_RQMC") || this.mQzQrFlag.equals("TM_RZMR")))
		{
			String mZkqZh = "";

			if(mCurXyZkqInfo != null)
			{
				mZkqZh = mCurXyZkqInfo.mstZkqNumber;
			}

			if(mstrJydw != 0)
			{
				mJyWtViewCtroller.ReqGpwt202_extend(mstrZqdm,wtjg,
						swtsl,mTdxMmbz,mWtTdxBjfs.mBjfsNo,mstrJydw,jyParam.toString(),1,mZkqZh);
			}
			else
			{
				mJyWtViewCtroller.ReqGpwt202(mstrZqdm,wtjg,
						swtsl,mTdxMmbz,mWtTdxBjfs.mBjfsNo,"",jyParam.toString(),1,mZkqZh);

			}

			return;
		}


		String strjyParam = jyParam.toString();

		// 快捷交易时传入362用来区分
		if (mQuickJwFlag)
		{
			// Quick orders add key 362 with the page id for host, direction and kind; a kind
			// without a page id sends an empty value. A JSON error leaves strjyParam as it was.
			JSONObject obj;
			try {
				if (TextUtils.isEmpty(jyParam))
				{
					obj = new JSONObject();
				}
				else
				{
					obj = new JSONObject(jyParam);
				}
				String expandParam = "";
				if(mHostType == 0)
				{
					if(mbIsBuy == 0)
					{
						expandParam = mSdjyPtmrPageId;
					}
					else
					{
						expandParam = mSdjyPtmcPageId;
					}
				}
				else if(mHostType == 1)
				{
					if(this.mQzQrFlag.equals("TM_DBPMR"))
					{
						expandParam = mSdjyDbpmrPageId;
					}
					else if(this.mQzQrFlag.equals("TM_DBPMC"))
					{
						expandParam = mSdjyDbpmcPageId;
					}
					else if(this.mQzQrFlag.equals("TM_RZMR"))
					{
						expandParam = mSdjyRzmrPageId;
					}
					else if(this.mQzQrFlag.equals("TM_RQMC"))
					{
						expandParam = mSdjyRqmcPageId;
					}
				}
				obj.put("362", expandParam);
				strjyParam = obj.toString();

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// 科创板产品走1384委托
		if (!TextUtils.isEmpty(mstrZqdm) &&  mKcbcpFlag && (this.mQzQrFlag.equals("TM_DBPMR") || this.mQzQrFlag.equals("TM_DBPMC")))
		{
			// The mKcbcpFlag product in TM_DBPMR or TM_DBPMC goes through ReqGpwt1384. Every other
			// order goes through ReqGpwt202, or through ReqGpwt202_extend when mstrJydw is
			// nonzero.
			mJyWtViewCtroller.ReqGpwt1384(mstrZqdm,wtjg,
					swtsl,mTdxMmbz,mWtTdxBjfs.mBjfsNo,strjyParam.toString(),1);
		}
		else
		{
			if(mstrJydw != 0)
			{
				mJyWtViewCtroller.ReqGpwt202_extend(mstrZqdm,wtjg,
						swtsl,mTdxMmbz,mWtTdxBjfs.mBjfsNo,mstrJydw,strjyParam.toString(),1,"");
			}
			else
			{
				mJyWtViewCtroller.ReqGpwt202(mstrZqdm,wtjg,
						swtsl,mTdxMmbz,mWtTdxBjfs.mBjfsNo,"",strjyParam.toString(),1,"");
			}
		}
	}

	/**
	 * Builds a JSON object with keys 1217 and 1284. Both are empty strings unless t2eeresut has
	 * returned rows; then 1217 is "SDX.ORDER," and 1284 is the result's F1284 item.
	 */
	private  String GettheJsonParam(tdxT2EEReuslt t2eeresut)
	{
		JSONObject obj = new JSONObject();
		String hkjysdxid = "";
		String hkjysdx1284 = "";

		if(t2eeresut!=null && t2eeresut.mReturnNum>0)
		{
			hkjysdx1284 = t2eeresut.GetReturnItem("F1284");
			hkjysdxid = "SDX.ORDER,";
		}

		try
		{
			obj.put("1217", hkjysdxid);
			obj.put("1284", hkjysdx1284);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return obj.toString();

	}


	/**
	 * Starts the pre-order check through JyCheckUpSdx. The full layout uses the item's SDX page
	 * id, or an empty id when there is no item. The quick layout uses the configured page for
	 * plain buys and for TM_DBPMR, TM_RZMR and TM_RQMC; any other kind only gets an error toast
	 * and no order.
	 */
	private void BaseCheckUpSdx()
	{
		if (!mQuickJwFlag) //非快捷交易时
		{
			String sdxPageId = "";
			if(mTdxBaseItemInfo != null) sdxPageId = mTdxBaseItemInfo.GetSDXPageID();
			String sdxParam = SdxParam(sdxPageId);
			JyCheckUpSdx(sdxPageId,sdxParam);
		}
		else
		{
			if (mHostType == 0)
			{
				String spid = this.mSdjyPtmrPageId;
				String sdxParam = SdxParam(spid);
				JyCheckUpSdx(spid, sdxParam);
			}
			else if (mHostType == 1)
			{
				if(this.mQzQrFlag.equals("TM_DBPMR"))
				{
					String spid = this.mSdjyDbpmrPageId;
					String sdxParam = SdxParam(spid);
					JyCheckUpSdx(spid, sdxParam);
				}
				else if(this.mQzQrFlag.equals("TM_RZMR"))
				{
					String spid = this.mSdjyRzmrPageId;
					String sdxParam = SdxParam(spid);
					JyCheckUpSdx(spid, sdxParam);
				}
				else if(this.mQzQrFlag.equals("TM_RQMC"))
				{
					String spid = this.mSdjyRqmcPageId;
					String sdxParam = SdxParam(spid);
					JyCheckUpSdx(spid, sdxParam);
				}
				else
				{
					tdxAppFuncs.getInstance().ToastTs("初始化错误,无法完成交易");
				}
			}
		}
	}

	private String SdxParam(String spid)
	{
		// JSON for the check: the kind code, the code under two keys, the price mode and the check
		// action, plus the page id under 362 in quick mode.
		JSONObject obj = new JSONObject();
		try {
			obj.put("130", mTdxMmbz);
			obj.put("140", mstrZqdm);
			obj.put("391", mstrZqdm);
			obj.put("166", mWtTdxBjfs.mBjfsNo);
			obj.put("1217","SDX.CHECK_RISK_PRODUCTCODE,");

			if (mQuickJwFlag)
			{
				obj.put("362", spid);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return obj.toString();
	}

	public void AfterWtJy()
	{
		// CleanCtrl keeps mstrZqdm, so the full layout can look the same code up again through
		// 178; quick mode only clears.
		CleanCtrl();
		if(mJyWtViewCtroller != null && mstrZqdm != null && mstrZqdm.length()>0)
		{
			// 快捷交易没有查询
			if (!mQuickJwFlag)
			{
				mJyWtViewCtroller.ReqGghq178(mstrZqdm);
			}
		}
	}

	public void AfterWtJy178()
	{
		// Refreshes through QueryHqGpdm and 102 when a row is remembered; skipped in quick mode or
		// when there is no code.
		if (mCurQueryHqGpdmInfo != null && !TextUtils.isEmpty(mstrZqdm) && !mQuickJwFlag)
		{
			mJyWtViewCtroller.QueryHqGpdm(mstrZqdm);
			mJyWtViewCtroller.ReqGghq102(mstrZqdm, "" + mCurQueryHqGpdmInfo.mHqSc);
		}
	}

	protected void CleanCtrl()
	{
		// Empties inputs, display texts and mKmsl. Unlike CleanViewData it keeps the code, the
		// selected row and the stored prices.
		if(mEditWtJg != null){
			mEditWtJg.setText("");
		}
		if(mEditAWtSl != null){
			mEditAWtSl.setText("");
		}
		if(mJyWtGgInfo2 != null)
		{
			mJyWtGgInfo2.CleanCont();
		}

		if(mCommGddm != null){

			mCommGddm.setText("");

		}
		if(mTxtKm != null){
			mKmsl = "";
			mTxtKm.setText("");
		}
		if(mTxtKy != null) mTxtKy.setText("");

		if(mTextGpmc != null)
		{
			mTextGpmc.setText("");
		}
	}

	/**
	 * Maps the unit name to mstrJydw; any other name keeps the previous value.
	 */
	private void SureJydw(String jydwxs)
	{
		// 交易单位: 股, 手, 张

		if(jydwxs.equals("股"))
		{
			mstrJydw = 0;
		}
		else if(jydwxs.equals("手"))
		{
			mstrJydw = 1;
		}
		else  if(jydwxs.equals("张"))
		{
			mstrJydw = 2;
		}
	}

	@Override
	public void SetChooesGpdm(int setcode)
	{
		// Called after a market is picked from two rows. It selects the row with that mHqSc (mZqlb
		// 40 sets mKcbcpFlag), stores the market and starts 102 and QueryHqGpdm. A negative
		// setcode or a missing controller only resets mKcbcpFlag before super runs.
		mKcbcpFlag = false;
		if(mJyWtViewCtroller != null && setcode >= 0)
		{
			if (mGpInfoList != null)
			{
				for (int i = 0; i < mGpInfoList.size(); i++)
				{
					V2JyWtBaseView2.QueryHqGpdmInfo queryHqGpdmInfo = mGpInfoList.get(i);
					if(queryHqGpdmInfo != null)
					{
						if (queryHqGpdmInfo.mHqSc == setcode)
						{
							mCurQueryHqGpdmInfo = queryHqGpdmInfo;
							if (queryHqGpdmInfo.mZqlb == 40) // 科创板产品
							{
								mKcbcpFlag = true;
							}

							break;
						}
					}
				}
			}


			mSetCode = setcode;

			mJyWtViewCtroller.ReqGghq102(mstrZqdm, "" + mSetCode);

			mJyWtViewCtroller.QueryHqGpdm(mstrZqdm);
		}

		super.SetChooesGpdm(setcode);
	}
	
	@Override
	public int OnQueryHqGpdmResult(String funcName, String hqGpdmInfo)
	{
		// Handles two quote replies. HQREQ_MPFINDSYMBOL confirms the selection: an empty array, or
		// a row equal to mCurQueryHqGpdmInfo in both code and market, sends SendCallBackMsg and
		// SetCurPange(1) outside quick mode and returns 0 without calling super. tdxGetCombHq
		// updates the limits, the info panel and the reference price.
		if(funcName.equals("HQREQ_MPFINDSYMBOL"))
		{
			try
			{
				// Each element is itself a JSON array string and is parsed a second time.
				JSONArray gpJsonArray = new JSONArray(hqGpdmInfo);
				if(gpJsonArray.length() == 0)
				{
					if (!mQuickJwFlag) {
						//股票信息回调
						SendCallBackMsg(mstrZqdm, mstrZqmc, mSetCode+"");
						SetCurPange(1);
					}
					return 0;
				}

				boolean find = false;

				for(int i = 0; i < gpJsonArray.length(); i++)
				{
					String jsonGpInfo = (String) gpJsonArray.get(i);
					JSONArray gpInfoArray = new JSONArray(jsonGpInfo);// 0:市场 1:代码 2:名称

					// Rows that tdxStaticFuns.IsZs accepts are skipped.
					if (tdxStaticFuns.IsZs(gpInfoArray.getString(1), gpInfoArray.getInt(0))) {
						continue;
					}

					V2JyWtBaseView2.QueryHqGpdmInfo hqGpdmInfom = new V2JyWtBaseView2.QueryHqGpdmInfo();
					hqGpdmInfom.mHqSc = gpInfoArray.getInt(0);
					hqGpdmInfom.mHqGpdm = gpInfoArray.getString(1);
					hqGpdmInfom.mHqGpdmmc = gpInfoArray.getString(2);

					if(mCurQueryHqGpdmInfo != null
							&& mCurQueryHqGpdmInfo.mHqGpdm.equals(hqGpdmInfom.mHqGpdm)
							&& mCurQueryHqGpdmInfo.mHqSc == hqGpdmInfom.mHqSc)
					{
						//股票信息回调
						if (!mQuickJwFlag) {
							SendCallBackMsg(hqGpdmInfom.mHqGpdm, hqGpdmInfom.mHqGpdmmc, hqGpdmInfom.mHqSc+"");
							SetCurPange(1);
						}
						find = true;
						break;
					}
				}
				if (find) {
					return 0;
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		else if(funcName.equals("tdxGetCombHq"))
		{
			try
			{
				JSONObject jsonObject = new JSONObject(hqGpdmInfo);

				jsonObject.optJSONArray("ColID");
				// Only the first StkInfo row is read, by positions 3 to 10.
				JSONArray hqInfoArray = jsonObject.optJSONArray("StkInfo");
				JSONArray stkInfoArray = hqInfoArray.getJSONArray(0);
				String lasttrade = stkInfoArray.optString(3);
				String kp = stkInfoArray.optString(4);
				String zf = stkInfoArray.optString(5);
				String ztjg = stkInfoArray.optString(6);
				String dtjg = stkInfoArray.optString(7);
				String sbcyrjg = stkInfoArray.optString(8);
				String usedzj = stkInfoArray.optString(9);
				String zhangdie = stkInfoArray.optString(10);

				// The stored limits feed ClickEnter's upper and lower price warnings.
				mszZtjg = ztjg;
				mszDtjg = dtjg;

				if (mScInfo2 != null && mJyWtGgInfo2 != null)
				{
					if (!TextUtils.isEmpty(zf))
					{
						//实时更新涨幅拉着条
						mJyWtGgInfo2.SetZf(zf, mJyWtGgInfo2.GetRefValue(kp, lasttrade));
					}
					// Outside mGzbz 0 to 2 the panel shows the limits directly. Inside that range
					// it shows the open price (or the last trade when the open is under 0.0001)
					// plus the change, formatted by mXs, and the change itself with three
					// decimals.
					if (mScInfo2.mGzbz < 0 || mScInfo2.mGzbz > 2) {
						mJyWtGgInfo2.SetZt(mszZtjg);
						mJyWtGgInfo2.SetDt(mszDtjg);
						mJyWtGgInfo2.SetZf(zf, mJyWtGgInfo2.GetRefValue(kp, lasttrade));
					} else {
						float fLastTrade = tdxTransfersDataTypeUtil.GetParseFloat(kp);
						if (fLastTrade < 0.0001f)
						{
							fLastTrade = tdxTransfersDataTypeUtil.GetParseFloat(lasttrade);
						}
						float fZhangDie = tdxTransfersDataTypeUtil.GetParseFloat(zhangdie);
						DecimalFormat decimalFormat = new DecimalFormat(
								"0.000"); // 构造方法的字符格式这里如果小数不足3位，会以0补足.
						DecimalFormat decimalFormatXswsGz = GetFormatGzDataXsws(mScInfo2.mXs);
						mJyWtGgInfo2.SetDt(decimalFormatXswsGz.format(fLastTrade+fZhangDie));
						mJyWtGgInfo2.SetZt(decimalFormat.format(fZhangDie));

						//实时更新涨幅拉着条
						if (!mQuickJwFlag)
						{
							mJyWtGgInfo2.SetZf(zf, mJyWtGgInfo2.GetRefValue(kp, lasttrade));
						}
					}
				}

				//买价
				if (mbIsBuy != 0) {
					// Sell views use column 8 instead of column 9.
					usedzj = sbcyrjg;//卖出
				}

				// When the chosen column is under 0.0001, the open price is used, then the last
				// trade, else an empty value, which leaves mszCxjg110 unchanged.
				if(tdxTransfersDataTypeUtil.GetParseFloat(usedzj) < 0.0001f)
				{
					if(tdxTransfersDataTypeUtil.GetParseFloat(kp) < 0.0001f)
						if(tdxTransfersDataTypeUtil.GetParseFloat(lasttrade) < 0.0001f)
							usedzj = "";
						else
							usedzj = lasttrade;
					else
						usedzj = kp;
				}
				// A changed reference price is stored and the amount is queried again with it; an
				// equal value sends nothing.
				if(!TextUtils.isEmpty(usedzj)
						&& tdxTransfersDataTypeUtil.GetParseFloat(usedzj) != tdxTransfersDataTypeUtil.GetParseFloat(mszCxjg110))
				{
					mszCxjg110 = usedzj;

					switchGddm110(0);
				}

				// In typed-price modes a WebToPrice value of at least 0.0001 is shown instead and
				// kept as mszCxjg110, so later quote updates are compared against it. Market modes
				// show SJWT.
				if (mWtTdxBjfs.mBjfsNo == 0 || mWtTdxBjfs.mBjfsNo == 10)
				{
					//上次委托的价格
					if (!TextUtils.isEmpty(mWebToPrice)
							&& tdxTransfersDataTypeUtil.GetParseFloat(mWebToPrice) >= 0.0001f)
					{
						mEditWtJg.setText(mWebToPrice);
						mszCxjg110 = mWebToPrice;//不更新最新价格
					} else {
						mEditWtJg.setText(mszCxjg110);
					}
				} else {
					mEditWtJg.setText(SJWT);//随即委托赋值是自己的
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

		return super.OnQueryHqGpdmResult(funcName, hqGpdmInfo);
	}

	@Override
	protected void onViewClick(View view) {
		// The base handles the click first, then the controller sees the same view.
		super.onViewClick(view);

		if (mJyWtViewCtroller != null) {
			mJyWtViewCtroller.onViewClick(view);
		}
	}

	public void SettdxQuickExitListener(tdxQuickExitListener mtdxQuickExitListener)
	{
		this.mtdxQuickExitListener = mtdxQuickExitListener;
	}
	
	@Override
	public void ExitView()
	{
		super.ExitView();
	}
	
	@Override
	public void CleanViewData() 
	{
		// Empties every input and display, plus the code, funds, reference price and selected row,
		// and resets the day-count text to "0". Base cleanup runs only outside quick mode.
		// SetWtCodeInfo calls this before it stores a new code.
		if(mEditWtJg != null)
		{
			mEditWtJg.setText("");
		}
		if(mEditAWtSl != null)
		{
			mEditAWtSl.setText("");
		}
		if (mEditGpdm != null)
		{
			mEditGpdm.setText("");
		}
		if(mTextGpmc != null)
		{
			mTextGpmc.setText("");
		}
		if(mTxtKm != null)
		{
			mTxtKm.setText("");
		}
		if(mTxtKy != null)
		{
			mTxtKy.setText("");
		}
		if(mJyWtGgInfo2 != null)
		{
			mJyWtGgInfo2.CleanCont();
		}
	
		mszGzzktsToast = "0";
		mszKyzj = "";
		mstrZqdm = "";
		mszCxjg110 = "";
		mCurQueryHqGpdmInfo = null;
		
		if (!mQuickJwFlag)
		{
			super.CleanViewData();
		}
	}

	private void SetPriceAnimation() {
		// Makes the price text background transparent and scales it from 1.2 to 1.0 on both axes
		// over 500 ms, then restores the default background in onAnimationEnd. The set is reused
		// across calls, and each call adds one more listener to it.
		if (mEditWtJg == null) {
			return;
		}

		if (mAnimSet == null) {
			mAnimSet = new AnimatorSet();
		}

		mEditWtJg.GetEditText().setBackgroundColor(Color.argb(0, 0, 0, 0));

		ObjectAnimator lightUpX =
				ObjectAnimator.ofFloat(mEditWtJg.GetEditText(), "scaleX", 1.2f, 1.0f);
		ObjectAnimator lightUpY =
				ObjectAnimator.ofFloat(mEditWtJg.GetEditText(), "scaleY", 1.2f, 1.0f);

		mAnimSet.setDuration(500);
		mAnimSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				mEditWtJg.SetEditDefaultBackground();
			}

			@Override
			public void onAnimationStart(Animator animation) {

			}
		});

		mAnimSet.playTogether(lightUpX, lightUpY);
		mAnimSet.start();
	}

	// 当前市场的账号类别，无市场信息时返回-1
	@Override
	public int getCurZhlb()
	{
		if (mScInfo2 == null)
		{
			return -1;
		}
		return mScInfo2.mZhlb;
	}

	/**
	 * Returns {"362": page id} for the host, direction and mQzQrFlag, or {} when no id applies or
	 * the id is empty. E.g. mHostType 1 with TM_RZMR and the default config gives
	 * {"362":"Mobile.Credit.rzmr"}.
	 */
	private String getPageIdParam() {
		String value = "";
		if (mHostType == 0) {
			if (mbIsBuy == 0) {
				value = mSdjyPtmrPageId;
			} else {
				value = mSdjyPtmcPageId;
			}
		} else if ( mHostType ==1 ) {
			if (mQzQrFlag.equals("TM_DBPMR")) {
				value = mSdjyDbpmrPageId;
			} else if (mQzQrFlag.equals("TM_DBPMC")) {
				value = mSdjyDbpmcPageId;
			} else if (mQzQrFlag.equals("TM_RZMR")) {
				value = mSdjyRzmrPageId;
			} else if (mQzQrFlag.equals("TM_RQMC")) {
				value = mSdjyRqmcPageId;
			}
		}

		JSONObject jsonObject = new JSONObject();
		if (TextUtils.isEmpty(value)) {
			return jsonObject.toString();
		}

		try {
			jsonObject.put("362", value);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject.toString();
	}
}
