/*
 * Application subclass that starts the native core and routes most work to the tdxAppFuncs
 * singleton. Its static block loads four native libraries before any instance exists. onCreate
 * gives the singleton this context and an OEM-init listener; from the singleton's onCopyFileFinish
 * callback, OemInit sets the V3 frame flag and fires the tdxAppInitOverListener. The class also
 * keeps a list of exit listeners, a cumulative font rate that it pushes to the root view, and
 * optional foreground and background toasts driven by a count of started activities.
 */
package com.syvitix.AndroidCore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.FrameCfg.tdxItemInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class App extends CrashApplication {

	static {
		// The libraries load in this order when the class is initialized. If a library cannot be
		// found, UnsatisfiedLinkError is thrown and App fails to initialize.
		System.loadLibrary("splitsm2");

		System.loadLibrary("TdxAndroidCore");
		System.loadLibrary("TdxAndroid");
		System.loadLibrary("TdxAndroidOemJy");
	}

	/**
	 * Sets the local flag and the singleton's flag together so they agree. IsExitApp reads only
	 * the local copy, so calling the singleton's setter alone would leave it stale.
	 */
	public void SetExitApp(boolean bExit) {
		mbExitApp = bExit;

		tdxAppFuncs.getInstance().SetExitApp(bExit);
	}

	public boolean IsExitApp() {
		return mbExitApp;
	}

	// ************************************************************
	// ****************start 源码请勿随意变更*******************
	// ************************************************************
	public void onCreate() {
		super.onCreate();
		tdxAppFuncs.getInstance().SetContext(this);

		// The context is handed to the singleton first. The listener registered here calls
		// OemInit(App.this) from onCopyFileFinish, so OemInit waits until the singleton reports
		// that step.
		tdxAppFuncs.getInstance().SetOemInitListener(new tdxAppFuncs.tdxOemInitListener() {
			@Override
			public void onCopyFileFinish() {
				OemInit(App.this);
			}
		});
		// This is a JVM-wide property; Java networking reads it to prefer IPv4 addresses when
		// resolving hosts.
		java.lang.System.setProperty("java.net.preferIPv6Addresses", "false");
		// The value 2 equals APPSTATUS_PRERUN, declared below.
		tdxAppFuncs.getInstance().__SetTdxAppRunStat(2);

		// The toast strings must already be non-empty when this runs, for example set by a
		// subclass before it calls super.onCreate. Filling them in later never registers the
		// callbacks.
		if (!TextUtils.isEmpty(mRegActivityStartedToast) || !TextUtils.isEmpty(mRegActivityPauseToast)) {
			registerActivityLifecycleCallbacks();
		}
	}

	public void OemInit(Context context) {
		tdxAppFuncs.getInstance().SetUseFrameV3Flag(true);

		// The listener is optional, hence the null check. A listener set after OemInit has already
		// run is not called for that run.
		if (mTdxAppInitOverListener != null) {
			mTdxAppInitOverListener.onAppInitOver();
		}
	}

	public void DestroyNative() {
		tdxAppFuncs.getInstance().onDestroy();
	}

	public void onLowMemory() {
		super.onLowMemory();
	}

	/**
	 * Native Exit runs first, then System.exit(0) ends the process, so no code after this call
	 * runs.
	 */
	public void ExitApplication() {
		tdxAppFuncs.getInstance().GetTdxAndroidCore().Exit();
		System.exit(0);
	}

	private tdxAppInitOverListener mTdxAppInitOverListener;

	public interface tdxAppInitOverListener {
		void onAppInitOver();
	}

	public void SetTdxAppInitOverListener(tdxAppInitOverListener listener) {
		this.mTdxAppInitOverListener = listener;
	}

	public void AddModule() {
	}

	/**
	 * Returns "" while the singleton has no main activity. Otherwise it reads the label for that
	 * activity's package from the package manager.
	 */
	public String getApplicationName() {
		if (tdxAppFuncs.getInstance().getMainActivity() == null)
			return "";

		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = tdxAppFuncs.getInstance().getMainActivity().getApplicationContext().getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(tdxAppFuncs.getInstance().getMainActivity().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
		return applicationName;
	}
	public View OnGetOemTopBarItem(Context context, String strIconName, tdxItemInfo tmp){
		return null;
	}

	/**
	 * strCls is ignored; only the module object is passed to the singleton.
	 */
	protected void AddTDXMoudleInterface(String strCls, tdxModuleInterface imhin) {
		tdxAppFuncs.getInstance().AddTDXMoudleInterface(imhin);
	}


	public interface ExitListener {  
	        public void exit();  
	}  
	  
	/**
	 * This is a plain ArrayList. Duplicates are kept, remove drops only the first match, and
	 * notifyExit calls listeners in the order they were added. An exit() that adds or removes
	 * listeners during notifyExit makes the for-each loop throw ConcurrentModificationException.
	 */
	private ArrayList<ExitListener> mExitListenerList = new ArrayList<ExitListener>();  
	public void addExitListener(ExitListener el) {  
	        mExitListenerList.add(el);  
	}  
	  
	public void removeExitListener(ExitListener el) {  
	        mExitListenerList.remove(el);  
	}  
	  
	public void notifyExit() {
		for (ExitListener el : mExitListenerList) {
	            el.exit();
		}
	}  
	
	// ************************************************************
	// ***********************end 源码请勿随意变更*****************
	// ************************************************************

	private boolean mbChangeHpSkin = false;
	private boolean mbExitApp = false;
	/**
	 * Running product of every AdjustFontRate factor, starting at 1.
	 */
	private float mfLongScreenAddjustRate = 1;

	public static final String APPCFG_HQTHML = "mainhtml/";
	public static final String APPCFG_ZXHTML = "mainhtml/zxinfo/";
	public static final String APPCFG_JYHTML = "jyhtml/";

	public static final String DEDULT_URL = "http://www.vendor.example/";

	public static final int NDK_GPDMLEN = 12;
	public static final int NDK_STKMODE = 13;
	public static final int NDK_MAINVIEW_WIDTH = 14;

	public static final int KCSHGS_420 = 420;
	public static final int KCSHGS_560 = 560;
	public static final int KCSHGS_700 = 700;

	public static final String FROMTO_IMCHATROOMVIEW = "fromtoimchatroomview";

	public static final int FXTZDYZQ_NUM = 4; // 分析特征定义指标数量

	public static final int KLINE_KX = 0; // 开盘
	public static final int KLINE_SX = 1; // 收盘
	public static final int KLINE_USA = 2;

	public static final int NO_FQ = 0; // 无复权
	public static final int FRONT_FQ = 1; // 前复权
	public static final int BEHIND_FQ = 2; // 后复权

	public static final int MAX_FXTRCNUM = 6; // 最大分析统计模块数量
	public static final int MAX_DRZSTRCNUM = 6; // 最大当日走势统计模块数量
	public static final int MAX_ZSTRCNUM = 6; // 最大走势统计模块数量

	public static final int HQGG_LEVEL2_SS = 0;
	public static final int HQGG_LEVEL2_ZK = 1;
	public static final int HQGG_SHOW2 = 2; // 普通二级板块、专属终端国内、国外
	public static final int HQGG_SHOW3 = 3; // 三级板块
	public static final float FF_xs = 1;

	public static final int APPSTATUS_STOP = 0x001;
	public static final int APPSTATUS_PRERUN = 0x002;
	public static final int  APPSTATUS_RUN = 0x003;

	public static final int RC_ALBUM = 11;
	public static final int CAMERA = 9;
	public static final int IMAGE = 10;
	public static final int BD_YUYIN = 15;

	/**
	 * Activities started minus activities stopped; 0 means none is currently started.
	 */
	private int mFinalCount = 0; //判断程序是否在前台
	public String mRegActivityStartedToast = "";
	public String mRegActivityPauseToast = "";

	/**
	 * Multiplies the stored rate, e.g. 1 × 1.1 = 1.1, then × 1.1 = 1.21. The root view, when
	 * present, gets the cumulative rate as a string, while the singleton gets only this call's
	 * factor. A null fAddRate throws NullPointerException on unboxing.
	 */
	protected void AdjustFontRate(Float fAddRate) {
		mfLongScreenAddjustRate *= fAddRate;

		if (tdxAppFuncs.getInstance().GetRootView() != null) {
			tdxParam tp = new tdxParam();
			tp.setTdxParam(0, 1, String.valueOf(mfLongScreenAddjustRate));
			tdxAppFuncs.getInstance().GetRootView().OnViewNotify(RootView.MSG_SETLONGSCREENADJUSTRATE, tp);
		}

		tdxAppFuncs.getInstance().AdjustFontRate(fAddRate);
	}


	/**
	 * Each get throws JSONException on a missing or mistyped key, and that ends the copy. Keys
	 * read before the failure stay in the Bundle and later ones are skipped. For example, JSON
	 * without "param2" yields only fromweb, action, name, webpage and param1, and unparsable text
	 * yields an empty Bundle.
	 */
	public Bundle ConverParamToWebBundle(String strPara) {
		Bundle bd = new Bundle();

		JSONObject jsonobject;
		try {
			jsonobject = new JSONObject(strPara);
			bd.putBoolean("fromweb", jsonobject.getBoolean("fromweb"));
			bd.putString("action", jsonobject.getString("action"));
			bd.putString("name", jsonobject.getString("name"));
			bd.putString("webpage", jsonobject.getString("webpage"));
			bd.putString("param1", jsonobject.getString("param1"));
			bd.putString("param2", jsonobject.getString("param2"));
			bd.putString("param3", jsonobject.getString("param3"));
			bd.putInt("target", jsonobject.getInt("target"));
			bd.putInt("domain", jsonobject.getInt("domain"));
			bd.putString("coltype", jsonobject.getString("coltype"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bd;
	}

	/*
	 * 废弃
	 * */
	@Deprecated
	public String GetCacheLogPath() {
		return "/sdcard/Android/" + getPackageName() + "/logdebug/";
}

	/*
	 * 废弃
	 * */
	@Deprecated
	public String GetUserDataPath() {
		return tdxAppFuncs.getInstance().GetUserDataPath();
	}
	
	/*
	 * 废弃
	 * */
	@Deprecated
	public void DoBack() {
		// The message is sent only when the singleton has a handler; otherwise it is dropped
		// without notice.
		Message msg = null;
		msg = new Message();
		msg.what = 1342177300;
		if (tdxAppFuncs.getInstance().GetHandler() != null) {
			tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
		}
	}

	/*
	 * 废弃
	 * */
	@Deprecated
	public void ToastTs(String strTs) {
		tdxAppFuncs.getInstance().ToastTs(strTs);
	}

	/*
	 * 废弃
	 * */
	@Deprecated
	public String genMachineInfo(String key, String param) {
		return tdxAppFuncs.getInstance().genMachineInfo(key, param);
	}

	public static void tdxSendData(String sAction, String sWebPage, String sParam1, String sParam2, final tdxWebViewCtroller.tdxSendCallBackListener sendCallBackListener) {
		tdxAppFuncs.getInstance().tdxSendData(sAction, sWebPage, sParam1, sParam2, sendCallBackListener);
	}

	public ITdxAppCoreInterface GetTdxAppCoreIn(){
		// Throws ClassCastException unless the singleton implements ITdxAppCoreInterface.
		return (ITdxAppCoreInterface)tdxAppFuncs.getInstance();
	}

	private void registerActivityLifecycleCallbacks() {
		registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

			}

			@Override
			public void onActivityStarted(Activity activity) {
				// Only the 0→1 step shows the started toast, that is, when the first activity
				// starts while none were started.
				mFinalCount++;
				if (mFinalCount == 1) {
					if (!TextUtils.isEmpty(mRegActivityStartedToast)) {
						Toast.makeText(activity, mRegActivityStartedToast, Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onActivityResumed(Activity activity) {

			}

			@Override
			public void onActivityPaused(Activity activity) {

			}

			@Override
			public void onActivityStopped(Activity activity) {
				// Only the 1→0 step shows the pause toast. Moving between the app's own activities
				// normally keeps the count above 0, because the next activity starts before the
				// previous one stops.
				mFinalCount--;
				if (mFinalCount == 0) {
					if (!TextUtils.isEmpty(mRegActivityPauseToast)) {
						Toast.makeText(activity, mRegActivityPauseToast, Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

			}

			@Override
			public void onActivityDestroyed(Activity activity) {

			}
		});
	}

	/**
	 * Returns "" for any function name and parameter; subclasses of App can override it.
	 */
	public String tdxWebInvokingJavaFunction(Context context, String strFuncName, String strParam)
	{
		return "";
	}
}
