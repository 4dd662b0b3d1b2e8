/*
 * Plugs the scrollable CustomListView into the pull-to-refresh library: the library builds the
 * inner list through createRefreshableView and reads the vertical orientation for its pull
 * gestures.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

/**
 * Pull-to-refresh wrapper around tdxZdyHVScrollView.CustomListView.
 */
public class PullToRefreshTdxListView extends PullToRefreshAdapterViewBase<tdxZdyHVScrollView.CustomListView>
{
	public PullToRefreshTdxListView(Context context, Mode mode)
	{
		super(context, mode);
	}

	@Override
	public Orientation getPullToRefreshScrollDirection()
	{
		return Orientation.VERTICAL;
	}

	@Override
	protected tdxZdyHVScrollView.CustomListView createRefreshableView(Context context, AttributeSet attrs)
	{
		tdxZdyHVScrollView.CustomListView lv = new tdxZdyHVScrollView.CustomListView(context);
		// Gives the inner list the platform's android.R.id.list id.
		lv.setId(android.R.id.list);
		return lv;
	}
}
