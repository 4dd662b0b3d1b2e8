/*
 * Either left at its defaults (0 and empty strings) to be filled by hand, or parsed from a JSON
 * object whose keys map one-to-one onto the fields.
 */
package com.syvitix.jyViewV2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The broker and branch chosen for a trade login. Filled by hand or from the core's
 * gettdxqsinfobyindex / gettdxqsinfobyqsid reply (a JSON object).
 */
public class tdxV2SelQsInfo {
	public int mQsid = 0;
	public String mstrQsmc = "";
	public int mYybid = 0;
	public String mstrYybmc = "";
	public int mHostType = 0;
	public int mYybHostType = 0;
	public int mBranchNum = 0;

	public tdxV2SelQsInfo() {
	}

	public tdxV2SelQsInfo(String szJsonInfo) {
		// Null or empty input leaves every field at its default.
		if (TextUtils.isEmpty(szJsonInfo))
			return;
		try {
			JSONObject obj = new JSONObject(szJsonInfo);
			// optInt and optString give 0 and an empty string for a missing key, so a partial
			// reply still yields an object.
			mQsid = obj.optInt("qsid");
			mstrQsmc = obj.optString("qsmc");
			mYybid = obj.optInt("yybid");
			mstrYybmc = obj.optString("yybmc");
			mHostType = obj.optInt("hosttype");
			mYybHostType = obj.optInt("yybhosttype");
			mBranchNum = obj.optInt("branchnum");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
