package com.braronex.jjhcps.android.chart.util;

import com.braronex.jjhcps.common.history.unit.HisDataUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 引用关联算法
 * 
 * @ClassName：REFUtil
 * @Title：REFUtil.java
 * 
 */
public class REFUtil {

	/**
	 * 历史数据 REF
	 * 
	 * @param values
	 *            集合
	 * @param n
	 *            返回之前第几天
	 * @return List<Float> 返回第n天的值
	 */
	public static List<Float> ref(List<Float> values, int n) {
		List<Float> temp = new ArrayList<Float>();
		// The first n slots are padded with 0. Example: [5,6,7] with n 1 gives [0,5,6]. If n
		// exceeds the size, the result holds n zeros.
		for (int i = 0; i < n; i++) {
			temp.add(i, 0.F);
		}
		for (int i = n; i < values.size(); i++) {
			temp.add(i, values.get(i - n));
		}

		return temp;
	}

	/**
	 * 历史数据 REF
	 * 
	 * @param values
	 *            集合
	 * @param n
	 *            返回之前第几天
	 * @return List<Float> 返回第n天的值
	 */
	public static List<Float> refHisdata(List<HisDataUnit> values, int n) {
		List<Float> temp = new ArrayList<Float>();
		for (int i = 0; i < n; i++) {
			temp.add(i, 0.F);
		}
		for (int i = n; i < values.size(); i++) {
			// Same shift and zero padding, applied to closes.
			temp.add(i, values.get(i - n).getClose());
		}

		return temp;
	}


}
