/*
 * String emptiness checks and parsing of comma-separated id lists. The null-or-blank test counts
 * "0" and "-1" as empty, like null and "", so the list parsers return an empty list for them.
 */
package com.braronex.jjhcps.common.util;

import java.util.ArrayList;
import java.util.List;

public class JjhStringUtil {
	public static boolean isNotNullOrBlank(String toCheck) {
		return !isNullOrBlank(toCheck);
	}

	public static boolean isNullOrBlank(String toCheck) {
		// Whitespace does not count as blank: " " returns false.
		return (toCheck == null) || "".equals(toCheck) || "0".equals(toCheck) || "-1".equals(toCheck);
	}

	public static boolean isNotNull(String toCheck) {
		return !isNull(toCheck);
	}

	public static boolean isNull(String toCheck) {
		return toCheck == null;
	}

	public static boolean isNotBlank(String toCheck) {
		return !isBlank(toCheck);
	}

	public static boolean isBlank(String toCheck) {
		// Only the empty string matches. null returns false.
		return "".equals(toCheck);
	}

	public static List<Integer> stringToIntList(String idArrayStr) {
		List<Integer> list = new ArrayList<Integer>();

		if (!isNullOrBlank(idArrayStr)) {
			// split drops trailing empty parts, so "1,2," gives [1, 2]. "1, 2" throws
			// NumberFormatException because of the space.
			String[] idArray = idArrayStr.split(",");
			for (String id : idArray) {
				list.add(Integer.valueOf(id));
			}
		}
		return list;
	}

	public static List<Long> stringToLongList(String idArrayStr) {
		List<Long> list = new ArrayList<Long>();

		if (!isNullOrBlank(idArrayStr)) {
			String[] idArray = idArrayStr.split(",");
			for (String id : idArray) {
				list.add(Long.valueOf(id));
			}
		}
		return list;
	}
}
