/*
 * Writes a list of Symbol quotes as a short count followed, per quote, by time, id and nine prices
 * read from the property map in the fixed key order 1005, 1006, 1017, 1016, 1010, 1009, 1011,
 * 1012, 1057. The body read method does nothing, so only the writing direction is implemented.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.bean.Symbol;
import com.braronex.jjhcps.common.massage.BaseJjhField;

import java.util.List;

/**
 * 证券代码-时间同步基本面行情<br>
 * 每笔数据：时间，证券代码id，以及一组字段的价格。
 */
public class P122293 extends BaseJjhField{
	private List<Symbol> quoteList;
	
	@Override
	public int id() {
		return 122293;
	}

	@Override
	protected void readCommandBody() {}

	@Override
	protected void writeCommandBody() {
		if(quoteList == null || quoteList.size() == 0) {
			this.writeShort((short)0);
		} else {
			this.writeShort((short)quoteList.size());
			Symbol quote;
			for(int i=0; i < quoteList.size(); ++i) {
				quote = quoteList.get(i);
				this.writeLong(quote.getTime()); 				// 时间

				this.writeInt(quote.getId());
				this.writePrice(quote.getProperties().get((short)1005));
				this.writePrice(quote.getProperties().get((short)1006));
				// Keys 1017 and 1016 go out in descending order here, as do 1010 and 1009 below; a
				// receiver must read the prices in exactly this sequence.
				this.writePrice(quote.getProperties().get((short)1017));
				this.writePrice(quote.getProperties().get((short)1016));
				this.writePrice(quote.getProperties().get((short)1010));
				this.writePrice(quote.getProperties().get((short)1009));
				this.writePrice(quote.getProperties().get((short)1011));
				this.writePrice(quote.getProperties().get((short)1012));
				this.writePrice(quote.getProperties().get((short)1057));
			}
		}
	}

	/**
	 * @return the quoteList
	 */
	public List<Symbol> getQuoteList() {
		return quoteList;
	}

	/**
	 * @param quoteList the quoteList to set
	 */
	public void setQuoteList(List<Symbol> quoteList) {
		this.quoteList = quoteList;
	}

}
