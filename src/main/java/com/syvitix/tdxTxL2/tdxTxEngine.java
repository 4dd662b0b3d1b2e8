/*
 * Connects a host app to level-2 market-data sessions and reports their state to the caller. The
 * constructor sets listeners on a tdxSessionMgrProtocol and on the root view, then turns their raw
 * events into tdxTxL2 status codes or push maps for the caller's listeners. These events are
 * connect error numbers, "HQSession" disconnects, kick-outs and pushed bytes. Login, request,
 * subscribe and unsubscribe first look up the "tdxSJSL2MODULE" module and use it when it is
 * present and applies. Otherwise they fall back to the session manager. A single status-listener
 * field is shared by every callback, so events always go to the listener set most recently.
 */
package com.syvitix.tdxTxL2;

import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.GeneratedMessageV3;
import com.syvitix.AndroidCore.ITdxSJSL2In;
import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTxInterface.ITdxArrayByteCallBack;
import com.syvitix.tdxTxInterface.ITdxIXCallback;
import com.syvitix.tdxTxInterface.ITdxProtobufCallBack;
import com.syvitix.tdxUtil.tdxJsonIXComm;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxTxEngine{
    /**
     * Passed to every module action called from login, subscribe and unsubscribe.
     */
    private Context mContext = null;
    /**
     * Created in the constructor; every session-based send, session option lookup and the final
     * Exit go through it.
     */
    protected tdxSessionMgrProtocol mtdxSessionMgrProtocol = null;
    /**
     * Shared by all status callbacks; while it is null, status events are dropped.
     */
    protected tdxL2HQSessionStatListener mL2SessionOnConnListner = null;
    /**
     * Receives session pushes through the constructor's handler, and is also handed to the module
     * by SetTdxL2HQPushListner.
     */
    protected tdxProtocolBuffPushDataListener mPBPushDataListener = null;

    /**
     * The four listeners are set right away, so events can arrive before any status listener
     * exists; the null checks then discard them. GetRootView() must return a view here because its
     * result is used without a check.
     */
    public tdxTxEngine( Context context ){
        mContext = context;
        mtdxSessionMgrProtocol = new tdxSessionMgrProtocol();
        mtdxSessionMgrProtocol.SetHqConnectedListener(new tdxSessionMgrProtocol.tdxSessionHqConnectedListener(){
            @Override
            public void OnHqConnected( int nErrorNo ){
                if ( mL2SessionOnConnListner != null ){
                    // Error number 0 reports a connection, -1 a disconnection, and any other value
                    // a reconnection; for example, nErrorNo 5 reports TDXL2HQ_RECONNECTSUC.
                    if ( nErrorNo == 0 )
                        mL2SessionOnConnListner.OnTdxL2SessionConn(tdxTxL2.TDXL2HQ_CONNECTSUC, "" );
                    else if ( nErrorNo == -1 )
                        mL2SessionOnConnListner.OnTdxL2SessionConn(tdxTxL2.TDXL2HQ_DISCONNEC, "" );
                    else
                        mL2SessionOnConnListner.OnTdxL2SessionConn(tdxTxL2.TDXL2HQ_RECONNECTSUC, "" );
                }
            }
        });

        mtdxSessionMgrProtocol.SetDisconnListener(new tdxSessionMgrProtocol.tdxSessionDisconnListener() {
            @Override
            public void OnDisConn( String sessionName ){
                // Only a disconnect of the session named "HQSession" is reported; empty names and
                // other sessions are ignored.
                if ( TextUtils.isEmpty(sessionName))
                    return;

                if ( sessionName.equals("HQSession")){
                    if ( mL2SessionOnConnListner != null )
                        mL2SessionOnConnListner.OnTdxL2SessionConn(tdxTxL2.TDXL2HQ_DISCONNEC, "" );

                }
            }
        });

        mtdxSessionMgrProtocol.SetHqPushDataListener(new tdxSessionMgrProtocol.tdxHqPushDataListener() {
            @Override
            public void OnHqPushData(int nTypeNo, byte[] data) {
                if ( mPBPushDataListener != null ){
                    // A new map is built for each push: KEY_PUSHTYPE holds the boxed type number
                    // and KEY_PUSHDATA holds the raw byte array, so the listener gets both in one
                    // argument.
                    HashMap<String,Object> dataMap = new HashMap<>();
                    dataMap.put( tdxTxL2.KEY_PUSHTYPE, nTypeNo );
                    dataMap.put( tdxTxL2.KEY_PUSHDATA, data );
                    mPBPushDataListener.OnPushData( dataMap );
                }
            }
        });
        //kickout
        RootView rootView = tdxAppFuncs.getInstance().GetRootView();
        // A kick-out notice from the root view is passed on as TDXL2HQ_KICKOUT.
        rootView.SetTdxL2HQKickOutListener(new RootView.tdxL2HQKickOutListener() {
            @Override
            public void OnTdxL2HQKickOut() {
                if ( mL2SessionOnConnListner != null ){
                    mL2SessionOnConnListner.OnTdxL2SessionConn(tdxTxL2.TDXL2HQ_KICKOUT, "" );
                }
            }
        });
    }

    /*===============================================================================
      把一个已经获取到权限的资金账号的权限列表喜讯到通达信接口,进行一级或二级行情处理登录,
    参数:
      mapAuthInfo - 存放权限列表信息,具体key在tdxTxL2定义,目前支持上海,深圳的二级token,同时支持券商ID(qsid)
      theSessionStatListener - 返回给上层的L2的会话状态,用于通知用户登录L2的结果
    返回:
        1 - 发送成功,等待服务器回执
        -1 - mapAuthInfo为空
        -2 - token为空,传入的mapAuthInfo不合法
    =================================================================================*/
    public int LoginL2HQ( HashMap<String,Object> mapAuthInfo, tdxL2HQSessionStatListener theSessionStatListener ){
        // A null argument keeps any earlier listener instead of clearing it, and a non-null one is
        // stored even when the method then returns -1 or -2.
        if ( theSessionStatListener != null )
            mL2SessionOnConnListner = theSessionStatListener;
        //-1
        if ( mapAuthInfo == null )
            return -1;
        String szSZTToken = (String)mapAuthInfo.get( tdxTxL2.KEY_SZTOKEN );
        String szSHTToken = (String)mapAuthInfo.get( tdxTxL2.KEY_SHTOKEN );
        String szQSID = (String)mapAuthInfo.get( tdxTxL2.KEY_QSID );
        String szOemBs = (String)mapAuthInfo.get( tdxTxL2.KEY_OEMBS );
        // The OEM value is set before the tokens are checked, so it is applied even when the call
        // returns -2.
        tdxAppFuncs.getInstance().setL2OemBS( szOemBs );
        //-2
        if ( (TextUtils.isEmpty(szSZTToken)) || (TextUtils.isEmpty(szSHTToken))){
            return -2;
        }
        if ( TextUtils.isEmpty(szQSID))
            szQSID = "";

        //用上海token登录上证云模块
        tdxModuleInterface theModule = tdxAppFuncs.getAppCoreInInstance().FindModuleInterfaceByName("tdxSJSL2MODULE");
        // When the module is present, the Shanghai token goes to its "tdxLoginSzyL2" action and
        // the result arrives later. Without the module, LACKSZYMODULE is reported at once. In both
        // cases the Shenzhen login below still runs.
        if ( theModule != null )
            theModule.tdxSetModuleActions(mContext,"tdxLoginSzyL2", szSHTToken, null, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String code, String msg, String other, Object param) {
                    // mL2SessionOnConnListner is non-null only if a listener was passed to this
                    // call or set earlier via SetTdxL2HQSessionStatListener.
                    if ( mL2SessionOnConnListner == null )
                        return;
                    // Only the literal code "0" counts as success; a null, empty or other code
                    // reports SZYLOGINFAIL with the module's message.
                    if ( !TextUtils.isEmpty(code) && (code.equals("0")))
                        mL2SessionOnConnListner.OnTdxL2SessionConn(tdxTxL2.TDXL2HQ_SZYLOGINSUC, msg );
                    else
                        mL2SessionOnConnListner.OnTdxL2SessionConn(tdxTxL2.TDXL2HQ_SZYLOGINFAIL, msg );
                }
            } );
        else if ( mL2SessionOnConnListner != null )
            mL2SessionOnConnListner.OnTdxL2SessionConn(tdxTxL2.TDXL2HQ_LACKSZYMODULE, "缺少上证云模块" );

        // Slot 0 carries the Shenzhen token and slot 1 the broker ID (empty when absent) into the
        // root view's MSG_SETCONNECTL2ZZ notification.
        tdxParam theParam = new tdxParam();
        theParam.setTdxParam(0, 3, szSZTToken);
        theParam.setTdxParam(1, 3, szQSID);
        tdxAppFuncs.getInstance().GetRootView().OnViewNotify(RootView.MSG_SETCONNECTL2ZZ, theParam );

        // A return of 1 means only that the requests were sent; the login outcome arrives through
        // the status listener.
        return 1;
    }

    public void SetTdxL2HQSessionStatListener( tdxL2HQSessionStatListener theSessionStatListener ){
        // Passing null here stops all status reports until a listener is set again.
        mL2SessionOnConnListner = theSessionStatListener;
    }

    //通达信请使用GeneratedMessageV3作为发送协议,返回实际发送的reqId,若返回<0则发送失败
    public int SendL2HqData( String szSessionName, GeneratedMessageV3  sendPbObj, HashMap<String,Object> mapExtPar, ITdxArrayByteCallBack theCallBack){
        // Returns -1 if the manager, the message or the session name is missing; nothing is sent.
        if (( mtdxSessionMgrProtocol == null ) || ( sendPbObj == null ) || (TextUtils.isEmpty(szSessionName)))
            return -1;

        tdxModuleInterface theModule = tdxAppFuncs.getAppCoreInInstance().FindModuleInterfaceByName("tdxSJSL2MODULE" );
        if ( theModule != null ){
            // The module gets the request first. Its protobuf reply is turned into bytes, so the
            // caller's callback gets a byte array on both the module and the session path.
            int nReqId = ((ITdxSJSL2In)theModule.QueryModuleInterface()).SendSJSL2Req( szSessionName, sendPbObj, mapExtPar, new ITdxProtobufCallBack() {
                @Override
                public void onCallBack(Object  imEvent, GeneratedMessageV3  respBackObj) {
                    //回调返回获取到的GeneratedMessageV3的字节数据
                    theCallBack.onCallBack(theCallBack, respBackObj.toByteArray());
                }

                @Override
                public void exception(int errorcode, String reson) {
                    //回调返回失败的发送号和失败的原因
                    theCallBack.exception(errorcode, reson);
                }
            });
            // The module returns EN_SENDTOTDX to hand the request on to the session. Any other
            // value, error codes included, goes straight back to the caller.
            if ( nReqId != tdxTxL2.EN_SENDTOTDX )
                return nReqId;
        }

        //这里经过以上兼容处理后走这里，恢复为发HQSession
        String szKey = "HQSession";
        // On the fallback path the serialized message is sent under the "HQSession" key, with
        // szSessionName as the second argument; the session manager's result is returned.
        return mtdxSessionMgrProtocol.SendTqlData(szKey,szSessionName, sendPbObj.toByteArray(),theCallBack);
    }

    //==================可继承重写===============================
    //订阅
    public int SubscribeHq( int nSetCode, String szStockCode,tdxSubscribeHqListener theSubcribeListener ){
        // The shorter overloads default the server to "HQSession" and the push type to 4.
        return SubscribeHq("HQSession", nSetCode, szStockCode,4,theSubcribeListener);
    }

    public int SubscribeHq( int nSetCode, String szStockCode,int nPushType,tdxSubscribeHqListener theSubcribeListener ){
        return SubscribeHq("HQSession", nSetCode, szStockCode,nPushType,theSubcribeListener);
    }

    public int SubscribeHq( String szServerName, int nSetCode, String szStockCode,tdxSubscribeHqListener theSubcribeListener ){
        return SubscribeHq(szServerName, nSetCode, szStockCode,4,theSubcribeListener);
    }

    //nSetCode为市场， szStockCode为代码， nPushType为推送类型
    //nSetCode为1且nPushType为4时交给上证云模块订阅，否则通过会话发FastHQ.Subscribe
    public int SubscribeHq( String szServerName, int nSetCode, String szStockCode, int nPushType, tdxSubscribeHqListener theSubcribeListener ){
        // An empty code returns -1 before any module or session work.
        if ( TextUtils.isEmpty(szStockCode))
            return -1;
        tdxModuleInterface theModule = tdxAppFuncs.getAppCoreInInstance().FindModuleInterfaceByName("tdxSJSL2MODULE" );
        // For example, market 1 with push type 4 and the module present returns 1 after asking the
        // module. Market 1 with push type 1, or any case without the module, takes the session
        // path below.
        if (( nSetCode == 1 ) && ( nPushType == 4 )){
            if ( theModule != null ){
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("setcode", nSetCode);
                    jsonObj.put("code", szStockCode);
                    // On this path the listener is called without a null check, so it must be
                    // non-null. The return value of 1 only means the action was issued.
                    theModule.tdxSetModuleActions(mContext,"tdxSubscribeHq", jsonObj.toString(), null, new tdxModuleInterface.tdxActionResultListener() {
                        @Override
                        public void actionResult(String code, String msg, String other, Object param) {
                            // Success reports 0; a module failure reports -1 with msg.
                            if ( !TextUtils.isEmpty(code) && code.equals("0"))
                                theSubcribeListener.OnSubscribeHq(0,msg);
                            else
                                theSubcribeListener.OnSubscribeHq(-1,msg);

                        }
                    });
                    return 1;
                } catch (JSONException e) {
                    e.printStackTrace();
                    // -2 means the JSON request could not be built, and nothing was sent.
                    return -2;
                }
            }
        }
        if ( mtdxSessionMgrProtocol == null )
            return -1;

        // Builds one "FastHQ.Subscribe" record with fields SC, CODE, LX and PkgType 1. AddEOL and
        // SetEOR end the item line and the record, so they must come after every SetItem call.
        JIXCommon theIxcmm = new JIXCommon();
        theIxcmm.InitBuffer();
        theIxcmm.CreateStructToNodeWrite("FastHQ.Subscribe");
        theIxcmm.SetItemLongValue("SC", nSetCode );
        theIxcmm.SetItemValue("CODE", szStockCode);
        // Push type is mapped to LX as 4 to 1, 1 to 2, and any other value to 0; for example,
        // nPushType 2 sends LX 0.
        if ( nPushType == 4 )
            theIxcmm.SetItemLongValue("LX", 1 );
        else if ( nPushType == 1 )
            theIxcmm.SetItemLongValue("LX", 2 );
        else
            theIxcmm.SetItemLongValue("LX", 0 );
        theIxcmm.SetItemLongValue("PkgType", 1 );
        theIxcmm.AddEOL();
        theIxcmm.SetEOR();

        // Unlike SendL2HqData, this uses the caller's server name. The session manager's send
        // result is returned, and the subscription outcome arrives later through the callback.
        return mtdxSessionMgrProtocol.SendTqlDataByJIXComm(szServerName,"FastHQ.Subscribe",theIxcmm.GetIXCommonPtr(),"",new ITdxIXCallback(){
            @Override
            public void onCallBack(Object  imEvent, JIXCommon theRespontse) {
                // A null listener drops the reply silently, as in exception() below.
                if ( theSubcribeListener == null )
                    return;
                // A non-zero return number is passed on with the server's error text; zero reports
                // success with an empty message.
                int nErrorNo = theRespontse.GetReturnNo();
                //处理发送后在会话里得到返回的数据
                if ( nErrorNo != 0 ){
                    //回调返回失败的发送号和失败的原因
                    theSubcribeListener.OnSubscribeHq( nErrorNo, theRespontse.GetErrmsg() );
                    return;
                }
                theSubcribeListener.OnSubscribeHq( nErrorNo, "" );
            }

            @Override
            public void exception(int errorcode, String reson) {
                if ( theSubcribeListener == null )
                    return;
                //回调返回失败的发送号和失败的原因
                theSubcribeListener.OnSubscribeHq( errorcode, reson );
            }
        });
    }

    public int unSubscribe( ){
        return unSubscribe("HQSession");
    }

    public int unSubscribe( String szServer ){
        // The module unsubscribe is sent with no listener, and it is sent even when the method
        // then returns -1 because the manager is null.
        tdxModuleInterface theModule = tdxAppFuncs.getAppCoreInInstance().FindModuleInterfaceByName("tdxSJSL2MODULE" );
        if (theModule != null ){
            theModule.tdxSetModuleActions(mContext,"tdxUnSubscribeHq", "",null,null );
        }
        if ( mtdxSessionMgrProtocol == null )
            return -1;
        tdxJsonIXComm theIx = new tdxJsonIXComm();
        try {
            theIx.Add("unSubscribe", "1" );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends an empty "FastHQ.Subscribe" record with no fields. Replies and errors are ignored,
        // and 1 is returned whatever the send result.
        JIXCommon theIxcmm = new JIXCommon();
        theIxcmm.InitBuffer();
        theIxcmm.CreateStructToNodeWrite("FastHQ.Subscribe");
        theIxcmm.AddEOL();
        theIxcmm.SetEOR();
        mtdxSessionMgrProtocol.SendTqlDataByJIXComm(szServer,"FastHQ.Subscribe", theIxcmm.GetIXCommonPtr(),"",new ITdxIXCallback(){

            @Override
            public void exception(int errorcode, String reson) {

            }

            @Override
            public void onCallBack(Object  imEvent, JIXCommon theRespontse) {

            }
        });

        return 1;
    }

    public void NotifyTdxL2LoginStatus( String szAuthCode ){
        if ( mL2SessionOnConnListner == null )
            return;

        // Any non-empty code other than "0" means the account holds level-2 rights, the reverse of
        // the module login check. A null, empty or "0" code reports failure with a no-permission
        // message.
        if (( !TextUtils.isEmpty(szAuthCode)) && (!szAuthCode.equals("0")) ){
            mL2SessionOnConnListner.OnTdxL2SessionConn(tdxTxL2.TDXL2HQ_TDXL2LOGINSUC, "" );
        }else{
            mL2SessionOnConnListner.OnTdxL2SessionConn(tdxTxL2.TDXL2HQ_TDXL2LOGINFAIL, "账号无权限" );
        }
    }

    public void NotifySZYL2LoginNetChange( int nChangeNetType ){
        if (mL2SessionOnConnListner == null)
            return;

        // 0 reports a switch down to level-1 quotes; any other value reports a switch back to
        // level-2.
        if ( nChangeNetType == 0 ){
            mL2SessionOnConnListner.OnTdxL2SessionConn(tdxTxL2.TDXL2HQ_SZYSWITCHTOL1, "" );
        }else{
            mL2SessionOnConnListner.OnTdxL2SessionConn(tdxTxL2.TDXL2HQ_SZYSWITCHTOL2, "" );
        }
    }

    //取当前Session服务对象
    public tdxSessionMgrProtocol GetSessionMgrProtocol( ){
        return mtdxSessionMgrProtocol;
    }

    public void DestroyTdxSessionMgrProtocol( ){
        // The field is not cleared after Exit, so the null checks in other methods still pass
        // afterwards.
        mtdxSessionMgrProtocol.Exit();
    }

    //主动推送
    public void SetTdxL2HQPushListner( tdxProtocolBuffPushDataListener thePushListener ){
        // Setting a listener covers session pushes and, when the module exists, module pushes too;
        // passing null clears the session path and hands null to the module.
        mPBPushDataListener = thePushListener;
        tdxModuleInterface theModule = tdxAppFuncs.getAppCoreInInstance().FindModuleInterfaceByName("tdxSJSL2MODULE" );
        if ( theModule != null ){
            ((ITdxSJSL2In)theModule.QueryModuleInterface()).SetSJSL2PushListener(mPBPushDataListener);
        }
    }

    //====================会话相关接口=================================
    public String GetSessionOpt( String theServerName, final String szOpt ){
        // Null arguments return an empty string instead of reaching the manager.
        if (( theServerName == null ) || (szOpt == null ))
            return "";
        return mtdxSessionMgrProtocol.GetSessionOpt( theServerName, szOpt );
    }

///////////////////回调与推送/////////////////////
    //回调 - 订阅结果返回
    public interface tdxSubscribeHqListener {
        /**
         * nResultNo is 0 on success; on failure it is -1 from the module, the server's return
         * number, or the send error code.
         */
        void OnSubscribeHq( final int nResultNo, final String szErrMsg );
    }

    public interface tdxProtocolBuffPushDataListener {
        /**
         * On the session path the map holds KEY_PUSHTYPE and KEY_PUSHDATA.
         */
        void OnPushData(HashMap<String, Object> mapData );
    }

    public interface tdxL2HQSessionStatListener {
        /**
         * nNotifyAction is one of the TDXL2HQ_ codes. szErrMsg is empty for most events, carries
         * the module's message for its login results, and carries fixed text for LACKSZYMODULE and
         * TDXL2LOGINFAIL.
         */
        void OnTdxL2SessionConn( final int nNotifyAction, final String szErrMsg );
    }
}
