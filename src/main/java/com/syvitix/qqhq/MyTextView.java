/*
 * Adds no behaviour to tdxZdyTextView; it only passes the context constructor through.
 */
package com.syvitix.qqhq;

import android.content.Context;

import com.syvitix.ZdyTextView.tdxZdyTextView;

/**
 * Cell of the option quote table (T-shaped quote): a self-drawn text with the tdx alignment flags.
 */
public class MyTextView extends tdxZdyTextView
{
	public MyTextView(Context context)
	{
		super(context);
	}
}
