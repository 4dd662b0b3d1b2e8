/*
 * Builds the fund-password change form: a tip text, three password fields (current, new, confirm)
 * and a submit button, stacked in a vertical layout on top of the base view. The constructor reads
 * the current user's host type, the color set and two keyboard config flags, and InitView uses
 * them to style the fields. The submit button hands off to the paired controller. The controller
 * reads the fields back through GetJavaViewInfo using the INFOTYPE and JYTYPE codes, so those
 * codes must match the controller's own constants. When the reply for the xgmm_108 function
 * reaches SetViewInfo, a success toast is shown and all fields are cleared.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

public class V2JyXgZjmmView extends V2JyBaseView {

    /**
     * View ids for the three label and edit pairs. They are assigned with setId and only need to
     * be distinct within this form.
     */
    private static final int UIJYXGMMVIEW_LABELYSMM 			= 1;
    private static final int UIJYXGMMVIEW_EDITYSMM 			    = 2;
    private static final int UIJYXGMMVIEW_LABELXMM 	        	= 3;
    private static final int UIJYXGMMVIEW_EDITXMM 	        	= 4;
    private static final int UIJYXGMMVIEW_LABELQRMM  			= 5;
    private static final int UIJYXGMMVIEW_EDITQRMM  			= 6;
    /**
     * Marks the change-password reply. The controller sends the same string as the request's flag
     * mark, and SetViewInfo matches on it.
     */
    private static final String XGMM 							= "xgmm_108";
    /**
     * Query codes for GetJavaViewInfo. The controller declares the same values, so changing them
     * on one side alone breaks the field lookups.
     */
    private static final int INFOTYPE_YSMM	                    = 1;
    private static final int INFOTYPE_XMM	                    = 2;
    private static final int INFOTYPE_QRMM                      = 3;

    /**
     * Query code that returns the host type as a decimal string.
     */
    private static final int JYTYPE                             = 7;
    private tdxEditText mEditYsmm 							= null;
    private tdxEditText mEditXmm 							    = null;
    private tdxEditText mEditQrmm 							= null;
    /**
     * Host type of the current trade user, taken in the constructor. It stays 0 when there is no
     * current user info.
     */
    private int mHostType										= 0;

    /**
     * Typed alias of the base controller. InitView sets it only when the base controller is this
     * kind; otherwise it stays null and the button and exit handling do nothing.
     */
    private V2JyXgZjmmViewController mJyXgZjmmViewCtroller;

    private int mBackColor 								    = 0;		//信息栏背景颜色
    private int mBackColor2 								    = 0;		//信息栏背景颜色
    private int mHintColor 									= 0;		//信息栏提示文字颜色
    private int mTitleColor 									= 0;
    private int mTxtColor 									= 0;

    /**
     * Read once in the constructor. A JYLOGINMMTYPE of 0 or a USESYMBOLKEYBOARD of 1 changes the
     * field input types at the end of InitView.
     */
    private int mCfgKeyType;
    private int mCfgSymbolType;

    public V2JyXgZjmmView(Context context) {
        super(context);
        // The controller is named here, before InitView, so the base class can create it; InitView
        // later casts it.
        SetJyViewCtroller("V2JyXgZjmmViewController");
        mPhoneTobBarTxt 						= "修改密码";
        mPhoneTopbarType 						= 8;
        // The host type is read only once here, so a user change after construction is not seen by
        // this view.
        tdxV2JyUserInfo jyUserInfo 				= tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        if(null!=jyUserInfo){
            mHostType 							= jyUserInfo.mHostType;
        }
        LoadXtColorSet();
        mCfgKeyType 							= tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYLOGINMMTYPE",0);
        mCfgSymbolType                          = tdxAppFuncs.getInstance().GetQsCfgIntFrame("USESYMBOLKEYBOARD",0);
    }

    /**
     * Loads the five colors from the change-password color set. This must run before InitView,
     * because the widgets read these fields as they are built.
     */
    protected void LoadXtColorSet(){
        mBackColor 								= tdxColorSetV2.getInstance().GetChangePwdColor("BackColor");
        mBackColor2 							= tdxColorSetV2.getInstance().GetChangePwdColor("BackColor2");
        mHintColor 								= tdxColorSetV2.getInstance().GetChangePwdColor("SubTxtColor");
        mTxtColor 	 							= tdxColorSetV2.getInstance().GetChangePwdColor("TxtColor");
        mTitleColor 							= tdxColorSetV2.getInstance().GetChangePwdColor("TitleColor");
    }

    /**
     * Builds the form inside the layout returned by super.InitView, which also supplies
     * mJyMainView, mLayoutBottom and the controller. All rows share one height of 62.5 scaled by
     * the vertical rate, and the tip and first row get a scaled top margin of 30. Length limits
     * fall back to 6 when the trade config value is 0. The current-password field uses XGMMYSMM,
     * while the new and confirm fields use XGMMMAXNUM. The keyboard overrides come last so that
     * they replace the type 4 set on each field.
     */
    @Override
    public View InitView(Handler Hander, Context context)
    {
        float fTxtSize 							= tdxAppFuncs.getInstance().GetNormalSize();
        // Base margins are zeroed except for a 2-pixel bottom gap, which the row layout params
        // reuse to separate the stacked rows.
        JD_MARGIN_L 							= 0 ;								//左侧宽度
        JD_MARGIN_R 							= 0 ;								//右侧宽度
        JD_MARGIN_T 							= 0 ;								//头部宽度
        JD_MARGIN_B 							= 2 ;								//底部留白
        // Example: with a GetVRate of 1.2, each row is (int)75.0 = 75 pixels high.
        int iItemHeight 						=(int)(62.5 * tdxAppFuncs.getInstance().GetVRate());
        int iMaxPwdNum 							= tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "XGMMMAXNUM", 6);
        int iNewXmmNum 							= tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "XGMMYSMM", 6);

        RelativeLayout pView 					= (RelativeLayout) super.InitView(Hander, context);
        // The instanceof guard leaves the alias null for any other controller type instead of
        // throwing ClassCastException.
        if(mV2JyViewCtroller instanceof V2JyXgZjmmViewController){
            mJyXgZjmmViewCtroller 				= (V2JyXgZjmmViewController)mV2JyViewCtroller;
        }

        LinearLayout pLayoutBack 				= new LinearLayout(context);
        pLayoutBack.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams lpLayout 		= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iItemHeight);
        lpLayout.setMargins(0, 0, 0, JD_MARGIN_B);

        LinearLayout.LayoutParams lpFirst 		= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iItemHeight);
        lpFirst.setMargins(0, (int)(30 * tdxAppFuncs.getInstance().GetVRate()), 0, JD_MARGIN_B);

        LinearLayout.LayoutParams lpTopTip 		= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iItemHeight);
        lpTopTip.setMargins(0, (int)(30 * tdxAppFuncs.getInstance().GetVRate()), 0, 0);
        tdxTextView tip    						= new tdxTextView(context, 1);
        // QSID 119 and 120 get fixed tip texts. Every other QSID uses the XGMMTS trade config
        // string, which defaults to empty. All three pass through ConvertJT2FT.
        if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID",0) == 119  ){
            tip.setText(tdxAppFuncs.getInstance().ConvertJT2FT("您最多可以设置15位新密码，建议使用8位以上，可输入0-9, a-z, A-Z"));
        }else if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID",0) == 120  ){
            tip.setText(tdxAppFuncs.getInstance().ConvertJT2FT("您最多可以设置8位新密码，只允许设置0-9"));
        }else{
            String tipstr = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "XGMMTS", "");
            tip.setText(tdxAppFuncs.getInstance().ConvertJT2FT(tipstr));
        }
        tip.setTextColor(mTitleColor);
        tip.setSingleLine(false);
        tip.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.8f);
        tip.setBackgroundColor(mBackColor2);
        // When QSID is 111, the tip is built but never added to the layout.
        if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID",0) != 111) {
            pLayoutBack.addView(tip, lpTopTip);
        }
        tdxLabel labelYsmm 						= new tdxLabel(context, this);
        labelYsmm.setId(UIJYXGMMVIEW_LABELYSMM);
        labelYsmm.setLabelWidth(0);
        labelYsmm.SetLabelText("原始资金密码:");
        labelYsmm.setLabelWidth(0);
        labelYsmm.setBackgroundColor(mBackColor2);

        mEditYsmm 								= new tdxEditText(context, this, mHandler);
        mEditYsmm.setId(UIJYXGMMVIEW_EDITYSMM);
        mEditYsmm.setTextSize(fTxtSize);
        mEditYsmm.SetTdxType(4);
        mEditYsmm.SetTypePassword();
        mEditYsmm.setHint("原始资金密码");
        mEditYsmm.setTextColor(mTxtColor);
        mEditYsmm.setHintTextColor(mHintColor);
        // Example: an XGMMYSMM value of 0 gives a limit of 6, and any other value is used as is.
        mEditYsmm.SetTdxLen(iNewXmmNum == 0 ? 6 : iNewXmmNum);
        // The background is reset to mBackColor2 on both gaining and losing focus, so focus never
        // changes the field's look. The setBackgroundDrawable(null) call below drops the field's
        // default background drawable.
        mEditYsmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                v.setBackgroundColor(mBackColor2);
            }
        });
        mEditYsmm.setBackgroundDrawable(null);

        labelYsmm.SetLabelView(mEditYsmm);
        pLayoutBack.addView(labelYsmm.GetLabelView(), lpFirst);

        tdxLabel labelXmm 						= new tdxLabel(context, this);
        labelXmm.setId(UIJYXGMMVIEW_LABELXMM);
        labelXmm.setLabelWidth(0);
        labelXmm.SetLabelText("新 资金 密 码:");
        labelXmm.setLabelWidth(0);
        labelXmm.setBackgroundColor(mBackColor2);

        mEditXmm 								= new tdxEditText(context, this, mHandler);
        mEditXmm.setId(UIJYXGMMVIEW_EDITXMM);
        mEditXmm.setTextSize(fTxtSize);
        mEditXmm.SetTdxType(4);
        mEditXmm.SetTypePassword();
        mEditXmm.setHint("新资金密码");
        mEditXmm.SetTdxLen(iMaxPwdNum==0?6:iMaxPwdNum);
        mEditXmm.setTextColor(mTxtColor);
        mEditXmm.setHintTextColor(mHintColor);
        mEditXmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                v.setBackgroundColor(mBackColor2);
            }
        });
        mEditXmm.setBackgroundDrawable(null);

        labelXmm.SetLabelView(mEditXmm);
        pLayoutBack.addView(labelXmm.GetLabelView(), lpLayout);

        tdxLabel labelQrmm 						= new tdxLabel(context, this);
        labelQrmm.setId(UIJYXGMMVIEW_LABELQRMM);
        labelQrmm.setLabelWidth(0);
        labelQrmm.SetLabelText("确 认 新 密 码:");
        labelQrmm.setLabelWidth(0);
        labelQrmm.setBackgroundColor(mBackColor2);

        mEditQrmm 								= new tdxEditText(context, this, mHandler);
        mEditQrmm.setId(UIJYXGMMVIEW_EDITQRMM);
        mEditQrmm.setTextSize(fTxtSize);
        mEditQrmm.SetTdxType(4);
        mEditQrmm.SetTypePassword();
        mEditQrmm.setHint("确认新密码");
        mEditQrmm.setTextColor(mTxtColor);
        mEditQrmm.setHintTextColor(mHintColor);
        mEditQrmm.setBackgroundDrawable(null);
        mEditQrmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                v.setBackgroundColor(mBackColor2);
            }
        });
        // Same fallback to 6 as the new-password field, written with the test reversed.
        mEditQrmm.SetTdxLen(iMaxPwdNum!=0?iMaxPwdNum:6);
        labelQrmm.SetLabelView(mEditQrmm);
        pLayoutBack.addView(labelQrmm.GetLabelView(), lpLayout);

        // The big OK button is a base-class field. Its click goes through ProcessBtnOk to the
        // controller's validation.
        mBtnOkBig 								= new tdxButton(mContext);
        mBtnOkBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProcessBtnOk();
            }
        });
        mBtnOkBig.setTextColor(Color.WHITE);
        mBtnOkBig.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
        LinearLayout.LayoutParams lpBtnOk 		= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iItemHeight);
        // Side margins scale by the horizontal rate and the top margin by the vertical rate. At
        // rates of 1.0, the button sits 15 pixels in from each side and 30 below the last row.
        lpBtnOk.setMargins((int)(15 * tdxAppFuncs.getInstance().GetHRate()),(int)(30 * tdxAppFuncs.getInstance().GetVRate()),(int)(15 * tdxAppFuncs.getInstance().GetHRate()),0);
        mBtnOkBig.setLayoutParams(lpBtnOk);
        mBtnOkBig.setText("修改");
        pLayoutBack.addView(mBtnOkBig);


        //设置背景色
        pLayoutBack.setBackgroundColor(mBackColor);
        mJyMainView.addView(pLayoutBack);
        //移除底部的菜单
        pView.removeView(mLayoutBottom);
        // A JYLOGINMMTYPE of 0 switches all three fields to tdx type 1.
        if (mCfgKeyType == 0){
            mEditYsmm.SetTdxType(1);
            mEditXmm.SetTdxType(1);
            mEditQrmm.SetTdxType(1);
        }
        // This check runs after the one above. When both apply, the fields end as type 0 with
        // text-password input and keyboard type 10.
        if (mCfgSymbolType == 1){
            mEditYsmm.SetTdxType(0);
            mEditXmm.SetTdxType(0);
            mEditQrmm.SetTdxType(0);
            mEditYsmm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mEditQrmm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mEditXmm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mEditYsmm.SetKeyBoardType(10);
            mEditXmm.SetKeyBoardType(10);
            mEditQrmm.SetKeyBoardType(10);
        }

        return pView;
    }

    /**
     * Only the xgmm_108 reply shows the success toast and clears the fields. Every call still goes
     * on to the base implementation, and its return value is passed back. The controller calls
     * this only after both of its error checks pass.
     */
    @Override
    public int SetViewInfo(String sFuncName, JIXCommon ixCommon)
    {
        if(sFuncName.equals(XGMM)){
            ToastTs("密码修改成功");
            cleanAllView();
        }
        return super.SetViewInfo(sFuncName, ixCommon);
    }

    /**
     * Returns the trimmed field text for codes 1 to 3 and the host type for code 7; other codes go
     * to the base class. The fields are read directly, so this throws NullPointerException if
     * InitView has not run. Because of the trim, a password of only spaces reads as empty.
     */
    @Override
    public String GetJavaViewInfo(int iItemMsg){
        switch (iItemMsg){
            case INFOTYPE_YSMM:
                return mEditYsmm.getText().toString().trim();
            case INFOTYPE_XMM:
                return mEditXmm.getText().toString().trim();
            case INFOTYPE_QRMM:
                return mEditQrmm.getText().toString().trim();
            case JYTYPE:
                return mHostType+"";
            default:
                return super.GetJavaViewInfo(iItemMsg);
        }
    }

    /**
     * Does nothing if the controller alias was never set.
     */
    private void ProcessBtnOk() {
        if(mJyXgZjmmViewCtroller != null)
            mJyXgZjmmViewCtroller.onBtnOkClick();
    }

    /**
     * The base exit runs before the controller is told.
     */
    @Override
    public void ExitView() {
        super.ExitView();
        if(mJyXgZjmmViewCtroller != null)
            mJyXgZjmmViewCtroller.onExitView();
    }

    /**
     * Clears the new and confirm fields but keeps the current password. The controller uses it
     * after a mismatch or a length error.
     */
    void cleanView(){
        mEditXmm.setText("");
        mEditQrmm.setText("");
    }

    /**
     * Also clears the current password. It is used after a success and after a failed reply.
     */
    void cleanAllView(){
        mEditYsmm.setText("");
        cleanView();
    }
}
