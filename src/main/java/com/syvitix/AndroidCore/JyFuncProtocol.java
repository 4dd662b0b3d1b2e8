/*
 * Base class for trade-function protocols. ProcessJyAction and ProcessJyActionEx are empty here,
 * and OpenJyView shows a trade screen either through a handler message or through a dialog. The
 * dialog-or-intent mode, the open-dialog flag, the agreement flag and the name-to-id map are
 * static, so all instances share them. Because the constructor sets mbJyDialogType from
 * IsPhoneStyle, each new instance overwrites the mode for every other instance.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import java.util.HashMap;

public class JyFuncProtocol extends UIViewBase{
	protected static HashMap<String, Integer> mJyFuncMap = null;
	protected static final int DIALOG_JJKHXY = 32;
	/**
	 * Set back to true by ResetOpenJyFlag and read by GetOpenJyFlag.
	 */
	protected static boolean mCanOpenJYDialog = true;
	public static boolean mbJyDialogType = true;	//true : dialog , false : intent
	protected static boolean mAcceptJjkhxy = true;
	
	public static void ResetOpenJyFlag(){
		mCanOpenJYDialog = true;
	}
	
	public static boolean GetOpenJyFlag(){
		return mCanOpenJYDialog;
	}
	
	public JyFuncProtocol(Context context) {
		super(context);
        if(tdxAppFuncs.getInstance().IsPhoneStyle()){
			mbJyDialogType = false;
		}else{
			mbJyDialogType = true;
		}
        // The handler is cached at construction; OpenJyView uses it when not in dialog mode.
        mHandler = tdxAppFuncs.getInstance().GetHandler();
	}
	
	public void ProcessJyAction(String strFunName, String param, Bundle data){

	}

	public void ProcessJyActionEx(String strFunName, final Bundle param,ITdxUIViewBase.tdxCreatorListener tdxCreatorListener){

	}
	/**
	 * In intent mode, posts a message with iFuncId in arg1, 2 in arg2 and data attached, then
	 * sends the root view the title in slot 0 and "MSG_SETTITLE" in slot 1. In dialog mode it
	 * passes the title, id and data to OpenJyDialog instead. Either way it returns 1.
	 */
	protected int OpenJyView(int iFuncId, Bundle data, String strTitleName){
		Message msg = null;
		msg = new Message();
		msg.what = 1342177281;
		msg.arg1 = iFuncId;
		msg.arg2 = 2;
		msg.setData(data);
		if(!mbJyDialogType){
			mHandler.sendMessage(msg);

			tdxParam tp = new tdxParam();
			tp.setTdxParam(0, 3, strTitleName);
			tp.setTdxParam(1, 3, "MSG_SETTITLE");
			tdxAppFuncs.getInstance().GetRootView().OnViewNotify(RootView.MSG_SETJYCXTOPBARINFO, tp);
		}else{
			OpenJyDialog(0, 0, strTitleName, iFuncId, data);
		}
		return 1;
	}

	public static Integer GetFuncIdByName(String strName){
		if(mJyFuncMap!=null&&strName!=null){
			return mJyFuncMap.get(strName);
		}
		return null;
	}
	
	/**
	 * Same as SetCxType(iType, -1): for example, SetCxType(5) sends "5" in slot 0 and "-1" in slot
	 * 1. Does nothing when there is no root view.
	 */
	protected void SetCxType(int iType)
	{
		if(tdxAppFuncs.getInstance().GetRootView()!=null)
		{
			tdxParam tp = new tdxParam();
			tp.setTdxParam(0, 0, String.valueOf(iType));
			tp.setTdxParam(1, 0, String.valueOf(-1));
			tdxAppFuncs.getInstance().GetRootView().
			OnViewNotify(RootView.MSG_SETCXTYPE, tp);			
		}
	}
	
	/**
	 * Both values are sent as strings in slots 0 and 1 under MSG_SETCXTYPE.
	 */
	protected void SetCxType(int iType, int iValue)
	{
		if(tdxAppFuncs.getInstance().GetRootView()!=null)
		{
			tdxParam tp = new tdxParam();
			tp.setTdxParam(0, 0, String.valueOf(iType));
			tp.setTdxParam(1, 0, String.valueOf(iValue));
			tdxAppFuncs.getInstance().GetRootView().
			OnViewNotify(RootView.MSG_SETCXTYPE, tp);			
		}
	}
	
}
