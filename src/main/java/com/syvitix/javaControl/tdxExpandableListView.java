/*
 * ExpandableListView created from a Context alone, whose touch interception simply defers to the
 * base class.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

public class tdxExpandableListView extends ExpandableListView
{
	public tdxExpandableListView(Context context)
	{
		super(context);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		return super.onInterceptTouchEvent(ev);
	}
}
