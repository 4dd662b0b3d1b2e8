/*
 * AdapterView that builds every adapter item at measure or layout time and places them in one row,
 * left to right, starting at -mScrollX and centred vertically. Scrolling only changes mScrollX and
 * requests a layout: drags move it directly, while flings and scrollTo run a Scroller that
 * computeScroll advances each frame. Every touch goes to the children first and then to a
 * GestureDetector, whose tap handler turns the x position into an item click. Any adapter change
 * drops all children so the next measure rebuilds them.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list that lays its adapter's items out in one row and scrolls sideways. All items are made at
 * layout time (the tab strips it serves are short); taps go to the item click listener.
 */
public class HorizontialListView extends AdapterView<ListAdapter>
{
	protected Handler mHandler = null;
	protected ListAdapter mAdapter = null;
	/**
	 * Pixel offset of the row's content, kept within 0 to mMaxX by SetScrollX.
	 */
	private int mScrollX = 0;
	/**
	 * How far the content can scroll: its total width minus the view's width, 0 when everything
	 * fits; set in onLayout.
	 */
	private int mMaxX = 0;
	private Scroller mScroller = null;
	private GestureDetector mGesture = null;
	/**
	 * Any change or invalidation drops all children; FillChildren recreates them on the next
	 * measure.
	 */
	private final DataSetObserver mObserver = new DataSetObserver()
	{
		@Override
		public void onChanged()
		{
			removeAllViewsInLayout();
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated()
		{
			onChanged();
		}
	};

	public HorizontialListView(Context context, Handler handler)
	{
		super(context);
		mHandler = handler;
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDown(MotionEvent e)
			{
				// A touch stops a running fling or smooth scroll so the row stays where the finger
				// caught it.
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
			{
				// distanceX is positive when the finger moves left, so the offset grows and the
				// content moves left.
				SetScrollX(mScrollX + (int) distanceX);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
			{
				// Velocity is negated for the same reason, and the fling stays within 0 to mMaxX.
				mScroller.fling(mScrollX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
				postInvalidateOnAnimation();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e)
			{
				// Hit test by x only; child bounds already include the scroll offset, and child
				// index equals adapter position because children are built in adapter order.
				for (int i = 0; i < getChildCount(); i++)
				{
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight())
					{
						performItemClick(child, i, mAdapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter()
	{
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter)
	{
		// The observer moves from the old adapter to the new one, and the scroll resets to the
		// start.
		if (mAdapter != null)
			mAdapter.unregisterDataSetObserver(mObserver);
		mAdapter = adapter;
		if (mAdapter != null)
			mAdapter.registerDataSetObserver(mObserver);
		mScrollX = 0;
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public View getSelectedView()
	{
		// Selection is not tracked.
		return null;
	}

	@Override
	public void setSelection(int position)
	{
		// A child's content position is its left plus mScrollX: left 150 at offset 100 scrolls to
		// 250, and SetScrollX caps it at mMaxX; out-of-range positions are ignored.
		if (position >= 0 && position < getChildCount())
			scrollTo(getChildAt(position).getLeft() + mScrollX);
	}

	/** 平滑滚动到指定横坐标 */
	public void scrollTo(int x)
	{
		// Scrolls from the current offset with the Scroller's default duration; the target isn't
		// clamped here, but every step passes through SetScrollX.
		mScroller.startScroll(mScrollX, 0, x - mScrollX, 0);
		postInvalidateOnAnimation();
	}

	private void SetScrollX(int x)
	{
		// Positions come from onLayout, not from View scrolling, so a new offset needs a layout
		// pass.
		mScrollX = Math.max(0, Math.min(x, mMaxX));
		requestLayout();
	}

	@Override
	public void computeScroll()
	{
		// Each frame while the Scroller runs moves the offset and schedules another frame.
		if (mScroller.computeScrollOffset())
		{
			SetScrollX(mScroller.getCurrX());
			postInvalidateOnAnimation();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int hMode = MeasureSpec.getMode(heightMeasureSpec);
		int maxH = 0;
		// Children may be at most as tall as this view, or unbounded when the parent gives no
		// height limit.
		int childHSpec = hMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
				: MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
		// Children must exist before they can be measured.
		FillChildren();
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			// Only a positive fixed width or height is used exactly; wrap and match widths are
			// measured unbounded, and a MATCH_PARENT height falls back to the shared height spec.
			int wSpec = lp != null && lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int hSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : childHSpec;
			child.measure(wSpec, hSpec);
			maxH = Math.max(maxH, child.getMeasuredHeight());
		}
		// An exact height keeps the base result; otherwise the tallest child wins, capped by an
		// AT_MOST limit: children of 40 and 56 under a 48 limit give 48.
		if (hMode != MeasureSpec.EXACTLY)
		{
			int h = hMode == MeasureSpec.AT_MOST ? Math.min(maxH, MeasureSpec.getSize(heightMeasureSpec)) : maxH;
			setMeasuredDimension(getMeasuredWidth(), h);
		}
	}

	private void FillChildren()
	{
		// Rebuilds only when the child count differs from the adapter's, which the observer's
		// clearing ensures after a change; views are created with no recycled view.
		if (mAdapter == null || getChildCount() == mAdapter.getCount())
			return;
		removeAllViewsInLayout();
		for (int i = 0; i < mAdapter.getCount(); i++)
		{
			View child = mAdapter.getView(i, null, this);
			LayoutParams lp = child.getLayoutParams();
			if (lp == null)
				lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			addViewInLayout(child, -1, lp, true);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		FillChildren();
		int x = -mScrollX;
		int h = bottom - top;
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			// A child still 0×0 (not measured by onMeasure) is measured here, unbounded in width
			// and at most this view's height.
			if (child.getMeasuredWidth() == 0 && child.getMeasuredHeight() == 0)
				child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));
			int ch = child.getMeasuredHeight();
			// Centred vertically: a 40 px child in a 48 px row gets top 4.
			int t = (h - ch) / 2;
			child.layout(x, t, x + child.getMeasuredWidth(), t + ch);
			x += child.getMeasuredWidth();
		}
		// x ends at content width minus mScrollX, so adding mScrollX back gives content width: 600
		// px of items in a 400 px view gives mMaxX 200.
		mMaxX = Math.max(0, x + mScrollX - (right - left));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Children see the event first and the detector always sees it too; the result is true if
		// either handled it.
		boolean handled = super.dispatchTouchEvent(ev);
		return mGesture.onTouchEvent(ev) || handled;
	}
}
