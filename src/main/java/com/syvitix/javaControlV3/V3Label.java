/*
 * Builds a horizontal row of three RelativeLayout cells inside one outer RelativeLayout. A label
 * cell is pinned left and a suffix cell is pinned right. A middle cell is stretched between them
 * and holds any view the caller supplies. The label and suffix cells each hold a tdxZdyTextView,
 * and setters change their text, color, size and background. The LayoutParams objects are kept as
 * fields so widths and margins can be changed after construction, and callers put the row on
 * screen through GetShowView.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;

public class V3Label
{
    private RelativeLayout mLayout = null;

    private RelativeLayout mLayoutLabel = null;
    private RelativeLayout mLayoutView = null;
    private RelativeLayout mLayoutSuffix = null;

    private RelativeLayout.LayoutParams mLP_Label = null;
    private RelativeLayout.LayoutParams mLP_View = null;
    private RelativeLayout.LayoutParams mLP_Suffix = null;

    private tdxZdyTextView mTxtLabel = null;
    private tdxZdyTextView mSuffixText = null;


    /**
     * These child ids exist so the middle cell's RIGHT_OF and LEFT_OF rules can refer to its two
     * neighbours, so they must stay distinct within the outer layout.
     */
    private static final int TDXLABEL_LABEL = 0x01;
    private static final int TDXLABEL_VIEW = 0x02;
    private static final int TDXLABEL_SUFFIX = 0x03;

    public static final int TDXLABEL_NOSUFFIX = 0x01;
    public static final int TDXLABEL_TEXT = 0x02;
    public static final int TDXLABEL_BTN = 0x03;

    public V3Label(Context con)
    {
        mLayout = new RelativeLayout(con);

        // The label starts at half of GetWidth and the suffix at GetValueByVRate(15). The middle
        // cell is MATCH_PARENT, but the rules below squeeze it into whatever width is left between
        // the other two.
        mLP_Label = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() / 2, RelativeLayout.LayoutParams.MATCH_PARENT);
        mLP_View = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mLP_Suffix = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(15), RelativeLayout.LayoutParams.MATCH_PARENT);

        mLayoutLabel = new RelativeLayout(con);
        mLayoutLabel.setId(TDXLABEL_LABEL);
        mLayoutLabel.setLayoutParams(mLP_Label);
        mLayoutLabel.setGravity(Gravity.CENTER_VERTICAL);

        mLayoutView = new RelativeLayout(con);
        mLayoutView.setId(TDXLABEL_VIEW);
        mLayoutView.setLayoutParams(mLP_View);
        mLayoutView.setGravity(Gravity.CENTER_VERTICAL);

        mLayoutSuffix = new RelativeLayout(con);
        mLayoutSuffix.setId(TDXLABEL_SUFFIX);
        mLayoutSuffix.setLayoutParams(mLP_Suffix);
        mLayoutSuffix.setGravity(Gravity.CENTER_VERTICAL);

        // These rules read back the ids assigned above, so they must stay after the setId calls.
        mLP_Label.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        mLP_View.addRule(RelativeLayout.RIGHT_OF, mLayoutLabel.getId());
        mLP_View.addRule(RelativeLayout.LEFT_OF, mLayoutSuffix.getId());
        mLP_Suffix.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

        mTxtLabel = new tdxZdyTextView(con);
        mTxtLabel.SetCommboxFlag(true);
        mTxtLabel.setTextAlign(257);
        mTxtLabel.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.85f);
        mTxtLabel.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
        mTxtLabel.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(10), 0,0,0);
        mTxtLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mLayoutLabel.addView(mTxtLabel);

        mSuffixText = new tdxZdyTextView(con);
        mSuffixText.SetCommboxFlag(true);
        mSuffixText.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.85f);
        mSuffixText.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
        mSuffixText.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(10), 0,0,0);
        mSuffixText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mLayoutSuffix.addView(mSuffixText);

        // The cells are added in label, middle, suffix order, and ReSetLayout repeats the same
        // order.
        mLayout.addView(mLayoutLabel);
        mLayout.addView(mLayoutView);
        mLayout.addView(mLayoutSuffix);
    }

    /**
     * Writes into the LayoutParams objects already attached to the cells. No layout request is
     * made here, so the new widths take effect on the view's next layout pass.
     */
    public void SetWidth(int LabelWidth, int SuffixWidth)
    {
        mLP_Label.width = LabelWidth;
        mLP_Suffix.width = SuffixWidth;
    }

    public void setTextColor(int color)
    {
        mTxtLabel.setTextColor(color);
    }

    public void setTextSize(float size)
    {
        mTxtLabel.setTextSize(size);
    }

    public void SetLabelText(String strtxt)
    {
        if((null != mTxtLabel) && (null != strtxt))
            mTxtLabel.setText(strtxt);
    }
    /**
     * Returns "" only when the text view is null. Unlike GetSuffixText, the text is returned
     * without trimming.
     */
    public String GetLabelText()
    {
        if(null != mTxtLabel)
            return mTxtLabel.getText();
        else
            return "";
    }
    /**
     * Replaces whatever the middle cell held with the given view. A null view leaves the current
     * content in place.
     */
    public void SetLabelView(View view)
    {
        if((null != view))
        {
            mLayoutView.removeAllViews();
            mLayoutView.addView(view);
        }
    }
    public View GetShowView()
    {
        return mLayout;
    }

    /**
     * Applies the normal and selected background names to the suffix text view, not to the label.
     */
    public void SetTextBkg(String StrBkgName, String StrBkgSelName)
    {
        if(null != mSuffixText)
            mSuffixText.SetCommBoxBkg(StrBkgName, StrBkgSelName);
    }

    /**
     * Removes the three cells and re-adds them in construction order. They keep the same
     * LayoutParams and ids, so the positioning rules still hold.
     */
    protected void ReSetLayout()
    {
        mLayout.removeAllViews();
        mLayout.addView(mLayoutLabel);
        mLayout.addView(mLayoutView);
        mLayout.addView(mLayoutSuffix);
    }

    public void SetSuffixText(String strtxt)
    {
        if((null != mSuffixText) && (null != strtxt))
            mSuffixText.setText(strtxt);
    }

    /**
     * Returns the suffix text as a String with surrounding whitespace trimmed, or "" when there is
     * no suffix view.
     */
    public String GetSuffixText()
    {
        if(null != mSuffixText)
            return mSuffixText.getText().toString().trim();
        else
            return "";
    }

    /**
     * Uses one value for both horizontal sides and one for both vertical sides: (10, 4) gives left
     * 10, top 4, right 10, bottom 4.
     */
    public void SetSuffixMargin(int leftAndRight, int topAndBottom)
    {
        if(null != mLP_Suffix)
            mLP_Suffix.setMargins(leftAndRight,topAndBottom,leftAndRight,topAndBottom);
    }

    public void SetBackgroundColor(int color)
    {
        if(null != mLayout)
            mLayout.setBackgroundColor(color);
    }

    /**
     * Sets the id on the outer layout only; the child cells keep their fixed ids 1 to 3.
     */
    public void SetId(int id)
    {
        if(null != mLayout)
            mLayout.setId(id);
    }
}
