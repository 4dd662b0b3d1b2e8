/*
 * Builds the change-password screen for the current trading user: a hint line, a current-password
 * row, a new-password row, a confirm row and a submit button. The constructor reads the user's
 * host type and the trade settings (length limits, keyboard choice, strength-check switch), and
 * InitView then uses them to build the layout, so the edit fields exist only after InitView has
 * run. The submit button forwards to the V2JyXgmmViewCtroller found in the base view, and
 * GetJavaViewInfo hands out the trimmed field texts and host type by info code. onNotify redraws
 * the strength bars as the new password is typed and, once the success dialog from SetViewInfo is
 * confirmed, quits the session and starts a fresh login.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class V2JyDfxgmmView extends V2JyBaseView 
{
	/**
	 * Result name that SetViewInfo compares against to detect a finished password change.
	 */
	private static final String XGMM = "xgmm_106";

	// 验证原密码｜新密码｜确认密码 id 编号
	private static final int UIJYXGMMVIEW_LABELYSMM = 1;
	/**
	 * Values 1 to 6 are only used as view ids for the labels and edit fields.
	 */
	private static final int UIJYXGMMVIEW_EDITYSMM = 2;
	private static final int UIJYXGMMVIEW_LABELXMM = 3;
	private static final int UIJYXGMMVIEW_EDITXMM = 4;
	private static final int UIJYXGMMVIEW_LABELQRMM = 5;
	private static final int UIJYXGMMVIEW_EDITQRMM = 6;
	/**
	 * Message box id; SetViewInfo opens the success dialog under it and the dialog branch of
	 * onNotify matches it to log out.
	 */
	private static final int DIALOG_XGMMOK = 1;
	// 当前交易类型
	private static final int JYTYPE = 7;
	// 交易信息类型
	private static final int INFOTYPE_YSMM = 1;
	/**
	 * Codes 1 to 3 select which field GetJavaViewInfo returns; JYTYPE (7) returns the host type
	 * instead.
	 */
	private static final int INFOTYPE_XMM = 2;
	private static final int INFOTYPE_QRMM = 3;
		
	// 交易框架管理类
	private JyFuncManage mJyManage = null;
	// 原密码输入框
	private tdxEditText mEditYsmm = null;
	// 新密码输入框
	private tdxEditText mEditXmm = null;
	// 确认密码输入框
	private tdxEditText mEditQrmm = null;	
	// 当前交易用户的主机类型
	private int mHostType = 0;	
	/**
	 * Theme colors filled by LoadXtColorSet and applied in InitView and the focus listeners.
	 */
	private int mBackColor = 0;
	private int mBackColor2 = 0;
	private int mHintColor = 0;
	private int mTitleColor = 0;
	private int mTxtColor = 0;
	/**
	 * Strength bars, created only by InitMmStrength; they stay null when the strength check is
	 * off, hence the null checks wherever they are painted.
	 */
	private tdxTextView mMmStrengthWeak = null;
	private tdxTextView mMmStrengthIn = null;
	private tdxTextView mMmStrengthStrong = null;
    /**
     * Maximum length for the new and confirm fields (XGMMMAXNUM); 0 is replaced by 6 wherever it
     * is applied.
     */
    private int mmLenght = 6;
	/**
	 * Minimum typed length (XGMMMINNUM) before onNotify rates strength; shorter input leaves every
	 * bar grey.
	 */
	private int cfgMinLength = 6;
	/**
	 * XGMMQD switch: 0 gives a plain labelled new-password row, any other value gives the strength
	 * row and enables strength updates in onNotify.
	 */
	private int mMmQdCheck = 0;
	// XTSET LableTxtColor
	private int mLableTxtColor = 0 ;
	
    //控制器类
    private V2JyXgmmViewCtroller mJyXgmmViewCtroller;

    /**
     * JYLOGINMMTYPE setting; 0 switches all three fields to SetTdxType(1) at the end of InitView.
     */
    private int mCfgKeyType;
    /**
     * Word inserted into the field hints, for example "请输入当前的交易密码" with the default.
     */
    private String mStrCfgPwdType;
    /**
     * USESYMBOLKEYBOARD setting; 1 switches all three fields to keyboard type 10 and text password
     * input.
     */
    private int mCfgSymbolType;
    
	public V2JyDfxgmmView(Context context) 
	{
		super(context);
		// InitView keeps the base controller only if it is a V2JyXgmmViewCtroller, so the name
		// given here decides whether the submit button does anything.
		SetJyViewCtroller("V2JyXgmmViewCtroller");
		mJyManage = new JyFuncManage(context);
		mPhoneTobBarTxt = "修改密码"; ;
		mPhoneTopbarType = 8;
		
		// mHostType stays 0 when there is no current trading user.
		tdxV2JyUserInfo pJyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if(pJyUserInfo != null)
		{
			mHostType = pJyUserInfo.mHostType;
		}
		
		// 加载主题化颜色设置
		LoadXtColorSet();
		
		// All settings are read once here, so changes to them take effect only for a newly built
		// view.
		mCfgKeyType = tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYLOGINMMTYPE", 0);
		mStrCfgPwdType = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),"XGJYMMTEXT", "交易");
	    mCfgSymbolType = tdxAppFuncs.getInstance().GetQsCfgIntFrame("USESYMBOLKEYBOARD", 0);
		mmLenght = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"XGMMMAXNUM", 6);
		cfgMinLength = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "XGMMMINNUM", 6);
		mMmQdCheck = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "XGMMQD", 0);
	}	

	protected void LoadXtColorSet()
	{
		mBackColor = tdxColorSetV2.getInstance().GetChangePwdColor("BackColor");
		mBackColor2 = tdxColorSetV2.getInstance().GetChangePwdColor("BackColor2");
		mHintColor = tdxColorSetV2.getInstance().GetChangePwdColor("SubTxtColor");
		mTxtColor = tdxColorSetV2.getInstance().GetChangePwdColor("TxtColor");
		mTitleColor = tdxColorSetV2.getInstance().GetChangePwdColor("TitleColor");
		mLableTxtColor = tdxColorSetV2.getInstance().GetChangePwdColor("LableTxtColor");
		// A theme value of 0 or -1 for the label text is replaced by opaque black so the labels
		// always get a set color.
		if (mLableTxtColor == 0 || mLableTxtColor == -1)
		{
			mLableTxtColor = 0xFF000000;
		}
	}

	@Override
	public View InitView(Handler myHandler,Context context) 
	{
		float fNormal = tdxAppFuncs.getInstance().GetNormalSize();

        // These base-class margins are assigned before super.InitView runs; JD_MARGIN_B is also
        // reused below as the gap under each row.
        JD_MARGIN_L = 0;
        JD_MARGIN_R = 0;
        JD_MARGIN_T = 0;
        JD_MARGIN_B = 2;

        // Row height scales with the vertical rate; at rate 1.0 it is (int)62.5 = 62 pixels, and
        // the hint row below is (int)(62*1.4) = 86.
        int nItemH = (int)(62.5*tdxAppFuncs.getInstance().GetVRate());
        int ysmmLen = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"XGMMYSMM", 6);

        View mView = super.InitView(myHandler,context);

		// If the base controller is some other type, mJyXgmmViewCtroller stays null and
		// ProcessBtnOk ignores clicks.
		if (mV2JyViewCtroller instanceof V2JyXgmmViewCtroller)
		{
			mJyXgmmViewCtroller = (V2JyXgmmViewCtroller)mV2JyViewCtroller;
		}
		int nLabelW = (int)(140*tdxAppFuncs.getInstance().GetVRate());

		LinearLayout mEditLayout = new LinearLayout(context);
		mEditLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nItemH);
		lp2.setMargins(0,0,0,JD_MARGIN_B);
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nItemH);
		lp3.setMargins(0,0,0,JD_MARGIN_B);
		LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(nItemH*1.4));
		lp4.setMargins(0,0,0,0);

		tdxTextView mMM = new tdxTextView(context, 1);
		String strMsg = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),"XGMMTS", "");
		// With no XGMMTS text configured, a fixed six-digit hint is shown instead.
		if(strMsg == null || strMsg.isEmpty())
			strMsg = "您最多可以设置6位新密码，只允许设置0-9";
		strMsg = tdxAppFuncs.getInstance().ConvertJT2FT(strMsg);
		mMM.setText(strMsg);
		mMM.setTextColor(mTitleColor);

		mMM.setGravity(android.view.Gravity.CENTER_VERTICAL);
		mMM.setSingleLine(false);
		mMM.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.8f);
		mMM.setBackgroundColor(mBackColor);

        // QSID 为 111 时不显示提示语
        if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID", 0) != 111){
            mEditLayout.addView(mMM, lp4);
        }

		// 原密码
		tdxLabel mLabelYsmm = new tdxLabel(context, this);
		mLabelYsmm.setId(UIJYXGMMVIEW_LABELYSMM);
		mLabelYsmm.SetLabelText("当前密码");
        mLabelYsmm.setTextColor(mLableTxtColor);
		// Same gravity value is given to all three labels so their text lines up.
		mLabelYsmm.setLabelGravity(257);

		mLabelYsmm.setTextSize((float) (fNormal* 0.85));

		mLabelYsmm.setLabelWidth(nLabelW);
		mLabelYsmm.setBackgroundColor(mBackColor2);		
				
		// 输密码
		mEditYsmm = new tdxEditText(context, this,mHandler);
		mEditYsmm.setId(UIJYXGMMVIEW_EDITYSMM);
		mEditYsmm.setTextSize((float) (fNormal* 0.85));
		mEditYsmm.SetTdxType(4);
		mEditYsmm.SetTypePassword();
		if (Build.VERSION.SDK_INT >= 21)
		{
			mEditYsmm.setLetterSpacing(0.02f);
		}
		strMsg = "请输入当前的" + mStrCfgPwdType+"密码";
		strMsg = tdxAppFuncs.getInstance().ConvertJT2FT(strMsg);
		mEditYsmm.setHint(strMsg);		
		// Each field resets its background to the second theme color on every focus change, gained
		// or lost, so focus never changes its look.
		mEditYsmm.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				v.setBackgroundColor(mBackColor2);
			}
		});
		mEditYsmm.setTextColor(mTxtColor);
		mEditYsmm.setHintTextColor(mHintColor);
		mEditYsmm.setBackgroundDrawable(null);
		// A configured current-password length of 0 falls back to 6.
		if(ysmmLen == 0) ysmmLen = 6;
		mEditYsmm.SetTdxLen(ysmmLen);
		
		mLabelYsmm.SetLabelView(mEditYsmm);

		mEditLayout.addView(mLabelYsmm.GetLabelView(), lp3);
		// mEditXmm is created in both branches, here with a label or inside InitMmStrength, so
		// later code can use it without a null check.
		if (mMmQdCheck == 0)
		{

			tdxLabel mLabelXmm = new tdxLabel(context, this);
			mLabelXmm.setId(UIJYXGMMVIEW_LABELXMM);
			mLabelXmm.SetLabelText("新密码");
            mLabelXmm.setTextColor(mLableTxtColor);
			mLabelXmm.setTextSize((float) (fNormal* 0.85));
			mLabelXmm.setLabelGravity(257);

			mLabelXmm.setLabelWidth(nLabelW);
			mLabelXmm.setBackgroundColor(mBackColor2);
			
			mEditXmm = new tdxEditText(mContext, this,mHandler);
			mEditXmm.setId(UIJYXGMMVIEW_EDITXMM);
			mEditXmm.setTextSize((float) (fNormal* 0.85));
			mEditXmm.SetTdxType(4);
			mEditXmm.SetTypePassword();
			if (Build.VERSION.SDK_INT >= 21)
			{
				mEditXmm.setLetterSpacing(0.02f);
			}
			mEditXmm.setTextColor(mTxtColor);
			mEditXmm.setHintTextColor(mHintColor);

			strMsg = "新的" + mStrCfgPwdType+"密码";
			strMsg = tdxAppFuncs.getInstance().ConvertJT2FT(strMsg);
			
			mEditXmm.setHint(strMsg);
			mEditXmm.setOnFocusChangeListener(new View.OnFocusChangeListener() 
			{
				@Override
				public void onFocusChange(View v, boolean hasFocus) 
				{
					v.setBackgroundColor(mBackColor2);
				}
			});
			mEditXmm.SetTdxLen(mmLenght == 0 ? 6 : mmLenght);
			mEditXmm.setBackgroundDrawable(null);
			
			mLabelXmm.SetLabelView(mEditXmm);

			mEditLayout.addView(mLabelXmm.GetLabelView(), lp2);
		}
		else
		{
			// The strength row has no label; it sets mEditXmm and the three bar fields as side
			// effects.
			mEditLayout.addView(InitMmStrength(mmLenght), lp2);
		}

		// 确认密码
		tdxLabel mLabelQrmm = new tdxLabel(context, this);
		mLabelQrmm.setId(UIJYXGMMVIEW_LABELQRMM);
		mLabelQrmm.SetLabelText( "确认新密码:");
        mLabelQrmm.setTextColor(mLableTxtColor);
		mLabelQrmm.setLabelGravity(257);
		mLabelQrmm.setLabelWidth(nLabelW);

		mLabelQrmm.setTextSize((float) (fNormal* 0.85));
		mLabelQrmm.setBackgroundColor(mBackColor2);		

		mEditQrmm = new tdxEditText(context, this,mHandler);
		mEditQrmm.setId(UIJYXGMMVIEW_EDITQRMM);
		mEditQrmm.setTextSize((float) (fNormal* 0.85));
		mEditQrmm.SetTdxType(4);
		mEditQrmm.SetTypePassword();
		if (Build.VERSION.SDK_INT >= 21)
		{
			mEditQrmm.setLetterSpacing(0.02f);
		}			
		strMsg = "确认新密码";
		strMsg = tdxAppFuncs.getInstance().ConvertJT2FT(strMsg);		
		mEditQrmm.setHint(strMsg);		
		mEditQrmm.setTextColor(mTxtColor);
		mEditQrmm.setHintTextColor(mHintColor);
		mEditQrmm.setOnFocusChangeListener(new View.OnFocusChangeListener() 
		{			
			@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{
				v.setBackgroundColor(mBackColor2);
			}
		});
		mEditQrmm.setBackgroundDrawable(null);
		mEditQrmm.SetTdxLen(mmLenght != 0 ? mmLenght : 6);
		
		mLabelQrmm.SetLabelView(mEditQrmm);
		
		mEditLayout.addView(mLabelQrmm.GetLabelView(),lp2);

        mBtnOkBig = new tdxButton(mContext);
        // Submit only hands off to the controller; no checking of the fields happens in this view.
        mBtnOkBig.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view)
            {
                ProcessBtnOk();
            }
        });
        mBtnOkBig.setTextColor(0xffffffff);

        mBtnOkBig.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nItemH);
        // Button gets 15 units of side margin scaled by the horizontal rate and a 60-unit top gap
        // scaled by the vertical rate.
        lp5.setMargins((int)(15*tdxAppFuncs.getInstance().GetHRate()),(int)(60*tdxAppFuncs.getInstance().GetVRate()),(int)(15*tdxAppFuncs.getInstance().GetHRate()),0);
        mBtnOkBig.setLayoutParams(lp5);
        strMsg = "修改";
        strMsg = tdxAppFuncs.getInstance().ConvertJT2FT(strMsg);
        mBtnOkBig.setText(strMsg);
        mEditLayout.addView(mBtnOkBig);

		mEditLayout.setBackgroundColor(mBackColor);

		mJyMainView.addView(mEditLayout);
		
		// super.InitView must return a RelativeLayout, because this cast is needed to remove the
		// base bottom bar from it.
		RelativeLayout rootView = (RelativeLayout)mView;
		rootView.removeView(mLayoutBottom);
		
		/*
		 * 登录密码类型配置为0时，各密码框改用数字键盘
		 * */
		if(mCfgKeyType == 0)
		{
			mEditYsmm.SetTdxType(1);
			mEditXmm.SetTdxType(1);
			mEditQrmm.SetTdxType(1);
		}
		
		/*
		 * 配置使用符号键盘时，各密码框改用符号键盘
		 * */
		if(mCfgSymbolType == 1)
		{
			mEditYsmm.SetTdxType(0);
			mEditXmm.SetTdxType(0);
			mEditQrmm.SetTdxType(0);
			
			mEditYsmm.SetKeyBoardType(10);
			mEditXmm.SetKeyBoardType(10);
			mEditQrmm.SetKeyBoardType(10);
			
			mEditYsmm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			mEditXmm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			mEditQrmm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		return rootView;
	}
	
	/**
	 * Builds one row with the new-password field taking two thirds of the screen width and the
	 * weak, medium and strong bars sharing the rest; all bars start grey (222,222,222).
	 */
	private View InitMmStrength(int maxmmLen)
	{
		double vRate = tdxAppFuncs.getInstance().GetVRate();
		LinearLayout layout = new LinearLayout(mContext);
		layout.setGravity(Gravity.NO_GRAVITY);
		LinearLayout.LayoutParams lmm = new LinearLayout.LayoutParams(-1, (int)(62.5*vRate));
		layout.setLayoutParams(lmm);
		
		float fStrengthSize = (float) (tdxAppFuncs.getInstance().GetNormalSize()* 0.80);
		float fMediumSize = tdxAppFuncs.getInstance().GetNormalSize();
		
		// 新密码
		mEditXmm = new tdxEditText(mContext, this,mHandler);
		mEditXmm.setId(UIJYXGMMVIEW_EDITXMM);
		mEditXmm.setTextSize(fMediumSize);
		mEditXmm.SetTdxType(4);
		mEditXmm.SetTypePassword();
		if (Build.VERSION.SDK_INT >= 21)
		{
			mEditXmm.setLetterSpacing(0.02f);
		}
		
		mEditXmm.setTextColor(mTxtColor);
		mEditXmm.setHintTextColor(mHintColor);
		String strMsg = "新" + mStrCfgPwdType+"密码";
		strMsg = tdxAppFuncs.getInstance().ConvertJT2FT(strMsg);
		
		mEditXmm.setHint(strMsg);
		mEditXmm.setOnFocusChangeListener(new View.OnFocusChangeListener() 
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{
				v.setBackgroundColor(mBackColor2);
			}
		});
		// maxmmLen of 0 falls back to 6, matching the other fields.
		if(maxmmLen == 0) maxmmLen = 6;
		mEditXmm.SetTdxLen(maxmmLen);
		mEditXmm.setBackgroundDrawable(null);
		
		LinearLayout.LayoutParams editLp = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()*2/3, LinearLayout.LayoutParams.MATCH_PARENT);
		layout.addView(mEditXmm, editLp);
		
		LinearLayout layoutStrength = new LinearLayout(mContext);
		layoutStrength.setGravity(Gravity.CENTER);
		layoutStrength.setGravity(Gravity.NO_GRAVITY);
		LinearLayout.LayoutParams strengthLL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		strengthLL.gravity = Gravity.CENTER;
		// The same margin params (1 unit left, 5 units top and bottom) are shared by all three
		// bars.
		LinearLayout.LayoutParams strengthLpWeak = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		strengthLpWeak.setMargins((int)(1.0f*tdxAppFuncs.getInstance().GetHRate()), (int)(5.0f*tdxAppFuncs.getInstance().GetVRate()), 0, (int)(5.0f*tdxAppFuncs.getInstance().GetVRate()));
		
		mMmStrengthWeak = new tdxTextView(mContext,0);
		mMmStrengthWeak.setGravity(Gravity.CENTER);
		mMmStrengthWeak.setText("弱");
		mMmStrengthWeak.SetCommboxFlag(true);
		mMmStrengthWeak.setTextSize(fStrengthSize);
		mMmStrengthWeak.setTextColor(Color.WHITE);
		mMmStrengthWeak.setBackgroundColor(Color.rgb(222, 222, 222));
		mMmStrengthWeak.setLayoutParams(strengthLpWeak);	
		layoutStrength.addView(mMmStrengthWeak);
		
		mMmStrengthIn = new tdxTextView(mContext, 0);
		mMmStrengthIn.setText("中");
		mMmStrengthIn.setGravity(Gravity.CENTER);
		mMmStrengthIn.SetCommboxFlag(true);
		mMmStrengthIn.setTextSize(fStrengthSize);
		mMmStrengthIn.setTextColor(Color.WHITE);
		mMmStrengthIn.setBackgroundColor(Color.rgb(222, 222, 222));		
		mMmStrengthIn.setLayoutParams(strengthLpWeak);
		layoutStrength.addView(mMmStrengthIn);
		
		mMmStrengthStrong = new tdxTextView(mContext,0);
		mMmStrengthStrong.setText("强");
		mMmStrengthStrong.setGravity(Gravity.CENTER);
		mMmStrengthStrong.SetCommboxFlag(true);
		mMmStrengthStrong.setTextSize(fStrengthSize);
		mMmStrengthStrong.setTextColor(Color.WHITE);
		mMmStrengthStrong.setBackgroundColor(Color.rgb(222, 222, 222));	
		mMmStrengthStrong.setLayoutParams(strengthLpWeak);	
		layoutStrength.addView(mMmStrengthStrong);

		layout.addView(layoutStrength, strengthLL);
		
		return layout;
	}
	
	@Override
	public int SetViewInfo(String strOriginal, JIXCommon jxCommon) 
	{
		// On the password-change result the success dialog is queued first; the message still goes
		// on to the base view afterwards.
		if (strOriginal.equals(XGMM)) 
		{			
			tdxMessageBox(DIALOG_XGMMOK, "提示", "密码修改成功，请重新登录", "确定", null);
		}					
		return super.SetViewInfo(strOriginal, jxCommon);
	}
	
	/**
	 * Paints the bars for a password: weak (red) always, medium (orange) added, strong (green)
	 * added, checked from worst case to best and stopping at the first match.
	 */
	private void CheckMmStrength(String mmStr)
	{
		// Only medium and strong are reset; every path below paints weak red, so weak needs no
		// reset.
		if (mMmStrengthIn != null)
		{
			mMmStrengthIn.setBackgroundColor(Color.rgb(222, 222, 222));
		}
		if (mMmStrengthStrong != null)
		{
			mMmStrengthStrong.setBackgroundColor(Color.rgb(222, 222, 222));
		}
		// 判断密码强度,连续4位递增或递减的数字只显示弱
		Pattern continuousNumPattern = Pattern.compile("(?:(?:0(?=1)|1(?=2)|2(?=3)|3(?=4)|4(?=5)|5(?=6)|6(?=7)|7(?=8)|8(?=9)){3,}|" +
                "(?:9(?=8)|8(?=7)|7(?=6)|6(?=5)|5(?=4)|4(?=3)|3(?=2)|2(?=1)|1(?=0)){3,})\\d");
		Matcher mmMatcher = continuousNumPattern.matcher(mmStr);
		// Three or more digits each followed by its successor or predecessor, then one more digit,
		// means a run of four: "a12345" or "9876" match and only weak lights up; "8901" does not,
		// since 9 to 0 is not a step.
		if(mmMatcher.find())
		{
			if (mMmStrengthWeak != null)
			{
				mMmStrengthWeak.setBackgroundColor(Color.rgb(238, 99, 99));
			}
			return;
		}
		
		 //正则匹配是否存在四个及以上连续相同字符
		 Pattern all = Pattern.compile("^.*(.)\\1{3,}+.*$");
		 Matcher AllMatch=all.matcher(mmStr);
		 boolean isAllMatch = AllMatch.matches();
		 
		 if (isAllMatch) 
		 {
			 if (mMmStrengthWeak != null)
			 {
				 mMmStrengthWeak.setBackgroundColor(Color.rgb(238, 99, 99));
			 }
			return;
		  }

		 // 连续3位递增或递减的数字显示中
		 Pattern twoContinuousNumPattern = Pattern.compile("(?:(?:0(?=1)|1(?=2)|2(?=3)|3(?=4)|4(?=5)|5(?=6)|6(?=7)|7(?=8)|8(?=9)){" +
	                "2}|(?:9(?=8)|8(?=7)|7(?=6)|6(?=5)|5(?=4)|4(?=3)|3(?=2)|2(?=1)|1(?=0)){" +
	                "2})\\d");
		 Matcher twoMmMatcher = twoContinuousNumPattern.matcher(mmStr);
		 if (twoMmMatcher.find())
		 {
			if (mMmStrengthWeak != null)
			{
				mMmStrengthWeak.setBackgroundColor(Color.rgb(238, 99, 99));
			}
			
			if (mMmStrengthIn != null)
			{
				mMmStrengthIn.setBackgroundColor(Color.rgb(238, 180, 34));
			}
			return;
		 }
		 
		//正则匹配是否存在三个连续相同字符
		Pattern allTwo = Pattern.compile("^.*(.)\\1{2}+.*$");
		Matcher TwoMatch=allTwo.matcher(mmStr);
		isAllMatch = TwoMatch.matches();		 
		if (isAllMatch) 
		{
			if (mMmStrengthWeak != null)
			{
				mMmStrengthWeak.setBackgroundColor(Color.rgb(238, 99, 99));
			}
			
			if (mMmStrengthIn != null)
			{
				mMmStrengthIn.setBackgroundColor(Color.rgb(238, 180, 34));
			}
			return;
		 }
		 
		 // Nothing matched, e.g. "135792", so all three bars are lit.
		 if (mMmStrengthWeak != null)
		 {
			 mMmStrengthWeak.setBackgroundColor(Color.rgb(238, 99, 99));
		 }
		 
		 if (mMmStrengthIn != null)
		 {
			 mMmStrengthIn.setBackgroundColor(Color.rgb(238, 180, 34));
		 }
		 
		 if (mMmStrengthStrong != null)
		 {
			 mMmStrengthStrong.setBackgroundColor(Color.rgb(100, 255, 0));
		 }
	}
	
	@Override
	public int onNotify(int nMessageID, tdxParam wParam, long lParam)
	{
		switch (nMessageID)
		{
		case 1342177419:
		{
			// Param 0 is a field type and param 1 the current text; a missing or empty type, or a
			// type that does not parse (left as -1), updates nothing.
			if (wParam != null)
			{
				String strParam1 = wParam.getParamByNo(0);
				String strParam2 = wParam.getParamByNo(1);
				
				if (strParam1 == null || strParam2 == null || strParam1.length() == 0)
				{
					return 0;
				}
				
				int nParam1 = -1;
				try
				{
					nParam1 = Integer.valueOf(strParam1);
				}
				catch (Exception e)
				{}
				
				// Only type 4 with the strength check on is rated; the fields are built with
				// SetTdxType(4), though the keyboard settings in InitView can change that.
				if (nParam1 == 4 && mMmQdCheck > 0)
				{
					int mmLen = strParam2.length();
					// With the default minimum of 6, "12345" greys all bars and "123456" is rated
					// (weak, by the four-digit run).
					if (mmLen >= cfgMinLength)
					{
						CheckMmStrength(strParam2);
					}
					else
					{
						if (mMmStrengthWeak != null)
						{
							mMmStrengthWeak.setBackgroundColor(Color.rgb(222, 222, 222));
						}
						
						if (mMmStrengthIn != null)
						{
							mMmStrengthIn.setBackgroundColor(Color.rgb(222, 222, 222));
						}
						
						if (mMmStrengthStrong != null)
						{
							mMmStrengthStrong.setBackgroundColor(Color.rgb(222, 222, 222));
						}
					}
				}
			}
		}
			break;
		case 1342177297:
		{
			// Dialog results carry two params with the first of type 0, holding the dialog id.
			if ((wParam.getParamNum() == 2) && (wParam.getParamTypeByNo(0) == 0))
			{
				int nIndex = Integer.parseInt(wParam.getParamByNo(0));
			
				switch (nIndex)
				{
					case DIALOG_XGMMOK:
						// 退出交易
						Tcjy();
						break;
					default:
						break;
				}
			}
			break;
		}
		default:
			break;
		}
		// Every message, handled or not, is still passed to the base view.
		return super.onNotify(nMessageID, wParam, lParam);
	}

    /**
     * Logs the user out and restarts login: the current session is quit by name first, then the
     * handler is notified and TM_LOGIN is run with the old host type and JudgeLoginStat 1; with no
     * current user nothing happens.
     */
    private void Tcjy()
    {
        tdxV2JyUserInfo pJyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        if(pJyUserInfo == null)
            return;

        tdxJyInfo.mTdxJyInfoMan.QuitSession(pJyUserInfo.mstrSessionName);

        Bundle data = new Bundle();
        data.putInt("yhxxdlfs", pJyUserInfo.mHostType);
        data.putInt("JudgeLoginStat", 1);
        mHandler.sendEmptyMessage(1342177300);
        mJyManage.ProcessJyAction("TM_LOGIN", null, data);

    }
	
	/**
	 * Fields are created in InitView, so the three text codes must only be asked for after it has
	 * run; text is trimmed of surrounding spaces.
	 */
	@Override
	public String GetJavaViewInfo(int nInfo)
	{		
		switch (nInfo)
		{
		case INFOTYPE_YSMM:
		{
			return mEditYsmm.getText().toString().trim();
		}
		case INFOTYPE_XMM:
		{
			return mEditXmm.getText().toString().trim();
		}
		case INFOTYPE_QRMM:
		{
			return mEditQrmm.getText().toString().trim();
		}
		case JYTYPE:
		{
			// Host type as a decimal string, "0" when no user was found in the constructor.
			return "" + mHostType;
		}
		default:
			break;
		}
	    return super.GetJavaViewInfo(nInfo);
	}

    private void ProcessBtnOk()
    {
        if(mJyXgmmViewCtroller != null)
            mJyXgmmViewCtroller.onBtnOkClick();
    }

    @Override
    public void ExitView()
    {
        // Base cleanup runs before the controller is told the view is closing.
        super.ExitView();
        if(mJyXgmmViewCtroller != null)
        {
            mJyXgmmViewCtroller.onExitView();
        }
    }

    /**
     * Clears only the new and confirm fields, leaving the current password typed in.
     */
    void cleanView()
    {
        mEditXmm.setText("");
        mEditQrmm.setText("");
    }

    /**
     * Clears the current password, then the other two through cleanView.
     */
    void cleanAllView()
    {
        mEditYsmm.setText("");
        cleanView();
    }
}
