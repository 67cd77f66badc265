/*
 * Answers the live-update exchange in three steps keyed by tid. 1011 checks the client's version
 * against the versions stored under the root. 1021 finds the patch file and registers a transfer
 * worker on the session. 1031 starts that worker. Replies copy the request's header, and any
 * exception in recvMessage is answered with UNKNOWN_ERROR through respond01992.
 */
package com.braronex.phoenix.cornu.commbiz.liveupdate;

import com.braronex.phoenix.cornu.CornuMessage;
import com.braronex.phoenix.cornu.commbiz.CommBizErrCode;
import com.braronex.phoenix.cornu.commbiz.CommBizMessageHandler;
import com.braronex.phoenix.lots.ctrl.liveupate.PatchHelper;
import com.braronex.phoenix.lots.ctrl.liveupate.VerUtil;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.session.IoSession;

/**
 *
 * 自动升级消息处理器
 */
public class LiveUpdateMessageHandler implements CommBizMessageHandler {

	private static final Log log = LogFactory.getLog(LiveUpdateMessageHandler.class);

	/**
	 * Root directory, kept with a trailing slash when not null so lookups can append to it.
	 */
	String liveUpdateRoot;

	/**
	 * 构造方法
	 * @param liveUpdateRoot 自动升级包的根目录
	 */
	public LiveUpdateMessageHandler(String liveUpdateRoot) {
		// Null is stored as is; "a/b" becomes "a/b/", while "a/b/" is kept unchanged.
		if (liveUpdateRoot == null) {
			this.liveUpdateRoot = liveUpdateRoot;
		} else if (liveUpdateRoot.endsWith("/")) {
			this.liveUpdateRoot = liveUpdateRoot;
		} else {
			this.liveUpdateRoot = liveUpdateRoot + "/";
		}
	}

	@Override
	public void recvMessage(IoSession session, CornuMessage message) throws Exception {
		try {
			switch(message.getTid()) {
			case 1011:
				// The request's field must come first; a wrong type or an empty field array throws
				// and is answered with error 99.
				MB01011 mb01011 = (MB01011)message.getFields()[0];

				int[] clientVersion = mb01011.getVersionInt();
				int[][] versions = VerUtil.getVersion(liveUpdateRoot, mb01011.getProdCode());
				// A versions[0] of 0.0.0 is treated as an unknown product code and answered with
				// PRODUCT_CODE_NOT_EXIST (11).
				if (versions[0][0]==0&&versions[0][1]==0&&versions[0][2]==0)
				{
					respond01992(message,CommBizErrCode.PRODUCT_CODE_NOT_EXIST,session);
					return;
				}
				CornuMessage sendMsg = new CornuMessage();
				sendMsg.setChain(message.getChain());
				sendMsg.setSeqNo(message.getSeqNo());
				sendMsg.setSeqSeries(message.getSeqSeries());
				sendMsg.setTid(message.getTid());

				MB01012 mb01012 = new MB01012();
				mb01012.setProdCode(mb01011.getProdCode());
				// The reply carries versions[0]; forceUpdate is set only when the client version
				// is below both versions[0] and versions[1].
				mb01012.setVersion(versions[0]);
				mb01012.setForceUpdate(false);
				if (VerUtil.lessThan(clientVersion, versions[0])&&VerUtil.lessThan(clientVersion, versions[1]))
					mb01012.setForceUpdate(true);
				sendMsg.addField(mb01012);
				session.write(sendMsg);
				break;
			case 1021:
				MB01021 mb01021 = (MB01021)message.getFields()[0];
				// A client that reports no update needed gets no reply.
				if (!mb01021.isNeedUpdate())
				{
					return;
				}
				File file = null;
				// A lookup failure is logged here. A null file is then answered with
				// SERVER_DEAL_FILE_ERROR (16).
				try {
					file = PatchHelper.getPatchFile(liveUpdateRoot, mb01021.getProdCode(), mb01021.getVersion());
				} catch (Exception e) {
					log.error("Patch file lookup failed for product " + mb01021.getProdCode() + ":", e);
				}
				if (file!=null)
				{
					CornuFileTransferWorker ftw = new CornuFileTransferWorker(file,session);
					// Storing the worker replaces any earlier one on this session, so only the
					// latest uid can be started by 1031.
					session.setAttribute(CornuFileTransferWorker.SESSION_KEY, ftw);
					// The 1022 reply gives the client the uid it must send back in 1031.
					session.write(ftw.getAskMsg(message));
				}
				else
				{
					if (session!=null)
					{
						respond01992(message,CommBizErrCode.SERVER_DEAL_FILE_ERROR,session);
					}
				}
				break;
			case 1031:
				MB01031 mb01031 = (MB01031)message.getFields()[0];
				int uid = mb01031.getFileUniId();
				CornuFileTransferWorker ftw = (CornuFileTransferWorker)session.getAttribute(CornuFileTransferWorker.SESSION_KEY);
				// A 1031 whose uid does not match the stored worker, or one arriving before any
				// 1021, is ignored without a reply.
				if (ftw!=null&&ftw.getUid()==uid)
				{
					ftw.startTransfer(message);
				}
				break;
			default:
				// Unknown tids reach the catch below and are answered with UNKNOWN_ERROR rather
				// than thrown to the caller.
				throw new IllegalStateException("Unknow tid :" + message.getTid());
			}
		} catch (Exception e) {
			// The error reply is written before logging; if that write throws, the exception
			// leaves this method.
			respond01992(message,CommBizErrCode.UNKNOWN_ERROR,session);
			log.error("\u81ea\u52a8\u5347\u7ea7\u65f6\u51fa\u9519:", e);
		}
	}

	@Override
	public void sentMessage(IoSession session, CornuMessage message)
			throws Exception {
	}

	/**
	 * Builds an error reply with the request's header and one MB01992 field holding code, then
	 * writes it without waiting.
	 */
	private void respond01992(CornuMessage msg,int code,IoSession session) {
		CornuMessage sendMsg = new CornuMessage();
		sendMsg.setChain(msg.getChain());
		sendMsg.setSeqNo(msg.getSeqNo());
		sendMsg.setSeqSeries(msg.getSeqSeries());
		sendMsg.setTid(msg.getTid());
		MB01992 mb01992 = new MB01992();
		mb01992.setErrcode(code);
		sendMsg.addField(mb01992);
		session.write(sendMsg);
	}
}
