package com.syvitix.tdxframework;

import com.syvitix.AndroidCore.ShadowTdxSessionMgrProtocol;
import com.syvitix.AndroidCore.tdxAppFuncs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the native core's server answers to the frame's requests: the version check
 * (MPCHECKVERSION, which the core sends with the client's own version) and the user feedback
 * (TQL NOTICE.1201 through the quote server's proxy HQREQ_WEBTQLPROXY).
 */
public class FrameServer implements ShadowTdxSessionMgrProtocol.Server {

	/** The newest client version the server offers ("major.minor.private") and where it lies. */
	public static String sLatestVersion = "1.22.0";
	static final String UPDATE_URL = "https://download.example.com/app.apk";

	@Override
	public String HqReq(String sReqType, JSONObject param) {
		try {
			if (sReqType.equals("MPCHECKVERSION")) {
				// 3: a newer version is offered; 5: none, only the components are checked
				boolean newer = Compare(sLatestVersion, tdxAppFuncs.getInstance().GetTdxAndroidCore().GetOemVerInfo()) > 0;
				return new JSONObject().put("UpdateFlag", newer ? 3 : 5)
						.put("UpdateInfo", newer ? "新版本 " + sLatestVersion : "")
						.put("UpdateUrl", newer ? UPDATE_URL : "").toString();
			}
			if (sReqType.equals("HQREQ_WEBTQLPROXY") && param.optString("tqlname").equals("NOTICE.1201")) {
				JSONObject feedback = new JSONArray(param.optString("tqldata", "[]")).optJSONObject(0);
				boolean empty = feedback == null || feedback.optString("CONTENT").trim().isEmpty();
				JSONObject result = new JSONObject().put("ErrorCode", empty ? "-1" : "0")
						.put("ErrorInfo", empty ? "反馈内容为空" : "");
				return new JSONObject().put("tqlname", "NOTICE.1201").put("tqldata", result.toString())
						.put("JSCALLBACK", param.optString("JSCALLBACK")).put("WEBID", param.optString("WEBID")).toString();
			}
		} catch (JSONException e) {
			return null;
		}
		return null;
	}

	/** Compares dotted version numbers part by part. */
	private static int Compare(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int na = i < pa.length ? Integer.parseInt(pa[i].replaceAll("\\D", "0")) : 0;
			int nb = i < pb.length ? Integer.parseInt(pb[i].replaceAll("\\D", "0")) : 0;
			if (na != nb) {
				return na - nb;
			}
		}
		return 0;
	}
}
