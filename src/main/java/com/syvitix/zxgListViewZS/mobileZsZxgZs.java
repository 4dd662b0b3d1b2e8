/*
 * Builds a vertical stack of three text rows whose font sizes come from tdxSizeSetV2 entries keyed
 * "FontName", "FontPrice" and "FontUpDown". The constructor loads those fonts first, then creates
 * and lays out the rows and records them in a list. The list index is the row number for SetText
 * and SetTextColor: 0 is top, 1 is middle, 2 is bottom. GetShowView returns the container for the
 * caller to place.
 */
package com.syvitix.zxgListViewZS;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxTextView;

import java.util.ArrayList;

public class mobileZsZxgZs
{
	private Context mContext;
	private LinearLayout mLayout;
	private tdxTextView mTxtRow1;
	private tdxTextView mTxtRow2;
	private tdxTextView mTxtRow3;
	private tdxSizeSetV2.tdxFontInfo mFont_ZxgZstZqmc;
	private tdxSizeSetV2.tdxFontInfo mFont_ZxgZstXj;
	private tdxSizeSetV2.tdxFontInfo mFont_ZxgZstZdf;	
	private ArrayList<tdxTextView> mListTxt;
	
	public mobileZsZxgZs(Context context)
	{
		this.mContext = context;
		// Must run before the text views are created, because their setTextSize calls read the
		// font fields this fills; otherwise those fields would still be null.
		LoadXtFontAndEdgeSet();
		this.mListTxt = new ArrayList<tdxTextView>();
		
		this.mLayout = new LinearLayout(this.mContext);
		this.mLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams layoutParams;
		layoutParams = new LinearLayout.LayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT);
		// All three rows ask for full height and share it by weight 0.98 : 1.0 : 0.95, so the
		// middle row gets about 1.0 / 2.93 ≈ 34% of the height.
		layoutParams.weight = (float)0.98;
		
		this.mTxtRow1 = new tdxTextView(this.mContext, 1);
		{
			this.mTxtRow1.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgZstZqmc));
			// Bottom alignment pulls the top row's text toward the middle row; the bottom row
			// mirrors this with top alignment.
			this.mTxtRow1.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		}
		
		LinearLayout.LayoutParams layoutParams1;
		layoutParams1 = new LinearLayout.LayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT);
		layoutParams1.weight = (float)1.0;
		
		this.mTxtRow2 = new tdxTextView(this.mContext, 1);
		{
			this.mTxtRow2.setTypeface(tdxAppFuncs.getInstance().GetFontFace(10));
			this.mTxtRow2.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZstXj));
			// A negative top padding of one GetVRate unit shifts the middle row's text slightly
			// upward.
			this.mTxtRow2.setPadding(0, (int)(-1 * tdxAppFuncs.getInstance().GetVRate()), 0, 0);
		}
		
		LinearLayout.LayoutParams layoutParams2;
		layoutParams2 = new LinearLayout.LayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT);
		layoutParams2.weight = (float)0.95;
		
		this.mTxtRow3 = new tdxTextView(this.mContext, 1);
		{
			this.mTxtRow3.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZstZdf));
			this.mTxtRow3.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		}
		
		this.mLayout.addView(mTxtRow1, layoutParams);
		this.mLayout.addView(mTxtRow2, layoutParams1);
		this.mLayout.addView(mTxtRow3, layoutParams2);
		
		// Insertion order defines the row indices the setters use.
		this.mListTxt.add(mTxtRow1);
		this.mListTxt.add(mTxtRow2);
		this.mListTxt.add(mTxtRow3);
	}
	
	/**
	 * Loads the three font entries that the constructor applies to the top, middle and bottom
	 * rows.
	 */
	protected void LoadXtFontAndEdgeSet() {
		// 1.加载字体大小
		mFont_ZxgZstZqmc = tdxSizeSetV2.getInstance().GetZXZSFontInfo("FontName");
		mFont_ZxgZstXj = tdxSizeSetV2.getInstance().GetZXZSFontInfo("FontPrice");
		mFont_ZxgZstZdf = tdxSizeSetV2.getInstance().GetZXZSFontInfo("FontUpDown");
	}
	
	public void SetTextColor(int row, int color) {
		// The row must be 0 to 2; any other value makes ArrayList.get throw before the null check
		// is reached.
		tdxTextView txt = this.mListTxt.get(row);
		if (null != txt) {
			txt.setTextColor(color);
		}
	}
	
	public void SetText(int row, String text) {
		tdxTextView txt = this.mListTxt.get(row);
		if (null != txt) {
			txt.setText(text);
		}
	}
	
	public View GetShowView() {
		return this.mLayout;
	}
}
