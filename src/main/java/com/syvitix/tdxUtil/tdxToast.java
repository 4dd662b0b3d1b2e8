/*
 * Wraps an Android Toast built from the application context and maps a millisecond duration to one
 * of the two Toast lengths: 2000 gives LENGTH_SHORT, 2001 gives LENGTH_LONG.
 */
package com.syvitix.tdxUtil;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast whose duration is given in milliseconds: above 2000 ms it shows long, otherwise short.
 */
public class tdxToast {
	private final Toast mToast;

	private tdxToast(Toast toast) {
		mToast = toast;
	}

	public static tdxToast makeText(Context context, String text, long nTime) {
		return new tdxToast(Toast.makeText(context.getApplicationContext(), text, nTime > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT));
	}

	public void show() {
		mToast.show();
	}
}
