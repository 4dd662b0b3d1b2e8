/*
 * Builds a vertical list of choices for one system setting and lets the user pick one. InitView
 * asks tdxXtSetting for the setting named by mszSetType as JSON holding an Option array of labels
 * and a CurNo index. It then adds one row per label, each followed by a one-pixel divider, and
 * shows the check image only on the row whose index equals CurNo. A tap writes that row's index
 * back through SetXtSetting and leaves the screen. Sizes and colours are read once in the
 * constructor; a subclass only has to change mszSetType and the title before InitView runs.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.tdxXtSetting;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Up/down colour setting (ZDYS): one row per option of tdxXtSetting "#GetColor#", a check image on
 * the current one; tapping a row applies it through tdxXtSetting and goes back. SetFxmsDialog uses
 * the same screen for another setting.
 */
public class SetZdysDialog extends UIDialogBase {
    /**
     * Key passed to both GetXtSettingOption and SetXtSetting. A subclass sets it in its
     * constructor, which finishes before InitView reads it.
     */
    protected String mszSetType = "#GetColor#";
    private final int mBkgColor, mRowBkgColor, mRowBkgColor_Sel, mFgxColor, mTextColor, mRowHeight;
    private final tdxSizeSetV2.tdxFontInfo mTextSize;

    public SetZdysDialog(Context context) {
        super(context);
        mPhoneTobBarTxt = "涨跌颜色";
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTopbarType = 23;
        // Row height is the configured Height edge scaled by the vertical rate. The side margins
        // in InitView use the horizontal rate instead.
        mRowHeight = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Height") * tdxAppFuncs.getInstance().GetVRate());
        mTextSize = tdxSizeSetV2.getInstance().GetSettingFontInfo("FontFunc");
        mBkgColor = tdxColorSetV2.getInstance().GetSettingColor("BackColor");
        mFgxColor = tdxColorSetV2.getInstance().GetSettingColor("DivideColor");
        mTextColor = tdxColorSetV2.getInstance().GetSettingColor("TxtColor");
        mRowBkgColor = tdxColorSetV2.getInstance().GetSettingColor("BackColor1");
        mRowBkgColor_Sel = tdxColorSetV2.getInstance().GetSettingColor("BackColor1_sel");
    }

    @Override
    public View InitView(Handler pHandler, Context pContext) {
        super.InitView(pHandler, pContext);
        mHandler = pHandler;
        LinearLayout showLayout = new LinearLayout(pContext);
        showLayout.setOrientation(LinearLayout.VERTICAL);
        showLayout.setBackgroundColor(mBkgColor);
        SetShowView(showLayout);

        // These defaults give an empty list with nothing checked when the setting instance is
        // missing or its JSON fails to parse.
        JSONArray options = new JSONArray();
        int nCurNo = -1;
        tdxXtSetting xtSetting = tdxXtSetting.getInstance();
        if (xtSetting != null) {
            try {
                JSONObject info = new JSONObject(xtSetting.GetXtSettingOption(mszSetType));
                // optJSONArray gives null when Option is missing or is not an array, which is why
                // the loop tests options for null.
                options = info.optJSONArray("Option");
                // -1 when CurNo is absent, so no row index matches and no check image is shown.
                nCurNo = info.optInt("CurNo", -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        int nEdge = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Edge") * tdxAppFuncs.getInstance().GetHRate());
        // The check image is a square of 25 units scaled by the horizontal rate, so it is 50 px
        // when GetHRate returns 2.
        int nCheckSize = (int) (25 * tdxAppFuncs.getInstance().GetHRate());
        LinearLayout.LayoutParams lpRow = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpRow.topMargin = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Space") * tdxAppFuncs.getInstance().GetVRate());
        for (int i = 0; options != null && i < options.length(); i++) {
            // Copy of the loop index for the click listener, which can only capture effectively
            // final locals.
            final int nNo = i;
            RelativeLayout row = new RelativeLayout(pContext);
            row.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(mRowBkgColor, mRowBkgColor_Sel));

            RelativeLayout.LayoutParams lpText = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mRowHeight);
            lpText.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            lpText.leftMargin = nEdge;
            tdxTextView text = new tdxTextView(pContext, 1);
            text.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mTextSize));
            text.setText(options.optString(i));
            text.setTextColor(mTextColor);
            text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            row.addView(text, lpText);

            RelativeLayout.LayoutParams lpCheck = new RelativeLayout.LayoutParams(nCheckSize, nCheckSize);
            lpCheck.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lpCheck.addRule(RelativeLayout.CENTER_VERTICAL);
            lpCheck.rightMargin = nEdge;
            ImageView check = new ImageView(pContext);
            // Every row gets the ImageView, so all rows lay out alike, but only the current
            // option's view is given a bitmap.
            if (i == nCurNo) {
                check.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_check"));
            }
            row.addView(check, lpCheck);

            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The value written is the row's position in the Option array, the same index
                    // that was compared with CurNo.
                    tdxXtSetting.getInstance().SetXtSetting(mszSetType, nNo);
                    ExitByGoBack();
                }
            });

            // Only the first row uses lpRow with its Space top margin; later rows get fresh
            // params, so the gap appears once, above the list.
            showLayout.addView(row, i == 0 ? lpRow : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            View fgx = new View(pContext);
            fgx.setBackgroundColor(mFgxColor);
            // A one-pixel divider follows every row, including the last.
            showLayout.addView(fgx, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        return showLayout;
    }
}
