/*
 * Shows a native Level-2 indicator chart and, in broker Level-2 mode, fetches its data through a
 * Java module. The constructor chooses which native control class to bind based on the bundle.
 * Commands reach the native side through OnCtrlNotify using the JAMSG_* codes. SetHqCtrlStkInfoEx
 * records the stock, and SetL2Zb records the indicator type. GetZbData needs both values, so the
 * stock must be set before SetL2Zb for any data request to go out.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;

import org.json.JSONException;
import org.json.JSONObject;

public class mobileZbLevel2 extends baseContrlView
{

	/**
	 * Filled only by SetHqCtrlStkInfoEx and read by GetZbData to build the module request.
	 */
	protected String mszCode ="";
	protected int mSetcode =0;
	public final static int JAMSG_REFRESH = 1;
	public final static int JAMSG_SHOWTS = 2;
	public final static int JAMSG_SETL2ZB = 3;
	public final static int JAMSG_SETL2ZBDATA = 4;
	protected String mszZBType = "";
	
	public mobileZbLevel2(Context context,Bundle bundle) 
	{
		super(context);
		mType = 16386;
		// The chosen class name also acts as the mode switch that GetZbData checks later.
		if (tdxProcessHq.getInstance().IsUseQsL2(bundle))
		{
		    mszNativeCtrlClass = "CMobileZbQsL2";
		}
		else 
		{
		    mszNativeCtrlClass = "CMobileZbLevel2";
		}
	}

	public void CtrlRefresh()
	{
		tdxParam jpPara = new tdxParam();
		OnCtrlNotify(JAMSG_REFRESH,jpPara);
	}

	public void SetL2Zb(String szZbType)
	{
		mszZBType = szZbType;
		tdxParam jpPara = new tdxParam();
		// The type string goes in slot 0 as kind 3, the same layout that JAMSG_SETL2ZBDATA uses to
		// carry the fetched data back.
		jpPara.setTdxParam(0, 3, szZbType);
		OnCtrlNotify(JAMSG_SETL2ZB,jpPara);
		// This is the only place that triggers a data fetch; if no stock code is set yet,
		// GetZbData returns without requesting anything.
		GetZbData();
	}

	public boolean IsZBTypeEmpty()
	{
		return TextUtils.isEmpty(mszZBType);
	}

	@Override
	public void SetHqCtrlStkInfoEx(final String szCode, final String szMarket, final int nSetCode) {
		super.SetHqCtrlStkInfoEx(szCode, szMarket, nSetCode);
		mszCode = szCode;
		mSetcode = nSetCode;
	}

	// 券商Level2模式下向模块请求分时指标数据，结果回传给原生控件
	protected void GetZbData()
	{
		if (!TextUtils.isEmpty(mszNativeCtrlClass) && mszNativeCtrlClass.equals("CMobileZbQsL2"))
		{
			// Without both a code and an indicator type there is nothing to request, so the call
			// is dropped silently.
			if (TextUtils.isEmpty(mszCode) || TextUtils.isEmpty(mszZBType))
			{
				return;
			}
			JSONObject jsonReqObj = new JSONObject();
			try
			{
				jsonReqObj.put("setcode", mSetcode);
				jsonReqObj.put("code", mszCode);
				jsonReqObj.put("subtype", mszZBType);
				tdxModuleInterface tmi = tdxAppFuncs.getInstance().FindModuleInterfaceByName("tdxSJSL2MODULE");
				if (tmi != null)
				{
					tmi.tdxSetModuleActions(mContext, "tdxGetFstZbData", jsonReqObj.toString(), null, new tdxModuleInterface.tdxActionResultListener() {
						@Override
						public void actionResult(String s, final String strData, String s1, Object o) {
							// Only a result code of exactly "0" is accepted; empty or any other
							// code discards the reply.
							if (TextUtils.isEmpty(s) || !s.equals("0"))
							{
								return;
							}
							// Posting to mHandler runs OnCtrlNotify on the handler's thread rather
							// than on whatever thread the module used for the callback.
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									tdxParam param = new tdxParam();
									param.setTdxParam(0, 3, strData);
									OnCtrlNotify(JAMSG_SETL2ZBDATA, param);
								}
							});
						}
					});
				}
			}
			catch (JSONException e)
			{
				// A failed put only logs the error, and no request is sent.
				e.printStackTrace();
			}
		}
	}

}
