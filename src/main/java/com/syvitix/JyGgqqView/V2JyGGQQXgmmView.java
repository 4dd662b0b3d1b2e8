/*
 * Builds a password-change form and hands the real work to a V2JyGGQQXgmmController. The form has
 * a tip text, three password fields (current, new and confirm) and a confirm button. setBundleData
 * picks the operation type ("1" or "2"), the hints and the tip from the "webpage" flag. InitView
 * reads those values when it creates the widgets, so they only take effect if setBundleData ran
 * first. The button and ExitView forward to the controller, which reads the field texts and the
 * operation type back through GetJavaViewInfo. The result arrives in SetViewInfo, which either
 * clears the form or ends the session and starts a new login.
 */
package com.syvitix.JyGgqqView;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.V2JyBaseView;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

public class V2JyGGQQXgmmView extends V2JyBaseView
{
	/**
	 * Keys the controller passes to GetJavaViewInfo: 1 to 3 select the trimmed text of the three
	 * fields, 7 the host type and 0x10 the operation type.
	 */
	private static final int INFOTYPE_YSMM = 1;
	private static final int INFOTYPE_XMM = 2;
	private static final int INFOTYPE_QRMM = 3;
	private static final int JYTYPE = 7;
	
	static final int INFOTYPE_OPERTYPE = 0x00000010;

	
	//===============================controller=====
	private V2JyGGQQXgmmController mJyXgmmViewCtroller;
	
	//===================================module===
	private JyFuncManage mJyManage = null;
	
	//=====================================自定义控件===============
	private tdxEditText mEditYsmm = null;
	private tdxEditText mEditXmm = null;//新密码
	private tdxEditText mEditQrmm = null;	//确认新密码
	
	//==============================
	private int mHostType = 0;
	
	//==============================================
	private int mBackColor = 0;
	private int mBackColor2 = 0;
	private int mHintColor = 0;
	private int mTitleColor = 0;
	private int mTxtColor = 0;

	/**
	 * The "webpage" bundle value, or the opening item's run tag; getMMFlag exposes it to the
	 * package.
	 */
	private String mszMMFlag;
	
	private String mszHintYsmm;
	private String mszHintXmm;
	private String mszMmTs;
	
	/**
	 * Stays empty unless setBundleData sees one of the two known flags, so neither branch in
	 * SetViewInfo that tests for "2" matches it by default.
	 */
	private String mszOperType = "";
	
	public V2JyGGQQXgmmView(Context context) 
	{
		super(context);
		SetJyViewGgqqController("V2JyGGQQXgmmController");
		
		mJyManage = new JyFuncManage(context);
		
		mPhoneTopbarType = 8;
		
		// The host type stays 0 when there is no current user; GetJavaViewInfo and the relogin
		// bundle both report it.
		tdxV2JyUserInfo userInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if(userInfo != null) {
			mHostType = userInfo.mHostType;
		}
		
		// Colors are loaded here, not in InitView, so every widget created later uses the same
		// values.
		LoadXtColorSet();
	}

	//===========================================================================
	protected void LoadXtColorSet()
	{
		mBackColor = tdxColorSetV2.getInstance().GetChangePwdColor("BackColor");
		mBackColor2 = tdxColorSetV2.getInstance().GetChangePwdColor("BackColor2");
		mHintColor = tdxColorSetV2.getInstance().GetChangePwdColor("SubTxtColor");
		mTxtColor = tdxColorSetV2.getInstance().GetChangePwdColor("TxtColor");
		mTitleColor = tdxColorSetV2.getInstance().GetChangePwdColor("TitleColor");
	}
	//=======================================================================
	@Override
	public View InitView(Handler handler, Context context)
	{
		float ViewTextSize = tdxAppFuncs.getInstance().GetNormalSize();
		JD_MARGIN_L = JD_MARGIN_R = JD_MARGIN_T = 0;
		JD_MARGIN_B = 2;

		// The row height scales with the vertical rate; for example, a rate of 2.0 gives 125 px
		// rows.
		final int nPerLayoutHeight = (int)(62.5 * tdxAppFuncs.getInstance().GetVRate());
		// The per-broker maximum length defaults to 6. The new and confirm fields map a configured
		// 0 back to 6.
		final int nMaxLen = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(
			GetCurJyQsID(), "XGMMMAXNUM", 6);

		RelativeLayout layoutView = (RelativeLayout)super.InitView(handler, context);
		// If the base class created some other controller type, mJyXgmmViewCtroller stays null,
		// and both the button and ExitView then do nothing extra.
		if(mV2JyViewCtroller instanceof V2JyGGQQXgmmController)
		{
			mJyXgmmViewCtroller = (V2JyGGQQXgmmController)mV2JyViewCtroller;
		}

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams linearLayoutParams =
			new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nPerLayoutHeight); 
		linearLayoutParams.setMargins(0, 0, 0, JD_MARGIN_B);
		
		// Only the first password row gets the 30-unit top gap; the next two use
		// linearLayoutParams, which has a bottom margin only.
		LinearLayout.LayoutParams Lineparamms=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nPerLayoutHeight);
		Lineparamms.setMargins(0, (int)(30 * tdxAppFuncs.getInstance().GetVRate()), 0, JD_MARGIN_B);
	
		LinearLayout.LayoutParams LineparammsTxt=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nPerLayoutHeight);
		LineparammsTxt.setMargins(0, (int)(30 * tdxAppFuncs.getInstance().GetVRate()), 0, 0);
		
		//===========================================================
		{
			tdxTextView txtView = new tdxTextView(context, 1);
			// Falls back to the built-in tip when no bundle flag set one or the configured tip is
			// empty.
			if(mszMmTs == null || mszMmTs.isEmpty()){
				mszMmTs = "您最多可以设置6位新密码，只允许设置0-9";
			}
			txtView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mszMmTs)); 
			txtView.setTextColor(mTitleColor);
			
			txtView.setSingleLine(false); 
			txtView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.8f);
			txtView.setBackgroundColor(mBackColor2);
			
			linearLayout.addView(txtView,LineparammsTxt);
		}
//=============================================================
		
		tdxLabel label = new tdxLabel(context, this);
		label.setId(1);
		label.setLabelWidth(0);
		label.SetLabelText("原始交易密码:");
		label.setLabelWidth(0);
		label.setBackgroundColor(mBackColor2); 
		
		mEditYsmm = new tdxEditText(context, this, mHandler);
		mEditYsmm.setId(2);
		mEditYsmm.setTextSize(ViewTextSize);
		mEditYsmm.setInputType(InputType.TYPE_CLASS_TEXT);
		mEditYsmm.SetTdxType(4);
		mEditYsmm.SetTypePassword();
		mEditYsmm.setHint(mszHintYsmm);

		// The listener ignores hasFocus and paints the same color on both focus gain and loss, so
		// a focused field never shows a different background.
		mEditYsmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				v.setBackgroundColor(mBackColor2);
			}
			
		});	
		mEditYsmm.setTextColor(mTxtColor);
		mEditYsmm.setHintTextColor(mHintColor);
		mEditYsmm.setBackgroundDrawable(null);
		label.SetLabelView(mEditYsmm);

		linearLayout.addView(label.GetLabelView(), Lineparamms);
//=============================================================	
		tdxLabel label2 = new tdxLabel(context, this);
		label2.setId(3);
		label2.setLabelWidth(0);
		label2.SetLabelText("新 交 易 密 码:");
		label2.setLabelWidth(0);
		label2.setBackgroundColor(mBackColor2); 
		
		mEditXmm = new tdxEditText(context, this, mHandler);
		mEditXmm.setId(4);
		mEditXmm.setTextSize(ViewTextSize);
		mEditXmm.SetTdxType(4);
		mEditXmm.SetTypePassword();
		mEditXmm.setTextColor(mTxtColor);
		mEditXmm.setHintTextColor(mHintColor);
		mEditXmm.setHint(mszHintXmm);
		mEditXmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				v.setBackgroundColor(mBackColor2);
			}
			
		});	
		// A configured maximum of 0 becomes 6; any other value, including a negative one, is
		// passed through unchanged.
		mEditXmm.SetTdxLen((0 == nMaxLen ? 6 : nMaxLen));
		mEditXmm.setBackgroundDrawable(null);
		label2.SetLabelView(mEditXmm);
		linearLayout.addView(label2.GetLabelView(), linearLayoutParams);
//=======================================================

		tdxLabel label3 = new tdxLabel(context, this);
		label3.setId(5);
		label3.setLabelWidth(0);
		label3.SetLabelText("确 认 新 密 码:");
		label3.setLabelWidth(0);
		label3.setBackgroundColor(mBackColor2); 
		
		mEditQrmm = new tdxEditText(context, this, mHandler);
		mEditQrmm.setId(6);
		mEditQrmm.setTextSize(ViewTextSize);
		mEditQrmm.SetTdxType(4);
		mEditQrmm.SetTypePassword();
		mEditQrmm.setHint("确认新密码");
		mEditQrmm.setTextColor(mTxtColor);
		mEditQrmm.setHintTextColor(mHintColor);
		mEditQrmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				v.setBackgroundColor(mBackColor2);
			}
			
		});	
		mEditQrmm.setBackgroundDrawable(null);
		mEditQrmm.SetTdxLen((0 == nMaxLen ? 6 : nMaxLen));
		label3.SetLabelView(mEditQrmm);
		linearLayout.addView(label3.GetLabelView(), linearLayoutParams);
//=======================================================

		mBtnOkBig = new tdxButton(mContext);
		mBtnOkBig.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0)
			{
				ProcessBtnOk();
			}

		});
		mBtnOkBig.setTextColor(Color.WHITE);
		mBtnOkBig.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nPerLayoutHeight);
		
		params.setMargins((int)(15 * tdxAppFuncs.getInstance().GetHRate())
				,(int)(30 * tdxAppFuncs.getInstance().GetVRate())
				,(int)(15 * tdxAppFuncs.getInstance().GetHRate())
				, 0);
		mBtnOkBig.setLayoutParams(params);
		mBtnOkBig.setText("修改");
		
		linearLayout.addView(mBtnOkBig);
//=======================================================
		
		linearLayout.setBackgroundColor(mBackColor);
		mJyMainView.addView(linearLayout);

		// The base view's bottom bar is removed, leaving the button inside the form as the only
		// way to submit.
		layoutView.removeView(mLayoutBottom);

		return layoutView;
	}
	@Override
	public int SetViewInfo(String szInfo , JIXCommon Info)
	{
		// Only the "modifypassword" reply is handled here; every other reply goes straight to the
		// base class.
		if(szInfo.equals("modifypassword")){
			
			// For operation type "2", a success toast is shown, all three fields are cleared and
			// the user stays logged in.
			if(mszOperType.equals("2")){
				ToastTs("修改成功!");
				cleanAllView();
				return 0;
			}
			
			//重新登录
			tdxV2JyUserInfo userInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
			if(userInfo == null)
				return 0;

			tdxJyInfo.mTdxJyInfoMan.QuitSession(userInfo.mstrSessionName);
			Bundle bundle = new Bundle();
			bundle.putInt("yhxxdlfs", userInfo.mHostType);
			mHandler.sendEmptyMessage(1342177300);		
			mJyManage.ProcessJyAction("TM_LOGIN", null, bundle);
		}
		// Also reached after the relogin branch, so the base class still sees the "modifypassword"
		// reply in that case.
		return super.SetViewInfo(szInfo ,  Info);
	}
	//========================================
	@Override
	public String GetJavaViewInfo(int nInfoType)
	{
	
        // The field cases need InitView to have run, because the edit fields are created there.
        switch(nInfoType)
        {
            case INFOTYPE_YSMM:
            	return mEditYsmm.getText().toString().trim();
        	case INFOTYPE_XMM:
        		return mEditXmm.getText().toString().trim();
            case INFOTYPE_QRMM:
        		return mEditQrmm.getText().toString().trim();
        	case JYTYPE:
                return "" + mHostType;
            case INFOTYPE_OPERTYPE:
            	return mszOperType;
            default:
                return super.GetJavaViewInfo(nInfoType);
        }
	}
	@Override
	public void setBundleData(Bundle Data) {
		super.setBundleData(Data);
		if(Data != null){
			// Any "webpage" value other than the two known flags leaves the operation type and
			// hints unchanged. Without one, the kind is the run tag of the item that opened it.
			mszMMFlag = Data.getString("webpage", mTdxBaseItemInfo != null ? mTdxBaseItemInfo.mstrRunTag : "");
			
			// "TM_XGQQJYMM" selects type "1" and "TM_XGQQZJMM" selects type "2". Each type loads
			// its own tip key, and an empty config value falls back to the default tip in
			// InitView.
			if(mszMMFlag.equals("TM_XGQQJYMM")){
				mszOperType = "1";
				mszHintYsmm = "当前交易密码";
				mszHintXmm = "新交易密码";
				mszMmTs = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(
						GetCurJyQsID(),"XGQQJYMMTS", "");
			}
			else if(mszMMFlag.equals("TM_XGQQZJMM")){
				mszOperType = "2";
				mszHintYsmm = "当前资金密码";
				mszHintXmm = "新资金密码";
				mszMmTs = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(
						GetCurJyQsID(),"XGQQZJMMTS", "");
			}
		}
		
	}
	String getMMFlag() {
		return mszMMFlag;
	}
	//=====================================================================
	private void ProcessBtnOk()
	{	
		if(mJyXgmmViewCtroller != null)
			mJyXgmmViewCtroller.onBtnOkClick();
	}
	//=====================================================================
	@Override
	public void ExitView()
	{
		super.ExitView();
		if(mJyXgmmViewCtroller != null)
			mJyXgmmViewCtroller.onExitView();

	}
	
	/**
	 * Clears only the new and confirm fields and keeps the current password; cleanAllView also
	 * clears that one.
	 */
	void cleanView(){
		mEditXmm.setText("");
		mEditQrmm.setText("");
	}
	
	void cleanAllView(){
		mEditYsmm.setText("");
		mEditXmm.setText("");
		mEditQrmm.setText("");
	}
}
