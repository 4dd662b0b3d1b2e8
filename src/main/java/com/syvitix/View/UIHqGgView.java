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

/**
 * Stock detail view. It combines quote, chart, news and web areas and lays them out from
 * screen-relative heights computed in InitCalcSize.
 */
public class UIHqGgView extends UIViewBase implements tdxWebView.tdxWebViewListener, IRegWebInterface, tdxGgBkChgInterface {

    public interface ClickBkggStkInfoListener
    {
        public void onClickBkggStkInfo(int nSetcode, String szCode, String szName);
    }

    /**
     * Ties an extra view to the stock (code and setcode) it was supplied for, so it is attached
     * only while that stock is shown.
     */
    public static class ExtraSubViewInfo
    {
        public View mExtraSubView = null;
        public String mszCode = "";
        public int mSetcode = 0;

        public ExtraSubViewInfo(View view, String szCode, int nSetcode)
        {
            this.mExtraSubView = view;
            this.mszCode = szCode;
            this.mSetcode = nSetcode;
        }
    }

    public interface OnViewScrollFlagListener
    {
        public void OnSetViewScrollFlag(boolean bScrollFlag);
    }

    /**
     * Message ids for the JAMSG messages. Their values must stay distinct from one another.
     */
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
    /**
     * Child view ids. They must be unique within this view's hierarchy.
     */
    private static final int UIHQVIEW_AHINFOBAR = 4106;
    private static final int UIHQVIEW_BOTTOMTOOL = 36865;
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
    private static final String WEB_ROOT = "mainhtml/";
    /**
     * Static, so it is shared by every instance of this view. The constructor creates it only
     * once.
     */
    private static tdxGgxxUtil mCurTdxGgxx;

    private ClickBkggStkInfoListener mClickBkggInfoListener = null;

    private CallBackEvent mEvent = null;

    /**
     * Number of daily areas that can be shown. It is used as an array size, so it must stay
     * non-negative.
     */
    private int UIHQGG_RCNUM = 5;	// 可显示的日常区域个数
    protected tdxHqggRelativeLayout mShowLayout = null;	// 显示服务
    private RelativeLayout.LayoutParams mLP_Scroll = null; // 滚动层位置
    protected tdxScollView mScrollayout = null;	// 垂直滚动层

    private RelativeLayout.LayoutParams mLP_ZsBar = null;	// 用于缓存顶部的指数栏
    protected LinearLayout mlayout = null; 	// 布局
    protected LinearLayout.LayoutParams mLP_TopLayout = null;	// 上部布局参数
    protected LinearLayout mTopLayout = null;	// 上部服务
    protected LinearLayout mGGExBarInfoLayout = null;	// 上部扩展显示服务
    private RelativeLayout.LayoutParams mLP_GgToolbar = null; 	// 工具条布局参数
    private RelativeLayout.LayoutParams mLP_HisZstBar = null;	// 历史走势图工具栏
    private RelativeLayout.LayoutParams mLP_FxtQjtjBar = null;	// 区间统计
    private LinearLayout.LayoutParams mLP_ExtraView = null;		// 扩展视图布局参数

    private UIZsToolAreaV3 mZsToolView = null;					//指数工具条绑定视图
    protected ViewRcZone[] mRcZoneArray = null;		// 日常区域

    private boolean mbOemGgViewActivityFlag = false;    // OEM版个股界面设置的标记
    private boolean mbTdxGgViewActivityFlag = false;    // 非OEM版个股界面设置的标记
    private RelativeLayout mTheFloatLayout = null;

    private OnViewScrollFlagListener mOnViewScrollFlagListener = null;

    /**
     * 用于缓存oem版本zsbar区域json数据。
     */
    private JSONObject mOemZdyZsBarJsObj = null;

    private tdxBreedLabelUtil.tdxBreedLabelCfg mBreedLabelCfg;
    private PopupWindow mPopRefreshAnimation;
    private PullToRefreshZdyScrollView mPullToRefreshScrollView;
    private tdxGgxxUtil mTdxGgxx;
    protected V2ShowCrossData mShowCrossData = null;
    protected RelativeLayout.LayoutParams mLP_Hqzx = null;
    private V3KcbPhZstPop mKcbPhZstPop = null;
    private V3HisFstCtrl mHistoryZst = null;
    private mobileHqGg mHqGg = null;
    private UIHqGgFstAreaView mHqfstArea = null;
    private UIHqGgDrFstAreaView mHqDrFstArea = null;
    private UIHqGgFxtAreaView mHqfxtArea = null;
    private HqBottomTool mToolBarEx = null;
    private tdxLabTextView mFxtLab = null;
    private tdxLabTextView[] mCwLab = null;
    private tdxWebView[] mTdxWebView = null;
    private UMobileHqggZx[] mHqggZx = null;
    private mobileGgBkzsSub[] mGgBkzsSubCtr = null;
    private mobieAHInfoBar mAHInfoBar = null;
    private mobieQQInfoBar mQQInfoBar = null;
    private mobileGgTipBar mGgTipBar = null;
    private V3tdxGgJyToolbar mToolBarOld = null;
    private V2HqggMorePop mHqggMorePop = null;
    private V2HqggMoreByWeb mPzMoreByWeb = null;
    private V2FxtQjtjPop mFxtQjtjPop = null;
    private HashMap<String, Integer> mMapZdyViewsMenuName = null;
    private int HQGG_ZSBAR_HEIGHT = 50;
    private int HQGG_TOPBAR_HEIGHT = 50;
    private int HQGG_TOOLBAR_HEIGHT = 0;
    private int HQGG_RCTOP_HEIGHT = 0;
    private int HQGG_RCGGFX_HEIGHT = 0;
    private int HQGG_HQZX_HEIGHT = 0;
    private int HQGG_ZSRCTOP_HEIGHT = 0;
    private int HQGG_MINWEBVIEW_HEIGHT = 0;
    private boolean mbFromWeb = false;
    private String mszSetCode = "";
    private String mszCode = "";
    private String mszHz = "";
    private String mszName = "";
    private String mszHqySm = "";
    private String mCurFxNodeAction = "";
    private String mszAHDataToWeb = "";
    private boolean mbInitCtolFlag = false;
    private boolean mbShowTopView = true;
    private boolean mbShowZsBar = true;
    private int mbLevel2Login = 0;
    private int mCanHgtJyFlag = 1;
    private int mCanSgtJyFlag = 1;
    private int mCanGgtJyFlag = 0;
    private int mFxtRcCkNum = 3;
    private int mLevel2HqggFxStyle = 0;
    private int mRcTopDelHeight = 0;
    private int mRcExBarInfoHeight = 0;
    private int mHqggPzxxMode = 0;
    private int mPzxxContShortMode = 1;
    private int mPzxxMoreFlagForHK = 0;
    private int mZsToolNewStyle = 0;
    private tdxTextView mHkYsTextView = null;
    private boolean mbCanJyFlag = false;
    private boolean mbLevel2Flag = false;
    public RelativeLayout.LayoutParams mLP_TopCont = null;
    private boolean mbNewBottomToolStyle = false;
    private String mszNewBottomToolParam = "";
    private int mHyToBkzsSub = 0;
    private String mCurViewPoint = "";
    private int mIsShowTradeBtmBar = 0;
    private tdxBreedLabelUtil mBreedLabelUtil;
    private HashMap<String, tdxLabTextView> mMapLBInfo;

    protected class tdxHqggRelativeLayout extends RelativeLayout{
        public int MAINVIEW_HIGH = 0;	// 主图表的高度
        public int MAINVIEW_WIDTH = 0;	// 主图表的宽度
        public tdxHqggRelativeLayout(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top,
                                int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // Heights are recalculated only when the bounds change and the layout is visible.
            // Hidden layout passes keep the last size.
            if (changed && isShown())
            {
                // The previous size is kept so onTdxLayout can compare it with the new one. On the
                // first layout the old values are 0.
                int oldwidth = MAINVIEW_WIDTH;
                int oldhigh = MAINVIEW_HIGH;
                MAINVIEW_HIGH = bottom - top;
                MAINVIEW_WIDTH = right - left;
                UIHqGgView.this.onTdxLayout(changed, MAINVIEW_WIDTH, MAINVIEW_HIGH, oldwidth, oldhigh);
            }
        }
    }

    private HashMap<String, View> mMapZdyViews = null;                                                  // 用于缓存自定义视图

    private tdxZdyTextView mCtrlMorePzxxHint = null;    //更多频证信息提示
    protected LinearLayout.LayoutParams mlP_MorePzxxHint = null;

    public UIHqGgView(Context context) {
        super(context);
        // Configuration is loaded before anything else, so flags such as mbNewBottomToolStyle are
        // set before any sizes are computed.
        RegisterMsgListener();
        LoadTdxCfgParam();
        // Uses the text after the first "@" in toString() as this instance's id. If there is no
        // "@", the whole string is used. split always returns at least one element, so vsp[0]
        // always exists.
        String[] vsp = toString().split("@");
        if (2 <= vsp.length) mCurViewPoint = vsp[1];
        else mCurViewPoint = vsp[0];

        mNativeClass = "CUIHqGgView";
        if (mCurTdxGgxx == null) mCurTdxGgxx = new tdxGgxxUtil();
        // Placeholder title text until real stock data arrives.
        mPhoneTobBarTxt = "   ";	// 先设置一个占位值
        mPhoneTopbarType = 11;
        mBreedLabelUtil = tdxBreedLabelUtil.getInstance();
        mMapLBInfo = new HashMap<String, tdxLabTextView>();
        mHkYsTextView = new tdxTextView(mContext,1);
        mExtraLayout = new LinearLayout(mContext);
        // Item info is looked up only when the frame config singleton exists. Otherwise
        // mTdxBaseItemInfo keeps its inherited value.
        if (tdxFrameCfgV3.getInstance() != null) {
            mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("HQGG");
        }
        mbUseZdyTitle = true;
        mLP_TopCont = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        /*调用函数初始化hpchg数据*/
        tdxProcessHq.getInstance().InitTdxGgxxUtilHpChg();

        // A HQGGVERSIONDES setting of 0 shows an upgrade toast. It does not stop construction.
        if (0 == tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQGGVERSIONDES",0)){
            tdxAppFuncs.getInstance().ToastHq("个股版本过低,请尽快升级.", 17, 0);
        }
    }
    /*
     * 加载配置参数
     * */
    private void LoadTdxCfgParam()
    {
        // Each configuration read passes a default that applies when the key is absent. For
        // example, HGT and SGT trading default to allowed (1) and GGT to not allowed (0).
        mbLevel2Login = tdxAppFuncs.getInstance().IsLevel2Login();
        mbShowZsBar = tdxProcessHq.getInstance().IsShowZsBar();
        mCanHgtJyFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQGGHGTJY", 1);
        mCanSgtJyFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQGGSGTJY", 1);
        mCanGgtJyFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQGGGGTJY", 0);
        mszHqySm = tdxAppFuncs.getInstance().GetQsCfgStringHQ("HQYSM","行情由示例数据公司提供");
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
        // Heights are scaled by the device's vertical rate, so 40 means 40 scaled units, not
        // pixels.
        HQGG_ZSBAR_HEIGHT = tdxAppFuncs.getInstance().GetValueByVRate(40.0f);
        HQGG_TOOLBAR_HEIGHT = tdxAppFuncs.getInstance().GetValueByVRate(50.0f);
        // The new bottom toolbar takes its height from the size set instead of the fixed value of
        // 50.
        if (mbNewBottomToolStyle)
            HQGG_TOOLBAR_HEIGHT = tdxAppFuncs.getInstance().GetValueByVRate(
                    tdxSizeSetV2.getInstance().getGgBottomBar2_Edge("Height"));
        HQGG_TOPBAR_HEIGHT = tdxAppFuncs.getInstance().GetValueByVRate(
                tdxSizeSetV2.getInstance().GetGgBarEdge("Height"));

        // Base fractions of the height left after the top bar and toolbar. For example, 1000 px
        // remaining gives a top area of 260 and an analysis area of 600.
        HQGG_RCTOP_HEIGHT = (int)((double)(tdxAppFuncs.getInstance().GetHeight()
                - tdxAppFuncs.getInstance().GetTopBarHeight() - HQGG_TOOLBAR_HEIGHT) * 0.26);
        HQGG_RCGGFX_HEIGHT = (int)((double)(tdxAppFuncs.getInstance().GetHeight()
                - tdxAppFuncs.getInstance().GetTopBarHeight() - HQGG_TOOLBAR_HEIGHT) * 0.6);
        // Twelve text lines at a scaled 21-unit font.
        HQGG_HQZX_HEIGHT = tdxAppFuncs.getInstance().GetTdxAndroidCore().getFontHeight(
                (int)(tdxAppFuncs.getInstance().GetVRate() * 21.0f)) * 2 * 6;
        HQGG_ZSRCTOP_HEIGHT = tdxAppFuncs.getInstance().GetValueByVRate(160.0f);
        HQGG_MINWEBVIEW_HEIGHT = (int)(tdxAppFuncs.getInstance().GetVRate() * 260.0f);
        // KCB stocks in OEM mode get a taller index area, 200 scaled units instead of 160.
        if (IsKCBBreedType() && tdxAppFuncs.getInstance().IsOemMode() ) {
            HQGG_ZSRCTOP_HEIGHT = tdxAppFuncs.getInstance().GetValueByVRate(200.0f);
        }

        // Fractions for the top and analysis areas used in the level2 and non-OEM branches below.
        float[] floatbiarray = new float[]{0.27f,0.67f};
        float fWHZs = (float)tdxAppFuncs.getInstance().GetHeight() / tdxAppFuncs.getInstance().GetWidth();
        // Screens taller than 1.715:1 shrink both fractions in proportion. For example, at a
        // height/width ratio of 2.0, 0.27 becomes 0.27 × 1.715 / 2.0 ≈ 0.232.
        if (1.715f < fWHZs)//大于1.715时按比例调整区域高度
        {
            for (int k=0;k<floatbiarray.length;k++) floatbiarray[k] = floatbiarray[k]*1.715f/fWHZs;
        }

        // Level2 with style 0 and non-OEM mode both use the ratio-adjusted fractions. Only the
        // index bar factor differs between them: 0.052 versus 0.055. OEM mode without this level2
        // style keeps the base values.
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

        // Must run last. It moves whatever index bar height is left into the analysis area and
        // then sets the bar to 0, so the bar takes no space.
        if (mbNewBottomToolStyle)//使用新版底部工具栏调整数据
        {
            HQGG_RCGGFX_HEIGHT+=HQGG_ZSBAR_HEIGHT;
            HQGG_ZSBAR_HEIGHT =0;
        }
    }

    /**
     * Returns false when no stock info is loaded or the breed type string is null. Only an exact
     * "KCB" returns true.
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
     * The view is ignored unless setcode and code match the stock currently shown, so a late
     * delivery for a previous stock is dropped. mLP_ExtraView and mlayout must already exist. Each
     * accepted call adds another child; existing children are not removed.
     */
    @Override
    public void SetExtraSubView(View extraSubView, int height,String szCode, int setCode)
    {
        if (mTdxGgxx != null && mTdxGgxx.mSetCode == setCode && mTdxGgxx.mszZqdm.contentEquals(szCode))
        {
            mExtraSubViewInfo = new ExtraSubViewInfo(extraSubView, szCode, setCode);
            // A null view still replaces the stored info but adds nothing and leaves the height
            // unchanged.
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
        // Returns null unless the owner is a UIHqScrollView, which holds the chosen analysis
        // label.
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
        // Does nothing unless the owner is a UIHqScrollView, so the choice is not kept in other
        // containers.
        UIViewBase fUIViewBase = GetOwnerViewBase();
        if (fUIViewBase == null) return ;
        if (fUIViewBase instanceof UIHqScrollView){
            ((UIHqScrollView) fUIViewBase).SetHqggFxChooseLabelInfo(labelInfo);
        }
    }

}
