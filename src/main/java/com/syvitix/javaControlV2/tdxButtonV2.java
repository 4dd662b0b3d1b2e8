/*
 * Extends tdxButton with an optional icon, looked up by resource name and drawn over whatever the
 * parent draws.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.javaControl.tdxButton;

/**
 * tdxButton that can also draw an icon inside its background, inset by four margins.
 */
public class tdxButtonV2 extends tdxButton
{
	private Drawable mIcon = null;
	private int mIconLeft, mIconTop, mIconRight, mIconBottom;

	public tdxButtonV2(Context context)
	{
		super(context);
	}

	public void SetResName(String NormalResName, String PressedResName, String IconResName,
			int left, int top, int right, int bottom)
	{
		SetResName(NormalResName, PressedResName);
		mIcon = tdxAppFuncs.getInstance().GetResDrawable(IconResName);
		mIconLeft = left;
		mIconTop = top;
		mIconRight = right;
		mIconBottom = bottom;
		// Redraws so the new icon and margins show at once.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (mIcon != null)
		{
			// Bounds are recomputed on every draw from the current size, so a 100x40 button with
			// margins 10, 5, 10, 5 places the icon at (10, 5)-(90, 35), and resizes follow.
			mIcon.setBounds(mIconLeft, mIconTop, getWidth() - mIconRight, getHeight() - mIconBottom);
			mIcon.draw(canvas);
		}
	}
}
