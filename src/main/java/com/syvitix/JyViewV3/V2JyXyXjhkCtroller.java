/*
 * Drives a credit trade screen that sends a 202 order and a 110 query through tdxJySendJSON. It
 * handles replies by flag, forwarding two values from a 110 reply to an optional listener. The
 * mIsHyhk flag, set by SetIsHyhk, changes both requests: it adds fields taken from the view and a
 * serial number set through SetMszLsh. onBtnOkClick sends the order and then shows a loading
 * dialog, which OnRecTqlData closes only on the error paths shown.
 */
package com.syvitix.JyViewV3;

import android.content.Context;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.jyViewV2.tdxJySendJSON;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

public class V2JyXyXjhkCtroller extends V2JyBaseViewCtroller {
	private static final String FLAG_XJHK202 = "xjhk202";
	private final static String FLAG_XYXJHK = "xjhk";

	/**
	 * Switches both requests into the mode that adds view fields and mMsLsh.
	 */
	private boolean mIsHyhk;
	private V2JyXyXjhkView.OnJyXyXjhkViewListener mListen;
	/**
	 * Serial number sent in fields 510 and 146 of the 110 query when mIsHyhk is true; stays empty
	 * until SetMszLsh is called.
	 */
	private String mMsLsh = "";
	/**
	 * Read once for the current broker when the controller is built, so a later config change is
	 * not seen.
	 */
	private int mCfgHywtrq = 0;

	public V2JyXyXjhkCtroller(Context _context) {
		super(_context);
		mCfgHywtrq = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(tdxJyInfo.mTdxJyInfoMan.GetCurQsID(), "HYWTRQ", 0);
	}

	public void SetMszLsh(String strMLsh) {
		mMsLsh = strMLsh;
	}

	public void SetIsHyhk(Boolean mIsHY) {
		mIsHyhk = mIsHY;
	}

	public void onBtnOkClick(String strCode, String pcPcTradeType) {
		// When mIsHyhk is true, the code comes from view info 1 and the strCode argument is
		// ignored.
		if (mIsHyhk) {
			ReqXyXjhk_202(mV2JyView.GetJavaViewInfo(1), pcPcTradeType);
		} else {
			ReqXyXjhk_202(strCode, pcPcTradeType);
		}

		showLoadingDialog(tdxAppFuncs.getInstance().ConvertJT2FT("正在委托中,请稍后..."));
	}

	private int ReqXyXjhk_202(String strCode, String pcPcTradeType) {
		// Sends field 130 "75", takes the price from view info 5, and sends "0" as the amount for
		// field 133.
		return ReqXyXjhkView(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), FLAG_XJHK202, CreateFixInfoReqParam(),
				String.valueOf(75), mV2JyView.GetJavaViewInfo(5), "0", strCode, pcPcTradeType);
	}

	private int ReqXyXjhkView(Object sender, String sessionName, String pcFlag, tdxV2ReqParam pCfg, String strMark110, String strPrice,
			String strAmount, String strCode, String pcPcTradeType) {
		if (pCfg == null) {
			return -1;
		}
		if (pcPcTradeType.equals("TM_ZXXJHK")) {
			pCfg.SetParam(110, "7");
			pCfg.SetParam(130, "35");
		} else {
			pCfg.SetParam(110, "N");
			pCfg.SetParam(130, strMark110);
		}
		// In this mode the view info 5 value goes to field 140, not 145. It needs a current user
		// with account info, because field 173 is read from it.
		if (mIsHyhk) {
			pCfg.SetParam(140, strPrice);
			pCfg.SetParam(166, 0);
			pCfg.SetParam(146, mV2JyView.GetJavaViewInfo(4));
			if (mCfgHywtrq == 1) {
				pCfg.SetParam(142, mV2JyView.GetJavaViewInfo(6));
			}
			pCfg.SetParam(173, tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo().mGdInfo.mstrXwdm);
		}
		// Field 145 is always "0.00" for this order.
		pCfg.SetParam(145, "0.00");
		pCfg.SetParam(133, strAmount);
		pCfg.SetParam(144, strCode);
		return tdxJySendJSON.sendReq(sender, sessionName, 202, pcFlag, pCfg);
	}

	@Override
	public void OnRecTqlData(String pcTqlsvr, String pcFunName, int nErr, String pcErrDesc, String pcFlag, JIXCommon pCmdData) {
		// Matched case-sensitively; the raw reply reaches the view as "FLAG_RECEWT" before the
		// error checks.
		if (pcFlag.equals(FLAG_XJHK202)) {
			mV2JyView.SetViewInfo("FLAG_RECEWT", pCmdData);
		}
		// Both error paths close the loading dialog before the message is shown.
		if (nErr != 0) {
			dissmissDialog();
			mV2JyView.tdxMessageBox(pcErrDesc);
			return;
		}
		if (pCmdData.GetReturnNo() != 0) {
			dissmissDialog();
			mV2JyView.tdxMessageBox(pCmdData.GetErrmsg());
			return;
		}
		// A successful 110 reply passes items 301 and 201 to the listener, if one is set, before
		// the view is updated.
		if (pcFlag.equalsIgnoreCase(FLAG_XYXJHK)) {
			if (mListen != null) {
				mListen.XjhkViewListener(pCmdData.GetItemValueFromID(301),
						pCmdData.GetItemValueFromID(201));
			}
		}
		mV2JyView.SetViewInfo(pcFlag, pCmdData);
	}

	public int ReqXyXjhk_110(String pcPcTradeType) {
		return ReqJyXyXjhkView(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), FLAG_XYXJHK, CreateFixInfoReqParam(), String.valueOf(75),
				0, String.valueOf(0), mMsLsh, pcPcTradeType);
	}

	private int ReqJyXyXjhkView(Object sender, String sessionName, String pcFlag, tdxV2ReqParam pCfg, String strMark110, int nFigure, String strQrid,
			String msLsh, String pcPcTradeType) {
		if (pCfg == null) {
			return -1;
		}
		// Field 110 is first set by mode; TM_ZXXJHK then overwrites it with "7" and sets field 130
		// to "35", so that type always ends with "7".
		if (mIsHyhk) {
			pCfg.SetParam(110, "7");
			pCfg.SetParam(510, mMsLsh);
		} else {
			pCfg.SetParam(110, "N");
		}
		if (pcPcTradeType.equals("TM_ZXXJHK")) {
			pCfg.SetParam(130, "35");
			pCfg.SetParam(110, "7");
		} else {
			pCfg.SetParam(130, strMark110);
		}
		pCfg.SetParam(166, nFigure);
		pCfg.SetParam(514, strQrid);

		if (mIsHyhk) {
			pCfg.SetParam(146, mMsLsh);
		}
		return tdxJySendJSON.sendReq(sender, sessionName, 110, pcFlag, pCfg);
	}

	public void setViewListener(V2JyXyXjhkView.OnJyXyXjhkViewListener pListen) {
		mListen = pListen;
	}
}
