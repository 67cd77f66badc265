package com.braronex.jjhcps.common.massage.msg.p125;

import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.massage.msg.p122.bean.Quote;

import java.util.ArrayList;
import java.util.List;

/**
 * 品种状态（产品状态、交易状态）
 */
public class P125032 extends BaseJjhField {

	private List<Quote> quoteList;

	/**
	 * Each entry is an int symbol uid followed by an int status. Reading always yields a list.
	 */
	@Override
	protected void readCommandBody() {
		this.quoteList = new ArrayList<Quote>();
		int count = this.readShort();
		for (int i = 0; i < count; i++) {
			Quote quote = new Quote(0, this.readInt(), null);
			quote.setSymbolStatus(this.readInt());
			this.quoteList.add(quote);
		}
	}

	@Override
	protected void writeCommandBody() {
		// Null and empty lists both send count 0.
		if (quoteList == null || quoteList.size() == 0) {
			this.writeShort((short) 0);
			return;
		}
		this.writeShort((short) quoteList.size());
		for (Quote quote : quoteList) {
			this.writeInt(quote.getSymbolUid());
			this.writeInt(quote.getSymbolStatus());
		}
	}

	@Override
	public int id() {
		return 1250_32;
	}

	public List<Quote> getQuoteList() {
		return quoteList;
	}

	public void setQuoteList(List<Quote> quoteList) {
		this.quoteList = quoteList;
	}

}
