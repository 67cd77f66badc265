/*
 * Checks whether a string is a mainland mobile number.
 */
package com.braronex.jjhcps.android.utils;

import java.util.regex.Pattern;

/**
 * 号码格式校验
 */
public class NumberValidationUtils {

	/**
	 * The pattern is anchored at both ends, so surrounding spaces or extra digits fail; a null
	 * argument throws in matcher.
	 */
	private static final Pattern MOBILE_NO = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 大陆手机号: 1开头, 第二位3-9, 共11位数字
	 */
	public static boolean isMobileNO(String mobiles) {
		return MOBILE_NO.matcher(mobiles).matches();
	}
}
