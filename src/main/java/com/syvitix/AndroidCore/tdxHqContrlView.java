package com.syvitix.AndroidCore;

import android.content.Context;

import com.syvitix.FrameCfg.tdxItemInfo;

/*
 *	行情模块 控制类
 */

public class tdxHqContrlView extends baseContrlView {

	/**
	 * Marker returned when no hq function handles the call.
	 */
	static public final String CALLFUNCS_FAILED = "#!!NOFUNCS";
	
	public tdxHqContrlView(Context context) {
		super(context);
	}
	
	/**
	 * 执行行情模块中的方法
	 * @param szFuncName 方法名
	 * @param param 参数
	 * @return 返回执行结果
	 */
	public String CallHqContrlFuncs(String szFuncName,Object param)
	{
		String szRetData = CALLFUNCS_FAILED;		
		return szRetData;
	}
	
	//设置切换股票数据
	public void SetTdxItemInfo(tdxItemInfo curItemInfo)
	{
	}

	public void CtrlRefresh()
	{
	}
}
