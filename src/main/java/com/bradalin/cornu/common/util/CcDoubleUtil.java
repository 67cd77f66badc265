/*
 * Does double arithmetic through BigDecimal.valueOf, which starts from each double's shortest
 * decimal text, and converts the decimal result back to double; add(0.1, 0.2) thus gives 0.3.
 */
package com.bradalin.cornu.common.util;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * double的十进制运算, 避免二进制浮点误差(如0.1+0.2)
 */
public class CcDoubleUtil {

	public static double add(double d1, double d2) {
		return BigDecimal.valueOf(d1).add(BigDecimal.valueOf(d2)).doubleValue();
	}

	public static double subtract(double d1, double d2) {
		return BigDecimal.valueOf(d1).subtract(BigDecimal.valueOf(d2)).doubleValue();
	}

	public static double multiply(double d1, double d2) {
		return BigDecimal.valueOf(d1).multiply(BigDecimal.valueOf(d2)).doubleValue();
	}

	/**
	 * 保留16位有效数字; 除数为0时抛出ArithmeticException
	 */
	public static double divide(double d1, double d2) {
		// DECIMAL64 rounds half-even, so 1 divided by 3 gives 0.3333333333333333.
		return BigDecimal.valueOf(d1).divide(BigDecimal.valueOf(d2), MathContext.DECIMAL64).doubleValue();
	}

	public static boolean equals(double d1, double d2) {
		// equals(0.3, 0.1 + 0.2) is false, while equals(0.3, add(0.1, 0.2)) is true.
		return BigDecimal.valueOf(d1).compareTo(BigDecimal.valueOf(d2)) == 0;
	}

	/**
	 * 四舍五入保留scale位小数
	 */
	public static double round(double d, int scale) {
		// round(2.345, 2) gives 2.35.
		return BigDecimal.valueOf(d).setScale(scale, RoundingMode.HALF_UP).doubleValue();
	}
}
