/*
 * Computes an MD5 digest of a string and encodes bytes as hex; encodeHex(md5(s), DIGITS_LOWER)
 * gives the usual 32-character lowercase digest.
 */
package com.braronex.jjhcps.android.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要与十六进制编码
 */
public class ComputerUtil {

	public static final char[] DIGITS_LOWER = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
			'e', 'f' };

	/**
	 * 字符串(UTF-8)的MD5摘要, 16字节
	 */
	public static byte[] md5(String str) {
		try {
			return MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 每个字节编码为两个字符, 高4位在前, 字符取自toDigits
	 */
	public static char[] encodeHex(byte[] data, char[] toDigits) {
		char[] out = new char[data.length * 2];
		for (int i = 0, j = 0; i < data.length; i++) {
			// Masking before the shift keeps a negative byte from sign-extending: byte 0xAB (-85)
			// gives indexes 10 and 11, which makes "ab".
			out[j++] = toDigits[(data[i] & 0xF0) >>> 4];
			out[j++] = toDigits[data[i] & 0x0F];
		}
		return out;
	}
}
