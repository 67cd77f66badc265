/*
 * Adds date formatting and second arithmetic to CcDateUtil through static methods. Each pattern
 * lives in a constant and is formatted through DateFormatUtils, which uses the default time zone
 * and locale. The results of the long-based methods therefore depend on the host's zone.
 */
package com.braronex.jjhcps.common.util;

import com.bradalin.cornu.common.util.CcDateUtil;

import java.util.Date;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;

/**
 * 日期的格式化与计算; getDayStr, getMinuteOnlyStr, getMinuteDate, getDayDate, daysAddOrSub, getSecondStr继承自CcDateUtil
 */
public class JjhDateUtil extends CcDateUtil {
	private static final String DAY_TIME_PATTERN = "MM-dd HH:mm";
	private static final String MINUTE_PATTERN = "yyyy-MM-dd HH:mm";
	private static final String SECOND_PATTERN = "yyyy-MM-dd HH:mm:ss";
	private static final String SECOND_ONLY_PATTERN = "HH:mm:ss";

	/**
	 * @return MM-dd HH:mm
	 */
	public static String getDayTimeStr(Date date) {
		// The year is left out, so values from different years print the same.
		return DateFormatUtils.format(date, DAY_TIME_PATTERN);
	}

	/**
	 * @return yyyy-MM-dd HH:mm
	 */
	public static String getMinuteStr(long time) {
		return DateFormatUtils.format(time, MINUTE_PATTERN);
	}

	/**
	 * @return yyyy-MM-dd HH:mm:ss
	 */
	public static String getSecondDateStr(long time) {
		return DateFormatUtils.format(time, SECOND_PATTERN);
	}

	/**
	 * @return HH:mm:ss
	 */
	public static String getSecondOnlyStr(Date date) {
		return DateFormatUtils.format(date, SECOND_ONLY_PATTERN);
	}

	/**
	 * seconds为负数时往前推
	 */
	public static Date secondsAddOrSub(Date date, int seconds) {
		// DateUtils returns a new Date and leaves the argument unchanged; a null date gives
		// IllegalArgumentException.
		return DateUtils.addSeconds(date, seconds);
	}
}
