/*
 * Builds a trading top bar with a centered two-line title and a right-aligned image button that
 * drops down a popup. The constructor creates the button and title views but does not attach them.
 * InitView must run to create the RelativeLayout and add both views. The popup and its content
 * view are built on the first click and reused after that. ExitView tears down the content view
 * and hides the popup. The subtitle text comes from the static mstrJySubTitle in UITopBar.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;
import com.syvitix.AndroidCore.RootView;

public class UIPhoneTopBar_JY extends UITopBar {
	protected tdxImageButton mZhqhBtn=null;
	protected LinearLayout mTitleLayout;
	protected tdxTextView mTxtTitle;
	protected tdxTextView mTxtSubTitle;
	/**
	 * Stays null until the first button click, so mVBDlzhgl and mViewGlzhgl are also null before
	 * then.
	 */
	protected PopupWindow mPopupView=null;
	protected UIViewBase mVBDlzhgl=null;
	protected View mViewGlzhgl=null;
	
	public UIPhoneTopBar_JY(Context context, Handler pHandler) {
		super(context,pHandler);
		mZhqhBtn=new tdxImageButton(context);
		// A zero alpha hides the default button background, so only the images set by SetResName
		// show.
		mZhqhBtn.getBackground().setAlpha(0);
		mZhqhBtn.SetResName("btn_xzzh", "btn_xzzh");
		mZhqhBtn.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// The popup is built only once; later clicks reuse it.
				if (mPopupView==null){
					mVBDlzhgl=UIViewManage.CreateViewBase(mContext, 
							UIViewDef.UIVIEW_VIEW_DLJYZHGL,null);
					mViewGlzhgl=mVBDlzhgl.InitView(mHandler, mContext);
					// The content view reports a count that sets the popup height per row; zero or
					// a negative value falls back to 3.
					int idlenum=mVBDlzhgl.GetViewInfo(22);
					if (idlenum<=0)
						idlenum=3;
					// Height is 62.5*VRate per row plus 6*VRate. For example, with VRate 1.0 and 3
					// rows this is 187.5 + 6 = 193.5, cast to 193.
					int pwheight=(int)(62.5*tdxAppFuncs.getInstance().GetVRate()*idlenum+6*tdxAppFuncs.getInstance().GetVRate());
					// Caps the height at the screen height minus three bottom-bar heights. For
					// example, a height of 800 and a bar of 100 give a cap of 500.
					if (pwheight>(tdxAppFuncs.getInstance().GetHeight()-3*tdxAppFuncs.getInstance().GetBottomBarHeight())){
						pwheight=tdxAppFuncs.getInstance().GetHeight()-3*tdxAppFuncs.getInstance().GetBottomBarHeight();
					}
					mPopupView=new PopupWindow(mContext);
					mPopupView.setContentView(mViewGlzhgl);
					mPopupView.setHeight(pwheight);
					mPopupView.setWidth((int)(tdxAppFuncs.getInstance().GetWidth()-50*tdxAppFuncs.getInstance().GetHRate()));
					mPopupView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("editbox_focus"));
					// With a background drawable already set, allowing outside touches lets a tap
					// outside the popup close it.
					mPopupView.setOutsideTouchable(true);		
				}
				// A click while the popup is showing does nothing, so the button never toggles the
				// popup closed.
				if (mPopupView.isShowing()==false){
					mPopupView.showAsDropDown(mZhqhBtn);
					mPopupView.update();
				}
			}
		});
		// The button is a square of side 65*HRate; the same size sets the title width below.
		int mHeight=(int)(65*tdxAppFuncs.getInstance().GetHRate());
		RelativeLayout.LayoutParams zhqhLayoutparams = new RelativeLayout.LayoutParams(mHeight,mHeight);
		zhqhLayoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		zhqhLayoutparams.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);
		mZhqhBtn.setLayoutParams(zhqhLayoutparams);
		// Subtracting two button widths keeps the centered title clear of the right button, with
		// an equal margin on the left. For example, 1080 - 2*65 = 950 at HRate 1.
		int txtWidth=tdxAppFuncs.getInstance().GetWidth()-2*mHeight;
		RelativeLayout.LayoutParams txtLayoutparams = new RelativeLayout.LayoutParams(txtWidth,
				RelativeLayout.LayoutParams.FILL_PARENT);
		txtLayoutparams.addRule(RelativeLayout.CENTER_IN_PARENT,
				RelativeLayout.TRUE);
		mTitleLayout=new LinearLayout(context);
		mTitleLayout.setOrientation(LinearLayout.VERTICAL);
		mTitleLayout.setLayoutParams(txtLayoutparams);
		
		LinearLayout.LayoutParams txtTitleparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,(int)(0.5*tdxAppFuncs.getInstance().GetTopBarHeight()));
		LinearLayout.LayoutParams txtsubTitleparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		txtsubTitleparams.setMargins(0, 0, 0, (int)(3*tdxAppFuncs.getInstance().GetVRate()));
		mTxtTitle=new tdxTextView(context,1);
		mTxtTitle.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
		mTxtTitle.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.85f);
		String strtile=tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(RootView.SYS_STR_CURJYLX);
		// A null root-view string leaves the title empty.
		if(strtile!=null)
			mTxtTitle.setText(strtile);
		mTxtTitle.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
		
		
		mTxtSubTitle=new tdxTextView(context,1);
		mTxtSubTitle.setTextColor(tdxColorSetV2.getInstance().GetBottomBarColor("SubTxtColor"));
		mTxtSubTitle.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		mTxtSubTitle.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.8f);
		mTxtSubTitle.setText(mstrJySubTitle);
		
		mTitleLayout.addView(mTxtTitle,txtTitleparams);
		mTitleLayout.addView(mTxtSubTitle,txtsubTitleparams);
	}
	@Override
	public void ExitView() {
		// Both calls after the base call are guarded, because the content view and popup exist
		// only after the first click.
		super.ExitView();
		if (mVBDlzhgl!=null)
			mVBDlzhgl.ExitView();
		if (mPopupView!=null){
			if (mPopupView.isShowing()){
				mPopupView.dismiss();
			}
		}
	}
	@Override
	public View InitView(Handler pHandler, Context pContext) {
		super.InitView(pHandler, pContext);
		mHandler=pHandler;
		mlayout = new RelativeLayout(pContext); 	
		mlayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor")); 
		this.SetShowView(mlayout);
		mlayout.addView(mTitleLayout);
		mlayout.addView(mZhqhBtn);
		return mlayout;
	}
	@Override
	public void SetJySubTitle(String jySubTitle) {
		// The base class ignores null, so a null argument keeps showing the previous shared
		// subtitle.
		super.SetJySubTitle(jySubTitle);
		mTxtSubTitle.setText(mstrJySubTitle);
	}
	

}
