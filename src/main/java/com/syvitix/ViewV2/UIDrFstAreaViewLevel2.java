/*
 * Builds a vertical panel whose top part holds a mobileDrFst and whose bottom part is a horizontal
 * row: a UIXxpkViewEx on the left, and on the right a mobileGgxxV2 above a UITickView. The flag
 * mbLevel2GgfxStyleZK, which is true only for style 1, controls the layout: when it is set, the
 * bottom row is visible and the top is limited to 65% of mAreaHeight. The same flag decides
 * whether tick and depth data are requested. The constructor reads the bundle before InitControl,
 * so the style and height are already known when the child views are first built. SetZqInfo pushes
 * the stock to all four children, and most other public calls are forwarded to the mobileDrFst.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.UITickView;
import com.syvitix.View.UIXxpkViewEx;
import com.syvitix.View.mobileDrFst;
import com.syvitix.hqControl.mobileGgxxV2;

/***
 * 描述 ：二级主图面板包含了日发个股行情页、盘口页、逐笔页。
 */
public class UIDrFstAreaViewLevel2 extends baseContrlView {

    /**
     * Height of the whole area, set by SetHeight and never below 0. It is read only when the panel
     * is expanded, to size the top view; for example, 1000 gives a top height of 650.
     */
    private int mAreaHeight = 0;
    private boolean mbLevel2GgfxStyleZK = false;         //二级主图盘口、逐笔样式是否展开。

    private LinearLayout mlayout = null;                 //布局区
    private LinearLayout mTopLayout = null;              //顶部布局区
    private LinearLayout mBottomRightLayout = null;      //底部右侧布局区
    private LinearLayout mBottomLayout = null ;          //底部布局区

    private mobileDrFst mHqDrFst = null;                 //个股行情页
    private String mszCode = "";                         //代码
    private String mszZqmc = "";                         //名称
    private int mSetcode = 0;                            //市场号

    private UIXxpkViewEx mDwView = null;                 //盘口。
    private UITickView mTickView = null;                 //逐笔。

    private OnPriceListener mOnPriceListener = null;

    private long mNativeParentViewPtr = 0;               //父窗口atom
    private UIViewBase mOwnerView = null;                //父窗口。

    private mobileGgxxV2 mGgxxView = null;               //个股信息

    public UIDrFstAreaViewLevel2(int type, long mNativeViewPtr, Handler pView,
                          Context context, UIViewBase pOwnerView, Bundle pBundle) {
        super(context);
        setBundleData(pBundle);
        InitControl(type, mNativeViewPtr, pView, context, pOwnerView);
    }

    public int InitControl(int type, long mNativeViewPtr, Handler pView,
                           Context context, UIViewBase pOwnerView){

        // The owner and native pointer are stored before InitView because CreateTopSubView and
        // CreateBottomSubView pass them into each child's InitControl.
        int nResult = super.InitControl(type, mNativeViewPtr, pView, context, pOwnerView);
        mOwnerView = pOwnerView;
        mNativeParentViewPtr = mNativeViewPtr;

        InitView(pView, context);

        return nResult;
    }

    public View GetAddView() {
        return mlayout;
    }

    private View InitView(Handler pView, Context context){
        // Returns the layout that already exists, so a second call does not build the children
        // again.
        if ( mlayout != null)
            return mlayout;

        // The sub-views must exist before FitTopView and FitBottomView run, because both of those
        // methods dereference the container fields without checking them.
        CreateTopSubView(pView, context);
        CreateBottomSubView(pView, context);

        mlayout = new LinearLayout(context);
        mlayout.setOrientation(LinearLayout.VERTICAL);
        mlayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

        LinearLayout.LayoutParams ltLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lBlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // The top part wraps its content and the bottom part takes whatever height is left.
        mlayout.addView(FitTopView(), ltLp);
        mlayout.addView(FitBottomView(), lBlp);

        return mlayout;
    }

    private View FitTopView() {
        int iHeight = ViewGroup.LayoutParams.MATCH_PARENT ;
        // When collapsed, the top view fills its parent; when expanded, it is cut to 65% of
        // mAreaHeight, so a height of 0 from an empty bundle gives a zero-height top.
        if ( mbLevel2GgfxStyleZK){
            iHeight = (int)(mAreaHeight * 0.65);
        }
        LinearLayout.LayoutParams ltLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                iHeight);

        // Clearing the container first detaches mHqDrFst, so a later call from RequestTopBottom
        // can re-add it with new layout params; Android rejects adding a view that still has a
        // parent.
        mTopLayout.removeAllViews() ;
        mTopLayout.addView((View) mHqDrFst, ltLp);

        return mTopLayout ;
    }

    private void CreateTopSubView(Handler pView, Context context) {
        if ( mTopLayout != null)
            return;
        mTopLayout = new LinearLayout(context);
        mTopLayout.setOrientation(LinearLayout.VERTICAL);
        mTopLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        mHqDrFst = new mobileDrFst(context) ;

        mHqDrFst.InitControl(1, mNativeParentViewPtr, pView, context, mOwnerView);
        mHqDrFst.SetSupL2UI();
        // Style 0 is always applied first and is then switched to 1 when the expanded flag was
        // already set from the bundle.
        mHqDrFst.SetL2UIStyle(0);
        if( mbLevel2GgfxStyleZK)
            mHqDrFst.SetL2UIStyle(1);
    }

    private View FitBottomView() {
        if ( mBottomLayout == null )
            return null;

        // Both containers are emptied before the children are re-added, because each child can
        // belong to only one parent and this method runs again on every style change.
        mBottomLayout.removeAllViews();
        mBottomRightLayout.removeAllViews();

        if (!mbLevel2GgfxStyleZK){
            mBottomLayout.setVisibility( View.GONE );
        }else{
            mBottomLayout.setVisibility( View.VISIBLE );
        }

        // The left depth view gets 65% of tdxAppFuncs' GetWidth(), and the right column takes the
        // rest through MATCH_PARENT; for example, a width of 1080 gives a left width of 702.
        int iLeftWidth = (int)(tdxAppFuncs.getInstance().GetWidth() * 0.65 );
        LinearLayout.LayoutParams lBlp1 = new LinearLayout.LayoutParams(iLeftWidth,
                ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams lBlp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        int iGgxxHeight = tdxAppFuncs.getInstance().GetValueByVRate(80);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                iGgxxHeight);

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // mobileGgxxV2 gets a fixed height from GetValueByVRate(80) at the top of the column, and
        // the tick view fills the space below it.
        mBottomRightLayout.addView((View)mGgxxView, lp1);
        mBottomRightLayout.addView(mTickView.GetAddView(), lp2);

        mBottomLayout.addView(mDwView.GetAddView(), lBlp1);
        mBottomLayout.addView((View)mBottomRightLayout, lBlp2);

        return mBottomLayout;
    }

    private void CreateBottomSubView(Handler pView, Context context) {
        if ( mBottomLayout != null )
            return;

        mBottomRightLayout = new LinearLayout(context);
        mBottomRightLayout.setOrientation(LinearLayout.VERTICAL);
        mBottomRightLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

        mBottomLayout = new LinearLayout(context);
        mBottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        mBottomLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

        // A price click on the depth view is passed to mOnPriceListener; if no listener is set,
        // the click is dropped.
        mDwView = new UIXxpkViewEx(context, 10);
        mDwView.InitControl(1, mNativeParentViewPtr, pView, context, mOwnerView);
        mDwView.SetOnPkClickListener(new UIXxpkViewEx.OnPkClickListener() {
            @Override
            public void OnClick(String sPrice, String sVol) {
                if  (mOnPriceListener != null){
                    mOnPriceListener.OnPriceClick( sPrice, sVol);
                }
            }
        });

        mTickView = new UITickView(context);
        mTickView.setVisibility(View.VISIBLE);
        mTickView.SetFullTick(false);
        mTickView.SetViewHP( false );
        mTickView.SetShowTickNum(8);
        mTickView.SetHasTickTitle( false );
        // Tick clicks are received but ignored.
        mTickView.SetOnTickClickListener(new UITickView.OnTickClickListener() {
            @Override
            public void OnClick(int nType) {
            }
        });
        mTickView.InitControl(2, mNativeParentViewPtr, pView, context, mOwnerView);

        mGgxxView = new mobileGgxxV2(mContext);
        mGgxxView.InitControl(3,mNativeParentViewPtr,pView,context,mOwnerView);
    }

    public void OpenFullTick(){
        if ( mTickView != null){
            mTickView.OpenFullTick();
        }
    }

    public void GetTickUpdate(){
        if ( mTickView != null){
            // Sends the same notification id as GetXxpkUpdate, with no parameters.
            mTickView.OnCtrlNotify( 0x1000702D, null);
        }
    }

    public void GetXxpkUpdate(){
        if ( mDwView != null){
            mDwView.OnCtrlNotify( 0x1000702D, null);
        }
    }

    /**
     * bBarFst is ignored. The stored height takes effect only at the next FitTopView, for example
     * through SetShowStyle.
     */
    public void SetHeight(boolean bBarFst, int viewheight) {
        mAreaHeight = viewheight;
        if( mAreaHeight < 0 )
            mAreaHeight = 0;
    }

    public void SetShowStyle(int iStyle){
        // The flag must be updated before the re-fit, because FitTopView and FitBottomView both
        // read it.
        SetGgFxStyle(iStyle);
        RequestTopBottom();
    }

    private void RequestTopBottom(){
        FitTopView();
        FitBottomView();

        if (mlayout != null){
            mlayout.requestLayout();
        }
    }

    @Override
    public void ResetRefreshTimer(){
        // Resets the timers of the top, tick and depth views; the timer of mobileGgxxV2 is not
        // reset here.
        super.ResetRefreshTimer();

        if(mHqDrFst != null){
            mHqDrFst.ResetRefreshTimer();
        }
        if(mTickView != null){
            mTickView.ResetRefreshTimer();
        }
        if( mDwView != null){
            mDwView.ResetRefreshTimer();
        }
    }

    public void SetZqInfo( int setcode, String szCode, String szZqmc){
        mSetcode = setcode ;
        // A null code or name becomes "", so children never receive null. ReqSubData then fetches
        // tick and depth data only when the panel is expanded.
        mszCode = szCode == null ? "" : szCode ;
        mszZqmc = szZqmc == null ? "" : szZqmc ;
        if (mHqDrFst != null){
            mHqDrFst.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
        }
        if (mDwView != null){
            mDwView.SetZqInfo( mSetcode, mszCode, mszZqmc );
        }
        if(mTickView != null){
            mTickView.SetZqInfo( mSetcode, mszCode , mszZqmc );
        }
        if(mGgxxView!= null)  {
            mGgxxView.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
        }

        ReqSubData();
    }

    public void SetSupNdkDoubleTouch(boolean bFlag){
        if(mHqDrFst != null){
            mHqDrFst.SetSupNdkDoubleTouch(bFlag);
        }
    }

    private void setBundleData(Bundle pBundle) {
        // A null or empty bundle leaves the defaults of height 0 and collapsed style.
        if (pBundle == null || pBundle.isEmpty() == true)
            return;

        // This runs from the constructor before any child exists, so SetGgFxStyle only sets the
        // flag here.
        SetHeight( false, pBundle.getInt("viewheight", 0) );
        SetGgFxStyle( pBundle.getInt("GgfxStyle", 0) );
    }

    private void SetGgFxStyle( int nStyle ){
        // Only 1 expands the panel and any other value collapses it, yet the raw nStyle is still
        // passed to SetL2UIStyle.
        if ( nStyle == 1){
            mbLevel2GgfxStyleZK = true;
        }else{
            mbLevel2GgfxStyleZK = false;
        }

        if( mbLevel2GgfxStyleZK ){
            ReqSubData();
        }
        if ( mHqDrFst != null )
            mHqDrFst.SetL2UIStyle(nStyle);
    }

    private void ReqSubData() {
        // In collapsed style nothing is requested, because the tick and depth views are hidden.
        if(!mbLevel2GgfxStyleZK)
            return;
        if ( mTickView != null ){
            mTickView.ReqTick();
        }
        if ( mDwView != null ){
            mDwView.ReqXxpk();
        }
    }

    /**
     * Only the tick and depth data are requested here; mHqDrFst is not refreshed.
     */
    public void onHqRefresh() {
        ReqSubData();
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
        ReqSubData();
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

    public void SetOnPriceListener(OnPriceListener listener) {
        mOnPriceListener = listener;
    }

    /**
     * Always returns 1 without looking at the notification.
     */
    @Override
    public int onNotify(int type, tdxParam param, long nLParam) {
        return 1;
    }

    /**
     * Receives the price and volume strings from a click on the depth view.
     */
    public interface OnPriceListener {
        public void OnPriceClick(String sPrice, String sVol);
    }
}
