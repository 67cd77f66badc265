/*
 * Evaluates arithmetic with + - * / and parentheses in one left-to-right pass over two stacks, one
 * of numbers and one of operator tokens. Digits and dots build the current number. On each
 * operator, stacked operators of equal or higher level are applied first, then the new one is
 * pushed. A closing parenthesis applies operators back to its '('. After the scan the leftover
 * operators are applied, and the top number is the result. The scaled overload rounds that result
 * to a fixed number of decimals.
 */
package com.braronex.jjhcps.common.util;

import java.text.DecimalFormat;
import java.util.LinkedList;

/**
 * 
 * 简单的数学计算公式.使用方法: double value=JjhStringFormula.calculate("公式",小数点数位);
 * 该类支持括号,加减乘除等数学运算.
 */
public class JjhStringFormula {
	/**
	 * 从公式运算根据小数点位置取舍
	 * 
	 * @param str
	 *            公式字符串
	 * @param scale
	 *            小数点位数
	 * @return 返回根据小数点的double 运算值
	 */
	public static double calculate(String str, int scale) throws Exception {
		double result = calculate(str);
		// Scale 2 builds the pattern "0.00", so main's 9/4 = 2.25 is formatted as "2.25".
		String decimalPlaces = "0.";
		for (int i = 0; i < scale; i++) {
			decimalPlaces += "0";
		}
		DecimalFormat df = new DecimalFormat(decimalPlaces);
		// The formatted text is parsed back, so the result is the double nearest to the rounded
		// decimal.
		result = Double.valueOf(df.format(result));
		return result;
	}

	/**
	 * 从字串中获取运算值
	 * 
	 * @param str
	 *            运算公式字串
	 * @return 返回双精度的运算结果
	 */
	public static double calculate(String str) throws Exception {
		LinkedList<JjhStringFormula.Token> oper = new LinkedList<JjhStringFormula.Token>();
		// '#' at level -1 sits at the bottom. Every real operator has a higher level, so the apply
		// loops stop there and never empty the stack. '(' at level 0 stops them in the same way
		// inside parentheses.
		oper.addFirst(new JjhStringFormula.Token('#', -1));
		LinkedList<Double> num = new LinkedList<Double>();
		String t = "";

		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == '(') {
				if (!(t.equals(""))) {
					num.addFirst(new Double(t));
					t = "";
				}
				oper.addFirst(new JjhStringFormula.Token('(', 0));
			}
			if (str.charAt(i) == ')') {
				if (!(t.equals(""))) {
					num.addFirst(new Double(t));
					t = "";
				}

				while (true) {
					// Pops and applies operators until the nearest '(' is reached and dropped. d2
					// is the right operand because it was pushed last.
					JjhStringFormula.Token cur = oper.removeFirst();
					if (cur.c == '(') {
						break;
					}
					double d2 = num.removeFirst().doubleValue();
					double d1 = num.removeFirst().doubleValue();

					if (cur.c == '+') {
						num.addFirst(JjhDoubleUtil.add(d1, d2));
					}
					if (cur.c == '-') {
						num.addFirst(JjhDoubleUtil.subtract(d1, d2));
					}
					if (cur.c == '*') {
						num.addFirst(JjhDoubleUtil.multiply(d1, d2));
					}
					// Division by zero in any apply step throws IllegalArgumentException.
					if (cur.c == '/')
						if (d2 != 0.0D) {
							num.addFirst(JjhDoubleUtil.divide(d1, new double[] { d2 }));
						} else {
							throw new IllegalArgumentException("");
						}
				}
			}
			if (str.charAt(i) == '+') {
				if (!(t.equals(""))) {
					num.addFirst(new Double(t));
					t = "";
				}
				JjhStringFormula.Token tnew = new JjhStringFormula.Token('+', 1);
				while (true) {
					JjhStringFormula.Token cur = oper.removeFirst();
					// The strict greater-than lets an equal level pop. In 8-3-2 the first '-' is
					// applied before the second is pushed, giving (8-3)-2 = 3, left to right.
					if (tnew.level > cur.level) {
						oper.addFirst(cur);
						oper.addFirst(tnew);
						break;
					}

					double d2 = num.removeFirst().doubleValue();
					double d1 = num.removeFirst().doubleValue();
					if (cur.c == '+') {
						num.addFirst(JjhDoubleUtil.add(d1, d2));
					}
					if (cur.c == '-') {
						num.addFirst(JjhDoubleUtil.subtract(d1, d2));
					}
					if (cur.c == '*') {
						num.addFirst(JjhDoubleUtil.multiply(d1, d2));
					}
					if (cur.c == '/')
						if (d2 != 0.0D) {
							num.addFirst(JjhDoubleUtil.divide(d1, new double[] { d2 }));
						} else {
							throw new IllegalArgumentException("");
						}
				}
			}
			if (str.charAt(i) == '-') {
				if (!(t.equals(""))) {
					num.addFirst(new Double(t));
					t = "";
				} else if (i == 0 || str.charAt(i - 1) == '(') {
					num.addFirst(0d);// 开头或括号后的负号按 0-x 计算
				}
				JjhStringFormula.Token tnew = new JjhStringFormula.Token('-', 1);
				while (true) {
					JjhStringFormula.Token cur = oper.removeFirst();

					if (tnew.level > cur.level) {
						oper.addFirst(cur);
						oper.addFirst(tnew);
						break;
					}
					double d2 = num.removeFirst().doubleValue();
					double d1 = num.removeFirst().doubleValue();
					if (cur.c == '+') {
						num.addFirst(JjhDoubleUtil.add(d1, d2));
					}
					if (cur.c == '-') {
						num.addFirst(JjhDoubleUtil.subtract(d1, d2));
					}
					if (cur.c == '*') {
						num.addFirst(JjhDoubleUtil.multiply(d1, d2));
					}
					if (cur.c == '/')
						if (d2 != 0.0D) {
							num.addFirst(JjhDoubleUtil.divide(d1, new double[] { d2 }));
						} else {
							throw new IllegalArgumentException("");
						}
				}
			}
			if (str.charAt(i) == '*') {
				if (!(t.equals(""))) {
					num.addFirst(new Double(t));
					t = "";
				}
				JjhStringFormula.Token tnew = new JjhStringFormula.Token('*', 2);
				while (true) {
					JjhStringFormula.Token cur = oper.removeFirst();
					// '*' and '/' share level 2, so they pop each other but stop at '+', '-' or
					// '('. In main, '/' first applies the pending '*', 3*3 = 9, then is pushed.
					if (tnew.level > cur.level) {
						oper.addFirst(cur);
						oper.addFirst(tnew);
						break;
					}

					double d2 = num.removeFirst().doubleValue();
					double d1 = num.removeFirst().doubleValue();
					if (cur.c == '+') {
						num.addFirst(JjhDoubleUtil.add(d1, d2));
					}
					if (cur.c == '-') {
						num.addFirst(JjhDoubleUtil.subtract(d1, d2));
					}
					if (cur.c == '*') {
						num.addFirst(JjhDoubleUtil.multiply(d1, d2));
					}
					if (cur.c == '/')
						if (d2 != 0.0D) {
							num.addFirst(JjhDoubleUtil.divide(d1, new double[] { d2 }));
						} else {
							throw new IllegalArgumentException("");
						}
				}
			}
			if (str.charAt(i) == '/') {
				if (!(t.equals(""))) {
					num.addFirst(new Double(t));
					t = "";
				}
				JjhStringFormula.Token tnew = new JjhStringFormula.Token('/', 2);
				while (true) {
					JjhStringFormula.Token cur = oper.removeFirst();
					if (tnew.level > cur.level) {
						oper.addFirst(cur);
						oper.addFirst(tnew);
						break;
					}

					double d2 = num.removeFirst().doubleValue();
					double d1 = num.removeFirst().doubleValue();
					if (cur.c == '+') {
						num.addFirst(JjhDoubleUtil.add(d1, d2));
					}
					if (cur.c == '-') {
						num.addFirst(JjhDoubleUtil.subtract(d1, d2));
					}
					if (cur.c == '*') {
						num.addFirst(JjhDoubleUtil.multiply(d1, d2));
					}
					if (cur.c == '/') {
						if (d2 != 0.0D) {
							num.addFirst(JjhDoubleUtil.divide(d1, new double[] { d2 }));
						} else
							throw new IllegalArgumentException("");
					}
				}
			}
			// Operators and any other non-digit, non-dot characters, such as spaces, are not added
			// to the number being built.
			if (((str.charAt(i) < '0') || (str.charAt(i) > '9')) && (str.charAt(i) != '.'))
				continue;
			t = t + str.charAt(i);
		}
		if (!(t.equals(""))) {
			num.addFirst(new Double(t));
		}
		// Applies the remaining operators down to '#'. For "(1+2)*3/4" this is 9/4 = 2.25.
		// Malformed input, such as two operators in a row, runs out of numbers and removeFirst
		// throws NoSuchElementException.
		while (oper.size() > 1) {
			JjhStringFormula.Token cur = oper.removeFirst();
			double d2 = num.removeFirst().doubleValue();
			double d1 = num.removeFirst().doubleValue();
			if (cur.c == '+') {
				num.addFirst(JjhDoubleUtil.add(d1, d2));
			}
			if (cur.c == '-') {
				num.addFirst(JjhDoubleUtil.subtract(d1, d2));
			}
			if (cur.c == '*') {
				num.addFirst(JjhDoubleUtil.multiply(d1, d2));
			}
			if (cur.c == '/')
				if (d2 != 0.0D) {
					num.addFirst(JjhDoubleUtil.divide(d1, new double[] { d2 }));
				} else {
					throw new IllegalArgumentException("");
				}
		}
		return num.getFirst().doubleValue();
	}

	public static void main(String[] args) throws Exception {
		System.err.println(JjhStringFormula.calculate("(1+2)*3/4", 2));
	}

	/**
	 * c is the operator character and level its binding strength: -1 for '#', 0 for '(', 1 for '+'
	 * and '-', 2 for '*' and '/'.
	 */
	public static class Token {
		public char c;
		public int level;

		public Token(char c, int level) {
			this.c = c;
			this.level = level;
		}
	}
}
