/*
 * File-information reply, id 1022, filled by CornuFileTransferWorker.getAskMsg. After the uid it
 * writes the name, length, zip type and chunk size, and readData reads them in the same order.
 * Changing only one side would misalign every later value.
 */
package com.braronex.phoenix.cornu.commbiz.liveupdate;

/**
 * 初始化文件
 */
public class MB01022 extends FileTransferMessage {

	String fileName; //文件名称
	int lenght; //文件大小
	byte zip; //是否压缩
	short flipSize; //分片大小
	
	@Override
	protected void writeData() {
		super.writeData();
		super.writeString(fileName);
		super.writeInt(lenght);
		super.writeByte(zip);
		super.writeShort(flipSize);
	}

	@Override
	protected void readData() {
		super.readData();
		fileName = super.readString(); 
		lenght = super.readInt(); 
		zip = super.readByte();
		flipSize = super.readShort(); 
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getFileLenght() {
		return lenght;
	}

	public void setFileLenght(int lenght) {
		this.lenght = lenght;
	}

	public byte getZip() {
		return zip;
	}

	public void setZip(byte zip) {
		this.zip = zip;
	}

	public short getFlipSize() {
		return flipSize;
	}

	public void setFlipSize(short flipSize) {
		this.flipSize = flipSize;
	}

	@Override
	public int id() {
		return 1022;
	}
	
}
