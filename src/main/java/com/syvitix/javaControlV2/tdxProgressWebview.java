/*
 * Draws a horizontal progress bar as a single filled rectangle that grows from the left edge in
 * proportion to a percentage set by the caller. The view's size is cached in onSizeChanged, and
 * each setProgress call requests a redraw.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class tdxProgressWebview extends View {

    private Paint mPaint;

    private int progress;

    private int mWidth;

    private int mHeight;
    private Context mContext = null;


    public tdxProgressWebview(Context context) {
        this(context, null);
    }

    public tdxProgressWebview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public tdxProgressWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        // Has no effect on the filled rectangle under Paint's default fill style.
        mPaint.setStrokeWidth(10);
        mPaint.setColor(Color.RED);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.mWidth = w;
        this.mHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Multiplying before dividing keeps integer precision: width 1080 at progress 45 gives
        // 1080*45/100 = 486, while 45/100 first would be 0. Progress is not clamped, so values
        // above 100 reach past the width.
        canvas.drawRect(0, 0, mWidth * progress / 100, mHeight, mPaint);
        super.onDraw(canvas);
    }

    /**
     * 设置进度条，进度值为0-100
     */
    public void setProgress(int currentProgress) {
        progress = currentProgress;
        invalidate();
    }

    public void setColor(int currentColor) {
        // Does not invalidate; the new color appears on the next redraw.
        mPaint.setColor(currentColor);
    }
}
