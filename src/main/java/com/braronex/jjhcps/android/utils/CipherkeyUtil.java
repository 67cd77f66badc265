/*
 * The key is narrowed to a char before encrypting, so only its low 16 bits count; 65537 acts as 1.
 */
package com.braronex.jjhcps.android.utils;

import com.braronex.jjhcps.common.util.JjhClientEncrypter;

/**
 * 按密钥加密传给网页的口令, 用客户端加密算法JjhClientEncrypter
 */
public class CipherkeyUtil {

	public static String encrypt(String str, int key) {
		return JjhClientEncrypter.Encrypt(str, (char) key);
	}
}
