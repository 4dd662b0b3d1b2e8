/*
 * Boots and hosts the whole app framework from one launcher activity. onCreate configures the
 * shared tdxAppFuncs singleton and a tdxAndroidCore, then either builds the init view at once or
 * first walks through storage and phone permission prompts. Setup completes in CopyFileOver, which
 * runs when the init view exists and the framework's file-copy callback has fired, triggered by
 * whichever of the two happens second; it builds the sliding-menu layout and draws the framework.
 * Key, permission and activity-result callbacks go to the core first and are handled here only
 * when the core passes them on. onResume acts on notification extras and link URIs, and scanned QR
 * text is routed by its "f" URL parameter.
 */
package com.syvitix.AndroidCore;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.karics.library.zxing.QRCode.QRCodeDecoder;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.SlidingMenu.SlidingMenu;
import com.syvitix.javaControlV2.tdxSfShare;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxPermissions.tdxPerMissionFunction;
import com.syvitix.tdxPermissions.tdxPermissionListener;
import com.syvitix.tdxUtil.PackagingImagePhoneUtil;
import com.syvitix.tdxUtil.StatusBarUtil;
import com.syvitix.tdxUtil.TdxFunctionUtil;
import com.syvitix.tdxUtil.tdxKEY;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxframework.tdxFrameworkInterface;
import com.syvitix.toolbar.UIPhoneBottomBarV3;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import softKeyboard.tdxKeyBoardViewReal;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class tdxMainActivity extends tdxBaseActivity {

	protected App myApp = null;
	/**
	 * Set true by the framework's copy-finished callback; onPause and onResume return early until
	 * it is true, and the init paths call CopyFileOver directly only if it is already set.
	 */
	private boolean mbCopyFileOver = false;
	/**
	 * Version numbers and the debug flag are handed to the tdxAndroidCore constructor and
	 * SetCurVerisonString in onCreate, so subclasses must set them before onCreate runs.
	 */
	protected int mVerMajor = 1;//主版本号
	protected int mVerMinor = 22;//次版本号
	protected int nVerPrivate = 0;//私有版本
	/**
	 * Also turns on logging, and when true onCreate always takes the permission-prompt path, even
	 * if the privacy policy or SD card checks would skip it.
	 */
	protected boolean mResDebugFlag = false;
	/**
	 * When true, modules are added and permissions requested only after IsAgreePrivacyPolicy
	 * reports agreement; when false, modules are added on every start.
	 */
	protected boolean  mUsePrivacyPolicyFlag  =  false;//使用隐私政策，用户点击确认后才允许进入
	protected tdxReceiver mNetReceiver = null;
	protected tdxSessionMgrProtocol  mtdxSessionMgrProtocol  ;
	protected SlidingMenu mSlidingMenu  = null ;
	
	private Context mContext ;
	private UIViewBase mInitView;
	/**
	 * True when the VERSION value stored in tdxSharedReferences differs from the core's OEM
	 * version string; CopyFileOver needs it to show the intro view.
	 */
	private boolean mbFirstTime = false ;//判断是否首次打开该版本
	private tdxSharedReferences mSharedPref;//配置文件
	private final String VERSION = "VERSION";//判断是否是首次安装程序的标志常量
	/**
	 * Both are read from the config in CopyFileOver; the intro view needs YDY equal to 1 and a
	 * nonzero picture count.
	 */
	private int mYdy = 0 ;
	private int mYdyPicNum = 0;
	/**
	 * The core's handler, captured in onCreate and handed to the init view's InitView in
	 * CopyFileOver.
	 */
	public Handler m_Handler;
	private tdxAndroidCore  mAndroidCore ;
	/**
	 * Handled in the onActivityResult switch only after the HQ module, the core and the listener
	 * map have all passed on the result.
	 */
	public static final int REQUEST_PHOTO_ALBUM = 0x22;//调用相册标志
    public static final int REQUEST_CODE_SCAN = 0x11;//调用二维码标志
    /**
     * Taken from the launch bundle's "TQID" extra on each onResume; OpenImChatView opens the chat
     * room only while it is non-empty.
     */
    private String mSzTqID = "";//交互通
	/**
	 * Holds the "id" parameter of a launch URI whose "f" parameter is "3"; stays empty otherwise.
	 */
	private String mZxingShareUrl = "";

    /**
     * Extra keys read from the scanner's result intent for REQUEST_CODE_SCAN.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";//二维码
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
	private tdxModuleInterface theModuleIn;// 模块接口共享
	private ITdxAppCoreInterface mAppCoreIn;
	/**
	 * Requests READ_PHONE_STATE through the given helper. Denial closes the activity; a grant runs
	 * onPreInit, InitData and creates the init view, then calls CopyFileOver only if the copy
	 * callback already fired, since otherwise that callback will call it. A null helper does
	 * nothing.
	 */
	private void CheckPhonePermission(tdxPerMissionFunction mtdxPerMissionFunction) {
		if (mtdxPerMissionFunction != null) {
			mtdxPerMissionFunction.checkTdxPerMission(Manifest.permission.READ_PHONE_STATE,new tdxPermissionListener() {
						@Override
						public void OnPermissionListener(boolean Granted,int RequestCode,
														 String[] Permissions, int[] GrantResults) {
							if (!Granted) {
								finish();// 结束进程
							} else {
								onPreInit();//做程序启动前的其它初始化

								tdxAppFuncs.getInstance().InitData(tdxMainActivity.this);
								mInitView = tdxAppFuncs.getInstance().GetViewManage().CreateUIView(mContext, UIViewDef.UIVIEW_VIEW_INIT, 2);

								if(mbCopyFileOver){
									CopyFileOver();
								}
							}
						}
					}, "电话");
		}
	}

	public tdxMainActivity() {
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// When the root view already exists the framework is running from an earlier launch, so
		// this instance only forwards its intent to the intent processor and startPageFromOutSide,
		// then closes before any setup. mNetReceiver stays null here, which keeps tdxDestroy from
		// tearing down the running app when this duplicate is destroyed.
		super.onCreate(savedInstanceState);
		//如果根view已经存在就关闭界面，处理一下tdxIntent
		if(tdxAppFuncs.getInstance().GetRootView() != null){			
			Intent objIntent = getIntent();
			if(objIntent != null){
				if(tdxIntentProcess.getTdxIntentProcess(null) != null){
					tdxIntentProcess.getTdxIntentProcess(null).ProcessTdxExtraData();
				}
				TdxFunctionUtil.startPageFromOutSide(objIntent);
			}
			this.finish();
			return;
		}
		// Logging follows the debug flag set by this class or a subclass.
		tdxLogOut.SetLogFlag(this.mResDebugFlag);
		// 注册网络监听程序
		mNetReceiver = new tdxReceiver();

		//设置布局加载
		tdxGuideView.SetInflater(getLayoutInflater());
		// The root view class and the core must be set up before the tdxAppFuncs setters below,
		// which store the core and version data for the rest of the framework.
		tdxAndroidCore.SetRootViewName(RootViewFramework.class);
		mAndroidCore = new tdxAndroidCore(this, mVerMajor, mVerMinor, nVerPrivate,mResDebugFlag);
		mContext = this;
		// Kept for CopyFileOver, where the init view receives this handler.
		m_Handler = mAndroidCore.GetCoreHandle();
		//添加自定义模块
		tdxAppFuncs.getInstance().AddTDXMoudleInterface(new tdxFrameworkInterface());
		//处理启动意图
		tdxIntentProcess.getTdxIntentProcess(mContext);
		// The cast requires the manifest to declare App as the application class; otherwise it
		// throws ClassCastException.
		myApp = (App) getApplicationContext();
		tdxAppFuncs.getInstance().SetResDebugFlag(mResDebugFlag);
		tdxAppFuncs.getInstance().SetUsePrivacyPolicyFlag(mUsePrivacyPolicyFlag);
		tdxAppFuncs.getInstance().SetCurVerisonString(mVerMajor, mVerMinor,nVerPrivate);
		tdxAppFuncs.getInstance().SetTdxAndroidCore(mAndroidCore);
		// 获取配置管理实例对象
		mSharedPref = new tdxSharedReferences(mContext);
		// 判断是否是首次安装程序
		if (!mSharedPref.getStringValue(VERSION).equals(mAndroidCore.GetOemVerInfo())) {
			// 记录状态
			mbFirstTime = true;
		}

		//去掉窗口标题栏.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置序默认屏幕旋转标志为纵屏
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			// Portrait is forced only when a different orientation is requested, which avoids a
			// needless orientation request.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// SDK版本大于9时放开线程策略
		if (tdxAppFuncs.getInstance().GetSdkVersion() > 9) {
			// permitAll stops StrictMode from flagging disk and network work done on this thread.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// 监听网络连接广播
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// The receiver is unregistered in tdxDestroy, which uses the non-null field to know
		// registration happened.
		registerReceiver(mNetReceiver, iFilter);

		// Joins with the init paths below: if the init view already exists, finish startup now;
		// otherwise the flag lets the path that creates the view call CopyFileOver afterwards.
		tdxAppFuncs.getInstance().SetFrameWorkInitListener(new tdxAppFuncs.tdxOemInitListener() {
			@Override
			public void onCopyFileFinish() {
				mbCopyFileOver = true;
				if(mInitView != null){
					CopyFileOver();
				}
			}
		});

		//如果是第一次运行,设置隐私政策未确认
        if(tdxAppFuncs.getInstance().GetTdxAndroidCore().getIsFisrtRun()){
           // On the first run, privacy agreement is reset and two stored values start out cleared:
           // an empty lazy-unzip flag and a zero check-safe value.
           tdxAppFuncs.getInstance().SetPrivacyPolicyFlag(false);
           tdxSharedReferences mtdxSharedReferences = new tdxSharedReferences(mContext);
           //表示第一次运行，no file to unzip
           mtdxSharedReferences.putValue("__LAZYUNZIPFLAG", "");
           mtdxSharedReferences.putValue("__tdxCheckSafe",0);
        }

		// Modules are added now unless the policy is in use and not yet agreed.
		boolean UseAppFlag = tdxAppFuncs.getInstance().IsAgreePrivacyPolicy(getApplicationContext());//是否已同意隐私政策
		if(mUsePrivacyPolicyFlag ){
			if(UseAppFlag){//该APP使用隐私政策协议，用户点击了确认，即同意
				myApp.AddModule();
			}
		}else {
			myApp.AddModule();
		}

		//非调试模式下，隐私协议未确认或不使用SD卡时，不申请权限直接初始化
		if( !mResDebugFlag
				&& (( mUsePrivacyPolicyFlag		 //表明使用隐私协议，还没有确认
				&& !UseAppFlag)
				|| !tdxAppFuncs.getInstance().IsUseSDCardFlag())){//表明不使用SD卡

            // Reached without prompts when not in debug mode and either the policy is in use but
            // unagreed, or SD card use is off. Example: debug false, policy used, not agreed takes
            // this branch; debug false, policy unused, SD card used asks for storage permission;
            // debug true always asks.
            tdxAppFuncs.getInstance().InitData(this);
            /*************************1. 初始化获取框架文件**************************/////参数框，行情框
			mInitView = tdxAppFuncs.getInstance().GetViewManage().CreateUIView(mContext, UIViewDef.UIVIEW_VIEW_INIT, 2);

			if(mbCopyFileOver){
				CopyFileOver();
			}

		}else{
			/*************************取存储权限(SDCard 权限)************************/////SDCard
			tdxPerMissionFunction mtdxPerMissionFunction = new tdxPerMissionFunction(mContext);
			// Storage denial closes the activity. On a grant, the phone permission is asked for
			// next only when the privacy policy is not in use; otherwise init runs directly.
			mtdxPerMissionFunction.checkTdxPerMission(Manifest.permission.WRITE_EXTERNAL_STORAGE,new tdxPermissionListener() {
						@Override
						public void OnPermissionListener(boolean Granted,int RequestCode,String[] Permissions, int[] GrantResults) {
							if (!Granted) {
								finish();// 结束进程
							} else {
								if(!mUsePrivacyPolicyFlag){//不使用隐私政策，向上兼容
									/*************************取通话权限************************/
									CheckPhonePermission(mtdxPerMissionFunction);
								}else {

									tdxAppFuncs.getInstance().InitData(tdxMainActivity.this);
									/*************************1. 初始化获取框架文件**************************/////参数框，行情框
									mInitView = tdxAppFuncs.getInstance().GetViewManage().CreateUIView(mContext,
											UIViewDef.UIVIEW_VIEW_INIT, 2);

									if (mbCopyFileOver) {
										CopyFileOver();
									}
								}
							}
						}
					},"存储");
		}

	}
	/**
	 * Any view that is not a DrawerLayout is ignored by this overload, so the sliding menu set in
	 * CopyFileOver is the only content this path accepts.
	 */
	@Override
	public void setContentView(View view) {
		//只接受侧滑菜单布局
		if(view instanceof DrawerLayout){
			super.setContentView(view);
		}
	}
	/**
	 * Built at most once: the framework's main layout becomes the drawer content, the drawer
	 * starts locked closed, and the menu is registered with tdxFWRootView.
	 */
	private void CreateSildingMenu(){
		if(mSlidingMenu!=null){
			return;
		}
		mSlidingMenu = new SlidingMenu(this);
		mSlidingMenu.setFitsSystemWindows(true);
		mSlidingMenu.setLayoutParams(
				new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
		mSlidingMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		View mMainLayout = tdxAppFuncs.getInstance().GetUILayoutManage().GetMainLayout();
		mSlidingMenu.addContent(mMainLayout);

		mSlidingMenu.setDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerStateChanged(int newState) {
			}
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				// Moves the content along with the drawer: with slideOffset 0.5 and a 600 px
				// drawer, scrollTo(-300, 0) shifts the content 300 px to the right.
				mSlidingMenu.getContent().scrollTo((int) (-slideOffset * drawerView.getWidth()), 0);
			}
			@Override
			public void onDrawerOpened(View drawerView) {
				// On opening, a UIViewBase stored as the menu view's tag is sent notify code
				// 1342177430; a tag of any other type is skipped.
				View mMenuView = mSlidingMenu.getMenu();
				if(mMenuView!=null){
					Object mReObj = mMenuView.getTag();
					if(mReObj!=null &&mReObj instanceof UIViewBase){
						((UIViewBase) mReObj).SendNotify(1342177430, 0, 0, 0L);
					}
				}
			}
			@Override
			public void onDrawerClosed(View drawerView) {
			}
		});
		tdxFWRootView.getInstance().SetSlidingMenu(mSlidingMenu);
	}
	/**
	 * 复制文件完成
	 */
	public void CopyFileOver(){
		// Returns until the init view exists; the init paths call this again after creating it.
		if(mInitView==null){
			return;
		}
		//运行摇一摇的读取配置信息和表
		SharedPreferences  Shake_SharedPref = getSharedPreferences(
				"Shake", 0);// Activity.MODE_PRIVATE
		SharedPreferences.Editor editor = Shake_SharedPref.edit();
		// 从syscfg读取摇一摇的相关信息
		int ShakeFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ShakeFlag", 0);
		// 判断目前的状态，也就是取SharedPreferences保存的值
		String ShakeFlagStr = Shake_SharedPref.getString("enableShake", "");
		// The shake setting is seeded from config only while no value is stored, so a stored
		// choice is kept. Example: empty stored value and ShakeFlag 1 stores "1"; any other flag
		// stores "0".
		if (ShakeFlagStr.isEmpty()) {
			/* 从cfg里取到的值是 1 的话，就保存到 SharedPreferences 中 */
			if (ShakeFlag == 1) {
				editor.putString("enableShake", "1");
				editor.commit();
			} else {
				editor.putString("enableShake", "0");
				editor.commit();
			}
		}
		// 判断服务端是否支持引导页关闭或者开启。
		mYdy = tdxAppFuncs.getInstance().GetQsCfgIntFrame("YDY", 1);
		mYdyPicNum = tdxAppFuncs.getInstance().GetQsCfgIntFrame("YDYPICNUM", 0);// 引导页的数量
		if (mbFirstTime && mYdy == 1 && mYdyPicNum != 0) {// 首次安装该版本才显示引导页
			mInitView = tdxAppFuncs.getInstance().GetViewManage().CreateUIView(mContext, UIViewDef.UIVIEW_VIEW_INTROVIEW, 2);// 显示引导页
		}
		// 0 keeps the default status bar and 1 makes it translucent, per the config comment; the
		// value is stored for the layout listener below.
		int nStatusTransFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("STATUSTRAN", 0);////0为Android默认状态栏颜色，1为透明状态栏
		tdxAppFuncs.getInstance().setIsTranslucentStatus(nStatusTransFlag);
		tdxAppFuncs.getInstance().initTdxDefaultTypeface();
		CreateSildingMenu();
		// Must follow CreateSildingMenu, because the setContentView override accepts only the
		// DrawerLayout it builds.
		setContentView(mSlidingMenu);
		tdxAppFuncs.getInstance().AddMsgProcessListener(new tdxMsgProcess(mContext));

		// Order matters: the init view is built with the core handler and added to the layout,
		// then its libraries load, then notify 1 draws the framework.
		tdxAppFuncs.getInstance().GetUILayoutManage().AddInitView(mInitView.InitView(m_Handler, mContext));
		mInitView.tdxActivity();//加载库文件
		
		mInitView.OnViewNotify(1, null);//绘制框架
		
		// Reads config through the root view, then the main layout takes the skin's default
		// background colour.
		LocalFtVersion();//查询本地配置变量,配置个股的参数
		tdxAppFuncs.getInstance().GetUILayoutManage().SetBackColor(tdxColorSetV2.getInstance().GetDefaultColor("BackColor"));//主框架变色
		// 不管隐藏、显示导航栏或键盘都会触发onLayoutChange，某些情况下需要在顶部栏和首页状态栏透明的情况下设置顶部栏颜色
		tdxAppFuncs.getInstance().GetUILayoutManage().GetMainLayout().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// 导航栏高度变化且当前界面无顶部栏时，重新设置透明状态栏
				if (tdxAppFuncs.getInstance().getIsTranslucentStatus() == 1) {
					// getNavBarHeight rewrites mNavBarHeight, and the field is read before the
					// call, so each layout pass both detects a change and stores the new height
					// for the next comparison.
					if (mNavBarHeight != getNavBarHeight(mContext)) {
						if (tdxAppFuncs.getInstance().GetViewManage().GetCurView() != null) {
							if(tdxAppFuncs.getInstance().GetViewManage().GetCurView().mTdxBaseItemInfo != null){
								if(tdxAppFuncs.getInstance().GetViewManage().GetCurView().mTdxBaseItemInfo.HasTopBar() == false){
									if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
										// Only runs when the current view's item info reports no
										// top bar and the device is on Lollipop or later.
										StatusBarUtil.setTranslucentForScrollView(tdxAppFuncs.getInstance().getMainActivity(), 0,
												tdxAppFuncs.getInstance().GetUILayoutManage().GetMainLayout());
									}
								}
							}
						}
					}
				}
			}
		});
		// Screen-on mode is a stored preference; value 1 keeps the screen awake while this window
		// shows.
		if (mSharedPref.getIntValue("Screen_On_Mode", 0) == 1) {
			//设置保持屏幕常亮
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		// The soft keyboard view is created after the layout exists and shared through
		// tdxAppFuncs.
		tdxKeyBoardViewReal mtdxKeyBoardViewReal = new tdxKeyBoardViewReal(mContext);
		tdxAppFuncs.getInstance().SetTdxKeyBoard(mtdxKeyBoardViewReal);
		
	}

	/**
	 * Soft keys are inferred when the usable display is smaller than the real display. Example:
	 * real 1080x2340 against usable 1080x2214 leaves 126 px, so it returns true.
	 */
	private boolean hasSoftKeys(WindowManager windowManager) {
		Display d = windowManager.getDefaultDisplay();
		DisplayMetrics realDisplayMetrics = new DisplayMetrics();
		d.getRealMetrics(realDisplayMetrics);
		int realHeight = realDisplayMetrics.heightPixels;
		int realWidth = realDisplayMetrics.widthPixels;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		d.getMetrics(displayMetrics);
		int displayHeight = displayMetrics.heightPixels;
		int displayWidth = displayMetrics.widthPixels;
		return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
	}

	// 获取底部导航栏高度
	private int mNavBarHeight = 0;
	/**
	 * Returns 0 when there are no soft keys, below API 21, when the system dimen is missing, or
	 * when checkDeviceHasNavigationBar says no; every return also updates mNavBarHeight for the
	 * layout listener.
	 */
	public int getNavBarHeight(Context context) {
		int navigationBarHeight = 0;
		// 没有虚拟按键时高度为0
		if (!hasSoftKeys((WindowManager) getSystemService(Context.WINDOW_SERVICE))) {
			mNavBarHeight = 0;
			return mNavBarHeight;
		}
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			Resources resources = context.getResources();
			int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
			// 如果不存在默认为0
			if (id > 0 && checkDeviceHasNavigationBar(context)) {
				navigationBarHeight = resources.getDimensionPixelSize(id);
			}
		}
		mNavBarHeight = navigationBarHeight;
		return navigationBarHeight;
	}
	/**
	 * Starts from the framework's config_showNavigationBar boolean, then lets the system property
	 * qemu.hw.mainkeys override it through reflection: "1" means no bar and "0" means a bar. Any
	 * other value, or a reflection failure, keeps the config value.
	 */
	private boolean checkDeviceHasNavigationBar(Context context) {
		boolean hasNavigationBar = false;
		Resources rs = context.getResources();
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id > 0) {
			hasNavigationBar = rs.getBoolean(id);
		}
		try {
			Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
			Method m = systemPropertiesClass.getMethod("get", String.class);
			String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
			if ("1".equals(navBarOverride)) {
				hasNavigationBar = false;
			} else if ("0".equals(navBarOverride)) {
				hasNavigationBar = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasNavigationBar;
	}

    /**
     * 记录客户端初始化信息
     */
    public void LocalFtVersion(){
		// Three integer switches from the GphoneCfg section of syscfg.json.
		String LocalFtVersion = tdxAppFuncs.getInstance().GetRootView().GetLocalCfg("syscfg.json", "0", "GphoneCfg", "UseFt");
		String LocalZldhVersion = tdxAppFuncs.getInstance().GetRootView().GetLocalCfg("syscfg.json", "0", "GphoneCfg", "UseZLDH");
		String LocalDomainCol2 = tdxAppFuncs.getInstance().GetRootView().GetLocalCfg("syscfg.json", "0", "GphoneCfg", "UseDomainCol2");

		// Each value above 0 turns its feature on. A value that does not parse throws and skips
		// the remaining setters: UseFt "1" sets true, but an empty UseZLDH stops before ZLDH and
		// DomainCol2 are set.
		try{
			if(Integer.parseInt(LocalFtVersion) > 0){
				tdxAppFuncs.getInstance().SetFtVersion(true);
			}else{
				tdxAppFuncs.getInstance().SetFtVersion(false);
			}
			if(Integer.parseInt(LocalZldhVersion) > 0){
				tdxAppFuncs.getInstance().SetZLDHVersion(true);
			}else{
				tdxAppFuncs.getInstance().SetZLDHVersion(false);
			}
			if(Integer.parseInt(LocalDomainCol2) > 0){
				tdxAppFuncs.getInstance().SetUseDomainCol2(true);
			}else{
				tdxAppFuncs.getInstance().SetUseDomainCol2(false);
			}
		}
		catch(Exception e){
		}

		 //延时上传以下数据
		new Handler().postDelayed(new Runnable() {
	        @Override
	        public void run() {
	            // Runs one second later on this thread's looper and collects skin, chart and
	            // watch-list settings into one JSON report.
	            JSONObject mjson = new JSONObject();
	            try {
	                mjson.put("UseDomainCol2",tdxAppFuncs.getInstance().GetRootView().GetLocalCfg("syscfg.json", "0", "GphoneCfg", "UseDomainCol2"));
	                mjson.put("Skin",tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetSkinDir());
	                // Reported as 1 only when the current HQDG mode is 2, and as 0 for every other
	                // mode.
	                mjson.put("HQDGMode",0);
	                if(tdxFrameCfgV3.getInstance().GetCurHqdgMode() == 2){
	                    mjson.put("HQDGMode",1);
	                }
	                if(tdxProcessHq.getInstance().IsShowZsBar()){
	                    mjson.put("GGZST",1);
	                }else{
	                    mjson.put("GGZST",0);
	                }
	                mjson.put("KLineStyle",tdxProcessHq.getInstance().GetKLineStyle());
	                mjson.put("ZSTCKSL",tdxProcessHq.getInstance().GetZstCkNum());
	                mjson.put("FXTCKSL",tdxProcessHq.getInstance().GetFxtCkNum());
					mjson.put("HQGGMode", tdxBreedLabelUtil.getInstance().GetGGStyle());
	                mjson.put("QKSL",tdxProcessHq.getInstance().GetFxtQkNum());
	                mjson.put("ZDYZQNUM",tdxBreedLabelUtil.getInstance().GetNewestAddZdyZqNum());

	                //【分时图和分析图的指标配置】
	                String ConfigFile = "";
	                ConfigFile = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/";
	                ConfigFile += "hqgg.ini";
	                // Reads keys FXTZB0 to FXTZB4, then ZSTZB0 to ZSTZB2, from the HQGG section of
	                // hqgg.ini, with an empty string for a missing key.
	                for(int i=0;i < 5; i++){
	                    String item = "FXTZB" + i;
	                    String ReadString = tdxAppFuncs.getInstance().GetPrivateProfileString("HQGG", item, "",	ConfigFile);
	                    mjson.put(item,ReadString);
	                }
	                for(int i=0;i < 3; i++){
	                    String item = "ZSTZB" + i;
	                    String ReadString = tdxAppFuncs.getInstance().GetPrivateProfileString("HQGG", item, "",	ConfigFile);
	                    mjson.put(item,ReadString);
	                }
	                //【自选分组数量】
	                tdxCallBackMsg mTdxCallBackMsg = new tdxCallBackMsg("GetAllGroup");
	                String mReturnString = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(mTdxCallBackMsg.GetMsgString());
	                // ZXGFZNUM is added only when the group query returns text that parses as a
	                // JSON array; its length is the group count.
	                if (!TextUtils.isEmpty(mReturnString)) {
	                    try {
	                        JSONArray mGroupZQlistArray = new JSONArray(mReturnString);
	                        int length = mGroupZQlistArray.length();
	                        mjson.put("ZXGFZNUM",length);
	                    }catch (JSONException e) {
	                        e.printStackTrace();
	                    }
	                }
	                //【自选股总数量】
	                String szZxgGroupId = tdxProcessHq.GetZxgRealFileGroupID("ZXG_ALL");
	                int ItemNum = tdxAppFuncs.getInstance().GetZxgGroupItemNum(szZxgGroupId);
	                mjson.put("ZXGNUM",ItemNum);
	            } catch (JSONException e) {
	                e.printStackTrace();
	            }

	            //提交信息
	            String jsonString = mjson.toString();
	            String TypeName = "tdxAndroidInit";
	            String CMDName = "tdxAndroidInit";
	            String SessionID = "";
	            // Submitted with the init key and an empty session id.
	            tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo(CMDName,TypeName,"", tdxKEY.KEY_XWTJ_INIT,SessionID,jsonString);
	        }
	    }, 1000L);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The core handles configuration changes after the system does; orientation itself is
		// fixed to portrait in onCreate.
		mAndroidCore.tdxOnConfigurationChanged(newConfig);
	}
	/**
	 * 暂停时上报本次在线时长
	 */
	@Override
	protected void onPause() {
		super.onPause();

        // Mirrors onResume, which records the resume time only after the file copy has finished.
        if( !mbCopyFileOver)
            return;

		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String nowDate = f.format(new Date());//当前系统时间 。结束时间
		Date d1 = null;//暂停时的时间
		Date d2 = null;//恢复时的时间
		long tempTime = 0;
		try {
			// Both times go through the same seconds-precision format. Example: resumed 10:00:00
			// and paused 10:05:30 gives 330000 ms, reported as "330". An empty resume time fails
			// to parse and leaves 0.
			d1 = f.parse(nowDate);
			d2 = f.parse(mstrResumeDate);
			// 毫秒ms
			tempTime = d1.getTime() - d2.getTime();
		} catch (Exception e) {
		}
		JSONObject json = new JSONObject();
		try {
			json.put("OnlineTime", String.format("%d",tempTime/1000));
			//xwtj
			tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo("OnlineTime", "tdxAndroidOnlineTime", "android",
					tdxKEY.KEY_XWTJ_CMD,"",json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The core pauses after the report, and the running flag is cleared.
		mAndroidCore.tdxOnPause();
		tdxAppFuncs.getInstance().SetAppRunningFlag(false);
	}
	
	/**
	 * Empty hook for subclasses; it is called only from the phone-permission grant path.
	 */
	protected void onPreInit(){
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls, including onResume's, see the new
		// one.
		setIntent(intent);
		if(tdxIntentProcess.getTdxIntentProcess(null) != null){
			tdxIntentProcess.getTdxIntentProcess(null).ProcessTdxExtraData();
		}
		//处理从其它应用启动后要打开的界面
		TdxFunctionUtil.startPageFromOutSide(intent);
	}

    /**
     * Filled on each resume after the copy finishes, and read by onPause to compute online time.
     */
    private String mstrResumeDate = "";//恢复到前台的时间
    /**
     * Once cleared, notification extras are not acted on again by this activity instance, even for
     * new intents.
     */
    private boolean mNoFormToActivity = true;//通知跳转只处理一次
	@Override
	protected void onResume()
	{
		super.onResume();

        if( !mbCopyFileOver)
            return;

		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Marks the app as running and resumes the core before any notification handling.
		mstrResumeDate = f.format(new Date());
		tdxAppFuncs.getInstance().SetAppRunningFlag(true);

        		
		mAndroidCore.tdxOnResume();

		//Notification跳转业务前准备
		Intent intent1 = getIntent();
		Bundle mbundle = intent1.getExtras();
		//表示当前是从消息中心跳转过来的
		Intent objIntent = getIntent();
		if (objIntent != null) {
			//打开指定系统消息界面
			if (mNoFormToActivity){
				String mTaId = objIntent.getStringExtra("tdxmsg_msgID");
				String mTaMsgOpen = objIntent.getStringExtra("msgzx_msgOpen");//有这个字段的，当做一般文本来处理
				String mTaType = objIntent.getStringExtra("tdxmsg_msgtype");
				final String mTaTitle = objIntent.getStringExtra("tdxmsg_msgtitle");
				final String mTaAbstract = objIntent.getStringExtra("tdxmsg_msgAbstract");
				final String mTaMsgOtherID = objIntent.getStringExtra("tdxmsg_msgOtherID");
				String mTaMsgOtherType = objIntent.getStringExtra("tdxmsg_msgOtherType");
				int mTaCheckTradeLogin = objIntent.getIntExtra("tdxmsg_checkTradeLogin",0);
				// Requires checkTradeLogin 1, non-empty other ID and type, and a type of 1020 or
				// 1120, which are mapped to "0" and "1". Example: ID "A1" with type 1020 queries
				// login state "A1:0".
				if(mTaCheckTradeLogin == 1
						&& !TextUtils.isEmpty(mTaMsgOtherID) && !TextUtils.isEmpty(mTaMsgOtherType)
						&& (mTaMsgOtherType.equals("1020") || mTaMsgOtherType.equals("1120"))){
					//判断是否登录交易
					if (mTaMsgOtherType.equals("1020")) {
						mTaMsgOtherType = "0";
					} else if (mTaMsgOtherType.equals("1120")) {
						mTaMsgOtherType = "1";
					}
					final String mLoginStatMsgOtherID = mTaMsgOtherID + ":" + mTaMsgOtherType;
					//"0"为没登录
					if (tdxAppFuncs.getInstance().QueryModuleInfo("Is_Khh_Login", mLoginStatMsgOtherID).equals("0")) {
						JSONObject json = new JSONObject();
						try {
							json.put("HostType" , mTaMsgOtherType);
							json.put("JudgeLoginStat" , "1");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						//至少两秒之后才弹出，不然会被其他弹出框遮挡
						new Handler().postDelayed(new Runnable() {
							public void run() {
								// After two seconds the trade login is called, and its callback
								// opens the message content page with the message id, whatever
								// result it reports.
								tdxAppFuncs.getInstance().tdxFuncCall("Mobile.Page.Notification.Login","tdxLoginTrade", json.toString(),
										new tdxWebViewCtroller.tdxWebCallListener() {
									@Override
									public void onCallBackListener(String szFuncName, String szParam, int nRet, String szResult) {
										//登录完成后打开消息内容
										Bundle bundle=new Bundle();
										bundle.putString("msgzx_msgid", mTaId);//新闻id
										bundle.putString("tdxItemInfo", "XXZXContent");
										bundle.putBoolean("MsgFlag", true);
										Message message =  new Message();
										message.what=1342177281;
										message.arg1= UIViewDef.UIVIEW_VIEW_MSGCONTENTWEBVIEW;
										message.arg2=2;
										message.setData(bundle);
										tdxAppFuncs.getInstance().GetHandler().sendMessage(message);
									}
								});
							}
						}, 2000L);
						// Returns early, so the bundle and URI handling below is skipped on this
						// resume.
						mNoFormToActivity = false;
						return;
					}
				} else if(!TextUtils.isEmpty(mTaMsgOpen)){
					//至少两秒之后才弹出，不然会被其他弹出框遮挡
					new Handler().postDelayed(new Runnable() {
						public void run() {
							try {
								JSONObject json = new JSONObject();
								json.put("tdxmsg_msgtitle", mTaTitle);
								json.put("tdxmsg_msgAbstract", mTaAbstract);
								json.put("tdxmsg_msgOpen", mTaMsgOpen);
								tdxAppFuncs.getInstance().SetModuleActions("XxzxOpen", json.toString(), null);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, 2000L);
				} else if (!TextUtils.isEmpty(mTaId) && !TextUtils.isEmpty(mTaType) && mTaType.equals("0")){
					//至少两秒之后才弹出，不然会被其他弹出框遮挡
					new Handler().postDelayed(new Runnable() {
						public void run() {
							Bundle bundle=new Bundle();
							bundle.putString("msgzx_msgid", mTaId);//新闻id
							bundle.putString("tdxItemInfo", "XXZXContent");
							bundle.putBoolean("MsgFlag", true);
							Message message =  new Message();
							message.what=1342177281;
							message.arg1= UIViewDef.UIVIEW_VIEW_MSGCONTENTWEBVIEW;
							message.arg2=2;
							message.setData(bundle);
							tdxAppFuncs.getInstance().GetHandler().sendMessage(message);

						}
					}, 2000L);

				}
				mNoFormToActivity = false;//第一次跳转后设置标识符为不可再执行
			}
		}
		
		Uri uri = getIntent().getData();
		
		if(mbundle != null){

			// A non-empty message id is recorded as viewed, whichever branch above ran.
			String szMsgID = mbundle.getString("tdxmsg_msgID");
			// Overwritten on each resume with the bundle value, which may be null; OpenImChatView
			// checks for that.
			mSzTqID = mbundle.getString("TQID");//交互通启动的TQID
			if(szMsgID != null && !szMsgID.isEmpty()){
				//记录已查看的消息id
				tdxAppFuncs.getInstance().SetMsgId(szMsgID);
			}
			
			//判断消息是不是登登登通知
			String szItemID = mbundle.getString("itemid");
			// The itemid extra is removed from the intent so a later resume does not repeat the
			// action; DealWithDjdl runs after 1.5 seconds.
			if(szItemID != null && !szItemID.isEmpty() && szItemID.equals("DYZXTool")){
				intent1.removeExtra("itemid");
				final String szMsgType = mbundle.getString("DjdlType");
				final String szMsgTitle = mbundle.getString("tdxmsg_msgtitle");
				final String szMsgAbstact = mbundle.getString("tdxmsg_msgAbstract");
				new Handler().postDelayed(new Runnable() {//延迟1.5秒发送登登登跳转
			        @Override
			        public void run() {
			        	DealWithDjdl(myApp, szMsgType,szMsgID,szMsgTitle,szMsgAbstact);
			        }
			    }, 1500); 
				
			}
		}				
		//解析二维码域名
		if(uri != null){
			String tdxUrlName = uri.toString();
			// Only links whose "f" parameter is "3" store their "id" for GetZxingShareUrl.
			if( tdxAppFuncs.getInstance().getUrlValueByName(tdxUrlName, "f").equals("3") ){
				mZxingShareUrl = tdxAppFuncs.getInstance().getUrlValueByName(tdxUrlName, "id");
			}
		}
	}
	
	/**
	 * Type "1" opens the web page built from the domain plus the message id plus "&color=" and the
	 * skin colour, and saves the share URL without the colour, with title and summary, under
	 * SHARE_CONTENT. Type "2" goes to remind analysis and "3" shows a toast; other types do
	 * nothing.
	 */
	public void DealWithDjdl(Context context,String szMsgType,String szMsgID,String szMsgTitle,String szMsgAbstract){
		// 处理消息中的登登登通知
		if (szMsgType.equals("1")) {
			// 记住分享内容
			SharedPreferences Share_SharedPref = context
					.getSharedPreferences("SHARE_CONTENT", Context.MODE_PRIVATE);

			Bundle bundle = new Bundle();

            String szWebView;
            String szWebColor = tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetWebColor();
            szWebView = tdxAppFuncs.getInstance().GetDomainAndPort() + szMsgID;
			bundle.putString("webpage",
                    szWebView+"&color=" + szWebColor);

			Message msg = new Message();
			msg.setData(bundle);
			msg.what = 1342177281;
			msg.arg1 = UIViewDef.UIVIEW_VIEW_NETZXWEB;
			msg.arg2 = 2;
			SharedPreferences.Editor editor = Share_SharedPref.edit();
			editor.putString("share_url", szWebView);
			editor.putString("title", szMsgTitle);
			editor.putString("summary", szMsgAbstract);
			editor.commit();
			tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
		} else if (szMsgType.equals("2")) {// 这条消息内容为提醒数据
			tdxAppFuncs.getInstance().GetRootView().analysisRemind(szMsgID);
		} else if (szMsgType.equals("3")) {// 成交回报
            tdxAppFuncs.getInstance().ToastTs("成交回报暂不支持");
		}
	}


	/**
	 * 获取zxing分享链接
	 */
	public String GetZxingShareUrl(){
		return mZxingShareUrl;
	}


	/**
	 * Set by a back-key press on a proxy view, so the matching key release knows to move the task
	 * to the background.
	 */
	private boolean mDownPressed = false;//按键按下变量

    /**
     * Last automatic request code handed out; the listener map pairs request codes with one-shot
     * result callbacks.
     */
    private short mCodeNum = 4096;
    private HashMap<Integer,tdxOnActivityRequstListener> mtdxActivityReusltListenerMap;

    /**
     * Increments before storing, so the first automatic code is 4097. Registering under a code
     * already in the map replaces the earlier listener. A null listener returns -1.
     */
    public synchronized int RegisterTdxActivityResultListener(
            tdxOnActivityRequstListener mListener) {
        if (mListener == null) {
            return -1;
        }

        if(mtdxActivityReusltListenerMap == null){
            mtdxActivityReusltListenerMap = new HashMap<>();
        }
        mCodeNum++;
        if (mCodeNum == 49374) { //mCodeNum自增后 = 49374的时候，恢复到4096去
            mCodeNum = 4096;
        }
        mtdxActivityReusltListenerMap.put((int)mCodeNum,mListener);
        return mCodeNum;
    }

    /**
     * Explicit codes must be at least 49374, and a null listener is rejected with -1. Success
     * returns 1 rather than the code, and an existing entry for that code is replaced.
     */
    public int RegisterTdxActivityResultListener(
            int requestCode, tdxOnActivityRequstListener mListener) {
        //指定的请求码需不小于49374
        if (requestCode < 49374 || mListener == null) {
            return -1;
        }

        if(mtdxActivityReusltListenerMap == null){
            mtdxActivityReusltListenerMap = new HashMap<>();
        }
        mtdxActivityReusltListenerMap.put(requestCode,mListener);
        return 1;
    }

    /**
     * Called from onActivityResult when its code arrives, and removed from the map right after, so
     * it fires once.
     */
    public interface tdxOnActivityRequstListener {
		void tdxOnActivityRequstListener(int requestCode, int resultCode,
										 Intent data);
	}


    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//代理界面按下返回键时，在按键弹起时把APP移到后台
		UIViewBase mUIViewBase = tdxAppFuncs.getInstance().GetViewManage().GetCurView();
		// On a proxy view the back press is consumed here and only remembered; the action happens
		// on release.
		if(mUIViewBase != null && mUIViewBase.proxyActivity()){
			if( keyCode == KeyEvent.KEYCODE_BACK ) //返回
			{
				mDownPressed = true;
				return true;
			}
		}
		if (mAndroidCore.tdxOnKeyDown(keyCode, event)) {
			return true ;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {
		//代理界面弹起返回键时，APP移到后台
		UIViewBase mUIViewBase = tdxAppFuncs.getInstance().GetViewManage().GetCurView();
		if(mUIViewBase != null && mUIViewBase.proxyActivity()){
			// After a remembered press the task moves to the background, MoveToTaskBack is stored,
			// and 200 ms later the event is passed to the core's tdxOnKeyDown.
			if( keyCode == KeyEvent.KEYCODE_BACK && mDownPressed ) //返回
			{
				//1 迁移到后台
				moveTaskToBack(false);
				//2 重置标志
				mDownPressed = false;
				mSharedPref.putValue("MoveToTaskBack", true );
				//3 延时后交给核心处理按键
				new Handler().postDelayed(new Runnable() {
					public void run() {
						mAndroidCore.tdxOnKeyDown( keyCode, event );
					}
				}, 200L);

				return true;
			}
		}

		// Otherwise the core gets the release first and the system handles it only if the core
		// declines.
		if (mAndroidCore.tdxOnKeyUp(keyCode, event)) {
			return true ;
		}

		return super.onKeyUp(keyCode, event);
	}

	/**
	 * The null check makes teardown run only for an instance that registered the receiver, and
	 * clearing it prevents a second unregister. Teardown also destroys native state and exits the
	 * application.
	 */
	public void tdxDestroy() {
		if(mNetReceiver != null){
			unregisterReceiver(mNetReceiver);
			myApp.DestroyNative();
			((App)getApplicationContext()).ExitApplication();
			
			mNetReceiver = null;
		}
	}
	
	@Override
	protected void onDestroy() {	
		// Teardown runs after the system's own destroy handling.
		super.onDestroy();
		
		tdxDestroy();
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//先交给行情模块处理
		tdxModuleInterface theModuleIn = tdxAppFuncs.getInstance().FindModuleInterfaceByName("tdxHqModule");
		if(theModuleIn != null){
			Object mRe = theModuleIn.QueryModuleInterface();
			if(mRe != null && mRe instanceof ITdxHQIn){
				if(((ITdxHQIn)mRe).onPyxgActivityResult(requestCode, resultCode, data)>0){
					//走完后还是继续走
				}else{
					//已处理，返回
					return;
				}
			}
		}

		// The core follows the same rule: above 0 continues, anything else stops here.
		if(mAndroidCore.tdxOnActivityResult(requestCode, resultCode, data) > 0) {
			//走入，走完后还是继续走
		}else{
			//已处理，返回
			return;
		}
		// A listener registered for this code is called once, then removed, and the switch, the
		// share hook and super are skipped.
		if( mtdxActivityReusltListenerMap != null ){
			tdxOnActivityRequstListener curListener = mtdxActivityReusltListenerMap.get(requestCode);
			if( curListener != null ){
                curListener.tdxOnActivityRequstListener(requestCode, resultCode, data);
                mtdxActivityReusltListenerMap.remove(requestCode);
                return;
            }

        }
		switch (requestCode) {
            case REQUEST_CODE_SCAN:
				if (resultCode == RESULT_OK) {
					if (data != null) {
						// The decoded text from the scanner is routed by DealWithZxingUrl.
						String content = data.getStringExtra(DECODED_CONTENT_KEY);
						Bitmap bitmap = data.getParcelableExtra(DECODED_BITMAP_KEY);
						DealWithZxingUrl(content);
					}
				}
                break;
            // Resolves the image's file path from the media DATA column, then runs the QR decoding
            // in an AsyncTask; an empty result shows a failure toast, and any other text is shown
            // and then routed.
            case REQUEST_PHOTO_ALBUM:  //打开相册的图片
				if (resultCode == RESULT_OK && data != null) {
					//得到图片的全路径
					Uri uri = data.getData();
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
					if (cursor != null) {
						cursor.moveToFirst();
						int columnIndex = cursor.getColumnIndex(proj[0]);
						String picPath = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
						cursor.close();
						final Bitmap bmp = BitmapFactory.decodeFile(picPath);
	
						new AsyncTask<Void, Void, String>() {
							@Override
							protected String doInBackground(Void... params) {
								return QRCodeDecoder.syncDecodeQRCode(bmp);
							}
							@Override
							protected void onPostExecute(String result) {
								if (TextUtils.isEmpty(result)) {
									tdxAppFuncs.getInstance().ToastTs("二维码解析失败");
								} else {
									tdxAppFuncs.getInstance().ToastTs(result);
									DealWithZxingUrl(result);
								}
							}
						}.execute();
					}else{
						tdxAppFuncs.getInstance().ToastTs("图片路径为空");
					}
				}
                break;
            // Codes 9, 10 and 11 go to the image utility.
            case 9:
            case 10:
            case 11:
				PackagingImagePhoneUtil.getInstance().onActivityResult(myApp, requestCode, resultCode, data);
                break;
			case 138:
				// -1 is RESULT_OK. A result longer than 1000 characters has its encoding name
				// changed to GB2312 and is saved as taapi.xml; LogLevel becomes 4 when it contains
				// On="1", and 1 otherwise.
				if(resultCode == -1){//succes
					String strXmlString = data.getStringExtra("result");
					if(strXmlString.length() > 1000){
						strXmlString = strXmlString.replace("UTF-8", "GB2312");
						tdxAppFuncs.getInstance().GetRootView().SetLocalFile("taapi.xml","xml",strXmlString);
						if(strXmlString.contains("On=\"1\"")){
							tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json", "json", "Public", "LogLevel", 4);
						}else{
							tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json", "json", "Public", "LogLevel", 1);
						}
					}
				}
				break;
            default:
                break;
        }

		// Every result not handled earlier reaches the share module's result hook and then super.
		tdxSfShare.onQQActivityResult(requestCode, resultCode, data);// 使用SSO登录授权要在onActivityResult中处理回调
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 处理二维码链接地址
	 *
	 * @param mUrlZxing
	 */
	private void DealWithZxingUrl(String mUrlZxing){
		// Routes by the "f" parameter: 1 sets SSO status with the "id" token when trade is logged
		// in, 3 opens a shared indicator page, 4 sends an id query, and 2 and 5 only show toasts.
		// Any other value is an outside code, sent either to the ZXINGWARNING item or to the
		// DEALWITHZXING module action.
		if (mUrlZxing != null && !mUrlZxing.isEmpty()) {
			// 解析二维码链接地址
			String Type = tdxAppFuncs.getInstance().getUrlValueByName(mUrlZxing, "f");
			String sessionId = tdxAppFuncs.getInstance().getUrlValueByName(mUrlZxing, "id");
			if (Type.equals("1")) {
				if (tdxAppFuncs.getInstance().IsJyLogin(-1)) { // 判断交易是否登陆
					if (sessionId != null && !sessionId.isEmpty()) {
						try {
							// The request body is a one-element array holding the token with
							// status 1 and empty password and reserve fields.
							JSONObject jSONObject = new JSONObject();
							jSONObject.put("Token", sessionId);
							jSONObject.put("Status", 1);
							jSONObject.put("Password", "");
							jSONObject.put("Reserve", "");
							JSONArray jSONArray = new JSONArray();
							jSONArray.put(jSONObject);
							tdxFWRootView.getInstance().ReqSsoSetmmssoStatus("SSO:setmmssostatus",
									jSONArray.toString(), "COMMON_5010_REQ_SETMMSSOSTATUS_ONE");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
                        tdxAppFuncs.getInstance().ToastTs("扫描内容错误.");
					}
				} else {
                    //提示去登录
                    tdxAppFuncs.getInstance().ToastTs("此功能需要先登录交易");
                    //直接登录
                    ((UIPhoneBottomBarV3)(tdxAppFuncs.getInstance().GetViewManage().GetBottomBar())).onClickImgBtn("Trade", true);
                }
			} else if (Type.equals("2")) {// sessionId为loginID;扫一扫手机登陆
                 tdxAppFuncs.getInstance().ToastTs("扫一扫手机登陆" + sessionId);
			}else if(Type.equals("3")){// sessionID为QrCode;指标分享链接跳转
				if (sessionId == null || sessionId.isEmpty()) {
                    tdxAppFuncs.getInstance().ToastTs("扫描内容错误.");
				} else {
					//发送分享指标网页
					SendShareZbWeb(sessionId);
				}
			}else if(Type.equals("4")){// sessionId为ZxingID
				if(sessionId == null || sessionId.isEmpty()){
                    tdxAppFuncs.getInstance().ToastTs("扫描内容错误.");
				}else{
					tdxAppFuncs.getInstance().GetRootView().SendZxingIdQuery(sessionId);
				}
			}else if(Type.equals("5")){// sessionID为SceenQrCode;
				// 分享版面
                 tdxAppFuncs.getInstance().ToastTs("版面分享" + sessionId);
			}else{// 外部二维码,没有标志f
			   // With broker id 999 the raw code text goes to the ZXINGWARNING item in a bundle;
			   // other ids hand it to the module action.
			   if (tdxAppFuncs.getInstance().GetCurQsID() == 999) {
				   tdxZdyListViewClickProcess mtdxZdyListViewClickProcess = new tdxZdyListViewClickProcess(mContext);

				   final tdxItemInfo mTdxItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("ZXINGWARNING");//再去取对应的节点
				   Bundle bundle = new Bundle();
				   bundle.putString("ZXING_URL", mUrlZxing);//二维码对应的值
				   mtdxZdyListViewClickProcess.onClickZdyListItem(mTdxItemInfo,bundle);
			   }else{
				   tdxAppFuncs.getInstance().SetModuleActions("DEALWITHZXING", mUrlZxing, this);
			   }
			}

		}else{
            tdxAppFuncs.getInstance().ToastTs("扫描内容出错：null");
		}
	}

	/**
	 * Example: id "abc" opens "zbshare/zb/detail.html?id=abc" titled 指标详情 in the JY web view; a
	 * null or empty id does nothing.
	 */
	private void SendShareZbWeb(String mId) {
		if(mId!=null&&!mId.isEmpty()){

			Bundle bundle=new Bundle();
			bundle.putString("webpage","zbshare/zb/detail.html?id="+mId);
            bundle.putString("name", "指标详情");

			Message msg = new Message();
			msg.what = 1342177281;
			msg.arg1 = UIViewDef.UIVIEW_VIEW_JYWEBVIEW;
			msg.arg2 = 2;
			msg.setData(bundle);
			tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Lets the core react when the activity returns from the stopped state.
		mAndroidCore.tdxReStartActivity();
	}

    /**
     * 框架首页加载完毕
     */
	public void onFisrtViewLoaded() {
		//打开交互通
		OpenImChatView();
		//处理tdxIntent意图
		if(tdxIntentProcess.getTdxIntentProcess(null) != null){
			tdxIntentProcess.getTdxIntentProcess(null).ProcessTdxExtraData();
		}
	}

    /**
     * 打开交互通
     */
	public void OpenImChatView(){
		// The bundle marks the chat room as opened from outside and names WDTG as its item, sent
		// with message code 1342177281.
		if(mSzTqID != null && !mSzTqID.isEmpty()){//TQID
			Bundle bundle=new Bundle();
			bundle.putString("tqid",mSzTqID);
			bundle.putBoolean("fromtoimchatroomview",true);
			bundle.putString("tdxItemInfo", "WDTG");
			Message message =  new Message();
			message.setData(bundle);
			message.what= 1342177281;
			message.arg1= UIViewDef.UIView_IM_CHATROOM;
			message.arg2= 2;
			tdxAppFuncs.getInstance().GetHandler().sendMessage(message);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 动态申请权限的回调，分发给对应的权限监听
	 *
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The core decides first: above 0 continues, anything else means the result was handled.
		if(mAndroidCore.onRequestPermissionsResult(requestCode, permissions, grantResults) > 0){
			//返回值大于0时继续处理
		}else{
			//已处理，返回
			return;
		}
		// Only the first grant result is checked. On a grant, the helper registered under this
		// request code is found in the static map and its listener is told true.
		if (grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			// 权限被允许了,直接实现需要的方法
			if( tdxPerMissionFunction.mtdxPerMissionFunctionMap == null ){
				return;
			}
			tdxPerMissionFunction mtdxPerMissionFunction = tdxPerMissionFunction.mtdxPerMissionFunctionMap.get(requestCode);
			if(mtdxPerMissionFunction == null)
				return;
			tdxPermissionListener mtdxPermissionListener = mtdxPerMissionFunction.GetPermissionListener();
			if(mtdxPermissionListener!= null){
				mtdxPermissionListener.OnPermissionListener(true, requestCode, permissions, grantResults);
			}
        } else {// 权限申请被拒绝，需要检测用户是否选择禁止继续申请

			// When the user has blocked further prompts, the helper's dialog shows the two stored
			// text entries and the method returns without telling the listener, so the onCreate
			// listeners do not close the activity.
			if(permissions.length >0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {//禁止的情况
				tdxPerMissionFunction mtdxPerMissionFunction = tdxPerMissionFunction.mtdxPerMissionFunctionMap.get(requestCode);
				if(mtdxPerMissionFunction == null)
					return;
				//提示内容
				ArrayList list = tdxPerMissionFunction.mtdxPerMissionToast.get(requestCode);
				if(list == null)
					return;
				//已经禁止了，提示用户到设置界面操作
				mtdxPerMissionFunction.showMessageOKCancel(list.get(0) + "", list.get(1)+"");
				return;
			}
			// A plain denial tells the listener false, which in onCreate's permission chain closes
			// the activity.
			if(tdxPerMissionFunction.mtdxPerMissionFunctionMap != null){
				tdxPerMissionFunction mtdxPerMissionFunction = tdxPerMissionFunction.mtdxPerMissionFunctionMap.get(requestCode);
				if(mtdxPerMissionFunction == null)
					return;
				tdxPermissionListener mtdxPermissionListener = mtdxPerMissionFunction.GetPermissionListener();
				if(mtdxPermissionListener!= null){
					//传入用户选择的信息和接口中的requestCode
					mtdxPermissionListener.OnPermissionListener(false, requestCode, permissions, grantResults);
				}
			}
		}
	}
}
