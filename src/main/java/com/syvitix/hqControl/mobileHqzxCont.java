/*
 * Java half of the native "CUMobileHqZxCont" control: it owns one scrollable tdxTextView, which
 * GetAddView returns as the view to show. The constructor fills it with a welcome line and the
 * default colours, and the setters change its text and style directly on that text view.
 */
package com.syvitix.hqControl;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxTextView;

/***
 * 个股资讯详情页
 */
public class mobileHqzxCont extends baseContrlView
{

    protected tdxTextView mTextView;

    public mobileHqzxCont(Context context)
    {
        super(context);
        mType = 16390;
        mszNativeCtrlClass = "CUMobileHqZxCont";
        mTextView = new tdxTextView(context, 0);
        // The welcome line passes through ConvertJT2FT, but SetTextCont shows its text as given.
        mTextView.setText(tdxAppFuncs.getInstance()
                                     .ConvertJT2FT("欢迎阅读资讯！"));
        mTextView.setBackgroundColor(tdxColorSetV2.getInstance()
                                                  .GetDefaultColor("BackColor"));
        mTextView.setTextColor(tdxColorSetV2.getInstance()
                                            .GetDefaultColor("TxtColor"));
        mTextView.setVerticalScrollBarEnabled(true);
        // Together with the scroll bar, this lets long text scroll inside the view instead of
        // being cut off.
        mTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /** 设置显示的文本内容
     *  @param strCont
     */
    public void SetTextCont(String strCont)
    {
        mTextView.setText(strCont);
    }

    /** 设置字体颜色
     *  @param nColor
     */
    public void SetTextColor(int nColor)
    {
        mTextView.setTextColor(nColor);
    }

    /** 设置背景色
     *  @param nColor
     */
    public void SetTextBkgColor(int nColor)
    {
        mTextView.setBackgroundColor(nColor);
    }

    /** 设置字体
     *  @param nSize
     */
    public void SetTextSize(int nSize)
    {
        // TextView takes this size in scaled points, not pixels.
        mTextView.setTextSize(nSize);
    }

    /** 设置是否加粗
     *  @param bBold
     */
    public void SetTextBold(boolean bBold)
    {
        // Sets fake bold on the view's Paint instead of changing the typeface.
        mTextView.getPaint()
                 .setFakeBoldText(bBold);
    }

    /** 设置是否下划线（未实现）
     *  @param nUnderLine
     */
    public void SetTextUnderLine(int nUnderLine)
    {

    }

    /*************************************************************************
     * 返回需要显示的视图
     ************************************************************************/
    @Override
    public View GetAddView()
    {
        return mTextView;
    }
}
