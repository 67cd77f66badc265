/*
 * Cleans text for display; each method returns a new string.
 */
package com.braronex.jjhcps.android.utils;

/**
 * 显示文本的整理
 */
public class TextUtil {

	/**
	 * 全角字符转半角, 如"ＡＢ，１"为"AB,1", 全角空格转为空格
	 */
	public static String toDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] >= '\uFF01' && c[i] <= '\uFF5E') {
				// Full-width U+FF01 to U+FF5E sit 0xFEE0 above ASCII 0x21 to 0x7E, so 'Ａ' (0xFF21)
				// becomes 'A' (0x41).
				c[i] = (char) (c[i] - 0xFEE0);
			}
		}
		return new String(c);
	}

	/**
	 * 去掉控制字符(换行、制表符等), 不换行空格转为空格, 并去掉首尾空白
	 */
	public static String stringFilter(String str) {
		return str.replace('\u00A0', ' ').replaceAll("\\p{Cntrl}", "").trim();
	}
}
