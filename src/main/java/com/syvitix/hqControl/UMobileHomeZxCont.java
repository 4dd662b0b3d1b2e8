/*
 * Wraps a vertically scrollable text view as a baseContrlView control: the constructor sets the
 * control type and the mszNativeCtrlClass name and fills the view with a placeholder passed
 * through ConvertJT2FT, the setters restyle the view or replace its text, and GetAddView hands the
 * view to the base class for display.
 */
package com.syvitix.hqControl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.javaControl.tdxTextView;

public class UMobileHomeZxCont extends baseContrlView
{
    protected tdxTextView mTextView;
    public UMobileHomeZxCont(Context context)
    {
        super(context);
        mType = 16396;
        mszNativeCtrlClass = "UMobileHomeZxCont";

        mTextView = new tdxTextView(context,0);
        mTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("正在请求内容....") );
        mTextView.setTextSize(18);
        mTextView.setTextColor(Color.BLACK);

        mTextView.setVerticalScrollBarEnabled(true);
        // ScrollingMovementMethod lets text longer than the view be scrolled by touch; enabling
        // the scroll bar alone would not move it.
        mTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public void SetTextCont(String szCont) {
        mTextView.setText( szCont );
    }

    public void SetTextColor(int nColor) {
        mTextView.setTextColor( nColor );
    }

    public void SetTextUnderLine(int nStart) {

    }

    public void SetTextBkgColor(int nColor) {
        mTextView.setBackgroundColor( nColor );
    }

    public void SetTextSize(int nSize) {
        mTextView.setTextSize(nSize);
    }

    public void SetTextBold(boolean bOpen) {
        TextPaint tp =   mTextView.getPaint();
        tp.setFakeBoldText(bOpen);
    }

    @Override
    public View GetAddView()
    {
        return  mTextView;
    }
}
