/*
 * Shows a horizontal strip whose content slides sideways, animated by a Scroller between offsets 0
 * and nTxtLen. Button clicks toggle the offset, and SetScrollBarInitPos chooses it from the
 * new-stock count set by SetXgsl. ScrollerLinearLayout.computeScroll applies the scroller's x
 * position on each frame, and a click on the label is forwarded to the registered listener.
 */
package com.syvitix.zxgListViewZS;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.javaControl.tdxTextView;

public class mobileXgxxScrollBar 
{
	private Context mContext;
	private Scroller mScroller;
	/**
	 * Set true when scrolling toward offset nTxtLen and false when scrolling back toward 0.
	 */
	private boolean mbShow = true;
	/**
	 * Count stored by SetXgsl and read only when the delayed runnable in SetScrollBarInitPos runs.
	 */
	private int mXgsl = 0;
	
	private tdxTextView mLabelXgsl;
	private tdxTextView mBtnXgsl;
	private LinearLayout.LayoutParams mLP_Btn;
	private ScrollerLinearLayout mScrollerLinearLayout;
	
	private static final int CLR_BTNTXT = Color.rgb(74,145,214);
	private static final int CLR_LABELTXT = Color.WHITE;
	
	public mobileXgxxScrollBar(Context context) 
	{
		mContext = context;
		mScroller = new Scroller(context);
		
		initLayout();
	}
	
	public View GetShowView()
	{
		return mScrollerLinearLayout;
	}
	
	private void initLayout()
	{
		mScrollerLinearLayout = new ScrollerLinearLayout(mContext);
		mScrollerLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		// The slide distance is 100 scaled by GetHRate, so rate 1.5 gives 150.
		int nTxtLen = (int)(tdxAppFuncs.getInstance().GetHRate()*100);
		LinearLayout.LayoutParams lp_Label = new LinearLayout.LayoutParams(nTxtLen, LinearLayout.LayoutParams.MATCH_PARENT);
		mLP_Btn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mLP_Btn.setMargins((int)(tdxAppFuncs.getInstance().GetHRate()*0), (int)(tdxAppFuncs.getInstance().GetVRate()*0), 
								(int)(tdxAppFuncs.getInstance().GetHRate()*0), (int)(tdxAppFuncs.getInstance().GetVRate()*0));
		mLabelXgsl = new tdxTextView(mContext,1);
		String strTitle = tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZXGXGRLMC", "今日新股");
		mLabelXgsl.setText(tdxAppFuncs.getInstance().ConvertJT2FT(strTitle));
		mLabelXgsl.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(38.0f));
		mLabelXgsl.setTextColor(CLR_LABELTXT);
		mLabelXgsl.SetCommboxFlag(true);
		mLabelXgsl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mTdxXgxxScrollerListener!=null)
					mTdxXgxxScrollerListener.OnClickXgsg();
			}
		});

		mBtnXgsl = new tdxTextView(mContext,1);
		mBtnXgsl.SetCommboxFlag(true);
		// The first animation starts at construction, from x 0 to nTxtLen over 500 ms; the y delta
		// has no effect because computeScroll uses x only.
		mScroller.startScroll(0, 0, nTxtLen, -30, 500);
		mBtnXgsl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int X = mScroller.getCurrX();
				// The offset is compared against half of nTxtLen, and the click
				// toggles between 0 and nTxtLen.
				if(X>nTxtLen/2){
					mbShow = false;
					// Slides back from the current X by nTxtLen; for example, X 150 with nTxtLen
					// 150 ends at 0.
					mScroller.startScroll(X, 0, -nTxtLen, -30, 500);
				}else{
					mbShow = true;
					mScroller.startScroll(0, 0, nTxtLen, -30, 500);
				}
				// Invalidating makes the layout call computeScroll, which drives the animation.
				mScrollerLinearLayout.invalidate();
			}
		});

		mLabelXgsl.setLayoutParams(lp_Label);
		mBtnXgsl.setLayoutParams(mLP_Btn);
		
		LinearLayout xgLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams lp_xg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		xgLayout.addView(mLabelXgsl);
		xgLayout.addView(mBtnXgsl);
		xgLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_xg"));
		mScrollerLinearLayout.addView(xgLayout, lp_xg);
	}
	
	public void SetScrollBarInitPos()
	{
		// Runs after a 1000 ms delay on the app handler and recomputes nTxtLen the same way
		// initLayout does.
		tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				int nTxtLen = (int)(tdxAppFuncs.getInstance().GetHRate()*100);
				
				//设置初始位置
				int X = mScroller.getCurrX();
				// A zero count slides out to nTxtLen when X is below half; a nonzero count slides
				// back to 0 when X is past half. With nTxtLen 100, X 100 and count 4, it scrolls
				// to 0.
				if(mXgsl==0)
				{
					if(X<nTxtLen/2)
					{
						//隐藏状态，显示
						mbShow = true;
						mScroller.startScroll(0, 0, nTxtLen, -30, 500);
					}
				}else
				{
					if(X>nTxtLen/2)
					{
						//显示状态，隐藏
						mbShow = false;
						mScroller.startScroll(X, 0, -nTxtLen, -30, 500);
					}
				}
				mScrollerLinearLayout.invalidate();
			}
		}, 1000);
	}
	
	public void SetXgsl(int nXgsl)
	{
		// Only stores the count; it takes effect at the next SetScrollBarInitPos.
		mXgsl = nXgsl;
	}

	 class ScrollerLinearLayout extends LinearLayout {  
		  
	        public ScrollerLinearLayout(Context context) 
	        {  
	            super(context);  
	        }  
	  
	        @Override  
	        public void computeScroll() 
	        {  
	            // computeScrollOffset returns true while the animation runs; each frame scrolls to
	            // the current x and invalidates again, keeping the loop going until the animation
	            // ends.
	            if (mScroller.computeScrollOffset()) 
	            {  
	            	int x = mScroller.getCurrX();  
	                scrollTo(x, 0);  
	                mScrollerLinearLayout.invalidate();
	            }	            
	        }  
	   }  

	 private tdxXgxxScrollerListener mTdxXgxxScrollerListener;
	/**
	 * Holds one listener; a later call replaces it.
	 */
	public void SetTdxXgxxScollerListener(tdxXgxxScrollerListener listener)
	{
		mTdxXgxxScrollerListener = listener;
	}
	 public interface tdxXgxxScrollerListener
	 {
		 public void OnClickXgsg();
	 }
}
