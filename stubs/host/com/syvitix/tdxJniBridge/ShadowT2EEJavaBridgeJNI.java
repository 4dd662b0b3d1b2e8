/*
 * Replaces the static native calls of T2EEJavaBridgeJNI under Robolectric, and keeps every record
 * in one static map under a pointer drawn from a counter that starts at 1 and is never reused.
 * Writes fill a pending row that AddEOL or SetEOR commits to the row list, and InitBuffer drops
 * both. Reads go through a 1-based line cursor set by MoveToLine. A key that no field has yet is
 * given a new id of 100000 plus the field count. An unknown pointer yields a fresh empty Record
 * that is not stored, so writes to it are lost.
 */
package com.syvitix.tdxJniBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native core's IX records (libTdxAndroidCore): each record the Java JIXCommon
 * proxy points at lives here, with its fields (id and key), rows (read 1-based) and return
 * status. The session stand-ins read requests and build replies through Record.
 */
@Implements(T2EEJavaBridgeJNI.class)
public class ShadowT2EEJavaBridgeJNI {

	/** One IX record: a request being written or a reply being read. */
	public static final class Record {
		public String func = "";
		public int returnNo = 0;
		public String errmsg = "";
		/** The reply's text as the server sent it, handed over with the record (JSON of the message services). */
		public String text = "";
		public final LinkedHashMap<Integer, String> fields = new LinkedHashMap<>();
		public final List<Map<Integer, String>> rows = new ArrayList<>();
		Map<Integer, String> cur = null;
		int line = 1;

		/** Declares a field, so it can be read by id or by key. */
		public Record field(int id, String key) {
			fields.put(id, key);
			return this;
		}

		/** Appends a row of id/value pairs. */
		public Record row(Object... idValues) {
			Map<Integer, String> r = new HashMap<>();
			for (int i = 0; i + 1 < idValues.length; i += 2) {
				int id = (Integer) idValues[i];
				fields.putIfAbsent(id, String.valueOf(id));
				r.put(id, String.valueOf(idValues[i + 1]));
			}
			rows.add(r);
			return this;
		}

		/** Appends a row of key/value pairs; a decimal key is a field id. */
		public Record rowByKey(Map<String, String> values) {
			Map<Integer, String> r = new HashMap<>();
			for (Map.Entry<String, String> e : values.entrySet()) {
				String key = e.getKey();
				int id = key.matches("\\d+") ? Integer.parseInt(key) : IdOf(key);
				fields.putIfAbsent(id, key);
				r.put(id, e.getValue());
			}
			rows.add(r);
			return this;
		}

		/** The request's values (its first row), by id. */
		public String Value(int id) {
			Map<Integer, String> r = rows.isEmpty() ? cur : rows.get(0);
			String v = r == null ? null : r.get(id);
			return v == null ? "" : v;
		}

		/** The request's value by its field key; a decimal key is a field id. */
		public String Value(String key) {
			for (Map.Entry<Integer, String> e : fields.entrySet()) {
				if (e.getValue().equals(key)) {
					return Value(e.getKey());
				}
			}
			return key.matches("\\d+") ? Value(Integer.parseInt(key)) : "";
		}

		int IdOf(String key) {
			for (Map.Entry<Integer, String> e : fields.entrySet()) {
				if (e.getValue().equals(key)) {
					return e.getKey();
				}
			}
			int id = 100000 + fields.size();
			fields.put(id, key);
			return id;
		}

		Map<Integer, String> CurRow() {
			return line >= 1 && line <= rows.size() ? rows.get(line - 1) : new HashMap<Integer, String>();
		}

		String Get(int id) {
			String v = CurRow().get(id);
			return v == null ? "" : v;
		}

		void Set(int id, String value) {
			if (cur == null) {
				cur = new HashMap<>();
			}
			fields.putIfAbsent(id, String.valueOf(id));
			cur.put(id, value);
		}
	}

	private static final Map<Long, Record> sRecords = new HashMap<>();
	private static long sNextPtr = 1;

	/** Stores a reply record and returns the pointer the core hands to Java. */
	public static synchronized long Put(Record record) {
		long ptr = sNextPtr++;
		sRecords.put(ptr, record);
		return ptr;
	}

	/** The record at a pointer (an empty one if the pointer is unknown). */
	public static synchronized Record Get(long ptr) {
		Record r = sRecords.get(ptr);
		return r == null ? new Record() : r;
	}

	private static int ToInt(String v) {
		try {
			return (int) Double.parseDouble(v);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Implementation
	protected static long new_JIXCommon() {
		return Put(new Record());
	}

	@Implementation
	protected static synchronized void delete_JIXCommon(long ptr) {
		sRecords.remove(ptr);
	}

	@Implementation
	protected static boolean JIXCommon_CreateStructToNodeWrite__SWIG_2(long ptr, JIXCommon o, String func) {
		Get(ptr).func = func;
		return true;
	}

	@Implementation
	protected static boolean JIXCommon_CreateStructToNodeWrite__SWIG_3(long ptr, JIXCommon o, int func) {
		Get(ptr).func = String.valueOf(func);
		return true;
	}

	@Implementation
	protected static boolean JIXCommon_InitBuffer(long ptr, JIXCommon o) {
		Record r = Get(ptr);
		r.rows.clear();
		r.cur = null;
		return true;
	}

	@Implementation
	protected static boolean JIXCommon_SetItemValue__SWIG_0(long ptr, JIXCommon o, String key, String value, boolean b) {
		Record r = Get(ptr);
		r.Set(r.IdOf(key), value);
		return true;
	}

	@Implementation
	protected static boolean JIXCommon_SetItemValue__SWIG_1(long ptr, JIXCommon o, String key, String value) {
		return JIXCommon_SetItemValue__SWIG_0(ptr, o, key, value, false);
	}

	@Implementation
	protected static boolean JIXCommon_SetItemValue__SWIG_2(long ptr, JIXCommon o, int id, String value, boolean b) {
		Get(ptr).Set(id, value);
		return true;
	}

	@Implementation
	protected static boolean JIXCommon_SetItemValue__SWIG_3(long ptr, JIXCommon o, int id, String value) {
		Get(ptr).Set(id, value);
		return true;
	}

	@Implementation
	protected static boolean JIXCommon_SetItemLongValue__SWIG_0(long ptr, JIXCommon o, String key, int value) {
		return JIXCommon_SetItemValue__SWIG_1(ptr, o, key, String.valueOf(value));
	}

	@Implementation
	protected static boolean JIXCommon_SetItemLongValue__SWIG_1(long ptr, JIXCommon o, int id, int value) {
		return JIXCommon_SetItemValue__SWIG_3(ptr, o, id, String.valueOf(value));
	}

	@Implementation
	protected static boolean JIXCommon_SetItemFlagValue__SWIG_0(long ptr, JIXCommon o, String key, int value) {
		return JIXCommon_SetItemLongValue__SWIG_0(ptr, o, key, value);
	}

	@Implementation
	protected static boolean JIXCommon_SetItemFlagValue__SWIG_1(long ptr, JIXCommon o, int id, int value) {
		return JIXCommon_SetItemLongValue__SWIG_1(ptr, o, id, value);
	}

	@Implementation
	protected static boolean JIXCommon_AddEOL(long ptr, JIXCommon o) {
		Record r = Get(ptr);
		if (r.cur != null) {
			r.rows.add(r.cur);
			r.cur = null;
		}
		return true;
	}

	@Implementation
	protected static boolean JIXCommon_SetEOR(long ptr, JIXCommon o) {
		return JIXCommon_AddEOL(ptr, o);
	}

	@Implementation
	protected static long JIXCommon_GetIXCommonPtr(long ptr, JIXCommon o) {
		return ptr;
	}

	@Implementation
	protected static int JIXCommon_GetReturnNo(long ptr, JIXCommon o) {
		return Get(ptr).returnNo;
	}

	@Implementation
	protected static String JIXCommon_GetErrmsg(long ptr, JIXCommon o) {
		return Get(ptr).errmsg;
	}

	@Implementation
	protected static int JIXCommon_GetTotalReturn(long ptr, JIXCommon o) {
		return Get(ptr).rows.size();
	}

	@Implementation
	protected static String JIXCommon_GetFuncIDStr(long ptr, JIXCommon o) {
		return Get(ptr).func;
	}

	@Implementation
	protected static boolean JIXCommon_MoveToLine(long ptr, JIXCommon o, int line) {
		Record r = Get(ptr);
		r.line = line;
		return line >= 1 && line <= r.rows.size();
	}

	@Implementation
	protected static boolean JIXCommon_MoveToFirst(long ptr, JIXCommon o) {
		return JIXCommon_MoveToLine(ptr, o, 1);
	}

	@Implementation
	protected static boolean JIXCommon_MoveNext(long ptr, JIXCommon o) {
		return JIXCommon_MoveToLine(ptr, o, Get(ptr).line + 1);
	}

	@Implementation
	protected static int JIXCommon_GetFieldNum(long ptr, JIXCommon o) {
		return Get(ptr).fields.size();
	}

	@Implementation
	protected static int JIXCommon_GetFieldIDAt(long ptr, JIXCommon o, int index) {
		return new ArrayList<>(Get(ptr).fields.keySet()).get(index);
	}

	@Implementation
	protected static String JIXCommon_GetFieldKeyAt(long ptr, JIXCommon o, int index) {
		return new ArrayList<>(Get(ptr).fields.values()).get(index);
	}

	@Implementation
	protected static String JIXCommon_GetFieldInfoAt(long ptr, JIXCommon o, int index) {
		// [id, web name, column name, type, dictionary name, width, decimals], as the readers take it
		String key = JIXCommon_GetFieldKeyAt(ptr, o, index);
		return new org.json.JSONArray().put(JIXCommon_GetFieldIDAt(ptr, o, index)).put(key).put(key).put(0).put(key).put(0).put(0).toString();
	}

	@Implementation
	protected static String JIXCommon_GetItemValueFromID__SWIG_0(long ptr, JIXCommon o, int id, boolean b) {
		return Get(ptr).Get(id);
	}

	@Implementation
	protected static String JIXCommon_GetItemValueFromID__SWIG_1(long ptr, JIXCommon o, int id) {
		return Get(ptr).Get(id);
	}

	@Implementation
	protected static String JIXCommon_GetItemValueFromKey__SWIG_0(long ptr, JIXCommon o, String key, boolean b) {
		Record r = Get(ptr);
		return r.Get(r.IdOf(key));
	}

	@Implementation
	protected static String JIXCommon_GetItemValueFromKey__SWIG_1(long ptr, JIXCommon o, String key) {
		return JIXCommon_GetItemValueFromKey__SWIG_0(ptr, o, key, false);
	}

	@Implementation
	protected static String JIXCommon_GetItemValue__SWIG_0(long ptr, JIXCommon o, int index, boolean b) {
		Record r = Get(ptr);
		return index >= 0 && index < r.fields.size() ? r.Get(JIXCommon_GetFieldIDAt(ptr, o, index)) : "";
	}

	@Implementation
	protected static String JIXCommon_GetItemValue__SWIG_1(long ptr, JIXCommon o, int index) {
		return JIXCommon_GetItemValue__SWIG_0(ptr, o, index, false);
	}

	@Implementation
	protected static String JIXCommon_GetItemValue__SWIG_2(long ptr, JIXCommon o, String key, boolean b) {
		return JIXCommon_GetItemValueFromKey__SWIG_0(ptr, o, key, b);
	}

	@Implementation
	protected static String JIXCommon_GetItemValue__SWIG_3(long ptr, JIXCommon o, String key) {
		return JIXCommon_GetItemValueFromKey__SWIG_0(ptr, o, key, false);
	}

	@Implementation
	protected static int JIXCommon_GetItemLongValueFromID(long ptr, JIXCommon o, int id) {
		return ToInt(Get(ptr).Get(id));
	}

	@Implementation
	protected static int JIXCommon_GetItemFlagValueFromID(long ptr, JIXCommon o, int id) {
		return ToInt(Get(ptr).Get(id));
	}

	@Implementation
	protected static int JIXCommon_GetItemLongValueFromKey(long ptr, JIXCommon o, String key) {
		return ToInt(JIXCommon_GetItemValueFromKey__SWIG_1(ptr, o, key));
	}

	@Implementation
	protected static int JIXCommon_GetItemFlagValueFromKey(long ptr, JIXCommon o, String key) {
		return ToInt(JIXCommon_GetItemValueFromKey__SWIG_1(ptr, o, key));
	}

	@Implementation
	protected static String JIXCommon_GetCookies(long ptr, JIXCommon o) {
		return "";
	}

	@Implementation
	protected static String JIXCommon_GetNextPageId(long ptr, JIXCommon o) {
		return "";
	}
}
