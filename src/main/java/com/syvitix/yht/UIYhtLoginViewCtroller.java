/*
 * Logs in to a workstation session named by SSGG_SSSESSION, either with an account and password or
 * with a token stored from an earlier login. LoginYhtMode builds a JSON request and sends it
 * through the session manager. The outcome comes back asynchronously in onTdxJyLoginResult, which
 * fills the shared user info, stores or clears the token, and sends the root view a mode string
 * chosen from the RightEx letters. The view and loading dialog are expected to be attached with
 * SetBaseViewInfo before a login; without it every view step is skipped. The field mbLoginByToken,
 * set per attempt, decides whether the dialog is used and whether the token is saved.
 */
package com.syvitix.yht;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.tdxJsonIXComm;
import com.syvitix.tdxUtil.tdxLogOut;

import org.json.JSONException;

//实时工作站登录控制器；
public class UIYhtLoginViewCtroller extends tdxTxInterface implements tdxTxInterface.tdxJyLoginResultListener,
		tdxTxInterface.tdxTxOnConnListener,IRegWebInterface {

	/**
	 * Session name used for every login, query and quit here; onTdxJyLoginResult ignores results
	 * for any other session.
	 */
	public static final String SSGG_SSSESSION = "absssession";

	private UIYhtLoginView mYhtLoginView = null;
	private tdxSessionMgrProtocol mtdxSessionMgrProtocol = null;
	private App myApp = null;
	private Context mContext = null;

	/**
	 * Records the mode of the latest LoginYhtMode call; later callbacks read it to decide on
	 * dialog handling and token storage.
	 */
	private boolean mbLoginByToken = false;

	private tdxLoadingDialog mTdxSsggLoginDialog = null;

	public UIYhtLoginViewCtroller(Context Context) {
		mContext = Context;
		mtdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
		myApp = (App) mContext.getApplicationContext();

		// Subscribes to the CHECKSSGGIPFAILED action, which arrives in onSendOper;
		// UnRegistListenJyLogin removes this subscription again.
		tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "CHECKSSGGIPFAILED", "");

	}

	/**
	 *
	* @Title: QuiteSSGG
	* @Description: 退出实时工作站
	* @return void
	 */
	public void QuiteSSGG() {

		// Clears the flag and notifies the root view with "0", the same notification code that a
		// successful login sends with "1" or "2".
		tdxAppFuncs.getInstance().SetSSGGFlag(false);
		tdxParam amPararm = new tdxParam();
		amPararm.setTdxParam(0, 0, "0");
        tdxAppFuncs.getInstance().GetRootView().OnViewNotify(268464170, amPararm);

		if (mtdxSessionMgrProtocol != null) {
			mtdxSessionMgrProtocol.QuiteSession(SSGG_SSSESSION);
		}
		// The dialog is only shown for account logins, so only that mode dismisses it here.
		if (!mbLoginByToken && mTdxSsggLoginDialog != null && mTdxSsggLoginDialog.isShowing()) {
			mTdxSsggLoginDialog.dismiss();
		}
	}

	public void UnRegistListenJyLogin() {
		tdxTx.mtdxTxEngine.UnRegistListenJyLogin(this);
		tdxAppFuncs.getInstance().UnRegisterSubscribeObj(this, "CHECKSSGGIPFAILED");

	}

	/**
	 * @Title: SetBaseViewInfo
	 * @Description: 设置视图对象
	 * @param doLoginView
	 * @return void
	 */
	public void SetBaseViewInfo(UIYhtLoginView doLoginView) {
		mYhtLoginView = doLoginView;
		// The loading dialog comes from the view, so it stays null until a view is attached.
		mTdxSsggLoginDialog = mYhtLoginView.GetSsggLoadingDoalog();
	}

	@Override
	public void OnRecTqlData(String strSessionName, String lpszTQLName, int iRetNo, String lpszTQLParam,
			String lpszTag, JIXCommon JIXCommon) {

		if (lpszTag.equals("CheckPassword")) {

		}
	}

	public int CheckPassword(int nBtype, String ZJZH, String NewPasswd) {
		String strParam = null;
		tdxJsonIXComm ixcomm = new tdxJsonIXComm();

		try {
			ixcomm.Add("BTYPE", 300);
			ixcomm.Add("ATYPE", nBtype);
			ixcomm.Add("AID", ZJZH);
			ixcomm.Add("APASD", NewPasswd);

			strParam = ixcomm.GetArrayString();
			// The reply is routed to OnRecTqlData with the tag "CheckPassword".
			int iSendRet = mtdxSessionMgrProtocol.SendTqlData(SSGG_SSSESSION, "PUL.check_password", strParam,
					"CheckPassword", this);
			tdxLogOut.e("OnTdxTxConn", iSendRet + "");
			// Returns 1 whenever the request was built, whatever iSendRet is; 0 only when building
			// the JSON failed.
			return 1;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public int LoginYht(String strAccount, String strPwd) {
		return LoginYhtMode(false, strAccount, strPwd);
	}

	//token登陆
	public int LoginYhtByToken() {
		SharedPreferences sp = mContext.getSharedPreferences("SHARED_YHT",
				Context.MODE_PRIVATE);
		String token = sp.getString("KEY_TOKEN", "");

		int flag =  tdxAppFuncs.getInstance().GetQsCfgIntHQ("SSGG", 0);

		// Token login runs only when the config value is 1 and a token is stored. For example,
		// with flag 1 and a saved token it calls LoginYhtMode(true, "", ""); an empty token
		// returns 0 without sending anything.
		if (flag == 1 && token.length() >= 1) {
			return LoginYhtMode(true, "", "");
		} else {
			return 0;
		}
	}

	//账号登陆和token登陆通用 走此处
	public int LoginYhtMode(boolean loginByToken, String strAccount, String strPwd ){
		mbLoginByToken = loginByToken;

		// Account mode needs both fields non-empty; token mode skips this check because it passes
		// empty strings.
		if (!mbLoginByToken && (strAccount.isEmpty() || strPwd.isEmpty())) {
			if (mYhtLoginView != null) {
				mYhtLoginView.tdxMessageBox("请输入用户名密码!");
			}
			return -1;
		}

		// While the view reports its login button as locked, a second attempt is refused with -1.
		if (mYhtLoginView != null && mYhtLoginView.getLockLoginBtn()) {
			tdxAppFuncs.getInstance().ToastTs("请勿重复点击登陆.");
			return -1;
		}

		// Token login runs silently, with no dialog and no onLoginResult(true); that is why the
		// dismiss checks elsewhere test !mbLoginByToken.
		if (!mbLoginByToken) {
			if (mTdxSsggLoginDialog != null && !mTdxSsggLoginDialog.isShowing()) {
				mTdxSsggLoginDialog.show();
			}
			if (mYhtLoginView != null) {
				mYhtLoginView.onLoginResult(true);
			}
		}

		// Registered before sending, so the asynchronous result reaches onTdxJyLoginResult.
		tdxTx.mtdxTxEngine.RegistListenJyLogin(this);
		tdxJsonIXComm ixcomm = new tdxJsonIXComm();
		// 平台参数
		String strMachineInfo = null;
		try {
			// In token mode the account is "", so the machine info is built from empty strings.
			strMachineInfo = tdxAppFuncs.getInstance().genMachineInfo(strAccount, strAccount); // 平台参数

			if (mbLoginByToken) {
				// Reads the token again from the same preferences that onTdxJyLoginResult writes
				// after an account login.
				ixcomm.Add("Token",
						mContext.getSharedPreferences("SHARED_YHT", Context.MODE_PRIVATE).getString("KEY_TOKEN", ""));
			}

			ixcomm.Add("InputZH", strAccount);
			ixcomm.Add("PWD", strPwd);
			ixcomm.Add("InputZHLB", "290");
			ixcomm.Add("SSOMode", "2");
			ixcomm.Add("YWLX", "0");
			ixcomm.Add("MobileMachineInfo", strMachineInfo);

			int ConnRet = mtdxSessionMgrProtocol
					.LoginServer(200, SSGG_SSSESSION, ixcomm.GetString());
			// Only a return of 1 counts as sent; any other value is shown as a failure and
			// returned unchanged, alongside -1 for the guards and JSON errors.
			if (ConnRet == 1) {
				tdxLogOut.e("mTdxSessionMgrProtocol", "Conn Suc");
			} else {
				if (mYhtLoginView != null) {
					mYhtLoginView.tdxMessageBox("登陆请求发送失败.");
					mYhtLoginView.onLoginResult(false);
				}
				tdxLogOut.e("mTdxSessionMgrProtocol", "Conn " + " Faile:" + ConnRet);
			}
			return ConnRet;
		} catch (JSONException e) {
			e.printStackTrace();

			if (mYhtLoginView != null) {
				mYhtLoginView.onLoginResult(false);
			}
		}
		return -1;
	}

	@Override
	public void onTdxJyLoginResult(int nResult, String lpszErrMsg, int flag, String strSessionName,
								   JIXCommon JIXCommon) {

        // Null and empty names return early, before the equals comparison.
        if (strSessionName == null || strSessionName.isEmpty() || !strSessionName.equals(SSGG_SSSESSION)) {
            return;
        }

		if (mYhtLoginView != null) {
			// Called on every result for this session, success or failure, undoing the
			// onLoginResult(true) made when an account login started.
			mYhtLoginView.onLoginResult(false);
		}

		// A transport-level failure shows the lpszErrMsg passed in; a server-level failure
		// (ReturnNo not 0) shows the reply's own error message further down.
		if (nResult != 0) {
			JIXCommon.GetErrmsg();
			if (mYhtLoginView != null) {
				mYhtLoginView.tdxMessageBox(lpszErrMsg);
				mYhtLoginView.onLoginFailed();
			}
			if (!mbLoginByToken && mTdxSsggLoginDialog != null && mTdxSsggLoginDialog.isShowing()) {
				mTdxSsggLoginDialog.dismiss();
			}
			return;
		}

		if (JIXCommon.GetReturnNo() == 0) { // 用户名密码正确

			JIXCommon.MoveToFirst();
			tdxYhtUserInfo yhtUserInfo = tdxYhtUserMan.GetYhtUserInfo();
			yhtUserInfo.mstrTdxId = JIXCommon.GetItemValueFromKey("TDXID");
			yhtUserInfo.mstrZh = JIXCommon.GetItemValueFromKey("ZH");
			yhtUserInfo.mstrZhmc = JIXCommon.GetItemValueFromKey("ZHMC");
			yhtUserInfo.mstrQsid = JIXCommon.GetItemValueFromKey("QSID");
			yhtUserInfo.mstrYyb = JIXCommon.GetItemValueFromKey("YYB");
			yhtUserInfo.mstrGID = JIXCommon.GetItemValueFromKey("GID");
			yhtUserInfo.mstrGName = JIXCommon.GetItemValueFromKey("GName");
			yhtUserInfo.mRightEx = JIXCommon.GetItemValueFromKey("RightEx");
			yhtUserInfo.mToken = JIXCommon.GetItemValueFromKey("Token");

			// An account login saves the returned token for later LoginYhtByToken calls. A token
			// login instead removes its listeners, posted to the handler so this happens after the
			// callback returns.
			if (!mbLoginByToken) {
				SharedPreferences sp = mContext.getSharedPreferences("SHARED_YHT",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("KEY_TOKEN", yhtUserInfo.mToken);
				editor.commit();
			} else{

				tdxAppFuncs.getInstance().GetHandler().post(new Runnable() {
					@Override
					public void run() {
						UnRegistListenJyLogin();
					}
				});
			}

			// RightEx letters pick the mode: "GO" sets both flags and sends "2", "G" alone sends
			// "1", and "O" alone sends "2".
			if (yhtUserInfo.mRightEx.contains("G")) {
				//发送实时工作站登陆成功通知
				tdxAppFuncs.getInstance().SetSSGGFlag(true);
                tdxParam amPararm = new tdxParam();

				if(yhtUserInfo.mRightEx.contains("O")){
					tdxAppFuncs.getInstance().SetSSMGFlag(true);
                    amPararm.setTdxParam(0, 0, "2");
				}else{
                    amPararm.setTdxParam(0, 0, "1");
                }

				tdxAppFuncs.getInstance().GetRootView().OnViewNotify(268464170, amPararm);
				if(mYhtLoginView != null) {
                    mYhtLoginView.onLoginSuc();
                }
            } else	if(yhtUserInfo.mRightEx.contains("O")){
				tdxParam amPararm = new tdxParam();
				tdxAppFuncs.getInstance().SetSSMGFlag(true);
				amPararm.setTdxParam(0, 0, "2");

				tdxAppFuncs.getInstance().GetRootView().OnViewNotify(268464170, amPararm);
				if(mYhtLoginView != null) {
                    mYhtLoginView.onLoginSuc();
                }
			} else{
				// With neither letter, the session is quit and the stored token is blanked, so the
				// next LoginYhtByToken fails its length check and returns 0.
				QuiteSSGG();
				tdxAppFuncs.getInstance().ToastTs("登陆失败,账号权限有误！");

				SharedPreferences sp = mContext.getSharedPreferences("SHARED_YHT", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("KEY_TOKEN", "");
				editor.commit();
			}

		} else {

			if (mYhtLoginView != null) {
				// Server rejection shows the error from the reply; this whole branch is skipped
				// when no view is attached.
				String strErrmsg = JIXCommon.GetErrmsg();
				mYhtLoginView.tdxMessageBox(strErrmsg);
				mYhtLoginView.onLoginFailed();
				if (!mbLoginByToken && mTdxSsggLoginDialog != null && mTdxSsggLoginDialog.isShowing()) {
					mTdxSsggLoginDialog.dismiss();
				}
			}
		}
	}

	@Override
	public void OnTdxTxConn(String strSessionName, int nErrCode) {
		
	}

	@Override
	public void onSendOper(String s, String action, String s1) {
		// Any action other than CHECKSSGGIPFAILED is ignored; empty or null actions return first.
		if (TextUtils.isEmpty(action)) {
			return;
		}
		if (action.equals("CHECKSSGGIPFAILED")) {
			if (mYhtLoginView != null) {
				mYhtLoginView.AddShowView();
			}
		}
	}

	@Override
	public int GetRegWebType() {
		return 2;
	}
}
