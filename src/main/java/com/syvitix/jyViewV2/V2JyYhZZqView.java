/*
 * Builds and runs a bank-to-securities transfer form inside a ScrollView: rows for bank choice,
 * currency, amount, fund password and bank password, then a transfer button. User actions go to a
 * controller taken from the base class; the controller reports which passwords are required, and
 * that state is sent back to it when the transfer is submitted. Confirmation dialog results arrive
 * through onNotify and can lock the view and send the request chosen by the bundle flag. Server
 * replies arrive through SetViewInfo, which closes the loading dialog, clears fields and shows a
 * message. InitView reads the flag and currency type stored by setBundleData, so they only take
 * effect if the bundle is set before the view is built.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxJyChooseBzView;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

public class V2JyYhZZqView extends V2JyBaseView {
    /**
     * View ids for the rows; ProcessKeyBoardEnter matches the two password edit ids to move focus
     * on Enter.
     */
    private static final int UIJYY2ZVIEW_TXTXZYH = 3;
    private static final int UIJYY2ZVIEW_COMMXZYH = 4;
    private static final int UIJYY2ZVIEW_TXTXZJMM = 5;
    private static final int UIJYY2ZVIEW_EDITZJMM = 6;
    private static final int UIJYY2ZVIEW_TXTXYHMM = 7;
    private static final int UIJYY2ZVIEW_EDITYHMM = 8;
    private static final int UIJYY2ZVIEW_TXTXZZJE = 9;
    private static final int UIJYY2ZVIEW_EDITZZJE = 10;
    private static final int UIJYY2ZVIEW_TXTXZBZ = 12;

    /**
     * Info types answered by GetJavaViewInfo; any other type falls through to the base class.
     */
    private static final int INFORTYPE_ZZJE = 1;
    public static final int INFORTYPE_ZJMM = 2;
    public static final int INFORTYPE_YHMM = 3;
    public static final int INFO_BZ = 18;

    // 转账所需密码类型
    private static final int YZZZ_NEEDYHMM = 2;
    /**
     * Value 3, handled only in the password-state listener, means both password rows are shown.
     */
    private static final int YZZZ_NEEDZJMM = 1;

    private static final int YZZZ_NONEEDMM = 0;

    private tdxEditText mEditZjmm = null;
    private tdxEditText mEditYhmm = null;
    private tdxEditText mEditZzje = null;
    private ScrollView mScrollView;
    private tdxJyChooseBzView mChooseBzView;
    private V2JyYhZZqViewCtroller mJyYhZZqViewCtroller;
    private tdxLabel mLabelYhmm = null;
    private tdxLabel mLabelZzje;
    private tdxLabel mLabelZjmm = null;
    /**
     * ExitView triggers the TM_Z2YZZ action only when this is true; the constructor sets it to
     * false.
     */
    private boolean mbMsgCancel = false;
    /**
     * Kept as a field because ProcessKeyBoardEnter checks its height to tell whether the bank
     * password row is collapsed.
     */
    private LinearLayout.LayoutParams LP_Yhmm = null;
    /**
     * Last password requirement reported by the controller's listener, passed to onBtnOkClick;
     * stays -1 until the listener first fires.
     */
    private int mPdYhZZqSrCw = -1;
    /**
     * True while a confirmed transfer is in flight, so the big button ignores presses; cleared by
     * the button-lock reply, by the dialog cancel paths or by setLockJy.
     */
    public boolean mbLockJy = false;
    /**
     * Business flag read from the bundle key DYHYZZZFLAG; it chooses both the initial query and
     * the submit request, and the empty default is treated like TM_Y2ZZZ.
     */
    private String mYhywFlag = "";
    private int mItemHeight;
    private int mDividerHeight;
    private int nLeftMargin;
    private int mHintTextColor = 0;
    private int mLabelColor = 0;
    private int mTextColor = 0;
    private int mBackColor = 0;
    private int mEditBackColor = 0;
    /**
     * Currency chooser type passed to tdxJyChooseBzView; setBundleData overwrites the default of 1
     * for each known flag.
     */
    private int mBzType = 1;
    /**
     * Request codes passed to the base GetViewStringInfo and GetViewInfo to get the initial bank
     * text and password requirement.
     */
    private static final int GET_STR_ZZYH = 4098;
    private static final int GET_INT_MMTYPE = 4099;
    private static final String FLAG_YHZZQBUTTONLOCK = "yhzzqcgbslock";
    private static final String FLAG_YHZZQ = "yhzzqcgbs";//银行转证券成功标识

    /**
     * Shared by the three edits. Each focus change resets the background; when the bank password
     * gains focus while the custom keyboard is visible, the form scrolls down by half the keyboard
     * height so the row is not covered.
     */
    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            v.setBackgroundColor(mEditBackColor);
            if (v == mEditYhmm && hasFocus) {
                if(tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()){
                    mScrollView.smoothScrollTo(0,tdxAppFuncs.getInstance().GetKeyboardHeight()/2);
                }

            }

        }
    };

    /**
     * Sizes are scaled by the screen rate, for example the label margin is 45 times the horizontal
     * rate. Colors are loaded here so they are ready when InitView builds the rows.
     */
    public V2JyYhZZqView(Context context) {
        super(context);
        SetJyViewCtroller("V2JyYhZZqViewCtroller");
        mbMsgCancel = false;
        mPhoneTobBarTxt = "银行转证券";
        mPhoneTopbarType = 9;
        mItemHeight = tdxAppFuncs.getInstance().GetValueByVRate(55);
        mDividerHeight = tdxAppFuncs.getInstance().GetValueByVRate(1);
        nLeftMargin = (int) (45 * tdxAppFuncs.getInstance().GetHRate());

        LoadXtColorSet();
    }

    /**
     * Reads the five transfer-screen colors; InitView and the focus listener use them for text,
     * hints, labels and backgrounds.
     */
    protected void LoadXtColorSet() {
        mHintTextColor = tdxColorSetV2.getInstance().GetTradeTransferColor("SubTxtColor");
        mTextColor =  tdxColorSetV2.getInstance().GetTradeTransferColor("TxtColor");
        mLabelColor = tdxColorSetV2.getInstance().GetTradeTransferColor("ListTxtColor");
        mBackColor = tdxColorSetV2.getInstance().GetTradeTransferColor("BackColor");
        mEditBackColor = tdxColorSetV2.getInstance().GetTradeTransferColor("BackColor2");
    }

    @Override
    public View InitView(Handler hand, Context context)
    {

        // Row text is drawn at 90% of the normal font size.
        float textsize = 0.9f * tdxAppFuncs.getInstance().GetNormalSize();
        mScrollView = new ScrollView(context);
        mScrollView.setFillViewport(true);
        mScrollView.setVerticalScrollBarEnabled(false);
        // The base layout is wrapped in the ScrollView so the form can scroll above the keyboard;
        // SetShowView makes the scroll view the shown root, and it is also what this method
        // returns.
        RelativeLayout layout = (RelativeLayout) super.InitView(hand, context);
        SetShowView(mScrollView);
        mScrollView.addView(layout);
        mScrollView.setBackgroundColor(mBackColor);
        // The controller built from the name given in the constructor is expected to be of this
        // type; the rest of InitView uses it directly.
        if (mV2JyViewCtroller instanceof V2JyYhZZqViewCtroller) {
            mJyYhZZqViewCtroller = (V2JyYhZZqViewCtroller) mV2JyViewCtroller;
        }

        LinearLayout mLayoutShow = new LinearLayout(context);
        mLayoutShow.setOrientation(LinearLayout.VERTICAL);
        mJyScrollView = mLayoutShow;
        mLayoutShow.setBackgroundColor(mBackColor);
        // Each row is mItemHeight tall with a divider-height gap below it. The amount row gets an
        // extra top margin of 30 times the vertical rate. The two password rows use separate
        // params objects so their heights can be zeroed independently.
        LinearLayout.LayoutParams layoutparamEdtView = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
        layoutparamEdtView.setMargins(0, 0, 0, mDividerHeight);
        LinearLayout.LayoutParams layoutparamZzjeView = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
        layoutparamZzjeView.setMargins(0, (int) (30 * tdxAppFuncs.getInstance().GetVRate()), 0, mDividerHeight);
        LP_Yhmm = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
        LP_Yhmm.setMargins(0, 0, 0, mDividerHeight);
        LinearLayout.LayoutParams layoutparamEdtViewZjmm = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
        layoutparamEdtViewZjmm.setMargins(0, 0, 0, mDividerHeight);
        tdxLabel label = new tdxLabel(context, this);
        label.setId(UIJYY2ZVIEW_TXTXZYH);
        label.SetLabelText("选择银行:");
        label.setBackgroundColor(mEditBackColor);
        label.setTextSize(textsize);
        label.SetLabelHeight(mItemHeight);
        label.setTextColor(mLabelColor);
        // The bank field is a single-line text view flagged as a combo box; its first text comes
        // from GET_STR_ZZYH and clicks are forwarded to the controller's onViewClick.
        tdxTextView edtView = new tdxTextView(context,1);
        edtView.setId(UIJYY2ZVIEW_COMMXZYH);
        mJyYhZZqViewCtroller.setTextView(edtView);
        edtView.setText(GetViewStringInfo(GET_STR_ZZYH));
        edtView.setTextSize(textsize);
        edtView.setTextColor(mTextColor);
        edtView.setSingleLine(true);
        edtView.SetCommboxFlag(true);
        edtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mJyYhZZqViewCtroller != null) {
                    mJyYhZZqViewCtroller.onViewClick(v);
                }
            }
        });

        // The label puts the view beside it with the left margin; the cast below relies on this
        // having set RelativeLayout params.
        label.SetLabelLayoutParamsView(edtView, nLeftMargin);
        edtView.setGravity(Gravity.LEFT
                | Gravity.CENTER_VERTICAL);
        edtView.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams layoutparam = (RelativeLayout.LayoutParams) edtView
                .getLayoutParams();
        layoutparam.rightMargin = (int) (20 * tdxAppFuncs.getInstance().GetHRate());
        edtView.setLayoutParams(layoutparam);
        // setCompoundDrawables draws with the drawable's own bounds, so the arrow is sized to a
        // square of 20 times the vertical rate first.
        Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("img_zk");// 下拉框展开标识
        int vRate = tdxAppFuncs.getInstance().GetValueByVRate(20);
        drawable.setBounds(0, 0, vRate, vRate);
        edtView.setCompoundDrawables(null, null, drawable, null);

        LinearLayout.LayoutParams layoutparam0 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
        layoutparam0.setMargins(0, 0, 0, mDividerHeight);
        mLayoutShow.addView(label.GetLabelView(), layoutparam0);

        tdxLabel bzLabel = new tdxLabel(context, this);
        bzLabel.setId(UIJYY2ZVIEW_TXTXZBZ);
        bzLabel.SetLabelText("选择币种:");
        bzLabel.setBackgroundColor(mEditBackColor);
        bzLabel.setTextSize(textsize);
        bzLabel.SetLabelHeight(mItemHeight);
        bzLabel.setTextColor(mLabelColor);
        // mBzType comes from setBundleData, so the chooser's type is fixed at this point.
        mChooseBzView = new tdxJyChooseBzView(mContext, mBzType);
        bzLabel.SetLabelLayoutParamsView(mChooseBzView.getShowView(), nLeftMargin);
        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) mChooseBzView.getShowView()
                .getLayoutParams();
        lParams.rightMargin = tdxAppFuncs.getInstance().GetValueByVRate(30);
        mChooseBzView.getShowView().setLayoutParams(lParams);
        // A currency change sets the amount row's suffix to the unit the controller gives for the
        // chosen currency string. The null check covers changes made before mLabelZzje is created
        // below.
        mChooseBzView.setOnBzChangeListener(new tdxJyChooseBzView.OnBzChangeListener() {
            @Override
            public void OnBzChange() {
                if (mLabelZzje != null && mJyYhZZqViewCtroller != null) {
                    mLabelZzje.SetSuffixText(mJyYhZZqViewCtroller.getBzUnit(mChooseBzView.getBzStr()));
                }
            }
        });
        mLayoutShow.addView(bzLabel.GetLabelView(), layoutparamEdtView);

        mLabelZzje = new tdxLabel(context, this);
        mLabelZzje.setId(UIJYY2ZVIEW_TXTXZZJE);
        mLabelZzje.SetLabelText("转账金额:");
        mLabelZzje.SetLabelHeight(mItemHeight);
        mLabelZzje.setTextSize(textsize);
        mLabelZzje.setBackgroundColor(mEditBackColor);
        mLabelZzje.setTextColor(mLabelColor);
        mEditZzje = new tdxEditText(context, this, mHandler);
        mEditZzje.setId(UIJYY2ZVIEW_EDITZZJE);
        mEditZzje.setTextSize(textsize);
        mEditZzje.SetTdxType(5);
        mEditZzje.setHintTextColor(mHintTextColor);
        mEditZzje.setTextColor(mTextColor);
        mEditZzje.setPadding(0, 0, 0, 0);
        mEditZzje.setHint("请输入金额");
        mEditZzje.setBackgroundDrawable(null);
        mEditZzje.setOnFocusChangeListener(mOnFocusChangeListener);
        mLabelZzje.SetLabelLayoutParamsView(mEditZzje, nLeftMargin);
        // The suffix starts empty and is filled in by the currency change listener.
        mLabelZzje.SetLabelStyle(2, "",
                (int) (100 * tdxAppFuncs.getInstance().GetHRate()), mLabelColor,
                (int) textsize);
        mLayoutShow.addView(mLabelZzje.GetLabelView(), layoutparamZzjeView);

        mLabelYhmm = new tdxLabel(context, this);
        mLabelYhmm.setId(UIJYY2ZVIEW_TXTXYHMM);
        mLabelYhmm.SetLabelText("银行密码:");
        mLabelYhmm.SetLabelHeight(mItemHeight);
        mLabelYhmm.setTextSize(textsize);
        mLabelYhmm.setBackgroundColor(mEditBackColor);
        mLabelYhmm.setTextColor(mLabelColor);

        mEditYhmm = new tdxEditText(context, this, mHandler);
        mEditYhmm.setId(UIJYY2ZVIEW_EDITYHMM);
        mEditYhmm.setTextSize(textsize);
        mEditYhmm.SetTypePassword();
        mEditYhmm.setHintTextColor(mHintTextColor);
        mEditYhmm.setTextColor(mTextColor);
        mEditYhmm.setPadding(0, 0, 0, 0);
        mEditYhmm.setHint("请输入银行密码");
        mEditYhmm.setBackgroundDrawable(null);
        mEditYhmm.setOnFocusChangeListener(mOnFocusChangeListener);
        // The focus listener only fires when focus changes, so a tap on an already focused bank
        // password field repeats the scroll here.
        mEditYhmm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(v.hasFocus()){
                    mScrollView.smoothScrollTo(0,tdxAppFuncs.getInstance().GetKeyboardHeight()/2);
                }

            }
        });
        mLabelYhmm.SetLabelLayoutParamsView(mEditYhmm, nLeftMargin);
        LP_Yhmm.setMargins(0, 0, 0, mDividerHeight);

        mLabelZjmm = new tdxLabel(context, this);
        mLabelZjmm.setId(UIJYY2ZVIEW_TXTXZJMM);
        mLabelZjmm.SetLabelText("资金密码:");
        mLabelZjmm.setTextSize(textsize);
        mLabelZjmm.SetLabelHeight(mItemHeight);
        mLabelZjmm.setBackgroundColor(mEditBackColor);
        mLabelZjmm.setTextColor(mLabelColor);

        mEditZjmm = new tdxEditText(context, this, mHandler);
        mEditZjmm.setId(UIJYY2ZVIEW_EDITZJMM);
        mEditZjmm.setTextSize(textsize);
        mEditZjmm.SetTypePassword();

        mEditZjmm.setHintTextColor(mHintTextColor);
        mEditZjmm.setTextColor(mTextColor);
        mEditZjmm.setPadding(0, 0, 0, 0);
        mEditZjmm.setHint("请输入资金密码");
        mEditZjmm.setBackgroundDrawable(null);
        mEditZjmm.setOnFocusChangeListener(mOnFocusChangeListener);
        mLabelZjmm.SetLabelLayoutParamsView(mEditZjmm, nLeftMargin);
        // The fund password row is added above the bank password row; keyboard Enter moves through
        // them in that order.
        mLayoutShow.addView(mLabelZjmm.GetLabelView(), layoutparamEdtViewZjmm);

        mLayoutShow.addView(mLabelYhmm.GetLabelView(), LP_Yhmm);

        mBtnOkBig = new tdxButton(mContext);
        // Presses are ignored while a transfer is locked; after submitting, the custom keyboard is
        // hidden if shown.
        mBtnOkBig.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!mbLockJy) {
                    ProcessBtnOk();
                    // 软键盘隐藏
                    if(tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()){
                        tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
                    }
                }

            }
        });

        mBtnOkBig.setTextColor(Color.WHITE);
        float fontsize = tdxAppFuncs.getInstance().GetNormalSize();
        mBtnOkBig.setTextSize(fontsize);
        LinearLayout.LayoutParams lineparam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                tdxAppFuncs.getInstance().GetValueByVRate(60));
        // The bottom margin adds the keyboard height plus 20 times the vertical rate, leaving room
        // to scroll the button above the keyboard.
        lineparam.setMargins(
                tdxAppFuncs.getInstance().GetValueByVRate(15),
                tdxAppFuncs.getInstance().GetValueByVRate(30),
                tdxAppFuncs.getInstance().GetValueByVRate(15),
                (tdxAppFuncs.getInstance().GetKeyboardHeight() + tdxAppFuncs.getInstance().GetValueByVRate(20)));
        mBtnOkBig.setLayoutParams(lineparam);
        mBtnOkBig.setText("转账");
        mLayoutShow.addView(mBtnOkBig);
        mJyMainView.addView(mLayoutShow);

        // The base bottom layout is removed because this form supplies its own button.
        layout.removeView(mLayoutBottom);

        // Rows are collapsed by zero height rather than GONE so the button moves up. For example,
        // state 1 (fund password only) zeroes LP_Yhmm and leaves the fund row full height; any
        // other state keeps both rows.
        int state = GetViewInfo(GET_INT_MMTYPE);

        if (state == YZZZ_NONEEDMM) {
            LP_Yhmm.height = 0;// 保证转账按钮位置上移
            layoutparamEdtViewZjmm.height = 0;
        } else if (state == YZZZ_NEEDZJMM) {
            LP_Yhmm.height = 0;
        } else if (state == YZZZ_NEEDYHMM) {
            layoutparamEdtViewZjmm.height = 0;
        }


        // The controller can report the requirement again later. It is stored for the next submit,
        // and rows are hidden with GONE or restored with showRow, which also puts back a height
        // zeroed above; values outside 0 to 3 are stored but change no row.
        mJyYhZZqViewCtroller.setViewListener(new OnYhZZqViewListener() {
            @Override
            public void YhZZqViewListener(int i) {

                mPdYhZZqSrCw = i;
                switch (i) {
                    case YZZZ_NONEEDMM:
                        mLabelZjmm.GetLabelView().setVisibility(View.GONE);
                        mLabelYhmm.GetLabelView().setVisibility(View.GONE);
                        break;
                    case YZZZ_NEEDZJMM:
                        showRow(mLabelZjmm.GetLabelView());
                        mLabelYhmm.GetLabelView().setVisibility(View.GONE);
                        break;
                    case YZZZ_NEEDYHMM:
                        mLabelZjmm.GetLabelView().setVisibility(View.GONE);
                        showRow(mLabelYhmm.GetLabelView());
                        break;
                    case 3:
                        showRow(mLabelZjmm.GetLabelView());
                        showRow(mLabelYhmm.GetLabelView());
                        break;
                    default:
                        break;
                }
            }
        });
        // Sends the initial bank query chosen by the flag.
        setCxyhXy();
        // For host type 4 the controller also loads its bank data and view through
        // setQQYhdataAndView.
        if (tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() != null && tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo().mHostType == 4) {
            mJyYhZZqViewCtroller.setQQYhdataAndView();
        }

        return mScrollView;
    }

    @Override
    public int SetViewInfo(String infor, JIXCommon commdata)
    {
        // Unlocks the button and clears both passwords; the amount is kept.
        if (infor.equalsIgnoreCase(FLAG_YHZZQBUTTONLOCK)) {
            mbLockJy = false;

            if (mEditZjmm != null)
                mEditZjmm.setText("");
            if (mEditYhmm != null)
                mEditYhmm.setText("");
        }
        // On success the loading dialog closes and the amount is cleared. The message is the
        // server's field 149 text if it is not empty; otherwise it shows the serial number from
        // field 1106 and points the user to the transfer query.
        if (infor.equalsIgnoreCase(FLAG_YHZZQ)) {
            mJyYhZZqViewCtroller.dissmissDialog();

            String PromptInfo = commdata.GetItemValueFromID(149);
            mEditZzje.setText("");

            if (PromptInfo.length() != 0) {
                tdxMessageBox(PromptInfo);
            } else {
                tdxMessageBox("转账已报，流水号:" + commdata.GetItemValueFromID(1106) + "!\r\n请查看转账查询，以确认操作结果");
            }
        }
        // This reply closes the dialog and clears all three input fields through CleanCtrl.
        if (infor.equalsIgnoreCase("GGQQTRANSFER")) {
            mJyYhZZqViewCtroller.dissmissDialog();
            tdxMessageBox("转账操作完成！");
            CleanCtrl();
        }

        return super.SetViewInfo(infor, commdata);

    }

    @Override
    public int onNotify(int nNewMessage, tdxParam infor, long obj) {

        switch (nNewMessage) {
            case 1342177412:
                // Scrolls the form back to the top.
                mScrollView.smoothScrollTo(0, 0);
                break;
            case 1342177409:// 软键盘确定按钮点击
                // Submits in the same way as the big button, then hides the custom keyboard if
                // shown.
                ProcessBtnOk();
                if(tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()){
                    tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
                }
                break;
            case 1342177283:// 弹框返回

                if (infor != null) {
                    // Parameter 0 holds the dialog id and parameter 1 the button index, both as
                    // numeric strings; parseInt throws on anything else.
                    int mid = Integer.parseInt(infor.getParamByNo(0));
                    int btn_index = Integer.parseInt(infor.getParamByNo(1));
                    // Button 1 on dialog 8192 only unlocks. On dialog 8194 it locks the view,
                    // sends the transfer and shows the loading dialog that the success replies
                    // close. Button 2 unlocks.
                    if (btn_index == 1) {
                        switch (mid) {
                            case 8192:
                                mbLockJy = false;
                                break;
                            case 8194:

                                mbLockJy = true;
                                // The TM_YZZZ flag uses reqGgqqZz; every other flag, including
                                // empty, uses ReqYhzzqJyWt_900.
                                if (mYhywFlag.equals("TM_YZZZ")) {
                                    mJyYhZZqViewCtroller.reqGgqqZz();
                                } else {
                                    mJyYhZZqViewCtroller.ReqYhzzqJyWt_900();
                                }

                                mJyYhZZqViewCtroller.showLoadingDialog("转账中...");
                                break;
                        }

                    } else if (btn_index == 2) {
                        mbLockJy = false;
                    }
                }

                break;
            default:
                break;
        }

        return super.onNotify(nNewMessage, infor, obj);
    }

    @Override
    public String GetJavaViewInfo(int InforType) {
        switch (InforType) {
            case INFORTYPE_ZZJE: // 转账金额
                return mEditZzje.getText().toString().trim();
            case INFORTYPE_ZJMM: // 资金密码
                return mEditZjmm.getText().toString().trim();
            case INFORTYPE_YHMM: // 银行密码
                return mEditYhmm.getText().toString().trim();
            case INFO_BZ:
                return mChooseBzView.getBzStr();
            default:
                return super.GetJavaViewInfo(InforType);
        }

    }

    /**
     * Clears the amount and both password fields but leaves the bank and currency choices.
     */
    protected void CleanCtrl() {
        mEditYhmm.setText("");
        mEditZjmm.setText("");
        mEditZzje.setText("");
    }

    @Override
    public void ExitView() {// 退出处理
        super.ExitView();
        if (this.mbMsgCancel) {
            JyFuncManage MyJyFun = new JyFuncManage(mContext);
            MyJyFun.ProcessJyAction("TM_Z2YZZ", null, null);
        }
    }

    /**
     * Implemented in InitView; the controller calls it with the password requirement state (0 to
     * 3).
     */
    public interface OnYhZZqViewListener {
        void YhZZqViewListener(int i);
    }

    @Override
    public void setBundleData(Bundle bundle) {
        if (bundle != null) {
            mYhywFlag = bundle.getString("DYHYZZZFLAG", "");
            if (mYhywFlag.equals("TM_DYHYZZZ")) {
                mPhoneTobBarTxt = "多银行_银行转证券";
                mBzType = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "DYHXZBZ", 3);
            } else if (mYhywFlag.equals("TM_Y2ZZZ")) {
                mBzType = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "SINGLEYHXZBZ", 3);
            } else if (mYhywFlag.equals("TM_YZZZ")) {
                mBzType = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "QQYHBZTYPE", 1);
            }
        }
        super.setBundleData(bundle);
    }

    @Override
    protected void ProcessKeyBoardEnter(int focusId) {
        switch (focusId) {
            case UIJYY2ZVIEW_EDITZJMM:
                if (LP_Yhmm.height == 0) {
                    mEditZzje.requestFocus();
                } else {
                    mEditYhmm.requestFocus();
                }
                break;
            case UIJYY2ZVIEW_EDITYHMM:
                mEditZzje.requestFocus();
                break;
            default:
                super.ProcessKeyBoardEnter(focusId);
        }
    }

    /**
     * Passes the last reported password state, which is -1 if the controller never reported one.
     */
    private void ProcessBtnOk() {
        if (mJyYhZZqViewCtroller != null) {
            mJyYhZZqViewCtroller.onBtnOkClick(mPdYhZZqSrCw);
        }
    }

    /**
     * Gives other classes in this package the bundle flag.
     */
    String getYhywFlag() {
        return mYhywFlag;
    }

    /**
     * An empty flag or TM_Y2ZZZ sends query 908 and TM_DYHYZZZ sends query 922; any other flag
     * sends neither here.
     */
    private void setCxyhXy() {
        if(mYhywFlag.equals("TM_Y2ZZZ") || mYhywFlag.length() < 1){
            mJyYhZZqViewCtroller.ReqZZYhCx_908();
        }else if(mYhywFlag.equals("TM_DYHYZZZ")){
            mJyYhZZqViewCtroller.ReqYhZZqCx_922();
        }

    }

    /**
     * Maps a flag to a chooser item: "0" selects 1, "2" selects 2 and "1" selects 3; other values
     * change nothing. It returns early if InitView has not built the chooser yet.
     */
    public void setBzByFlag(String flag){
        if(mChooseBzView == null)
            return;
        if(flag.equals("0")){
            mChooseBzView.processClick(1);
        }else if(flag.equals("2")){
            mChooseBzView.processClick(2);
        }else if(flag.equals("1")){
            mChooseBzView.processClick(3);
        }

    }

    /**
     * Lets other code set or clear the transfer lock that the big button checks.
     */
    public void setLockJy(Boolean lock){
        mbLockJy = lock;
    }

    /**
     * Rows may have been collapsed by zero height in InitView, so the height is restored before
     * showing, and requestLayout applies the change.
     */
    private void showRow(View row) {
        row.getLayoutParams().height = mItemHeight;
        row.setVisibility(View.VISIBLE);
        row.requestLayout();
    }
}
