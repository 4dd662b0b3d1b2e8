package com.syvitix.AndroidCore;

import java.io.File;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stands in for the native core's view twins (UIViewBase natives): the profile-file requests the
 * Java side sends through GetJsonInfo, and the init view's "draw the frame" notify, on which the
 * core asks for the first screen. Other natives keep their default answers.
 */
@Implements(UIViewBase.class)
public class ShadowUIViewBase {

	@RealObject
	protected UIViewBase mRealView;

	@Implementation
	protected int nativeOnViewNotify(int MSG, tdxParam pwd, long nNativeViewPtr) {
		// The init view draws the frame, then the core opens the first screen.
		if (MSG == 1 && mRealView.mViewType == 268500992 && tdxAppFuncs.getInstance().GetTdxAndroidCore() != null) {
			tdxAppFuncs.getInstance().GetTdxAndroidCore().GetCoreHandle().sendEmptyMessage(1342177285);
		}
		return 0;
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
		return null;
	}
}
