/*
 * Builds a single horizontal LinearLayout row of a label caption, a numeric EditText and a suffix
 * caption, for entering a number between two captions. The label and the edit field take fixed
 * fractions of GetWidth, and the suffix fills what is left. Setters adjust each part's text, color
 * and size. GetEditText reads the entered value back, and GetShowView hands the row to its parent.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.ZdyTextView.tdxZdyTextView;

public class V3LabelZbZszq
{
    private LinearLayout mLayout = null;

    private LinearLayout.LayoutParams mLP_Label = null;
    private LinearLayout.LayoutParams mLP_View = null;
    private LinearLayout.LayoutParams mLP_Suffix = null;

    private tdxZdyTextView mTxtLabel = null;
    private tdxZdyTextView mSuffixText = null;
    private EditText mEditText = null;

    public V3LabelZbZszq(Context con)
    {
        mLayout = new LinearLayout(con);
        mLayout.setOrientation(LinearLayout.HORIZONTAL);

        // If GetWidth returns 1080, the label gets (int)(351.0) = 351 and the edit field
        // (int)(243.0) = 243. The MATCH_PARENT suffix, added last, takes the width left over in
        // the row.
        mLP_Label = new LinearLayout.LayoutParams((int) (tdxAppFuncs.getInstance().GetWidth() * 0.325), LinearLayout.LayoutParams.MATCH_PARENT);
        mLP_View = new LinearLayout.LayoutParams((int) (tdxAppFuncs.getInstance().GetWidth() * 0.225), LinearLayout.LayoutParams.MATCH_PARENT);
        mLP_Suffix = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        mTxtLabel = new tdxZdyTextView(con);
        mTxtLabel.SetCommboxFlag(true);
        mTxtLabel.setTextAlign(257);
        mTxtLabel.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(33.0f));
        mTxtLabel.setTextColor(Color.rgb(51,51,51));
        mTxtLabel.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(15), 0,0,0);

        mEditText = new EditText(con);
        mEditText.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(36.0f)));
        mEditText.setGravity(Gravity.CENTER);
        mEditText.setPadding(0,tdxAppFuncs.getInstance().GetValueByVRate(5),0,0);
        // The number input class makes the soft keyboard offer digits.
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setBackgroundColor(Color.rgb(255,255,255));
        mEditText.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawableEx(Color.rgb(210,210,210),2));
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        mEditText.setTextColor(Color.rgb(51,51,51));


        mSuffixText = new tdxZdyTextView(con);
        mSuffixText.SetCommboxFlag(true);
        mSuffixText.setTextAlign(257);
        mSuffixText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(33.0f));
        mSuffixText.setTextColor(Color.rgb(51,51,51));
        mSuffixText.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(20), 0,0,0);

        // Each child is added with its own LayoutParams, so the widths computed above apply in
        // label, edit, suffix order.
        mLayout.addView(mTxtLabel,mLP_Label);
        mLayout.addView(mEditText,mLP_View);
        mLayout.addView(mSuffixText,mLP_Suffix);
    }

    public void SetLabelTextColor(int color)
    {
        if(null != mTxtLabel)mTxtLabel.setTextColor(color);
    }
    public void SetLabelTextSize(float size)
    {
        if(null != mTxtLabel)mTxtLabel.setTextSize(size);
    }
    public void SetLabelText(String strtxt)
    {
        if((null != mTxtLabel) && (null != strtxt))
            mTxtLabel.setText(strtxt);
    }

    public void SetEditTextColor(int color)
    {
        if(null != mEditText)mEditText.setTextColor(color);
    }
    public void SetEditTextSize(float size)
    {
        if(null != mEditText)mEditText.setTextSize(size);
    }
    /**
     * Null input is ignored. After the text is set, the cursor moves to its end; for example "120"
     * leaves the caret at index 3.
     */
    public void SetEditText(String strtxt)
    {
        if((null != mEditText) && (null != strtxt))
        {
            mEditText.setText(strtxt);
            mEditText.setSelection(strtxt.length());
        }
    }
    /**
     * Returns the entered text trimmed of surrounding whitespace, or "" when the field is null.
     * Callers that parse it as a number must handle an empty string.
     */
    public String GetEditText()
    {
        if(null != mEditText)
            return mEditText.getText().toString().trim();
        else
            return "";
    }



    public void SetSuffixTextColor(int color)
    {
        if(null != mSuffixText)mSuffixText.setTextColor(color);
    }
    public void SetSuffixText(String strtxt)
    {
        if((null != mSuffixText) && (null != strtxt))
            mSuffixText.setText(strtxt);
    }


    public void SetBackgroundColor(int color)
    {
        if(null != mLayout)
            mLayout.setBackgroundColor(color);
    }
    public void SetId(int id)
    {
        if(null != mLayout)mLayout.setId(id);
        if(null != mEditText)mEditText.setId(id);
    }
    public View GetShowView()
    {
        return mLayout;
    }
}
