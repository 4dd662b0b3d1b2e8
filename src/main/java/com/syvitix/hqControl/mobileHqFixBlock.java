/*
 * Java half of the native "UMobileHqFixBlock" control, which shows its data in a tdxGridView bound
 * to the native pointer. The grid exists only after InitControl, so GetAddView and ResetHqPos must
 * come later.
 */
package com.syvitix.hqControl;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.javaControl.tdxGridView;

/***
 * 单品分答成分股
 */
public class mobileHqFixBlock extends baseContrlView
{
    private tdxGridView mGridView = null;

    public mobileHqFixBlock(Context context)
    {
        super(context);
        mType = 16672;
        mszNativeCtrlClass = "UMobileHqFixBlock";
    }

    @Override
    public int InitControl(int eCtrlNo, long hCtrlID,
                           Handler hAndroidCtrlHandle,
                           Context hViewContext,
                           UIViewBase hOwnerViewCtrl)
    {
        int iSucess = super.InitControl(eCtrlNo, hCtrlID, hAndroidCtrlHandle, hViewContext, hOwnerViewCtrl);
        // No row height is set here, unlike in mobileHq.
        mGridView = new tdxGridView(hViewContext, nNativeCtlPtr);
        mGridView.SetRelateNativePtr();
        return iSucess;
    }

    public View GetAddView()
    {
        return mGridView.GetAddView();
    }

    public void ResetHqPos()
    {
        mGridView.GridResetPos();
    }
}
