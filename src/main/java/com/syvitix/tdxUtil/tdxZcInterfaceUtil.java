/*
 * Drives phone-pass flows against the message service manager: sending verification codes,
 * registering a phone, and logging in by code, password, token, scan or SSO, then turning a
 * successful login into stored account state. Requests go out through MsgServiceManager tagged
 * with task names. OnRecTqlData routes replies by those names to ResolverSendYzm or
 * ResolverRegister, and login results arrive on the callback that SetLoginReusltListener
 * registers. Shared fields carry state between calls: mszPhoneNo passes the phone from getPhoneYzm
 * to the one-argument ProcessZc and the login callback, while mLoginType and mToken decide which
 * token is persisted. Most outcomes reach the caller through the single
 * OnTdxZcInterfaceUtilListener, where 0 means success.
 */
package com.syvitix.tdxUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxMsgZx.MsgServiceManager;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 用户通行证请求封装类
public class tdxZcInterfaceUtil extends tdxTxInterface{
    //接口定义
    private String SM_UIYHTZCVIEW_SENDYZM_INTERFACE = "SM_UIYHTZCVIEW_SENDYZM_INTERFACE";
    /**
     * Task names route replies in OnRecTqlData; this one belongs to the one-argument ProcessZc,
     * whose server-side failures are reported to the listener.
     */
    private String SM_UIYHTZCVIEW_REGACCOUNT_INTERFACE = "SM_UIYHTZCVIEW_REGACCOUNT_INTERFACE";
    /**
     * Used by the five-argument ProcessZc; ResolverRegister handles its reply too, but a failed
     * reply only shows a toast and never reaches the listener.
     */
    private String SM_UIYHTZCVIEW_REGACCOUNT = "SM_UIYHTZCVIEW_REGACCOUNT";
    public static final String SM_SFDLCTROLLER_GETZHCONNECT_WX = "SM_SFDLCTROLLER_GETZHCONNECT_WX";//新小蜂理财获取微信扫码登陆
    public static final String SM_SFDLCTROLLER_GETZHCONNECT_QQ = "SM_SFDLCTROLLER_GETZHCONNECT_QQ";//新小蜂理财获取qq扫码登陆
    public static final String SM_SFDLCTROLLER_GETZHCONNECT_XLWB = "SM_SFDLCTROLLER_GETZHCONNECT_XLWB";//新小蜂理财获取xlwb扫码登陆

    private Context mContext = null;
    /**
     * Phone of the flow in progress: set by getPhoneYzm, webToYhtLogin or ProcessYhtMmLogin, and
     * read by the one-argument ProcessZc, by ResolverRegister and by the login callback, which
     * fills it from the returned ZH when empty.
     */
    private String mszPhoneNo="";
    private String mYzm;
    private OnTdxZcInterfaceUtilListener mOntdxZcInterfaceUtilListener = null;
    /**
     * Assigned only by the five-argument ProcessZc and not cleared again, so once it holds a
     * non-empty phone, ResolverRegister takes the webToYhtLogin branch for every later reply.
     */
    private String mPhoneNum="";
    /**
     * Token kept from a type 1 or type 4 login; when it is non-empty and mLoginType is one of
     * those, the callback saves it as KEY_SMTOKEN instead of the server's Token.
     */
    private String mToken="";
    /**
     * Reset to -1 by ProcessYhtMmLogin so that a password login stores the server Token.
     */
    private int mLoginType=-1;//4-扫码登陆，1-网页跳转登陆

    private tdxSessionMgrProtocol mTdxSessionMgrProtocol;


    /**
     * Reads the session protocol from tdxTx.mtdxTxEngine, so the engine must exist before
     * construction; the Context is kept for the SharedPreferences written on login.
     */
    public tdxZcInterfaceUtil(Context context) {
        mContext = context;
        mTdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
    }

    /**
     *
     * @param DataState 返回成功为0
     * @param ReqStr 返回报文
     * @param strTaskName 请求名字
     */
    @Override
    public void OnRecTqlData(String protocolName, String CallbackName, int DataState, String ReqStr, String strTaskName, JIXCommon common) {
        // Replies are matched by the task name passed when sending; unknown names are not handled
        // here, and the superclass receives every reply after this dispatch.
        if(strTaskName.equals(SM_UIYHTZCVIEW_SENDYZM_INTERFACE)){
            if (DataState != 0) { //失败提示
                if(mOntdxZcInterfaceUtilListener != null){
                    mOntdxZcInterfaceUtilListener.OnTdxZcInterfaceUtil(DataState, tdxAppFuncs.getInstance().ConvertJT2FT("返回数据错误：" + ReqStr + ",请求验证码失败,请检查网络状态和主站连接状态"), null);
                }
            } else {
                ResolverSendYzm(ReqStr);
            }
        }else if(strTaskName.equals(SM_UIYHTZCVIEW_REGACCOUNT_INTERFACE)){
            if (DataState != 0) { //失败提示
                if(mOntdxZcInterfaceUtilListener != null){
                    mOntdxZcInterfaceUtilListener.OnTdxZcInterfaceUtil(DataState, tdxAppFuncs.getInstance().ConvertJT2FT("返回数据错误：" + ReqStr), null);
                }
            } else {
                ResolverRegister(ReqStr);
            }
        }else if(strTaskName.equals(SM_UIYHTZCVIEW_REGACCOUNT)){
            if (DataState != 0) { //失败提示
                // Unlike the other tasks, a failure here only shows a toast; the listener is not
                // told.
                tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("返回数据错误：" + ReqStr));
            } else {
                ResolverRegister(ReqStr);
            }
        }
        super.OnRecTqlData(protocolName, CallbackName, DataState, ReqStr, strTaskName, common);
    }

    //手机通行证注册
    public void ResolverRegister(String RecData){
        try {
            // The reply is a JSON array whose first element is itself JSON array text; inner index
            // 0 is the return code, 1 its text and 3 the code used for the follow-up login. E.g.
            // an outer array holding the string [0,"ok","","123456"] gives retCode 0 and code
            // "123456".
            JSONArray jsonArray = new JSONArray(RecData);
            String jsonMsg = jsonArray.optString(0, "");
            JSONArray jsArryMsg = new JSONArray(jsonMsg);

            int retCode = jsArryMsg.optInt(0,-1);
            String retdecs = jsArryMsg.optString(1,"");
            // Any non-zero code, including the -1 default for a missing element, is reported as a
            // wrong verification code whatever the server text says.
            if(retCode != 0){
                if(mOntdxZcInterfaceUtilListener != null){
                    mOntdxZcInterfaceUtilListener.OnTdxZcInterfaceUtil(retCode, tdxAppFuncs.getInstance().ConvertJT2FT("验证码不正确，请重新输入"), null);
                }
                return;
            }else{
                //首次验证，不用再进行登录处理
                if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null && tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk() &&
                        tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo() != null
                        && !TextUtils.isEmpty(tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszYhtPhone)
                        && TextUtils.equals(mszPhoneNo, tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszYhtPhone)){
                    // Already logged in with this same phone: only the phone binding is refreshed
                    // and the listener gets -1 with a notice, so no second login is sent.
                    tdxProcessJy.getInstance().SetPhoneBindInfo(mszPhoneNo, tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevMac(), tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszTdxId);
                    if(mOntdxZcInterfaceUtilListener != null){
                        mOntdxZcInterfaceUtilListener.OnTdxZcInterfaceUtil(-1, tdxAppFuncs.getInstance().ConvertJT2FT("首次验证已校验过,无需多次校验"), null);
                    }
                    return;
                }
                try{
                    JSONObject json = new JSONObject();
                    String mszVCode = jsArryMsg.optString(3,"");
                    // mPhoneNum is set only by the five-argument ProcessZc, so an empty value
                    // means the SMS path started with getPhoneYzm and logs in by code; otherwise a
                    // type-3 login is sent with the code as the Token of its data.
                    if(mPhoneNum.isEmpty()){
                        json.put("MobileMachineInfo", tdxAppFuncs.getInstance().genMachineInfo("", mszPhoneNo));
                        tdxAppFuncs.getInstance().GetMsgServiceManager().LoginMsgZxByYzm(mszPhoneNo, mszVCode, json.toString(), tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevId());
                        // Registered after the code login is sent; the result comes back through
                        // the callback built in SetLoginReusltListener.
                        SetLoginReusltListener();
                    }else{
                        webToYhtLogin(mPhoneNum,new JSONObject().put("Token",mszVCode).toString(),3);
                        SetLoginReusltListener();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Registers a new callback only when the send-data manager exists, and returns true either
     * way. When recvState and the server return number are both 0, the callback marks the session
     * logged in, builds and saves the account info, persists login fields, notifies the root view,
     * may start account and L2 requests, then reports to the listener; any other state or return
     * number goes straight to the listener.
     */
    public boolean SetLoginReusltListener(){
        //设置注册登陆结果
        if(tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null){
            MsgServiceManager.LoginReusltListener listener = new MsgServiceManager.LoginReusltListener() {
                @Override
                public void OnLoginReuslt(int recvState, String RecvData, int ErrorID, String szYhtSessionName, JIXCommon common) {
                    if (recvState == 0) {
                        int nReturnNo = common.GetReturnNo();
                        if (nReturnNo == 0) {
                            if(szYhtSessionName.contains("yht_session_sm")){//用户通行证
                                tdxAppFuncs.getInstance().GetMsgServiceManager().SetLoginFlag(true, szYhtSessionName);
                            }else{
                                tdxAppFuncs.getInstance().GetMsgServiceManager().SetLoginFlag(true, szYhtSessionName);
                            }
                            String TdxId = common.GetItemValueFromKey("TDXID");
                            String ZH = common.GetItemValueFromKey("ZH");
                            String ZHMC = common.GetItemValueFromKey("ZHMC");
                            String Token = common.GetItemValueFromKey("Token");
                            String Oid = common.GetItemValueFromKey("OID");
                            int havePwd = common.GetItemFlagValueFromKey("HavePWD");
                            String RightEx = common.GetItemValueFromKey("RightEx");
                            // Token logins can start with an empty phone, so the account ZH
                            // returned by the server takes its place for the account info and the
                            // phone binding below.
                            if (TextUtils.isEmpty(mszPhoneNo)) {
                                mszPhoneNo = ZH;
                            }
                            //保存手机通行证信息
                            MsgServiceManager.YhtZhInfo yhtZhInfo = tdxAppFuncs.getInstance().GetMsgServiceManager().GenYhtZhInfo(mszPhoneNo, "");
                            yhtZhInfo.mszTdxId = TdxId;
                            yhtZhInfo.mszToken = Token;
                            yhtZhInfo.mszZhmc = ZHMC;
                            yhtZhInfo.mszSessionName = szYhtSessionName;
                            yhtZhInfo.mszHavePwd = havePwd;
                            yhtZhInfo.mszRightEx = RightEx;
                            yhtZhInfo.SetZHAtype(common.GetItemValueFromKey("Remark"));
                            tdxAppFuncs.getInstance().GetMsgServiceManager().SetYhtZhInfo(yhtZhInfo);
                            //保存数据到本地
                            SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                                    "SHARED_YHTINFO", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("KEY_SMTDXID", TdxId);
                            editor.putString("KEY_SMDLZH", ZH);
                            editor.putString("KEY_OID", Oid);
                            editor.putInt("KEY_SMHAVEPWD", havePwd);
                            // Every field of the reply is saved as two parallel JSON arrays, so
                            // entry i of YhtLoginInfoKey names entry i of YhtLoginInfoValue.
                            JSONArray keys = new JSONArray();
                            JSONArray values = new JSONArray();
                            for (int i = 0; i < common.GetFieldNum(); i++) {
                                keys.put(common.GetFieldKeyAt(i));
                                values.put(common.GetItemValue(i));
                            }
                            editor.putString("YhtLoginInfoKey", keys.toString());
                            editor.putString("YhtLoginInfoValue", values.toString());
                            // With mLoginType 1 or 4 and a non-empty mToken, the client token is
                            // stored; otherwise the server Token is stored only if non-empty,
                            // leaving any older KEY_SMTOKEN untouched. E.g. a password login
                            // (mLoginType -1) returning Token "abc" stores abc.
                            if(!(mLoginType==4||mLoginType==1)||TextUtils.isEmpty(mToken)){
                                if (Token != null && Token.length() > 0) {
                                    editor.putString("KEY_SMTOKEN", Token);
                                }
                            }else{
                                editor.putString("KEY_SMTOKEN", mToken);
                            }
                            // commit writes synchronously, so the read of KEY_SMTOKEN below sees
                            // the value chosen above.
                            editor.commit();
                            //处理应用扩散
                            if(tdxAppFuncs.getInstance().GetRootView() != null){
                                tdxAppFuncs.getInstance().GetRootView().OnYhtStateChangeSimple(true, szYhtSessionName);
                                // Read back from storage, so a token saved by an earlier login
                                // still counts when this reply had none.
                                String token = sharedPreferences.getString("KEY_SMTOKEN", "");
                                if (token != null && !token.isEmpty()) {
                                    //处理境外访问
                                    String mCurRegion = common.GetItemValueFromKey("CurRegion");
                                    // In a known region other than CN, the G right is dropped
                                    // after a notice; then every K becomes G. E.g. RightEx "KO" in
                                    // CN becomes "GO", and "GO" abroad becomes "O".
                                    if(!TextUtils.isEmpty(mCurRegion) && !TextUtils.equals(mCurRegion, "UnKnown") && !TextUtils.equals(mCurRegion,"CN")) {
                                        if (!TextUtils.isEmpty(RightEx) && RightEx.contains("G")) {
                                            tdxAppFuncs.getInstance().GetRootView().tdxMessageBox("您已离开中国大陆，该账号境外无法获取实时港股行情，将为您切换到延时行情！");
                                            RightEx = RightEx.replace("G", "");
                                        }
                                    }
                                    if (RightEx != null) {
                                        RightEx = RightEx.replace("K","G");
                                    }

                                    tdxAppFuncs.getInstance().GetRootView().OnYhtStateChange(true, RightEx, token, "");
                                }
                            }
                            //小管打开行情开通权限设置
                            if(tdxAppFuncs.getInstance().IsXGMode()){
                                tdxParam nParam = new tdxParam();
                                if(!TextUtils.isEmpty(RightEx) && (RightEx.contains("G") || RightEx.contains("K"))){
                                    tdxAppFuncs.getInstance().SetSSGGFlag(true);
                                    String lParam = "2";
                                    if(RightEx.contains("O")){
                                        tdxAppFuncs.getInstance().SetSSMGFlag(true);
                                    }else{
                                        lParam = "1";
                                    }
                                    nParam.setTdxParam(0,0,lParam);
                                    tdxAppFuncs.getInstance().GetRootView().OnViewNotify(268464170, nParam);
                                }else if(!TextUtils.isEmpty(RightEx) && RightEx.contains("O")){
                                    tdxAppFuncs.getInstance().SetSSGGFlag(false);
                                    tdxAppFuncs.getInstance().SetSSMGFlag(true);
                                    nParam.setTdxParam(0,0,"2");
                                    tdxAppFuncs.getInstance().GetRootView().OnViewNotify(268464170, nParam);
                                }
                            }
                            //登录代理会话服务器
                            tdxAppFuncs.getInstance().GetMsgServiceManager().SetLoginFlag(true,szYhtSessionName);
                            //打开账号 如果是证券不开通交易账户，不去连接账号
                            if(!(tdxAppFuncs.getInstance().IsOemMode()) && tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZHGLGL",1) == 1){
                                if(!tdxAppFuncs.getInstance().IsXGMode()){
                                    tdxAppFuncs.getInstance().GetRootView().ResolverJyLoginConnectAccount();
                                }else{
                                    tdxAppFuncs.getInstance().GetRootView().ResolverJyLoginConnectAccount("290");
                                }
                            }
                            //登陆L2权限
                            if(yhtZhInfo != null && yhtZhInfo.mszPhoneL2ZH != null && yhtZhInfo.mszPhoneL2ZH.length() >0){
                                tdxAppFuncs.getInstance().GetRootView().ResolverLevel2GetUserProductBat(yhtZhInfo.mszPhoneL2ZH);
                            }
                            // Binding happens only when mszPhoneNo passes tdxStaticFuns.isPhone,
                            // so an account name taken from ZH that is not a phone is not bound.
                            if(tdxStaticFuns.isPhone(mszPhoneNo)){
                                tdxProcessJy.getInstance().SetPhoneBindInfo(mszPhoneNo, tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevMac(), TdxId);
                            }

                            if(mOntdxZcInterfaceUtilListener != null){
                                // nReturnNo is 0 on this branch; the raw reply goes along with it.
                                mOntdxZcInterfaceUtilListener.OnTdxZcInterfaceUtil(nReturnNo, RecvData, null);
                            }
                        }else{
                            if(mOntdxZcInterfaceUtilListener != null){
                                mOntdxZcInterfaceUtilListener.OnTdxZcInterfaceUtil(nReturnNo, RecvData, null);
                            }
                        }
                    } else {
                        // A transport failure reports recvState instead of a server return number.
                        if(mOntdxZcInterfaceUtilListener != null){
                            mOntdxZcInterfaceUtilListener.OnTdxZcInterfaceUtil(recvState, RecvData, null);
                        }
                    }
                }
            };
            tdxAppFuncs.getInstance().GetMsgServiceManager().RegisterLoginReusltListener(listener);
        }
        return true;
    }

    //手机验证码发送返回数据
    public void ResolverSendYzm(String RecData){
        // Same nested-array layout as ResolverRegister; a non-zero code is reported with the
        // server's own text, while success shows a toast and passes the whole raw reply with 0.
        try {
            JSONArray jsonArray = new JSONArray(RecData);
            String jsonMsg = jsonArray.optString(0, "");
            JSONArray jsArryMsg = new JSONArray(jsonMsg);

            int retCode = jsArryMsg.optInt(0,-1);
            String retdecs = jsArryMsg.optString(1,"");
            if(retCode != 0){
                if(mOntdxZcInterfaceUtilListener != null){
                    mOntdxZcInterfaceUtilListener.OnTdxZcInterfaceUtil(retCode, tdxAppFuncs.getInstance().ConvertJT2FT(retdecs), null);
                }
                return;
            }
            tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("验证码请求成功，请注意查收"));
            //传入数据
            if(mOntdxZcInterfaceUtilListener != null){
                mOntdxZcInterfaceUtilListener.OnTdxZcInterfaceUtil(0, RecData, null);
            }
        } catch (JSONException e) {
            // An unparseable reply is shown raw as a toast and the listener is not called.
            tdxAppFuncs.getInstance().ToastTs(RecData);
            e.printStackTrace();
        }
    }


    //手机号验证，type为1时请求语音验证码
    public int getPhoneYzm(String PhoneNo,int type){
        // Cleared first, so a rejected number leaves no phone for a later one-argument ProcessZc.
        // A valid number is exactly 11 characters, all digits per CheckTextIsNum: 12345678901
        // passes, 1234567890 fails.
        mszPhoneNo  = "";
        if(!(PhoneNo.length() == 11 && tdxStaticFuns.CheckTextIsNum(PhoneNo))){
            if(mOntdxZcInterfaceUtilListener != null){
                mOntdxZcInterfaceUtilListener.OnTdxZcInterfaceUtil(-1, tdxAppFuncs.getInstance().ConvertJT2FT("请输入正确的手机号码"), null);
            }
            return -1;
        }
        mszPhoneNo  = PhoneNo;
        String mszYzmType = "";
        // Only type 1 sets the yyyzm type; every other value sends an empty type string.
        if(type==1){
            mszYzmType = "yyyzm";
        }
        //手机号验证码发送
        int nRet = tdxAppFuncs.getInstance().GetMsgServiceManager().SMSSendYZM(SM_UIYHTZCVIEW_SENDYZM_INTERFACE,PhoneNo, tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(this),"PUL.register_account.1",mszYzmType);
        // The send call signals success with 1; any other value appears in the error text given to
        // the listener.
        if(nRet != 1){
            if(mOntdxZcInterfaceUtilListener != null){
                mOntdxZcInterfaceUtilListener.OnTdxZcInterfaceUtil(-1, tdxAppFuncs.getInstance().ConvertJT2FT("错误码：" + nRet + ",请求验证码失败,请检查网络状态和主站连接状态"), null);
            }
            return  -1;
        }
        return  0;
    }

    //手机号注册
    public int ProcessZc(String yzm){

        // Sends with mszPhoneNo from a successful getPhoneYzm; if that call failed or never ran,
        // the request carries an empty phone. A return of 0 only means the request went out; the
        // outcome comes through ResolverRegister and later the login callback.
        if(TextUtils.isEmpty(yzm)){
            if(mOntdxZcInterfaceUtilListener != null){
                mOntdxZcInterfaceUtilListener.OnTdxZcInterfaceUtil(-1, tdxAppFuncs.getInstance().ConvertJT2FT("错误原因:验证码无效或是空值"), null);
            }
            return -1;
        }

        //手机通行证注册
        int nRet  = tdxAppFuncs.getInstance().GetMsgServiceManager().PULregisterAccount(
                SM_UIYHTZCVIEW_REGACCOUNT_INTERFACE,this.mszPhoneNo,"",yzm,tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(this),1,tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevId());
        if(nRet != 1){
            if(mOntdxZcInterfaceUtilListener != null){
                mOntdxZcInterfaceUtilListener.OnTdxZcInterfaceUtil(-1, tdxAppFuncs.getInstance().ConvertJT2FT("错误码：" + nRet + ",协议发送失败,请检查网络状态和主站连接状态"), null);
            }
            return  -1;
        }

        return 0;
    }

    /**
     * @param pass 验证码
     * @param phoneNo 手机号
     * @return int
     */
    public int ProcessZc(String pass, String phoneNo, String name, int LoginType, String SSOMode) {
        // Sends only when the send-data manager exists and returns 0 in every case; the outcome
        // arrives in OnRecTqlData under SM_UIYHTZCVIEW_REGACCOUNT. mPhoneNum is stored right after
        // sending, before any reply, for ResolverRegister's branch choice.
        int nResult = 0;
        //手机通行证注册
        if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null) {
            nResult = tdxAppFuncs.getInstance().GetMsgServiceManager().PULregisterAccount(SM_UIYHTZCVIEW_REGACCOUNT, phoneNo, "", pass, GenServiceSendID(), 1, tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevId());
        }
        this.mPhoneNum =  phoneNo;
        this.mYzm = pass;
        return 0;
    }

    //小蜂登陆
    /**
     * @param RecData 登录数据（JSON，含Token）
     */
    public int webToYhtLogin(String szPhoneNo,String RecData,int nLoginType){
        // Clears the phone first so a rejected request leaves none. RecData must carry a non-empty
        // Token; a non-zero LoginType and a non-empty PhoneNo inside it override the arguments,
        // e.g. {"Token":"t","LoginType":4} with nLoginType 1 sends a scan login.
        mszPhoneNo = "";
        int nResult = 0;
        JSONObject json = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject(RecData);
            String mToken1 = jsonObject.optString("Token");
            if(TextUtils.isEmpty(mToken1)){
                if(mOntdxZcInterfaceUtilListener != null){
                    mOntdxZcInterfaceUtilListener.OnTdxZcInterfaceUtil(-1, tdxAppFuncs.getInstance().ConvertJT2FT("错误原因:Token无效或为空值"), null);
                }
                return -1;
            }
            // SSOMode is added to the machine-info JSON only when present.
            String sSSOMode = jsonObject.optString("SSOMode");
            json.put("MobileMachineInfo", tdxAppFuncs.getInstance().genMachineInfo("", szPhoneNo));
            json.put("InputQSID", tdxAppFuncs.getInstance().GetCurQsID());
            if(!TextUtils.isEmpty(sSSOMode))
                json.put("SSOMode", sSSOMode);

            int Type = jsonObject.optInt("LoginType",0);
            if(Type != 0){
                nLoginType = Type;
            }

            String szPhone = jsonObject.optString("PhoneNo","");
            if(!TextUtils.isEmpty(szPhone)){
                szPhoneNo = szPhone;
            }

            mszPhoneNo = szPhoneNo;
            // The callback is registered before the login is sent and reads mLoginType and mToken
            // only when it fires, so setting them just after still counts.
            SetLoginReusltListener();

            mLoginType = nLoginType;
            // 1-通行证网页登录；2-用户登录；3-手机验证码登录；4-扫码登录；5-sso登录
            if(nLoginType==1){//通行证网页登录
                mToken=mToken1;
                nResult = tdxAppFuncs.getInstance().GetMsgServiceManager().LoginMsgZxByToken("", mToken1, json.toString(),tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevId());
            }else if(nLoginType==2){//用户登录
                nResult = tdxAppFuncs.getInstance().GetMsgServiceManager().LoginMsgZx(szPhoneNo, mToken1, json.toString(), tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevId());
            }else if(nLoginType==3){//手机验证码登录
                nResult = tdxAppFuncs.getInstance().GetMsgServiceManager().LoginMsgZxByYzm(szPhoneNo, mToken1, json.toString(), tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevId());
            }else if(nLoginType==4){//扫码登录
                mToken=mToken1;
                nResult = tdxAppFuncs.getInstance().GetMsgServiceManager().LoginMsgZxSfdl(szPhoneNo, mToken1, json.toString(), tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevId());
            }else if(nLoginType==5){//sso登录
                nResult = tdxAppFuncs.getInstance().GetMsgServiceManager().LoginMsgZxBySso(szPhoneNo, mToken1, szPhoneNo);
            }else{
                // For an unknown type nothing is sent and nResult stays 0, so the check below also
                // reports a send failure to the listener.
                if(mOntdxZcInterfaceUtilListener != null){
                    mOntdxZcInterfaceUtilListener.OnTdxZcInterfaceUtil(-1, tdxAppFuncs.getInstance().ConvertJT2FT("登陆类型无法识别"), null);
                }
            }
        } catch (JSONException e) {
            // A JSON error leaves nResult at 0 as well, so it is reported below as a send failure
            // with code 0.
            e.printStackTrace();
        }

        if(nResult != 1){
            if(mOntdxZcInterfaceUtilListener != null){
                mOntdxZcInterfaceUtilListener.OnTdxZcInterfaceUtil(-1, tdxAppFuncs.getInstance().ConvertJT2FT("错误码：" + nResult + ",协议发送失败,请检查网络状态和主站连接状态"), null);
            }
            return  -1;
        }

        return 0;
    }

    //密码登陆
    /**
     * @param PhoneNo 手机号
     * @param pwd 密码
     */
    public int ProcessYhtMmLogin(String PhoneNo,String pwd,String SessionID){
        // Refuses while already logged in. Otherwise mLoginType and mToken are reset so the
        // callback stores the server Token, and the callback is registered before sending; a
        // non-empty SessionID selects LoginMsgZxExGg instead of LoginMsgZx.
        mszPhoneNo = "";

        if(tdxAppFuncs.getInstance().GetMsgServiceManager() != null && tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()){
            if(mOntdxZcInterfaceUtilListener != null){
                mOntdxZcInterfaceUtilListener.OnTdxZcInterfaceUtil(-1, tdxAppFuncs.getInstance().ConvertJT2FT("已登录状态,请勿多次调用."), null);
            }
            return -1;
        }
        mszPhoneNo = PhoneNo;
        mLoginType = -1;
        mToken = "";

        int nResult  = 0;
        SetLoginReusltListener();
        try {
            JSONObject mJsonObData = new JSONObject();
            mJsonObData.put("MobileMachineInfo", tdxAppFuncs.getInstance().genMachineInfo("", PhoneNo));
            if(TextUtils.isEmpty(SessionID)){
                nResult = tdxAppFuncs.getInstance().GetMsgServiceManager().LoginMsgZx(PhoneNo,pwd, mJsonObData.toString(), tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevId());
            }else{
               nResult = tdxAppFuncs.getInstance().GetMsgServiceManager().LoginMsgZxExGg(PhoneNo,pwd, mJsonObData.toString(), tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevId(),SessionID);
            }

            if(nResult != 1){
                if(mOntdxZcInterfaceUtilListener != null){
                    mOntdxZcInterfaceUtilListener.OnTdxZcInterfaceUtil(-1, tdxAppFuncs.getInstance().ConvertJT2FT("错误码：" + nResult + ",协议发送失败,请检查网络状态和主站连接状态"), null);
                }
                return  -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    // 生成发送的服务ID的方法
    public int GenServiceSendID() {
        // Returns -1 without a message service manager, else an ID from GenReqObjID for this
        // object; the five-argument ProcessZc sends with it.
        if (tdxAppFuncs.getInstance().GetMsgServiceManager() == null)
            return -1;
        return tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(this);
    }
    //登陆成功失败响应消息
    public interface OnTdxZcInterfaceUtilListener{
        /**
         * @param errorID 错误ID号 0为成功
         * @param recvData  接口返回的数据
         * @param object   自行附带的数据
         */
        void OnTdxZcInterfaceUtil(int errorID,String recvData,Object object);
    }

    //设置监听器
    public void SetTdxZcInterfaceUtilListener(OnTdxZcInterfaceUtilListener tdxZcInterfaceUtilListener){
        // A null argument is ignored, so a listener once set can be replaced but not cleared.
        if(tdxZcInterfaceUtilListener != null){
            mOntdxZcInterfaceUtilListener = tdxZcInterfaceUtilListener;
        }
    }

}
