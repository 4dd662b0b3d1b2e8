/*
 * Lays its children out in one horizontal strip wider than the row itself and opens or closes the
 * menu by scrolling its own content. showMenu scrolls by the total width of every child after the
 * first; hideMenu scrolls back to zero. mOpenStat records only which of the two was called last.
 */
package com.syvitix.javaList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * List row that holds its content (first child, as wide as the row) and, to its right, menu
 * buttons that a left swipe on the row (MenuListView) brings into view.
 */
public class ItemMenuView extends LinearLayout {
	private boolean mOpenStat = false;

	public ItemMenuView(Context context) {
		super(context);
	}

	public ItemMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The content takes the full row width; the menu children keep their own widths beyond it.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Menu children without a fixed width, and any child without a fixed height, are measured
		// at their natural size.
		int unspec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			// Only positive layout widths count as fixed. MATCH_PARENT and WRAP_CONTENT are
			// negative constants, so they fall back to unspecified.
			int ws = i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
					: (lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY) : unspec);
			int hs = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : unspec;
			child.measure(ws, hs);
			// The row is as tall as its tallest child.
			height = Math.max(height, child.getMeasuredHeight());
		}
		// The row keeps the given width even though its children together are wider; the extra
		// lies past its right edge.
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Each child spans the full row height and follows the previous one from x = 0. With a
			// 400 px row and two 80 px buttons, the buttons sit at 400–480 and 480–560.
			child.layout(x, 0, x + child.getMeasuredWidth(), getHeight());
			x += child.getMeasuredWidth();
		}
	}

	/**
	 * Valid only after a measure pass; it is 0 for a row with no menu children.
	 */
	int getMenuWidth() {
		int w = 0;
		for (int i = 1; i < getChildCount(); i++)
			w += getChildAt(i).getMeasuredWidth();
		return w;
	}

	public void showMenu() {
		// Moves the content left so the last button meets the row's right edge: 160 px in the
		// example above.
		scrollTo(getMenuWidth(), 0);
		mOpenStat = true;
	}

	public void hideMenu() {
		scrollTo(0, 0);
		mOpenStat = false;
	}

	public boolean getOpenStat() {
		return mOpenStat;
	}
}
