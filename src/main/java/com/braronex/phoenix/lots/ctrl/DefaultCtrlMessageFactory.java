/*
 * Maps control command codes to new binary message objects. Echo and time messages are built here.
 * File-transfer and live-update codes are passed to their own sub-factories, which are created
 * once in the constructor and reused for each call.
 */
package com.braronex.phoenix.lots.ctrl;

import com.braronex.phoenix.lots.ctrl.filetransfer.FileTransferMessageFactory;
import com.braronex.phoenix.lots.ctrl.liveupate.LiveUpateMessageFactory;

/**
 * 系统默认提供的控制消息工厂方法
 */
public class DefaultCtrlMessageFactory implements CtrlMessageFactory {
	/**
	 * Both sub-factories are created in the constructor, so the delegating switch cases never meet
	 * a null here.
	 */
	LiveUpateMessageFactory lumf = null;
	FileTransferMessageFactory ftmf = null;

	public DefaultCtrlMessageFactory() {
		lumf = new LiveUpateMessageFactory();
		ftmf = new FileTransferMessageFactory();
	}

	@Override
	public BinCtrlMessage createBinMsg(int commandcode) throws Exception {
		BinCtrlMessage msg = null;
		// Any of the three file-transfer codes, 101 to 103, goes to ftmf, and any of the three
		// live-update codes, 111 to 113, goes to lumf. The code is passed on unchanged, so each
		// sub-factory makes the final choice.
		switch (commandcode) {
		case CtrlCodeConst.EchoReq:
			msg = new EchoReq();
			break;
		case CtrlCodeConst.TimeReq:
			msg = new TimeReq();
			break;
		case CtrlCodeConst.EchoResp:
			msg = new EchoResp();
			break;
		case CtrlCodeConst.TimeResp:
			msg = new TimeResp();
			break;
		case CtrlCodeConst.FT_PREPARE_SEND_FILE:
		case CtrlCodeConst.FT_ANSWER:
		case CtrlCodeConst.FT_TRANSFER:
			msg = ftmf.createBinMsg(commandcode);
			break;
		case CtrlCodeConst.LU_ASK_VERSION:
		case CtrlCodeConst.LU_RESP_CHECK:
		case CtrlCodeConst.LU_ASK_UPDATE:
			msg = lumf.createBinMsg(commandcode);
			break;
		default:
			// A code outside the cases above throws instead of returning null, so callers of
			// createBinMsg never get null from this method.
			throw new IllegalArgumentException("Unknown Ctrl code: " + commandcode);
		}
		return msg;
	}

	@Override
	public XmlCtrlMessage createXmlMsg(int commandcode) throws Exception {
		// No XML control messages are built; every code yields null.
		return null;
	}


}
