/*
 * Builds an indicator settings page: the constructor sets the top bar text, bar type 23, the
 * custom-title flag and a background colour. InitView registers a vertical root layout as the show
 * view and fills it with a V3AllZbCtrl, initialised with this view's native pointer and handler.
 * The remaining overrides defer to the base class.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControlV3.V3AllZbCtrl;

public class UIZszqAllZbViewV3 extends UIViewBase
{
	private int mBackColor;
	private V3AllZbCtrl mAllCtrl ;
	
	public UIZszqAllZbViewV3(Context context) 
	{
		super(context);
		mPhoneTobBarTxt = "指标设置";
		mPhoneTopbarType = 23;
		mbUseZdyTitle = true;
		mBackColor = tdxColorSetV2.getInstance().GetHqFxZbSetColor("BackColor");
	}

	@Override
	public View InitView(Handler handler, Context context) 
	{
		super.InitView(handler, context);
		
		LinearLayout rootlayout = new LinearLayout(context);
		rootlayout.setOrientation(LinearLayout.VERTICAL);
		rootlayout.setBackgroundColor(mBackColor);
		SetShowView(rootlayout);
		
		// The control exists only after InitView, so an earlier SetTdxViewOemListener call updates
		// only the base.
		mAllCtrl = new V3AllZbCtrl(mContext);
		mAllCtrl.SetViewOemListener(mOemListener);
		mAllCtrl.InitControl(1, nNativeViewPtr, handler, context, this);
		
		LinearLayout.LayoutParams LayoutPra = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		rootlayout.addView(mAllCtrl.GetShowView(),LayoutPra);
		return rootlayout;
	}

	@Override
	public int onNotify(int lParam, tdxParam pParam, long dwParam) 
	{
		return super.onNotify(lParam, pParam, dwParam);
	}

	
	@Override
	public void setBundleData(Bundle bundle) 
	{
		super.setBundleData(bundle);
	}
	
	@Override
	public void tdxActivity() 
	{
		super.tdxActivity();
	}
	
	@Override
	public void ExitView() 
	{
		super.ExitView();
	}
	
	@Override	
	public void SetTdxViewOemListener(tdxViewOemListener tdxViewListener) 
	{
		super.SetTdxViewOemListener(tdxViewListener);
		
		// Forwards the base's mOemListener field rather than the argument itself.
		if(mAllCtrl != null)
			mAllCtrl.SetViewOemListener(mOemListener);
	}
}
