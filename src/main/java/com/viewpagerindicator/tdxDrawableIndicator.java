/*
 * Contract by which a pager adapter supplies a Drawable icon for each page index, along with the
 * number of pages.
 */
package com.viewpagerindicator;

import android.graphics.drawable.Drawable;

/**
 * A pager adapter that gives the tab indicator a drawable icon per page (the drawable form of
 * IconPagerAdapter).
 */
public interface tdxDrawableIndicator
{
	Drawable getIconDrawable(int index);

	int getCount();
}
