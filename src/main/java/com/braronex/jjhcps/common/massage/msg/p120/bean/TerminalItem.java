/*
 * Holds one terminal entry as a short type code and a string value, filled by the constructor or
 * setters, read back through getters, and printed by toString with both values.
 */
package com.braronex.jjhcps.common.massage.msg.p120.bean;

public class TerminalItem {
	/***
	 * 终端类型（10:网站后台,11 Ios,12 Andriod手机,13android平板,14 windows）
	 */
	private short terminalType;
	/**
	 * 终端uid值
	 */
	private String terminalValue;
	
	/**
	 * Stores both values exactly as given, with no range or null check.
	 */
	public TerminalItem(short terminalType, String terminalValue) {
		super();
		this.terminalType = terminalType;
		this.terminalValue = terminalValue;
	}

	public short getTerminalType() {
		return terminalType;
	}

	public void setTerminalType(short terminalType) {
		this.terminalType = terminalType;
	}

	public String getTerminalValue() {
		return terminalValue;
	}

	public void setTerminalValue(String terminalValue) {
		this.terminalValue = terminalValue;
	}

	@Override
	public String toString() {
		return "TerminalItem [terminalType=" + terminalType
				+ ", terminalValue=" + terminalValue + "]";
	}

	
}
