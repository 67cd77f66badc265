/*
 * Answer carrying only the fileUniId. The receiving handler starts the worker whose uid equals it.
 */
package com.braronex.phoenix.lots.ctrl.filetransfer;

import com.braronex.phoenix.lots.ctrl.CtrlCodeConst;

/**
 *  回复是否接受对方传送文件请求
 *  如果对方有这个uid的传送worker存在,则启动worker.
 */
public class MB102 extends FileTransferMessage {

	@Override
	public int getCommandCode() {
		return CtrlCodeConst.FT_ANSWER;
	}

	@Override
	protected void writeData() {
		super.writeData();
	}

	@Override
	protected void readData() {
		super.readData();
	}

}
