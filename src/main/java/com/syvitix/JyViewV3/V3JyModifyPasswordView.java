/*
 * Builds and drives a screen for changing either the trading password or the fund password of the
 * current trade account. setBundleData picks the type (mType) from the run tag. InitView lays out
 * rows in a scroll view: an account row, three masked fields, a hint and a confirm button.
 * EditWatcher enables the button only while all three fields hold text. A click checks the input
 * locally, then either sends the request through the controller or asks to confirm a sync. Server
 * replies reach OnRecTqlData and dialog button presses reach onNotify, where dialog ids 16 to 19
 * decide whether to quit the session, go back or send the synced request.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.V2JyBaseView;
import com.syvitix.jyViewV2.V2JyXgmmViewCtroller;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.TradeAccountProtection;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of V2JyBaseView; the controller is chosen by name in the constructor, and InitView
 * keeps it as mJyXgmmViewCtroller when its type matches.
 */
public class V3JyModifyPasswordView extends V2JyBaseView {

    /**
     * The three entry fields read by the watchers, by processClickButton and by GetJavaViewInfo
     * indexes 1 to 3.
     */
    private tdxEditText mOldEdit;
    private tdxEditText mNewEdit;
    private tdxEditText mConfirmEdit;
    private LinearLayout mLayout;
    private Button mButton;
    /**
     * Colours filled by loadXtColorSet in the constructor, so they are ready before InitView and
     * getRowItemView use them.
     */
    private int mTableColor;
    private int mHintColor;
    private int mTextColor;
    private int mLabelColor;
    private int mBtnbackColor;
    private int mBtnbackColor_Sel;
    private int mLeftMargin;
    /**
     * Dialog ids passed as the first argument of tdxMessageBox; onNotify gets them back as
     * parameter 0 and dispatches on them.
     */
    private static final int DIALOG_XGJYMMOK = 16;
    private static final int DIALOG_XGZJMMOK = 17;
    private static final int DIALOG_NOTMODIFIED = 18;
    private static final int DIALOG_SYNC = 19;
    /**
     * Type values stored in mType and passed straight to sendRequest.
     */
    private static final int TYPE_XGJYMM = 0;
    private static final int TYPE_XGZJMM = 1;
    /**
     * Defaults to 0, which is TYPE_XGJYMM, unless setBundleData sees the run tag TM_XGZJMM2.
     */
    private int mType;
    private tdxV2JyUserInfo mV2JyUserInfo;
    private V2JyXgmmViewCtroller mJyXgmmViewCtroller;
    /**
     * Assigned only in getCheckBoxView, so every use first checks it for null; unchecked or null
     * means a single, unsynced change.
     */
    private CheckBox mCheckBox;
    /**
     * Allowed length range for the new password, read from trade config with a default of 6 for
     * both bounds.
     */
    private int mCfgMaxLength;
    private int mCfgMinLength;
    /**
     * Reported as CloseViewFlag by getCallBackCont; Tcjy sets it to 1.
     */
    private int mBackFlag = 0;
    /**
     * Per reply key ("xgmm_106" or "xgmm_108"), 1 for success and 0 for failure; showResult acts
     * once it holds both keys.
     */
    private HashMap<String, Integer> resultMap;

    public V3JyModifyPasswordView(Context context) {
        super(context);
        // Set before anything else so that super.InitView can create the matching controller.
        SetJyViewCtroller("V2JyXgmmViewCtroller");
        resultMap = new HashMap<>();
        loadXtColorSet();
        // Both bounds are keyed by the value of GetCurJyQsID(), so different configurations can
        // allow different lengths.
        mCfgMaxLength = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(this.GetCurJyQsID(), "XGMMMAXNUM", 6);
        mCfgMinLength = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(this.GetCurJyQsID(), "XGMMMINNUM", 6);
    }

    /**
     * Protected so a subclass can supply other colours; each value comes from the change-password
     * colour set by name.
     */
    protected void loadXtColorSet() {
        mTableColor = tdxColorSetV2.getInstance().GetChangePwdColor("BackColor2");
        mHintColor = tdxColorSetV2.getInstance().GetChangePwdColor("SubTxtColor");
        mTextColor = tdxColorSetV2.getInstance().GetChangePwdColor("TxtColor");
        mLabelColor = tdxColorSetV2.getInstance().GetChangePwdColor("TitleColor");
        mBtnbackColor = tdxColorSetV2.getInstance().GetChangePwdColor("BtnbackColor");
        mBtnbackColor_Sel = tdxColorSetV2.getInstance().GetChangePwdColor("BtnbackColor_Sel");
    }

    @Override
    public View InitView(Handler handle, Context context) {
        super.InitView(handle, context);
        // The cast is guarded; with a controller of another type, mJyXgmmViewCtroller stays null.
        if(mV2JyViewCtroller instanceof V2JyXgmmViewCtroller) {
            mJyXgmmViewCtroller = (V2JyXgmmViewCtroller) mV2JyViewCtroller;
        }
        ScrollView mScrollView = new ScrollView(context);
        mScrollView.setFillViewport(true);
        SetShowView(mScrollView);
        mScrollView.setBackgroundColor(tdxColorSetV2.getInstance().GetChangePwdColor("BackColor"));
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        // Sizes go through GetValueByVRate so rows scale with the screen; the raw numbers are
        // design units, not pixels.
        int rowHeight=tdxAppFuncs.getInstance().GetValueByVRate(60);
        mLeftMargin=tdxAppFuncs.getInstance().GetValueByVRate(18);
        //第一行
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                rowHeight);
        // The first row sits 15 scaled units below the top. Later rows use a 1 px top margin, so a
        // thin line of the scroll view's BackColor shows between rows painted in BackColor2.
        layoutParams.topMargin=tdxAppFuncs.getInstance().GetValueByVRate(15);
        LinearLayout.LayoutParams layoutParamsTwo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight);
        layoutParamsTwo.topMargin=1;
        mV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        // The account row is added only when user info exists. It shows the masked login account
        // in a disabled field, and its returned view is not kept.
        if(mV2JyUserInfo != null)
            getRowItemView("资金账户", TradeAccountProtection.getInstance(mContext).getProtectedAccount(mV2JyUserInfo.mstrDlzh), false,
            layoutParams);
        // getRowItemView appends each row to mLayout as it is called, so these calls fix the
        // on-screen order; it returns the edit text as a View, hence the cast.
        mOldEdit = (tdxEditText) getRowItemView("旧密码", "请输入当前密码（6位数字）", true, layoutParamsTwo);
        mNewEdit = (tdxEditText) getRowItemView("新密码", "请输入新密码（6位数字）", true, layoutParamsTwo);
        mConfirmEdit = (tdxEditText) getRowItemView("确认新密码", "确认新密码（6位数字）", true, layoutParamsTwo);
        // Each field gets its own watcher, but every watcher checks all three fields, so typing in
        // any field updates the button.
        mOldEdit.addTextChangedListener(new EditWatcher());
        mNewEdit.addTextChangedListener(new EditWatcher());
        mConfirmEdit.addTextChangedListener(new EditWatcher());
        // When the frame setting JYLOGINMMTYPE is 0 (also the default), all three fields get
        // SetTdxType(1).
        int cfgInt = tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYLOGINMMTYPE", 0);
        if(cfgInt == 0) {
            mOldEdit.SetTdxType(1);
            mNewEdit.SetTdxType(1);
            mConfirmEdit.SetTdxType(1);
        }
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        hintParams.topMargin=tdxAppFuncs.getInstance().GetValueByVRate(15);
        hintParams.leftMargin = mLeftMargin;
        tdxTextView hint = new tdxTextView(mContext,1);
        // The hint is chosen from mType as it stands when InitView runs.
        if(mType == TYPE_XGJYMM) {
            hint.setText("交易密码用于股票交易登录");
        }else {
            hint.setText("资金密码用于将资金从股票账户转至银行卡");
        }
        hint.SetCommboxFlag(true);
        hint.setTextColor(mHintColor);
        hint.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        hint.SetPadding(0, 0, 0, 0);
        hint.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(39));
        mLayout.addView(hint,hintParams);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight);
        //确认修改按钮
        mButton = new Button(mContext);
        mButton.setText(tdxAppFuncs.getInstance().ConvertJT2FT("确认修改"));
        mButton.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(52)));
        //StateListDrawable表示drawable的集合，通过设置状态判断绘制那个
        //设置颜色的selector
        int[][]  states = new int[][]{
                //[状态][属性]
                new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                new int[]{android.R.attr.state_enabled},
                new int[]{}
        };
        //对应states的状态颜色
        int selTxtColor = tdxColorSetV2.getInstance().GetChangePwdColor("BtnTxtColor_Sel");
        int[]  colors = new int[]{
                selTxtColor,
                tdxColorSetV2.getInstance().GetChangePwdColor("BtnTxtColor"),
                selTxtColor
        };
        ColorStateList colorList = new ColorStateList(states,colors);
        mButton.setTextColor(colorList);
        mButton.setGravity(Gravity.CENTER);
        // Nested state lists: when enabled, the inner list gives the selected background while
        // pressed and the normal one otherwise. When disabled, the outer empty state gives the
        // selected background.
        StateListDrawable statePressed = new StateListDrawable();
        statePressed.addState(new int[]{android.R.attr.state_pressed}, getDrawable(mBtnbackColor_Sel));
        statePressed.addState(new int[]{}, getDrawable(mBtnbackColor));
        StateListDrawable stateNormal = new StateListDrawable();
        stateNormal.addState(new int[]{android.R.attr.state_enabled}, statePressed);
        stateNormal.addState(new int[]{}, getDrawable(mBtnbackColor_Sel));
        mButton.setBackgroundDrawable(stateNormal);
        btnParams.setMargins(mLeftMargin, tdxAppFuncs.getInstance().GetValueByVRate(15),mLeftMargin, 0);
        mButton.setLayoutParams(btnParams);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling at once blocks a second tap while the request is pending. The watcher
                // re-enables it on the next text change, and onNotify does so for dialog 19 under
                // notification 1342177302.
                mButton.setEnabled(false);
                processClickButton();
            }
        });
        // Starts disabled because all three fields start empty.
        mButton.setEnabled(false);
        mLayout.addView(mButton);
        mScrollView.addView(mLayout);
        return mScrollView;
    }

    /**
     * Rounded rectangle filled with the given colour, with a corner radius of 8 scaled units and a
     * 1 px outline in the hint colour.
     */
    private Drawable getDrawable(int color) {
        int r = tdxAppFuncs.getInstance().GetValueByVRate(8);
        int stroke = mHintColor;
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(r);
        shape.setStroke(1, stroke);
        return shape;
    }

    /**
     * Builds one row: a tdxLabel with a fixed-width caption and a masked tdxEditText beside it.
     * The row is appended to mLayout with the given params, and the edit text is returned so the
     * caller can keep it.
     */
    private View getRowItemView(String label, String hintInfo, boolean enabled, LinearLayout.LayoutParams layoutParams) {
        tdxLabel mLabel = new tdxLabel(mContext,this);
        mLabel.SetLabelText(tdxAppFuncs.getInstance().ConvertJT2FT(label));
        mLabel.setTextColor(mLabelColor);
        mLabel.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(45.5f));
        mLabel.setBackgroundColor(mTableColor);
        mLabel.setLabelGravity(257);
        mLabel.SetLabelHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mLabel.setLabelMargin(mLeftMargin, 0, 0, 0);
        mLabel.setLabelWidth(tdxAppFuncs.getInstance().GetValueByVRate(120));
        tdxEditText editText = new tdxEditText(mContext, this, mHandler);
        editText.setHint(tdxAppFuncs.getInstance().ConvertJT2FT(hintInfo));
        editText.setBackgroundDrawable(null);
        // Clearing the background on every focus change keeps the field free of a background as
        // focus moves.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                v.setBackgroundDrawable(null);
            }
        });
        editText.SetTypePassword();
        editText.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
        editText.setHintTextColor(mHintColor);
        editText.setEnabled(enabled);
        editText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(45.5f));
        editText.setTextColor(mTextColor);
        editText.setPadding(0,0,0,0);
        // Places the edit text inside the label view with a gap of 10 scaled units; GetLabelView
        // then gives the combined row.
        mLabel.SetLabelLayoutParamsView(editText, tdxAppFuncs.getInstance().GetValueByVRate(10));
        mLayout.addView(mLabel.GetLabelView(),layoutParams);
        return editText;
    }
    /**
     * Builds a horizontal row with the sync checkbox and a caption made from name. It also stores
     * the checkbox in mCheckBox, which is what turns on the sync paths elsewhere.
     */
    private View getCheckBoxView(String name) {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mCheckBox = new CheckBox(mContext);
        StateListDrawable drawable = new StateListDrawable();
        // The checked and unchecked images are drawn as the background, while the default tick is
        // hidden below.
        drawable.addState(new int[]{android.R.attr.state_checked}, tdxAppFuncs.getInstance().GetResDrawable("img_xgmm_choosed"));
        drawable.addState(new int[]{}, tdxAppFuncs.getInstance().GetResDrawable("img_xgmm_unchoosed"));
        mCheckBox.setBackgroundDrawable(drawable);
        mCheckBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));//隐藏默认勾选图标
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                tdxAppFuncs.getInstance().GetValueByVRate(25),
                tdxAppFuncs.getInstance().GetValueByVRate(25));
        params.gravity = Gravity.CENTER_VERTICAL;
        tdxTextView tdxTextView = new tdxTextView(mContext,1);
        tdxTextView.setTextColor(mLabelColor);
        tdxTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(String.format("同时修改%s密码",name)));
        tdxTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(39));
        tdxTextView.SetPadding(0,0,0,0);
        LinearLayout.LayoutParams tdxTextViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tdxTextViewParams.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(7);
        tdxTextViewParams.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.addView(mCheckBox,params);
        linearLayout.addView(tdxTextView, tdxTextViewParams);
        return linearLayout;
    }

    public class EditWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // TextUtils.isEmpty treats both null and "" as empty, so the button is enabled only
            // when all three fields have at least one character.
            if(!TextUtils.isEmpty(mOldEdit.getText()) && !TextUtils.isEmpty(mNewEdit.getText())
                    && !TextUtils.isEmpty(mConfirmEdit.getText())) {
                mButton.setEnabled(true);
            } else {
                mButton.setEnabled(false);
            }
        }
    }

    @Override
    public void setBundleData(Bundle mybudle) {
        // Calls super first so mTdxBaseItemInfo is filled. A run tag other than TM_XGMM2 or
        // TM_XGZJMM2 leaves mType unchanged.
        super.setBundleData(mybudle);
        if(mTdxBaseItemInfo !=null) {
            String tag= mTdxBaseItemInfo.mstrRunTag;
            if("TM_XGMM2".equals(tag)) {
                mType = TYPE_XGJYMM;
            }else if("TM_XGZJMM2".equals(tag)) {
                mType = TYPE_XGZJMM;
            }
        }
    }

    @Override
    public void OnRecTqlData(String strReportName, String strHtml, int iErrorNo, String strErrorMsg,
                             String strKey, JIXCommon tdxJIXCommon) {
        // A non-zero iErrorNo is a request-level error reported with strErrorMsg. Otherwise a
        // non-zero GetReturnNo is a business error reported with GetErrmsg; both go through
        // processTip with the reply key.
        if (iErrorNo!=0 ){
            processTip(strKey,strErrorMsg);
        }else{
            if(tdxJIXCommon.GetReturnNo() != 0) {
                processTip(strKey,tdxJIXCommon.GetErrmsg());
                return;
            }
            // "xgmm_106" is the trading-password reply and "xgmm_108" the fund-password reply. On
            // success any other key is ignored.
            if(strKey.equals("xgmm_106")) {
                if(mCheckBox != null && mCheckBox.isChecked()) {
                    resultMap.put(strKey, 1);
                    showResult();
                }else {
                    // Dialog 16: its confirm button reaches onNotify, which calls Tcjy to end the
                    // session.
                    tdxMessageBox(16 , "提示", "交易密码修改成功", "确定", null);
                    clearEdit();
                }
            }else if(strKey.equals("xgmm_108")) {
                if(mCheckBox != null && mCheckBox.isChecked()) {
                    resultMap.put(strKey, 1);
                    showResult();
                }else {
                    // Dialog 17: its confirm button reaches onNotify, which leaves the screen
                    // through ExitByGoBack.
                    tdxMessageBox(17 , "提示", "资金密码修改成功", "确定", null);
                    clearEdit();
                }
            }
        }
    }

    /**
     * In sync mode a failure is recorded as 0 so the combined summary can report it. Otherwise the
     * error text is shown at once and the fields are cleared, which also disables the button.
     */
    private void processTip(String key, String tip) {
        if(mCheckBox != null && mCheckBox.isChecked()) {
            resultMap.put(key, 0);
            showResult();
            if(resultMap.size() == 2)
                clearEdit();
        }else {
            tdxMessageBox(tip);
            clearEdit();
        }
    }

    /**
     * Does nothing until both replies are recorded. For example, with 106 = 1, 108 = 0 and mType =
     * TYPE_XGJYMM, it shows dialog 16 saying the trading password changed but the fund sync
     * failed. Mixed results use wording that depends on mType, and two failures use a plain
     * message box.
     */
    private void showResult() {
        if(resultMap.size() != 2)
            return;

        if(resultMap.get("xgmm_106") == 1 && resultMap.get("xgmm_108") == 1) {
            tdxMessageBox(16, "提示", "修改成功", "确定", null);
        }else if(resultMap.get("xgmm_106") == 1 && resultMap.get("xgmm_108") == 0) {
            if(mType == TYPE_XGJYMM) {
                tdxMessageBox(16, "提示", "修改交易密码成功，同步资金密码失败", "确定", null);
            }else {
                tdxMessageBox(16, "提示", "修改资金密码失败，同步交易密码成功", "确定", null);
            }
        }else if(resultMap.get("xgmm_106") == 0 && resultMap.get("xgmm_108") == 1) {
            if(mType == TYPE_XGJYMM) {
                tdxMessageBox("修改交易密码失败，同步资金密码成功");
            }else {
                tdxMessageBox("修改资金密码成功，同步交易密码失败");
            }
        }else if(resultMap.get("xgmm_106") == 0 && resultMap.get("xgmm_108") == 0) {
            tdxMessageBox("修改失败");
        }
        // Emptying the map lets the next synced attempt start counting from zero.
        resultMap.clear();
        clearEdit();
    }

    @Override
    public String GetJavaViewInfo(int iIndex) {
        // Indexes 1 to 3 give the raw text of the old, new and confirm fields; any other index is
        // left to the base class.
        switch (iIndex) {
            case 1:
                return mOldEdit.getText().toString();
            case 2:
                return mNewEdit.getText().toString();
            case 3:
                return mConfirmEdit.getText().toString();
            default:
                return super.GetJavaViewInfo(iIndex);
        }
    }

    /**
     * Checks run in order, and the first failure shows a toast and clears all fields. The trading
     * type also compares the old password with the stored one, skipped when user info is null; the
     * fund type does not. With the default bounds of 6, a 5- or 7-character new password is
     * rejected.
     */
    private void processClickButton() {
        //判断新旧密码是否正确
        String oldPassword = mOldEdit.getText().toString();
        if(mType == TYPE_XGJYMM) {
                if(mV2JyUserInfo != null && !TextUtils.equals
                        (mV2JyUserInfo.GetJymm(mContext),oldPassword)) {
                        Toast.makeText(mContext, "旧密码输入有误！", Toast.LENGTH_SHORT).show();
                        clearEdit();
                        return;
                }
                if(!TextUtils.equals(mNewEdit.getText(), mConfirmEdit.getText())) {
                    Toast.makeText(mContext, "两次密码不一致！", Toast.LENGTH_SHORT).show();
                    clearEdit();
                    return;
                }
                if(mConfirmEdit.getText().length() > mCfgMaxLength || mConfirmEdit.getText().length() < mCfgMinLength) {
                    Toast.makeText(mContext, "密码位数必须为6位！", Toast.LENGTH_SHORT).show();
                    clearEdit();
                    return;
                }
        }else if (mType == TYPE_XGZJMM) {
            if(!TextUtils.equals(mNewEdit.getText(), mConfirmEdit.getText())) {
                Toast.makeText(mContext, "两次密码不一致！", Toast.LENGTH_SHORT).show();
                clearEdit();
                return;
            }
            if(mConfirmEdit.getText().length() > mCfgMaxLength || mConfirmEdit.getText().length() < mCfgMinLength) {
                Toast.makeText(mContext, "密码位数必须为6位！", Toast.LENGTH_SHORT).show();
                clearEdit();
                return;
            }
        }
        // With sync checked nothing is sent yet: dialog 19 asks for confirmation, and onNotify
        // sends the synced request. Otherwise the single request goes out and mNotModified is
        // cleared so Back no longer prompts.
        if (mCheckBox != null && mCheckBox.isChecked()) {
            // Names the other password: a trading-password change offers to sync the fund
            // password, and the reverse.
            String flag = mType == TYPE_XGJYMM ? "资金" : "交易";
            tdxMessageBox(19 , "提示", String.format("您勾选了同步%s密码，" +
                    " %s密码将会同步修改", flag, flag), "确定", "取消");
        } else {
            mJyXgmmViewCtroller.sendRequest(mType, false);
            mNotModified = false;
        }
    }

    /**
     * Setting each field to "" fires the watchers, so the confirm button ends up disabled.
     */
    private void clearEdit() {
        mOldEdit.setText("");
        mNewEdit.setText("");
        mConfirmEdit.setText("");
    }

    @Override
    public int onNotify(final int iNotifyID, final tdxParam iNotifyData, long lSelfdata) {
        switch (iNotifyID) {
            case 1342177302:
                if(iNotifyData.getParamNum() == 2 && iNotifyData.getParamTypeByNo(0) == 0) {
                    switch (Integer.parseInt(iNotifyData.getParamByNo(0))) {
                        case DIALOG_SYNC:
                            mButton.setEnabled(true);
                            break;
                    }
                }
                break;
            case 1342177297:
                if(iNotifyData.getParamNum() == 2 && iNotifyData.getParamTypeByNo(0) == 0) {
                    switch (Integer.parseInt(iNotifyData.getParamByNo(0))) {
                        case DIALOG_XGJYMMOK:
                            Tcjy();
                            break;
                        case DIALOG_XGZJMMOK:
                            ExitByGoBack();
                            break;
                        case DIALOG_NOTMODIFIED:
                            // Clearing mNotModified before ExitByGoBack keeps the Back handler
                            // from asking again.
                            mNotModified = false;
                            ExitByGoBack();
                            break;
                        case DIALOG_SYNC://同步
                            // Sends the request with the sync flag set, so replies for both keys
                            // are expected and are summarised by showResult.
                            mJyXgmmViewCtroller.sendRequest(mType, true);
                            mNotModified = false;
                            break;
                    }
                }
                break;
            case 1342177409:
                processClickButton();
                return 1;
        }
        return super.onNotify(iNotifyID, iNotifyData, lSelfdata);
    }

    /**
     * Ends the current trade session and posts message 1342177300 to the handler. When a bottom
     * bar exists, it also opens its "userCenter" item. mBackFlag is set to 1 first so
     * getCallBackCont reports CloseViewFlag 1.
     */
    private void Tcjy() {
        if (mV2JyUserInfo == null) return;
        mBackFlag = 1;
        tdxJyInfo.mTdxJyInfoMan.QuitSession(mV2JyUserInfo.mstrSessionName);//退出登录
        Bundle data = new Bundle();
        data.putInt("yhxxdlfs", mV2JyUserInfo.mHostType);
        mHandler.sendEmptyMessage(1342177300);
        if(tdxAppFuncs.getInstance().GetViewManage().GetBottomBar()!=null){
            //跳转到用户中心
            tdxAppFuncs.getInstance().GetViewManage().
                    GetBottomBar().onClickImgBtn("userCenter",null,true);
        }
    }

    @Override
    protected String getCallBackCont() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CloseViewFlag",mBackFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * True until a request is sent or dialog 18 is confirmed; while true, onKeyDown asks before
     * leaving.
     */
    private boolean mNotModified = true;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                if(mNotModified){
                    tdxMessageBox(18, "提示", (mType == TYPE_XGJYMM ? "交易" : "资金") + "密码修改还未完成，确认退出吗？", "确定", "取消");
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
