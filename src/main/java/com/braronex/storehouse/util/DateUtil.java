/*
 * Formats a date to the second, in the default time zone.
 */
package com.braronex.storehouse.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	private static final String SECOND = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Formats to the second, e.g. "2014-03-05 09:08:07"; null gives "".
	 */
	public static String getSecondStr(Date date) {
		// A new SimpleDateFormat is created on each call because that class is not thread-safe.
		return date == null ? "" : new SimpleDateFormat(SECOND).format(date);
	}
}
