/*
 * Assembles the JSON array text that pages and modules read as a result: a header block, a key
 * block, a field-info block, then one array per data row. The first getCorrectReturnInfo returns
 * the live array rather than text, so the other overloads can append a row before calling
 * toString. getResultJsonFromIX fills the same layout by walking a JIXCommon reply line by line.
 */
package com.syvitix.tdxUtil;

import com.syvitix.tdxJniBridge.JIXCommon;

import org.json.JSONArray;

/**
 * Builds the result text read back by pages and modules (see tdxJsonJx, tdxT2EEReuslt): a JSON array of
 * blocks [[ErrorCode,ErrorInfo,Num,Cookies,POS],[key...],[field info...],[row 1],[row 2]...].
 * Data rows start at index 3; the field-info block is empty here except for IX results.
 */
public class tdxResultInfoUtil {

	/** Header, key block and (empty) field-info block; the caller appends the rows. */
	public static JSONArray getCorrectReturnInfo(int nErrorCode, String szErrorInfo, int nNum, String szCookies, int nPos, JSONArray arrKey) {
		JSONArray arrHead = new JSONArray();
		arrHead.put(nErrorCode);
		arrHead.put(szErrorInfo);
		arrHead.put(nNum);
		arrHead.put(szCookies);
		arrHead.put(nPos);
		JSONArray arrRet = new JSONArray();
		arrRet.put(arrHead);
		arrRet.put(arrKey);
		// Kept as an empty placeholder so that rows always start at index 3, whether or not field
		// info exists.
		arrRet.put(new JSONArray());
		return arrRet;
	}

	/** One row: arrValue holds the values in the order of arrKey. */
	public static String getCorrectReturnInfo(int nErrorCode, String szErrorInfo, int nNum, String szCookies, int nPos, JSONArray arrKey, JSONArray arrValue) {
		// For example, code 0, info "", num 1, cookies "", pos 0 with keys ["a"] and values ["1"]
		// give [[0,"",1,"",0],["a"],[],["1"]].
		return getCorrectReturnInfo(nErrorCode, szErrorInfo, nNum, szCookies, nPos, arrKey).put(arrValue).toString();
	}

	/** One row with one field. */
	public static String getCorrectReturnInfo(int nErrorCode, String szErrorInfo, int nNum, String szCookies, int nPos, String szKey, String szValue) {
		return getCorrectReturnInfo(nErrorCode, szErrorInfo, nNum, szCookies, nPos, new JSONArray().put(szKey), new JSONArray().put(szValue));
	}

	/** Header only (no rows), e.g. [[-1,"info",0,"",0],[],[]]. */
	public static String getErrorRetunInfo(int nErrorCode, String szErrorInfo) {
		return getCorrectReturnInfo(nErrorCode, szErrorInfo, 0, "", 0, new JSONArray()).toString();
	}

	/**
	 * The same layout from an IX reply, all header values as text (as the pages' IX answers are):
	 * keys from GetFieldKeyAt, field info [id,key] per field, then the rows (lines 1..GetTotalReturn()).
	 */
	public static String getResultJsonFromIX(JIXCommon ixCommon) {
		int nFieldNum = ixCommon.GetFieldNum();
		int nTotal = ixCommon.GetTotalReturn();
		JSONArray arrHead = new JSONArray();
		arrHead.put(String.valueOf(ixCommon.GetReturnNo()));
		arrHead.put(ixCommon.GetErrmsg());
		arrHead.put(String.valueOf(nTotal));
		arrHead.put(ixCommon.GetCookies());
		arrHead.put(ixCommon.GetNextPageId());
		JSONArray arrKey = new JSONArray();
		JSONArray arrInfo = new JSONArray();
		// Field ids are collected once, so every row reads its values by id in the same order as
		// the key block.
		int[] nIDs = new int[nFieldNum];
		for (int i = 0; i < nFieldNum; i++) {
			nIDs[i] = ixCommon.GetFieldIDAt(i);
			arrKey.put(ixCommon.GetFieldKeyAt(i));
			arrInfo.put(new JSONArray().put(nIDs[i]).put(ixCommon.GetFieldKeyAt(i)));
		}
		JSONArray arrRet = new JSONArray().put(arrHead).put(arrKey).put(arrInfo);
		for (int i = 0; i < nTotal; i++) {
			// Lines are numbered from 1, so result row i comes from line i + 1. A total of 0 gives
			// only the three leading blocks.
			ixCommon.MoveToLine(i + 1);
			JSONArray arrRow = new JSONArray();
			for (int j = 0; j < nFieldNum; j++) {
				arrRow.put(ixCommon.GetItemValueFromID(nIDs[j]));
			}
			arrRet.put(arrRow);
		}
		return arrRet.toString();
	}
}
