/*
 * Packs a request and sends it on a named session through the session manager, returning the send
 * result or -1. The five-argument sendReq wraps the session name, function number, callback tag
 * and parameter map into one tdxJSONObject. The two-argument sendReq unpacks them, writes each
 * parameter into a JIXCommon buffer and sends it under "ts_newonex." plus the function number,
 * e.g. "ts_newonex.908" for 908.
 */
package com.syvitix.jyViewV2;

import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.tdxJSONObject;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：交易发送请求(工具类)<br>
 */
public class tdxJySendJSON {

    //发送请求 funcType为功能编号
    public static int sendReq(Object caller, String strSessionName, int funcType, String flagmark, tdxV2ReqParam paramObj) {
        // A JSONException while building the envelope yields -1 without sending.
        try {
            tdxJSONObject reqJsonObj = new tdxJSONObject();
            reqJsonObj.put("sessionname", strSessionName);
            reqJsonObj.put("funcid", funcType);
            reqJsonObj.put("flagmark", flagmark);
            reqJsonObj.put("sendparam", paramObj.GetParamObj());
            return sendReq(caller, reqJsonObj);
        }catch (JSONException e){
            e.printStackTrace();
            return -1;
        }
    }
    /**
     * 主发送请求函数
     * @param caller 调用者
     * @param obj sessionname 会话标识
     *            funcid 功能编号
     *            flagmark 请求标志
     *            sendparam 包含请求字段的json对象
     */
    public static int sendReq(Object caller, tdxJSONObject obj) {
        String strSessionName = obj.getString("sessionname");
        int nFuncID = obj.getInt("funcid");
        String strCallbackTag = obj.getString("flagmark");

        JSONObject sendObj = obj.getJSONObject("sendparam");
        // A missing parameter object yields -1 before any buffer is created.
        if (sendObj == null)
            return -1;
        JIXCommon ixCommon = new JIXCommon();
        tdxSessionMgrProtocol mgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
        // Buffer calls run in a fixed order: bind the session's cache, create the structure for
        // nFuncID, init the buffer, write the fields, then add the end markers before the pointer
        // is sent.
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
                    // Keys are field ids as strings, e.g. key "132" writes field 132; a
                    // non-numeric key throws NumberFormatException, caught below, and the request
                    // is dropped with -1.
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
            return mgrProtocol.SendX5BridgeData(strSessionName, "ts_newonex." + nFuncID, ixCommon.GetIXCommonPtr(), strCallbackTag, caller);
        }
        return -1;
    }

}
