/*
 * Connects a web page to the trading sessions. Page requests arrive either as handler messages in
 * tdxWebViewHandleMessage or through OnSendJyData. They are resolved to a session and sent in one
 * of two ways: as a JIXCommon record through the session protocol, or as a [[keys],[values]] JSON
 * string through tdxJyTCFullReq. Replies come back through OnRecTqlData, which recovers the page
 * id and callback name from the mark string. It then answers by passing a javascript: URL that
 * calls that callback to loadUrl. The only instance state is mSendPasswordFlag, read once in the
 * constructor.
 */
package com.syvitix.webviewV2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.Control.tdxWebView;
import com.syvitix.JyGgqqView.V2JyGgqqUtil;
import com.syvitix.javaControl.tdxLog;
import com.syvitix.jyViewV2.tdxJyTCFullReq;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tdxWebViewV2 extends tdxWebView{
    /**
     * Keys that OnRecTqlData reads from a mark that is a JSON object rather than a prefixed
     * string.
     */
    public static final String KEY_CALLBACK = "callback";
    public static final String KEY_WEBID = "webid";
    /**
     * Marks built with this prefix have the form prefix_pageId_callback. OnRecTqlData splits at
     * the last underscore, so the page id may contain underscores but the callback name must not.
     * For example, "##TdxWebViewQqMark##_p_1_cb" gives page id "p_1" and callback "cb".
     */
    public static final String SENDMARK_WEBVIEWQQ = "##TdxWebViewQqMark##"; // 发送标识头
    public static final String KEY_MultiPage = "__MultiPage";


    /**
     * Only the value 1 adds the stored password, and only in the option-request message case. Any
     * other value, including the fallback 0, leaves it out; OnSendJyData never reads this flag.
     */
    private int mSendPasswordFlag = 0;

    /**
     * The four base arguments pass straight to tdxWebView. The flag is then looked up under
     * "QQSENDDATAPW" with 0 given as the fallback value.
     */
    public tdxWebViewV2(Handler hander, Context context, UIViewBase ownerView,long nWinId,int flag) {
        super(hander,context,ownerView,nWinId,flag);
        //是否发送明文密码，1-发送明文密码，0-不发送密码
        mSendPasswordFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("QQSENDDATAPW", 0);
    }

    /**
     * Handled cases return 1, except the option request, which returns the send result. Any other
     * msg.what goes to the base class.
     */
    @Override
    protected int tdxWebViewHandleMessage(Message msg) {
        switch (msg.what) {
            // The numeric funcid becomes a string by concatenation, so 123 becomes "123". The
            // request parameters come from the current context without a session name.
            case 1342177292:
                String wmsg_callback = msg.getData().getString("callback");
                String wmsg_datastr = msg.getData().getString("data");
                String wmsg_pageid = msg.getData().getString("id");
                int wmsg_funcid = msg.getData().getInt("funcid");
                int wmsg_ndkptr = msg.getData().getInt("ndkPtr");
                tdxJyTCFullReq.SendWebViewX5Data(this, tdxJyInfo.mTdxJyInfoMan.CreateFixInfoReqParam(mContext,mOwnerView),
                        wmsg_pageid,"" + wmsg_funcid,wmsg_datastr,wmsg_callback);

                return 1;
            // Answers the page with the current user's account summary.
            case 1342177359:
                int wmsg_uninfo_oemflag = msg.getData().getInt("oemflag");
                String wmsg_uninfo_callback = msg.getData().getString("callback");
                String wmsg_uninfo_id = msg.getData().getString("id");

                JyUninInfoAns(wmsg_uninfo_id, wmsg_uninfo_oemflag, wmsg_uninfo_callback);
                return 1;
            // Without a current user this returns 1 and the page gets no answer. The "tdxqq" text
            // in funcid is replaced everywhere by the broker short code mstrQsjc; for example,
            // "tdxqq_1" with code "ab" becomes "ab_1".
            case 1342177440: { // 期权请求, 发送到当前会话
                String wmsg_qq_id = msg.getData().getString("id");
                String wmsg_qq_funcid = msg.getData().getString("funcid");
                String wmsg_qq_datastr = msg.getData().getString("data");
                String wmsg_qq_callback = msg.getData().getString("callback");
                tdxV2JyUserInfo qqUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                if(qqUserInfo == null)
                    return 1;
                String strPlatType = wmsg_qq_funcid.replace("tdxqq",qqUserInfo.mCurQsTradeInfo.mstrQsjc);
                tdxSessionMgrProtocol pSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
                JIXCommon piaJIX = V2JyGgqqUtil.getGgqqIXComm(qqUserInfo, mContext);
                if(mSendPasswordFlag == 1){
                    piaJIX.SetItemValue("password", qqUserInfo.GetJymm(mContext));
                }
                // Each array element contributes only the first key its iterator yields, and any
                // other keys are ignored. An empty object makes next() throw
                // NoSuchElementException, which is not a JSONException and so leaves this method.
                try {
                    JSONArray jArray=new JSONArray(wmsg_qq_datastr);
                    for(int i = 0;i<jArray.length();i++){
                        JSONObject jsBean=jArray.getJSONObject(i);
                        // 每个对象只取第一个字段
                        String key=jsBean.keys().next();
                        piaJIX.SetItemValue(key, jsBean.getString(key));
                    }
                } catch (JSONException e) {
                    System.out.println("Jsons parse error !");
                    e.printStackTrace();
                }

                // AddEOL and SetEOR close the record before it is sent; both JIXCommon send paths
                // use this order.
                piaJIX.AddEOL();
                piaJIX.SetEOR();

                String mark = String.format("%s_%s_%s", SENDMARK_WEBVIEWQQ, wmsg_qq_id, wmsg_qq_callback);
                // The mark carries the page id and callback so that OnRecTqlData can route the
                // reply. The request always goes to the current session name.
                return pSessionMgrProtocol.SendTqlDataByJIXComm(tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(),strPlatType, piaJIX.GetIXCommonPtr(), mark, this);
            }
            // Runs the "TM_TCJY" trading action with no extra arguments.
            case 11:
                new JyFuncManage(mContext).ProcessJyAction("TM_TCJY",null,null);
                return 1;
            default:
                return super.tdxWebViewHandleMessage(msg);
        }
    }

    /**
     * A null in any of the first five arguments, or a missing controller, returns without
     * answering the page. A null category is treated as empty. Empty means the current session,
     * after a login check with type -1. "CurrentPT", "CurrentXY" and "CurentQQ" map to session
     * types 0, 1 and 4. Any other text is used directly as a session name. A login state of "0"
     * answers the page with an error and stops.
     */
    @Override
    public void OnSendJyData(String panelId,String funcId,String optionsStr,String reqDatas,String callback,String category) {
        if (null == panelId || null == funcId || null == optionsStr || null == reqDatas || null == callback
                || null ==  mTdxWebViewCtroller) {
            return;
        }
        if(category == null)
            category = "";
        if(category.isEmpty()){
            if(tdxJyInfo.mTdxJyInfoMan.QueryCurLoginStat(-1).equals("0")){
                mTdxWebViewCtroller.AnsJsParamErr(panelId, funcId, callback, "当前交易未登录!");
                return;
            }
            category = tdxJyInfo.mTdxJyInfoMan.GetCurSessionName();
        }else {
            if(category.equals("CurrentPT")){
                if(tdxJyInfo.mTdxJyInfoMan.QueryCurLoginStat(0).equals("0")){
                    mTdxWebViewCtroller.AnsJsParamErr(panelId, funcId, callback, "当前普通交易未登录!");
                    return;
                }
                category = tdxJyInfo.mTdxJyInfoMan.GetCurJySessionByType(0);
            }else if(category.equals("CurrentXY")){
                if(tdxJyInfo.mTdxJyInfoMan.QueryCurLoginStat(1).equals("0")){
                    mTdxWebViewCtroller.AnsJsParamErr(panelId, funcId, callback, "当前信用交易未登录!");
                    return;
                }
                category = tdxJyInfo.mTdxJyInfoMan.GetCurJySessionByType(1);
            }else if(category.equals("CurentQQ")){
                if(tdxJyInfo.mTdxJyInfoMan.QueryCurLoginStat(4).equals("0")){
                    mTdxWebViewCtroller.AnsJsParamErr(panelId, funcId, callback, "当前期权交易未登录!");
                    return;
                }
                category = tdxJyInfo.mTdxJyInfoMan.GetCurJySessionByType(4);
            }
        }
        // The resolved category must name an existing session; otherwise the error text quotes it
        // back to the page.
        tdxV2JyUserInfo mCurJyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(category);
        if(mCurJyUserInfo == null){
            mTdxWebViewCtroller.AnsJsParamErr(panelId, funcId, callback,String.format("sessionID(%s)不存在", category));
            return;
        }
        // If optionsStr fails to parse, or JYTtype is absent, strType stays "" and the request
        // takes the non-option path. MultiPage counts as true only when it equals 1.
        String strType ="";
        boolean multiPage = false;
        try {
            JSONObject option = new JSONObject(optionsStr);
            strType = option.optString("JYTtype");
            multiPage = option.optInt("MultiPage") == 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the message case, every key of every element is copied, and each value first
        // passes through ProcessWeexPWDKEY. The record is sent to the resolved category rather
        // than the current session.
        if(TextUtils.equals(strType,"QQ")){
            String strPlatType = funcId.replace("tdxqq",mCurJyUserInfo.mCurQsTradeInfo.mstrQsjc);
            tdxSessionMgrProtocol pSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
            JIXCommon piaJIX = V2JyGgqqUtil.getGgqqIXComm(mCurJyUserInfo, mContext);
            try {
                JSONArray jArray=new JSONArray(reqDatas);
                int lenArray = jArray.length();
                for(int i = 0;i<lenArray;i++){
                    JSONObject jsBean=jArray.getJSONObject(i);
                    Iterator<String> sIterator=jsBean.keys();
                    while(sIterator.hasNext()){
                        String key=sIterator.next();
                        String value=jsBean.getString(key);
                        // 字段名或扩展字段
                        piaJIX.SetItemValue(key, tdxStaticFuns.ProcessWeexPWDKEY(value));
                    }
                }
            } catch (JSONException e) {
                System.out.println("Jsons parse error !");
                e.printStackTrace();
            }

            piaJIX.AddEOL();
            piaJIX.SetEOR();

            String mark = String.format("%s_%s_%s", SENDMARK_WEBVIEWQQ, panelId, callback);
            int nSockIndex = pSessionMgrProtocol.SendTqlDataByJIXComm(category,strPlatType, piaJIX.GetIXCommonPtr(), mark, this);

            // A send result below 1 is treated as failure. The page is answered with strPlatType
            // as the function id.
            if (nSockIndex < 1) {
                mTdxWebViewCtroller.AnsJsParamErr(panelId, strPlatType, callback, String.format("发送数据失败", category));
                return;
            }
        }else {
            // reqDatas is flattened by parseJsonMulti. When funcId contains "FuncID", its first
            // seven characters are cut, so "FuncID:1234" becomes "1234".
            String tmpstr = parseJsonMulti(reqDatas);
            String tmpstr2 = funcId;
            if(funcId.contains("FuncID")){
                tmpstr2 = funcId.substring(7);
            }
            tdxJyTCFullReq.SendWebViewX5Data(this,category, tdxJyInfo.mTdxJyInfoMan.CreateFixInfoReqParam(category,mContext,mOwnerView),panelId,tmpstr2,tmpstr,callback,multiPage);
        }
    }

    /**
     * Two mark forms are handled. A mark containing the prefix was built by the option paths
     * above; any other mark is parsed as a JSON object holding webid and callback. Every branch
     * answers with (webkey, "FuncID:"+platKey, code, payload).
     */
    @Override
    public void OnRecTqlData(String platCode, String platKey, int errorNo,
                             String errorInfo, String mark, JIXCommon piaJIX)
    {


        if (mark.contains(SENDMARK_WEBVIEWQQ)) {
            // For "##TdxWebViewQqMark##_p_1_cb", nSep points at the last underscore. The substring
            // from just after prefix+"_" to nSep is "p_1", and the rest is "cb".
            int nSep = mark.lastIndexOf('_');
            String webkey = mark.substring(SENDMARK_WEBVIEWQQ.length() + 1, nSep);
            String callbackKey = mark.substring(nSep + 1);
            // A non-zero errorNo is a transport-level failure. It is reported with code "-1" in an
            // empty-result envelope and 0 as the call's status argument.
            if (errorNo != 0) {
                String errInfo = buildErrInfo("-1", errorInfo, "", "");
                errInfo = tdxStaticFuns.CallBackUrlEncode(webkey, errInfo);
                errInfo = errInfo.replace("\r\n", "<br>");
                errInfo = errInfo.replace("\n","<br>");
                String strAnsJs;
                // A webkey containing "_Base64" gets its payload wrapped in single quotes as a
                // string argument. Otherwise the payload is inserted bare, so the JSON array
                // arrives as a script literal.
                if (webkey.contains("_Base64")) {
                    strAnsJs = "javascript:" + callbackKey + "('" + webkey +
                            "','" + "FuncID:" + platKey + "',0,'" + errInfo + "')";
                } else {
                    strAnsJs = "javascript:" + callbackKey + "('" + webkey +
                            "','" + "FuncID:" + platKey + "',0," + errInfo + ")";
                }
                loadUrl(strAnsJs);
                return;
            }

            // GetReturnNo 0 means the reply holds data. This path uses the static tdxStaticFuns
            // converter, while the JSON-mark path uses GetWebT2EEFromJIXComm below. errorNo is
            // always 0 here.
            if (piaJIX.GetReturnNo() == 0) // 成功
            {
                try {
                    JSONArray jSendArry = tdxStaticFuns.GetWebT2EEFromJIXComm_QQ(piaJIX);
                    String sSendData = tdxStaticFuns.CallBackUrlEncode(webkey, jSendArry.toString()); // 对数据域编码
                    String strAnsJs;
                    if (webkey.contains("_Base64")) {
                        strAnsJs = "javascript:" + callbackKey + "('" + webkey +
                                "','" + "FuncID:" + platKey + "'," + errorNo + ",'" + sSendData + "')";
                    } else {
                        strAnsJs = "javascript:" + callbackKey + "('" + webkey +
                                "','" + "FuncID:" + platKey + "'," + errorNo + "," + sSendData + ")";
                    }
                    // Newlines are replaced across the whole script, not just the payload, so a
                    // line break cannot split the javascript: URL.
                    strAnsJs = strAnsJs.replace("\r\n","<br>");
                    strAnsJs = strAnsJs.replace("\n","<br>");
                    loadUrl(strAnsJs);
                    tdxLog.e("OnRecTqlData", jSendArry.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A business error keeps the reply's cookies and next page id in the head row; the
                // JSON-mark branch passes empty strings for these.
                String errInfo = buildErrInfo(String.valueOf(piaJIX.GetReturnNo()), piaJIX.GetErrmsg(),
                        piaJIX.GetCookies(), piaJIX.GetNextPageId());
                errInfo = tdxStaticFuns.CallBackUrlEncode(webkey, errInfo);
                String strAnsJs;
                if (webkey.contains("_Base64")) {
                    strAnsJs = "javascript:" + callbackKey + "('" + webkey +
                            "','" + "FuncID:" + platKey + "',0,'" + errInfo + "')";
                } else {
                    strAnsJs = "javascript:" + callbackKey + "('" + webkey +
                            "','" + "FuncID:" + platKey + "',0," + errInfo + ")";
                }
                strAnsJs = strAnsJs.replace("\r\n","<br>");
                strAnsJs = strAnsJs.replace("\n", "<br>");
                loadUrl(strAnsJs);
            }
            return;
        }

        // If the mark cannot be parsed as JSON or lacks webid or callback, the exception is only
        // printed and the page gets no answer.
        if (errorNo != 0) {


            try {
                JSONObject objData = new JSONObject(mark);
                String webkey = objData.getString(KEY_WEBID);
                String callbackKey = objData.getString(KEY_CALLBACK);


                String errInfo = buildErrInfo("-1", errorInfo, "", "");
                errInfo = tdxStaticFuns.CallBackUrlEncode(webkey, errInfo);
                errInfo = errInfo.replace("\r\n","<br>");
                errInfo = errInfo.replace("\n", "<br>");
                String strAnsJs;
                if (webkey.contains("_Base64")) {
                    strAnsJs = "javascript:" + callbackKey + "('" + webkey +
                            "','" + "FuncID:" + platKey + "',0,'" + errInfo + "')";
                } else {
                    strAnsJs = "javascript:" + callbackKey + "('" + webkey +
                            "','" + "FuncID:" + platKey + "',0," + errInfo + ")";
                }

                loadUrl(strAnsJs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        // In this branch only the transport-error path replaces newlines; the success and
        // business-error scripts are loaded as built.
        if (piaJIX.GetReturnNo() == 0) // 成功
        {
            try {
                JSONArray jSendArry = GetWebT2EEFromJIXComm(piaJIX);
                JSONObject objData = new JSONObject(mark);
                String webkey = objData.getString(KEY_WEBID);
                String callbackKey = objData.getString(KEY_CALLBACK);
                String sSendData = tdxStaticFuns.CallBackUrlEncode(webkey, jSendArry.toString()); // 对数据域编码
                String strAnsJs;
                if (webkey.contains("_Base64")) {
                    strAnsJs = "javascript:" + callbackKey + "('" + webkey +
                            "','" + "FuncID:" + platKey + "'," + errorNo + ",'" + sSendData + "')";
                } else {
                    strAnsJs = "javascript:" + callbackKey + "('" + webkey +
                            "','" + "FuncID:" + platKey + "'," + errorNo + "," + sSendData + ")";
                }

                loadUrl(strAnsJs);

                tdxLog.e("OnRecTqlData",jSendArry.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Only the return code and message are kept; cookies and next page id are sent empty.
            String errInfo = buildErrInfo(String.valueOf(piaJIX.GetReturnNo()), piaJIX.GetErrmsg(), "", "");

            try {
                JSONObject objData = new JSONObject(mark);
                String webkey = objData.getString(KEY_WEBID);
                String callbackKey = objData.getString(KEY_CALLBACK);
                errInfo = tdxStaticFuns.CallBackUrlEncode(webkey, errInfo);
                String strAnsJs;
                if (webkey.contains("_Base64")) {
                    strAnsJs = "javascript:" + callbackKey + "('" + webkey +
                            "','" + "FuncID:" + platKey + "',0,'" + errInfo + "')";
                } else {
                    strAnsJs = "javascript:" + callbackKey + "('" + webkey +
                            "','" + "FuncID:" + platKey + "',0," + errInfo + ")";
                }

                loadUrl(strAnsJs);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The result has the same shape as GetWebT2EEFromJIXComm's output but carries no data: a head
     * row followed by three empty arrays. For example, ("-1","timeout","","") gives
     * [["-1","timeout","0","",""],[],[],[]]. Because of String.valueOf, a null msg, cookies or
     * nextPageId appears as the text "null".
     */
    private static String buildErrInfo(String code, String msg, String cookies, String nextPageId) {
        JSONArray jHead = new JSONArray();
        jHead.put(code);
        jHead.put(String.valueOf(msg));
        jHead.put("0");
        jHead.put(String.valueOf(cookies));
        jHead.put(String.valueOf(nextPageId));
        JSONArray jAns = new JSONArray();
        jAns.put(jHead);
        jAns.put(new JSONArray());
        jAns.put(new JSONArray());
        jAns.put(new JSONArray());
        return jAns.toString();
    }

    /**
     * Turns an array of objects into two parallel arrays, keys and values, with every key of every
     * object kept in order. Any key starting with "F" loses that letter, so
     * [{"F120":"a"},{"name":"b"}] becomes [["120","name"],["a","b"]]. On a parse error, the pairs
     * collected so far are dropped and "[[],[]]" is returned.
     */
    @Override
    protected String parseJsonMulti(String strJson) {
        try {
            JSONArray jreqArry = new JSONArray();
            JSONArray jKeyArry = new JSONArray();
            JSONArray jValueArry = new JSONArray();

            JSONArray jArray=new JSONArray(strJson);
            int lenArray = jArray.length();
            for(int i = 0;i<lenArray;i++){
                JSONObject jsBean=jArray.getJSONObject(i);
                Iterator<String> sIterator=jsBean.keys();
                while(sIterator.hasNext()){
                    String key=sIterator.next();
                    String value=jsBean.getString(key);
                    if (key.startsWith("F")) { // 如果是数字字段带F
                        jKeyArry.put(key.substring(1));
                    } else { // 字段名或扩展字段
                        jKeyArry.put(key);
                    }

                    // The placeholder "passwordstr" becomes the stored password only when the
                    // module flag query returns "0"; otherwise it becomes an empty string.
                    if(value.equals("passwordstr")){
                        String strFlag = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjypwddialogflag","");
                        if(strFlag.equals("0")){
                            String ss = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo().mstrJyPassword;
                            jValueArry.put(ss);
                        }else {
                            jValueArry.put("");
                        }
                    }else if(value.contains("#KHH#")){
                        // 替换为当前用户的客户号
                        tdxV2JyUserInfo juinfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                        // Every "#KHH#" is replaced by the current user's mstrTdxId. With no
                        // current user, the value is sent with the placeholder unchanged.
                        if(juinfo != null){
                            value = value.replace("#KHH#",juinfo.mstrTdxId);
                        }
                        jValueArry.put(value);

                    }else{
                        jValueArry.put(value);
                    }
                }
            }

            jreqArry.put(jKeyArry);
            jreqArry.put(jValueArry);
            return jreqArry.toString();
        } catch (JSONException e) {
            System.out.println("Jsons parse error !");
            e.printStackTrace();
        }
        return "[[],[]]";
    }

    /**
     * Builds [head, fieldIds, fieldDetails, row1, ..., rowN] with N equal to GetTotalReturn. The
     * head holds "0", the message (only when N is 0), N as text, the cookies, and then either the
     * next page id or, when N > 0 and the message is non-empty, the message instead. For example,
     * N=2 with three fields gives five elements, the last two being rows of three values.
     */
    protected JSONArray GetWebT2EEFromJIXComm(JIXCommon piaJIX) throws JSONException {
        int fieldCount = piaJIX.GetFieldNum();
        int totalReturn = piaJIX.GetTotalReturn();
        JSONArray jSendArry = new JSONArray();
        JSONArray jDtArry = new JSONArray();

        jDtArry.put("0");
        if (totalReturn == 0) {
            jDtArry.put(piaJIX.GetErrmsg());
        } else {
            jDtArry.put("");
        }

        jDtArry.put("" + totalReturn);

        jDtArry.put(piaJIX.GetCookies());

        if (totalReturn == 0) {
            jDtArry.put(piaJIX.GetNextPageId());
        } else { // 当总记录数不为0时，有提示信息则返回提示信息
            if (!TextUtils.isEmpty(piaJIX.GetErrmsg())) {
                jDtArry.put(piaJIX.GetErrmsg());
            }else
            {
                jDtArry.put(piaJIX.GetNextPageId());
            }
        }

        jSendArry.put(jDtArry);

        // 返回字段ID及字段信息
        JSONArray jFieldIdArry = new JSONArray();
        JSONArray jFieldArry = new JSONArray();
        // Each field's info is a JSON array string that must have at least seven entries. The
        // detail reorders it to [info0, "F"+info0, info4, info1, info2, "", info5, info6], so
        // info3 is not carried over.
        for (int f = 0; f < fieldCount; f++) {
            int nFieldId = piaJIX.GetFieldIDAt(f);
            jFieldIdArry.put("F" + nFieldId);

            String strFieldInfo = piaJIX.GetFieldInfoAt(f);
            JSONArray jArryFieldInfo = new JSONArray(strFieldInfo);
            JSONArray jArryFieldDetail = new JSONArray();
            jArryFieldDetail.put(jArryFieldInfo.get(0));
            jArryFieldDetail.put("F" + jArryFieldInfo.get(0));
            jArryFieldDetail.put(jArryFieldInfo.get(4));
            jArryFieldDetail.put(jArryFieldInfo.get(1));
            jArryFieldDetail.put(jArryFieldInfo.get(2));
            jArryFieldDetail.put("");
            jArryFieldDetail.put(jArryFieldInfo.get(5));
            jArryFieldDetail.put(jArryFieldInfo.get(6));
            jFieldArry.put(jArryFieldDetail);
        }
        jSendArry.put(jFieldIdArry);
        jSendArry.put(jFieldArry);

        // 返回数据
        for (int i = 0; i < totalReturn; i++) {
            int nlineId = i + 1;
            piaJIX.MoveToLine(nlineId);
            JSONArray jArryData = new JSONArray();
            for (int f = 0; f < fieldCount; f++) {
                String sValueAt = piaJIX.GetItemValue(f);
                jArryData.put(sValueAt);
            }
            jSendArry.put(jArryData);
        }

        return jSendArry;
    }

    /**
     * Answers the page with function id "uinfo" and a JSON object of feature flags and
     * current-user details. With no current user, the object holds only UseFT and UseZLDH. A
     * JSONException stops the method without answering the page.
     */
    protected void JyUninInfoAns(final String sPageID,int OemFlag,final String sCallBack){
        JSONObject jnData = new JSONObject();
        try {
            if(tdxAppFuncs.getInstance().IsFtVersion()){
                jnData.put("UseFT","1");
            }else{
                jnData.put("UseFT","0");
            }

            if(tdxAppFuncs.getInstance().IsUseZLDHVersion()){
                jnData.put("UseZLDH","1");
            }else{
                jnData.put("UseZLDH","0");
            }


                tdxV2JyUserInfo juinfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                if(juinfo != null){
                    // zjzh falls back to the customer id mstrTdxId when no fund account record is
                    // set.
                    if(juinfo.mCurZjzhInfo != null){
                        jnData.put("zjzh",juinfo.mCurZjzhInfo.szZjzh);
                    }else{
                        jnData.put("zjzh",juinfo.mstrTdxId);
                    }
                    jnData.put("khh",juinfo.mstrTdxId); // 客户号
                    jnData.put("gddm",juinfo.GetWebGddmInfo());
                    jnData.put("wtfs",juinfo.mstrWtfs); // 委托方式
                    jnData.put("qsid",juinfo.mQsid); // 券商ID
                    jnData.put("fzdm",juinfo.mFzdm); // 分支代码
                    jnData.put("khdm",juinfo.mstrAttachInfo); // 附加信息, 营业部代码
                    jnData.put("OEMFlag",juinfo.mOemFlag);
                    // 处理XG
                    if(tdxAppFuncs.getInstance().IsXGMode()){ // 新股模式下固定为3
                        jnData.put("jylx",3);
                    }else {
                        jnData.put("jylx", juinfo.mHostType);
                    }

                    // yhinfo is always present. It is an empty array when the user has no bank
                    // list, otherwise one object per entry with account_id, bank_name and bank_id.
                    ArrayList<tdxV2JyUserInfo.QQYhInfo> mListQqYhInfo = juinfo.mListQqYhInfo;
                    JSONArray qqYHArry = new JSONArray();
                    if (mListQqYhInfo != null) {
                        for (tdxV2JyUserInfo.QQYhInfo eInfo : mListQqYhInfo) {
                            JSONObject jyhData = new JSONObject();
                            jyhData.put("account_id", eInfo.mstrAccId);
                            jyhData.put("bank_name", eInfo.mstrBankName);
                            jyhData.put("bank_id", eInfo.mstrBankId);
                            qqYHArry.put(jyhData);
                        }
                    }
                    jnData.put("yhinfo", qqYHArry);
                }

        } catch (JSONException e) {
            e.printStackTrace();
            return;

        }

        // The JSON object is embedded as a single-quoted string argument, so the page receives its
        // text rather than a literal.
        String strAnsJs = "javascript:" + sCallBack + "('" + sPageID +
                "','uinfo',0,'" + jnData.toString() + "')";
        loadUrl(strAnsJs);
    }

}
