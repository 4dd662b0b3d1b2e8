/*
 * Wraps one of two area views, UIDrFstAreaViewLevel2 or UIDrFstAreaViewV2, picked once in the
 * constructor by ShowLevel2, and forwards calls to whichever was built. mbLevel2Style is fixed
 * after construction and chooses the branch in each method, so calls always reach the one view
 * that exists. Several calls, such as show style, tick and Xxpk updates, pull refresh, height and
 * price clicks, reach only the Level2 view and do nothing in the other mode. Page notifications
 * through onNotify are answered here and not forwarded.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

public class UIHqGgDrFstAreaView extends baseContrlView{
    private UIDrFstAreaViewV2 mHqDrfstArea = null;
    private UIDrFstAreaViewLevel2 mHqDrfstAreaLevel2 = null;
    /**
     * Assigned only in the constructor, so every method's branch agrees with the view that was
     * created.
     */
    private boolean mbLevel2Style = false;
    private OnPriceListener mOnPriceListener = null;

    public UIHqGgDrFstAreaView(int viewTypeEx, long nNativeViewPtr, Handler mHandler, Context mContext, UIViewBase base, Bundle bundle, boolean ShowLevel2){
        super(mContext);

        mbLevel2Style = ShowLevel2;
        // Only one view is constructed; the other field stays null for the object's lifetime.
        if(mbLevel2Style){
            mHqDrfstAreaLevel2 = new UIDrFstAreaViewLevel2(viewTypeEx, nNativeViewPtr, mHandler, mContext, base, bundle);
        }else{
            mHqDrfstArea = new UIDrFstAreaViewV2(viewTypeEx, nNativeViewPtr, mHandler, mContext, base, bundle);
        }
    }

    @Override
    public View GetAddView(){
        // No null check is made: the constructor always builds the view for the current mode, and
        // GetAddView returns that view's add view.
        if(mbLevel2Style)
            return mHqDrfstAreaLevel2.GetAddView();
        else
            return mHqDrfstArea.GetAddView();
    }

    public void SetShowStyle(int type){
        // Only the Level2 view takes a show style; in the other mode type is ignored.
        if(mbLevel2Style){
            if(mHqDrfstAreaLevel2 != null)
                mHqDrfstAreaLevel2.SetShowStyle(type);
        }
    }

    public void FixDayNum(){
        if(mbLevel2Style){
            if(mHqDrfstAreaLevel2 != null)
                mHqDrfstAreaLevel2.FixDayNum();
        }else{
            if(mHqDrfstArea != null)
                mHqDrfstArea.FixDayNum();
        }
    }

    public void FixZbDifference(){
        if(mbLevel2Style){
            if(mHqDrfstAreaLevel2 != null)
                mHqDrfstAreaLevel2.FixZbDifference();
        }else{
            if(mHqDrfstArea != null)
                mHqDrfstArea.FixZbDifference();
        }
    }

    public void CheckUserSet(){
        if(mbLevel2Style){
            if(mHqDrfstAreaLevel2 != null)
                mHqDrfstAreaLevel2.CheckUserSet();
        }else{
            if(mHqDrfstArea != null)
                mHqDrfstArea.CheckUserSet();
        }
    }

    public void SetCheckZb(){
        if(mbLevel2Style){
            if(mHqDrfstAreaLevel2 != null)
                mHqDrfstAreaLevel2.SetCheckZb();
        }else{
            if(mHqDrfstArea != null)
                mHqDrfstArea.SetCheckZb();
        }
    }

    /**
     * index is passed through unchanged, and no range check is made here.
     */
    public void ReCalcZb(int index){
        if(mbLevel2Style){
            if(mHqDrfstAreaLevel2 != null)
                mHqDrfstAreaLevel2.ReCalcZb(index);
        }else{
            if(mHqDrfstArea != null)
                mHqDrfstArea.ReCalcZb(index);
        }
    }

    public void SetZbAcCode(int zbpos, String acCode) {
        if(mbLevel2Style){
            if(mHqDrfstAreaLevel2 != null)
                mHqDrfstAreaLevel2.SetZbAcCode(zbpos, acCode);
        }else{
            if(mHqDrfstArea != null)
                mHqDrfstArea.SetZbAcCode(zbpos, acCode);
        }
    }

    @Override
    public void invalidateEx(int id){
        if(mbLevel2Style){
            if(mHqDrfstAreaLevel2 != null)
                mHqDrfstAreaLevel2.invalidateEx(id);
        }else{
            if(mHqDrfstArea != null)
                mHqDrfstArea.invalidateEx(id);
        }
    }

    @Override
    public void RefreshCtrl(){
        if(mbLevel2Style){
            if(mHqDrfstAreaLevel2 != null)
                mHqDrfstAreaLevel2.RefreshCtrl();
        }else{
            if(mHqDrfstArea != null)
                mHqDrfstArea.RefreshCtrl();
        }
    }
    @Override
    public int OnCtrlNotify(int sendflag, tdxParam pParam){
        // -1 means the view for the current mode is missing; otherwise the wrapped view's own
        // result is returned.
        if(mbLevel2Style){
            if(mHqDrfstAreaLevel2 == null)
                return -1;
            return mHqDrfstAreaLevel2.OnCtrlNotify(sendflag, pParam);
        }else{
            if(mHqDrfstArea == null)
                return -1;
            return mHqDrfstArea.OnCtrlNotify(sendflag, pParam);
        }
    }

    @Override
    public int onNotify(int pageno, tdxParam param, long sessionId){
        // Neither wrapped view receives page notifications, and every caller gets 1 whatever
        // pageno is.
        return 1;
    }

    @Override
    public void ResetRefreshTimer(){
        // Only the Level2 view's timer is reset; the other mode does nothing.
        if(mbLevel2Style){
            if(mHqDrfstAreaLevel2 != null)
                mHqDrfstAreaLevel2.ResetRefreshTimer();
        }
    }

    //设置通讯代码
    public void SetZqInfo(int nSetCode, String zqcode, String zqname){
        // Both views take the same three values in the same order, so callers need not know which
        // mode is active.
        if(mbLevel2Style){
            if(mHqDrfstAreaLevel2 != null)
                mHqDrfstAreaLevel2.SetZqInfo(nSetCode, zqcode, zqname);
        }else{
            if(mHqDrfstArea != null)
                mHqDrfstArea.SetZqInfo(nSetCode, zqcode, zqname);
        }
    }

    //设置当前控件是否可响应双以上手势
    @Override
    public void SetSupNdkDoubleTouch(boolean bSpDtouch){
        if(mbLevel2Style){
            if(mHqDrfstAreaLevel2 != null)
                mHqDrfstAreaLevel2.SetSupNdkDoubleTouch(bSpDtouch);
        }else{
            if(mHqDrfstArea != null)
                mHqDrfstArea.SetSupNdkDoubleTouch(bSpDtouch);
        }
    }

    //获取逐笔成交数据
    public void GetTickUpdate(){
        if(mbLevel2Style){
            if(mHqDrfstAreaLevel2 != null)
                mHqDrfstAreaLevel2.GetTickUpdate();
        }
    }

    /**
     * Like GetTickUpdate, this reaches only the Level2 view.
     */
    public void GetXxpkUpdate(){
        if(mbLevel2Style){
            if(mHqDrfstAreaLevel2 != null)
                mHqDrfstAreaLevel2.GetXxpkUpdate();
        }
    }

    //下拉刷新
    public void onHqRefresh(){
        // A pull refresh is forwarded only in Level2 mode; the other view is not refreshed by this
        // call.
        if(mbLevel2Style){
            if(mHqDrfstAreaLevel2 != null)
                mHqDrfstAreaLevel2.onHqRefresh();
        }
    }

    /**
     * bFract and height go unchanged to the Level2 view; in the other mode no height is applied.
     */
    public void SetHeight(boolean bFract, int height){
        if(mbLevel2Style){
            if(mHqDrfstAreaLevel2 != null)
                mHqDrfstAreaLevel2.SetHeight(bFract, height);
        }
    }

    /**
     * Callers implement this to receive the code and name of a clicked price; its one method
     * matches UIDrFstAreaViewLevel2.OnPriceListener, which the adapter below bridges to.
     */
    public interface OnPriceListener{
        public void OnPriceClick(String code, String name);
    }
    public void SetOnPriceListener(final OnPriceListener listener){
        // The listener is stored before the mode check. In the non-Level2 mode it is kept but
        // never called, because no adapter is installed.
        mOnPriceListener = listener;
        if(mbLevel2Style){
            if(mHqDrfstAreaLevel2 != null){
                if(listener == null){
                    // A null listener clears the Level2 view's listener instead of installing an
                    // adapter that would check for null.
                    mHqDrfstAreaLevel2.SetOnPriceListener(null);
                }else{
                    // The adapter reads mOnPriceListener when a click happens, not the captured
                    // parameter, so it always calls the listener most recently stored.
                    mHqDrfstAreaLevel2.SetOnPriceListener(new UIDrFstAreaViewLevel2.OnPriceListener() {
                        @Override
                        public void OnPriceClick(String code, String name) {
                            if(mOnPriceListener != null)
                                mOnPriceListener.OnPriceClick(code, name);
                        }
                    });
                }
            }
        }
    }
}
