/*
 * A ClickableSpan that draws its text in a fixed colour and passes the stored URL to the listener
 * when tapped; the framework calls updateDrawState when drawing the text, and onClick only once
 * the TextView has a movement method such as LinkMovementMethod.
 */
package com.syvitix.tdxUtil;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link span drawn in the given colour that hands its URL to a listener instead of opening it.
 * Underlined only when asked.
 */
public class tdxTextViewUrlSpan extends ClickableSpan {
	public interface tdxTextViewUrlSpanClickListener {
		void onClilck(String szUrl);
	}

	private String mUrl;
	private tdxTextViewUrlSpanClickListener mListener;
	private int mColor;
	private boolean mUnderline;

	public tdxTextViewUrlSpan(String szUrl, tdxTextViewUrlSpanClickListener listener, int color) {
		this(szUrl, listener, color, false);
	}

	public tdxTextViewUrlSpan(String szUrl, tdxTextViewUrlSpanClickListener listener, int color, boolean bUnderline) {
		mUrl = szUrl;
		mListener = listener;
		mColor = color;
		mUnderline = bUnderline;
	}

	@Override
	public void onClick(View widget) {
		// With a null listener the span is coloured text that does nothing on tap.
		if (mListener != null) {
			mListener.onClilck(mUrl);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(mColor);
		ds.setUnderlineText(mUnderline);
	}
}
