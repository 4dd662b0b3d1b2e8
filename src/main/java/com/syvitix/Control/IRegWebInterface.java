/*
 * Lets a registrant report whether it is a web or a native view and receive operations.
 */
package com.syvitix.Control;

public interface IRegWebInterface
{
	static final int TYPE_WEBVIEW=1;
	static final int TYEP_NATIVEVIEW=2;
	public int GetRegWebType();

	public void onSendOper(String szOperkey,String szOperJson,String szCallBackKey);
}
