/*
 * Holds only string constants, used as message keys for the quote screen as their own comments
 * describe. Being compile-time constants, their values are copied into every class that reads
 * them, so changing one means rebuilding those classes too.
 */
package com.syvitix.tdxKeyDef;

public class HqBottomToolMsg 
{
	 /**
	  * 行情中部转发到图区的消息
	  */
	 /**
	  * Hq下部工具栏根据高度设置指数详情消息
	  */
	 public static final String MSG_SHOWHIDEZS = "ShowHideZs";
	 
	 /**
	  * 给走势图图区发送设置刷新指数详情请求
	  */
	 public static final String MSG_REFZSDATA = "RefZsData";
	 
	 /**
	  * hq上部工具栏请求获取指数基本信息
	  */
	 public static final String KEY_GETBOTTOMBARZSHQ = "tdxGetBottomBarZsHQ";
	 
	 /**
	  * 行情数据回调
	  */
	 public static final String MSG_SETSTKINFO = "SetStkInfo";
	 
	 /**
	  * 行情点击价格使用的key
	  */
	 public static final String MSG_CLICKPRICE = "ClickPrice";
	 
	 /**
	  * 行情定时器处理
	  */
	 public static final String MSG_ONTIMER = "OnTimer";

	/**
	 * 行情人气数据
	 */
	 public static final String MSG_HQGGINFO = "HqggInfo";
	 
	 /**
	  * 行情委托窗口退出
	  */
	 public static final String MSG_JYWTPOUPUWINSTATECHANGED = "JyWtPoupuWinStateChanged";
	 
	 /**
	  * 行情_退出个股交易
	  */
	 public static final String MSG_HQGGEXIT_GGRTRADE = "HqggExitGgTrade";

	/**
	 * 发送登录成功消息
	 */
	 public static final String MSG_LOGIN_SUC = "LoginSuc";
}
