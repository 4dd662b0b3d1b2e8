package com.syvitix.javaControl;

import android.content.Context;
import android.os.Handler;

import com.syvitix.AndroidCore.UIViewBase;

/**
 * Price edit with +/- buttons of the stock option order screen (V2JyGgqqWtView); the screen sets
 * its step and decimals, the adjusting is the base class's.
 */
public class tdxAdjustEditGgqq extends tdxAdjustEdit {
	public tdxAdjustEditGgqq(Context context, UIViewBase owner, Handler handler) {
		super(context, owner, handler);
	}
}
