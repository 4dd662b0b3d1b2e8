/*
 * Reads and writes quote auto-refresh settings through the shared root view. Getters read numbered
 * state slots with GetXtState, and setters send string values to the native root with
 * NotifyNdkRoot, using one control type per setting.
 */
package com.syvitix.tdxcfg;

import android.content.Context;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.baseContrlView;

public class tdxHqCfgProcess
{	
	protected Context mContext;

	public tdxHqCfgProcess(Context context) {
		this.mContext = context;
	}

	/**
	 * Any positive value in state slot 21 counts as enabled. Zero or a negative value means off.
	 */
	public boolean GetAutoRefreshFlag() {
		return tdxAppFuncs.getInstance().GetRootView().GetXtState(21) > 0;
	}

	public int GetHqRefreshTime() {
		return tdxAppFuncs.getInstance().GetRootView().GetXtState(19);
	}

	public int GetPhRefreshTime() {
		return tdxAppFuncs.getInstance().GetRootView().GetXtState(20);
	}

	public void SetAutoRefreshFlag(boolean val) {
		// The flag is sent as the string "1" or "0".
		if (val)
		{
			tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(baseContrlView.CTRLDef.CTRL_TYPE_HQAUTOREFHRESH, "1");// 开启自动刷新
		}
		else
		{
			tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(baseContrlView.CTRLDef.CTRL_TYPE_HQAUTOREFHRESH, "0");// 关闭自动刷新
		}
	}

	public void SetHqRefreshTime(int val) {
		int hqtime = val;
		// Values below 1, including zero and negatives, are raised to 1 before being sent as a
		// decimal string, so 0 is sent as "1".
		if (hqtime < 1)
			hqtime = 1;
		tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(baseContrlView.CTRLDef.CTRL_TYPE_HQTIME, "" + hqtime);// 自动刷新时
	}

	public void SetPhRefreshTime(int val) {
		int phtime = val;
		if (phtime < 1)
			phtime = 1;
		tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(baseContrlView.CTRLDef.CTRL_TYPE_PHTIME, "" + phtime);// 自动刷新排名
	}
}
