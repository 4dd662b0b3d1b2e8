/*
 * Drives a phone-number form that registers an account, resets a password, binds a phone or
 * verifies a phone before trading login, depending on bundle flags and configuration, using an SMS
 * or voice code. InitView builds the form from the mode fields that the constructor and
 * setBundleData fill in. YzmOnClick requests a code and starts a one-second Timer countdown whose
 * ticks reach the UI through handler. ProcessZc checks the input, shows a loading dialog armed
 * with a 30-second timeout and sends the request. Replies come back through OnRecTqlData
 * (message-service calls) or OnHqRec (proxy requests) and are dispatched by callback tag, mostly
 * to the Resolver methods. A successful check may start a login whose result lands in the
 * SetLoginReusltListener listener or in onTdxJyLoginResult, and TimerCancel is the shared reset of
 * countdown, locks, dialog and timeout.
 */
package com.syvitix.yht;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.ITdxUIViewBase;
import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.tdxWebView;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxEditLabel;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxMsgZx.MsgServiceManager;
import com.syvitix.tdxPermissions.tdxPerMissionFunction;
import com.syvitix.tdxPermissions.tdxPermissionListener;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.TdxFunctionUtil;
import com.syvitix.tdxUtil.tdxJsonIXComm;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTextViewUrlSpan;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * Implements the two tdxTx listener interfaces; only onTdxJyLoginResult does work, and it reacts
 * solely to the ZC_SSSESSION login that ResolverRegister starts after registering this view with
 * RegistListenJyLogin.
 */
public class UIYhtZcView extends UIViewBase implements tdxTxInterface.tdxJyLoginResultListener, tdxTxInterface.tdxTxOnConnListener{

	/**
	 * Each SM_ string is a callback tag attached to an outgoing request and compared with equals()
	 * in OnRecTqlData or OnHqRec, so every tag must differ from the others to reach its own
	 * branch.
	 */
	private String SM_UIYHTZCVIEW_SENDYZM ="SM_UIYHTZCVIEW_SENDYZM";
	private String SM_UIYHTZCVIEW_CHECKYZM ="SM_UIYHTZCVIEW_CHECKYZM";
	private String SM_UIYHTZCVIEW_REGACCOUNT ="SM_UIYHTZCVIEW_REGACCOUNT";
	private String SM_UIYHTZCVIEW_WJMM = "SM_UIYHTZCVIEW_WJMM";
	private String SM_UIYHTZCVIEW_JYYZ ="SM_UIYHTZCVIEW_JYYZ";
	private String SM_UIYHTRESRTMM = "SM_UIYHTRESRTMM";
	/**
	 * Session name passed to LoginServer in ResolverRegister, matched in onTdxJyLoginResult to
	 * filter out other logins, and closed by QuiteZcSession when the view exits.
	 */
	private String ZC_SSSESSION ="zcsssession";
	private static final String SM_ZCTX = "SM_ZCTX";
	/**
	 * Countdown length in seconds, read in the constructor from DXZCSJ with 120 as the fallback;
	 * it is also the idle value of mCount, which marks "no countdown running".
	 */
	private int MAX_TIME = 0;
	/**
	 * Message codes that the countdown TimerTask sends to handler: HANDLER_TIMER for every tick
	 * that leaves time, HANDLER_OVER once mCount reaches zero.
	 */
	private final int HANDLER_TIMER = 1;
	private final int HANDLER_OVER  =2;
	/**
	 * Starts true and is flipped by the agreement icon; the submit button refuses to proceed only
	 * while this is false and the agreement row is on screen.
	 */
	private boolean mbAgree = true;
	/**
	 * Seconds left on the code countdown. It is decremented on the Timer thread and read on the UI
	 * thread, and YzmOnClick treats mCount == MAX_TIME as permission to send a new code.
	 */
	private int mCount = 0;
	private Timer mTimer = null;
	/**
	 * Captured by YzmOnClick when a code is requested and overwritten by ProcessZc on submit;
	 * every reply handler and the login listener send or store this number, not the current text
	 * of the input.
	 */
	private String mszPhoneNo ="";
	private boolean mbLock = false;			// 防止重复点击使用的一个参数(锁)
	private boolean mbWjmm = false;			// 是否是忘记密码操作

	private tdxEditLabel mEditLabelYhm = null;			// edit label
	private tdxEditLabel mEditLabelYzm = null;
	private tdxEditLabel mEditLabelMm =null;
	private tdxEditLabel mEditLabelQrMm=null;
	/**
	 * Read from the YHT setting, default 1; value 1 routes requests through MsgServiceManager, any
	 * other value through the session protocol's HQREQ_WEBTQLPROXY requests.
	 */
	private int mYhtFlag = 0;
	private String mStrPhoneBind ="";	// 手机号绑定(PHONEBIND)
	private LinearLayout mLayout=null;
	private static final int YZM_OUT_TIME = 10;
	/**
	 * Set when a code request starts and cleared only by TimerCancel; both the SMS and the voice
	 * button refuse to send while it is true.
	 */
	private boolean mbLockYzm = false;
	/**
	 * Taken from the bundle key fromtoyhtlogin. Value 1 selects the verification variant: 验证
	 * button, no agreement row or password fields, a policy text and a login after a successful
	 * check.
	 */
	private int mFromToLoginType = 0;
	private tdxSessionMgrProtocol mTdxSessionMgrProtocol;
	/**
	 * Only the value UP puts the one-key link under the form.
	 */
	private String mTwoVerifyFlag = "";
	/**
	 * Created in InitView with a message chosen by mode, shown by ProcessZc, and dismissed by
	 * TimerCancel and by each terminal reply path.
	 */
	private tdxLoadingDialog mTdxRegisterDialog = null;
	private String mRegisterDialogMessage = "手动注册中,请稍候...";

	/**
	 * Fields used only by showDialog and addBorder to build the disclaimer dialog.
	 */
	private LinearLayout mDialogLayout;
	private TextView mLeftTxt;
	private TextView mRightTxt;
	private Dialog mDialog;
	private tdxTextView mTitleTxt;
	private tdxTextView mContentTxt;
	/**
	 * Tag put on the dialog buttons; mOnTouchListener uses a non-null tag to swap background
	 * colour instead of text colour.
	 */
	private final String DIALOG_BTN = "dialog_btn";
	/**
	 * Read from the bundle key yhxxdlfs and forwarded as the login mode when the listener opens
	 * TM_LOGINJY.
	 */
	private int mHostType;

	//普通验证码 0、 语音验证码 1
	private int mYzmType = 0;
	// 是否启用语音验证码 0 不启用， 1 启用
	private int mSzIsYyyzm = 0;
	/**
	 * Created in InitView with the no-argument Handler constructor, so it runs on the looper of
	 * the thread calling InitView; all countdown UI updates go through it.
	 */
	private Handler handler = null;

	/**
	 * Built only when YYYZMTYPE is 1; otherwise these stay null, which is why the countdown
	 * handler and TimerCancel check them before use.
	 */
	private RelativeLayout mYyyzmLayout = null;
	private tdxTextView szYyyzmTitle = null;

	private TextView mYyTxtBtn = null;
	/**
	 * PHONECHECKPOLICY value, parsed by InitAdditionalContentView into links in the form
	 * label:target, with entries separated by |.
	 */
	private String mYzmAdditionalContent = "";
	/**
	 * JYYZ_CHAGNNEL value; when 1, verification-mode code requests and submits go through
	 * MsgServiceManager calls instead of raw proxy JSON.
	 */
	private int mJyyzChannelFlag = 0;
	private tdxZdyListViewClickProcess theZdyListViewClickProcess = null;

	/**
	 * Armed by ProcessZc for 30000 ms while the loading dialog opens. Each reply path removes the
	 * message; if none does, this toasts that the operation lapsed and calls TimerCancel to
	 * dismiss the dialog and unlock the form.
	 */
	private Handler mYzmOutTimeHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == YZM_OUT_TIME){
				tdxAppFuncs.getInstance().ToastTs("当前操作可能因为网络原因已失效,请重新请求验证码");
				TimerCancel();
			}
			super.handleMessage(msg);
		}
	};

	// 按下/抬起时切换按钮背景色或文字颜色
	private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				if (v.getTag() != null) {
					v.setBackgroundColor(tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor3_sel"));
				} else {
					((TextView) v).setTextColor(Color.rgb(40, 110, 178));
				}
			} else if (action == MotionEvent.ACTION_UP) {
				if (v.getTag() != null) {
					v.setBackgroundColor(tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor3"));
				} else {
					((TextView) v).setTextColor(Color.rgb(74, 145, 214));
				}
			}
			// Returning false leaves the event unconsumed, so the click listeners on the same
			// views still fire.
			return false;
		}
	};

	/**
	 * Receives replies to requests made through MsgServiceManager and dispatches on tqlCallBack;
	 * super is called for every tag, handled or not.
	 */
	@Override
	public void OnRecTqlData(String tqlName, String tqlCallName, int ErrorCode, String Data, String tqlCallBack,
			JIXCommon pCommon) {
		// A non-zero ErrorCode for a code request ends the countdown at once so the user can ask
		// again; on success the payload is decoded by ResolverSendYzm.
		if (tqlCallBack.equals(SM_UIYHTZCVIEW_SENDYZM)) {
			if (ErrorCode != 0) {
				// 终止发码重置状态
				TimerCancel();
				ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("返回数据错误：" +
						Data + ",请求验证码失败,请检查网络状态和主站连接状态"));
			}else {
				ResolverSendYzm(Data);
			}

		}else if (tqlCallBack.equals(SM_UIYHTZCVIEW_CHECKYZM)) {
			// Unlocks submit before parsing, so a parse failure inside ResolverCheckYzm still
			// leaves the button usable.
			mbLock = false;
			ResolverCheckYzm(Data);
		}else if (tqlCallBack.equals(SM_UIYHTZCVIEW_REGACCOUNT)) {
			// Registration transport error: closes the dialog and disarms the 30-second timeout so
			// it does not fire a second, misleading toast later.
			if (ErrorCode != 0) {
				if (mTdxRegisterDialog != null){
					mTdxRegisterDialog.dismiss();
				}

				if (mYzmOutTimeHandler != null){
					mYzmOutTimeHandler.removeMessages(YZM_OUT_TIME);
				}
				ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("返回数据错误：" +
						Data));
			}else {
				ResolverRegister(Data);
			}
		}else if(tqlCallBack.equals(SM_UIYHTZCVIEW_WJMM)){
			ResolverWjmm(tqlName,Data);
		}else if (tqlCallBack.equals(SM_ZCTX)) {
			JSONArray mJsonArray = null;
			try {
				mJsonArray = new JSONArray(Data);
				String szData = mJsonArray.getString(3);
				JSONArray mjsonuser = new JSONArray(szData);
				String szImg = mjsonuser.getString(0);
				// An empty image string is skipped; a string that does not decode to a bitmap
				// makes saveBitmap throw and lands in the catch below.
				if (szImg.length() > 0) {
					saveBitmap(StringToBitmap(szImg),
							tdxAppFuncs.getInstance().GetMsgServiceManager()
									.GetYhtZhInfo().mszTdxId + ".jpg");
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (mTdxRegisterDialog != null && mTdxRegisterDialog.isShowing()){
					mTdxRegisterDialog.dismiss();
				}
			}
		}else if (tqlCallBack.equals(SM_UIYHTRESRTMM)) {
			JSONArray mJsonArray;
			try {
				mJsonArray = new JSONArray(Data);
				String szMsg0 = mJsonArray.optString(0, "");
				JSONArray mMsgJosnArray = new JSONArray(szMsg0);
				// Missing or non-numeric status defaults to -1, so anything other than an explicit
				// 0 is treated as failure and shows the server message.
				int nStatus = mMsgJosnArray.optInt(0, -1);
				String szError = mMsgJosnArray.optString(1, "");
				mbLock = false;
				if (nStatus != 0) {
					ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(szError));
					if (mTdxRegisterDialog != null
							&& mTdxRegisterDialog.isShowing()) {
						mTdxRegisterDialog.dismiss();
					}
					return;
				}
				ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("重置密码成功"));

				// Element 3, when present, is stored as the phone-bind info for this number and
				// device MAC; an empty value leaves the stored info unchanged.
				String phoneBindInfo = mJsonArray.optString(3, "");
				if (phoneBindInfo.length() > 0){
					tdxProcessJy.getInstance().SetPhoneBindInfo(
							mszPhoneNo, tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevMac(),
							phoneBindInfo);
				}
				if (mTdxRegisterDialog != null
						&& mTdxRegisterDialog.isShowing()) {
					mTdxRegisterDialog.dismiss();
				}
				// Success posts the same message code to mHandler as the other successful flows in
				// this view.
				Message msg = new Message();
				msg.what = 1342177300;
				mHandler.sendMessage(msg);
			} catch (JSONException e) {
				// When the reply is not the expected JSON the raw text is shown as the toast.
				ToastTs(Data);
				if (mTdxRegisterDialog != null
						&& mTdxRegisterDialog.isShowing()) {
					mTdxRegisterDialog.dismiss();
				}
				e.printStackTrace();
			}
		}
		super.OnRecTqlData(tqlName, tqlCallName, ErrorCode, Data, tqlCallBack, pCommon);
	}

	/**
	 * Decodes with Base64 flag 0 (DEFAULT) and lets BitmapFactory build the image; the result is
	 * null when the bytes are not a supported image.
	 */
	private Bitmap StringToBitmap(String st) {
		byte[] bitmapArray = Base64.decode(st, 0);
		return BitmapFactory.decodeByteArray(bitmapArray, 0,
				bitmapArray.length);
	}

	/**
	 * Writes the bitmap as JPEG at quality 100 into GetNewImFile() plus yhtimage/, creating the
	 * folder on first use.
	 */
	private void saveBitmap(Bitmap bitmap, String szFileName)
			throws IOException {
		String szPath = tdxAppFuncs.getInstance().GetNewImFile()	+ "yhtimage/";
		File dirFile = new File(szPath);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		szPath = szPath + szFileName;
		File file = new File(szPath);
		// An existing file is never overwritten, so a changed avatar under the same name is not
		// refreshed here.
		if (file.exists())
			return;
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		bos.flush();
		bos.close();
	}

	/**
	 * Decodes a code-request reply. The payload is an array whose element 0 is itself a JSON
	 * string, e.g. ["[0,\"ok\"]"] gives status 0 and message ok; an empty element 0 makes the
	 * inner parse throw.
	 */
	public void ResolverSendYzm(String orgin){
		try {
			JSONArray reArray = new JSONArray(orgin);
			String firstString = reArray.optString(0,"");
			JSONArray mJsonArray = new JSONArray(firstString);
			int nStatus = mJsonArray.optInt(0, -1);
			String szMsg = mJsonArray.optString(1, "");
			// Any non-zero status ends the countdown so the buttons unlock, and shows the server
			// message.
			if(nStatus != 0){
				TimerCancel();
				ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(szMsg));
			}else {
				// mYzmType was set by the button that started the request: 1 for voice, 0 for SMS,
				// which only changes the success toast.
				if (mYzmType == 1){
					ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("语音验证码请求成功,请注意来电"));
				}else {
					ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("短信已发送，请注意查收"));
				}
			}
		} catch (JSONException e) {
			ToastTs(orgin);
			e.printStackTrace();
		}
	}
	
	/**
	 * Handles the check-code reply; ProcessZc sends PUL:check_yzm only in the PHONEBIND path, so
	 * success normally continues with the bind confirmation below.
	 */
	public void ResolverCheckYzm(String orgin){
		try {
			JSONArray reArray = new JSONArray(orgin);
			String firstString = reArray.optString(0,"");
			JSONArray mJsonArray = new JSONArray(firstString);
			int nStatus = mJsonArray.optInt(0, -1);
			String szMsg = mJsonArray.optString(1, "");
			// Failure closes the loading dialog and disarms the timeout, leaving the countdown
			// untouched so the same code can be retyped.
			if(nStatus != 0){
				ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(szMsg));
				if (mTdxRegisterDialog!=null) {
					mTdxRegisterDialog.dismiss();
				}

				if (mYzmOutTimeHandler != null){
					mYzmOutTimeHandler.removeMessages(YZM_OUT_TIME);
				}
			}else {
				// Phone binding: confirms the bind for this phone and device MAC; its reply
				// carries SM_UIYHTZCVIEW_JYYZ and is finished in OnHqRec.
				if (mStrPhoneBind.equals("PHONEBIND")){
					tdxJsonIXComm sendjson = new tdxJsonIXComm();
					sendjson.Add("PhoneID", mszPhoneNo);
					sendjson.Add("MachineID", tdxAppFuncs.getInstance()
							.GetTdxAndroidCore().getDevMac());
					if (mTdxSessionMgrProtocol.SendHqReq("HQREQ_WEBTQLPROXY",
							tdxSessionMgrProtocol.CreateHqTqlJsonParam("PUL.ConfirmBindJSON", sendjson.GetArrayString(), SM_UIYHTZCVIEW_JYYZ, ""), this) != 1) {
						tdxAppFuncs.getInstance().ToastTs("发送数据失败");
					}
				}else {
					// Non-binding follow-ups: with mYhtFlag 1 the typed password and code go to
					// PULchangePassword or PULregisterAccount depending on mbWjmm; otherwise a
					// proxy register_account is sent with an empty APASD.
					if (mYhtFlag == 1){
						String psw = mEditLabelMm.GetEditText();
						String szYzm = mEditLabelYzm.GetEditText();
						if (tdxAppFuncs.getInstance().GetMsgServiceManager()
								.GetSendDataManager()!= null) {
							try {
								if (mbWjmm) {
									tdxAppFuncs.getInstance().GetMsgServiceManager().PULchangePassword(SM_UIYHTZCVIEW_WJMM, mszPhoneNo,
											psw, szYzm, "1", szYzm, mszPhoneNo, GenServiceSendID());
								}else {
									tdxAppFuncs.getInstance().GetMsgServiceManager().PULregisterAccount(SM_UIYHTZCVIEW_REGACCOUNT, mszPhoneNo,
											psw, szYzm, GenServiceSendID(),mFromToLoginType,"");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}else {
						tdxJsonIXComm mJsonIXComm = new tdxJsonIXComm();
						mJsonIXComm.Add("BTYPE", 300);
						mJsonIXComm.Add("ATYPE", 340);
						mJsonIXComm.Add("AID",mszPhoneNo);
						mJsonIXComm.Add("APASD","");
						if (mTdxSessionMgrProtocol.SendHqReq("HQREQ_WEBTQLPROXY",
								tdxSessionMgrProtocol.CreateHqTqlJsonParam("PUL.register_account", mJsonIXComm.GetArrayString(), SM_UIYHTZCVIEW_REGACCOUNT, ""), this) != 1){
							tdxAppFuncs.getInstance().ToastTs("发送数据失败");
						}
					}
				}
			}
		} catch (JSONException e) {
			ToastTs(orgin);
			if (mTdxRegisterDialog != null && mTdxRegisterDialog.isShowing()){
				mTdxRegisterDialog.dismiss();
			}
			e.printStackTrace();
		}
	}

	/**
	 * Decodes a reply tagged SM_UIYHTZCVIEW_WJMM. Both outcomes stop the countdown; success also
	 * shows a message box, quits the given session and clears the login flag before posting the
	 * success message.
	 */
	public void ResolverWjmm(String szSessionName,String originString){
		try {
			JSONArray reArray = new JSONArray(originString);
			String firstString = reArray.optString(0,"");
			JSONArray mJsonArray = new JSONArray(firstString);
			int nStatus = mJsonArray.optInt(0, -1);
			String szMsg = mJsonArray.optString(1, "");
			if(nStatus != 0){
				TimerCancel();
				ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(szMsg));
			}else {
				TimerCancel();
				tdxMessageBox(tdxAppFuncs.getInstance().ConvertJT2FT(mszPhoneNo+"密码重置成功"));
				tdxAppFuncs.getInstance().GetMsgServiceManager().QuiteSmYht(szSessionName);
				tdxAppFuncs.getInstance().GetMsgServiceManager().SetLoginFlag(false,"");
				Message msg = new Message();
				msg.what = 1342177300;
				mHandler.sendMessage(msg);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Decodes the registration or verification reply. Failure cleans up and shows an error;
	 * success branches on mYhtFlag and mFromToLoginType into plain success, reuse of an existing
	 * login, or a new login with the token in element 3.
	 */
	public void ResolverRegister(String originString){
		try {
			JSONArray reArray = new JSONArray(originString);
			String firstString = reArray.optString(0,"");
			JSONArray mJsonArray = new JSONArray(firstString);
			int nStatus = mJsonArray.optInt(0, -1);
			String szMsg = mJsonArray.optString(1, "");
			// Cleared before branching so every outcome, including the login paths that wait for
			// another callback, lets the user press submit again.
			mbLock = false;
			if(nStatus != 0){
				if (mTdxRegisterDialog!=null) {
					mTdxRegisterDialog.dismiss();
				}
				if (mYzmOutTimeHandler != null){
					mYzmOutTimeHandler.removeMessages(YZM_OUT_TIME);
				}
				// When YANZHERRORRESULT is 1 during verification the server text is replaced by a
				// fixed "code incorrect" message; the same rule is used in both login callbacks.
				if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("YANZHERRORRESULT",0) == 1 && mFromToLoginType == 1){
					ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("验证码不正确，请重新输入"));
				}else {
					ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(szMsg));
				}
			}else {
				if (mYhtFlag == 1) {
					if (mFromToLoginType == 1){
						// If MsgServiceManager is already logged in with a non-empty phone, no new
						// login is made: the phone is bound to the existing mszTdxId and the
						// success message is posted.
						if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null
								&& tdxAppFuncs.getInstance().GetMsgServiceManager()
								.IsLoginOk()
								&& tdxAppFuncs.getInstance()
								.GetMsgServiceManager().GetYhtZhInfo() != null
								&& tdxAppFuncs.getInstance()
								.GetMsgServiceManager().GetYhtZhInfo().mszYhtPhone != null
								&& !tdxAppFuncs.getInstance()
								.GetMsgServiceManager().GetYhtZhInfo().mszYhtPhone.isEmpty())
						{
							tdxProcessJy.getInstance().SetPhoneBindInfo(
									mszPhoneNo, tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevMac(),
									tdxAppFuncs.getInstance().GetMsgServiceManager()
											.GetYhtZhInfo().mszTdxId);
							Message msg = new Message();
							msg.what = 1342177300;
							mHandler.sendMessage(msg);
						} else {
							// The listener must be registered before LoginMsgZxByYzm is called so
							// the result reaches OnLoginReuslt; the token from element 3 stands in
							// for a password.
							SetLoginReusltListener();
							try {
								JSONObject jsonobj = new JSONObject();

								String mStr = mJsonArray.optString(3, "");
								jsonobj.put("MobileMachineInfo", tdxAppFuncs.getInstance().genMachineInfo("",mszPhoneNo));
								tdxAppFuncs.getInstance().GetMsgServiceManager().LoginMsgZxByYzm(mszPhoneNo, mStr,
										jsonobj.toString(),tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevId());
							} catch (Exception e1) {
								e1.printStackTrace();
								if (mTdxRegisterDialog != null && mTdxRegisterDialog.isShowing()){
									mTdxRegisterDialog.dismiss();
								}
							}
						}
					}else {
						// Plain registration with mYhtFlag 1: binds the number with an empty id,
						// sets SetBackKeyOrAutoBack(true), posts the success message and closes
						// the dialog.
						ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("注册成功"));
						tdxProcessJy.getInstance().SetPhoneBindInfo(
								mszPhoneNo, tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevMac(),
								"");
						tdxAppFuncs.getInstance().SetBackKeyOrAutoBack(true);
						Message msg = new Message();
						msg.what = 1342177300;
						mHandler.sendMessage(msg);
						if (mTdxRegisterDialog != null && mTdxRegisterDialog.isShowing()){
							mTdxRegisterDialog.dismiss();
						}
					}

				}else {
					try {
						// Outside the login-time check, a successful non-mYhtFlag registration
						// only reports success here.
						if (mFromToLoginType != 1){
							if (mTdxRegisterDialog != null && mTdxRegisterDialog.isShowing()){
								mTdxRegisterDialog.dismiss();
							}
							if (mYzmOutTimeHandler != null){
								mYzmOutTimeHandler.removeMessages(YZM_OUT_TIME);
							}
							ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("注册成功"));
							return;
						}
						// Same reuse-of-existing-login check as above, for the mYhtFlag path that
						// is not 1.
						if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null
								&& tdxAppFuncs.getInstance().GetMsgServiceManager()
								.IsLoginOk()
								&& tdxAppFuncs.getInstance()
								.GetMsgServiceManager().GetYhtZhInfo() != null
								&& tdxAppFuncs.getInstance()
								.GetMsgServiceManager().GetYhtZhInfo().mszYhtPhone != null
								&& !tdxAppFuncs.getInstance()
								.GetMsgServiceManager().GetYhtZhInfo().mszYhtPhone.isEmpty())
						{
							tdxProcessJy.getInstance().SetPhoneBindInfo(
									mszPhoneNo, tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevMac(),
									tdxAppFuncs.getInstance().GetMsgServiceManager()
											.GetYhtZhInfo().mszTdxId);
							Message msg = new Message();
							msg.what = 1342177300;
							mHandler.sendMessage(msg);
						} else {
							// Registers for trading-login results before LoginServer starts, so
							// the answer for ZC_SSSESSION can reach onTdxJyLoginResult.
							tdxTx.mtdxTxEngine.RegistListenJyLogin(this);
							String mszToken = mJsonArray.optString(3, "");
							tdxJsonIXComm mJsonIXComm = new tdxJsonIXComm();
							String mszMachineInfo = tdxAppFuncs.getInstance().genMachineInfo("", mszPhoneNo);
							// KEY_OID is the value the login listener saved in SHARED_YHTINFO
							// after an earlier successful login; without one an empty OID is sent.
							String mDefOidValue = mContext.getSharedPreferences("SHARED_YHTINFO", 0).getString("KEY_OID", "");
							tdxJsonIXComm mAttach = new tdxJsonIXComm();
							mAttach.Add("PTYPE", "3");// 3 为一户通登录的参数
							mAttach.Add("OID", mDefOidValue);
							mAttach.Add("PTOKEN", "-1");
							mAttach.Add("CHANNEL", "2");
							mAttach.Add("LoginType","3");
							mJsonIXComm.Add("Token", mszToken); // 从注册返回取
							mJsonIXComm.Add("SSOMode", "2"); // 单点登录方式
							mJsonIXComm.Add("InputZH", mszPhoneNo); // 一户通账户
							mJsonIXComm.Add("InputZHLB", "340"); // 登录一户通账户
							mJsonIXComm.Add("MobileMachineInfo",
									mszMachineInfo); // 机器参数封装
							mJsonIXComm.Add("tdx_attach", mAttach.GetJosnObj() .toString()); // 客户端上传的附加字段
							// The return value is only logged; the outcome of the login itself
							// arrives later in onTdxJyLoginResult.
							int nRet = mTdxSessionMgrProtocol.LoginServer(
									200,
									ZC_SSSESSION, mJsonIXComm.GetString());
							if (nRet == 1)
								tdxLogOut.e("mTdxSessionMgrProtocol", "Conn Suc");
							else
								tdxLogOut.e("mTdxSessionMgrProtocol", "Conn  Faile:" + nRet);
						}
					} catch (Exception e) {
						if (mTdxRegisterDialog != null && mTdxRegisterDialog.isShowing()){
							mTdxRegisterDialog.dismiss();
						}
						e.printStackTrace();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 设置登入的回调监听
	public boolean SetLoginReusltListener() {
		// 设置登录监听
		MsgServiceManager.LoginReusltListener mLoginReusltListener = null;
		// Builds and installs a MsgServiceManager login listener only when a send-data manager
		// exists; otherwise nothing is installed, yet the method returns true in every case.
		if (tdxAppFuncs.getInstance().GetMsgServiceManager()
				.GetSendDataManager() != null) {
			// 登入回调函数
			mLoginReusltListener = new MsgServiceManager.LoginReusltListener() {

				// Runs when LoginMsgZxByYzm completes. A zero ierror and zero return number mean
				// success; every path first unlocks submit and ends the countdown through
				// TimerCancel.
				@Override
				public void OnLoginReuslt(int ierror, String szMsg,  int dwParam, String szSessionName, JIXCommon pCommon)
				{
					mbLock = false;
					TimerCancel();
					if (ierror == 0){
						if(pCommon.GetReturnNo() == 0){
							tdxAppFuncs.getInstance().GetMsgServiceManager().SetLoginFlag(true, szSessionName);

							// 解析获取到的数据
							MsgServiceManager.YhtZhInfo mYhtInfo = tdxAppFuncs.getInstance().GetMsgServiceManager().GenYhtZhInfo(mszPhoneNo,"");
							String szTdxid = pCommon.GetItemValueFromKey("TDXID");
							String ZH = pCommon.GetItemValueFromKey("ZH");
							String szName = pCommon.GetItemValueFromKey("ZHMC");
							String szToken = pCommon.GetItemValueFromKey("Token");
							String szAutoToken = pCommon.GetItemValueFromKey("OID");
							int nHavePwd = pCommon.GetItemFlagValueFromKey("HavePWD");
							String szRightEx = pCommon.GetItemValueFromKey("RightEx");
							mYhtInfo.mszTdxId = szTdxid;
							mYhtInfo.mszToken = szToken;
							mYhtInfo.mszZhmc  = szName;
							mYhtInfo.mszSessionName = szSessionName;
							mYhtInfo.mszHavePwd = nHavePwd;
							mYhtInfo.mszRightEx = szRightEx;
							String szAtype = pCommon.GetItemValueFromKey("Remark");
							mYhtInfo.SetZHAtype(szAtype);
							tdxAppFuncs.getInstance().GetMsgServiceManager().SetYhtZhInfo(mYhtInfo);


							// The avatar is requested only when no <mszTdxId>.jpg exists yet; its
							// reply is saved by the SM_ZCTX branch of OnRecTqlData.
							if (!tdxStaticFuns.isExist(
									tdxAppFuncs.getInstance().GetNewImFile()
											+ "yhtimage/"
											+ tdxAppFuncs.getInstance()
											.GetMsgServiceManager()
											.GetYhtZhInfo().mszTdxId + ".jpg"))
								GetSmGrzlTx();

							// Stores id, account, OID and HavePWD in SHARED_YHTINFO;
							// ResolverRegister later reads KEY_OID back from this file for its
							// login attachment.
							SharedPreferences.Editor editor = mContext.getSharedPreferences(
									"SHARED_YHTINFO", 0).edit();
							editor.putString("KEY_SMTDXID",szTdxid);
							editor.putString("KEY_SMDLZH", ZH);
							editor.putString("KEY_OID", szAutoToken);
							editor.putInt("KEY_SMHAVEPWD", nHavePwd);

							// The token is written only when non-empty, so an earlier saved token
							// survives a reply without one.
							if(szToken != null && szToken.length() > 0)
								editor.putString("KEY_SMTOKEN", szToken);
							editor.commit();

							tdxProcessJy.getInstance().SetPhoneBindInfo(mszPhoneNo, tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevMac(),
									szTdxid);
							ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(mszPhoneNo+"手动验证成功,请前往登录交易"));
							// Inside this anonymous class this is the listener object, not the
							// view, so that is what SetModuleActions receives.
							tdxAppFuncs.getInstance().SetModuleActions("TradePhoneCheck",mszPhoneNo,this);
							// GOTOLOGINAFTERZC 0 (the default) posts the usual success message;
							// any other value opens TM_LOGINJY with mHostType and ReplaceViewFlag
							// 1.
							if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("GOTOLOGINAFTERZC", 0) == 0){
								Message msg = new Message();
								msg.what = 1342177300;
								mHandler.sendMessage(msg);
							}else {
								JyFuncManage mJyFuncManage = new JyFuncManage(
										mContext);
								Bundle mBundle = new Bundle();
								mBundle.putInt("yhxxdlfs", mHostType);	// 登录方式
								mBundle.putInt("ReplaceViewFlag",1);
								mJyFuncManage.ProcessJyActionEx("TM_LOGINJY",
										mBundle, null);
							}
						}else {
							if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("YANZHERRORRESULT",0) == 1 && mFromToLoginType == 1) {
								ToastTs(tdxAppFuncs.getInstance()
										.ConvertJT2FT("验证码不正确，请重新输入"));

							}else {
								String szMsgInfo = pCommon.GetErrmsg();
								tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(szMsgInfo));
							}
						}
					}else {
						if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("YANZHERRORRESULT",0) == 1 && mFromToLoginType == 1) {
							ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("验证码不正确，请重新输入"));
						}else {
							tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(szMsg));
						}
					}
				}
			};

			// 设置登录回调函数
			tdxAppFuncs.getInstance().GetMsgServiceManager()
					.RegisterLoginReusltListener(mLoginReusltListener);
		}
		// Always true, whether or not a listener could be installed.
		return true;
	}

	/*
	 * 获取图片
	 */
	private void GetSmGrzlTx() {
		// Requests the current user's image with an empty parameter array; nothing is sent when
		// the send-data manager is missing, and send exceptions are only printed.
		if (tdxAppFuncs.getInstance().GetMsgServiceManager()
				.GetSendDataManager() != null) {
			tdxJsonIXComm szUserData = new tdxJsonIXComm();
			try {
				tdxAppFuncs.getInstance().GetMsgServiceManager()
						.SendTqlData("PUL:get_user_image", szUserData.GetArrayString(), SM_ZCTX,tdxAppFuncs.getInstance().GetMsgServiceManager()
								.GenReqObjID(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Sets the custom top bar and reads the configuration this view relies on before InitView
	 * runs; the bundle-driven mode fields are filled later by setBundleData.
	 */
	public UIYhtZcView(Context pContext) {
		super(pContext);

		this.mbUseZdyTitle = true;
		this.mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		this.mPhoneTobBarTxt = "一户通注册";
		this.mPhoneTopbarType = 23;

		mYhtFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT", 1);

		mTdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
		// A configured value below 1 would leave no countdown, so it falls back to 120; mCount
		// then starts equal to MAX_TIME, meaning idle.
		MAX_TIME = tdxAppFuncs.getInstance().GetQsCfgIntFrame("DXZCSJ", 120);
		if (MAX_TIME < 1){
			MAX_TIME =120;
		}
		mCount = MAX_TIME;
		mTwoVerifyFlag = tdxAppFuncs.getInstance().GetQsCfgStringFrame("VERIFY02", "");
		mSzIsYyyzm = tdxAppFuncs.getInstance().GetQsCfgIntFrame("YYYZMTYPE", 0);
		mYzmAdditionalContent = tdxAppFuncs.getInstance().GetQsCfgStringFrame("PHONECHECKPOLICY", "");
		mJyyzChannelFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYYZ_CHAGNNEL", 0);

	}

	/**
	 * Framework entry point that only forwards to the base class; the form itself is built in the
	 * Handler, Context overload below.
	 */
	@Override
	public View InitView(Context pContext, ITdxAppCoreInterface pAppCoreInterface, ITdxUIViewBase pParentView,
			Object pTag, Bundle pBundleData, ITdxUIViewBase.tdxCreatorListener pCreatorListener) {
		return super.InitView(pContext, pAppCoreInterface, pParentView, pTag, pBundleData, pCreatorListener);
	}

	/**
	 * Builds the form from mbWjmm, mStrPhoneBind, mFromToLoginType and mYhtFlag, so setBundleData
	 * must have run before this for the right variant to appear.
	 */
	@Override
	public View InitView(Handler pHandler, Context pContext) {
		super.InitView(pHandler, pContext);

		// The verification message is assigned last, so with both mbWjmm and mFromToLoginType 1
		// the dialog says 验证中.
		if (mbWjmm){
			mRegisterDialogMessage = "重置密码中,请稍候...";
		}

		if (mFromToLoginType == 1){
			mRegisterDialogMessage = "验证中,请稍候...";
		}
		mTdxRegisterDialog = new tdxLoadingDialog(pContext,mRegisterDialogMessage);
		LinearLayout.LayoutParams layoutParams ;
		LinearLayout.LayoutParams layoutParamsnormal;
		LinearLayout.LayoutParams layoutParamsljzp;
		LinearLayout.LayoutParams layoutParamscancel;
		LinearLayout.LayoutParams layoutParamspupu;
		// 15 units scaled by the horizontal rate; the same left and right margin is reused for
		// most rows.
		int nleftrightmargin = (int)(15 * tdxAppFuncs.getInstance().GetHRate());

		mLayout = new LinearLayout(pContext);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		SetShowView(mLayout);
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,  tdxAppFuncs.getInstance().GetCtrlHeight() * 1);
		layoutParams.setMargins(nleftrightmargin, tdxAppFuncs.getInstance().GetValueByVRate(30), nleftrightmargin, (int)(tdxAppFuncs.getInstance().GetVRate() * 0));

		layoutParamsnormal = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,  tdxAppFuncs.getInstance().GetCtrlHeight() * 1);
		layoutParamsnormal.setMargins(nleftrightmargin, (int)(tdxAppFuncs.getInstance().GetVRate() * 0f), nleftrightmargin, (int)(tdxAppFuncs.getInstance().GetVRate() * 0));

		// The submit button gets a 25-unit top gap only when no agreement row sits above it, i.e.
		// in reset or verification mode.
		int nTopMargin = tdxAppFuncs.getInstance().GetValueByVRate(25f);
		if (!mbWjmm && mFromToLoginType != 1){
			nTopMargin = 0;
		}
		theZdyListViewClickProcess = new tdxZdyListViewClickProcess(pContext);
		layoutParamsljzp =  new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,  tdxAppFuncs.getInstance().GetCtrlHeight() * 1);
		layoutParamsljzp.setMargins(nleftrightmargin, nTopMargin, nleftrightmargin,0);


		//手机号
		mEditLabelYhm = new  tdxEditLabel(pHandler,pContext,this);
		mLayout.addView(mEditLabelYhm.GetShowView(),layoutParams);
		mEditLabelYhm.SetImage("yht_icon_sjh");
		mEditLabelYhm.SetEditHint(tdxAppFuncs.getInstance().ConvertJT2FT(" 请输入手机号码"));
		mEditLabelYhm.SetDivideColor(tdxColorSetV2.getInstance().PhoneVerificationColor("DivideColor"));
		mEditLabelYhm.SetLineColor(tdxColorSetV2.getInstance().PhoneVerificationColor("LinePhone"));
		mEditLabelYhm.SetEditPriceTypeXsNum(11);
		mEditLabelYhm.SetEditDigitalTdxType(true);
		mEditLabelYhm.SetEditTextColor(tdxColorSetV2.getInstance().PhoneVerificationColor("TxtColor"));
		mEditLabelYhm.SetEditHintTextColor(tdxColorSetV2.getInstance().PhoneVerificationColor("SubTxtColor"));
		mEditLabelYhm.SetLayoutBackgroundColor(tdxColorSetV2.getInstance().PhoneVerificationColor("BackColor"));

		// Turns countdown ticks into button text; HANDLER_OVER also reveals the voice option so
		// the user can switch after the SMS period expires.
		handler = new Handler(){
			@Override
			public void handleMessage( Message msg ) {
				super.handleMessage(msg);

				if (msg.what == HANDLER_TIMER) {
					// mCount is read when the message is handled, not when it was sent, so a tick
					// still queued after TimerCancel reset the count lands here and restores the
					// idle texts.
					if (mCount == MAX_TIME) {
						if (mEditLabelYzm != null){
							mEditLabelYzm.SetBtnText("获取验证码");
						}
						if (mYyTxtBtn != null && mYyTxtBtn.getVisibility() == View.VISIBLE){
							mYyTxtBtn.setText("发送语音验证");
						}
						mbLockYzm = false;
					} else {
						if (mEditLabelYzm != null){
							mEditLabelYzm.SetBtnText("剩余" + mCount + "秒");
						}
						if (mYyTxtBtn != null && mYyTxtBtn.getVisibility() == View.VISIBLE){
							mYyTxtBtn.setText("剩余" + mCount + "秒");
						}
					}
				}else if (msg.what == HANDLER_OVER){
					TimerCancel();
					if (mYyyzmLayout != null && szYyyzmTitle != null && mYyTxtBtn != null){
						mYyyzmLayout.setVisibility(View.VISIBLE);
						szYyyzmTitle.setText("文字短信收不到? 试试语音验证吧.");
						mYyTxtBtn.setVisibility(View.VISIBLE);
					}
				}
			}
		};


		//验证码
		mEditLabelYzm = new tdxEditLabel(pHandler,pContext,this);
		mEditLabelYzm.SetBtnText(tdxAppFuncs.getInstance().ConvertJT2FT("获取验证码"));
		mEditLabelYzm.SetImage("yht_icon_yzm");
		mEditLabelYzm.SetEditHint(tdxAppFuncs.getInstance().ConvertJT2FT(" 请输入验证码"));
		mEditLabelYzm.SetBtnTextColor(Color.WHITE);
		mEditLabelYzm.SetStyle(3,tdxAppFuncs.getInstance().GetValueByVRate(110));
		mEditLabelYzm.SetEditPriceTypeXsNum(6);
		mEditLabelYzm.SetEditDigitalTdxType(true);
		mLayout.addView(mEditLabelYzm.GetShowView(),layoutParamsnormal);
		mEditLabelYzm.SetDivideColor(tdxColorSetV2.getInstance().PhoneVerificationColor("DivideColor"));
		mEditLabelYzm.SetLineColor(tdxColorSetV2.getInstance().PhoneVerificationColor("LinePhone"));
		mEditLabelYzm.SetEditTextColor(tdxColorSetV2.getInstance().PhoneVerificationColor("TxtColor"));
		mEditLabelYzm.SetEditHintTextColor(tdxColorSetV2.getInstance().PhoneVerificationColor("SubTxtColor"));
		mEditLabelYzm.SetLayoutBackgroundColor(tdxColorSetV2.getInstance().PhoneVerificationColor("BackColor"));

		// The SMS button sends only while no countdown holds the lock; mYzmType 0 selects the SMS
		// success toast in ResolverSendYzm.
		mEditLabelYzm.SetOnEditLabelBtnClickListener(new tdxEditLabel.OnEditLabelBtnClickListener(){
			@Override
			public void onClick(View button){
				if (mbLockYzm == false) {
					mYzmType = 0;
					YzmOnClick(handler,0);
				}else {
					tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("请耐心等待!"));
				}
			}
		});


		//密码,确认密码,
		if (mYhtFlag == 1 && !mStrPhoneBind.equals("PHONEBIND") && mFromToLoginType == 0) {
			//密码
			mEditLabelMm = new tdxEditLabel(pHandler,pContext,this);
			// Password fields are built only when mYhtFlag is 1, not PHONEBIND and
			// mFromToLoginType is 0; in every other mode mEditLabelMm and mEditLabelQrMm stay
			// null.
			mEditLabelMm.SetImage("yht_icon_mm");
            mEditLabelMm.SetEditTypePassword();
			mEditLabelMm.SetEditHint(tdxAppFuncs.getInstance().ConvertJT2FT(" 请输入新密码"));
			mLayout.addView(mEditLabelMm.GetShowView(),layoutParamsnormal);
			mEditLabelMm.SetDivideColor(tdxColorSetV2.getInstance().PhoneVerificationColor("DivideColor"));
			mEditLabelMm.SetLineColor(tdxColorSetV2.getInstance().PhoneVerificationColor("LinePhone"));
			mEditLabelMm.SetEditTextColor(tdxColorSetV2.getInstance().PhoneVerificationColor("TxtColor"));
			mEditLabelMm.SetEditHintTextColor(tdxColorSetV2.getInstance().PhoneVerificationColor("SubTxtColor"));
			mEditLabelMm.SetLayoutBackgroundColor(tdxColorSetV2.getInstance().PhoneVerificationColor("BackColor"));

			//确认密码
			mEditLabelQrMm = new tdxEditLabel(pHandler,pContext,this);
			mEditLabelQrMm.SetImage("yht_icon_mm");
            mEditLabelQrMm.SetEditTypePassword();
			mEditLabelQrMm.SetEditHint(tdxAppFuncs.getInstance().ConvertJT2FT(" 请再次输入密码"));
			mLayout.addView(mEditLabelQrMm.GetShowView(),layoutParamsnormal);
			mEditLabelQrMm.SetDivideColor(tdxColorSetV2.getInstance().PhoneVerificationColor("DivideColor"));
			mEditLabelQrMm.SetLineColor(tdxColorSetV2.getInstance().PhoneVerificationColor("LinePhone"));
			mEditLabelQrMm.SetEditTextColor(tdxColorSetV2.getInstance().PhoneVerificationColor("TxtColor"));
			mEditLabelQrMm.SetEditHintTextColor(tdxColorSetV2.getInstance().PhoneVerificationColor("SubTxtColor"));
			mEditLabelQrMm.SetLayoutBackgroundColor(tdxColorSetV2.getInstance().PhoneVerificationColor("BackColor"));

		}else {
			// Without password fields the top-bar title depends on mode; in verification mode
			// PHONECHECKTITLE overrides the default title when set.
			if (mStrPhoneBind.equals("PHONEBIND")){
				mPhoneTobBarTxt = "手机号码验证";
			}else {
				if (mFromToLoginType == 1){
					String szPhoneBindTitle = tdxAppFuncs.getInstance().GetQsCfgStringFrame("PHONECHECKTITLE","");
					if (szPhoneBindTitle == null || szPhoneBindTitle.isEmpty()){
						mPhoneTobBarTxt = "手动验证";
					}else {
						mPhoneTobBarTxt = szPhoneBindTitle;
					}
				}else {
					mPhoneTobBarTxt = "注 册";
				}
			}
		}

		//勾选框
		if (!mbWjmm && mFromToLoginType != 1) {
			// Agreement row, shown only when registering (not resetting, not verifying); it
			// matches the mbAgree check in the submit handler.
			layoutParamscancel =  new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,  tdxAppFuncs.getInstance().GetCtrlHeight() * 1);
			layoutParamscancel.setMargins(nleftrightmargin, 0, 0, 0);
			layoutParamscancel.gravity = Gravity.CENTER_VERTICAL;
			LinearLayout linearLayoutCancel = new LinearLayout(mContext);
			linearLayoutCancel.setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout.LayoutParams ageeLp = new LinearLayout.LayoutParams(
					(int)(tdxAppFuncs.getInstance().GetHRate() * 25), (int)(tdxAppFuncs.getInstance().GetHRate() * 25));
			ageeLp.gravity = Gravity.CENTER_VERTICAL;
			ageeLp.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(18), 0, 0, 0);

			ImageView ageeImageView = new ImageView(mContext);
			ageeImageView.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("one_key_reg_agree"));

			linearLayoutCancel.addView(ageeImageView, ageeLp);
			// Each tap flips mbAgree and swaps the icon between agree and disagree.
			ageeImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mbAgree) {
						((ImageView)v).setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("one_key_reg_disagree"));
						mbAgree = false;
					}else {
						((ImageView)v).setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("one_key_reg_agree"));
						mbAgree = true;
					}
				}
			});
			LinearLayout.LayoutParams  nagreelp =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			nagreelp.gravity = Gravity.BOTTOM;
			nagreelp.setMargins((int)(tdxAppFuncs.getInstance().GetVRate()*10), 0, 0, (int)(tdxAppFuncs.getInstance().GetVRate()*10));
			TextView txtAgree = new TextView(mContext);
			txtAgree.append("同意");
			txtAgree.append(Html.fromHtml("<u>免责条款</u>"));
			txtAgree.setGravity(Gravity.CENTER);
			txtAgree.setTextSize(getTextSize(tdxAppFuncs.getInstance().GetFontSize1080(45)));
			txtAgree.setTextColor(Color.rgb(74, 145, 214));
			txtAgree.setOnTouchListener(mOnTouchListener);
			linearLayoutCancel.addView(txtAgree,nagreelp);
			// Each link opens the frame item registered under its key; a missing item or click
			// processor makes the tap do nothing.
			txtAgree.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tdxItemInfo mItem = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("WDSZ_MZTK");
					if (mItem != null && theZdyListViewClickProcess != null){
						theZdyListViewClickProcess.onClickZdyListItem(mItem);
					}
				}
			});


			LinearLayout.LayoutParams  nagreelp1 =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			nagreelp1.gravity = Gravity.BOTTOM;
			nagreelp1.setMargins((int)(tdxAppFuncs.getInstance().GetVRate()*10), 0, 0, (int)(tdxAppFuncs.getInstance().GetVRate()*10));
			TextView txtAgree1 = new TextView(mContext);
			txtAgree1.append(Html.fromHtml("<u>用户协议</u>"));
			txtAgree1.setGravity(Gravity.CENTER);
			txtAgree1.setTextSize(getTextSize(tdxAppFuncs.getInstance().GetFontSize1080(45)));
			txtAgree1.setTextColor(Color.rgb(74, 145, 214));
			txtAgree1.setOnTouchListener(mOnTouchListener);
			linearLayoutCancel.addView(txtAgree1,nagreelp1);
			txtAgree1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tdxItemInfo mItemYhxy = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("WDSZ_YHXY");
					if (mItemYhxy != null && theZdyListViewClickProcess != null){
						theZdyListViewClickProcess.onClickZdyListItem(mItemYhxy);
					}
				}
			});


			LinearLayout.LayoutParams  nagreelp2 =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			nagreelp2.gravity = Gravity.BOTTOM;
			nagreelp2.setMargins((int)(tdxAppFuncs.getInstance().GetVRate()*10), 0, 0, (int)(tdxAppFuncs.getInstance().GetVRate()*10));
			TextView txtAgree2 = new TextView(mContext);
			txtAgree2.append(Html.fromHtml("<u>隐私协议</u>"));
			txtAgree2.setGravity(Gravity.CENTER);
			txtAgree2.setTextSize(getTextSize(tdxAppFuncs.getInstance().GetFontSize1080(45)));
			txtAgree2.setTextColor(Color.rgb(74, 145, 214));
			txtAgree2.setOnTouchListener(mOnTouchListener);
			linearLayoutCancel.addView(txtAgree2,nagreelp2);
			txtAgree2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tdxItemInfo mItemYsxy = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("WDSZ_YSZC");
					if (mItemYsxy != null && theZdyListViewClickProcess != null){
						theZdyListViewClickProcess.onClickZdyListItem(mItemYsxy);
					}
				}
			});
			mLayout.addView(linearLayoutCancel,layoutParamscancel);
		}


		//语音验证码
		layoutParamscancel =  new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,  tdxAppFuncs.getInstance().GetCtrlHeight() * 1);
		// The voice-code row is added only when YYYZMTYPE is 1, and starts hidden.
		layoutParamscancel.setMargins(nleftrightmargin, (int)(tdxAppFuncs.getInstance().GetVRate() * 25), nleftrightmargin, (int)(tdxAppFuncs.getInstance().GetVRate() * 0));
		if (mSzIsYyyzm == 1){
			mLayout.addView(InitYyyzmView(),layoutParamscancel);
		}


		//完成注册
		tdxButton ljzp = new tdxButton(pContext);
		ljzp.SetTextColor(tdxColorSetV2.getInstance().PhoneVerificationColor("BtnTxtPhone"));
		ljzp.SetResName("yht_button", "yht_button_press");
		// The label follows the mode: 注册 for registration, 验证 for verification, 确定 for password
		// reset or phone binding.
		if (!mbWjmm && !mStrPhoneBind.equals("PHONEBIND")) {
			if (mFromToLoginType != 1 ){
				ljzp.setText("注   册");
			}else {
				ljzp.setText("验   证");
			}
		} else {
			ljzp.setText("确   定");
		}
		ljzp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Agreement is enforced only in the mode where the agreement row exists; mbLock
				// then blocks a second submit until a reply or TimerCancel clears it.
				if (!mbWjmm && mFromToLoginType != 1 && !mbAgree){
					tdxAppFuncs.getInstance().ToastTs("请先同意免责条款(用户协议和隐私协议)");
				}else {
					if (!mbLock) {
						ProcessZc();
					} else {
						tdxAppFuncs.getInstance().ToastTs("正在处理中，请稍候");

					}
				}
			}
		});
		mLayout.addView(ljzp,layoutParamsljzp);
		// Verification mode adds an explanatory text from CHECKPHONETOAST; with a PHONECHECKPOLICY
		// value the text is left-aligned at 0.85 control height and followed by the policy links.
		if (mFromToLoginType == 1){
			//获取注册提示信息
			int nHeight = tdxAppFuncs.getInstance().GetCtrlHeight();
			LinearLayout.LayoutParams layoutTitleParams = null;
			if (mYzmAdditionalContent != null && !mYzmAdditionalContent.isEmpty()){
				nHeight = (int)(tdxAppFuncs.getInstance().GetCtrlHeight() * 0.85f);
			}
			layoutTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  nHeight);
			if (mYzmAdditionalContent != null && !mYzmAdditionalContent.isEmpty()){
				layoutTitleParams.setMargins(0,(int) (tdxAppFuncs.getInstance().GetVRate() * 20), 0, 0);
			}

			tdxTextView szTooltipsTitle = new tdxTextView(pContext,1);
			szTooltipsTitle.setText(tdxAppFuncs.getInstance().ConvertJT2FT( tdxAppFuncs.getInstance()
					.GetQsCfgStringFrame("CHECKPHONETOAST","根据监管要求,首次登录需要进行手机号验证")));
			szTooltipsTitle.setTextColor(tdxColorSetV2.getInstance().PhoneVerificationColor("TxtColor"));
			szTooltipsTitle.setSingleLine(false);
			if (mYzmAdditionalContent != null && !mYzmAdditionalContent.isEmpty()){
				szTooltipsTitle.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				szTooltipsTitle.setPadding(nleftrightmargin,0,0,0);
			}
			szTooltipsTitle.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.763f);
			mLayout.addView(szTooltipsTitle,layoutTitleParams);

			if (mYzmAdditionalContent != null && !mYzmAdditionalContent.isEmpty()){
				LinearLayout.LayoutParams layoutAdParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutAdParams.setMargins(nleftrightmargin,0, nleftrightmargin, (int) (tdxAppFuncs.getInstance().GetVRate()*0));
				mLayout.addView(InitAdditionalContentView(),layoutAdParams);
			}
		}

		// A PHONECHECKWEBVIEW value adds a web view that fills the remaining height below the
		// form.
		String szYzmOemView = tdxAppFuncs.getInstance().GetQsCfgStringFrame("PHONECHECKWEBVIEW", "");
		if (!TextUtils.isEmpty(szYzmOemView)) {
			LinearLayout.LayoutParams layoutOemViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			mLayout.addView(initYhtzcOemWebView(szYzmOemView), layoutOemViewParams);
		}

		// The one-key fallback link is shown outside password reset, and only when VERIFY02 is UP;
		// its listener is attached either way.
		if (!mbWjmm) {
			//验证不成功？
			layoutParamspupu =  new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParamspupu.setMargins(0, (int)(tdxAppFuncs.getInstance().GetVRate() * 20), 0, 0);
			layoutParamspupu.gravity = Gravity.CENTER_HORIZONTAL;

			TextView txtFail = new TextView(mContext);
			txtFail.setText("验证不成功？尝试一键验证>");
			txtFail.setGravity(Gravity.CENTER);
			txtFail.setTextSize(getTextSize(tdxAppFuncs.getInstance().GetFontSize1080(45)));
			txtFail.setTextColor(Color.rgb(74, 145, 214));
			txtFail.setOnTouchListener(mOnTouchListener);
			if (mTwoVerifyFlag.equals("UP"))
				mLayout.addView(txtFail, layoutParamspupu);
			txtFail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Passes GRZL and the current mFromToLoginType so the one-key screen can
					// continue in the same mode.
					Bundle mbundle = new Bundle();
					mbundle.putString("tdxItemInfo", "GRZL");
					mbundle.putInt("fromtoyhtlogin", mFromToLoginType);

					Message msg = new Message();
					msg.what = 1342177281;
					msg.arg1 = UIViewDef.UIVIEW_VIEW_ONEKEYREGISTER;
					msg.arg2 = 2;
					msg.setData(mbundle);
					mHandler.sendMessage(msg);
				}
			});
		}

		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().PhoneVerificationColor("BackColor"));

		// With PHONEZCPERMISSION 1 the phone permission is checked on open; a denial shows a
		// message box and leaves the view through DoBack.
		if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("PHONEZCPERMISSION",0) == 1) {
			tdxPerMissionFunction perMissionFunction = new tdxPerMissionFunction(mContext);
			perMissionFunction.CheckPhonePermission(new tdxPermissionListener() {
				@Override
				public void OnPermissionListener(boolean bPermissionOk, int nRequestCode, String[] strings, int[] pGrantResults) {
					if (bPermissionOk == false){
						tdxMessageBox("该功能需获允许读取手机状态的权限，您已拒绝授权将无法享受此功能");
                        tdxStaticFuns.DoBack();
					}
				}
			});
		}
		return mLayout;
	}

	private View initYhtzcOemWebView(String szYzmOemView){
		View oemView = null;
		if (szYzmOemView != null && !szYzmOemView.isEmpty()){
			String szOemUrl = szYzmOemView;
			if (!szOemUrl.startsWith("http")) {
				szOemUrl = "file:///" + tdxAppFuncs.getInstance()
						.GetUserDataPath() + "webApp/app/" + szOemUrl;
			}

			tdxWebView mWebView = new tdxWebView(mHandler, mContext, this, 0L,
					1);
			mWebView.GetWebView().setBackgroundColor(tdxColorSetV2.getInstance().PhoneVerificationColor("BackColor"));
			mWebView.loadUrl(szOemUrl);
			oemView = mWebView.GetShowView();
		}
		return oemView;
	}

	/**
	 * Turns PHONECHECKPOLICY into a clickable sentence. "《A》:a.html|《B》:b.html" gives the prefix
	 * followed by links 《A》、《B》。, while a single "《A》:a.html" gives the prefix plus one link with
	 * no trailing mark.
	 */
	private View InitAdditionalContentView(){
		String szAdditionalContent = "点击“验证”，即表示您已阅读并接受";
		String[] splits = new String[]{};

		// Entries without a colon, or whose split yields fewer than two parts, are skipped
		// silently; the last entry ends with 。, earlier ones with 、.
		if (mYzmAdditionalContent.contains("|")){
			splits = mYzmAdditionalContent.split("\\|",-1);
			if (splits != null && splits.length > 0){
				for (int i = 0; i < splits.length;i++){
					String splitItem = splits[i];
					if (splitItem != null && splitItem.contains(":")){
						String[] item = splitItem.split(":",-1);
						if (item != null && item.length >= 2) {
							String szItem = "<a href=\"" + item[1] + "\">" + item[0] + "</a>";
							if (i != splits.length - 1) {
								szAdditionalContent += szItem + "、";
							} else {
								szAdditionalContent += szItem + "。";
							}
						}
					}
				}
			}
		}else if (mYzmAdditionalContent.contains(":")){
			// A single entry without | replaces the whole sentence with prefix plus one link;
			// splits stays empty in this case.
			String[] item = mYzmAdditionalContent.split(":",-1);
			if (item != null && item.length >= 2){
				String szSplit = "<a href=\"" + item[1] + "\">" + item[0] + "</a>";
				szAdditionalContent = "点击“验证”，即表示您已阅读并接受" + szSplit;
			}
		}

        //获取注册提示信息
		TextView szTooltipsTitle = new TextView(mContext);
        szTooltipsTitle.setTextColor(tdxColorSetV2.getInstance().PhoneVerificationColor("TxtColor"));
        szTooltipsTitle.setLineSpacing((int)(11 * tdxAppFuncs.getInstance().GetVRate()), 1.0f);
        szTooltipsTitle.setSingleLine(false);
        szTooltipsTitle.setGravity(Gravity.LEFT|Gravity.TOP);
        szTooltipsTitle.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(40.0f)));
        szTooltipsTitle.setMovementMethod(LinkMovementMethod.getInstance());

		// Html.fromHtml turns each anchor into a URLSpan; those spans are read first so their
		// positions survive clearSpans below.
		CharSequence spannable = Html.fromHtml(szAdditionalContent);
		if (spannable instanceof  Spannable) {
			int end = spannable.length();
			Spannable sp = (Spannable) spannable;
			URLSpan[] urlSpan = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(spannable);
			// All spans are removed and each URLSpan is replaced at the same start and end by a
			// tdxTextViewUrlSpan with the configured link colour.
			style.clearSpans();
			// Without | the whole configuration string serves as the single entry, so the click
			// lookup below still finds a match.
			if (splits == null || splits.length <= 0){
				splits = new String[] {mYzmAdditionalContent};
			}
			final String[] fallbackSplits = splits;
			for(URLSpan url : urlSpan){
				style.setSpan(new tdxTextViewUrlSpan(url.getURL(), new tdxTextViewUrlSpan.tdxTextViewUrlSpanClickListener() {
					@Override
					public void onClilck(final String szLabelName) {
						// The string the span reports is matched against the entries; the first
						// entry that contains it and a colon passes its label part as the title to
						// onUrlSpanClick.
						if (fallbackSplits != null && fallbackSplits.length > 0){
							for (int i = 0; i < fallbackSplits.length;i++){
								String splitItem = fallbackSplits[i];
								if (splitItem != null && splitItem.contains(szLabelName) && splitItem.contains(":")){
									String[] item = splitItem.split(":",-1);
									onUrlSpanClick(szLabelName,item[0]);
									return;
								}
							}
						}
					}
                }, tdxColorSetV2.getInstance().PhoneVerificationColor("LinkColor"),true),sp.getSpanStart(url),sp.getSpanEnd(url),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			szTooltipsTitle.setText(style);
		}
		return szTooltipsTitle;
	}

	/**
	 * Opens a local page under webApp/app/ named by the first argument, titled by the second with
	 * 《 and 》 removed; nothing happens when the first is empty or the second is null.
	 */
	private void onUrlSpanClick(String szLabelArray,String szLabelName){
		if (szLabelArray != null && !szLabelArray.isEmpty()){
			if (szLabelName != null){
				Bundle mbundle = new Bundle();
				String szWeburl = "file:///" + mAppCoreInterface.GetUserDataPath()	+  "webApp/app/" + szLabelArray;
				mbundle.putString("webpage", szWeburl);
				mbundle.putString("tdxItemInfo","Deafult");
				mbundle.putString("name",szLabelName.replace("《","").replace("》",""));
			    Message msg = new Message();
                msg.setData(mbundle);
                msg.what = 1342177281;
                msg.arg1 = UIViewDef.UIVIEW_VIEW_NETZXWEBV2;
                msg.arg2 = 2;
                mHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Builds the hidden voice-code row: a hint on the left and a button on the right that stays
	 * GONE until the countdown ends.
	 */
	private View InitYyyzmView(){
		mYyyzmLayout = new RelativeLayout(mContext);
		szYyyzmTitle = new tdxTextView(mContext,0);
		szYyyzmTitle.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("BtnTxtColor"));
		szYyyzmTitle.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		szYyyzmTitle.setSingleLine(false);
		szYyyzmTitle.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		szYyyzmTitle.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.75f);
		// The hint quotes MAX_TIME as read in the constructor, e.g. 120 seconds by default.
		szYyyzmTitle.setText("如果您未获得短信验证码," + MAX_TIME + "秒后会提示采用电话语音方法获取");

		RelativeLayout.LayoutParams layoutTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mYyyzmLayout.addView(szYyyzmTitle,layoutTitleParams);

		mYyTxtBtn = new TextView(mContext);
		RelativeLayout.LayoutParams layoutRightBtnParams = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(110), RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutRightBtnParams.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(3);
		layoutRightBtnParams.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(3);
		layoutRightBtnParams.rightMargin = tdxAppFuncs.getInstance().GetValueByVRate(5);
		layoutRightBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mYyTxtBtn.setTypeface(tdxAppFuncs.getInstance().GetFontFace(9));
		mYyTxtBtn.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("BtnTxtColor"));
		mYyTxtBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("yht_icon_getyzm"));
		mYyTxtBtn.setGravity(Gravity.CENTER);
		mYyTxtBtn.setSingleLine(true);
		mYyTxtBtn.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		mYyTxtBtn.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.65f));
		mYyTxtBtn.setLayoutParams(layoutRightBtnParams);
		mYyTxtBtn.setText("发送语音验证");
		mYyTxtBtn.setVisibility(View.GONE);
		mYyTxtBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Voice requests obey the same mbLockYzm lock as SMS; mYzmType 1 makes
				// ResolverSendYzm show the voice-call toast.
				if (mbLockYzm == false){
				mYzmType = 1;
				YzmOnClick(handler,1);
				}else {
					tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("请耐心等待"));
				}
			}
		});
		mYyyzmLayout.addView(mYyTxtBtn);
		mYyyzmLayout.setVisibility(View.GONE);
		return mYyyzmLayout;
	}

	/**
	 * Converts a pixel size into the unit TextView.setTextSize expects by dividing by
	 * scaledDensity, e.g. 45 px at scaledDensity 3.0 gives 15.
	 */
	public float getTextSize(float textSize) {
		return (textSize/mContext.getResources().getDisplayMetrics().scaledDensity)*1.0F;
	}
	/**
	 * Starts a code request of the given type (0 SMS, 1 voice) only when idle; it validates the
	 * number, locks the buttons, starts the countdown and then picks one of several request routes
	 * by mode.
	 */
	public void YzmOnClick(Handler handler, int type){
		if (mCount == MAX_TIME) {
			mszPhoneNo = mEditLabelYhm.GetEditText();
			// The number must be exactly 11 characters accepted by CheckTextIsNum; e.g. a 10-digit
			// entry is rejected before any lock or timer is touched.
			if ( mszPhoneNo.length() != 11 || !tdxStaticFuns.CheckTextIsNum(mszPhoneNo)){
				ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("请输入正确的手机号码"));
				return;
			}

			mbLockYzm = true;
			if (mEditLabelYzm != null){
				mEditLabelYzm.SetEditRequest();
			}
			// The final local named mHandler shadows the view's field inside the TimerTask, so
			// ticks go to the countdown handler passed in, not to the view's navigation handler.
			final Handler mHandler = handler;
			TimerTask mTimertech = new TimerTask() {
				@Override
				public void run() {
					mCount--;
					tdxStaticFuns.Log("", "==MSGT==" + mCount);
					// mCount is decremented before the test, so with MAX_TIME 120 the ticks report
					// 119 down to 1 and the 120th sends HANDLER_OVER.
					if(mCount <=0){
						Message msg = new Message();
						msg.what = HANDLER_OVER;
						mHandler.sendMessage(msg);
					}else{
						Message msg = new Message();
						msg.what = HANDLER_TIMER;
						mHandler.sendMessage(msg);
					}
				}
			};
			// A cancelled Timer cannot be scheduled again, so any previous one is cancelled and a
			// new Timer is created for each request.
			if (mTimer != null) {
				mTimer.cancel();
			}
			mTimer = new Timer();
			// First run after 1000 ms, then every 1000 ms, until TimerCancel cancels the timer.
			mTimer.schedule(mTimertech, 1000, 1000);

			if (mYyyzmLayout != null){
				// An SMS request makes the voice row visible with its hint only; the voice button
				// itself appears when the countdown runs out.
				if (type == 0) {
					mYyyzmLayout.setVisibility(View.VISIBLE);
				}
			}

			// With mYhtFlag 1 and no phone binding, requests go through SMSSendYZM with a function
			// id chosen by mode; a return other than 1 means the send failed and the countdown is
			// reset.
			if (mYhtFlag == 1 && !mStrPhoneBind.equals("PHONEBIND")) {
				if (tdxAppFuncs.getInstance().GetMsgServiceManager()
						.GetSendDataManager() != null) {
					try {

						if (mFromToLoginType == 0) {
							if (!mbWjmm) {
								if (tdxAppFuncs.getInstance()
										.GetMsgServiceManager().SMSSendYZM(SM_UIYHTZCVIEW_SENDYZM,
												mszPhoneNo,
												GenServiceSendID(),"PUL.register_account.0") != 1){
									tdxAppFuncs.getInstance().ToastTs("请求验证码失败,请检查网络状态和主站连接状态");
									TimerCancel();
								}
							} else {
								if (tdxAppFuncs.getInstance()
										.GetMsgServiceManager().SMSSendYZM(SM_UIYHTZCVIEW_SENDYZM,
												mszPhoneNo,
												GenServiceSendID(),"PUL.reset_password") != 1) {
									tdxAppFuncs.getInstance().ToastTs("请求验证码失败,请检查网络状态和主站连接状态");
									TimerCancel();
								}
							}
						} else {
							// In verification mode JYYZ_CHAGNNEL 1 uses SMSSendYZM with an extra
							// type (yyyzm for voice); otherwise the same fields go to PUL.new_yzm
							// through the proxy.
							if (mJyyzChannelFlag == 1){
								String szYzmType = "";
								if (type == 1){
									szYzmType = "yyyzm";
								}

								if (tdxAppFuncs.getInstance()
										.GetMsgServiceManager().SMSSendYZM(SM_UIYHTZCVIEW_SENDYZM,
										mszPhoneNo,
										GenServiceSendID(), "PUL.register_account.1", szYzmType) != 1) {
									tdxAppFuncs.getInstance().ToastTs("请求验证码失败,请检查网络状态和主站连接状态");
									TimerCancel();
								}
							}else {
								tdxJsonIXComm ixComm = new tdxJsonIXComm();
								try {
									ixComm.Add("PHONE",mszPhoneNo);
									ixComm.Add("FUNCID","PUL.register_account.1");
									if (type == 1){
										ixComm.Add("TYPE","yyyzm");
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if (mTdxSessionMgrProtocol.SendHqReq("HQREQ_WEBTQLPROXY",
										tdxSessionMgrProtocol.CreateHqTqlJsonParam("PUL.new_yzm",  ixComm.GetArrayString(), SM_UIYHTZCVIEW_SENDYZM, ""), this) != 1) {
									tdxAppFuncs.getInstance().ToastTs("请求验证码失败,请检查网络状态和主站连接状态");
									TimerCancel();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}else {
				// Proxy route: PUL.new_yzm with a FUNCID that encodes registration, reset or
				// verification, plus TYPE yyyzm for voice in verification mode.
				if (!mStrPhoneBind.equals("PHONEBIND")) {
					try {
						tdxJsonIXComm mJsonConn = new tdxJsonIXComm();
						if (mFromToLoginType == 0) {
							if (!mbWjmm) {
								mJsonConn.Add("PHONE",mszPhoneNo);
								mJsonConn.Add("FUNCID","PUL.register_account.0");
							} else {
								mJsonConn.Add("PHONE",mszPhoneNo);
								mJsonConn.Add("FUNCID","PUL.reset_password");
							}
						}else {
							mJsonConn.Add("PHONE",mszPhoneNo);
							mJsonConn.Add("FUNCID","PUL.register_account.1");
							if (type == 1){
								mJsonConn.Add("TYPE","yyyzm");
							}
						}
						if (mTdxSessionMgrProtocol.SendHqReq("HQREQ_WEBTQLPROXY",
								tdxSessionMgrProtocol.CreateHqTqlJsonParam("PUL.new_yzm",  mJsonConn.GetArrayString(), SM_UIYHTZCVIEW_SENDYZM, ""), this) != 1) {
							tdxAppFuncs.getInstance().ToastTs("请求验证码失败,请检查网络状态和主站连接状态");
							TimerCancel();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					// Phone binding uses SMS:SendYZM for a 6-character code, the same minimum
					// length that ProcessZc checks.
					tdxJsonIXComm sendjsonarray = new tdxJsonIXComm();
					try {
						sendjsonarray.Add("type","def");
						sendjsonarray.Add("phoneid", mszPhoneNo);
						sendjsonarray.Add("yzm_len", "6");
						sendjsonarray.Add("yzm_content", "%s");
						sendjsonarray.Add("remark","tdx");
						if (mTdxSessionMgrProtocol.SendHqReq("HQREQ_WEBTQLPROXY",
								tdxSessionMgrProtocol.CreateHqTqlJsonParam("SMS:SendYZM",  sendjsonarray.GetArrayString(), SM_UIYHTZCVIEW_SENDYZM, ""), this) != 1) {
							tdxAppFuncs.getInstance().ToastTs("请求验证码失败,请检查网络状态和主站连接状态");
							TimerCancel();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}else {
			// A countdown is running, so no second request is sent.
			ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("请耐心等待"));
		}
	}

	/**
	 * Validates the form, locks submit, shows the loading dialog and sends the request that
	 * matches the mode; replies arrive in OnRecTqlData or OnHqRec under the tag chosen here.
	 */
	public void ProcessZc(){
		// 手机号码
		String yzm = mEditLabelYzm.GetEditText();
		String phone = mEditLabelYhm.GetEditText();
		String szWj = "";
		String szQrMm = "";
		if (mEditLabelMm != null && mEditLabelQrMm != null){
			szWj = mEditLabelMm.GetEditText();
			szQrMm = mEditLabelQrMm.GetEditText();
		}

		// 验证手机号
		if (phone.length() < 11) {
			// Only a minimum length is checked here; a longer or non-numeric entry passes through
			// to the server.
			ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("请输入正确的手机号码"));
			return;
		}

		// Password presence and match are checked only where password fields are shown; without
		// them both texts stay empty.
		if (mYhtFlag == 1 && !mStrPhoneBind.equals("PHONEBIND") && mFromToLoginType != 1){
			// 验证密码
			if (szWj.length() < 1){
				ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("请输入密码"));
				return;
			}

			if(!szQrMm.equals(szWj)){
				ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("密码不一致"));
				return;
			}
		}

		// 验证 验证码有效
		if (yzm.length() < 6) {
			// Codes shorter than 6 characters are rejected before any lock is taken.
			ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("请输入正确的验证码"));
			return;
		}

		mszPhoneNo = phone;
		// Held until a reply handler, TimerCancel or the catch below clears it; the submit button
		// refuses while it is set.
		mbLock = true;
		// The timeout is armed only when the dialog is not already showing, so a repeated submit
		// does not queue a second timeout message.
		if (mTdxRegisterDialog != null && !mTdxRegisterDialog.isShowing()){
			mYzmOutTimeHandler.sendEmptyMessageDelayed(YZM_OUT_TIME,30000);
			mTdxRegisterDialog.show();
		}
		// With mYhtFlag 1 the request goes through MsgServiceManager, except in verification mode
		// without JYYZ_CHAGNNEL, which sends a proxy register_account with AUTOLOGIN 1.
		if (mYhtFlag == 1 && !mStrPhoneBind.equals("PHONEBIND")) {
			if (tdxAppFuncs.getInstance().GetMsgServiceManager()
					.GetSendDataManager() != null) {
				try {
					if (mFromToLoginType == 1){
						if (mJyyzChannelFlag == 1){
							tdxAppFuncs.getInstance().GetMsgServiceManager().PULregisterAccount(SM_UIYHTZCVIEW_REGACCOUNT,
									mszPhoneNo, szWj,
									yzm,GenServiceSendID(),mFromToLoginType,tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevId());
						}else {
							tdxJsonIXComm mJsonArray = new tdxJsonIXComm();
							mJsonArray.Add("BTYPE", 300);
							mJsonArray.Add("ATYPE", 340);
							mJsonArray.Add("AID",mszPhoneNo);
							mJsonArray.Add("YZM", yzm);
							mJsonArray.Add("AUTOLOGIN", 1);
							mJsonArray.Add("MACHINEID",tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevId());
							// The send result is not checked here; if no reply comes back, the
							// YZM_OUT_TIME message armed above closes the dialog after 30 s.
							mTdxSessionMgrProtocol.SendHqReq("HQREQ_WEBTQLPROXY",
									tdxSessionMgrProtocol.CreateHqTqlJsonParam("PUL.register_account", mJsonArray.GetArrayString(), SM_UIYHTZCVIEW_REGACCOUNT, ""), this);
						}
					}else {
						// Reset mode sends the new password with the code under SM_UIYHTRESRTMM,
						// finished in OnRecTqlData; registration uses SM_UIYHTZCVIEW_REGACCOUNT.
						if (mbWjmm) {
							tdxAppFuncs
									.getInstance()
									.GetMsgServiceManager()
									.PULResetPassword(SM_UIYHTRESRTMM,
											mszPhoneNo,
											szWj,
											yzm,
											tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevId(),
											GenServiceSendID());
						} else {
							tdxAppFuncs
									.getInstance()
									.GetMsgServiceManager()
									.PULregisterAccount(SM_UIYHTZCVIEW_REGACCOUNT,
											mszPhoneNo, szWj,
											yzm,GenServiceSendID(),mFromToLoginType,tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevId());
						}
					}
				} catch (Exception e) {
					// A throwing send unlocks submit and closes the dialog, but the armed timeout
					// message is left to expire.
					mbLock = false;
					if (mTdxRegisterDialog != null && mTdxRegisterDialog.isShowing()){
						mTdxRegisterDialog.dismiss();
					}
					e.printStackTrace();
				}
			}
		} else {
			// Other modes build proxy JSON: verification sends the code with AUTOLOGIN 1,
			// registration sends the password as APASD, and binding sends PUL:check_yzm.
			try {
				if (!mStrPhoneBind.equals("PHONEBIND")){
					tdxJsonIXComm mJsonArray = new tdxJsonIXComm();
					if (mFromToLoginType == 1){
						mJsonArray.Add("BTYPE", 300);
						mJsonArray.Add("ATYPE", 340);
						mJsonArray.Add("AID",mszPhoneNo);
						mJsonArray.Add("YZM", yzm);
						mJsonArray.Add("AUTOLOGIN", 1);
						mJsonArray.Add("MACHINEID",tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevId());
					}else {
						// Without a password field APASD is sent as an empty string.
						String szMm = "";
						if (mEditLabelMm != null) {
							szMm = mEditLabelMm.GetEditText();
						}
						mJsonArray.Add("BTYPE", 300);
						mJsonArray.Add("ATYPE", 340);
						mJsonArray.Add("AID",mszPhoneNo);
						mJsonArray.Add("APASD",szMm);
					}
					mTdxSessionMgrProtocol.SendHqReq("HQREQ_WEBTQLPROXY",
							tdxSessionMgrProtocol.CreateHqTqlJsonParam("PUL.register_account", mJsonArray.GetArrayString(), SM_UIYHTZCVIEW_REGACCOUNT, ""), this);
				}else {
					tdxJsonIXComm sendjsonarray = new tdxJsonIXComm();
					sendjsonarray.Add("ATYPE", "340");
					sendjsonarray.Add("AID", mszPhoneNo);
					sendjsonarray.Add("YZM", yzm);
					sendjsonarray.Add("BFLAG", "1");
					if (mTdxSessionMgrProtocol.SendHqReq("HQREQ_WEBTQLPROXY", tdxSessionMgrProtocol.CreateHqTqlJsonParam("PUL:check_yzm",
							sendjsonarray.GetArrayString(), SM_UIYHTZCVIEW_CHECKYZM, ""), this) != 1) {
						tdxAppFuncs.getInstance().ToastTs("发送数据失败");
					}
				}
			} catch (Exception e) {
				mbLock = false;
				if (mTdxRegisterDialog != null && mTdxRegisterDialog.isShowing()){
					mTdxRegisterDialog.dismiss();
				}
				e.printStackTrace();
			}
		}
	}


	/**
	 * Receives replies to proxy requests; only HQREQ_WEBTQLPROXY is decoded, reading the payload
	 * from tqldata and the routing tag from JSCALLBACK, and super is always called afterwards.
	 */
	@Override
	public void OnHqRec(int nCmdId, String szCmdName, String szPackData,
			String szJsName, Object pObj) {
		// Every reply, whatever its tag, unlocks the submit button first.
		mbLock = false;
		// A missing command name is treated as an error and fully resets the form through
		// TimerCancel without calling super.
		if (szCmdName == null) {
			TimerCancel();
			ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("返回数据错误"));
			return;
		} else if (szCmdName.equals("HQREQ_WEBTQLPROXY")) {
			try {
				// A non-zero nCmdId marks a failed request for each tag; the payload is then shown
				// in the error text instead of being decoded.
				JSONObject jsonRecObj = new JSONObject(szPackData);
				String szJsonParam = jsonRecObj.optString("tqldata");// 转发包对应返回数据
				String szTqlJsCallBack = jsonRecObj.optString("JSCALLBACK");// 函数回调值
				if (szTqlJsCallBack.equals(SM_UIYHTZCVIEW_CHECKYZM)) {
					mbLock = false;
					if (nCmdId != 0) {
						if (mTdxRegisterDialog != null){
							mTdxRegisterDialog.dismiss();
						}

						if (mYzmOutTimeHandler != null){
							mYzmOutTimeHandler.removeMessages(YZM_OUT_TIME);
						}
						ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("返回数据错误："
								+ szJsonParam));
					} else {

						ResolverCheckYzm(szJsonParam);
					}

				}else if (szTqlJsCallBack.equals(SM_UIYHTZCVIEW_SENDYZM)) {
					if (nCmdId != 0) {
						// 终止发码重置状态
						TimerCancel();
						ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("返回数据错误："
								+ szJsonParam
								+ ",请求验证码失败,请检查网络状态和主站连接状态"));
					} else {
						ResolverSendYzm(szJsonParam);
					}
				}
				else if (szTqlJsCallBack.equals(SM_UIYHTZCVIEW_REGACCOUNT)) {
					if (nCmdId != 0) {
						if (mTdxRegisterDialog != null){
							mTdxRegisterDialog.dismiss();
						}
						if (mYzmOutTimeHandler != null){
							mYzmOutTimeHandler.removeMessages(YZM_OUT_TIME);
						}
						ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("返回数据错误:"
								+ szJsonParam));
					} else {
						ResolverRegister(szJsonParam);
					}
				}
				else if (szTqlJsCallBack.equals(SM_UIYHTZCVIEW_JYYZ)) {
					// Bind confirmation from ResolverCheckYzm: success records the binding with an
					// empty id and leaves the view through ExitByGoBack.
					if (nCmdId != 0) {
						ToastTs(szJsonParam);
						TimerCancel();
					} else {
						ToastTs("验证成功,请前往登录");
						tdxProcessJy.getInstance().SetPhoneBindInfo(
								mszPhoneNo, tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevMac(),
								"");
						ExitByGoBack();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.OnHqRec(nCmdId, szCmdName, szPackData, szJsName, pObj);
	}

	/**
	 * Reads the mode from the bundle: KEY_WJMM for reset, tdxItemInfo for PHONEBIND (null becomes
	 * ""), fromtoyhtlogin and yhxxdlfs; a null bundle leaves the defaults.
	 */
	@Override
	public void setBundleData(Bundle pBundleData) {
		super.setBundleData(pBundleData);

		if (pBundleData != null) {
			mbWjmm = pBundleData.getBoolean("KEY_WJMM", false);
			// The bind mode is compared with equals() throughout, so it must never be null; the
			// null check below guarantees that.
			mStrPhoneBind = pBundleData.getString("tdxItemInfo");
			if (mStrPhoneBind == null){
				mStrPhoneBind = "";
			}
			if (mbWjmm) {
				mPhoneTobBarTxt = "找回密码";
			}
			mFromToLoginType = pBundleData.getInt("fromtoyhtlogin",0);
			mHostType = pBundleData.getInt("yhxxdlfs");
		}
	}

	/**
	 * On return to this view, a completed phone binding in verification mode, or an existing
	 * message-service login, posts the success message so the view does not stay open.
	 */
	@Override
	public void tdxReActivity() {
		super.tdxReActivity();
		if(tdxProcessJy.getInstance().GetPhoneBindFlag() == 1 && mFromToLoginType ==1){
			Message msg = new Message();
			msg.what = 1342177300;
			mHandler.sendMessage(msg);
			return;
		}

		if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null
				&& tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()) {
			Message msg = new Message();
			msg.what = 1342177300;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Tears down everything the flows may have started: countdown, ZC_SSSESSION, the trading-login
	 * registration and the message-service listener, then reports the result to the creator.
	 */
	@Override
	/// 退出View
	public void ExitView() {
		super.ExitView();
		TimerCancel();
		QuiteZcSession();
		tdxTx.mtdxTxEngine.UnRegistListenJyLogin(this);
		// Passing null clears the listener that SetLoginReusltListener may have installed, so a
		// late login result cannot reach this closed view.
		tdxAppFuncs.getInstance().GetMsgServiceManager().RegisterLoginReusltListener(null);
		// The reported code is the bind flag minus one, e.g. flag 1 gives 0 with
		// OnTdxTradeSignInOK and flag 0 gives -1 with OnTdxTradeSignInQuit.
		if (mCreatorListener != null){
			String szStatusInfo = "OnTdxTradeSignInQuit";
			if (tdxProcessJy.getInstance().GetPhoneBindFlag() == 0){
				szStatusInfo = "OnTdxTradeSignInQuit";
			}else {
				szStatusInfo = "OnTdxTradeSignInOK";
			}
			mCreatorListener.OnNotifyCreator("RegCallBack", TdxFunctionUtil.getCallBackInfo(tdxProcessJy.getInstance().GetPhoneBindFlag()-1,"",szStatusInfo));
		}
	}


	/**
	 * Closes the session that ResolverRegister may have opened with LoginServer; safe to call when
	 * that login never started only as far as QuiteSession accepts an unknown name.
	 */
	public void QuiteZcSession(){
		if (mTdxSessionMgrProtocol != null){
			mTdxSessionMgrProtocol.QuiteSession(ZC_SSSESSION);
		}
	}

	// 计时器关闭
	public void TimerCancel() {
		// Shared reset used by errors, timeouts, login results and exit: cancels the countdown,
		// restores mCount to MAX_TIME, clears both locks, closes the dialog, disarms the timeout
		// and restores button texts.
		if (mTimer != null) {
			mTimer.cancel();
		}
		mbLockYzm = false;
		if (mTdxRegisterDialog != null){
			mTdxRegisterDialog.dismiss();
		}
		if (mYzmOutTimeHandler != null){
			mYzmOutTimeHandler.removeMessages(YZM_OUT_TIME);
		}
		// Restoring the idle value is what lets YzmOnClick send again, and it makes any queued
		// tick take the idle branch of handler.
		mCount = MAX_TIME;
		if (mEditLabelYzm != null){
			mEditLabelYzm.SetBtnText("获取验证码");
		}

		if (mYyTxtBtn != null && mYyTxtBtn.getVisibility() == View.VISIBLE) {
			mYyTxtBtn.setText("发送语音验证");
		}
		mbLock = false;
	}


	/**
	 * Called for trading-login results; only those for ZC_SSSESSION are handled, and success
	 * records the returned TDXID for the phone before posting the success message.
	 */
	@Override
	public void onTdxJyLoginResult(int errorCode, String szMsg, int dwParam, String szSessionName, JIXCommon pCommon) {
		mbLock = false;
		TimerCancel();
		// The unlock and TimerCancel above run for every session name, including logins that
		// belong to other screens.
		if (szSessionName != null && !szSessionName.isEmpty() && szSessionName.equals(ZC_SSSESSION)){
			if (errorCode == 0){
				if(pCommon.GetReturnNo() == 0){
					String szTdxid = pCommon.GetItemValueFromKey("TDXID");
					tdxProcessJy.getInstance().SetPhoneBindInfo(
							mszPhoneNo, tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevMac(),
							szTdxid);
					tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(mszPhoneNo+"一键验证成功,请前往登录交易！"));
					Message msg = new Message();
					msg.what = 1342177300;
					mHandler.sendMessage(msg);
				}else {
					if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("YANZHERRORRESULT",0) == 1 && mFromToLoginType == 1) {
						ToastTs(tdxAppFuncs.getInstance()
								.ConvertJT2FT("验证码不正确，请重新输入"));

					}else {
						String szMsgInfo = pCommon.GetErrmsg();
						tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(szMsgInfo));
					}
				}
			}else {
				if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("YANZHERRORRESULT",0) == 1 && mFromToLoginType == 1) {
					ToastTs(tdxAppFuncs.getInstance()
							.ConvertJT2FT("验证码不正确，请重新输入"));
				}else {
					tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(szMsg));
				}
			}

		}
	}

	/**
	 * Connection state changes are ignored.
	 */
	@Override
	public void OnTdxTxConn(String szTxName, int nConnState) {
	}

	/**
	 * Builds and shows a modal disclaimer dialog: title, a scrollable body read from
	 * user/mztk.txt, and two buttons that both just close it.
	 */
	private void showDialog(){

		int nTitleHeight = (int) (tdxSizeSetV2.getInstance().GetMsgBoxEdge("TitleHeight")*tdxAppFuncs.getInstance().GetVRate());
		int nBtnHeigth = (int) (tdxSizeSetV2.getInstance().GetMsgBoxEdge("ButtonHeight")*tdxAppFuncs.getInstance().GetVRate());
		int nleftrightmargin = (int)(tdxSizeSetV2.getInstance().GetMsgBoxEdge("Edge")* tdxAppFuncs.getInstance().GetHRate());
		int nleftrightmargin2 = (int)(tdxSizeSetV2.getInstance().GetMsgBoxEdge("Edge2")*tdxAppFuncs.getInstance().GetHRate());
		float nTitleSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontTitle"));
		float nBtnSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontBottonTxt"));
		float nTxtSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontTxt"));
		int TitleTxtColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtTitleColor");
		int nTxtColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtColor");
		int nCancelTxtColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtCancelColor");
		int nOKTxtColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtOKColor");
		// A missing or unreadable file yields an empty body rather than an error.
		String szContent = ResolveTxtFile(tdxAppFuncs.getInstance().GetUserDataPath() + "user/mztk.txt");


		mDialogLayout = new LinearLayout(mContext);
		mDialogLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor"));
		mDialogLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nTitleHeight);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		mTitleTxt = new tdxTextView(mContext,1);
		mTitleTxt.setTextColor(TitleTxtColor);
		mTitleTxt.setTextSize(nTitleSize);
		mTitleTxt.setGravity(Gravity.CENTER);
		mTitleTxt.setText("免责条款");
		mDialogLayout.addView(mTitleTxt,layoutParams);
		addBorder();
		// The body takes 60% of the screen height while the window is sized for 65% plus title and
		// buttons, leaving room for the two dividers.
		LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(tdxAppFuncs.getInstance().GetHeight()*0.6));
		ScrollView mscrollView = new ScrollView(mContext);
		mscrollView.setVerticalScrollBarEnabled(false);
		FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.MATCH_PARENT);
		mContentTxt= new tdxTextView(mContext,1);
		mContentTxt.setTextColor(nTxtColor);
		mContentTxt.setTextSize(nTxtSize);
		mContentTxt.setGravity(Gravity.LEFT);
		mContentTxt.setText(szContent);
		mContentTxt.SetPadding(nleftrightmargin2, 0, nleftrightmargin2, 0);
		mContentTxt.setSingleLine(false);
		mscrollView.addView(mContentTxt,textParams);
		mDialogLayout.addView(mscrollView,contentParam);
		addBorder();
		LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nBtnHeigth);
		LinearLayout btnLayout = new LinearLayout(mContext);
		btnLayout.setOrientation(LinearLayout.HORIZONTAL);
		btnLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor3"));
		LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		btnParam.weight = 1f;
		btnParam.gravity = Gravity.CENTER_VERTICAL;
		mLeftTxt = new TextView(mContext);
		mLeftTxt.setTextSize(getTextSize(nBtnSize));
		mLeftTxt.setTextColor(nCancelTxtColor);
		mLeftTxt.setGravity(Gravity.CENTER);
		mLeftTxt.setText("取消");
		mLeftTxt.setTag(DIALOG_BTN);
		mLeftTxt.setOnTouchListener(mOnTouchListener);
		btnLayout.addView(mLeftTxt,btnParam);
		mLeftTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();

			}
		});

		mRightTxt = new TextView(mContext);
		mRightTxt.setTextSize(getTextSize(nBtnSize));
		mRightTxt.setTextColor(nOKTxtColor);
		mRightTxt.setGravity(Gravity.CENTER);
		mRightTxt.setText("我知道了");
		mRightTxt.setTag(DIALOG_BTN);
		mRightTxt.setOnTouchListener(mOnTouchListener);
		btnLayout.addView(mRightTxt,btnParam);
		mRightTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();

			}
		});
		mDialogLayout.addView(btnLayout,btnLayoutParams);

		int nDialogStyle = tdxResourceUtil.getStyleId(mContext,"dialog_notice");
		mDialog = new Dialog(mContext,nDialogStyle);
		mDialog.setCanceledOnTouchOutside(false);
		Window window =  mDialog.getWindow();
		WindowManager.LayoutParams layoutParams1 = window.getAttributes();
		// The dialog spans the screen width minus the Edge margin on each side; touches outside do
		// not close it.
		layoutParams1.width =  tdxAppFuncs.getInstance().GetWidth() -nleftrightmargin*2;
		layoutParams1.height =  nTitleHeight + nBtnHeigth + (int)(tdxAppFuncs.getInstance().GetHeight()*0.65);

		layoutParams1.alpha = 1.0f;
		window.setAttributes(layoutParams1);
		mDialog.setContentView(mDialogLayout);
		mDialog.show();
	}

	/**
	 * Appends a divider one horizontal-rate unit high to mDialogLayout, so it must be called after
	 * that layout exists.
	 */
	private void addBorder(){
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (tdxAppFuncs.getInstance().GetHRate()*1));
		TextView borderTxt = new TextView(mContext);
		borderTxt.setBackgroundColor(tdxColorSetV2.getInstance().GetMsgBoxColor("DivideColor"));
		mDialogLayout.addView(borderTxt,lineParams);
	}

	/**
	 * Reads the file as GBK and returns its lines each followed by CRLF, e.g. lines a and b give
	 * "a\r\nb\r\n"; open or read failures return "".
	 */
	private String ResolveTxtFile(String pszPath) {
		InputStreamReader isr;
		try {
			File file = new File(pszPath);
			FileInputStream fis = new FileInputStream(file);
			isr = new InputStreamReader(fis, "GBK");
		} catch (Exception e1) {
			e1.printStackTrace();
			return "";
		}
		BufferedReader br = new BufferedReader(isr);
		StringBuffer szData = new StringBuffer("");
		String mimeTypeLine = null;
		try {
			while ((mimeTypeLine = br.readLine()) != null) {
				szData.append(mimeTypeLine);
				szData.append("\r\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
		return szData.toString();
	}

}
