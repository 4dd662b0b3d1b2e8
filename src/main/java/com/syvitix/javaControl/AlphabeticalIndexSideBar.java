/*
 * Draws 27 labels, "#" then A to Z, in equal-height cells down the view and maps each touch's y
 * position to a cell. A down reports the selected letter, a move reports a change only when the
 * finger enters a different cell, and an up or cancel reports release and resets the tracked cell.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A-Z index bar (broker choice list): touching or dragging over it reports the letter
 * under the finger.
 */
public class AlphabeticalIndexSideBar extends View {
	private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

	public interface LetterSelectListener {
		void onLetterSelected(String letter);
		void onLetterChanged(String letter);
		void onLetterReleased(String letter);
	}

	private LetterSelectListener mListener = null;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Cell under the finger, or -1 with no finger down; it stops repeated move events in the same
	 * cell from firing onLetterChanged.
	 */
	private int mCurIndex = -1;

	public AlphabeticalIndexSideBar(Context context) {
		super(context);
		mPaint.setColor(Color.GRAY);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnLetterSelectListen(LetterSelectListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Text is 80% of the cell height or of the width, whichever is smaller, with its baseline
		// 80% down each cell: on a 540 px view cellH is 20, so "A" sits at baseline 36.
		float cellH = (float) getHeight() / LETTERS.length;
		mPaint.setTextSize(Math.min(cellH * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < LETTERS.length; i++)
			canvas.drawText(LETTERS[i], getWidth() / 2f, cellH * (i + 1) - cellH * 0.2f, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// y 100 on a 540 px bar gives 100 / 540 * 27 = 5, "E"; the clamp turns drags above or
		// below the bar into "#" or "Z".
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		index = Math.max(0, Math.min(LETTERS.length - 1, index));
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mCurIndex = index;
				if (mListener != null)
					mListener.onLetterSelected(LETTERS[index]);
				break;
			case MotionEvent.ACTION_MOVE:
				if (index != mCurIndex) {
					mCurIndex = index;
					if (mListener != null)
						mListener.onLetterChanged(LETTERS[index]);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mCurIndex = -1;
				if (mListener != null)
					mListener.onLetterReleased(LETTERS[index]);
				break;
		}
		// Always true, so the bar keeps the whole gesture once it gets the down.
		return true;
	}
}
