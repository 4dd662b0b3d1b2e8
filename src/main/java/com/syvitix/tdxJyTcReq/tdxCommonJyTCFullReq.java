/*
 * Turns a trade request into a packed call on a session. SendWebViewX5Data unpacks a JavaScript
 * parameter string into a tdxCommonV2ReqParam. The public SendReq wraps those parameters with the
 * session name, function id and flag mark. The protected SendReq writes each parameter into a
 * JIXCommon pack bound to that session's cache and hands the pack to the session manager. The
 * callback name and web view id go out as the flag mark, so a reply can be routed back to the web
 * page.
 */
package com.syvitix.tdxJyTcReq;

import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.tdxJSONObject;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//加载交易请求
public class tdxCommonJyTCFullReq
{
    private static final String KEY_SESSIONNAME = "sessionname";
    private static final String KEY_FUNCID = "funcid";
    private static final String KEY_FLAGMARK = "flagmark";
    private static final String KEY_SENDPARAM = "sendparam";

    private static final String KEY_CALLBACK = "callback";
    private static final String KEY_WEBID = "webid";


    //----------------------------------------------Web请求-------------------------------------------------------------------------------//
    //Web请求数据处理函数,该函数为Js交易平台请求转换为交易参数
    public static int SendWebViewX5Data(Object poweredforactivity,
                                        tdxCommonV2ReqParam aData,String webViewID,
                                        String funcid, String paramStr,String szCallBack,String tcid)
    {
        int returnCode = -1;

        if(aData == null)
            return -1;

        // This parse sits outside the try block, so a non-numeric funcid throws
        // NumberFormatException to the caller instead of returning -1.
        int intFuncid = Integer.parseInt(funcid);

        try
        {
            // paramStr must be a JSON array of two arrays, ids and values, paired by index. For
            // example, [[100,101],["a","b"]] sets 100 to "a" and 101 to "b". A values array
            // shorter than the ids array throws JSONException, and the result is -1.
            JSONArray jsonarray = new JSONArray(paramStr);
            JSONArray params = jsonarray.getJSONArray(0);
            JSONArray values = jsonarray.getJSONArray(1);
            int perParamId;
            String perValue;

            int count = params.length();
            for(int i = 0; i < count; i++)
            {
                perParamId = params.getInt(i);
                perValue = values.getString(i);

                aData.SetParam(perParamId,perValue);
            }

            //最后传入一个自定义参数到后台，再将其传递到JS平台
            JSONObject callbackData = new JSONObject();
            callbackData.put(KEY_CALLBACK, szCallBack);
            callbackData.put(KEY_WEBID, webViewID);

            //发送请求
            returnCode = SendReq(poweredforactivity,tcid,intFuncid,callbackData.toString(),aData);

        } catch (JSONException e) {
            returnCode = -1;
            e.printStackTrace();
        }

        return returnCode;
    }



    //V2请求数据处理函数
    public static int SendReq(Object poweredforactivity,String tcid,int iFuncid,String flagmark,tdxCommonV2ReqParam reqParam)
    {
        try
        {
            //先生成统一的格式
            tdxJSONObject wsParam = new tdxJSONObject();
            wsParam.put(KEY_SESSIONNAME,tcid);
            wsParam.put(KEY_FUNCID,iFuncid);
            wsParam.put(KEY_FLAGMARK,flagmark);
            wsParam.put(KEY_SENDPARAM,reqParam.GetParamObj());

            //发送请求
            return SendReq(poweredforactivity,wsParam);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return -1;
    }


    //V2请求数据处理函数
    protected static int SendReq(Object poweredforactivity,tdxJSONObject wsParam)
    {
        String sessionName = wsParam.getString(KEY_SESSIONNAME);
        int funcId = wsParam.getInt(KEY_FUNCID);
        String flagMark = wsParam.getString(KEY_FLAGMARK);
        JSONObject oParam = wsParam.getJSONObject(KEY_SENDPARAM);
        JIXCommon mPackInfo = null;

        if(oParam == null)
            return -1;

        mPackInfo = new JIXCommon();
        tdxSessionMgrProtocol _tmpSessMgr = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
        mPackInfo.SetCache(_tmpSessMgr.GetIXCacheInst(sessionName));

        if(mPackInfo.CreateStructToNodeWrite(funcId))
        {
            mPackInfo.InitBuffer();
            //循环设置所有的参数
            Iterator<String> keyComp = oParam.keys();
            int iSetParam = 0;
            while (keyComp.hasNext())
            {
                String tmpKey = keyComp.next();
                try
                {
                    String value = oParam.getString(tmpKey);
                    iSetParam = Integer.parseInt(tmpKey);
                    mPackInfo.SetItemValue(iSetParam,value);
                }catch (JSONException e)
                {
                    e.printStackTrace();
                    return -1;
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                    return -1;
                }
            }

            mPackInfo.AddEOL();

            //标识交易包打包结束
            mPackInfo.SetEOR();
            ///////////进行数据的发送过程--先取得网关的地址
            String gid = _tmpSessMgr.GetRouteStrBySessionName(sessionName);

            // The route string and the function id are joined as text. For example, a route "R"
            // and funcId 110 give "R110".
            gid = gid + funcId;
            ///////////进行数据的发送过程--发送交易数据
            return _tmpSessMgr.SendX5BridgeData(sessionName, gid, mPackInfo.GetIXCommonPtr(), flagMark, poweredforactivity);
        }

        return -1;
    }

}
