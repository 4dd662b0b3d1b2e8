/*
 * Makes a ViewPager wrap around endlessly by placing the caller's adapter inside a
 * LoopPagerAdapterWrapper and converting between the wrapper's inner positions and the caller's
 * real positions. Both constructors install a private page-change listener. When the pager settles
 * on the first or last inner page, that listener jumps without animation to the matching real
 * page, then reports real positions to an outer listener. The public position methods take and
 * return real positions. Two flags can turn off touch dragging or all scrolling.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LoopViewPager extends ViewPager
{
    private static final boolean DEFAULT_BOUNDARY_CASHING = false;
  
    private LoopPagerAdapterWrapper mAdapter;
    private OnLoopWorkedListener mLoopWorkedListener ;
    OnPageChangeListenerEx mOuterPageChangeListener;
    private boolean mBoundaryCaching = DEFAULT_BOUNDARY_CASHING;
    private boolean mLoopPager = true;
    
    /**
     * Registering another listener through setOnPageChangeListener would replace this one, so
     * outside code uses setOnPageChangeListenerEx instead.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener()
    {
        private float mPreviousOffset = -1;
        // Starts at -1 so the first selection is always reported. After that, it stops a second
        // report when the pager moves to another inner page with the same real position, as after
        // a boundary jump.
        private float mPreviousPosition = -1;

        @Override
        public void onPageSelected(int position)
        {
            int realPosition = mAdapter.toRealPosition(position);
            if (mPreviousPosition != realPosition)
            {
                mPreviousPosition = realPosition;
                if(mOuterPageChangeListener!=null)
                	mOuterPageChangeListener.onPageSelectedEx(realPosition,position);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
            if (mAdapter != null && mAdapter.getCount() > 1){

                int realPosition = mAdapter.toRealPosition(position);
                // This and the previous callback must both have zero offset. The jump therefore
                // happens only once the pager rests on a boundary page, not while a drag passes
                // through it.
                if (positionOffset == 0 && mPreviousOffset == 0 && (position == 0|| position == mAdapter.getCount() - 1)){
                    setCurrentItem(realPosition, false);
                    if(mLoopWorkedListener!=null){
                    	mLoopWorkedListener.onLoopWorked(mAdapter.toInnerPosition(realPosition));
                    }
                }
                // From here on the outer listener gets the real position instead of the inner one.
                position = realPosition;
            }

            mPreviousOffset=positionOffset;
            if (mOuterPageChangeListener != null)
            {
                if (position != mAdapter.getRealCount() - 1){
                    mOuterPageChangeListener.onPageScrolled(position, positionOffset,positionOffsetPixels);
                }else{
                    // On the last real page the offset is not passed on. Past halfway, the outer
                    // listener is told it is on page 0; otherwise it stays on the last page, so
                    // indicators snap across the wrap instead of sliding.
                    if(positionOffset > .5)
                    {
                    	mOuterPageChangeListener.onPageScrolled(0, 0, 0);
                    } 
                    else 
                    {
                        mOuterPageChangeListener.onPageScrolled(position, 0, 0);
                    }
                }
            }        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
            if (mAdapter != null && mAdapter.getCount() > 1)
            {
                final int position = LoopViewPager.super.getCurrentItem();
                final int realPosition = mAdapter.toRealPosition(position);
                // Handles an idle state reached on a boundary page without the zero-offset pair
                // above; the same jump and notification follow.
                if (state == ViewPager.SCROLL_STATE_IDLE && (position == 0 || position == mAdapter.getCount() - 1))
                {
                    setCurrentItem(realPosition, false);
                    if(mLoopWorkedListener!=null)
                    {
                    	mLoopWorkedListener.onLoopWorked(mAdapter.toInnerPosition(realPosition));
                    }
                }
            }
            if (mOuterPageChangeListener != null)
                mOuterPageChangeListener.onPageScrollStateChanged(state);
        }
    };

    public LoopViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public LoopViewPager(Context context)
    {
        super(context);
        init();
    }

    /**
     * Subtracts one and wraps. With total 3, position 0 gives 2, position 1 gives 0, and position
     * 4 gives 0. For any position of 1 or more, total must not be zero, because % by zero throws.
     */
    public static int toRealPosition(int position, int total)
    {
        position -= 1;
        if (position < 0)
        {
            position += total;
        } 
        else 
        {
            position %= total;
        }
        return position;
    }

    /**
     * Stored so setAdapter can pass it to a wrapper created later. An existing wrapper is updated
     * at once.
     */
    public void setBoundaryCaching(boolean state)
    {
        mBoundaryCaching = state;
        if (mAdapter != null)
        {
            mAdapter.setBoundaryCaching(mBoundaryCaching);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter)
    {
        // Each call builds a new wrapper and applies the caching flag before the base class sees
        // it. The view then moves to real item 0.
        mAdapter = new LoopPagerAdapterWrapper(adapter);
        mAdapter.setBoundaryCaching(mBoundaryCaching);
        super.setAdapter(mAdapter);
        setCurrentItem(0, false);
    }
    
    public void notifyDataSetChanged() 
    {
    	if(mAdapter != null) 
    	{
    		mAdapter.notifyDataSetChanged();
    		mAdapter.getRealAdapter().notifyDataSetChanged();
    	}
    }
    /**
     * The flag reaches only a wrapper that already exists, and setAdapter does not pass it on, so
     * call this after setAdapter. The same holds for SetUseCacheViewListener.
     */
    public void SetLoopPagerFlag(boolean mbLoopPagerFlag) 
    {
    	mLoopPager = mbLoopPagerFlag;
    	if(mAdapter != null) 
    	{
    		mAdapter.SetLoopPagerAdapterFlag(mLoopPager);
    	}
    }
    @Override
    public PagerAdapter getAdapter()
    {
        // Returns the caller's adapter, not the wrapper, so outside code works only with real
        // positions.
        return mAdapter != null ? mAdapter.getRealAdapter() : mAdapter;
    }

    @Override
    public int getCurrentItem()
    {
        // Returns 0 before any adapter is set.
        return mAdapter != null ? mAdapter.toRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setCurrentItem(int item)
    {
    	// Compares real positions and scrolls smoothly only when the target differs from the
    	// current item.
    	if(getCurrentItem() != item) {
    		setCurrentItem(item, true);
        }
    }
    
    public void setCurrentItemEx(int item,boolean havScroll)
    {
    	// havScroll forces the smooth scroll even when item is already the current one.
    	if(getCurrentItem() != item||havScroll){
    		setCurrentItem(item, true);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll)
    {
    	// Must be called after setAdapter, because item is a real position converted through
    	// mAdapter into an inner one.
    	super.setCurrentItem(mAdapter.toInnerPosition(item), smoothScroll);
    }

    public void setOnPageChangeListenerEx(OnPageChangeListenerEx listener)
    {
        mOuterPageChangeListener = listener;
    }

    private void init()
    {
        super.setOnPageChangeListener(onPageChangeListener);
    }

    public interface OnPageChangeListenerEx extends OnPageChangeListener
    {
        void onPageSelectedEx(int position,int innerPosition);
    }
    
    public interface OnLoopWorkedListener
    {
        void onLoopWorked(int position);
    }
    public void SetLoopWorkedListener(OnLoopWorkedListener pListener)
    {
    	mLoopWorkedListener = pListener;
    }
    public void SetUseCacheViewListener(LoopPagerAdapterWrapper.OnUseCacheViewListener pListener)
    {
    	if(mAdapter!=null)
    	{
    		mAdapter.SetUseCacheViewListener(pListener);
    	}
    }
    
    private boolean mbCanScroll = true;
    public void setScanScroll(boolean mbScanScroll) 
    {
    	mbCanScroll = mbScanScroll;
    }
    private boolean mbCanTouchScroll = true;
    public void setCanTouchScroll(boolean mbCanTouchScroll) 
    {
    	this.mbCanTouchScroll =mbCanTouchScroll ;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
    	boolean ret = false;
    	// Intercepts only while both flags allow scrolling. An IllegalArgumentException from the
    	// base class counts as not intercepting.
    	if(mbCanScroll && mbCanTouchScroll)
    	{
	    	try
	    	{
	    		ret = super.onInterceptTouchEvent(ev);
	    	}
	        catch (IllegalArgumentException e)
	        {
	        	ret = false;
	        }
    	}
        return ret;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
    	// Only the touch flag is checked here. The general scroll flag works through scrollTo,
    	// which drops every scroll request while that flag is false.
    	if(!mbCanTouchScroll)
    	{
    		return false;
    	}
    	return super.onTouchEvent(ev);
    }
    
    @Override
    public void scrollTo(int x, int y) 
    {
    	if(mbCanScroll)
    	{
    		super.scrollTo(x, y);
    	}
    }
    
    /**
     * Converts through the wrapper, so it also needs setAdapter to have run first.
     */
    public int toInnerPosition(int realPosition)
    {
    	return mAdapter.toInnerPosition(realPosition);
    }
    
}
