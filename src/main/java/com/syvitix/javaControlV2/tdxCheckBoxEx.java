/*
 * Builds a tick-box row with the box image on the left and a label to its right, where the whole
 * row is the tap target. The checked state lives in the mbChoose flag instead of a CheckBox
 * widget, and each change swaps the "choose_ok"/"choose_off" background of a plain TextView. A tap
 * goes through SetCheckBoxState, which flips the flag, updates the image and reports the new state
 * with the stored name and group id to the optional listener. SetText with three arguments fills
 * in those stored values, and GetShowView returns the layout to display.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;

public class tdxCheckBoxEx extends View {
    private Context mContext = null;
    private UIViewBase mOwnerView = null;
    private RelativeLayout mLayout = null;
    private TextView mTextView = null;
    private TextView mCheckbox = null;

    /**
     * Sent to the listener with each change and shown in front of the label text; stays empty
     * until the three-argument SetText sets it.
     */
    private String mszName = "";
    private String mszGroupID = "";

    /**
     * Sole record of the checked state; the box view is only a picture of it.
     */
    private boolean mbChoose=false;

    private OnTdxCheckedChangedListener mOnTdxCheckedChangedListener=null;

    public tdxCheckBoxEx(Context context, UIViewBase UIBase) {
        super(context);
        mContext = context;
        mOwnerView = UIBase;
        mLayout = new RelativeLayout(mContext);
        float nFontSize = tdxSizeSetV2.getInstance().GetSettingEdge("FontFunc");
        nFontSize = tdxAppFuncs.getInstance().GetFontSize1080(nFontSize);

        RelativeLayout.LayoutParams layoutNew = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The label sits 5 scaled units right of the box, which is placed by the RIGHT_OF rule
        // below.
        layoutNew.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(5),
                (int) (0f * com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetVRate()),
                (int) (0f * com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetVRate()),
                (int) (0f * com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetVRate()));

        // The box is a square 23 scaled units on each side, aligned to the parent's left and
        // centred vertically.
        RelativeLayout.LayoutParams layoutSub = new RelativeLayout.LayoutParams(
                tdxAppFuncs.getInstance().GetValueByVRate(23),
                tdxAppFuncs.getInstance().GetValueByVRate(23));
        layoutSub.setMargins((int) (5f * com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetVRate()),
                (int) (0f * com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetVRate()),
                0,
                (int) (0f * com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetVRate()));

        mTextView = new TextView(mContext);
        mTextView.setId(1);
        mTextView.setGravity(Gravity.LEFT);
        mTextView.setGravity(Gravity.CENTER_VERTICAL);
        mTextView.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor"));
        mTextView.setTextSize(GetTextSize( nFontSize));
        mTextView.setText("");


        mCheckbox = new TextView(mContext);
        mCheckbox.setId(2);

        // mbChoose is still false here, so a new row always starts with the "choose_off" image.
        if(mbChoose==false)
        {
            mCheckbox.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("choose_off"));
        }
        else
        {
            mCheckbox.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("choose_ok"));
        }



        layoutSub.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutSub.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutNew.addRule(RelativeLayout.RIGHT_OF, mCheckbox.getId());
        mLayout.addView(mCheckbox, layoutSub);
        mLayout.addView(mTextView, layoutNew);

        // The listener sits on the whole row, so a tap on the label toggles the box just like a
        // tap on the box.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetCheckBoxState();
            }
        });

        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor1"));
    }

    /**
     * Flips mbChoose first and then picks the image, so the listener always gets the state after
     * the change.
     */
    private void SetCheckBoxState()
    {
        if(mCheckbox==null)
            return;
        if(mbChoose==false)
        {
            mbChoose=true;
            mCheckbox.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("choose_ok"));

        }
        else
        {
            mbChoose=false;
            mCheckbox.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("choose_off"));
        }

        //通知状态改变
        if(mOnTdxCheckedChangedListener!=null)
        {
            // The listener gets values instead of a view, so callers identify the row by name and
            // group id, not by tag.
            mOnTdxCheckedChangedListener.OnCheckedChanged(mbChoose,mszName,mszGroupID);
        }
    }

    public static interface OnTdxCheckedChangedListener {
        void OnCheckedChanged(boolean bChecked, String MyName, String szGroupID);
    }
    public void SetOnTdxCheckedChangedListener(OnTdxCheckedChangedListener listener) {
        mOnTdxCheckedChangedListener = listener;
    }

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
        mCheckbox.setTag(tag);
    }

    /**
     * Reads the flag, so it matches the picture whether the state came from a tap or from
     * SetChecked.
     */
    public boolean IsChecked() {
        return mbChoose;
    }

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

    /**
     * A null name or group keeps the previous value, and a null text counts as empty. E.g.
     * SetText("A", "1", "g") shows "A1"; a later SetText(null, "2", null) shows "A2" and the group
     * stays "g".
     */
    public void SetText(String szName,String szTxt,String szGroupID)
    {
        if(szTxt==null)
            szTxt="";
        if(szName!=null)
            mszName=szName;
        if(szGroupID!=null)
            mszGroupID=szGroupID;

        if(mTextView!=null)
            mTextView.setText(mszName+szTxt);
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
        // The box view is created in the constructor, so after construction this guard never
        // returns early.
        if(mCheckbox==null)
            return;

        // Sets the flag and image directly without calling the listener, so restoring a saved
        // state fires no change event.
        if(bChecked==false)
        {
            mbChoose=false;
            mCheckbox.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("choose_off"));
        }
        else
        {
            mbChoose=true;
            mCheckbox.setBackgroundDrawable(com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetResDrawable("choose_ok"));
        }

    }



    /**
     * Callers must add this layout, not the tdxCheckBoxEx itself, to their view tree.
     */
    public View GetShowView()
    {
        return mLayout;
    }

}
