/*
 * onBtnOkClick checks the fields in a fixed order and stops at the first failure with a prompt.
 * The order is: old given, new given, confirmation given, new equals confirmation, new differs
 * from old, new length within the broker's bounds. Only then does it send the trade-password
 * change, with this controller as caller. sendRequest sends without any checks and names the
 * screen as caller. OnRecTqlData shows an error and fully cleans the screen, or hands a good reply
 * to the screen with its flag.
 */
package com.syvitix.jyViewV2;

import android.content.Context;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

/**
 * Controller of the trade password screens (V2JyXgmmView, V2JyDfxgmmView, V3JyModifyPasswordView).
 * Checks the input and sends function 106 (trade password) or 108 (fund password); the reply
 * keys are xgmm_106 and xgmm_108.
 */
public class V2JyXgmmViewCtroller extends V2JyBaseViewCtroller {

	/**
	 * Field numbers read through GetJavaViewInfo: original password, new password and
	 * confirmation. JYTYPE is read only to choose the fallback length prompt.
	 */
	private static final int INFOTYPE_YSMM = 1;
	private static final int INFOTYPE_XMM = 2;
	private static final int INFOTYPE_QRMM = 3;
	private static final int JYTYPE = 7;
	/**
	 * Sent with each request; the reply's sFlagMark is passed to the screen unchanged.
	 */
	private static final String XGJYMM = "xgmm_106";
	private static final String XGZJMM = "xgmm_108";

	public V2JyXgmmViewCtroller(Context context) {
		super(context);
	}

	@Override
	public void onBtnOkClick() {
		super.onBtnOkClick();
		String ysmm = mV2JyView.GetJavaViewInfo(INFOTYPE_YSMM);
		String xmm = mV2JyView.GetJavaViewInfo(INFOTYPE_XMM);
		if (ysmm.length() == 0) {
			mV2JyView.tdxMessageBox(8192, "提示", "请输入原始密码", "确定", null);
			return;
		}
		if (xmm.length() == 0) {
			mV2JyView.tdxMessageBox(8192, "提示", "请输入新密码", "确定", null);
			return;
		}
		if (mV2JyView.GetJavaViewInfo(INFOTYPE_QRMM).length() == 0) {
			mV2JyView.tdxMessageBox(8192, "提示", "请输入确认新密码", "确定", null);
			return;
		}
		// Reached only when all three fields are filled. On a mismatch only the partial clean
		// (bAll false) is used.
		if (!xmm.equals(mV2JyView.GetJavaViewInfo(INFOTYPE_QRMM))) {
			mV2JyView.tdxMessageBox(8192, "提示", "两次密码输入不一致,请重新输入", "确定", null);
			CleanView(false);
			return;
		}
		// Compared only after the confirmation matched.
		if (xmm.equals(ysmm)) {
			mV2JyView.tdxMessageBox(8192, "提示", "新密码不要和原密码相同", "确定", null);
			CleanView(false);
			return;
		}
		// the new password's length must lie within [XGMMMINNUM, XGMMMAXNUM]
		int nMax = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(mV2JyView.GetCurJyQsID(), "XGMMMAXNUM", 6);
		// Both bounds default to 6 when the broker config has no value. With those defaults a
		// 6-character password passes and a 5- or 7-character one is rejected.
		int nMin = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(mV2JyView.GetCurJyQsID(), "XGMMMINNUM", 6);
		if (xmm.length() > nMax || xmm.length() < nMin) {
			// A broker-set XGMMTS text wins; otherwise the text depends on whether field 7 reads
			// "3".
			String strTip = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(mV2JyView.GetCurJyQsID(), "XGMMTS", "");
			if (strTip.length() == 0)
				strTip = "3".equals(mV2JyView.GetJavaViewInfo(JYTYPE)) ? "密码长度必须为6位" : "密码长度必须为6位，且0-9的数字(不能使用非法字符和字母)";
			mV2JyView.tdxMessageBox(8192, "提示", strTip, "确定", null);
			CleanView(false);
			return;
		}
		// Only function 106 is sent from here, with this controller as caller, unlike sendRequest,
		// which names the screen.
		ReqXgmm(this, 106, XGJYMM, ysmm, xmm);
	}

	/**
	 * Sends the change for the type the screen shows (0 trade, 1 fund); with bSync the other
	 * password is changed as well. The replies go to the screen.
	 */
	public void sendRequest(int nType, boolean bSync) {
		String ysmm = mV2JyView.GetJavaViewInfo(INFOTYPE_YSMM);
		String xmm = mV2JyView.GetJavaViewInfo(INFOTYPE_XMM);
		// nType 0 sends 106 and nType 1 sends 108. With bSync both go out with the same old and
		// new passwords, 106 first, whatever nType is.
		if (nType == 0 || bSync)
			ReqXgmm(mV2JyView, 106, XGJYMM, ysmm, xmm);
		if (nType == 1 || bSync)
			ReqXgmm(mV2JyView, 108, XGZJMM, ysmm, xmm);
	}

	// fields 135/137: old/new password
	private int ReqXgmm(Object caller, int nFuncId, String szFlag, String szOld, String szNew) {
		// Returns -1 without sending when no request parameter can be made; otherwise it returns
		// what SendReq returns.
		tdxV2ReqParam lpParam = CreateFixInfoReqParam();
		if (lpParam == null)
			return -1;
		lpParam.SetParam(135, szOld);
		lpParam.SetParam(137, szNew);
		// The request goes out on the current trade session.
		return tdxJyTCFullReq.SendReq(caller, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), nFuncId, szFlag, lpParam);
	}

	@Override
	public void OnRecTqlData(String sSessionName, String sTqlName, int iRetCode, String sRetErrInfo, String sFlagMark, JIXCommon ixCommon) {
		// A transport error (iRetCode) decides the message first, and the reply's own error is
		// used only if there is none. Either way the screen gets a full clean.
		if (iRetCode != 0 || ixCommon.GetReturnNo() != 0) {
			mV2JyView.tdxMessageBox(iRetCode != 0 ? sRetErrInfo : ixCommon.GetErrmsg());
			CleanView(true);
			return;
		}
		// On success the screen gets the flag and the reply object.
		mV2JyView.SetViewInfo(sFlagMark, ixCommon);
	}

	/**
	 * Only V2JyXgmmView and V2JyDfxgmmView are cleaned; for any other screen,
	 * V3JyModifyPasswordView included, nothing happens.
	 */
	private void CleanView(boolean bAll) {
		if (mV2JyView instanceof V2JyXgmmView) {
			if (bAll) ((V2JyXgmmView) mV2JyView).cleanAllView(); else ((V2JyXgmmView) mV2JyView).cleanView();
		} else if (mV2JyView instanceof V2JyDfxgmmView) {
			if (bAll) ((V2JyDfxgmmView) mV2JyView).cleanAllView(); else ((V2JyDfxgmmView) mV2JyView).cleanView();
		}
	}
}
