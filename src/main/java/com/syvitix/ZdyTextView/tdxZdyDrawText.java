/*
 * Draws one line of text inside a caller-given rectangle on a canvas. If the text is empty, it
 * draws the hint instead. The caller sets text, size, color and an alignment made by OR-ing the
 * TEXT_ALIGN flags, and must call setRect before onDraw. Every onDraw reapplies size and color to
 * the shared Paint in setTextLocation, which recomputes the center x and baseline y inside the
 * rectangle. drawText then offsets these by the rectangle's left and top.
 */
package com.syvitix.ZdyTextView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.syvitix.AndroidCore.tdxAppFuncs;

public class tdxZdyDrawText {

	private Paint paint;
	private Context context;
	private Paint.FontMetrics fm;

	private String text;
	private int textColor;
	private float textCenterX;
	private float textBaselineY;
	private int viewHeight;
	private int viewWidth;
	private int textAlign;
	private float textSize;

	/**
	 * Combine flags with bitwise OR. setTextLocation handles only certain combinations; for
	 * example, TEXT_ALIGN_LEFT | TEXT_ALIGN_CENTER_VERTICAL is 0x101, and TEXT_CENTER is 0x1100.
	 */
	public static final int TEXT_ALIGN_LEFT = 0x01;
	public static final int TEXT_ALIGN_RIGHT = 0x10;
	public static final int TEXT_ALIGN_TOP = 0X10000;
	public static final int TEXT_ALIGN_BOTTOM = 0X100000;
	public static final int TEXT_CENTER = 0X1000 | 0X100;
	public static final int TEXT_ALIGN_CENTER_HORIZONTAL = 0X1000;
	public static final int TEXT_ALIGN_CENTER_VERTICAL = 0X100;

	private int mPaddingLeft;
	private int mPaddingRight;
	private int mPaddingTop;
	private int mPaddingBottom;

	protected String mszNormalBkg = "commbox";
	protected String mszPressedBkg = "commbox_p";
	protected boolean mBCommboxFlag = false;
	protected boolean mTabFlag = false;

	private Rect mDrawRect;

	private String hintText;
	private int hintColor;

	public tdxZdyDrawText(Context context) {
		this.context = context;
		init(context);
	}

	private void init(Context context) {
		paint = new Paint();
		paint.setAntiAlias(true);
		// With CENTER alignment, the x passed to drawText marks the middle of the text. That is
		// why left alignment uses half the text width plus the padding.
		paint.setTextAlign(Paint.Align.CENTER);

		textAlign = TEXT_CENTER;
		textColor = Color.WHITE;
		text = "";
		hintText = "";
		hintColor = Color.WHITE;

		// The default padding is 5 × HRate, truncated to int. SetPadding replaces it with equal
		// left/right and top/bottom values.
		mPaddingLeft = mPaddingRight = (int) (tdxAppFuncs.getInstance()
				.GetHRate() * 5);
		mPaddingTop = mPaddingBottom = (int) (tdxAppFuncs.getInstance()
				.GetHRate() * 5);
	}

	public void SetPadding(int nHori, int nVert) {
		this.mPaddingLeft = this.mPaddingRight = nHori;
		this.mPaddingTop = this.mPaddingBottom = nVert;
	}

	/**
	 * Stores the rectangle and caches its width and height. onDraw reads mDrawRect directly, so
	 * this must run first.
	 */
	public void setRect(int left, int top, int right, int bottom) {
		if (mDrawRect == null) {
			mDrawRect = new Rect();
		}
		mDrawRect.left = left;
		mDrawRect.right = right;
		mDrawRect.top = top;
		mDrawRect.bottom = bottom;
		viewWidth = right - left;
		viewHeight = bottom - top;
	}

	public void setRect(Rect rect) {
		setRect(rect.left, rect.top, rect.right, rect.bottom);
	}

	/**
	 * Text takes priority over the hint, and if both are empty nothing is drawn. The position is
	 * recomputed on every draw, so changes to text, size, alignment or rectangle show up on the
	 * next draw.
	 */
	public void onDraw(Canvas canvas) {

		if (text != null && !text.isEmpty()) {
			setTextLocation(text, textColor);
			canvas.drawText(text, mDrawRect.left + textCenterX, mDrawRect.top + textBaselineY, paint);
		} else if (hintText != null && !hintText.isEmpty()) {
			setTextLocation(hintText, hintColor);
			canvas.drawText(hintText, mDrawRect.left + textCenterX, mDrawRect.top + textBaselineY, paint);
		}
	}

	/**
	 * 用于重新获取text位置
	 *
	 * @param text
	 * @param textColor
	 */
	private void setTextLocation(String text, int textColor) {
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		fm = paint.getFontMetrics();
		float textWidth = paint.measureText(text);

		// Integer division: a height of 41 gives 20.
		float middleLine = viewHeight / 2;
		float textMiddleLine = (fm.descent - fm.ascent) / 2.0f;

		// 居中时需要考虑到基准线的距离
		float centerlined = middleLine - fm.descent + textMiddleLine;

		switch (textAlign) {
		case TEXT_ALIGN_LEFT | TEXT_ALIGN_CENTER_VERTICAL:// 左对齐
			textCenterX = textWidth / 2 + mPaddingLeft;
			textBaselineY = centerlined;
			break;
		case TEXT_ALIGN_TOP | TEXT_ALIGN_CENTER_HORIZONTAL:// 上对齐
			textCenterX = viewWidth / 2;
			textBaselineY = -fm.ascent + mPaddingTop;
			break;
		case TEXT_ALIGN_RIGHT | TEXT_ALIGN_CENTER_VERTICAL:// 右对齐
			textCenterX = viewWidth - textWidth / 2 - mPaddingRight;
			textBaselineY = centerlined;
			break;
		case TEXT_ALIGN_BOTTOM | TEXT_ALIGN_CENTER_HORIZONTAL:// 底部对齐
			textCenterX = viewWidth / 2;
			// fm.bottom is the lowest extent below the baseline, so this keeps descenders inside
			// the bottom padding.
			textBaselineY = viewHeight - fm.bottom - mPaddingBottom;
			break;
		case TEXT_ALIGN_TOP | TEXT_ALIGN_LEFT:// 顶部左对齐
			textCenterX = textWidth / 2 + mPaddingLeft;
			textBaselineY = -fm.ascent + mPaddingTop;
			break;
		case TEXT_ALIGN_TOP | TEXT_ALIGN_RIGHT:// 顶部右对齐
			textCenterX = viewWidth - textWidth / 2 - mPaddingRight;
			textBaselineY = -fm.ascent + mPaddingTop;
			break;
		case TEXT_ALIGN_BOTTOM | TEXT_ALIGN_RIGHT:// 底部右对齐
			textCenterX = viewWidth - textWidth / 2 - mPaddingRight;
			textBaselineY = viewHeight - fm.bottom - mPaddingBottom;
			break;
		case TEXT_ALIGN_BOTTOM | TEXT_ALIGN_LEFT:// 底部左对齐
			textCenterX = textWidth / 2 + mPaddingLeft;
			textBaselineY = viewHeight - fm.bottom - mPaddingBottom;
			break;
		case TEXT_CENTER:// 居中
			textCenterX = viewWidth / 2.0f;
			textBaselineY = centerlined;
			break;
		// Any combination not listed keeps the position from the previous call, which is 0 before
		// the first call.
		default:
			break;
		}
	}

	public void setText(String text) {
		// A null becomes empty, so getText never returns null. The hint is not normalized this
		// way, but onDraw checks it for null.
		if (text == null) {
			text = "";
		}
		this.text = text;
	}

	public void setHint(String text) {
		this.hintText = text;
	}

	public String getText() {
		return this.text;
	}

	/**
	 * textSize starts at 0 and is applied to the paint only at draw time.
	 */
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public void setTextAlign(int align) {
		this.textAlign = align;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

}
