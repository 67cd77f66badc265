package com.braronex.jjhcps.android.chart.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 集合和n取最大值
 * 
 * @ClassName：MaxWithUtil
 * @Title：MaxWithUtil.java
 * 
 */
public class MaxWithUtil {

	/**
	 * 从数集中返回大于特定值的集合
	 * 
	 * @param _values
	 *            要处理的原数集
	 * @param _val
	 *            比较量
	 * @return 新的数集
	 */
	public static List<Float> maxWith(List<Float> _values, float _val) {
		List<Float> temp = new ArrayList<Float>();
		for (int i = 0; i < _values.size(); i++) {
			// Clamps from below, so each element becomes at least _val. Example: [-1, 3] with 0
			// gives [0, 3].
			temp.add(Math.max(_values.get(i), _val));
		}
		return temp;
	}

	/**
	 * 从数集中返回大于特定值的集合
	 * 
	 * @param _values
	 *            要处理的原数集
	 * @param _vList
	 *            比较量集
	 * @return 新的数集
	 */
	public static List<Float> maxWith(List<Float> _values, List<Float> _vList) {
		List<Float> temp = new ArrayList<Float>();
		for (int i = 0; i < _values.size(); i++) {
			// Takes the pairwise maximum. _vList must be at least as long as _values.
			temp.add(max(_values.get(i), _vList.get(i)));
		}
		return temp;
	}

	/**
	 * 比较两个浮点数大小
	 * 
	 * @param _floatA
	 *            浮点数A
	 * @param _floatB
	 *            浮点数B
	 * @return
	 */
	public static float max(float _floatA, float _floatB) {
		// If _floatA is NaN the comparison fails and _floatB is returned.
		return _floatA > _floatB ? _floatA : _floatB;
	}
}
