/*
 * Builds and drives a buy-or-sell order form for the TM_GGTMR, TM_GGTMC, TM_ASGTMR and TM_ASGTMC
 * functions. setBundleData picks the side and mViewFunid, and InitView then lays out the form and
 * derives mCurZhlb from mViewFunid. Entering a code, through notify 1342177429 or SetCodeInfo,
 * clears the editors and calls ReqGghq102. Controller replies come back through SetViewInfo, keyed
 * by info-type strings, and they fill the name, price step, lot size and available quantity. To
 * submit, the button calls ClickEnter, which raises confirm dialog 8194. A button result of 1
 * reaches onNotify and calls OnWtjy, which sets mbLockJy and sends ReqGgtWtjy1450; the lock is
 * released only when "FLAG_RECEWT" arrives.
 */
package com.syvitix.JyViewV3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

public class V2JyGgtWtView extends V2JyWtBaseViewPt {
    /**
     * View id of the price editor. Its value 1 is also the tag that onNotify's edit branches and
     * changeWtslPopupWindow test for price changes.
     */
    private final static int ID_EDITWTJG = 1;
    /**
     * View id of the quantity editor, tested as a tag in changeWtslPopupWindow alongside
     * ID_EDITWTJG.
     */
    private final static int V2JYVIEW_EDITWTSL = 11;
    private final static int ID_LAYOUTGUIDE = 12;
    private tdxZdyTextView mCommBjfs = null;
    private tdxAdjustEdit mEditWtJg = null;
    private tdxAdjustEdit mEditAWtSl = null;
    private GgtClickXzgpListener mGgtClickXzgpListener = null;

    private UIViewBase mShzqWtView = null;

    /**
     * Side of the form: 0 is buy, and any other value is treated as sell. It is set from the view
     * type in InitView or from the bundle's "ggtwtflag", and it chooses the buy or sell skins,
     * labels and confirm text.
     */
    private int mGgtWtFlag = 0;
    /**
     * Buy/sell marker sent to every controller request and to SdxParam. It is always 0 or 1,
     * following mGgtWtFlag.
     */
    private int mTdxMmbz = 0;
    /**
     * Current quote mode. It starts as the first entry of GetGgtWtfs and is reset to that entry on
     * each new code; SetTdxBjfs replaces it, and its mBjfsNo goes into every request.
     */
    private tdxBjfsMan.tdxBjfs mWtTdxBjfs = null;
    /**
     * Submission lock. OnWtjy sets it before sending and SetViewInfo clears it on "FLAG_RECEWT".
     * While it is set, the confirm button only shows a toast and OnWtjy returns at once, so a
     * second order cannot be sent before the reply.
     */
    private boolean mbLockJy = false;

    /**
     * Current security code. When it is empty, the price-change branches of onNotify return early
     * and tdxActivity skips the refresh.
     */
    private String mstrZqdm = "";
    private String mstrZqmc = "";
    private String mszZtjg = "0.0";
    private String mszDtjg = "0.0";
    private int mMrsl = 100;
    /**
     * Account type passed to every request and to GetHsgtInfoByZhlb. InitView sets it to 40 for
     * TM_GGT* and 41 for TM_ASGT*, and keeps 40 otherwise.
     */
    private int mCurZhlb = 40;
    private V2JyGgtWtViewCtroller mJyGgtWtViewCtroller = null;
    private tdxZdyTextView mTxtKy = null;
    private tdxZdyTextView mTxtKm = null;
    private tdxZdyTextView mLabelKm=null;
    private tdxZdyTextView mLabelKy=null;
    private tdxZdyTextView mLabelMsgs = null;
    private tdxZdyTextView mTxtMsgs = null;
    private String mszKyzj = "0.0";
    /**
     * Lot size. It is replaced by the lot-size reply field in "ggt_info" and is used as the
     * quantity step and as the unit in the fraction buttons.
     */
    private int mZxjygs = 100;//最小交易数量
    /**
     * Last price from a "ggt_info" reply; a blank reply keeps the old value. After an order reply
     * it is sent back in the ReqGgtInfo1452 refresh.
     */
    private String mWtjg="0.0";
    private tdxZdyTextView mEditGpdm=null;
    private tdxZdyTextView mTextGpmc=null;
    private tdxJywtGgInfo2 mJyWtGgInfo2=null;
    protected tdxGuideView mGuideBottomView = null;
    protected ArrayList<UIViewBase> mListView = null;
    protected tdxGuideView.MyAdpterListener mGuideAdpter = null;
    /**
     * Read from trade config PROHIBITGGTWT, default 0. When it is 1, the confirm button checks the
     * user's shareholder info for account type 40 before going on.
     */
    private int mProhibitGgtWtjy = 0;
    /**
     * Available quantity text from "ggt_info" or "ggtmk_info". The all, half, third and quarter
     * quantity notifications read it and treat empty as "0".
     */
    private String mKmsl = "";
    /**
     * Function id, either one of the four TM_ ids or "". It drives the button text, mCurZhlb, the
     * confirm-dialog label and whether the SDX check applies.
     */
    private String mViewFunid ="";
    /**
     * When this is 1, buy submissions in OnWtjy go through JyCheckUpSdx first, and tdxActivity no
     * longer re-requests ReqGghq102 on re-entry.
     */
    private int mJywtCheckUpSdx = 0;//交易提交检查sdx(0:不检查 1:检查)

    /**
     * Callback type that SetGgtClickXzgpListener stores in mGgtClickXzgpListener.
     */
    public interface GgtClickXzgpListener {
        void onXzgpBtn();
    }

    /**
     * Chooses the controller by class name and marks the base view as "GGT". GetGgtWtfs must be
     * non-empty, or get(0) throws; its first entry is the default quote mode.
     */
    public V2JyGgtWtView(Context context) {
        super(context);
        SetJyViewV3Ctroller("V2JyGgtWtViewCtroller");
        mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetGgtWtfs().get(0);
        mCurFlag = "GGT";
        mbV2JyGgtWtViewFlag = true;
    }

    public void SetShzqWtView(UIViewBase view) {
        this.mShzqWtView = view;
    }

    /**
     * super.InitView runs first, so base fields such as mV2JyViewCtroller, JD_MARGIN_B and
     * mWtslPopupWindow are ready before the form is built. The base layout's children are then
     * replaced with this form.
     */
    @Override
    public View InitView(Handler handler,
                              Context context) {
        int backColor = tdxColorSetV2.getInstance().GetDefaultColor("BackColor");
        RelativeLayout layoutMain = (RelativeLayout) super.InitView(handler, context);

        // Both flags are read per broker id, and 0 is the default when the key is absent.
        mProhibitGgtWtjy = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "PROHIBITGGTWT", 0);
        mJywtCheckUpSdx = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"JYGGTSDX",0);
        // If the base controller has another type, mJyGgtWtViewCtroller stays null; the null
        // checks in onNotify, tdxActivity and the bjfs click handler cover that case.
        if(mV2JyViewCtroller instanceof V2JyGgtWtViewCtroller){
            this.mJyGgtWtViewCtroller = (V2JyGgtWtViewCtroller)mV2JyViewCtroller;
        }
        mHandler = handler;
        // A GGTMR or GGTMC view type overrides the side the bundle set. Any other view type keeps
        // the bundle's value.
        if (mViewType == UIViewDef.UIVIEW_V2JY_GGTMR) {
            mGgtWtFlag = 0;
            mTdxMmbz = 0;
        } else if(mViewType == UIViewDef.UIVIEW_V2JY_GGTMC){
            mGgtWtFlag = 1;
            mTdxMmbz = 1;
        }

        int labelColor = Color.rgb(80, 80, 80);
        JD_MARGIN_L = 0;
        JD_MARGIN_R = 0;
        tdxColorSetV2.getInstance().GetMiscColor("Up");
        int nSpaceMargin;
        int nUseHeight;
        int nCountCount = 6;
        float fFontSize = tdxAppFuncs.getInstance().GetNormalSize();
        fFontSize = fFontSize * 0.8f;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Total height of the form plus the side panel; the upper half goes to the form column and
        // the order rows.
        nUseHeight = GetLayoutheight() + (int) (tdxSizeSetV2.getInstance().GetScScrollEdge("Height") * tdxAppFuncs.getInstance().GetVRate());
        int nItemMargin = (int) (JD_MARGIN_B * 0.75);
        nSpaceMargin = nItemMargin * (nCountCount + 1);
        // Each of the 6 rows gets an equal share of half the height, after 7 gaps and the top
        // margin. Example: nUseHeight 1600, JD_MARGIN_B 20 and JD_MARGIN_T 10 give nItemMargin 15
        // and nSpaceMargin 105, so (800 - 105 - 10) / 6 truncates to 114.
        int nItemHeight = (int) (((nUseHeight * 0.5) - nSpaceMargin - JD_MARGIN_T) / nCountCount);//每一个item高度
        int nMarginW = (int)(0.8*tdxAppFuncs.getInstance().GetMarginLeft());
        // Half the screen width less one and a half side margins. Example: width 1080 with
        // GetMarginLeft 30 gives nMarginW 24 and w 540 - 24 - 12 = 504.
        int w = tdxAppFuncs.getInstance().GetWidth()/2 - nMarginW - nMarginW/2 ;
        LinearLayout lv = new LinearLayout(context);
        LinearLayout lh = new LinearLayout(context);
        lv.setOrientation(LinearLayout.HORIZONTAL);
        lh.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lpLable = new LinearLayout.LayoutParams(w
                , ViewGroup.LayoutParams.MATCH_PARENT);
        lpLable.setMargins(0, 0, JD_MARGIN_L, 0);
        LinearLayout.LayoutParams lpEdit = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        lpEdit.setMargins(0, 0, 0, 0);

        LinearLayout llMain = new LinearLayout(context);
        llMain.setOrientation(LinearLayout.VERTICAL);
        mJyScrollView = llMain;

        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , nItemHeight);

        LinearLayout.LayoutParams rowItemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , (int) (nItemHeight * 0.85));
        // itemParams is shared by the quote-mode, price and quantity rows, so all three have the
        // same height and the same nItemMargin gap below.
        itemParams.setMargins(nMarginW, 0, nMarginW, (int) (JD_MARGIN_B * 0.75));//框之间的距离
        Context vThis = this.mContext;

        //--------------------------------代码信息栏----------------------------------------//
        LinearLayout layoutGpdx = new LinearLayout(vThis);
        LinearLayout.LayoutParams itemgppParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , nItemHeight);
        itemgppParams.setMargins(nMarginW, 0, nMarginW, (int) (JD_MARGIN_B * 0.75));//框之间的距离
        layoutGpdx.setOrientation(LinearLayout.HORIZONTAL);
        layoutGpdx.setLayoutParams(itemgppParams);
        LinearLayout.LayoutParams lvItemParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT,1f);
        // The code row has two equal-weight cells, code and name. A click anywhere on the row
        // opens ShowViewDialog with the current side and function id.
        mEditGpdm = new tdxZdyTextView(vThis);
        mEditGpdm.setText(mstrZqdm);
        mEditGpdm.SetPadding((int) (15.0f * tdxAppFuncs.getInstance().GetHRate()), 0);
        mEditGpdm.setTextAlign(257);
        mEditGpdm.SetCommboxFlag(true);
        mEditGpdm.setTextSize(fFontSize);
        mEditGpdm.setHint("请输入代码");
        mEditGpdm.setHintTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("SubTxtColor"));
        mEditGpdm.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("CodeColor"));
        layoutGpdx.addView(mEditGpdm, lvItemParam);
        mTextGpmc = new tdxZdyTextView(vThis);
        mTextGpmc.setText(mstrZqdm);
        mTextGpmc.SetPadding((int) (15.0f * tdxAppFuncs.getInstance().GetHRate()), 0);
        mTextGpmc.setTextAlign(272);
        mTextGpmc.setTextSize(fFontSize);
        mTextGpmc.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("NameColor"));
        layoutGpdx.addView(mTextGpmc, lvItemParam);
        layoutGpdx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowViewDialog(mGgtWtFlag,mViewFunid);
            }
        });
        layoutGpdx.setBackgroundColor(backColor);
        // The same buy/sell branch picks the skins for the code row, both editors and the button,
        // so a sell form never shows buy colours.
        if(this.mGgtWtFlag == 0) {
            layoutGpdx.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox_buy"));
        }else {
            layoutGpdx.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox_sell"));
        }
        linearLayout.addView(layoutGpdx,itemgppParams );

        //--------------------------------代码信息栏结束----------------------------------------//
        LinearLayout.LayoutParams itemBjfsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , nItemHeight);
        itemBjfsParams.setMargins((int) (1.5 * tdxAppFuncs.getInstance().GetHRate()), 0, 0, 0);

        // ---1报价方式----------------------------------------
        tdxLabel txtWtlb = new tdxLabel(context,this);
        txtWtlb.SetLabelText("报价方式");
        txtWtlb.setLabelWidth(0);
        txtWtlb.SetLabelStyle(1,"下单",-1,-1,-1);

        // Quote-mode box. Its text starts from mWtTdxBjfs and is changed only through SetTdxBjfs,
        // and clicks are forwarded to the controller's onViewClick.
        mCommBjfs = new tdxZdyTextView(context);
        mCommBjfs.setId(2);
        mCommBjfs.setTextSize(fFontSize);
        int mainColor = tdxColorSetV2.getInstance().GetTradeBarColor("QuotationsColor");
        mCommBjfs.setTextColor(mainColor);
        mCommBjfs.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("editbox_normal"));
        mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
        if(this.mGgtWtFlag == 0) {
            mCommBjfs.SetCommBoxBkg("commbox_buy", "commbox_buy");
        }else {
            mCommBjfs.SetCommBoxBkg("commbox_sell", "commbox_sell");
        }
        mCommBjfs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            if (mJyGgtWtViewCtroller != null) {
                mJyGgtWtViewCtroller.onViewClick(v);
            }
            }
        });
        mCommBjfs.setTextAlign(4352);
        linearLayout.addView(mCommBjfs, itemParams);

        //----------------------------2委托价格--------------------------------------------------------//
        Handler handlerRef = this.mHandler;
        // Price editor. Its step button starts at "0.001" and is replaced by CalcGgWtjg's result
        // whenever a price arrives or is typed.
        mEditWtJg = new tdxAdjustEdit(context, this, handlerRef,4);//price
        mEditWtJg.setId(ID_EDITWTJG);
        mEditWtJg.setTextSize(fFontSize);
        mEditWtJg.SetTdxType(3);
        mEditWtJg.SetUseGgMode(true);
        mEditWtJg.SetAdjustType(2);
        mEditWtJg.SetCurShowKeyBoardType(4);
        mEditWtJg.setGravity(Gravity.CENTER);
        // Message display is enabled only when the base view's popup setting is at least 1, the
        // same condition changeWtslPopupWindow checks.
        if (mWtslPopupWindow >= 1) {
            mEditWtJg.setTextMessageFlag(true);
        }
        mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
        mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));
        mEditWtJg.GetLayoutView().setBackgroundColor(backColor);

        mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));
        mEditWtJg.SetAdjustButtonData("0.001");
        if(this.mGgtWtFlag == 0) {
            mEditWtJg.ResetUpPic("btn_spin_up_buy","btn_spin_up_buy_p");
            mEditWtJg.ResetDownPic("btn_spin_down_buy","btn_spin_down_buy_p");
            mEditWtJg.ResetEditPic("adjusteditbox_buy", "adjusteditbox_buy");
        }else {
            mEditWtJg.ResetUpPic("btn_spin_up_sell","btn_spin_up_sell_p");
            mEditWtJg.ResetDownPic("btn_spin_down_sell","btn_spin_down_sell_p");
            mEditWtJg.ResetEditPic("adjusteditbox_sell", "adjusteditbox_sell");
        }
        linearLayout.addView(mEditWtJg.GetLayoutView(), itemParams);
        //--------------------------个股信息栏--------------------------------------//
        mJyWtGgInfo2 = new tdxJywtGgInfo2(context,this,1,false);
        View jyWtGgInfoParams = mJyWtGgInfo2.GetShowView();
        int minHeight = tdxAppFuncs.getInstance().GetWidth()*2/3;
        LinearLayout.LayoutParams lpe = new LinearLayout.LayoutParams(minHeight, nItemHeight/2);
        lpe.setMargins(nMarginW, 0, nMarginW, nItemMargin);//框之间的距离
        linearLayout.addView(jyWtGgInfoParams,lpe);
        //--------------------------个股信息栏完成--------------------------------------//


        // ---3委托数量----------------------------------------
        Handler handlerWts = this.mHandler;
        // Quantity editor. Its step starts at "100" and is replaced by the lot size from
        // "ggt_info".
        mEditAWtSl = new tdxAdjustEdit(context, this, handlerWts,4);
        mEditAWtSl.setTextSize(fFontSize);
        mEditAWtSl.setId(V2JYVIEW_EDITWTSL);
        mEditAWtSl.SetTdxType(3);
        mEditAWtSl.SetAdjustType(1);
        mEditAWtSl.SetCurShowKeyBoardType(5);
        mEditAWtSl.setGravity(Gravity.CENTER);
        mEditAWtSl.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
        // The error popup is configured only when popups are enabled, and changeWtslPopupWindow
        // writes the order amount into it.
        if (mWtslPopupWindow >= 1) {
            mEditAWtSl.SetShowErrorPadding(
                    (int) (20.0f * tdxAppFuncs.getInstance().GetHRate()),
                    (int) (5.0f * tdxAppFuncs.getInstance().GetVRate()),
                    (int) (15.0f * tdxAppFuncs.getInstance().GetVRate()));
            mEditAWtSl.setTextMessageFlag(true);
            mEditAWtSl.SetErrorBackgroundAbove(tdxAppFuncs.getInstance().GetResDrawable("jy_sl_popup"));
            mEditAWtSl.SetErrorBackground(tdxAppFuncs.getInstance().GetResDrawable("jy_sl_popup"));
            mEditAWtSl.SetFocusShowErrorFlag(true);
        }

        mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));
        mEditAWtSl.GetLayoutView().setBackgroundColor(backColor);
        mEditAWtSl.SetAdjustButtonData("100");
        if(this.mGgtWtFlag == 0) {

            mEditAWtSl.ResetUpPic("btn_spin_up_buy","btn_spin_up_buy_p");
            mEditAWtSl.ResetDownPic("btn_spin_down_buy","btn_spin_down_buy_p");
            mEditAWtSl.ResetEditPic("adjusteditbox_buy", "adjusteditbox_buy");
        }else {
            mEditAWtSl.ResetUpPic("btn_spin_up_sell","btn_spin_up_sell_p");
            mEditAWtSl.ResetDownPic("btn_spin_down_sell","btn_spin_down_sell_p");
            mEditAWtSl.ResetEditPic("adjusteditbox_sell", "adjusteditbox_sell");
        }
        linearLayout.addView(mEditAWtSl.GetLayoutView(), itemParams);
        // --------可买数量/可卖数量----------------------------------------------//
        w = tdxAppFuncs.getInstance().GetWidth()*2/3/2  ;
        LinearLayout.LayoutParams layoutEditBgParams = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.MATCH_PARENT);

        // Fixed label width of 40 scaled by the horizontal rate, leaving the rest of each cell for
        // the value.
        LinearLayout.LayoutParams layoutMsgsParams = new LinearLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetHRate()*40),LinearLayout.LayoutParams.MATCH_PARENT);


        //----- 可用开始---
        mLabelKy = new tdxZdyTextView(context);
        mLabelKy.setTextColor(labelColor);
        mLabelKy.setText("可用");
        mLabelKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.63f);
        mLabelKy.setLayoutParams(layoutMsgsParams);
        mLabelKy.setPadding(0, 0, 0, 0);
        mTxtKy = new tdxZdyTextView(context);
        mTxtKy.setLayoutParams(editParams);
        mTxtKy.setTextColor(Color.rgb(64, 118, 184));
        mTxtKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.6f);
        mTxtKy.setPadding(0, 0, 0, 0);
        LinearLayout   llKy = new LinearLayout(context);
        llKy.setLayoutParams(layoutEditBgParams);
        llKy.addView(mLabelKy);
        llKy.addView(mTxtKy);
        //----- 可用结束--
        // ---- 每手---
        mLabelMsgs = new tdxZdyTextView(context);
        mLabelMsgs.setTextColor(labelColor);
        mLabelMsgs.setText("每手");
        mLabelMsgs.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.63f);
        mLabelMsgs.setLayoutParams(layoutMsgsParams);
        mLabelMsgs.setPadding(0, 0, 0, 0);
        mTxtMsgs = new tdxZdyTextView(context);
        mTxtMsgs.setLayoutParams(editParams);
        mTxtMsgs.setTextColor(Color.rgb(64, 118, 184));
        mTxtMsgs.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.6f);
        mTxtMsgs.setPadding(0, 0, 0, 0);
        LinearLayout llMsgs = new LinearLayout(context);
        llMsgs.setLayoutParams(layoutEditBgParams);
        llMsgs.addView(mLabelMsgs);
        llMsgs.addView(mTxtMsgs);
        //---- 每手结束-----
        // ---- 可卖数量/可买数量---
        mLabelKm = new tdxZdyTextView(context);
        mLabelKm.setTextColor(labelColor);
        mLabelKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.63f);
        mLabelKm.setLayoutParams(layoutMsgsParams);
        mLabelKm.setText("可买");
        mLabelKm.setPadding(0, 0, 0, 0);
        mTxtKm = new tdxZdyTextView(context);
        mTxtKm.setLayoutParams(editParams);
        mTxtKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.6f);
        mTxtKm.setTextColor(Color.rgb(64, 118, 184));
        mTxtKm.setPadding(0, 0, 0, 0);
        LinearLayout llKm = new LinearLayout(context);
        llKm.setLayoutParams(layoutEditBgParams);
        llKm.addView(mLabelKm);
        llKm.addView(mTxtKm);
        //---- 可卖数量/可买数量结束---
        LinearLayout.LayoutParams layoutMsgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , nItemHeight/2);
        layoutMsgParams.setMargins(0, 0, 0, (int) (JD_MARGIN_B*0.4));//框之间的距离
        LinearLayout layoutMKMMsgParams = new LinearLayout(context);
        layoutMKMMsgParams.setOrientation(LinearLayout.HORIZONTAL);
        layoutMKMMsgParams.setLayoutParams(layoutMsgParams);
        layoutMKMMsgParams.addView(llKm);
        // The first cell always shows the available quantity. The second shows available funds
        // only for buying with GGTKYORMORE at 0, and the lot size otherwise; SetViewInfo updates
        // both texts either way.
        if(mGgtWtFlag==0 && tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"GGTKYORMORE", 0) == 0){
            layoutMKMMsgParams.addView(llKy);
        }else {
            layoutMKMMsgParams.addView(llMsgs);
        }
        linearLayout.addView(layoutMKMMsgParams);
        // ---3委托数量完成----------------------------------------

        //----------确认按钮布局
        LinearLayout.LayoutParams layoutBtnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , nItemHeight);
        layoutBtnParams.setMargins(nMarginW, 0, nMarginW, 0);//框之间的距离

        Context contextRef = this.mContext;
        this.mBtnOkBig = new tdxButton(contextRef);
        // Checks run in order: function id, then the lock, then the optional permission check, and
        // only then ClickEnter.
        this.mBtnOkBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mViewFunid comes from setBundleData (the item's Funid, or the bundle's flag).
                // Without it, the button cannot tell which market to trade.
                if (mViewFunid == null || mViewFunid.isEmpty()){
                    tdxMessageBox("业务类型初始化错误!");
                    return;
                }
                // A set lock means an order is still waiting for "FLAG_RECEWT", so the click only
                // shows a toast.
                if(!mbLockJy) {
                    // The permission check runs only when user info exists. It looks up
                    // shareholder info for account type 40, and if none is found it shows a
                    // message and stops.
                    if (mProhibitGgtWtjy == 1) {
                        tdxV2JyUserInfo userInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                        if (userInfo != null) {
                            if (userInfo.GetQueryGdInfoByZhlb40(40) == null) {
                                tdxMessageBox("不具有沪港通（深港通）买卖权限，请先开通沪港通（深港通）权限!");
                                return;
                            }
                        }
                    }
                    ClickEnter();
                }else {
                    ToastTs("出现未知错误!");
                }

            }
        });
        this.mBtnOkBig.setTextColor(Color.WHITE);
        this.mBtnOkBig.SetFakeBoldText(true);
        this.mBtnOkBig.setTextSize((float) (tdxAppFuncs.getInstance().GetNormalSize() * 0.8));
        if(this.mGgtWtFlag == 0) {
            this.mBtnOkBig.SetResName("textbutton","textbutton");
        }else {
            this.mBtnOkBig.SetResName("textbutton_p","textbutton_p");
        }
        linearLayout.addView(this.mBtnOkBig, layoutBtnParams);

        // The form column takes two thirds of the width, leaving the rest of layout2 to the panel
        // from InitXxpkView.
        int width = tdxAppFuncs.getInstance().GetWidth()*2/3;
        LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(width,LinearLayout.LayoutParams.MATCH_PARENT);
        linearParam.setMargins(JD_MARGIN_L,JD_MARGIN_T,JD_MARGIN_R,JD_MARGIN_B);
        linearLayout.setLayoutParams(linearParam);



        // Upper half: the form column beside the side panel, fixed at half of nUseHeight.
        LinearLayout layout2 = new LinearLayout(context);
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layout2Param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT
                , (int) (nUseHeight * 0.5));
        layout2.setLayoutParams(layout2Param);

        layout2.addView(linearLayout);
        LinearLayout.LayoutParams xxpkParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.MATCH_PARENT);
        xxpkParams.rightMargin = (int) (10.0f * tdxAppFuncs.getInstance().GetHRate());
        layout2.addView( InitXxpkView(),xxpkParams);


        RelativeLayout layout3 = new RelativeLayout(context);
        LinearLayout.LayoutParams layout3Param = new LinearLayout.LayoutParams(
                 LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.MATCH_PARENT);
        layout3.setLayoutParams(layout3Param);

        // setFuncAndName runs before InitGuideView so the guide is built for the current function
        // id; a null guide leaves layout3 empty.
        setFuncAndName(mViewFunid);
        View guideView = InitGuideView();
        if (guideView != null){
            LinearLayout.LayoutParams rldParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT
                    , LinearLayout.LayoutParams.MATCH_PARENT);
            layout3.addView(guideView,rldParam);
        }

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT
                , nUseHeight);
        layout.setLayoutParams(layoutParams);
        layout.addView(layout2);
        layout.addView(layout3);


        // The base layout's own children are dropped, and this form becomes its only child.
        layoutMain.removeAllViews();
        layoutMain.addView(layout);
        layoutMain.removeView(mLayoutBottom);
        // A function id that is not one of these four leaves mCurZhlb at its previous value, 40 by
        // default.
        if (mViewFunid.equals("TM_GGTMR") || mViewFunid.equals("TM_GGTMC")){
            mCurZhlb = 40;
        } else if (mViewFunid.equals("TM_ASGTMR") || mViewFunid.equals("TM_ASGTMC")){
            mCurZhlb = 41;
        }
        // InitCtrlInfo writes to mLabelKm, both editors and mBtnOkBig, so it must run after they
        // are created.
        InitCtrlInfo();
        return layoutMain;
    }

    /**
     * 在数量框的弹窗中显示委托金额（价格×数量）
     */
    private void changeWtslPopupWindow(String szTag, String szContent) {
        // When popups are off, nothing is shown, matching the setup in InitView.
        if (mWtslPopupWindow <= 0) {
            return;
        }
        int nTag = tdxTransfersDataTypeUtil.GetParseInt(szTag);
        double dValue = tdxTransfersDataTypeUtil.GetParseDouble(szContent);
        // Only changes to the quantity or price editor are handled; other tags are ignored.
        if (nTag == V2JYVIEW_EDITWTSL || nTag == ID_EDITWTJG) {
            // An empty or non-positive value clears the popup rather than showing a zero amount.
            if (szContent == null || szContent.isEmpty() || dValue <= 0.0) {
                if (mEditAWtSl != null) {
                    mEditAWtSl.SetErrorEditText(null, -1);
                }
                return;
            }
            // The changed value is multiplied by the other editor's text. Example: tag 1 with
            // "3.5" and a quantity of "2000" gives 7000, formatted by TransfersNumberFormat.
            String szOther = nTag == ID_EDITWTJG
                    ? mEditAWtSl.getText().toString() : mEditWtJg.getText().toString();
            String szJe = TransfersNumberFormat(dValue * tdxTransfersDataTypeUtil.GetParseDouble(szOther));
            // If the product formats to empty or to a non-positive number, for example when the
            // other editor is blank, the popup is cleared.
            if (szJe != null && !szJe.isEmpty() && !(tdxTransfersDataTypeUtil.GetParseDouble(szJe) <= 0.0)) {
                mEditAWtSl.SetErrorEditText(szJe, -1);
            } else {
                mEditAWtSl.SetErrorEditText(null, -1);
            }
        }
    }

    /**
     * Sets the hints and the button text from the side and mViewFunid; a function id other than
     * the four known ones gets the plain buy or sell text. It runs at the end of InitView and
     * after each new code.
     */
    public void InitCtrlInfo(){
        if(this.mGgtWtFlag == 0) {
            tdxColorSetV2.getInstance().GetMiscColor("Up");
            mLabelKm.setText("可买");
            mEditWtJg.setHint("买入价");
            if (mViewFunid.equals("TM_GGTMR")){
                mBtnOkBig.setText("沪港通买入");
            }else if (mViewFunid.equals("TM_ASGTMR")){
                mBtnOkBig.setText("深港通买入");
            }else {
                mBtnOkBig.setText("买入");
            }
            mEditAWtSl.setHint("买入量");
        }else {
            mLabelKm.setText("可卖");
            mEditWtJg.setHint("卖出价");
            if (mViewFunid.equals("TM_GGTMC")){
                mBtnOkBig.setText("沪港通卖出");
            }else if (mViewFunid.equals("TM_ASGTMC")){
                mBtnOkBig.setText("深港通卖出");
            }else {
                mBtnOkBig.setText("卖出");
            }
            mEditAWtSl.setHint("卖出量");
        }
    }

    @Override
    public int onNotify(int notifyId,tdxParam param,long extra){
        switch (notifyId){

            case 1342177283://委托确认对话框的按钮返回
                if (param != null){
                    int wid = Integer.valueOf(param.getParamByNo(0));
                    int btnRet = Integer.valueOf(param.getParamByNo(1));
                    // Only dialog 8194, which ClickEnter raises, with button result 1 leads to
                    // OnWtjy; every other button is ignored here.
                    if(btnRet == 1 && wid == 8194){
                        OnWtjy();
                    }
                }
                break;
            // An edit change carries the editor tag in param 0 and the text in param 1. With no
            // code loaded, it returns 0 and the base handler is skipped.
            case 1342177419:{
                if (param == null || mJyGgtWtViewCtroller == null){
                    break;
                }
                if(mstrZqdm == null || mstrZqdm.length() <= 0){
                    return 0;
                }
                String wtlb = param.getParamByNo(0);
                String bjlb = param.getParamByNo(1);
                if(wtlb != null && bjlb != null && wtlb.length() != 0 && bjlb.length() != 0){
                    changeWtslPopupWindow(wtlb,bjlb);
                    int wtflag = -1;
                    float fPrice =0.0f;
                    // A tag or price that fails to parse leaves wtflag at -1 or fPrice at 0, so
                    // the refresh below is skipped.
                    try{
                        wtflag  = Integer.valueOf(wtlb);
                        fPrice = Float.parseFloat(bjlb);
                    }catch (Exception e){
                    }
                    // Example: tag "1" with "12.34" takes CalcGgWtjg("12.34") as the new step and
                    // asks ReqKmInfo for the available quantity at 12.34. Prices of 0.01 or below
                    // change nothing.
                    if (wtflag == 1 && mstrZqdm != null && mstrZqdm.length() > 0
                            && 0.01f < fPrice && mEditWtJg != null) {
                        //价格变动后重新请求可买数量
                        String strZql = CalcGgWtjg(bjlb);
                        if(strZql != null && !strZql.isEmpty()){
                            try {
                                mEditWtJg.SetAdjustButtonData(strZql);
                                mJyGgtWtViewCtroller.ReqKmInfo(mstrZqdm, mTdxMmbz, mWtTdxBjfs.mBjfsNo, bjlb,mCurZhlb);
                            }catch (Exception e){
                            }
                        }
                    }
                }
                break;
            }
            // A tag-1 notification sets the price step directly from param 1, but only while a
            // code is loaded.
            case 1342177425:{
                if(param != null){
                    String szTag = param.getParamByNo(0);
                    String szValue = param.getParamByNo(1);
                    try {
                        if (Integer.valueOf(szTag) != 1) {
                            break;
                        }
                    } catch (Exception e) {
                        break;
                    }
                    if (mstrZqdm != null && mstrZqdm.length() > 0 && mEditWtJg != null) {
                        mEditWtJg.SetAdjustButtonData("" + szValue);
                    }
                }
                break;
            }
            // A new code clears the editors and is stored before it is checked. A code whose
            // length is not 5 shows a toast and returns 0 with no request.
            case 1342177429: {
                CleanCtrl();
                String wtZqdm = param.getParamByNo(0);
                mstrZqdm = wtZqdm;
                if (wtZqdm != null && wtZqdm.length() != 5) {
                    ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("业务类型错误"));
                    return 0;
                }
                if (mJyGgtWtViewCtroller != null) {
                    // Each new code resets the quote mode to the first entry before the controller
                    // is asked for the code's data.
                    mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetGgtWtfs().get(0);
                    mJyGgtWtViewCtroller.ReqGghq102(mstrZqdm);
                }
                InitCtrlInfo();
                break;
            }
            case 1342177433:{//按全部可买数量设置委托数量
                // Puts the whole available quantity into the quantity editor, cut to an int:
                // "2500.0" becomes 2500. Non-numeric text throws and is caught, leaving the editor
                // unchanged.
                String defMaxNum = mKmsl;
                if (defMaxNum == null || defMaxNum.length() <= 0 ){
                    defMaxNum = "0";
                }
                double fBtnNun = 0.0;
                try{
                    fBtnNun = Double.valueOf(defMaxNum);
                    if(mEditAWtSl!=null) {
                        mEditAWtSl.setText("" + (int) fBtnNun);
                    }
                }catch (Exception e){

                }
                break;
            }
            case 1342177434:{//按可买数量的1/2设置委托数量
                String defMaxNum = mKmsl;
                if (defMaxNum == null || defMaxNum.length() <= 0 ){
                    defMaxNum = "0";
                }
                double fBtnNun = 0.0;
                int nSetVal = 0;
                try{
                    fBtnNun = Double.valueOf(defMaxNum);
                    // The available quantity is turned into whole lots, halved with integer
                    // division and multiplied back. Example: 2500 with a lot of 100 is 25 lots,
                    // which gives 12, so 1200. A single lot gives 0.
                    nSetVal = (int) (fBtnNun / (double) mZxjygs);
                    if(mEditAWtSl!=null) {
                        if(nSetVal/2<1&&nSetVal/2>0){
                            nSetVal = 1;
                        }else {
                            nSetVal = nSetVal/2;
                        }
                        mEditAWtSl.setText("" + nSetVal*mZxjygs);
                    }
                }catch (Exception e){

                }
                break;
            }
            case 1342177435:{//按可买数量的1/3设置委托数量
                String defMaxNum = mKmsl;
                if (defMaxNum == null || defMaxNum.length() <= 0 ){
                    defMaxNum = "0";
                }
                double fBtnNun = 0.0;
                int nSetVal = 0;
                try{
                    fBtnNun = Double.valueOf(defMaxNum);
                    // The same lot arithmetic with a third: 2500 with a lot of 100 gives 25 / 3 =
                    // 8, so 800.
                    nSetVal = (int) (fBtnNun / (double) mZxjygs);
                    if(mEditAWtSl!=null) {
                        if(nSetVal/3<1&&nSetVal/3>0){
                            nSetVal = 1;
                        }else {
                            nSetVal = nSetVal/3;
                        }
                        mEditAWtSl.setText("" + nSetVal*mZxjygs);
                    }
                }catch (Exception e){
                }
                break;
            }
            case 1342177436:{//按可买数量的1/4设置委托数量
                String defMaxNum = mKmsl;
                if (defMaxNum == null || defMaxNum.length() <= 0 ){
                    defMaxNum = "0";
                }
                double fBtnNun = 0.0;
                int nSetVal = 0;
                try{
                    fBtnNun = Double.valueOf(defMaxNum);
                    // The same lot arithmetic with a quarter: 2500 with a lot of 100 gives 25 / 4
                    // = 6, so 600.
                    nSetVal = (int) (fBtnNun / (double) mZxjygs);
                    if(mEditAWtSl!=null) {
                        if(nSetVal/4<1&&nSetVal/4>0){
                            nSetVal = 1;
                        }else {
                            nSetVal = nSetVal/4;
                        }
                        mEditAWtSl.setText("" + nSetVal*mZxjygs);
                    }
                }catch (Exception e){
                }

                break;
            }
            // With a code and a non-empty tag, the amount popup is refreshed and the base handler
            // still runs. Otherwise it returns 0 and the base handler is skipped.
            case 1342177458: {
                if (param == null) {
                    break;
                }
                if (mstrZqdm != null && mstrZqdm.length() > 0) {
                    String szTag = param.getParamByNo(0);
                    String szContent = param.getParamByNo(1);
                    if (szTag != null && szContent != null && szTag.length() != 0) {
                        changeWtslPopupWindow(szTag, szContent);
                        break;
                    }
                }
                return 0;
            }
            default:
                break;
        }
        return super.onNotify(notifyId, param, extra);
    }
    @Override
    public String GetJavaViewInfo(int nStyle) {
        return super.GetJavaViewInfo(nStyle);
    }

    @Override
    protected void SetCodeInfo(String strCode, int nMarketId, int nPriceLine) {
        CleanCtrl();
        this.mstrZqdm = strCode;
        mJyGgtWtViewCtroller.ReqGghq102(mstrZqdm);
        super.SetCodeInfo(strCode, nMarketId, nPriceLine<0?71:nPriceLine);
    }

    /**
     * 视图切换进入
     */
    @Override
    public void tdxActivity()
    {
        if(mJyGgtWtViewCtroller != null){
            if (mstrZqdm != null && mstrZqdm.length() > 0 && mJywtCheckUpSdx != 1){
                mJyGgtWtViewCtroller.ReqGghq102(mstrZqdm);
            }
        }
        if (tdxAppFuncs.getInstance().GetTdxKeyBoard() != null){
            if (tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()){
                tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
            }
        }
        super.tdxActivity();
    }

    @Override
    public void setBundleData(Bundle bundle)
    {
        super.setBundleData(bundle);

        if (null != bundle) {
            mGgtWtFlag = bundle.getInt("ggtwtflag");
            if(mGgtWtFlag == 0) {
                mTdxMmbz = 0;
            }else {
                mTdxMmbz = 1;
            }
            // The trade functions (TM_GGTMR and its sells) open the view with no item: the flag
            // tells buy from sell.
            mViewFunid = mTdxMmbz == 0 ? "TM_GGTMR" : "TM_GGTMC";
        }
        // The item's Funid is checked after the flag, so a known Funid replaces the id the flag
        // chose; TM_ASGTMR and TM_ASGTMC can only come from here.
        if (mTdxBaseItemInfo != null){
            String funid = mTdxBaseItemInfo.getRunParamValue("Funid");
            // An unknown or empty Funid leaves mViewFunid as the flag set it.
            if (funid == null || funid.isEmpty()){
                return;
            }
            if (funid.equals("TM_GGTMR")){
                mViewFunid = "TM_GGTMR";
            }else if(funid.equals("TM_GGTMC")){
                mViewFunid = "TM_GGTMC";
            }else if(funid.equals("TM_ASGTMR")){
                mViewFunid = "TM_ASGTMR";
            }else if(funid.equals("TM_ASGTMC")){
                mViewFunid = "TM_ASGTMC";
            }
        }
    }

    @Override
    protected void SetFromXxpkPrice(String szWtjg) {
        if (mEditWtJg != null && szWtjg != null && szWtjg.length() > 0){
            SetPriceAnimation();
            mEditWtJg.setText(szWtjg);
        }
        super.SetFromXxpkPrice(szWtjg);
    }

    @Override
    protected void ProcessTdxEditChange(int nSelfID, String szValue) {
        super.ProcessTdxEditChange(nSelfID,szValue);
    }

    /**
     * 清除控件上的值
     */
    protected void CleanCtrl(){
        if (mEditWtJg != null){
            mEditWtJg.setText("");
        }
        if (mEditAWtSl != null){
            mEditAWtSl.setText("");
        }
        if (mTextGpmc != null){
            mTextGpmc.setText("");
        }
    }

    public void SetGgtClickXzgpListener(GgtClickXzgpListener l) {
        mGgtClickXzgpListener = l;
    }

    protected void EnableCtrl() {
    }

    protected void DisableCtrl() {
    }

    @Override
    public int SetViewInfo(String szInfoType, JIXCommon oJIXCommon) {
        if (szInfoType == null) return 0;
        // The code reply fills the name and code, notifies listeners with price line "71", fills
        // the info strip and switches the current shareholder to the entry for mCurZhlb when one
        // exists. It then requests GGT info with an empty price.
        if (szInfoType.equals("sccx_102")) {
            oJIXCommon.MoveToFirst();
            String szSellZqdm = oJIXCommon.GetItemValueFromID(949);
            String szBuyZqdm = oJIXCommon.GetItemValueFromID(946);
            mstrZqmc = oJIXCommon.GetItemValueFromID(141);
            long longGetItem = oJIXCommon.GetItemLongValueFromID(100);
            long longSelfZqsl = oJIXCommon.GetItemLongValueFromID(125);
            mTextGpmc.setText(mstrZqmc);
            mEditGpdm.setText(mstrZqdm);
            SendCallBackMsg(mstrZqdm,mstrZqmc,"71");
            mJyWtGgInfo2.SetZf(szSellZqdm, szBuyZqdm,3);
            tdxV2JyUserInfo tdxZhangHu = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
            if(tdxZhangHu != null){
                tdxV2JyUserInfo.JyGdInfo mOldGdInfo = tdxZhangHu.GetHsgtInfoByZhlb(mCurZhlb);
                if(mOldGdInfo != null) {
                    tdxZhangHu.SetCurGdInfo(mOldGdInfo);
                }
            }
            SetCurPange(1);
            mJyGgtWtViewCtroller.ReqGgtInfo1452(mstrZqdm,mTdxMmbz,mWtTdxBjfs.mBjfsNo,"",mCurZhlb);
        }
        V2JyGgtWtViewCtroller oJyFpcxCtroller = mJyGgtWtViewCtroller;
        if (szInfoType.equals("ggt_info")) {
            String szWTJGae = oJIXCommon.GetItemValueFromID(145);

            // A blank price in the reply keeps the previous mWtjg, so the field is not emptied.
            if (szWTJGae != null && szWTJGae.length() != 0){
                mWtjg = szWTJGae;
            }
            String strZql = CalcGgWtjg(mWtjg);
            if (mEditWtJg != null && strZql != null && !strZql.isEmpty()){
                // The float step is always set. The button step changes only above 0.01, so "0.01"
                // parses to a float just under 0.01 and leaves it alone, while "0.05" updates it.
                mEditWtJg.SetFloatStep(Float.valueOf(strZql));
                if (Float.valueOf(strZql)>0.01){
                mEditWtJg.SetAdjustButtonData(strZql);
                }
            }
            String strGetItemNlwp = oJIXCommon.GetItemValueFromID(187);//每手股数
            String strGetItemZqmc = oJIXCommon.GetItemValueFromID(141);
            if (!strGetItemZqmc.isEmpty()){
                mstrZqmc=strGetItemZqmc;
                if (mTextGpmc != null){
                    mTextGpmc.setText(mstrZqmc);
                }
            }
            // The reply price overwrites whatever price the user had typed.
            mEditWtJg.setText(mWtjg);
            mszKyzj = oJIXCommon.GetItemValueFromID(301);//可用资金
            String strGetItem = oJIXCommon.GetItemValueFromID(201);//可买/可卖数量
            String strGetItemHl = oJIXCommon.GetItemValueFromID(278);
            if (mszKyzj == null || mszKyzj.length() == 0) mszKyzj = "";
            mTxtKy.setText(mszKyzj + " 元");
            mTxtMsgs.setText(strGetItemNlwp + " 股");
            if (mEditAWtSl != null){
                // The lot size must be an integer string here, because Integer.parseInt throws on
                // anything else; an empty value keeps the old lot size.
                if(strGetItemNlwp!= null && strGetItemNlwp.length() > 0){
                    mZxjygs = Integer.parseInt(strGetItemNlwp);
                    mEditAWtSl.SetAdjustButtonData(strGetItemNlwp);
                }
            }
            if (strGetItem == null || strGetItem.length() == 0){
                strGetItem = "";
            }
            mKmsl = strGetItem;
            mTxtKm.setText(strGetItem + " 股");
            mJyWtGgInfo2.SetHl(strGetItemHl);
            mEditAWtSl.SetIntStep(mZxjygs);
        }
        V2JyGgtWtViewCtroller oSheetPriceCtroller = mJyGgtWtViewCtroller;
        // A quantity-only reply: only the available quantity and its label change.
        if (szInfoType.equals("ggtmk_info")) {
            String strGetItem = oJIXCommon.GetItemValueFromID(201);
            if (strGetItem == null || strGetItem.length() == 0) strGetItem = "";
            mKmsl=strGetItem;
            mTxtKm.setText(strGetItem + " 股");
        }
        V2JyGgtWtViewCtroller oKsLoginCtroller = mJyGgtWtViewCtroller;
        // An order reply clears the quantity and refreshes the form with the last price. The lock
        // stays set until "FLAG_RECEWT".
        if (szInfoType.equals("ggt_wtjy")) {
            oJIXCommon.MoveToFirst();
            String szTmp = oJIXCommon.GetItemValueFromID(149);//返回信息，为空时提示合同号(146)
            mEditAWtSl.setText("");
            mJyGgtWtViewCtroller.ReqGgtInfo1452(mstrZqdm, mTdxMmbz, mWtTdxBjfs.mBjfsNo, mWtjg, mCurZhlb);
            if (szTmp.length() == 0){
                szTmp = "您的申请已提交，合同号是:"+ oJIXCommon.GetItemValueFromID(146);
                tdxMessageBox(szTmp);
            }else {
                tdxMessageBox(szTmp);
            }

        }
        // Ends the submission started in OnWtjy: it releases the lock and closes the waiting
        // dialog OnWtjy showed.
        if (szInfoType.equals("FLAG_RECEWT")){
            mbLockJy = false;
            DismissJywtDialog();
        }
        return super.SetViewInfo(szInfoType, oJIXCommon);
    }

    /**
     * Trimmed empty price or quantity stops with a toast. Otherwise the confirm box is raised with
     * id 8194, which onNotify waits for.
     */
    private void ClickEnter(){
        String szWTVal = mEditWtJg.getText().toString().trim();
        String szWTslVal = mEditAWtSl.getText().toString().trim();
        if (szWTVal.length() == 0){
            ToastTs("请输入委托价格");
            return;
        }
        if (szWTslVal.length() == 0){
            ToastTs("请输入委托数量");
            return;
        }
        String strWTLB = "";
        if (mGgtWtFlag==0){
            // Both TM_GGT* ids get the first market label; any other id, including "", gets the
            // second.
            if(mViewFunid.equals("TM_GGTMC") || mViewFunid.equals("TM_GGTMR")){
                strWTLB = strWTLB + "沪港通买入";
            }else {
                strWTLB = strWTLB + "深港通买入";
            }
        }
        else {
            if(mViewFunid.equals("TM_GGTMC") || mViewFunid.equals("TM_GGTMR")){
                strWTLB = strWTLB + "沪港通卖出";
            }else {
                strWTLB = strWTLB + "深港通卖出";
            }
        }
       String strgd = "";
       tdxV2JyUserInfo uInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
       if(uInfo != null){
          strgd = uInfo.mGdInfo.GetGdxx();
       }
        tdxMessageBox(8194, "请确认以下信息",
                "操作类别:\r" + "\r" + strWTLB + "\r\n" + "\r\n"
                        + "证券代码:\r" + "\r" + mstrZqmc + "  " + mstrZqdm + "\r\n" + "\r\n"
                        + "委托价格:\r" + "\r" + szWTVal + "\r\n" + "\r\n"
                        + "委托数量:\r" + "\r" + szWTslVal + "股\r\n" + "\r\n"
                        + "报价方式:\r" + "\r" + mWtTdxBjfs.mstrBjfsDes + "\r\n" + "\r\n"
                        + "股东代码:\r" + "\r" + strgd + "", "确认", "取消");

    }

    @Override
    public  void  OnWtjy(){
        OnWtjy(0,null);
    }

    @Override
    public void OnWtjy(int flag,tdxT2EEReuslt t2EEReuslt)
    {//委托
        String szWTVal = mEditWtJg.getText().toString().trim();
        String szWTslVal = mEditAWtSl.getText().toString().trim();
        if (mbLockJy)
            return;

        // For buy functions with the check on, a call with flag 0 only starts JyCheckUpSdx and
        // returns; a call with a non-zero flag goes on to submission. Sell functions skip the
        // check.
        if (mJywtCheckUpSdx == 1 && (mViewFunid.equals("TM_GGTMR") || mViewFunid.equals("TM_ASGTMR")) ){//在沪港通买入和深港通买入下才提交检查sdx
            if (flag == 0){
                String funidSdxt = "";
                if (mTdxBaseItemInfo != null) {
                    funidSdxt = mTdxBaseItemInfo.GetSDXPageID();
                }
                JyCheckUpSdx(funidSdxt,SdxParam(funidSdxt));
                return;
            }
        }
        // The lock is set before the dialog and the request, so a repeat click or confirm during
        // the wait does nothing.
        mbLockJy = true;

        if(mTdxJywtDialog != null){
            if (!mTdxJywtDialog.isShowing()){
                mTdxJywtDialog.show();
            }
        }
        // Message 16 is queued on mJywtHandler to run after 30000 ms.
        mJywtHandler.sendEmptyMessageDelayed(16,30000);
        JSONObject jsonObject = new JSONObject();
        // With the check on, F1217 and F1284 from the check result are added, as empty strings
        // when there is no result. With it off, the request carries "{}".
        if(mJywtCheckUpSdx == 1){
            String sdx1217 = "";
            String sdx1284 = "";
            if (t2EEReuslt != null){
                sdx1217 = t2EEReuslt.GetReturnItem("F1217");
                sdx1284 = t2EEReuslt.GetReturnItem("F1284");
            }
            try {
                jsonObject.put("1217",sdx1217);
                jsonObject.put("1284",sdx1284);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mJyGgtWtViewCtroller.ReqGgtWtjy1450(mstrZqdm, mTdxMmbz, szWTVal, szWTslVal
                , mWtTdxBjfs.mBjfsNo, mCurZhlb,jsonObject.toString());
    }




    /**
     * Packs the side, the code under keys 140 and 391, the quote mode number, a fixed 1217 value
     * and the page id into a JSON string. Example: buy of "12345" with page "P" gives 130=0, 140
     * and 391="12345", 362="P".
     */
    private String SdxParam(String sdxZjzl){
        JSONObject jsobject = new JSONObject();
        try {
            jsobject.put("130",mTdxMmbz);
            jsobject.put("140",mstrZqdm);
            jsobject.put("391",mstrZqdm);
            jsobject.put("166",mWtTdxBjfs.mBjfsNo);
            jsobject.put("1217", "SDX.CHECK_RISK_PRODUCTCODE,");
            jsobject.put("362",sdxZjzl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  jsobject.toString();
    }

    @Override
    public void SetTdxBjfs(tdxBjfsMan.tdxBjfs bjfs)
    {
        if(bjfs != null){
            this.mWtTdxBjfs = bjfs;
            mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
        }
    }

    @Override
    public void ExitView() {
        super.ExitView();
    }

    @Override
    public void setWtjg(String szWtjg){
        if(mEditWtJg != null)
        {
            mEditWtJg.setText(szWtjg);
        }
        super.setWtjg(szWtjg);
    }

    private AnimatorSet mAnimSet = null;
    /**
     * One AnimatorSet is reused for every call. The price text scales from 1.2 to 1.0 on both axes
     * over 500 ms, and its default background is restored when the animation ends.
     */
    private void SetPriceAnimation(){
        if (mEditWtJg == null) return;
        if (mAnimSet == null){
            mAnimSet = new AnimatorSet();
        }

        mEditWtJg.GetEditText().setBackgroundColor(android.R.color.transparent);
        ObjectAnimator objectAnimatorScale
                = ObjectAnimator
                .ofFloat(mEditWtJg.GetEditText(), "scaleX", 1.2f, 1.0f);
        ObjectAnimator objectAnimatorScale2
                = ObjectAnimator
                .ofFloat(mEditWtJg.GetEditText(), "scaleY", 1.2f, 1.0f);

        mAnimSet.setDuration(500);

        mAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mEditWtJg.SetEditDefaultBackground();
            }
        });
        mAnimSet.playTogether(objectAnimatorScale,objectAnimatorScale2);
        mAnimSet.start();

    }
    private void setButtonData(String szValue) {
    }
}
