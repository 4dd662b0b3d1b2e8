/*
 * An ImageView that shows a pressed drawable while touched: a down event loads the pressed
 * resource, and an up or cancel event restores the normal one. The swap happens only after
 * SetResName has stored two non-empty names; otherwise touches go straight to the base class.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.syvitix.AndroidCore.tdxAppFuncs;

public class tdxImageView extends ImageView {
    public tdxImageView(Context context) {
        super(context);
    }

    public tdxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected String mNormalResName = null;
    protected String mPressedResName = null;

    public void SetResName(String NormalResName, String PressedResName)
    {
        mNormalResName = NormalResName;
        mPressedResName = PressedResName;
        setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable(mNormalResName));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPressedResName == null)
            return super.onTouchEvent(event);
        if (mNormalResName == null || mNormalResName.isEmpty())
            return super.onTouchEvent(event);
        if(mPressedResName.isEmpty())
            return super.onTouchEvent(event);

        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // Each drawable is fetched again by name on every event rather than cached.
            setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable(mPressedResName));
            invalidate();
        }
        else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
        {
            setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable(mNormalResName));
            invalidate();
        }

        // Every path ends in the base handler, so clicks and the rest of the touch handling still
        // run after the swap.
        return super.onTouchEvent(event);
    }
}
