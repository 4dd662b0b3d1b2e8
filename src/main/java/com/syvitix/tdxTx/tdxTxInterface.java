/*
 * Declares the listener interfaces the engine fans events out to, plus a base class whose no-op
 * methods a request's receive object overrides to get its replies.
 */
package com.syvitix.tdxTx;

import com.syvitix.tdxJniBridge.JIXCommon;

public class tdxTxInterface {
	public interface tdxJyLoginResultListener {
		public void onTdxJyLoginResult(int errorNo, String strUsrid, int remotetime, String SessionName, JIXCommon mpResult);
	}
	
	public interface tdxOnRecverListener { 
		public void OnRecData(String mstrSessionName, //请求时的会话名称
		String mstrTqlName, //请求时的TQL名
        int nErrorNo,       //错误编号 //非0表示失败
        String mstrErrorInfo,   //错误原因
	    String strUserMark,
	    JIXCommon mpResult);//结果对象接口
	}
	
	public interface tdxTxOnConnListener{
		public void OnTdxTxConn(String mstrSessionName, int errorNo);
	}
	
	public interface tdxTxOnPushDataListener{
		/**
		 * The engine's push dispatch does not read the returned int.
		 */
		public int OnPushDataListener(String mstrSessionName /*主推出现的会话名称*/, 
		           int mnPackageNo /*主推包编号*/, 
		           String mstrTqlName /*主推tql名*/, 
		           String mstrJsonCont /*收到的主推返回json内容*/,
				   JIXCommon mpResult); //主推返回的Json根对象接口
	}

	/**
	 * Called only when the receive object is an instance of this class; subclasses override just
	 * the replies they need.
	 */
	public void OnRecTqlData(String mstrSessionName,
							 String mstrTqlName,
							 int nErrorNo,
							 String mstrJsonContent,
							 String strUserMark,
							 JIXCommon mpResult){}
	public void OnHqRec(int nMethodID,
						String pszRawReply,
						String mstrTqlName,
						String mstrSendBody,
						Object mRecObj){}

	public void OnTaapiServiceRec(int nErrCode, String mstrReqID, String mstrReqContent, String mstrRspContent, Object pObj) {
	}
}
