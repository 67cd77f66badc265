/*
 * Version-check request field, id 1011, whose encoding is left entirely to LiveUpdateMessage.
 */
package com.braronex.phoenix.cornu.commbiz.liveupdate;

/**
 * 
 * 自动升级版本检查请求
 */
public class MB01011 extends LiveUpdateMessage {

	@Override
	protected void readData() {
		super.readData();
	}

	@Override
	protected void writeData() {
		super.writeData();
	}

	@Override
	public int id() {
		return 1011;
	}
}
