/*
 * Builds a settings dialog for three timing values (quote refresh seconds, ranking refresh
 * seconds, trade lock-screen minutes), a fastest-server switch, an auto-refresh switch, a
 * network-settings button and a clear-saved-accounts button. The constructor creates most controls
 * and reads the three current intervals from the root view as strings, keeping them as baselines.
 * InitView then arranges the controls in a pad or a phone layout. onNotify clamps one edit to its
 * minimum when that edit reports state 0. ExitView re-clamps all three values and sends each one
 * that differs from its baseline back through NotifyNdkRoot before handing over to the base class.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.slipButton;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;
import com.syvitix.AndroidCore.baseContrlView;

/**
 * Relies on UIDialogBase for mHandler, mContext, mMARGINV, mClrContBackGroud, OpenDialogEx and
 * SetShowView, none of which are declared here.
 */
public class SetParameterDialog extends UIDialogBase{
	
	/**
	 * View ids for the dialog's containers; DIALOG_VIEW is set on the content container that
	 * InitView builds.
	 */
	private static final int DIALOG_TOP = 0x1001;
	private static final int DIALOG_VIEW = 0x1002;
	private static final int DIALOG_BOTTOM = 0x1003;
	
	/**
	 * Baselines read from the root view in the constructor. ExitView and the OK button compare the
	 * edits against them and notify only on a difference. The constructor calls length() on the
	 * quote value, so the root view must return a non-null string.
	 */
	private String mStrHqTime = null;
	private String mStrPhTime = null;
	private String mStrJyLockTime = null;
	
	/**
	 * Control ids. onNotify matches the incoming id against DIALOG_HQE, DIALOG_PHE and DIALOG_JYE,
	 * so these must stay equal to what the edits are given with setId. DIALOG_BTNQCZH also
	 * identifies the clear-accounts confirmation opened through OpenDialogEx.
	 */
	private static final int DIALOG_FINDZZTEXT = 0x1004;
	private static final int DIALOG_PMDOFF = 0x1005;
	private static final int DIALOG_SETNET = 0x1006;
	private static final int DIALOG_AUTOREFRESH = 0x1007;
	private static final int DIALOG_AUTOSLIP = 0x1008;
	private static final int DIALOG_HQT = 0x1009;
	private static final int DIALOG_PHT = 0x1020;
	private static final int DIALOG_JYT = 0x1040;
	private static final int DIALOG_LABELQCZH = 0x1060;
	private static final int DIALOG_BTNQCZH = 0x1070;
	private static final int DIALOG_HQE = 0x1010;
	private static final int DIALOG_PHE = 0x1030;
	private static final int DIALOG_JYE = 0x1050;
		
	private tdxEditText mEditHq = null;
	private tdxEditText mEditPh = null;
	private tdxEditText mEditJy = null;
	
	
	/**
	 * The fastest-server switch; its initial position comes from the root view's state query in
	 * the constructor.
	 */
	private slipButton mCtrlSlipButton = null;
	private tdxButton mBtnSetNet = null ;
	
	private tdxTextView mTagAutoRefresh = null;
	private slipButton mAutoSlipButton = null;
	
	private tdxTextView mTagSetNet = null;
	
	private tdxLabel mLabelHqTime = null;
	private tdxLabel mLabelPhTime = null;
	private tdxLabel mLabelJyTime = null;
	private tdxLabel mLabelQczh = null;
	private tdxButton mBtnQczh = null;
	
	private tdxTextView mTagFind = null;
	
	private tdxButton mBtnCancel = null;
	private tdxButton mBtnOkBig = null;
	private LinearLayout mLayoutBtn = null;
	
	/**
	 * Defaults that the constructor replaces with the app's normal font size and a width derived
	 * from the main view width.
	 */
	private float mTextSize = 18;
	private int mTextWidth = 200;
	
	/**
	 * Base margins in unscaled units, multiplied once in the constructor by the horizontal or
	 * vertical rate.
	 */
	private int MARGIN_L = 3;
	private int MARGIN_T = 5;
	private int MARGIN_R = 3;
	private int MARGIN_B = 5;
	/**
	 * The setting colour named BackColor, used here as the text colour of the tags and labels.
	 */
	private int mColor = 0;
	
	/**
	 * Every control except OK and Cancel is created here, before InitView runs, so the layouts
	 * only position existing objects. The top bar title reads "time settings".
	 */
	public SetParameterDialog(Context context) {
		super(context);
		mPhoneTobBarTxt = "时间设置";
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		mPhoneTopbarType = 23;
		
		mColor = tdxColorSetV2.getInstance().GetSettingColor("BackColor");
		mTextSize = tdxAppFuncs.getInstance().GetNormalSize();
		
		// Tag and label width is 63% of the main view, truncated; a main width of 720 gives 453.
		mTextWidth = (int) (tdxAppFuncs.getInstance().GetMainViewWidth()*0.63);
		
		// The casts truncate: with a rate of 1.5, left and right become 4 (from 4.5) and top and
		// bottom become 7 (from 7.5).
		MARGIN_L = (int)(MARGIN_L * tdxAppFuncs.getInstance().GetHRate());
		MARGIN_R = (int)(MARGIN_R * tdxAppFuncs.getInstance().GetHRate());
		MARGIN_T = (int)(MARGIN_T * tdxAppFuncs.getInstance().GetVRate());
		MARGIN_B = (int)(MARGIN_B * tdxAppFuncs.getInstance().GetVRate());
		
		mTagFind = new tdxTextView(context, 1);
		mTagFind.setId(DIALOG_FINDZZTEXT);
		mTagFind.setGravity(Gravity.LEFT	+ Gravity.CENTER_VERTICAL);
		mTagFind.setTextColor(mColor);
		mTagFind.setText("自动查找最快主站");
		
		mCtrlSlipButton = new slipButton(this, context);
		mCtrlSlipButton.setId(DIALOG_PMDOFF);
		
		// Any positive result turns the switch on; zero or a negative result turns it off.
		// InitPadStyle tests the same condition to disable the network button.
		int nRet = tdxAppFuncs.getInstance().GetRootView().GetXtState(6);
		if (nRet > 0) {
			mCtrlSlipButton.SetSlipState(true);
		}else {
			mCtrlSlipButton.SetSlipState(false);
		}
					
		mTagSetNet = new tdxTextView(context, 1);
		mTagSetNet.setId(DIALOG_SETNET);
		mTagSetNet.setTextColor(mColor);
		mTagSetNet.setGravity(Gravity.LEFT	+ Gravity.CENTER_VERTICAL);
		mTagSetNet.setText("网    络    设    置");
		
		mBtnSetNet = new tdxButton(context);
		
		// In phone style, a click posts a message to mHandler with arg1 set to the
		// network-settings dialog id and arg2 set to 2. mHandler is read at click time, so the
		// handler assigned in InitView is the one used.
		mBtnSetNet.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v) {
			if(tdxAppFuncs.getInstance().IsPhoneStyle())
			{
				Message msg = new Message();
				msg.what = 1342177281;
				msg.arg1 = UIViewDef.UIVIEW_DIALOG_SETNET;
				msg.arg2 = 2;
				mHandler.sendMessage(msg);
			}
			else
			{
				tdxAppFuncs.getInstance().GetWidth();
				tdxAppFuncs.getInstance().GetMainViewWidth();
				tdxAppFuncs.getInstance().GetTopBarHeight();
				tdxAppFuncs.getInstance().GetMainViewWidth();
				tdxAppFuncs.getInstance().GetHeight();
				tdxAppFuncs.getInstance().GetTopBarHeight();
				tdxAppFuncs.getInstance().GetBottomBarHeight();
			}
			
		}
		});
		mBtnSetNet.setText("设置");
		mBtnSetNet.setTextSize(mTextSize);
		mBtnSetNet.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor"));
		
		mTagAutoRefresh = new tdxTextView(context, 1);
		mTagAutoRefresh.setId(DIALOG_AUTOREFRESH);
		mTagAutoRefresh.setTextColor(mColor);
		mTagAutoRefresh.setGravity(Gravity.LEFT	+ Gravity.CENTER_VERTICAL);
		mTagAutoRefresh.setText("自动刷新行情");
		
		// No initial state is set for this switch; only the fastest-server switch is initialised
		// from the root view.
		mAutoSlipButton = new slipButton(this, context);
		mAutoSlipButton.setId(DIALOG_AUTOSLIP);
		
		// Each interval label is mTextWidth wide and wraps its edit through SetLabelView. The
		// layouts add GetLabelView(), not the label itself.
		mLabelHqTime = new tdxLabel(context, this);
		mLabelHqTime.setId(DIALOG_HQT);
		mLabelHqTime.setLabelWidth(mTextWidth);
		mLabelHqTime.setTextColor(mColor);
		mLabelHqTime.SetLabelText(" 行情刷新间隔(秒)");
		
		// the three intervals are read from and written back to the native root view
		mEditHq = new tdxEditText(context, this, mHandler);
		mEditHq.setId(DIALOG_HQE);
		mEditHq.setTextSize(mTextSize);
		mEditHq.SetTdxType(1);
		mStrHqTime = tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(baseContrlView.CTRLDef.CTRL_TYPE_HQTIME);
		mEditHq.setText(mStrHqTime);
		// Places the cursor after the loaded text. Only the quote edit does this.
		mEditHq.setSelection(mStrHqTime.length());
		mEditHq.setGravity(Gravity.CENTER);
		mEditHq.SetNoBackGround();
		mEditHq.SetTdxLen(10);
		mLabelHqTime.SetLabelView(mEditHq);
		
		mLabelPhTime = new tdxLabel(context, this);
		mLabelPhTime.setId(DIALOG_PHT);
		mLabelPhTime.setLabelWidth(mTextWidth);
		mLabelPhTime.setTextColor(mColor);
		mLabelPhTime.SetLabelText(" 排行刷新间隔(秒)");
		
		mEditPh = new tdxEditText(context, this, mHandler);
		mEditPh.setId(DIALOG_PHE);
		mEditPh.setTextSize(mTextSize);
		mEditPh.SetTdxType(1);
		mStrPhTime = tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(baseContrlView.CTRLDef.CTRL_TYPE_PHTIME);
		mEditPh.setText(mStrPhTime);
		mEditPh.setGravity(Gravity.CENTER);
		mEditPh.SetNoBackGround();
		mLabelPhTime.SetLabelView(mEditPh);
		mEditPh.SetTdxLen(10);
		
		mLabelJyTime = new tdxLabel(context, this);
		mLabelJyTime.setId(DIALOG_JYT);
		mLabelJyTime.setLabelWidth(mTextWidth);
		mLabelJyTime.setTextColor(mColor);
		mLabelJyTime.SetLabelText(" 交易锁屏间隔(分)");
		
		mEditJy = new tdxEditText(context, this, mHandler);
		mEditJy.setId(DIALOG_JYE);
		mEditJy.setTextSize(mTextSize);
		mEditJy.SetTdxType(1);
		mEditJy.setGravity(Gravity.CENTER);
		// The lock time is counted in minutes, unlike the other two values, which are in seconds;
		// its minimum is 1 instead of 3.
		mStrJyLockTime = tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(baseContrlView.CTRLDef.CTRL_TYPE_JYLOCKTIME);
		mEditJy.setText(mStrJyLockTime);		
		mEditJy.SetNoBackGround();
		mEditJy.SetTdxLen(10);
		mLabelJyTime.SetLabelView(mEditJy);
		
		mLabelQczh = new tdxLabel(context, this);
		mLabelQczh.setId(DIALOG_LABELQCZH);		
		mLabelQczh.setLabelWidth(mTextWidth);
		mLabelQczh.SetLabelText("清除保存的交易账号");
		
		mBtnQczh = new tdxButton(context);
		// Asks for confirmation in a 320 by 240 box scaled by the screen rates; at a rate of 1.5
		// the box is 480 by 360. The confirmation carries the DIALOG_BTNQCZH id.
		mBtnQczh.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v) {	
			OpenDialogEx(DIALOG_BTNQCZH, "提示", "确定清除交易账号？", "确定", "取消", -1, 
					Color.BLACK, -1, -1, (int)(320*tdxAppFuncs.getInstance().GetHRate()),
					(int)(240*tdxAppFuncs.getInstance().GetVRate()), 1.0f, null); 
		}
		});
		mBtnQczh.setText("清除");
		mBtnQczh.setTextSize(mTextSize);
		mBtnQczh.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor"));
		mLabelQczh.SetLabelView(mBtnQczh);
	}


	@Override
	public View InitView(Handler Hand, Context context) {
		super.InitView(Hand, context);
		// The edits built in the constructor keep the handler object mHandler pointed to at that
		// time. The button listeners read mHandler when clicked, so they use Hand.
		mHandler = Hand;
		
		RelativeLayout mLayout = new RelativeLayout(context);
		int nColor = tdxColorSetV2.getInstance().GetGridColor("BackColor");
		mLayout.setBackgroundColor(nColor);
		SetShowView(mLayout);
		
		RelativeLayout xContent = new RelativeLayout(context);
		RelativeLayout.LayoutParams xContentPs = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		xContent.setId(DIALOG_VIEW);
		xContent.setLayoutParams(xContentPs);
		
		View PhoneView = null;
		// Pad style is tested first; every other style gets the phone layout.
		if(tdxAppFuncs.getInstance().IsPadStyle())
			PhoneView = InitPadStyle(context);
		else
			PhoneView = InitPhoneStyle(context);
		xContent.addView(PhoneView);
		
		mLayout.addView(xContent);
			
		return mLayout;
	}
	
	@Override
	public int onNotify(int wParam, tdxParam Param, long lParam) {
		if(wParam == 1342177408) {
			// param 0: edit control id, param 1: edit state
			int nId = Integer.parseInt(Param.getParamByNo(0));
			int nType = Integer.parseInt(Param.getParamByNo(1));
			// Only state 0 triggers validation. For the quote edit, "2" becomes "3" with a toast,
			// "5" is left alone, and "" or "abc" throw, so the catch also writes "3".
			if(nType == 0) {
				if(nId == DIALOG_HQE) {
					try {					
						String mStr = mEditHq.getText().toString();
						int mm = Integer.parseInt(mStr);
						if(mm < 3) {
							mEditHq.setText("3");
							Toast.makeText(mContext, "行情刷新间隔最少为3秒!",Toast.LENGTH_SHORT).show();
						}
					}
					catch(Exception e) {
						mEditHq.setText("3");
						Toast.makeText(mContext, "行情刷新间隔最少为3秒!", Toast.LENGTH_SHORT).show();
					}
				}
				else
				if(nId == DIALOG_PHE) {
					try {
						String mStr = mEditPh.getText().toString();
						int mm = Integer.parseInt(mStr);
						if(mm < 3) {
							mEditPh.setText("3");
							Toast.makeText(mContext, "排行刷新间隔最少为3秒!", Toast.LENGTH_SHORT).show();
						}
					}
					catch(Exception e) {
						mEditPh.setText("3");
						Toast.makeText(mContext, "排行刷新间隔最少为3秒!", Toast.LENGTH_SHORT).show();
					}
				}
				else
				if(nId == DIALOG_JYE) {
					try {
						String mStr = mEditJy.getText().toString();
						int mm = Integer.parseInt(mStr);
						if(mm < 1) {
							mEditJy.setText("1");
							Toast.makeText(mContext, "交易锁屏间隔最少为1分钟!", Toast.LENGTH_SHORT).show();
						}
					}
					catch(Exception e) {
						mEditJy.setText("1");
						Toast.makeText(mContext, "交易锁屏间隔最少为1分钟!", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}		
		return super.onNotify(wParam, Param, lParam);
	}
	@Override
	public void ExitView() {
		String strHqTime = "3";
		String strPhTime = "3";
		// Starts empty, but both the try path and the catch path assign it, so it is never sent as
		// "".
		String strJyLockTime = "";
		
		try {
			String mStr = mEditHq.getText().toString();
			int mm = Integer.parseInt(mStr);
			if(mm < 3) {
				strHqTime = "3";
				Toast.makeText(mContext, "行情刷新间隔最少为3秒!", Toast.LENGTH_SHORT).show();
			}
			else
				strHqTime = mStr;
		}
		catch(Exception e) {
			Toast.makeText(mContext, "行情刷新间隔最少为3秒!", Toast.LENGTH_SHORT).show();
			strHqTime = "3";
		}
		
		try {
			String mStr = mEditPh.getText().toString();
			int mm = Integer.parseInt(mStr);
			if(mm < 3) {
				strPhTime = "3";
				Toast.makeText(mContext, "排行刷新间隔最少为3秒!", Toast.LENGTH_SHORT).show();
			}
			else
				strPhTime = mStr;
		}
		catch(Exception e) {
			Toast.makeText(mContext, "排行刷新间隔最少为3秒!", Toast.LENGTH_SHORT).show();
			strPhTime = "3";
		}
		
		try {
			String mStr = mEditJy.getText().toString();
			int mm = Integer.parseInt(mStr);
			if(mm < 1) {
				strJyLockTime = "1";
				Toast.makeText(mContext, "交易锁屏间隔最少为1分钟!", Toast.LENGTH_SHORT).show();
			}
			else
				strJyLockTime = mStr;
		}
		catch(Exception e) {
			Toast.makeText(mContext, "交易锁屏间隔最少为1分钟!", Toast.LENGTH_SHORT).show();
			strJyLockTime = "1";
		}
	
		
		// A value equal to its baseline sends nothing; only changed values reach the root view.
		if(!mStrHqTime.equals(strHqTime)) {
			tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(baseContrlView.CTRLDef.CTRL_TYPE_HQTIME,strHqTime);
		}
		if(!mStrPhTime.equals(strPhTime)) {
			tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(baseContrlView.CTRLDef.CTRL_TYPE_PHTIME,strPhTime);
		}
		if(!mStrJyLockTime.equals(strJyLockTime)) {
			tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(baseContrlView.CTRLDef.CTRL_TYPE_JYLOCKTIME,strJyLockTime);
		}
		super.ExitView();
	}
	
	/**
	 * Sizes the switch and network rows. The returned column holds the three interval labels, each
	 * one control height tall with 3-pixel top and bottom margins. InitBtn is also called so the
	 * OK and Cancel buttons exist.
	 */
	private View InitPhoneStyle(Context context) {
		LinearLayout xRoot = new LinearLayout(context);
		xRoot.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams ControlParamsT = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, tdxAppFuncs.getInstance().GetCtrlHeight());
		// Right margin is 6 scaled by the horizontal rate; a rate of 1.5 gives 9.
		ControlParamsT.setMargins(0, 3, (int)(tdxAppFuncs.getInstance().GetHRate()*6), 3);
		
		LinearLayout.LayoutParams ControlParams1 = new LinearLayout.LayoutParams(mTextWidth,
				tdxAppFuncs.getInstance().GetCtrlHeight());
		mTagFind.setLayoutParams(ControlParams1);
		
		LinearLayout.LayoutParams ControlParams2 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, tdxAppFuncs.getInstance().GetCtrlHeight());
		// mMARGINV comes from the base dialog and spaces the control vertically within its row.
		ControlParams2.topMargin = this.mMARGINV;
		ControlParams2.bottomMargin = this.mMARGINV;
		mCtrlSlipButton.setLayoutParams(ControlParams2);
		
		mTagSetNet.setLayoutParams(ControlParams1);
		
		LinearLayout.LayoutParams ControlParams3 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, tdxAppFuncs.getInstance().GetCtrlHeight());
		ControlParams3.topMargin = mMARGINV;
		ControlParams3.bottomMargin = mMARGINV;
		mBtnSetNet.setLayoutParams(ControlParams3);
		
		mTagAutoRefresh.setLayoutParams(ControlParams1);		
		LinearLayout.LayoutParams ControlParams4 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, tdxAppFuncs.getInstance().GetCtrlHeight());
		ControlParams4.topMargin = mMARGINV;
		ControlParams4.bottomMargin = mMARGINV;
		mAutoSlipButton.setLayoutParams(ControlParams4);
				
		LinearLayout.LayoutParams ControlParamsTXT = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, tdxAppFuncs.getInstance().GetCtrlHeight());
		
		// Each row pairs a tag of width mTextWidth with a control that fills the remaining width.
		LinearLayout mBaseLayout_1 = new LinearLayout(context);
		mBaseLayout_1.setOrientation(LinearLayout.HORIZONTAL);
		mBaseLayout_1.setLayoutParams(ControlParamsTXT);
		mBaseLayout_1.addView(mTagFind);
		mBaseLayout_1.addView(mCtrlSlipButton);
		
		LinearLayout mBaseLayout_4 = new LinearLayout(context);
		mBaseLayout_4.setOrientation(LinearLayout.HORIZONTAL);
		mBaseLayout_4.setLayoutParams(ControlParamsTXT);
		mBaseLayout_4.addView(mTagSetNet);
		mBaseLayout_4.addView(mBtnSetNet);
		
		LinearLayout mBaseLayout_5 = new LinearLayout(context);
		mBaseLayout_5.setOrientation(LinearLayout.HORIZONTAL);
		mBaseLayout_5.setLayoutParams(ControlParamsTXT);
		mBaseLayout_5.addView(mTagAutoRefresh);
		mBaseLayout_5.addView(mAutoSlipButton);
		
		// The three addView calls share the same ControlParamsT object, so all three rows have
		// identical size and margins.
		xRoot.addView(mLabelHqTime.GetLabelView(),ControlParamsT);
		xRoot.addView(mLabelPhTime.GetLabelView(),ControlParamsT);
		xRoot.addView(mLabelJyTime.GetLabelView(),ControlParamsT);
		
		InitBtn(context);
		
		return xRoot;
	}

	/**
	 * Builds OK and Cancel side by side in mLayoutBtn. Both buttons post the same message code to
	 * mHandler.
	 */
	private void InitBtn(Context context) {
		mBtnOkBig = new tdxButton(context);
		
		mBtnOkBig.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Values are sent exactly as typed; the minimums are applied only in onNotify and
				// ExitView. Only the lock-time baseline is updated after sending.
				if(!mStrHqTime.equals(mEditHq.getText().toString())) {
					tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(baseContrlView.CTRLDef.CTRL_TYPE_HQTIME,mEditHq.getText().toString());
				}
				if(!mStrPhTime.equals(mEditPh.getText().toString())) {
					tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(baseContrlView.CTRLDef.CTRL_TYPE_PHTIME,mEditPh.getText().toString());
				}
				if(!mStrJyLockTime.equals(mEditJy.getText().toString())) {
					tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(baseContrlView.CTRLDef.CTRL_TYPE_JYLOCKTIME,mEditJy.getText().toString());
					// ExitView compares with what was just sent, so an empty field still ends at 1.
					mStrJyLockTime = mEditJy.getText().toString();
				}
				Message msg = new Message();
				msg.what = 1342177300;
				mHandler.sendMessage(msg);
			
			}
		});
		mBtnOkBig.setText("确定");
		mBtnOkBig.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("BtnTxtColor"));
		mBtnOkBig.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());

		mBtnCancel = new tdxButton(context);
		// Cancel sends no values; it only posts the message.
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				Message msg = new Message();
				msg.what = 1342177300;
				mHandler.sendMessage(msg);
			}
		});
		mBtnCancel.setText("取 消");
		mBtnCancel.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("BtnTxtColor"));
		mBtnCancel.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());

		// Example: with a rate of 1.5 and a width of 1080, mMARGIN is 15 and each button is 1080/2
		// - 30 = 510 wide. The two buttons plus their outer margins take 1050 pixels, and the
		// centred row splits the rest.
		int mMARGIN = (int) (10 * tdxAppFuncs.getInstance().GetHRate());
		// 取消按钮

		LinearLayout.LayoutParams ButtonParamsCANCEL = new LinearLayout.LayoutParams(
				tdxAppFuncs.getInstance().GetWidth() / 2 - 2 * mMARGIN,
				tdxAppFuncs.getInstance().GetCtrlHeight());
		// Cancel gets only a left margin and OK gets only a right margin, so the outer edges stay
		// padded with no gap added between the buttons.
		ButtonParamsCANCEL.setMargins(mMARGIN, (int)(5*tdxAppFuncs.getInstance().GetVRate()), 0, 3);
		mBtnCancel.setLayoutParams(ButtonParamsCANCEL);

		// ok按钮
		LinearLayout.LayoutParams ButtonParamsOK = new LinearLayout.LayoutParams(
				tdxAppFuncs.getInstance().GetWidth() / 2 - 2 * mMARGIN,
				tdxAppFuncs.getInstance().GetCtrlHeight());
		ButtonParamsOK.setMargins(0, (int)(5*tdxAppFuncs.getInstance().GetVRate()), mMARGIN, 3);
		mBtnOkBig.setLayoutParams(ButtonParamsOK);

		LinearLayout.LayoutParams ControlParams2 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, tdxAppFuncs.getInstance().GetCtrlHeight());
		mLayoutBtn = new LinearLayout(context);
		mLayoutBtn.setGravity(Gravity.CENTER);
		mLayoutBtn.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutBtn.setLayoutParams(ControlParams2);
		mLayoutBtn.addView(mBtnOkBig);
		mLayoutBtn.addView(mBtnCancel);
	}
		
	/**
	 * Groups the controls under three headings: server settings (fastest-server and network rows),
	 * quote settings (auto refresh and the two refresh intervals), and trade settings (lock
	 * interval and clear accounts). Each group body sits on mClrContBackGroud.
	 */
	private View InitPadStyle(Context context){
		tdxTextView xTxtMain = new tdxTextView(context,1);
		xTxtMain.setGravity(Gravity.LEFT	+ Gravity.CENTER_VERTICAL);
		xTxtMain.setText("主站设置");
		
		tdxTextView xTxtQS = new tdxTextView(context,1);
		xTxtQS.setGravity(Gravity.LEFT	+ Gravity.CENTER_VERTICAL);
		xTxtQS.setText("行情设置");
		
		tdxTextView xTxtTZA = new tdxTextView(context,1);
		xTxtTZA.setGravity(Gravity.LEFT	+ Gravity.CENTER_VERTICAL);
		xTxtTZA.setText("交易设置");
		
		// The network button is disabled under the same condition that turns the fastest-server
		// switch on in the constructor.
		int nRet = tdxAppFuncs.getInstance().GetRootView().GetXtState(6);
		if (nRet > 0) {
			mBtnSetNet.SetDisableState(true);
		}
		
		// Headings and rows are 90% of the control height; a control height of 60 gives 54,
		// truncated.
		float mTextRate = (float)0.9;

		LinearLayout.LayoutParams Layout = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, (int)(tdxAppFuncs.getInstance().GetCtrlHeight()*mTextRate));
		
		// Unlike the phone layout, the row controls use FILL_PARENT height, so they take the
		// height of the 0.9-scaled row they are placed in.
		LinearLayout.LayoutParams ControlParams1 = new LinearLayout.LayoutParams(mTextWidth,LayoutParams.FILL_PARENT);
		mTagFind.setLayoutParams(ControlParams1);
		
		LinearLayout.LayoutParams ControlParams2 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		ControlParams2.topMargin = this.mMARGINV;
		ControlParams2.bottomMargin = this.mMARGINV;
		mCtrlSlipButton.setLayoutParams(ControlParams2);
		
		mTagSetNet.setLayoutParams(ControlParams1);		
		LinearLayout.LayoutParams ControlParams3 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		ControlParams3.topMargin = mMARGINV;
		ControlParams3.bottomMargin = mMARGINV;
		mBtnSetNet.setLayoutParams(ControlParams3);
		
		mTagAutoRefresh.setLayoutParams(ControlParams1);		
		LinearLayout.LayoutParams ControlParams4 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		ControlParams4.topMargin = mMARGINV;
		ControlParams4.bottomMargin = mMARGINV;
		mAutoSlipButton.setLayoutParams(ControlParams4);
		
		LinearLayout.LayoutParams ControlParamsTXT = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, tdxAppFuncs.getInstance().GetCtrlHeight());
		
		LinearLayout mBaseLayout_1 = new LinearLayout(context);
		mBaseLayout_1.setOrientation(LinearLayout.HORIZONTAL);
		mBaseLayout_1.setLayoutParams(ControlParamsTXT);
		mBaseLayout_1.addView(mTagFind);
		mBaseLayout_1.addView(mCtrlSlipButton);
		
		LinearLayout mBaseLayout_4 = new LinearLayout(context);
		mBaseLayout_4.setOrientation(LinearLayout.HORIZONTAL);
		mBaseLayout_4.setLayoutParams(ControlParamsTXT);
		mBaseLayout_4.addView(mTagSetNet);
		mBaseLayout_4.addView(mBtnSetNet);
		
		LinearLayout mBaseLayout_5 = new LinearLayout(context);
		mBaseLayout_5.setOrientation(LinearLayout.HORIZONTAL);
		mBaseLayout_5.setLayoutParams(ControlParamsTXT);
		mBaseLayout_5.addView(mTagAutoRefresh);
		mBaseLayout_5.addView(mAutoSlipButton);
				
		LinearLayout xMain = new LinearLayout(context);
		xMain.setOrientation(LinearLayout.VERTICAL);
		
		// One Layout object is shared by every heading and row added below, so changing it resizes
		// all of them.
		xMain.addView(xTxtMain,Layout);
		LinearLayout x1 = new LinearLayout(context);
		x1.setOrientation(LinearLayout.VERTICAL);
		x1.setBackgroundColor(mClrContBackGroud);
		x1.addView(mBaseLayout_1,Layout);
		x1.addView(mBaseLayout_4,Layout);
		xMain.addView(x1);
		xMain.addView(xTxtQS,Layout);
		
		LinearLayout x2 = new LinearLayout(context);
		x2.setOrientation(LinearLayout.VERTICAL);
		x2.setBackgroundColor(mClrContBackGroud);
		x2.addView(mBaseLayout_5,Layout);
		x2.addView(mLabelHqTime.GetLabelView(),Layout);		
		x2.addView(mLabelPhTime.GetLabelView(),Layout);
		
		xMain.addView(x2);
		
		xMain.addView(xTxtTZA,Layout);		
		LinearLayout x3 = new LinearLayout(context);
		x3.setOrientation(LinearLayout.VERTICAL);
		x3.setBackgroundColor(mClrContBackGroud);
		x3.addView(mLabelJyTime.GetLabelView(),Layout);
		x3.addView(mLabelQczh.GetLabelView(),Layout);
		xMain.addView(x3);		
		
		mLabelHqTime.setLabelWidth(mTextWidth);
		mLabelPhTime.setLabelWidth(mTextWidth);
		mLabelJyTime.setLabelWidth(mTextWidth);
		mLabelQczh.setLabelWidth(mTextWidth);
		
		return xMain;
	}

}
