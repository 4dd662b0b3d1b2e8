package com.syvitix.tdxTx;

import android.content.Context;
import android.widget.Toast;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.tdxJniBridge.JIXCommon;

import java.util.ArrayList;

public class tdxCTPSendList {
    /**
     * Returned by OnCtpDataRec when the current request was rescheduled, so the caller drops this
     * reply.
     */
    public final static int ERR_NEEDRESEND = 0x1100;
    protected  int    mResendTime = 0;
    /**
     * Null when the queue is idle; otherwise the request awaiting a reply, which is always the
     * list's first element.
     */
    protected CTPSendInfo mCurSendingInfo;
    protected ArrayList<CTPSendInfo> mCtpSendInfoList = new ArrayList<>();

    private Context mContext;

    public tdxCTPSendList(Context context){
        mContext = context;
    }

    public class CTPSendInfo{
        public String mstrSessionName = "";
        public String mstrTqlName ="";
        public String mstrSendCont = "";
        public String mstrSendMark = "";
        public Object mRecObj;
        /**
         * Retries already made; OnCtpDataRec allows at most one.
         */
        public int mReSendCount = 0;
    }
    public synchronized int SendCtpData(String strSessionName, String strTqlName,
                           String strBody, String strUserMark, Object RecvObj) {
        CTPSendInfo ctpCmd = new CTPSendInfo();
        ctpCmd.mstrSessionName = strSessionName;
        ctpCmd.mstrTqlName = strTqlName;
        ctpCmd.mstrSendCont = strBody;
        ctpCmd.mstrSendMark = strUserMark;
        ctpCmd.mRecObj = RecvObj;
        if( strTqlName.startsWith("JSON://CTP.ReqQry") )
        {
            mCtpSendInfoList.add(ctpCmd);
            // Only an idle queue starts a send here; later entries wait until OnCtpDataRec
            // dequeues the one ahead.
            if (mCurSendingInfo == null) {
                mCurSendingInfo = ctpCmd;
                tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SendCtpData();
                    }
                }, 1000);
            }
        }
        else
            tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendTqlData(ctpCmd.mstrSessionName, ctpCmd.mstrTqlName, ctpCmd.mstrSendCont, ctpCmd.mstrSendMark, ctpCmd.mRecObj);
        return 1;
    }

    public int OnCtpDataRec( String strSessionName, String strTqlName, int nErrNo, String strErrInfo, String strUserData, JIXCommon pResult, Object RecievedObj ){
        if( mCurSendingInfo == null )
            return 0;

        // A reply belongs to the in-flight request only if its TQL name, user mark and receive
        // object all match; any other reply leaves the queue untouched.
        if( mCurSendingInfo.mstrTqlName.equals(strTqlName) && mCurSendingInfo.mstrSendMark.equals(strUserData)
                && mCurSendingInfo.mRecObj.equals(RecievedObj) ){
            if( nErrNo != 0 ){
                int nErrCode = 0;
                // Example: error info "-3,busy" yields code -3, and a first failure is retried
                // after two seconds; a non-numeric or non-negative code is not retried.
                String[] strArray = strErrInfo.split(",");
                if( strArray.length > 0 ){
                    try{
                        nErrCode = Integer.parseInt(strArray[0]);
                    } catch (Exception e) {
                        nErrCode = 0;
                    }
                    if( nErrCode < 0 && mCurSendingInfo.mReSendCount < 1 ){
                        mCurSendingInfo.mReSendCount = mCurSendingInfo.mReSendCount + 1;
                        Toast.makeText(mContext, strErrInfo+":"+nErrCode+":"+mResendTime++,Toast.LENGTH_SHORT).show();
                        tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SendCtpData();
                            }
                        }, 2000);
                        return ERR_NEEDRESEND;
                    }
                }
            }
            // Reached on success, on a code that is not retried, or after the one retry fails:
            // drop the request and promote the next one.
            mCtpSendInfoList.remove(mCurSendingInfo);
            if(mCtpSendInfoList.isEmpty()) {
                mCurSendingInfo = null;
            } else {
                mCurSendingInfo = mCtpSendInfoList.get(0);
            }
            tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SendCtpData();
                }
            }, 1100);
        }
        return 0;
    }

    /**
     * Sends whatever is current when the delayed runnable fires, so it does nothing once the queue
     * has emptied.
     */
    private void SendCtpData(){
        if(mCurSendingInfo == null)
            return;
        tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendTqlData(mCurSendingInfo.mstrSessionName, mCurSendingInfo.mstrTqlName, mCurSendingInfo.mstrSendCont, mCurSendingInfo.mstrSendMark, mCurSendingInfo.mRecObj);
    }

    public void onDisConn(String mstrSessionName) {
    }
}
