/*
 * Computes population variance, dividing by the count rather than count-1, for a list, and builds
 * rolling close-price variance and standard deviation series. sdListForHisDataClose takes the
 * square root of each entry from vListForHisDataClose, so both series hold one entry per input
 * unit.
 */
package com.braronex.jjhcps.android.chart.util;

import com.braronex.jjhcps.common.history.unit.HisDataUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * N周期的方差
 * 
 * @ClassName：VarianceUtil
 * @Title：VarianceUtil.java
 * 
 */
public class VarianceUtil {
	/**
	 * variance
	 * 
	 * @param x
	 *            数据
	 * @return float
	 */
	public static float variance(List<Float> x) {
		float sum = 0.0f;
		for (int i = 0; i < x.size(); i++) {
			sum += x.get(i);
		}

		// An empty list gives 0/0, so the result is NaN.
		float avg = sum / x.size();
		sum = 0.0f;
		for (int i = 0; i < x.size(); i++) {
			float temp = (x.get(i) - avg);
			temp *= temp;
			sum += temp;
		}
		return sum / x.size();
	}

	/**
	 * 集合收盘价的标准差
	 * 
	 * @param values
	 *            原始集合
	 * @param days
	 *            计算天数
	 * @return List<Float>
	 */
	public static List<Float> sdListForHisDataClose(List<HisDataUnit> values,
			int days) {
		List<Float> sd = new ArrayList<Float>();
		List<Float> temp = new ArrayList<Float>();
		// Relies on days being at least 2; below that vListForHisDataClose returns null and addAll
		// throws NullPointerException.
		temp.addAll(0, vListForHisDataClose(values, days));
		for (int i = 0; i < values.size(); i++) {
			sd.add((float) Math.sqrt(temp.get(i)));
		}
		return sd;
	}

	/**
	 * 集合收盘价的方差
	 *
	 * @param values
	 *            原始集合
	 * @param days
	 *            计算天数
	 * @return List<Float>
	 */
	public static List<Float> vListForHisDataClose(List<HisDataUnit> values,
			int days) {

		List<Float> v = new ArrayList<Float>();
		List<Float> temp = new ArrayList<Float>();

		if (days < 2) {
			v = null;
		} else {
			for (int i = 0; i < values.size(); i++) {
				// Uses the same newest-first window as HHVUtil; for days=3 and closes 2, 4, 6 the
				// outputs are 0, 1 and 8/3.
				if (i < days) {
					temp.add(0, values.get(i).getClose());
				} else {
					temp.add(0, values.get(i).getClose());
					temp.remove(days);
				}
				v.add(variance(temp));
			}
		}
		return v;

	}

}
