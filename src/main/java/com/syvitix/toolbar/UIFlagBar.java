/*
 * Page indicator made of four image buttons, A to D, placed side by side and centred horizontally
 * inside a RelativeLayout. The constructor creates the buttons with transparent backgrounds and
 * the "img_pagenum" image, and computes their sizes and margins from the screen rates in
 * tdxAppFuncs. InitView then creates the layout and adds the four buttons to it. SetCurFlagNum
 * sets "img_curpage" on the flag for page 0 to 3 and leaves the other flags as they are. onNotify
 * only passes notifications on to UITopBar.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxImageButton;

public class UIFlagBar extends UITopBar 
{
	// 【A】，【B】，【C】【D】四个图片的ID
	private static final int FLAG_A = 1;
	private static final int FLAG_B = 2;
	private static final int FLAG_C = 3;
	private static final int FLAG_D = 4;
	
	// 图片宽度，按比例缩放
	private int TOOLBAR_FLAG_WIDTH = 16;
	
	// A图片对象
	protected ImageView mFlagA   = null;
	// B图片对象
	protected ImageView mFlagB   = null;
	// C图片对象
	protected ImageView mFlagC   = null;
	// D图片对象
	protected ImageView mFlagD   = null;
	
	/**
	 * A is anchored to the parent's left edge, and B, C and D each sit RIGHT_OF the one before by
	 * ID. This makes the four flags a gapless row.
	 */
	protected RelativeLayout.LayoutParams LP_A = null;
	protected RelativeLayout.LayoutParams LP_B = null;
	protected RelativeLayout.LayoutParams LP_C = null;
	protected RelativeLayout.LayoutParams LP_D = null;
	
	protected boolean bAddZxg = true;
	
	public UIFlagBar(Context context, Handler handler)
	{
		super(context, handler);
		
		mFlagA = new tdxImageButton(context);
		mFlagA.setId(FLAG_A);
		// Setting the background alpha to 0 hides the button background, so only the image shows.
		mFlagA.getBackground().setAlpha(0);
		mFlagA.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_pagenum"));
		
		mFlagB = new tdxImageButton(context);
		mFlagB.setId(FLAG_B);
		mFlagB.getBackground().setAlpha(0);
		mFlagB.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_pagenum"));
		
		mFlagC = new tdxImageButton(context);
		mFlagC.setId(FLAG_C);
		mFlagC.getBackground().setAlpha(0);
		mFlagC.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_pagenum"));
		
		mFlagD = new tdxImageButton(context);
		mFlagD.setId(FLAG_D);
		mFlagD.getBackground().setAlpha(0);
		mFlagD.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_pagenum"));
		
		// H是宽与高，用H效果好
		int FlgWidth;
		int Additional;
		// FlgWidth scales the base width of 16 by GetHRate, and Additional is the left margin that
		// centres the row. For example, a rate of 2.0 gives 32 px per flag, and a screen width of
		// 1080 gives (1080 - 4*32)/2 = 476 px.
		FlgWidth = (int) (TOOLBAR_FLAG_WIDTH*tdxAppFuncs.getInstance().GetHRate());
		Additional = (tdxAppFuncs.getInstance().GetWidth() - (FlgWidth * 4))/2;
		
		int Bottom;
		// A图片与底部的距离为4
		float margBottom = 4.0F;
		// This gives a negative bottom margin of 4 units scaled by GetVRate. Subtracting 0.5
		// before the int cast, which truncates toward zero, rounds to the nearest value. For
		// example, a rate of 1.5 gives -6.5, which becomes -6, and a rate of 1.65 gives -7.1,
		// which becomes -7.
		Bottom = (int) ((-margBottom*tdxAppFuncs.getInstance().GetVRate())-0.5);
		
		LP_A = new RelativeLayout.LayoutParams(FlgWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_A.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		LP_A.setMargins(Additional, 0, 0, Bottom);
		
		LP_B = new RelativeLayout.LayoutParams(FlgWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
		// RIGHT_OF looks up the sibling by the ID set above, so FLAG_A to FLAG_D must stay
		// distinct and non-zero.
		LP_B.addRule(RelativeLayout.RIGHT_OF, mFlagA.getId());
		LP_B.setMargins(0, 0, 0, Bottom);
		
		LP_C = new RelativeLayout.LayoutParams(FlgWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_C.addRule(RelativeLayout.RIGHT_OF, mFlagB.getId());
		LP_C.setMargins(0, 0, 0, Bottom);
		
		LP_D = new RelativeLayout.LayoutParams(FlgWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_D.addRule(RelativeLayout.RIGHT_OF, mFlagC.getId());
		LP_D.setMargins(0, 0, 0, Bottom);
		
		mFlagA.setLayoutParams(LP_A);
		mFlagB.setLayoutParams(LP_B);
		mFlagC.setLayoutParams(LP_C);
		mFlagD.setLayoutParams(LP_D);
	}
	
	@Override
	public View InitView(Handler handler,Context context)
	{
		super.InitView(handler, context);
		mHandler = handler;
		
		// Call this only once per instance. The flags are created once, in the constructor, and
		// addView throws IllegalStateException for a view that already has a parent.
		mlayout = new RelativeLayout(context);
		SetShowView(mlayout);
		
		mlayout.addView(mFlagA);
		mlayout.addView(mFlagB);
		mlayout.addView(mFlagC);
		mlayout.addView(mFlagD);
		
		return mlayout;
	}
	
	@Override
	public int onNotify(int nNotifyID, tdxParam param, long dwCBData)
	{
		int result = 0;
		result = super.onNotify(nNotifyID, param, dwCBData);
		return result;
	}
	
	/*****************************************************************************
	*@Boff  SetCurFlagNum
	*@descript  进行页面切换，选中后，页面相对应的图片发生变化，目前并没有做动作效果。
	*@param[in] int PageNum
	* this
	******************************************************************************/
	public void SetCurFlagNum(int PageNum)
	{
		// Pages 0 to 3 map to flags A to D, and any other value changes nothing. Each break sits
		// outside its if, so a null flag still ends its case instead of falling into the next one.
		switch( PageNum )
		{
		case 0:
			if (null != mFlagA)
				mFlagA.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_curpage"));
				break;
		case 1:
			if (null != mFlagB)
				mFlagB.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_curpage"));
				break;
		case 2:
			if (null != mFlagC)
				mFlagC.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_curpage"));
				break;
		case 3:
			if (null != mFlagD)
				mFlagD.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_curpage"));
				break;				
		}
	}
	

}
