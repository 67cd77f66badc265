/*
 * Carries a list of symbol quotes, each a long time, an int id and two prices stored in the Symbol
 * property map under keys 1005 and 1006. readCommandBody fills quoteList from the wire, and
 * writeCommandBody writes the same fields back from it in the same order.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.bean.Symbol;
import com.braronex.jjhcps.common.massage.BaseJjhField;

import java.util.ArrayList;
import java.util.List;

public class P122273 extends BaseJjhField {

	private List<Symbol> quoteList;

	@Override
	protected void readCommandBody() {
		// The list is created before the count is read, so a count of 0 leaves an empty, non-null
		// quoteList.
		this.quoteList = new ArrayList<Symbol>();
		final int len = readShort();

		for (int i = 0; i < len; i++) {
			final Symbol symbol = new Symbol();

			symbol.setTime(readLong()); // 报价时间
			symbol.setId(readInt()); // 商品id
			symbol.getProperties().put((short) 1005, readPrice()); // 买入价
			symbol.getProperties().put((short) 1006, readPrice()); // 卖出价

			this.quoteList.add(symbol);

		}
	}

	@Override
	protected void writeCommandBody() {

		// A null and an empty list both produce a single 0 count, which keeps the body readable by
		// readCommandBody.
		if ((quoteList != null) && (quoteList.size() != 0)) {

			this.writeShort((short) this.quoteList.size());

			for (int i = 0; i < this.quoteList.size(); i++) {
				final Symbol sym = this.quoteList.get(i);
				this.writeLong(sym.getTime()); // 报价时间
				this.writeInt(sym.getId()); // 商品id

				// Keys are read back in the same 1005-then-1006 order in which readCommandBody
				// stored them.
				this.writePrice(sym.getProperties().get((short) 1005)); // 买入价
				this.writePrice(sym.getProperties().get((short) 1006)); // 卖出价
			}

		} else {
			this.writeShort((short) 0);
		}

	}

	@Override
	public int id() {
		return 122273;
	}

	

	public List<Symbol> getQuoteList() {
		return quoteList;
	}

	public void setQuoteList(List<Symbol> quoteList) {
		this.quoteList = quoteList;
	}

}
