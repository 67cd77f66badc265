/*
 * Server-to-client version reply that appends a force-update flag after the base LiveUpdateMessage
 * fields. readData reads them back in the same order, so the two methods must stay in step.
 */
package com.braronex.phoenix.lots.ctrl.liveupate;

import com.braronex.phoenix.lots.ctrl.CtrlCodeConst;

/**
 * 服务器回复热更新版本号(server->client)
 */
public class MB112 extends LiveUpdateMessage{
	/** 强制更新 */
	boolean forceUpdate;

	@Override
	public int getCommandCode() {
		return CtrlCodeConst.LU_RESP_CHECK;
	}
	
	protected void writeData(){
		super.writeData();
		writeBoolean(forceUpdate);
	}
	
	protected void readData(){
		super.readData();
		forceUpdate = readBoolean();
	}

	public boolean isForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}
}
