/*
 * Same echo payload and wire layout as EchoReq; only the command code differs.
 */
package com.braronex.phoenix.lots.ctrl;

/**
 * 回送消息的响应消息
 */
public class EchoResp extends EchoReq {

	public EchoResp() {
		super();
	}
	
	@Override
	public int getCommandCode() {
		return CtrlCodeConst.EchoResp;
	}
}
