/*
 * Builds the trade login form in code, holds the user's inputs and turns the controller's messages
 * into visible states. InitView lays out the rows from top to bottom, routes tappable rows and the
 * history arrow to the controller's onViewClick, and selects the first trade type. The onNotify
 * messages then fill in account, account type, broker, branch and verify mode. The controller
 * reads inputs through GetCtrlStrById and GetCtrlStrByView and reports progress through
 * SetViewInfo. SetViewInfo drives the loading dialog, the login button and the message sent after
 * login. setBundleData has to come before InitView, because the host type it stores picks the
 * first tab.
 */
package com.syvitix.DialogViewV2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxFWRootView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.javaControlV3.JyLx;
import com.syvitix.javaControlV3.V3JylxAdapter;
import com.syvitix.jyViewV2.CfgDefine.tdxV2QsTradeInfo;
import com.syvitix.jyViewV2.V2JyBaseView;
import com.syvitix.jyViewV2.V2JyLoginViewCtroller;
import com.syvitix.jyViewV2.tdxV2JyUtil;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxUtil.TdxFunctionUtil;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.util.ArrayList;

/**
 * Trade login (view 1342242816): trade type tabs, branch, account type, account, password, the
 * communication password and verify key when the broker asks for them. The checks and the login
 * itself are V2JyLoginViewCtroller's; this view holds the inputs and shows the login states.
 * Shown as a screen through the view manager, or as a dialog through showDialog.
 */
public class V2JyLoginDialog extends V2JyBaseView {
	public interface OnJyDialogDismissListener {
		void OnJyDialogDismiss();
	}

	public interface OnJyListener {
		void OnProcessJy(String cause);
	}

	/**
	 * Static, so one flag serves every instance: InitView sets it and ExitView clears it.
	 */
	private static boolean mbJyLoginOpened = false;

	protected boolean mbShowQs = false;      // broker row (multi-broker login)
	private boolean mbLoginedAction = true;  // run the bundle's post-login action
	/**
	 * Trade type taken from the bundle's yhxxdlfs; -1 means none was given, and InitView then
	 * picks the first tab.
	 */
	private int mHostType = -1;
	/**
	 * Verify mode from LOGINMSG_SETVERIFY; only the value 1 shows the key row and makes the key
	 * required.
	 */
	private int mVerifyFlag = 0;
	/**
	 * Account taken from the bundle's yhxxdlzh; it stays empty when the bundle has none.
	 */
	private String mstrDLZH = "";
	/**
	 * Kept so the whole bundle can be sent as the data of message 1342177442 after a successful
	 * login.
	 */
	private Bundle mLoginBundle = null;
	/**
	 * Set only by showDialog. It stays null when the view is shown as a screen, and CloseDialog
	 * uses that to choose how to close.
	 */
	private Dialog mDialog = null;
	/**
	 * Created on the first FLAG_LOGIN and reused for every later attempt.
	 */
	private tdxLoadingDialog mLoadingDialog = null;
	private OnJyDialogDismissListener mOnJyDialogDismiss = null;
	private OnJyListener mOnJyListener = null;

	private TextView mTxtTitle, mTxtQs, mTxtYyb, mTxtZhlx, mTxtVerify;
	private EditText mEditYhm, mEditYhmm, mEditTxmm, mEditYzfs;
	private LinearLayout mRowQs, mRowTxmm, mRowYzfs;
	private CheckBox mCheckJyzhBd = null;
	private Button mBtnLogin;
	private int mTxtColor, mSubTxtColor, mDivideColor;

	public V2JyLoginDialog(Context context) {
		this(context, true);
	}

	/**
	 * @param bLoginedAction false keeps the caller's screen after login (account management):
	 *                       the bundle's jyloginedaction is not run.
	 */
	public V2JyLoginDialog(Context context, boolean bLoginedAction) {
		super(context);
		mbLoginedAction = bLoginedAction;
		mPhoneTobBarTxt = "交易登录";
		mBtnType = V2JYBASEVIEW_NO;
		SetJyViewCtroller("V2JyLoginViewCtroller");
		mTxtColor = tdxColorSetV2.getInstance().GetTradeLoginColor("TxtColor");
		mSubTxtColor = tdxColorSetV2.getInstance().GetTradeLoginColor("SubTxtColor");
		mDivideColor = tdxColorSetV2.getInstance().GetTradeLoginColor("DivideColor");
	}

	public static boolean IsJyLoginOpened() {
		return mbJyLoginOpened;
	}

	public void SetOnJyDialogDismiss(OnJyDialogDismissListener listener) {
		mOnJyDialogDismiss = listener;
	}

	public void SetOnJyListener(OnJyListener listener) {
		mOnJyListener = listener;
	}

	public String getMstrDLZH() {
		return mstrDLZH;
	}

	/**
	 * Only the title text changes; mHostType and the selected tab stay as they are. Before
	 * InitView has created the title, the call does nothing.
	 */
	public void setDqsHostType(int hostType) {
		if (mTxtTitle != null)
			mTxtTitle.setText(tdxV2QsTradeInfo.GetHosttypeJylxStr(hostType) + "登录");
	}

	/** Whether the account is to be bound (remembered); true when the screen offers no choice. */
	public boolean CheckJyzhBd() {
		return mCheckJyzhBd == null || mCheckJyzhBd.isChecked();
	}

	@Override
	public void setBundleData(Bundle bundle) {
		// A null bundle keeps the earlier host type, account and bundle but is still passed on to
		// the base class.
		if (bundle != null) {
			mLoginBundle = bundle;
			mHostType = bundle.getInt("yhxxdlfs", -1);
			mstrDLZH = bundle.getString("yhxxdlzh", "");
		}
		super.setBundleData(bundle);
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		// Stays true until ExitView runs, by either closing path.
		mbJyLoginOpened = true;
		int rowHeight = tdxAppFuncs.getInstance().GetCtrlHeight();
		LinearLayout form = new LinearLayout(context);
		form.setOrientation(LinearLayout.VERTICAL);

		mTxtTitle = new TextView(context);
		mTxtTitle.setGravity(Gravity.CENTER);
		mTxtTitle.setTextColor(mTxtColor);
		mTxtTitle.setText(mPhoneTobBarTxt);
		form.addView(mTxtTitle, new LinearLayout.LayoutParams(-1, rowHeight));

		// trade type tabs; a tap reports the type to the controller (268484640)
		V3JylxAdapter jylxAdapter = new V3JylxAdapter(mHandler, context, this);
		jylxAdapter.SetWidth(tdxAppFuncs.getInstance().GetWidth());
		LinearLayout tabs = new LinearLayout(context);
		tabs.setGravity(Gravity.CENTER);
		for (int i = 0; i < jylxAdapter.getCount(); i++)
			tabs.addView(jylxAdapter.getAdapterView(i));
		form.addView(tabs, new LinearLayout.LayoutParams(-1, rowHeight));

		mTxtQs = new TextView(context);
		mRowQs = AddRow(form, "券商", mTxtQs, V2JyLoginViewCtroller.VID_QSID);
		// mbShowQs is read here, so a subclass must set it in its constructor for the broker row
		// to appear.
		mRowQs.setVisibility(mbShowQs ? View.VISIBLE : View.GONE);
		mTxtYyb = new TextView(context);
		AddRow(form, "营业部", mTxtYyb, V2JyLoginViewCtroller.VID_YYB);
		mTxtZhlx = new TextView(context);
		AddRow(form, "账户类型", mTxtZhlx, V2JyLoginViewCtroller.VID_ZHLX);

		mEditYhm = NewEdit(context, "请输入账号", false);
		// Id 0 leaves the account row itself without a tap action; only the arrow added to it
		// opens the account history through the controller.
		LinearLayout rowYhm = AddRow(form, "账号", mEditYhm, 0);
		TextView btnHis = new TextView(context);
		btnHis.setId(V2JyLoginViewCtroller.VID_EDYHM);
		btnHis.setText("▼");
		btnHis.setTextColor(mSubTxtColor);
		btnHis.setGravity(Gravity.CENTER);
		btnHis.setOnClickListener(mClickListener);
		rowYhm.addView(btnHis, new LinearLayout.LayoutParams(rowHeight, -1));

		mEditYhmm = NewEdit(context, "请输入交易密码", true);
		AddRow(form, "交易密码", mEditYhmm, 0);
		mEditTxmm = NewEdit(context, "请输入通讯密码", true);
		mRowTxmm = AddRow(form, "通讯密码", mEditTxmm, 0);
		// Hidden until LOGINMSG_SETQSINFO finds a broker whose trade info asks for a communication
		// password.
		mRowTxmm.setVisibility(View.GONE);
		mTxtVerify = new TextView(context);
		// The verify-mode row appears only when QsCfg VERIFYMODE is at least 1. The key row below
		// stays hidden until LOGINMSG_SETVERIFY sets mode 1.
		AddRow(form, "验证方式", mTxtVerify, V2JyLoginViewCtroller.VID_VERIFY).setVisibility(
				tdxAppFuncs.getInstance().GetQsCfgIntFrame("VERIFYMODE", 0) >= 1 ? View.VISIBLE : View.GONE);
		mEditYzfs = NewEdit(context, "请输入认证口令", true);
		mRowYzfs = AddRow(form, "认证口令", mEditYzfs, 0);
		mRowYzfs.setVisibility(View.GONE);

		// The remember box exists only when one of these two QsCfg flags is 1, and it starts
		// checked. Otherwise mCheckJyzhBd stays null and CheckJyzhBd reports true.
		if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYACCOUNTREMAIND", 0) == 1
				|| tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYZHBDPHONE", 0) == 1) {
			mCheckJyzhBd = new CheckBox(context);
			mCheckJyzhBd.setText("记住账号");
			mCheckJyzhBd.setTextColor(mSubTxtColor);
			mCheckJyzhBd.setChecked(true);
			form.addView(mCheckJyzhBd, new LinearLayout.LayoutParams(-2, rowHeight));
		}

		mBtnLogin = new Button(context);
		mBtnLogin.setText("登录");
		mBtnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mV2JyViewCtroller != null)
					mV2JyViewCtroller.onBtnOkClick();
			}
		});
		form.addView(mBtnLogin, new LinearLayout.LayoutParams(-1, rowHeight));
		mJyMainView.addView(form);

		// the chosen trade type fills in broker, branch and the last account (SetHostType)
		ArrayList<?> jylxList = tdxFWRootView.getInstance().GetCurJyLxInfo();
		// jylxList is indexed by tab position, so its entries must line up with the adapter's
		// tabs.
		int tabIndex = -1;
		for (int i = 0; i < jylxAdapter.getCount(); i++)
			if (mHostType == -1 || mHostType == ((JyLx) jylxList.get(i)).mKey) {
				tabIndex = i;
				break;
			}
		if (tabIndex >= 0) {
			jylxAdapter.SetSelectedNo1(tabIndex);
		} else {
			tdxParam param = new tdxParam();
			param.setTdxParam(0, 0, "" + Math.max(mHostType, 0));
			onNotify(268484640, param, 0L);
		}
		if (mV2JyViewCtroller != null)
			mV2JyViewCtroller.onViewCreated();
		return GetShowView();
	}

	/**
	 * Shared by the tappable rows and the history arrow; the controller tells them apart by view
	 * id.
	 */
	private final View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mV2JyViewCtroller != null)
				mV2JyViewCtroller.onViewClick(v);
		}
	};

	// A labelled row; a row with an id is a choice the controller opens on tap.
	private LinearLayout AddRow(LinearLayout form, String label, View value, int nId) {
		LinearLayout row = new LinearLayout(mContext);
		row.setGravity(Gravity.CENTER_VERTICAL);
		TextView lab = new TextView(mContext);
		lab.setText(label);
		lab.setTextColor(mSubTxtColor);
		row.addView(lab, new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(100), -2));
		// Plain text values take the main text colour; edit fields keep the colours NewEdit gave
		// them.
		if (value instanceof TextView && !(value instanceof EditText))
			((TextView) value).setTextColor(mTxtColor);
		// Zero width with weight 1 lets the value fill the space left after the 100-unit label.
		// Views added later, such as the history arrow, keep their own width at the row's end.
		row.addView(value, new LinearLayout.LayoutParams(0, -1, 1));
		if (nId != 0) {
			row.setId(nId);
			row.setOnClickListener(mClickListener);
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, tdxAppFuncs.getInstance().GetCtrlHeight());
		// Leaves a one-pixel gap under every row.
		lp.bottomMargin = 1;
		row.setBackgroundColor(tdxColorSetV2.getInstance().GetTradeLoginColor("DivideBackColor"));
		form.addView(row, lp);
		return row;
	}

	private EditText NewEdit(Context context, String hint, boolean bPassword) {
		EditText edit = new EditText(context);
		edit.setHint(hint);
		edit.setHintTextColor(mSubTxtColor);
		edit.setTextColor(mTxtColor);
		edit.setBackgroundDrawable(null);
		edit.setSingleLine(true);
		// Password fields mask their input; the account field keeps plain text.
		if (bPassword)
			edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		return edit;
	}

	@Override
	public String GetCtrlStrById(int nCtrlId) {
		switch (nCtrlId) {
			case V2JyLoginViewCtroller.VID_EDYHM:
				// Only the account is trimmed; passwords are returned exactly as typed.
				return mEditYhm.getText().toString().trim();
			case V2JyLoginViewCtroller.VID_EDYHMM:
				return mEditYhmm.getText().toString();
			case V2JyLoginViewCtroller.VID_TXMM:
				return mEditTxmm.getText().toString();
			case V2JyLoginViewCtroller.VID_YZFS:
				// key verification needs the key typed in
				if (mVerifyFlag == 1 && mEditYzfs.getText().length() == 0) {
					tdxAppFuncs.getInstance().ToastTsInTop("请输入认证口令.");
					return V2JyLoginViewCtroller.FLAG_FALSE;
				}
				// For VID_YZFS the answer is a pass or fail flag, not the key text;
				// GetCtrlStrByView returns the key's edit field.
				return V2JyLoginViewCtroller.FLAG_TRUE;
		}
		return super.GetCtrlStrById(nCtrlId);
	}

	@Override
	protected View GetCtrlStrByView(int nCtrlId) {
		switch (nCtrlId) {
			case V2JyLoginViewCtroller.VID_EDYHM:
				return mEditYhm;
			case V2JyLoginViewCtroller.VID_EDYHMM:
				return mEditYhmm;
			case V2JyLoginViewCtroller.VID_TXMM:
				return mEditTxmm;
			case V2JyLoginViewCtroller.VID_YZFS:
				// No key field is offered unless the verify mode is 1, even though the edit field
				// exists.
				return mVerifyFlag == 1 ? mEditYzfs : null;
		}
		return super.GetCtrlStrByView(nCtrlId);
	}

	@Override
	public int onNotify(int msgId, tdxParam param, long lParam) {
		switch (msgId) {
			case V2JyLoginViewCtroller.LOGINMSG_SETYHM:
				mEditYhm.setText(param.getParamByNo(0));
				// Setting a new account clears any password typed for the previous one.
				mEditYhmm.setText("");
				return 1;
			case V2JyLoginViewCtroller.LOGINMSG_SETZHLX:
				mTxtZhlx.setText(param.getParamByNo(0));
				return 1;
			case V2JyLoginViewCtroller.LOGINMSG_SETQSINFO: {
				mTxtQs.setText(param.getParamByNo(0));
				mTxtYyb.setText(param.getParamByNo(1));
				// the broker's trade info says whether a communication password is asked
				int nQsid = tdxTransfersDataTypeUtil.GetParseInt(param.getParamByNo(3));
				// An id of 0, a missing info, or info for a different broker all give 0. For
				// example, "0" in param 3 never looks the broker up and hides the row.
				tdxV2QsTradeInfo info = nQsid == 0 ? null : tdxV2JyUtil.GetTradeInfoByQsID(this, nQsid);
				int nMustTxmm = info != null && info.mQsId == nQsid ? info.mMustTXMM : 0;
				mRowTxmm.setVisibility(nMustTxmm != 0 ? View.VISIBLE : View.GONE);
				if (mV2JyViewCtroller != null)
					mV2JyViewCtroller.SetUseTxmmFlag(nMustTxmm);
				return 1;
			}
			case V2JyLoginViewCtroller.LOGINMSG_SETYYB:
				mTxtYyb.setText(param.getParamByNo(0));
				return 1;
			case V2JyLoginViewCtroller.LOGINMSG_SETVERIFY:
				mVerifyFlag = tdxTransfersDataTypeUtil.GetParseInt(param.getParamByNo(0));
				mTxtVerify.setText(param.getParamByNo(1));
				// Any mode other than 1 hides the key row. Whatever was typed there stays in the
				// field but is no longer checked.
				mRowYzfs.setVisibility(mVerifyFlag == 1 ? View.VISIBLE : View.GONE);
				return 1;
		}
		return super.onNotify(msgId, param, lParam);
	}

	@Override
	public int SetViewInfo(String szKey, JIXCommon json) {
		if (szKey == null)
			return 0;
		if (szKey.equals(V2JyLoginViewCtroller.FLAG_LOGIN)) {
			if (mLoadingDialog == null)
				mLoadingDialog = new tdxLoadingDialog(mContext, "正在登录,请稍候...");
			mLoadingDialog.show();
			// Disabled so that a second tap cannot start another login while one is running;
			// FLAG_ERR and FLAG_ERREx enable it again.
			mBtnLogin.setEnabled(false);
		} else if (szKey.equals(V2JyLoginViewCtroller.FLAG_ERR) || szKey.equals(V2JyLoginViewCtroller.FLAG_ERREx)) {
			HideLoading();
			// A failed attempt clears only the password, so account and other inputs stay filled.
			mEditYhmm.setText("");
			mBtnLogin.setEnabled(true);
		} else if (szKey.equals(V2JyLoginViewCtroller.FLAG_DISMISSDLG)) {
			HideLoading();
			// Closes the dialog or the screen, according to how the view was shown.
			CloseDialog();
		} else if (szKey.equals(V2JyLoginViewCtroller.FLAG_LOGINSUC)) {
			if (mCreatorListener != null)
				mCreatorListener.OnNotifyCreator("LoginCallBack", TdxFunctionUtil.getCallBackInfo(0, "", "OnTdxTradeLoginOK"));
			// the action that follows the login (tdxMsgProcess 1342177442)
			if (mbLoginedAction && mLoginBundle != null && !TextUtils.isEmpty(mLoginBundle.getString("jyloginedaction"))) {
				Message msg = new Message();
				msg.what = 1342177442;
				msg.setData(mLoginBundle);
				tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
			}
		}
		// The listener hears every key, including the ones handled above, before the base class
		// gets it.
		if (mOnJyListener != null)
			mOnJyListener.OnProcessJy(szKey);
		return super.SetViewInfo(szKey, json);
	}

	private void HideLoading() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing())
			mLoadingDialog.dismiss();
	}

	public void showDialog() {
		// Built on the main activity with the dialog_notice style. InitView runs here, so
		// setBundleData must be called before showDialog.
		mDialog = new Dialog(tdxAppFuncs.getInstance().getMainActivity(), tdxResourceUtil.getStyleId(mContext, "dialog_notice"));
		mDialog.setContentView(InitView(tdxAppFuncs.getInstance().GetHandler(), mContext));
		// Every dismissal, whether by CloseDialog or by the user, runs ExitView, which clears the
		// open flag and the loading dialog.
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				ExitView();
			}
		});
		Window window = mDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// 90% of the app width, for example 972 px when the app is 1080 px wide.
		lp.width = (int) (tdxAppFuncs.getInstance().GetWidth() * 0.9);
		window.setAttributes(lp);
		mDialog.show();
	}

	/** Closes the dialog, or leaves the screen when shown through the view manager. */
	public void CloseDialog() {
		if (mDialog != null) {
			if (mDialog.isShowing())
				mDialog.dismiss();
		} else if (mHandler != null) {
			// Screen mode: message 1342177300 goes to the view's handler. With no handler, nothing
			// happens.
			mHandler.sendEmptyMessage(1342177300);
		}
	}

	@Override
	public void ExitView() {
		// Cleared before the listener and the base class run, so both already see the login as
		// closed.
		mbJyLoginOpened = false;
		HideLoading();
		if (mOnJyDialogDismiss != null)
			mOnJyDialogDismiss.OnJyDialogDismiss();
		super.ExitView();
	}
}
