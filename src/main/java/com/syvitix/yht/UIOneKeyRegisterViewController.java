/*
 * Runs a one-key registration or verification flow. It first asks the server for an SN code,
 * either through the quote-proxy session or through the message service, depending on the YHT
 * config flag and the entry type. It then sends that SN by SMS from the phone's SIM to a number
 * taken from config. Once the SENT broadcast reports success, a Handler polls the confirm-bind
 * call once a second. When the server reports the phone bound, it logs in with the token it got
 * back. For flag 1 the login-result listener saves the account details and fetches the avatar;
 * otherwise a trade-style login on a dedicated session records the phone-to-ID binding.
 */
package com.syvitix.yht;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.util.Base64;
import android.widget.Toast;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxMsgZx.MsgServiceManager;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.CTelephoneInfo;
import com.syvitix.tdxUtil.tdxJsonIXComm;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 *
 * 【一键注册流程】
 *        （1）初始化OneKeyRegisterTypeListener
 *        （2）调用PULapplySN()获取SN码
 *        （3）获取完SN码后调用ensureImsi(0)根据手机卡选择运营商号码并发送SN短信
 *        （4）短信发送成功后，定时轮询调用PULconfirmBindJson接口获取绑定结果
 *        （5）绑定成功后自动登录，登录成功后保存用户信息
 * */
public class UIOneKeyRegisterViewController extends tdxTxInterface implements tdxTxInterface.tdxJyLoginResultListener,
        tdxTxInterface.tdxTxOnConnListener{
    /**
     * Each successful SMS send resets the poll count to this value. With 15, confirm-bind is sent
     * 15 times at one-second ticks, and the 16th tick, about 16 seconds after the send, reports a
     * timeout.
     */
    public final static int TRYBIND_NUM = 15;//轮询最大次数

    /*发送短信广播标识*/
    private String SENT_SMS_ACTION="SENT_SMS_ACTION";
    /*接收短信广播标识*/
    private String DELIVERED_SMS_ACTION="DELIVERED_SMS_ACTION";

    /**
     * Application context, used so the receivers, the SMS PendingIntents and the SharedPreferences
     * are not tied to one Activity.
     */
    private App myApp;
    /**
     *目前轮询次数
     */
    private int mTryBindNum;
    /**
     * Session protocol from the shared transaction engine; it carries every quote-proxy request
     * and the dedicated login session.
     */
    private tdxSessionMgrProtocol mTdxSessionMgrProtocol;
    /**
     * Session name used by LoginServer and QuiteSession. onTdxJyLoginResult also filters on it, so
     * results for other sessions are ignored.
     */
    private static final String OKR_SSSESSION = "Okrsssession";
    //绑定的手机号码
    private String mPhoneNum;
    /*申请SN标识,作为一键注册Hq返回数据回调标识*/
    private final String APPLY_SN  ="APPLY_SN";
    /*确认绑定标识*/
    private final String CONFIRM_BIND_JSON ="CONFIRM_BIND_JSON";
    /*获取用户头像请求标识，作为返回数据标识*/
    public static final String SM_OKRTX = "SM_OKRTX";
    /*用户一键注册SN*/
    private String mStrSN = "";

    /**
     * Created in the constructor and shown just before the SMS goes out. Every terminal path
     * (timeout, send failure, error reply, login result, remeveMessage) dismisses it only if it is
     * showing.
     */
    private tdxLoadingDialog mTdxOneKeyRegisterDialog=null;
    //控制轮询
    private boolean mmTryBindCheck = false;


    /**
     * 一键注册对话框显示文字
     */
    private String mOneKeyRegisterDialogMessage = "一键注册中,请稍后";

    /**
     * YHT配置标识
     */
    private int mYhtFlag = 0;
    //轮询标记
    private final int TRY_BIND = 1;

    /**
     * Uses the no-argument Handler constructor, so it binds to the Looper of the thread that
     * builds this controller; that thread must have one, normally the UI thread. It posts to
     * itself to form the polling loop.
     */
    private Handler mTryBindHandler = new Handler() {
        @Override
        public void handleMessage(Message msg)  {
            // The loop keeps running only while the stop flag is false and the count is not
            // negative. Setting mmTryBindCheck to true anywhere ends it at the next tick, even if
            // a message is still queued.
            if (msg.what == TRY_BIND && !mmTryBindCheck && mTryBindNum >= 0) {
                tdxLogOut.d("XXF", "=====发送TryBind 检查上行SN====");
                // The count has run out, so this is the timeout path: stop the loop, drop pending
                // ticks, close the dialog and tell the user.
                if (mTryBindNum == 0) {
                    mmTryBindCheck = true;
                    if (mTryBindHandler != null)
                        mTryBindHandler.removeMessages(TRY_BIND);
                    if (mTdxOneKeyRegisterDialog != null && mTdxOneKeyRegisterDialog.isShowing()) {
                        mTdxOneKeyRegisterDialog.dismiss();
                    }
                    tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("业务超时,请重新操作"));
                }else {
                    // The request is fired and the count decremented before the next tick is
                    // queued. A reply with status "2" or "4" calls ResolverTryBind, which sets the
                    // stop flag and removes pending ticks.
                    PULconfirmBindJson();
                    mTryBindNum--;
                    mTryBindHandler.sendEmptyMessageDelayed(TRY_BIND, 1000);
                }
            }
        }
    };

    //发送短信广播接收
    private BroadcastReceiver sendMessage = new BroadcastReceiver() {
        // Fires for the SENT_SMS_ACTION PendingIntent built in sendSMS. The result code says
        // whether the radio accepted the message.
        @Override
        public void onReceive(Context context, Intent intent) {
            int result = getResultCode();
            // The count is reset on both outcomes, but the loop is only started on success.
            mTryBindNum = TRYBIND_NUM;
            // On failure no polling starts, so the dialog must be closed here or it would stay up.
            if (result != Activity.RESULT_OK) {
                Toast.makeText(context, "发送失败", Toast.LENGTH_LONG).show();
                if (mTdxOneKeyRegisterDialog != null && mTdxOneKeyRegisterDialog.isShowing()) {
                    mTdxOneKeyRegisterDialog.dismiss();
                }
            } else {
                Toast.makeText(context, "短信发送成功", Toast.LENGTH_SHORT).show();
                //启动轮询
                mTryBindHandler.sendEmptyMessageDelayed(TRY_BIND, 1000);
            }
        }
    };

    //接收短信广播接收（空实现）
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        // Only registered so the delivery PendingIntent has a matching receiver; delivery reports
        // are not acted on.
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };
    private CTelephoneInfo mTelephonyInfo = null;
    /**
     * Both receivers are registered on the application context, so each instance must be paired
     * with exactly one remeveMessage call. Unregistering a receiver twice throws
     * IllegalArgumentException.
     */
    public UIOneKeyRegisterViewController(Context context) {
        myApp = (App) context.getApplicationContext();
        //注册广播
        myApp.registerReceiver(sendMessage,new IntentFilter(SENT_SMS_ACTION));
        myApp.registerReceiver(receiver,new IntentFilter(DELIVERED_SMS_ACTION));
        // Config value "YHT" with default 1. A value of 1 routes SN and bind calls through the
        // message service, 0 routes them through the quote-proxy session, and any other value
        // makes PULapplySN and PULconfirmBindJson do nothing.
        mYhtFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT", 1);
        mTdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
        // The dialog keeps the message text current at this moment. Later changes to
        // mOneKeyRegisterDialogMessage are not passed to this instance.
        mTdxOneKeyRegisterDialog = new tdxLoadingDialog(context, mOneKeyRegisterDialogMessage);
        mTelephonyInfo = CTelephoneInfo.getInstance(context);
    }

    /**
     * 一键注册申请SN
     */
    public void PULapplySN(){
        // With flag 1 but no send-data manager, neither branch runs and no SN is requested.
        // SetOneKeyRegisterTypeListener must have been called first; a null listener throws here
        // and is only caught and printed.
        if(mYhtFlag == 1 && tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager()!=null){
            try {
                /*一键验证从登陆画面进入走协议*/
                if (mOneKeyRegisterTypeListener.OneKeyRegisterType() == 1) {
                    // Entry type 1 uses the quote-proxy path even with flag 1, so its reply
                    // arrives in OnHqRec rather than OnRecTqlData.
                    SendApplySnHq();
                } else
                    tdxAppFuncs.getInstance().GetMsgServiceManager().PULapplySN(APPLY_SN,
                            tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(mYhtFlag==0){
            SendApplySnHq();
        }
    }

    /**
     * Sends PUL.apply_sn with an empty parameter array, tagged APPLY_SN. The server echoes the tag
     * back as JSCALLBACK, and OnHqRec routes on it.
     */
    private void SendApplySnHq() {
        /*pul.apply_sn 一键注册 获取SN*/
        tdxJsonIXComm jsonIX = new tdxJsonIXComm();
        try {
            mTdxSessionMgrProtocol.SendHqReq("HQREQ_WEBTQLPROXY",
                    tdxSessionMgrProtocol.CreateHqTqlJsonParam("PUL.apply_sn", jsonIX.GetArrayString(),APPLY_SN,""), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles replies sent through the session protocol. tqldata is a JSON array: element 0 is a
     * string that itself parses to [code, message], and element 3 is an array whose first item is
     * the SN or the bind status.
     */
    @Override
    public void OnHqRec(int nReturn, String mszReqName, String mString, String mszReqHead, Object pObj) {
        if(mszReqName==null){
            return;
        }
        if (mszReqName.equals("HQREQ_WEBTQLPROXY")) {
            JSONObject jObj = null;
            try {
                jObj = new JSONObject(mString);
                String tqlName = jObj.optString("tqlname");
                String tqlData = jObj.optString("tqldata");
                String jsCallback = jObj.optString("JSCALLBACK");
                String webId = jObj.optString("WEBID");
                // Apply-SN reply. Two failure levels are checked: the transport return value, then
                // the code inside element 0. For example, element 0 "[0,\"\"]" passes, while
                // "[5,\"x\"]" toasts "注册失败:x".
                if (jsCallback.equals(APPLY_SN)) {
                    if (nReturn != 0) {
                        tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("注册失败"));
                        return;
                    }
                    String returnData = new JSONArray(tqlData).optString(0, "");
                    // optString returns "" when element 0 is missing, and new JSONArray("")
                    // throws. That exception is caught below and super.OnHqRec is then still
                    // called.
                    JSONArray returnArray = new JSONArray(returnData);
                    int returnNum = returnArray.optInt(0, -1);
                    String returnMss = returnArray.optString(1, "");
                    if (returnNum != 0) {
                        tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("注册失败:" + returnMss));
                        return;
                    }
                    JSONArray jsonArray = new JSONArray(tqlData);
                    String str = jsonArray.getJSONArray(3).getString(0);
                    // Stores the SN and clears the stop flag before sending. This order is
                    // required: the SMS body and later try_bind calls read mStrSN, and the poll
                    // loop needs the flag false.
                    mStrSN = str;
                    mmTryBindCheck = false;
                    ensureImsi(0);

                } else if (jsCallback.equals(CONFIRM_BIND_JSON)) {
                    // A failed confirm reply only toasts. Polling goes on until a bound status
                    // arrives or the count reaches zero.
                    if (nReturn != 0) {
                        tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("注册失败"));
                        return;
                    }
                    String returnData = new JSONArray(tqlData).optString(0, "");
                    JSONArray returnArray = new JSONArray(returnData);
                    int returnNum = returnArray.optInt(0, -1);
                    String returnMss = returnArray.optString(1, "");
                    if (returnNum != 0) {
                        tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("注册失败:" + returnMss));
                        return;
                    }
                    // Only statuses "2" and "4" count as bound. Any other status is ignored and
                    // the next tick asks again.
                    String str = new JSONArray(tqlData).getJSONArray(3).getString(0);
                    try {
                        if(str.equals("2") || str.equals("4") ){
                            //绑定手机成功
                            ResolverTryBind(tqlData);
                        }
                    }catch (Exception e){

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The early returns above skip this call, so the superclass sees only successful or
        // non-proxy replies.
        super.OnHqRec(nReturn, mszReqName, mString, mszReqHead, pObj);
    }

    /**
     *  一键注册 确认绑定（轮询调用）
     * */
    public void PULconfirmBindJson(){
        // Same routing as PULapplySN: flag 1 with a send-data manager uses the message service
        // unless the entry type is 1, and flag 0 uses the quote proxy.
        if(tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager()!=null && mYhtFlag==1){
            try {
                /*一键验证从登陆画面进入走协议*/
                if (mOneKeyRegisterTypeListener.OneKeyRegisterType() == 1) {
                    SendTryBindHq();
                } else
                    tdxAppFuncs.getInstance().GetMsgServiceManager().PULComfirmBindJson(CONFIRM_BIND_JSON, mStrSN, tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevId(),
                            "0", tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(mYhtFlag==0){
            SendTryBindHq();
        }
    }

    /**
     * Sends PUL.try_bind tagged CONFIRM_BIND_JSON. It pairs the SN sent by SMS (PHONEID) with this
     * device's ID so the server can match the SMS it received.
     */
    private void SendTryBindHq() {
        /*pul.try_bind 一键注册 确定绑定*/
        tdxJsonIXComm jsonIX = new tdxJsonIXComm();
        try {
            jsonIX.Add("PHONEID", mStrSN);
            jsonIX.Add("MACHINEID", tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevId());
            jsonIX.Add("BUSITYPE", 1);
            mTdxSessionMgrProtocol.SendHqReq("HQREQ_WEBTQLPROXY",
                    tdxSessionMgrProtocol.CreateHqTqlJsonParam("PUL.try_bind", jsonIX.GetArrayString(),CONFIRM_BIND_JSON,""), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tql数据返回
     * @param sqlName Tql名称
     * @param param 请求参数
     * @param nReturnNum  返回码
     * @param stringReturn 返回数据
     * @param jsCallBack 返回标识
     * @param jixCommon  回包类 解析和服务器交互一些协议上的字段集
     */
    @Override
    public void OnRecTqlData(String sqlName, String param, int nReturnNum, String stringReturn, String jsCallBack, JIXCommon jixCommon) {
        // Handles replies from the message-service path. The superclass is called first, on every
        // reply, before any routing here.
        super.OnRecTqlData(sqlName, param, nReturnNum, stringReturn, jsCallBack, jixCommon);
        /*nReturnNum 返回码  0表示协议请求成功
        *  回包类的GetReturnNo() 表示错误码
        *  回包类的GetErrmsg() 表示错误信息字符串
        * */
        if(nReturnNum != 0){
            // A transport-level failure on the confirm call ends polling at once, unlike the
            // quote-proxy path where a failure only toasts.
            tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("注册失败:" + stringReturn));
            if(jsCallBack.equals(CONFIRM_BIND_JSON)){
                mmTryBindCheck =true;
                if (mTryBindHandler != null) {
                    mTryBindHandler.removeMessages(TRY_BIND);
                }
                if (mTdxOneKeyRegisterDialog != null && mTdxOneKeyRegisterDialog.isShowing()) {
                    mTdxOneKeyRegisterDialog.dismiss();
                }
            }
            return;
        }
        if(jsCallBack.equals(APPLY_SN)){//申请SN返回
            try {
                // GetReturnNo carries the business result. On success, element 3 of the returned
                // array holds the SN as its first item.
                if(jixCommon.GetReturnNo()==0){
                    JSONArray jsonArray = new JSONArray(stringReturn);
                    JSONArray jsonArrayZzfSign = jsonArray.getJSONArray(3);
                    mStrSN  = jsonArrayZzfSign.getString(0);
                    mmTryBindCheck = false;
                    ensureImsi(0);
                }else {
                    String mszErrinfo = jixCommon.GetErrmsg();
                    tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(mszErrinfo));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else  if(jsCallBack.equals(CONFIRM_BIND_JSON)){
            try {
                if(jixCommon.GetReturnNo()==0){
                    // Same status rule as OnHqRec: "2" or "4" means bound. stringReturn then holds
                    // the token and phone number that ResolverTryBind reads.
                    String str = new JSONArray(stringReturn).getJSONArray(3).getString(0);
                    try {
                        if(str.equals("2") || str.equals("4") ){
                            //绑定手机成功 并返回手机号码
                            ResolverTryBind(stringReturn);
                        }
                    }catch (Exception e){

                    }
                }else {
                    // A business error on confirm also stops polling and closes the dialog, so the
                    // user is not left waiting for the timeout.
                    String mszErrinfo = jixCommon.GetErrmsg();
                    tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(mszErrinfo));
                    if(jsCallBack.equals(CONFIRM_BIND_JSON)) {
                        mmTryBindCheck =true;
                        if (mTryBindHandler != null)
                            mTryBindHandler.removeMessages(TRY_BIND);
                        if (mTdxOneKeyRegisterDialog != null && mTdxOneKeyRegisterDialog.isShowing()) {
                            mTdxOneKeyRegisterDialog.dismiss();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(jsCallBack.equals(SM_OKRTX)){//保存一键注册用户的用户头像
            //根据返回的数据，进行base64转码、保存。
            try {
                // Avatar reply requested by GetSmGrzlTx. Element 3 is a string that parses to an
                // array whose first item is the Base64 image. An empty string skips saving.
                JSONArray jsonArray = new JSONArray(stringReturn);
                JSONArray jsonArray2 = new JSONArray(jsonArray.getString(3));
                String bitmapStr = jsonArray2.getString(0);
                if (bitmapStr.length() > 0) {
                    // Base64字符串转成bitmap
                    Bitmap bitmap = StringToBitmap(bitmapStr);
                    // 保存到本地文件
                    String TDXID =tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszTdxId + ".jpg";
                    saveBitmap(bitmap,TDXID);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 把Base64字符串转换成bitmap
     * @param bitmapStr Base64字符串
     * @return 图片
     */
    private Bitmap StringToBitmap(String bitmapStr){
        // Base64.DEFAULT accepts line breaks in the input. decodeByteArray returns null for bytes
        // that are not a supported image.
        byte[] b = Base64.decode(bitmapStr, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    /**
     * 保存图片文件
     * @param bm    图片
     * @param picName   文件名
     * @throws IOException
     */
    private void saveBitmap(Bitmap bm,String picName) throws IOException {
        // Creates the yhtimage folder under the app's image directory on first use.
        String prefix=tdxAppFuncs.getInstance().GetNewImFile()+"yhtimage/";
        File dir = new File(prefix);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File f = new File(prefix + picName);
        // An existing file is kept as it is, so an avatar already saved for this TDXID is never
        // overwritten.
        if (f.exists()) {
            return;
        }
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
        // Writes JPEG at quality 100. The stream is flushed and closed only if compress returns
        // normally.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();
    }



    /**
     * Expects str to be the bind reply array. Element 0 is an array whose item 3 is the login
     * token, and element 3 is an array whose item 1 is the bound phone number. Polling stops at
     * the end whatever the login outcome.
     */
    public void ResolverTryBind(String str) {
        // Flag 1 logs in through the message service with the token; the listener registered just
        // before handles the result. Any other flag uses the OKR session login, whose result
        // reaches onTdxJyLoginResult.
        if (mYhtFlag == 1) {
            //注册回调方法
            SetLoginReusltListener();
            try {
                JSONArray jsonArray = new JSONArray(str);
                JSONObject object=new JSONObject();
                JSONArray jsonArrayZzfSign = jsonArray.getJSONArray(0);
                String Tocken = jsonArrayZzfSign.getString(3);
                JSONArray jsonArrayZzfSign1 = jsonArray.getJSONArray(3);
                mPhoneNum = jsonArrayZzfSign1.getString(1);
                // The machine-info string is built for the phone just bound and passed to the
                // login as JSON under MobileMachineInfo.
                object.put("MobileMachineInfo", tdxAppFuncs.getInstance().genMachineInfo("",mPhoneNum));
                tdxAppFuncs.getInstance().GetMsgServiceManager().LoginMsgZxByYzm(
                        mPhoneNum, Tocken, object.toString(),tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            // The trade-login listener must be registered before LoginServer so the result on
            // OKR_SSSESSION is not missed. remeveMessage removes it.
            try {
                //注册交易登录结果回调
                tdxTx.mtdxTxEngine.RegistListenJyLogin(this);

                JSONArray jsonArray = new JSONArray(str);
                String Tocken = jsonArray.getJSONArray(0).getString(3);
                String mSmsPhone = jsonArray.getJSONArray(3).getString(1);
                mPhoneNum = mSmsPhone;

                tdxJsonIXComm jsonIxComm = new tdxJsonIXComm();
                String MachineInfo = tdxAppFuncs.getInstance().genMachineInfo("",mSmsPhone);
                //获取oid
                String oid ="";
                //缓存oid信息
                SharedPreferences pre = ((App) myApp.getApplicationContext()).getSharedPreferences("SHARED_YHTINFO", Activity.MODE_PRIVATE);
                // Reuses the OID that an earlier successful flag-1 login stored under KEY_OID. It
                // is "" when none was saved.
                oid =  pre.getString("KEY_OID", "");
                //tdx_attach
                tdxJsonIXComm tdx_attach = new tdxJsonIXComm();
                // Extra attach fields are sent as a JSON string nested inside the login parameters
                // under tdx_attach.
                tdx_attach.Add("PTYPE", "3");
                tdx_attach.Add("OID", oid);
                tdx_attach.Add("PTOKEN", "-1");
                tdx_attach.Add("CHANNEL", "2");
                tdx_attach.Add("LoginType", "3");

                jsonIxComm.Add("Token", Tocken);
                jsonIxComm.Add("SSOMode", "2");
                jsonIxComm.Add("InputZH", mSmsPhone);
                jsonIxComm.Add("InputZHLB", "340");
                //添加登录环境信息
                jsonIxComm.Add("MobileMachineInfo", MachineInfo);
                jsonIxComm.Add("tdx_attach", tdx_attach.GetJosnObj().toString());

                // A return value of 1 is logged as a successful connection; any other value is
                // logged with its code. The login outcome itself arrives later through the
                // listener.
                int  istate = mTdxSessionMgrProtocol.LoginServer(200,
                        OKR_SSSESSION, jsonIxComm.GetString());
                if (istate == 1)
                    tdxLogOut.e("mTdxSessionMgrProtocol", "Conn Suc");
                else
                    tdxLogOut.e("mTdxSessionMgrProtocol", "Conn  Faile:" + istate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Stops polling once a bound status has been handled, so no further confirm requests go
        // out while the login is pending.
        mmTryBindCheck = true;
        if (mTryBindHandler != null)
            mTryBindHandler.removeMessages(TRY_BIND);
    }


    /**
     * 注册一键登录结果回调
     */
    public boolean SetLoginReusltListener() {
        // The listener is registered only when the send-data manager exists. The method still
        // returns true in every case.
        if(tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager()!=null){
            MsgServiceManager.LoginReusltListener listener = new MsgServiceManager.LoginReusltListener() {
                @Override
                public void OnLoginReuslt(int nEvent, String lParam, int wParam, final String mszSessionName, JIXCommon mJixComm) {
                    // nEvent 0 means a reply arrived; GetReturnNo then separates a successful
                    // login from a rejected one. Any other nEvent is a connection failure, and
                    // lParam holds its text.
                    if(nEvent ==0){
                        if(mJixComm.GetReturnNo()==0){
                            tdxAppFuncs.getInstance().GetMsgServiceManager().SetLoginFlag(true, mszSessionName);
                            // Builds the account record from the bound phone number and fills it
                            // from the login reply.
                            MsgServiceManager.YhtZhInfo mZhInfo = tdxAppFuncs.getInstance().GetMsgServiceManager().GenYhtZhInfo(mPhoneNum,"");
                            String mszTdxId = mJixComm.GetItemValueFromKey("TDXID");
                            String mszInputZh = mJixComm.GetItemValueFromKey("ZH");
                            String mszZhmc = mJixComm.GetItemValueFromKey("ZHMC");
                            String mszToken = mJixComm.GetItemValueFromKey("Token");
                            String mszOid = mJixComm.GetItemValueFromKey("OID");
                            int zhHavePwd = mJixComm.GetItemFlagValueFromKey("HavePWD");
                            String mRightEx = mJixComm.GetItemValueFromKey("RightEx");
                            mZhInfo.mszTdxId = mszTdxId;
                            mZhInfo.mszToken = mszToken;
                            mZhInfo.mszZhmc = mszZhmc;
                            mZhInfo.mszSessionName = mszSessionName;
                            mZhInfo.mszHavePwd = zhHavePwd;
                            mZhInfo.mszRightEx = mRightEx;
                            String mszAType = mJixComm.GetItemValueFromKey("Remark");
                            mZhInfo.SetZHAtype(mszAType);
                            // Must run before the avatar check and before GetSmGrzlTx. Both the
                            // existing-file test and the later save in OnRecTqlData read mszTdxId
                            // from this stored record.
                            tdxAppFuncs.getInstance().GetMsgServiceManager().SetYhtZhInfo(mZhInfo);

                            /*保存用户登录成功后的相关信息*/
                            String tdxHeadImgFlieName=tdxAppFuncs.getInstance().GetNewImFile()+"yhtimage/";
                            if(!tdxStaticFuns.isExist(tdxHeadImgFlieName+tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszTdxId+".jpg")){
                                GetSmGrzlTx();
                            }
                            // commit writes synchronously. KEY_OID stored here is read back by the
                            // non-flag-1 login in ResolverTryBind.
                            SharedPreferences.Editor editor = myApp.getSharedPreferences("SHARED_YHTINFO", Activity.MODE_PRIVATE).edit();
                            editor.putString("KEY_SMTDXID", mszTdxId);
                            editor.putString("KEY_SMDLZH", mszInputZh);
                            editor.putString("KEY_OID", mszOid);
                            editor.putInt("KEY_SMHAVEPWD",zhHavePwd );
                            // An empty or null token does not overwrite an earlier KEY_SMTOKEN
                            // value.
                            if (mszToken != null && mszToken.length() > 0)
                                editor.putString("KEY_SMTOKEN", mszToken);
                            editor.commit();
                            //保存tdxid 标记手机号码对应的tdxid
                            tdxProcessJy.getInstance().SetPhoneBindInfo(mPhoneNum,tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevMac(),
                                    mszTdxId);

                            if(mOneKeyRegisterTypeListener.OneKeyRegisterType()==1){
                                tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("一键验证成功,请前往登录交易"));
                            }else{
                                tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("一键注册成功"));
                            }
                            // Posts the same fixed message code to the app-wide handler as
                            // onTdxJyLoginResult does on success.
                            Message msg = new Message();
                            msg.what = 1342177300;
                            tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
                            if(mTdxOneKeyRegisterDialog!=null && mTdxOneKeyRegisterDialog.isShowing())
                                mTdxOneKeyRegisterDialog.dismiss();
                        }else{//登陆失败。
                            String mszErrinfo = mJixComm.GetErrmsg();
                            tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(mszErrinfo));

                            if (mTdxOneKeyRegisterDialog != null && mTdxOneKeyRegisterDialog.isShowing()) {
                                mTdxOneKeyRegisterDialog.dismiss();
                            }
                        }
                    }else{//连接服务器失败
                        tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(lParam));

                        if (mTdxOneKeyRegisterDialog != null && mTdxOneKeyRegisterDialog.isShowing())
                            mTdxOneKeyRegisterDialog.dismiss();
                    }
                }
            };
            tdxAppFuncs.getInstance().GetMsgServiceManager().RegisterLoginReusltListener(listener);
        }
        return true;
    }

    /**
     * 获取推送个人头像
     */
    private void GetSmGrzlTx() {
        // Sends PUL:get_user_image tagged SM_OKRTX. The image comes back through OnRecTqlData,
        // which saves it under the current TDXID.
        if(tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager()!=null){
            tdxJsonIXComm jsonIX = new tdxJsonIXComm();
            try {
                tdxAppFuncs.getInstance().GetMsgServiceManager().SendTqlData("PUL:get_user_image", jsonIX.GetArrayString(), SM_OKRTX,
                        tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 一键注册退出会话连接
     * */
    public void QuiteOkrSession(){
        // Closes the dedicated login session opened by ResolverTryBind when the flag is not 1.
        if(mTdxSessionMgrProtocol!=null)
            mTdxSessionMgrProtocol.QuiteSession(OKR_SSSESSION);
    }
    /**
     * 退出时释放资源
     * */
    public void remeveMessage(){
        // Releases everything for exit: polling, dialog, both receivers, the trade-login listener
        // and the OKR session. Call it at most once per instance.
        mmTryBindCheck = true;
        if (mTryBindHandler != null) {
            mTryBindHandler.removeMessages(TRY_BIND);
        }
        if (mTdxOneKeyRegisterDialog != null && mTdxOneKeyRegisterDialog.isShowing()) {
            mTdxOneKeyRegisterDialog.dismiss();
        }

        myApp.unregisterReceiver(sendMessage);

        myApp.unregisterReceiver(receiver);

        tdxTx.mtdxTxEngine.UnRegistListenJyLogin(this);
        QuiteOkrSession();
    }
    /**
     * 设置轮询停止标记
     * */
    public void SetTryBindCheck(boolean check){
        // Passing true stops polling at the next tick. Passing false alone does not restart it;
        // only a successful SMS send queues a new tick.
        mmTryBindCheck = check;
    }




    /**
     * 根据手机卡Imsi发送一键注册短信
     *
     * @param simNo 0 自动选择手机卡，1 手机卡一，2 手机卡二
     */
    public void ensureImsi(int simNo) {
        // simNo 0 chooses the card automatically, while 1 and 2 send through that card's value
        // without checking whether it is ready.
        if(mTelephonyInfo==null)
            return;
        // Refreshes the dual-SIM state before reading readiness, so the choice reflects the cards
        // present now.
        if (simNo == 0) {
            //获取双网类
            mTelephonyInfo.setCTelephoneInfo();
            //获取卡Imsi的卡类型
            if (mTelephonyInfo.isSIM1Ready() && mTelephonyInfo.isSIM2Ready()) {
                //双卡处理
                mOnDoubleSimListener.DoubleSim();
                // With two ready cards it returns without sending. The double-SIM listener must be
                // set, and its handler decides which card to use.
                return;
            }
            String mImsi = "";
            // With exactly one ready card, that card's value is used; for example, only SIM 2
            // ready uses getINumeric2.
            if (mTelephonyInfo.isSIM1Ready()) {
                mImsi = mTelephonyInfo.getINumeric1();
            } else if (mTelephonyInfo.isSIM2Ready()) {
                mImsi = mTelephonyInfo.getINumeric2();
            }

            // No ready card ends the flow here before anything is sent.
            if (!mTelephonyInfo.isSIM1Ready() && !mTelephonyInfo.isSIM2Ready()) {
                tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("号码未知,无法完成一键验证"));
                return;
            }
            startMessage(mImsi);
        } else if (simNo == 1) {
            startMessage(mTelephonyInfo.getINumeric1());
        } else if (simNo == 2) {
            startMessage(mTelephonyInfo.getINumeric2());
        }
    }

    /**
     * Maps the card value's prefix to one of three config keys and sends the SN to the number
     * configured under that key. A null value only toasts.
     */
    private void startMessage(String Imsi) {
        String mNum = "";
        String simNo = "";
        if (Imsi != null) {
            // Prefix groups are checked in order. Any prefix not listed, including an empty
            // string, falls through to the same key as the third group.
            if (Imsi.startsWith("46000") || Imsi.startsWith("46002") || Imsi.startsWith("46007") || Imsi
                    .startsWith("46020")) {
                simNo = "ONEKEYRGSMOBILE";
            } else if (Imsi.startsWith("46001") || Imsi.startsWith("46006")) {
                simNo = "ONEKEYRGSUNICOM";
            } else if (Imsi.startsWith("46003") || Imsi.startsWith("46005")|| Imsi.startsWith("46011")) {
                simNo = "ONEKEYRGSTELECOM";
            }else {
                simNo = "ONEKEYRGSTELECOM";
            }

            // The default is "", so a key with no configured number stops the flow before the
            // dialog is shown.
            mNum = tdxAppFuncs.getInstance().GetQsCfgStringFrame(simNo, "");
            if (mNum.length()<1 ) {
                tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("发送号码未配置,无法完成一键验证"));
                return;
            }

            // The dialog is shown just before sending and stays up until a send failure, timeout,
            // error reply or login result dismisses it.
            if(mTdxOneKeyRegisterDialog!=null)
            mTdxOneKeyRegisterDialog.show();
            //发送短信 进行一键注册or一键会员
            sendSMS(mNum, mStrSN);
        } else {
            tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("号码未知,无法完成一键验证"));
        }
    }

    /**
     * @param phone   电话号码
     * @param message 短信内容
     */
    private void sendSMS(String phone, String message) {
        // 获取短信管理器
        SmsManager smsManager = SmsManager.getDefault();
        // 创建发送短信的意图
        Intent sentIntent = new Intent(SENT_SMS_ACTION);
        //创建发送短信的SentIntent
        PendingIntent  sentPI = PendingIntent.getBroadcast(myApp, 0, sentIntent,0);

        // The action strings must match the IntentFilters registered in the constructor, or the
        // send result would never reach sendMessage.
        Intent deliverIntent = new Intent(DELIVERED_SMS_ACTION);
        //创建接收短信的DeliveryIntent
        PendingIntent deliverPI = PendingIntent.getBroadcast(myApp, 0, deliverIntent,0);
        // The SMS body is the SN alone. The send result arrives as the SENT broadcast, which
        // starts the polling.
        smsManager.sendTextMessage(phone, null, message, sentPI, deliverPI);
    }

    /**
     * 告诉一键注册是 协议下登陆看的那个还是非协议登陆看的那个。
     * */
    private OneKeyRegisterTypeListener mOneKeyRegisterTypeListener=null;
    /**
     * Calls the listener immediately, so mListener must not be null. Type 1 changes the stored
     * dialog text to the verification wording.
     */
    public void SetOneKeyRegisterTypeListener(OneKeyRegisterTypeListener mListener){
        mOneKeyRegisterTypeListener = mListener;
        if(mOneKeyRegisterTypeListener.OneKeyRegisterType()==1){
            mOneKeyRegisterDialogMessage="验证中,请稍后...";
        }
    }
    /**
     * Supplies the entry type: 1 chooses the quote-proxy path and verification wording, and 0
     * chooses the message-service path and registration wording.
     */
    public interface OneKeyRegisterTypeListener{
        //1：协议界面进入  0：非协议界面（登陆后）进入
        public int OneKeyRegisterType();
    }
    /**
     * Called by ensureImsi(0) when both cards are ready. It must be set before SN replies arrive
     * on dual-SIM phones.
     */
    private OnDoubleSimListener mOnDoubleSimListener =null;
    public void  SetOnDoubleSimListener(OnDoubleSimListener mListener){
        mOnDoubleSimListener = mListener;
    }
    public interface OnDoubleSimListener{
        //双卡处理
        public void DoubleSim();
    }

    /**
     * Handles the login started by the non-flag-1 branch of ResolverTryBind. Replies for any other
     * session name are ignored.
     */
    @Override
    public void onTdxJyLoginResult(int nReturn, String mszReqName, int nNetID, String strSessionName, JIXCommon pJIXComm) {
        if (strSessionName != null && !strSessionName.isEmpty() && strSessionName.equals(OKR_SSSESSION)) {
            // nReturn 0 means a reply arrived. GetReturnNo 0 means the login succeeded, and the
            // TDXID from the reply is then bound to the phone number and the device MAC.
            if (nReturn == 0) {
                if (pJIXComm.GetReturnNo() == 0) {
                    String mszTdxId = pJIXComm.GetItemValueFromKey("TDXID");
                    tdxProcessJy.getInstance().SetPhoneBindInfo(mPhoneNum, tdxAppFuncs.getInstance().GetTdxAndroidCore().
                            getDevMac(), mszTdxId);
                    tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("一键验证成功,请前往登录交易"));
                    Message msg = new Message();
                    msg.what = 1342177300;
                    tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
                    if(mTdxOneKeyRegisterDialog!=null && mTdxOneKeyRegisterDialog.isShowing())
                        mTdxOneKeyRegisterDialog.dismiss();
                }else {
                    String mszErrinfo = pJIXComm.GetErrmsg();
                    tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(mszErrinfo));
                    if(mTdxOneKeyRegisterDialog!=null && mTdxOneKeyRegisterDialog.isShowing())
                        mTdxOneKeyRegisterDialog.dismiss();
                }
                return;
            }

            // For a connection-level failure, mszReqName is shown as the message text.
            tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(mszReqName));

            if(mTdxOneKeyRegisterDialog!=null && mTdxOneKeyRegisterDialog.isShowing())
                mTdxOneKeyRegisterDialog.dismiss();
        }
    }

    /**
     * Connection events are ignored; results are handled only in onTdxJyLoginResult.
     */
    @Override
    public void OnTdxTxConn(String s, int i) {

    }
}
