/*
 * Builds a tappable row from a checkbox, drawn only by a checked/unchecked state drawable, and a
 * text label. Tapping the row flips the box and then reports the new state to the listener. Set
 * the drawables, text style and image size before calling getShowView, because it reads them when
 * it builds the row.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextCheckBox{
	private float mTextSize;
	private int mTextColor;

	/**
	 * Side of the square checkbox in pixels; it stays 0, giving a zero-size box, until
	 * setImageSize is called.
	 */
	private int mImageSize;

	private int mSpace;

	private Context mContext;

	private Drawable mCheckedDrawable;

	private Drawable mUncheckedDrawable;

	private ClickCheckListener mCheckListener;

	/**
	 * Holds only the most recently built checkbox; the click handler reads the box from the row's
	 * tag, so each row toggles its own box.
	 */
	private CheckBox checkBox;

	public TextCheckBox(Context context){
		mContext = context;
	}

	public View getShowView(final String szText, boolean bCheck){
		LinearLayout mainLayout = new LinearLayout(mContext);
		
		LinearLayout.LayoutParams checkBoxLayout = new LinearLayout.LayoutParams(mImageSize, mImageSize);
		checkBoxLayout.gravity = Gravity.CENTER_VERTICAL;

		LinearLayout.LayoutParams textViewLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		textViewLayout.gravity = Gravity.CENTER_VERTICAL;
		textViewLayout.leftMargin = mSpace;
		
		checkBox = new CheckBox(mContext);
		ColorDrawable colorDrawable = new ColorDrawable
				(Color.TRANSPARENT);
		// A transparent button drawable hides the platform check mark, so only the state
		// background below is drawn.
		checkBox.setButtonDrawable(colorDrawable);
		StateListDrawable stateDrawable = new StateListDrawable();
		checkBox.setFocusable(false);
		// The box is neither focusable nor clickable, so taps reach the row's listener instead of
		// toggling the box directly.
		checkBox.setClickable(false);
		checkBox.setChecked(bCheck);
		stateDrawable.addState(new int[] {android.R.attr.state_checked},
				mCheckedDrawable);
		// The empty state set matches any state, so it has to follow the checked entry, or it
		// would always win.
		stateDrawable.addState(new int[]{},
				mUncheckedDrawable);
		checkBox.setBackgroundDrawable(stateDrawable);
		
		mainLayout.addView(checkBox, checkBoxLayout);
		mainLayout.setTag(checkBox);


		TextView textView_title = new TextView(mContext);
		textView_title.setText(szText);
		textView_title.setGravity(Gravity.CENTER);
		textView_title.setTextSize(mTextSize);
		textView_title.setTextColor(mTextColor);
		mainLayout.addView(textView_title, textViewLayout);
		
		mainLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox checkBox = (CheckBox) v.getTag();
				if (checkBox.isChecked()){
					checkBox.setChecked(false);
				}
				else{
					checkBox.setChecked(true);
				}
				if (mCheckListener != null){
					mCheckListener.click(v, checkBox.isChecked());
				}
			}
		});
		return mainLayout;
	}

	public void setCheckDrawable(Drawable chekDrawable, Drawable unCheckDrawable)
	{
		mCheckedDrawable = chekDrawable;
		mUncheckedDrawable = unCheckDrawable;
	}

	public void setTextProperty(float size, int color, int space)
	{
		mTextSize = size;
		mTextColor = color;
		mSpace = space;
	}

	public void setImageSize(int iSize)
	{
		mImageSize = iSize;
	}
	
	public void setClickCheckListener(ClickCheckListener listener){
		mCheckListener = listener;
	}

	public interface ClickCheckListener{
		void click(View view, boolean isCheck);
	}
	
	
}
