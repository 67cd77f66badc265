/*
 * Answers incoming control messages. Echo and time requests get an immediate reply written to the
 * same session. File-transfer and live-update codes are handed to the handlers created in the
 * constructor. The live-update handler is given the root path passed in.
 */
package com.braronex.phoenix.lots.ctrl;

import com.braronex.phoenix.lots.LotsMessage;
import com.braronex.phoenix.lots.ctrl.filetransfer.FileTransferMessageHandler;
import com.braronex.phoenix.lots.ctrl.liveupate.LiveUpdateMessageHandler;

import org.apache.mina.core.session.IoSession;

/**
 * 默认的控制消息接收处理类
 */
public class DefaultCtrlMessageHandler implements CtrlMessageHandler {

	LiveUpdateMessageHandler lumh = null;
	FileTransferMessageHandler ftmh = null;
	public DefaultCtrlMessageHandler(String liveUpdateRoot){
		lumh = new LiveUpdateMessageHandler(liveUpdateRoot);
		ftmh = new FileTransferMessageHandler();
	}
	
	@Override
	public void recvMessage(IoSession session, LotsMessage message) throws Exception {
		// The casts in each case rely on the factory having built the matching class for that
		// command code.
		switch (message.getCommandCode()) {
		case CtrlCodeConst.EchoReq: {
			EchoResp er = new EchoResp();
			er.setSourceFlag((short) -1); // 系统内部回包
			// The EchoResp constructor already took a fresh seq from SeqGen; this overwrites it
			// with the request's seq, so the reply carries the same seq as the request.
			er.setTaskSeq(((EchoReq) message).getTaskSeq());
			er.setEcho(((EchoReq) message).getEcho());
			session.write(er);
			break;
		}
		case CtrlCodeConst.TimeReq: {
			TimeResp tr = new TimeResp();
			tr.setSourceFlag((short) -1); // 系统内部回包
			tr.setTaskSeq(((TimeReq) message).getTaskSeq());
			// The reply carries this host's clock in epoch milliseconds at the moment the request
			// was handled.
			tr.setCurMills(System.currentTimeMillis());
			session.write(tr);
			break;
		}
		case CtrlCodeConst.FT_PREPARE_SEND_FILE:
		case CtrlCodeConst.FT_ANSWER:
		case CtrlCodeConst.FT_TRANSFER:
			ftmh.recvMessage(session, message);
		   break;
		case CtrlCodeConst.LU_ASK_VERSION:
		case CtrlCodeConst.LU_RESP_CHECK:
		case CtrlCodeConst.LU_ASK_UPDATE:
			lumh.recvMessage(session, message);
		   break;
		// Other codes, including incoming EchoResp and TimeResp, are dropped without any reply.
		default:
		}
		return;
	}

	/**
	 * Nothing is done after a control message is sent.
	 */
	@Override
	public void sentMessage(IoSession session, LotsMessage message) throws Exception {

	}

}
