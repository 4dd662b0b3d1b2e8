/*
 * Loads a fixed HTML template once, at construction, then fills its three divs by calling the
 * template's setHtml function through javascript: URLs. That is why JavaScript is enabled.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * WebView for one news item: it holds a small page with title, subtitle and body areas, which
 * SetZxTitle/SetZxSubTitle/SetZxCont fill (HTML allowed), and the page's setFontSize(n) script.
 */
public class tdxZxWebView extends WebView
{
	/**
	 * setFontSize(n) sets the body to 14 + 2n pixels, so n = 2 gives 18px; the title and subtitle
	 * follow through their em sizes.
	 */
	private static final String PAGE = "<html><head><meta name='viewport' content='width=device-width'/></head>"
			+ "<body style='color:#c8c8c8'><div id='t' style='font-weight:bold;font-size:1.2em'></div>"
			+ "<div id='s' style='font-size:0.8em;color:#888'></div><hr/><div id='c'></div><script>"
			+ "function setHtml(id,s){document.getElementById(id).innerHTML=s;}"
			+ "function setFontSize(n){document.body.style.fontSize=(14+2*n)+'px';}"
			+ "</script></body></html>";

	public tdxZxWebView(Context context)
	{
		super(context);
		getSettings().setJavaScriptEnabled(true);
		loadDataWithBaseURL(null, PAGE, "text/html", "utf-8", null);
	}

	private void SetHtml(String id, String szHtml)
	{
		// JSONObject.quote turns the HTML into an escaped, double-quoted script string, so quotes
		// or line breaks in the content cannot end the call early; null becomes an empty string.
		loadUrl("javascript:setHtml('" + id + "'," + JSONObject.quote(szHtml == null ? "" : szHtml) + ")");
	}

	public void SetZxTitle(String szTitle)
	{
		SetHtml("t", szTitle);
	}

	public void SetZxSubTitle(String szSubTitle)
	{
		SetHtml("s", szSubTitle);
	}

	public void SetZxCont(String szCont)
	{
		SetHtml("c", szCont);
	}
}
