/*
 * Announcement sent before a transfer. After the fileUniId it carries the file name, length, zip
 * flag and chunk size. writeData and readData must keep the same field order: string, int, byte,
 * short.
 */
package com.braronex.phoenix.lots.ctrl.filetransfer;

import com.braronex.phoenix.lots.ctrl.CtrlCodeConst;

/**
 * 询问对方是否准备传送文件
 * flipsize 准备以这个字节数(flipsize)为一个数据包向对方传送文件，
 *    	如果双方主机之间的mtu小于1500，请自行调整，
 * 	默认1500字节;
 */
public class MB101 extends FileTransferMessage {
	String fileName;
	/**
	 * Holds the file size taken from FileTransferWorker.getFileSize.
	 */
	int lenght;
	byte zip;
	/**
	 * The chunk size the sender will use, so every MB103 except the last carries this many bytes.
	 */
	short flipSize;

	@Override
	public int getCommandCode() {
		return CtrlCodeConst.FT_PREPARE_SEND_FILE;
	}

	@Override
	protected void writeData() {
		super.writeData();
		writeString(this.fileName);
		writeInt(this.lenght);
		writeByte(this.zip);
		writeShort(this.flipSize);
	}

	@Override
	protected void readData() {
		super.readData();
		this.fileName = readString();
		this.lenght = readInt();
		this.zip = readByte();
		this.flipSize = readShort();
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


}
