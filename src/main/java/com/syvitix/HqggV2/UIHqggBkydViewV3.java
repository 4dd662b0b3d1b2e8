/*
 * Wraps a V3DpydCtrlArea as a child of the quote detail screen and shows that area's view as its
 * own. InitView creates the area, and SetZqInfo (called from the base class on a security update)
 * stores the code, name and setcode and passes the code and setcode on through SetZqInfoEx. The
 * remaining overrides only delegate to the base class.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControlV3.V3DpydCtrlArea;

public class UIHqggBkydViewV3 extends UIHqggChildViewBase {

	private V3DpydCtrlArea mDpydArea;  //大盘异动
private int mSetcode = 0;
private String mszCode = "";
private String mszZqmc = "";
	public UIHqggBkydViewV3(Context context) {
		super(context);
	}

	@Override
	public View InitView(Handler hander, Context context) {
		super.InitView(hander, context);
		
		Bundle bundle = new Bundle();
		// A new area is created on each InitView call, replacing any earlier one, with an empty
		// Bundle.
		mDpydArea = new V3DpydCtrlArea(0, nNativeViewPtr, mHandler, mContext, this, bundle);
		// Called right after construction, before any security has been passed in.
		mDpydArea.SetZqInfo();
		
		SetShowView(mDpydArea.GetAddView());
		return mDpydArea.GetAddView();
	}
	
	@Override
	protected void SetZqInfo(int nsetcode, String szZqcode, String szZqmc) {
		mSetcode = nsetcode;
		mszCode = szZqcode == null ? "" : szZqcode ;
		mszZqmc = szZqmc == null ? "" : szZqmc  ;
		
		// SetZqInfo can run before InitView. The update is then only stored, and InitView does not
		// forward it, so the area gets the code on the next SetZqInfo call.
		if(null != mDpydArea){
			mDpydArea.SetZqInfoEx(mszCode, mSetcode);
		}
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
	public int OnParentNotify(Message message) {
		return super.OnParentNotify(message);
	}

	@Override
	protected void onInvalidate() 
	{
		super.onInvalidate();
	}

}
