/*
 * Frame animation built from eleven drawables named fresh1 through fresh11, each shown for 100 ms.
 * Its stop() also tells an optional listener that the animation has stopped.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import com.syvitix.AndroidCore.tdxAppFuncs;

public class V3RefreshAnimation extends AnimationDrawable
{
    private OnAnimationStopListener mOnStopListener = null;

    public V3RefreshAnimation(Context con)
    {
        // i runs from 1 to 11, so one cycle lasts 11 × 100 = 1100 ms.
        for(int i=1; i<12; i++)
        {
            Drawable  drawObj = tdxAppFuncs.getInstance().GetResDrawable("fresh"+i);
            addFrame(drawObj, 100);
        }
    }

    @Override
    public void stop()
    {
        // The listener is called only after the frames have been halted.
        super.stop();
        if(null != mOnStopListener)mOnStopListener.onStop();
    }

    public interface OnAnimationStopListener
    {
        void onStop();
    }

    public void SetOnAnimationStopListener(OnAnimationStopListener listener)
    {
        mOnStopListener = listener;
    }
}
