/*
 * Page host for the V2SetZbParamZszq editor. setBundleData stores the indicator code and view
 * type, with defaults "" and "FXT". InitView builds a fresh editor from them and keeps a reference
 * to it, and ExitView asks that editor to save what was entered. No close listener is attached, so
 * values are saved only when the page exits.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;

public class V2SetZbParamDialogZszq extends UIViewBase {

	private LinearLayout mLayout;
	private String mSzAcCode = "";
	private String mSzViewType = "FXT";
	private V2SetZbParamZszq mSetZbParam;
	
	public V2SetZbParamDialogZszq(Context context){
		super(context);
		mHandler = tdxAppFuncs.getInstance().GetHandler();
		mContext = context;
		mLayout = new LinearLayout(context);
	}
	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		SetShowView(mLayout);
		
		LinearLayout.LayoutParams lpwc =
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		// Each rebuild replaces mSetZbParam, so ExitView saves only the editor from the latest
		// InitView call.
		mLayout.removeAllViews();
		
		mSetZbParam = new V2SetZbParamZszq(mContext, mSzAcCode, mSzViewType);
		mSetZbParam.InitControl(0, nNativeViewPtr, mHandler, mContext, this);
		mLayout.addView(mSetZbParam.InitView(mHandler, mContext), lpwc);
		
		return mLayout;
	}
	
	@Override
	public void tdxActivity() {
		super.tdxActivity();
	}
	
	@Override
	public void ExitView() {
		super.ExitView();
		// The editor is null until InitView has run, so an earlier exit saves nothing; saving
		// happens after the base teardown.
		if(mSetZbParam != null){
			mSetZbParam.SaveParamByExit();
		}
	}
	
	@Override
	public int onNotify(int nMsgId, tdxParam tdxParam, long nParam) {
		return 0;
	}
	@Override
	public void setBundleData(Bundle d) {
		super.setBundleData(d);
		if(d != null){
			String code = d.getString("ZBACCODE", "");
			String type = d.getString("VIEWTYPE", "");
			if(code != null && !code.isEmpty())
				mSzAcCode = code;
			
			if(type != null && !type.isEmpty())
				mSzViewType = type;
		}
	}
}
