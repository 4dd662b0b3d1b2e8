/*
 * Plugs a tdxScollView into PullToRefreshBase for vertical pulls. A pull from the start is allowed
 * when the scroll view is at the top, and a pull from the end when its scroll reaches its first
 * child's height minus this view's height.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh wrapper around the app's tdxScollView (the configurable pages' scroll area).
 */
public class PullToRefreshZdyScrollView extends PullToRefreshBase<tdxScollView>
{
	public PullToRefreshZdyScrollView(Context context)
	{
		super(context);
	}

	@Override
	public Orientation getPullToRefreshScrollDirection()
	{
		return Orientation.VERTICAL;
	}

	@Override
	protected tdxScollView createRefreshableView(Context context, AttributeSet attrs)
	{
		return new tdxScollView(context);
	}

	@Override
	protected boolean isReadyForPullStart()
	{
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd()
	{
		View child = getRefreshableView().getChildAt(0);
		// With no child a pull from the end is never allowed.
		return child != null && getRefreshableView().getScrollY() >= child.getHeight() - getHeight();
	}
}
