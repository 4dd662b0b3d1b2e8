/*
 * Builds a horizontal strip of quick-trade tabs for one security and opens the matching order,
 * query or menu UI when a tab is tapped. The constructor reads configuration flags once, and
 * InitData builds two tab lists: one for host type 0 or 99 and one for host type 1. The adapter
 * chooses between the lists by mCurHostType, which ProcessSwitch, ProcessZdyToolSwitch and
 * SetCurHostType change. A tap goes through ProcessClick to the buy, sell, position or cancel
 * handlers. Depending on flags, a handler jumps to an external trade page, opens the Trade
 * bottom-bar item, drives a Weex module, or fills the single shared PopupWindow, whose show and
 * hide are reported to the owner view and an optional listener.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.Android.UIJyWebview;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.ITdxSdjyShowStateListener;
import com.syvitix.javaControlV2.tdxHorizontalListViewV2;
import com.syvitix.javaControlV2.tdxPopupWindow;
import com.syvitix.tdxUtil.tdxKEY;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.toolbar.UIPhoneBottomBarV3;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class V3tdxGgJyToolbar {
	/**
	 * Tab identifiers stored in TabInfo.mId; ProcessClick dispatches on them, and the adapter
	 * picks the label, colour and icon layout by them.
	 */
	private static final int ID_BUY=0;//购买
	private static final int ID_SELL=1;//出售
	private static final int ID_CC=2;//持仓
	private static final int ID_CD=3;//撤单
	private static final int ID_CX=4;
	private static final int ID_SWITCH=5;//帐户切换
	
	/**
	 * Action strings passed to IsJyOnline as the parameter resumed after login, to the Weex module
	 * as WTTYPE, and matched in SetWtActions and the credit menus.
	 */
	private static final String TM_MRWT="TM_MRWT";//普通买入
	private static final String TM_MCWT="TM_MCWT";//普通卖出	
	private static final String TM_CC="TM_CC";//持仓查询	
	private static final String TM_CD="TM_CD";//撤单查询	
	private static final String TM_RZMR="TM_RZMR";//融资买入
	private static final String TM_RQMC="TM_RQMC";//融券卖出
	private static final String TM_DBPMR="TM_DBPMR";//担保品买入
	private static final String TM_DBPMC="TM_DBPMC";//担保品卖出
	
	/**
	 * The root view returned by GetShowView, and the anchor every popup is shown against.
	 */
	private RelativeLayout mlayout=null;
	/**
	 * Reusable content container placed in mPopupWindow; each opener clears it with removeAllViews
	 * before adding new content, so it never holds two trade views.
	 */
	private LinearLayout mViewlayout = null;
	/**
	 * Created lazily by the first ShowPopView and reused afterwards; its dismiss listener tears
	 * down the buy and sell views.
	 */
	private PopupWindow mPopupWindow=null;
	private UIViewBase mOwnerView=null;
	private Context mContext=null;
	private Handler mHandler=null;
	
	/**
	 * Set through SetCurCode and copied into every trade bundle and JSON payload, so it must be
	 * set before a tab is tapped.
	 */
	private String mszCode="";
	private int mSetcode = 0;
	/**
	 * Index of the last tapped tab; GetTextColor highlights it. -1 means no tab has been tapped
	 * yet.
	 */
	private int mSelectedNo=-1;
	
	/**
	 * Tabs for host type 0 or 99; the list after it is for host type 1. Each holds four tabs, plus
	 * a switch tab when GGJYYCQHAN is 0.
	 */
	private ArrayList<TabInfo> mPtTabInfoList=null;
	private ArrayList<TabInfo> mXyTabInfoList=null;
	
	private tdxHorizontalListViewV2 mToolbarLab=null;
	private ToolbarTabAdapter mToolbarTabAdapter=null;
	private  static WebView mHttpWebView;
	
	//定义快捷交易界面
	private UIViewBase mJyBuyViewBase=null;
	private UIViewBase mJySellViewBase=null;
	
	/**
	 * Set only through SetHeight. It gives each tab's height and the bottom offset of the fallback
	 * menu position, so it stays 0 until the host sets it.
	 */
	private int mHeight=0;
	
	private LinearLayout.LayoutParams mLP_View=null;
	/**
	 * 0 and 99 select the first tab list and 1 selects the second. Any other value makes
	 * GetTabInfoList return null and the adapter count 0.
	 */
	private int mCurHostType=0;       //当前模式
	
	/**
	 * Height used for buy and sell popups; computed once in InitData from the vertical scale rate.
	 */
	private int mPupHeight=0;
	private boolean mbJumpToQSTrade = false;
	
	/**
	 * From the HQSDJYMODE setting. At 1 or more, tab names become resource keys shown as icons; 2
	 * and 3 change the icon orientation; -1 gives each tab its own colours in text mode.
	 */
	private int mHqSdjyFlag = 0;//行情闪电交易模式
	private boolean mbUseWeexSdjy=false;
	protected UIViewBase mWeexTradeView=null;
	/**
	 * View of the last tapped tab; the credit buy and sell menus are positioned above it.
	 */
	private View mClickView = null;
	private String mJyKerNelVersion = "";

	//个股交易跳转到交易页面
	private int mGgSdjyToViewFlag = 0;  //0--个股交易弹出弹窗形式,其他---个股跳交易主页面

	/**
	 * Called with 1 from NotifyShowWtView and with 0 from NotifyHideWtView, for both the built-in
	 * popup and the Weex state callback.
	 */
	public interface JyWtPoupuWindowStateChangedListener{
		void onPoupuWindowStateChanged(int nState);  //0-弹窗消失，1-弹窗出现
	};
	private JyWtPoupuWindowStateChangedListener mPoupuWindowStateChangedListener=null;
	
	/**
	 * Every configuration value is read here once; later configuration changes do not reach an
	 * existing instance. InitData runs last because the tab lists depend on mHqSdjyFlag.
	 */
	public V3tdxGgJyToolbar(Context context,UIViewBase owner,Handler handler){
		mContext=context;
		mHandler=handler;
		mOwnerView=owner;
		mHqSdjyFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQSDJYMODE",0);
		mJyKerNelVersion= tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase //
				(tdxAppFuncs.getInstance().GetCurQsID(), "JYKERNELVR", "");
		if(tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("tdxWeexSdjyView")!=null)
			mbUseWeexSdjy=true;
		mGgSdjyToViewFlag = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase
				(tdxAppFuncs.getInstance().GetCurQsID(),"SDJYTOVIEW",0);
		InitData();
	}
	
	/**
	 * Builds the layouts, both tab lists, the adapter-backed strip and the popup height. The
	 * constructor calls it exactly once.
	 */
	private void InitData (){
		//视图对象
		mlayout=new RelativeLayout(mContext);
		mViewlayout = new LinearLayout(mContext);
		mViewlayout.setOrientation(LinearLayout.VERTICAL);
		mLP_View = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		// Margins for the web content in ShowWebView. For example, a rate of 2 gives 6 px at the
		// sides and 5 px at top and bottom.
		mLP_View.setMargins((int)(3*tdxAppFuncs.getInstance().GetVRate()),
							(int)(2.5*tdxAppFuncs.getInstance().GetVRate()), 
							(int)(3*tdxAppFuncs.getInstance().GetVRate()),
							(int)(2.5*tdxAppFuncs.getInstance().GetVRate())); 
		// The starting host type comes from the app; later switches change only this copy and push
		// it back through SwitchCurJyzh.
		mCurHostType = tdxAppFuncs.getInstance().GetCurHostType();
		//pt
		mPtTabInfoList=new ArrayList<TabInfo>();
		// With icon mode on, the names are keys handed to SetCommBoxBkg rather than visible text.
		if (mHqSdjyFlag>=1) {
			mPtTabInfoList.add(new TabInfo("hqsdmr",ID_BUY));
			mPtTabInfoList.add(new TabInfo("hqsdmc",ID_SELL));
			mPtTabInfoList.add(new TabInfo("hqsdcd",ID_CD));
			mPtTabInfoList.add(new TabInfo("hqsdcc",ID_CC));
		}else {
			mPtTabInfoList.add(new TabInfo("买入",ID_BUY));
			mPtTabInfoList.add(new TabInfo("卖出",ID_SELL));
			mPtTabInfoList.add(new TabInfo("撤单",ID_CD));
			mPtTabInfoList.add(new TabInfo("持仓",ID_CC));
		}
		// The switch tab is appended only when GGJYYCQHAN is 0, so each list has 4 or 5 entries
		// and the switch tab is always last.
		if ((tdxAppFuncs.getInstance().GetQsCfgIntHQ("GGJYYCQHAN", 0)==0)){
			mPtTabInfoList.add(new TabInfo("切换",ID_SWITCH));
		}
		//xy
		mXyTabInfoList=new ArrayList<TabInfo>();
		if (mHqSdjyFlag>=1) {
			mXyTabInfoList.add(new TabInfo("hqsdmr",ID_BUY));
			mXyTabInfoList.add(new TabInfo("hqsdmc",ID_SELL));
			mXyTabInfoList.add(new TabInfo("hqsdcd",ID_CD));
			mXyTabInfoList.add(new TabInfo("hqsdcc",ID_CC));		
		}else{
			mXyTabInfoList.add(new TabInfo("融买",ID_BUY));
			mXyTabInfoList.add(new TabInfo("融卖",ID_SELL));
			mXyTabInfoList.add(new TabInfo("撤单",ID_CD));
			mXyTabInfoList.add(new TabInfo("持仓",ID_CC));
		}
		if ((tdxAppFuncs.getInstance().GetQsCfgIntHQ("GGJYYCQHAN", 0)==0)){
			mXyTabInfoList.add(new TabInfo("切换",ID_SWITCH));
		}
		//view
		mToolbarLab=new tdxHorizontalListViewV2(mContext, mHandler);
	
		mToolbarLab.setBackgroundColor(tdxColorSetV2.getInstance().GetDefaultColor("BackColor"));
		mToolbarTabAdapter=new ToolbarTabAdapter();
		mToolbarLab.setAdapter(mToolbarTabAdapter);
		// Any open trade popup or Weex view is closed before the new tap is handled, so at most
		// one quick-trade window shows at a time.
		mToolbarLab.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adpaterview, View view, int no,
					long rowid) {
				//先关闭已弹出的交易框
				ClosePopWindow();
				ProcessClick(view,no);
			}
		});
		
		mlayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGBtnBarColor("BackColor"));
		mlayout.addView(mToolbarLab);
		//获取弹出的高度
		int labHeight = (int)(45*tdxAppFuncs.getInstance().GetVRate());
		int topMargin = (int)(8*tdxAppFuncs.getInstance().GetVRate());
		int topBarHeight = (int)(25*tdxAppFuncs.getInstance().GetVRate());
		// For example, a rate of 1 gives 25 + 8 + 45*2 = 123 px.
		mPupHeight = topBarHeight+topMargin+labHeight*2;

		//是否跳转到券商交易
		if (tdxAppFuncs.getInstance().GetQsCfgIntHQ("JUMPTOQSTRADE", 0)!=0)
			mbJumpToQSTrade=true;
	}

	/**
	 * Checks against the toolbar's current host type.
	 */
	private boolean IsJyOnline(String actions){
		return IsJyOnline(actions,mCurHostType);
	}
	/**
	 * Returns true only when trading is logged in for hostType and not locked. Otherwise it starts
	 * a login that carries "sdjy" and the action so the request can resume, or it triggers the
	 * lock screen. Callers simply stop on false.
	 */
	private boolean IsJyOnline(String actions,int hostType){
		if (tdxAppFuncs.getInstance().IsJyLogin(hostType)==false){
			Bundle bundle=new Bundle();
			// Adds yhxxdlfs=1 to the login bundle when the toolbar itself is on host type 1.
			if(mCurHostType==1)
				bundle.putInt("yhxxdlfs", 1);
			bundle.putString("jyloginedaction", "sdjy");
			bundle.putString("jyloginedparam", actions);
			tdxAppFuncs.getInstance().LoginJy(bundle);
			return false;
			}
		if(tdxProcessJy.getInstance().IsTradeLock()) {
			tdxAppFuncs.getInstance().LockJy();
			return false;
		}
		return true;
	}
	
	//交易模式切换
		public void ProcessSwitch(){
			if (mCurHostType==0){
				mCurHostType=1;
			}else if (mCurHostType==1){
				mCurHostType=0;
			}else{
				mCurHostType=0;
			}
			mToolbarTabAdapter.notifyDataSetChanged();
			SwitchCurJyzh();
			JSONObject obj = new JSONObject();
			try {
				obj.put("HostType", mCurHostType);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo("GGJYQH", 
					"个股交易切换", "", tdxKEY.KEY_XWTJ_CMD,"",obj.toString());
		}

	/**
	 * Sets the host type directly without toggling and without logging operation info; it still
	 * redraws and publishes the type.
	 */
	public void ProcessZdyToolSwitch(int nHostType){
		mCurHostType = nHostType;
		mToolbarTabAdapter.notifyDataSetChanged();
		SwitchCurJyzh();
	}
		
		/**
		 * Publishes the current host type as a decimal string, with this toolbar as the third
		 * argument.
		 */
		public void SwitchCurJyzh(){
			tdxAppFuncs.getInstance().SetModuleActions(//
					"set_curjyzhinfo", mCurHostType+"", this);
		}
	
	public void NotifyAdapterDataSetChanged(){
		if (mToolbarTabAdapter!=null)
			mToolbarTabAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Clears the content before dismissing; the dismiss listener set in ShowPopView then sends the
	 * hide notification and exits the buy and sell views.
	 */
	public void ClosePopWindow()
	{
		if(mPopupWindow!=null){
			mViewlayout.removeAllViews();
			mPopupWindow.dismiss();
		}
		//关闭WEEX
		if(mbUseWeexSdjy)
			tdxAppFuncs.getInstance().SetModuleActions(mContext,"tdxWeexMODULE", //
					"tdxCloseWeexSdjy", "", null, null);
	}


	//处理委托弹窗处理情况。
	public String ProcessOemNotify(JSONObject msgObject){
		// optString gives an empty string for a missing key, so a message without MSGTYPE does
		// nothing. Only "QuickWtClose", in any letter case, closes the window, and the method
		// always returns an empty string.
		final String msgType= msgObject.optString("MSGTYPE");
		if (msgType!=null&& !msgType.isEmpty())
		{
			//收到关闭通知时关闭快捷委托窗口
			if (msgType.equalsIgnoreCase("QuickWtClose"))
			{
				ClosePopWindow();
			}
		}
		return "";
	};


	/**
	 * Mirrors the adapter's getCount rules: 0 or 99 gives the first list, 1 the second, anything
	 * else null.
	 */
	public ArrayList<TabInfo> GetTabInfoList(){
		if (mCurHostType==0||(mCurHostType==99)){
			return mPtTabInfoList;
		}else if (mCurHostType==1){
			return mXyTabInfoList;
		}else
			return null;
	}
	
	/**
	 * Normal tap path, with no preset order action.
	 */
	public void ProcessClick(View clickView,int no){
		ProcessClick(clickView, no, null);
	}

	/**
	 * A null list or an index past its end is ignored silently. The tap view and selection are
	 * recorded before the QUICKJYTOJYSY check, so the highlight moves even when the tap is
	 * redirected to the Trade tab.
	 */
	public void ProcessClick(View clickView,int no,String action){
		ArrayList<TabInfo> TabInfoList=GetTabInfoList();
		
		if ((TabInfoList==null)||TabInfoList.size()<=no)
				return ;
		
		mClickView = clickView;
		mSelectedNo=no;
		mToolbarTabAdapter.notifyDataSetChanged();

		//判断是否跳转到交易首页
		int quickJy = tdxAppFuncs.getInstance().GetQsCfgIntFrame("QUICKJYTOJYSY", 0);
		if (quickJy==1){
			String webCacheInfo = "";
			webCacheInfo = tdxAppFuncs.getInstance().QueryModuleInfo("query_jylogin","99");
			if(webCacheInfo.equals("0")){
				if(!mbJumpToQSTrade){
					//切换到交易页面
					tdxAppFuncs.getInstance().GetViewManage().GetBottomBar().onClickImgBtn("Trade",true);
					return;
				}
			}
		}
		// Buy and sell use Weex when it is configured; an empty action defaults to TM_MRWT or
		// TM_MCWT. Position and cancel always go through the query handlers. The switch tab does
		// nothing here, because its own touch listener in getView calls ProcessSwitch.
		switch(TabInfoList.get(no).mId){
			case ID_BUY:
			if(mbUseWeexSdjy)
				tdxOpenWeexSdjy(TextUtils.isEmpty(action) ? TM_MRWT : action);
			else
				ProcessBuy(action);
			tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo("GGJYMR",
					"个股交易买入", "", tdxKEY.KEY_XWTJ_CMD, "", "");
			break;
		case ID_SELL:
			if(mbUseWeexSdjy)
				tdxOpenWeexSdjy(TextUtils.isEmpty(action) ? TM_MCWT : action);
			else
				ProcessSell(action);
			tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo("GGJYMC",
					"个股交易买出", "", tdxKEY.KEY_XWTJ_CMD, "", "");
			break;
		case ID_CC:
			tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo("GGJYCC",
					"个股交易持仓", "", tdxKEY.KEY_XWTJ_CMD, "", "");
			ProcessCccx();
			break;
		case ID_CD:
			tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo("GGJYCD",
					"个股交易撤单", "", tdxKEY.KEY_XWTJ_CMD, "", "");
			ProcessCdcx();
			break;
		case ID_SWITCH:
			break;
		}
	}
	
	//快速打开web
	public void ShowWebView(UIViewBase webview){
		if(webview==null){
			return;
		}
		
		View view = webview.InitView(mHandler, mContext);
		((UIJyWebview)webview).tdxActivity();
		
		LinearLayout.LayoutParams lp_View = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,tdxAppFuncs.getInstance().GetValueByVRate(18.0f));
	    LinearLayout layout = new LinearLayout(mContext);
	    layout.setOnTouchListener(new View.OnTouchListener(){
	    public boolean onTouch(View view, MotionEvent event) {
	    	//关闭按钮响应区域：最右侧
	    	int btnRespondedWidth = tdxAppFuncs.getInstance().GetValueByVRate(40.0f);
	    	if(tdxAppFuncs.getInstance().GetWidth()-btnRespondedWidth<event.getX()){
	    		//关闭
	    		ClosePopWindow();
	    	}
	    	// Returning false leaves the touch unconsumed, so the header still passes events on.
	    	return false;
	    }
	    });
        
	    mViewlayout.removeAllViews();
	    mViewlayout.addView(layout,lp_View);
	    mViewlayout.addView(view,mLP_View);
	    mViewlayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(
	    		"quickjy_backgroud.9"));
	    ShowPopView(mViewlayout,tdxAppFuncs.getInstance().GetHeight()/2,0);
	}
	
	/**
	 * Records the page with SetWebPage and then posts a message to mHandler, whose handler opens
	 * the web view with the name and page in the bundle.
	 */
	public void OpenWebView(String url,String name){
		tdxAppFuncs.getInstance().SetWebPage(url);
		Bundle bundle = new Bundle();
		bundle.putString("name", name);
		bundle.putString("webpage", url);

	    Message msg = new Message(); 
	    msg.what = 1342177281;
	    msg.arg1 = UIViewDef.UIVIEW_VIEW_JYWEBVIEW;
	    msg.arg2 = 2;
	    msg.setData(bundle);                
	    mHandler.sendMessage(msg);
	}
	
	//持仓查询
	public void ProcessCccx(){

		//跳转到券商交易
		if (mbJumpToQSTrade)
		{
			if (mCurHostType != 1)
			  tdxJumpToQsTrade("Stock.ch","");
			return;
		}
		if(!IsJyOnline(TM_CC))
			return;

		String cclink="jyhtml/works/stock/ggcc.html";
		if(mCurHostType==1){
			cclink = tdxAppFuncs.getInstance().GetQsCfgStringHQ("HQGGCC_XY", cclink);
		}else{
			cclink = tdxAppFuncs.getInstance().GetQsCfgStringHQ("HQGGCC_PT", cclink);
		}
		// In popup mode, a link of the form "ItemID:key" opens a configured menu item instead of a
		// web page; otherwise the Trade view's position item is opened with the code bundle.
		if(mGgSdjyToViewFlag == 0){
			if(!TextUtils.isEmpty(cclink) && cclink.startsWith("ItemID:")){
				openSDJYItem(cclink);
			}else {
				OpenWebView(cclink, "持仓查询");
			}
		}else{
			jyToolBarToJyView("Stock.ch.tool",GetWebJyBundle());
		}
	}

	//撤单查询
	public void ProcessCdcx(){
		//跳转到券商交易
		if (mbJumpToQSTrade)
		{
			if (mCurHostType != 1)
			   tdxJumpToQsTrade("Stock.cd","");
			return;
		}
        if(!IsJyOnline(TM_CD))
        	return;

		String cdlink="jyhtml/works/stock/cd.html";
		if(mCurHostType==1){
			cdlink = tdxAppFuncs.getInstance().GetQsCfgStringHQ("HQGGCD_XY", "jyhtml/works/xy_query/cd.html");
		}else{
			cdlink = tdxAppFuncs.getInstance().GetQsCfgStringHQ("HQGGCD_PT", cdlink);
		}
		if(mGgSdjyToViewFlag == 0){
			if(!TextUtils.isEmpty(cdlink) && cdlink.startsWith("ItemID:")){
				openSDJYItem(cdlink);
			}else{
				OpenWebView(cdlink,"撤单查询");
			}
		}else{
			jyToolBarToJyView("Stock.cancel.tool",GetWebJyBundle());
		}
	}


	/**
	 * Splits on ':' and needs exactly two parts. "ItemID:abc" yields key "abc", while "ItemID:a:b"
	 * is ignored, and so is "ItemID:" because split drops the trailing empty part. An unknown key
	 * does nothing.
	 */
	private void openSDJYItem(String strUrl){
		if(!TextUtils.isEmpty(strUrl) && strUrl.startsWith("ItemID:")){
			String[] items = strUrl.split(":");
			if(items.length!=2){
				return;
			}
			String strItemKey = items[1];
			tdxItemInfo itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(strItemKey);
			if(itemInfo!=null) {
				tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(itemInfo, null);
			}
		}
	}


	//内置交易模块方法
	public Bundle GetJyBundle(int mmflag){
		Bundle bundle=new Bundle();
	    bundle.putInt("mmflag", mmflag);
	    if (mGgSdjyToViewFlag != 1)//个股交易默认
			bundle.putBoolean("sdjy", true);
	    bundle.putString("zqdm",mszCode);
	    bundle.putInt("setcode",mSetcode);
	    return bundle;
	}
	public Bundle GetWebJyBundle(){
		Bundle bundle=new Bundle();
		bundle.putString("zqdm",mszCode);
		bundle.putInt("setcode",mSetcode);
		return bundle;
	}
	/**
	 * Same as GetJyBundle but also sets rzrqflag; used for the margin-buy and short-sell actions.
	 */
	public Bundle GetRzrqJyBundle(int mmflag){
		Bundle bundle=new Bundle();
	    bundle.putInt("mmflag", mmflag);
	    if (mGgSdjyToViewFlag != 1)//个股交易默认
			bundle.putBoolean("sdjy", true);
	    bundle.putString("zqdm",mszCode);
	    bundle.putBoolean("rzrqflag", true);
	    bundle.putInt("setcode",mSetcode);
	    return bundle;
	}
	//行情买入调用交易接口
	public void ProcessBuy(String notewtaction)
	{
		if (mCurHostType==0||(mCurHostType==99))
		{
			{
				SwitchCurJyzh();
				if (mbJumpToQSTrade)
				{
					JSONObject jsonObjCode = new JSONObject();
					try {
						jsonObjCode.put("zqdm", mszCode);
						jsonObjCode.put("setcode", mSetcode);
						jsonObjCode.put("mmflag", 0);
						tdxJumpToQsTrade("Stock.buy",jsonObjCode.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					if (mGgSdjyToViewFlag == 0){
						ProcessSdjyBuy(GetJyBundle(0), TM_MRWT);
					}
					else{
						jyToolBarToJyView("Stock.buy.tool", GetJyBundle(0));
					}
				}
			}
		}else if (mCurHostType==1){
			{
				SwitchCurJyzh();
				if (TextUtils.isEmpty(notewtaction))
					ProcessXyMenuBuy();
				else if (notewtaction.equals(TM_DBPMR))
					ProcessSdjyBuy(GetJyBundle(0),TM_DBPMR);
				else if (notewtaction.equals(TM_RZMR))
					ProcessSdjyBuy(GetRzrqJyBundle(0),TM_RZMR);
			}
		}
	}

	/**
	 * Chooses the view type in three stages: the normal or host-type-1 type, the v4 variant when
	 * the kernel version is "v4", and then, in XG mode, a type based on the code. The chosen view
	 * is created, wired for close notices and shown in the popup. Login is checked first.
	 */
	private void ProcessSdjyBuy(Bundle bundle,String action){
		if(!IsJyOnline(action))
			return;

		int nBuyType = UIViewDef.UIVIEW_V2JY_PTJYWTBUY;
		if (!TextUtils.isEmpty(mJyKerNelVersion) && mJyKerNelVersion.equalsIgnoreCase("v4")){
			nBuyType = UIViewDef.UIVIEW_V2JY_PTJYWTBUY_V4;
		}
		if(mCurHostType==1) {
			nBuyType = UIViewDef.UIVIEW_V2JY_JYWTBUY;
			if (!TextUtils.isEmpty(mJyKerNelVersion) && mJyKerNelVersion.equalsIgnoreCase("v4")){
				nBuyType = UIViewDef.UIVIEW_V2JY_XYJYWTBUY_V4;
			}
		}
		//XG模式下按代码类型确定界面
		if (tdxAppFuncs.getInstance().IsXGMode()){
			// XG-mode examples: a 5-digit numeric code gets GGWTMR. A 6-digit code starting with 6
			// gets ggsdjy TM_HGTMR, one starting with 2 or 9 gets TM_BGMR, and other 6-digit codes
			// get TM_SGTMR. Other numeric lengths show a toast and return, and a non-numeric code
			// gets MGWTBUY.
			if (mszCode!=null && tdxStaticFuns.CheckTextIsNum(mszCode)) {
				int nLength = mszCode.length();
				if(nLength == 5){//港股
					nBuyType = UIViewDef.UIVIEW_V2JY_GGWTMR;
				}else if(nLength == 6){
					if(mszCode.charAt(0)=='6' ){
						if (bundle!=null)
						     bundle.putString("ggsdjy","TM_HGTMR");
					}else if(mszCode.charAt(0)=='2' || mszCode.charAt(0)=='9'){//B股
						if (bundle!=null)
						     bundle.putString("ggsdjy","TM_BGMR");
					}else{
						if(mszCode.charAt(0)=='2' || mszCode.charAt(0)=='9' || mszCode.charAt(0)=='6'){
							tdxAppFuncs.getInstance().ToastTs("不支持此类型闪电交易");
							return;
						}
						if (bundle!=null)
						     bundle.putString("ggsdjy","TM_SGTMR");
					}
					nBuyType = UIViewDef.UIVIEW_V2JY_BGANDHGTWTBUY;
				}else{//其他长度不支持
					tdxAppFuncs.getInstance().ToastTs("不支持此类型闪电交易");
					return;
				}
			}else {
				nBuyType = UIViewDef.UIVIEW_V2JY_MGWTBUY;  //无代码
			}
		}
		LinearLayout.LayoutParams lp_View = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		// When creation fails, nothing is shown and the previous popup content is left as it was.
		mJyBuyViewBase = UIViewManage.CreateViewBase(mContext, nBuyType, bundle);
		if(mJyBuyViewBase==null)
			return;
		// Routes the view's OEM messages to ProcessOemNotify, so the order view can close the
		// popup with QuickWtClose.
		mJyBuyViewBase.SetTdxViewOemListener(new UIViewBase.tdxViewOemListener() {		
			@Override
			public String onOemNotify(JSONObject msgObject) {
				return ProcessOemNotify(msgObject);
			}
		});
		// mViewType is assigned again after creation using the same code and host-type rules. In
		// non-XG mode, host types other than 0, 99 and 1 keep whatever CreateViewBase set.
		mJyBuyViewBase.setBundleData(bundle);
		//XG模式下按代码类型确定界面
		if (tdxAppFuncs.getInstance().IsXGMode()){
			if (mszCode!=null && tdxStaticFuns.CheckTextIsNum(mszCode)) {
				int nLength = mszCode.length();
				if(nLength == 5){//港股
					(mJyBuyViewBase).mViewType=UIViewDef.UIVIEW_V2JY_GGWTMR;
				}else if(nLength == 6){
					if(mszCode.charAt(0)=='6' ){
						(mJyBuyViewBase).mViewType=UIViewDef.UIVIEW_V2JY_BGANDHGTWTBUY;
					}else if(mszCode.charAt(0)=='2' || mszCode.charAt(0)=='9'){//B股
						(mJyBuyViewBase).mViewType=UIViewDef.UIVIEW_V2JY_BGANDHGTWTBUY;
					}else{
						if(mszCode.charAt(0)=='2' || mszCode.charAt(0)=='9' || mszCode.charAt(0)=='6'){
							tdxAppFuncs.getInstance().ToastTs("不支持此类型闪电交易");
							return;
						}
						(mJyBuyViewBase).mViewType=UIViewDef.UIVIEW_V2JY_BGANDHGTWTBUY;
					}
				}
			}else {
				(mJyBuyViewBase).mViewType=UIViewDef.UIVIEW_V2JY_MGWTBUY;
			}
		}else{
			if(mCurHostType==0||(mCurHostType==99)) {
				(mJyBuyViewBase).mViewType=UIViewDef.UIVIEW_V2JY_PTJYWTBUY;
				if (!TextUtils.isEmpty(mJyKerNelVersion) && mJyKerNelVersion.equalsIgnoreCase("v4"))
					(mJyBuyViewBase).mViewType=UIViewDef.UIVIEW_V2JY_PTJYWTBUY_V4;
			}else if(mCurHostType==1){
				(mJyBuyViewBase).mViewType=UIViewDef.UIVIEW_V2JY_JYWTBUY;
				if (!TextUtils.isEmpty(mJyKerNelVersion) && mJyKerNelVersion.equalsIgnoreCase("v4"))
					(mJyBuyViewBase).mViewType=UIViewDef.UIVIEW_V2JY_XYJYWTBUY_V4;
			}
		}
			
		// The new order view replaces any earlier content before the popup is shown at mPupHeight.
		mViewlayout.removeAllViews();
		mViewlayout.addView(mJyBuyViewBase.InitView(mHandler, mContext),lp_View);
		ShowJyView(mViewlayout,mPupHeight);
	}
	
	/**
	 * Shows a two-row menu, a quarter of the screen wide, with its bottom edge at the top of the
	 * tapped tab and centred on it. For example, a tab at x=100 and 200 px wide with a 270 px menu
	 * gives x = 100 + 100 - 135 = 65. Without a tapped view, it sits at the bottom-left of the
	 * root at y offset mHeight.
	 */
	private void ProcessXyMenuBuy(){
		int nHeight=tdxAppFuncs.getInstance().GetValueByVRate(60);
		//信用模式
		ArrayList<TabInfo> xytaninfolist=new ArrayList<TabInfo>(0);
		xytaninfolist.add(new TabInfo("买担保品",TM_MRWT));
		xytaninfolist.add(new TabInfo("融资买入",TM_RZMR));
		
		ArrayList<String> xymenulist=new ArrayList<String>(0);
		for (int no=0;no<xytaninfolist.size();no++)
			xymenulist.add(xytaninfolist.get(no).mszName);

		tdxPopupWindow popupwindow=new tdxPopupWindow(mContext, nHeight,false);
		
		popupwindow.SetMenuNameList(xymenulist);
		
		popupwindow.SetNodeName("XY");
		
		int mWidth=(int)(tdxAppFuncs.getInstance().GetWidth()*0.25);
		
        // Height is one row per entry plus a 3-unit allowance, for example 2*60 + 3 units.
        int lvHeight=xymenulist.size()*nHeight+tdxAppFuncs.getInstance().GetValueByVRate(3);
        
		popupwindow.setWidth(mWidth);
		popupwindow.setHeight(lvHeight);
		if(mClickView != null){
			int location[] = new int[2];
			mClickView.getLocationOnScreen(location);
			popupwindow.showAtLocation(mClickView, Gravity.NO_GRAVITY,//
						location[0]+ mClickView.getWidth()/2 - mWidth/2,
				location[1] - lvHeight);
		}else {
			popupwindow.showAtLocation(mlayout, Gravity.LEFT | Gravity.BOTTOM, 0, mHeight);
		}
		popupwindow.SetTdxListClickListener(new tdxPopupWindow.tdxListClickListener() {
			
			@Override
			public void onLabTextClick(int nLineNo, String name, String szParam) {
			}
			
			@Override
			public void onClick(View view) {
				// The row's tag is read as its index in the menu list; indices past the list are
				// ignored. The row labelled for collateral buy carries TM_MRWT but opens the order
				// with TM_DBPMR.
				Integer obj = (Integer)view.getTag();
				if (obj.intValue()<xytaninfolist.size()){
					if (xytaninfolist.get(obj).mszAction.equals(TM_RZMR)){
						//融资买入
						if (mGgSdjyToViewFlag == 0) {
							ProcessSdjyBuy(GetRzrqJyBundle(0), TM_RZMR);
						}
						else{
							jyToolBarToJyView("Credit.rzmr", GetRzrqJyBundle(0));
						}
					}else if(xytaninfolist.get(obj).mszAction.equals(TM_MRWT)) {
						//买担保品
						if (mGgSdjyToViewFlag == 0) {
							ProcessSdjyBuy(GetJyBundle(0), TM_DBPMR);
						}
						else{
							jyToolBarToJyView("DBP.Credit.buy", GetJyBundle(0));
						}
					}
				}
			}
		});
	}
	
	/**
	 * Mirror of ProcessBuy for selling, with mmflag 1. Host type 1 with an empty action shows the
	 * credit sell menu, and only TM_DBPMC or TM_RQMC open directly.
	 */
	private void ProcessSell(String notewtaction)
	{
		if (mCurHostType==0||(mCurHostType==99)){
			if (mbJumpToQSTrade)
			{
				JSONObject jsonObjCode = new JSONObject();
				try {
					jsonObjCode.put("zqdm", mszCode);
					jsonObjCode.put("setcode", mSetcode);
					jsonObjCode.put("mmflag", 1);
					tdxJumpToQsTrade("Stock.sell",jsonObjCode.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				if (mGgSdjyToViewFlag==0)
					ProcessSdjySell(GetJyBundle(1), TM_MCWT);
				else
					jyToolBarToJyView("Stock.sell.tool", GetJyBundle(1));
			}

		}else if (mCurHostType==1){
			if (TextUtils.isEmpty(notewtaction))
				ProcessXyMenuSell();
			else if (notewtaction.equals(TM_DBPMC))
				ProcessSdjySell(GetJyBundle(1),TM_DBPMC);
			else if (notewtaction.equals(TM_RQMC))
				ProcessSdjySell(GetRzrqJyBundle(1),TM_RQMC);
		}
	}
	
	/**
	 * Same view-type selection and popup flow as ProcessSdjyBuy but with the sell types. The
	 * XG-mode ggsdjy values are TM_HGTMC, TM_BGMC and TM_SGTMC, and unsupported numeric lengths
	 * show a toast and return.
	 */
	private void ProcessSdjySell(Bundle bundle,String action){
		if(!IsJyOnline(action))
			return;

		int nSellType = UIViewDef.UIVIEW_V2JY_PTJYWTSELL;
		if (!TextUtils.isEmpty(mJyKerNelVersion) && mJyKerNelVersion.equalsIgnoreCase("v4"))
			nSellType = UIViewDef.UIVIEW_V2JY_PTJYWTSELL_V4;
		if(mCurHostType==1) {
			nSellType = UIViewDef.UIVIEW_V2JY_JYWTSELL;
			if (!TextUtils.isEmpty(mJyKerNelVersion) && mJyKerNelVersion.equalsIgnoreCase("v4"))
				nSellType = UIViewDef.UIVIEW_V2JY_XYJYWTSELL_V4;
		}
		//XG模式下按代码类型确定界面
		if (tdxAppFuncs.getInstance().IsXGMode()){
			if (mszCode!=null && tdxStaticFuns.CheckTextIsNum(mszCode)) {
				int nLength = mszCode.length();
				if(nLength == 5){//港股
					nSellType = UIViewDef.UIVIEW_V2JY_GGWTMC;
				}else if(nLength == 6){
					if(mszCode.charAt(0)=='6'){
						if (bundle!=null)
							bundle.putString("ggsdjy","TM_HGTMC");
					}else if(mszCode.charAt(0)=='2' || mszCode.charAt(0)=='9'){//B股
						if (bundle!=null)
							bundle.putString("ggsdjy","TM_BGMC");
					}else{
						if(mszCode.charAt(0)=='2' || mszCode.charAt(0)=='9' || mszCode.charAt(0)=='6'){
							tdxAppFuncs.getInstance().ToastTs("不支持此类型闪电交易");
							return;
						}
						if (bundle!=null)
							bundle.putString("ggsdjy","TM_SGTMC");
					}
					nSellType = UIViewDef.UIVIEW_V2JY_BGANDHGTWTSELL;
				}else{//其他长度不支持
					tdxAppFuncs.getInstance().ToastTs("不支持此类型闪电交易");
					return;
				}
			}else {
				nSellType = UIViewDef.UIVIEW_V2JY_MGWTSELL;
			}
		}
		LinearLayout.LayoutParams lp_View = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		// On a null view, nothing is shown and the existing content stays in place.
		mJySellViewBase = UIViewManage.CreateViewBase(mContext, nSellType, bundle);
		if(mJySellViewBase==null)
			return;
		mJySellViewBase.SetTdxViewOemListener(new UIViewBase.tdxViewOemListener() {		
			@Override
			public String onOemNotify(JSONObject msgObject) {
				return ProcessOemNotify(msgObject);
			}
		});
		mJySellViewBase.setBundleData(bundle);
		//XG模式下按代码类型确定界面
		if (tdxAppFuncs.getInstance().IsXGMode()){
			if (mszCode!=null && tdxStaticFuns.CheckTextIsNum(mszCode)) {
				int nLength = mszCode.length();
				if(nLength == 5){//港股
					(mJySellViewBase).mViewType=UIViewDef.UIVIEW_V2JY_GGWTMC;
				}else if(nLength == 6){
					if(mszCode.charAt(0)=='6'){
						(mJySellViewBase).mViewType=UIViewDef.UIVIEW_V2JY_BGANDHGTWTSELL;
					}else if(mszCode.charAt(0)=='2' || mszCode.charAt(0)=='9'){//B股
					    (mJySellViewBase).mViewType=UIViewDef.UIVIEW_V2JY_BGANDHGTWTSELL;
					}else{
						if(mszCode.charAt(0)=='2' || mszCode.charAt(0)=='9' || mszCode.charAt(0)=='6'){
							tdxAppFuncs.getInstance().ToastTs("不支持此类型闪电交易");
							return;
						}
						(mJySellViewBase).mViewType=UIViewDef.UIVIEW_V2JY_BGANDHGTWTSELL;
					}
				}
			}else {
				(mJySellViewBase).mViewType=UIViewDef.UIVIEW_V2JY_MGWTSELL;
			}
		}else{
			if(mCurHostType==0||(mCurHostType==99)) {
				(mJySellViewBase).mViewType=UIViewDef.UIVIEW_V2JY_PTJYWTSELL;
				if (!TextUtils.isEmpty(mJyKerNelVersion) && mJyKerNelVersion.equalsIgnoreCase("v4"))
					(mJySellViewBase).mViewType=UIViewDef.UIVIEW_V2JY_PTJYWTSELL_V4;
			}else if(mCurHostType==1){
				(mJySellViewBase).mViewType=UIViewDef.UIVIEW_V2JY_JYWTSELL;
				if (!TextUtils.isEmpty(mJyKerNelVersion) && mJyKerNelVersion.equalsIgnoreCase("v4"))
					(mJySellViewBase).mViewType=UIViewDef.UIVIEW_V2JY_XYJYWTSELL_V4;
			}
		}
		// The sell view replaces any earlier content before the popup is shown at mPupHeight.
		mViewlayout.removeAllViews();
		mViewlayout.addView(mJySellViewBase.InitView(mHandler, mContext), lp_View);
		ShowJyView(mViewlayout,mPupHeight);
	}
	
	/**
	 * Same menu as ProcessXyMenuBuy with the collateral-sell and short-sell rows. Its fallback x
	 * is width*1.5/tabs - menu width/2; for example, 1080 px and 5 tabs give 324 - 135 = 189.
	 */
	private void ProcessXyMenuSell(){
		int nHeight=tdxAppFuncs.getInstance().GetValueByVRate(60);
		int mWidth=(int)(tdxAppFuncs.getInstance().GetWidth()*0.25);

		//信用模式
		ArrayList<TabInfo> xytaninfolist=new ArrayList<TabInfo>(0);
		xytaninfolist.add(new TabInfo("卖担保品",TM_MCWT));
		xytaninfolist.add(new TabInfo("融券卖出",TM_RQMC));
		ArrayList<String> xymenulist=new ArrayList<String>(0);
		for (int no=0;no<xytaninfolist.size();no++)
			xymenulist.add(xytaninfolist.get(no).mszName);

		tdxPopupWindow popupwindow=new tdxPopupWindow(mContext, nHeight,false);
		popupwindow.SetMenuNameList(xymenulist);
		popupwindow.SetNodeName("XY");
        
        int lvHeight=xymenulist.size()*nHeight+tdxAppFuncs.getInstance().GetValueByVRate(3);
        popupwindow.setWidth(mWidth);
        popupwindow.setHeight(lvHeight);
		if(mClickView != null){
			int location[] = new int[2];
			mClickView.getLocationOnScreen(location);//x=location[0];y=location[1];
			popupwindow.showAtLocation(mClickView, Gravity.NO_GRAVITY,
					location[0] + mClickView.getWidth() / 2 - mWidth / 2,
					location[1] - lvHeight);
		}else {
			popupwindow.showAtLocation(mlayout, Gravity.LEFT | Gravity.BOTTOM,
					(int) (tdxAppFuncs.getInstance().GetWidth() *1.5 / mXyTabInfoList.size() -  mWidth / 2), mHeight);
		}

        popupwindow.SetTdxListClickListener(new tdxPopupWindow.tdxListClickListener() {
			
			@Override
			public void onLabTextClick(int nLineNo, String name, String szParam) {
				
			}
			
			@Override
			public void onClick(View view) {
				// The tag is the row index; the row labelled for collateral sell carries TM_MCWT
				// but opens the order with TM_DBPMC.
				Integer obj = (Integer)view.getTag();
				if (obj.intValue()<xytaninfolist.size()){
					if (xytaninfolist.get(obj).mszAction.equals(TM_RQMC)){
						//融券卖出
						if (mGgSdjyToViewFlag == 0) {
							ProcessSdjySell(GetRzrqJyBundle(1), TM_RQMC);
						}
						else{
							jyToolBarToJyView("Credit.rqmc", GetRzrqJyBundle(1));
						}
					}else if(xytaninfolist.get(obj).mszAction.equals(TM_MCWT)) {
						//卖担保品
						if (mGgSdjyToViewFlag == 0) {
							ProcessSdjySell(GetJyBundle(1), TM_DBPMC);
						}
						else{
							jyToolBarToJyView("DBP.Credit.sell", GetJyBundle(1));
						}
					}
				}
			}
		});

	}
	
	//定义显示交易弹出框
	private void ShowPopView(View container,int height,int buttom){
		if (container==null)
			return ;
		
		if (mPopupWindow == null) {
			mPopupWindow = new PopupWindow(//
					tdxAppFuncs.getInstance().GetWidth(), //
					height);
			mPopupWindow.setFocusable(false);
			// On dismiss, the hide notification is sent first and then both order views are exited
			// and cleared, so SetJyWtPrice stops reaching closed views.
			mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					NotifyHideWtView();
					if(mJyBuyViewBase!=null) {
						mJyBuyViewBase.ExitView();
						mJyBuyViewBase=null;
					}
					if(mJySellViewBase!=null) {
						mJySellViewBase.ExitView();
						mJySellViewBase=null;
					}
				}});
			  }
		mPopupWindow.setHeight(height);
		mPopupWindow.setContentView(container);
		
		//显示popupwindow
		mPopupWindow.showAtLocation(mlayout, Gravity.BOTTOM, 0, buttom);
		NotifyShowWtView();
	}

	/**
	 * Raises the popup by the quick-trade keyboard height, plus GetNotConsistentHeight on API
	 * levels above 19. For example, 300 + 60 gives a bottom offset of 360.
	 */
	public void ShowJyView(View jyContainer, int height) {
		int keyHeight = tdxAppFuncs.getInstance().GetQuickJyKeyboardHeight();
		int buttom = keyHeight;
		if (Build.VERSION.SDK_INT>19){
			buttom += tdxAppFuncs.getInstance().GetNotConsistentHeight();
		}
		ShowPopView(jyContainer, height, buttom);
	}
	
	
	/**
	 * A null code keeps the previous code, but the setcode is always replaced.
	 */
	public void SetCurCode(String code,int setcode){

		if (code!=null){
			mszCode=code;
		}
		mSetcode=setcode;
	}
	
	//设置高度
	public void SetHeight(int height){
		mHeight=height;
	}
	
	/**
	 * The host adds this root view to its layout; popups are anchored to it, so it must be
	 * attached before any tab is used.
	 */
	public View GetShowView(){
		return mlayout;
	}

	//发送委托弹窗显示通知
	protected void NotifyShowWtView(){
		if (mOwnerView!=null)
		{
		    mOwnerView.SendNotify(1342177437, 0, 0, 0L);
		}
		if (mPoupuWindowStateChangedListener!=null)
			mPoupuWindowStateChangedListener.onPoupuWindowStateChanged(1);
	}

	//发送委托弹窗隐藏通知
	protected void NotifyHideWtView(){
		if (mOwnerView!=null)
		{
			mOwnerView.SendNotify(1342177439, 0, 0, 0L);
		}
		if (mPoupuWindowStateChangedListener!=null)
			mPoupuWindowStateChangedListener.onPoupuWindowStateChanged(0);
	}
	//推送委托价格
	public void SetJyWtPrice(String szWtPrice){
		if (szWtPrice==null)
			return ;

		if(mbUseWeexSdjy){
			JSONObject obj = new JSONObject();
			try {
				obj.put("WTJG", szWtPrice);
				tdxAppFuncs.getInstance().SetModuleActions(mContext,"tdxWeexMODULE", //
						"tdxSetWeexSdjyWtPrice", obj.toString(), null, null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			if(mJyBuyViewBase!=null)
				mJyBuyViewBase.SendNotify(1342177438, szWtPrice, "", 0L);
			if(mJySellViewBase!=null)
				mJySellViewBase.SendNotify(1342177438, szWtPrice, "", 0L);
		}
	}
	
	/**
	 * Opens a quick-trade action chosen by the caller rather than by a tap. Position and cancel go
	 * to the query handlers; in Weex mode any other action goes to Weex unchanged. Otherwise the
	 * six order actions are matched exactly and anything else is ignored. Unlike ProcessClick, it
	 * checks neither mbJumpToQSTrade nor mGgSdjyToViewFlag, and it does not close an open popup
	 * first.
	 */
	public void SetWtActions(String notewtaction)
	{
		if (notewtaction==null || notewtaction.isEmpty())
			return;
		
		if (notewtaction.equals(TM_CC))
		{
			ProcessCccx();
		}else if (notewtaction.equals(TM_CD))
		{
			ProcessCdcx();
		}else {
			if(mbUseWeexSdjy)
				tdxOpenWeexSdjy(notewtaction);
			else
			{
			if (notewtaction.equals(TM_MRWT))
			{
				ProcessSdjyBuy(GetJyBundle(0), TM_MRWT);
			}else if (notewtaction.equals(TM_MCWT))
			{
				ProcessSdjySell(GetJyBundle(1), TM_MCWT);
			}else if (notewtaction.equals(TM_RZMR))
			{
				ProcessSdjyBuy(GetRzrqJyBundle(0), TM_RZMR);
			}else if (notewtaction.equals(TM_DBPMR))
			{
				ProcessSdjyBuy(GetJyBundle(0),TM_DBPMR);
			}else if (notewtaction.equals(TM_RQMC))
			{
				ProcessSdjySell(GetRzrqJyBundle(1),TM_RQMC);
			}else if (notewtaction.equals(TM_DBPMC))
			{
				ProcessSdjySell(GetJyBundle(1),TM_DBPMC);
			}}
		}
	}


	/**
	 * Requires login, then sends the code, setcode, an empty name and the action, nested under
	 * WeexOtherParam. The module's state callback maps 0 to the hide notification and any other
	 * value to the show notification.
	 */
	protected void tdxOpenWeexSdjy(String notewtaction){
		if(!IsJyOnline(notewtaction))
			return;
		JSONObject obj = new JSONObject();
		JSONObject nobj = new JSONObject();
		try {
			obj.put("ZQSETCODE", mSetcode);
			obj.put("ZQCODE", mszCode);
			obj.put("ZQNAME", "");
			obj.put("WTTYPE", notewtaction);

			nobj.put("WeexOtherParam", obj);

			tdxAppFuncs.getInstance().SetModuleActions(mContext,"tdxWeexMODULE", "tdxOpenWeexSdjy",//
					nobj.toString(), new ITdxSdjyShowStateListener() {
						@Override
						public void onSdjyShowStateChg(int nState) {
							if (nState == 0) {
								NotifyHideWtView();
							} else {
								NotifyShowWtView();
							}
						}
					}, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * An empty UI id is ignored and null stock info becomes "". The info is embedded as a string
	 * value, so a JSON payload arrives as an escaped string inside tdxTradeInfo.
	 */
	protected void tdxJumpToQsTrade(String szUIID, String szStockInfo){
		if ((szUIID==null)||szUIID.isEmpty())
			return;

		if (szStockInfo==null)
			szStockInfo="";

		JSONObject jsonObjtmp = new JSONObject();
		try {
			jsonObjtmp.put("tdxUIID", szUIID);
			jsonObjtmp.put("tdxTradeInfo", szStockInfo);
			tdxAppFuncs.getInstance().tdxFuncCall(szUIID, "tdxJumpQsTrade",jsonObjtmp.toString(),null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The id constructor builds toolbar tabs and leaves mszAction null; the action constructor
	 * builds credit-menu rows and leaves mId at 0. Only the field that matches the constructor
	 * should be read.
	 */
	public class TabInfo{
		public String mszName;
		public int mId;
		
		public TabInfo(String name,int id){
			mszName=name;
			mId=id;
		}
		
		public String mszAction;
		public TabInfo(String name,String notetype){
			mszName=name;
			mszAction=notetype;
		}
	}

	/**
	 * Switches the bottom bar to Trade and then opens the configured item for itemId with the
	 * bundle. The bottom bar must be a UIPhoneBottomBarV3 for the cast to succeed.
	 */
	private void jyToolBarToJyView(String itemId, Bundle bundle){
		//切换到交易页面
		UIPhoneBottomBarV3 bottomBar = (UIPhoneBottomBarV3) tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();
		bottomBar.onClickImgBtn("Trade", true);
		//打开对应功能项
		tdxItemInfo itemTmp = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(itemId);
		tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(itemTmp, bundle);
	}

	/**
	 * Tab count follows the host type. getItem returns null and getItemId returns 0, so tabs are
	 * identified only by position.
	 */
	private class ToolbarTabAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			
			if (mCurHostType==0||(mCurHostType==99)){
				return mPtTabInfoList.size();
			}else if (mCurHostType==1){
				return mXyTabInfoList.size();
			}else
				return 0;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}
		
		//获取提示标志图片
		public Drawable GetFlagDrawable(){
			//0-普通模式；1-信用模式
			if (mCurHostType==0||(mCurHostType==99)){
				return tdxAppFuncs.getInstance().GetResDrawable("gg_jy_pt");
			}else if (mCurHostType==1){
				return tdxAppFuncs.getInstance().GetResDrawable("gg_jy_xy");
			}else
				return tdxAppFuncs.getInstance().GetResDrawable("gg_jy_pt");
		}
		
		//获取文字颜色
		public int GetTextColor(int no){
			if (mSelectedNo==no){
				return tdxColorSetV2.getInstance().GetGGBtnBarColor("TextColor_Sel");
			}else
				return tdxColorSetV2.getInstance().GetGGBtnBarColor("TxtColor");
		}
		
		/**
		 * Builds new views on every call and ignores the recycled view. Each tab is the screen
		 * width divided by the first list's size, for example 1080/5 = 216 px, and mHeight tall.
		 */
		@Override
		public View getView(int pos, View arg1, ViewGroup arg2) {
			//获取数据
			ArrayList<TabInfo> TabInfoList=GetTabInfoList();
		
			//每项宽度
			int rate_width=tdxAppFuncs.getInstance().GetWidth();
			
			int width=rate_width/mPtTabInfoList.size();
			
			int height=mHeight;

			LinearLayout.LayoutParams lp_View = new LinearLayout.LayoutParams(width,height);

			LinearLayout tablayout=new LinearLayout(mContext);
			tablayout.setGravity(Gravity.CENTER);
			tablayout.setBackgroundColor
					(tdxColorSetV2.getInstance().GetGGBtnBarColor("BackColor"));
			
			tdxTextView toolbartab=new tdxTextView(mContext,1);
			float fontSize =  tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetGGBtnBarFontInfo("Font"));
			toolbartab.setTextSize(fontSize);
			if (mHqSdjyFlag>=1)
				toolbartab.SetCommboxFlag(true);
			else
				toolbartab.SetCommboxFlag(false);  
			
			toolbartab.setGravity(Gravity.CENTER);
			if (TabInfoList!=null)
			{
				// The switch tab (ID_SWITCH) shows the host-type image in a box 0.92*mHeight tall
				// and 1.49 times as wide; for example, mHeight 100 gives 137 x 92 px. Its touch
				// listener calls ProcessSwitch and returns false.
				if( TabInfoList.get(pos).mId==5)
				{
					toolbartab.setBackgroundDrawable(GetFlagDrawable());
					LinearLayout tablayout1=new LinearLayout(mContext);
					LinearLayout.LayoutParams lp_View1 = new LinearLayout.LayoutParams(
							((int)(mHeight*0.92*1.49)),(int)(mHeight*0.92));
					tablayout1.setGravity(Gravity.CENTER);
					tablayout1.addView(toolbartab,lp_View1);
					tablayout1.setOnTouchListener(new View.OnTouchListener(){
				        public boolean onTouch(View view, MotionEvent event) {
				        	ProcessSwitch();
				        	return false;
				        }
				    });
					//工具条
					tablayout.removeAllViews();
					tablayout.addView(tablayout1, lp_View);
					return tablayout;
				}else {
					// Icon mode: the name keys set the icon. Buy and sell use the Icon1 size and
					// lie vertical only in mode 3; the other tabs use the Icon2 size and lie
					// horizontal only in mode 2.
					if (mHqSdjyFlag>=1) {
						toolbartab.SetCommBoxBkg(TabInfoList.get(pos).mszName, //
								TabInfoList.get(pos).mszName);

						LinearLayout.LayoutParams lp_View1 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, height);
						LinearLayout tablayoutcontent = new LinearLayout(mContext);
						tablayoutcontent.setGravity(Gravity.CENTER);
						tablayoutcontent.setLayoutParams(lp_View1);
						//文字
						tdxTextView tabtext = new tdxTextView(mContext, 1);
						tabtext.setTextColor(GetTextColor(pos));

						LinearLayout.LayoutParams lp_View3 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						if (TabInfoList.get(pos).mId==ID_BUY||TabInfoList.get(pos).mId==ID_SELL){
							float fontSize_img = (int)(tdxSizeSetV2.getInstance().GetGGBtnBarEdge("Icon1X")*
									tdxAppFuncs.getInstance().GetHRate());
							float fontSize_img2 = (int)(tdxSizeSetV2.getInstance().GetGGBtnBarEdge("Icon1Y")*
									tdxAppFuncs.getInstance().GetVRate());
							LinearLayout.LayoutParams lp_View2 = new LinearLayout.LayoutParams(
									(int) fontSize_img, (int) fontSize_img2);
							if (mHqSdjyFlag ==3)
								tablayoutcontent.setOrientation(LinearLayout.VERTICAL);
							else
								tablayoutcontent.setOrientation(LinearLayout.HORIZONTAL);
							tablayoutcontent.addView(toolbartab, lp_View2);  // 添加图标
							fontSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetGGBtnBarFontInfo("Font1"));
							tabtext.setTextSize(fontSize);
							lp_View3.leftMargin = (int)(tdxSizeSetV2.getInstance().GetGGBtnBarEdge("Space1")*
									tdxAppFuncs.getInstance().GetHRate());
						}else{
							float fontSize_img3 = (int)(tdxSizeSetV2.getInstance().GetGGBtnBarEdge("Icon2X")*
									tdxAppFuncs.getInstance().GetHRate());
							float fontSize_img4 = (int)(tdxSizeSetV2.getInstance().GetGGBtnBarEdge("Icon2Y")*
									tdxAppFuncs.getInstance().GetVRate());
							LinearLayout.LayoutParams lp_View3_img = new LinearLayout.LayoutParams(
									(int) fontSize_img3, (int) fontSize_img4);
							if (mHqSdjyFlag ==2)
								tablayoutcontent.setOrientation(LinearLayout.HORIZONTAL);
							else
								tablayoutcontent.setOrientation(LinearLayout.VERTICAL);
							tablayoutcontent.addView(toolbartab, lp_View3_img);
							fontSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetGGBtnBarFontInfo("Font2"));
							tabtext.setTextSize(fontSize);
							lp_View3.topMargin = (int)(tdxSizeSetV2.getInstance().GetGGBtnBarEdge("Space2")*
									tdxAppFuncs.getInstance().GetVRate());
						}

						tabtext.SetCommboxFlag(false);
						// Labels come from the tab id and the host type, not from mszName, which
						// holds the icon key in this mode.
						if(TabInfoList.get(pos).mId == ID_BUY){
							tabtext.setText("买入");
							if (mCurHostType==1)
								tabtext.setText("融买");
							tablayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGBtnBarColor("BuyBackColor"));
						}else if(TabInfoList.get(pos).mId == ID_SELL){
							tabtext.setText("卖出");
							if (mCurHostType==1)
								tabtext.setText("融卖");
							tablayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGBtnBarColor("SellBackColor"));
						}else if(TabInfoList.get(pos).mId == ID_CC){
							tabtext.setText("持仓");
							tablayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGBtnBarColor("CcBackColor"));
						}else if(TabInfoList.get(pos).mId == ID_CD){
							tabtext.setText("撤单");
							tablayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGBtnBarColor("CdBackColor"));
						}
						if (TabInfoList.get(pos).mId==ID_BUY||TabInfoList.get(pos).mId==ID_SELL)
							tabtext.setGravity(Gravity.LEFT);
						else
							tabtext.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
						tablayoutcontent.addView(tabtext, lp_View3);
						tablayout.removeAllViews();
						tablayout.addView(tablayoutcontent, lp_View);
						//添加竖线
						if(TabInfoList.get(pos).mId == ID_CC || //
								(TabInfoList.get(pos).mId == ID_CD&& mHqSdjyFlag == 1)){
							lp_View1 = new LinearLayout.LayoutParams((int) (tdxSizeSetV2.getInstance().GetGGBtnBarEdge("Icon3X")*
									tdxAppFuncs.getInstance().GetHRate()),
									mHeight/2);
							lp_View1.gravity = Gravity.CENTER_VERTICAL ;
							TextView vline = new TextView(mContext);
							vline.setBackgroundColor(tdxColorSetV2.getInstance().GetGGBtnBarColor("LineBackColor"));
							tablayout.addView(vline, lp_View1);
						}
					}else{
						// Text mode: the selection colour is set first, and mode -1 then replaces
						// it with per-tab colours, so the highlight does not show in that mode.
						toolbartab.setText(TabInfoList.get(pos).mszName);
						//根据mId 设置颜色
						toolbartab.setTextColor(GetTextColor(pos));
						if (mHqSdjyFlag ==-1){
							if(TabInfoList.get(pos).mId == ID_BUY){
								toolbartab.setTextColor(tdxColorSetV2.getInstance().
										GetGGBtnBarColor("BuyTxtColor"));
								tablayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGBtnBarColor("BuyBackColor"));
							}else if(TabInfoList.get(pos).mId == ID_SELL){
								toolbartab.setTextColor(tdxColorSetV2.getInstance().GetGGBtnBarColor("SellTxtColor"));
								tablayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGBtnBarColor("SellBackColor"));
							}else if(TabInfoList.get(pos).mId == ID_CC){
								toolbartab.setTextColor(tdxColorSetV2.getInstance().GetGGBtnBarColor("CcTxtColor"));
								tablayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGBtnBarColor("CcBackColor"));
							}else if(TabInfoList.get(pos).mId == ID_CD){
								toolbartab.setTextColor(tdxColorSetV2.getInstance().GetGGBtnBarColor("CdTxtColor"));
								tablayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGBtnBarColor("CdBackColor"));
							}
						}

						//工具条
						tablayout.removeAllViews();
						tablayout.addView(toolbartab, lp_View);
					}
				}
			}else{
				// With a null list, an empty tab is returned; getCount is 0 in that case, so this
				// path is not normally reached.
				tablayout.removeAllViews();
				tablayout.addView(toolbartab, lp_View);
			}
			return tablayout;
		}
	}

	public void SetJyWtPoupuWindowStateChangedListener(JyWtPoupuWindowStateChangedListener listener){
		mPoupuWindowStateChangedListener=listener;
	}


	/**
	 * Only stores the value; it neither redraws the tabs nor publishes the type, so callers need
	 * NotifyAdapterDataSetChanged or SwitchCurJyzh as well.
	 */
	public void SetCurHostType(int nCurHostType){
		mCurHostType=nCurHostType;
	}
}
