/*
 * Builds and runs an order-entry screen that buys or sells one security through an account class
 * held in mCurZhlb, on top of V2JyWtBaseViewPt. InitView lays out the code row, quote-mode box,
 * price and quantity adjusters, quote strip, available and lot-size row and confirm button, then
 * asks V2JyGgtWtViewCtroller for data. Replies come back through SetViewInfo by item name:
 * "scinfo_178" picks the account class, "ggt_info" fills price, lot size and available amounts and
 * then requests "sccx_102", and "ggt_wtjy" reports a submitted order. onNotify handles numbered
 * events from the edits and keyboard. The confirm button calls ClickEnter, which shows a
 * confirmation dialog, and OnWtjy (reached through onNotify) sends the order and blocks more
 * orders until "FLAG_RECEWT" arrives.
 */
package com.syvitix.JyViewV3;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxGuideView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.AndroidCore.tdxT2EEReuslt;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxJywtGgInfo2;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * mstrZqdm, mTdxMmbz, mWtTdxBjfs and mCurZhlb are passed to almost every controller request, so
 * code paths set them before calling ReqGgtInfo1452, ReqGgtWtjy1450 or ReqKmInfo.
 */
public class V2JyGhgtWtView extends V2JyWtBaseViewPt {

    /**
     * changeWtslPopupWindow matches event ids against this value and ID_EDITWTJG, so the setId
     * calls in InitView must keep using these constants.
     */
    final static private int V2JYVIEW_EDITWTSL = 11;// 委托数量

    /**
     * Case 1342177419 in onNotify compares the parsed id against the literal 1, which is this
     * value, so changing it would stop price edits from updating the step and the quantity figure.
     */
    private final static int ID_EDITWTJG = 1; // 委托价格的id

    private final static int ID_LAYOUTGUIDE = 12; // bottomview的ID

    private tdxZdyTextView mCommBjfs = null;

    private tdxAdjustEdit mEditWtJg = null; // 委托价格
    private tdxAdjustEdit mEditAWtSl = null; // 委托数量

    private UIViewBase mShzqWtView = null;

    /**
     * 0 selects the buy screen and any other value the sell screen; it picks drawables and texts,
     * and the SDX check in OnWtjy only runs when it is 0.
     */
    private int mGgtWtFlag      = 0; // 标志此页面功能
    /**
     * Always mirrors mGgtWtFlag as 0 or 1 and is sent as the direction in every controller request
     * and in SdxParam.
     */
    private int mTdxMmbz        = 0; //买卖方向
    /**
     * Starts as the first entry of GetGgtWtfs, is replaced by SetTdxBjfs, and is reset to the
     * first entry on a code switch; mBjfsNo goes with each request and mstrBjfsDes is shown in
     * mCommBjfs and in the confirmation text.
     */
    private tdxBjfsMan.tdxBjfs mWtTdxBjfs = null; // 默认的委托方式
    /**
     * Set by OnWtjy when an order is sent and cleared only when SetViewInfo receives
     * "FLAG_RECEWT"; while set, OnWtjy returns at once and the confirm button only shows a toast.
     */
    private boolean mbLockJy    = false; // 锁死交易标识
    /**
     * SetCodeInfo and the code-switch event in onNotify only accept a 5-character value here; an
     * empty value stops the quote requests in InitView and tdxActivity and makes event 1342177458
     * return early.
     */
    private String mstrZqdm     = ""; // 证券代码
    private String mstrZqmc     = ""; // 证券名称
    private String mszZtjg      = "0.0"; // 涨停价格
    private String mszDtjg      = "0.0"; // 跌停价格
    private int    mMrsl        = 100; // 默认数量

    private V2JyGgtWtViewCtroller mJyGgtWtViewCtroller = null;
    private tdxZdyTextView mTxtKy       = null; // 可用
    private tdxZdyTextView mTxtKm       = null; // 可买(卖)
    private tdxZdyTextView mLabelKm     = null;
    private tdxZdyTextView mLabelKy     = null;
    private tdxZdyTextView mLabelMsgs   = null;
    private tdxZdyTextView mTxtMsgs       = null;  //每手股数
    /**
     * Filled from field 301 of "ggt_info" and shown with the " 元" suffix, so an empty field
     * displays as the suffix alone.
     */
    private String mszKyzj      = "0.0";
    /**
     * Lot size read from field 187 of "ggt_info"; it is the integer step of the quantity edit and
     * the divisor in the quarter, third and half quantity events, and CleanViewData resets it to
     * 100.
     */
    private int             mZxjygs = 100;  //最小交易股数
    /**
     * Last price from field 145 of "ggt_info", kept when that field comes back empty; it refills
     * the price edit and is sent again in the refresh after an order reply.
     */
    private String mWtjg       = "0.0";
    private tdxZdyTextView mEditGpdm = null; // 输入代码
    private tdxZdyTextView mTextGpmc = null; // 股票名称
    private tdxJywtGgInfo2 mJyWtGgInfo2 = null;

    private final String TOAST_GPDM = "请输入代码";

    protected tdxGuideView  mGuideBottomView    = null; // 辅助区底部的view
    protected ArrayList<UIViewBase> mListView   = null;
    protected tdxGuideView.MyAdpterListener mGuideAdpter = null;

    private AnimatorSet     mAnimSet            = null; // 简单动画集合

    /**
     * Read from the PROHIBITGGTWT trade config; when it is 1 the confirm button requires
     * GetQueryGdInfoByZhlb40(40) to find an account before ClickEnter runs.
     */
    private int     mProhibitGgtWtjy                = 0; //禁止港股通委托交易
    /**
     * Text from field 201 of "ggt_info" or "ggtmk_info"; the quantity-fill events and a tap on
     * mTxtKm copy it into the quantity edit, and it is empty after CleanViewData.
     */
    private String  mKmsl                           = "";   //可买(卖)数量
    /**
     * Set only by setBundleData when the Funid run parameter is exactly "TM_GHGTMR" or
     * "TM_GHGTMC"; while it stays empty the confirm button shows an error and submits nothing.
     */
    private String  mViewFunid                      = "";

    /**
     * -1 means no account class is chosen; SetGpInfo and setBundleData set it, CleanCtrl resets
     * it, and ClickEnter picks its operation label from 40 or 41.
     */
    private int   mCurZhlb                          = -1;

    /**
     * Rows of the last "scinfo_178" reply; its size of one, two or other decides how SetViewInfo
     * picks the account class.
     */
    private ArrayList<GhgtInfo> mGhgtInfoList       = null;

    /**
     * Read from the JYGGTSDX trade config; when it is 1, OnWtjy runs JyCheckUpSdx for buy orders
     * first, adds extra JSON fields to the order, and tdxActivity skips its quote refresh.
     */
    private int mJywtCheckUpSdx                     = 0;    //委托前SDX校验标识

    /**
     * get(0) needs GetGgtWtfs to return a non-empty list, because InitView and every request read
     * mWtTdxBjfs without a null check.
     */
    public V2JyGhgtWtView(Context context) {
        super(context);
        SetJyViewV3Ctroller("V2JyGgtWtViewCtroller");
        mWtTdxBjfs = (tdxJyInfo.mTdxJyInfoMan).GetBjfsMan().GetGgtWtfs()
                .get(0);
        mCurFlag = "GGT";
        mGhgtInfoList = new ArrayList<GhgtInfo>();
        mbV2JyGhgtWtViewFlag = true;
    }

    public void SetShzqWtView(UIViewBase shzqWtView) {
        mShzqWtView = shzqWtView;
    }

    /**
     * Replaces the base view's children with a layout of its own. The top half is a left column
     * two thirds of the screen wide next to the quote panel from InitXxpkView, and the bottom half
     * holds the guide view; afterwards it sets the direction texts and requests quotes if a code
     * is already set.
     */
    @Override
    public View InitView(Handler handler, Context context) {
        View view = null;
        int color = tdxColorSetV2.getInstance().GetDefaultColor("BackColor");
        view = super.InitView(handler, context);
        mProhibitGgtWtjy = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(
                GetCurJyQsID(), "PROHIBITGGTWT", 0);

        mJywtCheckUpSdx = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"JYGGTSDX",0);

        // If the base controller is another type this field stays null, and the null-guarded
        // controller calls below become no-ops.
        if (mV2JyViewCtroller instanceof V2JyGgtWtViewCtroller)
            mJyGgtWtViewCtroller = (V2JyGgtWtViewCtroller) mV2JyViewCtroller;
        mHandler = handler;

        // Only these two view types set the direction here; any other type keeps what
        // setBundleData stored, or 0.
        if (mViewType == UIViewDef.UIVIEW_V2JY_GHGTMR) {
            mGgtWtFlag = 0;
            mTdxMmbz = 0;
        } else if (mViewType == UIViewDef.UIVIEW_V2JY_GHGTMC) {
            mGgtWtFlag = 1;
            mTdxMmbz = 1;
        }

        int BoxColor = Color.rgb(80, 80, 80);

        // Zero side margins let the left column and the quote panel use the full screen width.
        JD_MARGIN_L = 0;
        JD_MARGIN_R = 0;

        tdxColorSetV2.getInstance().GetMiscColor("Up");

        int nAwaySpace = (int) (tdxSizeSetV2.getInstance().GetScScrollEdge(
                "Height") * tdxAppFuncs.getInstance()
                .GetVRate());

        int nLeftSpace2 = JD_MARGIN_L;

        float UpDown_fontSize = tdxAppFuncs
                .getInstance().GetNormalSize()
                * 0.8f;

        LinearLayout LlMain_Horizontal = new LinearLayout(context);
        LlMain_Horizontal.setOrientation(LinearLayout.VERTICAL);

        // Example: with nUpDown_fSize 1000, JD_MARGIN_B 20 (nItemSpace 15) and JD_MARGIN_T 10,
        // nTxtSize = (500 - 105 - 10) / 6 = 64 pixels per row.
        int nUpDown_fSize = GetLayoutheight() + nAwaySpace;
        int nItemSpace = (int) (JD_MARGIN_B * 0.75);
        // 上半区高度扣除7个行间距和上边距后分成6行
        int nTxtSize = (int) ((nUpDown_fSize * 0.5 - nItemSpace * 7 - JD_MARGIN_T) / 6.0);
        int nMarginLeft = (int)(tdxAppFuncs.getInstance().GetMarginLeft()*0.8);
        int nWeight = (tdxAppFuncs.getInstance().GetWidth() / 2) - nMarginLeft - (nMarginLeft / 2);

        LinearLayout BJFS_LineLayout = null;
        LinearLayout.LayoutParams mLeftParam = null;
        LinearLayout.LayoutParams mRightParam = null;

        BJFS_LineLayout = new LinearLayout(context);

        LinearLayout layoutSlLine = new LinearLayout(context);

        BJFS_LineLayout.setOrientation(LinearLayout.HORIZONTAL);

        layoutSlLine.setOrientation(LinearLayout.HORIZONTAL);

        mLeftParam = new LinearLayout.LayoutParams(nWeight, LinearLayout.LayoutParams.MATCH_PARENT);
        mLeftParam.setMargins(0, 0, nLeftSpace2, 0);

        mRightParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mRightParam.setMargins(0, 0, 0, 0);

        LinearLayout layoutScroll = new LinearLayout(context);
        layoutScroll.setOrientation(LinearLayout.VERTICAL);
        mJyScrollView = layoutScroll;

        // Shared row params for the quote-mode, price and quantity rows; mParam is reassigned
        // later, and rows already added keep the params they were given.
        LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nTxtSize);
        LinearLayout.LayoutParams mParam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (nTxtSize * 0.85f));

        mParam.setMargins(nMarginLeft, 0, nMarginLeft, (int)(JD_MARGIN_B*0.75f));

        LinearLayout LineLayout1 = new LinearLayout(mContext); // 选择证券
        LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, nTxtSize);
        lineParam.setMargins(nMarginLeft, 0, nMarginLeft, (int)(JD_MARGIN_B*0.75f));
        LineLayout1.setOrientation(LinearLayout.HORIZONTAL);
        LineLayout1.setLayoutParams(lineParam);

        // Equal weights split the row in half, so the code and the name each take half the width.
        mParam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1f);

        mEditGpdm = new tdxZdyTextView(mContext);
        mEditGpdm.setText(mstrZqdm);
        mEditGpdm.SetPadding((int) (15 * tdxAppFuncs.getInstance().GetHRate()), 0);
        mEditGpdm.setTextAlign(257);
        mEditGpdm.SetCommboxFlag(true);
        mEditGpdm.setTextSize(UpDown_fontSize);
        mEditGpdm.setHint(TOAST_GPDM);
        mEditGpdm.setHintTextColor(tdxColorSetV2.getInstance()
                .GetTradeBarColor("SubTxtColor"));
        mEditGpdm.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor(
                "CodeColor"));
        LineLayout1.addView(mEditGpdm, mParam2);

        mTextGpmc = new tdxZdyTextView(mContext);
        mTextGpmc.setText(mstrZqdm);
        mTextGpmc.SetPadding((int) (15 * tdxAppFuncs.getInstance().GetHRate()), 0);
        mTextGpmc.setTextAlign(272);
        mTextGpmc.setTextSize(UpDown_fontSize);
        mTextGpmc.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("NameColor"));
        LineLayout1.addView(mTextGpmc, mParam2);

        // Tapping anywhere on the code row opens the code chooser with the current direction and
        // mViewFunid.
        LineLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowViewDialog(mGgtWtFlag, mViewFunid);
            }
        });

        LineLayout1.setBackgroundColor(color);
        if (0 == mGgtWtFlag) {
            LineLayout1
                    .setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox_buy"));
        } else {
            LineLayout1
                    .setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox_sell"));
        }

        LlMain_Horizontal.addView(LineLayout1, lineParam);

        LinearLayout.LayoutParams labelParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nTxtSize);
        labelParam.setMargins((int) (1.5f * tdxAppFuncs.getInstance().GetHRate()), 0,0,0);

        tdxLabel mBJFS_Label = new tdxLabel(context,this);
        mBJFS_Label.SetLabelText("报价方式");
        mBJFS_Label.setLabelWidth(0);
        mBJFS_Label.SetLabelStyle(1, "下单",-1,-1,-1);

        mCommBjfs = new tdxZdyTextView(context);
        mCommBjfs.setId(2);
        mCommBjfs.setTextSize(UpDown_fontSize);
        mCommBjfs.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("QuotationsColor"));
        if (mGgtWtFlag == 0) {
            mCommBjfs.SetCommBoxBkg("commbox_buy",
                    "commbox_buy");
        } else {
            mCommBjfs.SetCommBoxBkg("commbox_sell",
                    "commbox_sell");
        }
        // Shows the default quote mode chosen in the constructor until SetTdxBjfs replaces it.
        mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
        // Clicks go to the controller, not to onViewClick, so only the controller reacts to this
        // box.
        mCommBjfs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mJyGgtWtViewCtroller != null) {
                    mJyGgtWtViewCtroller.onViewClick(arg0);
                }
            }
        });

        mCommBjfs.setTextAlign(4352);
        LlMain_Horizontal.addView(mCommBjfs, mParam);

        // 买卖价格
        mEditWtJg = new tdxAdjustEdit(context, this,
                mHandler, 4);

        mEditWtJg.setId(ID_EDITWTJG);
        mEditWtJg.setTextSize(UpDown_fontSize);
        mEditWtJg.SetTdxType(3);

        mEditWtJg.SetUseGgMode(true);
        mEditWtJg.SetAdjustType(2);

        mEditWtJg.SetCurShowKeyBoardType(4);
        mEditWtJg.setGravity(Gravity.CENTER);
        mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance()
                .GetTradeBarColor("TxtColor"));
        mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));
        // The popup settings apply only when mWtslPopupWindow is at least 1, the same condition
        // that lets changeWtslPopupWindow run.
        if(mWtslPopupWindow>=1)
            mEditWtJg.setTextMessageFlag(true);

        mEditWtJg.GetLayoutView().setBackgroundColor(color);


        mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));

        mEditWtJg.SetAdjustButtonData("0.001");

        if (0 == mGgtWtFlag) {
            mEditWtJg.ResetUpPic("btn_spin_up_buy",
                    "btn_spin_up_buy_p");
            mEditWtJg
                    .ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");
            mEditWtJg.ResetEditPic("adjusteditbox_buy",
                    "adjusteditbox_buy");

        } else {
            mEditWtJg.ResetUpPic("btn_spin_up_sell",
                    "btn_spin_up_sell_p");
            mEditWtJg.ResetDownPic("btn_spin_down_sell",
                    "btn_spin_down_sell_p");
            mEditWtJg.ResetEditPic("adjusteditbox_sell",
                    "adjusteditbox_sell");

        }

        LlMain_Horizontal.addView(mEditWtJg.GetLayoutView(), mParam);


        // Quote strip sized to two thirds of the screen width and half a row high; on a
        // 1080-pixel-wide screen that is 720 pixels wide.
        mJyWtGgInfo2 = new tdxJywtGgInfo2(context, this,1,false);
        int nPgWidth = tdxAppFuncs.getInstance().GetWidth()*2/3;
        int nPgHeight = nTxtSize / 2;
        LinearLayout.LayoutParams paramPankou = new LinearLayout.LayoutParams(nPgWidth,nPgHeight);
        paramPankou.setMargins(nMarginLeft,0,nMarginLeft,nItemSpace);
        LlMain_Horizontal.addView(mJyWtGgInfo2.GetShowView(),paramPankou);

        mEditAWtSl = new tdxAdjustEdit(context, this, // 数量调节
                mHandler, 4);

        mEditAWtSl.setTextSize(UpDown_fontSize);
        mEditAWtSl.setId(V2JYVIEW_EDITWTSL);
        mEditAWtSl.SetTdxType(3);
        mEditAWtSl.SetAdjustType(1);

        mEditAWtSl.SetCurShowKeyBoardType(5);
        mEditAWtSl.setGravity(Gravity.CENTER);
        mEditAWtSl.SetEditTextColor(tdxColorSetV2.getInstance()
                .GetTradeBarColor("TxtColor"));
        mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));

        mEditAWtSl.GetLayoutView().setBackgroundColor(color);
        if (mWtslPopupWindow >= 1) {
            mEditAWtSl.SetShowErrorPadding((int)(20*tdxAppFuncs.getInstance().GetHRate()),(int)(5*tdxAppFuncs.getInstance().GetVRate()),
                    (int)(15*tdxAppFuncs.getInstance().GetVRate()));
            mEditAWtSl.setTextMessageFlag(true);
            mEditAWtSl.SetErrorBackgroundAbove(tdxAppFuncs.getInstance().GetResDrawable("jy_sl_popup"));
            mEditAWtSl.SetErrorBackground(tdxAppFuncs.getInstance().GetResDrawable("jy_sl_popup"));
            mEditAWtSl.SetFocusShowErrorFlag(true);
        }
        // Quantity step of 100 stays until "ggt_info" supplies the lot size in field 187.
        mEditAWtSl.SetAdjustButtonData("100");

        if (0 == mGgtWtFlag) {
            mEditAWtSl.ResetUpPic("btn_spin_up_buy",
                    "btn_spin_up_buy_p");
            mEditAWtSl
                    .ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");
            mEditAWtSl.ResetEditPic("adjusteditbox_buy",
                    "adjusteditbox_buy");
        } else {
            mEditAWtSl.ResetUpPic("btn_spin_up_sell",
                    "btn_spin_up_sell_p");
            mEditAWtSl.ResetDownPic("btn_spin_down_sell",
                    "btn_spin_down_sell_p");
            mEditAWtSl.ResetEditPic("adjusteditbox_sell",
                    "adjusteditbox_sell");
        }

        LlMain_Horizontal.addView(mEditAWtSl.GetLayoutView(), mParam);

        // Each item of the available row gets a third of the screen width; 1080 * 2 / 3 / 2 = 360
        // pixels in integer math.
        int nPgWidth2 = tdxAppFuncs.getInstance().GetWidth()*2/3/2;

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(nPgWidth2,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        int nLable_H = (int) (40 * tdxAppFuncs.getInstance().GetHRate());

        LinearLayout.LayoutParams kyMargin = new LinearLayout.LayoutParams(
                nLable_H, LinearLayout.LayoutParams.MATCH_PARENT);

        //可用
        mLabelKy = new tdxZdyTextView(context);
        mLabelKy.setTextColor(BoxColor);
        mLabelKy.setText("可用");
        mLabelKy.setTextSize(tdxAppFuncs
                .getInstance().GetNormalSize() * 0.63f);
        mLabelKy.setLayoutParams(kyMargin);
        mLabelKy.setPadding(0, 0, 0, 0);

        mTxtKy = new tdxZdyTextView(context);
        mTxtKy.setLayoutParams(params2);
        mTxtKy.setTextColor(Color.rgb(64, 118, 184));
        mTxtKy.setTextSize(tdxAppFuncs.getInstance()
                .GetNormalSize() * 0.6f);
        mTxtKy.setPadding(0, 0, 0, 0);

        LinearLayout ll_ky = new LinearLayout(context);

        ll_ky.setLayoutParams(params1);
        ll_ky.addView(mLabelKy);
        ll_ky.addView(mTxtKy);

        //每手
        mLabelMsgs = new tdxZdyTextView(context);
        mLabelMsgs.setTextColor(BoxColor);
        mLabelMsgs.setText("每手");
        mLabelMsgs.setTextSize(tdxAppFuncs
                .getInstance().GetNormalSize() * 0.63f);
        mLabelMsgs.setLayoutParams(kyMargin);
        mLabelMsgs.setPadding(0, 0, 0, 0);

        mTxtMsgs = new tdxZdyTextView(context);
        mTxtMsgs.setLayoutParams(params2);
        mTxtMsgs.setTextColor(Color.rgb(64, 118, 184));
        mTxtMsgs.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
        mTxtMsgs.setPadding(0, 0, 0, 0);

        LinearLayout ll_msgs = new LinearLayout(context);

        ll_msgs.setLayoutParams(params1);
        ll_msgs.addView(mLabelMsgs);
        ll_msgs.addView(mTxtMsgs);

        // 可买
        mLabelKm = new tdxZdyTextView(context);
        mLabelKm.setTextColor(BoxColor);
        mLabelKm.setTextSize(tdxAppFuncs
                .getInstance().GetNormalSize() * 0.63f);
        mLabelKm.setLayoutParams(kyMargin);
        mLabelKm.setText("可买");
        mLabelKm.setPadding(0, 0, 0, 0);

        mTxtKm = new tdxZdyTextView(context);
        mTxtKm.setLayoutParams(params2);
        mTxtKm.setTextSize(tdxAppFuncs.getInstance()
                .GetNormalSize() * 0.6f);
        mTxtKm.setTextColor(Color.rgb(64, 118, 184));
        mTxtKm.setPadding(0, 0, 0, 0);
        mTxtKm.SetCommboxFlag(true);
        // Tapping the amount copies mKmsl as-is into the quantity edit, so an empty mKmsl clears
        // it.
        mTxtKm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mEditAWtSl != null)
                    mEditAWtSl.setText(mKmsl);
            }
        });

        LinearLayout ll_km = new LinearLayout(context);

        ll_km.setLayoutParams(params1);
        ll_km.addView(mLabelKm);
        ll_km.addView(mTxtKm);

        // Reassigns mParam for the available row only; the rows added earlier keep their own
        // params.
        mParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nPgHeight);
        mParam.setMargins(0, 0, 0, (int)(JD_MARGIN_B*0.4f));

        LinearLayout LineLayout3 = new LinearLayout(context);
        LineLayout3.setOrientation(LinearLayout.HORIZONTAL);
        LineLayout3.setLayoutParams(mParam);
        LineLayout3.addView(ll_km);
        // The buy screen shows available funds when GGTKYORMORE is 0; otherwise, and always on the
        // sell screen, it shows the lot size.
        if(mGgtWtFlag == 0 && tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"GGTKYORMORE",0)==0)
            LineLayout3.addView(ll_ky);
        else
            LineLayout3.addView(ll_msgs);

        LlMain_Horizontal.addView(LineLayout3);

        mParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nTxtSize);
        mParam.setMargins(nMarginLeft, 0, nMarginLeft, 0);
        mBtnOkBig = new tdxButton(mContext);

        // Checks run in order: the business id must be set, the screen must not be locked, and
        // when mProhibitGgtWtjy is 1 an account for class 40 must exist. Only then does
        // ClickEnter(true) open the confirmation dialog.
        mBtnOkBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mViewFunid == null || mViewFunid.isEmpty()){
                    tdxMessageBox("业务类型初始化错误!");
                    return;
                }

                if(!mbLockJy) {

                    if (mProhibitGgtWtjy == 1) {
                        tdxV2JyUserInfo mInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                        // With no current user info the account check is skipped and the order
                        // proceeds.
                        if (mInfo != null) {
                            Object objGd = mInfo.GetQueryGdInfoByZhlb40(40);
                            if(objGd == null){
                                tdxMessageBox("不具有沪港通（深港通）买卖权限，请先开通沪港通（深港通）权限!");
                                return;
                            }
                        }
                    }

                    ClickEnter(true);
                }
                else
                    ToastTs("出现未知错误!");
            }
        });

        mBtnOkBig.setTextColor(0xFFFFFFFF);// 设置按钮上字颜色
        mBtnOkBig.SetFakeBoldText(true);
        mBtnOkBig.setTextSize((float) (tdxAppFuncs.getInstance().GetNormalSize() * 0.8));

        if (mGgtWtFlag == 0) {
            mBtnOkBig.SetResName("textbutton", "textbutton");
        } else {
            mBtnOkBig.SetResName("textbutton_p", "textbutton_p");
        }

        LlMain_Horizontal.addView(mBtnOkBig, mParam);

        // Left column width; the quote panel fills the rest less a right margin of 10 scaled
        // units.
        int nScrollWidth = tdxAppFuncs.getInstance().GetWidth()*2/3;

        LinearLayout.LayoutParams scrollParam = new LinearLayout.LayoutParams(nScrollWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        scrollParam.setMargins(JD_MARGIN_L, JD_MARGIN_T, JD_MARGIN_R, JD_MARGIN_B);
        LlMain_Horizontal.setLayoutParams(scrollParam);

        LinearLayout LineLayoutTop = new LinearLayout(context);
        LineLayoutTop.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams TopLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (nUpDown_fSize * 0.5));
        LineLayoutTop.setLayoutParams(TopLayoutParam);

        LineLayoutTop.addView(LlMain_Horizontal);

        LinearLayout.LayoutParams xxpkParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        xxpkParam.rightMargin = (int) (tdxAppFuncs.getInstance().GetHRate() * 10f);
        LineLayoutTop.addView(InitXxpkView(),xxpkParam);

        RelativeLayout rlGuideView = new RelativeLayout(context);
        TopLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rlGuideView.setLayoutParams(TopLayoutParam);

        setFuncAndName(mViewFunid);

        View mGuideView = InitGuideView();
        if (mGuideView != null) {
            LinearLayout.LayoutParams guideLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            rlGuideView.addView(mGuideView, guideLayoutParams);
        }

        LinearLayout allView = new LinearLayout(context);
        allView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams allViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nUpDown_fSize);
        allView.setLayoutParams(allViewParam);
        allView.addView(LineLayoutTop);
        allView.addView(rlGuideView);

        // Assumes the base view is a RelativeLayout; its children are replaced by allView and
        // mLayoutBottom is detached, so the base bottom bar does not appear.
        RelativeLayout RlMain_Horizontal = (RelativeLayout) view;
        RlMain_Horizontal.removeAllViews();
        RlMain_Horizontal.addView(allView);
        RlMain_Horizontal.removeView(mLayoutBottom);


        // InitCtrlInfo needs the widgets created above; the quote request only runs when
        // setBundleData has already supplied a code.
        InitCtrlInfo();
        if (mJyGgtWtViewCtroller != null) {
            if (mstrZqdm != null && mstrZqdm.length() > 0) {
                mJyGgtWtViewCtroller.ReqGghq178(mstrZqdm);
            }
        }

        return RlMain_Horizontal;

    }

    /**
     * Shows the order amount as a popup on the quantity edit. The value just typed in the price or
     * quantity edit is multiplied by the other edit's value. Example: a price of 3.5 with 200 in
     * the quantity edit gives 700, formatted by TransfersNumberFormat. It does nothing when popups
     * are off or the id is another edit, and an empty or non-positive value clears the popup.
     */
    private void changeWtslPopupWindow(String id, String price){
        if(mWtslPopupWindow<=0)
            return;

        int dwId = tdxTransfersDataTypeUtil.GetParseInt(id);
        double dCurPrice = tdxTransfersDataTypeUtil.GetParseDouble(price);

        if(dwId == V2JYVIEW_EDITWTSL || dwId == ID_EDITWTJG) {
            if(price == null || price.isEmpty() || dCurPrice<=0){
                if(mEditAWtSl != null)
                    mEditAWtSl.SetErrorEditText(null,-1);
                return;
            }

            String szBfb = "";

            // 当前输入值乘以另一个输入框的值
            szBfb = TransfersNumberFormat(dCurPrice*tdxTransfersDataTypeUtil.GetParseDouble(dwId==ID_EDITWTJG?mEditAWtSl.getText().toString():mEditWtJg.getText().toString()));
            if(szBfb == null || szBfb.isEmpty() || tdxTransfersDataTypeUtil.GetParseDouble(szBfb)<=0){
                mEditAWtSl.SetErrorEditText(null,-1);
            }else
                mEditAWtSl.SetErrorEditText(szBfb,-1);
        }
    }

    /**
     * Sets the direction-specific label, hints and button text; it must run after InitView has
     * created mLabelKm, mEditWtJg, mBtnOkBig and mEditAWtSl.
     */
    public void InitCtrlInfo() {
        if (mGgtWtFlag == 0) {

            tdxColorSetV2.getInstance().GetMiscColor("Up");

            mLabelKm.setText("可买");

            mEditWtJg.setHint("买入价");
            mBtnOkBig.setText("买入");

            mEditAWtSl.setHint("买入量");

        } else {
            mLabelKm.setText("可卖");

            mEditWtJg.setHint("卖出价");

            mBtnOkBig.setText("卖出");

            mEditAWtSl.setHint("卖出量");
        }
    }

    /**
     * Runs the base handling first, then passes the same view to the controller if one is
     * attached.
     */
    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        if (mJyGgtWtViewCtroller != null) {
            mJyGgtWtViewCtroller.onViewClick(v);
        }
    }

    /**
     * Dispatches on event ids; every case falls through to super.onNotify except the early return
     * 0 paths in the code switch and in event 1342177458.
     */
    @Override
    public int onNotify(int eventId, tdxParam param, long lParam) {
        switch (eventId) {
            case 1342177283:
                if (param != null) {
                    String szFlag = param.getParamByNo(0);
                    int nCurFlag = Integer.valueOf(szFlag);
                    int nType = Integer.valueOf(param.getParamByNo(1));

                    // Only the pair of type 1 and flag 8194 sends the order; other values of this
                    // event do nothing here.
                    if (nType == 1 && nCurFlag == 8194) {
                        OnWtjy();
                    }
                }
                break;
            case 1342177419:
                if (param != null && mJyGgtWtViewCtroller != null) {
                    String szZqdm = param.getParamByNo(0);
                    String szCurPrice = param.getParamByNo(1);

                    // Parameter 0 is an edit id and parameter 1 that edit's new text; the popup is
                    // updated for any edit first.
                    if (szZqdm != null && szCurPrice != null && szZqdm.length() != 0 && szCurPrice.length() != 0) {
                        changeWtslPopupWindow(szZqdm,szCurPrice);

                        int iPrice = -1;
                        float fCurPrice = 0;
                        try{
                            iPrice = Integer.valueOf(szZqdm);
                            fCurPrice = Float.parseFloat(szCurPrice);
                        }catch(Exception ex){
                        }

                        // Only a price-edit change (id 1) above 0.01 with a code set updates the
                        // price step and asks ReqKmInfo again using the typed price and the
                        // current quote mode and account class; any exception is ignored.
                        if (iPrice == 1 && mstrZqdm != null && mstrZqdm.length() > 0
                                && fCurPrice > 0.01f
                                && mEditWtJg != null) {
                            String curValue = CalcGgWtjg(szCurPrice);

                            if (curValue != null && !curValue.isEmpty()) {
                                try {
                                    mEditWtJg.SetAdjustButtonData(curValue);
                                    mJyGgtWtViewCtroller.ReqKmInfo(mstrZqdm, mTdxMmbz,
                                            mWtTdxBjfs.mBjfsNo, szCurPrice,mCurZhlb);
                                } catch (Exception e) {
                                    ;
                                }
                            }
                        }
                    }
                }
                break;
            case 1342177425:
                if (param != null) {
                    String szFlag = param.getParamByNo(0);
                    String szValue = param.getParamByNo(1);
                    int nFlag = 0;
                    try {
                        nFlag = Integer.valueOf(szFlag);
                    } catch (Exception ex) {
                        break;
                    }
                    // Flag 1 replaces the price button step with the given value when a code is
                    // set; other flags or a non-numeric flag leave it unchanged.
                    if (nFlag == 1 && mstrZqdm != null && mstrZqdm.length() > 0
                            && mEditWtJg != null) {
                        mEditWtJg.SetAdjustButtonData(szValue + "");
                    }
                }
                break;
            // Switching code clears the controls first; a non-null code not exactly 5 characters
            // long shows a toast and returns 0 without the base handling. Otherwise the quote mode
            // resets to the first entry and quotes are requested again.
            case 1342177429:
                // 切换证券代码
                CleanCtrl();
                mstrZqdm = param.getParamByNo(0);
                if (mstrZqdm != null && mstrZqdm.length() != 5) {
                    String szMessage = "业务类型错误";
                    ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(szMessage));
                    return 0;
                }

                if (mJyGgtWtViewCtroller != null) {
                    mWtTdxBjfs = (tdxJyInfo.mTdxJyInfoMan).GetBjfsMan()
                            .GetGgtWtfs().get(0);
                    mJyGgtWtViewCtroller.ReqGghq178(mstrZqdm);
                }

                InitCtrlInfo();
                break;
            // Fills the quantity with all of mKmsl cut to an integer; for example "1250.7" becomes
            // 1250. Parse errors are ignored.
            case 1342177433:
                String szKyAdjust = "0";
                if (mKmsl != null && mKmsl.length() > 0) {
                    szKyAdjust = mKmsl;
                }
                try {
                    double dbQuantity = Double.valueOf(szKyAdjust);
                    if (mEditAWtSl != null)
                        mEditAWtSl.setText(((int) dbQuantity) + "");

                } catch (Exception ex) {
                    ;
                }
                break;
            // Half of the amount in whole lots: with mKmsl "1250" and lot size 100, 12 lots become
            // 6 and the quantity is set to 600.
            case 1342177434:
                String szKyAdjust2 = "0";
                if (mKmsl != null && mKmsl.length() > 0) {
                    szKyAdjust2 = mKmsl;
                }
                try {
                    double dbQuantity2 = Double.valueOf(szKyAdjust2);
                    int nNums = (int) (dbQuantity2 / mZxjygs);
                    if (mEditAWtSl != null) {
                        nNums /= 2;
                        if (nNums < 1 && nNums > 0)
                            nNums = 1;
                        mEditAWtSl.setText(nNums * mZxjygs + "");

                    }
                } catch (Exception ex) {
                    ;
                }
                break;
            // A third in whole lots: 1250 with lot size 100 gives 12 / 3 = 4 lots, so 400.
            case 1342177435:
                String szKyAdjust3 = "0";
                if (mKmsl != null && mKmsl.length() > 0) {
                    szKyAdjust3 = mKmsl;
                }
                try {
                    double dbQuantity5 = Double.valueOf(szKyAdjust3);
                    int nNums5 = (int) (dbQuantity5 / mZxjygs);
                    if (mEditAWtSl != null) {
                        nNums5 /= 3;
                        if (nNums5 < 1 && nNums5 > 0)
                            nNums5 = 1;
                        mEditAWtSl.setText(nNums5 * mZxjygs + "");
                    }
                } catch (Exception ex) {
                    ;
                }
                break;
            // A quarter in whole lots: 1250 with lot size 100 gives 12 / 4 = 3 lots, so 300; fewer
            // than 4 lots gives 0.
            case 1342177436:
                String szKyAdjust4 = "0";
                if (mKmsl != null && mKmsl.length() > 0) {
                    szKyAdjust4 = mKmsl;
                }
                try {
                    double dbQuantity6 = Double.valueOf(szKyAdjust4);
                    int nNums6 = (int) (dbQuantity6 / mZxjygs);
                    if (mEditAWtSl != null) {
                        nNums6 /= 4;
                        if (nNums6 < 1 && nNums6 > 0)
                            nNums6 = 1;
                        mEditAWtSl.setText(nNums6 * mZxjygs + "");
                    }
                } catch (Exception ex) {
                    ;
                }
                break;
            // Ignored until a code is chosen or when the id is empty; the message may be empty,
            // and then changeWtslPopupWindow clears the popup.
            case 1342177458:
                if (param != null) {
                    if (mstrZqdm == null || mstrZqdm.length() <= 0)
                        return 0;

                    String szID = param.getParamByNo(0);
                    String szMesge = param.getParamByNo(1);

                    if(szID == null || szMesge == null || szID.isEmpty()){
                        return 0;
                    }
                    changeWtslPopupWindow(szID,szMesge);
                }
                break;
            default:
                break;
        }

        return super.onNotify(eventId, param, lParam);
    }

    @Override
    public String GetJavaViewInfo(int ItemNo) {
        return super.GetJavaViewInfo(ItemNo);
    }

    /**
     * Accepts only 5-character codes. It clears the stored account code, requests the quote for
     * the new code, and passes 71 to the base when the bind-broker value is negative. Other codes
     * show a message and skip the base call.
     */
    @Override
    protected void SetCodeInfo(String szCode, int nMarketID, int nUseBindBroker) {
        CleanCtrl();
        if (szCode != null && szCode.length() == 5) {
            mCurDMGdInfo = "";
            mstrZqdm = szCode;
            mJyGgtWtViewCtroller.ReqGghq178(mstrZqdm);
            super.SetCodeInfo(szCode, nMarketID, nUseBindBroker < 0 ? 71
                    : nUseBindBroker);
        } else {
            tdxMessageBox("该证券暂不支持此交易.");
            return;
        }
    }

    /**
     * On reactivation it refreshes the quote unless the SDX check is on, hides the custom keyboard
     * if it is showing, then runs the base handling.
     */
    @Override
    public void tdxActivity() {
        // 刷新委托价格
        if (mJyGgtWtViewCtroller != null) {
            if (mstrZqdm != null && mstrZqdm.length() > 0  && mJywtCheckUpSdx!=1) {//开启SDX校验时不刷新
                mJyGgtWtViewCtroller.ReqGghq178(mstrZqdm);
            }
        }

        if(tdxAppFuncs.getInstance().GetTdxKeyBoard() != null){
            if(tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()){
                tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
            }
        }

        super.tdxActivity();
    }

    /**
     * Bundle values override the direction, account code, security code and account class. getInt
     * gives 0 for a missing "ggtwtflag", so the default is the buy screen. "ZQCODE" is used only
     * when "zqdm" is absent or empty.
     */
    @Override
    public void setBundleData(Bundle data) {
        super.setBundleData(data);
        if (data != null) {
            mGgtWtFlag = data.getInt("ggtwtflag");
            if (mGgtWtFlag == 0)
                mTdxMmbz = 0;
            else
                mTdxMmbz = 1;
            mCurDMGdInfo = data.getString("GDDM");
            mstrZqdm = data.getString("zqdm");
            if(mstrZqdm == null || mstrZqdm.isEmpty())
                mstrZqdm = data.getString("ZQCODE");
            mCurZhlb = tdxTransfersDataTypeUtil.GetParseInt(data.getString("ZHLB"));
        }
        if(mTdxBaseItemInfo!=null){
            String szViewFilename = mTdxBaseItemInfo.getRunParamValue("Funid");

            if(szViewFilename == null || szViewFilename.isEmpty())
                return;

            if(szViewFilename.equals("TM_GHGTMR"))
                mViewFunid = "TM_GHGTMR";
            else if(szViewFilename.equals("TM_GHGTMC"))
                mViewFunid = "TM_GHGTMC";
        }
    }

    /**
     * An empty or null price leaves the price edit unchanged, but the base method always runs.
     */
    @Override
    protected void SetFromXxpkPrice(String szPrice) {
        if (mEditWtJg != null) {
            if (szPrice != null && szPrice.length() > 0)
                mEditWtJg.setText(szPrice);
        }

        super.SetFromXxpkPrice(szPrice);
    }

    @Override
    protected void ProcessTdxEditChange(int nID, String szText) {

        super.ProcessTdxEditChange(nID, szText);
    }

    protected void DisableCtrl() {
    }

    /**
     * Clears the inputs, the quote strip, the name and amount, and the account rows, and marks no
     * account class; it keeps the lot size and steps, which CleanViewData resets.
     */
    protected void CleanCtrl() {
        if (mEditWtJg != null)
            mEditWtJg.setText("");

        if (mEditAWtSl != null)
            mEditAWtSl.setText("");

        if (mEditGpdm != null)
            mEditGpdm.setText("");

        if(mJyWtGgInfo2 != null)
            mJyWtGgInfo2.CleanCont();

        if (mTextGpmc != null)
            mTextGpmc.setText("");
        if(mTxtKm != null)
            mTxtKm.setText("");
        if(mGhgtInfoList != null)
            mGhgtInfoList.clear();

        mCurZhlb = -1;
    }

    /**
     * Full reset: the price step back to 0.001, the lot size and quantity step back to 100, all
     * texts and the code, funds and amount strings emptied, then the base cleanup.
     */
    @Override
    public void CleanViewData() {
        if (mEditWtJg != null)
            mEditWtJg.SetAdjustButtonData("0.001");
        if (mEditWtJg != null)
            mEditWtJg.setText("");
        if (mEditAWtSl != null) {
            mEditAWtSl.setText("");
            int i = 100;
            mZxjygs = i;
            mEditAWtSl.SetAdjustButtonData(i + "");
            mEditAWtSl.SetIntStep(i);
        }
        if (mEditGpdm != null)
            mEditGpdm.setText("");
        if (mTextGpmc != null)
            mTextGpmc.setText("");
        if (mTxtKm != null)
            mTxtKm.setText("");
        if (mTxtKy != null)
            mTxtKy.setText("");
        if (mJyWtGgInfo2 != null)
            mJyWtGgInfo2.CleanCont();
        if (mTxtMsgs != null)
            mTxtMsgs.setText("");
        mszKyzj = "";
        mstrZqdm = "";
        mKmsl = "";

        super.CleanViewData();
    }

    /**
     * Handles controller replies by item name. Each matching block runs in turn, and the reply
     * then goes to super.SetViewInfo unless a block returns 0 first.
     */
    @Override
    public int SetViewInfo(String szItemName, JIXCommon smCommon) {
        if (szItemName == null) {
            return 0;
        }

        JIXCommon scCommon = smCommon;

        if(szItemName.equals("scinfo_178")){
            int nTotalNum = scCommon.GetTotalReturn();

            scCommon.MoveToFirst();
            if(mGhgtInfoList != null)
                mGhgtInfoList.clear();

            // Rows are 1-based, so MoveToLine runs from 1 to nTotalNum; field 125 holds the
            // account class, and 140 and 141 hold the code and name.
            for (int i = 1; i <= nTotalNum; i++) {
                scCommon.MoveToLine(i);
                int nZhlb =  scCommon.GetItemLongValueFromID(125);
                String szZqdm = scCommon.GetItemValueFromID(140);
                String szZqmc = scCommon.GetItemValueFromID(141);

                GhgtInfo mGhgtInfo = new GhgtInfo();
                mGhgtInfo.setSzCode(szZqdm);
                mGhgtInfo.setSzZhlb(nZhlb);
                mGhgtInfo.setSzZqmc(szZqmc);
                mGhgtInfoList.add(mGhgtInfo);
            }

            // One row: that row's account class becomes current and the order info is requested
            // with it, because SetGpInfo sets mCurZhlb before ReqGgtInfo1452 reads it.
            if(mGhgtInfoList.size() == 1){
                GhgtInfo mGhgtInfo = mGhgtInfoList.get(0);
                if(mGhgtInfo != null) {
                    SetGpInfo(mGhgtInfo.getSzZhlb());
                    mJyGgtWtViewCtroller.ReqGgtInfo1452(mstrZqdm, mTdxMmbz, mWtTdxBjfs.mBjfsNo, "",mCurZhlb);
                }
            }else if(mGhgtInfoList.size() == 2){
                //港股通买卖
                tdxV2JyUserInfo mInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                if (mInfo != null) {
                    tdxV2JyUserInfo.JyGdInfo objMyGd = mInfo.GetHsgtInfoByZhlb(40);
                    tdxV2JyUserInfo.JyGdInfo objMr_Gd = mInfo.GetHsgtInfoByZhlb(41);

                    // With accounts for both 40 and 41, the buy screen always asks the user to
                    // choose. The sell screen reuses the stored account code only if mCurZhlb is
                    // already 40 or 41 and the account matches, and otherwise asks as well.
                    if(objMyGd !=  null && objMr_Gd != null){
                        if(mGgtWtFlag == 0){
                            ShowViewQueryHqGpdmDialog(1);
                        }else{
                            if(!TextUtils.isEmpty(mCurDMGdInfo) && (mCurZhlb==40 || mCurZhlb==41)){
                                tdxV2JyUserInfo.JyGdInfo objMr = mInfo.GetGdInfoByGddm(mCurDMGdInfo,mCurZhlb);
                                if(objMr != null) {
                                    mInfo.SetCurGdInfo(objMr);
                                    mJyGgtWtViewCtroller.ReqGgtInfo1452(mstrZqdm, mTdxMmbz, mWtTdxBjfs.mBjfsNo,"",mCurZhlb);
                                }else
                                    ShowViewQueryHqGpdmDialog(1);
                            }else
                                ShowViewQueryHqGpdmDialog(1);
                        }
                    }else if(objMyGd != null && objMr_Gd == null){
                        SetGpInfo(40);
                        mJyGgtWtViewCtroller.ReqGgtInfo1452(mstrZqdm, mTdxMmbz, mWtTdxBjfs.mBjfsNo, "",40);
                    }else if(objMr_Gd != null && objMyGd == null){
                        SetGpInfo(41);
                        mJyGgtWtViewCtroller.ReqGgtInfo1452(mstrZqdm, mTdxMmbz, mWtTdxBjfs.mBjfsNo, "",41);
                    }else{
                        mJyGgtWtViewCtroller.ReqGgtInfo1452(mstrZqdm, mTdxMmbz, mWtTdxBjfs.mBjfsNo, "",-1);
                        tdxMessageBox("无沪深港通股东账户.");
                    }
                }else {
                    tdxAppFuncs.getInstance().ToastTs("登陆信息错误,请尝试重新登陆.");
                }
            }else{
                tdxMessageBox("该证券暂不支持此交易.");
                return 0;
            }
        }

        // Order-info reply: sets the price, step, name and code, reports them through
        // SendCallBackMsg, fills funds, lot size and available amount, then requests "sccx_102"
        // for the quote strip limits.
        if (szItemName.equals("ggt_info")) {
            String szWtjg = scCommon.GetItemValueFromID(145);
            if (szWtjg != null && szWtjg.length() != 0) {
                mWtjg = szWtjg;
            }

            // The step comes from the last known price; it always sets the float step but replaces
            // the button step only when it is above 0.01, so a smaller step leaves the earlier
            // button value.
            String szStep = CalcGgWtjg(mWtjg);
            if (mEditWtJg != null && szStep != null && !szStep.isEmpty()) {
                mEditWtJg.SetFloatStep(Float.valueOf(szStep));

                if (Float.valueOf(szStep) > 0.01)
                    mEditWtJg.SetAdjustButtonData(szStep);
            }


            String szMaxWtql = scCommon.GetItemValueFromID(187);
            mstrZqmc = scCommon.GetItemValueFromID(141);

            if (mTextGpmc != null)
                mTextGpmc.setText(mstrZqmc);
            if (mEditGpdm != null)
                mEditGpdm.setText(mstrZqdm);

            SendCallBackMsg(mstrZqdm, mstrZqmc, "71");
            SetCurPange(1);

            // Overwrites whatever the user typed with the reply price, or the previous mWtjg if
            // field 145 was empty.
            mEditWtJg.setText(mWtjg);
            mszKyzj = scCommon.GetItemValueFromID(301);
            String szKeyong = scCommon.GetItemValueFromID(201);
            String xxpk178 = scCommon.GetItemValueFromID(278);
            if (mszKyzj == null || mszKyzj.length() == 0) {
                mszKyzj = "";
            }
            mTxtKy.setText(mszKyzj + " 元");
            mTxtMsgs.setText(szMaxWtql + " 股");

            // The lot size changes only for a non-empty field 187; the integer step set later uses
            // whichever mZxjygs is current.
            if (mEditAWtSl != null && szMaxWtql != null
                    && szMaxWtql.length() > 0) {
                mZxjygs = Integer.parseInt(szMaxWtql);
                mEditAWtSl.SetAdjustButtonData(szMaxWtql);
            }
            if (szKeyong == null || szKeyong.length() == 0) {
                szKeyong = "";
            }

            mKmsl = szKeyong;
            mTxtKm.setText(szKeyong + " 股");
            if (mJyWtGgInfo2 != null) {
                mJyWtGgInfo2.SetHl(xxpk178);
            }
            mEditAWtSl.SetIntStep(mZxjygs);
            mJyGgtWtViewCtroller.ReqGghq102(mstrZqdm);
        }

        // Passes the two price limits from fields 949 and 946 to the quote strip with the value 3.
        if (szItemName.equals("sccx_102")) {
            String szZTJG = scCommon.GetItemValueFromID(949);
            String szDTJG = scCommon.GetItemValueFromID(946);

            if (mJyWtGgInfo2 != null)
                mJyWtGgInfo2.SetZf(szZTJG, szDTJG, 3);

        }

        // Updates only the amount text and mKmsl; no other field changes.
        if (szItemName.equals("ggtmk_info")) {
            String szKyAdjust = scCommon.GetItemValueFromID(201);
            if (szKyAdjust == null || szKyAdjust.length() == 0) {
                szKyAdjust = "";
            }
            mKmsl = szKyAdjust;
            mTxtKm.setText(szKyAdjust + " 股");
        }

        // Order reply: field 149 is the message, and when it is empty the text is built from field
        // 146. The quantity is always cleared.
        if (szItemName.equals("ggt_wtjy")) {
            scCommon.MoveToFirst();
            String szMessage = scCommon.GetItemValueFromID(149);
            mEditAWtSl.setText("");
            if (szMessage.length() == 0) {
                String szTemp = scCommon.GetItemValueFromID(146);
                szMessage = "您的申请已提交，合同号是:" + szTemp;
            }
            tdxMessageBox(szMessage);
            // With mWtjyCleanData 1 the whole screen resets and the base handling is skipped;
            // otherwise order info is requested again with the last price.
            if (mWtjyCleanData == 1) {
                CleanViewData();
                return 0;
            }
            mJyGgtWtViewCtroller.ReqGgtInfo1452(mstrZqdm, mTdxMmbz, mWtTdxBjfs.mBjfsNo,mWtjg,mCurZhlb);
        }
        // Releases the lock set by OnWtjy and closes its waiting dialog.
        if(szItemName.equals("FLAG_RECEWT")){
            mbLockJy = false;
            DismissJywtDialog();
        }

        return super.SetViewInfo(szItemName, smCommon);
    }

    /**
     * Checks code, then price, then quantity, and stops at the first one missing with a toast and
     * an empty return. It then builds a confirmation text from the account class, direction, name,
     * code, price, quantity and quote mode. isBuild false returns that text without showing the
     * dialog.
     */
    public String ClickEnter(boolean isBuild) {
        String wtjg = mEditWtJg.getText().toString().trim();
        String wtps = mEditAWtSl.getText().toString().trim();

        String GpText = "";
        String zqdm = "";
        if (mEditGpdm.getText() != null) {
            zqdm = mEditGpdm.getText().toString().trim();
            // Rejects the hint text as well as an empty code.
            if (zqdm.length() == 0 || zqdm.equals(TOAST_GPDM)) {
                ToastTs("请输入股票代码");
                return "";
            }
            if (wtjg.length() == 0) {
                ToastTs("请输入委托价格");
                return "";
            }
            if (wtps.length() == 0) {
                ToastTs("请输入委托数量");
                return "";
            }

            // Any class other than 40 or 41, including -1, keeps the unknown-operation label.
            GpText = "操作未知";
            if(mCurZhlb == 40){
                if (mGgtWtFlag == 0)
                    GpText = "沪港通买入";
                else
                    GpText = "沪港通卖出";
            }else if(mCurZhlb == 41){
                if (mGgtWtFlag == 0)
                    GpText = "深港通买入";
                else
                    GpText = "深港通卖出";
            }

            String szTs = "";

            szTs = "操作类别：\r" + "\r" + GpText + "\r\n";

            szTs += "\r\n证券代码：\r" + "\r" + mstrZqmc + "  " + mstrZqdm;
            szTs += "\r\n\r\n委托价格：\r" + "\r" + wtjg;
            szTs += "\r\n\r\n委托数量：\r" + "\r" + wtps + "股";
            szTs += "\r\n\r\n报价方式：\r" + "\r" + mWtTdxBjfs.mstrBjfsDes;
            szTs += "\r\n\r\n如果股东代码有误，请选择正确的股东代码。\r\n";
            if (isBuild) {
                ShowViewEditDialog("请确认以下信息", szTs, "取消", "确认");
            }
            return szTs;

        } else {
            ToastTs("请输入股票代码");
            return "";
        }
    }

    @Override
    public void OnWtjy() {

        OnWtjy(0,null);

    }

    /**
     * Sends the order unless locked. With the SDX check on, a buy call with needj 0 runs
     * JyCheckUpSdx instead and returns without locking. Otherwise it locks the screen, shows the
     * waiting dialog, posts message 16 to mJywtHandler with a 30-second delay, and sends the
     * order.
     */
    @Override
    public void OnWtjy(int needj, tdxT2EEReuslt mResult) {
        String wtjg = mEditWtJg.getText().toString().trim();
        String wtps = mEditAWtSl.getText().toString().trim();
        if(mbLockJy)
            return;

        if(mJywtCheckUpSdx==1 && mGgtWtFlag == 0 && needj==0){
            String viewId = "";
            if(mTdxBaseItemInfo != null)
                viewId = mTdxBaseItemInfo.GetSDXPageID();
            JyCheckUpSdx(viewId,SdxParam(viewId));
            return;
        }

        mbLockJy = true;
        if(mTdxJywtDialog != null) {
            if (!mTdxJywtDialog.isShowing()) {
                mTdxJywtDialog.show();
            }
        }

        mJywtHandler.sendEmptyMessageDelayed(16,30000);

        JSONObject param = new JSONObject();


        // With the SDX check on, the keys 1217 and 1284 are always present, and empty when there
        // is no result; otherwise the order carries an empty JSON object, "{}".
        if (mJywtCheckUpSdx == 1) {
            String flow_id = "";
            String csc_token = "";
            if (mResult != null) {
                flow_id = mResult.GetReturnItem("F1217");
                csc_token = mResult.GetReturnItem("F1284");
            }

            try {
                param.put("1217", flow_id);
                param.put("1284", csc_token);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        mJyGgtWtViewCtroller.ReqGgtWtjy1450(mstrZqdm, mTdxMmbz, wtjg, wtps,
                mWtTdxBjfs.mBjfsNo,mCurZhlb,param.toString());

    }

    /**
     * Request body for JyCheckUpSdx. The code goes under two keys, and the direction, quote mode
     * number, a fixed check name and the page id are added. A JSON failure returns whatever was
     * put before it.
     */
    private String SdxParam(String viewId) {
        JSONObject param = new JSONObject();
        try {
            param.put("130", mTdxMmbz);// 买卖标志
            param.put("140", mstrZqdm);
            param.put("391", mstrZqdm); //FZQDM  证券代码
            param.put("166", mWtTdxBjfs.mBjfsNo);//报价方式
            param.put("1217", "SDX.CHECK_RISK_PRODUCTCODE,");
            param.put("362", viewId);//BLOCK_NO SDX版块号
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param.toString();
    }

    /**
     * A null mode is ignored, so the current mode and its text stay.
     */
    @Override
    public void SetTdxBjfs(tdxBjfsMan.tdxBjfs bjfs) {
        if (bjfs != null) {
            mWtTdxBjfs = bjfs;
            mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
        }

    }

    @Override
    public void ExitView() {
        super.ExitView();
    }

    /**
     * Shows the price in the price edit when it exists, then lets the base store it too.
     */
    @Override
    public void setWtjg(String wtjg) {
        if (mEditWtJg != null)
            mEditWtJg.setText(wtjg);
        super.setWtjg(wtjg);
    }

    protected void EnableCtrl() {

    }

    /**
     * The chosen index is passed to SetGpInfo as the account class before order info is requested
     * for the current code.
     */
    @Override
    public void SetChooesGpdm(int nChoosedGdIndex) {
        super.SetChooesGpdm(nChoosedGdIndex);
        if(mJyGgtWtViewCtroller != null){
            SetGpInfo(nChoosedGdIndex);
            mJyGgtWtViewCtroller.ReqGgtInfo1452(mstrZqdm, mTdxMmbz, mWtTdxBjfs.mBjfsNo, "",mCurZhlb);
        }
    }

    /**
     * A type of 0 or less is rejected with a toast after the base call. Otherwise the controls are
     * cleared, the code is taken and the type becomes the account class for the order-info
     * request.
     */
    @Override
    public void SetGCodeInfo(String szCode,int nType) {
        super.SetGCodeInfo(szCode,nType);

        if(nType <= 0 ) {
            tdxAppFuncs.getInstance().ToastTs("账号类别未知.");
            return;
        }

        if (mJyGgtWtViewCtroller != null ) {
            CleanCtrl();
            mstrZqdm = szCode;
            SetGpInfo(nType);
            mJyGgtWtViewCtroller.ReqGgtInfo1452(mstrZqdm, mTdxMmbz, mWtTdxBjfs.mBjfsNo, "",mCurZhlb);
        }
    }

    /**
     * 按账户类别设置当前股东信息
     *
     * @param zhlb 账户类别
     */
    private void SetGpInfo(int zhlb) {

        // mCurZhlb changes even when no matching account is found, so later requests use the new
        // class either way.
        this.mCurZhlb = zhlb;

        tdxV2JyUserInfo mInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();

        if(mInfo != null){

            // A stored account code is matched with the class first; failing that, the first
            // account of the class is used without a toast.
            if(mCurDMGdInfo != null && mCurDMGdInfo.length()>0){
                tdxV2JyUserInfo.JyGdInfo objGdInfo = mInfo.GetGdInfoByGddm(mCurDMGdInfo,zhlb);
                if(objGdInfo != null)
                    mInfo.SetCurGdInfo(objGdInfo);
                else
                {
                    //判断是否存在沪深港通账户
                    tdxV2JyUserInfo.JyGdInfo objHkGdInfo = mInfo.GetHsgtInfoByZhlb(zhlb);

                    if (objHkGdInfo != null)
                        mInfo.SetCurGdInfo(objHkGdInfo);

                }
            }else{
                // Without a stored account code, the first account of the class is used; if there
                // is none, a toast names class 40 or 41, or a generic text for other classes.
                tdxV2JyUserInfo.JyGdInfo objHkGdInfo = mInfo.GetHsgtInfoByZhlb(zhlb);
                if(objHkGdInfo != null)
                    mInfo.SetCurGdInfo(objHkGdInfo);
                else{
                    if(zhlb == 40)
                    {
                        tdxAppFuncs.getInstance().ToastTs("无沪港通股东账户.");
                    }else if(zhlb == 41) //深港通
                    {
                        tdxAppFuncs.getInstance().ToastTs("无深港通股东账户.");
                    }else{
                        tdxAppFuncs.getInstance().ToastTs("无港股通股东账户.");
                    }

                }

            }
        }
    }

    /**
     * One row of the "scinfo_178" reply: code, name and account class, defaulting to empty strings
     * and -1 until the setters run.
     */
    class GhgtInfo{
        String szZqmc;
        String szCode;
        int szZhlb;

        GhgtInfo(){
            szZqmc = "";
            szCode = "";
            szZhlb = -1;
        }

        public String getSzZqmc() {
            return szZqmc;
        }

        public void setSzZqmc(String szZqmc) {
            this.szZqmc = szZqmc;
        }

        public String getSzCode() {
            return szCode;
        }

        public void setSzCode(String szCode) {
            this.szCode = szCode;
        }

        public int getSzZhlb() {
            return szZhlb;
        }

        public void setSzZhlb(int szZhlb) {
            this.szZhlb = szZhlb;
        }
    }
}
