/*
 * Builds a network-settings screen that hosts a CTRLSetNet control with confirm and cancel
 * buttons, in one of two layouts. InitView picks the layout: a positive mDialogId gives three
 * stacked bands (title, settings control, buttons) sized by the app's dialog bar heights;
 * otherwise a vertical LinearLayout holds a three-tab strip, the settings control and a fixed
 * button row. onNotify handles button clicks, resizes the settings area and forwards one
 * notification to mCtrlSetNet, then passes every notification on to the base class. Child controls
 * get ids of mViewType plus a fixed offset (1 confirm, 2 cancel, 3 title, 6 settings), and
 * onNotify recovers the offset by subtraction.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.CTRLButton;
import com.syvitix.Control.CTRLDlgTitle;
import com.syvitix.Control.CTRLSetNet;
import com.syvitix.javaControl.tdxDycyTab;

public class SetNetDialog extends UIDialogBase{
	/**
	 * Sent to the settings control when confirm is pressed, before the screen closes.
	 */
	private static final int RESET_NET = 4512;
	/**
	 * Ids for the three bands of the dialog layout; they only need to differ from each other so
	 * the BELOW and ABOVE rules find the right siblings.
	 */
	private static final int DIALOG_TOP = 0x00001000+1;
	private static final int DIALOG_VIEW = 0x00001000+2;
	private static final int DIALOG_BOTTOM = 0x00001000+3;
	private CTRLSetNet mCtrlSetNet = null;
	private int mTopHeight = 0;
	private int mBottomHeight = 0;
	
	private tdxDycyTab mTab = null;//行情，交易，信用
	/**
	 * Layout params of the settings control in the non-dialog layout, kept as a field so onNotify
	 * can change its height later; it stays null in the dialog layout.
	 */
	LinearLayout.LayoutParams mLP_SetNet = null;
	
	public SetNetDialog(Context context) {
		super(context);
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		mPhoneTopbarType = 23;
	}
	public View InitView(Handler handler,Context context) {
			super.InitView(handler,context);
			this.mHandler = handler;
			// The bar heights are read before InitDlgLayout because its top and bottom layout
			// params are built from them.
			if (mDialogId > 0) {
				mTopHeight = tdxAppFuncs.getInstance().GetDlgTopHeight();
				mBottomHeight = tdxAppFuncs.getInstance().GetDlgBottomHeight();
				return InitDlgLayout(context);
			}
			// The default background colour is loaded only on this path; InitDlgLayout uses
			// mClrBackGroud as the base class left it.
			mClrBackGroud= tdxColorSetV2.getInstance().GetDefaultColor("BackColor");
			return InitViewLayout(context);
		}
		
	public int onNotify(int type,tdxParam param,long lPtr) {
		switch (type) {
			case 268435459:{
				// Subtracting mViewType turns the control id back into the offset given at
				// InitControl, e.g. mViewType+1 gives 1 (confirm) and mViewType+2 gives 2
				// (cancel); other offsets such as the title's 3 match no case and are ignored.
				int iCtrlId = GetControlByHashCode(lPtr).getCtrlID()-mViewType;
				switch (iCtrlId) {
					case 1://确定
					{
						// Confirm first tells the settings control to apply its changes, then
						// closes the same way cancel does.
						if(mCtrlSetNet!=null){
							mCtrlSetNet.OnCtrlNotify(RESET_NET, null);
						}
						if (mDialog!= null) {
							mDialog.cancel();
						} else {
							// With no dialog object, closing is left to the owner by posting
							// message 1342177300 to the handler.
							Message msg = new Message();
							msg.what = 1342177300;
							mHandler.sendMessage(msg);
						}
					}break;
					case 2://取消
					{
						if (mDialog!= null) {
							mDialog.cancel();
						} else {
							Message msg = new Message();
							msg.what = 1342177300;
							mHandler.sendMessage(msg);
						}
					}break;
				}
			}break;
			case 268488723:{//调整设置区高度
				// Acts only when the param holds two entries and the first has type 0; that entry
				// is parsed as the new height in pixels, and a non-numeric string makes parseInt
				// throw NumberFormatException.
				if(param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0)
				{
					int newHeight = Integer.parseInt(param.getParamByNo(0));
					if(mLP_SetNet!=null){
						mLP_SetNet.height = newHeight;;
					}
					// The height is changed in place on the existing params object, so a layout
					// pass must be requested for the new height to show.
					GetShowView().requestLayout();
				}
			}break;
			case 1342177341:{
				// Passed on to the settings control as notification 268488724 with the same param.
				mCtrlSetNet.OnCtrlNotify(268488724, param);
			}break;
		}
		// Each case breaks to here, so the base class also sees every notification after the local
		// handling.
		return super.onNotify(type, param, lPtr);
	}
	
	/**
	 * The middle band is pinned between the fixed-height top and bottom bands, so it takes
	 * whatever height remains after mTopHeight and mBottomHeight.
	 */
	private View InitDlgLayout(Context context){
		RelativeLayout relayout = new RelativeLayout(context);
		relayout.setBackgroundColor(mClrBackGroud);
		// The root is registered as the shown view before its children exist; the children are
		// added to it below.
		SetShowView(relayout);
		
		RelativeLayout relayout_top = new RelativeLayout(context);
		RelativeLayout relayout_view = new RelativeLayout(context);
		RelativeLayout relayout_bottom = new RelativeLayout(context);
		
		RelativeLayout.LayoutParams lp_top = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,mTopHeight);
		RelativeLayout.LayoutParams lp_view = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams lp_bottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,mBottomHeight);
		
		relayout_top.setId(DIALOG_TOP);
		relayout_top.setLayoutParams(lp_top);
		relayout_view.setId(DIALOG_VIEW);
		relayout_view.setLayoutParams(lp_view);
		
		relayout_bottom.setId(DIALOG_BOTTOM);
		relayout_bottom.setLayoutParams(lp_bottom);
		
		lp_top.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		lp_view.addRule(RelativeLayout.BELOW, relayout_top.getId());
		lp_view.addRule(RelativeLayout.ABOVE, relayout_bottom.getId());
		lp_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		
		
		relayout.addView(relayout_top);
		relayout.addView(relayout_view);
		relayout.addView(relayout_bottom);
		
		// One MATCH_PARENT params object is shared by the button row, the title and the settings
		// control, so each fills its band.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setLayoutParams(lp1);
		
		
		if(mszTitle!=null){
			CTRLDlgTitle title = new CTRLDlgTitle(context);
			title.InitControl(mViewType + 3, nNativeViewPtr, mHandler, context, this);
			
			title.setLayoutParams(lp1);
			title.setText(mszTitle);
			title.SetTextColor(mClrTitle);
			relayout_top.addView(title);
		}
		{
			mCtrlSetNet = new CTRLSetNet(context);
			mCtrlSetNet.InitControl(mViewType + 6, nNativeViewPtr, mHandler, context, this);
			mCtrlSetNet.setLayoutParams(lp1);
			relayout_view.addView(mCtrlSetNet);
		}
		
		// With neither button text set the bottom band stays empty but still reserves
		// mBottomHeight.
		if(mszPositiveBtn == null && mszNegativeBtn == null)
			return relayout;
		
		if(mszPositiveBtn != null){
			
			
			CTRLButton strategy = new CTRLButton(context);
				strategy.InitControl(mViewType + 1, nNativeViewPtr, mHandler, context, this);
				strategy.SetFont(0);
				strategy.setText(mszPositiveBtn);
			// Button width is 100 scaled by the horizontal rate, e.g. a rate of 1.5 gives 150 px;
			// the 10 px right margin here and 10 px left margin on the negative button leave a 20
			// px gap when both are shown.
			LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams((int)(100 * tdxAppFuncs.getInstance().GetHRate()),LinearLayout.LayoutParams.MATCH_PARENT);
			layoutparams.setMargins(0, 3, 10, 2);
				strategy.setLayoutParams(layoutparams);
				linearLayout.addView(strategy);
				
		}
		
		if(mszNegativeBtn != null){
			
			CTRLButton property = new CTRLButton(context);
			property.InitControl(mViewType + 2, nNativeViewPtr, mHandler, context, this);
				property.SetFont(0);
				property.setText(mszNegativeBtn);
			LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams((int)(100 * tdxAppFuncs.getInstance().GetHRate()), LinearLayout.LayoutParams.MATCH_PARENT);
			layoutparams.setMargins(10, 3, 0, 2);
				property.setLayoutParams(layoutparams);
				linearLayout.addView(property);
				
		}
		relayout_bottom.addView(linearLayout);
		return relayout;
	}
	
	/**
	 * Builds the non-dialog layout, where the button labels are fixed and mszPositiveBtn and
	 * mszNegativeBtn are not used.
	 */
	private View InitViewLayout(Context context){
		LinearLayout linearLayout = new LinearLayout(context);
		SetShowView(linearLayout);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setBackgroundColor(mClrBackGroud);
		
		
		LinearLayout linearLayout1 = new LinearLayout(context);
		linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout1.setGravity(Gravity.CENTER);
		
		LinearLayout.LayoutParams lp1;
		// Heights 70, 400 and 60 are scaled by the vertical rate, e.g. a rate of 2 gives a 140 px
		// tab strip, 800 px settings area and 120 px button row.
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(70*tdxAppFuncs.getInstance().GetVRate()));
		mLP_SetNet = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(400*tdxAppFuncs.getInstance().GetVRate()));
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(60*tdxAppFuncs.getInstance().GetVRate()));
		// Each button is 180 scaled by the horizontal rate wide, with 10 px side margins, centred
		// in the row.
		lp1 = new LinearLayout.LayoutParams((int)(180 * tdxAppFuncs.getInstance().GetHRate()), LinearLayout.LayoutParams.MATCH_PARENT);
		
		lp1.setMargins(10, 3, 10, 3);
		{		
			
			mTab = new tdxDycyTab(context,this);
			mTab.SetTabNum(3);
			mTab.SetTabText("行情主站",0);
			mTab.SetTabText("交易主站",1);
			mTab.SetTabText("信用主站",2);
			mCtrlSetNet = new CTRLSetNet(context);
			mCtrlSetNet.InitControl(mViewType + 6, nNativeViewPtr, mHandler, context, this);
			// Using mLP_SetNet here lets the resize notification in onNotify change this control's
			// height.
			mCtrlSetNet.setLayoutParams(mLP_SetNet);
			mCtrlSetNet.SetHqBackColor();
			
		}
		
		{
			CTRLButton strategy = new CTRLButton(context);
				strategy.InitControl(mViewType + 1, nNativeViewPtr, mHandler, context, this);
				strategy.SetFont(0);
				strategy.setText("确定");
				strategy.setLayoutParams(lp1);
			linearLayout1.addView(strategy);
			
			CTRLButton property = new CTRLButton(context);
			property.InitControl(mViewType + 2, nNativeViewPtr, mHandler, context, this);
				property.SetFont(0);
				property.setText("取消");
				property.setLayoutParams(lp1);
			linearLayout1.addView(property);
		}
		// Adding order sets the stacking: tabs on top, settings area, then buttons; mCtrlSetNet is
		// added without params so it keeps mLP_SetNet.
		linearLayout.addView(mTab.GetView(), lp2);
		linearLayout.addView(mCtrlSetNet);
		linearLayout.addView(linearLayout1, lp3);
		return linearLayout;
	}
}
