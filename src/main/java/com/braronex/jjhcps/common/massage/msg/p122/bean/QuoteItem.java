package com.braronex.jjhcps.common.massage.msg.p122.bean;

/**
 * One price of a quote: the price type (1005 now price, 1007 buy, 1008 sell, ...) and its value.
 * A null price is sent as 0 (see BaseJjhField.writePrice).
 */
public class QuoteItem {

	private short priceType;
	private Double price;

	public QuoteItem(int priceType, Double price) {
		this.priceType = (short) priceType;
		this.price = price;
	}

	public short getPriceType() {
		return priceType;
	}

	public Double getPrice() {
		return price;
	}

	@Override
	public String toString() {
		return "QuoteItem [priceType=" + priceType + ", price=" + price + "]";
	}

}
