/*
 * Builds a market analysis panel with a chart on top and, in the expanded style, a bottom strip:
 * an order view on the left, and a right column holding a fixed-height panel above a tick list.
 * The constructor reads height and style from the Bundle first. InitControl then builds both
 * halves and the vertical root layout that GetAddView returns. mbLevel2GgfxStyleZK is the shared
 * switch: it sizes the chart, shows or hides the bottom strip and gates every tick and order
 * request in ReqSubData. Stock info goes to all four child controls, while most other commands go
 * to the chart alone.
 */
package com.syvitix.ViewV2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.UITickView;
import com.syvitix.View.UIXxpkViewEx;
import com.syvitix.View.mobileFxt;
import com.syvitix.hqControl.mobileGgxxV2;

//行情分析Level2
public class UIFxtAreaViewLevel2 extends baseContrlView{
    /**
     * Bundle data is read before InitControl, so the style flag and height already hold when the
     * child views are built; the field initializers have run by then, as they execute right after
     * super returns.
     */
    public UIFxtAreaViewLevel2(int iViewID, long pParent, Handler baseHandler, Context context, UIViewBase owner, Bundle bundle) {
        super(context);
        setBundleData(bundle);
        InitControl(iViewID, pParent, baseHandler, context, owner);
    }
    /**
     * Total height given to the area, never negative after SetHeight; only the expanded style uses
     * it, giving the chart 65% of it.
     */
    private int mFxtAreaHeight=0;
    /**
     * True only when the style value is 1; this expanded style shows the bottom strip and allows
     * tick and order requests.
     */
    private boolean mbLevel2GgfxStyleZK=false;
    private LinearLayout mlayout=null;
    private LinearLayout mTopLayout=null;
    private LinearLayout mBottomRightLayout=null;
    private LinearLayout mBottomLayout=null;
    private mobileFxt mHqFxt=null;
    private String mszCode="";//股票代码
    private String mszZqmc="";//股票名称
    private int mSetcode=0;//市场code
    private long mNativeParentViewPtr=0;
    private UIViewBase mOwnerView=null;
    @Override
    public int InitControl(int iViewID, long pParent, Handler hWnd, Context activity, UIViewBase owner) {
        int iRet=super.InitControl(iViewID, pParent, hWnd, activity, owner);
        // Owner and parent pointer must be stored before InitView, since every child control is
        // initialised from these two fields.
        mOwnerView=owner;
        mNativeParentViewPtr=pParent;
        InitView(hWnd, activity);
        return iRet;
    }

    @Override
    public View GetAddView() {
        return mlayout;
    }
    @SuppressLint("NewApi")
    private View InitView(Handler hWnd, Context activity)
    {
        // Builds only once; a later call returns the existing root without rebuilding the
        // children.
        if(mlayout!=null)
            return mlayout;
        // Sub views are created before the root, so FitTopView and FitBottomView below have their
        // containers to fill.
        CreateTopSubView(hWnd,activity);
        CreateBottomSubView(hWnd,activity);
        mHandler=hWnd;
        mlayout=new LinearLayout(activity);
        mlayout.setOrientation(LinearLayout.VERTICAL);
        mlayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        // The top part is full width and wraps its content; the bottom part takes all remaining
        // space.
        LinearLayout.LayoutParams topParam=
                new LinearLayout.LayoutParams(-1, -2);
        LinearLayout.LayoutParams bottomParam=
                new LinearLayout.LayoutParams(-1, -1);
        mlayout.addView(FitTopView(),topParam);
        mlayout.addView(FitBottomView(),bottomParam);
        return mlayout;
    }

    private View FitTopView()
    {
        // -1 is MATCH_PARENT, so in the collapsed style the chart fills its container; in the
        // expanded style it gets a fixed share, e.g. an area height of 1000 gives 650 pixels.
        int vHeight=-1;
        if(mbLevel2GgfxStyleZK)
        {
            vHeight=(int)((double)mFxtAreaHeight*0.65);
        }
        LinearLayout.LayoutParams topParam=new LinearLayout.LayoutParams(-1, vHeight);
        // The chart is detached before being added again, so repeated fitting from
        // RequestTopBottom never gives it a second parent. Requires CreateTopSubView to have run,
        // as mTopLayout is used without a null check.
        mTopLayout.removeAllViews();
        mTopLayout.addView(mHqFxt,topParam);
        return mTopLayout;
    }

    @SuppressLint("NewApi")
    private void CreateTopSubView(Handler hWnd, Context activity)
    {
        if(mTopLayout!=null)
            return;
        mTopLayout=new LinearLayout(activity);
        mTopLayout.setOrientation(LinearLayout.VERTICAL);
        mTopLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        mHqFxt=new mobileFxt(activity);
        mHqFxt.InitControl(1, mNativeParentViewPtr, hWnd , activity, mOwnerView);
        mHqFxt.SetSupL2UI();
        // Style 0 is set first and switched to 1 only for the expanded layout, matching the values
        // SetGgFxStyle passes later.
        mHqFxt.SetL2UIStyle(0);
        if(mbLevel2GgfxStyleZK)
        {
            mHqFxt.SetL2UIStyle(1);
        }
    }

    @SuppressLint("NewApi")
    private View FitBottomView()
    {
        // Returns null before CreateBottomSubView has run; InitView always creates it first.
        if(mBottomLayout==null)
            return null;
        // Both containers are emptied so the same child views can be re-added on each refit.
        mBottomLayout.removeAllViews();
        mBottomRightLayout.removeAllViews();
        // The strip is filled even when hidden, so switching styles only needs this visibility
        // change plus a relayout.
        if(!mbLevel2GgfxStyleZK)
        {
            mBottomLayout.setVisibility(View.GONE);
        }else{
            mBottomLayout.setVisibility(View.VISIBLE);
        }
        // The left order view takes 65% of the app width, e.g. 1080 gives 702, and the right
        // column takes the rest.
        double showW=(double)tdxAppFuncs.getInstance().GetWidth();
        LinearLayout.LayoutParams dwParam=
                new LinearLayout.LayoutParams((int)(showW*0.65), -1);
        LinearLayout.LayoutParams setParam=
                new LinearLayout.LayoutParams(-1, -1);
        // The upper right panel gets a fixed height scaled from 80 by GetValueByVRate; the tick
        // list fills the space below it.
        int xxpkHeight=tdxAppFuncs.getInstance().GetValueByVRate(80);
        LinearLayout.LayoutParams xxpkParam=
                new LinearLayout.LayoutParams(-1, xxpkHeight);
        LinearLayout.LayoutParams tickParam=
                new LinearLayout.LayoutParams(-1, -1);
        mBottomRightLayout.addView(mGgxxView,xxpkParam);
        mBottomRightLayout.addView(mTickView.GetAddView(),tickParam);
        mBottomLayout.addView(mDwView.GetAddView(),dwParam);
        mBottomLayout.addView(mBottomRightLayout,setParam);
        return mBottomLayout;
    }

    private UIXxpkViewEx mDwView=null;;
    private UITickView mTickView=null;
    private mobileGgxxV2 mGgxxView=null;
    @SuppressLint("NewApi")
    private void CreateBottomSubView(Handler hWnd, Context activity)
    {
        if(mBottomLayout!=null)
            return;
        mBottomRightLayout=new LinearLayout(activity);
        mBottomRightLayout.setOrientation(LinearLayout.VERTICAL);
        mBottomRightLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        //1.底部左侧五档买卖
        mBottomLayout=new LinearLayout(activity);
        mBottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        mBottomLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        mDwView=new UIXxpkViewEx(activity,10);
        mDwView.InitControl(1, mNativeParentViewPtr, hWnd , activity, mOwnerView);
        // A tap on the order view hands its price and quantity strings to the listener set by
        // SetOnPriceListener; with none set the tap is dropped.
        mDwView.SetOnPkClickListener(new UIXxpkViewEx.OnPkClickListener() {
            @Override
            public void OnClick(String price, String hand) {
                if(mOnPriceListener!=null)
                    mOnPriceListener.OnPriceClick(price,hand);
            }
        });
        //2.底部右侧tick
        mTickView=new UITickView(activity);
        // Display options are applied before InitControl; the list is limited to 8 ticks and has
        // no title row.
        mTickView.setVisibility(View.VISIBLE);
        mTickView.SetFullTick(false);
        mTickView.SetViewHP(false);
        mTickView.SetShowTickNum(8);
        mTickView.SetHasTickTitle(false);
        // Tick taps are accepted but do nothing.
        mTickView.SetOnTickClickListener(new UITickView.OnTickClickListener() {
            @Override
            public void OnClick(int tickIndx) {

            }
        });
        mTickView.InitControl(2, mNativeParentViewPtr, hWnd , activity, mOwnerView);
        //3.底部右侧盘口体现
        mGgxxView=new mobileGgxxV2(mContext);
        mGgxxView.InitControl(3,mNativeParentViewPtr,hWnd,activity,mOwnerView);
    }

    //请求行情刷新
    public void GetTickUpdate()
    {
        // Forwards a fixed notify code to the tick view; does nothing until the bottom views
        // exist.
        if(mTickView != null)
        {
            mTickView.OnCtrlNotify(268464173, null);
        }
    }
    //请求行情刷新
    public void GetXxpkUpdate()
    {
        // Sends the same notify code to the order view, also skipped before it exists.
        if(mDwView != null)
        {
            mDwView.OnCtrlNotify(268464173, null);
        }
    }


    /**
     * Only stores the height, clamping negatives, e.g. -20 becomes 0; the chart is resized on the
     * next FitTopView, such as through SetShowStyle.
     */
    public void SetHeight(boolean bFxt,int height)
    {
        mFxtAreaHeight=height;
        if(mFxtAreaHeight<0)
            mFxtAreaHeight=0;
    }

    public void SetShowStyle(int iStyle)
    {
        // The style must be set before refitting, since both fit methods read the flag it sets.
        SetGgFxStyle(iStyle);
        RequestTopBottom();
    }
    /**
     * Refits both halves and asks the root to lay out again; requestLayout is skipped before
     * InitView has built the root.
     */
    private void RequestTopBottom()
    {
        FitTopView();
        FitBottomView();
        if(mlayout!=null)
            mlayout.requestLayout();
    }

    @Override
    public void ResetRefreshTimer() {
        // Resets the base timer, then those of the chart, tick and order views; the upper right
        // panel is not reset here.
        super.ResetRefreshTimer();
        if(mHqFxt!=null){
            mHqFxt.ResetRefreshTimer();
        }
        if(mTickView!=null)
        {
            mTickView.ResetRefreshTimer();
        }
        if(mDwView!=null)
        {
            mDwView.ResetRefreshTimer();
        }
    }

    @Override
    public void invalidateEx(int iRefresh)
    {
        if(mHqFxt!=null)
        {
            mHqFxt.invalidateEx(iRefresh);
        }
    }
    @Override
    public void RefreshCtrl() {
         // Refresh only requests tick and order data, and only in the expanded style; the chart is
         // not refreshed here.
         ReqSubData();
    }
    @Override
    public int onNotify(int iNotifyMsg, tdxParam param,long notifyView) {
        // Notifications from other views are acknowledged with 1 and not acted on.
        return 1;
    }

    @Override
    public int OnCtrlNotify(int iNotifyMsg, tdxParam param) {
        // -1 tells the caller no chart exists yet; otherwise the chart's own result is returned.
        if(mHqFxt==null)
        {
            return -1;
        }
        return mHqFxt.OnCtrlNotify(iNotifyMsg, param);
    }

    //重新设置指标名称
    public void ResetZb(int typeID,String zbMc)
    {
        // Like the wrappers below, forwards to the chart and does nothing while it is null.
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
        // A null code or name is stored as an empty string, so the children never receive null.
        mszCode=sCode==null?"":sCode;
        mszZqmc=szZqmc==null?"":szZqmc;
        // The chart and upper right panel take code, name, market; the order and tick views take
        // market first.
        if(mHqFxt!=null)
            mHqFxt.SetHqCtrlStkInfoEx(mszCode,mszZqmc,mSetcode);
        if(mDwView!=null)
        {
            mDwView.SetZqInfo(mSetcode,mszCode,mszZqmc);
        }
        if(mTickView!=null)
            mTickView.SetZqInfo(mSetcode,mszCode,mszZqmc);
        if(mGgxxView!=null)
            mGgxxView.SetHqCtrlStkInfoEx(mszCode,mszZqmc,mSetcode);
        // Data is requested right away, but only in the expanded style.
        ReqSubData();
    }

    private void setBundleData(Bundle bundle) {
        // A null or empty bundle keeps the defaults: height 0 and the collapsed style.
        if(bundle==null)return;
        if(bundle.isEmpty())return;
        // Missing keys read as 0. This runs from the constructor, so SetGgFxStyle finds no
        // children yet and only sets the flag.
        int style=bundle.getInt("viewheight",0);
        SetHeight(false,style);
        style=bundle.getInt("GgfxStyle",0);
        SetGgFxStyle(style);
    }
    private void SetGgFxStyle(int style)
    {
        // Only 1 selects the expanded style; any other value collapses, yet the raw value still
        // reaches the chart, e.g. style 2 passes 2 to SetL2UIStyle.
        if(style==1)
        {
            mbLevel2GgfxStyleZK=true;
        }else{
            mbLevel2GgfxStyleZK=false;
        }
        if(mHqFxt!=null)
        {
            mHqFxt.SetL2UIStyle(style);
        }
        // Switching to the expanded style fetches tick and order data at once.
        if(mbLevel2GgfxStyleZK)
        {
            ReqSubData();
        }
    }

    private void ReqSubData()
    {
        // The collapsed style never requests sub data, since the bottom strip is hidden.
        if(!mbLevel2GgfxStyleZK)
            return;
        if(mTickView!=null){
            mTickView.ReqTick();
        }
        if(mDwView!=null)
        {
            mDwView.ReqXxpk();
        }
    }

    public void onHqRefresh() {
        // Outside refresh hook with the same gating as RefreshCtrl.
        ReqSubData();
    }

    /**
     * Receives price taps forwarded from the order view.
     */
    private OnPriceListener mOnPriceListener=null;
    public void SetOnPriceListener(OnPriceListener listener)
    {
        mOnPriceListener=listener;
    }
    /**
     * Callback for a tapped order row; amount carries the quantity string the order view reports.
     */
    public interface OnPriceListener
    {
        void OnPriceClick(String price,String amount);
    }
}
