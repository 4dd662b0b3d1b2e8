/*
 * Wraps one private SharedPreferences file, the one named DEFAULT_NAME unless another name is
 * given, and stores every value as a string; the typed getters parse that string back and fall
 * back to a default when it is missing or cannot be parsed.
 */
package com.syvitix.tdxUtil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings, kept in SharedPreferences. Every value is stored as text, so a
 * key written as a number can be read back as text and the other way round.
 */
public class tdxSharedReferences {
	public static final String DEFAULT_NAME = "tdxSharedReferences";

	private SharedPreferences mPref;

	public tdxSharedReferences(Context context) {
		this(context, DEFAULT_NAME);
	}

	public tdxSharedReferences(Context context, String name) {
		mPref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public void putValue(String key, String value) {
		// apply updates the in-memory copy at once and writes to disk in the background, so a read
		// right after already sees the new value.
		mPref.edit().putString(key, value).apply();
	}

	public void putValue(String key, int value) {
		putValue(key, String.valueOf(value));
	}

	/** Stores the flag and returns it. */
	public boolean putValue(String key, boolean value) {
		putValue(key, String.valueOf(value));
		return value;
	}

	public void putLongValue(String key, long value) {
		putValue(key, String.valueOf(value));
	}

	/** Returns "" for a key never written. */
	public String getStringValue(String key) {
		return mPref.getString(key, "");
	}

	/** Returns -1 for a key never written. */
	public int getIntValue(String key) {
		return getIntValue(key, -1);
	}

	public int getIntValue(String key, int defValue) {
		try {
			// An unset key gives "" and a stored "abc" or "true" throws NumberFormatException, and
			// both end in defValue; "42" gives 42.
			return Integer.parseInt(mPref.getString(key, ""));
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	public long getLongValue(String key, long defValue) {
		try {
			return Long.parseLong(mPref.getString(key, ""));
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	public boolean getBooleanValue(String key, boolean defValue) {
		String value = mPref.getString(key, "");
		// Only an empty string falls back to defValue; any other text not equal to "true" in any
		// letter case, such as "1", reads as false.
		return value.isEmpty() ? defValue : Boolean.parseBoolean(value);
	}
}
