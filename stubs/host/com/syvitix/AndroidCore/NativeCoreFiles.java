package com.syvitix.AndroidCore;

import android.graphics.Color;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the native core (libTdxAndroidCore): its reads and writes of the config files in
 * the user path (INI keys, JSON keys, whole files) and its colour and size tables by name.
 */
final class NativeCoreFiles {

	/** Colour table the core reads: [Color] NAME=#RRGGBB or #AARRGGBB; a skin's own is tdxcolor_SKIN.ini beside it. */
	static final String COLOR_TABLE = "syscfg/tdxcolor.ini";
	/** Size table the core reads: [Size] NAME=number (fonts in 1080 units, edges in 480-wide px). */
	static final String SIZE_TABLE = "syscfg/tdxsize.ini";

	/** Self-selected groups the core keeps: [{"Name", "GroupName", "Stocks": [...]}, ...]. */
	static final String ZXG_GROUPS = "user/zxggroup.json";

	private static final HashMap<String, Object[]> mTables = new HashMap<String, Object[]>();

	/** The colour table of the skin the app chose last. */
	private static String sColorTable = COLOR_TABLE;

	private NativeCoreFiles() {
	}

	/** A name relative to the user path, looked up there and then under syscfg/. */
	static File UserFile(String name) {
		if (name.startsWith("/")) {
			return new File(name);
		}
		String userPath = tdxAndroidCore.GetUserPath();
		File file = new File(userPath + name);
		if (!file.exists() && new File(userPath + "syscfg/" + name).exists()) {
			file = new File(userPath + "syscfg/" + name);
		}
		return file;
	}

	static String ReadText(File file) {
		try {
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}

	static boolean WriteText(File file, String text) {
		try {
			File dir = file.getParentFile();
			if (dir != null) {
				dir.mkdirs();
			}
			Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** The value of key in [section], or null; names match without regard to case, as in Windows INI files. */
	static String IniRead(File file, String section, String key) {
		String text = ReadText(file);
		if (text == null) {
			return null;
		}
		String cur = null;
		for (String line : text.split("\r?\n")) {
			String t = line.trim();
			if (t.startsWith("[") && t.endsWith("]")) {
				cur = t.substring(1, t.length() - 1).trim();
			} else if (cur != null && cur.equalsIgnoreCase(section) && !t.startsWith(";") && t.indexOf('=') > 0) {
				if (t.substring(0, t.indexOf('=')).trim().equalsIgnoreCase(key)) {
					return t.substring(t.indexOf('=') + 1).trim();
				}
			}
		}
		return null;
	}

	/** Sets key in [section], adding the key or the section when missing. */
	static boolean IniWrite(File file, String section, String key, String value) {
		String text = ReadText(file);
		List<String> lines = new ArrayList<String>();
		if (text != null && !text.isEmpty()) {
			for (String line : text.split("\r?\n")) {
				lines.add(line);
			}
		}
		String cur = null;
		int sectionEnd = -1;
		for (int i = 0; i < lines.size(); i++) {
			String t = lines.get(i).trim();
			if (t.startsWith("[") && t.endsWith("]")) {
				cur = t.substring(1, t.length() - 1).trim();
				if (cur.equalsIgnoreCase(section)) {
					sectionEnd = i + 1;
				}
			} else if (cur != null && cur.equalsIgnoreCase(section)) {
				if (!t.isEmpty()) {
					sectionEnd = i + 1;
				}
				if (!t.startsWith(";") && t.indexOf('=') > 0 && t.substring(0, t.indexOf('=')).trim().equalsIgnoreCase(key)) {
					lines.set(i, key + "=" + value);
					return WriteText(file, String.join("\n", lines) + "\n");
				}
			}
		}
		if (sectionEnd < 0) {
			lines.add("[" + section + "]");
			sectionEnd = lines.size();
		}
		lines.add(sectionEnd, key + "=" + value);
		return WriteText(file, String.join("\n", lines) + "\n");
	}

	static boolean IsJson(File file) {
		return file.getName().toLowerCase().endsWith(".json");
	}

	/** The value of section.key of a JSON file, or of [section] key of an INI file; null when missing. */
	static String CfgRead(File file, String section, String key) {
		if (!IsJson(file)) {
			return IniRead(file, section, key);
		}
		try {
			JSONObject sec = new JSONObject(ReadText(file)).optJSONObject(section);
			if (sec == null || !sec.has(key)) {
				return null;
			}
			return sec.get(key).toString();
		} catch (Exception e) {
			return null;
		}
	}

	/** nValueType 0 stores an int, 1 a float, 2 a string. */
	static boolean CfgWrite(File file, String section, String key, String value, int nValueType) {
		if (!IsJson(file)) {
			return IniWrite(file, section, key, value);
		}
		try {
			String text = ReadText(file);
			JSONObject root = (text == null || text.trim().isEmpty()) ? new JSONObject() : new JSONObject(text);
			JSONObject sec = root.optJSONObject(section);
			if (sec == null) {
				sec = new JSONObject();
				root.put(section, sec);
			}
			if (nValueType == 0) {
				sec.put(key, Long.parseLong(value.trim()));
			} else if (nValueType == 1) {
				sec.put(key, Double.parseDouble(value.trim()));
			} else {
				sec.put(key, value);
			}
			return WriteText(file, root.toString(1) + "\n");
		} catch (JSONException | NumberFormatException e) {
			return false;
		}
	}

	/**
	 * A table entry by name. A name with no entry of its own takes the entry of its tail: for
	 * "TOPBAR_BtnTxtColor_Sel" the entries "BtnTxtColor_Sel" and then "Sel" are tried.
	 */
	static String TableValue(String tableFile, String section, String name) {
		File file = new File(tdxAndroidCore.GetUserPath() + tableFile);
		Object[] cached = mTables.get(tableFile);
		if (cached == null || (Long) cached[0] != file.lastModified()) {
			HashMap<String, String> map = new HashMap<String, String>();
			String text = ReadText(file);
			String cur = null;
			if (text != null) {
				for (String line : text.split("\r?\n")) {
					String t = line.trim();
					if (t.startsWith("[") && t.endsWith("]")) {
						cur = t.substring(1, t.length() - 1).trim();
					} else if (section.equalsIgnoreCase(cur) && !t.startsWith(";") && t.indexOf('=') > 0) {
						map.put(t.substring(0, t.indexOf('=')).trim(), t.substring(t.indexOf('=') + 1).trim());
					}
				}
			}
			cached = new Object[] { file.lastModified(), map };
			mTables.put(tableFile, cached);
		}
		@SuppressWarnings("unchecked")
		HashMap<String, String> map = (HashMap<String, String>) cached[1];
		String key = name;
		while (true) {
			String value = map.get(key);
			if (value != null) {
				return value;
			}
			int pos = key.indexOf('_');
			if (pos < 0) {
				return null;
			}
			key = key.substring(pos + 1);
		}
	}

	/** The stored self-selected groups; empty when none are stored. */
	static JSONArray ZxgGroups() {
		String text = ReadText(new File(tdxAndroidCore.GetUserPath() + ZXG_GROUPS));
		try {
			return text == null ? new JSONArray() : new JSONArray(text);
		} catch (JSONException e) {
			return new JSONArray();
		}
	}

	/** System settings the core keeps: quote and ranking refresh (s), trade lock time (min). */
	static final String XT_SET = "user/xtset.ini";
	private static final int[] XT_TYPES = { baseContrlView.CTRLDef.CTRL_TYPE_HQTIME, baseContrlView.CTRLDef.CTRL_TYPE_PHTIME,
		baseContrlView.CTRLDef.CTRL_TYPE_JYLOCKTIME };
	private static final String[] XT_DEFAULTS = { "5", "5", "5" };

	/** The stored value of a system setting (its default when unset), or null for other types. */
	static String XtValue(int nType) {
		for (int i = 0; i < XT_TYPES.length; i++) {
			if (XT_TYPES[i] == nType) {
				String value = IniRead(UserFile(XT_SET), "XtSet", String.valueOf(nType));
				return value != null ? value : XT_DEFAULTS[i];
			}
		}
		return null;
	}

	static void SetXtValue(int nType, String value) {
		if (XtValue(nType) != null) {
			IniWrite(UserFile(XT_SET), "XtSet", String.valueOf(nType), value);
		}
	}

	/**
	 * Facts the core answers of itself: the client's version (4128) and release day (4129, the
	 * day the core was built), the broker's site (4100) and service phone (4108) from the broker
	 * config; null for other types.
	 */
	static String SysString(int nType) {
		tdxAndroidCore core = tdxAppFuncs.getInstance().GetTdxAndroidCore();
		if (nType == 4128) {
			return core.GetOemVerInfo();
		} else if (nType == 4129) {
			try {
				return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(
						new SimpleDateFormat("MMM d yyyy HH:mm:ss", Locale.US).parse(core.nativeGetCoreBuildTime()));
			} catch (ParseException e) {
				return null;
			}
		} else if (nType == 4100 || nType == 4108) {
			return IniRead(UserFile("syscfg/qscfg.ini"), "Frame", nType == 4100 ? "GSWZ" : "KFDH");
		}
		return null;
	}

	/** The skin's own colour table where the config has one, else the shared one. */
	static void SetSkin(String skinDir) {
		String table = "syscfg/tdxcolor_" + skinDir + ".ini";
		sColorTable = new File(tdxAndroidCore.GetUserPath() + table).exists() ? table : COLOR_TABLE;
	}

	/** 0 when the table has no colour for the name. */
	static int ColorByName(String name) {
		String value = TableValue(sColorTable, "Color", name);
		if (value == null) {
			return 0;
		}
		try {
			return Color.parseColor(value);
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}

	/** 0 when the table has no size for the name. */
	static float SizeByName(String name) {
		String value = TableValue(SIZE_TABLE, "Size", name);
		if (value == null) {
			return 0f;
		}
		try {
			return Float.parseFloat(value);
		} catch (NumberFormatException e) {
			return 0f;
		}
	}
}
