/*
 * Shows the local market.html page from the user path in a full-size RelativeLayout. When
 * notification 1342177400 arrives, it sends an HQSCEDIT callback to the OEM listener and posts a
 * handler message that opens UIVIEW_VIEW_HQSCEDIT. Both carry the native pointer taken from the
 * bundle key "hqscnativeptr".
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.tdxWebView;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UIScWebMenu extends UIViewBase
{
	private static final int UISCWEBMENU_WEBVIEW = 1 ; 
	private tdxWebView mWebView = null;
	private RelativeLayout mLayout = null;
	/**
	 * Static, so a value stored by any instance's setBundleData is seen by all instances. It is 0
	 * until then, and Bundle.getInt gives 0 when the key is missing.
	 */
	private static int mHqscScrollViewPtr = 0; 
	public UIScWebMenu(Context context)
	{
		super(context);
		mNativeClass = "";
		mPhoneTobBarTxt = "市    场";
		mPhoneTopbarType = 33;
	}
	
	@Override
	public View InitView(Handler handler, Context context) 
	{
		super.InitView(handler, context);
		// The web view is created once per instance, and later InitView calls reuse it and only
		// rebuild mLayout.
		if(mWebView == null)
		{
			mWebView = new tdxWebView(handler, context, this, 0 , UISCWEBMENU_WEBVIEW);
			String szUrl = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/mainhtml/market.html";
			mWebView.SetTdxViewOemListener(mOemListener);
			mWebView.loadUrl(szUrl);
		}
		RelativeLayout.LayoutParams pParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		mLayout = new RelativeLayout(context);
		SetShowView(mLayout);
		mLayout.addView(mWebView.GetShowView(),pParams2);		
		mLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_defualt"));
		return mLayout;
	}
	
	@Override
	public int onNotify(int nTagert, tdxParam param, long pData) 
	{
		switch(nTagert)
		{
			case 1342177400:
				if(mOemListener != null) // 功能编辑的回调
				{
					tdxCallBackMsg CallBackMsg = new tdxCallBackMsg("HQSCEDIT");
					CallBackMsg.SetParam(mHqscScrollViewPtr);
					mOemListener.onOemNotify(CallBackMsg.GetMsgObj());
				}
				// The view-switch message is sent even when no OEM listener is set.
				Bundle bData = new Bundle();
	            bData.putInt("hqscnativeptr",mHqscScrollViewPtr);
	            // switch to the market selection view
	            Message msg = new Message();
	            msg.what = 1342177281;
	            msg.arg1 = UIViewDef.UIVIEW_VIEW_HQSCEDIT;
	            msg.arg2 = 2;
	            msg.setData(bData);
	            mHandler.sendMessage(msg);
				
				break;
		}
		return super.onNotify(nTagert, param, pData);
	}
	
	@Override
	public void setBundleData(Bundle bData)
	{
		// Any non-null bundle overwrites the shared pointer, even one without the key.
		super.setBundleData(bData);
		if(bData != null)
			mHqscScrollViewPtr = bData.getInt("hqscnativeptr");
	}
	
	@Override
	public void SetTdxViewOemListener(tdxViewOemListener listener)
	{
		super.SetTdxViewOemListener(listener);
		mWebView.SetTdxViewOemListener(mOemListener);
	}

	@Override
	public void ExitView()
	{
		super.ExitView();
		// The layout is emptied, but mWebView is kept for the next InitView.
		mLayout.removeAllViews();
	}
}
