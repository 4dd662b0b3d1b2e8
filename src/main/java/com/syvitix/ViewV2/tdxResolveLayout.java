/*
 * Builds an Android view tree from a tdxItemInfo configuration tree and keeps the built pieces
 * alive for later recoloring, lifecycle calls and notifications. initViewByTdxItemInfo calls
 * initViewLayout to create a root FrameLayout. That root holds a pull-to-refresh scroll view
 * wrapping a vertical content column, plus an overlay layer for pinned tab headers.
 * CreateContentItem then feeds each child to CreateItemView, which picks a builder by item type:
 * list, grid, quote zone, tab, wrapper, switch-account or external view. Builders record list rows
 * in mItemInfoLists, quote zones in mZoneList and tab headers in mTopFloatList. ResetColorSet,
 * ViewActivity, ExitView, onHqRefresh, onNotify and the scroll listener later walk these lists, so
 * they only see views built by an earlier initViewByTdxItemInfo call.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.ITdxHQIn;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxHqContrlView;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.PullToRefreshZdyScrollView;
import com.syvitix.javaControl.tdxScollView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxGridItem;
import com.syvitix.javaControlV2.tdxHqSubCtrl;
import com.syvitix.javaControlV2.tdxListItem;
import com.syvitix.javaControlV2.tdxSwitchAccItem;
import com.syvitix.javaControlV2.tdxZdyFixTabView;
import com.syvitix.javaControlV2.tdxZdyListView;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxframework.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * A helper that owns views rather than a View itself. Callers construct it, optionally call
 * SetSdjyJggWidth and SetItemClickListener, call initViewByTdxItemInfo, and then attach
 * GetShowView() to their own hierarchy.
 */
public class tdxResolveLayout {
    /**
     * Recreated on every initViewLayout call. A nested layout item therefore replaces this field
     * along with the root, scroll and pull-to-refresh fields.
     */
    protected LinearLayout mLayout;             // 视图容器
    /**
     * Root view returned by GetShowView. Children are added in order: the pull-to-refresh view
     * first, then mTopFloatLayout, so the floating layer draws on top.
     */
    private FrameLayout mTheMainLayout;         // 最顶层layout
    /**
     * Overlay column inside the root frame. Pinned tab headers are placed here by AdjustTopZone
     * while their real position is scrolled out of view.
     */
    private LinearLayout mTopFloatLayout;
    /**
     * Read at click time, so it can be set before or after building. When null, clicks fall back
     * to theZdyListViewClickProcess.
     */
    private tdxItemClickedListener mItemClickedListener;
    public tdxScollView mTheScollView;          // scrollview控件
    private PullToRefreshZdyScrollView mPullToRefreshScrollView;

    // 保存整个布局中的颜色信息
    protected int CLR_ZdyListBkg = Color.rgb(220, 220, 220);        // 列表背景颜色
    protected int CLR_ZdyListRowBkg = Color.rgb(100, 100, 100);     // 列表行背景颜色
    protected int CLR_ZdyListRowBkg_Sel = Color.rgb(100, 100, 100); // 列表行背景选择时颜色
    protected int CLR_Title = Color.rgb(25, 25, 25);                // 标题文字颜色
    protected int CLR_SubTitle = Color.rgb(25, 25, 25);             // 子标题文字颜色
    protected int CLR_Tip = Color.rgb(25, 25, 25);                  // 右边Tip文字颜色
    /**
     * Used as the background of list containers. Each row has a one-pixel bottom margin when
     * mbHasSplitLine is set, so this color shows through the gaps as the dividing lines.
     */
    protected int CLR_SplitLine = Color.rgb(255, 255, 255);          // 分割线颜色控制
    /** 列表容器tag */
    public final static String KEY_WRAPVIEWLAYOUT = "WrapViewLayout";
    /**
     * Copied from the layout params in initViewLayout. List and child-list builders read it
     * afterwards to decide whether rows get the one-pixel bottom gap.
     */
    protected boolean mbHasSplitLine = false;            // 如果有分割线，则为true
    /**
     * Every tdxListItem created by CreateListView and CreateChildListView is appended here and
     * never removed. Recoloring and lifecycle calls iterate over the whole list.
     */
    private ArrayList<tdxListItem> mItemInfoLists;       // 保存所有的ListItem，方便进行生命周期处理
    private boolean mbHasSwitchAccount = false;          // 如果有切换帐号控件，则为true
    /**
     * Maps a "tdxGroupId" run parameter to the control object created for it. This lets a later
     * item with the same id reuse that control instead of creating a new one. Created lazily on
     * the first store.
     */
    protected HashMap<String,Object> mGroupUnitMap;      // 所有绑定组件数据容器
    private tdxSwitchAccItem mSwitchAccItem;

    /**
     * Zero means grid cell width is derived from the screen width. Any value above 1 replaces the
     * screen width in the special grid layout.
     */
    private int mSdjyJggWidth = 0;                       // 设置股东交易板块宽度

    /**
     * Passed unchanged to the quote module's CreateHqZone call as the base id for the zones it
     * creates.
     */
    private static final  int UIHQSCVIEW_ZONEIDBASE = 4096 + 1;
    /**
     * This class never adds to this list itself. It is handed to CreateHqZone, and onNotify later
     * indexes it directly with zone ids taken from notification parameters.
     */
    private ArrayList<tdxHqContrlView> mZoneList;        // 保存所有的窗口(内嵌到手机窗口中的)
    protected tdxZdyListViewClickProcess theZdyListViewClickProcess;
    /**
     * Tab views created at top level (without a bundle). Each one is re-pinned on every scroll
     * event.
     */
    private ArrayList<tdxZdyListView.tdxZdyViewTopFloat> mTopFloatList;

    private Context mContext;
    protected UIViewBase mOwnerView;         // 记录显示这个视图的页面
    protected ITdxAppCoreInterface mAppCoreInterface;
    /**
     * Null until the proverb file is first read. After a failed or empty read it stays an empty
     * list, so the file is not read again and pull events show no label change.
     */
    private ArrayList<String> mInvestProverbsList;

    /**
     * Only replaces the colors when the item has layout params. Otherwise the previous values
     * (initially the defaults above) remain in use.
     */
    private void LoadInitViewColor(tdxItemInfo theItemInfo) {
        // 颜色
        if (theItemInfo.mViewLayoutParam != null) {
            CLR_ZdyListBkg = tdxColorSetV2.getInstance().GetTdxColorSet(theItemInfo.mViewLayoutParam.mCLR_ViewBkg);
            CLR_ZdyListRowBkg = tdxColorSetV2.getInstance().GetTdxColorSet(theItemInfo.mViewLayoutParam.mCLR_RowBkg);
            CLR_ZdyListRowBkg_Sel = tdxColorSetV2.getInstance().GetTdxColorSet(theItemInfo.mViewLayoutParam.mCLR_RowBkg_Sel);
            CLR_Title = tdxColorSetV2.getInstance().GetTdxColorSet(theItemInfo.mViewLayoutParam.mCLR_Title);
            CLR_SubTitle = tdxColorSetV2.getInstance().GetTdxColorSet(theItemInfo.mViewLayoutParam.mCLR_SubTitle);
            CLR_Tip = tdxColorSetV2.getInstance().GetTdxColorSet(theItemInfo.mViewLayoutParam.mCLR_Tip);
            CLR_SplitLine = tdxColorSetV2.getInstance().GetTdxColorSet(theItemInfo.mViewLayoutParam.mCLR_SplitLine);
        }
    }

    // 刷新一下颜色
    public void ResetColorSet(tdxItemInfo theItemInfo) {
        // Colors are reloaded first so every step below applies the new values. Without layout
        // params the current colors are simply re-applied.
        LoadInitViewColor(theItemInfo);
        if (mLayout != null) {
            mLayout.setBackgroundColor(CLR_ZdyListBkg);
            int count = mLayout.getChildCount();
            for (int i=0; i<count; i++) {
                // Only direct LinearLayout children of the content column have their own children
                // repainted with the row color, one level deep. This covers, for example, the
                // wrapper around each grid.
                View theView = mLayout.getChildAt(i);
                if (theView != null) {
                    if (theView instanceof  LinearLayout) {
                        LinearLayout theSubLayout = (LinearLayout)theView;
                        int count2 = theSubLayout.getChildCount();
                        for(int j=0; j<count2; j++) {
                            View theView2 = theSubLayout.getChildAt(j);
                            if (theView2 != null) theView2.setBackgroundColor(CLR_ZdyListRowBkg);
                        }
                    }
                }
            }

        }

        // Each list row gets the new colors, then ResetColorSet applies them. The row's tag was
        // set to its containing list layout when built, so that container is repainted with the
        // split-line color that shows between rows.
        for (int i = 0; i < mItemInfoLists.size(); i++) {
            tdxListItem theItem = mItemInfoLists.get(i);
            if (theItem != null) {
                theItem.SetBackGroudColor(CLR_ZdyListRowBkg);
                theItem.SetBackGroudColorSel(CLR_ZdyListRowBkg_Sel);
                theItem.SetTitleColor(CLR_Title);
                theItem.SetSubTitleColor(CLR_SubTitle);
                theItem.SetTipColor(CLR_Tip);
                theItem.ResetColorSet();
                Object theTag = theItem.GetShowView().getTag();
                if (theTag != null) {
                    if (theTag instanceof View) {
                        View theViewTag = (View) theTag;
                        theViewTag.setBackgroundColor(CLR_SplitLine);
                    }
                }
            }
        }

        // The scroll and pull views sit behind the content column and are visible past its end.
        // They are repainted so no stale background appears there.
        if (mTheScollView != null)
        {
            mTheScollView.setBackgroundColor(CLR_ZdyListBkg);
        }

        if (mPullToRefreshScrollView != null)
        {
            mPullToRefreshScrollView.setBackgroundColor(CLR_ZdyListBkg);
        }
    }

    /**
     * Builds the root frame, the pull-to-refresh scroll view and the content column, and wires the
     * scroll and refresh listeners. All of these are stored in fields, so calling this again
     * discards the previous references.
     */
    private ViewGroup initViewLayout(Context theContext, tdxItemInfo theItemInfo) {
        mTheMainLayout = new FrameLayout(mContext);
        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams theLayParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);

        // The scroll view is owned by the pull-to-refresh wrapper and fetched from it below.
        // mLayout is added into that scroll view rather than directly into the frame.
        mPullToRefreshScrollView = new PullToRefreshZdyScrollView(mContext);
        ILoadingLayout theLoadingLayout = mPullToRefreshScrollView.getLoadingLayoutProxy();
        // setHeaderTextSize is looked up by name at runtime. A loading layout without that method
        // is silently skipped, and the other reflection failures are only printed.
        Class theClass = theLoadingLayout.getClass();
        try {
            Method theMeth = theClass.getMethod("setHeaderTextSize", float.class);
            if (theMeth != null) {
                theMeth.setAccessible(true);
                theMeth.invoke(theLoadingLayout, tdxAppFuncs.getInstance().GetFontSize1080_ASCIIJZ(30));
            }
        } catch (NoSuchMethodException e1) {
        } catch (InvocationTargetException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        }

        // A value of 0 from the pull-to-refresh color set is treated as unset and replaced by the
        // default text color. A configured 0 color therefore cannot take effect.
        int theColor = tdxColorSetV2.getInstance().GetPullToRefreshColor("TxtColor");
        if (theColor == 0) theColor = tdxColorSetV2.getInstance().GetDefaultColor("TxtColor");

        mPullToRefreshScrollView.getLoadingLayoutProxy().setTextTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        mPullToRefreshScrollView.getLoadingLayoutProxy().setTextColor(tdxStaticFuns.createColorStateList(theColor, theColor, theColor, theColor));
        // Pulling starts disabled. Only a "PullMode" run parameter of exactly "1" enables
        // pull-from-start further down.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefreshScrollView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<tdxScollView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<tdxScollView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                switch (state)
                {
                    case PULL_TO_REFRESH:
                        // 随机显示一条投资格言
                        if (mInvestProverbsList == null || mInvestProverbsList.size() == 0) break;
                        // Each time the state enters PULL_TO_REFRESH, one line is picked uniformly
                        // at random. For example, with 5 proverbs nextInt(5) gives an index from 0
                        // to 4. The same text is used for the pull, release and refreshing labels.
                        Random random = new Random();
                        int index = random.nextInt(mInvestProverbsList.size());

                        String theStringToShow = mInvestProverbsList.get(index);

                        mPullToRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(theStringToShow);

                        mPullToRefreshScrollView.getLoadingLayoutProxy().setPullLabel(theStringToShow);
                        mPullToRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel(theStringToShow);
                        break;
                    default:
                        break;
                }
            }
        });
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<tdxScollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<tdxScollView> refreshView) {
                // The refresh indicator is always dismissed 1000 ms after the pull, whatever the
                // quote refresh does. onHqRefresh runs immediately, before that delay.
                tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullToRefreshScrollView.onRefreshComplete();
                    }
                }, 1000);
                onHqRefresh();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<tdxScollView> refreshView) {
            }
        });

        mTopFloatLayout = new LinearLayout(mContext);
        mTopFloatLayout.setOrientation(LinearLayout.VERTICAL);

        // The refreshable view is the actual scroller. The content column goes inside it with
        // fill-parent params, and scroll positions reported below come from it.
        mTheScollView = mPullToRefreshScrollView.getRefreshableView();
        mTheScollView.setFadingEdgeLength(0); // 边缘不渐变
        mTheScollView.addView(mLayout, theLayParam);

        // On every scroll step, each embedded quote zone is asked to redraw after 50 ms. Each
        // registered tab header then compares scrollY with its position and moves into or out of
        // mTopFloatLayout.
        mTheScollView.setOnScrollListener(new tdxScollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // 小窗口的刷新
                int count = mZoneList.size();
                for (int i = 0; i < count; i++) {
                    mZoneList.get(i).invalidateEx(50);
                }

                // 置顶窗口调整
                int floatCount = mTopFloatList.size();
                for (int i = 0; i < floatCount; i++) {
                    tdxZdyListView.tdxZdyViewTopFloat theFloatHeader = mTopFloatList.get(i);
                    theFloatHeader.AdjustTopZone(scrollY, mTopFloatLayout, false);
                }
            }
        });

        // The default click handler, used by all click listeners below whenever no external
        // listener is set.
        theZdyListViewClickProcess = new tdxZdyListViewClickProcess(theContext);

        // 1. 背景颜色
        mLayout.setBackgroundColor(CLR_ZdyListBkg);

        mTheMainLayout.addView(mPullToRefreshScrollView, theLayParam);
        // The floating layer wraps its width and fills the frame's height, and it overlaps the top
        // of the scroll view because FrameLayout stacks children.
        FrameLayout.LayoutParams theTopFloatParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        mTheMainLayout.addView(mTopFloatLayout, theTopFloatParam);

        // Colors from the config are loaded only after the first background was set with the old
        // values. The three calls at the end repaint everything with the loaded color.
        if (theItemInfo.mViewLayoutParam != null) {
            // 0. 颜色特殊处理一下
            LoadInitViewColor(theItemInfo);

            // 5. 分割线
            mbHasSplitLine = theItemInfo.mViewLayoutParam.mbHasSplitLine;
        }

        String strPullMode = theItemInfo.getRunParamValue("PullMode");
        if(strPullMode != null && strPullMode.equals("1"))
        {

            mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // The proverb file is read at most once per instance. Later layouts with PullMode "1"
            // reuse the already loaded list.
            if( mInvestProverbsList == null)
            {
                getInvestProverbs();
            }
        }

        mLayout.setBackgroundColor(CLR_ZdyListBkg);
        mTheScollView.setBackgroundColor(CLR_ZdyListBkg);
        mPullToRefreshScrollView.setBackgroundColor(CLR_ZdyListBkg);
        // Returns the content column, not the root frame. Children are added to this column, while
        // GetShowView returns the frame.
        return mLayout;
    }

    public View GetShowView() {
        return mTheMainLayout;
    }
    public void SetSdjyJggWidth(int mJggWidth)
    {
        mSdjyJggWidth = mJggWidth;
    }
    /**
     * Same child loop as CreateContentItem but into a new RelativeLayout with no positioning
     * rules. Each child gets its previous sibling so list spacing can depend on it.
     */
    public ViewGroup initRelativeLayout(Context theContext, tdxItemInfo theItemInfo) {
        RelativeLayout theLayout = new RelativeLayout(mContext);
        int count = theItemInfo.mChildList.size();
        for (int i = 0; i < count; i++) {
            tdxItemInfo theBeforeItem = null;
            View theView;
            if (i > 0) {
                theBeforeItem = theItemInfo.mChildList.get(i-1);
            }
            theView = CreateItemView(theItemInfo.mChildList.get(i), theBeforeItem, null);
            if (theView != null) {
                theLayout.addView(theView);
            }
        }
        return theLayout;
    }

    /**
     * Each child is passed its preceding sibling, so CreateItemView can drop the top margin of a
     * list that directly follows a grid. Children that yield null are skipped.
     */
    private void CreateContentItem(ViewGroup theLayout, tdxItemInfo theItemInfo) {
        //创建窗口
        int count = theItemInfo.mChildList.size();
        for (int i = 0; i < count; i++) {
            tdxItemInfo theBeforeItem = null;
            View theView;
            if (i > 0) {
                theBeforeItem = theItemInfo.mChildList.get(i-1);
            }
            theView = CreateItemView(theItemInfo.mChildList.get(i), theBeforeItem, null);
            if (theView != null) {
                theLayout.addView(theView);
            }
        }
    }
    //创建窗口
    public void initViewByTdxItemInfo(tdxItemInfo theItemInfo) {
        // A null item, a missing child list or an empty child list leaves nothing built.
        // GetShowView then returns null, or whatever an earlier call built.
        if (theItemInfo == null || theItemInfo.mChildList == null
                || theItemInfo.mChildList.size() == 0) {
            return;
        }

        // Only layout-type items are built. Any other root item type is ignored without building
        // anything.
        if (theItemInfo.IsZdyViewLayoutView()) {
            ViewGroup theLayout = initViewLayout(mContext, theItemInfo);
            if (theLayout == null) return;
            CreateContentItem(theLayout, theItemInfo);
            return;
        }
    }

    /**
     * Dispatches on the item's type checks in a fixed order, and the first match wins. Items
     * matching none of the named types go to the external view factory. The bundle is only passed
     * on to tab, wrapper and external items.
     */
    private View CreateItemView(final tdxItemInfo theChildItem, tdxItemInfo theBeforeItem, Bundle theBundle) {
        View theView;
        if (theChildItem.IsZdyViewLayoutView()) {
            // A nested layout item builds its own full pull-to-refresh frame, but the content
            // column is what gets returned and added to the parent. The nested frame and its
            // listeners replace the shared fields.
            ViewGroup theLayout = initViewLayout(mContext, theChildItem);
            CreateContentItem(theLayout, theChildItem);
            return theLayout;
        } else if (theChildItem.IsZdyListView()) {
            theView = CreateListView(theChildItem);

            // 添加空间
            LinearLayout.LayoutParams theParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The "Space" edge becomes a top gap scaled by the vertical rate, except right after a
            // grid, which already has its own top margin. For example, Space 10 at rate 1.5 gives
            // a 15-pixel gap.
            if (theBeforeItem == null || !theBeforeItem.IsZdyGridView()) {
                float nSpace = tdxSizeSetV2.getInstance().GetTdxEdge(theChildItem.mSizeDomain, "Space");
                theParam.topMargin = (int)(nSpace * tdxAppFuncs.getInstance().GetVRate());
            }
            theParam.rightMargin = 0;

            theView.setLayoutParams(theParam);
            return theView;
        } else if (theChildItem.IsZdyGridView()) {
            // Each grid is wrapped in a LinearLayout painted with the domain's "BackColor", so the
            // margins around the grid show that color. ResetColorSet later repaints this wrapper's
            // children with the row color.
            int nBkgColor = tdxColorSetV2.getInstance().GetTdxColorSet(theChildItem.mColorDomain, "BackColor");
            LinearLayout theLayout = new LinearLayout(mContext);
            theLayout.setBackgroundColor(nBkgColor);
            theView = CreateGridView(theChildItem);
            // 添加空间
            LinearLayout.LayoutParams theParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            float nSpace = tdxSizeSetV2.getInstance().GetTdxEdge(theChildItem.mSizeDomain, "Space");
            theParam.topMargin = (int)(nSpace * tdxAppFuncs.getInstance().GetVRate());
            nSpace = tdxSizeSetV2.getInstance().GetTdxEdge(theChildItem.mSizeDomain, "Space2");
            theParam.bottomMargin = (int)(nSpace * tdxAppFuncs.getInstance().GetVRate());
            theParam.bottomMargin = 0;
            theParam.rightMargin = 0;
            if (theView != null) {
                theLayout.addView(theView, theParam);
            }
            theLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return theLayout;
        } else if (theChildItem.IsHqSubCtrl()) {
            // Sub-controls build their own view from the item and owner page. Nothing here
            // registers them for recoloring or lifecycle calls.
            tdxHqSubCtrl theHqSubCtrl = new tdxHqSubCtrl(mContext, theChildItem, mOwnerView);
            return theHqSubCtrl.InitView();
        } else if (theChildItem.IsHqZone()) {
            int nBkgColor = tdxColorSetV2.getInstance().GetTdxColorSet(theChildItem.mColorDomain, "BackColor");
            // The quote zone is built by the quote module. The returned view gets the domain
            // background and full-width, wrap-height params.
            theView = CreateHqZone(theChildItem);
            theView.setBackgroundColor(nBkgColor);
            theView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return theView;
        } else if (theChildItem.IsFixTab()) {
            int nBkgColor = tdxColorSetV2.getInstance().GetTdxColorSet(theChildItem.mColorDomain, "BackColor");
            theView = CreateTabView(theChildItem,theBundle);
            theView.setBackgroundColor(nBkgColor);
            theView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return theView;
        } else if (theChildItem.IsZdyWrapViewLayout()) {  // 内定的容器
            // Every child of the wrapper gets a fixed height of 300 scaled by the vertical rate,
            // whatever its content. Children are built without a preceding sibling.
            LinearLayout theView2 = new LinearLayout(mContext);
            theView2.setOrientation(LinearLayout.VERTICAL);
            if (theChildItem.mChildList != null && theChildItem.mChildList.size() > 0) {
                for(int i = 0; i < theChildItem.mChildList.size(); i++) {
                    View theView3 = CreateItemView(theChildItem.mChildList.get(i), null, theBundle);
                    theView2.addView(theView3, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(300)));
                }
            }
            // The tag marks this view under R.id.tdxUIUnit with KEY_WRAPVIEWLAYOUT.
            theView2.setTag(R.id.tdxUIUnit, KEY_WRAPVIEWLAYOUT);
            return theView2;
        }else if (theChildItem.mstrRunTag.equals("ZJZHChangeInfo")) {
            // Only one switch-account item is kept. A second item with this run tag replaces
            // mSwitchAccItem, so ViewActivity only reaches the last one.
            int nBkgColor = tdxColorSetV2.getInstance().GetTdxColorSet(theChildItem.mColorDomain, "BackColor2");
            mSwitchAccItem = new tdxSwitchAccItem(mContext);
            mbHasSwitchAccount = true;
            mSwitchAccItem.setItemInfo(theChildItem);

            mSwitchAccItem.setOnItemClickListener(new tdxSwitchAccItem.ItemClickListener() {
                @Override
                public void onClick() {
                    if (mItemClickedListener != null) {
                        mItemClickedListener.OnItemClickedListener(theChildItem);
                    }
                }
            });
            theView = mSwitchAccItem.initView();
            theView.setBackgroundColor(nBkgColor);
            theView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return theView;
        } else { // 外部的控件法
            // onCreatedUnit stores each created control under its "tdxGroupId". onCreatedGroupUnit
            // returns the stored one instead. Its view is first detached from its current parent,
            // because Android refuses to add a view that already has a parent.
            theView = UITdxZdyView.CreateZdyView(mOwnerView, mContext, theChildItem, null, 0, -1, theBundle, new UITdxZdyView.tdxCreatedUnitListenter() {
                @Override
                public Object onCreatedGroupUnit(tdxItemInfo theItem) {
                    if (theItem == null || mGroupUnitMap == null) return null;
                    String strGroupUnitId = theItem.getRunParamValue("tdxGroupId");
                    if (TextUtils.isEmpty(strGroupUnitId)) return null;
                    Object info = mGroupUnitMap.get(strGroupUnitId);
                    if(info instanceof baseContrlView) {
                        View view = ((baseContrlView)info).GetAddView();
                        if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                            ((ViewGroup)view.getParent()).removeView(view);
                        }
                    } else if (info instanceof UIViewBase) {
                        View view = ((UIViewBase)info).GetShowView();
                        if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                            ((ViewGroup)view.getParent()).removeView(view);
                        }
                    }
                    return info;
                }

                @Override
                public void onCreatedUnit(int nIndex, Object theObj, tdxItemInfo theItem) {
                    if (theObj == null || theItem == null) return;
                    String strGroupUnitId = theItem.getRunParamValue("tdxGroupId");
                    if (TextUtils.isEmpty(strGroupUnitId)) return;
                    if (mGroupUnitMap == null) mGroupUnitMap = new HashMap<>();
                    mGroupUnitMap.put(strGroupUnitId, theObj);
                }
            });
            // External views always get a fixed height of 300 scaled by the vertical rate,
            // replacing any params the factory set.
            theView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    tdxAppFuncs.getInstance().GetValueByVRate(300)));
            return theView;

        }
    }

    /**
     * 创建Grid布局
     */
    private View CreateGridView(tdxItemInfo theItemInfo) {
        // Returns null for an item without children. CreateItemView then adds nothing to its
        // wrapper layout.
        if (theItemInfo == null || theItemInfo.mChildList == null
                || theItemInfo.mChildList.size() == 0) {
            return null;
        }

        int nTxtColor = tdxColorSetV2.getInstance().GetTdxColorSet(theItemInfo.mColorDomain, "TxtColor");
        tdxSizeSetV2.tdxFontInfo theFontInfo = tdxSizeSetV2.getInstance().GetTdxFontInfo(theItemInfo.mSizeDomain, "Font");
        float fSecHeight = tdxSizeSetV2.getInstance().GetTdxEdge(theItemInfo.mSizeDomain, "IconX");
        float fFontSize = tdxAppFuncs.getInstance().GetFontSize1080(theFontInfo);

        LinearLayout theLayout = new LinearLayout(mContext);
        theLayout.setOrientation(LinearLayout.VERTICAL);
        
        // Four columns unless "ColNum" parses as an integer. A value that does not parse keeps 4.
        int nColumnNum = 4;
        String strColNum = theItemInfo.getRunParamValue("ColNum");
        if (strColNum != null && !strColNum.isEmpty()) {
            try {
                nColumnNum = Integer.parseInt(strColNum);
            } catch (Exception e) {

            }
        }

        String strShowTitle = theItemInfo.getRunParamValue("Title");
        boolean bShowTitle = false;
        if (strShowTitle != null && strShowTitle.equals("1")) {
            bShowTitle = true;
        }

        int nChildItemCount = theItemInfo.mChildList.size();
        // Ceiling division for the row count. For example, 10 children in 4 columns gives (10 + 3)
        // / 4 = 3 rows, and the last row holds items 8 and 9 plus two placeholders.
        int nRow = (nChildItemCount + nColumnNum - 1) / nColumnNum;
        if (bShowTitle) {
            tdxSizeSetV2.tdxFontInfo theFontInfoTitle = tdxSizeSetV2.getInstance().GetTdxFontInfo(theItemInfo.mSizeDomain, "FontTitle");
            float fTitleFontSize = tdxAppFuncs.getInstance().GetFontSize1080(theFontInfoTitle);
            float fHeight = tdxSizeSetV2.getInstance().GetTdxEdge(theItemInfo.mSizeDomain, "TitleHeight");
            int nTitleBackColor = tdxColorSetV2.getInstance().GetTdxColorSet(theItemInfo.mColorDomain, "TitleBackColor");
            int nTitleTxtColor = tdxColorSetV2.getInstance().GetTdxColorSet(theItemInfo.mColorDomain, "TitleTextColor");
            int nDivideColor = tdxColorSetV2.getInstance().GetTdxColorSet(theItemInfo.mColorDomain, "DivideColor");

            LinearLayout theLay1 = new LinearLayout(mContext);
            theLay1.setBackgroundColor(nDivideColor);
            LinearLayout.LayoutParams theLayParam0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(fHeight*tdxAppFuncs.getInstance().GetVRate()));
            LinearLayout.LayoutParams theLayParam00 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (ViewGroup.LayoutParams.MATCH_PARENT));
            // The title is inset by 0.9 scaled pixels top and bottom inside a layout painted with
            // "DivideColor". This leaves thin divider-colored lines above and below the title.
            theLayParam00.topMargin = theLayParam00.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(0.9f);

            tdxTextView theTitle = new tdxTextView(mContext, 1);
            theTitle.setTextSize(fTitleFontSize);
            theTitle.setText(theItemInfo.mstrTitle);
            theTitle.setGravity(Gravity.LEFT + Gravity.CENTER_VERTICAL);
            float fSpaceX = tdxSizeSetV2.getInstance().GetTdxEdge(theItemInfo.mSizeDomain, "SpaceX");
            theTitle.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(fSpaceX), 0, 0, 0);
            theTitle.setBackgroundColor(nTitleBackColor);
            theTitle.setTextColor(nTitleTxtColor);
            theLay1.addView(theTitle, theLayParam00);
            theLayout.addView(theLay1, theLayParam0);
        }

        LinearLayout.LayoutParams theLayParamRow = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams theLayParamItemMargin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // By default each cell is "IconX" high and shares the row width equally through weight 1.
        // The "JYSYJGG" config flag below replaces this with fixed-size cells.
        LinearLayout.LayoutParams theLayParam2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(fSecHeight*tdxAppFuncs.getInstance().GetVRate()));
        //jyj排版调整
        if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYSYJGG",0) == 1)
        {
            float fSpanceXjx = tdxSizeSetV2.getInstance().GetTdxEdge(theItemInfo.mSizeDomain, "SpaceX");
            if(fSpanceXjx < 1)
            {
                fSpanceXjx = 20;
            }
            // Cell width is the available width minus one gap per column plus one, divided by the
            // column count. For example, width 1080, spacing 20 and 4 columns give (1080 - 5 × 20)
            // / 4 = 245. The height defaults to 1.1 times the width, here 269.
            int nSpanceXjx = (int)(fSpanceXjx * tdxAppFuncs.getInstance().GetHRate());
            int nSdjyWidth = tdxAppFuncs.getInstance().GetWidth();
            //四列时候，中间有一定间隔
            nSdjyWidth =  nSdjyWidth - (nColumnNum + 1) * nSpanceXjx;
            nSdjyWidth = nSdjyWidth / nColumnNum;
            if(mSdjyJggWidth > 1)
            {
                nSdjyWidth = (mSdjyJggWidth - (nColumnNum + 1) * nSpanceXjx) / nColumnNum;
            }

            int nSdjyHeight = (int)tdxSizeSetV2.getInstance().GetTdxEdge(theItemInfo.mSizeDomain, "IconXY");
            if(nSdjyHeight < 1)
            {
                nSdjyHeight = (int) (nSdjyWidth * 1.1);
            }
            else
            {
                nSdjyHeight = (int) (nSdjyHeight * tdxAppFuncs.getInstance().GetVRate());
            }

            // A caller-set width forces the 1.1 width ratio for the height, overriding any
            // configured "IconXY".
            if(mSdjyJggWidth > 1) {
                nSdjyHeight = (int) (nSdjyWidth * 1.1);
            }
            //定制的的jyj控件
            theLayParam2 = new LinearLayout.LayoutParams(nSdjyWidth, nSdjyHeight);
            theLayParam2.leftMargin = nSpanceXjx;
        }
        else {
            theLayParam2.weight = 1.0f;
        }
        for (int i = 0; i < nRow; i++) {
            LinearLayout theLayoutRow = new LinearLayout(mContext);
            theLayoutRow.setGravity(android.view.Gravity.CENTER_VERTICAL);
            theLayoutRow.setOrientation(LinearLayout.HORIZONTAL);
            // theLayParamRow is one shared params object. Its top margin is only set when a title
            // is shown, and it is only used for the first row in the non-JYSYJGG branch.
            if (i == 0 && bShowTitle) {
                float fSpaceY = tdxSizeSetV2.getInstance().GetTdxEdge(theItemInfo.mSizeDomain, "SpaceY");
                theLayParamRow.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(fSpaceY);
            }
            if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYSYJGG",0) == 1)
            {
                // In the fixed-size layout every row except the last gets a bottom gap from
                // "SpaceY" (default 35). The gap is scaled by the horizontal rather than the
                // vertical rate.
                if(i != nRow - 1)
                {
                    float fSpaceY = tdxSizeSetV2.getInstance().GetTdxEdge(theItemInfo.mSizeDomain, "SpaceY");
                    if(fSpaceY < 1)
                    {
                        fSpaceY = 35;
                    }
                    theLayParamItemMargin.bottomMargin = (int)(fSpaceY * tdxAppFuncs.getInstance().GetHRate());
                    theLayout.addView(theLayoutRow, theLayParamItemMargin);
                }
                //最后一行，不需要底部间隔
                else
                {
                    theLayout.addView(theLayoutRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
            else {
                if (i == 0)
                    theLayout.addView(theLayoutRow, theLayParamRow);
                else
                    theLayout.addView(theLayoutRow, theLayParamItemMargin);
            }
            for (int j = 0; j < nColumnNum; j++) {
                int nIndex = i * nColumnNum + j;
                // Cells past the last child are filled with empty text views using the same
                // params. This keeps the filled cells of a short last row the same width as in
                // full rows.
                if (nIndex >= nChildItemCount) {
                    tdxZdyTextView theLabel = new tdxZdyTextView(mContext);
                    theLayoutRow.addView(theLabel, theLayParam2);
                } else {
                    // Null children leave their cell empty without a placeholder, so the rest of
                    // that row's cells widen under the weighted layout.
                    tdxItemInfo theChildItem = theItemInfo.mChildList.get(nIndex);
                    if (theChildItem != null) {
                        tdxGridItem theGridItem = new tdxGridItem(mContext);
                        String strDivider = theItemInfo.getRunParamValue("Divider");
                        if (strDivider.equals("1")) {
                            float spaceDiv = tdxSizeSetV2.getInstance().GetTdxEdge(theItemInfo.mSizeDomain, "SpaceDiv");
                            theGridItem.SetHasDivider(tdxAppFuncs.getInstance().GetValueByVRate(spaceDiv));
                        }
                        theGridItem.initGridItem(theChildItem);
                        theGridItem.SetTextColor(nTxtColor);
                        theGridItem.SetTextSize(fFontSize);
                        //jyj背景处理
                        if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYSYJGG",0) == 1 && theItemInfo.IsJyType())
                        {
                            // The border drawable is only applied when the cache lookup for
                            // "biankuang" differs from the empty-name lookup, and only for items
                            // of the trade type.
                            if(!(tdxAppFuncs.getInstance().GetCachePic("")).equals
                                    (tdxAppFuncs.getInstance().GetCachePic("biankuang")))
                            {
                                theGridItem.GetShowView().setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("biankuang"));
                            }

                        }
                        // Item style 1 is laid out vertically with weight 1, a top margin of 10 on
                        // the first row and 5 on later rows, and a bottom margin of 10, all scaled
                        // by the vertical rate.
                        if (theGridItem.GetItemStyle() != 1) {
                            theLayoutRow.addView(theGridItem.GetShowView(), theLayParam2);
                        } else {
                            // 竖排的处理
                            LinearLayout.LayoutParams theLayParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            if (i == 0) {
                                theLayParam.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(10);
                            } else {
                                theLayParam.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(5);
                            }
                            theLayParam.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(10);
                            theLayParam.weight = 1.0f;
                            theLayoutRow.addView(theGridItem.GetShowView(), theLayParam);
                        }
                        theGridItem.SetTdxListItemClickListener(new tdxListItem.tdxListItemClickListener() {

                            @Override
                            public void onListItemClick(tdxItemInfo theInfo) {
                                if (mItemClickedListener != null) {
                                    mItemClickedListener.OnItemClickedListener(theInfo);
                                } else {
                                    theZdyListViewClickProcess.onClickZdyListItem(theInfo);
                                }
                            }
                        });

                    }
                }
            }
        }
        return theLayout;
    }

    /**
     * Unlike the grid builder, this returns an empty layout instead of null when there are no
     * children. CreateItemView can therefore always set its layout params.
     */
    private View CreateListView(tdxItemInfo theItemInfo) {
        LinearLayout theLayout = new LinearLayout(mContext);
        if (theItemInfo == null || theItemInfo.mChildList == null
                || theItemInfo.mChildList.size() == 0) {
            return theLayout;
        }

        theLayout.setOrientation(LinearLayout.VERTICAL);
        theLayout.setBackgroundColor(CLR_SplitLine);
        LinearLayout.LayoutParams theLayParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mbHasSplitLine) {
            theLayParam.bottomMargin = (int)(1.0f * tdxAppFuncs.getInstance().GetVRate());
        }

        // 如果有子标题
        String nShowTitle = theItemInfo.getRunParamValue("ShowTitle");
        // The title is shown for any non-empty "ShowTitle" value except "0".
        boolean bShowTitle = nShowTitle != null && !nShowTitle.isEmpty();
        if (bShowTitle && nShowTitle.equals("0")) {
            bShowTitle = false;
        }

        if (bShowTitle) {
            // The title row is 60% of the configured height. For example, a height of 100 at rate
            // 1 gives a 60-pixel title. The size domain's "Height" and "FontFunc" override the
            // global setting when present.
            int nTitleHeight = (int)(tdxSizeSetV2.getInstance().GetSetting2Edge("Height") * tdxAppFuncs.getInstance().GetVRate());
            tdxSizeSetV2.tdxFontInfo theFontInfo = null;
            if (theItemInfo.HasSizeDomain()) {
                nTitleHeight = (int)(tdxSizeSetV2.getInstance().GetTdxEdge(theItemInfo.mSizeDomain, "Height") * tdxAppFuncs.getInstance().GetVRate());
                theFontInfo = tdxSizeSetV2.getInstance().GetTdxFontInfo(theItemInfo.mSizeDomain, "FontFunc");
            }

            LinearLayout.LayoutParams theLayParam0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(nTitleHeight * 0.6f));
            tdxTextView theTitle = new tdxTextView(mContext, 1);
            theTitle.setText(theItemInfo.mstrTitle);
            theTitle.setTextColor(CLR_Title);
            theTitle.setBackgroundColor(CLR_ZdyListBkg);
            theTitle.setGravity(Gravity.LEFT + Gravity.CENTER_VERTICAL);
            if (theFontInfo != null) {
                theTitle.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(theFontInfo));
            }
            theLayout.addView(theTitle, theLayParam0);
        }

        // 创建内容区域
        int nChildItemCount = theItemInfo.mChildList.size();
        for (int i = 0; i < nChildItemCount; i++) {
            tdxItemInfo theChildItem = theItemInfo.mChildList.get(i);
            tdxListItem theChildView = new tdxListItem(mContext, mOwnerView);
            mItemInfoLists.add(theChildView);
            theChildView.SetTdxListItemClickListener(new tdxListItem.tdxListItemClickListener() {

                @Override
                public void onListItemClick(tdxItemInfo theInfo) {
                    // Rows that own a child list or child grid toggle that child's visibility
                    // instead of reporting a click. The toggle decision uses isShown(), which also
                    // depends on the ancestors being visible.
                    if (theInfo.IsChildListView() || theInfo.IsChildGridView()) {
                        if (theInfo.mChildView == null) return;
                        if (theInfo.mChildView.isShown()) {
                            theInfo.mChildView.setVisibility(View.GONE);
                        } else {
                            theInfo.mChildView.setVisibility(View.VISIBLE);
                        }
                    } else if (mItemClickedListener != null) {
                        mItemClickedListener.OnItemClickedListener(theInfo);
                    } else {
                        theZdyListViewClickProcess.onClickZdyListItem(theInfo);
                    }
                }
            });

            // Colors are set after initViewByItemInfo, from the current CLR_ values. ResetColorSet
            // later reapplies them through mItemInfoLists.
            theChildView.initViewByItemInfo(theChildItem);
            theChildView.SetBackGroudColor(CLR_ZdyListRowBkg);
            // 设置行的颜色值
            theChildView.SetBackGroudColorSel(CLR_ZdyListRowBkg_Sel);
            theChildView.SetTitleColor(CLR_Title);
            theChildView.SetSubTitleColor(CLR_SubTitle);
            theChildView.SetTipColor(CLR_Tip);
            theLayout.addView(theChildView.GetShowView(), theLayParam);
            // Storing the containing layout as the row's tag lets ResetColorSet reach the
            // container to repaint the split-line color.
            theChildView.GetShowView().setTag(theLayout); // 保存到view的tag中.找到最终的parent

            // The child view is inserted directly below its parent row and linked through
            // mChildView, which the click handler above uses to show or hide it.
            if (theChildItem.IsChildListView()) {
                View theChildListView = CreateChildListView(theChildItem);
                if (theChildListView != null) {
                    theLayout.addView(theChildListView, theLayParam);
                    theChildItem.mChildView = theChildListView;
                }
            } else if (theChildItem.IsChildGridView()) {
                View theChildGridView = CreateChildGridView(theChildItem);
                if (theChildGridView != null) {
                    theLayout.addView(theChildGridView, theLayParam);
                    theChildItem.mChildView = theChildGridView;
                }
            }
        }

        return theLayout;
    }

    /**
     * Builds nested rows the same way as CreateListView, but without a title or further nesting.
     * Clicks always go to the listener or the default processor.
     */
    private View CreateChildListView(tdxItemInfo theItemInfo) {
        if (theItemInfo == null || theItemInfo.mChildList == null
                || theItemInfo.mChildList.size() == 0) {
            return null;
        }
        LinearLayout theLayout = new LinearLayout(mContext);
        theLayout.setOrientation(LinearLayout.VERTICAL);
        theLayout.setBackgroundColor(CLR_SplitLine);
        LinearLayout.LayoutParams theLayParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mbHasSplitLine) {
            theLayParam.bottomMargin = (int)(1.0f * tdxAppFuncs.getInstance().GetVRate());
        }

        // 创建内容区域
        int nChildItemCount = theItemInfo.mChildList.size();
        for (int i = 0; i < nChildItemCount; i++) {
            tdxItemInfo theChildItem = theItemInfo.mChildList.get(i);
            tdxListItem theChildView = new tdxListItem(mContext, mOwnerView);
            mItemInfoLists.add(theChildView);
            theChildView.SetTdxListItemClickListener(new tdxListItem.tdxListItemClickListener() {

                @Override
                public void onListItemClick(tdxItemInfo theInfo) {
                    if (mItemClickedListener != null) {
                        mItemClickedListener.OnItemClickedListener(theInfo);
                    } else {
                        theZdyListViewClickProcess.onClickZdyListItem(theInfo);
                    }
                }
            });

            theChildView.initViewByItemInfo(theChildItem);
            theChildView.SetBackGroudColor(CLR_ZdyListRowBkg);
            // 设置行的颜色值
            theChildView.SetBackGroudColorSel(CLR_ZdyListRowBkg_Sel);
            theChildView.SetTitleColor(CLR_Title);
            theChildView.SetSubTitleColor(CLR_SubTitle);
            theChildView.SetTipColor(CLR_Tip);
            theLayout.addView(theChildView.GetShowView(), theLayParam);
            theChildView.GetShowView().setTag(theLayout); // 保存到view的tag中.找到最终的parent
        }
        return theLayout;
    }

    private View CreateChildGridView(tdxItemInfo theItemInfo) {
        if (theItemInfo == null || theItemInfo.mChildList == null
                || theItemInfo.mChildList.size() == 0) {
            return null;
        }

        LinearLayout theLayout = new LinearLayout(mContext);
        // Child grids start hidden and only appear when their parent row is clicked.
        theLayout.setVisibility(View.GONE);
        theLayout.setOrientation(LinearLayout.VERTICAL);

        int nChildItemCount = theItemInfo.mChildList.size();
        int nColumnNum = 3;
        String strColNum = theItemInfo.getRunParamValue("ColNum");
        if (strColNum != null && !strColNum.isEmpty()) {
            try {
                nColumnNum = Integer.parseInt(strColNum);
            } catch (Exception e) {

            }
        }

        // "ColDistribute" gives per-row column counts, for example "2,3". Rows without an entry,
        // or with an entry that does not parse, use ColNum (default 3).
        String strColNumArea = theItemInfo.getRunParamValue("ColDistribute");
        String[] theAreaList = null;
        if (strColNumArea != null) {
            theAreaList = strColNumArea.split(",");
        }
        ArrayList<Integer> theColumnAreaCountList = new ArrayList<>();
        // At most 30 rows are built. Each row takes its count from theColumnAreaCountList, and the
        // builder returns as soon as the children run out. For example, 7 children with "2,3" and
        // ColNum 3 give rows of 2, 3 and 2.
        for(int i=0; i<30; i++) {
            if (theAreaList == null || theAreaList.length <= i) {
                theColumnAreaCountList.add(nColumnNum);
            } else {
                try {
                    theColumnAreaCountList.add(Integer.parseInt(theAreaList[i]));
                } catch (Exception e) {
                    theColumnAreaCountList.add(nColumnNum);
                }
            }
        }

        LinearLayout.LayoutParams theLayParamRowMargin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (60 * tdxAppFuncs.getInstance().GetVRate()));
        LinearLayout.LayoutParams theLayParamItemMargin = new LinearLayout.LayoutParams((int)(120 * tdxAppFuncs.getInstance().GetVRate()), ViewGroup.LayoutParams.MATCH_PARENT);
        theLayParamItemMargin.weight = 1.0f;
        int childIndex = 0; // 子项的索引号
        for (int i = 0; i < 30; i++) {
            LinearLayout theLayoutRow = new LinearLayout(mContext);
            theLayoutRow.setOrientation(LinearLayout.HORIZONTAL);

            int nColumnNum2 = theColumnAreaCountList.get(i);
            for (int j = 0; j< nColumnNum2; j++) {
                // childIndex runs across all rows, so children fill rows in order. A null child
                // consumes its slot without creating a label.
                tdxItemInfo theChildItem = theItemInfo.mChildList.get(childIndex);
                childIndex++;
                if (theChildItem == null) {
                    continue;
                }

                tdxTextView theLabel = new tdxTextView(mContext, 0);
                // The item is stored in the label's tag, so the shared click handler can read the
                // clicked item from the view.
                theLabel.setTag(theChildItem);
                theLabel.SetCommboxFlag(true);
                theLabel.setGravity(Gravity.CENTER);
                theLabel.setText(tdxAppFuncs.getInstance().ConvertJT2FT(""));
                theLabel.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(36));
                theLabel.setTextColor(Color.argb(255, 38, 38, 38));
                theLabel.setBackgroundColor(Color.argb(200, 255, 255, 255));
                theLabel.setText(theChildItem.mstrTitle);
                theLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tdxItemInfo theItemInfo = (tdxItemInfo) v.getTag();
                        if (theItemInfo != null) {
                            if (mItemClickedListener != null) {
                                mItemClickedListener.OnItemClickedListener(theItemInfo);
                            } else {
                                theZdyListViewClickProcess.onClickZdyListItem(theItemInfo);
                            }
                        }
                    }
                });

                theLayoutRow.addView(theLabel, theLayParamItemMargin);

                // The last row is added here before returning, because the add after the inner
                // loop is skipped on this path.
                if (childIndex >= nChildItemCount) {
                    theLayout.addView(theLayoutRow, theLayParamRowMargin);
                    return theLayout;
                }
            }

            theLayout.addView(theLayoutRow, theLayParamRowMargin);
        }

        return theLayout;
    }

    /**
     * Falls back to an empty LinearLayout when there is no core interface, no "tdxHqModule" module
     * or no quote interface. Callers can therefore always paint and size the result.
     */
    private View CreateHqZone(tdxItemInfo theItemInfo) {
        if (mAppCoreInterface != null) {
            tdxModuleInterface theModuleInterface = mAppCoreInterface.FindModuleInterfaceByName("tdxHqModule");
            if (theModuleInterface != null) {
                ITdxHQIn theHqInfo = (ITdxHQIn) theModuleInterface.QueryModuleInterface();
                if (theHqInfo != null) {
                    return theHqInfo.CreateHqZone(mContext, theItemInfo, mZoneList, mOwnerView, UIHQSCVIEW_ZONEIDBASE);
                }
            }
        }

        return new LinearLayout(mContext);
    }
    /**
     * 创建选项卡窗口
     */
    private View CreateTabView(tdxItemInfo theItemInfo, Bundle theBundle) {
        // The tab view asks this class to build each page through onCreateView. Pages therefore go
        // through the same CreateItemView dispatch with the tab's bundle.
        tdxZdyFixTabView theFixTab = new tdxZdyFixTabView(mContext);
        theFixTab.SetFixTabListener(new tdxZdyFixTabView.tdxFixTabListener() {
            @Override
            public View onCreateView(tdxItemInfo theItemInfo, Bundle theBundle) {
                return CreateItemView(theItemInfo, null, theBundle);
            }

            @Override
            public void onSubFixTabChanged(tdxZdyFixTabView theFixTab, boolean b) {
                // Only a change reported with true re-pins the header. If the page is scrolled
                // below the tab, it scrolls back so the tab's top is at the top of the view.
                if (!b) return;
                theFixTab.AdjustTopZone(mTheScollView.getScrollY(), mTopFloatLayout, true);
                if (mTheScollView.getScrollY() > theFixTab.GetShowView().getTop()) {
                    mTheScollView.scrollTo(0, theFixTab.GetShowView().getTop());
                }
            }
        });

        View theView =  theFixTab.initFixTabView(theItemInfo);
        // The tag holds the tab controller so other code holding the view can reach it.
        theView.setTag(theFixTab);

        // Only tabs built without a bundle are pinned on scroll. Tabs built as pages of another
        // tab keep the bundle as their default instead.
        if (theBundle == null) {
            mTopFloatList.add(theFixTab);
        } else {
            theFixTab.SetDefaultBundle(theBundle);
        }
        return theView;
    }
    
    /**
     * Each handled type takes a zone id from the parameters and uses it directly as an index into
     * mZoneList. A non-numeric parameter throws NumberFormatException, and an id outside the list
     * throws IndexOutOfBoundsException. Unknown types are ignored, and the result is always 0.
     */
    public int onNotify(int nType, tdxParam theNotifyParam, int tParam) {
        switch (nType) {
            case 268488750:// 设置一个子控件的高度
            {
                String strHeight = theNotifyParam.getParamByNo(0);
                int nHeight = Integer.parseInt(strHeight);
                String strZoneId = theNotifyParam.getParamByNo(1);
                int tempID = Integer.parseInt(strZoneId);
                tdxHqContrlView theHqContrl = mZoneList.get(tempID);
                theHqContrl.CallHqContrlFuncs("SetZoneHeight", nHeight);
                // A height change needs a layout pass of the content column so views below the
                // zone move.
                mLayout.requestLayout(); // 立即一次
            }
            break;
            case 268488751:// 设置窗口标题
            {
                String strZoneId = theNotifyParam.getParamByNo(0);
                String strTitle = theNotifyParam.getParamByNo(1);
                int tempID = Integer.parseInt(strZoneId);
                tdxHqContrlView theHqContrl = mZoneList.get(tempID);
                theHqContrl.CallHqContrlFuncs("SetZoneTitle", strTitle);
            }
            break;
            case 268488774:// 设置一个窗口是没有工具条
            {
                String strZoneId = theNotifyParam.getParamByNo(0);
                String strFlag = theNotifyParam.getParamByNo(1);
                int tempID = Integer.parseInt(strZoneId);
                tdxHqContrlView theHqContrl = mZoneList.get(tempID);
                theHqContrl.CallHqContrlFuncs("SetZoneNoToolBarFlag", Integer.parseInt(strFlag));
            }
            break;
            case 268488787:// 设置一个窗口的更多按钮的功能
            {
                String strZoneId = theNotifyParam.getParamByNo(0);
                String strFlag = theNotifyParam.getParamByNo(1);
                int tempID = Integer.parseInt(strZoneId);
                tdxHqContrlView theHqContrl = mZoneList.get(tempID);
                theHqContrl.CallHqContrlFuncs("SetZoneMoreBtnFlag", Integer.parseInt(strFlag));
            }
            break;
        }

        return 0;
    }

    /**
     * Forwards activation to every list row ever built. It also reaches the switch-account item
     * when one was created.
     */
    public void ViewActivity() {
        int nCount = mItemInfoLists.size();
        for (int i=0; i<nCount; i++) {
            mItemInfoLists.get(i).ViewActivity();
        }

        if (mbHasSwitchAccount) {
            if (mSwitchAccItem != null) {
                mSwitchAccItem.viewActivity();
            }
        }
    }

    /**
     * Forwards exit to every list row in mItemInfoLists.
     */
    public void ExitView() {
        int nCount = mItemInfoLists.size();
        for (int i=0; i<nCount; i++) {
            mItemInfoLists.get(i).EixtView();
        }
    }

    // 刷新所有行情窗口
    public void onHqRefresh() {
        // Asks every embedded quote zone to refresh. Called on pull-down refresh and available to
        // owning pages.
        int count = mZoneList.size();
        for (int i = 0; i < count; i++) {
            mZoneList.get(i).RefreshCtrl();
        }
    }

    /**
     * The three lists are created here, so every method that iterates them may be called before
     * any layout is built without failing on null.
     */
    public tdxResolveLayout(Context theContext, ITdxAppCoreInterface theAppCoreInterface, UIViewBase theViewBase) {
        mContext = theContext;
        mOwnerView = theViewBase;
        mAppCoreInterface = theAppCoreInterface;
        mItemInfoLists = new ArrayList<>();
        mZoneList = new ArrayList<>();
        mTopFloatList = new ArrayList<>();
    }

    // 读取投资格言文件,每个非空行一条
    private void getInvestProverbs(){
        mInvestProverbsList = new ArrayList<String>();
        // The file lives under the user data path in "syscfg" and is decoded as GBK. Each
        // non-empty line becomes one proverb.
        String path = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg" + File.separator + "invest_proverbs.txt";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(path)), Charset.forName("GBK")));
            String line = null;
            while((line=reader.readLine()) != null){
                if (!line.isEmpty()) {
                    mInvestProverbsList.add(line);
                }
            }

        } catch (Exception e) {
            // Any read failure leaves whatever lines were read so far. A missing file leaves the
            // list empty.
            e.printStackTrace();

        } finally{
            if(reader != null){
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * May be called at any time, because every click handler reads the field when the click
     * happens.
     */
    public void SetItemClickListener(tdxItemClickedListener theListener) {
        mItemClickedListener = theListener;
    }

    /**
     * Callback for item clicks from list rows, grid cells, child grid labels and the
     * switch-account item. When registered, it replaces the default click processing.
     */
    public interface tdxItemClickedListener {
        void  OnItemClickedListener(tdxItemInfo theItemInfo);
    }

}
