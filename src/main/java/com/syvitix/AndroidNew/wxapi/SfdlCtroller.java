/*
 * Drives a third-party login. GetZhConnect asks the message service which accounts are linked to
 * an external account, and OnRecTqlData routes the reply by function name. ResolverGetZhConnect
 * then either starts single sign-on for the first row whose ATYPE is "340" or falls back to
 * UnBind. ResolverSSOapplysso handles the SSO reply: it stores the returned token, registers a
 * login listener through SetLoginReusltListener, then sends the login request, so the listener is
 * in place before a result can come back. Results reach the caller only through the
 * CallBackListener given to SetCallBackListener, and SharedPreferences supply the bind flag and
 * keep the token and account details.
 */
package com.syvitix.AndroidNew.wxapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxMsgZx.MsgServiceManager;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.tdxStaticFuns;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * @function: 三方登录 控制器
 */
public class SfdlCtroller  extends tdxTxInterface
{
    /**
     * Function names are sent with each request and come back in OnRecTqlData. Matching them is
     * how a reply is tied to its provider, and how UnBind picks the atype value.
     */
    static final String SM_SFDLCTROLLER_GETZHCONNECT_QQ   = "SM_SFDLCTROLLER_GETZHCONNECT_QQ";
    public static final String SM_SFDLCTROLLER_GETZHCONNECT_WX   = "SM_SFDLCTROLLER_GETZHCONNECT_WX";
    static final String SM_SFDLCTROLLER_GETZHCONNECT_XLWB = "SM_SFDLCTROLLER_GETZHCONNECT_XLWB";


    /**
     * Tags the SSO request sent from ResolverGetZhConnect, so its reply is dispatched to
     * ResolverSSOapplysso.
     */
    private static final String SM_SFDLCTROLLER_SSOAPPLYSSO = "SM_SFDLCTROLLER_SSOAPPLYSSO";


    /**
     * Implemented by the screen that starts the login. UnBindYht fires when no usable linked
     * account is found. LoginCallBack(true) fires only after a successful login reply has been
     * applied.
     */
    public interface CallBackListener{
        public void LoginCallBack(boolean bLoginFlag);
        public void UnBindYht();
    }

    private CallBackListener mCallBackListener = null;

    /**
     * Read once in the constructor from the SFDL preferences, defaulting to false. It selects the
     * request GetZhConnect sends and the screen UnBind opens.
     */
    private boolean mbIsBind;
    private Context mContext = null;
    private Handler mHandler = null;

    /**
     * Account id taken from the matching row in ResolverGetZhConnect, kept so ResolverSSOapplysso
     * can use it for the login request that follows the SSO reply.
     */
    private String mszYhtZh="";

    public SfdlCtroller(Context context)
    {
        mContext = context;
        // UnBind posts its messages to this app-wide handler; if it is null, UnBind does nothing.
        mHandler = tdxAppFuncs.getInstance().GetHandler();

        SharedPreferences pf = mContext.getSharedPreferences("SFDL",mContext.MODE_PRIVATE);
        mbIsBind = pf.getBoolean("isBind", false);

    }

    //生成服务通知ID
    public int GenServiceSendID()
    {
        MsgServiceManager msgManger = tdxAppFuncs.getInstance().GetMsgServiceManager();
        // Returns -1 instead of an id when the message service is not available yet.
        if (msgManger == null)
        {
            return -1;
        }
        return tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(this);
    }

    /**
     * @param szFuncName 返回接口名称
     * @param szAccount 第三方开放账号
     * @param szAType 第三方登录对应金太阳账户类型
     * @param szCode 通信码
     * @param szName 第三方显示名称
     */
    public void GetZhConnect(String szFuncName,String szAccount,String szAType,String szCode,String szName)
    {
        MsgServiceManager msgManger = tdxAppFuncs.getInstance().GetMsgServiceManager();
        if (msgManger == null)
        {
            return;
        }
        // Both the service and its send-data manager must exist; otherwise the call is dropped and
        // no callback ever fires.
        if (msgManger.GetSendDataManager() == null)
        {
            return;
        }
        try
        {
            // When already bound, PULconnectAccount is sent with the code and name; otherwise
            // PULcgetZhConnect only asks for the linked accounts.
            if (mbIsBind) {
                tdxAppFuncs.getInstance().GetMsgServiceManager().PULconnectAccount(szFuncName,
                        szCode, szName, szAType, szAccount, "", "", "", "1",szName, "",
                        GenServiceSendID());
        }else{
                msgManger.PULcgetZhConnect(szFuncName,szAccount,szAType,szCode, GenServiceSendID());
        }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void OnRecTqlData(String szFrameNo, String szUUid, int nErrcode, String szErrMsg,String szFunName, JIXCommon jixTOBFile)
    {
        super.OnRecTqlData(szFrameNo,szUUid,nErrcode,szErrMsg,szFunName,jixTOBFile);

        // Any nonzero error code ends handling with a toast, so neither listener callback fires
        // and the caller gets no result.
        if (nErrcode != 0) //和逻辑系统通讯失败
        {
            tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("返回数据错误。"));
            return;
        }
        // Replies carrying any other function name are ignored here.
        if (szFunName.equals(SM_SFDLCTROLLER_GETZHCONNECT_WX) || szFunName.equals(SM_SFDLCTROLLER_GETZHCONNECT_QQ) || szFunName.equals(SM_SFDLCTROLLER_GETZHCONNECT_XLWB))
        {
            ResolverGetZhConnect(szFunName,jixTOBFile);
        }else if (szFunName.equals(SM_SFDLCTROLLER_SSOAPPLYSSO))
        {
            // The SSO reply's data is read from the message parameter, not from jixTOBFile.
            ResolverSSOapplysso(szErrMsg);
        }
    }

    //解析SSOapplysso
    private void ResolverSSOapplysso(String szJson)
    {
        try
        {
            // Expected shape: an outer array whose element 0 is a JSON array string [retCode,
            // message] and whose element 3 is an array string starting with the token. For
            // example, element 0 of [0,"ok"] passes the check below, while [5,"busy"] toasts
            // "busy" and stops. A missing element becomes "", which throws JSONException and is
            // caught at the end.
            JSONArray outArr = new JSONArray(szJson);
            szJson = outArr.optString(0,"");
            JSONArray jsonArr = new JSONArray(szJson);
            // Defaults to -1 when absent, so a malformed status counts as failure.
            int nRetCode =jsonArr.optInt(0,-1);
            String szMsg = jsonArr.optString(1,"");
            if (nRetCode != 0)
            {
                String szTips = tdxAppFuncs.getInstance().ConvertJT2FT(szMsg);
                tdxAppFuncs.getInstance().ToastTs(szTips);
                return;
            }

            szJson = outArr.optString(3,"");
            jsonArr = new JSONArray(szJson);
            String szSmToken = jsonArr.optString(0, "");

            String szYhtZh = mszYhtZh;
            //调用登录接口

            MsgServiceManager msgManger = tdxAppFuncs.getInstance().GetMsgServiceManager();
            if (msgManger == null)
            {
                return;
            }
            if (msgManger.GetSendDataManager() == null)
            {
                return;
            }
            //请求登录
            SetLoginReusltListener();
            // The login listener was registered just above, so it already exists when
            // LoginMsgZxSfdl is sent.
            try {
                //token 存本地，以便自动登录用
                SharedPreferences share = mContext.getSharedPreferences("SHARED_YHTINFO", mContext.MODE_PRIVATE);
                SharedPreferences.Editor edit = share.edit();
                // An empty token is not written, so any earlier KEY_SMTOKEN stays; commit writes
                // synchronously.
                if (szSmToken != null && szSmToken.length() > 0) {
                    edit.putString("KEY_SMTOKEN", szSmToken);
                }
                edit.commit();
                JSONObject machineInfoObj = new JSONObject();
                // Machine info is wrapped in a JSON object under MobileMachineInfo and passed as a
                // string.
                machineInfoObj.put("MobileMachineInfo",tdxAppFuncs.getInstance().genMachineInfo(szYhtZh, szSmToken));
                msgManger.LoginMsgZxSfdl(szYhtZh,szSmToken,machineInfoObj.toString(),tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevId());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
    *@fun 解析getZhConnect返回数据
    */
    private void ResolverGetZhConnect(String szFuncName,JIXCommon jixTOBFile)
    {
        int nReturnNo,nTotalNum;

        nReturnNo = jixTOBFile.GetReturnNo();
        nTotalNum = jixTOBFile.GetTotalReturn();

        String szAtype="",szAid="",szRealYyb="";
        int i=0;
        //无数据
        if (nReturnNo != 0 || nTotalNum == 0)
        {
             // A nonzero return code or zero rows means there is no linked account. The listener
             // is told first, then UnBind opens a registration or management screen.
             if (mCallBackListener != null)
             {
                 mCallBackListener.UnBindYht();
             }
            UnBind(szFuncName);
        }else{
            //解析并请求登录数据
            jixTOBFile.MoveToFirst();
            boolean nFlag = false;
            // At most 20 rows are scanned; for example, 35 rows gives 20 and 3 rows gives 3.
            int nPage = tdxStaticFuns.MIN(nTotalNum,20);
            for(i=0;i<nPage;i++)
            {
                szAtype = jixTOBFile.GetItemValueFromKey("ATYPE");
                szAid = jixTOBFile.GetItemValueFromKey("AID");
                szRealYyb = jixTOBFile.GetItemValueFromKey("REALYYB");
                // The cursor advances before the ATYPE test, so each pass reads the next row
                // whatever the test decides.
                jixTOBFile.MoveNext();
                // Only the first row with ATYPE "340" is used. After a successful send the method
                // returns, so later rows are never examined.
                if (szAtype.equals("340"))
                {
                    //获取金太阳用户的登录TOKEN
                    MsgServiceManager msgManger = tdxAppFuncs.getInstance().GetMsgServiceManager();
                    if (msgManger != null && msgManger.GetSendDataManager() != null)
                    {
                        try {
                            // Stored before sending, so the reply handler can read it.
                            mszYhtZh =szAid;
                            //请求登录
                            msgManger.SSOapplysso(SM_SFDLCTROLLER_SSOAPPLYSSO,mszYhtZh,szRealYyb,szAtype,"2",GenServiceSendID());
                            return;
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    // Reached only if the service was missing or the send threw. The flag then
                    // skips the unbind fallback even though no SSO request went out.
                    nFlag = true;
                }
            }
            //金太阳用户无数据，让其解绑
            if (nFlag == false)
            {
                // No "340" row was found among the scanned rows, so this takes the same path as an
                // empty reply.
                if (mCallBackListener != null)
                {
                    mCallBackListener.UnBindYht();
                }
                UnBind(szFuncName);
            }
        }
    }
    private void UnBind(String szFuncName)
    {
        // Without the shared handler no screen is opened.
        if (mHandler == null) return;
        //后台不存在时 使用一键注册绑定
        Bundle destBundle = new Bundle();
        destBundle.putInt("key_openviewid", UIViewDef.UIVIEW_VIEW_SERVICEYHTDL);
        // WX gives atype 310, XLWB 320 and QQ 311; any other name leaves atype unset.
        if (szFuncName.equals(SM_SFDLCTROLLER_GETZHCONNECT_WX)){
            destBundle.putInt("atype", 310);
        }else if (szFuncName.equals(SM_SFDLCTROLLER_GETZHCONNECT_XLWB)){
            destBundle.putInt("atype", 320);
        }else if (szFuncName.equals(SM_SFDLCTROLLER_GETZHCONNECT_QQ)){
            destBundle.putInt("atype", 311);
        }

        // Unbound users get the registration view with arg2 2 and the bundle. Bound users get the
        // account management view with arg2 1 and no bundle, so atype is not passed on that path.
        if (mbIsBind == false)
        {
            //打开一键注册绑定界面
            Message intent = new Message();
            intent.what = 1342177281;
            intent.arg1 = UIViewDef.UIVIEW_VIEW_YHTSFUNBIND;
            intent.arg2 = 2;
            intent.setData(destBundle);
            mHandler.sendMessage(intent);
        }else{
            //打开绑定/解绑界面
            Message intent = new Message();
            intent.what = 1342177281;
            intent.arg1 = UIViewDef.UIVIEW_VIEW_YHTJYZHGLGJGL;
            intent.arg2 = 1;
            mHandler.sendMessage(intent);
        }
    }
    //接收登录通知
    private void SetLoginReusltListener()
    {
        MsgServiceManager msgManger = tdxAppFuncs.getInstance().GetMsgServiceManager();
        if (msgManger == null) return;
        if (msgManger.GetSendDataManager() == null) return;

        //设置登录回调接口
        MsgServiceManager.LoginReusltListener ll = new MsgServiceManager.LoginReusltListener()
        {
            @Override
            public void OnLoginReuslt(int nLoginYe, String szAuthAccount, int nErrcode, String mszSessionName, JIXCommon jixTOBFile)
            {
                // A nonzero nLoginYe only toasts a generic error, and the caller's listener is not
                // called.
                if (nLoginYe == 0)//登录成功
                {
                    // Even on a successful login, a nonzero return code in the reply shows that
                    // reply's error message and skips the caller's listener.
                    if (jixTOBFile.GetReturnNo() == 0)
                    {
                        MsgServiceManager msgManger = tdxAppFuncs.getInstance().GetMsgServiceManager();
                        //设置登录状态以及记录sessionid
                        msgManger.SetLoginFlag(true, mszSessionName);

                        String szTDXID = jixTOBFile.GetItemValueFromKey("TDXID");
                        String szZH = jixTOBFile.GetItemValueFromKey("ZH");
                        String szZHMC = jixTOBFile.GetItemValueFromKey("ZHMC");
                        String szToken = jixTOBFile.GetItemValueFromKey("Token");
                        String szOid = jixTOBFile.GetItemValueFromKey("OID");
                        String szRightEx = jixTOBFile.GetItemValueFromKey("RightEx");
                        int nHavePwd = jixTOBFile.GetItemFlagValueFromKey("HavePWD");
                        //获取金太阳用户信息
                        MsgServiceManager.YhtZhInfo yhtZhInfo = tdxAppFuncs.getInstance().GetMsgServiceManager().GenYhtZhInfo(szZH, "");
                        yhtZhInfo.mszTdxId = szTDXID;
                        yhtZhInfo.mszToken = szToken;
                        yhtZhInfo.mszSessionName = mszSessionName;
                        yhtZhInfo.mszZhmc = szZHMC;
                        yhtZhInfo.mszHavePwd = nHavePwd;
                        yhtZhInfo.mszRightEx = szRightEx;
                        String szAtype = jixTOBFile.GetItemValueFromKey("Remark");
                        yhtZhInfo.SetZHAtype(szAtype);

                        //设置金太阳用户信息
                        tdxAppFuncs.getInstance().GetMsgServiceManager().SetYhtZhInfo(yhtZhInfo);


                        if (mCallBackListener != null)
                        {
                            // LoginCallBack fires before the preferences below are written.
                            mCallBackListener.LoginCallBack(true);
                        }
                        //保存sessionOid
                        SharedPreferences share = mContext.getSharedPreferences("SHARED_YHTINFO", mContext.MODE_PRIVATE);
                        // Saved under SHARED_YHTINFO next to the token written in
                        // ResolverSSOapplysso; a nonempty Token here replaces that token.
                        SharedPreferences.Editor edit = share.edit();
                        edit.putString("KEY_OID", szOid);
                        edit.putString("KEY_SMTDXID", szTDXID);
                        edit.putString("KEY_SMDLZH", szZH);
                        edit.putInt("KEY_SMHAVEPWD", nHavePwd);//是否设置过密码
                        //token 存本地，以便自动登录用
                        if (szToken != null && szToken.length() > 0) {
                            edit.putString("KEY_SMTOKEN", szToken);
                        }

                        edit.commit();
                    } else {
                        String szErrMsg = jixTOBFile.GetErrmsg();
                        String szTips = tdxAppFuncs.getInstance().ConvertJT2FT(szErrMsg);
                        tdxAppFuncs.getInstance().ToastTs(szTips);
                    }
                } else
                {
                    tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("登录错误."));
                }
            }
        };
        // A new listener object is created and registered on every SSO reply.
        tdxAppFuncs.getInstance().GetMsgServiceManager().RegisterLoginReusltListener(ll);

    }

    public void SetCallBackListener(CallBackListener mCallBackListener)
    {
        this.mCallBackListener = mCallBackListener;
    }

}
