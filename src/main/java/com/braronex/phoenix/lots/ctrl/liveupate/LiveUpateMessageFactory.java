/*
 * Builds the binary live-update message object for a command code, so a decoder can get the
 * concrete class for each of the three live-update codes. Any other code is rejected with
 * IllegalArgumentException.
 */
package com.braronex.phoenix.lots.ctrl.liveupate;

import com.braronex.phoenix.lots.ctrl.CtrlCodeConst;
import com.braronex.phoenix.lots.ctrl.CtrlMessageFactory;
import com.braronex.phoenix.lots.ctrl.XmlCtrlMessage;

/**
 * 创建热更新控制指令工厂类
 *
 */
public class LiveUpateMessageFactory implements CtrlMessageFactory{

	public LiveUpateMessageFactory() {
		super();
	}
	
	@Override
	public LiveUpdateMessage createBinMsg(int commandCode) throws Exception {
		LiveUpdateMessage msg = null;
		switch(commandCode){
		case CtrlCodeConst.LU_ASK_VERSION:
			msg = new MB111();
			break;
		case CtrlCodeConst.LU_RESP_CHECK:
			msg = new MB112();
			break;
		case CtrlCodeConst.LU_ASK_UPDATE:
			msg = new MB113();
			break;
		default:
			throw new IllegalArgumentException("Unknown LiveUpdate code: " + commandCode);
		}
		return msg;
	}

	/**
	 * Live-update messages have no XML form, so every code yields null here.
	 */
	@Override
	public XmlCtrlMessage createXmlMsg(int commandCode) throws Exception {
		return null;
	}

}
