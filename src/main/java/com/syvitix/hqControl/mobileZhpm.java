/*
 * Sets up a control backed by native code whose one command, SetCurPageNo, sends the page number
 * as a decimal string in parameter 0.
 */
package com.syvitix.hqControl;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

public class mobileZhpm extends baseContrlView {
	private static final int JAMSG_SETCURPAGE = 1;

	public mobileZhpm(Context context) {
		super(context);

		mType = 16448;
		mszNativeCtrlClass = "UMobileMultiplePm";

	}

	public void SetCurPageNo(int nNo) {
		tdxParam tmpTdxParam = new tdxParam();
		tmpTdxParam.setTdxParam(0, 0, "" + nNo);
		OnCtrlNotify(JAMSG_SETCURPAGE, tmpTdxParam);
	}
}
