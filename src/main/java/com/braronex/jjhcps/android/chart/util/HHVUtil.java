/*
 * Produces a rolling maximum of each unit's high over at most n periods, with one output per input
 * unit.
 */
package com.braronex.jjhcps.android.chart.util;

import com.braronex.jjhcps.common.history.unit.HisDataUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 最高
 * @ClassName：HHVUtil
 * @Title：HHVUtil.java
 *
 */
public class HHVUtil {

	/**
	 * 返回n个数中的最大值
	 *
	 * @param values
	 *            数据
	 * @param n
	 *            周期
	 * @return List<Float> n个数中的最大值
	 */
	public static List<Float> hhvHisData(List<HisDataUnit> values, int n) {
		List<Float> temp = new ArrayList<Float>();
		List<Float> H = new ArrayList<Float>();
		for (int i = 0; i < values.size(); i++) {
			if (i < n) {
				// The newest high goes to index 0 and remove(n) drops the oldest once the window
				// is full, so the first n-1 outputs use shorter windows.
				temp.add(0, values.get(i).getHigh());
			} else {
				temp.add(0, values.get(i).getHigh());
				temp.remove(n);
			}
			H.add(Collections.max(temp));
		}
		return H;
	}
}
