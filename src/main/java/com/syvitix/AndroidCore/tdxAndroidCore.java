/*
 * Starts and wraps the native core. A constructor stores the user folder, notes whether syscfg was
 * already there, passes the folder to tdxAppFuncs and creates the main-thread handler, and only
 * then calls nativeInitCore. Core messages reaching that handler go to the observer held by
 * tdxAppFuncs. The other methods either forward lifecycle, key and property calls to native code
 * or answer device questions in Java. The user path is static, so all instances share the folder
 * of the last one built.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * Java side of the native core (libTdxAndroidCore): it holds the user path, the core handler that
 * hands messages to the registered message listeners, and the device facts the core asks for.
 * The native methods are implemented by the core library.
 */
public class tdxAndroidCore {

	/**
	 * Static, so it can be chosen before any core exists; it stays RootView unless SetRootViewName
	 * is called.
	 */
	private static Class<?> mRootViewClass = RootView.class;
	/**
	 * Empty until a constructor runs, so any path built from it before then is relative.
	 */
	private static String mUserPath = "";

	private final Context mContext;
	private final Handler mCoreHandler;
	private final String mOemVerInfo;
	private final int mSDKMode;
	private final boolean mbFirstRun;
	private int mNetWorkStatus = 0;

	/** The root view class the core builds once its files are in place. */
	public static void SetRootViewName(Class<?> rootViewClass) {
		mRootViewClass = rootViewClass;
	}

	static Class<?> GetRootViewClass() {
		return mRootViewClass;
	}

	/** The folder the core copies its files into; it ends with a separator. */
	public static String GetUserPath() {
		return mUserPath;
	}

	public tdxAndroidCore(Context context, int verMajor, int verMinor, int verPrivate, boolean resDebugFlag) {
		// Joins the version parts with dots and uses SDK mode 0; for example, 3, 2 and 15 give OEM
		// info "3.2.15".
		this(context, 0, verMajor + "." + verMinor + "." + verPrivate);
	}

	public tdxAndroidCore(Context context, int nSDKMode, int SupID, int startStat, int fontsize, boolean useSdcard) {
		// For example, mode 1 and SupID 20 give OEM info "SDK1.20".
		this(context, nSDKMode, "SDK" + nSDKMode + "." + SupID);
	}

	private tdxAndroidCore(Context context, int nSDKMode, String oemVerInfo) {
		mContext = context;
		mSDKMode = nSDKMode;
		mOemVerInfo = oemVerInfo;
		mUserPath = context.getFilesDir().getAbsolutePath() + File.separator;
		// Checked before nativeInitCore runs, so the flag reflects the folder as it was before
		// native start-up.
		mbFirstRun = !new File(mUserPath + "syscfg").exists();
		tdxAppFuncs.getInstance().SetUserDataPath(mUserPath);
		// Core messages are handed to the listeners in the order they registered.
		mCoreHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				tdxAppFuncs.getInstance().GetTdxMsgHandleObserver().NotifyActivityMsgHandle(msg);
			}
		};
		// Called last, once the path, the flag and the handler are all in place.
		nativeInitCore(context, mUserPath, mSDKMode);
	}

	public Handler GetCoreHandle() {
		return mCoreHandler;
	}

	public int GetSDKMode() {
		return mSDKMode;
	}

	public String GetOemVerInfo() {
		return mOemVerInfo;
	}

	/** True when the core found no files of an earlier run in the user path. */
	public boolean IsFisrtRun() {
		return mbFirstRun;
	}

	public boolean getIsFisrtRun() {
		return mbFirstRun;
	}

	public void SetCurNetWorkStatus(int status) {
		mNetWorkStatus = status;
	}

	/** 0 none, 1 Wi-Fi, 2 mobile, as RootView sets it. */
	public int checkNetworkInfo() {
		return mNetWorkStatus;
	}

	public String getDevId() {
		String id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		// ANDROID_ID can be null; callers then get an empty string instead.
		return id == null ? "" : id;
	}

	public String getTdxUniqueID(Context context) {
		// A name-based UUID of the device ID plus the serial, so the same pair always gives the
		// same value, unlike the random value from GetGUID.
		return UUID.nameUUIDFromBytes((getDevId() + Build.SERIAL).getBytes()).toString();
	}

	public String GetGUID() {
		return UUID.randomUUID().toString();
	}

	public String getDevMac() {
		return "";
	}

	public String GetDevInfo() {
		return "Android " + Build.VERSION.RELEASE + " (" + Build.MODEL + ")";
	}

	public String GetDevBrand() {
		return Build.BRAND;
	}

	// Line height of a text size, from the font's top to its descent.
	public int getFontHeight(int fontSize) {
		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// FontMetrics.top is negative above the baseline and descent is positive below it, so
		// their difference is the full height. For example, top -11.2 and descent 2.9 give 14.1,
		// which is rounded up to 15.
		return (int) Math.ceil(fm.descent - fm.top);
	}

	public String getLocalIpAddressString() {
		try {
			// Returns the first non-loopback IPv4 address in interface order, skipping IPv6. An
			// empty result means none was found or reading failed.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
					if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// no interface to read
		}
		return "";
	}

	public void ResetSDCardPath() {
		tdxAppFuncs.getInstance().SetUserDataPath(mUserPath);
	}

	private native void nativeInitCore(Context context, String userPath, int sdkMode);

	public native void InitPhoneStyle();

	public native void SetBarType(int barType);

	public native void SetNetStateInfo(String info);

	public native void LoadSdcardResPicInfo();

	public native void tdxStart();

	public native void tdxPause();

	public native void tdxOnResume();

	public native void tdxOnPause();

	public native void tdxReStartActivity();

	public native void tdxOnConfigurationChanged(Configuration newConfig);

	public native boolean tdxOnKeyDown(int keyCode, KeyEvent event);

	public native boolean tdxOnKeyUp(int keyCode, KeyEvent event);

	public native int tdxOnActivityResult(int requestCode, int resultCode, Intent data);

	public native int onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	public native int IsCanUseIPv6();

	public native void nativeSetProperty(int nType, int nValue);

	public native void nativeSetProperty(int nType, float fValue);

	public native String nativeJT2FT(String strJT);

	public native String nativeGetCoreInfo();

	public native String nativeGetCoreBuildTime();

	public native void nativeJsTpReq(String id, String action, String response, String funcId, long ndkPtr);

	public native void nativeJsWebReqWebId(int webId, String target, String id, String action, String response, String funcId, long ndkPtr);

	public native void OnDestroy();

	public native void Exit();
}
