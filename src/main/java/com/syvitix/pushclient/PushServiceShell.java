/*
 * Runs as an Android Service that lends one PushService to bound clients over AIDL and relays that
 * object's results back to them. onCreate builds the PushService. onBind configures it from the
 * binding Intent's extras, installs a listener on it and returns the Stub. The Stub's methods pass
 * almost every call straight to the PushService and return its int result. Later results reach the
 * listener, which turns each JIXCommon into a function ID string and a byte array and broadcasts
 * them to the clients registered in mCallbacks.
 */
package com.syvitix.pushclient;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxStaticFuns;

public class PushServiceShell extends Service
{	
	/**
	 * Android runs onCreate before onBind, so this is set before any client can get the Stub and
	 * call into it. Every Stub method except LoginServer and the two callback registration methods
	 * uses it.
	 */
	protected PushService mPushService;
	
	//广播list对象
	private RemoteCallbackList<ITdxServiceCallBack> mCallbacks = new RemoteCallbackList<ITdxServiceCallBack>();
	
	//服务调用接口实现，当本地程序通过bindService连接本Service的时候，返回该对象给调用者
	private ITdxPushService.Stub mPushServerBind = new ITdxPushService.Stub()
	{

		// Stub methods may run on binder threads, several at once, so PushService can see
		// overlapping calls from different clients. Registering only adds the client to
		// mCallbacks; it starts no session.
		@Override
		public void registerCallback(ITdxServiceCallBack cb) throws RemoteException 
		{// 当调用者与服务绑定时候，把回调的AIDL放到这里面来，去遍历后续的数据
			// RemoteCallbackList keys entries by the callback's binder, so registering the same
			// callback twice keeps a single entry. It also drops a client by itself when that
			// client's process dies.
			mCallbacks.register(cb); 
		}

		@Override
		public void unregisterCallback(ITdxServiceCallBack cb) throws RemoteException 
		{// 当调用者后续不用时，释放掉订阅信息
			// Unregistering a callback that was never registered changes nothing, and clients that
			// vanish without calling this are still removed when their binder dies.
			mCallbacks.unregister(cb);
		}

		@Override
		public int LoginServer(int nDistType, String strServer, String strHardWare) throws RemoteException 
		{// 推送服务不处理该请求，直接返回-1
			// Returns -1 for every input without touching mPushService, so callers of this entry
			// point always see failure.
			return -1;
		}

		@Override
		public void QuiteSession(String strQuiteInfo) throws RemoteException 
		{
			mPushService.QuiteSession(strQuiteInfo);
		}

		@Override
		public void QuiteTransitionSm(String strQuiteInfo) throws RemoteException 
		{
			mPushService.QuiteTransitionSm(strQuiteInfo);
		}

		@Override
		public int NmLoginYht(String YhtCode, String YhtMobPwd, String AppVersion) throws RemoteException 
		{
			// The third argument is fixed at 3 here, so clients cannot choose it; the other three
			// values pass through unchanged.
			return mPushService.NmLoginYht(YhtCode, YhtMobPwd, 3, AppVersion);
		}

		@Override
		public int SendTqlData(String strFuncID, String strProtocol,String strFuncDesc, int nTimeOut) throws RemoteException
		{
			// Like most methods below, this only forwards its arguments and returns PushService's
			// int as it is. Any data beyond that int can reach the client only through the
			// listener callbacks installed in onBind.
			return mPushService.SendTqlData(strFuncID, strProtocol, strFuncDesc, nTimeOut);
		}

		@Override
		public int CMSClientPMContent(String strEncryKey, String strLogingInfo,int nTimeOut) throws RemoteException 
		{
			return mPushService.CMSClientPMContent(strEncryKey, strLogingInfo, nTimeOut);
		}

		@Override
		public int CMSSetReadFlag(String strEncryKey,String strLoginInfo, String strSerialNo,int nTimeOut) throws RemoteException
		{
			return mPushService.CMSSetReadFlag(strEncryKey, strLoginInfo, strSerialNo, nTimeOut);
		}

		@Override
		public int CMSGetColumns(String strEncryKey,	String strLoginInfo, String strAgVersion,String strSoftVersion, String strDevMsg, int nTimeOut) throws RemoteException
		{
			return mPushService.CMSGetColumns(strEncryKey, strLoginInfo, strAgVersion, strSoftVersion, strDevMsg, nTimeOut);
		}

		@Override
		public int CMSGetSubColumns(String strEncryKey, int nTimeOut ) throws RemoteException 
		{
			return mPushService.CMSGetSubColumns(strEncryKey, nTimeOut);
		}

		@Override
		public int CMSClientPMList(String strEncryKey,String strLoginInfo, String strDate, String strColumnID,String strAgVersion, int nContentEnable, String strDevMsg) throws RemoteException 
		{
			return mPushService.CMSClientPMList(strEncryKey, strLoginInfo, strDate, strColumnID, strAgVersion, nContentEnable, strDevMsg);
		}

		@Override
		public void ConnectYht() throws RemoteException
		{
			mPushService.ConnectYht();
		}

		@Override
		public int PULcheckYzm(String strEncEcyKey,String strLoginInfo, String strCheckInfo,int nTimeOut) throws RemoteException 
		{
			return mPushService.PULcheckYzm(strEncEcyKey, strLoginInfo, strCheckInfo, nTimeOut);
		}

		@Override
		public int SMSSendYZM(String strEncEcyKey, String strLoginInfo, int nRegType, String strForUser,
				String strSendType) throws RemoteException 
		{
			return mPushService.SMSSendYZM(strEncEcyKey, strLoginInfo, nRegType, strForUser, strSendType);
		}

		@Override
		public int PULregisterAccount(String strEncEcyKey, String strLoginInfo, String strName, String strPassword,int nSetType, int nScanType, String strCheckCodeInfo)
				throws RemoteException 
		{
			return mPushService.PULregisterAccount(strEncEcyKey, strLoginInfo, strName, strPassword, nSetType, nScanType, strCheckCodeInfo);
		}

		@Override
		public int LoginMsgZx(String strName, String strPassword,String AppVersion, String SessionInfo) throws RemoteException
		{
			return mPushService.LoginMsgZx(strName, strPassword, AppVersion, SessionInfo);
		}

		@Override
		public void QuiteNmYht() throws RemoteException 
		{
			mPushService.QuiteNmYht();
		}

		@Override
		public int CMSSubscribePL(String strEncEcyKey, String strLoginInfo,	int nTimeOut) throws RemoteException 
		{
			return mPushService.CMSSubscribePL(strEncEcyKey, strLoginInfo, nTimeOut);
		}

		@Override
		public int CMSSubscribe(String strEncryKey, String strLoginInfo, String strDevMsg,
				String strAgVersion, String strColumnIDs,int nIsCancel) throws RemoteException 
		{
			return mPushService.CMSSubscribe(strEncryKey, strLoginInfo, strDevMsg, strAgVersion, strColumnIDs, nIsCancel);
		}

		@Override
		public int PULchangePassword(String strEncEcyKey, String strLoginInfo, String strUserName, String strCreditName,
				String strCreditVaule, String strOldPsw, String strNewPsw, int nTimeOut) throws RemoteException 
		{
			return mPushService.PULchangePassword(strEncEcyKey, strLoginInfo, strUserName, strCreditName, strCreditVaule, strOldPsw, strNewPsw, nTimeOut);
		}

		@Override
		public int CMSQueryMsgCount(String strEncryKey,String strLoginInfo, String strDevMsg,int nTimeOut) throws RemoteException
		{
			return mPushService.CMSQueryMsgCount(strEncryKey, strLoginInfo, strDevMsg, nTimeOut);
		}

		@Override
		public int PULconnectAccount(String strEncEcyKey, String strLoginInfo, String strUserWtName, String strPassword,
				String connectInfo, String strAllEcyProxy, String strAccount, String strUserName,
				String strCreditName, String strCredit, String strToken, int nTimeOut) throws RemoteException
		{
			return mPushService.PULconnectAccount(strEncEcyKey, strLoginInfo, strUserWtName, strPassword, connectInfo , strAllEcyProxy, 
												  strAccount, strUserName, strCreditName, strCredit, strToken, nTimeOut);
		}

		@Override
		public int PULcgetZhConnect(String strEncEcyKey, String strLoginInfo, String zh, String connectInfo,
				int timeOut) throws RemoteException 
		{
			return mPushService.PULcgetZhConnect(strEncEcyKey, strLoginInfo, zh, connectInfo, timeOut);
		}

		@Override
		public int CMSStockSubscribe(String strEncKey, String strLoginInfo, String strIsCancel, String strStockCode,
				String strStockName, String strOptions, int strDevMsg) throws RemoteException 
		{
			return mPushService.CMSStockSubscribe(strEncKey, strLoginInfo, strIsCancel, strStockCode, strStockName, strOptions, strDevMsg);
		}

		@Override
		public int CMSGetStockSubscribes(String strEncKey, String strLoginInfo, int strDevMsg) throws RemoteException
		{
			return mPushService.CMSGetStockSubscribes(strEncKey, strLoginInfo, strDevMsg);
		}
		
		@Override
		public int CMSSubscribe2(String strEncryKey, String strLoginInfo,int nTimeOut) throws RemoteException 
		{
			return mPushService.CMSSubscribe2(strEncryKey, strLoginInfo, nTimeOut);
		}

		@Override
		public int CMSGetSubColumns2(String strEncryKey, String willSubColumnID, int nTimeOut) throws RemoteException 
		{
			return mPushService.CMSGetSubColumns2(strEncryKey, willSubColumnID, nTimeOut);
		}

		@Override
		public int CMSGetColumns2(String strEncryKey, String strLoginInfo,
				String sysInfo, String plats, String showFlag, String strStockCode, int nTimeOut) throws RemoteException 
		{
			return mPushService.CMSGetColumns2(strEncryKey, strLoginInfo, sysInfo, plats, showFlag, strStockCode, nTimeOut);
		}

		@Override
		public int ThdLoginLoginRedirectJSON(String strEncKey, String strHardInfo, int TimeOut)
				throws RemoteException {
			return mPushService.ThdLoginLoginRedirectJSON(strEncKey, strHardInfo, TimeOut);
		}

		@Override
		public int ThdLoginCallBackJSON(String strEncKey, String strHardInfo, String hardType, String callInfo,
				int TimeOut) throws RemoteException {
			return mPushService.ThdLoginCallBackJSON(strEncKey, strHardInfo, hardType, callInfo, TimeOut);
		}

		@Override
		public int SSOapplysso(String strEncEcyKey, String strLoginServer, String strForusername, String strCredit,
				String machinecode, int timeOut) throws RemoteException {
			return mPushService.SSOapplysso(strEncEcyKey, strLoginServer, strForusername, strCredit, machinecode, timeOut);
		}

		@Override
		public int PULapplySN(String strLoginServer, int timeOut) throws RemoteException {
			return mPushService.PULapplySN(strLoginServer, timeOut);
		}

		@Override
		public int PULComfirmBindJson(String strLoginServer, String strEncKey, String strCredit, String strSN, int timeOut)
				throws RemoteException {
			return mPushService.PULComfirmBindJson(strLoginServer, strEncKey, strCredit, strSN, timeOut);
		}
		
		@Override
		public int LoginMsgZxByToken(String strName, String strPassword,String AppVersion, String sTempToken) throws RemoteException
		{
			return mPushService.LoginMsgZxByToken(strName, strPassword, AppVersion, sTempToken);
		}
		
		@Override
		public int SendTqlDataByJIXCommon(String strFuncID, String strProtocol, byte[] bySetProvertyInfo, String strFuncDesc, int nTimeOut) throws RemoteException {
			// The byte array is handed to PushService as received from the client, without being
			// read here.
			return mPushService.SendTqlDataByJIXCommon(strFuncID, strProtocol, bySetProvertyInfo, strFuncDesc, nTimeOut);
		}
		
		@Override
		public int SendTaapiServiceReq(String strFuncID, String strProtocol,int nCIXCommDataFlag, int nTimeOut) throws RemoteException {
			return mPushService.SendTaapiServiceReq(strFuncID, strProtocol, nCIXCommDataFlag, nTimeOut);
		}
		
		@Override
		public int LoginMsgZxByYzm(String Account, String sYzm,String AppVersion, String SessionInfo) throws RemoteException {
			return mPushService.LoginMsgZxByYzm(Account, sYzm, AppVersion, SessionInfo);
		}
		
		@Override
		public int LoginMsgZxSfdl(String strName, String strPassword, String AppVersion, String SessionInfo)throws RemoteException{
			return mPushService.LoginMsgZxSfdl(strName, strPassword, AppVersion, SessionInfo);
		}
		
		// This and several methods below declare no RemoteException, which a Stub implementation
		// may leave out. They still only forward the call and return the result.
		@Override
		public int PULResetPassword(String username, String oldpassword, String repassword,String type,String errinfo,int timeout) 
		{
			return mPushService.PULResetPassword(username, oldpassword, repassword,type,errinfo, timeout);
		}

		@Override
		public int DelColumn(String strDevMsg, String strSubMsg,int timeout)
		{
			return mPushService.DelColumn(strDevMsg, strSubMsg,timeout);
		}
		
		@Override
		public int CheckPassword(String strEncEcyKey,String strLoginInfo, String strSalt, int timeout)
		{
			return mPushService.CheckPassword(strEncEcyKey, strLoginInfo, strSalt, timeout);
		}
		
		@Override
		public int DelColumnMsg(String strDevMsg, String strRowInfo,int timeout)
		{
			return mPushService.DelColumnMsg(strDevMsg, strRowInfo, timeout);
		}
		
		@Override
		public int SendQueryJyZhBd(String strEncEcyKey, String strLoginInfo, String strOpZhName, String strOpZh, int nTimeOut) {
			return mPushService.SendQueryJyZhBd(strEncEcyKey,strLoginInfo,strOpZhName,strOpZh, nTimeOut);
		}

		@Override
		public int SendJyZhBdPhone(String strEncEcyKey, String strLoginInfo, String strOpType, String strBzZh, String strBzZhName, String strVerifyCode, String strVerify,
                                   String strZhType, String zhaccountid, String bw, int nTimeOut) {
			return mPushService.SendJyZhBdPhone(strEncEcyKey,strLoginInfo,strOpType,strBzZh, strBzZhName, strVerifyCode, strVerify, strZhType, zhaccountid,bw, nTimeOut);
		}
		@Override
		public int SendLevel2GetUserProductBat(String mUserID, String mVerifyCode, int nTimeOut){
            return mPushService.SendLevel2GetUserProductBat(mUserID, mVerifyCode, nTimeOut);
        }

		@Override
		public int SendZxingIdQuery(String mUserID, String mVerifyCode, int nTimeOut){
		    return mPushService.SendZxingIdQuery(mUserID,mVerifyCode,nTimeOut);
        }
		
		@Override
		public int CreateDyzxDatabase(String strFilePath) throws RemoteException {
			// The path comes from the client and is passed on unchanged.
			return mPushService.CreateDyzxDatabase(strFilePath);
		}

		@Override
		public int SetAllReadFlag(String mUserID, String mVerifyCode, String strType, int nTimeOut) {
			 return  mPushService.SetAllReadFlag(mUserID, mVerifyCode, strType, nTimeOut);
		}

		@Override
		public int SetReadFlag(String mUserID, String mVerifyCode, int nTimeOut) {
			return  mPushService.SetReadFlag(mUserID,mVerifyCode,nTimeOut);
		}

		@Override
		public int CMSGetDjdlNews(String mUserID, String mVerifyCode, String newsId, int nTimeOut) {
			return  mPushService.CMSGetDjdlNews(mUserID,mVerifyCode,newsId,nTimeOut);
		}

		@Override
		public int LoginMsgZxExGg(String strName, String strPassword, String RanPsw, String AppVersion, String SessionInfo) throws RemoteException {
			return  mPushService.LoginMsgZxExGg( strName,  strPassword,  RanPsw,  AppVersion,  SessionInfo);
		}
	};
	
	@Override
	public void onCreate()
	{
		super.onCreate();

		// Logging this adds the instance's identity, so entries from a recreated service can be
		// told apart from earlier ones.
		tdxStaticFuns.Log("", "==MSG==PushService=onCreate==" + this);
		//在服务中管理服务对象（用户登陆用户,消息管理 ,数据请求 等）
		mPushService = new PushService(this);
	}
		
	@Override
	public IBinder onBind(Intent intent) 
	{
		intent.getBooleanExtra("ResDebugFlag", false);
		// Each of these three extras is null when the binding Intent leaves it out, and InitData
		// receives it as it is.
		String 	strUserRDir = intent.getStringExtra("UserRootPath");
		String 	strCachePath = intent.getStringExtra("CachePath");
		String strVersionInfo = intent.getStringExtra("VersionInfo");

		if (mPushService != null)
		{
			// An Intent without the Dyzx_Openflag extra yields 0.
			mPushService.SetDyzxOpenFlag(intent.getIntExtra("Dyzx_Openflag", 0));
		}

		// SD卡已挂载时,指向SD卡下的Android目录
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			// SDCARD_URL is a static field, so the value applies to every PushService in the
			// process. It is set before InitData is called, and when storage is not mounted it
			// keeps whatever value it already had.
			PushService.SDCARD_URL = Environment.getExternalStorageDirectory() + "/Android/";
		}
		// This runs on each onBind call, but Android normally caches the returned binder per
		// Intent. It therefore repeats only when the system calls onBind again for a different
		// Intent.
		mPushService.InitData(strVersionInfo, strUserRDir, strCachePath);

		// 当服务运行起来过后,准备开启该服务的监听事件
		mPushService.SetSessionListener(new PushService.tdxPushServiceListener() 
		{
			// Connect and disconnect events arrive here but are not relayed, so clients learn
			// nothing about them through their callbacks.
			@Override
			public void OnConn(String strServer, int nport) 
			{
			}

			@Override
			public void OnDisConn(String strServer) 
			{
			}

			//主动发包request的应答回调,将分析得到的JIXCommon对象属性信息转发给已注册的回调
			@Override
			public void OnRecTqlData(String strFuncID, String strProtocol, int nErrorCode, String errmsg, String FuncName, Object nUpdataCount, JIXCommon xis) 
			{
				// An update count that arrives as null or as a non-Integer is sent to clients as
				// -1. For example, Integer 7 is sent as 7, while Long 7 becomes -1.
				int nCount = -1;
				if (nUpdataCount instanceof Integer)
				{
					nCount = (Integer) nUpdataCount;
				}
				// These defaults apply when the JIXCommon has a native pointer of 0: clients then
				// get an empty byte array and an empty function name. Otherwise the bytes and name
				// are computed once and shared by every client in the loop.
				byte[] bySetProvertyInfo = new byte[0];
				String strSetFuncName = "";
				if (xis.GetIXCommonPtr() != 0) 
				{
					bySetProvertyInfo = mPushService.GetSessionMgrProtocol().GetCIXCommData(xis.GetIXCommonPtr());
					strSetFuncName	= xis.GetFuncIDStr();
				}

				// beginBroadcast takes a snapshot of the current registrations and returns their
				// count. It must be matched by finishBroadcast below, and only one broadcast may
				// run on this list at a time.
				int N = mCallbacks.beginBroadcast();
				for (int i = 0; i < N; i++) 
				{
					try 
					{
						if (mCallbacks.getBroadcastItem(i) != null)
						{
							mCallbacks.getBroadcastItem(i).OnRecTqlData(strFuncID, strProtocol, nErrorCode, errmsg, FuncName, nCount, strSetFuncName, bySetProvertyInfo);
						}
					} 
					catch (RemoteException e)
					{
						tdxLogOut.e("", "", e);
						// A RemoteException from one client ends the loop, so clients later in the
						// snapshot miss this event. finishBroadcast still runs because break
						// leaves only the loop, not the method.
						break;
					}
				}

				mCallbacks.finishBroadcast();
			}

			//异步推送信息调用该接口
			//入参：String strFuncName:请求的名称
			//	JIXCommon   IXCommObj:分析得到的附带属性的对象
			@Override
			public void OnRecTqlPushData(String strFuncID, int PushType, String strFuncName, String PUSHCONTENT,JIXCommon IXCommObj) 
			{
				// This stays empty when IXCommObj is null, which sends the message to
				// ResolverPushTxt below.
				String strPushInfo = "";
				if (IXCommObj != null) 
				{
					// Reads the item with ID 5324 from the object, and that text decides which
					// route the message takes.
					strPushInfo = IXCommObj.GetItemValueFromID(5324);
				}
				tdxStaticFuns.Log("", "==MSG==IMS==" + strPushInfo + "=PushType=" + PushType + "=FuncName=" + strFuncName);
				//对于IMS特征的消息进行分发处理
				if (strPushInfo != null && strPushInfo.contains("IMS.")) 
				{
					// IXCommObj cannot be null in this branch, because a null object leaves
					// strPushInfo empty and empty text cannot contain "IMS.". For example, a value
					// such as "IMS.abc" is broadcast to clients, while null, empty or other text
					// goes to PushService instead.
					byte[] bySetProvertyInfo = mPushService.GetSessionMgrProtocol().GetCIXCommData(IXCommObj.GetIXCommonPtr());
					String strSetFuncName = IXCommObj.GetFuncIDStr();
					// This is the same broadcast pattern as for request replies: if one client
					// throws, the rest of the snapshot is skipped, and the list is always released
					// afterwards.
					int N = mCallbacks.beginBroadcast();
					for (int i = 0; i < N; i++) 
					{
						try 
						{
							if (mCallbacks.getBroadcastItem(i) != null)
							{
								mCallbacks.getBroadcastItem(i).OnRecTqlPushData(strFuncID, PushType, strFuncName, PUSHCONTENT, strSetFuncName, bySetProvertyInfo);
							}
						} 
						catch (RemoteException e) 
						{
							tdxLogOut.e("","",e);
							break;
						}
					}
					mCallbacks.finishBroadcast();
				}
				else //其余的推送消息交给PushService解析处理
				{
					// Only the raw PUSHCONTENT string is handed on; the function ID, push type and
					// JIXCommon are not passed, and clients get no callback for these messages.
					mPushService.ResolverPushTxt(PUSHCONTENT);
				}
			}

			@Override
			public void OnLoginReuslt(int LoginType, String loginname, int errorCode, String errmsg, JIXCommon xis) 
			{
				// The login object is turned into a byte array and its function ID string, which
				// is the form the AIDL callback receives. These are computed once and then shared
				// by all registered clients.
				byte[] bySetProvertyInfo = mPushService.GetSessionMgrProtocol().GetCIXCommData(xis.GetIXCommonPtr());
				String strSetFuncName	= xis.GetFuncIDStr();
				
				// A RemoteException from one client skips the clients after it for this login
				// event, but finishBroadcast still runs.
				int N = mCallbacks.beginBroadcast();
				for (int i = 0; i < N; i++) 
				{
					try
					{
						if (mCallbacks.getBroadcastItem(i) != null)
						{
							mCallbacks.getBroadcastItem(i).OnLoginReuslt(LoginType, loginname, errorCode, errmsg, strSetFuncName, bySetProvertyInfo);
						}
					} 
					catch (RemoteException e) 
					{
						tdxLogOut.e("", "",e);
						break;
					}
				}
				mCallbacks.finishBroadcast();				
			}

			@Override
			public void OnTaapiServiceRec(int nMsgID, String strEncEcyKey,
					String mPushProtocohsInfo, String mPushContent, Object nNeedPush, Object nRemaining)
			{			
				// As with the update count, a null or non-Integer value is sent as -1. Both values
				// are converted before the broadcast, so every client gets the same numbers.
				int nSetNeedpush = -1;
				if (nNeedPush instanceof Integer) 
				{
					nSetNeedpush = (Integer)nNeedPush;
				}	
				int nSetRemaining = -1;
				if (nRemaining instanceof Integer) 
				{
					nSetRemaining = (Integer)nRemaining;
				}					
				// These messages carry no JIXCommon, so clients get the strings unchanged along
				// with the two converted ints.
				int N = mCallbacks.beginBroadcast();
				for (int i = 0; i < N; i++) 
				{
					try 
					{
						if (mCallbacks.getBroadcastItem(i) != null)
						{
							mCallbacks.getBroadcastItem(i).OnTaapiServiceRec(nMsgID, strEncEcyKey, mPushProtocohsInfo, mPushContent, nSetNeedpush, nSetRemaining);
						}
					} 
					catch (RemoteException e)
					{
						tdxLogOut.e("", "",e);
						break;
					}
				}
				mCallbacks.finishBroadcast();				
			}
		});
		
		// The same Stub object is returned to every caller, so all clients share one PushService
		// and one callback list.
		return mPushServerBind;
	}	
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		tdxStaticFuns.Log("", "==MSG==PushService=onDestroy==" + this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		super.onStartCommand(intent, flags, startId);

		tdxStaticFuns.Log("", "==MSG==PushService=onStartCommand==" + this);
		
		// START_STICKY asks Android to recreate the service after the process is killed and call
		// onStartCommand again, possibly with a null Intent. Clients must bind again to reach the
		// new instance's Stub and register their callbacks anew.
		return START_STICKY;
	}
	
}
