/*
 * Formats, parses, truncates and shifts java.util.Date values with commons-lang DateFormatUtils
 * and DateUtils, using fixed patterns for day, minute and hour-minute text.
 */
package com.bradalin.cornu.common.util;

import com.braronex.storehouse.util.DateUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;

/**
 * 日期的格式化、解析与计算; getSecondStr(Date)继承自DateUtil
 */
public class CcDateUtil extends DateUtil {
	private static final String DAY_PATTERN = "yyyy-MM-dd";
	private static final String MINUTE_PATTERN = "yyyy-MM-dd HH:mm";
	private static final String MINUTE_ONLY_PATTERN = "HH:mm";

	/**
	 * @return yyyy-MM-dd
	 */
	public static String getDayStr(Date date) {
		return DateFormatUtils.format(date, DAY_PATTERN);
	}

	/**
	 * @return HH:mm
	 */
	public static String getMinuteOnlyStr(Date date) {
		return DateFormatUtils.format(date, MINUTE_ONLY_PATTERN);
	}

	/**
	 * 解析"yyyy-MM-dd HH:mm"
	 * @throws IllegalArgumentException 格式不符
	 */
	public static Date getMinuteDate(String minuteStr) {
		try {
			// The checked ParseException becomes an unchecked IllegalArgumentException that keeps
			// the original as its cause.
			return DateUtils.parseDate(minuteStr, new String[] { MINUTE_PATTERN });
		} catch (ParseException e) {
			throw new IllegalArgumentException("Invalid minute date: " + minuteStr, e);
		}
	}

	/**
	 * 去掉秒和毫秒
	 */
	public static Date getMinuteDate(long datetime) {
		// Truncates in the default time zone, so 10:15:42.500 becomes 10:15:00.000.
		return DateUtils.truncate(new Date(datetime), Calendar.MINUTE);
	}

	/**
	 * 当天零点
	 */
	public static Date getDayDate(Date date) {
		// Clears every field below the day, which gives midnight of that day in the default time
		// zone.
		return DateUtils.truncate(date, Calendar.DAY_OF_MONTH);
	}

	/**
	 * days为负数时往前推
	 */
	public static Date daysAddOrSub(Date date, int days) {
		// addDays returns a new Date and leaves the argument unchanged.
		return DateUtils.addDays(date, days);
	}
}
