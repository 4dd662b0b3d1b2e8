/*
 * Gathers static quote-screen helpers. Most forward to tdxHqggStaticFunc, tdxProcessHq or
 * tdxStaticFuns; two work on their own: a font shrink for long texts and a JSON builder for a
 * stock's code, name and market.
 */
package com.syvitix.tdxUtil;

import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.tdxFuncsV4.tdxHqggStaticFunc;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers of the quote screens.
 */
public class tdxStaticHqFuns
{
	public static String ZeroToSpace(String value)
	{
		return tdxHqggStaticFunc.ZeroToSpace(value);
	}

	/**
	 * Colour of szNow against the reference szBase (e.g. yesterday's close): up, down or level
	 * colour of the default colour set.
	 */
	public static int GetCmpColor(String szBase, String szNow)
	{
		return tdxProcessHq.getInstance().GetCmpColor(szNow, szBase, "");
	}

	/**
	 * Futures index quotes (commodity index domain) carry no volume columns, like indexes.
	 */
	public static boolean IsQhBd(int nSetcode, String szCode)
	{
		return tdxStaticFuns.IsQhZs(nSetcode);
	}

	/**
	 * Shrinks the font size so that a text longer than fMaxLen ASCII characters keeps its width,
	 * e.g. size 20 for 8 characters with a limit of 6.35 gives 15.875.
	 */
	public static float ProcessTextSizeByStrLenASCII(float fFontSize, String szTxt, float fMaxLen)
	{
		if (szTxt == null || szTxt.length() <= fMaxLen)
		{
			return fFontSize;
		}
		// The length is compared with the float limit, so with fMaxLen 6.35 a 6-character text
		// keeps its size and a 7-character one becomes fFontSize * 6.35 / 7.
		return fFontSize * fMaxLen / szTxt.length();
	}

	/**
	 * JSON of a stock for the JS and the order-book screens: ZQCODE, ZQNAME, ZQSETCODE.
	 */
	public static String GetJsZqInfoStr(String szCode, int nSetcode, String szName)
	{
		JSONObject jsObj = new JSONObject();
		try {
			// The keys are constants and the values are strings and an int, so put does not fail
			// here; a null szCode or szName leaves that key out of the JSON.
			jsObj.put("ZQCODE", szCode);
			jsObj.put("ZQNAME", szName);
			jsObj.put("ZQSETCODE", nSetcode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsObj.toString();
	}
}
