/*
 * Rounds sp times font scale to nearest pixel: 10 sp at 1.75 gives 18.
 */
package com.syvitix.ZdyTextView;

/**
 * sp to pixel conversion.
 */
public class DisplayUtil
{
	public static int sp2px(float spValue, float fontScale)
	{
		return (int) (spValue * fontScale + 0.5f);
	}
}
