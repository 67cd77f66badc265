/*
 * String checks and parsing of comma-separated numbers. isNullOrBlank counts "0" and "-1" as blank
 * as well as null and "", while isBlank matches only "".
 */
package com.braronex.storehouse.util;

import java.util.ArrayList;
import java.util.List;

public class StringUtil {

	public static boolean isNotNullOrBlank(String s) {
		return !isNullOrBlank(s);
	}

	/**
	 * "0" and "-1" give true, but " " gives false because nothing is trimmed.
	 */
	public static boolean isNullOrBlank(String s) {
		return s == null
				|| s.equals("")
				|| s.equals("0")
				|| s.equals("-1");
	}

	public static boolean isNotNull(String s) {
		return !isNull(s);
	}

	public static boolean isNull(String s) {
		return s == null;
	}

	public static boolean isNotBlank(String s) {
		return !isBlank(s);
	}

	public static boolean isBlank(String s) {
		return "".equals(s);
	}

	/**
	 * "1,2,3" gives [1, 2, 3]; "0" or null gives an empty list; "1, 2" throws
	 * NumberFormatException because " 2" is not trimmed.
	 */
	public static List<Integer> stringToIntList(String s) {
		List<Integer> list = new ArrayList<>();
        if (!StringUtil.isNullOrBlank(s)) {
            String[] arr = s.split(",");
            for (String id : arr) {
                list.add(Integer.valueOf(id));
            }
        }
        return list;
	}

	/**
	 * Same rules as stringToIntList, parsing each part with Long.valueOf.
	 */
	public static List<Long> stringToLongList(String s) {
		List<Long> list = new ArrayList<>();
        if (!StringUtil.isNullOrBlank(s)) {
            String[] arr = s.split(",");
            for (String id : arr) {
                list.add(Long.valueOf(id));
            }
        }
        return list;
	}
}
