/*
 * Builds and runs a scrollable password screen with two groups of three masked fields. One group
 * is for the login password and one is for the trade password, and each group is followed by its
 * own confirm button; a third button switches whether a trade password is required. All three
 * buttons pass clicks to the same controller, which reads the typed values back through
 * GetJavaViewInfo using the INFOTYPE codes or the switch button's ID. Server replies arrive in
 * SetViewInfo, which either ends the session after a password change or flips the switch button
 * text and the user's flag. The mFromQzxgmmDlg flag from setBundleData hides the notices, the
 * login confirm button and the switch section, so it must be set before InitView runs.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

public class V2JyGgXgmmView extends V2JyBaseView {

	/**
	 * Reply types matched in SetViewInfo: this one ends the session and starts login again, and
	 * QTJYMM flips the trade-password switch.
	 */
	private static final String XGGGMM = "xgggmm_106";

	private static final String QTJYMM = "qtjymm_2122";
	private LinearLayout mLayoutScroll = null;
	/**
	 * Used here only after a successful password change, to start the login action again.
	 */
	protected JyFuncManage mJyManage = null;
	private tdxEditText mEditYsmm = null;
	private tdxEditText mEditXmm = null;
	private tdxEditText mEditQrmm = null;
	private tdxEditText mEditJymm = null;
	private tdxEditText mEditXJymm = null;
	private tdxEditText mEditZxjymm = null;
	// 控制器
	private V2JyGgXgmmViewCtroller mV2JyGgXgmmViewCtroller = null;
	private tdxTextView mTxtNotice = null;
	private tdxTextView mTxtJyNotice = null;

	protected tdxButton mQyJyBtnOkBig = null;
	/**
	 * Current trade account, read once in InitView and possibly null; its mNeedYzzmmFlag picks the
	 * switch button text, where 0 shows the "disable" label.
	 */
	private tdxV2JyUserInfo mV2JyUserInfo;
	private LinearLayout.LayoutParams LP_childlayout;
	private LinearLayout.LayoutParams LP_txtsm;
	private LinearLayout.LayoutParams LP_txtDlText;
	private LinearLayout.LayoutParams LP_BtnOK;
	private int marginsTop;
	private int marginsLeft;
	private int nCtrlHeight;
	private int nCtrlButtonHeight;
	private int nCtrlColor;
	/**
	 * Never reassigned in this class, so every label ends up with width 0.
	 */
	private int nLabelWidth = 0;
	private int mTitleColor;
	private tdxTextView txtQyJy;

	public V2JyGgXgmmView(Context context) {
		super(context);
		// The controller is named by a string here and fetched as mV2JyViewCtroller inside
		// InitView.
		this.SetJyViewCtroller("V2JyGgXgmmViewCtroller");
		this.mJyManage = new JyFuncManage(context);

		mPhoneTobBarTxt = "修改密码";
		mPhoneTopbarType = 8;
	}

	/**
	 * 0x10, 0x11 and 0x12 are 16, 17 and 18, so these view IDs stay distinct from the button IDs
	 * 19 to 21 below.
	 */
	private static final int UIJYXGMMVIEW_LABELYSMM = 0x01;
	private static final int UIJYXGMMVIEW_EDITYSMM = 0x02;
	private static final int UIJYXGMMVIEW_LABELXMM = 0x03;
	private static final int UIJYXGMMVIEW_EDITXMM = 0x04;
	private static final int UIJYXGMMVIEW_LABELQRMM = 0x05;
	private static final int UIJYXGMMVIEW_EDITQRMM = 0x06;
	private static final int UIJYXGMMVIEW_LABELJYMM = 0x07;
	private static final int UIJYXGMMVIEW_EDITJYMM = 0x08;
	private static final int UIJYXGMMVIEW_LABEXJYMM = 0x09;
	private static final int UIJYXGMMVIEW_EDITXJYMM = 0x10;

	private static final int UIJYXGMMVIEW_LABELZJYMM = 0x11;
	private static final int UIJYXGMMVIEW_EDITZJYMM = 0x12;

	/**
	 * All three buttons share one click target, so the View passed to onBtnOkClick carries one of
	 * these IDs.
	 */
	private static final int DLMMBUTTON_ID = 19;
	private static final int JYMMBUTTON_ID = 20;

	private static final int QYJYMMBUTTON_ID = 21;
	/**
	 * Keys for GetJavaViewInfo; each maps to one edit field, while QYJYMMBUTTON_ID (21) returns
	 * the switch button text.
	 */
	private static final int INFOTYPE_YSMM = 0x01;
	private static final int INFOTYPE_XMM = 0x02;
	private static final int INFOTYPE_QRMM = 0x03;
	private static final int INFOTYPE_JJYMM = 0x04;
	private static final int INFOTYPE_XJYMM = 0x05;
	private static final int INFOTYPE_QRXJJYMM = 0x06;

	private final static int DIALOG_XGMMOK = 1;

	private final static String NOTICE_STRING = "注：可以单独修改登录密码,即不需要输入交易密码内容.";

	private final static String JYNOTICE_STRING = "注：修改交易密码时需要同时更改登录密码,即六项必须都有输入";


	private final static String QYJYNOTICE_STRING = "注：启用交易密码后,下单时需要输入交易密码,若不启用,则不需要输入交易密码";
	private float nTxtSize;
	private ScrollView mScrollView;

	@Override
	public View InitView(Handler pHandler, Context pContext) {
		nTxtSize = myApp.GetFontSize1080(49);

		JD_MARGIN_L = 0;
		JD_MARGIN_R = 0;
		JD_MARGIN_T = 0;
		JD_MARGIN_B = 2;

		// Sizes scale with the device rate; for example, a VRate of 1.5 gives marginsTop 30 px and
		// nCtrlHeight 84 px, because the int cast truncates 84.375.
		marginsTop = (int) (20F * myApp.GetVRate());
		marginsLeft = (int) (27.083333333333336 * myApp.GetHRate());
		nCtrlHeight = (int) (56.25 * myApp.GetVRate());
		nCtrlButtonHeight = (int) (62.5 * myApp.GetVRate());

		mTitleColor = myApp.GetTdxColorSetV2().GetChangePwdColor("TxtColor");
		nCtrlColor = myApp.GetTdxColorSetV2().GetChangePwdColor("BackColor2");
		mV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();

		// LP_childlayout is shared by all six input rows and LP_BtnOK by both confirm buttons, so
		// changing a field of either object affects every view that uses it.
		LP_childlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nCtrlHeight);
		LP_childlayout.setMargins(marginsLeft, 0, marginsLeft, (int) (18.75 * myApp.GetVRate()));
		LP_txtsm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LP_txtsm.setMargins(marginsLeft, marginsTop, 0, (int) (myApp.GetVRate() * 20.416666666666668));
		LP_txtDlText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LP_txtDlText.setMargins(marginsLeft, 0, 0, (int) (myApp.GetVRate() * 20.416666666666668));
		LP_BtnOK = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nCtrlButtonHeight);
		LP_BtnOK.setMargins(marginsLeft, 0, marginsLeft, 0);

		// The cast needs the base view to return a RelativeLayout.
		RelativeLayout LayoutMain = (RelativeLayout) super.InitView(pHandler, pContext);

		mHandler = pHandler;
		// If the controller has another type, the field stays null and all three click handlers do
		// nothing.
		if (mV2JyViewCtroller instanceof V2JyGgXgmmViewCtroller)
			mV2JyGgXgmmViewCtroller = (V2JyGgXgmmViewCtroller) mV2JyViewCtroller;

		// A ScrollView takes a single child, so every row goes into mLayoutScroll instead.
		mScrollView = new ScrollView(mContext);
		mScrollView.setVerticalFadingEdgeEnabled(false);
		mScrollView.setVerticalScrollBarEnabled(false);

		mLayoutScroll = new LinearLayout(pContext);
		mLayoutScroll.setOrientation(LinearLayout.VERTICAL);
		mScrollView.addView(mLayoutScroll);

		// Call order sets screen order: the login section sits above the trade section.
		initDlmmView(pContext);

		initJymmView(pContext);

		mLayoutScroll.setBackgroundColor( myApp.GetTdxColorSetV2().GetMiscColor("BackColor"));
		mJyMainView.addView(mScrollView);
		// The base bottom bar is dropped, and the scroll view fills mJyMainView.
		LayoutMain.removeView(mLayoutBottom);
		return LayoutMain;
	}

	/**
	 * Adds the title, the notice, three masked rows and the login confirm button to mLayoutScroll,
	 * in that order.
	 */
	private void initDlmmView(Context pContext) {
		tdxTextView txtSm = new tdxTextView(pContext, 0);
		txtSm.setText("修改登录密码");
		txtSm.setTextSize(myApp.GetFontSize1080(50));
		txtSm.setTextColor(mTitleColor);
		mLayoutScroll.addView(txtSm, LP_txtsm);

		tdxTextView txtDlText = new tdxTextView(pContext, 0);
		txtDlText.setText(NOTICE_STRING);
		txtDlText.setTextColor(0xFF5B646E);
		txtDlText.setTextSize(myApp.GetFontSize1080(39));
		// Notices and the login confirm button appear only when the screen was not opened with
		// FromQzxgmm set to 1.
		if(mFromQzxgmmDlg == 0 )
		mLayoutScroll.addView(txtDlText, LP_txtDlText);

		// 原登录密码
		tdxLabel LabelYsmm = new tdxLabel(pContext, this);
		LabelYsmm.setId(UIJYXGMMVIEW_LABELYSMM);
		LabelYsmm.setLabelWidth(0);
		LabelYsmm.SetLabelText("旧 登 录密码:");
		LabelYsmm.setLabelWidth(nLabelWidth);
		LabelYsmm.setBackgroundColor(nCtrlColor);
		mEditYsmm = new tdxEditText(pContext, this, mHandler);
		mEditYsmm.setId(UIJYXGMMVIEW_EDITYSMM);
		mEditYsmm.setTextSize(nTxtSize);
		mEditYsmm.setInputType(InputType.TYPE_CLASS_TEXT);
		mEditYsmm.SetTdxType(4);
		mEditYsmm.SetTypePassword();
		mEditYsmm.setHint("旧登录密码");
		mEditYsmm.setBackgroundDrawable(null);
		// The edit field is placed inside the label, and GetLabelView returns the combined row
		// that is added below.
		LabelYsmm.SetLabelView(mEditYsmm);
		mLayoutScroll.addView(LabelYsmm.GetLabelView(), LP_childlayout);
		// 新密码
		tdxLabel LabelXmm = new tdxLabel(pContext, this);
		LabelXmm.setId(UIJYXGMMVIEW_LABELXMM);
		LabelXmm.setLabelWidth(0);
		LabelXmm.SetLabelText("新 登 录 密 码:");
		LabelXmm.setLabelWidth(nLabelWidth);
		LabelXmm.setBackgroundColor(nCtrlColor);
		mEditXmm = new tdxEditText(pContext, this, mHandler);
		mEditXmm.setId(UIJYXGMMVIEW_EDITXMM);
		mEditXmm.setTextSize(nTxtSize);
		mEditXmm.SetTdxType(4);
		mEditXmm.SetTypePassword();
		mEditXmm.setHint("新登录密码");
		mEditXmm.setBackgroundDrawable(null);
		LabelXmm.SetLabelView(mEditXmm);
		mLayoutScroll.addView(LabelXmm.GetLabelView(), LP_childlayout);
		// 确认密码
		tdxLabel LabelQrmm = new tdxLabel(pContext, this);
		LabelQrmm.setId(UIJYXGMMVIEW_LABELQRMM);
		LabelQrmm.setLabelWidth(0);
		LabelQrmm.SetLabelText("再 输 入一次:");
		LabelQrmm.setLabelWidth(nLabelWidth);
		LabelQrmm.setBackgroundColor(nCtrlColor);
		mEditQrmm = new tdxEditText(pContext, this, mHandler);
		mEditQrmm.setId(UIJYXGMMVIEW_EDITQRMM);
		mEditQrmm.setTextSize(nTxtSize);
		mEditQrmm.SetTdxType(4);
		mEditQrmm.SetTypePassword();
		mEditQrmm.setHint("再次输入");
		mEditQrmm.setBackgroundDrawable(null);
		LabelQrmm.SetLabelView(mEditQrmm);
		mLayoutScroll.addView(LabelQrmm.GetLabelView(), LP_childlayout);

		// mBtnOkBig is not declared in this class; here it is given ID 19 so the controller can
		// tell it apart.
		mBtnOkBig = new tdxButton(mContext);

		mBtnOkBig.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mV2JyGgXgmmViewCtroller != null)
					mV2JyGgXgmmViewCtroller.onBtnOkClick(v);
			}
		});
		mBtnOkBig.setTextColor(0xFFFFFFFF);
		mBtnOkBig.setId(DLMMBUTTON_ID);
		mBtnOkBig.setTextSize(myApp.GetFontSize1080( 58 ));
		mBtnOkBig.setLayoutParams(LP_BtnOK);
		mBtnOkBig.setText("确定修改");
		if(mFromQzxgmmDlg == 0 )
		mLayoutScroll.addView(mBtnOkBig);
	}

	/**
	 * Builds the trade-password section and, in normal mode, the section with the switch button.
	 */
	private void initJymmView(Context pContext) {

		tdxTextView txtJy = new tdxTextView(pContext, 0);
		txtJy.setText("修改交易密码");
		txtJy.setTextSize(myApp.GetFontSize1080(50));
		txtJy.setTextColor(mTitleColor);
		mLayoutScroll.addView(txtJy, LP_txtsm);

		tdxTextView txtJyText = new tdxTextView(pContext, 0);
		txtJyText.setText(JYNOTICE_STRING);
		txtJyText.setTextColor(0xFF5B646E);
		txtJyText.setTextSize(myApp.GetFontSize1080(39));
		if(mFromQzxgmmDlg == 0 )
		mLayoutScroll.addView(txtJyText, LP_txtDlText);

		// 原交易密码
		tdxLabel LabelJjymm = new tdxLabel(pContext, this);
		LabelJjymm.setId(UIJYXGMMVIEW_LABELJYMM);
		LabelJjymm.setLabelWidth(0);
		LabelJjymm.SetLabelText("旧 交 易密 码:");
		LabelJjymm.setLabelWidth(nLabelWidth);
		LabelJjymm.setBackgroundColor(nCtrlColor);
		mEditJymm = new tdxEditText(pContext, this, mHandler);
		mEditJymm.setId(UIJYXGMMVIEW_EDITJYMM);
		mEditJymm.setTextSize(nTxtSize);
		mEditJymm.setInputType(InputType.TYPE_CLASS_TEXT);
		mEditJymm.SetTdxType(4);
		mEditJymm.SetTypePassword();
		mEditJymm.setHint("旧交易密码");
		mEditJymm.setBackgroundDrawable(null);
		LabelJjymm.SetLabelView(mEditJymm);
		// Returning false lets the edit field still handle the touch itself; only ACTION_UP
		// triggers the keyboard and scroll. The login fields have no such listener.
		mEditJymm.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()){
					case MotionEvent.ACTION_UP:
						scrollLayout(v);
						break;
					default:
						break;
				}
				return false;
			}
		});
		mLayoutScroll.addView(LabelJjymm.GetLabelView(), LP_childlayout);
		// 新交易密码
		tdxLabel LabelXJymm = new tdxLabel(pContext, this);
		LabelXJymm.setId(UIJYXGMMVIEW_LABEXJYMM);
		LabelXJymm.setLabelWidth(0);
		LabelXJymm.SetLabelText("新 交 易 密 码:");
		LabelXJymm.setLabelWidth(nLabelWidth);
		LabelXJymm.setBackgroundColor(nCtrlColor);
		mEditXJymm = new tdxEditText(pContext, this, mHandler);
		mEditXJymm.setId(UIJYXGMMVIEW_EDITXJYMM);
		mEditXJymm.setTextSize(nTxtSize);
		mEditXJymm.SetTdxType(4);
		mEditXJymm.SetTypePassword();
		mEditXJymm.setHint("新交易密码");
		mEditXJymm.setBackgroundDrawable(null);
		mEditXJymm.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()){
					case MotionEvent.ACTION_UP:
						scrollLayout(v);
						break;
					default:
						break;
				}
				return false;
			}
		});
		LabelXJymm.SetLabelView(mEditXJymm);
		mLayoutScroll.addView(LabelXJymm.GetLabelView(), LP_childlayout);

		// 再次交易密码
		tdxLabel LabelZJymm = new tdxLabel(pContext, this);
		LabelZJymm.setId(UIJYXGMMVIEW_LABELZJYMM);
		LabelZJymm.setLabelWidth(0);
		LabelZJymm.SetLabelText("再 输 入一次:");
		LabelZJymm.setLabelWidth(nLabelWidth);
		LabelZJymm.setBackgroundColor(nCtrlColor);
		mEditZxjymm = new tdxEditText(pContext, this, mHandler);
		mEditZxjymm.setId(UIJYXGMMVIEW_EDITZJYMM);
		mEditZxjymm.setTextSize(nTxtSize);
		mEditZxjymm.SetTdxType(4);
		mEditZxjymm.SetTypePassword();
		mEditZxjymm.setHint("再次输入");
		mEditZxjymm.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()){
					case MotionEvent.ACTION_UP:
						scrollLayout(v);
						break;
					default:
						break;
				}
				return false;
			}
		});
		mEditZxjymm.setBackgroundDrawable(null);
		LabelZJymm.SetLabelView(mEditZxjymm);
		mLayoutScroll.addView(LabelZJymm.GetLabelView(), LP_childlayout);

		mJyBtnOkBig = new tdxButton(mContext);

		mJyBtnOkBig.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mV2JyGgXgmmViewCtroller != null)
					mV2JyGgXgmmViewCtroller.onBtnOkClick(v);
			}
		});
		mJyBtnOkBig.setTextColor(0xFFFFFFFF);
		mJyBtnOkBig.setId(JYMMBUTTON_ID);
		mJyBtnOkBig.setTextSize(myApp.GetFontSize1080(58));
		// In dialog mode this button is the last view, so its bottom margin equals the keyboard
		// height, which leaves room to scroll it above the keyboard.
		if (mFromQzxgmmDlg == 1) {
			LP_BtnOK.bottomMargin = myApp.GetKeyboardHeight();
		}
		mJyBtnOkBig.setLayoutParams(LP_BtnOK);
		mJyBtnOkBig.setText("确定修改");
		mLayoutScroll.addView(mJyBtnOkBig);
		txtQyJy = new tdxTextView(pContext, 0);
		txtQyJy.setText("是否启用交易密码");
		txtQyJy.setTextColor(mTitleColor);
		txtQyJy.setTextSize(myApp.GetFontSize1080(50));

		tdxTextView txtQyJyText = new tdxTextView(pContext, 0);
		txtQyJyText.setText(QYJYNOTICE_STRING);
		txtQyJyText.setTextColor(0xFF5B646E);
		txtQyJyText.setTextSize(myApp.GetFontSize1080(39));

		LinearLayout.LayoutParams lp_qymm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nCtrlButtonHeight);
		// The same keyboard-height bottom margin lets the switch button scroll clear of the
		// keyboard in normal mode.
		lp_qymm.setMargins(marginsLeft, 0, marginsLeft, myApp.GetKeyboardHeight());
		mQyJyBtnOkBig = new tdxButton(mContext);
		mQyJyBtnOkBig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mV2JyGgXgmmViewCtroller != null)
					mV2JyGgXgmmViewCtroller.onBtnOkClick(view);
			}
		});
		mQyJyBtnOkBig.setTextColor(0xFFFFFFFF);
		mQyJyBtnOkBig.setTextSize(myApp.GetFontSize1080(58));
		mQyJyBtnOkBig.setLayoutParams(lp_qymm);
		// With no current user, the switch defaults to the "enable" label.
		if (mV2JyUserInfo != null) setQyTyJymmText(mV2JyUserInfo.mNeedYzzmmFlag);
		else mQyJyBtnOkBig.setText("启用交易密码");
		mQyJyBtnOkBig.setId(QYJYMMBUTTON_ID);
		if(mFromQzxgmmDlg == 0 ) {
			mLayoutScroll.addView(txtQyJy, LP_txtsm);
			mLayoutScroll.addView(txtQyJyText, LP_txtDlText);
			mLayoutScroll.addView(mQyJyBtnOkBig);
		}
	}

	/**
	 * @category 界面数据更新
	 * @param strType
	 * @param theJIXComm
	 * @return
	 */
	@Override
	public int SetViewInfo(String strType, JIXCommon theJIXComm) {
		// Returns 0 at once when no session is active after a password change, which also skips
		// super.SetViewInfo.
		int nRet = 0;
		if (strType.equals(XGGGMM)) {
			ToastTs("密码修改成功，请重新登录");
			tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
			if (theV2JyUserInfo == null ) {
				return nRet;
			}
			// The session is closed first, then the handler is told and login is started, so the
			// new password must be used at the next login.
			tdxJyInfo.mTdxJyInfoMan.QuitSession(theV2JyUserInfo.mstrSessionName);
			mHandler.sendEmptyMessage(1342177300);
			Message theMsg = new Message();
			theMsg.what = 1342177309;
			theMsg.arg1 = 0;
			mHandler.sendMessage(theMsg);
			mJyManage.ProcessJyAction("TM_LOGIN", null, null);
		}
		// The next state is taken from the button's current text. For example, "启用交易密码" becomes
		// "停用交易密码" and the flag becomes 0, and any other text resets the button to "enable" with
		// flag 1.
		if (strType.equals(QTJYMM)) {		//开关交易密码
			String content = mQyJyBtnOkBig.getText().toString().trim();
			if(content.equals("启用交易密码")) {
				ToastTs("交易密码启用已经提交");
				mQyJyBtnOkBig.setText("停用交易密码");
				if (mV2JyUserInfo != null) {
					mV2JyUserInfo.mNeedYzzmmFlag = 0;
				}
			}else{
				ToastTs("交易密码停用已经提交");
				mQyJyBtnOkBig.setText("启用交易密码");
				if (mV2JyUserInfo != null) {
					mV2JyUserInfo.mNeedYzzmmFlag = 1;
				}
			}
		}

		// Both reply types, and any other type, still reach the base class.
		nRet = super.SetViewInfo(strType, theJIXComm);
		return nRet;
	}

	/**
	 * @category 界面交互数据获取
	 * @param nInfoType
	 * @return
	 */
	@Override
	public String GetJavaViewInfo(int nInfoType) {
		// Values are trimmed, so "  abc " comes back as "abc"; unknown keys are left to the base
		// class.
		String strInfo = "";
		switch (nInfoType) {
		case INFOTYPE_YSMM:
			strInfo = mEditYsmm.getText().toString().trim();
			break;
		case INFOTYPE_XMM:
			strInfo = mEditXmm.getText().toString().trim();
			break;
		case INFOTYPE_QRMM:
			strInfo = mEditQrmm.getText().toString().trim();
			break;
		case INFOTYPE_JJYMM:
			strInfo = mEditJymm.getText().toString().trim();
			break;
		case INFOTYPE_XJYMM:
			strInfo = mEditXJymm.getText().toString().trim();
			break;
		case INFOTYPE_QRXJJYMM:
			strInfo = mEditZxjymm.getText().toString().trim();
			break;
		case QYJYMMBUTTON_ID:
			strInfo = mQyJyBtnOkBig.getText().toString().trim();
			break;
		default:
			strInfo = super.GetJavaViewInfo(nInfoType);
			break;
		}
		return strInfo;
	}

	/**
	 * Defaults to 0 at construction and also when the bundle lacks the "FromQzxgmm" key; InitView
	 * reads it, so setBundleData must come first.
	 */
	private int mFromQzxgmmDlg = 0;
	@Override
	public void setBundleData(Bundle pValues) {
		super.setBundleData(pValues);
		if(pValues != null){
			mFromQzxgmmDlg = pValues.getInt("FromQzxgmm",0);
		}
	}

	/**
	 * 清空所有的EditView
	 */
	public void cleanAllView() {
		// Clears only the six edit fields; the switch button text and focus drawables stay as they
		// are.
		mEditYsmm.setText("");
		mEditXmm.setText("");
		mEditQrmm.setText("");
		mEditJymm.setText("");
		mEditXJymm.setText("");
		mEditZxjymm.setText("");
	}

	/**
	 * 交易键盘弹出后，界面滑动
	 */
	private void scrollLayout(View view){
		// Opens the custom keyboard for the touched field only if it is not already showing.
		if(!myApp.GetTdxKeyBoard().IsKeyBoardShow()){
			myApp.GetTdxKeyBoard().ShowKeyBoard((tdxEditText)view, GetShowView());
		}
		view.setBackgroundDrawable(myApp.GetResDrawable("editbox_focus"));
		int[] location = new int[2];
		view.getLocationInWindow(location); 	// 获取在当前窗口内的绝对坐标
		// Window y of the field's top edge; the scroll decision compares the field's midline with
		// the keyboard top.
		int y = location[1] ;

		int h = view.getHeight();
		// Keyboard top equals screen height minus keyboard height; for example, 2000 minus 800
		// gives 1200.
		int keyboardBottom = myApp.GetHeight() -myApp.GetKeyboardHeight();		// 键盘顶部y坐标

		// edittext 中线 y 坐标
		int edittextBottom = y + h/2 ;

		int tempY = (edittextBottom - keyboardBottom);

		// Scrolls only when the midline lies below the keyboard top. For example, with y 1500 and
		// h 100 the midline is 1550 and tempY is 350, and scrolling by 1500 - 1200 + 100 = 400
		// puts the field's bottom at 1200.
		if(tempY > 0){
			// 滚动到输入框底部位于键盘顶部
			mScrollView.smoothScrollBy(0, y - keyboardBottom + h);
		}
	}
	/**
	 * 设置启用交易密码按钮text
	 * @param statue
     */
	public void setQyTyJymmText(int statue){
		// A flag of 0 shows the "disable" label; any other value shows "enable".
		if(statue == 0){
			mQyJyBtnOkBig.setText("停用交易密码");
		}else{
			mQyJyBtnOkBig.setText("启用交易密码");
		}
	}
}
