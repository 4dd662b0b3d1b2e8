/*
 * A horizontal scroll view used in two roles that keep one grid's columns aligned. The head
 * instance, marked by SetHeadFlag, broadcasts each scroll to the listeners held in its
 * ScrollViewObserver. Every other instance writes its horizontal offset into the shared grid's
 * mCurPosL and smooth-scrolls the head to match. On the first draw after attach, a non-head
 * instance jumps back to the grid's stored offset. A non-head instance needs SetGridView and
 * SetHeadScroll called before it scrolls, because onScrollChanged uses both.
 */
package com.syvitix.JavaView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.syvitix.javaControl.tdxGridView;

import java.util.ArrayList;
import java.util.List;

// 分析图双向滚动
public class UIFxtScrollView extends HorizontalScrollView {
	/**
	 * Last position seen by onScrollChanged, returned by Getl and Gett and reapplied by tdxScoll.
	 */
	private int lastScrollX;
	private int lastScrollY;
	private boolean mbRecNotify = true;
	private boolean mbNeedSendNotify = true;
	/**
	 * Set on attach and cleared after the first draw, so the grid offset is restored once per
	 * attach.
	 */
	private boolean bScroll = false;
	private tdxGridView mGridView = null;
	
	private boolean bHeadFlag = false;//是否是头部的 HScroll
	
	private int mRowNo = -1;
	
	/**
	 * Head view that a non-head instance drives. It is read in onScrollChanged, so it must be set
	 * before scrolling.
	 */
	private UIFxtScrollView mHeadScroll = null;
	public UIFxtScrollView(Context context)
    {
        super(context);
        // Only this constructor turns focus off; the XML constructors keep the default.
        this.setFocusable(false);
    }
    public UIFxtScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    public boolean CanRecNotify() {
    	return mbRecNotify;
    }
    
    public void SetGridView(tdxGridView pView) {
    	mGridView = pView;
    }
    
    public int Getl() {
    	return lastScrollX;
    }
    
    public int Gett() {
    	return lastScrollY;
    }
    
    public void SetHeadFlag() {
    	bHeadFlag = true;
    }
    
    public 	void tdxScoll() {
    	UIFxtScrollView.this.scrollTo(lastScrollX,lastScrollY);
    }
    
    public void SetRowNum(int nRow) {
    	mRowNo = nRow;
    }
    
    public void SetHeadScroll(UIFxtScrollView pHeadScroll) {
    	mHeadScroll = pHeadScroll;
    }
    public UIFxtScrollView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    @Override
	protected void onAttachedToWindow() 
    {
		super.onAttachedToWindow();		
		bScroll = true;
	}
    @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Head instances only clear the flag. Row instances with a grid also jump to the shared
		// offset.
		if(bScroll && !bHeadFlag) {
			if(mGridView != null) {	
				SetNotSendNotify();
				// Vertical position is always 0 here. When the offset is in range, the
				// onScrollChanged this causes sees mCurPosL equal to l and does not move the head
				// again.
				UIFxtScrollView.this.scrollTo(mGridView.mCurPosL, 0);

			}	
			bScroll = false;
		}
		
	}
    @Override
	protected void onDisplayHint(int hint) {
		super.onDisplayHint(hint);
		
	}
    public void SetNotSendNotify() {
    	mbNeedSendNotify = false;
    }
    @Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) 
    {
		// Recorded before any dispatch, so Getl and Gett already return the new values inside
		// listener callbacks.
		this.lastScrollX = l;
        this.lastScrollY = t;
        if(bHeadFlag) {
        	if (mScrollViewObserver != null)
            {
                // 滚动时通知所有观察者更新位置
                mScrollViewObserver.NotifyOnScrollChanged(l, t, oldl, oldt);
            }
        } else {
        	// The check against the shared offset stops repeated head scrolls. Example: mCurPosL
        	// is 80 and this row moves to 120, so the head smooth-scrolls to 120 and mCurPosL
        	// becomes 120. A later call at 120 does nothing.
        	if(mGridView.mCurPosL != l) {
        		mHeadScroll.smoothScrollTo(l, t);
        		mGridView.mCurPosL = l;
        	}
        	
        }
        
		super.onScrollChanged(l, t, oldl, oldt);
		
	}
	// 滚动观察者
    ScrollViewObserver mScrollViewObserver = new ScrollViewObserver();
	
	// 添加滚动观察者
    public void AddOnScrollChangedListener(OnScrollChangedListener mScrollLogic)
    {
        mScrollViewObserver.AddOnScrollChangedListener(mScrollLogic);
    }
    
    // 移除滚动观察者
    public void RemoveOnScrollChangedListener(OnScrollChangedListener mScrollLogic)
    {
        mScrollViewObserver.RemoveOnScrollChangedListener(mScrollLogic);
    }
	// 滚动接口，当滚动的时候调用通知
    public interface OnScrollChangedListener
    {
        /**
         * 滚动时回调
         */
        public void onScrollChanged(int x, int y, int oldlx, int oldty);
    }

    /**
     * ScrollView的滚动观察者，负责分发滚动通知
     */
    public static class ScrollViewObserver
    {
        /**
         * Add skips a listener already in the list by equals, so each registered listener is
         * called at most once per scroll.
         */
        List<OnScrollChangedListener> mList = new ArrayList<OnScrollChangedListener>();

        /**
         * 添加滚动通知对象
         */
        public void AddOnScrollChangedListener(OnScrollChangedListener mScrollLogic)
        {
            if (!mList.contains(mScrollLogic))
            {
                mList.add(mScrollLogic);
            }
        }
        
        /**
         * 移除通知对象
         */
        public void RemoveOnScrollChangedListener(OnScrollChangedListener mScrollLogic)
        {
            mList.remove(mScrollLogic);
        }
        
        /**
         * 通知所有观察者滚动位置
         */
        public void NotifyOnScrollChanged(int x,int y, int oldx, int oldy)
        {
            if (mList != null && mList.size() != 0)
            {
                // Listeners run in the order they were added, and null entries are skipped.
                for (int i = 0; i < mList.size(); i++)
                {
                    if (mList.get(i) != null)
                    {
                        mList.get(i).onScrollChanged(x, y, oldx, oldy);
                    }
                }
            }
        }
    }

}
