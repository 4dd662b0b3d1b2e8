/*
 * Builds a two-tab toggle: a horizontal layout holding two text views with equal weight, labelled
 * "自选" and "市场" after ConvertJT2FT. A click on either tab first marks it selected through
 * SetClickStat, which swaps the text colors and the layout background, and then passes 1 or 2 to
 * the listener if one is set. The selected and unselected colors are static, so all instances
 * share them, and each new instance reloads them from the color set. Callers place the view
 * returned by GetShowView. No tab is marked selected until a click or an explicit SetClickStat
 * call.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxTextView;

public class TopbarTabBtn 
{
	/**
	 * Static, so every instance shares these colors; the Color.BLUE defaults hold only until the
	 * first constructor call runs LoadXtColorSet.
	 */
	protected static int 	mClr_SelTxt   	= Color.BLUE;
	protected static int 	mClr_UnSelTxt 	= Color.BLUE;
	private Context	mContext		        = null;
    private LinearLayout	mLayout 		= null;
    private tdxTextView	mLeftBtn			= null;
	private tdxTextView	mRightBtn 		    = null;
	protected TopbarTabClickListener mTabClickListener = null;
	/**
	 * These values match the literals 1 and 2 that the click handlers pass to SetClickStat and to
	 * the listener.
	 */
	public static final int TOPBARTAB_LEFTID  = 1;
	public static final int TOPBARTAB_RIGHTID = 2;
	
	public TopbarTabBtn(Context context)
	{
		mContext = context;
		// Loaded before any tab is built so that later SetClickStat calls use the current theme
		// colors.
		LoadXtColorSet();
		
		mLayout = new LinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		mLeftBtn  = new tdxTextView(context,1);
		mRightBtn = new tdxTextView(context,1);
		
		// Both tabs share this one params object, and their equal weight of 1 splits the row
		// evenly between them.
		LinearLayout.LayoutParams paraData = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		paraData.weight = 1;
				
		mLeftBtn.SetCommboxFlag(true);
		mLeftBtn.setText(tdxAppFuncs.getInstance().ConvertJT2FT("自选"));
		mLeftBtn.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTopBarFontInfo("FontLabel")));
		mLeftBtn.setLayoutParams(paraData);
		
		mLeftBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// The selection is shown before the listener is checked, so a tab still looks
				// selected when no listener is set.
				SetClickStat(1);
				if (mTabClickListener != null)
					mTabClickListener.onClickTabBtn(1);
			}
		});
		
		mRightBtn.SetCommboxFlag(true);
		mRightBtn.setText(tdxAppFuncs.getInstance().ConvertJT2FT("市场"));
		mRightBtn.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTopBarFontInfo("FontLabel")));
		mRightBtn.setLayoutParams(paraData);
		mRightBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				SetClickStat(2);
				if (mTabClickListener != null)
					mTabClickListener.onClickTabBtn(2);
			}
		});
		mLayout.addView(mLeftBtn);
		mLayout.addView(mRightBtn);
	}
	
	protected void LoadXtColorSet()
	{
		mClr_SelTxt   = tdxColorSetV2.getInstance().GetTopBarColor("BtnTxtColor_Sel");
		mClr_UnSelTxt = tdxColorSetV2.getInstance().GetTopBarColor("BtnTxtColor");
	}

	public View GetShowView()
	{
		return mLayout;
	}
	
	/**
	 * A null argument keeps that tab's current label, so one side can be changed alone; text given
	 * here is set as is, without the ConvertJT2FT step the constructor applies.
	 */
	public void SetTabText(String strLeft,String strRight)
	{
		if (strLeft != null)
			mLeftBtn.setText(strLeft);
		if (strRight != null)
			mRightBtn.setText(strRight);
	}
	
	/**
	 * Only 1 selects the left tab; any other value, including 0 and TOPBARTAB_RIGHTID, selects the
	 * right one.
	 */
	public void SetClickStat(int tagIndex)
	{
		if (tagIndex == 1)
		{
			mLeftBtn.setTextColor(mClr_SelTxt);
			mRightBtn.setTextColor(mClr_UnSelTxt);
			Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("bkg_topbartab_left");
			mLayout.setBackgroundDrawable(drawable);
		}
		else
		{
			mRightBtn.setTextColor(mClr_SelTxt);
			mLeftBtn.setTextColor(mClr_UnSelTxt);
			Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("bkg_tobartab_right");
			mLayout.setBackgroundDrawable(drawable);
		}
	}
	
	/**
	 * Replaces any earlier listener; passing null stops the callbacks, but clicks still change the
	 * selection.
	 */
	public void SetTopBarTabClickListener(TopbarTabClickListener listener)
	{
		mTabClickListener = listener;
	}
	
	public interface TopbarTabClickListener
	{
		public void onClickTabBtn(int btnIndex);
	}
	

}
