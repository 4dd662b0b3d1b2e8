/*
 * Draws an image button with a transparent background, padding scaled by the horizontal rate, and
 * an optional round badge near its top-right corner. Callers turn the badge on or off with
 * setImageVisibility, which redraws the button. They load drawables by resource name, either as a
 * normal/pressed selector or as a single normal image. The stored names are shared by the selector
 * builders and the single-image setter, so whichever was called last decides what shows.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.tdxUtil.tdxStaticFuns;

public class tdxImageButton extends ImageButton {

    /**
     * onDraw paints the badge only for RED_TIP_VISIBLE; the other two values, and any other int,
     * draw nothing.
     */
    public static final int RED_TIP_INVISIBLE = 0;  //隐藏、初始状态
    public static final int RED_TIP_VISIBLE = 1;    //显示
    public static final int RED_TIP_GONE = 2;       //去除

    private int tipVisibility = RED_TIP_INVISIBLE;

    public tdxImageButton(Context context) {
        super(context);
        init(null);

        // A nearly transparent colour gives the button a background drawable, whose alpha is then
        // forced to 0 so the default button look never shows; mutate keeps the alpha change off
        // any drawable state shared with other views.
        this.setBackgroundColor(0x01FFFFFF);
        if(this.getBackground() != null && this.getBackground().mutate() != null){
            this.getBackground().mutate().setAlpha(0);
        }
        // The default padding is 15 units times the horizontal rate, e.g. a rate of 2 gives 30 px
        // on each side.
        int padding = (int)(15* tdxAppFuncs.getInstance().GetHRate());
        this.setPadding(padding,padding,padding,padding);
        this.setAdjustViewBounds(true);
    }

    public void setGHGrzxPading(int num)
    {
        // The value is in design units scaled like SetImgPadding, unlike setImgPadding, which
        // takes raw pixels.
        num = (int)(num*tdxAppFuncs.getInstance().GetHRate());
        this.setPadding(num,num,num,num);
    }

    public void init(AttributeSet attrs) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The badge is painted after super.onDraw, so it sits on top of the image.
        if (tipVisibility == RED_TIP_VISIBLE) {
            Paint paint = new Paint();
            String skinType = tdxAppFuncs.getInstance().GetSkinFlag();
            // The "red" skin uses the colour rgb(0xff, 0xd5, 0x7b) in place of plain red; a null
            // flag falls back to red.
            if(skinType != null &&skinType.equals("red")){
                paint.setColor(Color.rgb(0xff, 0xd5, 0x7b));
            }else {
                paint.setColor(Color.RED);
            }
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            int rightMargin = (int) (15 * tdxAppFuncs.getInstance().GetHRate());
            int topMargin = (int) (15 * tdxAppFuncs.getInstance().GetHRate());
            int radius = (int) (5 * tdxAppFuncs.getInstance().GetHRate());
            // The circle's right edge sits rightMargin from the view's right side and its top edge
            // sits topMargin from the top; at a rate of 2 the radius is 10 and the centre lands at
            // (width - 40, 40).
            canvas.drawCircle(getWidth() - rightMargin - radius, topMargin + radius, radius, paint);
        }

    }

    public void setImageVisibility(int visibility) {
        tipVisibility = visibility;
        // invalidate schedules onDraw, so the badge appears or disappears without any other call.
        this.invalidate();
    }

    public void SetImgPadding(int pading)
    {
        int padtemp =(int) (pading* tdxAppFuncs.getInstance().GetHRate());
        this.setPadding(padtemp,padtemp,padtemp,padtemp);
    }

    protected String mNormalResName = null;
    protected String mPressedResName = null;

    /**
     * newSelector receives the normal drawable first and the pressed drawable in the other three
     * slots, and the result becomes the background; SetResName builds the same selector but sets
     * it as the image.
     */
    public void setBackgroundDrawable(String NormalResName, String PressedResName)
    {
        mNormalResName = NormalResName;
        mPressedResName = PressedResName;
        Drawable back = tdxStaticFuns.newSelector(tdxAppFuncs.getInstance().GetResDrawable(mNormalResName),
                tdxAppFuncs.getInstance().GetResDrawable(mPressedResName),
                tdxAppFuncs.getInstance().GetResDrawable(mPressedResName),
                tdxAppFuncs.getInstance().GetResDrawable(mPressedResName));
        setBackgroundDrawable(back);
    }

    public void setImgPadding(int iLeft,int iTop,int iRight,int iBottom)
    {
        this.setPadding(iLeft,iTop,iRight,iBottom);
    }

    public void SetResName(String NormalResName, String PressedResName)
    {
        mNormalResName = NormalResName;
        mPressedResName = PressedResName;
        Drawable back = tdxStaticFuns.newSelector(tdxAppFuncs.getInstance().GetResDrawable(mNormalResName),
                tdxAppFuncs.getInstance().GetResDrawable(mPressedResName),
                tdxAppFuncs.getInstance().GetResDrawable(mPressedResName),
                tdxAppFuncs.getInstance().GetResDrawable(mPressedResName));
        setImageDrawable(back);
    }

    /**
     * Replaces any selector with the plain normal drawable, while SetPressResName only records a
     * name and changes nothing on screen by itself.
     */
    public void SetNormalResName(String NormalName) {
        mNormalResName = NormalName;
        setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable(mNormalResName));
    }

    public void SetPressResName(String PressedName) {
        mPressedResName = PressedName;
    }

}
