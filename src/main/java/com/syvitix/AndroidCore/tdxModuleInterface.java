package com.syvitix.AndroidCore;

import android.content.Context;

/**
 * Contract for a pluggable module: a module is addressed by name plus function number, with
 * results returned as strings or passed to the listeners declared below.
 */
public interface tdxModuleInterface {
	/**
	 * 功能描述：启动信息
	 * @param appCoreCfg 应用配置
	 */
	public void tdxModuleInit(ITdxAppCoreInterface appCoreCfg,Context context);

	/**
	 * 功能描述：退出
	 * @param context 上下文
	 */
	public void tdxModuleExit(Context context);
	
	/**
	 * 功能描述：模块功能查询
	 * @param 
	 * 1. module:模块名称
	 *   模块名称包括： 版本模块：version
	 			    网络与文件模块：netfile
	 			    字符处理模块：string
					  资讯模块：info
					  农富通模块：nft
 					  
	 * 2.sfuncno 功能号
	 * 3. param 入参 格式为  __cpt_xxx：单个参数 1|2|3...  多个参数
	 * @return 字符串结果，如正常，返回new tdxCallBackMsg("").GetMsgString() 
	 * 
	 */
	public String tdxQueryModuleInfo(Context context,String module,String sfuncno,Object param);
	
	/**
	 * 功能描述：模块功能响应与设置动作
	 * @param 
	 * 1. module:模块名称
	 *   模块名称包括： 版本模块：version
	 			    网络与文件模块：netfile
	 			    字符处理模块：string
					  资讯模块：info
					  农富通模块：nft
 					  
	 * 2.sfuncno 功能号
	 * 3. param 入参 格式为  __cpt_xxx：单个参数(两个参数之间以|为间隔) ，多个参数 mscpt1=value&mscpt2=value格式，具体参数见功能参数表
	 * 4. listener 接口函数
	 * @return 字符串结果，如正常，返回new tdxCallBackMsg("").GetMsgString() 
	 */
	public String tdxSetModuleActions(Context context,String module,String sfuncno,Object param,tdxActionResultListener listener);

	
	/**
	 * 功能描述：模块WEB调用功能
	 * @param 
	 * 1. module:模块名称
	 *   模块名称包括： 版本模块：version
	 			    网络与文件模块：netfile
	 			    字符处理模块：string
					  资讯模块：info
					  农富通模块：nft
 					  
	 * 2.sfuncno 功能号
	 * 3. param 入参 格式为  __cpt_xxx：单个参数(两个参数之间以|为间隔) ，多个参数 mscpt1=value&mscpt2=value格式，具体参数见功能参数表
	 * 4. callbackname 回调函数
	 * 5. listener 接口函数
	 * @return 字符串结果，null = 成功
	 */
	public String tdxSetModuleWebCall(Context context,String module,String sfuncno,String param,String callbackname,tdxModeuleWebCallListener listener);

	/**
	 * 功能描述：获取的模块接口对象，用于复杂场景操作模块接口函数，如com.tdx.Sharelib.AndroidInterface.AndroidInterface 类
	 * 模块名称包括： 版本模块：version,
	 * 			    网络与文件模块：netfile,
	 * 			    字符处理模块：string,
	 * 			    资讯模块：info,
	 * 			    农富通模块：nft,
	 * 			    图片二维码模块：imgqr,
	 * 			    同花顺加密解密模块：thsrsa,
	 *              操作压缩文件模块：zip
	 * @return 接口对象，如无返回为null
	 */
	public Object QueryModuleInterface();
	
	/**
	 * functional description: WEB interface function call method returns the callback function execution results and asynchronous calls
	 */
	public interface tdxModeuleWebCallListener{
		/** 
		 * 功能描述：WEB接口函数回调结果函数
		 * @param sCallBackName 回调函数名称 
		 * @param sResultmsg 结果消息，为tdxcallbackmsg  json字符串
		 * 场景示例： WEB A页 EVAL回调函数中有 
		 * 			  call.tdxCallJavaFunc(“tdxIsLogin”,"__cpt_ret|__cpt_wfunc","0|aaa”,backCallFuncs) ;
		 * 			  backCallFuncs = function(calbackname,resultmsg) { ....过程的callbackname: aaa ； resultmsg:运行结果｝
		 * 			  结果msg内部数据结构由 callbackname而定，大多数情况下，callbackname中会携带解析信息，回调函数内部根据callbackname进行相应的解析即可
		 */
		public void onCallBackListener(String MoudName,String sCallBackName,String params,int result,String strErrInfo,String sResultmsg);
		
		
	}
	
	/**
	 * functional description: Request function return result listener TTDX interface
	 */
	public interface tdxActionResultListener{
		/** 
		 * 功能描述 ：请求函数返回的结果,TDX接口调用
		 * @param MoudName:模块名称
		 * @param sfuncno:功能号
		 * @param param: 入参
		 */
		public void actionResult(String MoudName,String sfuncno,String param,Object result);
		
		
	}
}
