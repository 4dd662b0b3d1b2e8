/*
 * Escapes surrogate characters into backslash-u text and turns any such escapes back into
 * characters.
 */
package com.syvitix.tdxUtil;

/**
 * Emoji in user names (characters outside the basic plane) travel as "\\uXXXX" text;
 * unicode2String turns such text back into characters.
 */
public class tdxConvertEmojiWithStr {
	public static String getEmojiStr(String str) {
		if (str == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (Character.isSurrogate(c)) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public static String unicode2String(String str) {
		if (str == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < str.length()) {
			if (str.startsWith("\\u", i) && i + 6 <= str.length()) {
				try {
					sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
					i += 6;
					continue;
				} catch (NumberFormatException e) {
				}
			}
			sb.append(str.charAt(i++));
		}
		return sb.toString();
	}
}
