/*
 * Builds a clickable tile with two text rows stacked vertically: a plain TextView on top and a
 * tdxZdyTextView below. Callers build it, take its root from GetShowView to place on screen, then
 * fill it through the setters. SetTopText and SetTopTextEx also resize the bottom row to match the
 * chosen top layout. A tap on the tile calls the registered OnZsClickListener with the tile's id
 * and the JSONObject last stored with SetJsObjZsInfo. Colors and sizes set in the constructor are
 * only defaults, and the Set* methods overwrite them.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;

import org.json.JSONObject;

public class V3ZsSubCtrl
{
    private Context mContext = null;
    private LinearLayout mLayout = null;//主界面布局
    private tdxZdyTextView mBottomText = null;
    private TextView mTextTop = null;
    /**
     * Stays null until SetOnZsClickListener is called; taps on the tile do nothing while it is
     * null.
     */
    private OnZsClickListener mOnZsClickListener;
    /**
     * Not read by this class; it is returned as-is by GetJsObjZsInfo and by the click callback,
     * and is null until SetJsObjZsInfo is called.
     */
    private JSONObject mJsObjZsInfo;//指数信息

    //点击事件
    public interface OnZsClickListener{
        public void OnZsClick(int iZsID, JSONObject zsInfo);
    }

    public V3ZsSubCtrl(Context context)
    {
        mContext = context;
        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);

        // Both colors are read once at construction; to restyle an existing tile, call
        // SetBackgroundColor, SetTopTextColor or SetBottomTextColor.
        int mColorBack = tdxColorSetV2.getInstance().GetGgPopUIColor("PopBackColor");
        int mColorTxt = tdxColorSetV2.getInstance().GetGgPopUIColor("PopTxtColor");
        int cellHeightTop = 0, cellHeightBack = 0;
        //布局参数上
        LinearLayout.LayoutParams layhTop = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cellHeightTop);
        // Height 0 with weight 0.5 on both rows makes them split the tile's height equally
        // whatever their text size, e.g. a 120 px tile gives each row 60 px.
        layhTop.weight = 0.5f;
        layhTop.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0),0,tdxAppFuncs.getInstance().GetValueByVRate(0),0);

        //布局参数下
        LinearLayout.LayoutParams layhBack = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cellHeightBack);
        layhBack.weight = 0.5f;
        layhBack.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0),0,tdxAppFuncs.getInstance().GetValueByVRate(0),0);
        //new对象下
        mBottomText = new tdxZdyTextView(mContext);
        mBottomText.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(2), 0);//设置文本框的缩进
        mBottomText.setTextColor(mColorTxt);
        mBottomText.setText("");
        mBottomText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(29));
        mBottomText.setTextAlign(0x1100);//设置居中显示
        //new对象上
        mTextTop = new TextView(context);
        mTextTop.setPadding(0, tdxAppFuncs.getInstance().GetValueByVRate(4), 0, 0);//设置文本框的缩进
        mTextTop.setTextColor(mColorTxt);
        mTextTop.setText("");
        // Single-line mode stops the top row from wrapping; for long strings, SetTopText can
        // shrink the font instead.
        mTextTop.setSingleLine(true);
        mTextTop.setGravity(Gravity.CENTER);//设置居中显示
        // These sizes (27 on top, 29 below) are only the starting state; SetTopText and
        // SetTopTextEx set both rows' sizes again.
        mTextTop.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(27)));

        //主界面加载上空间，并且设置好层叠样式
        mLayout.addView(mTextTop, layhTop);//添加文本框到布局中
        //主界面加载下空间，并且设置好层叠样式
        mLayout.addView(mBottomText, layhBack);//添加文本框到布局中

        //设置整个主界面的底色
        mLayout.setBackgroundColor(mColorBack);

        //点击执行函数
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnZsClickListener!=null){
                    // Reports the layout's own id, which stays View.NO_ID until SetID is called,
                    // together with the current info object, which may be null.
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
        // The id goes on the layout because the layout receives the tap and its id is what
        // OnZsClick reports.
        if(mLayout != null)
            mLayout.setId(id);
    }

    public JSONObject GetJsObjZsInfo()
    {
        return mJsObjZsInfo;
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
            // The string is a resource name resolved through GetResDrawable; the drawable replaces
            // any background color set earlier.
            Drawable backDrawable = tdxAppFuncs.getInstance().GetResDrawable(str);
            mLayout.setBackgroundDrawable(backDrawable);
        }
    }

    public void SetBottomText(String text)
    {
        if(mBottomText != null)
        {
            mBottomText.setText(text);
        }
    }

    public void SetBottomTextColor(int iColor){
        if(mBottomText != null) {
            mBottomText.setTextColor(iColor);
        }
    }

    public void SetTopTextColor(int iColor){
        if(mTextTop != null){
            mTextTop.setTextColor(iColor);
        }
    }

    public void SetTopText(String strLeft, String strRight, int iColor, boolean bAdjustSize)
    {
        if(mTextTop == null) return;
        // A null or empty left part goes to the else branch, which clears the top row and ignores
        // strRight.
        if(strLeft != null && !strLeft.isEmpty())
        {
            if(strRight != null && !strRight.isEmpty())
            {
                String mStrTip = strLeft + strRight;
                SpannableStringBuilder styledText = new SpannableStringBuilder(mStrTip);
                // Only the right part takes iColor. For example, left "ABC" and right "+1.5%" give
                // "ABC+1.5%" with the span covering 3 to 8. Exclusive flags keep text inserted at
                // either edge out of the span.
                styledText.setSpan(new ForegroundColorSpan(iColor), strLeft.length(), mStrTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTextTop.setText(styledText);

                // The size is reset to 27 before the length check so that a shrink to 20 from an
                // earlier call does not carry over.
                mTextTop.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(27)));
                if (bAdjustSize) {
                    // Counts the combined characters. For example, four left characters plus
                    // "1234.567" makes 12, which is over 10, so the size drops to 20.
                    if (10 < mStrTip.length()) {
                        mTextTop.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(20)));
                    }
                }
                // A two-part top row pairs with a bottom size of 36. A single part uses 30 on top
                // and 28 below.
                mBottomText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(36));
            }
            else {
                mTextTop.setText(strLeft);
                mTextTop.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(30)));//设置文本框字体
                mBottomText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(28));
            }
        }
        else{
            // Font sizes of both rows are left as they were on this path.
            mTextTop.setText("");
        }
    }

    public void SetTopPadding(int left, int top, int right, int bottom)
    {
        if(mTextTop != null)
        {
            mTextTop.setPadding(left, top, right, bottom);
        }
    }

    /**
     * Works like SetTopText, but the caller picks the size and no length-based shrink is done. For
     * example, fontSize 30 with two parts gives 30 on top and 29 below; with one part, both rows
     * get 30.
     */
    public void SetTopTextEx(String strLeft, String strRight, int iColor, int fontSize)
    {
        if(mTextTop == null) return;
        if(strLeft != null && !strLeft.isEmpty())
        {
            if(strRight != null && !strRight.isEmpty())
            {
                String mStrTip = strLeft + strRight;
                SpannableStringBuilder styledText = new SpannableStringBuilder(mStrTip);
                styledText.setSpan(new ForegroundColorSpan(iColor), strLeft.length(), mStrTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTextTop.setText(styledText);

                mTextTop.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(fontSize)));
                mBottomText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(fontSize - 1));
            }
            else {
                mTextTop.setText(strLeft);
                mTextTop.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(fontSize)));//设置文本框字体
                mBottomText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(fontSize));
            }
        }
        else{
            mTextTop.setText("");
        }
    }

    public View GetShowView()
    {
        return mLayout;
    }

    /**
     * Replaces any earlier listener; passing null turns tap reporting off.
     */
    public void SetOnZsClickListener(OnZsClickListener onListener) {
        this.mOnZsClickListener = onListener;
    }
}
