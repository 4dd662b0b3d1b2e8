package com.syvitix.View;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import com.syvitix.AndroidCore.UILayoutManage;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxBreedLabelUtil;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxGgxxUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.Control.tdxWebView;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.GgBkView.tdxGgBkChgInterface;
import com.syvitix.ViewV2.UIHqGgDrFstAreaView;
import com.syvitix.ViewV2.UIHqGgFstAreaView;
import com.syvitix.ViewV2.UIHqGgFxtAreaView;
import com.syvitix.hqControl.UMobileHqggZx;
import com.syvitix.hqControl.mobileGgBkzsSub;
import com.syvitix.hqControl.mobileHqGg;
import com.syvitix.javaControl.tdxScollView;
import com.syvitix.javaControlV2.tdxLabTextView;
import com.syvitix.javaControlV3.V3DpydCtrlArea;
import com.syvitix.tdxUtil.tdxKEY;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

public class UIHqGgView extends UIViewBase implements tdxWebView.tdxWebViewListener,IRegWebInterface, tdxGgBkChgInterface
{
    public interface  OnViewScrollFlagListener
    {
        void OnSetViewScrollFlag(boolean bAllow);
    }

    private tdxGgxxUtil mTdxGgxx;
    private tdxBreedLabelUtil.tdxBreedLabelCfg mBreedLabelCfg;

    private int UIHQGG_RCNUM = 5;
    protected tdxHqggRelativeLayout mShowLayout = null;
    protected tdxScollView mScrollayout = null;
    protected LinearLayout mTopLayout = null;
    protected ViewRcZone[] mRcZoneArray = null;
    private mobileHqGg mHqGg = null;
    private UIHqGgFstAreaView mHqfstArea = null;
    private UIHqGgDrFstAreaView mHqDrFstArea = null;
    private UIHqGgFxtAreaView mHqfxtArea = null;
    private tdxWebView[] mTdxWebView = null;
    private UMobileHqggZx[] mHqggZx = null;
    private mobileGgBkzsSub[] mGgBkzsSubCtr = null;
    private HashMap<String, View> mMapZdyViews = null;
    private HashMap<String, Integer> mMapZdyViewsMenuName = null;

    private int HQGG_TOPBAR_HEIGHT = 50;

    private int HQGG_RCGGFX_HEIGHT = 0;
    private int HQGG_MINWEBVIEW_HEIGHT = 0;

    private String mCurFxNodeAction = "";
    private String mCurViewPoint = "";
    private HashMap<String, tdxLabTextView> mMapLBInfo;

    private OnViewScrollFlagListener mOnViewScrollFlagListener;

    @Override
    protected int onCallBackMsgNotify(final JSONObject jsonObject)
    {
        String szMsgType = jsonObject.optString("MSGTYPE");
        if(szMsgType.equalsIgnoreCase("SetGGScrollState"))
        {
            int nFlag = tdxTransfersDataTypeUtil.GetParseInt(jsonObject.optString("PARAM0"),0);
            // PARAM0 equal to 0, including a missing or unparsable value, allows scrolling. Any
            // other value blocks it.
            if (nFlag == 0)
            {
                if (mOnViewScrollFlagListener != null)
                {
                    mOnViewScrollFlagListener.OnSetViewScrollFlag(true);
                }
            }
            else
            {
                if (mOnViewScrollFlagListener != null)
                {
                    mOnViewScrollFlagListener.OnSetViewScrollFlag(false);
                }
            }
        }
        else
            return super.onCallBackMsgNotify(jsonObject);
        // Returns 1 to mark SetGGScrollState as handled. Every other message type is passed to the
        // base class.
        return 1;
    }

    /**
     * Switches the content shown for a label click. A "FxNodes" key replaces the chart in zone 0.
     * Any other key fills zone nNo + 1 with a custom, board, DPYD, GGYD, web or standard info
     * view, chosen by the menu's OEM action, its action and its web page, checked in that order.
     */
    private void onProcessLBClick(final int szMenuNo,final String lbKey,tdxBreedLabelUtil.tdxBreedLabelMenu menu,boolean bDelay)
    {
        final int mTypeId = menu.mTypeId;
        final String strFinalAction = menu.mstrAction;
        final String mstrWebPage = menu.mstrWebPage;
        String szOemAction = menu.mstrOemAction;
        //分析图
        if(lbKey.equals("FxNodes"))
        {
            if(mViewActivityFlag)
            {
                JSONObject jsonObject = new JSONObject();
                try
                {
                    jsonObject.put("Action",menu.mstrAction);
                    jsonObject.put("Webpage",menu.mstrWebPage);
                    jsonObject.put("OemAction",menu.mstrOemAction);
                    tdxAppFuncs.getInstance().GetRootView().
                            SetClientOperInfo("HQGGCLICK","行情个股点击","",
                            tdxKEY.KEY_XWTJ_CMD,"",jsonObject.toString());
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }


            // The chart state and the current action are updated before the zone content is
            // replaced, so the helpers called below see the new action.
            ProcessFxtQjtjShowState(strFinalAction);
            mCurFxNodeAction = strFinalAction;

            if (mTdxGgxx != null)
            {
                if(mHqGg != null)
                {
                    tdxParam param = new tdxParam();
                    // Parameter 0 carries the set code as text and parameter 1 carries the
                    // security code, which rebinds the quote control to the current security
                    // before the chart is swapped.
                    param.setTdxParam(0,0,""+mTdxGgxx.mSetCode);
                    param.setTdxParam(1,3,mTdxGgxx.mszZqdm);
                    mHqGg.OnCtrlNotify(1,param);
                }
                SetFxCtrlZqInfo();
            }
            SetTdxHpClickHintFlag();
            CreateFxUnit(strFinalAction);
            if(strFinalAction.contentEquals("LAB_ZST"))
            {
                mRcZoneArray[0].mRcCont.removeAllViews();
                mRcZoneArray[0].mRcCont.addView(mHqfstArea.GetAddView());
            }
            else if(mobileFxt.IsShowFxt(strFinalAction))
            {
                mHqfxtArea.ResetZq(strFinalAction);
                mRcZoneArray[0].mRcCont.removeAllViews();
                mRcZoneArray[0].mRcCont.addView(mHqfxtArea.GetAddView());
                // The new-user guide is shown once: the flag is set right after the first guide
                // image is added. Clicking "gg_guide1" moves on to "gg_guide2", and any other id
                // ends the guide.
                if (tdxProcessHq.getInstance().IsNeedGgGuideFlag()) //新手引导特殊处理
                {
                    UILayoutManage pLM = tdxAppFuncs.getInstance().GetUILayoutManage();
                    pLM.addGuideImage("gg_guide1", 0, new UILayoutManage.tdxGuideImageClickListener()
                    {
                        @Override
                        public String onGuideImageClick(String guideId)
                        {
                            if (guideId.equals("gg_guide1"))
                                return "gg_guide2";
                            else
                                return null;
                        }

                        @Override
                        public int ResetTopMargin(String guideId)
                        {
                            return 0;
                        }
                    });
                    tdxProcessHq.getInstance().SetGgGuideFlag(true);
                }
            }
            else if(strFinalAction.contentEquals("LAB_QQ_BD"))
            {
                // LAB_QQ_BD reuses the K-line area, shown with the LAB_FXT period.
                mHqfxtArea.ResetZq("LAB_FXT");
                mRcZoneArray[0].mRcCont.removeAllViews();
                mRcZoneArray[0].mRcCont.addView(mHqfxtArea.GetAddView());
            }
            else if(strFinalAction.contentEquals("LAB_ZST_DR"))
            {
                mRcZoneArray[0].mRcCont.removeAllViews();
                mRcZoneArray[0].mRcCont.addView(mHqDrFstArea.GetAddView());
            }
            // The chart zone height is recalculated for the new action before layout is requested,
            // since each chart type can need a different height.
            ResetRcGgfxHeight(strFinalAction);
            mRcZoneArray[0].mRcCont.requestLayout();
        }
        else//最新 各种核心等等
        {
            tdxLabTextView lbView = mMapLBInfo.get(lbKey);
            if(lbView == null)
                return;
            int nNo  = lbView.GetZoneNo();
            // Only zones 0 to UIHQGG_RCNUM-2 are accepted, because zone nNo is drawn in
            // mRcZoneArray[nNo + 1] and slot 0 is kept for the chart. With UIHQGG_RCNUM = 5, nNo
            // 0..3 maps to slots 1..4, and any other zone number is ignored.
            if(nNo >= 0 && nNo < (UIHQGG_RCNUM - 1))
            {
                //自定义
                if(szOemAction != null && !szOemAction.isEmpty())
                {
                    if(mHqggZdyViewListener != null)
                    {
                        if(bDelay)
                        {
                            tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // The task runs 800 ms later, so the view may have been
                                    // released by then; a zero nNativeViewPtr means the native
                                    // side is gone, and the message is not built.
                                    if (nNativeViewPtr == 0)
                                        return;
                                    tdxCallBackMsg msg = new tdxCallBackMsg("GETHQGGNODESVIEW");
                                    msg.SetParam(szOemAction);
                                    msg.SetParam(mTdxGgxx.mSetCode);
                                    msg.SetParam(mTdxGgxx.mszZqdm);
                                    msg.SetParam(mTdxGgxx.mszZqmc);
                                    msg.SetParam(szMenuNo);
                                    msg.SetParam(mCurViewPoint);
                                    View oldView = mMapZdyViews.get(szOemAction);
                                    // The old view cached under the same OEM action is passed in,
                                    // so the listener can reuse it instead of building a new one.
                                    // The map is updated only when a non-null view comes back.
                                    View newView = mHqggZdyViewListener.tdxGetHqggNodesView(oldView,msg.GetMsgObj(),new WeakReference<UIHqGgView>(UIHqGgView.this));
                                    if (newView != null)
                                    {
                                        mMapZdyViews.put(szOemAction,newView);
                                        // Records which menu number produced the cached view,
                                        // keyed by the same OEM action as mMapZdyViews, so the two
                                        // maps stay in step.
                                        mMapZdyViewsMenuName.put(szOemAction,szMenuNo);
                                        LinearLayout.LayoutParams LP_Cont = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT);
                                        mRcZoneArray[nNo + 1].mRcCont.removeAllViews();
                                        // Gives the custom view the same minimum height as the
                                        // chart area, so a short view does not collapse its zone.
                                        mRcZoneArray[nNo + 1].mRcCont.setMinimumHeight(HQGG_RCGGFX_HEIGHT);
                                        mRcZoneArray[nNo + 1].mRcCont.addView(newView, LP_Cont);
                                        mRcZoneArray[nNo + 1].mRcCont.requestLayout();
                                    }
                                }
                            }, 800);
                        }
                        else
                        {
                            tdxCallBackMsg msg = new tdxCallBackMsg("GETHQGGNODESVIEW");
                            msg.SetParam(szOemAction);
                            msg.SetParam(mTdxGgxx.mSetCode);
                            msg.SetParam(mTdxGgxx.mszZqdm);
                            msg.SetParam(mTdxGgxx.mszZqmc);
                            msg.SetParam(szMenuNo);
                            msg.SetParam(mCurViewPoint);
                            View oldView = mMapZdyViews.get(szOemAction);
                            View newView = mHqggZdyViewListener.tdxGetHqggNodesView(oldView,msg.GetMsgObj(), new WeakReference<UIHqGgView>(UIHqGgView.this));
                            // A view that already has a parent cannot be added to a second
                            // container, so it is only placed when getParent() is null. The
                            // delayed branch above skips this check.
                            if (newView != null && newView.getParent() == null)
                            {
                                mMapZdyViews.put(szOemAction,newView);
                                mMapZdyViewsMenuName.put(szOemAction,szMenuNo);
                                LinearLayout.LayoutParams LP_Cont = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                mRcZoneArray[nNo + 1].mRcCont.removeAllViews();
                                mRcZoneArray[nNo + 1].mRcCont.setMinimumHeight(HQGG_RCGGFX_HEIGHT);
                                mRcZoneArray[nNo + 1].mRcCont.addView(newView, LP_Cont);
                                mRcZoneArray[nNo + 1].mRcCont.requestLayout();
                            }
                        }
                    }
                }
                else if(strFinalAction != null && (strFinalAction.contentEquals("LAB_CFG_ZFB")
                        || strFinalAction.contentEquals("LAB_CFG_DFB") || strFinalAction.contentEquals("LAB_CFG_HSLB")
                        ))
                {
                    // One sub-control is kept per menu number and created only once. Later clicks
                    // reuse it and only refresh its data, and mGgBkzsSubCtr must be long enough
                    // for every szMenuNo.
                    if(mGgBkzsSubCtr[szMenuNo] == null)
                    {
                        mGgBkzsSubCtr[szMenuNo] = new mobileGgBkzsSub(mContext);
                        mGgBkzsSubCtr[szMenuNo].InitControl(szMenuNo,nNativeViewPtr,
                                mHandler,mContext,this);
                        mGgBkzsSubCtr[szMenuNo].SetBkggFlag();
                        LinearLayout.LayoutParams LP_Cont = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                mGgBkzsSubCtr[szMenuNo].GetViewHeight());
                        mGgBkzsSubCtr[szMenuNo].setLayoutParams(LP_Cont);
                        mRcZoneArray[nNo + 1].mRcCont.removeAllViews();
                        mRcZoneArray[nNo + 1].mRcCont.addView(mGgBkzsSubCtr[szMenuNo]);
                        mRcZoneArray[nNo + 1].mRcCont.requestLayout();
                    }
                    final int nReqNum = menu.mReqNum;
                    // The data request is delayed 100 ms so the newly added control can be laid
                    // out first. The task is skipped if the native view has been released in the
                    // meantime.
                    mHandler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (nNativeViewPtr == 0)
                                return;
                            // LAB_CFG_DFB asks for node type 2 and the other two actions ask for
                            // 1. LAB_CFG_HSLB shows 36 rows, while the others show 14.
                            int nNodeType = 1;
                            if (strFinalAction.contentEquals("LAB_CFG_DFB"))
                                nNodeType = 2;
                            int nRowCount = 14;
                            if(strFinalAction.contentEquals("LAB_CFG_HSLB"))
                                nRowCount = 36;
                            mGgBkzsSubCtr[szMenuNo].SetBkZsInfo(mTdxGgxx.mszZqdm,mTdxGgxx.mSetCode,
                                    mTdxGgxx.mszZqmc, nReqNum, nNodeType, nRowCount,strFinalAction,szMenuNo);
                        }
                    },100);
                }
                else if(strFinalAction != null && strFinalAction.contentEquals("LAB_DPYD"))
                {
                    // Only when the page was opened from the DPYD bar does it scroll past the top
                    // bar and the chart zone, so this zone lands at the top of the screen. The 500
                    // ms delay lets the new layout settle first, for example a 50 top bar plus a
                    // 600 chart gives a scroll to y = 650.
                    if (mstrBeFrom != null && mstrBeFrom.contentEquals("DPYDBAR"))
                    {
                        mHandler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                int nReHeight = 0;
                                if (mTopLayout != null)
                                    nReHeight += mTopLayout.getLayoutParams().height;
                                if (mRcZoneArray[0] != null)
                                    nReHeight += mRcZoneArray[0].GetShowView().getLayoutParams().height;
                                if (mScrollayout != null)
                                    mScrollayout.smoothScrollTo(0, nReHeight);
                            }
                        }, 500);

                    }
                    V3DpydCtrlArea ctrlArea = new V3DpydCtrlArea(0,nNativeViewPtr, mHandler,mContext,this,null);
                    ctrlArea.SetDrawAllPosFlag(true);
                    ctrlArea.SetZqInfoEx(mTdxGgxx.mszZqdm,mTdxGgxx.mSetCode);
                    LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    ctrlArea.GetAddView().setLayoutParams(LP);
                    mRcZoneArray[nNo + 1].mRcCont.removeAllViews();
                    mRcZoneArray[nNo + 1].mRcCont.addView(ctrlArea.GetAddView());
                    mRcZoneArray[nNo + 1].mRcCont.requestLayout();
                }
                else if(strFinalAction != null && strFinalAction.contentEquals("LAB_GGYD"))
                {
                    UIZljkViewHqgg ydView = new UIZljkViewHqgg(mContext);
                    ydView.InitControl(3,nNativeViewPtr, mHandler,mContext,this);
                    ydView.SetZqInfo(mTdxGgxx.mSetCode,mTdxGgxx.mszZqdm,mTdxGgxx.mszZqmc);
                    LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    ydView.GetAddView().setLayoutParams(LP);

                    LinearLayout.LayoutParams LP2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    ScrollView scrollView = new ScrollView(mContext);
                    scrollView.setVerticalScrollBarEnabled(false);
                    scrollView.setHorizontalFadingEdgeEnabled(false);
                    scrollView.setBackgroundColor(tdxColorSetV2.getInstance().GetHqYdldColor("BackColor"));
                    scrollView.addView(ydView.GetAddView(),LP2);
                    mRcZoneArray[nNo + 1].mRcCont.removeAllViews();
                    mRcZoneArray[nNo + 1].mRcCont.addView(scrollView);
                    // In F10 mode the zone fills the visible screen: MAINVIEW_HIGH minus the top
                    // bar and the bottom margin, minus one more top bar height when the zone's
                    // sub-top bar is shown. bAutoChangeFlag marks the height as set here. The
                    // outer scroll view is then tied to the inner scroll view, so that inner view
                    // can scroll.
                    if(mBreedLabelCfg.mbF10Mode)
                    {
                        mRcZoneArray[nNo + 1].mLP_Cont.height = mShowLayout.MAINVIEW_HIGH - HQGG_TOPBAR_HEIGHT
                                - GetScrollBottomMargin();
                        if (mRcZoneArray[nNo + 1].mRcSubTop.getVisibility() == View.VISIBLE)
                            mRcZoneArray[nNo + 1].mLP_Cont.height
                                    -= HQGG_TOPBAR_HEIGHT;
                        mRcZoneArray[nNo + 1].bAutoChangeFlag = true;

                        // This sets the height of the web view that shares this zone number, even
                        // though this branch shows the native view instead.
                        mTdxWebView[nNo].getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                        mScrollayout.setRelativeView(scrollView);
                    }
                    mRcZoneArray[nNo + 1].mRcCont.requestLayout();
                }
                else if(mstrWebPage != null)   //网页节点
                {
                    CreateCwView(szMenuNo,true);
                    if(mstrWebPage.contains(".htm"))
                    {
                        mRcZoneArray[nNo + 1].mRcCont.setMinimumHeight(HQGG_MINWEBVIEW_HEIGHT);
                        String szWebPage = "file:///" + tdxAndroidCore.GetUserPath()
                                + "webApp/app/mainhtml/" + mstrWebPage;
                        //拼接参数
                        String szParam;
                        // The type id opens the query string, with "?", unless the page name
                        // already has one, in which case "&" is used. For example, "a.html"
                        // becomes "a.html?typeid=3&code=...".
                        if(!mstrWebPage.contains("?"))
                            szParam  = "?typeid=" + mTypeId;
                        else
                            szParam  = "&typeid=" + mTypeId;
                        szParam += "&code=" + mTdxGgxx.mszZqdm;
                        szParam += "&setcode=" + mTdxGgxx.mSetCode;
                        szParam += "&shownum=5&digest=1";
                        // Relative page names are resolved under the local webApp folder. Names
                        // starting with "http" are used as they are, with only the parameters
                        // appended.
                        if(!mstrWebPage.startsWith("http"))
                            szWebPage = szWebPage + szParam;
                        else
                            szWebPage = mstrWebPage + szParam;
                        //颜色调到最后去
                        if (!szWebPage.contains("?"))
                            szWebPage += "?color=" + tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetGgWebColor();
                        else
                            szWebPage += "&color=" + tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetGgWebColor();
                        // The cache is cleared before loading, so a page shared between stocks is
                        // not served stale. A new view id is assigned after each load.
                        mTdxWebView[nNo].clearCache(true);
                        mTdxWebView[nNo].loadUrl(szWebPage);
                        mTdxWebView[nNo].setId(View.generateViewId());

                        // Only zone 0 forces the WebView to be created when it does not exist yet,
                        // before its view is attached.
                        if (nNo == 0 && mTdxWebView[nNo].GetWebView() == null)
                            mTdxWebView[nNo].ForceCreateWebView();
                        mRcZoneArray[nNo + 1].mRcCont.removeAllViews();
                        mRcZoneArray[nNo + 1].mRcCont.addView(mTdxWebView[nNo].GetShowView());
                        if(mBreedLabelCfg.mbF10Mode)
                        {
                            mRcZoneArray[nNo + 1].mLP_Cont.height = mShowLayout.MAINVIEW_HIGH - HQGG_TOPBAR_HEIGHT
                                    - GetScrollBottomMargin();
                            if (mRcZoneArray[nNo + 1].mRcSubTop.getVisibility() == View.VISIBLE)
                                mRcZoneArray[nNo + 1].mLP_Cont.height
                                        -= HQGG_TOPBAR_HEIGHT;
                            mRcZoneArray[nNo + 1].bAutoChangeFlag = true;

                            mTdxWebView[nNo].getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                            mScrollayout.setRelativeView(mTdxWebView[nNo].GetWebView());
                        }
                        else
                        {
                            // The fund-flow page gets a fixed height of 650 scaled by the vertical
                            // rate, for example 650 × 1.5 = 975 px. Every other page wraps its
                            // content.
                            if (mstrWebPage.contains("stock_zjlx.html"))
                                mTdxWebView[nNo].getLayoutParams().height = (int) (650 * tdxAppFuncs.getInstance()
                                        .GetVRate());
                            else
                            {
                                mTdxWebView[nNo].SetWrapMode();
                                mTdxWebView[nNo].getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            }
                        }
                        if(mViewActivityFlag)
                        {
                            // The local path prefix is removed before logging, so only the
                            // relative page and its query are recorded.
                            String szLogInfo = szWebPage.replace(tdxAppFuncs.getInstance().GetUserDataPath()+"webApp/app/","");
                            tdxAppFuncs.getInstance().GetRootView().
                                    SetClientOperInfo("GGZXLAB","GGZXLAB","",tdxKEY.KEY_XWTJ_CMD,"",szLogInfo);
                        }
                    }
                }
                else  //页面节点 标准最新和F10等
                {
                    // This is the fallback when there is no OEM action, no special action and no
                    // web page. The standard info control for the zone is shown with the menu's
                    // type id.
                    CreateCwView(szMenuNo,false);
                    mRcZoneArray[nNo + 1].mRcCont.removeAllViews();
                    mRcZoneArray[nNo + 1].mRcCont.addView(mHqggZx[nNo]);
                    mRcZoneArray[nNo + 1].mRcCont.requestLayout();
                    mHqggZx[nNo].SetTypeId(mTypeId);
                }
                mRcZoneArray[nNo + 1].mRcCont.requestLayout();
            }
        }
    }

}
