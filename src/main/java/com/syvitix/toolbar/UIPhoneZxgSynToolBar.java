/*
 * Builds a small toolbar of two text buttons, labelled upload and download, each converted through
 * ConvertJT2FT. The constructor creates the buttons. InitView lays them side by side. Both click
 * listeners route to onClickBtn, which tells the buttons apart by view id. It posts MSG_SYNZXG to
 * the root view with "0" or "1" as the string parameter. If a top bar is attached, it then sends
 * that bar a notify.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.AndroidCore.RootView;

public class UIPhoneZxgSynToolBar extends UIViewBase {
	protected LinearLayout mLayout=null;
	protected tdxButton mScBtn=null;
	protected tdxButton mXzBtn=null;
	/**
	 * The view ids set on the buttons; they must differ, since onClickBtn dispatches on them.
	 */
	private static final int UIPHONEZXGSYN_SC=1;
	private static final int UIPHONEZXGSYN_XZ=2;
	public UIPhoneZxgSynToolBar(Context context) {
		super(context);
		mScBtn=new tdxButton(context);
		mScBtn.setId(UIPHONEZXGSYN_SC);
		mScBtn.setText(tdxAppFuncs.getInstance().ConvertJT2FT("上传"));
		mScBtn.SetTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
		mScBtn.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		mScBtn.SetResName("bkg_topbar", "bkg_topbar");
		mScBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickBtn(v);
			}
		});
		
		mXzBtn=new tdxButton(context);
		mXzBtn.setId(UIPHONEZXGSYN_XZ);
		mXzBtn.setText(tdxAppFuncs.getInstance().ConvertJT2FT("下载"));
		mXzBtn.SetTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
		mXzBtn.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		mXzBtn.SetResName("bkg_topbar", "bkg_topbar");
		mXzBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickBtn(v);
			}
		});
	}
	
	@Override
	public View InitView(Handler pHandler, Context pContext) {
		super.InitView(pHandler, pContext);
		mLayout=new LinearLayout(pContext); 
		// One LayoutParams serves both buttons: 75*HRate wide and full height. For example, HRate
		// 1.5 gives 112 pixels each.
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(
				(int)(75*tdxAppFuncs.getInstance().GetHRate()), LinearLayout.LayoutParams.FILL_PARENT);
		mLayout.addView(mScBtn,lp);
		mLayout.addView(mXzBtn,lp);
		this.SetShowView(mLayout);	
		return mLayout;
	}
	
	private void onClickBtn(View v){
		// A null view is ignored, as is any id other than the two button ids.
		if (v==null)return;
		int id=v.getId();
		if (id==UIPHONEZXGSYN_SC){
			tdxParam rdata=new tdxParam();
			// The integer fields are zero; only the string parameter differs, "0" here and "1" for
			// the download button.
			rdata.setTdxParam(0, 0, "0");
			tdxAppFuncs.getInstance().GetRootView().OnViewNotify(RootView.MSG_SYNZXG, rdata);
			// The same notify follows either button, but only when the toolbar has a top bar
			// attached.
			if (this.GetUITopBar()!=null)
				this.GetUITopBar().SendNotify(1342177373, 0,0, 0L);
		}else if (id==UIPHONEZXGSYN_XZ){
			tdxParam rdata=new tdxParam();
			rdata.setTdxParam(0, 0, "1");
			tdxAppFuncs.getInstance().GetRootView().OnViewNotify(RootView.MSG_SYNZXG, rdata);	
			if (this.GetUITopBar()!=null)
				this.GetUITopBar().SendNotify(1342177373, 0,0, 0L);
		}
	}

}
