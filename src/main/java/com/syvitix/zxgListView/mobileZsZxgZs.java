/*
 * Builds a vertical stack of three text rows whose sizes come from the FontName, FontPrice and
 * FontUpDown entries that LoadXtFontAndEdgeSet reads before any row is sized. The rows are also
 * kept in a list so callers address them by index 0 to 2 through SetText and SetTextColor.
 * GetShowView returns the stack for embedding.
 */
package com.syvitix.zxgListView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxTextView;

import java.util.ArrayList;

public class mobileZsZxgZs
{
	private Context mContext = null;
	
	private LinearLayout mLayout = null;
	
	private tdxTextView mTxtRow1 = null;	//证券名称
	private tdxTextView mTxtRow2 = null;	//证券价格
	private tdxTextView mTxtRow3 = null;	//涨跌幅
	
	private tdxSizeSetV2.tdxFontInfo mFont_ZxgZstZqmc = null;
	private tdxSizeSetV2.tdxFontInfo mFont_ZxgZstXj = null;
	private tdxSizeSetV2.tdxFontInfo mFont_ZxgZstZdf = null;

	private	ArrayList<tdxTextView> mListTxt = null;

	public mobileZsZxgZs(Context context)
    {
    	super();
    	mContext = context;
		// Must run first, because the setTextSize calls below read the three font fields it fills.
		LoadXtFontAndEdgeSet();
    	
    	mListTxt = new ArrayList<tdxTextView>();
		
		mLayout = new LinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lpRow1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		// The three weights are close, so each row comes out close to a third of the height.
		lpRow1.weight = (float) 0.98;
		
		mTxtRow1 = new tdxTextView(mContext,1);
		mTxtRow1.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgZstZqmc));
		// Bottom gravity on the first row and top gravity on the third pull both toward the middle
		// row.
		mTxtRow1.setGravity(Gravity.BOTTOM | Gravity.CENTER);
		
		LinearLayout.LayoutParams lpRow2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		lpRow2.weight = 1;
		
		mTxtRow2 = new tdxTextView(mContext,1);
		mTxtRow2.setTypeface(tdxAppFuncs.getInstance().GetFontFace(10));
		mTxtRow2.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZstXj));
		// A negative top padding of one vertically scaled pixel nudges the middle row's text up.
		mTxtRow2.setPadding(0, (int)(-1 * tdxAppFuncs.getInstance().GetVRate()), 0, 0);
		
		LinearLayout.LayoutParams lpRow3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		lpRow3.weight = (float) 0.95;

		mTxtRow3 = new tdxTextView(mContext,1);
		mTxtRow3.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZstZdf));
		mTxtRow3.setGravity(Gravity.TOP | Gravity.CENTER);

		mLayout.addView(mTxtRow1, lpRow1);
		mLayout.addView(mTxtRow2, lpRow2);
		mLayout.addView(mTxtRow3, lpRow3);
		
		mListTxt.add(mTxtRow1);
		mListTxt.add(mTxtRow2);
		mListTxt.add(mTxtRow3);
    }

	protected void LoadXtFontAndEdgeSet()
	{
		mFont_ZxgZstZqmc = tdxSizeSetV2.getInstance().GetZXZSFontInfo("FontName");
		mFont_ZxgZstXj = tdxSizeSetV2.getInstance().GetZXZSFontInfo("FontPrice");
		mFont_ZxgZstZdf = tdxSizeSetV2.getInstance().GetZXZSFontInfo("FontUpDown");
	}
	
	public void SetTextColor(int nRow, int nColor)
	{
		// nRow must be 0, 1 or 2; ArrayList.get throws IndexOutOfBoundsException for anything
		// else.
		tdxTextView txt = mListTxt.get(nRow);
		if( txt != null )
			txt.setTextColor(nColor);
	}
	
	public void SetText(int nRow, String szText)
	{
		tdxTextView txt = mListTxt.get(nRow);
		if( txt != null )
			txt.setText(szText);
	}
	
	public View GetShowView()
	{
		return mLayout;
	}
}
