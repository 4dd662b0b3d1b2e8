/*
 * Holds one account entry parsed from a JSON array together with derived display fields, and
 * orders entries by mJylx. GetStrByIndex exposes four of the fields as columns 0 to 3.
 */
package com.syvitix.tdxUtil;

import org.json.JSONArray;

public class JyGlUserInfo implements Comparable {
	public int mJylx = 0;
	public int mOnLineFlag = 0;
	public String mszQsmc ="";
	public String mszJylxSm ="";
	public String mszDlzh ="";
	public String mszBind ="";
	public int mQsid = 0;
	public int mYybid = 0;
	public int mZhlb = 0;
	public String mszKhh ="";
	public String mszAType ="";
	public JyGlUserInfo() {

	}
	/**
	 * Reads fields by position 0 to 8 and falls back to 0 or an empty string for missing or
	 * mistyped entries; the name read at position 2 is then replaced by the QsID lookup on mQsid.
	 */
	public JyGlUserInfo(JSONArray JsArray) {
		mOnLineFlag = JsArray.optInt(0, 0);
		mJylx = JsArray.optInt(1, 0);
		mszQsmc = JsArray.optString(2, "");
		mszDlzh = JsArray.optString(3, "");
		mszBind = JsArray.optString(4, "");
		mQsid = JsArray.optInt(5, 0);
		mYybid = JsArray.optInt(6, 0);
		mZhlb = JsArray.optInt(7, 0);
		mszKhh = JsArray.optString(8, "");

		mszJylxSm = GetJyLxSmByJylx(mJylx);
		mszQsmc = QsID.GetQsNameById(mQsid);
		mszAType = GetAtypeByZhlb(mZhlb);
	}

	/**
	 * Maps mZhlb values 0, 1 and 2 to fixed codes; any other value gives an empty string.
	 */
	public static String GetAtypeByZhlb(int mZhlb) {
		if (mZhlb  == 0)   return "1020"; 
		else if (mZhlb  == 1)   return "1120";   
		else if (mZhlb  == 2)   return "1220";   
		else return "";

	}
	public static String GetJyLxSmByJylx(int nJyLx) {
		switch(nJyLx) { 
		case 0:  return "普通";   
		case 1:  return "信用";   
		case 2: return "期货";
		case 3: return "港股";
		default: return "";
		}
	}
	
	public String GetStrByIndex(int nIndex) {
		switch(nIndex) { 
		case 0:  return mszJylxSm;   
		case 1:  return mszQsmc;   
		case 2: return mszDlzh;
		case 3: return mszBind;
		default: return "";
		}
	}
	@Override
	public int compareTo(Object o) {
		return this.mJylx - ((JyGlUserInfo) o).mJylx;
	}
}
