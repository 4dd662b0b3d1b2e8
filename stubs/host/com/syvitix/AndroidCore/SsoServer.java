/*
 * Keeps each token's Status in TOKENS and echoes it in 1227; unparsable 1227 text is refused.
 */
package com.syvitix.AndroidCore;

import com.syvitix.tdxJniBridge.ShadowT2EEJavaBridgeJNI.Record;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the native core's trade gateway answer to function 5010 "SSO:setmmssostatus":
 * the single sign-on state a logged-in trade session sets for a login token (the code a PC shows
 * and the phone scans). The reply's 1227 is the token's record: status, password, reserve and
 * the tokens it holds.
 */
public class SsoServer implements ShadowTdxSessionMgrProtocol.Server {

	/** Each token's state: 1 scanned by the phone, 2 the PC login confirmed. */
	public static final Map<String, Integer> TOKENS = new HashMap<>();

	@Override
	public Record Tql(String sSessionName, String sTqlName, Record q) {
		if (!sTqlName.endsWith("5010") || !"SSO:setmmssostatus".equals(q.Value(1202)))
			return null;
		try {
			JSONObject sso = new JSONArray(q.Value(1227)).getJSONObject(0);
			TOKENS.put(sso.optString("Token"), sso.optInt("Status"));
			Record r = new Record();
			r.row(1227, new JSONArray().put(sso.optInt("Status")).put(sso.optString("Password"))
					.put(sso.optString("Reserve")).put(new JSONArray().put(sso.optString("Token"))).toString());
			return r;
		} catch (JSONException e) {
			return ShadowTdxSessionMgrProtocol.Refused("二维码无效");
		}
	}
}
