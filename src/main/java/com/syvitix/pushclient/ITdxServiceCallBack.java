/*
 * Declares the four callbacks a push client implements to receive TQL replies, TAAPI service
 * replies, pushed TQL data and login results. Several of them carry a raw byte payload and a
 * struct ID alongside their strings.
 */
package com.syvitix.pushclient;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback through which the push service hands replies and pushed data back to its client.
 * Only the in-process binding is served: asInterface hands back the local Stub.
 */
public interface ITdxServiceCallBack extends IInterface {
	abstract class Stub extends Binder implements ITdxServiceCallBack {
		private static final String DESCRIPTOR = "com.syvitix.pushclient.ITdxServiceCallBack";

		public Stub() {
			// Registers this object under DESCRIPTOR, so queryLocalInterface with the same string
			// returns it; asInterface depends on this.
			attachInterface(this, DESCRIPTOR);
		}

		public static ITdxServiceCallBack asInterface(IBinder obj) {
			// Returns null for a null binder, and also when the binder holds no local interface
			// under DESCRIPTOR, as is the case for a binder from another process.
			return obj == null ? null : (ITdxServiceCallBack) obj.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}

	void OnRecTqlData(String szSessionName,String szTqlName, int nErrFlag, String szResult,String szSendMark,int nReqID,String strStructID,byte[] retdata) throws RemoteException;
	void OnTaapiServiceRec(int nResult,String szFuncId,String szSessionName, String szSendMark,int nReqID,int nSendObjID) throws RemoteException;
	void OnRecTqlPushData(String szSessionName, int nErrFlag, String szTqlName,String szSendMark, String strStructID,byte[] retdata) throws RemoteException;
	void OnLoginReuslt(int nErrFlag, String szErrMsg, int mRequestFlag, String szSessionName, String strStructID,byte[] retdata) throws RemoteException;
}
