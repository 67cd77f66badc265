/*
 * Trade-server stand-in: the field factory of the webtrade server. Each request field is read by the
 * stand-in's own decoder, TradeRequest, because the SDK's request classes only write (and most have
 * no constructor WebTraderFieldFactory could build them with). The SDK's class of the code, named as
 * WebTraderFieldFactory names it, tells whether the request may come before a login.
 */
package com.braronex.jjhcps.stubs.trade;

import com.bradalin.cornu.webtrade.sdk.message.UnloginAble;
import com.bradalin.cornu.webtrade.sdk.message.WebTraderFieldFactory;
import com.braronex.phoenix.cornu.CornuFieldFactory;
import com.braronex.phoenix.cornu.field.DataField;

public class TradeFieldFactory implements CornuFieldFactory {

	@Override
	public DataField create(int fid) throws Exception {
		Class<?> type = Class.forName(WebTraderFieldFactory.PACKAGE_BASE + "MB" + fid);
		return new TradeRequest(fid, UnloginAble.class.isAssignableFrom(type));
	}
}
