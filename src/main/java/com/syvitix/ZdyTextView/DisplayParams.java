/*
 * Lazy singleton: the first getInstance call reads density and scaledDensity from that context's
 * display metrics.
 */
package com.syvitix.ZdyTextView;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's density figures, read once from the first context.
 */
public class DisplayParams
{
	private static DisplayParams mInstance = null;
	public float scale;		// density
	public float fontScale;	// scaledDensity

	private DisplayParams(Context context)
	{
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		scale = dm.density;
		fontScale = dm.scaledDensity;
	}

	public static DisplayParams getInstance(Context context)
	{
		// Created only once, so later calls never read their context.
		if (mInstance == null)
			mInstance = new DisplayParams(context);
		return mInstance;
	}
}
