/*
 * Carries a batch of quotes, each with a price time, a symbol uid and a list of typed prices. It
 * is encoded as nested counted lists: a short quote count, then for each quote the time, the uid,
 * a short item count and the type-price pairs.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.massage.msg.p122.bean.Quote;
import com.braronex.jjhcps.common.massage.msg.p122.bean.QuoteItem;

import java.util.ArrayList;
import java.util.List;

/***
 * 返回报价数据;
 * 定时下发
 * 结构体数组
 */
public class P122063 extends BaseJjhField {
	/***
	 * 报价数据
	 */
	private List<Quote> quoteList;
	
	@Override
	protected void readCommandBody() {
		this.quoteList = new ArrayList<Quote>();
		int count = (int)readShort();
		for(int i=0;i<count;i++){
			long priceTime=readLong();
			int symbol_uid=readInt();
			List<QuoteItem> itemList = new ArrayList<QuoteItem>();
			int itemCount = (int)readShort();
			for(int j=0;j<itemCount;j++){
				// Java evaluates constructor arguments left to right, so the price type is read
				// before the price, which matches the write order.
				QuoteItem item = new QuoteItem(
						readShort(),
						readPrice());
				itemList.add(item);
			}
			this.quoteList.add(new Quote(priceTime,symbol_uid,itemList));
		}
	}

	@Override
	protected void writeCommandBody() {
		// A null or empty quote list is sent as a single count of 0 and decodes as an empty list.
		// A null item list inside a quote is handled the same way.
		if(this.quoteList==null || this.quoteList.size()==0){
			writeShort((short)0);
			return;
		}
		writeShort((short)this.quoteList.size());
		for(int i=0;i<this.quoteList.size();i++){
			Quote quote=this.quoteList.get(i);
			writeLong(quote.getPriceTime());
			writeInt(quote.getSymbolUid());
			List<QuoteItem> itemList = quote.getItemList();
			if(itemList==null || itemList.size()==0){
				writeShort((short)0);
			}else{
				writeShort((short)itemList.size());
				for(QuoteItem item : itemList){
					writeShort(item.getPriceType());
					writePrice(item.getPrice());
				}
			}
		}
	}

	@Override
	public int id() {
		return 122063;
	}

	public List<Quote> getQuoteList() {
		return quoteList;
	}

	public void setQuoteList(List<Quote> quoteList) {
		this.quoteList = quoteList;
	}

	/**
	 * Creates the list lazily, so quotes can be appended without calling setQuoteList.
	 */
	public void addQuoteList(Quote quote){
		if(this.quoteList == null){
			this.quoteList=new ArrayList<Quote>();
		}
		this.quoteList.add(quote);
	}
}
