/*
 * Base field for file-transfer messages: it writes and reads the file uid as an int, and
 * subclasses call super first so the uid leads their own data.
 */
package com.braronex.phoenix.cornu.commbiz.liveupdate;

import com.braronex.phoenix.cornu.field.BaseDataField;

public abstract class FileTransferMessage extends BaseDataField {

	int fileUniId;

	public int getFileUniId() {
		return fileUniId;
	}

	public void setFileUniId(int uid) {
		this.fileUniId = uid;
	}

	@Override
	protected void writeData() {
		super.writeInt(fileUniId);
	}

	@Override
	protected void readData() {
		fileUniId = super.readInt();
	}

}
