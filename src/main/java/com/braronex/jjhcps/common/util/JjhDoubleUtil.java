/*
 * Adds decimal arithmetic and comparisons for doubles to CcDoubleUtil. Each method turns its
 * doubles into BigDecimal with valueOf, which goes through Double.toString. 0.1 is therefore
 * handled as exactly 0.1, not as its binary expansion. As a result, NaN or infinite arguments make
 * every method that calls valueOf throw NumberFormatException; only format checks for them first.
 */
package com.braronex.jjhcps.common.util;

import com.bradalin.cornu.common.util.CcDoubleUtil;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * double的十进制运算与比较; add, subtract, multiply, divide(d1, d2), equals, round继承自CcDoubleUtil
 */
public class JjhDoubleUtil extends CcDoubleUtil {

	/**
	 * d1依次除以ds中的每个数, 保留16位有效数字; 除数为0时抛出ArithmeticException
	 */
	public static double divide(double d1, double... ds) {
		// With DECIMAL64, divide(1, 3) gives 0.3333333333333333. With no divisors the loop is
		// skipped and d1 comes back unchanged.
		return divide(MathContext.DECIMAL64, d1, ds);
	}

	/**
	 * d1依次除以ds中的每个数, 按mc的精度取舍
	 */
	public static double divide(MathContext mc, double d1, double... ds) {
		BigDecimal rt = BigDecimal.valueOf(d1);
		for (double d : ds) {
			// Each step rounds to the precision of mc, so a chain such as 10 / 2 / 5 rounds after
			// every division: 5, then 1.
			rt = rt.divide(BigDecimal.valueOf(d), mc);
		}
		return rt.doubleValue();
	}

	/**
	 * 四舍五入保留scale位小数的字符串, 如format(1.005, 2)为"1.01", format(3, 2)为"3.00"; NaN与无穷大原样输出
	 */
	public static String format(double d, int scale) {
		if (Double.isNaN(d) || Double.isInfinite(d)) {
			return String.valueOf(d);
		}
		return BigDecimal.valueOf(d).setScale(scale, RoundingMode.HALF_UP).toPlainString();
	}

	public static boolean greatThan(double d1, double d2) {
		// compareTo ignores scale, so 2.0 and 2.00 compare as equal here.
		return BigDecimal.valueOf(d1).compareTo(BigDecimal.valueOf(d2)) > 0;
	}

	public static boolean greatEquals(double d1, double d2) {
		return BigDecimal.valueOf(d1).compareTo(BigDecimal.valueOf(d2)) >= 0;
	}

	public static boolean lessThan(double d1, double d2) {
		return BigDecimal.valueOf(d1).compareTo(BigDecimal.valueOf(d2)) < 0;
	}

	public static boolean lessEquals(double d1, double d2) {
		return BigDecimal.valueOf(d1).compareTo(BigDecimal.valueOf(d2)) <= 0;
	}

	/**
	 * d1能否被d2整除(十进制), 如remainIsZero(0.3, 0.1)为true; d2为0时抛出ArithmeticException
	 */
	public static boolean remainIsZero(double d1, double d2) {
		return BigDecimal.valueOf(d1).remainder(BigDecimal.valueOf(d2)).signum() == 0;
	}

	/**
	 * 按十进制字面值转换, 如0.1f得0.1而不是0.10000000149011612
	 */
	public static double float2Double(float f) {
		return Double.parseDouble(Float.toString(f));
	}

	public static float double2Float(double d) {
		// This is a plain narrowing cast, unlike float2Double: 0.1 becomes the nearest float, and
		// values beyond the float range become infinity.
		return (float) d;
	}
}
