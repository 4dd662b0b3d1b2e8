/*
 * Builds and runs a phone-style form for selling a security to repay financing liabilities. The
 * form has price and quantity inputs, a holdings/liability list, live readouts for the estimated
 * amount and the total liability, and a confirmation step. InitView binds the controller and calls
 * initPhoneStyle, which lays out the widgets and hooks the list callbacks. A holdings row sets
 * mStrZqdm and asks for a quote, and the sccx_102 reply in SetViewInfo fills in the limit prices,
 * the default price and the sellable quantity. The checkbox flips mbCheck, so a liability row then
 * supplies mszLsh. ProcessBtnOk validates the form, OnWtjy locks with mbLockJy and sends the 202
 * request, and the FLAG_RECEWT and mqhk202 replies unlock, report and reset the form.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxJywtGgInfo2;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxShzqHyxxCtrl;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.CfgDefine.tdxScinfo2;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/***
 * 信用融资还款
 */
public class V2JyXyMqhkView extends V2JyWtBaseView2 {

    /**
     * Keys answered by GetJavaViewInfo; any other key falls through to the base view's
     * GetJavaViewInfo.
     */
    static final int INFOTYPE_WTJG = 1;
    static final int INFOTYPE_WTRQ = 0x1004;
    static final int INFOTYPE_ZQDM = 0x1005;
    static final int INFOTYPE_LSH = 6;

    private final static String FLAG_XYMQHK110 = "mqhk110";//融资余额标志
    /**
     * Flag that SetViewInfo matches case-insensitively to report the result of a submitted
     * repayment order.
     */
    private final static String FLAG_MQHK202 = "mqhk202";
    /**
     * View ids; onNotify compares the edit ids EDITMRJG and EDITWTSL against the id carried in a
     * text-change notification to decide which box changed.
     */
    private static final int UIJYXYMQHKVIEW_TXTMRJG = 7;
    private static final int UIJYXYMQHKVIEW_EDITMRJG = 8;
    private static final int UIJYXYMQHKVIEW_TXTWTSL = 11;
    private static final int UIJYXYMQHKVIEW_EDITWTSL = 12;
    private static final int UIJYXYMQHKVIEW_EDITYHJE = 19;  //预估还款金额
    private static final int UIJYXYMQHKVIEW_HKJE = 22;  //预估还款金额标签
    private static final int UIJYXYMQHKVIEW_TXTNOTICE = 24;  //提示语言

    /**
     * Ids for the pricing-mode box, the contract text and the security code/name row.
     */
    private static final int BJFS = 0x3003;
    private static final int HKHY = 0x3004;
    private static final int GPMC = 0x3002;

    private static final int INFOTYPE_GDDM = 4;
    /**
     * Used twice in onNotify: as a wParam that carries a new price, and as the dialog id whose
     * confirming button calls OnWtjy.
     */
    private static final int SET_WTJG = 0x2002;
    private static final int INFOTYPE_ZHLB = 7;

    /**
     * Notice lines added under the button only while the trade config XYMQHKTSYC is 0.
     */
    private static final String NOTICE_STRING = "注：1、预估还款为估算值,实际还款金额会小于此值";
    private static final String NOTICE_STRING1 = "2、实际还款金额大于应还金额时,差额将按合同约定偿还其它负债";
    /**
     * Id of the message box shown for a mqhk202 reply; confirming it in onNotify re-requests the
     * liability total.
     */
    private static final int DLG_WTCG = 0x11114;

    /**
     * nType values accepted by setGdStrInfo.
     */
    static final int JAMSG_SETGDDM = 4098;//设置股东代码
    static final int JAMSG_SETZHLB = 4099;//设置账户类别
    /**
     * Side length in pixels of the checkbox icon, set to 20 × GetHRate in initPhoneStyle and
     * reused every time the icon is swapped.
     */
    private int mDrawableBound;

    /**
     * Price box; SetTdxBjfs disables it and shows a placeholder text when the pricing mode number
     * is not 0.
     */
    private tdxAdjustEdit mEditMrjg = null;
    private tdxAdjustEdit mEditWtsl = null;
    /**
     * Estimated amount, recomputed in onNotify as quantity × price whenever either box changes.
     */
    private tdxTextView mTxtHkje = null;//还款金额
    private tdxTextView mEditKm = null;//可卖数量


    /**
     * Contract id chosen from the liability list; empty means automatic ordering, and ProcessBtnOk
     * refuses to continue while it is empty and mbCheck is true.
     */
    private String mszLsh = "";//编号
    private tdxJywtGgInfo2 mJyWtGgInfo2;
    private tdxZdyTextView mBjfs;
    private tdxBjfsMan.tdxBjfs mTdxBjfs;

    /**
     * Set by OnWtjy and cleared by a FLAG_RECEWT reply; while set, the button only shows a toast
     * and OnWtjy returns at once.
     */
    private boolean mbLockJy = false;

    /**
     * Must stay non-null: ProcessBtnOk and the data listener call methods on it; it is filled from
     * the bundle or a holdings row and reset to empty by CleanViewData.
     */
    private String mStrZqdm = "";
    private String mStrZqmc = "";

    /**
     * Filled from sccx_102 field 123, from a holdings row, from the user's holder info, or through
     * setGdStrInfo.
     */
    private String mStrGddm;
    private String mStrZhlb;
    private String mStrWtrq;
    private tdxShzqHyxxCtrl mHkbdCtrl;
    private String mszZSJ;

    /**
     * True while the contract checkbox is checked; list rows then pick a contract instead of a
     * security.
     */
    private boolean mbCheck = false;
    private String mstrBtnTxt = "卖券还款";
    /**
     * Comes from mTdxBaseItemInfo in setBundleData; the value TM_ZXMQHK switches initPhoneStyle
     * and the contract-row handler to their alternate config keys and fields.
     */
    private String mstrRunTag = "";
    /**
     * Field id read for the contract id when it is configured to anything other than 759,
     * overriding mCfgHybhFunc.
     */
    private int mStrCfgMqhkHybh = 759;//配置合约编号字段
    private tdxScinfo2 mScInfo2;
    private String mStrGpjg;
    private String mszNowPrice;
    private UITdxXyJyListView mJyListView;
    /**
     * Latest non-empty rows delivered by the list, each map keyed by field id; row clicks index
     * into it by position.
     */
    private List<ArrayMap<Integer, String>> mDataMapList;
    private tdxTextView mHyTxt;  //选择合约
    private Drawable mCheckDrawable; //合约选中图标
    private V2JyXyMqhkCtroller mV2JyXyMqhkCtroller;
    private int mCfgHybhFunc;  //配置合约编号字段。
    private int mCfgHKScroll;  //配置归还负债是否弹窗提示。
    /**
     * Sellable quantity as a whole number, taken from list field 201 or from reply field 211; the
     * quick-quantity notifications in onNotify divide it.
     */
    private int mKmsl;   //可卖数量
    private tdxTextView mYhLabel;
    private tdxTextView mYhjeTxt;
    /**
     * Label for the total-liability readout; a contract click can replace it and the next mqhk110
     * reply restores it.
     */
    private String mCfgYhLabelStr;//优化指定合约,补充负债总金额
    /**
     * Selects how the sellable quantity is obtained: -1 reads it from the holdings list, 1124 and
     * 110 send a separate query after the quote arrives.
     */
    private int mCfgKmslQryFunc;

    public V2JyXyMqhkView(Context context) {
        super(context);
        // Names the controller that InitView later casts to V2JyXyMqhkCtroller.
        SetJyViewV3Ctroller("V2JyXyMqhkCtroller");
        mScInfo2 = new tdxScinfo2();
        mDataMapList = new ArrayList<>();
        // Each setting falls back to the default shown in the call when the broker config lacks
        // the key.
        mCfgHybhFunc = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "HYBHFUNC", 759);
        mCfgHKScroll = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "XYHKSCROLL", 0);
        mCfgYhLabelStr = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "MQHKFZLABEL", "总负债");
        mCfgKmslQryFunc = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "MQHKKMSLQRY", -1);
        // Unlike the settings above, this one is looked up with the broker id from
        // tdxJyInfo.mTdxJyInfoMan.
        mStrCfgMqhkHybh = tdxAppFuncs
            .getInstance()
            .GetTradeCfgIntTradeBase(tdxJyInfo.mTdxJyInfoMan.GetCurQsID(), "MQHKHYBH", 759);
    }

    @Override
    public View InitView(Handler hand, Context context) {
        // The base view builds the container and the controller; both are needed before any
        // request below.
        RelativeLayout fm = (RelativeLayout) super.InitView(hand, context);
        if (mV2JyViewCtroller instanceof V2JyXyMqhkCtroller) {
            mV2JyXyMqhkCtroller = (V2JyXyMqhkCtroller) mV2JyViewCtroller;
        }
        // mStrZqdm is non-empty at this point only when setBundleData received a code beforehand,
        // so the quote for it is requested straight away.
        if (!mStrZqdm.isEmpty() && mV2JyXyMqhkCtroller != null) {
            mV2JyXyMqhkCtroller.ReqGghq102(mStrZqdm);
        }
        // Must come before initPhoneStyle, which reads mTdxBjfs.mstrBjfsDes for the pricing-mode
        // box.
        mTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
        if (tdxAppFuncs.getInstance().IsPhoneStyle()) {
            initPhoneStyle(context);
            // The phone layout supplies its own button, so the base bottom bar is removed.
            fm.removeView(mLayoutBottom);
        }
        return fm;
    }

    private void initPhoneStyle(Context context) {

        // Scale applied to the normal text size for most labels in this form.
        float scrllt = 0.65f;
        float textSize = tdxAppFuncs.getInstance().GetNormalSize() * scrllt;
        mDrawableBound = (int) (20.0f * tdxAppFuncs.getInstance().GetHRate());
        FrameLayout.LayoutParams flp =
            new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        LinearLayout llt = new LinearLayout(context);
        llt.setOrientation(LinearLayout.VERTICAL);

        // Height of one input row: 45 vertical units scaled by GetVRate.
        int itemH = (int) (tdxAppFuncs.getInstance().GetVRate() * 45f);
        LinearLayout lltTop = new LinearLayout(mContext);
        lltTop.setOrientation(LinearLayout.HORIZONTAL);  //顶部左右布局
        LinearLayout lltTopleft = new LinearLayout(mContext);
        lltTopleft.setOrientation(LinearLayout.VERTICAL); //顶部左边布局
        int iMlgh = (int) (tdxAppFuncs.getInstance().GetHRate() * 15.0f);
        int iMltt = (int) (tdxAppFuncs.getInstance().GetVRate() * 8.0f);
        // The left column is 325 scaled units wide, and each row inside it is 300 wide with
        // iMlgh/iMltt margins.
        LinearLayout.LayoutParams flplt =
            new LinearLayout.LayoutParams((int) (325.0f * tdxAppFuncs.getInstance().GetHRate()),
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams flp2 =
            new LinearLayout.LayoutParams((int) (300.0f * tdxAppFuncs.getInstance().GetHRate()),
                itemH);
        flp2.setMargins(iMlgh, iMltt, 0, 0);
        // With XYHKSCROLL at 0 the liability total is fetched now; with 1, the mqhk110 reply also
        // warns when the total is zero.
        if (mCfgHKScroll == 0) {
            mV2JyXyMqhkCtroller.ReqXyMqhk_110(mstrRunTag);       //相关合约
        }
        LinearLayout lltArrayCombo = new LinearLayout(mContext);
        TextView spinItem = new TextView(mContext);
        spinItem.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox_sell"));
        LinearLayout.LayoutParams flp2lt =
            new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        flp2lt.weight = 1.6f;
        spinItem.setText("指定合约");
        spinItem.setGravity(Gravity.CENTER);
        mCheckDrawable = tdxAppFuncs.getInstance().GetResDrawable("xyhy_uncheck");
        mCheckDrawable.setBounds(0, 0, mDrawableBound, mDrawableBound);
        spinItem.setCompoundDrawables(mCheckDrawable, null, null, null);
        spinItem.setPadding(iMlgh, 0, 0, 0);
        // Toggles contract mode. Unchecking clears mszLsh and asks for the total again, because a
        // contract click may have replaced the liability label; the list goes back to the holdings
        // page. Checking moves the list to the liability page and leaves mszLsh empty until a row
        // is picked.
        spinItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mbCheck) {
                    mCheckDrawable = tdxAppFuncs.getInstance().GetResDrawable("xyhy_uncheck");
                    mCheckDrawable.setBounds(0, 0, mDrawableBound, mDrawableBound);
                    ((TextView) v).setCompoundDrawables(mCheckDrawable, null, null, null);
                    mHyTxt.setText("系统自动顺序还款");
                    mszLsh = "";
                    mbCheck = false;
                    mV2JyXyMqhkCtroller.ReqXyMqhk_110(mstrRunTag);
                    if (mJyListView != null) {
                        mJyListView.swtichHeadPosition("持仓");
                    }
                } else {
                    mCheckDrawable = tdxAppFuncs.getInstance().GetResDrawable("xyhy_check");
                    mCheckDrawable.setBounds(0, 0, mDrawableBound, mDrawableBound);
                    ((TextView) v).setCompoundDrawables(mCheckDrawable, null, null, null);
                    mHyTxt.setText("请指定合约");
                    mbCheck = true;
                    if (mJyListView != null) {
                        mJyListView.swtichHeadPosition("负债");
                    }
                }
            }
        });
        spinItem.setTextColor(tdxColorSetV2.getInstance().GetTradeRepay2Color("ListTxtColor"));
        spinItem.setTextSize(tdxAppFuncs.getInstance().GetTextSize(textSize));
        String strMqhkQuery;
        String[] strMqhkLable;
        String[] strMqhkfunc;
        // TM_ZXMQHK reads its headers, query and field ids from the XYZXMQHK* keys; every other
        // run tag uses the XYMQHK* keys with their own defaults.
        if (mstrRunTag.equals("TM_ZXMQHK")) {   //只有在TM_ZXMQHK 功能时改变头部列表
            strMqhkLable =
                tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(),
                    "XYZXMQHKLABLE", "名称/代码,盈亏/比例,持仓/可卖,市值|名称/代码,所需金额,未还利息,未还费用");
            strMqhkQuery =
                tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),
                    "XYZXMQHKQUERY", "1114:3456,持仓:融资负债");
            strMqhkfunc =
                tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(),
                    "XYZXMQHKFIELD", "141:140,204:230,200:201,205|141:140,322,5555,5554");

            String zdhyStr = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),
                "ZXHKHQZGHY", "1,1,1,1");
            // Only the first comma-separated entry of ZXHKHQZGHY is used; 1 shows the contract
            // checkbox, and a non-numeric entry makes parseInt throw.
            int zdhy = Integer.parseInt(zdhyStr.split(",")[0]);
            if (zdhy == 1) {
                lltArrayCombo.addView(spinItem, flp2lt);    //那么只有不自动关联合约的显示指定合约
            }
        } else {
            strMqhkLable =
                tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(),
                    "XYMQHKHEADER", "名称/代码,盈亏/比例,持仓/可卖,市值|名称/代码,未还金额,未还利息,未还费用");
            strMqhkQuery =
                tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),
                    "XYMQHKQUERY", "1114:3246,持仓:融资负债");
            strMqhkfunc =
                tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(),
                    "XYMQHKFUNC", "141:140,204:230,200:201,205|141:140,5539,5555,5554");
            // Any value other than 0 hides the checkbox, so mbCheck stays false and repayment uses
            // automatic ordering.
            int mqhkzd = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase
                (GetCurJyQsID(), "MQHKZDHY", 0);   //配置不自动关联合约的显示指定合约
            if (mqhkzd == 0) {
                lltArrayCombo.addView(spinItem, flp2lt);
            }
        }
        mHyTxt = new tdxTextView(mContext, 1);
        mHyTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox_sell"));
        LinearLayout.LayoutParams flp2Hylt =
            new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        flp2Hylt.weight = 1f;
        mHyTxt.setText("系统自动顺序还款");
        mHyTxt.setTextSize(textSize);
        mHyTxt.setId(HKHY);
        lltArrayCombo.addView(mHyTxt, flp2Hylt);
        lltTopleft.addView(lltArrayCombo, flp2);
        // 证券代码 证券名称
        mHkbdCtrl = new tdxShzqHyxxCtrl(mContext, 1, 0, textSize);
        mHkbdCtrl.SetLabelTxt(0, "证券代码");
        mHkbdCtrl.SetTxt(0, "证券名称");
        mHkbdCtrl.setRowBackground(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox_sell"), 0);
        lltTopleft.addView(mHkbdCtrl.GetShowView(), flp2);
        mHkbdCtrl.GetShowView().setId(GPMC);

        if (!TextUtils.isEmpty(mStrZqdm) && !TextUtils.isEmpty(mStrZqmc)) {
            mHkbdCtrl.SetLabelTxt(0, mStrZqdm);
            mHkbdCtrl.SetTxt(0, mStrZqmc);
        }

        mBjfs = new tdxZdyTextView(mContext);
        mBjfs.setId(BJFS);
        mBjfs.setTextSize(textSize);
        mBjfs.setText(mTdxBjfs.mstrBjfsDes);
        mBjfs.setTextColor(tdxColorSetV2.getInstance().GetTradeRepay2Color("ListTxtColor"));
        mBjfs.SetCommBoxBkg("commbox_sell", "commbox_sell");
        // Taps on the pricing-mode box are handed to the controller.
        mBjfs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mV2JyXyMqhkCtroller != null) {
                    mV2JyXyMqhkCtroller.onViewClick(v);
                }
            }
        });
        mBjfs.setTextAlign(4352);
        lltTopleft.addView(mBjfs,flp2);
        // 委托价格
        tdxLabel LabelMrjg = new tdxLabel(context, this);
        LabelMrjg.setId(UIJYXYMQHKVIEW_TXTMRJG);
        LabelMrjg.setLabelWidth(0);
        // Price input; its changes reach onNotify with id UIJYXYMQHKVIEW_EDITMRJG, and its decimal
        // places are set from mScInfo2.mXs after each quote.
        mEditMrjg = new tdxAdjustEdit(context, this, mHandler);
        mEditMrjg.setId(UIJYXYMQHKVIEW_EDITMRJG);
        mEditMrjg.setTextSize(textSize);
        mEditMrjg.SetAdjustType(2);
        mEditMrjg.SetTdxType(3);
        mEditMrjg.setGravity(android.view.Gravity.CENTER);
        mEditMrjg.setHint("卖出价");
        mEditMrjg.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
        mEditMrjg.ResetDownPic("btn_spin_down_sell", "btn_spin_down_sell_p");
        mEditMrjg.ResetEditPic("adjusteditbox_sell", "adjusteditbox_sell");
        LabelMrjg.SetLabelView(mEditMrjg.GetLayoutView());
        lltTopleft.addView(LabelMrjg.GetLabelView(), flp2);//添加价格

        // Shows the two prices from GetTPPrice and the change, set in the sccx_102 branch; it
        // takes two-thirds of the screen width and half a row height.
        mJyWtGgInfo2 = new tdxJywtGgInfo2(context, this, false);
        LinearLayout.LayoutParams flpes =
            new LinearLayout.LayoutParams((tdxAppFuncs.getInstance().GetWidth() * 2) / 3,
                itemH / 2);
        flpes.setMargins(iMlgh, iMltt, 0, 0);
        lltTopleft.addView(mJyWtGgInfo2.GetShowView(), flpes);

        // 委托数量
        tdxLabel LabelWtsl = new tdxLabel(context, this);
        LabelWtsl.setId(UIJYXYMQHKVIEW_TXTWTSL);
        LabelWtsl.setLabelWidth(0);
        // Quantity input; the mqhk1124 reply sets its step to 10 or 100.
        mEditWtsl = new tdxAdjustEdit(context, this, mHandler);
        mEditWtsl.setId(UIJYXYMQHKVIEW_EDITWTSL);
        mEditWtsl.setTextSize(textSize);
        mEditWtsl.SetTdxType(1); // 只能录入整数
        mEditWtsl.setHint("卖出量");
        mEditWtsl.SetCurShowKeyBoardType(5);
        mEditWtsl.setGravity(android.view.Gravity.CENTER);
        // 采用不同颜色背景区分
        mEditWtsl.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
        mEditWtsl.ResetDownPic("btn_spin_down_sell", "btn_spin_down_sell_p");
        mEditWtsl.ResetEditPic("adjusteditbox_sell", "adjusteditbox_sell");
        LabelWtsl.SetLabelView(mEditWtsl.GetLayoutView());
        lltTopleft.addView(LabelWtsl.GetLabelView(), flp2);
        // Bottom row of the left column holding the sellable quantity, the estimate and the
        // liability readouts side by side.
        LinearLayout lltTopleft2 = new LinearLayout(mContext);
        lltTopleft2.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams flp2lt2 =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (tdxAppFuncs.getInstance().GetVRate() * 30f));
        flp2lt2.setMargins((int) (15.0f * tdxAppFuncs.getInstance().GetHRate()),
            (int) (tdxAppFuncs.getInstance().GetVRate() * 8.0f),
            (int) (15.0f * tdxAppFuncs.getInstance().GetHRate()), 0);
        LinearLayout lltEditKy = new LinearLayout(mContext);
        LinearLayout.LayoutParams flpKy =
            new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, itemH / 2);
        flpKy.weight = 1f;
        lltEditKy.setOrientation(LinearLayout.HORIZONTAL);
        tdxTextView textKy = new tdxTextView(mContext, 1);
        LinearLayout.LayoutParams flpKy2 =
            new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        textKy.setText("可 卖");
        textKy.SetPadding(0, 0, (int) (2.0f * tdxAppFuncs.getInstance().GetHRate()), 0);
        textKy.setGravity(android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.LEFT);
        textKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * scrllt);
        lltEditKy.addView(textKy, flpKy2);

        mEditKm = new tdxTextView(mContext, 1);
        mEditKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.60f);
        mEditKm.SetPadding(0, 0, 0, 0);
        mEditKm.setTextColor(Color.rgb(64, 118, 184));
        mEditKm.setGravity(Gravity.CENTER_VERTICAL);
        lltEditKy.addView(mEditKm);
        lltTopleft2.addView(lltEditKy, flpKy);

        lltTop.addView(lltTopleft, flplt);
        // What remains of the screen width after the 325-unit left column and a 10-unit right
        // margin; for example a width of 1080 with GetHRate 2 gives 1080 − 650 − 20 = 410.
        int ltRightWidth =
            tdxAppFuncs.getInstance().GetWidth()
                - (int) (325.0f * tdxAppFuncs.getInstance().GetHRate())
                - (int) (10.0f * tdxAppFuncs.getInstance().GetHRate());

        // Adds up the left column: five itemH rows, seven iMltt top margins, the half-height info
        // row and a 30-unit allowance for the bottom row. With GetVRate 2 that gives 450 + 112 +
        // 45 + 30 × GetHRate.
        int lltTopRightHeight =
            itemH * 5
                + iMltt * (5 + 2)
                + itemH / 2
                + (int) (30.0f * tdxAppFuncs.getInstance().GetHRate());

        LinearLayout.LayoutParams lp =
            new LinearLayout.LayoutParams(ltRightWidth, lltTopRightHeight);
        lp.rightMargin = (int) (10.0f * tdxAppFuncs.getInstance().GetHRate());
        lltTop.addView(InitXxpkView(ltRightWidth, lltTopRightHeight), lp);

        llt.addView(lltTop);
        InitGuideView();

        // 预估还款金额
        LinearLayout.LayoutParams flp2hkjg =
            new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        flp2hkjg.weight = 1f;

        tdxLabel LabelHkjg = new tdxLabel(context, this);
        LabelHkjg.setId(UIJYXYMQHKVIEW_HKJE);
        LabelHkjg.SetLabelText("预估");
        LabelHkjg.setLabelWidth((int) (50.0f * tdxAppFuncs.getInstance().GetHRate()));
        LabelHkjg.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * scrllt);
        LabelHkjg.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("TxtColor"));
        mTxtHkje = new tdxTextView(context, 1);
        mTxtHkje.setId(UIJYXYMQHKVIEW_EDITYHJE);
        mTxtHkje.setText("");

        mTxtHkje.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
        mTxtHkje.setGravity(android.view.Gravity.CENTER_VERTICAL  | android.view.Gravity.LEFT);
        LabelHkjg.setViewWidth((int) (100.0f * tdxAppFuncs.getInstance().GetHRate()));
        LabelHkjg.SetLabelView(mTxtHkje);
        // With XYYGHKYC non-zero the estimate row is not added, but mTxtHkje is still created, so
        // onNotify keeps writing to it.
        if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "XYYGHKYC", 0) == 0) {
            lltTopleft2.addView(LabelHkjg.GetLabelView(), flp2hkjg);
        }
        LinearLayout lltYh = new LinearLayout(mContext);
        LinearLayout.LayoutParams flpYh =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, itemH / 2);
        flpYh.weight = 1f;
        lltYh.setOrientation(LinearLayout.HORIZONTAL);
        mYhLabel = new tdxTextView(mContext, 1);
        LinearLayout.LayoutParams flpYh2 =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mYhLabel.setText(mCfgYhLabelStr);
        mYhLabel.SetPadding(0, 0, (int) (2.0f * tdxAppFuncs.getInstance().GetHRate()), 0);
        mYhLabel.setGravity(android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.LEFT);
        mYhLabel.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * scrllt);
        lltYh.addView(mYhLabel, flpYh2);

        mYhjeTxt = new tdxTextView(mContext, 1);
        mYhjeTxt.SetPadding(0, 0, 0, 0);
        mYhjeTxt.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.60f);
        mYhjeTxt.setTextColor(Color.rgb(64, 118, 184));
        mYhjeTxt.setGravity(Gravity.CENTER_VERTICAL);
        lltYh.addView(mYhjeTxt);
        lltTopleft2.addView(lltYh, flpYh);

        lltTopleft.addView(lltTopleft2, flp2lt2);
        LinearLayout.LayoutParams flp3 =
            new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, itemH);
        flp3.setMargins(iMlgh, iMltt, iMlgh, 0);

        // 委托按钮
        mBtnOkBig = new tdxButton(mContext);
        mBtnOkBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 发送请求
                if (!mbLockJy)
                    ProcessBtnOk(mEditWtsl.getText().toString());
                else
                    ToastTs("谨慎委托,避免连续操作,而出现未知错误!");
            }
        });
        mBtnOkBig.setText(mstrBtnTxt);
        mBtnOkBig.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("LabelTxtColor"));
        mBtnOkBig.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());  //一般字体大小
        mBtnOkBig.setTextColor(Color.WHITE);
        mBtnOkBig.SetResName("textbutton_p", "textbutton_p");
        llt.addView(mBtnOkBig, flp3);

        LinearLayout.LayoutParams flp4 =
            new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        flp4.setMargins(iMlgh, (int) (tdxAppFuncs.getInstance().GetVRate() * 3f), 0, 0);
        tdxTextView textview1 = new tdxTextView(context, 0);
        textview1.setId(UIJYXYMQHKVIEW_TXTNOTICE);
        textview1.setText(NOTICE_STRING);
        textview1.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.7f);
        textview1.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("TxtColor")); //主背景字体颜色
        // Both notice lines depend on the same key, so they appear or hide together.
        if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "XYMQHKTSYC", 0) == 0) {
            llt.addView(textview1, flp4);
        }
        LinearLayout.LayoutParams flp5 =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        flp5.setMargins(iMlgh + (int) (32.0f * tdxAppFuncs.getInstance().GetHRate()), (int) (tdxAppFuncs.getInstance().GetVRate() * 3f), 0, 0);
        tdxTextView textview2 = new tdxTextView(context, 0);
        textview2.setId(UIJYXYMQHKVIEW_TXTNOTICE);
        textview2.setText(NOTICE_STRING1);
        textview2.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.7f);
        textview2.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("TxtColor")); //主背景字体颜色
        if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "XYMQHKTSYC", 0) == 0) {
            llt.addView(textview2, flp5);
        }
        LinearLayout.LayoutParams flpList = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        flpList.topMargin = (int) (tdxAppFuncs.getInstance().GetVRate() * 16f);
        // 下部分列表加入布局
        mJyListView = new UITdxXyJyListView(mContext);
        mJyListView.setViewType(mstrRunTag);
        mJyListView.setLabelFuncAndNameArr(strMqhkLable, strMqhkfunc);
        mJyListView.setFuncStrAndNames(strMqhkQuery);
        mJyListView.InitView(mHandler, context);
        mJyListView.setOnListItemClickListener(new UITdxXyJyListView.OnListItemClickListener() {
            @Override
            public void onListItemClick(int mFuncId, int position) {
                // Rows from an earlier delivery stay in mDataMapList, so the position indexes the
                // last non-empty data set.
                if (mDataMapList.size() == 0) //如果没有数据，直接退出
                    return;
                int iCurIndex = position;//保存当前选择位置
                int iCurFuncId = mFuncId;

                // A holdings-page row (func 1114) selects a security. Field 201 is parsed as a
                // double and truncated, so "1500.00" gives 1500; this happens only when
                // mCfgKmslQryFunc is -1. The 102 request then leads to the sccx_102 branch of
                // SetViewInfo.
                if (iCurFuncId == 1114) {
                    mStrZqdm = mDataMapList.get(iCurIndex).get(140);
                    mStrZqmc = mDataMapList.get(iCurIndex).get(141);
                    String kySl = mDataMapList.get(iCurIndex).get(201);
                    if (!TextUtils.isEmpty(kySl)) {
                        if (mCfgKmslQryFunc == -1) { //不是取配置获取可卖数量
                            double Iksl = Double.parseDouble(kySl);//可卖数量
                            mKmsl = (int) Iksl;
                        }
                    }

                    mV2JyXyMqhkCtroller.ReqGghq102(mStrZqdm);
                    mHkbdCtrl.SetLabelTxt(0, mStrZqdm);
                    mHkbdCtrl.SetTxt(0, mStrZqmc);
                    // Account type and holder code are overwritten only when the row carries
                    // non-empty values; otherwise the earlier ones are kept.
                    String zhlb = mDataMapList.get(iCurIndex).get(125);
                    if (!TextUtils.isEmpty(zhlb)) {
                        mStrZhlb = zhlb;
                    }
                    String gddm = mDataMapList.get(iCurIndex).get(123);
                    if (!TextUtils.isEmpty(gddm)) {
                        mStrGddm = gddm;
                    }
                } else if (mbCheck) { // 指定合约
                    String hybh = mDataMapList.get(iCurIndex).get(mCfgHybhFunc);
                    if (mStrCfgMqhkHybh != 759) {
                        hybh = mDataMapList.get(iCurIndex).get(mStrCfgMqhkHybh);//有可能界面没有759这一项
                    }
                    // Field 142 becomes the value returned for INFOTYPE_WTRQ.
                    mStrWtrq = mDataMapList.get(iCurIndex).get(142);
                    // With MQHKHYFZ at 1 the readout shows this contract's debt: the getWhje sum,
                    // or field 322 as-is under TM_ZXMQHK.
                    if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "MQHKHYFZ", 0) == 1) {
                        String whje = getWhje(mDataMapList.get(iCurIndex));
                        if (mstrRunTag.equals("TM_ZXMQHK")) {
                            whje = mDataMapList.get(iCurIndex).get(322);
                        }
                        mYhLabel.setText("负债");
                        mYhjeTxt.setText(whje + "元");
                    }
                    mszLsh = hybh;
                    // Ids longer than 12 characters are ellipsized in the middle to fit the box.
                    if (mszLsh != null && mszLsh.length() > 12) {
                        mHyTxt.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    }
                    mHyTxt.setText(mszLsh);
                }
            }
        });
        mJyListView.setOnGetListDataListener(new UITdxXyJyListView.OnGetListDataListener() {
            @Override
            public void getListData(List<ArrayMap<Integer, String>> dataList, int funcId) {
                // An empty delivery returns before the assignment, keeping the previous rows.
                if (dataList.size() == 0)//如果没有数据，直接退出
                    return;
                mDataMapList = dataList;//获取数据
                // On a holdings refresh, mKmsl is updated from the row whose code matches the
                // current security; when several rows match, the last one wins.
                if (funcId == 1114) {

                    for (int i = 0; i < mDataMapList.size(); i++) {
                        String code = mDataMapList.get(i).get(140);//代码
                        String kySl = mDataMapList.get(i).get(201);//获取可卖数量
                        if (mCfgKmslQryFunc == -1) {
                            if (mStrZqdm.equals(code) && !TextUtils.isEmpty(kySl)) {
                                double Iksl = Double.parseDouble(kySl);//可卖数量
                                mKmsl = (int) Iksl;
                            }
                        }
                    }
                }
            }
        });
        llt.addView(mJyListView.GetShowView(), flpList);
        llt.setBackgroundColor(tdxColorSetV2.getInstance().GetMiscColor("BackColor")); // 主背景颜色
        mJyMainView.addView(llt, flp);
    }

    @Override
    public void ExitView() {
        // Lets the base view exit first, then stops the bottom list.
        super.ExitView();
        if (mJyListView != null) {
            mJyListView.ExitView();
        }
    }

    @Override
    public void onHqRefresh() {
        // Each quote refresh also reloads the list and asks for the liability total again.
        super.onHqRefresh();
        if (mJyListView != null) {  //刷新时
            mJyListView.onHqRefresh();
        }
        if (mV2JyXyMqhkCtroller != null) {
            mV2JyXyMqhkCtroller.ReqXyMqhk_110(mstrRunTag);
        }
    }

    @Override
    public void setBundleData(Bundle data) {
        super.setBundleData(data);
        if (null != data) {
            // When fromweb is true, param2 is expected as "code,name"; with fewer than two parts
            // it is ignored and extra parts are dropped.
            String brokerParam2 = data.getString("param2");
            String brokerName = data.getString("name");
            if (!TextUtils.isEmpty(brokerName)) {
                mPhoneTobBarTxt = brokerName;
            }
            boolean bfromhq = data.getBoolean("fromweb");
            if (bfromhq) {
                if (!TextUtils.isEmpty(brokerParam2)) {
                    String param2[] = brokerParam2.split(",");
                    if (param2.length >= 2) {
                        mStrZqdm = param2[0];
                        mStrZqmc = param2[1];
                    }
                }
            }
        }
        // The menu item supplies the button text and the run tag, which initPhoneStyle reads
        // later, so this must run before InitView.
        if (mTdxBaseItemInfo != null) {
            mstrBtnTxt = mTdxBaseItemInfo.mstrTitle;
            mstrRunTag = mTdxBaseItemInfo.mstrRunTag;
        }
    }

    /**
     * @param strwtsl 委托数量
     */
    private void ProcessBtnOk(String strwtsl) {
        // 先做判断
        if (null == mV2JyXyMqhkCtroller) {
            return;
        }
        if (mStrZqdm.length() == 0) {
            ToastTs("请选择股票代码");
            return;
        }
        String strwtjg = mEditMrjg.getText().toString().trim();
        if (strwtjg.length() == 0) {
            ToastTs("请输入价格");
            return;
        }
        // 委托数量为零,那么不能通过
        if (strwtsl.length() == 0) {
            tdxMessageBox(8192, "提示", "请输入委托数量",
                "确定", null);
            return;
        }
        if (mbCheck && TextUtils.isEmpty(mszLsh)) {
            ToastTs("您还没有指定合约");
            return;
        }
        strwtjg = mEditMrjg.getText().toString().trim();
        if (strwtjg.indexOf(".") != strwtjg.lastIndexOf(".")) {
            ToastTs("请输入正确的价格");
            return;
        }
        String yzzstr = getSzCont();
        ShowViewEditDialog("请确认以下信息", yzzstr, "取消", "确定");
    }

    private String getSzCont() {
        // Automatic-ordering line by default; in contract mode it is replaced by the chosen
        // contract id.
        String strlsh = "还款方式：\r\r系统自动顺序还款 \r\n\r\n";
        if (mbCheck)
            strlsh = "合约编号：\r\r" + mszLsh + "" + "\r\n\r\n";
        String strGddm = "";
        // 从当前用户信息获取股东信息
        tdxV2JyUserInfo juifo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        if (juifo != null) {
            strGddm = juifo.mGdInfo.GetGdxx();// 获取股东代码
        }
        // Labels and values are separated by \r\r and entries by blank lines.
        String strCont =
            "操作类别：\r\r" + mstrBtnTxt + "" + "\r\n\r\n" + "证券代码：\r\r"
                + mStrZqmc + "  " + mStrZqdm + "" + "\r\n\r\n"
                + "委托价格：\r\r" + mEditMrjg.getText().toString() + "" + "\r\n\r\n"
                + "委托数量：\r\r" + mEditWtsl.getText().toString().trim() + "" + "\r\n\r\n"
                + strlsh + "股东代码：\r\r"
                + strGddm + "\r\n\r\n如果股东代码错误，请选择正确的股东。\r\n";
        return strCont;
    }

    @Override
    public String GetJavaViewInfo(int infoType) {
        // Lets the base view and controller read this form's state; the price is read live from
        // the box rather than cached.
        switch (infoType) {
            case INFOTYPE_ZQDM:
                return mStrZqdm;
            case INFOTYPE_WTJG:
                return mEditMrjg.getText().toString().trim();
            case INFOTYPE_WTRQ:
                return mStrWtrq;
            case INFOTYPE_GDDM:
                return mStrGddm;
            case INFOTYPE_ZHLB:
                return mStrZhlb;
            case INFOTYPE_LSH:
                return mszLsh;
        }
        return super.GetJavaViewInfo(infoType);
    }

    @Override
    public int SetViewInfo(String Flag, JIXCommon pXtHqData) {
        // Not exclusive with the branches below: the lock is released and the waiting dialog
        // closed before any other flag is checked.
        if (Flag.equalsIgnoreCase("FLAG_RECEWT")) {
            mbLockJy = false;
            DismissJywtDialog();
        }
        if (Flag.equalsIgnoreCase(FLAG_MQHK202)) {
            // A non-empty field 149 is shown as the reply; otherwise the text reports success with
            // the contract number from field 146. In both cases the form is cleared and the list
            // reloaded.
            String strWtzt = pXtHqData.GetItemValueFromID(149);
            if (null == strWtzt || strWtzt.length() == 0) {
                String strContext =
                    "还款操作委托已提交,合同号是"
                        + pXtHqData.GetItemValueFromID(146);
                tdxMessageBox(DLG_WTCG, "提示", strContext, "确定", null);

            } else {
                tdxMessageBox(DLG_WTCG, "提示", strWtzt, "确定", null);
            }
            CleanViewData();
            mJyListView.sendRequest();
        } else if (Flag.equals("sccx_102")) {
            // Quote reply. Field 100 is read as the int iInt and passed on to the pricing-mode
            // list, the market info and the price calls.
            pXtHqData.MoveToFirst();
            int iInt = pXtHqData.GetItemLongValueFromID(100);
            String strZqdm = pXtHqData.GetItemValueFromID(140);
            String strZqmc = pXtHqData.GetItemValueFromID(141);
            // 获取股东代码
            mStrGddm = pXtHqData.GetItemValueFromID(123);
            SendCallBackMsg(strZqdm, strZqmc, iInt + "");

            // 首先设置报价方式
            mV2JyXyMqhkCtroller.SetListCurABBjfs(iInt);
            // 设置当前买入类型，获得当前信息的iABBJFS
            mV2JyXyMqhkCtroller.SetTdxBjfs(0);
            SetTdxBjfs(mV2JyXyMqhkCtroller.GetCurTdxBjfs());
            String strScInfo =
                mV2JyXyMqhkCtroller.GetScinfo2(strZqmc, strZqdm, iInt);
            // Without market info the method returns 0 early, skipping super.SetViewInfo; the 1124
            // quantity query is still sent when configured.
            if (strScInfo.length() <= 0) {
                ToastTs("股票信息查询失败!");
                if (mCfgKmslQryFunc == 1124) { // 普通通用接口获取可卖数量
                    if (mV2JyXyMqhkCtroller != null) {
                        mV2JyXyMqhkCtroller.ReqMqhk1124();
                    }
                }
                return 0;
            }
            mScInfo2.LoadScInfo2(strScInfo);
            // With the list as the quantity source, the sellable quantity collected from the
            // holdings row is shown with the unit from mScInfo2.
            if (mCfgKmslQryFunc == -1) { //如果没有配置可卖数量查询
                mEditKm.setText(mKmsl + " " + mScInfo2.mstrJldw);
            }
            String strZsj = pXtHqData.GetItemValueFromID(946);
            // Passing 1 gives the value shown with SetZt and passing 0 the value shown with SetDt,
            // both using field 946 and the decimal count mXs.
            String arrTP = mV2JyXyMqhkCtroller.GetTPPrice(strZqmc, strZqdm, iInt, strZsj, 1, mScInfo2.mXs);
            String arrDT = mV2JyXyMqhkCtroller.GetTPPrice(strZqmc, strZqdm, iInt, strZsj, 0, mScInfo2.mXs);
            mJyWtGgInfo2.SetDt(arrDT);
            mJyWtGgInfo2.SetZt(arrTP);

            mszNowPrice = pXtHqData.GetItemValueFromID(949);// 最新价
            mJyWtGgInfo2.SetZf(mszNowPrice, strZsj, mScInfo2.mXs);
            mEditMrjg.SetFloatWs(mScInfo2.mXs);
            mStrGpjg = pXtHqData.GetItemValueFromID(910);  //股票价
            mszZSJ = pXtHqData.GetItemValueFromID(946);     //昨收价
            mStrZhlb = pXtHqData.GetItemValueFromID(125);
            // When field 123 was blank, the holder info whose account type matches iInt becomes
            // current and supplies both the holder code and the account type.
            if (mStrGddm.length() == 0) {
                tdxV2JyUserInfo userInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                if (null != userInfo) {
                    tdxV2JyUserInfo.JyGdInfo jyGdInfo = userInfo.GetGdInfoByZhlb(iInt);
                    if (null != jyGdInfo) {
                        userInfo.SetCurGdInfo(jyGdInfo);
                        if (mCommGddm != null)
                            mCommGddm.setText(jyGdInfo.GetGdxx());
                        mStrGddm = jyGdInfo.mstrGddm;
                        mStrZhlb = jyGdInfo.mGddomain + "";
                    }
                }
            }
            // Runs after fields 910, 949 and 946 are stored, since setMrjg picks from them.
            setMrjg();
            if (mCfgKmslQryFunc == 1124) { // 普通通用接口获取可卖数量
                if (mV2JyXyMqhkCtroller != null) {
                    mV2JyXyMqhkCtroller.ReqMqhk1124();
                }
            } else if (mCfgKmslQryFunc == 110) {
                mV2JyXyMqhkCtroller.ReqJyXyMqhk110("mqhkkm110", String.valueOf(76), mstrRunTag, mStrZqdm);
            }


        } else if (Flag.equals("mqhkkm110")) {
            // Updates only the display; mKmsl keeps its previous value.
            String ky = pXtHqData.GetItemValueFromID(201); //可卖数量
            ky = TextUtils.isEmpty(ky) ? "0" : ky;
            mEditKm.setText(ky + " " + mScInfo2.mstrJldw);
        } else if (Flag.equals("mqhk110")) {
            // Field 201 of this reply is the total shown under mCfgYhLabelStr, with "0" when
            // blank.
            String fz = pXtHqData.GetItemValueFromID(201);
            fz = TextUtils.isEmpty(fz) ? "0" : fz;
            mYhLabel.setText(mCfgYhLabelStr);
            mYhjeTxt.setText(fz + " 元");

            // A total that parses to exactly zero brings up a message box; a non-numeric total is
            // skipped silently.
            if (mCfgHKScroll == 1) {
                try {
                    double dfz = Double.parseDouble(fz);
                    if (dfz == 0.0) {
                        tdxMessageBox("不存在融资负债合约，无需还款");
                    }
                } catch (Exception e) {
                    // 负债金额无法解析时不提示
                }
            }
        } else if (Flag.equals("mqhk1124")) { // 可卖数量获取
            String info = pXtHqData.GetItemValueFromID(149);
            // A non-empty field 149 is shown to the user, and -1 is returned without calling
            // the base view.
            if (!TextUtils.isEmpty(info)) {
                tdxMessageBox(info);
                return -1;
            }
            // Field 211 is the sellable quantity; the quantity step becomes 10 when mGzbz is not
            // -1 and 100 otherwise, and the value is truncated into mKmsl.
            String kmsl = pXtHqData.GetItemValueFromID(211);
            kmsl = TextUtils.isEmpty(kmsl) ? "0" : kmsl;
            if (mScInfo2.mGzbz != -1) {
                mEditWtsl.SetIntStep(10);
            } else {
                mEditWtsl.SetIntStep(100);
            }
            mKmsl =    (int ) (Double.parseDouble(kmsl));
            mEditKm.setText(kmsl + " " + mScInfo2.mstrJldw);  //可卖数量
        }

        return super.SetViewInfo(Flag, pXtHqData);
    }

    /**
     * 设置默认的委托价格
     */
    private void setMrjg() {
        // Picks the first non-zero price in this order: field 910, the latest price (949), then
        // the previous close (946). For example, with 910 empty, 949 "0" and 946 "10.5" at 2
        // decimals, the box shows "10.50"; if all three fail it shows "0.00".
        boolean mbFlag = false;
        if (null != mStrGpjg && !mStrGpjg.isEmpty()) {
            mbFlag = setGpjg(mStrGpjg);
        }
        // 没有股票价时用最新价
        if (!mbFlag) {
            if (null != mszNowPrice && !mszNowPrice.isEmpty()) {
                mbFlag = setGpjg(mszNowPrice);
            }
        }
        //没有拿到最新价的时候那么用昨收
        if (!mbFlag && null != mszZSJ && !mszZSJ.isEmpty()) {
            mbFlag = setGpjg(mszZSJ);
        }
        if (!mbFlag) {
            mEditMrjg.setText("0.00");
        }
    }

    private boolean setGpjg(String szJg) {
        double dJg = 0.0;
        // Builds a format with mScInfo2.mXs decimals; for example "9.8" with 3 decimals becomes
        // "9.800".
        String fmt = "%1." + mScInfo2.mXs + "f";
        try {
            dJg = Double.parseDouble(szJg);
        } catch (Exception e) {
        }
        szJg = String.format(fmt, dJg);
        // Unparseable text stays at 0.0, so it is treated the same as a zero price and the box is
        // left unchanged.
        if (dJg == 0.0f) {
            return false;
        }
        mEditMrjg.setText(szJg);
        return true;
    }

    @Override
    public int onNotify(int wParam, tdxParam lParam, long notifyMsg) {
        switch (wParam) {
            case 1342177295: // 输入框内容变化
                // Only a two-parameter notification with types 0 and 3 is treated as an edit
                // change; the first parameter is the edit id and the second the full text.
                if (2 != lParam.getParamNum()
                    || 0 != lParam.getParamTypeByNo(0)
                    || 3 != lParam.getParamTypeByNo(1)) {
                    break;
                }
                int iEditId = Integer.parseInt(lParam.getParamByNo(0));
                String strFullText = lParam.getParamByNo(1);
                if (iEditId == UIJYXYMQHKVIEW_EDITWTSL) {
                    if (mTxtHkje != null) {
                        try {
                            // Estimate = quantity × price, to two decimals; for example 300 at
                            // 10.25 gives 3075.00. Any parse failure, such as an empty box, clears
                            // the readout.
                            int iWtsl = Integer.parseInt(strFullText);
                            double iWtjg = Double.parseDouble(mEditMrjg.getText().toString().trim());
                            double iTxtHkje = iWtsl * iWtjg;
                            String strTxtHkje = String.format("%.2f", iTxtHkje);
                            mTxtHkje.setText(strTxtHkje);
                        } catch (Exception e) {
                            mTxtHkje.setText("");
                        }
                    }
                    break;
                }
                if (iEditId == UIJYXYMQHKVIEW_EDITMRJG) {
                    if (mTxtHkje != null) {
                        try {
                            double iWtjg = Double.parseDouble(strFullText);
                            int iWtsl = Integer.parseInt(mEditWtsl.getText().toString().trim());
                            double iTxtHkje = iWtjg * iWtsl;
                            String strTxtHkje = String.format("%.2f", iTxtHkje);
                            mTxtHkje.setText(strTxtHkje);
                        } catch (Exception e) {
                            mTxtHkje.setText("");
                        }
                    }
                    break;
                }
                break;
            case 1342177401: // 点选价格
                String szJg = lParam.getParamByNo(0);
                String szFlag = lParam.getParamByNo(1);
                // A price tapped in the info panel is copied only when it exceeds 0.01, carries
                // the GGINFO_ZDPRICE flag, and the pricing mode is 0.
                if (mEditMrjg != null && tdxTransfersDataTypeUtil
                    .GetParseFloat(szJg) > 0.01f
                    && szFlag.equals("GGINFO_ZDPRICE")) {
                    if (mTdxBjfs.mBjfsNo == 0) {
                        mEditMrjg.setText(szJg);
                    }
                }
                break;
            case SET_WTJG: // 设置委托价格
                if (2 == lParam.getParamNum()
                    && 3 == lParam.getParamTypeByNo(0)) {
                    String strWtjg = lParam.getParamByNo(0);
                    if (null != strWtjg) // 价格赋值
                        mEditMrjg.setText(strWtjg);
                }
                break;
            case 1342177283: // 对话框按钮
                // Acts only when the second parameter is 1: the SET_WTJG dialog submits the order,
                // and the DLG_WTCG box refreshes the liability total.
                if (lParam != null) {
                    int id = Integer.parseInt(lParam.getParamByNo(0));
                    int dlg = Integer.parseInt(lParam.getParamByNo(1));
                    if (dlg == 1) {
                        switch (id) {
                            case SET_WTJG: // 确定
                                OnWtjy();
                                break;
                            case DLG_WTCG:// 交易委托点击关闭后
                                if (mV2JyXyMqhkCtroller != null) {
                                    mV2JyXyMqhkCtroller.ReqXyMqhk_110(mstrRunTag);
                                }
                                break;
                        }
                    }
                }
                break;
            // Quick-quantity notifications fill half, a third or a quarter of the sellable
            // quantity through setWtsl; 1342177433 fills all of mKmsl.
            case 1342177434:
                setWtsl(2);
                break;
            case 1342177435:
                setWtsl(3);
                break;
            case 1342177436:
                setWtsl(4);
                break;
            case 1342177433: // 全部可卖
                if (mEditWtsl != null) {
                    mEditWtsl.setText(mKmsl + "");
                }
                break;
        }
        // Every notification is also passed to the base view.
        return super.onNotify(wParam, lParam, notifyMsg);
    }

    private void setWtsl(int iNum) {
        // Rounds down to whole lots: 10 when mGzbz is not -1, else 100. For example, mKmsl 1550
        // with lot 100 and iNum 3 gives 1550/100 = 15, then 15/3 = 5, so 500.
        int kmsl = mKmsl;
        int zdSl = 1;
        if (mScInfo2.mGzbz != -1) {
            zdSl = 10;
        } else {
            zdSl = 100;
        }
        kmsl = kmsl / zdSl / iNum;
        if (mEditWtsl != null) {
            mEditWtsl.setText((kmsl * zdSl) + "");
        }
    }

    @Override
    public void OnWtjy() {
        // Ignored while a submission is pending; the lock is set before the request and released
        // by a FLAG_RECEWT reply.
        if (mbLockJy)
            return;
        // 计算委托数量
        String strwtsl = getWtsl(mScInfo2, mEditWtsl.getText().toString().trim());
        mbLockJy = true;
        ShowJywtDialog();
        mV2JyXyMqhkCtroller.ReqXyMqhk_202(strwtsl, mStrZqdm, mstrRunTag);
    }

    boolean IsHyLx() {
        // Package-private read of the contract-mode flag.
        return mbCheck;
    }

    @Override
    public void setWtjg(String wtjg) {
        if (null != mEditMrjg) {
            mEditMrjg.setText(wtjg);
        }
        // Updates the local price box first, then lets the base view apply the price.
        super.setWtjg(wtjg);
    }

    @Override
    public void SetTdxBjfs(tdxBjfsMan.tdxBjfs mTdxbjfs) {
        // A null mode is ignored. A non-zero mode number replaces the price with "市价委托", hides the
        // soft keyboard and disables the box. Mode 0 re-enables it and restores the default price
        // through setMrjg.
        if (null != mTdxbjfs) {
            mTdxBjfs = mTdxbjfs;
            mBjfs.setText(mTdxBjfs.mstrBjfsDes);
            if (mTdxBjfs.mBjfsNo != 0) {
                mEditMrjg.setText("市价委托");
                if (tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()) {
                    tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
                }
                mEditMrjg.setCursorVisible(false);
                mEditMrjg.GetEditText().setEnabled(false);
                mEditMrjg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("NameColor"));
            } else {
                mEditMrjg.setCursorVisible(true);
                mEditMrjg.GetEditText().setEnabled(true);
                setMrjg();
                mEditMrjg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("NameColor"));
            }
        }
    }

    @Override
    protected void SetFromXxpkPrice(String szJg) {
        super.SetFromXxpkPrice(szJg);
        if (mEditMrjg != null) {
            // Tapped prices are applied only in mode 0, so the market-order text is not
            // overwritten.
            if (mTdxBjfs.mBjfsNo == 0) {
                mEditMrjg.setText(szJg);
            }
        }

    }

    @Override
    public void CleanViewData() {
        // The quantity is cleared every time; the rest of the reset, including the base
        // CleanViewData, runs only when GPWTCLEANDATA is 1.
        if (mEditWtsl != null) {
            mEditWtsl.setText("");
        }
        if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(
            GetCurJyQsID(), "GPWTCLEANDATA", 0) == 1) {
            super.CleanViewData();
            if (mJyWtGgInfo2 != null) {
                mJyWtGgInfo2.CleanCont();
            }
            if (mEditMrjg != null) {
                mEditMrjg.setText("");
            }
            if (null != mHkbdCtrl) { //证券名称 证券代码
                mHkbdCtrl.SetLabelTxt(0, "证券代码");
                mHkbdCtrl.SetTxt(0, "证券名称");
            }
            mStrZqdm = "";
            mStrZqmc = "";
            if (mEditKm != null) { //某只股的可卖数显示为0.
                mEditKm.setText("0 " + mScInfo2.mstrJldw);
            }
            // In contract mode the chosen contract is dropped, so the next submission needs a new
            // pick.
            if (mbCheck) {  //指定合约
                if (mHyTxt != null) {  //合约编号设置为空
                    mHyTxt.setText("请指定合约");
                    mszLsh = "";
                }
            }

        }

    }

    @Override
    protected void onViewClick(View v) {
        // The base view handles the click first, then the controller.
        super.onViewClick(v);
        if (mV2JyXyMqhkCtroller != null) {
            mV2JyXyMqhkCtroller.onViewClick(v);
        }
    }

    void setGdStrInfo(int nType, String szInfo) {
        // Null or empty values are ignored. A new holder code also refreshes the confirmation text
        // through SetCont; a new account type only updates the field.
        if (szInfo == null || szInfo.isEmpty()) {
            return;
        }
        switch (nType) {
            case JAMSG_SETGDDM:
                mStrGddm = szInfo;
                SetCont(getSzCont());
                break;
            case JAMSG_SETZHLB:
                mStrZhlb = szInfo;
                break;
        }
    }

    /**
     * Debt of one contract row: the sum of the fields listed in RZFZWHJE, where a blank, a single
     * space or an unparseable value counts as 0. For example "1000", "12.5" and empty give
     * "1012.50".
     */
    private String getWhje(ArrayMap<Integer, String> map) {
        if (map == null) {
            return "0.00";
        }
        String yhwhje = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),
                "RZFZWHJE", "5539,5554,5555");
        String[] yhwhjes = yhwhje.split(",");
        if (yhwhjes.length == 0) {
            return "0.00";
        }
        List<Double> jes = new ArrayList<>();
        for (int i = 0; i < yhwhjes.length; i++) {
            String fuid = map.get(Integer.parseInt(yhwhjes[i]));
            if (TextUtils.isEmpty(fuid) || fuid.equals(" ")) {
                fuid = "0.00";
            }
            double fuidj = 0.0;
            try {
                fuidj = Double.parseDouble(fuid);
            } catch (Exception e) {
            }
            jes.add(fuidj);
        }
        double totalJe = 0.0;
        for (Double je : jes) {
            totalJe += je;
        }
        DecimalFormat df = new DecimalFormat("0.00");
        String result = df.format(totalJe);
        return result;
    }

    @Override
    public void tdxActivity() {
        // When the page becomes active again, it re-requests the liability total and reloads the
        // list.
        super.tdxActivity();
        if (mV2JyXyMqhkCtroller != null) {  //刷新时
            mV2JyXyMqhkCtroller.ReqXyMqhk_110(mstrRunTag);
        }
        if (mJyListView != null) {
            mJyListView.sendRequest();
        }
    }
}
