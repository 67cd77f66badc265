/*
 * Produces a rolling minimum of each unit's low over at most n periods, with one output per input
 * unit.
 */
package com.braronex.jjhcps.android.chart.util;

import com.braronex.jjhcps.common.history.unit.HisDataUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 返回N周期内的最小值
 * 
 * @ClassName：LLVUtil
 * @Title：LLVUtil.java
 * 
 */
public class LLVUtil {
	/**
	 * 返回n个数中的最小值
	 * 
	 * @param values
	 *            数据
	 * @param n
	 *            周期
	 * @return List<Float> n个数中的最小值
	 */
	public static List<Float> llvHisData(List<HisDataUnit> values, int n) {
		List<Float> temp = new ArrayList<Float>();
		List<Float> L = new ArrayList<Float>();
		for (int i = 0; i < values.size(); i++) {
			if (i < n) {
				// The newest low goes to index 0 and remove(n) drops the oldest once the window is
				// full, so the first n-1 outputs use shorter windows.
				temp.add(0, values.get(i).getLow());
			} else {
				temp.add(0, values.get(i).getLow());
				temp.remove(n);
			}
			L.add(Collections.min(temp));
		}
		return L;
	}
}
