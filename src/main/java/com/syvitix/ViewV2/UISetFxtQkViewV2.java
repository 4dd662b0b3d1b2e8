/*
 * Provides a settings page for how many unfilled gaps the K-line chart shows, as a single row with
 * a label and a numeric edit box. InitView calls the base InitView, registers mLayout with
 * SetShowView and then calls InitCtrl, which needs mLayout to exist. InitCtrl pre-fills the box
 * with the count read from tdxProcessHq. ExitView writes the parsed box value back through
 * SaveData, so leaving the page is what commits the edit.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.ZdyTextView.tdxZdyTextView;

public class UISetFxtQkViewV2  extends UIViewBase  
{
	private LinearLayout mLayout = null; 
	private tdxZdyTextView mLabelText = null;
	private EditText mEditText = null;
	
	public UISetFxtQkViewV2(Context con)
	{
		super(con);
		mPhoneTobBarTxt = "设置K线缺口数";
		mPhoneTopbarType = 23;
        mbUseZdyTitle = true; //使用自定义的标题栏
		if(null != tdxFrameCfgV3.getInstance())
		{
			mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("FXTQK");
		}
	}
	
	@Override
	public View InitView(final Handler msgHandler, Context context)
	{
		//第一步：创建页面、标题栏等，禁止删除格式
		super.InitView(msgHandler, context);
		mLayout = new LinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetZdyFxtZqColor("BackColor")); 
		//第二步：该句语句必须调用
		SetShowView(mLayout);
		
		//第三步：初始化控件
		InitCtrl();
		return mLayout;
	}
	
	private void InitCtrl()
	{
		// Read at build time, so the box shows the stored count each time the page is built.
		int iQueKouNum = tdxProcessHq.getInstance().GetFxtQkNum();
		String szQueKouNum = iQueKouNum+"";
		
		int backColor = tdxColorSetV2.getInstance().GetZdyFxtZqColor("BackColor1");
		int tzColor = tdxColorSetV2.getInstance().GetZdyFxtZqColor("TxtColor");  //文字 	
		int editBsColor = tdxColorSetV2.getInstance().GetZdyFxtZqColor("InputColor");  //编辑框边框
		// The zero widths let the weights set below divide the row width between the label and the
		// box.
		LinearLayout.LayoutParams mLabelLayout = new LinearLayout.LayoutParams(0, tdxAppFuncs.getInstance().GetValueByVRate(55));
		//编辑框也调整一下
		LinearLayout.LayoutParams mEditLayout = new LinearLayout.LayoutParams(0, tdxAppFuncs.getInstance().GetValueByVRate(49));
		mLabelLayout.setMargins(0, tdxAppFuncs.getInstance().GetValueByVRate(18), 0, 0);
		mEditLayout.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0), tdxAppFuncs.getInstance().GetValueByVRate(21),tdxAppFuncs.getInstance().GetValueByVRate(20), tdxAppFuncs.getInstance().GetValueByVRate(3));
		//label标签占约78%
		mLabelLayout.weight = 0.78f;
		//编辑框约为22%
		mEditLayout.weight = 0.22f;
		//标签
		mLabelText = new tdxZdyTextView(mContext);
		mLabelText.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(15), 0);
		mLabelText.setTextColor(tzColor);
		mLabelText.setText("显示未回补跳空缺口个数");
		mLabelText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35));
		mLabelText.setTextAlign(257);
		//编辑框
		mEditText = new EditText(mContext);
		mEditText.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35)));
		mEditText.setText(szQueKouNum);
		mEditText.setGravity(Gravity.CENTER);
		mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		mEditText.setBackgroundColor(backColor);
		mEditText.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawableEx(editBsColor,1));
		mEditText.setFocusable(true); 
		mEditText.setFocusableInTouchMode(true);
		mEditText.requestFocus(); 
		// Places the cursor after the pre-filled digits so typing appends rather than inserts at
		// the start.
		mEditText.setSelection(szQueKouNum.length());

		mLayout.addView(mLabelText, mLabelLayout);
		mLayout.addView(mEditText, mEditLayout);
		
		// Replaces the background set in InitView with the BackColor1 color.
		mLayout.setBackgroundColor(backColor);
	}

	@Override
	public void setBundleData(Bundle ah)
	{
		super.setBundleData(ah);
	}
	
	/**
	 * Base exit runs first, then the count is saved; a blank or unparsable entry is stored as 0.
	 */
	@Override
	public void ExitView() 
	{
		super.ExitView();
		SaveData();
	}
	
	private void SaveData()
	{
		//保存控制
		tdxProcessHq.getInstance().WriteFxtQkNum(GetEditValue());
	}
	
	/**
	 * Returns 0 if the box was never built, is blank after trimming, or fails to parse, for
	 * example text too long for an int such as 99999999999; otherwise " 5 " is trimmed and gives
	 * 5.
	 */
	public int GetEditValue()
	{
		if(null == mEditText) return 0;
		try
		{
			String szFzNum = mEditText.getText().toString().trim();
			if(null == szFzNum || szFzNum.length() == 0) return 0;
			int iDataNum = Integer.parseInt(szFzNum);
			return iDataNum;
		}
		catch(Exception ex){}
		return 0;
	}
}
