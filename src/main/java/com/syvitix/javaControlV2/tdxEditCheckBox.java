/*
 * Builds one settings row laid out from right to left: a switch at the right edge, a short flag
 * label, a 170-unit edit field and a text label that fills the rest. Both constructors delegate to
 * the same-named void method, which builds the row. When the user taps the switch, the row's
 * layout id and the new state (1 on, 0 off) go to the owner view through SendNotify. Turning it
 * off also clears the edit field and its error. Setters adjust the texts, error display and id,
 * and GetEditText returns the trimmed input.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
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
import com.syvitix.javaControl.tdxEditText;

public class tdxEditCheckBox extends View {
    private Context mContext = null;
    private UIViewBase mOwnerView = null;
    private RelativeLayout mLayout = null;
    private TextView mTextView = null;
    private tdxEditText mEditView = null;
    private TextView mFlagView = null;
    private CheckBox mCheckbox = null;

    public tdxEditCheckBox(Handler msgHandle, Context context, UIViewBase UIBase) {

        super(context);
        // Passes 2 as the edit field's id, the default that the later comment on setId refers to.
        tdxEditCheckBox(msgHandle, context, UIBase, 2);
    }

    public tdxEditCheckBox(Handler msgHandle, Context context, UIViewBase UIBase, int nEditID) {

        super(context);
        tdxEditCheckBox(msgHandle, context, UIBase, nEditID);
    }

    /**
     * Shared builder for both constructors; it is a plain method that happens to share the class
     * name, and it creates every child view used by the other methods.
     */
    public void tdxEditCheckBox(Handler msgHandle, Context context, UIViewBase UIBase, int nEditID) {
        mContext = context;
        mOwnerView = UIBase;

        mLayout = new RelativeLayout(mContext);

        int nEdge2LeftPos = (int) tdxSizeSetV2.getInstance().GetSettingLeft2Edge("Edge");
        // Compound assignment truncates to int, e.g. 20 times a rate of 1.5 gives 30 px.
        nEdge2LeftPos *= tdxAppFuncs.getInstance().GetVRate();
        float nFontSize = tdxSizeSetV2.getInstance().GetSettingEdge("FontFunc");
        nFontSize = tdxAppFuncs.getInstance().GetFontSize1080(nFontSize);


        RelativeLayout.LayoutParams layoutNew = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutNew.setMargins(nEdge2LeftPos,
                (int) (0f * com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetVRate()),
                (int) (0f * com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetVRate()),
                (int) (0f * com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetVRate()));

        // The edit field is 170 scaled units wide and inset 11 units top and bottom, so it sits
        // inside the row height.
        RelativeLayout.LayoutParams layoutEdit = new RelativeLayout.LayoutParams((int) (170f * com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetVRate()),
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutEdit.setMargins((int) (0f * com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetVRate()),
                (int) (11f * com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetVRate()),
                (int) (0f * com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetVRate()),
                (int) (11f * com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetVRate()));

        // The flag label gets a fixed 50-unit width with an 8-unit gap on its left.
        RelativeLayout.LayoutParams layoutFlag = new RelativeLayout.LayoutParams((int) (50f * com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetVRate()),
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutFlag.setMargins((int) (8f * com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetVRate()),
                (int) (0f * com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetVRate()),
                (int) (0f * com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetVRate()),
                (int) (0f * com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetVRate()));

        // The switch is a fixed 74 by 53 box whose right margin mirrors the label's left edge gap.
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
        // Pixel size divided by scaledDensity gives sp, e.g. 42 px at density 3 becomes 14 sp.
        mTextView.setTextSize(GetTextSize(nFontSize));
        mTextView.setText("");
        // Attaching the params here lets the single-argument addView calls below keep them; the
        // LEFT_OF rules added later go into these same objects and still apply.
        mTextView.setLayoutParams(layoutNew);

        mEditView = new tdxEditText(mContext, mOwnerView, msgHandle);
        //注意：这里默认ID为2
        mEditView.setId(nEditID);
        mEditView.setTextSize(nFontSize);
        mEditView.setGravity(Gravity.CENTER);
        mEditView.setHint("");
        mEditView.setText("");
        mEditView.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor"));
        mEditView.setHintTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor"));
        mEditView.SetTdxType(5);
        mEditView.SetNoBackGround();
        // 设置Edit背景
        mEditView.setBackgroundDrawable(com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetResDrawable("subscribe_editview"));
        mEditView.setLayoutParams(layoutEdit);

        mFlagView = new TextView(mContext);
        mFlagView.setId(3);
        mFlagView.setGravity(Gravity.RIGHT);
        mFlagView.setGravity(Gravity.CENTER_VERTICAL);
        mFlagView.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor"));
        mFlagView.setTextSize(GetTextSize(nFontSize));
        mFlagView.setText("");
        mFlagView.setLayoutParams(layoutFlag);

        mCheckbox = new CheckBox(mContext);
        mCheckbox.setId(4);
        mCheckbox.setChecked(false);
        // A transparent button drawable hides the stock tick mark, so only the background image
        // shows the state.
        mCheckbox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置关闭时的背景
        mCheckbox.setBackgroundDrawable(com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetResDrawable("switch_off"));
        // CheckBox has already flipped its state when this runs, so isChecked gives the new value.
        mCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mCheckbox.isChecked() == false) {
                    mCheckbox.setBackgroundDrawable(com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetResDrawable("switch_off"));
                    // The owner is told which row changed through the layout's id, so
                    // SetShowViewId should be called before the user can tap; otherwise the id is
                    // View.NO_ID.
                    mOwnerView.SendNotify(1342177422, mLayout.getId(), 0, 0L);
                    if (mEditView != null) {
                        // Switching off drops the entered value and its error, so a row turned
                        // back on starts empty.
                        mEditView.setText("");
                    }
                    SetErrorEditText(null);
                } else {
                    mCheckbox.setBackgroundDrawable(com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetResDrawable("switch_on"));
                    mOwnerView.SendNotify(1342177422, mLayout.getId(), 1, 0L);
                }
            }
        });

        ;

        layoutSub.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutSub.addRule(RelativeLayout.CENTER_VERTICAL);

        // The chain runs switch, flag, edit field, then label from right to left, each placed to
        // the left of the next by id.
        layoutFlag.addRule(RelativeLayout.LEFT_OF, mCheckbox.getId());

        layoutEdit.addRule(RelativeLayout.LEFT_OF, mFlagView.getId());
        layoutNew.addRule(RelativeLayout.LEFT_OF, mEditView.getId());


        mLayout.addView(mCheckbox, layoutSub);
        // These three children use the layout params attached earlier through setLayoutParams.
        mLayout.addView(mFlagView);
        mLayout.addView(mEditView);
        mLayout.addView(mTextView);

        // Even an empty listener makes the row clickable, so taps on its empty area are handled
        // here instead of reaching the parent.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor1"));
    }

    public float GetTextSize(float nFildSize) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return nFildSize / metrics.scaledDensity * 1.0f;
    }

    public void SetShowViewId(int ID) {
        if (mLayout != null) {
            // This id is what the switch's SendNotify calls report, so it identifies the row to
            // the owner view.
            mLayout.setId(ID);
        }
    }

    public void SetFlagTxt(String szFlag) {
        if (mFlagView != null) {
            mFlagView.setText(szFlag);
        }
    }
    public void SetEditCheckBoxPriceTypeXsNum(int nPointNum) {
        if (mEditView != null) {
            mEditView.SetPriceTypeXsNum(nPointNum);
        }
    }

    public void SetFlagTxtColor(int Color) {
        if (mFlagView != null) {
            mFlagView.setTextColor(Color);
        }
    }

    public void SetText(String szTxt) {
        if (mTextView != null)
            mTextView.setText(szTxt);
    }

    public View GetShowView() {
        return mLayout;
    }

    //checkbox
    public void SetChecked(boolean bChecked) {
        // Unlike a tap, this sends no notify and leaves the edit text and error as they are.
        if (mCheckbox == null)
            return;

        if (bChecked == false) {
            mCheckbox.setChecked(false);
            // 设置关闭时的背景
            mCheckbox.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("switch_off"));
        } else {
            mCheckbox.setChecked(true);
            //设置开启时的背景
            mCheckbox.setBackgroundDrawable(com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetResDrawable("switch_on"));
        }

    }

    public void SetEditText(String szTxt) {
        if (mEditView != null)
            mEditView.setText(szTxt);
    }

    /**
     * Passing null clears the error; the switch's off path relies on this.
     */
    public void SetErrorEditText(String szError) {
        if (mEditView != null) {
            mEditView.SetErrorTextColor(Color.RED);
            mEditView.setError(szError);
        }
    }

    /**
     * Shows the message in grey and passes a null icon, so only the text is shown, unlike the red
     * variant above.
     */
    public void SetErrorEditTextDrawNull(String szError) {
        if (mEditView != null) {
            mEditView.SetErrorTextColor(Color.rgb(142,142,142));
            mEditView.setError(szError, null);
        }
    }

    /**
     * Returns trimmed input, so "  12 " gives "12" and blank input gives an empty string; "0" is
     * returned only if no edit field exists.
     */
    public String GetEditText() {
        if (mEditView != null) {
            return mEditView.getText().toString().trim();
        }
        return "0";
    }

    /**
     * Reads the CheckBox itself, so it reflects both taps and SetChecked.
     */
    public boolean IsCheck() {
        if (mCheckbox == null) {
            return false;
        }
        return mCheckbox.isChecked();
    }
}
