/*
 * Abstract base for framework screens that pairs each Java view with a native peer, created by
 * class name through JNI, and keeps the returned pointer for every later native call.
 * setBundleData and InitView read the launch configuration and create the peer. tdxActivity and
 * tdxUnActivity toggle the active state, notify the peer and cascade to registered children, and
 * ExitView tears down children, the peer, the secure-window flag and any close callback.
 * Registered children form a tree: activity state and listeners flow down it, while
 * SendParentNotify climbs to the top view and OnParentNotify fans back down. The typed SendNotify
 * overloads pack their arguments into a tdxParam and all end in onNotify, and the dialog helpers
 * delegate to tdxViewMsgBoxUtil with this view's context.
 */
package com.syvitix.AndroidCore;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.tdxKEY;
import com.syvitix.tdxUtil.tdxToast;
import com.syvitix.toolbar.UITopBar;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * mNativeClass is passed unchanged to nativeInitViewByName, so a subclass that needs a particular
 * native peer must set it before InitView runs; the base default is an empty string.
 */
public abstract class UIViewBase extends tdxTxInterface implements
		ITdxUIViewBase {
	/**
	 * Direction values for fling gestures; onNotify passes the parsed first parameter of the fling
	 * message straight to OnFlingGesture, so an override can compare it with these.
	 */
	public static final int FLINGGESTURE_LEFT = 1;
	public static final int FLINGGESTURE_RIGHT = 2;
	public static final int INVALID_VIEWINFO_DATA = 0xf0f0f0f0;
	/**
	 * Sentinel string: GetJavaViewInfo returns it by default, and GetViewStringInfo and
	 * GetJsonInfo compare native results against it, mapping a match to "" or "{}" respectively.
	 */
	public static final String INVALID_VIEWINFO_SRING = "#!!";

	/**
	 * Hook pair for building and releasing custom nodes; the listener is stored in
	 * mHqggZdyViewListener and pushed to children by RegistChildView and
	 * SetTdxHqggZdyViewListener.
	 */
	public interface tdxHqggZdyViewListener {
		public View tdxGetHqggNodesView(View oEqsView, JSONObject oQsFmt,
										Object oExtInfo);

		public void tdxDesHqggNodeView(View oEqsView, JSONObject oQsFmt);
	}


	/**
	 * 视图切换Activity通知接口
	 * @ingroup APIIntface_ViewListener
	 */
	public interface ViewActiveListener {
		/**
		 * Receives mViewActiveListenerFlag unchanged; tdxActivity and tdxReActivity call it only
		 * after this view and its children have been marked active.
		 */
		public void onViewActivity(int nFlagID);
	}

	/**
	 * OEM消息通知接口
	 * @ingroup APIIntface_ViewListener
	 */
	public interface tdxViewOemListener {
		/**
		 * Oem消息通知
		 * @param oMsg JSONObject对象
		 * @return 返回字符串
		 */
		public String onOemNotify(JSONObject oMsg);
	}

	/**
	 * Set only through SetShowView, which ignores null, and read by GetShowView and IsInShow;
	 * InitView never fills it.
	 */
	public View mViewGroup = null;
	protected tdxCreatorListener mCreatorListener;
	protected tdxLoginSilenceResultListener mLoginSilenceResultListener;
	protected tdxSimpleGesture MySimleGesturelistener;
	protected GestureDetector myDetector;
	/**
	 * Starts as the app-wide handler from the constructor and is replaced by whatever handler
	 * InitView receives; ExitByGoBack and OnViewNotifyAsync post on it.
	 */
	protected Handler mHandler = null;
	public int mViewType = 0;
	protected Context mContext = null;
	/**
	 * Only the value 37 changes behaviour here: tdxActivity then asks the top bar to show its
	 * cancel button.
	 */
	protected int mPhoneTopbarType = 0;
	protected String mPhoneTobBarTxt = "";
	/**
	 * Consulted only by GetUITopBar in SDK mode 3; in other modes the static mUITopBar is used
	 * instead.
	 */
	private UITopBar mOwnerTopBar = null;
	private int mTdxId = 0;
	/**
	 * Zero means no native peer: InitView creates one only while it is zero, IsInitialized tests
	 * it, and ExitView destroys the peer and resets it to zero.
	 */
	protected long nNativeViewPtr = 0;  /**< 原生指针 */
	protected ITdxAppCoreInterface mAppCoreInterface = null;
	
	protected String mNativeClass = "";
	/**
	 * The constructor swaps in the V3 bottom bar class when the app uses frame V3;
	 * getBottomBarClassName returns whichever value is current.
	 */
	protected String mBottomBarClass = "com.syvitix.toolbar.UIPhoneBottomBarV2";
	protected String mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
	protected String mstrDefaultTitleType = "HQDeafult";
	protected ViewActiveListener mViewActiveListener = null;
	protected int mViewActiveListenerFlag = 0;
	protected tdxViewOemListener mOemListener = null;
	/**
	 * Children that receive lifecycle cascades (InitState, ExitView, activation, listeners,
	 * layout); RegistChildView adds to it only while mbManageChildViewAuto is true.
	 */
	protected ArrayList<UIViewBase> mChildViewList = null;
	/**
	 * Every registered child, whatever mbManageChildViewAuto says; OnParentNotify dispatches to
	 * this list rather than mChildViewList.
	 */
	private ArrayList<UIViewBase> mMsgChildViewList = null;/*!< 子对象列表 */
	/**
	 * Filled by InitView when the creating frag is a UIViewBase, or by RegistChildView;
	 * SendParentNotify climbs through it and GetUITopBar falls back to it in SDK mode 3.
	 */
	protected UIViewBase mParantViewBase = null;
	protected tdxHqggZdyViewListener mHqggZdyViewListener = null;
	protected String mstrBeFrom = "";/*!< 标题栏，返回字符串替换 ，用于显示*/
	/**
	 * Keyed by Long; AddControlMap replaces an existing entry with the same key, and RemoveControl
	 * deletes by value, not key.
	 */
	protected HashMap<Long, baseContrlView> mControlMap = new HashMap<Long, baseContrlView>();
	protected boolean mViewActivityFlag = false;
	protected tdxItemInfo mTdxBaseItemInfo = null;
	/**
	 * Read from the bundle key "SlidingMenuToggle"; when true, ExitView fires the
	 * "ExitViewToggleSLidingMenu" module action.
	 */
	protected boolean mDoToggle = false;/*!< 收回SlidingMenu */
	/**
	 * Set by RegistChildView on the registered child; a child view without item info never takes
	 * the default-title branch in tdxActivity.
	 */
	protected boolean mbChildViewFlag = false;/*!< 标识子控件*/
	/**
	 * When false, RegistChildView adds the child only to the message list, so it gets parent
	 * notifications but none of the lifecycle cascades.
	 */
	protected boolean mbManageChildViewAuto = true;/*!< 自动管理子控件*/
	/**
	 * Set by a "Title" bundle key, by the NoSetTitle run parameter, or by SetPhoneTobBarTxtEx;
	 * tdxActivity then shows mPhoneTobBarTxt instead of the item's own title.
	 */
	protected boolean mbUseZdyTitle = false;/*!< 使用自定义标题*/
	/**
	 * Read from the bundle key "FromOther"; when true, vitualExitView fires the
	 * "IntentProcessBack" module action on exit.
	 */
	protected boolean mbCallFromTdx = false;/*!< 是否由外部调用*/
	protected String mstrMutexFlag = "";//标记页面互斥
	private String mstrCloseCallBack;//退出回调
	/**
	 * True only when the bundle key "MoveTaskToActivity" holds exactly "1"; proxyActivity returns
	 * it.
	 */
	private boolean mProxyActivity = false;//接管窗口管理标识
	protected boolean mbViewExitFlag = false;
	private UIViewBase mOwnerViewBase = null;
	/**
	 * Once set by SetNotSetPhoneTopBarTxtFlag, tdxActivity skips all top bar updates; nothing in
	 * this class clears it again.
	 */
	private boolean mbNotSetPhoneTopBarTextFalg = false;
	/**
	 * When true, SendParentNotify stops climbing at this view and dispatches downward from here.
	 */
	protected boolean mbTopViewFlag = false;//是否为最顶层视图标识
	/**
	 * Shared by all views: records whether FLAG_SECURE is currently applied to the main window, so
	 * a second request to turn it on is ignored.
	 */
	private static boolean mbStaticScureFlag = false;
	/**
	 * Per-view record of having set the secure flag; ExitView clears the window flag only when
	 * both this and the shared flag are true.
	 */
	private boolean mbScureFlag = false;
	private tdxUIViewBaseActivityResultListener mActivityResultListener = null;
	/**
	 * Filled by splitting the "ZdyTool" bundle value on commas, e.g. "A,B" gives {"A","B"}; when
	 * non-empty it overrides the item's top bar type in tdxActivity.
	 */
	public String[] mToolBarUnit;//自定义工具条列表
	/**
	 * When false, SetClientOperaInfo still sends the service-view subscription but returns before
	 * reporting the page change.
	 */
	protected boolean mbViewNeedSendClientOperaInfo = true;//是否需要上传页面操作信息，默认自动上传
	protected ArrayList<baseContrlView> mControlList; // 为需要Activity统一处理的对象预存控件列表
	/**
	 * Makes SetClientOperaInfo run only on the first activation; ResetFirstActivityFlag sets it
	 * back to true for this view and its children.
	 */
	protected boolean mbFirstActivity = true;//第一次激活标识
	/**
	 * Static, so nativeFirstCreateView runs once for the whole class, triggered by the first view
	 * that creates a native peer.
	 */
	protected static boolean mFirstRun = true;
	/**
	 * 构造方法
	 * @param context 上下文对象
	 */
	public UIViewBase(Context context) {
		mContext = context;
		// Decided at construction time, so a later change to the frame setting does not affect
		// views that already exist.
		if (tdxAppFuncs.getInstance().IsUseFrameV3())
		{
			mBottomBarClass = "com.syvitix.toolbar.UIPhoneBottomBarV3";
		}
		// Provisional handler; InitView overwrites it with the handler it is given.
		mHandler = tdxAppFuncs.getInstance().GetHandler();
		// All three lists are created here, so later loops iterate them without null checks.
		mChildViewList = new ArrayList<UIViewBase>();
		mMsgChildViewList = new ArrayList<UIViewBase>();
		mControlList = new ArrayList<baseContrlView>();
		
		// Default back-button text, "返回" passed through ConvertJT2FT; SetBeFromeStr can replace
		// it, and tdxActivity hands it to the top bar.
		mstrBeFrom = tdxAppFuncs.getInstance().ConvertJT2FT("返回");
	}
	/**
	 * 获取View
	 * @param context 上下文对象
	 * @param root 框架
	 * @param frag 视图
	 * @param oExtInfo 扩展信息
	 */
	@Override
	public View InitView(Context context, ITdxAppCoreInterface root, ITdxUIViewBase frag, Object oExtInfo, Bundle beData, tdxCreatorListener oListener) {
		// Applied before anything else, so item info, title and flags are in place before the
		// native peer is created and before any activation.
		setBundleData(beData);
		mAppCoreInterface = root;
		if (frag instanceof UIViewBase)
		{
			mParantViewBase = (UIViewBase)frag;
		}
		mCreatorListener = oListener;
		// Always passes the app-wide handler, never one taken from frag, so mHandler ends up as
		// that handler.
		return InitView(tdxAppFuncs.getInstance().GetHandler(), context);
	}
	
	/**
	 * 初始化View,继承UIViewBase实现图形界面时，OnCreat函数里必须调用。<br/>
	 * 框架里所有UI相关函数操作必须放到OnCreat调用后(图形UI初始化完成)，否则可能出现异常
	 * @param oUIHandler 消息处理器
	 * @return 返回View
	 */
	public View InitView(Handler oUIHandler, Context oContext)
	{
		// A caller of this overload that set no root still gets the global app core.
		if(mAppCoreInterface == null)
		{
			mAppCoreInterface = tdxAppFuncs.getAppCoreInInstance();
		}
		mHandler = oUIHandler;
		// Makes InitView idempotent for the peer: a second call only replaces the handler and
		// returns null.
		if (0 == nNativeViewPtr) {
			nNativeViewPtr = nativeInitViewByName(mNativeClass, this);
			// The gesture listener is bound to the native pointer just created, so gestures reach
			// the same peer that OnViewNotify addresses.
			MySimleGesturelistener = new tdxSimpleGesture(nNativeViewPtr);
			// Falls back to the constructor's context; if both are null no GestureDetector is
			// built and myDetector stays null.
			if(null == oContext)
			{
				oContext = mContext;
			}
			if (null != oContext)
			{
				myDetector = new GestureDetector(oContext, MySimleGesturelistener);
				// Each double-tap callback forwards unchanged to MySimleGesturelistener, so one
				// object handles both fling and tap gestures.
				myDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						return MySimleGesturelistener.onSingleTapConfirmed(e);
					}

					@Override
					public boolean onDoubleTapEvent(MotionEvent e) {
						return MySimleGesturelistener.onDoubleTapEvent(e);
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						return MySimleGesturelistener.onDoubleTap(e);
					}
				});
			}
			// The static flag is cleared before the native call, so only one view ever triggers
			// the first-create path.
			if (mFirstRun)
			{
				mFirstRun = false;
				nativeFirstCreateView();
			}
		}
		// The base never builds an Android view here; the displayed view comes from SetShowView.
		return null;
	}

	/**
	 * 初始化状态
	 */
	public void InitState() {


		// Recurses only into auto-managed children; message-only children are not reset.
		int i;
		int nCount = mChildViewList.size();
		for (i = 0; i < nCount; i++) {
			mChildViewList.get(i).InitState();
		}

	}

	/**
	 * 是否初始化了
	 * @return 是否初始化了
	 */
	public boolean IsInitialized() {
		// True once InitView has created the native peer, false again after ExitView destroys it.
		if (0 == nNativeViewPtr) {
			return false;
		}

		return true;
	}

	/**
	 * 获取原生指针
	 * @return 返回指针
	 */
	public long GetNativeViewPtr() {
		return nNativeViewPtr;
	}


	/**
	 * @brief 退出界面
	 */
	@Deprecated
	public void ExitByGoBack() {
		Message msg = new Message();
		// Posts a fixed message code on mHandler; if the handler is null nothing is sent and the
		// view stays open.
		msg.what = 1342177300;
		if(mHandler != null){
			mHandler.sendMessage(msg);
		}
	}
	
	/**
	 * @brief 获取界面是否处于激活状态
	 * @return 是否处于激活状态（布尔型）
	 */
	public boolean IsViewActivity()
	{
		return mViewActivityFlag;
	}
	
	public void SetPhoneTobBarTxt(String sTxt)
	{
		// Only stores the text; it becomes visible at the next tdxActivity, and only where that
		// method picks mPhoneTobBarTxt.
		mPhoneTobBarTxt = sTxt;
	}
	/**
	 * 设置顶部标题文本信息并使之生效(针对单个页面而言)
	 * @param oPhoneTopBarTxtEx
	 */
	public void SetPhoneTobBarTxtEx(String oPhoneTopBarTxtEx)
	{
		// Needs both non-null text and an existing top bar; otherwise nothing is stored, not even
		// the text.
		if (null != oPhoneTopBarTxtEx && null != GetUITopBar())
		{
			mbUseZdyTitle = true;
			mPhoneTobBarTxt = oPhoneTopBarTxtEx;
			GetUITopBar().SetToolBarText(mPhoneTobBarTxt);
		}
	}
	public UITopBar GetUITopBar()
	{
		// In SDK mode 3 each view uses its own top bar, and falls back up the parent chain while
		// its own is null; every other mode returns the single static bar set through SetUITopBar.
		if( tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode() == 3)
		{
			if (null == mOwnerTopBar && null != mParantViewBase)
			{
				return mParantViewBase.GetUITopBar();
			}
			return mOwnerTopBar;
		}
		return mUITopBar;
	}
	public void SetOwnerUITopBar(UITopBar OwnerTopBar)
	{
		mOwnerTopBar = OwnerTopBar;
	}
	/**
	 * 不需要在tdxActivity自动刷新标题
	 * 
	 * 适用于标题文字有延迟问题的界面
	 */
	public void SetNotSetPhoneTopBarTxtFlag()
	{
		// One-way switch; nothing in this class resets it.
		mbNotSetPhoneTopBarTextFalg = true;
	}
	protected void SetViewActivityFlag(boolean flag) {
		mViewActivityFlag = flag;
	}
	
	public boolean GetViewActivityFlag() {
		return mViewActivityFlag;
	}
	
	/**
	 * @brief 设置顶部标题栏需要显示的按钮类型
	 * @param nTopBarType 顶部工具条类型
	 */
	@Deprecated
	public void SetTopBarType(int nTopBarType)
	{
		mPhoneTopbarType = nTopBarType;
	}
	
	/**
	 * @brief 获取顶部标题栏显示的按钮类型
	 * @return 顶部工具条类型
	 */
	@Deprecated
	public int GetTopBarType()
	{
		return mPhoneTopbarType;
	}
	
	/**
	 * @brief 设置顶部标题栏类（实现此视图的顶部标题栏显示）
	 * @param macName 顶部标题栏类名
	 */
	public void SetTopBarClassName(String macName)
	{
		mTopBarClass = macName;  
	}
	
	/**
	 * 获取顶部标题栏类名
	 * @return 顶部标题栏类名
	 */
	public String GetTopBarClassName()
	{
		return mTopBarClass;
	}
	
	/**
	 * 获取底部部标题栏类名
	 * @return 底部部标题栏类名
	 */
	public String getBottomBarClassName()
	{
		return mBottomBarClass;
	}
	
	public void SetBeFromeStr(String sBeFromStr)
	{
		mstrBeFrom = sBeFromStr;
	}
	
	public void SetViewActiveListenerFlag(int nFlag)
	{
		mViewActiveListenerFlag = nFlag;
	}

	/**
	 * @brief 设置视图切换Activity通知回调函数。
	 * @param oViewActiveListener 视图切换Activity通知接口对象
	 * @see ViewActiveListener
	 */
	public void SetOnViewActiveListener(ViewActiveListener oViewActiveListener)
	{
		mViewActiveListener = oViewActiveListener;
	}
	
	/**
	 * 获取视图ID
	 * @return ID值
	 */
	public int GetViewID() {
		return mViewType;
	}
	
	public void onTdxLayout(boolean changed, int left, int top, int right,
							int bottom) {
		int i;

		for (i = 0; i < mChildViewList.size(); i++) {
			mChildViewList.get(i)
					.onTdxLayout(changed, left, top, right, bottom);

		}

	}
	
	/**
	 * 设置显示视图
	 * @param oShowView 显示视图，为null时不设置
	 */
	public void SetShowView(View oShowView)
	{
		if (oShowView == null) {
			return;
		}
		mViewGroup = oShowView;
	}

	@Override
	public View GetShowView() {
		return mViewGroup;
	}

	/**
	 * 退出视图
	 */
	@Override
	public void ExitView() {
		// Set first, so code reached during teardown can already see the view as exiting.
		mbViewExitFlag = true;
		// Clears the window's secure flag only if this view set it and it is still on.
		if (mbScureFlag && mbStaticScureFlag)
		{
			mbScureFlag = false;
			mbStaticScureFlag = false;
			if (null != tdxAppFuncs.getInstance().getMainActivity())
			{
				tdxAppFuncs.getInstance().getMainActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
			}
		}
		int i;
		int nCount = mChildViewList.size();
		// Children exit before this view's native peer is destroyed, so their teardown runs while
		// the parent peer still exists.
		for (i = 0; i < nCount; i++) {
			mChildViewList.get(i).ExitView();
		}
		mChildViewList.remove(mChildViewList);
		
		// Guarded by the pointer so the peer is destroyed at most once; resetting to zero makes
		// IsInitialized return false and later native calls receive 0.
		if (0 != nNativeViewPtr) {
			nativeDestroyView(nNativeViewPtr); 
			nNativeViewPtr = 0;
		}
		// Drops this view's request registrations from the message service, matching
		// GenServiceSendID.
		if (null != tdxAppFuncs.getInstance().GetMsgServiceManager())
		{
			tdxAppFuncs.getInstance().GetMsgServiceManager().RemoveKeyByObject(this);
		}
		if (mDoToggle) {
			
			tdxAppFuncs.getInstance().SetModuleActions(
					"ExitViewToggleSLidingMenu", "", null);
		}
		// Subclass hook, run after the native peer is gone and before the close callback fires.
		vitualExitView();
		// Builds {"param0": <callback>}, hands it to the web controller with code 1 and
		// getCallBackCont(), then removes the listener under that key; a JSON error is printed and
		// the removal is skipped.
		if (mstrCloseCallBack != null && mstrCloseCallBack.startsWith("__@@tdxOemSend@@"))
		{
			JSONObject oJson = new JSONObject();
			try {
				oJson.put("param0", mstrCloseCallBack);
				tdxAppFuncs.getInstance().getWebController().OnWebCallBack(1, oJson.toString(), getCallBackCont());
				tdxAppFuncs.getInstance().getWebController().RemoveCallBackListenerByKey(mstrCloseCallBack);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 虚拟函数，用于派生类实现一些差异化操作
	 */
	@Override
	public void vitualExitView() {
		// The base hook only signals the "IntentProcessBack" module action when the view was
		// opened from outside.
		if (mbCallFromTdx)
		{
			tdxAppFuncs.getInstance().SetModuleActions("IntentProcessBack", "", null);
		}
	}

	/**
	 * 激活视图
	 * @param bShowTopBarToolBar 显示顶部工具条
	 */
	public void tdxActivity(boolean bShowTopBarToolBar) {
		// Client-operation info is reported on the first activation only.
		if (mbFirstActivity)
		{
			mbFirstActivity = false;
			SetClientOperaInfo();
		}
		// For trade-type items the current account kind is chosen from the item id, tested in the
		// order Stock, Credit, QQ; e.g. an id containing "Trade.Credit" sends "1", and an id
		// matching none sends nothing but the root notify below still runs.
		if (mTdxBaseItemInfo != null && mTdxBaseItemInfo.IsJyType())
		{
			if(mTdxBaseItemInfo.mstrID.contains("Trade.Stock"))
				tdxAppFuncs.getInstance().SetModuleActions("set_curjyzhinfo", "0", this);
			else if(mTdxBaseItemInfo.mstrID.contains("Trade.Credit"))
				tdxAppFuncs.getInstance().SetModuleActions("set_curjyzhinfo", "1", this);
			else if(mTdxBaseItemInfo.mstrID.contains("Trade.QQ"))
				tdxAppFuncs.getInstance().SetModuleActions("set_curjyzhinfo", "4", this);
			// Param 0 is the integer-typed "-1" and param 1 the current session string from
			// query_curjysession, sent to the root view as MSG_SETJYZH.
			tdxParam msgInfo = new tdxParam();
			msgInfo.setTdxParam(0, 0, "-1");
			msgInfo.setTdxParam(1, 3, tdxAppFuncs.getInstance().QueryModuleInfo("query_curjysession", ""));
			tdxAppFuncs.getInstance().GetRootView().OnViewNotify(RootView.MSG_SETJYZH, msgInfo);
		}
		// The peer gets the activation code before the top bar is touched and before children are
		// activated.
		OnViewNotify(268496897, null);
		// Top bar work happens only in phone style with a bar available, and only when the caller
		// asked for it and SetNotSetPhoneTopBarTxtFlag was not used.
		if (tdxAppFuncs.getInstance().IsPhoneStyle() && GetUITopBar() != null)
		{
			if (bShowTopBarToolBar && !mbNotSetPhoneTopBarTextFalg) {
				// a view with no item of its own takes the default title item's top bar
				{
					// With item info the bar is configured from it; the instanceof test also rules
					// out a null bar.
					if (mTdxBaseItemInfo != null) {
						if (GetUITopBar() instanceof UITopBar) {
							// A non-empty custom toolbar list from "ZdyTool" overrides the item's
							// configured bar type.
							if (mToolBarUnit != null && mToolBarUnit.length != 0) {
								GetUITopBar().SetTopBarTypeByString(mToolBarUnit);
							} else {
								GetUITopBar().SetTopBarTypeByTdxItemInfo(
										mTdxBaseItemInfo);
							}

							// The item title wins unless the item is hidden or a custom title was
							// set, in which case mPhoneTobBarTxt is shown, even if null.
							if (!mTdxBaseItemInfo.IsHideItem() && !mbUseZdyTitle) {
								GetUITopBar().SetToolBarText(
										mTdxBaseItemInfo.mstrTitle);
							} else {
								GetUITopBar().SetToolBarText(mPhoneTobBarTxt);
							}

							GetUITopBar().SetBeFrom(mstrBeFrom);
						}
					} else if (!mbChildViewFlag
							&& tdxAppFuncs.getInstance().IsUseFrameV3()
							&& tdxAppFuncs.getInstance().FindTdxItemInfoByKey(
									mstrDefaultTitleType) != null) {

						if (mToolBarUnit != null && mToolBarUnit.length != 0) {
							GetUITopBar().SetTopBarTypeByString(mToolBarUnit);
						} else {
							GetUITopBar().SetTopBarTypeByTdxItemInfo(
									tdxAppFuncs.getInstance().FindTdxItemInfoByKey(mstrDefaultTitleType));
						}

						GetUITopBar().SetToolBarText(mPhoneTobBarTxt);
						GetUITopBar().SetBeFrom(mstrBeFrom);
					}
									
					// Applied after either branch, so the cancel button appears whether or not
					// item info was found.
					if (mPhoneTopbarType == 37) {
						GetUITopBar().ShowCancelBtn();
					}
				}
				// Without item info the text is always set from mPhoneTobBarTxt, even when the
				// default-item branch above did not run.
				if (mTdxBaseItemInfo == null)
				{
					GetUITopBar().SetToolBarText(mPhoneTobBarTxt); 
				}
			}
		}
		// Children get the flag and the activation code only after this view; the listener is
		// called last.
		mViewActivityFlag = true;
		int nCount = mChildViewList.size();
		for (int i = 0; i < nCount; ++i)
		{
			mChildViewList.get(i).SetViewActivityFlag(mViewActivityFlag);
			mChildViewList.get(i).OnViewNotify(268496897, null);
		}

		if (mViewActiveListener != null) {
			mViewActiveListener.onViewActivity(mViewActiveListenerFlag);
		}
	}

	/**
	 * 不带参数的界面激活
	 * 
	 */
	@Override
	public void tdxActivity() {
		// Sends the first-activation info here, so the inner tdxActivity(true) sees the flag
		// already false and does not send it twice.
		if(mbFirstActivity)
		{
			mbFirstActivity = false;
			SetClientOperaInfo();
		}
		tdxActivity(true);
	}
	/**
	 * 重置第一次激活标识
	 */
	public void ResetFirstActivityFlag()
	{
		// Recurses into auto-managed children only, so the next activation of each reports
		// client-operation info again.
		mbFirstActivity = true;
		if (mChildViewList != null)
		{
			int nCount = mChildViewList.size();
			for (int i=0; i<nCount; i++)
			{
				mChildViewList.get(i).ResetFirstActivityFlag();
			}
		}
	}
	/**
	 * One top bar shared by every view outside SDK mode 3.
	 */
	private static UITopBar mUITopBar = null;
	public static void SetUITopBar(UITopBar oUiTopBar)
	{
		// Null is ignored, so the shared bar can be replaced but never cleared through this
		// setter.
		if (null != oUiTopBar)
		{
			mUITopBar = oUiTopBar;
		}
	}

	/**
	 * 重新激活
	 * @see ITdxUIViewBase#tdxReActivity()
	 */
	@Override
	public void tdxReActivity() {

		// Unlike tdxActivity, this neither notifies the native peer nor touches the top bar or
		// first-activation info; it only restores the flags and calls the listener.
		mViewActivityFlag = true;
		int nCount = mChildViewList.size();
		for (int i = 0; i < nCount; ++i)
		{
			mChildViewList.get(i).SetViewActivityFlag(mViewActivityFlag);
		}
		if (mViewActiveListener != null) {
			mViewActiveListener.onViewActivity(mViewActiveListenerFlag);
		}
	}


	/**
	 * 重新开始激活
	 */
	public void tdxReStartActivity() {

	}

	/**
	 * 取消激活状态
	 * @see ITdxUIViewBase#tdxUnActivity()
	 */
	@Override
	public void tdxUnActivity() {
		// Mirror of activation: the own peer gets the deactivation code first, then each
		// auto-managed child is flagged inactive and notified; the active listener is not called.
		OnViewNotify(268496900, null);
		mViewActivityFlag = false;
		int nCount = mChildViewList.size();
		for (int i = 0; i < nCount; ++i)
		{
			mChildViewList.get(i).SetViewActivityFlag(mViewActivityFlag);
			mChildViewList.get(i).OnViewNotify(268496900, null);
		}
	}

	/**
	 * @brief 设置视图Id值
	 * @param id 视图Id值
	 */
	@Deprecated
	public void setId(int id) {
		// Stored apart from any Android view id; getId returns this value.
		mTdxId = id;
	}

	/**
	 * @brief 获取视图Id值
	 * @return 视图Id值
	 */
	@Deprecated
	public int getId() {
		return mTdxId;
	}

	/**
	 * @brief 判断视图是否可见
	 * @return 视图是否可见(boolean)
	 */
	public boolean IsInShow() {
		// False when no view was set; otherwise defers to View.isShown, which also checks ancestor
		// visibility.
		if (mViewGroup != null)
		{
			return mViewGroup.isShown();
		}
		return false;
	}


	/**
	 * 是否禁止触摸
	 */
	private boolean mDisableTouch = false;
	/**
	 * @brief 设置视图触摸禁止转态
	 * @param bDisable 是否禁止触摸操作
	 */
	public void setTouchState(boolean bDisable)
	{
        mDisableTouch = bDisable;
	}

	/**
	 * @brief 设置视图接受Bundle数据
	 * @param bundle 数据包
	 */
	public void setBundleData(Bundle bundle) {

		// A null bundle leaves every field as it was.
		if (bundle != null)
		{

			String sqskey = bundle.getString("tdxItemInfo");

			// The item is looked up by key and given a back-reference to this view; an unknown key
			// leaves mTdxBaseItemInfo null.
			if (sqskey != null && !sqskey.isEmpty())
			{
				mTdxBaseItemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(sqskey);
				if (mTdxBaseItemInfo != null)
				{
					mTdxBaseItemInfo.mRelativeViewBase = this;
				}
			}
			// A missing key reads as false, clearing any earlier value.
			mDoToggle = bundle.getBoolean("SlidingMenuToggle", false);
			/**
			 * 自定义工具条
			 */
			String sZdyTool = bundle.getString("ZdyTool");
			if (sZdyTool != null && !sZdyTool.isEmpty()) {
				mToolBarUnit = sZdyTool.split(",");
			}
			/**
			 * 自定义标题
			 */
			if (bundle.containsKey("Title")) {
				mPhoneTobBarTxt = bundle.getString("Title");
				mbUseZdyTitle = true;
			}
			/**
			 *  退出程序处理
			 */
			mbCallFromTdx = bundle.getBoolean("FromOther", false);
			// Bundle.getString returns null for absent keys, so the mutex flag and close callback
			// can become null here; ExitView checks the callback for null.
			mstrMutexFlag = bundle.getString("MutexFlag");
			mstrCloseCallBack = bundle.getString("CloseCallBack");
			// TextUtils.equals treats a missing key (null) as not equal to "1".
			mProxyActivity = TextUtils.equals(bundle.getString("MoveTaskToActivity"), "1");

			//配置了NoSetTitle时，标题栏不使用配置的标题
			if(mTdxBaseItemInfo != null){

				// Runs after the Title handling, so NoSetTitle=1 overrides any bundled title with
				// null while still forcing the custom-title path.
				String sSetTitle = mTdxBaseItemInfo.getRunParamValue("NoSetTitle");
				if (sSetTitle!=null && sSetTitle.equals("1")) {
					mPhoneTobBarTxt = null;
					mbUseZdyTitle = true;
				}
			}
		}

	}

	/**
	 * 获取标识
	 * @return 标识
	 */
	public String GetMutexFlag()
	{
		return mstrMutexFlag;
	}
	
	/**
	 * 获取tdxItemInfo对象
	 * @return tdxItemInfo对象
	 */
	public tdxItemInfo GetBaseItemInfo()
	{
		return mTdxBaseItemInfo;
	}
	
	/**
	 * 添加控件Map列表
	 * @param key id
	 * @param value 控件
	 * @return 是否成功
	 */
	public int AddControlMap(Long key, baseContrlView value)
	{
		// Returns 0 and stores nothing for a null control, 1 otherwise.
		if (null == value)
		{
			return 0;
		}
		mControlMap.put(key, value);
		return 1;
	}

	/**
	 * 获取baseContrlView，通过对象的HashCode 找baseContrlView<br/>
	 * @param oCtrlID 对象的HashCode
	 * @return 找到后返回对应的控件；找不到时为null
	 */
	@Deprecated
	public baseContrlView GetControlByHashCode(Long oCtrlID)
	{
		return mControlMap.get(oCtrlID);
	}
	
	/**
	 * 添加控件列表
	 * @param oCtrl 控件对象
	 */
	public void AddBaseControlView(baseContrlView oCtrl)
	{
		// Null is ignored; the same control can be added more than once.
		if (null != oCtrl)
		{
			mControlList.add(oCtrl);
		}
	}
	

	/**
	 * 处理Activity回调
	 * @param requestCode The integer request code originally supplied to startActivityForResult(), allowing you to identify who this result came from.
	 * @param resultCode The integer result code returned by the child activity through its setResult().
	 * @param intent An Intent, which can return result data to the caller (various data can be attached to Intent "extras").
	 * @return 有监听时返回监听的结果，否则返回1
	 *
	 */
	public int onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The registered listener's result is passed through; with no listener the result is 1.
		if (mActivityResultListener != null) {
			return mActivityResultListener.onActivityResult(requestCode,
					resultCode, intent);
		}
		return 1;
	}

	@Override
	public void SetTdxUIViewBaseActivityResultListener(
			tdxUIViewBaseActivityResultListener oListener) {
		mActivityResultListener = oListener;
	}

	/**
	 * 动态权限申请回调
	 * @param requestCode The request code passed in requestPermissions
	 * @param permissions The requested permissions.
	 * @param grantResults The grant results for the corresponding permissions
	 */
	public int onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		// Base default: always 1, no handling.
		return 1;
	}

	/**
	 * 消息通知器
	 * @param nMsg 消息号
	 * @param pwd 参数对象
	 * @param pContr 控件对象
	 * @return 返回1
	 */
	public int onNotify(int nMsg, final tdxParam pwd, long pContr) {
		switch (nMsg) {
			case 268488734:
				// 获取fling 消息，只处理头参数为0的消息(fling方向)
				if (pwd.getParamNum() == 2 && pwd.getParamTypeByNo(0) == 0) {
					OnFlingGesture(Integer.parseInt(pwd.getParamByNo(0)));
				}
				break;
			case 268488754:
				// android progress.show
				startProgressDialog();
				break;
			case 268488755:
				// android progress.close
				stopProgressDialog();
				break;
			// Both codes take the same path: param 1 is parsed as JSON 5 ms later on the app
			// handler; invalid JSON is printed and the listener is skipped, and the listener is
			// read when the task runs.
			case 268488780:
			case 268496899:
				// 延迟转发给Oem监听
				tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable()
				{
					@Override
					public void run() {
						String sParam = pwd.getParamByNo(1);
						try {
							JSONObject oJson = new JSONObject(sParam);
							if (mOemListener != null)
							{
								mOemListener.onOemNotify(oJson);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, 5);
				break;
			case 1342177479:
				// Param 0, default 0, switches the window's FLAG_SECURE: a positive value turns it
				// on if not already on, anything else turns it off if on; with no main activity
				// neither flag changes.
				final int param = pwd.getIntParamByNo(0, 0);
				if (tdxAppFuncs.getInstance().getMainActivity() != null)
				{
					if (param > 0)
					{
						if (!mbStaticScureFlag)
						{
							mbStaticScureFlag = true;
							mbScureFlag = true;
							tdxAppFuncs.getInstance().getMainActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
						}
					}
					else
					{
						if (mbStaticScureFlag)
						{
							mbStaticScureFlag = false;
							mbScureFlag = false;
							tdxAppFuncs.getInstance().getMainActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
						}
					}
				}
				break;
			default:
		}
		// Every code, handled or not, returns 1.
		return 1;
	}

	@Override
	public int SendCallBackMsg(JSONObject oMsg)
	{
		return onCallBackMsgNotify(oMsg);
	}

	/**
	 * 处理回调消息
	 * @param oMsg 消息对象
	 * @return 已处理返回1，否则返回0
	 */
	protected int onCallBackMsgNotify(JSONObject oMsg)
	{
		// MSGTYPE is compared ignoring case; a missing key gives "" and falls through to 0.
		String sMsgType = oMsg.optString("MSGTYPE");
		if (sMsgType.equalsIgnoreCase("refreshview"))
		{
			onHqRefresh();
			return 1;
		}
		if (sMsgType.equalsIgnoreCase("HQDataNotify"))
		{
			// optString yields "" for a missing PARAM0, and parseInt then fails, so the method
			// returns 0 and sends nothing; e.g. PARAM0 "5" is forwarded as integer 5 with PARAM1
			// and PARAM2 as strings.
			String sParam0 = oMsg.optString("PARAM0");
			int nParam0;
			try {
				nParam0 = Integer.parseInt(sParam0);
			} catch (Exception e) {
				return 0;
			}
			SendNotify(268464173, nParam0, oMsg.optString("PARAM1"), oMsg.optString("PARAM2"), 0L);
			return 1;
		}
		if (sMsgType.equalsIgnoreCase("HQDataForceRefresh"))
		{
			// Sent through onNotify with zero parameters, so only a subclass override of onNotify
			// reacts to this code.
			SendNotify(268464174, 0, 0, 0L);
			return 1;
		}
		return 0;
	}

	/**
	 * 子类重写处理
	 * 触发盘中高频
	 * onHqRec
	 * @param nMsg 消息号
	 * @param strData 数据
	 * @param sCodeInfo 代码
	 * @param sCompactID 根据这个ID来判断是否是自己触发的推送刷新消息
	 * @param pContr 推送接口
	 */
	@Override
	public void OnHqRec(int nMsg, String strData, String sCodeInfo,
			String sCompactID, Object pContr) {

	}


	/**
	 * 触发盘中低频
	 * onRecTqlData
	 */
	@Override
	public void OnRecTqlData(String sDomain, String sType, int nCallIndex, String strDomainType, String sData, JIXCommon _JIXCommon) {

	}

	/**
	 * 触发分析高低频
	 * OnTaapiServiceRec
	 *
	 * @param nMsg     消息号
	 * @param pqsmsain 数据
	 * @param sCompactID
	 * @param clsid 公式
	 * @param pContr
	 */
	@Override
	public void OnTaapiServiceRec(int nMsg, String pqsmsain, String sCompactID,
			String clsid, Object pContr) {
	}

	/**
	 * 外部消息通知
	 * Notify
	 * @param msgId		消息ID
	 * @param msgInfo	信息封装集合
	 * @param lValue	信息
	 * @return  int		是否需要继续发
	 */
	public int SendNotify(int msgId, tdxParam msgInfo, long lValue)
	{
		// A null parameter set is replaced with an empty one, so onNotify can always call methods
		// on it.
		if ( null != msgInfo )
		{
			return onNotify(msgId, msgInfo, lValue);
		}
		else
		{
			tdxParam msgInfoNode = new tdxParam();
			return onNotify(msgId, msgInfoNode , lValue);
		}
	}

	/**
	 * 外部消息通知,直接传两个Long
	 * Notify
	 * @param msgId		消息ID
	 * @param msgInfo1	信息封装集合
	 * @param msgInfo2	信息封装集合
	 * @param lValue	信息
	 * @return int 是否需要继续发
	 * @ingroup APINotify
	 */
	public int SendNotifyIL(int msgId, int msgInfo1, long msgInfo2, long lValue)
	{
		// Across these overloads type code 0 is used for integer values, 1 for floats and 3 for
		// strings; here the long is stored as text with the integer type code.
		tdxParam msgInfoNode = new tdxParam();
		msgInfoNode.setTdxParam(0, 0, String.valueOf(msgInfo1));
		msgInfoNode.setTdxParam(1, 0, String.valueOf(msgInfo2));
		return onNotify( msgId, msgInfoNode , lValue);
	}

	/**
	 * 外部消息通知,直接传两个Long
	 * Notify
	 * @param msgId		消息ID
	 * @param msgInfo1	信息封装集合
	 * @param msgInfo2	信息封装集合
	 * @param lValue	信息
	 * @return int 是否需要继续发
	 * @ingroup APINotify
	 */
	public int SendNotify(int msgId, int msgInfo1, int msgInfo2, long lValue)
	{
		// Fills slots 0 and 1 in order; onNotify reads slots by index.
		tdxParam msgInfoNode = new tdxParam();
		msgInfoNode.setTdxParam(0, 0, String.valueOf(msgInfo1));
		msgInfoNode.setTdxParam(1, 0, String.valueOf(msgInfo2));
		return onNotify( msgId, msgInfoNode , lValue);
	}


	/**
	 * 外部消息通知,直接传一个Long和一个String
	 * Notify
	 * @param msgId		消息ID
	 * @param msgInfo1	信息封装集合
	 * @param msgInfo2	信息封装集合
	 * @param lValue	信息
	 * @return int 是否需要继续发
	 * @ingroup APINotify
	 */
	public int SendNotify(int msgId, int msgInfo1, String msgInfo2, long lValue)
	{
		// Slot 0 holds the integer text, slot 1 the raw string, which may be null.
		tdxParam msgInfoNode = new tdxParam();
		msgInfoNode.setTdxParam(0, 0, String.valueOf(msgInfo1));
		msgInfoNode.setTdxParam(1, 3, msgInfo2);
		return onNotify( msgId, msgInfoNode , lValue);
	}

	/**
	 * 外部消息通知,直接传一个Long两个String
	 * Notify
	 * @param msgId		消息ID
	 * @param msgInfo1	信息封装集合
	 * @param msgInfo2	信息封装集合
	 * @param msgInfo3	信息封装集合
	 * @param lValue	信息
	 * @return int 是否需要继续发
	 * @ingroup APINotify
	 */
	public int SendNotify(int msgId, int msgInfo1, String msgInfo2,  String msgInfo3, long lValue)
	{
		// Three slots, filled in argument order.
		tdxParam msgInfoNode = new tdxParam();
		msgInfoNode.setTdxParam(0, 0, String.valueOf(msgInfo1));
		msgInfoNode.setTdxParam(1, 3, msgInfo2);
		msgInfoNode.setTdxParam(2, 3, msgInfo3);
		return onNotify( msgId, msgInfoNode , lValue);
	}

	/**
	 * 外部消息通知,直接传两个String
	 * Notify
	 * @param msgId		消息ID
	 * @param msgInfo1	信息封装集合
	 * @param msgInfo2	信息封装集合
	 * @param lValue	信息
	 * @return int 是否需要继续发
	 * @ingroup APINotify
	 */
	public int SendNotify(int msgId, String msgInfo1, String msgInfo2, long lValue)
	{
		// Both strings stored with type 3.
		tdxParam msgInfoNode = new tdxParam();
		msgInfoNode.setTdxParam(0, 3, msgInfo1);
		msgInfoNode.setTdxParam(1, 3, msgInfo2);
		return onNotify( msgId, msgInfoNode , lValue);
	}


	/**
	 * 外部消息通知,直接传三个String
	 * Notify
	 * @param msgId		消息ID
	 * @param msgInfo1	信息封装集合
	 * @param msgInfo2	信息封装集合
	 * @param msgInfo3	信息封装集合
	 * @param lValue	信息
	 * @return int 是否需要继续发
	 * @ingroup APINotify
	 */
	public int SendNotify(int msgId, String msgInfo1, String msgInfo2, String msgInfo3, long lValue)
	{
		// Same as the two-string form with a third slot.
		tdxParam msgInfoNode = new tdxParam();
		msgInfoNode.setTdxParam(0, 3, msgInfo1);
		msgInfoNode.setTdxParam(1, 3, msgInfo2);
		msgInfoNode.setTdxParam(2, 3, msgInfo3);
		return onNotify( msgId, msgInfoNode , lValue);
	}

	/**
	 * 外部消息通知,直接传两个float
	 * Notify
	 * @param msgId		消息ID
	 * @param msgInfo1	信息封装集合
	 * @param msgInfo2	信息封装集合
	 * @param lValue	信息
	 * @return int 是否需要继续发
	 * @ingroup APINotify
	 */
	public int SendNotify(int msgId, float msgInfo1, float msgInfo2, long lValue)
	{
		// Floats are stored as their String.valueOf text, e.g. 1.5f becomes "1.5".
		tdxParam msgInfoNode = new tdxParam();
		msgInfoNode.setTdxParam(0, 1, String.valueOf(msgInfo1));
		msgInfoNode.setTdxParam(1, 1, String.valueOf(msgInfo2));
		return onNotify( msgId, msgInfoNode , lValue);
	}

	/**
	 * 外部消息通知,直接传一个float和一个String
	 * Notify
	 * @param msgId		消息ID
	 * @param msgInfo1	信息封装集合
	 * @param msgInfo2	信息封装集合
	 * @param lValue	信息
	 * @return int 是否需要继续发
	 * @ingroup APINotify
	 */
	public int SendNotify(int msgId, float msgInfo1, String msgInfo2, long lValue)
	{
		// Float in slot 0, string in slot 1.
		tdxParam msgInfoNode = new tdxParam();
		msgInfoNode.setTdxParam(0, 1, String.valueOf(msgInfo1));
		msgInfoNode.setTdxParam(1, 3, msgInfo2);
		return onNotify( msgId, msgInfoNode , lValue);
	}


	/**
	 * 外部消息通知,直接传一个Long和一个float
	 * Notify
	 * @param msgId		消息ID
	 * @param msgInfo1	信息封装集合
	 * @param msgInfo2	信息封装集合
	 * @param lValue	信息
	 * @return int 是否需要继续发
	 * @ingroup APINotify
	 */
	public int SendNotify(int msgId, int msgInfo1, float msgInfo2, long lValue)
	{
		// Integer in slot 0, float in slot 1.
		tdxParam msgInfoNode = new tdxParam();
		msgInfoNode.setTdxParam(0, 0, String.valueOf(msgInfo1));
		msgInfoNode.setTdxParam(1, 1, String.valueOf(msgInfo2));
		return onNotify( msgId, msgInfoNode , lValue);
	}

	/**
	 * 更新上下文
	 * @param oContext 上下文
	 */
	@Override
	public void UpdateContext(Context oContext) {
		// Dialogs and toasts created after this call use the new context.
		mContext = oContext;
	}


	/**
	 * 消息框
	 * @param sMsg 消息
	 */
	public void tdxMessageBox(String sMsg)
	{
		// Every overload passes mContext and this view to the shared message box utility.
		tdxViewMsgBoxUtil.getInstance().tdxMessageBox(mContext, this, sMsg);
	}
	
	public void tdxMessageBox(String sMsg, int nEventID)
	{
		tdxViewMsgBoxUtil.getInstance().tdxMessageBox(mContext, this, sMsg, nEventID);
	}
	
	public void tdxMessageBox(int nType, String sTitle, String sMsg, String sLeftBtnNmae, String sRigthBtnName)
	{
		// Event id 0 is used when the caller gives none.
		tdxViewMsgBoxUtil.getInstance().tdxMessageBox(mContext, this, nType, sTitle, sMsg, sLeftBtnNmae, sRigthBtnName, 0);
	}
	
	public void tdxMessageBox(int nType, String sTitle, String sMsg, String sLeftBtnNmae, String sRigthBtnName, int nEventID)
	{
		// No click listener is passed in this overload.
		tdxViewMsgBoxUtil.getInstance().tdxMessageBox(mContext, this, nType, sTitle, sMsg, sLeftBtnNmae, sRigthBtnName, null, nEventID);
	}
	
	public void tdxMessageBox(String sMsg, UIDialogBase.tdxDialogClickListener oListener)
	{
		// Fixed dialog type 8192, title "提示", a single "确定" button and no right button.
		tdxViewMsgBoxUtil.getInstance().tdxMessageBox(mContext, this, 8192, "提示", sMsg, "确定", null, oListener);
	}

	public void tdxMessageBox(int nType, String sTitle, String sMsg, String sLeftBtnNmae, String sRigthBtnName, UIDialogBase.tdxDialogClickListener oListener)
	{
		tdxViewMsgBoxUtil.getInstance().tdxMessageBox(mContext, this, nType, sTitle, sMsg, sLeftBtnNmae, sRigthBtnName, oListener, 0);
	}
	
	public void tdxMessageBox(int nType, String sTitle, String sMsg, String sLeftBtnNmae, String sRigthBtnName, UIDialogBase.tdxDialogClickListener oListener, int nEventID)
	{
		// This overload goes to the utility's OpenDialog rather than its tdxMessageBox.
		tdxViewMsgBoxUtil.getInstance().OpenDialog(mContext, this, nType, sTitle, sMsg, sLeftBtnNmae, sRigthBtnName, oListener, nEventID);
	}

	/**
	 * 打开对话框
	 * @param nType		    对话框类型
	 * @param sTitle		对话框标题
	 * @param strInfo		对话框内容
	 * @param sLeftBtnNmae	左边按钮文字
	 * @param sRigthBtnName	右边按钮文字
	 */
	protected void OpenDialog(int nType, String sTitle, String strInfo,
									 String sLeftBtnNmae, String sRigthBtnName)
	{
		// No listener and no event id are passed.
		tdxViewMsgBoxUtil.getInstance().OpenDialog(mContext, this, nType, sTitle, strInfo, sLeftBtnNmae, sRigthBtnName, null);
	}

	/**
	 * 打开对话框
	 * @param nType		    对话框类型
	 * @param sTitle		对话框标题
	 * @param strInfo		对话框内容
	 * @param sLeftBtnNmae	左边按钮文字
	 * @param sRigthBtnName	右边按钮文字
	 * @param oListener     监听
	 */
	protected void OpenDialog(int nType, String sTitle, String strInfo,
			String sLeftBtnNmae, String sRigthBtnName, UIDialogBase.tdxDialogClickListener oListener)
	{
		// Event id defaults to 0.
		tdxViewMsgBoxUtil.getInstance().OpenDialog(mContext, this, nType, sTitle, strInfo, sLeftBtnNmae, sRigthBtnName, oListener, 0);
	}

	/**
	 * 打开对话框
	 * @param nType		    对话框类型
	 * @param sTitle		对话框标题
	 * @param strInfo		对话框内容
	 * @param sLeftBtnNmae	左边按钮文字
	 * @param sRigthBtnName	右边按钮文字
	 * @param oListener		监听
	 * @param nEventID		事件ID，用于标记对话框消息
	 */
	protected void OpenDialog(int nType, String sTitle, String strInfo,
			String sLeftBtnNmae, String sRigthBtnName,
			UIDialogBase.tdxDialogClickListener oListener, int nEventID)
	{
		tdxViewMsgBoxUtil.getInstance().OpenDialog(mContext, this, nType, sTitle, strInfo, sLeftBtnNmae, sRigthBtnName, oListener, nEventID);
	}
	
	/**
	 * 扩展对话框
	 */
	protected UIDialogBase OpenDialogEx(int nType, String strTitle, String strInfo,
			String strLeftName, String strRightName, int nTitleColor,
			int nTxtColor, int nPosX, int nPosY, int nWidth, int nHeight, float fAlpha,
			UIDialogBase.tdxDialogClickListener oListener){

		// Line spacing defaults to 0 in this overload.
		return tdxViewMsgBoxUtil.getInstance().OpenDialogEx(mContext, this, nType, strTitle,
				strInfo, strLeftName, strRightName, nTitleColor, nTxtColor, nPosX, nPosY,
				nWidth, nHeight, fAlpha, oListener, 0);
	}

	/**
	 * @brief 弹出一个列表对话框
	 * @param nType 对话框类型
	 * @param strTitle 对话框标题
	 * @param strRightName 对度框右侧按钮名称
	 * @param strConent 列表数据
	 * @param onListViewListener ListView监听回调,onListViewCallBack()返回用户点击选择的项
	 */
	public Dialog tdxListViewDialog(int nType,String strTitle,String strRightName,String strConent,UIDialogBase.OnTdxListViewListener onListViewListener)
	{
		// Returns the utility's dialog so the caller can dismiss it.
		return tdxViewMsgBoxUtil.getInstance().tdxListViewDialog(mContext, this, nType,strTitle,strRightName,strConent, onListViewListener);
	}

	/**
	 * 扩展对话框
	 * @param   nSpacingAdd		正文额外行距
	 * @param	oListener		监听者
	 */
	protected UIDialogBase OpenDialogEx(int nType, String strTitle, String strInfo,
                                        String strLeftName, String strRightName, int nTitleColor,
                                        int nTxtColor, int nPosX, int nPosY, int nWidth, int nHeight, float fAlpha,
                                        UIDialogBase.tdxDialogClickListener oListener, int nSpacingAdd)
	{
		// Same as the other extended dialog, with extra body line spacing.
		return tdxViewMsgBoxUtil.getInstance().OpenDialogEx(mContext, this, nType, strTitle,
				strInfo, strLeftName, strRightName, nTitleColor, nTxtColor, nPosX, nPosY,
				nWidth, nHeight, fAlpha, oListener, nSpacingAdd);
	}

	/**
	 * 打开交易对话框
	 * @param    type	对话框类型
	 * @param    resTitle 标题-资源ID
	 * @param    strInfo  内容
	 * @param    param    自定义输入，请设置pData指针
	 * @return  返回创建信息
	 */
	protected Dialog OpenJyDialog(int type, int resTitle, String strInfo, int param, Bundle pData)
	{
		// Forwards to the utility with this view's context.
		return tdxViewMsgBoxUtil.getInstance().OpenJyDialog(mContext, this, resTitle,
				strInfo, param, pData);
	}

	/**
	 * 打开交易对话框
	 * @param    type	    对话框类型
	 * @param    resTitle   标题-资源ID
	 * @param    strInfo    内容
	 * @param    param      自定义输入，请设置pData指针
	 * @return  返回创建信息
	 */
	protected Dialog OpenJyDialog(int type, int resTitle, String strInfo,
			int nListID, int bg, int clrTitle, int clrInfo, int clrText,
			float param, Bundle pData)
	{
		// Colours and list id are forwarded in the order given.
		return tdxViewMsgBoxUtil.getInstance().OpenJyDialog(mContext, this, resTitle, strInfo,
				nListID, bg, clrTitle, clrInfo, clrText, param, pData);
	}

	/**
	 * 打开WebViewDialog
	 * @param    type	    对话框类型
	 * @param    strTitle    标题
	 * @param    strUrl    访问的URL
	 * @return  返回创建信息
	 */
	public Dialog OpenWebViewDialog(int type, String strTitle, String strUrl) {
		// Returns the dialog created by the utility.
		return tdxViewMsgBoxUtil.getInstance().OpenWebViewDialog(mContext, this, type, strTitle, strUrl);
	}


	/**
	 * 打开交易委托二维码对话框
	 * @param 	nWtNo 	委托id
	 * @param 	nWtHth 	委托合同号
	 * @param 	sVerify 验证码
	 * @param 	sNotVer 不需要验证码标识
	 */
	protected void OpenJyWtQrDialog(int nWtNo, int nWtHth, String sVerify, String sNotVer,int nListID, int bg,
                                    int clrTitle, int clrInfo, int clrLeftText, int clrRightText, int nTitleSize, float param){

		// All display parameters are forwarded unchanged.
		tdxViewMsgBoxUtil.getInstance().OpenJyWtQrDialog(mContext, this, nWtNo, nWtHth, sVerify, sNotVer, nListID, bg,
				clrTitle, clrInfo, clrLeftText, clrRightText, nTitleSize, param);
	}


	/**
	 * @param nType 对话框类型
	 * @param resTitle 标题
	 * @param nInfoID 内容-资源ID(参数为-1时，不使用)
	 * @param nRightNameID 右边按钮名字ID(参数为-1时，不使用)
	 * @param leftText 左边按钮文字(参数为-1时，不使用)
	 * @param textColor 文字色
	 * @param textSize 文字大小
	 */
	protected void OpenDialog(int nType, String resTitle, String strInfo,
									 int nInfoID, int nRightNameID, int leftText, int textColor,
									 int textSize, int gravity, int padding, float lineSize) {
		// Forwards the resource-id based layout parameters.
		tdxViewMsgBoxUtil.getInstance().OpenDialog(mContext, this, nType, resTitle, strInfo,
				nInfoID, nRightNameID, leftText, textColor, textSize, gravity, padding, lineSize);
	}

    /**
     * 发送视图消息
     * @return 返回处理结果
     */
	public int OnViewNotify(int nMsg , tdxParam pwd)
	{  
		// Synchronous native call with the current pointer; after ExitView that pointer is 0.
		if( null == pwd)
		{
			pwd = new tdxParam();
		}
		return nativeOnViewNotify(nMsg, pwd, nNativeViewPtr);
	}
	// 异步发送视图消息
	public void OnViewNotifyAsync(final int nMsg , final tdxParam pwd)
	{
		// Runs later on mHandler, and the pointer is read when the task runs, so an ExitView in
		// between means 0 is passed.
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				tdxParam Param = pwd;
				if (Param == null)
				{
					Param = new tdxParam();
				}
				nativeOnViewNotify(nMsg, Param, nNativeViewPtr);
			}
		});
	}
	public int GetViewInfo(int nParamType)
	{
		// Returns the native integer unchanged, with no sentinel check.
		return nativeGetViewInfo(nParamType, nNativeViewPtr);
	}
	/**
	 * 获取视图字符串信息
	 * @param nParamType 信息参数项
	 * @return 信息字符串，无效时返回空串
	 */
	public String GetViewStringInfo(int nParamType)
	{
		// A null result or the "#!!" sentinel both become "".
		String strRetInfo =  nativeGetViewStringInfo(nParamType, nNativeViewPtr);
		if (null != strRetInfo && 0 != strRetInfo.compareTo(INVALID_VIEWINFO_SRING))
		{
			return strRetInfo;
		}
		else
		{
			strRetInfo = "";
		}
		return strRetInfo;
	}
	/**
	 * 返回Json指定信息
	 * @param oJsonParam Json参数
	 * @return Json字符串，无效时返回"{}"
	 */
	public String GetJsonInfo(String oJsonParam) {
		// A null result or the sentinel become "{}", so callers always get JSON text.
		String strRetInfo = nativeGetJsonInfo(oJsonParam, nNativeViewPtr);
		if (strRetInfo == null || (0 == strRetInfo.compareTo(INVALID_VIEWINFO_SRING)))
		{
			strRetInfo = "{}";
		}
		return strRetInfo;
	}
	
	/**
	 * 组装回调，按需封装
	 * @param oMsgParam
	 */
	public String GetJsonInfoByParam(String oMsgParam)
	{
		// An empty message name returns "{}" without any native call.
		if (null == oMsgParam || oMsgParam.isEmpty())
		{
			return  "{}";
		}
		tdxCallBackMsg oCallBackMsg = new tdxCallBackMsg(oMsgParam);
		return GetJsonInfo(oCallBackMsg.GetMsgString());
	}
	
	/**
	 * 
	 * @param oMsgParam
	 * @param oParam0
	 * @return
	 */
	public String GetJsonInfoByParam(String oMsgParam, String oParam0)
	{
		if (null == oMsgParam || oMsgParam.isEmpty())
		{
			return  "{}";
		}
		tdxCallBackMsg oCallBackMsg = new tdxCallBackMsg(oMsgParam);
		// SetParam is called in argument order, so oParam0 is added before oParam1 and oParam2 in
		// the overloads below.
		oCallBackMsg.SetParam(oParam0);
		return GetJsonInfo(oCallBackMsg.GetMsgString());
	}
	
	/**
	 * 
	 * @param oMsgParam
	 * @param oParam0
	 * @param oParam1
	 * @return
	 */
	public String GetJsonInfoByParam(String oMsgParam, String oParam0, String oParam1)
	{
		if (null == oMsgParam || oMsgParam.isEmpty())
		{
			return  "{}";
		}
		tdxCallBackMsg oCallBackMsg = new tdxCallBackMsg(oMsgParam);
		oCallBackMsg.SetParam(oParam0);
		oCallBackMsg.SetParam(oParam1);
		return GetJsonInfo(oCallBackMsg.GetMsgString());
	}
	
	/**
	 * 
	 * @param oMsgParam
	 * @param oParam0
	 * @param oParam1
	 * @param oParam2
	 * @return
	 */
	public String GetJsonInfoByParam(String oMsgParam, String oParam0, String oParam1, String oParam2)
	{
		if (null == oMsgParam || oMsgParam.isEmpty())
		{
			return  "{}";
		}
		tdxCallBackMsg oCallBackMsg = new tdxCallBackMsg(oMsgParam);
		oCallBackMsg.SetParam(oParam0);
		oCallBackMsg.SetParam(oParam1);
		oCallBackMsg.SetParam(oParam2);
		return GetJsonInfo(oCallBackMsg.GetMsgString());
	}

	public String GetJavaViewInfo(int nParamType) {
		// Base default returns the invalid sentinel.
		return INVALID_VIEWINFO_SRING;
	}

	@Deprecated
	public void SetScrollInfo(String oScrollInfo)
	{
		
	}
	/**
	 * 获取缓存key
	 * @return 缓存key
	 */
	public String GetCachePageID()
	{
		// Without item info all instances of a class share one cache key, the class name.
		if (mTdxBaseItemInfo != null)
		{
			return mTdxBaseItemInfo.mstrID;
		}
		return getClass().getName();
	}
	
	@Deprecated
	public void SetScrollInfo(long ExtNodeId,int type)
	{

	}
	
	public int SetTopbarText() {
		return 0;
	}

	public void ReLoadBundeData(Bundle oBundle)
	{
		
	}
	
	public View GetScrollView() {
		return null;
	}
	
	public void SetParantViewBase(UIViewBase oViewBase)
	{
		mParantViewBase = oViewBase;
	}
	
	public UIViewBase GetOwnerViewBase() 
	{
		return mOwnerViewBase;
	}
	
	/**
	 * 设置拥有ViewBase对象,子页面依赖父页面逻辑时，就需要设置拥有的ViewBase对象
	 * @param oViewBase 指定的ViewBase对象
	 */
	public void SetOwnerViewBase(UIViewBase oViewBase)
	{
		mOwnerViewBase = oViewBase;
	}
	
	/**
	 * 注册ChildView
	 * @param oView ChildView控件
	 */
	public void RegistChildView(UIViewBase oView) {
		// Null is ignored; registering the same view twice adds it twice to each list.
		if (null == oView)
		{
			return;
		}
		
		if(mOemListener!=null)
		{
			// A child registered later still inherits the current OEM listener.
			oView.SetTdxViewOemListener(mOemListener);
		}
		
		oView.mbChildViewFlag = true;
		oView.SetParantViewBase(this);
		
		
		// Always added to the message list, so it takes part in parent notifications even when not
		// auto-managed.
		mMsgChildViewList.add(oView);
		if (mbManageChildViewAuto)
		{
			mChildViewList.add(oView);
			if (mHqggZdyViewListener != null) 
			{
				oView.SetTdxHqggZdyViewListener(mHqggZdyViewListener);
			}	
			// The new child's activity state is synced to the parent's at once, with the matching
			// notify code sent to its peer.
			oView.SetViewActivityFlag(mViewActivityFlag);
			if(mViewActivityFlag)
			{
				//同步当前激活状态
				oView.OnViewNotify(268496897, null);
			}
			else
			{
				oView.OnViewNotify(268496900, null);
			}
		}
	}
	
	/**
	 * 移除ChildView
	 * @param oView ChildView控件
	 */
	protected void RemoveChildView(UIViewBase oView)
	{
		// Removes the first occurrence from both lists; no native teardown happens here.
		mChildViewList.remove(oView);
		mMsgChildViewList.remove(oView);
		
	}
	
	/**
	 * 发送通知
	 * @param nWhat 通知值
	 */
	public void SendParentNotify(int nWhat) {
		// Each overload wraps its values in a new Message and goes through the Message form.
		Message oMessage = new Message();
		oMessage.what = nWhat;
		SendParentNotify(oMessage);
	}
	
	/**
	 * 发送通知
	 * @param nWhat 通知What
	 * @param nArg1 参数1
	 */
	public void SendParentNotify(int nWhat, int nArg1) {
		Message oMessage = new Message();
		oMessage.what = nWhat;
		oMessage.arg1 = nArg1;
		SendParentNotify(oMessage);
	}
	
	/**
	 * 发送通知
	 * @param nWhat 通知What
	 * @param nArg1 参数1
	 * @param nArg2 参数2
	 */
	public void SendParentNotify(int nWhat, int nArg1 ,int nArg2) {
		Message oMessage = new Message();
		oMessage.what = nWhat;
		oMessage.arg1 = nArg1;
		oMessage.arg2 = nArg2;
		SendParentNotify(oMessage);
	}
	
	/**
	 * 发送通知
	 * @param nWhat 通知What
	 * @param nArg1 参数1
	 * @param nArg2 参数2
	 * @param oClOjbect 参数3
	 */
	public void SendParentNotify(int nWhat, int nArg1 ,int nArg2, Object oClOjbect) {
		Message oMessage = new Message();
		oMessage.what = nWhat;
		oMessage.arg1 = nArg1;
		oMessage.arg2 = nArg2;
		oMessage.obj = oClOjbect;
		SendParentNotify(oMessage);
	}
	
	@Override
	public void SendParentNotify(Message oMsg) {
		// Climbs parent by parent until a view with no parent or one marked top; that view then
		// dispatches down through OnParentNotify, e.g. grandchild to child to root, then root to
		// its children.
		if (null != mParantViewBase) {
			if (!mbTopViewFlag)
			{
				mParantViewBase.SendParentNotify(oMsg);
			}
			else
			{
				OnParentNotify(oMsg);
			}
		} else {
			OnParentNotify(oMsg);
		}
	}
	
	@Override
	public int OnParentNotify(Message oMsg) {
		// Depth-first over the message list, stopping at the first child that returns 1; the base
		// never claims a message itself, so only a subclass override ends the dispatch.
		if (null == mChildViewList) {
			return 0;
		}

		int i;
		// The count is taken once, so children added during dispatch are not visited.
		int nCount = mMsgChildViewList.size();
		for (i = 0; i < nCount; i++) {
			UIViewBase oViewBase = mMsgChildViewList.get(i);
			if (oViewBase == null)
				continue;
			int nReturn = oViewBase.OnParentNotify(oMsg);
			// 子view做了对应处理不在进行分发
			if (nReturn == 1) {
				return 1;
			}
		}
		return 0;
	}



	@Override
	public void SetTdxViewOemListener(tdxViewOemListener oOemListener)
	{
		// Pushes the listener to auto-managed children only; message-only children keep what
		// RegistChildView gave them.
		mOemListener = oOemListener;
		int nCount = mChildViewList.size();
		for(int i=0;i<nCount;i++)
		{
			mChildViewList.get(i).SetTdxViewOemListener(oOemListener);
		}
	}

	public tdxViewOemListener GetOemListner() {
		return mOemListener;
	}

	@Override
	public void onPostOemNotify(final JSONObject jsonMsg)
	{
		// Delivered 5 ms later on the app handler; if no listener is set by then, the message is
		// dropped.
		tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable()
		{
			@Override
			public void run() {
				if (mOemListener != null) 
				{
					mOemListener.onOemNotify(jsonMsg);
				}
			}
		}, 5);
	}
	
	
	@Override
	public int SendOemNotify(JSONObject jsonMsg) {
		// Synchronous: returns 1 only when a listener received the message.
		if (mOemListener != null) 
		{
			mOemListener.onOemNotify(jsonMsg);
			return 1;
		}
		else
		{
			return 0;
		}
	}

	public void RemoveFromParent()
	{
		// Does nothing for a view without a parent.
		if (null != mParantViewBase)
		{
			mParantViewBase.RemoveChildView(this);
		}
	}
	
	/**
	 * 移除控件对象
	 * @param oCtrl 控件对象
	 */
	public void RemoveControl(baseContrlView oCtrl)
	{
		if (null == oCtrl)
		{
			return;
		}
		// values().remove drops one map entry holding this control, whatever its key.
		if (null != mControlMap)
		{
			// 按值移除，Map的key为Long
			mControlMap.values().remove(oCtrl);			
		}
		if (null != mControlList)
		{
			mControlList.remove(oCtrl);
		}
		// The native peer is told which control went away by its native pointer as decimal text,
		// e.g. 12345 becomes "12345" in slot 0.
		tdxParam oParam = new tdxParam();
		String strPtr = oCtrl.GetNativeCtrlPtr()+"";
		oParam.setTdxParam(0, 0, strPtr);
		
		OnViewNotify(
				268496901  ,
				oParam);
	}
	public void ToastTs(String sInfo) {
		ToastTs(sInfo, 0);
	}

	public void ToastTs(String sInfo, int nTime) {
		Toast oToastTips = Toast.makeText(mContext.getApplicationContext(), sInfo, Toast.LENGTH_SHORT);
		// Centred and shifted up by 100 × GetHRate pixels, e.g. a rate of 1.5 gives an offset of
		// -150; the length is always LENGTH_SHORT.
		oToastTips.setGravity(Gravity.CENTER, 0, -(int) (100 * tdxAppFuncs.getInstance().GetHRate()));
		oToastTips.show();
	}

	public void ToastStatus(String strInfo, long nTime)
	{
		// Shown through the app's own toast type.
		tdxToast oToast = tdxToast.makeText(mContext, strInfo, nTime);
		oToast.show();
	}

	/**
	 * 生成服务请求关联ID
	 * @return 关联ID，无消息服务管理器时返回-1
	 */
	public int GenServiceSendID()
	{
		// Returns -1 when there is no message service manager; otherwise the manager's id for this
		// view, which ExitView later unregisters.
		if(tdxAppFuncs.getInstance().GetMsgServiceManager() == null)
		{
			return -1;
		}
		return tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(this);
	}
	public void SetTdxHqggZdyViewListener(tdxHqggZdyViewListener oListener) {
		// Reaches auto-managed children only; RegistChildView covers children added later.
		mHqggZdyViewListener = oListener;

		int nCount = mChildViewList.size();
		for (int i = 0; i < nCount; i++) {
			mChildViewList.get(i).SetTdxHqggZdyViewListener(oListener);
		}
	}
	public void SetExtraSubView(View oView, int nViewID, String sTitle,
			int nCount) {

	}

	public void SettdxLoginSilenceResultListener(
			tdxLoginSilenceResultListener oLoginSilenceResultListener) {
		mLoginSilenceResultListener = oLoginSilenceResultListener;
	}

	public interface tdxLoginSilenceResultListener {
		public void OnLoginResult(UIViewBase oBaseView, int nRet, String sInfo);
	}

	@Override
    public void SetTdxCreatorListener(ITdxUIViewBase.tdxCreatorListener oCreatorListener)
	{
		mCreatorListener = oCreatorListener;
	}

	public String GetUIID()
	{
		// Item id when present, otherwise GetOriUIID, which subclasses may override.
		if (null != mTdxBaseItemInfo)
		{
			return mTdxBaseItemInfo.mstrID;
		}
		return GetOriUIID();
	}

	public String GetClientOperName()
	{
		// Item title when present, otherwise the current top bar text.
		if (null != mTdxBaseItemInfo)
		{
			return mTdxBaseItemInfo.mstrTitle;
		}
		return mPhoneTobBarTxt;
	}
	protected String GetOriUIID(){
		return toString(); 
	}
	protected void SetClientOperaInfo()
	{
		// The service-view subscription is sent on every call: "IsShowServiceView:1" only when the
		// item's run parameter ShowSCServiceSus is exactly "1", otherwise ":0".
		if (null != mTdxBaseItemInfo) {
			if (TextUtils.equals(mTdxBaseItemInfo.getRunParamValue("ShowSCServiceSus"), "1")) {
				tdxAppFuncs.getInstance().SendSubscribeNotification("ServiceSusViewControl", "IsShowServiceView:1");
			}else
				tdxAppFuncs.getInstance().SendSubscribeNotification("ServiceSusViewControl", "IsShowServiceView:0");
		}else
			tdxAppFuncs.getInstance().SendSubscribeNotification("ServiceSusViewControl", "IsShowServiceView:0");

		if(!mbViewNeedSendClientOperaInfo)
		{
			return;
		}
		// Reports the page change with item id and title, or with GetOriUIID and the top bar text
		// when there is no item info.
		if(null != mTdxBaseItemInfo)
		{
			tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo(mTdxBaseItemInfo.mstrID, mTdxBaseItemInfo.mstrTitle,
					"", tdxKEY.KEY_XWTJ_PAGECHANGE, GetCientOperaInfoParam(), GetCientOperaInfoOtherParam());
		}
		else
		{
			tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo(GetOriUIID(), mPhoneTobBarTxt,
					 "", tdxKEY.KEY_XWTJ_PAGECHANGE, GetCientOperaInfoParam(), GetCientOperaInfoOtherParam());
		}
	}
	protected String GetCientOperaInfoParam()
	{
		// Base hooks return "" for the extra page-change parameters.
		return "";
	}
	protected  String GetCientOperaInfoOtherParam()
	{
		return "";
	}
	/**
	 * 需要接管主Activity时，子类需重写
	 * @return
	 */
	public boolean proxyActivity() {
		// Defaults to the bundle's MoveTaskToActivity setting.
		return mProxyActivity;
	}
	
	/**
	 * 是否拥有顶部工具条
	 * @return 是否拥有顶部工具条
	 */
	public boolean IsHaveTopBar()
	{
		if (mTdxBaseItemInfo != null)
		{
			return  mTdxBaseItemInfo.HasTopBar();
		}
		// Item info, when present, decides. Otherwise only UIVIEW_VIEW_GGQQVIEW can have a top bar, and
		// only while TXBJSETTING is not 1.
		switch (GetViewID()) {
		case UIViewDef.UIVIEW_VIEW_HQSCSCROLL:
			return false;
		case UIViewDef.UIVIEW_VIEW_GGQQVIEW:
			// The setting defaults to 0, so with no configuration this view type has a top bar.
			if(tdxAppFuncs.getInstance().GetQsCfgIntHQ("TXBJSETTING", 0)!=1)
			{
				return true;
			}else
			{
				return false;
			}
		case UIViewDef.UIVIEW_VIEW_DGTLV2:
		case UIViewDef.UIVIEW_VIEW_HQZLJKZSZQ:
		case UIViewDef.UIVIEW_JYVIEW_LOGIN:
		case UIViewDef.UIVIEW_JYVIEW_XGSGSCROLL:
		default:
			return false;
		}
	}
	/**
	 * Called once for the class from the first InitView that creates a peer.
	 */
	private native void nativeFirstCreateView();
	/**
	 * Returns the native pointer kept in nNativeViewPtr.
	 */
	protected native long nativeInitViewByName(String sNativeClassName, UIViewBase JView);
	private native long nativeInitView(int nID, UIViewBase JView);
	private native int nativeOnViewNotify(int MSG, tdxParam pwd, long nNativeViewPtr);
	private native int nativeGetViewInfo(int nParamType, long nNativeViewPtr);
	private native String nativeGetViewStringInfo(int nParamType, long nNativeViewPtr);
	/**
	 * 销毁原生视图
	 * @param nPtr 原生指针
	 */
	private native void nativeDestroyView(long nPtr);
	/**
	 * 获取Json信息
	 * @param oJsonParam Json参数
	 * @param nPtr 原生指针
	 * @return Json字符串
	 */
	private native String nativeGetJsonInfo(String oJsonParam, long nPtr);

	/**
	 * @brief 开始显示进度条
	 */
	protected void startProgressDialog() {

	}

	/**
	 * @brief 关闭进度条
	 */
	protected void stopProgressDialog() {
	}

	/**
	 * Extra content passed with the close callback in ExitView; the base sends "".
	 */
	protected String getCallBackCont()
	{
		return "";
	}

	public void TdxWebCall(String sContent, String sProtol, String sProtocol2,
			String sParamInfo) {
	}	
	

	@Deprecated
	public void SetXychData(Bundle oXychData) 
	{
		
	}

	@Deprecated
	public void SetWtData(Bundle oXychData) 
	{
		
	}
	
	public String GetZdyTipInfo(String strTipInfo)
	{
		return null;
	}

	@Override
	public void ResetColorSet()
	{
		
	}
	@Deprecated
	public int JsTpAns(String sTrade, int nTradeLength, String sSz,
                       String sMd5, String sPwd) {
		return 0;
	}

	@Deprecated
	public int JsTpAns(int nTradeType, String sTradeXml, int nTradeLength,
					   String sSz, String sMd5, String sPwd) {
		return 0;
	}

	@Deprecated
	public int JsJyAns(String sTradeIn, int nTradeLength, int nFunctionNo,
					   byte[] sTradeQWIn, String sTradeMwIn) {
		return 0;
	}

	/**
	 * Empty base hook reached from the fling case in onNotify.
	 */
	protected void OnFlingGesture(int nFlingGesture) {
		return;
	}

	/**
	 * @ingroup APICtrlNotify
	 * @brief 最大化到全屏通知函数
	 */
	public void OnMaxState() {
		return;
	}

	/**
	 * @ingroup APICtrlNotify
	 * @brief 最小化通知函数
	 */
	public void OnMinState() {
		return;
	}

	/**
	 * @ingroup APICtrlNotify
	 * @brief 还原通知函数
	 */
	public void OnNormalState() {
		return;
	}

	/**
	 * 行情刷新，子类重写处理
	 */
	public void onHqRefresh() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * 整数最小值计算
	 * @param nData1 整数1
	 * @param nData2 整数2
	 * @return  返回最小值
	 */
	public int MIN(int nData1, int nData2)
	{
		// Equal values return nData1, e.g. MIN(3, 7) is 3 and MIN(4, 4) is 4.
		return nData1 > nData2 ? nData2:nData1;
	}
	/**
	 * 整数最大值计算
	 * @param nData1 整数1
	 * @param nData2 整数2
	 * @return  返回最大值
	 */
	public int MAX(int nData1, int nData2)
	{
		// Equal values return nData2, e.g. MAX(3, 7) is 7.
		return nData1 > nData2 ? nData1:nData2;
	}
}
