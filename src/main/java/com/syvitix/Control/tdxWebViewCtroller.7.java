package com.syvitix.Control;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.protobuf.GeneratedMessageV3;
import com.syvitix.AndroidCore.ITdxSJSL2In;
import com.syvitix.AndroidCore.ITdxUIViewBase;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxTxInterface.ITdxArrayByteCallBack;
import com.syvitix.tdxTxInterface.ITdxProtobufCallBack;
import com.syvitix.tdxUtil.FileProvider8;
import com.syvitix.tdxUtil.tdxResultInfoUtil;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class tdxWebViewCtroller extends tdxTxInterface implements IRegWebInterface {

    private tdxSessionMgrProtocol mTheSessionMgrProtocol;
    private ITdxWebViewInterface mtdxWebView = null;
    private Context mContext = null;
    private Handler mHandler = null;
    private OnOpenNativeModuleListener mOnOpenNativeModuleListener = null;
    private OnSubModuleViewMsgListener mOnSubModuleViewMsgListener = null;
    private boolean mLoadByWeex = false;
    private WeexCallBackEvent mWeexCallbackEvent;
    private HashMap<String, tdxSendCallBackListener> mListenerMap;

    public void SetOnOpenNativeModuleListener(OnOpenNativeModuleListener listener)
    {
        mOnOpenNativeModuleListener = listener;
    }

    public void SetOnSubModuleViewMsgListener(OnSubModuleViewMsgListener listener)
    {
        mOnSubModuleViewMsgListener = listener;
    }

    private void SendTqlDataByIXMode(String strFuncName, String szSrvId, String strPostData, String strCallBack, String tdxPageID)
    {
        int iRet = -1;
        try {
            JSONObject curResJsonObj = new JSONObject();
            curResJsonObj.put("PageId", tdxPageID);
            curResJsonObj.put("CallBack", strCallBack);
            curResJsonObj.put("UseIXMode", "1");

            JSONObject jsonObj = new JSONObject(strPostData);
            JIXCommon ixcom = new JIXCommon();
            ixcom.SetCache(tdxTx.mtdxTxEngine.GetSessionMgrProtocol().GetIXCacheInst(strFuncName));
            if (ixcom.CreateStructToNodeWrite(szSrvId)) {
                ixcom.InitBuffer();
                //遍历整个json参数的TagName,写入ix缓冲区中对应的值
                Iterator it = jsonObj.keys();
                while (it.hasNext())
                {
                    String key = (String)it.next();
                    String value = jsonObj.getString(key);
                    ixcom.SetItemValue(key, value);
                }
                ixcom.AddEOL();
                ixcom.SetEOR();
            }
            iRet = mTheSessionMgrProtocol.SendTqlDataByJIXComm(strFuncName, szSrvId, ixcom.GetIXCommonPtr(), curResJsonObj.toString(), this);
        } catch (JSONException e) {
            iRet = -1;
        }

        //iRet 不为1 说明json组装异常，或发送失败
        if(iRet != 1) {
            AnsJsParamErr(tdxPageID, szSrvId, strCallBack, String.format("App发送数据失败:%d", iRet));
        }
    }

    // 生成用于js回调的数据
    private String CreateHqTqlJsonParam(String szTqlName, String szTqlData, String szJsCallBack, String szWebId,int iSerno) throws JSONException {
        JSONObject myjson=new JSONObject();
        myjson.put("tqlname",szTqlName);
        myjson.put("tqldata",szTqlData);
        myjson.put("JSCALLBACK",szJsCallBack);
        myjson.put("WEBID",szWebId);
        myjson.put("Target",iSerno);
        return myjson.toString();
    }

    // 按回调标记对结果编码：含_Base64时Base64编码，含_UrlEncode时Url编码
    private String CallBackUrlEncode(String szMark, String szResult)
    {
        if (szMark == null || szResult == null) {
            return "";
        }
        if (szMark.contains("_Base64")) {
            return Base64.encodeToString(szResult.getBytes(), Base64.NO_WRAP);
        }
        if (szMark.contains("_UrlEncode")) {
            String midResult = szResult.replace(" ", "&nbsp;");
            if (mContext.getApplicationInfo().targetSdkVersion >= 19 && Build.VERSION.SDK_INT >= 19) {
                szResult = toURLEncoded(toURLEncoded(midResult));
            } else {
                szResult = toURLEncoded(midResult);
            }
        }
        return szResult;
    }

    private String GetLocalHtmlFileName(String fileurl)
    {
        String mstrLocalHtmlFileName = fileurl.substring(5);
        if(mstrLocalHtmlFileName.contains("?")) {
            int index = mstrLocalHtmlFileName.indexOf("?");
            mstrLocalHtmlFileName = mstrLocalHtmlFileName.substring(0, index);
        }
        if(mstrLocalHtmlFileName.contains("#")) {
            int index = mstrLocalHtmlFileName.indexOf("#");
            mstrLocalHtmlFileName = mstrLocalHtmlFileName.substring(0, index);
        }
        return mstrLocalHtmlFileName;
    }

    public void setWeexModule(boolean isWeexModule) {
        mLoadByWeex = isWeexModule;
    }

    public void setCallBackEvent(WeexCallBackEvent callBackEvent) {
        mWeexCallbackEvent = callBackEvent;
    }

    @Override
    public int GetRegWebType() {
        return 1;
    }

    public interface WeexCallBackEvent {
        void call(String strPageID, String strFuncName, String szCallback, int theResult,String theResultInfo);
    };

    public interface OnOpenNativeModuleListener
    {
        void OnOpenNativeModule(String szParam1,String szParam2,String szParam3,String szParam4);
    }

    public interface OnSubModuleViewMsgListener
    {
        void OnSubModuleViewMsg(String szParam1,String szParam2,String szParam3,String szParam4);
    }


    private class LoginTradeListener implements ITdxUIViewBase.tdxCreatorListener{
        private String mszPageID;
        private String mszFuncName;
        private tdxWebCallListener mListener;
        private ITdxWebViewInterface mWebViewIn;
        LoginTradeListener(String szPageID,String szFuncName,tdxWebCallListener Listener)
        {
            mszPageID   = szPageID;
            mszFuncName = szFuncName;
            mListener   = Listener;
        }

        @Override
        public void OnNotifyCreator(final String strActionCode, String strReturnExt) {
            int mIndex = -1;
            switch (strActionCode) {
                case "UnLockJySuc":
                    mIndex = 0;
                    break;
                case "UnLockJyCancel":
                    mIndex = 1;
                    break;
                case "LoginCallBack":
                    mIndex = 2;
                    break;
                case "RegCallBack":
                    mIndex = 3;
                    break;
                default:
                    mIndex = -1;
                    break;
            }
            if (mIndex == 0 || mIndex == 1 || mIndex == 2 || mIndex == 3) {
                try {
                    JSONObject mjson=new JSONObject(strReturnExt);
                    String retInfo= mjson.optString("retInfo");
                    String  callback = mjson.optString("callback");
                    if(mtdxWebView != null)
                        mtdxWebView.loadUrl("javascript:"+callback+"("+retInfo+")");
                    if(mListener != null) // 不要重复回调OnTdxTradeLoginOK
                    {
                        if(!callback.equals("OnTdxTradeLoginOK")) {
                            int state = mjson.optInt("state");
                            mListener.onCallBackListener(mszPageID, mszFuncName, 0, tdxResultInfoUtil.getErrorRetunInfo(state, retInfo));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 异步接口结果回调
    // strPageID 页面ID
    // strCallbackID js回调函数名
    // theResult 发送结果
    // theResultInfo 回调协议Info
    public void AnsJsResult(final String strPageID,final String strFuncName,final String strCallbackID,final int theResult,final String theResultInfo,tdxWebCallListener Listener) {
        String executeResult;

        if(mWeexCallbackEvent != null){
            mWeexCallbackEvent.call(strPageID, strFuncName, strCallbackID, theResult, theResultInfo);
        }else {
            if(Listener == null) {
                if (strCallbackID == null || strCallbackID.isEmpty())
                    return;

                if(strPageID!=null&&strPageID.contains("_UrlEncode"))
                    executeResult = "javascript:" + strCallbackID + "('" + strPageID + "','" + strFuncName + "'," + theResult + ",'" + theResultInfo + "')";
                else
                    executeResult = "javascript:" + strCallbackID + "('" + strPageID + "','" + strFuncName + "'," + theResult + "," + theResultInfo + ")";

                mtdxWebView.loadUrl(executeResult);
            }else{
                Listener.onCallBackListener(strPageID, strFuncName, theResult, theResultInfo);
            }
        }

    }

    private void processProtocolMpResult(final String strname,final String strvalue,final String strCallbackID,final String strFuncName,final String strPageID) {
        if (!TextUtils.isEmpty(strname) && strname.equals("0")) {//传入参数没有问题，执行回调
            if (mWeexCallbackEvent != null) {
                mWeexCallbackEvent.call(strPageID, strFuncName, strCallbackID, 0, strvalue);
            } else
            {
                if (!IsOemSendAns(strPageID)) {
                    if (strCallbackID == null || strCallbackID.isEmpty())
                        return;
                    //处理成功回调
                    String strReturnJson = "javascript:" + strCallbackID + "('" + strPageID + "','" + strFuncName + "',0,'" + strvalue + "')";
                    mtdxWebView.loadUrl(strReturnJson);
                    mtdxWebView.OnRefreshComplete();
                } else {
                    String strMark = GetRawSendMark(strPageID);
                    tdxSendCallBackListener listener = mListenerMap.get(strPageID);
                    if (listener != null) {
                        listener.onRecData(strMark, strFuncName, 0, strvalue);
                        mListenerMap.remove(strPageID);//移除mListenerMap本次记录
                    }
                }
            }
        } else {
            if (mWeexCallbackEvent != null) {
                mWeexCallbackEvent.call(strPageID, strFuncName, strCallbackID, -1, strvalue);
            } else {
                if (!IsOemSendAns(strPageID)) {
                    if (strCallbackID == null || strCallbackID.isEmpty())
                        return;
                    //处理失败回调
                    String strReturnJson = "javascript:" + strCallbackID + "('" + strPageID + "','" + strFuncName + "',-1,'" + strvalue + "')";
                    mtdxWebView.loadUrl(strReturnJson);
                    mtdxWebView.OnRefreshComplete();
                } else {
                    String strMark = GetRawSendMark(strPageID);
                    tdxSendCallBackListener listener = mListenerMap.get(strPageID);
                    if (listener != null) {
                        listener.onRecData(strMark, strFuncName, -1, strvalue);
                        mListenerMap.remove(strPageID);//移除mListenerMap本次记录
                    }
                }
            }
        }
    }

    //异常处理
    public void AnsJsParamErr(final String tdxPageID,final String strFuncName,final String strCallBack,final String strErrInfo) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mWeexCallbackEvent != null) {
                    mWeexCallbackEvent.call(tdxPageID, strFuncName, strCallBack, -999999, strErrInfo);//参数异常通知暴露
                }else {
                    if (!IsOemSendAns(tdxPageID)){
                        if(strCallBack == null || strCallBack.isEmpty())
                            return;
                        String strReturnJson = "javascript:" + strCallBack + "('" + tdxPageID + "','" + strFuncName + "',-999999,'" + strErrInfo + "')";
                        mtdxWebView.loadUrl(strReturnJson);
                    }else {
                        //本地执行OEM协议请求//防护处理
                        String strMark = GetRawSendMark(tdxPageID);
                        tdxSendCallBackListener listener = mListenerMap.get(tdxPageID);
                        if (listener != null) {
                            listener.onRecData(strMark, strFuncName, -999999, strErrInfo);
                            mListenerMap.remove(tdxPageID);//移除mListenerMap本次记录
                        }
                    }
                }
            }
        }, 100);
    }

    public int SendProcotolBuffData(String strFuncName, String szSrvId, byte[] thePostData,ITdxArrayByteCallBack theCallBack)
    {
        if(thePostData == null || TextUtils.isEmpty(szSrvId))
        {
            return  -1;
        }
        int listenerId = -9999;
        // 此功能 获取模块接口
        tdxModuleInterface tdxSJSLMI = tdxAppFuncs.getAppCoreInInstance().FindModuleInterfaceByName("tdxSJSL2MODULE");
        if(tdxSJSLMI != null)
        { // protobuf模式
            ITdxSJSL2In In = (ITdxSJSL2In)tdxSJSLMI.QueryModuleInterface();
            listenerId = In.SendSJSL2Req(szSrvId, thePostData, null, new ITdxProtobufCallBack() {
                @Override
                public void onCallBack(Object obj, GeneratedMessageV3 req) {
                    GeneratedMessageV3 tmpreq = (GeneratedMessageV3)req;
                    byte[] rtnByteArray = tmpreq.toByteArray();
                    theCallBack.onCallBack(theCallBack, rtnByteArray);
                }

                @Override
                public void exception(int code, String e) {
                    theCallBack.exception(code, e);
                }
            });
            if (listenerId == -9999) { // 没有找到或非protobuf 旧协议模式
                return tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendTqlData(strFuncName, szSrvId, thePostData, theCallBack);
            }else{
                return listenerId;
            }
        }else {
            return tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendTqlData(strFuncName, szSrvId, thePostData, theCallBack);
        }
    }

    public void chooserQQSendLog(String logPath){
        if(tdxAppFuncs.getInstance().getMainActivity() == null) return;
        String mimeType = "text/plain";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        FileProvider8.setIntentDataAndType(mContext,intent,mimeType,new File(logPath),true);
        boolean isQQInstalled = false;
        PackageManager packageManager = mContext.getPackageManager();
        List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);
        if (!infos.isEmpty()) {
            for (ResolveInfo info : infos) {
                if (info.activityInfo.packageName.contains("com.tencent.mobileqq")) {
                    ComponentName componentName = new ComponentName(info.activityInfo.packageName,
                            info.activityInfo.name);
                    intent.setComponent(componentName);
                    Intent destIntent = Intent.createChooser(intent, "send tdx log or tapi");
                    tdxAppFuncs.getInstance().getMainActivity().startActivity(destIntent);
                    isQQInstalled = true;
                    break;
                }
            }
        }

        if (!isQQInstalled) {
            Intent intentChooser =  new Intent(Intent.ACTION_VIEW);
            intentChooser.addCategory(Intent.CATEGORY_DEFAULT);
            intentChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            FileProvider8.setIntentDataAndType(mContext,intentChooser,mimeType,new File(logPath),true);
            tdxAppFuncs.getInstance().getMainActivity().startActivity(intentChooser);

        }
    }
    protected Dialog mSdxDialog = null;
    public void sdxShowViewDialog(final String theBarXml, final Bundle theData, final ITdxUIViewBase.tdxCreatorListener aTdxCreatorListener,final String sdxData)
    {
        mSdxDialog = new Dialog(tdxAppFuncs.getInstance().getMainActivity(), tdxResourceUtil.getStyleId(mContext,"dialog"));
        mSdxDialog.setContentView(initSdxShowView(theBarXml,theData,aTdxCreatorListener,sdxData));

        mSdxDialog.setCanceledOnTouchOutside(true);
        mSdxDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Log.e("xxf","xxf-----onCancel");
                if(aTdxCreatorListener!=null)
                    aTdxCreatorListener.OnNotifyCreator("LoginSdxExit","");
            }
        });

        Window window = mSdxDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        if (Build.VERSION.SDK_INT >= 28) {
            wl.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (Build.VERSION.SDK_INT >= 21) {
            int uiOptions = window.getDecorView().getSystemUiVisibility();
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(uiOptions);
        } else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        wl.alpha = 1.0f;
        window.setAttributes(wl);
        mSdxDialog.show();
    }
    protected View initSdxShowView(String theBarXml, Bundle theData, ITdxUIViewBase.tdxCreatorListener aTdxCreatorListener,String sdxData){
        UIViewBase mUIViewBase = UIViewManage.CreateViewBase(mContext,839581696, null);
        tdxAppFuncs.getInstance().GetTdxAndroidCore().SetBarType(839581696);/*设置TdxAndroidCore当前bar类型*/
        mUIViewBase.SetViewActiveListenerFlag(1);/*设置激活状态回调*/
        if(theData == null){
            theData = new Bundle();
            theData.putString("tdxItemInfo", theBarXml);
        }else{
            theData.putString("tdxItemInfo", theBarXml);
        }
        mUIViewBase.setBundleData(theData);
        mUIViewBase.SetTdxCreatorListener(aTdxCreatorListener);

        mUIViewBase.mViewType = 839581696;

        return mUIViewBase.InitView(mHandler, mContext);
    }

    // 按json入参(url、type、data、header、requestSetTimeout)发送http请求，返回errorCode与resultInfo
    private Map<String, Object> sendCallHttp(String json){
        Map<String, Object> param = new HashMap<>(2);
        int errorCode = -1;
        if (TextUtils.isEmpty(json)){
            param.put("errorCode",errorCode);
            param.put("resultInfo","入参错误");
            return param;
        }
        try {
            JSONObject paramJson = new JSONObject(json);
            String url = paramJson.optString("url", "");
            String type = paramJson.optString("type", "");
            String data = paramJson.optString("data", "");
            String header = paramJson.optString("header", "");
            String requestSetTimeout = paramJson.optString("requestSetTimeout", "");

            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(data)){
                param.put("errorCode",errorCode);
                param.put("resultInfo","入参错误");
                return param;
            }

            param = getOkhttPostResult(data, header, url, requestSetTimeout, type);

        } catch (JSONException e) {
            e.printStackTrace();
            param.put("errorCode",errorCode);
            param.put("resultInfo",e.getMessage());
            return param;
        }
        return param;
    }


    private Map<String, Object> getOkhttPostResult(String data, String header, String url, String timeout, String type){
        final OkHttpClient okHttpClient;
        Map<String, Object> param = new HashMap<>(2);
        int errorCode = -1;
        String resultInfo = "";
        int timeoutVal = tdxTransfersDataTypeUtil.GetParseInt(timeout, 10);
        okHttpClient = new OkHttpClient.Builder().connectTimeout(timeoutVal, TimeUnit.SECONDS).build();
        Request request;
        if (TextUtils.equals("POST", type)) {
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = null;
            if (!TextUtils.isEmpty(data)){
                byte[] bytes = Base64.decode(data, Base64.DEFAULT);//利用Base64.decode方法还原成原字符串

                requestBody = RequestBody.create(JSON, URLDecoder.decode(new String(bytes)));
            }

            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.post(requestBody);
            if (!TextUtils.isEmpty(header)){
                try {
                    JSONObject headerObj = new JSONObject(header);
                    Iterator iterator = headerObj.keys();
                    while(iterator.hasNext()){
                        String json_key = iterator.next().toString();
                        String json_value = headerObj.optString(json_key, "");
                        builder.addHeader(json_key, json_value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                builder.addHeader("Content-type","application/json;charset=UTF-8");
            }
            request = builder.build();
        } else if (TextUtils.equals("GET", type)) {
            Request.Builder builder = new Request.Builder();
            builder.url(url);

            if (!TextUtils.isEmpty(header)){
                try {
                    JSONObject headerObj = new JSONObject(header);
                    Iterator iterator = headerObj.keys();
                    while(iterator.hasNext()){
                        String json_key = iterator.next().toString();
                        String json_value = headerObj.optString(json_key, "");
                        builder.addHeader(json_key, json_value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                builder.addHeader("Content-type","application/json;charset=UTF-8");
            }
            request = builder.build();
        } else {
            request = null;
        }

        if (null == request){
            errorCode = -1;
            resultInfo = "request对象为空";
            param.put("errorCode",errorCode);
            param.put("resultInfo",resultInfo);
            return param;
        }
        Call call = okHttpClient.newCall(request);
        try {
            Response response = call.execute();
            if (!response.isSuccessful()) {
                errorCode = -1;
                if (null != response.body()){
                    resultInfo = response.body().string();
                }
            } else {
                if (null != response && null != response.body()){
                    resultInfo = response.body().string();
                }
                errorCode = 0;
            }
        } catch (Exception e) {
            resultInfo = e.getMessage();
        }

        param.put("errorCode",errorCode);
        param.put("resultInfo",resultInfo);
        return param;
    }

    public interface tdxSendCallBackListener
    {
        void onRecData(String szMark, String szFuncName, int theResult, String theResultInfo);
    }

    public interface tdxWebCallListener
    {
        void onCallBackListener(String szPageID, String szFuncName, int theResult, String theResultInfo);
    }
}
