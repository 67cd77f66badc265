/*
 * Sums, differences and products over any number of arguments, done in BigDecimal built from each
 * double's decimal string, so add(0.1, 0.2) gives 0.3, not 0.30000000000000004. It also converts
 * point counts to decimals.
 */
package com.braronex.jjhcps.android.utils;

import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.math.BigDecimal;

/**
 * 交易模块的double运算; 两数的add, subtract, multiply, divide, equals, round, format, 比较等继承自JjhDoubleUtil
 */
public class DoubleUtil extends JjhDoubleUtil {

	/**
	 * d1依次加上ds中的每个数
	 */
	public static double add(double d1, double... ds) {
		BigDecimal rt = BigDecimal.valueOf(d1);
		for (double d : ds) {
			rt = rt.add(BigDecimal.valueOf(d));
		}
		return rt.doubleValue();
	}

	/**
	 * d1依次减去ds中的每个数
	 */
	public static double subtract(double d1, double... ds) {
		BigDecimal rt = BigDecimal.valueOf(d1);
		for (double d : ds) {
			rt = rt.subtract(BigDecimal.valueOf(d));
		}
		return rt.doubleValue();
	}

	/**
	 * ds中所有数的乘积
	 */
	public static double multiply(double... ds) {
		// The product starts from ONE, so multiply() with no arguments returns 1.0.
		BigDecimal rt = BigDecimal.ONE;
		for (double d : ds) {
			rt = rt.multiply(BigDecimal.valueOf(d));
		}
		return rt.doubleValue();
	}

	/**
	 * 金额格式, 保留2位小数, 如format(3)为"3.00"
	 */
	public static String format(double d) {
		return format(d, 2);
	}

	/**
	 * 小数位数为dec时一个点的值, 如getDoubleByPoint(4)为0.0001
	 */
	public static double getDoubleByPoint(int dec) {
		return getDoubleByPoint4double(1.0, dec);
	}

	/**
	 * 点数换算成小数, 如getDoubleByPoint(30, 4)为0.003
	 */
	public static double getDoubleByPoint(double point, int dec) {
		return getDoubleByPoint4double(point, dec);
	}

	/**
	 * point乘以10的-dec次方
	 */
	public static double getDoubleByPoint4double(double point, int dec) {
		// movePointLeft shifts the decimal point without rounding: 30 with dec 4 becomes 0.0030,
		// which reads back as 0.003. A negative dec moves the point right.
		return BigDecimal.valueOf(point).movePointLeft(dec).doubleValue();
	}
}
