/*
 * Decodes per-symbol trading permissions: after a short count, each record holds a symbol id and a
 * run of boolean flags. These are read into a new TradeSymbolOpts, which is appended to
 * allTradeSymbolOpts.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;
import com.bradalin.cornu.webtrade.sdk.message.bean.TradeSymbolOpts;

import java.util.ArrayList;
import java.util.List;

public class MB13452 extends BaseWebTraderField {

	private List<TradeSymbolOpts> allTradeSymbolOpts = new ArrayList<TradeSymbolOpts>();

	@Override
	protected void readCommandBody() {
		int size = readShort();

		for (int i = 0; i < size; i++) {
			TradeSymbolOpts tradeSymbolOpts = new TradeSymbolOpts();
			tradeSymbolOpts.setSymbol_id(readInt());
			// Eighteen flags follow, in buy/sell pairs for each operation; the setter order must
			// match the wire order, since swapping two calls would silently give one flag the
			// other's value.
			tradeSymbolOpts.setBuy_open_order(readBoolean());
			tradeSymbolOpts.setSell_open_order(readBoolean());
			tradeSymbolOpts.setBuy_pending_order(readBoolean());
			tradeSymbolOpts.setSell_pending_order(readBoolean());
			tradeSymbolOpts.setBuy_close_order(readBoolean());
			tradeSymbolOpts.setSell_close_order(readBoolean());
			tradeSymbolOpts.setBuy_delivery(readBoolean());
			tradeSymbolOpts.setSell_delivery(readBoolean());
			tradeSymbolOpts.setBuy_extension(readBoolean());
			tradeSymbolOpts.setSell_extension(readBoolean());
			tradeSymbolOpts.setBuy_modify_order(readBoolean());
			tradeSymbolOpts.setSell_modify_order(readBoolean());
			tradeSymbolOpts.setBuy_modify_pending(readBoolean());
			tradeSymbolOpts.setSell_modify_pending(readBoolean());
			tradeSymbolOpts.setBuy_no_order_delivery(readBoolean());
			tradeSymbolOpts.setSell_no_order_delivery(readBoolean());
			tradeSymbolOpts.setBuy_cancel_pending(readBoolean());
			tradeSymbolOpts.setSell_cancel_pending(readBoolean());
			allTradeSymbolOpts.add(tradeSymbolOpts);
		}

	}

	/**
	 * Returns the live list, so changes a caller makes are seen by this message.
	 */
	public List<TradeSymbolOpts> getAllTradeSymbolOpts() {
		return allTradeSymbolOpts;
	}

	@Override
	protected void writeCommandBody() {

	}

	@Override
	public int getCommandCode() {
		return 13452;
	}

}
