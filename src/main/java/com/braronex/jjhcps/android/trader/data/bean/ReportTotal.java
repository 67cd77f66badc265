/*
 * Holds one summary row per symbol and order type: lot count, floating profit or loss, charge and
 * overnight fee. Unlike the other beans here, it implements neither Serializable nor IDatable.
 * symbolName and symbolId have setters only, and symbolName is package-visible.
 */
package com.braronex.jjhcps.android.trader.data.bean;

public class ReportTotal{

	String symbolName;//产品名称
	private int symbolId;
	private int order_type;
	private double lots;// 持单手数
	private double profit_loss;// 持单浮动盈亏
	private double charge;//手续费
	private double over_night;//过夜费

    public void setSymbolName(String symbolName) {
        this.symbolName = symbolName;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public int getOrder_type() {
        return order_type;
    }

    /**
     * Lots are a double here, so fractional totals are kept.
     */
    public double getLots() {
        return lots;
    }

    public void setLots(double lots) {
        this.lots = lots;
    }

    public double getProfit_loss() {
        return profit_loss;
    }

    public void setProfit_loss(double profit_loss) {
        this.profit_loss = profit_loss;
    }

    public double getCharge() {
        return charge;
    }

    public void setCharge(double charge) {
        this.charge = charge;
    }

    public double getOver_night() {
        return over_night;
    }

    public void setOver_night(double over_night) {
        this.over_night = over_night;
    }

    public void setSymbolId(int symbolId) {
		this.symbolId = symbolId;
	}
	
}
