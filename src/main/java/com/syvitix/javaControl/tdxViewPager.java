/*
 * A ViewPager whose paging can be switched off and whose height can follow either its tallest
 * child or a per-page height. setScanScroll blocks both touch paging and scrollTo, while
 * setCanTouchScroll blocks only touch paging. Heights registered with addHeight are used by
 * resetHeight, which sets the layout height for a page, and by onMeasure while setTabHUpdate(true)
 * is in force.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class tdxViewPager extends ViewPager {

	private boolean mbCanScroll = true;
    private boolean mbCanTouchScroll = true;
    private boolean mbCustomMeasure = false;
    /**
     * Maps a page index to a height in pixels; addHeight fills it and it is read for currentPage.
     */
    private Map<Integer, Integer> map = new HashMap<Integer, Integer>();
    private boolean mTabHUpdate = false;
    private int currentPage;

    public tdxViewPager(Context context){
        super(context);
    }

    public tdxViewPager(Context context,AttributeSet attributeSet)
    {
        super(context,attributeSet);
    }
    
    public void setScanScroll(boolean isCanScroll)
    {
        mbCanScroll = isCanScroll;
    }
    
    public void setCanTouchScroll(boolean isCan)
    {
    	mbCanTouchScroll = isCan;
    }

    @Override
    protected boolean canScroll(final View v, final boolean checkV, final int dx, final int x, final int y) {
        return  super.canScroll(v, checkV, dx, x, y);
    }
    
    public void setCustomMeasure(boolean isCustomMeasure)
    {
        mbCustomMeasure = isCustomMeasure;
    }
    
    public void setTabHUpdate(boolean isUpdate){
    	mTabHUpdate = isUpdate;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(mbCustomMeasure) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            // Only a height that is not already exact is replaced; with an EXACTLY spec the normal
            // measure runs.
            if (mode == MeasureSpec.UNSPECIFIED || mode == MeasureSpec.AT_MOST) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);//得到所有子View的宽高
                int maxChildHeight = 0;
                int childWidthMeasureSpec = widthMeasureSpec;
                for (int i = 0; i < getChildCount(); ++i) {
                    View child = getChildAt(i);
                    // Each child is measured with unlimited height to get its natural height;
                    // children of 200 and 350 px give the pager an exact height of 350.
                    child.measure(childWidthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    int h = child.getMeasuredHeight();
                    if (h > maxChildHeight) {
                        maxChildHeight = h;
                    }
                }
                // 以子View的最大高度作为ViewPager的精确高度
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY);
            }
        }
         // Runs after the tallest-child pass, so it overrides that height; a page with no stored
         // height is measured at 0.
         if(mTabHUpdate) {
                 int maxChildHeight = 0;
                 if(map.size()>0&&map.containsKey(currentPage)){
                     maxChildHeight = map.get(currentPage);
                 }
                 heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY);
         }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    public void addHeight(int index,int h){
        map.put(index, h);
    }

    /**
     * The pager's layout params must be MarginLayoutParams or null, or the cast throws
     * ClassCastException; a page without a stored height leaves the layout unchanged.
     */
    public void resetHeight(int page){
        currentPage = page;
        
        ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        if (map.size()>0&&map.containsKey(currentPage))
        {
            if (layoutParams==null){
                layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,map.get(page));
            }else {
                layoutParams.height = map.get(page);
            }
            setLayoutParams(layoutParams);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
    	boolean bResult = false;
        if(!mbCanScroll||!mbCanTouchScroll)
            return false;
    	// An IllegalArgumentException from the base pager is treated as not intercepting, so the
    	// touch goes on to the child.
    	try {
    		bResult = super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ev) {
        	bResult = false;
        }
    	return bResult;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A swipe on content that does not consume touches reaches this handler, not the intercept.
        if(!mbCanTouchScroll)
            return false;
        return super.onTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y) {
        // With scrolling disabled, every scrollTo call is dropped, including those the pager makes
        // itself.
        if(mbCanScroll)
            super.scrollTo(x, y);
    }
}
