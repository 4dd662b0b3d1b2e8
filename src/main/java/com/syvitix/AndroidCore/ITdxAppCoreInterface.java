/*
 * Declares the services the app core exposes to OEM and view code. These cover the main activity,
 * item and module lookup, subscription notifications, per-qsid configuration reads, trade
 * configuration, watch-list edits, web requests, and SDK setup and exit. App.GetTdxAppCoreIn
 * returns the tdxAppFuncs singleton cast to this type, so callers reach that singleton through it.
 * There are two SendSubscribeNotification overloads: one takes a notification name and value, and
 * the other targets a registered IRegWebInterface with a flag. RegisterSubscribeObj and
 * UnRegisterSubscribeObj pair up on the same webInterface and oemLoadinterface. SDK setup passes a
 * tdxSdkInitOverListener into InitTDXSdk, and IsTDXSdkInited reports whether setup has finished.
 */
package com.syvitix.AndroidCore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;

import com.syvitix.Control.IRegWebInterface;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.tdxTxInterface.tdxTxInterfaceV2;

public interface ITdxAppCoreInterface {

	// <br>
	// 功能：Activity上下文<p>
	Activity getMainActivity();
	
	// <br>
	// 功能：查找item info<p>
	tdxItemInfo FindTdxItemInfoByKey(String sKey);
	
	// <br>
	// 功能：得到当前所有视图堆栈中的最顶层视图<p>
	UIViewBase GetCurView();
	
	// <br>
	// 功能：点击item关联的oem视图创建于oem处理类<p>
	ITdxItemClickInterface GetItemInfoClickProcess();
	
	// <br>
	// 功能：产生加密符<p>
	String genMachineInfo(String strKey, String strParam1);
	
	// <br>
	// 功能：得到注册信息<p>
	tdxRecPushMsgBase CreateRecPushMsgObject(Context context);
	
	// <br>
	// 功能：得到活跃股信息返回消息类<p>
	Class<?> GetTdxPushMsgClass();
	
	// <br>
	// 功能：注册活跃股信息返回消息类，首次行情请求前调用<p>
	void RegisterTdxPushMsgClass(Class<?> xClass);
	
	// <br>
	// 功能：根据模块名返回模块句柄对象<p>
	tdxModuleInterface FindModuleInterfaceByName(String strCls);
	
	// <br>
	// 功能：发送系统通知消息<p>
	void SendSubscribeNotification(String NotificationName, String Value);
	
	// <br>
	// 功能：订阅通知<p>
	void RegisterSubscribeObj(IRegWebInterface webInterface, String oemLoadinterface, String inFlag);
	
	// <br>
	// 功能：取消订阅<p>
	void UnRegisterSubscribeObj(IRegWebInterface webInterface, String oemLoadinterface);
	
	// <br>
	// 功能：发送个性化通知<p>
	void SendSubscribeNotification(IRegWebInterface webInterface, String oemLoadinterface, String inFlag);

	// <br>
	// 功能：获得设备tmp目录<p>
	String GetUserTmpPath();
	// <br>
	// 功能：获得数据目录<p>
	String GetUserDataPath();

	// ************************************************************
	// ************************************************************
	// ***********************start应用全局配置******************
	// ************************************************************
	// ************************************************************

	// <br>
	// 功能：获得当前从qsidcfg.ini读取出来的qsid<p>
	int GetCurQsID();
	// <br>
	// 功能：获得从qsidcfg.ini读取出来的qsid对应的htcfg_android.ini的指定hq类别名称指定key的字段字符串值<p>
	// HQ：行情
	// Frame：脚架
	// IM：即时消息
	String GetQsCfgStringHQ(String strKey, String strDefault);
	/**
	 * Same key and default parameters as GetQsCfgStringHQ, applied to the Frame section.
	 */
	String GetQsCfgStringFrame(String strKey, String strDefault);
	/**
	 * Same key and default parameters as GetQsCfgStringHQ, applied to the IM section.
	 */
	String GetQsCfgStringIM(String strKey, String strDefault);
	// <br>
	// 功能：获得从qsidcfg.ini读取出来的qsid对应的htcfg_android.ini的指定hq类别名称指定字段的int值<p>
	// HQ：行情
	// Frame：脚架
	// IM：即时消息
	int GetQsCfgIntHQ(String strKey, int iDefault);
	/**
	 * int counterpart of GetQsCfgStringFrame, with an int default.
	 */
	int GetQsCfgIntFrame(String strKey, int iDefault);
	/**
	 * int counterpart of GetQsCfgStringIM, with an int default.
	 */
	int GetQsCfgIntIM(String strKey, int iDefault);
	// <br>
	// 功能：获得 脚架tmp目录<p>
	String GetSdcardTmpPath();
	// <br>
	// 功能：获取皮肤标志<p>
	// 当 htcfg_android.ini下文件项“IsHpSkinClass”值为“0”时，
	// 换肤时将不切换指定视图皮肤
	String GetSkinFlag();
	// <br>
	// 功能：使用指定图片文件名<p>
	// bitmapfactory.decodefile加载的缓存图片
	android.graphics.Bitmap GetCachePic(String strFileName);
	// <br>
	// 功能：获取资源drawable对象<p>
	// 使用资源目录
	android.graphics.drawable.Drawable GetResDrawable(String strKey);
	// <br>
	// 功能：添加自选股<p>
	void AddZxg(String strStockID, int iStockType);
	// <br>
	// 功能：删除自选股<p>
	void DelZxg(String strStockID, int iStockType);
	// <br>
	// 功能：查询股票是否在自选股中<p>
	boolean IsInZxg(String strStockID, int iStockType);

	// ************************************************************
	// ************************************************************
	// ************************start应用全局配置******************
	// ************************************************************
	// ************************************************************

	// <br>
	// 功能：从交易sesion中或者Tradecfg中获取配置项，<br>
	// 如果没获取到，则使用从配置文件读取的配置项（此时设置为缺省配置项)
	// 如果获取不到，则返回空字符串
	String GetTradeCfgStringTradeBase(int iCfgType, String strKey, String strDefault);

	/**
	 * int counterpart of GetTradeCfgStringTradeBase, taking the same iCfgType and key.
	 */
	int GetTradeCfgIntTradeBase(int iCfgType, String strKey, int iDefault);

	// <br>
	// 功能：新的回调监听接口，为Jni提供，提供系统对外提的接口<p>
	tdxTxInterfaceV2 GetTxHandler();

	/**
	 * 功能：WEBVIEW初始化时对WEBVIEW的附加函数，相当于增加对WEBVIEW的JAVASCRIPT注册<br>
	 */
	interface tdxCreateWebviewPostMsgListener {
		/**
		 * Obj has no declared type, so implementations must check its type before casting.
		 */
		void onCreateWebviewPostMsg(Context context,WebView webView,Object Obj);
	}

	/**
	 * Supplies the listener whose onCreateWebviewPostMsg receives each WebView during setup.
	 */
	void SetWebViewPostMsgListener(tdxCreateWebviewPostMsgListener createWebviewPostMsgListener);

	// <br>
	// 功能：发送Web请求<p>
	void tdxSendData(String sAction, String sWebPage, String sParam1, String sParam2, tdxWebViewCtroller.tdxSendCallBackListener sendCallBackListener);

	// <br>
	// 功能：JNI回调JAVA<p>
	void tdxFuncCall(Context context,final String sAction, String sParam1, String sParam2, final tdxWebViewCtroller.tdxWebCallListener webCallListener);
	/**
	 * Overload without a Context, for callers that have no Context to pass.
	 */
	void tdxFuncCall(final String sAction, String sParam1, String sParam2, final tdxWebViewCtroller.tdxWebCallListener webCallListener);

	// <br>
	// 功能：退出<p>
	void ExitTDXSdk();

	// <br>
	// 功能：TDX SDK初始化<p>
	void InitTDXSdk(Context context, int iQsid, int iHqType, int iImType, int iTradeType, boolean bQuickMode, tdxSdkInitOverListener tdxSdkInitOverListener);

	/**
	 * 功能：TDX SDK初始化完成<br>
	 */
	interface tdxSdkInitOverListener {
		/**
		 * Passed into InitTDXSdk and called when setup completes; IsTDXSdkInited exposes the same
		 * state for polling.
		 */
		void onSdkInitOver();
	}

	// <br>
	// 功能：SDK是否已初始化<p>
	boolean IsTDXSdkInited();
}
