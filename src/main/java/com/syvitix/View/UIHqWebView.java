/*
 * Shows a local HTML page from the user data folder in a web view, with the page chosen by the
 * bundle given to setBundleData. Before loading, InitView forwards the bundle's stock code and
 * action to the native side. JsTpAns later returns native answers to the page by calling a named
 * JavaScript callback.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.tdxWebView;

public class UIHqWebView extends UIViewBase implements tdxWebView.tdxWebViewListener {

	private final static int JAMSG_SETGNINFO = 1; // 设置功能模块
	private final static int JAMSG_SETSTKINFO = 2; // 设置分时个股。

	private final static int UIHQVIEW_WEBID = 0x1001; // web控件id

	/**
	 * Created in InitView, first by the factory and then by the constructor if the factory returns
	 * null.
	 */
	private tdxWebView mTdxWebView = null;

	private Bundle mData = null;
	private int mCurSetCode = 0;
	private String mCurCode = "";

	public UIHqWebView(Context context) {
		super(context);
		mNativeClass = "CUIHqWebView";
		mPhoneTobBarTxt = ""; // 标题
		mPhoneTopbarType = 14; // 标题栏类型
	}

	@Override
	public View InitView(Handler hander, Context context) {
		super.InitView(hander, context);

		mHandler = hander;
		mTdxWebView = tdxWebView.CreateTdxWebViewV2(hander, context, this,
				nNativeViewPtr, 0);
		if (mTdxWebView == null)
			mTdxWebView = new tdxWebView(hander, context, this, nNativeViewPtr,
					0);
		
		LinearLayout lb = new LinearLayout(context);
		SetShowView(lb);

		String strPage = "";


		// Needs setBundleData to run first. Without a "zqdm" code no stock info is sent, and
		// setcode is 0 when the bundle lacks it.
		if (mCurCode!=null && !mCurCode.isEmpty()){
			tdxParam paramSetStk = new tdxParam();
			paramSetStk.setTdxParam(0, 0,mCurSetCode+"");
			paramSetStk.setTdxParam(1, 3,mCurCode);
			OnViewNotify(JAMSG_SETSTKINFO,paramSetStk);
		}

		if (mData != null) {
			mPhoneTobBarTxt = mData.getString("name");
			strPage = mData.getString("webpage");
			String szAction = mData.getString("action");
			tdxParam paramStr = new tdxParam();
			// The action is forwarded only when non-empty, together with the fixed value "999".
			if (szAction != null && szAction.length() > 0) {
				paramStr.setTdxParam(0, 3, szAction);
				paramStr.setTdxParam(1, 3, "999");
				OnViewNotify(JAMSG_SETGNINFO, paramStr);
			}
		}

		mTdxWebView.setId(UIHQVIEW_WEBID);
		mTdxWebView.SetTdxWebViewListener(this);

		String strUrl = "file:///" + tdxAndroidCore.GetUserPath()
				+ "webApp/app/mainhtml/" + strPage;

		mTdxWebView.loadUrl(strUrl);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lb.addView(mTdxWebView.GetShowView(), lp);

		return lb;
	}

	@Override
	public void setBundleData(Bundle bundle) {
		super.setBundleData(bundle);

		// A null bundle keeps the earlier data, code and setcode.
		if (bundle == null) {
			return;
		} else {
			mData = bundle;
			mCurCode = mData.getString("zqdm");
			mCurSetCode = mData.getInt("setcode");
			return;
		}
	}

	@Override
	public int onNotify(int key, tdxParam param, long value) {

		return super.onNotify(key, param, value);
	}

	@Override
	public void onProgressChanged(int newProgress,int max) {

	}

	@Override
	public void onResetSize(int newscale,float fcurScale) {

	}

	@Override
	public void LoadFinished(int nRet) {

	}

	@Override
	public int JsTpAns(int nCode, String str, int nParamCount, String strName, String strData, String strCallbackName) {

		// Returns 0 without touching the page when there is no callback name or no data.
		if (strCallbackName == null || strCallbackName.length() == 0 || strData == null)
			return 0;

		// 转义为JS单引号字符串内容
		strData = strData.replace("\\", "\\\\").replace("\r\n", "<br />").replace("\'", "\\'")
				.replace("\"", "\\\"").replace("\r", "\\r").replace("\n", "\\n");

		// strData is escaped inline before this. Backslashes are doubled first so the escapes
		// added later are not doubled again, and CRLF becomes "<br />" before single CR and LF are
		// escaped, so "a\r\nb" turns into a<br />b while "a\nb" turns into a\nb. The call then has
		// the form cb('str','name',count,'data').
		String strJavaScript = "javascript:" + strCallbackName + "('" + escapeJsString(str)
				+ "','" + escapeJsString(strName) + "'," + nParamCount + ",'" + strData + "')";
		mTdxWebView.loadUrl(strJavaScript);
		return 0;
	}

	@Override
	public void tdxActivity() {
		
		super.tdxActivity();
	}

	@Override
	public void ExitView() {
		super.ExitView();
	}

	@Override
	public void beginLoadUrl(int laststate) {

	}
	
	public void SetHqStkInfo(int setcode, int nStatus){
		
	}

	// 转义为JS单引号字符串内容
	private static String escapeJsString(String s) {
		// Null input returns null. Backslashes are escaped first so that the backslashes added by
		// later replacements stay single. U+2028 and U+2029 are also written as escape sequences
		// so they never appear raw in the generated script.
		if (s == null)
			return null;
		return s.replace("\\", "\\\\").replace("\'", "\\'").replace("\"", "\\\"")
				.replace("\r", "\\r").replace("\n", "\\n")
				.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
	}
}
