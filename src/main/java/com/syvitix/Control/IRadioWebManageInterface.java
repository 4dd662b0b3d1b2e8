/*
 * Declares operation key strings and two boolean methods: one registers a web view controller with
 * a module URL, and the other sends that controller an operation key with a string argument.
 */
package com.syvitix.Control;

public interface IRadioWebManageInterface
{
	public final String OPERKEY_PLAY="play";
	public final String OPERKEY_STOP="stop";
	public final String OPERKEY_ALLSTOP="allstop";
	public final String OPERKEY_DETAILS="details";
	public final String OPERKEY_VANISH="vanish";
	public final String OPERKEY_ONRADIOOENR_MODULEWEBCALL="tdx_radio_";

	boolean RegisterRadioweb(tdxWebViewCtroller WebViewCtroller,String strModuleUrl);
	boolean SendRadioWebOper(tdxWebViewCtroller WebViewCtroller,String szOperKey,String String);
}
