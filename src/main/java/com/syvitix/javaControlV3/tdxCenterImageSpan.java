/*
 * Keeps an inline drawable vertically centered on the middle of the surrounding text line. getSize
 * enlarges the line metrics so that a line containing the image is tall enough to hold it around
 * the font's center. draw moves the canvas so the drawable's center sits on that same center.
 * getCachedDrawable keeps the drawable behind a weak reference and fetches it again after it has
 * been collected.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

/** 解决图像和ImageSpan对齐的问题
 * 一个 ImageSpan 允许表示一个Drawable在一个span边界之内的文字流
 */
public class tdxCenterImageSpan extends ImageSpan {

    public tdxCenterImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    /**
     * The returned width is rect.right. Example: ascent -20 and descent 5 give a font height of 25
     * and centerY of -8; a 30-high image makes the ascent -23 and the bottom 7.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            //每行文字的高度
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            //ImageSpan 的高度
            int drHeight = rect.bottom - rect.top;
            //文字的中线位置
            int centerY = fmPaint.ascent + fontHeight / 2;
            int halfDrHeight = drHeight / 2;

            fm.ascent = centerY - halfDrHeight;
            fm.top = fm.ascent;
            fm.bottom = centerY + halfDrHeight;
            fm.descent = fm.bottom;
        }
        return rect.right;
    }

    /**
     * With descent 5, ascent -20 and an image 30 high, transY is 5 - 12 - 15 = -22. The image top
     * then sits at the baseline minus 22, and its center at the baseline minus 7.
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getCachedDrawable();
        canvas.save();
        //重新计算 y
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        //baseline之下的高度
        int transY = fm.descent
                //减去文字高度的一半
                - (fm.descent - fm.ascent) / 2
                //把图片dr的中心点放上去
                - ((drawable.getBounds().bottom - drawable.getBounds().top) / 2);
        //移动画图坐标系
        canvas.translate(x,y+transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;
        if (wr != null) {
            d = wr.get();
        }

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<Drawable>(d);
        }
        return d;
    }

    private WeakReference<Drawable> mDrawableRef;
}
