/*
 * Loads the shareholder accounts of a trading session into its user info. reqGdInfo looks up the
 * user info for the session and sends request 1122. The reply comes back through OnRecTqlData,
 * which routes it by function tag. The ordinary reply replaces the user's shareholder list. When
 * the broker config switch is 1 and host type is 0, a second 1122 request with the Hong Kong
 * Connect flag follows, and its rows are merged into the list without duplicates. mV2JyUserInfo is
 * set by reqGdInfo and read by every later step, so reqGdInfo must run first. Outcomes reach the
 * listener as JSON holding errCode and result.
 */
package com.syvitix.jyViewV2;

import android.content.Context;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxTx.tdxTxInterface;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//加载股东信息
public class tdxV2JyGdInfoReq extends tdxTxInterface{
	
	/**
	 * These tags travel with each request as its function name and come back in szFunName, where
	 * OnRecTqlData uses them to pick the handler.
	 */
	public static final String FLAG_GDCX = "gdcx_1122";			//功能号gdcx_1122
	public static final String FLAG_GGTGDCX = "ggtgdcx_1122";	//功能号ggtgdcx_1122
	
	private Context mContext;
	private tdxV2JyUserInfo mV2JyUserInfo;
	
	private static final int QUERY_OK = 0;			//查询成功
	private static final int QUERY_FAILED = -1;		//查询失败
	
	private OnGetResultListener mOnGetResultListener;

	public tdxV2JyGdInfoReq(Context context) 
	{
		mContext = context;
	}
	
	public void reqGdInfo(String sessionId)
	{
		// With no user info for the session nothing is sent and the listener is not called.
		mV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(sessionId);
		if(mV2JyUserInfo == null)
		{
			return;
		}
		tdxV2ReqParam oReqParam = new tdxV2ReqParam();
		oReqParam.SetParam(120, mV2JyUserInfo.mstrTdxId);				//用户登录名
		oReqParam.SetParam(134, mV2JyUserInfo.GetJymm(mContext));		//交易密码
        
		tdxJyTCFullReq.SendReq(this,  mV2JyUserInfo.mstrSessionName,
				1122,FLAG_GDCX,oReqParam);
	}
	
	/**
	 * 请求港股通股东信息
	 */
	private void ReqGgtGdxx()
	{
		tdxV2ReqParam oReqParam = new tdxV2ReqParam();
		oReqParam.SetParam(120, mV2JyUserInfo.mstrTdxId);				//用户登录名
		oReqParam.SetParam(134, mV2JyUserInfo.GetJymm(mContext));		//交易密码
		// Field 361 set to "1" is the only difference from the ordinary request; the reply is
		// routed by FLAG_GGTGDCX.
		oReqParam.SetParam(361, "1");		//港股通业务权限
        
		tdxJyTCFullReq.SendReq(this,  mV2JyUserInfo.mstrSessionName,
				1122,FLAG_GGTGDCX,oReqParam);
	}

	@Override
	public void OnRecTqlData(String strSessionID, String szTaskName,
			int iErrorNo, String szErrInfo, String szFunName, JIXCommon jixCmn) 
	{
		// The transport error is checked before the server return code, and both report
		// QUERY_FAILED with their own message; a reply whose tag matches neither flag is ignored.
		if(iErrorNo != 0)
		{
			queryResult(QUERY_FAILED, szErrInfo);
			return;
		}
		if(jixCmn.GetReturnNo() < 0)
		{
			queryResult(QUERY_FAILED, jixCmn.GetErrmsg());
			return;
		}
		//股东查询
		if(szFunName.equalsIgnoreCase(FLAG_GDCX))
		{
			ProcessGdcx(jixCmn);
		}
		//港股通股东查询
		else if(szFunName.equalsIgnoreCase(FLAG_GGTGDCX))
		{
			ProcessGgtGdcx(jixCmn);
		}
	}
	
	private void ProcessGdcx(JIXCommon jixCmn)
	{
		int iRowNums  = jixCmn.GetTotalReturn();		// 记录条数
		jixCmn.MoveToFirst();
		ArrayList<tdxV2JyUserInfo.JyGdInfo> plistGdinfo = mV2JyUserInfo.mListGdinfo;
		// Clearing makes the ordinary query replace the previous list rather than append to it.
		if(plistGdinfo != null && plistGdinfo.size() != 0)
		{
			plistGdinfo.clear();
		}
		for(int iRow = 1; iRow < iRowNums+1; iRow++)
		{
			jixCmn.MoveToLine(iRow);
			tdxV2JyUserInfo.JyGdInfo oGdInfo = mV2JyUserInfo.NewJyGdInfo();
			oGdInfo.mstrGddm = jixCmn.GetItemValueFromID(123);
			oGdInfo.mstrGdmc = jixCmn.GetItemValueFromID(124);
			oGdInfo.mGddomain = jixCmn.GetItemLongValueFromID(125);
			oGdInfo.mstrZjzh = jixCmn.GetItemValueFromID(121);
			oGdInfo.mstrXwdm = jixCmn.GetItemValueFromID(173);
			oGdInfo.mZzhbz = jixCmn.GetItemLongValueFromID(246);
			oGdInfo.mstrZfsm = jixCmn.GetItemValueFromID(1213);
			oGdInfo.SetDomain(oGdInfo.mGddomain);
			int iBzhsh = jixCmn.GetItemLongValueFromID(281);//股东账号标志 0：正常股东 1：后台股东
			// With host type 1 every row is kept; with host type 0 a row whose field 281 is 1 is
			// dropped.
			if (mV2JyUserInfo.mHostType == 1 || iBzhsh != 1) { // 非后台股东
				mV2JyUserInfo.AddJyGdInfo(oGdInfo);
			}
		}
		// The switch defaults to 0. Only 1 together with host type 0 chains the Hong Kong Connect
		// query, and the listener is then notified from ProcessGgtGdcx instead of here.
		int iPTGGTGDFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("GGTGDINFOCX", 0);		//港股通股东信息查询开关

		if(iPTGGTGDFlag == 1 && mV2JyUserInfo.mHostType == 0)
		{
			ReqGgtGdxx();
		}
		else
		{
			// If no row was kept, one empty entry is added, so the list holds at least one entry
			// when success is reported.
			if(mV2JyUserInfo.GetGdInfoNum() == 0)
			{
				tdxV2JyUserInfo.JyGdInfo oGdInfo = mV2JyUserInfo.NewJyGdInfo();
				mV2JyUserInfo.AddJyGdInfo(oGdInfo);
			}
			queryResult(QUERY_OK, jixCmn.GetErrmsg());
		}
	}

	private void ProcessGgtGdcx(JIXCommon jixCmn)
	{
		int iRowNums  = jixCmn.GetTotalReturn();		// 记录条数
		jixCmn.MoveToFirst();
		// These rows are appended to the list built by ProcessGdcx, which is not cleared here.
		for(int iRow = 1; iRow < iRowNums+1; iRow++)
		{
			jixCmn.MoveToLine(iRow);
			tdxV2JyUserInfo.JyGdInfo oGdInfo = mV2JyUserInfo.NewJyGdInfo();
			oGdInfo.mstrGddm = jixCmn.GetItemValueFromID(123);
			oGdInfo.mstrGdmc = jixCmn.GetItemValueFromID(124);
			oGdInfo.mGddomain = jixCmn.GetItemLongValueFromID(125);
			oGdInfo.mstrZjzh = jixCmn.GetItemValueFromID(121);
			oGdInfo.mstrXwdm = jixCmn.GetItemValueFromID(173);
			oGdInfo.mZzhbz = jixCmn.GetItemLongValueFromID(246);
			oGdInfo.mstrZfsm = jixCmn.GetItemValueFromID(1213);
			oGdInfo.SetDomain(oGdInfo.mGddomain);
			int iBzhsh = jixCmn.GetItemLongValueFromID(281);//股东账号标志 0：正常股东 1：后台股东
			if (mV2JyUserInfo.mHostType == 1 || iBzhsh != 1) { // 非后台股东
				boolean bAdd = false;
				// An existing entry with the same code (123) and domain (125) sets bAdd and skips
				// the add; the same code in a different domain is still added.
				for(int j =0; j<mV2JyUserInfo.GetGdInfoNum(); j++)
				{
					tdxV2JyUserInfo.JyGdInfo oOldInfo = mV2JyUserInfo.GetGddmInfoByNo(j);
					if(oOldInfo != null )
					{
						if(oGdInfo.mstrGddm.equals(oOldInfo.mstrGddm) && oGdInfo.mGddomain == oOldInfo.mGddomain)
						{
							bAdd = true;
							break;
						}
					}
				}
				if(!bAdd)
				{
					mV2JyUserInfo.AddJyGdInfo(oGdInfo);
				}

			}
		}
		// As in ProcessGdcx, an empty entry is added if nothing was kept.
		if(mV2JyUserInfo.GetGdInfoNum() == 0)
		{
			tdxV2JyUserInfo.JyGdInfo oGdInfo = mV2JyUserInfo.NewJyGdInfo();
			mV2JyUserInfo.AddJyGdInfo(oGdInfo);
		}
		queryResult(QUERY_OK, jixCmn.GetErrmsg());
	}

	/**
	 * A null message becomes "", and the JSON is only built and sent when a listener is set, e.g.
	 * {"errCode":-1,"result":"msg"}.
	 */
	private void queryResult(int errCode, String errInfo){
		if (errInfo == null){
			errInfo = "";
		}
		JSONObject jsonObject = new JSONObject();
		if(mOnGetResultListener != null){
			try {
				jsonObject.put("errCode", errCode);
				jsonObject.put("result", errInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mOnGetResultListener.getResult(jsonObject.toString());
		}
	}

	/**
	 * Set this before reqGdInfo; queryResult drops results while no listener is set.
	 */
	public void SetOnGetResultListener(OnGetResultListener listener){
		mOnGetResultListener = listener;
	}

	public interface OnGetResultListener{
		void getResult(String jsonString);
	}
}
