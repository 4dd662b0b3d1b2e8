package com.syvitix.Control;

import android.text.TextUtils;
import android.util.Base64;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxTxInterface.ITdxArrayByteCallBack;
import com.syvitix.tdxTxInterface.ITdxJsonCallBack;
import com.syvitix.tdxUtil.tdxResultInfoUtil;
import com.syvitix.tdxUtil.tdxStaticFuns;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1.JS-->Android交简的中间层，接受JS的调用，处理后发送给服务器
 */
public class tdxWebViewCtroller extends tdxTxInterface implements IRegWebInterface {
    private HashMap<String, tdxSendCallBackListener > mListenerMap;//保存回调接口的MAP列表,以发送标识为KEY
    private HashMap<String, tdxWebCallListener > mWebCallListenerMap;//保存回调接口的MAP列表,以发送标识为KEY
    private WeexCallBackEvent mWeexCallbackEvent;
    private ITdxWebViewInterface mtdxWebView = null;
    private tdxSessionMgrProtocol mTheSessionMgrProtocol;

    //OEM发送的数据返回回调
    public interface tdxSendCallBackListener {
        void onRecData(String strMark, String strFuncName, int nRet, String strRecData);
    }

    //OEM调用的数据返回回调
    public interface tdxWebCallListener {
        void onCallBackListener(String strMark, String strFuncName, int nRet, String strRecData);
    }

    /********************* 外部接口 *****************/


    /**
     * 发送数据的接口
     * @param strFuncName 调用接口名
     * @param sendData 数据
     * @param optionsJson 参数的JSON对象字符串
     * @param strCallBack JS回调的处理函数名
     * @param strWebId 页面标识
     * @param l 不为空时结果回调给该监听，不回调JS
     */
    public void TdxSendData(String strFuncName,String sendData,String optionsJson,String strCallBack,String strWebId,tdxSendCallBackListener l){
        final String tdxCallBack = strCallBack;
        if(l != null){
            strWebId = GenTdxSendMark(strWebId);
            mListenerMap.put(strWebId,l);
        }
        if(strFuncName==null || sendData==null || optionsJson==null ||  tdxCallBack == null  || strWebId == null  ){
            return;
        }

        final String tdxFuncName = strFuncName;
        final String tdxWebId = strWebId;
        String theSendData = sendData;
        String theSendSession=null;
        String theUseIXMode = null;
        String theTQLType = null;
        String theOptParam = optionsJson;
        String thePasswordSession = null;
        String theSessionID = null;
        int target = 0;
        String oemProtocol = "0";
        String oemProtocolCode = "GBK";


        try {
            JSONObject theJSONData = new JSONObject(theOptParam);
            theSendSession = theJSONData.optString("SendSession");
            theSessionID = theJSONData.optString("SessionID");
            thePasswordSession  = theJSONData.optString("PasswordSessionID");
            theUseIXMode = theJSONData.optString("UseIXMode");
            theTQLType = theJSONData.optString("TQLType");
            target = theJSONData.optInt("Target",0);
            oemProtocol = theJSONData.optString("OemProtocol","0");
            theJSONData.optInt("MultiPage",0);//是否支持多页面发送，预留，暂不起作用
            oemProtocolCode = theJSONData.optString("OemProtocolCode","GBK");
            if(theSendSession==null || theSendSession.isEmpty()){
                AnsJsParamErr(tdxWebId,tdxFuncName,tdxCallBack,"SendSession参数为空");
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AnsJsParamErr(tdxWebId,tdxFuncName,tdxCallBack,"theOptParam参数格式错误");
            return;
        }
        if(theSendSession.equals("HQSession")){
            //替换处理密码
            if(thePasswordSession!=null && !thePasswordSession.isEmpty()){
                if(thePasswordSession.equals("CurSession")){
                    String curJYSession = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjysession","");
                    theSendData =  theSendData.replace("#PASSWORD#",tdxAppFuncs.getInstance().GetEncrptPasswd(curJYSession, 0));
                }
                else{
                    theSendData =  theSendData.replace("#PASSWORD#",tdxAppFuncs.getInstance().GetEncrptPasswd(thePasswordSession,0));
                }
            }
            //替换level2的秘钥
            if(theSendData.contains("#LEVEL2SSO#")){
                String strROLD = tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(4132);
                theSendData = theSendData.replace("#LEVEL2SSO#",strROLD);
            }
            if(theUseIXMode!=null && theUseIXMode.equals("1")){

                SendTqlDataByIXMode("HQSession",tdxFuncName,theSendData,tdxCallBack,tdxWebId);

            }
            else if(!TextUtils.isEmpty(theTQLType) && theTQLType.equals("ProtocolMp")){
                byte[] packetData = Base64.decode(theSendData,Base64.NO_WRAP);
                int bytes = SendProcotolBuffData("HQSession",tdxFuncName,packetData, new ITdxArrayByteCallBack() {
                    @Override
                    public void onCallBack(Object CallbackParams, byte[] btProcotolData) {
                        String theRec = Base64.encodeToString(btProcotolData,Base64.NO_WRAP);
                        processProtocolMpResult("0",theRec,tdxCallBack,tdxFuncName,tdxWebId);
                    }

                    @Override
                    public void exception(int errorNo, String errorDesc) {
                       processProtocolMpResult("-1",errorDesc,tdxCallBack,tdxFuncName,tdxWebId);
                    }
                });
                if (bytes < 0) {
                    processProtocolMpResult("-1","发送数据错误",tdxCallBack,tdxFuncName,tdxWebId);
                }

            }
            else if(!TextUtils.isEmpty(theTQLType) && theTQLType.equals("UseHqsession")){
                SendHqTqlData(tdxFuncName,theSendData,tdxCallBack,tdxWebId,target);
            }
            else
            {
                if(tdxAppFuncs.getInstance().IsUseZxSession()){//开启了资讯会话时，通过资讯会话发送
                    SendZxTqlData(tdxFuncName,theSendData,tdxCallBack,tdxWebId);
                } else {
                    SendHqTqlData(tdxFuncName,theSendData,tdxCallBack,tdxWebId,target);
                }
            }
        }
        else if(theSendSession.equals("JYSession")){
            if(mtdxWebView!=null && (mtdxWebView.GetOwnerView()==null || mtdxWebView.GetOwnerView().GetViewID() != 1670512640)){//非最外层视图，由WebView自身发送交易数据
                mtdxWebView.OnSendJyData(tdxFuncName,sendData ,optionsJson, strCallBack,strWebId,theSessionID );
            }
            else{
                //如果是最外层的需要跳转至模块执行
                final JSONArray jsonArray = new JSONArray();
                jsonArray.put(tdxFuncName);
                jsonArray.put(sendData);
                jsonArray.put(optionsJson);
                jsonArray.put(strCallBack);
                jsonArray.put(strWebId);
                jsonArray.put(theSessionID);
                tdxAppFuncs.getInstance().SetModuleActions("SendJyData", jsonArray.toString(), new tdxModuleInterface.tdxActionResultListener() {
                    @Override
                    public void actionResult(String strResult, String strFuncName, String strResultMark, Object objResultParam) {//返回的参数：[0,"错误提示","返回json字符串",""]
                        try {
                            JSONArray recJSONArray = new JSONArray(strResult);
                            if(l != null){//如果l不为空回调给调用OEM的地方。不回调JS
                                l.onRecData(GetRawSendMark( jsonArray.getString(4) ), tdxFuncName, recJSONArray.getInt(0), recJSONArray.getString(1));
                            }
                            else{
                                if(recJSONArray.getInt(0)!=0){
                                    String strTT = String.format("[[\"-1\",\"%s\",\"0\",\"\",\"\"],[],[],[]]",recJSONArray.getString(1));
                                    strTT = tdxStaticFuns.CallBackUrlEncode(tdxWebId, strTT);
                                    strTT = strTT.replace("\r\n","<br>").replace("\n","<br>");
                                    String encodedData = strTT;
                                    processProtocolMpResult(""+recJSONArray.getInt(0),encodedData,tdxCallBack,tdxFuncName,tdxWebId);
                                }
                                else{
                                    processProtocolMpResult(""+recJSONArray.getInt(0),recJSONArray.getString(1),tdxCallBack,tdxFuncName,tdxWebId);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        else if(theSendSession.equals("FWSession")){
            if(tdxAppFuncs.getInstance().GetMsgServiceManager()==null || tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager()==null){
                AnsJsParamErr(tdxWebId,tdxFuncName,tdxCallBack,"服务未开启,请检测配置");
                return;
            }
            final JSONObject theFinalJsonMark = new JSONObject();
            try {
                theFinalJsonMark.put("PageId",tdxWebId);
                theFinalJsonMark.put("CallBack",tdxCallBack);
                if(thePasswordSession!=null && !thePasswordSession.isEmpty()){
                    if(thePasswordSession.equals("CurSession")){
                        String curJYSession = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjysession","");
                        theSendData =  theSendData.replace("#PASSWORD#",tdxAppFuncs.getInstance().GetEncrptPasswd(curJYSession,0));
                    }
                    else{
                        theSendData =  theSendData.replace("#PASSWORD#",tdxAppFuncs.getInstance().GetEncrptPasswd(thePasswordSession,0));
                    }
                }

                if(TextUtils.equals(oemProtocol,"1")){
                    theFinalJsonMark.put("OemProtocolCode",oemProtocolCode);//放置协议编码
                    final String szCurFwSession = tdxAppFuncs.getInstance().GetMsgServiceManager().GetCurSessionName();
                    int sendCode = mTheSessionMgrProtocol.SendTqlData(szCurFwSession, tdxFuncName, theSendData.getBytes(oemProtocolCode), new ITdxArrayByteCallBack() {
                        @Override
                        public void onCallBack(Object CallbackParams, byte[] btRecData) {
                            String strOemProtocolCode = theFinalJsonMark.optString("OemProtocolCode","GBK");
                            String strOemTXCallBack = theFinalJsonMark.optString("PageId");
                            String strCallBack = theFinalJsonMark.optString("CallBack");
                            try {
                                String strSendResult = new String(btRecData,strOemProtocolCode);
                                String encodedData = CallBackUrlEncode(strOemTXCallBack,strSendResult);
                                if(!IsOemSendAns(strOemTXCallBack)){
                                    String javaScript = "javascript:" + strCallBack + "(" + "'" + strOemTXCallBack + "','" +
                                            tdxFuncName + "',0," + "'" + encodedData + "'" + ")";
                                    mtdxWebView.loadUrl(javaScript);
                                    mtdxWebView.OnRefreshComplete();
                                }
                                else{
                                    String strRawMark = GetRawSendMark(strOemTXCallBack);
                                    tdxSendCallBackListener currentListener = mListenerMap.get(strOemTXCallBack);
                                    if(currentListener != null){
                                        currentListener.onRecData(strRawMark, tdxFuncName, 0, encodedData);
                                        mListenerMap.remove(strOemTXCallBack);
                                    }
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void exception(int errorNo, String errorDesc) {//错误的处理方式
                            OnRecTqlData(szCurFwSession,tdxFuncName,errorNo,errorDesc,theFinalJsonMark.toString(),null);
                        }
                    });

                    if(sendCode != 1){
                        AnsJsParamErr(tdxWebId,tdxFuncName,tdxCallBack,String.format("(%d)发送数据失败！",sendCode));
                    }
                    return;
                }
                int sendCode = tdxAppFuncs.getInstance().GetMsgServiceManager().SendTqlData(tdxFuncName, theSendData, theFinalJsonMark.toString(),
                        tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(this));
                if(sendCode != 1){
                    AnsJsParamErr(tdxWebId,tdxFuncName,tdxCallBack,String.format("(%d)发送数据失败！",sendCode));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }catch (Exception ee){
                ee.printStackTrace();
            }
        }
        else{
            AnsJsParamErr(tdxWebId,tdxFuncName,tdxCallBack,String.format("SendSession(%s)参数类型不支持",theSendSession));
        }
    }

    //URLEncode处理
    public static String toURLEncoded(String paramString) {
        if (paramString == null || paramString.equals("")) {
            return "";
        }

        try
        {
            String str = URLEncoder.encode(paramString, "UTF-8");
            return str.replaceAll("\\+", "%20");
        }
        catch (Exception localException)
        {
            return "";
        }
    }

    //服务文件的返回处理
    @Override
    public void OnTaapiServiceRec(int nRet, String strReqType, String strReqParam, String strRecData, Object objParam) {
        if(strReqType.equals("tdxGetServFile") && objParam instanceof ITdxWebViewInterface){
            try {
                JSONObject theJSONParam = new JSONObject(strReqParam);
                String strCallBack = theJSONParam.optString("tdxCallBack","");
                String strPageId = theJSONParam.optString("tdxPageId","");
                AnsJsResult(strPageId, theJSONParam.optString("fileName",""), strCallBack, nRet, CallBackUrlEncode(strPageId, strRecData), null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //行情请求的返回处理
    @Override
    public void OnHqRec(int nRet, String strReqType, String strRecData, String strReqMark, Object objParam) {
        String theRecData = strRecData;
        if(strReqType == null){
            return;
        }
        if(strReqType.equals("HQREQ_WEBTQLPROXY")){
            try {
                JSONObject theJSONRec = new JSONObject(strRecData);
                String strTqlName = theJSONRec.optString("tqlname");
                String strTqlData = theJSONRec.optString("tqldata");
                String strCallBack = theJSONRec.optString("JSCALLBACK");
                String strWebId = theJSONRec.optString("WEBID");
                String encodedData = CallBackUrlEncode(strWebId, strTqlData);
                if(mWeexCallbackEvent != null){
                    mWeexCallbackEvent.call(strWebId, strTqlName, strCallBack, nRet, encodedData);
                    return;
                }
                if(!IsOemSendAns(strWebId)){
                    if(strCallBack == null || strCallBack.isEmpty()){
                        return;
                    }
                    String javaScript = "javascript:" + strCallBack + "('" + strWebId + "','" + strTqlName + "'," + nRet + ",'" + encodedData + "')";
                    mtdxWebView.loadUrl(javaScript);
                    mtdxWebView.OnRefreshComplete();
                }
                else{
                    String strRawMark = GetRawSendMark(strWebId);
                    tdxSendCallBackListener currentListener = mListenerMap.get(strWebId);
                    if(currentListener != null){
                        currentListener.onRecData(strRawMark, strTqlName, nRet, encodedData);
                        mListenerMap.remove(strWebId);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(strReqType.equals("XGSLREQ") || strReqType.equals("HQREQ_XMLBLOCK")){
            try {
                JSONObject theJSONMark = new JSONObject(strReqMark);
                String strTqlName = theJSONMark.optString("tqlname");
                String strTqlData = theJSONMark.optString("tqldata");
                String strCallBack = theJSONMark.optString("JSCALLBACK");
                String strWebId = theJSONMark.optString("WEBID");
                String encodedData = CallBackUrlEncode(strWebId, strReqType.equals("HQREQ_XMLBLOCK") ? ProcessBufToJsonByFlag(strReqType, strTqlData, strRecData) : theRecData);
                if(!IsOemSendAns(strWebId)){
                    if(strCallBack == null || strCallBack.isEmpty()){
                        return;
                    }
                    String javaScript = "javascript:" + strCallBack + "('" + strWebId + "','" + strTqlName + "'," + nRet + ",'" + encodedData + "')";
                    mtdxWebView.loadUrl(javaScript);
                }
                else{
                    String strRawMark = GetRawSendMark(strWebId);
                    tdxWebCallListener currentListener = mWebCallListenerMap.get(strWebId);
                    if(currentListener != null){
                        currentListener.onCallBackListener(strRawMark, strTqlName, nRet, encodedData);
                        mListenerMap.remove(strWebId);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //OpenParam中设置了buftojs时，把返回中的buf字符串转为JSON数组
    private String ProcessBufToJsonByFlag(String strReqType, String strTqlData, String strRecData) {
        if(strReqType != null && strReqType.equals("HQREQ_XMLBLOCK")){
            if(strTqlData == null){
                return strRecData;
            }
            try {
                String strOpenParam = new JSONObject(strTqlData).optString("OpenParam","");
                if(strOpenParam != null && !strOpenParam.isEmpty() && new JSONObject(strOpenParam).optInt("buftojs",0) != 0){
                    JSONObject theJSONRec = new JSONObject(strRecData);
                    String strBuf = theJSONRec.optString("buf","");
                    if(strBuf != null && !strBuf.isEmpty()){
                        theJSONRec.put("buf", new JSONArray(strBuf));
                        return theJSONRec.toString();
                    }
                }
            } catch (Exception e) {
            }
        }
        return strRecData;
    }

    //TQL数据的返回处理
    @Override
    public void OnRecTqlData(String strSession, String strFuncName, int nRet, String strRecData, String strMark, JIXCommon ixCommon) {
        if(strFuncName != null && strMark != null){
            try {
                JSONObject theJSONMark = new JSONObject(strMark);
                String strPageId = theJSONMark.optString("PageId");
                String strCallBack = theJSONMark.optString("CallBack");
                String strUseIXMode = theJSONMark.optString("UseIXMode");
                if(strUseIXMode != null && strUseIXMode.equals("1")){
                    if(nRet != 0){
                        strRecData = String.format("[[\"-1\",\"%s\",\"0\",\"\",\"\"],[],[],[]]", strRecData);
                    }
                    else if(ixCommon.GetReturnNo() != 0){
                        strRecData = String.format("[[\"%d\",\"%s\",\"0\",\"\",\"\"],[],[],[]]", ixCommon.GetReturnNo(), ixCommon.GetErrmsg());
                    }
                    else{
                        strRecData = tdxResultInfoUtil.getResultJsonFromIX(ixCommon);
                    }
                }
                String encodedData = CallBackUrlEncode(strPageId, strRecData);
                if(!IsOemSendAns(strPageId)){
                    String javaScript = "javascript:" + strCallBack + "('" + strPageId + "','" + strFuncName + "'," + nRet + ",'" + encodedData + "')";
                    mtdxWebView.loadUrl(javaScript);
                    mtdxWebView.OnRefreshComplete();
                }
                else{
                    String strRawMark = GetRawSendMark(strPageId);
                    tdxSendCallBackListener currentListener = mListenerMap.get(strPageId);
                    if(currentListener != null){
                        currentListener.onRecData(strRawMark, strFuncName, nRet, encodedData);
                        mListenerMap.remove(strPageId);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //通过行情会话发送TQL数据
    private void SendHqTqlData(String strFuncName, String strSendData, String strCallBack, String tdxPageID, int target) {
        try {
            String strParam = CreateHqTqlJsonParam(strFuncName, strSendData, strCallBack, tdxPageID, target);
            int sendCode = mTheSessionMgrProtocol.SendHqReq("HQREQ_WEBTQLPROXY", strParam, this);
            if(sendCode != 1){
                AnsJsParamErr(tdxPageID, strFuncName, strCallBack, String.format("App发送数据失败:%d", sendCode));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AnsJsParamErr(tdxPageID, strFuncName, strCallBack, String.format("JSON异常(参数拼装错误)"));
        }
    }

    //通过资讯会话发送TQL数据
    private void SendZxTqlData(String strFuncName, String strSendData, String strCallBack, String tdxPageID) {
        try {
            CreateHqTqlJsonParam(strFuncName, strSendData, strCallBack, tdxPageID, 0);
            int sendCode = mTheSessionMgrProtocol.SendTqlData("__zxsession", strFuncName, strSendData, strCallBack, new ITdxJsonCallBack() {
                @Override
                public void onCallBack(Object CallbackParams, String strRecData) {
                    String encodedData = CallBackUrlEncode(tdxPageID, strRecData);
                    if(!IsOemSendAns(tdxPageID)){
                        if(strCallBack == null || strCallBack.isEmpty()){
                            return;
                        }
                        String javaScript = "javascript:" + strCallBack + "('" + tdxPageID + "','" + strFuncName + "',0,'" + encodedData + "')";
                        mtdxWebView.loadUrl(javaScript);
                    }
                    else{
                        String strRawMark = GetRawSendMark(tdxPageID);
                        tdxWebCallListener currentListener = mWebCallListenerMap.get(tdxPageID);
                        if(currentListener != null){
                            currentListener.onCallBackListener(strRawMark, strFuncName, 0, encodedData);
                            mListenerMap.remove(tdxPageID);
                        }
                    }
                }

                @Override
                public void exception(int errorNo, String errorDesc) {
                }
            });
            if(sendCode != 1){
                AnsJsParamErr(tdxPageID, strFuncName, strCallBack, String.format("App发送数据失败:%d", sendCode));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AnsJsParamErr(tdxPageID, strFuncName, strCallBack, String.format("JSON异常(参数拼装错误)"));
        }
    }

}
