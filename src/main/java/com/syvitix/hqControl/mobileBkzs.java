/*
 * baseContrlView subclass that shows its content in a tdxGridView, which is built once InitControl
 * has run and is exposed through GetAddView.
 */
package com.syvitix.hqControl;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.javaControl.tdxGridView;

public class mobileBkzs extends baseContrlView {

    private tdxGridView mGridView = null;
    public mobileBkzs(Context context)
    {
        super(context);
        mType = 16397;
        mszNativeCtrlClass = "UMobileHqBlock";
    }


    @Override
    public int InitControl(int nCtrlID, long nNativePtr, Handler mDroidEventSink, Context m_Context, UIViewBase m_Parent) {

        int nRetPtr =super.InitControl(nCtrlID, nNativePtr, mDroidEventSink, m_Context, m_Parent);
        // Built after super.InitControl so that it receives the nNativeCtlPtr value the base call
        // leaves; GetAddView and ResetHqPos dereference mGridView and need this to have run first.
        mGridView = new tdxGridView( m_Context, nNativeCtlPtr );

        float fRate = tdxAppFuncs.getInstance().GetVRate();
        // Row height scales 62 by the vertical rate, e.g. a rate of 1.5 gives 93.
        int nRowHeight = (int)(62 * fRate);
        mGridView.SetGridRowHeight(nRowHeight);

        mGridView.SetRelateNativePtr();

        return nRetPtr;
    }


    @Override
    public View GetAddView()
    {
        return mGridView.GetAddView();
    }

    public  void ResetHqPos(){ mGridView.GridResetPos(); }
}
