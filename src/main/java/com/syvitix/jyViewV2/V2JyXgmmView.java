/*
 * Builds the change-password screen of the trading view and feeds its inputs to a separate
 * controller. The constructor reads the current user's login type, colours and broker config
 * (label word, keyboard style, length limits, strength-check flag); InitView then lays out a tip,
 * the old, new and confirm password rows and a submit button. The button and exit are forwarded to
 * the controller, which reads the typed values back through GetJavaViewInfo. Keyboard-input
 * notifications for the new password drive the weak/medium/strong indicator. When the success
 * resource id arrives, a dialog is shown, and its reply ends the session and opens the login
 * screen.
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

public class V2JyXgmmView extends V2JyBaseView {
	/**
	 * Resource id compared in SetViewInfo; only an exact match raises the success dialog.
	 */
	private final static String XGMM = "xgmm_106";// 修改密码 成功后刷新resid

	/**
	 * Info type answered by GetJavaViewInfo with the login type instead of a field's text.
	 */
	private final static int JYTYPE = 7;
	private V2JyXgmmViewCtroller mJyXgmmViewCtroller = null;
	private JyFuncManage mJyManage = null;// 交易函数包
	// 原始密码
	private final static int UIJYXGMMVIEW_LABELYSMM = 1;
	private final static int UIJYXGMMVIEW_EDITYSMM = 2;
	// 新密码
	private final static int UIJYXGMMVIEW_LABELXMM = 3;
	/**
	 * These ids are set on the labels and edits; EDITXMM (4) is also the id matched against the
	 * first keyboard-input parameter in onNotify to decide when to rate strength.
	 */
	private final static int UIJYXGMMVIEW_EDITXMM = 4;
	// 确认新密码
	private final static int UIJYXGMMVIEW_LABELQRMM = 5;
	private final static int UIJYXGMMVIEW_EDITQRMM = 6;
	// edit
	private tdxEditText mEditYsmm = null;
	private tdxEditText mEditXmm = null;
	private tdxEditText mEditQrmm = null;
	/**
	 * Stays 0 when there is no current trading user at construction time.
	 */
	private int mHostType = 0;// 登录方式

	private int mBackColor = 0;
	private int mBackColor2 = 0;
	private int mHintColor = 0;
	private int mTitleColor = 0;
	private int mTxtColor = 0;
	
	/**
	 * The three strength indicators exist only when InitMmStrength built the new-password row, so
	 * every use is null-checked.
	 */
	private tdxTextView mMmStrengthWeak=null;
	private tdxTextView mMmStrengthIn=null;
	private tdxTextView mMmStrengthStrong=null;

	/**
	 * Query codes handled by GetJavaViewInfo; they share values with the label ids but are a
	 * separate numbering.
	 */
	private static final int INFOTYPE_YSMM = 1;
	private static final int INFOTYPE_XMM = 2;
	private static final int INFOTYPE_QRMM = 3;

	/**
	 * Dialog id for the success message; onNotify matches the dialog reply's first value against
	 * 1.
	 */
	private static final int DIALOG_XGMMOK = 1;

	/**
	 * Maximum length for the new and confirm edits; a configured 0 falls back to 6 where it is
	 * applied.
	 */
	private int mmLenght = 6;
	/**
	 * Minimum typed length before the strength check runs; shorter input greys all indicators.
	 */
	private int cfgMinLength = 6;
	/**
	 * 0 shows a plain labelled new-password row; any value above 0 shows the strength row and
	 * enables live checks.
	 */
	private int mMmQdCheck = 0;
	private int mCfgKeyType;//0 系统键盘   1 自绘键盘
	private String mStrCfgPwdType;
	private int mCfgSymbolType; //0 数字键盘   1 标准键盘

	public V2JyXgmmView(Context context) {
		super(context);
		SetJyViewCtroller("V2JyXgmmViewCtroller");
		mJyManage = new JyFuncManage(context);
		mPhoneTobBarTxt = "修改密码";
		mPhoneTopbarType = 8;
		// The login type is taken once here, so a user switch after construction is not reflected
		// in JYTYPE queries.
		tdxV2JyUserInfo cur = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if (cur != null) {
			mHostType = cur.mHostType;// 资金账号/股东账号
		}
		LoadXtColorSet();
		mCfgKeyType = tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYLOGINMMTYPE", 0);
		// Word inserted into the field labels and hints via "%s", defaulting to "交易" when the
		// broker config has none.
		mStrCfgPwdType = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "XGJYMMTEXT", "交易");
		mCfgSymbolType = tdxAppFuncs.getInstance().GetQsCfgIntFrame("USESYMBOLKEYBOARD", 0);
		mmLenght = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "XGMMMAXNUM", 6);
		cfgMinLength = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "XGMMMINNUM", 6);
		mMmQdCheck  = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "XGMMQD", 0);
	}
	protected void LoadXtColorSet()
    {		
		// All five colours come from the change-password colour set and are cached for InitView
		// and the focus listeners.
		mBackColor = tdxColorSetV2.getInstance().GetChangePwdColor("BackColor");
		mBackColor2 = tdxColorSetV2.getInstance().GetChangePwdColor("BackColor2");
		mHintColor = tdxColorSetV2.getInstance().GetChangePwdColor("SubTxtColor");
		mTxtColor = tdxColorSetV2.getInstance().GetChangePwdColor("TxtColor");
		mTitleColor = tdxColorSetV2.getInstance().GetChangePwdColor("TitleColor");
    }
	@Override
	public View InitView(Handler handler, Context context) {
		float textSize = tdxAppFuncs.getInstance().GetNormalSize();
		JD_MARGIN_L = 0;
		JD_MARGIN_R = 0;
		JD_MARGIN_T = 0;
		JD_MARGIN_B = 2;
		// Row height scales with the vertical rate; for example a rate of 2.0 gives 125 px rows.
		int RowHeight = (int) (62.5 * tdxAppFuncs.getInstance().GetVRate());
		
		// Maximum length of the old password, read separately from the new-password limit; 0 falls
		// back to 6 below.
		int nYsmmMax = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "XGMMYSMM", 6);
		// The base layout must be built first, because it creates the controller that is cast
		// below and the bottom layout removed later.
		RelativeLayout mainLayout = (RelativeLayout) super.InitView(handler, context);
		// 将View控制器直接类型转换获取
		if (mV2JyViewCtroller instanceof V2JyXgmmViewCtroller)
			mJyXgmmViewCtroller = (V2JyXgmmViewCtroller) mV2JyViewCtroller;

		
		LinearLayout llMainLayout = new LinearLayout(context);
		llMainLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams row=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RowHeight);
        row.setMargins(0, 0, 0, JD_MARGIN_B);
        LinearLayout.LayoutParams row1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RowHeight);
        // Only the first password row gets the 30-unit top gap, separating it from the tip text
        // above.
        row1.setMargins(0, (int)(30 * tdxAppFuncs.getInstance().GetVRate()), 0, JD_MARGIN_B);
      
      LinearLayout.LayoutParams llLayoutParamsMargin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RowHeight);
      llLayoutParamsMargin.setMargins(0, (int) (30 * tdxAppFuncs.getInstance().GetVRate()), 0, 0);
      tdxTextView reminder = new tdxTextView(context, 1);
      String syTipText = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "XGMMTS", "");
      // An empty or missing broker tip falls back to the built-in six-digit hint.
      if(syTipText == null || syTipText.isEmpty()) {
	      syTipText = "您最多可以设置6位新密码，只允许设置0-9";
      }
      reminder.setText(tdxAppFuncs.getInstance().ConvertJT2FT(syTipText));
      reminder.setTextColor(mTitleColor);
      reminder.setSingleLine(false);
      reminder.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * (float)0.8);
      reminder.setBackgroundColor(mBackColor2);
      // The tip row is skipped only when the framework QSID setting equals 111; every other value
      // shows it.
      if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID", 0) != 111)
      llMainLayout.addView(reminder, llLayoutParamsMargin);

      // 原始密码
      tdxLabel labelYsmm = new tdxLabel(context,this);
      labelYsmm.setId(UIJYXGMMVIEW_LABELYSMM);
      labelYsmm.setLabelWidth(0);
      labelYsmm.SetLabelText(String.format("原始%s密码", mStrCfgPwdType));
      labelYsmm.setLabelWidth(0);
      labelYsmm.setBackgroundColor(mBackColor2);
 
      mEditYsmm = new tdxEditText(context, this, mHandler);
      mEditYsmm.setId(UIJYXGMMVIEW_EDITYSMM);
      mEditYsmm.setTextSize(textSize);
      mEditYsmm.SetTdxType(4);
      mEditYsmm.SetTypePassword();

		// Letter spacing needs API 21, so older devices keep the default spacing.
		if (Build.VERSION.SDK_INT >= 21) {
			mEditYsmm.setLetterSpacing((float) 0.02);
		}
      mEditYsmm.setHint(tdxAppFuncs.getInstance().ConvertJT2FT(String.format("原始%s密码", mStrCfgPwdType)));
      // The listener ignores the focus flag, so the background is reset to the second background
      // colour on both gaining and losing focus.
      mEditYsmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        public void onFocusChange(View view, boolean flag) 
        {
        	view.setBackgroundColor(mBackColor2);
        }
      });
      mEditYsmm.setTextColor(mTxtColor);
      mEditYsmm.setHintTextColor(mHintColor);
      // Clearing the default drawable leaves the edit with no frame; the focus listener later
      // paints a flat colour.
      mEditYsmm.setBackgroundDrawable(null);
      // A configured 0 means "unset": for example XGMMYSMM = 0 gives a length limit of 6.
      mEditYsmm.SetTdxLen(nYsmmMax == 0 ? 6 : nYsmmMax);//原始密码
      labelYsmm.SetLabelView(mEditYsmm);
      llMainLayout.addView(labelYsmm.GetLabelView(), row1);
      
      // With the strength check off, the new password gets a labelled row like the others;
      // otherwise InitMmStrength builds the edit plus indicators and assigns mEditXmm itself.
      if (mMmQdCheck == 0){
          tdxLabel labelXmm = new tdxLabel(context,this);
          labelXmm.setId(UIJYXGMMVIEW_LABELXMM);
          labelXmm.setLabelWidth(0);
          labelXmm.SetLabelText(String.format("新%s密码", mStrCfgPwdType));
          labelXmm.setLabelWidth(0);
          labelXmm.setBackgroundColor(mBackColor2);
          
          mEditXmm = new tdxEditText(mContext, this,mHandler);
          mEditXmm.setId(UIJYXGMMVIEW_EDITXMM);
          mEditXmm.setTextSize(textSize);
          mEditXmm.SetTdxType(4);
          mEditXmm.SetTypePassword();
  		if (Build.VERSION.SDK_INT >= 21) {
  			mEditXmm.setLetterSpacing((float) 0.02);
  		}
          mEditXmm.setTextColor(mTxtColor);
          mEditXmm.setHintTextColor(mHintColor);
  
          mEditXmm.setHint(tdxAppFuncs.getInstance().ConvertJT2FT(String.format("新%s密码", mStrCfgPwdType)));
          mEditXmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean flag) 
            {
            	view.setBackgroundColor(mBackColor2);
            }
          });
          mEditXmm.SetTdxLen(mmLenght == 0 ? 6 : mmLenght);
		  mEditXmm.setBackgroundDrawable(null);
          labelXmm.SetLabelView(mEditXmm);
          llMainLayout.addView(labelXmm.GetLabelView(), row);
      }
      else{
      	llMainLayout.addView(InitMmStrength(mmLenght), row);
      }

      tdxLabel labelQrmm = new tdxLabel(context,this);
      labelQrmm.setId(UIJYXGMMVIEW_LABELQRMM);
      labelQrmm.setLabelWidth(0);
      labelQrmm.SetLabelText("确 认 新 密 码:");
      labelQrmm.setLabelWidth(0);
      labelQrmm.setBackgroundColor(mBackColor2);
      
      mEditQrmm = new tdxEditText(context, this,mHandler);
      mEditQrmm.setId(UIJYXGMMVIEW_EDITQRMM);
      mEditQrmm.setTextSize(textSize);
      mEditQrmm.SetTdxType(4);
      mEditQrmm.SetTypePassword();
	  if (Build.VERSION.SDK_INT >= 21) {
		  mEditQrmm.setLetterSpacing((float) 0.02);
	  }
      mEditQrmm.setHint(tdxAppFuncs.getInstance().ConvertJT2FT("确认新密码"));
      mEditQrmm.setTextColor(mTxtColor);
      mEditQrmm.setHintTextColor(mHintColor);
      
      mEditQrmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        public void onFocusChange(View view, boolean flag) 
        {
        	view.setBackgroundColor(mBackColor2);
        }
      });
	  mEditQrmm.setBackgroundDrawable(null);
      mEditQrmm.SetTdxLen(mmLenght == 0 ? 6 : mmLenght);
      labelQrmm.SetLabelView(mEditQrmm);
      llMainLayout.addView(labelQrmm.GetLabelView(), row);
    
      // The big OK button only forwards to the controller through ProcessBtnOk; validation and
      // submission happen there.
      mBtnOkBig = new tdxButton(mContext);
      mBtnOkBig.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ProcessBtnOk();//点击修改按钮
				}
			});
      mBtnOkBig.setTextColor(Color.WHITE);
      mBtnOkBig.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
	    LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
	    		LinearLayout.LayoutParams.MATCH_PARENT,
	    		RowHeight);
	    
	    btnParams.setMargins((int) (15 * tdxAppFuncs.getInstance().GetHRate()),
	    		(int) (30 * tdxAppFuncs.getInstance().GetVRate()),
	    		(int) (15 * tdxAppFuncs.getInstance().GetHRate()), 0);
	    mBtnOkBig.setLayoutParams(btnParams);
	    mBtnOkBig.setText(tdxAppFuncs.getInstance().ConvertJT2FT("修改"));

      llMainLayout.addView(mBtnOkBig);
      llMainLayout.setBackgroundColor(mBackColor);
      mJyMainView.addView(llMainLayout);
      // The screen has its own submit button, so the base view's bottom bar is taken out.
      mainLayout.removeView(mLayoutBottom);
      
      // Key type 0 switches all three edits from type 4 to type 1.
      if (mCfgKeyType == 0) {
    	  mEditYsmm.SetTdxType(1);
    	  mEditXmm.SetTdxType(1);
    	  mEditQrmm.SetTdxType(1);
      }
      
      // This block runs after the key-type block, so a standard keyboard setting overrides it:
      // type 0, keyboard 10 and an Android text-password input type.
      if (mCfgSymbolType == 1) {//标准键盘需要设置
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
      return mainLayout;
	}

	/**
	 * Lays out one row: the new-password edit at two thirds of the screen width, then a weighted
	 * container holding the weak, medium and strong labels, all initially grey (222,222,222). A
	 * max length of 0 falls back to 6.
	 */
	private View InitMmStrength(int Maxlen) {
		int RowHeight = (int) (62.5 * tdxAppFuncs.getInstance().GetVRate());
		LinearLayout llMainLayout = new LinearLayout(mContext);
		llMainLayout.setGravity(Gravity.NO_GRAVITY);
		LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, RowHeight);
		llMainLayout.setLayoutParams(llLayoutParams);
		
		float mFontSize = (float) (tdxAppFuncs.getInstance().GetNormalSize()*0.8);
		float mTextFontSize = tdxAppFuncs.getInstance().GetNormalSize();
		
		mEditXmm = new tdxEditText(mContext, this,mHandler);
		mEditXmm.setId(UIJYXGMMVIEW_EDITXMM);
		mEditXmm.setTextSize(mTextFontSize);
		mEditXmm.SetTdxType(4);
		mEditXmm.SetTypePassword();
		if (Build.VERSION.SDK_INT >= 21) {
			mEditXmm.setLetterSpacing((float) 0.02);
		}
		mEditXmm.setTextColor(mTxtColor);
		mEditXmm.setHintTextColor(mHintColor);

		mEditXmm.setHint(tdxAppFuncs.getInstance().ConvertJT2FT(String.format("新%s密码", mStrCfgPwdType)));
		mEditXmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View view, boolean flag) {
				view.setBackgroundColor(mBackColor2);
			}
		});
		mEditXmm.SetTdxLen(Maxlen == 0 ? 6 : Maxlen);
		mEditXmm.setBackgroundDrawable(null);
		LinearLayout.LayoutParams Param = new LinearLayout.LayoutParams( tdxAppFuncs.getInstance().GetWidth()*2/3,
				LinearLayout.LayoutParams.MATCH_PARENT);		

		llMainLayout.addView(mEditXmm, Param);
		
		LinearLayout ll = new LinearLayout(mContext);
		ll.setGravity (Gravity.CENTER);
		ll.setGravity(Gravity.NO_GRAVITY);
		LinearLayout.LayoutParams qtParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,(float) 1.0);
		qtParams.gravity = Gravity.CENTER;
		LinearLayout.LayoutParams btnParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
		// One params object is shared by all three indicators, giving each the same small left gap
		// and 5-unit top and bottom margins.
		btnParams.setMargins((int) (1 *  tdxAppFuncs.getInstance().GetHRate()), (int) (5 *  tdxAppFuncs.getInstance().GetVRate()), 0, (int) (5 *  tdxAppFuncs.getInstance().GetVRate()));
	
		mMmStrengthWeak=new tdxTextView(mContext,0);
		mMmStrengthWeak.setGravity(Gravity.CENTER);
		mMmStrengthWeak.setText("弱");
		mMmStrengthWeak.SetCommboxFlag(true);
		mMmStrengthWeak.setTextSize(mFontSize);
		mMmStrengthWeak.setTextColor(Color.WHITE);
		mMmStrengthWeak.setBackgroundColor(Color.rgb(222, 222, 222));
		mMmStrengthWeak.setLayoutParams(btnParams);
		ll.addView(mMmStrengthWeak);
		mMmStrengthIn=new tdxTextView(mContext,0);
		mMmStrengthIn.setText("中");
		mMmStrengthIn.setGravity(Gravity.CENTER);
		mMmStrengthIn.SetCommboxFlag(true);
		mMmStrengthIn.setTextSize(mFontSize);
		mMmStrengthIn.setTextColor(Color.WHITE);
		mMmStrengthIn.setBackgroundColor(Color.rgb(222, 222, 222));
		mMmStrengthIn.setLayoutParams(btnParams);
		ll.addView(mMmStrengthIn);
		mMmStrengthStrong=new tdxTextView(mContext,0);
		mMmStrengthStrong.setText("强");
		mMmStrengthStrong.setGravity(Gravity.CENTER);
		mMmStrengthStrong.SetCommboxFlag(true);
		mMmStrengthStrong.setTextSize(mFontSize);
		mMmStrengthStrong.setTextColor(Color.WHITE);
		mMmStrengthStrong.setBackgroundColor(Color.rgb(222, 222, 222));
		mMmStrengthStrong.setLayoutParams(btnParams);
		ll.addView(mMmStrengthStrong);
		
		llMainLayout.addView(ll, qtParams);
		return llMainLayout;
		
	}
	/**
	 * On the success resource id, shows the success dialog with id 1; the user's reply comes back
	 * through onNotify and leads to Tcjy. Every call is still passed to the base view.
	 */
	public int SetViewInfo(String info, JIXCommon pJix) {
		String strResID = info;
		if (strResID.equals(XGMM)) {// 修改密码成功
			tdxMessageBox(DIALOG_XGMMOK, "提示", "密码修改成功，请重新登录", "确定", null);
		}
		return super.SetViewInfo(info, pJix);
	}
	
	/**
	 * Rates the password by testing the weakest patterns first and stopping at the first match.
	 * Medium and strong are reset to grey first; weak is lit in every outcome, so the result only
	 * changes how many indicators turn on.
	 */
	private void CheckMmStrength(String pwd)
	{
		Pattern pattern;
		Matcher matcher ;
		if (mMmStrengthIn != null)
			mMmStrengthIn.setBackgroundColor(Color.rgb(222, 222, 222));
		if (mMmStrengthStrong != null)
			mMmStrengthStrong.setBackgroundColor(Color.rgb(222, 222, 222));
		String regx = "";

//		全包含超过3个数字
		regx ="(?:(?:0(?=1)|1(?=2)|2(?=3)|3(?=4)|4(?=5)|5(?=6)|6(?=7)|7(?=8)|8(?=9)){3,}|(?:9(?=8)|8(?=7)|7(?=6)|6(?=5)|5(?=4)|4(?=3)|3(?=2)|2(?=1)|1(?=0)){3,})\\d";
		pattern = Pattern.compile(regx);	
		matcher = pattern.matcher(pwd);
		if(matcher.find())
		{
			if (mMmStrengthWeak != null)
				mMmStrengthWeak.setBackgroundColor(Color.rgb(238, 99, 99));
			return;
		}
//		重复3个
		regx = "^.*(.)\\1{3,}+.*$";
		pattern = Pattern.compile(regx);
		matcher = pattern.matcher(pwd);
		if(matcher.matches())
		{
			if (mMmStrengthWeak != null)
				mMmStrengthWeak.setBackgroundColor(Color.rgb(238, 99, 99));
			return;
		}
//		全包含2个数字
		regx ="(?:(?:0(?=1)|1(?=2)|2(?=3)|3(?=4)|4(?=5)|5(?=6)|6(?=7)|7(?=8)|8(?=9)){2}|(?:9(?=8)|8(?=7)|7(?=6)|6(?=5)|5(?=4)|4(?=3)|3(?=2)|2(?=1)|1(?=0)){2})\\d";
		pattern = Pattern.compile(regx);
		matcher = pattern.matcher(pwd);
		if(matcher.find())
		{
			if (mMmStrengthWeak != null)
				mMmStrengthWeak.setBackgroundColor(Color.rgb(238, 99, 99));
			if (mMmStrengthIn != null)
				mMmStrengthIn.setBackgroundColor(Color.rgb(238, 180, 34));
			return;
		}
//		重复2个
		regx = "^.*(.)\\1{2}+.*$";
		pattern = Pattern.compile(regx);
		matcher = pattern.matcher(pwd);
		if(matcher.matches())
		{
			if (mMmStrengthWeak != null)
				mMmStrengthWeak.setBackgroundColor(Color.rgb(238, 99, 99));
			if (mMmStrengthIn != null)
				mMmStrengthIn.setBackgroundColor(Color.rgb(238, 180, 34));
			return;
		}
		// No pattern matched, e.g. "135792", so all three levels are lit.
		if (mMmStrengthWeak != null)
			mMmStrengthWeak.setBackgroundColor(Color.rgb(238, 99, 99));
		if (mMmStrengthIn != null)
			mMmStrengthIn.setBackgroundColor(Color.rgb(238, 180, 34));
		if (mMmStrengthStrong != null)
			mMmStrengthStrong.setBackgroundColor(Color.rgb(100, 255, 0));
					
	}
	
	/**
	 * Handles keyboard input for the new password and the reply to the success dialog; every
	 * message is then passed to the base view, including these two.
	 */
	public int onNotify(int msgid, tdxParam param, long context)
	{
		switch(msgid)
		{
			case 1342177419:// 键盘输入
				if(param != null)
				{
					String StrParam = param.getParamByNo(0);
					String InputInfo = param.getParamByNo(1);
					if(StrParam == null || InputInfo == null || StrParam.length() ==0 )
						return 0;
					// A non-numeric id leaves -1, which matches no edit and skips the strength
					// check.
					int NoParam = -1;
					try
					{
						NoParam = Integer.valueOf(StrParam);
					}
					catch(Exception ee)
					{

					}
					if((NoParam == UIJYXGMMVIEW_EDITXMM) && (mMmQdCheck > 0))
					{
						// Strength is rated only once the input reaches the configured minimum;
						// with a minimum of 6, "12345" greys all three and "123456" is rated.
						if (InputInfo.length() >= cfgMinLength) {
							CheckMmStrength(InputInfo);
						}else {
							if (mMmStrengthWeak != null)
								mMmStrengthWeak.setBackgroundColor(Color.rgb(222, 222, 222));
							if (mMmStrengthIn != null)
								mMmStrengthIn.setBackgroundColor(Color.rgb(222, 222, 222));
							if (mMmStrengthStrong != null)
								mMmStrengthStrong.setBackgroundColor(Color.rgb(222, 222, 222));
						}
					}
				}
			break;
			case 1342177297:// 对话框返回
				// Only a two-parameter reply whose first value is typed 0 and equals 1 logs out;
				// any other reply is left to the base view.
				if(param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0 && Integer.parseInt(param.getParamByNo(0)) == 1) {
					Tcjy();
				}
			break;
		}
		return super.onNotify(msgid, param, context);
	}

	/**
	 * 跳到登陆界面
	 */
	private void Tcjy() {
		// Without a current user there is no session to close, so nothing happens.
		tdxV2JyUserInfo logingOutUser = tdxJyInfo.mTdxJyInfoMan
				.GetCurJyUserInfo();
		if (logingOutUser == null)
			return;

		// The session is closed before the login screen is requested; the bundle passes the old
		// login type and a login-state flag of 1 to that screen.
		tdxJyInfo.mTdxJyInfoMan.QuitSession(logingOutUser.mstrSessionName);
		Bundle bundle = new Bundle();
		bundle.putInt("yhxxdlfs", logingOutUser.mHostType);
		bundle.putInt("JudgeLoginStat", 1);
		mHandler.sendEmptyMessage(1342177300);
		mJyManage.ProcessJyAction("TM_LOGIN", null, bundle);
	}

	/**
	 * Returns trimmed field text for query types 1 to 3 and the login type for 7; anything else
	 * goes to the base view. The edits must already exist, so this relies on InitView having run.
	 */
	public String GetJavaViewInfo(int ainfotype) {
		switch (ainfotype) {
			case INFOTYPE_YSMM:
				return mEditYsmm.getText().toString().trim();
			case INFOTYPE_XMM:
				return mEditXmm.getText().toString().trim();
			case INFOTYPE_QRMM:
				return mEditQrmm.getText().toString().trim();
			case JYTYPE:// 登录方式
				return "" + mHostType;
			default:
				break;
		}
		return super.GetJavaViewInfo(ainfotype);
	}

	/**
	 * 按钮事件往特定操作转化
	 */
	private void ProcessBtnOk() {
		if (mJyXgmmViewCtroller != null)
			mJyXgmmViewCtroller.onBtnOkClick();
	}

	@Override
	public void ExitView() {
		super.ExitView();
		if(mJyXgmmViewCtroller != null) {
			mJyXgmmViewCtroller.onExitView();
			}
				
		}
	
	/**
	 * Clears only the new and confirm fields, leaving the old password; both edits must already
	 * exist.
	 */
	void cleanView()
	{
		mEditXmm.setText("");// 新密码框清空
		mEditQrmm.setText("");// 确认新密码框清空
	}
	
	/**
	 * Clears the old password as well, then reuses cleanView for the other two fields.
	 */
	void cleanAllView()
	{
		mEditYsmm.setText("");
		cleanView();
	}
	
	
}
