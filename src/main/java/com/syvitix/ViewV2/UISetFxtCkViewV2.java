/*
 * Builds a one-row settings screen with a label and a numeric field, and on exit writes the
 * entered count back through WriteFxtCkNum. The field is prefilled with GetFxtCkNum minus one and
 * GetCkValue adds one back, so unchanged text saves the value it was loaded from. Colors are read
 * from tdxColorSetV2 while the views are built rather than cached in fields.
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

public class UISetFxtCkViewV2  extends UIViewBase {
	
	private LinearLayout mLayout= null;
	/**
	 * Kept as fields so GetCkValue can read the typed value at exit; both stay null until InitView
	 * runs.
	 */
	private tdxZdyTextView mLabelText = null;
	private EditText mEditText = null;
	
	public UISetFxtCkViewV2(Context context)
	{
		super(context);
		//设置头部工具栏
		mPhoneTobBarTxt = "设置K线窗口数";
		mPhoneTopbarType = 23;
		mbUseZdyTitle = true;
		
		// Item info is looked up only when the frame config singleton exists.
		if(tdxFrameCfgV3.getInstance() != null)
			mTdxBaseItemInfo= tdxFrameCfgV3.getInstance().FindHQItemInfoByID("FXTCK");
	}

	@Override
	public View InitView(Handler hander, Context context) {
		super.InitView(hander, context);
		mLayout= new LinearLayout(mContext);
		
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetZdyFxtZqColor("BackColor"));

		SetShowView(mLayout);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,tdxAppFuncs.getInstance().GetValueByVRate(55.0f));
		
		tdxZdyTextView txv = new tdxZdyTextView(mContext);
		txv.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(15.0f), 0);
		txv.setTextColor(tdxColorSetV2.getInstance().GetZdyFxtZqColor("InputColor"));
		txv.setText("");
		txv.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35.0f));
		txv.setTextAlign(257);
		mLayout.addView(InitCtrl());
		
		return mLayout;
		
	}

	private View InitCtrl()
	{
		LinearLayout layout= new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setBackgroundColor(tdxColorSetV2.getInstance().GetZdyFxtZqColor("BackColor"));

		//当前K线窗口数量

		String strNum = tdxProcessHq.getInstance().GetFxtCkNum() - 1 + "";

		int mBackColor1 = tdxColorSetV2.getInstance().GetZdyFxtZqColor("BackColor1");
		int mTxtColor = tdxColorSetV2.getInstance().GetZdyFxtZqColor("TxtColor");
		int mInputColor = tdxColorSetV2.getInstance().GetZdyFxtZqColor("InputColor");
		

		// Both widths are 0 so the weights set below decide how the row's width is split; the
		// field is 6 units shorter than the label.
		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(0,tdxAppFuncs.getInstance().GetValueByVRate(55.0f));
		LinearLayout.LayoutParams lpe = new LinearLayout.LayoutParams(0,tdxAppFuncs.getInstance().GetValueByVRate(49.0f));
		
		lps.setMargins(0, tdxAppFuncs.getInstance().GetValueByVRate(18.0f), 0, 0);
		// The label spans 18 to 73 units from the row top, and the field spans 21 to 70 with a
		// 3-unit bottom margin, so both reserve 73 units and the field sits 3 units inside the
		// label's span at top and bottom; its right margin of 20 keeps it off the row's edge.
		lpe.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0.0f), tdxAppFuncs.getInstance().GetValueByVRate(21.0f), tdxAppFuncs.getInstance().GetValueByVRate(20.0f), tdxAppFuncs.getInstance().GetValueByVRate(3.0f));
		
		// The weights give the label 78% and the field 22% of the width left after margins.
		lps.weight = 0.78f;
		lpe.weight = 0.22f;
		
		mLabelText = new tdxZdyTextView(mContext);
		mLabelText.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(15.0f), 0);
		mLabelText.setTextColor(mTxtColor);
		mLabelText.setText("K线副图个数,范围[2-5]");
		mLabelText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35.0f));
		mLabelText.setTextAlign(257);
		
		mEditText = new EditText(mContext);
		mEditText.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35.0f)));
		mEditText.setText(strNum);
		mEditText.setGravity(Gravity.CENTER);
		mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		mEditText.setBackgroundColor(mBackColor1);
		mEditText.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawableEx(mInputColor,1));
		mEditText.setFocusable(true);
		mEditText.setFocusableInTouchMode(true);
		mEditText.requestFocus();
		mEditText.setSelection(strNum.length());

		layout.addView(mLabelText,lps);
		layout.addView(mEditText,lpe);
		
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
		super.ExitView();
		// Saving happens after the base exit; if InitView never ran, mEditText is null and 3 is
		// written.
		SaveData();
	}

	private void SaveData()
	{
		tdxProcessHq.getInstance().WriteFxtCkNum(GetCkValue());
	}
	
	/**
	 * A null field, blank text or unparseable text gives 3; otherwise the result is the parsed
	 * value plus one, so "4" writes 5.
	 */
	public int GetCkValue()
	{
		if(mEditText == null) return 3;

		int nCtrl = 3;
		try 
		{
			String str = mEditText.getText().toString().trim();
			
			if(str == null || str.length() == 0)
				return 3;
			
			// If parseInt throws, nCtrl keeps its default of 3.
			nCtrl = Integer.parseInt(str);
			nCtrl += 1;
		} catch (Exception e) 
		{
		}
	
		return nCtrl;
	}
}
