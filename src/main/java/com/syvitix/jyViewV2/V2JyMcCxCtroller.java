/*
 * Controller for a query screen that turns trade-server replies into SetViewInfo calls on its view
 * and builds two holdings requests sent as function 1458. OnRecTqlData first forwards every reply
 * to the view under the dialog flag. It then shows either a message or the server's error. Only a
 * clean reply reaches the view under its own send mark. The two request builders need a current
 * trading user and return -1 without sending when there is none; the other overrides only delegate
 * to the base controller.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxLog;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

public class V2JyMcCxCtroller extends V2JyBaseViewCtroller
{
	public static final String FLAG_MCCX_DIALOG = "FLAG_MCCX_DIALOG";
	public static final String FLAG_GPXXYC = "gpxxyc";
	public static final String FLAG_GGTCCINFO = "ggt_ccinfo";
	public static final String FLAG_GHGTCCINFO = "ghgt_ccinfo";
	
	public V2JyMcCxCtroller(Context con)
	{
		super(con);
	}
	
	/**********************************************************************************
	 * Function			:确定点击
	 **********************************************************************************/
	@Override
	public void onBtnOkClick()
	{
		super.onBtnOkClick();//首先调用公用方法
	}
	
	/**********************************************************************************
	 * Function			:按钮点击事件
	 **********************************************************************************/
	public void onViewClick(View v)
	{
		super.onViewClick(v);
		int nWidID = v.getId();
		switch(nWidID)
		{
		
		}
	}
	
	public int onNotify(int nMessageID, tdxParam param)
	{
		return super.onNotify(nMessageID,param);
	}
	
	public void OnSetBundle(Bundle data)
	{
		super.OnSetBundle(data);
	}
	
	public void onViewCreated()
	{
		super.onViewCreated();
	}
	
	/**********************************************************************************
	 * Function			:查询结果
	 **********************************************************************************/
	public void OnRecTqlData(String szType, String szBoard, int nDataType, String szDataCont, String szSendMark, JIXCommon JIx)
	{
		tdxLog.d("TAG", "=卖出查询=szSendMark==="+szSendMark);
		tdxLog.d("TAG", "=卖出查询=szResult==="+szDataCont);
		
		// Replies to the 1114 position query are also forwarded under FLAG_GPXXYC, before any
		// status check.
		if (szSendMark.equals("gfcx_1114")) {
			
			//将查询获得的数据传到对话框
			mV2JyView.SetViewInfo(FLAG_GPXXYC, JIx);
		}
		
		// 将查询获得的数据传到对话框
		if (mV2JyView != null) {
			// This runs for every reply, failed ones included, because it comes before the error
			// checks below.
			mV2JyView.SetViewInfo(FLAG_MCCX_DIALOG, JIx);
		}
				
		// A nonzero data type means szDataCont holds a message instead of records, so it is shown
		// and the reply goes no further.
		if (nDataType != 0) {
			mV2JyView.tdxMessageBox(szDataCont);
			return;
		}
			
		if (JIx.GetReturnNo() != 0) {//服务器返回错误
			mV2JyView.tdxMessageBox(JIx.GetErrmsg());
			return;
		}
		
		mV2JyView.SetViewInfo(szSendMark, JIx);
	}
	
	/**********************************************************************************
	 * Function			:港股通持仓查询
	 **********************************************************************************/
	public int ReqGgtCccx()
	{
		// Returns -1 without sending when there is no current trading user; otherwise it returns
		// whatever SendReq returns.
		tdxV2JyUserInfo m2jyu = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if (m2jyu == null)
			return -1;
		
		// The base controller's CreateFixInfoReqParam supplies the parameter set, and a null
		// result also aborts with -1; this request adds only field 1207.
		tdxV2ReqParam m2rp = CreateFixInfoReqParam();
		if (m2rp == null)
			return -1;

		m2rp.SetParam(1207, "P");	//接口类别
		
		return tdxJyTCFullReq.SendReq(this, m2jyu.mstrSessionName, 1458, FLAG_GGTCCINFO, m2rp);
	}
	
	/**********************************************************************************
	 * Function			:持仓查询，以1458发送
	 **********************************************************************************/
	public int ReqGhgtCccx()
	{
		tdxV2JyUserInfo m2jyu = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if (m2jyu == null)
			return -1;
		
		tdxV2ReqParam m2rp = new tdxV2ReqParam();
		
		m2rp.SetParam(120, m2jyu.mstrTdxId);//添加账号信息
		m2rp.SetParam(134, m2jyu.GetJymm(mContext));//添加交易密码信息

		// Field 121 takes the current fund account when it is present and non-empty, and otherwise
		// falls back to the trading ID, so it is always set.
		if(m2jyu.mCurZjzhInfo != null && m2jyu.mCurZjzhInfo.szZjzh != null && m2jyu.mCurZjzhInfo.szZjzh.length() > 0){
			m2rp.SetParam(121, m2jyu.mCurZjzhInfo.szZjzh);//添加资金账号信息
		}else {
			m2rp.SetParam(121, m2jyu.mstrTdxId);//添加资金账号信息
		}

		m2rp.SetParam(110,  "7");//市场
		m2rp.SetParam(1207, "P");	//接口类别
		m2rp.SetParam(1207, "P");	//接口类别
		
		return tdxJyTCFullReq.SendReq(this, m2jyu.mstrSessionName, 1458, FLAG_GHGTCCINFO, m2rp);
	}
}
