/*
 * Builds a menu bar as a RelativeLayout that holds two slip switches and a pair of left and right
 * image buttons. GetView returns that layout, and the caller adds the layout, not this View, to
 * the screen. Both image buttons send the same notification to the owning view, told apart by one
 * argument. The owner later sets the switch positions through SetBtnStat. The second switch is
 * always created but appears on screen only in one system state.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;

public class tdxHqMenuBar extends View{
	/**
	 * These ids are assigned to the child views; the left button's id is needed by the RIGHT_OF
	 * rule that places the right button.
	 */
	public static final int TDXHQMENUBAR_SBTNXS		= 0xF01;	//分时K线 开关控件ID
	public static final int TDXHQMENUBAR_SBTNBW		= 0xF02;	//报价财务 开关控件ID
	public static final int TDXHQMENUBAR_BTNLEFT 	= 0xF03;
	public static final int TDXHQMENUBAR_BTNRIGHT 	= 0xF04;
	
	protected slipButton mSBtnXS = null;
	protected slipButton mSBtnBW = null;
	protected tdxImageButton mBtnLeft = null;
	protected tdxImageButton mBtnRight = null;
	protected RelativeLayout.LayoutParams LP_SBtnXS = null;
	protected RelativeLayout.LayoutParams LP_SBtnBW = null;
	protected RelativeLayout.LayoutParams LP_BtnLeft = null;
	protected RelativeLayout.LayoutParams LP_BtnRight = null;
	protected UIViewBase mViewOwner = null;
	protected RelativeLayout mlayout = null;
	
	public tdxHqMenuBar(Context context,UIViewBase hqview) 
	{
		super(context);
		mViewOwner = hqview;

        // Both switches get the owning view, the same object that receives the button
        // notifications.
        mSBtnXS  =new slipButton(hqview, context);
        mSBtnXS.setId(TDXHQMENUBAR_SBTNXS);
        mSBtnXS.SetSlibBtnStr("分时","K线");
        mSBtnXS.SetTxtCol(Color.WHITE, Color.WHITE);
        mSBtnXS.SetSlibBtnBackResName("slibbutton_bkg","slibbutton_sel","slibbutton_sel");
        mSBtnBW  =new slipButton(hqview, context);
        mSBtnBW.setId(TDXHQMENUBAR_SBTNBW);
        mSBtnBW.SetSlibBtnStr("报价","财务");
        mSBtnBW.SetTxtCol(Color.WHITE, Color.WHITE);
        mSBtnBW.SetSlibBtnBackResName("slibbutton_bkg","slibbutton_sel","slibbutton_sel");
        
        mBtnLeft = new tdxImageButton(context);
        mBtnLeft.setId(TDXHQMENUBAR_BTNLEFT);
        
        mBtnLeft.SetResName( "left_normal", "left_pressed");
        mBtnLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Both buttons send this code; the second argument is 0 for the left button and 1
				// for the right.
				mViewOwner.SendNotify(1342177331, 0, 0, 0);
			}
		});
        mBtnRight = new tdxImageButton(context);
        mBtnRight.setId(TDXHQMENUBAR_BTNRIGHT);
        mBtnRight.SetResName( "right_normal", "right_pressed");
        mBtnRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mViewOwner.SendNotify(1342177331, 1, 0, 0);
			}
		});
        
        // Widths scale with GetHRate, while the margins are fixed pixel values and do not scale.
        LP_SBtnXS = new RelativeLayout.LayoutParams((int)(120*tdxAppFuncs.getInstance().GetHRate()),RelativeLayout.LayoutParams.MATCH_PARENT);
        LP_SBtnXS.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        LP_SBtnXS.setMargins(100, 5, 0, 5);
        mSBtnXS.setLayoutParams(LP_SBtnXS);
        
        LP_SBtnBW = new RelativeLayout.LayoutParams((int)(120*tdxAppFuncs.getInstance().GetHRate()),RelativeLayout.LayoutParams.MATCH_PARENT);
        LP_SBtnBW.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        LP_SBtnBW.setMargins(0, 5, 30, 5);
        mSBtnBW.setLayoutParams(LP_SBtnBW);
        
        LP_BtnLeft = new RelativeLayout.LayoutParams((int)(80*tdxAppFuncs.getInstance().GetHRate()),RelativeLayout.LayoutParams.MATCH_PARENT);
        // The left button is centred, and the right button is placed by RIGHT_OF against its id,
        // so setId must run before this rule is built.
        LP_BtnLeft.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        LP_BtnLeft.setMargins(30, 5, 0, 5);
        mBtnLeft.setLayoutParams(LP_BtnLeft);
        
        LP_BtnRight = new RelativeLayout.LayoutParams((int)(80*tdxAppFuncs.getInstance().GetHRate()),RelativeLayout.LayoutParams.MATCH_PARENT);
        LP_BtnRight.addRule(RelativeLayout.RIGHT_OF, mBtnLeft.getId());
        LP_BtnRight.setMargins(20, 5, 0, 5);
        mBtnRight.setLayoutParams(LP_BtnRight);
        
        mlayout = new RelativeLayout(context);
        mlayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_menu_bar"));
        mlayout.addView(mSBtnXS);
        mlayout.addView(mBtnLeft);
        mlayout.addView(mBtnRight);
        
        // When state 4 is nonzero, mSBtnBW is never attached, yet SetBtnStat still changes its
        // state.
        if ( tdxAppFuncs.getInstance().GetRootView().GetXtState(4) == 0 ) {	//根据系统状态决定是否显示报价财务开关
        	mlayout.addView(mSBtnBW);
        }
	}
	
	/**
	 * A value of 0 turns a switch's slip state on and any other value turns it off. RightBtnStat
	 * drives mSBtnXS, which is aligned left, and LeftBtnStat drives mSBtnBW, which is aligned
	 * right.
	 */
	public void SetBtnStat(int RightBtnStat,int LeftBtnStat)
	{
		if(RightBtnStat == 0)
		{
			mSBtnXS.SetSlipState(true);
		}
		else
		{
			mSBtnXS.SetSlipState(false);
		}
		
		if(LeftBtnStat == 0)
		{
			mSBtnBW.SetSlipState(true);
		}
		else
		{
			mSBtnBW.SetSlipState(false);
		}
	}
	
	/**
	 * Returns the layout holding every child; this View itself is given none of them.
	 */
	public View GetView()
	{
		return mlayout;
	}

}
