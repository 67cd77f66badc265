/*
 * Holds a symbol code together with a style, a time stored as a long and an offset stored as a
 * short.
 */
package com.bradalin.cornu.webtrade.sdk.message.bean;

public class QuotoPost {
	private String symbolCode;
	/**
	 * Style, Time and Offset start with capitals, so the setters assign them without this, because
	 * the lowercase parameter names differ.
	 */
	private int Style;
	private long Time;
	private short Offset;
	public String getSymbolCode() {
		return symbolCode;
	}
	public void setSymbolCode(String symbolCode) {
		this.symbolCode = symbolCode;
	}
	public int getStyle() {
		return Style;
	}
	public void setStyle(int style) {
		Style = style;
	}
	public long getTime() {
		return Time;
	}
	public void setTime(long time) {
		Time = time;
	}
	public short getOffset() {
		return Offset;
	}
	public void setOffset(short offset) {
		Offset = offset;
	}
	
	
}
