/*
 * Drives one trading screen. It keeps the current list of quote options (mListCurBjfs) and the
 * chosen one (mTdxBjfs). Taps on two view IDs open list dialogs whose picks update the user info
 * or the chosen quote option. Three request methods send function 1452 twice, each time under a
 * different flag, and function 1450 through tdxJyTCFullReq.SendReq. OnRecTqlData gets the reply
 * with that flag as lParam and hands the data to mV2JyView under the same flag.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.jyViewV2.tdxJyTCFullReq;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V2JyGgtWtViewCtroller extends V2JyBaseViewCtroller {
		
	//控件ID
	public static final int VID_GGDM = 1;//股东代码
    public static final int VID_BJFS = 2;//报价方式
    
    /**
     * Dialog IDs passed as the first argument of tdxListViewDialog.
     */
    public static final int DLG_XZGDDM = 1;//选择股东代码
    public static final int DLG_XZBJFS = 2;//选择报价方式
    
    /**
     * Set to index 0 in the constructor and changed only by SetTdxBjfs. SetListCurABBjfs swaps the
     * list but leaves this field as it was.
     */
    protected tdxBjfsMan.tdxBjfs mTdxBjfs;//当前选中的报价方式
    
    /**
     * Each flag is passed as the fourth argument of SendReq and comes back as lParam in
     * OnRecTqlData. FLAG_GGTINFO and FLAG_GGTKMINFO both go with function 1452, so only the flag
     * tells their replies apart.
     */
    public static final String FLAG_GGTINFO = "ggt_info";	//港股通资金的flag
    public static final String FLAG_GGTKMINFO = "ggtmk_info";	//港股通可买资金的flag
    public static final String FLAG_GGTWTJY = "ggt_wtjy";	//港股通委托交易
    
  //当前报价方式列表
    protected ArrayList<tdxBjfsMan.tdxBjfs> mListCurBjfs = null;   
	
    public V2JyGgtWtViewCtroller(Context pContext) {
		super(pContext);
		mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetGgtWtfs();//获取到港股通相关报价方式		
        // Needs a non-empty list from GetGgtWtfs, since get(0) on an empty list throws
        // IndexOutOfBoundsException.
        mTdxBjfs = mListCurBjfs.get(0);//默认设置成第一个
	}
	
	@Override
	public void onViewCreated(){
		super.onViewCreated();
		
	}

	@Override
	public void onBtnOkClick(){
		super.onBtnOkClick();
	}
	
	@Override
	public void onViewClick(View pView){
		
		super.onViewClick(pView);
		int iViewID = pView.getId();
    	switch(iViewID){
    	
    	case VID_GGDM://点击了股东代码
    	{
    		// Runs later, when the user picks a row; iIndex is that row's position in the JSON
    		// list built by GetGddmJsonArrayString.
    		UIDialogBase.OnTdxListViewListener onDlgClick = new UIDialogBase.OnTdxListViewListener() {
    			@Override
    			public void OnListViewClick(int iIndex) {
    				
    				// Looks the user up again at pick time instead of reusing the outer variable,
    				// so it acts on whoever is current when the row is chosen.
    				tdxV2JyUserInfo TdxV2JyUserinfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
    				if(null == TdxV2JyUserinfo)
    					return ;
    				
    				//更新TdxV2JyUserInfo中当前股东信息
    				tdxV2JyUserInfo.JyGdInfo TdxJyGdInfo = TdxV2JyUserinfo.GetGddmInfoByNo(iIndex);
    				TdxV2JyUserinfo.SetCurGdInfo(TdxJyGdInfo);
    				
    				//更改交易界面相关信息
    				if( pView instanceof tdxTextView){
    					((tdxTextView)pView).setText(TdxJyGdInfo.GetGdxx());
    				}else if ( pView instanceof tdxZdyTextView ){
    					((tdxZdyTextView)pView).setText(TdxJyGdInfo.GetGdxx());
    					if(mV2JyView instanceof V2JyGhgtWtView)
    						((V2JyGhgtWtView)mV2JyView).SetCont(((V2JyGhgtWtView)mV2JyView).ClickEnter(false));
    				}
    			}
    		};
    		
    		//找接口获取相关的股东信息
    		tdxV2JyUserInfo TdxV2JyUserinfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
    		// With no current user a message box is shown and no dialog opens.
    		if(null == TdxV2JyUserinfo)
    		{
    			mV2JyView.tdxMessageBox("\u83b7\u53d6\u80a1\u4e1c\u4ee3\u7801\u9519\u8bef,\u8c28\u614e\u4ea4\u6613!");
    			return;
    		}
    		
    		String strGdJson = TdxV2JyUserinfo.GetGddmJsonArrayString();
    		// A null or empty list string ends the click quietly, with no dialog and no message.
    		if(null == strGdJson || strGdJson.isEmpty())
    			return ;
    		
    		//获取到股东列表信息，打开股东列表的弹出框
    		mV2JyView.tdxListViewDialog(DLG_XZGDDM, "\u9009\u62e9\u80a1\u4e1c\u4ee3\u7801", strGdJson, "\u53d6\u6d88", onDlgClick);
    		
    		break;
    	}
    	case VID_BJFS:
    	{
    		// The row index maps straight into mListCurBjfs, because GetCurBjfsJsonArrayString
    		// builds the dialog rows from that list in the same order. The choice is then pushed
    		// to the view.
    		UIDialogBase.OnTdxListViewListener onDlgClick = new UIDialogBase.OnTdxListViewListener() {
    			@Override
    			public void OnListViewClick(int iIndex) {
    				//列表选中的index，设置相关值
    				
    				SetTdxBjfs(iIndex);
    				mV2JyView.SetTdxBjfs(GetCurTdxBjfs());
    			}
    		};
    		
    		//获取当前报价方式信息
    		String strBjfs = GetCurBjfsJsonArrayString();
    		mV2JyView.tdxListViewDialog(DLG_XZBJFS, "\u9009\u62e9\u62a5\u4ef7\u65b9\u5f0f", strBjfs, "\u53d6\u6d88", onDlgClick);

    		break;
    	} 
    	default:
    		break;
    	}
	}
	
	@Override
    public int onNotify(final int wParam, tdxParam pParam){
    	int res=super.onNotify(wParam,pParam);
    	    	
    	return res;
    }	
	
	@Override
	public void OnSetBundle( Bundle pBundle){
		super.OnSetBundle(pBundle);
		
	}
	
	@Override
	public void OnRecTqlData(String sResID, String sFldName, int iErrNo, String sErrMsg, String lParam, JIXCommon lpJIXData){
		
		// lParam is the flag string given to SendReq when the request was sent.
		String strFn = lParam;
		
		if( strFn.equalsIgnoreCase(FLAG_GGTWTJY)){
			// Order reply data goes to the view as "FLAG_RECEWT" before any error check, so the
			// view gets it even when the request failed.
			mV2JyView.SetViewInfo("FLAG_RECEWT", lpJIXData);
		}
		
		// A transport error (iErrNo) is checked first and a server-side return code second. Only a
		// reply that passes both reaches SetViewInfo under its own flag.
		if(0 != iErrNo)
			
		{
			mV2JyView.tdxMessageBox(sErrMsg);
			return;
		}
		
		if(0 != lpJIXData.GetReturnNo() ){
			mV2JyView.tdxMessageBox(lpJIXData.GetErrmsg());
			return;
		}
		
		//更新界面，UpdataViewCont
		mV2JyView.SetViewInfo(strFn, lpJIXData);
	}
	
	//设置当前选中的报价方式
	public void SetTdxBjfs(int iIndex)
	{
		if(mListCurBjfs == null)
			return;
		
		// No bounds check, so iIndex must be a valid list position. A null list leaves the current
		// choice unchanged.
		mTdxBjfs = mListCurBjfs.get(iIndex);
	}
	
	public tdxBjfsMan.tdxBjfs GetCurTdxBjfs()
	{
		return mTdxBjfs;
	}
	
	//更新港股通的报价方式，根据domain进行相应的过滤
	public void SetListCurABBjfs(int pDomain)
	{
		// Replaces the list only; mTdxBjfs keeps its old entry until SetTdxBjfs is called again.
		mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetABBjfsByDomain(pDomain);
	}
	
	//获取当前报价方式json字符串，列表为空时返回null
	public String GetCurBjfsJsonArrayString()
	{
		if(mListCurBjfs == null)
			return null;
		
		// Each entry's mstrBjfsDes becomes one string element, in list order. For example,
		// descriptions A and B give ["A","B"], and an empty list gives "[]".
		int iSzie = mListCurBjfs.size();
		
		JSONArray jsonArr = new JSONArray();
		
		for(int i = 0; i < iSzie; i++)
		{
			jsonArr.put(mListCurBjfs.get(i).mstrBjfsDes);
		} 
		
		return jsonArr.toString(); 
		
	}
	
	//请求港股通资金信息
	public int ReqGgtInfo1452( String pstrCode, int pstrAmount, int pPriceType, String pPrice, int pstrCurrent){
		
		//获取当前用户信息
		tdxV2JyUserInfo TdxV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		// Returns -1 when there is no current user or no request parameter could be built;
		// otherwise returns the SendReq result.
		if(TdxV2JyUserInfo == null)
			return -1;
		
		//创建请求参数
		tdxV2ReqParam TdxV2ReqParam = CreateFixInfoReqParam();
		if(TdxV2ReqParam == null)
			return -1;

		// Field 123 is set to an empty value only when GetHsgtInfoByZhlb finds nothing for
		// pstrCurrent.
		if(TdxV2JyUserInfo.GetHsgtInfoByZhlb(pstrCurrent)==null)
			TdxV2ReqParam.SetParam(123, "");
		// Field 125 is skipped when pstrCurrent is -1, whereas ReqKmInfo always sends it.
		if(pstrCurrent!=-1)
		{
			TdxV2ReqParam.SetParam(125, pstrCurrent);
		}
			TdxV2ReqParam.SetParam(110, "N");
        
	 	TdxV2ReqParam.SetParam(113, 1);
        
        TdxV2ReqParam.SetParam(140, pstrCode);				 //股票代码
        
        TdxV2ReqParam.SetParam(130, pstrAmount);       		  //委托数量
        
        TdxV2ReqParam.SetParam(1217, 123456);
        TdxV2ReqParam.SetParam(234, 0);
        TdxV2ReqParam.SetParam(166, pPriceType);       		//委托方式
        // The price field is left out when pPrice is null or empty.
        if(pPrice != null && !pPrice.isEmpty())
        	TdxV2ReqParam.SetParam(145, pPrice);         		//委托价格

        // The reply returns with lParam FLAG_GGTINFO.
        return tdxJyTCFullReq.SendReq(this, TdxV2JyUserInfo.mstrSessionName, 1452, FLAG_GGTINFO, TdxV2ReqParam);
	
	}
	
	//请求港股通可买数据
	public int ReqKmInfo(String pstrCode, int pstrAmount, int pPriceType, String pPrice, int pstrCurrent){//港股通可买股数
		//获取当前用户信息  
		tdxV2JyUserInfo TdxV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if(TdxV2JyUserInfo == null)
			return -1;
		
		//创建请求参数
		tdxV2ReqParam TdxV2ReqParam = CreateFixInfoReqParam();
		if(TdxV2ReqParam == null)
			return -1;
		
		// Sent for any pstrCurrent, -1 included.
		TdxV2ReqParam.SetParam(125, pstrCurrent);
		if(TdxV2JyUserInfo.GetHsgtInfoByZhlb(pstrCurrent)==null)
			TdxV2ReqParam.SetParam(123, "");
        
        TdxV2ReqParam.SetParam(110, "N");
        
        TdxV2ReqParam.SetParam(113, 1);
        TdxV2ReqParam.SetParam(140, pstrCode);				 //股票代码
        
        TdxV2ReqParam.SetParam(130, pstrAmount);				//委托数量
        
        TdxV2ReqParam.SetParam(1217, 123456);
        TdxV2ReqParam.SetParam(234, 0);
        TdxV2ReqParam.SetParam(166, pPriceType);				//委托方式
        if(pPrice != null && !pPrice.isEmpty())
        	TdxV2ReqParam.SetParam(145, pPrice);			//报价价格
        
        // Same function number as ReqGgtInfo1452; the reply returns with lParam FLAG_GGTKMINFO.
        return tdxJyTCFullReq.SendReq(this, TdxV2JyUserInfo.mstrSessionName, 1452, FLAG_GGTKMINFO, TdxV2ReqParam);	
	}
	
	//委托交易
	public int ReqGgtWtjy1450(String pstrCode, int pstrAmount, String pPrice, String pMm, int pstrType, int pstrCurrent, String pExtStr){
		
		//获取当前用户信息
		tdxV2JyUserInfo TdxV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if(TdxV2JyUserInfo == null)
			return -1;
		
		//创建请求参数
		tdxV2ReqParam TdxV2ReqParam = CreateFixInfoReqParam();
		if(TdxV2ReqParam == null)
			return -1;
		
		
		
        TdxV2ReqParam.SetParam(125, pstrCurrent);
        if(TdxV2JyUserInfo.GetHsgtInfoByZhlb(pstrCurrent)==null)
			TdxV2ReqParam.SetParam(123, "");
 	 	TdxV2ReqParam.SetParam(113, 1);
        
        TdxV2ReqParam.SetParam(130, pstrAmount);       		  //委托数量
        
        TdxV2ReqParam.SetParam(234, 0);
        TdxV2ReqParam.SetParam(140, pstrCode);				 //股票代码
        // Unlike the 1452 requests, the price is set whether or not it is empty.
        TdxV2ReqParam.SetParam(145, pPrice);         		//委托价格
        TdxV2ReqParam.SetParam(144, pMm);					    //委托方向
        TdxV2ReqParam.SetParam(166, pstrType);       		//委托方式
        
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
	 			// On a parse failure the stack trace is printed and the request is still sent with
	 			// the fixed fields plus any extra fields set before the failure.
	 			e.printStackTrace();
	 		}        	
	 		
        } 
            
        // The reply comes back with lParam FLAG_GGTWTJY, which OnRecTqlData also forwards as
        // "FLAG_RECEWT".
        return tdxJyTCFullReq.SendReq(this, TdxV2JyUserInfo.mstrSessionName, 1450, FLAG_GGTWTJY, TdxV2ReqParam);	
	}

}
