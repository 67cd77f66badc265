/*
 * Reads and writes a list of two-price quotes through two different fields. readCommandBody fills
 * quote2List with JjhSetSymbolQuote beans, while writeCommandBody serialises quoteList of Symbol
 * objects. Both sides use the same layout: a short count, then per entry a long time, an int
 * symbol id and two prices.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.bean.JjhSetSymbolQuote;
import com.braronex.jjhcps.common.bean.Symbol;
import com.braronex.jjhcps.common.massage.BaseJjhField;

import java.util.ArrayList;
import java.util.List;

public class P122243 extends BaseJjhField {
	private List<JjhSetSymbolQuote> quote2List;
	
	

	/**
	 * Source for writeCommandBody only, set through setQuoteList; readCommandBody never fills it.
	 */
	private List<Symbol> quoteList;

	@Override
	protected void readCommandBody() {
		final int len = readShort();
		this.quote2List = new ArrayList<JjhSetSymbolQuote>();

		for (int i = 0; i < len; i++) {
			final JjhSetSymbolQuote msg = new JjhSetSymbolQuote();

			msg.setRecv_time(readLong()); //报价时间(接收到服务器的时间) 
			msg.setSymbol_id(readInt()); //商品id
			msg.setBuy_price(readPrice()); //买入价 
			msg.setSell_price(readPrice()); //卖出价
            
			quote2List.add(msg);

		}
	}

	@Override
	protected void writeCommandBody() {

		// A null list is written as a 0 count.
		final int len = (this.quoteList == null) ? 0 : this.quoteList.size();
		writeShort((short) len);

		for (int i = 0; i < len; i++) {
			final Symbol sym = this.quoteList.get(i);

			writeLong(sym.getTime()); // 报价时间(接收到服务器的时间)
			writeInt(sym.getId()); // 商品id

			// Both prices come from the Symbol property map under keys 1007 and 1008, in the order
			// readCommandBody reads them back.
			writePrice(sym.getProperties().get((short) 1007)); // 买入价
			writePrice(sym.getProperties().get((short) 1008)); // 卖出价
		}

	}

	@Override
	public int id() {
		return 122243;
	}

	

	

	public List<JjhSetSymbolQuote> getQuote2List() {
		return quote2List;
	}

	public List<Symbol> getQuoteList() {
		return quoteList;
	}

	public void setQuoteList(List<Symbol> quoteList) {
		this.quoteList = quoteList;
	}

}
