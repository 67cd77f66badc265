package com.braronex.phoenix.lots.ctrl.liveupate;

/**
 * 客户端请求热更新版本号(client->server)
 *
 */
public class MB111 extends LiveUpdateMessage{

	/**
	 * Adds no fields of its own; writing and reading only delegate to LiveUpdateMessage.
	 */
	@Override
	public int getCommandCode() {
		return 111;
	}

	protected void writeData(){
		super.writeData();
	}
	
	protected void readData(){
		super.readData();
	}

}
