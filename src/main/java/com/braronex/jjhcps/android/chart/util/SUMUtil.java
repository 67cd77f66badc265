package com.braronex.jjhcps.android.chart.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 求和算法
 * 
 * @ClassName：SUMUtil
 * @Title：SUMUtil.java
 * 
 */
public class SUMUtil {

	/**
	 * 历史数据 SUM
	 * 
	 * @param values
	 *            集合
	 * @param n
	 *            周期，0为从第一个值起累加
	 * @return List<Float> 每个位置上最近n个值之和
	 */
	public static List<Float> sum(List<Float> values, int n) {
		List<Float> temp = new ArrayList<Float>();
		// Keeps a running sum. While i < n the sum covers the i+1 values so far; after that, the
		// value leaving the window is subtracted. Example: n 2 over [1,2,3] gives 1, 3, 5, and n 0
		// gives 1, 3, 6.
		float sum = 0;
		for (int i = 0; i < values.size(); i++) {
			sum += values.get(i);
			if (n > 0 && i >= n) {
				sum -= values.get(i - n);
			}
			temp.add(sum);
		}
		return temp;
	}
}
