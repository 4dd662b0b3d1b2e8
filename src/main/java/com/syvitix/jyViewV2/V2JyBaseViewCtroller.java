/*
 * Base trading-view controller: it builds numbered-field request parameter sets from the current
 * trading user and sends them through tdxJyTCFullReq.SendReq with a function number and a mark
 * string. Replies come back on OnRecTqlData and OnHqRec, which report errors or hand results to
 * the bound V2JyBaseView. Quote lookups instead go as JSON through the session manager's
 * SendHqReq. Call SetBaseInfo before sending requests or receiving replies, because
 * CreateFixInfoReqParam (with a nonzero type) and both callbacks use mV2JyView without a null
 * check. The Req-prefixed methods return -1 when there is no current user or no parameter set;
 * otherwise they return what SendReq returns.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V2JyBaseViewCtroller extends tdxTxInterface {
	/**
	 * Mark strings for requests. The ones used in this class are passed as the flagmark argument
	 * of SendReq.
	 */
	public static final String FLAG_GFCX = "gfcx_1114";
	public static final String FLAG_GFCX1 = "gfcx_1114_1";
	public static final String FLAG_GFCXERR = "gfcx_err";
	public static final String FLAG_XGSGCX = "xgsgcx_1156";
	public static final String FLAG_WEBCX = "web_ydmcx";
	public final static String FLAG_DZD = "dzd_122";
	public final static String FLAG_ZQXX = "zqxx_1124";
	public final static String FLAG_ZXRQMC = "zxrqmc_3410";
	public final static String FLAG_XYGFCX = "xygfcx_3202";
	public final static String FLAG_XYJYRQMCZQCX = "xyjyrqmczqcx_3202";
	public final static String FLAG_KFSJJDMCX = "kfsjjdmcx_2116";
	public final static String FLAG_CXKJYHYCCCX = "cxkjyhycccx_1502";
	public final static String FLAG_CXKJYHY = "cxkjyhy_1506";
	public final static String FLAG_QHKYZJ = "QryTradingAccount";
	public final static String FLAG_QHCCCX = "QryInvestorPosition";
	public final static String FLAG_QHHYCX = "qhhycx_1504";
	public final static String FLAG_QHWT = "qhwt_1500";
	public final static String FLAG_QUERY_IPO = "query_ipo";
	public final static String FLAG_HQZHZTBZ = "hqzhztbz_140";
	public final static String FLAG_XYGFCX_3202 = "xygfcx_3202_1";
	public final static String FLAG_JSKMS = "jskms_110";
	public final static String FLAG_JJSH = "jjsh_3028";
	public final static String FLAG_SCCX = "sccx_102";
	public final static String FLAG_PKCX = "FLAG_PKCX";
	
	public final static String FLAG_DJMCCX = "djmc_1404";
	public final static String FLAG_DJMRCX = "djmr_1408";
	public final static String FLAG_XJMCCX = "xjmc_1404";
	public final static String FLAG_XJMRCX = "xjmr_1408";
	public final static String FLAG_CJQRMRCX = "cjqrmr_1406";
	
	public final static String FLAG_GPWT = "gpwt_202";
	
	public final static String FLAG_QUERY_HQ_GGDM = "query_hq_gpdm";
	public final static String FLAG_HBJJCX = "hbjjcx_1114";
	public final static String FLAG_HBJJRANSOMCX = "hbjjransomcx_1114";	
	public final static String FLAG_HBJJDMCX = "hbjjdmcx_1114";
	public final static String FLAG_KFSJJDMSHCX = "kfsjjdmshcx_2106";
	public final static String FLAG_KFSJJDMZHCX = "kfsjjdmzhcx_2106";
	public final static String FLAG_KFSJJDMSIVIDENGCX = "kfsjjdmsividendcx_2106";
	public final static String FLAG_SCINFO_178 = "scinfo_178";
	
	public final static String FLAG_RECEWT = "FLAG_RECEWT";
	
	public final static String FLAG_ETFRGCDCX = "etfrgcdcx_3028";
	
	public final static String FLAG_FUNC_REQ_CDRXXCX = "cdrxxcx_1386";
	public final static String FLAG_FUNC_REQ_CDRYWCZ = "cdrywcz_1384";
	
    //港股版本
    public final static String FLAG_GG_VERSION_HGT = "HGT";
    public final static String FLAG_GG_VERSION_SGT ="SGT";
    public final static String FLAG_GG_VERSION_MG = "USA";//美股

	protected static final String KEY_SESSIONNAME = "sessionname";
	protected static final String KEY_SENDPARAM = "sendparam";
	protected static final String KEY_FLAGMARK = "flagmark";
	protected static final String KEY_FUNCID = "funcid";

    /**
     * Set by SetBaseInfo and null until then; the callbacks and the nonzero-type path of
     * CreateFixInfoReqParam use it.
     */
    protected V2JyBaseView mV2JyView;
	protected tdxLoadingDialog mLoadingDialog;
    protected Context mContext;
    /**
     * Stored by SetBaseInfo together with the view; this class does not read it afterwards.
     */
    protected long mNativePtr;
    protected tdxSessionMgrProtocol mtdxSessionMgrProtocol;
    
    /**
     * Message code that makes mLoadingDialogHandler close the loading dialog; the handler ignores
     * any other what value.
     */
    public static final int DISMISS_LOADINGDIALOG = 256;
    
    /**
     * The no-argument Handler binds to the looper of the thread that builds the controller, so a
     * DISMISS_LOADINGDIALOG message sent from another thread dismisses the dialog on that thread.
     */
    protected Handler mLoadingDialogHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case DISMISS_LOADINGDIALOG:
				dissmissDialog();
				break;
			}
		}
    	
    };
    
	/**
	 * Gets the session manager from the global tdxTx engine, so the engine must exist before any
	 * controller is made; the view stays null until SetBaseInfo.
	 */
	public V2JyBaseViewCtroller(Context context){
		mContext = context;
		mtdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
		mLoadingDialog = new tdxLoadingDialog(mContext);
	}
	
	public void SetBaseInfo(long nativePtr, V2JyBaseView v2JyView){
		mNativePtr = nativePtr;
		mV2JyView = v2JyView;
	}
	
	/**
	 * Writes into the shared current-user object. Every later CreateFixInfoReqParam call then
	 * takes fields 125 and 123 from this info.
	 */
	public void SetGdInfo(tdxV2JyUserInfo.JyGdInfo GdInfo){
		tdxV2JyUserInfo CurUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		CurUserInfo.mGdInfo = GdInfo;
	}
	
	/**
	 * Hook for subclasses; the base does nothing with the bundle.
	 */
	public void OnSetBundle(Bundle bData){
		
	}
	
	/**
	 * Returns "[]" for a null code without touching the view. Otherwise it packs code, requestCode
	 * and funcID, in that order, into an SCINFO2 message and returns the view's GetJsonInfo answer
	 * directly.
	 */
	public String GetScinfo2(String funcID,String code,int requestCode){
		if(code == null)
			return "[]";
		
		tdxCallBackMsg callBackMsg = new tdxCallBackMsg("SCINFO2");
		callBackMsg.SetParam(code);
		callBackMsg.SetParam(requestCode);
		callBackMsg.SetParam(funcID);
		
		return mV2JyView.GetJsonInfo(callBackMsg.GetMsgString());
	}
	
	/**
	 * Packs six values, in signature order, into a TPPRICE message and returns the view's
	 * GetJsonInfo answer directly; unlike GetScinfo2, it has no null guard.
	 */
	public String GetTPPrice(String code,String market,int flag,String strLabel, int requestCode,int index){
		tdxCallBackMsg callBackMsg = new tdxCallBackMsg("TPPRICE");
		callBackMsg.SetParam(code);
		callBackMsg.SetParam(market);
		callBackMsg.SetParam(flag);
		callBackMsg.SetParam(strLabel);
		callBackMsg.SetParam(requestCode);
		callBackMsg.SetParam(index);
		
		return mV2JyView.GetJsonInfo(callBackMsg.GetMsgString());
	}
	
    @SuppressWarnings("deprecation")
	public void onViewCreated(){
    	
    }
    
    /**
     * Default notification hook; it reports 0 and does nothing.
     */
    @SuppressWarnings("deprecation")
    public int onNotify(int nMsgID, tdxParam W){
    	
		return 0;
    }

	/**
	 * Delegates with an empty jsonStr, which the full overload skips, so field 135 is not sent.
	 */
	public int ReqGpwt202(String stockcode, String market, String stockname, int fctsmx, int price){
		return ReqGpwt202(stockcode,market,stockname,fctsmx,price,"");
	}

	/**
	 * 委托
	 * @param stockcode 代码
	 * @param market 市场
	 * @param stockname 名称
	 * @param fctsmx 业务分类
	 * @param price 价格
	 * @param jsonStr 135参数值
	 * @return
	 */
	public int ReqGpwt202(String stockcode, String market, String stockname, int fctsmx, int price, String jsonStr){
		// Delegates with an empty roleCodeStr, which adds no extra fields.
		return ReqGpwt202(stockcode,market,stockname,fctsmx,price,jsonStr,"");
	}

	/**
	 * 委托
	 * @param stockcode 代码
	 * @param market 市场
	 * @param stockname 名称
	 * @param fctsmx 业务分类格式
	 * @param price 价格
	 * @param jsonStr 135参数值
	 * @param roleCodeStr 额外参数json
	 * @return
	 */
	public int ReqGpwt202(String stockcode, String market, String stockname, int fctsmx, int price, String jsonStr, String roleCodeStr) {
		// Delegates with nJylxIndex 0 and an empty gdzhstr, so the default parameter set is used
		// and field 1227 is left out.
		return ReqGpwt202(stockcode,market,stockname,fctsmx,price,jsonStr,roleCodeStr,0,"");
	}

	/**
	 *
	 * 委托
	 * @param stockcode 代码
	 * @param market 市场
	 * @param stockname 名称
	 * @param fctsmx 业务分类格式
	 * @param price 价格
	 * @param jsonStr 135参数值
	 * @param roleCodeStr 额外参数json，键中的F会被去掉
	 * @param nJylxIndex 交易类型
	 * @param gdzhstr 1227参数值
	 * @return
	 */
	public int ReqGpwt202(String stockcode, String market, String stockname, int fctsmx, int price, String jsonStr, String roleCodeStr, int nJylxIndex, String gdzhstr) {
		// Without a current user there is no session name to send on, so the call stops with -1
		// before building anything.
		tdxV2JyUserInfo CurUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if (CurUserInfo == null)
			return -1;

		tdxV2ReqParam lpParam;
		// Index 0 calls the no-argument overload, which itself passes 0. A nonzero index changes
		// how CreateFixInfoReqParam fills fields 125 and 123.
		if (nJylxIndex == 0) {
			lpParam = CreateFixInfoReqParam();
		} else {
			lpParam = CreateFixInfoReqParam(nJylxIndex);
		}

		if (lpParam == null)
			return -1;

		lpParam.SetParam(140, stockcode);  //代码
		lpParam.SetParam(145, market);
		lpParam.SetParam(144, stockname);
		lpParam.SetParam(130, fctsmx);
		lpParam.SetParam(166, price);

		// Optional fields are added only when non-empty, so the empty defaults from the shorter
		// overloads leave them out entirely.
		if(jsonStr != null && !jsonStr.isEmpty()) {
			lpParam.SetParam(135, jsonStr);
		}

		if(gdzhstr != null && !gdzhstr.isEmpty()) {
			lpParam.SetParam(1227, gdzhstr);
		}

		// Every extra JSON pair becomes a string-keyed field after all "F" characters are removed
		// from the key. For example, {"F1234":"5"} sets field "1234" to "5", and "F1F2" becomes
		// "12". Malformed JSON only prints a stack trace; the request is still sent with the
		// fields already set.
		if(roleCodeStr != null && !roleCodeStr.isEmpty()) {
			try {
				JSONObject jsonObject = new JSONObject(roleCodeStr);
				if (jsonObject.length() > 0) {
					Iterator<String> iterator = jsonObject.keys();
					while (iterator.hasNext()) {
						String key = iterator.next().toString();
						String param = jsonObject.optString(key);
						if (key != null && key.contains("F")) {
							key = key.replace("F", "");
						}
						lpParam.SetParam(key, param);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// The mark FLAG_GPWT goes with function 202 on the current user's session.
		return tdxJyTCFullReq.SendReq(this, CurUserInfo.mstrSessionName, 202, FLAG_GPWT, lpParam);
	}

	/**
	 * @param stockcode 代码
	 * @param market 市场
	 * @param stockname 名称
	 * @param fctsmx 业务分类格式
	 * @param price 价格
	 * @param steTypeStr 额外参数json，键中的F会被去掉
	 * @param nJylxIndex 交易类型
	 * @return
	 */
	public int ReqGpwt1384(String stockcode, String market, String stockname, int fctsmx, int price, String steTypeStr,int nJylxIndex) {
		// Same build as the full ReqGpwt202, but without fields 135 and 1227; it sends function
		// 1384 under the FLAG_FUNC_REQ_CDRYWCZ mark.
		tdxV2JyUserInfo CurUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if (CurUserInfo == null)
			return -1;

		tdxV2ReqParam lpParam;
		if (nJylxIndex == 0) {
			lpParam = CreateFixInfoReqParam();
		} else {
			lpParam = CreateFixInfoReqParam(nJylxIndex);
		}

		if (lpParam == null)
			return -1;

		lpParam.SetParam(140, stockcode);  //代码
		lpParam.SetParam(145, market);
		lpParam.SetParam(144, stockname);
		lpParam.SetParam(130, fctsmx);
		lpParam.SetParam(166, price);

		// Extra pairs have "F" stripped from their keys here too, and malformed JSON is logged
		// while the request is still sent.
		if(steTypeStr != null && !steTypeStr.isEmpty()) {
			try {
				JSONObject jsonObject = new JSONObject(steTypeStr);
				if (jsonObject.length() > 0) {
					Iterator<String> iterator = jsonObject.keys();
					while (iterator.hasNext()) {
						String key = iterator.next().toString();
						String param = jsonObject.optString(key);
						if (key != null && key.contains("F")) {
							key = key.replace("F", "");
						}
						lpParam.SetParam(key, param);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return tdxJyTCFullReq.SendReq(this, CurUserInfo.mstrSessionName, 1384, FLAG_FUNC_REQ_CDRYWCZ, lpParam);
	}
	
	/**
	 * @param gpdm
	 * @return
	 */
	public int ReqGghq178(String gpdm) {
		// Builds its own parameter set rather than calling CreateFixInfoReqParam. It therefore has
		// no fields 125 and 123, and field 110 gets "7" instead of "64".
		tdxV2JyUserInfo CurUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if(CurUserInfo == null)
			return -1;

		tdxV2ReqParam lpParam = new tdxV2ReqParam();
		lpParam.SetParam(120, CurUserInfo.mstrTdxId);                        //通信id
		lpParam.SetParam(134, CurUserInfo.GetJymm(mContext));                         //交易密码

		// Field 121 falls back to the tdx id when there is no current account or its string is
		// null or empty.
		if (CurUserInfo.mCurZjzhInfo != null && CurUserInfo.mCurZjzhInfo.szZjzh != null && CurUserInfo.mCurZjzhInfo.szZjzh.length() > 0)
			lpParam.SetParam(121, CurUserInfo.mCurZjzhInfo.szZjzh);               //资金帐号
		else
			lpParam.SetParam(121, CurUserInfo.mstrTdxId);

		lpParam.SetParam(110, "7");

		// Field 362 is added only when a view with base item info is bound, so this method also
		// works before SetBaseInfo.
		if (mV2JyView != null && mV2JyView.GetBaseItemInfo() != null)
			lpParam.SetParam(362, mV2JyView.GetBaseItemInfo().GetSDXPageID());

		lpParam.SetParam(140, gpdm);                           //代码

		return tdxJyTCFullReq.SendReq(this, CurUserInfo.mstrSessionName, 178, FLAG_SCINFO_178, lpParam);
	}

	/**
	 * @param gpdm
	 * @return
	 */
	public int ReqGghq102(String gpdm) {
		// Passes an empty market, so field 100 is left out.
		return ReqGghq102(gpdm,"");
	}
	
	public int ReqGghq102(String gpdm, String market) {
		tdxV2JyUserInfo CurUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if(CurUserInfo == null)
			return -1;
		
		tdxV2ReqParam lpParam = CreateFixInfoReqParam();
        if(lpParam == null)
        	return -1;

        lpParam.SetParam(140, gpdm);                           //代码
        lpParam.SetParam(113, "1");
		// Field 100 is sent only for a non-empty market.
		if(market != null && !market.isEmpty()) {
			lpParam.SetParam(100, market);
		}
        lpParam.SetParam(1217, "MOBILE");
        
		return tdxJyTCFullReq.SendReq(this, CurUserInfo.mstrSessionName, 102, FLAG_SCCX, lpParam);
	}
	
	/**
	 * 查询IPO
	 * @param startDate 起始日期
	 * @param endDate 结束日期
	 * @return
	 */
	public int ReqQueryIPO(String startDate,String endDate){
		// Both dates are optional; a null or empty date leaves out field 126 or 127, while field
		// 1207 is always "P".
		tdxV2JyUserInfo CurUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if(CurUserInfo == null)
			return -1;
		
		tdxV2ReqParam lpParam = CreateFixInfoReqParam();
        if(lpParam == null)
        	return -1;
        
        if(startDate != null && !startDate.isEmpty()){
        	lpParam.SetParam(126,startDate);
        }
        
        if(endDate != null && !endDate.isEmpty()){
        	lpParam.SetParam(127,endDate);
        }
        
        lpParam.SetParam(1207, "P");
		return tdxJyTCFullReq.SendReq(this, CurUserInfo.mstrSessionName, 1156, FLAG_QUERY_IPO, lpParam);
	}
	
	/**
	 * 查询行情的产品信息
	 * @param szCode 查询的字段内容
	 * @return
	 */
	public int QueryHqGpdm(String szCode){
		// The quote lookup goes over the session manager, not SendReq, so it needs no current
		// user; the reply arrives in OnHqRec. All values are put as strings, for example the
		// offset "0" and the want count "30".
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("m_szCode", szCode);
			jsonObject.put("m_nOffset", "0");
			jsonObject.put("m_cWantCount", "30");
			jsonObject.put("m_bRestrict", "1");
			jsonObject.put("m_bFindByClass", "1");
			jsonObject.put("m_bFindSHSZ", "1");
			jsonObject.put("m_bFindQH", "0");
			jsonObject.put("m_bFindHK", "0");
			jsonObject.put("m_bFindMG", "0");
			jsonObject.put("m_bFindALLOTHER", "1");
			
			// On success, returns SendHqReq's result.
			return mtdxSessionMgrProtocol.SendHqReq("HQREQ_MPFINDSYMBOL", jsonObject.toString(), this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// If building the JSON fails, it returns 0, unlike getHqZdf, which returns -1.
		return 0;
	}

	/**
	 * Builds {"StkInfo":[[gpsc,"gpdm"]],"ColID":[2,6,14,53,54,25,26,55]}, with the market before
	 * the code in the inner array, and sends it as tdxGetCombHq through the session manager.
	 */
	public int getHqZdf(String gpdm,int gpsc){
		try {
			JSONObject jsonHqObj = new JSONObject();
			JSONArray stkinfoArray = new JSONArray();
			JSONArray dataArray = new JSONArray();
			stkinfoArray.put(gpsc);
			stkinfoArray.put(gpdm);
			dataArray.put(stkinfoArray);

			jsonHqObj.put("StkInfo",dataArray);

			JSONArray colIdArray = new JSONArray();
			colIdArray.put(2);
			colIdArray.put(6);
			colIdArray.put(14);
			colIdArray.put(53);
			colIdArray.put(54);
			colIdArray.put(25);
			colIdArray.put(26);
			colIdArray.put(55);
			jsonHqObj.put("ColID",colIdArray);

			return mtdxSessionMgrProtocol.SendHqReq("tdxGetCombHq", jsonHqObj.toString(), this);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return -1;
	}
	
	/**
	 * Same function 102 as ReqGghq102, but without fields 100 and 1217, and sent under FLAG_PKCX
	 * instead of FLAG_SCCX.
	 */
	public int ReqPkcx102(String gpdm){
		tdxV2JyUserInfo CurUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if(CurUserInfo == null)
			return -1;
		
		tdxV2ReqParam lpParam = CreateFixInfoReqParam();
        if(lpParam == null)
        	return -1;

        lpParam.SetParam(140, gpdm);                           //代码
        lpParam.SetParam(113, "1");
        
		return tdxJyTCFullReq.SendReq(this, CurUserInfo.mstrSessionName, 102, FLAG_PKCX, lpParam);
	}
	
	/**
	 * Delegates with nJylxIndex 0, which selects the default parameter set.
	 */
	public int ReqZqxx1124(String gpdm, int gpsc, int requestCode, int nFctsmx, String gpmc){
		return ReqZqxx1124(gpdm, gpsc, requestCode, nFctsmx, gpmc, 0);
	}
	
	/**
	 * @param gpdm
	 * @param gpsc 股票市场
	 * @param nJylxIndex 交易类型
	 * @param requestCode 业务种类
	 * @param gpmc
	 * @return
	 */
	public int ReqZqxx1124(String gpdm, int gpsc, int requestCode, int nFctsmx, String gpmc, int nJylxIndex){
		// Delegates with a null jsonStr, so no extra fields are added.
		return ReqZqxx1124(gpdm,gpsc,requestCode,nFctsmx,gpmc,nJylxIndex,null);
	}
	
	public int ReqZqxx1124(String gpdm, int gpsc, int requestCode, int nFctsmx, String gpmc, int nJylxIndex,String jsonStr){
		tdxV2JyUserInfo CurUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if(CurUserInfo == null)
			return -1;
		
		tdxV2ReqParam lpParam;
        if(nJylxIndex == 0){
        	lpParam = CreateFixInfoReqParam();
        } else {
        	lpParam = CreateFixInfoReqParam(nJylxIndex);
        }
        
        if(lpParam == null)
        	return -1;

        // Fields 510, 1299, 397 and 241 always go out as empty strings. Field 959 is added only
        // for a non-null gpmc, and field 166 carries requestCode.
        lpParam.SetParam(130, nFctsmx);
        lpParam.SetParam(140, gpdm);                           //代码
        lpParam.SetParam(510, "");
        if(gpmc != null)
        	lpParam.SetParam(959, gpmc);
        lpParam.SetParam(1223, gpsc);
        lpParam.SetParam(1299, "");
        lpParam.SetParam(397, "");
        lpParam.SetParam(241, "");
        lpParam.SetParam(166, requestCode);

        // Here extra keys are used unchanged, without removing "F". Empty keys are skipped;
        // optString gives "" for a missing value, so the null check on param never skips a pair.
        if(jsonStr != null && !jsonStr.isEmpty()) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				if (jsonObject.length() > 0) {
					Iterator<String> iterator = jsonObject.keys();
					while (iterator.hasNext()) {
						String key = iterator.next().toString();
						String param = jsonObject.optString(key);
						if (key != null && !key.isEmpty() && param != null) {
							lpParam.SetParam(key, param);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return tdxJyTCFullReq.SendReq(this, CurUserInfo.mstrSessionName, 1124, FLAG_ZQXX, lpParam);
	}

	/**
	 * @param gpdm 代码
	 * @param gpsc 166参数值
	 * @param nJylxIndex 业务分类格式
	 * @param jykzj 145参数值
	 * @param gpmc 1217参数值
	 * @param nFctsmx 交易类型
	 * @param jsonStr 额外参数json
	 * @return
	 */
	public int ReqZqxx1386(String gpdm, int gpsc, int nJylxIndex, String jykzj, String gpmc, int nFctsmx, String jsonStr){
		// The parameter roles differ from ReqZqxx1124: nFctsmx picks the CreateFixInfoReqParam
		// variant, and nJylxIndex is written to field 130.
		tdxV2JyUserInfo CurUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if(CurUserInfo == null)
			return -1;

		tdxV2ReqParam lpParam;
		if(nFctsmx == 0){
			lpParam = CreateFixInfoReqParam();
		} else {
			lpParam = CreateFixInfoReqParam(nFctsmx);
		}

		if(lpParam == null)
			return -1;

		lpParam.SetParam(130, nJylxIndex);  //业务分类格式
		lpParam.SetParam(140, gpdm);        //代码
		lpParam.SetParam(166, gpsc);

		// TextUtils.isEmpty covers both null and "", so fields 145 and 1217 are left out for
		// either.
		if(!TextUtils.isEmpty(jykzj)) {
			lpParam.SetParam(145, jykzj);
		}

		if(!TextUtils.isEmpty(gpmc)) {
			lpParam.SetParam(1217, gpmc);
		}

		if(jsonStr != null && !jsonStr.isEmpty()) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				if (jsonObject.length() > 0) {
					Iterator<String> iterator = jsonObject.keys();
					while (iterator.hasNext()) {
						String key = iterator.next().toString();
						String param = jsonObject.optString(key);
						if (key != null && !key.isEmpty() && param != null) {
							lpParam.SetParam(key, param);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return tdxJyTCFullReq.SendReq(this, CurUserInfo.mstrSessionName, 1386, FLAG_FUNC_REQ_CDRXXCX, lpParam);
	}
	
	/**
	 * @param gpdm 代码
	 * @param gpsc 301参数值
	 * @param gpmc 949参数值
	 * @param requestCode 业务分类格式
	 * @return
	 */
	public int ReqJskms110(String gpdm, String gpsc, String gpmc, int requestCode){
		// Delegates with sqbs -1, so field 166 is left out, and with index 0 for the default
		// parameter set.
		return ReqJskms110(gpdm,gpsc,gpmc,requestCode,-1,0);
	}
	
	public int ReqJskms110(String gpdm, String gpsc, String gpmc, int requestCode,int sqbs,int nJylxIndex){
		// Delegates with a null jsonStr, so no extra fields are added.
		return ReqJskms110(gpdm,gpsc,gpmc,requestCode,sqbs,nJylxIndex,null);
	}
	
	public int ReqJskms110(String gpdm, String gpsc, String gpmc, int requestCode,int sqbs,int nJylxIndex,String jsonStr){
		tdxV2JyUserInfo CurUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if(CurUserInfo == null)
			return -1;
		
		tdxV2ReqParam lpParam;
        if(nJylxIndex == 0){
        	lpParam = CreateFixInfoReqParam();
        } else {
        	lpParam = CreateFixInfoReqParam(nJylxIndex);
        }
        
        if(lpParam == null)
        	return -1;

        lpParam.SetParam(130, requestCode);
        lpParam.SetParam(140, gpdm);                           //代码
        // Fields 301 and 949 are set even when gpsc or gpmc is null.
        lpParam.SetParam(301, gpsc);
        lpParam.SetParam(949, gpmc);
        // A negative sqbs means "not given"; 0 and above go out as field 166.
        if(sqbs >= 0)
        	lpParam.SetParam(166, sqbs);

        // As in ReqZqxx1124, keys are used unchanged and empty keys are skipped.
        if(jsonStr != null && !jsonStr.isEmpty()) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				if (jsonObject.length() > 0) {
					Iterator<String> iterator = jsonObject.keys();
					while (iterator.hasNext()) {
						String key = iterator.next().toString();
						String param = jsonObject.optString(key);
						if (key != null && !key.isEmpty() && param != null) {
							lpParam.SetParam(key, param);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

        return tdxJyTCFullReq.SendReq(this, CurUserInfo.mstrSessionName, 110, FLAG_JSKMS, lpParam);
	}
	
	public int ReqDZD122(){
		tdxV2JyUserInfo CurUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if(CurUserInfo == null)
			return -1;
		
		tdxV2ReqParam lpParam = CreateFixInfoReqParam();
        if(lpParam == null)
        	return -1;
        
        // CreateFixInfoReqParam already set field 110 to "64"; this call supplies "0" for it
        // afterwards.
        lpParam.SetParam(113, "2");
        lpParam.SetParam(110, "0");
        
		return tdxJyTCFullReq.SendReq(this, CurUserInfo.mstrSessionName, 122, FLAG_DZD, lpParam);

	}
	
	public int ReqZhztbz140(){
		// Defaults are state "0" and the FLAG_HQZHZTBZ mark; field 113 is left out.
		return ReqZhztbz140("0",FLAG_HQZHZTBZ);
	}
	
	/**
	 * @param flagtype 状态标记
	 * @param flagmark 标记
	 * @return
	 */
	public int ReqZhztbz140(String flagtype,String flagmark){
		// An empty requestCode keeps field 113 out of the request.
		return ReqZhztbz140(flagtype, flagmark,"");
	}
	/**
	 *
	 * @param flagtype 状态标记
	 * @param flagmark 一个主键
	 * @param requestCode 113参数值
	 * @return
	 */
	public int ReqZhztbz140(String flagtype,String flagmark,String requestCode){
		tdxV2JyUserInfo CurUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if(CurUserInfo == null)
			return -1;
		
		tdxV2ReqParam lpParam = CreateFixInfoReqParam();
        if(lpParam == null)
        	return -1;
        
        lpParam.SetParam(234, flagtype);
        if(!TextUtils.isEmpty(requestCode)){
			lpParam.SetParam(113, requestCode);
		}
		// The caller's flagmark, not a fixed constant, becomes the mark for function 140.
		return tdxJyTCFullReq.SendReq(this, CurUserInfo.mstrSessionName, 140, flagmark, lpParam);
	}

	/**
	 *
	 * @param requestCode 113
	 * @param flagmark 主键
	 * @return
	 */
	public int ReqGgGetSystemTime140(String requestCode, String flagmark){
		// Same function 140 as ReqZhztbz140, but without field 234. Field 113 is always set, even
		// for a null or empty requestCode.
		tdxV2JyUserInfo CurUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if(CurUserInfo == null)
			return -1;

		tdxV2ReqParam lpParam = CreateFixInfoReqParam();
		if(lpParam == null)
			return -1;

		lpParam.SetParam(113, requestCode);

		return tdxJyTCFullReq.SendReq(this, CurUserInfo.mstrSessionName, 140, flagmark, lpParam);
	}

	/**
	 * json 方式请求接口
	 * @param funcid
	 * @param flagMark
	 * @param obj
	 * @return
	 */
	public int ReqJsCx(int funcid,String flagMark,JSONObject obj){
		// Delegates with code 0, which selects the default parameter set.
		return ReqJsCx(funcid, flagMark, obj, 0);
	}
	/**
	 *
	 * @param funcid 功能号
	 * @param flagMark 主键
	 * @param obj 上送的json数据
	 * @param requestCode 操作类型
	 * @return
	 */
	public int ReqJsCx(int funcid,String flagMark,JSONObject obj,int requestCode){
		// Each JSON key must parse as a decimal field number. For example, {"140":"X"} sets field
		// 140 to "X".
		tdxV2JyUserInfo CurUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if(CurUserInfo == null)
			return -1;
		
		tdxV2ReqParam lpParam;
        if(requestCode == 0){
        	lpParam = CreateFixInfoReqParam();
        } else {
        	lpParam = CreateFixInfoReqParam(requestCode);
        }
        
        if(lpParam == null)
        	return -1;
        
        // A null obj sends only the base parameter set.
        if(obj != null){
        	try {
            	for(Iterator<String> iterator = obj.keys();iterator.hasNext();){
					String key = iterator.next();
            		String value = obj.getString(key);
            		// A key such as "F140" fails Integer.parseInt. It is logged and skipped, and
            		// the loop goes on with the next key.
            		try {
                    	lpParam.SetParam(Integer.parseInt(key), value);
					} catch (Exception e) {
						e.printStackTrace();
					}
            	}
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
        }
        
        return tdxJyTCFullReq.SendReq(this, CurUserInfo.mstrSessionName, funcid, flagMark, lpParam);
	}
	
    /**
     * Type 0 means fields 125 and 123 come straight from the current user's shareholder info.
     */
    protected tdxV2ReqParam CreateFixInfoReqParam(){
    	return CreateFixInfoReqParam(0);
    }

    /**
     * Builds the common base field set and returns null when there is no current user. Callers
     * treat that null as failure and return -1.
     */
    protected tdxV2ReqParam CreateFixInfoReqParam(int sjlx){
    	tdxV2JyUserInfo CurUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
    	if(CurUserInfo == null)
    		return null;
    	
		tdxV2ReqParam lpParam = new tdxV2ReqParam();
		lpParam.SetParam(120, CurUserInfo.mstrTdxId);                        //通信id
		lpParam.SetParam(134, CurUserInfo.GetJymm(mContext));                         //交易密码

		if (CurUserInfo.mCurZjzhInfo != null && CurUserInfo.mCurZjzhInfo.szZjzh != null && CurUserInfo.mCurZjzhInfo.szZjzh.length() > 0)
			lpParam.SetParam(121, CurUserInfo.mCurZjzhInfo.szZjzh);               //资金帐号
		else
			lpParam.SetParam(121, CurUserInfo.mstrTdxId);

		// With a nonzero sjlx and a view that has current shareholder info, the fields still come
		// from CurUserInfo.mGdInfo, not from the view. With no view info, field 125 takes the
		// view's account category. For example, sjlx 3 and getCurZhlb() returning 2 give 125=2 and
		// 123="", while a category of -1 gives 125="". This path calls mV2JyView without a null
		// check, so SetBaseInfo must come first.
		if (CurUserInfo.mGdInfo != null){
			if(sjlx != 0){
				if (mV2JyView.getCurGdInfo() != null){
					lpParam.SetParam(125, CurUserInfo.mGdInfo.mGddomain);
					lpParam.SetParam(123, CurUserInfo.mGdInfo.mstrGddm);
				}else{
					int mCurZhlb = mV2JyView.getCurZhlb();
					if (mCurZhlb != -1)
						lpParam.SetParam(125, mCurZhlb);
					else
						lpParam.SetParam(125, "");
					
					lpParam.SetParam(123, "");
				}
			}else{
				lpParam.SetParam(125, CurUserInfo.mGdInfo.mGddomain);
				lpParam.SetParam(123, CurUserInfo.mGdInfo.mstrGddm);
			}
		} else {
			lpParam.SetParam(125, "");
			lpParam.SetParam(123, "");
		}

		lpParam.SetParam(110, "64");

		// Field 362 is sent only when a view with base item info is bound.
		if (mV2JyView != null && mV2JyView.GetBaseItemInfo() != null)
			lpParam.SetParam(362, mV2JyView.GetBaseItemInfo().GetSDXPageID());

		return lpParam;
    }

    /**
     * No-op hook that subclasses may override.
     */
    public void SetUseTxmmFlag(int flag){}
    
    @Override
    public void OnRecTqlData(String szCmd, String szMark, int ntdxType, String errinfo,
            String strJsonResult, JIXCommon recJixCommon) { 
    	// A nonzero transport type is reported with errinfo, and recJixCommon is not read on this
    	// path.
    	if(ntdxType != 0){
    		dissmissDialog();
    		mV2JyView.tdxMessageBox(errinfo);
    		return;
    	}

    	// A negative return number from the reply object is shown as its error message. Both error
    	// paths close the loading dialog first.
    	if(recJixCommon.GetReturnNo() < 0) {
    		dissmissDialog();
    		mV2JyView.tdxMessageBox(recJixCommon.GetErrmsg());
    		return;
    	}

    	// On success the dialog is left open; closing it is up to the view or a subclass.
    	mV2JyView.SetViewInfo(strJsonResult,recJixCommon);
    }

    public void setWtjgCtroller(String wtjg){
    	mV2JyView.setWtjg(wtjg);
    }

	/**
	 * 查询股票代码数据回调
	 * @param nHq_status int 0代表成功，其他失败
	 * @param downData 收到的数据
	 * @param errInfo 错误信息
	 * @param Flag 标记
	 * @param obj 行情窗口类对象
     */
    @Override
    public void OnHqRec(int nHq_status, String downData, String errInfo,
                                     String Flag, Object obj){
    	// On failure, or on a null payload, the error text is shown and the super call is skipped;
    	// the loading dialog is not closed here.
    	if(nHq_status != 0 || downData == null)	{
			mV2JyView.tdxMessageBox(errInfo);
			return;
		}

		// The view handles the result before the base tdxTxInterface handling runs.
		mV2JyView.OnQueryHqGpdmResult(downData,errInfo);
    	super.OnHqRec(nHq_status,downData,errInfo,Flag,obj);
    }

    /**
     * Shows the dialog and then sets its text; this does nothing if the dialog was not created.
     */
    protected void showLoadingDialog(String message){
        if(mLoadingDialog != null){
            mLoadingDialog.show();
            mLoadingDialog.setText(message);
        }
    }
    
	
	/**
	 * Empty UI hooks that subclasses override as needed.
	 */
	public void onViewClick(View vid){
		
	}
	
	public void onDlgListViewClick(int id, int pos){
		
	}
	
	public void onBtnOkClick(){
		
	}

	public void onBtnCancelClick(){
		
	}
	
	public void onV2JyViewReActivity(){
		
	}
	
	public void onExitView(){
		
	}
	
	/**
	 * Dismisses only a dialog that is showing, so repeated calls from the handler and the error
	 * callbacks are harmless.
	 */
	public void dissmissDialog() {
		if(mLoadingDialog != null && mLoadingDialog.isShowing()){
			mLoadingDialog.dismiss();
		}
	}
}
