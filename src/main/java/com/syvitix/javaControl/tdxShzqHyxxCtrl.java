/*
 * Builds a two-column panel: a fixed-width left column holding one clickable image, and a right
 * column stacking nRow rows, each with a label text view and a value text view. The constructor
 * records each row's label and value views in mListLabel and mListTxt in the same order the rows
 * are added to mRightLayout. One index therefore reaches the same row through either list or
 * through the layout's children. Setters change texts, colors, gravity, visibility and height by
 * that index, and a click on the image is forwarded to the registered OnClickHyxxListener.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

import java.util.ArrayList;

public class tdxShzqHyxxCtrl
{

	private int mCellHight=0;
	private Context mContext;
	private LinearLayout mLayout;
	private LinearLayout mLeftLayout;
	private LinearLayout mRightLayout;
	private ArrayList<tdxTextView> mListLabel;
	private ArrayList<tdxTextView> mListTxt;
	private OnClickHyxxListener mClcikHyxxListener=null;
	/**
	 * Default label texts; row i takes mszLabel[i], so nRow must be at most four.
	 */
	private String[] mszLabel={"还款合约","还款币种","还款标的","应还金额"};
	
	
	public tdxShzqHyxxCtrl(Context context,int nRow,int nLeftWidth,float nTextSize)
	{
		mContext=context;
		tdxAppFuncs.getInstance().GetNormalSize();
		// Row height is 45 scaled by the vertical rate, e.g. 45 at 1.5 gives 67 after truncation;
		// the image padding below is derived from it.
		mCellHight=(int) (45*tdxAppFuncs.getInstance().GetVRate());
		
		mLayout=new LinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout.LayoutParams LP_LeftLayout=new LinearLayout.LayoutParams(nLeftWidth,LayoutParams.FILL_PARENT);
		mLeftLayout=new LinearLayout(mContext);
		mLeftLayout.setLayoutParams(LP_LeftLayout);
		
		LinearLayout.LayoutParams LP_RightLayout=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		mRightLayout=new LinearLayout(mContext);
		mRightLayout.setOrientation(LinearLayout.VERTICAL);
		mRightLayout.setLayoutParams(LP_RightLayout);
		
		LinearLayout.LayoutParams LP_RowLayout=null;
		LinearLayout mChildLayout=null;
		tdxTextView mChildTextView=null;
		tdxTextView mChildTxtView=null;
		// One params object per column is shared by every row. Both columns split each row equally
		// by weight 1, and the label column keeps a scaled left margin of 20. Editing either
		// object later would affect all rows.
		LinearLayout.LayoutParams LP_TextView=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		LinearLayout.LayoutParams LP_TxtView=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		LP_TextView.weight=1;
		LP_TextView.leftMargin=(int)(20*tdxAppFuncs.getInstance().GetHRate());
		LP_TxtView.weight=1;
		
		mListLabel=new ArrayList<tdxTextView>();
		mListTxt=new ArrayList<tdxTextView>();
		
		for(int i=0;i<nRow;i++)
		{
			 // Each row gets its own params, which setRowHeight later edits; the one-unit bottom
			 // margin leaves a gap between rows.
			 LP_RowLayout=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,mCellHight);
			 LP_RowLayout.setMargins((int)(0*tdxAppFuncs.getInstance().GetHRate()), 0, (int)(0*tdxAppFuncs.getInstance().GetHRate()),(int)(1*tdxAppFuncs.getInstance().GetVRate()));
			 mChildLayout=new LinearLayout(mContext);
			  
			 mChildLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTradeTransferColor("BackColor2"));
			  
			 mChildTextView=new tdxTextView(mContext,1);
			 mChildTextView.setTextSize(nTextSize);
			 mChildTextView.SetPadding(0,0,0,0);
			 mChildTextView.setGravity(Gravity.CENTER|Gravity.CENTER_VERTICAL);
			 mChildTextView.setText(mszLabel[i]);
			 mChildTextView.setTextColor(tdxColorSetV2.getInstance().GetTradeRepay2Color("ListTxtColor"));
			 
			 mChildTxtView=new tdxTextView(mContext,1);
			 mChildTxtView.setTextSize(nTextSize);
			 mChildTxtView.SetPadding(0,0,0,0);
			 mChildTxtView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			 mChildTxtView.setTextColor(tdxColorSetV2.getInstance().GetTradeRepay2Color("ListTxtColor"));
			 
			 mChildLayout.addView(mChildTextView,LP_TextView);
			 mChildLayout.addView(mChildTxtView,LP_TxtView);
			 
			 mRightLayout.addView(mChildLayout,LP_RowLayout);
			 mListLabel.add(mChildTextView);
			 mListTxt.add(mChildTxtView);
		}
		mLayout.addView(mLeftLayout);
		mLayout.addView(mRightLayout);
		
		ImageView mImgCtrl=new ImageView(context);
		mImgCtrl.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_jy_back"));
		// The image's top and bottom padding is 1.2 row heights, e.g. 80 pixels for a 67-pixel
		// row; SetHideNo and SetHideNoShow change it to 0.75 row heights.
		mImgCtrl.setPadding((int)(4*tdxAppFuncs.getInstance().GetHRate()), (int)(mCellHight*1.2), (int)(4*tdxAppFuncs.getInstance().GetHRate()),(int)(mCellHight*1.2));
		
		mImgCtrl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) 
			{
				// The listener is read at click time, so one set after construction still receives
				// clicks; with none set, the click does nothing.
				if(mClcikHyxxListener!=null) 
					mClcikHyxxListener.onClickBackBtn();
			} 
		});
		
		mLeftLayout.addView(mImgCtrl,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
	}
	
	/**
	 * Hiding uses GONE, so the row takes no space and the rows below move up. The image padding
	 * shrinks to 0.75 row heights, e.g. 50 pixels for a 67-pixel row. An index with no row is
	 * ignored.
	 */
	public void SetHideNo(int nNo)
	{
		View viewgroup=mRightLayout.getChildAt(nNo);
		if(viewgroup!=null)
		{
			viewgroup.setVisibility(View.GONE);
			
			View viewLeftgroup=mLeftLayout.getChildAt(0);
			if(viewLeftgroup!=null)
				viewLeftgroup.setPadding((int)(4*tdxAppFuncs.getInstance().GetHRate()), (int)(mCellHight*0.75), (int)(4*tdxAppFuncs.getInstance().GetHRate()),(int)(mCellHight*0.75));
		
		}
	}
	
	/**
	 * Makes row nNo visible again and applies the same 0.75 row-height image padding as SetHideNo.
	 */
	public void SetHideNoShow(int nNo)
	{
		View viewgroup=mRightLayout.getChildAt(nNo);
		if(viewgroup!=null)
		{
			viewgroup.setVisibility(View.VISIBLE);
			
			View viewLeftgroup=mLeftLayout.getChildAt(0);
			if(viewLeftgroup!=null)
				viewLeftgroup.setPadding((int)(4*tdxAppFuncs.getInstance().GetHRate()), (int)(mCellHight*0.75), (int)(4*tdxAppFuncs.getInstance().GetHRate()),(int)(mCellHight*0.75));
		
		}
	}
	
	/**
	 * A null text, or an index at or past the row count, is ignored.
	 */
	public void SetLabelTxt(int nNo,String csLabelTxt)
	{
		if(csLabelTxt==null)
			return ;
		if(nNo>=mListLabel.size())
			return ;
		tdxTextView mTextView=mListLabel.get(nNo);
		mTextView.setText(csLabelTxt);
	}
	
	public void setLabelTxtColor(int nNo, int nColor)
	{
		if(nNo>=mListLabel.size())
			return;
		tdxTextView mTextView = mListLabel.get(nNo);
		mTextView.setTextColor(nColor);
	}
	
	public void SetTxt(int nNo,String csTxt)
	{
		if(csTxt==null)
			return ;
		if(nNo>=mListTxt.size())
			return ;
		tdxTextView mTextView=mListTxt.get(nNo);
		mTextView.setText(csTxt);
	}
	
	/**
	 * Clears only the value texts; labels keep their current text.
	 */
	public void CleanCtrl()
	{
		int nSize=mListTxt.size();
		for(int i=0;i<nSize;i++)
			mListTxt.get(i).setText("");
	}
	
	public View GetShowView()
	{
		return mLayout;
	}
	
	public void SetOnClickHyxxListener(OnClickHyxxListener ClcikHyxxListener)
	{
		mClcikHyxxListener=ClcikHyxxListener;
	}
	
	public static interface OnClickHyxxListener
	{
		void onClickBackBtn();
	}
	
	/**
	 * i must be an existing row index, since the child is used without a null check; the same
	 * holds for setTxtGravity and setRowHeight.
	 */
	public void setRowBackground(Drawable drawable, int i)
	{
		mRightLayout.getChildAt(i).setBackgroundDrawable(drawable);
	}
	
	public void setTxtGravity(int i, int nGravity) /* (Gravity.LEFT|Gravity.CENTER_VERTICAL)设置 */
	{
		LinearLayout  LLeft = (LinearLayout)mRightLayout.getChildAt(i);
		// Child 1 is the value text view, added after the label.
		tdxTextView tv = (tdxTextView)LLeft.getChildAt(1);
		tv.setGravity(nGravity);
	}
	
	public void setRowHeight(int i, int nHeight)
	{
		LinearLayout  LLeft = (LinearLayout)mRightLayout.getChildAt(i);
		LinearLayout.LayoutParams vg = (LinearLayout.LayoutParams)LLeft.getLayoutParams();
		// Changes the height of that row's own params only. No requestLayout is issued here, so
		// the change shows at the next layout pass.
		vg.height = nHeight;
	}
}
