/*
 * Tells horizontal swipes on rows apart from list scrolling. onInterceptTouchEvent records the
 * down point and the row under it. It takes the gesture once the finger has moved sideways past
 * the touch slop and further than it has moved vertically. onTouchEvent then opens or closes that
 * row's menu when the finger lifts.
 */
package com.syvitix.javaList;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * ListView whose ItemMenuView rows open their menu on a left swipe and close it on a right swipe.
 */
public class MenuListView extends ListView {
	private final int mTouchSlop;
	private float mDownX = 0;
	private float mDownY = 0;
	/**
	 * The row under the last ACTION_DOWN. It is null when the touch began outside any row, which
	 * turns off swipe handling for that gesture.
	 */
	private ItemMenuView mTouchView = null;

	public MenuListView(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			int pos = pointToPosition((int) mDownX, (int) mDownY);
			// The child index is the adapter position minus the first visible position. The cast
			// requires every child, headers included, to be an ItemMenuView.
			mTouchView = pos == INVALID_POSITION ? null : (ItemMenuView) getChildAt(pos - getFirstVisiblePosition());
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && mTouchView != null) {
			float dx = ev.getX() - mDownX;
			// For example, with a slop of 16 px, a move of 30 px sideways and 10 px down is taken
			// from the children. A mostly vertical move stays with the list for scrolling.
			if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY))
				return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Down events always go to the list; moves and ups are checked here only while a row is
		// known.
		if (mTouchView != null && ev.getAction() != MotionEvent.ACTION_DOWN) {
			float dx = ev.getX() - mDownX;
			if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
				// The row does not follow the finger; the menu snaps on lift, left (dx < 0) to
				// open and right to close.
				if (ev.getAction() == MotionEvent.ACTION_UP) {
					if (dx < 0)
						mTouchView.showMenu();
					else
						mTouchView.hideMenu();
					// Later events go to the list until the next down finds a row.
					mTouchView = null;
				}
				// Consuming the event keeps the list from treating the swipe as a click or a
				// scroll.
				return true;
			}
		}
		return super.onTouchEvent(ev);
	}
}
