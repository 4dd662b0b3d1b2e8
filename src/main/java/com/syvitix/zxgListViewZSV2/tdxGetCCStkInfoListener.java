/*
 * Callback returning a string when asked for stock info.
 */
package com.syvitix.zxgListViewZSV2;

public interface tdxGetCCStkInfoListener {
	public String OnGetCCStkInfo();
}
