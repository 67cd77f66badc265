/*
 * Carries full quote snapshots for a list of symbols, each a long time, an int id and twenty
 * prices. readCommandBody stores the prices in each Symbol's property map under the consecutive
 * short keys 1034 through 1053. writeCommandBody reads the same keys back in the same ascending
 * order, so a decoded message re-encodes to the same field sequence. Adding or reordering a price
 * means changing both methods so that each key keeps the same position on the wire.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.bean.Symbol;
import com.braronex.jjhcps.common.massage.BaseJjhField;

import java.util.ArrayList;
import java.util.List;

public class P122253 extends BaseJjhField {

	private List<Symbol> quoteList;

	@Override
	protected void readCommandBody() {
		// The list is created before the count is read, so a count of 0 still leaves quoteList
		// empty rather than null.
		this.quoteList = new ArrayList<Symbol>();
		final int len = readShort();

		for (int i = 0; i < len; i++) {
			final Symbol symbol = new Symbol();

			symbol.setTime(readLong()); // 报价时间
			symbol.setId(readInt()); // 商品id
			// The twenty readPrice calls consume consecutive prices from the stream, so the key
			// attached to each must follow the wire order exactly.
			symbol.getProperties().put((short) 1034, readPrice()); // 买入价
			symbol.getProperties().put((short) 1035, readPrice()); // 卖出价
			symbol.getProperties().put((short) 1036, readPrice()); // 开盘价
			symbol.getProperties().put((short) 1037, readPrice()); // 最高价
			symbol.getProperties().put((short) 1038, readPrice()); // 最低价
			symbol.getProperties().put((short) 1039, readPrice()); // 收盘价
			symbol.getProperties().put((short) 1040, readPrice()); // 涨跌额
			symbol.getProperties().put((short) 1041, readPrice()); // 涨跌幅
			symbol.getProperties().put((short) 1042, readPrice()); // 最低买入价
			symbol.getProperties().put((short) 1043, readPrice()); // 最高卖出价
			symbol.getProperties().put((short) 1044, readPrice()); // 挂牌价
			symbol.getProperties().put((short) 1045, readPrice()); // 今日交易价
			symbol.getProperties().put((short) 1046, readPrice()); // 卖出承兑
			symbol.getProperties().put((short) 1047, readPrice()); // 买入承兑
			symbol.getProperties().put((short) 1048, readPrice()); // 中间价
			symbol.getProperties().put((short) 1049, readPrice()); // 还原价
			symbol.getProperties().put((short) 1050, readPrice()); // 基准价
			symbol.getProperties().put((short) 1051, readPrice()); // 净值
			symbol.getProperties().put((short) 1052, readPrice()); // 累计净值
			symbol.getProperties().put((short) 1053, readPrice()); // 白盘均价

			this.quoteList.add(symbol);

		}
	}

	@Override
	protected void writeCommandBody() {

		// A null and an empty list both produce a single 0 count with no entries. The else branch
		// is needed so the reader still finds a count to read.
		if ((this.quoteList != null) && (this.quoteList.size() != 0)) {

			writeShort((short) this.quoteList.size());

			for (int i = 0; i < this.quoteList.size(); i++) {
				final Symbol sym = this.quoteList.get(i);
				writeLong(sym.getTime()); // 报价时间
				writeInt(sym.getId()); // 商品id

				// Keys are read back in the same 1034 to 1053 order used in readCommandBody. A key
				// absent from the map makes get return null, which is handed to writePrice as is.
				writePrice(sym.getProperties().get((short) 1034)); // 买入价
				writePrice(sym.getProperties().get((short) 1035)); // 卖出价
				writePrice(sym.getProperties().get((short) 1036)); // 开盘价
				writePrice(sym.getProperties().get((short) 1037)); // 最高价
				writePrice(sym.getProperties().get((short) 1038)); // 最低价
				writePrice(sym.getProperties().get((short) 1039)); // 收盘价
				writePrice(sym.getProperties().get((short) 1040)); // 涨跌额
				writePrice(sym.getProperties().get((short) 1041)); // 涨跌幅
				writePrice(sym.getProperties().get((short) 1042)); // 最低买入价
				writePrice(sym.getProperties().get((short) 1043)); // 最高卖出价
				writePrice(sym.getProperties().get((short) 1044)); // 挂牌价
				writePrice(sym.getProperties().get((short) 1045)); // 今日交易价
				writePrice(sym.getProperties().get((short) 1046)); // 卖出承兑
				writePrice(sym.getProperties().get((short) 1047)); // 买入承兑
				writePrice(sym.getProperties().get((short) 1048)); // 中间价
				writePrice(sym.getProperties().get((short) 1049)); // 还原价
				writePrice(sym.getProperties().get((short) 1050)); // 基准价
				writePrice(sym.getProperties().get((short) 1051)); // 净值
				writePrice(sym.getProperties().get((short) 1052)); // 累计净值
				writePrice(sym.getProperties().get((short) 1053)); // 白盘均价
			}

		} else {
			this.writeShort((short) 0);
		}

	}

	@Override
	public int id() {
		return 122253;
	}

	public List<Symbol> getQuoteList() {
		return quoteList;
	}

	public void setQuoteList(List<Symbol> quoteList) {
		this.quoteList = quoteList;
	}
}
