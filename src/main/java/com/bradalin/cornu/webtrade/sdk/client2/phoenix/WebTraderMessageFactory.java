/*
 * Supplies the biz-message factory that SingleSc passes to the protocol codec; both create methods
 * return null for every code, so it builds no XML or binary biz messages.
 */
package com.bradalin.cornu.webtrade.sdk.client2.phoenix;

import com.braronex.phoenix.lots.biz.BinBizMessage;
import com.braronex.phoenix.lots.biz.BizMessageFactory;
import com.braronex.phoenix.lots.biz.XmlBizMessage;

public class WebTraderMessageFactory implements BizMessageFactory {

    /*
     * @see BizMessageFactory#createXmlMsg(int)
     */
	public XmlBizMessage createXmlMsg(int code) throws Exception {
		return null;
	}

    /*
     * @see BizMessageFactory#createBinMsg(int)
     */
	public BinBizMessage createBinMsg(int code) throws Exception {
		return null;
	}
}
