/*
 * Computes a plain mean of a list, and rolling n-period moving averages over Float values,
 * HisDataUnit closes or HisDataUnit volumes. The rolling variants keep one running sum: each step
 * adds the new value and subtracts the one leaving the window, so each output costs constant time.
 */
package com.braronex.jjhcps.android.chart.util;

import com.braronex.jjhcps.common.history.unit.HisDataUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * NMIN初数据 ma 算法
 * 
 * @ClassName：MAUtil
 * @Title：MAUtil.java
 * 
 */
public class MAUtil {

	/**
	 * 求集合的平均值
	 * 
	 * @return float
	 */
	public static float averageF(List<Float> values) {
		float sum = 0.0f;
		for (int i = 0; i < values.size(); i++) {
			sum += values.get(i);
		}
		// An empty list divides 0 by 0, so the result is NaN.
		return sum / values.size();
	}

	/**
	 * 
	 * 
	 * @param values
	 *            集合
	 * @param n
	 *            n日均线
	 * @return List<Float>
	 */
	public static List<Float> averageList(List<Float> values, int n) {
		List<Float> avg = new ArrayList<Float>();
		float sum = 0, temp;
		for (int i = 0; i < values.size(); i++) {
			// Until n values have been seen, the average is taken over the prefix so far; for n=3
			// and values 1, 2, 3, 4 the outputs are 1, 1.5, 2, then (6+4-1)/3 = 3.
			if (i < n) {

				sum += values.get(i);
				temp = sum / (i + 1);
			} else {
				sum += values.get(i) - values.get(i - n);
				temp = sum / (n);
			}
			avg.add(temp);
		}
		return avg;
	}

	public static List<Float> averageListHisDataColose(List<HisDataUnit> values,
			int n) {
		List<Float> avg = new ArrayList<Float>();
		float sum = 0, temp;
		for (int i = 0; i < values.size(); i++) {
			if (i < n) {
				sum += values.get(i).getClose();
				temp = sum / (i + 1);
			} else {
				sum += values.get(i).getClose() - values.get(i - n).getClose();
				temp = sum / (n);
			}
			avg.add(temp);
		}

		return avg;
	}

	public static List<Float> averageListHisDataVol(List<HisDataUnit> values, int n) {
		List<Float> avg = new ArrayList<Float>();
		float sum = 0, temp;
		for (int i = 0; i < values.size(); i++) {
			if (i < n) {

				sum += values.get(i).getVolume();
				temp = sum / (i + 1);
			} else {
				sum += values.get(i).getVolume() - values.get(i - n).getVolume();
				temp = sum / (n);
			}
			avg.add(temp);
		}
		return avg;
	}

}
