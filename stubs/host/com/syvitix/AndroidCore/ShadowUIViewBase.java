/*
 * Views get distinct handles from a static counter starting above 2^32, and each notify is fanned
 * out to HqServer and TradeServer. A draw-frame notify (MSG 1) on the init view triggers
 * FirstScreen, which retries every 500 ms until privacy consent is given. GetJsonInfo tries the
 * INI keys, then ZxgStore, HqServer and TradeServer, in that order.
 */
package com.syvitix.AndroidCore;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * Stands in for the native core's view twins (UIViewBase natives): a handle for each view, the
 * requests the Java side sends through GetJsonInfo (profile-file keys, the self-selected groups),
 * and the init view's "draw the frame" notify, on which the core asks for the first screen. Other
 * natives keep their default answers. Shadows of UIViewBase subclasses extend this class.
 */
@Implements(UIViewBase.class)
public class ShadowUIViewBase {

	@RealObject
	protected UIViewBase mRealView;

	private static long sNextViewPtr = 1L << 32;

	/** The view's twin: a handle of its own, so that a view shown again is not built again (IsInitialized). */
	@Implementation
	protected long nativeInitViewByName(String sNativeClassName, UIViewBase JView) {
		return ++sNextViewPtr;
	}

	@Implementation
	protected int nativeOnViewNotify(int MSG, tdxParam pwd, long nNativeViewPtr) {
		// The init view draws the frame, then the core opens the first screen.
		if (MSG == 1 && mRealView.mViewType == UIViewDef.UIVIEW_VIEW_INIT && tdxAppFuncs.getInstance().GetTdxAndroidCore() != null) {
			FirstScreen();
		}
		// the market page's page count and zones; a quote view's activation
		com.syvitix.View.HqServer.ViewNotify(mRealView, MSG, pwd);
		// the option T-quote views' months and strikes
		if (mRealView.mNativeClass.equals("CUIHqQqView") && (MSG == 3 || MSG == 4)) {
			com.syvitix.jyViewV2.TradeServer.TQuote(mRealView, MSG, pwd);
		}
		// A trade login succeeded: the core keeps the account in the user records.
		if (MSG == 16385) {
			com.syvitix.jyViewV2.TradeServer.KeepLogin(pwd);
		}
		// the trade views' branch list and account deletes
		com.syvitix.jyViewV2.TradeServer.ViewNotify(mRealView, MSG, pwd);
		return 0;
	}

	@Implementation
	protected int nativeGetViewInfo(int nParamType, long nNativeViewPtr) {
		// the trade views' facts (0 for other types)
		return com.syvitix.jyViewV2.TradeServer.ViewInfo(mRealView, nParamType);
	}

	/** Asks for the first screen; while the app waits for privacy consent (its modules not started) it waits too. */
	private static void FirstScreen() {
		if (tdxAppFuncs.getInstance().GetUsePrivacyPolicyFlag() && !tdxAppFuncs.getInstance().IsAgreePrivacyPolicy()) {
			new Handler(Looper.getMainLooper()).postDelayed(ShadowUIViewBase::FirstScreen, 500);
			return;
		}
		tdxAppFuncs.getInstance().GetTdxAndroidCore().GetCoreHandle().sendEmptyMessage(1342177285);
	}

	@Implementation
	protected String nativeGetViewStringInfo(int nParamType, long nNativeViewPtr) {
		// the system settings the core keeps, then the facts it knows (null for the other types)
		String xt = NativeCoreFiles.XtValue(nParamType);
		return xt != null ? xt : NativeCoreFiles.SysString(nParamType);
	}

	@Implementation
	protected String nativeGetJsonInfo(String oJsonParam, long nPtr) {
		JSONObject msg;
		try {
			msg = new JSONObject(oJsonParam);
		} catch (Exception e) {
			return null;
		}
		String type = msg.optString(tdxCallBackMsg.KEY_MSGTYPE);
		String section = msg.optString("PARAM0");
		String key = msg.optString("PARAM1");
		String value = msg.optString("PARAM2");
		File file = NativeCoreFiles.UserFile(msg.optString("PARAM3"));
		if (type.equals("GetPrivateProfileString") || type.equals("GetPrivateProfileInt")) {
			String found = NativeCoreFiles.IniRead(file, section, key);
			return found != null ? found : value;
		} else if (type.equals("WritePrivateProfileString") || type.equals("WritePrivateProfileInt")) {
			return NativeCoreFiles.IniWrite(file, section, key, value) ? "1" : "0";
		}
		// the self-selected store's requests (add, delete, groups ...)
		String zxg = ZxgStore.JsonInfo(type, msg);
		if (zxg != null) {
			return zxg;
		}
		// the quote server's facts of a stock
		String hq = com.syvitix.View.HqServer.JsonInfo(type, msg);
		if (hq != null) {
			return hq;
		}
		// the trade server's broker tables and security facts; null for other types
		return com.syvitix.jyViewV2.TradeServer.JsonInfo(type, msg);
	}
}
