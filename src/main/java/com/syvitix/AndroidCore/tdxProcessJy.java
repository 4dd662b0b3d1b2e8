/*
 * Keeps the trading lock flag, a tick counter for lock timing and phone-binding helpers in a
 * singleton created lazily from the Context of the first InitInstance call. SetTradeLock reports
 * every change to the single registered listener. The timing helpers turn minutes into seconds,
 * reading the configured lock time from the root view.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

public class tdxProcessJy {
	static private tdxProcessJy singleInstance = null;
	public interface tdxJyLockStatListener{
		public void onJyLockStatChanged(boolean ILock);
	}
	//--锁定接口监听-----------------------
	private tdxJyLockStatListener mJyLockStatListener = null;
	private Context mContext = null;
	//--交易锁定状态-----------------------
	private boolean mbIsTradeLock = false;
	//--交易锁定时长-----------------------
	private int     mLockJyTime = 0;
	//--创建及获取实例接口
	static public void InitInstance(Context cfg){
		if( singleInstance == null ){
			singleInstance = new tdxProcessJy(cfg);
		};
	}
	static public tdxProcessJy getInstance(){
		return singleInstance;
	}
    public tdxProcessJy(Context cfg){
    	mContext = cfg;
    }
	public boolean IsTradeLock(){
	    return this.mbIsTradeLock;
	}
	/**
	 * The listener is called even when the value has not changed.
	 */
	public void    SetTradeLock(boolean lValue){
		this.mbIsTradeLock = lValue;
		//--通知监听锁定
		if( mJyLockStatListener != null )
			this.mJyLockStatListener.onJyLockStatChanged(lValue);
	}
	public void    InitLockJyTime(){
		mLockJyTime = 0;
	}
	public void    LockJyTimeOnTimer(){
		this.mLockJyTime++;
	}
	public int    GetLockJyTime(){
		return this.mLockJyTime;
	}
	public int    GetOutoLockJyTime(){
		// Defaults to 300 seconds. If the root view returns "10", the result is 600. Any
		// exception, such as a non-numeric value or a missing root view, is swallowed and leaves
		// the default.
		int outotime = 5*60;
		try {
			String ret = tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(baseContrlView.CTRLDef.CTRL_TYPE_JYLOCKTIME);
			outotime = Integer.parseInt(ret) * 60;
		}catch(Exception e){
		}
		return outotime;
	}
	public int     GetPhoneBindFlag(){
		return tdxAppFuncs.getInstance().GetRootView().GetXtState(14);
	}
	public void    SetPhoneBindInfo(String phoneNo,String guid,String tdxlogin){
		if( phoneNo == null || guid == null )
			return;
		// A non-empty tdxlogin is saved under KEY_SMTDXID in the SHARED_YHTINFO preferences, and
		// commit writes it synchronously.
		if( tdxlogin.length() > 0 ){
			SharedPreferences settings = null;
			String SHARE_LOGINSAVE = "SHARED_YHTINFO";
			String KEY_SMTDXID = "KEY_SMTDXID";
			settings = mContext.getSharedPreferences(SHARE_LOGINSAVE, 0);
			SharedPreferences.Editor ed = settings.edit();
			ed.putString(KEY_SMTDXID, tdxlogin);
			ed.commit();
		}
		tdxCallBackMsg cmsg = new tdxCallBackMsg("setbindinfo");
		cmsg.SetParam(phoneNo);
		// An empty guid is replaced with the core's own GUID before it is added as the second
		// parameter.
		if( guid.isEmpty() )
			guid = tdxAppFuncs.getInstance().GetTdxAndroidCore().GetGUID();
		cmsg.SetParam(guid);
		// Off the main thread, the message string is built here and the root view call is posted
		// to the tdxAppFuncs handler. On the main thread, it is called directly.
		if( Looper.getMainLooper() != Looper.myLooper() ){
			final  String  MsgInfo = cmsg.GetMsgString();
		    tdxAppFuncs.getInstance().GetHandler().post(new Runnable() {
		         @Override
		         public void run() {
		        	 tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(MsgInfo);
		        }
		    });
		}else{
			tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(cmsg.GetMsgString());
		}
	}
	public String  GetBindPhone(){
		return tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(RootView.SYS_STR_GETPHONENO);
	}
	public void SetTdxJyLockStatListener(tdxJyLockStatListener mLockStatListener){
		this.mJyLockStatListener = mLockStatListener;
	}
	//--交易锁定时长-----------------------
	public int    GetOutoLockExitJyTime(int Value){
		return Value*60;
	}
}
