/*
 * baseContrlView subclass that pairs a tdxGridView with a message carrying one stock's name, code,
 * price and change values, with mszNativeCtrlClass set to UMobileSubHq.
 */
package com.syvitix.hqControl;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxGridView;

public class mobileBkzsSub extends  baseContrlView{
    private tdxGridView mGridView = null;
    public  mobileBkzsSub(Context context){
        super(context);
        mType = 16528;
        mszNativeCtrlClass = "UMobileSubHq";
    }

    @Override
    public int InitControl( int nCtrlID, long nNativePtr, Handler mDroidEventSink, Context m_Context, UIViewBase m_Parent ){
        int nRetPtr = super.InitControl( nCtrlID, nNativePtr, mDroidEventSink, m_Context, m_Parent );
        // Created after super.InitControl so that it gets the pointer that call leaves; GetAddView
        // and ResetHqPos need it to exist.
        mGridView = new tdxGridView( m_Context, nNativeCtlPtr );

        // Unlike mobileBkzs, the base row height of 62 is scaled by the horizontal rate.
        mGridView.SetGridRowHeight((int)(62 * tdxAppFuncs.getInstance().GetHRate()));

        mGridView.SetRelateNativePtr();
        return nRetPtr;
    }
    @Override
    public View GetAddView(){
        return mGridView.GetAddView();
    }

    public void SetSubHqInfo( String szStkName, String szCode, String szProperty, String fPrice, String fZF, String fZX ){
        tdxParam ctrlMsg = new tdxParam();
        ctrlMsg.setTdxParam(0, 3,  szStkName );
        ctrlMsg.setTdxParam(1, 3,  szCode );
        // A null or empty price is sent as 0; the other strings pass through unchanged.
        if(fPrice==null||fPrice.isEmpty()) {
            ctrlMsg.setTdxParam(2, 3,  "0" );
        }else {
            ctrlMsg.setTdxParam(2, 3, fPrice);
        }
        // Slot order differs from argument order: the price fills slot 2 and the property fills
        // slot 3.
        ctrlMsg.setTdxParam(3, 3, szProperty);
        ctrlMsg.setTdxParam(4, 3, fZF);
        ctrlMsg.setTdxParam(5, 3, fZX);
        OnCtrlNotify( 0x1000D03C, ctrlMsg );
    }

    public  void ResetHqPos(){ mGridView.GridResetPos(); }
}
