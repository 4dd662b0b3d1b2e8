/*
 * Builds a clickable horizontal strip: a fixed-width label on the left, followed by a V3LRTextCtrl
 * whose left and right text are set through this class. Callers place the strip with GetShowView,
 * fill it through the setters, and register an OnZsClickListener. A tap on the strip passes the
 * strip's id and the JSONObject stored by SetJsObjZsInfo to that listener. The label and inner
 * control share the strip's background, because the inner control is made transparent.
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

public class V3ZsTextCtrl
{
    private Context mContext = null;
    private LinearLayout mLayout = null;//主界面布局

    private V3LRTextCtrl mV3TextCtrl;
    private tdxZdyTextView mLabelText = null;

    /**
     * Null until SetOnZsClickListener is called, and taps are ignored while it is null.
     */
    private OnZsClickListener mOnZsClickListener;
    /**
     * Not read here; it is handed back unchanged by the click callback and is null if never set.
     */
    private JSONObject mJsObjZsInfo;//指数信息

    //点击事件
    public interface OnZsClickListener{
        public void OnZsClick(int iZsID, JSONObject zsInfo);
    }

    public V3ZsTextCtrl(Context context)
    {
        mContext = context;
        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.HORIZONTAL);

        int mColorBack = tdxColorSetV2.getInstance().GetGgPopUIColor("PopBackColor");
        int mColorTxt = tdxColorSetV2.getInstance().GetGgPopUIColor("PopTxtColor");


        //布局参数
        LinearLayout.LayoutParams layhBack0 = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(22), LinearLayout.LayoutParams.MATCH_PARENT);
        layhBack0.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0),0,tdxAppFuncs.getInstance().GetValueByVRate(0),0);

        LinearLayout.LayoutParams layhBack1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layhBack1.setMargins(0,0,tdxAppFuncs.getInstance().GetValueByVRate(0),0);

        //new对象
        mLabelText = new tdxZdyTextView(mContext);
        mLabelText.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(2), 0);//设置文本框的缩进
        mLabelText.setTextColor(mColorTxt);
        mLabelText.setText("");
        mLabelText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(27));
        mLabelText.setTextAlign(0x0110);//设置居中显示
        // The params are attached before the plain addView call below, so addView keeps this fixed
        // width.
        mLabelText.setLayoutParams(layhBack0);

        mV3TextCtrl = new V3LRTextCtrl(mContext);
        // Transparent so the strip's own background, set below or by SetBackgroundColor, shows
        // behind the inner text.
        mV3TextCtrl.SetBackgroundColor(Color.TRANSPARENT);


        mLayout.addView(mLabelText);
        // The inner control's view is added after the label, placing it to the label's right.
        mLayout.addView(mV3TextCtrl.GetShowView());

        //设置整个主界面的底色
        mLayout.setBackgroundColor(mColorBack);
        //点击执行函数
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnZsClickListener!=null){
                    // The id is the one given to SetID, or View.NO_ID if SetID was never called.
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
     * This and the next three setters forward to the inner V3LRTextCtrl.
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
