/*
 * Builds a Level-2 quote area for one security as two side-by-side panes. The left pane stacks a
 * trend chart, a tab strip and either a buy/sell queue or a formula indicator view. The right pane
 * has a row of switch buttons over a ten-level depth view, a tick list, a per-trade list, and
 * either a button that opens a separate depth view or an announcement panel. The constructor reads
 * config and the Bundle before InitView builds the children, so sizes and the style flag are ready
 * when the children are created. SetZqInfo pushes the security to every child and decides whether
 * the right pane is dropped. Refresh and notify calls are passed on to the children, mostly to the
 * trend chart.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.ITdxHQIn;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.View.UITickView;
import com.syvitix.View.UIXxpkView;
import com.syvitix.View.UIZhuBiView;
import com.syvitix.View.mobileFst;
import com.syvitix.View.mobileZbLevel2;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.hqControl.mobileBSQueue;
import com.syvitix.hqControl.mobileGgxxV2;
import com.syvitix.javaControlV2.tdxLabTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * Owns every child view. The Create* methods build the children once, and later the Fit* methods
 * and RequestLayoutRightLeft only detach them and add them again with new layout params.
 */
public class UIFstAreaViewLevel2 extends baseContrlView {
    private mobileFst mHqfst = null;
    private tdxLabTextView mLevel2ZbLab = null;
    private mobileBSQueue mBSQueue = null;//队列
    private mobileGgxxV2  mGgxxView = null;//公告信息
    private mobileZbLevel2 mZbLevel2 = null;//公式指标

    private UIXxpkView mDwView = null;
    private UITickView mTickView = null;
    private UIZhuBiView mZhuBiView = null;
    private tdxZdyTextView mBtnCkqd = null;
    private tdxZdyTextView mBtnDw = null;
    private tdxZdyTextView mBtnMx = null;
    private tdxZdyTextView mBtnZhuBi = null;

    //整个View
    private LinearLayout mlayout = null;
    //左边区域:窗口上部 各种指标
    private LinearLayout mLeftLayout = null;
    //右边区域整体 : 上面切换按钮,下面是选定的那一部分
    private LinearLayout mRightLayout = null;
    private LinearLayout mBtnLayout = null;//右边区域上面的切换按钮
    private LinearLayout mSubViewLayout = null;//右边区域 下面具体内容
    private LinearLayout mSubL2ZbLayout = null;//左边区域 下面2级指标

    /**
     * Domain code of the shown security. In FitRightView the value 1 zeroes the top button height,
     * and the depth-button click shows a toast instead of opening a view.
     */
    private int mSetcode = 0;
    private String mszCode = "";
    private String mszZqmc = "";

    /**
     * May stay null. When it is null, a tap on a depth row switches to the tick list, but only if
     * the switch buttons are hidden.
     */
    private OnPriceListener mOnPriceListener = null;
    private OnNotifyListener mOnNotifyListener = null;
    /**
     * Handed to the InitControl of every child view, so it must be set before InitView runs.
     */
    private long mNativeParentViewPtr = 0; // 父对象 指针

    /**
     * Stays -1 until SetHeight runs. After that it is a fraction of the screen width, used as the
     * left pane width while both panes are shown.
     */
    private int mFstWidth = -1;//走势宽
    private UIViewBase mOwnerView = null;
    private int mBtnHeight = 0;
    /**
     * Total area height read from the Bundle key viewheight. FitLeftView and FitRightView split it
     * by fixed ratios.
     */
    private int mFstAreaHeight = 0;
    private boolean mbViewHP = false;
    private ArrayList<L2ZbInfo> mL2ZbInfoList = null;
    /**
     * Read from config with a default of 1. A value above zero gives the per-trade button a weight
     * of 1 and forces mHideSwitchBtn to 0.
     */
    private int mZhuBiFlag = 1;
    /**
     * A value of 1 hides the button row in portrait (SetHeight sets mBtnHeight to 0). The depth
     * view and tick list then switch to each other on taps.
     */
    private int mHideSwitchBtn = 0;
    private boolean mbHideRight = false;
    /**
     * True when the current hide of the right pane came from IsHideRight and not from
     * HideRightView.
     */
    private boolean mbHideRightByZs = false;
    private Bundle mBundleData = null;
    /**
     * When true, the right pane has no switch buttons and shows depth, announcements and a short
     * tick list at the same time. ShowViewByBtnID then does nothing.
     */
    private boolean mbLevel2GgfxStyleZK = false;
    /**
     * Button IDs accepted by ShowViewByBtnID. Any other value leaves every view as it is.
     */
    private final static int BTNID_DW = 0;
    private final static int BTNID_MX = 1;
    private final static int BTNID_ZHUBI = 2;

    public interface OnPriceListener {
        void OnPriceClick(String szPrice, String szAcount);
    }

    public interface OnNotifyListener {
        void OnNotify(int nNotifyID, tdxParam arrParam, long nLParam);
    }

    /**
     * One tab of the left strip. mZbName is the text shown on the tab and the lookup key. mZbJcID
     * is passed to the indicator view, and an empty ID means the buy/sell queue.
     */
    public class L2ZbInfo {
        public String mZbName = "";
        public String mZbJcID = "";

        public L2ZbInfo(String name, String id) {
            mZbName = name;
            mZbJcID = id;
        }
    }

    /**
     * Order matters: setBundleData fills the heights, the width and the style flag that
     * InitControl, through InitView, reads when it sizes and configures the children.
     */
    public UIFstAreaViewLevel2(int id, long parentPtr, Handler handler, Context context, UIViewBase ownerView, Bundle data) {
        super(context);
        // Both values are read from config; a missing key yields the given default, 1 or 0.
        mZhuBiFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQGGZBBTN", 1);
        mHideSwitchBtn = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQPKHIDESWITCHBTN", 0);
        // With per-trade data present, the switch buttons stay visible so that per-trade data can
        // still be reached.
        if(mZhuBiFlag > 0)//有逐笔就不在右侧隐藏
            mHideSwitchBtn = 0;
        InitListName(data);
        setBundleData(data);
        InitControl(id, parentPtr, handler, context, ownerView);
    }

    /**
     * Fills the tab list that the strip and the lookups use. Its order is the tab order.
     */
    private void InitListName(Bundle data) {
        mBundleData = data;
        mL2ZbInfoList = new ArrayList<L2ZbInfo>();
        // The queue tab always comes first with an empty ID, so index 0 and the lookup fallbacks
        // below both resolve to the queue.
        mL2ZbInfoList.add(new L2ZbInfo("队列", ""));
        //判断是否启用权商的2级扩展指标
        if (tdxProcessHq.getInstance().IsUseQsL2(data)) {
            mL2ZbInfoList.add(new L2ZbInfo("博弈", "BY"));
            mL2ZbInfoList.add(new L2ZbInfo("BBD", "BBD"));
            mL2ZbInfoList.add(new L2ZbInfo("DDX", "DDX"));
            mL2ZbInfoList.add(new L2ZbInfo("DDY", "DDY"));
            mL2ZbInfoList.add(new L2ZbInfo("DDZ", "DDZ"));
        } else {
            mL2ZbInfoList.add(new L2ZbInfo("驱动力", "QDL"));
            mL2ZbInfoList.add(new L2ZbInfo("博弈", "BY"));
            mL2ZbInfoList.add(new L2ZbInfo("DDX", "DDX"));
            mL2ZbInfoList.add(new L2ZbInfo("DDY", "DDY"));
            mL2ZbInfoList.add(new L2ZbInfo("DDZ", "DDZ"));
        }
    }

    /**
     * Copies the tab names in list order for the tab strip; the result is an empty list if the tab
     * list was never built.
     */
    private ArrayList<String> GetNameList() {
        ArrayList<String> list = new ArrayList<>();
        if (mL2ZbInfoList == null) {
            return list;
        }
        for (int ix = 0; ix < mL2ZbInfoList.size(); ix++) {
            list.add(mL2ZbInfoList.get(ix).mZbName);
        }
        return list;
    }

    @Override
    public int InitControl(int id, long parentPtr, Handler handler, Context context, UIViewBase ownerView) {
        // The base class is initialised first, then the owner and the parent pointer are stored,
        // because every child's InitControl in InitView receives them.
        int nRet = super.InitControl(id, parentPtr, handler, context, ownerView);
        mOwnerView = ownerView;
        mNativeParentViewPtr = parentPtr;
        InitView(handler, context);
        return nRet;
    }

    @Override
    public View GetAddView() {
        return mlayout;
    }

    //创建左右2个大的区域
    private View InitView(Handler handler, Context context) {
        // Runs only once; later calls return the existing root, and later resizing goes through
        // RequestLayoutTopBottom.
        if (mlayout != null) {
            return mlayout;
        }
        // Both panes must exist before the root is assembled. FitLeftView also needs mHqfst to be
        // already inside a LinearLayout, so that getLayoutParams is not null.
        CreateLeftSubView(handler, context);
        CreateRightSubView(handler, context);
        mHandler = handler;
        mlayout = new LinearLayout(context);
        mlayout.setOrientation(LinearLayout.HORIZONTAL);
        mlayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        LinearLayout.LayoutParams leftParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams rightParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // An 8-unit right margin, scaled by GetValueByVRate, keeps the right pane off the screen
        // edge. RequestLayoutRightLeft uses the same value.
        rightParam.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(8), 0);
        View leftView = FitLeftView(handler, context);
        View rightView = FitRightView(handler, context);
        mlayout.addView(leftView, leftParam);
        mlayout.addView(rightView, rightParam);
        return mlayout;
    }

    //固定服务左边
    private View FitLeftView(Handler handler, Context context) {
        // Returns null if CreateLeftSubView has not run yet.
        if (mLeftLayout == null) {
            return null;
        }
        // The chart gets 62.5% of the area in the ZK style and 70% otherwise. For example, an
        // 800-pixel area gives heights of 500 and 560.
        if (mbLevel2GgfxStyleZK) {
            mHqfst.getLayoutParams().height = (int) (mFstAreaHeight * 0.625);
        } else {
            mHqfst.getLayoutParams().height = (int) (mFstAreaHeight * 0.7);
        }
        return mLeftLayout;
    }

    //创建左边区域
    private View CreateLeftSubView(Handler handler, Context context) {
        if (mLeftLayout != null) {
            return mLeftLayout;
        }
        mLeftLayout = new LinearLayout(context);
        mLeftLayout.setOrientation(LinearLayout.VERTICAL);
        mLeftLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

        mSubL2ZbLayout = new LinearLayout(context);
        mSubL2ZbLayout.setOrientation(LinearLayout.VERTICAL);
        mSubL2ZbLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

        // The chart shows 2 rows in the default style. When the ZK flag from the Bundle is already
        // set, 3 rows and style 1 overwrite that right away.
        mHqfst = new mobileFst(context);
        mHqfst.InitControl(1, mNativeParentViewPtr, handler, context, mOwnerView); //走势图初始化
        mHqfst.SetSupL2UI();// 设置支持2级样式
        mHqfst.SetShowRcNum(2);//设置显示档数
        mHqfst.SetL2UIStyle(0);//设置2级 详细报价的风格为 通达信风格
        if(mbLevel2GgfxStyleZK) {
            mHqfst.SetShowRcNum(3);//设置显示档数
            mHqfst.SetL2UIStyle(1);//设置2级 详细报价的风格为 掌快风格
        }

        // Starts at 70% of the area height. FitLeftView changes this height later.
        LinearLayout.LayoutParams hqfstParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (mFstAreaHeight * 0.7));
        LinearLayout.LayoutParams labLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                tdxAppFuncs.getInstance().GetValueByVRate(26));
        LinearLayout.LayoutParams sublParamEx = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        mLevel2ZbLab = new tdxLabTextView(context, null);
        mLevel2ZbLab.SetBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        mLevel2ZbLab.SetLbTxtColor(tdxColorSetV2.getInstance().GetLevel2Bar("BtnTxtColor_Sel"), tdxColorSetV2.getInstance().GetLevel2Bar("BtnTxtColor"));
        mLevel2ZbLab.SetLbImg("lt_lab_unsel", "lt_lab_sel", "lt_lab_unsel", "lt_lab_unsel");
        // mFstWidth is still -1 here if the Bundle was null or empty, because SetHeight then never
        // ran.
        mLevel2ZbLab.SetLbWidth(mFstWidth - tdxAppFuncs.getInstance().GetValueByVRate(0));

        mLevel2ZbLab.SetFontSize(tdxAppFuncs.getInstance().GetFontSize1080(30));
        // The strip gets its names before InitView, so that InitView can create one tab per entry.
        mLevel2ZbLab.SetMenuNameList(GetNameList());
        mLevel2ZbLab.InitView(mHandler, context);
        // Only the plain tab click matters. The tab text is looked up by name in ProcessLabClick,
        // and no secondary menu is created.
        mLevel2ZbLab.SetTdxLabTextClickListener(new tdxLabTextView.tdxLabTextClickListener() {

            @Override
            public void onLabTextClick(int index, String lbText, String button, boolean isCheckNoNet) {
                ProcessLabClick(button);
            }

            @Override
            public View onCreateSecMenu(int index, String lbText, String button, View v) {
                return null;
            }

            @Override
            public void onPopMenuClick() {
            }
        });

        //队列
        mBSQueue = new mobileBSQueue(context);
        // The queue, the indicator view and the chart are given IDs 1, 2 and 1 here, under the
        // same parent pointer.
        mBSQueue.InitControl(1, mNativeParentViewPtr, handler, context, mOwnerView);

        //公式指标
        mZbLevel2 = new mobileZbLevel2(context,mBundleData);
        mZbLevel2.InitControl(2, mNativeParentViewPtr, handler, context, mOwnerView);

        // The queue is shown at first because the first tab is the queue.
        mSubL2ZbLayout.addView(mBSQueue);
        mLeftLayout.addView(mHqfst, hqfstParam);
        mLeftLayout.addView(mLevel2ZbLab.GetShowView(), labLayoutParam);
        mLeftLayout.addView(mSubL2ZbLayout, sublParamEx);
        return mLeftLayout;
    }

    /**
     * Returns the position of the first tab with this exact name, or 0 when there is no match or
     * no list.
     */
    private int GetIndexNoByName(String szName) {
        if (mL2ZbInfoList == null) {
            return 0;
        }
        for (int ix = 0; ix < mL2ZbInfoList.size(); ix++) {
            if (mL2ZbInfoList.get(ix).mZbName.contentEquals(szName)) {
                return ix;
            }
        }
        return 0;
    }


    /**
     * Returns the indicator ID of the first tab with this name. An unknown name returns "", the
     * same as the queue tab.
     */
    private String GetZbJcIDByName(String szName) {
        if (mL2ZbInfoList == null) {
            return "";
        }
        for (int ix = 0; ix < mL2ZbInfoList.size(); ix++) {
            if (mL2ZbInfoList.get(ix).mZbName.contentEquals(szName)) {
                return mL2ZbInfoList.get(ix).mZbJcID;
            }
        }
        return "";
    }


    //标签点击
    private void ProcessLabClick(String szLabName) {
        // Swaps the lower-left content. An empty ID shows the queue; any other ID shows the
        // indicator view.
        if (mSubL2ZbLayout == null) {
            return;
        }
        String szJcID = GetZbJcIDByName(szLabName);
        mSubL2ZbLayout.removeAllViews();
        if (szJcID.length() == 0 || szJcID.isEmpty()) {
            mSubL2ZbLayout.addView(mBSQueue);
        } else {
            mSubL2ZbLayout.addView(mZbLevel2);
        }
        // The indicator view gets the ID even when the queue is shown, so it always holds the last
        // selected tab's ID, which may be empty.
        mZbLevel2.SetL2Zb(szJcID);
    }

    //创建右边区域
    private View FitRightView(Handler handler, Context context) {
        // Returns null if CreateRightSubView has not run. Each call first detaches every child, so
        // repeated calls and style changes can add the same views again without a parent clash.
        if (mRightLayout == null) {
            return null;
        }
        mRightLayout.removeAllViews();
        mBtnLayout.removeAllViews();
        mSubViewLayout.removeAllViews();
        int nTopBtnHeight = tdxAppFuncs.getInstance().GetValueByVRate(25);//按钮响应区-
        int nInvHeight = tdxAppFuncs.getInstance().GetValueByVRate(10);

        // For domain 1 with a known code, the top button height drops to 0, so the depth view gets
        // that extra height.
        if (mszCode != null && !mszCode.isEmpty()) {
            if(mSetcode == 1) {//沪A没有千档盘口
                nTopBtnHeight = 0;
            }
        }

        int usedHeight = nTopBtnHeight;
        // Depth height = area − button row − top button height. For example, 800 − 30 − 25 = 745
        // when the scale rate is 1, or 800 − 30 − 0 = 770 for domain 1.
        int nDwViewHeight = mFstAreaHeight - mBtnHeight - usedHeight;//当前默认为十档

        int nWidth = tdxAppFuncs.getInstance().GetWidth();
        nWidth = mFstWidth;
        LinearLayout.LayoutParams subViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mBtnHeight);
        LinearLayout.LayoutParams subViewParamsDw = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nDwViewHeight);
        LinearLayout.LayoutParams subViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams subViewParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams subBtnDwParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams subBtnMxParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams ckqdParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The announcement panel takes 12.5% of the area, for example 100 of 800 pixels. It is
        // only added in the ZK style.
        LinearLayout.LayoutParams ggxxParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (mFstAreaHeight * 0.125));//公告信息

        //掌快风格 没有切换按钮
        if(mbLevel2GgfxStyleZK) {
            // The ZK style gets no button row, a depth view at 58% of the area and a 9-row tick
            // list. The depth and tick views are forced visible and the per-trade list is hidden,
            // whatever tab was selected before.
            btnLayoutParams.height = 0;
            subViewParamsDw.height = (int) (mFstAreaHeight * 0.58);
            mTickView.SetShowTickNum(9);
            mTickView.setVisibility(View.VISIBLE);
            mDwView.setVisibility(View.VISIBLE);
            mZhuBiView.setVisibility(View.GONE);
        }else{
            mTickView.SetShowTickNum(20);
        }

        // The depth and detail buttons split the row equally. The per-trade button also gets an
        // equal share, unless mZhuBiFlag ≤ 0 sets its weight to 0, which makes it zero wide.
        subBtnDwParams.weight = 1.0f;
        subBtnMxParams.weight = 1.0f;
        if (mZhuBiFlag <= 0) {
            subBtnMxParams.weight = 0f;
        }

        // The button order matches BTNID_DW, BTNID_MX and BTNID_ZHUBI.
        mBtnLayout.addView(mBtnDw, subBtnDwParams);
        mBtnLayout.addView(mBtnMx, subBtnDwParams);
        mBtnLayout.addView(mBtnZhuBi, subBtnMxParams);
        // All sub views are stacked vertically. Visibility, set by ShowViewByBtnID or the ZK
        // branch, decides which of them take space.
        mSubViewLayout.addView(mDwView, subViewParamsDw);

        if(mbLevel2GgfxStyleZK) {
            mSubViewLayout.addView(mGgxxView, ggxxParam);//公告信息
        }else{
            mSubViewLayout.addView(mBtnCkqd, ckqdParams);//共用一个千档面板
        }

        // The tick and per-trade lists are added through their GetAddView wrappers, not as the
        // views themselves.
        mSubViewLayout.addView(mTickView.GetAddView(), subViewParams);
        mSubViewLayout.addView(mZhuBiView.GetAddView(), subViewParams1);
        mRightLayout.addView(mBtnLayout, btnLayoutParams);
        mRightLayout.addView(mSubViewLayout, subViewLayoutParams);
        return mRightLayout;
    }

    /**
     * Creates the right-pane children once. The initial state has the depth tab selected and the
     * tick and per-trade lists GONE, except that the ZK style keeps the tick list visible.
     */
    private void CreateRightSubView(Handler handler, Context context) {
        if (mRightLayout != null) {
            return;
        }
        mRightLayout = new LinearLayout(context);
        mRightLayout.setOrientation(LinearLayout.VERTICAL);
        mRightLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        mBtnLayout = new LinearLayout(context);
        mBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
        mBtnLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        mSubViewLayout = new LinearLayout(context);
        mSubViewLayout.setOrientation(LinearLayout.VERTICAL);
        mSubViewLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        // A 10-level depth view. Its row taps go to mOnPriceListener when one is set.
        mDwView = new UIXxpkView(context, 10);
        mDwView.InitControl(1, mNativeParentViewPtr, handler, context, mOwnerView);
        mDwView.SetOnPkClickListener(new ITdxHQIn.OnPkClickListener() {
            @Override
            public void OnClick(String szPrice, String szAcount) {
                if (mOnPriceListener != null) {
                    mOnPriceListener.OnPriceClick(szPrice, szAcount);
                } else {
                    //切换到明细
                    if(mHideSwitchBtn == 1) {
                        // With hidden buttons, a depth tap with no listener is how the user
                        // reaches the tick list.
                        ShowViewByBtnID(BTNID_MX);
                    }
                }
            }
        });

        mTickView = new UITickView(context);
        // Hidden by default, because in the tabbed style it is shown only by the detail tab.
        mTickView.setVisibility(View.GONE);
        //掌快风格 一直显示
        if(mbLevel2GgfxStyleZK){
            mTickView.setVisibility(View.VISIBLE);
        }
        mTickView.SetFullTick(false);
        mTickView.SetViewHP(mbViewHP);
        mTickView.SetHasTickTitle(false);
        //有逐笔不显示更多  切换按钮
        if (mHideSwitchBtn == 1) {
            // A more button is added only in portrait with hidden switch buttons, where taps on
            // the lists are the only way to switch.
            if (!mbViewHP) {
                //不是横屏 显示更多按钮 点击可以切换到 逐笔
                mTickView.SetHasMoreBtn(1);
            }
        }
        mTickView.SetOnTickClickListener(new UITickView.OnTickClickListener() {
            @Override
            public void OnClick(int position) {
                //切换到十档
                if (mHideSwitchBtn == 1) {
                    // A tick tap returns to the depth view, again only when the buttons are
                    // hidden.
                    ShowViewByBtnID(BTNID_DW);
                }
            }
        });
        mTickView.InitControl(2, mNativeParentViewPtr, handler, context, mOwnerView);
        mZhuBiView = new UIZhuBiView(context);
        mZhuBiView.setVisibility(View.GONE);
        mZhuBiView.InitControl(3, mNativeParentViewPtr, handler, context, mOwnerView);

        mBtnDw = new tdxZdyTextView(mContext);
        mBtnDw.setTextAlign(4352);
        mBtnDw.SetCommboxFlag(true);
        mBtnDw.setText(tdxAppFuncs.getInstance().ConvertJT2FT("十档"));
        mBtnDw.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(29));
        mBtnDw.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor_Sel"));
        // The depth button starts with the selected look to match the visible depth view; the
        // other buttons start unselected.
        mBtnDw.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_sel"));
        mBtnDw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowViewByBtnID(BTNID_DW);
            }
        });

        mBtnMx = new tdxZdyTextView(mContext);
        mBtnMx.setTextAlign(4352);
        mBtnMx.SetCommboxFlag(true);
        mBtnMx.setText(tdxAppFuncs.getInstance().ConvertJT2FT("明细"));
        mBtnMx.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(29));
        mBtnMx.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor"));
        mBtnMx.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_unsel"));
        mBtnMx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowViewByBtnID(BTNID_MX); //切换到明细
            }
        });

        mBtnZhuBi = new tdxZdyTextView(mContext);
        mBtnZhuBi.setTextAlign(4352);
        mBtnZhuBi.SetCommboxFlag(true);
        mBtnZhuBi.setText(tdxAppFuncs.getInstance().ConvertJT2FT("逐笔"));
        mBtnZhuBi.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(29));
        mBtnZhuBi.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor"));
        mBtnZhuBi.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_unsel"));
        mBtnZhuBi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowViewByBtnID(BTNID_ZHUBI); //逐笔
            }
        });
        mBtnCkqd = new tdxZdyTextView(mContext);
        mBtnCkqd.setTextAlign(4352);
        mBtnCkqd.SetCommboxFlag(true);
        mBtnCkqd.setText(tdxAppFuncs.getInstance().ConvertJT2FT("查看千档"));
        mBtnCkqd.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(30));
        mBtnCkqd.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor"));
        mBtnCkqd.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_unsel"));
        mBtnCkqd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Domain 1 only shows a toast; any other domain opens the separate depth view.
                if (mSetcode == 1) {//沪股无千档盘口
                    tdxAppFuncs.getInstance().ToastTs("沪股无千档盘口.");
                } else {
                    OpenQdLevel2();
                }
            }
        });

        //公告信息
        mGgxxView = new mobileGgxxV2(mContext);
        mGgxxView.InitControl(3, mNativeParentViewPtr, handler, context, mOwnerView);
    }

    /**
     * Builds the security JSON with keys ZQCODE, ZQNAME and ZQSETCODE. These keys differ from the
     * zqdm, zqname and domain keys that AnalyZqInfo reads.
     */
    private String GetJsZqInfoStr() {
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("ZQCODE", mszCode);
            jsObj.put("ZQNAME", mszZqmc);
            jsObj.put("ZQSETCODE", mSetcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj.toString();
    }


    //打开2级-千档盘口
    public void OpenQdLevel2() {
        //内嵌TAB
        if (OpenQdpkInTab()) {
            // Opening inside a tab comes first whenever config enables it. The routes after it are
            // tried in order, and the first one that applies returns.
            return;
        }
        //云平台
        if (tdxAppFuncs.getInstance().IsOemMode() && mOwnerView != null) {
            // In OEM mode with an owner, the request goes to the owner as a callback message
            // carrying the security JSON.
            tdxCallBackMsg cmsg = new tdxCallBackMsg("QDLEVLE2VIEW");
            cmsg.SetParam(GetJsZqInfoStr());
            mOwnerView.onPostOemNotify(cmsg.GetMsgObj());
            return;
        }
        //跳转界面ID
        int uiid = UIViewDef.UIVIEW_VIEW_QDLEVEL2;
        // Fallback: opens the Level-2 depth main view, with the security JSON stored under zqinfo.
        Bundle bundleData = new Bundle();
        bundleData.putString("zqinfo", GetJsZqInfoStr());
        tdxAppFuncs.getInstance().OpenMainView(uiid, 2, bundleData);
    }

    //是否支持内嵌TAB打开 内嵌成功返回true 不成功返回false,内嵌TAB配置 参数为QDPKINTAB 非0 就支持内嵌tab
    private boolean OpenQdpkInTab() {
        // A value of 0 or a missing QDPKINTAB key means tab opening is off, and the caller tries
        // the next route.
        if (tdxAppFuncs.getInstance().GetQsCfgIntHQ("QDPKINTAB", 0) == 0) {
            return false;
        }
        Bundle bundleData = new Bundle();
        bundleData.putString("zqinfo", GetJsZqInfoStr());
        tdxProcessHq.getInstance().OpenUIItemByID("HQ_L2_PKXX", bundleData);
        return true;
    }


    //快照更新
    public void GetZSTUpdate() {
        // Each Get*Update method passes the same notify code to one child and does nothing if that
        // child was never created.
        if (mHqfst != null) {
            mHqfst.OnCtrlNotify(268464173, null);
        }
    }

    //分时逐笔更新
    public void GetTickUpdate() {
        if (mTickView != null) {
            mTickView.OnCtrlNotify(268464173, null);
        }
    }

    //pk更新
    public void GetXxpkUpdate() {
        if (mDwView != null) {
            mDwView.OnCtrlNotify(268464173, null);
        }
    }

    //队列更新
    public void GetBSUpdate() {
        if (mBSQueue != null) {
            mBSQueue.OnCtrlNotify(268464173, null);
        }
    }

    //设置行情数据维护标志
    public void SetHQDataMaintainFlag() {
        // The maintain flag goes to the chart, tick list, depth view and queue, but not to the
        // per-trade, indicator or announcement views.
        if (mHqfst != null) {
            mHqfst.OnCtrlNotify(268464182, null);
        }
        if (mTickView != null) {
            mTickView.OnCtrlNotify(268464182, null);
        }
        if (mDwView != null) {
            mDwView.OnCtrlNotify(268464182, null);
        }
        if (mBSQueue != null) {
            mBSQueue.OnCtrlNotify(268464182, null);
        }
    }

    //通过按钮编号 切换右边区域 显示
    private void ShowViewByBtnID(int nBtnID) {
        // The ZK style shows a fixed layout, so no tab switching is done.
        if(mbLevel2GgfxStyleZK){
            return;
        }
        // Every tab is first reset to hidden and unselected, so that afterwards exactly one tab is
        // selected.
        if (nBtnID == BTNID_DW || nBtnID == BTNID_MX || nBtnID == BTNID_ZHUBI) {
            mBtnCkqd.setVisibility(View.GONE);
            mDwView.setVisibility(View.GONE);
            mBtnDw.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_unsel"));
            mBtnDw.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor"));
            mTickView.setVisibility(View.GONE);
            mBtnMx.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_unsel"));
            mBtnMx.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor"));
            mZhuBiView.setVisibility(View.GONE);
            mBtnZhuBi.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_unsel"));
            mBtnZhuBi.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor"));
        }

        // The depth-view button is shown only together with the depth tab.
        if (nBtnID == BTNID_DW) {
            mBtnCkqd.setVisibility(View.VISIBLE);
            mDwView.setVisibility(View.VISIBLE);
            mBtnDw.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_sel"));
            mBtnDw.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor_Sel"));
            mlayout.requestLayout();
        } else if (nBtnID == BTNID_MX) {
            mTickView.setVisibility(View.VISIBLE);
            mBtnMx.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_sel"));
            mBtnMx.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor_Sel"));
            mlayout.requestLayout();
        } else if (nBtnID == BTNID_ZHUBI) {
            mZhuBiView.setVisibility(View.VISIBLE);
            mBtnZhuBi.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_sel"));
            mBtnZhuBi.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor_Sel"));
            mlayout.requestLayout();
            // The per-trade list requests its data each time its tab is opened.
            mZhuBiView.ReqData();
        }
    }

    //设置默认高度
    public void SetHeight(boolean bViewHP, int nDefWidth) {
        // Default button row height, 30 units scaled by GetValueByVRate. Landscape changes it
        // below.
        mBtnHeight = tdxAppFuncs.getInstance().GetValueByVRate(30);
        // A negative height is clamped to 0, so the ratio-based sizes are never negative.
        if (nDefWidth < 0) {
            nDefWidth = 0;
        }
        // The second parameter is stored as the area height even though its name mentions width.
        mFstAreaHeight = nDefWidth;
        // Landscape gives the chart 75% of the screen width, portrait 65%. For example, a
        // 1080-pixel screen gives 810 or 702.
        if (bViewHP) {
            //横屏
            mFstWidth = (int) (0.75 * tdxAppFuncs.getInstance().GetWidth());
            mBtnHeight = tdxAppFuncs.getInstance().GetValueByVRate(45);
        } else {
            mFstWidth = (int) (0.65 * tdxAppFuncs.getInstance().GetWidth());

            if (mHideSwitchBtn == 1) {
                //竖屏 切换按钮隐藏掉
                mBtnHeight = 0;
            }
        }
    }

    @Override
    public void invalidateEx(int nFlag) {
        // Only the chart is redrawn; the other children handle their own redraws.
        if (mHqfst != null) {
            mHqfst.invalidateEx(nFlag);
        }
    }

    //请求数据
    @Override
    public int OnCtrlNotify(int nNotifyID, tdxParam pParam) {
        // Notifications go only to the chart; -1 means there is no chart yet.
        if (mHqfst == null) {
            return -1;
        }
        return mHqfst.OnCtrlNotify(nNotifyID, pParam);
    }

    //更新数据
    @Override
    public void RefreshCtrl() {
        // isShown is false when the view or an ancestor is hidden, so hidden tabs send no tick or
        // depth request.
        if (mHqfst != null) {
            mHqfst.RefreshCtrl();
        }
        if (mTickView != null) {
            // The tick list asks for new ticks only while it is on screen.
            if (mTickView.isShown()) {
                mTickView.ReqTick();
            }
        }
        if (mDwView != null) {
            if (mDwView.isShown()) {
                // The depth view asks for new data, then calls Refresh.
                mDwView.ReqXxpk();
                mDwView.Refresh(); //pk更新完整位置
            }
        }
    }

    /**
     * The base timer is reset first, then the timers of the chart, tick list and depth view.
     */
    @Override
    public void ResetRefreshTimer() {
        super.ResetRefreshTimer();
        if (mHqfst != null) {
            mHqfst.ResetRefreshTimer();
        }
        if (mTickView != null) {
            mTickView.ResetRefreshTimer();
        }
        if (mDwView != null) {
            mDwView.ResetRefreshTimer();
        }
    }

    //设置标的证券
    public void SetZqInfo(int nSetCode, String acCode, String acName) {
        // Null code or name becomes "", so every child gets non-null strings.
        mSetcode = nSetCode;
        if (acCode == null) {
            acCode = "";
        }
        if (acName == null) {
            acName = "";
        }
        mszCode = acCode;
        mszZqmc = acName;
        //走势图
        if (mHqfst != null) {
            // The chart, queue, announcement and indicator views use SetHqCtrlStkInfoEx; the
            // depth, tick and per-trade views use SetZqInfo. The argument order differs between
            // the two.
            mHqfst.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
        }
        //十档盘口
        if (mDwView != null) {
            mDwView.SetZqInfo(mSetcode, mszCode, mszZqmc);
        }
        //分时
        if (mTickView != null) {
            mTickView.SetZqInfo(mSetcode, mszCode, mszZqmc);
        }
        //逐笔
        if (mZhuBiView != null) {
            mZhuBiView.SetZqInfo(mSetcode, mszCode, mszZqmc);
        }
        //队列
        if (mBSQueue != null) {
            mBSQueue.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
        }
        //公告信息
        if (mGgxxView != null) {
            mGgxxView.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
        }
        //公式指标
        if(mZbLevel2 != null) {
            mZbLevel2.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
        }

        //判断是否切成全屏
        // A hide set for the previous security is undone here; one set by HideRightView stays.
        boolean bHideByZs = IsHideRight(mszCode, mSetcode);
        if (bHideByZs) {
            mbHideRight = true;
        } else if (mbHideRightByZs) {
            mbHideRight = false;
        }
        mbHideRightByZs = bHideByZs;
        // Rebuilds the root so that the pane layout matches the hide decision for this security.
        RequestLayoutRightLeft(mbHideRight);
    }

    //是否显示左右分割
    private void RequestLayoutRightLeft(boolean bHideRight) {
        // Does nothing before InitView has built the root and the right pane.
        if (mlayout == null || mRightLayout == null) {
            return;
        }
        //隐藏右边区域
        mbHideRight = bHideRight;
        // Hiding makes the left pane take the full width, and the right pane is detached from the
        // root.
        if (bHideRight) {
            LinearLayout.LayoutParams leftParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            mlayout.removeAllViews();
            mlayout.addView(mLeftLayout, leftParam);
            mlayout.requestLayout();
        } else {
            // With both panes shown, the left pane is mFstWidth wide and the right pane gets the
            // rest minus an 8-unit margin. If SetHeight never ran, that width is -1, which is the
            // MATCH_PARENT value.
            LinearLayout.LayoutParams leftParam = new LinearLayout.LayoutParams(mFstWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams rightParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            rightParam.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(8), 0);

            mlayout.removeAllViews();
            mlayout.addView(mLeftLayout, leftParam);
            mlayout.addView(mRightLayout, rightParam);
            mlayout.requestLayout();
        }
    }

    //判断右边是否要隐藏起来
    private boolean IsHideRight(String szcode, int nSetCode) {
        //无盘口的指数
        if (UIFstAreaViewV2.IsZsNoXxpk(mszCode, mSetcode)) {
            // Uses the mszCode and mSetcode fields, which SetZqInfo has just set. Each result also
            // sends the chart a flag: 0 for an index with no depth data, 1 for a Hong Kong domain
            // without real-time login, 2 when the right pane is shown.
            if (mHqfst != null) {
                mHqfst.SetHsXxpkFlag(0);
            }
            return true;
        }
        //港股区域并且未登录实时港股
        if (!tdxAppFuncs.getInstance().IsOemMode() && !tdxAppFuncs.getInstance().IsXGMode() && tdxStaticFuns.IsHKStockDomain(mSetcode)) {
            // The Hong Kong check is skipped in OEM and XG modes, so there the right pane stays
            // unless the first case applies.
            if (!tdxAppFuncs.getInstance().IsSSGGLogin()) {
                if (mHqfst != null) {
                    mHqfst.SetHsXxpkFlag(1);
                }
                return true;
            }
        }

        //需要显示右边区域
        if (mHqfst != null) {
            mHqfst.SetHsXxpkFlag(2);
        }
        return false;
    }

    //是否隐藏右边区域
    public void HideRightView(boolean hideRight) {
        // A manual hide or show; it leaves mbHideRightByZs unchanged.
        RequestLayoutRightLeft(hideRight);
    }

    @Override
    public int onNotify(int nNotifyID, tdxParam pTdxNParam, long lParam) {
        // Child notifications go to the listener if one is set. The result is always 1, with or
        // without a listener.
        if (mOnNotifyListener != null) {
            mOnNotifyListener.OnNotify(nNotifyID, pTdxNParam, lParam);
        }
        return 1;
    }

    private void setBundleData(Bundle data) {
        // A null or empty Bundle leaves all defaults in place, including a width of -1, zero
        // heights and the default style, even when the global Level-2 style is 1.
        if (data == null) {
            return;
        }
        if (data.isEmpty()) {
            return;
        }
        // The viewhp flag must be read before SetHeight and before the tick list is created,
        // because both use it.
        mbViewHP = data.getBoolean("viewhp", false);
        int nDefWidth = data.getInt("viewheight", 0);
        SetHeight(mbViewHP, nDefWidth);
        // The security info sent under zqinfo is parsed into the code, name and domain fields.
        String acZqInfo = data.getString("zqinfo");
        AnalyZqInfo(acZqInfo);

        //Level2风格处理
        if(tdxProcessHq.getInstance().GetHqggLevel2FxStyle() == 1) {
            //设置掌快Level2风格
            mbLevel2GgfxStyleZK = true;
        }
    }

    //分析证券信息
    public void AnalyZqInfo(String acZqInfo) {

        // A null or empty string keeps the current fields.
        if (acZqInfo == null || acZqInfo.isEmpty()) {
            return;
        }
        try {
            JSONObject jsZqInfo = new JSONObject(acZqInfo);
            // Valid JSON with missing keys sets "" or 0. Invalid JSON throws before any field is
            // written, so the old values stay.
            mszCode = jsZqInfo.optString("zqdm", "");
            mszZqmc = jsZqInfo.optString("zqname", "");
            mSetcode = jsZqInfo.optInt("domain", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as RefreshCtrl, except that the chart gets CtrlRefresh instead of RefreshCtrl.
     */
    public void onHqRefresh() {
        if (mHqfst != null) {
            mHqfst.CtrlRefresh();
        }
        if (mTickView != null) {
            if (mTickView.isShown()) {
                mTickView.ReqTick();
            }
        }
        if (mDwView != null) {
            if (mDwView.isShown()) {
                mDwView.ReqXxpk();
                mDwView.Refresh();//pk更新完整位置
            }
        }
    }

    //选定指标 回调
    public void XzZbClick(int nIndex, String acCode) {
        // The index and code are passed to the chart, which handles indicator selection.
        if (mHqfst != null) {
            mHqfst.SetZbAcCode(nIndex, acCode);
        }
    }

    public void CheckDjZq() {
        if (mHqfst != null) {
            mHqfst.CheckDjZq();
        }
    }

    //检查用户设置
    public void CheckUserSet() {
        if (mHqfst != null) {
            mHqfst.CheckUserSet();
        }
    }

    //设置交易相关数据
    public void SetJyCccbx(String acJson) {
        if (mHqfst != null) {
            mHqfst.SetJyCccbx(acJson);
        }
    }

    //设置交易相关数据
    public void SetJyBSTData(String acJson) {
        if (mHqfst != null) {
            mHqfst.SetJyBSTData(acJson);
        }
    }

    //换区域了 修正下
    public void FixZbDifference() {
        if (mHqfst != null) {
            mHqfst.FixZbDifference();
        }
    }

    //校验指标参数
    public void SetCheckZb() {
        if (mHqfst != null) {
            mHqfst.SetCheckZb();
        }
    }

    public void CheckUserSetByKey(String key, String value) {

    }

    //重新计算指标
    public void ReCalcZb(int nIndex) {
        if (mHqfst != null) {
            mHqfst.ReCalcZb(nIndex);
        }
    }

    //是否只显示一档
    public void SetXxpkShowOnlyOneFlag(int nShowOnlyOneFlag) {
        if (mDwView == null) {
            return;
        }
        // The sense is inverted: a flag of 1 passes false to the depth view, and 0 or a negative
        // flag passes true.
        if (nShowOnlyOneFlag > 0) {
            mDwView.SetShowOnlyOneFlag(false);
        } else {
            mDwView.SetShowOnlyOneFlag(true);
        }
    }

    @Override
    public void SetSupNdkDoubleTouch(boolean bFlag) {
        if (mHqfst != null) {
            mHqfst.SetSupNdkDoubleTouch(bFlag);
        }
    }

    //设置显示风格
    public void SetShowStyle(int style) {
        //设置风格标志
        mbLevel2GgfxStyleZK = false;
        // Any non-zero style selects ZK; only 0 selects the tabbed style.
        if(style != 0){
            mbLevel2GgfxStyleZK = true;
        }

        // The queue gets (10,5) in the ZK style and (5,5) otherwise.
        if(mBSQueue != null) {
            if(mbLevel2GgfxStyleZK) {
                mBSQueue.SetHLNum(10,5);
            }else{
                mBSQueue.SetHLNum(5,5);
            }
        }
        // The style number goes to the chart unchanged; the chart shows 3 rows in ZK and 2
        // otherwise.
        if(mHqfst != null) {
            mHqfst.SetL2UIStyle(style);
            //设置档数
            if(mbLevel2GgfxStyleZK){
                mHqfst.SetShowRcNum(3);//设置显示档数
            }else{
                mHqfst.SetShowRcNum(2);//设置显示档数
            }
        }
        // The flag is set before this call because ShowViewByBtnID returns early in ZK. Leaving ZK
        // resets the tabs to depth, which hides the tick list that ZK had forced visible.
        if(!mbLevel2GgfxStyleZK){
            //切换到十档
            ShowViewByBtnID(BTNID_DW);
        }
        //重新布局
        RequestLayoutTopBottom();
    }

    //重新布局
    public void RequestLayoutTopBottom() {
        // Does nothing before InitView. Afterwards it resizes the chart and rebuilds the right
        // pane for the current style and heights.
        if (mlayout == null) {
            return;
        }
        //固定服务左边
        FitLeftView(mHandler, mContext);
        //固定服务右边
        FitRightView(mHandler, mContext);
        mlayout.requestLayout();
    }

    //设置点击回调
    public void SetOnPriceListener(OnPriceListener onPriceListener) {
        // Passing null brings back the fallback behaviour for depth-row taps.
        mOnPriceListener = onPriceListener;
    }

    //设置通知回调
    public void SetOnNotifyListener(OnNotifyListener onNotifyListener) {
        mOnNotifyListener = onNotifyListener;
    }
}
