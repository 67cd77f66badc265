/*
 * Builds element-wise differences for indicator math from Float lists and HisDataUnit fields. Each
 * list method iterates over the first argument's size and hands each pair to the scalar sub. The
 * second list must therefore be at least as long, or get throws IndexOutOfBoundsException; unlike
 * ADDUtil, nothing is cut to the shorter list.
 */
package com.braronex.jjhcps.android.chart.util;

import com.braronex.jjhcps.common.history.unit.HisDataUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 减法复合类型
 * @ClassName：SUBUtil
 * @Title：SUBUtil.java
 *
 */
public class SUBUtil {

	/**
	 * 列表相减 A – B
	 * @param _listA
	 * @param _listB
	 * @return
	 */
	public static List<Float> sub(List<Float> _listA,List<Float> _listB){
		List<Float> temp = new ArrayList<Float>();
		for (int i = 0; i < _listA.size(); i++) {
			temp.add(i, sub(_listA.get(i),_listB.get(i)));
		}
		return temp;
	}

	public static List<Float> subHisdataLow(List<Float> _listA,List<HisDataUnit> _listB){
		List<Float> temp = new ArrayList<Float>();
		for (int i = 0; i < _listA.size(); i++) {
			temp.add(i, sub(_listA.get(i),_listB.get(i).getLow()));
		}
		return temp;
	}

	/**
	 * Operand order differs between methods: this one takes high minus value and subHisdata takes
	 * close minus value, while subHisdataLow and subHisdataCloseAt2 subtract the unit's low or
	 * close from the value.
	 */
	public static List<Float> subHisdataHigh(List<HisDataUnit> _listA,List<Float> _listB){
		List<Float> temp = new ArrayList<Float>();
		for (int i = 0; i < _listA.size(); i++) {
			temp.add(i, sub(_listA.get(i).getHigh(),_listB.get(i)));
		}
		return temp;
	}

	public static List<Float> subHisdata(List<HisDataUnit> _listA,List<Float> _listB){
		List<Float> temp = new ArrayList<Float>();
		for (int i = 0; i < _listA.size(); i++) {
			temp.add(i, sub(_listA.get(i).getClose(),_listB.get(i)));
		}
		return temp;
	}

	public static List<Float> subHisdataCloseAt2(List<Float> _listA,List<HisDataUnit> _listB){
		List<Float> temp = new ArrayList<Float>();
		for (int i = 0; i < _listA.size(); i++) {
			temp.add(i, sub(_listA.get(i),_listB.get(i).getClose()));
		}
		return temp;
	}

	/**
	 *计算左右浮点数之差
	 *x-y
	 * @param x     左浮点数
	 * @param y     右浮点数
	 * @return
	 */
	public static float sub(float x, float y){
		return x-y;
	}
}
