/*
 * Routes real-time quote pushes to subscribers that are held only by weak reference and keyed by a
 * job string. SetHqSubcribe turns a stock list into a JSON array and stores or removes the
 * receiver under the key that the receiver's getJobDataStr gives. It then passes the key and list
 * to setHqPushInfo, which notifies the root view when the USEDGHQPUSH config is 1 or the key
 * starts with "GGVIEW". onHqPushData looks the key up, wraps a JSONObject payload in
 * tdxHQPushDataInfo and hands it to the receiver. When a receiver has been collected, its entry is
 * dropped and the push is cancelled, either during delivery or in the checkHQPushRecObjStat sweep.
 */
package com.syvitix.tdxUtil;

import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//推送使用
public class tdxHqPushUtil {
	/**
	 * Created lazily by the first getInstance call; every later call returns this same object and
	 * its subscription map.
	 */
	private static tdxHqPushUtil singleInstance = null;
	//数据接收回调
	private  HashMap< String,WeakReference<ITdxHQPushInterface> > mHQPushInterfaceMap = null;
	//金融圈自己的推送消息
	private  boolean  mbUseDgHqPushFlag = false;
	/**
	 * Field names written by tdxSubcribeStkInfo.GetJsonInfo for each stock in the subscription
	 * list.
	 */
	public final static String KEY_SETCODE = "SC";
	public final static String KEY_CODE = "CODE";
	public final static String KEY_PUSHFLAG = "PushFlag";
	
	public tdxHqPushUtil()
	{
		super();
		// Any config value other than 1, including the default 0, leaves the flag false, so
		// setHqPushInfo then only notifies for keys that start with "GGVIEW".
		int tdx = tdxAppFuncs.getInstance().GetQsCfgIntHQ("USEDGHQPUSH", 0 );
		if( tdx == 1 )//如果为1表示使用金融圈自己的实时订阅
		{
			mbUseDgHqPushFlag = true;
		}
	}
	/**
	 * Inner (non-static) class, so it needs an enclosing tdxHqPushUtil; onHqPushData builds one
	 * from each pushed JSONObject.
	 */
	public class tdxHQPushDataInfo{
		//JSONArray.put(setcode,code,dataname,sNUm,fStart,ftremble,stext,extText)
		public int mSetcode = -1;
		public String mCode = "";
		//{"setcode":1,"code":"603167","xsflag":2,"HqTime":100005,"ItemNum":0,"Close":"22.34","Open":"22.20","Max":"22.22","Min":"22.24","Now":"22.25",
		// "Lead":"22.22","Volume":37871,"RestVol":0,"Amount":"1.38e+007","Jjjz":"0.00","InOutFlag":0,"HKTTFlag":0,"DSVolUnit":0,"qrsd":0,"zaf":"0.40%","wp":38266.0,"np":37849.0}
		public int mXsflag = 2;
		public int mHqTime = 0;
		public int mItemNum = 0;
		public String mszClose = "";
		public String mszOpen = "";
		public String mszMax = "";
		public String mszMin = "";
		public String mszNow = "";
		public String mszLead = "";
		public int mVolume = 0;
		public int mRestVol = 0;
		public String mszAmount = "";
		public int mVolInStock = 0;//-期货或基金的持仓量
		public String mszJjjz = "";//基金净值
		public int mInOutFlag = 0;
		public int mHKTTFlag = 0;       //1连接状态
		public int mDSVolUnit = 0;      //数量单位

		public String mszfPHVolume = ""; //pankou
		public String mszQrsd = "";
		public String mszZaf = "";
		/**
		 * A null object leaves every field at its initializer. Otherwise each key is read with
		 * opt*, so a missing or mistyped key keeps the default: -1 for setcode, 2 for xsflag, 0
		 * for numbers and "" for text.
		 */
		public tdxHQPushDataInfo(JSONObject theDataInfo){
			if( theDataInfo == null  )
                return;
			mSetcode = theDataInfo.optInt("setcode",-1);
			mCode =  theDataInfo.optString("code","");
			mXsflag =  theDataInfo.optInt("xsflag",2);
			mHqTime = theDataInfo.optInt("HqTime",0);
			mItemNum = theDataInfo.optInt("ItemNum",0);
			mszClose = theDataInfo.optString("Close","");
			mszOpen = theDataInfo.optString("Open","");
			mszMax = theDataInfo.optString("Max","");
			mszMin = theDataInfo.optString("Min","");
			mszNow = theDataInfo.optString("Now","");
			mszLead = theDataInfo.optString("Lead","");
			mVolume = theDataInfo.optInt("Volume",0);
			mRestVol = theDataInfo.optInt("RestVol",0);
			mszAmount = theDataInfo.optString("Amount","");
			mVolInStock = theDataInfo.optInt("VolInStock",0);
			mszJjjz = theDataInfo.optString("Jjjz","");
			mInOutFlag = theDataInfo.optInt("InOutFlag",0 );
			mHKTTFlag = theDataInfo.optInt("HKTTFlag",0 );
			mDSVolUnit = theDataInfo.optInt("DSVolUnit",0 );

			mszfPHVolume = theDataInfo.optString("fPHVolume","");
			mszQrsd = theDataInfo.optString("qrsd","");
			mszZaf = theDataInfo.optString("zaf","");
		}
		//获取指数表需要的数据结构
		public String GetZxgZsDataInfo(){
			//setcode,code,dataname,sNUm,fStart,ftremble,stext,extText
	    	// 获取指数的涨幅，现价
	    	JSONArray StkArray = new JSONArray();
			//setcode
			StkArray.put( mSetcode);	
			//code
			StkArray.put( mCode);
			//name
			StkArray.put( "");
			//sNum
			StkArray.put( mszClose);		
			//fStart
			StkArray.put( mszZaf);
			//ftremble
			StkArray.put( mszNow);
			//stext
			StkArray.put( mszQrsd);
			//extText
			StkArray.put( "");
			return StkArray.toString();
		}
		
		//判断当前行情数据是否有效的
		public boolean isInvalid(){
			if(TextUtils.isEmpty(mszNow)){
				return true;
			}
			else{
				float flag = tdxTransfersDataTypeUtil.GetParseFloat(mszNow, (float) 0.00).floatValue();
				if(!(flag < 0.00001)){
					return false;
				}
			}
			return true;
		}
	}
	
	public static tdxHqPushUtil getInstance() {
		if(singleInstance == null) {
			singleInstance = new tdxHqPushUtil();
		}
		return singleInstance;
	}
	//订阅自己推送的行情项
	public class tdxSubcribeStkInfo{
		//setcode, code
		public int mSetcode = 0;
		public String mszCode = "";
		/**
		 * Sent as "PushFlag"; it stays 1 unless the four-argument AddSubibeStkInfo sets it.
		 */
		public int mPushFlag = 1;
		public tdxSubcribeStkInfo(int setcode,String code) {
			super();
			mSetcode = setcode;
			mszCode = code;
		}
		@Override
		public boolean equals(Object o) {
			if (this == o){
                return true;
            }
			if (o == null) {
				return false;
			}

			if (getClass() != o.getClass()) {
				return false;
			}
			tdxSubcribeStkInfo other = (tdxSubcribeStkInfo) o;
			if (mSetcode != other.mSetcode){
                return false;
            }
			if(!TextUtils.equals(mszCode,other.mszCode)){
                return false;
            }
			return true;
		}
		/**
		 * Produces {"CODE":code,"SC":setcode,"PushFlag":flag}. It returns null if a put fails, and
		 * SetHqSubcribe skips null entries.
		 */
		public JSONObject GetJsonInfo(){
			JSONObject theInfo = new JSONObject();
			try {
				theInfo.put(KEY_CODE,mszCode);
				theInfo.put(KEY_SETCODE,mSetcode);
				theInfo.put(KEY_PUSHFLAG,mPushFlag);
				return theInfo;
			}catch (JSONException e)
            {
				e.printStackTrace();
				return null;
			}

		}
	}
	/**
	 * Converts the list into a JSONArray, skipping entries whose JSON build failed. An empty list
	 * yields an empty array, which the overload below treats as an unsubscribe.
	 */
	public int SetHqSubcribe(ITdxHQPushInterface theHQInterface, int JobId, ArrayList<tdxSubcribeStkInfo> theStkArray) {
		if( theHQInterface == null || theStkArray == null  )
			return -1;
		JSONArray theSubcribStkArray = new JSONArray();
		for(int i = 0;i< theStkArray.size();i++)
		{
			tdxSubcribeStkInfo theStkInfo = theStkArray.get(i);
            JSONObject theJsonStkInfo = theStkInfo.GetJsonInfo();
			if(theJsonStkInfo == null)
				continue;
			theSubcribStkArray.put(theJsonStkInfo);
		}
		return SetHqSubcribe( theHQInterface, JobId, theSubcribStkArray  );
	}
	/**
	 * The key comes from the receiver's getJobDataStr, and an empty key returns -1 before anything
	 * changes. A non-empty array stores the receiver, replacing any earlier receiver under the
	 * same key. An empty array removes the entry. In both cases setHqPushInfo is then called and 1
	 * is returned.
	 */
	public int SetHqSubcribe(ITdxHQPushInterface theHQInterface, int JobId, JSONArray theStkArray){
		if( theHQInterface == null || theStkArray == null   )
			return -1;
		String szJobStrData = theHQInterface.getJobDataStr(JobId);
		if(TextUtils.isEmpty(szJobStrData))
		{
			return -1;
		}
		//还没有初始化
		if( mHQPushInterfaceMap == null ){
			mHQPushInterfaceMap = new HashMap< String,WeakReference<ITdxHQPushInterface> >();
		}
		//空数组说明是要删除所有数据
		if(theStkArray.length() != 0){
            mHQPushInterfaceMap.put(szJobStrData, new WeakReference<ITdxHQPushInterface>(theHQInterface) );
		}else{
			mHQPushInterfaceMap.remove(szJobStrData);
		}
        setHqPushInfo( szJobStrData, theStkArray );
		return 1;
	}
	
	
	/**
	 * Key must equal the job string used at subscription, or the push is silently dropped.
	 * Payloads that are not a JSONObject are ignored.
	 */
	public void onHqPushData(String Key,int PushFlag, Object DataInfo) {
		if( TextUtils.isEmpty(Key) )
			return;
		if( mHQPushInterfaceMap == null )
        {
            return;//还没有订阅
        }
		WeakReference<ITdxHQPushInterface> weakLink = mHQPushInterfaceMap.get( Key );
		if( weakLink == null ){
			return;
		}
        // The receiver was collected, so the stale entry is removed and the push is cancelled so
        // data for this key stops arriving.
        if( weakLink.get() == null ){
			//说明释放了缓存的元素信息，需要清理缓存的对应数据
			mHQPushInterfaceMap.remove(Key);
			cacelHQPush(Key);
			return;
		}
		JSONObject theJsonObject = null;
        if (DataInfo instanceof  JSONObject) {
			theJsonObject = (JSONObject)DataInfo;
            tdxHQPushDataInfo theDataInfo = new tdxHQPushDataInfo(theJsonObject);
            weakLink.get().onHqPushDataRec(Key,PushFlag,theDataInfo);
        }
	}
	
	//检测接收对象是否有效
	protected void checkHQPushRecObjStat() {
		if( mHQPushInterfaceMap == null )
			return;
		Set<Map.Entry<String, WeakReference<ITdxHQPushInterface> > > IterSet = mHQPushInterfaceMap.entrySet();
        Iterator<Map.Entry<String, WeakReference<ITdxHQPushInterface> >> iter = IterSet.iterator();  
        while (iter.hasNext()) {  
            Map.Entry<String, WeakReference<ITdxHQPushInterface> > entry = iter.next();  
            String Key = entry.getKey();  
            WeakReference<ITdxHQPushInterface> weakLink = entry.getValue();  
            //不存在是要清理的
            if( weakLink.get() != null ){
            	//存在，判断当前是否需要被清理
            	if( !weakLink.get().IsObjActivity() ){
           			//已失效，需要清理
           		}else{
           			continue;
           		}
            }
            iter.remove();
            //取消订阅数据--不存在了
            cacelHQPush( Key );
        }
	}
	
	//取消推送
	public void cacelHQPush(String Key) {
		if( TextUtils.isEmpty(Key))
        {
            return;
        }
		tdxParam qsParam = new tdxParam();
		qsParam.setTdxParam(0, 3, Key);
		//只带key不带订阅列表，表示取消
		tdxAppFuncs.getInstance().GetRootView().OnViewNotify(268464184,qsParam);
	}
	
	/**
	 * For keys that fail both checks below, nothing is sent, and only the local map changed in
	 * SetHqSubcribe. A null array is sent as "[]", the same text an unsubscribe with an empty
	 * array produces.
	 */
	private void setHqPushInfo(String Key,JSONArray theStkArray ) {
		if( TextUtils.isEmpty(Key))
        {
            return;//未对key进行处理
        }
		//说明订阅需要自己处理
		if( mbUseDgHqPushFlag || Key.startsWith("GGVIEW") ){
			//订阅数据通知
			tdxParam qsParam = new tdxParam();
			qsParam.setTdxParam(0, 3, Key);
			if(theStkArray != null){
				qsParam.setTdxParam(1, 3, theStkArray.toString());
			}
			else{
				qsParam.setTdxParam(1, 3, "[]" );
			}
			
			tdxAppFuncs.getInstance().GetRootView().OnViewNotify(268464184,qsParam);
		}
		
		return;
	}
	
	//添加订阅信息
	public void AddSubibeStkInfo(ArrayList<tdxSubcribeStkInfo> theStkArray,int setcode, String code) {
		if(setcode < 0 )
        {
            return;
        }
		if(TextUtils.isEmpty(code))
        {
            return;
        }
		if( theStkArray == null ){
			return;
		}
		tdxSubcribeStkInfo thestkcode = new tdxSubcribeStkInfo(setcode,code);
		if(!theStkArray.contains(thestkcode)){
			theStkArray.add(thestkcode);
		}
	}
	//添加订阅信息
	public void AddSubibeStkInfo(ArrayList<tdxSubcribeStkInfo> theStkArray,int setcode, String code,int pushFlag) {
		if(setcode < 0 )
        {
            return;
        }
		if(TextUtils.isEmpty(code))
        {
            return;
        }
		if( theStkArray == null ){
			return;
		}
		tdxSubcribeStkInfo thestkcode = new tdxSubcribeStkInfo(setcode,code);
		thestkcode.mPushFlag = pushFlag;
		if(!theStkArray.contains(thestkcode)){
            theStkArray.add(thestkcode);
        }

	}
}
