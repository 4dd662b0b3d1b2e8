/*
 * Draws a speech-bubble background behind a LinearLayout: a filled rounded rectangle, plus a
 * triangular pointer on either its top or its bottom edge. The setters only store values in fields
 * and in the paint. None of them invalidates the view, so onDraw reads the new values on the next
 * draw. The pointer is mAngleWidth tall and twice that wide at its base.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.LinearLayout;

public class BubbleLayout extends LinearLayout
{

    private Path mPath;
    private int mAngleWidth;
    private float mRoundCorner;
    private Paint mPaint;
    private RectF rectF;
    /**
     * Divisor of the width that places the pointer's centre. The default 2 centres it, and 3 would
     * put it at a third of the width.
     */
    private float mAngleRate = 2;
    private float mPosRate;
    /**
     * Once SetUpAngleFlag sets this, the pointer is drawn on the top edge. Nothing here sets it
     * back to false.
     */
    private boolean mbUpAngleFlag = false;
    public BubbleLayout(Context context)
    {
        super(context);
        
        // Giving the layout a background also makes it run onDraw, which a LinearLayout with no
        // background skips.
        setBackgroundColor(Color.TRANSPARENT);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // With FILL_AND_STROKE, the width from setStrokeWidth grows each shape by half the stroke
        // on every edge.
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setDither(true);
        mPath = new Path();
        rectF = new RectF();
    }

    public void setAngleWidth(int pAngleWidth)
    {
        mAngleWidth = pAngleWidth;
    }

    public void setStrokeWidth(int width)
    {
        mPaint.setStrokeWidth(width);
    }
    
    public void setRoundCorner(float round)
    {
    	mRoundCorner = round;
    }

    public void setFillColor(int color)
    {
        mPaint.setColor(color);
    }
    
    /**
     * rate divides the width to find the pointer's centre. rate1 moves the tip sideways by that
     * many pointer widths, so 0 gives a symmetric triangle.
     */
    public void setAnglePositionRate(float rate,float rate1)
    {
    	mAngleRate = rate;
    	mPosRate = rate1;
    }
    public void SetUpAngleFlag()
    {
    	mbUpAngleFlag = true;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
       
         int w = getMeasuredWidth();
         // The pointer height equals mAngleWidth and is taken out of the rectangle's height, so
         // the bubble and pointer together fill the measured size.
         int mAngleHeight = mAngleWidth;

        int h1 = getMeasuredHeight() ;
        mPath.reset();
        if(mbUpAngleFlag)
        {
        	rectF.set(0, mAngleHeight, w, h1);
            canvas.drawRoundRect(rectF, mRoundCorner, mRoundCorner, mPaint);
            // Example: with w 200, rate 2, width 10 and pos 0.5, the base runs from 90 to 110 at y
            // 10 and the tip sits at x 105, y 0.
            mPath.moveTo(w / mAngleRate - mAngleWidth, mAngleHeight);
            mPath.lineTo(w / mAngleRate + mPosRate * mAngleWidth, 0);
            mPath.lineTo(w / mAngleRate + mAngleWidth, mAngleHeight);
            mPath.close();
        }
        else
        {
        	// When pointing down, the rectangle stops mAngleHeight above the bottom and the tip
        	// touches the bottom edge.
        	rectF.set(0, 0, w, h1-mAngleHeight);
            canvas.drawRoundRect(rectF, mRoundCorner, mRoundCorner, mPaint);
            mPath.moveTo(w / mAngleRate - mAngleWidth, h1-mAngleHeight);
            mPath.lineTo(w / mAngleRate + mPosRate * mAngleWidth, h1);
            mPath.lineTo(w / mAngleRate + mAngleWidth, h1-mAngleHeight);
            mPath.close();
        }
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * Replaces the path and requests a redraw. onDraw resets and rebuilds the path's contents on
     * every draw anyway.
     */
    public void ResetBackground()
        {

            mPath = new Path();
            invalidate();
        }
}
