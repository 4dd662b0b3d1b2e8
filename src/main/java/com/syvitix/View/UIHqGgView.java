/*
 * Builds and runs the detail screen for one security. A pull-to-refresh vertical scroll holds the
 * top quote block, an info bar strip, optional tip and extra slots, a chart zone and one content
 * zone per label row, while the index bar, bottom trade bar and history chart are pinned around it
 * in a RelativeLayout. The constructor only reads config; InitView loads the label config,
 * computes heights and builds the shell, and iniViewtLater then builds the zones and controls
 * once, reached either from a 5 ms post or from tdxActivity. Label clicks go through
 * onProcessLBClick, which creates chart areas, web pages, news controls or custom views on first
 * use and swaps them into the zone containers. Native, web and callback messages arrive through
 * onNotify, CallBackMsg, onSendOper and onCallBackMsgNotify, and the current security kept in
 * mTdxGgxx is copied into the shared mCurTdxGgxx on each activation.
 */
package com.syvitix.View;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxBreedLabelUtil;
import com.syvitix.AndroidCore.tdxGgxxUtil;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.Control.tdxWebView;
import com.syvitix.DialogViewV2.V2FxtQjtjPop;
import com.syvitix.DialogViewV2.V2HqggMoreByWeb;
import com.syvitix.DialogViewV2.V2HqggMorePop;
import com.syvitix.DialogViewV2.V2ShowCrossData;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.GgBkView.tdxGgBkChgInterface;
import com.syvitix.ViewV2.UIHqGgDrFstAreaView;
import com.syvitix.ViewV2.UIHqGgFstAreaView;
import com.syvitix.ViewV2.UIHqGgFxtAreaView;
import com.syvitix.ViewV3.UIZsToolAreaV3;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.hqControl.UMobileHqggZx;
import com.syvitix.hqControl.mobieAHInfoBar;
import com.syvitix.hqControl.mobieQQInfoBar;
import com.syvitix.hqControl.mobileGgBkzsSub;
import com.syvitix.hqControl.mobileGgTipBar;
import com.syvitix.hqControl.mobileHqGg;
import com.syvitix.javaControl.PullToRefreshZdyScrollView;
import com.syvitix.javaControl.tdxScollView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxLabTextView;
import com.syvitix.javaControlV3.V3HisFstCtrl;
import com.syvitix.javaControlV3.V3KcbPhZstPop;
import com.syvitix.javaControlV3.V3tdxGgJyToolbar;
import com.syvitix.tdxUtil.tdxStaticClass;
import com.syvitix.tdxZdyFrameTool.CallBackEvent;
import com.syvitix.tdxZdyFrameTool.HqBottomTool;
import java.util.HashMap;
import org.json.JSONObject;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.FrameLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syvitix.AndroidCore.UILayoutManage;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxPicManage;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxZdyFrameTool.FenShiEventManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import com.syvitix.AndroidCore.tdxParam;
import java.util.ArrayList;
import android.os.Bundle;
import android.os.Message;
import com.syvitix.javaControlV2.tdxPopupWindow;
import com.syvitix.tdxUtil.tdxKEY;
import org.json.JSONException;
import com.syvitix.AndroidCore.tdxBreedconstUtil;
import com.syvitix.DialogView.HqggGlDialog;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import org.json.JSONArray;
import android.view.ViewGroup;
import com.syvitix.DialogViewV2.V2SetFxtZbDialog;
import com.syvitix.ViewV2.UICallHkXwViewV2;
import com.syvitix.ViewV2.UICallQxbdViewV2;
import com.syvitix.ViewV2.UISetDrFstDayViewV2;
import com.syvitix.ViewV2.UISetPzDjViewV2;
import com.syvitix.ViewV3.UISetZszqZbViewV3;
import com.syvitix.tdxJYCC.ITdxGetJYBSInfoInterface;
import com.syvitix.AndroidCore.tdxModuleInterface;
import java.util.Collection;
import android.widget.ScrollView;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.javaControlV3.V3DpydCtrlArea;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * Stock detail view. It combines quote, chart, news and web areas and lays them out from
 * screen-relative heights computed in InitCalcSize.
 */
//个股行情界面
public class UIHqGgView extends UIViewBase implements tdxWebView.tdxWebViewListener, IRegWebInterface, tdxGgBkChgInterface {

    /**
     * Hand-off used when the screen wants another security opened, given its market code, code and
     * name. The related-sector dialog, the AH bar switch, the sector sub-list, the web more-popup
     * and the non-HK industry click all call it; when no listener is set, those clicks are
     * dropped, except the industry click, which opens the sector scroll view itself.
     */
    public interface ClickBkggStkInfoListener
    {
        public void onClickBkggStkInfo(int nSetcode, String szCode, String szName);
    }

    /**
     * Pairs a view supplied from outside with the code and market it was built for.
     * SetExtraSubView creates one only when both match the security currently shown, so a view
     * built for an older security is ignored.
     */
    public static class ExtraSubViewInfo
    {
        //子视图
        public View mExtraSubView = null;
        //视图相关信息：代码和市场
        public String mszCode = "";
        public int mSetcode = 0;

        public ExtraSubViewInfo(View view, String szCode, int nSetcode)
        {
            this.mExtraSubView = view;
            this.mszCode = szCode;
            this.mSetcode = nSetcode;
        }
    }

    /**
     * Lets the owner switch its own scrolling on or off. SetScrollFlag passes false for "STOP" and
     * true for anything else, and onCallBackMsgNotify passes true for flag 0 and false otherwise.
     */
    public interface OnViewScrollFlagListener
    {
        public void OnSetViewScrollFlag(boolean bScrollFlag);
    }

    private static final int JAMSG_GETCODE = 8;
    private static final int JAMSG_LOADBREEDLABELCFGEX = 10;
    private static final int JAMSG_MCWT = 6;
    private static final int JAMSG_MRWT = 5;
    private static final int JAMSG_OPZXG = 2;
    private static final int JAMSG_RESETSETCODE = 12;
    private static final int JAMSG_SETBREEDTYPESTR = 11;
    private static final int JAMSG_SETCURSTK = 3;
    private static final int JAMSG_SETJYFLAG = 13;
    private static final int JAMSG_SETKMMFLAG = 4;
    private static final int JAMSG_SETL2SUBFLAG = 14;
    public static final int JAMSG_SETSUBSCRIBEREQINFO = 15;
    private static final int JAMSG_SETZXGSTAT = 1;
    private static final int JAMSG_WTCD = 7;
    private static final int UIHQVIEW_AHINFOBAR = 4106;
    private static final int UIHQVIEW_BOTTOMTOOL = 36865;
    /**
     * Equals 0x2000. CreateCwView gives the web view of row n the id n + 8192, and JsTpAns
     * subtracts 0x2000 from the id it receives to find the row again, so both sides must keep the
     * same base. The literal offsets added to mViewType in initControl (4101, 4106, 4107, 4102)
     * likewise equal UIHQVIEW_HQGG, UIHQVIEW_AHINFOBAR, UIHQVIEW_QQINFOBAR and UIHQVIEW_ZX.
     */
    private static final int UIHQVIEW_CWLAB = 8192;
    private static final int UIHQVIEW_DRZST = 4105;
    private static final int UIHQVIEW_FXTLAB = 4104;
    private static final int UIHQVIEW_HQFXT = 4099;
    private static final int UIHQVIEW_HQGG = 4101;
    private static final int UIHQVIEW_HQXXPK = 4097;
    private static final int UIHQVIEW_HQZST = 4098;
    private static final int UIHQVIEW_MAIN = 4100;
    private static final int UIHQVIEW_QQINFOBAR = 4107;
    private static final int UIHQVIEW_TOOLBAR = 4103;
    private static final int UIHQVIEW_WEBID = 12288;
    private static final int UIHQVIEW_ZX = 4102;
    /**
     * The local page path in onProcessLBClick writes the same folder name out as a literal, so
     * changing this constant alone does not change where local pages are loaded from.
     */
    private static final String WEB_ROOT = "mainhtml/";
    /**
     * Static, so every instance of this view shares it; it is created by the first constructor.
     * tdxActivity copies the active security into it, and PzxxRechqData only applies incoming
     * quote data whose code matches it, so with several instances alive the most recently
     * activated one decides which data is taken.
     */
    private static tdxGgxxUtil mCurTdxGgxx;

    /**
     * Set through SetClickBkggStkInfo; every hand-off to another security checks it for null
     * first.
     */
    private ClickBkggStkInfoListener mClickBkggInfoListener = null;

    /**
     * Forward callback that FenShiEventManager returns for this security name, fetched only when
     * the new bottom tool is built outside OEM mode. fenshiCallBack sends it the name of each
     * chart label chosen, and it stays null in every other layout, so those calls are then
     * skipped.
     */
    private CallBackEvent mEvent = null;

    /**
     * Number of daily areas that can be shown. It is used as an array size, so it must stay
     * non-negative.
     */
    //区域数目
    // 行情个股页面数
    private int UIHQGG_RCNUM = 5;	// 可显示的日常区域个数
    //界面
    //container
    //全局RelativeLayout
    protected tdxHqggRelativeLayout mShowLayout = null;	// 显示服务
    //上部的大窗口
    private RelativeLayout.LayoutParams mLP_Scroll = null; // 滚动层位置
    //GG总单元窗口
    protected tdxScollView mScrollayout = null;	// 垂直滚动层

    /**
     * Its height switches between HQGG_ZSBAR_HEIGHT and the expanded popup height (MATCH_PARENT
     * with the new tool and index style 1) in the index button listener. InitView anchors it ABOVE
     * whichever bottom toolbar view it creates, using that view's generated id.
     */
    private RelativeLayout.LayoutParams mLP_ZsBar = null;	// 用于缓存顶部的指数栏
    //界面布局
    //显示单元
    protected LinearLayout mlayout = null; 	// 布局
    /**
     * Created in initLayout, so it stays null until the deferred build has run. ShowSdjy checks it
     * for null, while GetZbDlgHeight, ProcessHisZst, PzxxClickZbZone, SetPopGgMore and
     * SetFxtQjtjData read its height directly and so must only run after the layout exists.
     */
    protected LinearLayout.LayoutParams mLP_TopLayout = null;	// 上部布局参数
    //上部布局
    //顶部窗口
    protected LinearLayout mTopLayout = null;	// 上部服务
    //个股信息布局
    //证券信息扩展条
    protected LinearLayout mGGExBarInfoLayout = null;	// 上部扩展显示服务
    //底部交易工具条
    private RelativeLayout.LayoutParams mLP_GgToolbar = null; 	// 工具条布局参数
    /**
     * A height of 0 means the history chart is hidden. ProcessHisZst sets it to the space left
     * under the upper blocks, and CloseHisZst and ColosShowCrossDate set it back to 0.
     * ResetHqggTopViewHeight and the REFRESHHISZST handler only refresh the history chart while
     * the height is positive.
     */
    private RelativeLayout.LayoutParams mLP_HisZstBar = null;	// 历史走势图工具栏
    /**
     * Created together with the interval statistics popup on its first data; a height of 0 hides
     * it, and a positive height equals the top block plus a small title gap.
     */
    private RelativeLayout.LayoutParams mLP_FxtQjtjBar = null;	// 区间统计
    /**
     * Starts at height 0, so the extra slot takes no space until SetExtraSubView gives it a
     * height.
     */
    private LinearLayout.LayoutParams mLP_ExtraView = null;		// 扩展视图布局参数

    private UIZsToolAreaV3 mZsToolView = null;					//指数工具条绑定视图
    /**
     * Zone 0 is the chart zone; zone n + 1 holds the content chosen in label row n. That is why
     * mCwLab, mTdxWebView, mHqggZx and mGgBkzsSubCtr have one element fewer than this array and
     * are read with an index one lower than the zone.
     */
    protected ViewRcZone[] mRcZoneArray = null;		// 日常区域

    /**
     * Becomes true when tdxActivity has sent the OEM activation message and false in
     * tdxUnActivity, so the message goes out once per activation. SetOemZsTapArr sends its index
     * list at once only while this is true, and otherwise leaves it cached for tdxActivity to
     * replay.
     */
    private boolean mbOemGgViewActivityFlag = false;    // OEM版个股界面设置的标记
    /**
     * True between tdxActivity and tdxUnActivity; ProcessFxtQjtj and ProcessFxtCmfb do nothing
     * while it is false, so web and toolbar requests for a hidden screen are ignored.
     */
    private boolean mbTdxGgViewActivityFlag = false;    // 非OEM版个股界面设置的标记
    /**
     * Overlay sitting over the top of the scroll frame, HQGG_TOPBAR_HEIGHT tall. ViewRcZone moves
     * its label bar in here while the zone is scrolled past, so the bar stays visible; the overlay
     * is GONE whenever it is empty.
     */
    private RelativeLayout mTheFloatLayout = null;

    private OnViewScrollFlagListener mOnViewScrollFlagListener = null;

    /**
     * 用于缓存oem版本zsbar区域json数据。
     */
    private JSONObject mOemZdyZsBarJsObj = null;

    //品种标签显示工具
    private tdxBreedLabelUtil.tdxBreedLabelCfg mBreedLabelCfg;
    private PopupWindow mPopRefreshAnimation;
    /**
     * Non-null after the first InitView; later InitView calls see this and return it at once, so
     * the views and arrays are built only once per instance.
     */
    private PullToRefreshZdyScrollView mPullToRefreshScrollView;
    //证券信息
    private tdxGgxxUtil mTdxGgxx;
    //十字光标区域显示
    protected V2ShowCrossData mShowCrossData = null;
    /**
     * Replaced each time CreateCwView builds a news control, always with height HQGG_HQZX_HEIGHT.
     */
    protected RelativeLayout.LayoutParams mLP_Hqzx = null;
    /**
     * Created on the first SHOWHIDEPHPOP message and reused afterwards; ExitView dismisses it.
     */
    private V3KcbPhZstPop mKcbPhZstPop = null;
    //历史走势图
    //历史分时走势控件
    private V3HisFstCtrl mHistoryZst = null;
    /**
     * Top quote block created in initControl. HQDataMaintainNotify, SetHQDataMaintainFlag and
     * tdxActivity's OEM branch call it without a null check, so they rely on initControl having
     * run.
     */
    private mobileHqGg mHqGg = null;
    //分时
    //分时区域显示
    private UIHqGgFstAreaView mHqfstArea = null;
    //多日分时
    //当日指数区域显示
    private UIHqGgDrFstAreaView mHqDrFstArea = null;
    //分析图
    //分析区域显示
    private UIHqGgFxtAreaView mHqfxtArea = null;
    /**
     * Built only outside OEM mode with the new bottom tool style, and mToolBarOld only outside OEM
     * mode without it, so at most one of the two is non-null; every caller checks both.
     */
    private HqBottomTool mToolBarEx = null;
    //分析图底部日期显示
    private tdxLabTextView mFxtLab = null;
    /**
     * Element i is the label bar of config node i + 1, shown in zone i + 1 with zone number i.
     */
    private tdxLabTextView[] mCwLab = null;
    /**
     * Filled one row at a time by CreateCwView when a web label is first chosen; ExitView destroys
     * each entry and sets it back to null.
     */
    private tdxWebView[] mTdxWebView = null;
    private UMobileHqggZx[] mHqggZx = null;
    /**
     * Indexed by the zone number that came with the label click; GgbkZsPhbHeight indexes it with a
     * number from the native message, and the sub-list placed there is resized and put back into
     * the zone one higher.
     */
    private mobileGgBkzsSub[] mGgBkzsSubCtr = null;
    /**
     * initControl makes either the QQ bar or the AH bar, and only in the standard layout. The QQ
     * bar is used when the market belongs to the QQ domain; otherwise the AH bar is used.
     */
    private mobieAHInfoBar mAHInfoBar = null;
    private mobieQQInfoBar mQQInfoBar = null;
    /**
     * Present only when the GGDSTX config value is 1; it sits between the info bar strip and the
     * extra slot.
     */
    private mobileGgTipBar mGgTipBar = null;
    // 底部交易条
    private V3tdxGgJyToolbar mToolBarOld = null;
    /**
     * Created on the first "SHOW" request and kept, so later data updates reach the same popup.
     */
    private V2HqggMorePop mHqggMorePop = null;
    //配置新增的标签栏  html
    private V2HqggMoreByWeb mPzMoreByWeb = null;
    //区间统计
    private V2FxtQjtjPop mFxtQjtjPop = null;
    /**
     * Maps each OEM action key to the zone number its custom view was requested for. PzxxRechqData
     * reads it back when it asks the listener to rebuild the views for a new market, and sends -1
     * for a key it cannot find.
     */
    private HashMap<String, Integer> mMapZdyViewsMenuName = null;
    /**
     * The 50 is replaced in InitCalcSize; with the new bottom tool style the value ends at 0,
     * because its space is handed to the chart zone.
     */
    private int HQGG_ZSBAR_HEIGHT = 50;
    //顶部条高度
    private int HQGG_TOPBAR_HEIGHT = 50;
    //底部交易条高度
    private int HQGG_TOOLBAR_HEIGHT = 0;
    //顶部窗口高度
    private int HQGG_RCTOP_HEIGHT = 0;
    //个股分析区域高度
    private int HQGG_RCGGFX_HEIGHT = 0;
    // other member
    private int HQGG_HQZX_HEIGHT = 0;
    /**
     * Top block height used in index mode or OEM mode: 160 scaled units, or 200 for a KCB breed
     * type in OEM mode. PzxxClickZbZone adds an extra height to it when a section opens.
     */
    private int HQGG_ZSRCTOP_HEIGHT = 0;
    /**
     * Minimum height given to a content zone while a local html page loads: 260 times the vertical
     * rate, for example 390 px at a rate of 1.5.
     */
    private int HQGG_MINWEBVIEW_HEIGHT = 0;
    /**
     * Set by setBundleData when the screen was opened from H5 ("fromweb" or "fromwebv2");
     * initControl then sends the market, code, param3 and name through view notify 3 before
     * building any control.
     */
    private boolean mbFromWeb = false;
    private String mszSetCode = "";
    private String mszCode = "";
    private String mszHz = "";
    private String mszName = "";
    /**
     * Data source statement read from config; HqyDelaySm shows it under the chart zone for non-AB
     * stocks, in brackets when a delay notice comes first.
     */
    private String mszHqySm = "";
    /**
     * Action of the chart label chosen last. ProcessFxtQjtjShowState compares the next action with
     * it before it is replaced, and SetFxCtrlZqInfo checks it for LAB_QQ_BD to decide which
     * security the chart shows.
     */
    private String mCurFxNodeAction = "";
    /**
     * Last AH list data received; SetPopGgMoreByWeb passes it to the web more-popup each time it
     * is shown, so the popup has the list even when the data arrived earlier.
     */
    private String mszAHDataToWeb = "";
    /**
     * Makes iniViewtLater build the layout only once, although both the posted runnable and
     * tdxActivity call it.
     */
    private boolean mbInitCtolFlag = false;
    //是否显示TopView
    //显示顶部窗口
    private boolean mbShowTopView = true;
    // 是否显示指数跳转按钮和走势
    private boolean mbShowZsBar = true;
    //二级登录状态
    private int mbLevel2Login = 0;
    /**
     * Trade permission defaults: HGT and SGT trading are on unless config says 0, GGT trading is
     * off unless config says otherwise. ProcessHqggFlag combines these with the quote flags.
     */
    private int mCanHgtJyFlag = 1;
    private int mCanSgtJyFlag = 1;
    private int mCanGgtJyFlag = 0;
    private int mFxtRcCkNum = 3;
    //二级行情个股风险提示方式
    //分析区域显示风格 0显示顶部窗口 1隐藏顶部窗口
    private int mLevel2HqggFxStyle = 0;
    /**
     * Height last taken off the top block by ResetRcHeight. GetFxAreaHeight and the style-0 branch
     * of ProcessFxStyle add it back to the chart zone, so the two heights always sum to the same
     * total.
     */
    private int mRcTopDelHeight = 0;
    /**
     * Height of the AH or QQ bar, taken off the chart zone so the bar and the chart together keep
     * their space; it also reduces the indicator dialog height and moves the history chart lower.
     */
    private int mRcExBarInfoHeight = 0;
    // 品种信息显示方式
    // 配置信息模式
    private int mHqggPzxxMode = 0;
    //个股操盘界面更多品种信息是否为上滑状态
    private int mPzxxContShortMode = 1;
    /**
     * When 1, InitCalcSize takes 28 scaled units off the chart zone for a separate "more" row.
     */
    private int mPzxxMoreFlagForHK = 0;
    //个股界面指数工具栏新样式
    private int mZsToolNewStyle = 0;
    /**
     * Line under the chart zone for the delay and data source notice. It starts GONE with height
     * 0, and HqyDelaySm sets its text, visibility and a 28-unit height.
     */
    private tdxTextView mHkYsTextView = null;
    //是否可交易
    private boolean mbCanJyFlag = false;
    //是否二级  已登录并且该股支持二级才为true
    private boolean mbLevel2Flag = false;
    // 子视图顶部栏布局参数
    //顶部条区域显示
    public RelativeLayout.LayoutParams mLP_TopCont = null;
    //新底部工具条风格标志
    //新版工具条样式
    private boolean mbNewBottomToolStyle = false;
    /**
     * Comma-separated tool names for the new bottom tool; an empty string means no toolbar, and
     * InitCanJyFlag only refreshes it while a security is set.
     */
    private String mszNewBottomToolParam = "";
    private int mHyToBkzsSub = 0;
    /**
     * The text after '@' in this object's toString(), or the whole string when it has none. It is
     * sent with every custom view request and delete, so the listener can tell which instance a
     * view belongs to.
     */
    private String mCurViewPoint = "";
    // 是否显示交易条
    //	1 交易登录时才显示
    //	其他 始终显示
    private int mIsShowTradeBtmBar = 0;
    private tdxBreedLabelUtil mBreedLabelUtil;
    /**
     * Maps a config node name, or a second-level menu name, to its label bar. onProcessLBClick
     * looks up the bar by node key to find which content zone the click belongs to.
     */
    private HashMap<String, tdxLabTextView> mMapLBInfo;

    /**
     * Root layout of the screen. It remembers its own size so that zones sized to the screen in
     * F10 mode can follow height changes through onTdxLayout.
     */
    protected class tdxHqggRelativeLayout extends RelativeLayout{
        /**
         * Read by onProcessLBClick when it sizes F10 zones; 0 until the first layout pass while
         * the view is shown.
         */
        public int MAINVIEW_HIGH = 0;	// 主图表的高度
        public int MAINVIEW_WIDTH = 0;	// 主图表的宽度
        public tdxHqggRelativeLayout(Context context) {
            super(context);
        }

        /**
         * Reports a size only when the bounds changed while the view is shown. The old size is
         * captured before the fields are overwritten, so onTdxLayout receives both the new and the
         * previous width and height.
         */
        // The size is recorded only while the view is shown. On the first recorded pass the
        // old size is 0, so the height difference equals the full height.
        // The argument order is width, height, old width, old height, not left, top,
        // right, bottom. onTdxLayout depends on this order.
        @Override
        protected void onLayout(boolean changed, int left, int top,
                                int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (changed && isShown())
            {
                int oldwidth = MAINVIEW_WIDTH;
                int oldhigh = MAINVIEW_HIGH;
                MAINVIEW_HIGH = bottom - top;
                MAINVIEW_WIDTH = right - left;
                UIHqGgView.this.onTdxLayout(changed, MAINVIEW_WIDTH, MAINVIEW_HIGH, oldwidth, oldhigh);
            }
        }
    }

    /**
     * Custom views returned by the OEM listener, keyed by OEM action. A key is reused as the old
     * view on the next request, and ExitView detaches each view, hands it back to the listener and
     * clears the map.
     */
    private HashMap<String, View> mMapZdyViews = null;                                                  // 用于缓存自定义视图

    /*
     * 初始化参数
     * */
    private tdxZdyTextView mCtrlMorePzxxHint = null;    //更多频证信息提示
    /**
     * Height 0 hides the "more" hint; SetMorePzxxHint sets it to 25 scaled units when param 0 is
     * "1".
     */
    protected LinearLayout.LayoutParams mlP_MorePzxxHint = null;

    /**
     * Sets only fixed identity, shared state and placeholders. Sizes, labels and controls wait for
     * InitView, because they depend on the security that setBundleData or SetScrollInfo delivers
     * after construction.
     */
    public UIHqGgView(Context context) {
        super(context);
        // Registers the web operation names handled in onSendOper; UnRegisterMsgListener in
        // ExitView removes the same names.
        RegisterMsgListener();
        LoadTdxCfgParam();
        // For example, "pkg.UIHqGgView@1a2b" gives "1a2b"; a string without '@' is used whole.
        String[] vsp = toString().split("@");
        if (2 <= vsp.length) mCurViewPoint = vsp[1];
        else mCurViewPoint = vsp[0];

        mNativeClass = "CUIHqGgView";
        if (mCurTdxGgxx == null) mCurTdxGgxx = new tdxGgxxUtil();
        // Placeholder text so the top bar has content before ResetUITopBar or the OEM side fills
        // it.
        mPhoneTobBarTxt = "   ";	// 先设置一个占位值
        mPhoneTopbarType = 11;
        mBreedLabelUtil = tdxBreedLabelUtil.getInstance();
        mMapLBInfo = new HashMap<String, tdxLabTextView>();
        // Built in the constructor so HqyDelaySm can set it before initLayout places it under the
        // chart zone.
        mHkYsTextView = new tdxTextView(mContext,1);
        // Built here rather than in initLayout, so SetExtraSubView can already add views to it;
        // initLayout later puts it into the scroll content.
        mExtraLayout = new LinearLayout(mContext);
        if (tdxFrameCfgV3.getInstance() != null) {
            mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("HQGG");
        }
        mbUseZdyTitle = true;
        mLP_TopCont = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        /*调用函数初始化hpchg数据*/
        tdxProcessHq.getInstance().InitTdxGgxxUtilHpChg();

        // The second argument 0 is the default, so a config without HQGGVERSIONDES also shows the
        // low-version toast.
        if (0 == tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQGGVERSIONDES",0)){
            tdxAppFuncs.getInstance().ToastHq("个股版本过低,请尽快升级.", 17, 0);
        }
    }
    /*
     * 加载配置参数
     * */
    private void LoadTdxCfgParam()
    {
        // Each flag is read once per instance; a config change takes effect only for views created
        // afterwards.
        mbLevel2Login = tdxAppFuncs.getInstance().IsLevel2Login();
        mbShowZsBar = tdxProcessHq.getInstance().IsShowZsBar();
        mCanHgtJyFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQGGHGTJY", 1);
        mCanSgtJyFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQGGSGTJY", 1);
        mCanGgtJyFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQGGGGTJY", 0);
        mszHqySm = tdxAppFuncs.getInstance().GetQsCfgStringHQ("HQYSM","行情由示例数据公司提供");
        // Any nonzero value switches to the new bottom tool, which also moves the index bar's
        // height into the chart zone in InitCalcSize.
        mbNewBottomToolStyle = tdxAppFuncs.getInstance().GetQsCfgIntHQ("USEBOTTOMTOOLNEW",0)!=0;
        mHqggPzxxMode = tdxAppFuncs.getInstance().GetQsCfgIntHQ("PZXXMODE",0);
        mHyToBkzsSub = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQHYTOBKZSSUB",0);
        mPzxxMoreFlagForHK = tdxAppFuncs.getInstance().GetQsCfgIntHQ("PZXXMORESTYLE",0);
        mZsToolNewStyle = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZSTOOLTYPE",0);
        mIsShowTradeBtmBar = tdxAppFuncs.getInstance().GetQsCfgIntHQ("GGBTMTRADEMENU",0);
    }

    /*
     * 初始化计算大小
     * */
    private void InitCalcSize()
    {
        // Every height is scaled by the vertical rate, so the layout keeps its proportions across
        // screen sizes.
        HQGG_ZSBAR_HEIGHT = tdxAppFuncs.getInstance().GetValueByVRate(40.0f);
        HQGG_TOOLBAR_HEIGHT = tdxAppFuncs.getInstance().GetValueByVRate(50.0f);
        if (mbNewBottomToolStyle)
            HQGG_TOOLBAR_HEIGHT = tdxAppFuncs.getInstance().GetValueByVRate(
                    tdxSizeSetV2.getInstance().getGgBottomBar2_Edge("Height"));
        HQGG_TOPBAR_HEIGHT = tdxAppFuncs.getInstance().GetValueByVRate(
                tdxSizeSetV2.getInstance().GetGgBarEdge("Height"));

        // Worked example: a 1920 px screen with a 150 px top bar and a 120 px toolbar leaves 1650
        // px; the top block gets 0.26 of that, 429 px, and the chart zone 0.6, 990 px. The
        // branches below may replace both.
        HQGG_RCTOP_HEIGHT = (int)((double)(tdxAppFuncs.getInstance().GetHeight()
                - tdxAppFuncs.getInstance().GetTopBarHeight() - HQGG_TOOLBAR_HEIGHT) * 0.26);
        HQGG_RCGGFX_HEIGHT = (int)((double)(tdxAppFuncs.getInstance().GetHeight()
                - tdxAppFuncs.getInstance().GetTopBarHeight() - HQGG_TOOLBAR_HEIGHT) * 0.6);
        // Twelve text rows: the font height at 21 scaled units, times 2 times 6.
        HQGG_HQZX_HEIGHT = tdxAppFuncs.getInstance().GetTdxAndroidCore().getFontHeight(
                (int)(tdxAppFuncs.getInstance().GetVRate() * 21.0f)) * 2 * 6;
        HQGG_ZSRCTOP_HEIGHT = tdxAppFuncs.getInstance().GetValueByVRate(160.0f);
        HQGG_MINWEBVIEW_HEIGHT = (int)(tdxAppFuncs.getInstance().GetVRate() * 260.0f);
        if (IsKCBBreedType() && tdxAppFuncs.getInstance().IsOemMode() ) {
            HQGG_ZSRCTOP_HEIGHT = tdxAppFuncs.getInstance().GetValueByVRate(200.0f);
        }

        // Default shares of the usable height for the top block and the chart zone.
        float[] floatbiarray = new float[]{0.27f,0.67f};
        float fWHZs = (float)tdxAppFuncs.getInstance().GetHeight() / tdxAppFuncs.getInstance().GetWidth();
        // Scales both shares down on tall screens. A 2400 by 1080 screen has a ratio of 2.222,
        // giving a factor of 1.715 / 2.222 = 0.772, so the shares become 0.208 and 0.517; at or
        // below 1.715 they stay 0.27 and 0.67.
        if (1.715f < fWHZs)//大于1.715时按比例调整区域高度
        {
            for (int k=0;k<floatbiarray.length;k++) floatbiarray[k] = floatbiarray[k]*1.715f/fWHZs;
        }

        // Level-2 in style 0 and the non-OEM layout use the same adjusted shares and a 0.85 title
        // bar; only the index bar share differs, 0.052 against 0.055. OEM mode without level-2
        // keeps the 0.26 and 0.6 values from above.
        if (mbLevel2Flag && mLevel2HqggFxStyle == 0)
        {
            HQGG_TOPBAR_HEIGHT = (int)((double)HQGG_TOPBAR_HEIGHT * 0.85);//这是level2特殊的风格

            HQGG_RCTOP_HEIGHT = (int)((tdxAppFuncs.getInstance().GetHeight() - tdxAppFuncs.getInstance().GetTopBarHeight()
                    - HQGG_TOOLBAR_HEIGHT)*floatbiarray[0]); //修改高度
            HQGG_RCGGFX_HEIGHT = (int)((tdxAppFuncs.getInstance().GetHeight() - tdxAppFuncs.getInstance().GetTopBarHeight()
                    - HQGG_TOOLBAR_HEIGHT)*floatbiarray[1]); //修改高度
            HQGG_ZSBAR_HEIGHT = (int)((double)(tdxAppFuncs.getInstance().GetHeight() - tdxAppFuncs.getInstance().GetTopBarHeight()
                    - HQGG_TOOLBAR_HEIGHT)*0.052);
        } else if (!tdxAppFuncs.getInstance().IsOemMode()){
            HQGG_TOPBAR_HEIGHT = (int)((double)HQGG_TOPBAR_HEIGHT * 0.85);//个股适当调整高度
            HQGG_RCTOP_HEIGHT = (int)((tdxAppFuncs.getInstance().GetHeight() - tdxAppFuncs.getInstance().GetTopBarHeight()
                    - HQGG_TOOLBAR_HEIGHT)*floatbiarray[0]); //修改高度
            HQGG_RCGGFX_HEIGHT = (int)((tdxAppFuncs.getInstance().GetHeight() - tdxAppFuncs.getInstance().GetTopBarHeight()
                    - HQGG_TOOLBAR_HEIGHT)*floatbiarray[1]); //修改高度
            HQGG_ZSBAR_HEIGHT = (int)((double)(tdxAppFuncs.getInstance().GetHeight() - tdxAppFuncs.getInstance().GetTopBarHeight()
                    - HQGG_TOOLBAR_HEIGHT)*0.055);
        }

        //批证显示新模式
        if (1==mHqggPzxxMode)
        {
            HQGG_RCTOP_HEIGHT = (int)((double)(tdxAppFuncs.getInstance().GetHeight() - tdxAppFuncs.getInstance().GetTopBarHeight()
                    - HQGG_TOOLBAR_HEIGHT)*0.135); //修改高度
            HQGG_RCGGFX_HEIGHT += (int)((double)(tdxAppFuncs.getInstance().GetHeight() - tdxAppFuncs.getInstance().GetTopBarHeight()
                    - HQGG_TOOLBAR_HEIGHT)*0.07); //修改高度
        }

        //港股配证信息更多单独
        if (1==mPzxxMoreFlagForHK)
        {
            HQGG_RCGGFX_HEIGHT -= tdxAppFuncs.getInstance().GetValueByVRate(28.0f);
        }

        // With the new bottom tool, the index bar's height goes to the chart zone and the bar
        // height becomes 0, so GetScrollBottomMargin no longer reserves room for it.
        if (mbNewBottomToolStyle)//使用新版底部工具栏调整数据
        {
            HQGG_RCGGFX_HEIGHT+=HQGG_ZSBAR_HEIGHT;
            HQGG_ZSBAR_HEIGHT =0;
        }
    }

    /**
     * True only when a security is set and its breed type from tdxProcessHq is exactly "KCB"; a
     * null type counts as false.
     */
    private boolean IsKCBBreedType(){
        String szBreedType = "";
        if( mTdxGgxx != null )
        {
            szBreedType = tdxProcessHq.getInstance().GetBreedTypeStr(
                    mTdxGgxx.mszZqmc, mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode);
        }
        if (szBreedType != null && szBreedType.contentEquals("KCB")){
            return true;
        }
        return false;
    }

    private LinearLayout mExtraLayout= null;
    private ExtraSubViewInfo mExtraSubViewInfo = null;

    /**
     * Ignored unless code and market match the security shown. Each accepted view is added as
     * another child of mExtraLayout, and the height is written to mLP_ExtraView, which exists only
     * after initLayout.
     */
    @Override
    public void SetExtraSubView(View extraSubView, int height,String szCode, int setCode)
    {
        if (mTdxGgxx != null && mTdxGgxx.mSetCode == setCode && mTdxGgxx.mszZqdm.contentEquals(szCode))
        {
            mExtraSubViewInfo = new ExtraSubViewInfo(extraSubView, szCode, setCode);
            if (mExtraSubViewInfo.mExtraSubView != null){
                mExtraLayout.addView(mExtraSubViewInfo.mExtraSubView);
                mLP_ExtraView.height = height;
                mlayout.requestLayout();
            }
        }
    }

    /*
     * 获取用户选择的分析标签信息
     * */
    private tdxStaticClass.tdxLabelInfo GetCurFxChooseLabelInfo()
    {
        UIViewBase fUIViewBase = GetOwnerViewBase();
        if (fUIViewBase == null) return null;
        if (fUIViewBase instanceof UIHqScrollView){
            return ((UIHqScrollView) fUIViewBase).GetHqggFxChooseLabelInfo();
        }
        return null;
    }

    /*
     * 设置用户选择的分析标签信息
     * */
    private void SetHqggFxChooseLabelInfo(tdxStaticClass.tdxLabelInfo labelInfo)
    {
        UIViewBase fUIViewBase = GetOwnerViewBase();
        if (fUIViewBase == null) return ;
        if (fUIViewBase instanceof UIHqScrollView){
            ((UIHqScrollView) fUIViewBase).SetHqggFxChooseLabelInfo(labelInfo);
        }
    }

	/**
	 * Both the trade flag and the bottom tool list come from tdxProcessHq for the current
	 * security; with no security the flag becomes false and the tool list keeps its earlier value.
	 */
	public void InitCanJyFlag()
	{
		if ( mTdxGgxx != null )
		{
			mbCanJyFlag = tdxProcessHq.getInstance().GetHqggSupJyFlag(mTdxGgxx.mszZqmc, mTdxGgxx.mszZqdm,
					mTdxGgxx.mSetCode);	//是否可交易
			mszNewBottomToolParam = tdxProcessHq.getInstance().GetHqBottomTool(mTdxGgxx.mszZqmc, mTdxGgxx.mszZqdm,
					mTdxGgxx.mSetCode);	//底部工具条参数
		}
		else
			mbCanJyFlag = false;
	}
	/**
	 * Decides whether the bottom toolbar takes space. New style: the tool list must give at least
	 * one name, so "BUY,SELL" yields true while "" and "," yield false, since split drops trailing
	 * empty strings. Old style: it follows mbCanJyFlag.
	 */
	private boolean IsHasHqggToolBar()
	{
		if ( mbNewBottomToolStyle )
		{
			//UI版本底部工具栏显示
			if ( mszNewBottomToolParam == null || mszNewBottomToolParam.isEmpty() )
			{
				return false;
			}
			
			String[] szNameList = mszNewBottomToolParam.split(",");
			if ( szNameList.length == 0 )
				return false;
			else
				return true;
		}
		else
		{
			//老的底部条显示
			return mbCanJyFlag;
		}
		
	}
	
	/**
	 * Level-2 applies when login state 1 meets a security that supports it, or login state 2 meets
	 * one with market code 0. bL2 can only be true when mTdxGgxx is set, so the second test may
	 * read mSetCode safely.
	 */
	public void InitL2StyleFlag(){
		boolean bL2 = false;
		if ( mTdxGgxx != null )
		{
			bL2 = tdxProcessHq.getInstance().GetHqggSupL2Flag(mTdxGgxx.mszZqmc, mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode);
		}
		if ( mbLevel2Login == 1 && bL2 == true )
			mbLevel2Flag = true;
		else if ( mbLevel2Login == 2 && bL2 == true && mTdxGgxx.mSetCode == 0 )
			mbLevel2Flag = true;
		else
			mbLevel2Flag = false;
	}

	/**
	 * Chooses the label config through a fallback chain: "<type>_L2" when level-2 applies, then
	 * "<type>", then "AGG" for a 6-character code with market -1, else "HKGG". The number of nodes
	 * becomes UIHQGG_RCNUM: a config with 4 nodes gives the chart zone plus 3 content zones.
	 */
	private void InitBreedLabelCfg()
	{
		// Runs first because the level-2 flag decides whether the "_L2" config is tried.
		InitL2StyleFlag();
		String szBreedType;
		if ( mTdxGgxx != null )
		{
			szBreedType = tdxProcessHq.getInstance().GetBreedTypeStr(mTdxGgxx.mszZqmc, mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode);
		}
		else
			szBreedType = "AGG";
		
		// A missing or empty breed type is treated as "AGG".
		if ( szBreedType == null || szBreedType.isEmpty() )
			szBreedType = "AGG";
		
		if ( this.mbLevel2Flag  )	//支持level2 则加载_L2配置文件
			mBreedLabelCfg = mBreedLabelUtil.LoadBreedCfg( szBreedType + "_L2" );
		
		// 加载具体类型的个股标签配置
		if ( mBreedLabelCfg == null )
			mBreedLabelCfg = mBreedLabelUtil.LoadBreedCfg( szBreedType );

		// 若具体的个股类型配置文件未找到 则加载个股的统一配置文件
		// 代码长度为6且市场代码为-1时加载AGG 否则加载HKGG
		if ( mBreedLabelCfg == null )
		{
			if ( mTdxGgxx.mszZqdm.length() == 6 && mTdxGgxx.mSetCode == -1 )
				mBreedLabelCfg = mBreedLabelUtil.LoadBreedCfg( "AGG" );
			else
				mBreedLabelCfg = mBreedLabelUtil.LoadBreedCfg( "HKGG" );
		}

		// Without any config only the chart zone remains, and the per-row arrays in InitView get
		// length 0.
		if ( mBreedLabelCfg != null )
			UIHQGG_RCNUM = mBreedLabelCfg.mListNode.size();
		else
			UIHQGG_RCNUM = 1;
	}
	/**
	 * Refreshes the top title bar from mTdxGgxx and returns 1 only when the top quote block is
	 * scrolled out of view. It returns 0 without doing anything when the security, mHqGg or the
	 * title bar is missing.
	 */
	public int ResetUITopBar(){
		if ( mTdxGgxx == null )
			return 0;
		
		if ( mHqGg == null )
			return 0;
		//ggviewhq
		if ( GetUITopBar() == null )
			return 0;
		// The parameters are read by position, so their order is part of the message format that
		// SetGgHqInfo receives.
		tdxCallBackMsg zbInfoMsg = new tdxCallBackMsg("ggviewhq");
		zbInfoMsg.SetParam(mTdxGgxx.mSetCode);
		zbInfoMsg.SetParam(mTdxGgxx.mszZqdm);
		zbInfoMsg.SetParam(mTdxGgxx.mszZqmc);
		zbInfoMsg.SetParam(mTdxGgxx.mszXj);
		zbInfoMsg.SetParam(mTdxGgxx.mszZaf);
		zbInfoMsg.SetParam(mTdxGgxx.mszQrsd);
		zbInfoMsg.SetParam(mTdxGgxx.mFlag);
		zbInfoMsg.SetParam(mTdxGgxx.mSpecType);
		String szZbData = String.format("%s %s %s", mTdxGgxx.mszXj, mTdxGgxx.mszQrsd, mTdxGgxx.mszZaf);
		zbInfoMsg.SetParam(szZbData);
		zbInfoMsg.SetParam(mTdxGgxx.mHqDate);
		zbInfoMsg.SetParam(mTdxGgxx.mHqTime);
		zbInfoMsg.SetParam(mTdxGgxx.mIconFlag);
		// Hidden top block: the title shows the name and "gpxx:" followed by mszXj, mszQrsd and
		// mszZaf, and mHqGg is told to keep refreshing by itself. Visible block: the title shows
		// the name and code.
		if ( mbShowTopView == false )
		{
			String szText = String.format("%s\r\ngpxx:%s %s %s", mTdxGgxx.mszZqmc, mTdxGgxx.mszXj, mTdxGgxx.mszQrsd, mTdxGgxx.mszZaf);
			GetUITopBar().SetToolBarText(szText);
			GetUITopBar().SetGgHqInfo(0, zbInfoMsg.GetMsgObj());
			mHqGg.SetForceAutoRefreshFlag(1);
			return 1;
		}
		else
		{
			String szText = String.format("%s\r\n%s", mTdxGgxx.mszZqmc, mTdxGgxx.mszZqdm);
			GetUITopBar().SetToolBarText(szText);
			GetUITopBar().SetGgHqInfo(1, zbInfoMsg.GetMsgObj());
			mHqGg.SetForceAutoRefreshFlag(0);
		}
		return 0;
	}
	@Override
	public View InitView(Handler mainhandler, Context context) {
		super.InitView(mainhandler, context);
		// InitBreedLabelCfg sets mbLevel2Flag and UIHQGG_RCNUM, InitCanJyFlag sets the toolbar
		// inputs, and InitCalcSize reads both, so the three calls below must keep this order.
		this.mHandler = mainhandler;

		// 初始化 个股配置相关
		InitBreedLabelCfg();
		
		//是否可交易
		InitCanJyFlag();

		// 初始化 个股界面大小等相关
		InitCalcSize();

		// A second call reuses the existing pull-to-refresh view and returns it as is, skipping
		// the rebuild below, so the zone and control arrays keep their contents.
		if ( this.mPullToRefreshScrollView != null) {
			return this.mPullToRefreshScrollView;
		}
		// Sized from the config loaded above; zone n + 1 pairs with row n of the four per-row
		// arrays.
		mRcZoneArray = new ViewRcZone[UIHQGG_RCNUM];

		mCwLab = new tdxLabTextView[UIHQGG_RCNUM - 1];
		mTdxWebView = new tdxWebView[UIHQGG_RCNUM - 1];
		mHqggZx = new UMobileHqggZx[UIHQGG_RCNUM - 1];
		mGgBkzsSubCtr = new mobileGgBkzsSub[UIHQGG_RCNUM - 1];

		
		mMapZdyViews = new HashMap<String, View>();
		mMapZdyViewsMenuName = new HashMap<String, Integer>();
		this.mPullToRefreshScrollView = new PullToRefreshZdyScrollView(mContext);
		this.mPullToRefreshScrollView.setVerticalScrollBarEnabled(false);
		this.mPullToRefreshScrollView.setHorizontalFadingEdgeEnabled(false);

		// A pull-to-refresh text colour of 0 is taken as not set, and the default text colour is
		// used.
		int nTxtColor = tdxColorSetV2.getInstance().GetPullToRefreshColor("TxtColor");
		if ( nTxtColor == 0 )
			nTxtColor = tdxColorSetV2.getInstance().GetDefaultColor("TxtColor");
		this.mPullToRefreshScrollView.getLoadingLayoutProxy().setTextColor(
				tdxStaticFuns.createColorStateList(nTxtColor, nTxtColor, nTxtColor, nTxtColor));
		
		Drawable drlist = tdxPicManage.getInstance().GetCacheDrawable("img_pullrefresh");		
		this.mPullToRefreshScrollView.getLoadingLayoutProxy().setLoadingDrawable(drlist);
		// Pull-up does nothing. Pull-down refreshes all controls at once and closes the spinner
		// after 1 second; PzxxRechqData may close it sooner when fresh data arrives.
		this.mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<tdxScollView>() {
			
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<tdxScollView> refreshView) {
			}
			
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<tdxScollView> refreshView) {
				
				mHandler.postDelayed(new Runnable() {	

					@Override
					public void run() {
						// 1 秒后结束下拉刷新状态
						mPullToRefreshScrollView.onRefreshComplete();
					}
				}, 1000);
				onHqRefresh();
			}
		}); 			
		mScrollayout = this.mPullToRefreshScrollView.getRefreshableView();
		mScrollayout.setFadingEdgeLength(0);
		mScrollayout.setVerticalScrollBarEnabled(false);
		mScrollayout.setHorizontalFadingEdgeEnabled(false);
		
		// On each scroll, zones first get the chance to float their label bar, stopping at the
		// first that reports it handled the scroll. Then the charts are redrawn after 100 ms, row
		// labels are reset, web views are created if needed, and the top block is hidden or shown
		// depending on the scroll offset.
		mScrollayout.setOnScrollListener(new tdxScollView.OnScrollListener() {
			
			@Override
			public void onScroll(int y) {
				int length = mRcZoneArray.length;
				for ( int i = 0; i < length; i++ )
				{
					ViewRcZone theRc = mRcZoneArray[i];
					if ( theRc == null )
						continue;

					if ( theRc.onScroll(y) )
						break;
				}

				if ( mHqGg != null )
					mHqGg.invalidateEx(100);

				if ( mHqfstArea != null )
					mHqfstArea.invalidateEx(100);

				if ( mHqDrFstArea != null )
					mHqDrFstArea.invalidateEx(100);

				if ( mHqfxtArea != null )
					mHqfxtArea.invalidateEx(100);

				for ( int i = 0; i < UIHQGG_RCNUM - 1; i++ )
				{
					if ( mGgBkzsSubCtr[i] == null )
						continue;

					mGgBkzsSubCtr[i].invalidateEx(100);
				}

				// Runs on every scroll event while the market code is not negative; it
				// dereferences each label bar, so it relies on initControl having filled mCwLab.
				if ( mTdxGgxx != null && mTdxGgxx.mSetCode >= 0 ) {
					for ( int i = 0; i < UIHQGG_RCNUM - 1; i++ )
						mCwLab[i].initStat();
				}

				TestCreateTdxWebView();
				
				// In level-2 style 1 the top block is already hidden by ProcessFxStyle, so the
				// title bar is left alone.
				if ( mbLevel2Flag && mLevel2HqggFxStyle == 1 )
				{
					//二级行情页面风险提示
					return ;
				}

				// The hide and show toggle also needs mOemListener, even for the non-OEM branch,
				// which only calls ResetUITopBar.
				if ( mHqGg == null || mOemListener == null )
					return ;

				// The threshold is the quote block height minus 54 scaled units. With height 430
				// and rate 1.5 it is 349: offset 350 hides the block, 348 shows it, and exactly
				// 349 changes nothing.
				int nPageIndex = (int)(mHqGg.getHeight() - tdxAppFuncs.getInstance().GetVRate() * 54);
				if ( y > nPageIndex )
				{
					//隐藏顶部视图
					if ( mbShowTopView == true )
					{
						// The flag changes only when the threshold is crossed, so each crossing
						// sends a single notification instead of one per scroll event.
						mbShowTopView = false;
						//组织数据 用于 TopView显示
						if ( tdxAppFuncs.getInstance().IsOemMode() )
						{
							tdxCallBackMsg zbInfoMsg = new tdxCallBackMsg("ggviewchgstat");
							zbInfoMsg.SetParam(0);
							mOemListener.onOemNotify(zbInfoMsg.GetMsgObj());
						}
						else
							ResetUITopBar();
					}
				}
				else if ( y < nPageIndex )
				{
					//显示顶部视图
					if ( mbShowTopView == false )
					{
						mbShowTopView = true;
						if ( tdxAppFuncs.getInstance().IsOemMode() )
						{
							tdxCallBackMsg zbInfoMsg = new tdxCallBackMsg("ggviewchgstat");
							zbInfoMsg.SetParam(1);
							mOemListener.onOemNotify(zbInfoMsg.GetMsgObj());
						}
						else
							ResetUITopBar();				
					}
				}
			}
		});
		// Vertical column inside the scroll view; initLayout adds the top block, bars and zones to
		// it later.
		mlayout = new LinearLayout(context);
		mlayout.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		mlayout.setId(View.generateViewId());
		mlayout.setLayoutParams(lp);

		mShowLayout = new tdxHqggRelativeLayout(context);
		mShowLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

		mLP_Scroll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Leaves room under the scroll area for the pinned index bar and toolbar.
		mLP_Scroll.bottomMargin = GetScrollBottomMargin();
		
		// Starts at height 0 and receives the toolbar height only when IsHasHqggToolBar is true;
		// ProcessHqggFlag can enlarge it later when quote flags allow trading.
		mLP_GgToolbar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				0);
		mLP_GgToolbar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		if ( IsHasHqggToolBar() )
			mLP_GgToolbar.height = HQGG_TOOLBAR_HEIGHT;
		
		mLP_ZsBar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, HQGG_ZSBAR_HEIGHT);
		// Pinned to the bottom and hidden at height 0 until ProcessHisZst opens the history chart.
		mLP_HisZstBar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
		mLP_HisZstBar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

		// 引导图片
		if ( mHqggPzxxMode == 0 )
		{
			// The guide image appears once; clearing the flag keeps later screens from showing it
			// again.
			if  ( tdxProcessHq.getInstance().IsNeedGgShowMoreGuideFlag() == true )
			{
				tdxAppFuncs.getInstance().GetUILayoutManage().addGuideImage("ggguide_showmore", 0, new UILayoutManage.tdxGuideImageClickListener() {
					@Override
					public String onGuideImageClick(String szAction) {
						return null;
					}
					
					@Override
					public int ResetTopMargin(String szName)
					{
						return 0;
					}
				});
				tdxProcessHq.getInstance().SetGgShowMoreGuideFlag(false);
			}
		}

		// The standard layout adds a bottom toolbar; the OEM branch builds the same scroll frame
		// and float overlay but no toolbar and no label hook.
		if ( !tdxAppFuncs.getInstance().IsOemMode() )
		{
			FrameLayout toptopframe = new FrameLayout(mContext);   
			FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			toptopframe.addView(this.mPullToRefreshScrollView, frameParams);
			mShowLayout.addView(toptopframe, mLP_Scroll);
			// Added after the scroll view to the same FrameLayout, so it draws over the top of the
			// scroll content.
			mTheFloatLayout = new RelativeLayout(mContext);
			mTheFloatLayout.setVisibility(View.GONE);
			RelativeLayout.LayoutParams lpTop = new RelativeLayout.LayoutParams( 
					RelativeLayout.LayoutParams.MATCH_PARENT, HQGG_TOPBAR_HEIGHT);
			toptopframe.addView(mTheFloatLayout, lpTop);

			this.SetShowView(mShowLayout);
			// The column is attached now but stays empty until the deferred initLayout fills it.
			mScrollayout.addView(mlayout);
			mScrollayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

			//生成个股相关信息Label
			onLabTextViewInit();

			if ( this.mbNewBottomToolStyle )
			{
				mToolBarEx = new HqBottomTool(context, this);
				mToolBarEx.SetStkInfo(mTdxGgxx.mszZqdm, mTdxGgxx.mszZqmc, mTdxGgxx.mSetCode);
				View theBottomTool = mToolBarEx.InitBottomTool(mszNewBottomToolParam);
				mToolBarEx.setBottomToolListener(new HqBottomTool.BottomToolListener(){
					@Override
					public void onToolListener(String szAction, String szactionPrm) {
						ProcessToolBarMsg(szAction, szactionPrm);
					}					
				});			
				theBottomTool.setId(View.generateViewId());
				// The index bar sits directly above the new bottom tool.
				mLP_ZsBar.addRule(RelativeLayout.ABOVE, theBottomTool.getId());
				mToolBarEx.SetStkInfo(mTdxGgxx.mszZqdm, mTdxGgxx.mszZqmc, mTdxGgxx.mSetCode);
				mShowLayout.addView(theBottomTool, mLP_GgToolbar);

        // 分时事件回调
        mEvent = FenShiEventManager.getInstance().getCallBackEvent(0,mTdxGgxx.mszZqmc);
			}
			else
			{
				mToolBarOld = new V3tdxGgJyToolbar(context, this, mHandler);
				mToolBarOld.GetShowView().setId(View.generateViewId());
				mToolBarOld.SetHeight(HQGG_TOOLBAR_HEIGHT);
				mLP_ZsBar.addRule(RelativeLayout.ABOVE, mToolBarOld.GetShowView().getId());
				// With mIsShowTradeBtmBar 1 the old toolbar is added only if trading is logged in
				// when InitView runs; with any other value it is always added.
				if ( mIsShowTradeBtmBar  == 1 )
				{	// 判断是否需要显示交易条
					if ( tdxAppFuncs.getInstance().IsJyLogin(-1 ) )
			 			mShowLayout.addView(mToolBarOld.GetShowView(), mLP_GgToolbar);
				}
				else
				{
					mShowLayout.addView(mToolBarOld.GetShowView(), mLP_GgToolbar);
				} 
			}
			// The zones and controls are built 5 ms later, after InitView has returned the root
			// view; tdxActivity calls the same method, and mbInitCtolFlag lets only the first call
			// build.
			tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {

				@Override
				public void run() {
					iniViewtLater();
				}
			}, 5);			
			return this.mShowLayout;
		}
		else
		{
			FrameLayout toptopframe = new FrameLayout(mContext);   
			FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			toptopframe.addView(this.mPullToRefreshScrollView, frameParams);
			mShowLayout.addView(toptopframe, mLP_Scroll);
			mTheFloatLayout = new RelativeLayout(mContext);
			mTheFloatLayout.setVisibility(View.GONE);
			RelativeLayout.LayoutParams lpTop = new RelativeLayout.LayoutParams( 
					RelativeLayout.LayoutParams.MATCH_PARENT, HQGG_TOPBAR_HEIGHT);
			toptopframe.addView(mTheFloatLayout, lpTop);

			this.SetShowView(mShowLayout);
			mScrollayout.addView(mlayout);
			mScrollayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

			tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {

				@Override
				public void run() {
					iniViewtLater();
				}
			}, 5);			
			return this.mShowLayout;
		}
	}

	/*
	 * 处理底部左侧工具栏消息响应
	 * */
	private void ProcessToolBarMsg(String msg, String param) {
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		// Param "1" sends one notify ID and any other value another; the IDs are passed through
		// unchanged.
		if (msg.equals("JyWtPoupuWinStateChanged")) {
			if (param != null && param.equals("1")) {
				this.SendNotify(0x5000009D, 0, 0, 0);
			} else {
				this.SendNotify(0x5000009F, 0, 0, 0);
			}
		} else if (msg.contentEquals("FXTCMFB")) {// 处理分时图CMFB消息
			ProcessFxtCmfb();
		}else if(msg.contentEquals("FXTQJTJ"))
		{
			ProcessFxtQjtj();
		}else if(msg.contentEquals("ShowHideZs"))
		{
			ProcessShowHideZs(param);
		}
	}
	
	/**
	 * 日K
	 */
	private void OpenHqFxtToRK() {
		if (mFxtLab != null && mFxtLab.IsInNameList("日K")) {

			if (mFxtLab.SetCurMenuNameAndCallBack("日K")) {
				SetHqggFxChooseLabelInfo(new tdxStaticClass.tdxLabelInfo(0, "FxNodes",
						"日K", false,false));
			}
		}
	}
	/**
	 * Opens interval statistics on the chart. When the current chart action is not a period chart
	 * according to mobileFxt.IsShowFxt, it first switches to "日K"; with no chart area it shows a
	 * toast instead.
	 */
	private void ProcessFxtQjtj()
	{
		if(!mbTdxGgViewActivityFlag)	return;	//不为当前页，不处理
			
		if(!mobileFxt.IsShowFxt(mCurFxNodeAction))
		{
			OpenHqFxtToRK();
		}
		
		if(mHqfxtArea!=null)
		{
			mHqfxtArea.SetShowFxtQjtj(true);
		}
		else
		{
			tdxAppFuncs.getInstance().ToastTs("请在K线界面使用该功能");
		}
	}
	
	private void ProcessFxtQjtjShowState(String period)
	{
		// Called before mCurFxNodeAction is replaced, so it compares the old action with the new
		// one and closes the statistics when the period changes.
		if(mCurFxNodeAction==null || period==null) return;	//周期为空，不处理
		
		//切换周期时，关闭区间统计
		if(mCurFxNodeAction.contentEquals(period)==false) //周期改变
		{
			if(mHqfxtArea!=null)
			{
				mHqfxtArea.SetShowFxtQjtj(false);
			}			
		}
	}
	
	/**
	 * Param is JSON text; on valid JSON the index bar handles a click on "index" (default 0), and
	 * when parsing fails the bar is hidden.
	 */
	private void ProcessShowHideZs(String param){
		if(param == null) return;
		if(mZsToolView == null) return;
		
		JSONObject t_JsonObject = null;
		try {
			t_JsonObject = new JSONObject(param);
		} catch (Exception e) {
		}
		
		if(t_JsonObject != null)
		mZsToolView.ProcessZsClick(t_JsonObject.optInt("index", 0), t_JsonObject);
		else
		mZsToolView.HideZsToolView();
	}
	
	/**
	 * 处理分时图CMFB消息
	 */
	private void ProcessFxtCmfb() {
		if (!mbTdxGgViewActivityFlag)
			return; // 不为当前页，不处理

		// 不是分时图
		if (!mobileFxt.IsShowFxt(mCurFxNodeAction)) 
		{
			OpenHqFxtToRK();
		}
		
		if(mHqfxtArea!=null)
		{
			mHqfxtArea.SetShowFxtCmfb(true);
		}
		else
		{
			tdxAppFuncs.getInstance().ToastTs("请在K线界面使用该功能");
		}
	}
	
	/**
	 * Space kept free under the scroll area. For example, an index bar of 60 and a toolbar of 110
	 * give 170; OEM mode always gives 0, and with the new tool style the index bar adds 0 because
	 * InitCalcSize set its height to 0.
	 */
	private int GetScrollBottomMargin()
	{
		if(tdxAppFuncs.getInstance().IsOemMode()) return 0;
    	
    	int margin=0;
    	if(mbShowZsBar)
    	{
    		margin+=HQGG_ZSBAR_HEIGHT;
    	}
    	
    	if(IsHasHqggToolBar())
    	{
    		margin+=HQGG_TOOLBAR_HEIGHT;
    	}
    	return margin;
	}
	
	/**
	 * Builds the zones and controls on the first call only, then passes the security to whichever
	 * bottom toolbar exists.
	 */
	public void iniViewtLater()
	{
        if(!mbInitCtolFlag)
        {
        	mbInitCtolFlag=true;
            initLayout(mContext);

        	if(mTdxGgxx!=null)
        	{
    			if(mToolBarEx != null)
    			{
    				mToolBarEx.SetStkInfo(mTdxGgxx.mszZqdm,mTdxGgxx.mszZqmc, mTdxGgxx.mSetCode);
    			}
    				
    			if(mToolBarOld != null)
    			{
    				mToolBarOld.SetCurCode(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode);
    			}
        	}
        }
	}
	
	/**
	 * Adds the scroll content in a fixed order: top block, "more" hint, info bar strip, optional
	 * tip bar, extra slot, chart zone, delay notice, content zones. ShowSdjy and the DPYD scroll
	 * rely on the top block coming first and the chart zone right after it.
	 */
	private void initLayout(Context context){
		
		//处理快捷按钮区上移
		if(!tdxAppFuncs.getInstance().IsOemMode() && tdxAppFuncs.getInstance().GetQsCfgIntFrame("USEZSHQGGMODE", 0) == 0)
		{
			mLP_TopLayout = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, HQGG_RCTOP_HEIGHT);
		}
		else
		{
			mLP_TopLayout = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, HQGG_ZSRCTOP_HEIGHT);
		}
		mTopLayout = new LinearLayout(context);
		mTopLayout.setOrientation(LinearLayout.VERTICAL);
		mTopLayout.setId(View.generateViewId());
		
		mTopLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGgHqColor("BackColor")); //快捷按钮区背景色
		mlayout.addView(mTopLayout,mLP_TopLayout);
		mlP_MorePzxxHint = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		
		mCtrlMorePzxxHint = new tdxZdyTextView(context);
		mCtrlMorePzxxHint.SetCommboxFlag(true);
		DrawMorePzxxHint(mCtrlMorePzxxHint);
		mlayout.addView(mCtrlMorePzxxHint,mlP_MorePzxxHint);
		

		mGGExBarInfoLayout = new LinearLayout(context);
		 mGGExBarInfoLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet("GGAH", "BackColor")); //个股信息区背景色
		
	    mlayout.addView(mGGExBarInfoLayout);
	    
	    //个股电视通消息
	    if(tdxAppFuncs.getInstance().GetQsCfgIntHQ("GGDSTX", 0) ==1 )
	    {
	    	mGgTipBar = new mobileGgTipBar(context);
	    	mGgTipBar.InitView();
	    	int Height = tdxAppFuncs.getInstance().GetValueByVRate(35);
		    LinearLayout.LayoutParams m_pLayParam =
					new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Height);
		    mlayout.addView(mGgTipBar.GetShowView(), m_pLayParam);
	    }
	    
	    LinearLayout.LayoutParams m_pLayParam = null;
	    mLP_ExtraView = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0); 
	    mlayout.addView(mExtraLayout,mLP_ExtraView);
	    
		// Zone 0 gets the fixed chart height, and the other zones wrap their content.
		for(int i = 0; i < UIHQGG_RCNUM; i++)
		{
			mRcZoneArray[i] = new ViewRcZone(context);

			m_pLayParam = null;				 
			if(i == 0)
			{
				   m_pLayParam =
						new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, HQGG_RCGGFX_HEIGHT);                 
				   
				   mlayout.addView(mRcZoneArray[i].GetShowView(),m_pLayParam);

					// The delay notice starts at height 0; HqyDelaySm later gives it new layout
					// params.
					m_pLayParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							(int)(tdxAppFuncs.getInstance().GetHRate()*0));

					mHkYsTextView.SetCommboxFlag(true);
					mHkYsTextView.setTextColor(tdxColorSetV2.getInstance().GetGGKColor("TxtColor"));
					mHkYsTextView.setGravity(Gravity.CENTER);
					mHkYsTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(33));
	    	 	    mHkYsTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(""));
					mHkYsTextView.setVisibility(View.GONE);
					mlayout.addView(mHkYsTextView,m_pLayParam);
			}else {
				   m_pLayParam =
							new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
					m_pLayParam =
							new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);               
				   
				   mlayout.addView(mRcZoneArray[i].GetShowView(),m_pLayParam);				   
			}
				
		}
		// Runs after the zones exist, because it puts label bars into them.
		initControl(context); 
		
		if(mbShowZsBar)
		{
			// Total height of the expanded index popup, 242 scaled units; SetZsBarHeight receives
			// the bar height and the extra height on top of it.
			final int nZsPopHeight = tdxAppFuncs.getInstance().GetValueByVRate(242);
			// The last argument is true with the old toolbar and false with the new bottom tool.
			mZsToolView = new UIZsToolAreaV3(mHandler, context,mbNewBottomToolStyle?false:true);
			mZsToolView.SetID(View.generateViewId());
			mZsToolView.SetZsBarHeight(HQGG_ZSBAR_HEIGHT, nZsPopHeight-HQGG_ZSBAR_HEIGHT);
	    	
			mZsToolView.SetOnZsBtnClickListener(new UIZsToolAreaV3.OnZsBtnClickListener() {

				@Override
				public void OnZsBtnClick(boolean bExpand) 
				{
					// Expanding makes the bar as tall as the popup, or fills the parent with the
					// new tool in index style 1; collapsing returns it to the bar height. The new
					// tool is told about each change.
					if(bExpand)     
					{
						mLP_ZsBar.height = nZsPopHeight;//指数弹出框 高度，宽度填充
						if(mbNewBottomToolStyle&&mZsToolNewStyle==1)
							mLP_ZsBar.height=LayoutParams.MATCH_PARENT;;

					}
					else            
					{
						mLP_ZsBar.height = HQGG_ZSBAR_HEIGHT;//指数弹出框 高度，宽度填充
					}
					
					mShowLayout.requestLayout();
					
					if(mToolBarEx != null)
					{
						mToolBarEx.NotifyAllToolMsg("ShowHideZs", bExpand +"");
					}
				}
			});
			mZsToolView.SetOnDataRefreshListener(new UIZsToolAreaV3.OnDataRefreshListener() {
				
				@Override
				public void OnDataRefresh(JSONObject t_JsonObject) 
				{
					   if(mToolBarEx != null)
						{
						   mToolBarEx.NotifyAllToolMsg("RefZsData", t_JsonObject == null ? "" : t_JsonObject.toString());
						}
				}
			});
			
			mZsToolView.SetOnTimerListener(new UIZsToolAreaV3.OnTimerListener() {
				
				@Override
				public void OnTimer(int iserial) 
				{
					// Timer ticks reach the new bottom tool only while the view is active.
					if(mToolBarEx != null && mViewActivityFlag)
					{
						mToolBarEx.NotifyAllToolMsg("OnTimer", iserial + "");
					}
				}
			});
			
	    	mShowLayout.addView(mZsToolView.GetShowView(),mLP_ZsBar);
		}
	}
	
	/*
	 * 绘制更多品种信息提示
	 * */
	private void DrawMorePzxxHint(final tdxZdyTextView zdyTextView){
		if(zdyTextView == null){
			return;
		}
		zdyTextView.SetOnDrawListener(new tdxZdyTextView.OnDrawListener(){  
  		    @Override  
  		    public void OnDraw(Canvas canvas)   
  		    {   
  		    	
  		    	int dHeight = zdyTextView.getHeight();
  		    	int dWidth = zdyTextView.getWidth();
  		    	
  				Rect t_Rect = new Rect(0, 0, dWidth, dHeight);

  				Paint p = new Paint();
  				p.setAntiAlias(true);	
  				p.setAlpha(0xff);
  				p.setStyle(Paint.Style.FILL);   	 	
  				
  				p.setColor(tdxColorSetV2.getInstance().GetGgHqColor("BackColor"));
  				canvas.drawRect(t_Rect, p);
  				
  				Bitmap showPic = null;
  				if(mPzxxContShortMode != 0){
  					showPic = tdxAppFuncs.getInstance().GetCachePic("gg_pzxx_down");
  				}else{
  					showPic = tdxAppFuncs.getInstance().GetCachePic("gg_pzxx_up");
  				}
  				int margin = tdxAppFuncs.getInstance().GetValueByVRate(5);
  				int middleHeight = (dHeight-margin*2)/2;
  				int middleWidthStart = dWidth / 2 - middleHeight;
  				int middleWidthEnd = dWidth / 2 + middleHeight;
  				Rect showPicRect = new Rect(middleWidthStart, margin, middleWidthEnd, dHeight - margin);
  				if(showPic != null){
  					canvas.drawBitmap(showPic, null, showPicRect, p);
  				}
  			}   
  		});   
		
		// A tap is passed to the quote block as a control notify; the ID is passed unchanged.
		zdyTextView.setOnClickListener(new View.OnClickListener() {
            @Override  
            public void onClick(View v) {  
                if(mHqGg != null){
                	mHqGg.OnCtrlNotify(0x1000D05F, null);
                }
            }  
        });  
	}
	/*
	 * 设置更多品种信息提示
	 * */
	private void SetMorePzxxHint(tdxParam param){
		String isDrawStr = param.getParamByNo(0);
		String contShortStr = param.getParamByNo(1);
		try{
			int isDraw = (isDrawStr==null ||  isDrawStr.isEmpty()) ? 0:Integer.parseInt(isDrawStr);
			if(contShortStr != null && !contShortStr.isEmpty()){
				mPzxxContShortMode = Integer.parseInt(contShortStr);
			}

			if(mCtrlMorePzxxHint != null){
				mCtrlMorePzxxHint.invalidate();
			}
			if(mlP_MorePzxxHint != null){
				if(isDraw == 1){
					mlP_MorePzxxHint.height = tdxAppFuncs.getInstance().GetValueByVRate(25);
				}else
				{
					mlP_MorePzxxHint.height = 0;
				}
			}
		}catch (Exception e) {
		}
	}
	

	/**
	 * Returns the first index whose entry equals the name, or -1 for a null or empty list and when
	 * there is no match.
	 */
	private int GetDesIndex(ArrayList<String> m_arrMenu,String m_szName)
	{
		  int nIndex=-1;
		  if((m_arrMenu==null)||(m_arrMenu.size()==0)) return nIndex;
		
		  for (int i=0;i<m_arrMenu.size();i++)
		  {
			   if(m_arrMenu.get(i).equals(m_szName))
				    return i;
		  }
		  return nIndex; 
	}
	

	
	/**
	 * When the screen was opened with "FROMYDLD", row 0 switches to its "异动" label 850 ms later,
	 * provided the config has that menu under "Cw1Nodes" and the row lists it.
	 */
	public void AutoResetCwYdLab()
	{
		//异动固定跳到异动页面
		if(mstrBeFrom != null && mstrBeFrom.contentEquals("FROMYDLD"))
		{
			if(mCwLab[0] != null && mBreedLabelCfg != null)
			{
				final tdxStaticClass.tdxLabelInfo labelGgyd = new tdxStaticClass.tdxLabelInfo(0,"Cw1Nodes","异动", false,false);
				tdxBreedLabelUtil.tdxBreedLabelMenu menu = mBreedLabelCfg.GetLbMenu(labelGgyd.mszNodeName, labelGgyd.mszMenuName);
				if(menu != null && mCwLab[0].IsInNameList(labelGgyd.mszMenuName)){
					mHandler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							mCwLab[0].SetCurMenuNameAndCallBack(labelGgyd.mszMenuName);
						}
					}, 850);
				}

			}

		}
	}
	
	/**
	 * Restores the chart label stored in the owner. Without a stored choice, or when the config
	 * lacks the menu, the bar returns to its default; popup items are tried first, then the
	 * visible names.
	 */
	public void AutoResetFxtLab()
	{
		if(this.mFxtLab!=null && mBreedLabelCfg!=null)
		{
			tdxStaticClass.tdxLabelInfo labelInfo = GetCurFxChooseLabelInfo();
			if(labelInfo==null)
			{
				mFxtLab.initStat(true);
				return;
			}
			tdxBreedLabelUtil.tdxBreedLabelMenu menu = mBreedLabelCfg.GetLbMenu(labelInfo.mszNodeName, labelInfo.mszMenuName);
			if(menu==null)
			{
				mFxtLab.initStat(true);
				return;
			}
			
			//从弹出项中处理
			if(ResetFxtLabFromPop(menu,labelInfo))
				return;
			
			//未处理,判断当前是否存在
			
			if(mFxtLab.IsInNameList(labelInfo.mszMenuName))
			{
				mFxtLab.SetCurMenuNameAndCallBack(labelInfo.mszMenuName);
			}
			else
			{
				mFxtLab.initStat(true);
			}
			
		}
	}
	
	/**
	 * Handles only stored choices marked as popup picks and looks for them among node 0's
	 * show-type-2 items. It reprocesses the click only when the bar's popup name differs, and
	 * returns true whenever the item is found, so the caller then does nothing more.
	 */
	private boolean ResetFxtLabFromPop(tdxBreedLabelUtil.tdxBreedLabelMenu menu,tdxStaticClass.tdxLabelInfo labelInfo)
	{
		if(menu==null || labelInfo==null) return false;
		if(labelInfo.mbByPop==false)	return false;
		
		if(mBreedLabelCfg.mListNode==null) return false;
		
		ArrayList<String> arrData = mBreedLabelCfg.mListNode.get(0).GetItemMenuNameListByMenuShowType(2);
		if(arrData==null) return false;
		
		final String CurMenuName = mFxtLab.GetPopMenuFlagName();
				
		int getDes = GetDesIndex(arrData,labelInfo.mszMenuName);
		if(-1<getDes)
		{
			if(!CurMenuName.equals(labelInfo.mszMenuName))
			{
				mFxtLab.SetPopMenuFlagName(labelInfo.mszMenuName);
				onProcessLBClick(labelInfo.mZoneNo,labelInfo.mszNodeName, menu, false);	
			}
			
			return true;
		}
		else
		{
			return false;
		}		
	}
	
	/**
	 * Only choices with bByPop false are passed to the owner. The main label listener passes its
	 * double-click flag as bByPop, so a double-click does not replace the stored choice.
	 */
	private void SetFxChooseLabelInfo(int ZoneNo,String szNodeString,String szMenuString,boolean bByPop,boolean bSendNotify)
	{
		if(!bByPop)
		{
			SetHqggFxChooseLabelInfo(new tdxStaticClass.tdxLabelInfo(ZoneNo, szNodeString, szMenuString, bByPop, bSendNotify));
		}
	}

    /**
     * Creates the chart label bar, the content row bars and the quote block with its AH or QQ bar,
     * sends the security to them, then restores the label choices. Zones and the label config must
     * already exist.
     */
    protected void initControl(Context context)
    {
        // A screen opened from H5 sends its raw bundle strings first, before any control exists.
        if ( mbFromWeb ) // 处理H5数据参数表
        {
            tdxParam xParam = new tdxParam();
            xParam.setTdxParam(0, 3, mszSetCode);
            xParam.setTdxParam(1, 3, mszCode);
            xParam.setTdxParam(2, 3, mszHz);
            xParam.setTdxParam(3, 3, mszName);
            OnViewNotify(3, xParam); // 发送证券代码
        }
        mFxtLab = new tdxLabTextView(context,this);
        mFxtLab.SetBackgroundColor( tdxColorSetV2.getInstance().GetGgBarColor("BtnbackColor") );
        mFxtLab.SetLbTxtColor(tdxColorSetV2.getInstance().GetGgBarColor("BtnTxtColor_Sel"),tdxColorSetV2.getInstance().GetGgBarColor("BtnTxtColor") );
        mFxtLab.SetLbImg("gg_lab_left","gg_lab_sel","gg_lab_unsel","gg_lab_right" );
        ArrayList<String> MenuNameList = mBreedLabelCfg.mListNode.get(0).GetItemMenuNameList(1);
        // 获取行情点击相关配置，弹窗菜单相关操作
        ArrayList<String> actionlist = mBreedLabelCfg.mListNode.get(0).GetItemMenuActionList(1);
        mFxtLab.SetMenuNameList(MenuNameList);
        // The popup menu slot is the position of "LAB_POPMENU" in node 0's action list, or -1 when
        // it is absent.
        mFxtLab.SetPopMenuFlagNo(GetDesIndex(actionlist, "LAB_POPMENU"));
        mMapLBInfo.put(mBreedLabelCfg.mListNode.get(0).mstrNodeName, mFxtLab);
        mFxtLab.InitView(mHandler,context);
        mFxtLab.SetNodeName(mBreedLabelCfg.mListNode.get(0).mstrNodeName);
        // The order matters: store the choice, process the click, report the label name to the
        // chart event listener, then scroll the zone's floating bar back to the top.
        mFxtLab.SetTdxLabTextClickListener(new tdxLabTextView.tdxLabTextClickListener() {
            @Override
            public void onLabTextClick(int iZoneNo, String szNodeName, String szSubMenuName, boolean bDoubleClick) {
                tdxBreedLabelUtil.tdxBreedLabelMenu pLbInfo = mBreedLabelCfg.GetLbMenu(szNodeName, szSubMenuName);
                if ( pLbInfo != null )
                {
                    SetFxChooseLabelInfo(iZoneNo, szNodeName, szSubMenuName, bDoubleClick, false);
                    // 处理点击
                    onProcessLBClick(iZoneNo, szNodeName, pLbInfo, bDoubleClick);

                    //通知当前图形区域菜单名称变化
                    fenshiCallBack(szSubMenuName);
                    //切换到顶部
                    ViewRcZone rczone = mRcZoneArray[iZoneNo];
                    if ( rczone != null )
                        rczone.onScrollToTop();

                }
            }

            // Logs the click, then shows the show-type-2 items of node 0 in a popup whose item
            // height fits the available space.
            @Override
            public void onPopMenuClick() {
                // 行情个股点击弹出更多菜单
                // 弹出popuwindow窗口
                JSONObject PjsonObject = new JSONObject();
                try{
                    PjsonObject.put("Action", "LAB_POPMENU");
                    PjsonObject.put("Webpage", "");
                    PjsonObject.put("OemAction", "");
                    tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo("HQGGCLICK", "行情个股点击", "", tdxKEY.KEY_XWTJ_CMD, "", PjsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ArrayList<String> MenuNameList = mBreedLabelCfg.mListNode.get(0).GetItemMenuNameListByMenuShowType(2);
                // 动态计算弹窗高度和宽度
                if (MenuNameList != null && MenuNameList.size() != 0) {
                    // 可用高度 = 分析区高度 + 工具栏高度 (+ 指数条高度)
                    int nKyMaxHeight = GetFxAreaHeight() + mLP_GgToolbar.height;
                    if (mbShowZsBar) nKyMaxHeight += HQGG_ZSBAR_HEIGHT;
                    int nItemHeight = (nKyMaxHeight - tdxAppFuncs.getInstance().GetValueByVRate(3.0F)) / MenuNameList.size();
                    nItemHeight = MIN(nItemHeight, tdxAppFuncs.getInstance().GetValueByVRate(55.0F));

                    tdxPopupWindow popupWindow = new tdxPopupWindow(mContext, nItemHeight, false);
                    popupWindow.SetMenuNameList(MenuNameList);
                    popupWindow.SetNodeName(mBreedLabelCfg.mListNode.get(0).mstrNodeName);
                    popupWindow.setWidth((int) (tdxAppFuncs.getInstance().GetWidth() * 0.25));
                    popupWindow.setHeight(nItemHeight * MenuNameList.size() + tdxAppFuncs.getInstance().GetValueByVRate(5.0F));
                    popupWindow.showAsDropDown(mFxtLab.GetShowView(), tdxAppFuncs.getInstance().GetWidth(), 0);
                    popupWindow.SetTdxListClickListener(new tdxPopupWindow.tdxListClickListener() {
                        @Override
                        public void onLabTextClick(int iZoneNo, String szNodeName, String szSubMenuName) {
                            tdxBreedLabelUtil.tdxBreedLabelMenu pLbInfo = mBreedLabelCfg.GetLbMenu(szNodeName, szSubMenuName);
                            if ( pLbInfo != null )
                            {
                                SetFxChooseLabelInfo(iZoneNo, szNodeName, szSubMenuName, false, true);

                                mFxtLab.SetPopMenuFlagName(szSubMenuName);
                                onProcessLBClick(iZoneNo, szNodeName, pLbInfo, false);
                                //通知当前图形区域菜单名称变化
                                fenshiCallBack(szSubMenuName);
                                ViewRcZone rczone = mRcZoneArray[iZoneNo];
                                if ( rczone != null )
                                    rczone.onScrollToTop();


                            }
                        }

                        @Override
                        public void onClick(View view) {

                        }
                    });
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                }
            }

            @Override
            public View onCreateSecMenu(int iZoneNo, String szNodeName, String szMenuName, View view) {
                return null;
            }
        });

        // 创建其余区域的标签
        if ( mBreedLabelCfg == null)
        {
            return;
        }
        // Row i uses config node i + 1, zone number i, and sits in zone i + 1.
        for (int i = 0; i < UIHQGG_RCNUM - 1; i++)
        {
            mCwLab[i] = new tdxLabTextView(context,this);
            mCwLab[i].SetBackgroundColor( tdxColorSetV2.getInstance().GetGgBarColor("BtnbackColor") );
            mCwLab[i].SetLbTxtColor(tdxColorSetV2.getInstance().GetGgBarColor("BtnTxtColor_Sel"),tdxColorSetV2.getInstance().GetGgBarColor("BtnTxtColor") );
            mCwLab[i].SetLbImg("gg_lab_left","gg_lab_sel","gg_lab_unsel","gg_lab_right" );
            MenuNameList = mBreedLabelCfg.mListNode.get(i+1).GetItemMenuNameList(1);
            mMapLBInfo.put(mBreedLabelCfg.mListNode.get(i+1).mstrNodeName, mCwLab[i]);
            mCwLab[i].SetMenuNameList(MenuNameList);
            mCwLab[i].InitView(mHandler,context);
            mCwLab[i].SetZoneNo(i);
            mCwLab[i].SetNodeName(mBreedLabelCfg.mListNode.get(i+1).mstrNodeName);
            mCwLab[i].SetBreedLabelCfg(mBreedLabelCfg);
            mCwLab[i].SetTdxLabTextClickListener(new tdxLabTextView.tdxLabTextClickListener() {
                @Override
                public void onLabTextClick(int iZoneNo, String szNodeName, String szSubMenuName, boolean bDoubleClick) {
                    tdxBreedLabelUtil.tdxBreedLabelMenu pLbInfo = mBreedLabelCfg.GetLbMenu(szNodeName, szSubMenuName);
                    if ( pLbInfo != null )
                    {
                        onProcessLBClick(iZoneNo, szNodeName, pLbInfo, bDoubleClick);
                        // A single tap on a web page item that has no OEM action forces that row's
                        // web view to be created now, instead of waiting for a scroll.
                        if ( !bDoubleClick )
                        {
                            String strWebPage = pLbInfo.mstrWebPage;
                            String szOemAction = pLbInfo.mstrOemAction;
                            if ( szOemAction == null && strWebPage != null && mTdxWebView[iZoneNo] != null )
                            {
                                mTdxWebView[iZoneNo].ForceCreateWebView(); // 主动创建界面
                            }
                        }
                    }
                }

                // Builds a second-level label bar for the chosen menu, or reuses CurrentView, and
                // shows it in the zone's sub-bar. An unknown menu or node hides the sub-bar and
                // returns null.
                @Override
                public View onCreateSecMenu(int iZoneNo, String szNodeName, String szMenuName, View CurrentView) {
                    tdxBreedLabelUtil.tdxBreedLabelMenu pLbInfo = mBreedLabelCfg.GetLbMenu(szNodeName, szMenuName);
                    tdxBreedLabelUtil.tdxBreedLabelNodes pNodeInfo = mBreedLabelCfg.GetLbNodes(szNodeName);
                    if ( pLbInfo == null || pNodeInfo == null )
                    {
                        mRcZoneArray[iZoneNo + 1].mRcSubTop.setVisibility(View.GONE);
                        return null;
                    }
                    View createview = CurrentView;
                    tdxLabTextView labtext = null;
                    if ( createview == null )
                    {
                        labtext = new tdxLabTextView(mContext, UIHqGgView.this);
                        labtext.SetSecMenuFlag();
                        ArrayList<String> MenuNameList = pLbInfo.GetItemMenuNameList(1);
                        mMapLBInfo.put(pLbInfo.mstrMenuName, labtext);
                        labtext.SetMenuNameList(MenuNameList);
                        labtext.InitView(mHandler, mContext);
                        labtext.SetZoneNo(iZoneNo);
                        labtext.SetNodeName(pNodeInfo.mstrNodeName);
                        labtext.SetTdxLabTextClickListener(new tdxLabTextView.tdxLabTextClickListener() {
                            @Override
                            public void onLabTextClick(int iZoneNo, String szNodeName, String szSubMenuName, boolean bDoubleClick) {
                                tdxBreedLabelUtil.tdxBreedLabelMenu pInfo = mBreedLabelCfg.GetLbMenu(szNodeName, szSubMenuName);
                                if ( pInfo != null )
                                {
                                    onProcessLBClick(iZoneNo, szNodeName, pInfo, bDoubleClick);
                                    if ( !bDoubleClick )
                                    {
                                        String strWebPage = pInfo.mstrWebPage;
                                        String szOemAction = pInfo.mstrOemAction;
                                        if ( szOemAction == null && strWebPage != null && mTdxWebView[iZoneNo] != null )
                                        {
                                            mTdxWebView[iZoneNo].ForceCreateWebView(); // 主动创建界面
                                        }
                                    }
                                }
                            }

                            @Override
                            public View onCreateSecMenu(int iZoneNo, String szNodeName, String szSubMenuName, View CurrentView) {
                                return null;
                            }

                            @Override
                            public void onPopMenuClick() {

                            }
                        });
                        createview = labtext.GetShowView();
                    }
                    if (createview != null )
                    {
                        mRcZoneArray[iZoneNo+1].mRcSubTop.removeAllViews();
                        mRcZoneArray[iZoneNo+1].mRcSubTop.addView(createview, mLP_TopCont);
                        mRcZoneArray[iZoneNo + 1].mRcSubTop.setVisibility(View.VISIBLE);
                        // labtext is set when this call built the view itself; if a
                        // CurrentView is passed in, the label stored for this menu is used.
                        if (labtext == null) labtext = mMapLBInfo.get(pLbInfo.mstrMenuName);
                        if (labtext != null)
                        {
                            // In F10 mode the bar resets with initStat(true), otherwise with
                            // initStat().
                            if (mBreedLabelCfg.mbF10Mode) labtext.initStat(true); else labtext.initStat();
                        }
                    }else
                    {
                        mRcZoneArray[iZoneNo + 1].mRcSubTop.setVisibility(View.GONE);
                    }
                    return createview;
                }

                @Override
                public void onPopMenuClick() {

                }
            });
            // 只有一个菜单项时不显示顶部区域
            if ( MenuNameList.size() > 1 )
            {
                mRcZoneArray[i+1].AddTopView(mCwLab[i].GetShowView(), mLP_TopCont);
            }else{
                mRcZoneArray[i+1].SetTopVisibility(View.GONE);
            }
        }
        mRcZoneArray[0].AddTopView(mFxtLab.GetShowView(), mLP_TopCont);

        LinearLayout.LayoutParams Lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        // The quote block variant follows the same test that sized the top block in initLayout.
        if ( !tdxAppFuncs.getInstance().IsOemMode() && tdxAppFuncs.getInstance().GetQsCfgIntFrame("USEZSHQGGMODE",0)==0 )
        {
            if ( mHqggPzxxMode ==1 )
            {
                this.mHqGg = new mobileHqGg(context,"CMobilePzxxV2");
            }else
            {
                this.mHqGg = new mobileHqGg(context);
            }
            this.mHqGg.InitControl(mViewType + 4101, nNativeViewPtr, mHandler, context, this);
            this.mHqGg.setId(View.generateViewId());
            this.mHqGg.setLayoutParams(Lp);
            mTopLayout.addView(this.mHqGg);

            // The QQ and AH bars start at height 0. ShowQQInfoBar gives the QQ bar 30 scaled units
            // straight away, while the AH bar waits for GgShowAHinfoBar.
            if ( mTdxGgxx != null && tdxStaticFuns.IsQQStockDomain(mTdxGgxx.mSetCode) )
            {
                mQQInfoBar = new mobieQQInfoBar(context);
                mQQInfoBar.InitControl(mViewType + 4107, nNativeViewPtr, mHandler, context, this);
                LinearLayout.LayoutParams Lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                mQQInfoBar.setId(View.generateViewId());
                mQQInfoBar.setLayoutParams(Lp1);
                mGGExBarInfoLayout.addView(mQQInfoBar);
                ShowQQInfoBar();

            }else{
                mAHInfoBar = new mobieAHInfoBar(context);
                mAHInfoBar.InitControl(mViewType + 4106, nNativeViewPtr, mHandler, context, this);
                LinearLayout.LayoutParams Lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                mAHInfoBar.setId(View.generateViewId());
                mAHInfoBar.setLayoutParams(Lp1);
                // 对AH栏设置证券信息
                if ( mTdxGgxx != null ) mAHInfoBar.SetCopperStkInfo(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode);
                mGGExBarInfoLayout.addView(mAHInfoBar);
            }
        }else{
            this.mHqGg = new mobileHqGg(context,"CMobilePzxxZsEx");
            this.mHqGg.InitControl(mViewType + 4101, nNativeViewPtr, mHandler, context, this);
            this.mHqGg.setId(View.generateViewId());
            this.mHqGg.setLayoutParams(Lp);
            mTopLayout.addView(this.mHqGg);
        }
        int Msgid = 0;
        tdxParam xParam = null;
        // 发送证券代码通知
        if ( mTdxGgxx != null )
        {
            // The same notify ID and parameter layout (code, name, market) go to the quote block
            // and to this view, and CreateCwView uses them for news controls; the ID is passed
            // unchanged.
            Msgid = 268488757; //证券名称
            xParam = new tdxParam();
            xParam.setTdxParam(0, 3, ""+mTdxGgxx.mszZqdm );
            xParam.setTdxParam(1, 3, ""+mTdxGgxx.mszZqmc );
            xParam.setTdxParam(2, 0, ""+mTdxGgxx.mSetCode );
        }
        if ( xParam != null )
        {
            if (mHqGg!=null) mHqGg.OnCtrlNotify(Msgid, xParam);
            OnViewNotify(Msgid, xParam);
        }
        // Runs last, because restoring a label triggers a click that needs the bars and the quote
        // block in place.
        AutoResetFxtLab();
        AutoResetCwYdLab();
    }

    /**
     * When the top block is scrolled away, the title keeps the compact quote text from
     * ResetUITopBar instead of the base text.
     */
    @Override
    public int SetTopbarText() {
        if (!mbShowTopView)
            return ResetUITopBar();
        return super.SetTopbarText();

    }

    /**
     * Reads one of two bundle formats: "fromweb" with param1, param2 and name, or "fromwebv2" with
     * ZQSETCODE, ZQCODE and ZQNAME. A non-numeric market such as "abc" becomes 0; a bundle with
     * neither flag leaves mTdxGgxx unchanged.
     */
    @Override
    public void setBundleData(Bundle bundle) {
        if ( bundle == null )
            return;

        mbFromWeb = bundle.getBoolean("fromweb"); // H5
        if ( mbFromWeb ) {
            mszSetCode = bundle.getString("param1");
            mszCode = bundle.getString("param2");
            mszHz = bundle.getString("param3");
            mszName = bundle.getString("name");

            mTdxGgxx = new tdxGgxxUtil();
            try {

                mTdxGgxx.mSetCode = Integer.parseInt(mszSetCode);
            }catch (Exception e)
            {
                mTdxGgxx.mSetCode = 0;
            }
            mTdxGgxx.mszZqdm = mszCode;
            mTdxGgxx.mszZqmc = mszName;
        }else
        {
            mbFromWeb = bundle.getBoolean("fromwebv2");
            if ( mbFromWeb )
            {
                mszSetCode = bundle.getString("ZQSETCODE");
                mszCode = bundle.getString("ZQCODE");
                mszHz = bundle.getString("param3");
                mszName = bundle.getString("ZQNAME");

                mTdxGgxx = new tdxGgxxUtil();
                try {

                    mTdxGgxx.mSetCode = Integer.parseInt(mszSetCode);
                }catch (Exception e)
                {
                    mTdxGgxx.mSetCode = 0;
                }
                mTdxGgxx.mszZqdm = mszCode;
                mTdxGgxx.mszZqmc = mszName;
            }
        }
    }

    /**
     * Acts only on exactly two integer parameters, menu token and selection, and posts them to the
     * main handler to open the news content view.
     */
    private void OpneZxCont(tdxParam xParam)
    {
        if ( xParam == null ) return;

        if ( xParam.getParamNum()==2
                && xParam.getParamTypeByNo(0)==0
                && xParam.getParamTypeByNo(1)==0) {
            int nMenuToken = Integer.parseInt(xParam.getParamByNo(0));
            int nSelNo = Integer.parseInt(xParam.getParamByNo(1));
            Message nMsg = new Message();
            nMsg.what = 1342177281;
            nMsg.arg1 = UIViewDef.UIVIEW_VIEW_HQGGZXCONT;
            nMsg.arg2 = 2;
            Bundle Paramdata = new Bundle();
            Paramdata.putInt("parantPtr", nMenuToken);
            Paramdata.putInt("selno", nSelNo);
            nMsg.setData(Paramdata);

            this.mHandler.sendMessage(nMsg);
        }
    }

    /**
     * Param 0 selects the action: 1 switches market through view notify 2, 3 shows a placeholder
     * dialog, and 4, 5 and 6 send buy, sell or cancel, either as view notifies 5, 6 and 7 or, in
     * OEM mode, as MRWT, MCWT and CDWT messages. Buy and sell carry code and market.
     */
    private void OnClickGgtb(tdxParam tdxParam) {
        if( tdxParam == null)
            return;

        if( tdxParam.getParamNum() != 2 || tdxParam.getParamTypeByNo(0) != 0 )
            return;

        int mZxAction = Integer.parseInt(tdxParam.getParamByNo(0));
        switch ( mZxAction )
        {
            case 1:
            {
                int mSetcode = Integer.parseInt(tdxParam.getParamByNo(1));
                tdxParam Param = new tdxParam();
                Param.setTdxParam(0, 0, "" + mSetcode);
                OnViewNotify(2, Param);
            }break;
            case 2:break;
            case 3:
            {
                OpenDialog(0, "提示", "尚未添加功能", null, "取消");
            }break;
            //买入
            case 4:
            {
                if (tdxAppFuncs.getInstance().IsOemMode() == false) {
                    this.OnViewNotify(5,null);
                } else {
                    if (mOemListener != null) {
                        tdxCallBackMsg callMsg = new tdxCallBackMsg("MRWT");
                        callMsg.SetParam(mTdxGgxx.mszZqdm);
                        callMsg.SetParam(mTdxGgxx.mSetCode);
                        JSONObject Obj = callMsg.GetMsgObj();
                        mOemListener.onOemNotify(Obj);
                    }
                }
            }break;
            //卖出
            case 5:
            {
                if (tdxAppFuncs.getInstance().IsOemMode() == false) {
                this.OnViewNotify(6,null);
                } else {
                    if (mOemListener != null)
                    {
                        tdxCallBackMsg pCallBackMsg = new tdxCallBackMsg("MCWT");
                        pCallBackMsg.SetParam(mTdxGgxx.mszZqdm);
                        pCallBackMsg.SetParam(mTdxGgxx.mSetCode);
                        mOemListener.onOemNotify(pCallBackMsg.GetMsgObj());
                    }
                }
            }break;
            //撤单
            case 6:
            {
                if (tdxAppFuncs.getInstance().IsOemMode() == false) {
                    this.OnViewNotify(7,null);
                } else {
                    if( mOemListener != null )
                    {
                        tdxCallBackMsg pCallBackMsg = new tdxCallBackMsg("CDWT");
                        mOemListener.onOemNotify(pCallBackMsg.GetMsgObj());
                    }
                }
            }break;
        }
    }

    /**
     * Resizes the sector sub-list at the given index and puts it back into zone index + 1, so the
     * new height takes effect.
     */
    private void GgbkZsPhbHeight(tdxParam tdxParam) {
        if ( tdxParam == null )
            return ;

        int Index = Integer.parseInt(tdxParam.getParamByNo(0));
        int Height = Integer.parseInt(tdxParam.getParamByNo(1));
        mGgBkzsSubCtr[Index].SetViewHeight(Height);
        mGgBkzsSubCtr[Index].getLayoutParams().height = Height;
        mRcZoneArray[Index + 1].mRcCont.removeAllViews();
        mRcZoneArray[Index + 1].mRcCont.addView(mGgBkzsSubCtr[Index]);
    }

    /**
     * Param 0 is how much to take off the top block; ResetRcHeight gives it to the chart zone. An
     * open history chart is re-measured 100 ms later, after the new layout.
     */
    private void ResetHqggTopViewHeight(tdxParam tdxParam) {
        if( tdxParam == null )
            return ;

        int TopHeight = Integer.parseInt(tdxParam.getParamByNo(0));
        ResetRcHeight(TopHeight);
        if (mHqfxtArea != null) {
            if (mLP_HisZstBar.height > 0)
            {
                new android.os.Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mHqfxtArea.ResetHisZstInfo();

                    }
                }, 100);
            }
        }
    }

    /**
     * Opens the related-sector dialog for the current security and logs the click; choices in the
     * dialog go to the hand-off listener.
     */
    private void ClickPzxxGl() {
        if (mTdxGgxx == null)
            return;
        HqggGlDialog dialog = new HqggGlDialog(mContext);
        dialog.SetZqInfo(mTdxGgxx.mSetCode, mTdxGgxx.mszZqdm, mTdxGgxx.mszZqmc);
        dialog.SetOnOpenModuleListener(new HqggGlDialog.OnOpenModuleListener() {
            @Override
            public void OnOpenModule(int Setcode, String Code, String Name) {
                if (mClickBkggInfoListener != null) {
                    mClickBkggInfoListener.onClickBkggStkInfo(Setcode, Code, Name);
                }
            }
        });
        dialog.showDialog();

        tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo( "GGGLBK", "GGGLBK", "",  tdxKEY.KEY_XWTJ_CMD,  "",  "");
    }

    /**
     * All values travel as strings; market code 1 or lower is marked "AB" and higher codes "HK".
     */
    private void OpenBkzsSubView(String Name, String Code, int SetCode, int IndexType) {
        Bundle payLoad = new Bundle();
        payLoad.putString("name", Name);
        payLoad.putString("domain", Code);
        payLoad.putString("setcode", "" + SetCode);
        payLoad.putString("sorttype", "" + 1);
        payLoad.putString("target", "" + IndexType);
        if (SetCode <= 1) {
            payLoad.putString("ColName", "AB");
        } else {
            payLoad.putString("ColName", "HK");
        }
        tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_BKZSSUB, 2, payLoad);
    }

    /**
     * Param 0 is the industry ID and param 1 its domain. HK and US domains use market 70 and
     * target 1, others market 1 and target 0. An empty sector code does nothing; OEM mode forwards
     * a BKZSSUB message, HK and US open the sector list, and others go to the hand-off listener or
     * the sector scroll view.
     */
    private void ClickPzxxHyZone(tdxParam tdxParam) {

        if (tdxParam == null)
            return;

        int mHYId = Integer.parseInt(tdxParam.getParamByNo(0));
        int mHYDomain = Integer.parseInt(tdxParam.getParamByNo(1));
        tdxBreedconstUtil mBreedUtil = new tdxBreedconstUtil();
        String Code = mBreedUtil.GetBkCodeByID(mHYId, mHYDomain);
        int Setcode = 1;
        int Target = 0;
        if (tdxStaticFuns.IsHKStockDomain(mHYDomain) || tdxStaticFuns.IsMgStockDomain(mHYDomain)) {
            Target = 1;
            Setcode = 70;
        }
        if (Code != null && Code.length() > 0) {
            String Name = mBreedUtil.GetHyByID(mHYId, mHYDomain);
            if (tdxAppFuncs.getInstance().IsOemMode() && mOemListener != null) {
                tdxCallBackMsg callMsg = new tdxCallBackMsg("BKZSSUB");
                callMsg.SetParam(Name);
                callMsg.SetParam(Code);
                callMsg.SetParam(Setcode);
                callMsg.SetParam(Target);
                callMsg.SetParam("1");
                if (Setcode <= 1) {
                    callMsg.SetParam("AB");
                } else {
                    callMsg.SetParam("HK");
                }
                mOemListener.onOemNotify(callMsg.GetMsgObj());
                return;
            }
            if (tdxStaticFuns.IsHKStockDomain(mHYDomain) || tdxStaticFuns.IsMgStockDomain(mHYDomain)) {
                OpenBkzsSubView(Name, Code, Setcode, Target);
            } else {
                if (mClickBkggInfoListener != null) {
                    mClickBkggInfoListener.onClickBkggStkInfo(Setcode, Code, Name);
                } else {

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("zqdm", Code);
                        jsonObject.put("ZQNAME", Name);
                        jsonObject.put("setcode", Setcode);
                        jsonObject.put("target", Target);
                        Bundle payLoad = new Bundle();
                        payLoad.putString("ggbkparam", jsonObject.toString());
                        tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_GGBKSCROLLVIEW, 2, payLoad);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Param 0 is the market, 1 the code and 2 the name of the sector stock tapped.
     */
    private void GgbkzsSubClick(tdxParam tdxParam) {

        if (tdxParam == null)
            return;

        int SetCode = Integer.parseInt(tdxParam.getParamByNo(0));
        String Code = tdxParam.getParamByNo(1);
        String Name = tdxParam.getParamByNo(2);
        if (mClickBkggInfoListener != null) {
            mClickBkggInfoListener.onClickBkggStkInfo(SetCode, Code, Name);
        }
    }

    /**
     * Param 1 is a JSON array read by position: 0 market, 1 code, 2 name, 3 mszXj, 4 mszZaf, 5
     * mszQrsd, 6 Rise flags, 7 volume, 8 spec type, 9 date, 10 time, 11 icon, 12 attrib. Missing
     * numbers default to 0. The pull-to-refresh spinner ends first.
     */
    private void PzxxRechqData(tdxParam tdxParam) {
        if (tdxParam == null)
            return;


        if (mPullToRefreshScrollView != null) {
            mPullToRefreshScrollView.onRefreshComplete();
        }
        String JsonInfo = tdxParam.getParamByNo(1);
        try {
            JSONArray jsonArray = new JSONArray(JsonInfo);

            int SetCode = jsonArray.optInt(0);
            String Code = jsonArray.optString(1);
            String Name = jsonArray.optString(2);
            String Xj = jsonArray.optString(3);
            String Zaf = jsonArray.optString(4);
            String Qrsd = jsonArray.optString(5);
            int Rise = jsonArray.optInt(6, 0);
            int Volumn = jsonArray.optInt(7, 0);
            int SpecType = jsonArray.optInt(8, 0);
            int Date = jsonArray.optInt(9, 0);
            int Time = jsonArray.optInt(10, 0);
            int stkIcon = jsonArray.optInt(11, 0);
            int Attrib = jsonArray.optInt(12, 0);

            mTdxGgxx.mFlag = Rise;
            mTdxGgxx.mSpecType = SpecType;
            mTdxGgxx.mHqDate = Date;
            mTdxGgxx.mHqTime = Time;

            mTdxGgxx.mIconFlag = stkIcon;

            // The flags may reveal the old bottom toolbar when they permit trading.
            ProcessHqggFlag(Rise);

            if( tdxAppFuncs.getInstance().IsXGMode() == false){
                if (Code.equals(mCurTdxGgxx.mszZqdm)) {
                    mTdxGgxx.mszZqmc = Name;
                    mszName = Name;
                }
                // Outside XG mode, a market of 71 or 31 that differs from a known market moves the
                // security: a self-selected entry moves too, for example from (code, 1) to (code,
                // 71), and both chart areas reload with the new market.
                if ((SetCode == 71 || SetCode == 31) && mTdxGgxx.mSetCode != SetCode && mTdxGgxx.mSetCode >= 0 ) {
                    if (tdxProcessHq.getInstance().IsInCurrentZxg(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode)) {
                        tdxProcessHq.getInstance().DelFromCurrentZxgGroup(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode);
                        tdxProcessHq.getInstance().AddToCurrentZxgGroup(mTdxGgxx.mszZqdm, SetCode);
                    }
                    mTdxGgxx.mSetCode = SetCode;
                    if (mHqfstArea != null) {
                        mHqfstArea.SetZqInfo(mTdxGgxx.mSetCode, mTdxGgxx.mszZqdm, mTdxGgxx.mszZqmc);
                        mHqfstArea.onHqRefresh();
                    }
                    if (mHqfxtArea != null) {
                        mHqfxtArea.SetZqInfo(mTdxGgxx.mSetCode, mTdxGgxx.mszZqdm, mTdxGgxx.mszZqmc);
                        mHqfxtArea.onHqRefresh();
                    }
                }
            }

            // Only data for the shared current code is applied. A negative current market means it
            // was still unknown; taking the market from the data resets row labels, web pages and
            // custom views so they reload for it.
            if (Code.equals(mCurTdxGgxx.mszZqdm)) {
                mTdxGgxx.mszZqmc = Name;
                if( mCurTdxGgxx.mSetCode < 0 )
                {
                    mCurTdxGgxx.mSetCode = SetCode;
                    mTdxGgxx.mSetCode = SetCode;

                    for(int i = 0; i < UIHQGG_RCNUM - 1; i++)
                    {
                        if( i == 0 ) {
                            mCwLab[i].initStat(true);
                        } else {
                            mCwLab[i].initStat();
                        }
                    }
                    tdxParam Param = new tdxParam();
                    Param.setTdxParam(0, 0, "" + mTdxGgxx.mSetCode);
                    this.OnViewNotify(12, Param);
                    for (int i = 0; i < UIHQGG_RCNUM-1; i++)
                    {
                        if( mTdxWebView[i] != null )
                            mTdxWebView[i].Refresh();
                    }
                    if( mHqggZdyViewListener != null )
                    {
                        Iterator item = mMapZdyViews.keySet().iterator();
                        while(item.hasNext())
                        {
                            String key = (String)item.next();
                            View ZdyView = mMapZdyViews.get(key);
                            Integer MenuNameId =  mMapZdyViewsMenuName.get(key);
                            int MenuNameId1 = -1;
                            if( MenuNameId != null )
                                MenuNameId1 = MenuNameId;
                            tdxCallBackMsg pCallBackMsg = new tdxCallBackMsg("RESETHQGGNODESVIEWINFO");
                            pCallBackMsg.SetParam(key);
                            pCallBackMsg.SetParam(mTdxGgxx.mSetCode);
                            pCallBackMsg.SetParam(mTdxGgxx.mszZqdm);
                            pCallBackMsg.SetParam(mTdxGgxx.mszZqmc);
                            pCallBackMsg.SetParam(MenuNameId1);
                            pCallBackMsg.SetParam(mCurViewPoint);
                            mHqggZdyViewListener.tdxGetHqggNodesView(ZdyView, pCallBackMsg.GetMsgObj(), new WeakReference<>(UIHqGgView.this));
                        }
                    }
                }
                mTdxGgxx.mszXj = Xj;
                mTdxGgxx.mszZaf = Zaf;
                mTdxGgxx.mszQrsd = Qrsd;
                // OEM mode forwards the quote to the OEM side; otherwise the title bar is rebuilt
                // from the fields just stored.
                if( tdxAppFuncs.getInstance().IsOemMode() )
                {
                    tdxCallBackMsg callMsg = new tdxCallBackMsg("ggviewhq");
                    callMsg.SetParam(SetCode);
                    callMsg.SetParam(Code);
                    callMsg.SetParam(Name);
                    callMsg.SetParam(Xj);
                    callMsg.SetParam(Zaf);
                    callMsg.SetParam(Qrsd);
                    callMsg.SetParam(Volumn);
                    callMsg.SetParam( Rise);
                    if( mOemListener != null )
                        mOemListener.onOemNotify(callMsg.GetMsgObj());
                }
                else {
                    ResetUITopBar();
                }
                if (mAHInfoBar != null) {
                    mAHInfoBar.SetCopperStkInfo(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode);
                    mAHInfoBar.SetCopperStkData(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode, mTdxGgxx.mszXj, mTdxGgxx.mszXj);
                }
                if (mGgTipBar != null) {
                    mGgTipBar.SetStkInfo(mTdxGgxx.mSetCode, mTdxGgxx.mszZqdm, false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flag 1 enlarges the top block by the given height on top of the index-mode height; any other
     * flag returns it to that height.
     */
    private void PzxxClickZbZone(tdxParam tdxParam) {
        if (tdxParam == null)
            return;

        int Flag = Integer.parseInt(tdxParam.getParamByNo(0));
        int height = Integer.parseInt(tdxParam.getParamByNo(1));
        if (Flag == 1) {
            mLP_TopLayout.height = HQGG_ZSRCTOP_HEIGHT + height;
        } else {
            mLP_TopLayout.height = HQGG_ZSRCTOP_HEIGHT;
        }
        mlayout.requestLayout();
    }

    /**
     * Removes the price tap listener, then after 300 ms reloads the trade marks for both chart
     * kinds by passing no tab object.
     */
    private void HideSdjy()
    {
        if( mHqfstArea == null )
            return;
        mHqfstArea.SetOnPriceListener(null);
        tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SetJyBSData(null);
            }
        }, 300);
    }

    /**
     * Scrolls the chart zone to the top of the screen, or to offset 0 when level-2 style 1 hides
     * the top block, then forwards price taps on the intraday chart: to the new tool as {"Price":
     * value} and to the old toolbar as its order price.
     */
    private void ShowSdjy() {
        if (mbLevel2Flag && mLevel2HqggFxStyle == 1) {
            mScrollayout.smoothScrollTo(0, 0);
        } else {
            if (mLP_TopLayout != null)
                mScrollayout.smoothScrollTo(0, mLP_TopLayout.height);
            else
                mScrollayout.smoothScrollTo(0, HQGG_RCTOP_HEIGHT);
        }
        if( mHqfstArea == null )
            return;
        mHqfstArea.SetOnPriceListener(new UIHqGgFstAreaView.OnPriceListener() {
            @Override
            public void OnPriceClick(String Price, String ShowStr) {
                if( mToolBarEx != null )
                {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("Price",  Price);
                        mToolBarEx.NotifyAllToolMsg("ClickPrice", obj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if( mToolBarOld != null )
                    mToolBarOld.SetJyWtPrice(Price);

            }
        });
    }

    private void SetQQBarInfo(JSONObject tdxParam)
    {
        if( tdxParam == null )
            return ;
        if( mQQInfoBar != null )
            mQQInfoBar.SetQQBarInfo(tdxParam);
    }

    /**
     * Gives the QQ bar 30 scaled units, then reapplies the last top deduction so the chart zone
     * shrinks by the bar height.
     */
    private void ShowQQInfoBar()
    {
        if( mQQInfoBar != null )
        {
            mRcExBarInfoHeight = tdxAppFuncs.getInstance().GetValueByVRate(30.0F);
            mQQInfoBar.getLayoutParams().height = mRcExBarInfoHeight;
            ResetRcHeight(mRcTopDelHeight);
        }
    }

    /**
     * Active screen only. PARAM0 holds JSON text whose SHOW of 1 shows the refresh animation over
     * the root; any other value dismisses it, and unreadable input is ignored.
     */
    private void ProcessRefreshFlag(JSONObject jsonObject){
        if( mViewActivityFlag == false )
            return ;
        if( jsonObject == null){
            return ;
        }

        int RefreshFlag;
        try {
            String ParamInfo0 = jsonObject.optString("PARAM0");
            JSONObject ParamObj = new JSONObject(ParamInfo0);
            RefreshFlag = ParamObj.optInt("SHOW", 0);
        } catch (Exception e) {
            return ;
        }
        if( RefreshFlag == 1 )
        {
            tdxProcessHq.getInstance().GetRefreshAnimationPop().ShowPop(mShowLayout);
        }else{
            tdxProcessHq.getInstance().GetRefreshAnimationPop().PopDismiss();
        }
    }

    /**
     * Active screen only. POPFLAG 1 in PARAM0 shows the KCB rating popup for the current security,
     * any other value dismisses it; the popup is created once and reused.
     */
    private void ProcessKcbPhPop(JSONObject objData)
    {
        if(!mViewActivityFlag)
            return;

        if(objData == null)
            return;

        int nPopFlag = 0;
        try
        {
            String paramJson = objData.optString("PARAM0");
            JSONObject jsonParam0 = new JSONObject(paramJson);
            nPopFlag = jsonParam0.optInt("POPFLAG", 0);
        }
        catch (Exception e)
        {
            return;
        }

        if(mKcbPhZstPop == null)
        {
            mKcbPhZstPop = new V3KcbPhZstPop(1, nNativeViewPtr, mHandler, mContext, this, null);
        }

        //科创板
        if(mTdxGgxx != null)
        {
            mKcbPhZstPop.SetZqInfo(mTdxGgxx.mszZqdm, mTdxGgxx.mszZqmc, mTdxGgxx.mSetCode);
        }

        if(nPopFlag == 1)//显示更多科创板评价
        {
            mKcbPhZstPop.ShowPop(mShowLayout);
        }
        else    //隐藏更多科创板评价
        {
            mKcbPhZstPop.PopDismiss();
        }
    }

        /**
         * Param 1 is JSON with MSGTYPE and usually a PARAM0 holding further JSON text. A missing
         * MSGTYPE or bad JSON throws JSONException, which is logged, and unknown types are
         * ignored.
         */
        private void CallBackMsg(tdxParam pParam)
    {
        if (pParam == null)
            return;

        String sData = pParam.getParamByNo(1);
        try
        {
            JSONObject jObj = new JSONObject(sData);
            String msgType = jObj.getString("MSGTYPE");
            if(msgType.equals("GGWTJY"))
            {
                String paramJson = jObj.optString("PARAM0");
                JSONObject jsonParam0 = new JSONObject(paramJson);
                String sJg = jsonParam0.optString("ZQPRICE");

                if (mToolBarOld != null)
                {
                    mToolBarOld.SetJyWtPrice(sJg);
                }
            }
            else if(msgType.equals("SETDJZQXX"))
            {
                SetDjZqInfo(jObj);
            }
            else if(msgType.equals("HQGGREFRESHFLAG"))
            {
                ProcessRefreshFlag(jObj);
            }
            //设置全球八方信息
            else if(msgType.equals("QQBARSTKINFO"))
            {
                SetQQBarInfo(jObj);
            }
             //修正当日分时的时间
            else if (msgType.equals("XZDRFSTDAY"))
            {
                SetXzDrFstDay(jObj);
            }
            else if (msgType.equals("HQHKXW"))
            {
                CallHkXw(jObj);
            }
            else if (msgType.equals("FXTQXBD"))
            {
                CallQxbd(jObj);
            }
            else if (msgType.equals("FXTSETZB"))
            {
                SetGgfxZb(jObj);
            }
            else if (msgType.equals("ZSTSETZB"))
            {
                SetGgfxZb(jObj);
            }
            else if (msgType.equals("HIDEXXPK"))//隐藏信息盘口
            {
                // A nonzero HIDE hides the right-side panel of the intraday chart; 0 shows it.
                String paramJson = jObj.optString("PARAM0");
                JSONObject jsonParam0 = new JSONObject(paramJson);
                boolean bHide = jsonParam0.optInt("HIDE", 0) == 0 ? false : true;

                if (mHqfstArea != null)
                    mHqfstArea.HideRightView(bHide);
            }
            else if (msgType.equals("L2GGFXSTYLE"))
            {
                String paramJson = jObj.optString("PARAM0");
                JSONObject jsonParam0 = new JSONObject(paramJson);
                int m_nStyle = jsonParam0.optInt("STYLE", 0);

                ProcessFxStyle(m_nStyle);
            }
            else if (msgType.equals("CLOSEHISZST"))
            {
                CloseHisZst();
            }
            else if (msgType.equals("SHOWHIDEPHPOP"))//显示科创板评价
            {
                ProcessKcbPhPop(jObj);
            }
            else if (msgType.equals("HISZST"))
            {
                String paramJson = jObj.optString("PARAM0");
                JSONObject jsonParam0 = new JSONObject(paramJson);
                ProcessHisZst(jsonParam0);
            }
            else if (msgType.equals("SWITCHHISZST"))
            {
                String paramJson = jObj.optString("PARAM0");

                JSONObject jsonParam0 = new JSONObject(paramJson);
                int currIndex = jsonParam0.optInt("GOTO", 0);

                if (mHqfxtArea != null )
                    mHqfxtArea.MoveCross(currIndex);
            }
            else if (msgType.equals("REFRESHHISZST"))
            {
                String paramJson = jObj.optString("PARAM0");
                JSONObject jsonParam0 = new JSONObject(paramJson);
                jsonParam0.optInt("DONOW", 0);
                // A new Handler on the calling thread runs the refresh after the current message,
                // and only while the history chart is shown.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (mHistoryZst != null)
                        {
                            if (mLP_HisZstBar.height > 0) {
                                mHistoryZst.CtrlRefresh();
                            }
                        }

                    }
                }, 0);
            }
            else if (msgType.equals("HQGGJYBSDATA"))
            {
                SetJyBSData(jObj);
            }
            else if (msgType.equals("HQGGTAPBSINFO"))
            {
                ProcessTapBSInfo(jObj);
            }
            else if (msgType.contentEquals("HQFXTQJTJDATA"))
            {
                String paramJson = jObj.optString("PARAM0");
                JSONObject jsonParam0 = new JSONObject(paramJson);
                SetFxtQjtjData(jsonParam0);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Params are market, code and update kind as strings; updates for any other security are
     * ignored. An unparsable market becomes -10 before the comparison. Each kind then reloads only
     * the matching part of the intraday chart or quote block.
     */
    private void HQDataMaintainNotify(tdxParam param)
    {
        if (param == null)
            return;

        String szParam0 = param.getParamByNo(0);
        String szParam1 = param.getParamByNo(1);
        String szParam2 = param.getParamByNo(2);

        if (szParam0 == null || szParam1 == null || szParam2 == null)
            return;

        int m_Setcode = -10;
        try
        {
            m_Setcode = Integer.parseInt(szParam0);
        }
        catch (Exception e) {}

        if (m_Setcode != mTdxGgxx.mSetCode || !szParam1.equals(mTdxGgxx.mszZqdm))
            return;

        if (szParam2.equals("CombHQUpdate"))
        {
            mHqGg.OnCtrlNotify(268464173, null);

            if (mHqfstArea != null)
                 mHqfstArea.ResetRefreshTimer();
        }
        else if (szParam2.equals("ZSTUpdate"))
        {
            if (mHqfstArea != null)
                mHqfstArea.GetZSTUpdate();
        }
        else if (szParam2.equals("HQINFOUpdate"))
        {
            if (mHqfstArea != null)
                mHqfstArea.GetXxpkUpdate();
        }
        else if (szParam2.equals("TickUpdate"))
        {
            if (mHqfstArea != null)
                mHqfstArea.GetTickUpdate();
        }
        else if (szParam2.equals("QueueUpdate"))
        {
            if (mHqfstArea != null)
                mHqfstArea.GetBSUpdate();
        }
    }

    /**
     * Tells the quote block and the intraday chart to use maintained quote data; CreateFxUnit
     * calls it when tdxProcessHq reports the feature in use.
     */
    private void SetHQDataMaintainFlag()
    {
        mHqGg.OnCtrlNotify(268464182, null);

        if (mHqfstArea != null)
            mHqfstArea.SetHQDataMaintainFlag();
    }

    /**
     * Shows the statistics bar at the top with the height of the top block plus 4.5 scaled units,
     * creating it on first data. A positive "hide" collapses it; the height is only written, and
     * layout requested, when the shown state actually changes.
     */
    private void SetFxtQjtjData(JSONObject jsonData)
    {
        if (jsonData == null)
            return;
        float nTitleH = 4.5f;

        int nTopLayoutHeight = mLP_TopLayout.height + tdxAppFuncs.getInstance().GetValueByVRate(nTitleH);
        if (!tdxAppFuncs.getInstance().IsOemMode())
            nTopLayoutHeight += HQGG_TOPBAR_HEIGHT * 0;

        int nHide = jsonData.optInt("hide", 0);
        if (mFxtQjtjPop == null)
        {
            mLP_FxtQjtjBar = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            mLP_FxtQjtjBar.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

            mFxtQjtjPop = new V2FxtQjtjPop(mContext);
            mShowLayout.addView(mFxtQjtjPop.InitView(mContext), mLP_FxtQjtjBar);
        }

        if (mFxtQjtjPop != null)
        {
            mFxtQjtjPop.SetData(jsonData);

            if (nHide > 0 && mLP_FxtQjtjBar.height > 0)
            {
                mLP_FxtQjtjBar.height = 0;
                mShowLayout.requestLayout();
            }

            if (nHide <= 0 && mLP_FxtQjtjBar.height <= 0)
            {
                mLP_FxtQjtjBar.height = nTopLayoutHeight;
                mShowLayout.requestLayout();
            }
        }
    }

    private void HQDataForceRefresh()
    {
        if (mHqGg != null)
            mHqGg.RefreshCtrl();

        if (mHqfstArea != null)
            mHqfstArea.RefreshCtrl();

        if (mHqfxtArea != null)
            mHqfxtArea.RefreshCtrl();
    }

    /**
     * With JYLOGINMODE above 0 the old toolbar gets its order actions 1 second later, and only if
     * the view is still active; otherwise at once. The new tool is always told about the
     * successful login.
     */
    private void JyLoginedAction(tdxParam param)
    {
        if (param == null)
            return;

        int nInfoBarMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYLOGINMODE", 0);
        final String szWtType = param.getParamByNo(1);

        if (nInfoBarMode > 0)
        {
            if (mToolBarOld != null)
            {
                mHandler.postDelayed(new Runnable() //1s后设置委托操作
                {
                    @Override
                    public void run()
                    {
                        if (mViewActivityFlag)
                        {
                            mToolBarOld.SetWtActions(szWtType);
                        }
                    }
                }, 1000);
            }
        }
        else
        {
            if (mToolBarOld != null)
                mToolBarOld.SetWtActions(szWtType);
        }
        if (mToolBarEx != null)
            mToolBarEx.NotifyAllToolMsg("LoginSuc", szWtType);
    }


    /**
     * Only in info mode 0: param 0 becomes the AH bar height, and the last top deduction is
     * reapplied so the chart zone gives up that height.
     */
    private void GgShowAHinfoBar(tdxParam param)
    {
        if (param == null)
            return;

        if (mAHInfoBar != null && mHqggPzxxMode == 0)
        {
            mRcExBarInfoHeight = Integer.parseInt(param.getParamByNo(0));
            mAHInfoBar.getLayoutParams().height = mRcExBarInfoHeight;

            ResetRcHeight(mRcTopDelHeight);
        }
    }

    private void AHstkChg(tdxParam param)
    {
        if (param == null)
            return;

        int nAsetCode = Integer.parseInt(param.getParamByNo(0));
        String szAzqdm = param.getParamByNo(1);
        String szAzqmc = param.getParamByNo(2);

        if (mClickBkggInfoListener != null)
            mClickBkggInfoListener.onClickBkggStkInfo(nAsetCode, szAzqdm, szAzqmc);
    }

    /**
     * Dispatches native notify IDs to their handlers; every ID, handled or not, is also passed to
     * the base class.
     */
    @Override
    public int onNotify(int wParam, tdxParam pParam, long lParam)
    {
        switch (wParam)
        {
            case 268464173: //普通行情维护信息
                HQDataMaintainNotify(pParam);
                break;
            case 268464174: //更新普通行情
                HQDataForceRefresh();
                break;
            case 268472322:
                OpneZxCont(pParam);
                break;
            case 268488763:
                GgbkZsPhbHeight(pParam);
                break;
            case 268488766:
                ShowCrossDate(pParam);
                break;
            case 268488767:
                ColosShowCrossDate();
                break;
            case 268488771:
                ResetHqggTopViewHeight(pParam);
                break;
            case 268488772:
                ClickPzxxHyZone(pParam);
                break;
            case 268488773:
                PzxxRechqData(pParam);
                break;
            case 268488778:
                PzxxClickZbZone(pParam);
                break;
            case 268488784:
                ClickPzxxGl();
                break;
            case 268488785:
                SetScrollFlag(pParam);
                break;
            case 268488788:
                SetPzxxDate(pParam);
                break;
            case 268488789:
                GgShowAHinfoBar(pParam);
                break;
            case 268488790:
                AHstkChg(pParam);
                break;
            case 268488796: //设置更多按钮显示还是隐藏
                SetPopGgMore(pParam);
                break;
            case 268488797: //设置更多按钮显示还是隐藏
                SetPopGgMoreByWeb(pParam);
                break;
            case 268488798: //设置AH列表
                SetPopAHByWeb(pParam);
                break;
            case 268488799:
                SetMorePzxxHint(pParam);
                break;
            case 268492815:
                GgbkzsSubClick(pParam);
                break;
            case 268496899:
                CallBackMsg(pParam);
                break;
            case 1342177363:
                OnClickGgtb(pParam);
                break;
            case 1342177397:
                SetHqggXxpkType(pParam);
                break;
            case 1342177437: //显示闪电交易
                ShowSdjy();
                break;
            case 1342177439: //隐藏闪电交易
                HideSdjy();
                break;
            case 1342177442:
                JyLoginedAction(pParam);
                break;
            default:
                break;
        }
        return super.onNotify(wParam, pParam, lParam);
    }

    /**
     * "SHOW" creates the popup once and shows it under the top block at its current height; other
     * flags only update data in a popup that already exists. Closing the popup lets the quote
     * block offer "more" again.
     */
    private void SetPopGgMore(tdxParam param)
    {
        String szData = param.getParamByNo(1);
        String szFlag = "";
        try
        {
            szFlag = param.getParamByNo(0);
        }
        catch (Exception e)
        {}
        if (szFlag != null && szFlag.contentEquals("SHOW"))
        {
            if (mHqggMorePop == null)
            {
                mHqggMorePop = new V2HqggMorePop(mContext);
                mHqggMorePop.SetOnClosePopListener(new V2HqggMorePop.OnClosePopListener()
                {
                    public void ClosePop()
                    {
                        if (mHqGg != null)
                            mHqGg.CanShowMoreFlag();
                    }
                });
            }

            mHqggMorePop.InitInfo(szData);
            mHqggMorePop.ShowPopWindow(mTopLayout, mLP_TopLayout.height);
        }
        else
        {
            if (mHqggMorePop != null)
            {
                mHqggMorePop.SetData(szData);
                mHqggMorePop.SetViewOemListener(mOemListener);
            }
        }
    }

    /**
     * Like SetPopGgMore, but the open-module listener and the security are set again on each show,
     * and the stored AH data is passed in after showing.
     */
    private void SetPopGgMoreByWeb(tdxParam param)
    {
        String szData = param.getParamByNo(1);
        String szFlag = "";
        try
        {
            szFlag = param.getParamByNo(0);
        }
        catch (Exception e)
        {
        }
        if (szFlag != null && szFlag.contentEquals("SHOW"))
        {
            if (mPzMoreByWeb == null)
            {
                mPzMoreByWeb = new V2HqggMoreByWeb(mContext);
                mPzMoreByWeb.SetOnClosePopListener(new V2HqggMoreByWeb.OnClosePopListener()
                {
                    public void ClosePop()
                    {
                        if (mHqGg != null)
                            mHqGg.CanShowMoreFlag();
                    }
                });
            }

            mPzMoreByWeb.SetOnOpenModuleListener(new V2HqggMoreByWeb.OnOpenModuleListener()
            {
                @Override
                public void OnOpenModule(int setcode, String zqdm, String zqmc) {
                    if (mClickBkggInfoListener!=null)
                        mClickBkggInfoListener.onClickBkggStkInfo(setcode,zqdm,zqmc);
                }
            });
            if(mTdxGgxx!=null)
                mPzMoreByWeb.SetZqInfo(mTdxGgxx.mSetCode,mTdxGgxx.mszZqdm,mTdxGgxx.mszZqmc);
            mPzMoreByWeb.ShowPopWindow(mTopLayout, true);

           mPzMoreByWeb.SetAHData(mszAHDataToWeb);
        }
        else
        {
            if (mPzMoreByWeb != null)
            {
                mPzMoreByWeb.SetHqggData(szData);
            }
        }
    }


    /**
     * Keeps param 1 for popups shown later and passes it at once to an open one.
     */
    private void SetPopAHByWeb(tdxParam param)
    {
        if (param == null)
            return;

        String szData1 = param.getParamByNo(1);
        mszAHDataToWeb = szData1;

        if(mPzMoreByWeb!=null)
        {
            mPzMoreByWeb.SetAHData(szData1);
        }
    }

    /**
     * OEM mode uses the index-period dialog. Otherwise PARAM0 supplies ASSIT (default 2), TYPE and
     * AC0 to AC5, and the dialog's choice, refresh and close events are routed to the chart area
     * that TYPE names.
     */
    private void SetGgfxZb(JSONObject objData)
    {
        if (tdxAppFuncs.getInstance().IsOemMode())
        {
            //OEM模式
            SetZszqGgfxZb(objData);
        }
        else
        {
            if (objData == null)
                return;

            try
            {
                String sParam = objData.optString("PARAM0");
                JSONObject JobjParam = new JSONObject(sParam);
                int nAssit = JobjParam.optInt("ASSIT", 2);
                String szType = JobjParam.optString("TYPE", "");
                JSONObject jsonAc = new JSONObject();

                String szAc = "AC";
                // Missing entries become empty strings, so AC0 "MA" with AC3 absent gives
                // {"0":"MA", …, "3":""}.
                for (int i = 0; i < 6; i++)
                {
                    String tp = JobjParam.optString(szAc + i, "");
                    jsonAc.put(i + "", tp);
                }

                V2SetFxtZbDialog xxpkDialog = new V2SetFxtZbDialog(mContext);
                xxpkDialog.SetZbAssit(szType, nAssit, jsonAc);
                xxpkDialog.SetVerticalHeight(GetZbDlgHeight(false));
                xxpkDialog.ShowDialog();

                xxpkDialog.SetOnXzZbClickListener(new V2SetFxtZbDialog.OnXzZbClickListener() {
                    @Override
                    public void OnXzZbClick(String sZbGroupName, int xzIndex, String sZbParam) {
                        ProcessXzZbClick(sZbGroupName, xzIndex, sZbParam);
                    }
                });

                xxpkDialog.SetOnRefreshZbListener(new V2SetFxtZbDialog.OnRefreshZbListener()
                {
                    @Override
                    public void OnRefreshZb(String szType, int index)
                    {
                        if (szType == null)
                            return;

                        if (szType.contentEquals("FXT")) //分析图
                        {
                            if (mHqfxtArea != null)
                                mHqfxtArea.ReCalcZb(index);
                        }
                        else if (szType.contentEquals("DRZST")) //多日走势图
                        {
                            if (mHqDrFstArea != null)
                                mHqDrFstArea.ReCalcZb(index);
                        }
                        else if (szType.contentEquals("FST")) //日内
                        {
                            if (mHqfstArea != null)
                                mHqfstArea.ReCalcZb(index);
                        }

                    }
                });


                xxpkDialog.SetOnDialogCloseListener(new V2SetFxtZbDialog.OnDialogCloseListener()
                {
                    @Override
                    public void OnDialogClose(String szType)
                    {
                        if (szType == null)
                            return;

                        if (szType.contentEquals("FXT")) //分析图
                        {
                            if (mHqfxtArea != null)
                                mHqfxtArea.SetCheckZb();
                        }
                        else if (szType.contentEquals("DRZST")) //多日分时
                        {
                            if (mHqDrFstArea != null)
                                mHqDrFstArea.SetCheckZb();
                        }
                        else if (szType.contentEquals("FST")) //日内
                        {
                            if (mHqfstArea != null)
                                mHqfstArea.SetCheckZb();
                        }

                    }
                });

            }
            catch (Exception e)
            {
            }
        }
    }
	
	private void SetZszqGgfxZb(JSONObject pzxxJson) {	//设置指数周期个股分析选中的指标
		if (pzxxJson==null) {
			return;
		}
		
		try {
			String AcParam = pzxxJson.optString("PARAM0");
			JSONObject ParamJson = new JSONObject(AcParam);
			int iAssit = ParamJson.optInt("ASSIT", 2);
			String szType = ParamJson.optString("TYPE", "");
			
			JSONObject acJson = new JSONObject();
			for (int i = 0; i < 6; i++) {
				String szXhzbCode = ParamJson.optString("AC"+i, "");
				acJson.put(i+"", szXhzbCode);
			}
			
			//弹出设置指数周期选指标对话框
			UISetZszqZbViewV3 mSetZbDlg = new UISetZszqZbViewV3(mContext, szType, iAssit,acJson, false);
			mSetZbDlg.SetOemListener(mOemListener);
			mSetZbDlg.ShowDialog(mContext);
			mSetZbDlg.SetOnXzZbClickListener(new UISetZszqZbViewV3.OnXzZbClickListener() {
				@Override
				public void OnXzZbClick(String szType, int index, String szZbCode) {
					ProcessXzZbClick(szType, index, szZbCode);
				}
			});
		}catch (Exception e) {
		}
	}
	
	/**
	 * TYPE selects the chart area; for FST, indicator slots 0 and 1 are also copied to the history
	 * chart and the index bar.
	 */
	private void ProcessXzZbClick(String szType, int index, String szZbCode) {			//周期线选择指标后
		if (szType == null) {
			return;
		}
		
		if (szType.contentEquals("FXT")) {
			if (mHqfxtArea!=null) {
				mHqfxtArea.ResetZb(index, szZbCode);
			}
		}else if (szType.contentEquals("DRZST")) {
			if (mHqDrFstArea!=null) {
				mHqDrFstArea.SetZbAcCode(index, szZbCode);
			}
		}else if (szType.contentEquals("FST")) {
			if (mHqfstArea!=null) {
				mHqfstArea.XzZbClick(index, szZbCode);
			}
			
			if (mHistoryZst!=null && (index==0||index==1)) {
				mHistoryZst.SetZbAcCode(index, szZbCode);
			}
			
			if (mZsToolView!=null && (index==0||index==1)) {
				mZsToolView.SetZbAcCode(index, szZbCode);
			}
		}
	}
	
	/**
	 * Opens the settings dialog for the area in TYPE; on close, FXT or FST re-checks its settings.
	 */
	public void SetDjZqInfo(JSONObject pzxxJson) {			//弹出设置对话框,关闭后刷新对应区域
		if (pzxxJson == null) {
			return;
		}
		try {
			String szAcParam = pzxxJson.optString("PARAM0");
			JSONObject ParamJson = new JSONObject(szAcParam);
			String szArea = ParamJson.optString("TYPE", "");
			UISetPzDjViewV2 mSetDjZqDlg = new UISetPzDjViewV2(mContext, szArea, false);
			mSetDjZqDlg.ShowDialog(mContext);
			mSetDjZqDlg.SetOnDialogCloseListener(new UISetPzDjViewV2.OnDialogCloseListener() {
				@Override
				public void OnDialogClose(String szType) {
					if (mHqfxtArea!=null&&szType!=null&&szType.contentEquals("FXT")) {
						mHqfxtArea.CheckDjZq();
					}
					
					if (mHqfstArea!=null&&szType!=null&&szType.contentEquals("FST")) {
						mHqfstArea.CheckDjZq();
					}
				}
			});
		} catch (Exception ex) {
		}
	}
	
	/**
	 * Opens the day-count dialog; on close the multi-day chart reapplies its day count.
	 */
	public void SetXzDrFstDay(JSONObject pzxxJson) {		//设置当日指数显示天数
		if (pzxxJson == null) {
			return;
		}
		try {
			String szAcParam = pzxxJson.optString("PARAM0");
			JSONObject ParamJson = new JSONObject(szAcParam);
			String szArea = ParamJson.optString("TYPE", "");
			UISetDrFstDayViewV2 mSetDjZqDlg = new UISetDrFstDayViewV2(mContext, false);
			mSetDjZqDlg.ShowDialog(mContext);
			mSetDjZqDlg.SetOnDialogCloseListener(new UISetDrFstDayViewV2.OnDialogCloseListener() {
				@Override
				public void OnDialogClose() {
					if (mHqDrFstArea!=null) {
						mHqDrFstArea.FixDayNum();
					}
				}
			});
		} catch (Exception ex) {
		}
	}
	
	private void CallHkXw(JSONObject pzxxJson) {
		if (pzxxJson==null) {
			return;
		}
		
		UICallHkXwViewV2 mHkXwView = new UICallHkXwViewV2(mContext, pzxxJson); 
		
		mHkXwView.ShowPopView(mScrollayout);
	}
	
	private void CallQxbd(JSONObject pzxxJson) {
		if (pzxxJson==null) {
			return;
		}
		
		UICallQxbdViewV2 mQxbdView = new UICallQxbdViewV2(mContext, pzxxJson);
		
		mQxbdView.ShowDialog();
	}
	
	/**
	 * Height left for indicator dialogs below the top bar, top block and info bar. Example: 1920 -
	 * 150 - 429 - 0 = 1341, or 1281 when a 60 px title bar is also taken off.
	 */
	private int GetZbDlgHeight(boolean bDelTopBar) {	//指标对话框可用高度
		int iHeight = tdxAppFuncs.getInstance().GetHeight()-tdxAppFuncs.getInstance().GetTopBarHeight()
				-mLP_TopLayout.height-mRcExBarInfoHeight;
		return bDelTopBar ? iHeight-HQGG_TOPBAR_HEIGHT : iHeight;
	}
	
	/**
	 * Moves iDelHgt from the top block to the chart zone, less the info bar height. Example: top
	 * 429 and deduction 100 give 329, chart 990 + 100 - 45 = 1045. Nothing changes when either
	 * result is 0 or less, or the top exceeds half the screen.
	 */
	private void ResetRcHeight(int iDelHgt)					//调整顶部窗口与分析区域的高度
	{
		int iCurTopHgt = HQGG_RCTOP_HEIGHT-iDelHgt;
		if (iCurTopHgt<=0)
			return;
		
		int iCurRcHgt = HQGG_RCGGFX_HEIGHT+iDelHgt-mRcExBarInfoHeight;
		if (iCurRcHgt<=0)
			return;
		
		if (tdxAppFuncs.getInstance().GetHeight()/2<iCurTopHgt)
		{
			return;
		}
		mLP_TopLayout.height = iCurTopHgt;
		
		// With level-2, chart heights change only in style 0 and only through an existing chart
		// area; without level-2 the chart zone always takes the new height.
		if (mbLevel2Flag) {
			if (mHqfstArea!=null&&mLevel2HqggFxStyle==0) {
				mRcTopDelHeight = iDelHgt;
				mRcZoneArray[0].mLayout.getLayoutParams().height = iCurRcHgt;
				mHqfstArea.SetHeight(false, iCurRcHgt-HQGG_TOPBAR_HEIGHT);
				mHqfstArea.SetShowStyle(mLevel2HqggFxStyle);
			}
			
			if (mHqfxtArea!=null&&mLevel2HqggFxStyle==0) {
				mRcTopDelHeight = iDelHgt;
				mRcZoneArray[0].mLayout.getLayoutParams().height = iCurRcHgt;
				mHqfxtArea.SetHeight(false, iCurRcHgt-HQGG_TOPBAR_HEIGHT);
				mHqfxtArea.SetShowStyle(mLevel2HqggFxStyle);
			}
			
			if (mHqDrFstArea!=null&&mLevel2HqggFxStyle==0) {
				mRcTopDelHeight = iDelHgt;
				mRcZoneArray[0].mLayout.getLayoutParams().height = iCurRcHgt;
				mHqDrFstArea.SetHeight(false, iCurRcHgt-HQGG_TOPBAR_HEIGHT);
				mHqDrFstArea.SetShowStyle(mLevel2HqggFxStyle);
			}
		}else {
			mRcTopDelHeight = iDelHgt;
			mRcZoneArray[0].mLayout.getLayoutParams().height = iCurRcHgt;
		}
		
		mTopLayout.requestLayout();
	}
	
	/**
	 * Level-2 only. Style 1 hides the top block and info bar and gives the chart zone both
	 * heights, for example 990 + 429 = 1419; style 0 shows them again and restores the chart zone
	 * with the deduction. Both scroll to the top and resize every chart area.
	 */
	private void ProcessFxStyle(int FxStyle) {//设置显示风格.1隐藏顶部窗口,0显示顶部窗口
		if (mbLevel2Flag==false) {
			return;
		}
		
		if (mTopLayout!=null&&mRcZoneArray[0]!=null) {
			if (FxStyle==1) {
				mbShowTopView = false;
				mLevel2HqggFxStyle = 1;
				
				int newHeight = HQGG_RCGGFX_HEIGHT+HQGG_RCTOP_HEIGHT;
				mTopLayout.setVisibility(View.GONE);
				mGGExBarInfoLayout.setVisibility(View.GONE);
				mRcZoneArray[0].mLayout.getLayoutParams().height = newHeight;
				mScrollayout.smoothScrollTo(0, 0);
			}else {
				mbShowTopView = true;
				mLevel2HqggFxStyle = 0;
				
				int newHeight = HQGG_RCGGFX_HEIGHT+mRcTopDelHeight-mRcExBarInfoHeight;
				mTopLayout.setVisibility(View.VISIBLE);
				mGGExBarInfoLayout.setVisibility(View.VISIBLE);
				
				mRcZoneArray[0].mLayout.getLayoutParams().height = newHeight;
				mScrollayout.smoothScrollTo(0, 0);
			}
		}
		
		ResetUITopBar();
		
		if (mHqfstArea!=null) {
			mHqfstArea.SetHeight(false, GetFxAreaHeight());
			mHqfstArea.SetShowStyle(mLevel2HqggFxStyle);
		}
		
		if (mHqfxtArea!=null) {
			mHqfxtArea.SetHeight(false, GetFxAreaHeight());
			mHqfxtArea.SetShowStyle(mLevel2HqggFxStyle);
		}
		
		if (mHqDrFstArea!=null) {
			mHqDrFstArea.SetHeight(false, GetFxAreaHeight());
			mHqDrFstArea.SetShowStyle(mLevel2HqggFxStyle);
		}
		
		if (mlayout!=null) {
			mlayout.requestLayout();
		}
	}
	
	/**
	 * Chart zone height minus its label bar. Style 0 example: 990 + 100 - 60 - 45 = 985; style 1
	 * adds the whole top block instead.
	 */
	private int GetFxAreaHeight() {	//个股分析图区域高度
		int iHeight = 0;
		if (mLevel2HqggFxStyle==1) {
			iHeight = HQGG_RCGGFX_HEIGHT+HQGG_RCTOP_HEIGHT-HQGG_TOPBAR_HEIGHT;
		}else {
			iHeight = HQGG_RCGGFX_HEIGHT+mRcTopDelHeight-HQGG_TOPBAR_HEIGHT-mRcExBarInfoHeight;
		}
		return iHeight;
	}
	
	/**
	 * Shows the old bottom toolbar once quote flags allow trading: bit 4 with HGT allowed, bit 8
	 * with SGT allowed, or market 71 with GGT allowed. For example flags 12 contain bit 4. It
	 * never hides the bar, and does nothing in OEM mode, with the new tool, or when the bar is
	 * already shown.
	 */
	private void ProcessHqggFlag(int iFlag)		//根据可交易标志显示底部交易条
	{
		if (tdxAppFuncs.getInstance().IsOemMode()) {
			return;
		}
		
		if (mbNewBottomToolStyle)
			return;
		if (mLP_GgToolbar.height>0)
			return;
		
		boolean bJyFlag = false;
		if ((iFlag&4)>0&&mCanHgtJyFlag>0) {
			bJyFlag = true;
		}else if((iFlag&8)>0&&mCanSgtJyFlag>0){
			bJyFlag = true;
		}
		
		if (mTdxGgxx.mSetCode==71&&mCanGgtJyFlag>0) {
			bJyFlag = true;
		}
		
		if (bJyFlag) {
			// Set before the margin is computed, because GetScrollBottomMargin reads it through
			// IsHasHqggToolBar.
			mbCanJyFlag = true;
			mLP_Scroll.bottomMargin = GetScrollBottomMargin();
			if (mLP_GgToolbar!=null) {
				mLP_GgToolbar.height = HQGG_TOOLBAR_HEIGHT;
			}
			
			if (mToolBarOld!=null) {
				mToolBarOld.NotifyAdapterDataSetChanged();
			}
			
			if (mShowLayout!=null) {
				mShowLayout.requestLayout();
			}
		}
	}
	
	/**
	 * SHOW above 0 opens the history chart for the given security, SHOW 0 closes it. Opening from
	 * hidden resets and reloads it; its height is the space left under the upper blocks, for
	 * example 1920 - (150 + 329 + 45 + 60) = 1336, or half the screen minus 80 scaled units in OEM
	 * mode.
	 */
	public void ProcessHisZst(JSONObject pzxxJson)		//启动 关闭历史走势
	{
		if (pzxxJson==null)
			return;

		String		szName  = pzxxJson.optString("ZQNAME", "");
		String		szCode  = pzxxJson.optString("ZQCODE", "");
		int			iSetCode = pzxxJson.optInt("ZQSETCODE", 0);
		int			iShow = pzxxJson.optInt("SHOW", 0);
		int			iRqDelFlag = pzxxJson.optInt("OFFSET", 0);

		int			iShowHeight = tdxAppFuncs.getInstance().GetTopBarHeight()+mLP_TopLayout.height+mRcExBarInfoHeight+HQGG_TOPBAR_HEIGHT+iRqDelFlag;
		if (iShow>0)
		{
			if (mHistoryZst==null)
			{
				mHistoryZst = new V3HisFstCtrl(1, nNativeViewPtr, mHandler, mContext, this, null);
				mHistoryZst.SetZqInfo(szCode, szName, iSetCode);
				mShowLayout.addView(mHistoryZst.GetAddView(), mLP_HisZstBar);
			}
			
			if (mHistoryZst!=null)
			{
				if (mLP_HisZstBar.height==0)
				{
					mHistoryZst.ResetCurStk();
					mHistoryZst.SetZqInfo(szCode, szName, iSetCode);
					mHistoryZst.CtrlRefresh();
				}
			}

			mLP_HisZstBar.height = tdxAppFuncs.getInstance().GetHeight()-iShowHeight;

			if (tdxAppFuncs.getInstance().IsOemMode())
			{
				mLP_HisZstBar.height = tdxAppFuncs.getInstance().GetHeight()/2 - tdxAppFuncs.getInstance().GetValueByVRate(80.0f);
			}			
		}else
		{
			mLP_HisZstBar.height = 0;
		}
		
		mScrollayout.smoothScrollTo(0, 0);		//滚动到顶部
		mShowLayout.requestLayout();
	}
	
	/**
	 * Hides the history chart and scrolls back to the top.
	 */
	public void CloseHisZst()			//关闭历史走势
	{
		if (mLP_HisZstBar==null)
			return;
		mLP_HisZstBar.height = 0;
		mScrollayout.smoothScrollTo(0, 0);		//滚动到顶部
		mShowLayout.requestLayout();
	}
	
	/**
	 * "STOP" turns off the owner's scrolling, the inner scroll and pull-to-refresh; any other
	 * value turns all three on again. Web pages send "STOP" while a touch is down or moving
	 * sideways.
	 */
	public void SetScrollFlag(tdxParam param)			//置区域滚动标志
	{
		String		szFlag	=	param.getParamByNo(0);
		if (szFlag.contentEquals("STOP"))
		{
			if (mOnViewScrollFlagListener!=null)
				mOnViewScrollFlagListener.OnSetViewScrollFlag(false);
			
			if (mScrollayout!=null)
				mScrollayout.setScanScroll(false);
			if (mPullToRefreshScrollView!=null) {
				mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
			}
		}
		else
		{
			if (mOnViewScrollFlagListener!=null)
				mOnViewScrollFlagListener.OnSetViewScrollFlag(true);
			
			if (mScrollayout!=null)
				mScrollayout.setScanScroll(true);
			if (mPullToRefreshScrollView!=null) {
				mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
	}
	
	/**
	 * Puts the chart label bar back in zone 0 in place of the cross-hair data. When the bar
	 * already has a parent it only forgets the cross view; otherwise it also closes the history
	 * chart.
	 */
	public void ColosShowCrossDate()		//隐藏十字光标区域显示
	{
		if (mShowCrossData==null)
			return;
		
		View view = mFxtLab.GetShowView();
		if (view.getParent()!=null)
		{
			mShowCrossData = null;
			return;
		}
		
		mRcZoneArray[0].AddTopView(mFxtLab.GetShowView(), mLP_TopCont);
		mShowCrossData = null;
		
		mLP_HisZstBar.height = 0;
		mShowLayout.requestLayout();
	}
	
	/**
	 * On the first call replaces zone 0's label bar with the cross-hair data view; every call
	 * updates the shown values.
	 */
	public void ShowCrossDate(tdxParam param)		//显示十字光标区域内容
	{
		if (mShowCrossData==null)
		{
			mShowCrossData = new V2ShowCrossData(mContext);
			mShowCrossData.SetHeight(HQGG_TOPBAR_HEIGHT, param);
			mRcZoneArray[0].AddTopView(mShowCrossData.InitView(mContext), mLP_TopCont);
		}
		
		mShowCrossData.SetCrossDate(param);
	}
	
	/**
	 * Param 1 is JSON: DelayMin sets the delay notice, and the same object gives the industry
	 * index tabs.
	 */
	public void SetPzxxDate(tdxParam param)		//设置点击GG的配置信息
	{
		if (param == null)
			return;
		
		String szZqInfo = param.getParamByNo(1);
		
		try {
			
			JSONObject  jsZqInfo = new JSONObject(szZqInfo);
			int  iDelayMin = jsZqInfo.optInt("DelayMin", 0);		//延迟时间，为0 表示无延迟
			HqyDelaySm( iDelayMin );
			
			SetBelongHy(jsZqInfo);
			
		}catch (Exception e) {
		}
	}
	
	/**
	 * Copies the index list for the breed type and replaces the "DYHYZS" placeholder with the
	 * stock's industry index. The placeholder is dropped when there is no industry code, and its
	 * short name falls back to the industry name.
	 */
	private void SetBelongHy(JSONObject jsSetInfo) {	//设置所属行业
		if (jsSetInfo==null) {
			return;
		}

		int iBelongHy = jsSetInfo.optInt("Belonghy", 0);
		String szBreedType = jsSetInfo.optString("BreedType", "AGG");
		int iHySetCode = 1;
		String szHyCode = "";
		String szHyName = "";
		if (iBelongHy>0) {
			iHySetCode = jsSetInfo.optInt("HySetCode", 1);
			szHyCode = jsSetInfo.optString("HyCode", "");
			szHyName = jsSetInfo.optString("HyName", "");
		}
		
		JSONArray NewHyZsJsArr = new JSONArray();
		//获取原始指数数组中指定品种类型的指数数组.
		JSONArray ZsJsArrByHy = tdxProcessHq.getInstance().GetTdxZsBarCfg().GetZsJsArrByTypeID(szBreedType);
		if (ZsJsArrByHy!=null) {
			for (int i = 0; i < ZsJsArrByHy.length(); i++) {
				try {
					JSONObject jsZsList = ZsJsArrByHy.optJSONObject(i);
					if (jsZsList!=null) {
						String szZsCode = jsZsList.optString("code", "");
						if (szZsCode.contentEquals("DYHYZS")) {
							if (szHyCode==null||szHyCode.length()<1) {
								continue;
							}
							
							String zsJC = jsZsList.optString("jc","");// 指数的简称
							if (zsJC==null||zsJC.isEmpty()) {
								zsJC = szHyName;
							}
							
							JSONObject jsHyzsList = new JSONObject();
							jsHyzsList.put("code", szHyCode);
							jsHyzsList.put("name", szHyName);
							jsHyzsList.put("jc", zsJC);
							jsHyzsList.put("setcode", iHySetCode);
							
							NewHyZsJsArr.put(jsHyzsList);
						}else {
							NewHyZsJsArr.put(jsZsList);
						}
					}
				} catch (Exception ex) {
				}
			}
		}
		
		// The tab list goes to the OEM side or to the index bar, with the default tab chosen from
		// the same list.
		int iDeftIndex = GetZsTapDefIndex(NewHyZsJsArr, szBreedType);
		
		if (tdxAppFuncs.getInstance().IsOemMode())
		{
			SetOemZsTapArr(NewHyZsJsArr, iDeftIndex);
		}
		else
		{
			if (mZsToolView!=null) {
				mZsToolView.SetZsTapArr(NewHyZsJsArr, iDeftIndex);
			}
		}
	}

	/**
	 * SetBelongHy passes the breed type as szBeFrom. Type "SBGG" or a stock classed as "创业板" looks
	 * for "399006" with market 0; otherwise market 0 looks for "399001"/0 and any other market for
	 * "999999"/1. The first match is returned, or 0 when none matches.
	 */
	private int GetZsTapDefIndex(JSONArray zsTapInfo, String szBeFrom)
	{
		int nDefIndex = 0;
		if(mTdxGgxx == null)
			return nDefIndex;
		if(zsTapInfo == null)
			return nDefIndex;
		if(szBeFrom == null)
			return nDefIndex;

		String szDefZqdm = "399006";
		int nDefSetCode = 0;
		String strKeyType = tdxStaticFuns.GetKeyGuyTypeStr(mTdxGgxx.mSetCode, mTdxGgxx.mszZqdm);
		if(szBeFrom.contentEquals("SBGG") == false)
		{
			if(strKeyType == null || strKeyType.contentEquals("创业板") == false)
			{
				if(mTdxGgxx.mSetCode != 0)
				{
					szDefZqdm = "999999";
					nDefSetCode = 1;
				}
				else
				{
					szDefZqdm = "399001";
				}
			}
		}
		for(int i = 0; i < zsTapInfo.length(); ++i)
		{
			JSONObject curObj = zsTapInfo.optJSONObject(i);
			if(curObj != null)
			{
				String szCode = curObj.optString("code", "");
				int nSetCode = curObj.optInt("setcode", 1);
				if(szCode.contentEquals(szDefZqdm) && nSetCode == nDefSetCode)
				{
					nDefIndex = i;
					break;
				}
			}
		}
		return nDefIndex;
	}

	/**
	 * Keeps the message so tdxActivity can send it again, and sends it now only when activation
	 * has already been reported.
	 */
	private void SetOemZsTapArr(JSONArray zsTapInfo, int nDefIndex)
	{
		if(!tdxAppFuncs.getInstance().IsOemMode())
			return;
		tdxCallBackMsg oCallBackMsg = new tdxCallBackMsg("ZDYZSBAR");
		oCallBackMsg.SetParam(zsTapInfo);
		oCallBackMsg.SetParam(nDefIndex);
		if(mTdxGgxx != null)
		{
			oCallBackMsg.SetParam(mTdxGgxx.mszZqdm);
			oCallBackMsg.SetParam(mTdxGgxx.mSetCode);
		}
		mOemZdyZsBarJsObj = oCallBackMsg.GetMsgObj();
		if(mOemListener != null && mbOemGgViewActivityFlag)
		{
			mOemListener.onOemNotify(oCallBackMsg.GetMsgObj());
		}
	}

	@Override
	public void SetScrollInfo(long arg0, int arg1)
	{
		super.SetScrollInfo(arg0, arg1);
	}

	/**
	 * Builds the security from the scroll info string and keeps its origin in mstrBeFrom, which
	 * AutoResetCwYdLab and the DPYD branch check.
	 */
	@Override
	public void SetScrollInfo(String arg0)
	{
		super.SetScrollInfo(arg0);
		mTdxGgxx = new tdxGgxxUtil(arg0);
		mstrBeFrom = mTdxGgxx.mszbFrom;
	}

	/**
	 * Replaces the security with a fresh object holding only market, code and name.
	 */
	public void SetGgInfo(int nSetCode, String szZqdm, String szZqmc)
	{
		mTdxGgxx = new tdxGgxxUtil();
		mTdxGgxx.mSetCode = nSetCode;
		mTdxGgxx.mszZqdm = szZqdm;
		mTdxGgxx.mszZqmc = szZqmc;
	}

	/**
	 * Calls a page function with the answer. Example: doc "cb", url "u", param "p", msgid 5,
	 * param2 "q" build javascript:cb('u','p',5,'q'). Empty doc or null param2 does nothing, and
	 * ids outside the web rows are ignored.
	 */
	@Override
	public int JsTpAns(int arg0, String strUrl, int msgid, String sParam,
			String sParam2, String doc)
	{
		if(doc == null || doc.length() == 0)
			return 0;
		if(sParam2 == null)
			return 0;
		String szExec = "javascript:" + doc + "('"+ strUrl + "','" + sParam + "'," + msgid + ",'" + sParam2 + "')";
		// web view n sits in rc zone n + 1
		int nRcIndex = arg0 - 0x2000;
		if(nRcIndex >= 0 && nRcIndex < UIHQGG_RCNUM - 1)
		{
			if(mTdxWebView[nRcIndex] != null)
			{
				mTdxWebView[nRcIndex].loadUrl(szExec);
				// Keeps the zone at least as tall as the chart zone while the page uses the
				// answer.
				mRcZoneArray[nRcIndex + 1].mRcCont.setMinimumHeight(HQGG_RCGGFX_HEIGHT);
			}
		}
		return 0;
	}

	/**
	 * AB stocks show no notice. A delay of 1 to 1439 minutes shows, for 15, "行情数据延时15分钟" followed
	 * by the bracketed source statement; otherwise the statement alone, or nothing at height 0
	 * when it is empty.
	 */
	public void HqyDelaySm(int nDefVal)
	{
		if(mTdxGgxx == null)
			return;

		if(mHkYsTextView == null)
			return;

		String szSmText = "";
		if(tdxStaticFuns.IsABStock(mTdxGgxx.mSetCode))
		{
			mHkYsTextView.setText("");
			mHkYsTextView.setVisibility(View.GONE);
			return;
		}
		if(mszHqySm != null)
		{
			if(mszHqySm.length() > 0)
			{
				if (nDefVal > 0 && nDefVal < 1440)
					szSmText = "(" + mszHqySm + ")";
				else
					szSmText = mszHqySm;
			}
		}
		if (nDefVal > 0 && nDefVal < 1440)
		{
			LinearLayout.LayoutParams oslp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					(int) (28 * tdxAppFuncs.getInstance().GetHRate()));
			mHkYsTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("行情数据延时" + String.valueOf(nDefVal) + "分钟 " + szSmText));
			mHkYsTextView.setLayoutParams(oslp);
			mHkYsTextView.setVisibility((View.VISIBLE));
		}
		else
		{
			LinearLayout.LayoutParams oslp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					(int) (28 * tdxAppFuncs.getInstance().GetHRate()));
			mHkYsTextView.setLayoutParams(oslp);
			if (szSmText.length() > 0)
			{
				mHkYsTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(szSmText));
				mHkYsTextView.setVisibility((View.VISIBLE));
			}
			else
			{
				oslp.height = 0;
				mHkYsTextView.setVisibility((View.GONE));
			}
		}
	}

	/**
	 * Closes the old toolbar's popup and tells the new tool to leave trade mode whenever the
	 * activity flag changes.
	 */
	@Override
	public void SetViewActivityFlag(boolean bFlag)
	{
		super.SetViewActivityFlag(bFlag);
		if(mToolBarOld != null)
		{
			mToolBarOld.ClosePopWindow();
		}
		if(mToolBarEx != null)
		{
			mToolBarEx.NotifyAllToolMsg("HqggExitGgTrade", "");
		}
	}

	/**
	 * Clearing the OEM flag makes the next tdxActivity send its activation message again.
	 */
	@Override
	public void tdxUnActivity()
	{
		super.tdxUnActivity();
		mbOemGgViewActivityFlag = false;
		mbTdxGgViewActivityFlag = false;
		if(mZsToolView != null)
		{
			mZsToolView.tdxUnActivity();
		}
	}
	/**
	 * Redraws all three chart areas at once after activation.
	 */
	private void InvalidateByActivity()
	{
		if(mHqDrFstArea != null)
			mHqDrFstArea.invalidateEx( 0 );
		if(mHqfstArea != null)
			mHqfstArea.invalidateEx( 0 );
		if(mHqfxtArea != null)
			mHqfxtArea.invalidateEx( 0 );
	}

	/**
	 * Asks each chart area to reconcile its indicators with current settings on activation.
	 */
	private void FixZbDifference()
	{
		if(mHqfxtArea != null)
			mHqfxtArea.FixZbDifference();
		if(mHqDrFstArea != null)
			mHqDrFstArea.FixZbDifference();
		if(mHqfstArea != null)
			mHqfstArea.FixZbDifference();
	}
	/**
	 * Lets each chart area re-read user settings that may have changed while the screen was away.
	 */
	private void CheckUserSet()
	{
		if(mHqfxtArea != null)
			mHqfxtArea.CheckUserSet();
		if(mHqfstArea != null)
			mHqfstArea.CheckUserSet();
		if(mHqDrFstArea != null)
			mHqDrFstArea.CheckUserSet();
	}
	/**
	 * Re-checks the stacked-period settings of the K-line and intraday areas.
	 */
	private void CheckDjZqInfo()
	{
		if(mHqfxtArea != null)
			mHqfxtArea.CheckDjZq();
		if(mHqfstArea != null)
			mHqfstArea.CheckDjZq();
	}
	/**
	 * Reapplies the day count of the multi-day chart.
	 */
	private void FixDrFstDayNum()
	{
		if(mHqDrFstArea != null)
			mHqDrFstArea.FixDayNum();
	}

	/**
	 * OEM only: passes the tap information straight to the OEM listener.
	 */
	private void ProcessTapBSInfo(JSONObject curObj)
	{
		if(curObj == null)
			return;
		if(!tdxAppFuncs.getInstance().IsOemMode())
			return;
		if(mOemListener != null) {
			mOemListener.onOemNotify(curObj);
		}
	}
	/**
	 * Loads holding-cost lines and buy/sell marks for the current security. Outside OEM mode FROM
	 * "FXT" loads the K-line, "ZST" loads the intraday chart for DATE 0 or less and the history
	 * chart for a later date. In OEM mode only the K-line is loaded, asynchronously, when CCCBX or
	 * JYBST is positive.
	 */
	private void SetJyBSData(JSONObject curObj)
	{
		if(mTdxGgxx == null)
			return;
		String szFrom = "";
		int nDate = 0;
		int nLevel = 0, nCccbx = 0, nJybst = 0;

		// without a tab object both the fst and fxt data are refreshed
		boolean bZst = true;
		boolean bFxt = true;
		if(curObj != null)
		{
			bZst = false;
			bFxt = false;
			try{
				String param0 = curObj.optString("PARAM0");
				JSONObject jParam0Obj = new JSONObject(param0);
				szFrom = jParam0Obj.optString("FROM", "");
				nDate = jParam0Obj.optInt("DATE", 0);
				nLevel = jParam0Obj.optInt("LEVEL", 0);
				nCccbx = jParam0Obj.optInt("CCCBX", 0);
				nJybst = jParam0Obj.optInt("JYBST", 0);
				if(szFrom != null) {
					if (szFrom.contentEquals("ZST")) {
						bZst = true;
					}
				}
				if(szFrom != null) {
					if (szFrom.contentEquals("FXT")) {
						bFxt = true;
					}
				}
			}catch (Exception e){
			}
		}

		if(tdxAppFuncs.getInstance().IsOemMode() == false)
		{
			if(bFxt == true && mHqfxtArea != null)
			{
				mHqfxtArea.SetJyCccbx(tdxProcessHq.getInstance().GetHqggJyData().GetCccbxInfo(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode));
				mHqfxtArea.SetJyBSTData(tdxProcessHq.getInstance().GetHqggJyData().GetFxtJyBSTData(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode));
			}
			if(bZst == true && nDate <= 0 && mHqfstArea != null)
			{
				mHqfstArea.SetJyCccbx(tdxProcessHq.getInstance().GetHqggJyData().GetCccbxInfo(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode));
				mHqfstArea.SetJyBSTData(tdxProcessHq.getInstance().GetHqggJyData().GetFstJyBSTData(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode, 0));
			}
			if(bZst == true && nDate > 0 && mHistoryZst != null)
			{
				mHistoryZst.SetJyCccbx(tdxProcessHq.getInstance().GetHqggJyData().GetCccbxInfo(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode));
				mHistoryZst.SetJyBSTData(tdxProcessHq.getInstance().GetHqggJyData().GetFstJyBSTData(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode, nDate));
			}
		}
		else
		{
			if(bFxt == true && mHqfxtArea != null) {
				ITdxGetJYBSInfoInterface iGetJyBSInfo = tdxProcessHq.getInstance().GetJYBSInfoINterface();
				if(iGetJyBSInfo != null)
				{
					try
					{
						JSONObject oJsonObj = new JSONObject();
						oJsonObj.put("code", mTdxGgxx.mszZqdm);
						oJsonObj.put("setcode", mTdxGgxx.mSetCode);
						oJsonObj.put("level", nLevel);

						if(nCccbx > 0)
						{
							iGetJyBSInfo.GetCccbxByStkInfo(oJsonObj, new ITdxGetJYBSInfoInterface.tdxGetCccbxListener() {
								@Override
								public void onGetCccbxData(JSONObject curObj)
								{
									if(mHqfxtArea != null && curObj != null)
									{
										mHqfxtArea.SetJyCccbx(curObj.toString());
									}
								}
							});
						}
						if(nJybst > 0)
						{
							iGetJyBSInfo.GetFxtBSDataByStkInfo(oJsonObj, new ITdxGetJYBSInfoInterface.tdxGetFxtBSDataListener() {
								@Override
								public void onGetFxtBSData(JSONObject curObj)
								{
									if(mHqfxtArea != null && curObj != null) {
										mHqfxtArea.SetJyBSTData(curObj.toString());
									}
								}
							});
						}
					}catch (Exception e){
					}
				}
			}
		}
	}

	/**
	 * OEM only: recalculates the first indicator of the K-line area on activation.
	 */
	private void RefOemFxtZb()
	{
		if(!tdxAppFuncs.getInstance().IsOemMode())
			return;
		if(mHqfxtArea != null)
			mHqfxtArea.ReCalcZb(0);
	}

	/**
	 * Order matters: build the layout first, then activate the base, restore labels and settings,
	 * redraw charts, refresh toolbars and title, copy the security into the shared state, report
	 * activation to the OEM side once, and register the chart event listener.
	 */
	@Override
	public void tdxActivity()
	{
		iniViewtLater();
		super.tdxActivity();
		mbTdxGgViewActivityFlag = true;
		SetTdxHpClickHintFlag();
		AutoResetFxtLab();
		CheckUserSet();
		FixZbDifference();
		RefOemFxtZb();
		CheckDjZqInfo();
		FixDrFstDayNum();
		InvalidateByActivity();
		if(mZsToolView != null) {
			mZsToolView.tdxActivity(false);
		}
		if(mToolBarOld != null && mTdxGgxx != null)
		{
			mToolBarOld.SetCurCode(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode);
			mToolBarOld.ClosePopWindow();
		}
		if(mToolBarEx != null)
		{
			mToolBarEx.NotifyAllToolMsg("HqggExitGgTrade", "");
		}
		if(GetUITopBar() != null && mTdxGgxx != null)
		{
			GetUITopBar().SetCurCode(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode, mTdxGgxx.mszZqmc);
		}
		if(mTdxGgxx != null)
		{
			mCurTdxGgxx.mSetCode = mTdxGgxx.mSetCode;
			mCurTdxGgxx.mszZqdm = mTdxGgxx.mszZqdm;
			mCurTdxGgxx.mszZqmc = mTdxGgxx.mszZqmc;
			tdxProcessHq.getInstance().AddZjllHqgg(mCurTdxGgxx.mszZqdm, mCurTdxGgxx.mSetCode);
		}

		if(mOemListener != null && mTdxGgxx != null && mbOemGgViewActivityFlag == false)
		{
			mbOemGgViewActivityFlag = true;
			tdxCallBackMsg oCallBackMsg = new tdxCallBackMsg("ggviewactivity");
			oCallBackMsg.SetParam(mTdxGgxx.mSetCode);
			oCallBackMsg.SetParam(mTdxGgxx.mszZqdm);
			oCallBackMsg.SetParam(mTdxGgxx.mszZqmc);

			// Tells the OEM side whether the top block is visible; when hidden, the quote block
			// stops forcing its own refresh.
			if(mbShowTopView == true)
				oCallBackMsg.SetParam(1);
			else
			{
				oCallBackMsg.SetParam(0);
				mHqGg.SetForceAutoRefreshFlag(0);
			}

			mOemListener.onOemNotify(oCallBackMsg.GetMsgObj());
			if(mOemZdyZsBarJsObj != null)
				mOemListener.onOemNotify(mOemZdyZsBarJsObj);
		}
		// Only row 0 is reset, with initStat(true), and only when the market is known.
		if(mTdxGgxx != null && mTdxGgxx.mSetCode >= 0)
		{
			for(int i = 0; i < UIHQGG_RCNUM - 1; i++)
			{
				if(i == 0) {
					mCwLab[i].initStat(true);
				}
			}
		}

		FenShiEventManager oFenShiEventManager = FenShiEventManager.getInstance();
		// Lets the chart side select a label by name: a show-type-2 item goes through the popup
		// path, other items are selected on the chart bar, which runs its click callback.
		oFenShiEventManager.sendBackEvent(mTdxGgxx.mszZqmc, new CallBackEvent() {
			@Override
			public void onEvent(String clickStatus) {
				String szNodeName = mBreedLabelCfg.mListNode.get(0).mstrNodeName;
				tdxBreedLabelUtil.tdxBreedLabelMenu oTdxLabButton = mBreedLabelCfg.GetLbMenu(szNodeName, clickStatus);

				if(oTdxLabButton.mShowType == 2) {
					mFxtLab.SetPopMenuFlagName(oTdxLabButton.mstrMenuName);
					onProcessLBClick(0, szNodeName, oTdxLabButton, false);
				} else {
					mFxtLab.SetCurMenuNameAndCallBack(oTdxLabButton.mstrMenuName);
				}
			}

		});
		oFenShiEventManager.setBreedCfg(mTdxGgxx.mszZqmc, mBreedLabelCfg);
	}

	// 分时事件回调
	private void fenshiCallBack(String event)
	{
		if (mEvent != null)
			mEvent.onEvent(event);
	}

	@Override
	public void ExitView()
	{
		super.ExitView();
		ColosShowCrossDate();
		tdxProcessHq.getInstance().GetRefreshAnimationPop().PopDismiss();
		if (mKcbPhZstPop != null)
			mKcbPhZstPop.PopDismiss();    //dismiss V3KcbPhZstPop

		if (mToolBarOld != null)
			mToolBarOld.ClosePopWindow();    //dismiss V3tdxGgJyToolbar

		if (mZsToolView != null)
			mZsToolView.ExitView();
		if (mToolBarEx != null)
			mToolBarEx.onExit();
		if (mPzMoreByWeb != null)
			mPzMoreByWeb.ExitView();

		for (int i = 0; i < mRcZoneArray.length; i++)
		{
			if (mRcZoneArray[i] == null)
				continue;
			if (mRcZoneArray[i].mLayout == null)
				continue;

			mRcZoneArray[i].mRcCont.removeAllViews();
		}
		if (mHqggZdyViewListener != null) // 删除自定义节点视图
		{
			tdxCallBackMsg msg = new tdxCallBackMsg("DELHQGGNODESVIEW");
			msg.SetParam(mCurViewPoint);
			Collection<String> viewkeys = mMapZdyViews.keySet();
			for (String viewkey : viewkeys)
			{
				View vview = mMapZdyViews.get(viewkey);
				// The parent is the zone container, so all its children are removed before the
				// view goes back to the listener.
				if (vview != null && vview.getParent() != null && vview.getParent() instanceof ViewGroup)
					((ViewGroup) vview.getParent()).removeAllViews();
				mHqggZdyViewListener.tdxDesHqggNodeView(vview, msg.GetMsgObj());
			}
		}
		if (mMapZdyViews != null)
			mMapZdyViews.clear();
		if (mMapZdyViewsMenuName != null)
			mMapZdyViewsMenuName.clear();

		//销毁web页面
		for (int i = 0; i < UIHQGG_RCNUM - 1; i++)
		{
			if (mTdxWebView[i] != null)
			{
				mTdxWebView[i].destroy();
				mTdxWebView[i] = null;
			}
		}
		FenShiEventManager.getInstance().removeForwardEvent(mTdxGgxx.mszZqmc);
		FenShiEventManager.getInstance().removeBreedCfg(mTdxGgxx.mszZqmc);
		FenShiEventManager.getInstance().removeBackEvent(mTdxGgxx.mszZqmc);

		//通知工具栏退出个股交易
		if (mToolBarEx != null)
			mToolBarEx.NotifyAllToolMsg("HqggExitGgTrade", "");

		UnRegisterMsgListener();
	}

	/**
	 * A web page reports its content height in web pixels; the zone holding that web view gets it
	 * as minimum height after conversion. F10 mode is skipped, since those zones are sized to the
	 * screen.
	 */
	@Override
	public void onResetSize(int viewId, float height) // 回调函数
	{
		if(mBreedLabelCfg.mbF10Mode)   //f10 模式时不调整
		{
			return;
		}
		for (int i = 0; i < mTdxWebView.length; i++)
		{
			if (mTdxWebView[i] != null && mTdxWebView[i].getId() == viewId)
			{
				if (i + 1 < mRcZoneArray.length && mRcZoneArray[i + 1] != null && mRcZoneArray[i + 1].mRcCont != null)
				{
					mRcZoneArray[i + 1].mRcCont.setMinimumHeight(tdxAppFuncs.getInstance().GetHeightByWebPX((int) height));
				}
			}
		}
	}

	// 按节点名创建分时/日内/分析图区域
	private void CreateFxUnit(String name)
	{
		LinearLayout.LayoutParams RLLP1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		if (name.contentEquals("LAB_ZST"))
		{
			if (mHqfstArea != null)
				return;
			Bundle tmpbd = new Bundle();
			tmpbd.putInt("viewheight", GetFxAreaHeight());
			if (mTdxGgxx != null)
			{
				tmpbd.putInt("domain", mTdxGgxx.mSetCode);
				tmpbd.putString("zqdm", mTdxGgxx.mszZqdm);
			}

			mHqfstArea = new UIHqGgFstAreaView(0, nNativeViewPtr, mHandler, mContext, this, tmpbd, mbLevel2Flag);
			mHqfstArea.SetOnNotifyListener(new UIHqGgFstAreaView.OnNotifyListener()
			{
				@Override
				public void OnNotify(int ntype, tdxParam tdxparam, long value)
				{
					// The area's notifications are fed back into this view's onNotify with
					// nNativeViewPtr as lParam.
					onNotify(ntype, tdxparam, nNativeViewPtr);
				}
			});
			if (tdxProcessHq.getInstance().GetUseHQDataMaintainFlag())
			{
				SetHQDataMaintainFlag();
			}
			if(tdxAppFuncs.getInstance().IsOemMode())
			{
				mHqfstArea.SetOnPriceListener(new UIHqGgFstAreaView.OnPriceListener() {
					@Override
					public void OnPriceClick(String price, String direction) {
						if(mOemListener!=null&&mTdxGgxx!=null) {
							JSONObject jsonObject = new JSONObject();
							try {
								jsonObject.put("ZQCODE",mTdxGgxx.mszZqdm);
								jsonObject.put("ZQNAME",mTdxGgxx.mszZqmc);
								jsonObject.put("ZQSETCODE",mTdxGgxx.mSetCode);
								jsonObject.put("ZQPRICE",price);
								jsonObject.put("ZQDIR",direction);
								tdxCallBackMsg tdxCallBackMsg = new tdxCallBackMsg("GGWTJY");
								tdxCallBackMsg.SetParam(jsonObject.toString());
								mOemListener.onOemNotify(tdxCallBackMsg.GetMsgObj());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
			}
			// For market 71 the OEM side is asked whether to show the 5-level panel: "1" sends 1
			// to the area, any other answer 0; no answer sends nothing.
			if(mTdxGgxx!=null&&mTdxGgxx.mSetCode==71&&mOemListener!=null)
			{
				tdxCallBackMsg tdxCallBackMsg = new tdxCallBackMsg("showggt5pk");
				String res = mOemListener.onOemNotify(tdxCallBackMsg.GetMsgObj());
				if(res!=null) {
					int xxpk = 0;
					try {
						xxpk = Integer.parseInt(res);
					}catch (Exception e){ }
					tdxParam tdxparam = new tdxParam();
					if(xxpk==1)
						tdxparam.setTdxParam(0, 0, "1");
					else
						tdxparam.setTdxParam(0, 0, "0");
					mHqfstArea.OnCtrlNotify(268488770, tdxparam);
					mHqfstArea.SetXxpkShowOnlyOneFlag(xxpk);
				}
			}
			mHqfstArea.setId(View.generateViewId());
			mHqfstArea.GetAddView().setLayoutParams(RLLP1);

		} else if (name.contentEquals("LAB_ZST_DR"))
		{
			if (mHqDrFstArea != null)
				return;
			Bundle tmpbd = new Bundle();
			tmpbd.putInt("viewheight", GetFxAreaHeight());
			tmpbd.putInt("GgfxStyle", mLevel2HqggFxStyle);
			mHqDrFstArea = new UIHqGgDrFstAreaView(0, nNativeViewPtr, mHandler, mContext, this, tmpbd, mbLevel2Flag);
			mHqDrFstArea.setId(View.generateViewId());
			mHqDrFstArea.GetAddView().setLayoutParams(RLLP1);
		} else if (mobileFxt.IsShowFxt(name)||name.contentEquals("LAB_QQ_BD"))
		{
			if (mHqfxtArea != null)
				return;
			Bundle tmpbd = new Bundle();
			tmpbd.putInt("viewheight", GetFxAreaHeight());
			tmpbd.putInt("GgfxStyle", mLevel2HqggFxStyle);
			mHqfxtArea = new UIHqGgFxtAreaView(0, nNativeViewPtr, mHandler, mContext, this, tmpbd, mbLevel2Flag);
			mHqfxtArea.setId(View.generateViewId());
			mHqfxtArea.SetCanAutoRefresh();
			mHqfxtArea.GetAddView().setLayoutParams(RLLP1);
		}
		SetSupNdkDoubleTouchToHP();
		SetTdxHpClickHintFlag();
		SetFxCtrlZqInfo();
	}
	//设置 分析图品种
	private void SetFxCtrlZqInfo(){
		if(mCurFxNodeAction!=null&&mCurFxNodeAction.contentEquals("LAB_QQ_BD"))
		{
			tdxGgxxUtil mTdxQqBdInfo = tdxProcessHq.getInstance().GetQqBdZqxx(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode);
			if(mHqfxtArea!=null)
			{
				if(mTdxQqBdInfo!=null)
					mHqfxtArea.SetZqInfo(mTdxQqBdInfo.mSetCode,mTdxQqBdInfo.mszZqdm,mTdxQqBdInfo.mszZqmc);
				else
					mHqfxtArea.SetZqInfo(0,"","");
			}
			return;
		}
		if(mTdxGgxx!=null)
		{
			if(mHqfstArea!=null)
				mHqfstArea.SetZqInfo(mTdxGgxx.mSetCode,mTdxGgxx.mszZqdm,mTdxGgxx.mszZqmc);
			if(mHqfxtArea!=null)
				mHqfxtArea.SetZqInfo(mTdxGgxx.mSetCode,mTdxGgxx.mszZqdm,mTdxGgxx.mszZqmc);
			if(mHqDrFstArea!=null)
				mHqDrFstArea.SetZqInfo(mTdxGgxx.mSetCode,mTdxGgxx.mszZqdm,mTdxGgxx.mszZqmc);
		}
	}
	//OEM模式下 分析图区域支持双击
	private void SetSupNdkDoubleTouchToHP(){
		if(!tdxAppFuncs.getInstance().IsOemMode())
			return;
		if(mHqfstArea!=null)
		{
			mHqfstArea.SetSupNdkDoubleTouch(true);
		}
		if(mHqfxtArea!=null)
		{
			mHqfxtArea.SetSupNdkDoubleTouch(true);
		}
		if(mHqDrFstArea!=null)
		{
			mHqDrFstArea.SetSupNdkDoubleTouch(true);
		}
	}

	/**
	 * Creates a row's web view or news control on first use; rows without menu items get neither.
	 * The web view's id is the row plus 8192, matching JsTpAns.
	 */
	private void CreateCwView(int cw, boolean bWeb)
	{
		ArrayList<String> tmpList;
		tmpList = mBreedLabelCfg.mListNode.get(cw+1).GetItemMenuNameList(1);
		if (tmpList == null)
			return;
		if(tmpList.size()<=0)
			return;
		RelativeLayout.LayoutParams RLLP1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		if (bWeb)
		{
			if (mTdxWebView[cw] != null)
				return;
			mTdxWebView[cw] = new tdxWebView(mHandler, mContext, this, nNativeViewPtr,
					cw + 8192, true);
			mTdxWebView[cw].setId(View.generateViewId());
			mTdxWebView[cw].SetCurGgxInfo(mTdxGgxx.mSetCode,mTdxGgxx.mszZqdm);
			mTdxWebView[cw].SetTdxWebViewListener(this);
			RLLP1.setMargins(0, 0, 0, 0);
			mTdxWebView[cw].GetShowView().setLayoutParams(RLLP1);
			mTdxWebView[cw].SetTdxWebCallListener(new tdxWebView.tdxWebCallListener() {
				@Override
				public String onTdxWebCall(String action, String msgID, String param, String param2, tdxModuleInterface.tdxModeuleWebCallListener listener) {
					// Page touch events become scroll flags, "DOWN" and "MOVE_X" stopping and
					// others starting scrolling. "#ProcessED#" marks the call handled and
					// "#NoProcess#" returns every other action.
					if(TextUtils.equals(action,"tdxWebTouch"))
					{
						try {
							JSONObject jsonObject = new JSONObject(msgID);
							String touch = jsonObject.optString("Event");
							if(!TextUtils.isEmpty(touch))
							{
								Message message = new Message();
								message.what = 268488785;
								tdxParam tdxparam = new tdxParam();
								if(TextUtils.equals(touch,"DOWN")||TextUtils.equals(touch,"MOVE_X"))
									tdxparam.setTdxParam(0, 3, "STOP");
								else
									tdxparam.setTdxParam(0, 3,"START" );
								message.obj = tdxparam;
								SetScrollFlag(tdxparam);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						return "#ProcessED#";
					}
					return "#NoProcess#";
				}
			});
		} else
		{
			if (mHqggZx[cw] != null)
				return;
			mHqggZx[cw] = new UMobileHqggZx(mContext);
			// The news control gets code, name and market through the same notify ID used in
			// initControl.
			mHqggZx[cw].InitControl(mViewType + 4102, nNativeViewPtr, mHandler,
					mContext, this);
			mHqggZx[cw].setId(View.generateViewId());
			mLP_Hqzx = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HQGG_HQZX_HEIGHT);
			mHqggZx[cw].setLayoutParams(mLP_Hqzx);
			int hqzx_del = 0;
			tdxParam tmpparam = null;
			if (mTdxGgxx != null)
			{
				tmpparam = new tdxParam();
				tmpparam.setTdxParam(0, 3, mTdxGgxx.mszZqdm + "");
				tmpparam.setTdxParam(1, 3, mTdxGgxx.mszZqmc + "");
				tmpparam.setTdxParam(2, 0, mTdxGgxx.mSetCode + "");

				hqzx_del = 268488757;
			}

			if( tmpparam != null )
				mHqggZx[cw].OnCtrlNotify(hqzx_del, tmpparam);
		}
	}
	//根据设置通知分析图区域点击提示标志
	public void SetTdxHpClickHintFlag(){
		tdxParam tmpparam = new tdxParam();
		if(tdxAppFuncs.getInstance().GetTdxHpClickHintFlag())
			tmpparam.setTdxParam(0, 0, "1");
		else
			tmpparam.setTdxParam(0, 0, "0");
		if(mHqfxtArea!=null)
		{
			mHqfxtArea.OnCtrlNotify(268488779, tmpparam);
		}
		if(mHqfstArea!=null)
		{
			mHqfstArea.OnCtrlNotify(268488779, tmpparam);
		}
	}

    /**
     * Handles SetGGScrollState: PARAM0 0 turns the owner's scrolling on and any other value off,
     * returning 1; all other types go to the base class.
     */
    @Override
    protected int onCallBackMsgNotify(final JSONObject jsonObject)
    {
        String szMsgType = jsonObject.optString("MSGTYPE");
        if(szMsgType.equalsIgnoreCase("SetGGScrollState"))
        {
            int nFlag = tdxTransfersDataTypeUtil.GetParseInt(jsonObject.optString("PARAM0"),0);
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
        return 1;
    }

    /**
     * FxNodes clicks change the chart in zone 0; any other key finds its label bar in mMapLBInfo
     * and fills content zone nNo + 1 by the menu's action or page. Unknown keys and zone numbers
     * outside the rows are ignored.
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
            // The click is logged only while the screen is active, so restoring a label during the
            // build leaves no log entry.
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


            // Runs before mCurFxNodeAction is replaced, so the old period is still available for
            // the comparison.
            ProcessFxtQjtjShowState(strFinalAction);
            mCurFxNodeAction = strFinalAction;

            if (mTdxGgxx != null)
            {
                if(mHqGg != null)
                {
                    tdxParam param = new tdxParam();
                    param.setTdxParam(0,0,""+mTdxGgxx.mSetCode);
                    param.setTdxParam(1,3,mTdxGgxx.mszZqdm);
                    mHqGg.OnCtrlNotify(1,param);
                }
                SetFxCtrlZqInfo();
            }
            SetTdxHpClickHintFlag();
            CreateFxUnit(strFinalAction);
            // Zone 0 holds a single view, so the previous chart is removed before the new one is
            // added.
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
                // The K-line guide is shown once; the flag is set so it is not shown again.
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
                mHqfxtArea.ResetZq("LAB_FXT");
                mRcZoneArray[0].mRcCont.removeAllViews();
                mRcZoneArray[0].mRcCont.addView(mHqfxtArea.GetAddView());
            }
            else if(strFinalAction.contentEquals("LAB_ZST_DR"))
            {
                mRcZoneArray[0].mRcCont.removeAllViews();
                mRcZoneArray[0].mRcCont.addView(mHqDrFstArea.GetAddView());
            }
            // OEM mode recalculates the chart zone height for the new chart kind.
            ResetRcGgfxHeight(strFinalAction);
            mRcZoneArray[0].mRcCont.requestLayout();
        }
        else//最新 各种核心等等
        {
            tdxLabTextView lbView = mMapLBInfo.get(lbKey);
            if(lbView == null)
                return;
            int nNo  = lbView.GetZoneNo();
            if(nNo >= 0 && nNo < (UIHQGG_RCNUM - 1))
            {
                //自定义
                if(szOemAction != null && !szOemAction.isEmpty())
                {
                    if(mHqggZdyViewListener != null)
                    {
                        // Double taps fetch the custom view 800 ms later and skip the fetch once
                        // nNativeViewPtr is 0. The immediate path uses only a view without a
                        // parent, while the delayed path adds any view it receives.
                        if(bDelay)
                        {
                            tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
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
                                    View newView = mHqggZdyViewListener.tdxGetHqggNodesView(oldView,msg.GetMsgObj(),new WeakReference<UIHqGgView>(UIHqGgView.this));
                                    if (newView != null)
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
                    // The sector sub-list is created once per menu number; its request is posted
                    // 100 ms later with 14 rows, or 36 for LAB_CFG_HSLB, and node type 2 for
                    // LAB_CFG_DFB, otherwise 1.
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
                    mHandler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (nNativeViewPtr == 0)
                                return;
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
                    // Opened from "DPYDBAR": after 500 ms it scrolls past the top block and the
                    // chart zone so this zone starts at the top.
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
                    // The move list is wrapped in a ScrollView; in F10 mode the zone fills the
                    // screen below the label bars.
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
                    if(mBreedLabelCfg.mbF10Mode)
                    {
                        // Example: a 1770 px root, a 60 px label bar and a 170 px bottom margin
                        // leave 1540, and a visible sub-bar takes another 60, giving 1480.
                        mRcZoneArray[nNo + 1].mLP_Cont.height = mShowLayout.MAINVIEW_HIGH - HQGG_TOPBAR_HEIGHT
                                - GetScrollBottomMargin();
                        if (mRcZoneArray[nNo + 1].mRcSubTop.getVisibility() == View.VISIBLE)
                            mRcZoneArray[nNo + 1].mLP_Cont.height
                                    -= HQGG_TOPBAR_HEIGHT;
                        // Marks the zone so onTdxLayout adds later changes of the root height to
                        // it.
                        mRcZoneArray[nNo + 1].bAutoChangeFlag = true;

                        // This sets the height of the web view that shares this zone number, when
                        // it exists, even though this branch shows the native view instead.
                        if (mTdxWebView[nNo] != null)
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
                        if(!mstrWebPage.contains("?"))
                            szParam  = "?typeid=" + mTypeId;
                        else
                            szParam  = "&typeid=" + mTypeId;
                        szParam += "&code=" + mTdxGgxx.mszZqdm;
                        szParam += "&setcode=" + mTdxGgxx.mSetCode;
                        szParam += "&shownum=5&digest=1";
                        if(!mstrWebPage.startsWith("http"))
                            szWebPage = szWebPage + szParam;
                        else
                            szWebPage = mstrWebPage + szParam;
                        //颜色调到最后去
                        if (!szWebPage.contains("?"))
                            szWebPage += "?color=" + tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetGgWebColor();
                        else
                            szWebPage += "&color=" + tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetGgWebColor();
                        // The cache is cleared before each load, so the page is fetched again for
                        // the current security.
                        mTdxWebView[nNo].clearCache(true);
                        mTdxWebView[nNo].loadUrl(szWebPage);
                        mTdxWebView[nNo].setId(View.generateViewId());

                        // Row 0 gets its web view at once; other rows wait until a scroll or tap
                        // creates theirs.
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
                            // The fund-flow page has a fixed height of 650 scaled units; other
                            // pages wrap their content.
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
                            // The logged path is made relative to the web app folder.
                            String szLogInfo = szWebPage.replace(tdxAppFuncs.getInstance().GetUserDataPath()+"webApp/app/","");
                            tdxAppFuncs.getInstance().GetRootView().
                                    SetClientOperInfo("GGZXLAB","GGZXLAB","",tdxKEY.KEY_XWTJ_CMD,"",szLogInfo);
                        }
                    }
                }
                else  //页面节点 标准最新和F10等
                {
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

	@Override
	public void onTdxLayout(boolean changed, int left, int top, int right,
							int bottom)
	{
		super.onTdxLayout(changed, left, top, right, bottom);
		if(changed && mBreedLabelCfg.mbF10Mode)
		{
			if(null == mRcZoneArray)return;
			//变高了 画面盖住了  top-bottom 就是有多出来的
			int nDifY = top-bottom;
			// Example: the root grows from 1770 to 1870, so every auto-sized zone gains 100 px,
			// and removing and re-adding its content makes it lay out at the new size.
			for(int i = 0;i < mRcZoneArray.length;i++)
			{
				if(mRcZoneArray[i] == null) continue;
				if(mRcZoneArray[i].bAutoChangeFlag)
				{
					mRcZoneArray[i].mLP_Cont.height = mRcZoneArray[i].mLP_Cont.height+nDifY;
					View curView = mRcZoneArray[i].mRcCont.getChildAt(0);
					mRcZoneArray[i].mRcCont.removeAllViews();
					// The view currently shown in the zone is re-added after the height change.
					if (curView != null)
						mRcZoneArray[i].mRcCont.addView(curView);
				}
			}
		}
	}

	/**
	 * One zone: a top label bar, a second-level sub-bar hidden by default, and a content area
	 * below them. The top bar can move into the shared float overlay while the zone is scrolled
	 * past.
	 */
	protected class ViewRcZone
	{
		private RelativeLayout mRcTop2 = null;
		private RelativeLayout mRcSubTop = null;
		public  RelativeLayout mRcCont = null;
		public  RelativeLayout mLayout = null;

		private RelativeLayout.LayoutParams mLP_Cont = null;
		private RelativeLayout.LayoutParams mLP_SubTop = null;
		private RelativeLayout.LayoutParams mLP_Top = null;

		/**
		 * Set when the zone is sized to the screen in F10 mode, so onTdxLayout adjusts its content
		 * height.
		 */
		public boolean bAutoChangeFlag = false;
		/**
		 * True while this zone's label bar sits in the float overlay.
		 */
		private boolean mbTopFloatStat = false;
		/**
		 * Set by ProcessBoarderState and cleared by ResetBoarderState, so reaching the edge
		 * restores the zone only once.
		 */
		private boolean mbInBoaderStat = false;

		/**
		 * The label bar that moves between mRcTop2 and the float overlay; null until AddTopView
		 * runs.
		 */
		private View mCurTopView = null;

		private static final int VIEWRCLAYOUT_TOP = 1;
		private static final int VIEWRCLAYOUT_CONT = 2;
		private static final int VIEWRCLAYOUT_SUBTOP = 3;

		/**
		 * 设置Top 显示状态
		 * @param vId
		 */
		protected void SetTopVisibility(int vId)
		{
			mRcTop2.setVisibility(vId);
		}
		/**
		 * -1 equals RelativeLayout.TRUE. The sub-bar sits below the top bar, and the content sits
		 * below the sub-bar and against the bottom, so in zone 0's fixed height it takes the
		 * remaining space.
		 */
		public ViewRcZone(Context context)
		{
			mRcTop2  = new RelativeLayout(context);
			mRcTop2.setId(View.generateViewId());
			mRcCont = new RelativeLayout(context);
			mRcCont.setId(View.generateViewId());

			mRcSubTop = new RelativeLayout(context);
			mRcSubTop.setVisibility(View.GONE);
			mRcSubTop.setId(View.generateViewId());

			mLayout = new RelativeLayout(context);

			mLP_Top = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,HQGG_TOPBAR_HEIGHT);
			mLP_SubTop = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,HQGG_TOPBAR_HEIGHT);
			mLP_Cont = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

			mLP_Top.addRule(RelativeLayout.ALIGN_PARENT_TOP,-1);
			mLP_SubTop.addRule(RelativeLayout.BELOW,mRcTop2.getId());
			mLP_Cont.addRule(RelativeLayout.BELOW,mRcSubTop.getId());
			mLP_Cont.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);

			mRcTop2.setLayoutParams(mLP_Top);
			mRcSubTop.setLayoutParams(mLP_SubTop);
			mRcCont.setLayoutParams(mLP_Cont);

			mLayout.addView(mRcTop2);
			mLayout.addView(mRcSubTop);
			mLayout.addView(mRcCont);
		}
		/**
		 * 添加TopView
		 * @param vId
		 */
		protected void AddTopView(View vId,RelativeLayout.LayoutParams lp)
		{
			if(vId != null)
			{
				mRcTop2.removeAllViews();
				mRcTop2.addView(vId,lp);
				mCurTopView = vId;
                mCurTopView.setLayoutParams(lp);
			}
		}
		/**
		 * Floats the label bar of the zone being scrolled through and pins it in the overlay. When
		 * another zone's top enters the band from the root's top down one bar height, the previous
		 * zone's bar floats instead and this zone pushes it upward; returning true stops the
		 * caller's loop.
		 */
		public boolean onScroll(int y)
		{

			if(mCurTopView == null) return false;
			//要处理的是 后面区域左边跟前面相同，这个定浮动以后，后面区域只处理边界问题即可
			//先处理一致的问题
			boolean bHasRight = false;
			//获得浮停区域
			int[] aryFloatZoneScreenXY = new int[2];
			mShowLayout.getLocationOnScreen(aryFloatZoneScreenXY);

			int nCount = mRcZoneArray.length;
			for(int i = 0;i < nCount;i++)
			{
				if(mRcZoneArray[i] == null)  continue;
				//获得浮停区域
				int[] aryTempZoneScreenXY = new int[2];
				mRcZoneArray[i].mLayout.getLocationOnScreen(aryTempZoneScreenXY);

				if(aryTempZoneScreenXY[1] > aryFloatZoneScreenXY[1]&&
						aryTempZoneScreenXY[1] < aryFloatZoneScreenXY[1]+HQGG_TOPBAR_HEIGHT)
				{
					//把这些区域的TOP VIEW ，都看都不显示
					//表示的浮停区是小于浮动区
					if(i > 0&&mRcZoneArray[i-1] != null)
					{
						bHasRight = true;
						mTheFloatLayout.scrollTo(0,0);
						mRcZoneArray[i-1].AddToTopZone();
					}
				}
			}
			if(bHasRight)
			{
				//是否浮停区域要随着滑动
				int[] aryTempZoneScreenXY = new int[2];
				mLayout.getLocationOnScreen(aryTempZoneScreenXY);

				if(aryTempZoneScreenXY[1] > aryFloatZoneScreenXY[1]&&
						aryTempZoneScreenXY[1] < aryFloatZoneScreenXY[1]+HQGG_TOPBAR_HEIGHT)
				{
					// Example: root top 200, band 60 px, this zone's top at 230 scrolls the
					// overlay by 200 + 60 - 230 = 30 px, so the floating bar appears pushed up by
					// the incoming zone.
					mTheFloatLayout.scrollTo(0,aryFloatZoneScreenXY[1]+HQGG_TOPBAR_HEIGHT-aryTempZoneScreenXY[1]);
					return true;
				}
				return false;
			}

			mTheFloatLayout.scrollTo(0,0);

			//处理 要不要去除自己的浮动
			int top = mLayout.getTop();
			int bottom = mLayout.getBottom();
			// The scroll offset lies inside this zone from its top up to, but not including, its
			// bottom.
			if(y >= top&&bottom > y)
			{
				if(!mbTopFloatStat)
				{
					AddToTopZone();
					return true;
				}
			}
			else if((bottom >= y&&top > y)||(bottom <= y&&top < y))
			{
				if(mbTopFloatStat)
				{
					//恢复为正常状态
					ResetToNomal();
				}
			}
			return false;
		}
		/**
		 * 处理到边界了的情况
		 */
		private void ProcessBoarderState()
		{
			if(!mbTopFloatStat)
			{
				//不需要处理
				return;
			}
			if(mbInBoaderStat)
			{
				return;
			}
			mbInBoaderStat = true;
			//恢复为正常状态
			ResetToNomal();
			return;
		}
		private void ResetBoarderState()
		{
			if(!mbInBoaderStat)
			{
					return;
			}
			mbInBoaderStat = false;
		}
		/**
		 * Restores every zone first so only one bar floats, and takes the view out of mRcTop2
		 * before adding it to the overlay, because an Android view can have only one parent.
		 */
		private void AddToTopZone()
		{
			int nCount = mRcZoneArray.length;
			for(int i = 0;i < nCount;i++)
			{
				ViewRcZone vZone = mRcZoneArray[i];
				if(vZone == null) continue;
				vZone.ResetToNomal();
			}

			mbTopFloatStat = true;
			mTheFloatLayout.removeAllViews();
			//把自己的显示隐藏了，好控制 编辑框的位置
			mRcTop2.removeAllViews();
			if(mCurTopView != null)
			{
				mTheFloatLayout.addView(mCurTopView);
				mTheFloatLayout.setVisibility(View.VISIBLE);
			}

		}
		/**
		 * Empties and hides the overlay and puts the bar back into this zone's top area.
		 */
		public void ResetToNomal()
		{
			mbTopFloatStat = false;
			mTheFloatLayout.removeAllViews();
			mTheFloatLayout.setVisibility(View.GONE);
			if(mCurTopView != null)
			{
				//显示自己的 指标显示
				mRcTop2.removeAllViews();
				mRcTop2.addView(mCurTopView);
			}
		}
		/**
		 *置顶
		 */
		public void onScrollToTop( )
		{
			if(mbTopFloatStat)
			{
				int top = mLayout.getTop();
				mScrollayout.smoothScrollTo(0, top);
			}
		}
		public View GetShowView()
		{
			return mLayout;
		}
	}
	/**
	 * Reloads the quote block, all chart areas and every sector sub-list that exists.
	 */
	@Override
	public void onHqRefresh( )
	{
		//行情刷新
		super.onHqRefresh();
		if(mHqGg != null)
		{
			mHqGg.RefreshCtrl();
		}
		if(mHqfstArea != null)
		{
			mHqfstArea.RefreshCtrl();
		}
		if(mHqDrFstArea != null)
		{
			mHqDrFstArea.RefreshCtrl();
		}
		if(mHqfxtArea != null)
		{
			mHqfxtArea.RefreshCtrl();
		}
		for(int i = 0;i < UIHQGG_RCNUM-1;i++)
		{
			if(mGgBkzsSubCtr[i] != null)
			{
				mGgBkzsSubCtr[i].RefreshCtrl();
			}
		}

	}

	private void ResetSecondLab()
	{
	}

	/**
	 * OEM only: picks the chart zone height by chart kind. Example at rate 1.5: 1920 - 150 - 240 -
	 * 60 - 240 = 1230 with 2 or fewer charts; subtracting 120 instead gives 1350 for more.
	 */
	private void ResetRcGgfxHeight(String labCode)
	{
		if(labCode == null) return;
		if(tdxAppFuncs.getInstance().IsOemMode())
		{
			int  mfxtNormalHigh = tdxAppFuncs.getInstance().GetHeight() - tdxAppFuncs.getInstance().GetTopBarHeight() - HQGG_ZSRCTOP_HEIGHT-HQGG_TOPBAR_HEIGHT-  +tdxAppFuncs.getInstance().GetValueByVRate(160.0f);
			int  mfxtHigh = tdxAppFuncs.getInstance().GetHeight() - tdxAppFuncs.getInstance().GetTopBarHeight() - HQGG_ZSRCTOP_HEIGHT-HQGG_TOPBAR_HEIGHT-  +tdxAppFuncs.getInstance().GetValueByVRate(80.0f);
			if(labCode.contentEquals("LAB_ZST"))
			{
				if(tdxProcessHq.getInstance().GetZstCkNum() <= 2)
				{
					HQGG_RCGGFX_HEIGHT = mfxtNormalHigh;
				}
				else
				{
					HQGG_RCGGFX_HEIGHT = mfxtHigh;
				}

			}
			else if(mobileFxt.IsShowFxt(labCode)||labCode.contentEquals("LAB_QQ_BD"))
			{
				if(tdxProcessHq.getInstance().GetFxtCkNum() <= 2)
				{
					HQGG_RCGGFX_HEIGHT = mfxtNormalHigh;
				}
				else
				{
					HQGG_RCGGFX_HEIGHT = mfxtHigh;
				}
			}
			else if(labCode.contentEquals("LAB_ZST_DR"))
			{
				if(tdxProcessHq.getInstance().GetDrZstCkNum() <= 2)
				{
					HQGG_RCGGFX_HEIGHT = mfxtNormalHigh;
				}
				else
				{
					HQGG_RCGGFX_HEIGHT = mfxtHigh;
				}
			}
			if(mRcZoneArray[0]==null||mRcZoneArray[0].GetShowView()==null) return;
			mRcZoneArray[0].GetShowView().getLayoutParams().height = HQGG_RCGGFX_HEIGHT;
		}

	}

	/**
	 * Registers ten web operation names; UnRegisterMsgListener removes the same names one by one,
	 * so both lists must be kept alike.
	 */
	private void RegisterMsgListener()
	{
		tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this,"setklineftsl","");
		tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this,"setzstftsl","");
		tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this,"setklineqksl","");
		tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this,"setzstssbtnstate","");
		tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this,"setklinefqstate","");
		tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this,"openfxtqjtj","");
		tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this,"openfxtcmfb","");
		tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this,"setklinestyle","");
		tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this,"setcbxsupstate","");
		tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this,"setfxtjybssupstate","");
	}
	private void UnRegisterMsgListener()
	{
		mAppCoreInterface.UnRegisterSubscribeObj(this,"setklineftsl");
		mAppCoreInterface.UnRegisterSubscribeObj(this,"setzstftsl");
		mAppCoreInterface.UnRegisterSubscribeObj(this,"setklineqksl");
		mAppCoreInterface.UnRegisterSubscribeObj(this,"setzstssbtnstate");
		mAppCoreInterface.UnRegisterSubscribeObj(this,"setklinefqstate");
		mAppCoreInterface.UnRegisterSubscribeObj(this,"openfxtqjtj");
		mAppCoreInterface.UnRegisterSubscribeObj(this,"openfxtcmfb");
		mAppCoreInterface.UnRegisterSubscribeObj(this,"setklinestyle");
		mAppCoreInterface.UnRegisterSubscribeObj(this,"setcbxsupstate");
		mAppCoreInterface.UnRegisterSubscribeObj(this,"setfxtjybssupstate");
	}

	/**
	 * Ignored once the view has exited. Line-count settings also resize the chart zone; the rest
	 * pass the operation name to the chart area concerned, and a non-numeric adjustment state
	 * becomes 0.
	 */
	@Override
	public void onSendOper(String source, String operatorname,
						   String operatorstatus)
	{
		if(operatorname == null) return;
		if(mbViewExitFlag)
		{
			return;
		}
		if(operatorname.contentEquals("setklineftsl"))
		{
			ResetRcGgfxHeight("LAB_FXT");
			if(mHqfxtArea!=null)
			{
				mHqfxtArea.CheckUserSetByKey(operatorname, "");
			}
		}
		else if(operatorname.contentEquals("setzstftsl"))
		{
			ResetRcGgfxHeight("LAB_ZST");
			if(mHqfstArea!=null)
			mHqfstArea.CheckUserSetByKey(operatorname, "");
		}
		else if(operatorname.contentEquals("setklineqksl"))
		{
			if(mHqfxtArea!=null)
			{
				mHqfxtArea.CheckUserSetByKey(operatorname, "");
			}
		}
		else if(operatorname.contentEquals("setzstssbtnstate"))
		{
			if(mHqfstArea!=null)
			mHqfstArea.CheckUserSetByKey(operatorname, "");
		}
		else if(operatorname.contentEquals("setklinefqstate"))
		{
			if(operatorstatus != null)
			{
				int nFq = 0;
				try
				{
					nFq = Integer.parseInt(operatorstatus);
				}
				catch(Exception e)
				{
				}

				if(mHqfxtArea!=null)
					mHqfxtArea.ResetFq(nFq);
			}
		}
		else if(operatorname.contentEquals("openfxtqjtj"))
		{
			//区间统计
			ProcessFxtQjtj();
		}
		else if(operatorname.contentEquals("openfxtcmfb"))
		{
			ProcessFxtCmfb();
		}
		else if(operatorname.contentEquals("setklinestyle"))
		{
			if(mHqfxtArea!=null)
				mHqfxtArea.CheckUserSetByKey(operatorname, "");
		}
		else if(operatorname.contentEquals("setcbxsupstate"))
		{
			if(mHqfxtArea!=null)
				mHqfxtArea.CheckUserSetByKey(operatorname, "");
		}
		else if(operatorname.contentEquals("setfxtjybssupstate"))
		{
			if(mHqfxtArea!=null)
				mHqfxtArea.CheckUserSetByKey(operatorname, "");
		}
	}

	private void SetHqggXxpkType(tdxParam mParam)
	{
	}

	@Override
	public int GetRegWebType()
	{
		return 2;
	}

	@Override
	public void beginLoadUrl(int webIndex)
	{

	}

	@Override
	public void onProgressChanged(int progress, int webIndex)
	{

	}

	@Override
	public void LoadFinished(int webIndex)
	{

	}

	@Override
	public void SetClickBkggStkInfo(ClickBkggStkInfoListener listener)
	{
		mClickBkggInfoListener = listener;
	}
	@Override
	public void SetOnViewScrollFlagListener(OnViewScrollFlagListener listener)
	{
		mOnViewScrollFlagListener = listener;
	}

	/**
	 * Called on every scroll; each existing web view decides for itself whether it now needs to be
	 * created.
	 */
	public void TestCreateTdxWebView()
	{
		int nCount = mTdxWebView.length;
		for(int i = 0;i < nCount;i++)
			if(mTdxWebView[i]!=null)
		mTdxWebView[i].IsNeedCreateWebView();
	}

	/**
	 * Called in InitView before the bottom toolbar is built; empty here, so overrides can add
	 * label-related views.
	 */
	protected void onLabTextViewInit()
	{

	}

	/**
	 * Returns market, code and name joined by '#', for example "1#123456#name"; it reads mTdxGgxx
	 * without a null check.
	 */
	@Override
	protected String GetCientOperaInfoParam()
	{
		return mTdxGgxx.mSetCode+"#"+mTdxGgxx.mszZqdm+"#"+mTdxGgxx.mszZqmc;
	}

}
