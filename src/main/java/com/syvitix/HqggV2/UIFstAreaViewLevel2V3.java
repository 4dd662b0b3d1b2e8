/*
 * Builds a security's intraday panel as a horizontal root with two columns. The left column stacks
 * the intraday chart, a tab strip, and a slot that holds either the buy/sell queue or a level-2
 * indicator view. The right column holds a three-button tab row above an order book, a tick list
 * and a tick-by-tick view, which are switched by visibility. setBundleData must run before
 * InitView, because it parses the security, builds the tab list and sets the heights and widths
 * the views are created with. SetZqInfo then pushes the security to every child and decides
 * whether the right column is shown. Parent messages naming an update type are routed to the
 * matching child, and child notifications go to an optional listener and, for some ids, up to the
 * parent.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.ITdxHQIn;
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
import com.syvitix.ViewV2.UIFstAreaViewV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.hqControl.mobileBSQueue;
import com.syvitix.hqControl.mobileGgxxV2;
import com.syvitix.javaControlV2.tdxLabTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxZdyFrameTool.HqBottomTool;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UIFstAreaViewLevel2V3 extends UIHqggChildViewBase {
    /**
     * Pairs a tab caption shown in the left tab strip with the indicator ID handed to the level-2
     * indicator view; an empty ID marks the queue tab, which ProcessLabClick treats as "show the
     * buy/sell queue".
     */
    public class L2ZbInfo{
        public String mZbName = "";
        public String mZbJcID = "";

        public L2ZbInfo(String ZbName,String JcID)
        {
            mZbName = ZbName;
            mZbJcID = JcID;
        }
    }

    /**
     * Tab IDs understood by ShowViewByBtnID: order book, tick detail and tick-by-tick.
     */
    private static final int BTNID_DW = 0;
    private static final int BTNID_MX = 1;
    private static final int BTNID_ZHUBI = 2;


    /**
     * Stays -1 until SetHeight runs; as a LinearLayout size, -1 is MATCH_PARENT, so before that
     * the left column takes the full width.
     */
    private int mFstWidth = -1;		//分时控件宽度
    /**
     * Total height of the chart area in pixels; FitLeftView and FitRightView split it between the
     * chart, the buttons and the sub views.
     */
    private int mFstAreaHeight = 0;

    private int 	mZhuBiFlag = 1;	//逐笔标记 0关闭 1开启
    /**
     * Only honoured when the tick-by-tick button is off: the constructor forces it to 0 whenever
     * mZhuBiFlag is positive.
     */
    private int mHideSwitchBtn = 0;                //隐藏按钮切换  0:不隐藏 1:隐藏

    private boolean mbViewHP = false;				//是否展示成横屏竖屏
    private boolean mbLevel2GgfxStyleZK = false;		// Level2展示风格是否展开

    // 1、总布局 2、左边分时图布局 3、右边布局 4、右边按钮布局 5、右边子视图布局 6、盘口布局
    private LinearLayout mlayout = null;
    private LinearLayout mLeftLayout = null;
    private LinearLayout mRightLayout = null;
    private LinearLayout mBtnLayout = null;
    private LinearLayout mSubViewLayout = null;
    private RelativeLayout mXxpkLayout = null;
    private LinearLayout mSubL2ZbLayout = null;

    //分时控件
    private mobileFst mHqfst = null;
    private String mszCode = "";	//代码
    private String mszZqmc = "";	//名称
    private int    mSetcode = 0;	//市场代码

    //TAB业务
    private UIXxpkView mDwView = null;		//以迅推盘口方式展示
    private UITickView mTickView = null;		//逐笔成交
    private UIZhuBiView mZhuBiView = null;    //逐笔实时
    private tdxZdyTextView mBtnCkqd = null;

    private tdxLabTextView mLevel2ZbLab;				//Level2指标展示栏
    private tdxZdyTextView mBtnDw = null;			//十档按钮
    private tdxZdyTextView mBtnMx = null;			//明细按钮
    private tdxZdyTextView mBtnZhuBi = null;			//逐笔按钮

    //协议
    private OnPriceListener mOnPriceListener = null;
    private OnNotifyListener mOnNotifyListener = null;

    private mobileBSQueue mBSQueue = null;                   //买卖队列View

    private int mBtnHeight = 0;			//按钮高度
    /**
     * Set to 1 only by AnalyZqInfo for Hong Kong securities; when set, no queue tab or queue view
     * is created.
     */
    private int mHideZstBsQueueFlag = 0;
    /**
     * When 1 (Hong Kong securities), the chart fills the left column and the tab strip and
     * indicator slot get zero height.
     */
    private int mHideL2ZBFlag = 0;

    private mobileGgxxV2 mGgxxView = null;
    private mobileZbLevel2 mZbLevel2 = null;

    /**
     * Built by InitListName; positions match the captions given to mLevel2ZbLab, so a caption maps
     * back to its indicator ID.
     */
    private ArrayList<L2ZbInfo> mL2ZbInfoList = null;

    /**
     * Sticky across SetZqInfo: it is set true for an index without an order book, and cleared
     * again when the next security has one. HideRightView can also set or clear it.
     */
    private boolean mbHideRight = false;
    /**
     * Remembers whether the previous security hid the right column because it is an index without
     * an order book, so SetZqInfo can tell a hide it caused itself from one set through
     * HideRightView.
     */
    private boolean mbHideRightByZs = false;
    private Bundle mBundleData = null;
    public interface OnPriceListener {
        void OnPriceClick(String Price, String ClickFlag);
    }

    // 通知消息监听
    public interface OnNotifyListener {
        void OnNotify(int Param1, tdxParam pData, long DealID);
    }

    /**
     * Reads three HQ config switches with their defaults. Enabling the tick-by-tick button cancels
     * the hidden-switch-button mode, so the tab buttons stay reachable.
     */
    public UIFstAreaViewLevel2V3(Context context) {
        super(context);
        mHideZstBsQueueFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HIDEZSTBSQUEUE",0);
        mZhuBiFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQGGZBBTN",1);
        mHideSwitchBtn = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQPKHIDESWITCHBTN",0);
        if(mZhuBiFlag > 0){
            mHideSwitchBtn = 0;
        }
    }

    /**
     * Rebuilds the tab list from scratch. The queue tab comes first unless the queue is hidden,
     * followed by five indicator tabs whose set depends on IsUseQsL2, so the list holds 5 or 6
     * entries. Because mHideZstBsQueueFlag is read here, AnalyZqInfo must run first for Hong Kong
     * securities to drop the queue tab.
     */
    private void InitListName(Bundle bunble){
        mBundleData = bunble;
        mL2ZbInfoList = new ArrayList<>();

        if(mHideZstBsQueueFlag == 0)
            mL2ZbInfoList.add(new L2ZbInfo("队列",""));

        if(tdxProcessHq.getInstance().IsUseQsL2(bunble))
        {
            mL2ZbInfoList.add(new L2ZbInfo("博弈","BY"));
            mL2ZbInfoList.add(new L2ZbInfo("BBD","BBD"));
            mL2ZbInfoList.add(new L2ZbInfo("DDX","DDX"));
            mL2ZbInfoList.add(new L2ZbInfo("DDY","DDY"));
            mL2ZbInfoList.add(new L2ZbInfo("DDZ","DDZ"));
        }
        else
        {
            mL2ZbInfoList.add(new L2ZbInfo("驱动力","QDL"));
            mL2ZbInfoList.add(new L2ZbInfo("博弈","BY"));
            mL2ZbInfoList.add(new L2ZbInfo("DDX","DDX"));
            mL2ZbInfoList.add(new L2ZbInfo("DDY","DDY"));
            mL2ZbInfoList.add(new L2ZbInfo("DDZ","DDZ"));
        }
    }

    /**
     * Returns the captions in list order, or an empty list if InitListName has not run; the tab
     * strip shows them in this order.
     */
    private ArrayList<String> GetNameList(){
        ArrayList<String > TypeList = new ArrayList<>();
        if(mL2ZbInfoList == null)
            return TypeList;

        for(int i=0;i<mL2ZbInfoList.size();i++)
        {

            String ZbName = mL2ZbInfoList.get(i).mZbName;
            TypeList.add(ZbName);
        }

        return TypeList;
    }
    @Override
    public View InitView(Handler gHq, Context context) {
        super.InitView(gHq, context);
        CreateLeftSubView(gHq, context);
        CreateRightSubView(gHq, context);

        mHandler = gHq;
        mlayout = new LinearLayout(context);
        SetShowView(mlayout);
        mlayout.setOrientation(LinearLayout.HORIZONTAL);			//设置子控件排版方式 水平
        mlayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

        LinearLayout.LayoutParams paramRoot = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams paramSub = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Right margin of 8 scaled units on the right column so its content does not touch the
        // screen edge.
        paramSub.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(8), 0);
        mlayout.addView(FitLeftView(gHq,context),paramRoot);
        mlayout.addView(FitRightView(gHq,context),paramSub);

        return mlayout;
    }

    /**
     * Returns null before CreateLeftSubView has run. Otherwise it sets the chart height from the
     * area height: 62.5% in expanded style and 70% otherwise, for example 1000 px gives 625 or
     * 700. It uses MATCH_PARENT when the indicator area is hidden.
     */
    private View FitLeftView(Handler gHq, Context mContext)
    {
        if (mLeftLayout == null)
            return null;

        if (mbLevel2GgfxStyleZK)
            mHqfst.getLayoutParams().height = (int)(mFstAreaHeight * 0.625);
        else
            mHqfst.getLayoutParams().height = (int)(mFstAreaHeight * 0.7);

        if(mHideL2ZBFlag == 1)
        {
            mHqfst.getLayoutParams().height = -1;
        }
        return mLeftLayout;
    }
    /**
     * Idempotent: a second call returns the existing column unchanged. It uses mFstAreaHeight,
     * mFstWidth, the tab list and the hide flags, so those must already be set by setBundleData.
     */
    private View CreateLeftSubView(Handler gHq, Context context) {
        if (mLeftLayout != null)
            return mLeftLayout;

        mLeftLayout = new LinearLayout(context);
        mLeftLayout.setOrientation(LinearLayout.VERTICAL);
        mLeftLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

        mSubL2ZbLayout = new LinearLayout(context);
        mSubL2ZbLayout.setOrientation(LinearLayout.VERTICAL);			
        mSubL2ZbLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

        // 分时控件
        mHqfst = new mobileFst(context);
        mHqfst.InitControl(1, nNativeViewPtr, gHq, context, this);

        // Starts in L2 style 0; expanded style then switches to style 1 and shows 3 rows.
        mHqfst.SetSupL2UI();
        mHqfst.SetL2UIStyle(0);
        if (mbLevel2GgfxStyleZK) {
            mHqfst.SetShowRcNum(3);
            mHqfst.SetL2UIStyle(1);
        }


        // Initial chart height is 70% of the area; FitLeftView recomputes it whenever the layout
        // is refit.
        LinearLayout.LayoutParams paramFst = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int)(mFstAreaHeight * 0.7));

        int sz = tdxAppFuncs.getInstance().GetValueByVRate(26);

        LinearLayout.LayoutParams paramLab = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, sz);

        LinearLayout.LayoutParams paramL2Zb= new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        mLevel2ZbLab = new tdxLabTextView(context,null);
        mLevel2ZbLab.SetBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        mLevel2ZbLab.SetLbTxtColor(tdxColorSetV2.getInstance().GetLevel2Bar("BtnTxtColor_Sel"),tdxColorSetV2.getInstance().GetLevel2Bar("BtnTxtColor"));
        mLevel2ZbLab.SetLbImg("lt_lab_unsel","lt_lab_sel","lt_lab_unsel","lt_lab_unsel");
        mLevel2ZbLab.SetLbWidth(mFstWidth-tdxAppFuncs.getInstance().GetValueByVRate(0));
        mLevel2ZbLab.SetFontSize(tdxAppFuncs.getInstance().GetFontSize1080(30));
        mLevel2ZbLab.SetMenuNameList(GetNameList());
        mLevel2ZbLab.InitView(mHandler,context);
        // A tab click passes the tapped caption to ProcessLabClick, which swaps the lower slot
        // between the queue and the indicator view.
        mLevel2ZbLab.SetTdxLabTextClickListener(new tdxLabTextView.tdxLabTextClickListener() {
            @Override
            public void onLabTextClick(int iPos, String Name, String comInfo, boolean bFresh) {
                ProcessLabClick(comInfo);
            }

            @Override
            public void onPopMenuClick() {

            }

            @Override
            public View onCreateSecMenu(int imenu, String Name, String CurKXName, View vtSec) {
                return null;
            }
        });

        //买卖队列
        if(mHideZstBsQueueFlag == 0)
        {
            mBSQueue = new mobileBSQueue(context);
            mBSQueue.InitControl(1, nNativeViewPtr, gHq, context, this);
        }
        // Hong Kong case: a height of -1 (MATCH_PARENT) lets the chart take the whole column,
        // while the zero-height strip and slot stay in the hierarchy.
        if(mHideL2ZBFlag == 1)
        {
            paramFst.height = -1;
            paramLab.height = 0;
            paramL2Zb.height = 0;
        }

        // The indicator view is created even when the queue is shown, so a later tab click can
        // swap it in without rebuilding.
        mZbLevel2 = new mobileZbLevel2(context,mBundleData);
        mZbLevel2.InitControl(2,nNativeViewPtr,gHq,context,this);
        // With a queue the slot starts on the queue tab. Without one it starts on the indicator
        // view and selects the first indicator after a short delay.
        if(mBSQueue != null)
        {
            mSubL2ZbLayout.addView(mBSQueue);
        }
        else
        {
            mSubL2ZbLayout.addView(mZbLevel2);
            InitZbLevel2DataByDelayed();
        }

        mLeftLayout.addView(mHqfst, paramFst);
        mLeftLayout.addView(mLevel2ZbLab.GetShowView(),paramLab);
        mLeftLayout.addView(mSubL2ZbLayout,paramL2Zb);

        return mLeftLayout;
    }

    /**
     * Returns the position of the tab whose caption matches exactly, or 0 when the list is missing
     * or no caption matches, so an unknown name maps to the first tab.
     */
    private int GetIndexNoByName(String kxname)
    {
        if(mL2ZbInfoList == null)
            return 0;

        for(int i=0;i<mL2ZbInfoList.size();i++)
        {
            if(mL2ZbInfoList.get(i).mZbName.contentEquals(kxname))
                return i;
        }

        return 0;
    }

    /**
     * Looks up the indicator ID for a caption. It returns "" for the queue tab, for an unknown
     * caption and for an empty or missing list, and every one of those cases is treated as the
     * queue.
     */
    private  String GetZbJcIDByName(String zbName)
    {
        if(mL2ZbInfoList == null || mL2ZbInfoList.size() == 0)
            return "";

        for(int i=0;i<mL2ZbInfoList.size();i++)
        {
            if(mL2ZbInfoList.get(i).mZbName.contentEquals(zbName))
                return mL2ZbInfoList.get(i).mZbJcID;
        }

        return "";
    }
    /**
     * Empties the lower slot, then adds the queue for an empty ID or the indicator view for a real
     * ID. If the needed view was never created, the slot stays empty. The indicator view always
     * receives the ID, including "" for the queue tab.
     */
    private void 	ProcessLabClick(String KXName)
    {
        if(mSubL2ZbLayout == null)
            return;

        String SelZb = GetZbJcIDByName(KXName);
        mSubL2ZbLayout.removeAllViews();;
        if(SelZb.length() == 0 || SelZb.isEmpty()) //选择队列
        {
            if(mBSQueue != null)
            {
                mSubL2ZbLayout.addView(mBSQueue);
            }
        }
        else  //选择指标
        {
            if(mZbLevel2 != null)
            {
                mSubL2ZbLayout.addView(mZbLevel2);
            }
        }
        if(mZbLevel2 != null)
        {
            mZbLevel2.SetL2Zb(SelZb);
        }
    }

    /**
     * After 150 ms, gives the indicator view the first tab's ID if it has no indicator yet. The
     * list always holds at least five entries once built, so index 0 exists. With no handler or no
     * list, nothing is scheduled.
     */
    private void InitZbLevel2DataByDelayed() {
        if (mHandler == null)
            return;

        if (mL2ZbInfoList == null)
            return;

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String FirstZbJcID = mL2ZbInfoList.get(0).mZbJcID;
                if (mZbLevel2 != null && mZbLevel2.IsZBTypeEmpty() && FirstZbJcID != null) {
                    mZbLevel2.SetL2Zb(FirstZbJcID);
                }
            }
        }, 150);
    }


    /**
     * Rebuilds the whole right column from the views made by CreateRightSubView, so it can be
     * called again after a style change. It returns null if they do not exist yet.
     */
    private View FitRightView(Handler gHq, Context mContext) {

        if (mRightLayout == null)
            return null;

        mRightLayout.removeAllViews();
        mBtnLayout.removeAllViews();
        mSubViewLayout.removeAllViews();
        mXxpkLayout.removeAllViews();

        // 分时右边十档明细布局参数
        int Width = tdxAppFuncs.getInstance().GetWidth();
        int RightButtonWidth = mFstWidth;

        // The "view thousand levels" button is 28 scaled units tall, but collapses to 0 for market
        // 1 and Hong Kong domains once a code is known.
        int ChengJiaoHeight = tdxAppFuncs.getInstance().GetValueByVRate(28);  //查看千档按钮高度
        if (mszCode != null && !mszCode.isEmpty() && (mSetcode == 1 || tdxStaticFuns.IsHKStockDomain(mSetcode)))  //沪股和港股不显示查看千档
            ChengJiaoHeight = 0;

        int SubViewHeight = mFstAreaHeight - mBtnHeight - ChengJiaoHeight;

        LinearLayout.LayoutParams paramTop = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams paramTopBtn = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, mBtnHeight);
        LinearLayout.LayoutParams paramSubView = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, SubViewHeight);
        LinearLayout.LayoutParams paramSub = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams paramXxpk = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams paramDw = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams paramCkqd = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams paramCjView = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        RelativeLayout.LayoutParams paramRXxpk = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        RelativeLayout.LayoutParams paramCkqdBtn = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                ChengJiaoHeight);

        // The order book sits above the thousand-levels button at the bottom. This relies on the
        // button having a generated view ID.
        paramCkqdBtn.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramRXxpk.addRule(RelativeLayout.ABOVE, mBtnCkqd.getId());
        paramRXxpk.addRule(RelativeLayout.ALIGN_PARENT_TOP);


        // Expanded style hides the tab row and shows the order book and a 9-row tick list
        // together. Otherwise the tick list shows 20 rows and visibility follows the selected tab.
        if(mbLevel2GgfxStyleZK) //横屏l2 如果为展开
        {
            paramTopBtn.height = 0;    //十档  逐笔 隐藏
            paramSubView.height = (int)(mFstAreaHeight * 0.58);  //设置右边的高度

            mTickView.SetShowTickNum(9);
            mTickView.setVisibility(View.VISIBLE);

            mDwView.setVisibility(View.VISIBLE);
            mXxpkLayout.setVisibility(View.VISIBLE);
            mZhuBiView.setVisibility(View.GONE);
        }
        else
        {
            mTickView.SetShowTickNum(20);
        }

        // The order book and detail buttons share weight 1. The tick-by-tick button gets weight 0
        // when that feature is off, so with zero width it takes no space: three equal thirds
        // become two halves.
        paramDw.weight = 1;
        paramCkqd.weight = 1;
        if(mZhuBiFlag <= 0)
            paramCkqd.weight = 0;
        mBtnLayout.addView(mBtnDw, paramDw);
        mBtnLayout.addView(mBtnMx, paramDw) ;
        mBtnLayout.addView(mBtnZhuBi, paramCkqd) ;

        mXxpkLayout.addView(mDwView, paramRXxpk);
        mXxpkLayout.addView(mBtnCkqd, paramCkqdBtn);

        // All three sub views are stacked with MATCH_PARENT height in a vertical layout; only the
        // one not GONE takes space, which is how tab switching works.
        mSubViewLayout.addView(mXxpkLayout, paramTop);
        mSubViewLayout.addView(mTickView.GetAddView(), paramSub) ;
        mSubViewLayout.addView(mZhuBiView.GetAddView(), paramXxpk);

        mRightLayout.addView(mBtnLayout, paramTopBtn);
        mRightLayout.addView(mSubViewLayout, paramTop);

        return mRightLayout;
    }

    /**
     * Creates the right-side views once; later calls return at once. The initial state has the
     * order book tab selected and the tick and tick-by-tick views GONE.
     */
    private void CreateRightSubView(Handler gHq, Context context)
    {
        if (mRightLayout != null)
            return;
        mRightLayout = new LinearLayout(context);
        mRightLayout.setOrientation(LinearLayout.VERTICAL);
        mRightLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

        mBtnLayout = new LinearLayout(context);
        mBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
        mBtnLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

        mSubViewLayout = new LinearLayout(context);
        mSubViewLayout.setOrientation(LinearLayout.VERTICAL);
        mSubViewLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

        mXxpkLayout = new RelativeLayout(context);
        mXxpkLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

        // 以下是右边的控件
        mDwView = new UIXxpkView(context,10);		//盘口
        // A generated ID is needed so the order book's RelativeLayout rules in FitRightView can
        // refer to the thousand-levels button.
        mDwView.setId(View.generateViewId());
        mDwView.InitControl(1, nNativeViewPtr, gHq, context, this);

        //盘口价格点击
        mDwView.SetOnPkClickListener(new ITdxHQIn.OnPkClickListener() {
            @Override
            public void OnClick(String price, String Flag) {
                if (mOnPriceListener != null) {
                    mOnPriceListener.OnPriceClick(price, Flag);
                }  else if (mHideSwitchBtn == 1) {
                    ShowViewByBtnID(BTNID_MX);
                }
            }
        });

        mTickView = new UITickView(context);			//逐笔成交
        mTickView.setVisibility(View.GONE);
        if (mbLevel2GgfxStyleZK)
            mTickView.setVisibility(View.VISIBLE);

        mTickView.SetFullTick(false);
        mTickView.SetViewHP(mbViewHP);

        mTickView.SetHasTickTitle(false);
        // In portrait hidden-button mode the tick list gets a "more" control, and tapping the list
        // returns to the order book; this pair replaces the missing tab buttons.
        if (mHideSwitchBtn == 1 && mbViewHP == false)
            mTickView.SetHasMoreBtn(1);
        //逐笔成交明细view
        mTickView.SetOnTickClickListener(new UITickView.OnTickClickListener() {
            @Override
            public void OnClick(int HandleFlag) {
                if (mHideSwitchBtn == 1) {
                    ShowViewByBtnID(BTNID_DW);
                }
            }
        });

        mTickView.InitControl(2, nNativeViewPtr, gHq, context, this);

        mZhuBiView = new UIZhuBiView(context);			//逐笔实时
        mZhuBiView.setVisibility(View.GONE);
        mZhuBiView.InitControl(3, nNativeViewPtr, gHq, context, this);

        //十档按钮
        mBtnDw = new tdxZdyTextView(mContext);
        mBtnDw.setTextAlign(4352);
        mBtnDw.SetCommboxFlag(true);
        mBtnDw.setText(tdxAppFuncs.getInstance().ConvertJT2FT("十档"));
        mBtnDw.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(29));
        mBtnDw.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor_Sel"));
        mBtnDw.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_sel"));
        mBtnDw.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShowViewByBtnID(BTNID_DW);
            }
        });

        //明细按钮
        mBtnMx = new tdxZdyTextView(mContext);
        mBtnMx.setTextAlign(4352);
        mBtnMx.SetCommboxFlag(true);
        mBtnMx.setText(tdxAppFuncs.getInstance().ConvertJT2FT("明细"));
        mBtnMx.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(29));
        mBtnMx.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor"));
        mBtnMx.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_unsel"));
        mBtnMx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShowViewByBtnID(BTNID_MX);
            }
        });

        //逐笔按钮
        mBtnZhuBi = new tdxZdyTextView(mContext);
        mBtnZhuBi.setTextAlign(4352);
        mBtnZhuBi.SetCommboxFlag(true);
        mBtnZhuBi.setText(tdxAppFuncs.getInstance().ConvertJT2FT("逐笔"));
        mBtnZhuBi.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(29));
        mBtnZhuBi.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor"));
        mBtnZhuBi.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_unsel"));
        mBtnZhuBi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShowViewByBtnID(BTNID_ZHUBI);
            }
        });

        mBtnCkqd = new tdxZdyTextView(mContext);
        mBtnCkqd.setId(View.generateViewId());
        mBtnCkqd.setTextAlign(4352);
        mBtnCkqd.SetCommboxFlag(true);
        mBtnCkqd.setText(tdxAppFuncs.getInstance().ConvertJT2FT("查看千档"));
        mBtnCkqd.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(30));
        mBtnCkqd.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor"));
        mBtnCkqd.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_unsel"));
        // Market 1 gets only a toast; any other market opens the thousand-levels page.
        mBtnCkqd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mSetcode ==1)
                {
                    tdxAppFuncs.getInstance().ToastTs("沪股无千档盘口.");
                    return;
                }
                OpenQdLevel2();
            }
        });

        mGgxxView = new mobileGgxxV2(mContext);
        mGgxxView.InitControl(3, nNativeViewPtr, gHq, context, this);
    }

    //跳转千档level2所需的证券信息
    private String GetJsZqInfoStr()
    {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ZQCODE",mszCode);
            jsonObject.put("ZQNAME",mszZqmc);
            jsonObject.put("ZQSETCODE",mSetcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
    /**
     * Tries three routes in order: inside a tab when configured; through the OEM listener in OEM
     * mode; otherwise by opening the main level-2 view with the security JSON under "zqinfo".
     */
    public void OpenQdLevel2()
    {
        if(OpenQdpkInTab() == true)
            return;

        if (tdxAppFuncs.getInstance().IsOemMode() && mOemListener != null) // OEM模式
        {
            tdxCallBackMsg msg = new tdxCallBackMsg("QDLEVLE2VIEW");
            msg.SetParam(GetJsZqInfoStr());
            mOemListener.onOemNotify(msg.GetMsgObj());
        } else {
            Bundle mBunbleData = new Bundle();
            mBunbleData.putString("zqinfo",GetJsZqInfoStr());
            tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_QDLEVEL2, 2, mBunbleData);
        }
    }

    /**
     * Returns false, doing nothing, when QDPKINTAB is 0. Otherwise it opens the HQ_L2_PKXX item
     * with the security JSON and returns true, which stops OpenQdLevel2.
     */
    private boolean OpenQdpkInTab()
    {
        int InTab = tdxAppFuncs.getInstance().GetQsCfgIntHQ("QDPKINTAB",0);
        if(InTab == 0)
            return false;


        Bundle mBunbleData = new Bundle();
        mBunbleData.putString("zqinfo",GetJsZqInfoStr());

        tdxProcessHq.getInstance().OpenUIItemByID("HQ_L2_PKXX",mBunbleData);
        return true;
    }


    /**
     * 获取分时数据
     */
    public void GetZSTUpdate() {
        if (mHqfst != null) {
            mHqfst.OnCtrlNotify(268464173, null);
        }
    }

    /**
     * 获取逐笔成交数据
     */
    public void GetTickUpdate() {
        if (mTickView != null) {
            mTickView.OnCtrlNotify(268464173, null);
        }
    }
    /**
     * 获取盘口数据更新
     */
    public void GetXxpkUpdate() {
        if (mDwView != null) {
            mDwView.OnCtrlNotify(268464173, null);
        }
    }


    /**
     * 获取买卖队列更新
     */
    public void GetBSUpdate() {
        if (mBSQueue != null) {
            mBSQueue.OnCtrlNotify(268464173, null);
        }
    }
    /**
     * Ignored in expanded style, where all panes show at once. For a known ID it first hides every
     * pane and marks every button unselected, then shows and highlights only the chosen one. The
     * thousand-levels button is visible only with the order book. An unknown ID changes nothing.
     */
    private void ShowViewByBtnID(int BtnId)
    {
        if (mbLevel2GgfxStyleZK)
            return;

        if (BtnId == BTNID_DW || BtnId == BTNID_MX || BtnId == BTNID_ZHUBI)
        {
            mBtnCkqd.setVisibility(View.GONE);
            //取消十档radio
            mDwView.setVisibility(View.GONE);
            mXxpkLayout.setVisibility(View.GONE);
            mBtnDw.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_unsel"));
            mBtnDw.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor"));
            //取消明细radio
            mTickView.setVisibility(View.GONE);
            mBtnMx.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_unsel"));
            mBtnMx.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor"));
            //取消逐笔radio
            mZhuBiView.setVisibility(View.GONE);
            mBtnZhuBi.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_unsel"));
            mBtnZhuBi.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor"));
        }

        if (BtnId == BTNID_DW)
        {
            mBtnCkqd.setVisibility(View.VISIBLE);

            //显示十档
            mDwView.setVisibility(View.VISIBLE);
            mXxpkLayout.setVisibility(View.VISIBLE);
            mBtnDw.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_sel"));
            mBtnDw.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor_Sel"));
            mlayout.requestLayout();
        }
        else if (BtnId == BTNID_MX)
        {
            //显示明细
            mTickView.setVisibility(View.VISIBLE);
            mBtnMx.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_sel"));
            mBtnMx.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor_Sel"));
            mlayout.requestLayout();
        } else if (BtnId == BTNID_ZHUBI) {
            //显示逐笔
            mZhuBiView.setVisibility(View.VISIBLE);
            mBtnZhuBi.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_sel"));
            mBtnZhuBi.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor_Sel"));
            mlayout.requestLayout();

            //请求逐笔数据
            mZhuBiView.ReqData();
        }
    }

    /**
     * 根据横竖屏设置分时区尺寸
     * @param bHPView 是否横屏
     * @param AddBelowHeight 分时区域高度
     */
    private void SetHeight(boolean bHPView,int AddBelowHeight) {
        mBtnHeight = tdxAppFuncs.getInstance().GetValueByVRate(30);
        mFstAreaHeight = AddBelowHeight < 0 ? 0 : AddBelowHeight;

        if (bHPView)
        {
            mFstWidth = (int)(tdxAppFuncs.getInstance().GetWidth() * 0.75);   //分时控件宽度
            mBtnHeight = tdxAppFuncs.getInstance().GetValueByVRate(45);    			//按钮高度
        }
        else {
            mFstWidth = (int)(tdxAppFuncs.getInstance().GetWidth() * 0.65);   //分时控件宽度
            if (mHideSwitchBtn == 1)
                mBtnHeight = 0;
        }
    }

    public void			invalidateEx(int HQINFO_UPDATA_TYPE)
    {
        if (mHqfst != null) {
            mHqfst.invalidateEx(HQINFO_UPDATA_TYPE);
        }
    }

    /**
     * Returns -1 when there is no chart; otherwise it returns the chart's own result.
     */
    public int OnCtrlNotify(int MessageId,tdxParam mTdxParam) {
        if (mHqfst == null)
            return -1;

        return mHqfst.OnCtrlNotify(MessageId,mTdxParam);
    }

    /**
     * Refreshes the chart unconditionally, but re-requests tick and order book data only when
     * those views are actually shown on screen.
     */
    public void RefreshCtrl() {
        if (mHqfst != null) {
            mHqfst.RefreshCtrl();
        }
        if (mTickView != null && mTickView.isShown()) {
            mTickView.ReqTick();
        }
        if (mDwView != null && mDwView.isShown()) {
            mDwView.ReqXxpk();
            mDwView.Refresh();
        }

    }

    /**
     * Resets the timers of the chart, the tick list and the order book after the base timer.
     */
    @Override
    public void ResetRefreshTimer()
    {
        super.ResetRefreshTimer();
        if (mHqfst != null)
        {
            mHqfst.ResetRefreshTimer();
        }
        if(mTickView != null)
            mTickView.ResetRefreshTimer();

        if(mDwView != null)
            mDwView.ResetRefreshTimer();
    }

    @Override
    protected  void  SetZqInfo(int SetCode,String StockCode,String StockName)
    {
        mSetcode = SetCode;
        mszCode = StockCode == null ? "" : StockCode;
        mszZqmc = StockName == null ? "" : StockName;

        if (mHqfst != null)
        {
            mHqfst.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
        }

        if (mDwView != null)
            mDwView.SetZqInfo(mSetcode,mszCode,mszZqmc);

        if (mTickView != null)
            mTickView.SetZqInfo(mSetcode,mszCode,mszZqmc);

        if (mZhuBiView != null)
            mZhuBiView.SetZqInfo(mSetcode,mszCode,mszZqmc);

        if (mBSQueue != null) {
            mBSQueue.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
        }

        if(mGgxxView != null)
            mGgxxView.SetHqCtrlStkInfoEx(mszCode,mszZqmc,mSetcode);

        if(mZbLevel2 != null)
            mZbLevel2.SetHqCtrlStkInfoEx(mszCode,mszZqmc,mSetcode);

        boolean bHideByZs = IsHideRight(mszCode,mSetcode);
        if(bHideByZs)
            mbHideRight = true;
        else if(mbHideRightByZs)
            mbHideRight = false;
        mbHideRightByZs = bHideByZs;

        RequestLayoutRightLeft(mbHideRight);
    }

    /**
     * Does nothing until InitView has built both columns. It records the flag, then re-adds the
     * columns: hidden gives the left column the full width; shown gives it mFstWidth and the right
     * column the rest, minus an 8-unit margin.
     */
    private void RequestLayoutRightLeft(boolean bFlag)
    {

        if(mlayout == null || mRightLayout == null)
            return;
        mbHideRight = bFlag;
        //左右布局
        if(mbHideRight)
        {
            LinearLayout.LayoutParams paramRoot = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            mlayout.removeAllViews();
            mlayout.addView(mLeftLayout,paramRoot);

        }
        else {
            LinearLayout.LayoutParams paramRoot = new LinearLayout.LayoutParams(
                    mFstWidth,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            LinearLayout.LayoutParams paramSub = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            paramSub.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(8), 0);
            mlayout.removeAllViews();
            mlayout.addView(mLeftLayout,paramRoot);
            mlayout.addView(mRightLayout,paramSub);
        }
        mlayout.requestLayout();
    }

    /**
     * Reads the current fields rather than its arguments; SetZqInfo sets those fields just before
     * calling it. It also tells the chart which order-book mode to use, 0 or 2, so it must run on
     * each security change.
     */
    private boolean IsHideRight(String StkCode,int nHsCode)
    {
        if (UIFstAreaViewV2.IsZsNoXxpk(mszCode, mSetcode))
        {
            if (mHqfst != null) {
                mHqfst.SetHsXxpkFlag(0);
            }

            return true;
        }
        if (mHqfst != null)
            mHqfst.SetHsXxpkFlag(2);

        return false;

    }

    public void HideRightView(boolean bHide)
    {
        RequestLayoutRightLeft(bHide);
    }

    /**
     * 消息转发
     */
    @Override
    public int onNotify(int msgId, tdxParam obj, long param) {

        if (mOnNotifyListener != null)
            mOnNotifyListener.OnNotify(msgId, obj, param);

        switch (msgId) {
            case 268488766:
            case 268488767:
            case 268488785:
            case 268488802: {
                Message message = new Message();
                message.what = msgId;
                message.obj = obj;
                SendParentNotify(message);
            }
            break;
            case 268496899:

            {
                baseContrlView mSubView = mControlMap.get(param);
                Message message = UIFstAreaViewV3.CallBackMsgToParent(obj, param,mSubView);
                if (null != message)
                    SendParentNotify(message);
                else
                {
                    if (mSubView != null)
                        mSubView.SendTdxCtrlMsg(268496899, obj);
                }
            }
            break;
        }
        return super.onNotify(msgId, obj, param);
    }


    /**
     * 处理父窗口事件
     */
    @Override
    public int OnParentNotify(Message message) {
        switch (message.what) {
            case 268488779: {
                ProcessTdxHpClickHintFlag(message);
            }
            break;

            case 1342177437: {
                ProcessShowSdJY(message);
            }
            return 1;

            case 1342177439: {
                ProcessHideSdJY(message);
            }
            return 1;
            case 1342177463:
            {

                boolean bFlag = message.arg1 == 0 ? false : true;
                HideRightView(bFlag);
            }
            break;
            case 1342177464:
                CheckUserSet();
                break;
            case 1342177470: {
                invalidateEx(0);
            }
            break;

            case 1342177471: {
                FixZbDifference();
            }
            break;
            case 268464173: {
                ProcessHQDataMaintainNotify(message);
            }
            break;
        }
        return super.OnParentNotify(message);

    }

    /**
     * 处理隐藏点击下单功能
     */
    private void ProcessHideSdJY(Message message) {

        mOnPriceListener = null;
    }

    /**
     * 处理显示下单
     */
    private void ProcessShowSdJY(Message message) {
        if (message == null)
            return;

        if (message.obj != null) {
            if (message.obj instanceof HqBottomTool) {
                final HqBottomTool toolBarEx = (HqBottomTool) message.obj;
                mOnPriceListener = new UIFstAreaViewLevel2V3.OnPriceListener() {
                    @Override
                    public void OnPriceClick(String Price, String ClickPriceFlag) {
                        if (toolBarEx != null) {
                            JSONObject obj = new JSONObject();
                            try {
                                obj.put("Price", Price);
                                toolBarEx.NotifyAllToolMsg("ClickPrice", obj.toString());
                            } catch (JSONException e) {
                            }

                        }
                    }
                };
            }
        }

    }

    /**
     * Passes arg1 as the message id and the tdxParam payload straight to the chart; other payload
     * types are ignored.
     */
    private void ProcessTdxHpClickHintFlag(Message message) {
        if (message == null)
            return;

        if (message.obj != null) {
            if (message.obj instanceof tdxParam) {
                tdxParam mBroadTdxParam = (tdxParam) message.obj;

                if (mHqfst != null) {
                    mHqfst.OnCtrlNotify(message.arg1, mBroadTdxParam);
                }
            }
        }
    }
    /*
     * 处理当前成交组合控件的数据更新 1、ZSTUpdate 分时 2、HQINFOUpdate 行情信息 3、TickUpdate 逐笔 4、QueueUpdate 队列
     */
    private void ProcessHQDataMaintainNotify(Message message) {
        if (message == null)
            return;
        if (message.obj != null) {
            if (message.obj instanceof String) {
                String updatetype = (String) message.obj;
                if (updatetype.equals("ZSTUpdate")) {
                    GetZSTUpdate();

                } else if (updatetype.equals("HQINFOUpdate")) {
                    GetXxpkUpdate();

                } else if (updatetype.equals("TickUpdate")) {
                    GetTickUpdate();
                } else if (updatetype.equals("QueueUpdate")) {
                    GetBSUpdate();
                }
            }
        }
    }

    @Override
    public void setBundleData(Bundle data) {
        super.setBundleData(data);
        AnalyZqInfo(data);
        InitListName(data);
        if (data != null && !data.isEmpty()) {
            mbViewHP = data.getBoolean("viewhp",false);

            int iHeight = GetAreaHeightBySizeDomain();

            SetHeight(mbViewHP,iHeight);

            if(tdxProcessHq.getInstance().GetHqggLevel2FxStyle() == 1)
                mbLevel2GgfxStyleZK = false;
        }

    }

    //解析代码市场
    public void AnalyZqInfo(Bundle mBundle) {
        // Reads zqdm, zqname and domain from the "zqinfo" JSON, defaulting to "", "" and 0.
        // Malformed JSON keeps the earlier values. A Hong Kong domain then turns off the
        // tick-by-tick button, the queue and the level-2 indicator area.
        if (mBundle == null || mBundle.isEmpty())
            return;

        String Info = mBundle.getString("zqinfo");
        if (Info == null || Info.isEmpty())
            return;

        try {
            JSONObject jsonObject = new JSONObject(Info);
            mszCode = jsonObject.optString("zqdm","");
            mszZqmc = jsonObject.optString("zqname","");
            mSetcode = jsonObject.optInt("domain",0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(tdxStaticFuns.IsHKStockDomain(mSetcode))
        {
            mZhuBiFlag = 0;
            mHideZstBsQueueFlag = 1;
            mHideL2ZBFlag = 1;
        }
    }

    @Override
    public void onHqRefresh() {
        // 分时刷新
        if (mHqfst != null) {
            mHqfst.CtrlRefresh();
        }

        // 逐笔成交刷新
        if (mTickView != null && mTickView.isShown()) {
            mTickView.ReqTick();
        }
        // 行情信息刷新
        if (mDwView != null && mDwView.isShown()) {
            mDwView.ReqXxpk();
            mDwView.Refresh();
        }
    }

    /**
     * 选择指标
     */
    public void XzZbClick(int Flag,String name) {
        if (mHqfst != null) {
            mHqfst.SetZbAcCode(Flag,name);
        }
    }

    public void CheckDjZq()
    {
        if (mHqfst != null) {
            mHqfst.CheckDjZq();
        }
    }

    public void FixZbDifference()
    {
        if (mHqfst != null) {
            mHqfst.FixZbDifference();
        }
    }

    /**
     * 判断用户设置的个股总控
     */
    public void CheckUserSet() {
        if (mHqfst != null) {
            mHqfst.CheckUserSet();
        }
    }

    public void SetJyCccbx(String mszJyCccbx) {
        if (mHqfst != null) {
            mHqfst.SetJyCccbx(mszJyCccbx);
        }
    }

    public void SetJyBSTData(String mszJyBst) {
        if (mHqfst != null) {
            mHqfst.SetJyBSTData(mszJyBst);
        }
    }

    public void SetCheckZb()
    {
        if (mHqfst != null) {
            mHqfst.SetCheckZb();
        }
    }

    //分时重新计算指标
    public void ReCalcZb(int UpDownFlag)
    {
        if (mHqfst != null) {
            mHqfst.ReCalcZb(UpDownFlag);
        }
    }

    //设置仅显示一个十档明细
    public  void  SetXxpkShowOnlyOneFlag(int ShowFlag)
    {
        if(mDwView == null)
            return;

        if(ShowFlag > 0)
            mDwView.SetShowOnlyOneFlag(false);
        else
            mDwView.SetShowOnlyOneFlag(true);

    }


    public void SetSupNdkDoubleTouch(boolean bDouble)
    {
        if (mHqfst != null)
            mHqfst.SetSupNdkDoubleTouch(bDouble);
    }

    /**
     * The expanded flag is cleared first, so the queue gets 5 and 5 rows and the chart 2 rows.
     * nStyle is applied to the chart, the order book tab is reselected, and both columns are
     * refit.
     */
    public void SetShowStyle(int nStyle)
    {
        mbLevel2GgfxStyleZK = false;
        if(mBSQueue != null)
        {
            if(mbLevel2GgfxStyleZK)
                mBSQueue.SetHLNum(10,5);
            else
                mBSQueue.SetHLNum(5,5);
        }
        if (mHqfst != null) {
            mHqfst.SetL2UIStyle(nStyle);
            if(mbLevel2GgfxStyleZK){
                mHqfst.SetShowRcNum(3);
            }else {
                mHqfst.SetShowRcNum(2);
            }
        }

        if(!mbLevel2GgfxStyleZK)
            ShowViewByBtnID(BTNID_DW);
        RequestLayoutTopBottom();
    }

    /**
     * Recomputes the chart height, rebuilds the right column and requests a layout. It does
     * nothing before InitView.
     */
    public void RequestLayoutTopBottom()
    {
        if(mlayout == null)
            return;

        FitLeftView(mHandler,mContext);
        FitRightView(mHandler,mContext);
        mlayout.requestLayout();
    }
    /**
     * 设置点击价格协议
     */
    public void SetOnPriceListener(OnPriceListener listener) {
        mOnPriceListener = listener;
    }

    /**
     * 设置消息监听
     */
    public void SetOnNotifyListener(OnNotifyListener listener) {
        this.mOnNotifyListener = listener;
    }

    @Override
    protected void onInvalidate() {
        super.onInvalidate();

        if (mHqfst != null) {
            if (mHqfst.IsNeedDraw())
                mHqfst.invalidateEx(100);
        }
    }

    public void CheckUserSetByKey(String resp,String UserKey)
    {

    }
}
