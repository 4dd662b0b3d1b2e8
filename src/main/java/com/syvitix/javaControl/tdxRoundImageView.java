/*
 * Clips drawing to a rounded rectangle over the whole view before ImageView draws. The radii come
 * from the constructor as ints and never change.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * ImageView whose picture is clipped to a rounded rectangle with the given corner radii
 * (0, 0 draws square corners).
 */
public class tdxRoundImageView extends ImageView
{
	private float mRadiusX, mRadiusY;
	private final Path mPath = new Path();

	public tdxRoundImageView(Context context, int radiusX, int radiusY)
	{
		super(context);
		mRadiusX = radiusX;
		mRadiusY = radiusY;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// With both radii at 0, no path is built and the view draws as a plain ImageView.
		if (mRadiusX > 0 || mRadiusY > 0)
		{
			mPath.reset();
			mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRadiusX, mRadiusY, Path.Direction.CW);
			canvas.clipPath(mPath);
		}
		super.onDraw(canvas);
	}
}
