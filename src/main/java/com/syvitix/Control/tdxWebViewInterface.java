/*
 * Implementers receive every argument of the page call unchanged, including the page and the
 * CallBack name.
 */
package com.syvitix.Control;

/**
 * Outside listener of a tdxWebView that sees the page's Android_SendData calls first; a result
 * above 0 means the call was handled.
 */
public interface tdxWebViewInterface
{
	public int onSendData(String FuncId, String ResName, String Target, int bufLen, String WebPage, String CallBack);
}
