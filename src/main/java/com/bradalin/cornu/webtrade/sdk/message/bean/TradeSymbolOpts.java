/*
 * Holds one symbol's buy- and sell-side trading permissions as independent boolean fields, read
 * and written through is/set pairs with no validation or cross-field logic.
 */
package com.bradalin.cornu.webtrade.sdk.message.bean;

public class TradeSymbolOpts {

	/**
	 * Stays 0 until setSymbol_id is called, since nothing else assigns it.
	 */
	int symbol_id;


	public int getSymbol_id() {
		return symbol_id;
	}

	public void setSymbol_id(int symbol_id) {
		this.symbol_id = symbol_id;
	}

	/**
	 * The six delivery and extension flags have no initializer, so they start false on a new
	 * instance until a setter changes them.
	 */
	boolean sell_delivery;
	boolean buy_delivery;

	boolean sell_extension;
	boolean buy_extension;

	boolean sell_no_order_delivery;
	boolean buy_no_order_delivery;
	
	/**
	 * The order-operation flags from here down start true, so a new instance reports every open,
	 * pending, close, modify and cancel action as enabled on both sides until a setter turns one
	 * off.
	 */
	boolean buy_open_order = true;

	boolean sell_open_order = true;

	boolean buy_pending_order = true;

	boolean sell_pending_order = true;

	boolean buy_close_order = true;

	boolean sell_close_order = true;

	boolean buy_modify_order = true;

	boolean sell_modify_order = true;

	boolean buy_modify_pending = true;

	boolean sell_modify_pending = true;

	boolean buy_cancel_pending = true;

	boolean sell_cancel_pending = true;
	
	

	/**
	 * Each pair reads or writes one field directly. Buy and sell flags are separate, so setting
	 * buy_cancel_pending to false leaves sell_cancel_pending true.
	 */
	public boolean isBuy_cancel_pending() {
		return buy_cancel_pending;
	}

	public void setBuy_cancel_pending(boolean buy_cancel_pending) {
		this.buy_cancel_pending = buy_cancel_pending;
	}

	public boolean isSell_cancel_pending() {
		return sell_cancel_pending;
	}

	public void setSell_cancel_pending(boolean sell_cancel_pending) {
		this.sell_cancel_pending = sell_cancel_pending;
	}

	public boolean isBuy_close_order() {
		return buy_close_order;
	}

	public void setBuy_close_order(boolean buy_close_order) {
		this.buy_close_order = buy_close_order;
	}

	/**
	 * Unlike the close and cancel flags above, this one starts false.
	 */
	public boolean isBuy_delivery() {
		return buy_delivery;
	}

	public void setBuy_delivery(boolean buy_delivery) {
		this.buy_delivery = buy_delivery;
	}

	public boolean isBuy_extension() {
		return buy_extension;
	}

	public void setBuy_extension(boolean buy_extension) {
		this.buy_extension = buy_extension;
	}

	public boolean isBuy_modify_order() {
		return buy_modify_order;
	}

	public void setBuy_modify_order(boolean buy_modify_order) {
		this.buy_modify_order = buy_modify_order;
	}

	public boolean isBuy_modify_pending() {
		return buy_modify_pending;
	}

	public void setBuy_modify_pending(boolean buy_modify_pending) {
		this.buy_modify_pending = buy_modify_pending;
	}

	/**
	 * This flag is independent of buy_delivery; setting either leaves the other unchanged.
	 */
	public boolean isBuy_no_order_delivery() {
		return buy_no_order_delivery;
	}

	public void setBuy_no_order_delivery(boolean buy_no_order_delivery) {
		this.buy_no_order_delivery = buy_no_order_delivery;
	}

	public boolean isBuy_open_order() {
		return buy_open_order;
	}

	public void setBuy_open_order(boolean buy_open_order) {
		this.buy_open_order = buy_open_order;
	}

	public boolean isBuy_pending_order() {
		return buy_pending_order;
	}

	public void setBuy_pending_order(boolean buy_pending_order) {
		this.buy_pending_order = buy_pending_order;
	}

	public boolean isSell_close_order() {
		return sell_close_order;
	}

	public void setSell_close_order(boolean sell_close_order) {
		this.sell_close_order = sell_close_order;
	}

	/**
	 * Mirrors buy_delivery for the sell side and likewise starts false.
	 */
	public boolean isSell_delivery() {
		return sell_delivery;
	}

	public void setSell_delivery(boolean sell_delivery) {
		this.sell_delivery = sell_delivery;
	}

	public boolean isSell_extension() {
		return sell_extension;
	}

	public void setSell_extension(boolean sell_extension) {
		this.sell_extension = sell_extension;
	}

	public boolean isSell_modify_order() {
		return sell_modify_order;
	}

	public void setSell_modify_order(boolean sell_modify_order) {
		this.sell_modify_order = sell_modify_order;
	}

	public boolean isSell_modify_pending() {
		return sell_modify_pending;
	}

	public void setSell_modify_pending(boolean sell_modify_pending) {
		this.sell_modify_pending = sell_modify_pending;
	}

	public boolean isSell_no_order_delivery() {
		return sell_no_order_delivery;
	}

	public void setSell_no_order_delivery(boolean sell_no_order_delivery) {
		this.sell_no_order_delivery = sell_no_order_delivery;
	}

	/**
	 * Returns true on a new instance, because sell_open_order is initialized to true.
	 */
	public boolean isSell_open_order() {
		return sell_open_order;
	}

	public void setSell_open_order(boolean sell_open_order) {
		this.sell_open_order = sell_open_order;
	}

	public boolean isSell_pending_order() {
		return sell_pending_order;
	}

	/**
	 * Overwrites the default true of sell_pending_order; passing true restores the initial state.
	 */
	public void setSell_pending_order(boolean sell_pending_order) {
		this.sell_pending_order = sell_pending_order;
	}

}
