/*
 * Builds an Android order-entry screen for stock options: a left column of pickers for the
 * underlying, the expiry month, the contract and the bjfs mode, beidui and fork toggles, a price
 * field and a quantity field, then four order buttons, a depth panel on the right and a position
 * list below. Picking flows through the controller in steps: the underlying names arrive by
 * listener, choosing one asks for expiry months (setDateList), a month asks for contracts
 * (setSecuInfoList), and a contract runs afterGetCurSecuInfo, which reloads the modes and requests
 * quotes. Quote JSON reaches parseZdtJsonArr, which fills priceInfo and the limit strings that
 * setWtJgNum uses to write the price field and the buy/sell price strings. GetJavaViewInfo exposes
 * the entered values under the INFO_* keys, and SetViewInfo handles the calculation and
 * order-submit replies. The mbFromClick flag stops a preset or list-picked contract from being
 * overwritten by the asynchronous replies.
 */
package com.syvitix.JyGgqqView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.JyViewV3.UITdxXyJyListView;
import com.syvitix.JyViewV3.V2JyWtBaseView2;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.javaControl.tdxAdjustEditGgqq;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxJywtGgInfo2;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class V2JyGgqqWtView extends V2JyWtBaseView2 {
    /**
     * View ids given to the picker text views; showPopWindow and its item listener branch on them
     * to decide which list to show and what a selection changes.
     */
    private static final int ID_GPNAME = 16;
    private static final int ID_TIMETXT = 17;
    private static final int ID_AMOUNT = 18;
    /**
     * Ids of the four order buttons, package-visible unlike the picker ids; the click filter in
     * InitView compares against ID_SELLKAI and ID_BUYPING.
     */
    static final int ID_BUYKAI = 19;
    static final int ID_SELLPING = 20;
    static final int ID_SELLKAI = 21;
    static final int ID_BUYPING = 22;
    private static final int ID_BJFS = 23;

    /**
     * Underlying entries from the controller, each parsed by setNameAndProductID as text before
     * "(" and the product id inside the parentheses.
     */
    private ArrayList<String> mObjNames;
    private ArrayList<String> mCurDateList;
    /**
     * Names of the contracts in mSecuInfoList, rebuilt in setSecuInfoList in the same order, so a
     * popup position indexes both lists alike.
     */
    private ArrayList<String> mSecuNameList;
    private ArrayList<V2JyGgqqSecuInfo> mSecuInfoList;
    /**
     * Positions delivered by the beidui listener; judgeSecuNum scans it for an entry whose secu
     * code equals mszProductID.
     */
    private ArrayList<V2JyGgqqSecuInfo> mBeiduiInfoList;
    /**
     * Contract the order refers to; set from a contract pick, from a REQ_GGQQ_CURSECUINFO reply,
     * or from the first entry of a month's contract list.
     */
    private V2JyGgqqSecuInfo mCurGgqqSecuInfo;
    /**
     * Bjfs modes for the current contract's exchange, loaded in afterGetCurSecuInfo; stays null
     * until a contract is known, which onNotify checks.
     */
    private ArrayList<tdxBjfsMan.tdxBjfs> mBjfsList;
    /**
     * Rows last delivered by the position list; the row click handler reads secu_name and
     * secu_code from it by row index.
     */
    private List<HashMap<String, String>> mDataMapList;
    private V2JyGgqqWtController mV2JyGgqqWtController;
    private UITdxXyJyListView mJyListView;
    private tdxAdjustEdit mEditWtjg;
    private tdxAdjustEdit mEditWtsl;
    private tdxJywtGgInfo2 mJyWtGgInfo2;
    private LinearLayout mBtnLayout;

    private tdxTextView mGpNameTxt;
    private tdxTextView mTimeTxt;
    private tdxTextView mAmountTxt;
    private TextView mForkImage;
    private TextView beiDuiImage;
    private tdxTextView mBjfsTxt;
    private tdxTextView mKKContent;
    private tdxTextView mKPContent;

    /**
     * Fork toggle state; it can be switched on only while the mode number is 0, and choosing a
     * non-zero mode clears it.
     */
    private boolean mbIsFork = false;
    private boolean mbIsBeidui = false;
    private String mszCurName = "";
    private String mszCurMonth = "";
    private String mszProductID;
    private String mStrSecuCode;
    private String mStrCurSecuName;
    private String mstrBuyPrice = "";
    private String mstrSellPrice = "";
    /**
     * While true, order-button clicks are dropped; setLock sets it and the REQ_GGQQ_INSERT reply
     * clears it.
     */
    private boolean mbLockJy = false;
    /**
     * True while a contract chosen outside the pickers (bundle preset or list row) waits for its
     * replies; setDateList then keeps mszCurMonth, the month-contract reply keeps the current
     * contract, and further row clicks are ignored until that reply resets it.
     */
    private boolean mbFromClick = false;
    /**
     * Latest quote numbers parsed from the depth JSON; setWtJgNum derives every filled-in price
     * from it.
     */
    private PriceInfo priceInfo = new PriceInfo();
    /**
     * Limit-up and limit-down prices already formatted to priceInfo.mXsws decimals, used by the
     * 涨跌停价 mode.
     */
    private String mszZtj = "";
    private String mszDtj = "";

    /**
     * Keys answered by GetJavaViewInfo; any other key goes to the base class.
     */
    static final int INFO_WTSL = 32;
    static final int INFO_WTJG = 33;
    static final int INFO_ORDER_TYPE = 34;
    static final int INFO_ORDER_PROP = 35;
    static final int INFO_WTLX = 36;
    static final int INFO_MRJ = 37;
    static final int INFO_MCJ = 38;

    /**
     * Ids of the price and quantity edits; onNotify compares a keyboard message's parameter with
     * the price id.
     */
    private static final int UIGGQQVIEW_EDITMRJG = 256;
    private static final int UIGGQQVIEW_EDITWTSL = 257;

    private LinearLayout mLayout;
    /**
     * Layout metrics computed once in InitView from the screen width and scale rates; the builders
     * below all size their rows from them.
     */
    private int nCtrlWidth;
    private int nCtrlHeight;
    private int nLeftMargin;
    private int nTopMargin;
    private int nCalWidth;
    /**
     * Current bjfs mode; its description picks the price branch in setWtJgNum and its number
     * drives fork, order type and order_prop.
     */
    private tdxBjfsMan.tdxBjfs mTdxBjfs;

    /**
     * Sets the top-bar text, names the controller to attach, and takes the default mode for domain
     * 0 so mTdxBjfs is non-null before any contract's exchange is known.
     */
    public V2JyGgqqWtView(Context context) {
        super(context);
        mPhoneTobBarTxt = "下单";
        SetJyViewGgqqController("V2JyGgqqWtController");
        mTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefGgqqTdxBjfs(0);
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        // For a 1080-pixel width with both rates 1: nCtrlWidth 720, nLeftMargin 15, nCtrlHeight
        // 45, nTopMargin 8, nCalWidth 720 - 60 - 15 = 645.
        nCtrlWidth = tdxAppFuncs.getInstance().GetWidth() * 2 / 3;
        nLeftMargin = (int) (tdxAppFuncs.getInstance().GetHRate() * 15);
        nCtrlHeight = (int) (tdxAppFuncs.getInstance().GetVRate() * 45);
        nTopMargin = (int) (tdxAppFuncs.getInstance().GetVRate() * 8);
        nCalWidth = nCtrlWidth - (int) (tdxAppFuncs.getInstance().GetHRate() * 60) - nLeftMargin;

        // The base class creates the controller from the name given in the constructor; if it is
        // not this type the field stays null and the data requests below are skipped.
        if(mV2JyViewCtroller instanceof V2JyGgqqWtController){
            mV2JyGgqqWtController = (V2JyGgqqWtController) mV2JyViewCtroller;
        }

        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        SetShowView(mLayout);

        mLayout.addView(initTopLayout());

        LinearLayout.LayoutParams btnLayoutParams;
        LinearLayout.LayoutParams btnParams;
        mBtnLayout = new LinearLayout(mContext);
        mBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
        btnLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (tdxAppFuncs.getInstance().GetVRate() * 50));
        btnLayoutParams.setMargins(nLeftMargin, nTopMargin, 0, 0);

        btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        btnParams.weight = 1;
        btnParams.setMargins(0, 0, nLeftMargin, 0);
        // Creates buy-open, sell-close, sell-open, buy-close in that child order; setBtnBkg relies
        // on children 0 and 1 being buy-open and sell-close.
        for (int i = 0; i < 4; i++) {
            Button btn = new Button(mContext);
            btn.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs
                    .getInstance().GetNormalSize()) * 0.8f);
            btn.setTextColor(Color.WHITE);
            btn.setSingleLine(true);
            btn.setPadding(0, 0, 0, 0);
            btn.setGravity(Gravity.CENTER);
            if (i == 0) {
                btn.setText("买开");
                btn.setId(ID_BUYKAI);
                btn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("ggqq_btn_kai"));
            } else if (i == 1) {
                btn.setText("卖平");
                btn.setId(ID_SELLPING);
                btn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("ggqq_btn_ping"));
            } else if (i == 2) {
                btn.setText("卖开");
                btn.setId(ID_SELLKAI);
                btn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("ggqq_btn_kai"));
            } else if (i == 3) {
                btn.setText("买平");
                btn.setId(ID_BUYPING);
                btn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("ggqq_btn_ping"));
            }

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With beidui on, only sell-open and buy-close reach the controller; the other
                    // two are silently ignored.
                    if (mbIsBeidui && (v.getId() != ID_SELLKAI) && (v.getId() != ID_BUYPING)) {
                        return;
                    }
                    if (!mbLockJy)
                        mV2JyGgqqWtController.onViewClick(v);
                }
            });
            mBtnLayout.addView(btn, btnParams);
        }
        mLayout.addView(mBtnLayout, btnLayoutParams);

        // Must run after mLayout exists, since it appends the position list below the buttons.
        initBottomLayout();
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetMiscColor("BackColor"));

        if (mV2JyGgqqWtController != null) {
            // Each request is issued and its reply listener set; the beidui positions only feed
            // judgeSecuNum.
            mV2JyGgqqWtController.reqBeiduiInfo();
            mV2JyGgqqWtController.setOnOnGetBeiduiInfoListener(new V2JyGgqqWtController.OnGetBeiduiInfoListener() {
                @Override
                public void onGetSecuInfo(ArrayList<V2JyGgqqSecuInfo> ggqqSecuInfos) {
                    mBeiduiInfoList = ggqqSecuInfos;
                }
            });

            mV2JyGgqqWtController.req_secu_info();
            mV2JyGgqqWtController.setOnOnGetSecuInfoListener(new V2JyGgqqWtController.OnGetSecuInfoListener() {
                @Override
                public void onGetSecuInfo(ArrayList<String> secuInfos) {
                    mObjNames = secuInfos;
                    if (TextUtils.isEmpty(mStrCurSecuName)) {
                        setNameAndProductID(secuInfos.get(0));
                        mGpNameTxt.setText(mszCurName);
                        mV2JyGgqqWtController.reqSecu_Info_Date(mszProductID);
                    }
                }
            });

            // Depth quotes arrive as a JSON array string and are parsed into priceInfo and the
            // price field.
            mV2JyGgqqWtController.setOnGetZdtPriceListener(new V2JyGgqqWtController.OnGetZdtPriceListener() {
                @Override
                public void getZdtPriceListener(String jsonStr) {
                    parseZdtJsonArr(jsonStr);
                }
            });
        }

        return mLayout;
    }

    /**
     * Places the picker column (nCtrlWidth wide) beside the depth panel, whose height matches five
     * control rows and six top margins.
     */
    private View initTopLayout() {
        LinearLayout topLayout = new LinearLayout(mContext);
        topLayout.setOrientation(LinearLayout.HORIZONTAL);

        // At width 1080 and HRate 1 the depth panel width is 1080 - 720 - 15 - 10 = 335; at VRate
        // 1 the total height is 45 * 5 + 8 * 6 = 273.
        int nGuidViewWidth = tdxAppFuncs.getInstance().GetWidth() - nCtrlWidth - nLeftMargin -
                (int) (tdxAppFuncs.getInstance().GetHRate() * 10);

        int nCtrlTotalHeight = nCtrlHeight * 5 + nTopMargin * 6;

        LinearLayout.LayoutParams rightViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                nCtrlTotalHeight);
        rightViewParams.rightMargin = (int) (tdxAppFuncs.getInstance().GetHRate() * 10);

        // The guide view is set up before InitXxpkView builds the depth panel that is added on the
        // right.
        InitGuideView();
        LinearLayout.LayoutParams leftViewParams = new LinearLayout.LayoutParams(nCtrlWidth, LinearLayout.LayoutParams.MATCH_PARENT);

        topLayout.addView(initUpperLeftLayout(), leftViewParams);
        topLayout.addView(InitXxpkView(nGuidViewWidth, nCtrlTotalHeight), rightViewParams);

        return topLayout;
    }


    /**
     * Builds the left column rows in order: picker row with beidui toggle, mode row with fork
     * toggle, price edit, price info strip, quantity edit, and the can-open/can-close row.
     */
    private View initUpperLeftLayout() {
        final float tvTextSize = tdxAppFuncs.getInstance().GetNormalSize() * 0.75f;

        int color = tdxColorSetV2.getInstance().GetTradeRepay2Color("ListTxtColor");

        Drawable angleDraw = tdxAppFuncs.getInstance().GetResDrawable("ggqq_angle");

        LinearLayout ctrlLayout = new LinearLayout(mContext);
        ctrlLayout.setOrientation(LinearLayout.VERTICAL);

        //ctrl总体布局
        LinearLayout.LayoutParams ctrlLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                nCtrlHeight);
        ctrlLayoutParams.setMargins(nLeftMargin, nTopMargin, 0, 0);

        /*=============================1=============================*/
        RelativeLayout ctrl1Layout = new RelativeLayout(mContext);
        ctrl1Layout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox"));

        RelativeLayout.LayoutParams gpTxtParams;
        RelativeLayout.LayoutParams timeTxtParams;
        RelativeLayout.LayoutParams amountTxtParams;
        RelativeLayout.LayoutParams gpAngleParams;
        RelativeLayout.LayoutParams timeAngleParams;
        RelativeLayout.LayoutParams amountAngleParams;

        // Each picker opens showPopWindow; the shared listener tells them apart by the id set
        // here.
        mGpNameTxt = new tdxTextView(mContext, 1);
        mGpNameTxt.setId(ID_GPNAME);
        mGpNameTxt.SetCommboxFlag(true);
        mGpNameTxt.SetPadding(0, 0, 0, 0);
        mGpNameTxt.setGravity(Gravity.CENTER);
        mGpNameTxt.setTextColor(color);
        mGpNameTxt.setTextSize(tvTextSize);
        mGpNameTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopWindow(view);
            }
        });

        tdxTextView gpNameAngleTxt = new tdxTextView(mContext, 1);
        gpNameAngleTxt.setBackgroundDrawable(angleDraw);

        mTimeTxt = new tdxTextView(mContext, 1);
        mTimeTxt.setGravity(Gravity.CENTER);
        mTimeTxt.setId(ID_TIMETXT);
        mTimeTxt.SetCommboxFlag(true);
        mTimeTxt.SetPadding(0, 0, 0, 0);
        mTimeTxt.setTextColor(color);
        mTimeTxt.setTextSize(tvTextSize);
        mTimeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopWindow(view);
            }
        });

        tdxTextView timeAngleTxt = new tdxTextView(mContext, 1);
        timeAngleTxt.setBackgroundDrawable(angleDraw);

        mAmountTxt = new tdxTextView(mContext, 1);
        mAmountTxt.setGravity(Gravity.CENTER);
        mAmountTxt.setId(ID_AMOUNT);
        mAmountTxt.SetPadding(0, 0, 0, 0);
        mAmountTxt.SetCommboxFlag(true);
        mAmountTxt.setTextColor(color);
        mAmountTxt.setTextSize(tvTextSize);
        mAmountTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopWindow(view);
            }
        });

        tdxTextView amountAngleTxt = new tdxTextView(mContext, 1);
        amountAngleTxt.setBackgroundDrawable(angleDraw);

        // Beidui toggle; it works only for a contract whose name contains 购, or when no contract
        // is chosen yet.
        beiDuiImage = new TextView(mContext);
        beiDuiImage.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("ggqq_beidui_unsel"));
        beiDuiImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurGgqqSecuInfo != null && !mCurGgqqSecuInfo.getSecu_name().contains("购")) {
                    return;
                }
                if (mbIsBeidui) {
                    v.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("ggqq_beidui_unsel"));
                    mbIsBeidui = false;
                } else {
                    v.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("ggqq_beidui"));
                    mbIsBeidui = true;

                    // Turning beidui on fills the quantity with the whole lots judgeSecuNum finds
                    // available.
                    if (mEditWtsl != null) {
                        mEditWtsl.setText(judgeSecuNum() + "");
                    }
                }
                // Greys or restores the buy-open and sell-close buttons to match the new state.
                setBtnBkg();
            }
        });

        //第一层水平
        int nFirstRelativeWidth = nCalWidth * 4 / 10;
        // The picker row splits nCalWidth 4 : 2.3 : 3.7; at 645 that gives 258, 148 and 238
        // pixels.
        gpTxtParams = new RelativeLayout.LayoutParams(nFirstRelativeWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        gpTxtParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        int nSecondRelativeWidth = (int) (nCalWidth * 2.3 / 10);
        timeTxtParams = new RelativeLayout.LayoutParams(nSecondRelativeWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        timeTxtParams.addRule(RelativeLayout.RIGHT_OF, mGpNameTxt.getId());

        int nThirdRelativeWidth = (int) (nCalWidth * 3.7 / 10);
        amountTxtParams = new RelativeLayout.LayoutParams(nThirdRelativeWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        amountTxtParams.addRule(RelativeLayout.RIGHT_OF, mTimeTxt.getId());

        // Small corner markers drawn at the bottom-right of each picker, inset by two scaled
        // pixels.
        int nAngleWidth = (int) (tdxAppFuncs.getInstance().GetHRate() * 15);
        gpAngleParams = new RelativeLayout.LayoutParams(nAngleWidth, nAngleWidth);
        gpAngleParams.addRule(RelativeLayout.ALIGN_RIGHT, mGpNameTxt.getId());
        gpAngleParams.addRule(RelativeLayout.ALIGN_BOTTOM, mGpNameTxt.getId());
        gpAngleParams.setMargins(0, 0, (int) (tdxAppFuncs.getInstance().GetVRate() * 2), (int) (tdxAppFuncs.getInstance().GetVRate() * 2));

        timeAngleParams = new RelativeLayout.LayoutParams(nAngleWidth, nAngleWidth);
        timeAngleParams.addRule(RelativeLayout.ALIGN_RIGHT, mTimeTxt.getId());
        timeAngleParams.addRule(RelativeLayout.ALIGN_BOTTOM, mGpNameTxt.getId());
        timeAngleParams.setMargins(0, 0, (int) (tdxAppFuncs.getInstance().GetVRate() * 2), (int) (tdxAppFuncs.getInstance().GetVRate() * 2));

        amountAngleParams = new RelativeLayout.LayoutParams(nAngleWidth, nAngleWidth);
        amountAngleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        amountAngleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        amountAngleParams.setMargins(0, 0, (int) (tdxAppFuncs.getInstance().GetVRate() * 2), (int) (tdxAppFuncs.getInstance().GetVRate() * 2));

        ctrl1Layout.addView(mGpNameTxt, gpTxtParams);
        ctrl1Layout.addView(gpNameAngleTxt, gpAngleParams);
        ctrl1Layout.addView(mTimeTxt, timeTxtParams);
        ctrl1Layout.addView(timeAngleTxt, timeAngleParams);
        ctrl1Layout.addView(mAmountTxt, amountTxtParams);
        ctrl1Layout.addView(amountAngleTxt, amountAngleParams);

        //======================================================
        LinearLayout.LayoutParams ctrl1AllLayoutParams;
        LinearLayout.LayoutParams beiDuiLayoutParams;

        LinearLayout ctrl1AllLayout = new LinearLayout(mContext);
        ctrl1AllLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The pickers take nCalWidth and the beidui toggle fills the rest of the column, matching
        // the mode row below.
        ctrl1AllLayoutParams = new LinearLayout.LayoutParams(nCalWidth, LinearLayout.LayoutParams.MATCH_PARENT);

        beiDuiLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        ctrl1AllLayout.addView(ctrl1Layout, ctrl1AllLayoutParams);
        ctrl1AllLayout.addView(beiDuiImage, beiDuiLayoutParams);

        /****************************************/
        LinearLayout ctrl1_5Layout = new LinearLayout(mContext);
        ctrl1_5Layout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams bjfsTxtParams = new LinearLayout.LayoutParams(
                nCalWidth, LinearLayout.LayoutParams.MATCH_PARENT);

        // Shows the current mode description and opens the mode list, which showPopWindow refuses
        // while no contract is chosen.
        mBjfsTxt = new tdxTextView(mContext, 1);
        mBjfsTxt.setId(ID_BJFS);
        mBjfsTxt.SetCommboxFlag(true);
        mBjfsTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("commbox"));
        mBjfsTxt.setGravity(Gravity.CENTER);
        mBjfsTxt.setTextSize(tvTextSize);
        mBjfsTxt.setText(mTdxBjfs.mstrBjfsDes);
        mBjfsTxt.setTextColor(color);
        mBjfsTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow(v);
            }
        });

        LinearLayout.LayoutParams forkParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        mForkImage = new TextView(mContext);
        mForkImage.setPadding(0, 0, 0, 0);
        mForkImage.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("ggqq_fork_unsel"));
        mForkImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The fork toggle does nothing unless the mode number is 0.
                if (mTdxBjfs.mBjfsNo != 0) {
                    return;
                }
                if (mbIsFork) {
                    v.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("ggqq_fork_unsel"));
                    mbIsFork = false;
                } else {
                    v.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("ggqq_fork"));
                    mbIsFork = true;
                }
            }
        });
        ctrl1_5Layout.addView(mBjfsTxt, bjfsTxtParams);
        ctrl1_5Layout.addView(mForkImage, forkParams);
        /*******************************************/
        tdxLabel label2 = new tdxLabel(mContext, this);
        label2.setLabelWidth(0);

        // Price edit starts uneditable; setWtjgView enables typing only for 指定价.
        mEditWtjg = new tdxAdjustEditGgqq(mContext, this, mHandler);
        mEditWtjg.setId(UIGGQQVIEW_EDITMRJG);
        mEditWtjg.setTextSize(tvTextSize);
        mEditWtjg.SetAdjustType(2);
        mEditWtjg.SetTdxType(3);
        mEditWtjg.setHint("买入价/卖出价");

        mEditWtjg.GetEditText().setEnabled(false);
        ((tdxEditText) mEditWtjg.GetEditText()).setTypeface(tdxAppFuncs.getInstance().GetFontFace(9));
        mEditWtjg.SetEditTextColor(color);
        // Four decimals and 0.0001 step are initial; parseZdtJsonArr replaces the decimals with
        // the quote's mXsws.
        mEditWtjg.SetFloatWs(4);
        mEditWtjg.SetFloatStep(0.0001f);
        mEditWtjg.SetAdjustEditState(true);

        mEditWtjg.setGravity(Gravity.CENTER);
        label2.SetLabelView(mEditWtjg.GetLayoutView());
        /*==============================委托信息===========================*/
        mJyWtGgInfo2 = new tdxJywtGgInfo2(mContext, this, false);

        LinearLayout.LayoutParams ctrl3AllLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, nCtrlHeight / 2);
        ctrl3AllLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        ctrl3AllLayoutParams.setMargins(nLeftMargin, nTopMargin, 0, 0);

        /*==========================委托数量================================*/
        //第5层
        tdxLabel label5 = new tdxLabel(mContext, this);
        label5.setLabelWidth(0);
        //顺序很重要，先设定自身类型和字体，然后再设置tdxeditext的字体
        mEditWtsl = new tdxAdjustEdit(mContext, this, mHandler);
        mEditWtsl.setId(UIGGQQVIEW_EDITWTSL);
        mEditWtsl.setTextSize(tvTextSize);
        mEditWtsl.SetTdxType(1);
        ((tdxEditText) mEditWtsl.GetEditText()).setTypeface(tdxAppFuncs.getInstance().GetFontFace(9));

        mEditWtsl.setHint("数量");
        mEditWtsl.SetIntStep(1);

        mEditWtsl.SetEditTextColor(color);

        mEditWtsl.setGravity(Gravity.CENTER);
        label5.SetLabelView(mEditWtsl.GetLayoutView());

        LinearLayout.LayoutParams ctrl6AllLayoutParams;
        LinearLayout ctrl6AllLayout = new LinearLayout(mContext);
        ctrl6AllLayout.setOrientation(LinearLayout.HORIZONTAL);
        ctrl6AllLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                nCtrlHeight / 2);
        ctrl6AllLayoutParams.setMargins(nLeftMargin, nTopMargin, 0, 0);

        ctrl6AllLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout ctrl6_1Layout = new LinearLayout(mContext);
        ctrl6_1Layout.setOrientation(LinearLayout.HORIZONTAL);

        // Labels 可开 and 可平 whose value views are filled by SetViewInfo from the calculation reply.
        tdxTextView kkTxt = new tdxTextView(mContext, 1);
        kkTxt.SetPadding(0, 0, 0, 0);
        kkTxt.setText("可开");
        kkTxt.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.65f);

        mKKContent = new tdxTextView(mContext, 1);
        mKKContent.setTextColor(color);
        mKKContent.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.65f);

        ctrl6_1Layout.addView(kkTxt);
        ctrl6_1Layout.addView(mKKContent);

        LinearLayout ctrl6_2Layout = new LinearLayout(mContext);
        ctrl6_2Layout.setOrientation(LinearLayout.HORIZONTAL);

        tdxTextView kpTxt = new tdxTextView(mContext, 1);
        kpTxt.setText("可平");
        kpTxt.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.65f);

        mKPContent = new tdxTextView(mContext, 1);
        mKPContent.setTextColor(color);
        mKPContent.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.65f);

        ctrl6_2Layout.addView(kpTxt);
        ctrl6_2Layout.addView(mKPContent);

        LinearLayout.LayoutParams ctrl6_1Params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ctrl6_1Params.weight = 1;

        LinearLayout.LayoutParams ctrl6_2Params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ctrl6_2Params.weight = 1;

        ctrl6AllLayout.addView(ctrl6_1Layout, ctrl6_1Params);
        ctrl6AllLayout.addView(ctrl6_2Layout, ctrl6_2Params);

        ctrlLayout.addView(ctrl1AllLayout, ctrlLayoutParams);
        ctrlLayout.addView(ctrl1_5Layout, ctrlLayoutParams);
        ctrlLayout.addView(label2.GetLabelView(), ctrlLayoutParams);
        ctrlLayout.addView(mJyWtGgInfo2.GetShowView(), ctrl3AllLayoutParams);
        ctrlLayout.addView(label5.GetLabelView(), ctrlLayoutParams);
        ctrlLayout.addView(ctrl6AllLayout, ctrl6AllLayoutParams);

        // A contract passed through setBundleData before InitView is shown at once and requested
        // by code; mbFromClick keeps later replies from replacing it.
        if (!TextUtils.isEmpty(mStrCurSecuName)) {
            String strCurGpName = "";
            // The underlying name is the text before the first 购 or 沽; for "XYZ购A" it is "XYZ",
            // and a name with neither leaves the picker blank.
            if (mStrCurSecuName.contains("购")) {
                strCurGpName = mStrCurSecuName.substring(0, mStrCurSecuName.indexOf("购"));
            } else if (mStrCurSecuName.contains("沽")) {
                strCurGpName = mStrCurSecuName.substring(0, mStrCurSecuName.indexOf("沽"));
            }
            mGpNameTxt.setText(strCurGpName);
            mTimeTxt.setText(V2JyGgqqUtil.getExpireDateByName(mStrCurSecuName));
            V2JyGgqqUtil.setTextCompundDrawable(mAmountTxt, mStrCurSecuName, false);
            mV2JyGgqqWtController.reqCurSecu_Info(mStrSecuCode);
            mbFromClick = true;
        }

        return ctrlLayout;
    }

    /**
     * Builds the position list from configurable header, query and field specs, each with a
     * built-in spec string passed alongside its config key.
     */
    private void initBottomLayout() {
        LinearLayout.LayoutParams jyListViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        jyListViewParams.setMargins(0, (int) (tdxAppFuncs.getInstance().GetVRate() * 16), 0, 0);

        String[] strHead = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(), "GGQQXDHEADER",
                "ggqqcc,可用/持仓,市值/成本,盈亏/保证金|ggqqhq,最新价0,行权价,0最新价,涨跌额");
        String strQuery = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "GGQQXDQUERY",
                "position_query:txbj,持仓:行情");
        String[] strFunc = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(), "GGQQXDFUNC",
                "secu_name,enable_position:current_position,market_value:current_cost,current_profit:current_margin" +
                        "|1,2,3,4,5");

        mJyListView = new UITdxXyJyListView(mContext);
        mJyListView.setViewType("GGQQ");

        mJyListView.setLabelFuncAndNameArr(strHead, strFunc);
        mJyListView.setFuncStrAndNames(strQuery);
        mJyListView.InitView(mHandler, mContext);
        mLayout.addView(mJyListView.GetShowView(), jyListViewParams);
        // Keeps the list's latest rows so row clicks can look up a contract.
        mJyListView.setOnGetGGQQListDataListener(new UITdxXyJyListView.OnGetGGQQListDataListener() {
            @Override
            public void getListData(List<HashMap<String, String>> dataMapList) {
                mDataMapList = dataMapList;
            }
        });
        mJyListView.setOnListItemClickListener(new UITdxXyJyListView.OnListItemClickListener() {
            @Override
            public void onListItemClick(int itemId, int row) {
                // Picks the row's contract; the underlying name is cut at 购 or 沽 as in the preset
                // case.
                String strCurName = mDataMapList.get(row).get("secu_name");
                String strSecuCode = mDataMapList.get(row).get("secu_code");
                String strCurGpName = "";
                if (strCurName.contains("购")) {
                    strCurGpName = strCurName.substring(0, strCurName.indexOf("购"));
                } else if (strCurName.contains("沽")) {
                    strCurGpName = strCurName.substring(0, strCurName.indexOf("沽"));
                }

                // While an earlier preset or row lookup is pending, the click changes nothing.
                if (!mbFromClick) {
                    mGpNameTxt.setText(strCurGpName);
                    mTimeTxt.setText(V2JyGgqqUtil.getExpireDateByName(strCurName));
                    V2JyGgqqUtil.setTextCompundDrawable(mAmountTxt, strCurName, false);
                    mV2JyGgqqWtController.reqCurSecu_Info(strSecuCode);
                    mbFromClick = true;
                }
            }
        });
    }

    /**
     * Only the first two buttons change: grey while beidui is on, otherwise their normal open and
     * close backgrounds.
     */
    private void setBtnBkg() {
        if (mBtnLayout == null) {
            return;
        }
        int childCount = mBtnLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            Button childView = (Button) mBtnLayout.getChildAt(i);
            if (i == 0) {
                if (mbIsBeidui) {
                    childView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("ggqq_btn_unclick"));
                } else {
                    childView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("ggqq_btn_kai"));
                }
            } else if (i == 1) {
                if (mbIsBeidui) {
                    childView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("ggqq_btn_unclick"));
                } else {
                    childView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("ggqq_btn_ping"));
                }
            }
        }
    }

    /**
     * Returns how many whole contract units the beidui position allows, or 0 when the beidui list
     * or current contract or product id is missing.
     */
    int judgeSecuNum() {
        if (mBeiduiInfoList == null) {
            return 0;
        }
        // The position comes from the beidui entry whose secu code matches mszProductID; with no
        // match it stays "0".
        if (mCurGgqqSecuInfo != null && mszProductID != null) {
            String strEnablePosition = "0";
            for (int i = 0; i < mBeiduiInfoList.size(); i++) {
                if (mszProductID.equals(mBeiduiInfoList.get(i).getSecu_code())) {
                    strEnablePosition = mBeiduiInfoList.get(i).getEnable_position();
                    break;
                }
            }
            double dEnablePosition = 0;
            try {
                dEnablePosition = Double.parseDouble(strEnablePosition);
            } catch (Exception e) {
            }
            // For a position "2500.0" and a contract unit "1000", num is 2500 and the result is
            // 2500 / 1000 = 2 (integer division).
            int num = (int) dEnablePosition;
            int unitNum = -1;
            try {
                unitNum = Integer.parseInt(mCurGgqqSecuInfo.getSecu_unit());
            } catch (Exception e) {
            }
            return num / unitNum;
        }
        return 0;
    }

    /**
     * Fills one popup with the list for the clicked picker, shows it at the screen bottom, and
     * handles the pick in its item listener.
     */
    private void showPopWindow(final View view) {
        final tdxPopupWindow popupWindow = new tdxPopupWindow(mContext,
                (int) (tdxAppFuncs.getInstance().GetVRate() * 60), true);
        popupWindow.CreatePopupWindow();

        if (view.getId() == ID_GPNAME) {
            popupWindow.SetMenuNameList(mObjNames);
        } else if (view.getId() == ID_TIMETXT) {
            if (mCurDateList != null) {
                ArrayList<String> dateList = new ArrayList<String>();
                Iterator<String> dateItor = mCurDateList.iterator();
                while (dateItor.hasNext()) {
                    String strDate = dateItor.next();
                    // Menu items show each month entry trimmed and divided by 100, so " 123456 "
                    // shows 1234, while a pick still uses the raw entry from mCurDateList.
                    int curDate = Integer.parseInt(strDate.trim()) / 100;
                    dateList.add(curDate + "");
                }
                popupWindow.SetMenuNameList(dateList);
            }
        } else if (view.getId() == ID_AMOUNT) {
            if (mSecuNameList != null) {
                popupWindow.SetMenuNameList(mSecuNameList);
            }
        } else if (view.getId() == ID_BJFS) {
            // With no contract the mode list is never shown.
            if (mCurGgqqSecuInfo == null) {
                return;
            }
            popupWindow.SetMenuNameList(getBjfsDesList(mBjfsList));
        }
        popupWindow.showAtLocation(mLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setTdxListClickListener(new tdxPopupWindow.tdxListClickListener() {
            @Override
            public void onClick(View itemView, int position) {
                if (view.getId() == ID_GPNAME) {
                    // Choosing an underlying requests its months; setDateList continues the chain.
                    setNameAndProductID(mObjNames.get(position));
                    mV2JyGgqqWtController.reqSecu_Info_Date(mszProductID);
                } else if (view.getId() == ID_TIMETXT) {
                    // Choosing a month requests that product's contracts for the month;
                    // setSecuInfoList handles the reply.
                    mszCurMonth = mCurDateList.get(position);
                    mTimeTxt.setText(V2JyGgqqUtil.getExpireDate(mszCurMonth));
                    mV2JyGgqqWtController.reqSecu_Info_Type(mszProductID, mszCurMonth);
                } else if (view.getId() == ID_AMOUNT) {
                    // The position indexes both mSecuNameList and mSecuInfoList because they are
                    // built in the same order.
                    V2JyGgqqUtil.setTextCompundDrawable(mAmountTxt, mSecuNameList.get(position), false);
                    mCurGgqqSecuInfo = mSecuInfoList.get(position);
                    afterGetCurSecuInfo();

                    // Picking a put-type contract (no 购 in its name) turns beidui off again.
                    if (beiDuiImage != null) {
                        if (!mCurGgqqSecuInfo.getSecu_name().contains("购") && mbIsBeidui) {
                            mbIsBeidui = false;
                            beiDuiImage.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("ggqq_beidui_unsel"));
                            setBtnBkg();
                        }
                    }
                } else if (view.getId() == ID_BJFS) {
                    // Choosing a mode updates the description; a non-zero number clears fork,
                    // shows 市价委托 in a locked price field and hides the keyboard.
                    mTdxBjfs = mBjfsList.get(position);
                    mBjfsTxt.setText(mTdxBjfs.mstrBjfsDes);

                    if (mTdxBjfs.mBjfsNo != 0) {
                        if (mbIsFork) {
                            mForkImage.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("ggqq_fork_unsel"));
                            mbIsFork = false;
                        }
                        mEditWtjg.setText("市价委托");
                        mEditWtjg.setCursorVisible(false);
                        mEditWtjg.GetEditText().setEnabled(false);

                        if (tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()) {
                            tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
                        }
                    } else {
                        // Mode 0 re-enables the cursor and lets setWtjgView decide editability and
                        // fill the price.
                        mEditWtjg.setCursorVisible(true);
                        setWtjgView();
                    }
                }
            }
        });
    }

    /**
     * Enables typing only for 指定价, hides the keyboard otherwise, then fills the price with
     * recalculation forced.
     */
    private void setWtjgView() {
        String strBjfsFlag = mTdxBjfs.mstrBjfsDes;
        if (strBjfsFlag.equals("指定价")) {
            mEditWtjg.GetEditText().setEnabled(true);
        } else {
            mEditWtjg.GetEditText().setEnabled(false);
            if (tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()) {
                tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
            }
        }
        setWtJgNum(strBjfsFlag, true);
    }

    /**
     * Maps the mode description to a branch, writes the price field and mstrBuyPrice/mstrSellPrice
     * from priceInfo, then asks the controller to recalculate openable volumes; an unknown
     * description changes no price.
     */
    private void setWtJgNum(String bjfsStr, boolean isNeedToCalculate) {
        int bjfsFlag = -1;
        switch (bjfsStr) {
            case "指定价":
                bjfsFlag = 0;
                break;
            case "排队价":
                bjfsFlag = 1;
                break;
            case "最新价":
                bjfsFlag = 2;
                break;
            case "对手价":
                bjfsFlag = 3;
                break;
            case "涨跌停价":
                bjfsFlag = 4;
                break;
        }

        switch (bjfsFlag) {
            case 0:
                // Quote refreshes pass false here so a price typed in 指定价 mode is kept; that path
                // also skips the recalculation request.
                if (isNeedToCalculate) {
                    String strMrj;
                    // Uses the latest price when positive, otherwise the close; with mXsws 3 and
                    // mNow 0.1234 the field shows "0.123".
                    if (priceInfo.mNow - 0 > 1E-6f) {
                        strMrj = String.format("%." + priceInfo.mXsws + "f", priceInfo.mNow);
                    } else {
                        strMrj = String.format("%." + priceInfo.mXsws + "f", priceInfo.mClose);
                    }
                    mEditWtjg.setText(strMrj);
                    mstrSellPrice = strMrj;
                    mstrBuyPrice = strMrj;
                } else { //点击hq刷新时，此种情况，不需要计算数量
                    return;
                }
                break;
            case 1:
                String strBuyPrice;
                String strSellPrice;
                // Buy at bid one and sell at ask one when both are positive; with bid 0.1, ask
                // 0.11 and three decimals the field shows "0.100/0.110".
                if ((priceInfo.mBuyOne - 0 > 1E-6f) && (priceInfo.mSellOne - 0 > 1E-6f)) {
                    strBuyPrice = String.format("%." + priceInfo.mXsws + "f", priceInfo.mBuyOne);
                    strSellPrice = String.format("%." + priceInfo.mXsws + "f", priceInfo.mSellOne);
                } else {
                    if (priceInfo.mNow - 0 > 1E-6f) {
                        strBuyPrice = String.format("%." + priceInfo.mXsws + "f", priceInfo.mNow);
                    } else {
                        strBuyPrice = String.format("%." + priceInfo.mXsws + "f", priceInfo.mClose);
                    }
                    strSellPrice = strBuyPrice;
                }
                mEditWtjg.setText(strBuyPrice + "/" + strSellPrice);
                mstrBuyPrice = strBuyPrice;
                mstrSellPrice = strSellPrice;
                break;
            case 2:
                String strNewPrice;
                if (priceInfo.mNow - 0 > 1E-6f) {
                    strNewPrice = String.format("%." + priceInfo.mXsws + "f", priceInfo.mNow);
                } else {
                    strNewPrice = String.format("%." + priceInfo.mXsws + "f", priceInfo.mClose);
                }
                mEditWtjg.setText(strNewPrice);
                mstrSellPrice = strNewPrice;
                mstrBuyPrice = strNewPrice;
                break;
            case 3:
                String strBuyOne;
                String strSellOne;
                // Swapped against 排队价: buy takes the ask and sell takes the bid, so the same quote
                // shows "0.110/0.100".
                if ((priceInfo.mBuyOne - 0 > 1E-6f) && (priceInfo.mSellOne - 0 > 1E-6f)) {
                    strBuyOne = String.format("%." + priceInfo.mXsws + "f", priceInfo.mSellOne);
                    strSellOne = String.format("%." + priceInfo.mXsws + "f", priceInfo.mBuyOne);
                } else {
                    if (priceInfo.mNow - 0 > 1E-7f) {
                        strBuyOne = String.format("%." + priceInfo.mXsws + "f", priceInfo.mNow);
                    } else {
                        strBuyOne = String.format("%." + priceInfo.mXsws + "f", priceInfo.mClose);
                    }
                    strSellOne = strBuyOne;
                }
                mEditWtjg.setText(strBuyOne + "/" + strSellOne);
                mstrBuyPrice = strBuyOne;
                mstrSellPrice = strSellOne;

                break;
            case 4:
                // Buy price is the limit-up string and sell price the limit-down string.
                mEditWtjg.setText(mszZtj + "/" + mszDtj);
                mstrBuyPrice = mszZtj;
                mstrSellPrice = mszDtj;
                break;
        }

        mV2JyGgqqWtController.reqCalculate(mCurGgqqSecuInfo);
    }

    
    /**
     * Descriptions of the given modes in list order, so a popup position maps back to mBjfsList.
     */
    private ArrayList<String> getBjfsDesList(List<tdxBjfsMan.tdxBjfs> bjfsList) {
        ArrayList<String> list = new ArrayList<String>();
        for (tdxBjfsMan.tdxBjfs bjfs : bjfsList) {
            list.add(bjfs.mstrBjfsDes);
        }
        return list;
    }

    V2JyGgqqSecuInfo getCurSecuInfo() {
        return mCurGgqqSecuInfo;
    }

    /**
     * Splits "ABC(123)" into name "ABC" and product id "123"; null or empty input changes nothing.
     */
    private void setNameAndProductID(String secuName) {
        if (secuName == null || secuName.isEmpty()) {
            return;
        }

        mszCurName = secuName.substring(0, secuName.indexOf("("));
        mszProductID = secuName.substring(secuName.indexOf("(") + 1, secuName.indexOf(")"));
        mGpNameTxt.setText(mszCurName);
    }

    @Override
    public String GetJavaViewInfo(int nNo) {
        switch (nNo) {
            case INFO_WTSL:
                return mEditWtsl.getText().toString().trim();
            case INFO_WTJG:
                return mEditWtjg.getText().toString().trim();
            case INFO_ORDER_TYPE:
                return mTdxBjfs.mBjfsNo + "";
            case INFO_ORDER_PROP:
                // For mode 0 the order_prop is written into mTdxBjfs from the fork toggle (1 on, 0
                // off) before being returned.
                if (mTdxBjfs.mBjfsNo == 0) {
                    if (mbIsFork) {
                        mTdxBjfs.mOrder_prop = 1;
                    } else {
                        mTdxBjfs.mOrder_prop = 0;
                    }
                }
                return (mTdxBjfs.mOrder_prop + "");
            case INFO_WTLX:
                return mTdxBjfs.mstrBjfsDes;
            case INFO_MRJ:
                return mstrBuyPrice;
            case INFO_MCJ:
                return mstrSellPrice;
            default:
                break;
        }
        return super.GetJavaViewInfo(nNo);
    }

    /**
     * A null list changes nothing; otherwise the first month is chosen unless a preset contract is
     * pending, and contracts for the product and month are requested.
     */
    void setDateList(ArrayList<String> dateList) {
        mCurDateList = dateList;
        if (mCurDateList != null) {
            if (!mbFromClick) {
                mszCurMonth = mCurDateList.get(0);
                mTimeTxt.setText(V2JyGgqqUtil.getExpireDate(mszCurMonth));
            }
            mV2JyGgqqWtController.reqSecu_Info_Type(mszProductID, mszCurMonth);
        }
    }


    /**
     * Stores contracts and rebuilds their names; an empty or null reply clears mbFromClick and
     * stops.
     */
    void setSecuInfoList(ArrayList<V2JyGgqqSecuInfo> ggqqSecuInfos, String strTag) {
        mSecuInfoList = ggqqSecuInfos;
        mSecuNameList = new ArrayList<String>();
        if (mSecuInfoList == null || mSecuInfoList.size() == 0) {
            mbFromClick = false;
            return;
        }
        for (V2JyGgqqSecuInfo ggqqSecuInfo : ggqqSecuInfos) {
            mSecuNameList.add(ggqqSecuInfo.getSecu_name());
        }
        // Reply to a by-code lookup: adopts the first contract and its month and product, asks for
        // that product's months, and applies the contract.
        if (strTag.equals("REQ_GGQQ_CURSECUINFO")) {
            mCurGgqqSecuInfo = ggqqSecuInfos.get(0);
            mszCurMonth = mCurGgqqSecuInfo.getExpire_date();
            mszProductID = mCurGgqqSecuInfo.getProduct_id();
            mV2JyGgqqWtController.reqSecu_Info_Date(mszProductID);
            afterGetCurSecuInfo();
        } else if (strTag.equals("REQ_GGQQ_SECUINFO_DATE_TYPE")) {
            if (!mbFromClick) {
                mCurGgqqSecuInfo = ggqqSecuInfos.get(0);
                mszProductID = mCurGgqqSecuInfo.getProduct_id();
                afterGetCurSecuInfo();
            }
            mbFromClick = false;
        }
    }

    /**
     * Applies mCurGgqqSecuInfo: reloads modes for its exchange, refreshes the amount picker,
     * requests depth quotes, passes it to the list, and re-syncs beidui quantity and state.
     */
    private void afterGetCurSecuInfo() {

        int nExchangeID = Integer.parseInt(mCurGgqqSecuInfo.getExchange_id());

        mBjfsList = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().getGgqqBjfsByDomain(nExchangeID);
        mTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefGgqqTdxBjfs(nExchangeID);
        mBjfsTxt.setText(mTdxBjfs.mstrBjfsDes);
        // Only mode 0 fills the price right away; other modes keep the field until a quote
        // arrives.
        if (mTdxBjfs.mBjfsNo == 0) {
            mEditWtjg.setCursorVisible(true);
            setWtjgView();
        }

        V2JyGgqqUtil.setTextCompundDrawable(mAmountTxt, mCurGgqqSecuInfo.getSecu_name(), false);

        // Exchange id "1" gives set code 8, any other id 9.
        int nSetCode = getSetCodeByExchnId(mCurGgqqSecuInfo.getExchange_id());
        CleanViewData();
        SendCallBackMsg(mCurGgqqSecuInfo.getSecu_code(), mCurGgqqSecuInfo.getSecu_name(),
                nSetCode + "");
        mV2JyGgqqWtController.reqGgqqHQQuery(mCurGgqqSecuInfo.getSecu_code(), nSetCode);

        if (mJyListView != null) {
            mJyListView.setCurSecuInfo(mCurGgqqSecuInfo);
        }

        // With beidui on, the quantity is recomputed for the new contract.
        if (mEditWtsl != null && mbIsBeidui) {
            mEditWtsl.setText(judgeSecuNum() + "");
        }

        if (beiDuiImage != null) {
            if (!mCurGgqqSecuInfo.getSecu_name().contains("购") && mbIsBeidui) {
                mbIsBeidui = false;
                beiDuiImage.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("ggqq_beidui_unsel"));
                setBtnBkg();
            }
        }
    }

    @Override
    public int SetViewInfo(String strTag, JIXCommon jixCommon) {
        if (strTag.equals("REQ_GGQQ_CALCULATE")) {
            jixCommon.MoveToFirst();

            String strBuyOpen = jixCommon.GetItemValueFromKey("buy_open_volume");
            String strBuyClose = jixCommon.GetItemValueFromKey("buy_close_volume");
            String strSellOpen = jixCommon.GetItemValueFromKey("sell_open_volume");
            String strSellClose = jixCommon.GetItemValueFromKey("sell_close_volume");
            String strCoveredOpen = jixCommon.GetItemValueFromKey("covered_open_volume");
            String strCoveredClose = jixCommon.GetItemValueFromKey("covered_close_volume");

            int nBuyOpen = getVolume(strBuyOpen);
            int nBuyClose = getVolume(strBuyClose);
            int nSellOpen = getVolume(strSellOpen);
            int nSellClose = getVolume(strSellClose);
            int nCoveredOpen = getVolume(strCoveredOpen);
            int nCoveredClose = getVolume(strCoveredClose);

            // Open volumes show as buy, sell, covered; close volumes as sell, buy, covered, e.g.
            // "3, 0, 1".
            String mKaiContent = nBuyOpen + ", " + nSellOpen + ", " + nCoveredOpen;
            String mPingContent = nSellClose + ", " + nBuyClose + ", " + nCoveredClose;

            mKKContent.setText(mKaiContent);
            mKPContent.setText(mPingContent);
        } else if (strTag.equals("REQ_GGQQ_INSERT")) {
            // A submit reply unlocks the buttons, reports the order id, clears the quantity, and
            // refreshes positions and openable volumes.
            mbLockJy = false;

            jixCommon.MoveToFirst();
            String strHint = "返回信息：委托已提交，报单编号" + jixCommon.GetItemValueFromKey("order_id");
            tdxMessageBox(strHint);
            clearEdit();
            mJyListView.sendRequest();
            mV2JyGgqqWtController.reqCalculate(mCurGgqqSecuInfo);
        }

        return super.SetViewInfo(strTag, jixCommon);
    }

    /**
     * Truncates a numeric string to an int, so "12.7" gives 12; unparsable or null input gives 0.
     */
    private int getVolume(String subStr) {
        double strDouble = 0;
        try {
            strDouble = Double.parseDouble(subStr);
        } catch (Exception e) {
            return 0;
        }
        return (int) strDouble;
    }

    /**
     * 解析请求到的涨跌停价json数据
     *
     * @param dataArrStr
     */
    private void parseZdtJsonArr(String dataArrStr) {
        // A malformed string lands in the catch, which logs it and shows a toast; optDouble and
        // optInt return NaN or 0 for missing slots, and NaN fails every positive check in
        // setWtJgNum.
        try {
            JSONArray jsonArray = new JSONArray(dataArrStr);
            //顺序
            //[0] = 上交所 = 1 	深交所 = 2    [1] = 股票代码
            //[2] = 名称	[3] = 最新	[4] = 昨收
            //[5] =	今开[6]	= 涨跌[7] =	小数位数
            //8 = 涨停价[9] = 跌停价[10] = [卖5价,卖5量，....	买5价,买5量]
            priceInfo.mNow = jsonArray.optDouble(3);
            priceInfo.mClose = jsonArray.optDouble(4);
            priceInfo.mXsws = jsonArray.optInt(7);
            priceInfo.mZtj = jsonArray.optDouble(8);
            priceInfo.mDtj = jsonArray.optDouble(9);
            // Slot 10 holds nested arrays; from its first inner array index 0 is read as bid one
            // and index 3 as ask one.
            JSONArray jsonArray1 = jsonArray.optJSONArray(10);
            if (jsonArray1 != null) {
                JSONArray jsonArray2 = jsonArray1.optJSONArray(0);
                if (jsonArray2 != null) {
                    priceInfo.mBuyOne = jsonArray2.optDouble(0);
                    priceInfo.mSellOne = jsonArray2.optDouble(3);
                }
            }

            if (mJyWtGgInfo2 != null) {
                // Limit prices are formatted once with the quote's decimals and reused by the 涨跌停价
                // branch.
                mszZtj = String.format("%." + priceInfo.mXsws + "f", priceInfo.mZtj);
                mszDtj = String.format("%." + priceInfo.mXsws + "f", priceInfo.mDtj);
                mJyWtGgInfo2.SetZt(mszZtj);
                mJyWtGgInfo2.SetDt(mszDtj);
                mJyWtGgInfo2.SetZf(priceInfo.mNow + "", priceInfo.mClose + "", 2);
            }

            if (mEditWtjg != null) {
                // The price edit's decimal count follows the quote, replacing the initial four.
                mEditWtjg.SetFloatWs(priceInfo.mXsws);
            }
            // 行情刷新时，指定价方式下不刷新委托价
            setWtJgNum(mTdxBjfs.mstrBjfsDes, false);
        } catch (JSONException e) {
            e.printStackTrace();
            tdxAppFuncs.getInstance().ToastTs("解析返回数据出错.");
        }
    }


    /**
     * 从盘口取价时，指定价方式下填入委托价
     */
    @Override
    protected void SetFromXxpkPrice(String strPrice) {
        // Outside 指定价 a tapped depth price leaves the field unchanged.
        super.SetFromXxpkPrice(strPrice);
        if (mEditWtjg != null && mTdxBjfs != null && mTdxBjfs.mstrBjfsDes.equals("指定价")) {
            mEditWtjg.setText(strPrice);
        }
    }

    @Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
        if (bundle == null) {
            return;
        }
        String strSecuInfo = bundle.getString("zqinfo");
        if (TextUtils.isEmpty(strSecuInfo)) {
            return;
        }
        // Only a four-field value is accepted: field 0 is the contract code and field 1 its name;
        // the values take effect in layout only when set before InitView.
        String[] secuInfos = strSecuInfo.split(",");
        if (secuInfos.length == 4) {
            mStrCurSecuName = secuInfos[1];
            mStrSecuCode = secuInfos[0];
        }
    }

    boolean getIsBeidui() {
        return mbIsBeidui;
    }

    /**
     * Lets the owner block order buttons while a submit is in flight; the submit reply unlocks.
     */
    void setLock(boolean lock) {
        mbLockJy = lock;
    }

    private void clearEdit() {
        mEditWtsl.setText("");
    }

    @Override
    public void onHqRefresh() {
        // A quote refresh reloads only the position list; the depth quote is refreshed through
        // refreshZdtData.
        if (mJyListView != null) {
            mJyListView.sendRequest();
        }
    }

    @Override
    protected void refreshZdtData() { //刷新左顶部五档行情
        super.refreshZdtData();

        // Re-requests depth quotes for the current contract, doing nothing before a contract is
        // chosen.
        if (mV2JyGgqqWtController != null && mCurGgqqSecuInfo != null) {
            int nSetCode = getSetCodeByExchnId(mCurGgqqSecuInfo.getExchange_id());
            mV2JyGgqqWtController.reqGgqqHQQuery(mCurGgqqSecuInfo.getSecu_code(), nSetCode);
        }
    }

    /**
     * Only exchange id "1" returns 8; every other value, including unknown ones, returns 9.
     */
    private int getSetCodeByExchnId(String mExchnId) {
        if (mExchnId.equals("1")) //上交所
        {
            return 8;
        } //深交所
        else {
            return 9;
        }
    }

    @Override
    public void ExitView() {
        // Also shuts down the embedded position list.
        super.ExitView();
        if (mJyListView != null) {
            mJyListView.ExitView();
        }
    }

    @Override
    public int onNotify(int nID, tdxParam pInParam, long nUniqueID) {
        // 键盘消息
        if (nID == 1342177425) {
            // The first parameter names the edit that raised the keyboard; an unparsable value
            // counts as 0.
            String value = pInParam.getParamByNo(0);
            int ureadId = 0;
            try {
                ureadId = Integer.parseInt(value);
            } catch (Exception e) {
                ureadId = 0;
            }
            // Touching the price edit outside 指定价 switches to the mode at index 1 of mBjfsList and
            // reapplies setWtjgView, which enables typing only if that mode's description is 指定价.
            if (ureadId == UIGGQQVIEW_EDITMRJG) {
                if (!TextUtils.equals(mTdxBjfs.mstrBjfsDes, "指定价")) {
                    // Before any contract sets mBjfsList the message is consumed with 1 and the
                    // base class is not called.
                    if (mBjfsList == null) {
                        return 1;
                    }
                    mTdxBjfs = mBjfsList.get(1);
                    mBjfsTxt.setText(mTdxBjfs.mstrBjfsDes);
                    setWtjgView();
                }
            }
        }
        return super.onNotify(nID, pInParam, nUniqueID);
    }

    /**
     * Quote numbers from the depth JSON; mXsws sets the decimals of every formatted price.
     */
    private static class PriceInfo {
        int mXsws; //小数位
        double mNow; //最新价
        double mClose; //收盘价
        double mZtj; //涨停价
        double mDtj; //跌停价
        double mBuyOne; //买1价
        double mSellOne; //卖1价
    }
}
