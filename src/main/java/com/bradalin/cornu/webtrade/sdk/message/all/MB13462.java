/*
 * Decodes a list of StockTag entries, and packageing can join several such replies into one list.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;
import com.bradalin.cornu.webtrade.sdk.message.MutiPackage;
import com.bradalin.cornu.webtrade.sdk.message.bean.StockTag;

import java.util.ArrayList;
import java.util.List;

public class MB13462 extends BaseWebTraderField implements MutiPackage {

	@Override
	protected void readCommandBody() {

		int size = readShort();
		for (int i = 0; i < size; i++) {
			// Java evaluates constructor arguments left to right, so the wire order is a byte, two
			// ints, three strings and an int; reordering the arguments would change what each one
			// reads.
			StockTag stockTag = new StockTag(readByte(), readInt(), readInt(), readString(), readString(), readString(),
					readInt());
			stockList.add(stockTag);
		}

	}

	@Override
	protected void writeCommandBody() {

	}

	@Override
	public int getCommandCode() {
		return 13462;
	}

	List<StockTag> stockList = new ArrayList<StockTag>();

	public List<StockTag> getStockList() {
		return stockList;
	}

	@Override
	public BaseWebTraderField packageing(List<BaseWebTraderField> packages) {
		// Builds a fresh message holding every part's entries in part order; each part must be an
		// MB13462.
		MB13462 rt = new MB13462();

		for (BaseWebTraderField baseWebTraderField : packages) {
			MB13462 temp = (MB13462) baseWebTraderField;
			rt.stockList.addAll(temp.getStockList());
		}
		return rt;
	}

}
