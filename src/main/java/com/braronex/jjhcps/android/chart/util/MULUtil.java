package com.braronex.jjhcps.android.chart.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 集合乘法取 _tranRatio 的知
 * 
 * @ClassName：MULUtil
 * @Title：MULUtil.java
 * 
 */
public class MULUtil {

	/**
	 * 将列表中的浮点数 _values 根据浮点数 _tranRatio 放大缩小 _tranRatio 的值
	 * 
	 * @param _values
	 *            浮点数列
	 * @param _tranRatio
	 *            放大缩小值
	 * @return
	 */
	public static List<Float> mul(List<Float> _values, float _tranRatio) {
		// Returns a new scaled list and leaves the input unchanged. Example: [1.5, 2] with 10
		// gives [15, 20].
		List<Float> temp = new ArrayList<Float>();
		for (int i = 0; i < _values.size(); i++) {
			temp.add(i, mul(_values.get(i), _tranRatio));
		}
		return temp;
	}

	/**
	 * 两个浮点数相乘获得积
	 * 
	 * @param _floatA
	 *            浮点数A
	 * @param _floatB
	 *            浮点数B
	 * @return
	 */
	public static float mul(float _floatA, float _floatB) {
		return _floatA * _floatB;
	}
}
