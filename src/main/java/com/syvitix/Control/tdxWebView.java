/*
 * Hosts a WebView inside a pull-to-refresh wrapper, configures it for local and remote HTML pages,
 * and bridges the page to the native app. URLs pass through ConvertUrlPath, AddUrlParameter and
 * ReplaceUrl before loading, and in cache mode loadUrl skips a load whose processed URL equals the
 * current one. Page script calls the object registered as "tdx_java". Its methods run off the UI
 * thread, so they pack their arguments into Message bundles and post them either to mHandler,
 * supplied by the creator, or to mLocalHander, whose switch opens views, starts trade actions or
 * calls native code. With delayed creation the WebView is built only once the wrapper is on
 * screen, and the pending URL waits in mstrLoadUrl until then.
 */
package com.syvitix.Control;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxExActionResultListener;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControlV2.tdxProgressWebview;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxQsTrade.tdxQsTradeInfo;
import com.syvitix.tdxQsTrade.tdxQsTradeManager;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.tdxFileOp;
import com.syvitix.tdxUtil.tdxLevel2UserInfoUtil;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxcfg.tdxTaapiCfgProcess;
import com.syvitix.tdxcfg.tdxTaapiCluster;
import com.syvitix.toolbar.UITopBar;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;
import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.baseContrlView;

public class tdxWebView extends tdxTxInterface implements ITdxWebViewInterface {
	/**
	 * Android_SendData and mLocalHander write and read bundle keys with the same strings as
	 * several of these constants ("id", "name", "data", "callback", "tdxWebId", "ndkPtr",
	 * "target"), but they use string literals. Changing a constant here does not change those
	 * keys.
	 */
	public static final String CALLBACK = "callback";
	public static final String DEL = "del";
	public static String DFH_URL = "";
	public static final String FUNCDATA = "data";
	public static final String FUNCID = "funcid";
	public static final String FUNCNAME = "name";
	public static final String GET = "get";
	public static final String GN_FIXBLOCK = "5";
	public static final String GN_FL = "1";
	public static final String GN_GD = "0";
	public static final String GN_JYWEB = "4";
	public static final String GN_NETZXWEB = "8";
	public static final String GN_SUBCODE = "21";
	public static final String GN_WEB = "2";
	public static final String GN_XJY = "7";
	public static final String GN_ZX = "3";
	public static final String GN_ZX2GGVIEW = "9";
	public static final String GN_ZXWEB = "6";
	public static final String ID = "id";
	public static final String JF_TARGET = "2";
	public static final String KEY = "key";
	/**
	 * The MSG_* values are the what-codes handled by mLocalHander. They share one switch with the
	 * large literal codes handled there, so every value must stay distinct from all the others in
	 * that switch.
	 */
	public static final int MSG_DZQMYDS = 13;
	public static final int MSG_HQPZ = 7;
	public static final int MSG_JYDL = 2;
	public static final int MSG_JYNOLOGIN = 1;
	public static final int MSG_JYZHGL = 8;
	public static final int MSG_L2DL = 3;
	public static final int MSG_LOADZXG = 21;
	public static final int MSG_MSGZXLOGIN = 19;
	public static final int MSG_OPENSCOLLJY = 16;
	public static final int MSG_QCHC = 5;
	public static final int MSG_QQWT = 23;
	public static final int MSG_RELOGINL2 = 6;
	public static final int MSG_SDJY = 18;
	public static final int MSG_SENDFILE = 800;
	public static final int MSG_SETLOGINFLAG = 14;
	public static final int MSG_SJWTKTQR = 12;
	public static final int MSG_SSGGDL = 20;
	public static final int MSG_TCJY = 11;
	public static final int MSG_TODYZZZ = 22;
	public static final int MSG_TOYZZZ = 4;
	public static final int MSG_WEBVIEWACTIVITY = 15;
	public static final int MSG_WTCH = 17;
	public static final int MSG_WTMC = 10;
	public static final int MSG_WTMR = 9;
	/**
	 * NAME_JY and the TARGET_* strings are static but not final. Android_SendData compares
	 * incoming targets and resource names against them at call time, so assigning a new value
	 * changes routing for every instance.
	 */
	public static String NAME_HQ = "HQ";
	public static String NAME_JY = "FuncID";
	public static final String NDKPTR = "ndkPtr";
	public static final String OEMFLAG = "oemflag";
	public static final String PHONE_ATYPE = "340";
	public static final String SET = "set";
	public static final String STORE_TYPE = "LocalStorageType";
	public static final String TARGET = "target";
	public static String TARGET_JY = "JY";
	public static String TARGET_LOCAL = "Local";
	public static String TARGET_TP = "TP";
	public static final String TDXWEBID = "tdxWebId";
	public static final String VALUE = "value";

	/**
	 * Set through SetIndexUrl, which first passes the URL through ConvertUrlPath. SetWebViewStr
	 * adds the URL parameters when it loads this URL.
	 */
	protected String mszIndexUrl = "";
	protected UIViewBase.tdxViewOemListener mOemListener = null;
	/**
	 * Still false while a constructor runs, so both constructors disable pulling. Only
	 * SetPullToRefresh turns pulling on.
	 */
	protected boolean mbUsePullToRefresh = false;
	protected PullToRefreshWebView mPullToRefreshWebView = null;
	protected WebView mWebView = null;
	protected Context mContext = null;
	protected Handler mHandler = null;
	/**
	 * Handed to native code as "ndkPtr" in request bundles. ReSetViewInfo replaces it when the
	 * owning view is rebuilt.
	 */
	protected long mViewPtr = 0;
	/**
	 * Put into unspecified-target requests as "tdxWebId" and passed with owner notifications from
	 * the local-interaction handler.
	 */
	protected int mTdxWebId = 0;
	protected tdxWebViewListener mTdxWebViewListener = null;
	protected UIViewBase mOwnerView = null;
	protected static Animation animation;
	protected tdxWebView mThisObj;
	/**
	 * When true, loadUrl and IsNeedReload skip a URL whose processed form equals mszCurUrl.
	 */
	protected boolean mbCacheMode = true;
	/**
	 * Holds the URL after AddUrlParameter, as last passed to the WebView by loadUrl. Raw URLs must
	 * be processed the same way before they are compared with it.
	 */
	protected String mszCurUrl = "";
	/**
	 * Sent as "oemflag" by JsUinfoReq.
	 */
	protected int mOemWebFlag = 0;
	public boolean mFromWoHtml = false;

	/**
	 * Normalized to 1 or -1 by the MSG_WEBVIEWACTIVITY case, which then scrolls the WebView to
	 * that y offset.
	 */
	protected  int mAcitivePos = 1;

	/**
	 * Holds a URL that loadUrl received before the WebView existed. IsNeedCreateWebView or
	 * ForceCreateWebView loads it when the WebView is built. A successful loadUrl sets it to null.
	 */
	public String mstrLoadUrl = "";

	/**
	 * Android_SendData asks this listener first; when it returns a value above 0, no built-in
	 * routing happens.
	 */
	protected tdxWebViewInterface mTdxWebViewJsListener = null;
	protected tdxWebViewCtroller mTdxWebViewCtroller = null; //交互处理类

	/**
	 * Cleared in onPageStarted and set in onReceivedError, so it reflects only the most recent
	 * load.
	 */
	private boolean mbShowErrorView = false; //是否显示网络错误提示
	private tdxTaapiCfgProcess mTdxTaapiCfgProcess = null;		//提供默认ip给前端
	/**
	 * Cached default quote-server address and port, filled by ReplaceUrl from the cluster with ID
	 * "100" when the live session gives no IP. The lookup is skipped once this cache is filled.
	 */
	private String mdefaultHqIp = "";
	private String mdefaultHqPort = "";

	/**
	 * Used to fill #ZQCODE# and #ZQSETCODE# in URLs, and put as "zqdm" and "setcode" into the
	 * rescode "2" menu bundle.
	 */
	private String mCurCode = "";	//存储证券代码
	private int mCurSetCode = 0;		//存储市场代码

	/**
	 * Static, so every instance shares it and the last trade request wins. Android_WebMenu stores
	 * a copy here before the lock check, and GetSyJyParam hands it out.
	 */
	protected static Bundle mSyJyParam = null;  //缓存登录后需要立即执行的交易参数

	/**
	 * When non-empty, AddUrlParameter uses this value for "color=" instead of the current skin's
	 * web color.
	 */
	private String mstrDefaultColor = "";

	private boolean mbUseWebTitle = false;  //是否使用Html标题头-参数

	/**
	 * Set from the USEZIPHTML frame setting. When on, shouldInterceptRequest serves missing local
	 * files from the zipped HTML store.
	 */
	private boolean mbUseZipHtmlFile = false;

	/**
	 * Set once by destroy. After that, loadUrl and Refresh do nothing.
	 */
	private boolean mbIsDestroyed = false;

	private tdxZdyListViewClickProcess mTdxZdyListViewClickProcess;
	private WebChromeClient mMyWebChromeClient = null;

	/**
	 * Created by addProgressWebview and driven by onProgressChanged.
	 */
	private tdxProgressWebview mProgressView = null;

	public tdxWebView()
	{
	}

	/**
	 * Builds the wrapper and WebView at once. The pull listeners refer to mWebView, which is
	 * assigned further down; this works because they only fire after construction.
	 */
	public tdxWebView( Handler handler, Context pContext, UIViewBase OwnerView, long ViewPtr, int WebId )
	{
		// mLocalHander is a field initializer, so it already exists here. Because it is created
		// without a Looper, it is bound to the thread running this constructor.
		mThisObj = this;

		mTdxZdyListViewClickProcess = new tdxZdyListViewClickProcess(pContext);
		mTdxWebViewCtroller = new tdxWebViewCtroller(pContext, handler, this);

		// InitCdInfo fills its static map only on the first construction.
		this.InitCdInfo();

		// mLocalFuncList is static, so only the first instance fills it. Later instances see it
		// non-empty and add nothing, which keeps duplicates out.
		if(mLocalFuncList.isEmpty())
		{
			mLocalFuncList.add("PUL:tdxWebLoad");
			mLocalFuncList.add("PUL:tdxBackCommit");
			mLocalFuncList.add("PUL:tdxOpenChoiceDlg");
			mLocalFuncList.add("PUL:tdxMessageBox");
		}

		mContext = pContext;
		mOwnerView = OwnerView;

		// Any non-zero USEZIPHTML value enables zip fallback for this instance.
		if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("USEZIPHTML", 0) != 0)
			mbUseZipHtmlFile = true;

		mTdxWebId = WebId;

		mViewPtr = ViewPtr;
		mContext = pContext;
		mHandler = handler;
		mPullToRefreshWebView = new PullToRefreshWebView(mContext);
		// The flag is still false here, so this branch runs, and pulling stays disabled until
		// SetPullToRefresh is called.
		if(!mbUsePullToRefresh)
		{
			mPullToRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
			mPullToRefreshWebView.getRefreshableView().setFocusable(true);
			mPullToRefreshWebView.getRefreshableView().setFocusableInTouchMode(true);
			mPullToRefreshWebView.getRefreshableView().requestFocus();
		}
		
		// A pull-down runs the page's tdxRefresh() and ends the refresh indicator after 1000 ms
		// through the app handler, whether or not the page reloads. onPageFinished also ends it.
		mPullToRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<WebView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
				mWebView.loadUrl("javascript:tdxRefresh()");
				
				// Ending the indicator on a timer keeps the spinner from staying on when
				// tdxRefresh does not trigger a page load.
				tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
		            @Override
		            public void run() {
		            	mPullToRefreshWebView.onRefreshComplete();
		            }
		        }, 1000);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
			}
		});
		
		// Tells the page when a pull gesture starts and ends. The per-listener flag makes
		// tdxBeginPullToRefresh fire once per gesture rather than on every PULL_TO_REFRESH state
		// event.
		mPullToRefreshWebView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<WebView>() {
			private boolean bHaveSendMsg = false;

			@Override
			public void onPullEvent(PullToRefreshBase<WebView> refreshView,
					PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
				switch (state) {
				// RESET re-arms the flag, so the next pull notifies the page again.
				case RESET:
					bHaveSendMsg = false;
					mWebView.loadUrl("javascript:tdxEndPullToRefresh()");
					break;
				case PULL_TO_REFRESH:
					if(!bHaveSendMsg)
					{
						bHaveSendMsg = true;
						mWebView.loadUrl("javascript:tdxBeginPullToRefresh()");
					}
					break;

				default:
					break;
				}
			}
		});
		
		// The WebView is the wrapper's inner view. From here on, mWebView and the wrapper must
		// stay paired, and ids are read from the wrapper.
		mWebView = mPullToRefreshWebView.getRefreshableView();
		
		if(mPullToRefreshWebView != null) {
			// A zero from the pull-to-refresh color set falls back to the default text color. The
			// same color is used for all four states of the list.
			int Rgb = tdxColorSetV2.getInstance().GetPullToRefreshColor("TxtColor");
			if(Rgb == 0)
				Rgb = tdxColorSetV2.getInstance().GetDefaultColor("TxtColor");
			
			ColorStateList colorList = tdxStaticFuns.createColorStateList(Rgb, Rgb, Rgb, Rgb);
			mPullToRefreshWebView.getLoadingLayoutProxy().setTextColor(colorList);
		}

		// SetWebViewCont needs mWebView set, so it must come after the assignment above.
		this.SetWebViewCont();
	}

	// bDelayCreate为true时, 仅在控件处于屏幕内时才创建WebView
	public tdxWebView( Handler handler, Context pContext, UIViewBase OwnerView, long ViewPtr, int WebId, boolean bDelayCreate )
	{
		// With bDelayCreate true the wrapper exists but mWebView stays null until
		// IsNeedCreateWebView finds the wrapper on screen. URLs loaded meanwhile are parked in
		// mstrLoadUrl.
		mTdxZdyListViewClickProcess = new tdxZdyListViewClickProcess(pContext);
		mThisObj = this;
		mTdxWebViewCtroller = new tdxWebViewCtroller(pContext, handler, this);

		if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("USEZIPHTML", 0) != 0)
			mbUseZipHtmlFile = true;

		this.InitCdInfo();

		if(mLocalFuncList.isEmpty())
		{
			mLocalFuncList.add("PUL:tdxWebLoad");
			mLocalFuncList.add("PUL:tdxBackCommit");
			mLocalFuncList.add("PUL:tdxOpenChoiceDlg");
			mLocalFuncList.add("PUL:tdxMessageBox");
		}

		mContext = pContext;
		mOwnerView = OwnerView;
		mTdxWebId = WebId;
		mViewPtr = ViewPtr;
		mContext = pContext;
		mHandler = handler;

		// Delayed mode forces pulling off. IsNeedCreateWebView here usually returns without
		// creating, because a newly made wrapper is not laid out yet. Callers retry later, for
		// example on scroll.
		if(bDelayCreate)
		{
			mPullToRefreshWebView = new PullToRefreshWebView(mContext);
			mbUsePullToRefresh = false;
			mPullToRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
			mPullToRefreshWebView.getRefreshableView().setFocusable(true);
			mPullToRefreshWebView.getRefreshableView().setFocusableInTouchMode(true);
			mPullToRefreshWebView.getRefreshableView().requestFocus();
			IsNeedCreateWebView();
		}
		else
		{
			// Same path as the first constructor, except that no pull listeners are attached in
			// this constructor.
			mPullToRefreshWebView = new PullToRefreshWebView(mContext);
			if(!mbUsePullToRefresh)
			{
				mPullToRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
				mPullToRefreshWebView.getRefreshableView().setFocusable(true);
				mPullToRefreshWebView.getRefreshableView().setFocusableInTouchMode(true);
				mPullToRefreshWebView.getRefreshableView().requestFocus();
			}
			mWebView = mPullToRefreshWebView.getRefreshableView();
			this.SetWebViewCont();
		}

		// Applies the pull text color in both modes, since the wrapper always exists at this
		// point.
		if(mPullToRefreshWebView != null) {
			int Rgb = tdxColorSetV2.getInstance().GetPullToRefreshColor("TxtColor");
			if(Rgb == 0)
				Rgb = tdxColorSetV2.getInstance().GetDefaultColor("TxtColor");

			ColorStateList colorList = tdxStaticFuns.createColorStateList(Rgb, Rgb, Rgb, Rgb);
			mPullToRefreshWebView.getLoadingLayoutProxy().setTextColor(colorList);
		}
	}

    public tdxWebViewCtroller GetTdxWebViewCtroller()
	{
		return mTdxWebViewCtroller;
	}

	public void SetTdxWebViewInterface(tdxWebViewInterface tdxWebViewListener)
    {
        mTdxWebViewJsListener = tdxWebViewListener;
    }

    public void SetFromWoHtmlFlag( boolean FromWoHtml ) {
		mFromWoHtml = FromWoHtml;
	}


	/**
	 * 创建加载进度条WebView对象
	 *
	 * @param pAddColor     进度条颜色
	 * @param iProgressSize 进度条粗细
	 */
	public void addProgressWebview(int pAddColor, int iProgressSize) {
		// Needs mWebView, so in delayed mode it does nothing before the WebView is created. A size
		// of 0 or less becomes 3 dp and a color of 0 becomes red. The bar is added as a child of
		// the WebView, so it scrolls with its content.
		if (mContext != null && mWebView != null) {
			mProgressView = new tdxProgressWebview(mContext);
			mProgressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					tdxAppFuncs.getInstance().dp2px(this.mContext, iProgressSize <= 0 ? 3 : iProgressSize)));
			mProgressView.setColor(pAddColor == 0 ? Color.RED : pAddColor);
			mProgressView.setProgress(0);
			mWebView.addView(mProgressView);// 加入webview
		}
	}

	/**
	 * Call before loading a URL that uses #ZQCODE# or #ZQSETCODE#. ReplaceUrl reads these fields
	 * at load time.
	 */
	public void SetCurGgxInfo( int setcode, String code )
    {
        mCurSetCode = setcode;
        mCurCode = code;
    }

	/**
	 * Builds a tdxWebViewV2 by reflection when that class is present, passing 0 as the web id. A
	 * missing class is silent. Other reflection failures are printed, and all failures return
	 * null, so callers must be ready for null.
	 */
	public static tdxWebView CreateTdxWebViewV2( Handler handler, Context pContext, UIViewBase OwnerView, long ViewPtr, int WebId )
	{
		tdxWebView WebObj = null;

		try
		{
			Class webViewClass = Class.forName("com.syvitix.webviewV2.tdxWebViewV2");
			// The constructor is looked up by its exact parameter list (Handler, Context,
			// UIViewBase, long, int). Changing that signature in the V2 class makes this throw
			// NoSuchMethodException.
			Constructor structor = webViewClass.getConstructor(Handler.class,Context.class,UIViewBase.class,long.class, int.class);//构造函数
			WebObj = (tdxWebView)structor.newInstance(handler,pContext,OwnerView,ViewPtr,0);

			return WebObj;
		}catch (ClassNotFoundException e)
		{
			// 未集成V2版本时忽略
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

		return WebObj;
	}

  
    /**
     * Applies only when the wrapper exists.
     */
    public void SetWrapMode()
    {
    	if(mPullToRefreshWebView != null) {
    		mPullToRefreshWebView.SetViewWrapperWrapMode();
    	}
    }
    
	/**
	 * Returns true when the wrapper's screen rectangle overlaps the app-reported screen area,
	 * which spans (0,0) to (width,height). A wrapper placed wholly below the screen, for example
	 * top 2000 on a 1920-pixel-high screen, returns false.
	 */
	public boolean IsInScreen()
	{
		if(mPullToRefreshWebView == null)
			return false;

		int[] locat = new int[2];
		mPullToRefreshWebView.getLocationOnScreen(locat);

		Rect ScreenRect = new Rect();
		ScreenRect.bottom = tdxAppFuncs.getInstance().GetHeight();
		ScreenRect.right = tdxAppFuncs.getInstance().GetWidth();

		// Builds the rectangle from the on-screen position and the current size. The intersect
		// call below also trims ScreenRect to the overlap, which is harmless because the rectangle
		// is discarded.
		Rect CurRect = new Rect(locat[0],locat[1],locat[0]+mPullToRefreshWebView.getWidth(),locat[1]+mPullToRefreshWebView.getHeight());
		if(ScreenRect.intersect(CurRect))
			return true;

		return false;
	}

	/**
	 * Does nothing once mWebView exists. Otherwise it builds the WebView only when the wrapper is
	 * on screen, configures it, and loads the parked URL with parameters added. A null or empty
	 * parked URL becomes "" through AddUrlParameter.
	 */
	public void IsNeedCreateWebView()
	{
		if(mWebView != null)
			return;

		if(IsInScreen())
		{
			if(mPullToRefreshWebView == null)
			{
				mPullToRefreshWebView = new PullToRefreshWebView(mContext);
				if(!mbUsePullToRefresh)
				{
					mPullToRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
					mPullToRefreshWebView.getRefreshableView().setFocusable(true);
					mPullToRefreshWebView.getRefreshableView().setFocusableInTouchMode(true);
					mPullToRefreshWebView.getRefreshableView().requestFocus();
				}
			}

			mWebView = mPullToRefreshWebView.getRefreshableView();
			this.SetWebViewCont();
			// Calls mWebView.loadUrl directly, bypassing this class's loadUrl, so mszCurUrl is not
			// updated and mstrLoadUrl is not cleared by this load.
			mWebView.loadUrl(AddUrlParameter(mstrLoadUrl));
		}

	}

	/**
	 * Same as IsNeedCreateWebView without the on-screen test. Use it when the page must exist even
	 * though it is not visible.
	 */
	public void ForceCreateWebView()
	{
		if(mWebView != null)
			return;

		if(mPullToRefreshWebView == null)
		{
			mPullToRefreshWebView = new PullToRefreshWebView(mContext);
			if(!mbUsePullToRefresh)
			{
				mPullToRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
				mPullToRefreshWebView.getRefreshableView().setFocusable(true);
				mPullToRefreshWebView.getRefreshableView().setFocusableInTouchMode(true);
				mPullToRefreshWebView.getRefreshableView().requestFocus();
			}
		}

		mWebView = mPullToRefreshWebView.getRefreshableView();
		this.SetWebViewCont();
		mWebView.loadUrl(AddUrlParameter(mstrLoadUrl));
	}

    /**
     * Restores the focus settings used when pulling is disabled, so the WebView can take keyboard
     * focus again.
     */
    public void SetDisablePullToRefresh()
    {
        if(mPullToRefreshWebView != null) {
            mPullToRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
            mPullToRefreshWebView.getRefreshableView().setFocusable(true);
            mPullToRefreshWebView.getRefreshableView().setFocusableInTouchMode(true);
            mPullToRefreshWebView.getRefreshableView().requestFocus();
        }

        mbUsePullToRefresh = false;
    }

	/**
	 * The WebView is made non-focusable while pulling is enabled. The inner null check repeats the
	 * outer one.
	 */
	public void SetPullToRefresh()
	{
		if(mPullToRefreshWebView != null) {
			mPullToRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			mPullToRefreshWebView.getRefreshableView().setFocusable(false);
			mPullToRefreshWebView.getRefreshableView().setFocusableInTouchMode(false);

			if (mPullToRefreshWebView != null) {
				int Rgb = tdxColorSetV2.getInstance().GetPullToRefreshColor("TxtColor");
				if (Rgb == 0)
					Rgb = tdxColorSetV2.getInstance().GetDefaultColor("TxtColor");

				ColorStateList colorList = tdxStaticFuns.createColorStateList(Rgb, Rgb, Rgb, Rgb);
				mPullToRefreshWebView.getLoadingLayoutProxy().setTextColor(colorList);
			}
		}

		mbUsePullToRefresh = true;
	}

	/**
	 * Focus is taken from touch, which in touch mode is what moves focus into the page.
	 */
	public void requestFocusFromTouch()
	{
		if(mWebView != null)
		{
			mWebView.setFocusable(true);
			mWebView.setFocusableInTouchMode(true);
			mWebView.requestFocusFromTouch();
		}
	}

	/**
	 * Builds a centered column whose image and text both call reload on click. Sizes come from
	 * GetValueByVRate. mbShowErrorView tells a caller whether to show it.
	 */
	public View ShowErrorView()
	{
		LinearLayout RootLayout = new LinearLayout( mContext );
		RootLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetDefaultColor("BackColor"));

		RootLayout.setOrientation(LinearLayout.VERTICAL);
		RootLayout.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams NetParams = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(80), tdxAppFuncs.getInstance().GetValueByVRate(60));
		LinearLayout.LayoutParams TxtParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, tdxAppFuncs.getInstance().GetValueByVRate(75));
		LinearLayout.LayoutParams FlashParams = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(110), tdxAppFuncs.getInstance().GetValueByVRate(45));

		tdxZdyTextView NetImg = new tdxZdyTextView( mContext );
		NetImg.setTextAlign(4352);
		NetImg.SetCommboxFlag(true);
		NetImg.setText(tdxAppFuncs.getInstance().ConvertJT2FT(""));
		NetImg.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("btn_wifi_off"));
		NetImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mWebView.reload();
			}
		});

		tdxZdyTextView NetTxt = new tdxZdyTextView( mContext );
		NetTxt.setTextAlign(4352);
		NetTxt.SetCommboxFlag(true);
		NetTxt.setText(tdxAppFuncs.getInstance().ConvertJT2FT("网络请求失败,点击重新加载"));
		NetTxt.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(33));
		NetTxt.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("NoteTxtColor"));
		NetTxt.setBackgroundColor(tdxColorSetV2.getInstance().GetDefaultColor("BackColor"));
		NetTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mWebView.reload();
			}
		});

		tdxZdyTextView NetBtn = new tdxZdyTextView( mContext );
		NetBtn.setTextAlign(4352);
		NetBtn.SetCommboxFlag(true);
		NetBtn.setText(tdxAppFuncs.getInstance().ConvertJT2FT("重新加载"));
		NetBtn.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35));
		NetBtn.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("BtnTxtColor"));

		NetBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("yht_button"));
		NetBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mWebView.reload();
			}
		});

		// Only the image gets a top margin, which pushes the image-and-text group slightly down.
		NetParams.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(30);

		RootLayout.addView(NetImg, NetParams);
		RootLayout.addView(NetTxt, TxtParams);

		return RootLayout;
	}

	/**
	 * Needs a non-null mWebView. It sets every WebSettings value, installs the page and chrome
	 * clients, and registers the "tdx_java" bridge. Each constructor or creation path calls it
	 * once per WebView.
	 */
	public void SetWebViewCont()
	{
		WebSettings webSettins = mWebView.getSettings();
		// Appends the "tdxAndroid/1.00" marker that pages can detect. loadUrl appends it again
		// only when the marker is missing.
		webSettins.setUserAgentString(webSettins.getUserAgentString()+ "tdxAndroid/1.00");
		webSettins.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存模式
		// 设置可以使用Javascript
		webSettins.setJavaScriptEnabled(true);// 设置webview可以执行JavaScript
		// 设置是否可以使用本地的AllowContent
		webSettins.setAllowFileAccess(true);
		webSettins.setAllowContentAccess(true);
		webSettins.setUseWideViewPort(true);
		// 设置是否出现缩放工具
		webSettins.setBuiltInZoomControls(false);

		// Universal file-URL access is turned off on API 16 and above, while plain file access
		// stays on.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
		{
			webSettins.setAllowUniversalAccessFromFileURLs(false);
		}

		// 根据应用字体大小设置网页字体
		int bigorsmall = tdxAppFuncs.getInstance().GetAppTextSize(mContext);
		// App text-size setting 0 maps to SMALLER, 2 to NORMAL and 3 to LARGER. Any other non-zero
		// value leaves the WebView default. Case 3 reaches default, which only breaks.
		if (bigorsmall != 0) {
			switch (bigorsmall) {
				case 2:
					webSettins.setTextSize(WebSettings.TextSize.NORMAL);
					break;
				case 3:
					webSettins.setTextSize(WebSettings.TextSize.LARGER);
				default:
					break;
			}
		} else
			webSettins.setTextSize(WebSettings.TextSize.SMALLER);

		// Mixed-content compatibility mode on API 21 and above lets HTTPS pages load some HTTP
		// content.
		if(Build.VERSION.SDK_INT >= 21)
			webSettins.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

		// Lets script open windows without a user gesture. Pages also rely on DOM storage being
		// enabled.
		webSettins.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过js打开新的窗口

		webSettins.setDomStorageEnabled(true); 	//启用或禁用DOM (文档对象模型标准)存储
		webSettins.setGeolocationEnabled(true);	//启用或禁用定位功能

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
		{
			webSettins.setAllowUniversalAccessFromFileURLs(false);
		}


		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
		{
			webSettins.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
		}
		else
		{
			webSettins.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		}

		// 关闭密码保存提醒功能
		webSettins.setSavePassword(false);

		// Wide viewport with overview mode fits the page width to the view.
		webSettins.setUseWideViewPort(true);
		webSettins.setLoadWithOverviewMode(true);// 设置页面自适应屏幕大小

		mWebView.setVerticalScrollBarEnabled(true);//滚动条是否显示
		mWebView.setHorizontalScrollBarEnabled(false);//隐藏水平滚动条

		//打开webview调试
		if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("WEBDEBUG", 0) > 0 && tdxAppFuncs.getInstance().GetSdkVersion() >= 19)
			WebView.setWebContentsDebuggingEnabled(true);

		// Debugging, when turned on above, applies process-wide, because
		// setWebContentsDebuggingEnabled is a static WebView setting.
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		mWebView.setBackgroundColor(tdxColorSetV2.getInstance().GetDefaultColor("BackColor"));

		// The client reports load start, finish and errors back to this object, and lets the host
		// intercept navigation and missing local files.
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				mbShowErrorView = false;
			}

			// An external client listener, when set, decides alone. Otherwise the URL is offered
			// to the module actions with the WebView as extra parameter. The sentinel
			// "#ProcessED#" means the host handled it, so returning true stops the WebView from
			// loading it.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				ITdxWebViewInterface.OntdxWebViewClientListener listener = mtdxWebViewClientListener;
				if (listener != null) {
					return listener.shouldOverrideUrlLoading(view,url);
				}
				
				tdxExActionResultListener ActionListener = new tdxExActionResultListener();
				ActionListener.mTdxExParam1 = view; //传入WebView
				
				String nRet = tdxAppFuncs.getInstance().SetModuleActions("shouldOverrideUrlLoading", url, ActionListener);
				
				if(!TextUtils.isEmpty(nRet) && nRet.equals("#ProcessED#"))
					return true;

				return false;

			}

			// The super call keeps the default handling, which cancels the load on an SSL error.
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// 证书错误时取消加载
				super.onReceivedSslError(view, handler, error);
			}

			
			@Override
			public void onPageFinished(WebView view, String url) {
				// setPartHeight() is called on every finished page. Pages without that function
				// just raise a script error in the page.
				mWebView.loadUrl("javascript:setPartHeight()");
				super.onPageFinished(view, url);
				// Ends any pull refresh and reports LoadFinished with the wrapper's id, the same
				// id given by getId.
				if(mPullToRefreshWebView != null) {
					mPullToRefreshWebView.onRefreshComplete();
					if(mTdxWebViewListener != null)
						mTdxWebViewListener.LoadFinished(mPullToRefreshWebView.getId());
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				mbShowErrorView = true;
			}

			// Works only on API 21 and above, only for file: URLs whose file is missing, and only
			// when zip fallback is on. The content is read from the "tdxZipHtml" store by local
			// path.
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

				// 本地html文件不存在时从压缩包中读取
				if( mbUseZipHtmlFile && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && IsLocalHtmlNotExist(request.getUrl().toString()) )
				{
					mContext.getAssets();
					// GetLocalFileName strips "file:" together with any query and fragment, so the
					// store is keyed by the bare path.
					String html = tdxAppFuncs.getInstance().GetRootView().GetLocalFile(GetLocalHtmlFileName(request.getUrl().toString()),"tdxZipHtml",true);
					if (html != null) {
						// The text is re-encoded with the default charset, which is UTF-8 on
						// Android, matching the declared encoding.
						InputStream inputStream = new ByteArrayInputStream(html.getBytes());

						// The MIME type comes from the extension in the URL. A null result falls
						// through to the normal request.
						String s = getMimeType(request.getUrl().toString());

						return new WebResourceResponse(s, "UTF-8", inputStream);
					}
				}
				return super.shouldInterceptRequest(view, request);
			}

		});

		// Local chrome client that drives progress, script dialogs and the title. It is kept in a
		// field so the creation hook below can be given the same instance.
		class MyWebChromeClient extends WebChromeClient
		{
			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				// Only notifies the module actions. The super call returns false, so the WebView
				// shows no chooser itself.
				tdxAppFuncs.getInstance().SetModuleActions("onShowFileChooser",null,null);
				return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
			}


			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 or above the WebView is made visible and the owner gets a notify. The bar
				// below hides only at exactly 100 and otherwise shows the new value.
				if (newProgress >= 100) {
					if (null != view) {
						view.setVisibility(View.VISIBLE);
					}
						if (mOwnerView != null)
							mOwnerView.SendNotify(1342177375,null,0L);

				}
				// The listener gets the wrapper's id, so listeners can tell several web views
				// apart.
				if (mTdxWebViewListener != null)
				  mTdxWebViewListener.onProgressChanged(mPullToRefreshWebView.getId(), newProgress);

                if (mProgressView != null) {
                    if (newProgress == 100) {
                        mProgressView.setVisibility(View.GONE);
                    } else {
                        mProgressView.setProgress(newProgress);
                    }
                }

				super.onProgressChanged(view, newProgress);
			}

			/**
			 * Shows the alert on the main activity with only an OK button and no cancel. Returning
			 * true makes the page wait until result.confirm is called.
			 */
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {

				AlertDialog.Builder localBuilder = new AlertDialog.Builder(tdxAppFuncs.getInstance().getMainActivity());
				localBuilder.setTitle("温馨提示：");
				localBuilder.setMessage(message)
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										result.confirm();
									}
								});
				// Non-cancelable, so OK is the only way to release the blocked script.
				localBuilder.setCancelable(false);
				localBuilder.create();
				localBuilder.show();
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url,
					String message, final JsResult result)
			{
				// Confirm maps OK to confirm and Cancel or dialog cancel to cancel, so the page is
				// not left waiting when the dialog is cancelled.
				new AlertDialog.Builder(view.getContext())
						.setTitle("温馨提示：")
						.setMessage(message)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										result.confirm();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										result.cancel();
									}
								})
						.setOnCancelListener(new DialogInterface.OnCancelListener()
						{
							@Override
							public void onCancel(DialogInterface dialog) {
								result.cancel();
							}
						})
						.setOnKeyListener(new DialogInterface.OnKeyListener()
						{
							// Consumes every key, including back, so a key press cannot dismiss
							// the dialog. Only the buttons or an outside touch end it.
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
								tdxLogOut.i("onJsConfirm", "keyCode=="+ keyCode +"event="+ event);
								return true;
							}
						})
						.create()
						.show();
				return true;
			}

			/**
			 * 网页标题
			 *
			 * @param view
			 * @param title
			 */
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);

				// The page title goes to the owner's top bar only after SetUseWebTitleFlag(true).
				if(mbUseWebTitle && mOwnerView != null)
					mOwnerView.SetPhoneTobBarTxtEx(title);
			}
		}

		mMyWebChromeClient = new MyWebChromeClient();

		// The creation hook gets the WebView and chrome client before the client is installed, so
		// it can adjust either one first.
		if (tdxAppFuncs.getInstance().getMtdxCreateWebviewPostMsgListener() != null){
				tdxAppFuncs.getInstance().getMtdxCreateWebviewPostMsgListener().onCreateWebviewPostMsg(mContext,mWebView,mMyWebChromeClient);
		}
		

		mWebView.setWebChromeClient(mMyWebChromeClient);

		//----JS回调方法----------------------------------------------------
		mWebView.addJavascriptInterface(new Object(){
			// The methods of this bridge object are called from a WebView background thread, not
			// the UI thread. That is why most of them post work to handlers.
			@JavascriptInterface
			public void Andorid_Dpi(){
			}
			
			// Returns 1 to the page.
			@JavascriptInterface
			public int Andorid_Style(){			
				return 1;
			}
			
			// Forwards the size the page reports to the listener on the UI thread, keyed by the
			// wrapper's id.
			@JavascriptInterface
			public void resize(final float height) {

				tdxAppFuncs.getInstance().getMainActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(mTdxWebViewListener != null)
							mTdxWebViewListener.onResetSize(mPullToRefreshWebView.getId(), height);
					}
				});
			}

			// TdxWebCall and TdxSendData run the controller a few milliseconds later on mHandler's
			// thread, with a null listener. The result reaches the page only through the callback
			// name.
			@JavascriptInterface
			public void TdxWebCall(final String tdxFuncName, final String tdxFuncParam, final String tdxCallBack, final String tdxPageID)
			{
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(mTdxWebViewCtroller != null)
							mTdxWebViewCtroller.TdxWebCall(tdxFuncName,tdxFuncParam,tdxCallBack,tdxPageID,null);
					}
				},5);

			}

			@JavascriptInterface
			public void TdxSendData(final String strFuncName, final String strFuncData, final String strOptParam, final String strCallBack, final String tdxPageID)
			{
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(mTdxWebViewCtroller != null)
							mTdxWebViewCtroller.TdxSendData(strFuncName,strFuncData,strOptParam,strCallBack,tdxPageID,null);
					}
				},5);

			}

			// Routes a page menu click by rescode. "2", "6", "9", "8" and "5" open fixed views
			// through code 1342177281 on mHandler. "1" and "21" open column views by domain. "4"
			// opens trade pages. "0" and "7" look the function up by name. It returns 1 only for
			// the "1"/QQTX case.
			@JavascriptInterface
			public int Android_WebMenu(String rescode, String ResName, String FuncID,String WebPage,String Param1,String Param2, String Param3 )
			{
				// rescode and FuncID are required. A null for either is a no-op that returns 0.
				if(rescode == null || FuncID == null)
					return 0;
				
				if(rescode.equalsIgnoreCase("2"))//行情导航菜单
				{
					// The current security from SetCurGgxInfo is attached, so the target view
					// opens on the same security.
					Bundle bundle = new Bundle();

					bundle.putString("action", FuncID);
					bundle.putString("name", ResName);
					bundle.putString("webpage", WebPage);
					bundle.putString("param1", Param1);
					bundle.putString("param2", Param2);
					bundle.putString("param3", Param3);

					bundle.putInt("setcode", mCurSetCode);
					bundle.putString("zqdm", mCurCode);

					Message msg = new Message();
					msg.setData(bundle);
					msg.what = 1342177281;
					msg.arg1 = UIViewDef.UIVIEW_VIEW_HQWEB;
					msg.arg2 = 2;
					mHandler.sendMessage(msg);	
					
					// When an OEM listener is set, the same parameters also go to the owner as a
					// JSON notify. Both paths run for one click.
					if (mOemListener != null)
					{
						try
						{
							tdxCallBackMsg oemMsg = new tdxCallBackMsg("WEBMENUMSG");
							oemMsg.SetParam(UIViewDef.UIVIEW_VIEW_HQWEB);
							JSONObject obj1 = new JSONObject();
							obj1.put("action", FuncID);
							obj1.put("name", ResName);
							obj1.put("webpage", WebPage);
							obj1.put("param1", Param1);
							obj1.put("param2", Param2);
							obj1.put("param3", Param3);
							oemMsg.SetParam(obj1);
							
							if(mOwnerView!=null)
								mOwnerView.onPostOemNotify(oemMsg.GetMsgObj());
							
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}

					}

				}
				else if(rescode.equalsIgnoreCase("6"))//热点板块
				{
					// Opens the menu view without the current security.
					Bundle bundle = new Bundle();

					bundle.putString("action", FuncID);
					bundle.putString("name", ResName);
					bundle.putString("webpage", WebPage);
					bundle.putString("param1", Param1);
					bundle.putString("param2", Param2);
					bundle.putString("param3", Param3);

					Message msg = new Message();
					msg.setData(bundle);
					msg.what = 1342177281;
					msg.arg1 = UIViewDef.UIVIEW_VIEW_ZXWEBMENU;
					msg.arg2 = 2;
					mHandler.sendMessage(msg);	
	
				}else if(rescode.equalsIgnoreCase("9")){
                    // "fromweb" tells the target view the request came from a page.
                    Bundle bundle = new Bundle();

                    bundle.putString("action", FuncID);
                    bundle.putString("name", ResName);
                    bundle.putString("webpage", WebPage);
                    bundle.putString("param1", Param1);
                    bundle.putString("param2", Param2);
                    bundle.putString("param3", Param3);
					bundle.putBoolean("fromweb", true);

                    Message msg = new Message();
                    msg.setData(bundle);
                    msg.what = 1342177281;
                    msg.arg1 = UIViewDef.UIVIEW_VIEW_HQGG;
                    msg.arg2 = 2;
                    mHandler.sendMessage(msg);
				}
				else if(rescode.equalsIgnoreCase("1"))//切换到独立的行情页面
				{
					// With OEM the notify is posted through the owner. Otherwise the "SC_QQ" item
					// is opened through the list-click processor. Both paths return 1.
					if(Param3 != null && Param3.equals("QQTX"))
					{
						if (mOemListener != null)
						{
							tdxCallBackMsg oemMsg = new tdxCallBackMsg("OPENQQTXVIEW");
							if(mOwnerView!=null)
								mOwnerView.onPostOemNotify(oemMsg.GetMsgObj());

							return 1;
						}else {
							tdxItemInfo itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("SC_QQ");
							if (itemInfo != null)
								mTdxZdyListViewClickProcess.onClickZdyListItem(itemInfo, null);
						}

						return 1;
					}

					// Param1 holds the domain and Param2 the target, both parsed as decimal. Only
					// domains of 0 or more open a view.
					int Domain = Integer.parseInt(Param1);
					if(-1 < Domain)
					{
						int Target = Integer.parseInt(Param2);
						if (mOemListener != null)
						{
							try
							{
								tdxCallBackMsg oemMsg = new tdxCallBackMsg("WEBMENUMSG");
								// Domains 9999 through 11000 go to BKZSWEB and all others to SHPM.
								// For example 10000 opens BKZSWEB and 5 opens SHPM. The 1342177368
								// handler applies the same split.
								if(Domain>=9999&&Domain <= 11000)
									oemMsg.SetParam(UIViewDef.UIVIEW_VIEW_BKZSWEB);
								else
									oemMsg.SetParam(UIViewDef.UIVIEW_VIEW_SHPM);

								JSONObject obj1 = new JSONObject();
								obj1.put("fromweb", true);
								obj1.put("action", FuncID);
								obj1.put("name", ResName);
								obj1.put("webpage", WebPage);
								obj1.put("param1", Param1);
								obj1.put("param2", Param2);
								obj1.put("param3", Param3);
								obj1.put("target", Target);
								obj1.put("domain", Domain);
								obj1.put("coltype", Param3);//柱状图类型
								oemMsg.SetParam(obj1);

								if(mOwnerView!=null)
									mOwnerView.onPostOemNotify(oemMsg.GetMsgObj());

							}
							catch (JSONException e)
							{
								e.printStackTrace();
							}

						}
						
						// Handled by the 1342177368 case of mLocalHander, which picks the same
						// view by domain.
						Bundle bundle = new Bundle();
						bundle.putString("name", ResName);
						bundle.putInt("domain", Domain);
						bundle.putInt("target", Target);
						bundle.putString("coltype", Param3);//柱状图类型

						Message msg = new Message();
						msg.setData(bundle);
						msg.what = 1342177368;
						mLocalHander.sendMessage(msg);	
					}
				}
				else if(rescode.equalsIgnoreCase("0") || rescode.equalsIgnoreCase("7"))
				{
					// The special actions are tested in order, some on FuncID and some on Param1.
					// Most of them return 0 at once. FGN_DYTX returns only when the message
					// service reports no login, and otherwise falls through to the generic lookup
					// below.
					if( Param1.equalsIgnoreCase("FGN_KHZH") || FuncID.equalsIgnoreCase("FGN_ZXKH")) // 启动开户
					{
						// If the account-opening app named in the config is installed, its
						// configured activity is started in a new task. Otherwise the configured
						// URL opens in a viewer.
						if(tdxStaticFuns.isPkgInstalled(mContext, tdxAppFuncs.getInstance().GetQsCfgStringFrame("PACKAGENAME",""))) //已安装
						{
							Intent intent = new Intent();
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setClassName(tdxAppFuncs.getInstance().GetQsCfgStringFrame("PACKAGENAME",""), tdxAppFuncs.getInstance().GetQsCfgStringFrame("KHCLASSNAME",""));
							mContext.startActivity(intent);
						} else {
							Toast.makeText(mContext, "未安装开户应用",Toast.LENGTH_SHORT).show();
							Uri uri = Uri.parse(tdxAppFuncs.getInstance().GetQsCfgStringFrame("URLNAME",""));
							Intent bIntent = new Intent(Intent.ACTION_VIEW, uri);
							mContext.startActivity(bIntent);
						}

						return 0;
					}
					else if(FuncID.equalsIgnoreCase("FGN_JYLD")) //左侧进行登陆
					{
						// A locked trade module is unlocked first through code 1342177393, whose
						// handler calls LockJy, instead of logging in.
						if(tdxProcessJy.getInstance().IsTradeLock())
						{
							mLocalHander.sendEmptyMessage(1342177393);
							return 0;
						}


						mLocalHander.sendEmptyMessage(MSG_JYDL);//左侧进行交易登陆
						return 0;
					}
					else if(FuncID.equalsIgnoreCase("FGN_XGSG")) //左侧新股申购
					{
						// New-share subscription needs a trade login and an unlocked module. Each
						// failed check sends its own code and returns.
						tdxAppFuncs.getInstance();
						if (!tdxAppFuncs.IsJyLogin(-1)) {
							mLocalHander.sendEmptyMessage(1342177392);
							return 0;
						}

                        if(tdxProcessJy.getInstance().IsTradeLock())
                        {
                            mLocalHander.sendEmptyMessage(1342177393);
                            return 0;
                        }

                        Message msg = new Message();
                        msg.what = 1342177281;
                        msg.arg2 = 2;
                        msg.arg1 = UIViewDef.UIVIEW_JYVIEW_XGSGSCROLL;
                        mHandler.sendMessage(msg);

                        return 0;
					}
					else if(FuncID.equalsIgnoreCase("FGN_L2DL")) //左侧L2登陆
					{
						// System state 10 equal to 1 means the L2 login was already done, so the
						// view opens directly with arg2 4. Otherwise a trade login is needed
						// first, or only an L2 re-login.
						if((tdxAppFuncs.getInstance().GetRootView().GetXtState(10) == 1)) {//已登陆过L2
							Message msg = new Message();
							msg.what = 1342177281;
							msg.arg2 = 4;
							msg.arg1 = UIViewDef.UIVIEW_VIEW_HQSCSCROLL;
							mHandler.sendMessage(msg);

							return 0;
						}
						else{
							tdxAppFuncs.getInstance();
							if (!tdxAppFuncs.IsJyLogin(-1)) {
								mLocalHander.sendEmptyMessage(MSG_L2DL);//未登陆交易登陆
								return 0;
							}

							mLocalHander.sendEmptyMessage(MSG_RELOGINL2);
							return 0;
						}					
					}
					else if(FuncID.equalsIgnoreCase("FGN_HQPZ")) //左侧行情配置
					{
						mLocalHander.sendEmptyMessage(MSG_HQPZ);
						return 0;
					}
					else if(Param1.equalsIgnoreCase("FGN_QCHC")) //左侧清除缓存
					{
						mLocalHander.sendEmptyMessage(MSG_QCHC);
						return 0;
					}
					else if(Param1.equalsIgnoreCase("TM_TCJY"))
					{
						tdxAppFuncs.getInstance();
						if (!tdxAppFuncs.IsJyLogin(-1)) {
							return 0;
						}

						mLocalHander.sendEmptyMessage(MSG_TCJY);
						return 0;

					}
					else if(Param1.equalsIgnoreCase("FGN_JYLD")) //交易登录
					{
						mLocalHander.sendEmptyMessage(MSG_JYZHGL);
						return 0;
					}
					else if(Param1.equalsIgnoreCase("FGN_SDJY")) //锁定交易
					{
						mLocalHander.sendEmptyMessage(MSG_SDJY);
						return 0;
					}
					else if(Param1.equalsIgnoreCase("FGN_DYTX")) //定义提醒
					{
						// The login check runs only when a send-data manager exists. Without one,
						// the request goes on to the generic lookup.
						if(tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null)
						{
							if (!tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk())
							{
								mLocalHander.sendEmptyMessage(MSG_MSGZXLOGIN);
								return 0;
							}
						}
					}
					else if(Param1.equalsIgnoreCase("FGN_SSGGDL")) //实时公告登陆
					{
						mLocalHander.sendEmptyMessage(MSG_SSGGDL);
						return 0;
					}

            		// Menu ids are looked up by FuncID first and then by Param1. Trade function
            		// ids are looked up separately. A menu id wins over a trade id.
            		Integer iGN = tdxStaticFuns.GetMenuIdByName(FuncID);
            		
            		if(iGN==null) iGN = tdxStaticFuns.GetMenuIdByName(Param1);
            		
            		Integer curFunName = tdxStaticFuns.GetJyScrollGnById(FuncID);
            		
            		Integer ptrFunName  = JyFuncManage.GetFuncIdByName(Param1);
            		
            		if(iGN!=null)
            		{
						Bundle bundle = new Bundle();
						bundle.putBoolean("fromweb", true);
						bundle.putString("action", FuncID);
						bundle.putString("name", ResName);
						bundle.putString("webpage", WebPage);
						bundle.putString("param1", Param1);
						bundle.putString("param2", Param2);
						bundle.putString("param3", Param3);



						if (mOemListener != null)
						{
							try
							{
								tdxCallBackMsg oemMsg = new tdxCallBackMsg("WEBMENUMSG");
								oemMsg.SetParam(iGN.intValue());
								JSONObject obj1 = new JSONObject();
								obj1.put("fromweb", true);
								obj1.put("action", FuncID);
								obj1.put("name", ResName);
								obj1.put("webpage", WebPage);
								obj1.put("param1", Param1);
								obj1.put("param2", Param2);
								obj1.put("param3", Param3);
								obj1.put("target", 0);
								obj1.put("domain", 0);
								obj1.put("coltype", Param3);//柱状图类型

								oemMsg.SetParam(obj1);

								if(mOwnerView!=null)
									mOwnerView.onPostOemNotify(oemMsg.GetMsgObj());

							}
							catch (JSONException e)
							{
								e.printStackTrace();
							}

						}

						// Opens the main view for the menu id with mode 2. The OEM notify above,
						// when sent, comes first.
						tdxAppFuncs.getInstance().OpenMainView(iGN.intValue(), 2, bundle);

            			
						return 0;
            		}
            		else if(curFunName!=null||ptrFunName!=null)
            		{
            			tdxAppFuncs.getInstance();
            			// Trade functions need a trade login. Without it only the not-logged-in
            			// code is sent, and 0 is returned.
            			if (!tdxAppFuncs.IsJyLogin(-1))
            				mLocalHander.sendEmptyMessage(1342177392);//未登陆
            			else
            			{
							Bundle bundle = new Bundle();
							bundle.putBoolean("fromweb", true);
							bundle.putString("action", FuncID);
							bundle.putString("name", ResName);
							bundle.putString("webpage", WebPage);
							bundle.putString("param1", Param1);
							bundle.putString("param2", Param2);
							bundle.putString("param3", Param3);

						    // "fromwo" marks requests from pages flagged with SetFromWoHtmlFlag.
						    if(mFromWoHtml)
						      bundle.putBoolean("fromwo",true);

							// The copy is made before "firstgn" is added below, so the cached
							// parameters never hold it. It is also stored even when the lock check
							// that follows returns early.
							mSyJyParam = new Bundle(bundle);

                            if(tdxProcessJy.getInstance().IsTradeLock())
                            {
                                mLocalHander.sendEmptyMessage(1342177393);
                                return 0;
                            }

							Message msg = new Message();
							msg.setData(bundle);
							
							// Without a scroll-function id the action goes to JyFuncManage through
							// 1342177371. With one, the trade scroll view opens at that function
							// through MSG_OPENSCOLLJY.
							if(curFunName==null)
							   msg.what = 1342177371;
							else
							{
								bundle.putInt("firstgn", curFunName);
								msg.what = MSG_OPENSCOLLJY;
                            }
							
							mLocalHander.sendMessage(msg);	
            			}

            			return 0;
            		}
            		else
            		{
            			// No match for the name goes to mHandler as code 1342177370.
            			mHandler.sendEmptyMessage(1342177370);
            			return 0;
            		}
				}
				else if(rescode.equalsIgnoreCase("21"))
				{
					// Here the domain comes from Param2 and Param1 becomes the sub-code, with
					// target fixed at 1. A negative domain does nothing.
					int Domain = Integer.parseInt(Param2);
					if(-1 < Domain)
					{
						Bundle bundle = new Bundle();
						bundle.putInt("domain", Domain);
						bundle.putString("name", ResName);
						bundle.putInt("target", 1);
						bundle.putString("subcode", Param1);
						bundle.putString("coltype", Param3);

						Message msg = new Message();
						msg.setData(bundle);
						msg.what = 1342177368;
						mLocalHander.sendMessage(msg);
					}
				}
				else if(rescode.equalsIgnoreCase("4")) 
				{
					// Trade web pages need a login and an unlocked trade module.
					tdxAppFuncs.getInstance();
					if (!tdxAppFuncs.IsJyLogin(-1)) 
					{
						mLocalHander.sendEmptyMessage(1342177392);//未登陆
						return 0;
					}


					if(tdxProcessJy.getInstance().IsTradeLock())
					{
						mLocalHander.sendEmptyMessage(1342177393);
						return 0;
					}


					// Page names are kept under "jyhtml/". For example "wt.html" becomes
					// "jyhtml/wt.html", while "jyhtml/wt.html" is left as it is.
					if( !WebPage.contains( "jyhtml/" ) )
						WebPage = "jyhtml/" + WebPage;
					
					Bundle bundle = new Bundle();
					bundle.putBoolean("fromweb", true);
					bundle.putString("action", FuncID);
					bundle.putString("name", ResName);
					bundle.putString("webpage", WebPage);
					bundle.putString("param1", Param1);
					bundle.putString("param2", Param2);
					bundle.putString("param3", Param3);
                    if(mFromWoHtml)
                        bundle.putBoolean("fromwo",true);

					Message msg = new Message();
					msg.setData(bundle);
					msg.what = 1342177371;
					msg.arg1 = 1;
					
					mLocalHander.sendMessage(msg);	
				}
				else if(rescode.equalsIgnoreCase("8"))
				{
					// Passes only the page and Param1 to the news web view.
					Bundle bundle = new Bundle();
					bundle.putString("webpage", WebPage);
					bundle.putString("param1", Param1);

					Message msg = new Message();
					msg.setData(bundle);
					msg.what = 1342177281;
					msg.arg1 = UIViewDef.UIVIEW_VIEW_NETZXWEB;
					msg.arg2 = 2;
					mHandler.sendMessage(msg);	
				}
				else if(rescode.equalsIgnoreCase("5"))
				{
					// The OEM notify and the view-open message both carry the same action and
					// parameters.
					Bundle bundle = new Bundle();
					bundle.putString("action", FuncID);
					bundle.putString("name", ResName);
					bundle.putString("webpage", WebPage);
					bundle.putString("param1", Param1);
					bundle.putString("param2", Param2);
					bundle.putString("param3", Param3);

					if (mOemListener != null)
					{
						try
						{
							tdxCallBackMsg oemMsg = new tdxCallBackMsg("WEBMENUMSG");
							oemMsg.SetParam(UIViewDef.UIVIEW_VIEW_HQFIXBLOCK);
							JSONObject obj1 = new JSONObject();
							obj1.put("fromweb", true);
							obj1.put("action", FuncID);
							obj1.put("name", ResName);
							obj1.put("webpage", WebPage);
							obj1.put("param1", Param1);
							obj1.put("param2", Param2);
							obj1.put("param3", Param3);
							obj1.put("target", 0);
							obj1.put("target", 0);
							obj1.put("domain", 0);
							obj1.put("coltype", Param3);//柱状图类型
							oemMsg.SetParam(obj1);


							if(mOwnerView!=null)
								mOwnerView.onPostOemNotify(oemMsg.GetMsgObj());

						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}

					}

					Message msg = new Message();
					msg.setData(bundle);
					msg.what = 1342177281;
					msg.arg1 = UIViewDef.UIVIEW_VIEW_HQFIXBLOCK;
					msg.arg2 = 2;
					mHandler.sendMessage(msg);	
				}
				// Every branch that did not return earlier reports 0.
				return 0;
			}
			
			/**
			 * 网页向终端发送数据, Target决定处理方式
			 */
			@JavascriptInterface
			public int Android_SendData(String FuncId, String ResName, String Target,int bufLen,String WebPage,String CallBack){
				
				//继续传递给外联
				if(mTdxWebViewJsListener!=null)
				{
					// Delegation happens before any null handling. A listener result of 0 or less
					// lets built-in routing continue.
					if( mTdxWebViewJsListener.onSendData(FuncId,ResName,Target,bufLen,WebPage,CallBack) > 0 )
						return 1;
				}
				
				// Only CallBack is normalized here. FuncId, ResName and Target must be non-null
				// for the checks below.
				if(CallBack==null)CallBack="";

				// These tests look for the text anywhere inside FuncId, so an id that merely
				// contains "Returnbutton" or "Return_back" is also treated as a return request.
				if (FuncId.contains("Returnbutton")) {
					mLocalHander.sendEmptyMessage(1342177410);
					return 1;
				}
				if (FuncId.contains("Return_back")) {
					// 返回
					mHandler.sendEmptyMessage(1342177300);
					return 1;
				}
				
				
				// Sends the watch-list request to MSG_LOADZXG, whose handler answers by calling
				// the function named in CallBack.
				if(ResName.equals("FuncID:zxg"))
				{
					Message msg = new Message();
					msg.what = MSG_LOADZXG;
					Bundle bundle = new Bundle();
					bundle.putString("id", FuncId);
					bundle.putString("name", ResName);
					bundle.putString("data", WebPage);
					bundle.putString("callback", CallBack);
					bundle.putInt("tdxWebId", mTdxWebId);
					bundle.putLong("ndkPtr", mViewPtr);
					bundle.putString("target", Target);
					msg.setData(bundle);
					mLocalHander.sendMessage(msg);
					return 1;
				}

				// An empty target is forwarded to native code as an "HQ" request. Target is then
				// set to "HQ", which matches none of the checks below, so the call ends with 0.
				if(Target.length()==0)
				{
					Message msg = new Message();
					msg.what = 1342177366;
					Bundle bundle = new Bundle();
					bundle.putString("id", FuncId);
					bundle.putString("name", ResName);
					bundle.putString("data", WebPage);
					bundle.putString("callback", CallBack);
					bundle.putInt("tdxWebId", mTdxWebId);
					bundle.putLong("ndkPtr", mViewPtr);
					bundle.putString("target", "HQ");
					msg.setData(bundle);
					mLocalHander.sendMessage(msg);	
					Target = "HQ";
				}

				// The target chains below are not one chain. CCMR, CCQMR_POP and the chain that
				// starts at CCQMC_POP are tested on their own, so a target handled by an earlier
				// chain still reaches the final else branch, where it matches nothing.
				if(Target.compareTo("CCMR")==0)
				{
					Message msg = new Message();
					msg.what = MSG_WTMR;
					Bundle bundle = new Bundle();
					bundle.putString("zqdm", FuncId);

					// A six-character code gets domain -1. For example "600000" gets -1 and
					// "IF2406" gets -2. The MSG_WTMR handler adds the buy flag.
					if(FuncId.length()==6)
					  bundle.putInt("domain", -1);//表示一般买入操作
					else
					  bundle.putInt("domain", -2);//表示期货开多操作

					msg.setData(bundle);
					mLocalHander.sendMessage(msg);	
				}


				if(Target.compareTo("CCMR_POP")==0)
				{
					// The POP variants choose the order screen from the current trade type on
					// mHandler's thread. Type "0" uses the stock item and "1" the credit item. Any
					// other type, or an item missing from the frame config, does nothing.
					mHandler.post(new Runnable(){
						@Override
						public void run(){

							if (mTdxZdyListViewClickProcess == null)
								return;

							String curType = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjytype", "");
							if (curType == null || curType.isEmpty())
								return;

							Bundle param = new Bundle();
							param.putString("zqdm", FuncId);
							tdxItemInfo itemInfo = null;

							if (curType.equals("0")) {
								itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("Stock.buy");
								param.putBoolean("rzrqflag",false);
							} else if (curType.equals("1")) {
								itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("DBP.Credit.buy");
								param.putBoolean("rzrqflag", false);
							}

							if (itemInfo == null)
								return;

							mTdxZdyListViewClickProcess.onClickZdyListItem(itemInfo, param);

						}
					});
				}else if(Target.compareTo("CCMC")==0)
				{
					// Same domain rule as CCMR. The MSG_WTMC handler adds the sell flag and clears
					// the margin flag.
					Message msg = new Message();
					msg.what = MSG_WTMC;
					Bundle bundle = new Bundle();
					bundle.putString("zqdm", FuncId);
					if(FuncId.length()==6)
					   bundle.putInt("domain", -1);//表示一般卖出操作
					else
					   bundle.putInt("domain", -2);//表示期货平仓操作

					msg.setData(bundle);
					mLocalHander.sendMessage(msg);	
				}else if(Target.compareTo("QQWT")==0)
				{
					// The whole FuncId string is passed on as "zqinfo" to the option buy view.
					Bundle bundle = new Bundle();
					bundle.putString("zqinfo", FuncId);
					Message msg = new Message();
					msg.what = MSG_QQWT;
					msg.setData(bundle);
					mLocalHander.sendMessage(msg);


				}else if(Target.compareTo("CCMC_POP")==0)
				{
					mHandler.post(new Runnable(){
						@Override
						public void run(){

							if (mTdxZdyListViewClickProcess == null)
								return;

							String curType = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjytype", "");
							if (curType == null || curType.isEmpty())
								return;

							Bundle param = new Bundle();
							param.putString("zqdm", FuncId);
							tdxItemInfo itemInfo = null;

							if (curType.equals("0")) {
								itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("Stock.sell");
								param.putBoolean("rzrqflag",false);
							} else if (curType.equals("1")) {
								itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("DBP.Credit.sell");
								param.putBoolean("rzrqflag",false);
							}

							if (itemInfo == null)
								return;

							mTdxZdyListViewClickProcess.onClickZdyListItem(itemInfo, param);
						}
					});
				}

				// Only credit trade type "1" has a financing-buy item. The margin flag is set to
				// true.
				if(Target.compareTo("CCQMR_POP")==0){
					mHandler.post(new Runnable() {
						@Override
						public void run() {

							if (mTdxZdyListViewClickProcess == null)
								return;

							String curType = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjytype", "");
							if (curType == null || curType.isEmpty())
								return;

							Bundle param = new Bundle();
							param.putString("zqdm", FuncId);
							tdxItemInfo itemInfo = null;

							// Any type other than "1" leaves the item null, so nothing opens.
							if (curType.equals("1")) {
								itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("RZ.Credit.buy");
								param.putBoolean("rzrqflag", true);
							}

							if (itemInfo == null)
								return;

							mTdxZdyListViewClickProcess.onClickZdyListItem(itemInfo, param);
						}
					});
				}

				// Only credit trade type "1" has a securities-lending sell item.
				if(Target.compareTo("CCQMC_POP")==0){
					mHandler.post(new Runnable() {
						@Override
						public void run() {

							if (mTdxZdyListViewClickProcess == null)
								return;

							String curType = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjytype", "");
							if (curType == null || curType.isEmpty())
								return;

							Bundle param = new Bundle();
							param.putString("zqdm", FuncId);
							tdxItemInfo itemInfo = null;

							if (curType.equals("1")) {
								itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("RQ.Credit.sell");
								param.putBoolean("rzrqflag", true);
							}

							if (itemInfo == null)
								return;

							mTdxZdyListViewClickProcess.onClickZdyListItem(itemInfo, param);
						}
					});
				}else if(Target.compareTo("CCDBPMC")==0)
				{
					// Same as CCMC, but the margin flag is already false in the outgoing bundle.
					Message msg = new Message();
					msg.what = MSG_WTMC;
					Bundle bundle = new Bundle();
					bundle.putString("zqdm", FuncId);
					if(FuncId.length()==6)
						bundle.putInt("domain", -1);//表示一般卖出操作
					else
						bundle.putInt("domain", -2);//表示期货平仓操作

					bundle.putBoolean("rzrqflag",false);
					msg.setData(bundle);
					mLocalHander.sendMessage(msg);
				}
				else if(Target.compareTo("CCXJHK")==0)
				{
					// Sends fixed repayment parameters to MSG_WTCH. The handler picks the message
					// code by frame version.
					Message msg = new Message();
					msg.what = MSG_WTCH;
					Bundle bundle = new Bundle();
					bundle.putBoolean("toxych", true);
					bundle.putString("xychparam", "CCXJHK,,,,");
					bundle.putString("xychtype", "XYXJHK");

					msg.setData(bundle);
					mLocalHander.sendMessage(msg);	
				}
				else if(Target.compareTo("SjwtCheck")==0)
				{
					// FuncId becomes arg1. A non-numeric or null value falls back to 1.
					Message msg = new Message();
					msg.what = MSG_SJWTKTQR;
					try
                    {
                        msg.arg1 = Integer.parseInt(FuncId);
                    }catch (Exception e)
                    {
                        msg.arg1 = 1;
                    }

					// WebPage is expected to be a JSON array whose first object may hold
					// "ErrorInfo". A parse error leaves the bundle empty, so no message box is
					// shown.
					Bundle dataBd  = new Bundle();
					if(WebPage!=null&&!WebPage.isEmpty())
					{
						try
						{
							JSONArray result = new JSONArray(WebPage);

							JSONObject obj = result.getJSONObject(0);
							if(obj!=null)
							{
								String strError = obj.getString("ErrorInfo");
								if(strError!=null&&!strError.isEmpty())
								  dataBd.putString("ErrorInfo", strError);
							}

						} catch (JSONException e)
						{
							e.printStackTrace();
						}
					}

					msg.setData(dataBd);

					mLocalHander.sendMessage(msg);
				}
				else if(Target.compareTo("DzqyCheck")==0)
				{
					// Same arg1 rule as SjwtCheck, without a data bundle.
					Message msg = new Message();
					msg.what = MSG_DZQMYDS;
					try
					{
						msg.arg1 = Integer.parseInt(FuncId);
					}catch (Exception e)
					{
						msg.arg1 = 1;
					}

					mLocalHander.sendMessage(msg);
				}
				else if(Target.compareTo(TARGET_JY) == 0)
				{
					// Option order requests keep ResName from the last "option_tdxqq:" onward. For
					// example "x:option_tdxqq:buy" becomes "option_tdxqq:buy". The data is passed
					// as is, without parseJsonMulti.
					if(ResName.contains("option_tdxqq:")) //期权下单JS请求
					{
						String szUtfData = "";
						try
						{
							// Re-decodes the bytes of WebPage as UTF-8. Android's default charset
							// is UTF-8, so the text comes through unchanged.
							szUtfData = new String(WebPage.getBytes(), "utf-8");
						}
						catch (UnsupportedEncodingException e)
						{
							e.printStackTrace();
						}

						if(CallBack == null)
							CallBack = "";

						ResName = ResName.substring(ResName.lastIndexOf("option_tdxqq:"));  //去除原有透明参数
						return JsJyQqReq(FuncId,ResName,szUtfData, CallBack);
					}

					// The limit 2 keeps later colons in the second part. For example "FuncID:110"
					// splits into "FuncID" and "110". A name without any colon returns 0.
					String[] arr = ResName.split(":", 2); // 只分割第一个":"
					if (arr.length != 2)
					{
						return 0;
					}

					// Any second part that contains "uinfo" becomes a user-info request, whatever
					// the first part is.
					if(arr[1].contains("uinfo"))
					{
						//请求Uinfo信息
						JsUinfoReq(FuncId,CallBack);
						return 0;
					}

					if(arr[0].compareTo(NAME_JY) == 0)//交易函数ID
					{

						String szUtfData = "";
						try
						{
							szUtfData = new String(WebPage.getBytes(), "utf-8");
						}
						catch (UnsupportedEncodingException e)
						{
							e.printStackTrace();
						}

						if(CallBack == null)
							CallBack = "";

						// The number after "FuncID:" is the trade function id and must be decimal.
						// The data is turned from a JSON array into key=value pairs by JsJyReq.
						return JsJyReq(FuncId,Integer.parseInt(arr[1]),szUtfData,CallBack);

					} 
				}
				else
				{
					// The four credit repayment targets become trade actions through 1342177371,
					// with FuncId carried as param2. The else branch that sets empty strings
					// cannot be reached from this guard.
					if(Target.compareTo("XYMQHQ") == 0 || Target.compareTo("XYXQHQ") == 0 || Target.compareTo("XYMQHK") == 0 || Target.compareTo("XYXJHK") == 0)
					{
						String szAction;
						String szName;
						if(Target.compareTo("XYMQHQ") == 0)
						{
							szAction = "TM_MQHQ";
							szName = "买券还券";
						}
						else if(Target.compareTo("XYXQHQ") == 0)
						{
							szAction = "TM_XQHQ";
							szName = "现券还券";
						}
						else if(Target.compareTo("XYMQHK") == 0)
						{
							szAction = "TM_MQHK";
							szName = "卖券还款";
						}
						else if(Target.compareTo("XYXJHK") == 0)
						{
							szAction = "TM_ZJHK";
							szName = "现金还款";
						}
						else
						{
							szName = "";
							szAction = "";
						}

						Bundle bundle = new Bundle();
						bundle.putBoolean("fromweb", true);
						bundle.putString("action", szAction);
						bundle.putString("name", szName);
						bundle.putString("webpage", "");
						bundle.putString("param1", szAction);
						bundle.putString("param2", FuncId);
						bundle.putString("param3", "");

						Message msg = new Message();
						msg.setData(bundle);
						msg.what = 1342177371;
						mLocalHander.sendMessage(msg);
						return 1;
					}

					// Local requests go to the 1342177374 handler case, which dispatches on
					// ResName.
					if(Target.compareTo(TARGET_LOCAL) == 0)  //html->终端
					{
						Message msg = new Message();
						msg.what = 1342177374;
						Bundle bundle = new Bundle();
						bundle.putString("id", FuncId);
						bundle.putString("name", ResName);
						bundle.putString("data", WebPage);
						bundle.putString("callback", CallBack);
						bundle.putString("target", Target);
						msg.setData(bundle);
						mLocalHander.sendMessage(msg);
					}
					else if(Target.compareTo(TARGET_TP) == 0)//html->前端
					{
						// Front-end requests need both a name and data. Native code gets them
						// through 1342177358 together with the view pointer.
						if(ResName == null || WebPage == null)
							return 0;

						if(CallBack == null)
							CallBack = "";

						Message msg = new Message();
						msg.what = 1342177358;
						Bundle bundle = new Bundle();
						bundle.putString("id", FuncId);
						bundle.putString("name", ResName);
						bundle.putString("data", WebPage);
						bundle.putString("callback", CallBack);
						bundle.putLong("ndkPtr", mViewPtr);
						msg.setData(bundle);

						mLocalHander.sendMessage(msg);

					}
					else if(Target.compareTo("YZZZ") == 0)
					{
						mLocalHander.sendEmptyMessage(MSG_TOYZZZ);
					}
					else if(Target.compareTo("DYZZZ") == 0)
					{
						mLocalHander.sendEmptyMessage(MSG_TODYZZZ);
					}
					else if(Target.compareTo("GGCLICK") == 0) //个股点击
					{
						// The stock code goes to the parent view through SendParentNotify in the
						// handler.
						Message msg = new Message();
						msg.what = 1342177432;
						Bundle bundle = new Bundle();
						bundle.putString("gpdm", FuncId);
						msg.setData(bundle);
						mLocalHander.sendMessage(msg);

					}
				}
				return 0;
			}

		}, "tdx_java");
	}

	/**
	 * Read only by JsUinfoReq.
	 */
	public void SetOemFlag(int flag)
    {
        mOemWebFlag = flag;
    }
	
	public void SetIndexUrl(String url)
	{
		// A null URL leaves the old index URL in place.
		if(url != null)
			mszIndexUrl = ConvertUrlPath(url);
	}
	
	public String GetIndexUrl()
	{
		return mszIndexUrl;
	}
	
	/**
	 * This wrapper is the view to add to a layout, not mWebView.
	 */
	public View GetShowView()
	{
		return mPullToRefreshWebView;
	}
	
	/**
	 * SetBackColor, setId and getId act on the wrapper, which must already exist.
	 */
	public void SetBackColor(int Rgb)
	{
		mPullToRefreshWebView.setBackgroundColor(Rgb);
	}
	
	public void setId(int Id)
	{
		mPullToRefreshWebView.setId(Id);
	}

	public int getId()
	{
		return mPullToRefreshWebView.getId();
	}

	/**
	 * Turning cache mode off makes loadUrl reload even an unchanged URL.
	 */
	public void SetCacheMode( boolean bMode )
    {
        mbCacheMode = bMode;
    }

    // 判断当前url是否跟url相同如果相同则不加载(提升打开速度)
    // 返回true, 则需要刷新
	public boolean IsNeedReload( String szUrl )
    {
        // The raw URL is processed the same way loadUrl processes it before the comparison.
        // Passing an already-processed URL would add a second qsid and never match.
        if(mbCacheMode)
        {
            szUrl = AddUrlParameter(szUrl);
            if( !TextUtils.isEmpty(mszCurUrl) && TextUtils.equals( szUrl, mszCurUrl  ) )
                return false;
        }

        return true;
    }

	
	@Override
	public void loadUrl(String url)
	{
		// After destroy, or for a null URL, nothing happens.
		if(url==null||mbIsDestroyed)
			return;

		url = ConvertUrlPath(url);

		// Without a WebView, the converted URL is parked and loaded when the WebView is created,
		// without any other step of this method.
		if( mWebView == null )
		{
			mstrLoadUrl = url;
			return;
		}

		// Any URL that contains "javascript:" runs as script. It bypasses cache, parameters and
		// mszCurUrl, and does not use the progress listener.
		if( url.contains("javascript:" ) )
		{
			// evaluateJavascript avoids the length limit of loadUrl for large data, but needs API
			// 19. The big-data flag selects it.
			if(mbSupBigData && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				mWebView.evaluateJavascript(url, null);
			}
			else
				mWebView.loadUrl(url);

			return;
		}

		// Returns early when the page is already showing. For example, loading "a.html" twice in
		// cache mode loads it only once.
		if(mbCacheMode)
        {
            String szUrl = AddUrlParameter(url);
            if( !TextUtils.isEmpty(mszCurUrl) && TextUtils.equals( szUrl, mszCurUrl  ) )
                return;
        }

		// The listener hears about a load only when this method really loads.
		if(mTdxWebViewListener != null)
		  mTdxWebViewListener.beginLoadUrl(mPullToRefreshWebView.getId());

		WebSettings webSettins = mWebView.getSettings();

		String strWebViewUa = webSettins.getUserAgentString();

		// Adds the marker only when it is missing, so repeated loads do not grow the user agent.
		if(strWebViewUa != null && !strWebViewUa.contains("tdxAndroid")) {
			webSettins.setUserAgentString(webSettins.getUserAgentString() + "tdxAndroid/1.00");
		}

		url = AddUrlParameter(url);
		mWebView.loadUrl(url);

		// A transparent background lets the container's color show while the page draws.
		mWebView.setBackgroundColor(0);
		mszCurUrl = url;
		mstrLoadUrl = null;
	}

	private String ConvertUrlPath( String url )
	{
		if(TextUtils.isEmpty(url))
			return url;

		// 判断是否为本地assets包路径
		if (tdxAppFuncs.getInstance().IsUseAssetsFlag()) {

			if (url.startsWith("file:/")) {

				String szAssetsPrefix = "file:///android_asset/";
				String assetsUrl = mContext.getPackageName() + "/user/";

				int index = url.lastIndexOf("webApp/");

				if (index >= 0)
					url = szAssetsPrefix + "tdxCfg/" + url.substring(index);
			}

		}

		return url;
	}
	
	public void SetDefaultColor( String RgbStr )
	{
		 mstrDefaultColor = RgbStr;
	}
	
	/**
	 * Adds color, qsid and language to non-script URLs, then fills placeholders. For example
	 * "p.html" with skin color "black" and qsid 5 becomes "p.html?color=black&qsid=5". Null or
	 * empty input returns "".
	 */
	public String AddUrlParameter(String szUrl)
	{

		if (szUrl == null || szUrl.length() < 1)
			return "";

		if(!szUrl.contains("javascript:"))
		{
			String szColor =  mstrDefaultColor;
			if(szColor == null || szColor.isEmpty())
				szColor = tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetWebColor();

			// An existing "color=" is kept. Otherwise it is joined with "?" or "&" depending on
			// whether a query already exists.
			if(!szUrl.contains("color="))
			{
				if(!szUrl.contains("?"))
					szUrl += "?color=" + szColor;
				else
					szUrl += "&color=" + szColor;
			}

			// qsid is always appended with "&", and a second call appends another copy. Process
			// each raw URL only once.
			szUrl += "&qsid=" + tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID",0);

			// The language is added only when one has been saved in shared preferences.
			tdxSharedReferences pref = new tdxSharedReferences(mContext);
			String CurLanguageMode = pref.getStringValue("LanguageMode");
			if(!TextUtils.isEmpty(CurLanguageMode))
				szUrl += "&Language=" + CurLanguageMode;

		}

		return ReplaceUrl(szUrl);
	}
	
	
	// 替换url中的占位符, 如#TRADEQSNAME#(当前交易登陆的券商名称)、#HQIP#等
	protected String ReplaceUrl(String szUrl) {
		// Each placeholder is replaced only if present, using its current value at load time. The
		// replacement also runs for "javascript:" URLs that pass through AddUrlParameter.
		if (szUrl == null || szUrl.length() < 1)
			return "";

		// Without a current trade account the broker name becomes an empty string.
		if (szUrl.contains("#TRADEQSNAME#")) {
			tdxQsTradeInfo curTradeInfo = tdxQsTradeManager.getTdxQsTradeManage(mContext).GetCurQsTradeInfo();
			if (curTradeInfo == null)
				szUrl = szUrl.replace("#TRADEQSNAME#", "");
			else
				szUrl = szUrl.replace("#TRADEQSNAME#", curTradeInfo.mStrQsName);
		}

		if( szUrl.contains("#AUTOSYNCFLAG#"))
		{
			int curAutoSyncFlag = tdxAppFuncs.getInstance().GetRootView().GetCurAutoSyncFlag();
			szUrl = szUrl.replace("#AUTOSYNCFLAG#", "" + curAutoSyncFlag);
		}

		// The value is "1" when any L2 entry has limits containing "Z" and expiry "0". Null
		// entries are skipped, and a missing list gives "0".
		if(szUrl.contains("#HASLEVELTWO#"))
		{
			boolean bHasLevelTwo = false;
			ArrayList<tdxLevel2UserInfoUtil> Level2Info = tdxAppFuncs.getInstance().GetRootView().GetL2UserInfo();

			if(Level2Info != null)
			{
				for( int i = 0 ; i < Level2Info.size(); ++i )
				{
					tdxLevel2UserInfoUtil info = Level2Info.get(i);
					if(info == null)
						continue;

					if(info.getmL2limits().contains("Z") && info.getmL2Expire().equals("0"))
					{
						bHasLevelTwo = true;
						break;
					}
				}
			}

			szUrl = szUrl.replace("#HASLEVELTWO#", bHasLevelTwo?"1":"0");
		}

		if(szUrl.contains("#USELEVELTWO#"))
		{
			boolean bHasLevelTwo = (tdxAppFuncs.getInstance().IsLevel2Login() == 0)?false:true;
			szUrl = szUrl.replace("#USELEVELTWO#", bHasLevelTwo?"1":"0");
		}

		// #ZQCODE# stays in the URL as literal text while no security code is set.
		if(szUrl.contains("#ZQCODE#") && !TextUtils.isEmpty(mCurCode))
			szUrl = szUrl.replace("#ZQCODE#", mCurCode);

		if(szUrl.contains("#ZQSETCODE#"))
			szUrl = szUrl.replace("#ZQSETCODE#", ""+mCurSetCode);

		if(szUrl.contains("#STATUSHEIGHT#"))
		{
			int nStatuesHeight = tdxAppFuncs.getInstance().GetStatusBarHeight(mContext);
			szUrl = szUrl.replace("#STATUSHEIGHT#", ""+nStatuesHeight);
		}

		// #HQPORT# is replaced only here, together with #HQIP#, and only when some IP was found.
		// Otherwise both placeholders stay in the URL.
		if(szUrl.contains("#HQIP#"))
		{
			String szHqIp = "";
			String szHqPort = "";
			// The live session's connection info is JSON with "IP" and "Port". A parse failure
			// leaves the IP empty, which selects the fallback below.
			String CurConnectInfo = tdxTx.mtdxTxEngine.GetSessionMgrProtocol().GetSessionOpt("HQSession","CurrentConnectInfoEx");

			try
			{
				JSONObject obj = new JSONObject(CurConnectInfo);

				szHqIp = obj.getString("IP");
				szHqPort = obj.getString("Port");

			} catch (JSONException e)
			{
				e.printStackTrace();
			}

			if(szHqIp == null || szHqIp.isEmpty())
			{
				// The configured cluster list is loaded only when no default IP is cached yet.
				if(mdefaultHqIp == null || mdefaultHqIp.isEmpty())
				{
					mTdxTaapiCfgProcess = new tdxTaapiCfgProcess(mContext);
					mTdxTaapiCfgProcess.LoadTaapiCfg();

					// The loop does not stop at the first match. When several clusters have ID
					// "100", the first host of the last one becomes the default.
					for (int i = 0; i < mTdxTaapiCfgProcess.GetTaapiCluster().size(); ++i) //遍历可用地址队列
					{
						tdxTaapiCluster cluster = mTdxTaapiCfgProcess.GetTaapiCluster().get(i);
						if (cluster.mstrID.equals("100") && cluster.mHostList.size() > 0)
						{
							mdefaultHqIp = cluster.mHostList.get(0).mstrAddr;
							mdefaultHqPort = cluster.mHostList.get(0).mstrPort;
						}
					}
				}

				szHqIp = mdefaultHqIp;
				szHqPort = mdefaultHqPort;
			}

			if(szHqIp != null && !szHqIp.isEmpty())
				szUrl = szUrl.replace("#HQIP#", szHqIp).replace("#HQPORT#", szHqPort);

		}

		return szUrl;
	}


	// webview可能会重新创建，所以需要重置指引
	public void ReSetViewInfo( UIViewBase pViewBase, int ptr )
	{
		// The int pointer is widened to long.
		mOwnerView = pViewBase;
		mViewPtr = ptr;
	}

	/**
	 * Native code answers through the callback name. The sender gets 1 back without waiting for
	 * that answer.
	 */
	protected int JsUinfoReq(String funId,String szCallBack)
	{
		Message msg = new Message();
		msg.what = 1342177359;
		Bundle bundle = new Bundle();
		
		if(szCallBack == null)
			szCallBack = "";
		
		bundle.putString("id", funId);
		bundle.putInt("oemflag", mOemWebFlag);
		bundle.putString("callback", szCallBack);
		bundle.putLong("ndkPtr", mViewPtr);
		
		msg.setData(bundle);
		mLocalHander.sendMessage(msg);
		
		return 1;
	}
	
	protected int JsJyReq(String FuncId, int action, String WebPage, String szCallBack)
	{	
		// The data array is flattened into key=value pairs before sending. A parse error sends "".
		WebPage = parseJsonMulti(WebPage);
		
		Message msg = new Message();
		msg.what = 1342177292;
		Bundle bundle = new Bundle();
		
		if(szCallBack == null)
			szCallBack = "";
		
		bundle.putString("id", FuncId);
		bundle.putInt("funcid", action);
		bundle.putString("data", WebPage);
		bundle.putString("callback", szCallBack);
		bundle.putLong("ndkPtr", mViewPtr);
		msg.setData(bundle);
		mLocalHander.sendMessage(msg);
		
		return 1;
	}

	/**
	 * The action travels as a string, unlike JsJyReq, where it is an int under the same "funcid"
	 * key.
	 */
	protected int JsJyQqReq(String FuncId, String action, String WebPage, String szCallBack)
	{
		Message msg = new Message();

		msg.what = 1342177440;
		Bundle bundle = new Bundle();

		if(szCallBack == null)
			szCallBack = "";

		bundle.putString("id", FuncId);
		bundle.putString("funcid", action);
		bundle.putString("data", WebPage);
		bundle.putString("callback", szCallBack);
		bundle.putLong("ndkPtr", mViewPtr);

		msg.setData(bundle);
		mLocalHander.sendMessage(msg);
		return 1;
	}
	
	/**
	 * The 50 ms delay gives the page time to settle before the nudge scroll in
	 * MSG_WEBVIEWACTIVITY.
	 */
	public void WebViewActivity() {
		
		Message msg = new Message();
		msg.what = MSG_WEBVIEWACTIVITY;
		mLocalHander.sendMessageDelayed(msg, 50);
		
	}
	
	/**
	 * Reads the WebView directly, so in delayed mode it needs the WebView to exist already.
	 */
	@Override
	public String getUrl() {
		return mWebView.getUrl(); 
	}
	
	/**
	 * Loads through the WebView directly, skipping cache mode and leaving mszCurUrl unchanged.
	 */
	public void SetWebViewStr(){
		mWebView.loadUrl(AddUrlParameter(mszIndexUrl));
	}
	
	/**
	 * Only pad layouts pass the DPI to the page, clamped to 70..400. For example 480 becomes 400
	 * and 60 becomes 70.
	 */
	public void SetWebDpi(){
		if(tdxAppFuncs.getInstance().IsPadStyle()){
			int nDpi =tdxAppFuncs.getInstance().GetDevDpi();
			if(nDpi<70) nDpi = 70;
			if(nDpi>400) nDpi = 400;
			String szJs ="javascript:Frame_Dpi('"+ nDpi+"')";
			mWebView.loadUrl(szJs);
		}
	}
	
	public void clearCache(boolean includeDiskFiles) { 
		   if (mWebView != null) { 
		       mWebView.clearCache(includeDiskFiles); 
		   } 
	}
	
	/**
	 * Returns the processed URL of the last real load, or "" before one.
	 */
	public String GetCurSzUrl(){
		return mszCurUrl;
	}
	
	public void SetTdxWebViewListener( tdxWebViewListener listener ){
		mTdxWebViewListener = listener;
	}
	/**
	 * 界面父容器设置
	 * @return
	 */
	public ViewGroup.LayoutParams getLayoutParams() {
		
		// The wrapper's layout parameters. This returns null until the wrapper has been added to a
		// parent.
		return mPullToRefreshWebView.getLayoutParams();
	}
	
	/**
	 * 多个Json 格式拼接
	 * @param obj
	 * @return
	 */
	protected String parseJsonMulti(String obj) {

		// Only the first key of each object is used. For example [{"a":"1"},{"b":"2"}] becomes
		// "a=1& b=2& ", with a trailing "& ". Input that is not a JSON array returns "".
		String jsonObject = "";

		try {
			JSONArray jsonArray = new JSONArray(obj);

			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject jo = jsonArray.getJSONObject(i);
				
				// The iteration order of keys follows JSONObject, so objects with several keys
				// give only one, which cannot be chosen.
				String key = jo.keys().next();
				
				jsonObject  +=key + "=" + jo.getString(key) +"& ";
				
			}

		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
			return "";
		}

		return jsonObject;
	}
	
	public void GoBack()
	{
		if(mWebView != null)
			mWebView.goBack();
	}
	/**
	 * Does nothing before creation or after destroy.
	 */
	public void Refresh()
	{
		if(mWebView != null && !mbIsDestroyed)
			mWebView.reload();
	}
	
	/**
	 * Runs only once. The WebView is detached from its parent before being destroyed. mWebView
	 * keeps its reference, so the delayed-creation methods will not rebuild it.
	 */
	public void destroy()
	{
		if(mWebView != null && !mbIsDestroyed)
		{
			mbIsDestroyed = true;
			ViewParent parentViewGroup = mWebView.getParent();
	        if(parentViewGroup != null && (parentViewGroup instanceof ViewGroup)) {
	            ( ( ViewGroup ) parentViewGroup ).removeView( mWebView );
	        }

	        mWebView.destroy();
		}
	}

	/**
	 * Enables the onReceivedTitle forwarding to the owner's top bar.
	 */
	public void SetUseWebTitleFlag( boolean bUse )
	{
		mbUseWebTitle = bUse;
	}
	
	public WebView GetWebView()
	{	
		return mWebView;
	}

	public long GetViewPtr()
	{
		return mViewPtr;
	}

	
	/**
	 * These data callbacks from the base class do nothing in this class. Subclasses can override
	 * them to take data.
	 */
	@Override
	public void OnHqRec(int nSessionID, String szZqdm, String index, String IndexName, Object value) {
	}
	@Override
	public void OnRecTqlData(String szZqdm, String szCode, int nIndexCount, String szTotalCount, String szTQLdataJson, JIXCommon jsonArray) {
	}
	@Override
	public void OnTaapiServiceRec(int nSessionID, String varClassName, String varMethodName, String szPage, Object value) {
	}

	@Override
	public void OnSendJyData(String type, String response, String bufLen, String webpage, String error, String varClassName) {
	}
	
	/**
	 * Ends a pull refresh started from outside, for example after native code has answered.
	 */
	@Override
	public void OnRefreshComplete()
	{
		if(mPullToRefreshWebView != null)
			mPullToRefreshWebView.onRefreshComplete();
	}
	
	
	/**
	 * PNG is lossless, so the quality value 100 is ignored. Base64 DEFAULT inserts line breaks,
	 * which callers must strip if the string goes into a single-line script.
	 */
	public static String bitmaptoString(Bitmap bitmap){
		// 将Bitmap转换成字符串
		String string = null;
		ByteArrayOutputStream bStream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
		byte[] bytes = bStream.toByteArray();
		string = Base64.encodeToString(bytes,Base64.DEFAULT);
		return string;
	}
	
	/**
	 * Returns the static trade parameters cached by the last menu request, or null if none was
	 * made yet.
	 */
	public static Bundle GetSyJyParam()
    {
        return mSyJyParam;
    }
	
	protected static HashMap<String, Integer> mSccdMap;
	/**
	 * Fills the shared static map once, on first construction.
	 */
	protected void InitCdInfo()
	{
		if(mSccdMap == null)
		{
			mSccdMap = new HashMap<String, Integer>();
			
			mSccdMap.put("SPE_ALL", tdxStaticFuns.SPE_ALL);
			mSccdMap.put("SPE_HY1", tdxStaticFuns.SPE_HY1);
			mSccdMap.put("SPE_HY2", tdxStaticFuns.SPE_HY2);
			mSccdMap.put("SPE_HY3", tdxStaticFuns.SPE_HY3); 
			mSccdMap.put("SPE_GN", tdxStaticFuns.SPE_GN); 
			mSccdMap.put("SPE_FG", tdxStaticFuns.SPE_FG); 
			mSccdMap.put("SPE_DY", tdxStaticFuns.SPE_DY);
			mSccdMap.put("SPE_BLFROM", 10006);
		}
	}
	  
    public void SetTdxViewOemListener( UIViewBase.tdxViewOemListener listener )
	{
		mOemListener = listener;
	}

	/**
	 * Returns the owner given at construction or by ReSetViewInfo.
	 */
	@Override
	public UIViewBase GetOwnerView()
	{
		return mOwnerView;
	}

	private ITdxWebViewInterface.OntdxWebViewClientListener mtdxWebViewClientListener;

	@Override
	public void setOntdxWebViewClientListener(ITdxWebViewInterface.OntdxWebViewClientListener
												 pListener) {
		mtdxWebViewClientListener = pListener;
	}

	/**
	 * Static and shared by every instance. The constructors fill it once with four local function
	 * names.
	 */
	public static ArrayList<String> mLocalFuncList = new ArrayList<String>();

	public interface tdxWebCallListener{
		String onTdxWebCall(String varClassName, String szTempParam, String szCallBack, String szPageID, tdxModuleInterface.tdxModeuleWebCallListener listener);
	}

	private tdxWebCallListener mWebCallListener = null;

	public void SetTdxWebCallListener( tdxWebCallListener listener )
	{
		mWebCallListener = listener;
	}

	/**
	 * Handles "tdxSetLayerType" itself and passes every other call to the registered listener. It
	 * returns "#ProcessED#" when handled and "#NoProcess#" when no listener is set.
	 */
	@Override
	public String SetWebCall(String varClassName, String szTempParam, String szCallBack, String szPageID, tdxModuleInterface.tdxModeuleWebCallListener listener) {

		if(TextUtils.equals(varClassName,"tdxSetLayerType")){
			try {
				JSONObject obj = new JSONObject(szTempParam);
				// LayerType 0 selects none, 1 software and 2 hardware. For example {"LayerType":1}
				// sets LAYER_TYPE_SOFTWARE. Other values return without a change, but still report
				// "#ProcessED#".
				int nLayerType = obj.getInt("LayerType");

				int type = 0;
				if(nLayerType == 0)
					type = View.LAYER_TYPE_NONE;
				else if(nLayerType == 1)
					type = View.LAYER_TYPE_SOFTWARE;
				else if(nLayerType == 2)
					type = View.LAYER_TYPE_HARDWARE;
				else
					return "#ProcessED#";

				// Before the WebView exists the request is accepted but has no effect.
				if( mWebView != null )
					mWebView.setLayerType(type,null);

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// JSON errors also report "#ProcessED#", so the caller cannot tell them apart from
			// success.
			return "#ProcessED#";
		}

		if( mWebCallListener != null )
			return  mWebCallListener.onTdxWebCall(varClassName,szTempParam,szCallBack,szPageID,listener);

		return "#NoProcess#";
	}

	private String readTextFile(InputStream inputStream) {

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		byte[] buf = new byte[1024];
		int len;
		try {
			while ((len = inputStream.read(buf)) != -1) {
				outputStream.write(buf, 0, len);
			}
			outputStream.close();
			inputStream.close();
		} catch (IOException e) {
		}
		return outputStream.toString();
	}

	/**
	 * Non-file URLs never count as missing, so only file: requests can be served from the zip
	 * store.
	 */
	private boolean IsLocalHtmlNotExist( String url )
	{
		if(!url.startsWith("file:"))
			return false;

		File file = new File(GetLocalHtmlFileName(url));

		return !file.exists();
	}

	private String GetLocalHtmlFileName( String szUrl )
	{
		String szReal = szUrl.substring(5);

		if(szReal.contains("?"))
			szReal = szReal.substring(0,szReal.indexOf("?"));
		if(szReal.contains("#"))
			szReal = szReal.substring(0,szReal.indexOf("#"));

		return szReal ;
	}

	/**
	 * Checks are made on the URL without its query, ".js" before ".css". Everything else is served
	 * as text/html.
	 */
	private String getMimeType(String url) {

		String type = "text/html";

		if(url == null || url.isEmpty())
			return type;

		if(url.contains("?"))
			url = url.substring(0,url.indexOf("?"));

		if(url.contains(".js"))
			type = "text/javascript";
		else if(url.contains(".css"))
			type = "text/css";

		return type;
	}

	private boolean mbSupBigData = false;

	/**
	 * Switches script URLs in loadUrl to evaluateJavascript on API 19 and above.
	 */
	public void setSupBigData( boolean bFlag )
	{
		mbSupBigData = bFlag;
	}

	/**
	 * Subclass hook called before the switch. A return above 0 means the message was consumed, and
	 * the built-in cases are skipped.
	 */
	protected int tdxWebViewHandleMessage( Message msg )
	{
		return 0;
	}

	/**
	 * Every id passed is the wrapper's view id.
	 */
	public interface tdxWebViewListener{
		void onProgressChanged(int id, int progress);
		void LoadFinished(int id);
		void beginLoadUrl(int id);
		void onResetSize(int id,float height);
	}

	/**
	 * Runs on the thread that built this object and takes the requests posted from the bridge and
	 * from Android_WebMenu. Some cases forward them to mHandler as new messages, and others act
	 * directly.
	 */
	public Handler mLocalHander = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if(tdxWebViewHandleMessage(msg) > 0 )
				return;

			switch (msg.what)
			{
				// Opens the trade scroll view with the incoming bundle, which carries "firstgn".
				case MSG_OPENSCOLLJY:
				{
					Bundle nData = msg.getData();

					Message message = new Message();
					message.what = 1342177281;
					message.arg1 = UIViewDef.UIVIEW_JYVIEW_JYSCROLL;
					message.arg2 = 2;
					message.setData(nData);
					mHandler.sendMessage(message);

				}
				break;

				// Not logged in starts the trade login action. Already logged in opens the trade
				// scroll view with arg2 4.
				case MSG_JYDL:
				{
					tdxAppFuncs.getInstance();
					if (!tdxAppFuncs.IsJyLogin(-1)) {
						JyFuncManage jyFuncManage = new JyFuncManage(mContext);
						Bundle nData = new Bundle();
						jyFuncManage.ProcessJyAction("TM_LOGIN", null, null);//进入交易登陆界面
					}
					else {
						Message msg1 = new Message();
						msg1.what = 1342177281;
						msg1.arg1 = UIViewDef.UIVIEW_JYVIEW_JYSCROLL;
						msg1.arg2 = 4;
						mHandler.sendMessage(msg1);
					}
				}
				break;
				case MSG_TCJY:
				{
					JyFuncManage jyFuncManage = new JyFuncManage(mContext);
					jyFuncManage.ProcessJyAction("TM_TCJY", null, null);//退出交易
				}
				break;
				// The MSG_WTMR and MSG_WTMC cases reuse the incoming bundle and add the
				// quick-trade flag and side before forwarding to 1342177403.
				case MSG_WTMR:
				{
					Bundle nData = msg.getData();
					nData.putBoolean("fromksmm", true);
					nData.putInt("mmflag", 0);  //买入

					Message message = new Message();
					message.what = 1342177403;
					message.setData(nData);
					mHandler.sendMessage(message);
				}
				break;
				case MSG_WTMC:
				{

					Bundle nData = msg.getData();
					nData.putBoolean("fromksmm", true);
					nData.putBoolean("rzrqflag",false);
					nData.putInt("mmflag", 1);	//卖出

					Message message = new Message();
					message.what = 1342177403;
					message.setData(nData);
					mHandler.sendMessage(message);
				}
				break;
				case MSG_WTCH:
				{
					Bundle nData = msg.getData();

					Message message = new Message();
					// Frame version 3 uses code 1342177431 and older frames use 1342177415, with
					// the same bundle.
					if(tdxAppFuncs.getInstance().IsUseFrameV3())
					  message.what = 1342177431;
					else
					  message.what = 1342177415;

					message.setData(nData);
					mHandler.sendMessage(message);

				}
				break;
				// Only shows the toast.
				case MSG_QCHC://清理缓存
				{
					Toast.makeText(mContext, "缓存文件已清除!", Toast.LENGTH_SHORT).show();
				}
				break;
				// Sets the L2 login flag before starting the trade login with login action 7. When
				// already logged in, nothing happens.
				case MSG_L2DL:
				{
					tdxAppFuncs.getInstance();
					if (!tdxAppFuncs.IsJyLogin(-1)) 
					{
						tdxAppFuncs.getInstance().GetRootView().OnViewNotify(RootView.MSG_SETL2LOGINFLAG, null);
						JyFuncManage jyFuncManage = new JyFuncManage(mContext);
						Bundle nData = new Bundle();
						nData.putInt("loginaction", 7);//自动登陆L2
						jyFuncManage.ProcessJyAction("TM_LOGIN", null, nData);
					}
				}
					break;
				// Notifies the root view first, then opens the quote view with arg2 4.
				case 	MSG_RELOGINL2:
				{
					tdxAppFuncs.getInstance().GetRootView().OnViewNotify(RootView.MSG_RELOGINL2, null);

					Message msg1 = new Message();
					msg1.what = 1342177281;
					msg1.arg2 = 4;
					msg1.arg1 = UIViewDef.UIVIEW_VIEW_HQSCSCROLL;
					mHandler.sendMessage(msg1);	
				}
					break;
				case MSG_JYZHGL:
				{
					Message msg1 = new Message();
					msg1.what = 1342177281;
					msg1.arg1 = UIViewDef.UIVIEW_VIEW_YHTJYZHGL;
					msg1.arg2 = 2;
					mHandler.sendMessage(msg1);
				}
				break;
				case MSG_TODYZZZ:
				{
					Message msg1 = new Message();
					msg1.what = 1342177281;
					msg1.arg1 = UIViewDef.UIVIEW_JYVIEW_YZZZSCROLL;
					msg1.arg2 = 2;

					Bundle mData = new Bundle();
					mData.putString("DYHYZZZFLAG", "DYH");
					msg1.setData(mData);

					mHandler.sendMessage(msg1);	
				}
				break;
				case MSG_TOYZZZ:
				{
					Message msg1 = new Message();
					msg1.what = 1342177281;
					msg1.arg1 = UIViewDef.UIVIEW_JYVIEW_YZZZSCROLL;
					msg1.arg2 = 2;
					mHandler.sendMessage(msg1);	
				}
					break;
				case MSG_HQPZ://行情配置
				{
					if(mOwnerView!=null)
						mOwnerView.SendNotify(1342177400, 0, 0, 0L);//通知应用去打开主站测试
				}
					break;
				// Because mAcitivePos starts at 1, this normally scrolls to y=1, which nudges the
				// page to redraw.
				case MSG_WEBVIEWACTIVITY:
				{
					if(mAcitivePos > 0)
						mAcitivePos = 1;
					else
						mAcitivePos = -1;
					mWebView.scrollTo(0, mAcitivePos);
				}
				break;
				// The DZQMYDS and SJWTKTQR cases forward arg1 from the bridge to the owner. Any
				// error info is shown in a message box before the notify.
				case MSG_DZQMYDS: //是否填写定增签满意度回调
				{
					if(mOwnerView!=null)
						mOwnerView.SendNotify(1342177406, msg.arg1, 0, 0L);

				}
				break;
				case MSG_SJWTKTQR://委托开通确认回调
				{
					if(mOwnerView!=null)
					{
						Bundle dataBd = msg.getData();
						if(dataBd!=null)
						{
							String strErrorInfo  = dataBd.getString("ErrorInfo");
							if(strErrorInfo!=null&&!strErrorInfo.isEmpty())
							{
								mOwnerView.tdxMessageBox(strErrorInfo);
							}
						}

						mOwnerView.SendNotify(1342177405, msg.arg1, 0, 0L);
					}
				}
					break;

				case MSG_SDJY://锁定交易
				{
					tdxAppFuncs.getInstance();
					if (!tdxAppFuncs.IsJyLogin(-1))
						Toast.makeText(mContext,"交易未登陆!",Toast.LENGTH_SHORT).show();
					else
						tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(baseContrlView.CTRLDef.CTRL_TYPE_SDJY, "");

				}
				break;
				case MSG_MSGZXLOGIN:
				{
					Message msg1 = new Message();
					msg1.what = 1342177281;
					msg1.arg2 = 2;
					msg1.arg1 = UIViewDef.UIVIEW_VIEW_SERVICEYHTDL;
					mHandler.sendMessage(msg1);
				}
				break;
				case MSG_SSGGDL:
				{
					Message msg1 = new Message();
					msg1.what = 1342177281;
					msg1.arg2 = 2;
					msg1.arg1 = UIViewDef.UIVIEW_VIEW_YHTDL;
					mHandler.sendMessage(msg1);
				}
				break;
				// Rows from GetZxgInfo are [setcode, code] arrays and become objects. For example
				// [[1,"600000"]] becomes [{"setcode":1,"stockcode":"600000"}], passed to the page
				// as callback('...'). The callback name is read from "callback".
				case MSG_LOADZXG:
				{
					//---加载自选股-----------------------------
					String funcId = msg.getData().getString("callback");
					String zxgList = tdxAppFuncs.getInstance().GetZxgInfo();

					try
					{
						// A JSON error from the watch list means no call is made to the page.
						JSONArray output = new JSONArray(zxgList);
						JSONArray temp = new JSONArray();

						int numOfCodes = output.length();

						for(int i=0;i<numOfCodes;i++)
						{
							JSONArray code = output.getJSONArray(i);

							JSONObject obj = new JSONObject();

							obj.put("setcode", code.get(0));
							obj.put("stockcode", code.get(1));

							temp.put(obj);
						}

						String strTemp = "javascript:"+ funcId + "('"+ temp.toString() + "')";
						mWebView.loadUrl(strTemp);
					} catch (JSONException e)
					{
						e.printStackTrace();
					}

				}
				break;
				case MSG_QQWT:
				{
					Bundle dataBd = msg.getData();

					if(dataBd!=null)
					{
						Message msg1 = new Message();
						msg1.what = 1342177281;
						msg1.arg2 = 2;
						msg1.arg1 = UIViewDef.UIVIEW_JYVIEW_GGQQBUY;
						msg1.setData(dataBd);
						mHandler.sendMessage(msg1);
					}
				}
					break;
				// Passes the page's front-end request to native code with the view pointer. The
				// answer goes back through the callback name.
				case 1342177358://html->前端请求
				{
					Bundle dataBd = msg.getData();
					String Id = dataBd.getString("id");
					String action = dataBd.getString("name");
					String response = dataBd.getString("data");
					String funcId = dataBd.getString("callback");
					long ndkPtr = dataBd.getLong("ndkPtr");

					tdxAppFuncs.getInstance().GetTdxAndroidCore().nativeJsTpReq(Id,action,response,funcId, ndkPtr);
				}
				break;
				// The web id lets native code route the answer to this view.
				case 1342177366://未指定目标的请求
				{
					Bundle dataBd = msg.getData();
					String Id = dataBd.getString("id");
					String action = dataBd.getString("name");
					String response = dataBd.getString("data");
					String funcId = dataBd.getString("callback");
					String target = dataBd.getString("target");
					long ndkPtr = dataBd.getLong("ndkPtr");
					int webId = dataBd.getInt("tdxWebId");

					tdxAppFuncs.getInstance().GetTdxAndroidCore().nativeJsWebReqWebId(webId, target, Id, action, response, funcId, ndkPtr);
				}
				break;

				// The top bar shows the request name before JyFuncManage runs the action from
				// "param1" with the page and full bundle.
				case 1342177371:
				{
					Bundle chicangBd = msg.getData();
					if(chicangBd != null)
					{
						String param1 = chicangBd.getString("param1"); //动作名
						String webpage = chicangBd.getString("webpage");
						String name = chicangBd.getString("name");

						UITopBar topBar = tdxAppFuncs.getInstance().GetViewManage().GetTopBar();
						if(topBar != null)
							topBar.SetToolBarText(name);
						JyFuncManage jyFuncManage = new JyFuncManage(mContext);
						jyFuncManage.ProcessJyAction(param1, webpage, chicangBd);//进入委托交易
					}
				}
				break;
				// Builds a four-string tdxParam (id, name, data, callback) for owner notifies.
				// Without an owner nothing is done, not even the openurl or storage cases.
				case 1342177374://html->终端本地交互
				{

					Bundle fileBd = msg.getData();
					String Id = fileBd.getString("id");
					String action = fileBd.getString("name");
					String response = fileBd.getString("data");
					String callback = fileBd.getString("callback");

					tdxParam param = new tdxParam();
					param.setTdxParam(0, 3, Id);
					param.setTdxParam(1, 3, action);
					param.setTdxParam(2, 3, response);
					param.setTdxParam(3, 3, callback);

					if(mOwnerView == null)
						break;

					// Known PUL: names map to their own owner notify codes. Unknown names fall to
					// the last else with the generic 1342177374 code.
					if(action.equals("PUL:tdxWebLoad"))
						mOwnerView.SendNotify(1342181496, param, mTdxWebId);
					else if(action.equals("PUL:tdxBackCommit"))
					{
						// 不做处理
					}
					else if(action.equals("PUL:get_img_config"))
						mOwnerView.SendNotify(1342181504, param, mTdxWebId);
					else if(action.equals("PUL:ToGesture"))
						mOwnerView.SendNotify(1342181507, param, mTdxWebId);
					else if(action.equals("PUL:EmailYYM"))
						mOwnerView.SendNotify(1342181508, param, mTdxWebId);
					else if(action.equals("PUL:Query_GD"))
						mOwnerView.SendNotify(1342181505, param, mTdxWebId);
					else if(action.equals("PUL:tdxOpenChoiceDlg"))
						mOwnerView.SendNotify(1342181497, param, mTdxWebId);
					else if(action.equals("PUL:tdxMessageBox"))
						mOwnerView.SendNotify(1342181499, param, mTdxWebId);
					else if(action.equalsIgnoreCase("FuncId:openurl"))
					{
						// For "openurl" the callback field holds the URL to open, after which a
						// return is sent to mHandler.
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(callback));
						mContext.startActivity(intent);
						mHandler.sendEmptyMessage(1342177300);
					}
					else if(action.equalsIgnoreCase("PUL:TdxLocalStorage"))
					{
						try
						{
							// The data is a JSON array whose first object has LocalStorageType and
							// key, and for set also value. key and value are objects indexed "0",
							// "1" and so on. For example type "get" with key {"0":"a"} answers
							// callback('{"a":...}').
							JSONObject storeObj = (JSONObject) new JSONArray(response).get(0);
							String storeType = storeObj.optString(STORE_TYPE);
							String keys = storeObj.optString(KEY);
							String values = storeObj.optString(VALUE);
							JSONObject keyObj = new JSONObject(keys);
							JSONObject valueObj = null;
							try
							{
								valueObj = new JSONObject(values);
							}
							catch (Exception e)
							{
							}

							int count = keyObj.length();
							// "set" writes pairs by index and "get" answers the page. Any other
							// type removes the listed keys.
							if(storeType.equals(SET))
							{
								for(int i = 0; i < count; i++)
								{
									String szKey = keyObj.getString("" + i);
									String szValue = valueObj.getString("" + i);
									tdxAppFuncs.getInstance().SetValue(szKey, szValue);
								}
							}
							else if(storeType.equals(GET))
							{
								JSONObject result = new JSONObject();
								for(int i = 0; i < count; i++)
								{
									String szKey = keyObj.getString("" + i);
									result.put(szKey, tdxAppFuncs.getInstance().GetValue(szKey));
								}
								String data = "javascript:" + callback + "('" + result.toString() + "')";
								mWebView.loadUrl(data);
							}
							else
							{
								for(int i = 0; i < count; i++)
									tdxAppFuncs.getInstance().RemoveValue(keyObj.getString("" + i));
							}
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
					else if(action.equalsIgnoreCase("LoadLocalFile"))//加载本地文件
					{
						// only a file of the web app's own folder is handed back to the page
						String szWebRoot = tdxAppFuncs.getInstance().GetUserDataPath() + tdxAppFuncs.APPCFG_WEBROOT;
						// The canonical form resolves "..", and the trailing separator keeps a
						// sibling folder whose name only starts with the root name from matching.
						// A path that fails the check, or a resolution error, is replaced by "".
						try {
							if(!new File(response).getCanonicalPath().startsWith(new File(szWebRoot).getCanonicalPath() + File.separator))
								response = "";
						} catch (IOException e) {
							response = "";
						}
						// Newlines are removed because the content is put inside a single-quoted
						// script string as callback(id, action, 0, content).
						response = tdxFileOp.getInstance().LoadFile( response );

						response = response.replaceAll("\r\n", "");
						response = response.replaceAll("\n", "");

						String data = "javascript:" + callback+"('"+ Id + "','"
								+ action + "',0,'"
								+ response + "')";
						mWebView.loadUrl(data);

					}
					else
					{
						mOwnerView.SendNotify(1342177374, param, mTdxWebId);
					}
				}
				break;

				// Runs the action with param2 as its page argument and no bundle.
				case 1342177367: //通用action委托等
				{
					Bundle actionbd = msg.getData();
					String param1 = actionbd.getString("action"); //动作名
					String param2 = actionbd.getString("param1");
					String param3 = actionbd.getString("param2");

					JyFuncManage jyFuncManage = new JyFuncManage(mContext);
					jyFuncManage.ProcessJyAction(param1, param3, null);//进入委托交易
				}
				break;
				// Same domain split as Android_WebMenu. For example domain 10500 opens BKZSWEB,
				// and all others open SHPM with the incoming bundle.
				case 1342177368: //column
				{
					Bundle pBundle = msg.getData();
					int nDomain = pBundle.getInt("domain");

					if(nDomain>=9999&&nDomain<=11000)
						tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_BKZSWEB,2,pBundle);
					else
						tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_SHPM,2,pBundle);
				}
				break;
				// Needs an owner, but the notify goes to the root view.
				case 1342177392://未登陆交易
				{
					if(mOwnerView!=null)
						tdxAppFuncs.getInstance().GetRootView().SendNotify(268464148, 0, 1, 0L);
				}
				break;
				// Called when the trade module is locked. LockJy is asked to handle the locked
				// state.
				case 1342177393: //锁定交易模块
				{
					tdxAppFuncs.getInstance().LockJy();
					break;
				}
				case 1342177410:
				{
					if(mOwnerView!=null)
						mOwnerView.SendNotify(1342177410, null, 0L);
				}
				break;

				// Passes the whole message with its stock-code bundle up to the owner's parent.
				case 1342177432:
				{
					if(mOwnerView!=null)
						mOwnerView.SendParentNotify(msg);
				}
					break;
				// A missing bundle sends empty action strings.
				case 1342177413: //个股关联
				{
					if( mOwnerView != null)
					{
						Bundle nBundle = msg.getData();
						String action = nBundle != null? nBundle.getString("action"):"";
						String actionparam = nBundle != null? nBundle.getString("actionparam"):"";

						mOwnerView.SendNotify( 1342177413, action, actionparam, 0L );
					}
				}
					break;
				// Unknown codes are ignored.
				default:
					break;
			}

		}
	};

}
