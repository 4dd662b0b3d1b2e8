/*
 * Encrypts strings with DES in ECB mode and returns unwrapped Base64; it overrides only encrypt.
 */
package com.syvitix.tdxUtil;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES/ECB/PKCS5Padding keyed by the first 8 bytes of the key string; the result is Base64 (NO_WRAP).
 * A key shorter than 8 bytes makes the constructor throw.
 */
public class DESUtil implements EncryptUtilContainer.EncryptUtil {
	private final SecretKey mKey;

	public DESUtil(String key) throws Exception {
		// DESKeySpec reads just the first 8 bytes, so "abcdefgh1" and "abcdefgh2" give the same
		// key. A null key throws NullPointerException out of the constructor.
		mKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8)));
	}

	@Override
	public String encrypt(String str) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, mKey);
			return Base64.encodeToString(cipher.doFinal(str.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}
}
