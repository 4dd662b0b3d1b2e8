/*
 * Builds a three-part information row: a caption (A) and two groups (B and C), each group being a
 * fixed-width title TextView followed by a value TextView, placed from right to left inside one
 * RelativeLayout. Everything is created in the constructor, so setters and getters work straight
 * away and GetShowView just returns the finished layout. nType 2 widens group B to half the screen
 * and collapses group C to zero width; any other value gives each group a third. Font sizes and
 * colors come from the size and color setting singletons.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;

public class tdxTextRowView extends View {
	private Context mContext = null;
	private UIViewBase mOwnerView = null;
	private RelativeLayout mLayout = null;
	private TextView mTextViewA = null;
	private TextView mTextViewB1 = null;
	private TextView mTextViewB2 = null;
	private TextView mTextViewC1 = null;
	private TextView mTextViewC2 = null;
	public tdxTextRowView(Context context, UIViewBase view, int nType) {
		super(context);
		mContext = context;
		mOwnerView = view;
		mLayout = new RelativeLayout(mContext);
		// Setting values are turned into pixel sizes here and converted to sp below, because
		// setTextSize takes sp.
		float nFontDescSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSettingEdge("FontFunc"));
		float nFontNoteSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSettingEdge("FontDes"));
		nFontDescSize = GetTextSize(nFontDescSize);
		nFontNoteSize = GetTextSize(nFontNoteSize);
		// The caption's left margin is the edge setting times the rate, truncated by the cast,
		// e.g. 30 * 1.5 gives 45 px.
		int nRowMargin = (int)(tdxSizeSetV2.getInstance().GetSettingLeft2Edge("Edge") * tdxAppFuncs.getInstance().GetVRate());
		RelativeLayout.LayoutParams tParentParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		tParentParam.setMargins(nRowMargin, (int)(0f * tdxAppFuncs.getInstance().GetVRate()), (int)(0f * tdxAppFuncs.getInstance().GetVRate()), (int)(0f * tdxAppFuncs.getInstance().GetVRate()));
		// With a screen width of 1080, each group container is 360 px wide.
		RelativeLayout.LayoutParams tLayoutParentAParam = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/3, ViewGroup.LayoutParams.MATCH_PARENT);
		tLayoutParentAParam.setMargins((int)(0f * tdxAppFuncs.getInstance().GetVRate()), (int)(0f * tdxAppFuncs.getInstance().GetVRate()), (int)(0f * tdxAppFuncs.getInstance().GetVRate()), (int)(0f * tdxAppFuncs.getInstance().GetVRate()));
		RelativeLayout.LayoutParams tLayoutParentCParam = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/3, ViewGroup.LayoutParams.MATCH_PARENT);
		tLayoutParentCParam.setMargins((int)(0f * tdxAppFuncs.getInstance().GetVRate()), (int)(0f * tdxAppFuncs.getInstance().GetVRate()), (int)(0f * tdxAppFuncs.getInstance().GetVRate()), (int)(0f * tdxAppFuncs.getInstance().GetVRate()));
		// Type 2 gives group B 540 px on a 1080 screen and hides group C by giving it no width.
		if (nType == 2) {
			tLayoutParentAParam.width = tdxAppFuncs.getInstance().GetWidth()/2;
			tLayoutParentCParam.width = 0;
		}

		LinearLayout mLayoutB = new LinearLayout(mContext);
		// IDs 1 and 2 are what the LEFT_OF rules below refer to.
		mLayoutB.setId(1);
		mLayoutB.setOrientation(LinearLayout.HORIZONTAL);
		// Title width is a sixth of the screen by integer division, e.g. 1080/3/2 = 180 px, with
		// an 8-unit right margin before the value.
		RelativeLayout.LayoutParams tLayoutBParam1 = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/3/2, ViewGroup.LayoutParams.MATCH_PARENT);
		tLayoutBParam1.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0), tdxAppFuncs.getInstance().GetValueByVRate(0), tdxAppFuncs.getInstance().GetValueByVRate(8), tdxAppFuncs.getInstance().GetValueByVRate(0));
		LinearLayout mLayoutC = new LinearLayout(mContext);
		mLayoutC.setId(2);
		mLayoutC.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams tLayoutCParam1 = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/3/2, ViewGroup.LayoutParams.MATCH_PARENT);
		tLayoutCParam1.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0), tdxAppFuncs.getInstance().GetValueByVRate(0), tdxAppFuncs.getInstance().GetValueByVRate(8), tdxAppFuncs.getInstance().GetValueByVRate(0));

		mTextViewA = new TextView(mContext);
		mTextViewA.setId(10);
		mTextViewA.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mTextViewA.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor"));
		mTextViewA.setTextSize(nFontDescSize);
		mTextViewA.setText("");

		mTextViewB1 = new TextView(mContext);
		mTextViewB1.setId(11);
		mTextViewB1.setSingleLine(true);
		mTextViewB1.setGravity(Gravity.CENTER);
		mTextViewB1.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("NoteTxtColor2"));
		mTextViewB1.setTextSize(nFontNoteSize);
		mTextViewB1.setText("");

		mTextViewB2 = new TextView(mContext);
		mTextViewB2.setId(12);
		mTextViewB2.setSingleLine(true);
		mTextViewB2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mTextViewB2.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor"));
		mTextViewB2.setTextSize(nFontNoteSize);
		mTextViewB2.setText("");

		mTextViewC1 = new TextView(mContext);
		mTextViewC1.setId(21);
		mTextViewC1.setSingleLine(true);
		mTextViewC1.setGravity(Gravity.CENTER);
		mTextViewC1.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("NoteTxtColor2"));
		mTextViewC1.setTextSize(nFontNoteSize);
		mTextViewC1.setText("");

		mTextViewC2 = new TextView(mContext);
		mTextViewC2.setId(22);
		mTextViewC2.setSingleLine(true);
		mTextViewC2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mTextViewC2.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor"));
		mTextViewC2.setTextSize(nFontNoteSize);
		mTextViewC2.setText("");


		mLayoutB.addView(mTextViewB1, tLayoutBParam1);
		// The value views get default LinearLayout params and take the space left after the title.
		mLayoutB.addView(mTextViewB2);
		mLayoutC.addView(mTextViewC1, tLayoutCParam1);
		mLayoutC.addView(mTextViewC2);

		// C hugs the right edge, B sits left of C, and A fills the rest left of B; with C at zero
		// width, B ends up at the right edge.
		tLayoutParentCParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		tLayoutParentCParam.addRule(RelativeLayout.CENTER_VERTICAL);
		// These params are applied to group B in the addView below.
		tLayoutParentAParam.addRule(RelativeLayout.LEFT_OF, mLayoutC.getId());
		tParentParam.addRule(RelativeLayout.LEFT_OF, mLayoutB.getId());



		mLayout.addView(mLayoutC, tLayoutParentCParam);
		mLayout.addView(mLayoutB, tLayoutParentAParam);

		mLayout.addView(mTextViewA, tParentParam);

		// Setting a listener makes the row clickable, so it takes taps itself even though the
		// handler does nothing.
		mLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));

	}

	public float GetTextSize(float size) {
		float fDensity = getResources().getDisplayMetrics().scaledDensity;
		float resTextSize = size / fDensity * 1f;
		return resTextSize;
	}

	public void SetTextA(String sText) {
		// A null argument is ignored and the previous text stays.
		if (mTextViewA != null && sText != null)
			mTextViewA.setText(sText);
	}

	public void SetTextB(String sText1, String sText2) {
		if (mTextViewB1 != null && sText1 != null)
			mTextViewB1.setText(sText1);
		if (mTextViewB2 != null && sText2 != null)
			mTextViewB2.setText(sText2);
	}

	public String GetTextB() {
		// Only the value part of group B is returned, never its title.
		if (mTextViewB2 != null && mTextViewB2.getText() != null)
			return mTextViewB2.getText().toString();
		else return "";
	}

	public String GetTextC() {
		if (mTextViewC2 != null && mTextViewC2.getText() != null)
			return mTextViewC2.getText().toString();
		else return "";
	}


	/**
	 * Either argument may be null to update just the other view.
	 */
	public void SetTextC(String sText1, String sText2) {
		if (mTextViewC1 != null && sText1 != null)
			mTextViewC1.setText(sText1);
		if (mTextViewC2 != null && sText2 != null)
			mTextViewC2.setText(sText2);
	}

	public void SetTextB2(String sText2) {
		if (mTextViewB2 != null && sText2 != null)
			mTextViewB2.setText(sText2);
	}

	public void SetTextB2Color(int nTextColor) {
		if (mTextViewB2 != null)
			mTextViewB2.setTextColor(nTextColor);
	}

	public void SetTextC2(String sText2) {
		if (mTextViewC2 != null && sText2 != null)
			mTextViewC2.setText(sText2);
	}

	public void SetTextC2Color(int nTextColor) {
		if (mTextViewC2 != null)
			mTextViewC2.setTextColor(nTextColor);
	}

	public View GetShowView() {
		// mLayout is assigned in the constructor, so this returns the built row.
		if (mLayout != null)
			return mLayout;
		return null;
	}
}
