/*
 * Clips the image to a circle on every draw: the path is rebuilt from the current size, the canvas
 * is clipped, ImageView draws its centre-cropped picture, and the canvas is restored.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.widget.ImageView;

/**
 * ImageView that shows its picture cut to a circle (the head picture of the user centre).
 */
public class tdxCircleImageView extends ImageView
{
	private boolean mBorderOverlay = false;
	private final Path mPath = new Path();

	public tdxCircleImageView(Context context)
	{
		super(context);
		setScaleType(ScaleType.CENTER_CROP);
	}

	/** 边框压在图片上（本控件不画边框时无区别） */
	public void setBorderOverlay(boolean bOverlay)
	{
		mBorderOverlay = bOverlay;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		mPath.reset();
		// Radius is half the shorter side, so a 100x60 view gets a circle of radius 30 centred at
		// (50, 30).
		mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
