/*
 * Declares the calls a client makes on the push service and a Stub for implementations to extend.
 * The Stub attaches itself under DESCRIPTOR when built, and asInterface looks a binder up only
 * with queryLocalInterface. A client therefore gets the service object itself when both sides
 * share a process, and null otherwise, including for a null binder. Calls on that object are plain
 * Java calls on the caller's thread; the RemoteException on each method is the usual Binder
 * signature.
 */
package com.syvitix.pushclient;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the push service (PushServiceShell) that MsgServiceManager binds to.
 * Only the in-process binding is served: asInterface hands back the local Stub.
 */
public interface ITdxPushService extends IInterface {
	/**
	 * Implementations extend this and supply every method. Because Stub is abstract, adding a
	 * method to the interface forces each implementation to add it too. No onTransact is
	 * overridden, so calls arriving from another process are not dispatched to these methods.
	 */
	abstract class Stub extends Binder implements ITdxPushService {
		/**
		 * Used both by attachInterface and by asInterface, so one value serves both sides.
		 */
		private static final String DESCRIPTOR = "com.syvitix.pushclient.ITdxPushService";

		public Stub() {
			// After this, queryLocalInterface with DESCRIPTOR returns this Stub.
			attachInterface(this, DESCRIPTOR);
		}

		public static ITdxPushService asInterface(IBinder obj) {
			// The cast holds for anything found, since only a Stub that implements this interface
			// attaches under DESCRIPTOR.
			return obj == null ? null : (ITdxPushService) obj.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			// The Stub is its own binder.
			return this;
		}
	}

	/**
	 * With the local-only binding, the registered callback is the caller's own object, and
	 * unregistering takes that same object.
	 */
	void registerCallback(ITdxServiceCallBack cb) throws RemoteException;
	void unregisterCallback(ITdxServiceCallBack cb) throws RemoteException;
	int LoginServer(int nDistType, String strServer, String strHardWare) throws RemoteException;
	/**
	 * QuiteSession, QuiteTransitionSm, ConnectYht and QuiteNmYht return nothing, so their callers
	 * get no status back.
	 */
	void QuiteSession(String strQuiteInfo) throws RemoteException;
	void QuiteTransitionSm(String strQuiteInfo) throws RemoteException;
	int NmLoginYht(String YhtCode, String YhtMobPwd, String AppVersion) throws RemoteException;
	int SendTqlData(String strFuncID, String strProtocol,String strFuncDesc, int nTimeOut) throws RemoteException;
	/**
	 * The CMS calls take the encryption key string first, and most also take the login info
	 * string.
	 */
	int CMSClientPMContent(String strEncryKey, String strLogingInfo,int nTimeOut) throws RemoteException;
	int CMSSetReadFlag(String strEncryKey,String strLoginInfo, String strSerialNo,int nTimeOut) throws RemoteException;
	int CMSGetColumns(String strEncryKey, String strLoginInfo, String strAgVersion,String strSoftVersion, String strDevMsg, int nTimeOut) throws RemoteException;
	int CMSGetSubColumns(String strEncryKey, int nTimeOut) throws RemoteException;
	int CMSClientPMList(String strEncryKey,String strLoginInfo, String strDate, String strColumnID,String strAgVersion, int nContentEnable, String strDevMsg) throws RemoteException;
	void ConnectYht() throws RemoteException;
	/**
	 * The PUL, SMS and SSO calls take strEncEcyKey where the CMS calls take strEncryKey;
	 * PULapplySN and PULComfirmBindJson lead with strLoginServer instead.
	 */
	int PULcheckYzm(String strEncEcyKey,String strLoginInfo, String strCheckInfo,int nTimeOut) throws RemoteException;
	int SMSSendYZM(String strEncEcyKey, String strLoginInfo, int nRegType, String strForUser, String strSendType) throws RemoteException;
	int PULregisterAccount(String strEncEcyKey, String strLoginInfo, String strName, String strPassword,int nSetType, int nScanType, String strCheckCodeInfo) throws RemoteException;
	int LoginMsgZx(String strName, String strPassword,String AppVersion, String SessionInfo) throws RemoteException;
	void QuiteNmYht() throws RemoteException;
	int CMSSubscribePL(String strEncEcyKey, String strLoginInfo, int nTimeOut) throws RemoteException;
	int CMSSubscribe(String strEncryKey, String strLoginInfo, String strDevMsg, String strAgVersion, String strColumnIDs,int nIsCancel) throws RemoteException;
	int PULchangePassword(String strEncEcyKey, String strLoginInfo, String strUserName, String strCreditName, String strCreditVaule, String strOldPsw, String strNewPsw, int nTimeOut) throws RemoteException;
	int CMSQueryMsgCount(String strEncryKey,String strLoginInfo, String strDevMsg,int nTimeOut) throws RemoteException;
	int PULconnectAccount(String strEncEcyKey, String strLoginInfo, String strUserWtName, String strPassword, String connectInfo, String strAllEcyProxy, String strAccount, String strUserName, String strCreditName, String strCredit, String strToken, int nTimeOut) throws RemoteException;
	int PULcgetZhConnect(String strEncEcyKey, String strLoginInfo, String zh, String connectInfo, int timeOut) throws RemoteException;
	/**
	 * Here strDevMsg is an int, unlike the string strDevMsg of CMSGetColumns and CMSQueryMsgCount;
	 * CMSGetStockSubscribes does the same.
	 */
	int CMSStockSubscribe(String strEncKey, String strLoginInfo, String strIsCancel, String strStockCode, String strStockName, String strOptions, int strDevMsg) throws RemoteException;
	int CMSGetStockSubscribes(String strEncKey, String strLoginInfo, int strDevMsg) throws RemoteException;
	/**
	 * The calls ending in 2 have their own parameter lists and sit beside the originals, so an
	 * implementation must provide both versions.
	 */
	int CMSSubscribe2(String strEncryKey, String strLoginInfo,int nTimeOut) throws RemoteException;
	int CMSGetSubColumns2(String strEncryKey, String willSubColumnID, int nTimeOut) throws RemoteException;
	int CMSGetColumns2(String strEncryKey, String strLoginInfo, String sysInfo, String plats, String showFlag, String strStockCode, int nTimeOut) throws RemoteException;
	int ThdLoginLoginRedirectJSON(String strEncKey, String strHardInfo, int TimeOut) throws RemoteException;
	int ThdLoginCallBackJSON(String strEncKey, String strHardInfo, String hardType, String callInfo, int TimeOut) throws RemoteException;
	int SSOapplysso(String strEncEcyKey, String strLoginServer, String strForusername, String strCredit, String machinecode, int timeOut) throws RemoteException;
	int PULapplySN(String strLoginServer, int timeOut) throws RemoteException;
	int PULComfirmBindJson(String strLoginServer, String strEncKey, String strCredit, String strSN, int timeOut) throws RemoteException;
	/**
	 * The LoginMsgZx calls differ in what they send besides the name or account: a password with
	 * session info, a temp token, an sYzm, or a password with an extra RanPsw.
	 */
	int LoginMsgZxByToken(String strName, String strPassword,String AppVersion, String sTempToken) throws RemoteException;
	/**
	 * The only call that takes raw bytes.
	 */
	int SendTqlDataByJIXCommon(String strFuncID, String strProtocol, byte[] bySetProvertyInfo, String strFuncDesc, int nTimeOut) throws RemoteException;
	int SendTaapiServiceReq(String strFuncID, String strProtocol,int nCIXCommDataFlag, int nTimeOut) throws RemoteException;
	int LoginMsgZxByYzm(String Account, String sYzm,String AppVersion, String SessionInfo) throws RemoteException;
	int LoginMsgZxSfdl(String strName, String strPassword, String AppVersion, String SessionInfo) throws RemoteException;
	int PULResetPassword(String username, String oldpassword, String repassword,String type,String errinfo,int timeout) throws RemoteException;
	int DelColumn(String strDevMsg, String strSubMsg,int timeout) throws RemoteException;
	int CheckPassword(String strEncEcyKey,String strLoginInfo, String strSalt, int timeout) throws RemoteException;
	int DelColumnMsg(String strDevMsg, String strRowInfo,int timeout) throws RemoteException;
	int SendQueryJyZhBd(String strEncEcyKey, String strLoginInfo, String strOpZhName, String strOpZh, int nTimeOut) throws RemoteException;
	int SendJyZhBdPhone(String strEncEcyKey, String strLoginInfo, String strOpType, String strBzZh, String strBzZhName, String strVerifyCode, String strVerify, String strZhType, String zhaccountid, String bw, int nTimeOut) throws RemoteException;
	/**
	 * These calls take a user id and verify code where the CMS and PUL calls take an encryption
	 * key and login info.
	 */
	int SendLevel2GetUserProductBat(String mUserID, String mVerifyCode, int nTimeOut) throws RemoteException;
	int SendZxingIdQuery(String mUserID, String mVerifyCode, int nTimeOut) throws RemoteException;
	/**
	 * The only call that takes a file path.
	 */
	int CreateDyzxDatabase(String strFilePath) throws RemoteException;
	int SetAllReadFlag(String mUserID, String mVerifyCode, String strType, int nTimeOut) throws RemoteException;
	int SetReadFlag(String mUserID, String mVerifyCode, int nTimeOut) throws RemoteException;
	int CMSGetDjdlNews(String mUserID, String mVerifyCode, String newsId, int nTimeOut) throws RemoteException;
	int LoginMsgZxExGg(String strName, String strPassword, String RanPsw, String AppVersion, String SessionInfo) throws RemoteException;
}
