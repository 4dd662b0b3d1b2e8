/*
 * Wraps one tdxSessionMgrProtocol to log in to a quote server, send protobuf or raw-byte requests
 * and subscribe to quotes, passing its connect, disconnect, login and push events to listeners
 * held in fields. The constructor attaches the protocol's four event listeners once; they read the
 * listener fields when an event fires, so the setters may be called later. Login builds a JSON
 * body in LoginMsgZxEx, and on success onLoginResult stores the returned OID in SharedPreferences,
 * which the next login reads back into its request. Subscriptions go to the module named
 * tdxSJSL2MODULE when it exists and the request qualifies, otherwise to the protocol as a
 * FastHQ.Subscribe record.
 */
package com.syvitix.tdxTxL2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.protobuf.GeneratedMessageV3;
import com.syvitix.AndroidCore.ITdxSJSL2In;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTxInterface.ITdxArrayByteCallBack;
import com.syvitix.tdxTxInterface.ITdxIXCallback;
import com.syvitix.tdxTxInterface.tdxTxInterfaceV2;
import com.syvitix.tdxUtil.tdxJsonIXComm;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tdxSessionUtil {
    /**
     * These four values are the nConnStat codes given to tdxSessionStatListener: SESSIONREADY
     * after a server session login succeeds, CONNECTSUC when a connect reports 0, RECONNECTSUC
     * when it reports non-zero, and DISCONNEC on disconnect.
     */
    public static final int TDXSession_SESSIONREADY = 0x1000;
    public static final int TDXSession_CONNECTSUC = 3;
    public static final int TDXSession_RECONNECTSUC = 4;
    public static final int TDXSession_DISCONNEC = 5;

    /**
     * 网络连接状态改变的listener
     */
    public interface tdxSessionStatListener{
        /**
         * sMsg is always passed as an empty string by this class.
         */
        void OnTdxSessionConn(String sSessionName, int nConnStat, String sMsg);
    }

    public interface tdxSessionLoginListener{
        /**
         *  登录结果通知
         *  @param nErrNo     =0 登录成功，不为0时登录失败
         *  @param szErrInfo        登录失败时的错误信息
         *  @param nStateNo         业务特有的返回状态
         *  @param nStateInfo        业务特有的返回状态信息
         *  @param ixCommon   登录返回结果
         */
        void OnTdxSessionLogin(int nErrNo, String szErrInfo, int nStateNo, String nStateInfo, JIXCommon ixCommon);
    }

    /**
     * Created lazily by getInstance; the constructor is public as well, so an instance built with
     * new owns its own separate protocol object.
     */
    private static tdxSessionUtil singleInstance;
    public static tdxSessionUtil getInstance(){
        if(singleInstance == null){
            singleInstance = new tdxSessionUtil();
        }
        return singleInstance;
    }

    protected tdxSessionMgrProtocol mtdxSessionMgrProtocol;//数据处理核心类
    protected tdxSessionStatListener mTdxSessionOnConnListner = null;//连接状态监听
    protected tdxTxEngine.tdxProtocolBuffPushDataListener mPBPushDataListener = null;//主动推送监听

    private Context mAppContext;

    public tdxSessionMgrProtocol GetSessionMgrProtocol(){return this.mtdxSessionMgrProtocol;}

    public tdxSessionUtil(){
        // The protocol must exist before the listeners below are attached to it, so this
        // assignment comes first.
        mtdxSessionMgrProtocol = new tdxSessionMgrProtocol();
        //连接中通知
        mtdxSessionMgrProtocol.SetSessionConnListener(new tdxSessionMgrProtocol.tdxSessionConnListener() {
            @Override
            public void OnConn(String sSessionName, int nErrNo) {
                // The listener field is read at event time; when no listener is set, the event is
                // dropped.
                if(mTdxSessionOnConnListner != null){
                    // Error number 0 is reported as TDXSession_CONNECTSUC, and any other value as
                    // TDXSession_RECONNECTSUC.
                    if(nErrNo == 0){
                        mTdxSessionOnConnListner.OnTdxSessionConn(sSessionName,TDXSession_CONNECTSUC,"");
                    }else{
                        mTdxSessionOnConnListner.OnTdxSessionConn(sSessionName,TDXSession_RECONNECTSUC,"");
                    }
                }

            }
        });

        //连接断开通知
        mtdxSessionMgrProtocol.SetDisconnListener(new tdxSessionMgrProtocol.tdxSessionDisconnListener() {
            @Override
            public void OnDisConn(String sSessionName) {
                if(mTdxSessionOnConnListner != null){
                    mTdxSessionOnConnListner.OnTdxSessionConn(sSessionName,TDXSession_DISCONNEC,"");
                }
            }
        });

        //登录成功商通知
        mtdxSessionMgrProtocol.SetServerSessionLoginSucListener(new tdxSessionMgrProtocol.tdxServerSessionLoginSucListener() {
            @Override
            public void OnLoginSuc(String sSessionName) {
                if(mTdxSessionOnConnListner != null){
                    mTdxSessionOnConnListner.OnTdxSessionConn(sSessionName,TDXSession_SESSIONREADY,"");
                }
            }
        });

        // 推送数据处理
        mtdxSessionMgrProtocol.SetHqPushDataListener(new tdxSessionMgrProtocol.tdxHqPushDataListener() {
            @Override
            public void OnHqPushData(int bPushType, byte[] bsPushData) {
                if(mPBPushDataListener != null){
                    // The push is wrapped in a map with keys PushType (the int, boxed) and
                    // PushData (the byte array) before it is forwarded; without a listener it is
                    // dropped.
                    HashMap<String, Object> retMap = new HashMap<String, Object>();
                    retMap.put("PushType", bPushType);
                    retMap.put("PushData", bsPushData);

                    mPBPushDataListener.OnPushData(retMap);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null stops connection notices.
     */
    public void SetSessionConnListener(tdxSessionStatListener sessionStatListener){
        mTdxSessionOnConnListner = sessionStatListener;
    }

    /**
     *  登录
     *
     * @param context
     * @param nLoginType
     * @param sSessionName
     * @param nSelectedTdxCode
     * @param loginParam
     * @param listener
     * @return
     */
    public int tdxSessionLogin(Context context,
                               int nLoginType,
                               String sSessionName,
                               int nSelectedTdxCode,
                               HashMap<String, Object> loginParam,
                               final tdxSessionLoginListener listener){

        // Returns -1 before any login starts when either argument is null, and in that case the
        // context is not stored.
        if(loginParam == null || context == null )return -1;
        // The application context is kept because LoginMsgZxEx and onLoginResult later use it to
        // read and write the OID preference.
        mAppContext = context.getApplicationContext();

        final tdxTxInterfaceV2.tdxLoginIXListener theLoginListener =  new tdxTxInterfaceV2.tdxLoginIXListener(){
            // Left empty; all result handling is in the JIXCommon overload below.
            @Override
            public void OnLoginReuslt(int nErrNo, String szErrInfo, int nStateNo, String nStateInfo, String bszAnsBuff) {

            }

            @Override
            public void OnLoginReuslt(int nErrNo,
                                      String szErrInfo,
                                      int nStateNo,
                                      String nStateInfo,
                                      final JIXCommon ixCommon) {

                // onLoginResult runs first, so the stored OID is already updated when the caller's
                // listener is called.
                onLoginResult(nErrNo,szErrInfo,nStateNo,nStateInfo,ixCommon);

                if(listener != null){
                    listener.OnTdxSessionLogin(nErrNo, szErrInfo, nStateNo, nStateInfo, ixCommon);
                }
            }
        };

        // The session name sent is the fixed string OEML1HQSession; the token is loginParam's
        // TOKEN entry, which must be a String or absent, and the whole map is also sent as extra
        // attach fields. The result is LoginMsgZxEx's, or -1 if building the JSON fails.
        return LoginMsgZxEx(nLoginType,
                "OEML1HQSession",
                (String)loginParam.get("TOKEN"),
                loginParam,
                theLoginListener);
    }

    /**
     *PB格式获取服务器数据
     * @param sSessionName
     * @param sApiCode
     * @param oRequestMsg
     * @param loginParam
     * @param callBack
     * @return
     */
    public int SendTqlData(String sSessionName,
                           String sApiCode,
                           final GeneratedMessageV3 oRequestMsg,
                           HashMap<String, Object> loginParam,
                           final ITdxArrayByteCallBack callBack){
        // Returns -1 when the protocol or message is null, or when the API code or session name is
        // empty; otherwise it serialises the message with toByteArray and returns SendPBTqlData's
        // result.
        if(mtdxSessionMgrProtocol != null && oRequestMsg != null){
            if(TextUtils.isEmpty(sApiCode) || TextUtils.isEmpty(sSessionName)){return -1;}
            return mtdxSessionMgrProtocol.SendPBTqlData(sSessionName,sApiCode,oRequestMsg.toByteArray(),callBack);
        }
        return -1;
    }

    /**
     *以字节数组形式获取服务器数据
     * @param sSessionName
     * @param sApiCode
     * @param recParam
     * @param loginParam
     * @param callBack
     * @return
     */
    public int SendTqlData(String sSessionName,
                           String sApiCode,
                           final byte[] recParam,
                           HashMap<String, Object> loginParam,
                           final ITdxArrayByteCallBack callBack){
        if(mtdxSessionMgrProtocol != null && recParam != null){
            if(TextUtils.isEmpty(sApiCode) || TextUtils.isEmpty(sSessionName)){return -1;}
            // Same checks as the protobuf overload, but the bytes go through the protocol's plain
            // SendTqlData instead of SendPBTqlData.
            return mtdxSessionMgrProtocol.SendTqlData(sSessionName,sApiCode,recParam,callBack);
        }
        return -1;
    }

    /**
     * 销毁session
     * @param sSessionName
     */
    public void DestroySession(String sSessionName){
        // An empty session name does nothing and reports nothing.
        if(mtdxSessionMgrProtocol != null && !TextUtils.isEmpty(sSessionName))
        {
            mtdxSessionMgrProtocol.QuiteSession(sSessionName);
        }
    }

    public void __DestroyTdxSessionMgrProtocol(){
        // Calls Exit on the shared protocol; the field keeps its reference.
        if(mtdxSessionMgrProtocol != null)
            mtdxSessionMgrProtocol.Exit();
    }

    /**
     * Returns a non-empty given name unchanged; otherwise builds one from the login type and the
     * current time. For example, login type 3 gives "3:" followed by a 17-digit yyyyMMddHHmmssSSS
     * stamp.
     */
    protected String GenSessionName(int nLoginType, String sSessionName){
        if(!TextUtils.isEmpty(sSessionName)){return sSessionName;}

        return nLoginType + ":" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
    }

    /**
     *目前始终返回空的Json对象字符串
     * @param loginParam
     * @return
     */
    protected String ConvertHashMapToJson(HashMap<String, Object> loginParam){
        JSONObject oJosn = new JSONObject();

        return oJosn.toString();
    }


    //*******************************************************
    public void SetTdxL2HQPushListner(tdxTxEngine.tdxProtocolBuffPushDataListener listener){
        // Stored first so that the protocol push listener set up in the constructor forwards to
        // it; when the tdxSJSL2MODULE module exists, the same listener is also registered there.
        mPBPushDataListener = listener;

        tdxModuleInterface tmi = tdxAppFuncs.getAppCoreInInstance().FindModuleInterfaceByName("tdxSJSL2MODULE");
        if(tmi != null)
        {
            // The cast requires QueryModuleInterface to return an ITdxSJSL2In; any other type
            // throws ClassCastException.
            ITdxSJSL2In SJSL2In = (ITdxSJSL2In)(tmi.QueryModuleInterface());

            SJSL2In.SetSJSL2PushListener(mPBPushDataListener);
        }
    }

    public int SubscribeHq(String sSessionName,int nSetCode,String sCode,tdxTxEngine.tdxSubscribeHqListener listener){
        // Uses subscription type 0, which never takes the L2 module route and is sent with LX 0.
        return SubscribeHq(sSessionName,nSetCode,sCode,0,listener);
    }

    /**
     * sCodes must be a JSON array of arrays, each [setcode, code, type, PkgType, PushType,
     * OperType]. For example, [[1,"000001",4,2,1,1]] writes one row with SC 1, CODE 000001, LX 1,
     * PkgType 2, PushType 1 and OperType 1. Missing positions read as 0 or an empty string.
     */
    public int SubscribeHq(String sSessionName,final String sCodes,tdxTxEngine.tdxSubscribeHqListener listener){
        if (mtdxSessionMgrProtocol == null)
            return -1;
        JIXCommon ixComm= new JIXCommon();
        ixComm.InitBuffer();
        ixComm.CreateStructToNodeWrite("FastHQ.Subscribe");
        try {
            JSONArray subscribeArray = new JSONArray(sCodes);
            for(int i = 0; i < subscribeArray.length(); i++){
                // optString turns a nested array back into its JSON text, which is parsed again on
                // the next line, so an item may be given as either an array or a string holding
                // one.
                String subscribeItem = subscribeArray.optString(i);
                JSONArray singleArray = new JSONArray(subscribeItem);
                int nSetCode = singleArray.optInt(0);
                String sCode = singleArray.optString(1);
                int nLx = singleArray.optInt(2);
                int nPkgType = singleArray.optInt(3);
                int nPushType = singleArray.optInt(4);
                int nOperType = singleArray.optInt(5);

                // Each item becomes one row of the FastHQ.Subscribe structure, ended by AddEOL;
                // SetEOR closes the whole record after the loop.
                ixComm.SetItemLongValue("SC",nSetCode);
                ixComm.SetItemValue("CODE",sCode);

                //将订阅类型换算为服务端的LX值
                if(nLx == 4){
                    // Subscription type 4 becomes LX 1, 1 becomes 2, 3 stays 3, and any other
                    // value, such as 0 or 2, becomes LX 0.
                    ixComm.SetItemLongValue("LX", 1);
                } else if(nLx == 1){
                    ixComm.SetItemLongValue("LX", 2);
                } else if(nLx == 3){
                    ixComm.SetItemLongValue("LX", 3);
                } else {
                    ixComm.SetItemLongValue("LX", 0);
                }

                ixComm.SetItemLongValue("PkgType", nPkgType);
                ixComm.SetItemLongValue("PushType", nPushType);
                ixComm.SetItemLongValue("OperType", nOperType);
                ixComm.AddEOL();
            }
        } catch (JSONException e) {
            // On a parse error, the rows written before it stay, and the record is still closed
            // and sent.
            e.printStackTrace();
        }
        ixComm.SetEOR();

        final tdxTxEngine.tdxSubscribeHqListener theSubcribeListener = listener;
        // Returns the protocol's send result; the subscribe outcome itself arrives later through
        // the listener.
        return mtdxSessionMgrProtocol.SendTqlDataByJIXComm( sSessionName,"FastHQ.Subscribe",ixComm.GetIXCommonPtr(), "", new ITdxIXCallback() {

            @Override
            public void onCallBack(Object obj, JIXCommon ixCommon) {
                if(theSubcribeListener == null){return;}

                int nRet = ixCommon.GetReturnNo();

                // A non-zero return number passes the server's error message; zero passes an empty
                // string.
                if(nRet != 0){//失败
                    theSubcribeListener.OnSubscribeHq(nRet, ixCommon.GetErrmsg());
                }else{//成功
                    theSubcribeListener.OnSubscribeHq(nRet, "");
                }
            }

            @Override
            public void exception(int error, String message) {
                if(theSubcribeListener == null){return;}
                // Transport failures reach the listener with their own code and message, in the
                // same form as server replies.
                theSubcribeListener.OnSubscribeHq(error, message);
            }
        });
    }


    public int SubscribeHq(String sSessionName,int nSetCode,String sCode,int nLx,tdxTxEngine.tdxSubscribeHqListener listerner){
        // An empty code returns -1 before either route is tried.
        if(TextUtils.isEmpty(sCode)){return -1;}

        //如果L2模块实例存在，则订阅逐笔(list)
        tdxModuleInterface tmi = tdxAppFuncs.getAppCoreInInstance().FindModuleInterfaceByName("tdxSJSL2MODULE");
        // The L2 module route is taken only when the module is found, setcode is 1 and the type is
        // 4; the protocol is then not contacted at all.
        if(tmi != null && nSetCode == 1 && nLx == 4 ) {
            // The module receives setcode and code as a JSON string, for example
            // {"setcode":1,"code":"000001"}.
            JSONObject recData = new JSONObject();
            try {
                recData.put("setcode", nSetCode);
                recData.put("code", sCode);
            } catch (JSONException e) {
                e.printStackTrace();
                // -2 signals that building the module request failed, as distinct from -1 for bad
                // input.
                return -2;
            }
            tmi.tdxSetModuleActions(null, "tdxSubscribeHq", recData.toString(), null, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String c, String m, String s, Object o) {
                    // A c of "0" reports 0 and anything else reports -1, each with the message;
                    // listerner must not be null here.
                    if (!TextUtils.isEmpty(c) && c.equals("0")) {
                        listerner.OnSubscribeHq(0, m);
                    } else {
                        listerner.OnSubscribeHq(-1, m);
                    }

                }
            });
            // 1 means only that the request was handed to the module; the outcome comes through
            // the listener.
            return 1;
        }

        //向L2行情快照发起订阅
        if (mtdxSessionMgrProtocol == null)
            return -1;
        // The snapshot request is a single row built as in the list overload, but with PkgType,
        // PushType and OperType fixed at 1.
        JIXCommon ixComm= new JIXCommon();
        ixComm.InitBuffer();
        ixComm.CreateStructToNodeWrite("FastHQ.Subscribe");

        ixComm.SetItemLongValue("SC",nSetCode);
        ixComm.SetItemValue("CODE",sCode);
        //将订阅类型换算为服务端的LX值
        if(nLx == 4){
            ixComm.SetItemLongValue("LX", 1);
        } else if(nLx == 1){
            ixComm.SetItemLongValue("LX", 2);
        } else if(nLx == 3){
            ixComm.SetItemLongValue("LX", 3);
        } else {
            ixComm.SetItemLongValue("LX", 0);
        }
        ixComm.SetItemLongValue("PkgType", 1);
        ixComm.SetItemLongValue("PushType", 1);
        ixComm.SetItemLongValue("OperType", 1);
        ixComm.AddEOL();

        ixComm.SetEOR();

        final tdxTxEngine.tdxSubscribeHqListener theSubcribeListener = listerner;
        // The reply handling matches the list overload: a non-zero return number gives the server
        // message, and exceptions pass their code through.
        return mtdxSessionMgrProtocol.SendTqlDataByJIXComm( sSessionName,"FastHQ.Subscribe",ixComm.GetIXCommonPtr(), "", new ITdxIXCallback() {

            @Override
            public void onCallBack(Object obj, JIXCommon ixCommon) {
                if(theSubcribeListener == null){return;}

                int nRet = ixCommon.GetReturnNo();

                if(nRet != 0){//失败
                    theSubcribeListener.OnSubscribeHq(nRet, ixCommon.GetErrmsg());
                }else{//成功
                    theSubcribeListener.OnSubscribeHq(nRet, "");
                }
            }

            @Override
            public void exception(int error, String message) {
                if(theSubcribeListener == null){return;}
                theSubcribeListener.OnSubscribeHq(error, message);
            }
        });
    }

    /**
     * 取消订阅
     * @param sSessionName
     * @return
     */
    public int unSubscribe(String sSessionName){
        //通知L2取消订阅
        tdxModuleInterface tmi = tdxAppFuncs.getAppCoreInInstance().FindModuleInterfaceByName("tdxSJSL2MODULE");
        // The L2 module is told to stop first, with no result listener, even when the protocol is
        // null.
        if(tmi != null ) {
            tmi.tdxSetModuleActions(null, "tdxUnSubscribeHq", "", null, null);
        }

        if (mtdxSessionMgrProtocol == null)
            return -1;

        tdxJsonIXComm JsonIXComm= new tdxJsonIXComm();

        try {
            JsonIXComm.Add("unSubscribe","1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JIXCommon ixComm= new JIXCommon();
        ixComm.InitBuffer();
        // The record holds one empty row, so FastHQ.Subscribe is sent with no items.
        ixComm.CreateStructToNodeWrite("FastHQ.Subscribe");
        ixComm.AddEOL();
        ixComm.SetEOR();

        // The send result and the reply are both discarded; the method returns -1 only when the
        // protocol is null, and 1 otherwise.
        mtdxSessionMgrProtocol.SendTqlDataByJIXComm( sSessionName,"FastHQ.Subscribe",ixComm.GetIXCommonPtr(), "", new ITdxIXCallback() {
            @Override
            public void onCallBack(Object obj, JIXCommon ixCommon) {

            }

            @Override
            public void exception(int error, String message) {

            }
        });
        return 1;
    }
    //*******************************************************

    /**
     * 状态切换取自选等发送的请求，不校验sSessionName，以SendTqlData发送PB请求数据
     * @param sSessionName
     * @param sApiCode
     * @param oRequestMsg
     * @param loginParam
     * @param callBack
     * @return
     */
    public int SendHqData(String sSessionName,
                           String sApiCode,
                           final GeneratedMessageV3 oRequestMsg,
                           HashMap<String, Object> loginParam,
                           final ITdxArrayByteCallBack callBack){

        // Unlike SendTqlData, the session name is not checked here, and the serialised message
        // goes through the plain SendTqlData rather than SendPBTqlData.
        if(mtdxSessionMgrProtocol == null || oRequestMsg == null || TextUtils.isEmpty(sApiCode)){
            return -1;
        }
        return mtdxSessionMgrProtocol.SendTqlData(sSessionName,sApiCode,oRequestMsg.toByteArray(),callBack);
    }


    //功    能：登录主站信息 ZX
    //入口参数：nLoginType 登录类型
    //          sSessionName 会话名，为空时自动生成
    //          szTqlKey 登录Token，不为空时免密登录（SSOLogin），为空时匿名登录
    //          ExParam 附加参数，放入tdx_attach中发送
    //返回结果：LoginServer的返回值，Json组包失败时返回-1
    private int LoginMsgZxEx( int nLoginType, String sSessionName, String szTqlKey, HashMap<String, Object> ExParam, final tdxTxInterfaceV2.tdxLoginIXListener theLoginListener)
    {
        // oJosnIXParam collects the attach fields, and its JSON text is nested as the string value
        // tdx_attach inside oJosnIXRetComm, which forms the login body.
        tdxJsonIXComm oJosnIXRetComm = new tdxJsonIXComm();
        tdxJsonIXComm oJosnIXParam = new tdxJsonIXComm();

        try
        {
            tdxAppFuncs coreInstance = tdxAppFuncs.getInstance();
            // Machine info is generated on every login and sent in both branches.
            String szMachine    = coreInstance.genMachineInfo("", "");
            // A non-empty token selects LoginType 2 with Token and SSOMode; an empty or null token
            // selects LoginType 99 with InputZHLB and the device id as InputZH.
            if(!TextUtils.isEmpty(szTqlKey)){//SSO免密登录
                oJosnIXParam.Add("LoginType","2");

                // The OID is the one stored by the last successful login, or an empty string if
                // none is stored; it is left out when no context has been set.
                if(mAppContext !=null ) {
                    SharedPreferences sp = mAppContext.getSharedPreferences("SHARED_YHTINFO",
                            Context.MODE_PRIVATE);
                    String oid = sp.getString("KEY_OID", "");
                    oJosnIXParam.Add("OID", oid);
                }

                oJosnIXRetComm.Add("MobileMachineInfo",szMachine);
                oJosnIXRetComm.Add("Token",szTqlKey);

                oJosnIXRetComm.Add("SSOMode","12");

                // Extra parameters are added after LoginType and OID.
                AddParamEx(oJosnIXParam,ExParam);

                // The attach object is serialised to text here, so it is sent as a JSON string,
                // not as a nested object.
                oJosnIXRetComm.Add("tdx_attach",oJosnIXParam.GetJosnObj().toString());

            }else{//匿名登录
                oJosnIXParam.Add("LoginType", "99");

                if(mAppContext !=null ) {
                    SharedPreferences sp = mAppContext.getSharedPreferences("SHARED_YHTINFO",
                            Context.MODE_PRIVATE);
                    String oid = sp.getString("KEY_OID", "");
                    oJosnIXParam.Add("OID", oid);
                }

                oJosnIXRetComm.Add("MobileMachineInfo",szMachine);
                oJosnIXRetComm.Add("InputZHLB","0");

                oJosnIXRetComm.Add("InputZH",com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevId());

                AddParamEx(oJosnIXParam,ExParam);
                oJosnIXRetComm.Add("tdx_attach",oJosnIXParam.GetJosnObj().toString());
            }

            // GenSessionName only builds a name when sSessionName is empty; tdxSessionLogin always
            // passes a fixed name.
            int nRet  = mtdxSessionMgrProtocol.LoginServer(nLoginType, GenSessionName(nLoginType,sSessionName),oJosnIXRetComm.GetJosnObj().toString(),theLoginListener);

            return nRet;
        }catch (JSONException e){
            // A JSONException from any Add call ends the login before LoginServer is called, and
            // -1 is returned.
            e.printStackTrace();
        }

        return -1;
    }


    /**
     * Copies every map entry into the attach JSON; a null target or a null or empty map adds
     * nothing.
     */
    protected void AddParamEx(tdxJsonIXComm oJosnIXParam,HashMap<String, Object> ExParam){
        if(oJosnIXParam == null)return;
        if(ExParam == null || ExParam.isEmpty())return;

        try {
            for (String key : ExParam.keySet()) {
                oJosnIXParam.Add(key, ExParam.get(key));
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }


    protected void onLoginResult(int nErrNo,String szErrInfo,int nStateNo,String nStateInfo,final JIXCommon ixCommon){
        // The OID is saved only when both the login error number and the reply's return number are
        // 0, and a context has been stored by tdxSessionLogin.
        if(nErrNo == 0 &&  ixCommon.GetReturnNo() == 0 && mAppContext != null){
            String szOid = ixCommon.GetItemValueFromKey("OID");

            SharedPreferences.Editor editor = mAppContext.getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE).edit();
            editor.putString("KEY_OID",szOid);
            // commit writes synchronously, so the new OID is stored before the caller's login
            // listener runs.
            editor.commit();
        }
    }

}
