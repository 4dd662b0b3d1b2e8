/*
 * Loads the trade-function protocol by reflection and forwards trade actions to it. The
 * constructor looks up V2JyFuncProtocol by name, calls its (Context) constructor, casts the result
 * to JyFuncProtocol and calls InitView with the singleton's handler. A caught reflection failure
 * is printed and leaves mJyFuncManProtocol null, after which ProcessJyAction and ProcessJyActionEx
 * do nothing. The static helpers read JyFuncProtocol's static flags and function map, so they work
 * even when no instance was loaded.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class JyFuncManage {

	/**
	 * Null until the constructor succeeds. It is public and not final, so other code can read or
	 * replace it.
	 */
	public JyFuncProtocol mJyFuncManProtocol = null;
	//功能定义
	public static final String JYFUNCMANAGE_LOCKJY = "TM_LOCKJY"; //锁定资金账号密码
	public static final String JYFUNCMANAGE_DEFAULTCX = "TM_DEFAULTCX"; //设置默认查询
	public static final String JYFUNCMANAGE_LOGINJY = "TM_LOGINJY"; //登陆交易
	public static final String JYFUNCMANAGE_OPENJYWEBVIEW = "TM_OPENJYWEBVIEW";
	
	/**交易逻辑执行结束后，tcj前端执行动作*/
	public static final int JYFUNCMANAGE_TCJY_NOACTION = 0x00;	/*无操作*/
	public static final int JYFUNCMANAGE_TCJY_GOTOHOMEPAGE = 0x01;/*返回主页面*/
	
	public static void ResetOpenJyFlag()
	{
		JyFuncProtocol.ResetOpenJyFlag();
	}
	
	public static boolean GetOpenJyFlag()
	{
		return JyFuncProtocol.GetOpenJyFlag();
	}
	
	public static boolean GetJyDialogType(){
		return JyFuncProtocol.mbJyDialogType;
	}
	
	public JyFuncManage(Context context){
		try {
			Class<?> c = null;
			Constructor<?> ctr = null;
			c = Class.forName("com.syvitix.jyViewV2.CfgDefine.V2JyFuncProtocol");
			ctr = c.getConstructor(new Class[]{ Context.class});  
			// A ClassCastException, raised when the loaded class does not extend JyFuncProtocol,
			// is not among the caught exceptions and escapes the constructor. Unchecked exceptions
			// thrown from InitView also escape.
			mJyFuncManProtocol = (JyFuncProtocol)ctr.newInstance(context);
			mJyFuncManProtocol.InitView(tdxAppFuncs.getInstance().GetHandler(), context);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
	
	public void ProcessJyAction(String strFunName, String param, Bundle data){
		if(mJyFuncManProtocol!=null){
			mJyFuncManProtocol.ProcessJyAction(strFunName, param, data);
		}
		
	}

	public void ProcessJyActionEx(String strFunName, final Bundle param,ITdxUIViewBase.tdxCreatorListener tdxCreatorListener){
		if(mJyFuncManProtocol!=null){
			mJyFuncManProtocol.ProcessJyActionEx(strFunName, param, tdxCreatorListener);
		}
	}


	/**
	 * Returns null while mJyFuncMap is unset, for a null name, or for an unknown name. Callers
	 * unboxing the result into an int must check for null first.
	 */
	public static Integer GetFuncIdByName(String strName){
		return JyFuncProtocol.GetFuncIdByName(strName);
	}


}
