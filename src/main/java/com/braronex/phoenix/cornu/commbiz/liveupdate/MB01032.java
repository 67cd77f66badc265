/*
 * One file chunk, id 1032: after the uid it writes the chunk index and then the byte array, and
 * readData reads them back in that order. The worker numbers chunks from 0.
 */
package com.braronex.phoenix.cornu.commbiz.liveupdate;

/**
 * 
 * 文件传输分片数据
 */
public class MB01032 extends FileTransferMessage {

	int sortIndex; //帧索引
	byte[] flipData; //分片数据
	
	@Override
	protected void writeData() {
		super.writeData();
		super.writeInt(sortIndex);
		super.writeByteArray(flipData);
	}

	@Override
	protected void readData() {
		super.readData();
		sortIndex = super.readInt(); 
		flipData = super.readByteArray();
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

	@Override
	public int id() {
		return 1032;
	}
	
}
