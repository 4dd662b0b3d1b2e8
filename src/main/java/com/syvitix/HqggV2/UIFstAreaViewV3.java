/*
 * Builds a quote screen area with an intraday chart (mobileFst) on the left and a right panel
 * holding an order-book view (UIXxpkView) and a trade tick list (UITickView). The right panel
 * works in one of two modes: up-down style stacks both views by weight, while tab style shows one
 * at a time through two buttons. The expected call order is setBundleData, then InitView, then
 * SetZqInfo: the first sets the landscape and security flags, InitView builds the views, and
 * SetZqInfo pushes the security to every child, decides whether the right panel is hidden and
 * re-weights the layout. Refresh, timer and update calls fan out to the three children. Parent
 * messages arrive through OnParentNotify, and child notifications leave through onNotify.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.ITdxHQIn;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.View.UITickView;
import com.syvitix.View.UIXxpkView;
import com.syvitix.View.mobileFst;
import com.syvitix.ViewV2.UIFstAreaViewV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxZdyFrameTool.HqBottomTool;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//行情个股点击的 分时和委托 盘口页面
public class UIFstAreaViewV3 extends UIHqggChildViewBase {
    //LAYOUT套LAYOUT(1)
    //LAYOUT(1)套分时和5档
    private LinearLayout mlayout;
    //LAYOUT(1)套5档的右侧(明细,5档LAYOUT)
    private LinearLayout mRightLayout;
    //LAYOUT(2)套5档的右侧的下层(5档LAYOUT)
    private LinearLayout mViewLayout;
    //LAYOUT(2)套5档的右侧的上层(明细+5档二选一的Btn LAYOUT)
    private LinearLayout mBtnLayout;


    //分时页面初始化后返回控件指针
    private mobileFst mHqfst;

    /**
     * Code and name of the current security. SetZqInfo normalizes them to empty strings, never
     * null, and AnalyZqInfo may also set them. Both go into the SDK-mode order-book click JSON.
     */
    private String mszCode = "";
    private String mszZqmc = "";
    /**
     * Text of the order-book tab button. The constructor replaces it with config "HQGGWDPK", and
     * CreateRightView reads it only once, when it creates the button.
     */
    private String mszDwFlag = "五档";
    /**
     * mBackColor fills all four layouts. The two button colors mark the selected and the
     * unselected tab. InitColor loads all three and RetSkin reloads them.
     */
    private int mBackColor;
    private int mBtnTxtColor;
    private int mBtnTxtColor_Sel;
    /**
     * Market domain of the security. ResetRightLayout uses it for the futures and US-stock layout,
     * and IsHideRight uses it for the US and HK hide rules.
     */
    private int mSetcode = 0;
    /**
     * Both views are created once by CreateRightView and stay null until the first InitView.
     */
    private UIXxpkView mDwView = null;
    private UITickView mTickView = null;
    private tdxZdyTextView mBtnDw = null;
    private tdxZdyTextView mBtnMx = null;

    /**
     * When set, order-book price clicks go here instead of switching to the tick tab.
     * ProcessShowSdJY installs one and ProcessHideSdJY clears it.
     */
    private OnPriceListener mOnPriceListener = null;
    /**
     * Receives every child notification before onNotify runs its own switch.
     */
    private OnNotifyListener mOnNotifyListener = null;
    /**
     * True stacks the order book over the tick list and hides the tab buttons; false switches
     * between them with the buttons. It is forced false in OEM mode and in landscape.
     */
    private boolean mbUpDownStyle = true;
    /**
     * Set true only by setBundleData and never reset. CreateRightView reads it to choose
     * SetHasMoreBtn(2).
     */
    private boolean mbHasBuyL2Btn = false;  //第五档中的买入Btn
    /**
     * Tick row count for the portrait tab layout, from config "HQSPLRTICKNUM" with a default of 9.
     */
    private int mSpLRStyleTickNum = 9;
    /**
     * A value of 1 collapses the tab button row to zero height in portrait.
     */
    private int mHideSwitchBtn = 0;
    /**
     * When true, HK securities keep the right panel even without an SSGG login (see IsHideRight).
     */
    private boolean mHKXxpkDefShow = false;

    /**
     * Receives the price string and the buy/sell flag exactly as UIXxpkView passes them to its
     * click listener.
     */
    public interface OnPriceListener {
        public void OnPriceClick(String sPrice, String mmFlag);
    }

    /**
     * Mirror of onNotify's arguments, so an outside observer sees each child message.
     */
    public interface OnNotifyListener {
        public void OnNotify(int msg, tdxParam tdxParamObj, long pluginId);
    }

    /**
     * Config is read once here, and colors are loaded early so that InitView and CreateRightView
     * already have them.
     */
    public UIFstAreaViewV3(Context context) {
        super(context);
        mbUpDownStyle = tdxProcessHq.getInstance().IsWdMxUpDownStyle();
        if (tdxAppFuncs.getInstance().IsOemMode() == true) {
            mbUpDownStyle = false;
        }

        mHKXxpkDefShow = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HKXXPKDEFSHOW", 0) == 1;
        mHideSwitchBtn = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQPKHIDESWITCHBTN", 0);
        mSpLRStyleTickNum = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQSPLRTICKNUM", 9);
        mszDwFlag = tdxAppFuncs.getInstance().GetQsCfgStringHQ("HQGGWDPK", "五档");
        InitColor();
    }

    private void InitColor() {
        mBackColor = tdxColorSetV2.getInstance().GetGGKColor("BackColor");

        mBtnTxtColor = tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor");
        mBtnTxtColor_Sel = tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor_Sel");
    }

    /**
     * 获取支持level2展示行情的标识
     */
    private boolean GetHqggSupL2Flag(Bundle bundle){
        // Returns false for a null bundle, then false when the account rights string contains "Z",
        // then false when "zqdm" is missing or empty; otherwise it asks tdxProcessHq with an empty
        // first argument.
        if (bundle==null){
            return false;
        }

        // The rights check runs before the bundle is read, so a "Z" right disables the level-2
        // flag for every security.
        if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null &&
                tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo() != null ){
            String rightStr = tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszRightEx;
            if (!TextUtils.isEmpty(rightStr) && rightStr.contains("Z")) {
                return false;
            }
        }

        int nDomain = 0;
        String szZqdm = "";
        if(bundle != null){
            nDomain = bundle.getInt("domain",0);
            szZqdm = bundle.getString("zqdm","");
        }
        // Bundle.getString returns the default only when the key is absent; a key stored with a
        // null value still returns null, which this check covers.
        if (szZqdm == null || szZqdm.isEmpty()) {
            return false;
        }
        return tdxProcessHq.getInstance().GetHqggSupL2Flag("",szZqdm,nDomain);
    }


    /**
     * super.InitView runs first, and the right panel is built before mlayout exists. The panel is
     * created only once and reused on later calls.
     */
    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        CreateRightView(handler, context);
        this.mHandler = handler;

        mlayout = new LinearLayout(context);
        SetShowView(mlayout);
        mlayout.setOrientation(LinearLayout.HORIZONTAL);
        mlayout.setBackgroundColor(mBackColor);
        // Both children start at MATCH_PARENT. RequestLayout, run from SetZqInfo, later replaces
        // these params with weighted ones.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams paramsRight = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        paramsRight.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(8), 0);

        //初始化分时控件
        mHqfst = new mobileFst(context);
        mHqfst.InitControl(1, nNativeViewPtr, handler, context, this);

        mlayout.addView(mHqfst, params);
        // An Android View can have only one parent, so the reused panel is detached from any
        // earlier container before it is added; otherwise addView throws IllegalStateException.
        if (mRightLayout.getParent() != null) {
            ((ViewGroup) mRightLayout.getParent()).removeView(mRightLayout);
        }
        mlayout.addView(mRightLayout, paramsRight);

        return mlayout;
    }

    /**
     * Returns at once after the first call, so the mode flags are read only then. mbViewHP,
     * mbUpDownStyle and mbHasBuyL2Btn must be set by setBundleData before the first InitView;
     * later changes do not reconfigure the tick view's more button or title.
     */
    private void CreateRightView(Handler handler, Context context) {
        if (mRightLayout != null) {
            return;
        }
        mRightLayout = new LinearLayout(context);
        mRightLayout.setOrientation(LinearLayout.VERTICAL);
        mRightLayout.setBackgroundColor(mBackColor);

        mViewLayout = new LinearLayout(mContext);
        mViewLayout.setOrientation(LinearLayout.VERTICAL);
        mViewLayout.setBackgroundColor(mBackColor);

        mBtnLayout = new LinearLayout(mContext);
        mBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
        mBtnLayout.setBackgroundColor(mBackColor);

        mDwView = new UIXxpkView(context);
        mDwView.SetViewHP(mbViewHP);
        mDwView.InitControl(1, nNativeViewPtr, handler, context, this);
        // With a price listener, the click is forwarded. Without one, it switches to the tick tab
        // through ShowMX, which does nothing in up-down style. In SDK mode 3, it also publishes
        // name, code, setcode, price and flag as the "tdxGGPKClick" action.
        mDwView.SetOnPkClickListener(new ITdxHQIn.OnPkClickListener() {
            @Override
            public void OnClick(String s, String mmFlag) {

                if (mOnPriceListener != null) {
                    mOnPriceListener.OnPriceClick(s, mmFlag);
                } else {
                    ShowMX();
                }

                if (tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode() == 3) {
                    JSONObject jsObjData = new JSONObject();
                    try {
                        jsObjData.put("zqname", mszZqmc);
                        jsObjData.put("zqdm", mszCode);
                        jsObjData.put("setcode", mSetcode);
                        jsObjData.put("Price", s);
                        jsObjData.put("mmflag", mmFlag);
                        tdxAppFuncs.getInstance().SetModuleActionsEx("tdxGGPKClick",jsObjData.toString(), null,null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The tick view starts hidden. ResetRightLayout shows it in up-down style, and ShowMX
        // shows it in tab style.
        mTickView = new UITickView(context);
        mTickView.setVisibility(View.GONE);
        mTickView.SetFullTick(false);
        mTickView.SetViewHP(mbViewHP);
        // Portrait tab style gets more-button variant 1. Portrait up-down style with the level-2
        // buy option gets variant 2. Landscape leaves the default.
        if (!mbUpDownStyle && !mbViewHP) {
            mTickView.SetHasMoreBtn(1);
        } else {
            //上下结构且支持level2买入时,显示买入按钮
            if (mbUpDownStyle && !mbViewHP && mbHasBuyL2Btn) {
                mTickView.SetHasMoreBtn(2);
            }
        }

        if (mbUpDownStyle && !mbViewHP) {
            mTickView.SetHasTickTitle(false);
        }


        // Tapping a tick returns to the order-book tab; in up-down style ShowDW returns without
        // effect.
        mTickView.SetOnTickClickListener(new UITickView.OnTickClickListener() {
            @Override
            public void OnClick(int index) {
                ShowDW();
            }
        });

        mTickView.InitControl(2, nNativeViewPtr, handler, context, this);

        // The order-book button starts with the selected look, which matches the tick view
        // starting hidden.
        mBtnDw = new tdxZdyTextView(mContext);
        mBtnDw.setTextAlign(4352);
        mBtnDw.SetCommboxFlag(true);
        mBtnDw.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mszDwFlag));
        mBtnDw.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(31));
        mBtnDw.setTextColor(mBtnTxtColor_Sel);
        mBtnDw.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_sel"));
        mBtnDw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDW();
            }
        });

        // The detail button starts unselected; ShowMX and ShowDW swap the two looks later.
        mBtnMx = new tdxZdyTextView(mContext);
        mBtnMx.setTextAlign(4352);
        mBtnMx.SetCommboxFlag(true);
        mBtnMx.setText(tdxAppFuncs.getInstance().ConvertJT2FT("明细"));
        mBtnMx.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(31));
        mBtnMx.setTextColor(mBtnTxtColor);
        mBtnMx.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_unsel"));
        mBtnMx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowMX();
            }
        });
    }

    /**
     * Rebuilds the right panel's children with fresh params on every call, so a new security can
     * change the split. It returns null only before CreateRightView has run.
     */
    private View ResetRightLayout() {
        if (mRightLayout == null) {
            return null;
        }
        //定义顶部Btn高度
        int nBtnHeight = tdxAppFuncs.getInstance().GetValueByVRate(28);
        int nBtnHeightEx = nBtnHeight;
        if (mbViewHP == true) {
            nBtnHeightEx = tdxAppFuncs.getInstance().GetValueByVRate(32);
        }


        if (mbViewHP == false && mHideSwitchBtn == 1) {
            //隐藏供档页面上部的BTN切换
            nBtnHeightEx = 0;
        }
        LinearLayout.LayoutParams ParamsBtnLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nBtnHeightEx);
        LinearLayout.LayoutParams ParamsTop = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams ParamsDown = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams ParamsTick = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //两个btn各自占50%剩余宽度
        LinearLayout.LayoutParams ParamsBtnMx = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams ParamsBtnDw = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);

        ParamsBtnLayout.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(4);
        ParamsBtnMx.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(2);
        ParamsBtnDw.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(2);

        ParamsBtnMx.weight = 0.5f;
        ParamsBtnDw.weight = 0.5f;
        // Zero heights with weights split mViewLayout's height. For example, 1000 px gives the
        // order book 550 and the tick list 450.
        if (mbUpDownStyle) {
            //隐藏切换Btn,盘口和明细按权重分配高度
            ParamsBtnLayout.height = 0;
            ParamsDown.height = 0;
            ParamsTick.height = 0;
            //设置上下结构权重
            ParamsDown.weight = 0.55f;
            ParamsTick.weight = 0.45f;

            mDwView.DrawBottomFgx(true);
            mDwView.SetShowBspNum(5);

            mTickView.setVisibility(View.VISIBLE);
            mTickView.SetShowTickNum(9);
            if (mbViewHP) {
                mTickView.SetShowTickNum(12);
            }

            // Futures, futures indexes and US stocks show a single order-book level and 16 ticks,
            // weighted 0.14/0.86 (140/860 of 1000 px).
            if (tdxStaticFuns.IsQhStockDomain(mSetcode) || tdxStaticFuns.IsQhZs(mSetcode) || tdxStaticFuns.IsMgStockDomain(mSetcode)) {
                ParamsDown.weight = 0.14f;
                ParamsTick.weight = 0.86f;
                mDwView.SetShowBspNum(1);
                mTickView.SetShowTickNum(16);
                mTickView.SetHasTickTitle(false);
            }
        } else {
            //Btn切换结构
            if (!mbViewHP) {
                mTickView.SetShowTickNum(mSpLRStyleTickNum);
            }
            mDwView.DrawBottomFgx(false);

        }


        // The children are reused across calls, so each container is emptied before re-adding;
        // this keeps every view with a single parent.
        mBtnLayout.removeAllViews();
        mBtnLayout.addView(mBtnDw, ParamsBtnDw);
        mBtnLayout.addView(mBtnMx, ParamsBtnMx);

        mViewLayout.removeAllViews();
        mViewLayout.addView(mDwView, ParamsDown);
        // The tick list is added through GetAddView, not through mTickView itself.
        mViewLayout.addView(mTickView.GetAddView(), ParamsTick);

        mRightLayout.removeAllViews();
        mRightLayout.addView(mBtnLayout, ParamsBtnLayout);
        mRightLayout.addView(mViewLayout, ParamsTop);

        return mRightLayout;
    }

    /**
     * Landscape only. Levels above 5 show 16 ticks and hide the button row; for example, 10 hides
     * the row, while 5 shows 12 ticks and the row. mBtnLayout is non-null whenever mTickView is,
     * because CreateRightView creates both.
     */
    public void SetBspNum(int nLevel) {
        if (mbViewHP == false) {
            return;
        }
        if (mDwView != null) {
            mDwView.SetShowBspNum(nLevel);
        }
        if (mTickView != null) {
            if (5 < nLevel) {
                mTickView.SetShowTickNum(16);
                mBtnLayout.setVisibility(View.GONE);
            } else {
                mTickView.SetShowTickNum(12);
                mBtnLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void XxpkInvalidate() {
        if (mDwView != null) {
            mDwView.invalidate();
        }
    }

    public void OpenFullTick() {
        if (mTickView != null) {
            mTickView.OpenFullTick();
        }
    }

    /**
     * This and the next two updaters send message 268464173 to a single child.
     * ProcessHQDataMaintainNotify picks which one from a flag string.
     */
    public void GetZSTUpdate() {
        if (mHqfst != null) {
            mHqfst.OnCtrlNotify(268464173, null);
        }
    }

    public void GetTickUpdate() {
        if (mTickView != null) {
            mTickView.OnCtrlNotify(268464173, null);
        }
    }

    public void GetXxpkUpdate() {
        if (mDwView != null) {
            mDwView.OnCtrlNotify(268464173, null);
        }
    }

    /**
     * Does nothing in up-down style. It uses the right-panel views without null checks, so it must
     * run only after CreateRightView.
     */
    public void ShowDW() {
        if (mbUpDownStyle) {
            return;
        }
        // Shows the order book and refreshes it, then moves the selected look to its button and
        // hides the tick list.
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
     * Mirror of ShowDW: hides the order book and shows and refreshes the tick list. It has the
     * same up-down no-op and the same precondition.
     */
    public void ShowMX() {
        if (mbUpDownStyle) {
            return;
        }

        mDwView.setVisibility(View.GONE);
        mBtnDw.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_unsel"));
        mBtnDw.setTextColor(mBtnTxtColor);
        mTickView.setVisibility(View.VISIBLE);
        mTickView.RefreshCtrl();
        mBtnMx.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_sel"));
        mBtnMx.setTextColor(mBtnTxtColor_Sel);
        mlayout.requestLayout();
    }

    /**
     * Passes the step straight to the chart; onInvalidate uses step 100.
     */
    public void invalidateEx(int nStep) {
        if (mHqfst != null) {
            mHqfst.invalidateEx(nStep);
        }
    }

    /**
     * Only the chart receives these messages. The result is -1 when the chart has not been
     * created.
     */
    public int OnCtrlNotify(int msg, tdxParam tdxParamObj) {
        if (mHqfst != null) {
            return mHqfst.OnCtrlNotify(msg, tdxParamObj);
        }
        return -1;
    }


    /**
     * Unlike the chart, the tick and order-book views first request new data (ReqTick, ReqXxpk)
     * and then redraw.
     */
    public void RefreshCtrl() {
        if (mHqfst != null) {
            mHqfst.RefreshCtrl();
        }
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
     * The base timer is reset first, then each child that exists.
     */
    @Override
    public void ResetRefreshTimer() {
        super.ResetRefreshTimer();
        if (mHqfst != null) {
            mHqfst.ResetRefreshTimer();
        }
        if ((mTickView != null)) {
            mTickView.ResetRefreshTimer();
        }

        if ((mDwView != null)) {
            mDwView.ResetRefreshTimer();
        }
    }

    /* 设置分时区域横屏模式
     */
    public void SetFstAreaHP() {
        if (mHqfst != null) {
            mHqfst.OnCtrlNotify(268488760, null);
        }
    }


    /**
     * The order matters. First store the normalized values, then push them to the children.
     * IsHideRight then picks the hide case and sets the chart flag, ResetRightLayout rebuilds the
     * panel for mSetcode, and RequestLayout applies the split. Before InitView, the last two calls
     * return early.
     */
    @Override
    protected void SetZqInfo(int nSetCode, String szZqdm, String szZqmc) {
        mSetcode = nSetCode;
        mszCode = (szZqdm == null ? "" : szZqdm);
        mszZqmc = (szZqmc == null ? "" : szZqmc);
        if (mHqfst != null) {
            mHqfst.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
        }

        if (mDwView != null) {
            mDwView.SetZqInfo(mSetcode, mszCode, mszZqmc);
        }

        if (mTickView != null) {
            mTickView.SetZqInfo(mSetcode, mszCode, mszZqmc);
        }
        //先计算是否需要隐藏xxpk
        boolean bNoXxpk = IsHideRight(mszCode, mSetcode);

        ResetRightLayout();

        RequestLayout(bNoXxpk);
    }


    /**
     * Hiding gives the chart the full row. Showing splits the width 0.75/0.25 in landscape or
     * 0.66/0.34 in portrait; the 8-unit right margin is subtracted before the weights apply.
     */
    private void RequestLayout(boolean bNoXxpk) {
        if (mlayout == null || mRightLayout == null) {
            return;
        }

        if (bNoXxpk) {
            //不显示xxpk
            LinearLayout.LayoutParams paramsRight = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mlayout.removeAllViews();
            mlayout.addView(mHqfst, paramsRight);
            mlayout.requestLayout();
        } else {
            //显示xxpk
            LinearLayout.LayoutParams paramsRight = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams paramsRight1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);

            paramsRight1.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(8), 0);
            if (mbViewHP) {
                paramsRight.weight = 0.75f;
                paramsRight1.weight = 0.25f;
            } else {
                paramsRight.weight = 0.66f;
                paramsRight1.weight = 0.34f;
            }
            mlayout.removeAllViews();
            mlayout.addView(mHqfst, paramsRight);
            mlayout.addView(mRightLayout, paramsRight1);
            mlayout.requestLayout();
        }
    }

    /**
     * The checks run in order, and the first match wins. An index with no order book, or a US
     * stock in OEM mode, sets the chart flag 0 and hides. A non-OEM HK stock without SSGG login
     * and without the default-show config sets 1 and hides. Anything else sets 2 and shows.
     */
    private boolean IsHideRight(String szZqdm, int nSetcode) {

        if (UIFstAreaViewV2.IsZsNoXxpk(mszCode, mSetcode)) {
            if(mHqfst != null){
                mHqfst.SetHsXxpkFlag(0);
            }
            return true;
        }

        //OEM模式下美股隐藏右侧盘口
        if(tdxAppFuncs.getInstance().IsOemMode() == true && tdxStaticFuns.IsMgStockDomain(mSetcode)){

            if(mHqfst != null){
                mHqfst.SetHsXxpkFlag(0);
            }
            return true;
        }

        if (!tdxAppFuncs.getInstance().IsOemMode() && tdxStaticFuns.IsHKStockDomain(mSetcode)
                && !tdxAppFuncs.getInstance().IsSSGGLogin() && !mHKXxpkDefShow) {

            if(mHqfst != null){
                mHqfst.SetHsXxpkFlag(1);
            }
            return true;
        }

        if (mHqfst != null){
            mHqfst.SetHsXxpkFlag(2);
        }

        return false;
    }

    /**
     * Goes straight to RequestLayout, so the chart's SetHsXxpkFlag value stays as IsHideRight last
     * set it.
     */
    public void HideRightView(boolean bHide) {
        RequestLayout(bHide);
    }

    /**
     * Four message IDs are wrapped in a Message with the param and sent to the parent. For
     * 268496899, the child control is looked up by pluginId: if CallBackMsgToParent builds a
     * message it goes to the parent, otherwise it is echoed back to that control. Every message
     * then reaches super.onNotify.
     */
    @Override
    public int onNotify(int nMsgID, tdxParam tdxParam, long pluginId) {
        if (mOnNotifyListener != null) {
            mOnNotifyListener.OnNotify(nMsgID, tdxParam, pluginId);
        }
        switch (nMsgID) {
            case 268488766:
            case 268488767:
            case 268488785:
            case 268488802:
                //向父窗口发消息
                Message message = new Message();
                message.what = nMsgID;
                message.obj = tdxParam;
                this.SendParentNotify(message);
                break;
            case 268496899:
                baseContrlView baseContrl = null;
                baseContrl = super.mControlMap.get(pluginId);
                Message messageCallBack = CallBackMsgToParent(tdxParam,pluginId,baseContrl);
                if(messageCallBack != null){
                    SendParentNotify(messageCallBack);
                }else{
                    if(baseContrl != null)
                        baseContrl.SendTdxCtrlMsg(268496899,tdxParam);
                }

                break;
            default:
                break;
        }
        return super.onNotify(nMsgID, tdxParam, pluginId);
    }

    /**
     * Parses parameter 1 as JSON and needs a non-empty "MSGTYPE". Only "HQGGREFRESHFLAG" and
     * "SHOWHIDEPHPOP" return a message, whose obj wraps tdxParam under the key "tdxParam". A
     * missing key or bad JSON throws inside the try and ends in null.
     */
    public static Message CallBackMsgToParent(tdxParam tdxParam, long pluginId, baseContrlView baseContrl){
        if(tdxParam == null){
            return null;
        }

        try {
            String szJsonParamData = tdxParam.getParamByNo(1);
            JSONObject jsObjData = new JSONObject(szJsonParamData);
            String szMsgType = jsObjData.getString("MSGTYPE");
            if(TextUtils.isEmpty(szMsgType)){
                return null;
            }
            JSONObject tdxParamJS = new JSONObject();
            tdxParamJS.put("tdxParam", tdxParam);
            Message message = new Message();
            message.what = 268496899;
            message.obj = tdxParamJS;
            if(szMsgType.contentEquals("HQGGREFRESHFLAG")){
                //刷新行情个股标识
                return message;
            }else if(szMsgType.contentEquals("SHOWHIDEPHPOP")){
                return message;
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * The two SdJY messages return 1 without reaching super. Every other message, handled here or
     * not, also goes to super.OnParentNotify. For 1342177463, a non-zero arg1 hides the right
     * panel.
     */
    @Override
    public int OnParentNotify(Message msg) {
        switch (msg.what) {
            case 268464173:
                ProcessHQDataMaintainNotify(msg);
                break;
            case 268488779:
                ProcessTdxHpClickHintFlag(msg);
                break;
            case 1342177437:
                ProcessShowSdJY(msg);
                return 1;
            case 1342177439:
                ProcessHideSdJY(msg);
                return 1;
            case 1342177463:
                if (msg.arg1 != 0) {
                    //隐藏右侧盘口
                    HideRightView(true);
                } else {
                    //显示右侧盘口
                    HideRightView(false);
                }
                break;
            case 1342177464:
                CheckUserSet();
                break;
            case 1342177470:
                invalidateEx(0);
                break;
            case 1342177471:
                FixZbDifference();
                break;
            default:
                break;
        }
        return super.OnParentNotify(msg);
    }

    /**
     * With the listener cleared, order-book price clicks go back to switching to the tick tab.
     */
    private void ProcessHideSdJY(Message msg) {
        mOnPriceListener = null;

    }

    /**
     * An obj that is not an HqBottomTool leaves the previous listener in place. The new listener
     * sends only the price, as {"Price": ...}, under "ClickPrice"; the buy/sell flag is not passed
     * on.
     */
    private void ProcessShowSdJY(Message msg) {
        if(msg == null)
            return;
        if(msg.obj != null && msg.obj instanceof HqBottomTool){
            final HqBottomTool toolBarEx =(HqBottomTool)msg.obj;
            mOnPriceListener = new OnPriceListener() {
                @Override
                public void OnPriceClick(String sPrice, String mmFlag) {
                    if(toolBarEx != null){
                        JSONObject jsObjData = new JSONObject();
                        try {
                            jsObjData.put("Price", sPrice);
                            toolBarEx.NotifyAllToolMsg("ClickPrice",jsObjData.toString());
                        } catch (JSONException e) {

                        }
                    }
                }
            };
        }
    }

    /**
     * arg1 is used as the message ID for the chart, with obj as its parameter; any other obj type
     * is ignored.
     */
    private void ProcessTdxHpClickHintFlag(Message msg) {
        if(msg == null){
            return;
        }

        if(msg.obj != null && msg.obj instanceof tdxParam){
            tdxParam tdxParamObj =(tdxParam)msg.obj;
            if(mHqfst != null){
                mHqfst.OnCtrlNotify(msg.arg1,tdxParamObj);
            }
        }
    }

    /**
     * "ZSTUpdate" updates the chart, "HQINFOUpdate" the order book and "TickUpdate" the tick list.
     * Other strings and non-string objects are ignored.
     */
    private void ProcessHQDataMaintainNotify(Message msg) {
        if (msg == null) {
            return;
        }
        if (msg.obj != null && msg.obj instanceof String) {
            String szFlag = (String) msg.obj;
            if (szFlag.equals("ZSTUpdate")) {
                GetZSTUpdate();
            } else if (szFlag.equals("HQINFOUpdate")) {
                GetXxpkUpdate();
            } else if (szFlag.equals("TickUpdate")) {
                GetTickUpdate();
            }
        }
    }

    /**
     * Landscape flag from the bundle key "viewhp". CreateRightView, ResetRightLayout, SetBspNum
     * and RequestLayout read it, so it must be set before InitView to shape the tick view.
     */
    private boolean mbViewHP = false;

    /**
     * A null or empty bundle changes nothing. Landscape forces tab style. The level-2 buy button
     * turns on only when config HQGGBUYLT is 1 and GetHqggSupL2Flag agrees.
     */
    @Override
    public void setBundleData(Bundle data) {
        if (data == null || data.isEmpty() == true) {
            return;
        }
        mbViewHP = data.getBoolean("viewhp", false);
        int nViewHeight = data.getInt("viewheight", 0);

        String szZqinfo = data.getString("zqinfo");
        AnalyZqInfo(szZqinfo);

        if(mbViewHP == true){
            mbUpDownStyle = false;
        }

        boolean bhqggbuylt = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQGGBUYLT", 0) == 1;
        //第五档中的买入Btn
        if (bhqggbuylt) {
            boolean bHqggLevel2Flag = GetHqggSupL2Flag(data);
            if(bHqggLevel2Flag){
                mbHasBuyL2Btn = true;
            }
        }
    }

    /**
     * Reads "zqdm", "zqname" and "domain", using empty or 0 defaults for missing keys. Malformed
     * JSON leaves the earlier values. Unlike SetZqInfo, nothing is pushed to the children.
     */
    public void AnalyZqInfo(String szZqinfo) {
        if (szZqinfo == null || szZqinfo.isEmpty() == true) {
            return;
        }
        try {
            JSONObject json = new JSONObject(szZqinfo);
            mszCode = json.optString("zqdm", "");
            mszZqmc = json.optString("zqname", "");
            mSetcode = json.optInt("domain", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same fan-out as RefreshCtrl, except the chart gets CtrlRefresh instead of RefreshCtrl.
     */
    @Override
    public void onHqRefresh() {
        if (mHqfst != null) {
            mHqfst.CtrlRefresh();
        }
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
     * This and the chart calls below simply delegate to mobileFst and do nothing until InitView
     * has created it.
     */
    public void XzZbClick(int nZbFlag, String szZbmc) {
        if (mHqfst != null) {
            mHqfst.SetZbAcCode(nZbFlag, szZbmc);
        }
    }

    public void CheckDjZq() {
        if (mHqfst != null) {
            mHqfst.CheckDjZq();
        }
    }

    public void CheckUserSet() {
        if (mHqfst != null) {
            mHqfst.CheckUserSet();
        }
    }

    public void CheckUserSetByKey(String szKey, String szValue) {
        if (mHqfst != null) {
            mHqfst.CheckUserSetByKey(szKey, szValue);
        }
    }

    /**
     * The string is passed to the chart unchanged.
     */
    public void SetJyCccbx(String szCccbx) {
        if (mHqfst != null) {
            mHqfst.SetJyCccbx(szCccbx);
        }
    }

    public void SetJyBSTData(String szBstInfo) {
        if (mHqfst != null) {
            mHqfst.SetJyBSTData(szBstInfo);
        }
    }

    public void FixZbDifference() {
        if (mHqfst != null) {
            mHqfst.FixZbDifference();
        }
    }

    public void SetCheckZb() {
        if (mHqfst != null) {
            mHqfst.SetCheckZb();
        }
    }

    public void ReCalcZb(int nZbType) {
        if (mHqfst != null) {
            mHqfst.ReCalcZb(nZbType);
        }
    }

    /**
     * 设置盘口是否同时显示多个只能展示一个。
     */
    public void SetXxpkShowOnlyOneFlag(int nOnlyOne) {
        // The mapping is inverted: a positive value passes false to the order book, while 0 or a
        // negative value passes true.
        if (mDwView == null) {
            return;
        }
        if (nOnlyOne > 0)
            mDwView.SetShowOnlyOneFlag(false);
        else
            mDwView.SetShowOnlyOneFlag(true);
    }

    /**
     * After reloading the colors, the tab looks are rebuilt from the tick view's visibility:
     * hidden means the order-book tab is selected. In up-down style the tick view is visible, so
     * the detail button takes the selected look even though the row has zero height.
     */
    public void RetSkin() {
        InitColor();
        if(mlayout != null)
            mlayout.setBackgroundColor(mBackColor);

        if(mRightLayout != null)
            mRightLayout.setBackgroundColor(mBackColor);

        if(mViewLayout != null)
            mViewLayout.setBackgroundColor(mBackColor);

        if(mBtnLayout != null)
            mBtnLayout.setBackgroundColor(mBackColor);

        if(mTickView != null && mBtnDw!=null && mBtnMx!=null){
            if(mTickView.getVisibility() != View.VISIBLE){
                mBtnDw.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_sel"));
                mBtnDw.setTextColor(mBtnTxtColor_Sel);
                mBtnMx.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_unsel"));
                mBtnMx.setTextColor(mBtnTxtColor);
            }else{
                mBtnMx.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_sel"));
                mBtnMx.setTextColor(mBtnTxtColor_Sel);
                mBtnDw.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_unsel"));
                mBtnDw.setTextColor(mBtnTxtColor);
            }
            mTickView.RetSkin();
        }
    }

    /**
     * 设置分时控件是否支持NDK双击
     */
    public void SetSupNdkDoubleTouch(boolean bSupNdkDoubleTouch) {
        if (mHqfst != null) {
            mHqfst.SetSupNdkDoubleTouch(bSupNdkDoubleTouch);
        }
    }

    public void SetOnPriceListener(OnPriceListener Listener) {
        mOnPriceListener = Listener;
    }

    public void SetOnNotifyListener(OnNotifyListener Listener) {
        mOnNotifyListener = Listener;
    }

    /**
     * The chart is redrawn with step 100 only when it reports that it needs a draw.
     */
    @Override
    protected void onInvalidate() {
        super.onInvalidate();

        if (mHqfst != null && mHqfst.IsNeedDraw()) {
            mHqfst.invalidateEx(100);
        }
    }

    @Override
    public void ExitView() {
        super.ExitView();
    }

    /**
     * Returns an array with zero or one object, parsed from the chart's "PARAM0" string. It stays
     * empty when the chart is missing, PARAM0 is empty, or parsing fails.
     */
    @Override
    public JSONArray GetGgViewBaseInfo() {
        JSONArray jsBaseInfo = new JSONArray();
        if(mHqfst != null){
            tdxCallBackMsg tdxCallBackMsg = new tdxCallBackMsg("CTRL_GETRELATEDINFO");
            JSONObject jsObj = mHqfst.GetCtrlJsonInfo(tdxCallBackMsg.GetMsgObj());
            if(jsObj != null){
                String szJsonData = jsObj.optString("PARAM0");
                if(!TextUtils.isEmpty(szJsonData)){
                    try {
                        JSONObject jsObj1 = new JSONObject(szJsonData);
                        jsBaseInfo.put(jsObj1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return jsBaseInfo;
    }
}
