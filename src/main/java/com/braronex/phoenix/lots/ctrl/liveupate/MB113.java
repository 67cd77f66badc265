/*
 * Client-to-server update decision that appends a need-update flag after the base
 * LiveUpdateMessage fields and reads it back in the same order. The server handler starts a patch
 * transfer only when the flag is true.
 */
package com.braronex.phoenix.lots.ctrl.liveupate;

import com.braronex.phoenix.lots.ctrl.CtrlCodeConst;

/**
 * 客户端通知是否热更新(client->server)
 *
 */
public class MB113 extends LiveUpdateMessage{
	/** 客户端版本需要升级 */
	boolean needUpdate;
	
	@Override
	public int getCommandCode() {
		return CtrlCodeConst.LU_ASK_UPDATE;
	}

	protected void writeData(){
		super.writeData();
		writeBoolean(needUpdate);
	}
	
	protected void readData(){
		super.readData();
		needUpdate = readBoolean();
	}

	public boolean isNeedUpdate() {
		return needUpdate;
	}

	public void setNeedUpdate(boolean needUpdate) {
		this.needUpdate = needUpdate;
	}
}
