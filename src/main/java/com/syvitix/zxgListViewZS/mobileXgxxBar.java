/*
 * Builds a one-row bar showing three labels, three bracketed counts and a ">" flag for new-stock
 * information. The views are chained left to right inside a RelativeLayout by their IDs, and the
 * flag is pinned to the right edge. SetXgxx writes the three counts into the count texts.
 */
package com.syvitix.zxgListViewZS;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.javaControl.tdxTextView;

//新股信息栏
public class mobileXgxxBar 
{
	private Context mContext;	
	private RelativeLayout mLayout;	

	private tdxTextView mTxtLabel1;
	private tdxTextView mTxtLabel2;
	private tdxTextView mTxtLabel3;
	private tdxTextView mTxtCont1;
	private tdxTextView mTxtCont2;
	private tdxTextView mTxtCont3;
	private tdxTextView mTxtFlag;
	
    private int mBkgColor = Color.WHITE;
    private int mTxtColor = Color.RED;
    
	public mobileXgxxBar(Context context) 
	{
		mContext = context;
		//新建栏目
		mLayout = new RelativeLayout(mContext);
		mLayout.setBackgroundColor(mBkgColor);
		
		//今日新股
		mTxtLabel1 = new tdxTextView(mContext,1);
		// Label text goes through ConvertJT2FT before display.
		mTxtLabel1.setText(tdxAppFuncs.getInstance().ConvertJT2FT("今日新股"));
		// IDs are needed because the RIGHT_OF rules below refer to them; each view in the chain
		// needs a distinct ID.
		mTxtLabel1.setId(1);
		
		//申购提示
		mTxtLabel2 = new tdxTextView(mContext,1);
		mTxtLabel2.setText(tdxAppFuncs.getInstance().ConvertJT2FT("申购"));
		mTxtLabel2.setId(2);
		mTxtLabel2.setGravity(Gravity.RIGHT| Gravity.CENTER_VERTICAL);
		
		//中签提示
		mTxtLabel3 = new tdxTextView(mContext,1);
		mTxtLabel3.setText(tdxAppFuncs.getInstance().ConvertJT2FT("中签"));
		mTxtLabel3.setId(3);
		mTxtLabel3.setGravity(Gravity.RIGHT| Gravity.CENTER_VERTICAL);
		
		//今日新股数量
		mTxtCont1 = new tdxTextView(mContext,1);
		mTxtCont1.setId(4);
		mTxtCont1.setTextColor(mTxtColor);
		mTxtCont1.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
		// Count texts use 0.7 times the normal font size.
		mTxtCont1.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.7f);
		
		//申购数量
		mTxtCont2 = new tdxTextView(mContext,1);
		mTxtCont2.setId(5);
		mTxtCont2.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
		mTxtCont2.setTextColor(mTxtColor);
		mTxtCont2.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.7f);
		
		//中签数量
		mTxtCont3 = new tdxTextView(mContext,1);
		mTxtCont3.setId(6);
		mTxtCont3.setTextColor(mTxtColor);
		mTxtCont3.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.7f);
		mTxtCont3.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
		
		mTxtFlag = new tdxTextView(mContext,1);
		mTxtFlag.setText(">");
		mTxtCont3.setId(7);
		mTxtCont3.setGravity(Gravity.RIGHT| Gravity.CENTER_VERTICAL);
		
		// Widths scale by GetHRate: 120 for the first label, 80 for the other two labels, and 40
		// for the counts and the flag; with rate 2 the first label is 240.
		RelativeLayout.LayoutParams lp_Txt1 = new RelativeLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetHRate()*120), RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams lp_Txt2 = new RelativeLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetHRate()*80), RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams lp_Txt3 = new RelativeLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetHRate()*80), RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams lp_Cont1 = new RelativeLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetHRate()*40), RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams lp_Cont2 = new RelativeLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetHRate()*40), RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams lp_Cont3 = new RelativeLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetHRate()*40), RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams lp_Flag = new RelativeLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetHRate()*40), RelativeLayout.LayoutParams.MATCH_PARENT);
		
		// The first label sits at the left edge, each later view is placed right of the view
		// before it, and the flag is anchored to the right edge on its own.
		lp_Txt1.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
		lp_Cont1.addRule(RelativeLayout.RIGHT_OF,mTxtLabel1.getId());
		lp_Txt2.addRule(RelativeLayout.RIGHT_OF,mTxtCont1.getId());
		lp_Cont2.addRule(RelativeLayout.RIGHT_OF,mTxtLabel2.getId());
		lp_Txt3.addRule(RelativeLayout.RIGHT_OF,mTxtCont2.getId());
		lp_Cont3.addRule(RelativeLayout.RIGHT_OF,mTxtLabel3.getId());
		lp_Flag.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		
		mLayout.addView(mTxtLabel1, lp_Txt1);
		mLayout.addView(mTxtCont1, lp_Cont1);
		mLayout.addView(mTxtLabel2, lp_Txt2);
		mLayout.addView(mTxtCont2, lp_Cont2);
		mLayout.addView(mTxtLabel3, lp_Txt3);
		mLayout.addView(mTxtCont3, lp_Cont3);
		mLayout.addView(mTxtFlag, lp_Flag);
	}
	
	public View GetShowView()
	{
		return mLayout;
	}
	
	public void SetXgxx(int nJrxg,int nShengou,int nZhongqian)
	{
		// For example, SetXgxx(3,5,1) shows "(3)", "(5)" and "(1)".
		mTxtCont1.setText("("+nJrxg+")");
		mTxtCont2.setText("("+nShengou+")");
		mTxtCont3.setText("("+nZhongqian+")");
	}
}
