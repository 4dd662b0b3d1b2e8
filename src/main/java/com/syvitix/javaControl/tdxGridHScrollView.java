/*
 * A horizontal scroll view for the header and rows of a tdxGridView. It always records its latest
 * offsets, but forwards scroll changes to the grid only after SetTouchDownFlag has marked it as
 * the source; ResetScrollFlag clears that mark. On finger up or cancel it asks the grid to align.
 * ScrollViewObserver is a listener list that broadcasts scroll and stop events.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class tdxGridHScrollView extends HorizontalScrollView
{

	/**
	 * Last offsets from onScrollChanged; tdxScoll scrolls back to them.
	 */
	private int ml;
	private int mt;
	private boolean mbRecNotify = true; //是否接收滚动通知
	private boolean mbNeedSendNotify = true; //是否需要向Grid发送通知
	private boolean bScroll = false;
	private tdxGridView mGridView = null;
	private boolean bHeadFlag = false;
	private int mRowNo = -1;
	private tdxGridHScrollView mHeadScroll = null;
	private boolean mbScrolling = false;
	private boolean mbStopScroll = false;

	public boolean CanRecNotify()
	{
		return mbRecNotify;
	}
	
	public void SetGridView(tdxGridView view)
	{
		mGridView = view;
	}

	public int Getl()
	{
		return ml;
	}

	public int Gett()
	{
		return mt;
	}

	public void SetHeadFlag()
	{
		bHeadFlag = true;
	}

	public void tdxScoll()
	{
		scrollTo(ml, mt);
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
	}

	@Override
	protected void onDisplayHint(int hint)
	{
		super.onDisplayHint(hint);
	}
	
	public tdxGridHScrollView(Context context)
	{
		super(context);
		setFocusable(false);
	}

	public tdxGridHScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public tdxGridHScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void SetRowNum(int row)
	{
		mRowNo = row;
	}

	public void SetHeadScroll(tdxGridHScrollView scrollView)
	{
		mHeadScroll = scrollView;
	}

	public boolean IsSrolling()
	{
		return mbScrolling;
	}

	public void ResetScrollFlag()
	{
		mbScrolling = false;
	}

	public void SetNotSendNotify()
	{
		mbNeedSendNotify = false;
	}

	/**
	 * Only the first call marks this view and registers it with the grid; later calls do nothing
	 * until ResetScrollFlag.
	 */
	public void SetTouchDownFlag()
	{
		if (!mbScrolling)
		{
			mbScrolling = true;

			if (mGridView != null)
			{
				mGridView.SetBeginningScrollView(this);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            // Up and cancel both end a gesture, so both request alignment.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
				if (mGridView != null)
				{
					mGridView.onScrollToAlignSpace(this);
				}
                break;
            default:
                break;
        }

        return super.onTouchEvent(ev);
    }

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		// Offsets are saved even when not forwarding, so tdxScoll can restore them.
		ml = l;
		mt = t;
		
		// mCurPosL is updated before the grid is notified, so listeners see the new position.
		if (mbScrolling)
		{
			if (mGridView != null) {
				mGridView.mCurPosL = l;
				mGridView.NotifyOnScrollChanged(l, t, oldl, oldt);
			}
		}

		super.onScrollChanged(l, t, oldl, oldt);
	}


	ScrollViewObserver mScrollViewObserver = new ScrollViewObserver();

	public interface OnScrollChangedListener
	{
//		onScrollChanged()是itemscrollview滚动时执行的方法  StopScrolling是外层滚动引起itemscrollview滚动时执行的方法
		void onScrollChanged(int l, int t, int oldl, int oldt);
		void StopScrolling();
	}

	public static class ScrollViewObserver
	{
		List<OnScrollChangedListener> mList = new ArrayList<OnScrollChangedListener>();

		/**
		 * contains keeps duplicates out, so each listener is called once per broadcast.
		 */
		public void AddOnScrollChangedListener(OnScrollChangedListener l)
		{
			if (!mList.contains(l))
				mList.add(l);
		}

		public void RemoveOnScrollChangedListener(OnScrollChangedListener l)
		{
			mList.remove(l);
		}

		/**
		 * An empty list returns early; null entries are skipped.
		 */
		public void NotifyOnScrollChanged(int l, int t, int oldl, int oldt)
		{
			if (mList == null || mList.size() == 0)
				return;

			for (int i = 0; i < mList.size(); i ++)
			{
				if (mList.get(i) != null)
					mList.get(i).onScrollChanged(l, t, oldl, oldt);
			}
		}
		
		
		/**
		 * Same walk as NotifyOnScrollChanged, but calls StopScrolling on each listener.
		 */
		public void NotifyStopScoll()
		{
			if (mList == null || mList.size() == 0)
				return;
			
			for (int i = 0; i < mList.size(); i ++)
			{
				if (mList.get(i) != null)
					mList.get(i).StopScrolling();
			}
		}

	}
}
