/*
 * Update-file request with id 1021: product code and version, then a boolean saying the client's
 * version needs updating.
 */
package com.braronex.phoenix.cornu.commbiz.liveupdate;

/**
 * 
 * 升级文件请求
 */
public class MB01021 extends LiveUpdateMessage {

	/** 客户端版本需要升级 */
	boolean needUpdate;

	@Override
	protected void writeData() {
		super.writeData();
		super.writeBoolean(needUpdate);
	}

	@Override
	protected void readData() {
		super.readData();
		// Read after the parent's two strings, matching the order writeData uses.
		needUpdate = super.readBoolean();
	}

	public boolean isNeedUpdate() {
		return needUpdate;
	}

	public void setNeedUpdate(boolean needUpdate) {
		this.needUpdate = needUpdate;
	}

	@Override
	public int id() {
		return 1021;
	}
}
