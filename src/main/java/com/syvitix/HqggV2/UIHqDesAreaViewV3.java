/*
 * Shows a centred line stating how delayed the quote data is, hidden until there is text to show.
 * The base class passes the current security to SetZqInfo. When the parent forwards a config push,
 * PzxxRechqData reads the setcode, code and delay from a JSON array. If they match the current
 * security, HqyDelaySm builds the message and shows or hides the view. The configured notice text
 * is read once in the constructor.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 行情数据延时说明
 */
public class UIHqDesAreaViewV3 extends UIHqggChildViewBase
{
	private String mszCode = "";
	private String mszZqmc = "";
	private int mSetcode = 0;
	
	private tdxTextView mHkYsTextView = null;//延时说明
	private String mszHqySm = "";
	
	public UIHqDesAreaViewV3(Context context) 
	{
		super(context);
		
		// Configured notice text. It is appended after the delay message, or used alone when the
		// delay is out of range.
		mszHqySm = tdxAppFuncs.getInstance().GetQsCfgStringHQ("HQYSM" , "行情由示例数据公司提供");
	}

	@Override
	public View InitView(Handler hander , Context context) 
	{
		super.InitView(hander, context);
		
		mHkYsTextView = new tdxTextView(mContext, 1);
		mHkYsTextView.SetCommboxFlag(true);
		
		mHkYsTextView.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
		mHkYsTextView.setTextColor(tdxColorSetV2.getInstance().GetGGKColor("TxtColor"));
		mHkYsTextView.setGravity(Gravity.CENTER);
		mHkYsTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(33));
		mHkYsTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(""));
		
		// Hidden until HqyDelaySm has non-empty text.
		mHkYsTextView.setVisibility(View.GONE);
		SetShowView(mHkYsTextView);
		
		return mHkYsTextView;
	}

	@Override
	public void setBundleData(Bundle arg0) {
		super.setBundleData(arg0);
		tdxItemInfo ter = mTdxBaseItemInfo;
	}

	@Override
	protected void SetZqInfo(int nsetcode, String szZqcode, String szZqmc) 
	{
		mSetcode = nsetcode;
		// Null is turned into "" so the isEmpty and contentEquals checks in PzxxRechqData need no
		// null handling.
		mszCode = szZqcode == null ? "" : szZqcode ;
		mszZqmc = szZqmc == null ? "" : szZqmc  ;
	}
	
	@Override
	public void tdxActivity() {
		super.tdxActivity();
	}

	@Override
	public int onNotify(int wid, tdxParam param, long notify) {
		return super.onNotify(wid, param, notify);
	}

	@Override
	public int OnParentNotify(Message message) 
	{
		switch(message.what)
		{
		// After handling, control still falls through to the base dispatch below.
		case 268488773:
			tdxParam param = GetMsgTdxParam(message);
	        PzxxRechqData(param);
	        break;
		}
		
		return super.OnParentNotify(message);
	}
	
	
	/**
	 * 配置信息推送回调
	 * @param param
	 */
	private void PzxxRechqData(tdxParam param)
	{
		if(param == null)
			return;

		// Parameter 1 is a JSON array: index 0 is the setcode, index 1 the code and index 12 the
		// delay in minutes. optInt gives 0 for a missing index, which HqyDelaySm treats as no
		// delay.
		String jsonStr = param.getParamByNo(1);
		try{
			JSONArray json = new JSONArray(jsonStr);
			int setcode = json.optInt(0);
			String szCode = json.optString(1);
			int nDelay = json.optInt(12);
			
			// Drops pushes for any other security, and all pushes before a code has been set, so
			// only data for the shown security changes the text.
			if(TextUtils.isEmpty(mszCode) || TextUtils.isEmpty(szCode) || !mszCode.contentEquals(szCode) || mSetcode != setcode)
				return;
			
			HqyDelaySm(nDelay);
		}catch(JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 处理延时说明
	 * @param nDelay
	 */
	private void HqyDelaySm(int nDelay)
	{
		if (mszCode == null || mHkYsTextView == null)
			return;

		// Securities that IsABStock accepts always get the text cleared and hidden, whatever the
		// delay.
		if (tdxStaticFuns.IsABStock(mSetcode) == true)
		{
			mHkYsTextView.setText("");
			mHkYsTextView.setVisibility(View.GONE);
			return;
		}

		String sHqySm = "";
		// Only delays from 1 to 1439 minutes (under one day) are shown. For example, nDelay 15
		// gives the delay text with 15 followed by the notice in parentheses. Values of 0 or 1440
		// fall to the else branch and show the notice alone.
		if ( (nDelay > 0) && (nDelay < 24*60))
		{
			sHqySm = "行情数据延时"+nDelay+"分钟 ";
			if (TextUtils.isEmpty(mszHqySm) == false)
				sHqySm += "("+mszHqySm+")";
		}
		else
		{
			if (TextUtils.isEmpty(mszHqySm) == false)
				sHqySm = mszHqySm;
		}
		if (TextUtils.isEmpty(sHqySm) == false)
		{
			mHkYsTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(sHqySm));
			mHkYsTextView.setVisibility(View.VISIBLE);
		}
		else
		{
			mHkYsTextView.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onInvalidate() 
	{
		super.onInvalidate();
	}
}
