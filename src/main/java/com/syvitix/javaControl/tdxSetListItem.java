/*
 * Builds one list row as a RelativeLayout holding a left image, a title, a subtitle under the
 * title and a right image. Every size is scaled once in the constructor by the rate factors from
 * tdxAppFuncs. The four children keep fixed ids so the layout rules can place the title and
 * subtitle between the two images. Callers place the view from GetShowView and then adjust it
 * through the setters. The setters change the same LayoutParams objects the children hold, so a
 * new width or height applies on the next layout pass.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

public class tdxSetListItem {

	/**
	 * Child ids 1 to 4 are used by the RIGHT_OF, LEFT_OF and BELOW rules, so they must stay
	 * distinct within mLayout.
	 */
	private static final int TDXSETLISTITEM_LEFTIMG=1;
	private static final int TDXSETLISTITEM_TITLE=2;
	private static final int TDXSETLISTITEM_SUBTITLE=3;
	private static final int TDXSETLISTITEM_RIGHTIMG=4;
	
	private Context mContext=null;
	
	private RelativeLayout mLayout=null;
	private tdxImageView mLeftImg=null;
	private tdxTextView mTitleTxt=null;
	private tdxTextView mSubTitleTxt=null;
	private tdxImageView mRightImg=null;
	
	private RelativeLayout.LayoutParams LP_LeftImg=null;
	private RelativeLayout.LayoutParams LP_Title=null;
	private RelativeLayout.LayoutParams LP_SubTitle=null;
	private RelativeLayout.LayoutParams LP_RightImg=null;
	
	/**
	 * Unscaled sizes that the constructor overwrites with scaled values, e.g. 55 at a horizontal
	 * rate of 2.0 becomes 110; the show setters restore these scaled values.
	 */
	private int nLeftImg_Width =55;
	/**
	 * The right image width is zero before and after scaling, so SetShowRight(true) also yields a
	 * zero width.
	 */
	private int nRightImg_width=0;
	private int nSubTitle_high =40;
	private int mTitle_high = 55;
	
	public tdxSetListItem(Context context, int nselect)
	{
		mContext=context;
		
		nLeftImg_Width =(int) (nLeftImg_Width *tdxAppFuncs.getInstance().GetHRate());
		nRightImg_width=(int) (nRightImg_width*tdxAppFuncs.getInstance().GetHRate());
		nSubTitle_high=(int) (nSubTitle_high*tdxAppFuncs.getInstance().GetVRate());
		mTitle_high=(int) (mTitle_high*tdxAppFuncs.getInstance().GetVRate());
		 
		mLayout= new RelativeLayout(mContext);
		mLeftImg=new tdxImageView(mContext);
		mLeftImg.setId(TDXSETLISTITEM_LEFTIMG);
		mTitleTxt=new tdxTextView(mContext,1);
		mTitleTxt.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		mTitleTxt.setId(TDXSETLISTITEM_TITLE);
		mTitleTxt.setTextColor(tdxColorSetV2.getInstance().GetGridColor("TxtColor"));
		mSubTitleTxt=new tdxTextView(mContext,1);
		mSubTitleTxt.setGravity(Gravity.LEFT);
		mSubTitleTxt.setTextSize((int)(tdxAppFuncs.getInstance().GetNormalSize()*0.8));
		mSubTitleTxt.setId(TDXSETLISTITEM_SUBTITLE);
		mSubTitleTxt.setTextColor(tdxColorSetV2.getInstance().GetGridColor("TxtColor"));
		mRightImg=new tdxImageView(mContext);
		mRightImg.setId(TDXSETLISTITEM_RIGHTIMG);
		
		// The left image spans the row height at the scaled width. All four of its margins use the
		// horizontal rate, e.g. 10 at a rate of 1.5 gives 15 pixels.
		LP_LeftImg=new RelativeLayout.LayoutParams(nLeftImg_Width,LayoutParams.FILL_PARENT);
		LP_LeftImg.setMargins((int)(10*tdxAppFuncs.getInstance().GetHRate()), (int)(10*tdxAppFuncs.getInstance().GetHRate()), 0, (int)(8*tdxAppFuncs.getInstance().GetHRate()));
		mLeftImg.setLayoutParams(LP_LeftImg);
		LP_Title=new 	RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,mTitle_high);
		mTitleTxt.setLayoutParams(LP_Title);
		mTitleTxt.setText("");
		LP_SubTitle=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,nSubTitle_high);
		mSubTitleTxt.setLayoutParams(LP_SubTitle);
		mSubTitleTxt.setText("");
		LP_RightImg=new RelativeLayout.LayoutParams(nRightImg_width,LayoutParams.FILL_PARENT);
		mRightImg.setLayoutParams(LP_RightImg);
		
		LP_LeftImg.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		LP_RightImg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		// The title sits at the top between the two images; the subtitle sits below it, is pinned
		// to the bottom, and is also kept between the images.
		LP_Title.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		LP_SubTitle.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		LP_Title.addRule(RelativeLayout.RIGHT_OF,mLeftImg.getId());
		LP_Title.addRule(RelativeLayout.LEFT_OF,mRightImg.getId());
		LP_SubTitle.addRule(RelativeLayout.BELOW,mTitleTxt.getId());
		LP_SubTitle.addRule(RelativeLayout.RIGHT_OF,mLeftImg.getId());
		LP_SubTitle.addRule(RelativeLayout.LEFT_OF,mRightImg.getId());
		mLayout.addView(mLeftImg);
		mLayout.addView(mTitleTxt);
		mLayout.addView(mSubTitleTxt);
		mLayout.addView(mRightImg);
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGridColor("BackColor"));
	}
	
	public View GetShowView()
	{
		return mLayout;
	}
	
	/**
	 * Hiding sets the width to zero rather than changing visibility, so the title and subtitle,
	 * anchored RIGHT_OF the image, move to the left edge; requestLayout makes the change show.
	 */
	public void SetShowLeft(boolean blShow)
	{
		if(blShow)
			LP_LeftImg.width=nLeftImg_Width;
		else
			LP_LeftImg.width=0;
			
		mLayout.requestLayout();
	}
	
	public void SetShowRight(boolean blShow)
	{
		if(blShow)
			LP_RightImg.width=nRightImg_width;
		else			
			LP_RightImg.width=0;
		
		mLayout.requestLayout();
	}
	
	public void SetTitle(String csText)
	{
			mTitleTxt.setText(csText);
	}
	
	public void SetSubTitle(String csSubText)
	{
		mSubTitleTxt.setText(csSubText);
	}
	
	public void SetSubTitleGravity(int nGravity)
	{
		mSubTitleTxt.setGravity(nGravity);
	}
	
	/**
	 * The given height is scaled by the vertical rate, e.g. 40 at 1.5 gives 60. No requestLayout
	 * is issued here, so the change shows at the next layout pass.
	 */
	public void SetSubTitleHeight(int nHeight)
	{
		LP_SubTitle.height=(int)(nHeight*tdxAppFuncs.getInstance().GetVRate());
	}
	
	
	
	public void setTextColor(int nColor)
	{
		mTitleTxt.setTextColor(nColor);
		mSubTitleTxt.setTextColor(nColor);
	}
    
	/**
	 * A tag that is null or shorter than three characters collapses the row to a bare title: the
	 * left image gets zero width, a left margin of 3 and no bottom margin, and the subtitle gets
	 * zero height. A longer tag is passed as both arguments to SetResName. That branch does not
	 * restore the collapsed sizes, so SetShowLeft and SetSubTitleHeight have to be called to bring
	 * them back.
	 */
	public void SetLeftImg(String csTag)
	{
		if(csTag==null || csTag.length()<3)
		{
			LP_LeftImg.width=0;
			LP_LeftImg.setMargins((int)(3*tdxAppFuncs.getInstance().GetHRate()), (int)(10*tdxAppFuncs.getInstance().GetHRate()), 0, (int)(0*tdxAppFuncs.getInstance().GetHRate()));
			LP_SubTitle.height=0;
		}
		else
		{
			mLeftImg.SetResName(csTag, csTag);
		}
	}
}
