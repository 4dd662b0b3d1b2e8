/*
 * Frame animation of the drawables fresh1 to fresh12, 100 ms each (a 1.2 s cycle), that notifies
 * an optional listener after each stop() call.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import com.syvitix.AndroidCore.tdxAppFuncs;

public class TopBarFreshAnimation extends AnimationDrawable {
	
	private OnAnimationStopListener mOnStopListener;

	public TopBarFreshAnimation(Context context) {
		for (int i = 0; i < 12; i++) {
			addFrame(tdxAppFuncs.getInstance().GetResDrawable("fresh" + (i + 1)), 100);
		}
	}

	@Override
	public void stop() {
		super.stop();
		if (mOnStopListener != null){
			mOnStopListener.onStop();
		}
	}
	
	public void setOnAnimationStopListener(OnAnimationStopListener listener){
		mOnStopListener = listener;
	}

	public interface OnAnimationStopListener{
		void onStop();
	}
}
