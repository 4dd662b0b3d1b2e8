/*
 * Builds trade requests from parameter objects or from web page data and sends them on a session,
 * returning the send result or -1. SendWebViewX5Data decodes id and value arrays into the
 * parameter object and ReqZqxx_1124 fills nine fixed fields; both end in the five-argument
 * SendReq, which packs an envelope for the protected SendReq. That method writes each field into a
 * JIXCommon buffer after passing its value through ProcessWeexPWDKEY, takes the route prefix from
 * the session, and after a positive send result for function 202 or 1384 reloads data through
 * LoadBsDataByWeb(false).
 */
package com.syvitix.jyViewV2;

import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.tdxJSONObject;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：交易请求组包工具类<br>
 */
public class tdxJyTCFullReq {

    protected static int SendReq(Object caller, tdxJSONObject obj) {
        String strSessionName = obj.getString("sessionname");
        int nFuncID = obj.getInt("funcid");
        String strCallbackTag = obj.getString("flagmark");

        JSONObject sendObj = obj.getJSONObject("sendparam");
        if (sendObj == null)
            return -1;
        JIXCommon ixCommon = new JIXCommon();
        tdxSessionMgrProtocol mgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
        ixCommon.SetCache(mgrProtocol.GetIXCacheInst(strSessionName));
        boolean bSucc = ixCommon.CreateStructToNodeWrite(nFuncID);
        if (bSucc) {
            ixCommon.InitBuffer();
            //请求字段
            Iterator<String> keys = sendObj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    String value = sendObj.getString(key);
                    // Every value passes through this step before being written, not only password
                    // fields.
                    value = tdxStaticFuns.ProcessWeexPWDKEY(value);//密码处理
                    ixCommon.SetItemValue(Integer.parseInt(key), value);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return -1;
                } catch (Exception e) {
                    e.printStackTrace();
                    return -1;
                }
            }
            ixCommon.AddEOL();
            ixCommon.SetEOR();
            // The route prefix depends on the session, unlike the fixed "ts_newonex." used by
            // tdxJySendJSON; the function number is appended, so prefix "ts_newonex." with 202
            // gives "ts_newonex.202".
            String strRouteStr = mgrProtocol.GetRouteStrBySessionName(strSessionName);
            int nSendResult = mgrProtocol.SendX5BridgeData(strSessionName, strRouteStr + nFuncID, ixCommon.GetIXCommonPtr(), strCallbackTag, caller);
            // Only a positive result triggers the reload; zero or a negative result skips it but
            // is still returned.
            if (nSendResult > 0 && (nFuncID == 202 || nFuncID == 1384)) {
                tdxProcessHq.getInstance().GetHqggJyData().LoadBsDataByWeb(false);
            }
            return nSendResult;
        }
        return -1;
    }
    /**
     * @brief 发送请求函数
     */
    public static int SendReq(Object caller, String strSessionName, int funcType, String flagmark, tdxV2ReqParam paramObj) {
        // Same envelope as tdxJySendJSON.sendReq: session, function number, callback tag and
        // parameter map; a JSONException gives -1.
        try {
            tdxJSONObject reqJsonObj = new tdxJSONObject();
            reqJsonObj.put("sessionname", strSessionName);
            reqJsonObj.put("funcid", funcType);
            reqJsonObj.put("flagmark", flagmark);
            reqJsonObj.put("sendparam", paramObj.GetParamObj());
            return SendReq(caller, reqJsonObj);
        }catch (JSONException e){
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * @param caller      调用者
     * @param paramObj    请求参数对象
     * @param strWebId    页面标识
     * @param strFuncType 功能编号
     * @param jsDataStr   包含参数的字符数组
     * @param callback    结果回调指针->标志
     * @return 发送结果,失败为-1
     */
    public static int SendWebViewX5Data(Object caller, tdxV2ReqParam paramObj, String strWebId, String strFuncType, String jsDataStr, String callback) {
        // Short form: an empty session name, so the current trade session is used, and no
        // multi-page flag.
        return SendWebViewX5Data(caller, "", paramObj, strWebId, strFuncType, jsDataStr, callback, false);
    }

    public static int SendWebViewX5Data(Object caller, String strSessionName, tdxV2ReqParam paramObj, String strWebId, String strFuncType, String jsDataStr, String callback, boolean bMultiPage) {

        // A null parameter object or a non-numeric function number gives -1 before any parsing.
        if (paramObj == null)
            return -1;
        if (!tdxStaticFuns.CheckTextIsNum(strFuncType))
            return -1;
        int nFuncType = Integer.parseInt(strFuncType);
        try {
            // jsDataStr must be a JSON array whose first element lists field ids and whose second
            // lists the matching values by index, e.g. [[130,140],["1","x"]] sets field 130 to "1"
            // and field 140 to "x".
            JSONArray jsArr = new JSONArray(jsDataStr);
            JSONArray idArray = jsArr.getJSONArray(0);
            JSONArray valArray = jsArr.getJSONArray(1);
            int nLength = idArray.length();
            for (int index = 0; index < nLength; index++) {// 设置v2 request数据
                int paramType = 0;
                try {
                    // An id that is not an int is skipped together with its value; a values array
                    // shorter than the ids array throws JSONException and the call returns -1.
                    paramType = idArray.getInt(index);
                } catch (Exception ej) {
                    continue;
                }
                String paramValue = valArray.getString(index);
                paramObj.SetParam(paramType, paramValue);
            }
            // The callback tag sent with the request is itself a JSON string holding callback,
            // webid and, for multi-page requests, __MultiPage set to 1.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("callback", callback);
            jsonObject.put("webid", strWebId);
            if (bMultiPage) jsonObject.put("__MultiPage", 1);
            // A null or empty session name falls back to the current session from tdxJyInfo.
            return SendReq(caller, TextUtils.isEmpty(strSessionName) ? tdxJyInfo.mTdxJyInfoMan.GetCurSessionName() : strSessionName, nFuncType, jsonObject.toString(), paramObj);
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }

    }

    public static int ReqZqxx_1124(Object caller, String sessionname,
                                   String flagmark, tdxV2ReqParam paramObj,
                                   Integer jywtfs,String rtflag,String stockcode,Integer stocktype,Integer districtcode,
                                   String holderno,Integer rzrqcjb,Integer districttype,Integer bcode) {
        if (paramObj == null)
            return -1;
        // Writes the nine arguments under fixed field ids, then sends function 1124 on the given
        // session.
        paramObj.SetParam(130, jywtfs);
        paramObj.SetParam(140, rtflag);
        paramObj.SetParam(510, stockcode);
        paramObj.SetParam(959, stocktype);
        paramObj.SetParam(1223, districtcode);
        paramObj.SetParam(1299, holderno);
        paramObj.SetParam(397, rzrqcjb);
        paramObj.SetParam(241, districttype);
        paramObj.SetParam(166, bcode);

        return SendReq(caller, sessionname, 1124, flagmark, paramObj);
    }
}
