/*
 * Renders a code string into a new ARGB bitmap on a light grey fill. Each character gets an equal
 * slot of the width, a random dark colour and a small random tilt, and three random lines are
 * drawn over the text. A single lazily created instance holds the random generator.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Draws a verification code into a bitmap: the characters spread over the width, slightly
 * tilted, with a few crossing lines.
 */
public class tdxYzmCodeBitmap
{
	private static tdxYzmCodeBitmap mInstance = null;
	private final Random mRandom = new Random();

	public static tdxYzmCodeBitmap getInstance()
	{
		if (mInstance == null)
			mInstance = new tdxYzmCodeBitmap();
		return mInstance;
	}

	public Bitmap cratebitmap(Context context, int width, int height, String szCode)
	{
		// Sizes are raised to at least 1 because createBitmap rejects zero; a null or empty code
		// returns just the grey fill.
		Bitmap bmp = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		canvas.drawColor(Color.rgb(0xee, 0xee, 0xee));
		if (szCode == null || szCode.isEmpty())
			return bmp;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(height * 0.6f);
		paint.setFakeBoldText(true);
		float cell = width / (float) szCode.length();
		for (int i = 0; i < szCode.length(); i++)
		{
			// Channels below 150 keep the text darker than the grey background.
			paint.setColor(Color.rgb(mRandom.nextInt(150), mRandom.nextInt(150), mRandom.nextInt(150)));
			// Centres the glyph in its slot: width 120 with "ABCD" gives 30-pixel slots, so a
			// 14-pixel glyph at index 1 starts at 30 + 8 = 38.
			float x = cell * i + (cell - paint.measureText(szCode, i, i + 1)) / 2;
			canvas.save();
			// The tilt is -15 to 14 degrees.
			canvas.rotate(mRandom.nextInt(30) - 15, x + cell / 2, height / 2f);
			canvas.drawText(szCode, i, i + 1, x, height * 0.7f, paint);
			canvas.restore();
		}
		paint.setStrokeWidth(2);
		for (int i = 0; i < 3; i++)
		{
			paint.setColor(Color.rgb(mRandom.nextInt(200), mRandom.nextInt(200), mRandom.nextInt(200)));
			canvas.drawLine(mRandom.nextInt(width), mRandom.nextInt(height), mRandom.nextInt(width), mRandom.nextInt(height), paint);
		}
		return bmp;
	}
}
