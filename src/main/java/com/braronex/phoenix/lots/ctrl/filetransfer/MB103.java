/*
 * One file chunk. After the fileUniId it carries the chunk's index and its bytes.
 */
package com.braronex.phoenix.lots.ctrl.filetransfer;

import com.braronex.phoenix.lots.ctrl.CtrlCodeConst;

/**
 * 文件数据分包消息
 */
public class MB103 extends FileTransferMessage {
	/**
	 * Counts from 0 upward within one worker's transfer.
	 */
	int sortIndex; // 包的序号
	/**
	 * Its length is the announced flipSize, except for a shorter final chunk.
	 */
	byte[] flipData; // 传送的数据

	@Override
	public int getCommandCode() {
		return CtrlCodeConst.FT_TRANSFER;
	}

	@Override
	protected void writeData() {
		super.writeData();
		writeInt(this.sortIndex);
		writeByteArray(this.flipData);
	}

	@Override
	protected void readData() {
		super.readData();
		this.sortIndex = readInt();
		this.flipData = readByteArray();
	}

	public int getSortIndex() {
		return sortIndex;
	}

	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}

	public byte[] getFlipData() {
		return flipData;
	}

	public void setFlipData(byte[] flipData) {
		this.flipData = flipData;
	}


}
