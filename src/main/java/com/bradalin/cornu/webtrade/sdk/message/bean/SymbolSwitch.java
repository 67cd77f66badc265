/*
 * Pairs a symbol id with an on/off flag. Equality and hash depend only on the id, so a hash set
 * keeps at most one switch per symbol whatever its flag.
 */
package com.bradalin.cornu.webtrade.sdk.message.bean;

import java.io.Serializable;

/**
 * 用于传递商品的开关信息
 * 
 */
public class SymbolSwitch implements Serializable {

	private static final long serialVersionUID = 1L;

	int SymbolId;

	boolean onOff;

	/**
	 * @return the onOff
	 */
	public boolean isOnOff() {
		return onOff;
	}

	/**
	 * @param onOff
	 *            the onOff to set
	 */
	public void setOnOff(boolean onOff) {
		this.onOff = onOff;
	}

	public int getSymbolId() {
		return SymbolId;
	}

	public void setSymbolId(int symbolId) {
		SymbolId = symbolId;
	}

	/**
	 * onOff is ignored here: switches (5, true) and (5, false) are equal. A null argument fails
	 * the instanceof check and returns false.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof SymbolSwitch)) {
			return false;
		}
		SymbolSwitch ss = (SymbolSwitch) obj;
		return ss.getSymbolId() == this.SymbolId;
	}

	@Override
	public int hashCode() {
		return SymbolId;
	}

	public SymbolSwitch(int symbolId, boolean onOff) {
		SymbolId = symbolId;
		this.onOff = onOff;
	}
}
