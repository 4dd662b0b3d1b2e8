/*
 * Runs a stock buy or sell order-entry screen in one of two layouts: a full one with code, quote
 * mode, price, quantity and guide views, or a compact quick-trade strip with price and quantity
 * edits only. A code arriving through SetWtData, setBundleData, SetCodeInfo or onNotify starts a
 * chain of controller requests. Their replies come back to SetViewInfo by message ID
 * ("scinfo_178", then "sccx_102", then funds and quantity replies) and fill the shared fields
 * mScInfo2, mCurQueryHqGpdmInfo, mszCxjg110 and mKmsl. ResetJyData turns the quote mode, side,
 * host type and mQzQrFlag into the order flag mTdxMmbz. ClickEnter validates the entry and builds
 * the confirmation text, and OnWtjy sends the order and sets mbLockJy, which "FLAG_RECEWT" or
 * button 8194 with choice 2 clears again.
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
import com.syvitix.JyViewV3.V2JyWtBaseViewPt;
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
import com.syvitix.FrameCfg.tdxItemInfo;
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

/*
 * 交易界面 手机普通交易界面
 */
/**
 * @Description: 普通交易买入/卖出界面
 */
public class V4JyPtWtView extends V2JyWtBaseViewPt
{

	//当前选中报价方式
	// 当前委托报价方式
	private tdxBjfsMan.tdxBjfs mWtTdxBjfs = null;
	//融资融券 start
	//融资融券标志
	private boolean mbRzrqFlag = true;
	//融资融券
	private V4JyWtViewCtroller.tdxRzrq mWtTdxRzrq = null;
	//0:买入 1:卖出
	//是否是买入
	//bundle取回来的委托标志
	/**==================================================
	 //买卖方向
	 ===================================================*/
	//交易需要用到的信息
	private int mbIsBuy = 0 ;
	//当前选择买卖方向
	//委托属性
	/**==================================================
	 //买卖标志
	 ===================================================*/
	private int mTdxMmbz = 0;
	/**
	 * -1 means no market code has been set yet.
	 */
	//市场属性
	//委托相关
	//市场代码
	//证券市场
	private int mSetCode = -1;
	//涨停价
	// 涨停价格
	private String mszZtjg = "0.0";
	//跌停价
	// 跌停价格
	private String mszDtjg = "0.0";
	//查询最新价
	//最新价格
	private String mszCxjg110 = "";
	//可用资金
	private String mszKyzj = "0.0";
	//委托交易单位   股
	private int mstrJydw = 0;
	//风险提示语
	private String mstrCheckRisk = "";
	//风险提示状态
	private int mCheckRiskFlag = 0;

	// UI
	protected tdxGuideView mGuideBottomView = null;
	protected tdxGuideView.MyAdpterListener mGuideAdpter = null;
	private LinearLayout mCcAndFstScrollViewLayout = null;
	protected ArrayList<UIViewBase> mListView = null;
	private tdxLabel mLabelWtjg = null;

	//普通委托操作类
	// 交易业务控制器
	//请求交易控制
	// 委托界面控制器
	private V4JyWtViewCtroller mJyWtViewCtroller;
	/**
	 * Set by SetTdxJyWtView2ClickListener and called from onNotify message 1342177404; if no
	 * listener is set, that message does nothing here.
	 */
	private tdxJyWtView2ClickListener mJyWtViewClickListener;
	//是否快速交易界面
	//闪电交易标志
	//快捷委托标志
	//快捷交易委托标志
	//当前是否处于快捷交易界面
	private boolean mQuickJwFlag = false;
	//快速交易界面点击关闭按钮回调
	private tdxQuickExitListener mtdxQuickExitListener = null;

	/**
	 * Holds the root view only after the full layout is built; the quick-trade branch of InitView
	 * returns before assigning it, so it stays null in quick mode.
	 */
	private View mLayout = null;
	
	/**
	 * InitView passes 10, 11 and 14 to setId as literals, and onNotify compares the view id in its
	 * parameters with the literals 10 and 11, so these constants only document those ids; changing
	 * a constant here changes no behaviour.
	 */
	private final int ID_EDITWTJG = 10 ;
	private static final int V2JYVIEW_EDITWTSL = 11 ;
	private final int ID_EDITWTDM = 14 ;
	private final int ID_LAYOUTGUIDE = 15 ;
	private final String TOAST_GPDM = "\u8bf7\u8f93\u5165\u4ee3\u7801" ;
	
	/**
	 * The same 0 and 1 appear as literal mInitFunNo values in setBundleData (0 for the TM_RZMR,
	 * TM_RQMC and TM_ZX* flags, 1 for TM_DBPMR and TM_DBPMC) and as the argument to
	 * GetCurBuyTdxRzrq and GetCurSellTdxRzrq in SetWtCodeInfo.
	 */
	private static final int FUNC_XYRZRQ = 0 ;
	private static final int FUNC_XYDBPWT = 1 ;

	/**
	 * tdxMessageBox receives these dialog types as literals (12 to 18). onNotify message
	 * 1342177283 gets a type back as its button id: it acts on 13, 14, 16, 17 and 18 when the
	 * choice parameter is 1, and on 12, 15 and 16 when it is 2, so a renumbering must be made in
	 * both places.
	 */
	private final static int DIALOG_TYPE_WTJY_TSFXTOAST = 12;
	private final static int DIALOG_TYPE_WTJY_FXTS = 13; 
	private final static int DIALOG_TYPE_WTJY_QUCIK_FXTS = 14;
	/**
	 * Match the what-codes of mQueryHqGpdmHandler: 2 shows mstrCheckRisk in a plain box, 3 shows
	 * it in a type-15 yes/no box, and 4 clears the quantity edit's amount bubble; all three are
	 * posted as literals.
	 */
	private static final int TSFXCHECK0 = 2 ;
	private final static int TSFXCHECK1 = 3 ;
	private static final int YGJPOPWIN = 4 ;
	private final static int DIALOG_TYPE_WTJY_TSFXTOAST1 = 15; 
	private final static int DIALOG_TYPE_WTJY_HGZKTS_TOAST = 17;
	private final static int DIALOG_TYPE_WTJY_HLTQX = 18 ;
	
	private final static int DIALOG_TYPE_WTJY_BTN_OK = 16 ;
	
	//证券代码
	//委托信息
	//股票代码
	private String mstrZqdm = "" ;
	//证券名称
	private String mstrZqmc = "" ;
	//实际委托
	//市价委托
	// 市价委托标识
	private String SJWT = "\u5e02\u4ef7\u59d4\u6258" ;
	//锁定交易界面了
	//是否锁定委托
	private boolean mbLockJy = false ;
	//可用
	private tdxZdyTextView mTxtKy = null ;
	//可买可卖
	private tdxZdyTextView mTxtKm = null ;
	//可买,可卖
	private tdxZdyTextView mLabelKm = null ;
	
	//股票名称
	private tdxZdyTextView mTextGpmc = null ;
	//股票代码
	//代码输入框
	//  证券代码
	private tdxZdyTextView mEditGpdm = null ;
	//折扣率，优惠利率
	private tdxZdyTextView mCommZkq = null ;
	/**
	 * Caption placed to the left of mTxtKy in the funds cell of the full layout.
	 */
	private tdxZdyTextView mLabelKy = null ;
	//报价方式
	//报价方式控件
	private tdxZdyTextView mCommBjfs = null ;
	//委托价格
	//显示的控件
	//委托价格控件
	// 价格输入框
	private tdxAdjustEdit mEditWtJg = null ;
	//委托数量
	//委托数量控件
	// 数量输入框
	private tdxAdjustEdit mEditAWtSl = null ;

	// 5档盘口信息
	private tdxJywtGgInfo2 mJyWtGgInfo2 = null;

	//可买(卖)数量
	//可买卖数量
	//可卖数量
	private String mKmsl = "" ;
	
	// 普通买入
	private String mSdjyPtmrPageId ="";
	// 担保品买入
	private String mSdjyDbpmrPageId ="";
	// 两融买入融资
	private String mSdjyRzmrPageId ="";
	// 两融卖出融券
	private String mSdjyRqmcPageId ="";
	
	//申购列表
	private ArrayList<V4IpoGgInfo> mIpoGgList = null;

	
	//国债实际占款天数
	private String mszGzzktsToast = "0";	
	
	//初始功能编号
	private int mInitFunNo = 0;
	/**
	 * Starting view id for the available-funds view.
	 */
	//指定新老版交易可用界面
	//可用标识
	private int mKyViewID = 301;
	//融券卖出可用显示
	private int mRqmcKyShow = 0;
	//普通交易卖出前可卖查询
	//普通交易 卖出前是否需要查询可卖数量
	private int mPtJySellKmQunry = 0;
	//确认标志
	//融资融券类型TM_RQMC(融券卖出) TM_RZMR（融资买入）
	//点击委托传过来的买入/卖出/委托标识
	private String mQzQrFlag = "";
	//是否交易风险提示开关
	//是否开启强制弹窗风险提示
	//风险提示是否开通 0-未开通 1-开通
	private int mTsfxOpen = 0;
	//交易提示信息方式设置
	//提示窗显示的信息返回方式
	//风险提示信息来源
	// 提示形式
	private int mTstsXxfs = 0;
	//委托确定按钮替换功能设置
	private int mWtjyBtnOk = 0;
	//委托确定按钮替换普通交易当日委托页面
	//委托查询界面普通
	private String mWtjyBtnOkPTDrWtHtml = "";
	//委托确定按钮替换信用交易当日委托页面
	//委托查询界面信用
	private String mWtjyBtnOkXYDrWtHtml = "";
	//报价方式点击控制
	private int mBjfsBtn = 0;
	//上海国债最少托数的控制[下单数量]
	private int mSHGzbz = 0;
	//深圳国债最少托数的控制[下单数量]
	private int mSZGzbz = 0;
	//上海国债最少托数的控制[百单单位]
	//上证本地单位
	// 沪A可转债报单否可以0.1张单位报单
	private int mSHGZBddw = 0;
	//深圳国债最少托数的控制[百单单位]
	//深证本地单位
	// 深A可转债报单否可以0.1张单位报单
	private int mSZGZBddw = 0;
	//上海国债最少托数的控制[可买数量]
	// 沪A可转债申报数量 0-份 1-张
	private int mSHKmsl = 0;
	//深圳国债最少托数的控制[可买数量]
	// 深圳可转债申报数量 0-份 1-张
	private int mSZKmsl = 0;
	//是否支持国债回购  1支持 0不支持
	//国债回购标志
	private int mGzHgFlag = 0;
	//是否查询新股列表  1支持 0不支持
	//融资融券 end
	//ipo 申购 start
	//IPO申购标志
	private int mQueryIPO = 0;
	//委托界面代码输入时，是否仅可以为a股代码输入  0：仅支持a股代码  1：支持任意代码
	//ipo 申购 end
	private int mIsOnlyAgjy = 0;
	//交易委托界面增加的自选股
	//交易委托后加入自选股
	private int mJywtAddZxg = 0;

	/**
	 * Created on the first SetPriceAnimation call and reused by later calls instead of building a
	 * new set each time.
	 */
	private AnimatorSet mAnimSet = null ;
	
	/**
	 * When 1, a buy sent with jyType 0 first goes through BaseCheckUpSdx instead of being sent,
	 * and a later send attaches GettheJsonParam's output; the three fields below do the same for
	 * TM_RZMR, TM_RQMC and TM_DBPMR in credit mode.
	 */
	private int mPtJyCheckUpSdx = 0;
	private int mRzbuyJyCheckUpSdx = 0;
    
    private int mRqsellJyCheckUpSdx = 0;
    
    private int mDbpbuyJyCheckUpSdx = 0;
    
    //卖出是否增加自选股设置
    private int mSellAddZxg = 0;

	//券商id
	private int mQsid = 0;
	//信用自定义资金账号 1：支持 0：不支持
	// 是否开启支持信用账户切换参数
	private int mIsXyZkq = 0;
	//当前折扣率信息
	private tdxV2JyUserInfo.XyZkqInfo mCurXyZkqInfo = null;
	//普通交易基金可买数量根据基金阶梯控制,0：关闭 1：开启
	private int mBuyJjKmDw = 0;
	//网页跳转: 委托价格
	// 用来委托第三方链接价格， 委托价格先填充此价,没有值则填充默认价格
	private String mWebToPrice = "";
	//从web传递过来的委托数量
	//网页跳转：委托数量
	private String mWebToNum = "";
	//kcb
	// 是否科创板产品
	//股票详情信息
	//科创板产品标志
	//科创板标志
	//当前证券为科创板
	private boolean mKcbcpFlag = false;

	// Shows risk prompts (2, 3) and clears the quantity edit's error state (4)
	private Handler mQueryHqGpdmHandler = new Handler()
	{
		// Messages 2 and 3 are posted with a 100 ms delay from ClickEnter, onQuickWtjyOK and the
		// "zqxx_1124" reply, so the box opens after the current handler has returned; message 4 is
		// posted by changeWtslPopupWindow after mYgjPopShowTime.
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
			case 2:{
				tdxMessageBox(mstrCheckRisk);
				break;
			}
			case 3:{
				tdxMessageBox(15, "\u63d0\u793a", mstrCheckRisk, "\u662f", "\u5426");
				break;
			}
			// Passing null with -1 hides the amount bubble that changeWtslPopupWindow placed on
			// the quantity edit; the null check covers a message that arrives after the edit was
			// never built.
			case 4:{
				if ( mEditAWtSl!= null )
					mEditAWtSl.SetErrorEditText(null, -1) ;
				break;
			}
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Rebuilt from every "scinfo_178" reply, one entry per returned market row. One row is used
	 * directly; two rows are resolved by holder domain or a chooser dialog; SetChooesGpdm searches
	 * it by market code.
	 */
	private ArrayList<V2JyWtBaseView2.QueryHqGpdmInfo> mGpInfoList = null;
	//当前查询的行情代码信息
	//最新股票信息
	private V2JyWtBaseView2.QueryHqGpdmInfo mCurQueryHqGpdmInfo = null;

	//当前股票信息
	//市场信息
	private tdxScinfo2 mScInfo2;

	/**
	 * Runs before InitView, so none of the widgets exist yet; the trailing ResetJyData call only
	 * picks the default quote mode and computes mTdxMmbz, and every widget step in it is skipped
	 * by its null check.
	 */
	public V4JyPtWtView(Context context ) {
		super(context) ;
		// Picks the controller by class name; InitView later casts the base controller to
		// V4JyWtViewCtroller, so this name and that cast must agree or mJyWtViewCtroller stays
		// null.
		SetJyViewV4Ctroller("V4JyWtViewCtroller") ;
		mScInfo2 = new tdxScinfo2();
		mbV2JyWtView2Flag = true ;
		mGpInfoList = new ArrayList<>();
		ResetJyData();	
	}

	/**
	 * Returns 0 for the buy side and 1 for the sell side, the same values InitView derives from
	 * mViewType and setBundleData reads from "mmflag".
	 */
	protected int GetBmbz()
	{
		return mbIsBuy;
	}

	/**
	 * 快捷交易退出接口
	 */
	public interface tdxQuickExitListener
	{
		/**
		 * Called when the quick-trade strip closes: from the dismiss bar, from notify 1342177412,
		 * from button 15 with choice 2, and after an order reply in quick mode.
		 */
		void onQuickExit() ;
	}

	//个股信息返回回调
	public interface tdxJyWtView2ClickListener
	{
		//信息返回点击回调函数
		void  onClickGGInfoBack() ;
	}
	
	/**
	 * 实体,存放新股/新债申购信息
	 */
	class V4IpoGgInfo {		
		/**
		 * Built once per "query_ipo" row. Only szZqdm and szZhlb are compared later, against the
		 * entered code and mScInfo2.mZhlb, to refuse ordinary buys of listed new issues; szZhlb
		 * keeps -1 only if the constructor is given -1.
		 */
		public V4IpoGgInfo(String szZqdm, String szZqmc, String szZgdm, String szFxJg, String szSzed,
				String szZdNum, String szZgNum, int szZhlb){
			
			this.szZqdm = szZqdm;
			this.szZqmc = szZqmc;
			this.szZgdm = szZgdm;
			this.szFxJg = szFxJg;
			this.szSzed = szSzed;
			this.szZdNum = szZdNum;
			this.szZgNum = szZgNum;
			this.szZhlb = szZhlb;
		}
		
		//证券代码
		String szZqdm = "";
		//证券名称
		String szZqmc = "";
		//股东代码
		String szZgdm = "";
		//发行价格
		String szFxJg = "";
		//可申购上限
		String szSzed = "";
		String szZdNum = "";
		String szZgNum = "";
		int szZhlb = -1;
	}

	/**
	 * 初始化控件
	 */
	@Override
	public View InitView(Handler handler, Context context) {
		// These zero side margins are the values later applied to colLayout through
		// layoutParamstop, so the left column touches the screen edges.
		JD_MARGIN_L = 0;
		JD_MARGIN_R = 0;
		// Every setting is read per broker from the trade config; the last argument is the value
		// used when the key is absent. They must be loaded before the widgets below, because
		// RQMCKYSHOW, BJFSBTN and XYJYZKQ decide which rows and listeners are built.
		mTsfxOpen = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase( GetCurJyQsID(),"TSFXOPEN", 0 );
		mTstsXxfs = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"TSTSXXFS",0);
		// Default 301 matches the field the "zqxx_1124" reply reads funds from; any other value
		// makes credit TM_RZMR screens read funds from that field id instead.
		mKyViewID = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"AGWTJYVIEWKYID",301);
		mRqmcKyShow = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"RQMCKYSHOW",0);
		// When 1, selling with the host type 0 path in switchGddm110 (and collateral selling in
		// credit mode) asks for quantity through ReqJskms110 instead of the holdings query 1114.
		mPtJySellKmQunry = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"PTJYSELLKMQUNRY",0);
		// When 1, a successful order shows dialog 16 offering the order-query page, and clearing
		// the form is left to that dialog's buttons; the two HTML paths below are the pages opened
		// for host types 0 and 1.
		mWtjyBtnOk = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"WTJYBTNOK",0);
		mWtjyBtnOkPTDrWtHtml = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),"PTWTJYBTNOKDRWTHTML","jyhtml/works/stock/drwt.html");
		mWtjyBtnOkXYDrWtHtml = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),"XYWTJYBTNOKDRWTHTML","jyhtml/works/xy_query/drwt.html");
		mBjfsBtn = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"BJFSBTN",0);
		// The six quantity-unit switches apply only to instruments whose mScInfo2.mGzbz is not -1:
		// the first pair multiplies the sent quantity by 10 in OnWtjy, the BDDW pair picks the
		// unit size in the "sccx_102" reply, and the KMDW pair drives exchangeableBase.
		mSHGzbz = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"JYWTSLCVTSH",0);
		mSZGzbz = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"JYWTSLCVTSZ",0);
		mSHGZBddw = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"JYWTSLCVTSHBDDW",0);
		mSZGZBddw = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"JYWTSLCVTSZBDDW",0);
		mSHKmsl = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"JYWTSLCVTSHKMDW",0);
		mSZKmsl = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"JYWTSLCVTSZKMDW",0);
		// Flips the market flag passed to ReqGzhgJskms110 for mGzbz 3 instruments, in opposite
		// directions for buy and sell (see SetTdxBjfs and switchGddm110).
		mGzHgFlag = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"JYGZHGFLAG",0);
		mQueryIPO = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"QUERYIPO",0);
		// When 0, the OK button and onQuickWtjyOK refuse any instrument whose mScInfo2 has a unit
		// string and an mGzbz of 0 or more.
		mIsOnlyAgjy = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"AGWT",0);
		// Default 1 adds the code to the watch list after each successful order reply; sells are
		// also gated by SELLADDZXG read below.
		mJywtAddZxg = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"JYWTADDZXG",1);
		mPtJyCheckUpSdx = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"JYSDX",0);
		mRzbuyJyCheckUpSdx = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"RZBUYJYSDX",0);
		mRqsellJyCheckUpSdx = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"RQSELLJYSDX",0);
		mDbpbuyJyCheckUpSdx = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"DBPBUYJYSDX",0);
		// Page ids for quick trading; getPageIdParam, BaseCheckUpSdx and OnWtjy choose one by host
		// type and mQzQrFlag and send it under key "362".
		mSdjyPtmrPageId = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),"SDPTMRPAGEID","Mobile.Stock.buy");
		mSdjyDbpmrPageId = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),"SDDBPMRPAGEID","Mobile.DBP.Credit.buy");
		mSdjyRzmrPageId = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),"SDRZMRPAGEID","Mobile.Credit.rzmr");
		mSdjyRqmcPageId = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),"SDRQMCPAGEID","Mobile.Credit.rqmc");
		mSellAddZxg = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"SELLADDZXG",0);
		mQsid = tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID", 0);
		mIsXyZkq=tdxAppFuncs.getInstance().GetQsCfgIntFrame("XYJYZKQ",0);
		// When 1, host type 0 buys of codes starting with "5198" scale the quantity by 0.01 before
		// sending (see OnWtjy).
		mBuyJjKmDw = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "BUYJJKMDW", 0);
		// Only these two view types set the side here; any other view type keeps the mbIsBuy read
		// from "mmflag" in setBundleData.
		if( mViewType == UIViewDef.UIVIEW_V2JY_PTJYWTBUY_V4 ){	//普通买入界面
			mbIsBuy = 0;
		}else if( mViewType == UIViewDef.UIVIEW_V2JY_PTJYWTSELL_V4 ){//普通卖出界面
			mbIsBuy = 1;
		}
		int textcolor = Color.rgb(80, 80, 80);
		int bbackcolor = tdxColorSetV2.getInstance().GetDefaultColor("BackColor");
		// The superclass builds the container first; mJyWtViewCtroller is taken from the base
		// controller only after this call, and later steps such as ReqQueryIPO and
		// GetCurBuyTdxRzrq use it without a null check.
		RelativeLayout mControlView = (RelativeLayout) super.InitView(handler, context);
		if(mV2JyViewCtroller instanceof V4JyWtViewCtroller){
			mJyWtViewCtroller = (V4JyWtViewCtroller) mV2JyViewCtroller;
		}
		mHandler = handler;
		// All edits and code views share 0.8 of the app's normal text size.
		float vTxtSize = (float)(0.8* tdxAppFuncs.getInstance().GetNormalSize());
		LinearLayout colLayout = new LinearLayout(context);
		colLayout.setWeightSum(8);
		colLayout.setOrientation(LinearLayout.VERTICAL);
		mJyScrollView = colLayout;
		int nGetheight = GetLayoutheight();
		double halfHeight = nGetheight*0.5;
		// Row height: half the layout height minus seven bottom gaps and the top margin, split
		// over six rows. Example: height 1200, JD_MARGIN_B 20, JD_MARGIN_T 10 gives 600 - 15*7 -
		// 10 = 485, and 485/6 truncates to 80.
		int nHeight = (int)((halfHeight - (int)(0.75*JD_MARGIN_B)*7 - JD_MARGIN_T)/6);
		int nLLEditTMarginLR = (int) (0.8*tdxAppFuncs.getInstance().GetMarginLeft());
		// The new-issue list exists only for host type 0 buy screens with QUERYIPO 1; empty
		// arguments ask for every issue, and the "query_ipo" reply appends to mIpoGgList.
		// Elsewhere the list stays null, which turns off the new-issue checks.
		if(mQueryIPO == 1 && mHostType == 0 && mbIsBuy == 0){

			mIpoGgList = new ArrayList<V4IpoGgInfo>();
			//页面加载请求是所有新股
			mJyWtViewCtroller.ReqQueryIPO("","");
		}
		// Quick-trade layout: a close bar, an info row and two side-by-side edits. It returns
		// early, so mEditGpdm, mCommBjfs, the guide view and the order-book panel are never
		// created in this mode.
		if(mQuickJwFlag) {
			LinearLayout.LayoutParams layoutParams1 = null;
			LinearLayout.LayoutParams layoutParams2 = null;
			LinearLayout.LayoutParams layoutParamsT = null;
			// nHeight is reused here as the width of each edit: half the screen width minus two
			// side margins. Example: width 1080 and margin 24 give 540 - 48 = 492.
			nHeight = tdxAppFuncs.getInstance().GetWidth()/2-nLLEditTMarginLR*2;
			int nEditHeight = (int)(45* tdxAppFuncs.getInstance().GetVRate());
			layoutParams1 = new LinearLayout.LayoutParams(
					nHeight, nEditHeight);
			layoutParams1.setMargins(nLLEditTMarginLR, 0, nLLEditTMarginLR, (int) (0.75 * JD_MARGIN_B));
			mEditWtJg = new tdxAdjustEdit(context, this,this.mHandler);
			mEditWtJg.setId(10);
			mEditWtJg.setTextSize(vTxtSize);
			mEditWtJg.SetTdxType(3);
			mEditWtJg.setHint("价格");
			mEditWtJg.SetCurShowKeyBoardType(2);
			mEditWtJg.SetAdjustType(2);
			// The edit's message flag is set only when the quantity popup is enabled and
			// quick-mode popups are on (mSdjyPopFlag 1); the full layout checks mWtslPopupWindow
			// alone.
			if( mWtslPopupWindow >= 1 && mSdjyPopFlag == 1 ){
				mEditWtJg.setTextMessageFlag(true);
			}
			mEditWtJg.setGravity(Gravity.CENTER);
			// The keyboard's enter key shows the order type. In credit mode (mHostType 1)
			// mbRzrqFlag picks the margin label over the collateral label, so it must already hold
			// the bundle's "rzrqflag" value.
			if(mbIsBuy == 0) {
				mEditWtJg.ResetUpPic("btn_quick_spin_up_buy", "btn_quick_spin_up_buy");
				mEditWtJg.ResetDownPic("btn_quick_spin_down_buy", "btn_quick_spin_down_buy");
				mEditWtJg.ResetEditPic("adjusteditbox_quick_buy",
						"adjusteditbox_quick_buy");
				mEditWtJg.SetCurShowKeyBoardEnterChar("普通\n买入");
				if(mHostType == 1) {
					if(mbRzrqFlag) {
						mEditWtJg.SetCurShowKeyBoardEnterChar("融资\n买入");
					}
					else{
						mEditWtJg.SetCurShowKeyBoardEnterChar("担保品\n买入");
					}
				}
			}
			else{
				mEditWtJg.ResetUpPic("btn_quick_spin_up_sell","btn_quick_spin_up_sell");
				mEditWtJg.ResetDownPic("btn_quick_spin_down_sell", "btn_quick_spin_down_sell");
				mEditWtJg.ResetEditPic("adjusteditbox_quick_sell",
						"adjusteditbox_quick_sell");
				mEditWtJg.SetCurShowKeyBoardEnterChar("普通\n卖出");
				if(mHostType == 1) {
					if(mbRzrqFlag) {
						mEditWtJg.SetCurShowKeyBoardEnterChar("融券\n卖出");
					}
					else{
						mEditWtJg.SetCurShowKeyBoardEnterChar("担保品\n卖出");
					}
				}
			}
			mEditWtJg.SetEditTextColor(Color.rgb(100, 100, 100));
			mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));
			mEditWtJg.GetLayoutView().setBackgroundColor(bbackcolor);
			// Adjust type 1 and keyboard type 3 differ from the price edit's 2 and 2; the quantity
			// edit reports id 11 to onNotify through setId below.
			mEditAWtSl = new tdxAdjustEdit(context, this,this.mHandler);
			mEditAWtSl.setTextSize(vTxtSize);
			mEditAWtSl.SetTdxType(3);
			mEditAWtSl.SetAdjustType(1);
			mEditAWtSl.SetCurShowKeyBoardType(3);
			mEditAWtSl.setGravity(Gravity.CENTER);
			// Sets up the bubble that changeWtslPopupWindow later fills with price times quantity,
			// using the jy_sl_popup drawable above and below the edit.
			if( mWtslPopupWindow >= 1 && mSdjyPopFlag == 1 ){
				mEditAWtSl.SetShowErrorPadding((int)(20*tdxAppFuncs.getInstance().GetHRate()), (int)(5*tdxAppFuncs.getInstance().GetVRate()), (int)(15*tdxAppFuncs.getInstance().GetVRate()));
				mEditAWtSl.setTextMessageFlag(true);
				mEditAWtSl.SetErrorBackgroundAbove(tdxAppFuncs.getInstance().GetResDrawable("jy_sl_popup"));
				mEditAWtSl.SetErrorBackground(tdxAppFuncs.getInstance().GetResDrawable("jy_sl_popup"));
				mEditAWtSl.SetFocusShowErrorFlag(true);
			}
			mEditAWtSl.setHint("数量");
			mEditAWtSl.setId(11);
			if(mbIsBuy == 0) {
				mEditAWtSl.ResetUpPic("btn_quick_spin_up_buy", "btn_quick_spin_up_buy");
				mEditAWtSl.ResetDownPic("btn_quick_spin_down_buy", "btn_quick_spin_down_buy");
				mEditAWtSl.ResetEditPic("adjusteditbox_quick_buy",
						"adjusteditbox_quick_buy");
				mEditAWtSl.SetCurShowKeyBoardEnterChar("普通\n买入");
				if(mHostType == 1) {
					if(mbRzrqFlag) {
						mEditAWtSl.SetCurShowKeyBoardEnterChar("融资\n买入");
					}
					else if(mJyBtnHintTxtFlag != 0 && mTdxBaseItemInfo != null
							&& !TextUtils.isEmpty(mTdxBaseItemInfo.mstrTitle)) {
						// A non-empty menu-item title replaces the collateral label when
						// mJyBtnHintTxtFlag is set; the margin label still wins when mbRzrqFlag is
						// true.
						mEditAWtSl.SetCurShowKeyBoardEnterChar(mTdxBaseItemInfo.mstrTitle);
					}
					else {
						mEditAWtSl.SetCurShowKeyBoardEnterChar("担保品\n买入");
					}
				}
			}
			else{
				mEditAWtSl.ResetUpPic("btn_quick_spin_up_sell","btn_quick_spin_up_sell");
				mEditAWtSl.ResetDownPic("btn_quick_spin_down_sell", "btn_quick_spin_down_sell");
				mEditAWtSl.ResetEditPic("adjusteditbox_quick_sell",
						"adjusteditbox_quick_sell");
				mEditAWtSl.SetCurShowKeyBoardEnterChar("普通\n卖出");
				if(mHostType == 1) {
					if(mbRzrqFlag) {
						mEditAWtSl.SetCurShowKeyBoardEnterChar("融券\n卖出");
					}
					else if(mJyBtnHintTxtFlag != 0 && mTdxBaseItemInfo != null
							&& !TextUtils.isEmpty(mTdxBaseItemInfo.mstrTitle)) {
						mEditAWtSl.SetCurShowKeyBoardEnterChar(mTdxBaseItemInfo.mstrTitle);
					}
					else {
						mEditAWtSl.SetCurShowKeyBoardEnterChar("担保品\n卖出");
					}

				}
			}
			mEditAWtSl.SetEditTextColor(Color.rgb(100, 100, 100));
			mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));
			mEditAWtSl.GetLayoutView().setBackgroundColor(bbackcolor);
			// Opening the keyboard on the quantity edit means the price, usually prefilled from
			// the quote, can be kept and only the amount typed.
			mEditAWtSl.ShowKeyBoard(true);

			// Strip height: two edit rows plus 8 units of edit padding plus the 20-unit close bar,
			// each scaled by the vertical rate.
			int height = nEditHeight * 2 + (int) (8* tdxAppFuncs.getInstance().GetVRate())
					+ (int) (20*tdxAppFuncs.getInstance().GetVRate());

			LinearLayout llLayout = new LinearLayout(context);

			llLayout.setOrientation(1);
			LinearLayout.LayoutParams llLayoutlp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, height);
			llLayoutlp.gravity = Gravity.BOTTOM;
			llLayout.setLayoutParams(llLayoutlp);

			LinearLayout llEditLayout = new LinearLayout(context);
			llEditLayout.setPadding(0, 0, 0, (int) (8* tdxAppFuncs.getInstance().GetVRate()));
			llEditLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("BackColor"));
			llEditLayout.setOrientation(0);
			int nWrapLayoutHeitht = (int) (8*tdxAppFuncs.getInstance().GetVRate()) + nEditHeight;
			LinearLayout.LayoutParams wrapLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, nWrapLayoutHeitht);
			llEditLayout.setLayoutParams(wrapLayoutParam);
			llEditLayout.addView(mEditWtJg.GetLayoutView(), layoutParams1);

			llEditLayout.addView(mEditAWtSl.GetLayoutView(), layoutParams1);

			LinearLayout labelLayout = new LinearLayout(context);
			labelLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("BackColor"));
			labelLayout.setPadding(0, 0, 0, 0);
			labelLayout.setOrientation(LinearLayout.HORIZONTAL);
			layoutParamsT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, nEditHeight);
			layoutParamsT.gravity = Gravity.CENTER_VERTICAL;
			labelLayout.setLayoutParams(layoutParamsT);
			LinearLayout.LayoutParams layoutParamsInfo = new LinearLayout.LayoutParams(nHeight, nEditHeight);
			layoutParamsInfo.setMargins(nLLEditTMarginLR, 0, nLLEditTMarginLR, 0);

			// The info panel gets the quick flag, which also keeps later SetZf calls for bonds
			// from updating it (see the "tdxGetCombHq" result).
			mJyWtGgInfo2 = new tdxJywtGgInfo2(context, this, mQuickJwFlag);
			labelLayout.addView(mJyWtGgInfo2.GetShowView(), layoutParamsInfo);

			layoutParams2 = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/2, LinearLayout.LayoutParams.FILL_PARENT);
			LinearLayout.LayoutParams layoutParamsT2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			LinearLayout.LayoutParams layoutParamsT50 = new LinearLayout.LayoutParams((int) (40* tdxAppFuncs.getInstance().GetHRate()), LinearLayout.LayoutParams.FILL_PARENT);

			//可用
			mLabelKy = new tdxZdyTextView(context);
			mLabelKy.setTextColor(textcolor);
			mLabelKy.setText("可用");
			mLabelKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.63f);
			mLabelKy.setLayoutParams(layoutParamsT50);
			mLabelKy.setPadding(0,0,0,0);
			layoutParamsT =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			layoutParamsT.topMargin=(int)(3*tdxAppFuncs.getInstance().GetVRate());
			layoutParamsT.bottomMargin=(int)(2*tdxAppFuncs.getInstance().GetVRate());
			mTxtKy = new tdxZdyTextView(context);
			mTxtKy.setTextAlign(4352);
			mTxtKy.setLayoutParams(layoutParamsT);
			mTxtKy.setText("");
			if( mbIsBuy == 0){
				mTxtKy.SetCommBoxBkg("quick_buykyzj_buy", "quick_buykyzj_buy");
			}else{
				mTxtKy.SetCommBoxBkg("quick_buykyzj_sell", "quick_buykyzj_sell");
			}
			mTxtKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.6f);
			mTxtKy.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("TxtColor"));
			LinearLayout layoutT5 = new LinearLayout(context);
			layoutT5.setLayoutParams(layoutParams2);
			layoutT5.addView(mTxtKy);

			//可买数量
			mLabelKm = new tdxZdyTextView(context);
			mLabelKm.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("SubTxtColor"));
			mLabelKm.setText("可买");
			mLabelKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.63f);
			mLabelKm.setLayoutParams(layoutParamsT50);
			mLabelKm.setPadding(0,0,0,0);
			mTxtKm = new tdxZdyTextView(context);
			mTxtKm.setLayoutParams(layoutParamsT2);
			mTxtKm.setTextAlign(257);
			mTxtKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.6f);
			mTxtKm.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("TxtColor"));
			mTxtKm.setText("");
			mTxtKm.setPadding(0,0,0,0);
			LinearLayout layoutT6 = new LinearLayout(context);
			layoutT6.setLayoutParams(layoutParams2);
			layoutT6.addView(mLabelKm);
			layoutT6.addView(mTxtKm);
			LinearLayout layoutT = new LinearLayout(context);
			layoutT.setOrientation(0);
			layoutT.addView(layoutT6);
			labelLayout.addView(layoutT, layoutParamsInfo);

			RelativeLayout relativeLayout_dismiss = new RelativeLayout(mContext);
			relativeLayout_dismiss.setBackgroundDrawable(tdxAppFuncs.getInstance()
					.GetResDrawable("quick_jy_dismiss"));
			// Closing notifies both the quick-exit listener and the OEM listener with
			// "QuickWtClose"; notify 1342177412, button 15 and the order reply send the same pair.
			relativeLayout_dismiss.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mtdxQuickExitListener != null) {
						mtdxQuickExitListener.onQuickExit();
					}
					if(mOemListener != null){
						tdxCallBackMsg callBackMsg = new tdxCallBackMsg("QuickWtClose");
						mOemListener.onOemNotify(callBackMsg.GetMsgObj());
					}
				}
			});
			relativeLayout_dismiss.setGravity(Gravity.RIGHT);
			RelativeLayout.LayoutParams layoutParamsclose = new RelativeLayout.LayoutParams((int) (45*tdxAppFuncs.getInstance().GetHRate()),
					(int) (20* tdxAppFuncs.getInstance().GetVRate()));
			layoutParamsclose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			layoutParamsclose.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			layoutParamsclose.rightMargin = (int) (10*tdxAppFuncs.getInstance().GetHRate());

			RelativeLayout rlLayout = new RelativeLayout(context);
			rlLayout.setPadding(0,0,0,0);
			rlLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					(int) (20*tdxAppFuncs.getInstance().GetVRate())));
			rlLayout.addView(relativeLayout_dismiss, layoutParamsclose);

			llLayout.addView(rlLayout);
			llLayout.addView(labelLayout);
			llLayout.addView(llEditLayout);
			llLayout.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			mControlView.setBackgroundColor(android.graphics.Color.TRANSPARENT);

			mControlView.addView(llLayout);

			// Resets the star-board flag before relabelling; it is set again only by a
			// "scinfo_178" reply or SetChooesGpdm.
			mKcbcpFlag = false;
			InitCtrlInfo();
			ResetJyData();
			// The request is sent only when a code came in through the bundle; its reply drives
			// the rest of the loading chain in SetViewInfo.
			if(mJyWtViewCtroller != null && mstrZqdm != null && mstrZqdm.length() > 0){
				mJyWtViewCtroller.ReqGghq178(mstrZqdm);
			}
			return mControlView;
		}
		// Full layout: code row, quote-mode row, price edit, info panel, quantity edit, funds row
		// and OK button in the left two-thirds column, with the order-book panel on the right and
		// the guide view below.
		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setOrientation(0);
		LinearLayout.LayoutParams bjfsLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, nHeight);
		int nETRight = (int)(1.5*tdxAppFuncs.getInstance().GetHRate());
		bjfsLayoutParams.setMargins(nETRight, 0,0,0);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, nHeight);
		layoutParams.setMargins(nLLEditTMarginLR, 0, nLLEditTMarginLR,
				(int) (0.75 * JD_MARGIN_B));

		// 股票代码和名称
		LinearLayout ggLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams gglayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, nHeight);
		gglayoutParams.setMargins(nLLEditTMarginLR, 0, nLLEditTMarginLR, (int)(0.75 * JD_MARGIN_B));
		ggLayout.setOrientation(LinearLayout.HORIZONTAL);
		ggLayout.setLayoutParams(gglayoutParams);

		LinearLayout.LayoutParams layoutParamsT =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1);

		// The code field is a display-only text view used as a combo box; tapping its row opens
		// ShowViewDialog, and ClickEnter rejects the entry when it is empty or still holds the
		// hint.
		mEditGpdm = new tdxZdyTextView(mContext);
		mEditGpdm.SetPadding((int)(15* tdxAppFuncs.getInstance().GetHRate()), 0);
		mEditGpdm.setText(mstrZqdm);
		mEditGpdm.setTextAlign(257);
		mEditGpdm.setId(14);
		mEditGpdm.SetCommboxFlag(true);
		mEditGpdm.setTextSize(vTxtSize);
		mEditGpdm.setHint("请输入代码");
		mEditGpdm.setHintTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("SubTxtColor"));
		mEditGpdm.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("CodeColor"));
		ggLayout.addView(mEditGpdm, layoutParamsT);

		mTextGpmc = new tdxZdyTextView(mContext);
		mTextGpmc.SetPadding((int)(15* tdxAppFuncs.getInstance().GetHRate()), 0);
		// The name view starts with the code and is replaced by the name from the "sccx_102"
		// reply.
		mTextGpmc.setText(mstrZqdm);
		mTextGpmc.setTextAlign(272);
		mTextGpmc.setTextSize(vTxtSize);
		mTextGpmc.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("NameColor"));
		ggLayout.addView(mTextGpmc, layoutParamsT);

		ggLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowViewDialog(mbIsBuy, mQzQrFlag);
			}
		});

		ggLayout.setBackgroundColor(bbackcolor);
		if(mbIsBuy == 0) {
			ggLayout.setBackgroundDrawable(tdxAppFuncs.getInstance()
					.GetResDrawable("adjusteditbox_buy"));
		}
		else{
			ggLayout.setBackgroundDrawable(tdxAppFuncs.getInstance()
					.GetResDrawable("adjusteditbox_sell"));
		}
		colLayout.addView(ggLayout, gglayoutParams);
		colLayout.addView(buttonLayout, layoutParams);
		//报价方式
		tdxLabel lablebjfs = new tdxLabel(context,this);
		lablebjfs.SetLabelText("报价方式:");
		lablebjfs.setLabelWidth(0);
		if( mbIsBuy == 0){
			lablebjfs.SetLabelStyle(1, "下单", -1, -1, -1);
		}else{
			lablebjfs.SetLabelStyle(1, "下单", -1, -1, -1);
		}
		mCommBjfs = new tdxZdyTextView(context);
		mCommBjfs.setId(2);
		mCommBjfs.setTextSize(vTxtSize);
		mCommBjfs.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("QuotationsColor"));
		// mWtTdxBjfs cannot be null here because the constructor's ResetJyData filled it with the
		// default quote mode.
		mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
		if( mbIsBuy == 0){
			mCommBjfs.SetCommBoxBkg("commbox_buy", "commbox_buy");
		}else{
			mCommBjfs.SetCommBoxBkg("commbox_sell", "commbox_sell");
		}
		// The quote-mode box always opens the controller's picker, except on TM_RQMC screens with
		// BJFSBTN set to non-zero, where no click listener is attached.
		if(!mQzQrFlag.equals("TM_RQMC")) {
			mCommBjfs.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mJyWtViewCtroller != null) {
						mJyWtViewCtroller.onViewClick(v);
					}
				}
			});
		}else{
			if( mBjfsBtn == 0 )
				mCommBjfs.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mJyWtViewCtroller != null) {
							mJyWtViewCtroller.onViewClick(v);
						}
					}
				});
		}
		mCommBjfs.setTextAlign(4352);

		buttonLayout.addView(mCommBjfs, bjfsLayoutParams);
		if(mbIsBuy == 0) {
			buttonLayout.setBackgroundColor(bbackcolor);
		}
		else{
			buttonLayout.setBackgroundColor(bbackcolor);
		}


		//委托价格

		int mnLabWith = tdxAppFuncs.getInstance().GetLabelWidth()*0;
		// Created with a label width of 0, like the quantity label below, since mnLabWith is a
		// product with 0.
		mLabelWtjg = new tdxLabel(context,this);
		mLabelWtjg.setLabelWidth(mnLabWith);
		//防止自动弹出键盘
		LinearLayout focusLayout =new LinearLayout(mContext);
		LinearLayout.LayoutParams focusParams = new LinearLayout.LayoutParams(0,0);
		focusLayout.setLayoutParams(focusParams);
		focusLayout.setFocusable(true);
		focusLayout.setFocusableInTouchMode(true);
		colLayout.addView(focusLayout);

		// The extra arguments 5 and nHeight size the adjust buttons to the row height; view id 10
		// routes its text changes to onNotify as a price change.
		mEditWtJg = new tdxAdjustEdit(context, this,this.mHandler,5,nHeight,false);
		mEditWtJg.setId(10);
		mEditWtJg.setTextSize(vTxtSize);
		mEditWtJg.SetAdjustType(2);
		mEditWtJg.SetTdxType(5);
		mEditWtJg.SetCurShowKeyBoardType(4);
		// Unlike the quick layout, only mWtslPopupWindow is checked here.
		if( mWtslPopupWindow >= 1 ){
			mEditWtJg.setTextMessageFlag(true);
		}
		mEditWtJg.setGravity(Gravity.CENTER);
		mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
		mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));
		// Price changes are delivered after a delay, so onNotify's quantity re-query runs once per
		// pause instead of once per keystroke.
		mEditWtJg.SetAdjustEditTextDelayed(true);
		// Only TM_RQMC screens turn on the button check for price changes.
		if(mQzQrFlag.equals("TM_RQMC")) {
			mEditWtJg.SetCheckButtonChangeData(true);
		}
		mEditWtJg.GetLayoutView().setBackgroundColor(bbackcolor);
		if(mbIsBuy == 0) {
			mEditWtJg.ResetUpPic("btn_spin_up_buy", "btn_spin_up_buy_p");
			mEditWtJg.ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");
			mEditWtJg.ResetEditPic("adjusteditbox_buy","adjusteditbox_buy");
		}
		else{
			mEditWtJg.ResetUpPic("btn_spin_up_sell","btn_spin_up_sell_p");
			mEditWtJg.ResetDownPic("btn_spin_down_sell", "btn_spin_down_sell_p");
			mEditWtJg.ResetEditPic("adjusteditbox_sell","adjusteditbox_sell");
		}
		colLayout.addView(mEditWtJg.GetLayoutView(), layoutParams);
		//委托价格提示信息
		mJyWtGgInfo2 = new tdxJywtGgInfo2(context, this,mQuickJwFlag);
		LinearLayout.LayoutParams layoutParamsJywtGgInfo = new LinearLayout.LayoutParams(
				tdxAppFuncs.getInstance().GetWidth()*2/3, nHeight / 2);
		layoutParamsJywtGgInfo.setMargins(nLLEditTMarginLR, 0, nLLEditTMarginLR, (int)(0.75 * JD_MARGIN_B));
		colLayout.addView(mJyWtGgInfo2.GetShowView(),layoutParamsJywtGgInfo);


		//委托数量
		tdxLabel lableAWtSl = new tdxLabel(context,this);
		lableAWtSl.setLabelWidth(mnLabWith);
		mEditAWtSl = new tdxAdjustEdit(context, this,this.mHandler,5,nHeight,false);
		mEditAWtSl.setTextSize(vTxtSize);

		((tdxEditText) mEditAWtSl.GetEditText()).SetTdxLen(10);
		// The quantity is capped at 10 characters by SetTdxLen on the line above, and the step
		// size is set later from mScInfo2.mXsdw in the "sccx_102" reply.
		mEditAWtSl.SetTdxType(3);
		mEditAWtSl.SetAdjustType(1);

		mEditAWtSl.SetCurShowKeyBoardType(5);
		mEditAWtSl.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));

		if( mWtslPopupWindow >= 1 ){
			mEditAWtSl.SetShowErrorPadding((int)(20*tdxAppFuncs.getInstance().GetHRate()), (int)(5*tdxAppFuncs.getInstance().GetVRate()), (int)(15*tdxAppFuncs.getInstance().GetVRate()));
			mEditAWtSl.setTextMessageFlag(true);
			mEditAWtSl.SetErrorBackgroundAbove(tdxAppFuncs.getInstance().GetResDrawable("jy_sl_popup"));
			mEditAWtSl.SetErrorBackground(tdxAppFuncs.getInstance().GetResDrawable("jy_sl_popup"));
			mEditAWtSl.SetFocusShowErrorFlag(true);
		}
		mEditAWtSl.setGravity(Gravity.CENTER);
		mEditAWtSl.setId(11);
		mEditAWtSl.setHighlightColor(Color.rgb(100,100,100));
		mEditAWtSl.GetLayoutView().setBackgroundColor(bbackcolor);
		if(mbIsBuy == 0) {
			mEditAWtSl.ResetUpPic("btn_spin_up_buy","btn_spin_up_buy_p");
			mEditAWtSl.ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");
			mEditAWtSl.ResetEditPic("adjusteditbox_buy", "adjusteditbox_buy");
		}
		else{
			mEditAWtSl.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
			mEditAWtSl.ResetDownPic("btn_spin_down_sell", "btn_spin_down_sell_p");
			mEditAWtSl.ResetEditPic("adjusteditbox_sell", "adjusteditbox_sell");
		}
		// A quantity passed from a web page is used only if it parses to 1 or more; "0" or text is
		// ignored.
		if(!TextUtils.isEmpty(mWebToNum) && tdxTransfersDataTypeUtil.GetParseFloat(mWebToNum) >= 1) {
			mEditAWtSl.setText(mWebToNum);
		}
		colLayout.addView(mEditAWtSl.GetLayoutView(), layoutParams);

		tdxButton mbutton_blxl = new tdxButton(context);
		mbutton_blxl.SetResName("btn_commbox", "btn_commbox");
		mbutton_blxl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		RelativeLayout shwtslLayout = new RelativeLayout(context);

		int btnwidth = (int)(60*tdxAppFuncs.getInstance().GetHRate());
		int editnewwidth = (int)(tdxAppFuncs.getInstance().GetWidth()-tdxAppFuncs.getInstance().GetHRate()*90)/2;
		RelativeLayout.LayoutParams layoutParamsshwtslLayout = new RelativeLayout.LayoutParams(editnewwidth, nHeight);
		RelativeLayout.LayoutParams layoutParamsbutton = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()-editnewwidth-btnwidth-tdxAppFuncs.getInstance().GetMarginLeft()*2, nHeight);

		layoutParamsbutton = new RelativeLayout.LayoutParams(btnwidth, nHeight);
		shwtslLayout.addView(mbutton_blxl,layoutParamsbutton);
		shwtslLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("editbox_shwtsl"));

		LinearLayout.LayoutParams layoutParamsOkBTN = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, nHeight);
		layoutParamsOkBTN.setMargins(nLLEditTMarginLR, 0, nLLEditTMarginLR, 0);

		// The OK button checks, in order: a code is present, no order is pending (mbLockJy), the
		// instrument type is allowed, the code is not a listed new issue, and for mGzbz 3 the day
		// count is confirmed; only then does ClickEnter build the confirmation dialog.
		mBtnOkBig = new tdxButton(mContext);
		mBtnOkBig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (mstrZqdm == null || mstrZqdm.isEmpty()) {
					tdxMessageBox("请挑选股票后再进行交易操作.");
				} else {
					if (mbLockJy == false) {
						// Refuses any instrument whose market info has a unit string and mGzbz of
						// 0 or more while AGWT is 0; instruments with mGzbz -1 pass.
						if ( mScInfo2 != null && mScInfo2.mstrJldw != null && mScInfo2.mGzbz >= 0 && (mIsOnlyAgjy == 0 )) {
							tdxMessageBox("不支持该品种的委托");
							return;
						} else if( mHostType == 0 && mbIsBuy == 0 && mQueryIPO == 1 && mIpoGgList != null && mScInfo2 != null ){
							String szZqdm = mEditGpdm.getText().toString().trim();
							boolean bIsNewGg = false;
							for( int i=0; i < mIpoGgList.size(); i++ ){
								V4IpoGgInfo temp = mIpoGgList.get( i );
								if( temp != null && temp.szZqdm.equals(szZqdm) && mScInfo2.mZhlb == temp.szZhlb ){
									bIsNewGg = true;
									break;
								}
							}
							if( bIsNewGg == true ){
								tdxMessageBox("新股请通过 '新股申购' 菜单进行操作");
								return;
							}
						}
						// For mGzbz 3, a positive day count from the "cdrxxcx_1386" or "zqxx_1124"
						// reply first opens dialog 17; confirming it reaches ClickEnter(true,
						// true) through onNotify button 17.
						if( mHostType == 0 && mScInfo2.mGzbz == 3 ){ //国债
							if( tdxTransfersDataTypeUtil.GetParseInt(mszGzzktsToast) > 0 ){
								// 弹窗
								tdxMessageBox(17,"提示","实际占款天数为:" + mszGzzktsToast + "天,请按照实际年化利率报价.","确定","取消");
							}else{
								ClickEnter(true, true);
							}
						}else {
							ClickEnter(true, true);
						}
					}
					else{
						// Shown while an earlier order is still unanswered; mbLockJy clears on
						// "FLAG_RECEWT" or button 8194 with choice 2.
						ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
					}
				}
			}
		});
		mBtnOkBig.setTextColor(Color.WHITE);
		mBtnOkBig.SetFakeBoldText(true);
		mBtnOkBig.setTextSize((float) (0.8 * tdxAppFuncs.getInstance().GetNormalSize()));
		if (mbIsBuy == 1) {
			mBtnOkBig.SetResName("textbutton_p", "textbutton_p");
		} else {
			mBtnOkBig.SetResName("textbutton", "textbutton");
		}

		//可用资金布局
		LinearLayout.LayoutParams layoutParamsKY = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() * 2 / 3 / 2, LinearLayout.LayoutParams.FILL_PARENT);
		// Each of the two cells (funds and maximum quantity) is one third of the screen width: 2/3
		// of the width, halved.
		layoutParamsT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		LinearLayout.LayoutParams layoutParamsT50 = new LinearLayout.LayoutParams((int) (40 * tdxAppFuncs.getInstance().GetHRate()), LinearLayout.LayoutParams.FILL_PARENT);
		//可用
		mLabelKy = new tdxZdyTextView(context);
		mLabelKy.setTextColor(textcolor);
		mLabelKy.setText("可用");
		mLabelKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
		mLabelKy.setLayoutParams(layoutParamsT50);
		mLabelKy.setPadding(0, 0, 0, 0);
		mTxtKy = new tdxZdyTextView(context);
		mTxtKy.setLayoutParams(layoutParamsT);
		mTxtKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
		mTxtKy.setTextColor(Color.rgb(64, 118, 184));
		mTxtKy.setPadding(0, 0, 0, 0);
		LinearLayout layoutT6 = new LinearLayout(context);
		layoutT6.setLayoutParams(layoutParamsKY);
		layoutT6.addView(mLabelKy);
		layoutT6.addView(mTxtKy);
		//最大可买数量
		mLabelKm = new tdxZdyTextView(context);
		mLabelKm.setTextColor(textcolor);
		mLabelKm.setText("可买");
		mLabelKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
		mLabelKm.setLayoutParams(layoutParamsT50);
		mLabelKm.setPadding(0, 0, 0, 0);
		mTxtKm = new tdxZdyTextView(context);
		mTxtKm.setLayoutParams(layoutParamsT);
		mTxtKm.setTextColor(Color.rgb(64, 118, 184));
		mTxtKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
		mTxtKm.setPadding(0, 0, 0, 0);
		mTxtKm.SetCommboxFlag(true);
		// Tapping the maximum copies mKmsl into the quantity edit as is, including the "0" or
		// empty string left by the queries.
		mTxtKm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mEditAWtSl != null) {
					mEditAWtSl.setText(mKmsl);
				}
			}
		});
		LinearLayout layoutT7 = new LinearLayout(context);
		layoutT7.setLayoutParams(layoutParamsKY);
		layoutT7.addView(mLabelKm);
		layoutT7.addView(mTxtKm);

		LinearLayout.LayoutParams layoutParamsTx = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				nHeight / 2);
		layoutParamsTx.setMargins(0, 0, 0, (int) (0.4 * JD_MARGIN_B));

		LinearLayout layoutTx = new LinearLayout(context);
		layoutTx.setOrientation(0);
		layoutTx.setLayoutParams(layoutParamsTx);
		layoutTx.addView(layoutT7);
		// Funds show on buy screens unless the flag is TM_RZMR or TM_ZXRZMR with XYWTKYZJ
		// non-zero, and on sell screens only for TM_RQMC with RQMCKYSHOW 1.
		if (mbIsBuy == 0) {
			if (!mQzQrFlag.equals("TM_RZMR") && !mQzQrFlag.equals("TM_ZXRZMR")) {
				layoutTx.addView(layoutT6);
			} else if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "XYWTKYZJ", 0) == 0) {
				layoutTx.addView(layoutT6);
			}
		} else {
			if ((mRqmcKyShow == 1) && mQzQrFlag.equals("TM_RQMC")) {
				layoutTx.addView(layoutT6);
			}
		}

		//可用资金布局结束
		colLayout.addView(layoutTx);
		// Credit mode loads the margin entry for mInitFunNo and overwrites mbRzrqFlag with its
		// mstrRzrqNo, so the entry decides the flag; ResetJyData then recomputes mTdxMmbz.
		if(mHostType == 1){
			if( mbIsBuy == 0){
				mWtTdxRzrq = mJyWtViewCtroller.GetCurBuyTdxRzrq(mInitFunNo); //获取当前买入融资融券标志
				mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;
			}else{
				mWtTdxRzrq = mJyWtViewCtroller.GetCurSellTdxRzrq(mInitFunNo); //获取当前卖出融资融券标志
				mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;
			}
			ResetJyData();
		}
		// The discount row exists only when XYJYZKQ is 1 and the flag is TM_RQMC or TM_RZMR; it
		// then holds the OK button at weight 1 beside the discount box at weight 2.
		if(mIsXyZkq == 1 && mQzQrFlag != null && (mQzQrFlag.equals("TM_RQMC")|| mQzQrFlag.equals("TM_RZMR"))) {
			LinearLayout zkqPanel = new LinearLayout(context);
			zkqPanel.setOrientation(0);
			zkqPanel.setBackgroundColor(bbackcolor);
			mCommZkq = new tdxZdyTextView(context);
			mCommZkq.setId(4);
			mCommZkq.setTextSize((float)(0.58* tdxAppFuncs.getInstance().GetNormalSize()));
			mCommZkq.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("QuotationsColor"));
			mCommZkq.SetBold(true);

			// The discount box is clickable only when the controller returns a default discount;
			// with none, it shows an empty text and opening the picker is impossible.
			if (mJyWtViewCtroller != null) {
				mCurXyZkqInfo = mJyWtViewCtroller.GetDefaultZkq();
			}
			if (mCurXyZkqInfo != null) {
				mCommZkq.setText(mCurXyZkqInfo.mstZkqParam);
			} else {
				mCommZkq.setText("");
			}

			if (mbIsBuy == 0) {
				mCommZkq.SetCommBoxBkg("jy_zkq_rzmr", "jy_zkq_rzmr");
			} else {
				mCommZkq.SetCommBoxBkg("jy_zkq_rqmc", "jy_zkq_rqmc");
			}
			if (mCurXyZkqInfo != null) {
				mCommZkq.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mJyWtViewCtroller != null) {
							mJyWtViewCtroller.onViewClick(v);
						}
					}
				});
			}
			mCommZkq.setTextAlign(4352);
			mCommZkq.SetPadding(0, 0, 0, 0);

			LinearLayout.LayoutParams layoutParamsZkq = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					nHeight);
			layoutParamsZkq.weight = 2;
			layoutParamsZkq.setMargins(0, 0, (int) (2 * tdxAppFuncs.getInstance().GetHRate()), 0);
			zkqPanel.addView(mCommZkq, layoutParamsZkq);
			LinearLayout.LayoutParams layoutParamsZkqBtn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					nHeight);
			layoutParamsZkqBtn.weight = 1;
			layoutParamsZkqBtn.setMargins((int) (2 * tdxAppFuncs.getInstance().GetHRate()), 0, 0, 0);
			zkqPanel.addView(mBtnOkBig, layoutParamsZkqBtn);
			colLayout.addView(zkqPanel, layoutParams);
		} else{
			colLayout.addView(mBtnOkBig, layoutParamsOkBTN);
		}

		// The left column takes two thirds of the width and the order-book panel from InitXxpkView
		// fills the rest of the top half.
		LinearLayout.LayoutParams layoutParamstop = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()*2/3, LinearLayout.LayoutParams.FILL_PARENT);
		layoutParamstop.setMargins(JD_MARGIN_L, JD_MARGIN_T, JD_MARGIN_R, 0);
		colLayout.setLayoutParams(layoutParamstop);

		LinearLayout bodyLayout = new LinearLayout(context);
		bodyLayout.setOrientation(1);
		LinearLayout.LayoutParams layoutParamsbody = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		bodyLayout.setLayoutParams(layoutParamsbody);

		LinearLayout topLayout = new LinearLayout(context);
		topLayout.setOrientation(0);
		LinearLayout.LayoutParams layoutParamsTop = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)halfHeight);
		topLayout.setLayoutParams(layoutParamsTop);
		topLayout.addView(colLayout);

		layoutParamsTop = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		layoutParamsTop.rightMargin = (int) (tdxAppFuncs.getInstance().GetHRate()*10);
		topLayout.addView(InitXxpkView(), layoutParamsTop);
		bodyLayout.addView(topLayout);

		RelativeLayout guideView = new RelativeLayout(context);
		guideView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));


		// setFuncAndName must run before InitGuideView, which builds its guide from the same
		// mQzQrFlag.
		setFuncAndName(mbIsBuy, mInitFunNo, mQzQrFlag);
		View objGuideView = null;
		objGuideView = InitGuideView(mQzQrFlag);

		if(objGuideView != null) {
			guideView.addView(objGuideView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		}

		bodyLayout.addView(guideView);

		// The base container is emptied and refilled with the new body, and mLayoutBottom is
		// detached from it.
		mControlView.removeAllViews();
		mControlView.addView(bodyLayout);
		mControlView.removeView(mLayoutBottom);
		// The relabelling and reset run after all widgets exist, so this time ResetJyData also
		// writes the price edit and quote-mode text.
		mKcbcpFlag = false;
		InitCtrlInfo();
		ResetJyData();
		mLayout = mControlView;
		if(mJyWtViewCtroller != null && mstrZqdm != null && mstrZqdm.length() > 0){
			mJyWtViewCtroller.ReqGghq178(mstrZqdm);
		}
		return mControlView;

	}

    @Override
    public int onNotify(int MsgID,final tdxParam tdxparam,long l){
        // Dispatches app-wide messages; cases that break fall through to super.onNotify at the
        // end, while cases that return 0 skip it.
        switch (MsgID) {
            // Dialog button results: parameter 0 is the dialog type used as button id, parameter 1
            // is the choice (1 or 2); Integer.valueOf throws if either is not numeric.
            case 1342177283: {                    //快速交易按钮事件
                if(tdxparam!=null) {
                    int nButId = Integer.valueOf(tdxparam.getParamByNo(0));
                    int nMsg = Integer.valueOf(tdxparam.getParamByNo(1));
                    if (nMsg == 1) {
                        switch (nButId) {
                            case 8194:
                                // Type 8194 with choice 1 sends the order; with choice 2 it only
                                // releases mbLockJy so another order can be entered.
                                OnWtjy();
                                break;
                            case 13:
                                // Confirming risk dialog 13 rebuilds the confirmation without risk
                                // checks (isShowTs false), so the same prompt cannot reappear.
                                ClickEnter(true, false);
                                break;
                            case 14:
                                // Confirming quick dialog 14 calls back with bConfirm false, which
                                // skips the risk block in onQuickWtjyOK.
                                onQuickWtjyOK(false);
                                break;
                            // Choosing the query button of dialog 16 opens the day-order page for
                            // the current host type; the form is cleared only when mWtjyCleanData
                            // is 1.
                            case 16: {
                                Bundle bundle = new Bundle();
                                String url;
                                url = mWtjyBtnOkPTDrWtHtml;
                                if (mHostType == 1) {
                                    url = mWtjyBtnOkXYDrWtHtml;
                                }
                                bundle.putString("webpage", url);
                                bundle.putString("name", "委托查询");
                                Message message = new Message();
                                message.what = 1342177281;
                                message.arg1 = UIViewDef.UIVIEW_VIEW_JYWEBVIEW;
                                message.arg2 = 2;
                                message.setData(bundle);
                                mHandler.sendMessage(message);
                                if(mWtjyCleanData ==1){
                                    CleanViewData();
                                }
                                break;
                            }
                            case 17:
                                ClickEnter(true, true);
                                break;
                            case 18: {
                                tdxItemInfo tdx = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("Trade.HLT");
                                if (tdx != null) {
                                    tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(tdx, null);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }else if(nMsg == 2){
                        switch (nButId) {
                            case 12: {
                                // Choice 2 of dialog 12 opens the signing page passed both to
                                // SetWebPage and in the bundle.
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
                            // Choice 2 of dialog 15 closes the quick strip (quick mode only) and
                            // clears the form in both modes.
                            case 15:
                                if(mQuickJwFlag) {
                                    if (mtdxQuickExitListener != null) {
                                        mtdxQuickExitListener.onQuickExit();
                                    }
                                    if (mOemListener != null) {
                                        tdxCallBackMsg callBackMsg = new tdxCallBackMsg("QuickWtClose");
                                        mOemListener.onOemNotify(callBackMsg.GetMsgObj());
                                    }
                                }
                                CleanViewData();
                                break;
                            // The other button of dialog 16 clears the form only when
                            // GPWTCLEANDATA is 1 and mWtjyBtnOk is 1.
                            case 16:
                                if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "GPWTCLEANDATA", 0) == 1
                                        && mWtjyBtnOk == 1) {
                                    CleanViewData();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            }
            // A price tapped in the info panel fills the price edit only when it is at least 0.01
            // and tagged "GGINFO_ZDPRICE". Outside the star board only quote mode 0 accepts it. On
            // the star board modes 0 and 10 accept it, and other modes accept it only when mParam
            // contains "1".
            case 1342177401: {                    //个股信息点击价格
                final String price = tdxparam.getParamByNo(0);
                final String type = tdxparam.getParamByNo(1);
                if (mEditWtJg != null && tdxTransfersDataTypeUtil.GetParseFloat(price) >= 0.01f
                        && type.equals("GGINFO_ZDPRICE")) {
                    if (!mKcbcpFlag) {
                        if (mWtTdxBjfs.mBjfsNo == 0) {
                            mEditWtJg.setText(price);
                        }
                        break;
                    }
                    if (mWtTdxBjfs.mBjfsNo != 0 && mWtTdxBjfs.mBjfsNo != 10) {
                        if (mCurQueryHqGpdmInfo != null && !TextUtils.isEmpty(mCurQueryHqGpdmInfo.mParam)
                                && mCurQueryHqGpdmInfo.mParam.contains("1")) {
                            mEditWtJg.setText(price);
                        }
                        break;
                    }
                    mEditWtJg.setText(price);
                }
                break;
            }
            case 1342177404:                      //个股信息返回
                if (mJyWtViewClickListener != null) {
                    mJyWtViewClickListener.onClickGGInfoBack();
                }
                break;
            case 1342177412:                      //快速交易界面关闭
                if(mQuickJwFlag) {
                    if (mtdxQuickExitListener != null) {
                        mtdxQuickExitListener.onQuickExit();
                    }
                    if (mOemListener != null) {
                        tdxCallBackMsg callBackMsg = new tdxCallBackMsg("QuickWtClose");
                        mOemListener.onOemNotify(callBackMsg.GetMsgObj());
                    }
                }
                break;
            // Sent after an edit's text changes: parameter 0 is the view id (10 price, 11
            // quantity), parameter 1 the new text. It is ignored for broker 111 and answered with
            // 0 when no code is set.
            case 1342177419: {                    //个股信息刷新后更新委托数量
                if (mQsid == 111 || tdxparam == null || mJyWtViewCtroller == null)
                    break;
                if (mstrZqdm == null || mstrZqdm.length() <= 0)
                    return 0;
                final String zqdm = tdxparam.getParamByNo(0);
                final String msg = tdxparam.getParamByNo(1);
                if(zqdm ==null || msg == null || zqdm.length() ==0){
                    return 0;
                }
                // The amount bubble updates in the full layout, and in quick mode only when quick
                // popups are on.
                if (!mQuickJwFlag||mSdjyPopFlag == 1) {
                    changeWtslPopupWindow(zqdm, msg);
                }
                if (msg.length() == 0) return 0;
                // Past this point, sell screens continue only for TM_RQMC and TM_ZXRQMC, whose
                // available quantity depends on the price.
                if (mbIsBuy != 0 && !mQzQrFlag.equals("TM_RQMC") && !mQzQrFlag.equals("TM_ZXRQMC")) {
                    break;
                }
                if(msg.length() ==0){
                    return 0;
                }
                int id = -1;
                float fMsg = 0.0f;
                // On a parse failure id stays -1, so neither the price branch nor the quantity
                // branch below runs.
                try {
                    id = Integer.valueOf(zqdm);
                    float fKyzj = tdxTransfersDataTypeUtil.GetParseFloat(mszKyzj);
                    fMsg = tdxTransfersDataTypeUtil.GetParseFloat(msg);
                } catch (Exception e) {
                    // 解析失败时保持默认值
                }
                // A new price re-queries the quantity. Star-board buys use ReqZqxx1386, other
                // star-board sides stop here, TM_RQMC and TM_ZXRQMC pass an empty funds value, and
                // everything else passes mszKyzj. A price of 0.0001 or less sends nothing.
                if (id == 10 && !mszCxjg110.equals(msg)) {
                    if (mKcbcpFlag) {
                        if (mbIsBuy != 0) {
                            break;
                        }
                        if (mstrZqdm != null && mstrZqdm.length() > 0 && fMsg > 0.0001f) {
                            String szJyKey = "";
                            if (mQuickJwFlag) {
                                szJyKey = getPageIdParam();
                            }
                            mJyWtViewCtroller.ReqZqxx1386(mstrZqdm, mWtTdxBjfs.mBjfsNo, mTdxMmbz, msg, null,1, szJyKey);
                        }
                    } else {
                        if (mQzQrFlag.equals("TM_RQMC") || mQzQrFlag.equals("TM_ZXRQMC")) {
                            if (mstrZqdm != null && mstrZqdm.length() > 0 && fMsg > 0.0001f) {
                                mJyWtViewCtroller.ReqJskms110(mstrZqdm, "", msg, mTdxMmbz);
                            }
                        } else if (mstrZqdm != null && mstrZqdm.length() > 0 && fMsg > 0.0001f) {
                            mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, msg, mTdxMmbz);
                        }
                    }
                } else if (id == 11 && fMsg  >= 2147483648f) {
                    // 2147483648 is 2^31, one past the largest int, so larger quantities are
                    // cleared.
                    ToastTs("委托数量太大");
                    mEditAWtSl.setText("");
                }
                break;
            }
            // Parameter 0 must be a 6-character code; parameter 1 is parsed with Integer.parseInt
            // and throws if it is not numeric. A new code also resets the quote mode to the
            // default before requesting quotes.
            case 1342177429: {                    //传入证券代码
                String strCode = tdxparam.getParamByNo(0);
                int nSetCode = Integer.parseInt(tdxparam.getParamByNo(1));
                if(strCode!=null&&strCode.length()!=6){
                    ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("业务类型错误(此业务不包括港股通)"));
                    return 0;
                }
                mstrZqdm = strCode;
                mSetCode = nSetCode;
                if(mJyWtViewCtroller != null&&mstrZqdm!=null&&mstrZqdm.length()>0){
                    mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
                    mJyWtViewCtroller.ReqGghq178(mstrZqdm);
                }
                InitCtrlInfo();
                ResetJyData();
                break;
            }
            // Fills the whole available amount. Star-board buys below 200 become 0. Example: mKmsl
            // "150" gives "0", "1234" gives "1234"; an unparsable value leaves the edit unchanged.
            case 1342177433: {                    //全部可买卖数量
                String strKmsl = (mKmsl != null && mKmsl.length() > 0) ? mKmsl : "0";
                try {
                    double dKmsl = Double.valueOf(strKmsl);
                    if (mEditAWtSl != null) {
                        double dWtsl = (mKcbcpFlag && mbIsBuy == 0 && dKmsl < 200.0) ? 0.0 : dKmsl;
                        mEditAWtSl.setText("" + (int) dWtsl);
                    }
                } catch (Exception e) {
                    // 数量无效时不处理
                }
                break;
            }
            // Half of the available amount in whole steps. Star board: step mMsmrgs (at least 1),
            // then 0 if below 200; with 1000 and step 1 this gives 500. Otherwise steps of
            // mScInfo2.mXsdw: 1050 with 100 gives 10/2 = 5, so "500".
            case 1342177434: {                    //1/2可买卖数量
                String strKmsl = (mKmsl != null && mKmsl.length() > 0) ? mKmsl : "0";
                double dKmsl = 0.0;
                try {
                    dKmsl = Double.valueOf(strKmsl);
                } catch (Exception e) {
                    // 数量无效时按0处理
                }
                if (mEditAWtSl != null) {
                    if (mKcbcpFlag) {
                        if (mCurQueryHqGpdmInfo != null) {
                            int nMsmrgs = tdxTransfersDataTypeUtil.GetParseInt(mCurQueryHqGpdmInfo.mMsmrgs);
                            if (nMsmrgs <= 0) {
                                nMsmrgs = 1;
                            }
                            int nCount = (int) (dKmsl / nMsmrgs) / 2;
                            int nWtsl = nMsmrgs * (nCount < 1 && nCount > 0 ? 1 : nCount);
                            if (nWtsl < 200) {
                                nWtsl = 0;
                            }
                            mEditAWtSl.setText("" + nWtsl);
                        }
                        break;
                    }
                    double dXsdw = mScInfo2.mXsdw;
                    int nCount = (int) (dKmsl / dXsdw) / 2;
                    int nUnits = nCount < 1 && nCount > 0 ? 1 : nCount;
                    mEditAWtSl.setText("" + nUnits * mScInfo2.mXsdw);
                }
                break;
            }
            // A third in the same units. Example: 1050 with mXsdw 100 gives 10 steps, 10/3 = 3, so
            // "300"; on the star board 900 with step 1 gives 300, and 500 gives 166, below 200, so
            // "0".
            case 1342177435: {                    //1/3可买卖数量
                String strKmsl = (mKmsl != null && mKmsl.length() > 0) ? mKmsl : "0";
                double dKmsl = 0.0;
                try {
                    dKmsl = Double.valueOf(strKmsl);
                } catch (Exception e) {
                    // 数量无效时按0处理
                }
                if (mEditAWtSl != null) {
                    if (mKcbcpFlag) {
                        if (mCurQueryHqGpdmInfo != null) {
                            int nMsmrgs = tdxTransfersDataTypeUtil.GetParseInt(mCurQueryHqGpdmInfo.mMsmrgs);
                            if (nMsmrgs <= 0) {
                                nMsmrgs = 1;
                            }
                            int nCount = (int) (dKmsl / nMsmrgs) / 3;
                            int nWtsl = nMsmrgs * (nCount < 1 && nCount > 0 ? 1 : nCount);
                            if (nWtsl < 200) {
                                nWtsl = 0;
                            }
                            mEditAWtSl.setText("" + nWtsl);
                        }
                        break;
                    }
                    double dXsdw = mScInfo2.mXsdw;
                    int nCount = (int) (dKmsl / dXsdw) / 3;
                    int nUnits = nCount < 1 && nCount > 0 ? 1 : nCount;
                    mEditAWtSl.setText("" + nUnits * mScInfo2.mXsdw);
                }
                break;
            }
            // A quarter in the same units. Example: 1050 with mXsdw 100 gives 10 steps, 10/4 = 2,
            // so "200".
            case 1342177436: {                    //1/4可买卖数量
                String strKmsl = (mKmsl != null && mKmsl.length() > 0) ? mKmsl : "0";
                double dKmsl = 0.0;
                try {
                    dKmsl = Double.valueOf(strKmsl);
                } catch (Exception e) {
                    // 数量无效时按0处理
                }
                if (mEditAWtSl != null) {
                    if (mKcbcpFlag) {
                        if (mCurQueryHqGpdmInfo != null) {
                            int nMsmrgs = tdxTransfersDataTypeUtil.GetParseInt(mCurQueryHqGpdmInfo.mMsmrgs);
                            if (nMsmrgs <= 0) {
                                nMsmrgs = 1;
                            }
                            int nCount = (int) (dKmsl / nMsmrgs) / 4;
                            int nWtsl = nMsmrgs * (nCount < 1 && nCount > 0 ? 1 : nCount);
                            if (nWtsl < 200) {
                                nWtsl = 0;
                            }
                            mEditAWtSl.setText("" + nWtsl);
                        }
                        break;
                    }
                    double dXsdw = mScInfo2.mXsdw;
                    int nCount = (int) (dKmsl / dXsdw) / 4;
                    int nUnits = nCount < 1 && nCount > 0 ? 1 : nCount;
                    mEditAWtSl.setText("" + nUnits * mScInfo2.mXsdw);
                }
                break;
            }
            case 1342177458: {                    //委托数量弹窗
                // Ignored in quick mode without popups or without parameters; a missing code or
                // empty parameters return 0 without calling super.
                if (mQuickJwFlag && mSdjyPopFlag != 1 || tdxparam == null) {
                    break;
                }
                if (mstrZqdm != null && mstrZqdm.length() > 0) {
                    final String zqdm = tdxparam.getParamByNo(0);
                    final String msg = tdxparam.getParamByNo(1);
                    if (zqdm != null && msg != null && zqdm.length() != 0) {
                        changeWtslPopupWindow(zqdm, msg);
                        break;
                    }
                }
                return 0;
            }
            case 1342177459:                      //关闭对话框
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                break;
            // Star-board quantity floor: the row's mZxjygs when positive, otherwise 200. Type 2
            // raises a smaller quantity to the floor, type 1 sets it to "0". Example: floor 200,
            // entered "150" with type 2 gives "200".
            case 1342177473: {                    //科创板委托数量校验
                if (tdxparam != null) {
                    final String strId = tdxparam.getParamByNo(0);
                    final String strSl = tdxparam.getParamByNo(1);
                    final String strType = tdxparam.getParamByNo(2);
                    int id;
                    float fWtsl;
                    int nType;
                    try {
                        id = Integer.valueOf(strId);
                        fWtsl = tdxTransfersDataTypeUtil.GetParseFloat(strSl);
                        nType = tdxTransfersDataTypeUtil.GetParseInt(strType);
                    } catch (Exception e) {
                        break;
                    }
                    if (id == 11 && !TextUtils.isEmpty(mstrZqdm) && mKcbcpFlag) {
                        if (mCurQueryHqGpdmInfo != null && mCurQueryHqGpdmInfo.mZxjygs > 0) {
                            if (fWtsl < mCurQueryHqGpdmInfo.mZxjygs && nType == 2) {
                                mEditAWtSl.setText("" + mCurQueryHqGpdmInfo.mZxjygs);
                            } else if (fWtsl < mCurQueryHqGpdmInfo.mZxjygs && nType == 1) {
                                mEditAWtSl.setText("0");
                            }
                            break;
                        }
                        if (fWtsl < 200.0f && nType == 2) {
                            mEditAWtSl.setText("200");
                        } else if (fWtsl < 200.0f && nType == 1) {
                            mEditAWtSl.setText("0");
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
        // Every case that breaks (rather than returning 0) lets the superclass handle the same
        // message too.
        return super.onNotify(MsgID,tdxparam,l);
    }



	//改变委托数量的提示信息
	private void changeWtslPopupWindow(String stype, String strJg)
	{
		// Shows price times quantity above the quantity edit, only when the popup is enabled and
		// mScInfo2.mGzbz is negative (ordinary stock); bond-type instruments get no bubble.
		if (mWtslPopupWindow > 0 )
		{
			if(mScInfo2!=null && mScInfo2.mGzbz < 0)
			{
				int nType = tdxTransfersDataTypeUtil.GetParseInt(stype);
				double value = tdxTransfersDataTypeUtil.GetParseDouble(strJg);

				// Type 11 is a quantity change, multiplied by the price edit; type 10 is a price
				// change, multiplied by the quantity edit. Example: type 11 with "500" and price
				// "10.5" shows TransfersNumberFormat(5250.0).
				if (nType == 11||nType == 10)
				{
					if (strJg == null || strJg.isEmpty() || value <= 0.0)
					{
						if(mEditAWtSl!=null)
							mEditAWtSl.SetErrorEditText(null, -1);
						return;
					}

					double dzslValue = 0.0;
					if(nType ==11){
						String strValue = mEditWtJg.getText().toString();
						dzslValue = tdxTransfersDataTypeUtil.GetParseDouble(strValue);
					}
					else if(nType == 10){
						String strValue = mEditAWtSl.getText().toString();
						dzslValue = tdxTransfersDataTypeUtil.GetParseDouble(strValue);
					}

					String strValue = TransfersNumberFormat(value*dzslValue);

					if(strValue == null || strValue.isEmpty()
					|| tdxTransfersDataTypeUtil.GetParseDouble(strValue) <= 0.0)
					{
						mEditAWtSl.SetErrorEditText(null, -1);
					}
					else
					{
						// Removing an earlier message 4 first means an older timer cannot hide the
						// new bubble early; with mYgjPopShowTime 0 the bubble stays until the next
						// clear.
						mEditAWtSl.SetErrorEditText(strValue, -1);
						//开始定时窗消失
						if (mQueryHqGpdmHandler != null && mYgjPopShowTime != 0)
						{
							mQueryHqGpdmHandler.removeMessages(4);
							mQueryHqGpdmHandler.sendEmptyMessageDelayed(4, mYgjPopShowTime);
						}
					}
				}
			}
		}
	}

	@Override
	protected void ProcessKeyBoardEnter(int nKey)
	{
		// In the full layout the enter key acts like the OK button; in quick mode it checks both
		// fields and opens the quick confirmation dialog instead of ClickEnter's dialog.
		if(!mQuickJwFlag)
		{
			OnKeyInput();
			tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
		}
		else
		{
			//快捷委托确认框
			String strGdxx = mGdInfo != null ? mGdInfo.GetSdjyGdxx() : "";
			// mGdInfo may be null in quick mode (for example when no holder matched in
			// "sccx_102"), in which case the dialog gets an empty holder line.
			String strWtjg = mEditWtJg.getText().toString().trim();
			String strWtsl = mEditAWtSl.getText().toString().trim();
			if(strWtjg.length() == 0)
			{
				ToastTs("请输入委托价格");
				return;
			}
			if(strWtsl.length() == 0)
			{
				ToastTs("请输入委托数量");
				return;
			}
			tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("TxtOkColor");
			int nOkColor;
			String strOkTitle;
			// The title follows the same side, host-type and mbRzrqFlag rules as the keyboard
			// labels set in InitView.
			if(mbIsBuy == 0)
			{
				nOkColor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("Buy");
				strOkTitle = mHostType == 1
						? (mbRzrqFlag ? "确认融资买入" : "确认担保品买入") : "确认买入";
			}
			else
			{
				nOkColor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("Sell");
				strOkTitle = mHostType == 1
						? (mbRzrqFlag ? "确认融券卖出" : "确认担保品卖出") : "确认卖出";
			}
			showQuickJySureDialog(strGdxx, mstrZqmc, strWtjg, mstrZqdm, strWtsl, strOkTitle, nOkColor);
		}
	}

	private void OnKeyInput()
	{
		// Same lock rule as the OK button: while mbLockJy is set the order is refused with a
		// toast.
		if(!mbLockJy)
		{
			ClickEnter(true, true);
		}
		else
		{
			ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
		}
	}

//快捷交易开始

	//快捷委托确认
	@Override
	public void onQuickWtjyOK(boolean bConfirm)
	{
		// Repeats the OK button's checks for quick trading. Every return before OnWtjy skips the
		// super call at the end, so super.onQuickWtjyOK runs only when an order was sent or
		// refused by the lock.
		if(!mbLockJy)  //如果上次委托还未回来,不允许委托,等返回之后再操作
		{
			// Risk prompts apply only to host type 0 buys with TSFXOPEN 1, and only on the first
			// pass: dialog 14's confirmation calls back with bConfirm false.
			if(mTsfxOpen== 1 && mbIsBuy == 0 && mHostType == 0 && bConfirm)
			{
				// With TSTSXXFS 1 the prompt waits until submission: flag 2 asks to sign up when
				// TSFXXYQS is 0, flags 1 and 3 ask for confirmation, other non-zero flags block
				// with the text, and flag 0 only shows pending text 100 ms later without blocking.
				if(mTstsXxfs == 1){
					//弹窗
					if(mCheckRiskFlag == 2 )
					{
						if(tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "TSFXXYQS",0)==0)
						{
							//根据客户配置确定展示(默认展示)
							tdxMessageBox(12,"提示",mstrCheckRisk,"取消", "签约开通");
							return;
						}
					}

					if(mCheckRiskFlag==1|| mCheckRiskFlag==3)
					{
						tdxMessageBox(14,"提示",mstrCheckRisk,"确定", "取消");
						return;
					}
					else if(mCheckRiskFlag!=0)
					{
						//普通提示
						tdxMessageBox(mstrCheckRisk);
						return;
					}
					else if(mCheckRiskFlag==0)
					{
						if(mstrCheckRisk!=null&&mstrCheckRisk.length()>0)
						{
							mQueryHqGpdmHandler.sendEmptyMessageDelayed(2, 100);
						}
					}
				}
				else
				{
					// With TSTSXXFS 0 the prompt was already shown by the "zqxx_1124" reply; only
					// flags 2 and 4 still block here.
					if(mCheckRiskFlag==2||mCheckRiskFlag==4){
						tdxMessageBox(mstrCheckRisk);
						return;
					}
				}
			}
			if(mScInfo2!=null && mScInfo2.mstrJldw != null && mScInfo2.mGzbz >= 0
				&& mIsOnlyAgjy == 0)
			{
				tdxMessageBox("不支持该品种的委托");
				return;
			}
			// Unlike the OK button, this check uses mstrZqdm and does not require host type 0 or
			// the buy side.
			if(mQueryIPO == 1 && mIpoGgList != null && mScInfo2 != null )
			{
				boolean bFind = false;
				String szZqdm = mstrZqdm;
				for(int i = 0; i< mIpoGgList.size(); i++)
				{
					V4IpoGgInfo gg = mIpoGgList.get(i);
					if(gg != null && gg.szZqdm.equals(szZqdm)
						&& mScInfo2.mZhlb == gg.szZhlb)
					{
						bFind = true;
						break;
					}
				}
				if(bFind)
				{
					tdxMessageBox("新股请通过 '新股申购' 菜单进行操作");
					return;
				}
			}

			OnWtjy();
		}
		else
		{
			ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
		}

		super.onQuickWtjyOK(bConfirm);
	}

	@Override
	public void setCurGdInfo(tdxV2JyUserInfo.JyGdInfo CurGdInfo)
	{
		// A null argument keeps the previous holder in mGdInfo but is still passed to the
		// superclass.
		if(CurGdInfo != null)
		{
			mGdInfo = CurGdInfo;
		}
		super.setCurGdInfo(CurGdInfo);
	}

	//快捷交易结束
	@Override
	protected void SetFromXxpkPrice(String strPrice)
	{
		// Order-book prices fill the price edit under the same rules as notify 1342177401. With
		// WTJGANIMATION 1 the edit also plays the scale animation, but only outside the star
		// board.
		if(!mKcbcpFlag)
		{//非科创板
			if(mEditWtJg!=null && mWtTdxBjfs.mBjfsNo == 0)
			{
				if(strPrice != null && strPrice.length() > 0)
				{
					if(tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "WTJGANIMATION", 0) == 1)
					{
						SetPriceAnimation();
					}
					mEditWtJg.setText(strPrice);
				}
			}
		}
		else
		{//科创板
			if(mEditWtJg!=null)
			{
				if(mWtTdxBjfs.mBjfsNo == 0||mWtTdxBjfs.mBjfsNo == 10)
				{
					if(strPrice != null && strPrice.length() > 0)
					{
						mEditWtJg.setText(strPrice);
					}
				}
				else
				{
					if(mCurQueryHqGpdmInfo!=null&&!TextUtils.isEmpty(mCurQueryHqGpdmInfo.mParam)&&mCurQueryHqGpdmInfo.mParam.contains("1"))
					{
						if(strPrice != null && strPrice.length() > 0)
						{
							mEditWtJg.setText(strPrice);
						}
					}
				}
			}
		}

		super.SetFromXxpkPrice(strPrice);
	}
	@Override
	protected void SetCodeInfo(String strCode,int nSetCode, int mZhlb)
	{
		// The star-board flag is cleared before the new code is loaded; the buy side also drops
		// any preset holder, so holder preselection only survives on sell screens.
		mKcbcpFlag = false;
		if(mbIsBuy == 0)
		{
			mCurDMGdInfo = "";
		}
		// Market 0 forces the collateral path, market 1 the margin path, and any other value keeps
		// the current mbRzrqFlag.
		if(nSetCode == 0)
			SetWtCodeInfo(strCode,false, mZhlb);
		else if(nSetCode == 1)
			SetWtCodeInfo(strCode,true, mZhlb);
		else
			SetWtCodeInfo(strCode,mbRzrqFlag, mZhlb);

		super.SetCodeInfo(strCode,nSetCode,mZhlb);
	}

	// 设置委托代码信息
	private void SetWtCodeInfo(String strCode, boolean bRzRq, int m_zhlb)
	{
		// Clears the form, picks the margin entry for credit mode, stores the code and requests
		// quotes; with a null code only the relabelling and reset at the end run.
		if(strCode != null)
		{
			//清理界面相关信息
			CleanViewData();

			// The argument only chooses function 0 or 1; the flag that stays is the chosen entry's
			// mstrRzrqNo.
			if(mHostType == 1)
			{
				mbRzrqFlag = bRzRq;
				if(mbRzrqFlag)
				{
					if(mbIsBuy == 0)
					{
						mWtTdxRzrq = mJyWtViewCtroller.GetCurBuyTdxRzrq(0);
						mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;
					}
					else
					{
						mWtTdxRzrq = mJyWtViewCtroller.GetCurSellTdxRzrq(0);
						mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;
					}
				}
				else
				{
					if(mbIsBuy == 0)
					{
						mWtTdxRzrq = mJyWtViewCtroller.GetCurBuyTdxRzrq(1);
						mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;
					}
					else
					{
						mWtTdxRzrq = mJyWtViewCtroller.GetCurSellTdxRzrq(1);
						mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;
					}
				}
			}

			mstrZqdm = strCode;

			if(mEditGpdm!=null)
				mEditGpdm.setText(mstrZqdm);

			if(mJyWtViewCtroller!=null)
			{
				// The quote mode returns to the default for every new code, and the third argument
				// is kept in mSetCode until the "scinfo_178" reply replaces it with the row's
				// market.
				mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
				mSetCode = m_zhlb;
				// 股票详情请求
				mJyWtViewCtroller.ReqGghq178(mstrZqdm);
			}
		}

		// These run after CleanViewData, so the new labels and mTdxMmbz reflect the new code and
		// quote mode.
		InitCtrlInfo();
		ResetJyData();
	}

	// 初始化科创板报价方式
	public void initKcbBjfs(V2JyWtBaseView2.QueryHqGpdmInfo InfoData)
	{

		// Feeds the row's order modes and descriptions into the quote-mode manager, then makes the
		// controller use that list; called from "sccx_102" for star-board codes.
		if (InfoData == null)
			return;

		//1.初始化报价方式
		tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().setJyAbBjfs(InfoData.mWtfs, InfoData.mWtfssm);
		//2.设置科创板报价方式列表
		mJyWtViewCtroller.SetListCurKcbBjfs();
	}


	// 修改控件显示字样
	public void InitCtrlInfo() {
		// Sets hints and the OK button text for the side. In credit mode without a custom title
		// the button shows mWtTdxRzrq.mstrRzrqName, so mWtTdxRzrq must already be loaded when
		// mHostType is 1.
		if (mbIsBuy == 0) {
			if (mEditWtJg != null) {
				mEditWtJg.setHint("买入价");
			}
			// 设置数量
			if (mEditAWtSl != null) {
				mEditAWtSl.setHint("买入量");
			}
			// A non-empty menu title wins over every built-in label when mJyBtnHintTxtFlag is set;
			// the "sccx_102" reply may still overwrite the text for mGzbz 3.
			if (mBtnOkBig != null) {
				//按钮文字处理
				if(mJyBtnHintTxtFlag != 0 && mTdxBaseItemInfo != null && !TextUtils.isEmpty(mTdxBaseItemInfo.mstrTitle)) {
					mBtnOkBig.setText(mTdxBaseItemInfo.mstrTitle);
				}
				else if (mHostType == 0) {
					mBtnOkBig.setText("买入");
				} else if (mHostType == 1) {
					if(mQzQrFlag != null && mQzQrFlag.equals("TM_ZXRZMR")) {
						mBtnOkBig.setText("专项融资买入");
					}
					else {
						mBtnOkBig.setText(mWtTdxRzrq.mstrRzrqName);
					}
				}
			}
			if (mLabelKm != null) {
				mLabelKm.setText("可买");
			}
		}
		else {
			if (mEditWtJg != null) {
				mEditWtJg.setHint("卖出价");
			}
			String count = "卖出量";
			if (mEditAWtSl != null) {
				mEditAWtSl.setHint(count);
			}
			if (mBtnOkBig != null) {
				if(mJyBtnHintTxtFlag != 0 && mTdxBaseItemInfo != null && !TextUtils.isEmpty(mTdxBaseItemInfo.mstrTitle)) {
					mBtnOkBig.setText(mTdxBaseItemInfo.mstrTitle);
				}
				else if (mHostType == 0) {
					mBtnOkBig.setText("卖出");
				} else if (mHostType == 1) {
					if(mQzQrFlag != null && mQzQrFlag.equals("TM_ZXRQMC")){
						mBtnOkBig.setText("专项融券卖出");
					}
					else {
						mBtnOkBig.setText(mWtTdxRzrq.mstrRzrqName);
					}
				}
			}
			if (mLabelKm != null) {
				mLabelKm.setText("可卖");
			}
		}
	}

    @Override
    public void SetWtData(Bundle bDle) {
        // The code comes from "zqdm", or from "ZQCODE" when that is missing or empty; quotes are
        // requested only when the controller already exists, that is after InitView.
        if (bDle != null) {
            //代码参数
            mstrZqdm = bDle.getString("zqdm");
            if ((mstrZqdm == null) || (mstrZqdm.isEmpty() == true))
                mstrZqdm = bDle.getString("ZQCODE");
            mCurDMGdInfo = bDle.getString("GDDM");
            //市场代码
            try {
                // A missing "setcode" gives -1, the "not set" value used by mSetCode.
                mSetCode = bDle.getInt("setcode", -1);
            } catch (Exception E) {
                mSetCode = -1;
            }
            if (mJyWtViewCtroller != null) {
                if ((mstrZqdm != null) && (mstrZqdm.length() > 0))
                    mJyWtViewCtroller.ReqGghq178(mstrZqdm);
            }
        }
        super.SetWtData(bDle);
    }

    @Override
    public void setBundleData(Bundle bundle) {
        // The side comes from "mmflag", which reads as 0 (buy) when absent. In credit mode,
        // "rzrqflag" and the side pick one of four flags; a "Funid" on the menu item then
        // overrides mQzQrFlag and mInitFunNo but not mbRzrqFlag.
        super.setBundleData(bundle);
        if (bundle != null) {
            mbIsBuy = bundle.getInt("mmflag");

            //代码参数
            mstrZqdm = bundle.getString("zqdm");
            mCurDMGdInfo = bundle.getString("GDDM");
            if ((mstrZqdm == null) || (mstrZqdm.isEmpty() == true))
                mstrZqdm = bundle.getString("ZQCODE");
            //市场代码
            try {
                mSetCode = bundle.getInt("setcode", -1);
            } catch (Exception E) {
                mSetCode = -1;
            }

            mbRzrqFlag = bundle.getBoolean("rzrqflag", false);
            mQuickJwFlag = bundle.getBoolean("sdjy", false);
            //融资融券根据bundle中的标志设置TM_RZMR（融资买入）和 TM_RQMC(融券卖出)
            if (mHostType == 1) {
                // Example: rzrqflag true on a sell screen gives TM_RQMC, rzrqflag false on a buy
                // screen gives TM_DBPMR.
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

            // A web price of 0.0001 or more later replaces the quoted default price; see the
            // "sccx_102" reply and OnQueryHqGpdmResult.
            mWebToPrice = bundle.getString("WebToPricae");
            mWebToNum = bundle.getString("WebToNum");
        }

        //获得该菜单项的Funid属性值
        if (mTdxBaseItemInfo != null) {
            // Funid values other than these six leave mInitFunNo at 0 and keep the flag chosen
            // above.
            String funid = mTdxBaseItemInfo.getRunParamValue("Funid");
            if (funid != null && !funid.isEmpty()) {
                if (funid.equals("TM_RZMR")) {
                    mInitFunNo = 0;
                    mQzQrFlag = "TM_RZMR";
                } else if (funid.equals("TM_RQMC")) {
                    mInitFunNo = 0;
                    mQzQrFlag = "TM_RQMC";
                } else if (funid.equals("TM_DBPMR")) {
                    mInitFunNo = 1;
                    mQzQrFlag = "TM_DBPMR";
                } else if (funid.equals("TM_DBPMC")) {
                    mInitFunNo = 1;
                    mQzQrFlag = "TM_DBPMC";
                } else if (funid.equals("TM_ZXRZMR")) {
                    mInitFunNo = 0;
                    mQzQrFlag = "TM_ZXRZMR";
                } else if (funid.equals("TM_ZXRQMC")) {
                    mInitFunNo = 0;
                    mQzQrFlag = "TM_ZXRQMC";
                }
            }
        }
        //重置交易数据
        ResetJyData();
    }

    @Override
    public void tdxUnActivity() {
        // The quick strip keeps its keyboard open when the view goes inactive; the full layout
        // hides it and drops the amount bubble.
        if (tdxAppFuncs.getInstance().GetTdxKeyBoard() != null) {
            if ((tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow() == true) && (mQuickJwFlag == false))
                tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
        }
        if (mEditAWtSl != null)
            mEditAWtSl.SetErrorEditText(null, -1);

        super.tdxUnActivity();
    }

    @Override
    public void tdxActivity() {
        if (tdxAppFuncs.getInstance().GetTdxKeyBoard() != null) {
            if ((tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow() == true) && (mQuickJwFlag == false))
                tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
        }
        super.tdxActivity();
    }

    //重置交易数据
    public void ResetJyData() {
        // Derives mTdxMmbz from side, host type, mbRzrqFlag, mQzQrFlag and quote mode, then sets
        // up the price edit to match; it runs both before and after the widgets exist.
        if (mWtTdxBjfs == null) //给窗口赋 初始报价方式
            mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
        //报价方式
        if (mCommBjfs != null)
            mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
        //报价方式编号不是0或10时
        if ((mWtTdxBjfs.mBjfsNo != 0) && (mWtTdxBjfs.mBjfsNo != 10)) {
            // Market modes (not 0 or 10): host type 0 uses 67 for buy and 68 for sell, and credit
            // mode uses the same values as limit orders (69, 23 or 15 for buy; 70, 24 or 16 for
            // sell).
            if (mbIsBuy == 0) {
                mTdxMmbz = 67;
                if (mHostType == 1) {
                    if (mbRzrqFlag) {
                        //TM_ZXRZMR为专项融资买入，委托属性要特殊处理
                        if (mQzQrFlag != null && mQzQrFlag.equals("TM_ZXRZMR")) {
                            mTdxMmbz = 23;
                        } else {
                            mTdxMmbz = 69;
                        }
                    } else {
                        mTdxMmbz = 15;
                    }
                }
            } else {
                mTdxMmbz = 68;
                if (mHostType == 1) {
                    if (mbRzrqFlag) {
                        //TM_ZXRQMC为专项融券卖出，委托属性要特殊处理
                        if (mQzQrFlag != null && mQzQrFlag.equals("TM_ZXRQMC")) {
                            mTdxMmbz = 24;
                        } else {
                            mTdxMmbz = 70;
                        }
                    } else {
                        mTdxMmbz = 16;
                    }
                }
            }
            if (mEditWtJg != null) {
                // A star-board row whose mParam contains "1" needs a protective limit price in
                // market mode, so the edit is cleared and stays editable; otherwise it shows the
                // market label and the keyboard is hidden.
                if (TextUtils.isEmpty(mstrZqdm) == false && mKcbcpFlag && mCurQueryHqGpdmInfo != null
                        && !TextUtils.isEmpty(mCurQueryHqGpdmInfo.mParam) && mCurQueryHqGpdmInfo.mParam.contains("1")) {
                    //标志含1的需输入保护限价
                    mEditWtJg.setText("");
                    mEditWtJg.setHint("请输入保护限价");
                    mEditWtJg.SetEnableCtrl(true);
                    mEditWtJg.SetProhibitEdit(true);
                } else {
                    mEditWtJg.setText(SJWT);
                    if (tdxAppFuncs.getInstance().GetTdxKeyBoard() != null) {
                        if (tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow() == true)
                            tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
                    }
                    mEditWtJg.SetEnableCtrl(false);
                    mEditWtJg.SetProhibitEdit(false);
                }
                if (mQuickJwFlag == false)
                    mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
            }
        }
        //报价方式编号为0或10时
        else {
            // Limit modes 0 and 10: host type 0 uses 0 for buy and 1 for sell, and credit mode
            // uses 69/23/15 or 70/24/16 as above.
            if (mbIsBuy == 0) {
                mTdxMmbz = 0;
                if (mHostType == 1) {
                    if (mbRzrqFlag) {
                        //TM_ZXRZMR为专项融资买入，委托属性要特殊处理
                        if (mQzQrFlag != null && mQzQrFlag.equals("TM_ZXRZMR")) {
                            mTdxMmbz = 23;
                        } else {
                            mTdxMmbz = 69;
                        }
                    } else
                        mTdxMmbz = 15;
                }
                // On the star board, mode 10 overrides everything, including credit values, with
                // 102 for buy and 103 for sell; example: a credit TM_RZMR buy in mode 10 gets 102,
                // not 69.
                if ((TextUtils.isEmpty(mstrZqdm) == false) && mKcbcpFlag && mWtTdxBjfs.mBjfsNo == 10) {
                    mTdxMmbz = 102;
                }
            } else {
                mTdxMmbz = 1;
                if (mHostType == 1) {
                    if (mbRzrqFlag) {
                        //TM_ZXRQMC为专项融券卖出，委托属性要特殊处理
                        if (mQzQrFlag != null && mQzQrFlag.equals("TM_ZXRQMC")) {
                            mTdxMmbz = 24;
                        } else {
                            mTdxMmbz = 70;
                        }
                    } else
                        mTdxMmbz = 16;
                }
                if ((TextUtils.isEmpty(mstrZqdm) == false) && mKcbcpFlag && mWtTdxBjfs.mBjfsNo == 10) {
                    mTdxMmbz = 103;
                }
            }
            // Limit modes show the last quoted price mszCxjg110, which is empty until a quote
            // arrives.
            if (mEditWtJg != null) {
                mEditWtJg.setText(mszCxjg110);
                mEditWtJg.SetEnableCtrl(true);
                mEditWtJg.SetProhibitEdit(true);
                if (mQuickJwFlag == false)
                    mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
            }
        }
    }


    //设置报价方式
    @Override
    public void SetTdxBjfs(tdxBjfsMan.tdxBjfs BjfsInfo) {
        // After a new quote mode is picked, the available quantity is re-queried, unless no code
        // is entered or the code field still holds its hint.
        if (BjfsInfo != null)
            mWtTdxBjfs = BjfsInfo;
        //重置交易数据
        ResetJyData();
        if (mJyWtViewCtroller == null)
            return;
        if (mEditGpdm != null) {
            if ((mEditGpdm.getText() == null)
                    || (mEditGpdm.getText().toString().trim().length() == 0)
                    || mEditGpdm.getText().toString().trim().equals("请输入代码"))  //证券代码为空,停止查询
                return;

        }

        if (mKcbcpFlag == false) {
            if (mHostType == 1) {
                // mTdxMmbz 16 (collateral sell in credit mode) asks for holdings through query
                // 1114; every other credit order asks 110 with the current quote mode.
                if (mTdxMmbz == 16)
                    mJyWtViewCtroller.ReqJsCx(1114, "gfcx_1114", null);
                else
                    mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, mWtTdxBjfs.mBjfsNo, 1);
            } else {
                // For mGzbz 3, buys pass market flag 1 and sells 0, both reversed when JYGZHGFLAG
                // is 1.
                if (mScInfo2.mGzbz == 3)
                {
                    if (mbIsBuy == 0) {
                        int bShMarket = 1;
                        if (mGzHgFlag == 1) {
                            bShMarket = 0;
                        }
                        mJyWtViewCtroller.ReqGzhgJskms110(mstrZqdm, mszKyzj, mszCxjg110, bShMarket, 0, 0);
                    } else {
                        int bSzMarket = 0;
                        if (mGzHgFlag == 1) {
                            bSzMarket = 1;
                        }
                        mJyWtViewCtroller.ReqGzhgJskms110(mstrZqdm, mszKyzj, mszCxjg110, bSzMarket, -1, 0);
                    }
                } else  //普通股票
                {
                    if (mbIsBuy == 0)
                        mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, mWtTdxBjfs.mBjfsNo, 1);
                    else
                        mJyWtViewCtroller.ReqJsCx(1114, "gfcx_1114", null);
                }
            }
        } else {
            // Star-board sells send nothing here; buys send the quoted price only for modes 0 and
            // 10, and a null price for market modes.
            if (mbIsBuy == 0) {
                String purePrice = null;
                if (mWtTdxBjfs.mBjfsNo == 0 || mWtTdxBjfs.mBjfsNo == 10)
                    purePrice = mszCxjg110;
                String pageIdParam = "";
                if (mQuickJwFlag == true) {
                    pageIdParam = getPageIdParam();
                }
                mJyWtViewCtroller.ReqZqxx1386(mstrZqdm, mWtTdxBjfs.mBjfsNo, mTdxMmbz, purePrice, null, 1, pageIdParam);
            }
        }
    }

    public void SetTdxRzrq(V4JyWtViewCtroller.tdxRzrq CurTdxRzrq) {
        // A null entry keeps the current one, but the reset still runs; AfterWtJy then clears the
        // form and, outside quick mode, re-requests quotes for the same code.
        if (CurTdxRzrq != null) {
            mWtTdxRzrq = CurTdxRzrq;
            mbRzrqFlag = CurTdxRzrq.mstrRzrqNo;
        }
        //重置交易数据
        ResetJyData();
        AfterWtJy();
    }


    //是否为特殊的国债回购代码
    public boolean checkSpecialGz(String code) {
        // Compares against a fixed list of 21 codes; the "sccx_102" reply uses the answer to
        // choose unit sizes, and a null code throws.
        return code.equals("204001") || code.equals("204002") || code.equals("131810") || code.equals("131811")
                || code.equals("204003") || code.equals("131800") || code.equals("204004") || code.equals("131809")
                || code.equals("204007") || code.equals("131801") || code.equals("204014") || code.equals("131802")
                || code.equals("204028") || code.equals("131803") || code.equals("204091") || code.equals("131805")
                || code.equals("204182") || code.equals("131806") || code.equals("202001") || code.equals("202003")
                || code.equals("202007");
    }

	/*==============================================================================================
	【功能说明】 多业务公用回调处理
	【参数】  @param szMsgID
	【参数】  @param pHandler
	【返回】  @return
	================================================================================================*/
	@Override
	public int SetViewInfo(String szMsgID, JIXCommon pHandler)
	{
		// Handles every reply by message ID. Most branches end by calling super.SetViewInfo; the
		// "sccx_102" branch instead returns 0 or 1 directly.
		if (szMsgID == null)
		{
			return 0;
		}

		if (szMsgID.equals("scinfo_178"))
		{
			// The current row and default price are dropped before parsing, so a reply with zero
			// or several rows leaves no stale code details behind.
			mCurQueryHqGpdmInfo = null;
			V2JyWtBaseView2.QueryHqGpdmInfo QueryHqGpdmInfo = null;
			mszCxjg110 = "";
			int nNum = pHandler.GetTotalReturn();
			pHandler.MoveToFirst();
			if (mGpInfoList != null)
			{
				mGpInfoList.clear();
			}
			else
			{
				mGpInfoList = new ArrayList<V2JyWtBaseView2.QueryHqGpdmInfo>();
			}
			String hqGpdm = null;
			String hqGpdmmc = null;
			int hqSc = 0;
			int zhlb = 0;
			int bz = 0;
			String wtfs = null;
			String wtfssm = null;
			int mode = 0;
			int zxjygs = 0;
			int gzbz = 0;
			int zqlb = 0;
			String zxmrbddw = null;
			String zxmcbddw = null;
			String msmrgs = null;
			String msmcgs = null;
			String maxSl = null;
			String minSl = null;
			String param = null;
			// Rows are 1-based: MoveToLine runs from 1 to GetTotalReturn, after MoveToFirst.
			for (int i = 1; i <= nNum; i++)
			{
				pHandler.MoveToLine(i);
				hqSc = pHandler.GetItemLongValueFromID(100);
				hqGpdm = pHandler.GetItemValueFromID(140);
				hqGpdmmc = pHandler.GetItemValueFromID(141);
				zhlb = pHandler.GetItemLongValueFromID(125);
				bz = pHandler.GetItemLongValueFromID(132);
				mode = pHandler.GetItemLongValueFromID(1228);
				gzbz = pHandler.GetItemLongValueFromID(958);
				zqlb = pHandler.GetItemLongValueFromID(960);
				wtfs = pHandler.GetItemValueFromID(166);
				wtfssm = pHandler.GetItemValueFromID(194);
				zxjygs = pHandler.GetItemLongValueFromID(187);
				zxmrbddw = pHandler.GetItemValueFromID(226);
				zxmcbddw = pHandler.GetItemValueFromID(227);
				msmrgs = pHandler.GetItemValueFromID(963);
				msmcgs = pHandler.GetItemValueFromID(964);
				maxSl = pHandler.GetItemValueFromID(961);
				minSl = pHandler.GetItemValueFromID(962);
				param = pHandler.GetItemValueFromID(1227);
				QueryHqGpdmInfo = new V2JyWtBaseView2.QueryHqGpdmInfo();
				QueryHqGpdmInfo.mHqGpdm = hqGpdm;
				QueryHqGpdmInfo.mHqSc = hqSc;
				QueryHqGpdmInfo.mHqGpdmmc = hqGpdmmc;
				QueryHqGpdmInfo.mZqlb = zqlb;
				QueryHqGpdmInfo.mZhlb = zhlb;
				QueryHqGpdmInfo.mBz = bz;
				QueryHqGpdmInfo.mMode = mode;
				QueryHqGpdmInfo.mGzbz = gzbz;
				QueryHqGpdmInfo.mWtfs = wtfs;
				QueryHqGpdmInfo.mWtfssm = wtfssm;
				QueryHqGpdmInfo.mZxjygs = zxjygs;
				QueryHqGpdmInfo.mZxmrbddw = zxmrbddw;
				QueryHqGpdmInfo.mZxmcbddw = zxmcbddw;
				QueryHqGpdmInfo.mMsmrgs = msmrgs;
				QueryHqGpdmInfo.mMsmcgs = msmcgs;
				QueryHqGpdmInfo.mMaxSl = maxSl;
				QueryHqGpdmInfo.mMinSl = minSl;
				QueryHqGpdmInfo.mParam = param;
				mGpInfoList.add(QueryHqGpdmInfo);
			}
			// One row: zqlb 40 marks a star-board code, the row becomes mCurQueryHqGpdmInfo, and
			// two lookups start; the symbol lookup answers through OnQueryHqGpdmResult and
			// ReqGghq102 through "sccx_102".
			if (mGpInfoList.size() == 1)
			{
				QueryHqGpdmInfo = mGpInfoList.get(0);
				if (QueryHqGpdmInfo != null)
				{
					// 是否为科创板产品标志
					if (QueryHqGpdmInfo.mZqlb == 40)
					{
						mKcbcpFlag = true;
					}
					else
					{
						mKcbcpFlag = false;
					}
					mstrZqmc = QueryHqGpdmInfo.mHqGpdmmc;
					mstrZqdm = QueryHqGpdmInfo.mHqGpdm;
					mSetCode = QueryHqGpdmInfo.mHqSc;

					mCurQueryHqGpdmInfo = QueryHqGpdmInfo;
					mJyWtViewCtroller.QueryHqGpdm(mstrZqdm);
					mJyWtViewCtroller.ReqGghq102(mstrZqdm, "" + QueryHqGpdmInfo.mHqSc);
				}
			}
			else if (mGpInfoList.size() == 2)
			{
				// Two rows on a sell screen with a preset holder: the row whose market equals the
				// holder's mGddomain is picked through SetChooesGpdm. In all other two-row cases,
				// or without a match, a chooser dialog lets the user pick.
				if (!TextUtils.isEmpty(mCurDMGdInfo) && mbIsBuy == 1)
				{
					tdxV2JyUserInfo pCurUser = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
					if (pCurUser != null)
					{
						tdxV2JyUserInfo.JyGdInfo GdInfo = pCurUser.GetGdInfoByGddm(mCurDMGdInfo);
						int iGddomain = -1;
						if (GdInfo != null)
						{
							iGddomain = GdInfo.mGddomain;
						}
						if (iGddomain != -1)
						{
							boolean hasDisplay = false;
							for (int i = 0; i < mGpInfoList.size(); i++)
							{
								if (mGpInfoList.get(i).mHqSc == iGddomain)
								{
									hasDisplay = true;
								}
								if (hasDisplay)
								{
									SetChooesGpdm(mGpInfoList.get(i).mHqSc);
									break;
								}
							}
							if (!hasDisplay)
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
				// Zero rows, or three or more, are reported as an invalid code.
				tdxMessageBox("无效证券代码.");
			}
		}

		//点击查询股票代码或是键盘上输入股票代码时,用股票代码查询股票名称,市场
		else if (szMsgID.equals("sccx_102"))
		{
			// Loads market details, holder, units and the default price for the chosen code, then
			// starts the funds and quantity queries.
			pHandler.MoveToFirst();
			int setcode = pHandler.GetItemLongValueFromID(100);
			mstrZqmc = pHandler.GetItemValueFromID(141);

			// An empty name returns 0 at once, with no UI update and no super call.
			if (TextUtils.isEmpty(mstrZqmc))
			{
				return 0;
			}

			// Star-board codes rebuild their quote-mode list from the row's mWtfs and mWtfssm;
			// other codes ask the controller for the list that matches mSetCode.
			if (mKcbcpFlag)
			{


				// 初始化报价方式
				initKcbBjfs(mCurQueryHqGpdmInfo);

				// 重置交易数据（数量、价格）
				ResetJyData();
			}
			else
			{
				mJyWtViewCtroller.SetListCurABBjfs(mSetCode);
			}

			if (null != mTextGpmc)
			{
				mTextGpmc.setText(mstrZqmc);
			}
			if (null != mEditGpdm)
			{
				mEditGpdm.setText(mstrZqdm);
			}

			// The market info text comes from the controller; a null or empty result takes the
			// fallback branch that builds mScInfo2 from the "scinfo_178" row.
			String scinfo2Content = mJyWtViewCtroller.GetScinfo2(mstrZqmc, mstrZqdm, setcode);

			if ((scinfo2Content != null && (scinfo2Content == null || scinfo2Content
					.length() > 0)))
			{
				mScInfo2.LoadScInfo2(scinfo2Content);
				if (mScInfo2.isValidate())
				{
					// Account classes 12 and 13 only trigger a warning toast; loading continues.
					if (this.mScInfo2.mZhlb == 12 ||this.mScInfo2.mZhlb == 13)
					{
						ToastTs(tdxAppFuncs.getInstance()
								.ConvertJT2FT("业务类型错误(此业务针对沪深市场)"));
					}
					tdxV2JyUserInfo pCurUser = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();

					if (pCurUser != null)
					{
						// On sell screens with a preset holder code that holder becomes current;
						// otherwise the holder is looked up by account class, and a miss leaves
						// mGdInfo null with a warning.
						if (mbIsBuy == 1 && mCurDMGdInfo != null && mCurDMGdInfo.length() > 0)
						{
							tdxV2JyUserInfo.JyGdInfo pScInfo2 = pCurUser
									.GetGdInfoByGddm(mCurDMGdInfo);
							if (pScInfo2 != null)
							{
								pCurUser.SetCurGdInfo(pScInfo2);
								mGdInfo = pScInfo2;
								if(mCommGddm!=null){
									mCommGddm.setText(mGdInfo.GetGdxx());
								}
							}
							else
							{
								mGdInfo = null;
							}
						}
						else
						{
							tdxV2JyUserInfo.JyGdInfo pScInfo2 = pCurUser
									.GetHsgtInfoByZhlb(mScInfo2.mZhlb);
							if (pScInfo2 != null)
							{
								pCurUser.SetCurGdInfo(pScInfo2);
								mGdInfo = pScInfo2;
								if(mCommGddm!=null){
									mCommGddm.setText(mGdInfo.GetGdxx());
								}
							}
							else
							{
								ToastTs("没有相应的股东代码信息,"+"查询数据失败,可能导致交易无法成功!");
								mGdInfo = null;
							}
						}
						
						// Star-board codes skip this query; TSFXOPEN 1 passes 1 so the "zqxx_1124"
						// reply also carries the risk fields.
						if ( !this.mKcbcpFlag )
						{
							if ( mTsfxOpen == 1 )
							{
								mJyWtViewCtroller.ReqZqxx1124(mstrZqdm, 1, 0, mTdxMmbz, "", 1);
							}
							else
							{
								mJyWtViewCtroller.ReqZqxx1124(mstrZqdm, 0, 0, mTdxMmbz, "", 1);
							}
						}
						
						
					}
					String szLastJg = pHandler.GetItemValueFromID(946);
					if (mScInfo2 != null)
					{
						// The step defaults to 100; for mGzbz other than -1 the unit rules below
						// override it.
						mScInfo2.mXsdw = 100;
					}
					//显示单位
					if (mScInfo2.mGzbz != -1)
					{
						// Listed codes with mSc 1 use 100 or 1000, listed codes with mSc 0 use 1
						// or 10, and all other codes use 1 or 10; the BDDW switch at 1 picks the
						// first unit of each pair.
						if (checkSpecialGz(mstrZqdm))
						{
							if (mScInfo2.mSc == 1)
							{
								if (mSHGZBddw == 1)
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
							if (mScInfo2.mSc == 0)
							{
								if (mSZGZBddw == 1)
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
							if (mScInfo2.mSc == 1)
							{
								if (mSHGZBddw == 1)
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
							if (mScInfo2.mSc == 0)
							{
								if (mSZGZBddw == 1)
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
					if (null != mEditAWtSl)
					{
						// The step comes from mXsdw first. For star-board codes mXsdw then becomes
						// mZxjygs when positive (otherwise 200) for the fraction shortcuts, while
						// the edit's step is replaced by mMsmrgs.
						mEditAWtSl.SetIntStep(mScInfo2.mXsdw);
						if(!TextUtils.isEmpty(mstrZqdm)&&mKcbcpFlag&&mCurQueryHqGpdmInfo!=null)
						{
							if(mScInfo2!=null)
							{
								mScInfo2.mXsdw = 200;
								if(mCurQueryHqGpdmInfo!=null&&mCurQueryHqGpdmInfo.mZxjygs>0)
								{
									mScInfo2.mXsdw = mCurQueryHqGpdmInfo.mZxjygs;
								}
							}
							mEditAWtSl.SetIntStep(tdxTransfersDataTypeUtil.GetParseInt(mCurQueryHqGpdmInfo.mMsmrgs));
						}
						// In quick mode the quantity edit takes focus with the system keyboard
						// suppressed, so the app keyboard opened in InitView stays in use.
						if(mQuickJwFlag)
						{
							//快委弹框需要让数量输入框先获取焦点
							mEditAWtSl.reqViewFoucs();
							((tdxEditText) (mEditAWtSl.GetEditText())).ShowSysKeyBoard(false);
						}
					}
					String scLastWs = pHandler.GetItemValueFromID(949);

					//重置股债控件
					if (mJyWtGgInfo2 != null)
					{
						// mGzbz 0 to 2 switch the info panel to its bond labels; every other
						// value, including -1 and 3, uses stock labels.
						if (mScInfo2.mGzbz >= 0 && mScInfo2.mGzbz <= 2)
						{
							mJyWtGgInfo2.ResetGzLabel();
						}
						else
						{
							mJyWtGgInfo2.ResetAgLabel();
						}
					}


					// The price edit takes its decimal places from mScInfo2.mXs.
					mEditWtJg.SetFloatWs(mScInfo2.mXs);
					// mGzbz 3 relabels the OK button and the quantity caption, overwriting any
					// label set by InitCtrlInfo.
					if (mScInfo2.mGzbz == 3)
					{
						if (null != mBtnOkBig)
						{
							if (mbIsBuy == 0)
							{
								mBtnOkBig.setText("融资下单");
							}
							else
							{
								mBtnOkBig.setText("融券下单");
							}
						}
						if (null != mLabelKm)
						{
							mLabelKm.setText("可融");
						}
					}
					// Sets mstrJydw from the unit string, which later chooses between ReqGpwt202
					// and ReqGpwt202_extend.
					SureJydw(mScInfo2.mstrJldw);
					String scSellPric = "";
					// Default price fallback: buys read field 930 and sells field 910; at or below
					// 0.0001 it tries field 949, then field 946, then "0.00". Example: 930 "0",
					// 949 empty, 946 "12.34" gives "12.34".
					if (mbIsBuy == 0)
					{
						scSellPric = pHandler.GetItemValueFromID(930);
					}
					else
					{
						scSellPric = pHandler.GetItemValueFromID(910);
					}
					if (scSellPric == null || scSellPric.length() == 0)
					{
						scSellPric = "0.0000";
					}
					float Sellf = Float.parseFloat(scSellPric);
					if (Sellf < 0.0001F)
					{
						if (scLastWs == null || scLastWs.length() == 0)
						{
							scLastWs = "0.0000";
						}
						if (Float.parseFloat(scLastWs) < 0.0001F)
						{
							if (szLastJg == null || szLastJg.isEmpty())
							{
								szLastJg = "0.0000";
							}
							if (Float.parseFloat(szLastJg) < 0.0001F)
							{
								mszCxjg110 = "0.00";
							}
							else
							{
								mszCxjg110 = szLastJg;
							}
						}
						else
						{
							mszCxjg110 = scLastWs;
						}
					}
					else
					{
						mszCxjg110 = scSellPric;
					}
					// Any quote mode other than 0 or 10 is a market order, so the price box shows the
					// market-order label in place of a number.
					if (mWtTdxBjfs.mBjfsNo != 0 && mWtTdxBjfs.mBjfsNo != 10)// 市价
					{
						mEditWtJg.setText(SJWT);
					}
					else if (!TextUtils.isEmpty(mWebToPrice) && tdxTransfersDataTypeUtil.GetParseFloat(mWebToPrice) >= 0.0001F)
					{
						//浏览器传递价格
						mEditWtJg.setText(mWebToPrice);
						// The web price also becomes the quoted price, so later quantity queries
						// use it.
						mszCxjg110 = mWebToPrice;
					}
					else
					{
						mEditWtJg.setText(mszCxjg110);
					}
					// Star-board codes take their funds and quantity from the "cdrxxcx_1386" reply
					// instead of "zqxx_1124".
					if(mKcbcpFlag)
					{
						String price = null;
						if (mWtTdxBjfs.mBjfsNo == 0 || mWtTdxBjfs.mBjfsNo == 10)
						{
							price = mszCxjg110;
						}
						String param = "";
						if (mQuickJwFlag) {
							param = getPageIdParam();
						}
						mJyWtViewCtroller.ReqZqxx1386(mstrZqdm, mWtTdxBjfs.mBjfsNo, mTdxMmbz, price, null, 1, param);
					}
					// mCurQueryHqGpdmInfo must be set by this point (by a one-row "scinfo_178"
					// reply or SetChooesGpdm); it is dereferenced without a check.
					mJyWtViewCtroller.getHqZdf(mstrZqdm, mCurQueryHqGpdmInfo.mHqSc);
				}
				else
				{
					ToastTs("股票信息查询异常,谨慎交易!");
				}
				// Returns 1 without passing the reply to super.SetViewInfo.
				return 1;
			}
			else
			{
				// Fallback when no market info was returned: fields come from the "scinfo_178" row
				// and the info is marked valid, so later checks treat it as loaded.
				ToastTs("股票信息查询异常,谨慎交易!");
				if(mCurQueryHqGpdmInfo!=null)
				{
					mScInfo2.mSc = mCurQueryHqGpdmInfo.mHqSc;
					mScInfo2.mZhlb = mCurQueryHqGpdmInfo.mZhlb;
					int zxjycs = 2;
					// Decimal places are the digits after "." in mZxmrbddw, defaulting to 2;
					// example "0.001" gives 3.
					if(mCurQueryHqGpdmInfo.mZxmrbddw.contains("."))
					{
						String[] temp = mCurQueryHqGpdmInfo.mZxmrbddw.split("\\.",-1);
						zxjycs = temp[1].length();
					}
					mScInfo2.mXs = zxjycs;
					mScInfo2.mGzbz = mCurQueryHqGpdmInfo.mGzbz;
					mScInfo2.mBz = mCurQueryHqGpdmInfo.mBz;
					// The step becomes the row's mZxjygs and the unit is decided by whether mGzbz
					// is 0 or more.
					mScInfo2.mXsdw = mCurQueryHqGpdmInfo.mZxjygs;
					if(mCurQueryHqGpdmInfo.mGzbz>=0)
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
		else if (szMsgID.equals("cdrxxcx_1386"))
		{
			// Star-board funds and quantity reply; a missing funds value shows as "0".
			pHandler.MoveToFirst();
			mszKyzj = pHandler.GetItemValueFromID(301); 
			if ( TextUtils.isEmpty(mszKyzj) )
			{
				mszKyzj = "0";
			}
			mszGzzktsToast = pHandler.GetItemValueFromID(1092);

			if (null != mTxtKy)
			{
				// A non-zero mJyKyDw adds a currency suffix to the funds text.
				if (this.mJyKyDw != 0)
				{
					mTxtKy.setText(mszKyzj + " 元");
				}
				else
				{
					mTxtKy.setText(mszKyzj);
				}
			}

			// Unlike the "jskms_110" reply, the maximum is shown without the unit and without
			// exchangeableBase's conversion.
			mKmsl = pHandler.GetItemValueFromID(211);
			mTxtKm.setText(mKmsl); 
		}
		else if(szMsgID.equals("zqxx_1124"))
		{
			// Funds and risk reply for non-star-board codes; it ends by re-querying the available
			// quantity through switchGddm110(0).
			pHandler.MoveToFirst();
			mszKyzj = pHandler.GetItemValueFromID(301);
			mszGzzktsToast = pHandler.GetItemValueFromID(1092);
			// With AGWTJYVIEWKYID other than 301, credit TM_RZMR screens read funds from that
			// field instead.
			if ( this.mKyViewID !=301 && mHostType==1 && mQzQrFlag.equals("TM_RZMR"))
			{
				mszKyzj = pHandler.GetItemValueFromID(this.mKyViewID);
			}
			if (mszKyzj.length() < 1 || mszKyzj == null)
			{
				mszKyzj = "0";
			}
			if (mTsfxOpen == 1)
			{
				//判断是否买操作
				if (mbIsBuy == 0)
				{
					// The flag from field 1223 picks the message source: 0 uses field 252, 1 and 3
					// use field 149, 2 uses 251 with 149 as fallback, 4 joins 252 and 149 with a
					// blank line; other flags leave the text empty.
					int nRet = pHandler.GetItemLongValueFromID(1223);
					String szXyjgMsg = pHandler.GetItemValueFromID(149);
					String szWebMsgA = pHandler.GetItemValueFromID(251);
					String szWebMsgB = pHandler.GetItemValueFromID(252);

					mCheckRiskFlag = 0;
					mCheckRiskFlag = nRet;
					mstrCheckRisk = "";
					switch ( nRet )
					{
					case 0:
						// Each text turns an escaped, doubled line break (backslash, r, backslash,
						// n, twice) into one CRLF; example: A + that sequence + B becomes A, CRLF,
						// B.
						mstrCheckRisk = szWebMsgB.replace("\\r\\n\\r\\n", "\r\n");
						break;
					case 1:
						mstrCheckRisk = szXyjgMsg.replace("\\r\\n\\r\\n", "\r\n");
						break;
					case 2:
						if(szWebMsgA !=null&&szWebMsgA.length()>0)
						{
							mstrCheckRisk = szWebMsgA.replace("\\r\\n\\r\\n", "\r\n");
						}
						else
						{
                            mstrCheckRisk = szXyjgMsg.replace("\\r\\n\\r\\n", "\r\n");
						}
						break;
					case 3:
						mstrCheckRisk = szXyjgMsg.replace("\\r\\n\\r\\n", "\r\n");
						break;
					case 4:
						String str1 = szXyjgMsg.replace("\\r\\n\\r\\n", "\r\n");
						String str2 = szWebMsgB.replace("\\r\\n\\r\\n", "\r\n");
						mstrCheckRisk = str2 + "\r\n\r\n" + str1;
						break;
					default:
						break;
					}
					//强制弹窗风险提示
					if (mTstsXxfs == 0)
					{
						// With TSTSXXFS 0 the prompt appears as soon as the reply arrives. Flag 2
						// with TSFXXYQS 0 asks to sign up; flags 1, 3 and any other non-zero flag
						// get a yes/no box; flag 0 shows its text through handler message 3 after
						// 100 ms.
						if (mCheckRiskFlag == 2 && tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"TSFXXYQS",0)==0)
						{
							if (!TextUtils.isEmpty(mstrCheckRisk))
							{
								tdxMessageBox(12, "提示", mstrCheckRisk, "取消","签约开通");
							}
						}
						else
						{
							if (mCheckRiskFlag == 1 || mCheckRiskFlag == 3)
							{
								if (!TextUtils.isEmpty(mstrCheckRisk))
								{
									tdxMessageBox(15, "提示", mstrCheckRisk, "是","否");
								}
							}
							else if(mCheckRiskFlag == 0)
							{
								if(mstrCheckRisk != null && mstrCheckRisk.length() > 0)
								{
									mQueryHqGpdmHandler.sendEmptyMessageDelayed(3, 100L);
								}
							}
							else
							{
								if (!TextUtils.isEmpty(mstrCheckRisk))
								{
									tdxMessageBox(15, "提示", mstrCheckRisk, "是","否");
								}
							}
						}
					}
				}
			}
			if (null != mTxtKy)
			{
				if (this.mJyKyDw != 0)
				{
					mTxtKy.setText(mszKyzj + " 元");
				}
				else
				{
					mTxtKy.setText(mszKyzj);
				}
			}
			// The funds value just read is passed to the quantity query, so the query must come
			// after it.
			switchGddm110(0);
		}

		else if (szMsgID.contains("gfcx_1114"))
		{
			// contains() also matches "gfcx_1114_1", the key used when switchGddm110 is called
			// with 1; only the exact "gfcx_1114" key may switch the current holder below.
			int nNum = pHandler.GetTotalReturn();
			pHandler.MoveToFirst();
			String szKmsl = "";
			// No holdings set the maximum to "0" with the unit.
			if (nNum == 0)
			{
				mKmsl = "0";
				mTxtKm.setText("0 " + this.mScInfo2.mstrJldw);
			}
			String szZqdm = "";
			String szGddm = "";
			for (int i = 1; i <= nNum; i++)
			{
				pHandler.MoveToLine(i);
				szZqdm = pHandler.GetItemValueFromID(140);
				szKmsl = pHandler.GetItemValueFromID(201);
				szGddm = pHandler.GetItemValueFromID(123);

				// Only rows for the current code count; on sell screens a non-matching row resets
				// the maximum to "0", and a matching row with another holder does not stop the
				// loop, so a later non-matching row can still reset it.
				if (mstrZqdm.equals(szZqdm))
				{
					if (szKmsl == null || szKmsl.length() == 0)
					{
						szKmsl = "0";
					}
					mKmsl = szKmsl;
					// exchangeableBase may overwrite mKmsl with a converted amount for bond-type
					// codes.
					exchangeableBase(szKmsl);
					// Without a preset holder the first matching row is shown and, for the exact
					// key, its holder becomes current; with a preset holder only the row for that
					// holder is shown.
					if (mCurDMGdInfo == null || mCurDMGdInfo.isEmpty())
					{
						tdxV2JyUserInfo pCurUser = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
						if (pCurUser != null&&pCurUser.mGdInfo!=null)//以前的当前股东.
						{
							String gddm = pCurUser.mGdInfo.mstrGddm;
							if(gddm != null && !gddm.isEmpty())
							{
								if (szMsgID.equals("gfcx_1114"))//切换股东返回股份查询
								{
									if(!gddm.equals(szGddm))
									{
										tdxV2JyUserInfo.JyGdInfo item = pCurUser.GetGdInfoByGddm(szGddm);
										if (item != null)
										{
											pCurUser.SetCurGdInfo(item);
										}
									}
									mTxtKm.setText(mKmsl + " " + this.mScInfo2.mstrJldw);
									break;
								}
								if(gddm.equals(szGddm)){
									mTxtKm.setText(mKmsl + " " + this.mScInfo2.mstrJldw);
									break;
								}
							}
						}
						else//没有当前股东.
						{
							mTxtKm.setText(mKmsl + " " + this.mScInfo2.mstrJldw);
							break;
						}
					}
					else
					{
						if (szGddm != null && szGddm.equals(mCurDMGdInfo))
						{
							mTxtKm.setText(mKmsl + " " + this.mScInfo2.mstrJldw);
							break;
						}
					}

				}
				else
				{
					if (this.mbIsBuy == 1)
					{
						mKmsl = "0";
						mTxtKm.setText("0 " + this.mScInfo2.mstrJldw);
					}
				}
			}
		}

		else if (szMsgID.equals("jskms_110"))
		{
			// Quantity reply: field 201, defaulting to "0", is converted by exchangeableBase and
			// shown with the unit.
			pHandler.MoveToFirst();
			String szKmsl = pHandler.GetItemValueFromID(201);
			if (szKmsl == null || szKmsl.length() == 0)
			{
				szKmsl = "0";
			}
			mKmsl = szKmsl;
			exchangeableBase(szKmsl);
			mTxtKm.setText(mKmsl + " " + this.mScInfo2.mstrJldw);
		}

		else if (szMsgID.equals("gpwt_202") || szMsgID.equals("cdrywcz_1384"))
		{
			// Order reply for both the 202 and the 1384 path. The quick strip closes, an empty
			// field 149 means success with the contract number from field 146, and any other field
			// 149 text is shown as the result. mbLockJy is not cleared here.
			pHandler.MoveToFirst();
			tdxProcessHq.getInstance().GetHqggJyData().LoadBsDataByWeb(false);

			if (mQuickJwFlag && (mtdxQuickExitListener != null))
			{
				mtdxQuickExitListener.onQuickExit();
			}

			if (mQuickJwFlag && (mOemListener != null))
			{
				tdxCallBackMsg item = new tdxCallBackMsg("QuickWtClose");
				mOemListener.onOemNotify(item.GetMsgObj());
			}
			String szMsg = pHandler.GetItemValueFromID(149);
			if (szMsg.length() == 0)
			{
				String HtString = pHandler.GetItemValueFromID(146);
				if(mQuickJwFlag)
				{
					showQuickJySubmitFeekBackDialog("您的申请已提交，合同号是:" +HtString,true);
				}else
				{
					if (this.mWtjyBtnOk == 0)
					{
						tdxMessageBox("您的申请已提交，合同号是:" +HtString);
					}
					else
					{
						tdxMessageBox(16, "提示", "您的申请已提交，合同号是:" + HtString, "委托查询", "继续交易");
					}
				}

			}
			else
			{
				if(mQuickJwFlag){
					showQuickJySubmitFeekBackDialog(szMsg,false);
				}else{
					tdxMessageBox(szMsg);
				}
			}
			// With JYWTADDZXG 1 a bought code is always added; a sold code only when SELLADDZXG is
			// 0; codes already in the list are skipped without a toast.
			if (mJywtAddZxg == 1)
			{
				if (mbIsBuy == 1)
				{
					if (mSellAddZxg == 0)
					{
						if (!tdxAppFuncs.getInstance().IsInZxg(mstrZqdm, mSetCode))
						{
							tdxAppFuncs.getInstance().ToastTs("已添加到自选股");
							tdxAppFuncs.getInstance().AddZxg(mstrZqdm,mSetCode);
						}
					}
				}
				else
				{
					if (!tdxAppFuncs.getInstance().IsInZxg(mstrZqdm, mSetCode))
					{
						tdxAppFuncs.getInstance().ToastTs("已添加到自选股");
						tdxAppFuncs.getInstance().AddZxg(mstrZqdm,mSetCode);
					}
				}
			}
			// With mWtjyBtnOk 1 the form is not cleared here; dialog 16's buttons decide.
			if (mWtjyCleanData == 1 && mWtjyBtnOk == 0)
			{
				CleanViewData();
			}
			// Re-requests the symbol lookup and market info for the same code outside quick mode,
			// which refreshes price and quantity.
			AfterWtJy178();
		}
		else if (szMsgID.equals("FLAG_RECEWT"))
		{
			// The only reply that releases mbLockJy; it also closes the progress dialog opened by
			// OnWtjy.
			mbLockJy = false;
			DismissJywtDialog();
		}
		else if (szMsgID.equals("query_ipo"))
		{
			// mIpoGgList exists only when InitView sent ReqQueryIPO; rows are appended and never
			// cleared here, so a second reply adds the same entries again.
			int nNum = pHandler.GetTotalReturn();
			pHandler.MoveToFirst();
			String szZqdm = "";
			String szZqmc = "";
			String szZgdm = "";
			String szFxJg = "";
			String szSzed = "";
			String szZdNum = "";
			String szZgNum = "";
			int szZhlb = -1;
			for (int i = 1; i <= nNum; i++)
			{
				pHandler.MoveToLine(i);
				szZqdm = pHandler.GetItemValueFromID(140);
				szZqmc = pHandler.GetItemValueFromID(141);
				szZgdm = pHandler.GetItemValueFromID(5922);
				szFxJg = pHandler.GetItemValueFromID(418);
				szSzed = pHandler.GetItemValueFromID(5771);
				szZdNum = pHandler.GetItemValueFromID(962);
				szZgNum = pHandler.GetItemValueFromID(961);
				szZhlb = pHandler.GetItemLongValueFromID(125);
				V4IpoGgInfo item = new V4IpoGgInfo(szZqdm, szZqmc, szZgdm, szFxJg, szSzed, szZdNum, szZgNum, szZhlb);
				mIpoGgList.add(item);
			}
		}
		return super.SetViewInfo(szMsgID, pHandler);
	}

	//切换股东代码后重新查询可买卖数量
	@Override
	public void switchGddm110(int i)
	{
		// Chooses the quantity query after a holder change or funds reply; passing 1 uses the
		// "gfcx_1114_1" key, whose reply does not switch the current holder.
		String szJsCx = "gfcx_1114_1";
		// Credit mode: collateral sells (mTdxMmbz 16) query holdings unless PTJYSELLKMQUNRY is 1;
		// every other case queries 110 with quote mode -1.
		if( mHostType==1 )
		{
			if( mTdxMmbz==16 )
			{
				if( mPtJySellKmQunry==0 )
				{
					String szJsCxKey = i != 1 ? "gfcx_1114" : szJsCx;
					mJyWtViewCtroller.ReqJsCx(1114, szJsCxKey, null, 1);
				}
				else
				{
					mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, -1, 1);
				}
			}
			else
			{
				mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, -1, 1);
			}
		}
		else
		{
			// For mGzbz 3, buys pass flag 1 (0 with JYGZHGFLAG 1) and sells 0 (1 with JYGZHGFLAG
			// 1), then the method returns.
			if( mScInfo2.mGzbz==3 )
			{
				if( mbIsBuy==0 )
				{
					int nHgFlag = mGzHgFlag == 1 ? 0 : 1;
					mJyWtViewCtroller.ReqGzhgJskms110(mstrZqdm, mszKyzj, mszCxjg110, nHgFlag, 0, 0, 1);
				}
				else
				{
					int nHgFlag = mGzHgFlag == 1 ? 1 : 0;
					mJyWtViewCtroller.ReqGzhgJskms110(mstrZqdm, mszKyzj, mszCxjg110, nHgFlag, -1, 0, 1);
				}
				return;
			}
			// Host type 0 buys always use 110 with the current quote mode; sells use holdings
			// unless PTJYSELLKMQUNRY is 1.
			if( mbIsBuy==0 )
			{
				mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, mWtTdxBjfs.mBjfsNo, 1);
			}
			else if( mPtJySellKmQunry==0 )
			{
				String szJsCxKey = i != 1 ? "gfcx_1114" : szJsCx;
				mJyWtViewCtroller.ReqJsCx(1114, szJsCxKey, null);
			}
			else
			{
				mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, mWtTdxBjfs.mBjfsNo, 1);
			}
		}
	}

	@Override
	public void BtnWtSubmitBack(String szCode, String szMsg)
	{
		// A 202 failure containing this permission text opens dialog 18, whose OK button opens the
		// "Trade.HLT" item, and returns before the superclass sees the message.
		if( !TextUtils.isEmpty(szCode) && szCode.equalsIgnoreCase("gpwt_202") && !TextUtils.isEmpty(szMsg)
				&& szMsg.contains("客户必须有F权限才能做沪伦通") )
		{
			tdxMessageBox(18,"提示",szMsg,"确定",null);
			return;
		}
		// Quick mode shows the failure in its own feedback dialog; the full layout uses a message
		// box.
		if( mQuickJwFlag )
		{
			showQuickJySubmitFeekBackDialog(szMsg, false);
		}
		else
		{
			tdxMessageBox(szMsg);
		}
		super.BtnWtSubmitBack(szCode, szMsg);
	}

	public void SetTdxJyWtView2ClickListener(tdxJyWtView2ClickListener listener)
	{
		mJyWtViewClickListener = listener;
	}

	//点击回车   是否弹出确认框
	public String ClickEnter(boolean bZt , boolean isShowTs){
		// Checks the entry and returns the confirmation text, or "" after showing the reason for a
		// refusal. bZt true also opens the confirm dialog. mEditGpdm is dereferenced without a
		// check, and it exists only in the full layout.
		String mWtJgStr = mEditWtJg.getText().toString().trim();
		String strtemp2 = mEditAWtSl.getText().toString().trim();
		//判断代码是否有效
		if( mEditGpdm.getText() == null )
		{
			ToastTs("请输入股票代码");
			return "";
		}
		String strtemp1 = mEditGpdm.getText().toString().trim();
		if( (strtemp1.length()==0) || (strtemp1.equals("请输入代码")) )
		{
			ToastTs("请输入股票代码");
			return "";
		}
		if( mWtJgStr.length()==0 )
		{
			ToastTs("请输入委托价格");
			return "";
		}
		if( strtemp2.length()==0 )
		{
			ToastTs("请输入委托数量");
			return "";
		}
		// Limit mode 0 needs a price that parses to 0.0001 or more; other modes may hold the
		// market label.
		if( mWtTdxBjfs.mBjfsNo==0 )
		{
			try
			{
				double dTemp = Double.parseDouble(mWtJgStr);
				if( dTemp<0.0001 )
				{
					tdxMessageBox("输入的交易价格无效");
					return "";
				}
			}
			catch( Exception e )
			{
				tdxMessageBox("输入的交易价格无效");
				e.printStackTrace();
				return "";
			}
		}

		//科创板价格判断
		if(!TextUtils.isEmpty(mstrZqdm)) {
			// Star-board codes apply the same price floor in every quote mode.
			if (mKcbcpFlag) {
				try {
					float fTemp = tdxTransfersDataTypeUtil.GetParseFloat(mWtJgStr).floatValue();
					if (fTemp < 0.0001) {
						tdxMessageBox("输入的交易价格无效");
						return "";
					}
				} catch (Exception e) {
					tdxMessageBox("输入的交易价格无效");
					e.printStackTrace();
					return "";
				}
			}
		}

		////////////////////////委托数量判断
		if(strtemp2!=null && !strtemp2.isEmpty())
		{
			// The quantity's whole part must be positive: "0.5" truncates to 0 and is refused, and
			// the edit is cleared.
			try
			{
				double WTSL = tdxTransfersDataTypeUtil.GetParseDouble(strtemp2);
				if(((int)WTSL) <= 0)
				{
					ToastTs("委托数量必须大于0,请重新输入");
					if(mEditAWtSl != null)
					{
						mEditAWtSl.setText("");
					}
					return "";
				}
			}
			catch( Exception e )
			{
				ToastTs("委托数量异常,请重新输入");
				if(mEditAWtSl != null)
				{
					mEditAWtSl.setText("");
				}
				return "";
			}
		}
		//弹出风险提示
		if( mTsfxOpen==1 && mbIsBuy==0 && isShowTs )
		{
			// Applies to buys with TSFXOPEN 1 and isShowTs. TSTSXXFS 1: flag 2 asks to sign up
			// when TSFXXYQS is 0, flags 1 and 3 need dialog 13, flag 0 only shows its text later,
			// and other flags block with the text.
			if( mTstsXxfs==1 )
			{
				//未签约时提示签约开通
				if( mCheckRiskFlag==2 )
				{
					int tsfxxyqs = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "TSFXXYQS", 0);
					if (tsfxxyqs == 0)
					{
						tdxMessageBox(12,"提示",mstrCheckRisk,"取消","签约开通");
						return "";
					}
				}

				if( mCheckRiskFlag==1 || mCheckRiskFlag==3 )
				{
					tdxMessageBox(13,"提示",mstrCheckRisk,"确定","取消");
					return "";
				}
				else if( mCheckRiskFlag==0 )
				{
					if( mstrCheckRisk!=null )
					{
						if( mstrCheckRisk.length()>0 )
							mQueryHqGpdmHandler.sendEmptyMessageDelayed(2, 100); //延时处理风险提示
					}
				}
				else
				{
					//弹出警告
					if( mstrCheckRisk!=null )
					{
						if( mstrCheckRisk.length()>0 )
						{
							tdxMessageBox(mstrCheckRisk);
							return "";
						}
					}
				}
			}
			else
			{
				//风险未处理--不可以操作
				if( mCheckRiskFlag==2 || mCheckRiskFlag==4 )
				{
					// With TSTSXXFS 0 the text was already shown by the "zqxx_1124" reply; flags 2
					// and 4 still block submission.
					tdxMessageBox(mstrCheckRisk);
					return "";
				}
			}
		}

		// The note always carries the holder-code reminder; price-band warnings are appended to
		// it.
		String msTSSM = "如果股东代码有误，请选择正确的股东代码。\r\n";

		if( mWtTdxBjfs.mBjfsNo==0 )//限价委托
		{
			//高于涨停价，低于跌停价有提示
			if (mScInfo2.isValidate() && (mScInfo2.mGzbz == -1))
			{
				// Only valid ordinary stocks (mGzbz -1) in limit mode are compared with mszZtjg
				// and mszDtjg from the combined quote; a limit of 0.0001 or less disables that
				// side. Example: upper limit 11.00 and price 11.50 add the warning and append
				// szJgExpToast to the shown price.
				try
				{
					float fztjg = Float.parseFloat(mszZtjg);
					float fdtjg = Float.parseFloat(mszDtjg);
					if( fztjg<Float.parseFloat(mWtJgStr) && fztjg>0.0001f )
					{
						msTSSM = msTSSM+"委托价格高于涨停价，交易可能不成功。";
						mWtJgStr = mWtJgStr +" " + szJgExpToast;
					}

					if( Float.parseFloat(mWtJgStr)<fdtjg && fdtjg>0.0001f )
					{
						msTSSM = msTSSM+"委托价格低于跌停价，交易可能不成功。";
						mWtJgStr = mWtJgStr +" " + szJgExpToast;
					}
				}
				catch( NumberFormatException ex )
				{
					ex.printStackTrace();
				}
			}
		}

		// 操作类别
		String sCzlb = "";
		// The operation label follows mTdxMmbz. Values outside the table, such as the star-board
		// 102 and 103, give "ERR!" unless the host type 0 override below applies.
		if( mTdxMmbz==0 )
		{
			sCzlb = "限价买入";
		}
		else if( mTdxMmbz==1 )
		{
			sCzlb = "限价卖出";
		}
		else if (mTdxMmbz == 67)
		{
			sCzlb = "市价买入";
		}
		else if (mTdxMmbz == 68)
		{
			sCzlb = "市价卖出";
		}
		else if( mTdxMmbz==69 )
		{
			sCzlb = "融资买入";
		}
		else if( mTdxMmbz==15 )
		{
			sCzlb = "担保品买入";
		}
		else if( mTdxMmbz==70 )
		{
			sCzlb = "融券卖出";
		}
		else if( mTdxMmbz==16 )
		{
			sCzlb = "担保品卖出";
		}
		else if (mTdxMmbz == 23)
		{
			sCzlb = "专项融资买入";
		}
		else if (mTdxMmbz == 24)
		{
			sCzlb = "专项融券卖出";
		}
		else
		{
			sCzlb = "ERR!";
		}

		// Host type 0 replaces the label by side alone, with a separate pair for mGzbz 3
		// instruments.
		if (mHostType == 0)
		{
			if (mbIsBuy == 0)
			{
				sCzlb = mScInfo2.mGzbz == 3 ? "融资" : "买入";
			}
			else
			{
				sCzlb = mScInfo2.mGzbz == 3 ? "融券" : "卖出";
			}
		}

		String szJldw = "";
		// The unit is shown only when the market info is valid.
		if( mScInfo2.isValidate()  )
		{
			szJldw = mScInfo2.mstrJldw;
		}

		String szSlCn = "";
		// With mJyQrkSlCn non-zero the quantity is also written out by cnUpperCaser, followed by
		// the unit.
		if( mJyQrkSlCn!=0 )
			szSlCn = " ( "+cnUpperCaser(strtemp2)+szJldw+" )";//大写

		//操作类别、证券代码、委托价格、委托数量、报价方式
		String sDetail = "操作类别：\r\r"+sCzlb
				+"\r\n\r\n证券代码：\r\r"+mstrZqmc+"  "+mstrZqdm
				+"\r\n\r\n委托价格：\r\r"+mWtJgStr
				+"\r\n\r\n委托数量：\r\r"+strtemp2+szJldw+szSlCn
				+"\r\n\r\n报价方式：\r\r"+mWtTdxBjfs.mstrBjfsDes
				+"\r\n\r\n"+msTSSM;

		// The dialog's confirm button reaches OnWtjy through onNotify (8194 with choice 1), so the
		// returned text is only shown here.
		if( bZt )
		{
			ShowViewEditDialog("请确认以下信息", sDetail,"取消","确认");
		}
		return  sDetail;
	}

	public DecimalFormat GetFormatGzDataXsws(int Xsws)
	{
		// Returns a two-decimal pattern for 2 and a three-decimal pattern for any other value;
		// "###" drops a leading zero, so 0.5 formats as ".50" with 2 places.
		if(Xsws==2)
		{
			return new DecimalFormat("###.00");
		}
		else if(Xsws==3)
		{
			return new DecimalFormat("###.000");
		}
		return new DecimalFormat("###.000");
	}

	//返回快捷交易标志
	public Boolean OnIsQuickJy()
	{
		// Boxed form of mQuickJwFlag, which setBundleData reads from "sdjy".
		return mQuickJwFlag;
	}

	@Override
	public void OnWtjy() {
		// Entry point for a plain send: jyType 0 lets the optional check step in OnWtjy run first.
		OnWtjy(0, null);
	}

	private String exchangeableBase(String wtsl) {
		// Converts the maximum for bond-type codes of host type 0 (mGzbz not -1). Example with mSc
		// 1: KMDW 1 and BDDW 0 give "25" times 10 = "250"; KMDW 0 and BDDW 1 give "2000" / 10 =
		// "200"; an unparsable value gives "0". Other codes keep mKmsl unchanged.
		if(mHostType == 0 ){
			if(mScInfo2.mGzbz != -1) {
				if(mScInfo2.mSc == 1) {//沪市
					if(mSHKmsl == 1) {//沪市--输入的是张数
						if(mSHGZBddw == 1) {//数量单位(1张/10张)
							mKmsl = wtsl;
						}else if(mSHGZBddw ==0) {//10张
							try {
								mKmsl = ""+Integer.valueOf(wtsl)*10;
							}
							catch(Exception e)
							{
								mKmsl = "0";
							}
						}
					}else if(mSHKmsl == 0) {//沪市--输入的是份数
						if(mSHGZBddw == 1) {//数量单位(1张/10张): 10份--1张；2000份--200张
							try {
								mKmsl = ""+Integer.valueOf(wtsl)/10;
							}
							catch(Exception e)
							{
								mKmsl = "0";
							}
						}else if(mSHGZBddw ==0) {
							mKmsl = wtsl;
						}
					}
				}
				if(mScInfo2.mSc == 0) {//深市
					if(mSZKmsl == 1) {//深市--输入的是张数
						if(mSZGZBddw == 1) {//数量单位(1张/10张)
							mKmsl = wtsl;
						}else if(mSZGZBddw ==0) {//10张
							try {
								mKmsl = ""+Integer.valueOf(wtsl)*10;
							}
							catch(Exception e)
							{
								mKmsl = "0";
							}
						}
					}else if(mSZKmsl == 0) {//深市--输入的是份数
						if(mSZGZBddw == 1) {//数量单位(1张/10张): 10份--1张；2000份--200张
							try {
								mKmsl = ""+Integer.valueOf(wtsl)/10;
							}
							catch(Exception e)
							{
								mKmsl = "0";
							}
						}else if(mSZGZBddw ==0) {
							mKmsl = wtsl;
						}
					}
				}
			}
		}
		return mKmsl;

	}

    @Override
    public void OnWtjy(int jyType, tdxT2EEReuslt pResultData) {
        // Builds and sends the order. Quantity and price are converted first, then the lock and
        // optional check step apply, then the request is routed by discount option, star board and
        // trading unit.
        String wtprice = mEditWtJg.getText().toString().trim();
        String wtSl = mEditAWtSl.getText().toString().trim();

        // 委托数量10倍问题 0 - 为深市 1-为沪市  客户后台选择; 存在杠杆代码；
        if (mScInfo2.isValidate() && mScInfo2.mGzbz != -1) {
            // With the conversion switch set for mSc 1 or mSc 0, the whole quantity is multiplied
            // by 10; example "12" is sent as "120".
            if (mScInfo2.mSc == 1) {
                if (mSHGzbz == 1) {// 取回来的是10先不乘10，在买入卖出中 乘10
                    try {
                        wtSl = (int) tdxTransfersDataTypeUtil.GetParseDouble(wtSl) * 10 + "";
                    } catch (Exception mE) {
                        ToastTs("委托数量异常,重新输入");
                        if (null != mEditAWtSl) {
                            mEditAWtSl.setText("");
                        }
                        return;
                    }
                }
            } else if (mScInfo2.mSc == 0) {
                if (mSZGzbz == 1) {
                    try {
                        wtSl = (int) tdxTransfersDataTypeUtil.GetParseDouble(wtSl) * 10 + "";
                    } catch (Exception mE) {
                        ToastTs("委托数量异常,重新输入");
                        if (null != mEditAWtSl) {
                            mEditAWtSl.setText("");
                        }
                        return;
                    }
                }
            }
        }

        // 存托凭证会用到
        if (mKcbcpFlag && null != mCurQueryHqGpdmInfo) {//为科创板CPBD参数  -0:不展示存托凭证 1:展示存托凭证
            // 若委托价格为市价委托,且码表中科创cdr代码不展示CPBD参数,委托价格设为0.000
            if (TextUtils.isEmpty(mCurQueryHqGpdmInfo.mParam) || !mCurQueryHqGpdmInfo.mParam.contains("1")) {
                // Star-board rows without "1" in mParam send a market order with price "0.000".
                if (null != SJWT && wtprice.equals(SJWT)) {//委托价格设为0.000
                    wtprice = "0.000";
                }
            }
        }

        // Any market label left after that becomes "1.000" before sending.
        if (wtprice.equals(SJWT)) {//委托价格设为1.000
            wtprice = "1.000";
        }

        // A pending order makes this send a silent no-op.
        if (mbLockJy) {
            return;
        }

        // With the check switch on, jyType 0 runs BaseCheckUpSdx and stops here; a call with a
        // non-zero jyType skips the check and goes on to send.
        if (mHostType == 0 && mPtJyCheckUpSdx == 1) {    // 普通交易  此时买单要拉起校验  卖单不拉校验
            if (mbIsBuy == 0 && jyType == 0) {
                BaseCheckUpSdx();
                return;
            }
        } else if (mHostType == 1) {   // 两融交易
            // 融资买入拉 校验证券，单笔限额，持仓限额，融资融券界面才需要此判断，
            if (jyType == 0) {
                if (mQzQrFlag.equals("TM_DBPMR") && mDbpbuyJyCheckUpSdx == 1) {
                    BaseCheckUpSdx();
                    return;
                } else if (mQzQrFlag.equals("TM_RZMR") && mRzbuyJyCheckUpSdx == 1) {
                    BaseCheckUpSdx();
                    return;
                } else if (mQzQrFlag.equals("TM_RQMC") && mRqsellJyCheckUpSdx == 1) {
                    BaseCheckUpSdx();
                    return;
                }
            }
        }

        // The lock is set before the request goes out, and stays set until "FLAG_RECEWT" or button
        // 8194 with choice 2.
        ShowJywtDialog();
        mbLockJy = true;

        String strJsonReq = "";

        // The same switches as the check step decide whether the check result is sent along under
        // keys 1217 and 1284.
        if (mHostType == 0 && mPtJyCheckUpSdx == 1 && mbIsBuy == 0) {    // 普通交易  买单带上校验参数
            strJsonReq = GettheJsonParam(pResultData);
        } else if (mHostType == 1) {   // 两融交易
            // 担保品买入, 拉 校验证券，单笔限额，持仓限额
            if (mQzQrFlag.equals("TM_DBPMR") && mDbpbuyJyCheckUpSdx == 1) {
                strJsonReq = GettheJsonParam(pResultData);
            }
            // 融资买入拉 校验证券，单笔限额，持仓限额，融资融券界面才需要此判断，
            else if (mQzQrFlag.equals("TM_RZMR") && mRzbuyJyCheckUpSdx == 1) {
                strJsonReq = GettheJsonParam(pResultData);
            }
            // 融券卖出也带上校验参数
            else if (mQzQrFlag.equals("TM_RQMC") && mRqsellJyCheckUpSdx == 1) {
                strJsonReq = GettheJsonParam(pResultData);
            }
        }

        // For host type 0 buys with BUYJJKMDW 1 and a code starting with "5198", the quantity
        // becomes 0.01 times its integer value; example "1000" is sent as "10.0".
        if (mBuyJjKmDw == 1 && mbIsBuy == 0 && mstrZqdm.startsWith("5198")
                && mHostType == 0) {
            // 买入且代码为5198 的份额转正数量
            wtSl = 0.01 * tdxTransfersDataTypeUtil
                    .GetParseInt(wtSl)
                    + "";
        }

        // With the discount option on, TM_RQMC and TM_RZMR orders go out here with the discount
        // number and return, so they get neither the quick page id nor the 1384 route.
        if (mIsXyZkq == 1) {
            if (mQzQrFlag != null && (mQzQrFlag.equals("TM_RQMC") || mQzQrFlag.equals("TM_RZMR"))) {
                String zkqNumber = "";
                if (null != mCurXyZkqInfo) {
                    zkqNumber = mCurXyZkqInfo.mstZkqNumber;
                }
                // A trading unit other than shares (mstrJydw 1 or 2) goes through the extended 202
                // request with the unit code.
                if (mstrJydw != 0) {// 交易单位不是股时  立即发送202不走预处理
                    mJyWtViewCtroller.ReqGpwt202_extend(mstrZqdm,
                            wtprice, wtSl, mTdxMmbz, mWtTdxBjfs.mBjfsNo,
                            mstrJydw, strJsonReq.toString(), 1, zkqNumber);
                } else {
                    mJyWtViewCtroller.ReqGpwt202(mstrZqdm,
                            wtprice, wtSl, mTdxMmbz, mWtTdxBjfs.mBjfsNo, "", strJsonReq.toString(), 1, zkqNumber);
                }
                return;
            }
        }

        String extParam = strJsonReq.toString();

        // Quick trading adds the page id under key "362" to the extra JSON; a JSON error leaves
        // extParam as the plain check text.
        if (mQuickJwFlag) {
            // 快捷交易带上页面ID
            JSONObject jyMap;
            try {
                if (TextUtils.isEmpty(strJsonReq)) {
                    jyMap = new JSONObject();
                } else {
                    jyMap = new JSONObject(strJsonReq);
                }

                String sdpageId = "";
                if (mHostType == 0) {
                    if (mbIsBuy == 0) {
                        sdpageId = mSdjyPtmrPageId;
                    } else {
                        sdpageId = mSdjyPtmcPageId;
                    }
                } else if (mHostType == 1) {
                    if (mQzQrFlag.equals("TM_DBPMR")) {
                        sdpageId = mSdjyDbpmrPageId;
                    } else if (mQzQrFlag.equals("TM_DBPMC")) {
                        sdpageId = mSdjyDbpmcPageId;
                    } else if (mQzQrFlag.equals("TM_RZMR")) {
                        sdpageId = mSdjyRzmrPageId;
                    } else if (mQzQrFlag.equals("TM_RQMC")) {
                        sdpageId = mSdjyRqmcPageId;
                    }
                }
                jyMap.put("362", sdpageId);
                extParam = jyMap.toString();
            } catch (JSONException mE) {
                mE.printStackTrace();
            }
        }

        // Star-board codes always use the 1384 request; its reply is handled with the 202 reply in
        // SetViewInfo.
        if (!TextUtils.isEmpty(mstrZqdm) && mKcbcpFlag) {
            // 科创板存托凭证用1384委托
            mJyWtViewCtroller.ReqGpwt1384(mstrZqdm, wtprice, wtSl, mTdxMmbz,
                    mWtTdxBjfs.mBjfsNo, extParam, 1);
        } else {
            if (mstrJydw != 0) {// 交易单位不是股用202
                mJyWtViewCtroller.ReqGpwt202_extend(mstrZqdm, wtprice, wtSl, mTdxMmbz,
                        mWtTdxBjfs.mBjfsNo, mstrJydw, extParam, 1, "");
            } else {
                mJyWtViewCtroller.ReqGpwt202(mstrZqdm, wtprice, wtSl, mTdxMmbz,
                        mWtTdxBjfs.mBjfsNo, "", extParam, 1, "");
            }
        }
    }

    private String GettheJsonParam(tdxT2EEReuslt pResultData) {
        // With a non-empty check result, key 1217 carries "SDX.ORDER," and key 1284 the result's
        // F1284 item; otherwise both keys hold empty strings.
        String SdxGz = "";
        String condParam = "";
        JSONObject condparamMap = new JSONObject();

        if (pResultData != null && pResultData.mReturnNum > 0) {
            condParam = pResultData.GetReturnItem("F1284");
            SdxGz = "SDX.ORDER,";
        }

        try {
            condparamMap.put("1217", SdxGz);
            condparamMap.put("1284", condParam);
        } catch (Exception mE) {
            mE.printStackTrace();
        }

        return condparamMap.toString();
    }

    private void BaseCheckUpSdx() {
        // Outside quick mode the page id comes from the menu item (empty without one). In quick
        // mode host type 0 always uses the buy page id, and credit mode uses the page for
        // TM_DBPMR, TM_RZMR or TM_RQMC, with a toast for any other flag.
        if (!mQuickJwFlag) {
            String pageId = "";
            if (null != mTdxBaseItemInfo) {
                pageId = mTdxBaseItemInfo.GetSDXPageID();
            }
            JyCheckUpSdx(pageId, SdxParam(pageId));
        } else {
            if (mHostType == 0) {
                String pageId = mSdjyPtmrPageId;
                JyCheckUpSdx(pageId, SdxParam(pageId));
            } else if (mHostType == 1) {
                // 两融买入
                if (mQzQrFlag.equals("TM_DBPMR")){
                    String pageId = mSdjyDbpmrPageId;
                    JyCheckUpSdx(pageId, SdxParam(pageId));
                }
                else if (mQzQrFlag.equals("TM_RZMR")){
                    String pageId = mSdjyRzmrPageId;
                    JyCheckUpSdx(pageId, SdxParam(pageId));
                }
                // 融券卖出
                else if (mQzQrFlag.equals("TM_RQMC")){
                    String pageId = mSdjyRqmcPageId;
                    JyCheckUpSdx(pageId, SdxParam(pageId));
                }
                else {
                    tdxAppFuncs.getInstance().ToastTs("初始化错误,无法完成交易");
                }
            }
        }
    }

    private String SdxParam(String pageId) {
        String condParam;
        JSONObject condparamMap = new JSONObject();
        // The request carries mTdxMmbz, the code twice under keys 140 and 391, the quote mode and
        // the check type; key 362 is added only in quick mode.
        try {
            // 买卖标志
            condparamMap.put("130", mTdxMmbz);
            // 证券代码
            condparamMap.put("140", mstrZqdm);
            // 证券代码
            condparamMap.put("391", mstrZqdm);
            // 报价方式
            condparamMap.put("166", mWtTdxBjfs.mBjfsNo);
            // 校验类型
            condparamMap.put("1217", "SDX.CHECK_RISK_PRODUCTCODE,");
            //快捷交易
            if (mQuickJwFlag) {
                condparamMap.put("362", pageId);
            }
        } catch (JSONException mE) {
            mE.printStackTrace();
        }
        condParam = condparamMap.toString();

        return condParam;
    }

    public void AfterWtJy() {
        // Clears the entry fields but keeps mstrZqdm, so the code can be reloaded at once.
        CleanCtrl();
        if (null != mJyWtViewCtroller && null != mstrZqdm && mstrZqdm.length() > 0) {
            // 快捷窗口不再请求行情
            if (!mQuickJwFlag) {
                mJyWtViewCtroller.ReqGghq178(mstrZqdm);
            }
        }
    }

    public void AfterWtJy178() {
        // 当前查询到代码不为空
        // 调用102 请求行情
        if (null != mCurQueryHqGpdmInfo && !TextUtils.isEmpty(mstrZqdm) && !mQuickJwFlag) {
            // Needs both a current row and a code, and is skipped in quick mode because the strip
            // closes after the order.
            mJyWtViewCtroller.QueryHqGpdm(mstrZqdm);
            mJyWtViewCtroller.ReqGghq102(mstrZqdm, mCurQueryHqGpdmInfo.mHqSc + "");
        }
    }

    protected void CleanCtrl() {
        // Unlike CleanViewData, this keeps the code and the default price and does not touch the
        // code field.
        if (null != mEditWtJg) {
            mEditWtJg.setText("");
        }
        if (null != mEditAWtSl) {
            mEditAWtSl.setText("");
        }
        if (null != mJyWtGgInfo2) {
            mJyWtGgInfo2.CleanCont();
        }
        if (null != mCommGddm) {
            mCommGddm.setText("");
        }
        if (null != mTxtKm) {
            mKmsl = "";
            mTxtKm.setText("");
        }
        if (null != mTxtKy) {
            mTxtKy.setText("");
        }
        if (null != mTextGpmc) {
            mTextGpmc.setText("");
        }
    }


    private void SureJydw(String pJydw) {
        // Maps the unit string to 0, 1 or 2; any other string leaves mstrJydw unchanged, and a
        // null string throws.
        if (pJydw.equals("股")) {
            mstrJydw = 0;
        } else if (pJydw.equals("手")) {
            mstrJydw = 1;
        } else if (pJydw.equals("张")) {
            mstrJydw = 2;
        }
    }

    @Override
    public void SetChooesGpdm(int pSetCode) {
        // Picks the row for the chosen market from mGpInfoList, sets the star-board flag from its
        // zqlb, and requests market info and the symbol lookup; a negative market only reaches the
        // superclass.
        mKcbcpFlag = false;
        if (null != mJyWtViewCtroller && pSetCode >= 0) {
            if (mGpInfoList != null) {
                for (int i = 0; i < mGpInfoList.size(); ++i) {
                    V2JyWtBaseView2.QueryHqGpdmInfo temp = mGpInfoList.get(i);
                    if (temp != null && temp.mHqSc == pSetCode) {
                        mCurQueryHqGpdmInfo = temp;
                        if (temp.mZqlb == 40) {
                            // 科创板存托凭证
                            mKcbcpFlag = true;
                        }
                        break;
                    }
                }
            }
            // The chosen market replaces mSetCode before the "sccx_102" reply reads it for the
            // quote-mode list.
            this.mSetCode = pSetCode;
            mJyWtViewCtroller.ReqGghq102(mstrZqdm, pSetCode + "");
            mJyWtViewCtroller.QueryHqGpdm(mstrZqdm);
        }
        super.SetChooesGpdm(pSetCode);
    }

    @Override
    public int OnQueryHqGpdmResult(String HqName, String result) {
        // Each element of the lookup array is a JSON array string of market, code and name; index
        // entries are skipped. An empty result still reports the current code outside quick mode
        // and returns 0 without super.
        if (HqName.equals("HQREQ_MPFINDSYMBOL")) {
            try {
                JSONArray OutColID = new JSONArray(result);

                if(OutColID.length() == 0) {
                    if (!mQuickJwFlag) {
                        SendCallBackMsg(mstrZqdm, mstrZqmc, ""+mSetCode);
                        SetCurPange(1);
                    }
                    return 0;
                }

                boolean    bIsValid    = false;
                for(int i = 0; i < OutColID.length(); ++i)
                {
                    String _key =  (String)OutColID.get(i);

                    JSONArray _keyC = new JSONArray(_key);

                    boolean _bIsZs = tdxStaticFuns.IsZs(_keyC.getString(1), _keyC.getInt(0));

                    if (!_bIsZs) {
                        V2JyWtBaseView2.QueryHqGpdmInfo queryHqGpdmInfo = new V2JyWtBaseView2.QueryHqGpdmInfo();
                        queryHqGpdmInfo.mHqSc = _keyC.getInt(0);
                        queryHqGpdmInfo.mHqGpdm = _keyC.getString(1);
                        queryHqGpdmInfo.mHqGpdmmc = _keyC.getString(2);
                        // Only an entry matching both code and market of the current row confirms
                        // it; without a match the method returns 0 before super.
                        if(mCurQueryHqGpdmInfo != null
                                && mCurQueryHqGpdmInfo.mHqGpdm.equals(queryHqGpdmInfo.mHqGpdm)
                                && mCurQueryHqGpdmInfo.mHqSc == queryHqGpdmInfo.mHqSc) {
                            bIsValid = true;
                            if (!mQuickJwFlag) {
                                SendCallBackMsg(queryHqGpdmInfo.mHqGpdm, queryHqGpdmInfo.mHqGpdmmc, queryHqGpdmInfo.mHqSc+"");
                                SetCurPange(1);
                            }
                            break;
                        }
                    }
                }

                if (!bIsValid) {
                    return 0;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else  if (HqName.equals("tdxGetCombHq")) {
            try {
                // Reads the first stock row by column position and stores columns 6 and 7 as the
                // upper and lower limits that ClickEnter checks limit prices against.
                JSONObject	    OutJsonObject = new JSONObject(result);
                OutJsonObject.optJSONArray("ColID");
                JSONArray       OutStkInfo    = OutJsonObject.optJSONArray("StkInfo");

                JSONArray       OutSubID	 = OutStkInfo.getJSONArray(0);
                String    BasePrice    = OutSubID.optString(3);// 昨收
                String 	  ZxJg 	     = OutSubID.optString(4);// 最新
                String 	  Zf 	     = OutSubID.optString(5);// 涨幅
                String    Zgjg		 = OutSubID.optString(6);
                String    Zdjg		 =  OutSubID.optString(7);
                String    BuyPrice     = OutSubID.optString(8);
                String    SellPrice    = OutSubID.optString(9);
                String    Zdf          = OutSubID.optString(10);

                String szZtjg = Zgjg;
                String szDtjg = Zdjg;
                mszZtjg = szZtjg;
                mszDtjg = szDtjg;

                if(mScInfo2 != null && mJyWtGgInfo2 != null) {
                    // For mGzbz 0 to 2 the panel gets computed values: column 4 (or column 3 when
                    // column 4 is 0) plus column 10, formatted to mScInfo2.mXs places, and column
                    // 10 alone to three places. Example: 1.5 and 0.02 with 3 places give "1.520"
                    // and "0.020".
                    if (mScInfo2.mGzbz >= 0 && mScInfo2.mGzbz <= 2) {
                        float fZxjg = tdxTransfersDataTypeUtil.GetParseFloat(ZxJg);
                        if (fZxjg < 0.0001f) {
                            fZxjg = tdxTransfersDataTypeUtil.GetParseFloat(BasePrice);
                        }

                        float fzdf = tdxTransfersDataTypeUtil.GetParseFloat(Zdf);
                        DecimalFormat dfFormat = new DecimalFormat("0.000");
                        final DecimalFormat ZtFormatGzX1 = GetFormatGzDataXsws(mScInfo2.mXs);
                        String szGzZt = ZtFormatGzX1.format(fZxjg + fzdf);
                        String szGzDt = dfFormat.format(fzdf);

                        mJyWtGgInfo2.SetDt(szGzZt);
                        mJyWtGgInfo2.SetZt(szGzDt);

                        if (!mQuickJwFlag)
                            mJyWtGgInfo2.SetZf(Zf, mJyWtGgInfo2.GetRefValue(ZxJg, BasePrice));

                    } else {
                        mJyWtGgInfo2.SetZt(szZtjg);
                        mJyWtGgInfo2.SetDt(szDtjg);
                        mJyWtGgInfo2.SetZf(Zf, mJyWtGgInfo2.GetRefValue(ZxJg, BasePrice));
                    }
                }

                // Buys default to column 9 and sells to column 8; at or below 0.0001 the price
                // falls back to column 4, then column 3, else stays empty.
                String szJg = "";
                if (mbIsBuy == 0) {
                    szJg = SellPrice;
                } else {
                    szJg = BuyPrice;
                }

                if(TextUtils.isEmpty(szJg)){
                    if (tdxTransfersDataTypeUtil.GetParseFloat(szJg) < 0.0001f) {
                        szJg = "0.0000";
                    }
                }

                // 委托价无效时依次退用最新价、昨收价
                if(Float.parseFloat(szJg) < 0.0001f) {
                    String sp = "0.0000";
                    if(TextUtils.isEmpty(ZxJg)){
                        ZxJg = "0.0000";
                    }
                    if(tdxTransfersDataTypeUtil.GetParseFloat(ZxJg) < 0.0001f){
                        if(!TextUtils.isEmpty(BasePrice)){
                            sp = BasePrice;
                        }
                        if (tdxTransfersDataTypeUtil.GetParseFloat(sp) < 0.0001f) {
                            szJg = "";
                        } else {
                            szJg = sp;
                        }
                    }else{
                        szJg = ZxJg;
                    }
                }

                // The quantity is re-queried only when the numeric value changes: "10.5" to
                // "10.50" sends nothing, "10.5" to "10.6" calls switchGddm110(0).
                if(!TextUtils.isEmpty(szJg)
                        && (tdxTransfersDataTypeUtil.GetParseFloat(szJg)
                        != tdxTransfersDataTypeUtil.GetParseFloat(mszCxjg110))) {
                    mszCxjg110 = szJg;
                    switchGddm110(0);
                }

                // The price edit follows the same rule as in "sccx_102": market modes show the
                // label, otherwise a web price wins over the quote.
                if (mWtTdxBjfs.mBjfsNo != 0 && mWtTdxBjfs.mBjfsNo != 10) {
                    mEditWtJg.setText(SJWT);
                } else {
                    if(!TextUtils.isEmpty(mWebToPrice) && tdxTransfersDataTypeUtil.GetParseFloat(mWebToPrice) >= 0.0001f){
                        mEditWtJg.setText(mWebToPrice);
                        mszCxjg110 = mWebToPrice;
                    }else{
                        mEditWtJg.setText(mszCxjg110);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return super.OnQueryHqGpdmResult(HqName, result);
    }

    @Override
    protected void onViewClick(View view) {
        // The superclass handles the click first, then the controller.
        super.onViewClick(view);
        if( mJyWtViewCtroller !=null )
        {
            mJyWtViewCtroller.onViewClick(view);
        }
    }

    public void SettdxQuickExitListener(tdxQuickExitListener QuickExitListener) {
        mtdxQuickExitListener = QuickExitListener;
    }

    @Override
    public void ExitView() {
        super.ExitView();
    }

    @Override
    public void CleanViewData() {
        // Unlike CleanCtrl this also forgets the code, funds, day count, default price and current
        // row; the superclass clear is skipped in quick mode.
        if( mEditWtJg != null )
            mEditWtJg.setText("");
        if( mEditAWtSl != null )
            mEditAWtSl.setText("");
        if(mEditGpdm != null) {
            mEditGpdm.setText("");
        }
        if(mTextGpmc != null){
            mTextGpmc.setText("");
        }
        if( mTxtKm != null ) {
            mTxtKm.setText("");
        }
        if( mTxtKy != null ) {
            mTxtKy.setText("");
        }
        if(mJyWtGgInfo2 != null){
            mJyWtGgInfo2.CleanCont();
        }
        mszGzzktsToast = "0";
        mszKyzj = "";
        mstrZqdm = "";
        mszCxjg110 = "";
        mCurQueryHqGpdmInfo = null;
        if( !mQuickJwFlag )
            super.CleanViewData();
    }

    /**
     * 买入/卖出价格文本框缩放动画
     */
    private void SetPriceAnimation() {
        // Scales the price text from 1.2 to 1.0 on both axes over 500 ms, with a transparent
        // background until the end listener restores the default one.
        if (mEditWtJg == null)
            return;

        if (mAnimSet == null)
            mAnimSet = new AnimatorSet();

        //背景先置为透明
        mEditWtJg.GetEditText().setBackgroundColor(Color.argb(0, 0, 0, 0));
        //挨个属性去改变，每个属性动画执行的时长都是500
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mEditWtJg.GetEditText(), "scaleX", new float[]{1.2f, 1.0f});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mEditWtJg.GetEditText(), "scaleY", new float[]{1.2f, 1.0f});
        mAnimSet.setDuration(500);

        //X轴和Y轴同时缩放
        mAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator arg0) {
                //确保最终能恢复edit背景
                mEditWtJg.SetEditDefaultBackground();
            }

            @Override
            public void onAnimationStart(Animator arg0) {
            }
        });
        mAnimSet.playTogether(scaleX, scaleY);
        mAnimSet.start();
    }

    @Override
    public void SetTdxZkq(tdxV2JyUserInfo.XyZkqInfo info) {
        // The text changes only when the discount box exists and the info is non-null; the
        // superclass is called in every case.
        if (mCommZkq != null && info != null) {
            mCurXyZkqInfo = info;
            mCommZkq.setText(mCurXyZkqInfo.mstZkqParam);
        }
        super.SetTdxZkq(info);
    }

    @Override
    public int getCurZhlb() {
        // Returns -1 when no market info exists; otherwise the account class from the last load,
        // which may be stale after a clear.
        if(mScInfo2 == null)
            return -1;
        return mScInfo2.mZhlb;
    }

    private String getPageIdParam() {
        // Chooses the quick page id by host type and flag and returns {"362": id}; an empty id,
        // including credit flags other than these four, returns "{}".
        String PageId = "";

        if (mHostType == 0) {
            if (mbIsBuy == 0) {
                PageId = mSdjyPtmrPageId;
            } else {
                PageId = mSdjyPtmcPageId;
            }
        } else if (mHostType == 1) {
            if (mQzQrFlag.equals("TM_DBPMR")) {
                PageId = mSdjyDbpmrPageId;
            } else if (mQzQrFlag.equals("TM_DBPMC")) {
                PageId = mSdjyDbpmcPageId;
            } else if (mQzQrFlag.equals("TM_RZMR")) {
                PageId = mSdjyRzmrPageId;
            } else if (mQzQrFlag.equals("TM_RQMC")) {
                PageId = mSdjyRqmcPageId;
            }
        }

        JSONObject getPageIdParamJSON = new JSONObject();
        if (TextUtils.isEmpty(PageId)){
            return getPageIdParamJSON.toString();
        }

        try {
            getPageIdParamJSON.put("362", PageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return getPageIdParamJSON.toString();
    }

}
