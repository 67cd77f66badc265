package com.braronex.phoenix.lots.ctrl;

import com.braronex.phoenix.lots.LotsMessageFactory;

/**
 * 控制消息工厂接口
 */
public interface CtrlMessageFactory extends LotsMessageFactory {
	
	// 创建二进制消息。
	public BinCtrlMessage createBinMsg(int commandcode) throws Exception;
	
	// 创建XML消息。
	public XmlCtrlMessage createXmlMsg(int commandcode) throws Exception;

}
