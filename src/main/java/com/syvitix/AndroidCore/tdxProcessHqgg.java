/*
 * Creates a single process-wide instance on the first InitInstance call, and getInstance returns
 * null until then. Later calls keep the first instance, and the constructor stores nothing from
 * its Context.
 */
package com.syvitix.AndroidCore;

import android.content.Context;

import com.syvitix.FrameCfg.tdxItemInfo;

public class tdxProcessHqgg {
	static private tdxProcessHqgg singleInstance = null;

	public static tdxItemInfo g_clickTdxItemInfoFixTab0 = null;
	//--创建及获取实例接口
	static public void InitInstance(Context cfg){
		if( singleInstance == null ){
			singleInstance = new tdxProcessHqgg(cfg);
		};
	}
	static public tdxProcessHqgg getInstance(){
		return singleInstance;
	}
    public tdxProcessHqgg(Context cfg){
    }
}
