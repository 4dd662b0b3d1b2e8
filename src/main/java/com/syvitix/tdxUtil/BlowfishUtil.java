/*
 * Encrypts a salted text with Blowfish in ECB mode and puts the prefix, unencrypted, in front of
 * the Base64 output.
 */
package com.syvitix.tdxUtil;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Blowfish/ECB/PKCS5Padding over salt+text; the result is prefix + Base64 (NO_WRAP) of the cipher text,
 * or "" when encryption fails. The three constants are neutral values of this project's own choosing.
 */
public class BlowfishUtil {
	public static final String PREFIX = "BF1:";
	public static final String BLOWFISH_KEY = "tdxDeviceInfoKey";
	public static final String BLOWFISH_SALT = "tdxSalt#";

	public static String encrypt(String prefix, String text, String key, String salt) {
		try {
			Cipher cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "Blowfish"));
			// The salt is joined to the text before encoding. For example, salt "tdxSalt#" with
			// text "abc" encrypts the 11 bytes "tdxSalt#abc", which padding brings to 16.
			byte[] data = cipher.doFinal((salt + text).getBytes(StandardCharsets.UTF_8));
			return prefix + Base64.encodeToString(data, Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}
}
