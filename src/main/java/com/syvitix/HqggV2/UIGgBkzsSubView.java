/*
 * Hosts a mobileGgBkzsSub control inside the quote detail page. InitView builds the control, binds
 * it to the native view pointer and handler, sets its Bkgg flag and returns its view. SetZqInfo
 * forwards the security together with display count, sort type, sort column and action taken from
 * the item's run parameters. onNotify applies a new height from native code, and onInvalidate
 * redraws only when the control reports it needs drawing.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.hqControl.mobileGgBkzsSub;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

public class UIGgBkzsSubView extends UIHqggChildViewBase {

    private mobileGgBkzsSub mGgBkzsSub;

    public UIGgBkzsSubView(Context fContext) {
        super(fContext);
    }

    @Override
    public View InitView(Handler fLocalHandler, Context fContext) {
        super.InitView(fLocalHandler, fContext);
        mGgBkzsSub = new mobileGgBkzsSub(mContext);
        mGgBkzsSub.InitControl(GetCtrlID(), nNativeViewPtr, mHandler, mContext, this);
        SetShowView(mGgBkzsSub.GetAddView());
        mGgBkzsSub.SetBkggFlag();
        return mGgBkzsSub.GetAddView();
    }

    @Override
    protected void SetZqInfo(int setcode, String zqdm, String zqmc) {

        // The control exists only after InitView, so an earlier SetZqInfo call, or one without
        // item info, is dropped rather than queued.
        if (null == mTdxBaseItemInfo || null == mGgBkzsSub)
            return;

        // Missing or non-numeric run parameters fall back to 0 through GetParseInt.
        int ShowNum = tdxTransfersDataTypeUtil.GetParseInt(mTdxBaseItemInfo.getRunParamValue("shownum"), 0);
        int SortType = tdxTransfersDataTypeUtil.GetParseInt(mTdxBaseItemInfo.getRunParamValue("SortType"), 0);
        int SortColID = tdxTransfersDataTypeUtil.GetParseInt(mTdxBaseItemInfo.getRunParamValue("SortColID"), 0);
        String sAction = mTdxBaseItemInfo.getRunParamValue("Action");

        mGgBkzsSub.SetBkZsInfo(zqdm, setcode, zqmc, ShowNum, SortType, SortColID, sAction, 1);
    }

    @Override
    public int onNotify(int messageStatus, tdxParam tdxParam, long ptr) {
        // native request to change the block view height
        if (messageStatus == 268488763) {
            if (null != tdxParam) {
                int height = Integer.parseInt(tdxParam.getParamByNo(1));
                mGgBkzsSub.SetViewHeight(height);
                // Both the control's own height and its layout params get the new value, but
                // requestLayout is issued only while the control is shown.
                mGgBkzsSub.GetAddView().getLayoutParams().height = height;
                if (mGgBkzsSub.isShown()) {
                    mGgBkzsSub.GetAddView().requestLayout();
                }
            }
        }
        return super.onNotify(messageStatus, tdxParam, ptr);
    }

    @Override
    protected void onInvalidate() {
        super.onInvalidate();

        if (null != mGgBkzsSub &&
                mGgBkzsSub.IsNeedDraw()) {
            mGgBkzsSub.invalidateEx(100);
        }
    }
}
