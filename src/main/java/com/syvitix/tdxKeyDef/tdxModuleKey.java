/*
 * Holds only string keys: module names after the first block comment, method and action names
 * after the second, and a few others around them, such as the app-created and dialog keys at the
 * top. As compile-time constants their values are copied into each class that reads them, so
 * changing a value means rebuilding those readers to keep them in step.
 */
package com.syvitix.tdxKeyDef;

public class tdxModuleKey 
{
	 /**
	  * Declared ahead of the module-name block and left uncommented, unlike most keys below it.
	  */
	 public static final String KEY_APPCREATED = "APPCREATED";
	/*
	 * 模块名
	 */
	 public static final String KEY_OPENDIALOG = "OPENDIALOG";
	 
	 //主页面
	 public static final String KEY_TDXFrameworkMODULE = "tdxFrameworkModule";   
	 
	 //行情主页面
	 public static final String KEY_TDXHQMODULE = "tdxHqModule";
	 
	 //主站行情代码
	 public static final String KEY_TDXMODULE_HQCONN = "HqconnModule";
	 
	 //公式设置界面
	 public static final String KEY_SETGGSTYLE = "TdxSetGGStyle";
	 
	 //登录页面
	 public static final String KEY_TDXLOGINSMYHT = "TDXLOGINSMYHT";
	 
	 /**
	  * No comment; its value is all upper case like KEY_TDXLOGINSMYHT just above, while most
	  * module values take the tdx...Module form.
	  */
	 public static final String KEY_TDXSYNCJYCC = "TDXSYNCJYCC";
	 
	 //行情_个股详情
	 public static final String KEY_TDXHQGGMODULE = "tdxHqggModule";
	 
	 public static final String KEY_TDXGXLIBMODULE = "tdxGXLibModule";
	 
	 //交易主页
	 public static final String KEY_TDXJYMODULE = "tdxJYModule";
	 
	 //模块名称_消息中心模块
	 public static final String KEY_XXZXMODULE = "tdxXXZXModule";

	 //模块名称_聊天服务模块
	 public static final String KEY_TDXIMMODULE = "tdxIMModule";
	 
	 //行情大盘
	 public static final String KEY_TDXHQDGMODULE = "tdxHqdgModule";
	 
	 //Web视图
	 public static final String KEY_TDXX5WEVIEWMODULE = "tdxX5Webview";

	 public static final String KEY_WEEXMODULE = "tdxWeexMODULE";

	 //行情报价
	 public static final String KEY_SJSL2MODULE = "tdxSJSL2MODULE";
	 
	/**
	 * The six keys from here to KEY_JYFRAMING_MODULE all have tdx-prefixed values; only this first
	 * one does not end in Module.
	 */
	public static final String KEY_FRAGMENTANDACTIVITYMODULE ="tdxFragmentAndAcivityUtil";
	
	public static final String KEY_JYUTIL_MODULE = "tdxJyUtilModule";
	
	public static final String KEY_PYJY_MODULE = "tdxPTModule";
	
	public static final String KEY_XYJY_MODULE = "tdxXYModule";
	
	public static final String KEY_GGJY_MODULE = "tdxGGModule";
	
	public static final String KEY_JYFRAMING_MODULE = "tdxJyFramingModule";
	
	/*
	 * 方法名
	 */
	//通用代码版本检测方法名
	public static final String KEY_TDXCHECKVERSION = "TdxCheckVersion";
	
	public static final String KEY_UPDATECALLBACK = "UpdateCallBack";
	 
	 public static final String KEY_GETSTATETITLEHEGIHT = "GetStateTitleHegiht";
	 //是否展示隐私声明注册框的Key
	 public static final String KEY_ShowPrivacyPolicy = "ShowPrivacyPolicyFlag";

	 //Level2授权过期
	 public static final String KEY_SZYLEVEL2STATCHG = "SZYLevel2StatusChg";
	 
	 // 初始化框架工具类
	public static final String KEY_InitFrameTool = "InitFrameTool";

	// 打开三方应用的返回
	public static final String KEY_IntentProcessBack = "IntentProcessBack";

	 // 清除三方应用token信息
	 public static final String KEY_CLEAR_SSGG_TOKEN = "ClearSsggToken";

	 // 获取Level2权限
	 public static final String KEY_GetLevel2Limits = "GetLevel2Limits";
	 
	 public static final String KEY_WXLOGIN = "WxLogin";

	/**
	 * Unlike its neighbours, this value repeats the constant's full name, KEY_ prefix included.
	 */
	public static final String KEY_WXSTATE = "KEY_WXSTATE";

	/**
	 * Sits after the method-name section but has a module-style value ending in MODULE, as
	 * KEY_THIRDPUSHMODULE below does.
	 */
	public static final String KEY_TDXALIRECORDMODULE = "tdxAliRecordMODULE";
	
	//第三方登录
	public final static String KEY_OEMTHIRDSHARE = "OEMTHIRDSHARE";

	public static final String KEY_OEMDXZC = "tdxOEMDXZC";

	//第三方推送模块
	public static final String KEY_THIRDPUSHMODULE = "tdxThirdPushMODULE";

	//设置第三方推送Token
	public static final String KEY_SETTHIRDPUSHTOKEN = "SETTHIRDPUSHTOKEN";

	/**
	 * 消息中心同步自选股额外处理
	 *
	 */
	 //更新消息个数
	 public static final String KEY_QUERYMSGCOUNT = "QueryMsgCount";
	 
	 //获取资讯/推送数据，处理自选股信息
	 public static final String KEY_PROCESSZXGINFO = "ProcessZxgInfo";
	 
	 public static final String KEY_FINDTDXITEMINFO = "FindTdxItemInfo";
	 
	 /*OEM命令移动到模块接受*/
	 public static final String KEY_OEMCOMMAND = "OEMCOMMAND";
	 
	 /**
	  * The keys from here to the end have no comments; by name, KEY_GETSDKSKIN and KEY_SETSDKSKIN
	  * are the only get/set pair among them.
	  */
	 public static final String KEY_PRECREATEVIEW = "PRECREATEVIEW";
	 
	 public static final String KEY_COPYFILEFINISH = "CopyFileFinish";
	 
	 public static final String KEY_EXITVIEWTOGGLESLIDINGMENU = "ExitViewToggleSLidingMenu";
	 
	 public static final String KEY_TOGGLESLIDINGMENU = "ToggleSlidingMenu";
	
	 public static final String KEY_GETSDKSKIN = "GetSDKSkin";
	 
	 public static final String KEY_SETSDKSKIN = "SetSDKSkin";
}
