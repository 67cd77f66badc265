/*
 * Static string helpers: blank checks, left or right zero padding, a timestamp string, a
 * space-separated tokenizer that honours double quotes, and a formatter that turns milliseconds
 * into a day/hour/minute/second string.
 */
package com.braronex.phoenix.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class SGStringUtil {

	public static boolean isNullStr(String s) {
		// Whitespace-only strings count as empty because of the trim.
		return s == null || s.trim().length() <= 0;
	}

	public static boolean isNullStrArr(String[] s) {
		return s == null || s.length <= 0;
	}

	/**
	 * Adds '0' on the left until the length reaches len and never cuts a longer string; for
	 * example ("42", 5) gives "00042". Null or blank input becomes all zeros, such as "000" for
	 * len 3.
	 */
	public static String fillPrefixZero(String s, int len) {
		if (isNullStr(s))
			s = "";
		int i = 0;
		int fill = len - s.length();
		while (i++ < fill)
			s = "0" + s;
		return s;
	}

	/**
	 * Mirror of fillPrefixZero on the right: ("42", 5) gives "42000".
	 */
	public static String fillSuffixZero(String s, int len) {
		if (isNullStr(s))
			s = "";
		int i = 0;
		int fill = len - s.length();
		while (i++ < fill)
			s += "0";
		return s;
	}

	public static String getCurTimeString() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");
		return sdf.format(new Date());
	}

	/**
	 * Splits on spaces, skipping runs of spaces, while a double-quoted part becomes one token with
	 * the quotes removed and its spaces kept. Traced: a "b c"d gives [a, b c, d]; a quote touching
	 * a word ends that word, and "" gives an empty token. Null input throws.
	 */
	public static Vector<String> split(String s) {
		Vector<String> ret = new Vector<String>();
		boolean quote = false;
		boolean blank = true;
		int i = 0, firstPos = 0;
		for (i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (quote) {
				if (c == '"') {
					ret.add(s.substring(firstPos, i));
					quote = false;
					firstPos = i + 1;
					blank = true;
				}
			} else if (c == '"') {
				if (!blank) {
					ret.add(s.substring(firstPos, i));
					blank = true;
				}
				firstPos = i + 1;
				quote = true;
			} else if (c == ' ') {
				if (!blank) {
					ret.add(s.substring(firstPos, i));
					firstPos = i + 1;
					blank = true;
				}
			} else {
				if (blank) {
					blank = false;
					firstPos = i;
				}
			}
		}
		// Adds the last open token; an unclosed quote keeps what follows it, so "ab gives [ab],
		// while a trailing lone quote adds nothing.
		if (i >= firstPos + 1 && (!blank || quote)) {
			ret.add(s.substring(firstPos));
		}
		return ret;
	}

	/**
	 * 把毫秒转换成友好的字符串显示
	 * 
	 * @param t
	 *            单位为毫秒
	 * @return 输出结果如"4day 6h 7m 9s 0ms"
	 */
	public static String toFriendlyTime(long t) {
		// Takes off ms, then seconds, minutes and hours with %, and stops once the remaining
		// quotient is zero, so zero units above that are left out. Days have no upper bound. For
		// example, 3723004 gives 4 ms, 3 s, 2 m and 1 h, so "1h 2m 3s 4ms"; 3600000 gives "1h 0m
		// 0s 0ms".
		StringBuffer sb = new StringBuffer();
		String s;
		int m = (int) (t % 1000);
		long d = t / 1000;
		sb.append(m);
		sb.append("ms");
		if (d < 1) {
			s = sb.toString();
		} else {
			m = (int) (d % 60);
			d = d / 60;
			sb.insert(0, "s ");
			sb.insert(0, m);
			if (d < 1) {
				s = sb.toString();
			} else {
				m = (int) (d % 60);
				d = d / 60;
				sb.insert(0, "m ");
				sb.insert(0, m);
				if (d < 1) {
					s = sb.toString();
				} else {
					m = (int) (d % 24);
					d = d / 24;
					sb.insert(0, "h ");
					sb.insert(0, m);
					if (d < 1) {
						s = sb.toString();
					} else {
						sb.insert(0, "day ");
						sb.insert(0, d);
						s = sb.toString();
					}
				}
			}
		}
		return s;
	}

}
