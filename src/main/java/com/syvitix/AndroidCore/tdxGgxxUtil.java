/*
 * Carries one security's code, name, set code, target and source tag. The JSON constructor fills
 * them from either of two key layouts, and GetJsonString writes them back in the lower-case
 * layout. The price, flag, date and other public fields are plain holders that keep their zero or
 * empty defaults unless a caller sets them.
 */
package com.syvitix.AndroidCore;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxGgxxUtil {
	/**
	 * The lower-case keys are used both for reading the second layout and for writing. ZQNAME and
	 * BEFROM are shared by both layouts.
	 */
	public static final String  KEY_ZQDM 			= "zqdm";
	public static final String  KEY_ZQMC 			= "ZQNAME";
	public static final String  KEY_SETCODE 		= "setcode";
	public static final String  KEY_TARGET 			= "target";	
	public static final String  KEY_BEFROM			= "BEFROM";

	public String mszZqdm = "";
	public String mszZqmc = "";
	public int mSetCode = 0;
	public int mTarget = 0;
	public String mszbFrom = "";

	public String mszXj = "";
	public String mszZaf = "";
	public String mszQrsd = "";
	public int mFlag = 0;

	public int mSpecType = 0;
	public int mBelongHy = 0;

	public int mHqDate = 0;
	public int mHqTime = 0;
	public int mIconFlag = 0;

	public int mDelayMin = 0;
	
	public tdxGgxxUtil() {	}
	
	public tdxGgxxUtil(String jsonStr) {
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			// The layout is chosen by searching the raw text, so "ZQCODE" appearing anywhere, even
			// inside a value, selects the upper-case keys. Missing keys give "" or 0, and invalid
			// JSON is only printed, leaving every field at its default.
			if (jsonStr.contains("ZQCODE")) {
				mszZqdm = jsonObject.optString("ZQCODE", "");
				mszZqmc = jsonObject.optString(KEY_ZQMC, "");
				mSetCode = jsonObject.optInt("ZQSETCODE");
				mTarget = jsonObject.optInt("TARGET");
				mszbFrom = jsonObject.optString(KEY_BEFROM, "");
			}  else {
				mszZqdm = jsonObject.optString(KEY_ZQDM, "");
				mszZqmc = jsonObject.optString(KEY_ZQMC, "");
				mSetCode = jsonObject.optInt(KEY_SETCODE);
				mTarget = jsonObject.optInt(KEY_TARGET);
				mszbFrom = jsonObject.optString(KEY_BEFROM, "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reading {"ZQCODE":"600000","ZQSETCODE":1} and writing it back gives
	 * {"zqdm":"600000","ZQNAME":"","setcode":1,"target":0}; mszbFrom is not written.
	 */
	public String GetJsonString() {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put(KEY_ZQDM, mszZqdm);
			jsonObject.put(KEY_ZQMC, mszZqmc);
			jsonObject.put(KEY_SETCODE, mSetCode);
			jsonObject.put(KEY_TARGET, mTarget);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject.toString();
	}
}
