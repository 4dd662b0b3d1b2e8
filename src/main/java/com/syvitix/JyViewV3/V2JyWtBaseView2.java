/*
 * Lays out the shared parts of a stock order screen: it reads per-broker trade settings once in
 * the constructor, builds a two-page swipe area with page dots whose pages are created lazily, and
 * offers reusable dialogs for picking a security to buy or sell, confirming an order, choosing a
 * market, entering a trade password and confirming or reporting a one-tap order. Security picks
 * from the position list and the search dialogs are checked against the mbV2Jy mode flags and the
 * code length, then handed to SetCodeInfo, SetCodeInfoOneness or SetGCodeInfo, which do little or
 * nothing here. Confirm buttons end in the empty hooks OnWtjy, OnGgWtjy and onQuickWtjyOK. Most
 * dialogs are built on first use and then reused, so anything chosen from the first call's
 * arguments stays for later calls. Activation, quote refresh, callback messages and exit are
 * passed on from this view to the quote panel, the cached pages in mListView and the list view.
 */
package com.syvitix.JyViewV3;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.syvitix.Android.UIJyWebview;
import com.syvitix.AndroidCore.ITdxHQIn;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxGuideView;
import com.syvitix.AndroidCore.tdxHqContrlView;
import com.syvitix.AndroidCore.tdxJsonJx;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.AndroidCore.tdxT2EEReuslt;
import com.syvitix.Control.CTRLDlgTitle;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.View.UIXySearchGgView;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxImageView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.CfgDefine.tdxScinfo2;
import com.syvitix.jyViewV2.V2JyBaseView;
import com.syvitix.jyViewV2.V2JyMcCxView;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.tdxCnUpperCaser;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;
import com.syvitix.tdxJyInfo.V2UIViewDef;

/**
 * Holds UI state shared by the swipe pages and the dialogs. Most view fields are created lazily
 * and stay null until the method that builds them has run, so methods that touch them, such as
 * SendCallBackMsg and SetCont, depend on that order.
 */
public class V2JyWtBaseView2 extends V2JyBaseView
{
	/**
	 * Pager created by InitGuideView; its adapter builds each page on demand through
	 * createZdyView.
	 */
	protected tdxGuideView mGuideBottomView = null;										//下方左右滑动页面
	protected tdxGuideView.MyAdpterListener mGuideAdpter = null;						//下方对应页面
	/**
	 * Child page views keyed by pager position. The adapter in InitGuideView fills it when a page
	 * is first instantiated, and it is walked for activation, callback messages and exit. It is
	 * null until InitGuideView runs.
	 */
	protected SparseArray<UIViewBase> mListView = null;									//下方对应多个view
	/**
	 * Counter type copied from the current user in the constructor, with 99 folded to 0. The value
	 * 1 selects the credit buy routing in ShowViewDialog, and 0 selects the ordinary holding
	 * headers in setFuncAndName.
	 */
	protected int mHostType = 0;				//柜台类型
	/**
	 * Index of the page currently shown. The page-change notify in onNotify updates it, and the
	 * adapter compares it with the position so that only the visible page is activated when it is
	 * created.
	 */
	private int mSelectedNo = 0;				//页签当前位置
	/**
	 * Page indicator images, one per page; image i is bright only when i equals mSelectedNo.
	 */
	private ArrayList<View> mDotList = null;			//精灵属性(记录精灵位置)
	/**
	 * Cached content views of the buy and sell search dialogs. A non-null value means the view is
	 * already built, so InitBuyDialogView and InitSellDialogView reuse it instead of creating
	 * another.
	 */
	protected View aJyShzqMrCxShowView = null;
	protected View aJyShzqMcCxShowView = null;
	protected JySearchGgBaseView mJyMrCxViewBase = null;
	protected V2JyMcCxView mJyMcCxViewBase = null;
	/**
	 * Shared bottom dialog for the buy and sell security search; its content is set only when
	 * ShowViewDialog first creates it.
	 */
	protected Dialog mDialog = null;
	/**
	 * Order-book panel created by InitXxpkView; it stays null when the quote module is missing,
	 * and each use checks for that.
	 */
	protected tdxHqContrlView mViewXxpk = null;  //五档买卖
	protected RelativeLayout mTheLayout = null;
	protected String mCurFlag ="PTJY";  //记录交易页签标记
	/**
	 * Set by the first tdxActivity call that finds the pager, so the page count is configured only
	 * once.
	 */
	protected  boolean mbSetGuideViewFlag = false; //初始化DeskTop
	/**
	 * Message view of the most recently built confirm layout; each builder replaces it and SetCont
	 * writes the message into it.
	 */
	protected tdxTextView mTextView = null;					//提示框内容控制,滑动
	/**
	 * Confirm dialog built on the first ShowViewEditDialog call and reused; mCommGddm and
	 * mLabelGddm are the holder-code row views of the last built confirm layout.
	 */
	protected Dialog mGddmDialog = null;
	protected tdxTextView mCommGddm = null;
	protected tdxTextView mLabelGddm = null; //股东代码标签
	protected Dialog mQuickJySureDialog = null;  //一键交易确认dialog
	protected Dialog mQuickJySubmitFeekBackDialog = null;  //一键交易提交反馈dialog
	private tdxTextView mSureText = null;   //一键交易 确认框
	private tdxTextView mTxtGd = null;	          //一键交易 股东
	private tdxTextView mQuickJySubmitText = null;  //一键交易提交反馈文字
	private ImageView mQuickJySubmitImageView = null;  //一键交易提交反馈图片
	/**
	 * Set by CreateJyWebView and given quote refreshes in onHqRefresh.
	 */
	protected UIViewBase mZdyWebView = null;
	/**
	 * Cached margin buy search view and its content view, built once by InitXySearchBuyDialogView.
	 */
	protected View mXyRzMrCxShowView = null;
	protected UIXySearchGgView mXyRzMrCxViewBase = null;
	protected tdxLoadingDialog mTdxJywtDialog = null;
	/**
	 * Closes the order-in-progress dialog when CHEAR_LOCK_WTJYDIALOG arrives. ShowJywtDialog posts
	 * that message with a 30 second delay, so the dialog is taken down even if nothing else closes
	 * it, and DismissJywtDialog removes the pending message when the dialog closes earlier.
	 */
	public Handler mJywtHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case CHEAR_LOCK_WTJYDIALOG:
				if (mTdxJywtDialog != null)
				{
					if (mTdxJywtDialog.isShowing())
					{
						mTdxJywtDialog.dismiss();
					}
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Market choice dialog and trade password dialog, each built on first use; mZjmmText is the
	 * masked input that the password dialog's OK button reads.
	 */
	protected Dialog mQueryHqGpdmDialog = null;
	protected EditText mZjmmText = null;
	protected Dialog mZjmmDialog = null;
	/**
	 * Order-type flag handed to the position list as its view type; both setFuncAndName overloads
	 * can set it.
	 */
	protected String mGpWtjyLxFlag = "";
	/**
	 * When 0, five-character codes picked in the mbV2JyGgtWtViewFlag mode are refused by the buy
	 * and sell search listeners with a permission toast.
	 */
	protected int mGgtWtFlag = 0;	   //0  为关闭开通  1 为开通
	protected int mDbpbuySC = 0;   //融资融券担保品买入市场 0分市场，1不分市场
	protected int mRzbuySC = 0;   //0分市场，1不分市场
	/**
	 * Read from JYWTSLCVTSH. When it is 1, getWtsl multiplies quantities for market 1 by ten;
	 * mJyWtSlSZ does the same for market 0.
	 */
	protected int mJyWtSlSH = 0;  //沪市证券业务委托数量是否放大10倍
	protected int mJyWtSlSZ = 0;  //深市证券业务委托数量是否放大10倍
	/**
	 * Price warning tag. The constructor wraps the configured text in parentheses, and SetCont
	 * paints that tag red inside confirm messages.
	 */
	protected String szJgExpToast = "价格警示";
	/**
	 * Written by list clicks and by sell search picks; a missing column in the list row becomes an
	 * empty string.
	 */
	protected String mCurDMGdInfo = "";		//当前点击的证券代码隶属股东代码
	protected int mWtjyCleanData = 0;	    //交易页面是否清理上次数据
	/**
	 * Returned by getCurGdInfo, and used for the holder text in dialogs in the mbV2JyWtView2Flag
	 * and mbV2JyWtView2XyFlag modes. Nothing in this class assigns it, so those places fall back
	 * to empty text while it is null.
	 */
	protected tdxV2JyUserInfo.JyGdInfo mGdInfo = null;//默认A股股东信息
	
	//仓位选择
	protected String mListStr[] = {"全仓","半仓","1/3","1/4"};
	/**
	 * Parallel arrays for the position-size buttons: label i of mListStr goes with key i of
	 * mListKey. InitCwView tags each button with its key and sends that key as a notify code when
	 * the button is tapped.
	 */
	protected int mListKey[] = {1342177433, 1342177434, 1342177435, 1342177436};
	protected int mCwViewFlag = 0; //显示仓位按钮标记
	protected int mWtslPopupWindow = 0; //显示交易委托PopupWindow信息标记
	/**
	 * A value of 1 selects tdxGddmViewV2 for the confirm dialog; SetCont resizes the message text
	 * only when this is 0 or below.
	 */
	private int mJyConfirmBoxStyle = 0;//交易确认框样式 1 新样式框

	/**
	 * Mode flags read by the list click routing, the search dialog listeners, ShowViewDialog and
	 * the confirm builders. This class never assigns any of them, so all stay false unless changed
	 * from outside this class.
	 */
	protected boolean mbV2JyGznhgViewFlag = false;
	protected boolean mbV2JyMgWtView2Flag = false;
	protected boolean mbV2JyWtView2Flag = false;
	protected boolean mbV2JyGgWtView2Flag = false;
	protected boolean mbV2JwBgAndHgtWtViewFlag = false;
	protected boolean mbV2JyGgtWtViewFlag = false;
	protected boolean mbV2JyGhgtWtViewFlag = false;
	protected boolean mbV2JyWtView2XyFlag = false;
	protected boolean mbV2JyTgWtView2Flag = false;
	public int mJyKyDw = 0; //可用单位
	public int mJyQrkSlCn = 0;    //交易确认框数量显示开关
	public int mJyBtnHintTxtFlag = 0;		//一键交易 弹出窗口提示文字标识
	protected boolean mbV2JyGgOnenessFlag = false;

	//境外委托类型
	protected boolean mbV2JyJapanWtView2Flag = false;
	/**
	 * Overseas modes: in the buy and sell search listeners, any of these flags, like
	 * mbV2JyMgWtView2Flag, skips the index and code-length checks and passes the pick straight to
	 * SetCodeInfo.
	 */
	protected boolean mbV2JyAUWtView2Flag = false;
	protected boolean mbV2JyUKWtView2Flag = false;
	protected boolean mbV2JySGWtView2Flag = false;
	protected boolean mbV2JwAgUnityWtView2Flag = false;
	protected boolean mbV2JyOtherOutSideWtView2Flag = false;	//其他场外业务

	/**
	 * Position-size buttons keyed by their mListKey value. A second InitCwView call replaces the
	 * entries, so the click handler then restyles only the newest set of buttons.
	 */
	private HashMap<Integer, View> mCwViewList = null;
	/**
	 * Rows most recently delivered by the position list. List clicks read columns from the clicked
	 * row by integer key, and an empty list makes a click do nothing.
	 */
	private List<ArrayMap<Integer,String>> mDataMapList;  //列表返回
	protected String mSdjyPtmcPageId = "";
	protected String mSdjyDbpmcPageId = "";
	protected int mSdjyPopFlag = 0;		//闪电交易弹出窗口显示标识
	/**
	 * Read in seconds and converted to milliseconds in the constructor; for example 3 becomes
	 * 3000.
	 */
	protected int mYgjPopShowTime = 0;		//一键交易 弹出窗口隐藏时长(毫秒)

	//股票交易类型标识
	public static  final String Flag_PTJY = "PTJY";//普通委托
	/**
	 * Order-type markers; mCurFlag starts with the same text as Flag_PTJY.
	 */
	public static  final String Flag_GGT = "GGT";
	
	/**
	 * View id given to the holder-code value in both confirm layouts and to the holder field of
	 * the one-tap sheet; onViewClick receives those views when they are tapped.
	 */
	public static final int VID_GGDM = 1;
	public static final int VID_BJFS = 2;
	public static final int VID_RZRQ = 3;
	public static final int VID_ZKQ  = 4;
	
	/**
	 * Ids of the top, middle and bottom sections of the confirm layouts; RelativeLayout rules use
	 * them to place the middle section between the other two.
	 */
	private static final int MSGDIALOG_TOP     = 0x1001;
	private static final int MSGDIALOG_VIEW    = 0x1002;
	private static final int MSGDIALOG_BOTTOM  = 0x1003;
	
	/**
	 * Ids used by RelativeLayout rules in the one-tap sheets: the confirm label is placed RIGHT_OF
	 * CANCEL_BUTTON, the divider sits ABOVE the button bar, and the content box sits ABOVE
	 * POPUP_DIVIDER.
	 */
	private static final int POPUP_DIVIDER = 13;
	private static final int CANCEL_BUTTON = 10;
	private static final int ENTER_BUTTON  = 11;
	private static final int ENTER_BTNLAYOUT = 12;
	/**
	 * Message code handled by mJywtHandler and posted by ShowJywtDialog.
	 */
	public static final int CHEAR_LOCK_WTJYDIALOG = 16;  //委托页面锁屏界面

	/**
	 * Header labels, label field codes and query string of the position list. setFuncAndName sets
	 * them and createZdyView reads them when it builds page 0, so setFuncAndName must run before
	 * that page is first created.
	 */
	private String mStrFuncAndName;
	private String mHeadLabelStr[];
	private String mHeadLabelFuncStr[];
	private UITdxXyJyListView mJyListView;
	/**
	 * Value fields of the one-tap confirm sheet; they are null until QuickJySureInitView builds
	 * them, which SetQuickJyEnterInfo checks before writing.
	 */
	private tdxZdyTextView mTxtZq;
	private tdxZdyTextView mTxtZjzh;
	private tdxZdyTextView mTxtJg;
	private tdxZdyTextView mTxtWtsl;
	private tdxZdyTextView mTxtZqdm;

	/**
	 * Selects the current user's first holder entry and copies the counter type, then reads every
	 * per-broker setting used later, each keyed by GetCurJyQsID(). With no current user, mHostType
	 * stays 0 and the holder is left untouched.
	 */
	public V2JyWtBaseView2(Context context)
	{
		super(context);
		tdxV2JyUserInfo UserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if (UserInfo != null)
		{
			// The current holder is reset to entry 0 each time one of these screens is created.
			UserInfo.SetCurGdInfo(UserInfo.GetGddmInfoByNo(0));

			mHostType = UserInfo.mHostType;
		}
		// Counter type 99 is handled the same as 0 everywhere below.
		if (mHostType == 99)
			mHostType = 0;
		mDotList = new ArrayList<View>();
		mCwViewList = new HashMap<Integer, View>();
		mDataMapList = new ArrayList<ArrayMap<Integer, String>>();
		// Busy dialog used while an order is being sent; it is created here so ShowJywtDialog and
		// DismissJywtDialog can use it at any time without a null check on creation order.
		mTdxJywtDialog = new tdxLoadingDialog(context, "正在委托中,请稍后...");
		mTdxJywtDialog.SetCheckKeyBoard(false);

		// Each read falls back to its last argument when the key is absent; for example a missing
		// GGTWT leaves mGgtWtFlag at 0, which blocks five-character codes in the
		// mbV2JyGgtWtViewFlag mode.
		mGgtWtFlag = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "GGTWT", 0);
		mDbpbuySC = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "XYDPBBUYSC", 0);
		mRzbuySC = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "XYRQBUYSC", 0);
		mJyWtSlSH = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSH", 0);
		mJyWtSlSZ = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSZ", 0);
		
		szJgExpToast = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "AGWTJGYCJSXX", "价格警示");
		mWtjyCleanData = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "GPWTCLEANDATA", 0);
		mCwViewFlag = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "GGWTCWVIEW", 0);
		mWtslPopupWindow = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"WTSL_POPUP", 0);
		mJyConfirmBoxStyle = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"ConfirmBoxStyle",0);
		mJyKyDw = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"JYKYDW",0);
		mJyQrkSlCn = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYQRKSLCN",0);
		mJyBtnHintTxtFlag = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"JYBTNTXT",0);

		// Quick-sell page ids, with the shown names as fallbacks when the settings are absent.
		mSdjyPtmcPageId = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),"SDPTMCPAGEID", "Mobile.Stock.sell");
		mSdjyDbpmcPageId = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),"SDDBPMCPAGEID", "Mobile.DBP.Credit.sell");
		mSdjyPopFlag = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "SDJYWTSLPOP", 0);

		// Converted from seconds to milliseconds on the next line, for example 5 becomes 5000.
		mYgjPopShowTime = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "QUICKTRADE_AUTOHIDEMONEY_SECOND", 0);
		mYgjPopShowTime = mYgjPopShowTime * 1000;

		// With the default text the tag becomes six characters long, "(" plus four characters plus
		// ")", which matches the fixed span width that SetCont colours red.
		if (szJgExpToast != null)
			szJgExpToast = "(" + szJgExpToast + ")";
	}

	/**
	 * Returns mGdInfo. setCurGdInfo below does nothing, so calling it leaves this result
	 * unchanged.
	 */
	@Override
	public tdxV2JyUserInfo.JyGdInfo getCurGdInfo() {
		return mGdInfo;
	}

	@Override
	public void setCurGdInfo(tdxV2JyUserInfo.JyGdInfo gdinfo) {}

	/**
	 * Sends Tostxt to the named module's tdxSdxCheckUp bridge function and waits for the callback.
	 * A result with error code 0 continues the order through OnWtjy(1, result); any other code
	 * shows the error text when there is one, and a result that cannot be parsed is dropped
	 * without any message.
	 */
	protected void JyCheckUpSdx(String module, String Tostxt) {
		tdxAppFuncs.getInstance().tdxFuncCall(module, "tdxSdxCheckUp", Tostxt.toString(), new tdxWebViewCtroller.tdxWebCallListener() {
			@Override
			public void onCallBackListener(String Module, String BridgeFunct, int Methods, String lpRistInfo) {
				tdxT2EEReuslt Result = tdxJsonJx.ProecessT2EEResult(lpRistInfo);
				if(Result == null)
					return;
				if (Result.mErrorCode == 0) {
					OnWtjy(1, Result);
				} else {
					if (Result.mErrorInfo != null && !Result.mErrorInfo.isEmpty())
						tdxAppFuncs.getInstance().ToastTs(Result.mErrorInfo);
				}
			}
		});
	}

	/**
	 * Receives the check result from JyCheckUpSdx with wtjylx 1; empty here.
	 */
	public void OnWtjy(int wtjylx, tdxT2EEReuslt JyResult) {}

	/**
	 * Sets a security by code and market; list clicks use it in the mbV2JyGhgtWtViewFlag and
	 * mbV2JyOtherOutSideWtView2Flag modes and the sell search uses it in the first of those. Empty
	 * here.
	 */
	public void SetGCodeInfo(String szGpdm, int nSc) {}

	/**
	 * Returns the price step for a price as a three-decimal string. The price is scaled to
	 * thousandths and truncated, then banded: under 250 gives 1, under 500 gives 5, under 10000
	 * gives 10, and so on up to 5000 for 5000000 and above; the band is divided back by 1000.
	 * Example: "15" gives 15000, band 20, result "0.020". Text that does not parse returns an
	 * empty string.
	 */
	protected String CalcGgWtjg(String sztext)
	{
		int nMijiaValue = 0;
		DecimalFormat Format = null;
		String strNewWtjg = "";

		try
		{
			double dJgValue = Double.parseDouble(sztext);
			// Truncation, not rounding: 0.2499 becomes 249 and falls in the lowest band, giving
			// "0.001".
			nMijiaValue = (int)(dJgValue*1000);

			if (nMijiaValue < 250)
			{
				nMijiaValue = 1;
			}
			else if (nMijiaValue >= 250 && nMijiaValue < 500)
			{
				nMijiaValue = 5;
			}
			else if (nMijiaValue >= 500 && nMijiaValue < 10000)
			{
				nMijiaValue = 10;
			}
			else if (nMijiaValue >= 10000 && nMijiaValue < 20000)
			{
				nMijiaValue = 20;
			}
			else if (nMijiaValue >= 20000 && nMijiaValue < 100000)
			{
				nMijiaValue = 50;
			}
			else if (nMijiaValue >= 100000 && nMijiaValue < 200000)
			{
				nMijiaValue = 100;
			}
			else if (nMijiaValue >= 200000 && nMijiaValue < 500000)
			{
				nMijiaValue = 200;
			}
			else if (nMijiaValue >= 500000 && nMijiaValue < 1000000)
			{
				nMijiaValue = 500;
			}
			else if (nMijiaValue >= 1000000 && nMijiaValue < 2000000)
			{
				nMijiaValue = 1000;
			}
			else if (nMijiaValue >= 2000000 && nMijiaValue < 5000000)
			{
				nMijiaValue = 2000;
			}
			else
			{
				nMijiaValue = 5000;
			}
			Format = new DecimalFormat("0.000");
			dJgValue = (double)nMijiaValue/1000.0;
			strNewWtjg = Format.format(dJgValue);
			return strNewWtjg;
		}
		catch (Exception e)
		{
			return strNewWtjg;
		}
	}

	/**
	 * No account category is reported here; the value is -1.
	 */
	@Override
	public int getCurZhlb() {
		return -1;
	}
	/**
	 * Returns the order quantity, multiplied by ten when the security's market has its setting on:
	 * market 1 uses mJyWtSlSH and market 0 uses mJyWtSlSZ. Nothing is scaled unless scinfo is
	 * valid and its mGzbz is not -1. Example: "300" on market 1 with mJyWtSlSH 1 gives "3000".
	 * Text that is not an integer shows a toast and the original text is returned.
	 */
	protected String getWtsl(tdxScinfo2 scinfo, String originWtsl){

		String wtsl = originWtsl;

		if (scinfo.isValidate() && scinfo.mGzbz != -1)
		{
			//按配置将沪市/深市委托数量放大10倍
			if (scinfo.mSc == 1)
			{
				if (mJyWtSlSH == 1)
				{
					try {
						// A decimal such as "1.5" fails Integer.parseInt, so the catch keeps the
						// original text.
						wtsl = "" + Integer.parseInt(wtsl) * 10;
					} catch (Exception e) {
						ToastTs("委托数量异常,重新输入");
					}
				}
			}
			else if (scinfo.mSc == 0)
			{
				if (mJyWtSlSZ == 1)
				{
					try {
						wtsl = "" + Integer.parseInt(wtsl) * 10;
					} catch (Exception e) {
						ToastTs("委托数量异常,重新输入");
					}
				}
			}
		}
		return wtsl;
	}

	/**
	 * Sends an empty selection (code "000000", no name, domain "0") to the quote panel and every
	 * cached page, then moves the pager to page 0. SendCallBackMsg walks mListView, so
	 * InitGuideView must have run first.
	 */
	public void CleanViewData()
	{
		SendCallBackMsg("000000", "", "0");
		SetCurPange(0);
	}

	/**
	 * Hides the busy dialog and removes the pending 30 second clear message, so that an old
	 * message cannot close a busy dialog shown later.
	 */
	public void DismissJywtDialog()
	{
		if (mTdxJywtDialog != null)
		{
			if (mTdxJywtDialog.isShowing())
				mTdxJywtDialog.dismiss();
		}

		if (mJywtHandler != null)
		{
			mJywtHandler.removeMessages(CHEAR_LOCK_WTJYDIALOG);
		}
	}

	/**
	 * Keeps the base class's root layout; ShowViewDialog sets the dialog height only when
	 * mTheLayout is set, so this must run first for that height to apply.
	 */
	@Override
	public View InitView(Handler handler, Context context)
	{
		mTheLayout = (RelativeLayout)super.InitView(handler, context);
		return mTheLayout;
	}

	@Override
	public int SetViewInfo(String data, JIXCommon jix)
	{
		return super.SetViewInfo(data, jix);
	}

	/**
	 * Builds the pager with an empty flag for the pages.
	 */
	protected View InitGuideView()
	{
		return InitGuideView("");
	}

	/**
	 * Builds the bottom pager with two indicator dots drawn over it. Pages are created by the
	 * adapter on demand: a cached page view is reused, otherwise createZdyView builds one and,
	 * when the view's tag holds its UIViewBase, caches it under the position. mListView is
	 * recreated here, so a second call forgets pages cached before. The returned frame holds the
	 * pager and, unless mbV2JyGznhgViewFlag is set, the dots.
	 */
	protected View InitGuideView(String nQzQrFlag)
	{
		mListView = new SparseArray<UIViewBase>();

		FrameLayout rootlayout = new FrameLayout(mContext);

		//精灵位置控制
		LinearLayout linearLayoutDot = new LinearLayout(mContext);
		FrameLayout.LayoutParams LinearDot_params = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				(int)(10 * tdxAppFuncs.getInstance().GetVRate()));
		LinearDot_params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		linearLayoutDot.setLayoutParams(LinearDot_params);

		LinearLayout.LayoutParams Dot_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Two dots for two pages; the first starts bright because mSelectedNo starts at 0.
		for (int i = 0; i < 2; i++) {
			tdxImageView Image = new tdxImageView(mContext);
			Image.setLayoutParams(Dot_params);
			Image.setPadding(10, 0, 10, 0);
			//存放原点图片的集合
			if (i == 0)
			{
				Image.SetResName("dot_bright", "dot_bright");
			}
			else
			{
				Image.SetResName("dot_dark", "dot_dark");
			}
			mDotList.add(Image);
			linearLayoutDot.addView(Image);
		}

		//左右滑动精灵
		mGuideBottomView = new tdxGuideView(mContext);
		// The pager does not wrap from the last page back to the first.
		mGuideBottomView.SetGuideViewLoopPagerFlag(false);

		mGuideAdpter = new tdxGuideView.MyAdpterListener() {

			@Override
			public int onGetItemPosition(Object obj) {
				if (obj != null) {
					if (obj instanceof UIViewBase) {
						UIViewBase ViewBase = (UIViewBase) obj;
						ViewBase.getId();
					}
				}
				return 0;
			}

			@Override
			public View onInstantiateItem(View view, int position) {
				// A page with no cache entry, or whose cached entry has no view yet, is built
				// again.
				UIViewBase ViewBase = mListView.get(position);
				View ShowView = null;
				if (ViewBase != null)
					ShowView = ViewBase.GetShowView();
				if (ShowView == null) {
					// A created view is cached only when its tag is a UIViewBase; createZdyView
					// sets that tag on every view except the error label, which is rebuilt each
					// time its position is instantiated.
					ShowView = createZdyView(position,nQzQrFlag);
					Object obj = ShowView.getTag();
					if (obj != null) {
						if (obj instanceof UIViewBase) {
							UIViewBase ViewBasetemp = (UIViewBase) obj;
							mListView.put(position, ViewBasetemp);
							// Only the page at the current selection is activated on creation; the
							// others wait for the page-change notify in onNotify.
							if (mSelectedNo == position)
								ViewBasetemp.tdxActivity(false);
						}
					}
				}
				return ShowView;
			}

			@Override
			public void onDestroyItem(View arg0, Object arg1) {
			}
		};

		mGuideBottomView.SetOwner(this);
		mGuideBottomView.mViewType = UIViewDef.UIVIEW_VIEW_GGFXGUIDE;
		mGuideBottomView.InitView(tdxAppFuncs.getInstance().GetHandler(), mContext);
		mGuideBottomView.SetMyAdpterListener(mGuideAdpter);
		FrameLayout.LayoutParams guideParams = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// The pager fills the frame, and the dot strip added after it is drawn on top.
		rootlayout.addView(mGuideBottomView.GetShowView(), guideParams);
		//该类型页面不显示页签圆点
		if (!mbV2JyGznhgViewFlag)
		{
			rootlayout.addView(linearLayoutDot);
		}

		return rootlayout;
	}

	protected View InitXxpkView(){
		// Default panel size is a third of the screen width and half the usable layout height; for
		// example a 1080 pixel wide screen gives 360.
		return InitXxpkView(tdxAppFuncs.getInstance().GetWidth()/3, GetLayoutheight()/2);
	}

	protected View InitXxpkView(int rootWidth, int rootHeight){
		return InitXxpkView(rootWidth, rootHeight, null, null);
	}

	/**
	 * Creates the order-book quote panel through the quote module found via mAppCoreInterface,
	 * routing taps on a price to SetFromXxpkPrice and panel refreshes to refreshZdtData. When the
	 * interface or the module is missing, an empty LinearLayout is returned and mViewXxpk stays
	 * null, so later panel calls guarded by mViewXxpk are skipped.
	 */
	protected View InitXxpkView(int rootWidth, int rootHeight, String[] labels, String[] labelFuncs)
	{
		View Layout = null;
		if (mAppCoreInterface != null)
		{
			tdxModuleInterface tdxHq = mAppCoreInterface.FindModuleInterfaceByName("tdxHqModule");
			if (tdxHq != null)
			{
				ITdxHQIn tradehqModule = (ITdxHQIn)tdxHq.QueryModuleInterface();
				ITdxHQIn.OnPkClickListener PkClickListener = new ITdxHQIn.OnPkClickListener() {
					@Override
					public void OnClick(String szWtjg, String Fw)
					{
						if (szWtjg != null && !szWtjg.isEmpty())
						{
							// Prices of 0.0001 or less, such as "0", are ignored, so tapping an
							// empty level changes nothing.
							if (tdxTransfersDataTypeUtil.GetParseFloat(szWtjg) > 0.0001F)
							{
								SetFromXxpkPrice(szWtjg);
							}
						}
					}
				};

				ITdxHQIn.OnRefreshXxpkListener	RefreshXxpk = new ITdxHQIn.OnRefreshXxpkListener () {
					@Override
					public void onRefreshXxpk()
					{
						//刷新涨跌停数据
						refreshZdtData();
					}
				};
				mViewXxpk = tradehqModule.CreateHqXXPKForJyWt(mContext, labels, labelFuncs, nNativeViewPtr, PkClickListener, RefreshXxpk);
				mViewXxpk.SetOwnerView(this);
				Layout = mViewXxpk.GetAddView();
			}
			else
			{
				Layout = new LinearLayout(mContext);
			}
		}
		else
		{
			Layout = new LinearLayout(mContext);
		}
		return Layout;
	}

	//刷新涨跌停数据
	protected void refreshZdtData(){}

	/**
	 * Activates the base view and every cached page. The first time it runs with a pager present
	 * it also sets the page count: 1 in the mbV2JyGznhgViewFlag mode, otherwise 2, matching the
	 * dots that InitGuideView shows or hides.
	 */
	@Override
	public void tdxActivity()
	{
		super.tdxActivity();

		tdxHqContrlView Xxpk = mViewXxpk;

		if (mListView != null)
		{
			for (int i=0;i<mListView.size();i++)
			{
				int nkey = mListView.keyAt(i);
				UIViewBase  ViewBase = mListView.get(nkey);
				// No null check is needed here because the adapter puts only non-null page views
				// into mListView.
				ViewBase.tdxActivity();
			}
		}
		
		if (mGuideBottomView != null)
		{
			if (!mbSetGuideViewFlag)
			{
				mbSetGuideViewFlag = true;

				if (mbV2JyGznhgViewFlag)
				{
					mGuideBottomView.SetDynPageNum(1);
				}
				else
				{
					mGuideBottomView.SetDynPageNum(2);
				}
			}
		}
	}

	/**
	 * Deactivates the base view and every cached page; pages not yet created are not in mListView
	 * and are skipped.
	 */
	@Override
	public void tdxUnActivity()
	{
		super.tdxUnActivity();
		if (mListView != null)
		{
			for (int i=0;i<mListView.size();i++)
			{
				int nkey = mListView.keyAt(i);
				UIViewBase  ViewBase = mListView.get(nkey);
				ViewBase.tdxUnActivity();
			}
		}
	}

	/**
	 * Moves the pager to the given page; does nothing before InitGuideView has created the pager.
	 */
	protected void SetCurPange(int npagenum)
	{
		if(mGuideBottomView != null)
		{
			mGuideBottomView.SetCurPageItem(npagenum);
		}
	}

	/**
	 * Passes the quote refresh on to the web page and the position list when they exist.
	 */
	@Override
	public void onHqRefresh()
	{
		super.onHqRefresh();
		if (mZdyWebView != null)
		{
			mZdyWebView.onHqRefresh();
		}

		if (mJyListView!=null)
			mJyListView.onHqRefresh();
	}

	protected View CreateJyWebView()
	{
		mZdyWebView = UIViewManage.CreateViewBase(mContext, UIViewDef.UIVIEW_VIEW_JYWEBVIEW, null);
		mZdyWebView.mViewType = UIViewDef.UIVIEW_VIEW_JYWEBVIEW;
		if (mZdyWebView instanceof UIJyWebview)
		{
			UIJyWebview JyWeb = (UIJyWebview)mZdyWebView;
			JyWeb.SetLoadUrlLaterFlag(true);
			if (mTdxBaseItemInfo != null)
			{
				String szUrl = mTdxBaseItemInfo.getRunParamValue("WebUrl");
				if (szUrl != null && (!szUrl.isEmpty()))
				{
					JyWeb.SetUrl("file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/" + szUrl);
				}
			}
		}

		RegistChildView(mZdyWebView); //注册

		View View = mZdyWebView.InitView(mHandler, mContext);
		View.setTag(mZdyWebView);

		mZdyWebView.tdxActivity(false);
		return View;
	}

	/**
	 * Builds the view for a pager position. Position 0 is a JYMOBILEFST view in the
	 * mbV2JyGznhgViewFlag mode and the position list otherwise; position 1 is always a JYMOBILEFST
	 * view; any other position gets an error label. Every view except the label carries its
	 * UIViewBase as tag, which the adapter needs for caching.
	 */
	protected View createZdyView(int position, String nQzQrFlag)
	{
		if (position == 0)
		{
			if (mbV2JyGznhgViewFlag)
			{
				UIViewBase ZdyWebView = UIViewManage.CreateViewBase(mContext, UIViewDef.UIVIEW_V2JY_JYMOBILEFST, null);
				ZdyWebView.mViewType = UIViewDef.UIVIEW_V2JY_JYMOBILEFST;
				RegistChildView(ZdyWebView); //注册
				View View = ZdyWebView.InitView(mHandler, mContext);
				View.setTag(ZdyWebView);
				return View;
			}
			else
			{
				// The list reads the header labels, field codes, query string and view type last
				// set by setFuncAndName, so those must be set before this page is first shown.
				mJyListView = new UITdxXyJyListView(mContext);
				//注册
				mJyListView.setOnGetListDataListener(new UITdxXyJyListView.OnGetListDataListener() {
					@Override
					public void getListData(List<ArrayMap<Integer, String>> ListData, int startIndex) {
						// Keeps the latest rows so that a click position can be mapped back to its
						// row.
						mDataMapList = ListData;
					}
				});
				mJyListView.setLabelFuncAndNameArr(mHeadLabelStr, mHeadLabelFuncStr);
				mJyListView.setFuncStrAndNames(mStrFuncAndName);
				mJyListView.setViewType(mGpWtjyLxFlag);
				if (GetBaseItemInfo() != null)
					mJyListView.setXyJyListPage(GetBaseItemInfo().GetSDXPageID());
				RegistChildView(mJyListView);
				View ListView = mJyListView.InitView(mHandler, mContext);

				ListView.setTag(mJyListView);

				mJyListView.setOnListItemClickListener(new UITdxXyJyListView.OnListItemClickListener() {
					@Override
					public void onListItemClick(int ItemView, int Position) {
						// With no rows, for example when a query is repeated and no data has
						// arrived yet, the click is dropped.
						if (mDataMapList.size() == 0)   //重复点击查询处理
							return;
						// Row columns used: 140 supplies the code, 100 the value passed as
						// SetCodeInfo's third argument, 125 the market given to SetGCodeInfo, and
						// 123 the holder code kept in mCurDMGdInfo.
						String szGpdm = mDataMapList.get(Position).get(140);
						String szWtjg = mDataMapList.get(Position).get(100);
						String szSc = mDataMapList.get(Position).get(125);
						mCurDMGdInfo = mDataMapList.get(Position).get(123);
						if (mCurDMGdInfo == null)
						{
							mCurDMGdInfo = "";
						}

						// The third argument stays -1 when the column is missing or not an
						// integer; for example "10.5" fails Integer.parseInt.
						int WtjgValue = -1;
						try{
							if (szWtjg != null && !szWtjg.isEmpty())
							{
								WtjgValue = Integer.parseInt(szWtjg);
							}
						}catch(Exception e){}

						// The pick must fit the mode: five-character codes in the
						// mbV2JyGgtWtViewFlag and mbV2JyGhgtWtViewFlag modes, six-character codes
						// in the mbV2JyWtView2Flag and mbV2JyWtView2XyFlag modes. A mismatch shows
						// a toast and clears the buy search history instead of setting the code; a
						// null code passes both checks.
						if ((mbV2JyGgtWtViewFlag || mbV2JyGhgtWtViewFlag) && szGpdm != null && szGpdm.length() != 5)
						{
							ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("业务类型错误(此业务针对港股交易)"));
							if (mJyMrCxViewBase != null)
								mJyMrCxViewBase.ResetLscxInfo();
						}
						else if ((mbV2JyWtView2Flag || mbV2JyWtView2XyFlag) && szGpdm != null && szGpdm.length() != 6)
						{
							ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("业务类型错误(此业务针对沪深市场)"));
							if (mJyMrCxViewBase != null)
								mJyMrCxViewBase.ResetLscxInfo();
						}
						else
						{
							// SetGCodeInfo with the row's market serves the mbV2JyGhgtWtViewFlag
							// and mbV2JyOtherOutSideWtView2Flag modes; other modes go to
							// SetCodeInfo, or to SetCodeInfoOneness when mbV2JyGgOnenessFlag is
							// set, with -1 as the second argument.
							if (!mbV2JyGhgtWtViewFlag && !mbV2JyOtherOutSideWtView2Flag)
							{
								if (mbV2JyGgOnenessFlag)
								{
									SetCodeInfoOneness(szGpdm, -1, WtjgValue);
								}
								else
								{
									SetCodeInfo(szGpdm, -1, WtjgValue);
								}
							}
							else
							{
								SetGCodeInfo(szGpdm, tdxTransfersDataTypeUtil.GetParseInt(szSc));
							}
						}

					}
				});
				return ListView;
			}
		}
		else if (position == 1)
		{
			UIViewBase ZdyWebView = UIViewManage.CreateViewBase(mContext, UIViewDef.UIVIEW_V2JY_JYMOBILEFST, null);
			ZdyWebView.mViewType = UIViewDef.UIVIEW_V2JY_JYMOBILEFST;
			RegistChildView(ZdyWebView); //注册
			View View = ZdyWebView.InitView(mHandler, mContext);
			View.setTag(ZdyWebView);
			return View;
		}
		else
		{
			tdxTextView ErrText = new tdxTextView(mContext, 1);
			ErrText.setText("解析错误！");
			return ErrText;
		}
	}

	/**
	 * Handles two notify types and then always passes the notify to the base class. Type
	 * 1342177365 with two params and param type 0 is a page change: the old page is deactivated,
	 * the new index is parsed from param 0, the new page is activated and the dots are recoloured.
	 * Type 1342177438 carries a price in param 0 that goes to SetFromXxpkPrice when above 0.0001.
	 */
	@Override
	public int onNotify(int notifyType, tdxParam param, long result)
	{
		switch(notifyType)
		{
			case 1342177365:
			{
				if (param.getParamNum() == 2)//标准的页签参数为2
				{
					int nParam1 = param.getParamTypeByNo(0);//类型
					if (nParam1 == 0)
					{
						UIViewBase ViewBase = mListView.get(mSelectedNo);
						if (ViewBase != null)
						{
							ViewBase.tdxUnActivity();
						}
						// The page index must be integer text for the parse to succeed.
						mSelectedNo = Integer.parseInt(param.getParamByNo(0));
						ViewBase = mListView.get(mSelectedNo);
						if (ViewBase != null)
						{
							ViewBase.tdxActivity(false);
						}
						// Selecting page 1, for example, darkens dot 0 and brightens dot 1.
						for (int i=0;i<mDotList.size();i++)
						{
							if (i == mSelectedNo)
							{
								((tdxImageView)mDotList.get(i)).SetResName("dot_bright","dot_bright");
							}
							else
							{
								((tdxImageView)mDotList.get(i)).SetResName("dot_dark","dot_dark");
							}
						}
					}
				}
			}
			break;
			case 1342177438:
			{
				String szWtjg = param.getParamByNo(0);
				if (szWtjg != null && !szWtjg.isEmpty())
				{
					if (tdxTransfersDataTypeUtil.GetParseFloat(szWtjg) > 0.0001F)
					{
						SetFromXxpkPrice(szWtjg);
					}
				}
			}
			break;	
			default:
				break;
		}
		return super.onNotify(notifyType, param, result);
	}

	//PK盘口设置交易界面
	protected void SetFromXxpkPrice(String szWtjg){}

	/**
	 * Base step when a new security is set: clears the order-book panel so prices of the previous
	 * security are not shown. Callers pass different values in the last two arguments, such as a
	 * market, a price or -1.
	 */
	protected void SetCodeInfo(String code, int nSetCode, int nNewP)
	{
		if (mViewXxpk != null)
		{
			mViewXxpk.CallHqContrlFuncs("ClearXxpk", "");
		}
	}
	/**
	 * Used by list clicks instead of SetCodeInfo when mbV2JyGgOnenessFlag is set; empty here.
	 */
	public void SetCodeInfoOneness(String code, int nSetCode, int nNewP){}

	//新版统一买入框
	protected View InitBuyDialogView(String RzrqFlag)
	{
		// Returns the buy search view, creating it once with RzrqFlag in its bundle; later calls
		// reuse the view, so the flag of the first call stays in the bundle. The pick listener is
		// replaced on every call. A pick returns true and closes mDialog when it is accepted, or
		// false after an error toast so the dialog stays open.
		if (aJyShzqMrCxShowView == null)
		{
			Bundle bundle = new Bundle();
			bundle.putString("RZRQFLAG", RzrqFlag);
			UIViewBase mJyShzqMrCxView = UIViewManage.CreateViewBase(mContext, UIViewDef.UIVIEW_V2_JYVIEW_SEARCHGG, null);
			mJyMrCxViewBase = (JySearchGgBaseView)mJyShzqMrCxView;
			mJyMrCxViewBase.setBundleData(bundle);
			mJyShzqMrCxView.SetViewActiveListenerFlag(1);
			mJyShzqMrCxView.mViewType = UIViewDef.UIVIEW_V2_JYVIEW_SEARCHGG;
			aJyShzqMrCxShowView = mJyShzqMrCxView.InitView(mHandler, mContext);
		}

		mJyMrCxViewBase.SetSelGgListener(new JySearchGgBaseView.SelGgListener() {
			//设置证券的相关信息
			@Override
			public boolean onSelGg(int szSc, String szGpdm, String szGpmc) {
				// Checks run in order and the first match wins: the mbV2JyMgWtView2Flag mode and
				// the overseas modes accept any pick, then codes flagged by IsZs are refused when
				// the market is not negative, then six- and five-character codes are checked
				// against the mode.
				if (mbV2JyMgWtView2Flag)
				{
					SetCodeInfo(szGpdm, -1, szSc);
				}
				else if (mbV2JyJapanWtView2Flag || mbV2JyAUWtView2Flag ||
						mbV2JyUKWtView2Flag || mbV2JySGWtView2Flag ||mbV2JyOtherOutSideWtView2Flag)
				{
					SetCodeInfo(szGpdm, -1, szSc);
				}
				else if (szSc >= 0 && tdxStaticFuns.IsZs(szGpdm,szSc))
				{
					ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("指数无法交易,请重新选择)"));
					return false;
				}
				else if (szGpdm != null && szGpdm.length() == 6)
				{
					if (mbV2JyWtView2Flag)
					{
						SetCodeInfo(szGpdm, -1, szSc);
					}
					else if (mbV2JyGgWtView2Flag)
					{
						ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("业务类型错误(此业务针对港股交易)"));
						mJyMrCxViewBase.ResetLscxInfo();  //代码选择错误，清理掉上次数据
						return false;
					}
					else if (mbV2JwBgAndHgtWtViewFlag)
					{
						SetCodeInfo(szGpdm, -1, szSc);
					}
					else if (mbV2JyGgtWtViewFlag)
					{
						ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("业务类型错误(此业务是针对港股通)"));
						mJyMrCxViewBase.ResetLscxInfo();
						return false;
					}
					else
					{
						SetCodeInfo(szGpdm, -1, szSc);
					}
				}
				else if (szGpdm != null && szGpdm.length() == 5)
				{
					if (mbV2JyWtView2Flag)
					{
						ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("业务类型错误(此业务不包括港股通)"));
						mJyMrCxViewBase.ResetLscxInfo(); //代码选择错误，清理掉上次数据
						return false;
					}
					else if (mbV2JyGgtWtViewFlag)
					{
						if (mGgtWtFlag == 0)
						{
							ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("港股通业务尚未开通权限."));
							mJyMrCxViewBase.ResetLscxInfo(); //代码选择错误，清理掉上次数据
							return false;
						}
						else
						{
							SetCodeInfo(szGpdm, -1, szSc);
						}
					}
					else if (mbV2JwBgAndHgtWtViewFlag)
					{
						ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("业务类型错误"));
						mJyMrCxViewBase.ResetLscxInfo(); //代码选择错误，清理掉上次数据
						return false;
					}
					else
					{
						SetCodeInfo(szGpdm, -1, szSc);
					}
				}
				// A code of any other length, or null, sets nothing but still closes the dialog
				// and reports true.
				if (mDialog != null)
					mDialog.dismiss();
				return true;
			}
			@Override
			public boolean onBackBtn() {
				// Back closes the dialog and reports false.
				if (mDialog != null)
					mDialog.dismiss();
				return false;
			}
		});
		return aJyShzqMrCxShowView;
	}

	//新版融资融券买入框
	protected View InitXySearchBuyDialogView(String RzrqFlag)
	{
		// Same pattern as InitBuyDialogView for the margin buy search view: created once with
		// RzrqFlag, listener replaced on each call. The SetCodeInfo arguments differ: the
		// mbV2JyMgWtView2Flag and overseas modes pass the market in both numeric slots, and an
		// accepted five-character code in the mbV2JyGgtWtViewFlag mode passes the market second
		// and -1 third. There are no branches for mbV2JyGgWtView2Flag or mbV2JwBgAndHgtWtViewFlag,
		// so those modes reach the default calls.
		if (mXyRzMrCxShowView == null)
		{
			Bundle bundle = new Bundle();
			bundle.putString("RZRQFLAG", RzrqFlag);
			mXyRzMrCxViewBase = (UIXySearchGgView)UIViewManage.CreateViewBase(mContext, V2UIViewDef.UIVIEW_JYVIEW_XYRZBUY, null);
			mXyRzMrCxViewBase.setBundleData(bundle);
			mXyRzMrCxViewBase.SetViewActiveListenerFlag(1);
			mXyRzMrCxViewBase.mViewType = V2UIViewDef.UIVIEW_JYVIEW_XYRZBUY;
			mXyRzMrCxShowView = mXyRzMrCxViewBase.InitView(mHandler, mContext);
		}

		mXyRzMrCxViewBase.SetSelRzBuyGgListener(new UIXySearchGgView.SelRzBuyGgListener(){
			@Override
			//设置证券的相关信息
			public boolean onSelRzBuyGg(int szSc,String szGpdm) {
				if (mbV2JyMgWtView2Flag)
				{
					SetCodeInfo(szGpdm, szSc, szSc);
				}
				else if (mbV2JyJapanWtView2Flag || mbV2JyAUWtView2Flag ||
						mbV2JyUKWtView2Flag || mbV2JySGWtView2Flag ||mbV2JyOtherOutSideWtView2Flag)
				{
					SetCodeInfo(szGpdm, szSc, szSc);
				}
				else if (szSc >= 0 && tdxStaticFuns.IsZs(szGpdm,szSc))
				{
					ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("指数无法交易,请重新选择)"));
					return false;
				}
				else if (szGpdm != null && szGpdm.length() == 6)
				{
					if (mbV2JyWtView2Flag)
					{
						SetCodeInfo(szGpdm, -1, szSc);
					}
					else if (mbV2JyGgtWtViewFlag)
					{
						ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("业务类型错误(此业务是针对港股通)"));
						mXyRzMrCxViewBase.ResetRzBuyInfo();
						return false;
					}
					else
					{
						SetCodeInfo(szGpdm, -1, szSc);
					}
				}
				else if (szGpdm != null && szGpdm.length() == 5)
				{
					if (mbV2JyWtView2Flag)
					{
						ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("业务类型错误(此业务不包括港股通)"));
						mXyRzMrCxViewBase.ResetRzBuyInfo(); //代码选择错误，清理掉上次数据
						return false;
					}
					else if (mbV2JyGgtWtViewFlag)
					{
						if (mGgtWtFlag == 0)
						{
							ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("港股通业务尚未开通权限."));
							mXyRzMrCxViewBase.ResetRzBuyInfo(); //代码选择错误，清理掉上次数据
							return false;
						}
						else
						{
							SetCodeInfo(szGpdm, szSc, -1);
						}
					}
					else
					{
						SetCodeInfo(szGpdm, -1, szSc);
					}
				}
				if (mDialog != null)
					mDialog.dismiss();
				return true;
			}
		});
		return mXyRzMrCxShowView;
	}

	//新版统一卖出框
	protected View InitSellDialogView(String xyqzqrType)
	{
		// Returns the sell search view, created once with xyqzqrType in its bundle; its listener
		// is set again on each call. Unlike the buy listeners, a refused pick here shows a toast
		// and returns without clearing any history, leaving the dialog open.
		if (aJyShzqMcCxShowView == null)
		{
			UIViewBase mJyShzqMcCxView = UIViewManage.CreateViewBase(mContext, UIViewDef.UIVIEW_V2JY_MCCX, null);
			mJyMcCxViewBase = (V2JyMcCxView)mJyShzqMcCxView;
			mJyMcCxViewBase.SetViewActiveListenerFlag(1);
			Bundle bundle = new Bundle();
			bundle.putString("xyqzqrtype", xyqzqrType);
			mJyShzqMcCxView.setBundleData(bundle);
			mJyShzqMcCxView.mViewType = UIViewDef.UIVIEW_V2JY_MCCX;
			aJyShzqMcCxShowView = mJyShzqMcCxView.InitView(mHandler, mContext);
		}
		mJyMcCxViewBase.SetOnSelMcListener(new V2JyMcCxView.OnSelMcListener() {
			@Override
			//设置证券的相关信息
			public void onSetCode(String szGpdm,boolean selspwtFlag,String curDmGdInfo) {
				// The holder code is stored before any check, so it is kept even when the pick is
				// then refused.
				mCurDMGdInfo = curDmGdInfo;
				if (mbV2JyMgWtView2Flag)
				{
					SetCodeInfo(szGpdm, 1, -1);
				}
				else if (mbV2JyJapanWtView2Flag || mbV2JyAUWtView2Flag ||
						mbV2JyUKWtView2Flag || mbV2JySGWtView2Flag ||mbV2JyOtherOutSideWtView2Flag)
				{
					SetCodeInfo(szGpdm, 1, -1);
				}
				else if(szGpdm != null && szGpdm.length() == 6)
				{
					if (mbV2JyWtView2Flag)
					{
						// In the mbV2JyWtView2Flag mode the second argument is 1 when selspwtFlag
						// is set and 0 otherwise; the other accepted cases pass 1 or -1 as
						// written.
						if (selspwtFlag)
						{
							SetCodeInfo(szGpdm, 1, -1);
						}
						else
						{
							SetCodeInfo(szGpdm,0,-1);
						}
					}
					else if (mbV2JyGgtWtViewFlag)
					{
						ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("业务类型错误(此业务是针对港股通)"));
						return;
					}
					else
					{
						SetCodeInfo(szGpdm, -1, -1);
					}
				}
				else if(szGpdm != null && szGpdm.length() == 5)
				{
					if (mbV2JyWtView2Flag)
					{
						ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("业务类型错误(此业务不包括港股通)"));
						return;
					}
					else if (mbV2JyGgtWtViewFlag)
					{
						if (mGgtWtFlag == 0)
						{
							ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("港股通业务尚未开通权限."));
							return;
						}
						else
						{
							SetCodeInfo(szGpdm, -1, -1);
						}
					}
					else
					{
						SetCodeInfo(szGpdm, -1, -1);
					}
				}
				if (mDialog != null)
					mDialog.dismiss();
			}

			// Acts only in the mbV2JyGhgtWtViewFlag mode, where a five-character code stores its
			// holder and goes to SetGCodeInfo with its market, and any other code shows a toast
			// and leaves the dialog open. In every other mode the call only closes the dialog.
			@Override
			public void onGhgtSetCode(String gpdm, int scValue,String curDMGdinfo)
			{
				if (mbV2JyGhgtWtViewFlag)
				{
					if (gpdm != null && gpdm.length() == 5) {
						mCurDMGdInfo = curDMGdinfo;
						SetGCodeInfo(gpdm, scValue);
					}
					else
					{
						tdxAppFuncs.getInstance().ToastTs("代码错误.");
						return ;
					}
				}

				if (mDialog != null)
					mDialog.dismiss();
			}
		});
		return aJyShzqMcCxShowView;
	}

	//M版统一买卖框
	public void ShowViewDialog(int nType)
	{
		// Opens the search dialog with an empty order-type flag.
		ShowViewDialog(nType, "");
	}

	/**
	 * Opens the bottom search dialog for buying (nType 0) or selling (any other value). The first
	 * call creates mDialog and picks its content from the mode flags, nType and szGpWtjyLxFlag;
	 * later calls keep that content and only pass the new flag to the cached search view, so the
	 * side chosen first stays in the dialog. After showing, buying clears the search history and
	 * raises the input keyboard.
	 */
	public void ShowViewDialog(int nType, String szGpWtjyLxFlag){
		// The soft keyboard is hidden on every call before the dialog appears.
		if (tdxAppFuncs.getInstance().GetTdxKeyBoard() != null && tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow())
		{
			tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
		}
		if (mDialog == null)
		{
			mDialog =  new Dialog(mContext, tdxResourceUtil.getStyleId(mContext, "dialog"));

			// With counter type 1, three order types use the common buy search: TM_DBPMR when
			// mDbpbuySC is 1, TM_RZMR when mRzbuySC is 1, and TM_ZXRZMR whatever the settings; any
			// other type uses the margin buy search view.
			if (mbV2JyWtView2Flag)
			{
				if (nType == 0)		    //买入
				{
					if (mHostType == 1)
					{
						// szGpWtjyLxFlag must not be null here; the one-argument overload passes
						// an empty string.
						if (szGpWtjyLxFlag.equals("TM_DBPMR") && mDbpbuySC == 1) //担保品买入
						{
							mDialog.setContentView(InitBuyDialogView(szGpWtjyLxFlag));
						}
						else if (szGpWtjyLxFlag.equals("TM_RZMR") && mRzbuySC == 1)  //融资买入
						{
							mDialog.setContentView(InitBuyDialogView(szGpWtjyLxFlag));
						}
						else if (szGpWtjyLxFlag.equals("TM_ZXRZMR"))  //专项融资买入
						{
							mDialog.setContentView(InitBuyDialogView(szGpWtjyLxFlag));
						}
						else
						{
							mDialog.setContentView(InitXySearchBuyDialogView(szGpWtjyLxFlag));
						}
					}
					else
					{
						mDialog.setContentView(InitBuyDialogView(szGpWtjyLxFlag));
					}
				}
				else
				{
					mDialog.setContentView(InitSellDialogView(szGpWtjyLxFlag));
				}
			}
			else if (mbV2JyGgtWtViewFlag || mbV2JyGhgtWtViewFlag)
			{
				if (nType == 0)		//买入
				{
					mDialog.setContentView(InitBuyDialogView(szGpWtjyLxFlag));
				}
				else
				{
					mDialog.setContentView(InitSellDialogView(szGpWtjyLxFlag));
				}
			}
			else if (mbV2JyGgWtView2Flag)
			{
				if (nType == 0)		//买入
				{
					mDialog.setContentView(InitBuyDialogView(szGpWtjyLxFlag));
				}
				else
				{
					mDialog.setContentView(InitSellDialogView(szGpWtjyLxFlag));
				}
			}
			else if (mbV2JwBgAndHgtWtViewFlag)
			{
				if (nType == 0)		//买入
				{
					mDialog.setContentView(InitBuyDialogView(szGpWtjyLxFlag));
				}
				else
				{
					mDialog.setContentView(InitSellDialogView(szGpWtjyLxFlag));
				}
			}
			else if (mbV2JyMgWtView2Flag)
			{
				if (nType == 0)		//买入
				{
					mDialog.setContentView(InitBuyDialogView(szGpWtjyLxFlag));
				}
				else
				{
					mDialog.setContentView(InitSellDialogView(szGpWtjyLxFlag));
				}
			}
			else
			{
				if (nType == 0)		//买入
				{
					mDialog.setContentView(InitBuyDialogView(szGpWtjyLxFlag));
				}
				else
				{
					mDialog.setContentView(InitSellDialogView(szGpWtjyLxFlag));
				}
			}

			// Touching outside closes the dialog; the cancel listener adds nothing.
			mDialog.setCanceledOnTouchOutside(true);
			mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {

				}
			});

			Window window = mDialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams lp = window.getAttributes();
			// Full screen width. The height is the layout height less 12 units scaled by the H
			// rate, for example 1640 minus 18 at a rate of 1.5 gives 1622, and it is set only when
			// InitView has stored mTheLayout.
			lp.width = tdxAppFuncs.getInstance().GetWidth();//此参数需根据具体布局设置
			if (mTheLayout != null)
				lp.height = (GetLayoutheight() - (int)(12*tdxAppFuncs.getInstance().GetHRate()));
			lp.alpha = 1.0f;
			window.setAttributes(lp);
		}
		else
		{
			//刷新下列委托信息
			if (nType != 0)
			{
				if (mJyMcCxViewBase != null)
				{
					mJyMcCxViewBase.ResetFuncId(szGpWtjyLxFlag);
					mJyMcCxViewBase.tdxReActivity();
				}
			}
			else
			{
				if (mJyMrCxViewBase != null)
				{
					mJyMrCxViewBase.ResetFuncId(szGpWtjyLxFlag);
				}
			}
		}

		mDialog.show();

		// After show, buying in each mode clears the search history and raises the keyboard;
		// selling does nothing here. In the counter type 1 routing, the reset goes to the view
		// that matches the order type.
		if (mbV2JyWtView2Flag)
		{
			if (nType == 0)		//买入
			{
				if (mHostType == 1)
				{
					if (szGpWtjyLxFlag.equals("TM_DBPMR") && mDbpbuySC == 1) //担保品买入
					{
						mJyMrCxViewBase.ResetLscxInfo();
						mJyMrCxViewBase.ShowEditKeyBoard();
					}
					else if (szGpWtjyLxFlag.equals("TM_RZMR") && mRzbuySC == 1)  //融资买入
					{
						mJyMrCxViewBase.ResetLscxInfo();
						mJyMrCxViewBase.ShowEditKeyBoard();
					}
					else if (szGpWtjyLxFlag.equals("TM_ZXRZMR"))  //专项融资买入
					{
						mJyMrCxViewBase.ResetLscxInfo();
						mJyMrCxViewBase.ShowEditKeyBoard();
					}
					else
					{
						// mXyRzMrCxViewBase is only created on the margin-search branch above, so
						// it may still be null here.
						if (mXyRzMrCxViewBase != null)
							mXyRzMrCxViewBase.ResetCxInfo();
					}
				}
				else
				{
					if (mJyMrCxViewBase != null)
					{
						mJyMrCxViewBase.ResetLscxInfo();
						mJyMrCxViewBase.ShowEditKeyBoard();
					}
				}
			}
		}
		else if (mbV2JyGgtWtViewFlag)
		{
			if (nType == 0)		//买入
			{
				if (mJyMrCxViewBase != null)
				{
					mJyMrCxViewBase.ResetLscxInfo();
					mJyMrCxViewBase.ShowEditKeyBoard();
				}
			}
		}
		else if (mbV2JyGgWtView2Flag)
		{
			if (nType == 0)		//买入
			{
				if (mJyMrCxViewBase != null)
				{
					mJyMrCxViewBase.ResetLscxInfo();
					mJyMrCxViewBase.ShowEditKeyBoard();
				}
			}
		}
		else if (mbV2JwBgAndHgtWtViewFlag)
		{
			if (nType == 0)		//买入
			{
				if (mJyMrCxViewBase != null)
				{
					mJyMrCxViewBase.ResetLscxInfo();
					mJyMrCxViewBase.ShowEditKeyBoard();
				}
			}
		}
		else if (mbV2JyMgWtView2Flag)
		{
			if (nType == 0)		//买入
			{
				if (mJyMrCxViewBase != null)
				{
					mJyMrCxViewBase.ResetLscxInfo();
					mJyMrCxViewBase.ShowEditKeyBoard();
				}
			}
		}
	}
	
	/**
	 * Computes the height left for content: screen height plus the state title height, minus the
	 * status bar top from the visible window frame, the top bar height and a scaled scroll edge.
	 * Example: 1800 + 60 - (60 + 120) - 40 = 1640.
	 */
	protected int GetLayoutheight()
	{
		Rect frame = new Rect();    
		tdxAppFuncs.getInstance().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);    
		int StatusBarHeight = frame.top;    
		int contentViewTop = tdxAppFuncs.getInstance().GetTopBarHeight() + StatusBarHeight;
		int nScrollEdge = (int)(tdxSizeSetV2.getInstance().GetScScrollEdge("Height") * tdxAppFuncs.getInstance().GetVRate());

		return tdxAppFuncs.getInstance().GetHeight() + tdxAppFuncs.getInstance().GetStateTitleHeight()- contentViewTop-nScrollEdge;
	}

	/**
	 * Exits the base view, the pager, every cached page and the position list.
	 */
	@Override
	public void ExitView()
	{
		super.ExitView();
		if (mGuideBottomView != null)
		{
			mGuideBottomView.ExitView();
		}
		
		if (mListView != null)
		{
			for (int i=0;i<mListView.size();i++)
			{
				int nkey = mListView.keyAt(i);
				UIViewBase ViewBase = mListView.get(nkey);
				if (ViewBase != null)
				{
					ViewBase.ExitView();
				}
			}
		}

		if (mJyListView != null)
			mJyListView.ExitView();
	}

	/**
	 * Builds a refreshview message with the code, name and market, points the quote panel at that
	 * security and refreshes it, then sends the same message to every cached page. The market text
	 * is read back with optInt, so "0" becomes 0 and non-numeric text becomes -1. mListView must
	 * exist, so InitGuideView has to run before this.
	 */
	protected void SendCallBackMsg(String zqdm, String zqname, String szMarket)
	{
		JSONObject params = new JSONObject();
		try
		{
			params.put("MSGTYPE", "refreshview");
			params.put("zqdm", zqdm);
			params.put("zqname", zqname);
			params.put("domain", szMarket);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		// The panel gets code, name and market before Refresh, so it reloads for the new security.
		if (mViewXxpk != null)
		{
			//刷新五档盘口
			int SetCode = params.optInt("domain", -1);
			String szGpdm = zqdm;
			String szName = zqname;

			JSONObject XxpkParam = new JSONObject();
			try
			{
				XxpkParam.put("setcode", SetCode);
				XxpkParam.put("code", szGpdm);
				XxpkParam.put("name", szName);

				mViewXxpk.CallHqContrlFuncs("SetZqInfo", XxpkParam);

				mViewXxpk.CallHqContrlFuncs("Refresh", null);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

		// Every cached page receives the same JSON object.
		for (int i=0;i<mListView.size();i++)
		{
			int nkey = mListView.keyAt(i);
			UIViewBase ViewBase = mListView.get(nkey);
			if (ViewBase != null)
			{
				ViewBase.SendCallBackMsg(params);
			}
		}
	}

	private V2JyWtBaseView2 RelView()
	{
		return this;
	}

	//提醒弹出框
	private View tdxGddmView(String Title,String Msg, String LeftMsg, String RightMsg, int Framewidth, int ShowGdFlag)
	{

		// Builds the classic confirm layout: a title bar, a white scrolling middle with the
		// message and an optional holder-code row, and a bottom bar with a left button that only
		// closes and a right button that calls OnWtjy and closes, each half of Framewidth. A null
		// title, left text or right text leaves that part out. mTextView, mLabelGddm and mCommGddm
		// are replaced with the new views, so SetCont writes into this layout.
		int RedColor = Color.rgb(0xFF, 0, 0);
		int BlackColor = Color.rgb(0, 0, 0);
		RelativeLayout rootlayout = new RelativeLayout(mContext);
		RelativeLayout mTopLayout = new RelativeLayout(mContext);
		RelativeLayout mMiddleLayout = new RelativeLayout(mContext);
		RelativeLayout mBottomLayout = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams layouParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetDlgTopHeight());
		RelativeLayout.LayoutParams mLayouParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams bLayouParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetDlgBottomHeight());
		mTopLayout.setId(MSGDIALOG_TOP);
		mTopLayout.setLayoutParams(layouParams);
		mMiddleLayout.setId(MSGDIALOG_VIEW);
		mMiddleLayout.setLayoutParams(mLayouParams);
		mMiddleLayout.setBackgroundColor(Color.WHITE);
		mBottomLayout.setId(MSGDIALOG_BOTTOM);
		mBottomLayout.setLayoutParams(bLayouParams);
		layouParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
		mLayouParams.addRule(RelativeLayout.BELOW,mTopLayout.getId());
		mLayouParams.addRule(RelativeLayout.ABOVE,mBottomLayout.getId());
		bLayouParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		mLayouParams.setMargins(tdxAppFuncs.getInstance().GetMarginLeft(),
				tdxAppFuncs.getInstance().GetMarginTop(),
				tdxAppFuncs.getInstance().GetMarginRight(),
				tdxAppFuncs.getInstance().GetMarginButtom());

		rootlayout.addView(mTopLayout);
		rootlayout.addView(mMiddleLayout);
		rootlayout.addView(mBottomLayout);

		LinearLayout.LayoutParams MsgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams ScrollParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout MsgLayout =new LinearLayout(mContext);
		MsgLayout.setGravity(Gravity.CENTER);
		MsgLayout.setOrientation(LinearLayout.HORIZONTAL);
		MsgLayout.setLayoutParams(MsgParams);
		mTextView= new tdxTextView(mContext,0); //显示多行文本
		mTextView.setTextColor(tdxColorSetV2.getInstance().GetMsgBoxColor("TxtColor"));
		int nhttp = Msg.indexOf("http://");
		int nhttps = Msg.indexOf("https://");
		if (nhttp > 0 || nhttps > 0)
		{
			mTextView.setAutoLinkMask(Linkify.WEB_URLS);
		}
		mTextView.setVerticalScrollBarEnabled(true);
		mTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
		mTextView.setLayoutParams(ScrollParam);
		if (Title != null)
		{
			CTRLDlgTitle TitleView = new CTRLDlgTitle(mContext);
			TitleView.InitControl(3 + mViewType, nNativeViewPtr, mHandler, mContext, this);
			TitleView.setLayoutParams(MsgParams);
			TitleView.setText(Title);
			TitleView.SetTextColor(Color.WHITE);
			mTopLayout.addView(TitleView);
		}

		int MarginLeft  = 0;
		// MarginLeft is 0, so each button gets half the frame; a frame of 864 pixels gives 432
		// each.
		int LeftWidth    = (Framewidth-MarginLeft)/2;
		int LeftHeight   = RelativeLayout.LayoutParams.MATCH_PARENT;
		int RightWidth   = (Framewidth-(MarginLeft))/2;
		int RightHeight  = RelativeLayout.LayoutParams.MATCH_PARENT;

		if (LeftMsg != null)
		{
			tdxButton mTxtLeft = new tdxButton(mContext);
			mTxtLeft.setText(LeftMsg);
			mTxtLeft.setGravity(Gravity.CENTER);
			mTxtLeft.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (mGddmDialog != null)
					{
						mGddmDialog.dismiss();
					}
				}
			});
			mTxtLeft.SetResName("btn_dialog_left", "btn_dialog_left");
			mTxtLeft.SetTextColor(BlackColor);
			mTxtLeft.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
			LinearLayout.LayoutParams layerParam = new LinearLayout.LayoutParams(LeftWidth, LeftHeight);
			mTxtLeft.SetResName("btn_dialog_left", "btn_dialog_left");
			layerParam.setMargins(0, (int)(0 * tdxAppFuncs.getInstance().GetVRate()), 0, 0);
			mTxtLeft.setLayoutParams(layerParam);
			MsgLayout.addView(mTxtLeft);
		}


		if (RightMsg != null)
		{
			tdxButton mTxtRight = new tdxButton(mContext);
			mTxtRight.setText(RightMsg);
			mTxtRight.setGravity(Gravity.CENTER);
			mTxtRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Confirm runs OnWtjy first and only then closes the dialog.
					OnWtjy();
					if (mGddmDialog != null)
					{
						mGddmDialog.dismiss();
					}
				}
			});

			mTxtRight.SetResName("btn_dialog_right", "btn_dialog_right");
			mTxtRight.SetTextColor(RedColor);
			mTxtRight.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
			LinearLayout.LayoutParams layerParam = new LinearLayout.LayoutParams(RightWidth, RightHeight);
			mTxtRight.SetResName("btn_dialog_right", "btn_dialog_right");
			MsgLayout.addView(mTxtRight,layerParam);
		}

		// 滚动布局
		ScrollView scroll = new ScrollView(mContext);
		LinearLayout linearlayout = new LinearLayout(mContext);
		linearlayout.setOrientation(LinearLayout.VERTICAL);
		linearlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		linearlayout.addView(mTextView);
		scroll.addView(linearlayout);

		//股东代码弹框
		LinearLayout MyViewLayout = new LinearLayout(mContext);
		MyViewLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams CodeParam      = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mLabelGddm = new tdxTextView(mContext, 0);
		mLabelGddm.setTextColor(tdxColorSetV2.getInstance().GetMsgBoxColor("TxtColor"));		//文字颜色
		mLabelGddm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.85f);						//文字参数
		mLabelGddm.setText("股东代码:");
		mLabelGddm.SetCommboxFlag(true);
		mLabelGddm.setLayoutParams(CodeParam);
		MyViewLayout.addView(mLabelGddm);

		LinearLayout.LayoutParams CodeValueParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mCommGddm = new tdxTextView(mContext, 0);
		mCommGddm.setId(VID_GGDM);
		mCommGddm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.85f);
		mCommGddm.SetCommboxFlag(true);
		mCommGddm.getPaint().setFakeBoldText(true);
		mCommGddm.setTextColor(Color.rgb(64, 118, 184));
		// The holder text comes from mGdInfo in the mbV2JyWtView2Flag and mbV2JyWtView2XyFlag
		// modes and from the current user's holder otherwise; SetCont sets it again on each show.
		if (mbV2JyWtView2Flag || mbV2JyWtView2XyFlag)
		{
			if (mGdInfo != null)
				mCommGddm.setText(mGdInfo.GetGdxx());
			else
				mCommGddm.setText("");
		}
		else
		{
			tdxV2JyUserInfo UserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
			if (UserInfo.mGdInfo != null)
			{
				mCommGddm.setText(UserInfo.mGdInfo.GetGdxx());
			}
			else
			{
				mCommGddm.setText("");
			}
		}
		mCommGddm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onViewClick(view);
			}
		});

		mCommGddm.setLayoutParams(CodeValueParam);
		MyViewLayout.addView(mCommGddm);
		int nMargin = (int)(tdxAppFuncs.getInstance().GetMarginLeft() * 0.8);
		int CodeHeight = (int)(tdxAppFuncs.getInstance().GetCtrlHeight() * 0.7);
		LinearLayout.LayoutParams MyViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CodeHeight);
		// The gap under the holder row is three quarters of JD_MARGIN_B.
		int nHeight = (int)(JD_MARGIN_B * 0.75);
		MyViewParam.setMargins(nMargin, 0, nMargin, nHeight);

		// ShowGdFlag 1 adds the holder-code row under the message; any other value leaves it out.
		if (ShowGdFlag == 1)
			linearlayout.addView(MyViewLayout, MyViewParam);

		mMiddleLayout.addView(scroll);
		mBottomLayout.addView(MsgLayout);

		Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("bkg_dialog");
		rootlayout.setBackgroundDrawable(drawable);
		return rootlayout;
	}


	//显示提醒对话框
	public void ShowViewEditDialog(String title, String msg, String leftMsg, String rightMsg)
	{
		// Shows the confirm dialog with the holder-code row.
		ShowViewEditDialog(title,msg,leftMsg,rightMsg,1);
	}

	//显示提醒对话框
	public void ShowViewEditDialog(String title, String msg, String leftMsg, String rightMsg,int nShowGdFlag)
	{
		// Shows the confirm dialog, building it on the first call only; size, title and buttons
		// therefore come from the first call, and later calls change only the message through
		// SetCont. A call while it is still showing is refused with a toast.
		if (mGddmDialog != null)
		{
			if (mGddmDialog.isShowing())
			{
				ToastTs("弹框异常");
				return;
			}
		}

		if(mGddmDialog == null)
		{
			// 得到屏幕的宽度和高度
			int w = (int) (tdxAppFuncs.getInstance().GetWidth() * 0.8);
			int h = 0, Wbottomheight, WResHeight, Wtopheight;
			Wbottomheight = tdxAppFuncs.getInstance().GetDlgBottomHeight();
			Wtopheight = tdxAppFuncs.getInstance().GetTopBarHeight();
			if(msg.length()<20)
			{
				WResHeight = 2 * tdxAppFuncs.getInstance().GetCtrlHeight();
				h = Wtopheight + Wbottomheight + WResHeight;
			}
			else if(msg.length()<60)
			{
				WResHeight = (int) (2.5 * tdxAppFuncs.getInstance().GetCtrlHeight());
				h = Wtopheight + Wbottomheight + WResHeight;
			}
			else if(msg.length()<140)
			{
				WResHeight = (int) (5.5 * tdxAppFuncs.getInstance().GetCtrlHeight());
				h = Wtopheight + Wbottomheight + WResHeight;
			}
			else if (msg.length()<200)
			{
				h = (int) (tdxAppFuncs.getInstance().GetHeight()*0.65);
			}
			else
			{
				w = tdxAppFuncs.getInstance().GetWidth();
				h = tdxAppFuncs.getInstance().GetHeight();
			}
			// Uses the dialog_web style; mJyConfirmBoxStyle 1 picks the configurable layout and
			// any other value the classic one.
			mGddmDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext, "dialog_web"));
			if (mJyConfirmBoxStyle == 1)
				mGddmDialog.setContentView(tdxGddmViewV2(title,msg,leftMsg,rightMsg,w,nShowGdFlag));
			else
				mGddmDialog.setContentView(tdxGddmView(title,msg,leftMsg,rightMsg,w,nShowGdFlag));

			// Outside taps do not close it, so one of its buttons has to.
			mGddmDialog.setCanceledOnTouchOutside(false);
			mGddmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});
			Window window = mGddmDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = w;//此参数需根据具体布局设置
			// Another 0.7 control height is added; for example h 550 with 100 pixel controls
			// becomes 620.
			lp.height = h+(int)(0.7*tdxAppFuncs.getInstance().GetCtrlHeight());
			lp.alpha = 1.0f;
			window.setAttributes(lp);
		}
		
		mGddmDialog.show();
		// The message is written on every call, into the views created when the dialog was built.
		SetCont(msg);
	}

	/**
	 * Hook for taps on the holder-code views; empty here.
	 */
	protected void onViewClick(View view){}

	//股票所属市场选择框
	public void ShowViewQueryHqGpdmDialog()
	{
		// Opens the market choice for Shenzhen or Shanghai stocks.
		ShowViewQueryHqGpdmDialog(0);
	}

	/**
	 * Asks which market a code belongs to. nCallid picks the content only when the dialog is first
	 * created, 0 for Shenzhen and Shanghai stocks and 1 for the two connect markets; later calls
	 * show the first content again. Back and outside taps cannot cancel it, so one of its buttons
	 * must be pressed.
	 */
	public void ShowViewQueryHqGpdmDialog(int nCallid) //nCallid为0沪深市场选择，1港股通市场选择
	{
		if(mQueryHqGpdmDialog == null)
		{
			mQueryHqGpdmDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext, "dialog_web"));
			if(nCallid == 0)
			{
				mQueryHqGpdmDialog.setContentView(InitViewQueryHqGpdmDialog(mContext));
			}
			else if(nCallid == 1)
			{
				mQueryHqGpdmDialog.setContentView(InitViewGhgtDialog(mContext));
			}
			else
			{
				tdxAppFuncs.getInstance().ToastTs("对话框,界面初始化id错误");
				return;
			}
			mQueryHqGpdmDialog.setCanceledOnTouchOutside(false);
			mQueryHqGpdmDialog.setCancelable(false);
			mQueryHqGpdmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					
				}
			});

			Window window = mQueryHqGpdmDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			// 85% wide and 30% high; a 1080 by 1920 screen gives 918 by 576.
			lp.width = (int)(0.85*tdxAppFuncs.getInstance().GetWidth());//此参数需根据具体布局设置
			lp.height = (int)(0.3*tdxAppFuncs.getInstance().GetHeight());
			lp.alpha = 1.0f;
			window.setAttributes(lp);
		}
		
		mQueryHqGpdmDialog.show();
	}
	
	/**
	 * Builds the connect-market choice: a title, a divider, a prompt and two buttons. The left
	 * button closes the dialog and reports market 41, the right one 40, through SetChooesGpdm.
	 * Heights come from 30% of the screen height: the title takes that over 3.5, the prompt over
	 * 2.5 and the buttons a quarter; a 1920 pixel screen gives 576, then 164, 230 and 144.
	 */
	public View InitViewGhgtDialog(Context context)
	{
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		int ButtonHeight = (int)(tdxAppFuncs.getInstance().GetHeight()*0.3);
		LinearLayout.LayoutParams RemindHint = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)((ButtonHeight)/3.5));
		LinearLayout.LayoutParams HZJX = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		LinearLayout.LayoutParams SelectErr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)((ButtonHeight)/2.5));
		LinearLayout.LayoutParams ButtonParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ButtonHeight/4,1);
		
		tdxTextView RemindText = new tdxTextView(context, 0);
		RemindText.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		RemindText.setText(tdxAppFuncs.getInstance().ConvertJT2FT("请选择"));
		RemindText.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
		RemindText.setTextColor(Color.BLACK);
		layout.addView(RemindText, RemindHint);
		
		tdxTextView HzJxText = new tdxTextView(context, 0);
		HzJxText.setBackgroundColor(Color.GRAY);
		layout.addView(HzJxText, HZJX);
		
		tdxTextView SelectErrText = new tdxTextView(context, 0);
		SelectErrText.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		SelectErrText.setText("请选择该股票所属市场:");
		SelectErrText.setTextColor(Color.BLACK);
		SelectErrText.setBackgroundColor(Color.WHITE);
		layout.addView(SelectErrText, SelectErr);
		
		LinearLayout lButton = new LinearLayout(context);
		lButton.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams LEbuttonParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1);
		LEbuttonParam.gravity = Gravity.CENTER_VERTICAL;
		
		tdxButton LeftText = new tdxButton(context);
		LeftText.setText("深港通");
		LeftText.setGravity(Gravity.CENTER);
		LeftText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mQueryHqGpdmDialog != null)
				{
					mQueryHqGpdmDialog.dismiss();
					SetChooesGpdm(41);
				}
			}
		});
		LeftText.SetResName("btn_dialog_left", "btn_dialog_left");
		LeftText.SetTextColor(Color.BLACK);
		LeftText.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		lButton.addView(LeftText, LEbuttonParam);
		
		tdxButton RightText = new tdxButton(context);
		RightText.setText("沪港通");
		RightText.setGravity(Gravity.CENTER);
		RightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mQueryHqGpdmDialog != null)
				{
					mQueryHqGpdmDialog.dismiss();
					SetChooesGpdm(40);
				}
			}
		});
		
		RightText.SetResName("btn_dialog_right", "btn_dialog_right");
		RightText.SetTextColor(Color.BLACK);
		RightText.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		lButton.addView(RightText, LEbuttonParam);
		
		layout.addView(lButton, ButtonParam);
		Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("bkg_dialog");
		layout.setBackgroundDrawable(drawable);
		return layout;
	}

	/**
	 * Receives 0 or 1 from the Shenzhen/Shanghai choice and 41 or 40 from the connect choice;
	 * empty here.
	 */
	public void SetChooesGpdm(int market){}
	
	//股票市场选择框
	public View InitViewQueryHqGpdmDialog(Context context)
	{
		// Same layout as the connect-market choice; the buttons report 0 for Shenzhen stocks and 1
		// for Shanghai stocks.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		int ButtonHeight = (int)(tdxAppFuncs.getInstance().GetHeight()*0.3);
		LinearLayout.LayoutParams RemindHint = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)((ButtonHeight)/3.5));
		LinearLayout.LayoutParams HZJX = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		LinearLayout.LayoutParams SelectErr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)((ButtonHeight)/2.5));
		LinearLayout.LayoutParams ButtonParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ButtonHeight/4,1);
		
		tdxTextView RemindText = new tdxTextView(context, 0);
		RemindText.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		RemindText.setText(tdxAppFuncs.getInstance().ConvertJT2FT("请选择"));
		RemindText.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
		RemindText.setTextColor(Color.BLACK);
		layout.addView(RemindText, RemindHint);
		
		tdxTextView HzJxText = new tdxTextView(context, 0);
		HzJxText.setBackgroundColor(Color.GRAY);
		layout.addView(HzJxText, HZJX);
		
		tdxTextView SelectErrText = new tdxTextView(context, 0);
		SelectErrText.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		SelectErrText.setText("请选择该股票所属市场:");
		SelectErrText.setTextColor(Color.BLACK);
		SelectErrText.setBackgroundColor(Color.WHITE);
		layout.addView(SelectErrText, SelectErr);
		
		LinearLayout lButton = new LinearLayout(context);
		lButton.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams LEbuttonParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1);
		LEbuttonParam.gravity = Gravity.CENTER_VERTICAL;
		
		tdxButton LeftText = new tdxButton(context);
		LeftText.setText("深圳股票");
		LeftText.setGravity(Gravity.CENTER);
		LeftText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mQueryHqGpdmDialog != null)
				{
					mQueryHqGpdmDialog.dismiss();
					SetChooesGpdm(0);
				}
			}
		});
		LeftText.SetResName("btn_dialog_left", "btn_dialog_left");
		LeftText.SetTextColor(Color.BLACK);
		LeftText.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		lButton.addView(LeftText, LEbuttonParam);
		
		tdxButton RightText = new tdxButton(context);
		RightText.setText("上海股票");
		RightText.setGravity(Gravity.CENTER);
		RightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mQueryHqGpdmDialog != null)
				{
					mQueryHqGpdmDialog.dismiss();
					SetChooesGpdm(1);
				}
			}
		});
		
		RightText.SetResName("btn_dialog_right", "btn_dialog_right");
		RightText.SetTextColor(Color.BLACK);
		RightText.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		lButton.addView(RightText, LEbuttonParam);
		
		layout.addView(lButton, ButtonParam);
		Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("bkg_dialog");
		layout.setBackgroundDrawable(drawable);
		return layout;
	}

	/**
	 * Plain holder for a quote code lookup result; -1 and empty strings mark fields not yet
	 * filled.
	 */
	public class QueryHqGpdmInfo
	{
		public String mHqGpdm = "";   //行情代码
		public int mHqSc = 0;			//行情市场
		public String mHqGpdmmc 	= ""; //名称
		public int mZqlb = -1;
		public int mZhlb = -1;
		public int mBz = -1;			//币种
		public int mMode = -1;
		public int mGzbz = -1;
		public String mWtfs = "";			//委托方式
		public String mWtfssm = ""; 		//委托方式说明
		public int mZxjygs = -1; //最小交易股数
		public String mZxmrbddw = "";		
		public String mZxmcbddw = "";
		public String mMsmrgs = "";
		public String mMsmcgs = "";
		public String mMaxSl  = "";  //最大委托数量
		public String mMinSl  = "";  //最小委托数量
		public String mParam = ""; 
		
	}

	/**
	 * Receives the password entered in the password dialog; empty here.
	 */
	public void OnGgWtjy(String szPass){}
	
	/**
	 * Called by the confirm dialogs' right button before they close; empty here.
	 */
	public void OnWtjy(){}

	public void OnWtjy(int wtjylx){}

	/**
	 * Formats to exactly two decimals; for example 3.14159 gives "3.14" and 5 gives "5.00".
	 */
	protected String TransfersNumberFormat(double dValue)
	{
		DecimalFormat Format = new DecimalFormat("0.00");
		String strValue = Format.format(dValue);
		return strValue;
	}

	//确认框对话框定制化
	private View tdxGddmViewV2(String Title,String Msg, String LeftMsg, String RightMsg, int Framewidth, int ShowGdFlag)
	{
		//初始化模块属性(基础参数设置)
		float fTxtLeft = tdxSizeSetV2.getInstance().GetJyConfirmBox("JyConfirmTxtLeft");
		// Builds the configurable confirm layout. Each size from the JyConfirmBox settings falls
		// back to a default when below 1 and is then scaled, horizontal ones by the H rate and
		// vertical ones by the V rate; an unset JyConfirmTxtLeft becomes 40 and, at an H rate of
		// 1.5, 60 pixels. Title and button bar heights fall back to the standard dialog bar
		// heights. The rest follows tdxGddmView, with a thin divider at the top of the middle
		// section and fixed-size buttons.
		if ( fTxtLeft < 1)
			fTxtLeft = 40;
		int JyConfirmTxtLeft = (int)(fTxtLeft * tdxAppFuncs.getInstance().GetHRate());//文字布局左边距

		float fBtnLR = tdxSizeSetV2.getInstance().GetJyConfirmBox("JyConfirmBtnLR");
		if ( fBtnLR < 1)
			fBtnLR = 48;
		int JyConfirmBtnLR = (int)(fBtnLR * tdxAppFuncs.getInstance().GetHRate());//按钮左右边距

		float fBtnBom = tdxSizeSetV2.getInstance().GetJyConfirmBox("JyConfirmBtnBom");
		if ( fBtnBom < 1)
			fBtnBom = 25;
		int JyConfirmBtnBom = (int)(fBtnBom * tdxAppFuncs.getInstance().GetVRate());//按钮底部边距

		float fTxtTop = tdxSizeSetV2.getInstance().GetJyConfirmBox("JyConfirmTxtTop");
		if ( fTxtTop < 1)
			fTxtTop = 10;		
		int JyConfirmTxtTop = (int)(fTxtTop * tdxAppFuncs.getInstance().GetVRate()); //文字布局顶部边距

		float fBtnW = tdxSizeSetV2.getInstance().GetJyConfirmBox("JyConfirmBtnW");
		if ( fBtnW < 1)
			fBtnW = 120;		
		int JyConfirmBtnW = (int)(fBtnW * tdxAppFuncs.getInstance().GetHRate()); //按钮宽度

		float fBtnH = tdxSizeSetV2.getInstance().GetJyConfirmBox("JyConfirmBtnH");
		if ( fBtnH < 1)
			fBtnH = 52;		
		int JyConfirmBtnH = (int)(fBtnH * tdxAppFuncs.getInstance().GetVRate()); //按钮高度

		int JyConfirmTitleH = (int)(tdxSizeSetV2.getInstance().GetJyConfirmBox("JyConfirmTitleH") * tdxAppFuncs.getInstance().GetVRate()); //顶部布局
		if (JyConfirmTitleH < 1)
			JyConfirmTitleH = tdxAppFuncs.getInstance().GetDlgTopHeight();

		int JyConfirmBtnLayoutH = (int)(tdxSizeSetV2.getInstance().GetJyConfirmBox("JyConfirmBtnLayoutH")*tdxAppFuncs.getInstance().GetVRate()); //底部布局
		if (JyConfirmBtnLayoutH < 1)
			JyConfirmBtnLayoutH = tdxAppFuncs.getInstance().GetDlgBottomHeight();

		// Font sizes are converted by GetFontSize1080 from the configured values, with no
		// fallback.
		float FontTitle = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetJyConfirmBox("FontTitle"));
		float FontTxt = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetJyConfirmBox("FontTxt"));
		float FontBtn = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetJyConfirmBox("FontBtn"));

		RelativeLayout rootlayout = new RelativeLayout(mContext);
		RelativeLayout mTopLayout = new RelativeLayout(mContext);
		RelativeLayout mMiddleLayout = new RelativeLayout(mContext);
		RelativeLayout mBottomLayout = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams layouParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, JyConfirmTitleH);
		RelativeLayout.LayoutParams mLayouParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams bLayouParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, JyConfirmBtnLayoutH);
		// One pixel divider, inset on both sides by the text margin.
		RelativeLayout.LayoutParams DLParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		DLParams.setMargins(JyConfirmTxtLeft, 0, JyConfirmTxtLeft, 0);

		tdxZdyTextView DividedBottom = new tdxZdyTextView(mContext); //分割线
		DividedBottom.SetCommboxFlag(true);
		DividedBottom.setLayoutParams(DLParams);
		DividedBottom.setBackgroundColor(Color.rgb(235, 235, 235));

		mTopLayout.setId(MSGDIALOG_TOP);
		mTopLayout.setLayoutParams(layouParams);
		mMiddleLayout.setId(MSGDIALOG_VIEW);
		mMiddleLayout.setLayoutParams(mLayouParams);
		mMiddleLayout.setBackgroundColor(Color.WHITE);
		mBottomLayout.setId(MSGDIALOG_BOTTOM);
		mBottomLayout.setLayoutParams(bLayouParams);
		layouParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
		mLayouParams.addRule(RelativeLayout.BELOW,mTopLayout.getId());
		mLayouParams.addRule(RelativeLayout.ABOVE,mBottomLayout.getId());
		bLayouParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		mLayouParams.setMargins(tdxAppFuncs.getInstance().GetMarginLeft(),
				0,
				tdxAppFuncs.getInstance().GetMarginRight(),
				tdxAppFuncs.getInstance().GetMarginButtom());

		rootlayout.addView(mTopLayout);
		rootlayout.addView(mMiddleLayout);
		rootlayout.addView(mBottomLayout);

		LinearLayout.LayoutParams MsgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams ScrollParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout MsgLayout =new LinearLayout(mContext);
		MsgLayout.setGravity(Gravity.CENTER);
		MsgLayout.setOrientation(LinearLayout.HORIZONTAL);
		MsgLayout.setLayoutParams(MsgParams);
		mTextView= new tdxTextView(mContext,0); //显示多行文本
		mTextView.setPadding(JyConfirmTxtLeft, JyConfirmTxtTop, JyConfirmTxtLeft, 0);
		mTextView.setTextColor(tdxColorSetV2.getInstance().GetJyConfirmBoxColor("JyConfirmTxtColor"));
		int nhttp = Msg.indexOf("http://");
		int nhttps = Msg.indexOf("https://");
		if (nhttp > 0 || nhttps > 0)
		{
			mTextView.setAutoLinkMask(Linkify.WEB_URLS);
		}
		mTextView.setVerticalScrollBarEnabled(true);
		mTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
		mTextView.setTextSize(FontTxt);
		mTextView.setLayoutParams(ScrollParam);
		if (Title != null)
		{
			tdxZdyTextView TitleView = new tdxZdyTextView(mContext);
			TitleView.setText(Title);
			TitleView.setTextAlign(4352);
			TitleView.SetCommboxFlag(true);
			TitleView.setTextSize(FontTitle); //真实字号
			TitleView.setTextColor(tdxColorSetV2.getInstance().GetJyConfirmBoxColor("JyConfirmTitleColor"));
			TitleView.SetBold(true);
			mTopLayout.addView(TitleView);
		}

		if (LeftMsg != null)
		{
			tdxButton mTxtLeft = new tdxButton(mContext);
			mTxtLeft.setText(LeftMsg);
			mTxtLeft.setGravity(Gravity.CENTER);
			mTxtLeft.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (mGddmDialog != null)
					{
						mGddmDialog.dismiss();
					}
				}
			});
			mTxtLeft.SetResName("jy_sure_cancel", "jy_sure_cancel"); //取消按钮
			mTxtLeft.SetTextColor(tdxColorSetV2.getInstance().GetJyConfirmBoxColor("JyConfirmCancelBtnColor"));
			mTxtLeft.setTextSize(FontBtn);
			LinearLayout.LayoutParams layerParam = new LinearLayout.LayoutParams(JyConfirmBtnW, JyConfirmBtnH);
			layerParam.setMargins(JyConfirmBtnLR, 0, 0, JyConfirmBtnBom);	//取消按钮边距参数
			mTxtLeft.setLayoutParams(layerParam);
			LinearLayout ButtonLayout = new LinearLayout(mContext);
			// Cancel sits at the left of one half-width cell and confirm at the right of the
			// other, so the pair sits at the outer edges.
			LinearLayout.LayoutParams MyButtonLayoutParams = new LinearLayout.LayoutParams(Framewidth/2, LinearLayout.LayoutParams.MATCH_PARENT);
			ButtonLayout.setLayoutParams(MyButtonLayoutParams);
			ButtonLayout.addView(mTxtLeft);
			MsgLayout.addView(ButtonLayout);

		}

		if (RightMsg != null)
		{
			tdxButton mTxtRight = new tdxButton(mContext);
			mTxtRight.setText(RightMsg);
			mTxtRight.setGravity(Gravity.CENTER);
			mTxtRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					OnWtjy();

					if (mGddmDialog != null)
					{
						mGddmDialog.dismiss();
					}
				}
			});

			mTxtRight.SetResName("jy_sure_ok", "jy_sure_ok");  //确定按钮
			mTxtRight.SetTextColor(tdxColorSetV2.getInstance().GetJyConfirmBoxColor("JyConfirmOkBtnColor"));
			mTxtRight.setTextSize(FontBtn);
			LinearLayout.LayoutParams layerParam = new LinearLayout.LayoutParams(JyConfirmBtnW, JyConfirmBtnH);
			layerParam.setMargins(0, 0, JyConfirmBtnLR, JyConfirmBtnBom); //确定按钮边距参数
			mTxtRight.setLayoutParams(layerParam);
			LinearLayout ButtonLayout = new LinearLayout(mContext);
			ButtonLayout.setGravity(Gravity.RIGHT);
			LinearLayout.LayoutParams MyButtonLayoutParams = new LinearLayout.LayoutParams(Framewidth/2, LinearLayout.LayoutParams.MATCH_PARENT);
			ButtonLayout.setLayoutParams(MyButtonLayoutParams);
			ButtonLayout.addView(mTxtRight);
			MsgLayout.addView(ButtonLayout);
		}

		// 滚动布局
		ScrollView scroll = new ScrollView(mContext);
		LinearLayout linearlayout = new LinearLayout(mContext);
		linearlayout.setOrientation(LinearLayout.VERTICAL);
		linearlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		linearlayout.addView(mTextView);
		scroll.addView(linearlayout);

		//股东代码弹框
		LinearLayout MyViewLayout = new LinearLayout(mContext);
		MyViewLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams CodeParam      = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mLabelGddm = new tdxTextView(mContext, 0);
		mLabelGddm.setTextColor(tdxColorSetV2.getInstance().GetMsgBoxColor("TxtColor"));		//文字颜色
		mLabelGddm.setText("股东代码：\r\r");						//文字参数
		mLabelGddm.setPadding(JyConfirmTxtLeft,0,0,0);
		mLabelGddm.SetCommboxFlag(true);
		mLabelGddm.setGravity(Gravity.LEFT);
		mLabelGddm.setTextSize(FontTxt);
		mLabelGddm.setLayoutParams(CodeParam);
		MyViewLayout.addView(mLabelGddm);

		LinearLayout.LayoutParams CodeValueParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mCommGddm = new tdxTextView(mContext, 0);
		mCommGddm.setGravity(Gravity.LEFT);
		mCommGddm.setId(VID_GGDM);
		mCommGddm.setTextSize(FontTxt);
		mCommGddm.SetCommboxFlag(true);
		mCommGddm.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
		mCommGddm.setPadding(0, 0, JyConfirmTxtLeft, 0);
		mCommGddm.getPaint().setFakeBoldText(true);
		mCommGddm.setTextColor(Color.rgb(64, 118, 184));
		// Here the holder comes from mGdInfo in the mbV2JyWtView2Flag and mbV2JyGznhgViewFlag
		// modes; SetCont then sets it again with its own mode test.
		if (mbV2JyWtView2Flag || mbV2JyGznhgViewFlag)
		{
			if (mGdInfo != null)
				mCommGddm.setText(mGdInfo.GetGdxx());
			else
				mCommGddm.setText("");
		}
		else
		{
			tdxV2JyUserInfo UserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
			if (UserInfo.mGdInfo != null)
			{
				mCommGddm.setText(UserInfo.mGdInfo.GetGdxx());
			}
			else
			{
				mCommGddm.setText("");
			}
		}
		mCommGddm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onViewClick(view);
			}
		});

		mCommGddm.setLayoutParams(CodeValueParam);
		MyViewLayout.addView(mCommGddm);

		int CodeHeight = (int)(tdxAppFuncs.getInstance().GetCtrlHeight() * 0.7);
		LinearLayout.LayoutParams MyViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CodeHeight);
		int nHeight = (int)(JD_MARGIN_B * 0.75);
		MyViewParam.setMargins(0, 0, 0, nHeight);

		if (ShowGdFlag == 1)
			linearlayout.addView(MyViewLayout, MyViewParam);

		mMiddleLayout.addView(DividedBottom);
		mMiddleLayout.addView(scroll);
		mBottomLayout.addView(MsgLayout);

		Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("bkg_dialog");
		rootlayout.setBackgroundDrawable(drawable);

		return rootlayout;
	}

	/**
	 * Writes a message into the latest confirm layout and refreshes the holder code. For the
	 * classic style (mJyConfirmBoxStyle 0 or below) the font shrinks with length: under 10
	 * characters 0.9 of normal plus 2, under 300 0.85, otherwise 0.8, applied to the message and
	 * both holder views. Messages with a CRLF are left aligned, others centred. mLabelGddm and
	 * mCommGddm are created by the same builders as mTextView, so once mTextView exists they do
	 * too.
	 */
	public void SetCont(String msg){
		if (msg == null)
			return;

		if (mTextView != null)
		{
			if (mJyConfirmBoxStyle <= 0)
			{
				if (msg.length() < 10)
				{
					float textSize = (float) ((tdxAppFuncs.getInstance().GetNormalSize() * 0.9) + 2);
					mTextView.setTextSize(textSize);
					mLabelGddm.setTextSize(textSize);
					mCommGddm.setTextSize(textSize);
				}
				else if (msg.length() < 300)
				{
					float textSize = (float) (tdxAppFuncs.getInstance().GetNormalSize() * 0.85);
					mTextView.setTextSize(textSize);
					mLabelGddm.setTextSize(textSize);
					mCommGddm.setTextSize(textSize);
				}
				else
				{
					float textSize = tdxAppFuncs.getInstance().GetNormalSize() * 0.8f;
					mTextView.setTextSize(textSize);
					mLabelGddm.setTextSize(textSize);
					mCommGddm.setTextSize(textSize);
				}
			}

			if (mbV2JyWtView2Flag || mbV2JyWtView2XyFlag)
			{
				if (mGdInfo != null)
					mCommGddm.setText(mGdInfo.GetGdxx());
				else
					mCommGddm.setText("");
			}
			else
			{
				tdxV2JyUserInfo UserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
				if (UserInfo != null)
				{
					if (UserInfo.mGdInfo != null)
					{
						mCommGddm.setText(UserInfo.mGdInfo.GetGdxx());
					}
					else
					{
						mCommGddm.setText("");
					}
				}
				else
				{
					mCommGddm.setText("");
				}
			}

			// When the message holds the price warning tag, six characters from the first "(" turn
			// red and the text is shown without the ConvertJT2FT step used for other messages.
			// Example: "Price 9.99(价格警示)\r\nQty" has its first "(" at 10, so positions 10 to 15
			// turn red. The span needs a "(" after position 0 and at least one character after the
			// six; with no "(" at all, splits[0] is the whole message and nothing is coloured.
			if (msg != null && szJgExpToast != null && !szJgExpToast.isEmpty())
			{
				if (msg.contains(szJgExpToast))
				{
					SpannableStringBuilder SpanTxt = new SpannableStringBuilder(msg);
					ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);

					int PoIndex = 0;
					String splits[] = msg.split("\\(",-1);
					if (splits != null && splits.length > 0 )
					{
						String szPo = splits[0];
						if (szPo != null)
							PoIndex = szPo.length();
					}

					if (PoIndex > 0 && (PoIndex+6) < msg.length())
					{
						SpanTxt.setSpan(redSpan, PoIndex, PoIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					mTextView.setText(SpanTxt);
				}
				else
				{
					mTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(msg));
				}
			}
			else
			{
				mTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(msg));
			}

			if (msg != null && msg.contains("\r\n"))
			{
				mTextView.setGravity(Gravity.LEFT); //有换行符,文字就居左显示
			}
			else
			{
				mTextView.setGravity(Gravity.CENTER);
			}
		}
	}

	/**
	 * Picks the position list's header labels, field codes and query from the settings: the GGTCC
	 * keys by default, and the SHGTCC keys for TM_HGTMR, TM_HGTMC, TM_SGTMR and TM_SGTMC. The flag
	 * is then stored as the list's view type. Must run before the list page is created to take
	 * effect.
	 */
	protected void setFuncAndName(String szGpWtjyLxFlag)
	{
		mHeadLabelStr = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(), "GGTCCHEADER", "名称/代码,盈亏(￥),持仓/可卖,最新价/成本价");
		mStrFuncAndName = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "GGTCCQUERY", "1458,持仓");
		mHeadLabelFuncStr = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(), "GGTCCFUNC", "141:140,5847,521:201,5844:5843");

		//沪深港通使用持仓查询配置
		if (!TextUtils.isEmpty(szGpWtjyLxFlag) && (szGpWtjyLxFlag.equals("TM_HGTMR") || szGpWtjyLxFlag.equals("TM_HGTMC")
				|| szGpWtjyLxFlag.equals("TM_SGTMR") || szGpWtjyLxFlag.equals("TM_SGTMC")))
		{
			mHeadLabelStr = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(), "SHGTCCHEADER", "名称/代码,盈亏/比例,持仓/可卖,现价/成本");
			mStrFuncAndName = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "SHGTCCQUERY", "1114,持仓");
			mHeadLabelFuncStr = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(), "SHGTCCFUNC", "141:140,204:230,200:201,949:202");
		}
		this.mGpWtjyLxFlag = szGpWtjyLxFlag;
	}

	//nBuySell 0买入 1卖出; nXyType 0融资融券 1担保品
	protected void setFuncAndName(int nBuySell, int nXyType, String szGpWtjyLxFlag)
	{
		// Picks list settings by side and credit type. TM_ZXRZMR and TM_ZXRQMC return early and
		// leave mGpWtjyLxFlag unchanged. Counter type 0 uses the ordinary holding settings on
		// either side. Otherwise buy with nXyType 0 uses the financing settings and sets TM_RZMR,
		// buy with 1 the collateral settings, sell with 0 the securities lending settings and sets
		// TM_RQMC, and sell with 1 the collateral holdings. Other combinations leave all fields as
		// they were.
		if (szGpWtjyLxFlag != null && szGpWtjyLxFlag.equals("TM_ZXRZMR"))
		{
			mHeadLabelStr = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(), "XYZXRZMRLABLE", "名称/代码,保证金比例,融资状态");
			mStrFuncAndName = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYZXRZMRQUERY", "TM_RZMR,融资标的");
			mHeadLabelFuncStr = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(), "XYZXRZMRFIELD", "141:140,546,5550");
			return;
		}
		if (szGpWtjyLxFlag != null && szGpWtjyLxFlag.equals("TM_ZXRQMC"))
		{
			mHeadLabelStr = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(), "XYZXRQMCHLABLE", "名称/代码,可融券数量,保证金比例,融券状态");
			mStrFuncAndName = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYZXRQMCQUERY", "3232,融券标的");
			mHeadLabelFuncStr = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(), "XYZXRQMCFIELD", "141:140,201,546,5549");
			return;
		}

		if (mHostType == 0)
		{
			mHeadLabelStr = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(), "PTMRHEADER", "名称/代码,盈亏/比例,持仓/可卖,现价/成本");
			mStrFuncAndName = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "PTMRQUERY", "1114,持仓");
			mHeadLabelFuncStr = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(), "PTMRFUNC", "141:140,204:230,200:201,949:202");
		}
		else if (nBuySell == 0)
		{
			if (nXyType == 0)
			{
				mHeadLabelStr = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(), "XYRZMRHEADER", "名称/代码,保证金比例,融资状态");
				mStrFuncAndName = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYRZMRQUERY", "TM_RZMR,融资标的");
				mHeadLabelFuncStr = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(), "XYRZMRFUNC", "141:140,546,5550");
				mGpWtjyLxFlag = "TM_RZMR";
			}
			else if (nXyType == 1)
			{
				mHeadLabelStr = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(), "XYDBPMRHEADER", "名称/代码,股票折算率,交易所");
				mStrFuncAndName = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYDBPMRQUERY", "TM_DBPMR,担保品查询");
				mHeadLabelFuncStr = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(), "XYDBPMRFUNC", "141:140,1187,101");
			}
		}
		else if (nBuySell == 1)
		{
			if (nXyType == 0)
			{
				mHeadLabelStr = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(), "XYRQMCHEADER", "名称/代码,可融券数量,保证金比例,融券状态");
				mStrFuncAndName = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYRQMCQUERY", "3232,融券标的");
				mHeadLabelFuncStr = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(), "XYRQMCFUNC", "141:140,201,546,5549");
				mGpWtjyLxFlag = "TM_RQMC";
			}
			else if (nXyType == 1)
			{
				mHeadLabelStr = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(), "XYDBPMCHEADER", "名称/代码,盈亏/比例,持仓/可卖,市值/当前价");
				mStrFuncAndName = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYDBPMCQUERY", "1114,担保品持仓");
				mHeadLabelFuncStr = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(), "XYDBPMCFUNC", "141:140,204:230,200:201,205:949");
			}
		}
	}

	/*
	* 计算价格字符串的小数位数,默认3位
	* */
	public int calcXsNum(String szWtjg)
	{
		// Counts the digits after the first decimal point: "10.50" gives 2, while "10" or empty
		// gives the default 3, and "10." also gives 3 because split drops the trailing empty part.
		int XsNum = 3;
		if(TextUtils.isEmpty(szWtjg)){
			return XsNum;
		}

		if(szWtjg.contains("."))
		{
			String mWgjgTemp[] = szWtjg.split("\\.");
			if(mWgjgTemp != null)
			{
				if(mWgjgTemp.length >= 2)
				{
					XsNum = mWgjgTemp[1].length();
				}
			}
		}

		return XsNum;
	}

	/**
	 * Converts the number text to Chinese numerals after truncating it to an int, so "123.9" is
	 * treated as 123.
	 */
	public String cnUpperCaser(String szNumber){
		return tdxCnUpperCaser.getInstance().numberToChinese((int)tdxTransfersDataTypeUtil.GetParseDouble(szNumber));
	}

	/**
	 * For message 1342177432 with a non-empty gpdm in its bundle, forwards the code through notify
	 * 1342177429 with market "-1" and returns 1 to mark it handled; anything else goes to the base
	 * class.
	 */
	@Override
	public int OnParentNotify(Message message)
	{
		switch (message.what)
		{
			case 1342177432:
				Bundle bundle = message.getData();
				if(bundle != null)
				{
					String szGpdm = bundle.getString("gpdm", "");
					if(null != szGpdm && !szGpdm.isEmpty())
					{
						//调用交易基类查询交易代码
						SendNotify(1342177429, szGpdm, "-1", 0L);
						return 1;
					}
				}
				break;
			default:
				break;
		}
		return super.OnParentNotify(message);
	}

	@Override
	public int OnQueryHqGpdmResult(String gpdm, String hqgpdm){
		return super.OnQueryHqGpdmResult(gpdm, hqgpdm);
	}

	/**
	 * Position-size row in the buy colours.
	 */
	protected View InitCwView(int Height){
		return InitCwView(Height, 0);
	}

	/**
	 * Builds a row of four square buttons, one per mListStr entry, coloured for buying (BuySell 0)
	 * or selling (any other value). Tapping one marks it pressed, resets the rest and sends its
	 * mListKey value as a notify. Each button is Height minus 10 scaled units on each side; Height
	 * 100 at an H rate of 1.5 gives 85.
	 */
	protected View InitCwView(int Height, int BuySell){
		LinearLayout linearLayoutBox = new LinearLayout(mContext);
		linearLayoutBox.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,Height);
		int MarginBottom = (int)(JD_MARGIN_B * 0.4);
		boxParams.setMargins(0, 0, 0, MarginBottom);
		linearLayoutBox.setLayoutParams(boxParams);

		for (int i=0;i<mListStr.length;i++)
		{
			tdxButton Button = new tdxButton(mContext);
			Button.setGravity(Gravity.CENTER);
			if (BuySell == 0)
				Button.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TabDotColor1"));
			else
				Button.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TabDotColor2"));

			Button.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.55f);
			Button.setGravity(Gravity.CENTER);
			Button.setTag(mListKey[i]);
			Button.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mListStr[i]));
			Button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					int mKey = (int) view.getTag();
					// Every button in mCwViewList is restyled, so only the tapped one looks
					// selected.
					for (Map.Entry<Integer, View> entry : mCwViewList.entrySet())
					{
						int key = entry.getKey();
						tdxButton tmpButton = (tdxButton)entry.getValue();
						if (key == mKey)
						{
							tmpButton.SetDisableState(true);
							if (BuySell == 0)
								tmpButton.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TabDotPressColor1"));
							else
								tmpButton.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TabDotPressColor2"));
						}
						else
						{
							tmpButton.SetDisableState(false);
							if (BuySell == 0)
								tmpButton.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TabDotColor1"));
							else
								tmpButton.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TabDotColor2"));
						}
					}

					// The tapped button's key is the notify code, with zeros for the other
					// arguments.
					SendNotify(mKey, 0, 0, 0L);
				}
			});
			if (BuySell == 0)
				Button.SetResName("gg_ggwt_cw", "gg_ggwt_cw_p");
			else
				Button.SetResName("gg_ggwt_cw_sell", "gg_ggwt_cw_sell_p");

			LinearLayout.LayoutParams ImageParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT, 1);
			LinearLayout BottomLayout = new LinearLayout(mContext);
			BottomLayout.setGravity(Gravity.CENTER);
			BottomLayout.setOrientation(LinearLayout.HORIZONTAL);
			int nWidth = Height - (int)(10 * tdxAppFuncs.getInstance().GetHRate());
			LinearLayout.LayoutParams ButtonParam = new LinearLayout.LayoutParams(nWidth, nWidth);
			ButtonParam.gravity = Gravity.CENTER;
			BottomLayout.addView(Button,ButtonParam);
			int nMargin = (int)(10 * tdxAppFuncs.getInstance().GetHRate());
			int nHeight = (int)(5 * tdxAppFuncs.getInstance().GetVRate());
			ImageParam.setMargins(nMargin, nHeight, nMargin, nHeight);
			linearLayoutBox.addView(BottomLayout, ImageParam);
			mCwViewList.put(mListKey[i], Button);
		}
		return linearLayoutBox;
	}

	/**
	 * Shows the trade password dialog, built once at 75% of the screen width and 30% of its
	 * height; outside taps do not close it.
	 */
	public void ShowViewZjmmDialog()
	{
		if (mZjmmDialog == null)
		{
			mZjmmDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext, "dialog_web"));
			mZjmmDialog.setContentView(InitZjmmViewDialog(mContext));
			mZjmmDialog.setCanceledOnTouchOutside(false);
			mZjmmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {

				}
			});

			Window window = mZjmmDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = (int)(0.75*tdxAppFuncs.getInstance().GetWidth());//此参数需根据具体布局设置
			lp.height = (int)(0.3*tdxAppFuncs.getInstance().GetHeight());
			lp.alpha = 1.0f;
			window.setAttributes(lp);
		}

		mZjmmDialog.show();
	}

	/**
	 * Builds the password prompt: title and hint, a masked input, a divider and Cancel and OK
	 * buttons. Cancel clears the input and closes. OK refuses empty input with a toast; otherwise
	 * it clears the field, passes the password to OnGgWtjy and closes. Sizes come from a fifth of
	 * 30% of the screen height; a 1920 pixel screen gives 115, so the header is 172, the input 184
	 * and the buttons 195.
	 */
	public View InitZjmmViewDialog(Context context){
		LinearLayout Faltlayout = new LinearLayout(context);
		Faltlayout.setOrientation(LinearLayout.VERTICAL);


		int ButtonHeight = (int)(tdxAppFuncs.getInstance().GetHeight()*0.3)/5;
		int MarginBottom = (int)(tdxAppFuncs.getInstance().GetMarginLeft() * 0.8);

		LinearLayout layout = new LinearLayout(mContext);
		layout.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams RemindHint = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(1.5*ButtonHeight));
		LinearLayout.LayoutParams HZJX = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		LinearLayout.LayoutParams SelectErr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(ButtonHeight*1.6));
		int MarginLeft = (int)(tdxAppFuncs.getInstance().GetMarginLeft() * 0.6);
		int MarginRight = (int)(tdxAppFuncs.getInstance().GetMarginLeft() * 0.6);
		SelectErr.setMargins(MarginLeft,MarginBottom,MarginRight,MarginBottom);
		LinearLayout.LayoutParams ButtonParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(ButtonHeight*1.7),1);

		LinearLayout Textlayout = new LinearLayout(mContext);
		Textlayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParam.gravity = Gravity.CENTER;
		Textlayout.setLayoutParams(layoutParam);

		LinearLayout.LayoutParams TextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		TextParam.gravity = Gravity.CENTER_HORIZONTAL;

		tdxTextView RemindText = new tdxTextView(context, 0);
		RemindText.setTextSize((float)(tdxAppFuncs.getInstance().GetNormalSize()*0.9));
		RemindText.setText(tdxAppFuncs.getInstance().ConvertJT2FT("交易密码验证"));
		RemindText.setGravity(Gravity.CENTER);
		RemindText.setTextColor(Color.BLACK);

		tdxTextView HintText = new tdxTextView(context, 0);
		HintText.setTextSize((float)(tdxAppFuncs.getInstance().GetNormalSize()*0.8));
		HintText.setText(tdxAppFuncs.getInstance().ConvertJT2FT("为了确保您的资金和股票安全"));
		HintText.setGravity(Gravity.CENTER);
		HintText.setTextColor(Color.rgb(0x98,0x9A,0xA1));

		Textlayout.addView(RemindText, TextParam);
		Textlayout.addView(HintText, TextParam);

		layout.addView(Textlayout);

		Faltlayout.addView(layout, RemindHint);

		mZjmmText = new EditText(context);
		mZjmmText.setTextSize((float)(tdxAppFuncs.getInstance().GetNormalSize()*0.35));
		mZjmmText.setText("");
		mZjmmText.setTextColor(Color.rgb(0xC9, 0xC9, 0xC9));
		mZjmmText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		mZjmmText.setHint("请输入当前账号交易密码");
		mZjmmText.setBackgroundColor(Color.WHITE);
		mZjmmText.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("jymm_check"));
		Faltlayout.addView(mZjmmText, SelectErr);

		tdxTextView HzJxText = new tdxTextView(context, 0);
		HzJxText.setBackgroundColor(Color.GRAY);
		Faltlayout.addView(HzJxText, HZJX);

		LinearLayout lButton = new LinearLayout(context);
		lButton.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams LEbuttonParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1);
		LEbuttonParam.gravity = Gravity.CENTER_VERTICAL;

		tdxButton LeftText = new tdxButton(context);
		LeftText.setText("取消");
		LeftText.setGravity(Gravity.CENTER);
		LeftText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mZjmmDialog != null)
				{
					mZjmmText.setText("");
					mZjmmDialog.dismiss();
				}
			}
		});
		LeftText.SetResName("btn_dialog_left", "btn_dialog_left");
		LeftText.SetTextColor(Color.BLACK);
		LeftText.setTextSize((int)(tdxAppFuncs.getInstance().GetNormalSize()*0.85));
		lButton.addView(LeftText, LEbuttonParam);

		tdxButton RightText = new tdxButton(context);
		RightText.setText("确定");
		RightText.setGravity(Gravity.CENTER);
		RightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mZjmmDialog != null)
				{
					// The password is read before the field is cleared and then passed to
					// OnGgWtjy.
					String szJymm = mZjmmText.getText().toString();
					if (szJymm.length() < 1)
					{
						ToastTs("请输入当前账号交易密码");
						return ;
					}
					else
					{
						mZjmmText.setText("");
						OnGgWtjy(szJymm);
						mZjmmDialog.dismiss();
					}
				}
			}
		});

		RightText.SetResName("btn_dialog_right", "btn_dialog_right");
		RightText.SetTextColor(Color.BLACK);
		RightText.setTextSize((int)(tdxAppFuncs.getInstance().GetNormalSize()*0.85));
		lButton.addView(RightText, LEbuttonParam);

		Faltlayout.addView(lButton, ButtonParam);
		Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("bkg_dialog");
		Faltlayout.setBackgroundDrawable(drawable);
		return Faltlayout;
	}

	//录入框一键交易
	public void showQuickJySureDialog(String zqGd, String zqName, String zqPrice, String zqCode, String zqNum, String okText, int okColor)
	{
		// Shows the one-tap order confirm sheet at the bottom of the screen; a call while it is
		// showing is refused with a toast. The sheet is built once at full width and 250 units
		// high scaled by the V rate, and every call fills its fields through SetQuickJyEnterInfo
		// before showing.
		if (mQuickJySureDialog != null)
		{
			if (mQuickJySureDialog.isShowing())
			{
				ToastTs("弹框异常");
				return;
			}
		}

		if(mQuickJySureDialog == null)
		{
			mQuickJySureDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext, "dialog"));

			mQuickJySureDialog.setContentView(QuickJySureInitView());

			mQuickJySureDialog.setCanceledOnTouchOutside(false);
			mQuickJySureDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {

				}
			});
			mQuickJySureDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {

				}
			});

			Window window = mQuickJySureDialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = tdxAppFuncs.getInstance().GetWidth();
			// A V rate of 2, for example, gives a 500 pixel sheet.
			lp.height = (int)(250*tdxAppFuncs.getInstance().GetVRate());
			lp.alpha = 1.0f;
			window.setAttributes(lp);
		}
		SetQuickJyEnterInfo(zqGd, zqName, zqPrice, zqCode, zqNum,okText,okColor);
		mQuickJySureDialog.show();
	}

	/**
	 * Called with true when the confirm label of the one-tap sheet is tapped; empty here.
	 */
	public void onQuickWtjyOK(boolean dqWtjyFlag){}

	//交易提交反馈界面
	public void showQuickJySubmitFeekBackDialog(String zqMsg, boolean IsSuccess)
	{
		// Shows the one-tap result sheet with the same size and reuse rules as the confirm sheet;
		// IsSuccess picks the success or failure image and zqMsg fills the text.
		if (mQuickJySubmitFeekBackDialog != null)
		{
			if (mQuickJySubmitFeekBackDialog.isShowing())
			{
				ToastTs("弹框异常");
				return;
			}
		}

		if(mQuickJySubmitFeekBackDialog == null)
		{
			mQuickJySubmitFeekBackDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext, "dialog"));

			mQuickJySubmitFeekBackDialog.setContentView(QuickJySubmitFeekBackInitView());

			mQuickJySubmitFeekBackDialog.setCanceledOnTouchOutside(false);
			mQuickJySubmitFeekBackDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {

				}
			});
			mQuickJySubmitFeekBackDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {

				}
			});

			Window window = mQuickJySubmitFeekBackDialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = tdxAppFuncs.getInstance().GetWidth();
			lp.height = (int)(250*tdxAppFuncs.getInstance().GetVRate());
			lp.alpha = 1.0f;
			window.setAttributes(lp);
		}
		SetQuickJySubmitFeekBackResult(zqMsg,IsSuccess);
		mQuickJySubmitFeekBackDialog.show();
	}

	/**
	 * The image and text views are null before QuickJySubmitFeekBackInitView has run, so they are
	 * skipped then.
	 */
	private void SetQuickJySubmitFeekBackResult(String zqMsg, boolean IsSuccess){
		if (mQuickJySubmitImageView != null)
		{
			if (IsSuccess)
				mQuickJySubmitImageView.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("quickjy_wtok"));
			else
				mQuickJySubmitImageView.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("quickjy_wtfailure"));
		}

		if (mQuickJySubmitText != null)
		{
			mQuickJySubmitText.setText(zqMsg);
		}
	}

	//一键交易提交反馈结果界面
	private View QuickJySubmitFeekBackInitView()
	{
		// Builds the result sheet from the bottom up: a button bar whose confirm label only closes
		// the sheet, a one unit divider above it, and above that a box with the result image and
		// the message under it. The message allows up to five lines and scrolls beyond that.
		// Heights come from the GGFlaTrdMsgBox settings scaled by the V rate.
		int TxtColor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("TxtColor");

		RelativeLayout layout = new RelativeLayout(mContext);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams headLayout = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(headLayout);

		RelativeLayout CLayout = new RelativeLayout(mContext);
		CLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("BackColor"));
		// Id 100 lets the divider be placed ABOVE this bar.
		CLayout.setId(100);
		RelativeLayout.LayoutParams CText = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				(int)(tdxSizeSetV2.getInstance().GetGGFlaTrdMsgBoxEdge("ButtonHeight") * tdxAppFuncs.getInstance().GetVRate()));
		CText.setMargins(0,0,0,0);
		CText.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);

		RelativeLayout.LayoutParams SureParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		tdxTextView BackText = new tdxTextView(mContext,1);
		BackText.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.9f);
		BackText.setText(tdxAppFuncs.getInstance().ConvertJT2FT("确认"));
		BackText.setGravity(Gravity.CENTER);
		BackText.setTypeface(Typeface.DEFAULT);
		BackText.SetCommboxFlag(true);
		BackText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mQuickJySubmitFeekBackDialog != null)
				{
					mQuickJySubmitFeekBackDialog.dismiss();
				}
			}
		});
		BackText.setId(ENTER_BUTTON);
		BackText.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("TxtOkColor"));
		CLayout.addView(BackText, SureParams);
		layout.addView(CLayout, CText);

		RelativeLayout.LayoutParams QuickJyBottomDivdeLineParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(1*tdxAppFuncs.getInstance().GetVRate()));
		QuickJyBottomDivdeLineParam.addRule(RelativeLayout.ABOVE, CLayout.getId());
		tdxTextView divide = new tdxTextView(mContext,0);
		divide.setBackgroundColor(tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("DivideColor"));
		divide.setId(POPUP_DIVIDER);
		layout.addView(divide, QuickJyBottomDivdeLineParam);

		LinearLayout linearLayoutBox = new LinearLayout(mContext);
		linearLayoutBox.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams boxParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				(int)(tdxSizeSetV2.getInstance().GetGGFlaTrdMsgBoxEdge("Height") * tdxAppFuncs.getInstance().GetVRate()));
		boxParams.addRule(RelativeLayout.ABOVE, divide.getId());
		linearLayoutBox.setLayoutParams(boxParams);

		LinearLayout.LayoutParams SelectErr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

		RelativeLayout FreshRoundLayout = new RelativeLayout(mContext);
		FreshRoundLayout.setGravity(Gravity.CENTER);
		int nWidth = (int)(tdxAppFuncs.getInstance().GetHRate() * 240);
		int Height = (int)(tdxAppFuncs.getInstance().GetVRate() * 100);
		RelativeLayout.LayoutParams CVParams = new RelativeLayout.LayoutParams(nWidth,Height);

		mQuickJySubmitImageView = new ImageView(mContext);
		CVParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mQuickJySubmitImageView.setId(VID_GGDM);
		FreshRoundLayout.addView(mQuickJySubmitImageView,CVParams);


		RelativeLayout.LayoutParams CSubmitParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		CSubmitParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		CSubmitParams.addRule(RelativeLayout.BELOW,mQuickJySubmitImageView.getId());
		CSubmitParams.setMargins(0, (int)(tdxAppFuncs.getInstance().GetVRate()*15),0,0);

		mQuickJySubmitText = new tdxTextView(mContext,0);
		mQuickJySubmitText.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.7f);
		mQuickJySubmitText.setGravity(Gravity.CENTER);
		mQuickJySubmitText.setTypeface(Typeface.DEFAULT);
		mQuickJySubmitText.setTextColor(TxtColor);
		mQuickJySubmitText.SetCommboxFlag(true);
		//允许滚动
		mQuickJySubmitText.setSingleLine(false);
		mQuickJySubmitText.setMovementMethod(new ScrollingMovementMethod());
		mQuickJySubmitText.setMaxLines(5);
		FreshRoundLayout.addView(mQuickJySubmitText, CSubmitParams);

		linearLayoutBox.addView(FreshRoundLayout, SelectErr);

		layout.addView(linearLayoutBox);
		layout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("BackColor"));
		return layout;
	}

	//一键交易确认界面
	private View QuickJySureInitView()
	{
		// Builds the confirm sheet: a bottom bar split into Cancel, which closes, and a confirm
		// label that calls onQuickWtjyOK(true) and then closes, each half the screen width; a
		// divider above it; and a box with three rows in the order security and price, code and
		// quantity, then holder and account. Building the rows creates the fields that
		// SetQuickJyEnterInfo fills.
		RelativeLayout layout = new RelativeLayout(mContext);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams headLayout = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(headLayout);

		RelativeLayout CLayout = new RelativeLayout(mContext);
		CLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("BackColor"));
		CLayout.setId(ENTER_BTNLAYOUT);
		RelativeLayout.LayoutParams CText = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(tdxSizeSetV2.getInstance().GetGGFlaTrdMsgBoxEdge("ButtonHeight") * tdxAppFuncs.getInstance().GetVRate()));
		CText.setMargins(0,0,0,0);
		CText.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);

		tdxTextView BackText = new tdxTextView(mContext,1);
		BackText.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.9f);
		BackText.setText(tdxAppFuncs.getInstance().ConvertJT2FT("取消"));
		BackText.setGravity(Gravity.CENTER);
		BackText.setTypeface(Typeface.DEFAULT);
		BackText.SetCommboxFlag(true);
		BackText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mQuickJySureDialog != null)
				{
					mQuickJySureDialog.dismiss();
				}
			}
		});
		BackText.setId(CANCEL_BUTTON);
		BackText.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("TxtCancelColor"));

		mSureText = new tdxTextView(mContext,1);
		mSureText.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.9f);
		mSureText.setText(tdxAppFuncs.getInstance().ConvertJT2FT("确认"));
		mSureText.setGravity(Gravity.CENTER);
		mSureText.setTypeface(Typeface.DEFAULT);
		mSureText.SetCommboxFlag(true);
		mSureText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onQuickWtjyOK(true);
				if (mQuickJySureDialog != null)
				{
					mQuickJySureDialog.dismiss();
				}
			}
		});
		mSureText.setId(ENTER_BUTTON);

		RelativeLayout.LayoutParams BackParams = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/2,RelativeLayout.LayoutParams.MATCH_PARENT);

		RelativeLayout.LayoutParams SureTxtParams = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/2,RelativeLayout.LayoutParams.MATCH_PARENT);
		// The confirm label is placed to the right of Cancel through the CANCEL_BUTTON id.
		SureTxtParams.addRule(RelativeLayout.RIGHT_OF,CANCEL_BUTTON);

		CLayout.addView(BackText,BackParams);
		CLayout.addView(mSureText,SureTxtParams);

		layout.addView(CLayout, CText);

		RelativeLayout.LayoutParams QuickJyBottomDivdeLineParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(1*tdxAppFuncs.getInstance().GetVRate()));
		QuickJyBottomDivdeLineParam.addRule(RelativeLayout.ABOVE, CLayout.getId());
		tdxTextView divide = new tdxTextView(mContext,0);
		divide.setBackgroundColor(tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("DivideColor"));
		divide.setId(POPUP_DIVIDER);
		layout.addView(divide, QuickJyBottomDivdeLineParam);


		LinearLayout linearLayoutBox = new LinearLayout(mContext);
		linearLayoutBox.setOrientation(LinearLayout.VERTICAL);
		linearLayoutBox.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams boxParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				(int)(tdxSizeSetV2.getInstance().GetGGFlaTrdMsgBoxEdge("Height") * tdxAppFuncs.getInstance().GetVRate()));
		boxParams.addRule(RelativeLayout.ABOVE, divide.getId());
		linearLayoutBox.setLayoutParams(boxParams);

		LinearLayout linearLayoutBoxClientPadding = new LinearLayout(mContext);
		linearLayoutBoxClientPadding.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams ClientParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		ClientParams.leftMargin = (int)(25*tdxAppFuncs.getInstance().GetVRate());
		ClientParams.rightMargin = (int)(25*tdxAppFuncs.getInstance().GetVRate());
		linearLayoutBoxClientPadding.setLayoutParams(ClientParams);
		linearLayoutBox.addView(linearLayoutBoxClientPadding);

		int BtnWidth = (int)(tdxAppFuncs.getInstance().GetHRate()*40);
		LinearLayout.LayoutParams ZjzhBtnParam = new LinearLayout.LayoutParams(BtnWidth,LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams TxtButtonParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		TxtButtonParam.leftMargin = (int)(tdxAppFuncs.getInstance().GetVRate()*8);

		LinearLayout.LayoutParams LineViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(40*tdxAppFuncs.getInstance().GetVRate()));
		LineViewParam.topMargin = (int)(tdxAppFuncs.getInstance().GetVRate()*5);

		linearLayoutBoxClientPadding.addView(QuickJyScondLineView());
		linearLayoutBoxClientPadding.addView(QuickJyThirdLineView());
		linearLayoutBoxClientPadding.addView(QuickJyOneLineView());					//固定显示资金账号

		layout.addView(linearLayoutBox);
		layout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("BackColor"));
		return layout;
	}

	//股东 资金账号行
	private View QuickJyOneLineView(){
		// Builds the row with the holder label and the tappable, underlined holder value on the
		// left half and the fund account on the right half. The holder starts from mGdInfo in the
		// mbV2JyWtView2Flag and mbV2JyWtView2XyFlag modes or from the current user's holder, but
		// SetQuickJyEnterInfo overwrites it with the caller's text on every show.
		int txtDynColor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("SubTxtColor");
		int txtColor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("TxtColor");
		int TitleWidth = (int)(tdxAppFuncs.getInstance().GetHRate() * 80);
		int GdWidth = (int)(tdxAppFuncs.getInstance().GetHRate() * 40);

		float FontSize = tdxAppFuncs.getInstance().GetNormalSize() * 0.65f;
		float BtnFontSize = tdxAppFuncs.getInstance().GetNormalSize() * 0.65f;
		LinearLayout.LayoutParams LeftTxtParam = new LinearLayout.LayoutParams(TitleWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		LeftTxtParam.gravity = Gravity.LEFT;
		LinearLayout.LayoutParams SubParam=  new LinearLayout.LayoutParams(GdWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams ZjzhTxtParam=  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		ZjzhTxtParam.leftMargin = (int)(tdxAppFuncs.getInstance().GetVRate()*8);
		LinearLayout.LayoutParams SubTxtParam=  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		SubTxtParam.leftMargin = (int)(tdxAppFuncs.getInstance().GetVRate()*13);
		LinearLayout.LayoutParams SubLineParam = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/2, (int)(40*tdxAppFuncs.getInstance().GetVRate()));

		LinearLayout.LayoutParams SubBtnParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(40*tdxAppFuncs.getInstance().GetVRate()));
		SubBtnParam.topMargin = (int)(tdxAppFuncs.getInstance().GetVRate()*5);

		//股东
		tdxZdyTextView LeftText = new tdxZdyTextView(mContext);
		LeftText.setText("股东");
		LeftText.setTextColor(txtDynColor);
		LeftText.setTextSize(FontSize);
		LeftText.setLayoutParams(SubParam);
		LeftText.SetCommboxFlag(true);
		LeftText.setPadding(0, 0, 0, 0);

		mTxtGd = new tdxTextView(mContext,0);
		mTxtGd.SetCommboxFlag(true);
		mTxtGd.setGravity(Gravity.CENTER_VERTICAL);
		mTxtGd.setTextSize(BtnFontSize);
		mTxtGd.setTextColor(txtColor);
		mTxtGd.setId(VID_GGDM);
		if (mbV2JyWtView2Flag || mbV2JyWtView2XyFlag)
		{
			if (mGdInfo != null)
				mTxtGd.setText(mGdInfo.GetSdjyGdxx());
			else
				mTxtGd.setText("");
		}
		else
		{
			tdxV2JyUserInfo UserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
			if (UserInfo != null)
			{
				// The holder entry may be missing, in which case the text is left empty.
				if (UserInfo.mGdInfo != null)
					mTxtGd.setText(UserInfo.mGdInfo.GetSdjyGdxx());
				else
					mTxtGd.setText("");
			}
			else
			{
				mTxtGd.setText("");
			}
		}

		mTxtGd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onViewClick(view);
			}
		});
		mTxtGd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
		mTxtGd.setPadding(0, 0, 0, 0);
		mTxtGd.setLayoutParams(SubTxtParam);

		tdxZdyTextView RightText = new tdxZdyTextView(mContext);
		RightText.setTextColor(txtDynColor);
		RightText.setTextSize(FontSize);
		RightText.setText("资金账号");
		RightText.setTextAlign(257);
		RightText.setLayoutParams(LeftTxtParam);
		RightText.SetCommboxFlag(true);
		RightText.SetPadding((int)(2*tdxAppFuncs.getInstance().GetHRate()), 0);

		mTxtZjzh = new tdxZdyTextView(mContext);
		mTxtZjzh.setTextAlign(257);
		mTxtZjzh.setLayoutParams(ZjzhTxtParam);
		mTxtZjzh.setTextSize(BtnFontSize);
		mTxtZjzh.setText("");
		mTxtZjzh.setTextColor(txtColor);
		mTxtZjzh.SetCommboxFlag(true);
		mTxtZjzh.setPadding(0, 0, 0, 0);

		LinearLayout linearLayoutBox = new LinearLayout(mContext);
		linearLayoutBox.setOrientation(LinearLayout.HORIZONTAL);
		linearLayoutBox.setLayoutParams(SubBtnParam);

		LinearLayout RoundLayout = new LinearLayout(mContext);
		RoundLayout.setLayoutParams(SubLineParam);
		RoundLayout.addView(LeftText);
		RoundLayout.addView(mTxtGd);

		LinearLayout RoundRightLayout = new LinearLayout(mContext);
		RoundRightLayout.setLayoutParams(SubLineParam);
		RoundRightLayout.addView(RightText);
		RoundRightLayout.addView(mTxtZjzh);

		linearLayoutBox.addView(RoundLayout);  //股东代码
		linearLayoutBox.addView(RoundRightLayout); //资金账号
		return linearLayoutBox;
	}

	/**
	 * Copies the caller's values into the confirm sheet. The account field shows the current fund
	 * account when it is non-empty and the user's mstrTdxId otherwise. The confirm label's text
	 * and colour change only when okText is non-empty, so an empty okText keeps the label from the
	 * previous call.
	 */
	private void SetQuickJyEnterInfo(String zqGd, String zqName, String zqPrice, String zqCode, String zqNum, String okText, int okColor){

		if (mTxtGd != null)
			mTxtGd.setText(zqGd);

		if (mTxtZq != null)
			mTxtZq.setText(zqName);

		if (mTxtJg != null)
			mTxtJg.setText(zqPrice);

		if (mTxtZqdm != null)
			mTxtZqdm.setText(zqCode);

		if (mTxtWtsl != null)
			mTxtWtsl.setText(zqNum);

		if (mTxtZjzh != null)
		{
			tdxV2JyUserInfo UserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();

			if (UserInfo.mCurZjzhInfo != null && UserInfo.mCurZjzhInfo.szZjzh != null && UserInfo.mCurZjzhInfo.szZjzh.length() > 0)
				mTxtZjzh.setText(UserInfo.mCurZjzhInfo.szZjzh);
			else
				mTxtZjzh.setText(UserInfo.mstrTdxId);
		}

		if (mSureText != null)
		{
			if (okText.length() > 0)
			{
				mSureText.setTextColor(okColor);
				mSureText.setText(tdxAppFuncs.getInstance().ConvertJT2FT(okText));
			}
		}
	}

	/**
	 * Builds the security name and price row; each half is half the screen width, with a label 40
	 * units wide and the value filling the rest.
	 */
	private View QuickJyScondLineView(){
		int txtDynColor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("SubTxtColor");
		int txtColor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("TxtColor");
		int TitleWidth = (int)(tdxAppFuncs.getInstance().GetHRate() * 40);

		float FontSize = tdxAppFuncs.getInstance().GetNormalSize() * 0.65f;
		float BtnFontSize = tdxAppFuncs.getInstance().GetNormalSize() * 0.65f;
		LinearLayout.LayoutParams LeftTxtParam = new LinearLayout.LayoutParams(TitleWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams SubTxtParam=  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		SubTxtParam.leftMargin = (int)(tdxAppFuncs.getInstance().GetVRate()*8);
		LinearLayout.LayoutParams SubNumParam = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/2, (int)(40*tdxAppFuncs.getInstance().GetVRate()));

		LinearLayout.LayoutParams SubBtnParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(40*tdxAppFuncs.getInstance().GetVRate()));
		SubBtnParam.topMargin = (int)(tdxAppFuncs.getInstance().GetVRate()*5);

		//证券
		tdxZdyTextView LeftText = new tdxZdyTextView(mContext);
		LeftText.setTextColor(txtDynColor);
		LeftText.setText("证券");
		LeftText.setTextSize(FontSize);
		LeftText.setLayoutParams(LeftTxtParam);
		LeftText.SetCommboxFlag(true);
		LeftText.setPadding(0,0,0,0);

		mTxtZq = new tdxZdyTextView(mContext);
		mTxtZq.setTextAlign(257);
		mTxtZq.setLayoutParams(SubTxtParam);
		mTxtZq.setTextSize(BtnFontSize);
		mTxtZq.setTextColor(txtColor);
		mTxtZq.setText("");
		mTxtZq.SetCommboxFlag(true);
		mTxtZq.setPadding(0, 0, 0, 0);

		//价格
		tdxZdyTextView RightText = new tdxZdyTextView(mContext);
		RightText.setTextColor(txtDynColor);
		RightText.setTextSize(FontSize);
		RightText.setText("价格");
		RightText.setLayoutParams(LeftTxtParam);
		RightText.SetCommboxFlag(true);
		RightText.setPadding(0, 0, 0, 0);

		mTxtJg = new tdxZdyTextView(mContext);
		mTxtJg.setTextAlign(257);
		mTxtJg.setLayoutParams(SubTxtParam);
		mTxtJg.setTextSize(BtnFontSize);
		mTxtJg.setText("");
		mTxtJg.setTextColor(txtColor);
		mTxtJg.SetCommboxFlag(true);
		mTxtJg.setPadding(0, 0, 0, 0);

		LinearLayout linearLayoutBox = new LinearLayout(mContext);
		linearLayoutBox.setOrientation(LinearLayout.HORIZONTAL);
		linearLayoutBox.setLayoutParams(SubBtnParam);

		LinearLayout RoundLayout = new LinearLayout(mContext);
		RoundLayout.setLayoutParams(SubNumParam);
		RoundLayout.addView(LeftText);
		RoundLayout.addView(mTxtZq);

		LinearLayout RoundRightLayout = new LinearLayout(mContext);
		RoundRightLayout.setLayoutParams(SubNumParam);
		RoundRightLayout.addView(RightText);
		RoundRightLayout.addView(mTxtJg);

		linearLayoutBox.addView(RoundLayout);
		linearLayoutBox.addView(RoundRightLayout);
		return linearLayoutBox;
	}

	/**
	 * Same layout as the row above, for the code and the quantity.
	 */
	private View QuickJyThirdLineView(){
		int txtDynColor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("SubTxtColor");
		int txtColor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("TxtColor");
		int TitleWidth = (int)(tdxAppFuncs.getInstance().GetHRate() * 40);

		float FontSize = tdxAppFuncs.getInstance().GetNormalSize() * 0.65f;
		float BtnFontSize = tdxAppFuncs.getInstance().GetNormalSize() * 0.65f;
		LinearLayout.LayoutParams LeftTxtParam = new LinearLayout.LayoutParams(TitleWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams SubTxtParam=  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		SubTxtParam.leftMargin = (int)(tdxAppFuncs.getInstance().GetVRate()*8);
		LinearLayout.LayoutParams SubNumParam = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/2, (int)(40*tdxAppFuncs.getInstance().GetVRate()));

		LinearLayout.LayoutParams SubBtnParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(40*tdxAppFuncs.getInstance().GetVRate()));
		SubBtnParam.topMargin = (int)(tdxAppFuncs.getInstance().GetVRate()*5);

		//代码
		tdxZdyTextView LeftText = new tdxZdyTextView(mContext);
		LeftText.setTextColor(txtDynColor);
		LeftText.setText("代码");
		LeftText.setTextSize(FontSize);
		LeftText.setLayoutParams(LeftTxtParam);
		LeftText.SetCommboxFlag(true);
		LeftText.setPadding(0,0,0,0);

		mTxtZqdm = new tdxZdyTextView(mContext);
		mTxtZqdm.setTextAlign(257);
		mTxtZqdm.setLayoutParams(SubTxtParam);
		mTxtZqdm.setText("");
		mTxtZqdm.setTextColor(txtColor);
		mTxtZqdm.setTextSize(BtnFontSize);
		mTxtZqdm.SetCommboxFlag(true);
		mTxtZqdm.setPadding(0, 0, 0, 0);

		//数量
		tdxZdyTextView RightText = new tdxZdyTextView(mContext);
		RightText.setTextColor(txtDynColor);
		RightText.setTextSize(FontSize);
		RightText.setText("数量");
		RightText.setLayoutParams(LeftTxtParam);
		RightText.SetCommboxFlag(true);
		RightText.setPadding(0, 0, 0, 0);

		mTxtWtsl = new tdxZdyTextView(mContext);
		mTxtWtsl.setTextAlign(257);
		mTxtWtsl.setLayoutParams(SubTxtParam);
		mTxtWtsl.setTextSize(BtnFontSize);
		mTxtWtsl.setTextColor(txtColor);
		mTxtWtsl.setText("");
		mTxtWtsl.SetCommboxFlag(true);
		mTxtWtsl.setPadding(0, 0, 0, 0);

		LinearLayout linearLayoutBox = new LinearLayout(mContext);
		linearLayoutBox.setOrientation(LinearLayout.HORIZONTAL);
		linearLayoutBox.setLayoutParams(SubBtnParam);

		LinearLayout RoundLayout = new LinearLayout(mContext);
		RoundLayout.setLayoutParams(SubNumParam);
		RoundLayout.addView(LeftText);
		RoundLayout.addView(mTxtZqdm);

		LinearLayout RoundRightLayout = new LinearLayout(mContext);
		RoundRightLayout.setLayoutParams(SubNumParam);
		RoundRightLayout.addView(RightText);
		RoundRightLayout.addView(mTxtWtsl);

		linearLayoutBox.addView(RoundLayout);
		linearLayoutBox.addView(RoundRightLayout);
		return linearLayoutBox;
	}

	/**
	 * Shows the busy dialog and schedules CHEAR_LOCK_WTJYDIALOG 30 seconds later, so mJywtHandler
	 * closes it even if no result arrives. Calling it again queues another message while the first
	 * one stays pending.
	 */
	public  void ShowJywtDialog(){
		if (mTdxJywtDialog != null)
		{
			mTdxJywtDialog.show();
			mJywtHandler.sendEmptyMessageDelayed(CHEAR_LOCK_WTJYDIALOG,30000); //30秒委托锁屏
		}
	}

}
