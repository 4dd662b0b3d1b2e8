package com.syvitix.zxgListView;

import android.os.Handler;
import android.os.Looper;

import com.syvitix.AndroidCore.ShadowTdxSessionMgrProtocol;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.ShadowUIViewBase;
import com.syvitix.AndroidCore.ZxgStore;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native core's twin of the self-selected list (CUIZsHqZxgView): the list of
 * the group shown comes from the self-selected store, the rows' quote fields and the index
 * header's from the quote servers, sent back after the call returns as the core's notifies. When
 * the store changes, the lists loaded get the new list and a refresh, as the core pushes them.
 * The new list (JAMSG_SETV2MODE) gets the columns the quote rows carry at once, and its rows as
 * the objects it reads, with the colours of the rise and fall.
 */
@Implements(UIZsHqZxgView.class)
public class ShadowUIZsHqZxgView extends ShadowUIViewBase {

	static final Handler sHandler = new Handler(Looper.getMainLooper());

	/** The list views that loaded their list. */
	static final Set<UIViewBase> sLoaded = Collections.newSetFromMap(new WeakHashMap<UIViewBase, Boolean>());

	/** The new list's columns, the ids and names of the fields a quote row carries (ZxgHqServer's row order). */
	static final Object[][] COLS = { { 2, "昨收" }, { 14, "涨幅" }, { 6, "现价" }, { 9, "成交量" }, { 12, "涨跌" },
			{ 39, "总市值" }, { 17, "市盈率" }, { 36, "换手率" }, { 46, "涨速" }, { 35, "量比" } };

	/** The keys the new list reads a row's fields by, in the row's order (null: no field). */
	static final String[] KEYS = { "setcode", "Code", "Name", "Close", "ZAF", "Now", "Vol", null, "QRSD", "ZSZ",
			"SYL", "HSL", null, "Zhangsu", "Flag", "LB", "SType" };

	/** Whether the view shows the new list. */
	boolean mV2;

	static {
		ZxgStore.CHANGED.add(new Runnable() {
			@Override
			public void run() {
				final JSONArray list = ZxgStore.List(ZxgStore.sCurGroup);
				for (final UIViewBase view : sLoaded) {
					sHandler.post(new Runnable() {
						@Override
						public void run() {
							// JAMSG_SETZXGINFO_SX [count, list], then JAMSG_REFRESHDATA
							view.SendNotify(8, list.length(), list.toString(), 0);
							view.SendNotify(7, null, 0);
						}
					});
				}
			}
		});
	}

	/** The quote rows of [[setcode, code, ...], ...] from the first server that answers, or null. */
	static JSONArray Quotes(JSONArray stocks) {
		String rows = null;
		try {
			JSONObject param = new JSONObject().put("stocks", stocks);
			for (ShadowTdxSessionMgrProtocol.Server s : ShadowTdxSessionMgrProtocol.SERVERS) {
				if ((rows = s.HqReq("ZXGHQ", param)) != null) {
					return new JSONArray(rows);
				}
			}
		} catch (JSONException e) {
			return null;
		}
		return null;
	}

	/** Sends the view a notify with an int and a text parameter, as the core does. */
	void Reply(final int msg, final int n, final String text) {
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				mRealView.SendNotify(msg, n, text, 0);
			}
		});
	}

	/** A quote row as the new list reads it: its fields by name, the price, change and change % coloured by the rise. */
	static JSONObject V2Row(JSONArray row) throws JSONException {
		JSONObject o = new JSONObject();
		for (int i = 0; i < KEYS.length; i++) {
			if (KEYS[i] != null) {
				o.put(KEYS[i], row.opt(i));
			}
		}
		double zd = row.optDouble(5) - row.optDouble(3);
		int clr = tdxColorSetV2.getInstance().GetZXGridColor(zd > 0.00001 ? "Up" : zd < -0.00001 ? "Down" : "Level");
		int level = tdxColorSetV2.getInstance().GetZXGridColor("Level");
		for (String key : new String[] { "Close", "Vol", "ZSZ", "SYL", "HSL", "Zhangsu", "LB" }) {
			o.put("CLR_" + key, level);
		}
		return o.put("CLR_Now", clr).put("CLR_ZAF", clr).put("CLR_QRSD", clr);
	}

	@Implementation
	protected int nativeOnViewNotify(int MSG, tdxParam pwd, long nNativeViewPtr) {
		if (MSG == 13) {
			// JAMSG_SETV2MODE: JAMSG_SETZXGCOLINFO [0, columns], before the list is built
			mV2 = true;
			JSONArray cols = new JSONArray();
			try {
				for (Object[] c : COLS) {
					cols.put(new JSONObject().put("Name", c[1]).put("ColId", c[0]).put("Width", 0).put("ShowFlag", true).toString());
				}
			} catch (JSONException e) {
				return 0;
			}
			mRealView.SendNotify(14, 0, cols.toString(), 0);
		} else if (MSG == 1 || MSG == 12) {
			// JAMSG_LOADZXGINFO, JAMSG_SETGROUPNAME [group id]: JAMSG_SETZXGINFO [count, list]
			if (MSG == 12) {
				ZxgStore.sCurGroup = pwd.getParamByNo(0);
			}
			sLoaded.add(mRealView);
			JSONArray list = ZxgStore.List(ZxgStore.sCurGroup);
			Reply(2, list.length(), list.toString());
		} else if (MSG == 3) {
			// JAMSG_REQZXGDATA: JAMSG_ANSZXGDATA [count, quote rows]
			JSONArray rows = Quotes(ZxgStore.List(ZxgStore.sCurGroup));
			if (rows != null && mV2) {
				JSONArray objs = new JSONArray();
				for (int i = 0; i < rows.length(); i++) {
					try {
						objs.put(V2Row(rows.optJSONArray(i)).toString());
					} catch (JSONException e) {
						return 0;
					}
				}
				rows = objs;
			}
			if (rows != null) {
				Reply(4, rows.length(), rows.toString());
			}
		} else if (MSG == 10) {
			// JAMSG_SETZSSTKINFO [slot, setcode, code, name]: JAMSG_SETZSINFO [slot, the first 6 fields
			// and the volume, for the new list the change]
			JSONArray rows = Quotes(new JSONArray().put(new JSONArray().put(pwd.getIntParamByNo(1, 0)).put(pwd.getParamByNo(2))));
			if (rows != null && rows.length() > 0) {
				JSONArray row = rows.optJSONArray(0);
				JSONArray head = new JSONArray();
				for (int i = 0; i < 6; i++) {
					head.put(row.opt(i));
				}
				head.put(row.opt(mV2 ? 8 : 6));
				Reply(5, pwd.getIntParamByNo(0, 0), head.toString());
			}
		}
		return super.nativeOnViewNotify(MSG, pwd, nNativeViewPtr);
	}
}
