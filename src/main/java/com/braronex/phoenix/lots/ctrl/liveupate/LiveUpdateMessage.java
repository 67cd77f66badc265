/*
 * Base for binary live-update control messages built on BinCtrlMessage. It writes the product code
 * and then the version as strings, and VerUtil converts the version between text and an int array.
 */
package com.braronex.phoenix.lots.ctrl.liveupate;

import com.braronex.phoenix.lots.ctrl.BinCtrlMessage;

/**
 * 热更新控制指令的基类：产品编码和版本号(如"1.2.0")，按此顺序读写
 *
 */
public abstract class LiveUpdateMessage extends BinCtrlMessage {

	/** 产品编码(热更新项目目录) */
	String prodCode;

	/** 版本号 */
	String version;

	/**
	 * readData must read the two strings in this same order.
	 */
	protected void writeData() {
		writeString(prodCode);
		writeString(version);
	}

	protected void readData() {
		prodCode = readString();
		version = readString();
	}

	public String getProdCode() {
		return prodCode;
	}

	public void setProdCode(String prodCode) {
		this.prodCode = prodCode;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(int[] version) {
		this.version = VerUtil.int2Str(version);
	}

	public int[] getVersionInt() {
		return VerUtil.str2int(version);
	}
}
