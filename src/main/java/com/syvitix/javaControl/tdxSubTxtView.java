/*
 * Holds a vertical LinearLayout of two stacked TextViews, a main text and a subtext, each sized as
 * one cell of a bar split evenly across the frame's button count. The View itself is not drawn:
 * callers add the layout from GetTxtView, and setId copies the id onto that layout.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.FrameCfg.tdxFrameCfgV3;

public class tdxSubTxtView extends View {
	private TextView mTextView=null;
	private TextView mSubTextView=null;
	protected LinearLayout.LayoutParams LP_Text=null;
	protected LinearLayout.LayoutParams LP_SubText=null;
	protected LinearLayout mLayout=null;
	
	public tdxSubTxtView(Context context) {
		super(context); 

		mLayout=new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		
		int nCount=tdxFrameCfgV3.getInstance().GetFrameBtnNum();
		// Each text is as wide as the screen width divided by the button count and as tall as half
		// the bottom bar height, e.g. 1080 over 5 buttons gives 216. The button count must not be
		// zero.
		LP_Text=new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/nCount,tdxAppFuncs.getInstance().GetBottomBarHeight()*1/2);
		LP_Text.topMargin=(int)(2*tdxAppFuncs.getInstance().GetVRate());
		
		LP_SubText=new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/nCount,tdxAppFuncs.getInstance().GetBottomBarHeight()*1/2);
		// The negative top margin pulls the subtext up by 5 scaled units, closer to the main text.
		LP_SubText.topMargin=-(int)(5*tdxAppFuncs.getInstance().GetVRate());
		mTextView=new TextView(context);
		mTextView.setLayoutParams(LP_Text);
		mSubTextView=new TextView(context);
		mSubTextView.setLayoutParams(LP_SubText);		
		
		mLayout.addView(mTextView);
		mLayout.addView(mSubTextView);
	}
	
	@Override
	public void setId(int id)
    {
    	mLayout.setId(id);
    	super.setId(id);
    }
	
	// 获得视图对象
	public View GetTxtView() 
	{
		return mLayout;
	}

	/**
	 * Sets the text, centers it, and converts fSize through GetFontSize1080_JZ before applying it.
	 */
	public void SetSubTextParam(String csText,float fSize)
	{
		mSubTextView.setText(csText);
		mSubTextView.setGravity(Gravity.CENTER);
		mSubTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(fSize));
		mSubTextView.setLayoutParams(LP_SubText);
	}
	
	public void SetTextParam(String csText,float fSize)
	{
		mTextView.setText(csText);
		mTextView.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
		mTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(fSize));
		mTextView.setLayoutParams(LP_Text);
	}
	
	public void SetColor(int nColor)
	{
		mTextView.setTextColor(nColor);
		mSubTextView.setTextColor(nColor);
	}
	
	

}
