/*
 * Builds a secondary title bar as a plain view tree: a root RelativeLayout coloured from the
 * top-bar colour set, a left-aligned container holding a back button, and a horizontally centred
 * container holding a title label. The back button's text starts with a scaled "img_back" bitmap
 * drawn through VerticalImageSpan, so the icon sits vertically centred beside the label. Callers
 * take the root from GetShowView and change the title with SetTopbarTxt. They can also register a
 * listener whose onClickBack runs when the back button is tapped; with no listener, taps do
 * nothing.
 */
package com.syvitix.yht;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxTextView;

public class tdxSecondTopBar {
	/**
	 * Used as the back button's height in pixels, not its width, and the constructor reads it once
	 * when it builds the button.
	 */
	private int TOOLBAR_BTN_WIDTH = 57;
	protected RelativeLayout mlayout = null;
	protected RelativeLayout mLayoutLeft1,mLayoutCenter;
	protected tdxTextView mBackBtn = null;
	protected tdxTextView mTextView = null;
	private static final int ID_LEFT1 = 1;
	private static final int ID_CENTER = 3;
	private App myApp;
	private Context mContext;
	private tdxSecondTopbarBtnClickListener mTobBarBtnClickListener;

	public tdxSecondTopBar(Context context)
	{
		mContext = context;
		myApp = (App)context.getApplicationContext();
		mlayout = new RelativeLayout(context);
		mlayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
		mLayoutLeft1 = new RelativeLayout(context);
		mLayoutCenter = new RelativeLayout(context);

		mLayoutLeft1.setId(ID_LEFT1);
		mLayoutCenter.setId(ID_CENTER);
		RelativeLayout.LayoutParams leftlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams centerlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		leftlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		centerlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

		mLayoutLeft1.setLayoutParams(leftlp);
		mLayoutCenter.setLayoutParams(centerlp);

		mlayout.addView(mLayoutLeft1);
		mlayout.addView(mLayoutCenter);
		mBackBtn = new tdxTextView(context, 1);
		mBackBtn.setTextColor(Color.WHITE);
		mBackBtn.SetCommboxFlag(true);
		// The span covers the "img" prefix added by GetBeFromSpannableString, so the visible text
		// is the icon, a space and this label.
		mBackBtn.setText(GetBeFromSpannableString("返回"));
		mBackBtn.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(40f));
		mBackBtn.setGravity(Gravity.LEFT|Gravity.CENTER);
		mBackBtn.setPadding((int)(15* tdxAppFuncs.getInstance().GetHRate()), 0, 0, 0);
		mBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The null check lets the bar be shown and tapped before SetTopBarBtnCLickListener
				// has been called.
				if(mTobBarBtnClickListener != null)
				{
					mTobBarBtnClickListener.onClickBack();
				}
			}
		});
		// The width is 125 units scaled by the horizontal rate; the height is TOOLBAR_BTN_WIDTH as
		// it stands at this point, 57 unless changed earlier.
		RelativeLayout.LayoutParams layoutLeft = new  RelativeLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetHRate()*125), TOOLBAR_BTN_WIDTH);
		layoutLeft.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		mBackBtn.setLayoutParams(layoutLeft);
		mLayoutLeft1.addView(mBackBtn);

		RelativeLayout.LayoutParams layoutCenter = new RelativeLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetHRate()*200),
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutCenter.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		mTextView = new tdxTextView(context, 1);
		mTextView.setTextSize((int)(tdxAppFuncs.getInstance().GetNormalSize()*1.0));
		mTextView.setLayoutParams(layoutCenter);
		mTextView.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setText("测试一下");
		mLayoutCenter.addView(mTextView);
	}


	public void SetTopbarTxt(String text){
		this.mTextView.setText(text);
	}
	public View GetShowView(){
		return this.mlayout;
	}

	protected void initCtrlSize(){
		// Only layouts built after this call see the new value; the back button created in the
		// constructor keeps the height it was given.
		TOOLBAR_BTN_WIDTH = (int) (55* tdxAppFuncs.getInstance().GetHRate());

	}

	private SpannableString GetBeFromSpannableString(String str) {
		// The "img " prefix gives the span three placeholder characters plus a separating space;
		// the span set below covers indices 0 to 3, which is exactly "img".
		String img_str = "img " + str;
		SpannableString spannableString = new SpannableString(img_str);
		Bitmap mbimap = tdxAppFuncs.getInstance().GetCachePic("img_back");

		//对接收到的位图按比例进行缩放
		mbimap = ScaleBitmap(mbimap, (tdxAppFuncs.getInstance().GetWidth()/1080f));
		VerticalImageSpan span;
		span = new VerticalImageSpan(mContext,mbimap);
		spannableString.setSpan(span, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	public class VerticalImageSpan extends ImageSpan {

		public VerticalImageSpan(Drawable d) {
			super(d);
		}

		public VerticalImageSpan(Context context, Bitmap bitmap) {
			super(context, bitmap);
		}



		/**
		 * 将指定的文本的选择区域中心与当前文本的中心竖直对齐
		 */
		@Override
		public void draw(Canvas canvas, CharSequence text, int start, int end,
						 float x, int top, int y, int bottom, Paint paint) {
			Drawable b = getDrawable();

			// Saving and restoring the canvas keeps the translation from shifting any text drawn
			// after the span.
			canvas.save();
			// Centres the drawable inside the line box: top 0, bottom 60 and a 40-pixel-tall
			// drawable give 10, leaving 10 pixels above and below.
			int transY = (bottom - top-b.getBounds().bottom)/2+top;//计算y方向的位移

			canvas.translate(x, transY);
			b.draw(canvas);
			canvas.restore();
		}

		/**
		 * 获取rect的右边坐标
		 */
		@Override
		public int getSize(Paint paint, CharSequence text, int start,int end, Paint.FontMetricsInt fm) {
			Drawable d = getDrawable();
			Rect rect = d.getBounds();
			if (fm != null) {
				Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
				int fontHeight = fmPaint.bottom - fmPaint.top;
				int drHeight = rect.bottom - rect.top;

				// Sets the line metrics to the drawable's middle plus or minus a quarter of the
				// font height: a drawable 40 tall and a font 32 tall give top 12 and bottom 28, so
				// ascent becomes -28 and descent 12, a 40-pixel line that fits the icon.
				int top = drHeight / 2 - fontHeight / 4;
				int bottom = drHeight / 2 + fontHeight / 4;

				fm.ascent = -bottom;
				fm.top = -bottom;
				fm.bottom = top;
				fm.descent = top;
			}
			// The advance width is the drawable's right bound, which equals its width when its
			// left bound is 0.
			return rect.right;
		}
	}


	private Bitmap ScaleBitmap(Bitmap source, float ratio) {
		Matrix matrix = new Matrix();
		// Scaling both axes by the same ratio keeps the aspect ratio, and the filter flag smooths
		// the resampled pixels.
		matrix.postScale(ratio, ratio);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
				source.getHeight(), matrix, true);
	}

	public void SetTopBarBtnCLickListener(tdxSecondTopbarBtnClickListener listener){
		mTobBarBtnClickListener = listener;
	}
	public interface tdxSecondTopbarBtnClickListener{
		void onClickBack();
	}
}
