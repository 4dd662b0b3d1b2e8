/*
 * Adds to the platform gesture detector one helper that feeds it a synthetic cancel event.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.view.MotionEvent;

/**
 * The platform gesture detector, with a way to end a long press while the finger stays down.
 */
public class GestureDetector extends android.view.GestureDetector {

	public GestureDetector(Context context, OnGestureListener listener) {
		super(context, listener);
	}

	/** Ends the long press in progress, so the moves that follow are reported as scrolls again. */
	public void setEndInLongPressStateLock() {
		// A cancel event resets the detector's tracking of the current gesture, and the event is
		// recycled once handled.
		MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
		onTouchEvent(cancel);
		cancel.recycle();
	}
}
