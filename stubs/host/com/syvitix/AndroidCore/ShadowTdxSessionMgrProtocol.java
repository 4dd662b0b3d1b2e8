/*
 * Every request is offered to SERVERS in list order and the first non-null answer wins; a login or
 * TQL call with no taker gets a Refused record, a quote request a -1 onHqRec. Replies are always
 * posted to the main looper, so callbacks arrive after the native call has returned. Records cross
 * as pointers through ShadowT2EEJavaBridgeJNI.Put and Get, successful logins register the session
 * in sSessions for Push, options sit in sSessionOpts under "session\nkey", and the Service
 * variants delegate to the app ones.
 */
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

	/** A stand-in server. Each method returns null for a request it does not serve (all, unless it overrides it). */
	public interface Server {
		/** Answers a login: the reply record (returnNo 0 for success). */
		default Record Login(int nLoginType, String sSessionName, JSONObject loginParam) {
			return null;
		}

		/** Answers a login to a site (the trade server's site id, nCommID); by default as above. */
		default Record Login(int nLoginType, int nCommID, String sSessionName, JSONObject loginParam) {
			return Login(nLoginType, sSessionName, loginParam);
		}

		/** Answers a quote request with the JSON text the core would hand back. */
		default String HqReq(String sReqType, JSONObject param) {
			return null;
		}

		/** Answers a request record (a TQL function) with a reply record. */
		default Record Tql(String sSessionName, String sTqlName, Record request) {
			return null;
		}
	}

	/** The stand-in servers, asked in this order. */
	public static final List<Server> SERVERS = new ArrayList<>();

	static {
		// one line per stand-in server
		SERVERS.add(new com.syvitix.jyViewV2.TradeServer());
		SERVERS.add(new com.syvitix.tdxMsgZx.YhtServer());
		SERVERS.add(new com.syvitix.zxgListView.ZxgHqServer());
		SERVERS.add(new com.syvitix.tdxframework.FrameServer());
		SERVERS.add(new com.syvitix.View.HqServer());
		SERVERS.add(new SsoServer());
	}

	@RealObject
	private tdxSessionMgrProtocol mReal;

	private static final Handler sHandler = new Handler(Looper.getMainLooper());

	private static JSONObject Json(String text) {
		try {
			// the one-account and message requests are written as an array of one object
			if (text != null && text.trim().startsWith("[")) {
				JSONObject first = new org.json.JSONArray(text).optJSONObject(0);
				return first != null ? first : new JSONObject();
			}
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
		JSONObject loginParam = Json(sLoginParam);
		for (Server s : SERVERS) {
			if ((reply = s.Login(nLoginType, nCommID, sSessionName, loginParam)) != null) {
				break;
			}
		}
		final Record answer = reply != null ? reply : Refused("no server for this login");
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				// the status slot carries the login's type (2 for a server login), which the readers check
				if (answer.returnNo == 0) {
					sSessions.put(sSessionName, mReal);
				}
				mReal.OnLoginResult(answer.returnNo, answer.errmsg, nLoginType, sSessionName,
						ShadowT2EEJavaBridgeJNI.Put(answer));
			}
		});
		// SUC: the login was sent
		return 1;
	}

	@Implementation
	protected int nativeSendHqReq(long p, final String sReqType, String sReqParam, final String strTicket, final Object objCallBack) {
		String buf = null;
		JSONObject param = Json(sReqParam);
		for (Server s : SERVERS) {
			if ((buf = s.HqReq(sReqType, param)) != null) {
				break;
			}
		}
		final String answer = buf;
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if (answer == null) {
					mReal.onHqRec(-1, sReqType, "no server for " + sReqType, strTicket, objCallBack);
				} else {
					// the readers take the reply from the third slot and their ticket from the fourth
					mReal.onHqRec(0, sReqType, answer, strTicket, objCallBack);
				}
			}
		});
		// 1: the request was sent
		return 1;
	}

	@Implementation
	protected int nativeSendX5BridgeData(long p, String sSessionName, String sTqlName, long pJIXCommon, String sJsonParam, Object pCallBack) {
		return Send(sSessionName, sTqlName, ShadowT2EEJavaBridgeJNI.Get(pJIXCommon), sJsonParam, pCallBack);
	}

	@Implementation
	protected int nativeSendX5BridgeDataEx(long p, String sSessionName, String sTqlName, long pJIXCommon, String sJsonParam, Object pCallBack, int nFlag) {
		return Send(sSessionName, sTqlName, ShadowT2EEJavaBridgeJNI.Get(pJIXCommon), sJsonParam, pCallBack);
	}

	@Implementation
	protected int nativeSendTqlData(long p, String sSessionName, String sTqlName, String sTqlData, String sRouterStr, Object pCallBack) {
		Record request = new Record();
		request.func = sTqlName;
		// a request written as an array of objects is one row per object
		org.json.JSONArray objs;
		try {
			objs = sTqlData != null && sTqlData.trim().startsWith("[") ? new org.json.JSONArray(sTqlData) : new org.json.JSONArray().put(Json(sTqlData));
		} catch (JSONException e) {
			objs = new org.json.JSONArray().put(new JSONObject());
		}
		for (int i = 0; i < Math.max(1, objs.length()); i++) {
			JSONObject json = objs.optJSONObject(i) != null ? objs.optJSONObject(i) : new JSONObject();
			java.util.Map<String, String> values = new java.util.HashMap<>();
			for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
				String key = it.next();
				values.put(key, json.optString(key));
			}
			request.rowByKey(values);
		}
		// The router string comes back as the send mark, as the callers' marks are passed there.
		return Send(sSessionName, sTqlName, request, sRouterStr, pCallBack);
	}

	/** The reply goes back with the caller's send mark (the JSON param or router string). */
	private int Send(final String sSessionName, final String sTqlName, Record request, final String sMark, final Object pCallBack) {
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
				// the info slot carries the reply's text, which some readers parse instead of the record
				mReal.OnRecTqlData(sSessionName, sTqlName, 0, answer.text, sMark, pCallBack, ShadowT2EEJavaBridgeJNI.Put(answer));
			}
		});
		return 1;
	}

	private static final java.util.Map<String, String> sSessionOpts = new java.util.HashMap<>();

	/** Session options: a set value is kept per session and key; an unset one reads as the default. */
	@Implementation
	protected int nativeSetSessionOpt(long p, final String sSessionName, final String sOptKey, String sOptValue, final Object objCallBack) {
		sSessionOpts.put(sSessionName + "\n" + sOptKey, sOptValue);
		if (sOptKey.equals("SetDefConParam")) {
			// the host a cluster connects to from now on; the quote session reconnects to it at once
			int ret = com.syvitix.jyViewV2.TradeServer.PickHost(Json(sOptValue));
			if (ret > 0 && sSessionName.equals("HQSession")) {
				sHandler.post(new Runnable() {
					@Override
					public void run() {
						mReal.onHqConnected(0);
					}
				});
			}
			return ret;
		}
		if (sOptKey.equals("setzxgsync")) {
			// the self-selected sync with the server, answered as a service answer (0 done)
			final int ret = ZxgStore.CloudSync(Json(sOptValue));
			sHandler.post(new Runnable() {
				@Override
				public void run() {
					mReal.OnTaapiServiceAns(ret, sSessionName, sOptKey, "", objCallBack, null);
				}
			});
		}
		return 1;
	}

	@Implementation
	protected String nativeGetSessionOpt(long p, String sSessionName, String sOptKey, String sDefValue) {
		String value = sSessionOpts.get(sSessionName + "\n" + sOptKey);
		if (value == null && sOptKey.equals("CurrentConnectInfoEx")) {
			// the host the session is connected to, from the host lists
			value = com.syvitix.jyViewV2.TradeServer.ConnectInfo(sSessionName);
		}
		return value != null ? value : sDefValue;
	}

	@Implementation
	protected int nativeQuiteSession(long p, final String sSessionName) {
		sSessions.remove(sSessionName);
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				mReal.OnDisConn(sSessionName);
			}
		});
		return 0;
	}

	/** Sessions logged in, by name, with the protocol object that logged them in. */
	private static final java.util.Map<String, tdxSessionMgrProtocol> sSessions = new java.util.HashMap<>();

	/** Pushes data (the push's text and record) to a logged-in session; false when there is none. */
	public static boolean Push(final String sSessionName, final String sPushData, final Record record) {
		final tdxSessionMgrProtocol real = sSessions.get(sSessionName);
		if (real != null) {
			sHandler.post(new Runnable() {
				@Override
				public void run() {
					real.OnRecPushData(sSessionName, 0, record.func, sPushData, ShadowT2EEJavaBridgeJNI.Put(record));
				}
			});
		}
		return real != null;
	}

	/** The names of the sessions logged in. */
	public static java.util.Set<String> Sessions() {
		return sSessions.keySet();
	}

	// The push service's protocol object (service mode) answers as the app's own.
	@Implementation
	protected long nativeCreateService() {
		return 1;
	}

	@Implementation
	protected int nativeLoginService(long p, int nLoginType, int nCommID, String sSessionName, String sRouterStr, String sLoginParam) {
		return nativeLogin(p, nLoginType, nCommID, sSessionName, sRouterStr, sLoginParam);
	}

	@Implementation
	protected int nativeSendTqlDataService(long p, String sSessionName, String sTqlName, String sTqlData, String sRouterStr, Object pCallBack) {
		return nativeSendTqlData(p, sSessionName, sTqlName, sTqlData, sRouterStr, pCallBack);
	}

	@Implementation
	protected int nativeSendX5BridgeDataExService(long p, String sSessionName, String sTqlName, long pJIXCommon, String sJsonParam, Object pCallBack, int nFlag) {
		return nativeSendX5BridgeDataEx(p, sSessionName, sTqlName, pJIXCommon, sJsonParam, pCallBack, nFlag);
	}

	@Implementation
	protected int nativeQuiteSessionService(long p, String sSessionName) {
		return nativeQuiteSession(p, sSessionName);
	}

	/** A record's data handed across (to and from the push service): a copy, named by its pointer. */
	@Implementation
	protected byte[] nativeGetCIXCommData(long nIXCCptr, int nReturnType) {
		// The copy's pointer goes out as its decimal text in bytes, which
		// nativeCreateStructToNodeRead parses back to the pointer, giving 0 for text that is not a
		// number.
		Record r = ShadowT2EEJavaBridgeJNI.Get(nIXCCptr);
		Record copy = new Record();
		copy.func = r.func;
		copy.returnNo = r.returnNo;
		copy.errmsg = r.errmsg;
		copy.text = r.text;
		copy.fields.putAll(r.fields);
		for (java.util.Map<Integer, String> row : r.rows) {
			copy.rows.add(new java.util.HashMap<>(row));
		}
		return String.valueOf(ShadowT2EEJavaBridgeJNI.Put(copy)).getBytes();
	}

	@Implementation
	protected long nativeCreateStructToNodeRead(String strTName, byte[] pTBuff) {
		try {
			return Long.parseLong(new String(pTBuff));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	@Implementation
	protected long nativeCreateStructToNodeReadService(String strTName, byte[] pTBuff) {
		return nativeCreateStructToNodeRead(strTName, pTBuff);
	}

	/** A reply that refuses the request with an error message. */
	public static Record Refused(String errmsg) {
		Record r = new Record();
		r.returnNo = -1;
		r.errmsg = errmsg;
		return r;
	}
}
