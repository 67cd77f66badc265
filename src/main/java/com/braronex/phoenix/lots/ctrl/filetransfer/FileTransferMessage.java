/*
 * Base for file-transfer messages. Every subclass calls super.writeData and super.readData first,
 * so fileUniId is always the first field of the body.
 */
package com.braronex.phoenix.lots.ctrl.filetransfer;

import com.braronex.phoenix.lots.ctrl.BinCtrlMessage;

/**
 * 文件传送消息抽象基类,包含一个文件标识id
 */
public abstract class FileTransferMessage extends BinCtrlMessage{
	//文件标识
	int fileUniId;
	
	public int getFileUniId() {
		return fileUniId;
	}

	public void setFileUniId(int fileUniId) {
		this.fileUniId = fileUniId;
	}

	/**
	 * Subclasses append their own fields after this int.
	 */
	@Override
	protected void writeData(){
		super.writeInt(this.fileUniId);
	}
	
	@Override
	protected void readData(){
		this.fileUniId = super.readInt();
	}	
}
