package com.melmedex.wordsaga.android.gameutil;

import java.security.MessageDigest;
import java.security.SecureRandom;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the save file's text: AES-GCM under a key derived from the given string by SHA-256,
 * with a random 12-byte IV before the cipher text, all written as lower-case hex so that it
 * survives FileIOManager's byte-to-char read. GCM checks its tag, so a wrong key or a damaged
 * text throws.
 */
public class SimpleCrypto {
	private static final int IV_LENGTH = 12;
	private static final int TAG_BITS = 128;

	public static String encrypt(String KEY, String TEXT) throws Exception {
		byte[] iv = new byte[IV_LENGTH];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, keyOf(KEY), new GCMParameterSpec(TAG_BITS, iv));
		byte[] body = cipher.doFinal(TEXT.getBytes("UTF-8"));
		byte[] all = new byte[iv.length + body.length];
		System.arraycopy(iv, 0, all, 0, iv.length);
		System.arraycopy(body, 0, all, iv.length, body.length);
		return toHex(all);
	}

	public static String decrypt(String KEY, String HEX) throws Exception {
		byte[] all = fromHex(HEX);
		if (all.length < IV_LENGTH) {
			throw new IllegalArgumentException("text too short");
		}
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, keyOf(KEY), new GCMParameterSpec(TAG_BITS, all, 0, IV_LENGTH));
		return new String(cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH), "UTF-8");
	}

	private static SecretKeySpec keyOf(String KEY) throws Exception {
		return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(KEY.getBytes("UTF-8")), "AES");
	}

	private static String toHex(byte[] BYTES) {
		StringBuilder sb = new StringBuilder(BYTES.length * 2);
		for (byte b : BYTES) {
			sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
		}
		return sb.toString();
	}

	private static byte[] fromHex(String HEX) {
		if (HEX.length() % 2 != 0) {
			throw new IllegalArgumentException("odd hex length");
		}
		byte[] out = new byte[HEX.length() / 2];
		for (int i = 0; i < out.length; i++) {
			int hi = Character.digit(HEX.charAt(2 * i), 16);
			int lo = Character.digit(HEX.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0) {
				throw new IllegalArgumentException("not hex");
			}
			out[i] = (byte) ((hi << 4) | lo);
		}
		return out;
	}
}
