/*
 * Sends account queries as JSON requests over the current trading session and passes the replies
 * to the view. Req_UserBalGet and Req_UserProfit both go through getUserBal and differ only in the
 * op_flag value they pass. getUserBal fills the request parameters with the request key and a JSON
 * body built from the current fund account and date range, then sends it through tdxJySendJSON.
 * OnRecTqlData either hands a successful reply head to the view under its view key or shows an
 * error message.
 */
package com.syvitix.JyViewV3;

import android.content.Context;

import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.jyViewV2.tdxJySendJSON;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.tdxJsonIXComm;

import org.json.JSONException;

public class UIJymxViewController extends V2JyBaseViewCtroller
{
	
	public UIJymxViewController(Context context) {
		super(context);
	}
	
	public static final String REQ_USERBAL = "req_userbal";

	public static final String FUNCNAME_BALGET = "AAS.UserBalGet";
	
	public static final String REQ_JOURGET = "req_jour";
	
	public static final String FUNCNAME_JOURGET = "AAS.UserJourGet";
	
	
	public static final String REQ_PROFITGET = "req_profitget";
	
	public static final String FUNCNAME_PROFITGET = "AAS.UserProfitGet";
	
	
	
	@Override
	public void OnRecTqlData(String szFuncNo, String szHeadTag, int nRnt,
			String szInfo, String szViewKey , JIXCommon mMsgHead) {
		// Checked in two steps: a non-zero nRnt shows szInfo, otherwise the head's return number
		// decides between passing data to the view and showing the head's error message.
		if (nRnt == 0)
		{
			if (mMsgHead.GetReturnNo()==0){
			mV2JyView.SetViewInfo(szViewKey, mMsgHead);
			}else{
				mV2JyView.tdxMessageBox(mMsgHead.GetErrmsg());
			}
		}
		else
		{
			mV2JyView.tdxMessageBox(szInfo);
		}
	}

	/**
	 * 查询
	 */
	public int Req_UserBalGet(String szDateStart, String szDateEnd,String szCondJson, String szReqKey,String szReqTag) {
		tdxV2ReqParam mReqParam = CreateFixInfoReqParam();
		return getUserBal(szReqKey,mReqParam,szDateStart, szDateEnd, szCondJson, "2", szReqTag);
	}
	
	/**
	 * 查询
	 */
	public int Req_UserProfit(String szDateStart, String szDateEnd,String szCondJson, String szReqKey,String szReqTag) {
		tdxV2ReqParam mReqParam = CreateFixInfoReqParam();
		return getUserBal(szReqKey,mReqParam,szDateStart, szDateEnd, szCondJson, "29", szReqTag);
	}

	private int getUserBal(String szReqKey, tdxV2ReqParam mReqParam, String szDateStart, 
			String szDateEnd, String szCondJson, String szOpFlag,
			String szReqTag) {
		// Returns -1 without sending anything when CreateFixInfoReqParam produced no parameter
		// object.
		if (mReqParam == null) {
			return -1;
		}
		// Stays empty when there is no current user info, so op_id and fund_acc_id are then sent
		// as empty strings.
		String szZjzh = "";
		tdxV2JyUserInfo mTdxV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if (mTdxV2JyUserInfo != null)
		{
			szZjzh = mTdxV2JyUserInfo.mCurZjzhInfo.szZjzh;
		}
		mReqParam.SetParam(1202, szReqKey);

		mReqParam.SetParam(1228, "2");
		tdxJsonIXComm mJsonIXComm = new tdxJsonIXComm();
		// If building the JSON throws, the stack trace is printed and the request is still sent,
		// without parameter 1227 being set.
		try {
			mJsonIXComm.Add("op_id",szZjzh);
			mJsonIXComm.Add("op_flag",szOpFlag);
			mJsonIXComm.Add("fund_acc_id",szZjzh);
			mJsonIXComm.Add("date_start", szDateStart);
			mJsonIXComm.Add("date_end", szDateEnd);
			mJsonIXComm.Add("order_field", "");
			mJsonIXComm.Add("order_flag", 0);
			mJsonIXComm.Add("cond_json", szCondJson);
			mJsonIXComm.Add("@POS", 0);
			mJsonIXComm.Add("@COUNT", -1);
			mReqParam.SetParam(1227, mJsonIXComm.GetArrayString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The result of sendReq goes back to the caller unchanged, under the tag passed in as
		// szReqTag.
		return tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(),
				5010, szReqTag, mReqParam);
	}
	
}
