/*
 * Builds a labelled on/off switch row: a RelativeLayout holds a text label on the left and a
 * CheckBox on the right whose look comes only from "switch_on"/"switch_off" background images. The
 * class is itself a View, but the row that callers place on screen is the layout returned by
 * GetShowView. Background and tag setters are forwarded to the inner views. A user tap swaps the
 * image and then calls the optional listener with the CheckBox as the view. SetChecked changes the
 * state and image without calling the listener.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;

public class tdxCheckBox extends View {
    private Context mContext = null;
    private UIViewBase mOwnerView = null;
    private RelativeLayout mLayout = null;
    private TextView mTextView = null;
    private CheckBox mCheckbox = null;

    /**
     * Optional; when null, taps still toggle the switch and its image but nobody is told.
     */
    private OnTdxCheckedChangedListener mOnTdxCheckedChangedListener=null;

    public tdxCheckBox(Context context, UIViewBase UIBase) {

        super(context);
        mContext = context;
        mOwnerView = UIBase;

        mLayout = new RelativeLayout(mContext);

        int nEdge2LeftPos = (int) tdxSizeSetV2.getInstance().GetSettingLeft2Edge("Edge");
        // Compound assignment truncates back to int, e.g. an edge of 20 with a rate of 1.5 gives
        // 30 px, and 20 with 1.33 gives 26.
        nEdge2LeftPos *= tdxAppFuncs.getInstance().GetVRate();
        float nFontSize = tdxSizeSetV2.getInstance().GetSettingEdge("FontFunc");
        nFontSize = tdxAppFuncs.getInstance().GetFontSize1080(nFontSize);

        RelativeLayout.LayoutParams layoutNew = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The label keeps the edge gap on its left only; its right edge is bounded by the LEFT_OF
        // rule added below.
        layoutNew.setMargins(nEdge2LeftPos,
                (int) (0f * com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetVRate()),
                (int) (0f * com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetVRate()),
                (int) (0f * com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetVRate()));

        // The switch is a fixed 74 by 53 box scaled by the same rate, and its right margin mirrors
        // the label's left gap.
        RelativeLayout.LayoutParams layoutSub = new RelativeLayout.LayoutParams((int) (74f * com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetVRate()),
                (int) (53f * com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetVRate()));
        layoutSub.setMargins((int) (0f * com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetVRate()),
                (int) (0f * com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetVRate()),
                nEdge2LeftPos,
                (int) (0f * com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetVRate()));

        mTextView = new TextView(mContext);
        mTextView.setId(1);
        mTextView.setGravity(Gravity.LEFT);
        mTextView.setGravity(Gravity.CENTER_VERTICAL);
        mTextView.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor"));
        // The font size is in pixels, so GetTextSize converts it to the sp unit that setTextSize
        // expects.
        mTextView.setTextSize(GetTextSize( nFontSize));
        mTextView.setText("");

        mCheckbox = new CheckBox(mContext);
        mCheckbox.setId(2);
        mCheckbox.setChecked(false);
        // A transparent button drawable hides the stock tick mark, so the state shows only through
        // the background image.
        mCheckbox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置关闭时的背景
        mCheckbox.setBackgroundDrawable(com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetResDrawable("switch_off"));
        // CheckBox flips its checked state before calling this listener, so isChecked already
        // holds the new value when the image is chosen.
        mCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(mCheckbox.isChecked()==false)
                {
                    mCheckbox.setBackgroundDrawable(com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetResDrawable("switch_off"));
                }
                else
                {
                    mCheckbox.setBackgroundDrawable(com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetResDrawable("switch_on"));
                }

                //通知状态改变
                if(mOnTdxCheckedChangedListener!=null)
                {
                    mOnTdxCheckedChangedListener.OnCheckedChanged(v);
                }
            }
        });;


        layoutSub.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutSub.addRule(RelativeLayout.CENTER_VERTICAL);
        // The label fills the space left of the switch, found by its id 2, so long text cannot run
        // under it.
        layoutNew.addRule(RelativeLayout.LEFT_OF, mCheckbox.getId());

        mLayout.addView(mCheckbox, layoutSub);
        mLayout.addView(mTextView, layoutNew);

        // Even an empty listener makes the row clickable, so taps on its empty area are handled
        // here instead of reaching the parent.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor1"));
    }

    /**
     * Colour is applied to the wrapper and also to the shown layout, which is the view users
     * actually see.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        mLayout.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        mLayout.setBackgroundDrawable(background);
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // The tag is copied onto the CheckBox because that is the view passed to OnCheckedChanged,
        // so a listener shared by several rows can tell them apart.
        mCheckbox.setTag(tag);
    }

    public boolean IsChecked() {
        return mCheckbox.isChecked();
    }

    /**
     * Divides pixels by scaledDensity to get sp, e.g. 42 px with a scaledDensity of 3 gives 14 sp,
     * which draws again as 42 px.
     */
    public float GetTextSize( float nFildSize )
    {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return nFildSize / metrics.scaledDensity * 1.0f;
    }

    public void SetText(String szTxt)
    {
        if(mTextView!=null)
            mTextView.setText(szTxt);
    }

    public void SetTextSize(int nSize)
    {
        if(mTextView!=null)
        {
            mTextView.setTextSize(GetTextSize(nSize));
        }
    }

    public void SetTextColor(int nColor)
    {
        if(mTextView!=null)
        {
            mTextView.setTextColor(nColor);
        }
    }

    //checkbox
    public void SetChecked(boolean bChecked)
    {
        // Unlike a tap, this path never calls the listener, so setting the initial state does not
        // fire change events.
        if(mCheckbox==null)
            return;

        if(bChecked==false)
        {
            mCheckbox.setChecked(false);
            // 设置关闭时的背景
            mCheckbox.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("switch_off"));
        }
        else
        {
            mCheckbox.setChecked(true);
            //设置开启时的背景
            mCheckbox.setBackgroundDrawable(com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetResDrawable("switch_on"));
        }

    }

    public boolean isChecked() {

        // Null-guarded twin of IsChecked; both read the CheckBox, which the constructor always
        // creates.
        if(mCheckbox!=null)
            return mCheckbox.isChecked();
            return false;
    }

    public View GetShowView()
    {
        // Callers must add this layout, not the tdxCheckBox itself, to their view tree.
        return mLayout;
    }

    public void SetOnTdxCheckedChangedListener(OnTdxCheckedChangedListener listener) {
        mOnTdxCheckedChangedListener = listener;
    }

    public interface OnTdxCheckedChangedListener {
        void OnCheckedChanged(View view);
    }

}
