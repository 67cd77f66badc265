/*
 * Version-check reply with id 1012: the parent's product code and version, then one boolean that
 * forces the update.
 */
package com.braronex.phoenix.cornu.commbiz.liveupdate;

/**
 * 
 * 自动升级版本检查返回
 */
public class MB01012 extends LiveUpdateMessage {

	/** 强制更新 */
	boolean forceUpdate;

	@Override
	protected void writeData() {
		// The parent fields go first, so the boolean is always the last field written.
		super.writeData();
		super.writeBoolean(forceUpdate);
	}

	@Override
	protected void readData() {
		super.readData();
		forceUpdate = super.readBoolean();
	}

	public boolean isForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	@Override
	public int id() {
		return 1012;
	}
}
