/*
 * Builds a RelativeLayout row with two tdxZdyTextView labels, one pinned to the left edge and one
 * to the right, both vertically centered. Colors come from the popup UI color set. Each setter
 * forwards to one or both labels and skips a null label. GetShowView returns the container for
 * embedding.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;

public class V3LRTextCtrl 
{
	
	private Context mContext = null;
	
	private RelativeLayout mLayout = null;
	private tdxZdyTextView mRightText = null;
	private tdxZdyTextView mLeftText = null;
	
	/********构造函数**************/
	public V3LRTextCtrl(Context context) 
	{		
		mContext = context;
		mLayout = new RelativeLayout(mContext);
		
		// Background and text colors are read once from the popup color set; the setters can
		// override them later.
		int bgColor = tdxColorSetV2.getInstance().GetGgPopUIColor("PopBackColor");
		int txtColor = tdxColorSetV2.getInstance().GetGgPopUIColor("PopTxtColor");
		
		RelativeLayout.LayoutParams leftTxtPare = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		leftTxtPare.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0.0f), 0, tdxAppFuncs.getInstance().GetValueByVRate(0.0f), 0);
		
		RelativeLayout.LayoutParams rightTxtPare = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rightTxtPare.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(0.0f), 0);
		
		//初始化左边显示的Text
		mLeftText = new tdxZdyTextView(mContext);
		mLeftText.SetPadding(0, 0);
		mLeftText.setTextColor(txtColor);
		mLeftText.setText("");
		// Both labels start at size 27 on the 1080-based ASCII font scale.
		mLeftText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(27.0f));
		mLeftText.setTextAlign(257);
		mLeftText.setLayoutParams(leftTxtPare);
		
		//初始化右边显示的Text
		mRightText = new tdxZdyTextView(mContext);
		mRightText.SetPadding(0, 0);
		mRightText.setTextColor(txtColor);
		mRightText.setText("");
		mRightText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(27.0f));
		mRightText.setTextAlign(272);
		mRightText.setLayoutParams(rightTxtPare);
		
		// The rules still apply although they are added after setLayoutParams, because each view
		// holds the same params object and reads it during layout.
		leftTxtPare.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftTxtPare.addRule(RelativeLayout.CENTER_VERTICAL);
		
		rightTxtPare.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightTxtPare.addRule(RelativeLayout.CENTER_VERTICAL);
		
		//添加到主窗体容器中
		mLayout.addView(mLeftText);
		mLayout.addView(mRightText);
		
		//设置容器背景色
		mLayout.setBackgroundColor(bgColor);
	}
	
	/***********设置背景Layout背景色*******************/
	public void SetBackgroundColor(int bgColor)
	{
		if(mLayout != null)
			mLayout.setBackgroundColor(bgColor);
	}
	
	/***********设置字体大小*****************/
	public void SetTxtSize(float nTxtSize)
	{
		// Applies one size to both labels.
		SetLeftTextSize(nTxtSize);
		SetRightTextSize(nTxtSize);
	}
	/***********左边Txet字体大小设置****************/
	public void SetLeftTextSize(float leftTxtSize)
	{
		if(mLeftText != null)
			mLeftText.setTextSize(leftTxtSize);
	}
	
	/*************设置LeftText显示的数据*****************/
	public void SetLeftText(String leftStr)
	{
		if(mLeftText != null)
			mLeftText.setText(leftStr);
	}
	
	/**********设置Text拉伸距离****************/
	public void SetLeftPadding(int x, int y)
	{
		if(mLeftText != null)
			mLeftText.SetPadding(x, y);
	}
	
	/***********设置LeftText字体颜色****************/
	public void SetLeftTextColor(int color)
	{
		if(mLeftText != null)
			mLeftText.setTextColor(color);
	}
	
	/***********右边Txet字体大小设置****************/
	public void SetRightTextSize(float rightTxtSize)
	{
		if(mRightText != null)
			mRightText.setTextSize(rightTxtSize);
	}
	
	/*************设置RightText显示的数据*****************/
	public void SetRightText(String rightStr)
	{
		if(mRightText != null)
			mRightText.setText(rightStr);
	}
	
	/**********设置RightText拉伸距离****************/
	public void SetRightPadding(int x, int y)
	{
		if(mRightText != null)
			mRightText.SetPadding(x, y);
	}
	
	/***********设置RightText字体颜色****************/
	public void SetRightTextColor(int color)
	{
		if(mRightText != null)
			mRightText.setTextColor(color);
	}
	
	/****************返回控件显示的View视图*************/
	public View GetShowView()
	{
		// Returns the container holding both labels.
		return mLayout;
	}	
}
