/*
 * Drives another trading screen. A tap on one view ID opens a shareholder-code picker, and the
 * picked row updates the current user info and the view. Two request methods send function 110
 * under flag "jskms_110" and function 202 under flag "gpwt_202". OnRecTqlData routes each reply
 * back by that flag, and errors go to BtnWtSubmitBack rather than a message box.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.view.View;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.jyViewV2.tdxJyTCFullReq;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class V2JyGznhgViewCtroller extends V2JyBaseViewCtroller {

	public static final int DLG_XZGDDM=1;
	public static final int VID_GGDM=1;
	
	public V2JyGznhgViewCtroller(Context pContext) {
		super(pContext);
	}
	
	@Override
	public void onViewClick(View pView){
		
		super.onViewClick(pView);
		int iViewID = pView.getId();
    	switch(iViewID){
    	
    	case VID_GGDM://点击了股东代码
    	{
    		UIDialogBase.OnTdxListViewListener onDlgClick = new UIDialogBase.OnTdxListViewListener() {
    			@Override
    			public void OnListViewClick(int iIndex) {
    				
    				// Looks the user up again when the row is picked, not when the dialog opened.
    				tdxV2JyUserInfo TdxV2JyUserinfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();

    				if(null == TdxV2JyUserinfo)
    					return ;
    				
    				//更新TdxV2JyUserInfo中当前股东信息
    				tdxV2JyUserInfo.JyGdInfo TdxJyGdInfo = TdxV2JyUserinfo.GetGddmInfoByNo(iIndex);
    				TdxV2JyUserinfo.SetCurGdInfo(TdxJyGdInfo);
    				
    				// The chosen record is also handed to the view through setCurGdInfo before any
    				// text is changed.
    				mV2JyView.setCurGdInfo(TdxJyGdInfo);
    				//更改交易界面相关信息
    				if( pView instanceof tdxZdyTextView){
    					((tdxZdyTextView)pView).setText(TdxJyGdInfo.GetGdxx());
    					if(mV2JyView instanceof V2JyGznhgView)
    						((V2JyGznhgView)mV2JyView).SetCont(((V2JyGznhgView)mV2JyView).ClickEnter(false, false));
    				}
    			}
    		};
    		
    		//找接口获取相关的股东信息
    		tdxV2JyUserInfo TdxV2JyUserinfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
    		if(null == TdxV2JyUserinfo)
    		{
    			mV2JyView.tdxMessageBox("\u83b7\u53d6\u80a1\u4e1c\u4ee3\u7801\u9519\u8bef,\u8c28\u614e\u4ea4\u6613!");
    			return;
    		}
    		
    		String strGdJson = TdxV2JyUserinfo.GetGddmJsonArrayString();
    		if(null == strGdJson || strGdJson.isEmpty())
    			return ;
    		
    		//获取到股东列表信息，打开股东列表的弹出框
    		mV2JyView.tdxListViewDialog(DLG_XZGDDM, "\u9009\u62e9\u80a1\u4e1c\u4ee3\u7801", strGdJson, "\u53d6\u6d88", onDlgClick);		
    		
    		break;
    	}
    	default:
    		break;
    	}
	}
	
	@Override
	public void OnRecTqlData(String sResID, String sFldName, int iErrNo, String sErrMsg, String lParam, JIXCommon lpJIXData){
		
		String strFn = lParam;
		// "gpwt_202" is the flag ReqGpwt202_extend sends. Its reply goes to the view as
		// "FLAG_RECEWT" before the error checks.
		if( strFn.equalsIgnoreCase("gpwt_202")){
			mV2JyView.SetViewInfo("FLAG_RECEWT", lpJIXData);
		}
		
		// Both kinds of failure, transport (iErrNo) and server return code, are reported through
		// BtnWtSubmitBack together with the flag.
		if(0 != iErrNo)	
		{
			mV2JyView.BtnWtSubmitBack(strFn, sErrMsg);
			return;
		}
		
		if(0 != lpJIXData.GetReturnNo() ){
			mV2JyView.BtnWtSubmitBack(strFn, lpJIXData.GetErrmsg());
			return;
		}
		
		//更新界面，UpdataViewCont
		mV2JyView.SetViewInfo(strFn, lpJIXData);
	}

	
	
	/**
	 * Returns -1 when there is no current user or no parameter object; otherwise returns the
	 * SendReq result for function 110.
	 */
	public int ReqGzhgJskms110(String pstrCode, String pstrAmount, String pstrZjye, int pstrZhlb, int pstrCzbs, int pstrXwbs, int pZhlb){
		
		//获取当前用户信息  
		tdxV2JyUserInfo TdxV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if(TdxV2JyUserInfo == null)
			return -1;
		
		//创建请求参数
		tdxV2ReqParam TdxV2ReqParam ;
		// A pZhlb of 0 uses the no-argument CreateFixInfoReqParam; any other value is passed on to
		// it.
		if(pZhlb==0)
			TdxV2ReqParam = CreateFixInfoReqParam();
		else
			TdxV2ReqParam = CreateFixInfoReqParam(pZhlb);
		
		if(TdxV2ReqParam == null)
			return -1;
		
		
		// Field 130 carries pstrZhlb and field 166 carries pstrCzbs.
		TdxV2ReqParam.SetParam(130, pstrZhlb);

        
        TdxV2ReqParam.SetParam(166, pstrCzbs);
        // The same argument names land in different fields than in ReqGpwt202_extend: here
        // pstrAmount goes to 301 and pstrZjye to 949, where the 202 request puts them in 145 and
        // 144.
        TdxV2ReqParam.SetParam(514, pstrXwbs);
        TdxV2ReqParam.SetParam(140, pstrCode);
        TdxV2ReqParam.SetParam(301, pstrAmount);
        TdxV2ReqParam.SetParam(949, pstrZjye);
        
        return tdxJyTCFullReq.SendReq(this, TdxV2JyUserInfo.mstrSessionName, 110, "jskms_110", TdxV2ReqParam);
	}
	
	
	public int ReqGpwt202_extend(String pstrCode, String pstrAmount, String pstrZjye,int pstrZhlb, int pstrCzbs, int pZhlb){
		// The short overload passes its sixth argument as pDefZhlb (field 133), an empty extension
		// string and pZhlb 0, so the default parameter creation is always used.
		return ReqGpwt202_extend(pstrCode, pstrAmount, pstrZjye, pstrZhlb, pstrCzbs, pZhlb, "", 0);
	}
	
	
	public int ReqGpwt202_extend(String pstrCode, String pstrAmount, 
			String pstrZjye,int pstrZhlb, int pstrCzbs, int pDefZhlb,
			String pExtStr, int pZhlb){
		
		//获取当前用户信息
		tdxV2JyUserInfo TdxV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if(TdxV2JyUserInfo == null)
			return -1;
		
		//创建请求参数
		tdxV2ReqParam TdxV2ReqParam ;
		// As in ReqGzhgJskms110, a pZhlb of 0 selects the no-argument CreateFixInfoReqParam.
		if(pZhlb==0)
			TdxV2ReqParam = CreateFixInfoReqParam();
		else
			TdxV2ReqParam = CreateFixInfoReqParam(pZhlb);
		
		if(TdxV2ReqParam == null)
			return -1;

		// pstrAmount goes to field 145 and pstrZjye to field 144.
		TdxV2ReqParam.SetParam(140, pstrCode);
		TdxV2ReqParam.SetParam(145, pstrAmount);
		TdxV2ReqParam.SetParam(144, pstrZjye);			    			   
        TdxV2ReqParam.SetParam(130, pstrZhlb);
        TdxV2ReqParam.SetParam(133, pDefZhlb);
        TdxV2ReqParam.SetParam(166, pstrCzbs);
        
        //扩展参数，key中的"F"去掉后作为字段号
        if(pExtStr != null && !pExtStr.isEmpty())
        {
        	 JSONObject jsonObject;
        	 
             try {
            	 
	 			jsonObject = new JSONObject(pExtStr);
	 			if(jsonObject.length() > 0) {
	 		        Iterator iter = jsonObject.keys();	
	 		        while(iter.hasNext()) {
	 		           	String key = iter.next().toString(); 
	 		           	String value = jsonObject.optString(key);

	 		        	if(key != null && key.contains("F"))
	 		        	{
	 		        		key = key.replace("F", "");
	 		        	}
	 		           	TdxV2ReqParam.SetParam(key, value);
	 		        }	 			 
	 			}	 			
	 		} catch (JSONException e) {
	 			// A parse failure prints the trace, and the request still goes out with the fields
	 			// set so far.
	 			e.printStackTrace();
	 		}         	
        } 
		
        return tdxJyTCFullReq.SendReq(this, TdxV2JyUserInfo.mstrSessionName, 202, "gpwt_202", TdxV2ReqParam);
	}
	
}
