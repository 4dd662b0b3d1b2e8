/*
 * Wraps a single chart control as an embeddable view, with no bottom strip and no tick or order
 * requests. InitControl creates the chart, which GetAddView returns directly. Every command is
 * forwarded to that chart and does nothing while it is null.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.mobileFxt;

//行情分析区域 UI
public class UIFxtAreaViewV2 extends baseContrlView{
    /**
     * The bundle is read first but yields no settings here, so construction just initialises the
     * chart.
     */
    public UIFxtAreaViewV2(int iViewID, long pParent, Handler baseHandler, Context context, UIViewBase owner, Bundle bundle) {
        super(context);
        setBundleData(bundle);
        InitControl(iViewID, pParent, baseHandler, context, owner);
    }

    private mobileFxt mHqFxt=null;
    private String mszCode="";//股票代码
    private String mszZqmc="";//股票名称
    private int mSetcode=0;//市场code
    @Override
    public int InitControl(int iViewID, long pParent, Handler hWnd, Context activity, UIViewBase owner) {
        int iRet=super.InitControl(iViewID, pParent, hWnd, activity, owner);
        // The chart is built only after the base initialisation, with id 1 and the caller's parent
        // pointer and owner.
        InitView(hWnd, activity,pParent,owner);
        return iRet;
    }

    @Override
    public View GetAddView() {
        return mHqFxt;
    }

    /**
     * Each call creates a fresh chart and replaces the field; InitControl is its only caller, so
     * this happens once per initialisation.
     */
    private View InitView(Handler hWnd, Context activity,long pParent,UIViewBase owner)
    {
        mHqFxt=new mobileFxt(activity);
        mHqFxt.InitControl(1, pParent, hWnd , activity, owner);
        return mHqFxt;
    }

    @Override
    public void invalidateEx(int iRefresh)
    {
        // Redraw requests go only to the chart and are ignored before it exists.
        if(mHqFxt!=null)
        {
            mHqFxt.invalidateEx(iRefresh);
        }


    }
    @Override
    public int onNotify(int iNotifyMsg, tdxParam param,long notifyView) {
        // Notifications from other views are acknowledged with 1 and not handled.
        return 1;
    }

    @Override
    public int OnCtrlNotify(int iNotifyMsg, tdxParam param) {
        // -1 tells the caller no chart exists to take the message; otherwise the chart's result is
        // passed back.
        if(mHqFxt==null)
        {
            return -1;
        }
        return mHqFxt.OnCtrlNotify(iNotifyMsg, param);
    }

    @Override
    public void RefreshCtrl() {
        // Refresh goes straight to the chart, unlike the Level2 area, which requests tick and
        // order data instead.
        if(mHqFxt!=null)
        {
            mHqFxt.RefreshCtrl();
        }
    }

    //重新设置指标名称
    public void ResetZb(int typeID,String zbMc)
    {
        // This and the wrappers below forward to the chart and are no-ops while it is null.
        if(mHqFxt!=null)
            mHqFxt.ResetZb(typeID,zbMc);
    }
    //重新计算指标
    public void ReCalcZb(int typeID)
    {
        if(mHqFxt!=null)
            mHqFxt.ReCalcZb(typeID);
    }

    public void ResetHisZstInfo()
    {
        if(mHqFxt!=null)
            mHqFxt.ResetHisZstInfo();
    }
    //设置当前指标是否可用
    public void SetCheckZb()
    {
        if(mHqFxt!=null)
            mHqFxt.SetCheckZb();
    }
    //设置是否显示筹码分布
    public void SetShowFxtCmfb(boolean bShowCmfb)
    {
        if(mHqFxt!=null)
            mHqFxt.SetShowCmfb(bShowCmfb);
    }
    //设置是否支持区间统计
    public void SetShowFxtQjtj(boolean bShowQjtj)
    {
        if(mHqFxt!=null)
            mHqFxt.SetShowQjtj(bShowQjtj);
    }
    //[交易]设置持仓基线信息
    public void SetJyCccbx(String msg)
    {
        if(mHqFxt!=null)
            mHqFxt.SetJyCccbx(msg);
    }
    //[交易]设置买卖提示
    public void SetJyBSTData(String msg)
    {
        if(mHqFxt!=null)
            mHqFxt.SetJyBSTData(msg);
    }
    //移动分析界面的十字线
    public void MoveCross(int iKPos)
    {
        if(mHqFxt!=null)
            mHqFxt.MoveCross(iKPos);
    }

    //权限更改，本地更新对应参数
    public void CheckUserSetByKey(String keyName,String szSet)
    {
        if(mHqFxt!=null)
            mHqFxt.CheckUserSetByKey(keyName, szSet);
    }

    //行情分析内部复权
    public void ResetFq(int fValue) {
        if(mHqFxt!=null)
            mHqFxt.ResetFq(fValue);
    }

    //重新更新股票信息
    public void ResetZq(String szCode)
    {
        if(mHqFxt!=null)
            mHqFxt.ResetZq(szCode);
    }

    //修正指标参数
    public void FixZbDifference()
    {
        if(mHqFxt!=null)
            mHqFxt.FixZbDifference();
    }
    // 设置立即刷新
    public void SetCanAutoRefresh() {
        if(mHqFxt!=null)
            mHqFxt.SetCanAutoRefresh();
    }
    @Override
    public void SetSupNdkDoubleTouch(boolean bSupNdkDoubleTouch){
        if(mHqFxt!=null)
            mHqFxt.SetSupNdkDoubleTouch(bSupNdkDoubleTouch);
    }
    //更新权限
    public void CheckUserSet() {
        if(mHqFxt!=null)
            mHqFxt.CheckUserSet();
    }
    //校验当前品种可用
    public void CheckDjZq() {
        if(mHqFxt!=null)
            mHqFxt.CheckDjZq();
    }
    public void SetZqInfo(int iSetCode,String sCode,String szZqmc)
    {
        mSetcode=iSetCode;
        // A null code or name becomes an empty string; the chart gets code, name, then market, and
        // no data request follows, unlike the Level2 area.
        mszCode=sCode==null?"":sCode;
        mszZqmc=szZqmc==null?"":szZqmc;
        if(mHqFxt!=null)
            mHqFxt.SetHqCtrlStkInfoEx(mszCode,mszZqmc,mSetcode);
    }

    private void setBundleData(Bundle bundle) {
        if(bundle==null)return;
        if(bundle.isEmpty())return;

    }

}
