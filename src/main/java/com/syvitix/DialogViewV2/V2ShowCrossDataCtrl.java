/*
 * Builds one horizontal row of four V2LRTextCtrl columns, each holding a left label and a right
 * value. The columns are sized so that four columns, the edge padding and three gaps fill the
 * screen width. The index-based setters pick a column by its position, 0 to 3, and one of its two
 * texts, and they ignore indexes out of range. Columns 3 and 4 share one LayoutParams, so the
 * margin toggles change both at once.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

import java.util.ArrayList;

public class V2ShowCrossDataCtrl {
	private LinearLayout.LayoutParams mLP_left1;
	private LinearLayout.LayoutParams mLP_left2;
	private LinearLayout.LayoutParams mLP_left;
	private ArrayList<V2LRTextCtrl> mLRTextList;
	private V2LRTextCtrl mLRText1;
	private V2LRTextCtrl mLRText2;
	private V2LRTextCtrl mLRText3;
	private V2LRTextCtrl mLRText4;
	private LinearLayout mLayout;
	private Context mContext;
	private int mMargins=0;
	private int mWidth=0;
    
    public V2ShowCrossDataCtrl(Context Ctx) {
        mContext = Ctx;
        
        mLayout=new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
		//背景颜色
		int iBackColor=tdxColorSetV2.getInstance().GetGgPopUIColor("PopBackColor");
		// Column width is (screen width − 2×padding − 3×gap)/4. With a scaled padding of 15, a gap
		// of 20 and a 1080-pixel screen, that is (1080−30−60)/4 = 247, and the first column is
		// 247+15+20 = 282.
		int Padding15=tdxAppFuncs.getInstance().GetValueByVRate(15);
		//列间距
		mMargins=tdxAppFuncs.getInstance().GetValueByVRate(20);
		//通过屏幕分割为4份
		mWidth=(tdxAppFuncs.getInstance().GetWidth()-Padding15*2-mMargins*3)/4;
		//边距和宽度控制
		mLP_left1=new LinearLayout.LayoutParams(mWidth+Padding15+mMargins, LinearLayout.LayoutParams.MATCH_PARENT);
		mLP_left1.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(0), 0);
		// The second column follows the first with no margin of its own, because that gap is
		// already built into the first column's width.
		mLP_left2=new LinearLayout.LayoutParams(mWidth,LinearLayout.LayoutParams.MATCH_PARENT);
		mLP_left2.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(0), 0);
		// This params object is shared by columns 3 and 4, and its left margin is the gap before
		// each of them.
		mLP_left=new LinearLayout.LayoutParams(mWidth,LinearLayout.LayoutParams.MATCH_PARENT);
		mLP_left.setMargins(mMargins, 0, 0, 0);
		
		mLRText1=new V2LRTextCtrl(mContext);
		mLRText2=new V2LRTextCtrl(mContext);
		mLRText3=new V2LRTextCtrl(mContext);
		mLRText4=new V2LRTextCtrl(mContext);
		
		mLayout.addView(mLRText1.GetShowView(),mLP_left1);
		mLayout.addView(mLRText2.GetShowView(),mLP_left2);
		mLayout.addView(mLRText3.GetShowView(),mLP_left);
		mLayout.addView(mLRText4.GetShowView(),mLP_left);
		
		mLRTextList=new ArrayList<V2LRTextCtrl>(0);
		mLRTextList.add(mLRText1);
		mLRTextList.add(mLRText2);
		mLRTextList.add(mLRText3);
		mLRTextList.add(mLRText4);
		
		mLayout.setBackgroundColor(iBackColor);
    }

	public void SetBackgroundColor(int iColor)
	{
		if(mLayout!=null) mLayout.setBackgroundColor(iColor);
	}
	
	public void SetLPLeftNoMargins()
	{
		if(mLP_left!=null)
		{
			mLP_left.setMargins(0, 0, 0, 0);
			// The gap is folded into the width, so the column keeps the same total footprint while
			// its text gains mMargins more room.
			mLP_left.width=mWidth+mMargins;
		}
	}
	
	public void SetLPLeftHasMargins()
	{
		if(mLP_left!=null)
		{
			mLP_left.setMargins(mMargins, 0, 0, 0);
			mLP_left.width=mWidth;
		}
	}
	
	public void SetPadding(int Index, boolean bLeftText,int left,int right){
		// Index 0 is the first column, in the order the columns were added to mLRTextList.
		// bLeftText picks the label side; otherwise the value side is used.
		if(0<=Index && mLRTextList.size()>Index && mLRTextList.get(Index)!=null)
		{
			if(bLeftText) mLRTextList.get(Index).SetLeftPadding(left, right);
			else mLRTextList.get(Index).SetRightPadding(left, right);
		}
	}
	
	public void SetText(int Index, boolean bLeftText,String text){
		if(0<=Index && mLRTextList.size()>Index && mLRTextList.get(Index)!=null)
		{
			if(bLeftText) mLRTextList.get(Index).SetLeftText(text);
			else mLRTextList.get(Index).SetRightText(text);
		}
	}
	
	public void SetTextColor(int Index, boolean bLeftText,int Color){
		if(0<=Index && mLRTextList.size()>Index && mLRTextList.get(Index)!=null)
		{
			if(bLeftText) mLRTextList.get(Index).SetLeftTextColor(Color);
			else mLRTextList.get(Index).SetRightTextColor(Color);
		}
	}
	
	public void SetTextSiez(int Index, boolean bLeftText,float Size){
		if(0<=Index && mLRTextList.size()>Index && mLRTextList.get(Index)!=null)
		{
			if(bLeftText) mLRTextList.get(Index).SetLeftTextSize(Size);
			else mLRTextList.get(Index).SetRightTextSize(Size);
		}
	}
	
	/**
	 * Applies one size to both texts of all four columns, which resets the sizes before any
	 * per-column overrides.
	 */
	public void InitTextSiez(float Size){		
		if(mLRTextList==null) return ;
		
		for(int i=0;i<mLRTextList.size();i++){
			if( mLRTextList.get(i)==null) continue;
			
			mLRTextList.get(i).SetLeftTextSize(Size);	
			mLRTextList.get(i).SetRightTextSize(Size);	
		}
	}
	
    public View GetShowView() {
        return mLayout;
    }
}
