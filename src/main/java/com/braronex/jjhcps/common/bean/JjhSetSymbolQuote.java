/*
 * Holds a symbol's latest quote row: summary prices, volumes and amounts, best bid and ask, and
 * five price and volume levels per side, keyed by symbol_id. getQuoteItemList turns the fields
 * into a list of QuoteItem entries, each an integer item id paired with a value, and adds a
 * derived change ratio and high-low range. getHOLCItemList produces only the first four of those
 * entries. getQuoteHis copies the summary fields into a JjhSetSymbolQuoteHis and leaves the depth
 * fields behind.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.jjhcps.common.massage.msg.p122.bean.QuoteItem;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;
import com.braronex.storehouse.db.BaseTimeDbEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 品种行情表实体
 *
 */
public class JjhSetSymbolQuote extends BaseTimeDbEntity {

	/**
	 * Primary key. getKey returns it boxed as an Integer.
	 */
	private int symbol_id;
	private String symbol_code;
	/**
	 * All price, volume and amount fields are boxed Double, so null means absent. Most item-list
	 * checks skip a field that is null or equal to 0 under JjhDoubleUtil.equals.
	 */
	private Double close_price;
	private Double open_price;
	private Double high_price;
	private Double low_price;
	private Double yesterday_close;
	private Double now_price;
	private Double buy_price;
	private Double sell_price;
	private Double buy_vol;
	private Double sell_vol;
	private Double raise_down;
	private Double now_vol;
	private Double now_amount;
	private Double total_vol;
	private Double total_amount;
	/**
	 * need_change is not copied into the history row by getQuoteHis, unlike bill_day, recv_time
	 * and update_db.
	 */
	private boolean need_change;
	private long bill_day;
	private long recv_time;
	private boolean update_db;
	/**
	 * Five levels per side. getQuoteItemList emits buy prices as 1034 to 1038, sell prices as 1044
	 * to 1048, buy volumes as 1039 to 1043 and sell volumes as 1049 to 1053, each only when
	 * non-null and non-zero.
	 */
	private Double buy_price1;
	private Double buy_price2;
	private Double buy_price3;
	private Double buy_price4;
	private Double buy_price5;
	private Double sell_price1;
	private Double sell_price2;
	private Double sell_price3;
	private Double sell_price4;
	private Double sell_price5;
	private Double buy_vol1;
	private Double buy_vol2;
	private Double buy_vol3;
	private Double buy_vol4;
	private Double buy_vol5;
	private Double sell_vol1;
	private Double sell_vol2;
	private Double sell_vol3;
    private Double sell_vol4;
    private Double sell_vol5;
	
	/**
	 * Shorthand for getQuoteHis(quote) applied to this object; each call builds a new history
	 * object.
	 */
	public JjhSetSymbolQuoteHis getQuoteHis() {
		return this.getQuoteHis(this);
	}
	
	/**
	 * Builds a fresh list on each call by testing fields in a fixed order, so the output order
	 * follows the checks below and a skipped field simply leaves no entry. Example: with close 50,
	 * open 0, now 51 and everything else null, the result is [1012:50, 1005:51].
	 */
	public List<QuoteItem> getQuoteItemList() {
		List<QuoteItem> itemList = new ArrayList<QuoteItem>();
		if(this.close_price != null && !JjhDoubleUtil.equals(this.close_price.doubleValue(), 0)){
		}
		//昨夜结算
		itemList.add(new QuoteItem(1012,this.close_price));
		//今开
		if(this.open_price != null && !JjhDoubleUtil.equals(this.open_price.doubleValue(), 0)){
			itemList.add(new QuoteItem(1009,this.open_price));
		}
		//最高
		if(this.high_price != null && !JjhDoubleUtil.equals(this.high_price.doubleValue(), 0)){
			itemList.add(new QuoteItem(1010,this.high_price));
		}
		//最低
		if(this.low_price != null && !JjhDoubleUtil.equals(this.low_price.doubleValue(), 0)){
			itemList.add(new QuoteItem(1011,this.low_price));
		}
		//最新
		if(this.now_price != null && !JjhDoubleUtil.equals(this.now_price.doubleValue(), 0)){
			itemList.add(new QuoteItem(1005,this.now_price));
		}
		//买入
		if(this.buy_price != null && !JjhDoubleUtil.equals(this.buy_price.doubleValue(), 0)){
			itemList.add(new QuoteItem(1007,this.buy_price));
		}
		//卖出
		if(this.sell_price != null && !JjhDoubleUtil.equals(this.sell_price.doubleValue(), 0)){
			itemList.add(new QuoteItem(1008,this.sell_price));
		}

		//买数量
		if(this.buy_vol != null && !JjhDoubleUtil.equals(this.buy_vol.doubleValue(), 0)){
			itemList.add(new QuoteItem(1020,this.buy_vol));
		}
		//卖数量
		if(this.sell_vol != null && !JjhDoubleUtil.equals(this.sell_vol.doubleValue(), 0)){
			itemList.add(new QuoteItem(1021,this.sell_vol));
		}
		
		//涨跌
		if(this.raise_down != null && this.close_price != null 
				&& !JjhDoubleUtil.equals(this.close_price.doubleValue(), 0)
				&& this.total_vol != null && !JjhDoubleUtil.equals(0, this.total_vol.doubleValue())){
			itemList.add(new QuoteItem(1013,this.raise_down));
			itemList.add(new QuoteItem(1014,JjhDoubleUtil.divide(this.raise_down.doubleValue(), this.close_price.doubleValue())));
		}
		//最高 - 最低
		if(this.high_price != null && this.low_price != null 
				&& !JjhDoubleUtil.equals(0, this.high_price.doubleValue())
				&& !JjhDoubleUtil.equals(0, this.low_price.doubleValue())){
			itemList.add(new QuoteItem(1015,JjhDoubleUtil.subtract(this.high_price.doubleValue(), this.low_price.doubleValue())));
		}
		
		//现量
		if(this.now_vol != null && !JjhDoubleUtil.equals(this.now_vol.doubleValue(), 0)){
			itemList.add(new QuoteItem(1006,this.now_vol));
		}
		//总量
		if(this.total_vol != null && !JjhDoubleUtil.equals(this.total_vol.doubleValue(), 0)){
			itemList.add(new QuoteItem(1016,this.total_vol));
		}
		//现额
		if(this.now_amount != null && !JjhDoubleUtil.equals(this.now_amount.doubleValue(), 0)){
			itemList.add(new QuoteItem(1024,this.now_amount));
		}
		//总额
		if(this.total_amount != null && !JjhDoubleUtil.equals(this.total_amount.doubleValue(), 0)){
			itemList.add(new QuoteItem(1017,this.total_amount));
		}
				

		//买价1~5
        if(this.buy_price1 != null && !JjhDoubleUtil.equals(this.buy_price1.doubleValue(), 0)){
            itemList.add(new QuoteItem(1034,this.buy_price1));
        }
        if(this.buy_price2 != null && !JjhDoubleUtil.equals(this.buy_price2.doubleValue(), 0)){
            itemList.add(new QuoteItem(1035,this.buy_price2));
        }
        if(this.buy_price3 != null && !JjhDoubleUtil.equals(this.buy_price3.doubleValue(), 0)){
            itemList.add(new QuoteItem(1036,this.buy_price3));
        }
        if(this.buy_price4 != null && !JjhDoubleUtil.equals(this.buy_price4.doubleValue(), 0)){
            itemList.add(new QuoteItem(1037,this.buy_price4));
        }
        if(this.buy_price5 != null && !JjhDoubleUtil.equals(this.buy_price5.doubleValue(), 0)){
            itemList.add(new QuoteItem(1038,this.buy_price5));
        }
        //卖价1~5
        if(this.sell_price1 != null && !JjhDoubleUtil.equals(this.sell_price1.doubleValue(), 0)){
            itemList.add(new QuoteItem(1044,this.sell_price1));
        }
        if(this.sell_price2 != null && !JjhDoubleUtil.equals(this.sell_price2.doubleValue(), 0)){
            itemList.add(new QuoteItem(1045,this.sell_price2));
        }
        if(this.sell_price3 != null && !JjhDoubleUtil.equals(this.sell_price3.doubleValue(), 0)){
            itemList.add(new QuoteItem(1046,this.sell_price3));
        }
        if(this.sell_price4 != null && !JjhDoubleUtil.equals(this.sell_price4.doubleValue(), 0)){
            itemList.add(new QuoteItem(1047,this.sell_price4));
        }
        if(this.sell_price5 != null && !JjhDoubleUtil.equals(this.sell_price5.doubleValue(), 0)){
            itemList.add(new QuoteItem(1048,this.sell_price5));
        }
        //买数量1~5
        if(this.buy_vol1 != null && !JjhDoubleUtil.equals(this.buy_vol1.doubleValue(), 0)){
            itemList.add(new QuoteItem(1039,this.buy_vol1));
        }
        if(this.buy_vol2 != null && !JjhDoubleUtil.equals(this.buy_vol2.doubleValue(), 0)){
            itemList.add(new QuoteItem(1040,this.buy_vol2));
        }
        if(this.buy_vol3 != null && !JjhDoubleUtil.equals(this.buy_vol3.doubleValue(), 0)){
            itemList.add(new QuoteItem(1041,this.buy_vol3));
        }
        if(this.buy_vol4 != null && !JjhDoubleUtil.equals(this.buy_vol4.doubleValue(), 0)){
            itemList.add(new QuoteItem(1042,this.buy_vol4));
        }
        if(this.buy_vol5 != null && !JjhDoubleUtil.equals(this.buy_vol5.doubleValue(), 0)){
            itemList.add(new QuoteItem(1043,this.buy_vol5));
        }
        //卖数量1~5
        if(this.sell_vol1 != null && !JjhDoubleUtil.equals(this.sell_vol1.doubleValue(), 0)){
            itemList.add(new QuoteItem(1049,this.sell_vol1));
        }
        if(this.sell_vol2 != null && !JjhDoubleUtil.equals(this.sell_vol2.doubleValue(), 0)){
            itemList.add(new QuoteItem(1050,this.sell_vol2));
        }
        if(this.sell_vol3 != null && !JjhDoubleUtil.equals(this.sell_vol3.doubleValue(), 0)){
            itemList.add(new QuoteItem(1051,this.sell_vol3));
        }
        if(this.sell_vol4 != null && !JjhDoubleUtil.equals(this.sell_vol4.doubleValue(), 0)){
            itemList.add(new QuoteItem(1052,this.sell_vol4));
        }
        if(this.sell_vol5 != null && !JjhDoubleUtil.equals(this.sell_vol5.doubleValue(), 0)){
            itemList.add(new QuoteItem(1053,this.sell_vol5));
        }
		return itemList;
	}
	
	/**
	 * Repeats the leading steps of getQuoteItemList and stops after the low price. The result
	 * holds up to four entries, with 1012 always first and its value possibly null.
	 */
	public List<QuoteItem> getHOLCItemList() {
		List<QuoteItem> itemList = new ArrayList<QuoteItem>();
		if(this.close_price != null && !JjhDoubleUtil.equals(this.close_price.doubleValue(), 0)){
		}
		//昨夜结算
		itemList.add(new QuoteItem(1012,this.close_price));
		//今开
		if(this.open_price != null && !JjhDoubleUtil.equals(this.open_price.doubleValue(), 0)){
			itemList.add(new QuoteItem(1009,this.open_price));
		}
		//最高
		if(this.high_price != null && !JjhDoubleUtil.equals(this.high_price.doubleValue(), 0)){
			itemList.add(new QuoteItem(1010,this.high_price));
		}
		//最低
		if(this.low_price != null && !JjhDoubleUtil.equals(this.low_price.doubleValue(), 0)){
			itemList.add(new QuoteItem(1011,this.low_price));
		}

		return itemList;
	}

	/**
	 * Copies summary fields one by one from the given quote, which need not be this object, into a
	 * new history object; Double fields share the same boxed references. buy_vol, sell_vol, all
	 * level fields and need_change are not copied, so the copy keeps need_change false. A null
	 * argument throws NullPointerException at the first getter.
	 */
	public JjhSetSymbolQuoteHis getQuoteHis(JjhSetSymbolQuote quote) {
		JjhSetSymbolQuoteHis quoteHis = new JjhSetSymbolQuoteHis();
		quoteHis.setSymbol_id(quote.getSymbol_id());
		quoteHis.setSymbol_code(quote.getSymbol_code());
		quoteHis.setClose_price(quote.getClose_price());
		quoteHis.setOpen_price(quote.getOpen_price());
		quoteHis.setHigh_price(quote.getHigh_price());
		quoteHis.setLow_price(quote.getLow_price());
		quoteHis.setYesterday_close(quote.getYesterday_close());
		quoteHis.setNow_price(quote.getNow_price());
		quoteHis.setBuy_price(quote.getBuy_price());
		quoteHis.setSell_price(quote.getSell_price());
		quoteHis.setNow_vol(quote.getNow_vol());
		quoteHis.setNow_amount(quote.getNow_amount());
		quoteHis.setTotal_vol(quote.getTotal_vol());
		quoteHis.setTotal_amount(quote.getTotal_amount());
		quoteHis.setRaise_down(quote.getRaise_down());
		quoteHis.setBill_day(quote.getBill_day());
		quoteHis.setRecv_time(quote.getRecv_time());
		// update_db is carried over together with bill_day and recv_time, so the copy reports the
		// same update_db value as its source.
		quoteHis.setUpdate_db(quote.isUpdate_db());
		return quoteHis;
	}
	
	/**
	 * The table name, key value and key column must match the stored table; getKey boxes the int
	 * symbol_id into an Integer.
	 */
	@Override
	public String getTableName() {
		return "jjh_set_symbol_quote";
	}

	@Override
	public Object getKey() {
		return this.symbol_id;
	}

	@Override
	public String getKeyString() {
		return "symbol_id";
	}

	public int getSymbol_id() {
		return symbol_id;
	}

	public void setSymbol_id(int symbol_id) {
		this.symbol_id = symbol_id;
	}

	public String getSymbol_code() {
		return symbol_code;
	}

	public void setSymbol_code(String symbol_code) {
		this.symbol_code = symbol_code;
	}

	public Double getClose_price() {
		return close_price;
	}

	public void setClose_price(Double close_price) {
		this.close_price = close_price;
	}

	public Double getOpen_price() {
		return open_price;
	}

	public void setOpen_price(Double open_price) {
		this.open_price = open_price;
	}

	public Double getHigh_price() {
		return high_price;
	}

	public void setHigh_price(Double high_price) {
		this.high_price = high_price;
	}

	public Double getLow_price() {
		return low_price;
	}

	public void setLow_price(Double low_price) {
		this.low_price = low_price;
	}

	public Double getYesterday_close() {
		return yesterday_close;
	}

	public void setYesterday_close(Double yesterday_close) {
		this.yesterday_close = yesterday_close;
	}

	public Double getNow_price() {
		return now_price;
	}

	public void setNow_price(Double now_price) {
		this.now_price = now_price;
	}

	public Double getBuy_price() {
		return buy_price;
	}

	public void setBuy_price(Double buy_price) {
		this.buy_price = buy_price;
	}

	public Double getSell_price() {
		return sell_price;
	}

	public void setSell_price(Double sell_price) {
		this.sell_price = sell_price;
	}

	public Double getRaise_down() {
		return raise_down;
	}

	public void setRaise_down(Double raise_down) {
		this.raise_down = raise_down;
	}

	public Double getNow_vol() {
		return now_vol;
	}

	public void setNow_vol(Double now_vol) {
		this.now_vol = now_vol;
	}

	public Double getNow_amount() {
		return now_amount;
	}

	public void setNow_amount(Double now_amount) {
		this.now_amount = now_amount;
	}

	public Double getTotal_vol() {
		return total_vol;
	}

	public void setTotal_vol(Double total_vol) {
		this.total_vol = total_vol;
	}

	public Double getTotal_amount() {
		return total_amount;
	}

	public void setTotal_amount(Double total_amount) {
		this.total_amount = total_amount;
	}

	public boolean isNeed_change() {
		return need_change;
	}

	public void setNeed_change(boolean need_change) {
		this.need_change = need_change;
	}

	/**
	 * Primitive long, so an unset bill day reads as 0 and is copied as 0 into the history row.
	 */
	public long getBill_day() {
		return bill_day;
	}

	public void setBill_day(long bill_day) {
		this.bill_day = bill_day;
	}

	public long getRecv_time() {
		return recv_time;
	}

	public void setRecv_time(long recv_time) {
		this.recv_time = recv_time;
	}

	public boolean isUpdate_db() {
		return update_db;
	}

	public void setUpdate_db(boolean update_db) {
		this.update_db = update_db;
	}

    /**
     * buy_vol and sell_vol feed items 1020 and 1021 but have no counterpart in
     * JjhSetSymbolQuoteHis, so getQuoteHis drops them.
     */
    public Double getBuy_vol() {
        return buy_vol;
    }

    public void setBuy_vol(Double buy_vol) {
        this.buy_vol = buy_vol;
    }

    public Double getSell_vol() {
        return sell_vol;
    }

    public void setSell_vol(Double sell_vol) {
        this.sell_vol = sell_vol;
    }

    /**
     * The level accessors only store and return values; getQuoteItemList reads the fields directly
     * rather than through these getters.
     */
    public Double getBuy_price1() {
        return buy_price1;
    }

    public void setBuy_price1(Double buy_price1) {
        this.buy_price1 = buy_price1;
    }

    public Double getBuy_price2() {
        return buy_price2;
    }

    public void setBuy_price2(Double buy_price2) {
        this.buy_price2 = buy_price2;
    }

    public Double getBuy_price3() {
        return buy_price3;
    }

    public void setBuy_price3(Double buy_price3) {
        this.buy_price3 = buy_price3;
    }

    public Double getBuy_price4() {
        return buy_price4;
    }

    public void setBuy_price4(Double buy_price4) {
        this.buy_price4 = buy_price4;
    }

    public Double getBuy_price5() {
        return buy_price5;
    }

    public void setBuy_price5(Double buy_price5) {
        this.buy_price5 = buy_price5;
    }

    public Double getSell_price1() {
        return sell_price1;
    }

    public void setSell_price1(Double sell_price1) {
        this.sell_price1 = sell_price1;
    }

    public Double getSell_price2() {
        return sell_price2;
    }

    public void setSell_price2(Double sell_price2) {
        this.sell_price2 = sell_price2;
    }

    public Double getSell_price3() {
        return sell_price3;
    }

    public void setSell_price3(Double sell_price3) {
        this.sell_price3 = sell_price3;
    }

    public Double getSell_price4() {
        return sell_price4;
    }

    public void setSell_price4(Double sell_price4) {
        this.sell_price4 = sell_price4;
    }

    public Double getSell_price5() {
        return sell_price5;
    }

    public void setSell_price5(Double sell_price5) {
        this.sell_price5 = sell_price5;
    }

    /**
     * Like the price levels, the volume levels are left out of the history copy.
     */
    public Double getBuy_vol1() {
        return buy_vol1;
    }

    public void setBuy_vol1(Double buy_vol1) {
        this.buy_vol1 = buy_vol1;
    }

    public Double getBuy_vol2() {
        return buy_vol2;
    }

    public void setBuy_vol2(Double buy_vol2) {
        this.buy_vol2 = buy_vol2;
    }

    public Double getBuy_vol3() {
        return buy_vol3;
    }

    public void setBuy_vol3(Double buy_vol3) {
        this.buy_vol3 = buy_vol3;
    }

    public Double getBuy_vol4() {
        return buy_vol4;
    }

    public void setBuy_vol4(Double buy_vol4) {
        this.buy_vol4 = buy_vol4;
    }

    public Double getBuy_vol5() {
        return buy_vol5;
    }

    public void setBuy_vol5(Double buy_vol5) {
        this.buy_vol5 = buy_vol5;
    }

    public Double getSell_vol1() {
        return sell_vol1;
    }

    public void setSell_vol1(Double sell_vol1) {
        this.sell_vol1 = sell_vol1;
    }

    public Double getSell_vol2() {
        return sell_vol2;
    }

    public void setSell_vol2(Double sell_vol2) {
        this.sell_vol2 = sell_vol2;
    }

    public Double getSell_vol3() {
        return sell_vol3;
    }

    public void setSell_vol3(Double sell_vol3) {
        this.sell_vol3 = sell_vol3;
    }

    public Double getSell_vol4() {
        return sell_vol4;
    }

    public void setSell_vol4(Double sell_vol4) {
        this.sell_vol4 = sell_vol4;
    }

    /**
     * Setting a level to null clears it, and that level then produces no entry in
     * getQuoteItemList.
     */
    public Double getSell_vol5() {
        return sell_vol5;
    }

    public void setSell_vol5(Double sell_vol5) {
        this.sell_vol5 = sell_vol5;
    }
}
