package com.braronex.jjhcps.android.chart.util;

import java.util.ArrayList;
import java.util.List;

/**
 * S M 计算
 * 
 * @ClassName：SMAUtil
 * @Title：SMAUtil.java
 * 
 */
public class SMAUtil {

	/**
	 * SMA
	 * 
	 * @return float
	 */
	public static float sma(float todayRSV, int N, int M, float yesterdaySMA) {

		// Today gets weight M/N. Example: N 3, M 1, today 9, previous 6 gives (9 + 12)/3 = 7.
		return (M * todayRSV + (N - M) * yesterdaySMA) / N;
	}

	/**
	 * 
	 * @Title: smaList
	 * @Description:SMA 序列计算，n 小于 2 或小于 m 时返回 null
	 * @param values
	 * @param n
	 * @param m
	 * @return List
	 */
	public static List<Float> smaList(List<Float> values, int n, int m) {
		List<Float> smaR = null;
		// Returns null, not an empty list, when n < 2 or m > n, so callers must check.
		if (n < 2 || n < m)
			return smaR;

		smaR = new ArrayList<Float>();
		smaR.add(values.get(0));
		for (int i = 1; i < values.size(); i++) {
			smaR.add(i, sma(values.get(i), n, m, smaR.get(i - 1)));
		}

		return smaR;
	}

}
