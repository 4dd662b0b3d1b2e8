/*
 * Builds a tappable tile with an image above a single line of caption, returned as a
 * RelativeLayout; this View itself only supplies the Context and display metrics. The constructor
 * creates both TextViews, SetImage and SetText fill them, and the first InitView or GetShowView
 * call assembles and caches the layout. SetImage must run before that first call, because the
 * image's square size is read only while the layout is built.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

public class tdxTopImageTextView extends View {
    private Context mContext = null;
    private RelativeLayout mLayout = null;
    private TextView mTextViewTop = null;
    private TextView mTextViewButtom = null;

    private int mImageHeight = 0; //子按钮图片高度

    private OnTopImageTextClickListener mOnTopImageTextClickListener = null;

    public interface OnTopImageTextClickListener {
        void onClick(View v);
    }

    public tdxTopImageTextView(Context context) {
        super(context);
        mContext = context;
        CreateCtrl();
    }

    public void CreateCtrl() {
        mTextViewTop = new TextView(mContext);
        mTextViewTop.setId(10);

        mTextViewButtom = new TextView(mContext);
        mTextViewButtom.setId(11);
        mTextViewButtom.setSingleLine(true);
        mTextViewButtom.setGravity(Gravity.CENTER);
        mTextViewButtom.setTextColor(tdxColorSetV2.getInstance().GetGGKColor("TxtColor"));
        // Caption is 82% of the app's normal size, passed through GetTextSize so setTextSize
        // receives sp.
        mTextViewButtom.setTextSize(GetTextSize(tdxAppFuncs.getInstance().GetNormalSize()*(float)0.82));
    }

    public View InitView() {
        // Later calls return the cached layout, so a height changed by SetImage after this point
        // no longer affects sizing.
        if (mLayout != null) {
            return mLayout;
        }

        mLayout = new RelativeLayout(mContext);

        // Square of mImageHeight pixels; if SetImage was not called first this is 0 by 0 and the
        // image cannot be seen.
        RelativeLayout.LayoutParams lParamImg = new RelativeLayout.LayoutParams(mImageHeight, mImageHeight);
        lParamImg.setMargins(0, 0, 0, 0);

        RelativeLayout.LayoutParams lParamText = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lParamText.setMargins(0, 0, 0, 0);

        lParamImg.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        lParamImg.addRule(RelativeLayout.CENTER_HORIZONTAL);

        lParamText.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lParamText.addRule(RelativeLayout.CENTER_HORIZONTAL);

        mLayout.addView(mTextViewTop, lParamImg);
        mLayout.addView(mTextViewButtom, lParamText);
        // Taps reach the listener with the layout as the view; the field is read at tap time, so
        // it may be set later.
        mLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View ve) {
                if (null != mOnTopImageTextClickListener) {
                    mOnTopImageTextClickListener.onClick(ve);
                }
            }
        });
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        return mLayout;
    }

    public float GetTextSize(final float fSize) {
        // Dividing by scaledDensity turns pixels into sp, which setTextSize scales back: 42 px at
        // scaledDensity 3 gives 14 sp, drawn as 42 px.
        float fFactor = getResources().getDisplayMetrics().scaledDensity; //缩放因子

        return (fSize / fFactor) * 1;
    }

    public void SetImage(String strImgName, int nImageHeight) {
        mImageHeight = nImageHeight;
        // The height is stored even when strImgName is null; the drawable becomes the top view's
        // background, so it stretches to the square.
        if (null != mTextViewTop && null != strImgName) {
            Drawable mDrawImg = tdxAppFuncs.getInstance().GetResDrawable(strImgName);
            mTextViewTop.setBackgroundDrawable(mDrawImg);
        }
    }

    public void SetText(String strInfo) {
        if (null != mTextViewButtom && null != strInfo) {
            mTextViewButtom.setText(strInfo);
        }
    }

    public View GetShowView() {
        return InitView();
    }

    //暴露OnClick
    public void SetOnTopImageTextClickListener(OnTopImageTextClickListener l) {
        mOnTopImageTextClickListener = l;
    }
}
