/*
 * Time request with an empty body; writeData and readData add nothing beyond what the base class
 * handles.
 */
package com.braronex.phoenix.lots.ctrl;

/**
 * 时间消息的请求消息
 */
public class TimeReq extends BinCtrlMessage {

	@Override
	public int getCommandCode() {
		return CtrlCodeConst.TimeReq;
	}

	@Override
	protected void writeData() {
		
	}

	@Override
	protected void readData() {
		
	}

}
