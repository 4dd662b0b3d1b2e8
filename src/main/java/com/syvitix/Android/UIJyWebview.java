/*
 * Hosts a web page inside a native view and bridges native events to page JavaScript by loading
 * "javascript:" URLs into the web view. setBundleData resolves the page address into mszIndexUrl
 * and reads the RedrawView, ProgressWebView and NoTopBarFlag switches. InitView reads those values
 * once to build the layout, so it must run after setBundleData. tdxActivity then performs any
 * deferred first load, or a refresh on later activations. onNotify turns native notifications into
 * JS calls, message boxes or a choice popup, keeping dialog callbacks in mDlgIdMap until a button
 * answers. ExitView detaches the keyboard listener and destroys the web view.
 */
package com.syvitix.Android;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxPicManage;
import com.syvitix.Control.tdxWebView;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.StatusBarUtil;
import com.syvitix.tdxUtil.tdxJsonIXComm;
import com.syvitix.tdxframework.R;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * Receives web view events through tdxWebViewListener; the load, progress and resize callbacks do
 * nothing here.
 */
public class UIJyWebview extends UIViewBase implements tdxWebView.tdxWebViewListener {

	public static final String CALLBACK = "callback";
	public static final String FUNCDATA = "data";
	public static final String FUNCID = "funcid";
	public static final String FUNCNAME = "name";
	public static final String ID = "id";
	public static final String KEY_ACTION = "action";
	public static final String KEY_ACTIONPARAM = "actionparam";
	public static final String KEY_BACKBTNFLAG = "BACKBTN";
	public static final String LEFT_BAR_EVENT = "LEFT_BAR_EVENT";
	public static final String LEFT_BAR_TITLE = "LEFT_BAR_TITLE";
	public static final String LEFT_BAR_TYPE = "LEFT_BAR_TYPE";
	public static final int MSG_GETIMGCONFIG = 5;
	public static final int MSG_GETMESSAGECONFIG = 6;
	public static final int MSG_REGESITSUC = 7;
	public static final int MSG_SENDFILE = 4;
	public static final int MSG_STAT = 3;
	public static final int MSG_TXMSM = 1;
	public static final int MSG_TXPHOTO = 2;
	public static final String NDKPTR = "ndkPtr";
	public static final String RIGHT_BAR_EVENT = "RIGHT_BAR_EVENT";
	public static final String RIGHT_BAR_TITLE = "RIGHT_BAR_TITLE";
	public static final String RIGHT_BAR_TYPE = "RIGHT_BAR_TYPE";
	public static final String SHOW_LEFT_BAR = "SHOW_LEFT_BAR";
	public static final String SHOW_RIGHT_BAR = "SHOW_RIGHT_BAR";
	public static final String SHOW_TITLE_BAR = "SHOW_TITLE_BAR";
	public static final String TITLE_BAR_EVENT = "TITLE_BAR_EVENT";
	public static final String TITLE_BAR_LIST_ITEM_EVENT = "TITLE_BAR_LIST_ITEM_EVENT";
	public static final String TITLE_BAR_TITLE = "TITLE_BAR_TITLE";
	public static final String TITLE_BAR_TYPE = "TITLE_BAR_TYPE";
	public static final String TITLE_BAR_UPPAGE = "TITLE_BAR_UPPAGE";

	/**
	 * Set only through SetClickWebBtnListener; while it is null, web-button notifications are
	 * dropped.
	 */
	private ClickWebBtnListener mWebBtnListener = null;

	protected tdxWebView mTdxWebView = null;
	protected WebLayout mlayout = null;

	protected String mCurCatalog = "";

	/**
	 * When true, ExitView skips the base-class exit, although the web view is still destroyed.
	 */
	private boolean mbStaticObject = false;
	private String mszIndexUrl = "";

	/**
	 * Set when InitView is called again after the layout already exists, instead of rebuilding it.
	 */
	private boolean mbNeedReload = false;// 需要重新加载标识

	// 标题事件
	public static final String KEY_TITLECALLBACK = "ONCLICK";
	public static final String KEY_TITLECLICK = "CLICKABLE";
	public static final String KEY_UPANCHOR = "UPANCHOR";
	/**
	 * Name of a page JS function, called with no arguments on a title click; an empty value means
	 * nothing is called.
	 */
	private String mszTitleCallBack = "";

	/**
	 * Used by the back key: any value other than empty or "NULLANCHOR" is sent to the page's
	 * Ret_back and consumes the key.
	 */
	private String mszUpAnchor = "";

	public static final String KEY_CHOICECALLBACK = "ONCALLBACK";
	public static final String KEY_CHOICEITEM = "ITEM";
	/**
	 * Filled just before a choice popup is shown, so the list click handler can pass the picked
	 * row index to this function.
	 */
	private String mszChoiceCallBack = "";

	public static final String KEY_TITLE = "TITLE";
	public static final String KEY_INDEXURL = "indexurl";

	// 对话框
	public static final String KEY_MBTILE = "TITLE";
	public static final String KEY_MBCONT = "CONT";
	public static final String KEY_MBBTNTXT = "BTNTXT";
	public static final String KEY_MBID = "ID";
	public static final String KEY_MBCB1 = "CALLBACK1";
	public static final String KEY_MBCB2 = "CALLBACK2";
	private String mszRightBtnCallBack = "";
	/**
	 * Keys are dialog IDs supplied by the page; each entry holds both button callbacks until
	 * either button is answered.
	 */
	private Map<Integer, Object> mDlgIdMap = new HashMap<Integer, Object>();
	private AlertDialog mWebDialog = null;

	private boolean bActivity = false;

	// 风险提示内容
	private String mRiskContent = "";

	private String Title = "";
	private static final int UIJYWEBVIEW_TDXWEBVIEW = 1;
	/**
	 * When true, InitView does not set the index URL; the first tdxActivity loads it instead.
	 */
	private boolean mbLoadUrlLater = false;
	private boolean mbHasLoadUrl = false;

	PopupWindow mPopupView = null;

	/**
	 * Embedded mode: InitView shrinks the bottom button layout params to zero size.
	 */
	private boolean mbInHqgg = false;

	/**
	 * Lets WebLayout push the web view content only on the first layout that changes size; the
	 * deferred-load path also clears it.
	 */
	private boolean mFirstTimeLoad = true;

	private String mstrPageID = "";
	private String mstrFuncName = "";
	private String mstrCallBack = "";
	private String mstrOriPageId = "";
	private String mstrSdxRemark = "";
	private String mstrSdxParam = "";
	private String mBackFunc = "";
	/**
	 * Compared with "1" in tdxActivity: any other value, including the default "0", triggers a
	 * page refresh on later activations.
	 */
	private String mIsRefresh = "0";

	//键盘弹出后，改变webview的大小
	private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = null;
	private int mPreviousHeight;
	/**
	 * 1 means the page has no top bar, so the keyboard listener does not subtract the top bar
	 * height.
	 */
	private int mNoTopBarFlag = 0;
	/**
	 * Last visible height seen by the keyboard listener; an unchanged height skips the resize.
	 */
	private int usableHeightPrevious;
	/**
	 * 1 attaches the keyboard resize listener in InitView and hides the keyboard in tdxUnActivity.
	 */
	private int mRedrawView = 0;

	//webview加载进度条
	private int mProgressWebView = 0;
	private int mProgressWebViewColor = Color.RED;

	private int mScrollY;
	private int mTouchPos;
	public static boolean flag;

	public void SetLoadUrlLaterFlag(boolean bFlag){
		mbLoadUrlLater = bFlag;
	}

	public void SetbInHqgg(boolean bFlag){
		mbInHqgg = bFlag;
	}

	/**
	 * Shares its setup with the two-argument constructor but always creates a non-static object.
	 */
	public UIJyWebview(Context context) {
		super(context);

		mPhoneTobBarTxt = "";
		mPhoneTopbarType = 22;

		mbStaticObject = false;
		mbUseZdyTitle = true;

		mNativeClass = "CUIJyWebView";
		// mTdxBaseItemInfo stays null when no frame config exists; later code checks it before
		// every use.
		if (tdxFrameCfgV3.getInstance() != null)
			mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("JYWEBVIEW");

		// A configured value of 0 counts as missing and falls back to red, so pure black with zero
		// alpha cannot be chosen.
		mProgressWebViewColor = tdxColorSetV2.getInstance().GetDefaultColor("ProgressWebViewColor");
		if (mProgressWebViewColor == 0) {//此为缺省值,不存在情况下,给个RED值
			mProgressWebViewColor = Color.RED;
		}
	}

	public UIJyWebview(Context context, boolean bStaticObject) {
		super(context);

		mPhoneTobBarTxt = "";
		mPhoneTopbarType = 22;

		mbStaticObject = bStaticObject;
		mbUseZdyTitle = true;

		mNativeClass = "CUIJyWebView";
		if (tdxFrameCfgV3.getInstance() != null)
			mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("JYWEBVIEW");

		mProgressWebViewColor = tdxColorSetV2.getInstance().GetDefaultColor("ProgressWebViewColor");
		if (mProgressWebViewColor == 0) {//此为缺省值,不存在情况下,给个RED值
			mProgressWebViewColor = Color.RED;
		}
	}

	/**
	 * Builds the view tree only on the first call; later calls return the same mlayout and only
	 * mark mbNeedReload.
	 */
	@Override
	public View InitView(Handler handler, Context context) {

		if (mlayout == null) {
			super.InitView(handler, context);

			try {
				// Loads the V2 web view by name so it is used when that class is present; any
				// listed reflection failure leaves mTdxWebView null for the fallback below.
				Class<?> function = Class.forName("com.syvitix.webviewV2.tdxWebViewV2");
				Constructor<?> constructor = function.getConstructor(Handler.class, Context.class, UIViewBase.class,
						long.class, int.class);
				mTdxWebView = (tdxWebView) constructor.newInstance(handler, context, this, nNativeViewPtr, UIJYWEBVIEW_TDXWEBVIEW);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

			if (mTdxWebView == null) {
				mTdxWebView = new tdxWebView(handler, context, this, nNativeViewPtr, UIJYWEBVIEW_TDXWEBVIEW);
			}

			if (mProgressWebView >= 1){
				if (mTdxWebView != null) {
					mTdxWebView.addProgressWebview(mProgressWebViewColor, 3);
				}
			}

			if (mTdxWebView.GetWebView() != null)
			{
				// Pages are always fetched fresh, never from the web view cache.
				mTdxWebView.GetWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			}

			mTdxWebView.SetDisablePullToRefresh();
			mTdxWebView.SetTdxWebViewListener(this);

			String szColor = tdxAppFuncs.getInstance().GetQsCfgStringFrame("JYWEBCOLOR", "");
			mTdxWebView.SetDefaultColor(szColor);

			mHandler = handler;

			mlayout = new WebLayout(context);
			mlayout.setBackgroundColor(tdxColorSetV2.getInstance().GetDefaultColor("BackColor"));
			mlayout.setOrientation(LinearLayout.VERTICAL);

			this.SetShowView(mlayout);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			lp.setMargins(0, 0, 0, 0);
			// Pages whose URL contains neither "cd.html" nor "web=cd" get a plain full-size frame;
			// the others get a web area plus a bottom strip of order buttons.
			if (!mszIndexUrl.contains("cd.html") && !mszIndexUrl.contains("web=cd")){
				FrameLayout layoutMain = new FrameLayout(context);
				// Button size scales with the horizontal rate, so a rate of 1.5 gives 75 * 1.5 =
				// 112 pixels per side.
				FrameLayout.LayoutParams btnLp = new FrameLayout.LayoutParams((int)(75 * tdxAppFuncs.getInstance().GetHRate()), (int)(75 * tdxAppFuncs.getInstance().GetHRate()));
				FrameLayout.LayoutParams btnLp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

				btnLp.gravity = Gravity.BOTTOM;
				btnLp.setMargins((int)(10 * tdxAppFuncs.getInstance().GetHRate()), 0, 0, (int)(15 * tdxAppFuncs.getInstance().GetHRate()));
				if (mbInHqgg){//嵌入式情况,隐藏底部工具条
					btnLp.height = 0;
					btnLp.width = 0;
				}

				tdxButton tdxBtn = new tdxButton(context);
				if (tdxAppFuncs.getInstance().GetSdkVersion() >= 11)
					tdxBtn.setAlpha(0.9f);
				tdxBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						mTdxWebView.loadUrl("javascript:Ret_Query('Refresh','FuncID:0',0,0)");
					}
				});
				tdxBtn.SetResName("btn_jywebrefresh", "btn_jywebrefresh");

				layoutMain.addView(mTdxWebView.GetShowView(), btnLp2);
				mlayout.addView(layoutMain, lp);
			}else{
				// 将整个页面添加成一个大的RelativeLayout
				RelativeLayout layoutMain = new RelativeLayout(context);

				// 页面中的webview添加为第一份layout
				RelativeLayout layoutfirst = new RelativeLayout(context);
				layoutfirst.setId(View.generateViewId());

				// 底部按钮所在的layout
				RelativeLayout layoutbtn = new RelativeLayout(context);
				layoutbtn.setId(View.generateViewId());

				// The button strip is 110 * GetVRate() pixels tall and pinned to the bottom.
				RelativeLayout.LayoutParams newlayoutbtn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						(int) (tdxAppFuncs.getInstance().GetVRate() * 110));
				RelativeLayout.LayoutParams newlayoutfirst = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

				// Passing -1 sets the rule to true; the web area is pinned to the top and kept
				// above the strip, so the two never overlap.
				newlayoutfirst.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
				newlayoutfirst.addRule(RelativeLayout.ABOVE, layoutbtn.getId());
				newlayoutbtn.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);

				layoutMain.addView(layoutfirst, newlayoutfirst);
				layoutMain.addView(layoutbtn, newlayoutbtn);
				layoutfirst.addView(mTdxWebView.GetShowView(), lp);

				// 刷新按钮
				tdxButton tdxBtn = new tdxButton(context);
				tdxBtn.SetResName("btn_jywebrefresh", "btn_jywebrefresh");
				tdxBtn.setId(View.generateViewId());
				if (tdxAppFuncs.getInstance().GetSdkVersion() >= 11)
					tdxBtn.setAlpha(0.9f);
				tdxBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						mTdxWebView.loadUrl("javascript:Ret_Query('Refresh','FuncID:0',0,0)");
					}
				});

				// 撤单按钮
				tdxButton tdxBtnCatch = new tdxButton(context);
				// 繁体版本优先使用繁体图片
				if (tdxAppFuncs.getInstance().IsFtVersion()) {
					if (tdxPicManage.getInstance().IsExistPic("btn_jywebcd_ft"))
						tdxBtnCatch.SetResName("btn_jywebcd_ft", "btn_jywebcd_ft");
					else
						tdxBtnCatch.SetResName("btn_jywebcd", "btn_jywebcd");
				} else {
					tdxBtnCatch.SetResName("btn_jywebcd", "btn_jywebcd");
				}
				tdxBtnCatch.setId(View.generateViewId());
				tdxBtnCatch.setAlpha(0.9f);
				tdxBtnCatch.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						mTdxWebView.loadUrl("javascript:Ret_Query('Checked','FuncID:0',0,0)");
					}
				});

				// 全部撤单按钮
				tdxButton tdxBtnCatchAll = new tdxButton(context);
				// 繁体版本优先使用繁体图片
				if (tdxAppFuncs.getInstance().IsFtVersion()) {
					if (tdxPicManage.getInstance().IsExistPic("btn_jywebcdall_ft"))
						tdxBtnCatchAll.SetResName("btn_jywebcdall_ft", "btn_jywebcdall_ft");
					else
						tdxBtnCatchAll.SetResName("btn_jywebcdall", "btn_jywebcdall");
				} else {
					tdxBtnCatchAll.SetResName("btn_jywebcdall", "btn_jywebcdall");
				}
				tdxBtnCatchAll.setId(View.generateViewId());
				if (tdxAppFuncs.getInstance().GetSdkVersion() >= 11)
					tdxBtnCatchAll.setAlpha(0.9f);
				tdxBtnCatchAll.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						mTdxWebView.loadUrl("javascript:Ret_Query('Checkall','FuncID:0',0,0)");
					}
				});

				// 添加两个按钮到底部的按钮用的layout
				RelativeLayout.LayoutParams marginbtn = new RelativeLayout.LayoutParams(
						(int) (75 * tdxAppFuncs.getInstance().GetHRate()), (int) (75 * tdxAppFuncs.getInstance().GetHRate()));
				RelativeLayout.LayoutParams marginbtnCatch = new RelativeLayout.LayoutParams(
						(int) (75 * tdxAppFuncs.getInstance().GetHRate()), (int) (75 * tdxAppFuncs.getInstance().GetHRate()));
				RelativeLayout.LayoutParams marginbtnCatchAll = new RelativeLayout.LayoutParams(
						(int) (75 * tdxAppFuncs.getInstance().GetHRate()), (int) (75 * tdxAppFuncs.getInstance().GetHRate()));

				marginbtn.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);// 刷新按钮居左
				marginbtnCatchAll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);// 全撤按钮居右
				// The cancel button depends on the cancel-all button's generated ID, so that ID
				// must be set before this rule is built.
				marginbtnCatch.addRule(RelativeLayout.LEFT_OF, tdxBtnCatchAll.getId());// 撤单按钮在全撤按钮的左侧
				marginbtn.setMargins((int) (20 * tdxAppFuncs.getInstance().GetHRate()), (int) (15 * tdxAppFuncs.getInstance().GetVRate()), 0, 0);
				marginbtnCatch.setMargins(0, (int) (15 * tdxAppFuncs.getInstance().GetVRate()),
						(int) (20 * tdxAppFuncs.getInstance().GetHRate()), 0);
				marginbtnCatchAll.setMargins(0, (int) (15 * tdxAppFuncs.getInstance().GetVRate()),
						(int) (20 * tdxAppFuncs.getInstance().GetHRate()), 0);

				layoutbtn.addView(tdxBtnCatchAll, marginbtnCatchAll);
				layoutbtn.addView(tdxBtnCatch, marginbtnCatch);
				mlayout.addView(layoutMain, lp);
			}

			// When loading is deferred, the URL is loaded by the first tdxActivity.
			if (mbLoadUrlLater == false)
				mTdxWebView.SetIndexUrl(mszIndexUrl);
		} else {
			mbNeedReload = true;
		}

		// Registered on every call while RedrawView is on, including calls that reuse the existing
		// layout.
		if (mRedrawView == 1){
			addLayoutListener(mlayout);
		}

		return mlayout;
	}

	/*
	键盘弹出、收起时调整webview的大小
	*/
	private void addLayoutListener(final View main) {
		mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if(main == null){
					return;
				}

				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) main.getLayoutParams();

				Rect rect = new Rect();
				// The visible frame excludes the keyboard, so its height shrinks while the
				// keyboard is open.
				main.getWindowVisibleDisplayFrame(rect);
				int visibleHeight = rect.bottom - rect.top;

				// With no top bar and a translucent status bar, the status bar area belongs to the
				// page, so the height is measured from the screen top (rect.bottom).
				if (mTdxBaseItemInfo != null && (mTdxBaseItemInfo.HasTopBar() == false
						|| mNoTopBarFlag == 1)) {
					if( tdxAppFuncs.getInstance().getIsTranslucentStatus() == 1){
						//没有顶部栏且状态栏为透明
						visibleHeight = rect.bottom;
					}
				}

				// Layout passes that leave the height unchanged end here, which keeps
				// requestLayout from firing the listener again.
				if (visibleHeight == usableHeightPrevious) {
					return;
				}

				// A gap of more than a quarter of the root height counts as an open keyboard; e.g.
				// root 2000 and visible 1200 give a gap of 800, which exceeds 500.
				int heightDifference = main.getRootView().getHeight() - visibleHeight;
				int mainInvisibleHeight = main.getRootView().getHeight();
				if (heightDifference > (mainInvisibleHeight / 4)) {
					//统一使用可见高度 - 顶部栏高度来作为webview高度
					if(android.os.Build.VERSION.SDK_INT>19 ){

						if (mTdxBaseItemInfo != null && (mTdxBaseItemInfo.HasTopBar() == false
								|| mNoTopBarFlag == 1)) {
							layoutParams.height = visibleHeight;
						} else {
							// This branch is only reached with mTdxBaseItemInfo null, because with
							// an item the first test already covers mNoTopBarFlag == 1.
							if (mNoTopBarFlag == 1){//webview控件类型没有顶部栏
								layoutParams.height = visibleHeight;
							}else{
								layoutParams.height = visibleHeight - tdxAppFuncs.getInstance().GetTopBarHeight();
							}
						}
					}else{
						//api 19及以下需要减去statusbar高度
						if (mTdxBaseItemInfo != null && (mTdxBaseItemInfo.HasTopBar() == false
								|| mNoTopBarFlag == 1)) {
							if(tdxAppFuncs.getInstance().getIsTranslucentStatus() == 1){
								//没有顶部栏且状态栏为透明
								layoutParams.height = visibleHeight;
							}else{
								layoutParams.height = visibleHeight - StatusBarUtil.getStatusBarHeight(mContext);
							}
						} else {
							layoutParams.height = visibleHeight - tdxAppFuncs.getInstance().GetTopBarHeight() - StatusBarUtil.getStatusBarHeight(mContext);
						}
					}
				} else {
					// keyboard probably just became hidden
					layoutParams.height = visibleHeight;
				}

				// The new height is remembered only after the layout request, so the next pass
				// sees an equal height and returns early.
				main.requestLayout();
				usableHeightPrevious = visibleHeight;
			}
		};

		main.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
	}

	public void SetUnStatic() {
		mbStaticObject = false;
	}

	/**
	 * Dispatches native notification IDs; every ID, handled or not, is also passed to the base
	 * class afterwards.
	 */
	@Override
	public int onNotify(int nNotifyID, tdxParam Param, long lParam) {

		switch (nNotifyID) {
		case 1342181493: {// 后退
			mTdxWebView.GoBack();
		}
			break;
		case 1342177442: {// 刷新
			mTdxWebView.Refresh();
		}
			break;
		case 1342181498: {// 标题点击事件
			if (mszTitleCallBack.length() > 0) {
				String szJs = "javascript:" + mszTitleCallBack + "()";
				mTdxWebView.loadUrl(szJs);
			}
		}
			break;
		// Joins page context and button data with '|', e.g. page "P1", function "F", callback "C",
		// text "OK", button callback "x" give "P1|F|C|OK|x".
		case 1342177451: {// 通知创建者
			if (mCreatorListener != null) {
				String szBtnTxt = Param.getParamByNo(0);
				String szBtnType = Param.getParamByNo(1);
				String szCB = Param.getParamByNo(2);
				String szNewCB = mstrPageID + "|" + mstrFuncName + "|"
						+ mstrCallBack + "|" + szBtnTxt + "|" + szCB;
				mCreatorListener.OnNotifyCreator(szNewCB, szBtnType);
			}

		}
			break;
		// Drops the first character of the user path, e.g. "/data/u/" and text "btn" give
		// "data/u/xckh/images/btn.png", sent with the file name "btn.png".
		case 1342177390: {
			String szBtnTxt = Param.getParamByNo(0);

			String szPicLocalPath = tdxAndroidCore.GetUserPath().substring(1,
					tdxAndroidCore.GetUserPath().length())
					+ "xckh/images/"
					+ szBtnTxt
					+ ".png";
			String szPicSrc = szBtnTxt + ".png";

			tdxParam Param_Pic = new tdxParam();
			Param_Pic.setTdxParam(0, 3, szPicSrc);
			Param_Pic.setTdxParam(1, 3,
					szPicLocalPath);
			// 发送图片
			OnViewNotify(4, Param_Pic);
		}
			break;
		case 1342177384: {
			String szValue = Param.getParamByNo(0);

			tdxParam Param_Url = new tdxParam();
			Param_Url.setTdxParam(0, 3, szValue);
			Param_Url.setTdxParam(1, 3, "PUL:sm");
			OnViewNotify(1, Param_Url);
		}
			break;
		case 1342177413: {// 网页按钮点击
			if (mWebBtnListener != null) {
				String szBtnType = Param.getParamByNo(0);
				String szJs = Param.getParamByNo(1);
				mWebBtnListener.onClickWebBtn(szBtnType, szJs);
			}
		}
			break;
		// The callback JSON gives ITEM as '|'-separated rows, e.g. "A|B|C" shows three rows, and
		// ONCALLBACK as the function later called with the row index.
		case 1342181497: {// 选择按钮
			String szBtnTxt = Param.getParamByNo(0);
			String szBtnType = Param.getParamByNo(1);
			String szCB = Param.getParamByNo(2);
			String szImg = Param.getParamByNo(3);
			// A missing callback parameter ends the case without showing anything.
			if (szCB == null)
				break;
			tdxJsonIXComm webViewJson = null;
			webViewJson = new tdxJsonIXComm(szCB, true);
			try {
				String szItems = webViewJson.GetString(KEY_CHOICEITEM);
				String[] spitItems = szItems.split("\\|");
				mszChoiceCallBack = webViewJson
						.GetString(KEY_CHOICECALLBACK);
				showPopupWindow(spitItems, -1, 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
			break;
		// Builds a message box from the page JSON: ID, TITLE, CONT, BTNTXT and the two button
		// callbacks, stored under that ID before the dialog opens.
		case 1342181499: {// 对话框参量
			String szBtnTxt = Param.getParamByNo(0);
			String szBtnType = Param.getParamByNo(1);
			String szCB = Param.getParamByNo(2);
			String szImg = Param.getParamByNo(3);

			if (szCB == null)
				break;

			tdxJsonIXComm webViewJson = null;
			webViewJson = new tdxJsonIXComm(szCB, true);
			int nWhat = 0;
			try {
				nWhat = webViewJson.GetInt(KEY_MBID);
				String szTile = webViewJson.GetString(KEY_MBTILE);
				String szCont = webViewJson.GetString(KEY_MBCONT);
				if (szCont.equals("RiskContent"))
					szCont = "|" + mRiskContent;
				String szBtnTxts = webViewJson.GetString(KEY_MBBTNTXT);
				String[] spitBtnTxt = szBtnTxts.split("\\|");
				WebDlgCallBack DlgWebCallBack = new WebDlgCallBack();
				DlgWebCallBack.mszWebDlgBtn1CallBack = webViewJson
						.GetString(KEY_MBCB1);
				DlgWebCallBack.mszWebDlgBtn2CallBack = webViewJson
						.GetString(KEY_MBCB2);
				mDlgIdMap.put(nWhat, DlgWebCallBack);
				// Page line breaks written as "<br>" become CRLF, since the dialog shows plain
				// text.
				String szTxts = szCont.replaceAll("<br>", "\r\n");
				int nBtnCount = spitBtnTxt.length;

				// One or two '|'-separated button texts fill the buttons in order; any other count
				// opens the dialog with no button texts.
				if (nBtnCount == 1)
					OpenDialog(nWhat, szTile, szTxts, spitBtnTxt[0], null, null);
				else if (nBtnCount == 2)
					OpenDialog(nWhat, szTile, szTxts, spitBtnTxt[0],
							spitBtnTxt[1], null);
				else
					OpenDialog(nWhat, szTile, szTxts, null, null, null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
			break;
		case 1342177383: {
			mTdxWebView.SetWebViewStr();
		}
			break;
		// Parameter 0 must be an integer dialog ID, otherwise parseInt throws
		// NumberFormatException; the entry is removed after use, so each dialog answers only once.
		case 1342177297: {// 左边按钮回调
			String szID = Param.getParamByNo(0);
			int nID = Integer.parseInt(szID);
			WebDlgCallBack DlgWebCallBack = (WebDlgCallBack) mDlgIdMap
					.get(nID);
			if (DlgWebCallBack != null) {
				if (DlgWebCallBack.mszWebDlgBtn1CallBack != null) {
					String szJs = "javascript:"
							+ DlgWebCallBack.mszWebDlgBtn1CallBack + "()";
					mTdxWebView.loadUrl(szJs);
				}

				mDlgIdMap.remove(nID);
			}

		}
			break;
		// Same lookup as the left button but runs CALLBACK2; an ID never stored, or already
		// answered, does nothing.
		case 1342177302: {// 右边按钮回调
			String szID = Param.getParamByNo(0);
			int nID = Integer.parseInt(szID);
			WebDlgCallBack DlgWebCallBack = (WebDlgCallBack) mDlgIdMap
					.get(nID);
			if (DlgWebCallBack != null) {
				if (DlgWebCallBack.mszWebDlgBtn2CallBack != null) {
					String szJs = "javascript:"
							+ DlgWebCallBack.mszWebDlgBtn2CallBack + "()";
					mTdxWebView.loadUrl(szJs);
				}

				mDlgIdMap.remove(nID);
			}
		}
			break;
		// Sends the local webpic.json with CRLFs and backslashes removed, so the text fits inside
		// a single-quoted JS argument built by JsTpAns.
		case 1342181504: {// 获取图片配置
			String szID = Param.getParamByNo(0);
			String szID2 = Param.getParamByNo(1);
			String szParam = Param.getParamByNo(3);

			JsTpAns(szID, 0, szID2, tdxAppFuncs.getInstance().GetRootView().GetLocalFile("syscfg/webpic.json", "0").replaceAll("\r\n", "").replaceAll("\\\\", ""), szParam);
		}
			break;
		case 1342181505: {// 获取消息配置
			String szID = Param.getParamByNo(0);
			String szType = Param.getParamByNo(1);
			String szCallBack = Param.getParamByNo(3);
			JsTpAns(szID, 0, szType, tdxAppFuncs.getInstance().GetRootView().GetLocalFile("syscfg/webmesage.json", "0").replaceAll("\r\n", "").replaceAll("\\\\", ""), szCallBack);
		}
			break;
		case 1342181502: {
			Integer.parseInt(Param.getParamByNo(0));
		}
			break;
		// OpenPEDialog is empty here, so this notification has an effect only when a subclass
		// overrides it.
		case 1342181508:
			OpenPEDialog(Param.getParamByNo(0), Param.getParamByNo(1),
					Param.getParamByNo(3));
			break;
		default:
			break;
		}

		return super.onNotify(nNotifyID, Param, lParam);
	}

	/**
	 * A null URL is ignored; setBundleData rebuilds mszIndexUrl whenever its page name is
	 * non-null.
	 */
	public void SetUrl(String szUrl) {
		if (szUrl != null)
			mszIndexUrl = szUrl;
	}

	/*
	 * 根据传入参数和BaseItemInfo设置加载页面
	 */
	@Override
	public void setBundleData(Bundle data) {

		super.setBundleData(data);

		// This app-wide default is used only when no bundle is given; a bundle without "webpage"
		// yields "".
		String szWebPage = tdxAppFuncs.getInstance().GetWebPage();

		if (data != null) {
			if (data.getBoolean("fromwo") == true) {
				mViewType = UIViewDef.UIVIEW_WEBVIEW_WO;
			}

			mPhoneTobBarTxt = data.getString("name");

			szWebPage = data.getString("webpage", "");
			mstrPageID = data.getString("tdxPageID", "");
			mstrFuncName = data.getString("tdxFuncName", "");
			mstrCallBack = data.getString("tdxCallBack", "");
			mstrOriPageId = data.getString("OriPageID", "");
			mstrSdxRemark = data.getString("SdxReMark", "");
			mstrSdxParam = data.getString("SdxParam", "");
			mIsRefresh = data.getString("IsRefresh", "0");
			mNoTopBarFlag = data.getInt("NoTopBarFlag", 0);
			mRedrawView = data.getInt("RedrawView", 0);
			mProgressWebView = data.getInt("ProgressWebView", 0);
		}

		if (mPhoneTobBarTxt == null || mPhoneTobBarTxt.isEmpty()) {
			if (mTdxBaseItemInfo != null) {
				mPhoneTobBarTxt = mTdxBaseItemInfo.mstrTitle;
			}
		}

		if (szWebPage == null) {
			return;
		}

		if (szWebPage.contains("file://") == false) {
			if (tdxAppFuncs.getInstance().IsUseFrameV3()) {
				if (szWebPage.contains("http"))
					mszIndexUrl = szWebPage;
				else
					mszIndexUrl = "file://" + tdxAndroidCore.GetUserPath()
							+ "webApp/app/" + szWebPage;
			} else {
				mszIndexUrl = "file://" + tdxAndroidCore.GetUserPath()
						+ "webApp/app/jyhtml/" + szWebPage;
			}
		} else {
			mszIndexUrl = szWebPage;
		}
		if (mTdxBaseItemInfo != null) {
			String szParam = mTdxBaseItemInfo.getRunParamValue("URLParam");

			String szBackFun = mTdxBaseItemInfo.getRunParamValue("BackFunc");

			mBackFunc = szBackFun;

			//键盘弹出,收弹webview的大小变化
			String strRedrawView = mTdxBaseItemInfo.getRunParamValue("RedrawView");
			// Run params can only switch RedrawView and ProgressWebView on; a bundle value of 1 is
			// never cleared here.
			if (strRedrawView != null && strRedrawView.equals("1")){
				mRedrawView = 1;
			}

			//webview加载进度条
			String strProgressWebView = mTdxBaseItemInfo.getRunParamValue("ProgressWebView");
			if (strProgressWebView != null && strProgressWebView.equals("1")){
				mProgressWebView = 1;
			}

			// URLParam is added with '?' or '&' depending on whether a query exists, e.g. "a.html"
			// plus "x=1" gives "a.html?x=1".
			if (szParam != null && !szParam.isEmpty()) {
				if (mszIndexUrl.contains("?") == false) {
					mszIndexUrl += "?" + szParam;
				} else {
					mszIndexUrl += "&" + szParam;
				}

			}
		}
		// "#PAGEID#" is replaced with OriPageID, which is empty unless the bundle sets it.
		if (mszIndexUrl.contains("#PAGEID#")) {
			mszIndexUrl = mszIndexUrl.replace("#PAGEID#", mstrOriPageId);
		}
		// Each SdxParam key is prefixed with "F" unless it already contains one; e.g. {"120":"5"}
		// adds "F120=5", while key 362 replaces an existing PageID value in the URL instead of
		// being appended.
		if(null != mstrSdxParam && !mstrSdxParam.isEmpty()) {
			try {
				JSONObject jbSdxParam = new JSONObject(mstrSdxParam);
				if (jbSdxParam.length() > 0) {
					String strKey = "";
					String strValue = "";
					Iterator key = jbSdxParam.keys();
					while (key.hasNext()) {
						strKey = key.next().toString();
						strValue = jbSdxParam.optString(strKey);

						if (null != strKey && !strKey.isEmpty()) {
							if (strKey.contains("F") == false)
								strKey = "F" + strKey;

							if (strKey.equals("F362") && mszIndexUrl.contains("PageID")) {
								mszIndexUrl = tdxAppFuncs.getInstance().getReplaceUrlValueByNameEx(mszIndexUrl, "PageID", strValue);
							} else {
								mszIndexUrl += (mszIndexUrl.contains("?") ? "&" : "?") + strKey + "=" + strValue;
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Calls page function szParam as fn('id','callback',type,'content'); single quotes in the
	 * content become double quotes so the quoted argument is not cut short. Always returns 0.
	 */
	@Override
	public int JsTpAns(String szJsCallBackID, int nDataType,
			String szCallBackFunc, String szCont, String szParam) {

		if (szParam != null && szParam.length() != 0 && szCont != null) {
			System.out.println("szCont" + szCont);
			String szJs = "javascript:" + szParam + "(" + "'" + szJsCallBackID
					+ "'," + "'" + szCallBackFunc + "'," + nDataType + "," +
					"'" + szCont.replaceAll("'", "\"") + "')";
			mTdxWebView.loadUrl(szJs);
		}

		return 0;
	}

	/*
	 * 获取交易信息，并返回给web
	 */
	@Override
	public int JsJyAns(String szJsCallBackID, int nDataType,
			int nCbDataLen, byte[] byCbData, String szParam) {

		if (szParam != null && szParam.length() != 0) {
			if (nCbDataLen == 0) {
				String szCbData = new String(byCbData);
				try {
					String szJs = "javascript:" + szParam + "(" + "'"
							+ szJsCallBackID + "'," + "'FuncID:" + nDataType
							+ "'," + nCbDataLen + "," + new JSONArray(szCbData)
							+ ")";
					mTdxWebView.loadUrl(szJs);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				String szCbData = new String(byCbData);
				try {
					String szJs = "javascript:" + szParam + "(" + "'"
							+ szJsCallBackID + "'," + "'FuncID:" + nDataType
							+ "'," + nCbDataLen + "," + new JSONArray(szCbData)
							+ ")";
					mTdxWebView.loadUrl(szJs);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return 1;
		} else {
			return 0;
		}

	}

	@Override
	public void tdxUnActivity() {

		super.tdxUnActivity();
		bActivity = false;

		// In portrait pad style the host handler is told about the deactivation before the page
		// is.
		if (tdxAppFuncs.getInstance().isPortait()
				&& tdxAppFuncs.getInstance().IsPadStyle()) {
			Message msg = new Message();
			msg.what = 1342177327;
			msg.arg1 = 11;
			mHandler.sendMessage(msg);
		}

		// Hides any open keyboard so the resized layout is not left shrunk while the view is
		// hidden.
		if (mRedrawView == 1){
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive())
				imm.hideSoftInputFromWindow(mlayout.getWindowToken(), 0);
		}

		if (mTdxWebView != null) {
			mTdxWebView.loadUrl("javascript:tdxUnActivity()");
		}
	}

	/**
	 * Calls the base class's no-argument tdxActivity directly rather than this class's override.
	 */
	@Override
	public void tdxReActivity() {

		System.out.println("mszIndexUrl" + mszIndexUrl);
		super.tdxActivity();
	}

	@Override
	public void tdxActivity() {
		tdxActivity(true);
	}

	/**
	 * The first activation with loading deferred loads the index URL once; later deferred
	 * activations ask the page to refresh unless IsRefresh is "1".
	 */
	@Override
	public void tdxActivity(boolean bRefresh) {

		if (mbLoadUrlLater == true && mbHasLoadUrl == false) {
			mFirstTimeLoad = false;
			mbHasLoadUrl = true;
			mTdxWebView.loadUrl(mszIndexUrl);
		}else if (mbHasLoadUrl == true && mbLoadUrlLater == true){
			if (mIsRefresh != null && mIsRefresh.equals("1") == false){
				mTdxWebView.loadUrl("javascript:Ret_Query('Refresh','FuncID:0',0,0)");
			}
		}

		if (mTdxWebView != null)
			mTdxWebView.loadUrl("javascript:tdxActivity()");
		// Simulated-trading items register this view for the "set_curjyzhinfo" module action on
		// each activation.
		if (mTdxBaseItemInfo != null && mTdxBaseItemInfo.mstrID.contains("Trade.MNJY")) {

			tdxAppFuncs.getInstance().SetModuleActions("set_curjyzhinfo",
					"99", this);
		}
		mTdxWebView.WebViewActivity();

		super.tdxActivity(bRefresh);
	}

	/**
	 * Restores the full root height and removes the keyboard listener before destroying the web
	 * view, so the listener never acts on a destroyed view.
	 */
	@Override
	public void ExitView() {

		if (mbStaticObject == false)
			super.ExitView();
		bActivity = false;

		if (mstrSdxRemark != null) {
			if (mstrSdxRemark.equals("LOGIN_SDX_322")) {
				if (mCreatorListener != null) {

					mCreatorListener.OnNotifyCreator("LoginSdxExit", "");
				}
			}
		}

		if (mRedrawView == 1 && mOnGlobalLayoutListener != null){
			//退出的时候,将布局高度恢复为根视图高度
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mlayout.getLayoutParams();
			layoutParams.height = mlayout.getRootView().getHeight();
			mlayout.requestLayout();

			mlayout.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
		}

		if (mTdxWebView != null) {
			mTdxWebView.destroy();
		}
	}

	/**
	 * Encodes the bitmap as PNG and then Base64; the quality value has no effect on PNG, and
	 * DEFAULT flags wrap the output with line breaks.
	 */
	public String bitmaptoString(Bitmap bitmap) {
		String string = null;
		ByteArrayOutputStream bStream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
		byte[] bytes = bStream.toByteArray();
		string = Base64.encodeToString(bytes, Base64.DEFAULT);
		return string;
	}

	/**
	 * A positive flag also switches the top and bottom bar classes; zero or less changes only the
	 * web view flag.
	 */
	public void SetOemFlag(int nFlag) {
		if (mTdxWebView != null)
			mTdxWebView.SetOemFlag(nFlag);

		if (nFlag > 0) {
			mBottomBarClass = "com.syvitix.toolbar.UIPhoneBottomBarDf";
			mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarDf";
		}
	}

	@Override
	public void LoadFinished(int nUp_or_Down) {
		mlayout.requestLayout();
	}

	@Override
	public void onHqRefresh() {
		super.onHqRefresh();
		mTdxWebView.loadUrl("javascript:Ret_Query('Refresh','FuncID:0',0,0)");
	}

	public interface ClickWebBtnListener {
		void onClickWebBtn(String szBtnType, String szJs);
	}

	/**
	 * WebZdyBtnClick calls the named page function; SetWebBackFunc replaces the back-key function,
	 * and a missing PARAM0 gives "", which turns the custom back handling off.
	 */
	@Override
	protected int onCallBackMsgNotify(JSONObject MsgJson) {
		String szMsgType = "";
		String szParam0 = "";
		try {
			// A message without MSGTYPE throws here; the exception is caught and the message still
			// reaches the base class.
			szMsgType = MsgJson.getString("MSGTYPE");
			if(szMsgType.equalsIgnoreCase("WebZdyBtnClick")){
				szParam0 = MsgJson.getString("PARAM0");
				if(szParam0 != null && szParam0.isEmpty() == false && mTdxWebView != null){
					String szJs = "javascript:" + szParam0 + "()";
					mTdxWebView.loadUrl(szJs);
				}
			}else if(szMsgType.equalsIgnoreCase("SetWebBackFunc")){
				mBackFunc = MsgJson.optString("PARAM0");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return super.onCallBackMsgNotify(MsgJson);
	}


	private class WebDlgCallBack {
		public String mszWebDlgBtn1CallBack = null;
		public String mszWebDlgBtn2CallBack = null;
	}

	/**
	 * The back key is consumed whenever a page back function is set; otherwise only a real up
	 * anchor consumes it, and other keys go to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mBackFunc != null && mBackFunc.isEmpty() == false && mTdxWebView != null){
				final int nFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("WEBVIEWUSEZDYBACKV2", 0);
				final String szJsFunc = "javascript:" + mBackFunc + "()";
				final String szJsCheck = String.format("javascript:typeof window.%s", mBackFunc);
				// With the V2 config off, or below KitKat where evaluateJavascript is missing, the
				// back function is called without checking that it exists.
				if (nFlag == 0 || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT){
					mTdxWebView.loadUrl(szJsFunc);
				}
				else{
					if (mTdxWebView.GetWebView() != null){
						// 页面定义了返回函数则调用，否则网页后退或退出界面
						mTdxWebView.GetWebView().evaluateJavascript(szJsCheck, new ValueCallback<String>() {
							@Override
							public void onReceiveValue(String s) {
								if (s != null && s.contains("function") == true){
									mTdxWebView.loadUrl(szJsFunc);
								}
								else{
									WebView webview = mTdxWebView.GetWebView();
									if (webview != null && webview.canGoBack()){
										webview.goBack();
									}
									else{
										Message msg = new Message();
										msg.what = 1342177300;
										msg.arg1 = 0x01;
										tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
									}
								}
							}
						});
					}
				}
				// Returns true at once, even though the existence check answers later on its
				// callback.
				return true;
			}

			if (!mszUpAnchor.equals("NULLANCHOR")
					&& mszUpAnchor.length() != 0) {
				String szJs = "javascript:Ret_back('" + mszUpAnchor + "')";
				mTdxWebView.loadUrl(szJs);
				return true;
			} else {
				return false;
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}


	/**
	 * Shows the choice list in a popup 2/3 of the screen wide and 1/3 high, placed below the top
	 * bar.
	 */
	public void showPopupWindow(String[] spitItems, int x, int y) {
		LinearLayout mainLinear = new LinearLayout(mContext);
		LinearLayout.LayoutParams mainP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		ListView listview = new ListView(mContext);
		mainLinear.addView(listview, mainP);
		WebChoiceListAdapter webChoiceListAdapter = new WebChoiceListAdapter();
		webChoiceListAdapter.SetItems(spitItems);
		listview.setAdapter(webChoiceListAdapter);

		// 0xffffff has zero alpha, so this background is fully transparent.
		ColorDrawable cd = new ColorDrawable(0xffffff);
		mPopupView = new PopupWindow(mContext);
		// 指定进入和退出的动画
		mPopupView.setAnimationStyle(R.style.PopupWindowAnimation);
		// A background drawable must be set for outside touches to dismiss the popup on older
		// platform versions; it is replaced by the transparent color below.
		mPopupView.setBackgroundDrawable(new BitmapDrawable());
		int nWidth = tdxAppFuncs.getInstance().GetWidth() * 2 / 3;
		int nHeight = tdxAppFuncs.getInstance().GetHeight() / 3;
		mPopupView.setWidth(nWidth);
		mPopupView.setHeight(nHeight);
		mPopupView.setOutsideTouchable(true);
		mPopupView.setFocusable(true);
		mPopupView.setContentView(mainLinear);

		mPopupView.setBackgroundDrawable(cd);

		// -1 centers the popup horizontally, e.g. width 1080 gives a popup of 720 and an offset of
		// (1080 - 720) / 2 = 180.
		if (x == -1) {
			x = (tdxAppFuncs.getInstance().GetWidth() - nWidth) / 2;// 未指定位置时水平居中
		}

		mPopupView.showAsDropDown(GetUITopBar().GetShowView(), x, y);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parentView, View itemView, int position,
					long id) {
				// Clearing mPopupView after dismissing makes any further click on the closing list
				// do nothing.
				if (mPopupView != null) {

					if (mszChoiceCallBack != null) {
						String szJs = "javascript:" + mszChoiceCallBack + "("
								+ position + ")";
						mTdxWebView.loadUrl(szJs);
					}

					mPopupView.dismiss();
					mPopupView = null;
				}
			}

		});

		mPopupView.update();

	}

	public void SetClickWebBtnListener(ClickWebBtnListener listener) {
		mWebBtnListener = listener;
	}

	@Override
	protected String GetCientOperaInfoOtherParam() {
		if (mTdxWebView != null) {
			String szUrl = mTdxWebView.getUrl();
			if (szUrl == null) {
				szUrl = mszIndexUrl;
			}
			if (szUrl == null) {
				return "";
			}
			String szFile = szUrl.replace(tdxAppFuncs.getInstance().GetUserDataPath() + "webApp/app/", "");
			if (szFile.startsWith("file://")) {
				szFile = szFile.replaceFirst("file://", "");
			}
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("file", szFile);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject.toString();
		}
		return super.GetCientOperaInfoOtherParam();
	}

	protected void OpenPEDialog(String szParam0, String szParam1, String szParam3) {

	}

	/**
	 * Shows each row as a black-on-white label; rows are rebuilt on every call instead of reusing
	 * convertView.
	 */
	private class WebChoiceListAdapter extends BaseAdapter {
		private String[] mItems = null;
		private int mCount = 0;

		/**
		 * Must be called before the list is attached; the row count is fixed from this array.
		 */
		void SetItems(String[] items) {
			mItems = items;
			mCount = mItems.length;
		}

		@Override
		public int getCount() {
			return mCount;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout info = new LinearLayout(mContext);
			tdxTextView LabName = new tdxTextView(mContext, 1);
			ImageView im = new ImageView(mContext);
			LabName.setId(View.generateViewId());

			LabName.setTextColor(Color.BLACK);
			LabName.setBackgroundColor(Color.WHITE);
			// Row text goes through ConvertJT2FT before display, so the shown text may differ from
			// the string the page sent.
			LabName.setText(tdxAppFuncs.getInstance().ConvertJT2FT(
					mItems[position]));
			LabName.setHeight(tdxAppFuncs.getInstance().GetCtrlHeight());
			LabName.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			info.addView(LabName);
			info.setId(position);
			return info;
		}
	}

	@Override
	public void beginLoadUrl(int nState) {

	}

	@Override
	public void onProgressChanged(int nNewProgress, int nState) {

	}

	@Override
	public void onResetSize(int nType, float fScale) {

	}

	private class WebLayout extends LinearLayout {

		public WebLayout(Context context) {

			super(context);
		}

		/**
		 * On the first layout that changes size, the web view content is set once; WebLayout
		 * shares mFirstTimeLoad with tdxActivity, so after a deferred load this step is skipped.
		 */
		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b){

			super.onLayout(changed, l, t, r, b);

			// 首次布局完成后设置webview内容
			if (mFirstTimeLoad && changed){
				if (mTdxWebView != null){
					mTdxWebView.SetWebViewStr();
					mFirstTimeLoad = false;
				}
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			return super.onTouchEvent(ev);
		}


	}

}
