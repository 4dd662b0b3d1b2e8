/*
 * Builds a horizontal composite view with the mHqfst control on the left and a right column on the
 * right, where a two-button bar sits above a stack holding mDwView and mTickView. Config values
 * read in the constructor and values from the bundle choose between two styles. In the up/down
 * style both panels show at once, sized by weights. In the side-by-side style the two buttons and
 * the click listeners switch which panel is visible. SetZqInfo passes the security to all three
 * child controls, rebuilds the right column and decides whether the column is shown. Most other
 * public methods fan a call out to the children or forward it to mHqfst alone.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.ITdxHQIn;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.View.UITickView;
import com.syvitix.View.UIXxpkView;
import com.syvitix.View.mobileFst;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;

import org.json.JSONException;
import org.json.JSONObject;

public class UIFstAreaViewV2 extends baseContrlView {
    /**
     * Set only from the bundle key "viewhp". When true, setBundleData turns mbUpDownStyle off, and
     * the button height, tick counts and column width weights change.
     */
    private boolean 			mbViewHP = false;					// 是否横屏视图
    /**
     * Starts from the tdxProcessHq setting and is forced to false in OEM mode or landscape. While
     * true, ShowDW and ShowMX return at once, so both panels stay on screen together.
     */
    private boolean				mbUpDownStyle = true;				// 是否上下样式
    /**
     * These colours are loaded by InitColor and reloaded by RetSkin. The _Sel colour marks the
     * button whose panel is currently shown.
     */
    private int				 	mBackColor;
    private int					mBtnTxtColor;
    private int					mBtnTxtColor_Sel;

    private LinearLayout 		mlayout = null;
    private LinearLayout 		mRightLayout = null;				// 右侧盘口和tick按钮界面
    private LinearLayout 		mViewLayout = null;					// 右侧视图
    private LinearLayout		mBtnLayout = null;					// 五档买盘和明细按钮
    private mobileFst 			mHqfst = null;						// 走势图控件
    private String 				mszCode = "";  						// 证券代码
    private String 				mszZqmc = "";  						// 证券名称
    private String				mszDwFlag = "五档";				 	// 五档按钮文字
    /**
     * Market of the current security; IsHideRight and the up/down weights in ResetRightLayout
     * branch on it.
     */
    private int					mSetcode = 0;						// 证券市场

    private UIXxpkView 			mDwView = null;						// 五档买卖视图
    private UITickView 			mTickView = null;					// Tick视图

    private tdxZdyTextView 		mBtnDw = null;		// (五档按钮)
    private tdxZdyTextView 		mBtnMx = null;		// (明细按钮)

    private OnPriceListener 	mOnPriceListener = null;			// 五档价格点击事件,在此只是转发事件
    private OnNotifyListener  	mOnNotifyListener = null;			// 事件转发

    /**
     * Stored by InitControl before InitView runs, because each child's InitControl receives it as
     * the parent pointer.
     */
    private long 				mNativeParentViewPtr = 0;			// 父视图

    private UIViewBase 	mOwnerView = null;

    /**
     * True only when config HQGGBUYLT is 1 and GetHqggSupL2Flag accepts the bundle's security. It
     * makes mTickView use more-button mode 2 in the portrait up/down style.
     */
    private boolean			mbHasBuyL2Btn = false;				// 是否有买二档按钮

    private int				mSpLRStyleTickNum = 9;				// 左右样式显示tick数量

    /**
     * When it is 1 in portrait, ResetRightLayout gives the button row a height of 0.
     */
    private int				mHideSwitchBtn = 0;					// 隐藏明细五档切换按钮

    /**
     * When false, a Hong Kong security hides the right column unless IsSSGGLogin reports a login
     * (outside OEM mode).
     */
    private boolean			mHKXxpkDefShow = false;				// 展示港股五档明细

    /**
     * 构造函数
     *
     * @param nID              控件ID
     * @param nParentNotifyPtr 父视图ID
     * @param mHandler         ui的handler，用户请求和其他ui对象切换
     * @param context          activity的引用
     * @param bundle           外部传入的参数，比如ID相关参数
     */
    public UIFstAreaViewV2(int nID, long nParentNotifyPtr, Handler mHandler, Context context, UIViewBase vcrqls, Bundle bundle) {
        super(context);
        mbUpDownStyle = tdxProcessHq.getInstance().IsWdMxUpDownStyle(); // 是否上下样式
        // In OEM mode the config value is overridden, so the buttons always switch between the two
        // panels.
        if(tdxAppFuncs.getInstance().IsOemMode())
            mbUpDownStyle = false;

        mHKXxpkDefShow = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HKXXPKDEFSHOW",0)==1;

        mHideSwitchBtn = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQPKHIDESWITCHBTN",0);

        mSpLRStyleTickNum = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQSPLRTICKNUM",9);

        mszDwFlag = tdxAppFuncs.getInstance().GetQsCfgStringHQ("HQGGWDPK","五档");

        boolean bSwitchHQSupL2 = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQGGBUYLT",0)==1;

        if(bSwitchHQSupL2 && GetHqggSupL2Flag(bundle)){
            mbHasBuyL2Btn = true;
        }

        InitColor();

        // Must run before InitControl. It can set mbViewHP and clear mbUpDownStyle, and
        // CreateRightView reads both only once when it configures mTickView.
        setBundleData(bundle);

        InitControl(nID, nParentNotifyPtr, mHandler,context, vcrqls);
    }

    private void InitColor() {
        mBackColor = tdxColorSetV2.getInstance().GetGGKColor("BackColor");
        mBtnTxtColor = tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor");
        mBtnTxtColor_Sel = tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor_Sel");
    }

    /**
     * Returns false when the message service account's mszRightEx contains "Z", or when the bundle
     * gives no code. Otherwise it asks tdxProcessHq with an empty first argument, "zqdm" and
     * "domain". Example: a null bundle leaves code as "", so the result is false.
     */
    private boolean GetHqggSupL2Flag(Bundle bundle) {
        if(tdxAppFuncs.getInstance().GetMsgServiceManager() != null
                &&tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo() != null){
            String mszRightEx = tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszRightEx;
            if(!TextUtils.isEmpty(mszRightEx)&&mszRightEx.contains("Z"))
                return false;
        }

        int domain = 0;
        String code = "";
        if(bundle != null) {
            domain = bundle.getInt("domain",0);
            code = bundle.getString("zqdm","");
        }

        if(code==null||code.isEmpty())
            return false;

        return tdxProcessHq.getInstance().GetHqggSupL2Flag("",code, domain);
    }

    @Override
    public int InitControl(int nID, long nParentNotifyPtr, Handler mHandler, Context context, UIViewBase vcrqls) {
        // The owner and parent pointer are stored before InitView because InitView and
        // CreateRightView hand them to every child control.
        int ret = super.InitControl(nID, nParentNotifyPtr, mHandler, context, vcrqls);
        mOwnerView = vcrqls;
        mNativeParentViewPtr = nParentNotifyPtr;
        InitView(mHandler, context);
        return ret;
    }

    @Override
    public View GetAddView() {
        // Returns null until InitView has run.
        return mlayout;
    }

    /**
     * Idempotent once mlayout exists. Both children start with MATCH_PARENT width and mRightLayout
     * is still empty here. The weighted split and the panel contents arrive only when SetZqInfo
     * calls ResetRightLayout and RequestLayout.
     */
    private View InitView(Handler mHandler, Context context) {
        if (mlayout != null)
            return mlayout;

        // 创建右边信息层
        CreateRightView(mHandler, context);
        this.mHandler = mHandler;
        mlayout = new LinearLayout(context);
        mlayout.setOrientation(LinearLayout.HORIZONTAL);
        mlayout.setBackgroundColor(mBackColor);

        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Right margin of 8 scaled units, so the right column does not touch the edge.
        param2.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(8), 0);

        mHqfst = new mobileFst(context);
        mHqfst.InitControl(1, mNativeParentViewPtr, mHandler, context, mOwnerView);
        mlayout.addView(mHqfst, param1);

        mlayout.addView(mRightLayout,param2);
        return mlayout;
    }

    // 创建右边布局
    private void CreateRightView(Handler mHandler, Context context) {
        if (mRightLayout != null)
            return;

        // 下面的五档和明细
        mRightLayout = new LinearLayout(context);
        mRightLayout.setOrientation(LinearLayout.VERTICAL);
        mRightLayout.setBackgroundColor(mBackColor);

        mViewLayout = new LinearLayout(mContext);
        mViewLayout.setOrientation(LinearLayout.VERTICAL);
        mViewLayout.setBackgroundColor(mBackColor);

        mBtnLayout = new LinearLayout(mContext);
        mBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
        mBtnLayout.setBackgroundColor(mBackColor);

        mDwView = new UIXxpkView(context); // 五档买卖
        mDwView.SetViewHP(mbViewHP);

        mDwView.InitControl(1, mNativeParentViewPtr, mHandler, context, mOwnerView);

        // A tap in mDwView goes to mOnPriceListener with code and name when a listener is set.
        // Otherwise it switches to the tick panel, which does nothing in the up/down style.
        mDwView.SetOnPkClickListener(new ITdxHQIn.OnPkClickListener() {

            @Override
            public void OnClick(String code, String name) {
                if (mOnPriceListener != null)
                    mOnPriceListener.OnPriceClick(code, name);
                else
                    ShowMX(); // 显示明细
            }
        });

        mTickView = new UITickView(context); // 当日分时tick
        // Hidden at first so the side-by-side style opens on mDwView, matching the initial button
        // styles below. ResetRightLayout makes it visible in the up/down style.
        mTickView.setVisibility(View.GONE);
        mTickView.SetFullTick(false);
        mTickView.SetViewHP(mbViewHP);
        // Mode 1 for portrait side-by-side, and mode 2 for portrait up/down when mbHasBuyL2Btn is
        // set. In landscape, and in portrait up/down without that flag, SetHasMoreBtn is not
        // called.
        if (!mbUpDownStyle && !mbViewHP)
            mTickView.SetHasMoreBtn(1);
        else if(mbUpDownStyle && !mbViewHP && mbHasBuyL2Btn)
            mTickView.SetHasMoreBtn(2);

        if (mbUpDownStyle && !mbViewHP) {
            mTickView.SetHasTickTitle(false);
        }

        // A tap on a tick row switches back to mDwView; in the up/down style ShowDW ignores it.
        mTickView.SetOnTickClickListener(new UITickView.OnTickClickListener() {
            @Override
            public void OnClick(int index) {
                ShowDW(); // 显示五档
            }
        });

        mTickView.InitControl(2, mNativeParentViewPtr, mHandler, context, mOwnerView);

        mBtnDw = new tdxZdyTextView(mContext);
        mBtnDw.setTextAlign(4352);
        mBtnDw.SetCommboxFlag(true);
        mBtnDw.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mszDwFlag));
        mBtnDw.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(31));
        mBtnDw.setTextColor(mBtnTxtColor_Sel);
        mBtnDw.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_sel"));

        mBtnDw.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                ShowDW(); // 显示五档
            }
        });

        mBtnMx = new tdxZdyTextView(mContext);
        mBtnMx.setTextAlign(4352);
        mBtnMx.SetCommboxFlag(true);
        mBtnMx.setText(tdxAppFuncs.getInstance().ConvertJT2FT("明细"));
        mBtnMx.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(31));
        mBtnMx.setTextColor(mBtnTxtColor);
        mBtnMx.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_unsel"));
        mBtnMx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                ShowMX();
            }
        });

    }

    // 重新布局右侧布局
    private View ResetRightLayout() {
        if (mRightLayout == null)
            return null;

        int nBtnHeight = tdxAppFuncs.getInstance().GetValueByVRate(28);
        if (mbViewHP) // 横屏按钮高度修改为32
            nBtnHeight = tdxAppFuncs.getInstance().GetValueByVRate(32);

        // Example: portrait with HQPKHIDESWITCHBTN set to 1 gives nBtnHeight 0, so the row is
        // still added but takes no space.
        if (!mbViewHP && mHideSwitchBtn == 1)  // 竖屏隐藏明细五档的切换按钮
            nBtnHeight = 0;

        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams param11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nBtnHeight);

        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Zero width with 0.5 weight each splits the button row equally between the two buttons.
        LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams param5 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);

        param11.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(4);
        param4.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(2);
        param5.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(2);
        param4.weight = 0.5f;
        param5.weight = 0.5f;

        if (mbUpDownStyle) {
            param11.height = 0;
            param2.height = 0;
            param3.height = 0;

            param2.weight = 0.55f;
            param3.weight = 0.45f;
            mDwView.SetShowBspNum(5);

            mTickView.setVisibility(View.VISIBLE);
            mTickView.SetShowTickNum(9); // 设置显示个数

            if(mbViewHP){
                mTickView.SetShowTickNum(12); // 设置显示个数
            }

            boolean bIsQHFlag = tdxStaticFuns.IsQhStockDomain(mSetcode) || tdxStaticFuns.IsQhZs(mSetcode); //股票期货

            if (bIsQHFlag || tdxStaticFuns.IsMgStockDomain(mSetcode)) {
                param2.weight = 0.14f;
                param3.weight = 0.86f;
                mDwView.SetShowBspNum(1);

                mTickView.SetShowTickNum(16); // 设置显示个数
                mTickView.SetHasTickTitle(false);
            }

        } else if(!mbViewHP) {
            mTickView.SetShowTickNum(mSpLRStyleTickNum); // 设置显示个数
        }

        // Each container is emptied before its children are re-added. Adding a view that still has
        // a parent throws IllegalStateException, and this method runs again for every SetZqInfo.
        mBtnLayout.removeAllViews();
        mBtnLayout.addView(mBtnDw, param4);
        mBtnLayout.addView(mBtnMx, param5);

        mViewLayout.removeAllViews();
        mViewLayout.addView(mDwView, param2);
        mViewLayout.addView(mTickView.GetAddView(), param3);

        mRightLayout.removeAllViews();
        mRightLayout.addView(mBtnLayout, param11);
        mRightLayout.addView(mViewLayout, param1);
        return mRightLayout;
    }

    /**
     * Acts only in landscape. Example: a count of 10 shows 16 ticks and hides the button bar,
     * while a count of 5 shows 12 ticks and shows the bar again.
     */
    public void SetBspNum(int nBspCount){
        if (!mbViewHP)
            return;

        if (mDwView != null)
            mDwView.SetShowBspNum(nBspCount);

        if (mTickView != null){
            if (nBspCount > 5){
                mTickView.SetShowTickNum(16); // 设置显示个数
                mBtnLayout.setVisibility(View.GONE);
            }
            else{
                mTickView.SetShowTickNum(12); // 设置显示个数
                mBtnLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    // 刷新五档明细界面
    public void XxpkInvalidate() {
        if (mDwView != null)
            mDwView.invalidate();
    }

    // 强制打开展开Tick界面
    public void OpenFullTick(){
        if (mTickView != null)
            mTickView.OpenFullTick();
    }

    // 通知分时图更新
    public void GetZSTUpdate() {
        // Sends the same notify id that GetTickUpdate and GetXxpkUpdate send to their own
        // controls, so each control can be updated on its own.
        if (mHqfst != null)
            mHqfst.OnCtrlNotify(268464173, null);
    }

    // 通知Tick更新
    public void GetTickUpdate() {
        if (mTickView != null)
            mTickView.OnCtrlNotify(268464173, null);
    }

    // 通知买卖五档更新
    public void GetXxpkUpdate() {
        if (mDwView != null)
            mDwView.OnCtrlNotify(268464173, null);
    }

    // 通知分时、tick和五档的行情数据维护
    public void SetHQDataMaintainFlag() {
        // Sends one shared notify id to all three child controls.
        if (mHqfst != null)
            mHqfst.OnCtrlNotify(268464182, null);

        if (mTickView != null)
            mTickView.OnCtrlNotify(268464182, null);

        if (mDwView != null)
            mDwView.OnCtrlNotify(268464182, null);
    }

    /**
     * Needs InitView to have run, because it touches mDwView, mTickView, both buttons and mlayout
     * without null checks. It shows and refreshes mDwView, hides the ticks, swaps the button
     * styles and requests a new layout.
     */
    public void ShowDW() {
        if (mbUpDownStyle)
            return;
        mDwView.setVisibility(View.VISIBLE);
        mDwView.RefreshCtrl();

        mBtnDw.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_sel"));
        mBtnDw.setTextColor(mBtnTxtColor_Sel);

        mTickView.setVisibility(View.GONE);

        mBtnMx.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_unsel"));
        mBtnMx.setTextColor(mBtnTxtColor);
        mlayout.requestLayout();
    }

    /**
     * Mirror of ShowDW: hides mDwView, shows and refreshes mTickView, and marks mBtnMx as
     * selected.
     */
    public void ShowMX() {
        if (mbUpDownStyle)
            return;
        mDwView.setVisibility(View.GONE);

        mBtnDw.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_unsel"));
        mBtnDw.setTextColor(mBtnTxtColor);

        mTickView.setVisibility(View.VISIBLE);
        mTickView.RefreshCtrl();

        mBtnMx.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_sel"));
        mBtnMx.setTextColor(mBtnTxtColor_Sel);
        mlayout.requestLayout();
    }

    @Override
    public void invalidateEx(int option) {
        if (mHqfst != null)
            mHqfst.invalidateEx(option);
    }

    /*
     * 封装控件消息响应
     */
    @Override
    public int OnCtrlNotify(int nId, tdxParam pParam) {
        // Only mHqfst receives control notifications. The result is -1 until it exists, and
        // otherwise whatever mHqfst returns.
        if (mHqfst == null)
            return -1;
        return mHqfst.OnCtrlNotify(nId, pParam);
    }

    @Override
    public void RefreshCtrl() {
        // mTickView and mDwView each send their data request before they refresh.
        if (mHqfst != null)
            mHqfst.RefreshCtrl();

        if (mTickView != null) {
            mTickView.ReqTick();
            mTickView.RefreshCtrl();
        }

        if (mDwView != null) {
            mDwView.ReqXxpk();
            mDwView.RefreshCtrl();
        }
    }

    @Override
    public void ResetRefreshTimer() {
        // Resets the base timer first, then the timer of each child control.
        super.ResetRefreshTimer();

        if (mHqfst != null)
            mHqfst.ResetRefreshTimer();

        if (mTickView != null)
            mTickView.ResetRefreshTimer();

        if (mDwView != null)
            mDwView.ResetRefreshTimer();
    }

    public void SetFstAreaHP(){
        if(mHqfst != null)
            mHqfst.OnCtrlNotify(268488760,null);
    }

    // 设置证券的名称、代码
    public void SetZqInfo(int setcode, String code, String name) {
        // A null code or name becomes "". The order matters: children receive the security first,
        // then IsHideRight sets the mHqfst flag. After that, ResetRightLayout uses the new
        // mSetcode for its weights, and RequestLayout applies the widths.
        mSetcode = setcode;
        mszCode = code == null ? "" : code;
        mszZqmc = name == null ? "" : name;

        if (mHqfst != null)
            mHqfst.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);

        if (mDwView != null)
            mDwView.SetZqInfo(mSetcode, mszCode, mszZqmc);

        if (mTickView != null)
            mTickView.SetZqInfo(mSetcode, mszCode, mszZqmc);

        boolean bHide = IsHideRight(mszCode,mSetcode);


        ResetRightLayout();
        RequestLayout(bHide);
    }

    /**
     * Does nothing before InitView. When hiding, mHqfst alone fills the row while mRightLayout
     * stays in its field, so HideRightView(false) can add it back. When showing, the widths split
     * 0.75/0.25 in landscape and 0.66/0.34 in portrait, about two-thirds to one-third.
     */
    private void RequestLayout(boolean bHide) {

        if(mlayout==null || mRightLayout==null){
            return;
        }

        if(bHide){
            LinearLayout.LayoutParams pm1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mlayout.removeAllViews();
            mlayout.addView(mHqfst, pm1);
            mlayout.requestLayout();
        }else{
            LinearLayout.LayoutParams pm1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams pm2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            pm2.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(8), 0);

            if(mbViewHP) {
                pm1.weight = 0.75f;
                pm2.weight = 0.25f;
            }else {

                pm1.weight = 0.66f;
                pm2.weight = 0.34f;
            }

            mlayout.removeAllViews();
            mlayout.addView(mHqfst,pm1);
            mlayout.addView(mRightLayout,pm2);
            mlayout.requestLayout();
        }
    }

    /**
     * An index returns true except in market 42. A non-index returns true only in market 46.
     * Example: an index in market 42 gives false, so the right column can still show.
     */
    public static boolean IsZsNoXxpk(String szZDDM,int nSetCode){

        if(tdxStaticFuns.IsZs(szZDDM, nSetCode)){
            if(nSetCode == 42){
                return false;
            }
            return true;
        }
        else if(nSetCode == 46){
            return true;
        }

        return false;
    }

    /**
     * Reads the fields mszCode and mSetcode rather than its parameters; SetZqInfo passes those
     * same fields. Each branch also sets the mHqfst flag: 0 for the first two hide cases, 1 for
     * the Hong Kong case, and 2 when the column is shown.
     */
    private boolean IsHideRight(String szZDDM,int nSetCode){

        //指数代码没有五档视图
        if(IsZsNoXxpk(mszCode,mSetcode)){

            if(mHqfst != null)
                mHqfst.SetHsXxpkFlag(0);

            return true;
        }

        boolean bIsOemMode = tdxAppFuncs.getInstance().IsOemMode();

        // OEM模式下美股不显示五档明细,直接设置成无五档
        if(bIsOemMode && tdxStaticFuns.IsMgStockDomain(mSetcode)){

            if(mHqfst != null)
                mHqfst.SetHsXxpkFlag(0);

            return true;
        }

        // 港股未登录且未配置默认展示时隐藏五档页面
        if (!bIsOemMode && tdxStaticFuns.IsHKStockDomain(mSetcode) && !tdxAppFuncs.getInstance().IsSSGGLogin() && !mHKXxpkDefShow) {

            if(mHqfst != null)
                mHqfst.SetHsXxpkFlag(1);

            return true;
        }

        if(mHqfst != null)
            mHqfst.SetHsXxpkFlag(2);

        return false;
    }

    /**
     * Changes only the row layout; the flag that IsHideRight set on mHqfst stays as it was.
     */
    public void HideRightView(boolean bHide){
        RequestLayout(bHide);
    }

    @Override
    public int onNotify(int nID, tdxParam param, long lparam) {
        // 向外转发事件
        if (mOnNotifyListener != null)
            mOnNotifyListener.OnNotify(nID, param, lparam);
        return 1;
    }

    private void setBundleData(Bundle bundle) {
        // A null or empty bundle keeps the constructor's config values, including mbUpDownStyle.
        if (bundle == null || bundle.isEmpty())
            return;

        mbViewHP = bundle.getBoolean("viewhp", false);

        bundle.getInt("viewheight", 0);

        String szZqInfo = bundle.getString("zqinfo");
        // Fills code, name and market, but they reach the child controls only when SetZqInfo runs.
        AnalyZqInfo(szZqInfo);

        if (mbViewHP)
            mbUpDownStyle = false;
    }

    /**
     * The JSONObject constructor throws before any field is assigned, so malformed text leaves all
     * three fields as they were. Missing keys give "" or 0.
     */
    public void AnalyZqInfo(String szZqData) {
        if (szZqData == null || szZqData.isEmpty())
            return;
        try {
            JSONObject json = new JSONObject(szZqData);
            mszCode = json.optString("zqdm", "");
            mszZqmc = json.optString("zqname", "");
            mSetcode = json.optInt("domain", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as RefreshCtrl, except that mHqfst gets CtrlRefresh instead of RefreshCtrl.
     */
    public void onHqRefresh() {
        if (mHqfst != null)
            mHqfst.CtrlRefresh();

        if (mTickView != null) {
            mTickView.ReqTick();
            mTickView.RefreshCtrl();
        }

        if (mDwView != null) {
            mDwView.ReqXxpk();
            mDwView.RefreshCtrl();
        }
    }

    /**
     * This method and the ones after it up to ReCalcZb only forward to mHqfst, and they do nothing
     * before InitView has created it.
     */
    public void XzZbClick(int nIndex, String szZbAcCode) {
        if (mHqfst != null)
            mHqfst.SetZbAcCode(nIndex, szZbAcCode);
    }

    public void CheckDjZq() {
        if (mHqfst != null)
            mHqfst.CheckDjZq();
    }

    public void CheckUserSet() {
        if (mHqfst != null)
            mHqfst.CheckUserSet();
    }

    public void CheckUserSetByKey(String szKey, String szChkStr) {
        if (mHqfst != null)
            mHqfst.CheckUserSetByKey(szKey, szChkStr);
    }

    public void SetJyCccbx(String szData) {
        if (mHqfst != null)
            mHqfst.SetJyCccbx(szData);
    }

    public void SetJyBSTData(String szJyData) {
        if (mHqfst != null)
            mHqfst.SetJyBSTData(szJyData);
    }

    public void FixZbDifference() {
        if (mHqfst != null)
            mHqfst.FixZbDifference();
    }

    public void SetCheckZb() {
        if (mHqfst != null)
            mHqfst.SetCheckZb();
    }


    public void ReCalcZb(int nMSType) {
        if (mHqfst != null)
            mHqfst.ReCalcZb(nMSType);
    }

    /**
     * The mapping is inverted: a value above 0 passes false, and 0 or a negative value passes
     * true.
     */
    public void SetXxpkShowOnlyOneFlag(int showonlyone){

        if(mDwView == null)
            return;

        if(showonlyone > 0){

            mDwView.SetShowOnlyOneFlag(false);
        }else{
            mDwView.SetShowOnlyOneFlag(true);
        }
    }

    /**
     * Button styles come from tick visibility, not from stored state. A hidden mTickView means
     * mBtnDw is selected. Because the up/down style keeps the ticks visible, mBtnMx shows as
     * selected there.
     */
    public void RetSkin() {
        InitColor();

        if (mlayout != null)
            mlayout.setBackgroundColor(mBackColor);

        if (mRightLayout != null)
            mRightLayout.setBackgroundColor(mBackColor);

        if (mViewLayout != null)
            mViewLayout.setBackgroundColor(mBackColor);

        if (mBtnLayout != null)
            mBtnLayout.setBackgroundColor(mBackColor);

        if (mTickView == null || mBtnDw == null || mBtnMx == null)
            return;

        if (mTickView.getVisibility() != View.VISIBLE) {
            mBtnDw.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_sel"));
            mBtnDw.setTextColor(mBtnTxtColor_Sel);

            mBtnMx.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_unsel"));
            mBtnMx.setTextColor(mBtnTxtColor);
        } else {
            mBtnMx.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_sel"));
            mBtnMx.setTextColor(mBtnTxtColor_Sel);

            mBtnDw.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_unsel"));
            mBtnDw.setTextColor(mBtnTxtColor);
        }

        mTickView.RetSkin();
    }

    @Override
    public void SetSupNdkDoubleTouch(boolean bSup) {
        if (mHqfst != null)
            mHqfst.SetSupNdkDoubleTouch(bSup);
    }

    /**
     * 设置监听器
     *
     * @param onPriceListener
     */
    public void SetOnPriceListener(OnPriceListener onPriceListener) {
        // While a listener is set, taps in mDwView go to it instead of switching to the tick
        // panel; null restores the switching.
        this.mOnPriceListener = onPriceListener;
    }

    public interface OnPriceListener {
        public void OnPriceClick(String szCode, String szName);
    }

    /**
     * 设置事件转发监听器
     *
     * @param onNotifyListener
     */
    public void SetOnNotifyListener(OnNotifyListener onNotifyListener) {
        // onNotify forwards every event here; with null, events are dropped but onNotify still
        // returns 1.
        this.mOnNotifyListener = onNotifyListener;
    }

    public interface OnNotifyListener {
        void OnNotify(int nID, tdxParam param, long lParam);
    }
}
