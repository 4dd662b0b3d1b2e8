/*
 * Handles a password-change form. onBtnOkClick checks the fields the view returns by info number,
 * stopping at the first failure with a message. Req_xgGgqqmm then packs the type and both
 * passwords into a JIXCommon request and sends it through the session manager with this controller
 * as receiver. OnRecTqlData either shows an error and clears the form, or hands the answer to the
 * view.
 */
package com.syvitix.JyGgqqView;

import android.content.Context;

import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

public class V2JyGGQQXgmmController extends V2JyBaseViewCtroller {
	/**
	 * Tag sent with the request; the answer comes back to OnRecTqlData of this controller.
	 */
	final static String MODIFYPASSWORD = "modifypassword";
	/**
	 * 输入旧密码
	 */
	private static final int INFOTYPE_YSMM = 1;
	/**
	 * 输入新密码
	 */
	private static final int INFOTYPE_XMM = 2;
	/**
	 * 确认新密码
	 */
	private static final int INFOTYPE_QRMM = 3;

	public V2JyGGQQXgmmController(Context context) {
		super(context);
	}

	@Override
	public void onBtnOkClick() {
		// Info 16 chooses the label: "1" and "2" pick one, and any other value leaves it empty.
		// The same value is sent as oper_type.
		String cs = mV2JyView.GetJavaViewInfo(16);
		String csType = "";
		if (cs.equals("1")) {
			csType = "交易";
		} else if (cs.equals("2")) {
			csType = "资金";
		}

		if (mV2JyView.GetJavaViewInfo(INFOTYPE_YSMM).length() == 0) {
			mV2JyView.tdxMessageBox(8192, "提示", "请输入当前" + csType
					+ "密码", "确定",null);
			return;
		}

		// Only under this flag is the old password compared with the stored one for the current
		// user. A mismatch clears all fields.
		if (((V2JyGGQQXgmmView) mV2JyView).getMMFlag().equals("TM_XGQQJYMM")) {
			if (!mV2JyView.GetJavaViewInfo(INFOTYPE_YSMM).equals(
					tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo().GetJymm(
							mContext))) {
				mV2JyView.tdxMessageBox(8192, "提示", "当前"
						+ csType + "密码不正确,请重新输入！", "确定",null);
				((V2JyGGQQXgmmView) (mV2JyView)).cleanAllView();
				return;
			}
		}

		if (mV2JyView.GetJavaViewInfo(INFOTYPE_XMM).length() == 0) {
			mV2JyView.tdxMessageBox(8192, "提示", "请输入新" + csType
					+ "密码", "确定",null);
			return;
		}
		if (mV2JyView.GetJavaViewInfo(INFOTYPE_QRMM).length() == 0) {
			mV2JyView.tdxMessageBox(8192, "提示", "请输入确认新密码",
					"确定",null);
			return;
		}

		if (!mV2JyView.GetJavaViewInfo(INFOTYPE_XMM).equals(
				mV2JyView.GetJavaViewInfo(INFOTYPE_QRMM))) {
			mV2JyView.tdxMessageBox(8192, "提示", "两次密码输入不一致,请重新输入",
					"确定",null);
			((V2JyGGQQXgmmView) mV2JyView).cleanView();
			return;
		}
		Req_xgGgqqmm();

	}

	/**
	 * 发送修改密码请求
	 */
	private void Req_xgGgqqmm() {
		String sOldPsw = mV2JyView.GetJavaViewInfo(INFOTYPE_YSMM);
		String sNewPsw = mV2JyView.GetJavaViewInfo(INFOTYPE_XMM);
		String czType = mV2JyView.GetJavaViewInfo(16);
		tdxV2JyUserInfo userInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		JIXCommon mIxCom = V2JyGgqqUtil.getGgqqIXComm(userInfo, mContext);
		mIxCom.SetItemValue("oper_type", czType);// 密码类型
		mIxCom.SetItemValue("old_password", sOldPsw, true);
		mIxCom.SetItemValue("new_password", sNewPsw, true);
		mIxCom.AddEOL();
		mIxCom.SetEOR();

		// The service name is built from the current user's mstrQsjc; for example "ABC" gives
		// "option_ABC:password".
		String optionName = String.format("option_%s:password", userInfo.mCurQsTradeInfo.mstrQsjc);
		mtdxSessionMgrProtocol.SendTqlDataByJIXComm(
				tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), optionName,
				mIxCom.GetIXCommonPtr(), MODIFYPASSWORD,
				V2JyGGQQXgmmController.this);
	}

	@Override
	public void OnRecTqlData(String sSession, String ServiceID,
			int nReturnNo, String strReturnMsg, String strAnsData, JIXCommon pIXData) 
	{
		// Two failure levels are checked in turn: the transport return number, then the return
		// number inside the data. Either one shows its message and clears all fields. Only when
		// both are zero does the view get the answer.
		if (nReturnNo != 0) {
			mV2JyView.tdxMessageBox(strReturnMsg);
			((V2JyGGQQXgmmView) mV2JyView).cleanAllView();
			return;
		} 
		if(pIXData.GetReturnNo() != 0){
			mV2JyView.tdxMessageBox(pIXData.GetErrmsg());
			((V2JyGGQQXgmmView) mV2JyView).cleanAllView();
			return;
		}
		mV2JyView.SetViewInfo(strAnsData, pIXData);
	}
}
