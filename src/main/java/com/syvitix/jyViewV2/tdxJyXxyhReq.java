/*
 * Sends requests for this group of functions through the session manager, returning the send
 * result or -1. ReqZZYhCx puts jymm into field 132 of the parameter object and sends function 908.
 * The five-argument sendReqZZYhCx wraps session, function number, callback tag and parameters into
 * a tdxJSONObject, and the two-argument form writes each field into a JIXCommon buffer and sends
 * it under "ts_newonex." plus the function number. Values are written unchanged, without the
 * ProcessWeexPWDKEY step used in tdxJyTCFullReq.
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
 * 功能描述：信息引航类功能公共请求方法<br>
 */
public class tdxJyXxyhReq {

    public static int sendReqZZYhCx(Object caller, String strSessionName, int funcType, String flagmark, tdxV2ReqParam paramObj) {
        // A JSONException while building the envelope gives -1 without sending.
        try {
            tdxJSONObject reqJsonObj = new tdxJSONObject();
            reqJsonObj.put("sessionname", strSessionName);
            reqJsonObj.put("funcid", funcType);
            reqJsonObj.put("flagmark", flagmark);
            reqJsonObj.put("sendparam", paramObj.GetParamObj());
            return sendReqZZYhCx(caller, reqJsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 转账银行查询
     */
    public static int ReqZZYhCx(Object caller, String tdxsessionname, String flagmark,
                                tdxV2ReqParam paramObj, Integer funcid, String extid,
                                String jymm, String zjzh, String czmm, String hbdm, String yhzh,
                                String zzje, int jywtfs) {
        // A null parameter object gives -1 before any field is set.
        if (paramObj == null)
            return -1;
        paramObj.SetParam(132, jymm);
        return sendReqZZYhCx(caller, tdxsessionname, 908, flagmark, paramObj);
    }

    public static int sendReqZZYhCx(Object caller, tdxJSONObject obj) {
        String strSessionName = obj.getString("sessionname");
        int nFuncID = obj.getInt("funcid");
        String strCallbackTag = obj.getString("flagmark");

        // Returns -1 when the envelope holds no sendparam object.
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
                    // Each key must parse as an integer field id; any exception drops the request
                    // with -1, even when earlier fields were already written.
                    ixCommon.SetItemValue(Integer.parseInt(key), value);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return -1;
                } catch (Exception e) {
                    e.printStackTrace();
                    return -1;
                }
            }
            // End markers are added after the last field and before the buffer pointer is sent.
            ixCommon.AddEOL();
            ixCommon.SetEOR();
            return mgrProtocol.SendX5BridgeData(strSessionName, "ts_newonex." + nFuncID, ixCommon.GetIXCommonPtr(), strCallbackTag, caller);
        }
        return -1;
    }
}
