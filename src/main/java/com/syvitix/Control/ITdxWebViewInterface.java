/*
 * Describes a web view wrapper. It loads a URL and reports the current one, and it passes trade
 * JSON back with a callback key, parameters and selection values. It can also register named calls
 * tied to a module listener, report refresh completion and expose its owner view, and it accepts a
 * nested listener that sees URL loads before they proceed.
 */
package com.syvitix.Control;

import android.webkit.WebView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxModuleInterface;

public interface ITdxWebViewInterface 
{
	public void loadUrl(String szUrl);
	public String getUrl();
	public void OnSendJyData(String urlID,String strJyJson,String strCallBackkey,String params,String SelectID,String SelectGDZH);
	public interface OntdxWebViewClientListener 
	{
		public boolean shouldOverrideUrlLoading(WebView view, String url);
	}
	public void setOntdxWebViewClientListener(OntdxWebViewClientListener listener);
	public void OnRefreshComplete();
	public String SetWebCall(String strCallName,String strFunDes,String strParamDemo,String szModuleName,tdxModuleInterface.tdxModeuleWebCallListener tdxModeuleWebCallListener);
	public UIViewBase GetOwnerView();
}
