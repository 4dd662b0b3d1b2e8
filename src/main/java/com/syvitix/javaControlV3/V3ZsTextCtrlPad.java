/*
 * Builds a clickable horizontal strip of three columns: a label, a V3LRTextCtrl holding left and
 * right text, and an extra text cell at the end. Unlike the fixed-width label in V3ZsTextCtrl, all
 * three columns are sized by weight, so they scale with the strip's width. Callers place the strip
 * with GetShowView and fill each column through its own setters. A tap passes the strip's id and
 * the JSONObject from SetJsObjZsInfo to the registered OnZsClickListener.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;

import org.json.JSONObject;

public class V3ZsTextCtrlPad
{
    private Context mContext = null;
    private LinearLayout mLayout = null;//主界面布局

    private tdxZdyTextView mLabelText = null;
    private tdxZdyTextView mTextEx = null;

    private V3LRTextCtrl mV3TextCtrl;

    /**
     * Null until SetOnZsClickListener is called; taps do nothing while it is null.
     */
    private OnZsClickListener mOnZsClickListener;
    /**
     * Only passed back through the click callback, and may be null.
     */
    private JSONObject mJsObjZsInfo;//指数信息

    //点击事件
    public interface OnZsClickListener{
        public void OnZsClick(int iZsID, JSONObject zsInfo);
    }

    public V3ZsTextCtrlPad(Context context)
    {
        mContext = context;
        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.HORIZONTAL);

        int mColorBack = tdxColorSetV2.getInstance().GetGgPopUIColor("PopBackColor");
        int mColorTxt = tdxColorSetV2.getInstance().GetGgPopUIColor("PopTxtColor");
        //布局参数
        LinearLayout.LayoutParams layhBack0 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams layhBack1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams layhBack2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layhBack0.weight = 0.2f;
        layhBack1.weight = 0.52f;
        layhBack2.weight = 0.28f;
        //new对象
        mLabelText = new tdxZdyTextView(mContext);
        mLabelText.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(2), 0);//设置文本框的缩进
        mLabelText.setTextColor(mColorTxt);
        mLabelText.setText("");
        mLabelText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(27));
        mLabelText.setTextAlign(0x0110);//设置居中显示

        mV3TextCtrl = new V3LRTextCtrl(mContext);
        // Transparent so that the middle column shows the strip's background like the other two
        // columns.
        mV3TextCtrl.SetBackgroundColor(Color.TRANSPARENT);

        // This is the third column's text; its alignment code differs from the label's, like the
        // bottom row in V3ZsSubCtrl.
        mTextEx = new tdxZdyTextView(mContext);
        mTextEx.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(2), 0);//设置文本框的缩进
        mTextEx.setTextColor(mColorTxt);
        mTextEx.setText("");
        mTextEx.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(27));
        mTextEx.setTextAlign(0x1100);//设置居中显示

        // The order of the addView calls fixes the column order, and each call passes the matching
        // weighted params.
        mLayout.addView(mLabelText, layhBack0);//添加文本框到布局中
        mLayout.addView(mV3TextCtrl.GetShowView(), layhBack1);//添加文本框到布局中
        mLayout.addView(mTextEx, layhBack2);//添加文本框到布局中


        //设置整个主界面的底色
        mLayout.setBackgroundColor(mColorBack);
        //点击执行函数
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnZsClickListener!=null){
                    // Reports the strip's id, which is View.NO_ID until SetID is called.
                    mOnZsClickListener.OnZsClick(mLayout.getId(), mJsObjZsInfo);
                }
            }
        });
    }

    /**
     * 设置控件ID
     * @param id
     */
    public void SetID(int id)
    {
        if(mLayout != null)
            mLayout.setId(id);
    }

    public void SetJsObjZsInfo(JSONObject jsObjZsInfo)
    {
        mJsObjZsInfo = jsObjZsInfo;
    }

    /**
     * 设置背景色
     * @param color
     */
    public void SetBackgroundColor(int color)
    {
        if(mLayout != null)
        {
            mLayout.setBackgroundColor(color);
        }
    }

    /**
     * 设置背景图片
     * @param str
     */
    public void SetBackgroundDrawable(String str)
    {
        if(mLayout != null && str!=null)
        {
            // The string names a resource resolved through GetResDrawable; the drawable replaces
            // the background color.
            Drawable backDrawable = tdxAppFuncs.getInstance().GetResDrawable(str);
            mLayout.setBackgroundDrawable(backDrawable);
        }
    }

    public void SetLabelText(String text)
    {
        if(mLabelText != null)
        {
            mLabelText.setText(text);
        }
    }

    public void SetLabelTextColor(int iColor){
        if(mLabelText != null) {
            mLabelText.setTextColor(iColor);
        }
    }

    /**
     * Sets the third column only; the label and the middle control are unaffected.
     */
    public void SetExText(String text)
    {
        if(mTextEx != null)
        {
            mTextEx.setText(text);
        }
    }

    public void SetExTextColor(int iColor){
        if(mTextEx != null) {
            mTextEx.setTextColor(iColor);
        }
    }

    /**
     * This and the next three setters forward to the middle V3LRTextCtrl.
     */
    public void SetLeftText(String text)
    {
        if(mV3TextCtrl != null)
        {
            mV3TextCtrl.SetLeftText(text);
        }
    }

    public void SetLeftTextColor(int iColor){
        if(mV3TextCtrl != null) {
            mV3TextCtrl.SetLeftTextColor(iColor);
        }
    }

    public void SetRightText(String text)
    {
        if(mV3TextCtrl != null)
        {
            mV3TextCtrl.SetRightText(text);
        }
    }

    public void SetRightTextColor(int iColor){
        if(mV3TextCtrl != null) {
            mV3TextCtrl.SetRightTextColor(iColor);
        }
    }

    public View GetShowView()
    {
        return mLayout;
    }

    public void SetOnZsClickListener(OnZsClickListener onListener) {
        this.mOnZsClickListener = onListener;
    }
}
