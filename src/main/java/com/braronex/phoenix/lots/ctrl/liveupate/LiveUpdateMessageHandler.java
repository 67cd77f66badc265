/*
 * Runs the server side of the live-update exchange. A version query (MB111) is answered with an
 * MB112 that carries the server's current version and a force flag. An update request (MB113) with
 * its flag set starts a file transfer of the patch that PatchHelper returns. If no patch is
 * available, the session is closed.
 */
package com.braronex.phoenix.lots.ctrl.liveupate;

import com.braronex.phoenix.lots.LotsMessage;
import com.braronex.phoenix.lots.ctrl.CtrlCodeConst;
import com.braronex.phoenix.lots.ctrl.CtrlMessageHandler;
import com.braronex.phoenix.lots.ctrl.filetransfer.FileTransferWorker;

import java.io.File;

import org.apache.mina.core.session.IoSession;

/**
 * 热更新控制指令处理类
 *
 */
public class LiveUpdateMessageHandler implements CtrlMessageHandler{

	/** 热更新根目录 */
	String liveUpdateRoot;
	
	public LiveUpdateMessageHandler(String liveUpdateRoot) {
		super();
		// A missing trailing slash is added, so "/data/lu" and "/data/lu/" give the same root;
		// null is kept as null.
		if(liveUpdateRoot == null) this.liveUpdateRoot = liveUpdateRoot;
		else{
			if(liveUpdateRoot.endsWith("/")) 
				this.liveUpdateRoot = liveUpdateRoot;
			else
				this.liveUpdateRoot = liveUpdateRoot + "/";
		}
	}

	@Override
	public void recvMessage(IoSession session, LotsMessage message)
			throws Exception {
		switch(message.getCommandCode()){
		case CtrlCodeConst.LU_ASK_VERSION:
		{
			MB111 mb111 = (MB111)message;
			int[] clientVersion = mb111.getVersionInt();
			//服务器当前版本和最低版本
			int[][] versions = VerUtil.getVersion(liveUpdateRoot, mb111.getProdCode());
			MB112 mb112 = new MB112();
			mb112.setProdCode(mb111.getProdCode());
			mb112.setVersion(versions[0]);//服务器当前版本
			boolean forceUpdate = false;
			// The update is forced only when the client is below both the current and the minimum
			// version. With current 1.2.0 and minimum 1.1.0, client 1.0.5 is forced, while 1.1.5
			// may skip the update.
			if(VerUtil.lessThan(clientVersion, versions[0]) && VerUtil.lessThan(clientVersion, versions[1]))
			//强制升级条件成立
				forceUpdate = true;
			mb112.setForceUpdate(forceUpdate);
			session.write(mb112);
		}
		break;
		
		case CtrlCodeConst.LU_ASK_UPDATE:
		{
			MB113 mb113 = (MB113)message;
			if(mb113.isNeedUpdate()){
				//需要升级的处理
				File file = null;
				// Any exception is logged and then treated like a null result.
				try {
					file = PatchHelper.getPatchFile(liveUpdateRoot, mb113.getProdCode(), mb113.getVersion());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(file != null) {
					FileTransferWorker ftw = new FileTransferWorker(file, session);
					// The worker is stored on the session before its first message is written, so
					// later transfer traffic on this session can find it under SESSION_KEY.
					session.setAttribute(FileTransferWorker.SESSION_KEY, ftw);
					session.write(ftw.getAskMsg());
				}
				else{
					if(session != null){
						session.close(true);
					}
				}
			}
		}break;
		
		}
	}

	@Override
	public void sentMessage(IoSession session, LotsMessage message)
			throws Exception {
	}
}
