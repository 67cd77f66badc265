/*
 * Error reply field with id 1992 whose whole body is one int error code, written and read with the
 * BaseDataField int helpers.
 */
package com.braronex.phoenix.cornu.commbiz.liveupdate;

import com.braronex.phoenix.cornu.field.BaseDataField;

/**
 * 
 * 异常返回字段，错误代码见 CommBizErrCode
 */
public class MB01992 extends BaseDataField {

	/**
	 * Holds the Java default 0 until setErrcode or readData sets it.
	 */
	int errcode;

	@Override
	protected void writeData() {
		super.writeInt(errcode);
	}

	@Override
	protected void readData() {
		errcode = super.readInt();
	}

	public int getErrcode() {
		return errcode;
	}

	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}

	@Override
	public int id() {
		return 1992;
	}
}
