package com.braronex.jjhcps.android.chart.util;

import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.util.ArrayList;
import java.util.List;

public class DIVUtil {



	/**
	 * 将列表中的浮点数 _values 根据浮点数 _num 的值放大缩小 _num 的值
	 * @param _values   浮点数列
	 * @param _num      分母
	 * @return
	 */
	public static List<Float> div(List<Float> _values, float _num) {
		// Divides by _num as is, so a zero _num gives infinity or NaN. The zero guard of
		// div(float, float) does not apply here.
		List<Float> temp = new ArrayList<Float>();
		for (int i = 0; i < _values.size(); i++) {
			temp.add(i, _values.get(i) / _num);
		}
		return temp;
	}

	/**
	 * Result length follows _values, so _denominators must be at least as long.
	 */
	public static List<Float> div(List<Float> _values, List<Float> _denominators) {
		List<Float> temp = new ArrayList<Float>();
		for (int i = 0; i < _values.size(); i++) {
			temp.add(i, div(_values.get(i), _denominators.get(i)));
		}
		return temp;
	}

	/**
	 * 浮点数相除方法
	 * 若两个数有一个值为零，则返回0
	 * 其余返回 相除结果
	 * @param _numerator    分子
	 * @param _denominator  分母
	 * @return
	 */
	public static float div(float _numerator, float _denominator) {

		/**检查分子是否为零**/
		boolean divZeroFlag = false;
		// If the numerator or denominator counts as zero by JjhDoubleUtil.equals, the result is 0
		// instead of infinity or NaN.
		if (equals(_numerator, 0.0f))
			divZeroFlag = true;

		/**检查分母是否为零**/
		if (equals(_denominator, 0.0f))
			divZeroFlag = true;

		return divZeroFlag?0.0f:_numerator /_denominator;
	}

	/**
	 * 浮点数判断是否相等
	 * @param _val1     值A
	 * @param _val2     值B
	 * @return
	 */
	public static boolean equals(float _val1, float _val2){
		return JjhDoubleUtil.equals(JjhDoubleUtil.float2Double(_val1), JjhDoubleUtil.float2Double(_val2));
	}
}
