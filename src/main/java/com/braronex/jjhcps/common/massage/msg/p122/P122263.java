/*
 * Handles a quote list whose entries are a time, a symbol id and four prices. Decoding produces
 * Quote objects, while encoding takes Symbol objects. readCommandBody builds one Quote per entry
 * holding the time, the id and four QuoteItem pairs tagged 1007, 1008, 1020 and 1021 in wire
 * order, kept in QuoteList for getQuotes. writeCommandBody instead takes quoteList, set through
 * setQuoteList, and pulls the same four keys from each Symbol's property map.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.bean.Symbol;
import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.massage.msg.p122.bean.Quote;
import com.braronex.jjhcps.common.massage.msg.p122.bean.QuoteItem;

import java.util.ArrayList;
import java.util.List;

public class P122263 extends BaseJjhField {

	/**
	 * Used only by writeCommandBody; its name differs from QuoteList only by case.
	 */
	private List<Symbol> quoteList;
	
	/**
	 * Filled only by readCommandBody; nothing in writeCommandBody reads it.
	 */
	private List<Quote> QuoteList;

	@Override
	protected void readCommandBody() {
	
		this.QuoteList = new ArrayList<Quote>();
		final int len = readShort();

		for (int i = 0; i < len; i++) {
			final long priceTime = readLong(); // 报价时间
			final int symbolUid = readInt(); // 商品id
			
			// Each readPrice consumes the next price, so the items must be added in the order
			// 1007, 1008, 1020, 1021 to match what writeCommandBody emits.
			final List<QuoteItem> itemList = new ArrayList<QuoteItem>();
			itemList.add(new QuoteItem(1007, readPrice()));
			itemList.add(new QuoteItem(1008, readPrice()));
			itemList.add(new QuoteItem(1020, readPrice()));
			itemList.add(new QuoteItem(1021, readPrice()));
			
			QuoteList.add(new Quote(priceTime, symbolUid, itemList));
		}
	}

	@Override
	protected void writeCommandBody() {

		// A null and an empty list both write a single 0 count, so the reader still has a count to
		// read.
		if ((quoteList != null) && (quoteList.size() != 0)) {

			this.writeShort((short) this.quoteList.size());

			for (int i = 0; i < this.quoteList.size(); i++) {
				final Symbol sym = this.quoteList.get(i);
				this.writeLong(sym.getTime()); // 报价时间
				this.writeInt(sym.getId()); // 商品id

				this.writePrice(sym.getProperties().get((short) 1007)); // 买入价
				this.writePrice(sym.getProperties().get((short) 1008)); // 卖出价
				
				this.writePrice(sym.getProperties().get((short) 1020)); // 开仓手续费
				this.writePrice(sym.getProperties().get((short) 1021)); // 平仓手续费
			}

		} else {
			this.writeShort((short) 0);
		}

	}

	@Override
	public int id() {
		return 122263;
	}

	public List<Symbol> getQuoteList() {
		return quoteList;
	}

	public void setQuoteList(List<Symbol> quoteList) {
		this.quoteList = quoteList;
	}

	/** The quotes that readCommandBody decoded. */
	public List<Quote> getQuotes() {
		return QuoteList;
	}

	
}
