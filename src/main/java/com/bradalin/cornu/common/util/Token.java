/*
 * Pairs an operator character with its precedence level.
 */
package com.bradalin.cornu.common.util;

/**
 * StringFormula运算符栈中的一项: 运算符及其优先级
 */
public class Token {
	public char c;
	public int level;

	public Token(char c, int level) {
		this.c = c;
		this.level = level;
	}
}
