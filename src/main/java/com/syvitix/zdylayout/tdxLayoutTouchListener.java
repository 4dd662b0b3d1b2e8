/*
 * Callback pair that a custom layout fires when a press on it starts and when that press ends.
 */
package com.syvitix.zdylayout;

import android.view.View;

/**
 * Press start and release of a tdxLinearLayout / tdxRelativeLayout.
 */
public interface tdxLayoutTouchListener
{
	void onTouchDown(View view);

	void onTouchDownOver(View view);
}
