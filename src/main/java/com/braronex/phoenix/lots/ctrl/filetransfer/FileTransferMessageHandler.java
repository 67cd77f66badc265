/*
 * Acts only on the answer message. It looks up the worker stored in the session under
 * FileTransferWorker.SESSION_KEY and starts it when the answer's fileUniId matches that worker's
 * uid.
 */
package com.braronex.phoenix.lots.ctrl.filetransfer;

import com.braronex.phoenix.lots.LotsMessage;
import com.braronex.phoenix.lots.ctrl.CtrlCodeConst;
import com.braronex.phoenix.lots.ctrl.CtrlMessageHandler;

import org.apache.mina.core.session.IoSession;

/**
 * 文件传送消息的处理
 * 收到通讯对象对准备传递文件的答复后,启动对应的worker分包传送文件
 */
public class FileTransferMessageHandler implements CtrlMessageHandler {

	@Override
	public void recvMessage(IoSession session, LotsMessage message) throws Exception {
		switch (message.getCommandCode()) {
		case CtrlCodeConst.FT_ANSWER: {
			MB102 mb102 = (MB102) message;
			int uid = mb102.getFileUniId();
			FileTransferWorker ftw = (FileTransferWorker) session
					.getAttribute(FileTransferWorker.SESSION_KEY);
			// When no worker is stored, or the uids differ (for example an answer for 1002 while
			// the worker is 1003), the answer is ignored.
			if (ftw != null && ftw.getUid() == uid) {
				ftw.startTransfer();
			}
			break;
		}
		// MB101 and MB103 arriving here are ignored.
		default:
		}
		return;
	}

	@Override
	public void sentMessage(IoSession session, LotsMessage message) throws Exception {

	}

}
