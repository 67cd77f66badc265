/*
 * Implements the phoenix lots BizMessageFactory for creating binary and XML messages by command
 * id; both methods return null for every id.
 */
package com.braronex.jjhcps.common.serverbase.server.pheonix.lots;

import com.braronex.phoenix.lots.biz.BinBizMessage;
import com.braronex.phoenix.lots.biz.BizMessageFactory;
import com.braronex.phoenix.lots.biz.XmlBizMessage;

public class LotsBizMessageFactory implements BizMessageFactory {

	@Override
	public BinBizMessage createBinMsg(int cmdId) throws Exception {
		return null;
	}

	@Override
	public XmlBizMessage createXmlMsg(int cmdId) throws Exception {
		return null;
	}
	
}
