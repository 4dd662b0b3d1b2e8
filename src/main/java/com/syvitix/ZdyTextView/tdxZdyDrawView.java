/*
 * A plain View that hands its drawing to an OnDrawListener and records where the last touch-down
 * happened, so click handlers can read GetDownX and GetDownY.
 */
package com.syvitix.ZdyTextView;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

public class tdxZdyDrawView extends View {

    private Context mContext;

    private int mWidth;
    private int mHeight;

    private OnDrawListener mOnDrawListener;

    private int mDownX;
    private int mDownY;

    public tdxZdyDrawView(Context context) {
        super(context);
        this.mContext = context;
    }

    public int GetDownX() {
        return mDownX;
    }

    public int GetDownY() {
        return mDownY;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mWidth = getWidth();
        mHeight = getHeight();

        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The listener draws before the base class's onDraw runs.
        if (mOnDrawListener != null) {
            mOnDrawListener.OnDraw(canvas);
        }

        super.onDraw(canvas);
    }

    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Records only ACTION_DOWN, in view-relative coordinates truncated to int. The event still
        // goes to super, which performs the click, so a click listener sees this press's
        // coordinates.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = (int) event.getX();
            mDownY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    public void SetOnDrawListener(OnDrawListener onDrawListener) {
        mOnDrawListener = onDrawListener;
    }

    public interface OnDrawListener {
        public void OnDraw(Canvas canvas);
    }

}
