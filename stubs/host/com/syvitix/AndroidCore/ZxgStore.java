/*
 * Every operation rereads the groups via NativeCoreFiles.ZxgGroups, edits that array in place and
 * writes it back through Save, which runs the CHANGED hooks whatever the write's result. Stocks
 * maps "" to "zxg" and adds a missing Stocks array. Add accepts only stocks that HqData.Find knows
 * and skips duplicates. CloudSync keeps its per-user copies only in memory (CLOUD).
 */
package com.syvitix.AndroidCore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the native core's self-selected store (user/zxggroup.json): the groups and the
 * stocks of each, kept as [setcode, code] in the user's order, the group the list shows, and the
 * GetJsonInfo requests that read and change them.
 */
public final class ZxgStore {

	/** The group the list and the editor show (a group id, "zxg" for all self-selected stocks). */
	public static String sCurGroup = "zxg";

	/** The sync server's copies of the users' groups, by user id. */
	private static final Map<String, JSONArray> CLOUD = new HashMap<String, JSONArray>();

	/** When the last sync with the server was done ("" before any). */
	private static String sLastSync = "";

	/** Run after each stored change (the core refreshes the lists on screen). */
	public static final List<Runnable> CHANGED = new ArrayList<Runnable>();

	private ZxgStore() {
	}

	private static boolean Save(JSONArray groups) {
		boolean saved;
		try {
			saved = NativeCoreFiles.WriteText(new File(tdxAndroidCore.GetUserPath() + NativeCoreFiles.ZXG_GROUPS), groups.toString(1));
		} catch (JSONException e) {
			return false;
		}
		for (Runnable r : CHANGED) {
			r.run();
		}
		return saved;
	}

	/** The stocks of a group ("" is the main group); null when there is no such group. */
	private static JSONArray Stocks(JSONArray groups, String id) {
		String gid = id == null || id.isEmpty() ? "zxg" : id;
		for (int i = 0; i < groups.length(); i++) {
			JSONObject group = groups.optJSONObject(i);
			if (gid.equals(group.optString("GroupName"))) {
				if (group.optJSONArray("Stocks") == null) {
					try {
						group.put("Stocks", new JSONArray());
					} catch (JSONException e) {
						return null;
					}
				}
				return group.optJSONArray("Stocks");
			}
		}
		return null;
	}

	private static int IndexOf(JSONArray stocks, int setcode, String code) {
		for (int i = 0; i < stocks.length(); i++) {
			JSONArray s = stocks.optJSONArray(i);
			if (s.optInt(0) == setcode && code.equals(s.optString(1))) {
				return i;
			}
		}
		return -1;
	}

	/** The stocks of a group as [[setcode, code, name], ...], names from the stock data set. */
	public static JSONArray List(String id) {
		JSONArray out = new JSONArray();
		JSONArray stocks = Stocks(NativeCoreFiles.ZxgGroups(), id);
		for (int i = 0; stocks != null && i < stocks.length(); i++) {
			JSONArray s = stocks.optJSONArray(i);
			HqData.Stock stock = HqData.Find(s.optInt(0), s.optString(1));
			out.put(new JSONArray().put(s.optInt(0)).put(s.optString(1)).put(stock != null ? stock.name : s.optString(1)));
		}
		return out;
	}

	/** Adds a stock the data set knows: 1 added, 0 already in the group, -1 refused. */
	private static int Add(JSONArray groups, String id, int setcode, String code) {
		JSONArray stocks = Stocks(groups, id);
		if (stocks == null || HqData.Find(setcode, code) == null) {
			return -1;
		}
		if (IndexOf(stocks, setcode, code) >= 0) {
			return 0;
		}
		stocks.put(new JSONArray().put(setcode).put(code));
		return 1;
	}

	/** Replaces a group's stocks by a list in the user's order, [[setcode, code, ...], ...]. */
	public static boolean Record(String id, String list) {
		JSONArray groups = NativeCoreFiles.ZxgGroups();
		JSONArray stocks = Stocks(groups, id);
		JSONArray given;
		try {
			given = new JSONArray(list);
		} catch (JSONException e) {
			return false;
		}
		if (stocks == null) {
			return false;
		}
		for (int i = stocks.length() - 1; i >= 0; i--) {
			stocks.remove(i);
		}
		// The given list is deduplicated by setcode and code, and any fields after those two are
		// dropped.
		for (int i = 0; i < given.length(); i++) {
			JSONArray s = given.optJSONArray(i);
			if (s != null && IndexOf(stocks, s.optInt(0), s.optString(1)) < 0) {
				stocks.put(new JSONArray().put(s.optInt(0)).put(s.optString(1)));
			}
		}
		return Save(groups);
	}

	/**
	 * The sync with the server ({UserID, opflag}): 0 uploads the groups, 1 replaces them by the
	 * user's uploaded ones, 2 merges both ways (the server's stocks join the local groups, the
	 * result goes up). 0 when done, -1 when refused (no user, nothing uploaded to download).
	 */
	public static int CloudSync(JSONObject param) {
		String user = param.optString("UserID");
		String op = param.optString("opflag");
		JSONArray groups = NativeCoreFiles.ZxgGroups();
		JSONArray cloud = CLOUD.get(user);
		if (user.isEmpty() || (!op.equals("0") && cloud == null) || !(op.equals("0") || op.equals("1") || op.equals("2"))) {
			return -1;
		}
		if (op.equals("2")) {
			for (int i = 0; i < cloud.length(); i++) {
				JSONObject group = cloud.optJSONObject(i);
				JSONArray stocks = Stocks(groups, group.optString("GroupName"));
				if (stocks == null) {
					groups.put(group);
					continue;
				}
				for (int k = 0; k < group.optJSONArray("Stocks").length(); k++) {
					JSONArray s = group.optJSONArray("Stocks").optJSONArray(k);
					if (IndexOf(stocks, s.optInt(0), s.optString(1)) < 0) {
						stocks.put(s);
					}
				}
			}
		}
		sLastSync = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
		try {
			if (op.equals("1")) {
				return Save(new JSONArray(cloud.toString())) ? 0 : -1;
			}
			CLOUD.put(user, new JSONArray(groups.toString()));
		} catch (JSONException e) {
			return -1;
		}
		return op.equals("2") && !Save(groups) ? -1 : 0;
	}

	/** RootView notifies: the list's new order, the group shown, a stock deleted. */
	static void RootNotify(int msg, tdxParam param) {
		if (msg == RootView.MSG_RECORDZXG) {
			Record(sCurGroup, param.getParamByNo(0));
		} else if (msg == RootView.MSG_SETCURZXGGROUP) {
			sCurGroup = param.getParamByNo(0);
		} else if (msg == RootView.MSG_DELZXG) {
			// Called as (code, setcode): the stock leaves the main group.
			JSONArray groups = NativeCoreFiles.ZxgGroups();
			JSONArray stocks = Stocks(groups, "zxg");
			int pos = stocks == null ? -1 : IndexOf(stocks, param.getIntParamByNo(1, -1), param.getParamByNo(0));
			if (pos >= 0) {
				stocks.remove(pos);
				Save(groups);
			}
		}
	}

	/** The GetJsonInfo requests on the groups' stocks; null for other requests. */
	static String JsonInfo(String type, JSONObject msg) {
		if (!Arrays.asList("AddZXG", "ExistZXG", "DelZXG", "AddZxgArr", "ClearZxgInGroup", "GetLastSyncTime",
				"GetAllZXG", "CreateGroup", "GetAllGroup", "GetGroupItemNum", "RenameZxgGroupName",
				"DelGroup", "SetAllGroup", "SetAllZXG").contains(type)) {
			return null;
		}
		JSONArray groups = NativeCoreFiles.ZxgGroups();
		String id = msg.optString("PARAM0");
		String code = msg.optString("PARAM1");
		int setcode = msg.optInt("PARAM2", -1);
		JSONArray stocks = Stocks(groups, id);
		if (type.equals("AddZXG")) {
			int ret = Add(groups, id, setcode, code);
			return String.valueOf(ret > 0 && !Save(groups) ? -1 : ret);
		} else if (type.equals("ExistZXG")) {
			return stocks != null && IndexOf(stocks, setcode, code) >= 0 ? "1" : "0";
		} else if (type.equals("DelZXG")) {
			int pos = stocks == null ? -1 : IndexOf(stocks, setcode, code);
			if (pos >= 0) {
				stocks.remove(pos);
			}
			return pos >= 0 && Save(groups) ? "1" : "0";
		} else if (type.equals("AddZxgArr")) {
			// Copies [[setcode, code], ...] into the group.
			JSONArray arr;
			try {
				arr = new JSONArray(code);
			} catch (JSONException e) {
				return "-1";
			}
			for (int i = 0; i < arr.length(); i++) {
				Add(groups, id, arr.optJSONArray(i).optInt(0), arr.optJSONArray(i).optString(1));
			}
			return Save(groups) ? "1" : "-1";
		} else if (type.equals("ClearZxgInGroup")) {
			return Record(id, "[]") ? "1" : "0";
		} else if (type.equals("GetLastSyncTime")) {
			return sLastSync;
		} else if (type.equals("GetAllZXG")) {
			return List(id).toString();
		} else if (type.equals("CreateGroup")) {
			// 0 when created; 1 when a group has that name already.
			for (int i = 0; i < groups.length(); i++) {
				if (id.equals(groups.optJSONObject(i).optString("Name"))) {
					return "1";
				}
			}
			// The new id is the first free zdyN: with zdy1 and zdy3 present, the group gets zdy2.
			int n = 1;
			while (Stocks(groups, "zdy" + n) != null) {
				n++;
			}
			try {
				groups.put(new JSONObject().put("Name", id).put("GroupName", "zdy" + n).put("Stocks", new JSONArray()));
			} catch (JSONException e) {
				return "1";
			}
			return Save(groups) ? "0" : "1";
		} else if (type.equals("GetAllGroup")) {
			// Each group with its name and id, without its stocks.
			JSONArray out = new JSONArray();
			for (int i = 0; i < groups.length(); i++) {
				JSONObject group = groups.optJSONObject(i);
				try {
					out.put(new JSONObject().put("Name", group.optString("Name")).put("GroupName", group.optString("GroupName")));
				} catch (JSONException e) {
					return null;
				}
			}
			return out.toString();
		} else if (type.equals("GetGroupItemNum")) {
			return String.valueOf(stocks == null ? 0 : stocks.length());
		} else if (type.equals("RenameZxgGroupName")) {
			// {name, new name}: 0 when renamed; -1 when no custom group has the name or a group has the new one.
			JSONObject found = null;
			for (int i = 0; i < groups.length(); i++) {
				JSONObject group = groups.optJSONObject(i);
				if (code.isEmpty() || code.equals(group.optString("Name"))) {
					return "-1";
				}
				if (id.equals(group.optString("Name")) && !group.optString("GroupName").equals("zxg")) {
					found = group;
				}
			}
			if (found == null) {
				return "-1";
			}
			try {
				found.put("Name", code);
			} catch (JSONException e) {
				return "-1";
			}
			return Save(groups) ? "0" : "-1";
		} else if (type.equals("DelGroup")) {
			// A custom group by id: 0 when deleted; -1 when there is none (the main group stays).
			for (int i = 0; i < groups.length(); i++) {
				if (!id.equals("zxg") && id.equals(groups.optJSONObject(i).optString("GroupName"))) {
					groups.remove(i);
					return Save(groups) ? "0" : "-1";
				}
			}
			return "-1";
		} else if (type.equals("SetAllGroup")) {
			// The custom groups [{Name, GroupName}, ...] in the user's order: each keeps its stocks by
			// id, a new id starts empty, a group left out goes; the main group (the first) stays.
			JSONArray out = new JSONArray();
			try {
				JSONArray given = new JSONArray(id);
				out.put(groups.getJSONObject(0));
				for (int i = 0; i < given.length(); i++) {
					JSONObject g = given.getJSONObject(i);
					JSONArray kept = Stocks(groups, g.getString("GroupName"));
					out.put(new JSONObject().put("Name", g.getString("Name")).put("GroupName", g.getString("GroupName"))
							.put("Stocks", kept != null ? kept : new JSONArray()));
				}
			} catch (JSONException e) {
				return "-1";
			}
			return Save(out) ? "0" : "-1";
		} else if (type.equals("SetAllZXG")) {
			// {group id, list}: the group's stocks replaced by the list.
			return Record(id, code) ? "1" : "0";
		}
		return null;
	}
}
