/*
 * Encrypts and decrypts strings with AES in ECB mode, keyed by the UTF-8 bytes of the key, and
 * exchanges cipher text as unwrapped Base64.
 */
package com.syvitix.tdxUtil;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with the bytes of a 16-character key; cipher text travels as Base64 (NO_WRAP).
 * A failure (bad key, bad input) gives "".
 */
public class AESUtil implements EncryptUtilContainer.EncryptUtil {
	private final SecretKeySpec mKey;

	public AESUtil(String key) {
		mKey = new SecretKeySpec(key == null ? new byte[0] : key.getBytes(StandardCharsets.UTF_8), "AES");
	}

	@Override
	public String encrypt(String str) {
		try {
			return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(str.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	public String decrypt(String str) {
		try {
			// Malformed Base64, a wrong key or bad padding all end in the catch and give an empty
			// string.
			return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(str, Base64.NO_WRAP)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * A fresh Cipher is built for every call, so one instance serves both directions. init rejects
	 * a key that is not 16, 24 or 32 bytes, and the callers turn that into an empty result.
	 */
	private Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, mKey);
		return cipher;
	}
}
