/*
 * Builds a vertically scrolling screen from a tree of tdxItemInfo entries, turning each child of
 * the main item into a list block, grid block, quote sub control, quote zone, fixed tab view or
 * account switch row, stacked in a LinearLayout inside a pull-to-refresh scroll view. A
 * FrameLayout holds that scroll view with a second layout drawn over it, and top-level fixed tab
 * views are handed the scroll offset and that layout on every scroll. Built list rows are kept in
 * mItemInfoLists so colors, activation and exit can be pushed to them later, and quote zones
 * placed in mZoneList are refreshed, redrawn on scroll and addressed by index in onNotify. Leaf
 * clicks go to the listener set by SetItemClickListener, or to tdxZdyListViewClickProcess when
 * none is set. Content exists only after initViewByTdxItemInfo runs, and SetSdjyJggWidth only
 * affects grids built after it is called.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.ITdxHQIn;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxHqContrlView;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.View.UITdxZdyListView;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.PullToRefreshZdyScrollView;
import com.syvitix.javaControl.tdxScollView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Random;

/**
 * Not a View itself: callers add the root returned by GetShowView to their own hierarchy and
 * forward lifecycle calls (ViewActivity, ExitView, onNotify, onHqRefresh) to this object.
 */
public class tdxZdyListView{

    //控件主要对象
    private FrameLayout mTheMainLayout = null;
    // 行情指标区域组
    private ArrayList<tdxHqContrlView> mZoneList = null;
    //包含所有的 ItemInfoLists
    private ArrayList<tdxListItem> mItemInfoLists = null;
    /**
     * Holds fixed tab views built at top level, that is with no Bundle; each one receives the
     * current scroll offset and mTopFloatLayout on every scroll change.
     */
    private ArrayList<tdxZdyViewTopFloat> mTopFloatList = null;
    //容器对象
    protected LinearLayout mLayout = null;
    /**
     * Wraps the tdxScollView; its mode stays DISABLED unless the main item's "PullMode" run
     * parameter is "1".
     */
    private PullToRefreshZdyScrollView mPullToRefreshScrollView = null;
    /**
     * Added to mTheMainLayout after the scroll view, so it is drawn over the scrolling content
     * rather than scrolling with it.
     */
    private LinearLayout mTopFloatLayout = null;
    /**
     * The refreshable view taken from the pull-to-refresh wrapper; mLayout, added in the
     * constructor, is its only child.
     */
    protected tdxScollView mTheScollView = null;
    /**
     * Fallback for leaf clicks: every click handler below uses it only when mItemClickedListener
     * is null.
     */
    protected tdxZdyListViewClickProcess theZdyListViewClickProcess = null;
    /**
     * Set when a child with run tag "ZJZHChangeInfo" is built; if several such children exist,
     * only the last one is kept here and reached by ViewActivity.
     */
    private tdxSwitchAccItem mSwitchAccItem = null;
    private Context mContext = null;

    /**
     * Passed on to every tdxListItem, tdxHqSubCtrl and quote zone this class creates.
     */
    protected UIViewBase mOwnerView = null;
    /**
     * Used only to look up the quote module in CreateHqZone; when null, quote zones become empty
     * placeholder layouts.
     */
    protected ITdxAppCoreInterface mAppCoreInterface = null;
    //区域id的起始base
    private final static int UIHQSCVIEW_ZONEIDBASE = 4097;

    //颜色定义
    protected int CLR_ZdyListBkg = Color.rgb(220,220,220);//列表背景颜色
    /**
     * These defaults are replaced by LoadInitViewColor whenever the item info carries a
     * mViewLayoutParam.
     */
    protected int CLR_ZdyListRowBkg = Color.rgb(100,100,100);//列表 行背景颜色
    protected int CLR_ZdyListRowBkg_Sel = Color.rgb(100,100,100);//列表 行背景颜色 选中
    protected int CLR_Title = Color.rgb(25,25,25);//ITEM 标题
    protected int CLR_SubTitle = Color.rgb(25,25,25);//ITEM 副标题
    protected int CLR_Tip = Color.rgb(25,25,25);//小提示
    /**
     * Painted as the background of each list container, so it shows between rows only where rows
     * leave a gap.
     */
    protected int CLR_SplitLine = Color.rgb(255,255,255);//行之间的分割线
    /**
     * When true, list rows get a bottom margin of one VRate unit, which lets the CLR_SplitLine
     * container background show as a line under each row.
     */
    protected boolean mbHasSplitLine = false; //是否有分隔线

    private boolean mbHasSwitchAccount = false;
    /**
     * Read at click time by every handler, so it may be set before or after the views are built.
     */
    private tdxItemClickedListener mItemClickedListener = null;
    /**
     * When above 1, replaces the screen width as the space divided among cells in the "JYSYJGG"
     * grid layout of CreateGridView.
     */
    private int mSdjyJggWidth = 0;


    /**
     * Receives clicks on grid cells, leaf list rows, child list rows, child grid cells and the
     * account switch row; for the account switch row there is no fallback when it is absent.
     */
    public interface tdxItemClickedListener{
        public void OnItemClickedListener(tdxItemInfo theItemInfo);
    }

    /**
     * Implemented by tdxZdyFixTabView; AdjustTopZone gets bAdjust false from ordinary scrolling
     * and true after a top sub tab change.
     */
    public interface tdxZdyViewTopFloat{
        public void AdjustTopZone(int iScrollY,LinearLayout aTheTopLayout,boolean bAdjust);
    }

    /**
     * Builds only the fixed skeleton (frame, pull-to-refresh scroll view, content layout and float
     * layout) and wires the scroll, touch and refresh listeners; the item views are added later by
     * initViewByTdxItemInfo.
     */
    public tdxZdyListView(Context aContext, ITdxAppCoreInterface aAppCoreInterface, final UIViewBase aOwnerView){
        mContext = aContext;
        mOwnerView = aOwnerView;
        mAppCoreInterface = aAppCoreInterface;

        mItemInfoLists = new ArrayList<tdxListItem>();
        mZoneList = new ArrayList<tdxHqContrlView>();
        mTopFloatList = new ArrayList<tdxZdyViewTopFloat>();
        mTheMainLayout = new FrameLayout(mContext);
        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);

        // Shared by mLayout inside the scroll view and the scroll view inside the frame, both
        // filling their parent.
        LinearLayout.LayoutParams localScLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        mPullToRefreshScrollView = new PullToRefreshZdyScrollView(mContext);
        // The header text size is set by looking up setHeaderTextSize on the runtime class of the
        // loading layout proxy; when that class has no such method the NoSuchMethodException is
        // ignored and the library's default size stays.
        ILoadingLayout stringLayout = mPullToRefreshScrollView.getLoadingLayoutProxy();
        try {
            //下拉文字大小
            Method method = stringLayout.getClass().getMethod("setHeaderTextSize", float.class);
            if (null != method) {
                method.setAccessible(true);
                method.invoke(stringLayout, tdxAppFuncs.getInstance().GetFontSize1080_ASCIIJZ(30));
            }
        } catch (NoSuchMethodException e) {
        }
        catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // A result of 0 from the pull-to-refresh color set is taken as not configured, and the
        // default "TxtColor" is used instead.
        int iTxtColor = tdxColorSetV2.getInstance().GetPullToRefreshColor("TxtColor");
        if(iTxtColor == 0) iTxtColor = tdxColorSetV2.getInstance().GetDefaultColor("TxtColor");

        mPullToRefreshScrollView.getLoadingLayoutProxy().setTextTypeface(Typeface.create(Typeface.SANS_SERIF, 0));
        // The same color is given for every state, so the label color does not change with pressed
        // or focused state.
        mPullToRefreshScrollView.getLoadingLayoutProxy().setTextColor(tdxStaticFuns.createColorStateList(iTxtColor,iTxtColor,iTxtColor,iTxtColor));
        // Pulling stays off until initViewByTdxItemInfo finds "PullMode" set to "1".
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);

        mPullToRefreshScrollView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<tdxScollView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<tdxScollView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                switch (state){
                    // On entering the pull state one random line from mInvestProverbsList is set
                    // as pull, release and refreshing label, so a single pull shows the same text
                    // throughout; with three lines nextInt(3) picks index 0, 1 or 2. An unloaded
                    // or empty list leaves the labels unchanged.
                    case PULL_TO_REFRESH:
                        if(mInvestProverbsList == null || mInvestProverbsList.size() == 0) break;
                        Random random = new Random();
                        String label = mInvestProverbsList.get(random.nextInt(mInvestProverbsList.size()));
                        mPullToRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(label);
                        mPullToRefreshScrollView.getLoadingLayoutProxy().setPullLabel(label);
                        mPullToRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel(label);
                        break;
                }
            }
        });

        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<tdxScollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<tdxScollView> refreshView){
                // The refresh indicator is closed 1000 ms later on the app handler whatever the
                // zones do, so it never waits for the quote data; the zone refresh itself is
                // started right after scheduling this.
                tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullToRefreshScrollView.onRefreshComplete();
                    }
                },1000);
                onHqRefresh(); //刷新数据
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<tdxScollView> refreshView) {
            }
        });

        mTopFloatLayout = new LinearLayout(mContext);
        mTopFloatLayout.setOrientation(LinearLayout.VERTICAL);

        mTheScollView = mPullToRefreshScrollView.getRefreshableView();
        mTheScollView.setVerticalScrollBarEnabled(false);
        mTheScollView.setFadingEdgeLength(0);

        mTheScollView.addView(mLayout, localScLP);
        mTheScollView.setOnScrollListener(new tdxScollView.OnScrollListener() {
            // Every scroll step first asks each quote zone to redraw, then gives each top-level
            // fixed tab the new offset, and finally informs the external scroll listener.
            public void onScroll(int iscrollY) {
                int iSize = mZoneList.size();
                for (int i = 0; i < iSize; i++) {
                    tdxHqContrlView aTheZone = mZoneList.get(i);
                    aTheZone.invalidateEx(50);
                }
                int iChildNum = mTopFloatList.size();
                for(int k = 0;k < iChildNum;k++){
                    tdxZdyViewTopFloat viewTopFloat = mTopFloatList.get(k);
                    viewTopFloat.AdjustTopZone(iscrollY,mTopFloatLayout,false);
                }
                if(mZdyListViewScrollListener != null){
                    mZdyListViewScrollListener.onScroll(iscrollY);
                }
            }
        });

        mTheScollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reports the scroll position at the moment a finger touches down; returning false
                // keeps the scroll view's own touch handling intact.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    if(mZdyListViewScrollListener != null){
                        mZdyListViewScrollListener.onSCrollViewTouchDown(mTheScollView.getScrollY());
                    }
                }
                return false;
            }
        });

        // The click processor is created per instance and used only when no tdxItemClickedListener
        // is set.
        theZdyListViewClickProcess = new tdxZdyListViewClickProcess(mContext);
        mLayout.setBackgroundColor(CLR_ZdyListBkg);
        // The scroll view is added before mTopFloatLayout; the FrameLayout draws later children on
        // top, so the float layout covers the top of the scrolling content.
        mTheMainLayout.addView(mPullToRefreshScrollView, localScLP);
        mTheMainLayout.addView(mTopFloatLayout);
    }

    /**
     * Scroll offset recorded at the previous poll; it starts at 0 and carries over between
     * ScrollToY calls.
     */
    private int lastY = 0;
    /**
     * Message code that marks scroll-stop polling messages; handleMessage ignores messages with
     * any other code.
     */
    private int touchEventId = -9983761;
    /**
     * Polls the scroll offset every 100 ms after ScrollToY: equal to the last sample means
     * scrolling has stopped, otherwise it re-posts and records the new value. Example:
     * smoothScrollTo 400 from 0 gives samples 150 (differs from 0, re-post), 400 (differs from
     * 150, re-post), 400 (equal, stop).
     */
    Handler mLocalHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is the scroll view passed by ScrollToY or by the re-post below.
            View obj = (View) msg.obj;
            if (msg.what == touchEventId) {
                if (lastY == obj.getScrollY()) {
                    handleStop(obj);
                } else {
                    mLocalHandler.sendMessageDelayed(mLocalHandler.obtainMessage(touchEventId, obj), 100);
                    lastY = obj.getScrollY();
                }
            }
        }

    };

    /**
     * Reached only from the polling started by ScrollToY, so scrolling by finger or fling does not
     * produce onScrollStoped.
     */
    private void handleStop(Object obj) {
        ScrollView cView = (ScrollView) obj;
        if(mZdyListViewScrollListener != null){
            mZdyListViewScrollListener.onScrollStoped();
        }
    }

    /**
     * onScroll fires on every scroll change, onSCrollViewTouchDown on each touch-down with the
     * current offset, and onScrollStoped only after a ScrollToY movement settles.
     */
    public interface tdxZdyListViewScrollListener{
        public void onScroll(int iCurScrollY);
        public void onSCrollViewTouchDown(int iCurScrollY);
        public void onScrollStoped(); //停止滚动
    }

    protected tdxZdyListViewScrollListener mZdyListViewScrollListener = null;

    /**
     * The FrameLayout holding both the scroll view and the float layout; callers attach this, not
     * the scroll view.
     */
    public View GetShowView(){
        return mTheMainLayout;
    }

    /**
     * Read only while grids are built, so it has to be set before initViewByTdxItemInfo to take
     * effect.
     */
    public void SetSdjyJggWidth(int width){
        mSdjyJggWidth = width;
    }
    //初始化颜色设置
    private void LoadInitViewColor(tdxItemInfo aTheItemInfo){
        // Without a mViewLayoutParam every color keeps its previous value; each one otherwise
        // comes from the named entry in tdxColorSetV2.
        if(aTheItemInfo.mViewLayoutParam != null){
            CLR_ZdyListBkg = tdxColorSetV2.getInstance().GetTdxColorSet(aTheItemInfo.mViewLayoutParam.mCLR_ViewBkg);
            CLR_ZdyListRowBkg = tdxColorSetV2.getInstance().GetTdxColorSet(aTheItemInfo.mViewLayoutParam.mCLR_RowBkg);
            CLR_ZdyListRowBkg_Sel = tdxColorSetV2.getInstance().GetTdxColorSet(aTheItemInfo.mViewLayoutParam.mCLR_RowBkg_Sel);
            CLR_Title = tdxColorSetV2.getInstance().GetTdxColorSet(aTheItemInfo.mViewLayoutParam.mCLR_Title);
            CLR_SubTitle = tdxColorSetV2.getInstance().GetTdxColorSet(aTheItemInfo.mViewLayoutParam.mCLR_SubTitle);
            CLR_Tip = tdxColorSetV2.getInstance().GetTdxColorSet(aTheItemInfo.mViewLayoutParam.mCLR_Tip);
            CLR_SplitLine = tdxColorSetV2.getInstance().GetTdxColorSet(aTheItemInfo.mViewLayoutParam.mCLR_SplitLine);
        }
    }

    //重新设置颜色
    public void ResetColorSet(tdxItemInfo aTheItemInfo){
        // Re-reads the colors, then repaints in three passes: the direct children of each
        // LinearLayout block in mLayout, every tracked tdxListItem with its split line container,
        // and finally the scroll view and its wrapper.
        LoadInitViewColor(aTheItemInfo);
        if(mLayout != null){
            mLayout.setBackgroundColor(CLR_ZdyListBkg);
            int iChildCount = mLayout.getChildCount();
            for(int i = 0;i < iChildCount;i++){
                View theChildView = mLayout.getChildAt(i);
                // Only one level below each block is painted here; views nested deeper keep their
                // colors unless they belong to a tdxListItem handled in the next loop.
                if(theChildView != null && theChildView instanceof LinearLayout){
                    LinearLayout cChildLayout = (LinearLayout)theChildView;
                    int iGrandSonNum = cChildLayout.getChildCount();
                    for(int k = 0;k < iGrandSonNum;k++){
                        View aGrandSonView = cChildLayout.getChildAt(k);
                        if(aGrandSonView != null){
                            aGrandSonView.setBackgroundColor(CLR_ZdyListRowBkg);
                        }
                    }
                }
            }
        }

        for(int i = 0;i < mItemInfoLists.size();i++){
            tdxListItem aTheListItem = mItemInfoLists.get(i);
            if(aTheListItem != null){
                aTheListItem.SetBackGroudColor(CLR_ZdyListRowBkg);
                aTheListItem.SetBackGroudColorSel(CLR_ZdyListRowBkg_Sel);
                aTheListItem.SetTitleColor(CLR_Title);
                aTheListItem.SetSubTitleColor(CLR_SubTitle);
                aTheListItem.SetTipColor(CLR_Tip);
                aTheListItem.ResetColorSet();
                // The row's tag is the container it was added to in CreateListView or
                // CreateChildListView; that container shows the split line color between rows.
                Object theObject = aTheListItem.GetShowView().getTag();
                if(theObject != null && theObject instanceof View){
                    ((View)theObject).setBackgroundColor(CLR_SplitLine);
                }
            }
        }

        if(mTheScollView != null) mTheScollView.setBackgroundColor(CLR_ZdyListBkg);
        if(mPullToRefreshScrollView != null) mPullToRefreshScrollView.setBackgroundColor(CLR_ZdyListBkg);
    }

    /**
     * Does nothing when the main item is null or has no children; otherwise every call appends to
     * mLayout and to the tracking lists without removing earlier content.
     */
    public void initViewByTdxItemInfo(tdxItemInfo aMainItem, UITdxZdyListView.tdxZdyListCreateViewListener aListener){
        if(aMainItem == null || aMainItem.mChildList == null || aMainItem.mChildList.size() == 0) return;

        if(aMainItem.mViewLayoutParam != null){
            LoadInitViewColor(aMainItem);
            // Must be set before any CreateListView call below, because row margins are fixed when
            // the rows are created.
            mbHasSplitLine = aMainItem.mViewLayoutParam.mbHasSplitLine;
        }
        // PullToLoad 模式处理
        String strPLValue = aMainItem.getRunParamValue("PullMode");
        if(strPLValue != null && strPLValue.equals("1")){
            mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // The proverb file is read at most once, the first time pulling is enabled.
            if(mInvestProverbsList == null) getInvestProverbs();
        }

        mLayout.setBackgroundColor(CLR_ZdyListBkg);
        mTheScollView.setBackgroundColor(CLR_ZdyListBkg);
        mPullToRefreshScrollView.setBackgroundColor(CLR_ZdyListBkg);

        int iChildNum = aMainItem.mChildList.size();
        for (int i = 0; i < iChildNum; i++) {
            tdxItemInfo theLastItem = null;
            // The previous sibling lets CreateItemView drop the top spacing of a list placed
            // directly after a grid.
            if(i > 0){
                theLastItem = aMainItem.mChildList.get(i - 1);
            }
            tdxItemInfo theChildItem = aMainItem.mChildList.get(i);
            // Children of an unrecognized kind give null and are skipped, and the creation
            // listener is not told about them.
            View theShowView = CreateItemView(theChildItem,theLastItem,null);
            if(theShowView != null){
                if(aListener != null){
                    // The listener sees each view before it is added to mLayout.
                    aListener.onCreatedView(theChildItem,theShowView);
                }
                mLayout.addView(theShowView);
            }
        }
    }

    /**
     * The checks run in a fixed order (list, grid, quote sub control, quote zone, fixed tab, run
     * tag) and the first match wins; theBundle is non-null only when a fixed tab asks for its
     * content and is used only for nested fixed tabs.
     */
    private View CreateItemView(final tdxItemInfo theChildItem, tdxItemInfo theLastItem, Bundle theBundle){
        if(theChildItem.IsZdyListView()) {
            View theListView = CreateListView(theChildItem);
            LinearLayout.LayoutParams LParams = new LinearLayout.LayoutParams(-1, -2);
            if (theLastItem == null || !theLastItem.IsZdyGridView()) {
                // Spacing is the size domain's "Space" edge scaled by VRate; for example Space 10
                // and VRate 1.5 give a 15 px top margin.
                int iChildSpace = (int)(tdxSizeSetV2.getInstance().GetTdxEdge(theChildItem.mSizeDomain, "Space") * tdxAppFuncs.getInstance().GetVRate());
                LParams.topMargin = iChildSpace;
            }
            LParams.rightMargin = 0;
            theListView.setLayoutParams(LParams);
            return theListView;
        }
        else if(theChildItem.IsZdyGridView()){
            // The grid is wrapped in a layout painted with the domain's "BackColor", and the
            // grid's "Space"/"Space2" margins sit inside that wrapper, so the gaps show its color;
            // a grid with no children leaves the wrapper empty.
            int iBkgClr = tdxColorSetV2.getInstance().GetTdxColorSet(theChildItem.mColorDomain,"BackColor");
            LinearLayout theLayout = new LinearLayout(mContext);
            theLayout.setBackgroundColor(iBkgClr);
            View theGridView = CreateGridView(theChildItem);
            LinearLayout.LayoutParams LParams = new LinearLayout.LayoutParams(-1, -2);
            int iChildSpace = (int)(tdxSizeSetV2.getInstance().GetTdxEdge(theChildItem.mSizeDomain, "Space") * tdxAppFuncs.getInstance().GetVRate());
            LParams.topMargin = iChildSpace;
            LParams.bottomMargin = (int)(tdxSizeSetV2.getInstance().GetTdxEdge(theChildItem.mSizeDomain, "Space2") * tdxAppFuncs.getInstance().GetVRate());;
            LParams.rightMargin = 0;
            if(theGridView != null) theLayout.addView(theGridView,LParams);
            theLayout.setLayoutParams(new LinearLayout.LayoutParams(-1,-2));
            return theLayout;
        }
        else if(theChildItem.IsHqSubCtrl()){
            tdxHqSubCtrl cHqSubCtrl = new tdxHqSubCtrl(mContext, theChildItem, mOwnerView);
            return cHqSubCtrl.InitView();
        }
        else if(theChildItem.IsHqZone()){
            int iZoneBkgColor = tdxColorSetV2.getInstance().GetTdxColorSet(theChildItem.mColorDomain,"BackColor");
            // CreateHqZone can return an empty placeholder layout when the quote module is
            // missing; it still gets the background and layout params.
            View theZoneView = CreateHqZone(theChildItem);
            theZoneView.setBackgroundColor(iZoneBkgColor);
            theZoneView.setLayoutParams(new LinearLayout.LayoutParams(-1,-2));
            return theZoneView;
        }
        else if(theChildItem.IsFixTab()){
            int iZoneBkgColor = tdxColorSetV2.getInstance().GetTdxColorSet(theChildItem.mColorDomain,"BackColor");
            View theZoneView = CreateTabView(theChildItem, theBundle);
            theZoneView.setBackgroundColor(iZoneBkgColor);
            theZoneView.setLayoutParams(new LinearLayout.LayoutParams(-1,-2));
            return theZoneView;
        }
        else if(theChildItem.mstrRunTag.equals("ZJZHChangeInfo")){ //切换账户
            int iZoneBkgColor = tdxColorSetV2.getInstance().GetTdxColorSet(theChildItem.mColorDomain,"BackColor2");
            mSwitchAccItem = new tdxSwitchAccItem(mContext);
            mbHasSwitchAccount = true;
            mSwitchAccItem.setItemInfo(theChildItem);
            mSwitchAccItem.setOnItemClickListener(new tdxSwitchAccItem.ItemClickListener() {
                @Override
                public void onClick() {
                    if(mItemClickedListener != null) mItemClickedListener.OnItemClickedListener(theChildItem);
                }
            });
            View theZoneView = mSwitchAccItem.initView();
            theZoneView.setBackgroundColor(iZoneBkgColor);
            theZoneView.setLayoutParams(new LinearLayout.LayoutParams(-1,-2));
            return theZoneView;
        }
        return null;
    }

    /**
     * Lays the children out in rows of iColNum cells, with an optional title bar on top and either
     * weighted or fixed-size cells; returns null when there are no children.
     */
    private View CreateGridView(tdxItemInfo aTheGridItemInfo){
        if(aTheGridItemInfo == null || aTheGridItemInfo.mChildList == null || aTheGridItemInfo.mChildList.size() == 0) return null;
        int iTextColor = tdxColorSetV2.getInstance().GetTdxColorSet(aTheGridItemInfo.mColorDomain,"TxtColor");

        tdxSizeSetV2.tdxFontInfo theFontInfo = tdxSizeSetV2.getInstance().GetTdxFontInfo(aTheGridItemInfo.mSizeDomain,"Font");
        float IconX = tdxSizeSetV2.getInstance().GetTdxEdge(aTheGridItemInfo.mSizeDomain,"IconX");
        float fFontSize = tdxAppFuncs.getInstance().GetFontSize1080(theFontInfo);
        LinearLayout theVMainLayout = new LinearLayout(mContext);
        theVMainLayout.setOrientation(LinearLayout.VERTICAL);
        // Defaults to 4 columns; a "ColNum" value that does not parse also gives 4.
        int iColNum = 4;
        String strColNum = aTheGridItemInfo.getRunParamValue("ColNum");
        //是否显示竞价试用标签
        String strIfShowSYLabel = aTheGridItemInfo.getRunParamValue("JYSYJGG");
        if(strColNum != null && !strColNum.isEmpty()){
            try{
                iColNum = Integer.parseInt(strColNum);
            }catch (Exception e){
                iColNum = 4;
            }
        }
        String strShowTitle = aTheGridItemInfo.getRunParamValue("Title");
        boolean bShowTitle = false;
        if(strShowTitle != null && strShowTitle.equals("1"))
            bShowTitle = true;
        int iChildNum = aTheGridItemInfo.mChildList.size();
        // Ceiling division: 10 children in 4 columns give (10 + 3) / 4 = 3 rows, the last holding
        // 2 items and 2 empty placeholders.
        int iRowNum = (iChildNum + iColNum - 1)/iColNum;
        // The title bar's outer layout is painted "DivideColor" and the inner text view keeps a
        // small top and bottom margin, so the divide color shows as thin bands above and below the
        // title.
        if(bShowTitle){
            tdxSizeSetV2.tdxFontInfo theTitleFontInfo = tdxSizeSetV2.getInstance().GetTdxFontInfo(aTheGridItemInfo.mSizeDomain,"FontTitle");
            float fFontTitleSize = tdxAppFuncs.getInstance().GetFontSize1080(theTitleFontInfo);
            float fTitleHeight = tdxSizeSetV2.getInstance().GetTdxEdge(aTheGridItemInfo.mSizeDomain,"TitleHeight");
            int iTitleBkgClr = tdxColorSetV2.getInstance().GetTdxColorSet(aTheGridItemInfo.mColorDomain,"TitleBackColor");
            int iTitleTxtClr = tdxColorSetV2.getInstance().GetTdxColorSet(aTheGridItemInfo.mColorDomain,"TitleTextColor");
            int iTitleDivideColor = tdxColorSetV2.getInstance().GetTdxColorSet(aTheGridItemInfo.mColorDomain,"DivideColor");
            LinearLayout theTitleLayout = new LinearLayout(mContext);
            float mVRate = tdxAppFuncs.getInstance().GetVRate();
            theTitleLayout.setBackgroundColor(iTitleDivideColor);
            LinearLayout.LayoutParams theTitleLayoutParam = new LinearLayout.LayoutParams(-1,(int)(fTitleHeight * mVRate));
            LinearLayout.LayoutParams theTitleTextLayoutParams = new LinearLayout.LayoutParams(-1,-1);
            theTitleTextLayoutParams.topMargin = theTitleTextLayoutParams.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(0.9f);
            tdxTextView theTitleView = new tdxTextView(mContext, 1);
            theTitleView.setTextSize(fFontTitleSize);
            theTitleView.setText(aTheGridItemInfo.mstrTitle);
            theTitleView.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
            float fTxtxSpace = tdxSizeSetV2.getInstance().GetTdxEdge(aTheGridItemInfo.mSizeDomain,"SpaceX");//左边空出间距
            theTitleView.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(fTxtxSpace),0,0,0);
            theTitleView.setBackgroundColor(iTitleBkgClr);
            theTitleView.setTextColor(iTitleTxtClr);
            theTitleLayout.addView(theTitleView, theTitleTextLayoutParams);
            theVMainLayout.addView(theTitleLayout, theTitleLayoutParam);
        }
        LinearLayout.LayoutParams theVLayoutParams = new LinearLayout.LayoutParams(-1,-2);
        LinearLayout.LayoutParams theVLayoutParams2 = new LinearLayout.LayoutParams(-1,-2);
        // Default cell params: height is the "IconX" edge scaled by VRate, and width is shared out
        // by the weight set in the else branch below.
        LinearLayout.LayoutParams theTxtViewLayParams = new LinearLayout.LayoutParams(-1,(int)(IconX * tdxAppFuncs.getInstance().GetVRate()));
        //是否展示竞价借贷广告
        if(!strIfShowSYLabel.isEmpty() && TextUtils.equals(strIfShowSYLabel,"1")){//展示
            float fSpaceX = tdxSizeSetV2.getInstance().GetTdxEdge(aTheGridItemInfo.mSizeDomain,"SpaceX");//左边空出间距
            if(fSpaceX < 1){
                fSpaceX = 20;
            }
            //iconx替代间隔
            int iH_IconX = (int) (fSpaceX * tdxAppFuncs.getInstance().GetHRate());
            int iWidth = tdxAppFuncs.getInstance().GetWidth();
            int iTotalW = (iH_IconX * (iColNum +1));
            iWidth = (iWidth - iTotalW)/iColNum;//默认
            if(mSdjyJggWidth > 1){//广告组件尺寸
                iWidth = (mSdjyJggWidth - iTotalW)/iColNum;
            }
            int iH_IconY = (int) tdxSizeSetV2.getInstance().GetTdxEdge(aTheGridItemInfo.mSizeDomain,"IconXY");//对应iconx
            if(iH_IconY < 1){
                iH_IconY = (int)(iWidth * 1.1);
            }
            else
                iH_IconY = (int)(iH_IconY * tdxAppFuncs.getInstance().GetVRate());
            // With a set mSdjyJggWidth the height is always 1.1 times the cell width, overriding
            // any "IconXY" value; for example width 700 gives (700 - 100) / 4 = 150 and height
            // 165.
            if(mSdjyJggWidth > 1){//广告组件尺寸
                iH_IconY = (int)(iWidth * 1.1);
            }
            //组件尺寸适配处理
            theTxtViewLayParams = new LinearLayout.LayoutParams(iWidth,iH_IconY);
            theTxtViewLayParams.leftMargin = iH_IconX;
        }
        else{
            // Every cell has weight 1, so the cells of a row share its width equally.
            theTxtViewLayParams.weight = 1.0f;
        }
        for(int i = 0;i < iRowNum;i++){
            LinearLayout theHMainLayout = new LinearLayout(mContext);
            theHMainLayout.setGravity(Gravity.CENTER_VERTICAL);
            theHMainLayout.setOrientation(LinearLayout.HORIZONTAL);
            // theVLayoutParams is used only for row 0, so this "SpaceY" gap separates the title
            // bar from the first row.
            if(i == 0 && bShowTitle){
                float fSpaceY = tdxSizeSetV2.getInstance().GetTdxEdge(aTheGridItemInfo.mSizeDomain,"SpaceY");//上边空出间隔
                theVLayoutParams.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(fSpaceY);
            }
            if(!strIfShowSYLabel.isEmpty() && TextUtils.equals(strIfShowSYLabel,"1")) {//展示竞价借贷广告
                // With the "JYSYJGG" frame setting on, every row but the last uses
                // theVLayoutParams2 with a "SpaceY" (default 35) bottom gap scaled by HRate, so
                // row 0 here does not get the title gap set above.
                if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYSYJGG",0) == 1){ //打开
                    //竞价试用广告相关处理
                    if(i != iRowNum - 1){
                        float fSpaceY = tdxSizeSetV2.getInstance().GetTdxEdge(aTheGridItemInfo.mSizeDomain,"SpaceY");//上边空出间隔
                        if(fSpaceY < 1){
                            fSpaceY = 35;
                        }
                        theVLayoutParams2.bottomMargin = (int) (fSpaceY * tdxAppFuncs.getInstance().GetHRate());
                        theVMainLayout.addView(theHMainLayout, theVLayoutParams2);
                    }else{
                        theVMainLayout.addView(theHMainLayout, new LinearLayout.LayoutParams(-1,-2));
                    }
                }else{
                    if(i == 0)
                        theVMainLayout.addView(theHMainLayout, theVLayoutParams);
                    else
                        theVMainLayout.addView(theHMainLayout, theVLayoutParams2);
                }
            }
            else {
                if(i == 0)
                    theVMainLayout.addView(theHMainLayout,theVLayoutParams);
                else
                    theVMainLayout.addView(theHMainLayout, theVLayoutParams2);
            }
            // Slots past the last child get an empty tdxZdyTextView with the same params, so cells
            // in a short last row keep the width of full rows.
            for(int j = 0;j < iColNum;j++){
                int iIndex = i * iColNum + j;
                if(iIndex >= iChildNum){
                    tdxZdyTextView theTxtView = new tdxZdyTextView(mContext);
                    theHMainLayout.addView(theTxtView, theTxtViewLayParams);
                }
                else{
                    tdxItemInfo theChildItemInfo = aTheGridItemInfo.mChildList.get(iIndex);
                    if(theChildItemInfo != null){
                        final tdxGridItem theGridItem = new tdxGridItem(mContext);

                        // A "Divider" value of "1" gives each cell a divider using the "SpaceDiv"
                        // edge scaled by VRate.
                        String strUseDivider = aTheGridItemInfo.getRunParamValue("Divider");
                        if(strUseDivider.equals("1")){
                            float fDrawSpace = tdxSizeSetV2.getInstance().GetTdxEdge(aTheGridItemInfo.mSizeDomain,"SpaceDiv");//间隔
                            theGridItem.SetHasDivider(tdxAppFuncs.getInstance().GetValueByVRate(fDrawSpace));
                        }

                        theGridItem.initGridItem(theChildItemInfo);
                        theGridItem.SetTextColor(iTextColor);
                        theGridItem.SetTextSize(fFontSize);

                        //竞价换购借贷广告按钮边框处理
                        if(!strIfShowSYLabel.isEmpty() && TextUtils.equals(strIfShowSYLabel,"1")) {//展示竞价借贷广告
                            if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYSYJGG",0) == 1){ //打开
                                if(aTheGridItemInfo.IsJyType()) {
                                    //设置背景色
                                    if(!tdxAppFuncs.getInstance().GetCachePic("").equals(tdxAppFuncs.getInstance().GetCachePic("biankuang")))//判断图片是否存在
                                        theGridItem.GetShowView().setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("biankuang"));
                                }
                            }
                        }
                        // Style 1 cells do not use the shared cell params: they take full width
                        // with weight 1, a top margin of 10 scaled units on the first row and 5 on
                        // later rows, and 10 below.
                        if(theGridItem.GetItemStyle() != 1) //样式1占满格子
                            theHMainLayout.addView(theGridItem.GetShowView(),theTxtViewLayParams);
                        else{
                            LinearLayout.LayoutParams theBightItemLayoutParams = new LinearLayout.LayoutParams(-1,-2);
                            //上间距
                            if(i == 0){
                                theBightItemLayoutParams.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(10);
                            }
                            else {
                                theBightItemLayoutParams.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(5);
                            }
                            //下间距
                            theBightItemLayoutParams.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(10);
                            theBightItemLayoutParams.weight = 1.0f;
                            View theItemView = theGridItem.GetShowView();
                            theHMainLayout.addView(theItemView,theBightItemLayoutParams);
                        }

                        theGridItem.SetTdxListItemClickListener(new tdxListItem.tdxListItemClickListener() {
                            @Override
                            public void onListItemClick(tdxItemInfo theItemInfo) {
                                if(mItemClickedListener != null) {
                                    mItemClickedListener.OnItemClickedListener(theItemInfo);
                                }else
                                    theZdyListViewClickProcess.onClickZdyListItem(theItemInfo);
                            }
                        });
                    }
                }
            }
        }
        return theVMainLayout;
    }

    /**
     * Returns an empty LinearLayout rather than null when there are no children, so CreateItemView
     * can always set layout params on the result.
     */
    private View CreateListView(tdxItemInfo aTheListItemInfo){
        LinearLayout theListAllView = new LinearLayout(mContext);

        if(aTheListItemInfo == null || aTheListItemInfo.mChildList == null || aTheListItemInfo.mChildList.size() == 0) return theListAllView;

        theListAllView.setOrientation(LinearLayout.VERTICAL);
        theListAllView.setBackgroundColor(CLR_SplitLine);
        LinearLayout.LayoutParams LParams = new LinearLayout.LayoutParams(-1, -2);
        if(mbHasSplitLine) LParams.bottomMargin = (int) (tdxAppFuncs.getInstance().GetVRate() * 1);

        String strShowTitle = aTheListItemInfo.getRunParamValue("ShowTitle");
        boolean bShowTitleView = false;
        // Any non-empty "ShowTitle" value other than "0" turns the title on.
        if(strShowTitle != null && !strShowTitle.isEmpty() && !strShowTitle.equals("0")){
            bShowTitleView = true;
        }
        tdxSizeSetV2.tdxFontInfo theTitleFontInfo = null;
        if(bShowTitleView){
            // The title height comes from the global "Height" setting, or from the size domain
            // when it has one, and is then cut to 60%; Height 100 with VRate 1.2 gives 120, stored
            // as 72.
            int TitleViewH = (int) (tdxSizeSetV2.getInstance().GetSetting2Edge("Height") * tdxAppFuncs.getInstance().GetVRate());
            //自定义字段
            if(aTheListItemInfo.HasSizeDomain()){
                TitleViewH = (int) (tdxSizeSetV2.getInstance().GetTdxEdge(aTheListItemInfo.mSizeDomain,"Height") * tdxAppFuncs.getInstance().GetVRate());
                theTitleFontInfo = tdxSizeSetV2.getInstance().GetTdxFontInfo(aTheListItemInfo.mSizeDomain,"FontFunc");
            }
            TitleViewH *= 0.6f;
            LinearLayout.LayoutParams TitPms = new LinearLayout.LayoutParams(-1,TitleViewH);
            tdxTextView theTitleTxtView = new tdxTextView(mContext, 1);
            theTitleTxtView.setText(aTheListItemInfo.mstrTitle);
            theTitleTxtView.setTextColor(CLR_Title);
            theTitleTxtView.setBackgroundColor(CLR_ZdyListBkg);
            theTitleTxtView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            if(theTitleFontInfo != null){
                float ftextSize = tdxAppFuncs.getInstance().GetFontSize1080(theTitleFontInfo);
                theTitleTxtView.setTextSize(ftextSize);
            }
            theListAllView.addView(theTitleTxtView, TitPms);
        }

        int iRowNum = aTheListItemInfo.mChildList.size();
        for(int i = 0;i < iRowNum;i++){
            tdxItemInfo theItemInfo = aTheListItemInfo.mChildList.get(i);
            final tdxListItem theItem = new tdxListItem(mContext, mOwnerView);

            // Every row is tracked so ResetColorSet, ViewActivity and ExitView can reach it later.
            mItemInfoLists.add(theItem);

            theItem.SetTdxListItemClickListener(new tdxListItem.tdxListItemClickListener() {
                @Override
                public void onListItemClick(tdxItemInfo theItemInfo) {
                    // Rows that own a nested list or grid only toggle that nested view's
                    // visibility on click; other rows are treated as leaf clicks.
                    if(theItemInfo.IsChildListView() || theItemInfo.IsChildGridView()){
                        if(theItemInfo.mChildView == null) return;
                        if(theItemInfo.mChildView.isShown())
                            theItemInfo.mChildView.setVisibility(View.GONE);
                        else
                            theItemInfo.mChildView.setVisibility(View.VISIBLE);
                    }
                    else{
                        if(mItemClickedListener != null){
                            mItemClickedListener.OnItemClickedListener(theItemInfo);
                        }
                        else
                            theZdyListViewClickProcess.onClickZdyListItem(theItemInfo);
                    }
                }
            });

            theItem.initViewByItemInfo(theItemInfo);
            theItem.SetBackGroudColor(CLR_ZdyListRowBkg);
            theItem.SetBackGroudColorSel(CLR_ZdyListRowBkg_Sel);
            theItem.SetTitleColor(CLR_Title);
            theItem.SetSubTitleColor(CLR_SubTitle);
            theItem.SetTipColor(CLR_Tip);
            theListAllView.addView(theItem.GetShowView(), LParams);
            // The tag lets ResetColorSet find this container and repaint the split line color
            // behind the rows.
            theItem.GetShowView().setTag(theListAllView);

            // The nested view is added right after its row and stored in mChildView, which the
            // click handler above toggles; a nested view that comes back null leaves mChildView
            // unset and the row's click does nothing.
            if(theItemInfo.IsChildListView()){
                View theChildListView = CreateChildListView(theItemInfo);
                if(theChildListView != null){
                    theListAllView.addView(theChildListView,LParams);
                    theItemInfo.mChildView = theChildListView;
                }
            }
            else if(theItemInfo.IsChildGridView()){
                View theChildListView = CreateChildGridView(theItemInfo);
                if(theChildListView != null){
                    theListAllView.addView(theChildListView,LParams);
                    theItemInfo.mChildView = theChildListView;
                }
            }
        }
        return theListAllView;
    }

    /**
     * Builds the rows of a nested list with the same colors and split lines as CreateListView but
     * with no title and no further nesting; every row click is a leaf click, and the result is
     * null when there are no children.
     */
    private View CreateChildListView(tdxItemInfo aTheListItemInfo){
        if(aTheListItemInfo == null || aTheListItemInfo.mChildList == null || aTheListItemInfo.mChildList.size() == 0) return null;

        LinearLayout theListAllView = new LinearLayout(mContext);
        theListAllView.setOrientation(LinearLayout.VERTICAL);
        theListAllView.setBackgroundColor(CLR_SplitLine);
        LinearLayout.LayoutParams LParams = new LinearLayout.LayoutParams(-1, -2);
        if(mbHasSplitLine) LParams.bottomMargin = (int) (tdxAppFuncs.getInstance().GetVRate() * 1);

        int iRowNum = aTheListItemInfo.mChildList.size();
        for(int i = 0;i < iRowNum;i++){
            tdxItemInfo theItemInfo = aTheListItemInfo.mChildList.get(i);
            final tdxListItem theItem = new tdxListItem(mContext, mOwnerView);

            mItemInfoLists.add(theItem);
            theItem.SetTdxListItemClickListener(new tdxListItem.tdxListItemClickListener() {
                @Override
                public void onListItemClick(tdxItemInfo theItemInfo) {
                    if(mItemClickedListener != null) {
                        mItemClickedListener.OnItemClickedListener(theItemInfo);
                    }else
                        theZdyListViewClickProcess.onClickZdyListItem(theItemInfo);
                }
            });
            theItem.initViewByItemInfo(theItemInfo);
            theItem.SetBackGroudColor(CLR_ZdyListRowBkg);
            theItem.SetBackGroudColorSel(CLR_ZdyListRowBkg_Sel);
            theItem.SetTitleColor(CLR_Title);
            theItem.SetSubTitleColor(CLR_SubTitle);
            theItem.SetTipColor(CLR_Tip);
            theListAllView.addView(theItem.GetShowView(), LParams);
            theItem.GetShowView().setTag(theListAllView);
        }
        return theListAllView;
    }

    /**
     * Builds the nested grid of a list row, hidden until its row is clicked; up to 30 rows, with
     * per-row column counts from "ColDistribute" and "ColNum" (default 3) for rows without an
     * entry.
     */
    private View CreateChildGridView(tdxItemInfo aTheListItemInfo){
        if(aTheListItemInfo == null || aTheListItemInfo.mChildList == null || aTheListItemInfo.mChildList.size() == 0) return null;
        LinearLayout theVMainLayout = new LinearLayout(mContext);
        theVMainLayout.setVisibility(View.GONE);
        theVMainLayout.setOrientation(LinearLayout.VERTICAL);

        int iChildNum = aTheListItemInfo.mChildList.size();
        String strColNum = aTheListItemInfo.getRunParamValue("ColNum");
        int iDefaultColNum = 3;
        if(strColNum != null && !strColNum.isEmpty()){
            try{
                iDefaultColNum = Integer.parseInt(strColNum);
            }catch (Exception e){
            }
        }

        String strColDistribute = aTheListItemInfo.getRunParamValue("ColDistribute");
        String[] theArray = null;
        if(strColDistribute != null){
            theArray = strColDistribute.split(",");
        }

        int iRowNum = 30;
        ArrayList<Integer> icolDismandList = new ArrayList<Integer>();
        // Entries of "ColDistribute" that do not parse use the default count. Example: "2,3" with
        // 7 children and ColNum 3 gives rows of 2, 3 and then 2 cells.
        for(int i = 0;i < iRowNum;i++){
            if(theArray != null && theArray.length > i){
                try{
                    icolDismandList.add(Integer.parseInt(theArray[i]));
                }catch (Exception e){
                    icolDismandList.add(iDefaultColNum);
                }
            }
            else
                icolDismandList.add(iDefaultColNum);
        }
        // Rows are 60 VRate units high; cells have a base width of 120 units plus weight 1, so a
        // partly filled row stretches its cells over the full width.
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1,(int) (tdxAppFuncs.getInstance().GetVRate() * 60));
        LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams((int) (tdxAppFuncs.getInstance().GetVRate() * 120),-1);
        txtParams.weight = 1.0f;

        int iCurIndex = 0;
        for(int i = 0;i < iRowNum;i++){
            LinearLayout theHMainLayout = new LinearLayout(mContext);
            theHMainLayout.setOrientation(LinearLayout.HORIZONTAL);
            int iColNumInRow = icolDismandList.get(i);
            for(int j = 0;j < iColNumInRow;j++){
                tdxItemInfo theItemInfo = aTheListItemInfo.mChildList.get(iCurIndex);
                iCurIndex++;
                if(theItemInfo != null){
                    tdxTextView theTxtView = new tdxTextView(mContext, 0);
                    theTxtView.setTag(theItemInfo);
                    theTxtView.SetCommboxFlag(true);
                    theTxtView.setGravity(Gravity.CENTER);
                    theTxtView.setText(tdxAppFuncs.getInstance()
                            .ConvertJT2FT(""));
                    float textSize = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(36);
                    theTxtView.setTextSize(textSize);
                    theTxtView.setTextColor(Color.argb(255, 38, 38, 38));
                    theTxtView.setBackgroundColor(Color.argb(200, 255, 255, 255));
                    theTxtView.setText(theItemInfo.mstrTitle);
                    theTxtView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tdxItemInfo theItemInfo = (tdxItemInfo) v.getTag();
                            if(theItemInfo != null){
                                if(mItemClickedListener != null) {
                                    mItemClickedListener.OnItemClickedListener(theItemInfo);
                                }else
                                    theZdyListViewClickProcess.onClickZdyListItem(theItemInfo);
                            }
                        }
                    });
                    theHMainLayout.addView(theTxtView, txtParams);
                    // Returns as soon as the last child is placed, after adding the partial row,
                    // so no empty trailing rows are created.
                    if(iCurIndex >= iChildNum){
                        theVMainLayout.addView(theHMainLayout,rowParams);
                        return theVMainLayout;
                    }
                }
            }
            theVMainLayout.addView(theHMainLayout,rowParams);
        }
        return theVMainLayout;
    }

    /**
     * Falls back to an empty LinearLayout when the core interface, the "tdxHqModule" module or its
     * query interface is missing. mZoneList is handed to the module, and nothing else in this
     * class adds to it, so the zones reached by onNotify, onHqRefresh and scrolling are those
     * placed there by this call.
     */
    private View CreateHqZone(tdxItemInfo theItemInfo){
        if(mAppCoreInterface == null) return (new LinearLayout(mContext));
        tdxModuleInterface theHqInterface = mAppCoreInterface.FindModuleInterfaceByName("tdxHqModule");
        if(theHqInterface == null) return(new LinearLayout(mContext));
        ITdxHQIn theHqIn = (ITdxHQIn)theHqInterface.QueryModuleInterface();
        if(theHqIn == null) return (new LinearLayout(mContext));
        return theHqIn.CreateHqZone(mContext,theItemInfo,mZoneList,mOwnerView,UIHQSCVIEW_ZONEIDBASE);
    }

    /**
     * Tab content is built through CreateItemView with the tab's Bundle, so a tab can hold any
     * item kind, including nested fixed tabs. Only tabs built without a Bundle join mTopFloatList;
     * nested ones get the Bundle as their default instead.
     */
    private View CreateTabView(tdxItemInfo aTheItemInfo, Bundle theBundle){
        tdxZdyFixTabView theFixTabView = new tdxZdyFixTabView(mContext);
        theFixTabView.SetFixTabListener(new tdxZdyFixTabView.tdxFixTabListener() {
            @Override
            public View onCreateView(tdxItemInfo theChildItem, Bundle theBundle) {
                View theView = CreateItemView(theChildItem,null,theBundle);
                return theView;
            }

            @Override
            public void onSubFixTabChanged(tdxZdyFixTabView theFixTabView,boolean bTopSubMenu) {
                // Only a top sub menu change counts: the float layout is adjusted at once, and if
                // the view is scrolled past the tab's top it is scrolled back; with tab top 800,
                // scrollY 1200 becomes 800 while 500 stays.
                if(!bTopSubMenu) return;
                theFixTabView.AdjustTopZone(mTheScollView.getScrollY(),mTopFloatLayout,true);
                if(mTheScollView.getScrollY() > theFixTabView.GetShowView().getTop()){
                    mTheScollView.scrollTo(0,theFixTabView.GetShowView().getTop());
                }

            }
        });
        View theTabView = theFixTabView.initFixTabView(aTheItemInfo);
        theTabView.setTag(theFixTabView);
        if(theBundle == null){
            mTopFloatList.add(theFixTabView);
        }
        else{
            theFixTabView.SetDefaultBundle(theBundle);
        }
        return theTabView;
    }

    /**
     * Each message carries a zone index that must be valid in mZoneList and is parsed with
     * Integer.parseInt, so a bad index or non-numeric text throws out of this method; the return
     * value is 0 whatever the message.
     */
    public int onNotify(int MsgID,tdxParam lparam,long wparam){
        final int MSG_SETZONEHEIGHT = 268488750;
        final int MSG_SHOWFINDTABPAGE = 268488774;
        final int MSG_SHOWTABPAGE = 268488751;
        final int MSG_CHANGEFLASHSTATE = 268488804;
        final int MSG_SHOWMOREZONE = 268488787;
        switch (MsgID){
            case MSG_SETZONEHEIGHT:
            {
                // This message puts the height first and the zone index second, unlike the other
                // messages, which start with the zone index; the layout is requested again so the
                // new height is applied.
                String sHeight = lparam.getParamByNo(0);
                String sZoneno = lparam.getParamByNo(1);
                int iHeight = Integer.parseInt(sHeight);
                int iZoneno = Integer.parseInt(sZoneno);
                tdxHqContrlView theZone = mZoneList.get(iZoneno);
                theZone.CallHqContrlFuncs("SetZoneHeight",iHeight);
                mLayout.requestLayout();
            }
            break;
            case MSG_SHOWTABPAGE:
            {
                String sZoneno = lparam.getParamByNo(0);
                int pageindex = Integer.parseInt(sZoneno);
                String title = lparam.getParamByNo(1);
                tdxHqContrlView theZone = mZoneList.get(pageindex);
                theZone.CallHqContrlFuncs("SetZoneTitle",title);
            }
            break;
            case MSG_SHOWFINDTABPAGE:
            {
                String sZoneno = lparam.getParamByNo(0);
                int iPageIndex = Integer.parseInt(sZoneno);
                String sFindFlag = lparam.getParamByNo(1);
                int iShowFlag = Integer.parseInt(sFindFlag);
                tdxHqContrlView theZone = mZoneList.get(iPageIndex);
                theZone.CallHqContrlFuncs("SetZoneNoToolBarFlag",iShowFlag);
            }
            break;
            case MSG_CHANGEFLASHSTATE:
            {
                String sZoneno = lparam.getParamByNo(0);
                String sFlash = lparam.getParamByNo(1);
                int iPageno = Integer.parseInt(sZoneno);
                tdxHqContrlView theZone = mZoneList.get(iPageno);
                theZone.CallHqContrlFuncs("SetZoneflash",sFlash);

            }
            break;
            case MSG_SHOWMOREZONE:
            {
                String sZoneno = lparam.getParamByNo(0);
                int iPageno = Integer.parseInt(sZoneno);
                String sflag = lparam.getParamByNo(1);
                int iFlag = Integer.parseInt(sflag);
                tdxHqContrlView theZone = mZoneList.get(iPageno);
                theZone.CallHqContrlFuncs("SetZoneMoreBtnFlag",iFlag);
            }
            break;
            default:
                break;
        }
        return 0;
    }

    /**
     * Forwards activation to every tracked list row and, when one was built, to the account switch
     * row.
     */
    public void ViewActivity(){
        int iCount = mItemInfoLists.size();
        for(int i = 0;i < iCount;i++){
            tdxListItem aTheListItem = mItemInfoLists.get(i);
            aTheListItem.ViewActivity();
        }

        if(mbHasSwitchAccount && mSwitchAccItem != null){
            mSwitchAccItem.viewActivity();
        }
    }

    /**
     * Only the tracked list rows are told; the account switch row is not.
     */
    public void ExitView(){
        int iCount = mItemInfoLists.size();
        for(int i = 0;i < iCount;i++){
            tdxListItem aTheListItem = mItemInfoLists.get(i);
            aTheListItem.EixtView();
        }
    }

    /**
     * Asks every quote zone to reload its data; also called on each pull-down refresh.
     */
    public void onHqRefresh(){
        int iCount = mZoneList.size();
        for(int i = 0;i < iCount;i++){
            tdxHqContrlView theZone = mZoneList.get(i);
            theZone.RefreshCtrl();
        }
    }

    /**
     * Stays null until pulling is first enabled; afterwards it is a list, empty when the file is
     * missing or has no non-empty lines.
     */
    private ArrayList<String> mInvestProverbsList = null;
    /**
     * The list is created before the existence check, so a missing file still leaves it non-null
     * and stops later attempts to load it.
     */
    private void getInvestProverbs(){
        mInvestProverbsList = new ArrayList<String>();
        String strFileName = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg" + File.separator + "invest_proverbs.txt";
        if(false == tdxStaticFuns.isExist(strFileName)) {
            return;
        }
        //根据文件名读取内容
        BufferedReader br = null;
        try {
            // The file is decoded as GBK; each non-empty line becomes one label, and lines read
            // before a failure are kept.
            br = new BufferedReader(new InputStreamReader(new FileInputStream(new File(strFileName)), Charset.forName("GBK")));
            String str = null;
            while ((str = br.readLine()) != null) {
                if(!str.isEmpty())
                    mInvestProverbsList.add(str);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void SetItemClickListener(tdxItemClickedListener aItemClickedListener){
        mItemClickedListener = aItemClickedListener;
    }

    /**
     * Delegates to the scroll view and gives false when it is absent.
     */
    public boolean IsScrollToBottom(){
        if(mTheScollView != null){
            return mTheScollView.isScrollToBottom();
        }
        else
            return false;
    }

    //滚到指定位置
    public void ScrollToY(int iScrollY){
        // Starts a smooth scroll and, 50 ms later, the polling in mLocalHandler that calls
        // onScrollStoped once the offset stops changing.
        if(mTheScollView != null){
            mTheScollView.smoothScrollTo(0, iScrollY);
            mLocalHandler.sendMessageDelayed(mLocalHandler.obtainMessage(touchEventId, mTheScollView), 50);
        }
    }

    /**
     * Only one scroll listener is kept; a new call replaces the previous one, and null switches
     * the callbacks off.
     */
    public void SetZdyListViewScrollListener(tdxZdyListViewScrollListener aZdyListViewScrollListener){
        mZdyListViewScrollListener = aZdyListViewScrollListener;
    }
}
