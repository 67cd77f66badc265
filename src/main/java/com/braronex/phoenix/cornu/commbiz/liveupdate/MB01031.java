/*
 * Transfer-start request, id 1031, carrying only the file uid that the handler checks against the
 * session's worker.
 */
package com.braronex.phoenix.cornu.commbiz.liveupdate;

/**
 * 
 * 文件传输请求
 */
public class MB01031 extends FileTransferMessage {

	@Override
	protected void writeData() {
		super.writeData();
	}

	@Override
	protected void readData() {
		super.readData();
	}

	@Override
	public int id() {
		return 1031;
	}
}
