/*
 * Only overrides setText, which removes the edit's filters for the code-set text and puts the same
 * array back right after, so typed input is still filtered.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.widget.EditText;

import com.syvitix.AndroidCore.UIViewBase;

/**
 * Price edit with +/- buttons of the stock option order screen (V2JyGgqqWtView); the screen sets
 * its step and decimals, the adjusting is the base class's.
 */
public class tdxAdjustEditGgqq extends tdxAdjustEdit {
	public tdxAdjustEditGgqq(Context context, UIViewBase owner, Handler handler) {
		super(context, owner, handler);
	}

	/** The screen shows its buy/sell price pairs ("0.09/0.09") and 市价委托 here: the price filter is for typing only. */
	@Override
	public void setText(String text) {
		// Assumes GetEditText returns an EditText.
		EditText edit = (EditText) GetEditText();
		InputFilter[] filters = edit.getFilters();
		edit.setFilters(new InputFilter[0]);
		super.setText(text);
		edit.setFilters(filters);
	}
}
