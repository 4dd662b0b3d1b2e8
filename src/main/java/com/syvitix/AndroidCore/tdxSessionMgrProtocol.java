package com.syvitix.AndroidCore;

import android.text.TextUtils;

import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTxInterface.ITdxArrayByteCallBack;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;
import com.syvitix.tdxTxInterface.ITdxIXCallback;
import com.syvitix.tdxTxInterface.ITdxJsonCallBack;
import com.syvitix.tdxTxInterface.ITdxJsonIXCallBack;
import com.syvitix.tdxTxInterface.ITdxTaapiServiceCallBack;
import com.syvitix.tdxTxInterface.__ITdxResponseCallBack;
import com.syvitix.tdxTxInterface.tdxTxInterfaceV2;
import com.syvitix.tdxUtil.tdxHqPushUtil;
import com.syvitix.tdxUtil.tdxJSONObject;
import com.syvitix.tdxUtil.tdxResultInfoUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Session管理类
 */
public class tdxSessionMgrProtocol implements tdxTxInterfaceV2 {
    /**
     * Address returned by nativeCreate or nativeCreateService. It is the first argument of every
     * native call that takes a protocol handle. Nothing here resets it, Exit included.
     */
    private long mNativeTaapi = 0;
    /**
     * Fallback receiver for TQL results whose callback object is not an __ITdxResponseCallBack.
     * When it is null, OnRecTqlData deletes the JIXCommon itself.
     */
    private tdxSessionRecListener mtdxSessionRecListener = null;
    /**
     * Gets every login result after any per-session tdxLoginListener and takes over the JIXCommon.
     * When it is null, OnLoginResult deletes the buffer.
     */
    private tdxSessionLoginListener mtdxSessionLoginListener = null;
    /**
     * Notified by OnDisConn, after the tdxSessionDisConn subscription notification has already
     * gone out.
     */
    private tdxSessionDisconnListener mtdxSessionDisconnListener = null;
    /**
     * Gets TQL push data together with ownership of its JIXCommon. When it is null, OnRecPushData
     * deletes the buffer at once.
     */
    private tdxSessionPushListener mtdxSessionPushListenner = null;
    /**
     * Called by onHqRec for every HQ reply, in addition to any ITdxHqRecCallBack given with the
     * request.
     */
    private tdxSessionHqRecListener mtdxSessionHqRecListener = null;
    private tdxSessionHqConnectedListener mtdxSessionHqConnectedListener = null;
    /**
     * Notified by OnConn, after the tdxSessionConnect subscription notification.
     */
    private tdxSessionConnListener mtdxSessionConnListener = null;
    /**
     * Called by OnTaapiServiceAns after any ITdxTaapiServiceCallBack given with the request. Only
     * this listener receives the pExtra object.
     */
    private tdxSessionTaapiServiceRecListener mtdxSseesionTaapiServiceRecListener = null;
    private tdxServerSessionLoginSucListener mServerSessionLoginSucListener = null;
    /**
     * Gets raw pushed HQ bytes for every push type except PUSHTYPE_HQ, which OnRecPushHqData
     * decodes itself.
     */
    private tdxHqPushDataListener mHqPushDataListener = null;
    /**
     * Set only by the boolean constructor and not changed afterwards. The methods that branch on
     * it pick the *Service native variant. SendHqReq, SendHqData, SetSessionOpt, GetSessionOpt,
     * the byte SendTqlData, SendPBTqlData and GetCIXCommData use the plain variant whatever its
     * value.
     */
    private boolean mbUseInService = false;//是否使用了独立service进程
    /**
     * Holds the route string of the last LoginJy call per session name. It is written only after
     * the machine-info checks pass and before the native login runs, so it is kept even if native
     * code rejects the login. Null routes may be stored; GetRouteStrBySessionName turns them into
     * an empty string.
     */
    private HashMap<String, String> mRouterStrMap = null;
    /**
     * Per-session login listener read by OnLoginResult. Entries are never removed, so a listener
     * keeps getting results for its session name until a later overload replaces it. Storing null
     * ends delivery for that name.
     */
    private HashMap<String, tdxLoginListener> mLoginResultCallBack = null;

    //session name
    public static final String HQSESSIONNAME = "HQSession";//行情
    /**
     * Same value as HQSESSIONNAME, so both constants name one session. The permission check in
     * OnRecTqlDataByArrayByte therefore matches either.
     */
    public static final String HQ2SESSIONNAME = "HQSession";//深度行情
    public static final String OEML1HQSESSIONNAME = "OEML1HQSession";//OEM L1行情
    public static final String ZXSESSIONNAME = "__zxsession";//自选同步
    public static final String GETOPT_CLEANTRAFFIC = "ClearTraffic";//清除流量
    public static final String GETOPT_GETTRAFFIC = "GetTraffic";//获取流量

    public static final String GETOPT_GETZBPARAM = "GetZbParam";//获取指标参数
    public static final String SETOPT_SETZBPARAM = "SetZbParam";//设置指标参数
    public static final String SETOPT_USEJOBCACHE = "USEJOBCACHE";//是否使用jobcache

    public static final String TDXOPT_SETDEFCONPARAM = "SetDefConParam";//设置默认连接参数
    public static final String TDXOPT_GETDEFCONPARAM = "GetDefConParam";//获取默认连接参数

    public static final String TDXOPT_SETGGXZ2FAMODE = "SetGGXZ2FAMode";//设置港股行权2FA模式

    public static final String TDXOPT_RESETPWD = "resetpwd";

    public static final String TDXOPT_GETSESSIONSTATE = "GetSessionState";//获取连接状态

    public static final String TDXOPT_GETFWSESSIONLOGINTYPE = "GetFwSessionLoginType";//获取反向接口登录结果

    public static final String TDXOPT_RECONNECT = "reconnect";//重新连接

    public static final String TDXOPT_SETHOSTID = "SetHostID";//设置主机id

    public static final String TDXOPT_SETSESSIONCONNOPTION = "SetSessionConnOption"; //设置连接选项

    public static final String TDXOPT_SETUSEBALANCE = "SetUseBalance";//设置是否使用负载均衡

    public static final String TDXOPT_SETZBCOLOR1 = "SetZbColor_1";

    public static final String TDXOPT_SETGGRELOGIN = "SetGGRelogin";//设置港股通重新登录

    public static final String TDXOPT_STARTZXGSYNC = "startzxgsync";//启动自选股同步

    public static final String TDXOPT_SETZXGSYNC = "setzxgsync";//自选股同步

    public static final String TDXOPT_SETZT2FARELOGIN = "SetZT2FARelogin";

    public static final String TDXOPT_SET2FASTATE = "Set2FAState";

    public static final String TDXOPT_GETJYVIRTUALQSID = "GetJyVirtualQsID";// 获取港股反向连接虚拟券商ID

    //国内港股通涨跌停
    public static final String GETOPT_CALZDT = "CalcDZT";//计算涨跌停价格
    public static final String GETOPT_CURRENTCONNECTINFOEX = "CurrentConnectInfoEx";//获取当前连接信息
    public static final String GETOPT_CURRENTCONNECTINFOEX2 = "CurrentConnectInfoEx2";//获取当前连接信息


    //返回错误值
    public static final int ERR_WRONG_SESSIONNAME = -1;//错误的sessionname
    /**
     * Returned by SendTqlData, SendX5BridgeData, SendX5BridgeDataEx and SendTaapiServiceReq when
     * the TQL or function name is null.
     */
    public static final int ERR_NULL_TQLNAME = -2;//空的tqlname
    /**
     * Returned for a null or unparsable JSON parameter. It is also the fallback result of every
     * login method once an exception has been caught, so it can stand for a failure that has
     * nothing to do with JSON.
     */
    public static final int ERR_NULL_JSONPARAM = -3;
    /**
     * Returned when a native JIXCommon pointer argument is 0, before any native call is made.
     */
    public static final int ERR_NULL_CPTR = -4;//空的c指针
    public static final int ERR_PUSHSERVICE_NULLOID = -5;
    /**
     * Returned by LoginJy when MobileMachineInfo is empty and no listener can supply it, or when
     * the listener returns an empty value.
     */
    public static final int ERR_NULL_MACHINEINFO = -6;//空的MobileMachineInfo
    public static final int ERR_OTHER = -9;//其他错误
    public static final int SUC = 1;
    public static final int RECONNECT_ERR = 1234567;

    /**
     * OnRecPushHqData decodes pushes of this type as JSON and hands them to tdxHqPushUtil, keyed
     * by the header's ViewID.
     */
    public static final int PUSHTYPE_HQ = 111;
    /**
     * OnRecPushHqData has no special case for this type, so these pushes reach the
     * tdxHqPushDataListener as raw bytes.
     */
    public static final int PHSHTYPE_PB = 113;

    //defconnparam key
    public static final String OPTKEY_HOSTNAME = "HostName";
    public static final String OPTKEY_USERID = "UserID";
    public static final String OPTKEY_HOSTID = "HostId";
    public static final String OPTKEY_CLUSTERID = "ClusterId";

    public static final String OPTKEY_USEBALANCE = "UseBalance";//是否使用负载均衡
    public static final String OPTKEY_IP = "IP";
    public static final String OPTKEY_PORT = "Port";

    public static final String OPTKEY_CACHEDOWNTRAFFIC = "CACHEDOWNTRAFFIC";//获取缓存下载流量
    public static final String OPTKEY_CACHEUPTRAFFIC = "CACHEUPTRAFFIC";//获取缓存上行流量
    public static final String OPTKEY_DOWNTRAFFIC = "DOWNTRAFFIC";//获取下载流量
    public static final String OPTKEY_UPTRAFFIC = "UPTRAFFIC";//获取上行流量

    public static final String OPTKEY_CO_LONGCON = "2";//长连接
    public static final String OPTKEY_CO_LAZYCON = "1";//惰性连接

    public static final String OPTKEY_ZBJC = "ZBJC";//指标结尾

    //ClientInfo
    public static final String TDXINFO_CLIENTVER = "ClientVer";
    public static final String TDXINFO_DEVICETYPE = "DeviceType";
    public static final String TDXINFO_DEVICENAME = "DeviceName";

    //登录类型
    public static final int ATYPE_ZJZH = 8;//账号
    public static final int ATYPE_KHH = 9;//客户号
    public static final int ATYPE_WX = 310;//微信
    public static final int ATYPE_QQ = 311;//QQ
    public static final int ATYPE_TQ = 312;//通券
    public static final int ATYPE_XLWB = 320;//新浪微博
    public static final int ATYPE_SJH = 340;//手机号

    //join5 类型
    public static final int TYPE_JY = 1;
    /**
     * LoginServer and LoginServerAnony pass this as the login type. LoginJy passes TYPE_JY,
     * LoginGGQQ passes TYPE_GGQQ and LoginCTPQH passes TYPE_CTP.
     */
    public static final int TYPE_SERVER = 2;//其他服务器连接
    public static final int TYPE_GGQQ = 3;//期权
    public static final int TYPE_CTP = 4;//ctp

    //ctp 登录参数
    public final static String CTPKEY_USERID = "UserID";
    /**
     * LoginCTPQH copies only this key, CTPKEY_USERID and CTPKEY_BROKENID into the JSON it sends,
     * so any other input field is dropped.
     */
    public final static String CTPKEY_USERPWD = "Password";
    public final static String CTPKEY_BROKENID = "BrokerID";


    //交易登录参数
    public static final String TDXKEY_YHM = "tdx_yhm";
    public static final String TDXKEY_YHMM = "tdx_yhmm";
    public static final String TDXKEY_QSID = "tdx_qsid";
    public static final String TDXKEY_YHLX = "tdx_yhlx";
    public static final String TDXKEY_TXMM = "tdx_txmm";
    public static final String TDXKEY_YYBID = "tdx_yybid";

    public static final String TDXKEY_XGT2FAYZFLAG = "tdx_XGT2FAYZFLAG";
    public static final String TDXKEY_ZH = "ZH";
    public static final String TDXKEY_PWD = "PWD";
    public static final String TDXKEY_TOKEN = "Token";
    public static final String TDXKEY_LOGINTYPE = "LoginType";
    public static final String TDXKEY_INPPUTZH = "InputZH";
    public static final String TDXKEY_INPUTZHLB = "InputZHLB";
    public static final String TDXKEY_PTOKEN = "PTOKEN";
    public static final String TDXKEY_CHANNEL = "CHANNEL";
    public static final String TDXKEY_INPUTYYB = "InPutYYB";
    public static final String TDXKEY_ENCRYPTTYPE = "EncryptType";
    public static final String TDXKEY_RANDOMSTR = "RandomStr";
    public static final String TDXKEY_PTYPE = "PTYPE";
    public static final String TDXKEY_YYB = "YYB";
    public static final String TDXKEY_AUTHTYPE = "AuthType";
    public static final String TDXKEY_AUTHINFO = "AuthInfo";
    public static final String TDXKEY_YWLX = "YWLX";
    /**
     * LoginJy treats a value shorter than 50 characters as unusable and then asks its
     * tdxGetMachineInfoListener for a new one.
     */
    public static final String TDXKEY_MACHINEINFO = "MobileMachineInfo";
    public static final String TDXKEY_PUBLICKEY = "PublicKey";
    public static final String TDXKEY_TDXID = "TDXID";
    public static final String TDXKEY_OID = "OID";
    public static final String TDXKEY_INPUTQSID = "InputQSID";
    public static final String TDXKEY_RANDOMTYPE = "RandomType";
    public static final String TDX_TFSDownLoad = "tdx_tfsDownLoad";
    public static final String TDX_TFSUpLoadEx = "tdx_tfsUpLoadEx";
    public static final String TDX_GetServFile = "tdxGetServFile";
    public static final String TDXKEY_ATYPE = "ATYPE";
    /**
     * LoginGGQQ and LoginServerAnony copy this field with an explicit empty-string default, so a
     * missing field is sent as an empty string.
     */
    public static final String TDXKEY_ATTACH = "tdx_attach";//扩展字段
    public static final String TDXKEY_PHONENO = "tdx_phone";//扩展字段
    public static final String TDXKEY_TICKET = "Ticket";//扩展字段

    public static final String TDXKEY_112ATTACH = "tdx_112Attach";//112通道扩展字段
    public static final String TDXKEY_SSOMode = "SSOMode";

    //反向接口请求字类型
    public static final String HQREQ_DOWNLOADPROCESS = "DOWNLOADPROCESS";//行情文件
    public static final String HQREQ_GETPZXHDATA = "HQREQ_GETPZXHDATA";//金字塔
    public static final String HQREQ_MYSEARCHREQ = "MYSEARCHREQ";//条件选股
    public static final String HQREQ_FLPHREQ = "HQREQ_FPPHREQ";//分类排行
    public static final String HQREQ_FLPHREQEx = "HQREQ_FLPHREQEx";//分类排行ex
    public static final String HQREQ_GGTIPINFO = "HQREQ_GGTIPINFO";//港股提示信息
    public static final String HQREQ_QQINFO = "qqinfo";//金融期权信息
    public static final String HQREQ_FILEREQ = "MPFILEREQ";//行情文件请求
    public static final String HQREQ_CHECKVER = "MPCHECKVERSION";//检测版本号
    public static final String HQREQ_DWONLOADSTART = "DOWNLOADSTART";//开始下载文件
    public static final String HQREQ_INFOTITLEREQ = "InfoTitleReq";//新闻咨询标题
    public static final String HQREQ_DOWNLOADSERVICE = "DOWNLOADSERVICE";//服务器列表下载
    public static final String HQREQ_DOWNLOADSERVICEERR = "DOWNLOADSERVICEERR";//服务器列表下载失败
    public static final String HQREQ_GETZSTDATA = "HQREQ_GETZSTDATA";//自选通
    public static final String HQREQ_MPFINDSYMBOL = "HQREQ_MPFINDSYMBOL";//审查个股信息
    public static final String HQREQ_MPCALCDATEREQ = "MPCALCDATEREQ";//计算二次开盘日期
    public static final String HQREQ_MPHQINFONREQ = "HQREQ_MPHQINFONREQ";//行情补充信息
    public static final String HQREQ_GETPFXTDATA = "HQREQ_GETFXTDATA";//风向标 风险提示
    public static final String HQREQ_MPDATADIGREQ = "MPDATADIGREQ";//用户个性化数据命令汇总
    public static final String HQREQ_QUERYNOTICE = "HQREQ_QUERYNOTICE";//查询消息平台通知
    public static final String HQREQ_WEBTQLPROXY = "HQREQ_WEBTQLPROXY";//第三方反向接口H5 交易代理接口
    public static final String HQREQ_XMLBLOCK = "HQREQ_XMLBLOCK";//xml 格式小文本兼容端通讯
    public static final String HQREQ_GETCOMBHQ = "tdxGetCombHq";//获取分时组合行情
    public static final String HQREQ_HQGGXXPKREQ = "HQGGXXPKREQ";//非交易详情
    public static final String HQREQ_XGSLREQ = "XGSLREQ";//新股申赎
    public static final String HQREQ_XGRLREQ = "XGRLReq";//新股日历
    public static final String HQREQ_GETDEEPWARNDATA = "HQREQ_GETDEEPWARNDATA";//深度风险预警请求


    //请求key
    public static final String HQREQKEY_STKINFO = "StkInfo";
    public static final String HQREQKEY_COLID = "ColID";

    //WEB使用
    public static final String KEY_TQLNAME = "tqlname";
    public static final String KEY_TQLDATA = "tqldata";
    public static final String KEY_WEBID = "WEBID";
    public static final String KEY_JSCALLBACK = "JSCALLBACK";
    public static final String KEY_TARGET = "Target";

    //RouterStr
    public static final String OPTKEY_OPFLAG = "opflag";

    //bankinfo
    public static final String OPTKEY_DTJ = "dtj";
    public static final String OPTKEY_XSWS = "xsws";
    public static final String OPTKEY_ZQMC = "zqmc";
    public static final String OPTKEY_ZQDM = "zqdm";
    public static final String OPTKEY_SETCODE = "setcode";
    public static final String OPTKEY_ZTJ = "ztj";
    public static final String OPTKEY_PRECLOSE = "preclose";

    public static final String GGQQKEY_MAC = "@MMAC";
    public static final String GGQQKEY_USERID = "user_id";
    public static final String GGQQKEY_USERPWD = "user_password";
    public static final String GGQQKEY_USERPARAM = "user_param";
    public static final String GGQQKEY_USERTYPE = "user_type";
    public static final String GGQQKEY_TOKENTYPE = "token_type";
    public static final String GGQQKEY_USERTOKEN = "user_token";
    public static final String GGQQKEY_BROKERID = "broker_id";
    public static final String GGQQKEY_OTHERPWD = "other_password";
    public static final String GGQQKEY_MACADDR = "mac_address";
    public static final String GGQQKEY_IPADDR = "ip_address";
    public static final String GGQQKEY_LOGINSESSION = "login_session";

    public static final String GGQQKEY_QUERYITEM = "query_item";
    public static final String GGQQKEY_SECUCODE = "secu_code";
    public static final String GGQQKEY_BANKACCOUNT = "bank_account";
    public static final String GGQQKEY_CURRENCYID = "currency_id";
    public static final String GGQQKEY_BANKPWD = "bank_password";
    public static final String GGQQKEY_TRANSTYPE = "trans_type";
    public static final String GGQQKEY_TRANSAMOUNT = "trans_amount";
    public static final String GGQQKEY_BANKPARAM = "bank_param";
    public static final String GGQQKEY_BANKID = "bank_id";

    public static final String GGQQKEY_BSFLAG = "bs_flag";
    public static final String GGQQKEY_OFFSET_FLAG = "offset_flag";
    public static final String GGQQKEY_TRADEUNIT = "trade_unit";
    public static final String GGQQKEY_ORDER_TYPE = "order_type";
    public static final String GGQQKEY_ORDER_PRICE = "order_price";
    public static final String GGQQKEY_ORDER_VOLUME = "order_volume";
    public static final String GGQQKEY_HEDGE_FLAG = "hedge_flag";
    public static final String GGQQKEY_SECUNAME = "secu_name";
    public static final String GGQQKEY_SECUITYINFO = "secuity_info";
    public static final String GGQQKEY_FUNDACCOUNT = "fund_account";
    public static final String GGQQKEY_FUNDPWD = "fund_password";
    public static final String GGQQKEY_FUNDPARAM = "fund_param";
    public static final String GGQQKEY_EXCHANGEID = "exchange_id";
    public static final String GGQQKEY_TRADEACCOUNT = "trade_account";
    public static final String GGQQKEY_ORDER_PROP = "order_prop";
    public static final String GGQQKEY_EXPIRE_DATE = "expire_date";
    public static final String GGQQKEY_SECU_TYPE = "secu_type";
    public static final String GGQQKEY_PRODUCT_ID = "product_id";
    public static final String GGQQKEY_OBJECTNAME = "object_name";

    /**
     * Flag that SendTqlDataByJIXComm passes to SendX5BridgeDataEx. Its value, 0, is also the
     * return type GetCIXCommData requests.
     */
    static private final int IXCOMM_RAWDATA = 0;//原生字段
    /**
     * Flag used by the JSON SendTqlData overload, and the return type GetCIXCommJsonData requests
     * from native code.
     */
    static private final int IXCOMM_JSONDATA = 1;//json格式数据

    /**
     * Creates the plain native object and leaves mbUseInService false, so every branching method
     * takes the non-service path.
     */
    public tdxSessionMgrProtocol() {
        mNativeTaapi = nativeCreate();
        mRouterStrMap = new HashMap<>();
        mLoginResultCallBack = new HashMap<>();
    }

    /**
     * The choice made here cannot change later. The handle it gets goes only to the matching
     * variant in the methods that branch on mbUseInService. Both forms create the two maps, and
     * every method that reads them needs them.
     */
    public tdxSessionMgrProtocol(boolean useinService) {
        if (useinService) {
            mNativeTaapi = nativeCreateService();
            mbUseInService = true;
        } else {
            mNativeTaapi = nativeCreate();
        }
        mRouterStrMap = new HashMap<>();
        mLoginResultCallBack = new HashMap<>();
    }

    /**
     * @param sessionName session name
     * @param loginType   login type 1-jy 2-server 3-ggqq 4-ctp
     * @param connOptions 连接选项
     */
    public int ConnSession(int loginType, String sessionName, int connOptions) {
        // A null or empty name is rejected with -1, the same value as ERR_WRONG_SESSIONNAME,
        // before any native call. loginType and connOptions are passed on unchecked.
        if ((sessionName == null) || (sessionName.isEmpty())) {
            return -1;
        }

        if (mbUseInService) {
            return nativeConnSiteService(mNativeTaapi, loginType, sessionName, connOptions);
        } else {
            return nativeConnSite(mNativeTaapi, loginType, sessionName, connOptions);
        }
    }

    /**
     * Returns the native login result, or ERR_WRONG_SESSIONNAME, ERR_NULL_JSONPARAM or
     * ERR_NULL_MACHINEINFO when the call is rejected here. Checks run in that order: name, JSON
     * presence, JSON syntax, then MobileMachineInfo. The route string is stored only after all of
     * them pass.
     */
    public int LoginJy(int nCommID, String sSessionName, String sRouterStr, String sLoginParam, tdxGetMachineInfoListener pdxGetMachineInfoListener) {
        if ((sSessionName == null) || sSessionName.isEmpty()) {
            return ERR_WRONG_SESSIONNAME;
        }

        if (sLoginParam == null) {
            return ERR_NULL_JSONPARAM;
        }

        try {
            // Malformed JSON throws here and ends in the catch, which returns ERR_NULL_JSONPARAM
            // without storing the route.
            JSONObject jsonParam = new JSONObject(sLoginParam);
            String strMachineInfo = jsonParam.optString(TDXKEY_MACHINEINFO);
            // A value under 50 characters triggers a refresh. Example: with a 20-character value
            // and a listener, the listener's result replaces it. With the same value and no
            // listener, the short value is written back and sent unchanged.
            if (TextUtils.isEmpty(strMachineInfo) || strMachineInfo.length() < 50) {
                if (TextUtils.isEmpty(strMachineInfo)) {
                    // Only an empty value with no listener fails this early. A short but non-empty
                    // value with no listener passes through.
                    if (pdxGetMachineInfoListener == null) {
                        return ERR_NULL_MACHINEINFO;
                    }
                }
                //获取机器信息
                if (pdxGetMachineInfoListener != null) {
                    // The listener's result is taken even if it is itself shorter than 50
                    // characters; only an empty result is rejected below.
                    strMachineInfo = pdxGetMachineInfoListener.onGetMachineInfo();
                }

                if (TextUtils.isEmpty(strMachineInfo)) {
                    return ERR_NULL_MACHINEINFO;
                }

                // The JSON is rebuilt only in this branch. A value of 50 characters or more leaves
                // sLoginParam exactly as passed, formatting included.
                jsonParam.put(TDXKEY_MACHINEINFO, strMachineInfo);
                sLoginParam = jsonParam.toString();
            }
            // Stored before the native call, so the route survives a rejected login. A null route
            // is stored as null.
            mRouterStrMap.put(sSessionName, sRouterStr);
            if (mbUseInService) {
                return nativeLoginService(mNativeTaapi, TYPE_JY, nCommID, sSessionName, sRouterStr, sLoginParam);
            } else {
                return nativeLogin(mNativeTaapi, TYPE_JY, nCommID, sSessionName, sRouterStr, sLoginParam);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException from parsing or rebuilding the login JSON.
        return ERR_NULL_JSONPARAM;
    }

    /**
     * Returns the route last stored by LoginJy for the name. It returns an empty string when
     * nothing was stored or the stored route was null. A null name looks up the null key, which
     * HashMap allows.
     */
    public String GetRouteStrBySessionName(String sSessionName) {
        String str = mRouterStrMap.get(sSessionName);
        if (str == null) {
            str = "";
        }
        return str;
    }

    /**
     * Same as the five-argument form with no machine-info listener, so an empty MobileMachineInfo
     * always gives ERR_NULL_MACHINEINFO.
     */
    public int LoginJy(int nCommID, String sSessionName, String sRouterStr, String sLoginParam) {
        return LoginJy(nCommID, sSessionName, sRouterStr, sLoginParam, null);
    }

    /**
     * Registers the login listener before any validation, so it stays registered even when the
     * call is rejected. A null session name is stored under the null key.
     */
    public int LoginJy(int nCommID, String sSessionName, String sRouterStr, String sLoginParam, tdxGetMachineInfoListener pdxGetMachineInfoListener, tdxLoginListener pdxLoginListener) {
        mLoginResultCallBack.put(sSessionName, pdxLoginListener);
        return LoginJy(nCommID, sSessionName, sRouterStr, sLoginParam, pdxGetMachineInfoListener);
    }

    /**
     * Registers the listener for the session name, then performs the anonymous server login with
     * the same arguments.
     */
    private int LoginServerAnony(int nCommID, String sSessionName, String sLoginParam, tdxLoginListener pdxLoginListener) {
        mLoginResultCallBack.put(sSessionName, pdxLoginListener);
        return LoginServerAnony(nCommID, sSessionName, sLoginParam);
    }

    /**
     * Builds a new login JSON for a TYPE_SERVER login instead of forwarding the caller's. Selected
     * fields are copied, missing ones become empty strings through optString, and several fields
     * get fixed values. The route string sent is always empty.
     */
    public int LoginServerAnony(int nCommID, String sSessionName, String sLoginParam) {
        if ((sSessionName == null) || sSessionName.isEmpty()) {
            return ERR_WRONG_SESSIONNAME;
        }

        if (sLoginParam == null) {
            return ERR_NULL_JSONPARAM;
        }

        if (sLoginParam == null) {
            return ERR_NULL_JSONPARAM;
        }

        try {
            // A parse failure throws JSONException and ends in ERR_NULL_JSONPARAM, before any
            // field is copied.
            tdxJSONObject jsonsrc = new tdxJSONObject(sLoginParam);
            JSONObject jsbrig = new JSONObject();
            jsbrig.put(TDXKEY_TOKEN, jsonsrc.optString(TDXKEY_TOKEN));
            jsbrig.put(TDXKEY_TDXID, jsonsrc.optString(TDXKEY_TDXID));

            // The account input is always the device ID from the core object returned by
            // tdxAppFuncs, whatever the caller passed under InputZH.
            jsbrig.put("InputZH", tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevId());
            jsbrig.put("ZH", jsonsrc.optString("ZH"));
            jsbrig.put("PWD", jsonsrc.optString("PWD"));
            // LoginType, InputZHLB, PTYPE and PTOKEN are set to fixed literals, and any values of
            // these keys in the input are ignored.
            jsbrig.put("LoginType", "99");
            jsbrig.put("InputZHLB", "0");
            jsbrig.put("PTYPE", "3");
            jsbrig.put("PTOKEN", "-1");
            jsbrig.put("YYB", jsonsrc.optString("YYB"));
            jsbrig.put("InPutYYB", jsonsrc.optString("InPutYYB"));
            jsbrig.put("AuthType", jsonsrc.optString("AuthType"));
            jsbrig.put("AuthInfo", jsonsrc.optString("AuthInfo"));
            jsbrig.put("YWLX", jsonsrc.optString("YWLX"));
            jsbrig.put("MobileMachineInfo", jsonsrc.optString("MobileMachineInfo"));
            jsbrig.put("PublicKey", jsonsrc.optString("PublicKey"));
            // SSOMode defaults to "2" when absent, while every other copied field, Ticket and
            // tdx_attach included, defaults to an empty string.
            jsbrig.put("SSOMode", jsonsrc.optString("SSOMode", "2"));
            jsbrig.put("Ticket", jsonsrc.optString("Ticket", ""));
            jsbrig.put("tdx_attach", jsonsrc.optString("tdx_attach", ""));

            String sRouterStr = "";
            if (mbUseInService) {
                return nativeLoginService(mNativeTaapi, TYPE_SERVER, nCommID, sSessionName, sRouterStr, jsbrig.toString());
            } else {
                return nativeLogin(mNativeTaapi, TYPE_SERVER, nCommID, sSessionName, sRouterStr, jsbrig.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ERR_NULL_JSONPARAM;
    }

    /**
     * Registers the listener for the session name before validation, then forwards the caller's
     * JSON unchanged.
     */
    public int LoginServer(int nCommID, String sSessionName, String sLoginParam, tdxLoginListener pdxLoginListener) {
        mLoginResultCallBack.put(sSessionName, pdxLoginListener);
        return LoginServer(nCommID, sSessionName, sLoginParam);
    }

    /**
     * Unlike LoginServerAnony, the JSON is not parsed. It is handed to native code as given, with
     * an empty route string.
     */
    public int LoginServer(int nCommID, String sSessionName, String sLoginParam) {
        if ((sSessionName == null) || sSessionName.isEmpty()) {
            return ERR_WRONG_SESSIONNAME;
        }

        if (sLoginParam == null) {
            return ERR_NULL_JSONPARAM;
        }

        try {
            String sRouterStr = "";
            if (mbUseInService) {
                return nativeLoginService(mNativeTaapi, TYPE_SERVER, nCommID, sSessionName, sRouterStr, sLoginParam);
            } else {
                return nativeLogin(mNativeTaapi, TYPE_SERVER, nCommID, sSessionName, sRouterStr, sLoginParam);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when the native call threw. Such exceptions are reported as
        // ERR_NULL_JSONPARAM even though the JSON was never examined.
        return ERR_NULL_JSONPARAM;
    }

    /**
     * Copies a fixed set of keys from the input into a new JSON and sends a TYPE_GGQQ login with
     * the caller's route string. Only tdx_attach is read with an explicit empty default; the other
     * keys are read with one-argument getString.
     */
    public int LoginGGQQ(int nCommID, String sSessionName, String sRouterStr, String sLoginParam) {
        if ((sSessionName == null) || sSessionName.isEmpty()) {
            return ERR_WRONG_SESSIONNAME;
        }

        if (sLoginParam == null) {
            return ERR_NULL_JSONPARAM;
        }

        try {
            tdxJSONObject jsonsrc = new tdxJSONObject(sLoginParam);
            JSONObject jsonbrig = new JSONObject();

            jsonbrig.put(GGQQKEY_MAC, jsonsrc.getString(GGQQKEY_MAC));
            jsonbrig.put(GGQQKEY_USERID, jsonsrc.getString(GGQQKEY_USERID));
            jsonbrig.put(GGQQKEY_USERPWD, jsonsrc.getString(GGQQKEY_USERPWD));
            jsonbrig.put(GGQQKEY_USERPARAM, jsonsrc.getString(GGQQKEY_USERPARAM));
            jsonbrig.put(GGQQKEY_USERTYPE, jsonsrc.getString(GGQQKEY_USERTYPE));
            jsonbrig.put(GGQQKEY_USERTOKEN, jsonsrc.getString(GGQQKEY_USERTOKEN));
            jsonbrig.put(GGQQKEY_TOKENTYPE, jsonsrc.getString(GGQQKEY_TOKENTYPE));
            jsonbrig.put(GGQQKEY_BROKERID, jsonsrc.getString(GGQQKEY_BROKERID));
            jsonbrig.put(GGQQKEY_IPADDR, jsonsrc.getString(GGQQKEY_IPADDR));
            jsonbrig.put(GGQQKEY_MACADDR, jsonsrc.getString(GGQQKEY_MACADDR));
            jsonbrig.put(GGQQKEY_OTHERPWD, jsonsrc.getString(GGQQKEY_OTHERPWD));
            jsonbrig.put(GGQQKEY_LOGINSESSION, jsonsrc.getString(GGQQKEY_LOGINSESSION));
            jsonbrig.put(TDXKEY_ATTACH, jsonsrc.getString(TDXKEY_ATTACH, ""));

            if (mbUseInService) {
                return nativeLoginService(mNativeTaapi, TYPE_GGQQ, nCommID, sSessionName, sRouterStr, jsonbrig.toString());
            } else {
                return nativeLogin(mNativeTaapi, TYPE_GGQQ, nCommID, sSessionName, sRouterStr, jsonbrig.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ERR_NULL_JSONPARAM;
    }

    /**
     * Sends a TYPE_CTP login carrying only user ID, password and broker ID, with an empty route
     * string. Any other input field is dropped.
     */
    public int LoginCTPQH(int nCommID, String sSessionName, String sLoginParam) {
        if ((sSessionName == null) || sSessionName.isEmpty()) {
            return ERR_WRONG_SESSIONNAME;
        }

        if (sLoginParam == null) {
            return ERR_NULL_JSONPARAM;
        }

        try {
            tdxJSONObject jsonsrc = new tdxJSONObject(sLoginParam);
            JSONObject jsonbrig = new JSONObject();
            jsonbrig.put(CTPKEY_USERID, jsonsrc.getString(CTPKEY_USERID));
            jsonbrig.put(CTPKEY_USERPWD, jsonsrc.getString(CTPKEY_USERPWD));
            jsonbrig.put(CTPKEY_BROKENID, jsonsrc.getString(CTPKEY_BROKENID));

            if (mbUseInService) {
                return nativeLoginService(mNativeTaapi, TYPE_CTP, nCommID, sSessionName, "", jsonbrig.toString());
            } else {
                return nativeLogin(mNativeTaapi, TYPE_CTP, nCommID, sSessionName, "", jsonbrig.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ERR_NULL_JSONPARAM;
    }

    /**
     * Sends an HQ request with an empty ticket. It makes no argument checks and uses the plain
     * native variant whatever mbUseInService holds.
     */
    public int SendHqReq(String sReqType, String jsonStrParam, Object objcallback) {
        return nativeSendHqReq(mNativeTaapi, sReqType, jsonStrParam, "", objcallback);
    }

    /**
     * Same as the three-argument form but with a ticket string, which is forwarded as given
     * without a null check.
     */
    public int SendHqReq(String sReqType, String jsonStrParam, String strTicket, Object objcallback) {
        return nativeSendHqReq(mNativeTaapi, sReqType, jsonStrParam, strTicket, objcallback);
    }

    /**
     * Builds the JSON for a TQL request sent over HQ. JSONObject.put with a null value removes the
     * key, so a null argument gives a JSON without that field rather than an explicit null.
     */
    public static String CreateHqTqlJsonParam(String tqlname, String tqldata, String sJsCallback, String sWebId) throws JSONException {
        JSONObject jsonParam = new JSONObject();
        jsonParam.put(KEY_TQLNAME, tqlname);
        jsonParam.put(KEY_TQLDATA, tqldata);
        jsonParam.put(KEY_JSCALLBACK, sJsCallback);
        jsonParam.put(KEY_WEBID, sWebId);
        return jsonParam.toString();
    }

    /**
     * An ITdxHqRecCallBack gets exception for a nonzero errorno and onHqRec for zero. The
     * tdxSessionHqRecListener, if set, is then called in both cases, so one reply can reach two
     * receivers.
     */
    public void onHqRec(int errorno, String reqtype, String errorinfo, String buf, Object callback) {
        //回调类型
        if (callback instanceof ITdxHqRecCallBack) {
            if (errorno != 0) {
                ((ITdxHqRecCallBack) callback).exception(errorno, errorinfo);
            } else {
                ((ITdxHqRecCallBack) callback).onHqRec(callback, errorno, reqtype, errorinfo, buf);
            }
        }

        if (mtdxSessionHqRecListener != null) {
            mtdxSessionHqRecListener.OnHqRec(errorno, reqtype, errorinfo, buf, callback);
        }
    }

    /**
     * Only forwards the site number to the listener; no state here changes.
     */
    public void onHqConnected(int nHqSite) {
        if (mtdxSessionHqConnectedListener != null) {
            mtdxSessionHqConnectedListener.OnHqConnected(nHqSite);
        }
    }

    /**
     * Only a null name is rejected here. Unlike ConnSession and the login methods, an empty name
     * reaches native code.
     */
    public int QuiteSession(String sSessionName) {
        if (sSessionName == null) {
            return ERR_WRONG_SESSIONNAME;
        }

        if (mbUseInService) {
            return nativeQuiteSessionService(mNativeTaapi, sSessionName);
        } else {
            return nativeQuiteSession(mNativeTaapi, sSessionName);
        }
    }


    /**
     * 发送指定字段格式数据
     *
     * @param sSessionName 会话名
     * @param sTqlName     要发送的TQL名
     * @param sTqlData     要发送的请求参数
     * @param sRouterStr   交易路由，json格式
     * @param pCallBack    请求回调
     */
    public int SendTqlData(String sSessionName, String sTqlName, String sTqlData, String sRouterStr, Object pCallBack) {
        // Each null argument maps to its own code, checked in this order. Example: a call with
        // both a null name and a null TQL name returns ERR_WRONG_SESSIONNAME.
        if (sSessionName == null) {
            return ERR_WRONG_SESSIONNAME;
        }

        if (sTqlName == null) {
            return ERR_NULL_TQLNAME;
        }

        if (sTqlData == null) {
            return ERR_NULL_JSONPARAM;
        }

        // A missing route is sent as an empty string rather than rejected.
        if (sRouterStr == null) {
            sRouterStr = "";
        }

        if (mbUseInService) {
            return nativeSendTqlDataService(mNativeTaapi, sSessionName, sTqlName, sTqlData, sRouterStr, pCallBack);
        } else {
            return nativeSendTqlData(mNativeTaapi, sSessionName, sTqlName, sTqlData, sRouterStr, pCallBack);
        }
    }

    /**
     * Sends with an empty header string through the plain native method. Only a null payload is
     * rejected, with ERR_OTHER.
     */
    public int SendHqData(int nCommID, int nType, byte[] sendData, String sRouterStr, Object objcallback) {
        if (sendData == null) {
            return ERR_OTHER;
        }

        if (sRouterStr == null) {
            sRouterStr = "";
        }

        return nativeSendHQData(mNativeTaapi, nCommID, nType, sendData, "", sRouterStr, objcallback);
    }

    /**
     * Like the five-argument form but with a header string, which is sent as an empty string when
     * null.
     */
    public int SendHqData(int nCommID, int nType, byte[] sendData, String sdrkHeaderStr, String sRouterStr, Object objcallback) {
        if (sendData == null) {
            return ERR_OTHER;
        }

        if (sRouterStr == null) {
            sRouterStr = "";
        }

        if (sdrkHeaderStr == null) {
            sdrkHeaderStr = "";
        }

        return nativeSendHQData(mNativeTaapi, nCommID, nType, sendData, sdrkHeaderStr, sRouterStr, objcallback);
    }

    /**
     * Sends an existing native JIXCommon buffer as raw fields. The route string travels in the
     * JSON-parameter slot of SendX5BridgeDataEx, where a null value becomes empty.
     */
    public int SendTqlDataByJIXComm(String sSessionName, String sTqlName, long pIXCommon, String sRouterStr, Object objcallback) {
        return SendX5BridgeDataEx(sSessionName, sTqlName, pIXCommon, sRouterStr, objcallback, IXCOMM_RAWDATA);
    }

    /**
     * Checks name, TQL name and pointer in that order, and turns a null JSON parameter into an
     * empty string. It has no flag argument, unlike SendX5BridgeDataEx.
     */
    public int SendX5BridgeData(String sSessionName, String sTqlName, long pIXCommon, String sJsonParam, Object objcallback) {
        if (sSessionName == null) {
            return ERR_WRONG_SESSIONNAME;
        }

        if (sTqlName == null) {
            return ERR_NULL_TQLNAME;
        }

        if (pIXCommon == 0) {
            return ERR_NULL_CPTR;
        }

        if (sJsonParam == null) {
            sJsonParam = "";
        }

        if (mbUseInService) {
            return nativeSendX5BridgeDataService(mNativeTaapi, sSessionName, sTqlName, pIXCommon, sJsonParam, objcallback);
        } else {
            return nativeSendX5BridgeData(mNativeTaapi, sSessionName, sTqlName, pIXCommon, sJsonParam, objcallback);
        }
    }

    /**
     * nFlag is forwarded unchecked. Callers in this class pass IXCOMM_RAWDATA or IXCOMM_JSONDATA.
     */
    public int SendX5BridgeDataEx(String sSessionName, String sTqlName, long pIXCommon, String sJsonParam, Object objcallback, int nFlag) {
        if (sSessionName == null) {
            return ERR_WRONG_SESSIONNAME;
        }

        if (sTqlName == null) {
            return ERR_NULL_TQLNAME;
        }

        if (pIXCommon == 0) {
            return ERR_NULL_CPTR;
        }

        if (sJsonParam == null) {
            sJsonParam = "";
        }

        if (mbUseInService) {
            return nativeSendX5BridgeDataExService(mNativeTaapi, sSessionName, sTqlName, pIXCommon, sJsonParam, objcallback, nFlag);
        } else {
            return nativeSendX5BridgeDataEx(mNativeTaapi, sSessionName, sTqlName, pIXCommon, sJsonParam, objcallback, nFlag);
        }
    }

    /**
     * Sets an option with no callback object attached.
     */
    public int SetSessionOpt(String sSessionName, String sOptKey, String sOptValue) {
        return SetSessionOpt(sSessionName, sOptKey, sOptValue, null);
    }

    /**
     * Returns -1 when the name, key or value is null, and otherwise the native result. It always
     * uses the plain native method.
     */
    public int SetSessionOpt(String sSessionName, String sOptKey, String sOptValue, Object objCallBack) {
        if ((sSessionName == null) || (sOptKey == null) || (sOptValue == null)) {
            return -1;
        }
        return nativeSetSessionOpt(mNativeTaapi, sSessionName, sOptKey, sOptValue, objCallBack);
    }

    /**
     * A null name or key gives an empty string. Otherwise the native lookup runs with an empty
     * default.
     */
    public String GetSessionOpt(String sSessionName, String sOptKey) {
        if ((sSessionName == null) || (sOptKey == null)) {
            return "";
        }

        return nativeGetSessionOpt(mNativeTaapi, sSessionName, sOptKey, "");
    }

    /**
     * A null name or key gives an empty string, not sDefValue. sDefValue only reaches the native
     * lookup.
     */
    public String GetSessionOpt(String sSessionName, String sOptKey, String sDefValue) {
        if ((sSessionName == null) || (sOptKey == null)) {
            return "";
        }

        return nativeGetSessionOpt(mNativeTaapi, sSessionName, sOptKey, sDefValue);
    }

    /**
     * Calls the exit variant matching the constructor's choice. mNativeTaapi keeps its value
     * afterwards, and no map or listener is cleared.
     */
    public void Exit() {
        if (mbUseInService) {
            nativeExitService(mNativeTaapi);
        } else {
            nativeExit(mNativeTaapi);
        }
    }

    /**
     * Passes on a TQL result and decides who frees the buffer wrapped in ixCommon. Example: for a
     * __ITdxResponseCallBack with nErrNo 0 and a JIXCommon return number of 5, exception(5,
     * errmsg) is called and the buffer is deleted here. An ITdxIXCallback with return number 0
     * receives ixCommon with no delete afterwards, so freeing it falls to that callback.
     */
    public void OnRecTqlData(String sSessionName, String sFuncName, int nErrNo, String sErrInfo, String sTqlName, Object objCallBack, long pIXCommon) {
        // Wrapping happens before any branch, so every path below works on the same wrapper around
        // the pointer.
        JIXCommon ixCommon = new JIXCommon(pIXCommon);

        //回调类型
        if (objCallBack instanceof __ITdxResponseCallBack) {
            // A transport error wins over the business return code, which is not read in this
            // case.
            if (nErrNo != 0) {
                ((__ITdxResponseCallBack) objCallBack).exception(nErrNo, sErrInfo);
                ixCommon.delete();
            } else {
                // A JSON callback gets sErrInfo as its payload. The JIXCommon content is never
                // read for it.
                if (objCallBack instanceof ITdxJsonCallBack) {
                    ((ITdxJsonCallBack) objCallBack).onCallBack(objCallBack, sErrInfo);
                    ixCommon.delete();
                } else {
                    //接口调用成功了 检查是否业务错误
                    int nJIXReturn = ixCommon.GetReturnNo();
                    // The business return code is read only after a zero nErrNo, and a nonzero
                    // value is passed to exception with the buffer's error message.
                    if (nJIXReturn != 0) {
                        ((__ITdxResponseCallBack) objCallBack).exception(nJIXReturn, ixCommon.GetErrmsg());
                        ixCommon.delete();
                    } else {
                        // Ownership of ixCommon passes to the ITdxIXCallback, which is why no
                        // delete follows this call.
                        if (objCallBack instanceof ITdxIXCallback) {
                            ((ITdxIXCallback) objCallBack).onCallBack(objCallBack, ixCommon);
                        } else if (objCallBack instanceof ITdxJsonIXCallBack) {
                            ((ITdxJsonIXCallBack) objCallBack).onCallBack(objCallBack, tdxResultInfoUtil.getResultJsonFromIX(ixCommon));
                            // Deletion comes only after getResultJsonFromIX has read the buffer to
                            // build the callback's JSON.
                            ixCommon.delete();
                        }
                    }
                }
            }
        } else {
            // Callback objects that are not __ITdxResponseCallBack go to the listener together
            // with ixCommon, and the listener then owns it.
            if (mtdxSessionRecListener != null) {
                mtdxSessionRecListener.OnRecTqlData(sSessionName, sFuncName, nErrNo, sErrInfo, sTqlName, objCallBack, ixCommon);
            } else {
                ixCommon.delete();//仍然需要释放掉，否则会内存泄漏
            }
        }
    }

    /**
     * Byte-payload counterpart of OnRecTqlData. Only __ITdxResponseCallBack callbacks are served
     * and there is no listener fallback, so other callback objects receive nothing.
     */
    public void OnRecTqlDataByArrayByte(String sSessionName, String sFuncName, int nErrNo, String sErrInfo, byte[] byRspData, String sTqlName, Object objCallBack) {
        if (objCallBack instanceof __ITdxResponseCallBack) {
            // Errors go to exception; a success reaches only an ITdxArrayByteCallBack.
            if (nErrNo != 0) {

                //判断L2行情
                if (tdxAppFuncs.getInstance().IsL2HQSDKMode() && TextUtils.equals(sSessionName, HQSESSIONNAME)) {
                    //判断报错信息
                    if (!TextUtils.isEmpty(sErrInfo) && sErrInfo.contains("用户没有权限")) {
                        // In L2 HQ SDK mode, an error on HQSession whose text contains 用户没有权限
                        // starts an L2 HQ reconnect. This happens before the callback hears of the
                        // error.
                        tdxAppFuncs.getInstance().ReconnectL2Hq();
                    }
                }

                ((__ITdxResponseCallBack) objCallBack).exception(nErrNo, sErrInfo);
            } else {
                // Other __ITdxResponseCallBack types are skipped on success, so they only ever see
                // errors.
                if (objCallBack instanceof ITdxArrayByteCallBack) {
                    ((ITdxArrayByteCallBack) objCallBack).onCallBack(objCallBack, byRspData);
                }
            }
        }
    }

    /*
     * session disconn
     */
    public void OnDisConn(String sSessionName) {
        // The tdxSessionDisConn notification goes out first, whether or not a listener is set.
        tdxAppFuncs.getInstance().SendSubscribeNotification("tdxSessionDisConn", sSessionName);
        if (mtdxSessionDisconnListener != null) {
            mtdxSessionDisconnListener.OnDisConn(sSessionName);
        }
    }

    /**
     * Mirrors OnDisConn with the tdxSessionConnect notification. conType goes only to the
     * listener.
     */
    public void OnConn(String sSessionName, int conType) {
        //连接
        tdxAppFuncs.getInstance().SendSubscribeNotification("tdxSessionConnect", sSessionName);

        //事件
        if (mtdxSessionConnListener != null) {
            mtdxSessionConnListener.OnConn(sSessionName, conType);
        }
    }

    /**
     * Passes a login result first to the listener registered for the session name, then to the
     * session login listener. A tdxLoginIXListener gets ixCommon itself and any other listener a
     * JSON built from it. The buffer is deleted here only when no session login listener is set,
     * since that listener otherwise owns it.
     */
    public void OnLoginResult(int errorno, String errorinfo, int connect_status, String sSessionName, long pIXCommon) {
        JIXCommon ixCommon = new JIXCommon(pIXCommon);

        //马上进行回调
        tdxLoginListener pdxLoginListener = mLoginResultCallBack.get(sSessionName);
        // The map entry is read, not removed, so later results for the same session name reach the
        // same listener.
        if (pdxLoginListener != null) {
            if (pdxLoginListener instanceof tdxLoginIXListener) {
                ((tdxLoginIXListener) pdxLoginListener).OnLoginReuslt(errorno, errorinfo, connect_status, sSessionName, ixCommon);
            } else {
                pdxLoginListener.OnLoginReuslt(errorno, errorinfo, connect_status, sSessionName, tdxResultInfoUtil.getResultJsonFromIX(ixCommon));
            }
        }

        if (mtdxSessionLoginListener != null) {
            mtdxSessionLoginListener.OnLoginReuslt(errorno, errorinfo, connect_status, sSessionName, ixCommon);
        } else {
            // This runs only after the per-session listener has returned, so a tdxLoginIXListener
            // should not hold ixCommon beyond its call when no session login listener is set.
            ixCommon.delete();
        }
    }

    /**
     * The push listener takes ownership of the JIXCommon; without one, the buffer is deleted at
     * once.
     */
    public void OnRecPushData(String sSessionName, int pushtype, String pushkey, String pushdata, long pIXCommon) {
        JIXCommon ixCommon = new JIXCommon(pIXCommon);
        if (mtdxSessionPushListenner != null) {
            mtdxSessionPushListenner.OnRecTqlPushData(sSessionName, pushtype, pushkey, pushdata, ixCommon);
        } else {
            ixCommon.delete();
        }
    }

    /**
     * Routes pushed HQ bytes by type. PUSHTYPE_HQ is decoded as JSON and passed to tdxHqPushUtil
     * with the header's ViewID, and every other type goes raw to the tdxHqPushDataListener if one
     * is set.
     */
    public void OnRecPushHqData(String sSessionName, int nPushType, String sHeader, byte[] byData) {
        if (nPushType == PUSHTYPE_HQ) {
            // An HQ push without a header is dropped with no error reported.
            if (TextUtils.isEmpty(sHeader)) {
                return;
            }
            try {
                JSONObject headerJson = new JSONObject(sHeader);
                // A header without ViewID gives an empty view ID rather than an error.
                String sViewId = headerJson.optString("ViewID");

                // Decodes with the platform default charset. Header and body are both parsed
                // before handing on, so a JSONException in either drops the whole push after
                // printing the stack trace.
                String strPushData = new String(byData);
                JSONObject pushJson = new JSONObject(strPushData);
                tdxHqPushUtil.getInstance().onHqPushData(sViewId, nPushType, pushJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (mHqPushDataListener != null) {
                mHqPushDataListener.OnHqPushData(nPushType, byData);
            }
        }
    }

    /**
     * An ITdxTaapiServiceCallBack is served first and the service listener afterwards, so both can
     * see one answer. pExtra reaches only the listener.
     */
    public void OnTaapiServiceAns(int nReqId, String sSessionName, String sFuncName, String sAnsContent, Object objcallback, Object pExtra) {
        if (objcallback != null && objcallback instanceof ITdxTaapiServiceCallBack) {
            ((ITdxTaapiServiceCallBack) objcallback).OnTaapiServiceAns(objcallback, nReqId, sSessionName, sFuncName, sAnsContent);
        }

        if (mtdxSseesionTaapiServiceRecListener != null) {
            mtdxSseesionTaapiServiceRecListener.OnTaapiServiceRec(nReqId, sSessionName, sFuncName, sAnsContent, objcallback, pExtra);
        }
    }

    /**
     * Only forwards to the server login listener; nothing is recorded here.
     */
    public void OnServiceLoginSuc(String sSessionName) {
        if (mServerSessionLoginSucListener != null) {
            mServerSessionLoginSucListener.OnLoginSuc(sSessionName);
        }
    }

    /**
     * Returns 0 for a null name with no native call. The JSON SendTqlData passes this result
     * straight to JIXCommon.SetCache.
     */
    public long GetIXCacheInst(String sSessionName) {
        if (sSessionName == null) {
            return 0;
        }

        if (mbUseInService) {
            return nativeGetIXCacheInstService(mNativeTaapi, sSessionName);
        } else {
            return nativeGetIXCacheInst(mNativeTaapi, sSessionName);
        }
    }

    /**
     * -1 marks a null name or key, and a native result of -1 cannot be told apart from it.
     */
    public int GetIntValueByKey(String sSessionName, String sKey) {
        if ((sKey == null) || (sSessionName == null)) {
            return -1;
        }

        if (mbUseInService) {
            return nativeGetIntValueByKeyService(mNativeTaapi, sSessionName, sKey);
        } else {
            return nativeGetIntValueByKey(mNativeTaapi, sSessionName, sKey);
        }

    }

    /**
     * An empty string marks a null name or key, and an empty native result looks the same.
     */
    public String GetStrValueByKey(String sSessionName, String sKey) {
        if ((sKey == null) || (sSessionName == null)) {
            return "";
        }

        if (mbUseInService) {
            return nativeGetStrValueByKeyService(mNativeTaapi, sSessionName, sKey);
        } else {
            return nativeGetStrValueByKey(mNativeTaapi, sSessionName, sKey);
        }

    }

    /**
     * Only the pointer is checked; a null session name is passed on to native code.
     */
    public int InitIXCommCPtr(String sSessionName, long nIXCCptr) {
        if (nIXCCptr == 0) {
            return ERR_NULL_CPTR;
        }

        if (mbUseInService) {
            return this.nativeInitIXCommPtrService(mNativeTaapi, sSessionName, nIXCCptr);
        } else {
            return this.nativeInitIXCommPtr(mNativeTaapi, sSessionName, nIXCCptr);
        }

    }

    /**
     * Uses the same check order and codes as SendTqlData: name, then function name, then request
     * content. objcallback and pExtra are passed on unchecked.
     */
    public int SendTaapiServiceReq(String sSessionName, String sFuncName, String sReqContent, Object objcallback, Object pExtra) {
        if (sSessionName == null) {
            return ERR_WRONG_SESSIONNAME;
        }

        if (sFuncName == null) {
            return ERR_NULL_TQLNAME;
        }

        if (sReqContent == null) {
            return ERR_NULL_JSONPARAM;
        }

        if (mbUseInService) {
            return this.nativeSendTaapiServiceReqService(mNativeTaapi, sSessionName, sFuncName, sReqContent, objcallback, pExtra);
        } else {
            return this.nativeSendTaapiServiceReq(mNativeTaapi, sSessionName, sFuncName, sReqContent, objcallback, pExtra);
        }

    }

    //获取ixcommon返回的数据
    public byte[] GetCIXCommData(long nIXCCptr) {
        // Passes 0, the IXCOMM_RAWDATA value, as the return type. The pointer is not checked for 0
        // here.
        return nativeGetCIXCommData(nIXCCptr, 0);
    }

    public byte[] GetCIXCommJsonData(long nIXCCptr) {
        // Same native read as GetCIXCommData but asking for the JSON form.
        return nativeGetCIXCommData(nIXCCptr, IXCOMM_JSONDATA);
    }

    /**
     * Neither argument is checked. The variant is picked by mbUseInService like the other calls,
     * though neither variant takes the protocol handle.
     */
    public long CreateStructToNodeRead(String strTName, byte[] pTBuff) {
        if (mbUseInService) {
            return nativeCreateStructToNodeReadService(strTName, pTBuff);
        } else {
            return nativeCreateStructToNodeRead(strTName, pTBuff);
        }
    }

    ///////////////////////////////////////////////////////////////
    //
    // 监听器初始化
    //
    ///////////////////////////////////////////////////////////////
    public void SetLoginListener(tdxSessionLoginListener ptdxSessionLoginListener) {
        // Each setter replaces the previous listener. Passing null turns that path off. For the
        // login, receive and push listeners, the receiving methods then delete the JIXCommon
        // themselves.
        mtdxSessionLoginListener = ptdxSessionLoginListener;
    }

    public void SetRecListener(tdxSessionRecListener ptdxSessionRecListener) {
        mtdxSessionRecListener = ptdxSessionRecListener;
    }

    public void SetDisconnListener(tdxSessionDisconnListener ptdxSessionDisconnListener) {
        mtdxSessionDisconnListener = ptdxSessionDisconnListener;
    }

    public void SetPushDataListener(tdxSessionPushListener ptdxSessionPushListener) {
        mtdxSessionPushListenner = ptdxSessionPushListener;
    }

    public void SetHqPushDataListener(tdxHqPushDataListener mHqPushDataListener) {
        this.mHqPushDataListener = mHqPushDataListener;
    }

    public void SetHqRecListener(tdxSessionHqRecListener ptdxSessionHqRecListener) {
        mtdxSessionHqRecListener = ptdxSessionHqRecListener;
    }

    public void SetHqConnectedListener(tdxSessionHqConnectedListener ptdxSessionHqConnectedListener) {
        mtdxSessionHqConnectedListener = ptdxSessionHqConnectedListener;
    }

    public void SetSessionConnListener(tdxSessionConnListener ptdxSessionConnListener) {
        mtdxSessionConnListener = ptdxSessionConnListener;
    }

    public void SetSessionTaapiServiceRecListener(tdxSessionTaapiServiceRecListener pListener) {
        this.mtdxSseesionTaapiServiceRecListener = pListener;
    }

    /**
     * 将json格式的字段参数写入JIXCommon后发送
     *
     * @param sSessionName 会话名
     * @param sTqlName     要发送的TQL名
     * @param sJsonParam   json参数，key为字段号
     * @param pCallBack    请求回调
     */
    @Override
    public int SendTqlData(String sSessionName, String sTqlName, String sJsonParam, __ITdxResponseCallBack pCallBack) {
        // Turns a JSON object whose keys are numeric field IDs into a JIXCommon and sends it with
        // IXCOMM_JSONDATA and an empty route. Example: {"1001":"abc","1002":5} sets field 1001 to
        // abc and field 1002 to 5, with getString turning the number into text.
        JSONObject jsonParam;
        try {
            // Malformed JSON ends here with ERR_NULL_JSONPARAM, before any native buffer is
            // created.
            jsonParam = new JSONObject(sJsonParam);
        } catch (JSONException e) {
            e.printStackTrace();
            return ERR_NULL_JSONPARAM;
        }

        // The new buffer uses the session's IX cache from GetIXCacheInst, which gives 0 for a null
        // name.
        JIXCommon ixCommon = new JIXCommon();
        ixCommon.SetCache(GetIXCacheInst(sSessionName));
        // If the struct for sTqlName cannot be created, the fields are skipped, but the markers
        // below are still written and the buffer is still sent.
        if (ixCommon.CreateStructToNodeWrite(sTqlName)) {
            ixCommon.InitBuffer();
            Iterator<String> keys = jsonParam.keys();
            while (keys.hasNext()) {
                String sKey = keys.next();
                try {
                    String sValue = jsonParam.getString(sKey);
                    // A key that is not an integer throws NumberFormatException, which the general
                    // handler catches. The method then returns -1 without sending.
                    ixCommon.SetItemValue(Integer.parseInt(sKey), sValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return -1;
                } catch (Exception e) {
                    e.printStackTrace();
                    return -1;
                }
            }
        }
        // Both markers are written on every path that reaches the send, including the one where
        // the struct could not be created.
        ixCommon.AddEOL();
        ixCommon.SetEOR();
        // The native pointer and callback are handed on together, so the result comes back through
        // the same callback object.
        return SendX5BridgeDataEx(sSessionName, sTqlName, ixCommon.GetIXCommonPtr(), "", pCallBack, IXCOMM_JSONDATA);
    }

    @Override
    public int SendTqlData(String sSessionName, String sTqlName, byte[] byTqlData, __ITdxResponseCallBack pCallBack) {
        // Sends the byte payload through the plain native method with an empty route string and no
        // argument checks.
        return nativeSendTqlDataByByte(mNativeTaapi, sSessionName, sTqlName, byTqlData, "", pCallBack);
    }

    public int SendPBTqlData(String sSessionName, String sTqlName, byte[] byTqlData, __ITdxResponseCallBack pCallBack) {
        // Same native call as the byte SendTqlData, except the route-string slot carries the fixed
        // text ###tdxTQLPBSendMark.
        return nativeSendTqlDataByByte(mNativeTaapi, sSessionName, sTqlName, byTqlData, "###tdxTQLPBSendMark", pCallBack);
    }

    public void SetServerSessionLoginSucListener(tdxServerSessionLoginSucListener pListener) {
        this.mServerSessionLoginSucListener = pListener;
    }

    /**
     * native area
     */
    private native long nativeCreate();

    private native int nativeExit(long pTaapiProtocol);

    /**
     * In the calls made here, nLoginType is TYPE_JY, TYPE_SERVER, TYPE_GGQQ or TYPE_CTP, and
     * sRouterStr is empty except for LoginJy and LoginGGQQ.
     */
    private native int nativeLogin(long pTaapiProtocol, int nLoginType, int nCommID, String sSessionName, String sRouterStr, String sLoginParam);

    private native int nativeSendHqReq(long pTaapiProtocol, String sReqType, String sReqParam, String strTicket, Object objCallBack);

    private native int nativeQuiteSession(long pTaapiProtocol, String sSessionName);

    private native int nativeSendTqlData(long pTaapiProtocol, String sSessionName, String sTqlName, String sTqlData, String sRouterStr, Object pCallBack);

    private native int nativeSendTqlDataByByte(long pTaapiProtocol, String sSessionName, String sTqlName, byte[] sTqlData, String sRouterStr, Object pCallBack);

    private native int nativeSendHQData(long pTaapiProtocol, int nCommID, int nType, byte[] sendData, String sdrkHeaderStr, String sRouterStr,
                                        Object pCallBack);

    private native int nativeSendX5BridgeData(long pTaapiProtocol, String sSessionName, String sTqlName, long pJIXCommon, String sJsonParam, Object pCallBack);

    private native int nativeSendX5BridgeDataEx(long pTaapiProtocol, String sSessionName, String sTqlName, long pJIXCommon, String sJsonParam, Object pCallBack, int nFlag);

    private native int nativeSetSessionOpt(long pTaapiProtocol, String sSessionName, String sOptKey, String sOptValue, Object objCallBack);

    private native String nativeGetSessionOpt(long pTaapiProtocol, String sSessionName, String sOptKey, String sDefValue);

    private native long nativeGetIXCacheInst(long pTaapiProtocol, String sSessionName);

    private native int nativeGetIntValueByKey(long pTaapiProtocol, String sSessionName, String sKey);

    private native String nativeGetStrValueByKey(long pTaapiProtocol, String sSessionName, String sKey);

    private native int nativeInitIXCommPtr(long pTaapiProtocol, String sSessionName, long nIXCCptr);

    private native int nativeSendTaapiServiceReq(long pTaapiProtocol, String sSessionName, String sFuncName, String sReqContent, Object objcallback, Object pExtra);

    /**
     * Takes no protocol handle. nReturnType is 0 for raw data or IXCOMM_JSONDATA for JSON.
     */
    private native byte[] nativeGetCIXCommData(long nIXCCptr, int nReturnType);

    private native long nativeCreateStructToNodeRead(String strTName, byte[] pTBuff);

    //服务版本
    private native long nativeCreateService();

    /**
     * Service counterpart of nativeLogin, used only when mbUseInService is true, with the handle
     * from nativeCreateService.
     */
    private native int nativeLoginService(long pTaapiProtocol, int nLoginType, int nCommID, String sSessionName, String sRouterStr, String sLoginParam);

    private native int nativeConnSiteService(long pTaapiProtocol, int nLoginType, String sSessionName, int option);

    /**
     * Plain connect call, kept among the service declarations. ConnSession uses it when
     * mbUseInService is false.
     */
    private native int nativeConnSite(long pTaapiProtocol, int nLoginType, String sSessionName, int option);

    private native int nativeSendTqlDataService(long pTaapiProtocol, String sSessionName, String sTqlName, String sTqlData, String sRouterStr, Object pCallBack);

    private native int nativeSendX5BridgeDataService(long pTaapiProtocol, String sSessionName, String sTqlName, long pJIXCommon, String sJsonParam, Object pCallBack);

    private native int nativeSendX5BridgeDataExService(long pTaapiProtocol, String sSessionName, String sTqlName, long pJIXCommon, String sJsonParam, Object pCallBack, int nFlag);

    private native int nativeQuiteSessionService(long pTaapiProtocol, String sSessionName);

    private native long nativeGetIXCacheInstService(long pTaapiProtocol, String sSessionName);

    private native int nativeGetIntValueByKeyService(long pTaapiProtocol, String sSessionName, String sKey);

    private native String nativeGetStrValueByKeyService(long pTaapiProtocol, String sSessionName, String sKey);

    private native int nativeInitIXCommPtrService(long pTaapiProtocol, String sSessionName, long nIXCCptr);

    private native int nativeSendTaapiServiceReqService(long pTaapiProtocol, String sSessionName, String sFuncName, String sReqContent, Object objcallback, Object pExtra);

    private native long nativeCreateStructToNodeReadService(String strTName, byte[] pTBuff);

    private native int nativeExitService(long pTaapiProtocol);

    /**
     * Gets every login result from OnLoginResult together with the JIXCommon, and the
     * implementation becomes responsible for it.
     */
    public interface tdxSessionLoginListener {
        /**
         * @param errorno        错误代码
         * @param errorinfo      错误描述
         * @param connect_status 连接状态
         * @param sSessionName   session名称
         * @param ixCommon       返回数据
         */
        void OnLoginReuslt(int errorno, String errorinfo, int connect_status, String sSessionName, JIXCommon ixCommon);

    }
    ///////////////////////////////////////////////////////////////////

    public interface tdxSessionRecListener {
        /**
         * Gets results whose callback object is not an __ITdxResponseCallBack, together with
         * ownership of ixCommon.
         */
        void OnRecTqlData(String sSessinName, String sFuncName, int nErrNo, String sErrInfo, String sTqlName, Object objCallBack, JIXCommon ixCommon);
    }

    public interface tdxSessionDisconnListener {
        /**
         * Called after the tdxSessionDisConn subscription notification has already been sent.
         */
        void OnDisConn(String Sessionname);
    }

    /**
     * The implementation owns the JIXCommon it receives, since OnRecPushData does not delete it
     * once a listener is set.
     */
    public interface tdxSessionPushListener {
        /**
         * @param sSessionName session 名称
         * @param pushtype     推送类型
         * @param pushkey      推送key
         * @param pushdata     tql推送json
         * @param ixCommon     JIXCommon
         */
        void OnRecTqlPushData(String sSessionName, int pushtype, String pushkey, String pushdata, JIXCommon ixCommon);
    }

    public interface tdxHqPushDataListener {
        /**
         * Gets push data of every type except PUSHTYPE_HQ, as the raw bytes received, with no
         * header.
         */
        void OnHqPushData(int nPushType, byte[] pData);
    }

    public interface tdxSessionHqRecListener {
        /**
         * Called for every HQ reply, whatever errorno holds, after any ITdxHqRecCallBack given
         * with the request.
         */
        void OnHqRec(int errorno, String reqtype, String errorinfo, String buf, Object callback);
    }

    public interface tdxSessionHqConnectedListener {
        void OnHqConnected(int nHqSite);
    }

    public interface tdxSessionConnListener {
        /**
         * conType is passed through from OnConn unchanged.
         */
        void OnConn(String sSessionName, int conType);
    }

    public interface tdxSessionTaapiServiceRecListener {
        /**
         * Called after any ITdxTaapiServiceCallBack, and the only receiver of pExtra.
         */
        void OnTaapiServiceRec(int nReqId, String sSessionName, String sFuncName, String sAnsContent, Object objcallback, Object pExtra);
    }

    public interface tdxServerSessionLoginSucListener {
        void OnLoginSuc(String sSessionName);
    }

}
