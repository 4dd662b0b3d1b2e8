/*
 * Adds nothing to HorizontialListView; the context and handler go straight to its constructor.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.os.Handler;

import com.syvitix.javaControl.HorizontialListView;

/**
 * The V2 controls' horizontal item list (tab strips, segment bars); same as HorizontialListView.
 */
public class tdxHorizontalListViewV2 extends HorizontialListView
{
	public tdxHorizontalListViewV2(Context context, Handler handler)
	{
		super(context, handler);
	}
}
