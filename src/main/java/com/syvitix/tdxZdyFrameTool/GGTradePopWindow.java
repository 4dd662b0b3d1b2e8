/*
 * Builds and toggles a popup anchored to the bottom of the screen, where the user picks among
 * trade tabs for the current stock; each tab is a view pager page filled from one child of a
 * tdxItemInfo. ShowTradeView creates the toolbar, the layout (through initViewpage) and the
 * PopupWindow on first use. Each later call either shows the popup, dims the window and schedules
 * a switch to the tab whose HostType matches the app's, or dismisses it if it is already showing.
 * The GGTRADEMODE config, read once, picks the header style: mode 1 uses segmented buttons
 * (GetSdjyTopFrameSec, SetScrollPos, GetBkgName), and any other value uses a row of equal text
 * tabs. mCurNo is the selected index, shared by tab clicks, page changes and the delayed host-type
 * switch, while GgTradePageAdapter builds one list view per child and reports its measured height
 * to the pager.
 */
package com.syvitix.tdxZdyFrameTool;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControl.tdxViewPager;
import com.syvitix.javaControlV2.tdxZdyListView;
import com.syvitix.javaControlV3.LoopViewPager;
import com.syvitix.javaControlV3.V3tdxGgJyToolbar;
import com.syvitix.tdxUtil.TdxFunctionUtil;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.util.ArrayList;

/**
 * Package-private helper driven by its owning tdxZdyFrameToolBase, which also receives the
 * toolbar's popup state changes.
 */
class GGTradePopWindow {

    // 弹出框是否显示
    private boolean mbIsPopupWindowShow = false;

    private Context mContext;
    // 弹出窗口
    private PopupWindow mPopupWindow;
    /**
     * Root content view of the popup. initViewpage builds it once and returns early once it
     * exists, so the header and page structure come from the first tdxItemInfo that has children.
     */
    private LinearLayout mLayout;
    /**
     * Created lazily by the first ShowTradeView call; it then receives the stock code, host-type
     * switches on page change, and the OpID of clicked list items.
     */
    private V3tdxGgJyToolbar mGgJyToolBar;
    /**
     * Receives the "JyWtPoupuWinStateChanged" notifications forwarded from the toolbar listener.
     */
    private tdxZdyFrameToolBase mOwnerTool;

    private tdxViewPager mViewPager;
    /**
     * Reassigned on every ShowTradeView call; the adapter, the page listener and the host-type
     * search all read children from this field.
     */
    private tdxItemInfo mItemInfo;
    /**
     * Tab views in child order. In plain mode the header loop fills it. In mode 1,
     * GetSdjyTopFrameSec fills it only when there is more than one child, so with a single child
     * it stays empty and SetScrollPos returns at its range check.
     */
    private ArrayList<tdxTextView> mTabTxtList;
    /**
     * Index of the selected page and tab. Tab clicks, onPageSelected and the delayed
     * SetCurGGTradeTab runnable write it, and SetScrollPos and GetBkgName compare against it.
     */
    private int mCurNo = 0;
    /**
     * Keyed by pager position; instantiateItem puts each new page's list view here so
     * onPageSelected and ShowTradeView can call ViewActivity on it.
     */
    private SparseArray<tdxZdyListView> mZdyList;
    /**
     * Market code -1 and an empty code until SetStkInfo is called; ShowTradeView passes these to
     * the toolbar on every call.
     */
    private int mSetcode = -1;
    private String mstrCode = "";
    private int mTopSelTxtColor = Color.BLACK;
    private int mTopUnSelTxtColor = Color.BLACK;
    /**
     * Full screen width, or in mode 1 the width less twice the LREdge grid size. For example,
     * width 1080 and LREdge 30 give 1020. The popup takes its width from the value computed on the
     * first show.
     */
    private int mGGTradePopWindowWidth = 0;
    /**
     * Resource names looked up through GetResDrawable by GetBkgName: the Left pair for the first
     * segment, the Right pair for the last, and the Mid pair for any in between.
     */
    private String BKG_MidSel = "bkg_Jy_MidSel";
    private String BKG_MidUnSel = "bkg_Jy_MidUnSel";
    private String BKG_RightSel = "bkg_Jy_RightSel.9";
    private String BKG_RightUnSel = "bkg_Jy_RightUnSel.9";
    private String BKG_LeftSel = "bkg_Jy_LeftSel.9";
    private String BKG_LeftUnSel = "bkg_Jy_LeftUnSel.9";
    /**
     * Mode-1 segment text colours. These defaults are restored whenever the colour set returns 0
     * for TxtSelColor or TxtUnSelColor.
     */
    private int mTxtColLbSel = Color.WHITE;
    private int mTxtColLbUnSel = Color.RED;
    /**
     * A value of 1 selects the segmented header, the narrower popup and the framed pager; any
     * other value selects the plain tab row.
     */
    private int mGGTradePopMode = 0;

    GGTradePopWindow(Context context, tdxZdyFrameToolBase OwnerTool){
        this.mContext = context;
        this.mOwnerTool = OwnerTool;
        this.mZdyList = new SparseArray<tdxZdyListView>();
        // Read once with default 0, so a later config change does not affect an existing instance.
        this.mGGTradePopMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("GGTRADEMODE",0);
    }
    /**
     * Toggles the popup. When it is hidden, this call shows it; when it is showing, this call
     * dismisses it.
     */
    void ShowTradeView(View view, tdxItemInfo ItemInfo){
        // A null item leaves the popup untouched, including when it is already visible.
        if(ItemInfo == null)
            return;

        if (mGgJyToolBar == null)
        {
            mGgJyToolBar = new V3tdxGgJyToolbar(
                    mContext, null, tdxAppFuncs.getInstance().GetHandler());
        }
        // Pushes the code on every call, so the toolbar picks up a code set by SetStkInfo before
        // the toolbar existed.
        mGgJyToolBar.SetCurCode(mstrCode, mSetcode);

        mGgJyToolBar.SetJyWtPoupuWindowStateChangedListener(
                new V3tdxGgJyToolbar.JyWtPoupuWindowStateChangedListener() {
            @Override
            public void onPoupuWindowStateChanged(int nState) {
                // The state is sent as its decimal string; for example, state 2 is sent as "2".
                mOwnerTool.SendToolBarListener("JyWtPoupuWinStateChanged",""+nState);
            }
        });
        mGGTradePopWindowWidth = tdxAppFuncs.getInstance().GetWidth();
        if (mGGTradePopMode == 1)
        {
            mGGTradePopWindowWidth = tdxAppFuncs.getInstance().GetWidth() - (int)tdxSizeSetV2.getInstance().GetTradeGrid("LREdge") * 2;
        }
        mItemInfo = ItemInfo;
        // mItemInfo must be set before initViewpage, because the page adapter created there reads
        // its children through the field.
        initViewpage(ItemInfo);

        // mLayout stays null when the item has no children, because initViewpage returns before
        // creating anything; in that case no popup is shown.
        if(mLayout == null)
            return;

        if (mPopupWindow == null)
        {
            // 用数据初始化弹出窗体
            mPopupWindow = new PopupWindow(mContext);
            // Runs for every dismissal path: the cancel button, an outside tap, an item click, the
            // toggle, and dismissGGTradePop. It clears the shown flag and restores full window
            // opacity 20 ms later.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mbIsPopupWindowShow = false;
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            TdxFunctionUtil.setWindowAlpha(mContext, 1f);
                        }
                    }, 20);
                }
            });
            mPopupWindow.setContentView(mLayout);
            mPopupWindow.setOutsideTouchable(true);
            // A transparent background drawable is set so that taps outside the popup, together
            // with outside-touchable and focusable, dismiss it.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable( 0));
            mPopupWindow.setAnimationStyle(tdxResourceUtil.getStyleId(mContext,"BottomPopAnimation"));
            mPopupWindow.setWidth(mGGTradePopWindowWidth); // 设置弹窗窗口宽
            mPopupWindow.setFocusable(true); // 获取焦点
            mPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        }
        if (!mbIsPopupWindowShow)
        {
            mbIsPopupWindowShow = true;
            // Anchored to the bottom of the window that holds the given view, with no offset.
            mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            // 刷新。。。
            if (mZdyList.size() != 0) {
                // mZdyList holds the page last created at each position.
                mZdyList.get(mCurNo).ViewActivity();
            }
            // Dims the host window to half opacity 100 ms after showing; the dismiss listener
            // undoes this.
            mLayout.postDelayed(new Runnable() {
                public void run() {
                    TdxFunctionUtil.setWindowAlpha(mContext, 0.5f);
                }
            }, 100);
            // Host types 0, 99 and 1 each look for the first child whose HostType run parameter
            // equals the host type itself. For example, host 99 needs a child with HostType "99".
            // Other host types keep the current tab.
            int nHostType = tdxAppFuncs.getInstance().GetCurHostType();
            switch (nHostType) {

                case 0:
                case 99:
                    int nSize = mItemInfo.mChildList.size();
                    for (int i = 0; i < nSize; i++) {
                        if(SetCurGGTradeTab(i, nHostType))
                            break;
                    }
                    break;
                case 1:
                    nSize = mItemInfo.mChildList.size();
                    for (int i = 0; i < nSize; i++) {
                        if(SetCurGGTradeTab(i, 1))
                            break;
                    }
                    break;
            }
        } else {
            // The dismiss listener also clears the flag and restores opacity.
            mbIsPopupWindowShow = false;
            mPopupWindow.dismiss();
        }
    }
    /**
     * Returns true when the child at curNo has the given HostType, after queuing the tab switch.
     * The switch runs 500 ms later, after the 100 ms dimming step.
     */
    private boolean SetCurGGTradeTab(final int curNo, final int HostType){
        if(tdxTransfersDataTypeUtil.GetParseInt(mItemInfo.mChildList.get(curNo).getRunParamValue("HostType"))
                == HostType){
            mLayout.postDelayed(new Runnable() {
                public void run() {
                    if (mGGTradePopMode == 1)
                    {
                        // Must run before mCurNo is updated, because SetScrollPos recolours the
                        // tab at the old mCurNo and returns at once if the index is unchanged.
                        SetScrollPos(curNo);
                    }
                    mCurNo = curNo;
                    // When the page actually changes, this fires onPageSelected, which updates tab
                    // colours, the toolbar host type and the page's ViewActivity.
                    mViewPager.setCurrentItem(curNo);
                }
            }, 500);
            return true;
        }
        return false;
    }
    /**
     * Closes only the toolbar's own popup; this class's PopupWindow is left as it is.
     */
    public void CloseGgTrade(){
        // 强制恢复状态
        if (mGgJyToolBar != null)
            mGgJyToolBar.ClosePopWindow();
    }
    /**
     * Builds the header, pager, divider and cancel button once. Later calls return at once.
     */
    @SuppressWarnings("deprecation")
    private void initViewpage(tdxItemInfo ItemInfo) {
        if(mLayout != null)
            return;

        // With no children, mLayout stays null, and ShowTradeView then shows nothing.
        if(ItemInfo == null || ItemInfo.mChildList == null || ItemInfo.mChildList.size() == 0)
            return;

        String nDomain = ItemInfo.mColorDomain;
        int nColorBtnBack = tdxColorSetV2.getInstance().GetTdxColorSet(nDomain, "BtnbackColor");
        mTopUnSelTxtColor = tdxColorSetV2.getInstance().GetTdxColorSet(nDomain, "BtnTxtColor");
        mTopSelTxtColor = tdxColorSetV2.getInstance().GetTdxColorSet(nDomain, "BtnTxtColor_Sel");
        int nColorDivide = tdxColorSetV2.getInstance().GetTdxColorSet(nDomain, "UnderlineColor2");
        int nColorTopBack = tdxColorSetV2.getInstance().GetTdxColorSet(nDomain, "BackColor");
        // 设置样式
        mTxtColLbSel = tdxColorSetV2.getInstance().GetTdxColorSet(nDomain, "TxtSelColor");
        mTxtColLbUnSel = tdxColorSetV2.getInstance().GetTdxColorSet(nDomain, "TxtUnSelColor");
        // A colour of 0 is treated as unset and replaced by the field defaults.
        if(mTxtColLbSel == 0)mTxtColLbSel = Color.WHITE;
        if(mTxtColLbUnSel == 0)mTxtColLbUnSel = Color.RED;

        LinearLayout.LayoutParams layoutParams;

        // In mode 1, this wrapper holds the header and the pager on a shared drawable background.
        // The root then holds the wrapper, the divider and the cancel button; in plain mode, the
        // root holds all four views directly.
        LinearLayout FrameLayout = null;
        if (mGGTradePopMode == 1)
        {
            FrameLayout = new LinearLayout(mContext);
            FrameLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams FrameLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            FrameLayout.setLayoutParams(FrameLayoutParams);
        }
        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);

        mTabTxtList = new ArrayList<tdxTextView>();
        // 标签按钮
        int nFrameHeadH;
        LinearLayout headLayout = new LinearLayout(mContext);
        headLayout.setGravity(Gravity.CENTER);
        nFrameHeadH = (int)tdxSizeSetV2.getInstance().GetTradeGrid("TopH");
        // A TopH of 0 falls back to 50 before the height is scaled by the vertical rate.
        nFrameHeadH = nFrameHeadH==0?50:nFrameHeadH;
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                tdxAppFuncs.getInstance().GetValueByVRate(nFrameHeadH));
        if (mGGTradePopMode == 1)
        {
            mLayout.addView(FrameLayout);
            FrameLayout.addView(headLayout,layoutParams);
        } else {
            mLayout.addView(headLayout, layoutParams);
        }

        LinearLayout.LayoutParams layoutParams1;
        layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        // Each plain tab cell gets weight 1, so n cells share the header width equally. The 1 px
        // bottom margin leaves a strip of the header's divide-colour background visible under the
        // cells.
        layoutParams1.weight = 1;
        layoutParams1.bottomMargin = 1;
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        if (mGGTradePopMode == 1)
        {
            headLayout.setBackgroundColor(nColorTopBack);
        } else {
            headLayout.setBackgroundColor(nColorDivide);
        }
        int nSize = ItemInfo.mChildList.size();

        if (mGGTradePopMode == 1)
        {
            // The segmented bar has a fixed width of 200 scaled by the horizontal rate, centred at
            // the bottom of the header.
            LinearLayout.LayoutParams txtLayoutParam = new LinearLayout.LayoutParams(
                    (int)(200f * tdxAppFuncs.getInstance().GetHRate()), LayoutParams.WRAP_CONTENT);
            txtLayoutParam.gravity = Gravity.BOTTOM | Gravity.CENTER;
            View view = GetSdjyTopFrameSec(ItemInfo);
            view.setLayoutParams(txtLayoutParam);
            headLayout.addView(view);
        }else {
            for (int i = 0; i < nSize; i++) {
                tdxItemInfo ItemIfso = ItemInfo.mChildList.get(i);
                tdxTextView textView = new tdxTextView(mContext, 1);
                mTabTxtList.add(textView);
                textView.setText(ItemIfso.mstrTitle);
                textView.SetCommboxFlag(true);
                // The tag carries the child index, which the click listener reads back to choose
                // the page.
                textView.setTag(i);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Selecting a tab updates mCurNo and recolours all tabs here. If the page
                        // changes, onPageSelected repeats the recolouring and also sets the
                        // selected state.
                        int nNo = (Integer) view.getTag();
                        mCurNo = nNo;
                        mViewPager.setCurrentItem(nNo);
                        int nSize = mItemInfo.mChildList.size();
                        for (int i = 0; i < nSize; i++) {
                            tdxTextView button = mTabTxtList.get(i);
                            if (mCurNo == i) {
                                button.setTextColor(mTopSelTxtColor);
                            } else {
                                button.setTextColor(mTopUnSelTxtColor);
                            }
                        }
                    }
                });
                // getDrawable ignores the count and always gives a transparent background.
                textView.setBackgroundDrawable(getDrawable(nSize));
                // mCurNo starts at 0, so the first tab is drawn as selected when the header is
                // first built.
                if (mCurNo == i) {
                    textView.setTextColor(mTopSelTxtColor);
                    textView.setSelected(true);
                } else {
                    textView.setTextColor(mTopUnSelTxtColor);
                    textView.setSelected(false);
                }
                textView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(40));
                textView.SetCommboxFlag(true);
                textView.setGravity(Gravity.CENTER);
                LinearLayout ll = new LinearLayout(mContext);
                ll.setGravity(Gravity.CENTER);
                layoutParams.gravity = Gravity.CENTER;
                ll.addView(textView, layoutParams);
                if (mGGTradePopMode != 1)
                {
                    ll.setBackgroundColor(nColorBtnBack);
                }
                headLayout.addView(ll, layoutParams1);
            }
        }

        // 具体的中间的内容操作
        mViewPager = new tdxViewPager(mContext);
        mViewPager.setTabHUpdate(true);
        mViewPager.setCustomMeasure(false);
        mViewPager.addOnPageChangeListener(new LoopViewPager.OnPageChangeListenerEx() {

            @Override
            public void onPageSelected(int position) {
                // Applies the height that instantiateItem recorded for this position through
                // addHeight.
                mViewPager.resetHeight(position);
                if (mGGTradePopMode == 1) {
                    SetScrollPos(position);
                }
                mCurNo = position;
                int nSize = mItemInfo.mChildList.size();
                // In mode 1, SetScrollPos has already recoloured the segments, and mTabTxtList may
                // be empty.
                if (mGGTradePopMode != 1) {
                    for (int i = 0; i < nSize; i++) {
                        tdxTextView button = mTabTxtList.get(i);
                        if (mCurNo == i) {
                            button.setTextColor(mTopSelTxtColor);
                            button.setSelected(true);
                        } else {
                            button.setSelected(false);
                            button.setTextColor(mTopUnSelTxtColor);
                        }
                    }
                }
                // Switches the toolbar to the HostType of the newly selected child, parsed from
                // its run parameter string.
                String strCurHostType = mItemInfo.mChildList.get(mCurNo).getRunParamValue("HostType");
                if (mGgJyToolBar != null)
                    mGgJyToolBar.ProcessZdyToolSwitch(tdxTransfersDataTypeUtil.GetParseInt(strCurHostType));
                // The selected page is created before this runs, so mZdyList has it at its position.
                mZdyList.get(position).ViewActivity();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
            @Override
            public void onPageSelectedEx(int pos, int realPos) {

            }
        });
        // Starts the pager at page 0's height before the adapter creates any pages.
        mViewPager.resetHeight(0);
        GgTradePageAdapter pageAdapter = new GgTradePageAdapter();
        mViewPager.setAdapter(pageAdapter);
        pageAdapter.notifyDataSetChanged();
        layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        if (mGGTradePopMode == 1)
        {
            FrameLayout.addView(mViewPager,layoutParams);
            FrameLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("TradePopTopBackColor"));
        } else {
            mLayout.addView(mViewPager, layoutParams);
        }
        float nFrameHeight = tdxSizeSetV2.getInstance().GetShareWindowEdge("Height2");
        layoutParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                tdxAppFuncs.getInstance().GetValueByVRate(nFrameHeight));
        if (mGGTradePopMode == 1)
        {
            // A CancelEdge below 0.1 defaults to 15. The scaled value becomes the cancel button's
            // top and bottom margin.
            float nMargin = tdxSizeSetV2.getInstance().GetTradeGrid("CancelEdge");
            if(nMargin < 0.1f)
                nMargin = 15f;
            layoutParams.setMargins(0,tdxAppFuncs.getInstance().GetValueByVRate(nMargin),0,
                    tdxAppFuncs.getInstance().GetValueByVRate(nMargin));
        }
        // 取消按钮
        tdxZdyTextView canceltextView = new tdxZdyTextView(mContext);
        canceltextView.setText("取 消");
        canceltextView.SetCommboxFlag(true);
        canceltextView.setTextAlign(4352);

        if (mGGTradePopMode == 1)
        {
            canceltextView.SetCommBoxBkg("TradePopBtmBackColor","TradePopBtmBackColor");
            canceltextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(
                    tdxSizeSetV2.getInstance().getTradeGrid_FontInfo("CancelFont")));
            canceltextView.setTextColor(tdxColorSetV2.getInstance().GetTdxColorSet(nDomain, "CancelTxtColor"));
        } else {
            canceltextView.setBackgroundColor(nColorBtnBack);
            canceltextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(
                    tdxSizeSetV2.getInstance().GetShareWindowFontInfo("Font2")));
            canceltextView.setTextColor(tdxColorSetV2.getInstance().GetTdxColorSet(nDomain, "TxtColor"));
        }

        canceltextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss listener handles the shown flag and the window opacity.
                mPopupWindow.dismiss();
            }
        });

        // A 1 px divider in the domain's DivideColor separates the pages from the cancel button.
        View view = new View(mContext);
        view.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet(nDomain,"DivideColor"));
        LinearLayout.LayoutParams divPara = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                1);
        mLayout.addView(view, divPara);
        mLayout.addView(canceltextView, layoutParams);
    }

    V3tdxGgJyToolbar GetGgJyToolBar(){
        return mGgJyToolBar;
    }
    /**
     * Stores the stock and forwards it at once if the toolbar exists; otherwise the next
     * ShowTradeView forwards it.
     */
    void SetStkInfo(int setcode, String code){
        mSetcode = setcode;
        mstrCode = code;
        if (mGgJyToolBar != null)
            mGgJyToolBar.SetCurCode(this.mstrCode,this.mSetcode);
    }
    /**
     * Supplies one page per child of mItemInfo; each page is a tdxZdyListView built from that
     * child.
     */
    protected class GgTradePageAdapter extends PagerAdapter {

        // 获得size
        @Override
        public int getCount() {
            // Falls back to one page when mItemInfo or its child list is null.
            if(mItemInfo == null || mItemInfo.mChildList == null)
                return 1;
            return mItemInfo.mChildList.size();
        }

        // 销毁position位置的界面
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes only the view; the mZdyList entry stays until a new page is created at the
            // same position.
            container.removeView((View) object);
        }

        // 初始化position位置的界面
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // Every instantiation creates a new list view and keeps it in mZdyList at its position,
            // in place of a page destroyed there before.
            tdxZdyListView zdyListView = new tdxZdyListView(mContext, null, null);
            if (mGGTradePopMode == 1)
            {
                // In mode 1, each list receives the popup width so its layout matches the narrower
                // window.
                zdyListView.SetSdjyJggWidth(mGGTradePopWindowWidth);
            }
            mZdyList.put(position, zdyListView);
            zdyListView.SetItemClickListener(new tdxZdyListView.tdxItemClickedListener(){
                @Override
                public void OnItemClickedListener(tdxItemInfo ItemInfo) {
                    // 消除弹出框。。
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                    // A missing or non-numeric OpID throws inside the try and is ignored. The
                    // click then only dismisses the popup.
                    String strOpid = ItemInfo.getRunParamValue("OpID");
                    try{
                        int nOpid = Integer.parseInt(strOpid);
                        mGgJyToolBar.ProcessClick(mLayout, nOpid,ItemInfo.mstrRunTag);
                    }catch (Exception e){
                    }
                }
            });
            zdyListView.initViewByTdxItemInfo(mItemInfo.mChildList.get(position), null);
            container.addView(zdyListView.GetShowView());
            // Measures with AT_MOST and the largest spec size (2^30 − 1), so the page reports its
            // natural height. For example, a list that needs 600 px records addHeight(position,
            // 600) for resetHeight to apply.
            int w = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
            int h = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
            zdyListView.GetShowView().measure(w, h);
            int measuredHeight = zdyListView.GetShowView().getMeasuredHeight();
            mViewPager.addHeight(position, measuredHeight);
            return zdyListView.GetShowView();
        }

        // 判断视图是否对应该对象
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {

            // POSITION_NONE makes every notifyDataSetChanged call destroy and recreate all pages,
            // which also refreshes mZdyList and the recorded heights.
            return POSITION_NONE;

        }
    }
    private Drawable getDrawable(int nLen){
        return new ColorDrawable(0);
    }
    // 顶部标签选择
    private View GetSdjyTopFrameSec(tdxItemInfo ItemInfo) {
        // Builds the mode-1 segmented header. One child gives a single plain label with no click
        // handling; two or more give clickable segments with position-based backgrounds.
        int nID;
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        int nLen = ItemInfo.mChildList.size();

        nID = (int)tdxSizeSetV2.getInstance().GetTradeGrid("TopBtnH");
        // A TopBtnH of 0 falls back to 40 before the height is scaled by the vertical rate. Weight
        // 1 splits the bar width evenly among the segments.
        nID = nID == 0?40:nID;
        LinearLayout.LayoutParams tvLayoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int)(nID *
                tdxAppFuncs.getInstance().GetVRate()));
        tvLayoutParam.weight = 1;
        tvLayoutParam.gravity = Gravity.CENTER_VERTICAL;

        if (nLen == 1)
        {
            tdxItemInfo item = ItemInfo.mChildList.get(0);

            tdxTextView textView = new tdxTextView(mContext, 1);
            textView.SetCommboxFlag(true);
            String stxt = item.mstrTitle;
            textView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(
                    tdxSizeSetV2.getInstance().GetTopBarFontInfo("Font")));
            textView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(stxt));
            textView.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
            layout.addView(textView, tvLayoutParam);
            return layout;
        }
        for (int i=0;i <nLen;i++)
        {
            tdxItemInfo item = ItemInfo.mChildList.get(i);

            tdxTextView textView = new tdxTextView(mContext,1);
            // The view id holds the child index, which the click listener reads to pick the page.
            textView.setId(i);
            textView.SetCommboxFlag(true);
            textView.setTextSize((int)tdxAppFuncs.getInstance().GetFontSize1080(
                    tdxSizeSetV2.getInstance().GetTopBarFontInfo("FontEdit")));
            textView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(item.mstrTitle));
            if (i == mCurNo)
                textView.setTextColor(mTxtColLbSel);
            else
                textView.setTextColor(mTxtColLbUnSel);

            String strName = GetBkgName(i, nLen);
            textView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(strName));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = v.getId();
                    // SetScrollPos runs before mCurNo changes so it can restyle the old segment.
                    // The later assignment is then a no-op, because SetScrollPos has already set
                    // mCurNo.
                    SetScrollPos(i);
                    mCurNo = i;
                    mViewPager.setCurrentItem(i);
                }
            });
            mTabTxtList.add(textView);
            layout.addView(textView, tvLayoutParam);
        }
        return layout;
    }
    // 设置按钮滑动效果
    private void SetScrollPos(int curpos){
        // Moves the mode-1 selection: the old segment gets unselected colours and background, and
        // the new one gets selected ones.
        int nCount = mTabTxtList.size();
        // 判断非法状态
        if (curpos < 0 || curpos >= nCount)
            return;

        // Reselecting the current segment, or an index outside the tab list, changes nothing.
        if (mCurNo == curpos)
            return;

        tdxTextView view = mTabTxtList.get(mCurNo);
        view.setTextColor(mTxtColLbUnSel);
        int preno = mCurNo;
        // mCurNo is updated before the old segment's background is looked up, so GetBkgName
        // returns its unselected variant. For example, with three segments, moving from 0 to 2
        // gives segment 0 bkg_Jy_LeftUnSel and segment 2 bkg_Jy_RightSel.
        mCurNo = curpos;
        String strName = GetBkgName(preno, nCount);
        view.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(strName));

        view = mTabTxtList.get(mCurNo);
        view.setTextColor(mTxtColLbSel);
        strName = GetBkgName(mCurNo, nCount);
        view.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(strName));

    }
    /**
     * Chooses the Left, Right or Mid background by position, and the Sel or UnSel variant by
     * comparing with mCurNo. With size 1, index 0 takes the Left branch. An out-of-range index
     * returns the empty name.
     */
    private String GetBkgName(int index,int size){
        int nLen = size;
        String strBName = "";
        // 判断非法状态
        if (index < 0 || index >= nLen)
            return strBName;

        if (index == 0)
        {
            if (index == mCurNo)
                strBName = BKG_LeftSel;
            else
                strBName = BKG_LeftUnSel;
        }else if (index == nLen-1)
        {
            if (index == mCurNo)
                strBName = BKG_RightSel;
            else
                strBName = BKG_RightUnSel;
        }else {
            if (index == mCurNo)
                strBName = BKG_MidSel;
            else
                strBName = BKG_MidUnSel;
        }

        return strBName;
    }
    /**
     * 关闭popWindow
     */
    public void dismissGGTradePop() {
        // Does nothing if the popup was never created; otherwise the dismiss listener resets the
        // state.
        if (mPopupWindow != null)
        {
            mPopupWindow.dismiss();
        }
    }
}
