/*
 * A LinearLayout that reports the start and end of each touch gesture on itself to an optional
 * tdxLayoutTouchListener, while LinearLayout still does the normal touch handling.
 */
package com.syvitix.zdylayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class tdxLinearLayout extends LinearLayout{
	private tdxLayoutTouchListener mTouchListener = null;
	
	public tdxLinearLayout(Context context) {
		super(context);
	}
	
	public tdxLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public tdxLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	public void SetTouchListener(tdxLayoutTouchListener listener) {
		mTouchListener = listener;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	
		// Both ACTION_UP and ACTION_CANCEL end the press, so a cancelled gesture still gets
		// onTouchDownOver; move events get no callback.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (mTouchListener != null) {
				mTouchListener.onTouchDown(this);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (mTouchListener != null) {
				mTouchListener.onTouchDownOver(this);
			}
		}

		return super.onTouchEvent(event);
	}
}
