/*
 * Routes login and request traffic for a messaging center through one of two targets, chosen by
 * mFgOrService when startBindService runs. In foreground mode the target is an in-process
 * FgYhtManager; in service mode it is an ITdxPushService bound over Binder. In foreground mode
 * outgoing requests carry the caller's own object. In service mode they carry an Integer ID from
 * GenReqObjID, and replies arriving through mTdxServiceCallBack or the FgYhtManager listener
 * methods map that ID back to its tdxTxInterface requester and remove it. Login results for
 * "yht_session_nm" and sessions containing "yht_session_sm" update the shared YhtZhInfo, mbLoginOk
 * and the SHARED_YHTINFO preferences, then reach registered listeners. Until startBindService or
 * LoginYhtByPhoneNo creates a target, forwarding calls find none and return their failure code.
 */
package com.syvitix.tdxMsgZx;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.ForegroundYht.FgYhtManager;
import com.syvitix.pushclient.ITdxPushService;
import com.syvitix.pushclient.ITdxServiceCallBack;
import com.syvitix.pushclient.PushServiceShell;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.RootView;

/**
 * Implements the FgYhtManager listener, so the in-process manager delivers login results, pushes
 * and replies straight into this object. Service mode receives the same kinds of events through
 * mTdxServiceCallBack instead.
 */
public class MsgServiceManager implements FgYhtManager.tdxMsgServiceMangagerLinster{
	
	public final static String TAG="MSG_SERVICE";
	
	/**
	 * Gates the relogin block in OnLoginReuslt. While it is false, a successful login handled
	 * there leaves the bound service alone.
	 */
	private boolean mIsPushService=false;
	private FgYhtManager mFgPushManager=null;
	public ITdxPushService mPushService=null;
	private Context mContext=null;
	private ServiceConnection mConnection=null;
	
	/**
	 * Static, so IDs keep increasing across every MsgServiceManager instance, while each instance
	 * keeps its own mMapSendObj. An ID therefore resolves only on the instance that issued it.
	 */
	public static int mObjSendID=0;
	/**
	 * Pending requesters keyed by ID. Each entry is removed on its first lookup, so a reply
	 * reaches its requester at most once and later replies with the same ID find nothing.
	 */
	public HashMap<Integer,Object> mMapSendObj=new HashMap<Integer,Object>();
	public final static int OBJREQID_PUSHMSG = -123;
	
	public final static String MSG_MSGTYPE = "tdxmsg_msgtype";
	public final static String MSG_MSGOPEN = "tdxmsg_msgOpen";
	public final static String MSG_MSGOTHERTYPE = "tdxmsg_msgOtherType";
	public final static String MSG_MSGOTHERID = "tdxmsg_msgOtherID";
	public final static String MSG_RAWDATA = "tdxmsg_rawdata";
	public final static String MSG_MSGABSTRACT = "tdxmsg_msgAbstract";
	public final static String MSG_MSGTITLE = "tdxmsg_msgtitle";

	public final static String MSG_CHECKTRADELOGIN = "tdxmsg_checkTradeLogin";

	public final static String SHARED_YHTINFO = "SHARED_YHTINFO";

	/**
	 * Preference keys in SHARED_YHTINFO. The NM keys hold the device-login ID, account and token,
	 * the SM keys those of the session login, and KEY_OID the last OID a login returned.
	 */
	public final static String KEY_NMTDXID = "KEY_NMTDXID";
	public final static String KEY_NMDLZH = "KEY_NMDLZH";
	public final static String KEY_NMTOKEN = "KEY_NMTOKEN";
	public final static String KEY_SMTDXID = "KEY_SMTDXID";
	public final static String KEY_SMDLZH = "KEY_SMDLZH";
	public final static String KEY_SMTOKEN = "KEY_SMTOKEN";
	public final static String KEY_OID = "KEY_OID";

	public final static String KEY_LOGINTYPE = "KEY_LOGINTYPE";
	public final static String KEY_PARAMEX = "KEY_PARAMEX";
	public final static String KEY_SMHAVEPWD = "KEY_SMHAVEPWD";

	protected String mszZsNKH ="";

	public final static int FALG_SSO = 1;

	/**
	 * Set true only through SetLoginFlag after a successful session login. In foreground mode
	 * startBindService skips a new login while this is true and a manager exists.
	 */
	private boolean mbLoginOk=false;//未登录	
	
	public final static int KEY_FGFLAG = 0;
	public final static int KEY_BGFLAG = 1;

	/**
	 * Current account. It is null after any logout through SetLoginFlag(false, ...) and is
	 * replaced wholesale by GenYhtZhInfo on each successful login result.
	 */
	private YhtZhInfo mYhtZhInfo=null;
	
	private LoginReusltListener mLoginReusltListener=null;
	private OemLoginResultListener mOemLoginResultListener=null;
	private tdxTxInterface.tdxTxOnPushDataListener mTdxTxOnPushDataListener=null;
	private UIViewBase.tdxViewOemListener mOemListener;
	private OemOnPushDataListener mOemOnPushDataListener=null;
	private ArrayList<FwLoginReusltListener> mLoginResultListerList=null;
	private ArrayList<tdxPushServiceRecListener> mTdxPushServiceRecListenerList=new ArrayList<tdxPushServiceRecListener>();
	/**
	 * Set when a session login returns a nonzero code. SendYhtAutoReg refuses to retry while it is
	 * set, and NmLoginYht clears it whenever auto-registration is not sent.
	 */
	private boolean mbYhtAutoRegFailedFalg = false;	//一键通注册失败标记

	public interface tdxPushServiceRecListener {
		void OnRecTqlData(String szSessionName,String szTqlName,int nErrFlag,String szResult,String szSendMark,Object reqObj,JIXCommon jixcommon);
	}

	public interface LoginReusltListener{
		void  OnLoginReuslt(int nErrFlag,String szErrMsg,int mRequestFlag,String szSessionName,JIXCommon pJIX);
	}

	public interface OemOnPushDataListener {
		int  OnPushDataListener(String szSessionName, int nErrFlag, String szTqlName, String szSendMark,JIXCommon jixCommon);
	}

	public interface OemLoginResultListener {
		void OnLoginResult(int nErrFlag, String szErrMsg, int mRequestFlag, String szSessionName, JIXCommon pJIX);
	}

	public interface FwLoginReusltListener{
		void  OnFwLoginReuslt(int nErrFlag,String szErrMsg,String szSessionName);
	}

	public interface tdxYhtNmLoginStateListener{
		void  onYhtNmLogined();
	}

	public interface tdxGetOIDListener{
		void onGetRecordOid(String szOid);
	}

	public interface tdxServerSessionLoginSucListener{
		void OnLoginSuc(String szSessionName);
	}
	/**
	 * Non-static inner class, so GetAccountList reads the outer mszZsNKH. Each instance takes a
	 * snapshot of the ZXGSYNCIDTYPE setting when it is built.
	 */
	public class YhtZhInfo{
		public String mszYhtMm="";
		public String mszYhtZh="";
		public String mszTdxId="";
		public String mszToken="";
		public String mszZhmc="";
		public String mszSessionName="";
		public String mszBase64Grtx="";
		public String mszAtype="";
		public String mszRemark="";
		public int mszHavePwd = 0;
		public String mszYhtPhone="";
		public String mszRightEx = "";
		public String mszPhoneL2ZH = "";
		
		protected int 	mZxgSyncIdType = 0;	// 同步自选股标识符
		protected boolean bSetZxgSyncFlag = false;
		
		/**
		 * A ZXGSYNCIDTYPE of 0 picks the TDX ID. Any other value picks the phone that SetZHAtype
		 * took from the type "340" account entry, which stays empty if no such entry arrived.
		 */
		public String	GetZxgSyncID(){
			if(mZxgSyncIdType == 0){
				return mszTdxId;
			}else {
				return mszYhtPhone;
			}
		}
		
		public YhtZhInfo(String szYhtZh,String szYhtMm){
			mszYhtMm = szYhtMm;
			mszYhtZh = szYhtZh;
			mZxgSyncIdType = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGSYNCIDTYPE",0);
			bSetZxgSyncFlag = false;
		}
		
		/**
		 * Stores the raw remark for GetAccountList, then reads it as JSON shaped like
		 * {"accountlist":[[type, account, ...], ...], "PhoneL2ZH": ...}. For example, accountlist
		 * [["0","A"],["340","P"]] gives mszAtype "0" and mszYhtPhone "P". A null or empty remark
		 * stops right after it is stored.
		 */
		public void SetZHAtype(String szRemark){
			mszRemark = szRemark;
			if(szRemark==null||szRemark.isEmpty()){
				return;
			}
			try {
				JSONObject jsonEvent = new JSONObject(szRemark);
				// getJSONArray throws when accountlist is missing. That jumps to the outer catch
				// before PhoneL2ZH is read, so every parsed field keeps its previous value.
				JSONArray jsonArray = jsonEvent.getJSONArray("accountlist");
				
				// PhoneL2ZH is optional. JSONObject.get throws on a missing key, and the inner
				// catch leaves mszPhoneL2ZH as it was.
				try{
					if(jsonEvent.get("PhoneL2ZH")!=null){
						mszPhoneL2ZH = jsonEvent.get("PhoneL2ZH").toString();
					}
				}catch(JSONException e){
					
				}
				
				if(jsonArray==null){
					return;
				}
				if(jsonArray.length()>0){
					JSONArray curArray = jsonArray.getJSONArray(0);
					if(curArray.length()>0){
						mszAtype = curArray.getString(0);
					}
				}
				
				// Only the first entry whose type is "340" supplies the phone. If that entry has
				// no second element, getString(1) throws and the outer catch ends the parse.
				for(int nNodeIndex=0;nNodeIndex<jsonArray.length();nNodeIndex++){
					JSONArray curArray = jsonArray.getJSONArray(nNodeIndex);
					if(curArray!=null){
						if(curArray.length()>0){
							String szAType = curArray.getString(0);
							if(szAType!=null){
								if(szAType.equals("340")){
									mszYhtPhone = curArray.getString(1);
									break;
								}
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Picks the account list in priority order. A non-empty mszZsNKH builds a single "1020"
		 * entry. Otherwise a non-empty remark is returned with DeviceType added. Otherwise a
		 * single "0" entry is built with mszYhtZh. Built entries always hold 12 slots, with the
		 * account in slot 1 and empty strings elsewhere.
		 */
		public String GetAccountList(){
			if(mszZsNKH!=null&&!mszZsNKH.isEmpty()){
				JSONObject json = new JSONObject();
				JSONArray jArray = new JSONArray();
				JSONArray curArray = new JSONArray();
				try {
					curArray.put(0, "1020");
					curArray.put(1, mszZsNKH);
					curArray.put(2, "");
					curArray.put(3, "");
					curArray.put(4, "");
					curArray.put(5, "");
					curArray.put(6, "");
					curArray.put(7, "");
					curArray.put(8, "");
					curArray.put(9, "");
					curArray.put(10, "");
					curArray.put(11, "");
					jArray.put(0, curArray);

					json.put("accountlist", jArray);
					json.put("DeviceType", 2);
				}catch(JSONException e) {
					e.printStackTrace();
				}
				return json.toString();
			}
			
			if(mszRemark!=null&&!mszRemark.isEmpty()){
				try {
					JSONObject json = new JSONObject(mszRemark);
					// Here DeviceType is the string "2", while the built forms use the integer 2.
					// A remark that is not valid JSON is returned unchanged.
					json.put("DeviceType", "2");
					return json.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return mszRemark;
			}
			
			JSONObject json = new JSONObject();
			JSONArray jArray = new JSONArray();
			JSONArray curArray = new JSONArray();
			try {
				curArray.put(0, "0");
				curArray.put(1, mszYhtZh);
				curArray.put(2, "");
				curArray.put(3, "");
				curArray.put(4, "");
				curArray.put(5, "");
				curArray.put(6, "");
				curArray.put(7, "");
				curArray.put(8, "");
				curArray.put(9, "");
				curArray.put(10, "");
				curArray.put(11, "");
				jArray.put(0, curArray);
				
				json.put("accountlist", jArray);
				json.put("DeviceType", 2);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json.toString();
		}
		
		public boolean isSetZxgSyncFlag() {
			return bSetZxgSyncFlag;
		}
		
		public void setSetZxgSyncFlag() {
			this.bSetZxgSyncFlag = true;
		}
	};

	public void SetOemListener(UIViewBase.tdxViewOemListener oemListener) {
		this.mOemListener = oemListener;
	}

	/**
	 * Starts with a placeholder account so that GetYhtZhInfo is non-null before any login. Field
	 * initializers run before this body, so the config value read here overrides the false default
	 * given to mbHideErrMsgFlag.
	 */
	public MsgServiceManager(Context context) {
		mContext = context;
		mYhtZhInfo = new YhtZhInfo("未登录","");
		mLoginResultListerList = new ArrayList<FwLoginReusltListener>();
		mbHideErrMsgFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("HideFWSessionErrMsg",0)==0?false:true;
	}	

	/**
	 * Third-party push type and token, sent only with login calls to the foreground manager. They
	 * stay -1 and empty until SetThirdPushInfo runs.
	 */
	private int mCurPType = -1;
	private String mCurPToken = "";
	public void SetThirdPushInfo(int nPType,String szPToken){
		mCurPType = nPType;
		mCurPToken = szPToken;
	}
	/**
	 * Resolves and removes the requester for nReqID and hands it szResult as if from a session and
	 * query both named "PROXY", with no JIXCommon. An unknown ID, or a requester that is not a
	 * tdxTxInterface, is dropped silently.
	 */
	public void  ProxyMsgByGenReqObjID(int nReqID,String szResult,String szSendMark){
		Object obj =  GetSendObjByID(nReqID);
		tdxStaticFuns.Log("","==MSG==PROXYID:"+nReqID+"=obj:"+obj);

		if(obj!=null&&obj instanceof tdxTxInterface){
			((tdxTxInterface)obj).OnRecTqlData("PROXY", "PROXY", 0, szResult, szSendMark, null);
		}
	}
	/**
	 * Issues IDs 0, 1, 2, and so on in call order; two calls in a row return 0 and 1 and map each
	 * to its object. synchronized keeps the ID increment and the map insert together, because
	 * lookups that remove entries may come from the threads that deliver replies.
	 */
	public synchronized int  GenReqObjID(Object obj){
		int nID = mObjSendID;
		mObjSendID++;
		mMapSendObj.put(nID, obj);
		tdxStaticFuns.Log("","==MSG==GENID:"+nID+"=obj:"+obj);
		return nID;
	}
	public void SetOemOnPushDataListener(OemOnPushDataListener listener){
		mOemOnPushDataListener = listener;
	}
	public void SetOemLoginResultListener(OemLoginResultListener listener){
		mOemLoginResultListener = listener;
	}
	/**
	 * Drops every pending ID whose object equals obj. The keys are collected first and removed
	 * after the loop, because removing from a HashMap while iterating its entrySet throws
	 * ConcurrentModificationException.
	 */
	public synchronized  void   RemoveKeyByObject(Object obj){
		if(!mMapSendObj.containsValue(obj)){
			return ;
		}
		
		ArrayList<Integer> TList = new ArrayList<Integer>();
		for(Map.Entry<Integer, Object> entry : mMapSendObj.entrySet()){
			//取请求ID
			int nKey = entry.getKey();
			//删除相同值
			if(entry.getValue().equals(obj)){
				TList.add(nKey);
			}
		}
		int nCount = TList.size();
		for(int i=0;i<nCount;i++){
			int nKey = TList.get(i);
			mMapSendObj.remove(nKey);
		}
	}
	/**
	 * Public lookup that takes any object. An Integer key found in the map returns its requester
	 * and removes the entry. Anything else comes back unchanged: passing 7 with no entry 7 returns
	 * 7, and passing a non-Integer requester returns that same requester.
	 */
	public synchronized Object GetSendObjByID(Object nID){
		if(nID instanceof Integer){
			if(mMapSendObj.containsKey(nID)){
				Object obj = mMapSendObj.get(nID);
				mMapSendObj.remove(nID);
				tdxStaticFuns.Log("","==MSG==REMID:"+nID+"=obj:"+obj);
				return obj;
			}
		}
		return nID;
	}
	/**
	 * Private int overload. Every int-argument call inside this class picks it, and unlike the
	 * Object version it returns null on a miss.
	 */
	private synchronized Object GetSendObjByID(int nID){
		//检查ID
		Integer nKey = (Integer)nID;
		if(mMapSendObj.containsKey(nKey)){
			Object obj = mMapSendObj.get(nKey);
			//删除请求
			mMapSendObj.remove(nKey);
			tdxStaticFuns.Log("","==MSG==REMID:"+nID+"=obj:"+obj);
			return obj;
		}
		return null;
	}
	/**
	 * Service-mode callback, registered with the bound ITdxPushService in each onServiceConnected.
	 */
	private ITdxServiceCallBack.Stub mTdxServiceCallBack = new ITdxServiceCallBack.Stub(){
		@Override
		public void OnRecTqlData(final String szSessionName,final String szTqlName,
				final int nErrFlag, final String szResult,final String szSendMark,final int nReqID,final String strStructID,final byte[] retdata) {
			// Posts to the app handler so the requester is called on the handler's thread, not on
			// the thread delivering the callback. The JIXCommon is rebuilt from the struct ID and
			// raw bytes and freed with delete() as soon as the requester returns, so requesters
			// must not keep it.
			tdxAppFuncs.getInstance().GetHandler().post(new Runnable() {
	        public void run() {
	        	long l = tdxTx.mtdxTxEngine.GetSessionMgrProtocol().CreateStructToNodeRead(strStructID, retdata);
				JIXCommon jixcommon = new JIXCommon(l);
				
				Integer integer = Integer.valueOf(nReqID);
				Object obj =  GetSendObjByID(nReqID);
				
				tdxStaticFuns.Log("","==MSG==RECID:"+integer+"=obj:"+obj);
				if(obj instanceof tdxTxInterface && obj!=null){
					((tdxTxInterface)obj).OnRecTqlData(szSessionName, szTqlName, nErrFlag, szResult, szSendMark, jixcommon);
				}	
				jixcommon.delete();
	        }});
		}
		
		@Override
		public void OnTaapiServiceRec(int nResult,final String szFuncId,final String szSessionName, final String szSendMark,final int nReqID,final int nSendObjID) {
			// Not posted to the handler, so the requester runs on whatever thread delivers this
			// callback. nReqID resolves on this instance, while nSendObjID resolves on the
			// app-wide manager from tdxAppFuncs.
			Object obj =  GetSendObjByID(nReqID);
			tdxStaticFuns.Log("","==MSG==RECID:"+nReqID+"=OnTaapiServiceRecObj:"+obj);
			if(obj instanceof tdxTxInterface && obj!=null){
				((tdxTxInterface)obj).OnTaapiServiceRec(nResult, szFuncId, szSessionName, szSendMark,tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendObjByID(nSendObjID));
			}	
		}
		
		@Override
		public void OnRecTqlPushData(final String szSessionName, final int nErrFlag, final String szTqlName,final String szSendMark,
				final String strStructID,final byte[] retdata) throws RemoteException {
			// Also not posted: the push listener receives the rebuilt JIXCommon on the delivering
			// thread.
			long l = tdxTx.mtdxTxEngine.GetSessionMgrProtocol().CreateStructToNodeRead(strStructID, retdata);
			JIXCommon jixcommon = new JIXCommon(l);
			if(mTdxTxOnPushDataListener!=null){
				mTdxTxOnPushDataListener.OnPushDataListener(szSessionName, nErrFlag,szTqlName , szSendMark, jixcommon);
			}
		}
		
		@Override
		public void OnLoginReuslt(int nErrFlag, String szErrMsg, int mRequestFlag, String szSessionName, 
				String strStructID,byte[] retdata) throws RemoteException {
		}
		
	};

	private String mszParamRootPath = "";
	private String mszParamTmpPath = "";
	private boolean mbHideErrMsgFlag = false;
	/**
	 * Builds the bind intent for PushServiceShell. Outside resource-debug mode, the app's user and
	 * temp paths replace those given to startBindService. If either path is still empty,
	 * ResDebugFlag is set and both paths fall back to Android/<package>/user/ and /tmp/ on
	 * external storage, created when storage is mounted. If storage is not mounted, the empty
	 * paths are sent as they are.
	 */
	private void startService(){
		Intent intent = new Intent(mContext,PushServiceShell.class);
		if(!tdxAppFuncs.getInstance().GetResDebugFlag()){
			mszParamRootPath = tdxAppFuncs.getInstance().GetUserDataPath();
			mszParamTmpPath = tdxAppFuncs.getInstance().GetUserTmpPath()+"/";
		}
		String szRootPath = mszParamRootPath;
		String szTmpPath = mszParamTmpPath;
		
		//是否为空
		if(szRootPath==null||szRootPath.isEmpty()||szTmpPath==null||szTmpPath.isEmpty()){
			intent.putExtra("ResDebugFlag", true);
			String szSDpath = Environment.getExternalStorageDirectory()+"/"+"Android/";
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				szRootPath = szSDpath+mContext.getPackageName()+"/user/";
				szTmpPath = szSDpath+mContext.getPackageName()+"/tmp/";
				
				CreateDir(szRootPath);
				CreateDir(szTmpPath);
			}
		}
		intent.putExtra("UserRootPath", szRootPath);
		intent.putExtra("CachePath", szTmpPath);
		intent.putExtra("Dyzx_Openflag", tdxAppFuncs.getInstance().GetDyzxOpenFlag());
		intent.putExtra("VersionInfo", tdxAppFuncs.getInstance().GetCurVersionString());
		
		// BIND_AUTO_CREATE creates the service when needed. Login then waits for
		// onServiceConnected on mConnection, which registers the callback first.
		mContext.bindService(intent, mConnection,
	    		  Context.BIND_AUTO_CREATE);
	}

	/**
	 * mkdirs also creates missing parents. An existing directory is left alone, and a failed
	 * creation is ignored.
	 */
	protected void CreateDir(String szPath){
		File dir = new File(szPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}
	/**
	 * Fixes the mode for every later call through bForegroundLogin. The paths are stored before
	 * the context check so that startService can read them. Foreground mode returns at once if a
	 * manager exists and a session login has succeeded; otherwise it creates the manager once,
	 * registers this object as its listener and logs in immediately. Service mode creates the
	 * connection once and binds.
	 */
	public void startBindService(String szUserRootPath,String szCachePath,boolean bForegroundLogin){
		mszParamRootPath = szUserRootPath;
		mszParamTmpPath = szCachePath;
		if(mContext==null){
			return ;
		}
		if(mMapSendObj==null){
			mMapSendObj = new HashMap<Integer,Object>();
		}
		mFgOrService = bForegroundLogin;
		if(mFgOrService){
			if(mFgPushManager!=null&&mbLoginOk){
				//已经登录
				return;
			}
			if(mFgPushManager==null){
				mFgPushManager = new FgYhtManager(mContext);
				mFgPushManager.SetTdxMsgServiceMangagerLinster(this);
			}
			LoginService(0);
		}
		else{
			if(mConnection == null){
				mConnection = new ServiceConnection()
				{
					@Override
					public void onServiceConnected(ComponentName name, IBinder service)
					{
						mPushService = ITdxPushService.Stub.asInterface(service);
						try {
							mPushService.registerCallback(mTdxServiceCallBack);
						} catch (RemoteException e) {
							tdxLogOut.e(TAG,"",e);
						}
						
						// Service mode logs in only after the binder and the callback are in
						// place, because LoginService(1) needs mPushService to be set.
						LoginService(1);
						
					}
					@Override
					public void onServiceDisconnected(ComponentName name)
					{
					}
				};
	        }
			startService();
		}
	}
	public void stopService(){
		tdxStaticFuns.Log("","==MSG==stopService=="+ this);
		if(mContext!=null&&mConnection!=null){
			mContext.unbindService(mConnection);
		}
	}
	
	public ITdxPushService GetPushService(){
		return mPushService;
	}
	public FgYhtManager GetFgPushManager(){
		return mFgPushManager;
	}
	/**
	 * Returns the target the current mode uses: an FgYhtManager in foreground mode, an
	 * ITdxPushService otherwise. Callers must check the type, and either value may be null.
	 */
	public Object GetSendDataManager(){
		if(mFgOrService){
			return mFgPushManager;
		}
		else{
			return mPushService;
		}
	}

	/**
	 * Logs out and falls back to the device login. SetLoginFlag(false, ...) clears mbLoginOk and
	 * mYhtZhInfo, the named session is quit on the current target, and then NmLoginYht runs. Both
	 * inner branches pass the name through unchanged, so any non-null name is quit. A null name
	 * skips the quit but still reaches NmLoginYht.
	 */
	public void QuiteSmYht(String szSessionName){
		SetLoginFlag(false,"");

		try{
	        if (szSessionName != null) {
	            if (szSessionName.isEmpty()) {
	                if (mFgOrService) {
	                    if (mFgPushManager != null) {
	                        mFgPushManager.QuiteSession("");
	                    }
	                } else {
	                    if (mPushService != null) {
	                        mPushService.QuiteSession("");
	                    }
	                }
	            } else {
	                if (mFgOrService) {
	                    if (mFgPushManager != null) {
	                        mFgPushManager.QuiteSession(szSessionName);
	                    }
	                } else {
	                    if (mPushService != null) {
	                        mPushService.QuiteSession(szSessionName);
	                    }
	                }
	            }
	        }
	        NmLoginYht();
		}catch(Exception e){
	       e.printStackTrace();
		}
	}
	private void QuiteSmYht(){
		QuiteSmYht("");
	}

	/**
	 * An nFgOrService of 0 selects the foreground manager; any other value selects the bound
	 * service. A saved KEY_SMTOKEN leads to a token login. No token, OEM mode, or a non-empty
	 * OENYHTPHONENO preference leads to the device login in NmLoginYht instead.
	 */
	public void LoginService(int nFgOrService){
		String szMobile = "";
		String strToken = "";
		if(!tdxAppFuncs.getInstance().IsOemMode()) {
			// The token and account come from the preferences that SmLoginReuslt writes after a
			// successful session login.
			SharedPreferences sp = mContext.getSharedPreferences(SHARED_YHTINFO, mContext.MODE_PRIVATE);
			strToken = sp.getString(KEY_SMTOKEN, "");
			szMobile = sp.getString(KEY_SMDLZH, "");
			//判断是否使用本机号一键通自动注册
			tdxSharedReferences pref = new tdxSharedReferences(mContext);
			String szTemp = pref.getStringValue("OENYHTPHONENO");
			if (!TextUtils.isEmpty(szTemp)) {
				strToken="";
			}
			tdxLogOut.d("XXF","strToken == "+strToken);
		}else{
			szMobile = "";
			strToken="";
		}

		//有Token时按Token登录
		if(strToken!=null&&strToken.length()>0){
			try{
				JSONObject parmJson =new JSONObject();
				// The token login sends machine info, built from the saved account and token, as
				// JSON under MobileMachineInfo. The foreground call adds the push type and token;
				// the service call adds the device ID.
				parmJson.put("MobileMachineInfo",tdxAppFuncs.getInstance().genMachineInfo(szMobile,strToken));
				if(nFgOrService==0){
					if(mFgPushManager!=null){
						mFgPushManager.LoginMsgZxByToken("", strToken, parmJson.toString(),mCurPType,mCurPToken);
					}
				}
				else{
					try{
						if(mPushService!=null){
							mPushService.LoginMsgZxByToken("", strToken, parmJson.toString(),tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevId());//登录
						}
					}catch(RemoteException e){
						e.printStackTrace();
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}else{
			//手机软件N生登陆
			if(nFgOrService==0){
				NmLoginYht(true);
			}else{
				NmLoginYht(false);
			}
		}
	}
	/**
	 * A boxed Boolean that starts true, so foreground mode is assumed until startBindService sets
	 * the mode.
	 */
	private Boolean mFgOrService=true;
	public void NmLoginYht(){
		NmLoginYht(mFgOrService);
	}

	/**
	 * Picks a device identifier in this order: the MAC, then the device ID, then the literal
	 * TDX88888888. With no core it stays empty. That identifier is passed as both arguments to
	 * genMachineInfo and is stored under KEY_NMDLZH unless it is the literal fallback.
	 */
	public void NmLoginYht(boolean bFgPush){
		try{
			SharedPreferences sp = mContext.getSharedPreferences(SHARED_YHTINFO, mContext.MODE_PRIVATE);
			String szImei = "";
			tdxAndroidCore core = tdxAppFuncs.getInstance().GetTdxAndroidCore();
			if(core!=null){
				szImei = core.getDevMac();
				if(szImei==null || szImei.length()<1){
					szImei = core.getDevId();
				}
				if(szImei==null || szImei.length()<1){
					szImei = "TDX88888888";
				}
			}else{
				szImei = "";
			}

			//手机属性MobileMachineInfo
			String szMachineInfo = tdxAppFuncs.getInstance().genMachineInfo(szImei,szImei);

			if(!szImei.equals("TDX88888888")) {
				SharedPreferences.Editor editor = sp.edit();
				editor.putString(KEY_NMDLZH, szImei);
				editor.commit();
			}
			
			// In foreground mode auto-registration is tried first. The device login runs only when
			// SendYhtAutoReg declines, and the failure flag is cleared at that point. For example,
			// after a failed session login the flag is true, so this call skips auto-registration
			// and clears the flag, and the following call tries auto-registration again.
			if (bFgPush) {
				if(!SendYhtAutoReg()) {
					mbYhtAutoRegFailedFalg = false;
					if (mFgPushManager != null) {
						mFgPushManager.NmLoginYht(szImei, szMachineInfo,mCurPType,mCurPToken);
					}
				}
			}
			else{
				if (mPushService != null) {
					mPushService.NmLoginYht(szImei,szMachineInfo,core.getDevId());
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void NmLoginReuslt(int nErrFlag,String szErrMsg,int mRequestFlag, String szSessionName,JIXCommon jixcommon){
		if (nErrFlag == 0) {
			int nRetCode = jixcommon.GetReturnNo();
			// Return code 0 from the "yht_session_nm" login. It reads the TDX ID, account, name
			// and token by item IDs 1, 2, 3 and 9 and the OID by key, then rebuilds YhtZhInfo with
			// the account as both account and password. SetLoginFlag(false, ...) nulls mYhtZhInfo
			// first, and GenYhtZhInfo then installs the new object directly, so the later
			// SetYhtZhInfo only reassigns that same object.
			if(nRetCode==0){
				///N生账号
				SetLoginFlag(false,"");
				///TDXID
				String szTDXID = jixcommon.GetItemValueFromID(1);
				///登陆账号
				String szZH = jixcommon.GetItemValueFromID(2);
				///账户名称
				String szZHMC = jixcommon.GetItemValueFromID(3);
				///Token
				String szToken = jixcommon.GetItemValueFromID(9);
				///OID
				String szOID = jixcommon.GetItemValueFromKey("OID");
                ///N生账号
                YhtZhInfo yhtzh = GenYhtZhInfo(szZH, szZH);
				if(yhtzh!=null){
					yhtzh.mszTdxId = szTDXID;
					yhtzh.mszToken = szToken;
					yhtzh.mszZhmc = szZHMC;
					yhtzh.mszSessionName = szSessionName;
					
					SetYhtZhInfo(yhtzh);

					SharedPreferences sp = mContext.getSharedPreferences(SHARED_YHTINFO, mContext.MODE_PRIVATE);
					String szOldOID = sp.getString(KEY_OID,"");
					
					SharedPreferences.Editor editor = sp.edit();
					editor.putString(KEY_NMTDXID, szTDXID);
					// KEY_NMDLZH, which NmLoginYht set to the device identifier, is overwritten
					// here with the TDX ID.
					editor.putString(KEY_NMDLZH, szTDXID);
					editor.putString(KEY_NMTOKEN, szToken);
					editor.putString(KEY_OID, szOID);
					editor.commit();
					NotifyFwLoginReslut(nRetCode,"",szSessionName);
					// The OID listener fires only when no OID was stored before this login, so it
					// reports the first OID exactly once. Later listeners get the stored OID
					// through SetGetOidListener.
					if (szOldOID == null || szOldOID.isEmpty()) {
						if (mGetOidListener != null) {
							mGetOidListener.onGetRecordOid(szOID);
						}
					}
				}
			}
			else{
				String szErrMsgTemp = jixcommon.GetErrmsg();
				if(!mbHideErrMsgFlag) {
					tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(szErrMsgTemp));
				}
				NotifyFwLoginReslut(nRetCode,szErrMsgTemp,szSessionName);
			}
			// Runs for any return code once the transport succeeded. The one-shot device-login
			// listener fires and is cleared, and the root view is told the session login state is
			// off.
			if(mYhtNmLoginLoginStateListener!=null){
				mYhtNmLoginLoginStateListener.onYhtNmLogined();
				mYhtNmLoginLoginStateListener = null;
			}
			if (tdxAppFuncs.getInstance().GetRootView() != null) {
				tdxAppFuncs.getInstance().GetRootView().OnYhtStateChangeSimple(false, szSessionName);
			}
		}
		else{
			// On a transport error the toast shows the message held in the JIXCommon, while
			// listeners get the nErrFlag and szErrMsg passed in.
			String szErrMsgTemp = jixcommon.GetErrmsg();

			if(!mbHideErrMsgFlag) {
				tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(szErrMsgTemp));
			}
			NotifyFwLoginReslut(nErrFlag,szErrMsg,szSessionName);
		}
	}
	/**
	 * Handles "yht_session_sm" and every other session whose name contains it. The hide flag is
	 * re-read from config on each call. On code 0 it marks the login, fills YhtZhInfo by key with
	 * an empty password, parses Remark for account details, and saves the ID, account, OID,
	 * password flag, every returned field and any non-empty token.
	 */
	private void SmLoginReuslt(int nErrFlag,String szErrMsg,int mRequestFlag, String szSessionName,JIXCommon jixcommon){
		mbHideErrMsgFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("HideFWSessionErrMsg",0)==0?false:true;
		if (nErrFlag == 0) {
			int nRetCode = jixcommon.GetReturnNo();
			if(nRetCode==0){
				// Both branches pass the name on. SetLoginFlag itself separates "yht_session_sm"
				// from other names.
				if(szSessionName.equals("yht_session_sm")){
					SetLoginFlag(true,szSessionName);
				}
				else{
					SetLoginFlag(true,szSessionName);
				}
				
				///TDXID
				String szTDXID = jixcommon.GetItemValueFromKey("TDXID");
				///登陆账号
				String szZH = jixcommon.GetItemValueFromKey("ZH");
				///账户名称
				String szZHMC = jixcommon.GetItemValueFromKey("ZHMC");
				///Token
				String szToken = jixcommon.GetItemValueFromKey("Token");

				String szOID = jixcommon.GetItemValueFromKey("OID");
					  
				String szRightEx = jixcommon.GetItemValueFromKey("RightEx");

				int nHavePwd = jixcommon.GetItemFlagValueFromKey("HavePWD");

				YhtZhInfo yhtzh = GenYhtZhInfo(szZH, "");
				if(yhtzh!=null){
					yhtzh.mszTdxId = szTDXID;
					yhtzh.mszToken = szToken;
					yhtzh.mszZhmc = szZHMC;
					yhtzh.mszSessionName = szSessionName;
					yhtzh.mszHavePwd = nHavePwd;
					yhtzh.mszRightEx = szRightEx;
					
					yhtzh.SetZHAtype(jixcommon.GetItemValueFromKey("Remark"));
					
					SetYhtZhInfo(yhtzh);
					
					// This local shadows the KEY_SMTOKEN constant, and its value is the same
					// string.
					String KEY_SMTOKEN ="KEY_SMTOKEN";
				
					SharedPreferences sp = mContext.getSharedPreferences(SHARED_YHTINFO, mContext.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					
					editor.putString(KEY_SMTDXID, szTDXID);
					editor.putString(KEY_SMDLZH, szZH);
					editor.putString(KEY_OID, szOID);
					editor.putInt(KEY_SMHAVEPWD, nHavePwd);

					// 保存登录返回的全部字段键值
					JSONArray jsonArrKey=new JSONArray();
					JSONArray jsonArrValue=new JSONArray();
					// Keys and values go into two parallel arrays, so index i in one matches index
					// i in the other.
					for (int i = 0; i < jixcommon.GetFieldNum(); i++) {
						jsonArrKey.put(jixcommon.GetFieldKeyAt(i));
						jsonArrValue.put(jixcommon.GetItemValue(i));
					}
					editor.putString("YhtLoginInfoKey",jsonArrKey.toString());
					editor.putString("YhtLoginInfoValue",jsonArrValue.toString());
					// A login that returns no token keeps the token saved earlier.
					if (szToken != null && szToken.length() > 0) {
						editor.putString(KEY_SMTOKEN, szToken);
					}
					editor.commit();

					if (tdxAppFuncs.getInstance().GetRootView() != null) {
						tdxAppFuncs.getInstance().GetRootView().OnYhtStateChangeSimple(true, szSessionName);
						// Reads the token back from preferences, so this branch also runs with an
						// older saved token when this login returned none.
						String szToken2 = sp.getString(KEY_SMTOKEN, "");
						if (szToken2 != null && !szToken2.isEmpty()) {
							String szCurRegion = jixcommon.GetItemValueFromKey("CurRegion");
							// When CurRegion is set and is neither "UnKnown" nor "CN", a message
							// box is shown and every "G" right is removed; after that every "K"
							// becomes "G". For example, RightEx "GKO" with CurRegion "US" becomes
							// "KO" and then "GO", while with CurRegion "CN" it becomes "GGO". The
							// changed value also drives the flag checks below.
							if (!TextUtils.isEmpty(szCurRegion) && !TextUtils.equals(szCurRegion, "UnKnown") && !TextUtils.equals(szCurRegion, "CN") &&
									!TextUtils.isEmpty(szRightEx) && szRightEx.contains("G")) {
								tdxAppFuncs.getInstance().GetRootView().tdxMessageBox("\u60a8\u5df2\u79bb\u5f00\u4e2d\u56fd\u5927\u9646\uff0c\u8be5\u8d26\u53f7\u5883\u5916\u65e0\u6cd5\u83b7\u53d6\u5b9e\u65f6\u6e2f\u80a1\u884c\u60c5\uff0c\u5c06\u4e3a\u60a8\u5207\u6362\u5230\u5ef6\u65f6\u884c\u60c5\uff01");
								//去掉港股权限
								szRightEx = szRightEx.replace("G", "");
							}
							//K权限转为G权限
							szRightEx = szRightEx.replace("K","G");
							tdxAppFuncs.getInstance().GetRootView().OnYhtStateChange(true, szRightEx, szToken2,"");
						}
					}

					// These flags are only ever set true here. "G" turns on SSGG, and "O" turns on
					// SSMG with or without "G". A missing right leaves any earlier true value in
					// place.
					if(!TextUtils.isEmpty(szRightEx)){
						if(szRightEx.contains("G")){

							tdxAppFuncs.getInstance().SetSSGGFlag(true);
							if(szRightEx.contains("O")){
								tdxAppFuncs.getInstance().SetSSMGFlag(true);
							}
						}else if(szRightEx.contains("O")){
							tdxAppFuncs.getInstance().SetSSMGFlag(true);
						}
					}
					// With Dyzx enabled, a table named after the TDX ID is created locally in
					// foreground mode if it is absent, or created by the service in service mode.
					if (tdxAppFuncs.getInstance().GetDyzxOpenFlag() == 1) {
						if(mFgOrService){
							// tabIsExist is called only when the manager exists.
							boolean exist = tdxAppFuncs.getInstance().getTdxDyzxDBManager() != null && tdxAppFuncs.getInstance().getTdxDyzxDBManager().tabIsExist(szTDXID);
							if (tdxAppFuncs.getInstance().getTdxDyzxDBManager() != null && !exist) {
								tdxAppFuncs.getInstance().getTdxDyzxDBManager().createtable(szTDXID);
							}
						} else {
							try {
								if (mPushService != null) {
									mPushService.CreateDyzxDatabase(szTDXID);
								}
							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}
					}

					// 账号关联
					if (tdxAppFuncs.getInstance().GetRootView() != null && !tdxAppFuncs.getInstance().IsOemMode() && tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZHGLGL", 1) == 1) {
						// Account linking runs only when a root view exists, OEM mode is off and
						// ZHGLGL is 1, which is the default. XG mode passes "290".
						if(!tdxAppFuncs.getInstance().IsXGMode()){
							tdxAppFuncs.getInstance().GetRootView().ResolverJyLoginConnectAccount();
						}else{
							tdxAppFuncs.getInstance().GetRootView().ResolverJyLoginConnectAccount("290");
						}
					}

					// Uses the PhoneL2ZH value that SetZHAtype parsed from Remark.
					if(tdxAppFuncs.getInstance().GetRootView() != null && yhtzh!=null && yhtzh.mszPhoneL2ZH!=null && yhtzh.mszPhoneL2ZH.length()>0){
						tdxAppFuncs.getInstance().GetRootView().ResolverLevel2GetUserProductBat(yhtzh.mszPhoneL2ZH);
					}

					// 消息盒子
					if (tdxAppFuncs.getInstance().GetRootView() != null && tdxAppFuncs.getInstance().GetQsCfgIntFrame("MSGNUM", 0) == 1) {
						tdxAppFuncs.getInstance().GetRootView().QueryMsgCount();
					}

					tdxAppFuncs.getInstance().GetQsCfgIntFrame("PULL_NREAD", 0);

					NotifyFwLoginReslut(nRetCode,"",szSessionName);
				}
			}
			else{
				// Failure path. The foreground manager's session is quit whenever a manager
				// exists, even in service mode. With DELTOKENINFIXERRNO at 0, the default, the
				// saved token is always cleared. When it is set, only codes -5162 and -5163 clear
				// it, so other errors keep the token for the next LoginService.
				try {
					if (mFgPushManager != null) {
						mFgPushManager.QuiteSession(szSessionName);
					}
					boolean delTokenInFixError = tdxAppFuncs.getInstance().GetQsCfgIntFrame("DELTOKENINFIXERRNO",0)!=0;
					if(!delTokenInFixError || nRetCode==-5162 || nRetCode==-5163){
						SharedPreferences sp = mContext.getSharedPreferences(SHARED_YHTINFO, mContext.MODE_PRIVATE);
						SharedPreferences.Editor editor = sp.edit();
						editor.putString(KEY_SMTOKEN, "");
						editor.commit();
					}
					// Code -12547 sends a fixed notification to the current view, when one exists.
					if (nRetCode == -12547) {
						if (tdxAppFuncs.getInstance().GetViewManage()!=null && tdxAppFuncs.getInstance().GetViewManage().GetCurView()!=null) {
							tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(1342177456, 0, 0, 0L);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				String szErrMsgTemp = jixcommon.GetErrmsg();

				if(!mbHideErrMsgFlag) {
					tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(szErrMsgTemp));
				}
				NotifyFwLoginReslut(nRetCode,szErrMsgTemp,szSessionName);
				// Marking the failure stops SendYhtAutoReg from retrying until NmLoginYht clears
				// the flag.
				mbYhtAutoRegFailedFalg = true;	//一键通登录失败
			}
		}
		else{
			// On a transport error both the toast and the listeners use szErrMsg. The code-failure
			// path above uses the message held in the JIXCommon instead.
			if(!mbHideErrMsgFlag) {
				tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(szErrMsg));
			}
			NotifyFwLoginReslut(nErrFlag,szErrMsg,szSessionName);
		}
	}
	/**
	 * 将JIXCommon数据打包后发送
	 */
	public int	PushServiceSendTqlDataByJIXCommon(String szSessionName,JIXCommon jixcommon,String szSendMark,int nReqObjID){
		//1.检查pack 结构体是否为空
		if(jixcommon.GetIXCommonPtr()==0){
			return -1;
		}
		//2.发送
		byte[] data = tdxTx.mtdxTxEngine.GetSessionMgrProtocol().GetCIXCommData(jixcommon.GetIXCommonPtr());
		// Serializes the native struct to bytes through the session protocol, so the same payload
		// can go to either target. Returns the target's result, or -1 when the struct pointer is
		// 0, the target is missing or the send throws.
		String szFuncId = jixcommon.GetFuncIDStr();

		try{
			if(mFgOrService){
				if(mFgPushManager!=null){
					return mFgPushManager.SendTqlDataByJIXCommon(szSessionName, szFuncId, data, szSendMark, nReqObjID);
				}
			}
			else{
				if(mPushService!=null){
					return mPushService.SendTqlDataByJIXCommon(szSessionName, szFuncId, data, szSendMark, nReqObjID);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	public boolean IsLoginOk(){
		return mbLoginOk;
	}
	/**
	 * A login of true with exactly "yht_session_sm" quits the device session on the current
	 * target; any other name is passed to QuiteTransitionSm. A login of false nulls mYhtZhInfo, so
	 * GetYhtZhInfo returns null until GenYhtZhInfo runs again.
	 */
	public void SetLoginFlag(boolean loginOk,String szSessionName){
		mbLoginOk = loginOk;
		if(mbLoginOk){
			if(szSessionName.equals("yht_session_sm")){
				if(mFgOrService){
					try {
						if(mFgPushManager!=null){
							mFgPushManager.QuiteNmYht();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					if(mPushService!=null){
						try {
							mPushService.QuiteNmYht();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			else{
				if(mFgOrService){
					try {
						if(mFgPushManager!=null){
							mFgPushManager.QuiteTransitionSm(szSessionName);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					if(mPushService!=null){
						try {
							mPushService.QuiteTransitionSm(szSessionName);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

		}else{
			mYhtZhInfo = null;
		}
	}
	/**
	 * Works like the "yht_session_sm" case of SetLoginFlag but takes no name. True quits the
	 * device session on the current target; false nulls mYhtZhInfo.
	 */
	private void  SetTransitionSm(boolean loginOk){
		mbLoginOk = loginOk;
		if(mbLoginOk){
			try {
				if(mFgOrService){
					if(mFgPushManager!=null){
						mFgPushManager.QuiteNmYht();
					}
				}
				else{
					if(mPushService!=null){
						mPushService.QuiteNmYht();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			mYhtZhInfo = null;
		}
	}
	
	/**
	 * Null listeners are ignored and duplicates are allowed. Unregistering removes one occurrence.
	 */
	public void RegisterTdxPushServiceRecListener(tdxPushServiceRecListener tdxPushServiceRecListener){
		if(mTdxPushServiceRecListenerList!=null && tdxPushServiceRecListener!=null){
			mTdxPushServiceRecListenerList.add(tdxPushServiceRecListener);
		}
	}
	
	public void UnRegisterTdxPushServiceRecListener(tdxPushServiceRecListener tdxPushServiceRecListener){
		if(mTdxPushServiceRecListenerList!=null ){
			mTdxPushServiceRecListenerList.remove(tdxPushServiceRecListener);
		}
	}
	
	/**
	 * Foreground-manager login callback. Only request type 2 for "yht_session_nm", or for names
	 * containing "yht_session_sm", is handled; anything else returns without action. The
	 * observable hears first, then the session handler, the login listener (sm sessions only), the
	 * relogin step and the OEM listener. pJIX.delete() runs last, so no listener may keep pJIX.
	 */
	@Override
	public void OnLoginReuslt(int nErrFlag, String szErrMsg,int nRequestObject, String szSessionName, JIXCommon pJIX){
		String szFuncId = pJIX.GetFuncIDStr();
		if(nRequestObject==2){
			if(szSessionName.equals("yht_session_nm") || szSessionName.contains("yht_session_sm")){
				tdxAppFuncs.getInstance().GetServiceConnObservable().OnServiceConnLoginReusltObs(nErrFlag, szErrMsg, szSessionName);
				tdxLogOut.e("zzy","OnLoginReuslt2 nErrFlag:"+nErrFlag+" szSessionName:"+szSessionName);
				if (szSessionName.equals("yht_session_nm")) {
					NmLoginReuslt(nErrFlag,szErrMsg,nRequestObject,szSessionName,pJIX);
				} else if (szSessionName.equals("yht_session_sm")) {
					// This exact-name branch does the same work as the contains branch below and
					// differs only by this log line. Both give the listener 2 as the request flag.
					tdxStaticFuns.Log("", "==MSG==FID=" + szFuncId + "=SN=" + szSessionName+"=="+mLoginReusltListener);
					SmLoginReuslt(nErrFlag, szErrMsg, nRequestObject, szSessionName, pJIX);
					if (mLoginReusltListener != null) {
						mLoginReusltListener.OnLoginReuslt(nErrFlag, szErrMsg, 2, szSessionName, pJIX);
					}
				} else if (szSessionName.contains("yht_session_sm")) {
					SmLoginReuslt(nErrFlag, szErrMsg, nRequestObject, szSessionName, pJIX);
					if (mLoginReusltListener != null) {
						mLoginReusltListener.OnLoginReuslt(nErrFlag, szErrMsg, 2, szSessionName, pJIX);
					}
				}
				// On code 0 the saved token and the returned account feed a relogin on the bound
				// service, which runs only while mIsPushService is set. With no binder, a new
				// connection binds and logs in once connected. With a binder, the empty-named and
				// device sessions are quit first. An empty saved token only produces a toast.
				if (nErrFlag == 0) {
					int nRetCode = pJIX.GetReturnNo();
					if(nRetCode==0){
						final String szSmZh = pJIX.GetItemValueFromKey("ZH");
						SharedPreferences sp = mContext.getSharedPreferences(SHARED_YHTINFO, mContext.MODE_PRIVATE);
						final String strToken = sp.getString(KEY_SMTOKEN, "");

						if(mIsPushService) {
							if (mPushService == null) {
								mConnection = new ServiceConnection() {
									@Override
									public void onServiceConnected(ComponentName name, IBinder service) {
										tdxStaticFuns.Log("", "==MSG==onServiceConnected==" + this);
										mPushService = ITdxPushService.Stub.asInterface(service);
										try {
											mPushService.registerCallback(mTdxServiceCallBack);
										} catch (RemoteException e) {
											tdxLogOut.e(TAG, "", e);
										}

										try {
											if (szSessionName.equals("yht_session_nm")) {
												//登录一键通
												NmLoginYht(false);
											} else {
												if (strToken != null && strToken.length() > 0) {
													JSONObject parmJson =new JSONObject();
													parmJson.put("MobileMachineInfo",tdxAppFuncs.getInstance().genMachineInfo(szSmZh,strToken));
													mPushService.LoginMsgZxByToken("", strToken, parmJson.toString(),tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevId());
												} else {
													tdxAppFuncs.getInstance().ToastTs("Token异常,无法自动登陆");
												}
											}
										}catch(Exception e){
											e.printStackTrace();
										}
									}

									@Override
									public void onServiceDisconnected(ComponentName name) {
									}
								};
								// startService reuses the stored paths and binds this new
								// connection, which has just replaced any earlier one in
								// mConnection.
								startService();
							} else {
								try {
									mPushService.QuiteSession("");
									mPushService.QuiteSession("yht_session_nm");
									try {
										if (szSessionName.equals("yht_session_nm")) {
											NmLoginYht(false);
										} else {
											if (strToken != null && strToken.length() > 0) {
												JSONObject parmJson =new JSONObject();
												parmJson.put("MobileMachineInfo",tdxAppFuncs.getInstance().genMachineInfo(szSmZh,strToken));
												mPushService.LoginMsgZxByToken("", strToken, parmJson.toString(),tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevId());
											} else {
												tdxAppFuncs.getInstance().ToastTs("Token异常,无法自动登陆");
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								} catch (RemoteException e) {
									e.printStackTrace();
								}
							}
						}
					}
					else{
						// A nonzero code on an sm session goes through QuiteSmYht, which logs out
						// and restarts the device login. On the device session only the foreground
						// manager quits it, twice under the same name.
						if(szSessionName.equals("yht_session_sm")){
							try {
								QuiteSmYht("yht_session_sm");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else if(szSessionName.equals("yht_session_nm")){
							if(mFgPushManager!=null){
								try {
									mFgPushManager.QuiteSession("yht_session_nm");
									mFgPushManager.QuiteSession(szSessionName);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}else if(szSessionName.contains("yht_session_sm")){
							try {
								QuiteSmYht(szSessionName);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
				if(mOemLoginResultListener!=null){
					mOemLoginResultListener.OnLoginResult(nErrFlag, szErrMsg, 2, szSessionName, pJIX);
				}
				pJIX.delete();
			}
		}
	}
	/**
	 * Forwards foreground pushes to the listener set by RegisterTdxTxOnPushDataListener. With no
	 * listener set, the push is dropped.
	 */
	@Override
	public void OnRecTqlPushData(String szSessionName, int nErrFlag, String szTqlName,final String szSendMark,
			JIXCommon jixCommon) {
		if(mTdxTxOnPushDataListener!=null){
			mTdxTxOnPushDataListener.OnPushDataListener(szSessionName, nErrFlag,szTqlName , szSendMark, jixCommon);
		}
	
	}

	/**
	 * OEM pushes go to their own listener, so both listeners can be set without either receiving
	 * the other's data.
	 */
	@Override
	public void OnOemRecTqlPushData(String szSessionName, int nErrFlag, String szTqlName,final String szSendMark,
			JIXCommon jixCommon){
		if(mOemOnPushDataListener!=null){
			mOemOnPushDataListener.OnPushDataListener(szSessionName, nErrFlag,szTqlName , szSendMark, jixCommon);
		}
	}

	/**
	 * Foreground counterpart of the service callback. It runs on the caller's thread, resolves and
	 * removes the requester, and frees the JIXCommon after the requester returns.
	 */
	@Override
	public void OnRecTqlData(String szSessionName, String szTqlName,
			int nErrFlag, String szResult, String szSendMark, int nReqID,
			String strStructID, byte[] retdata){
		long l = tdxTx.mtdxTxEngine.GetSessionMgrProtocol().CreateStructToNodeRead(strStructID, retdata);
		JIXCommon jixcommon = new JIXCommon(l);

		Object obj =  GetSendObjByID(nReqID);
		if(obj instanceof tdxTxInterface && obj!=null){
			((tdxTxInterface)obj).OnRecTqlData(szSessionName, szTqlName, nErrFlag, szResult, szSendMark, jixcommon);
		}

		//删除内存泄露
		jixcommon.delete();
	}
	
	/**
	 * Both IDs resolve on this instance, unlike the service callback, which resolves the second ID
	 * on the app-wide manager. A missing ID arrives as null.
	 */
	@Override
	public void OnTaapiServiceRec(int nResult, String szFuncId,
			String szSessionName, String szSendMark, int nReqID,int nObjID) {
		Object obj =  GetSendObjByID(nReqID);
		tdxStaticFuns.Log("","==MSG==RECID:"+nReqID+"=OnTaapiServiceRecObj:"+obj);
		if(obj instanceof tdxTxInterface && obj!=null){
			((tdxTxInterface)obj).OnTaapiServiceRec(nResult, szFuncId, szSessionName, szSendMark,GetSendObjByID(nObjID));
		}
	}
	
	/**
	 * Always replaces the current account, even after a logout has nulled it.
	 */
	public YhtZhInfo GenYhtZhInfo(String strYhtZh,String strYhtMm){
		mYhtZhInfo = new YhtZhInfo(strYhtZh,strYhtMm);
		return mYhtZhInfo;
	}
	/**
	 * Replaces the account only while one is set. After SetLoginFlag(false, ...) this call does
	 * nothing, so GenYhtZhInfo is the way to start a new account.
	 */
	public void SetYhtZhInfo(YhtZhInfo yhtzhinfo){
		if(mYhtZhInfo!=null){
			mYhtZhInfo = yhtzhinfo;
		}
	}
	public YhtZhInfo GetYhtZhInfo(){
		return mYhtZhInfo;
	}
	public void RegisterTdxTxOnPushDataListener(tdxTxInterface.tdxTxOnPushDataListener tdxTxOnPushDataListener){
		mTdxTxOnPushDataListener = tdxTxOnPushDataListener;
	}
	public LoginReusltListener  GetLoginResultListener(){
		return mLoginReusltListener;
	}
	public void RegisterLoginReusltListener(LoginReusltListener loginReusltListener){
		mLoginReusltListener = loginReusltListener;
	}
	/**
	 * Null-safe and free of duplicates: a listener that is already present is not added again.
	 */
	public void RegisterFwLoginResultListenerList(FwLoginReusltListener fwLoginReusltListener){
		
		if(mLoginResultListerList==null){
			return ;
		}
		if(mLoginResultListerList.contains(fwLoginReusltListener)){
			return ;
		}
		mLoginResultListerList.add(fwLoginReusltListener);
	}
	public void RemoveFwLoginResultLisenerList(FwLoginReusltListener fwLoginReusltListener){
		if(mLoginResultListerList==null){
			return ;
		}
		mLoginResultListerList.remove(fwLoginReusltListener);
	}
	
	/**
	 * Calls each registered listener in registration order, on the caller's thread.
	 */
	protected void  NotifyFwLoginReslut(int nErrFlag,String szErrMsg,String szSessionName ){
		if(mLoginResultListerList==null){
			return ;
		}
		int nCount = mLoginResultListerList.size();
		for(int i=0;i<nCount;i++){
			FwLoginReusltListener loginReusltListener = mLoginResultListerList.get(i);
			loginReusltListener.OnFwLoginReuslt(nErrFlag,szErrMsg,szSessionName );
		}
	}
	
	public String GetOid(){
		String szOid="";
		SharedPreferences sp = mContext.getSharedPreferences(MsgServiceManager.SHARED_YHTINFO, mContext.MODE_PRIVATE);
		if(sp!=null){
			szOid = sp.getString(MsgServiceManager.KEY_OID,"");
		}
		return szOid;
	}
	
	/**
	 * Machine info is built from the mobile number and the session name. The foreground manager
	 * gets its SSO login, while the bound service gets a token login with the same arguments.
	 * -9999 means the current mode has no target.
	 */
	public int LoginMsgZxBySso(String strMobile,String szOldToken, String szSessionName) { 
		JSONObject parmJson =new JSONObject();
		try {
			parmJson.put("MobileMachineInfo",tdxAppFuncs.getInstance().genMachineInfo(strMobile,szSessionName));
		} catch (Exception e) {
			e.printStackTrace();
		}

		if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.LoginMsgZxBySso(strMobile, szOldToken,parmJson.toString(),mCurPType,mCurPToken);//登录
			}
		}
		else{
			if(mPushService!=null){
				try {
					return mPushService.LoginMsgZxByToken(strMobile, szOldToken, parmJson.toString(),tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevId());//登录
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
		return -9999;
	}

	/**
	 * The slot named szSessionName is passed through unchanged. LoginService fills the matching
	 * slot of the manager and service calls with machine-info JSON. Foreground mode drops tdxId
	 * and adds the push type and token; service mode sends tdxId. Returns -1 with no target or on
	 * a RemoteException.
	 */
	public int LoginMsgZxByToken(String szZh, String szToken, String szSessionName,String tdxId) {
		if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.LoginMsgZxByToken(szZh, szToken, szSessionName,mCurPType,mCurPToken);//登录
			}
		}
		else{
			try {
				if(mPushService!=null){
					return mPushService.LoginMsgZxByToken(szZh,szToken, szSessionName,tdxId);//登录
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	/**
	 * Same routing as LoginMsgZxByToken: foreground mode adds the push type and token and drops
	 * tdxId, and service mode sends tdxId.
	 */
	public int LoginMsgZx(String strMobile, String strParampwd, String szSessionName,String tdxId) {
		if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.LoginMsgZx(strMobile, strParampwd, szSessionName,mCurPType,mCurPToken);//登录
			}
		}
		else{
			try {
				if(mPushService!=null){
					return mPushService.LoginMsgZx(strMobile, strParampwd, szSessionName,tdxId);//登录
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	public int LoginMsgZxExGg(String strMobile, String strParampwd, String szSessionName, String tdxId,String szLockFlag) {
		if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.LoginMsgZxExGg(strMobile, strParampwd, szSessionName,mCurPType,mCurPToken,szLockFlag);//登录
			}
		}
		else{
			try {
				if(mPushService!=null){
					return mPushService.LoginMsgZxExGg(strMobile, strParampwd, szSessionName,tdxId,szLockFlag);//登录
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	public int LoginMsgZxByYzm(String strMobile, String strYzm, String szSessionName,String tdxId) {
		if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.LoginMsgZxByYzm(strMobile, strYzm, szSessionName,mCurPType,mCurPToken);//登录
			}
		}
		else{
			try {
				if(mPushService!=null){
					return mPushService.LoginMsgZxByYzm(strMobile, strYzm, szSessionName,tdxId);//登录
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	
	public int LoginMsgZxSfdl(String strMobile, String strParampwd, String szSessionName,String tdxId) {
		if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.LoginMsgZxSfdl(strMobile, strParampwd, szSessionName,mCurPType,mCurPToken);//登录
			}
		}
		else{
			try {
				if(mPushService!=null){
					return mPushService.LoginMsgZxSfdl(strMobile, strParampwd, szSessionName,tdxId);//登录
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	/**
	 * Pattern shared by the forwarding methods below. Foreground mode passes obj as given. Service
	 * mode casts it to Integer, so callers there must pass an ID from GenReqObjID. A non-Integer
	 * obj makes the cast throw, and the catch turns that into -1, just as it does for other
	 * failures or a missing target.
	 */
	public int CMSClientPMContent(String szTdxId, String szmessgeid,Object obj){
		if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.CMSClientPMContent(szTdxId, szmessgeid,obj);
			}
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.CMSClientPMContent(szTdxId, szmessgeid, (Integer)obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return -1;
	}
	
	public int CMSGetSubColumns(String szTDXID,Object obj){
		if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.CMSGetSubColumns(szTDXID,obj);
			}
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.CMSGetSubColumns(szTDXID, (Integer)obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	
	public int  CMSQueryMsgCount(String szTDXID,String szSubSription,String szTimeStamp,Object obj){
		if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.CMSQueryMsgCount(szTDXID,szSubSription,szTimeStamp,obj);
			}
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.CMSQueryMsgCount(szTDXID, szSubSription,szTimeStamp,(Integer)obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	
	public int	DelColumn(String szTDXID,String szSubSription,Object obj){
		if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.DelColumn(szTDXID,szSubSription,obj);
			}
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.DelColumn(szTDXID, szSubSription,(Integer)obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	
	public int	 CMSSetReadFlag(String szTDXID,String szSubSription,String szStampList,Object obj){
		if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.CMSSetReadFlag(szTDXID,szSubSription,szStampList,obj);
			}
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.CMSSetReadFlag(szTDXID, szSubSription,szStampList,(Integer)obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	
	/**
	 * Calls DelColumnMsg on both targets.
	 */
	public int   CMSDelColumnMsg(String szTDXID,String szTdxMsgList,Object obj){
		if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.DelColumnMsg(szTDXID,szTdxMsgList,obj);
			}
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.DelColumnMsg(szTDXID, szTdxMsgList,(Integer)obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	
	/**
	 * Sends an empty szCountRID.
	 */
	public int	CMSClientPMList(String szTDXID, String szSubscription,String szRemarkID,String szSearchType,String szKeyWord, Object obj) {
		return CMSClientPMList(szTDXID,szSubscription,szRemarkID,szSearchType,szKeyWord,obj,"");
	}
	
	public int	CMSClientPMList(String szTDXID, String szSubscription,String szRemarkID,String szSearchType,String szKeyWord, Object obj, String szCountRID) {
		if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.CMSClientPMList(szTDXID, szSubscription,szRemarkID,szSearchType,szKeyWord, obj, szCountRID);
			}
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.CMSClientPMList(szTDXID, szSubscription,szRemarkID,szSearchType,szKeyWord, (Integer)obj, szCountRID);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return -1;
	}

	public int	CMSSubscribePL(String szTDXID, String szStampList,Object obj){
		if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.CMSSubscribePL(szTDXID, szStampList,obj);
			}
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.CMSSubscribePL(szTDXID, szStampList,(Integer)obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	
	public int	CMSSubscribe(String szTDXID,String szSubscription,String szExtraData,
			String szTimeStamp,String szBaseUrl,Object obj){
		if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.CMSSubscribe(szTDXID, szSubscription, szExtraData, szTimeStamp, szBaseUrl,obj);
			}
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.CMSSubscribe(szTDXID, szSubscription, szExtraData, szTimeStamp, szBaseUrl,
							(Integer)obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	
	public int    CMSGetDjdlNews(String szTDXID,String szPageIndex,String szPageSize,Object obj){
		if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.CMSGetDjdlNews(szTDXID, szPageIndex, szPageSize,obj);
			}
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.CMSGetDjdlNews(szTDXID, szPageIndex, szPageSize,(Integer)obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	
    public  int  CMSGetColumns(String szTDXID,String szOper,String szFrom,String szCount,String szClientType,Object obj){
    	if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.CMSGetColumns(szTDXID, szOper, szFrom, szCount, szClientType,obj);
			}
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.CMSGetColumns(szTDXID, szOper, szFrom, szCount, szClientType,(Integer)obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	return -1;
    }
    
    public  int  PULregisterAccount(String bizcode, String TDXID, String cid, String phone, Object obj,int nsms,
									String szType){
    	if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.PULregisterAccount(bizcode, TDXID, cid, phone, obj, nsms, szType);
			}
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.PULregisterAccount(bizcode, TDXID, cid, phone, (Integer)obj, nsms, szType);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	return -1;
    }
    
    public int  CheckPassword(String RuleList,String LoginTyp,String TDXAccount,Object obj){
    	if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.CheckPassword(RuleList,LoginTyp, TDXAccount,obj);
			}
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.CheckPassword(RuleList, LoginTyp, TDXAccount,(Integer)obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	return -1;
    }
    
	public int PULchangePassword(String bizcode, String TDXID,  String oldpass, String newpass, String LoginTyp, String cid,String phone,Object obj){
    	if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.PULchangePassword(bizcode, TDXID, oldpass, newpass, LoginTyp, cid, phone, obj);
			}
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.PULchangePassword(bizcode, TDXID,  oldpass, newpass, LoginTyp, cid, phone, (Integer)obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	return -1;
    }
    
	public int PULResetPassword(String bizcode,String cid, String phone,String pass,String msg,Object obj){
    	if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.PULResetPassword(bizcode,cid,phone,pass,msg,obj);
			}
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.PULResetPassword(bizcode,cid,phone,pass,msg,(Integer)obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	
    	return -1;
    }
    
    /**
     * Sends an empty szYZMSID.
     */
    public int SMSSendYZM(String cid, String phone, Object obj,String msg){
    	return SMSSendYZM(cid,phone,obj,msg,"");
    }
    
    /**发短信获取验证码
     */
    public int SMSSendYZM(String cid, String phone, Object obj,String msg,String szYZMSID){
    	if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.SMSSendYZM(cid, phone, obj, msg, szYZMSID);
			}
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.SMSSendYZM(cid, phone, (Integer)obj, msg, szYZMSID);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	return -1;
    }
    public int PULcheckYzm(String bizcode, String phone,String validcode,Object obj){
		if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.PULcheckYzm(bizcode, phone, validcode, obj);
			}
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.PULcheckYzm(bizcode, phone, validcode, (Integer)obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
    }
    
    public int PULconnectAccount(String Mobile, String TDXID, String Zh, String BDZLX,String zhlx,
    		String yybCode, String isxt, String zhcs, String jys, String StockAccount, String bdfsValue, Object obj){
    	if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.PULconnectAccount(Mobile, TDXID, Zh, BDZLX, zhlx, yybCode, isxt, zhcs, jys, StockAccount, bdfsValue, obj);
			}
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.PULconnectAccount(Mobile, TDXID, Zh, BDZLX, zhlx, yybCode, isxt, zhcs, jys,StockAccount, bdfsValue, (Integer)obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	return -1;
    }
    
    public int PULcgetZhConnect(String cid,String phone,String szType,String szVerifyID,Object obj){
    	if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.PULcgetZhConnect(cid, phone, szType, szVerifyID,obj);
			}
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.PULcgetZhConnect(cid, phone, szType, szVerifyID,(Integer)obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	return -1;
    }

    public  int  CMSStockSubscribe(String szTDXID,String szSubscription,String szExtraData,String szTimeStamp,String szBaseUrl,String szCmd,Object obj){
    	if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.CMSStockSubscribe(szTDXID, szSubscription, szExtraData, szTimeStamp, szBaseUrl,szCmd, obj);
			}
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.CMSStockSubscribe(szTDXID, szSubscription, szExtraData, szTimeStamp, szBaseUrl, szCmd, (Integer)obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	return -1;
    }
    
    public  int  CMSGetStockSubscribes(String szTDXID,String szValue,Object obj){
    	if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.CMSGetStockSubscribes(szTDXID, szValue, obj);
			}
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.CMSGetStockSubscribes(szTDXID, szValue, (Integer)obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	return -1;
    }
    
    //支持扩展的订阅接口
    public  int  CMSSubscribe2(String szTDXID, String szSubScriptInfo,Object obj){
    	if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.CMSSubscribe2(szTDXID, szSubScriptInfo, obj);
			}
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.CMSSubscribe2(szTDXID, szSubScriptInfo, (Integer)obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	return -1;
	}

    public int CMSGetSubColumns2(String szTDXID, String szType,Object obj){
    	if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.CMSGetSubColumns2(szTDXID, szType, obj);
			}
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.CMSGetSubColumns2(szTDXID, szType, (Integer)obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	return -1;
	}
	
	public  int  CMSGetColumns2(String szTDXID,String szOper,String szFrom,String szCount,String szSubScription, String szClientType,Object obj){
    	if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.CMSGetColumns2(szTDXID, szOper, szFrom, szCount, szSubScription, szClientType,obj);
			}
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.CMSGetColumns2(szTDXID, szOper, szFrom, szCount,szSubScription, szClientType,(Integer)obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	return -1;
	}
	
	public int SetAllReadFlag(String szTDXID, String szSubscription,String szTimeStamp,Object obj){
    	if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.SetAllReadFlag(szTDXID, szSubscription,szTimeStamp ,obj);
			}
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.SetAllReadFlag(szTDXID, szSubscription,szTimeStamp, (Integer)obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	return -1;
	}
	
	public int SetReadFlag(String szTDXID, String szTdxMsgID, Object obj){
		if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.SetReadFlag(szTDXID, szTdxMsgID ,obj);
			}
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.SetReadFlag(szTDXID, szTdxMsgID,(Integer)obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	
	public int ThdLoginLoginRedirectJSON(String szType, String szContent, Object obj){
		if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.ThdLoginLoginRedirectJSON(szType, szContent, obj);
			}
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.ThdLoginLoginRedirectJSON(szType,szContent, (Integer)obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
    
    public int ThdLoginCallBackJSON(String szType,String szMachineInfo,String szJsonParam, String szProductName, Object obj){
    	if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.ThdLoginCallBackJSON(szType, szMachineInfo, szJsonParam, szProductName,obj);
			}
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.ThdLoginCallBackJSON(szType,szMachineInfo, szJsonParam, szProductName,(Integer)obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	return -1;
    }

	public int SSOapplysso(String cid, String phone, String type, String key, String msg,Object obj){
		if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.SSOapplysso(cid, phone, type, key, msg,obj);
			}
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.SSOapplysso(cid, phone, type, key, msg,(Integer)obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
    }

    public int PULapplySN(String sqkh,Object obj){
    	if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.PULapplySN(sqkh, obj);
			}
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.PULapplySN(sqkh,(Integer)obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	return -1;
    }
    
    public int PULComfirmBindJson(String szTdxId,String szMobile,String szJX_JSON,String szRemark,Object obj){
    	if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.PULComfirmBindJson(szTdxId, szMobile, szJX_JSON,szRemark, obj);
			}
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.PULComfirmBindJson(szTdxId, szMobile, szJX_JSON,szRemark,(Integer)obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	return -1;
    }
    
    public int SendTqlData(String szSessionName,String szTqlName,String szSendData,Object sendObj){
    	if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.SendTqlData(szSessionName, szTqlName, szSendData,sendObj);
			}
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.SendTqlData(szSessionName, szTqlName, szSendData, (Integer)sendObj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	
    	return -1;
    }

	/**
	 * Overload for a byte[] payload. In foreground mode a missing manager returns -1 at once.
	 */
	public int SendTqlDataByJIXCommon(String szSessionName,String szTqlName,byte[] data,String szSendData,Object sendObj){
		if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.SendTqlDataByJIXCommon(szSessionName, szTqlName, data, szSendData,sendObj);
			}
			return -1;
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.SendTqlDataByJIXCommon(szSessionName, szTqlName, data, szSendData, (Integer)sendObj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return -1;
	}

	/**
	 * The JIXCommon overloads are served only in foreground mode. Service mode returns -2 and a
	 * missing manager returns -1. This overload passes an empty reserve string.
	 */
	public int SendTqlDataByJIXCommon(String szSessionName,JIXCommon jixcommon,String szSendMark,Object obj){
		if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.SendTqlDataByJIXCommon(szSessionName, "", jixcommon, szSendMark, obj);
			}
			return -1;
		}
		return -2;
	}

	public int SendTqlDataByJIXCommon(String szSessionName,String szReserve,JIXCommon jixcommon,String szSendMark,Object obj){
		if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.SendTqlDataByJIXCommon(szSessionName, szReserve, jixcommon, szSendMark, obj);
			}
			return -1;
		}
		return -2;
	}

    /**
     * In service mode both requester objects are cast to Integer, so both must be IDs from
     * GenReqObjID.
     */
    public int SendTaapiServiceReq(String szFuncID,String szData,Object i_objSender,Object i_objOneKeyReguester){
    	if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.SendTaapiServiceReq(szFuncID, szData, i_objSender, i_objOneKeyReguester);
			}
		}
		else{
			try {
				if (mPushService != null) {
					return mPushService.SendTaapiServiceReq(szFuncID, szData, (Integer)i_objSender,(Integer)i_objOneKeyReguester);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	
    	return -1;
    }
    
    /**
     * This call and the three below it catch only RemoteException. In service mode a non-Integer
     * requester therefore throws ClassCastException to the caller instead of returning -1.
     */
    public int SendQueryJyZhBd(String _strMoblie, String _strTdxID, String _strSessionName,String szZh,Object nObjRequester){
    	if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.SendQueryJyZhBd(_strMoblie, _strTdxID, _strSessionName, szZh,  nObjRequester);
			}
		}
		else{
			if(mPushService!=null){
				try {
					return mPushService.SendQueryJyZhBd(_strMoblie, _strTdxID, _strSessionName, szZh, (Integer)nObjRequester);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}

    	return -1;
    }

	public int SendJyZhBdPhone(String _strMoblie, String _strTdxID, String _strSessionName,String szZh,String szName,String szOpenNo,String szSzAccount,String szShAccount,String szShAccount1, String szBdfs,Object nObjRequester){
		if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.SendJyZhBdPhone(_strMoblie, _strTdxID, _strSessionName, szZh, szName, szOpenNo, szSzAccount,
						szShAccount, szShAccount1, szBdfs, nObjRequester);
			}
		}
		else{
			if(mPushService!=null){
				try {
					return mPushService.SendJyZhBdPhone(_strMoblie, _strTdxID, _strSessionName, szZh, szName, szOpenNo, szSzAccount,
							szShAccount, szShAccount1, szBdfs, (Integer)nObjRequester);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}

		return -1;
	}

	public int SendLevel2GetUserProductBat(String _strMoblie, String _strTdxID,Object nObjRequester){
		if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.SendLevel2GetUserProductBat(_strMoblie, _strTdxID, nObjRequester);
			}
		}
		else{
			if(mPushService!=null){
				try {
					return mPushService.SendLevel2GetUserProductBat(_strMoblie, _strTdxID, (Integer)nObjRequester);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}

		return -1;
	}

    public int SendZxingIdQuery(String _strMoblie, String _strTdxID, Object obj){
    	if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.SendZxingIdQuery(_strMoblie, _strTdxID, obj);
			}
		}
		else{
			if(mPushService!=null){
				try {
					return mPushService.SendZxingIdQuery(_strMoblie, _strTdxID, (Integer)obj);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
    	
    	return -1;
    }
    
    /**
     * Only the foreground manager reports a current session; service mode returns an empty name.
     */
    public String GetCurSessionName(){
    	if(mFgOrService){
			if(mFgPushManager!=null){
				return mFgPushManager.GetCurSessionName();
			}
		}
    	
    	return "";
    }

    /**
     * 设置 Oid 回调
     */
	private tdxGetOIDListener mGetOidListener;
	/**
	 * Posts the check, so the listener fires after this call returns. If an OID is already stored
	 * it is reported then; otherwise NmLoginReuslt reports the first OID a login returns.
	 */
	public void SetGetOidListener(tdxGetOIDListener l) {
		mGetOidListener  = l;
		tdxAppFuncs.getInstance().GetHandler().post(new Runnable() {
			public void run() {
				if (mGetOidListener != null) {
					String szOid = GetOid();
					if (szOid != null && !szOid.isEmpty()) {
						mGetOidListener.onGetRecordOid(szOid);
					}
				}
			}
		});
	}

	private tdxYhtNmLoginStateListener mYhtNmLoginLoginStateListener;
	/**
	 * If an account with a TDX ID already exists, the listener fires now and is dropped; otherwise
	 * NmLoginReuslt fires it and clears it. Either way it runs at most once.
	 */
	public void SetNmYhtLoginStateListener(tdxYhtNmLoginStateListener l) {
		mYhtNmLoginLoginStateListener = l;
		
		YhtZhInfo yhtzhinfo = GetYhtZhInfo();
		if (yhtzhinfo != null && yhtzhinfo.mszTdxId != null && !yhtzhinfo.mszTdxId.isEmpty()) {
			mYhtNmLoginLoginStateListener.onYhtNmLogined();
			mYhtNmLoginLoginStateListener = null;
		}
	}

	private tdxServerSessionLoginSucListener mServerSessionLoginSucListener;
	public void SetServerSessionLoginSucListener(tdxServerSessionLoginSucListener l) {
		mServerSessionLoginSucListener = l;
		// Each call installs a new filter on the session protocol. The filter reads the field at
		// login time, so only the latest listener hears "yht_session_nm" and names containing
		// "yht_session_sm"; other sessions are dropped.
		tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SetServerSessionLoginSucListener(new tdxSessionMgrProtocol.tdxServerSessionLoginSucListener() {
					@Override
					public void OnLoginSuc(String szSessionName) {
						if(szSessionName!=null&&(szSessionName.equals("yht_session_nm")||szSessionName.contains("yht_session_sm"))){
							if (mServerSessionLoginSucListener != null) {
								mServerSessionLoginSucListener.OnLoginSuc(szSessionName);
							}
						}
					}
				});
	}

	public void SetNKHInfo(String szNKH) {
		// A non-empty value makes GetAccountList send a "1020" entry instead of the remark.
		mszZsNKH = szNKH;
	}

	//一键注册自动登陆
    protected boolean SendYhtAutoReg(){
		//默认关闭
		if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHTAUTOREG",0)==0){
			return false;
		}

		if(mbYhtAutoRegFailedFalg){	//一键通登录失败不再重复登陆
			return false;
		}
		// Needs a root view to read the phone number. An empty number also declines, so the caller
		// runs the device login instead.
		String szPhoneNo = tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(RootView.SYS_STR_GETPHONENO);
		if(TextUtils.isEmpty(szPhoneNo)){
			return false;
		}

		tdxAppFuncs instance = tdxAppFuncs.getInstance();
		String szDlzh = "";

		String szTradeUserInfo = instance.QueryModuleInfo("query_tradeUserInfo","");
		try {
			JSONObject jn = new JSONObject(szTradeUserInfo);
			szDlzh = jn.optString("dlzh", "");
			jn.optString("yybid","");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The parameter joins the phone, the trade login account and type 340 with underscores,
		// for example "P_D_340_". Missing or unparsable trade info leaves the account empty,
		// giving "P__340_". The root view turns the GETBlowfishCrypto request into the JSON sent
		// with LoginMsgAutoReg.
		String szParam = String.format("%s_%s_340_",szPhoneNo,szDlzh);
		tdxCallBackMsg callBackMsg = new tdxCallBackMsg("GETBlowfishCrypto");
		callBackMsg.SetParam(szParam);
		callBackMsg.SetParam(1);

		String szJsonInfo = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(callBackMsg.GetMsgString());

		mFgPushManager.LoginMsgAutoReg(szJsonInfo,mCurPType,mCurPToken);//登录
		// Returns true once the request is sent, whatever the login result turns out to be.
		return true;
	}

	/**用手机号一键注册登录*/
	public int LoginYhtByPhoneNo(String szPhoneNo) {

		// Unlike SendYhtAutoReg, this skips the config and failure-flag checks and always uses the
		// foreground manager, creating it if needed. The account part is empty, for example
		// "P__340_". Returns -1 for an empty number, otherwise the manager's result.
		if (TextUtils.isEmpty(szPhoneNo)) {
			return -1;
		}

		if(mFgPushManager==null){
			mFgPushManager = new FgYhtManager(mContext);
			mFgPushManager.SetTdxMsgServiceMangagerLinster(this);
		}

		String szParam = String.format("%s_%s_340_",szPhoneNo,"");
		tdxCallBackMsg callBackMsg = new tdxCallBackMsg("GETBlowfishCrypto");
		callBackMsg.SetParam(szParam);
		callBackMsg.SetParam(1);
		String szJsonInfo = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(callBackMsg.GetMsgString());
		return mFgPushManager.LoginMsgAutoReg(szJsonInfo,mCurPType,mCurPToken);//登录
	}
}
