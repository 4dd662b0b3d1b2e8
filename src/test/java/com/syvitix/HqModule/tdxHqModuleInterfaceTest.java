/*
 * Sends tdxQueryHqCodeInfo and tdxQueryHqCodeInfoAll through SetModuleWebCall, as a page would,
 * and checks the stock codes in the answers. Query clears mAnswers, makes the call with a listener
 * that records "result text", lets the answer arrive, and requires exactly one answer. Codes drops
 * the first two characters of an answer and joins the second item of each JSON row. The test
 * compares these code lists for code prefixes, pinyin initials, indexes and misses.
 */
package com.syvitix.HqModule;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static org.junit.Assert.assertEquals;

/** J9 data: a page's tdxQueryHqCodeInfo(All) call is answered by the quote server's stock search. */
@RunWith(RobolectricTestRunner.class)
public class tdxHqModuleInterfaceTest {

	/** The answers the page gets: result code and text. */
	final List<String> mAnswers = new ArrayList<>();

	String Query(String func, String param) {
		mAnswers.clear();
		tdxAppFuncs.getInstance().SetModuleWebCall(null, func, param, "cb", "page", new tdxModuleInterface.tdxModeuleWebCallListener() {
			@Override
			public void onCallBackListener(String page, String func, String callback, int result, String text, String msg) {
				mAnswers.add(result + " " + text);
			}
		});
		Idle();
		// Exactly one callback is allowed per call, so a missing or repeated answer fails here.
		assertEquals(1, mAnswers.size());
		return mAnswers.get(0);
	}

	static String Codes(String answer) throws Exception {
		// substring(2) removes a one-digit result and its space. The -1 answers are therefore
		// compared as whole strings instead of going through Codes.
		JSONArray rows = new JSONArray(answer.substring(2));
		StringBuilder codes = new StringBuilder();
		for (int i = 0; i < rows.length(); i++) {
			// Each row is an array whose item 1 is the code. For example, rows
			// [[..,"600000"],[..,"600036"]] give "600000,600036".
			codes.append(i > 0 ? "," : "").append(rows.getJSONArray(i).getString(1));
		}
		return codes.toString();
	}

	@Test
	public void pageQueriesStockCodes() throws Exception {
		Start();
		// By code prefix and by pinyin initials, SH/SZ stocks only.
		assertEquals("600000,600036,600519", Codes(Query("tdxQueryHqCodeInfo", "{\"m_szCode\":\"600\"}")));
		assertEquals("600036", Codes(Query("tdxQueryHqCodeInfo", "{\"m_szCode\":\"zs\"}")));
		// Indexes are left out unless the page asks for all codes.
		assertEquals("000001,000002,000858", Codes(Query("tdxQueryHqCodeInfo", "{\"m_szCode\":\"000\"}")));
		assertEquals("399001,399006", Codes(Query("tdxQueryHqCodeInfoAll", "{\"m_szCode\":\"399\"}")));
		// Codes returns an empty string here, so this answer is parsed as an empty JSON array
		// rather than the -1 of a miss.
		assertEquals("", Codes(Query("tdxQueryHqCodeInfo", "{\"m_szCode\":\"399\"}")));
		// No match, and a call without a parameter, answer -1.
		assertEquals("-1 ", Query("tdxQueryHqCodeInfo", "{\"m_szCode\":\"888\"}"));
		// An empty parameter is answered with -1 plus the text 参数错误, while a miss leaves the text
		// empty.
		assertEquals("-1 参数错误", Query("tdxQueryHqCodeInfo", ""));
	}
}
