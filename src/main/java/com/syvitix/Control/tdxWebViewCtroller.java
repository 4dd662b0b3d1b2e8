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

public class tdxWebViewCtroller extends tdxTxInterface
		implements  IRegWebInterface{

	public interface tdxWebCallListener {

		public void onCallBackListener(String TdxFuncName,
									   String TdxRecDataJson, int RecCode, String TdxId);
	}

	public final static String SESSIONTYPE_JY = "JYSession";
	public final static String SESSIONTYPE_HQ = "HQSession";
	public final static String SESSIONTYPE_HQ2 = "HQ2Session";//当做2级行情
	public final static String SESSIONTYPE_JYPT = "PTSession";
	public final static String SESSIONTYPE_FW = "FWSession";
	public final static String SESSIONTYPE_JYXY = "XYSession";//信用交易

	public final static String VALUE_USEHQSESSION = "UseHqsession";	//web参数,表示VALUE_LEVLE2SSO USEHQ1Session 调用前置Sso通知项目

	public final static String VALUE_PROTOCOLMP = "ProtocolMp";	//web参数,请求协议是否是组合
	public final static String VALUE_LEVLE2SSO = "#LEVEL2SSO#";
	public final static String VALUE_PASSWD = "#PASSWORD#";
	public final static String VALUE_QQ = "QQ"; // oem协议
	public final static String KEY_TQLTYPE = "TQLType";
	public final static String KEY_MultiPage = "MultiPage";//参数 多行数据
	public final static String KEY_USEIXMODE = "UseIXMode";//参数
	public final static String KEY_HQTARGET = "Target";//行情对象地址
	public final static String KEY_JYTYPE = "JYTtype";

	public final static String KEY_SESSIONID = "SessionID";
	public final static String KEY_SENDSESSION = "SendSession";//WEB_DAPLIB.SetSessionId SessionID outside表示外部拿session
	public final static String KEY_SESSIONIDPWD = "PasswordSessionID";//参数- 密码验证 获取sessionID(密码)

	public final static String KEY_PARAM0 = "param0";
	private static final String KEY_PARAM1 = "param1";
	private static final String KEY_PARAM2 = "param2";
	private static final String KEY_PARAM3 = "param3";
	private static final String KEY_PARAM4 = "param4";


	public final static String KEY_OEMPROTOCOL = "OemProtocol";
	public final static String KEY_OEMPROTOCOLCODE = "OemProtocolCode";
	public final static String KEY_FIXOEMMARK = "__@@tdxOemSend@@";


    public interface WeexCallBackEvent{
		//pFuncName-网页可回调的功能XX信号, pCallBackfunc-网页含传给app的网页回调函数(exj)，
		// pFunPara-辅助key, pErrorNo错误吗,informationMsg信号内容
		void call(String pFuncName, String pCallBackfunc, String pFunPara, int pErrorNo, String informationMsg);
    }

	public interface OnSubModuleViewMsgListener{
		void OnSubModuleViewMsg(String msgType, String msgParam, String callbackInterface, String successCallFun);
	}

	public interface tdxSendCallBackListener{
		void onRecData(String host, String url, int errorId,String errorMsg);
	}

	public interface OnOpenNativeModuleListener{
		/**呼出原生模块调用
		 * @param moduleName 原生模块名
		 * @param jsonParam 给该模块的参数json
		 * @param callbackInterface  js 回调：
		 * @param successCallFun     success回调js
		 * */
		void OnOpenNativeModule(String moduleName, String jsonParam, String callbackInterface, String successCallFun);

	}

	private HashMap<String, tdxSendCallBackListener> mListenerMap;
	//处理网页请求|回调
	private HashMap<String, tdxWebCallListener> mWebCallListenerMap;
	private ITdxAppCoreInterface mAppCoreIn;

	private ITdxWebViewInterface mtdxWebView = null;
	private Context mContext = null;
	private Handler mHandler = null;
	private tdxSessionMgrProtocol mTheSessionMgrProtocol ;

	private OnOpenNativeModuleListener mOnOpenNativeModuleListener = null;
	private OnSubModuleViewMsgListener mOnSubModuleViewMsgListener = null;
	private String mszCurUrl = "";
	private long mCurDownLoadId = -1L;
	private boolean mLoadByWeex = false;
	private HashMap<String, Long> mPDFDownloadMap = null;
	private String mJyCcFzTitle = "\u6211\u7684\u6301\u4ed3";
	protected Dialog mSdxDialog = null;

	private UIViewBase mcurView;//对应webview的底层控件

	private static HashMap<String,tdxWebViewCtroller> mWebViewCtrollerMap=null; //维护api底层和web层数据
    private WeexCallBackEvent mWeexCallbackEvent;

	public tdxWebViewCtroller(Context mContext, Handler mHandler, ITdxWebViewInterface mtdxWebView) {
		// The map is static and shared by every controller, and it is created only once, by the
		// first constructor call.
		if (mWebViewCtrollerMap == null) {
			mWebViewCtrollerMap = new HashMap<>();
		}
		mAppCoreIn = tdxAppFuncs.getAppCoreInInstance();
		this.mContext = mContext;
		tdxWebCallInfo.InitInstance(this.mContext);
		// The web call info is set up before any call can go out through this controller.
		tdxWebCallInfo.getInstance().LoadTdxWebCallInfo();
		this.mHandler = mHandler;
		this.mtdxWebView = mtdxWebView;
		// Reads the session manager from the shared engine, so tdxTx.mtdxTxEngine must already
		// exist when this runs.
		mTheSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
		mListenerMap = new HashMap<>();
		mWebCallListenerMap = new HashMap<>();
	}

	/**
	 * Returns null when the map has not been created yet or key is null, so callers must check the
	 * result.
	 */
	public static tdxWebViewCtroller GetWebViewCtrollerByKey(String key) {
		HashMap<String, tdxWebViewCtroller> ctrollerMap = tdxWebViewCtroller.mWebViewCtrollerMap;
		if (ctrollerMap != null && key != null) {
			return ctrollerMap.get(key);
		}
		return null;
	}

	/**
	 * A null key or a map that does not exist yet is ignored, so no exception is thrown.
	 */
	public static void RemoveWEbViewCtrollerByKey(String key) {
		HashMap<String, tdxWebViewCtroller> ctrollerMap = tdxWebViewCtroller.mWebViewCtrollerMap;
		if (ctrollerMap != null && key != null) {
			ctrollerMap.remove(key);
		}
	}

	/**
	 * Removes only the web-call listener for key; entries in mListenerMap are not touched.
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
		// Skips the call when there is no web view or no callback name, since "javascript:('...')"
		// would call nothing.
		if (mtdxWebView != null && callbackFunc != null && !callbackFunc.isEmpty()) {
			// The string is wrapped in single quotes inside a javascript: URL, so it must be
			// escaped first; a raw quote or line break in data would end the literal early or
			// break the script. A null data arrives as the text "null".
			String jsUrl = "javascript:" + callbackFunc + "('" + escapeJsString(String.valueOf(data)) + "')";
			mtdxWebView.loadUrl(jsUrl);
		}
	}

	private static String escapeJsString(String s) {
		// The extra 16 chars leave room for a few escapes before the builder grows.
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
	 * The third argument is always empty here, and pageId is passed on as the id of the call.
	 */
	public void TdxFuncCall(String pageId, String funcName, String funcParam, tdxWebCallListener listener) {
		TdxWebCall(funcName, funcParam, "", pageId, listener);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
