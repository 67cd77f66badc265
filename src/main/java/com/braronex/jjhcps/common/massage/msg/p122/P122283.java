/*
 * Writes a list of Symbol snapshots as a short count followed, per symbol, by its time, id and the
 * prices stored under property keys 1005, 1006, 1018 and 1019; the read side is empty, so only
 * outgoing bodies are built.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.bean.Symbol;
import com.braronex.jjhcps.common.massage.BaseJjhField;

import java.util.List;

/**
 * 证券代码-时间同步报价快照<br>
 * 每笔数据：时间，证券代码id，字段1005、1006、1018、1019的价格。
 */
public class P122283 extends BaseJjhField{

	private List<Symbol> quoteList;
	@Override
	public int id() {
		return 122283;
	}

	@Override
	protected void readCommandBody() {}

	@Override
	protected void writeCommandBody() {
		// Null and empty lists both yield a lone zero count, so a reader sees no entries.
		if(quoteList == null || quoteList.size() == 0) {
			this.writeShort((short)0);
		} else {
			this.writeShort((short)quoteList.size());
			Symbol sym;
			for(int i=0; i < quoteList.size(); ++i) {
				sym = quoteList.get(i);
				this.writeLong(sym.getTime());
				this.writeInt(sym.getId());
				this.writePrice(sym.getProperties().get((short)1005));
				this.writePrice(sym.getProperties().get((short)1006));
				this.writePrice(sym.getProperties().get((short)1018));
				this.writePrice(sym.getProperties().get((short)1019));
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
