package com.bradalin.cornu.common.util;

/**
 * @decription 字符串工具类
 * 
 */
public class StringUtil {
	/**
	 * @param what 字符串
	 * @return <code>false</code> if the given string is null, empty, "0" or "-1";
	 *         otherwise, return <code>true</code>
	 */
	public static boolean isNotNullOrBlank(String what) {
		return !isNullOrBlank(what);
	}
	
	/**
	 * The strings "0" and "-1" also count as blank here. A string of only whitespace does not.
	 */
	public static boolean isNullOrBlank(String what) {
		return what == null || "".equals(what) || "0".equals(what) || "-1".equals(what);
	}
	
	public static boolean isNotNull(String what) {
		return !isNull(what);
	}
	
	public static boolean isNull(String what) {
		return what == null;
	}
	
	public static boolean isNotBlank(String what) {
		return !isBlank(what);
	}
	
	/**
	 * Only the empty string counts. Null and whitespace-only strings return false.
	 */
	public static boolean isBlank(String what) {
		return "".equals(what);
	}
	
}
