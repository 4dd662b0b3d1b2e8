/*
 * Wraps the inherited grid-header label between a left and a right arrow image in one horizontal
 * row, giving a title with switch arrows. Each arrow sends the same notify code to the current
 * view, with 0 for left and 1 for right. setText splits a two-line title at "\r\n" and styles each
 * line with spans. GetShowView and setLayoutParams both act on the wrapper row rather than on the
 * label.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxGridHeader;

public class TopBarLRSwitchButton extends tdxGridHeader{
    private LinearLayout mLayout;
    private ImageView leftImg,rightImg;
    /**
     * Package-private; initView places the inherited mTxtView between the two arrows.
     */
    TopBarLRSwitchButton(Context context, UIViewBase pView) {
        super(context, pView);
        initView(context);
    }
    private void initView(Context context){
        mLayout  = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        mTxtView.SetPadding(0,0,0,0);
        mTxtView.setGravity(Gravity.CENTER);
        // Both arrows are square, 30 scaled by the vertical rate, and are centered vertically
        // beside the wrap-content label.
        int iWH =  tdxAppFuncs.getInstance().GetValueByVRate(30);
        LinearLayout.LayoutParams param0 = new LinearLayout.LayoutParams(iWH,iWH);
        param0.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout.LayoutParams paramTV = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramTV.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(iWH,iWH);
        param.gravity = Gravity.CENTER_VERTICAL;
        leftImg = new ImageView(context);
        leftImg.setImageDrawable(tdxAppFuncs.getInstance()
                .GetResDrawable("img_topbar_left_jump"));
        rightImg = new ImageView(context);
        rightImg.setImageDrawable(tdxAppFuncs.getInstance()
                .GetResDrawable("img_topbar_right_jump"));
        mLayout.addView(leftImg,param0);
        mLayout.addView(mTxtView,paramTV);
        mLayout.addView(rightImg,param);

        leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target view is looked up at click time, so it is whichever view is current
                // then.
                tdxAppFuncs.getInstance().GetViewManage().GetCurView()
                        .SendNotify(1342177454,0,0,0);
            }
        });
        rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tdxAppFuncs.getInstance().GetViewManage().GetCurView()
                        .SendNotify(1342177454,1,0,0);
            }
        });
    }
    /**
     * Only the left arrow's state is checked, so both arrows are taken to share one visibility;
     * this method always sets them together.
     */
    void setSwitchIconVisiblity(int visiblity){
        if(leftImg.getVisibility() != visiblity){
            leftImg.setVisibility(visiblity);
            rightImg.setVisibility(visiblity);
        }
    }

    @Override
    public void setText(String text)
    {
        if(text==null)
        {
            return;
        }

        // A title without "\r\n" is set as plain text; with it, the first line gets a size span
        // and the rest a smaller colored span.
        if(text.contains("\r\n"))
        {
            // iPos is taken again after "gpxx:" is removed, so the spans match the shown text.
            int iPos = text.indexOf("\r\n");
            boolean bFlag = false;
            // The "gpxx:" marker is removed from the shown text and switches the second line to
            // rise/fall coloring.
            if(text.contains("gpxx:"))
            {
                text = text.replace("gpxx:","");
                iPos = text.indexOf("\r\n");
                bFlag = true;
            }
            float fFontSize = mFontSize;
            // The first line shrinks with its length: up to 5 characters keeps mFontSize, 6 or 7
            // gives 0.8 times and 8 or more gives 0.7 times. For example, 6 characters before
            // "\r\n" with mFontSize 50 gives 40.
            if(5 < iPos && iPos < 8)
            {
                fFontSize = mFontSize*0.8f;
            }
            else if(iPos >= 8)
            {
                fFontSize = mFontSize*0.7f;
            }
            Spannable WordtoSpan = new SpannableString(text);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan((int)(fFontSize));
            // This span stops before the \r; the later spans start at iPos+1, which is the \n, and
            // run to the end.
            WordtoSpan.setSpan(span,0,iPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if(bFlag)
            {
                int iColor = 0;
                // The text after "\r\n" picks the color: any "+" gives Up, otherwise any "-" gives
                // Down, otherwise Level; "+" is checked first.
                String strTmp = text.substring(iPos + 2);
                iColor = tdxColorSetV2.getInstance().GetTopBarColor("Level");
                if(strTmp.contains("+"))
                {
                    iColor = tdxColorSetV2.getInstance().GetTopBarColor("Up");
                }
                else if(strTmp.contains("-"))
                {
                    iColor = tdxColorSetV2.getInstance().GetTopBarColor("Down");
                }
                ForegroundColorSpan fgspan = new ForegroundColorSpan(iColor);
                WordtoSpan.setSpan(fgspan,iPos+1,text.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else {
                ForegroundColorSpan fgspan = new ForegroundColorSpan(tdxColorSetV2.getInstance().GetTopBarColor("SubTxtColor"));
                WordtoSpan.setSpan(fgspan, iPos + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The second line is always 0.7 times mFontSize, whatever size the first line got.
            AbsoluteSizeSpan span2 = new AbsoluteSizeSpan((int)(mFontSize*0.7f));
            WordtoSpan.setSpan(span2, iPos+1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTxtView.setText(WordtoSpan);
        }
        else
        {
            mTxtView.setText(text);
        }
    }

    /**
     * Only the type is kept; iParam is ignored.
     */
    @Override
    public void SetType(int iType,long iParam)
    {
        mType = iType;
    }
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        mLayout.setLayoutParams(layoutParams);
    }
    /**
     * Returns the wrapper row, so the arrows are shown together with the label.
     */
    @Override
    public View GetShowView()
    {
        return mLayout;
    }
}
