/*
 * Button with centred text, no padding or minimum size and no forced capitals, whose backgrounds
 * come from skin resources named by string. Text sizes given to it are pixels, turned into sp by
 * the setTextSize override, and plain non-empty text is converted through ConvertJT2FT before
 * being set.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.Button;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.tdxUtil.tdxStaticFuns;

/**
 * Button drawn with a normal/pressed background pair named in the skin resources. Text sizes are
 * given in pixels, like tdxTextView, and plain text goes through ConvertJT2FT.
 */
public class tdxButton extends Button
{
	/**
	 * Last names passed to SetResName or SetNormalResName; SetBtnColor leaves them unchanged.
	 */
	protected String mNormalResName = null;
	protected String mPressedResName = null;

	public tdxButton(Context context)
	{
		super(context);
		setGravity(Gravity.CENTER);
		setPadding(0, 0, 0, 0);
		setMinWidth(0);
		setMinHeight(0);
		setAllCaps(false);
		// the text button pictures; callers that want none fade them with getBackground().setAlpha(0)
		SetResName("textbutton", "textbutton_p");
		// Goes through the override below, so GetNormalSize is taken as pixels.
		setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
	}

	/** Background selector: the normal picture, and the pressed one for pressed/focused/disabled. */
	public void SetResName(String NormalResName, String PressedResName)
	{
		mNormalResName = NormalResName;
		mPressedResName = PressedResName;
		setBackgroundDrawable(tdxStaticFuns.newSelector(tdxAppFuncs.getInstance().GetResDrawable(NormalResName),
				tdxAppFuncs.getInstance().GetResDrawable(PressedResName),
				tdxAppFuncs.getInstance().GetResDrawable(PressedResName),
				tdxAppFuncs.getInstance().GetResDrawable(PressedResName)));
	}

	/** A plain background with no pressed state. */
	public void SetNormalResName(String NormalResName)
	{
		mNormalResName = NormalResName;
		// mPressedResName keeps its earlier value here.
		setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(NormalResName));
	}

	/** Background selector made of two colours. */
	public void SetBtnColor(int normalColor, int pressedColor)
	{
		// The pressed colour also covers the other non-normal states.
		setBackgroundDrawable(tdxStaticFuns.newSelector(new ColorDrawable(normalColor),
				new ColorDrawable(pressedColor), new ColorDrawable(pressedColor), new ColorDrawable(pressedColor)));
	}

	public void SetTextColor(int color)
	{
		setTextColor(color);
	}

	public void SetFakeBoldText(boolean bBold)
	{
		getPaint().setFakeBoldText(bBold);
		invalidate();
	}

	/** A disabled button shows its disabled (pressed) look and takes no taps. */
	public void SetDisableState(boolean bDisable)
	{
		setEnabled(!bDisable);
	}

	@Override
	public void setTextSize(float textSize)
	{// 像素大小换算为sp
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// 42 px at scaledDensity 3 becomes 14 sp, which the base class turns back into 42 px.
		super.setTextSize(textSize / dm.scaledDensity);
	}

	@Override
	public void setText(CharSequence text, BufferType type)
	{
		// Null, empty and styled (Spanned) text are set unchanged, so spans are not lost in the
		// conversion.
		if (text != null && text.length() > 0 && !(text instanceof android.text.Spanned))
			text = tdxAppFuncs.getInstance().ConvertJT2FT(text.toString());
		super.setText(text, type);
	}
}
