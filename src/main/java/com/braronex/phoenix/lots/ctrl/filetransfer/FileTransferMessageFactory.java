/*
 * Builds the three file-transfer messages from their command codes: 101 gives MB101, 102 gives
 * MB102 and 103 gives MB103. The return type is narrowed to FileTransferMessage, so callers can
 * read fileUniId without a cast.
 */
package com.braronex.phoenix.lots.ctrl.filetransfer;

import com.braronex.phoenix.lots.ctrl.CtrlCodeConst;
import com.braronex.phoenix.lots.ctrl.CtrlMessageFactory;
import com.braronex.phoenix.lots.ctrl.XmlCtrlMessage;

/**
 * 文件传输所使用的消息集合,通过一个工厂统一提供
 */
public class FileTransferMessageFactory implements CtrlMessageFactory {

	@Override
	public FileTransferMessage createBinMsg(int commandcode) throws Exception {
		FileTransferMessage msg = null;
		switch (commandcode) {
		case CtrlCodeConst.FT_PREPARE_SEND_FILE:
			msg = new MB101();
			break;
		case CtrlCodeConst.FT_ANSWER:
			msg = new MB102();
			break;
		case CtrlCodeConst.FT_TRANSFER:
			msg = new MB103();
			break;
		default:
			// Codes outside 101 to 103 throw, so a wrong delegation from DefaultCtrlMessageFactory
			// fails loudly rather than returning null.
			throw new IllegalArgumentException("Unknown FileTransfer code: " + commandcode);
		}
		return msg;
	}

	@Override
	public XmlCtrlMessage createXmlMsg(int commandcode) throws Exception {
		// XML creation yields null for every code.
		return null;
	}

}
