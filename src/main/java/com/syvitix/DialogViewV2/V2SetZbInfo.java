/*
 * Wraps a native control for formula indicators. Command methods put an indicator code and
 * optional text into a tdxParam and pass it to OnCtrlNotify with a command number, and onNotify
 * receives the replies. Reply 4 carries indicator info, which is parsed into mZbInfo and exposed
 * as JSON by GetJsZbInfo. Replies 5–9 and 16 match the numbers the command methods send, and they
 * are handed to the owner view given at InitControl.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.os.Handler;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

import org.json.JSONObject;

public class V2SetZbInfo extends baseContrlView {

	/**
	 * Replaced by a fresh empty instance on each GetZbInfo call, so once reply 4 arrives it holds
	 * only the info of the latest request.
	 */
	private V2ZbInfo mZbInfo;
	private UIViewBase mOwnerView;
	
	public V2SetZbInfo(Context context) 
	{
		super(context);
		mszNativeCtrlClass = "UMobileSetZbV2";
		mContext = context;	
		mZbInfo = new V2ZbInfo();
	}
	
	@Override
	public int InitControl(int nNum, long wParam,Handler handler, Context context,UIViewBase pOwnerView)
 	{	
		super.InitControl(nNum, wParam, handler, context,pOwnerView);
		// Kept so onNotify can forward replies; until InitControl runs it is null and forwarded
		// replies are dropped.
		mOwnerView = pOwnerView;
		return 0;
	}
	
	@Override
	public int onNotify(int nNum,tdxParam pParam, long lParam)
	{
		switch ( nNum )
		{
			case 4:
			{
				SetZbInfo(pParam);
				break;
			}
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 16:
			{
				if(mOwnerView != null)
					mOwnerView.onNotify(nNum, pParam, lParam);
				
				break;
			}
		}
		return 0;
	}

	public void GetZbInfo(String szAccode)//获取指标信息
	{
		// The reset happens even when the code is empty and no request is sent, so GetJsZbInfo
		// then reports empty info.
		mZbInfo = new V2ZbInfo();
		if ( szAccode != null && szAccode.length() >= 1 )
		{
			tdxParam pTdxParam = new tdxParam();
			pTdxParam.setTdxParam(0, 3, szAccode);
			OnCtrlNotify(3, pTdxParam);
		}
	}
	
	public void SetZbInfo(tdxParam pTdxParam)
	{
		pTdxParam.getParamByNo(0);
		// The info text arrives as the second parameter of reply 4 and replaces the content of
		// mZbInfo.
		String szDate = pTdxParam.getParamByNo(1);
		mZbInfo.ProcessInfo(szDate);
	}
	
	public JSONObject GetJsZbInfo()
	{
		return mZbInfo.GetJsZbInfo();
	}
	
	public void CompileZb(String szAcCode,String szAcContent)//编译
	{
		tdxParam pTdxParam = new tdxParam();
		pTdxParam.setTdxParam(0, 3, szAcCode);
		pTdxParam.setTdxParam(1, 3, szAcContent);
		OnCtrlNotify(5,pTdxParam);
	}
	
    public void ExplainZb(String szAcCode,String szAcExplain) //说明
    {
    	tdxParam pTdxParam = new tdxParam();
		pTdxParam.setTdxParam(0, 3, szAcCode);
		pTdxParam.setTdxParam(1, 3, szAcExplain);
		OnCtrlNotify(8,pTdxParam);
    }
	
	public void CheckAcCode(String szAcCode,String szAcName)//编译前检查公式
	{
		tdxParam pTdxParam = new tdxParam();
		pTdxParam.setTdxParam(0, 3, szAcCode);
		pTdxParam.setTdxParam(1, 3, szAcName);
		OnCtrlNotify(16,pTdxParam);
	}
	
	public void AddUserZb(String szAccode)//添加自定义指标
	{
		tdxParam pTdxParam = new tdxParam();
		pTdxParam.setTdxParam(0, 3, szAccode);
		OnCtrlNotify(6,pTdxParam);
	}
	
	public void ChangeZb(String szAccode)//用户切换指标
	{
		tdxParam pTdxParam = new tdxParam();
		pTdxParam.setTdxParam(0, 3, szAccode);
		OnCtrlNotify(9,pTdxParam);
	}
	
	public void ResetAcCode(String szAcCode,String szAcName)//重新编译公式 编辑基本指标
	{
		tdxParam pTdxParam = new tdxParam();
		pTdxParam.setTdxParam(0, 3, szAcCode);
		pTdxParam.setTdxParam(1, 3, szAcName);
		OnCtrlNotify(9,pTdxParam);
	}
	
	public void DelUserZb(String szAccode)//删除自定义指标
	{
		if ( szAccode != null && szAccode.length() >= 1 )
		{
			tdxParam pTdxParam = new tdxParam();
			pTdxParam.setTdxParam(0, 3, szAccode);
			OnCtrlNotify(7, pTdxParam);
		}
	}
	
	/**
	 * Numbers are sent as decimal strings, with 0 as the second setTdxParam argument instead of
	 * the 3 used for text.
	 */
	public void GetZbLxByIndex(int nNum,int nIndex,String szAccode)//获取指标分类信息
	{
		tdxParam pTdxParam = new tdxParam();
		pTdxParam.setTdxParam(0, 0, nNum + "");
		pTdxParam.setTdxParam(1, 0, nIndex + "");
		pTdxParam.setTdxParam(2, 3, szAccode);
		OnCtrlNotify(1, pTdxParam);
	}
}
