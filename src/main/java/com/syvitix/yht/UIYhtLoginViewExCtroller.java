/*
 * Runs account login against a shared message-service manager, covering password, token and
 * SMS-code login, the SMS-code countdown, binding a third-party account after login, and caching
 * the user's avatar image. Each login method registers a result listener, sets mbLock and sends
 * the request, and the listener later clears the lock, stores the account data in the manager and
 * in shared preferences, then either sends a bind request or reports LOGIN_OK. Replies to the
 * other requests come back through OnRecTqlData, which routes them by the SM_* tag strings to the
 * Resolver methods. The countdown counter mCount is shared between the Timer task started in
 * YzmOnClick and TimerCancel, and equals MAX_TIME only while no countdown is running.
 */
package com.syvitix.yht;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.AndroidNew.wxapi.QQAuthActivity;
import com.syvitix.AndroidNew.wxapi.WBAuthActivity;
import com.syvitix.AndroidNew.wxapi.WXEntryActivity;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxMsgZx.MsgServiceManager;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.tdxConvertEmojiWithStr;
import com.syvitix.tdxUtil.tdxJsonIXComm;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extending tdxTxInterface gives this controller the OnRecTqlData override through which tagged
 * service replies are delivered.
 */
public class UIYhtLoginViewExCtroller extends tdxTxInterface{
    /**
     * 消息异步回调接口
     */
    public interface MsgCallBackListener {
        /**
         * Receives the LOGIN_ING, LOGIN_BACK and LOGIN_OK codes that this class passes to
         * CallBack; every call in this class passes an empty info string.
         */
        public void CallBack(int RetCode, String szInfo);
    }

    /**
     * Notified at the end of each TimerCancel call, after mCount has already been reset to
     * MAX_TIME.
     */
    public interface OnTimerCancelListener {
        public void timerCancel();
    }

    public interface LoginTypeListener {
        public int LoginType();
    }

    private MsgCallBackListener mCallBackListener;
    private OnTimerCancelListener mOnTimerCancelListener;
    private String mSzAppid_WX;
    private LoginTypeListener mLoginTypeListener;
    /**
     * Set to true just before a login request is sent and cleared when the login result listener
     * runs or the send reports failure; while it is true, every login entry point only shows the
     * "正在登录..." toast.
     */
    private boolean mbLock = false;

    /**
     * Result codes passed to CallBack: LOGIN_ING after a password or SMS login request is sent,
     * LOGIN_BACK when the login result arrives or the send fails, and LOGIN_OK once a successful
     * login has finished or skipped the third-party bind.
     */
    public final static int LOGIN_ING = 1;
    public final static int LOGIN_BACK = 2;
    public final static int LOGIN_OK = 3;
    public final static int LOGIN_FAIL = 4;

    /**
     * These tags go out with requests as their objID, and OnRecTqlData compares the reply's objID
     * with them to choose a handler.
     */
    public final static String SM_THDLOGINLOGINREDIRECTJSON_QQ = "SM_THDLOGINLOGINREDIRECTJSON_QQ";
    public final static String SM_THDLOGINLOGINREDIRECTJSON_WX = "SM_THDLOGINLOGINREDIRECTJSON_WX";
    public final static String SM_THDLOGINLOGINREDIRECTJSON_XLWB = "SM_THDLOGINLOGINREDIRECTJSON_XLWB";
    public final static String SM_THDLOGINLOGINDEFAULTGRTX = "SM_THDLOGINLOGINDEFAULTGRTX";
    public final static String SM_THDLOGINLOGINSMGRTX = "SM_THDLOGINLOGINSMGRTX";
    public final static String SM_UIYHTLOGINVIEW_SENDYZM = "SM_UIYHTLOGINVIEW_SENDYZM";
    public final static String SM_UIYHTLOGINVIEWEX_CONNECTACCOUNT = "SM_UIYHTLOGINVIEWEX_CONNECTACCOUNT";

    /**
     * Account, password and SMS code from the last login attempt; the result listener builds the
     * account info from mszYhtZh and mszYhtMm, and LoginByYzm relies on the phone number that
     * YzmOnClick stored in mszYhtZh.
     */
    private String mszYhtMm = "";
    private String mszYhtZh = "";
    private String mszYhtYzm = "";
    private Context mContext = null;
    private IWXAPI mWxApi = null;
    private Handler mHandler = null;
    private Timer mTimer = null;
    /**
     * Countdown length in timer ticks of one second; mCount counts down from it and is put back to
     * it by TimerCancel.
     */
    public int MAX_TIME = 0;
    private int mCount = 0;

    /**
     * Values for Message.what that the countdown task sends to the handler passed to YzmOnClick.
     */
    public final int HANDLER_TIMER = 1;
    public final int HANDLER_OVER = 2;

    private tdxAndroidCore mtdxAndroidCore = null;
    /**
     * True only while an SMS-code login is pending; the login result listener then records the
     * phone binding and clears the flag on every outcome.
     */
    private boolean mQuFenLoginType = false;

    public UIYhtLoginViewExCtroller(Context context)
    {
        mCallBackListener = null;
        mContext = context;
        mtdxAndroidCore = tdxAppFuncs.getInstance().GetTdxAndroidCore();
        mHandler = tdxAppFuncs.getInstance().GetHandler();
        // The WeChat app id comes from configuration, with a fixed fallback when the APPIDWX key
        // is not set.
        mSzAppid_WX = tdxAppFuncs.getInstance().GetQsCfgStringFrame("APPIDWX", "YOUR_WX_APP_ID");
        mWxApi = WXAPIFactory.createWXAPI(mContext, mSzAppid_WX, true);
        // Countdown length comes from the DXZCSJ setting, default 120; a configured 0 or a
        // negative value becomes 120, so the countdown always lasts at least one tick.
        MAX_TIME = tdxAppFuncs.getInstance().GetQsCfgIntFrame("DXZCSJ", 120);
        if (MAX_TIME < 1)
        {
            MAX_TIME = 120;
        }
        // Starting at MAX_TIME marks the countdown as idle, which is the condition YzmOnClick
        // checks before sending a code.
        mCount = MAX_TIME;
    }

    /**
     * Returns -1 when the message service manager is not available yet; callers pass the result on
     * as the request ID without checking it.
     */
    public int GenServiceSendID() {
        if (tdxAppFuncs.getInstance().GetMsgServiceManager() == null) {
            return -1;
        }
        return tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(this);
    }

    /**
     * Asks the service for the third-party app id of login type txlx; the reply comes back with
     * objID equal to tag and is parsed by ResolverAppId. Nothing is sent while the manager or its
     * send manager is missing, and send errors are only printed.
     */
    public void GetAppID(String tag, String txlx)
    {
        if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null) {
            if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null) {
                try {
                    tdxAppFuncs.getInstance().GetMsgServiceManager().
                            ThdLoginLoginRedirectJSON(tag, txlx, GenServiceSendID());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Routes every service reply by its objID tag, calling the base class first. On a zero RetCode
     * each tag goes to its parser, and the avatar reply is decoded and written to disk directly.
     */
    @Override
    public void OnRecTqlData(String szApi, String szCmd, int RetCode, String szInfo, String objID, JIXCommon ixComm)
    {
        super.OnRecTqlData(szApi, szCmd, RetCode, szInfo, objID, ixComm);
        // Any nonzero RetCode returns here for every objID, so the later RetCode check in the SMS
        // branch never sees a failure; the countdown is cancelled and a failed bind still reports
        // LOGIN_OK on this path.
        if (RetCode != 0)//返回失败;
        {
            if (objID.equals(SM_UIYHTLOGINVIEW_SENDYZM)) {
                TimerCancel();
            } else if (objID.equals(SM_UIYHTLOGINVIEWEX_CONNECTACCOUNT)) {
                CallBack(LOGIN_OK, "");
            }
            tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("返回数据错误。"));
            return;
        }
        // All three third-party app-id tags share one parser, which receives the tag so it can
        // tell the platforms apart.
        if (objID.equals(SM_THDLOGINLOGINREDIRECTJSON_QQ) ||
                objID.equals(SM_THDLOGINLOGINREDIRECTJSON_WX) ||
                objID.equals(SM_THDLOGINLOGINREDIRECTJSON_XLWB))
        {
            ResolverAppId(objID, szInfo);
        }
        else if (objID.equals(SM_UIYHTLOGINVIEWEX_CONNECTACCOUNT))
        {
            ResolverBind(szInfo);
        }
        else if (objID.equals(SM_THDLOGINLOGINSMGRTX))
        {
            try {
                // The avatar reply is a JSON array whose element 3 is itself a JSON array text,
                // and the base64 image is that inner array's first string; for example, an element
                // 3 of "[\"\"]" gives an empty image and nothing is saved.
                JSONArray obj = new JSONArray(szInfo);
                String szArr = obj.getString(3);
                JSONArray JRetData = new JSONArray(szArr);
                String mImage = JRetData.getString(0);
                if (mImage.length() > 0) {
                    if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null) {
                        // The file name is the account's tdxId plus ".jpg", the same path the
                        // login listener checks before it requests the avatar, so the image is
                        // only requested while that file is missing. Bad base64 or a failed write
                        // ends in the catch below.
                        saveBitmap(StringToBitmap(mImage), tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszTdxId + ".jpg");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (objID.equals(SM_THDLOGINLOGINDEFAULTGRTX))
        {

        }
        else if (objID.equals(SM_UIYHTLOGINVIEW_SENDYZM))
        {
            if (RetCode != 0) {
                TimerCancel();
                tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("返回数据错误。"));
                return;
            }
            ResolverSendYzm(szInfo);
        }
    }

    /**
     * Element 0 of the reply is a JSON array text of the form [retId, errmsg]. For example,
     * [1,"x"] shows the bind-failure toast and reports LOGIN_OK, and [0,""] falls through to the
     * LOGIN_OK at the end.
     */
    public void ResolverBind(String szInfo)
    {
        try {
            JSONArray obj = new JSONArray(szInfo);
            String szArr = obj.optString(0, "");//返回一串obj
            JSONArray sub = new JSONArray(szArr);
            // A missing return ID defaults to -1, so a reply without one is treated as a failed
            // bind.
            int nRetID = sub.optInt(0, -1);//返回值ID;
            String szErrmsg = sub.optString(1, "");//出错消息
            if (nRetID != 0) {
                tdxAppFuncs.getInstance().ToastTs("登陆成功,但绑定三方账号失败.");
                CallBack(LOGIN_OK, "");
                return;
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Reached on bind success and also when the reply cannot be parsed; a nonzero return ID
        // reports LOGIN_OK earlier, after a toast saying login worked but the bind failed.
        CallBack(LOGIN_OK, "");
    }

    /**
     * Decodes the base64 text with Android's Base64.DEFAULT flags and turns the bytes into a
     * Bitmap. BitmapFactory returns null when the bytes are not an image, and malformed base64
     * makes Base64.decode throw IllegalArgumentException.
     */
    private Bitmap StringToBitmap(String st) {
        byte[] bitmapArray = Base64.decode(st, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bitmapArray, 0,
                bitmapArray.length);
    }

    /**
     * Writes the bitmap as a JPEG into the "yhtimage/" folder under GetNewImFile(), creating the
     * folder when needed. An IOException propagates to the caller.
     */
    private void saveBitmap(Bitmap bitmap, String bitName) throws IOException {

        BufferedOutputStream bos = null;  //字节缓冲流
        String szCurrentPath = tdxAppFuncs.getInstance().GetNewImFile() + "yhtimage/";
        //图片文件夹
        File path = new File(szCurrentPath);
        if(!path.exists()){
            path.mkdirs();
        }
        //最终完整文件：图片文件夹+图片文件名
        File fileName = new File(szCurrentPath + bitName);
        // An existing file is kept as it is, so a cached avatar is never overwritten by a later
        // reply.
        if(fileName.exists()){
            return;
        }
        bos = new BufferedOutputStream(new FileOutputStream(fileName));
        //JPEG，质量100
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();
    }

    /**
     * Reads the same [retId, errmsg] status header as the other replies. A nonzero ID shows the
     * server's message; otherwise the app id is the first string of the array text in element 3.
     */
    public void ResolverAppId(String objID, String szInfo)
    {
        try {
            JSONArray obj = new JSONArray(szInfo);
            String szArr = obj.optString(0, "");//返回一串obj
            JSONArray sub = new JSONArray(szArr);
            int nRetID = sub.optInt(0, -1);//返回值ID;
            String szErrmsg = sub.optString(1, "");//出错消息
            if (nRetID != 0) {
                tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(szErrmsg));
                return;
            }
            String szArrInfo = obj.optString(3, "");
            JSONArray jApiArr = new JSONArray(szArrInfo);
            String szAppId = jApiArr.optString(0, "");
            if (objID.equals(SM_THDLOGINLOGINREDIRECTJSON_QQ))
            {

            }
            else if (objID.equals(SM_THDLOGINLOGINREDIRECTJSON_XLWB))
            {

            }
            else if (objID.equals(SM_THDLOGINLOGINREDIRECTJSON_WX))
            {

            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads the [retId, errmsg] header of the send-code reply. On failure the countdown is
     * cancelled so the user can ask for a new code at once; on success a "sent" toast is shown and
     * the countdown keeps running.
     */
    public void ResolverSendYzm(String szInfo)
    {
        try {
            JSONArray obj = new JSONArray(szInfo);
            String szArr = obj.optString(0, "");//返回一串obj
            JSONArray sub = new JSONArray(szArr);
            int nRetID = sub.optInt(0, -1);//返回值ID;
            String szErrmsg = sub.optString(1, "");//出错消息
            if (nRetID != 0) {
                // TimerCancel puts mCount back to MAX_TIME, the only state in which YzmOnClick
                // will send another code.
                TimerCancel();
                tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(szErrmsg));
            } else {
                tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("短信已发送，请注意查收！"));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /*
     * 功能:创建微信接口实例
     */
    public void CreateWxInstance(String AppID)
    {
        // The constructor already assigns mWxApi, so this only creates an API instance while the
        // field is null. The cast throws ClassCastException unless mContext is an Activity.
        if (mWxApi == null)
        {
            mWxApi = WXAPIFactory.createWXAPI((Activity)mContext, AppID, true);
        }
    }

    /**
     * Starts WeChat authorization with the userinfo scope. It stops with a toast when WeChat is
     * not installed or reports a lower API level than the SDK's Build.SDK_INT, and it falls back
     * to fetching the app id when no API instance exists.
     */
    public void WxLogin()
    {
        if (mWxApi != null)
        {
            if (!mWxApi.isWXAppInstalled())
            {
                tdxAppFuncs.getInstance().ToastTs("请先安装微信应用");
                return;
            }
            if (mWxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.SDK_INT)
            {
                tdxAppFuncs.getInstance().ToastTs("请先登录微信应用");
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The state is a fresh request ID in decimal, for example "57", or "-1" when the
            // message service manager is missing.
            req.state = ""+GenServiceSendID();

            mWxApi.sendReq(req);
        }
        else
        {
            GetAppID(SM_THDLOGINLOGINREDIRECTJSON_WX, "wx");
        }
    }

    /**
     * Same checks and fallback as WxLogin(), but the caller supplies the authorization state
     * string.
     */
    public void WxLogin(String szState)
    {
        if (mWxApi != null)
        {
            if (!mWxApi.isWXAppInstalled())
            {
                tdxAppFuncs.getInstance().ToastTs("请先安装微信应用");
                return;
            }
            if (mWxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.SDK_INT)
            {
                tdxAppFuncs.getInstance().ToastTs("请先登录微信应用");
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = szState;

            mWxApi.sendReq(req);
        }
        else
        {
            GetAppID(SM_THDLOGINLOGINREDIRECTJSON_WX, "wx");
        }
    }

    /**
     * A null account or password returns without any message, and an empty one shows a prompt.
     * Otherwise the result listener is registered and the lock is taken before the request goes
     * out, so the listener is in place for the reply.
     */
    public void OnLoginClick(String szYhtZh, String szYhtMm)
    {
        if (null == szYhtZh || null == szYhtMm) {
            return;
        }
        mszYhtZh = szYhtZh;
        mszYhtMm = szYhtMm;

        if (mszYhtZh.length() == 0) {
            tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("请输入账号！"));
            return;
        }
        if (mszYhtMm.length() == 0) {
            tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("请输入密码！"));
            return;
        }
        if (mbLock) {
            tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("正在登录..."));
        } else {
            if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null) {
                if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null) {
                    SetLoginReusltListener();
                    mbLock = true;
                    CallBack(LOGIN_ING, "");
                    try {
                        JSONObject json = new JSONObject();
                        // The machine information is built from the account and password and sent
                        // as the MobileMachineInfo member of a JSON object.
                        json.put("MobileMachineInfo", tdxAppFuncs.getInstance().genMachineInfo(szYhtZh, mszYhtMm)); // 原有机器信息
                        //登陆
                        if (tdxAppFuncs.getInstance().GetMsgServiceManager().
                                LoginMsgZx(mszYhtZh, mszYhtMm, json.toString(), mtdxAndroidCore.getDevId()) < 0) {
                            // A negative return from LoginMsgZx means the request was not sent, so
                            // the lock is released and LOGIN_BACK is reported here to undo the
                            // earlier LOGIN_ING.
                            mbLock = false;
                            CallBack(LOGIN_BACK, "");
                            tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("登陆请求发送失败。"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("服务器初始化，请稍后再试。"));
                }
            } else {
                tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("服务器初始化，请稍后再试。"));
            }
        }
    }

    /**
     * Logs in with a token. Unlike the password and SMS paths it sends no LOGIN_ING, and it passes
     * an empty account to the manager. The result listener still uses mszYhtZh and mszYhtMm, so a
     * null account keeps the one stored earlier, and the password is whatever the last password
     * login stored, initially empty.
     */
    public void LoginMsgZxByToken(String szYhtZh, String szToken)
    {
        if (mbLock) {
            tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("正在登录..."));
        } else {
            if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null) {
                if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null) {
                    SetLoginReusltListener();
                    mbLock = true;
                    try {
                        if (null != szYhtZh) {
                            mszYhtZh = szYhtZh;
                        }
                        JSONObject json = new JSONObject();
                        json.put("MobileMachineInfo", tdxAppFuncs.getInstance().genMachineInfo(mszYhtZh, szToken)); // 原有机器信息
                        //登陆
                        if (tdxAppFuncs.getInstance().GetMsgServiceManager().
                                LoginMsgZxByToken("", szToken, json.toString(), mtdxAndroidCore.getDevId()) < 0) {
                            mbLock = false;
                            CallBack(LOGIN_BACK, "");
                            tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("登陆请求发送失败。"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("服务器初始化，请稍后再试。"));
                }
            } else {
                tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("服务器初始化，请稍后再试。"));
            }
        }
    }

    /**
     * Builds a new login result listener and registers it with the manager on every call. It
     * returns true whether or not the manager was available.
     */
    public boolean SetLoginReusltListener()
    {
        if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null) {
            if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null) {
                MsgServiceManager.LoginReusltListener btListener = new MsgServiceManager.LoginReusltListener() {
                    @Override
                    public void OnLoginReuslt(int ResultCode, String szInfo, int langResID, String m_szYhtToken, JIXCommon ixComm)
                    {
                        // The lock is cleared and LOGIN_BACK is reported before any outcome is
                        // checked, so every result, success or failure, ends the pending state.
                        mbLock = false;
                        CallBack(LOGIN_BACK, "");
                        // ResultCode reports the transport outcome and GetReturnNo the server
                        // outcome; both must be zero for the login to count as successful.
                        if (ResultCode == 0)
                        {
                            if (ixComm.GetReturnNo() == 0)//成功
                            {
                                tdxAppFuncs.getInstance().GetMsgServiceManager().SetLoginFlag(true, m_szYhtToken);

                                // The account record starts from the stored account and password
                                // and is then filled from the reply fields before it is handed to
                                // the manager.
                                MsgServiceManager.YhtZhInfo zhInfo =
                                        tdxAppFuncs.getInstance().GetMsgServiceManager().GenYhtZhInfo(mszYhtZh, mszYhtMm);

                                String szTzcId = ixComm.GetItemValueFromKey("TDXID");
                                String szDlZh = ixComm.GetItemValueFromKey("ZH");
                                String szDlZhmc = ixComm.GetItemValueFromKey("ZHMC");
                                String szToken =  ixComm.GetItemValueFromKey("Token");
                                String szOid = ixComm.GetItemValueFromKey("OID");
                                int mszHavePwd = ixComm.GetItemFlagValueFromKey("HavePWD");
                                String szRightEx = ixComm.GetItemValueFromKey("RightEx");

                                zhInfo.mszTdxId = szTzcId;
                                zhInfo.mszToken = szToken;
                                zhInfo.mszZhmc = szDlZhmc;
                                zhInfo.mszSessionName = m_szYhtToken;
                                zhInfo.mszHavePwd = mszHavePwd;
                                zhInfo.mszRightEx = szRightEx;

                                String szSftyleInfo = ixComm.GetItemValueFromKey("Remark");
                                zhInfo.SetZHAtype(szSftyleInfo);

                                tdxAppFuncs.getInstance().GetMsgServiceManager().SetYhtZhInfo(zhInfo);
                                // The avatar is requested only when no cached file exists for this
                                // tdxId, and GetSmGrzlTx's reply then writes that file.
                                if (!tdxStaticFuns.isExist(tdxAppFuncs.getInstance().GetNewImFile() + "yhtimage/" + tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszTdxId + ".jpg")) {
                                    GetSmGrzlTx();
                                }

                                SharedPreferences sp = mContext.getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE);
                                // Only SMS-code logins record the phone, device MAC and tdxId
                                // binding.
                                if(mQuFenLoginType) {
                                    tdxProcessJy.getInstance().SetPhoneBindInfo(mszYhtZh,
                                            tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevMac(), szTzcId);
                                }
                                // Copies every reply field into two parallel arrays; for example,
                                // fields TDXID and ZH give keys ["TDXID","ZH"] and the values in
                                // the same order.
                                JSONArray jUserInfo_key = new JSONArray();
                                JSONArray jUserInfo_val = new JSONArray();
                                for (int ii = 0; ii < ixComm.GetFieldNum(); ii++) {
                                    jUserInfo_key.put(ixComm.GetFieldKeyAt(ii));
                                    jUserInfo_val.put(ixComm.GetItemValue(ii));
                                }

                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("KEY_SMTDXID", szTzcId);
                                editor.putString("KEY_SMDLZH", szDlZh);
                                editor.putString("KEY_OID", szOid);
                                editor.putInt("KEY_SMHAVEPWD", mszHavePwd);//账号是否有密码

                                editor.putString("YhtLoginInfoKey", jUserInfo_key.toString());
                                editor.putString("YhtLoginInfoValue", jUserInfo_val.toString());

                                // The token is written only when it is not empty, so an earlier
                                // saved token survives a reply without one.
                                if (szToken != null && szToken.length() > 0) {
                                    editor.putString("KEY_SMTOKEN", szToken);
                                }

                                // commit writes synchronously, so the preferences are saved before
                                // the bind request or the LOGIN_OK callback that follows.
                                editor.commit();

                                // When BindSfzh sends a bind request, LOGIN_OK is reported later
                                // from the bind reply in OnRecTqlData; otherwise it is reported
                                // here.
                                if (!BindSfzh())
                                {
                                    CallBack(LOGIN_OK, "");
                                }
                            }
                            else
                            {
                                String szRetErrmsg = ixComm.GetErrmsg();
                                tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(szRetErrmsg));
                            }
                        }
                        else
                        {
                            tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(szInfo));
                        }
                        mQuFenLoginType = false;
                    }
                };
                tdxAppFuncs.getInstance().GetMsgServiceManager().RegisterLoginReusltListener(btListener);
            }
        }
        return true;
    }

    /**
     * Requests the user's avatar using a tdxJsonIXComm with no fields set. The reply is tagged
     * SM_THDLOGINLOGINSMGRTX and saved to disk by OnRecTqlData.
     */
    private void GetSmGrzlTx()
    {
        if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null) {
            if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null) {

                tdxJsonIXComm ixComm = new tdxJsonIXComm();
                try {
                    tdxAppFuncs.getInstance().GetMsgServiceManager().
                            SendTqlData("PUL:get_user_image", ixComm.GetArrayString(),SM_THDLOGINLOGINSMGRTX,GenServiceSendID());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Requests the default avatar images under the SM_THDLOGINLOGINDEFAULTGRTX tag, using the same
     * empty argument array as GetSmGrzlTx.
     */
    private void GetDefaultGrzlTx()
    {
        if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null) {
            if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null) {

                tdxJsonIXComm ixComm = new tdxJsonIXComm();
                try {
                    tdxAppFuncs.getInstance().GetMsgServiceManager().
                            SendTqlData("PUL:get_default_images", ixComm.GetArrayString(),SM_THDLOGINLOGINDEFAULTGRTX,GenServiceSendID());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //绑定三方账号
    public boolean BindSfzh()
    {
        // The platform comes from the static UNBIND_ATYPE value of UISfUnbindView: 310 reads
        // WeChat user info, 320 Weibo, 311 QQ, and any other value returns false. It returns true
        // once the connect request has been reached, and returns false for missing user info, a
        // missing manager or an empty open id, in which case the caller reports LOGIN_OK itself.
        String szUserName = "";
        String szOpenId = "";
        int nAtype = UISfUnbindView.UNBIND_ATYPE;
        if (nAtype == 310)
        {
            if (WXEntryActivity.mUserInfo == null)
            {
                return false;
            }

            // For WeChat the unionid serves as the open id sent to the service.
            szOpenId = WXEntryActivity.mUserInfo.unionid;
            szUserName = WXEntryActivity.mUserInfo.nickname;
        }
        else if (nAtype == 320) //微博
        {
            if (WBAuthActivity.mAccessToken == null)
            {
                return false;
            }
            szOpenId = WBAuthActivity.mAccessToken.getUid();
            szUserName = WBAuthActivity.mWBUserInfo.userName;
        }
        else if (nAtype == 311)
        {
            if (QQAuthActivity.mQQuserInfo == null)
            {
                return false;
            }

            szOpenId = QQAuthActivity.mQQuserInfo.openid;
            szUserName = QQAuthActivity.mPersonalInfo.nickname;
        }
        else
        {
            return false;
        }
        if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null) {
            if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null) {
                if (szOpenId == null || szOpenId.length() <= 0) {
                    return false;
                }
                try {
                    // The user name is sent twice: once as it is and once after emoji conversion.
                    String szInfo = tdxConvertEmojiWithStr.getEmojiStr(szUserName);
                    tdxAppFuncs.getInstance().GetMsgServiceManager().
                            PULconnectAccount(SM_UIYHTLOGINVIEWEX_CONNECTACCOUNT, "",
                                    "" + szUserName, "" + nAtype, szOpenId,
                                    "", "",
                                    "", "1", szInfo, "", GenServiceSendID());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
        }
        return false;
    }

    //短信登录
    public void LoginByYzm(String szYhtYzm) {
        // A null code throws NullPointerException at the length check below. The phone number is
        // the mszYhtZh stored earlier, normally by YzmOnClick.
        mszYhtYzm = szYhtYzm;

        if (mszYhtYzm.length() == 0) {
            tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("请输入验证码！"));
            return;
        }

        if (mbLock) {
            tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("正在登录..."));
        } else {
            if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null) {
                if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null) {
                    SetLoginReusltListener();
                    mbLock = true;
                    CallBack(LOGIN_ING, "");
                    try {
                        // Setting this before sending tells the result listener to record the
                        // phone binding for this login.
                        mQuFenLoginType = true;
                        JSONObject json = new JSONObject();
                        // The phone number is passed as both arguments when the machine
                        // information is built.
                        json.put("MobileMachineInfo", tdxAppFuncs.getInstance().genMachineInfo(mszYhtZh, mszYhtZh)); // 原有机器信息
                        tdxAppFuncs.getInstance().GetMsgServiceManager().
                                LoginMsgZxByYzm(mszYhtZh, mszYhtYzm, json.toString(), mtdxAndroidCore.getDevId());
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                } else {
                    tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("服务器初始化，请稍后再试。"));
                }
            } else {
                tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("服务器初始化，请稍后再试。"));
            }
        }
    }

    /*========取验证码时间控制=============*/
    public void YzmOnClick(final Handler handler, String szYhtZh) {
        // The phone number is stored even when the request is then refused, so a later LoginByYzm
        // uses it.
        mszYhtZh = szYhtZh;

        // Codes can be requested only while the countdown is idle; during a countdown the "请耐心等待!"
        // toast is shown instead.
        if (mCount == MAX_TIME) {
            // Only the length is checked; for example, a 10-digit number is rejected and any text
            // of 11 or more characters passes.
            if (mszYhtZh.length() < 11) {
                tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("请输入正确的手机号码！"));
                return;
            }

            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread. With MAX_TIME 120 it sends HANDLER_TIMER
                    // with arg1 set to 119, 118 and so on down to 1, then HANDLER_OVER once mCount
                    // reaches 0. The task does not stop itself, so it keeps sending HANDLER_OVER
                    // each second until TimerCancel cancels the timer.
                    mCount--;
                    tdxStaticFuns.Log("", "==MSGT==" + mCount);

                    if(mCount <= 0){
                        Message msg3 = new Message();
                        msg3.what = HANDLER_OVER;
                        handler.sendMessage(msg3); // 告诉主线程执行任务
                    }
                    else{
                        Message msg = new Message();
                        msg.what = HANDLER_TIMER;
                        msg.arg1 = mCount;
                        handler.sendMessage(msg); // 告诉主线程执行任务
                    }
                }
            };

            // Cancels any leftover timer first, so only one countdown task is ever decrementing
            // mCount.
            if (mTimer != null) {
                mTimer.cancel();
            }

            mTimer = new Timer();
            // The first tick comes after one second and then once a second; the countdown starts
            // before the code request is sent.
            mTimer.schedule(task, 1000, 1000);

            if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null) {
                if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null) {
                    try {
                        // The reply comes back tagged SM_UIYHTLOGINVIEW_SENDYZM and goes to
                        // ResolverSendYzm, or cancels the countdown on failure.
                        tdxAppFuncs.getInstance().GetMsgServiceManager().
                                SMSSendYZM(SM_UIYHTLOGINVIEW_SENDYZM, mszYhtZh, GenServiceSendID(), "PUL.login_by_yzm");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("请耐心等待!"));
            return;
        }
    }

    /**
     * 停止计时
     */
    public void TimerCancel() {
        // Safe to call when no countdown has been started. Resetting mCount is what lets
        // YzmOnClick send a new code.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mCount = MAX_TIME;
        if (mOnTimerCancelListener != null) {
            mOnTimerCancelListener.timerCancel();
        }
    }

    /**
     * 异步消息回调
     * @param RetCode
     * @param szInfo
     */
    public void CallBack(int RetCode, String szInfo)
    {
        // Does nothing when no listener has been set.
        if (mCallBackListener != null)
        {
            mCallBackListener.CallBack(RetCode, szInfo);
        }
    }

    /**
     * 设置异步消息回调
     * @param callBackListener
     */
    public void SetMsgCallBackListener(MsgCallBackListener callBackListener)
    {
        // Replaces any earlier listener; only one listener receives the callbacks.
        mCallBackListener = callBackListener;
    }

    /**
     * Replaces any earlier listener; only one listener is notified when the countdown is
     * cancelled.
     */
    public void setOnTimerCancelListener(OnTimerCancelListener onTimerCancelListener) {
        this.mOnTimerCancelListener = onTimerCancelListener;
    }


    /**
     * Stores the listener in mLoginTypeListener, replacing any earlier one.
     */
    public void SetLoginTypeListener(LoginTypeListener listener)
    {
        mLoginTypeListener = listener;
    }
}
