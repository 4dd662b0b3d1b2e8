/*
 * Wraps a single mobileDrFst that is created in InitControl and returned by GetAddView. Stock
 * info, indicator settings, redraws and control notifications are each forwarded to it after a
 * null check. The bundle is accepted but only checked for null or empty, and no values are read
 * from it.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.mobileDrFst;

/***
 * 描述 ：日发分时情页。
 */
public class UIDrFstAreaViewV2 extends baseContrlView{

    private mobileDrFst mHqDrFst = null;                 //个股行情页
    private String mszCode = "";                         //代码
    private String mszZqmc = "";                         //名称
    private int mSetcode = 0;                            //市场号

    public UIDrFstAreaViewV2(int type, long mNativeViewPtr, Handler pView,
                          Context context, UIViewBase pOwnerView, Bundle pBundle) {
        super(context);
        // Called before InitControl, so it runs before the mobileDrFst exists.
        setBundleData(pBundle);
        InitControl(type, mNativeViewPtr, pView, context, pOwnerView);
    }

    public int InitControl(int type, long mNativeViewPtr, Handler pView,
                           Context context, UIViewBase pOwnerView){

        int nResult = super.InitControl(type, mNativeViewPtr, pView, context, pOwnerView);

        // There is no guard here, so every InitControl call creates and stores a new mobileDrFst.
        InitView(pView, context, mNativeViewPtr, pOwnerView);

        return nResult;
    }

    public View GetAddView() {
        return mHqDrFst;
    }

    private View InitView(Handler pView, Context context, long mNativeViewPtr, UIViewBase pOwnerView){

        mHqDrFst = new mobileDrFst(context) ;
        mHqDrFst.InitControl(1, mNativeViewPtr, pView, context, pOwnerView);

        return  mHqDrFst;
    }

    public void invalidateEx(int iItemID) {
        if ( mHqDrFst != null )
             mHqDrFst.invalidateEx( iItemID );
    }

    public int OnCtrlNotify(int id, tdxParam param) {
        if (mHqDrFst == null)
            return -1;

        return  mHqDrFst.OnCtrlNotify(id, param);
    }

    public void RefreshCtrl() {
        if ( mHqDrFst != null ){
            mHqDrFst.RefreshCtrl();
        }
    }

    public void FixDayNum() {
        if ( mHqDrFst != null )
             mHqDrFst.FixDayNum();
    }

    public void FixZbDifference() {
        if ( mHqDrFst != null )
            mHqDrFst.FixZbDifference();
    }

    public void CheckUserSet() {
        if  ( mHqDrFst != null)
            mHqDrFst.CheckUserSet();
    }

    public void SetCheckZb() {
        if ( mHqDrFst != null)
             mHqDrFst.SetCheckZb();
    }

    public void ReCalcZb(int iSetcode) {
        if ( mHqDrFst != null)
             mHqDrFst.ReCalcZb(iSetcode);
    }

    public void SetZbAcCode(int iZbType, String sCode) {
        if ( mHqDrFst != null){
             mHqDrFst.SetZbAcCode(iZbType, sCode);
        }
    }

    public void SetZqInfo( int setcode, String szCode, String szZqmc){
        mSetcode = setcode ;
        // A null code or name becomes "" before it is passed to the view.
        mszCode = szCode == null ? "" : szCode ;
        mszZqmc = szZqmc == null ? "" : szZqmc ;
        if (mHqDrFst != null){
            mHqDrFst.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
        }
    }

    public void SetSupNdkDoubleTouch(boolean bFlag){
        if(mHqDrFst != null){
            mHqDrFst.SetSupNdkDoubleTouch(bFlag);
        }
    }


    /**
     * Returns early for a null or empty bundle, and otherwise reads no keys.
     */
    private void setBundleData(Bundle pBundle) {
        if (pBundle == null || pBundle.isEmpty() == true)
            return;

    }

    /**
     * Always returns 1 without handling the notification.
     */
    @Override
    public int onNotify(int type, tdxParam param, long nLParam) {
        return 1;
    }

}
