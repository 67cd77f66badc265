package com.braronex.phoenix.lots.biz;

import com.braronex.phoenix.lots.LotsMessageFactory;

/**
 * 业务消息工厂接口
 */
public interface BizMessageFactory extends LotsMessageFactory {

	// 工厂方法创建二进制消息
	public BinBizMessage createBinMsg(int commandcode) throws Exception;

	// 工厂方法创建XML消息
	public XmlBizMessage createXmlMsg(int commandcode) throws Exception;

}
