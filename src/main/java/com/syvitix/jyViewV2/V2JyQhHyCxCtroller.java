/*
 * Controller for the contract query view that relays trade-server replies to it. A failed reply is
 * shown in a message box. When the failed request was the 1114 position query, the view is first
 * told "gfcx_err" so it can still go on to load the contract list. Successful replies are handed
 * to the view under their own send mark, and the other overrides just delegate to the base
 * controller.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.tdxJniBridge.JIXCommon;

public class V2JyQhHyCxCtroller extends V2JyBaseViewCtroller
{
	public V2JyQhHyCxCtroller(Context con)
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
		// 请求失败时，持仓查询失败仍继续查询合约
		if (nDataType < 0) 
		{
			if (szSendMark.equalsIgnoreCase("gfcx_1114"))
				mV2JyView.SetViewInfo("gfcx_err", JIx);
			
			mV2JyView.tdxMessageBox(szDataCont);
			return;
		}
			
		if (JIx.GetReturnNo() != 0) {
			if (szSendMark.equalsIgnoreCase("gfcx_1114"))
				mV2JyView.SetViewInfo("gfcx_err", JIx);
			mV2JyView.tdxMessageBox(JIx.GetErrmsg());
			return;
		}
		
		mV2JyView.SetViewInfo(szSendMark, JIx);
	}
	
}
