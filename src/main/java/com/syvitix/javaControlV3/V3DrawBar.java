/*
 * A View that paints a full background and five text items through tdxZdyDrawText helpers; the
 * constructor sets each item's size, alignment flags and default colour. Text 1 and its sub-text
 * share the whole bounds, text 2 gets a fixed-width strip on the left, and texts 3 and 4 share the
 * rest; each helper's alignment places its text inside its box. The text setters store the text
 * and request a redraw, and onTouchEvent takes every event, redrawing on down, move and up. The
 * view also holds a set-code and code pair that IsCurInfo compares against.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.ZdyTextView.tdxZdyDrawText;

public class V3DrawBar extends View {
    private Context mContext = null;//画布上下文
    private Rect mRect;
    private int mBackColor = 0;

    /**
     * Identity of the displayed item, set by SetZqInfo and read only by IsCurInfo; it is not
     * drawn.
     */
    private int mSetCode = 0;
    private String mSzCode = "";


    private tdxZdyDrawText mZdyDrawText1 = null;
    private tdxZdyDrawText mZdyDrawText1Sub = null;
    private tdxZdyDrawText mZdyDrawText2 = null;
    private tdxZdyDrawText mZdyDrawText3 = null;
    private tdxZdyDrawText mZdyDrawText4 = null;

    private OnBarClickListener mOnBarClickListener = null;

    public V3DrawBar(Context context) {
        super(context);
        mContext = context;
        mRect = new Rect();
        InitCtrl();
        InitColor();
    }

    /**
     * Each helper gets zero padding and a size scaled by GetFontSize1080_ASCII: 27 for the main
     * text, 19 for the sub-text and 25 for the other three.
     */
    private void InitCtrl() {
        mZdyDrawText1 = new tdxZdyDrawText(mContext);
        mZdyDrawText1Sub = new tdxZdyDrawText(mContext);
        mZdyDrawText2 = new tdxZdyDrawText(mContext);
        mZdyDrawText3 = new tdxZdyDrawText(mContext);
        mZdyDrawText4 = new tdxZdyDrawText(mContext);

        mZdyDrawText1.SetPadding(0, 0);
        mZdyDrawText1Sub.SetPadding(0, 0);
        mZdyDrawText2.SetPadding(0, 0);
        mZdyDrawText3.SetPadding(0, 0);
        mZdyDrawText4.SetPadding(0, 0);

        //修改控件文本大小
        mZdyDrawText1.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(27.0f));
        mZdyDrawText1Sub.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(19.0f));
        mZdyDrawText2.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(25.0f));
        mZdyDrawText3.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(25.0f));
        mZdyDrawText4.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(25.0f));

        mZdyDrawText1.setTextAlign(65537);
        mZdyDrawText1Sub.setTextAlign(1048577);
        mZdyDrawText2.setTextAlign(272);
        mZdyDrawText3.setTextAlign(257);
        mZdyDrawText4.setTextAlign(272);

        mZdyDrawText1.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("TxtColor"));
        mZdyDrawText1Sub.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("TxtColor"));
        mZdyDrawText2.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("TxtColor"));
        mZdyDrawText3.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("TxtColor"));
        mZdyDrawText4.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("TxtColor"));
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the spec sizes as they are, whatever the mode, and keeps mRect here rather than in
        // onLayout; an UNSPECIFIED spec of size 0 leaves an empty rectangle.
        int nWidth = MeasureSpec.getSize(widthMeasureSpec);
        int nHeight = MeasureSpec.getSize(heightMeasureSpec);
        mRect.left = 0;
        mRect.top = 0;
        mRect.bottom = nHeight;
        mRect.right = nWidth;
        setMeasuredDimension(nWidth, nHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Runs after InitCtrl in the constructor; SetBackColor can later replace this colour.
     */
    private void InitColor() {
        mBackColor = tdxColorSetV2.getInstance().GetDefaultColor("BackColor");
    }

    //更新显示数据
    public void SetZqInfo(int nSetcode , String szCode){
        mSetCode = nSetcode;
        mSzCode = szCode;
    }

    //判断是否为同一个股票
    public boolean IsCurInfo(int nSetcode , String szCode){
        // Returns false when either code is null or the set codes differ, and compares the code
        // strings character by character only after that.
        if(szCode==null||mSzCode==null) return false;
        if(mSetCode!=nSetcode) return false;
        if(!mSzCode.contentEquals(szCode)){
            return false;
        }
        return true;
    }


    public void SetBackColor(int nColor) {
        this.mBackColor = nColor;
    }

    public void SetTxtColor1(int nColor) {
        if (mZdyDrawText1 == null) return;
        mZdyDrawText1.setTextColor(nColor);
    }

    public void SetTxtColor2(int nColor) {
        if (mZdyDrawText2 == null) return;
        mZdyDrawText2.setTextColor(nColor);
    }

    public void SetTxtColor3(int nColor) {
        if (mZdyDrawText3 == null) return;
        mZdyDrawText3.setTextColor(nColor);
    }

    public void SetTxtColor4(int nColor) {
        if (mZdyDrawText4 == null) return;
        mZdyDrawText4.setTextColor(nColor);
    }

    /**
     * The sub-text is applied first, even when the main text is null; a null argument leaves the
     * previous text in place.
     */
    public void SetTxt1(String szText, String szSubText) {
        SetTxt1Sub(szSubText);
        if (mZdyDrawText1 == null) return;
        if (szText == null) return;
        mZdyDrawText1.setText(szText);
        Refresh();
    }

    private void SetTxt1Sub(String szText) {
        if (mZdyDrawText1Sub == null) return;
        if (szText == null) return;
        mZdyDrawText1Sub.setText(szText);
        Refresh();
    }

    /**
     * A null argument keeps the previous text; otherwise the text is stored and a redraw is
     * requested.
     */
    public void SetTxt2(String szText) {
        if (mZdyDrawText2 == null) return;
        if (szText == null) return;
        mZdyDrawText2.setText(szText);
        Refresh();
    }

    public void SetTxt3(String szText) {
        if (mZdyDrawText3 == null) return;
        if (szText == null) return;
        mZdyDrawText3.setText(szText);
        Refresh();
    }

    public void SetTxt4(String szText) {
        if (mZdyDrawText4 == null) return;
        if (szText == null) return;
        mZdyDrawText4.setText(szText);
        Refresh();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint p = new Paint();
        //设置这行代表是抗锯齿模式，防止图片有锯齿
        p.setAntiAlias(true);
        //设置透明度
        p.setAlpha(255);
        //设置样式
        p.setStyle(Paint.Style.FILL);
        p.setStrokeWidth(1);
        p.setColor(mBackColor);
        //绘制背景
        canvas.drawRect(mRect, p);
        //绘制内容
        DrawTextInfo(canvas);
    }

    /**
     * Assigns bounds in order: the full area to text 1 and its sub-text, then a left strip of
     * scaled width 130 to text 2, then from the strip's end to the right edge to texts 3 and 4;
     * e.g. width 1080 with a 140 px strip gives 0 to 140 and 140 to 1080.
     */
    private void DrawTextInfo(Canvas canvas) {
        Rect rect = new Rect();
        rect.left = mRect.left;
        rect.top = mRect.top;
        rect.right = mRect.right;
        rect.bottom = mRect.bottom;
        mZdyDrawText1.setRect(rect);
        //设置使用一个控件绘制刷新时，两个的范围一样
        mZdyDrawText1Sub.setRect(rect);
        //控制每个信息占用的尺寸
        rect.right = rect.left + tdxAppFuncs.getInstance().GetValueByVRate(130);
        mZdyDrawText2.setRect(rect);
        //控制每个信息占用的尺寸
        rect.left = rect.right;
        rect.right = mRect.right;
        mZdyDrawText3.setRect(rect);
        mZdyDrawText4.setRect(rect);
        // Drawn in this order, so a later item paints over an earlier one where their boxes
        // overlap.
        mZdyDrawText1.onDraw(canvas);
        mZdyDrawText1Sub.onDraw(canvas);
        mZdyDrawText2.onDraw(canvas);
        mZdyDrawText3.onDraw(canvas);
        mZdyDrawText4.onDraw(canvas);
    }


    //触屏事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returns true for every action so the view keeps getting the whole gesture; since
        // super.onTouchEvent is not called, the framework's own click handling does not run here.
        if (event.getAction()==MotionEvent.ACTION_DOWN||
                event.getAction()==MotionEvent.ACTION_MOVE||
                event.getAction()==MotionEvent.ACTION_UP){
            //取第一个触屏位置
            int nX = (int)event.getX();

            Refresh();
        }
        //返回true，表示事件已被处理
        return true;
    }

    /**
     * invalidate only schedules a redraw, so several setter calls in a row lead to a single later
     * onDraw.
     */
    private void Refresh() {
        invalidate();
    }


    public void SetOnBarClickListener(OnBarClickListener clickListener) {
        mOnBarClickListener=clickListener;
    }

    //触屏回调事件,处理点击事件
    public interface OnBarClickListener {
        void OnBarClick();
    }


}
