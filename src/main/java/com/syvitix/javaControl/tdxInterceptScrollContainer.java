/*
 * A LinearLayout that can take all touches away from its children: while SetBlockStat(true) is in
 * force, onInterceptTouchEvent claims each event, so a child already touched gets a cancel and
 * later events come to this container.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class tdxInterceptScrollContainer extends LinearLayout {

    private boolean mbBlockTouchEvent = false;

    public tdxInterceptScrollContainer(Context context) {
        super(context);
        setFocusable(false);
    }

    public tdxInterceptScrollContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(mbBlockTouchEvent)
            return true;

        return super.onInterceptTouchEvent(ev);
    }


    public void SetBlockStat(boolean Block)
    {
        mbBlockTouchEvent = Block;
    }

}
