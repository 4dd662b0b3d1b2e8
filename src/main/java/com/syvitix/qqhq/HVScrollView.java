/*
 * Hosts one child measured at its full content size and pans over it with clamped scrollTo calls
 * driven from touch events. A down event, seen in either onInterceptTouchEvent or onTouchEvent,
 * starts a touch and clears the direction. The first move past the touch slop fixes the axis; from
 * then on the parent intercepts, and onTouchEvent applies deltas on that axis only. Scroll changes
 * are reported per axis from onScrollChanged, so every scrollTo notifies, including one made by a
 * listener.
 */
package com.syvitix.qqhq;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Scroll view of the option quote table that scrolls its one child both ways. A drag scrolls
 * along the direction of its first move only; listeners learn of touches, scrolls and layouts so
 * that the two sides of the table can follow each other.
 */
public class HVScrollView extends FrameLayout
{
	public interface OnHVScrollListener
	{
		void onScroll(HVScrollView view, int scrollY);

		void onScrollH(HVScrollView view, int scrollX);
	}

	public interface OnTouchDownListener
	{
		void onTouchDown();

		void onScrollFinish();

		void onHVScrollLayout();
	}

	private static final int SCROLL_NONE = 0;
	private static final int SCROLL_H = 1;
	private static final int SCROLL_V = 2;

	private OnHVScrollListener mScrollListener = null;
	private OnTouchDownListener mTouchDownListener = null;
	/**
	 * Axis of the current drag; it stays SCROLL_NONE until a move passes the slop.
	 */
	private int mScrollType = SCROLL_NONE;
	/**
	 * True from a down event until up, cancel or EndTouchAction; moves outside that span are
	 * ignored.
	 */
	private boolean mbInTouch = false;
	/**
	 * Point of the last applied move, or of the down event, from which the next delta is measured.
	 */
	private float mLastX, mLastY;
	private final int mTouchSlop;

	public HVScrollView(Context context)
	{
		super(context);
		mTouchSlop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnScrollListener(OnHVScrollListener l)
	{
		mScrollListener = l;
	}

	public void setOnTouchDownLisener(OnTouchDownListener l)
	{
		mTouchDownListener = l;
	}

	/** The next drag chooses its direction again. */
	public void ResetScrollType()
	{
		mScrollType = SCROLL_NONE;
	}

	/** Drops the touch in progress, e.g. when a cell click takes over. */
	public void EndTouchAction()
	{
		mbInTouch = false;
		mScrollType = SCROLL_NONE;
	}

	/**
	 * Both specs are UNSPECIFIED, so the child takes its full content size in both directions and
	 * can be larger than this view.
	 */
	@Override
	protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec)
	{
		child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	}

	@Override
	protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
			int parentHeightMeasureSpec, int heightUsed)
	{
		// Margins and used space are ignored, so every child is measured through measureChild
		// above.
		measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		// Called after every layout, so a listener can reapply scroll positions once the sizes are
		// known.
		if (mTouchDownListener != null)
			mTouchDownListener.onHVScrollLayout();
	}

	@Override
	public void scrollTo(int x, int y)
	{
		if (getChildCount() > 0)
		{
			View child = getChildAt(0);
			// Clamps to the range 0 to (child width - view width). For example, a child 800 wide
			// in a view 300 wide allows x from 0 to 500. A narrower child pins x to 0 through the
			// max.
			x = Math.max(0, Math.min(x, child.getWidth() - getWidth()));
			y = Math.max(0, Math.min(y, child.getHeight() - getHeight()));
		}
		super.scrollTo(x, y);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		if (mScrollListener == null)
			return;
		// Only the axis that actually changed is reported, so a horizontal pan never fires
		// onScroll.
		if (t != oldt)
			mScrollListener.onScroll(this, t);
		if (l != oldl)
			mScrollListener.onScrollH(this, l);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
		{
			StartTouch(ev);
			// Down is never intercepted, so a child still gets its tap. The touch state is
			// recorded here because onTouchEvent may never see this down.
			return false;
		}
		// Once a direction is chosen, every later move returns true and takes the rest of the
		// gesture from the child.
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mbInTouch)
			return ChooseScrollType(ev);
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		switch (ev.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			StartTouch(ev);
			return true;
		case MotionEvent.ACTION_MOVE:
			// Moves before the slop is passed are consumed but scroll nothing.
			if (!mbInTouch || !ChooseScrollType(ev))
				return true;
			// The delta is last minus current, so moving the finger 20 px left scrolls x 20 px
			// right.
			int dx = (int) (mLastX - ev.getX());
			int dy = (int) (mLastY - ev.getY());
			mLastX = ev.getX();
			mLastY = ev.getY();
			// Only the chosen axis moves; the delta on the other axis is dropped.
			if (mScrollType == SCROLL_H)
				scrollTo(getScrollX() + dx, getScrollY());
			else
				scrollTo(getScrollX(), getScrollY() + dy);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			EndTouchAction();
			if (mTouchDownListener != null)
				mTouchDownListener.onScrollFinish();
			return true;
		default:
			return true;
		}
	}

	private void StartTouch(MotionEvent ev)
	{
		mbInTouch = true;
		mScrollType = SCROLL_NONE;
		mLastX = ev.getX();
		mLastY = ev.getY();
		if (mTouchDownListener != null)
			mTouchDownListener.onTouchDown();
	}

	// True once the drag has a direction: the axis that first moves past the touch slop.
	private boolean ChooseScrollType(MotionEvent ev)
	{
		// Returns false only while no direction is chosen and the move is within the slop on both
		// axes. For example, with a slop of 16, moves of 10 and 12 leave the direction open.
		if (mScrollType != SCROLL_NONE)
			return true;
		float dx = Math.abs(ev.getX() - mLastX);
		float dy = Math.abs(ev.getY() - mLastY);
		if (dx < mTouchSlop && dy < mTouchSlop)
			return false;
		// Ties go vertical. Resetting the last point here means the slop distance itself is never
		// scrolled.
		mScrollType = dx > dy ? SCROLL_H : SCROLL_V;
		mLastX = ev.getX();
		mLastY = ev.getY();
		return true;
	}
}
