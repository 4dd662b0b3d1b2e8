/*
 * Connects a single session protocol to the app. The constructor installs one callback per
 * protocol event. Each callback either fans the event out to a registered listener list or routes
 * a reply back to the object that sent the request. TQL replies pass through the CTP send list
 * first, so its queue can advance or hold back a reply that is being retried. SendL2HqData sends
 * protobuf quote requests, trying an optional module before falling back to the protocol's
 * HQSession.
 */
package com.syvitix.tdxTx;

import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.GeneratedMessageV3;
import com.syvitix.AndroidCore.ITdxSJSL2In;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTx.tdxTxInterface.tdxJyLoginResultListener;
import com.syvitix.tdxTx.tdxTxInterface.tdxTxOnConnListener;
import com.syvitix.tdxTx.tdxTxInterface.tdxTxOnPushDataListener;
import com.syvitix.tdxTxInterface.ITdxArrayByteCallBack;
import com.syvitix.tdxTxInterface.ITdxProtobufCallBack;

import java.util.ArrayList;
import java.util.HashMap;

public class tdxTxEngine {
    /**
     * Owns the CTP query queue, which reaches the protocol through tdxTx.mtdxTxEngine, so that
     * static field must point at this engine before queued sends fire.
     */
    protected tdxCTPSendList mtdxCTPSendList;
    protected tdxSessionMgrProtocol mtdxSessionMgrProtocol;
    /**
     * Filled by the Regist methods and walked by index in the callbacks below.
     */
    protected ArrayList<tdxJyLoginResultListener> mListLoginNotify;
    protected ArrayList<tdxTxOnConnListener> mListSessionConnNotify;
    protected ArrayList<tdxTxOnPushDataListener> mListPushDataNotify;

    public tdxTxEngine(Context context){
        mtdxCTPSendList = new tdxCTPSendList(context);

        mListLoginNotify = new ArrayList<tdxJyLoginResultListener>();
        mListSessionConnNotify = new ArrayList<tdxTxOnConnListener>();
        mListPushDataNotify = new ArrayList<tdxTxOnPushDataListener>();

        mtdxSessionMgrProtocol = new tdxSessionMgrProtocol();

        // Size is read once, so a listener added during the loop is not called for this event.
        mtdxSessionMgrProtocol.SetLoginListener(new tdxSessionMgrProtocol.tdxSessionLoginListener() {
            @Override
            public void OnLoginReuslt(int nSuc, String mstrUserID, int nErrCode, String strErrMsg, JIXCommon pInfo) {
                int Size = mListLoginNotify.size();
                for (int i = 0; i < Size; i++) {
                    mListLoginNotify.get(i).onTdxJyLoginResult(nSuc, mstrUserID, nErrCode, strErrMsg, pInfo);
                }
            }
        });

        mtdxSessionMgrProtocol.SetRecListener(new tdxSessionMgrProtocol.tdxSessionRecListener() {
            @Override
            public void OnRecTqlData(String mstrSessionName, String mstrTqlName, int mnErrorNo, String mstrErrorInfo, String mstrSendMark, Object mRecObj, JIXCommon mpResult) {
            // When a message service manager exists, the receive object is replaced by
            // GetSendObjByID's result, and the replaced object is what the CTP list compares and
            // what gets the reply.
            if(tdxAppFuncs.getInstance().GetMsgServiceManager()!=null)
                    mRecObj = tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendObjByID(mRecObj);
                // When a CTP query is retried, its failed reply is not delivered, and the receiver
                // sees only the outcome of the retry.
                if (mtdxCTPSendList.OnCtpDataRec(mstrSessionName, mstrTqlName, mnErrorNo, mstrErrorInfo, mstrSendMark, mpResult, mRecObj) == tdxCTPSendList.ERR_NEEDRESEND) {
                    return;
                }

                // Receive objects that are not tdxTxInterface instances, null included, get
                // nothing.
                if (mRecObj instanceof tdxTxInterface) {
                    ((tdxTxInterface) mRecObj).OnRecTqlData(mstrSessionName, mstrTqlName, mnErrorNo, mstrErrorInfo, mstrSendMark, mpResult);
                }
            }
        });

        mtdxSessionMgrProtocol.SetHqRecListener(new tdxSessionMgrProtocol.tdxSessionHqRecListener() {
            @Override
            public void OnHqRec(int nMethodID, String pszRawReply, String pStrJsonRemoteName, String mUserData, Object mRecObj) {
                // Quote replies go to the receive object as given, without the lookup applied to
                // TQL and Taapi replies.
                if (mRecObj instanceof tdxTxInterface) {
                    ((tdxTxInterface)mRecObj).OnHqRec(nMethodID, pszRawReply, pStrJsonRemoteName, mUserData, mRecObj);
                }
            }
        });

        mtdxSessionMgrProtocol.SetHqConnectedListener(new tdxSessionMgrProtocol.tdxSessionHqConnectedListener() {
            @Override
            public void OnHqConnected(int nReason) {
                // A quote-session connection is announced twice: to the root view as an hqconn
                // callback message carrying the reason, then to connection listeners under the
                // name HQSession.
                tdxCallBackMsg callBackMsg = new tdxCallBackMsg("hqconn");
                callBackMsg.SetParam(nReason);
                tdxAppFuncs.getInstance().GetRootView().SendCallBackMsg(callBackMsg.GetMsgObj());

                int Size = mListSessionConnNotify.size();
                for (int i = 0; i < Size; i++) {
                    mListSessionConnNotify.get(i).OnTdxTxConn("HQSession", nReason);
                }
            }
        });

        mtdxSessionMgrProtocol.SetDisconnListener(new tdxSessionMgrProtocol.tdxSessionDisconnListener() {
            @Override
            public void OnDisConn(String mstrSessionName) {
                // The CTP list is told first; listeners then receive errorNo -1 through the same
                // OnTdxTxConn used for connects.
                mtdxCTPSendList.onDisConn(mstrSessionName);
                int Size = mListSessionConnNotify.size();
                for (int i = 0; i < Size; i++) {
                    mListSessionConnNotify.get(i).OnTdxTxConn(mstrSessionName, -1);
                }
            }
        });

        mtdxSessionMgrProtocol.SetSessionConnListener(new tdxSessionMgrProtocol.tdxSessionConnListener() {
            @Override
            public void OnConn(String mstrSessionName, int errorNo) {
                int Size = mListSessionConnNotify.size();
                for (int i = 0; i < Size; i++) {
                    mListSessionConnNotify.get(i).OnTdxTxConn(mstrSessionName, errorNo);
                }
            }
        });

        mtdxSessionMgrProtocol.SetPushDataListener(new tdxSessionMgrProtocol.tdxSessionPushListener() {
            @Override
            public void OnRecTqlPushData(String mstrSessionName, int mnPackageNo, String mstrTqlName, String mstrJsonCont, JIXCommon mpResult) {
                int Size = mListPushDataNotify.size();
                for (int i = 0; i < Size; i++) {
                    mListPushDataNotify.get(i).OnPushDataListener(mstrSessionName, mnPackageNo, mstrTqlName, mstrJsonCont, mpResult);
                }
            }
        });

        mtdxSessionMgrProtocol.SetSessionTaapiServiceRecListener(new tdxSessionMgrProtocol.tdxSessionTaapiServiceRecListener() {
            @Override
            public void OnTaapiServiceRec(int nErrCode, String mstrReqID, String mstrReqContent, String mstrRspContent, Object mRecObj, Object pObj) {
                // Same receive-object lookup as TQL replies, but without the CTP queue step.
                if(tdxAppFuncs.getInstance().GetMsgServiceManager()!=null)
                    mRecObj = tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendObjByID(mRecObj);
                if (mRecObj instanceof tdxTxInterface) {
                    ((tdxTxInterface) mRecObj).OnTaapiServiceRec(nErrCode, mstrReqID, mstrReqContent, mstrRspContent, pObj);
                }
            }
        });
    }

    public tdxCTPSendList GetCTPSendList() {
        return this.mtdxCTPSendList;
    }

    public tdxSessionMgrProtocol GetSessionMgrProtocol() {
        return mtdxSessionMgrProtocol;
    }

    /**
     * Only exits the protocol; listener lists and the CTP queue are kept.
     */
    public void DestroyTdxSessionMgrProtocol(){
        mtdxSessionMgrProtocol.Exit();
    }

    public void RegistListenJyLogin(tdxJyLoginResultListener NotifyObj) {
        mListLoginNotify.add(NotifyObj);
    }

    /**
     * Removal is posted 50 ms later on the app handler, so a listener that unregisters itself
     * inside onTdxJyLoginResult is removed after that loop ends, provided both run on the
     * handler's thread.
     */
    public void UnRegistListenJyLogin(final tdxJyLoginResultListener object) {
        tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mListLoginNotify.remove(object);
            }
        }, 50);
    }

    public void RegistSessionConn(tdxTxOnConnListener Listener) {
        mListSessionConnNotify.add(Listener);
    }

    /**
     * Unlike login listeners, connection and push listeners are removed at once.
     */
    public void UnRegistSessiononConn(tdxTxOnConnListener Listener) {
        mListSessionConnNotify.remove(Listener);
    }

    public void RegistListenPushData(tdxTxOnPushDataListener NotifyObj) {
        mListPushDataNotify.add(NotifyObj);
    }

    public void UnRegistListenPushData(tdxTxOnPushDataListener NotifyObj) {
        mListPushDataNotify.remove(NotifyObj);
    }

    public int SendL2HqData(String method, GeneratedMessageV3 req, HashMap<String, Object> mapParam, ITdxArrayByteCallBack hqRspCallBack) {
        // Returns -1 without sending when there is no protocol, no request or an empty method.
        if (mtdxSessionMgrProtocol == null || req == null || TextUtils.isEmpty(method))
            return -1;
        // If the module is registered, its result is returned unless it is -9999, which falls
        // through to the HQSession send; without the module the fallback is taken directly.
        tdxModuleInterface tdxSJSL2 = tdxAppFuncs.getAppCoreInInstance().FindModuleInterfaceByName("tdxSJSL2MODULE");
        if(tdxSJSL2!=null) {
            int sendSJSL2Req = ((ITdxSJSL2In)tdxSJSL2.QueryModuleInterface()).SendSJSL2Req(method, req, mapParam, new ITdxProtobufCallBack() {
                @Override
                public void onCallBack(Object Context, GeneratedMessageV3 info) {
                    // Adapts the protobuf reply to the byte callback by serializing it, passing
                    // the callback itself as the context argument.
                    hqRspCallBack.onCallBack(hqRspCallBack, info.toByteArray());
                }

                @Override
                public void exception(int errorCode, String errorMsg) {
                    hqRspCallBack.exception(errorCode, errorMsg);
                }
            });
            if (sendSJSL2Req != -9999)
                return sendSJSL2Req;
        }
        // Fallback: the serialized request goes out on HQSession with the same byte callback.
        return mtdxSessionMgrProtocol.SendTqlData("HQSession", method, req.toByteArray(), hqRspCallBack);
    }

}
