/*
 * Decodes a five-level quote notice into one StockQuoto whose item list holds one QuotoItem per
 * symbol. readCommandBody reads the notice time and a count. For each symbol it reads an int ID,
 * then floats in a fixed order: close, open, high, low, last price, amount, money. Next comes the
 * sell side from level 5 down to level 1, then the buy side from level 1 up to level 5, each level
 * as price then amount. writeCommandBody writes nothing.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;
import com.bradalin.cornu.webtrade.sdk.message.bean.QuotoItem;
import com.bradalin.cornu.webtrade.sdk.message.bean.StockQuoto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 实时报价2通知(5档报价)
 */
public class MB12153 extends BaseWebTraderField {
	
	StockQuoto stockQuoto = new StockQuoto();

	@Override
	protected void readCommandBody() {
		stockQuoto.setNoticeTime(new Date(readLong()));
		int count = readShort();
		
		// A new list is built and set at the end, so a second decode replaces the items instead of
		// appending to them.
		List<QuotoItem> quotoItems = new ArrayList<QuotoItem>();
		for(int i = 0 ;i < count ;i++){
			QuotoItem quotoItem = new QuotoItem();
			quotoItem.setNoticeTime(stockQuoto.getNoticeTime());
			quotoItem.setSymbolId(readInt());
			quotoItem.setClose(readFloatD());
			quotoItem.setOpen(readFloatD());
			quotoItem.setHigh(readFloatD());
			quotoItem.setLow(readFloatD());
			quotoItem.setPrice(readFloatD());
			quotoItem.setAmount(readFloatD());
			quotoItem.setMoney(readFloatD());
			quotoItem.setSellPrice5(readFloatD());
			quotoItem.setSellAmount5(readFloatD());
			quotoItem.setSellPrice4(readFloatD());
			quotoItem.setSellAmount4(readFloatD());
			quotoItem.setSellPrice3(readFloatD());
			quotoItem.setSellAmount3(readFloatD());
			quotoItem.setSellPrice2(readFloatD());
			quotoItem.setSellAmount2(readFloatD());
			quotoItem.setSellPrice1(readFloatD());
			quotoItem.setSellAmount1(readFloatD());
			quotoItem.setBuyPrice1(readFloatD());
			quotoItem.setBuyAmount1(readFloatD());
			quotoItem.setBuyPrice2(readFloatD());
			quotoItem.setBuyAmount2(readFloatD());
			quotoItem.setBuyPrice3(readFloatD());
			quotoItem.setBuyAmount3(readFloatD());
			quotoItem.setBuyPrice4(readFloatD());
			quotoItem.setBuyAmount4(readFloatD());
			quotoItem.setBuyPrice5(readFloatD());
			quotoItem.setBuyAmount5(readFloatD());
			// 两个未使用的字段，读取后丢弃
			readFloatD();
			readFloatD();
			quotoItems.add(quotoItem);
		}
		
		stockQuoto.setQuotoItems(quotoItems);

	}

	@Override
	protected void writeCommandBody() {
	}

	public int getCommandCode() {
		return 12153;
	}

	public StockQuoto getStockQuoto() {
		return stockQuoto;
	}

}
