/*
 * Adds two date formats to the inherited helpers. DateFormatUtils formats in the default time
 * zone.
 */
package com.braronex.jjhcps.android.utils;

import com.braronex.jjhcps.common.util.JjhDateUtil;

import java.util.Date;

import org.apache.commons.lang.time.DateFormatUtils;

/**
 * 日期的格式化; getSecondStr, getSecondOnlyStr等继承自JjhDateUtil
 */
public class DateUtil extends JjhDateUtil {
	private static final String MINUTE_PATTERN = "yyyy-MM-dd HH:mm";
	/**
	 * This pattern drops the year, unlike MINUTE_PATTERN, and adds seconds.
	 */
	private static final String SECOND_DAY_PATTERN = "MM-dd HH:mm:ss";

	/**
	 * @return yyyy-MM-dd HH:mm; null为""
	 */
	public static String getMinuteStr(Date date) {
		return date == null ? "" : DateFormatUtils.format(date, MINUTE_PATTERN);
	}

	/**
	 * @return MM-dd HH:mm:ss; null为""
	 */
	public static String getSecondDayStr(Date date) {
		return date == null ? "" : DateFormatUtils.format(date, SECOND_DAY_PATTERN);
	}
}
