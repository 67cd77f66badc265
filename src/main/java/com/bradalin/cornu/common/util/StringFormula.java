/*
 * Evaluates an infix arithmetic string made of unsigned decimal numbers, the four operators and
 * parentheses, using two stacks: one of numbers and one of operator tokens ranked by level. Digits
 * and dots build a pending number, which is pushed when an operator, a parenthesis or the end of
 * input arrives; every other character is skipped. A new operator first applies any stacked
 * operators of equal or higher level, which gives precedence and left-to-right order. The
 * operators still stacked are applied at the end. Arithmetic goes through CcDoubleUtil, and a zero
 * divisor throws IllegalArgumentException.
 */
package com.bradalin.cornu.common.util;

import java.util.LinkedList;

public class StringFormula {

	public static double calculate(String s)
			throws Exception {


		
		// The '#' sentinel at level -1 sits below every other token, so the +, -, * and / loops
		// always stop at it, and the final loop ends when only it remains.
		LinkedList<Token> oper = new LinkedList<Token>();
		oper.addFirst(new Token('#', -1));
		LinkedList<Double> num = new LinkedList<Double>();
		Token t,cur;
		// Holds the digits of the number being read; empty means no number is pending.
		String temp = "";


		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == '(') {
				if (!temp.equals("")) {
					num.addFirst(new Double(temp));
					temp = "";
				}

				oper.addFirst(new Token('(', 0));
			}
			// Applies operators until the matching '(' is reached. That '(' is dropped, so the
			// bracketed part is left as one number.
			if (s.charAt(i) == ')') {
				if (!temp.equals("")) {
					num.addFirst(new Double(temp));
					temp = "";
				}
				cur = oper.removeFirst();
				while (cur.c != '(') {
					// The right operand is on top because it was pushed last; swapping these would
					// reverse subtraction and division. If an operator has fewer than two numbers
					// beneath it, removeFirst throws NoSuchElementException.
					double right = num.removeFirst();
					double left = num.removeFirst();
					if (cur.c == '+') {
						num.addFirst(CcDoubleUtil.add(left,right));
					}
					if (cur.c == '-') {
						num.addFirst(CcDoubleUtil.subtract(left,right));
					}
					if (cur.c == '*') {
						num.addFirst(CcDoubleUtil.multiply(left,right));
					}
					if (cur.c == '/') {
						if(right == 0)
							throw new IllegalArgumentException("非法参数：除数为零");
						num.addFirst(CcDoubleUtil.divide(left,right));
					}
					cur = oper.removeFirst();
				}
			}
			if (s.charAt(i) == '+') {
				if (!temp.equals("")) {
					num.addFirst(new Double(temp));
					temp = "";
				}
				t = new Token('+', 1);
				cur = oper.removeFirst();
				// An equal level also pops, so "8-3+1" applies 8-3 before adding 1, not 3+1. The
				// '(' (level 0) and the sentinel stop this loop, which keeps bracketed and outer
				// operators in place.
				while (t.level <= cur.level) {
					double right = num.removeFirst();
					double left = num.removeFirst();
					if (cur.c == '+') {
						num.addFirst(CcDoubleUtil.add(left,right));
					}
					if (cur.c == '-') {
						num.addFirst(CcDoubleUtil.subtract(left,right));
					}
					if (cur.c == '*') {
						num.addFirst(CcDoubleUtil.multiply(left,right));
					}
					if (cur.c == '/') {
						if(right == 0)
							throw new IllegalArgumentException("非法参数：除数为零");
						num.addFirst(CcDoubleUtil.divide(left,right));
					}
					cur = oper.removeFirst();
				}
				// The token that ended the loop was already removed, so it goes back beneath the
				// new operator.
				oper.addFirst(cur);
				oper.addFirst(t);
			}
			if (s.charAt(i) == '-') {
				if (!temp.equals("")) {
					num.addFirst(new Double(temp));
					temp = "";
				}
				t = new Token('-', 1);
				cur = oper.removeFirst();
				while (t.level <= cur.level) {
					double right = num.removeFirst();
					double left = num.removeFirst();
					if (cur.c == '+') {
						num.addFirst(CcDoubleUtil.add(left,right));
					}
					if (cur.c == '-') {
						num.addFirst(CcDoubleUtil.subtract(left,right));
					}
					if (cur.c == '*') {
						num.addFirst(CcDoubleUtil.multiply(left,right));
					}
					if (cur.c == '/') {
						if(right == 0)
							throw new IllegalArgumentException("非法参数：除数为零");
						num.addFirst(CcDoubleUtil.divide(left,right));
					}
					cur = oper.removeFirst();
				}
				oper.addFirst(cur);
				oper.addFirst(t);
			}
			if (s.charAt(i) == '*') {
				if (!temp.equals("")) {
					num.addFirst(new Double(temp));
					temp = "";
				}
				t = new Token('*', 2);
				cur = oper.removeFirst();
				while (t.level <= cur.level) {
					double right = num.removeFirst();
					double left = num.removeFirst();
					if (cur.c == '+') {
						num.addFirst(CcDoubleUtil.add(left,right));
					}
					if (cur.c == '-') {
						num.addFirst(CcDoubleUtil.subtract(left,right));
					}
					if (cur.c == '*') {
						num.addFirst(CcDoubleUtil.multiply(left,right));
					}
					if (cur.c == '/') {
						if(right == 0)
							throw new IllegalArgumentException("非法参数：除数为零");
						num.addFirst(CcDoubleUtil.divide(left,right));
					}
					cur = oper.removeFirst();
				}
				oper.addFirst(cur);
				oper.addFirst(t);

			}
			if (s.charAt(i) == '/') {
				if (!temp.equals("")) {
					num.addFirst(new Double(temp));
					temp = "";
				}
				t = new Token('/', 2);
				cur = oper.removeFirst();
				while (t.level <= cur.level) {
					double right = num.removeFirst();
					double left = num.removeFirst();
					if (cur.c == '+') {
						num.addFirst(CcDoubleUtil.add(left,right));
					}
					if (cur.c == '-') {
						num.addFirst(CcDoubleUtil.subtract(left,right));
					}
					if (cur.c == '*') {
						num.addFirst(CcDoubleUtil.multiply(left,right));
					}
					if (cur.c == '/') {
						if(right == 0)
							throw new IllegalArgumentException("非法参数：除数为零");
						num.addFirst(CcDoubleUtil.divide(left,right));
					}
					cur = oper.removeFirst();
				}
				oper.addFirst(cur);
				oper.addFirst(t);

			}
			// A malformed run such as "1.2.3" makes new Double throw NumberFormatException when it
			// is pushed.
			if ((s.charAt(i) >= '0' && s.charAt(i) <= '9') || s.charAt(i)=='.') {
				temp += s.charAt(i);
			}
		}
		// The last number has no operator after it, so it is pushed here.
		if (!temp.equals("")) {
			num.addFirst(new Double(temp));
		}		
		// For "800+6*2-1", the '-' forces 6*2 and then 800 plus that product before '-' is pushed,
		// so this loop applies only the final subtraction of 1.
		while (oper.size() > 1) {
			cur = oper.removeFirst();
			double right = num.removeFirst();
			double left = num.removeFirst();
			if (cur.c == '+') {
				num.addFirst(CcDoubleUtil.add(left,right));
			}
			if (cur.c == '-') {
				num.addFirst(CcDoubleUtil.subtract(left,right));
			}
			if (cur.c == '*') {
				num.addFirst(CcDoubleUtil.multiply(left,right));
			}
			if (cur.c == '/') {
				if(right == 0)
					throw new IllegalArgumentException("非法参数：除数为零");
				num.addFirst(CcDoubleUtil.divide(left,right));
			}
		}

		// Input with no digits leaves the number stack empty, and getFirst then throws
		// NoSuchElementException.
		return num.getFirst();
	}

	/**
	 * Prints the result of a sample expression to standard error.
	 */
	public static void main(String arg[]) throws Exception{		
		System.err.println(StringFormula.calculate("800+6*2-1"));
	}
}
