/*
 * Builds a settings screen with three rows, each pairing a label with a numeric field, and writes
 * the three entered counts back through tdxProcessHq when the view exits. The constructor loads
 * the colors and the shared row layout params before InitView builds the rows, so InitView relies
 * on that construction order. Each field starts at its stored count minus one, and GetCkValue adds
 * the one back on save, so a field left unchanged writes back the value it was loaded from.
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

public class UISetFtslViewV2 extends UIViewBase {
	/**
	 * Kept as fields so SaveData can read the typed values at exit; they stay null until InitView
	 * builds the rows.
	 */
	private EditText mEditFxt = null;
	private EditText mEditZst = null;
	private EditText mEditDrzst = null;
	private LinearLayout mLayout= null;
	
	/**
	 * Read once by InitColor from the GetZdyFxtZqColor table and reused by every row.
	 */
	private int mBackColor;
	private int mBackColor1 ;
	private int mTxtColor ;
	private int mInputColor ;
	
	/**
	 * Built once in Init and shared by the label and field of all three rows, so changing one of
	 * these objects changes every row.
	 */
	private android.widget.LinearLayout.LayoutParams mLP_l;
	private android.widget.LinearLayout.LayoutParams mLP_r;
	
	public UISetFtslViewV2(Context context)
	{
		super(context);
		//设置头部工具栏
		mPhoneTobBarTxt = "设置副图个数";
		mPhoneTopbarType = 23;
		mbUseZdyTitle = true;
		
		// Item info is looked up only when the frame config singleton exists; otherwise
		// mTdxBaseItemInfo keeps whatever the base class set.
		if(tdxFrameCfgV3.getInstance() != null)
			mTdxBaseItemInfo= tdxFrameCfgV3.getInstance().FindHQItemInfoByID("FXTCK");
		
		// Init must run here, before InitView, because InitView and the row builders read the
		// colors and layout params it fills.
		Init();
	}
	private void InitColor()
	{
		mBackColor = tdxColorSetV2.getInstance().GetZdyFxtZqColor("BackColor");
		mBackColor1 = tdxColorSetV2.getInstance().GetZdyFxtZqColor("BackColor1");
		mTxtColor = tdxColorSetV2.getInstance().GetZdyFxtZqColor("TxtColor");
		mInputColor = tdxColorSetV2.getInstance().GetZdyFxtZqColor("InputColor");
		
	}
	private void Init()
	{
		InitColor();
		
		int W,H;
		// The label gets 77% of GetWidth and the field 20%; with a width of 1080 that is 831 (the
		// cast truncates 831.6) and 216, leaving about 3% of the width unassigned.
		W = (int)(tdxAppFuncs.getInstance().GetWidth()*0.77);
		H = tdxAppFuncs.getInstance().GetValueByVRate(48.0f);
		mLP_l = new LinearLayout.LayoutParams(W,H);
		
		W = (int)(tdxAppFuncs.getInstance().GetWidth()*0.20);
		H = tdxAppFuncs.getInstance().GetValueByVRate(48.0f);
		mLP_r = new LinearLayout.LayoutParams(W,H);
		
		// Both params get a top margin of GetValueByVRate(25) and zero on the other sides, which
		// spaces each row's contents down from the top of its 75-unit row.
		mLP_l.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0.0f), tdxAppFuncs.getInstance().GetValueByVRate(25.0f), 0, tdxAppFuncs.getInstance().GetValueByVRate(0.0f));
		mLP_r.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0.0f), tdxAppFuncs.getInstance().GetValueByVRate(25.0f), 0, tdxAppFuncs.getInstance().GetValueByVRate(0.0f));
	}
	
	@Override
	public View InitView(Handler hander, Context context) {
		super.InitView(hander, context);
		mLayout= new LinearLayout(mContext);
		
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(mBackColor);
		
		SetShowView(mLayout);
		
		// One params object sizes all three rows: content width and a height of
		// GetValueByVRate(75).
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,tdxAppFuncs.getInstance().GetValueByVRate(75.0f));
		mLayout.addView(InitFxtCtrl(),lp);
		mLayout.addView(InitZstCtrl(),lp);
		mLayout.addView(InitDrZstCtrl(),lp);
		return mLayout;
	}
	
	private View InitFxtCtrl()
	{
		LinearLayout layout= new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setBackgroundColor(mBackColor);

		//当前K线窗口数量

		String strNum = tdxProcessHq.getInstance().GetFxtCkNum() - 1 + "";
		
		tdxZdyTextView txv = new tdxZdyTextView(mContext);
		txv.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(15.0f), 0);
		txv.setTextColor(mTxtColor);
		txv.setText("K线图副图个数,范围[1-5]");
		txv.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35.0f));
		txv.setTextAlign(257);
		
		mEditFxt = new EditText(mContext);
		mEditFxt.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35.0f)));
		mEditFxt.setText(strNum);
		mEditFxt.setGravity(Gravity.CENTER);
		mEditFxt.setInputType(InputType.TYPE_CLASS_NUMBER);
		mEditFxt.setBackgroundColor(mBackColor1);
		mEditFxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawableEx(mInputColor,1));
		mEditFxt.setFocusable(true);
		mEditFxt.setFocusableInTouchMode(true);
		mEditFxt.requestFocus();
		// Puts the cursor after the prefilled number so that typing appends to it.
		mEditFxt.setSelection(strNum.length());

		layout.addView(txv,mLP_l);
		layout.addView(mEditFxt,mLP_r);
		
		return layout;
		

	}
	
	private View InitZstCtrl()
	{
		LinearLayout layout= new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setBackgroundColor(mBackColor);
		
		String strNum = tdxProcessHq.getInstance().GetZstCkNum() - 1 + "";
		
		tdxZdyTextView txv = new tdxZdyTextView(mContext);
		txv.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(15.0f), 0);
		txv.setTextColor(mTxtColor);
		txv.setText("分时图副图个数,范围[1-5]");
		txv.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35.0f));
		txv.setTextAlign(257);
		
		mEditZst = new EditText(mContext);
		mEditZst.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35.0f)));
		mEditZst.setText(strNum);
		mEditZst.setGravity(Gravity.CENTER);
		mEditZst.setInputType(InputType.TYPE_CLASS_NUMBER);
		mEditZst.setBackgroundColor(mBackColor1);
		mEditZst.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawableEx(mInputColor,1));
		mEditZst.setFocusable(true);
		mEditZst.setFocusableInTouchMode(true);
		mEditZst.requestFocus();
		mEditZst.setSelection(strNum.length());
		
		layout.addView(txv,mLP_l);
		layout.addView(mEditZst,mLP_r);
		

		return layout;
	}
	
	private View InitDrZstCtrl()
	{
		LinearLayout layout= new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setBackgroundColor(mBackColor);
		
		String strNum = tdxProcessHq.getInstance().GetDrZstCkNum() - 1 + "";
		
		tdxZdyTextView txv = new tdxZdyTextView(mContext);
		txv.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(15.0f), 0);
		txv.setTextColor(mTxtColor);
		txv.setText("五日图副图个数,范围[1-5]");
		txv.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35.0f));
		txv.setTextAlign(257);
		
		mEditDrzst = new EditText(mContext);
		mEditDrzst.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35.0f)));
		mEditDrzst.setText(strNum);
		mEditDrzst.setGravity(Gravity.CENTER);
		mEditDrzst.setInputType(InputType.TYPE_CLASS_NUMBER);
		mEditDrzst.setBackgroundColor(mBackColor1);
		mEditDrzst.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawableEx(mInputColor,1));
		mEditDrzst.setFocusable(true);
		mEditDrzst.setFocusableInTouchMode(true);
		mEditDrzst.requestFocus();
		mEditDrzst.setSelection(strNum.length());
		
		layout.addView(txv,mLP_l);
		layout.addView(mEditDrzst,mLP_r);
		
		
		return layout;
	}
	
	@Override
	public void setBundleData(Bundle bData) 
	{
		super.setBundleData(bData);
		
	}

	@Override
	public void ExitView() 
	{
		// Values are saved after the base exit runs; if InitView was never called, the fields are
		// null and each count is written as 3.
		super.ExitView();
		SaveData();
	}

	private void SaveData()
	{
		int nCkNum = GetCkValue(mEditFxt);
		tdxProcessHq.getInstance().WriteFxtCkNum(nCkNum); 
		
		nCkNum = GetCkValue(mEditZst);
		tdxProcessHq.getInstance().WriteZstCkNum(nCkNum); 
		
		nCkNum = GetCkValue(mEditDrzst);
		tdxProcessHq.getInstance().WriteDrZstCkNum(nCkNum);
	}
	
	/**
	 * Turns a field's text into a count to store: a null field, blank text or text that fails to
	 * parse all give 3; otherwise the result is the parsed number plus one, so "2" gives 3. A
	 * parsed Integer.MAX_VALUE wraps to Integer.MIN_VALUE on the increment.
	 */
	public int GetCkValue(EditText editText)
	{
		if(editText == null) return 3;
		
		int nCtrl = 3;
		try 
		{
			String str = editText.getText().toString().trim();
			
			if(str == null || str.length() == 0)
				return 3;
			
			// If parseInt throws, nCtrl is never reassigned and the empty catch falls through to
			// return 3.
			nCtrl = Integer.parseInt(str);
			nCtrl += 1;
		} catch (Exception e) 
		{
		}
		
		return nCtrl;
	}
}
