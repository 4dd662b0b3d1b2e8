package com.syvitix.zxgListView;

import android.os.Handler;
import android.os.Looper;

import com.syvitix.AndroidCore.ShadowTdxSessionMgrProtocol;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.ShadowUIViewBase;
import com.syvitix.AndroidCore.ZxgStore;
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
 */
@Implements(UIZsHqZxgView.class)
public class ShadowUIZsHqZxgView extends ShadowUIViewBase {

	static final Handler sHandler = new Handler(Looper.getMainLooper());

	/** The list views that loaded their list. */
	static final Set<UIViewBase> sLoaded = Collections.newSetFromMap(new WeakHashMap<UIViewBase, Boolean>());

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

	@Implementation
	protected int nativeOnViewNotify(int MSG, tdxParam pwd, long nNativeViewPtr) {
		if (MSG == 1 || MSG == 12) {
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
			if (rows != null) {
				Reply(4, rows.length(), rows.toString());
			}
		} else if (MSG == 10) {
			// JAMSG_SETZSSTKINFO [slot, setcode, code, name]: JAMSG_SETZSINFO [slot, first 7 fields]
			JSONArray rows = Quotes(new JSONArray().put(new JSONArray().put(pwd.getIntParamByNo(1, 0)).put(pwd.getParamByNo(2))));
			if (rows != null && rows.length() > 0) {
				JSONArray row = rows.optJSONArray(0);
				JSONArray head = new JSONArray();
				for (int i = 0; i < 7; i++) {
					head.put(row.opt(i));
				}
				Reply(5, pwd.getIntParamByNo(0, 0), head.toString());
			}
		}
		return super.nativeOnViewNotify(MSG, pwd, nNativeViewPtr);
	}
}
