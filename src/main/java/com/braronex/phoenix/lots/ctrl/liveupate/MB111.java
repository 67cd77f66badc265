/*
 * Client-to-server version query with no fields of its own, so its body is exactly what
 * LiveUpdateMessage writes and reads.
 */
package com.braronex.phoenix.lots.ctrl.liveupate;

import com.braronex.phoenix.lots.ctrl.CtrlCodeConst;

/**
 * 客户端请求热更新版本号(client->server)
 *
 */
public class MB111 extends LiveUpdateMessage{

	@Override
	public int getCommandCode() {
		return CtrlCodeConst.LU_ASK_VERSION;
	}

	protected void writeData(){
		super.writeData();
	}
	
	protected void readData(){
		super.readData();
	}

}
