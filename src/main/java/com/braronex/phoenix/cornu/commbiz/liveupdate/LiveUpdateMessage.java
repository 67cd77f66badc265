/*
 * Base for live-update messages carried as a BaseDataField. It writes the product code and then
 * the version as two strings, and VerUtil converts the version between its string form and an int
 * array.
 */
package com.braronex.phoenix.cornu.commbiz.liveupdate;

import com.braronex.phoenix.cornu.field.BaseDataField;
import com.braronex.phoenix.lots.ctrl.liveupate.VerUtil;

/**
 * 自动升级消息的基类：产品编码和版本号(如"1.2.0")，按此顺序读写
 */
public abstract class LiveUpdateMessage extends BaseDataField {

	String prodCode;

	String version;

	@Override
	protected void writeData() {
		// The read must come back in this same order, product code first.
		super.writeString(prodCode);
		super.writeString(version);
	}

	@Override
	protected void readData() {
		prodCode = super.readString();
		version = super.readString();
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

	/**
	 * Only the string form is stored, so getVersionInt converts it again on every call.
	 */
	public void setVersion(int[] version) {
		this.version = VerUtil.int2Str(version);
	}

	public int[] getVersionInt() {
		return VerUtil.str2int(version);
	}
}
