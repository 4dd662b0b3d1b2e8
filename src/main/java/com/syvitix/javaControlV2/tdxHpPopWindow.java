/*
 * Only the one-argument showAsDropDown is adjusted; other show calls keep the height as set.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Popup shown below an anchor. A full-height popup (MATCH_PARENT) is cut to the space below the
 * anchor, since newer systems would otherwise lay it over the whole screen.
 */
public class tdxHpPopWindow extends PopupWindow
{
	public tdxHpPopWindow(Context context)
	{
		super(context);
	}

	@Override
	public void showAsDropDown(View anchor)
	{
		if (getHeight() == ViewGroup.LayoutParams.MATCH_PARENT)
		{
			Rect rect = new Rect();
			anchor.getGlobalVisibleRect(rect);
			// The height becomes the screen height minus the anchor's visible bottom edge: a
			// 1920-pixel screen and an anchor ending at 300 give 1620. The new height stays set
			// for later shows.
			setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
		}
		super.showAsDropDown(anchor);
	}
}
