/*
 * Builds a settings screen where the user adjusts the width of the lines drawn by a V3ZbLines
 * control. The constructor fixes the top bar and looks up the "ZBXTSZ" item info and the
 * background colour. InitView stacks three pieces in one column: the line preview, a title row
 * with a reset button, and a V3SlideBar. Moving the slider feeds its fraction into the line
 * control. The reset button restores the default widths and moves the slider back into step.
 * ExitView writes the control's final width through tdxProcessHq, so changes are stored only when
 * the view exits.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControlV3.V3SlideBar;
import com.syvitix.javaControlV3.V3ZbLines;

public class UISetZbLineV2 extends UIViewBase {

	private int mBackColor;
	private LinearLayout mShowLayout;
	private V3ZbLines mZbLineCtrl;
	private V3SlideBar mSetWidthBar;

	public UISetZbLineV2(Context context) {
		super(context);
		mPhoneTobBarTxt = "线条设置";
		mPhoneTopbarType = 23;
		mbUseZdyTitle = true;
		// The lookup is skipped when the config singleton is null, leaving mTdxBaseItemInfo as the
		// base class set it.
		if(tdxFrameCfgV3.getInstance()!=null){
			mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("ZBXTSZ");
		}
		// Read once here and reused for the outer layout, the column, the title row and the label.
		mBackColor = tdxColorSetV2.getInstance().GetGGKColor("BackColor");
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		mShowLayout = new LinearLayout(mContext);
		mShowLayout.setOrientation(LinearLayout.VERTICAL);
		mShowLayout.setBackgroundColor(mBackColor);
		// The outer layout is handed to the base class before the column is added to it.
		SetShowView(mShowLayout);
		mShowLayout.addView(CreateSrcFxtView());
		return mShowLayout;
	}
	/**
	 * Builds the column at sizes scaled by GetValueByVRate: the preview is 320 units tall, and the
	 * title row and slider are 38 units each. The title row has side margins only, so it sits
	 * directly between the preview and the slider.
	 */
	private View CreateSrcFxtView(){
		final int dCtrlFH = tdxAppFuncs.getInstance().GetValueByVRate(38.0f);
		final int dWidth = tdxAppFuncs.getInstance().GetValueByVRate(320.0f);
		final int dBHeight = tdxAppFuncs.getInstance().GetValueByVRate(38.0f);
		final int dMargin = tdxAppFuncs.getInstance().GetValueByVRate(10.0f);
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(mBackColor);
		// dWidth is used here as the preview's height, not its width.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dWidth);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dCtrlFH);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dBHeight);

		params.setMargins(dMargin, dMargin, dMargin, dMargin);
		params2.setMargins(dMargin, 0, dMargin, 0);
		params3.setMargins(dMargin, dMargin, dMargin, dMargin);

		mZbLineCtrl = new V3ZbLines(mContext);
		mSetWidthBar = new V3SlideBar(mContext);
		// A thumb as large as the slider row's height fills the row vertically.
		mSetWidthBar.SetThumbSize(dBHeight);
		// Starts the slider at the control's current width ratio so its position matches the
		// stored width, which is why the control is created first.
		mSetWidthBar.SetRatio(mZbLineCtrl.GetWidthRatio());
		mSetWidthBar.setOnSeekBarChangeListener(new V3SlideBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(View view, float per) {
				// The slider reports a fraction, and the control turns it into a line width
				// itself.
				mZbLineCtrl.SetLineWidthByPer(per);
			}
		});


		layout.addView(mZbLineCtrl,params);
		layout.addView(GetSetTitle(),params2);
		layout.addView(mSetWidthBar,params3);
		return layout;
	}

	/**
	 * Lays the label and the reset button side by side, with zero widths and weights of 0.75 and
	 * 0.25 giving a 3:1 split of the row.
	 */
	public View GetSetTitle(){
		int dTxtColor = tdxColorSetV2.getInstance().GetDefaultColor("BtnTxtColor");
		int dBackColor = tdxColorSetV2.getInstance().GetDefaultColor("BtnbackColor");

		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setBackgroundColor(mBackColor);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		params1.weight = 0.75f;
		params2.weight = 0.25f;

		tdxZdyTextView txt = new tdxZdyTextView(mContext);
		txt.SetPadding(0,0);
		txt.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII((float) 34));
		txt.setTextAlign(257);
		txt.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("TxtColor"));
		txt.setBackgroundColor(mBackColor);
		txt.setText("指标线条粗细设置");

		Button HFBtn = new Button(mContext);
		// The size is first scaled against a 1080-based font size, then converted by GetTextSize
		// before being applied to the button.
		HFBtn.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII((float)32)));
		HFBtn.setTextColor(dTxtColor);
		HFBtn.setText("恢复默认值");
		HFBtn.setPadding(0, 0, 0, 0);
		HFBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawable(dBackColor));
		HFBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// After the defaults are restored, the slider is set again from the new ratio;
				// without this it would keep showing the old position.
				if(mZbLineCtrl!=null){
					mZbLineCtrl.InitDefZbLineWidth();
					if(mSetWidthBar!=null){
						mSetWidthBar.SetRatio(mZbLineCtrl.GetWidthRatio());
					}
				}
			}
		});


		layout.addView(txt,params1);
		layout.addView(HFBtn,params2);
		return layout;
	}
	@Override
	public void setBundleData(Bundle bd) {
		super.setBundleData(bd);
	}
	@Override
	public void tdxActivity() {
		super.tdxActivity();
	}
	@Override
	public int onNotify(int aniID, tdxParam param, long wParam) {
		return super.onNotify(aniID, param, wParam);
	}
	@Override
	public void ExitView() {
		super.ExitView();
		// This is the only place the width is persisted, so a width chosen on the slider is
		// written once, when the view exits.
		if(mZbLineCtrl!=null){
			tdxProcessHq.getInstance().WriteZbLineWidth(mZbLineCtrl.GetZbLineWidth());
		}
	}
}
