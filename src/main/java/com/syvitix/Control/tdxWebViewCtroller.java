/*
 * Routes function calls from a hosted web page, each given as a function name, a JSON parameter
 * string, a JavaScript callback name and a page ID. Each call goes to an app module, a native
 * view, a session request or a local helper. Answers return through AnsJsResult, which gives them
 * to a WeexCallBackEvent when one is set, else to a Java listener, else to the page as a
 * javascript: URL. TdxSendData sends page data over the quote, trade or service session, and the
 * OnHqRec, OnRecTqlData and OnTaapiServiceRec overrides carry server replies back. Marks made by
 * GenTdxSendMark key two per-instance listener maps so replies reach native callers instead of the
 * page. A static map lets trade-login callbacks find the controller that started them.
 */
package com.syvitix.Control;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;
import java.util.HashMap;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;
import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.ITdxUIFrameworkIn;
import com.syvitix.AndroidCore.ITdxUIViewBase;
import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.tdxMsgZx.MsgServiceManager;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;
import com.syvitix.tdxUtil.UTFFileHandler;
import com.syvitix.tdxUtil.ZipUtil;
import com.syvitix.tdxUtil.tdxClearCacheDir;
import com.syvitix.tdxUtil.tdxFileOp;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxResultInfoUtil;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UITopBar;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.Intent;
import android.net.Uri;
import android.content.ComponentName;
import com.syvitix.AndroidCore.ProxyActivity;
import com.syvitix.tdxUtil.FileProvider8;
import com.syvitix.tdxUtil.tdxDownloadManager;
import java.util.Iterator;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTxInterface.ITdxArrayByteCallBack;
import com.syvitix.tdxTxInterface.ITdxJsonCallBack;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import com.google.protobuf.GeneratedMessageV3;
import com.syvitix.AndroidCore.ITdxSJSL2In;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.tdxTxInterface.ITdxProtobufCallBack;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.TimeUnit;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;
import com.syvitix.AndroidCore.baseContrlView;

// A web view controller that bridges WebView content with app SDX (适当性) logic.
/**
 * 1.JS-->Android交简的中间层，接受JS的调用，处理后发送给服务器
 */
public class tdxWebViewCtroller extends tdxTxInterface
		implements  IRegWebInterface{

	/**
	 * JS调用Java的结果回调
	 */
	//回调监听
	//OEM调用的数据返回回调
	public interface tdxWebCallListener {
        /**
         * js全局方法，调用java结果返回
         * @param tdxPageID 网页标记
         * @param tdxFuncName 方法名称
         * @param resultCode 返回结果 =0成功，其他错误填入错误号
         * @param resultInfo 返回结果为JSON格式填入（不包含tdxCallBack和tdxPageID）
         */
        void onCallBackListener(String tdxPageID, String tdxFuncName, int resultCode, String resultInfo);
	}

	/**
	 * Session names a caller may put in the SendSession option. TdxSendData compares the option
	 * against the literal strings, and only the quote, trade and service names have a branch
	 * there; any other value is answered as not supported.
	 */
	public final static String SESSIONTYPE_JY = "JYSession";
	public final static String SESSIONTYPE_HQ = "HQSession";
	public final static String SESSIONTYPE_HQ2 = "HQ2Session";//当做2级行情
	public final static String SESSIONTYPE_JYPT = "PTSession";
	public final static String SESSIONTYPE_FW = "FWSession";
	public final static String SESSIONTYPE_JYXY = "XYSession";//信用交易

	/**
	 * Same text TdxSendData compares with the TQLType option; when equal, the data goes through
	 * the quote session's web proxy request even if a separate info session is enabled.
	 */
	public final static String VALUE_USEHQSESSION = "UseHqsession";	//web参数,表示VALUE_LEVLE2SSO USEHQ1Session 调用前置Sso通知项目

	/**
	 * TQLType value that makes TdxSendData treat the send data as Base64 protocol bytes and answer
	 * through processProtocolMpResult.
	 */
	public final static String VALUE_PROTOCOLMP = "ProtocolMp";	//web参数,请求协议是否是组合
	/**
	 * Placeholder that TdxSendData replaces, in quote-session data, with the token read from the
	 * root view before sending.
	 */
	public final static String VALUE_LEVLE2SSO = "#LEVEL2SSO#";
	/**
	 * Placeholder replaced, in quote and service session data, with the encrypted password of the
	 * session named by PasswordSessionID; the value "CurSession" selects the current trade session
	 * instead.
	 */
	public final static String VALUE_PASSWD = "#PASSWORD#";
	public final static String VALUE_QQ = "QQ"; // oem协议
	/**
	 * Option names that TdxSendData reads from the options JSON; it writes them there as literals
	 * with the same text.
	 */
	public final static String KEY_TQLTYPE = "TQLType";
	public final static String KEY_MultiPage = "MultiPage";//参数 多行数据
	public final static String KEY_USEIXMODE = "UseIXMode";//参数
	public final static String KEY_HQTARGET = "Target";//行情对象地址
	public final static String KEY_JYTYPE = "JYTtype";

	/**
	 * SessionID is handed on to trade-data senders; PasswordSessionID picks the session whose
	 * stored password fills the password placeholder.
	 */
	public final static String KEY_SESSIONID = "SessionID";
	public final static String KEY_SENDSESSION = "SendSession";//WEB_DAPLIB.SetSessionId SessionID outside表示外部拿session
	public final static String KEY_SESSIONIDPWD = "PasswordSessionID";//参数- 密码验证 获取sessionID(密码)

	/**
	 * Field names of the flat JSON built by CreateWebCallJsonParam and read back by OnWebCallBack.
	 */
	public final static String KEY_PARAM0 = "param0";
	private static final String KEY_PARAM1 = "param1";
	private static final String KEY_PARAM2 = "param2";
	private static final String KEY_PARAM3 = "param3";
	private static final String KEY_PARAM4 = "param4";


	/**
	 * OemProtocol set to "1" on a service-session send makes TdxSendData encode the data with the
	 * charset named by OemProtocolCode (GBK by default) and decode the reply with the same
	 * charset.
	 */
	public final static String KEY_OEMPROTOCOL = "OemProtocol";
	public final static String KEY_OEMPROTOCOLCODE = "OemProtocolCode";
	/**
	 * Same prefix that GenTdxSendMark puts in front of every mark and that IsOemSendAns looks for;
	 * the reply paths that check IsOemSendAns send such replies to a Java listener instead of the
	 * page.
	 */
	public final static String KEY_FIXOEMMARK = "__@@tdxOemSend@@";


    /**
     * Once given through setCallBackEvent, this event receives results in place of the page or the
     * listener maps. AnsJsResult, AnsJsParamErr, processProtocolMpResult and the quote proxy reply
     * in OnHqRec all deliver here, and AnsJsParamErr uses -999999 as the error number.
     */
    public interface WeexCallBackEvent{
		//pFuncName-网页可回调的功能XX信号, pCallBackfunc-网页含传给app的网页回调函数(exj)，
		// pFunPara-辅助key, pErrorNo错误吗,informationMsg信号内容
		void call(String pFuncName, String pCallBackfunc, String pFunPara, int pErrorNo, String informationMsg);
    }

	/**
	 * JS调用父容器自定义展示方法
	 */
	public interface OnSubModuleViewMsgListener{
		/**
		 * TdxWebCall fills these four slots with the function name, its parameter string, the JS
		 * callback name and the page ID, and sends nothing back to the page itself.
		 */
		void OnSubModuleViewMsg(String msgType, String msgParam, String callbackInterface, String successCallFun);
	}

	//OEM发送的数据返回回调
	public interface tdxSendCallBackListener{
		/**
		 * Receives the mark with its generated prefix removed, the function name, the error number
		 * and the reply data; several reply paths remove the listener from mListenerMap right
		 * after calling it.
		 */
		void onRecData(String host, String url, int errorId,String errorMsg);
	}

	/**
	 * 注册JS打开原生模块回调
	 */
	public interface OnOpenNativeModuleListener{
         /**
          * js打开本地原生框架模块回调
          * @param tdxFuncName 功能名称
          * @param tdxFuncParam 功能参数 单个参数传进来直接JSONasStringer格式不事先进行解析
          * @param tdxCallBack 网页回调方法
          * @param tdxPageID   网页标记ID
          */
         void OnOpenNativeModule(String tdxFuncName,String tdxFuncParam,String tdxCallBack,String tdxPageID);

	}

	//保存回调接口的MAP列表,以发送标识为KEY
	private HashMap<String, tdxSendCallBackListener> mListenerMap;
	//处理网页请求|回调
	//保存回调接口的MAP列表,以发送标识为KEY
	private HashMap<String, tdxWebCallListener> mWebCallListenerMap;
	/**
	 * Source of module interfaces looked up by name, such as the framework and trade-framing
	 * modules.
	 */
	private ITdxAppCoreInterface mAppCoreIn;

	/**
	 * Gets every javascript: callback URL, supplies the current page URL and owner view, and may
	 * handle a web call itself before any branch in TdxWebCall runs.
	 */
	private ITdxWebViewInterface mtdxWebView = null;
	private Context mContext = null;
	private Handler mHandler = null;
	/**
	 * Taken from the static transmit engine in the constructor; used for quote, TQL, IX and
	 * service-file requests.
	 */
	private tdxSessionMgrProtocol mTheSessionMgrProtocol ;

	//打开原生模块回调接口
	private OnOpenNativeModuleListener mOnOpenNativeModuleListener = null;
	private OnSubModuleViewMsgListener mOnSubModuleViewMsgListener = null;
	/**
	 * URL of the last PDF whose download this controller started. A request for the same URL
	 * starts no new download, and a failed download clears this field so that a retry can start
	 * one.
	 */
	private String mszCurUrl = "";
	/**
	 * ID returned for the latest download; a finished download opens the file only when its ID
	 * still equals this value.
	 */
	private long mCurDownLoadId = -1L;
	private boolean mLoadByWeex = false;
	/**
	 * Created on the first PDF request; it maps a cache file path to its download ID and tells a
	 * running download apart from a stale cache file. Nothing in this class removes entries.
	 */
	private HashMap<String, Long> mPDFDownloadMap = null;
	/**
	 * Default group title; tdxGetZxgFzInfo replaces it from the HQ config value JYWDCCFZTITLE each
	 * time it runs, before the title is used.
	 */
	private String mJyCcFzTitle = "\u6211\u7684\u6301\u4ed3";
	/**
	 * Dialog shown by sdxShowViewDialog when SDXVIEWFLAG is 1; the SDX check callbacks dismiss it
	 * when it is showing.
	 */
	protected Dialog mSdxDialog = null;

	/**
	 * Current view when the latest PDF download started; the finished download opens the file only
	 * if this view is still current.
	 */
	private UIViewBase mcurView;//对应webview的底层控件

	/**
	 * Static, so shared by all controllers. tdxLoginTrade stores a controller under the parameter
	 * JSON it gives the login module, so GetWebViewCtrollerByKey can find it again. Only
	 * RemoveWEbViewCtrollerByKey removes entries.
	 */
	private static HashMap<String,tdxWebViewCtroller> mWebViewCtrollerMap=null; //维护api底层和web层数据
    /**
     * When set, results bypass the web view and the listener maps; see WeexCallBackEvent above.
     */
    private WeexCallBackEvent mWeexCallbackEvent;

	/**
	 * Builds a controller for one web view. The web call info is initialized with the context and
	 * loaded, the session protocol is read from the static transmit engine, and fresh listener
	 * maps are made for this instance.
	 */
	public tdxWebViewCtroller(Context mContext, Handler mHandler, ITdxWebViewInterface mtdxWebView) {
		// The first controller creates the shared map; later ones reuse it.
		if (mWebViewCtrollerMap == null) {
			mWebViewCtrollerMap = new HashMap<>();
		}
		mAppCoreIn = tdxAppFuncs.getAppCoreInInstance();
		this.mContext = mContext;
		// InitInstance receives the context before getInstance is used on the next line to load
		// the call info.
		tdxWebCallInfo.InitInstance(this.mContext);
		tdxWebCallInfo.getInstance().LoadTdxWebCallInfo();
		this.mHandler = mHandler;
		this.mtdxWebView = mtdxWebView;
		// Read from the static engine, so the engine must already exist when a controller is
		// built.
		mTheSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
		mListenerMap = new HashMap<>();
		mWebCallListenerMap = new HashMap<>();
	}

	/**
	 * Returns null when no controller has been built yet, when the key is null, or when nothing is
	 * stored under the key.
	 */
	public static tdxWebViewCtroller GetWebViewCtrollerByKey(String key) {
		HashMap<String, tdxWebViewCtroller> ctrollerMap = tdxWebViewCtroller.mWebViewCtrollerMap;
		if (ctrollerMap != null && key != null) {
			return ctrollerMap.get(key);
		}
		return null;
	}

	/**
	 * The only place entries leave the shared static map; without this call, a controller stored
	 * for a trade login stays in the map.
	 */
	public static void RemoveWEbViewCtrollerByKey(String key) {
		HashMap<String, tdxWebViewCtroller> ctrollerMap = tdxWebViewCtroller.mWebViewCtrollerMap;
		if (ctrollerMap != null && key != null) {
			ctrollerMap.remove(key);
		}
	}

	/**
	 * Drops the web-call listener stored under a send mark.
	 */
	public void RemoveCallBackListenerByKey(String key) {
		mWebCallListenerMap.remove(key);
	}

	public Context getContext() {
		return mContext;
	}

	public void setContext(Context mContext) {
		this.mContext = mContext;
	}

	public ITdxWebViewInterface GetTdxWebViewIn() {
		return mtdxWebView;
	}

	// Calls the given js function in the web view with the data as its string argument
	@Override
	public void onSendOper(String callbackFunc, String funcParam, String data) {
		// Nothing happens without a web view or with a null or empty callback name; null data
		// becomes the text "null" through String.valueOf.
		if (mtdxWebView != null && callbackFunc != null && !callbackFunc.isEmpty()) {
			// The data is escaped and then placed inside single quotes, so the callback gets one
			// string argument. Example: data it's gives javascript:cb('it\'s').
			String jsUrl = "javascript:" + callbackFunc + "('" + escapeJsString(String.valueOf(data)) + "')";
			mtdxWebView.loadUrl(jsUrl);
		}
	}

	private static String escapeJsString(String s) {
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\') {
				sb.append("\\\\");
			} else if (c == '\'') {
				sb.append("\\'");
			} else if (c < 0x20 || c == '"' || c == '%' || c == '<' || c == '>'
					|| c == 0x2028 || c == 0x2029 || c == 0x7f) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Native entry point with an empty callback name. With a listener, the result reaches it;
	 * without one and without a WeexCallBackEvent, AnsJsResult returns early and nothing is
	 * delivered.
	 */
	public void TdxFuncCall(String pageId, String funcName, String funcParam, tdxWebCallListener listener) {
		TdxWebCall(funcName, funcParam, "", pageId, listener);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

    /**
     * 分发JS调用Java的WebCall请求，结果通过AnsJsResult返回给网页或listener
     *
     * @param tdxFuncName JS本地方法名称
     * @param tdxFuncParam  JS传递进来给Java的参数
     * @param tdxCallBack JS传递进来的回调JS方法名称
     * @param tdxPageID JS传递进来的网页标识
     * @param listener 结果回调，可为null
     */
    public void TdxWebCall(String tdxFuncName, String tdxFuncParam, String tdxCallBack, String tdxPageID,tdxWebCallListener listener)
    {
        // A null or empty function name is dropped with no answer.
        if(TextUtils.isEmpty(tdxFuncName)) return;

        //优先交给网页控件自身处理
        if(null!=mtdxWebView) {
            // The web view gets the first chance to handle the call; its listener wraps a success
            // with getCorrectReturnInfo and a failure with getErrorRetunInfo.
            String ProcessResult = mtdxWebView.SetWebCall(tdxFuncName,tdxFuncParam,tdxCallBack,tdxPageID, new tdxModuleInterface.tdxModeuleWebCallListener() {
                @Override
                public void onCallBackListener(String tdxPageID, String tdxFuncName, String tdxCallBack, int resultCode, String resultInfo, String tdxAppendResult) {
                    // Both outcomes reach the page with result 0; a failure's error number travels
                    // inside the info built by getErrorRetunInfo, and many branches below follow
                    // the same convention.
                    if (resultCode == 0) {
                        AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,tdxAppendResult,resultInfo),listener);
                    } else { //错误
                        AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack, 0,
                                tdxResultInfoUtil.getErrorRetunInfo(resultCode, resultInfo),listener);
                    }
                }
            });
            //处理返回
            if (TextUtils.equals(ProcessResult, "#ProcessED#")) {
                return;
            }
        }

        // Matched case-sensitively, unlike most branches, which use equalsIgnoreCase. The info is
        // reloaded before the reply so the list reflects what is loaded now.
        if(tdxFuncName.equals("tdxEnumWebCallFuncs"))
        {
            tdxWebCallInfo.getInstance().LoadTdxWebCallInfo();
            AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                    tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"WebcallInfo",
                            tdxWebCallInfo.getInstance().GetWebCallInfo()),listener);
            return;
        }

        if(tdxFuncName.equalsIgnoreCase("tdxOpenUrl"))
        {
            // Arguments shift by one slot here: the callback name arrives in DoTdxOpenUrl's sParam
            // and the page ID in sBackFunc, and DoTdxOpenUrl builds its close-callback mark from
            // sBackFunc.
            DoTdxOpenUrl(tdxFuncName,tdxFuncParam,tdxCallBack,tdxPageID,listener);
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxOpenNativeModule"))
        {
            //优先回调给使用者
            if(mOnOpenNativeModuleListener!=null) {
                // A registered listener replaces the default handling and must produce any answer
                // itself; nothing is sent back from here.
                mOnOpenNativeModuleListener.OnOpenNativeModule(tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID);
            }
            else
            {
                // Arguments land in differently named slots: the function name in szPageId, the
                // callback in szTdxPageID and the page ID in szTdxSendMark, from which the
                // close-callback mark is built.
                DoOpenNativeModule(tdxFuncName,tdxFuncParam,tdxCallBack,tdxPageID,listener);
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxSubModuleViewMsg")) {
            //调用父容器回调函数
            if (mOnSubModuleViewMsgListener != null) {
                // Handled by the parent container; without a listener the call falls out of the
                // chain and gets no answer.
                mOnSubModuleViewMsgListener.OnSubModuleViewMsg(tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID);
                return;
            }
        }
        else if (tdxFuncName.equalsIgnoreCase("tdxEnumTradeAcc"))
        {
            // The module's answer text is passed to the page unchanged as the result info.
            AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,tdxAppFuncs.getInstance().QueryModuleInfo
                    ("query_enumtradeacc",null),listener);
        }
        else if (tdxFuncName.equalsIgnoreCase("tdxCalendarEvent")) {
            // Answers only when the module reports "0", putting userID and addPoint in as key and
            // value; other outcomes send nothing back.
            tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "tdxAddCalendarEvent", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String actionName, String userID, String addPoint, Object reserve) {
                    if(actionName.equals("0"))
                    {
                        if(actionName!=null) {
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                    tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0,
                                            userID, addPoint),listener);
                        }
                    }
                }
            });
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxLoginTrade"))//第一次未登录先调用登录接口
        {
            try {
                // Turns the login parameters into a Bundle for the login module. Example:
                // {"HostType":1,"FundAccount":"A1"} gives yhxxdlfs 1, FundAccount A1,
                // ReplaceViewFlag 0, NeedCallBack 0, JudgeLoginStat 0 and JyLoginSwitchFlag 0.
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                int nYhxxdlfs = jsonObject.optInt("HostType");
                int nSwitchFlag = jsonObject.optInt("SwitchFlag");
                Bundle data = new Bundle();
                String szRand = "";
                String fundaccount = jsonObject.optString("FundAccount","");
                String account = jsonObject.optString("Account","");
                // ReplaceViewFlag is passed along only together with a fund account.
                if(!TextUtils.isEmpty(fundaccount)) {
                    data.putString("FundAccount", fundaccount);
                    data.putInt("ReplaceViewFlag", jsonObject.optInt("ReplaceViewFlag",0));
                }


                if(!TextUtils.isEmpty(account)){
                    data.putString("yhxxdlzh", account);
                }

                data.putInt("NeedCallBack", jsonObject.optInt("NeedCallBack"));
                data.putInt("JudgeLoginStat", jsonObject.optInt("JudgeLoginStat", 0));
                // A non-zero AddAccount overrides any JudgeLoginStat the page gave and forces it
                // to 1.
                if (jsonObject.optInt("AddAccount", 0) != 0) {
                    data.putInt("JudgeLoginStat", 1);
                }
                data.putInt("JyLoginSwitchFlag", nSwitchFlag);

                data.putInt("yhxxdlfs", nYhxxdlfs);

                //加入数据回调处理
                String szSendMark = GenTdxSendMark(tdxPageID);
                // The JSON holds param0 = send mark, param1 = function name, param2 = callback and
                // param3 = page ID. The controller is stored in the static map under this exact
                // text so the login module can find it again, and OnWebCallBack finds the listener
                // by param0.
                szRand = CreateWebCallJsonParam(szSendMark, tdxFuncName, tdxCallBack, tdxPageID);
                mWebViewCtrollerMap.put(szRand,this);
                // A Java caller gets the action "oemlogin" and its listener is kept under the send
                // mark; a page caller gets "weblogin". Both the Bundle and the JSON carry the
                // action and the parameter string.
                if (listener != null) {
                    data.putString("jyloginedaction", "oemlogin");
                    data.putString("jyloginedparam", szRand);
                    jsonObject.put("jyloginedaction", "oemlogin");
                    jsonObject.put("jyloginedparam", szRand);
                    mWebCallListenerMap.put(szSendMark, listener);
                } else {
                    data.putString("jyloginedaction", "weblogin");
                    data.putString("jyloginedparam", szRand);
                    jsonObject.put("jyloginedaction", "weblogin");
                    jsonObject.put("jyloginedparam", szRand);

                }

                // Read from the page's own JSON, not from the Bundle, so this path runs only when
                // the page itself passes yhxxdlfs 99; HostType alone never selects it.
                if (jsonObject.optInt("yhxxdlfs") == 99) {
                    String name = jsonObject.optString("yhxxdlzh");
                    int qsid = jsonObject.optInt("yhxxqsid");
                    int yybid = jsonObject.optInt("yhxxyybid");
                    int jylx = jsonObject.optInt("yhxxdlfs");
                    data.putString("yhxxdlzh", name);
                    data.putInt("yhxxdlfs", jylx);
                    data.putInt("yhxxqsid", qsid);
                    data.putInt("yhxxyybid", yybid);
                    int dllx = jsonObject.optInt("yhxxdllx");
                    data.putInt("yhxxdllx", dllx);
                    // Account key used for the session lookup. Example: account A1, QSID 5, branch
                    // 7 and type 99 give A1_5_7_99.
                    String szCurData = name + "_" + qsid + "_" + yybid + "_" + jylx;
                    // When type-99 logins are active and a session exists for this account, the
                    // account is made current and the call ends with "Already login" and code 0,
                    // without a new login.
                    if (tdxAppFuncs.getInstance().QueryModuleInfo("query_jylogin", "99").equals("1")
                            && !tdxAppFuncs.getInstance().QueryModuleInfo("query_curjyzjzhbysession",
                            szCurData).isEmpty()) {
                        tdxAppFuncs.getInstance().SetModuleActions("CurZhInfo", szCurData, this);
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getErrorRetunInfo(0, "Already login"), listener);
                        return;
                    }

                    final UIViewBase curViewBase;
                    // A silent-login view is built and initialized but not shown here; its result
                    // listener answers the page and then closes the view.
                    curViewBase = UIViewManage.CreateViewBase(mContext, UIViewDef.UIVIEW_V2JY_LOGINSILENCE, data);
                    if (curViewBase != null) {
                        curViewBase.setBundleData(data);
                        curViewBase.InitView(mHandler, mContext);
                        curViewBase.SettdxLoginSilenceResultListener(new UIViewBase.tdxLoginSilenceResultListener() {
                            @Override
                            public void OnLoginResult(UIViewBase viewBase, int ErrType, String ErrMsg) {
                                // An error type of -1 from the login becomes result -1; any other
                                // error type is answered as result 0 with the message.
                                if (-1 == ErrType) {
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, -1,
                                            tdxResultInfoUtil.getErrorRetunInfo(-1, ErrMsg), listener);
                                } else {
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                            tdxResultInfoUtil.getErrorRetunInfo(0, ErrMsg), listener);
                                }

                                if (viewBase != null)
                                    viewBase.ExitView();
                            }
                        });
                    }
                    // Type 99 never reaches the framework login below, whether or not the view
                    // could be created.
                    return;
                }
                // Every other login type goes to the framework module with the Bundle converted to
                // JSON; its answers arrive through the listener below.
                tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "tdxLoginTrade", tdxStaticFuns.Bundle2Json(data).toString(), new tdxModuleInterface.tdxActionResultListener() {
                    @Override
                    public void actionResult(String actionName, String userID, String addPoint, Object reserve) {

                        // Only four action names are handled; any other action is ignored and the
                        // page gets nothing.
                        int listenerFlag = -1;

                        if(actionName.equals("LoginCallBack")) {
                            listenerFlag = 2;
                        }else if(actionName.equals("UnLockJyCancel")) {
                            listenerFlag = 1;
                        }else if(actionName.equals("UnLockJySuc")) {
                            listenerFlag = 0;
                        }else if(actionName.equals("RegCallBack")) {
                            listenerFlag = 3;
                        }

                        if (listenerFlag == 0 || listenerFlag == 1 || listenerFlag == 2 || listenerFlag == 3) {
                            try {
                                // userID carries a JSON object with retInfo, callback and state.
                                // retInfo is placed unquoted into the JavaScript call, so it must
                                // already be a JavaScript expression such as JSON text.
                                JSONObject jsonObject1 = new JSONObject(userID);
                                String tdxAppendResult = jsonObject1.optString("retInfo");
                                String szjsName = jsonObject1.optString("callback");

                                if (mtdxWebView != null) {
                                    mtdxWebView.loadUrl("javascript:" + szjsName + "(" + tdxAppendResult + ")");
                                }

                                // Listener callers are not notified again when the callback is
                                // OnTdxTradeLoginOK; the error number comes from the state field
                                // and defaults to 0.
                                if (listener != null && !szjsName.equals("OnTdxTradeLoginOK")) {
                                    int res = jsonObject1.optInt("state");
                                    listener.onCallBackListener(tdxPageID, tdxFuncName, 0, tdxResultInfoUtil.getErrorRetunInfo(res, tdxAppendResult));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }   catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxBjzb"))
        {
            // These three branches forward the call to the owner view and send no answer from
            // here; the owner view answers if the page needs one.
            if(mtdxWebView.GetOwnerView()!=null) {
                mtdxWebView.GetOwnerView().TdxWebCall(tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID);
            }

        }
        else if(tdxFuncName.equalsIgnoreCase("tdxCloseView"))//关闭网页
        {
            if(mtdxWebView.GetOwnerView()!=null) {
                mtdxWebView.GetOwnerView().TdxWebCall(tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID);
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxToolSendData") || tdxFuncName.equalsIgnoreCase("tdxDatePickerInit"))
        {
            if(mtdxWebView.GetOwnerView()!=null) {
                mtdxWebView.GetOwnerView().TdxWebCall(tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID);
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxSetHqggJyBsData")) {
            //保存行情相关附加信息
            tdxAppFuncs.getInstance().SetHqggJyBSData(tdxFuncParam);
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxCallTel")) //调用电话功能!
        {
            ((App) (mContext.getApplicationContext())).tdxWebInvokingJavaFunction(tdxAppFuncs.getInstance().getMainActivity(), tdxFuncName,tdxFuncParam);
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxGetLocation"))//调用获取当前位置
        {
            // The application object answers location requests; an empty string means failure,
            // which is reported by a toast with no answer to the page.
            String szPostion = ((App) (mContext.getApplicationContext())).tdxWebInvokingJavaFunction(mContext, tdxFuncName,tdxFuncParam);
            if(szPostion.isEmpty())
            {
                tdxAppFuncs.getInstance().ToastTs("获取地址位置失败(请确认GPS是否已开启)");
                return;
            }
            AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,szPostion,listener);
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxJumpPage")) //跳转到指定位置
        {
            try {
                // A missing JumpPageID, or an ID with no configured item, ends the call silently.
                JSONObject mJsonObject = new JSONObject(tdxFuncParam);
                String szJumpID = mJsonObject.optString("JumpPageID","");
                if(szJumpID == null || szJumpID.isEmpty())
                {
                    return;
                }
                tdxItemInfo ItemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(szJumpID);
                if(ItemInfo == null) return;
                // Three jumps are supported. An item whose grandparent is a frame item clicks the
                // grandparent, with firstgn set to the parent's position. A frame item is clicked
                // directly. An item whose parent is a frame item clicks the parent, with firstgn
                // set to the item's position. Deeper items do nothing.
                if(!ItemInfo.IsFrameItem() && !(ItemInfo.mParantItemInfo!=null && ItemInfo.mParantItemInfo.IsFrameItem()))
                {
                    if(ItemInfo.mParantItemInfo!=null && ItemInfo.mParantItemInfo.mParantItemInfo!=null
                            && ItemInfo.mParantItemInfo.mParantItemInfo.IsFrameItem())
                    {
                        //更新功能跳转
                        UIBottomBar pTarget = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();

                        Bundle pJumpPageExtra = new Bundle();
                        // Example: item C under B under frame item A, with B third among A's
                        // children, clicks A with firstgn 2 and InitItemID C.
                        int nIndex = ItemInfo.mParantItemInfo.mParantItemInfo.mChildList.indexOf(ItemInfo.mParantItemInfo);
                        pJumpPageExtra.putInt("firstgn",nIndex);
                        pJumpPageExtra.putString("InitItemID",ItemInfo.mstrID);

                        pTarget.onClickImgBtn(ItemInfo.mParantItemInfo.mParantItemInfo.mstrID,pJumpPageExtra,true);
                    }
                }
                else if(ItemInfo.IsFrameItem())
                {
                    tdxAppFuncs.getInstance().GetViewManage().GetBottomBar().onClickImgBtn(ItemInfo.mstrID,true);
                }
                else
                {
                    //更新功能跳转
                    UIBottomBar pTarget = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();
                    Bundle pJumpPageExtra = new Bundle();
                    // Position of the item among its parent's children; indexOf gives -1 if it is
                    // not found there.
                    pJumpPageExtra.putInt("firstgn",ItemInfo.mParantItemInfo.mChildList.indexOf(ItemInfo));
                    pJumpPageExtra.putString("InitItemID",ItemInfo.mstrID);

                    pTarget.onClickImgBtn(ItemInfo.mParantItemInfo.mstrID,pJumpPageExtra,true);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxOpenJyFunc"))//交易打开一些功能 (绑定手机，绑定邮箱，验证手机号等等)
        {
            // Module action with no result listener; nothing is sent back to the page.
            tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule","tdxOpenJyFunc",tdxFuncParam,null);
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxHideTopBar"))//隐藏自定义的TopBar，然后自己设置title
        {
            tdxAppFuncs.getInstance().GetUILayoutManage().SetShowTopBar(false);
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxQuitTrade"))//退出交易账号
        {
            tdxAppFuncs.getInstance().SetModuleActions("QuitTrade",tdxFuncParam,this);
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxOpenPwdDialog"))//唤起输入密码的公式键盘
        {
            // Both outcomes send the same success-shaped info built from userID and addPoint, so
            // the page tells them apart by those values.
            tdxAppFuncs.getInstance().SetModuleActions("tdxOpenPwdDialog",tdxFuncParam,new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String actionName, String userID, String addPoint, Object reserve) {
                    if(actionName!=null &&actionName.equals("0"))
                    {
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0,
                                        userID, addPoint),listener);

                    }
                    else
                    {
                        AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,
                                        userID,addPoint),listener);
                    }
                }
            });

        }
        else if(tdxFuncName.equalsIgnoreCase("tdxIsTradeLocked"))//判断交易是否被锁定
        {
            tdxAppFuncs.getInstance().SetModuleActions("tdxIsTradeLocked",tdxFuncParam,new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String actionName, String userID, String addPoint, Object reserve) {
                    // The module's action name is returned as the value of the Locked key, with
                    // "1" as the second argument of the info.
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultInfoUtil.getCorrectReturnInfo(0, "1", 1, "", 0,
                                    "Locked", actionName), listener);
                }
            });
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxGetPulTdxID"))//获取一账通的唯一识别码
        {
            MsgServiceManager.YhtZhInfo yhtZhInfo = tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo();
            // Not logged in, no account info, or an empty ID all give the key list with a count of
            // 0 instead of an error.
            if(!tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk() || yhtZhInfo==null || yhtZhInfo.mszTdxId.isEmpty())
            {
                JSONArray keyJa = new JSONArray();
                keyJa.put("TDXID");
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                        tdxResultInfoUtil.getCorrectReturnInfo(0, "", 0, "", 0,
                                keyJa).toString(), listener);
                return;
            }
            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                    tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "TDXID",
                            yhtZhInfo.mszTdxId), listener);
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxBottomBarVisibility"))//设置下边栏的隐藏和显示 tdxFuncParam 1显示，0隐藏
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                if(jsonObject.optInt("VisibilityFlag") == 1)
                {
                    tdxAppFuncs.getInstance().GetUILayoutManage().SetShowBottomBar(true);
                }
                else
                {
                    tdxAppFuncs.getInstance().GetUILayoutManage().SetShowBottomBar(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("ReturnToSuperior"))//返回上一层 因为"退出"会变成"返回"  返回功能只能用来此功能
        {
            Message pMessage = new Message();
            pMessage.what = 0x50000014;
            pMessage.arg1 = 1;
            // Posted to the app handler with arg1 1, so the step back happens after this call
            // returns.
            tdxAppFuncs.getInstance().GetHandler().sendMessage(pMessage);

        }
        else if(tdxFuncName.equalsIgnoreCase("tdxGetZxgList"))
        {
            // Each row of the stored list gets an empty fourth column; the header names three keys
            // and the count is the list length. Example: a row [a,b,c] is sent as [a,b,c,""].
            String szZxInfo = tdxAppFuncs.getInstance().GetZxgInfo();
            try {
                JSONArray arrTemp = new JSONArray(szZxInfo);
                JSONArray arrKey = new JSONArray();
                arrKey.put("ZQSETCODE");
                arrKey.put("ZQCODE");
                arrKey.put("ZQNAME");
                JSONArray jsonArray = tdxResultInfoUtil.getCorrectReturnInfo(0, "", arrTemp.length(), "", 0, arrKey);
                for(int i = 0;i<arrTemp.length();i++)
                {
                    JSONArray szTmp = arrTemp.getJSONArray(i);
                    szTmp.put("");
                    jsonArray.put(szTmp);

                }
                AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,jsonArray.toString(),listener);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxGetRegTel"))
        {
            // REGTEL comes from the module, YHTTEL from the account info when a service manager
            // exists, and YHTLOGINFLAG is 1 only when that manager reports a login.
            String szRegTel = tdxAppFuncs.getInstance().QueryModuleInfo("tdxGetRegTel","");

            String szYHTTel = "";
            if(tdxAppFuncs.getInstance().GetMsgServiceManager()!=null)
            {
                MsgServiceManager.YhtZhInfo yhtZhInfo = tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo();
                if(yhtZhInfo!=null)
                {
                    szYHTTel = yhtZhInfo.mszYhtPhone;
                }
            }
            JSONArray arrKey = new JSONArray();
            arrKey.put("REGTEL");
            arrKey.put("YHTTEL");
            arrKey.put("YHTLOGINFLAG");

            JSONArray arrTmp = new JSONArray();
            arrTmp.put(szRegTel);
            arrTmp.put(szYHTTel);
            boolean bLogin = tdxAppFuncs.getInstance().GetMsgServiceManager() != null && tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk();

            arrTmp.put(bLogin ? 1:0);

            AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                    tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, arrKey, arrTmp),listener);
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxYhtLogin"))//调用一账通登录
        {
            //先判断一下，是否是新增一账通登录界面
            int nYHTLoginMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHTLOGINMODE",0);
            // Mode 1 opens the configured YHTLOGIN item instead, and the message path below is not
            // used.
            if(nYHTLoginMode == 1)
            {
                tdxItemInfo pItemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("YHTLOGIN");
                tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(pItemInfo,null);
                return;
            }

            Message message = new Message();
            Bundle data = new Bundle();

            data.putString("tdxItemInfo", "GRZLYHTDL");

            message.what = 0x50000001;
            message.arg1 = UIViewDef.UIVIEW_VIEW_SERVICEYHTDL;
            message.arg2 = 2;
            message.setData(data);
            // arg1 picks the view type and arg2 is 2; the data names the item GRZLYHTDL. No answer
            // goes back to the page.
            tdxAppFuncs.getInstance().GetHandler().sendMessage(message);
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxYhtQuit"))//退出当前一账通账号
        {
            // The logout answer arrives later through this listener; on success the flags are
            // reset and a notice is sent before the page is told.
            tdxAppFuncs.getInstance().GetRootView().ExitDeviceOffline(new RootView.tdxExitDeviceOfflineListener() {
                @Override
                public void OnExitDeviceOffline(int ErrCode, String ErrMsg) {
                    if(ErrCode==0)
                    {
                        tdxAppFuncs.getInstance().SetSSGGFlag(false);
                        tdxAppFuncs.getInstance().SetSSMGFlag(false);

                        tdxParam tdxParam = new tdxParam();
                        tdxParam.setTdxParam(0,0,"0");
                        //发通知
                        tdxAppFuncs.getInstance().GetRootView().OnViewNotify(0x1000702A,tdxParam);

                        AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0,"1",1,"",0,"result",ErrMsg),listener);
                    }
                    else
                    {
                        AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                                tdxResultInfoUtil.getErrorRetunInfo(ErrCode,ErrMsg),listener);
                    }
                }
            });

            // Runs right after the logout request, without waiting for its result. CleanZxgInfo 1
            // also resets the simple account state and asks for the stock groups to be cleared,
            // logging only the outcome.
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                int nClearZxg = jsonObject.optInt("CleanZxgInfo");
                if(nClearZxg==1)
                {
                    tdxAppFuncs.getInstance().GetRootView().OnYhtStateChangeSimple(false,"");
                    //退出一账通清空静默状态及自选股分组信息
                    tdxAppFuncs.getInstance().tdxFuncCall(mContext, "", "tdxCleanZxgInfo", "", new tdxWebCallListener() {
                        @Override
                        public void onCallBackListener(String tdxPageID, String tdxFunName, int resultCode, String resultInfo) {
                            tdxLogOut.e("zzy",resultInfo);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        else if(tdxFuncName.equalsIgnoreCase("tdxFlushJYLockTime"))//刷新交易的锁定时间
        {
            tdxAppFuncs.getInstance().SetModuleActions("tdxFlushJYLockTime","",null);
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxXgslReq"))
        {
            try {
                // With a listener, the request carries a new send mark kept in
                // mWebCallListenerMap, so the XGSLREQ branch of OnHqRec answers that listener.
                // Without one, it carries the page ID and the answer runs as JavaScript.
                String sendMark = tdxPageID;
                if (listener != null) {
                    sendMark = GenTdxSendMark(tdxPageID);
                    mWebCallListenerMap.put(sendMark, listener);
                }
                // The built JSON (name, data, callback, WEBID) travels as the request mark and is
                // parsed again in OnHqRec.
                String tdxTql = CreateHqTqlJsonParam(tdxFuncName, tdxFuncParam, tdxCallBack, sendMark,0);
                mTheSessionMgrProtocol.SendHqReq("XGSLREQ",tdxFuncParam, tdxTql, this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxGetYhtZhInfo")) {
            // Key and value arrays are stored as JSON text; Level2LimitsDays is appended to both
            // before the result is built.
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE);
            String szInfoKey = sharedPreferences.getString("YhtLoginInfoKey","");
            String szInfoValue = sharedPreferences.getString("YhtLoginInfoValue","");

            String szRet = "";
            int nErrCode = 0;
            try {
                JSONArray arrKey = new JSONArray(szInfoKey);
                JSONArray arrValue = new JSONArray(szInfoValue);

                arrKey.put("Level2LimitsDays");
                arrValue.put(mAppCoreIn.FindModuleInterfaceByName("tdxFrameworkModule").tdxQueryModuleInfo(mContext,"GetLevel2Limits","",null));

                szRet = tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0,arrKey, arrValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // With no stored keys, the answer is replaced by an error body and result -10001,
            // whatever was built above.
            if(szInfoKey.isEmpty())
            {
                szRet = tdxResultInfoUtil.getErrorRetunInfo(-1,"");
                nErrCode = -10001;
            }

            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, nErrCode,szRet,listener);
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxOpenDialog"))//打开定制弹窗
        {
            // The parameter is used as the dialog name; when the dialog answers, its action name
            // is run in the page as a function with no arguments.
            openDialog(tdxFuncParam,listener);
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxChangeMainAccType")) //切换当前账户类型
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                int nAccType = jsonObject.optInt("HostType");
                // HostType is passed on as text; a parse failure only shows a toast.
                tdxAppFuncs.getInstance().SetModuleActions("set_curjyzhinfo",nAccType+"",this);

            } catch (JSONException e) {
                tdxAppFuncs.getInstance().ToastTs("参数格式有误！");
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxChangeCurAcc")) //切换默认交易类型
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szSessionID = jsonObject.optString("SessionID");
                // The page is told of success right away, not after the switch completes.
                tdxAppFuncs.getInstance().SetModuleActions("CurZhInfo",szSessionID,this);
                AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                        tdxResultInfoUtil.getErrorRetunInfo(0,""),listener);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxConfirmPay"))
        {
            tdxAppFuncs.getInstance().SetModuleActions("tdxConfirmPay",tdxFuncParam,null);
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxReFetchGDDM"))//重新获取所有股东代码
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szSessionID = jsonObject.optString("SessionID","");
                tdxAppFuncs.getInstance().SetModuleActions("ReFetchGDDM",szSessionID,new tdxModuleInterface.tdxActionResultListener() {
                    @Override
                    public void actionResult(String s, String s1, String s2, Object o) {
                        try {
                            JSONObject json = new JSONObject(s);
                            // errCode defaults to -1, so a reply without it counts as failure;
                            // failures go out as -10001 with the result text.
                            int nErrCode = json.optInt("errCode",-1);
                            String szResult = json.optString("result","");
                            if(nErrCode == 0)
                            {
                                AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,nErrCode,
                                        tdxResultInfoUtil.getErrorRetunInfo(0,""),listener);
                            }
                            else
                            {
                                AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                                        tdxResultInfoUtil.getErrorRetunInfo(-10001,szResult),listener);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        else if (tdxFuncName.equals("tdxManipulateData"))
        {
            tdxAppFuncs.getInstance().SetModuleActions("tdxManipulateData",tdxFuncParam,new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String s, String s1, String s2, Object o) {
                    // Only "1" is answered; any other value leaves the page without a reply.
                    if(s.equals("1"))
                    {
                        AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(0,
                                "1",1,"",0,"RESULT",s1),listener);
                    }
                }
            });
        }
        else if (tdxFuncName.equals("tdxWebKeyboardElves"))
        {
            //精灵键盘
            String szParam = tdxFuncParam + "|" + tdxPageID;

            // The module gets the parameter and the page ID joined by "|". It answers
            // "setcode|code|pageID" with an optional "|name", and the page ID taken from that
            // answer is the one used for the reply.
            tdxAppFuncs.getInstance().SetModuleActions("WEBKEYBOAEDELVES",szParam,new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String s, String s1, String s2, Object o) {

                    // A limit of -1 keeps empty trailing fields, so "1|000001|p1|" splits into
                    // four parts with an empty name.
                    String[] strParam = s.split("\\|", -1);

                    if (strParam != null && strParam.length >= 2) {
                        String szSetCode = strParam[0];
                        String szStkCode = strParam[1];
                        String szTdxPageID = strParam[2];
                        String szZqName = "";
                        if (strParam.length >= 4) {
                            szZqName = strParam[3];
                        }

                        JSONObject jsonObject =new JSONObject();
                        try {
                            jsonObject.put("SETCODE",szSetCode);
                            jsonObject.put("CODE",szStkCode);
                            jsonObject.put("NAME",szZqName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AnsJsResult(szTdxPageID, tdxFuncName, tdxCallBack, 0, jsonObject.toString(),listener);
                    }
                }
            });
        }
        else if(tdxFuncName.equals("tdxWebKeyboardElvesSell"))
        {
            String nType = "";
            String szJyPageID = "";
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                nType = jsonObject.getString("TYPE");
                szJyPageID = jsonObject.getString("JyPageID");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Sent as "TYPE|pageID|JyPageID", and the answer is read as five fields:
            // gddm|code|name|setcode|pageID. A missing TYPE or JyPageID leaves that part empty.
            String szParam = nType+"|"+tdxPageID+"|"+szJyPageID;
            tdxAppFuncs.getInstance().SetModuleActions("WEBKEYBOAEDELVESSELL",szParam,new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String s, String s1, String s2, Object o) {

                    String[] strParam = s.split("\\|", -1);

                    if (strParam != null && strParam.length >= 2) {
                        String szGDDM = strParam[0];
                        String szStkCode = strParam[1];
                        String szZqName = strParam[2];
                        String szSetCode = strParam[3];
                        String szTdxPageID = strParam[4];

                        JSONObject jsonObject =new JSONObject();
                        try {
                            jsonObject.put("GDDM",szGDDM);
                            jsonObject.put("SETCODE",szSetCode);
                            jsonObject.put("NAME",szZqName);
                            jsonObject.put("CODE",szStkCode);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AnsJsResult(szTdxPageID, tdxFuncName, tdxCallBack, 0, jsonObject.toString(),listener);
                    }
                }
            });
        }
        //分享用
        else if (tdxFuncName.equals("tdxShareInstall")) {
            if(tdxFuncParam!=null) {
                try {
                    JSONObject json = new JSONObject(tdxFuncParam.toString());
                    // getString throws when id or data is missing, so the share is not started and
                    // no answer is sent.
                    String fileId = json.getString("id");
                    String fileData = json.getString("data");
                    int nStorageType = json.optInt("StorageType");
                    tdxAppFuncs.getInstance().SetModuleActions("Zxing_Zb_Share", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                        @Override
                        public void actionResult(String s, String s1, String s2, Object o) {
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, s.toString(),listener);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        else if (tdxFuncName.equals("tdxQueryZbIsInstall")){
            if(tdxFuncParam!=null) {
                // Whatever text the module returns is passed to the page as the result.
                tdxAppFuncs.getInstance().SetModuleActions("zb_is_install", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                    @Override
                    public void actionResult(String s, String s1, String s2, Object o) {
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, s.toString(),listener);
                    }
                });
            }


        }
        else if (tdxFuncName.equals("tdxOpenPDF"))
        {
            // With UsePDFJS set to 1, the file is shown in the bundled viewer page by calling
            // tdxOpenUrl again with a native open type; no download happens and no answer goes
            // back.
            if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("UsePDFJS",0)==1)
            {
                //使用pdfjs时打开pdfjs界面

                try {
                    JSONObject jsonObject = new JSONObject(tdxFuncParam);
                    JSONObject openParam = jsonObject.optJSONObject("OpenParam");
                    if (openParam==null)
                        return;
                    String file = openParam.optString("File");

                    if(TextUtils.isEmpty(file))
                        return;
                    String names = jsonObject.optString("OpenName");

                    JSONObject localJson = new JSONObject();
                    try {
                        String name;
                        // Example: File a b.pdf becomes ...viewer.html?file=a%20b.pdf under the
                        // user path, because toURLEncoded turns spaces into %20.
                        name = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/tdx-pdfjs/web/viewer.html?file=" + toURLEncoded(file);
                        localJson.put("OpenName", names).put("OpenUrl", name).put("OpenType", "native");
                        tdxAppFuncs.getInstance().tdxFuncCall("", "tdxOpenUrl", localJson.toString(), null);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
            // Otherwise storage permission is checked first, and the download starts only when the
            // check answers 0; a refusal sends nothing to the page.
            try {
                JSONObject json = new JSONObject();
                json.put("permission", "android.permission.WRITE_EXTERNAL_STORAGE");
                json.put("permissionName","存储");
                tdxAppFuncs.getInstance().tdxFuncCall(mContext, "", "tdxCheckPermission", json.toString(), new tdxWebCallListener() {
                    @Override
                    public void onCallBackListener(String szPageID, String tdxFunName, int resultCode, String resultInfo) {
                        if(resultCode==0)
                        {
                            // The callback name goes into DoDownloadAndOpenPDF's szTdxSendMark
                            // parameter, which that method uses as the callback for its answers.
                            DoDownloadAndOpenPDF(tdxFuncParam,tdxCallBack,tdxPageID,listener);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (tdxFuncName.equals("tdxOpenShare")){
            tdxAppFuncs.getInstance().SetModuleActions("tdxOpenShare",tdxFuncParam,new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String codeId, String extra, String jyCode, Object o) {

                    // "0" means success; any other code is parsed as an integer (-1 if not
                    // numeric) and sent with extra as the message.
                    if(codeId!=null && codeId.equals("0"))
                    {
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getErrorRetunInfo(0, ""),listener);
                    }
                    else
                    {
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getErrorRetunInfo(tdxTransfersDataTypeUtil.GetParseInt(codeId, -1), extra),listener);
                    }
                }
            });
        }
        else if (tdxFuncName.equals("tdxJymxClickItem"))
        {
            // Forwards the parameter to the current view as a notify message; nothing is answered.
            tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(0x500000A6,tdxFuncParam,"",0L);
        }
        else if (tdxFuncName.equals("tdxLevel2ForFree"))
        {
            if(tdxAppFuncs.getInstance().GetMsgServiceManager()!=null &&  tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo()!=null) {
                String mszPhoneL2ZH = tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszPhoneL2ZH;
                try {
                    JSONObject json = new JSONObject(tdxFuncParam);
                    String szAccount = json.optString("L2Account");
                    // Fills the account only when none is known yet; an existing one is not
                    // replaced.
                    if (mszPhoneL2ZH.isEmpty() && !szAccount.isEmpty()) {
                        tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszPhoneL2ZH = szAccount;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE);
            String smToken = sharedPreferences.getString("KEY_SMTOKEN","");
            tdxParam pParam = new tdxParam();
            // The stored token goes into slot 0 of the parameter sent with the switch message.
            pParam.setTdxParam(0,3,smToken);
            tdxAppFuncs.getInstance().GetRootView().OnViewNotify(RootView.MSG_SWITCHTOL2HQ,pParam);
        }
        else if (tdxFuncName.equals("tdxGetServFile"))
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                //taapi请求，添加回调相关参数
                jsonObject.put("tdxCallBack",tdxCallBack);
                // The callback and page ID ride inside the request so OnTaapiServiceRec can find
                // them when the file arrives.
                jsonObject.put("tdxPageId",tdxPageID);
                mTheSessionMgrProtocol.SendTaapiServiceReq("HQSession",tdxFuncName,jsonObject.toString(),this,mtdxWebView);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        else if (tdxFuncName.equals("tdxJumpQsTrade"))
        {
            tdxAppFuncs.getInstance().SetModuleActions("tdxJumpQsTrade",tdxFuncParam,null);
        }
        else if(tdxFuncName.equals("tdxQsSwicth"))
        {
            Message message = new Message();
            message.what = 0x50000001;
            message.arg1 = UIViewDef.UIVIEW_VIEW_CHOOSEQS;
            message.arg2 = 2;
            // The choose view reports back through this listener; only ChooseQSResult is answered,
            // and always to the page, because the listener argument passed is null.
            ITdxUIViewBase.tdxCreatorListener pChooseQSListener = new ITdxUIViewBase.tdxCreatorListener() {
                @Override
                public void OnNotifyCreator(String action, String result) {
                    if(action!=null && !action.isEmpty()) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String tradeqsname = jsonObject.optString("tradeqsname","");

                            if(action.equals("ChooseQSResult"))
                            {
                                // Example: tradeqsname X gives
                                // [[0,"",0,"",1,""],["tradeqsname"],[],["X"]].
                                String szParam = String.format("[[0,\"\",0,\"\",1,\"\"],[\"%s\"],[],[\"%s\"]]","tradeqsname",tradeqsname);
                                AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,szParam,null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            message.obj = pChooseQSListener;
            Bundle data = new Bundle();
            data.putString("tdxItemInfo", "Deafult");
            message.setData(data);
            // Posted to this controller's handler, which opens the view described by what, arg1
            // and arg2.
            mHandler.sendMessage(message);
        }
        else if (tdxFuncName.equals("tdxSdxCheckUp")) {
            // Both check variants forward the module's three strings to SdxCheckUpResult, which
            // decides what the page sees.
            tdxAppFuncs.getInstance().SetModuleActions("sdx_checkup", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String s, String s1, String s2, Object o) {
                    SdxCheckUpResult(tdxFuncName,tdxCallBack,tdxPageID,listener,s,s1,s2);
                }
            });
        }else if (tdxFuncName.equals("tdxWebGetCacheData")) {

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(tdxFuncParam);

            } catch (JSONException e) {
                e.printStackTrace();
                // A bad parameter is still answered, with the empty table "[]".
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, "[]",listener);
                return;
            }
            String szKey = jsonObject.optString("WebCacheKey","");
            String szValue = "";
            szValue = tdxAppFuncs.getInstance().GetWebCacheDataMap().get(szKey);
            // A missing or empty cache value is sent as "[]", never as an error.
            if(szValue==null || szValue.isEmpty())
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, "[]",listener);
            else
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, szValue.toString(),listener);

        }
        else if (tdxFuncName.equals("tdxWebSetCacheData"))
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szKey = jsonObject.optString("WebCacheKey","");
                String szValue = jsonObject.optString("WebCacheValue","");

                tdxAppFuncs.getInstance().SetWebCacheDataMap(szKey,szValue);
                // Answers "1" once the value is stored and "0" when the parameter cannot be
                // parsed.
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, "1",listener);

            }catch (JSONException e) {
                e.printStackTrace();
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, "0",listener);
            }
        }
        else if (tdxFuncName.equals("tdxSdxCheckUpResult")) {
            try {
                JSONObject object = new JSONObject(tdxFuncParam);
                final String checkSdxResult = object.optString("checkSdxResult", "");
                final String return198 = object.optString("return198", "");
                final int isBack = object.optInt("isBack");
                int nViewFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("SDXVIEWFLAG", 0);
                // isBack 1 with SDXVIEWFLAG 0 posts a step back to the app handler; in dialog mode
                // the page stays.
                if(isBack ==1  && nViewFlag==0)
                {
                    //交易返回
                    tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(0x50000014);
                }

                // Posted to the app handler, queued after any step-back message sent just above; a
                // successful parse sends no answer to the page.
                tdxAppFuncs.getInstance().GetHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        //发通知
                        if(mtdxWebView!=null && mtdxWebView.GetOwnerView()!=null)
                            mtdxWebView.GetOwnerView().SendNotify(0x500000AB,checkSdxResult,return198,isBack+"",0L);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, "0",listener);
            }
        }else if (tdxFuncName.equals("tdxLoginSdxCheckUp")){
            tdxAppFuncs.getInstance().SetModuleActions("sdx_login_checkup", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String s, String s1, String s2, Object o) {
                    SdxCheckUpResult(tdxFuncName,tdxCallBack,tdxPageID,listener,s,s1,s2);
                }
            });

        }
        else if(tdxFuncName.equals("tdxSetTopbarTitle"))//设置TopBar标题 (包括secondTitle)
        {
            if(tdxAppFuncs.getInstance().GetViewManage()==null || tdxAppFuncs.getInstance().GetViewManage().GetTopBar()==null)
            {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szTitle = jsonObject.optString("Title","");
                String szSubTitle = jsonObject.optString("SubTitle","");

                tdxAppFuncs.getInstance().GetViewManage().GetTopBar().SetToolBarText(szTitle);

                if (szSubTitle != null && !szSubTitle.isEmpty())
                {
                    // Example: title ABCDEFGH with a subtitle gives sub text ABCDEF... followed by
                    // a line break and the subtitle; titles of seven or more characters are cut to
                    // six plus dots, while the main text set above keeps the full title.
                    if (szTitle != null && !szTitle.isEmpty() && szTitle.length() >= 7) {
                        szTitle = szTitle.substring(0, 6) + "...";
                    }

                    tdxAppFuncs.getInstance().GetViewManage().GetTopBar().SetSubToolBarText(szTitle + "\r\n" + szSubTitle);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equals("tdxSetTopbarJyTitle"))
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szVal = jsonObject.optString("Title","");
                tdxAppFuncs.getInstance().GetViewManage().GetTopBar().SetJyTitleV2(szVal);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (tdxFuncName.equals("tdxChangeSkin")) {//切换皮肤
            String szSkin = "";
            boolean bFromWeb = false;
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                szSkin = jsonObject.optString("SkinDir");
                bFromWeb = jsonObject.optBoolean("FromWeb",false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An empty or unparsable SkinDir ends the call with no answer.
            if(TextUtils.isEmpty(szSkin)) {
                return;
            }
            //保存到sharedpreference
            tdxSharedReferences sharedReferences = new tdxSharedReferences(mContext);
            // The skin name is saved to preferences, set in memory and passed to the native root,
            // and then pictures, bars and colors are reloaded for it.
            sharedReferences.putValue("curskin",szSkin);
            tdxAppFuncs.getInstance().SetSkinFlag(szSkin);
            tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(baseContrlView.CTRLDef.CTRL_TYPE_SETSKIN, szSkin);
            tdxAppFuncs.getInstance().ReLoadSdcardPictureInfo();

            //更新头部
            UITopBar topBar = tdxAppFuncs.getInstance().GetViewManage().GetTopBar();
            if(topBar != null)
                topBar.ResetView();
            UIBottomBar bottomBar = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();
            if(bottomBar !=null)
                bottomBar.ResetView();

            tdxAppFuncs.getInstance().GetUILayoutManage().ResetColor();
            tdxAppFuncs.getInstance().GetViewManage().ResetColoSet();

            // FromWeb true also tells the framework module; the page is answered in both cases.
            if(bFromWeb) {
                //通知tdxFrameworkModule改变皮肤
                tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "tdxChangeSkin", "", null);
            }
            AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,tdxResultInfoUtil.getErrorRetunInfo(0, "切换成功"),listener);
        }
        else if (tdxFuncName.equals("tdxOpenAutoSync")) {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                int OpenFlag = jsonObject.optInt("OpenFlag");
                tdxAppFuncs.getInstance().GetRootView().SetAutoSyncFlag(OpenFlag, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equals("tdxSyncData"))//各设备之间同步数据
        {

            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szOperType = jsonObject.optString("OperType");
                String szOperKind = jsonObject.optString("OperKind");
                String szMergeFlag = jsonObject.optString("MergeFlag");
                // MergeFlag arrives as text and is parsed; a non-numeric value counts as 0.
                int nMergeFlag = tdxTransfersDataTypeUtil.GetParseInt(szMergeFlag, 0);
                // The listener answers later, while the immediate return code decides whether the
                // page gets an error now.
                int nErrCode = tdxAppFuncs.getInstance().GetRootView().SetSyncOper(szOperType, szOperKind,nMergeFlag, new RootView.TdxSelfStockSyncListener() {
                    @Override
                    public void OnSelfStockSyncListener(int ErrCode, String ErrMsg) {

                        if(ErrCode==0)
                        {
                            AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                                    tdxResultInfoUtil.getErrorRetunInfo(0,"操作成功"),listener);
                        }
                        else
                        {
                            AnsJsParamErr(tdxPageID,tdxFuncName,tdxCallBack,
                                    String.format("操作失败"));
                        }
                    }
                });

                // Zero or below is an immediate error: -2 asks for a login, 0 or -1 names the
                // unsupported operator, and other values send an empty message. Above zero, a
                // toast confirms the send and the listener answers later.
                if (nErrCode <= 0) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,tdxResultInfoUtil.getErrorRetunInfo(-1,
                            nErrCode == -2 ? String.format("请先登录一户通") :
                            nErrCode == 0 || nErrCode == -1 ? String.format("操作符(%s)不支持", szOperType) : ""),listener);
                }else{
                    Toast.makeText(mContext,"请求发送成功",Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        else if(tdxFuncName.equals("tdxBackUpData"))//数据备份 以及数据恢复
        {
            String szPubPath = tdxAppFuncs.getInstance().GetUserDataPath();
            // Backups live in a fixed folder on external storage named after the package; the
            // folder is created when missing.
            String szPath = Environment.getExternalStorageDirectory() +"/Android/"+mContext.getPackageName() +"/backup/";

            File bakFilePath = new File(szPath);
            if(!bakFilePath.exists()) {
                bakFilePath.mkdirs();
            }

            try {
                JSONObject jsonObjectBak = new JSONObject(tdxFuncParam);
                int nOptType = jsonObjectBak.optInt("OperType");
                // OperType 0 backs up; any other value restores.
                if (nOptType == 0) {//备份

                    File file= new File(szPubPath);
                    // Zips two paths relative to the user data folder into backup.zip; -1 means
                    // nothing to back up was found.
                    long iRet = tdxFileOp.fileToZip(new String[]{"syscfg/PriGS.dat","user/user_guest"},file.getPath()+ File.separator,szPath+"backup.zip");
                    if(iRet == -1)
                    {
                        Toast.makeText(mContext,"备份失败,没找到需要备份的文件",Toast.LENGTH_SHORT).show();
                        AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                                tdxResultInfoUtil.getErrorRetunInfo(-1,"备份失败"),listener);
                    }
                    else
                    {
                        Toast.makeText(mContext, "备份成功，文件存放于"+bakFilePath.getAbsolutePath()+"目录下", Toast.LENGTH_SHORT).show();
                        AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                                tdxResultInfoUtil.getErrorRetunInfo(0,"备份成功"),listener);
                    }
                } else //恢复
                {

                    File ZipBakFile = new File(szPath + "backup.zip");
                    // A restore without a backup file answers with -1 and ends.
                    if (!ZipBakFile.exists()) {
                        Toast.makeText(mContext, "您还没有备份哦！", Toast.LENGTH_SHORT).show();
                        AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                                tdxResultInfoUtil.getErrorRetunInfo(-1,"没有备份文件"),listener);
                        return;
                    }

                    // The restore runs only after the user confirms; cancelling sends nothing to
                    // the page.
                    AlertDialog dialog = new AlertDialog.Builder(mContext).create();
                    dialog.setMessage("从本地恢复将会覆盖当前数据，您确定要恢复？");
                    //确定按钮
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Unpacks into the user data folder; 0 means success, and the root
                            // view is then told to reload local data.
                            int iRet = tdxFileOp.deCompress(ZipBakFile.getAbsolutePath(), szPubPath);

                            if (iRet == 0) {
                                Toast.makeText(mContext, "恢复成功！", Toast.LENGTH_SHORT).show();
                                AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                                        tdxResultInfoUtil.getErrorRetunInfo(0,"恢复成功"),listener);
                                tdxAppFuncs.getInstance().GetRootView().OnViewNotify(RootView.MSG_RELOADLOCALDATA, null);
                            } else {
                                Toast.makeText(mContext, "恢复失败！", Toast.LENGTH_SHORT).show();
                                AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                                        tdxResultInfoUtil.getErrorRetunInfo(0,"恢复失败"),listener);
                            }
                        }
                    });
                    //取消按钮
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            return;
                        }
                    });
                    dialog.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equals("tdxGetEncryptAcc"))//获取加密账号的密文
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String sEncryptString = jsonObject.optString("EncryptString");
                int nEncryptType = jsonObject.optInt("EncryptType");
                // An empty result is an error; otherwise the ciphertext is returned under
                // EncryptedString.
                String szEncryptedString = tdxStaticFuns.getEncryptedString(nEncryptType, sEncryptString);
                if(TextUtils.isEmpty(szEncryptedString))
                {
                    AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                            tdxResultInfoUtil.getErrorRetunInfo(-1,"获取失败"),listener);
                }
                else
                {
                    AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                            tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"EncryptedString",szEncryptedString),listener);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equals("tdxGetUIConfigInfo"))//获取UIConfig节点信息
        {
            String szItemID = "";
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                szItemID = jsonObject.optString("ItemID");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A missing ItemID or an unknown ID is reported only by a toast; the page gets no
            // answer.
            if(szItemID==null || szItemID.isEmpty())
            {
                tdxAppFuncs.getInstance().ToastTs("ItemID入参错误（null）");
                return;
            }

            tdxItemInfo pItemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(szItemID);
            if(pItemInfo!=null)
            {
                try {
                    JSONObject pInfoItemInfo = new JSONObject();
                    pInfoItemInfo.put("ID",pItemInfo.mstrID);
                    pInfoItemInfo.put("Title",pItemInfo.mstrTitle);
                    pInfoItemInfo.put("Type",pItemInfo.mstrType);
                    pInfoItemInfo.put("RunTag",pItemInfo.mstrRunTag);
                    pInfoItemInfo.put("RunParam",pItemInfo.mstrRunParam);
                    pInfoItemInfo.put("PreIf",pItemInfo.mstrPreIf);

                    AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,pInfoItemInfo.toString(),listener);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else
            {
                tdxAppFuncs.getInstance().ToastTs("ID未知");
            }
        }
        else if (tdxFuncName.equals("tdxAddZXG")){//添加自选股信息
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                JSONArray jsonArray = jsonObject.getJSONArray("StkInfo");
                String GroupName = jsonObject.optString("GroupName");
                String curGroup = "";
                // optString returns "" for a missing key, so both no group name and ZXG_ALL send
                // an empty group name.
                if(GroupName ==null || GroupName.equals("ZXG_ALL"))
                {
                }
                else
                {
                    curGroup = GroupName;
                }

                tdxCallBackMsg callBackMsg = new tdxCallBackMsg("AddZxgArr");
                callBackMsg.SetParam(curGroup);
                callBackMsg.SetParam(jsonArray);
                // The stocks go to the root view as an AddZxgArr message with the group and the
                // StkInfo array; no answer is sent.
                tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(callBackMsg.GetMsgString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (tdxFuncName.equals("tdxGetZxgFzInfo"))//获取自选股的分组信息
        {
            JSONObject jsonObject = new JSONObject();
            tdxCallBackMsg callBackMsg = new tdxCallBackMsg("GetAllGroup");
            String szJsonString = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(callBackMsg.GetMsgString());
            JSONArray arrCur = new JSONArray();
            //增加全部行
            JSONObject allObject = new JSONObject();
            JSONObject jyCcObject = new JSONObject();

            // The list is built as an "all" row, then a holdings row when JYWDCCFZ is 1, then the
            // stored groups. CurNo is the position of the group the framework reports as last
            // used, 0 when none matches. Example: groups A and B, holdings row on and last group B
            // give four rows and CurNo 3.
            mJyCcFzTitle = tdxAppFuncs.getInstance().GetQsCfgStringHQ("JYWDCCFZTITLE","我的持仓");
            int nJyccFz = tdxAppFuncs.getInstance().GetQsCfgIntHQ("JYWDCCFZ",0);
            try {
                allObject.put("Name","全部");
                allObject.put("GroupName","ZXG_ALL");
                if (nJyccFz == 1) {
                    jyCcObject.put("Name", mJyCcFzTitle);
                    jyCcObject.put("GroupName", "JY_WDCC");
                }
            } catch (JSONException e1) {
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(-1,
                        "获取自选股分组信息异常"),listener);
                return;
            }

            int nCurNo = 0;
            try {
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(allObject);

                if (nJyccFz == 1)
                    jsonArray.put(jyCcObject);

                // An empty answer from the root view is treated as no groups.
                if (szJsonString.isEmpty())
                    szJsonString = "[]";
                JSONArray arrZXG = new JSONArray(szJsonString);
                for (int i = 0; i < arrZXG.length(); i++) {
                    jsonArray.put(arrZXG.optJSONObject(i));
                }


                int nLen = jsonArray.length();
                tdxModuleInterface pModuleInt = tdxStaticFuns.GetModuleInterFace(mAppCoreIn, "tdxFrameworkModule");
                String szLastGroup = "";
                if (pModuleInt != null)
                    szLastGroup = pModuleInt.tdxSetModuleActions(mContext, "tdxGetZxgFzInfo", "", null, null);

                nCurNo = 0;
                for (int i = 0; i < nLen; i++) {
                    JSONObject jsonTemp = (JSONObject) jsonArray.get(i);
                    String szName = jsonTemp.optString("GroupName", "");
                    // If names repeat, the last match wins.
                    if (TextUtils.equals(szName, szLastGroup)) {
                        nCurNo = i;
                    }
                    arrCur.put(jsonTemp);
                }
            } catch (Exception e) {
                //出错时直接返回已有的分组
                try {
                    jsonObject.put("tdxZxgFz", arrCur);
                    jsonObject.put("CurNo", 0);
                    AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                            tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"Result",jsonObject.toString()),listener);
                } catch (JSONException e1) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(-1,
                            "获取自选股分组信息异常"),listener);
                }
            }



            try {
                jsonObject.put("tdxZxgFz", arrCur);
                jsonObject.put("CurNo", nCurNo);
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                        tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "Result", jsonObject.toString()),listener);
            } catch (JSONException e) {
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(-1,
                        "获取自选股分组信息异常"),listener);
                return;
            }
        }
        else if(tdxFuncName.equals("tdxOpenSearchDialog"))//开启搜索框
        {
            tdxAppFuncs.getInstance().SetModuleActions("openpyxgdialog","", this);
        }
        else if(tdxFuncName.equals("tdxStartRecording"))//开启录音
        {
            //录音模式 0 悟空 1 聊天UI 2 tdxAliRecordMODULE
            int nVoiceMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("AUDIOMODE",1);
            // AUDIOMODE defaults to 1. Modes 0 and 2 hand the call to a module and forward its
            // answer, mode 1 chooses by the parameters below, and any other mode does nothing.
            if(nVoiceMode == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(tdxFuncParam);
                    // optString returns "" for missing keys, so both values are empty rather than
                    // null when absent.
                    String StartWithNoView = jsonObject.optString("StartWithNoView");
                    String StopRecord = jsonObject.optString("StopRecord");

                    if ((StartWithNoView.trim().isEmpty() && StartWithNoView == null) && (StopRecord.trim().isEmpty() && StopRecord == null)) {
                        tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "tdxStartRecording", tdxFuncParam, null);
                    } else if (StartWithNoView.equals("1")) {
                        //无界面录音仍然使用悟空
                        tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "tdxStartRecording", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                            @Override
                            public void actionResult(String s, String s1, String s2, Object o) {
                                // Module answers work as follows: code 0 sends s1 as the value;
                                // any other code, including a non-numeric one read as -1, becomes
                                // an error with s1 as the message.
                                int nErrCode = tdxTransfersDataTypeUtil.GetParseInt(s, -1);
                                if (nErrCode == 0) {
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                            tdxResultInfoUtil.getCorrectReturnInfo(nErrCode, "", 1, "", 0,
                                                    "", s1), listener);
                                } else {
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                            tdxResultInfoUtil.getErrorRetunInfo(nErrCode, s1), listener);
                                }
                            }
                        });
                    } else if (StopRecord.equals("1")) {
                        // Stopping a recording sends no answer.
                        tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "tdxStartRecording", tdxFuncParam, null);
                    } else if (mAppCoreIn != null) {
                        // Without the framework module nothing happens; its interface records with
                        // the owner view, so it can show a permission screen.
                        tdxModuleInterface pModule = mAppCoreIn.FindModuleInterfaceByName("tdxFrameworkModule");
                        if (pModule == null)
                            return;
                        ITdxUIFrameworkIn frameworkIn = (ITdxUIFrameworkIn) pModule.QueryModuleInterface();
                        //传递某个View进来，以便打开权限界面
                        frameworkIn.tdxStartBDRecord(mtdxWebView.GetOwnerView(), new tdxModuleInterface.tdxActionResultListener() {
                            @Override
                            public void actionResult(String s, String s1, String s2, Object o) {
                                int nErrCode = tdxTransfersDataTypeUtil.GetParseInt(s, -1);
                                if (nErrCode == 0) {
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                            tdxResultInfoUtil.getCorrectReturnInfo(nErrCode, "", 1, "", 0,
                                                    "Result", s1), listener);
                                } else {
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                            tdxResultInfoUtil.getErrorRetunInfo(nErrCode, s1), listener);
                                }
                            }
                        });

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if (nVoiceMode == 0) {//悟空
                tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "tdxStartRecording", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                    @Override
                    public void actionResult(String s, String s1, String s2, Object o) {
                        int nErrCode = tdxTransfersDataTypeUtil.GetParseInt(s, -1);
                        if (nErrCode == 0) {
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                    tdxResultInfoUtil.getCorrectReturnInfo(nErrCode, "", 1, "", 0,
                                            "Result", s1), listener);
                        } else {
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                    tdxResultInfoUtil.getErrorRetunInfo(nErrCode, s1), listener);
                        }
                    }
                });
            }
            else if(nVoiceMode==2)
            {
                tdxAppFuncs.getInstance().SetModuleActions("tdxAliRecordMODULE", "tdxStartRecording", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                    @Override
                    public void actionResult(String s, String s1, String s2, Object o) {
                        int nErrCode = tdxTransfersDataTypeUtil.GetParseInt(s, -1);
                        if (nErrCode == 0) {
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                    tdxResultInfoUtil.getCorrectReturnInfo(nErrCode, "", 1, "", 0,
                                            "Result", s1), listener);
                        } else {
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                    tdxResultInfoUtil.getErrorRetunInfo(nErrCode, s1), listener);
                        }
                    }
                });
            }
        }
        else if (tdxFuncName.equals("SetStatusBarState")) {
            tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "SetStatusBarState", tdxFuncParam, null);
        } else if (tdxFuncName.equals("SetNotice")) {
            tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "SetNotice", tdxFuncParam, null);
        } else if (tdxFuncName.equals("StartScan")) {
            //二维码扫描
            tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "StartScan", tdxFuncParam, null);
        }
        else if(tdxFuncName.equals("tdxGotoAccountCenter"))
        {
            tdxAppFuncs.getInstance().SetModuleActions("tdxGotoAccountCenter",tdxFuncParam,null);
        }
        else if(tdxFuncName.equals("tdxGotoTradeMark"))
        {
            //手机校验，开户特殊兼容处理
            int nSJYZBBZ = tdxAppFuncs.getInstance().GetQsCfgIntFrame("PHONECHECKNEW",0);
            // PHONECHECKNEW 2 opens the ZDYFIRSTREG item instead and ends; a missing item is only
            // reported by a toast.
            if(nSJYZBBZ == 2)
            {
                tdxItemInfo pItemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("ZDYFIRSTREG");
                if(pItemInfo == null)
                {
                    tdxAppFuncs.getInstance().ToastTs("自定义验证界面在UIConfig中未定义");
                    return;
                }
                tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(pItemInfo,null);
                return;
            }

            Bundle data = new Bundle();
            data.putString("tdxItemInfo", "GRZL");
            data.putInt("fromtoyhtlogin", 1);
            Message message = new Message();
            // LoginTradeListener rides in message.obj, so the opened view can report login results
            // back to this page or listener.
            message.obj = new LoginTradeListener(tdxPageID,tdxFuncName,listener);
            message.what = 0x50000001;

            //区分注册登录方式
            int nSLLoginMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("LOGINVIEWMODE", 0);
            // LOGINVIEWMODE 2 opens the phone-check view; any other value opens the registration
            // view.
            if(nSLLoginMode==2)
            {
                message.arg1 = UIViewDef.UIVIEW_VIEW_PHONECHECK_GH;
                data.putString("tdxItemInfo", "GRZL");
            }
            else
            {
                message.arg1 = UIViewDef.UIVIEW_VIEW_YHTZC;
            }

            message.arg2 = 2;
            message.setData(data);
            mHandler.sendMessage(message);
        }
        else if(tdxFuncName.equals("tdxGetTradeMarkInfo"))
        {
            tdxModuleInterface pFrameInterface = tdxStaticFuns.GetModuleInterFace(mAppCoreIn, "tdxFrameworkModule");
            // The framework's mark info is passed to genMachineInfo, and that result is returned
            // under RESULT.
            String szMarkInfo = pFrameInterface.tdxSetModuleActions(mContext, "tdxGetTradeMarkInfo", null, null, null);
            AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT",tdxAppFuncs.getInstance().genMachineInfo("",szMarkInfo)),listener);
        }
        else if (tdxFuncName.equals("tdxOperateWebData")) {//存储或者获取本地基础数据
            try {
                JSONObject obj = new JSONObject(tdxFuncParam);
                // SaveGetFlag 0 stores the value and answers nothing; any other value reads the
                // key and answers with it.
                int nSaveGetFlag = obj.optInt("SaveGetFlag");
                String szKey = obj.optString("Key");
                String szValue = obj.optString("Value");

                tdxSharedReferences sharedReferences = new tdxSharedReferences(mContext, "WebViewData");
                //存储
                if (nSaveGetFlag == 0) {
                    sharedReferences.putValue(szKey, szValue);
                } else {//获取
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0,
                                    szKey, sharedReferences.getStringValue(szKey)), listener);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (tdxFuncName.equals("tdxGetXTSet")) {
            tdxAppFuncs.getInstance().SetModuleActions("tdxGetXTSet", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String s, String s1, String s2, Object o) {
                    // The module's first string goes to the page unchanged; the two branches below
                    // work the same way.
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, s, listener);
                }
            });
        } else if (tdxFuncName.equals("tdxSetXTSet")) {
            tdxAppFuncs.getInstance().SetModuleActions("tdxSetXTSet", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String s, String s1, String s2, Object o) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, s, listener);
                }
            });
        } else if (tdxFuncName.equals("tdxGetYhtTx")) {
            tdxAppFuncs.getInstance().SetModuleActions("tdxGetYhtTx", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String s, String s1, String s2, Object o) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, s, listener);
                }
            });
        }
        else if(tdxFuncName.equals("tdxSetCustomNavIcon"))
        {
            tdxAppFuncs.getInstance().SetModuleActions("tdxSetCustomNavIcon",tdxFuncParam,null);
        }
        else if (tdxFuncName.equals("tdxXmlBlockInfo")) {//静态数据接口，返回json
            int nPostRet = -1;
            try {
                JSONObject jsonData = new JSONObject(tdxFuncParam);
                String szXmlFile = jsonData.optString("OpenParam");
                String szTdxPageID;
                // With a listener, the request carries a new mark kept in mWebCallListenerMap, so
                // OnHqRec answers the listener; otherwise it carries the page ID.
                if (listener != null) {
                    szTdxPageID = GenTdxSendMark(tdxPageID);
                    mWebCallListenerMap.put(szTdxPageID, listener);
                } else {
                    szTdxPageID = tdxPageID;
                }
                String szTql = CreateHqTqlJsonParam(tdxFuncName, tdxFuncParam, tdxCallBack, szTdxPageID, 0);
                // nPostRet stays -1 when the parameter cannot be parsed, so a parse failure and a
                // failed send both produce the delayed error below; 1 means sent.
                nPostRet = mTheSessionMgrProtocol.SendHqReq("HQREQ_XMLBLOCK", szXmlFile, szTql, this);
            } catch (JSONException e) {
                e.printStackTrace();

            }
            if (nPostRet != 1) {
                AnsJsParamErr(tdxPageID, tdxFuncName, tdxCallBack, "发送请求失败");
            }
        }  else if (tdxFuncName.equals("tdxQCHC")) {
            // Answers at once with a fixed message; the cache clearing itself runs in the QCHC
            // branch further down.
            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"",String.format("清除成功")), listener);
        } else if (tdxFuncName.equalsIgnoreCase("tdxOpenJySwitchAcc")) {
            //交易切换账号
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                int nYhxxdlfs = jsonObject.optInt("HostType");
                // The result arrives through OpenJySwitchAcc.
                OpenJySwitchAcc(nYhxxdlfs, tdxFuncName, tdxCallBack, tdxPageID, listener);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equals("tdxSet2FAAuthinfo"))//交易处理
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szAuthInfo = jsonObject.optString("AuthInfo");
                if(mtdxWebView!=null && mtdxWebView.GetOwnerView()!=null)
                {
                    tdxCallBackMsg callBackMsg = new tdxCallBackMsg("Set2FAAuthInfo");
                    callBackMsg.SetParam(szAuthInfo);
                    // The auth info goes to the owner view as a callback message; without an owner
                    // view, nothing is sent and nothing is answered.
                    mtdxWebView.GetOwnerView().SendCallBackMsg(callBackMsg.GetMsgObj());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equals("tdxSet2FAAuthMode"))//交易处理
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szAuthInfo = jsonObject.optString("AuthInfo");
                String szAuthMode = jsonObject.optString("AuthMode");

                if(mtdxWebView!=null && mtdxWebView.GetOwnerView()!=null)
                {
                    tdxCallBackMsg callBackMsg = new tdxCallBackMsg("Set2FAAuthMode");
                    callBackMsg.SetParam(szAuthInfo);
                    callBackMsg.SetParam(szAuthMode);
                    mtdxWebView.GetOwnerView().SendCallBackMsg(callBackMsg.GetMsgObj());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equals("OpenZSKH"))//开启证券开户
        {
            tdxAppFuncs.getInstance().SetModuleActions(tdxFuncName,null,null);
        }
        else if(tdxFuncName.equals("tdxRegRadioWeb"))
        {
            IRadioWebManageInterface pInterface = tdxAppFuncs.getInstance().GetRadioWebManager();

            if(pInterface!=null)
            {
                try {
                    JSONObject jsonObject = new JSONObject(tdxFuncParam);
                    String szOperCallBack = jsonObject.optString("OperCallBack");
                    // A true result answers success and returns; every other outcome, including no
                    // manager or bad JSON, falls through to the delayed error.
                    boolean bRet = pInterface.RegisterRadioweb(this,szOperCallBack);

                    if(bRet)
                    {
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0,
                                        "", String.format("注册成功")), listener);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            AnsJsParamErr(tdxPageID, tdxFuncName, tdxCallBack, String.format("注册失败"));

        }else if (tdxFuncName.equals("tdxRadioOper"))
        {
            IRadioWebManageInterface pInterface = tdxAppFuncs.getInstance().GetRadioWebManager();

            if(pInterface!=null)
            {
                try {
                    JSONObject jsonObject = new JSONObject(tdxFuncParam);
                    String szOperType = jsonObject.optString("OperType");
                    String szOperParam = jsonObject.optString("OperParam");

                    boolean bRet = pInterface.SendRadioWebOper(this,szOperType,szOperParam);

                    if(bRet)
                    {
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0,
                                        "", String.format("操作成功")), listener);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            AnsJsParamErr(tdxPageID, tdxFuncName, tdxCallBack, String.format("操作失败"));
            
        }
        else if(tdxFuncName.equals("tdxDownloadHelper"))
        {
            tdxAppFuncs.getInstance().SetModuleActions("download_helper",tdxFuncParam,new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String s, String s1, String s2, Object o) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT",s1),listener);
                }
            });
        }else if(tdxFuncName.equals("tdxDownloadHelperProgress"))
        {
            tdxAppFuncs.getInstance().SetModuleActions("download_helper_progress",tdxFuncParam,new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String s, String s1, String s2, Object o) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT",s1),listener);
                }
            });
        }
        else if(tdxFuncName.equals("tdxDownloadHelperProgress"))
        {
            tdxAppFuncs.getInstance().SetModuleActions("download_helper_progress",tdxFuncParam,new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String s, String s1, String s2, Object o) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT",s1),listener);
                }
            });
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxGetPicBase64"))
        {
            tdxAppFuncs.getInstance().SetModuleActions(tdxFuncName, tdxFuncParam,  new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String s, String s1, String s2, Object o) {
                    // "1" returns s1 under RESULT; otherwise -1 is put in the count slot and s1 is
                    // sent as the value.
                    if(s!=null && s.equals("1"))
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT",s1),listener);
                    else
                    {
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0,"",-1,"",0,"",s1),listener);
                    }
                }
            });

        }
        else if (tdxFuncName.equalsIgnoreCase("tdxOpenPictures")) {
            tdxAppFuncs.getInstance().SetModuleActions(tdxFuncName, tdxFuncParam,  new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String s, String s1, String s2, Object o) {
                    if(s!=null && s.equals("1"))
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT",s1),listener);
                    else
                    {
                        // Any other result becomes a fixed unknown-error text.
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0,"",-1,"",0,"",String.format("未知错误.")),listener);
                    }
                }
            });
        }
        else if (tdxFuncName.equalsIgnoreCase("tdxMemorySize"))
        {
            String szAllSize = tdxAppFuncs.getInstance().getTotalMemory();
            try {
                JSONObject jsonObject  = new JSONObject(tdxFuncParam);
                // MemoryFlag 1 swaps the total for the available memory; a parse failure is still
                // answered, with an error text as the value.
                int nFlag = jsonObject.optInt("MemoryFlag");
                if(nFlag == 1)
                {
                    szAllSize = tdxAppFuncs.getInstance().getAvailMemory();
                }
                AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                        tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT",szAllSize),listener);
            }
            catch (Exception e)
            {
                AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                        tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"",String.format("解析错误.")),listener);
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxRegNotification"))
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String NotificationName = jsonObject.optString("NotificationName");
                String OperCallBack = jsonObject.optString("OperCallBack");
                // Registration succeeds only when the manager accepts it; otherwise, as with bad
                // JSON, the delayed AnsJsParamErr reports failure.
                if(tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this,NotificationName,OperCallBack))
                {
                    AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                            tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"",String.format("注册成功.")),listener);
                    return;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            AnsJsParamErr(tdxPageID,tdxFuncName,tdxCallBack,String.format("注册失败"));
        }
        else if (tdxFuncName.equalsIgnoreCase("tdxPostNotificationName"))
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String NotificationName = jsonObject.optString("NotificationName");

                // The whole parameter string is passed as the message body.
                if(tdxAppFuncs.getInstance().GetRegWebManager().SendWebOper(this,NotificationName,tdxFuncParam))
                {
                    AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                            tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"",String.format("发送消息成功.")),listener);
                    return;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            AnsJsParamErr(tdxPageID,tdxFuncName,tdxCallBack,String.format("发送消息失败"));
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxStatusBarHeight"))
        {
            JSONObject jsonObject = new JSONObject();
            try {
                // The height comes from getStatusBarHeight(context), which divides the pixel size
                // by density. Example: 72 pixels at density 3.0 gives 24.
                jsonObject.put("StatusBarHeight",getStatusBarHeight(mContext));
                AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                        tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT",jsonObject.toString()),listener);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxGetQrqmInfo"))//保存或者读取二维码数据
        {
            tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule",tdxFuncName,tdxFuncParam,new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String s, String s1, String s2, Object o) {
                    // "0" is success; any other code sends -10001 with s1.
                    if (s.equals("0"))
                    {
                        AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT",s1),listener);
                    }
                    else
                    {
                        AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                                tdxResultInfoUtil.getErrorRetunInfo(-10001,s1 ),listener);
                    }
                }
            });
        } else if(tdxFuncName.equalsIgnoreCase("tdxGetLocalFile")){
            // 获取本地zip文件内的文件
            String szUrl = this.mtdxWebView.getUrl();
            String szDir = "";
            if (szUrl != null && !szUrl.isEmpty()) {
                String szRealUrl = GetLocalHtmlFileName(szUrl);
                szDir = szRealUrl.substring(0, szRealUrl.lastIndexOf("/"));
            }

            if (szDir == null || szDir.isEmpty()) {
                return;
            }

            String szFileCont = "";
            try {
                // jquery加载js时候，是通过url地址得到，所以传进来的内容为url
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String url = jsonObject.optString("FileName");
                if (url == null || url.isEmpty())
                    return;

                // Names are relative to the page's folder by default.
                String szRealName = szDir + "/" + url;
                //本地pathData 目录的root节点为user/,所以传进来的url地址后面的参数会跟szDir不一样
                if (url.contains("/tlibs/") || url.contains("/libs/")) {
                    // Library paths are resolved against the folder above /app/, with every ../
                    // removed. Example: page folder ///u/webApp/app/x and FileName
                    // ../../tlibs/a.js give ///u/webApp/tlibs/a.js.
                    String preDir = szDir.substring(0, szDir.indexOf("/app/"));
                    szRealName = preDir + "/" + url.replace("../", "");
                }

                //只允许读取网页根目录(app的上一级)下的文件
                String szBaseDir = szDir.contains("/app/") ? szDir.substring(0, szDir.indexOf("/app/")) : szDir;
                // Only files under the web root are read: the folder above /app/, or the page
                // folder when there is no /app/. Canonical paths resolve .. and links, and a
                // target outside the root ends the call silently. The added separator stops a
                // sibling folder such as webAppX from passing.
                String szBasePath = new File(szBaseDir).getCanonicalPath();
                if (!szBasePath.endsWith(File.separator)) {
                    szBasePath = szBasePath + File.separator;
                }
                if (!new File(szRealName).getCanonicalPath().startsWith(szBasePath)) {
                    return;
                }

                File file = new File(szRealName);
                if (file.exists()) {
                    // A file on disk is read without its BOM, line by line, with a newline after
                    // each line; otherwise the text is taken from the zipped pages through the
                    // root view.
                    InputStream inputStream = UTFFileHandler.getInputStreamWithoutBom(szRealName, "");
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuffer sb = new StringBuffer();
                    String text = null;
                    while ((text = reader.readLine()) != null) {
                        byte[] content = text.getBytes("utf-8");
                        text = EncodingUtils.getString(content, "utf-8");
                        sb.append(text).append("\n");
                    }
                    szFileCont = sb.toString();
                } else {
                    szFileCont = tdxAppFuncs.getInstance().GetRootView().GetLocalFile(szRealName, "tdxZipHtml", true);
                }

                // The content is Base64 encoded without line breaks and sent straight to the page
                // in a four-argument call with result 0. This bypasses AnsJsResult, the listeners
                // and the WeexCallBackEvent.
                String testData = Base64.encodeToString(szFileCont.getBytes(), Base64.NO_WRAP);
                String jsCallbackSTR = "javascript:" + tdxCallBack + "('" + tdxPageID + "','" + tdxFuncName + "',0,'" + testData + "')";
                this.mtdxWebView.loadUrl(jsCallbackSTR);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        else if (tdxFuncName.equalsIgnoreCase("tdxRegWebBackFunc")){//注册网页返回方法
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szBackFunc = jsonObject.optString("BackFunc");
                if(mtdxWebView!=null && mtdxWebView.GetOwnerView()!=null)
                {
                    // The back function name goes to the owner view as a callback message.
                    tdxCallBackMsg callBackMsg = new tdxCallBackMsg("SetWebBackFunc");
                    callBackMsg.SetParam(szBackFunc);
                    mtdxWebView.GetOwnerView().SendCallBackMsg(callBackMsg.GetMsgObj());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxQueryStkInfo"))//查询股票信息
        {
            JSONObject pReqInfo = new JSONObject();

            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szCode = jsonObject.optString("Code");
                String szName = jsonObject.optString("Name");

                // An empty Code is answered as an error before any request is sent.
                if(szCode==null || szCode.isEmpty())
                {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultInfoUtil.getErrorRetunInfo(-1, "参数错误，Code不能为空"), listener);
                    return;
                }

                // Search options: start at 0, return up to 30 matches, with every market kind
                // flagged on.
                pReqInfo.put("m_szCode",szCode);
                pReqInfo.put("m_nOffset","0");
                pReqInfo.put("m_cWantCount","30");
                pReqInfo.put("m_bRestrict","1");
                pReqInfo.put("m_bFindByClass","1");
                pReqInfo.put("m_bFindSHSZ","1");
                pReqInfo.put("m_bFindQH","1");
                pReqInfo.put("m_bFindHK","1");
                pReqInfo.put("m_bFindMG","1");
                pReqInfo.put("m_bFindALLOTHER","1");

                mTheSessionMgrProtocol.SendHqReq("HQREQ_MPFINDSYMBOL",pReqInfo.toString(), new ITdxHqRecCallBack() {
                    @Override
                    public void onHqRec(Object sender, int Command, String PacketID, String GPBDataArray, String PushDataArray) {
                        try {
                            JSONArray jsonArray = new JSONArray(GPBDataArray);
                            // An empty result list is an error.
                            if(jsonArray.length()==0)
                            {
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                        tdxResultInfoUtil.getErrorRetunInfo(-1, "股票信息为空"), listener);
                                return;
                            }

                            // One match, or no Name given, returns the first match as is.
                            // Otherwise the first match whose third column equals Name, ignoring
                            // case, wins, and the first match is the fallback. Example: Name abc
                            // against rows named ABD and ABC returns the ABC row.
                            if(jsonArray.length() == 1 || szName==null || szName.isEmpty())
                            {
                                String szMatchInfo = (String) jsonArray.get(0);
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                        tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"",szMatchInfo), listener);
                                return;
                            }

                            for(int i=0;i<jsonArray.length();i++)
                            {
                                String szRealInfo = (String) jsonArray.get(i);
                                JSONArray arr = new JSONArray(szRealInfo);
                                // Each entry is itself JSON array text, and column 2 holds the
                                // name.
                                String szCurName = arr.getString(2);
                                if(szCurName!=null && szCurName.equalsIgnoreCase(szName))
                                {
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                            tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"",szRealInfo), listener);
                                    return;
                                }

                            }

                            String szMatchInfo = (String) jsonArray.get(0);
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                    tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"",szMatchInfo), listener);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                    tdxResultInfoUtil.getErrorRetunInfo(-1, "解析股票信息失败"), listener);
                        }
                    }

                    @Override
                    public void exception(int nErrCode, String szErrMsg) {
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getErrorRetunInfo(-1, szErrMsg), listener);
                    }
                });
                // Returns at once; the answer comes through the request callback.
                return;

            } catch (JSONException e) {
                e.printStackTrace();
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                        tdxResultInfoUtil.getErrorRetunInfo(-1, "参数错误处理异常"), listener);
                return;
            }

        }
        else if (tdxFuncName.equalsIgnoreCase("tdxGetYhtToken")) {
            //网页直接获取h5的，这边开放接口供Native处理
            SharedPreferences yhtPreferences = mContext.getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE);
            String smToken = yhtPreferences.getString("KEY_SMTOKEN", "");

            // An empty token is still answered as success, with an empty value.
            String szResult = tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"TOKEN",smToken);
            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, szResult,listener);
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxGetYhtOID")){
            //网页直接获取h5的，这边开放接口供Native处理
            SharedPreferences yhtPreferences = mContext.getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE);
            String yhtOid = yhtPreferences.getString("KEY_OID", "");

            String szResult = tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"OID",yhtOid);
            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, szResult,listener);

        }
        else if(tdxFuncName.equalsIgnoreCase("tdxDelHistTradeAcc")){//网页删除账号信息
            tdxAppFuncs.getInstance().SetModuleActions(tdxFuncName, tdxFuncParam,
                    new tdxModuleInterface.tdxActionResultListener() {
                        @Override
                        public void actionResult(String retMessage, String userID, String addPoint, Object reserve) {

                            // "0" answers with userID under RESULT; anything else sends -10001
                            // with userID as the message.
                            if (retMessage.equals("0")) {
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                        tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0,
                                                "RESULT", userID),listener);
                            } else {
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                        tdxResultInfoUtil.getErrorRetunInfo(-10001, userID),listener);

                            }
                        }
                    });

        }
        else if(tdxFuncName.equalsIgnoreCase("tdxGetLastYhtPhoneNum")){//获取一户通、股票通的登陆手机号
            String szMsg = mContext.getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE).getString("KEY_SMDLZH", "");
            String szResult = tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT",szMsg);
            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, szResult,listener);

        }
        else if(tdxFuncName.equalsIgnoreCase("ZipFile")){//打包压缩

            if(TextUtils.isEmpty(tdxFuncParam)) return;

            //存放目录
            String dir = Environment.getExternalStorageDirectory() +"/Android/"+mContext.getPackageName();
            try {
                // SrcDir is itself JSON array text of paths relative to the package folder on
                // external storage. Example: ["log","cfg"] zips .../Android/<package>/log and
                // .../Android/<package>/cfg.
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szDirJson = jsonObject.optString("SrcDir", "");

                JSONArray arrDir = new JSONArray(szDirJson);

                String[] files1 = new String[arrDir.length()];
                for(int i=0;i<arrDir.length();i++)
                {
                    files1[i] = dir + "/" + arrDir.optString(i);
                }
                // The zip name is the current time in milliseconds under tmp, so calls made at
                // different times get separate files.
                final String szZipName = dir + "/tmp/"+System.currentTimeMillis()+".zip";
                ZipUtil zipUtil = new ZipUtil(mContext, files1, szZipName, true, new ZipUtil.tdxZipUtilCallBackListener() {
                    @Override
                    public void onZipUtilCallBack(int nErrCode, String szInfo) {


                        // On success, the zip path is answered and then offered to other apps
                        // through chooserQQSendLog; a failure answers with the zip error.
                        if (nErrCode == 0) {
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                    tdxResultInfoUtil.getCorrectReturnInfo(nErrCode, "", 1, "", 0, "RESULT", szZipName), listener);
                            chooserQQSendLog(szZipName);
                        } else {
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                    tdxResultInfoUtil.getErrorRetunInfo(nErrCode, szInfo), listener);
                        }

                    }
                });

                // Runs in the background; the answer comes through the listener.
                zipUtil.execute(new String[0]);
            } catch (JSONException e) {
                e.printStackTrace();
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                        tdxResultInfoUtil.getErrorRetunInfo(-1, "解析参数异常"), listener);

            }
        }

        else if(tdxFuncName.equalsIgnoreCase("QCHC"))//清除缓存
        {
            // Clearing runs in the background; its error code becomes the first argument of the
            // success-shaped info, with szValue as the result.
            new tdxClearCacheDir(mContext,new tdxClearCacheDir.tdxClearCacheCallBackListener() {
                @Override
                public void ontdxClearCacheCallBack(int nErrCode, String szValue) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultInfoUtil.getCorrectReturnInfo(nErrCode,"",1,"",0,"RESULT",szValue),listener);
                }
            }).execute(new String[0]);
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxLogSet")) {//打开或者关闭调试日志
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                // LogSetFlag 0 sets level 0 and 1 sets level 4, both saved in syscfg.json and
                // applied at once; other values change nothing, and no answer is sent.
                int nLogLevel = tdxTransfersDataTypeUtil.GetParseInt(jsonObject.optString("LogSetFlag"));
                if(nLogLevel==0)
                {
                    tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json","0","Public","LogLevel",0);
                    tdxAppFuncs.getInstance().setTdxLogLevel(0);
                }
                else if(nLogLevel == 1)
                {
                    tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json","0","Public","LogLevel",4);
                    tdxAppFuncs.getInstance().setTdxLogLevel(4);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxLogGet")) {//获取日志开启状态
            // The level is read back from syscfg.json, where tdxLogSet saves it.
            String szLogLevel = tdxAppFuncs.getInstance().GetRootView().GetLocalCfg("syscfg.json","0","Public","LogLevel");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("LogLevel",szLogLevel);
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                        tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT",jsonObject.toString()),listener);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxWebSetLastingCacheData"))//移动端持久存储类
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szKey = jsonObject.optString("SharePreKey");
                // An empty key is refused, with -1 as the first argument of the info.
                if(TextUtils.isEmpty(szKey))
                {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(-1,
                            "",1,"",0,"RESULT","入参参数异常:SharePreKey"), listener);
                    return;
                }

                String szValue = jsonObject.optString("SharePreValue");
                // Plain-text storage in its own preferences file; commit writes synchronously
                // before the answer.
                SharedPreferences deviceInfoPreferences =  mContext.getSharedPreferences("tdxWebSetLastingCacheData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = deviceInfoPreferences.edit();
                editor.putString(szKey,szValue);
                editor.commit();

                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0,
                        "",1,"",0,"RESULT","保存成功"), listener);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxWebBSGetCacheData"))
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szKey = jsonObject.optString("SharePreKey");
                // UseMD5Key 1 stores the value under the MD5 of the key, but the encryption key is
                // looked up with the original key.
                int useMd5Key = jsonObject.optInt("UseMD5Key",0);
                int nStartPos = jsonObject.optInt("StartPos",0);
                // StartPos defaults to 0 and EndPos to -1, which means up to the end.
                int nEndPos = jsonObject.optInt("EndPos",-1);

                if(TextUtils.isEmpty(szKey))
                {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0,
                            "",1,"",0,"RESULT","入参参数异常:SharePreKey"), listener);
                    return;
                }

                final String szRealKey = useMd5Key==1 ? tdxStaticFuns.stringToMD5(szKey) : szKey;

                tdxCallBackMsg msg = new tdxCallBackMsg("tdxGetTdxEncryptKey");
                msg.SetParam(szKey);
                final String szEncryptKey = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());

                //异步执行解密过程
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Reading and decrypting run on a new thread; every answer is posted back
                        // to this controller's handler.
                        final String szGetStr = tdxAppFuncs.getInstance().getString(szRealKey);
                        try {
                            // Nothing stored gives an empty string and the missing-data error
                            // below; a decrypt failure gives the parse error.
                            final String strResult = !TextUtils.isEmpty(szGetStr) ? tdxStaticFuns.decryptInBase64(szGetStr, szEncryptKey) : "";

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    String szGetData = strResult;
                                    int nGetStartPos = nStartPos;
                                    int nGetEndPos = nEndPos;

                                    if(TextUtils.isEmpty(szGetData))
                                    {
                                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(-1,
                                                "数据不存在"), listener);
                                        return;
                                    }

                                    int nTotalLen = szGetData.length();
                                    // Range rules: EndPos -1 means the end, larger ends are cut to
                                    // the length, and a start outside the text or past the end
                                    // gives "". Example: abcdef with 2 and 4 gives cd and Total 6;
                                    // with 2 and 99 it gives cdef and EndPos 6; a start of 7 gives
                                    // "".
                                    int nEndTmp = nGetEndPos==-1 ? nTotalLen : nGetEndPos;
                                    nEndTmp = Math.min(nEndTmp,nTotalLen);

                                    //防止传进来的数值有问题
                                    String szRet = nGetStartPos>nTotalLen-1 || nGetStartPos<0 || nEndTmp<nGetStartPos ? "":szGetData.substring(nGetStartPos,nEndTmp);

                                    // Answer table with keys Total, StartPos, EndPos and RESULT,
                                    // where EndPos is the clamped end, not the one asked for.
                                    JSONArray arrKeys = new JSONArray();
                                    arrKeys.put("Total");
                                    arrKeys.put("StartPos");
                                    arrKeys.put("EndPos");
                                    arrKeys.put("RESULT");

                                    JSONArray arrValues = new JSONArray();
                                    arrValues.put(nTotalLen);
                                    arrValues.put(nGetStartPos);
                                    arrValues.put(nEndTmp);
                                    arrValues.put(szRet);

                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                            tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,arrKeys,arrValues), listener);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(-1,
                                            "解析数据错误"), listener);
                                }
                            });

                        }
                    }
                }).start();




            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else if(tdxFuncName.equalsIgnoreCase("tdxWebBSSetCacheData"))
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String mSharePreKey = jsonObject.optString("SharePreKey");
                int useMd5Key = jsonObject.optInt("UseMD5Key",0);

                if(TextUtils.isEmpty(mSharePreKey))
                {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(-1,
                            "",1,"",0,"RESULT","入参参数异常:SharePreKey"), listener);
                    return;
                }

                // Same key rule as the read: MD5 is optional for the storage key, and the original
                // key is used for the encryption key.
                final String szRealKey = useMd5Key==1 ? tdxStaticFuns.stringToMD5(mSharePreKey) : mSharePreKey;

                tdxCallBackMsg msg = new tdxCallBackMsg("tdxGetTdxEncryptKey");
                msg.SetParam(mSharePreKey);
                final String szEncryptKey = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());


                final String mSharePreValue = jsonObject.optString("SharePreValue");

                //异步执行加密过程
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Encryption and storage run on a new thread. The value's bytes are
                            // encrypted and stored as Base64 text, and the answer is posted back
                            // to the handler.
                            final String strResult = !TextUtils.isEmpty(mSharePreKey) ? tdxStaticFuns.encryptToBase64(mSharePreValue.getBytes(), szEncryptKey) : "";

                            tdxAppFuncs.getInstance().putString(szRealKey,strResult);

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0,
                                            "",1,"",0,"RESULT","保存成功"), listener);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(-1,
                                            "解析数据错误"), listener);
                                }
                            });
                        }
                    }
                }).start();


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxWebGetLastingCacheData")){
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szKey = jsonObject.optString("SharePreKey");
                if(TextUtils.isEmpty(szKey))
                {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0,
                            "",1,"",0,"RESULT","入参参数异常:SharePreKey"), listener);
                    return;
                }

                SharedPreferences yhtPreferences = mContext.getSharedPreferences("tdxWebSetLastingCacheData", Context.MODE_PRIVATE);
                // Missing keys are answered with an empty value, not an error.
                String smDeviceId = yhtPreferences.getString(szKey,"");
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0,
                        "",1,"",0,"RESULT",smDeviceId), listener);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        else if(tdxFuncName.equalsIgnoreCase("tdxConvertJT2FT"))//简体转繁体方法
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szReal = jsonObject.optString("Content");
                // Missing Content is converted as an empty string.
                szReal = tdxAppFuncs.getInstance().ConvertJT2FT(szReal);

                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0,
                        "",1,"",0,"RESULT",szReal), listener);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxLoginSSHQBySSO"))//根据SSO登录行情
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szSSOID = jsonObject.optString("SSO","");
                String szQSID = jsonObject.optString("QSID","");
                if (TextUtils.isEmpty(szSSOID)) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultInfoUtil.getErrorRetunInfo(-1, "SSO为空"), listener);
                    return;
                }

                // SSO goes in slot 0 and QSID in slot 1 of the notice; the page is told of success
                // once the notice is sent.
                tdxParam tdxReq = new tdxParam();
                tdxReq.setTdxParam(0, 3, szSSOID);
                tdxReq.setTdxParam(1,3,szQSID);

                tdxAppFuncs.getInstance().GetRootView().OnViewNotify(RootView.MSG_SETCONNECTL2ZZ, tdxReq);
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                        tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "", "设置成功"), listener);

            } catch (JSONException e) {
                e.printStackTrace();
                AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                        tdxResultInfoUtil.getErrorRetunInfo(-1,String.format("参数解析异常(%s)",tdxFuncParam)),listener);
                return;
            }
        }
        else if(tdxFuncName.equals("TdxEncryptString"))
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String mKeyValue = jsonObject.optString("String", "");
                int nType = jsonObject.optInt("ResultType", 0);
                // The value is stored under a fixed key and read straight back in encrypted form;
                // a null read becomes "".
                tdxAppFuncs.getInstance().SetEncrptPasswd("Key_TdxEncryptPasswd", mKeyValue);
                String szEncrpt = tdxAppFuncs.getInstance().GetEncrptPasswd("Key_TdxEncryptPasswd",0);
                if(szEncrpt ==null)
                    szEncrpt = "";
                // ResultType 1 wraps the text in a result table. Otherwise the text is inserted
                // unquoted when sent to the page, so it must be a valid JavaScript expression.
                if(nType==1)
                {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0,"", szEncrpt), listener);
                }
                else
                {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, szEncrpt, listener);
                }
            }
            catch (Exception e) {
                AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                        tdxResultInfoUtil.getErrorRetunInfo(-1,String.format("参数解析异常(%s)",tdxFuncParam)),listener);
                return;
            }
        }
        else if (tdxFuncName.equals("tdxGetCombHq"))
        {
            if (mTheSessionMgrProtocol != null) {

                // A negative return means the request was not sent, and it is answered at once;
                // without a session protocol, nothing is answered.
                if(mTheSessionMgrProtocol.SendHqReq("tdxGetCombHq",tdxFuncParam, new ITdxHqRecCallBack() {

                    @Override
                    public void onHqRec(Object sender, int Command, String PacketID, String GPBDataArray, String PushDataArray) {
                        // Command 0 carries the data; any other Command is the error number, with
                        // the data as the message.
                        if (Command == 0) {
                            AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                                    tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT",GPBDataArray),listener);
                        } else {
                            AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack, 0,
                                    tdxResultInfoUtil.getErrorRetunInfo(Command, GPBDataArray),listener);
                        }
                    }

                    @Override
                    public void exception(int Command, String PacketID) {
                        AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                                tdxResultInfoUtil.getErrorRetunInfo(Command,PacketID),listener);
                    }
                })<0) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultInfoUtil.getErrorRetunInfo(-1,"发送请求失败"),listener);
                }
            }
        }
        else if (tdxFuncName.equals("tdxSystemInfo"))
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);

                String mSystemVersion = Build.VERSION.RELEASE;
                String mMobileType    = android.os.Build.MODEL;

                // Version and model are added to the caller's own JSON, which is returned whole.
                jsonObject.put("SystemVersion",mSystemVersion);
                jsonObject.put("SystemModel",mMobileType);

                AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(0,
                        "",1,"",0,"RESULT",jsonObject.toString()),listener);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (tdxFuncName.equals("tdxKeyboardMessage"))
        {
            if(tdxAppFuncs.getInstance().GetTdxKeyBoard()!=null)
            {
                try {
                    JSONObject jsonObject = new JSONObject(tdxFuncParam);
                    String szKeyInfo = jsonObject.optString("keyInfo");
                    // Without a keyboard object, the call is ignored.
                    tdxAppFuncs.getInstance().GetTdxKeyBoard().SetKeyInfo(szKeyInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        else if(tdxFuncName.equals("tdxCalltqlHttp")){

          // The HTTP request runs synchronously on the calling thread and returns once it finishes
          // or fails.
          Map<String,Object> map = sendCallHttp(tdxFuncParam);
            if(map ==null){
                AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,-1,"",listener);
            }else {

                // errorCode -1 wraps the text as an error; any other code passes the response body
                // through unchanged.
                int retCode = tdxTransfersDataTypeUtil.GetParseInt(String.valueOf(map.get("errorCode")),-1);
                String tdxappendResult = String.valueOf(map.get("resultInfo"));

                AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                        retCode==-1 ? tdxResultInfoUtil.getErrorRetunInfo(retCode, tdxappendResult) : tdxappendResult, listener);
            }

        }
        else
        {
            // Unrecognized names go to the module web-call dispatcher.
            tdxAppFuncs.getInstance().SetModuleWebCall(mContext,tdxFuncName,tdxFuncParam,tdxCallBack,tdxPageID, new tdxModuleInterface.tdxModeuleWebCallListener() {
                @Override
                public void onCallBackListener(String tdxPageID, String tdxFuncName, String tdxCallBack, int resultCode, String resultInfo, String tdxAppendResult) {
                    if(resultCode==0)
                    {
                        // When tdxAppendResult starts like a JSON array and both texts parse, they
                        // are sent as key and value arrays. Example: ["A","B"] with ["1","2"]
                        // gives one row with A=1 and B=2. Otherwise they are sent as a single key
                        // and value.
                        if(!TextUtils.isEmpty(tdxAppendResult)&& !TextUtils.isEmpty(resultInfo) && tdxAppendResult.startsWith("[")) {
                            try {
                                JSONArray arrKey = new JSONArray(tdxAppendResult);
                                JSONArray arrValue = new JSONArray(resultInfo);
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                        tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, arrKey, arrValue), listener);
                                return;
                            }catch (JSONException e){
                                //解析失败时按普通结果返回
                            }
                        }
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, tdxAppendResult, resultInfo), listener);
                    } else { //错误
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getErrorRetunInfo(resultCode, resultInfo), listener);
                    }
                }
            });
        }
    }

	// 获取状态栏高度
	private int getStatusBarHeight(Context context) {
		// Returns the height divided by density, as used for tdxStatusBarHeight.
		return getStatusBarHeight(context, 0);
	}

	// 获取状态栏高度, values为1时直接返回像素值
	private int getStatusBarHeight(Context context, int values) {
		// Looks up the platform's own dimension resource by name.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		int statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
		// A values argument of 1 returns raw pixels; any other value divides by density.
		if (values == 1) {
			return statusBarHeight;
		} else {
			return dip2px(context, statusBarHeight);
		}
	}

	// 按屏幕密度换算(除以density后四舍五入)
	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Divides by density and rounds half up: 72 at density 3.0 gives 24.5, cast to 24, and 74
		// gives 25.17, cast to 25.
		return (int) (dpValue / scale + 0.5f);
	}

	/**
	 * Asks the module to switch accounts for the given login type. It answers with a JSON object
	 * whose Login flag decides between logging in now and only reporting the switch.
	 */
	private void OpenJySwitchAcc(int loginaction, String tdxFuncName, String tdxCallBack, String tdxPageID,tdxWebCallListener listener) {
		tdxAppFuncs.getInstance().SetModuleActions("ZJZHChangeInfo", ""+loginaction, new tdxModuleInterface.tdxActionResultListener() {
			@Override
			public void actionResult(String tdxActionName, String tdxActionGuid, String tdxParam, Object o) {
				try {
					JSONObject jsonObject = new JSONObject(tdxActionName);
					boolean login = jsonObject.optBoolean("Login");
					// Login true copies the account fields into a Bundle for loginJy.
					if (login){
						Bundle bundle = new Bundle();
						bundle.putString("yhxxdlzh",jsonObject.optString("yhxxdlzh"));
						bundle.putInt("yhxxdlfs",jsonObject.optInt("yhxxdlfs"));
						bundle.putInt("yhxxqsid",jsonObject.optInt("yhxxqsid"));
						bundle.putInt("yhxxyybid",jsonObject.optInt("yhxxyybid"));
						bundle.putInt("yhxxdllx",jsonObject.optInt("yhxxdllx"));
						bundle.putInt("loginaction",jsonObject.optInt("loginaction"));
						loginJy(bundle, tdxFuncName, tdxCallBack, tdxPageID, listener);
					}else {
						// Login false is answered as a plain switch notice.
						String tdxRetJsonStr = tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "", String.format("切换操作通知"));
						AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxRetJsonStr, listener);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Marks the login as coming from the trade menu, forces the login-state check and hands the
	 * Bundle to the trade framing module, whose action name is sent to the page unchanged. Without
	 * that module, nothing is answered.
	 */
	private void loginJy(Bundle tdxResultBundle, String tdxFuncName, String tdxCallBack, String tdxPageID,tdxWebCallListener listener){
		tdxResultBundle.putString("jyloginedaction", "jymenu");
		tdxResultBundle.putInt("JudgeLoginStat",1);
		tdxModuleInterface tmi = tdxStaticFuns.GetModuleInterFace(mAppCoreIn, "tdxJyFramingModule");
		if (tmi != null) {
			tmi.tdxSetModuleActions(mContext, "tdxOpenJySwitchAcc",tdxStaticFuns.Bundle2Json(tdxResultBundle).toString(), null, new tdxModuleInterface.tdxActionResultListener() {
				@Override
				public void actionResult(String tdxActionName, String tdxActionGuid, String tdxParam, Object o) {
					AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxActionName, listener);
				}
			});
		}
	}


	/**
	 * Decides what the page sees after an SDX check. sFlag "1" opens the configured SDXCHECK page,
	 * as a view when SDXVIEWFLAG is 0 and in a dialog otherwise. "0" returns the cached sdx_cache
	 * result, and any other flag returns a fixed table whose header starts with 1.
	 */
	private void SdxCheckUpResult(String tdxFuncName, String tdxCallBack, String tdxPageID,tdxWebCallListener listener, String sFlag, String sRemark, String sParam)
	{
		String tdxRetJsonStr;
		int szSdxViewFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("SDXVIEWFLAG",0);
		if (sFlag.equals("1"))
		{
			tdxItemInfo iteminfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("SDXCHECK");
			// A missing SDXCHECK item is reported by a toast only; the page gets no answer.
			if (iteminfo == null) {
				tdxAppFuncs.getInstance().ToastTs("适当性检查跳转错误,原因:home.html未配置或id错误");
				return;
			}

			if (iteminfo != null)
			{
				ITdxUIViewBase.tdxCreatorListener callBackInter = new ITdxUIViewBase.tdxCreatorListener(){
					@Override
					public void OnNotifyCreator(String szKey, String szValue) {
						// LoginSdxExit, also sent by the dialog's cancel listener, closes the
						// dialog in dialog mode and answers with the string LoginSdxExit.
						if(szKey.equals("LoginSdxExit")){
							if (szSdxViewFlag == 1){
								if(mSdxDialog!=null&&mSdxDialog.isShowing()) {
									mSdxDialog.dismiss();
								}
							}
							AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, "LoginSdxExit", listener);
						}else{
							// szKey格式: pageId|funcName|callBack|oType[|switchOff]
							String[] split = szKey.split("\\|", -1);
							// The check page reports with the key
							// "pageId|funcName|callBack|oType", optionally followed by
							// "|switchOff". oType 1 replaces the value with a fixed table, and
							// switchOff defaults to "1", which closes the dialog in dialog mode.
							// Example: p1|f|cb|0|0 answers szValue to p1 and leaves the dialog
							// open. Keys with fewer than four parts are ignored.
							if(split!=null){
								if(split.length >= 4){
									String pageId = split[0];
									String funcName = split[1];
									String callBack = split[2];
									String oType = split[3];
									String switchOff= "1";
									if(split.length == 5){
										switchOff= split[4];
									}
									String bDataJson = szValue;
									if(oType!=null&&oType.equals("1")){
										bDataJson = String.format("[[1,\"\",0,\"\",1,\"\"],[],[]]");
									}
									// Answers the target named in the key, which may differ from
									// the call that opened the check.
									AnsJsResult(pageId, funcName, callBack, 0, bDataJson, listener);
									//开关控制, 1 关闭对话框
									if (szSdxViewFlag == 1 && !TextUtils.isEmpty(switchOff)){
										if("1".equals(switchOff)) {
											if (mSdxDialog != null && mSdxDialog.isShowing()) {
												mSdxDialog.dismiss();
											}
										}
									}
								}
							}
						}
					}
				};

				Bundle tdxResultBundle = new Bundle();
				tdxResultBundle.putString("tdxPageID", tdxPageID);
				tdxResultBundle.putString("tdxFuncName", tdxFuncName);
				tdxResultBundle.putString("tdxCallBack", tdxCallBack);
				// OriPageID starts as the page ID and is replaced by the owner item's SDX page ID
				// when the owner view has an item.
				tdxResultBundle.putString("OriPageID", tdxPageID);
				if(mtdxWebView!=null){
					tdxItemInfo itemInfo = mtdxWebView.GetOwnerView().GetBaseItemInfo();
					if(itemInfo!=null){
						String val = itemInfo.GetSDXPageID();
						tdxResultBundle.putString("OriPageID", val);
					}
				}
				// The LOGIN_SDX_322 remark and any non-empty sParam are passed on to the check
				// page.
				if(sRemark!=null&&sRemark.equals("LOGIN_SDX_322")){
					tdxResultBundle.putString("SdxReMark",  "LOGIN_SDX_322");

				}
				if (sParam != null && !sParam.isEmpty()) {
					tdxResultBundle.putString("SdxParam", sParam);
				}
				if (szSdxViewFlag == 0){
					tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(iteminfo, tdxResultBundle, callBackInter);
				}else {
					// Dialog mode loads the item's run tag as the page.
					tdxResultBundle.putString("webpage", iteminfo.mstrRunTag);
					sdxShowViewDialog("SDXCHECK", tdxResultBundle, callBackInter, iteminfo.mstrTitle);
				}
			}
		}
		else if(sFlag.equals("0"))
		{
			// The cached text is sent as is, or null if nothing is cached.
			String rgetjsonStr = tdxAppFuncs.getInstance().GetWebCacheDataMap().get("sdx_cache");
			tdxRetJsonStr = rgetjsonStr;
			AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxRetJsonStr, listener);
		}
		else
		{
			tdxRetJsonStr = String.format("[[1,\"\",0,\"\",1,\"\"],[],[]]");
			AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxRetJsonStr, listener);
		}


	}

	/**
	 * The parameter goes to the framework as the dialog name, and the dialog's answer is run in
	 * the page as a function with no arguments.
	 */
	private void openDialog(String dialogName,tdxWebCallListener listener) {
		tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule","OPENDIALOG",dialogName, new tdxModuleInterface.tdxActionResultListener(){
			@Override
			public void actionResult(String tdxActionName, String tdxActionGuid, String sParam, Object objParam) {
				String uisrcStr = "javascript:"+tdxActionName+"()";
				if(mtdxWebView!=null){
					mtdxWebView.loadUrl(uisrcStr);
				}
			}
		});
	}

    /**
     * Delivers a trade-login result to a native caller. Given the JSON built in tdxLoginTrade,
     * param0 is the send mark used as the listener key, param1 the function name and param3 the
     * page ID. Only tdxCallSrc 1 is handled; other sources and unknown marks do nothing, and the
     * error number sent is always 0.
     */
    public void OnWebCallBack(int tdxCallSrc, String jsonStr, String tdxContent) {
		String tdxFuncName = "";
		String tdxCallBack = "";
		int tdxErrorId = 0;
		String tdxRetJsonStr = "";


		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jsonStr);
			tdxFuncName = jsonObject.optString("param0");
			tdxCallBack = jsonObject.optString("param1");
			tdxRetJsonStr = jsonObject.optString("param3");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}

		if (tdxCallSrc == 1) {
			tdxWebCallListener listener = mWebCallListenerMap.get(tdxFuncName);
			if (listener != null) {
				// Example: {"param0":"m","param1":"tdxLoginTrade","param3":"p"} calls the listener
				// stored under m with page p and function tdxLoginTrade.
				listener.onCallBackListener(tdxRetJsonStr, tdxCallBack, tdxErrorId, tdxContent);
			}
		}
	}

	/**
	 * Joins four values into a flat JSON object under param0 to param3, inserting them as is,
	 * without escaping. Example: ("m","f","cb","p") gives
	 * {"param0":"m","param1":"f","param2":"cb","param3":"p"}.
	 */
	protected String CreateWebCallJsonParam(String tdxFuncName, String tdxCallBack, String tdxRetJsonStr, String tdxContent) {
		String AnsJsonStr = String.format("{\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\"}",
				"param0", tdxFuncName,
				"param1", tdxCallBack,
				"param2", tdxRetJsonStr,
				"param3", tdxContent);

		return AnsJsonStr;
	}


    /**
     * Opens a URL requested by the page. OpenParam may Base64-decode the URL and may resolve it
     * against the current page (Relative) or the bundled app folder (Absolute). OpenType native
     * posts a view-open message to the handler, browser hands the URL to the system, and any other
     * OpenType does nothing.
     */
    protected void DoTdxOpenUrl(String sFrameId, String sUrlParam, String sParam, String sBackFunc, tdxWebCallListener webCallListener)
    {
        String sOpenName = "";
        String sOpenType = "";
        String sOpenUrl = "";
        String sOpenTool = "";
        String sShareInfo = "";
        String sBackFuncTag = "";
        int nDisableZXMore = 0;
        int nPullMode = 0;
        int nNoTopBarFlag = 0;
        int nPinWebTopBar = 0;
        int nProgressWebView = 0;
        boolean bSlidingMenu = false;
        int nRedrawView = 0;
        String sRefreshMark = "0";
        String sWebViewType = "";
        String sOpenWeexRunParam = "";
        int replaceViewFlag = 0;
        String mCloseModel = "";
        int nCloseCallBack = 0;

        try {
            // A bad parameter string leaves the defaults, so OpenType is empty and nothing opens.
            JSONObject dataJson = new JSONObject(sUrlParam);
            sOpenName = dataJson.optString("OpenName", "");
            sOpenTool = dataJson.optString("OpenTool", "");
            sOpenType = dataJson.optString("OpenType", "");
            sOpenUrl = dataJson.optString("OpenUrl", "");
            String sOpenParam = dataJson.optString("OpenParam", "");
            sShareInfo = dataJson.optString("ShareInfo", "");
            if (!TextUtils.isEmpty(sOpenParam))
            {
                JSONObject jsontParam = new JSONObject(sOpenParam);
                String sUrlType = jsontParam.optString("UrlType");
                sWebViewType = jsontParam.optString("WebViewType", "");
                sBackFuncTag = jsontParam.optString("BackFunc","");
                replaceViewFlag = jsontParam.optInt("ReplaceViewFlag", 0);
                mCloseModel = jsontParam.optString("CloseModel", "");
                String sEncryptType = jsontParam.optString("EncryptType", "");
                // EncryptType Base64 means OpenUrl is Base64 text, which is decoded before use.
                if(sEncryptType.equals("Base64"))
                {
                    byte[] urlBuf = Base64.decode(sOpenUrl, Base64.DEFAULT);
                    sOpenUrl = new String(urlBuf);
                }
                nCloseCallBack = jsontParam.optInt("CloseCallBack");
                nRedrawView = jsontParam.optInt("RedrawView", 0);
                nDisableZXMore = jsontParam.optInt("DisableZXMore");
                nPullMode = jsontParam.optInt("PullMode");
                nNoTopBarFlag = jsontParam.optInt("NoTopBarFlag",0);
                nPinWebTopBar = jsontParam.optInt("PinWebTopBar",0);
                sRefreshMark = jsontParam.optString("IsRefresh", "0");
                sOpenWeexRunParam = jsontParam.optString("WeexRunParam", "");
                nProgressWebView = jsontParam.optInt("ProgressWebView", 0);
                int nSlidingMenu = jsontParam.optInt("SlidingMenuToggle", 0);
                bSlidingMenu = nSlidingMenu == 1;
                if(sUrlType != null)
                {
                    if(sUrlType.equals("Relative"))
                    {
                        String sPageUrl = "";
                        //相对路径,整理URL
                        sPageUrl = mtdxWebView.getUrl();
                        if (sPageUrl != null)
                        {
                            int nRightPos = sPageUrl.lastIndexOf("/");
                            //先去掉头部访问参数
                            int nParamPos = sPageUrl.indexOf("?");
                            if(nParamPos != -1)
                            {
                                String sHeader = sPageUrl.substring(0,nParamPos);
                                nRightPos = sHeader.lastIndexOf("/");
                            }
                            sPageUrl = sPageUrl.substring(0,nRightPos+1);
                            if((sPageUrl != null)&&(!sPageUrl.isEmpty()))
                            {
                                sOpenUrl = sPageUrl+sOpenUrl;
                            }
                        }
                    }
                    else if(sUrlType.equals("Absolute"))
                    {
                        String sAppPath = tdxAppFuncs.getInstance().GetUserDataPath()+"webApp/app/";
                        if(!isInsideFolder(sAppPath, sOpenUrl))
                        {
                            return;
                        }
                        sOpenUrl = "file:///"+ sAppPath+sOpenUrl;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String sDstMark = "";
        // Native opening: the fields go into a Bundle, and WebViewType picks the view type, with
        // the default view used for any type not listed.
        if(sOpenType.equalsIgnoreCase("native"))
        {
            Bundle bundle = new Bundle();
            bundle.putString("webpage", sOpenUrl);
            bundle.putString("name", sOpenName);
            bundle.putString("ZdyTool", sOpenTool);
            bundle.putString("ShareInfo",sShareInfo);
            bundle.putString("backfunc",sBackFuncTag);
            bundle.putInt("DisableZXMore",nDisableZXMore);
            bundle.putInt("PullMode",nPullMode);
            bundle.putInt("NoTopBarFlag",nNoTopBarFlag);
            bundle.putInt("PinWebTopBar",nPinWebTopBar);
            bundle.putInt("ProgressWebView",nProgressWebView);
            // CloseCallBack 1 keeps the listener under a mark built from sBackFunc, which carries
            // the page ID, so the opened view can report when it closes.
            if(nCloseCallBack == 1)
            {
                sDstMark = GenTdxSendMark(sBackFunc);
                mWebCallListenerMap.put(sDstMark, webCallListener);
                bundle.putString("CloseCallBack",sDstMark);
            }
            bundle.putBoolean("SlidingMenuToggle",bSlidingMenu);
            bundle.putInt("RedrawView",nRedrawView);
            bundle.putString("IsRefresh",sRefreshMark);
            // message id and load type codes handled by the app's page handler
            Message makAppMsg = new Message();
            makAppMsg.setData(bundle);
            makAppMsg.obj = mContext;
            makAppMsg.what = 1342177281;
            if(sWebViewType.equals("JyURL"))
            {
                makAppMsg.arg1 = UIViewDef.UIVIEW_VIEW_JYWEBVIEW;
            }else if(sWebViewType.equals("Cordova")){
                // An empty CloseModel uses the default item and passes the URL and run parameter;
                // otherwise CloseModel names the item.
                if(mCloseModel.isEmpty())
                {
                    bundle.putString("tdxItemInfo","Deafult");
                    bundle.putString("WeexRunTag",sOpenUrl);
                    bundle.putString("WeexRunParam",sOpenWeexRunParam);
                }
                else
                {
                    bundle.putString("tdxItemInfo",mCloseModel);
                }

                makAppMsg.arg1 = UIViewDef.UIVIEW_VIEW_DF_CORDOVA_WEBVIEW;
            }
            else if(sWebViewType.equals("OpenZdyWeb"))
            {
                if(mCloseModel.isEmpty())
                {
                    bundle.putString("tdxItemInfo","Deafult");
                    bundle.putString("WeexRunTag",sOpenUrl);
                    bundle.putString("WeexRunParam",sOpenWeexRunParam);
                }
                else
                {
                    bundle.putString("tdxItemInfo",mCloseModel);
                }
                makAppMsg.arg1 = UIViewDef.UIVIEW_VIEW_DF_ZDYWEBVIEW;
            }
            else if(!TextUtils.isEmpty(sWebViewType)&&sWebViewType.equals("Weex"))
            {
                if(mCloseModel.isEmpty())
                {
                    bundle.putString("tdxItemInfo","Deafult");
                    bundle.putString("WeexRunTag",sOpenUrl);
                    bundle.putString("WeexRunParam",sOpenWeexRunParam);
                }
                else
                {
                    bundle.putString("tdxItemInfo",mCloseModel);
                }
                makAppMsg.arg1 = UIViewDef.UIVIEW_VIEW_WEEXVIEW;
            }
            else
            {
                // Plain web URLs get an item name; local pages get none.
                if(sOpenUrl.contains("http://") || sOpenUrl.contains("https://"))
                {
                    if(mCloseModel.isEmpty())
                        bundle.putString("tdxItemInfo","Deafult");
                    else
                        bundle.putString("tdxItemInfo",mCloseModel);
                }
                makAppMsg.arg1 = UIViewDef.UIVIEW_VIEW_NETZXWEBV2;
            }
            // ReplaceViewFlag 1 sends arg2 1; any other value sends 2.
            if(replaceViewFlag == 1)
            {
                makAppMsg.arg2 = 1;
            }
            else
            {
                makAppMsg.arg2 = 2;
            }
            mHandler.sendMessage(makAppMsg);
        }
        else if(sOpenType.equalsIgnoreCase("browser"))
        {
            Intent intent= new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri content_url = Uri.parse((sOpenUrl.startsWith("http") || sOpenUrl.startsWith("market:")) ? sOpenUrl:"http://"+sOpenUrl);
            intent.setData(content_url);
            mContext.startActivity(intent);
        }
    }

    /**
     * Checks that a relative path stays inside a base folder. Query and fragment are cut off,
     * percent escapes are decoded, and both paths are made canonical; the path passes only when it
     * equals the base or starts with the base plus a separator. Example: base /u/app with
     * x/../../y.html resolves to /u/y.html and fails, and %2e%2e/y.html decodes to ../y.html and
     * fails too. An IOException counts as outside.
     */
    private static boolean isInsideFolder(String sBase, String sRelative)
    {
        String sPath = sRelative;
        int nQuery = sPath.indexOf('?');
        if(nQuery != -1)
        {
            sPath = sPath.substring(0, nQuery);
        }
        int nHash = sPath.indexOf('#');
        if(nHash != -1)
        {
            sPath = sPath.substring(0, nHash);
        }
        try {
            String sBaseCanon = new File(sBase).getCanonicalPath();
            String sCanon = new File(sBase, Uri.decode(sPath)).getCanonicalPath();
            return sCanon.equals(sBaseCanon) || sCanon.startsWith(sBaseCanon + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
	
	private synchronized String GenTdxSendMark(String szRealMark) {

		if(null == szRealMark){
			szRealMark = "";
		}
		String szTdxSendMark = "__@@tdxOemSend@@" + System.currentTimeMillis() + ":" + szRealMark;
		
		// keeps the next mark's timestamp distinct
		try {  
			Thread.sleep(1);  
        } catch (InterruptedException e) { 
        }
		
		return szTdxSendMark;
	}
	
	private String GetRawSendMark(String szMark) {
		
		if(null == szMark || szMark.isEmpty()){
			return "";
		}
		if(!IsOemSendAns(szMark)){
			return szMark;
		}
		
		int iSplitIndex = szMark.indexOf(":");
		if(iSplitIndex < 0){
			return szMark;
		}
		
		String szRawMark = szMark.substring(iSplitIndex+1);
		
		return szRawMark;
	}
	
	/**
	 * True only for non-empty text that starts with the GenTdxSendMark prefix.
	 */
	private boolean IsOemSendAns(String szMark) {

		if(null == szMark || szMark.isEmpty()){
			return false;
		}
		
		if(szMark.startsWith("__@@tdxOemSend@@")){
			return true;
		}
		
		return false;
	}
	
	/**
	 * Opens a native module named by OpenID. Every OpenParam key is copied into the Bundle as
	 * text, MoveTaskToActivity 1 first starts the proxy activity, and CloseCallBack 1 keeps the
	 * listener for the close report. HQMG opens a ranking or block view directly, and other IDs
	 * open the configured item or post an OEM notice in OEM mode. A missing parameter or OpenID
	 * does nothing.
	 */
	protected void DoOpenNativeModule(String szPageId,
	                                  String jsonParam, 
	                                  String szTdxPageID,
	                                  String szTdxSendMark,
	                                  tdxWebCallListener tdxWebCallListener) {
		
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromwebv2", true);
        
        String szOpenId = "";
        String szOpenParam = "";

        if (null == jsonParam || jsonParam.isEmpty()) {
            return;
        }

		try {
			JSONObject jsonObject = new JSONObject(jsonParam);
			
            szOpenId = jsonObject.optString("OpenID");
            if (null == szOpenId || szOpenId.isEmpty()) {
                return;
            }
            
            String szInitItemId = jsonObject.optString("InitItemID");
            if(!TextUtils.isEmpty(szInitItemId)){
            	bundle.putString("InitItemID", szInitItemId);
            }

            szOpenParam = jsonObject.optString("OpenParam");
            if(null != szOpenParam && !szOpenParam.isEmpty()){
            	
            	// OpenParam must be an object encoded as text; a parse failure skips the copying
            	// and the close callback, but the module is still opened.
            	JSONObject jsonOpenParam = new JSONObject(szOpenParam);           	
            	int iCloseCallBack = jsonOpenParam.optInt("CloseCallBack");
            	
            	//是否需要将Activity移动到栈顶
            	int iMoveToTop = jsonOpenParam.optInt("MoveTaskToActivity");
            	if(1 == iMoveToTop) {
            		Intent moveIntent = new Intent();
            		moveIntent.putExtra("MoveTaskToActivity", iMoveToTop);
            		moveIntent.setClass(mContext, ProxyActivity.class);
            		mContext.startActivity(moveIntent);
            	}
            	
            	Iterator<?> keys = jsonOpenParam.keys();
            	if(null != keys) {
            	
            		while(keys.hasNext()){
            			
            			String key = keys.next().toString();
            			String value = jsonOpenParam.optString(key);
            			bundle.putString(key, value);
            		}   
            		
            		//视图关闭回调
            		if(1 == iCloseCallBack) {
            			
            			// The mark built from szTdxSendMark, which carries the page ID, is what
            			// the opened view reports back with.
            			String szTdxSendCloseMark = GenTdxSendMark(szTdxSendMark);
            			mWebCallListenerMap.put(szTdxSendCloseMark, tdxWebCallListener);
            			bundle.putString("CloseCallBack", szTdxSendCloseMark);
            		}
            	}
            }
            
        } catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		if(null != szOpenId){
			
			if (szOpenId.equals("HQMG")) {
				
				if (szOpenParam != null && !szOpenParam.isEmpty()) {
					try {
						JSONObject ObjBlock = new JSONObject(szOpenParam);
						String name = ObjBlock.optString("Name", "");
						String coltype = ObjBlock.optString("ColType", "");
						String subcode = ObjBlock.optString("SubCode", "");
						String sorttype = ObjBlock.optString("SortType", "");
						int sortcolid = ObjBlock.optInt("SortColID", -1);
						String domain = ObjBlock.optString("Domain", "");
						int target = ObjBlock.optInt("HostType", 0);
						String blocktype = ObjBlock.optString("BlockType", "");

						// No BlockType opens the ranking view with the sort and column settings,
						// while a BlockType opens the block view. SortColID 14 sets BKZhangsu to 0
						// and any other value to 1; HostType 0 sets AB columns and anything else
						// HK.
						if (blocktype == null || blocktype.isEmpty()) {
							Bundle bundle1 = new Bundle();
							bundle1.putString("name", name);
							bundle1.putInt("target", target);
							bundle1.putString("coltype", coltype);
							bundle1.putString("sorttype", sorttype);
							bundle1.putString("subcode", subcode);
							bundle1.putString("domain", domain);
							bundle1.putInt("sortcolid", sortcolid);
							tdxAppFuncs.getInstance().OpenMainView(
									UIViewDef.UIVIEW_VIEW_HQMGV2,
									2, bundle1);
						} else {
							Bundle bundle1 = new Bundle();
							bundle1.putString("name", name);
							bundle1.putString("blocktype", blocktype);
							if (sortcolid == 14) {
								bundle1.putString("BKZhangsu", "0");
							} else {
								bundle1.putString("BKZhangsu", "1");
							}
							if (target == 0) {
								bundle1.putString("flphcoltype", "AB");
							} else {
								bundle1.putString("flphcoltype", "HK");
							}
							tdxAppFuncs.getInstance().OpenMainView(
									UIViewDef.UIVIEW_VIEW_LZBKXXV2,
									2, bundle1);
						}
					} catch (JSONException e) {

					}
				}
				// HQMG never reaches the item lookup, even when OpenParam is empty.
				return;
			}

			
            //先获取对应的配置信息
        	tdxItemInfo tdxItemInfo = 
        			tdxAppFuncs.getInstance().FindTdxItemInfoByKey(szOpenId);
            
            // Unknown IDs skip both the item click and the OEM notice.
            if(null != tdxItemInfo){
            	
            	if (false == tdxAppFuncs.getInstance().IsOemMode()) {
            		//非Oem模式调用原生窗口
                    if(szOpenId.equals("GGMORE_TJTX")){
                    	
                    	// GGMORE_TJTX also passes code, name and market from OpenParam; domain is
                    	// the market code parsed as an integer.
                    	try {
                			JSONObject jsonObject = new JSONObject(szOpenParam);
                			
                			String szZQDM = jsonObject.optString("ZQCODE");
                			String szZQSetCode = jsonObject.optString("ZQSETCODE");
                			String szZQName = jsonObject.optString("ZQNAME");
                			
                			bundle.putString("WebCallOpenParam",szOpenParam);
                			bundle.putString("zqdm", szZQDM);
                			bundle.putString("zqname", szZQName);
                			bundle.putString("setcode", szZQSetCode);
                			bundle.putInt("domain", tdxTransfersDataTypeUtil.GetParseInt(szZQSetCode));
                		} catch (JSONException e) {
                			e.printStackTrace();
                		} 
                    	tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(tdxItemInfo, bundle);    
                    }else{
                    	bundle.putString("WebCallOpenParam",szOpenParam);
                    	tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(tdxItemInfo, bundle);   
                    }
            	}else{            		
            		//发送oem通知
                    tdxCallBackMsg web2cClick = new tdxCallBackMsg("OPENUICONFIGITEMFROMEWEB");
                    // In OEM mode, the item ID and the raw OpenParam go to the root view as a
                    // notice instead of opening a view.
                    web2cClick.SetParam(tdxItemInfo.mstrID);
                    web2cClick.SetParam(szOpenParam);
                    tdxAppFuncs.getInstance().GetRootView().onPostOemNotify(web2cClick.GetMsgObj());	            		
            	}
            }
            
            
            
            // One fixed OpenID launches a specific third-party app when it is installed, or opens
            // its download page when it is not; this runs whether or not an item was found.
            if (szOpenId.equals("DFCFAPP")) {//东方财富app

                boolean isInstalled = tdxAppFuncs.getInstance().isAppInstalled(mContext, "com.eastmoney.android.berlin");
                if (isInstalled) {
                    Intent startAppIntent = new Intent();
                    startAppIntent.setAction("android.intent.action.MAIN");
                    startAppIntent.addCategory("android.intent.category.LAUNCHER");
                    ComponentName cn = new ComponentName("com.eastmoney.android.berlin", "com.eastmoney.android.berlin.activity.MainActivity");
                    startAppIntent.setComponent(cn);
                    mContext.startActivity(startAppIntent);
                }
                else{
                    Intent downLoadIntent = new Intent();
                    downLoadIntent.setAction("android.intent.action.VIEW");
                    downLoadIntent.setData(Uri.parse("http://cp.eastmoney.com/d/168/"));
                    mContext.startActivity(downLoadIntent);
                }
            }
		}
	}
	
	/**
	 * Downloads a PDF named by OpenParam.File and opens it with a viewer app. The file name after
	 * the last / names both a cache copy, written while downloading, and a tmp copy, which is the
	 * one opened.
	 */
	private void DoDownloadAndOpenPDF(String jsonOpenParam,
			String szTdxSendMark,
			String szTdxPageID, 
			tdxWebCallListener tdxWebCallListener) {
		
		if (null == mPDFDownloadMap) {
			mPDFDownloadMap = new HashMap<String, Long>();
		}

		try {
			JSONObject jsonObject = new JSONObject(jsonOpenParam);

			JSONObject tdxOpenParam = jsonObject.optJSONObject("OpenParam");
			if (null == tdxOpenParam) {
				return;
			}

			final String szFileUrl = tdxOpenParam.optString("File");
			if (null == szFileUrl || szFileUrl.isEmpty()) {
				return;
			}

			int nStartIndex = szFileUrl.lastIndexOf("/");
			// Example: .../docs/a.pdf gives a.pdf; a URL without any / uses the whole text.
			final String FileName = szFileUrl.substring(nStartIndex + 1);


			final String szFilePath = Environment.getExternalStorageDirectory() + "/Android/"
					+ mContext.getPackageName() + "/tmp/" + FileName;
			final String szCacheFilePath = Environment.getExternalStorageDirectory() + "/Android/"
					+ mContext.getPackageName() + "/cache/" + FileName;
			final tdxDownloadManager downloadManager = new tdxDownloadManager(mContext);



			File szInitCacheFile = new File(szCacheFilePath);
            File szfile = new File(szFilePath);

			// a cache file without a copied file: still downloading, or left over from before
			if (szInitCacheFile.exists() && !szfile.exists()) {

				// A cache file without a tmp copy means either a download this controller started,
				// answered with a toast, or a stale file, which is deleted before downloading
				// again.
				if (mPDFDownloadMap.containsKey(szCacheFilePath)) {
					Toast.makeText(mContext,"正在下载,请稍后", Toast.LENGTH_SHORT).show();
					return;
				}

				szInitCacheFile.delete();

			} else if (szfile.exists() && szfile.length() != 0) {
                // A non-empty tmp copy is opened at once without downloading; an empty one is
                // downloaded again.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                FileProvider8.setIntentDataAndType(mContext, intent,
                        "application/pdf", new File(szFilePath), true);
                try {
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(mContext, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
                }
                return;
            }

			downloadManager.setDownloadListener(new tdxDownloadManager.DownloadListener() {
				@Override
				public void onSuc(long downloadId) {
					// The finished cache file is copied to the tmp path, where later requests find
					// it.
					tdxStaticFuns.copyFile(szCacheFilePath, szFilePath);

					UIViewBase curView = tdxAppFuncs.getInstance().GetViewManage().GetCurView();
					// Opens the file only if this is the latest download and the same view is
					// still current; otherwise the file is kept for next time and no answer is
					// sent.
					if (mCurDownLoadId == downloadId && mcurView == curView) {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						FileProvider8.setIntentDataAndType(mContext, intent,
								"application/pdf", new File(szFilePath), true);
						try {
							mContext.startActivity(intent);
						} catch (Exception e) {
							Toast.makeText(mContext, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
						}

						AnsJsResult(szTdxPageID,"tdxOpenPDF",szTdxSendMark,0,"[[0,\"\",0,\"\",0,\"\"],[],[]]", tdxWebCallListener);

					}
				}

				@Override
				public void onFailed() {
					// A failure deletes the partial cache file and clears the last URL, so the
					// next request downloads again.
					downloadManager.cancel();
					File szfile = new File(szCacheFilePath);
					if (szfile.exists()) {
						szfile.delete();
					}
					mszCurUrl = "";
					Toast.makeText(mContext, "加载失败!", Toast.LENGTH_SHORT).show();
					AnsJsResult(szTdxPageID,"tdxOpenPDF",szTdxSendMark,0,"[[-1,\"Download Failed\",0,\"\",0,\"\"],[],[]]", tdxWebCallListener);
				}

				@Override
				public void downloading(int max) {
				}
			});



			mcurView = tdxAppFuncs.getInstance().GetViewManage()
					.GetCurView();

			// Asking again for the URL already requested starts no new download.
			if (!TextUtils.equals(mszCurUrl, szFileUrl)) {
				mCurDownLoadId = downloadManager
						.sendQuery(szFileUrl, FileName, szCacheFilePath);
				mPDFDownloadMap.put(szCacheFilePath, mCurDownLoadId);

			}

			mszCurUrl = szFileUrl;

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

    /********************* 外部接口 *****************/


    /**
     * 发送数据的接口
     * @param strFuncName 调用接口名
     * @param sendData 数据
     * @param optionsJson 参数的JSON对象字符串
     * @param strCallBack JS回调的处理函数名
     * @param strWebId 页面标识
     * @param l 不为空时结果回调给该监听，不回调JS
     */
    public void TdxSendData(String strFuncName,String sendData,String optionsJson,String strCallBack,String strWebId,tdxSendCallBackListener l){
        // Sends page data over a named session. A native listener replaces the page ID with a new
        // send mark kept in mListenerMap, so replies go to that listener. The options JSON must
        // name SendSession; HQSession, JYSession and FWSession each have their own path, and any
        // other value is answered as unsupported.
        final String tdxCallBack = strCallBack;
        if(l != null){
            strWebId = GenTdxSendMark(strWebId);
            mListenerMap.put(strWebId,l);
        }
        if(strFuncName==null || sendData==null || optionsJson==null ||  tdxCallBack == null  || strWebId == null  ){
            return;
        }

        final String tdxFuncName = strFuncName;
        final String tdxWebId = strWebId;
        String theSendData = sendData;
        String theSendSession=null;
        String theUseIXMode = null;
        String theTQLType = null;
        String theOptParam = optionsJson;
        String thePasswordSession = null;
        String theSessionID = null;
        int target = 0;
        String oemProtocol = "0";
        String oemProtocolCode = "GBK";


        try {
            JSONObject theJSONData = new JSONObject(theOptParam);
            theSendSession = theJSONData.optString("SendSession");
            theSessionID = theJSONData.optString("SessionID");
            thePasswordSession  = theJSONData.optString("PasswordSessionID");
            theUseIXMode = theJSONData.optString("UseIXMode");
            theTQLType = theJSONData.optString("TQLType");
            target = theJSONData.optInt("Target",0);
            oemProtocol = theJSONData.optString("OemProtocol","0");
            theJSONData.optInt("MultiPage",0);//是否支持多页面发送，预留，暂不起作用
            oemProtocolCode = theJSONData.optString("OemProtocolCode","GBK");
            // optString never returns null, so this catches only a missing or empty SendSession.
            if(theSendSession==null || theSendSession.isEmpty()){
                AnsJsParamErr(tdxWebId,tdxFuncName,tdxCallBack,"SendSession参数为空");
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AnsJsParamErr(tdxWebId,tdxFuncName,tdxCallBack,"theOptParam参数格式错误");
            return;
        }
        if(theSendSession.equals("HQSession")){
            //替换处理密码
            if(thePasswordSession!=null && !thePasswordSession.isEmpty()){
                // "CurSession" uses the password of the current trade session, and any other text
                // names the session directly; every placeholder in the data is replaced.
                if(thePasswordSession.equals("CurSession")){
                    String curJYSession = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjysession","");
                    theSendData =  theSendData.replace("#PASSWORD#",tdxAppFuncs.getInstance().GetEncrptPasswd(curJYSession, 0));
                }
                else{
                    theSendData =  theSendData.replace("#PASSWORD#",tdxAppFuncs.getInstance().GetEncrptPasswd(thePasswordSession,0));
                }
            }
            //替换level2的秘钥
            if(theSendData.contains("#LEVEL2SSO#")){
                // The token replaces every placeholder in the data.
                String strROLD = tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(RootView.SYS_STR_GETLEVEL2Token);
                theSendData = theSendData.replace("#LEVEL2SSO#",strROLD);
            }
            // Checks run in this order: UseIXMode 1 first, then TQLType ProtocolMp, then
            // UseHqsession. Plain requests use the info session when it is enabled, else the quote
            // proxy.
            if(theUseIXMode!=null && theUseIXMode.equals("1")){

                // The session name goes into SendTqlDataByIXMode's first slot and the function
                // name into its service ID slot.
                SendTqlDataByIXMode("HQSession",tdxFuncName,theSendData,tdxCallBack,tdxWebId);

            }
            else if(!TextUtils.isEmpty(theTQLType) && theTQLType.equals("ProtocolMp")){
                // ProtocolMp data is Base64 text of the raw request, and the reply bytes are
                // Base64 encoded again for the page.
                byte[] packetData = Base64.decode(theSendData,Base64.NO_WRAP);
                int bytes = SendProcotolBuffData("HQSession",tdxFuncName,packetData, new ITdxArrayByteCallBack() {
                    @Override
                    public void onCallBack(Object CallbackParams, byte[] btProcotolData) {
                        String theRec = Base64.encodeToString(btProcotolData,Base64.NO_WRAP);
                        processProtocolMpResult("0",theRec,tdxCallBack,tdxFuncName,tdxWebId);
                    }

                    @Override
                    public void exception(int errorNo, String errorDesc) {
                       processProtocolMpResult("-1",errorDesc,tdxCallBack,tdxFuncName,tdxWebId);
                    }
                });
                // A negative return means nothing was sent, and it is answered as a failure at
                // once.
                if (bytes < 0) {
                    processProtocolMpResult("-1","发送数据错误",tdxCallBack,tdxFuncName,tdxWebId);
                }

            }
            else if(!TextUtils.isEmpty(theTQLType) && theTQLType.equals("UseHqsession")){
                SendHqTqlData(tdxFuncName,theSendData,tdxCallBack,tdxWebId,target);
            }
            else
            {
                if(tdxAppFuncs.getInstance().IsUseZxSession()){//开启了资讯会话时，通过资讯会话发送
                    SendZxTqlData(tdxFuncName,theSendData,tdxCallBack,tdxWebId);
                } else {
                    SendHqTqlData(tdxFuncName,theSendData,tdxCallBack,tdxWebId,target);
                }
            }
        }
        else if(theSendSession.equals("JYSession")){
            // A web view that has no owner view, or whose owner is not the outer
            // UIVIEW_VIEW_DF_CORDOVA_WEBVIEW, sends trade data itself; otherwise the framework's
            // SendJyData action does it.
            if(mtdxWebView!=null && (mtdxWebView.GetOwnerView()==null || mtdxWebView.GetOwnerView().GetViewID() != UIViewDef.UIVIEW_VIEW_DF_CORDOVA_WEBVIEW)){//非最外层视图，由WebView自身发送交易数据
                // in the order the web views take it: page, function, options, fields, callback, session
                mtdxWebView.OnSendJyData(tdxWebId, tdxFuncName, optionsJson, sendData, tdxCallBack, theSessionID);
            }
            else{
                //如果是最外层的需要跳转至模块执行
                final JSONArray jsonArray = new JSONArray();
                // Fixed order the module reads: function, data, options, callback, page ID or
                // mark, session ID.
                jsonArray.put(tdxFuncName);
                jsonArray.put(sendData);
                jsonArray.put(optionsJson);
                jsonArray.put(strCallBack);
                jsonArray.put(strWebId);
                jsonArray.put(theSessionID);
                tdxAppFuncs.getInstance().SetModuleActions("SendJyData", jsonArray.toString(), new tdxModuleInterface.tdxActionResultListener() {
                    @Override
                    public void actionResult(String strResult, String strFuncName, String strResultMark, Object objResultParam) {//返回的参数：[0,"错误提示","返回json字符串",""]
                        try {
                            JSONArray recJSONArray = new JSONArray(strResult);
                            // A native listener gets the raw mark, the code and the message, and
                            // no JavaScript runs.
                            if(l != null){//如果l不为空回调给调用OEM的地方。不回调JS
                                l.onRecData(GetRawSendMark( jsonArray.getString(4) ), tdxFuncName, recJSONArray.getInt(0), recJSONArray.getString(1));
                            }
                            else{
                                if(recJSONArray.getInt(0)!=0){
                                    // A non-zero code becomes an error table, encoded as the mark
                                    // asks, with every line break turned into <br> so the message
                                    // fits in one quoted string.
                                    String strTT = String.format("[[\"-1\",\"%s\",\"0\",\"\",\"\"],[],[],[]]",recJSONArray.getString(1));
                                    strTT = tdxStaticFuns.CallBackUrlEncode(tdxWebId, strTT);
                                    strTT = strTT.replace("\r\n","<br>").replace("\n","<br>");
                                    String encodedData = strTT;
                                    processProtocolMpResult(""+recJSONArray.getInt(0),encodedData,tdxCallBack,tdxFuncName,tdxWebId);
                                }
                                else{
                                    processProtocolMpResult(""+recJSONArray.getInt(0),recJSONArray.getString(1),tdxCallBack,tdxFuncName,tdxWebId);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        else if(theSendSession.equals("FWSession")){
            if(tdxAppFuncs.getInstance().GetMsgServiceManager()==null || tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager()==null){
                AnsJsParamErr(tdxWebId,tdxFuncName,tdxCallBack,"服务未开启,请检测配置");
                return;
            }
            // The mark JSON carries the page ID and callback, so replies and errors can find their
            // target.
            final JSONObject theFinalJsonMark = new JSONObject();
            try {
                theFinalJsonMark.put("PageId",tdxWebId);
                theFinalJsonMark.put("CallBack",tdxCallBack);
                if(thePasswordSession!=null && !thePasswordSession.isEmpty()){
                    if(thePasswordSession.equals("CurSession")){
                        String curJYSession = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjysession","");
                        theSendData =  theSendData.replace("#PASSWORD#",tdxAppFuncs.getInstance().GetEncrptPasswd(curJYSession,0));
                    }
                    else{
                        theSendData =  theSendData.replace("#PASSWORD#",tdxAppFuncs.getInstance().GetEncrptPasswd(thePasswordSession,0));
                    }
                }

                // The OEM protocol sends the bytes in the named charset through the current
                // service session and decodes the reply with the same charset.
                if(TextUtils.equals(oemProtocol,"1")){
                    theFinalJsonMark.put("OemProtocolCode",oemProtocolCode);//放置协议编码
                    final String szCurFwSession = tdxAppFuncs.getInstance().GetMsgServiceManager().GetCurSessionName();
                    int sendCode = mTheSessionMgrProtocol.SendTqlData(szCurFwSession, tdxFuncName, theSendData.getBytes(oemProtocolCode), new ITdxArrayByteCallBack() {
                        @Override
                        public void onCallBack(Object CallbackParams, byte[] btRecData) {
                            String strOemProtocolCode = theFinalJsonMark.optString("OemProtocolCode","GBK");
                            String strOemTXCallBack = theFinalJsonMark.optString("PageId");
                            String strCallBack = theFinalJsonMark.optString("CallBack");
                            try {
                                String strSendResult = new String(btRecData,strOemProtocolCode);
                                String encodedData = CallBackUrlEncode(strOemTXCallBack,strSendResult);
                                // Unmarked page IDs run the callback with result 0; marked ones go
                                // to their listener in mListenerMap, which is removed after this
                                // reply.
                                if(!IsOemSendAns(strOemTXCallBack)){
                                    String javaScript = "javascript:" + strCallBack + "(" + "'" + strOemTXCallBack + "','" +
                                            tdxFuncName + "',0," + "'" + encodedData + "'" + ")";
                                    mtdxWebView.loadUrl(javaScript);
                                    mtdxWebView.OnRefreshComplete();
                                }
                                else{
                                    String strRawMark = GetRawSendMark(strOemTXCallBack);
                                    tdxSendCallBackListener currentListener = mListenerMap.get(strOemTXCallBack);
                                    if(currentListener != null){
                                        currentListener.onRecData(strRawMark, tdxFuncName, 0, encodedData);
                                        mListenerMap.remove(strOemTXCallBack);
                                    }
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void exception(int errorNo, String errorDesc) {//错误的处理方式
                            // Errors go through OnRecTqlData with the same mark, so they reach the
                            // page or listener the same way replies do.
                            OnRecTqlData(szCurFwSession,tdxFuncName,errorNo,errorDesc,theFinalJsonMark.toString(),null);
                        }
                    });

                    // 1 means sent; other values are answered with the code in the message.
                    if(sendCode != 1){
                        AnsJsParamErr(tdxWebId,tdxFuncName,tdxCallBack,String.format("(%d)发送数据失败！",sendCode));
                    }
                    return;
                }
                // Non-OEM requests go through the service manager with the mark JSON.
                int sendCode = tdxAppFuncs.getInstance().GetMsgServiceManager().SendTqlData(tdxFuncName, theSendData, theFinalJsonMark.toString(),
                        tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(this));
                if(sendCode != 1){
                    AnsJsParamErr(tdxWebId,tdxFuncName,tdxCallBack,String.format("(%d)发送数据失败！",sendCode));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }catch (Exception ee){
                ee.printStackTrace();
            }
        }
        else{
            AnsJsParamErr(tdxWebId,tdxFuncName,tdxCallBack,String.format("SendSession(%s)参数类型不支持",theSendSession));
        }
    }

    //URLEncode处理
    public static String toURLEncoded(String paramString) {
        // Null or empty input gives "".
        if (paramString == null || paramString.equals("")) {
            return "";
        }

        try
        {
            String str = URLEncoder.encode(paramString, "UTF-8");
            // UTF-8 form encoding with + turned into %20. Example: "a b&c" gives a%20b%26c; any
            // failure gives "".
            return str.replaceAll("\\+", "%20");
        }
        catch (Exception localException)
        {
            return "";
        }
    }

    //服务文件的返回处理
    @Override
    public void OnTaapiServiceRec(int nRet, String strReqType, String strReqParam, String strRecData, Object objParam) {
        // Handles only tdxGetServFile replies for a web view. The request parameter comes back
        // with the callback and page ID added by TdxWebCall, and its fileName fills the
        // function-name slot.
        if(strReqType.equals("tdxGetServFile") && objParam instanceof ITdxWebViewInterface){
            try {
                JSONObject theJSONParam = new JSONObject(strReqParam);
                String strCallBack = theJSONParam.optString("tdxCallBack","");
                String strPageId = theJSONParam.optString("tdxPageId","");
                // The data is encoded as the page ID's mark asks, and the reply goes to the page,
                // never to a listener.
                AnsJsResult(strPageId, theJSONParam.optString("fileName",""), strCallBack, nRet, CallBackUrlEncode(strPageId, strRecData), null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //行情请求的返回处理
    @Override
    public void OnHqRec(int nRet, String strReqType, String strRecData, String strReqMark, Object objParam) {
        String theRecData = strRecData;
        if(strReqType == null){
            return;
        }
        // For web proxy replies, the routing fields (name, callback and WEBID) come inside the
        // received JSON itself.
        if(strReqType.equals("HQREQ_WEBTQLPROXY")){
            try {
                JSONObject theJSONRec = new JSONObject(strRecData);
                String strTqlName = theJSONRec.optString("tqlname");
                String strTqlData = theJSONRec.optString("tqldata");
                String strCallBack = theJSONRec.optString("JSCALLBACK");
                String strWebId = theJSONRec.optString("WEBID");
                String encodedData = CallBackUrlEncode(strWebId, strTqlData);
                // When a WeexCallBackEvent is set, it receives the reply and the page gets
                // nothing.
                if(mWeexCallbackEvent != null){
                    mWeexCallbackEvent.call(strWebId, strTqlName, strCallBack, nRet, encodedData);
                    return;
                }
                // Unmarked page IDs run the callback, skipped when the callback is empty; marked
                // ones go to mListenerMap and are removed after use.
                if(!IsOemSendAns(strWebId)){
                    if(strCallBack == null || strCallBack.isEmpty()){
                        return;
                    }
                    String javaScript = "javascript:" + strCallBack + "('" + strWebId + "','" + strTqlName + "'," + nRet + ",'" + encodedData + "')";
                    mtdxWebView.loadUrl(javaScript);
                    mtdxWebView.OnRefreshComplete();
                }
                else{
                    String strRawMark = GetRawSendMark(strWebId);
                    tdxSendCallBackListener currentListener = mListenerMap.get(strWebId);
                    if(currentListener != null){
                        currentListener.onRecData(strRawMark, strTqlName, nRet, encodedData);
                        mListenerMap.remove(strWebId);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(strReqType.equals("XGSLREQ") || strReqType.equals("HQREQ_XMLBLOCK")){
            try {
                // For these two request types, the routing fields come from the request mark built
                // by CreateHqTqlJsonParam.
                JSONObject theJSONMark = new JSONObject(strReqMark);
                String strTqlName = theJSONMark.optString("tqlname");
                String strTqlData = theJSONMark.optString("tqldata");
                String strCallBack = theJSONMark.optString("JSCALLBACK");
                String strWebId = theJSONMark.optString("WEBID");
                // XML block replies may have their buf field turned into an array first; the
                // result is then encoded as the WEBID asks.
                String encodedData = CallBackUrlEncode(strWebId, strReqType.equals("HQREQ_XMLBLOCK") ? ProcessBufToJsonByFlag(strReqType, strTqlData, strRecData) : theRecData);
                if(!IsOemSendAns(strWebId)){
                    if(strCallBack == null || strCallBack.isEmpty()){
                        return;
                    }
                    String javaScript = "javascript:" + strCallBack + "('" + strWebId + "','" + strTqlName + "'," + nRet + ",'" + encodedData + "')";
                    mtdxWebView.loadUrl(javaScript);
                }
                else{
                    String strRawMark = GetRawSendMark(strWebId);
                    // Marked IDs were stored by TdxWebCall in mWebCallListenerMap, so the reply's
                    // listener is looked up there.
                    tdxWebCallListener currentListener = mWebCallListenerMap.get(strWebId);
                    if(currentListener != null){
                        currentListener.onCallBackListener(strRawMark, strTqlName, nRet, encodedData);
                        mListenerMap.remove(strWebId);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //OpenParam中设置了buftojs时，把返回中的buf字符串转为JSON数组
    private String ProcessBufToJsonByFlag(String strReqType, String strTqlData, String strRecData) {
        // Turns the buf text of an XML block reply into a real JSON array when the request's
        // OpenParam has a non-zero buftojs. Example: {"buf":"[1,2]"} becomes {"buf":[1,2]}.
        // Missing flags, an empty buf or any parse error return the reply unchanged.
        if(strReqType != null && strReqType.equals("HQREQ_XMLBLOCK")){
            if(strTqlData == null){
                return strRecData;
            }
            try {
                String strOpenParam = new JSONObject(strTqlData).optString("OpenParam","");
                if(strOpenParam != null && !strOpenParam.isEmpty() && new JSONObject(strOpenParam).optInt("buftojs",0) != 0){
                    JSONObject theJSONRec = new JSONObject(strRecData);
                    String strBuf = theJSONRec.optString("buf","");
                    if(strBuf != null && !strBuf.isEmpty()){
                        theJSONRec.put("buf", new JSONArray(strBuf));
                        return theJSONRec.toString();
                    }
                }
            } catch (Exception e) {
            }
        }
        return strRecData;
    }

    //TQL数据的返回处理
    @Override
    public void OnRecTqlData(String strSession, String strFuncName, int nRet, String strRecData, String strMark, JIXCommon ixCommon) {
        if(strFuncName != null && strMark != null){
            try {
                // The mark holds PageId, CallBack and, for IX requests, UseIXMode "1".
                JSONObject theJSONMark = new JSONObject(strMark);
                String strPageId = theJSONMark.optString("PageId");
                String strCallBack = theJSONMark.optString("CallBack");
                String strUseIXMode = theJSONMark.optString("UseIXMode");
                // IX replies are turned into a result table: a send failure carries -1 and the
                // text, a non-zero server return carries its number and message, and otherwise the
                // IX record is converted. Example: nRet -1 with text timeout gives
                // [["-1","timeout","0","",""],[],[],[]].
                if(strUseIXMode != null && strUseIXMode.equals("1")){
                    if(nRet != 0){
                        strRecData = String.format("[[\"-1\",\"%s\",\"0\",\"\",\"\"],[],[],[]]", strRecData);
                    }
                    else if(ixCommon.GetReturnNo() != 0){
                        strRecData = String.format("[[\"%d\",\"%s\",\"0\",\"\",\"\"],[],[],[]]", ixCommon.GetReturnNo(), ixCommon.GetErrmsg());
                    }
                    else{
                        strRecData = tdxResultInfoUtil.getResultJsonFromIX(ixCommon);
                    }
                }
                String encodedData = CallBackUrlEncode(strPageId, strRecData);
                // Unmarked page IDs run the callback with nRet; marked ones reach their
                // mListenerMap listener once.
                if(!IsOemSendAns(strPageId)){
                    String javaScript = "javascript:" + strCallBack + "('" + strPageId + "','" + strFuncName + "'," + nRet + ",'" + encodedData + "')";
                    mtdxWebView.loadUrl(javaScript);
                    mtdxWebView.OnRefreshComplete();
                }
                else{
                    String strRawMark = GetRawSendMark(strPageId);
                    tdxSendCallBackListener currentListener = mListenerMap.get(strPageId);
                    if(currentListener != null){
                        currentListener.onRecData(strRawMark, strFuncName, nRet, encodedData);
                        mListenerMap.remove(strPageId);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //通过行情会话发送TQL数据
    private void SendHqTqlData(String strFuncName, String strSendData, String strCallBack, String tdxPageID, int target) {
        try {
            // The request mark JSON lets OnHqRec route the reply; 1 from SendHqReq means sent.
            String strParam = CreateHqTqlJsonParam(strFuncName, strSendData, strCallBack, tdxPageID, target);
            int sendCode = mTheSessionMgrProtocol.SendHqReq("HQREQ_WEBTQLPROXY", strParam, this);
            if(sendCode != 1){
                AnsJsParamErr(tdxPageID, strFuncName, strCallBack, String.format("App发送数据失败:%d", sendCode));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AnsJsParamErr(tdxPageID, strFuncName, strCallBack, String.format("JSON异常(参数拼装错误)"));
        }
    }

    //通过资讯会话发送TQL数据
    private void SendZxTqlData(String strFuncName, String strSendData, String strCallBack, String tdxPageID) {
        try {
            CreateHqTqlJsonParam(strFuncName, strSendData, strCallBack, tdxPageID, 0);
            // Sent over the fixed __zxsession session. The reply is passed on with result 0, and
            // errors come back through AnsJsParamErr.
            int sendCode = mTheSessionMgrProtocol.SendTqlData("__zxsession", strFuncName, strSendData, strCallBack, new ITdxJsonCallBack() {
                @Override
                public void onCallBack(Object CallbackParams, String strRecData) {
                    String encodedData = CallBackUrlEncode(tdxPageID, strRecData);
                    if(!IsOemSendAns(tdxPageID)){
                        if(strCallBack == null || strCallBack.isEmpty()){
                            return;
                        }
                        String javaScript = "javascript:" + strCallBack + "('" + tdxPageID + "','" + strFuncName + "',0,'" + encodedData + "')";
                        mtdxWebView.loadUrl(javaScript);
                    }
                    else{
                        String strRawMark = GetRawSendMark(tdxPageID);
                        // Marked page IDs were stored in mWebCallListenerMap.
                        tdxWebCallListener currentListener = mWebCallListenerMap.get(tdxPageID);
                        if(currentListener != null){
                            currentListener.onCallBackListener(strRawMark, strFuncName, 0, encodedData);
                            mListenerMap.remove(tdxPageID);
                        }
                    }
                }

                @Override
                public void exception(int errorNo, String errorDesc) {
                    AnsJsParamErr(tdxPageID, strFuncName, strCallBack, errorDesc);
                }
            });
            if(sendCode != 1){
                AnsJsParamErr(tdxPageID, strFuncName, strCallBack, String.format("App发送数据失败:%d", sendCode));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AnsJsParamErr(tdxPageID, strFuncName, strCallBack, String.format("JSON异常(参数拼装错误)"));
        }
    }

    /**
     * Replaces any earlier listener; null restores the built-in handling of tdxOpenNativeModule.
     */
    public void SetOnOpenNativeModuleListener(OnOpenNativeModuleListener listener)
    {
        mOnOpenNativeModuleListener = listener;
    }

    /**
     * Replaces any earlier listener; with null, tdxSubModuleViewMsg calls get no answer.
     */
    public void SetOnSubModuleViewMsgListener(OnSubModuleViewMsgListener listener)
    {
        mOnSubModuleViewMsgListener = listener;
    }

    /**
     * Builds an IX record from the top-level keys of the JSON data, writing each as a text item,
     * and sends it; the mark with UseIXMode "1" makes OnRecTqlData convert the reply.
     */
    private void SendTqlDataByIXMode(String strFuncName, String szSrvId, String strPostData, String strCallBack, String tdxPageID)
    {
        int iRet = -1;
        try {
            JSONObject curResJsonObj = new JSONObject();
            curResJsonObj.put("PageId", tdxPageID);
            curResJsonObj.put("CallBack", strCallBack);
            curResJsonObj.put("UseIXMode", "1");

            JSONObject jsonObj = new JSONObject(strPostData);
            JIXCommon ixcom = new JIXCommon();
            ixcom.SetCache(tdxTx.mtdxTxEngine.GetSessionMgrProtocol().GetIXCacheInst(strFuncName));
            // If the structure cannot be created, the record stays empty but is still sent.
            if (ixcom.CreateStructToNodeWrite(szSrvId)) {
                ixcom.InitBuffer();
                //遍历整个json参数的TagName,写入ix缓冲区中对应的值
                Iterator it = jsonObj.keys();
                while (it.hasNext())
                {
                    String key = (String)it.next();
                    String value = jsonObj.getString(key);
                    ixcom.SetItemValue(key, value);
                }
                ixcom.AddEOL();
                ixcom.SetEOR();
            }
            // 1 means sent; any other value, or bad JSON, is answered as a failure through
            // AnsJsParamErr.
            iRet = mTheSessionMgrProtocol.SendTqlDataByJIXComm(strFuncName, szSrvId, ixcom.GetIXCommonPtr(), curResJsonObj.toString(), this);
        } catch (JSONException e) {
            iRet = -1;
        }

        //iRet 不为1 说明json组装异常，或发送失败
        if(iRet != 1) {
            AnsJsParamErr(tdxPageID, szSrvId, strCallBack, String.format("App发送数据失败:%d", iRet));
        }
    }

    // 生成用于js回调的数据
    private String CreateHqTqlJsonParam(String szTqlName, String szTqlData, String szJsCallBack, String szWebId,int iSerno) throws JSONException {
        // Mark used for quote requests: the keys tqlname, tqldata, JSCALLBACK, WEBID and Target
        // hold the name, data, callback, page ID and target number. Example: ("f","d","cb","p",0)
        // gives those keys with f, d, cb, p and 0.
        JSONObject myjson=new JSONObject();
        myjson.put("tqlname",szTqlName);
        myjson.put("tqldata",szTqlData);
        myjson.put("JSCALLBACK",szJsCallBack);
        myjson.put("WEBID",szWebId);
        myjson.put("Target",iSerno);
        return myjson.toString();
    }

    // 按回调标记对结果编码：含_Base64时Base64编码，含_UrlEncode时Url编码
    private String CallBackUrlEncode(String szMark, String szResult)
    {
        // Encodes a result as the page ID asks. Null inputs give "". _Base64 anywhere in the mark
        // gives Base64 and takes priority over _UrlEncode, which turns spaces into &nbsp; and
        // URL-encodes. Other marks return the text unchanged.
        if (szMark == null || szResult == null) {
            return "";
        }
        if (szMark.contains("_Base64")) {
            return Base64.encodeToString(szResult.getBytes(), Base64.NO_WRAP);
        }
        if (szMark.contains("_UrlEncode")) {
            String midResult = szResult.replace(" ", "&nbsp;");
            // Encoded twice when both the app's target SDK and the device are at 19 or above.
            // Example: a b becomes a&nbsp;b, then a%26nbsp%3Bb, then a%2526nbsp%253Bb.
            if (mContext.getApplicationInfo().targetSdkVersion >= 19 && Build.VERSION.SDK_INT >= 19) {
                szResult = toURLEncoded(toURLEncoded(midResult));
            } else {
                szResult = toURLEncoded(midResult);
            }
        }
        return szResult;
    }

    private String GetLocalHtmlFileName(String fileurl)
    {
        String mstrLocalHtmlFileName = fileurl.substring(5);
        if(mstrLocalHtmlFileName.contains("?")) {
            int index = mstrLocalHtmlFileName.indexOf("?");
            mstrLocalHtmlFileName = mstrLocalHtmlFileName.substring(0, index);
        }
        if(mstrLocalHtmlFileName.contains("#")) {
            int index = mstrLocalHtmlFileName.indexOf("#");
            mstrLocalHtmlFileName = mstrLocalHtmlFileName.substring(0, index);
        }
        return mstrLocalHtmlFileName;
    }

    public void setWeexModule(boolean isWeexModule) {
        mLoadByWeex = isWeexModule;
    }

    /**
     * Once set, AnsJsResult and the other reply paths deliver to this event instead of the page.
     */
    public void setCallBackEvent(WeexCallBackEvent callBackEvent) {
        mWeexCallbackEvent = callBackEvent;
    }

    @Override
    public int GetRegWebType() {
        return 1;
    }


    /**
     * Reports results of the login view opened by tdxGotoTradeMark, handling them like the
     * tdxLoginTrade listener: the named callback runs with retInfo, and a listener also gets the
     * state unless the callback is OnTdxTradeLoginOK.
     */
    private class LoginTradeListener implements ITdxUIViewBase.tdxCreatorListener{
        private String mszPageID;
        private String mszFuncName;
        private tdxWebCallListener mListener;
        private ITdxWebViewInterface mWebViewIn;
        LoginTradeListener(String szPageID,String szFuncName,tdxWebCallListener Listener)
        {
            mszPageID   = szPageID;
            mszFuncName = szFuncName;
            mListener   = Listener;
        }

        @Override
        public void OnNotifyCreator(final String strActionCode, String strReturnExt) {
            // Only four action codes are handled; any other is ignored.
            int mIndex = -1;
            switch (strActionCode) {
                case "UnLockJySuc":
                    mIndex = 0;
                    break;
                case "UnLockJyCancel":
                    mIndex = 1;
                    break;
                case "LoginCallBack":
                    mIndex = 2;
                    break;
                case "RegCallBack":
                    mIndex = 3;
                    break;
                default:
                    mIndex = -1;
                    break;
            }
            if (mIndex == 0 || mIndex == 1 || mIndex == 2 || mIndex == 3) {
                try {
                    JSONObject mjson=new JSONObject(strReturnExt);
                    String retInfo= mjson.optString("retInfo");
                    String  callback = mjson.optString("callback");
                    if(mtdxWebView != null)
                        mtdxWebView.loadUrl("javascript:"+callback+"("+retInfo+")");
                    if(mListener != null) // 不要重复回调OnTdxTradeLoginOK
                    {
                        if(!callback.equals("OnTdxTradeLoginOK")) {
                            int state = mjson.optInt("state");
                            mListener.onCallBackListener(mszPageID, mszFuncName, 0, tdxResultInfoUtil.getErrorRetunInfo(state, retInfo));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 异步接口结果回调
    // strPageID 页面ID
    // strCallbackID js回调函数名
    // theResult 发送结果
    // theResultInfo 回调协议Info
    public void AnsJsResult(final String strPageID,final String strFuncName,final String strCallbackID,final int theResult,final String theResultInfo,tdxWebCallListener Listener) {
        String executeResult;

        // Delivery order: a WeexCallBackEvent wins, then a listener. Only without both does the
        // result run in the page, and then only if the callback name is set.
        if(mWeexCallbackEvent != null){
            mWeexCallbackEvent.call(strPageID, strFuncName, strCallbackID, theResult, theResultInfo);
        }else {
            if(Listener == null) {
                if (strCallbackID == null || strCallbackID.isEmpty())
                    return;

                // With _UrlEncode in the page ID, the info is single-quoted as text; otherwise it
                // is inserted raw and must be a JavaScript expression such as JSON text. Example:
                // info [[0]] gives cb('p','f',0,[[0]]).
                if(strPageID!=null&&strPageID.contains("_UrlEncode"))
                    executeResult = "javascript:" + strCallbackID + "('" + strPageID + "','" + strFuncName + "'," + theResult + ",'" + theResultInfo + "')";
                else
                    executeResult = "javascript:" + strCallbackID + "('" + strPageID + "','" + strFuncName + "'," + theResult + "," + theResultInfo + ")";

                // The info is not escaped here, so callers encode it beforehand.
                mtdxWebView.loadUrl(executeResult);
            }else{
                Listener.onCallBackListener(strPageID, strFuncName, theResult, theResultInfo);
            }
        }

    }

    private void processProtocolMpResult(final String strname,final String strvalue,final String strCallbackID,final String strFuncName,final String strPageID) {
        // Code "0" is sent as result 0 and anything else as -1; the value is always single-quoted.
        if (!TextUtils.isEmpty(strname) && strname.equals("0")) {//传入参数没有问题，执行回调
            if (mWeexCallbackEvent != null) {
                mWeexCallbackEvent.call(strPageID, strFuncName, strCallbackID, 0, strvalue);
            } else
            {
                if (!IsOemSendAns(strPageID)) {
                    if (strCallbackID == null || strCallbackID.isEmpty())
                        return;
                    //处理成功回调
                    String strReturnJson = "javascript:" + strCallbackID + "('" + strPageID + "','" + strFuncName + "',0,'" + strvalue + "')";
                    mtdxWebView.loadUrl(strReturnJson);
                    mtdxWebView.OnRefreshComplete();
                } else {
                    // Marked page IDs go to their mListenerMap listener once, and the entry is
                    // then removed.
                    String strMark = GetRawSendMark(strPageID);
                    tdxSendCallBackListener listener = mListenerMap.get(strPageID);
                    if (listener != null) {
                        listener.onRecData(strMark, strFuncName, 0, strvalue);
                        mListenerMap.remove(strPageID);//移除mListenerMap本次记录
                    }
                }
            }
        } else {
            if (mWeexCallbackEvent != null) {
                mWeexCallbackEvent.call(strPageID, strFuncName, strCallbackID, -1, strvalue);
            } else {
                if (!IsOemSendAns(strPageID)) {
                    if (strCallbackID == null || strCallbackID.isEmpty())
                        return;
                    //处理失败回调
                    String strReturnJson = "javascript:" + strCallbackID + "('" + strPageID + "','" + strFuncName + "',-1,'" + strvalue + "')";
                    mtdxWebView.loadUrl(strReturnJson);
                    mtdxWebView.OnRefreshComplete();
                } else {
                    String strMark = GetRawSendMark(strPageID);
                    tdxSendCallBackListener listener = mListenerMap.get(strPageID);
                    if (listener != null) {
                        listener.onRecData(strMark, strFuncName, -1, strvalue);
                        mListenerMap.remove(strPageID);//移除mListenerMap本次记录
                    }
                }
            }
        }
    }

    //异常处理
    public void AnsJsParamErr(final String tdxPageID,final String strFuncName,final String strCallBack,final String strErrInfo) {
        // Delivered 100 ms later on the handler, so the caller returns first; errors use -999999,
        // and the message is single-quoted without escaping.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mWeexCallbackEvent != null) {
                    mWeexCallbackEvent.call(tdxPageID, strFuncName, strCallBack, -999999, strErrInfo);//参数异常通知暴露
                }else {
                    if (!IsOemSendAns(tdxPageID)){
                        if(strCallBack == null || strCallBack.isEmpty())
                            return;
                        String strReturnJson = "javascript:" + strCallBack + "('" + tdxPageID + "','" + strFuncName + "',-999999,'" + strErrInfo + "')";
                        mtdxWebView.loadUrl(strReturnJson);
                    }else {
                        //本地执行OEM协议请求//防护处理
                        String strMark = GetRawSendMark(tdxPageID);
                        tdxSendCallBackListener listener = mListenerMap.get(tdxPageID);
                        if (listener != null) {
                            listener.onRecData(strMark, strFuncName, -999999, strErrInfo);
                            mListenerMap.remove(tdxPageID);//移除mListenerMap本次记录
                        }
                    }
                }
            }
        }, 100);
    }

    /**
     * Sends protocol data through the level-2 module when that module exists. A return of -9999
     * from it, or no module at all, falls back to a TQL send on the session protocol. Replies
     * arrive as bytes through theCallBack.
     */
    public int SendProcotolBuffData(String strFuncName, String szSrvId, byte[] thePostData,ITdxArrayByteCallBack theCallBack)
    {
        if(thePostData == null || TextUtils.isEmpty(szSrvId))
        {
            return  -1;
        }
        int listenerId = -9999;
        // 此功能 获取模块接口
        tdxModuleInterface tdxSJSLMI = tdxAppFuncs.getAppCoreInInstance().FindModuleInterfaceByName("tdxSJSL2MODULE");
        if(tdxSJSLMI != null)
        { // protobuf模式
            ITdxSJSL2In In = (ITdxSJSL2In)tdxSJSLMI.QueryModuleInterface();
            listenerId = In.SendSJSL2Req(szSrvId, thePostData, null, new ITdxProtobufCallBack() {
                @Override
                public void onCallBack(Object obj, GeneratedMessageV3 req) {
                    GeneratedMessageV3 tmpreq = req;
                    // The reply message is serialized back to bytes for the byte callback.
                    byte[] rtnByteArray = tmpreq.toByteArray();
                    theCallBack.onCallBack(theCallBack, rtnByteArray);
                }

                @Override
                public void exception(int code, String e) {
                    theCallBack.exception(code, e);
                }
            });
            if (listenerId == -9999) { // 没有找到或非protobuf 旧协议模式
                return tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendTqlData(strFuncName, szSrvId, thePostData, theCallBack);
            }else{
                return listenerId;
            }
        }else {
            return tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendTqlData(strFuncName, szSrvId, thePostData, theCallBack);
        }
    }

    public void chooserQQSendLog(String logPath){
        // Without a main activity, no share screen is shown.
        if(tdxAppFuncs.getInstance().getMainActivity() == null) return;
        String mimeType = "text/plain";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        FileProvider8.setIntentDataAndType(mContext,intent,mimeType,new File(logPath),true);
        boolean isQQInstalled = false;
        PackageManager packageManager = mContext.getPackageManager();
        // Looks among the apps that can view the file for one whose package name contains a fixed
        // text; if found, a chooser aimed at it is shown. Otherwise a plain view intent in a new
        // task lets the system pick.
        List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);
        if (!infos.isEmpty()) {
            for (ResolveInfo info : infos) {
                if (info.activityInfo.packageName.contains("com.tencent.mobileqq")) {
                    ComponentName componentName = new ComponentName(info.activityInfo.packageName,
                            info.activityInfo.name);
                    intent.setComponent(componentName);
                    Intent destIntent = Intent.createChooser(intent, "send tdx log or tapi");
                    tdxAppFuncs.getInstance().getMainActivity().startActivity(destIntent);
                    isQQInstalled = true;
                    break;
                }
            }
        }

        if (!isQQInstalled) {
            Intent intentChooser =  new Intent(Intent.ACTION_VIEW);
            intentChooser.addCategory(Intent.CATEGORY_DEFAULT);
            intentChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            FileProvider8.setIntentDataAndType(mContext,intentChooser,mimeType,new File(logPath),true);
            tdxAppFuncs.getInstance().getMainActivity().startActivity(intentChooser);

        }
    }
    public void sdxShowViewDialog(final String theBarXml, final Bundle theData, final ITdxUIViewBase.tdxCreatorListener aTdxCreatorListener,final String sdxData)
    {
        // Full-screen dialog anchored at the bottom, holding the check page; touching outside it
        // or going back cancels it.
        mSdxDialog = new Dialog(tdxAppFuncs.getInstance().getMainActivity(), tdxResourceUtil.getStyleId(mContext,"dialog"));
        mSdxDialog.setContentView(initSdxShowView(theBarXml,theData,aTdxCreatorListener,sdxData));

        mSdxDialog.setCanceledOnTouchOutside(true);
        // Cancelling reports LoginSdxExit, so the check ends with that answer.
        mSdxDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Log.e("xxf","xxf-----onCancel");
                if(aTdxCreatorListener!=null)
                    aTdxCreatorListener.OnNotifyCreator("LoginSdxExit","");
            }
        });

        Window window = mSdxDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Android 9 and up let the dialog draw into the display cutout; 5.0 and up hide the status
        // bar with full-screen flags, and 4.4 uses a translucent status bar instead.
        if (Build.VERSION.SDK_INT >= 28) {
            wl.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (Build.VERSION.SDK_INT >= 21) {
            int uiOptions = window.getDecorView().getSystemUiVisibility();
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(uiOptions);
        } else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        wl.alpha = 1.0f;
        window.setAttributes(wl);
        mSdxDialog.show();
    }
    protected View initSdxShowView(String theBarXml, Bundle theData, ITdxUIViewBase.tdxCreatorListener aTdxCreatorListener,String sdxData){
        // Creates the check view; theBarXml becomes tdxItemInfo in a new or the given Bundle, and
        // the listener receives the page's reports.
        UIViewBase mUIViewBase = UIViewManage.CreateViewBase(mContext,UIViewDef.UIVIEW_VIEW_SDXJYWEBVIEW, null);
        tdxAppFuncs.getInstance().GetTdxAndroidCore().SetBarType(839581696);/*设置TdxAndroidCore当前bar类型*/
        mUIViewBase.SetViewActiveListenerFlag(1);/*设置激活状态回调*/
        if(theData == null){
            theData = new Bundle();
            theData.putString("tdxItemInfo", theBarXml);
        }else{
            theData.putString("tdxItemInfo", theBarXml);
        }
        mUIViewBase.setBundleData(theData);
        mUIViewBase.SetTdxCreatorListener(aTdxCreatorListener);

        mUIViewBase.mViewType = UIViewDef.UIVIEW_VIEW_SDXJYWEBVIEW;

        // InitView builds and returns the view that fills the dialog.
        return mUIViewBase.InitView(mHandler, mContext);
    }

    // 按json入参(url、type、data、header、requestSetTimeout)发送http请求，返回errorCode与resultInfo
    private Map<String, Object> sendCallHttp(String json){
        // Always returns a map with errorCode and resultInfo; it holds -1 and an input error when
        // the JSON is empty, lacks url or data, or cannot be parsed.
        Map<String, Object> param = new HashMap<>(2);
        int errorCode = -1;
        if (TextUtils.isEmpty(json)){
            param.put("errorCode",errorCode);
            param.put("resultInfo","入参错误");
            return param;
        }
        try {
            JSONObject paramJson = new JSONObject(json);
            String url = paramJson.optString("url", "");
            String type = paramJson.optString("type", "");
            String data = paramJson.optString("data", "");
            String header = paramJson.optString("header", "");
            String requestSetTimeout = paramJson.optString("requestSetTimeout", "");

            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(data)){
                param.put("errorCode",errorCode);
                param.put("resultInfo","入参错误");
                return param;
            }

            param = getOkhttPostResult(data, header, url, requestSetTimeout, type);

        } catch (JSONException e) {
            e.printStackTrace();
            param.put("errorCode",errorCode);
            param.put("resultInfo",e.getMessage());
            return param;
        }
        return param;
    }


    /**
     * Runs one HTTP request synchronously. type must be exactly POST or GET; other values return
     * -1 with a null-request message. The timeout is read as seconds, defaults to 10, and applies
     * to connecting only.
     */
    private Map<String, Object> getOkhttPostResult(String data, String header, String url, String timeout, String type){
        final OkHttpClient okHttpClient;
        Map<String, Object> param = new HashMap<>(2);
        int errorCode = -1;
        String resultInfo = "";
        int timeoutVal = tdxTransfersDataTypeUtil.GetParseInt(timeout, 10);
        okHttpClient = new OkHttpClient.Builder().connectTimeout(timeoutVal, TimeUnit.SECONDS).build();
        Request request;
        if (TextUtils.equals("POST", type)) {
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = null;
            if (!TextUtils.isEmpty(data)){
                // POST data is Base64 text whose decoded form is URL-decoded and sent as a JSON
                // body.
                byte[] bytes = Base64.decode(data, Base64.DEFAULT);//利用Base64.decode方法还原成原字符串

                requestBody = RequestBody.create(JSON, URLDecoder.decode(new String(bytes)));
            }

            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.post(requestBody);
            // A header JSON object adds every key as a header; without one, a JSON Content-type
            // header is added.
            if (!TextUtils.isEmpty(header)){
                try {
                    JSONObject headerObj = new JSONObject(header);
                    Iterator iterator = headerObj.keys();
                    while(iterator.hasNext()){
                        String json_key = iterator.next().toString();
                        String json_value = headerObj.optString(json_key, "");
                        builder.addHeader(json_key, json_value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                builder.addHeader("Content-type","application/json;charset=UTF-8");
            }
            request = builder.build();
        } else if (TextUtils.equals("GET", type)) {
            Request.Builder builder = new Request.Builder();
            builder.url(url);

            if (!TextUtils.isEmpty(header)){
                try {
                    JSONObject headerObj = new JSONObject(header);
                    Iterator iterator = headerObj.keys();
                    while(iterator.hasNext()){
                        String json_key = iterator.next().toString();
                        String json_value = headerObj.optString(json_key, "");
                        builder.addHeader(json_key, json_value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                builder.addHeader("Content-type","application/json;charset=UTF-8");
            }
            request = builder.build();
        } else {
            request = null;
        }

        if (null == request){
            errorCode = -1;
            resultInfo = "request对象为空";
            param.put("errorCode",errorCode);
            param.put("resultInfo",resultInfo);
            return param;
        }
        Call call = okHttpClient.newCall(request);
        try {
            Response response = call.execute();
            // A non-success status gives -1 with the body text, and success gives 0; network
            // errors keep -1 with the exception message.
            if (!response.isSuccessful()) {
                errorCode = -1;
                if (null != response.body()){
                    resultInfo = response.body().string();
                }
            } else {
                if (null != response && null != response.body()){
                    resultInfo = response.body().string();
                }
                errorCode = 0;
            }
        } catch (Exception e) {
            resultInfo = e.getMessage();
        }

        param.put("errorCode",errorCode);
        param.put("resultInfo",resultInfo);
        return param;
    }
}
