/*
 * Wraps a native push-client library and a tdxSessionMgrProtocol to do four jobs: log in to a
 * server site under named sessions, pack request fields into JSON and send them as named commands,
 * relay session callbacks to one tdxPushServiceListener, and turn incoming push texts into local
 * notifications and, optionally, database rows. Calls must come in a fixed order: a constructor
 * sets the storage paths, InitData creates the protocol object and notifier, SetSessionListener
 * hooks the callbacks, and only then can logins and requests run. Every request goes out on
 * mSzCurSession, which the login and quit methods switch between the NM and SM session names. A
 * login's returned OID is kept in shared preferences under SHARED_YHTINFO and sent with each later
 * login.
 */
package com.syvitix.pushclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxDyzxdatabase.tdxDyzxDBManager;
import com.syvitix.tdxDyzxdatabase.tdxDyzxInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxMsgZx.MsgNotifier;
import com.syvitix.tdxUtil.tdxJsonIXComm;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance owns one protocol object and one listener slot. DATA_URL and SDCARD_URL are
 * static, so constructing a second instance rewrites the paths that the first one sees.
 */
public  class  PushService{

    protected static final boolean mbDebugMode = false;

    static {
        // Runs once when the class is loaded, before any constructor. The native methods
        // Initialize, Release and nativeHandleOnMessage bind to this library, and if it cannot be
        // loaded the class fails to initialise with UnsatisfiedLinkError.
        System.loadLibrary("pushclient");
    };

    /**
     * Same literal as the key under which ResolverPushTxt stores the message id in the
     * notification bundle, so readers of that bundle can use this constant.
     */
    public static final String MSG_MSGID = "tdxmsg_msgID";

    /**
     * Server site id passed to ConnSession and to every LoginServer call. It stays 200 unless the
     * two-argument constructor supplies another value.
     */
    private int MSG_SITEID = 200 ;

    /**
     * Login kinds that LoginMsgZxEx switches on to pick the LoginType code and extra fields.
     * TOKENLOGIN and SSOLOGIN also change how the session name is chosen.
     */
    public static final int TDXKEY_TOKENLOGIN = 1;//			AppToken登录
    public static final int TDXKEY_MMLOGIN    = 2;//			TDXID登录
    public static final int TDXKEY_YZMLOGIN   = 3;//			TDXID短信验证码密码登录
    public static final int TDXKEY_SFLOGIN    = 4;//            签名登录
    public static final int TDXKEY_SSOLOGIN   = 5;//            SSO登录
    public static final int TYPE_HUAWEIPUSHTYPE = 4;    //华为推送方式
    public static final int TYPE_XIAOMIPUSHTYPE = 5;    //小米推送方式

    //第三方推送的类型
    public static final String KEY_THIRDPUSHTYPE    = "ThirdPushType";
    public static final String KEY_THIRDPUSHTOKEN   = "ThirdPushToken";
    public final static String KEY_USERROOTPATH    = "UserRootPath";
    public final static  String KEY_CACHEPATH        = "CachePath";
    public final static  String KEY_VERSIONINFO      = "VersionInfo";
    public final static String KEY_DYZX_OPENFLAG = "Dyzx_Openflag";

    /**
     * Session names handed to the protocol object. The NM name carries the device login from
     * NmLoginYht and the SM name carries account logins, with a numeric suffix added for further
     * token or SSO logins.
     */
    public final static String YHT_SSSESSION_NM = "yht_session_nm";
    public final static String YHT_SSSESSION_SM = "yht_session_sm";
    /**
     * Session that every request method sends on. It starts as the NM name and is changed only by
     * NmLoginYht, QuiteNmYht and QuiteTransitionSm, never by the SM logins themselves.
     */
    private String mSzCurSession = YHT_SSSESSION_NM;

    private Context mContext;


    public static final String PUSH_SERVICE = "com.syvitix.pushclient.PushService";

    /**
     * Null until SetSessionListener runs. Each relay adapter checks it, so events arriving before
     * that point are dropped.
     */
    private tdxPushServiceListener mPushServiceListener;

    private String mstrEngine = "";

    /**
     * Created in __InitData. ConnectYht and QuiteSession tolerate null, but the login and request
     * methods dereference it directly and throw NullPointerException if InitData has not been
     * called.
     */
    private tdxSessionMgrProtocol mTdxSessionMgrProtocol = null;

    /**
     * Suffix counter for extra SM sessions. It only goes up: the first extra token or SSO login
     * uses "yht_session_sm1", the next "yht_session_sm2", and so on for the life of the instance.
     */
    private int mCurSmId = 0;

    /**
     * ResolverPushTxt stores type 2 and 3 pushes in the database only when this equals 1. Any
     * other value, including the default 0, skips storage.
     */
    private int mDyzxOpenFlag = 0;
    private tdxDyzxDBManager mSertdxDyzxDBManager = null;

    /**
     * Message ids that ResolverPushTxt treats as already seen; a push whose id is in this list
     * produces no notification. InitEnv creates it, so it is non-null after construction.
     */
    private ArrayList<String> mMsgIdList = null;

    public final static String SM_CLICK_CONTENT = "SM_Click_Content";
    public final static String SM_ACTIVITY_CONTENT = "SM_Activity_Content";

    /**
     * Base directories that __InitData uses to build default user and cache paths. Being static,
     * they are shared by all instances and rewritten by each InitEnv.
     */
    protected static String DATA_URL = "/data/data/";
    protected static String SDCARD_URL = "/sdcard/Android/";

    /**
     * Returns true when the marker file TdxPad.bj exists under /data/data/<package>/user/. In that
     * case InitEnv keeps the default DATA_URL.
     */
    protected boolean testPrivateDir() {
        String strRootDir = "/data/data/" + mContext.getPackageName() + "/user/";
        String strFilePath = strRootDir + "TdxPad.bj";
        if (tdxStaticFuns.isExist(strFilePath)) {
            return true;
        }
        return false;
    }

    /**
     * Works out the base directories and creates the seen-id list. Both constructors call it,
     * before any native setup.
     */
    private void InitEnv() {

        // getDir creates or opens a private directory inside the app data directory, and cutting
        // its path at the last slash leaves that data directory. For example,
        // "/data/user/0/com.example.app/app_" becomes "/data/user/0/com.example.app".
        String root = mContext.getDir("", mContext.MODE_PRIVATE).getPath();
        String rootup = root.substring(0, root.lastIndexOf("/"));

        // Only when the marker file is missing is DATA_URL replaced, by the derived data directory
        // plus a trailing slash; with the file present the static default stays.
        if (!this.testPrivateDir()) {
            DATA_URL = rootup + "/";
        }

        // Recomputed on every construction from the SD path helper, so it reflects the storage
        // location at that moment.
        SDCARD_URL = tdxStaticFuns.GetSDPath(mContext) + "/Android/";

        mMsgIdList = new ArrayList<String> ();

    }

    /**
     * Set to 1 to let ResolverPushTxt write type 2 and 3 pushes to the database created by
     * CreateDyzxDatabase.
     */
    public void SetDyzxOpenFlag(int flag){
        mDyzxOpenFlag = flag;
    }
    public tdxSessionMgrProtocol GetSessionMgrProtocol() {
        return mTdxSessionMgrProtocol;
    }

    /**
     * Opens a connection on the configured site with an empty name and a zero flag. Before
     * InitData it does nothing, since the protocol object is still null.
     */
    public void ConnectYht() {
        if (mTdxSessionMgrProtocol != null) {
            mTdxSessionMgrProtocol.ConnSession(MSG_SITEID, "", 0);
        }
    }

    // 关闭非密链接
    public void QuiteNmYht() {
        // Closing the NM session and then pointing mSzCurSession at the SM name sends all later
        // requests over the SM session.
        QuiteSession(YHT_SSSESSION_NM);
        mSzCurSession = YHT_SSSESSION_SM;
    }

    //平滑过渡到新连接
    public void QuiteTransitionSm(String newsession) {
        // The old session is closed before the field is reassigned; in the other order the call
        // would close the new session instead.
        QuiteSession(mSzCurSession);
        mSzCurSession = newsession;
    }

    /**
     * An empty session string means the current session and a null string is ignored. Nothing
     * happens before InitData creates the protocol object.
     */
    public void QuiteSession(String session) {

        tdxStaticFuns.Log("", "==MSG==QuiteSession==" + session);

        if (mTdxSessionMgrProtocol != null && session != null) {
            if (session.isEmpty()) {
                mTdxSessionMgrProtocol.QuiteSession(mSzCurSession);
            } else {
                mTdxSessionMgrProtocol.QuiteSession(session);
            }
        }
    }

    /**
     * Logs the device into the NM session: any old NM session is closed first, the current session
     * is set to NM, and a login body keyed by device id is sent. Returns LoginServer's code, where
     * 1 is logged as success, or -1 if building the JSON throws.
     */
    public int NmLoginYht(String zh, String MobileMachineInfo, int pType, String pToken)
    {
        QuiteSession(YHT_SSSESSION_NM);
        mSzCurSession = YHT_SSSESSION_NM;

        tdxJsonIXComm ixComm = new tdxJsonIXComm();
        tdxJsonIXComm ixCommSub = null;

        try
        {
            ixComm.Add("LoginType", "99");
            ixComm.Add("MobileMachineInfo", MobileMachineInfo);
            ixComm.Add("PTYPE", "3");
            ixComm.Add("PTOKEN", pToken);
            ixComm.Add("SSOMode", "2");

            // The OID saved by the login listener after an earlier successful login. On first use
            // it is the empty string.
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("SHARED_YHTINFO", mContext.MODE_PRIVATE);
            String strOid = sharedPreferences.getString("KEY_OID", "");

            ixComm.Add("OID", strOid);
            ixComm.Add("CHANNEL", "2");

            // Only when pType is not -1 and the token is non-empty are PTYPE and PTOKEN added a
            // second time with the caller's values. For example, pType 4 with token "abc" adds
            // PTYPE "4".
            if (pType != -1 && !TextUtils.isEmpty(pToken)) {
                ixComm.Add("PTYPE", pType + "");
                ixComm.Add("PTOKEN", pToken);
            }

            String mac = "";
            // Without an Android core object the id stays the empty string and is still sent as
            // InputZH.
            if (tdxAppFuncs.getInstance().GetTdxAndroidCore() != null) {
                mac = tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevId();
            }

            // 设备号不可用时使用随机标识
            // The random id is made once and kept, so the server sees the same device each login.
            if (TextUtils.equals(mac, "02:00:00:00:00:00")) {
                // The stored id is read back first, so a device that has already made one keeps
                // it. apply writes the preference asynchronously.
                mac = sharedPreferences.getString("KEY_DEVUUID", "");
                if (TextUtils.isEmpty(mac)) {
                    mac = UUID.randomUUID().toString();
                    sharedPreferences.edit().putString("KEY_DEVUUID", mac).apply();
                }
            }

            // Here InputZH carries the device id rather than an account name, with account kind
            // "0".
            ixComm.Add("InputZH", mac);
            ixComm.Add("InputZHLB", "0");

            // The whole login object is serialised into one string under tdx_attach, and that
            // wrapper is what LoginServer receives. LoginMsgZxEx nests the other way round, with
            // tdx_attach inside the outer body.
            ixCommSub = new tdxJsonIXComm();
            ixCommSub.Add("tdx_attach", ixComm.GetJosnObj().toString());
            // Always uses the NM session name, matching the mSzCurSession value set just above.
            int iRet = mTdxSessionMgrProtocol.LoginServer(MSG_SITEID, YHT_SSSESSION_NM, ixCommSub.GetJosnObj().toString());

            if(iRet == 1){
                tdxStaticFuns.Log("", "==MSG==Suc=NM=" + iRet);
            }
            else{
                tdxStaticFuns.Log("", "==MSG==Fail=NM=" + iRet);
            }

            return iRet;

        }
        catch (JSONException e) {
            e.printStackTrace();
        } finally {

        }

        return -1;
    }

    /**
     * Reads a JSON parameter string and routes it to a login after closing both sessions. Only
     * KEY_LOGINTYPE 1 is handled, as a token login; any other type returns -2, and a missing key
     * or malformed JSON returns -1. For example,
     * {"KEY_LOGINTYPE":1,"KEY_NMDLZH":"u","KEY_SMTOKEN":"t","KEY_PARAMEX":"{}"} sends a token
     * login for "u".
     */
    public int LoginMsgZxByParam(String param)
    {
        int iRet  = -1;

        // Closing sessions does not change mSzCurSession. Whichever name was current still decides
        // which session name the token login below uses.
        QuiteSession(YHT_SSSESSION_SM);
        QuiteSession(YHT_SSSESSION_NM);


        try {
            JSONObject  jsonObject = new JSONObject(param);

            int iLoginType = jsonObject.getInt("KEY_LOGINTYPE");

            if(iLoginType == 1)
            {
                // KEY_PARAMEX fills the qsid slot, which LoginMsgZxEx hands to AddParamEx, so it
                // must itself be JSON object text to have any effect.
                iRet = LoginMsgZxEx(jsonObject.getString("KEY_NMDLZH"),
                        "",
                        jsonObject.getString("KEY_SMTOKEN"), "",
                        jsonObject.getString("KEY_PARAMEX"), "",
                        TDXKEY_TOKENLOGIN);
            }
            else
            {
                iRet = -2;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return iRet;
        }

        return iRet;
    }

    /**
     * Builds a one-field JSON object holding the machine info from genMachineInfo and passes it as
     * the extra-parameter string of an SSO login. If genMachineInfo throws, the object stays empty
     * and no extra field is merged.
     */
    public int LoginMsgZxBySso(String zhlb,String token) {

        JSONObject ixCommParamEx = new JSONObject();

        try {

            String strMachineInfo = tdxAppFuncs.getInstance().genMachineInfo(zhlb, token);
            ixCommParamEx.put("MobileMachineInfo", strMachineInfo);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return LoginMsgZxEx(zhlb, "", token, "", ixCommParamEx.toString(), "", TDXKEY_SSOLOGIN);
    }

// AppToken登录
    public int LoginMsgZxByToken(String userName, String token, String qsid, String device) {


        // Token login. Like SSO login, it picks the SM name or a suffixed SM name depending on the
        // current session.
        return LoginMsgZxEx(userName, "", token, "", qsid, device, TDXKEY_TOKENLOGIN);
    }


    /**
     * Password login, sending userName as InputZH and the default "340" as InputZHLB.
     */
    public int LoginMsgZx(String userName, String token, String qsid, String device) {

        return LoginMsgZxEx(userName, "", token, "", qsid, device, TDXKEY_MMLOGIN);
    }

    /**
     * Verification-code login; the code travels in the Token field.
     */
    public int LoginMsgZxByYzm(String userName, String yzm, String qsid, String device) {


        return LoginMsgZxEx(userName, "", yzm, "", qsid, device, TDXKEY_YZMLOGIN);
    }

    /**
     * Signature login; the signature token travels in the Token field and no account fields are
     * added.
     */
    public int LoginMsgZxSfdl(String userName, String strSfToken, String qsid, String device) {

        return LoginMsgZxEx(userName, "", strSfToken, "", qsid, device, TDXKEY_SFLOGIN);
    }

    /**
     * Password login where the caller chooses the InputZHLB value instead of the default.
     */
    public int LoginMsgZxExGg(String userName, String token, String qsid, String device, String userZhlb) {

        return LoginMsgZxEx(userName, "", token, "", qsid, device, TDXKEY_MMLOGIN, userZhlb);
    }

    /**
     * Supplies the default account kind "340", which only the password and verification-code
     * branches put into the body.
     */
    private int LoginMsgZxEx(String userName, String MobileMachineInfo, String token, String OID, String qsid, String device,
                             int keyType) {
        String yyb = "340";
        return LoginMsgZxEx(userName, MobileMachineInfo, token, OID, qsid, device, keyType, yyb);
    }

    /**
     * Builds a two-level login body. The inner object carries PTYPE, the saved OID, PTOKEN "-1",
     * CHANNEL and LoginType, and is stored as text under tdx_attach in the outer object. The outer
     * object carries Token, the account fields and the merged extra parameters. Returns
     * LoginServer's code, 1 being logged as success, or -1 if JSON building throws.
     */
    private int LoginMsgZxEx(String userName, String MobileMachineInfo, String token, String OID, String qsid, String fSystemID,
                             int keyType, String yyb)
    {
        tdxJsonIXComm ixComm = new tdxJsonIXComm();
        tdxJsonIXComm ixCommSub = new tdxJsonIXComm();

        try
        {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("SHARED_YHTINFO", mContext.MODE_PRIVATE);

            String strOid = sharedPreferences.getString("KEY_OID", "");


            ixCommSub.Add("PTYPE", "3");
            ixCommSub.Add("OID", strOid);
            ixCommSub.Add("PTOKEN", "-1");
            ixCommSub.Add("CHANNEL", "2");


            ixComm.Add("Token", token);

            // Maps the login kind to codes. Password sends LoginType 1 with EncryptType 1 and
            // account fields; token sends 2; verification code sends 3 with account fields;
            // signature sends 5; SSO sends 2 with SSOMode 9. Any other keyType adds no LoginType
            // at all.
            switch (keyType) {
                case TDXKEY_MMLOGIN:
                    ixCommSub.Add("LoginType", "1");
                    ixCommSub.Add("EncryptType", "1");
                    ixComm.Add("InputZH", userName);
                    ixComm.Add("InputZHLB", yyb);
                    ixComm.Add("SSOMode", "2");
                    break;
                case TDXKEY_TOKENLOGIN:
                    ixCommSub.Add("LoginType", "2");
                    break;
                case TDXKEY_YZMLOGIN:
                    ixCommSub.Add("LoginType", "3");
                    ixComm.Add("SSOMode", "2");
                    ixComm.Add("InputZH", userName);
                    ixComm.Add("InputZHLB", yyb);

                    break;

                case TDXKEY_SFLOGIN:
                    ixCommSub.Add("LoginType", "5");
                    break;

                case TDXKEY_SSOLOGIN:
                    ixCommSub.Add("LoginType", "2");
                    ixComm.Add("SSOMode", "9");
                    break;
                default:
                    break;
            }

            // The qsid argument is parsed as a JSON object and each of its keys is copied into the
            // outer body. Plain non-JSON text is ignored after a printed stack trace.
            AddParamEx(ixComm, qsid);
            ixComm.Add("tdx_attach", ixCommSub.GetJosnObj().toString());

            tdxLogOut.d("XXF","==实名a===");

            int iRet = 0;

            // Password, verification-code and signature logins always use the plain SM session
            // name.
            if (keyType != TDXKEY_SSOLOGIN && keyType != TDXKEY_TOKENLOGIN)
            {
                iRet = mTdxSessionMgrProtocol.LoginServer(MSG_SITEID, YHT_SSSESSION_SM, ixComm.GetJosnObj().toString());
            }
            else
            {
                // Right after NmLoginYht the current session is NM, so a token login uses
                // "yht_session_sm". After QuiteNmYht it is SM, so mCurSmId goes from 0 to 1 and
                // the login uses "yht_session_sm1".
                if (mSzCurSession.equals(YHT_SSSESSION_NM))
                {
                    iRet = mTdxSessionMgrProtocol.LoginServer(MSG_SITEID, YHT_SSSESSION_SM, ixComm.GetJosnObj().toString());
                }
                else {
                    // 已有实名会话时使用新的会话名
                    mCurSmId++;
                    String szSessionId = YHT_SSSESSION_SM + mCurSmId;
                    iRet = mTdxSessionMgrProtocol.LoginServer(MSG_SITEID, szSessionId, ixComm.GetJosnObj().toString());
                }
            }

            if(iRet == 1){
                tdxStaticFuns.Log("", "==MSG==Suc=SM=" + iRet);
            }
            else{
                tdxStaticFuns.Log("", "==MSG==Fail=SM=" + iRet);
            }

            return iRet;

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Copies every top-level key of a JSON object text into ixComm as a string. optString turns
     * numbers and nested objects into their text form: {"a":1,"b":{"c":2}} adds a="1" and
     * b="{\"c\":2}". Null or empty input adds nothing.
     */
    protected void AddParamEx(tdxJsonIXComm ixComm, String remoteName) {
        if (ixComm == null || remoteName == null || remoteName.isEmpty()) {
            return;
        }
        try {

            JSONObject jsonObject = null;
            jsonObject = new JSONObject(remoteName);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.optString(key);
                ixComm.Add(key, value);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Asks for one message's content by id. Like the other request methods, it fills a
     * tdxJsonIXComm, sends its array string as the named command on mSzCurSession, and returns
     * SendTqlData's result. If building the JSON throws, nothing is sent and it returns 0.
     */
    public int CMSClientPMContent(String client_call_id, String msg_id,
                                  Object objUserData)
    {
        tdxJsonIXComm ixJsonComm = new tdxJsonIXComm();

        try
        {
            ixJsonComm.Add("msg_id", msg_id);

            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                    "CMS.ClientPMContent", ixJsonComm.GetArrayString(),
                    client_call_id, objUserData);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        finally
        {

        }
        return 0;
    }

    // 内容
    public int CMSGetSubColumns(String client_call_id,
                                Object objUserData) {
        tdxJsonIXComm ixJsonComm = new tdxJsonIXComm();

        try {
            // r_account is always sent empty.
            ixJsonComm.Add("r_account", "");

            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                    "CMS:GetSubColumns", ixJsonComm.GetArrayString(),
                    client_call_id, objUserData);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

        }
        return 0;

    }

    // 内容列表数量
    public int CMSQueryMsgCount(String client_call_id, String columnID, String time, Object objUserData) {
        // columnID must be JSON array text such as ["101","102"]; anything else throws
        // JSONException, so the request is not sent and 0 is returned. The time argument goes out
        // under the key "total".
        tdxJsonIXComm ixJsonComm = new tdxJsonIXComm();

        try {
            ixJsonComm.Add("columns", new JSONArray(columnID));
            ixJsonComm.Add("total", time);
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS:QueryMsgCount", ixJsonComm.GetArrayString(), client_call_id, objUserData);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

        }

        return 0;
    }

    // 删除栏目
    public int DelColumn(String client_call_id, String fomcolid, Object objUserData) {
        // Removes a column, identified by col_id.
        tdxJsonIXComm ixJsonComm = new tdxJsonIXComm();

        try {
            ixJsonComm.Add("col_id", fomcolid);
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                    "CMS:DelColumn", ixJsonComm.GetArrayString(),
                    client_call_id, objUserData);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

        }
        return 0;
    }

    // 设置阅读状态
    public int CMSSetReadFlag(String client_call_id, String msgID, String readStatus, Object objUserData)   {
        // Sets one message's read flag to the given status string.
        tdxJsonIXComm ixJsonComm = new tdxJsonIXComm();

        try {
            ixJsonComm.Add("r_account", "");
            ixJsonComm.Add("msg_id", msgID);
            ixJsonComm.Add("read_flag", readStatus);

            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                    "CMS.SetReadFlag", ixJsonComm.GetArrayString(),
                    client_call_id, objUserData);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

        }
        return 0;

    }

    /***
     * 栏目下内容列表
     * @param client_call_id 请求的身份标识
     * @param lNowCount      返回的条数
     * @param lStartPos      返回的起始下标
     * @param bSnap          阅读状态
     * @param column         需要获取的栏目的id
     * @param objUserData    用户数据
     * @param postion        非空时作为post上送
     */
    public int CMSClientPMList(String client_call_id,
                                String lNowCount, String lStartPos, String bSnap, String column,
                                Object objUserData,String postion) {
        tdxJsonIXComm ixJsonComm = new tdxJsonIXComm();

        try {
            ixJsonComm.Add("count", lNowCount);
            ixJsonComm.Add("column", column);
            ixJsonComm.Add("pos", lStartPos);
            ixJsonComm.Add("read", bSnap);
            // post is added only when postion is non-null and non-empty; otherwise the request
            // carries just count, column, pos and read.
            if(postion != null && !postion.isEmpty()){
                ixJsonComm.Add("post",postion);
            }
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                    "CMS.1022", ixJsonComm.GetArrayString(),
                    client_call_id, objUserData);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

        }
        return 0;
    }

    //内容订阅推送
    public  int CMSSubscribePL(String client_call_id,String jsJssx,
                               Object objUserData){

        // Sends the caller's string unchanged as the parameter text of the same command
        // CMSSubscribe uses, so the caller must supply the full parameter format.
        return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                "CMS:Subscribe", jsJssx,
                client_call_id, objUserData);

    }

    //内容订阅
    public int CMSSubscribe(String client_call_id, String fomcolid, String bSubscribe, String bRemove, String cmd, Object objUserData) {
        // Column subscription request. bRemove goes out under the key "comment" and cmd under
        // "seq".
        tdxJsonIXComm ixJsonComm = new tdxJsonIXComm();

        try {

            ixJsonComm.Add("r_account", "");
            ixJsonComm.Add("col_id", fomcolid);
            ixJsonComm.Add("subscribe", bSubscribe);
            ixJsonComm.Add("comment", bRemove);
            ixJsonComm.Add("seq", cmd);
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                    "CMS:Subscribe", ixJsonComm.GetArrayString(),
                    client_call_id, objUserData);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

        }

        return 0;

    }

    /**
     * Pages through columns from begin_pos with page_size entries, filtered by status_filter.
     */
    public int CMSGetColumns(String client_call_id,
                             String begin_pos, String page_size, String status_filter, String simple_info, Object objUserData) {

        tdxJsonIXComm ixJsonComm = new tdxJsonIXComm();

        try {

            ixJsonComm.Add("begin_pos", begin_pos);
            ixJsonComm.Add("page_size", page_size);
            ixJsonComm.Add("status_filter", status_filter);
            ixJsonComm.Add("simple_info", simple_info);

            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                    "CMS:GetColumns", ixJsonComm.GetArrayString(),
                    client_call_id, objUserData);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

        }
        return 0;

    }

//    PUL.register_account
    public int PULregisterAccount(String client_call_id, String aid,
                                    String apasd, String yzm,Object objUserData,int yzmlogin ,String machineId) {
        // Registers an account. BTYPE and ATYPE go out as the integers 300 and 340, while
        // PULcheckYzm sends ATYPE as the string "340".
        tdxJsonIXComm ixJsonComm = new tdxJsonIXComm();

        try {

            ixJsonComm.Add("BTYPE", 300);
            ixJsonComm.Add("ATYPE", 340);
            ixJsonComm.Add("AID", aid);
            // Any yzmlogin other than 0 takes the second branch, which drops the password and adds
            // auto-login with the machine id.
            if(yzmlogin == 0) {//传参为0则代表为短信验证码+密码 否则为短信验证码登录
                ixJsonComm.Add("YZM", yzm);
                ixJsonComm.Add("APASD", apasd);

            } else {
                ixJsonComm.Add("YZM", yzm);
                ixJsonComm.Add("AUTOLOGIN", 1);
                ixJsonComm.Add("MACHINEID", machineId);
            }

            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                    "PUL.register_account", ixJsonComm.GetArrayString(),
                    client_call_id, objUserData);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

        }
        return 0;

    }

    //PUL.check_password
    public int CheckPassword(String client_call_id, String aid,
                            String apasd,  Object objUserData){

        // Checks an account's password with the same fixed BTYPE and ATYPE as registration.
        tdxJsonIXComm ixJsonComm = new tdxJsonIXComm();

        try {

            ixJsonComm.Add("BTYPE", 300);
            ixJsonComm.Add("ATYPE", 340);
            ixJsonComm.Add("AID", aid);
            ixJsonComm.Add("APASD", apasd);

            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                    "PUL.check_password", ixJsonComm.GetArrayString(),
                    client_call_id, objUserData);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

        }
        return 0;
    }

    //PUL.change_password
    public int  PULchangePassword(String client_call_id, String aid,  String opwd, String newPwd,
                                  String xgfs , String  yzm , String yzzh,
                                  Object objUserData){

        // Sends all five argument fields plus the fixed BTYPE and ATYPE, even when some are empty
        // strings.
        tdxJsonIXComm ixJsonComm = new tdxJsonIXComm();

        try {
//            OPWD=登录密码
//            NPWD=新登录密码
//            XGFS=修改方式
//            YZM= 验证码
//            YZZH=校验账户
            ixJsonComm.Add("BTYPE", 300);
            ixJsonComm.Add("ATYPE", 340);
            ixJsonComm.Add("AID", aid);
            ixJsonComm.Add("OPWD", opwd);
            ixJsonComm.Add("NPWD",newPwd);
            ixJsonComm.Add("XGFS", xgfs);
            ixJsonComm.Add("YZM", yzm);
            ixJsonComm.Add("YZZH", yzzh);

            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                    "PUL.change_password", ixJsonComm.GetArrayString(),
                    client_call_id, objUserData);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

        }
        return 0;
    }

    /**
     * 短信验证码重置密码
     * @param client_call_id 请求的身份
     * @param aid   //账号
     * @param apasd //密码
     * @param yzm   //验证码
     * @param machineId //机器码
     */
    public int PULResetPassword(String client_call_id, String aid, String apasd,
                                String yzm, String machineId, Object objUserData) {
        // Resets a password with an SMS code and machine id, under the same fixed BTYPE and ATYPE.
        tdxJsonIXComm ixJsonComm = new tdxJsonIXComm();

        try {

            ixJsonComm.Add("BTYPE", 300);
            ixJsonComm.Add("ATYPE", 340);
            ixJsonComm.Add("AID", aid);
            ixJsonComm.Add("APASD", apasd);
            ixJsonComm.Add("YZM", yzm);
            ixJsonComm.Add("MACHINEID", machineId);
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                      "PUL.reset_password", ixJsonComm.GetArrayString(),
                    client_call_id, objUserData);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

        }
        return 0;
    }

    /***
     * 短信发送获取验证码
     * @param phoneNumber 手机号
     * @param funId       FUNCID
     * @param machineId   非空时作为TYPE上送
     */
    // PUL.new_yzm
    public int SMSSendYZM(String client_call_id, String phoneNumber,
                              Object objUserData,String funId,String machineId){
        // Requests an SMS code for a phone number under the given function id.
        tdxJsonIXComm ixJsonComm = new tdxJsonIXComm();

        try {

            ixJsonComm.Add("PHONE", phoneNumber);
            ixJsonComm.Add("FUNCID",funId);
            // The TYPE field is omitted when machineId is null or empty.
            if(machineId != null && !machineId.isEmpty()){
                ixJsonComm.Add("TYPE",machineId);
            }

            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                    "PUL.new_yzm", ixJsonComm.GetArrayString(),
                    client_call_id, objUserData);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

        }
        return 0;
    }

    public int  PULcheckYzm(String client_call_id, String aid,  String yzm,
                          Object objUserData){

        // Checks a verification code; ATYPE and BFLAG are sent as the strings "340" and "1".
        tdxJsonIXComm ixJsonComm = new tdxJsonIXComm();

        try {

            ixJsonComm.Add("ATYPE", "340");
            ixJsonComm.Add("AID", aid);
            ixJsonComm.Add("YZM", yzm);
            ixJsonComm.Add("BFLAG", "1");

            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                    "PUL:check_yzm", ixJsonComm.GetArrayString(),
                    client_call_id, objUserData);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

        }
        return 0;
    }


    //9、交易用户登录
    //PUL.connect_account
    public int  PULconnectAccount(String client_call_id,String QSID,String LOGININFO,
                                  String ATYPE,String AID,String PSWD,
                                  String loginYyb,String rEAlyYyb,
                                  String OPT,String SID,String ACCLIST,
                                  Object objUserData){

        // Links a trading account. BD_BTYPE is fixed at "0" and every other field is copied from
        // the arguments.
        tdxJsonIXComm ixJsonComm = new tdxJsonIXComm();

        try {

            ixJsonComm.Add("BD_QSID",QSID);
            ixJsonComm.Add("BD_BTYPE","0");

            ixJsonComm.Add("BD_ATYPE", ATYPE);
            ixJsonComm.Add("BD_AID", AID);
            ixJsonComm.Add("BD_LOGININFO", LOGININFO);
            ixJsonComm.Add("BD_PSWD", PSWD);
            ixJsonComm.Add("BD_LOGINYYB", loginYyb);
            ixJsonComm.Add("BD_REALYYB", rEAlyYyb);
            ixJsonComm.Add("OPT",OPT );
            ixJsonComm.Add("BD_SID", SID);
            ixJsonComm.Add("BD_ACCLIST", ACCLIST);

            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                    "PUL.connect_account", ixJsonComm.GetArrayString(),
                    client_call_id, objUserData);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

        }
        return 0;
    }


    //10、获取绑定的交易账号
    //PUL.cget_zh_connect
    public int  PULcgetZhConnect(String client_call_id, String QSID, String ATYPE, String mobileStockInfo,
                            Object objUserData){

        // The QSID argument is sent under AID and mobileStockInfo under QSID, with BTYPE fixed at
        // "300".
        tdxJsonIXComm ixJsonComm = new tdxJsonIXComm();

        try {

            ixJsonComm.Add("BTYPE", "300");
            ixJsonComm.Add("ATYPE", ATYPE);
            ixJsonComm.Add("AID", QSID);
            ixJsonComm.Add("QSID", mobileStockInfo);

            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                    "PUL.cget_zh_connect", ixJsonComm.GetArrayString(),
                    client_call_id, objUserData);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

        }
        return 0;
    }

    // 个股订阅
    public int CMSStockSubscribe(String client_call_id,

                                 String stockCode, String stockMarket, String stockName,String colId,String comment,
                                 Object objUserData){
        // Stock subscription request; colId is sent as sub_flag and comment as unsub_flag.
        tdxJsonIXComm ixJsonComm = new tdxJsonIXComm();

        try {

            ixJsonComm.Add("r_account", "");
            ixJsonComm.Add("stock_code", stockCode);
            ixJsonComm.Add("set_code", stockMarket);
            ixJsonComm.Add("stock_name", stockName);
            ixJsonComm.Add("sub_flag", colId);
            ixJsonComm.Add("unsub_flag", comment);
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                    "CMS:StockSubscribe", ixJsonComm.GetArrayString(),
                    client_call_id, objUserData);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

        }
        return 0;
    }
    // 查询个股订阅
    public int CMSGetStockSubscribes(String client_call_id,String flag,Object objUserData){
        // Lists stock subscriptions matching flag.
        tdxJsonIXComm ixJsonComm = new tdxJsonIXComm();

        try {

            ixJsonComm.Add("r_account", "");
            ixJsonComm.Add("flag", flag);
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                    "CMS:GetStockSubscribes", ixJsonComm.GetArrayString(),
                    client_call_id, objUserData);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

        }
        return 0;

    }

    public  int CMSSubscribe2(String client_call_id,String jsJssx,
                              Object objUserData){

        // Like CMSSubscribePL, sends the caller's text unchanged, here under CMS:Subscribe2.
        return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                "CMS:Subscribe2", jsJssx,
                client_call_id, objUserData);

    }

    // 内容
    public int CMSGetSubColumns2(String client_call_id,
                                 String colFrom,
                                Object objUserData) {
        // Variant of CMSGetSubColumns that also sends col_from.
        tdxJsonIXComm ixJsonComm = new tdxJsonIXComm();

        try {
            ixJsonComm.Add("r_account", "");
            ixJsonComm.Add("col_from", colFrom);

            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                    "CMS:GetSubColumns2", ixJsonComm.GetArrayString(),
                    client_call_id, objUserData);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

        }
        return 0;

    }

    // 删除栏目消息
    public int DelColumnMsg(String client_call_id, String msgid, Object objUserData) {
        // Deletes one message by id.
        tdxJsonIXComm ixJsonComm = new tdxJsonIXComm();

        try {
            ixJsonComm.Add("msg_id", msgid);
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                    "CMS:ClientDelMsg", ixJsonComm.GetArrayString(),
                    client_call_id, objUserData);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

        }
        return 0;
    }

    public int CMSGetColumns2(String client_call_id,
                             String begin_pos, String page_size, String status_filter , String col_from, String simple_info, Object objUserData) {

        // Variant of CMSGetColumns that adds an empty r_account and col_from.
        tdxJsonIXComm ixJsonComm = new tdxJsonIXComm();

        try {

            ixJsonComm.Add("r_account", "");
            ixJsonComm.Add("begin_pos", begin_pos);
            ixJsonComm.Add("page_size", page_size);
            ixJsonComm.Add("status_filter", status_filter);
            ixJsonComm.Add("col_from", col_from);
            ixJsonComm.Add("simple_info", simple_info);

            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                    "CMS:GetColumns2", ixJsonComm.GetArrayString(),
                    client_call_id, objUserData);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

        }
        return 0;

    }

    public  int ThdLoginLoginRedirectJSON(String client_call_id ,String flat,
                                          Object objUserData){
        // Sends a single flat field.
        tdxJsonIXComm ixJsonComm = new tdxJsonIXComm();

        try {
            ixJsonComm.Add("flat", flat);
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                    "ThdLogin:LoginRedirectJSON", ixJsonComm.GetArrayString(),
                    client_call_id, objUserData);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

        }
        return 0;
    }

    public  int ThdLoginCallBackJSON(String client_call_id, String accessToken,String openId,
                                        String wxVersion,  Object objUserData){
        // wxVersion is sent under the key "flat", alongside accessToken and openId.
        tdxJsonIXComm ixJsonComm = new tdxJsonIXComm();

        try {
            ixJsonComm.Add("accessToken", accessToken);
            ixJsonComm.Add("openId", openId);
            ixJsonComm.Add("flat", wxVersion);
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                    "ThdLogin:CallBackJSON", ixJsonComm.GetArrayString(),
                    client_call_id, objUserData);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

        }
        return 0;
    }


    public  int SSOapplysso(String client_call_id, String tdxId,String mac,
                                    String zhlb,String ssoMode,
                                     Object objUserData){

        // Applies for SSO. The mac argument goes out as YYB, and SysSource, TimeOut and Reserve
        // are always empty.
        tdxJsonIXComm ixJsonComm = new tdxJsonIXComm();

        try {

            ixJsonComm.Add("TDXID",tdxId );
            ixJsonComm.Add("YYB",mac );
            ixJsonComm.Add("ZHLB",zhlb);
            ixJsonComm.Add("SSOMode",ssoMode );
            ixJsonComm.Add("SysSource","");
            ixJsonComm.Add("TimeOut","" );
            ixJsonComm.Add("Reserve","" );
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                    "SSO:applysso", ixJsonComm.GetArrayString(),
                    client_call_id, objUserData);

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

        }
        return 0;
    }


    // PUL.apply_sn
    public int PULapplySN(String client_call_id,
                              Object objUserData){

        // Sends an empty parameter set; with no Add call there is no JSONException to catch.
        tdxJsonIXComm ixJsonComm = new tdxJsonIXComm();

        return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                "PUL.apply_sn", ixJsonComm.GetArrayString(),
                client_call_id, objUserData);

    }
    //6、验证绑定
    //PUL.try_bind后台验证终端是否绑定
    public int PULComfirmBindJson(String client_call_id,
                                   String Phone, String sn, String type,
                               Object objUserData){

        // Phone goes out as PHONEID, sn as MACHINEID and type as BUSITYPE.
        tdxJsonIXComm ixJsonComm = new tdxJsonIXComm();
//        BUSITYPE   业务类型
//        PHONEID    手机ID
//        MACHINEID  机器码

        try {
            ixJsonComm.Add("PHONEID", Phone);
            ixJsonComm.Add("MACHINEID", sn);
            ixJsonComm.Add("BUSITYPE", type);

            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                    "PUL.try_bind", ixJsonComm.GetArrayString(),
                    client_call_id, objUserData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;

    }

   //查询交易账户状态
//    PUL.jyzh_ztcx
    public int SendQueryJyZhBd(String type,
                                   String zjzh,
                                   String sessionid,
                                   String serverid,
                                   Object objUserData) {
        // The serverid argument is used as the client call id and sessionid is sent as QSID.
        // Returns 0 without sending if JSON building throws.
        int nRet = 0;
        try {
            tdxJsonIXComm ixJsonComm = new tdxJsonIXComm();
            ixJsonComm.Add("TYPE", type);
            ixJsonComm.Add("TRADEACC", zjzh);
            ixJsonComm.Add("QSID", sessionid);

            nRet = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                    "PUL.jyzh_ztcx",
                    ixJsonComm.GetArrayString(),
                    serverid,
                    objUserData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nRet;
    }

    //查询level2账户及级别
    public int SendLevel2GetUserProductBat(
            String zh, String clientcallid, Object objUserData) {
        // Sends the account under in_u_no. Returns 0 without sending if JSON building throws.
        int nRet = 0;

        try {
            tdxJsonIXComm ixJsonComm = new tdxJsonIXComm();

            ixJsonComm.Add("in_u_no", zh);
            nRet = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                    "Level2.GetUserProductBat",
                    ixJsonComm.GetArrayString(),
                    clientcallid,
                    objUserData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return nRet;
    }


    //设置全部已读
    public int SetAllReadFlag(String client_call_id, String fomcolid, String type, Object objUserData){
        // Sets the read flag for a whole column at once.
        tdxJsonIXComm ixJsonComm = new tdxJsonIXComm();

        try {

            ixJsonComm.Add("column", fomcolid);
            ixJsonComm.Add("read_flag", type);
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                    "CMS.1019", ixJsonComm.GetArrayString(),
                    client_call_id, objUserData);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

        }
        return 0;
    }

    // 设置已读
    public int SetReadFlag(String client_call_id, String stockcode, Object objUserData){
        tdxJsonIXComm ixJsonComm = new tdxJsonIXComm();

        try {
            // Sends stockcode unchanged as the parameter text. The catch takes any Exception, so
            // even a missing protocol object yields 0 here instead of throwing.
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                    "CMS.1018", stockcode,
                    client_call_id, objUserData);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

        }
        return 0;

    }

    /**
     * Paged news request with POS and COUNT passed as given.
     */
    public int CMSGetDjdlNews(String client_call_id , String pos,String count,Object objUserData){
        tdxJsonIXComm ixJsonComm = new tdxJsonIXComm();

        try {

            ixJsonComm.Add("POS", pos);
            ixJsonComm.Add("COUNT", count);
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                    "CMS.1036", ixJsonComm.GetArrayString(),
                    client_call_id, objUserData);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

        }
        return 0;

    }

    public int SendJyZhBdPhone(String action, String zjzh, String sessionid, String sso, String yybDm, String loginInfo,
                               String Acclist, String client_call_id, String Token, String sWtfs, Object objUserData) {

        // Sends a binding request with TOKENTYPE fixed at "TDXSSO". Returns 0 without sending if
        // JSON building throws.
        int nRet = 0;
        try {

            tdxJsonIXComm ixJsonComm = new tdxJsonIXComm();
            ixJsonComm.Add("TYPE", action);
            ixJsonComm.Add("ACCOUNT", zjzh);
            ixJsonComm.Add("QSID", sessionid);
            ixJsonComm.Add("TOKENTYPE", "TDXSSO");
            ixJsonComm.Add("TOKEN", Token);
            ixJsonComm.Add("RYYB", yybDm);
            ixJsonComm.Add("LOGININFO", loginInfo);
            ixJsonComm.Add("ACCLIST", Acclist);
            ixJsonComm.Add("OPT", sWtfs);


            nRet = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                    "PUL.jyzh_bd", ixJsonComm.GetArrayString(),
                    client_call_id, objUserData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nRet;
    }

    // SHARE:queryclouddetail 扫码查询数据

    public int SendZxingIdQuery(String action, String client_call_id, Object objUserData) {

        // Queries data by the id read from a scanned code, sent as DataID.
        int nRet = 0;
        try {

            tdxJsonIXComm ixJsonComm = new tdxJsonIXComm();
            ixJsonComm.Add("DataID", action);


            nRet = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                    "SHARE:queryclouddetail", ixJsonComm.GetArrayString(),
                    client_call_id, objUserData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nRet;
    }

    /**
     * Generic sender for callers that already hold the command name and parameter text; it always
     * uses mSzCurSession.
     */
    public int SendTqlData(String tql_cmd, String SendJsonParam, String clientcallid, Object objUserData) {

        return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,
                tql_cmd, SendJsonParam, clientcallid,
                objUserData);

    }

    public int SendTqlDataByJIXCommon(String clientcallid, String sTqlServiceName, byte[] pData, String SendJsonParam, Object objUserData) {

        // The native struct must be built from the service name and bytes first. Its address is
        // wrapped in a JIXCommon, and that object's pointer is what gets sent.
        long structAddr = mTdxSessionMgrProtocol.CreateStructToNodeRead(sTqlServiceName, pData);

        JIXCommon jixcRet = new JIXCommon(structAddr);

        return mTdxSessionMgrProtocol.SendTqlDataByJIXComm(mSzCurSession, clientcallid, jixcRet.GetIXCommonPtr(), SendJsonParam, objUserData);

    }


    /**
     * Passes straight through to the protocol object on the current session, carrying two
     * user-data slots.
     */
    public int SendTaapiServiceReq(String szServiceName, String SendJsonParam, Object objUserData1, Object objUserData2) {

        return mTdxSessionMgrProtocol.SendTaapiServiceReq(mSzCurSession, szServiceName, SendJsonParam, objUserData1, objUserData2);
    }


    public int CreateDyzxDatabase(String configPath) {

        // The manager is registered on the tdxAppFuncs singleton rather than kept in this object,
        // and ResolverPushTxt writes through the same singleton getter. Always returns 0.
        tdxDyzxDBManager tdxDyzxDBManager = new tdxDyzxDBManager(mContext);

        tdxAppFuncs.getInstance().setTdxDyzxDBManager(tdxDyzxDBManager);

            if (tdxAppFuncs.getInstance().getTdxDyzxDBManager() != null) {
                tdxAppFuncs.getInstance().getTdxDyzxDBManager().createtable(configPath);
            }

        return 0;
    }

    //通知栏新增的推送消息的内容
    public int ResolverPushTxt(String strPushTxt) {

        if (strPushTxt == null) {
            return 0;
        }

        String strTitle = "";
        String strMsgid = "";
        String strType = "";
        String strAbstract = "";
        String strOpen = "";
        String strOtherType = "";
        String strOtherID = "";

        try {

            String strSenderId = "";
            String strColumnid = "";
            String strSign =  "";
            String strCategory = "";
            String strKeyboard = "";
            String strOther = "";
            JSONObject jsonObject = null;
            // The message id comes from the content key and the type from the type key, which
            // defaults to "0". Missing keys give empty strings.
            jsonObject = new JSONObject(strPushTxt);
            strTitle = jsonObject.optString("title", "");
            strSenderId = jsonObject.optString("source","");
            strAbstract = jsonObject.optString("abstract","");
            strMsgid = jsonObject.optString("content","");
            strColumnid = jsonObject.optString("column","");
            strType = jsonObject.optString("type","0");
            strSign = jsonObject.optString("sign", "");
            strCategory = jsonObject.optString("category","");
            strKeyboard = jsonObject.optString("keyboarder","");
            strOther = jsonObject.optString("other","");
            if (mDyzxOpenFlag == 1){
                // The type, not the category field, decides storage. A non-numeric type such as
                // "x" throws NumberFormatException, which the catch below turns into a 0 return
                // with no notification.
                int iCategory = Integer.parseInt(strType);
                if (iCategory == 2 || iCategory == 3){
                    // The row time is the device's current time, formatted as "yyyy-MM-dd HH:mm"
                    // at the moment of parsing.
                    SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date date = new Date();
                    String strTime1 = sdf.format(date);
                    // Fields after the parsed ones are filled with "0" and empty strings.
                    tdxDyzxInfo tdxDyzxInfo = new tdxDyzxInfo(strTime1,strColumnid,strTitle,strAbstract,strSenderId,strSign,strMsgid,strCategory,strKeyboard,strType,strOther,"0", "", "", "", "");
                    if (tdxAppFuncs.getInstance().getTdxDyzxDBManager() != null){
                        tdxAppFuncs.getInstance().getTdxDyzxDBManager().add(tdxDyzxInfo);
                    }
                }
            }

            // other is itself JSON text holding OPEN and a receiver entry, which is JSON text
            // again holding ID and TYPE. Bad JSON at either level ends up in the catch.
            if (strOther != null && !strOther.isEmpty()){
                JSONObject DJjsonObject1 = new JSONObject(strOther);
                strOpen = DJjsonObject1.optString("OPEN","");
                String strReceiver = DJjsonObject1.optString("receiver","");
                if (strReceiver != null && !strReceiver.isEmpty()){
                    JSONObject DJjsonObject2 = new JSONObject(strReceiver);
                    strOtherID = DJjsonObject2.optString("ID","");
                    strOtherType = DJjsonObject2.optString("TYPE","");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        // 已记录的消息不再通知
        if (mMsgIdList != null){

            // Linear scan over the seen ids. A push without content has id "" and is dropped only
            // if "" is in the list.
            for (int i = 0; i < mMsgIdList.size(); i ++){

                if (strMsgid != null && mMsgIdList.get(i) != null){
                    if (strMsgid.equals(mMsgIdList.get(i))){
                        return 0;
                    }
                }

            }

        }

        // Type "4" goes only to the root view, with the raw push text and the fixed code. It
        // returns 1 and never reaches the notifier.
        if(strType.equals("4")){
            if ( tdxAppFuncs.getInstance().GetRootView() != null ){

                tdxAppFuncs.getInstance().GetRootView().SendNotify(1342177452, 0, strPushTxt, 0L);
            }
            return 1;
        }
        else if (strType.equals("0")){
            // Type "0" first asks the root view to refresh its message count, then falls through
            // to a normal notification.
            if (tdxAppFuncs.getInstance().GetRootView() != null)
            {
                tdxAppFuncs.getInstance().GetRootView().QueryMsgCount();
            }
        }

        // Every type except "4" reaches this point. strMsgid is stored under the same key as
        // MSG_MSGID.
        Bundle bundle = new Bundle();
        bundle.putString("tdxmsg_msgID", strMsgid);
        bundle.putString("tdxmsg_msgtype", strType);
        bundle.putString("tdxmsg_msgtitle",strTitle);
        bundle.putString("tdxmsg_msgAbstract",strAbstract);
        bundle.putString("tdxmsg_msgOtherID",strOtherID);
        bundle.putString("tdxmsg_msgOtherType",strOtherType);
        bundle.putString("tdxmsg_msgOpen", strOpen);
        // mMsgNotifier is created in __InitData, so this line throws NullPointerException if a
        // push is parsed before InitData.
        mMsgNotifier.notify(bundle);
        return 1;
    }
    /**
     * Receives the six session events. SetSessionListener forwards each protocol callback to the
     * matching method here, saving the OID first on a successful login.
     */
    public interface tdxPushServiceListener {

        void OnDisConn(String session);

        void OnConn(String session, int errCode);

        void OnLoginReuslt(int errCodeFlag, String session, int errCode, String strErrMsg, JIXCommon jixcRet);

        void OnRecTqlData(String session, String clientcallid, int errCode, String ansTxt, String sendTxt, Object userData, JIXCommon jixcRet);

        //推送数据的结果在此回调
        public void OnRecTqlPushData(String session, int errCode, String ansTxt, String sendTxt, JIXCommon jixcRet);

        public void OnTaapiServiceRec(int errCode, String session, String sendStr, String ansTxt, Object userData1, Object userData2);

    }

    /**
     * Created by __InitData, after the native side is initialised.
     */
    private MsgNotifier mMsgNotifier = null;

    /**
     * Passed to native Initialize as a callback target; each message it handles goes back to
     * native code with its what, arg1, arg2 and obj. The no-argument Handler binds to the
     * constructing thread's Looper, so a PushService must be created on a thread that has one.
     */
    public Handler m_Handler = new Handler() {
        public void handleMessage(Message msg) {

            nativeHandleOnMessage(msg.what, msg.arg1, msg.arg2, msg.obj);
            super.handleMessage(msg);
        }
    };

    /**
     * Uses type 1 and no forcing, so an empty user path defaults under DATA_URL.
     */
    public void InitData(String SDCardRootUrl, String UserRootUrl, String CachePath) {

        __InitData(SDCardRootUrl, UserRootUrl, CachePath, 1, false);

    }

    /**
     * Fills in default paths, starts the native side, then creates the notifier and protocol
     * object. Calling it again creates a new protocol object, so the listeners must be set again.
     */
    public void __InitData(String SDCardRootUrl, String UserRootUrl, String CachePath, int type, boolean bForce) {

        // For package "com.example.app", bForce false gives DATA_URL + "com.example.app/user/" and
        // bForce true gives "<SD path>/Android/com.example.app/user/".
        if (UserRootUrl == null || UserRootUrl.isEmpty()) {
            if (bForce)
                UserRootUrl = SDCARD_URL + mContext.getPackageName() + "/user/";
            else
                UserRootUrl = DATA_URL + mContext.getPackageName() + "/user/";
        }

        // An empty cache path always defaults under the SD base, e.g. "<SD
        // path>/Android/com.example.app/tmp/".
        if (CachePath == null || CachePath.isEmpty()) {
            CachePath = SDCARD_URL + mContext.getPackageName() + "/tmp/";
        }

        // This object and the handler are given to native code as its callback targets before the
        // notifier and protocol object exist.
        Initialize(SDCardRootUrl, UserRootUrl, CachePath, type, this, m_Handler);

        mMsgNotifier = new MsgNotifier(mContext);

        mTdxSessionMgrProtocol = new tdxSessionMgrProtocol(true);
    }

    /**
     * Stores the listener and installs six adapters on the protocol object. It must follow
     * InitData, because the protocol object is dereferenced without a check. Setting the listener
     * to null later silences all adapters, since each one checks the field.
     */
    public void SetSessionListener(tdxPushServiceListener listener) {

        mPushServiceListener = listener;

        mTdxSessionMgrProtocol.SetLoginListener(new tdxSessionMgrProtocol.tdxSessionLoginListener() {
            @Override
            public void OnLoginReuslt(int errCodeFlag, String session, int errCode, String strErrMsg, JIXCommon jixcRet) {
                tdxStaticFuns.Log("", "==MSG==OnLoginReuslt==" + strErrMsg + "=ErrFlag=" + errCodeFlag);

                // The OID is saved only when both the flag and the return number are 0. jixcRet is
                // dereferenced whenever the flag is 0, so a success flag with a null result would
                // throw.
                if (errCodeFlag == 0 && jixcRet.GetReturnNo() == 0) {
                    // 保存登录返回的OID
                    String strOID = jixcRet.GetItemValueFromKey("OID");
                    SharedPreferences sharedPreferences = mContext.getSharedPreferences("SHARED_YHTINFO", mContext.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("KEY_OID", strOID);
                    // commit writes synchronously, so a login started from the listener callback
                    // already sees the new OID.
                    editor.commit();
                }

                if (mPushServiceListener != null) {
                    mPushServiceListener.OnLoginReuslt(errCodeFlag, session, errCode, strErrMsg, jixcRet);
                }
            }
        });

        mTdxSessionMgrProtocol.SetPushDataListener(new tdxSessionMgrProtocol.tdxSessionPushListener() {
            @Override
            public void OnRecTqlPushData(String session, int errCode, String ansTxt, String sendTxt, JIXCommon jixcRet) {
                if (mPushServiceListener != null) {
                    mPushServiceListener.OnRecTqlPushData(session, errCode, ansTxt, sendTxt, jixcRet);
                }

            }
        });

        mTdxSessionMgrProtocol.SetDisconnListener(new tdxSessionMgrProtocol.tdxSessionDisconnListener() {
            @Override
            public void OnDisConn(String session) {

                if (mPushServiceListener != null) {
                    mPushServiceListener.OnDisConn(session);
                }
            }
        });

        mTdxSessionMgrProtocol.SetRecListener(new tdxSessionMgrProtocol.tdxSessionRecListener() {
            @Override
            public void OnRecTqlData(String session, String clientcallid, int errCode, String ansTxt, String sendTxt, Object userData, JIXCommon jixcRet) {
                if (mPushServiceListener != null) {
                    mPushServiceListener.OnRecTqlData(session, clientcallid, errCode, ansTxt, sendTxt, userData, jixcRet);
                }
            }
        });

        mTdxSessionMgrProtocol.SetSessionConnListener(new tdxSessionMgrProtocol.tdxSessionConnListener() {
            @Override
            public void OnConn(String session, int errCode) {

                tdxStaticFuns.Log("", "==MSG==Conn==" + session);

                if (mPushServiceListener != null) {
                    mPushServiceListener.OnConn(session, errCode);
                }

            }
        });

        mTdxSessionMgrProtocol.SetSessionTaapiServiceRecListener(new tdxSessionMgrProtocol.tdxSessionTaapiServiceRecListener() {
            @Override
            public void OnTaapiServiceRec(int errCode, String session, String sendStr, String ansTxt, Object userData1, Object userData2) {
                // Logs both the sent parameters and the answer before forwarding.
                tdxStaticFuns.Log("", "==MSG==TaapiServiceRec===SendJsonParam=" + sendStr + "=AnsCont=" + ansTxt);

                if (mPushServiceListener != null) {
                    mPushServiceListener.OnTaapiServiceRec(errCode, session, sendStr, ansTxt, userData1, userData2);
                }

            }
        });


    }


    /**
     * Forwards a bare code to the native handler with zero arguments and no object.
     */
    private void SendJniNotify(int arg0) {
        nativeHandleOnMessage(arg0, 0, 0, null);
    }

    private void SendJniNotify(int arg0, int arg1, int arg2) {

        nativeHandleOnMessage(arg0, arg1, arg1, null);
    }

    private void SendJniNotify(int arg0, int arg1, int arg2, Object obj) {

        nativeHandleOnMessage(arg0, arg1, arg1, obj);
    }

    /**
     * Only stores the context and sets the paths; the protocol object and notifier do not exist
     * until InitData.
     */
    public PushService(Context context) {
        mContext = context;

        InitEnv();
    }

    /**
     * iKnodeId replaces the default site id 200 for ConnSession and every login.
     */
    public PushService(Context context, int iKnodeId) {

        mContext = context;
        MSG_SITEID = iKnodeId;

        InitEnv();
    }



    /**
     * Implemented in the pushclient library; it receives the paths, the type and both callback
     * targets.
     */
    private native void Initialize(String SDCardRootUrl, String UserRootUrl, String CachePath,
                                   int type, Object jni_callback, Object handler);

    private native void Release();

    /**
     * Native entry point for the messages that m_Handler handles.
     */
    private native void nativeHandleOnMessage(int arg0, int arg1, int arg2, Object obj);

}
