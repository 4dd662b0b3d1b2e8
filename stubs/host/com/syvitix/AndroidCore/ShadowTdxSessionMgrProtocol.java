package com.syvitix.AndroidCore;

import android.os.Handler;
import android.os.Looper;

import com.syvitix.tdxJniBridge.ShadowT2EEJavaBridgeJNI;
import com.syvitix.tdxJniBridge.ShadowT2EEJavaBridgeJNI.Record;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stands in for the native core's session protocol (quote and trade servers): each request is
 * handed to the stand-in servers of stubs/host in turn, and the first answer goes back, after
 * the call returns, through the same Java callbacks the core uses.
 */
@Implements(tdxSessionMgrProtocol.class)
public class ShadowTdxSessionMgrProtocol {

	/** A stand-in server. Each method returns null for a request it does not serve. */
	public interface Server {
		/** Answers a login: the reply record (returnNo 0 for success). */
		Record Login(int nLoginType, String sSessionName, JSONObject loginParam);

		/** Answers a quote request with the JSON text the core would hand back. */
		String HqReq(String sReqType, JSONObject param);

		/** Answers a request record (a TQL function) with a reply record. */
		Record Tql(String sSessionName, String sTqlName, Record request);
	}

	/** The stand-in servers, asked in this order. */
	public static final List<Server> SERVERS = new ArrayList<>();

	static {
		// one line per stand-in server
	}

	@RealObject
	private tdxSessionMgrProtocol mReal;

	private static final Handler sHandler = new Handler(Looper.getMainLooper());

	private static JSONObject Json(String text) {
		try {
			return new JSONObject(text == null || text.isEmpty() ? "{}" : text);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	@Implementation
	protected long nativeCreate() {
		return 1;
	}

	@Implementation
	protected int nativeLogin(long p, final int nLoginType, int nCommID, final String sSessionName, String sRouterStr, String sLoginParam) {
		Record reply = null;
		for (Server s : SERVERS) {
			if ((reply = s.Login(nLoginType, sSessionName, Json(sLoginParam))) != null) {
				break;
			}
		}
		final Record answer = reply != null ? reply : Refused("no server for this login");
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				mReal.OnLoginResult(answer.returnNo, answer.errmsg, answer.returnNo == 0 ? 1 : 0, sSessionName,
						ShadowT2EEJavaBridgeJNI.Put(answer));
			}
		});
		return 0;
	}

	@Implementation
	protected int nativeSendHqReq(long p, final String sReqType, String sReqParam, String strTicket, final Object objCallBack) {
		String buf = null;
		for (Server s : SERVERS) {
			if ((buf = s.HqReq(sReqType, Json(sReqParam))) != null) {
				break;
			}
		}
		final String answer = buf;
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if (answer == null) {
					mReal.onHqRec(-1, sReqType, "no server for " + sReqType, "", objCallBack);
				} else {
					mReal.onHqRec(0, sReqType, "", answer, objCallBack);
				}
			}
		});
		return 0;
	}

	@Implementation
	protected int nativeSendX5BridgeData(long p, String sSessionName, String sTqlName, long pJIXCommon, String sJsonParam, Object pCallBack) {
		return Send(sSessionName, sTqlName, ShadowT2EEJavaBridgeJNI.Get(pJIXCommon), pCallBack);
	}

	@Implementation
	protected int nativeSendX5BridgeDataEx(long p, String sSessionName, String sTqlName, long pJIXCommon, String sJsonParam, Object pCallBack, int nFlag) {
		return Send(sSessionName, sTqlName, ShadowT2EEJavaBridgeJNI.Get(pJIXCommon), pCallBack);
	}

	@Implementation
	protected int nativeSendTqlData(long p, String sSessionName, String sTqlName, String sTqlData, String sRouterStr, Object pCallBack) {
		Record request = new Record();
		request.func = sTqlName;
		JSONObject json = Json(sTqlData);
		java.util.Map<String, String> values = new java.util.HashMap<>();
		for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
			String key = it.next();
			values.put(key, json.optString(key));
		}
		request.rowByKey(values);
		return Send(sSessionName, sTqlName, request, pCallBack);
	}

	private int Send(final String sSessionName, final String sTqlName, Record request, final Object pCallBack) {
		Record reply = null;
		for (Server s : SERVERS) {
			if ((reply = s.Tql(sSessionName, sTqlName, request)) != null) {
				break;
			}
		}
		final Record answer = reply != null ? reply : Refused("no server for " + sTqlName);
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				mReal.OnRecTqlData(sSessionName, sTqlName, 0, "", sTqlName, pCallBack, ShadowT2EEJavaBridgeJNI.Put(answer));
			}
		});
		return 0;
	}

	@Implementation
	protected int nativeQuiteSession(long p, final String sSessionName) {
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				mReal.OnDisConn(sSessionName);
			}
		});
		return 0;
	}

	/** A reply that refuses the request with an error message. */
	public static Record Refused(String errmsg) {
		Record r = new Record();
		r.returnNo = -1;
		r.errmsg = errmsg;
		return r;
	}
}
