/*
 * Declares the transport contract: nested listeners for login results and machine info, two
 * SendTqlData forms taking a string or a byte array, LoginJy, and SendHqReq. Each callback
 * parameter is the shared __ITdxResponseCallBack base, so any of the callback types may be passed.
 */
package com.syvitix.tdxTxInterface;

import com.syvitix.tdxJniBridge.JIXCommon;

public interface tdxTxInterfaceV2 {

    /**
     * 登录状态回调
     */
    interface tdxLoginListener {
        void OnLoginReuslt(int nErrNo, String szErrInfo, int nStateNo, String nStateInfo, String bszAnsBuff);
    }

    /**
     * Implementers must supply both OnLoginReuslt overloads: the buffer form inherited and the
     * JIXCommon form declared here.
     */
    interface tdxLoginIXListener extends tdxLoginListener {
        void OnLoginReuslt(int nErrNo, String szErrInfo, int nStateNo, String nStateInfo, JIXCommon ixCommon);
    }

    interface tdxGetMachineInfoListener {
        /**
         * 获取机器码listener
         */
        String onGetMachineInfo();
    }

    /**
     * 发送业务请求
     */
    int SendTqlData(String loginType,String szApiCode, String reqInfo, final __ITdxResponseCallBack callBack);
    int SendTqlData(String loginType,String szApiCode, byte[] reqInfo,final __ITdxResponseCallBack callBack);

    /**
     * 登录交易
     */
    int LoginJy(int loginType,String jyIP, String userType, String password, tdxGetMachineInfoListener getMachineInfoListener, tdxLoginListener loginStateListener);

    int SendHqReq(String loginType,String strJson, String nPost, Object obj);
}
