/*
 * Runs the client side of a messaging and account service on top of the tdxTx engine's session
 * manager. The constructor takes the session manager from the engine, creates the notifier and
 * registers push and login listeners. After that, the caller logs in one NM session or numbered SM
 * sessions and sends CMS, PUL, SSO and other requests, which always go out on the session named by
 * mSzCurSession. Incoming pushes go to the client listener for IM or OEM cases; otherwise they are
 * parsed into a Bundle for MsgNotifier. Login results are forwarded unchanged to the client
 * listener.
 */
package com.syvitix.ForegroundYht;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxDyzxdatabase.tdxDyzxInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxMsgZx.MsgNotifier;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.BlowfishUtil;
import com.syvitix.tdxUtil.tdxJsonIXComm;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance registers its own engine listeners when it is built. The session name it sends on
 * changes with NmLoginYht, QuiteNmYht and QuiteTransitionSm, so one instance can serve several
 * sessions in turn.
 */
public class FgYhtManager
{
    /**
     * Every request method passes this name as the session. NmLoginYht sets it to the NM name and
     * QuiteNmYht sets it to the bare SM base name. QuiteTransitionSm swaps in a caller-given name.
     * SM logins leave it unchanged.
     */
    private String mSzCurSession = YHT_SSSESSION_NM;/*当前session名称*/
    /*--------------------------session协议-------------------------------*/
    //用户tokenlogin：
    public static final int TDXKEY_TOKENLOGIN  = 1;
    //用户mmlogin：
    public static final int TDXKEY_MMLOGIN     = 2;
    //用户yzmlogin
    public static final int TDXKEY_YZMLOGIN    = 3;
    //用户登录sfdl
    public static final int TDXKEY_SFLOGIN = 4;
    //用户登录ssologin
    public static final int TDXKEY_SSOLOGIN = 5;
    //用户自动注册
    public static final int TDXKEY_AUTOREG = 11;

    /**
     * Site id used by ConnectYht and by SM logins. NmLoginYht passes the literal 200, which is the
     * same value.
     */
    public static final int MSG_SITEID = 200;/*认证CMS 请求使用siteid*/

    public static final String SM_CLICK_CONTENT = "SM_Click_Content";
    public static final String SM_ACTIVITY_CONTENT = "SM_Activity_Content";
    public static final String MSG_MSGID = "tdxmsg_msgID";
    public static final String YHT_SSSESSION_NM = "yht_session_nm";
    /**
     * SM logins append mCurSmId to this base, giving names such as "yht_session_sm1".
     */
    public static final String YHT_SSSESSION_SM = "yht_session_sm";

    protected final static boolean mbDebugMode = false;

    public final static String PUSH_SERVICE = "com.syvitix.pushclient.PushService";

    /**
     * All three are set during construction: mContext first, then the other two in
     * SetSessionListener, which needs the context for the notifier.
     */
    private MsgNotifier mMsgNotifier = null;
    /**
     * Only ConnectYht and QuiteSession check this for null. The login and request methods call it
     * directly, so they depend on SetSessionListener having stored a non-null protocol.
     */
    private tdxSessionMgrProtocol mTdxSessionMgrProtocol = null;
    private Context mContext = null;

    /**
     * May be null; every callback site checks it before calling, so pushes and login results are
     * dropped when no listener is set.
     */
    private tdxMsgServiceMangagerLinster mTdxMsgServiceMangagerLinster = null;

    private String mstrEngine = "";/*引擎路径*/
    private String mUserRootPath = "";/*子程序 路径*/
    private String mCachePath = "";/*缓存目录*/
    /**
     * Incremented before each SM login, so the first SM session is named with suffix 1, the next
     * with 2, and so on. This class never resets it.
     */
    private int mCurSmId = 0;/*当前sm 服务标识，用于隔离多个sm 服务*/

    /**
     * ResolverPushTxt compares each push's content field against these entries and drops the push
     * on a match.
     */
    private ArrayList<String> mMsgIdList = null;/*解决推送，避免重复消息问题*/


    /**
     * The listeners registered in SetSessionListener invoke only OnLoginReuslt, OnRecTqlPushData
     * and OnOemRecTqlPushData from this class.
     */
    public interface  tdxMsgServiceMangagerLinster
    {
        /*=======登录结果回调========*/
        void OnLoginReuslt(int iResult, String strSession, int lErrCode, String szErrorInfo, JIXCommon jixCommon);

        /*==========OEM版本，响应请求=====================*/
        void OnOemRecTqlPushData(String strSession, int iPushType, String functionName, String strError, JIXCommon jixCommon);

        /*============响应请求=======================*/
        void OnRecTqlData(String strSession, String functionName, int iFunctionNo, String strErrorInfo, String requestTag, int error_no, String outdata_type, byte[] data);

        /*==========响应请求=====================*/
        void OnRecTqlPushData(String strSession, int iPushType, String functionName, String strError, JIXCommon jixCommon);

        /*============Taapi 服务响应=======================*/
        void OnTaapiServiceRec(int error_no, String functionNo, String requestTag, String outdata, int outdata_type, int outdata2_type );
    }

    /**
     * Ignores all arguments and always returns 0.
     */
    public int OnNotify(int notifyType, int par1, int par2, String par3, String par4)
    {
        return 0;
    }

    public FgYhtManager(Context context)
    {
        mContext = context;
        // Must follow the mContext assignment, because SetSessionListener builds MsgNotifier from
        // mContext. The listeners are live from here on.
        SetSessionListener();
        // Created after the listeners are registered. A push handled before this line would see a
        // null list, which ResolverPushTxt checks for.
        mMsgIdList = new ArrayList<>();
    }

    public void ConnectYht()
    {
        /*--------------开启推送---------------------*/
        if(mTdxSessionMgrProtocol != null )
        {
            // Passes the site id with an empty string and 0. Nothing is sent when the protocol is
            // null.
            mTdxSessionMgrProtocol.ConnSession(MSG_SITEID, "", 0);
        }

    }

    public void QuiteNmYht()
    {
        /*--------------退出nm---------------------*/
        QuiteSession(YHT_SSSESSION_NM);
        // Switches to the SM base name without a counter suffix, not to a name produced by
        // LoginMsgZxEx.
        mSzCurSession = YHT_SSSESSION_SM;
    }

    public void QuiteTransitionSm(String szNmSession)
    {
        /*--------------退出sm---------------------*/
        if(TextUtils.equals(szNmSession, mSzCurSession))
        {
            return;
        }
        QuiteSession(mSzCurSession);
        mSzCurSession = szNmSession;
    }

    public String GetCurSessionName()
    {
        return mSzCurSession;
    }

    public void QuiteSession(String szNmSession)
    {
        /*--------------退出资讯登陆---------------------*/
        tdxStaticFuns.Log("", "==MSG==QuiteSession==" + szNmSession);

        // Skips the call when the protocol or the name is null. It never changes mSzCurSession,
        // even when it quits the current session.
        if(mTdxSessionMgrProtocol != null && szNmSession != null )
        {
            mTdxSessionMgrProtocol.QuiteSession(szNmSession);
        }
    }


    public int NmLoginYht(String szAct, String szInfo, int iPType, String szPtoken)
    {
        // Set before any work, so the current session is the NM name even if the login below fails
        // or throws.
        mSzCurSession = YHT_SSSESSION_NM;

        tdxJsonIXComm jsonIXLogin = new tdxJsonIXComm();

        try
        {
            jsonIXLogin.Add("LoginType", "99");
            /*-------公共推送标志，yht=3--------*/
            jsonIXLogin.Add("PTYPE", "3");
            jsonIXLogin.Add("PTOKEN",szPtoken);
            /*-------------yht 推送x协议参数------------*/
            jsonIXLogin.Add("SSOMode","2");
            // Uses the same preferences file and OID key as LoginMsgZxEx. A missing OID is sent as
            // an empty string.
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("SHARED_YHTINFO",Context.MODE_PRIVATE);
            jsonIXLogin.Add("OID", sharedPreferences.getString("KEY_OID",""));
            jsonIXLogin.Add("CHANNEL", "2");
            //-- 服务器以InputZH作为唯一标示；(android10后调不到wifi 可以获取mac，需要定位权限) -- //
            String strMachine = tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevId();
            // This fixed MAC is what the platform reports when the real address is hidden. A
            // random UUID is generated once in its place and kept, so the device id stays the same.
            if(TextUtils.equals(strMachine, "02:00:00:00:00:00"))
            {
                // A UUID stored by an earlier call is reused, so the substitute id stays the same
                // across logins. apply() writes the new value asynchronously.
                strMachine = sharedPreferences.getString("KEY_DEVUUID", "");
                if(TextUtils.isEmpty(strMachine))
                {
                    strMachine = UUID.randomUUID().toString();
                    sharedPreferences.edit().putString("KEY_DEVUUID", strMachine).apply();
                }
            }
            // The device id is Blowfish-encrypted with BlowfishUtil's prefix, key and salt
            // constants before it is sent as InputZH.
            jsonIXLogin.Add("InputZH", BlowfishUtil.encrypt(BlowfishUtil.PREFIX,strMachine,BlowfishUtil.BLOWFISH_KEY,BlowfishUtil.BLOWFISH_SALT));
            jsonIXLogin.Add("InputZHLB","0");

            // With a real push type and a non-empty token, PTYPE and PTOKEN are added again with
            // the caller's values. PTYPE goes in as a number here, while the default above is the
            // string "3".
            if(iPType != -1 && !TextUtils.isEmpty(szPtoken))
            {
                jsonIXLogin.Add("PTYPE", iPType);
                jsonIXLogin.Add("PTOKEN",szPtoken);
            }

            /*----------session 自定义参数------------*/
            tdxJsonIXComm jsonSession = new tdxJsonIXComm();
            // The login object is sent as a JSON string nested under tdx_attach, with the caller's
            // machine info as a sibling field.
            jsonSession.Add("tdx_attach", jsonIXLogin.GetJosnObj().toString());
            jsonSession.Add("MobileMachineInfo", szInfo);

            /*登录*/
            int iResult = mTdxSessionMgrProtocol.LoginServer(200,  "yht_session_nm", jsonSession.GetJosnObj().toString());
            // Only 1 is logged as success. Every result, including failures, is returned
            // unchanged; -1 means the JSON could not be built.
            if(iResult == 1)
            {
                tdxStaticFuns.Log("", "==MSG==Suc=NM=" +iResult) ;
            }
            else
            {
                tdxStaticFuns.Log("", "==MSG==Fail=NM=" +iResult) ;
            }
            return iResult;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Like the wrappers below, this passes empty values for the two unused middle strings and
     * selects a login flag. The password, token or state argument always ends up in the Token
     * field.
     */
    public int LoginMsgZxBySso(String szAct, String szPwd, String szAddInfo, int iPType, String szPtoken)
    {
        return LoginMsgZxEx(szAct, "", szPwd, "", szAddInfo, iPType, szPtoken, TDXKEY_SSOLOGIN);
    }

    public int LoginMsgZxByToken(String szAct, String szPwd, String szAddInfo, int iPType, String szPtoken)
    {
        return LoginMsgZxEx(szAct, "", szPwd, "", szAddInfo, iPType, szPtoken, TDXKEY_TOKENLOGIN);
    }
    public int LoginMsgZx(String szAct, String szPwd, String szAddInfo, int iPType, String szPtoken)
    {
        return LoginMsgZxEx(szAct, "", szPwd, "", szAddInfo, iPType, szPtoken, TDXKEY_MMLOGIN);
    }
    public int LoginMsgZxByYzm(String szAct, String szPwd, String szAddInfo, int iPType, String szPtoken)
    {
        return LoginMsgZxEx(szAct, "", szPwd, "", szAddInfo, iPType, szPtoken, TDXKEY_YZMLOGIN);
    }
    /**
     * The state string is passed in the password slot, so it is sent as Token with LoginType "5".
     */
    public int LoginMsgZxSfdl(String szAct, String state, String szAddInfo, int iPType, String szPtoken)
    {
        return LoginMsgZxEx(szAct, "", state, "", szAddInfo, iPType, szPtoken, TDXKEY_SFLOGIN);
    }

    public int LoginMsgAutoReg(String szPwd, int iPType, String szPtoken)
    {
        // No account is passed, and the AUTOREG case adds no InputZH, so only Token, SSOMode "11"
        // and the attach fields identify the request.
        return LoginMsgZxEx("", "", szPwd, "", "", iPType, szPtoken, TDXKEY_AUTOREG);
    }

    /*-------------------登录SM--------------------*/
    public int LoginMsgZxExGg(String szAct,String szPwd,String szAppend,int iPType,String szPtoken, String inputZhlb)
    {
        // Passes inputZhlb as the account type. It is written as InputZHLB only for the password
        // and YZM flags.
        return LoginMsgZxEx(szAct,"",szPwd,"",szAppend,iPType,szPtoken, TDXKEY_MMLOGIN, inputZhlb);
    }
    private int LoginMsgZxEx(String szAct, String stroid,  String strPwd, String strSeprdname, String szAnotherAct,int iPType, String szPtoken, int iLoginFlag)
    {
        // Default account type for every wrapper except LoginMsgZxExGg. It is the same value the
        // PUL requests send as ATYPE.
        String sActId = "340";/*类型*/
        return LoginMsgZxEx(szAct, stroid,  strPwd, strSeprdname, szAnotherAct, iPType, szPtoken, iLoginFlag, sActId);
    }

    private int LoginMsgZxEx(String szAct, String stroid,  String strPwd, String strSeprdname, String szAnotherAct,int iPType, String szPtoken, int iLoginFlag, String sActId)
    {
        tdxJsonIXComm jsonIXCommParam = new tdxJsonIXComm();/*sm 登录参数*/
        tdxJsonIXComm jsonAttach = new tdxJsonIXComm();/*通讯参数*/


        try
        {
            /*------------sm aid定位标志，必须的-------------*/
            tdxAppFuncs.getInstance().genMachineInfo(szAct, szAct);

            SharedPreferences sharedPreferences = mContext.getSharedPreferences("SHARED_YHTINFO",Context.MODE_PRIVATE);
            String oidValue = sharedPreferences.getString("KEY_OID","");
            /*-------公共推送标志，yht=3--------*/
            jsonAttach.Add("PTYPE", "3");
            jsonAttach.Add("OID", oidValue);
            // SM logins default PTOKEN to "-1", whereas NmLoginYht sends the caller's token from
            // the start.
            jsonAttach.Add("PTOKEN","-1");
            jsonAttach.Add("CHANNEL", "2"/*android*/);

            jsonIXCommParam.Add("Token", strPwd);

            // Maps the flag to LoginType and fields. MMLOGIN gives LoginType "1", EncryptType "1",
            // InputZH, InputZHLB and SSOMode "2". TOKENLOGIN gives LoginType "2" and InputZH only.
            // A flag with no case adds no LoginType at all.
            switch (iLoginFlag)
            {
                case TDXKEY_MMLOGIN:
                {
                    jsonAttach.Add("LoginType", "1");
                    jsonAttach.Add("EncryptType", "1");

                    jsonIXCommParam.Add("InputZH", szAct);
                    jsonIXCommParam.Add("InputZHLB", sActId);
                    jsonIXCommParam.Add("SSOMode","2");
                }
                break;
                case TDXKEY_YZMLOGIN:
                {
                    jsonAttach.Add("LoginType", "3");

                    jsonIXCommParam.Add("SSOMode","2");
                    jsonIXCommParam.Add("InputZH", szAct);
                    jsonIXCommParam.Add("InputZHLB", sActId);
                }
                break;
                case TDXKEY_TOKENLOGIN:
                {
                    jsonAttach.Add("LoginType", "2");

                    jsonIXCommParam.Add("InputZH", szAct);
                }
                break;
                // Same LoginType as a token login; SSOMode "9" is what distinguishes the SSO
                // request.
                case TDXKEY_SSOLOGIN:
                {
                    jsonAttach.Add("LoginType", "2");
                    jsonIXCommParam.Add("InputZH", szAct);
                    jsonIXCommParam.Add("SSOMode", "9");
                }
                break;
                // Only LoginType is set, so the account is not sent in any login field.
                case TDXKEY_SFLOGIN:
                {
                    jsonAttach.Add("LoginType", "5");
                }
                break;
                case TDXKEY_AUTOREG:
                {
                    jsonAttach.Add("LoginType", "2");
                    jsonIXCommParam.Add("SSOMode", "11");
                }
                break;
            }

            // The caller's push type replaces the defaults only when it is not -1 and the token is
            // non-empty; it is sent as a string here.
            if(iPType != -1 && !TextUtils.isEmpty(szPtoken))
            {
                jsonAttach.Add("PTYPE", iPType + "");
                jsonAttach.Add("PTOKEN",szPtoken);
            }

            // Must run before tdx_attach is serialized on the next line. Otherwise an InputQSID
            // from szAnotherAct would be added to the attach after it was already turned into a
            // string and would not be sent.
            AddParamEx(jsonIXCommParam, jsonAttach, szAnotherAct);
            jsonIXCommParam.Add("tdx_attach", jsonAttach.GetJosnObj().toString());

            String strParam = jsonIXCommParam.GetJosnObj().toString();

            // The counter advances even when the login then fails, so every call uses a fresh
            // name. The third SM login, for example, uses the base name plus "3".
            mCurSmId++;
            String strSession = YHT_SSSESSION_SM+mCurSmId ;
            // The new SM name is used only for this login; requests keep going to mSzCurSession.
            int iResult = mTdxSessionMgrProtocol.LoginServer(MSG_SITEID,  strSession, jsonIXCommParam.GetJosnObj().toString());
            if(iResult == 1)
            {
                tdxStaticFuns.Log("", "==MSG==Suc=SM=" +iResult) ;
            }
            else
            {
                tdxStaticFuns.Log("", "==MSG==Fail=SM=" +iResult) ;

            }
            return iResult;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return -1;
    }

    protected void AddParamEx(tdxJsonIXComm jsonIXLogin, tdxJsonIXComm jsonAttach, String szAnotherAct)
    {
        // A null login object, or null or empty extra text, leaves both objects untouched.
        if(jsonIXLogin == null || szAnotherAct == null || szAnotherAct.isEmpty())
            return;

        try
        {
            // The extra text must be a JSON object. If parsing fails, the exception is printed and
            // nothing is added.
            JSONObject obj = new JSONObject(szAnotherAct);
            Iterator it = obj.keys();
            while (it.hasNext())
            {
                String key = it.next().toString();
                // optString turns numbers and nested values into strings. With
                // {"InputQSID":"12","YYB":"3"}, InputQSID goes to the attach and YYB to the login
                // parameters.
                String value = obj.optString(key);
                if(TextUtils.equals(key, "InputQSID"))
                {
                    jsonAttach.Add(key, value);
                }
                else
                {
                    jsonIXLogin.Add(key, value);
                }

            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int CMSClientPMContent(String strSession,String szMsgId, Object saveAs )
    {
        tdxJsonIXComm jsonIX = new tdxJsonIXComm();
        try
        {
            jsonIX.Add("msg_id", szMsgId);
            String strIA = jsonIX.GetArrayString();
            // Function names are sent exactly as written; this class uses both "." and ":" as
            // separators.
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,"CMS.ClientPMContent", strIA, strSession,saveAs);

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return 0;
    }
    /*
	 * 获得栏目
	 * */
    public int CMSGetSubColumns( String szSession,Object saveAs )
    {
        tdxJsonIXComm jsonIX = new tdxJsonIXComm();
        try
        {
            jsonIX.Add("r_account", "");
            String strIA = jsonIX.GetArrayString();
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,"CMS:GetSubColumns", strIA, szSession,saveAs);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return 0;
    }

    /*
	 * 获得栏目消息总数及未读消息数
	 * */
    public int CMSQueryMsgCount( String szSession,String szColums,String total,Object saveAs )
    {
        tdxJsonIXComm jsonIX = new tdxJsonIXComm();
        try
        {
            // szColums must be JSON array text. Otherwise a JSONException returns 0 before
            // anything is sent.
            JSONArray ColumsArray = new JSONArray(szColums);
            jsonIX.Add("columns", ColumsArray);
            jsonIX.Add("total", total);
            String strIA = jsonIX.GetArrayString();
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS:QueryMsgCount", strIA, szSession, saveAs);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return 0;
    }
    /*
	 * 删除栏目
	 * */
    public int DelColumn(String szSession, String szColums,Object saveAs )
    {
        tdxJsonIXComm jsonIX = new tdxJsonIXComm();
        try
        {
            jsonIX.Add("col_id", szColums);
            String strIA = jsonIX.GetArrayString();
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS:DelColumn", strIA, szSession, saveAs);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return 0;
    }

    /*
	 * 清空栏目消息
	 * */
    public int DelColumnMsg( String szSession, String szColums,Object saveAs )
    {

        tdxJsonIXComm jsonIX = new tdxJsonIXComm();
        try
        {
            // Sends szColums itself as the payload without wrapping it, and catches any exception
            // rather than only JSON errors.
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS:ClientDelMsg", szColums, szSession, saveAs);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return 0;
    }
    /*
	 * 设置栏目消息
	 * */
    public int CMSSetReadFlag( String szSession,String szMid,String szColums,Object saveAs )
    {

        tdxJsonIXComm jsonIX = new tdxJsonIXComm();
        try
        {
            jsonIX.Add("r_account", "");
            jsonIX.Add("msg_id", szMid);
            jsonIX.Add("read_flag", szColums);
            String strIA = jsonIX.GetArrayString();
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS.SetReadFlag", strIA, szSession, saveAs);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return 0;
    }

    public int CMSClientPMList(String szSession, String szCount, String szPos, String szRead, String szColums, Object saveAs, String postion)
	{
        tdxJsonIXComm jsonIX = new tdxJsonIXComm();
        try
        {
            jsonIX.Add("count", szCount);
            jsonIX.Add("column",szColums);
            jsonIX.Add("pos",szPos);
            jsonIX.Add("read",szRead);
            // post is included only when a non-empty position is given.
            if(postion != null && !postion.isEmpty()){
                jsonIX.Add("post",postion);
            }

            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,"CMS.1022", jsonIX.GetArrayString(), szSession,saveAs);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return 0;
    }


	/*
	 * 推送订制功能
	 * */
    public int CMSSubscribePL(String szSession, String szSubPush,Object saveAs )
    {
        // Sends the caller's text directly as the payload to the same function that CMSSubscribe
        // builds fields for.
        return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,"CMS:Subscribe",szSubPush,szSession,saveAs);
    }

	/*
	 * 推送订制功能
	 * */
    public int CMSSubscribe( String szSession, String szColums,String szSubscribe,String szComment,String szSeq,Object saveAs )
    {

        tdxJsonIXComm jsonIX = new tdxJsonIXComm();
        try
        {
            jsonIX.Add("r_account", "");
            jsonIX.Add("col_id", szColums);
            jsonIX.Add("subscribe", szSubscribe);
            jsonIX.Add("comment", szComment);
            jsonIX.Add("seq", szSeq);
            String strIA = jsonIX.GetArrayString();
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS:Subscribe", strIA, szSession, saveAs);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return 0;
    }

    /*
	 * 获得可以订阅栏目列表
	 * */
    public int CMSGetColumns( String szSession, String szBeginPos,  String szPageSize, String szStatus , String szInfo,Object saveAs )
    {
        tdxJsonIXComm jsonIX = new tdxJsonIXComm();
        try
        {
            jsonIX.Add("begin_pos", szBeginPos);
            jsonIX.Add("page_size", szPageSize);
            jsonIX.Add("status_filter", szStatus);
            jsonIX.Add("simple_info", szInfo);
            String strIA = jsonIX.GetArrayString();
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS:GetColumns", strIA, szSession, saveAs);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return 0;
    }
    /**
	 * 得到多空资讯的消息数列表
	 * @param szSession
	 * @param szBeginPos
	 * @param szPageSize
	 * @param saveAs
	 * @return
	 */
    public int CMSGetDjdlNews( String szSession, String szBeginPos,  String szPageSize ,Object saveAs )
    {
        tdxJsonIXComm jsonIX = new tdxJsonIXComm();
        try
        {
            jsonIX.Add("POS", szBeginPos);
            jsonIX.Add("COUNT", szPageSize);
            String strIA = jsonIX.GetArrayString();
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS.1036", strIA, szSession, saveAs);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return 0;
    }
    /*
     *注册 接口
     * */
    public int PULregisterAccount( String szSession,String szAcct ,String szpsw,String szYzm,Object saveAs, int login_type, String szInfo)
    {
        // Account type and business type go in as numbers here, while PULcheckYzm sends ATYPE as a
        // string.
        tdxJsonIXComm jsonIX = new tdxJsonIXComm();
        try
        {
            jsonIX.Add("BTYPE", 300);
            jsonIX.Add("ATYPE",340);
            jsonIX.Add("AID",szAcct);
            // login_type 0 sends the password. Any other value sends AUTOLOGIN 1 and the machine
            // info instead. YZM is sent in both branches.
            if(login_type==0)
            {
                jsonIX.Add("YZM",szYzm);
                jsonIX.Add("APASD",szpsw);
            }
            else
            {
                jsonIX.Add("YZM",szYzm);
                jsonIX.Add("AUTOLOGIN",1);
                jsonIX.Add("MACHINEID",szInfo);
            }
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,"PUL.register_account", jsonIX.GetArrayString(), szSession, saveAs);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return 0;
    }

    public int CheckPassword( String szSession,String szAcct ,String szpsw,Object saveAs)
    {
        tdxJsonIXComm jsonIX = new tdxJsonIXComm();
        try
        {
            jsonIX.Add("BTYPE", 300);
            jsonIX.Add("ATYPE",340);
            jsonIX.Add("AID",szAcct);
            jsonIX.Add("APASD",szpsw);
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,"PUL.check_password", jsonIX.GetArrayString(), szSession, saveAs);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return 0;
    }

    public int PULchangePassword( String szSession,String szAcct ,String szoldpsw,String sznewpsw,String szxgfs,String szYzm,String szYzzh,Object saveAs)
    {
        tdxJsonIXComm jsonIX = new tdxJsonIXComm();
        try
        {
            jsonIX.Add("BTYPE", 300);
            jsonIX.Add("ATYPE",340);
            jsonIX.Add("AID",szAcct);
            jsonIX.Add("OPWD",szoldpsw);
            jsonIX.Add("NPWD",sznewpsw);
            jsonIX.Add("XGFS",szxgfs);
            jsonIX.Add("YZM",szYzm);
            jsonIX.Add("YZZH",szYzzh);
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,"PUL.change_password", jsonIX.GetArrayString(), szSession, saveAs);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return 0;
    }

    public int PULResetPassword( String szSession,String szAcct ,String szpsw,String szYzm,String szInfo,Object saveAs)
    {
        tdxJsonIXComm jsonIX = new tdxJsonIXComm();
        try
        {
            jsonIX.Add("BTYPE", 300);
            jsonIX.Add("ATYPE",340);
            jsonIX.Add("AID",szAcct);
            jsonIX.Add("APASD",szpsw);
            jsonIX.Add("YZM",szYzm);
            jsonIX.Add("MACHINEID",szInfo);
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,"PUL.reset_password", jsonIX.GetArrayString(), szSession, saveAs);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return 0;
    }

    public int SMSSendYZM(String szSession,String szPhone,Object saveAs, String szFuncID, String szType)
    {
        tdxJsonIXComm jsonIX = new tdxJsonIXComm();
        try
        {
            jsonIX.Add("PHONE",szPhone);
            jsonIX.Add("FUNCID",szFuncID);
            // TYPE is sent only when non-empty; FUNCID is always sent, even when null.
            if(szType != null && !szType.isEmpty()){
                jsonIX.Add("TYPE",szType);
            }

            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,"PUL.new_yzm", jsonIX.GetArrayString(), szSession, saveAs);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return 0;
    }

    public int PULcheckYzm( String szSession,String szAcct ,String szYzm,Object saveAs)
    {
        tdxJsonIXComm jsonIX = new tdxJsonIXComm();
        try
        {

            // ATYPE is a string here, with BFLAG "1" always set and no BTYPE.
            jsonIX.Add("ATYPE","340");
            jsonIX.Add("AID",szAcct);
            jsonIX.Add("YZM",szYzm);
            jsonIX.Add("BFLAG","1");
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,"PUL:check_yzm", jsonIX.GetArrayString(), szSession, saveAs);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return 0;
    }

    public int PULconnectAccount( String szSession,String szQsid ,String szPhone,String szBound, String szAcct,String szPswd,String szLogyyb,String szRyyb,String szOpt,String szSid,String szAcctlis,Object saveAs)
    {
        tdxJsonIXComm jsonIX = new tdxJsonIXComm();
        try
        {

            // The parameters do not map by their names: szPhone becomes BD_LOGININFO, szBound
            // becomes BD_ATYPE and szOpt becomes OPT. BD_BTYPE is always "0".
            jsonIX.Add("BD_QSID", szQsid);
            jsonIX.Add("BD_BTYPE","0");
            jsonIX.Add("BD_ATYPE",szBound);
            jsonIX.Add("BD_AID",szAcct);
            jsonIX.Add("BD_LOGININFO",szPhone);
            jsonIX.Add("BD_PSWD",szPswd);
            jsonIX.Add("BD_LOGINYYB",szLogyyb);
            jsonIX.Add("BD_REALYYB",szRyyb);
            jsonIX.Add("OPT",szOpt);
            jsonIX.Add("BD_SID",szSid);
            jsonIX.Add("BD_ACCLIST",szAcctlis);
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "PUL.connect_account", jsonIX.GetArrayString(), szSession, saveAs);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return 0;
    }

    public int PULcgetZhConnect( String szSession,String szAcct ,String szZhlb,String szQsid,Object saveAs)
    {
        tdxJsonIXComm jsonIX = new tdxJsonIXComm();
        try
        {
            jsonIX.Add("BTYPE","300");
            // The account category argument is sent as ATYPE, with BTYPE fixed at "300".
            jsonIX.Add("ATYPE",szZhlb);
            jsonIX.Add("AID",szAcct);
            jsonIX.Add("QSID",szQsid);
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,"PUL.cget_zh_connect", jsonIX.GetArrayString(), szSession, saveAs);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return 0;
    }

    /*
	 * 个股订阅
	 * */
    public int CMSStockSubscribe( String szSession,String szStockCode ,String szSet,String szStockName,String szSubflag,String szUnsubflag, Object saveAs)
    {
        tdxJsonIXComm jsonIX = new tdxJsonIXComm();
        try
        {
            jsonIX.Add("r_account", "");
            jsonIX.Add("stock_code", szStockCode);
            jsonIX.Add("set_code", szSet);
            jsonIX.Add("stock_name", szStockName);
            jsonIX.Add("sub_flag", szSubflag);
            jsonIX.Add("unsub_flag", szUnsubflag);
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS:StockSubscribe", jsonIX.GetArrayString(), szSession, saveAs);

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /*
	 * 获得个股订阅状态
	 * */
    public int CMSGetStockSubscribes( String szSession,String szFlag, Object saveAs)
    {
        tdxJsonIXComm jsonIX = new tdxJsonIXComm();
        try
        {
            jsonIX.Add("r_account", "");
            jsonIX.Add("flag", szFlag);
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS:GetStockSubscribes", jsonIX.GetArrayString(), szSession, saveAs);

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /*
	 * 推送订制功能
	 * */
    public int CMSSubscribe2( String szSession,String szStockCode ,Object saveAs)
    {
        // The stock-code argument is sent as the whole payload, with no wrapping.
        return  mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS:Subscribe2", szStockCode, szSession, saveAs);
    }
    /*
	 * 获取栏目列表
	 * */
    public int CMSGetSubColumns2( String szSession,String szColFrom, Object saveAs)
    {
        tdxJsonIXComm jsonIX = new tdxJsonIXComm();
        try
        {
            jsonIX.Add("r_account", "");
            jsonIX.Add("col_from", szColFrom);
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS:GetSubColumns2", jsonIX.GetArrayString(), szSession, saveAs);

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /*
     * 获取栏目列表
     * */
    public int CMSGetColumns2( String szSession,String szBeginPos,  String szPageSize, String szStatusFilter, String szFrom, String szSimpleInfo, Object saveAs)
    {
        tdxJsonIXComm jsonIX = new tdxJsonIXComm();
        try
        {
            jsonIX.Add("r_account", "");
            jsonIX.Add("begin_pos", szBeginPos);
            jsonIX.Add("page_size", szPageSize);
            jsonIX.Add("status_filter", szStatusFilter);
            jsonIX.Add("col_from", szFrom);
            jsonIX.Add("simple_info", szSimpleInfo);
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS:GetColumns2", jsonIX.GetArrayString(), szSession, saveAs);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /*
	 * 全部已读和未读接口
	 * */
    public int  SetAllReadFlag(String szSession, String szCols,  String szFlag, Object saveas)
    {
        tdxJsonIXComm jsonIX = new tdxJsonIXComm();
        try
        {
            jsonIX.Add("column", szCols);
            jsonIX.Add("read_flag", szFlag);
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,"CMS.1019", jsonIX.GetArrayString(), szSession, saveas);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The column text itself is the payload; the same name is used as CMS.1019's column field.
     */
    public int  SetReadFlag(String szSession, String szCols, Object saveas)
    {
        tdxJsonIXComm jsonIX = new tdxJsonIXComm();
        try
        {
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,"CMS.1018", szCols, szSession, saveas);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /*
	 * 获取第三方oauth2.0登录重定向url
	 * */
    public int ThdLoginLoginRedirectJSON(String szSession,  String szFlat, Object saveas)
    {
        tdxJsonIXComm jsonIX = new tdxJsonIXComm();
        try
        {
            jsonIX.Add("flat", szFlat);
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,"ThdLogin:LoginRedirectJSON", jsonIX.GetArrayString(), szSession, saveas);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /*
	 * 使用第三方oauth2.0获得的token和openid登录
	 * */
    public int ThdLoginCallBackJSON(String szSession,  String szToken, String szOpenId, String szFlat,Object saveas)
    {
        tdxJsonIXComm jsonIX = new tdxJsonIXComm();
        try
        {
            jsonIX.Add("accessToken", szToken);
            jsonIX.Add("openId", szOpenId);
            jsonIX.Add("flat", szFlat);
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,"ThdLogin:CallBackJSON", jsonIX.GetArrayString(), szSession, saveas);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /*
	 * 申请SSO票据
	 * */
    public int SSOapplysso( String szSession, String szAcct, String szYyb,  String szZhlb, String szSsomode,Object saveas)
    {
        tdxJsonIXComm jsonIX = new tdxJsonIXComm();
        try
        {
            jsonIX.Add("TDXID", szAcct);
            jsonIX.Add("YYB", szYyb);
            jsonIX.Add("ZHLB", szZhlb);
            jsonIX.Add("SSOMode", szSsomode);
            // These three fields are always sent empty.
            jsonIX.Add("SysSource", "");
            jsonIX.Add("TimeOut", "");
            jsonIX.Add("Reserve", "");

            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,"SSO:applysso", jsonIX.GetArrayString(), szSession,saveas);

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return 0;
    }
    /*
    * 申请SN
    * */
    public int PULapplySN( String szSession, Object saveas)
    {
        tdxJsonIXComm jsonIX = new tdxJsonIXComm();

        // Sends whatever GetArrayString yields for a builder with no fields. GetArrayString throws
        // no checked exception here, since the call is not inside a try.
        return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,"PUL.apply_sn", jsonIX.GetArrayString(), szSession,saveas);

    }
    /**
     * 发送确认绑定tqljson请求
     *
     * @param callBack
     */
    public int PULComfirmBindJson( String strSession,String strPhoneID, String strMachineID,String strBusiType,Object callBack)
    {
        tdxJsonIXComm jsonIX = new tdxJsonIXComm();
        try
        {
            jsonIX.Add("PHONEID", strPhoneID);
            jsonIX.Add("MACHINEID", strMachineID);
            jsonIX.Add("BUSITYPE", strBusiType);
            return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,"PUL.try_bind", jsonIX.GetArrayString(), strSession,callBack);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return 0;

    }

    /**
     * 发送自定义tqljson请求
     *
     * @param strFuncNo    功能号
     * @param strIAJson    请求的json字符串
     * @param strRequestNo 请求标识
     * @return 请求是否成功判断
     */
    public int SendTqlData( String strFuncNo, String strIAJson,String strRequestNo, Object callBack)
    {
        return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,strFuncNo, strIAJson, strRequestNo,callBack) ;
    }

    /**
     * @param strFuncNo
     * @param strStructName
     * @param data
     * @param strRequestNo
     * @param callBack
     * @return
     */
    public int SendTqlDataByJIXCommon( String strFuncNo, String strStructName, byte[] data, String strRequestNo, Object callBack  )
    {
        // The protocol builds a native structure from the struct name and bytes and returns its
        // pointer. JIXCommon wraps that pointer, and the pointer it reports is what gets sent.
        long ptr =  0;
        ptr = mTdxSessionMgrProtocol.CreateStructToNodeRead(strStructName, data);
        JIXCommon jixCommon = new JIXCommon(ptr);
        return mTdxSessionMgrProtocol.SendTqlDataByJIXComm(mSzCurSession, strFuncNo, jixCommon.GetIXCommonPtr(), strRequestNo, callBack) ;
    }

    /**
     *
     * @param strFuncNo
     * @param strStructName
     * @param jixCommon
     * @param strRequestNo
     * @param callBack
     * @return
     */
    public int SendTqlDataByJIXCommon(  String strFuncNo, String strStructName, JIXCommon jixCommon, String strRequestNo, Object callBack )
    {
        // jixCommon must be non-null, because its pointer is read without a check.
        return mTdxSessionMgrProtocol.SendTqlDataByJIXComm(mSzCurSession, strFuncNo, jixCommon.GetIXCommonPtr(), strRequestNo, callBack);
    }

    /**
     * 发送自定义的tqljson请求
     *
     * @param strFuncNo 功能号
     * @param strIAJson 需要传送的json值
     * @param extentData 预留的参数，外壳程序使用（不需要使用空接口）
     */
    public int SendTaapiServiceReq( String strFuncNo, String strIAJson, Object callback, Object extentData)
    {
        // Forwards straight to the protocol on the current session; extentData is passed through
        // untouched.
        return mTdxSessionMgrProtocol.SendTaapiServiceReq(mSzCurSession, strFuncNo, strIAJson, callback, extentData);
    }
    /**
     * 判断账号是否绑定
     *
     * @param strAcctType 账号类型
     * @param strAcct 账号
     * @param qsid 券商标识
     */
    public int SendQueryJyZhBd( String strAcctType, String strAcct, String qsid, String strCallBack,Object saveAs )
    {
        try
        {
            tdxJsonIXComm jsonIX = new tdxJsonIXComm();

            jsonIX.Add("TYPE", strAcctType);
            jsonIX.Add("TRADEACC", strAcct);
            jsonIX.Add("QSID", qsid);

            // Goes through the public SendTqlData, so the strCallBack string becomes the request
            // tag and saveAs the callback object.
            return SendTqlData("PUL.jyzh_ztcx", jsonIX.GetArrayString(), strCallBack,saveAs);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return 0;
    }


    public int SendLevel2GetUserProductBat( String u_no, String strRequestID, Object callBack)
    {
        try
        {
            tdxJsonIXComm jsonIX = new tdxJsonIXComm();
            jsonIX.Add("in_u_no", u_no);
            return SendTqlData( "Level2.GetUserProductBat", jsonIX.GetArrayString(), strRequestID, callBack);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 二维码的参数查询接口
     *
     * @param szId
     * 二维码ID
     */
    public int SendZxingIdQuery(String szId, String strRequestID,Object callBack)
    {
        try
        {
            tdxJsonIXComm jsonIX = new tdxJsonIXComm();

            jsonIX.Add("DataID", szId);

            return SendTqlData("SHARE:queryclouddetail", jsonIX.GetArrayString(), strRequestID, callBack);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return 0;
    }

    public int SendJyZhBdPhone(String strAcctType, String strAcct, String strQsid, String strPwd, String strRyyb, String strLogInfo, String strZjh, String strCallBack, String strDefInput,  String strInputQsid, Object  callBack)
    {
        try
        {
            tdxJsonIXComm jsonIX = new tdxJsonIXComm();

            jsonIX.Add("TYPE", strAcctType);
            jsonIX.Add("ACCOUNT", strAcct);
            jsonIX.Add("QSID",strQsid);
            // TOKENTYPE is fixed. The caller's strDefInput becomes TOKEN, strZjh becomes ACCLIST
            // and strInputQsid becomes OPT.
            jsonIX.Add("TOKENTYPE", "TDXSSO");
            jsonIX.Add("TOKEN", strDefInput);
            jsonIX.Add("RYYB", strRyyb);
            jsonIX.Add("LOGININFO", strLogInfo);
            jsonIX.Add("ACCLIST", strZjh);
            jsonIX.Add("OPT", strInputQsid);

            return SendTqlData("PUL.jyzh_bd", jsonIX.GetArrayString(), strCallBack, callBack);

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return 0;
    }
    /**
     * 解析推送消息并发出通知
     *
     * @param data
     *            来自于服务的 字符串数据
     */
    public int ResolverPushTxt(String data, JIXCommon jixCommon)
    {
        // Parses one push, stores some types locally, drops duplicates, and then either hands type
        // "4" to the root view or notifies through MsgNotifier. It returns 1 when the push is
        // handled and 0 when it is null, unparsable or a duplicate.
        if (data == null)
            return 0;

        String content  = "";
        String txtType  ="";
        String txtOpen="";

        String txtTitle="";
        String txtAbstract="";
        String txtOtherId="";
        String txtOtherType="";
        String msgId = "";

        String szColId = "";
        String szSource = "";
        String szSrc = "";
        String szShowTxt = "";
        String szSeq = "";


        try
        {
            // Any exception in the try, including malformed JSON or a non-numeric type, returns 0
            // with nothing notified.
            JSONObject jsonObj = new JSONObject(data);
            txtTitle = jsonObj.optString("title",""); /*资讯标题*/
            szSource = jsonObj.optString("source","");
            // A push with no type counts as "0", so it takes the message-count refresh path below.
            txtType = jsonObj.optString("type","0");
            content =  jsonObj.optString("content","");
            txtAbstract = jsonObj.optString("abstract","");
            szColId = jsonObj.optString("column","");
            szSeq  = jsonObj.optString("sign","");
            szSrc = jsonObj.optString("category","");
            szShowTxt = jsonObj.optString("keyboarder","");
            String receiver = jsonObj.optString("other","");
            String date;

            // Stored only when the local store flag is 1 and the type is 2 or 3. Because of
            // short-circuiting, parseInt runs only when the flag is 1, so a type "abc" fails only
            // in that case. The stored date is the receive time in the yyyy-MM-dd HH:mm pattern,
            // and the id is "0".
            if(tdxAppFuncs.getInstance().GetDyzxOpenFlag() == 1
                    && ((Integer.parseInt(txtType) == 2)|| (Integer.parseInt(txtType) == 3)))
            {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                date = simpleDateFormat.format(new java.util.Date());

                msgId = "0"; /*本地默认为0*/
                tdxDyzxInfo dyzxInfo = new tdxDyzxInfo(date, szColId, txtTitle, txtAbstract, szSource, szSeq, content, szSrc, szShowTxt, txtType, receiver, msgId, "", "", "", "");
                if(tdxAppFuncs.getInstance().getTdxDyzxDBManager() != null)
                {
                    tdxAppFuncs.getInstance().getTdxDyzxDBManager().add(dyzxInfo);
                }
            }
            if(receiver != null && !receiver.isEmpty())
            {
                // "other" holds JSON text with OPEN and a nested receiver, which holds ID and
                // TYPE. optString returns a nested object as text, so a nested object parses as
                // well as a quoted string.
                jsonObj = new JSONObject(receiver);
                txtOpen = jsonObj.optString("OPEN","");
                receiver = jsonObj.optString("receiver","");
                if(receiver == null || receiver.isEmpty())
                    txtOtherId = "";
                else
                {
                    jsonObj = new JSONObject(receiver);
                    txtOtherId = jsonObj.optString("ID","");
                    txtOtherType = jsonObj.optString("TYPE","");
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return 0;
        }

        /*过滤重复推送*/
        if(mMsgIdList != null)
        {
            // Duplicates are detected by comparing the content field, which is also what is sent
            // as the notification's message id.
            for(int i = 0; i < mMsgIdList.size(); i ++)
            {
                if(content != null && mMsgIdList.get(i) != null && content.equals(mMsgIdList.get(i)))
                {
                    return 0;
                }
            }
        }

        // Type "4" returns 1 even when there is no root view, and it never reaches the notifier.
        if(txtType.equals("4"))
        {
            if(tdxAppFuncs.getInstance().GetRootView() != null)
                tdxAppFuncs.getInstance().GetRootView().SendNotify(1342177452, 0, data, 0L);

            return 1;
        }



        // GetRootView() is null-checked here as for type "4" above, so a type "0" push that
        // arrives with no root view skips the count refresh.
        if (txtType.equals("0") && tdxAppFuncs.getInstance().GetRootView() != null)
        {
            /*更新消息数*/
            tdxAppFuncs.getInstance().GetRootView().QueryMsgCount();
        }

        Bundle bundle = new Bundle();
        // The key matches MSG_MSGID. tdxmsg_rawdata carries the original push text so receivers
        // can read fields not copied here.
        bundle.putString("tdxmsg_msgID",content); /*增加监听，保证推送不重复*/
        bundle.putString("tdxmsg_msgtype", txtType);
        bundle.putString("tdxmsg_msgtitle", txtTitle);
        bundle.putString("tdxmsg_msgAbstract", txtAbstract);
        bundle.putString("tdxmsg_msgOtherID", txtOtherId);
        bundle.putString("tdxmsg_msgOtherType", txtOtherType);
        bundle.putString("tdxmsg_msgOpen", txtOpen);
        bundle.putString("tdxmsg_rawdata", data);

        // mMsgNotifier is created in SetSessionListener, so it exists before any push can arrive
        // through the listener.
        mMsgNotifier.notify(bundle);

        return 1;
    }

    public void SetSessionListener()
    {
        // The protocol comes from the engine's static instance, which must already exist; every
        // login and request in this class uses it.
        mTdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
        mMsgNotifier = new MsgNotifier(mContext);
        // 注册推送回调函数
        tdxTx.mtdxTxEngine.RegistListenPushData(new tdxTxInterface.tdxTxOnPushDataListener() {
            // Decides per push: an id from jixCommon that contains "IMS." goes to
            // OnRecTqlPushData. Otherwise, OEM mode goes to OnOemRecTqlPushData and any other case
            // is parsed by ResolverPushTxt. A null jixCommon leaves the id empty, so it takes the
            // non-IM path. It always returns 0.
            @Override
            public int OnPushDataListener(String srtSession, int iPushType, String strFuncionNo, String xData, JIXCommon jixCommon) {
                /*-------1. 判断类型是推送还是服务；2. 解析通用ixcommon ----*/
                String srtFuncNo = "";
                if(jixCommon != null)
                {
                    /*ixcommon 类型*/
                    srtFuncNo = jixCommon.GetItemValueFromID(5324);
                }
                tdxStaticFuns.Log("", "==MSG==IMS==" +srtFuncNo + "=PushType=" + iPushType + "=FuncName=" + strFuncionNo);
                if(srtFuncNo != null && srtFuncNo.contains( "IMS."))
                {
                    /*IM 相关推送*/
                    mTdxSessionMgrProtocol.GetCIXCommData(jixCommon.GetIXCommonPtr());
                    jixCommon.GetFuncIDStr();
                    if(mTdxMsgServiceMangagerLinster != null)
                        mTdxMsgServiceMangagerLinster.OnRecTqlPushData(srtSession, iPushType, strFuncionNo, xData, jixCommon);
                }
                else
                {
                    if(tdxAppFuncs.getInstance().IsOemMode())
                    {
                        if(mTdxMsgServiceMangagerLinster != null)
                            mTdxMsgServiceMangagerLinster.OnOemRecTqlPushData(srtSession, iPushType, strFuncionNo, xData, jixCommon);
                    }
                    else
                    {
                        ResolverPushTxt(xData, jixCommon);
                    }

                }
                return 0;
            }
        });

        // 注册登录回调函数
        tdxTx.mtdxTxEngine.RegistListenJyLogin(new tdxTxInterface.tdxJyLoginResultListener() {
            // Forwards every login result unchanged, whether it belongs to the NM session or an SM
            // session.
            @Override
            public void onTdxJyLoginResult(int iResult, String strSession, int lErrCode, String szErrorInfo, JIXCommon jixCommon) {
                if(mTdxMsgServiceMangagerLinster != null)
                    mTdxMsgServiceMangagerLinster.OnLoginReuslt(iResult,strSession,lErrCode,szErrorInfo,jixCommon);
            }
        });

    }


    public static String ReadFile (File file) throws IOException
    {
        InputStream inputStream = null;
        try
        {
            // Open and read errors propagate as IOException; an error when closing the stream is
            // ignored.
            inputStream = new FileInputStream(file);
            // The buffer is sized from the file length cast to int, so an empty file gives an
            // empty string. The bytes are decoded with the platform default charset.
            byte[] data = new byte[(int) file.length()];
            inputStream.read(data);

            return new String(data);
        }
        finally
        {
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch (Exception e)
                {
                }
            }
        }
    }

    public void SetTdxMsgServiceMangagerLinster(tdxMsgServiceMangagerLinster listener)
    {
        // Passing null stops all forwarding, since every callback site checks for null.
        mTdxMsgServiceMangagerLinster = listener;
    }

}
