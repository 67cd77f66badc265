/*
 * Holds one trade order's account, symbol, price, time, fee and status values as a serializable
 * bean, with string getters that format prices for display. Price strings use the decimal places
 * of the attached TradeSymbol when one is set, and plain Double text otherwise. All string getters
 * except getProfit_lossStr return an empty string for order type 6. Static converters build
 * instances from MB13332 messages, one at a time or per list. orderToPost copies the same fields
 * into a TradeOrderPost, and cloneSelf makes a field-by-field copy. None of these converters fill
 * the symbol, so callers attach it with setSymbol before relying on formatted prices.
 */
package com.braronex.jjhcps.android.trader.data.bean;

import com.bradalin.cornu.webtrade.sdk.message.all.MB13332;
import com.bradalin.cornu.webtrade.sdk.message.bean.TradeOrderPost;
import com.braronex.jjhcps.android.utils.DoubleUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serializing an instance that has a symbol set also requires TradeSymbol to be serializable,
 * because the symbol field is not transient.
 */
public class TradeOrders implements Serializable {

    /**
     * 账户id
     */
    private int accnt_id;
    /**
     * 代理手续费
     */
    private double agent_cms;
    /**
     * 手工平仓价格
     */
    private double close_prc;
    /**
     * 手工平仓时间
     */
    private Date close_time;

    /**
     * 平仓类型
     */
    private int close_type;

    /**
     * 手续费
     */
    private double commission;

    /**
     * 允许下线报价差点数
     */
    private int draft_point;
    /**
     * 下限报价差
     */
    private double draft_prc;
    /**
     * 到期日
     */
    private Date expire_day;

    /**
     * Order id; the Holding, Pending and Closed wrappers return it, autoboxed to Integer, as their
     * data key.
     */
    int id;
    /**
     * 利息 / 掉期
     */
    private double interest;

    /**
     * Has a setter but no getter, and the MB13332 conversion and cloneSelf leave it at its default
     * of 0.
     */
    private int left_draft_point;
    /**
     * 止损价
     */
    private double loss_prc;
    /**
     * 手数
     */
    private double lots;

    /**
     * Likewise set only through setMaxWarp and left at 0 by the MB13332 conversion and by
     * cloneSelf.
     */
    private int maxWarp;

    /**
     * 订单说明
     */
    private String memo;
    /**
     * 手工开仓价格
     */
    private double open_prc;
    /**
     * 手工开仓实际时间
     */
    private Date open_time;
    /**
     * 订单状态
     */
    private int order_status;
    /**
     * 订单类型
     */
    private int order_type;
    /**
     * 盈 / 亏
     */
    private double profit_loss;
    /**
     * 止盈价
     */
    private double profit_prc;

    /**
     * 商品id
     */
    private Integer smbl_id;

    /**
     * 商品对象
     */
    private TradeSymbol symbol;

    /**
     * 品种
     */
    private String symbol_name;

    /**
     * 级别
     */
    private int tick_level;
    /**
     * 时间划分
     */
    private Date time_effective;

    /**
     * Leaves every field at its default (0 for numbers, null for objects); the static converters
     * fill fields through setters afterwards.
     */
    public TradeOrders() {

    }

    public int getAccnt_id() {
        return accnt_id;
    }

    public void setAccnt_id(int accnt_id) {
        this.accnt_id = accnt_id;
    }

    public double getAgent_cms() {
        return agent_cms;
    }

    public void setAgent_cms(double agent_cms) {
        this.agent_cms = agent_cms;
    }

    public double getClose_prc() {
        return close_prc;
    }

    /**
     * Three-way choice: order type 6 gives an empty string. Without a symbol, the raw double is
     * concatenated, so 1.5 becomes "1.5", while Double.toString switches to exponent form for
     * small or large values (0.0001 becomes "1.0E-4"). Otherwise DoubleUtil.format receives the
     * price and the symbol's getDec_point() value.
     */
    public String getClose_prcStr() {

        if (this.order_type == 6) {
            return "";
        } else if (this.symbol == null) {
            return "" + getClose_prc();
        } else {
            return DoubleUtil.format(getClose_prc(), this.symbol.getDec_point());
        }
    }

    public void setClose_prc(double close_prc) {
        this.close_prc = close_prc;
    }

    public Date getClose_time() {
        return close_time;
    }

    public void setClose_time(Date close_time) {
        this.close_time = close_time;
    }

    public int getClose_type() {
        return close_type;
    }

    public void setClose_type(int close_type) {
        this.close_type = close_type;
    }

    public double getCommission() {
        return commission;
    }

    /**
     * Unlike the price getters, it calls DoubleUtil.format without a decimal-place argument, so
     * the symbol is never consulted; order type 6 still yields an empty string.
     */
    public String getCommissionStr() {

        if (this.order_type == 6) {
            return "";
        } else {
            return DoubleUtil.format(commission);
        }
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public int getDraft_point() {
        return draft_point;
    }

    public void setDraft_point(int draft_point) {
        this.draft_point = draft_point;
    }

    public double getDraft_prc() {
        return draft_prc;
    }

    public void setDraft_prc(double draft_prc) {
        this.draft_prc = draft_prc;
    }

    public Date getExpire_day() {
        return expire_day;
    }

    public void setExpire_day(Date expire_day) {
        this.expire_day = expire_day;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getInterest() {
        return interest;
    }

    /**
     * Same rule as getCommissionStr: empty for order type 6, otherwise the one-argument
     * DoubleUtil.format, whether or not a symbol is set.
     */
    public String getInterestStr() {

        if (this.order_type == 6) {
            return "";
        } else {
            return DoubleUtil.format(interest);
        }
    }

    public void setInterest(double interest) {
        this.interest = interest;
    }

    public double getLoss_prc() {
        return loss_prc;
    }

    /**
     * Same choice as getClose_prcStr; for example, loss_prc 1.2 with no symbol attached gives
     * "1.2".
     */
    public String getLoss_prcStr() {
        if (this.order_type == 6) {
            return "";
        } else if (this.symbol == null) {
            return "" + getLoss_prc();
        } else {
            return DoubleUtil.format(getLoss_prc(), this.symbol.getDec_point());
        }
    }

    public void setLoss_prc(double loss_prc) {
        this.loss_prc = loss_prc;
    }

    public double getLots() {
        return lots;
    }

    public void setLots(double lots) {
        this.lots = lots;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public double getOpen_prc() {
        return open_prc;
    }

    /**
     * Same choice as getClose_prcStr; with a symbol whose getDec_point() returns 3, the result is
     * DoubleUtil.format(open_prc, 3).
     */
    public String getOpen_prcStr() {

        if (this.order_type == 6) {
            return "";
        } else if (this.symbol == null) {
            return "" + getOpen_prc();
        } else {
            return DoubleUtil.format(getOpen_prc(), this.symbol.getDec_point());
        }
    }

    public void setOpen_prc(double open_prc) {
        this.open_prc = open_prc;
    }

    public Date getOpen_time() {
        return open_time;
    }

    public void setOpen_time(Date open_time) {
        this.open_time = open_time;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public double getProfit_loss() {
        return profit_loss;
    }

    /**
     * Has no order-type check, so profit/loss is formatted even for type 6 orders, where the other
     * string getters return an empty string.
     */
    public String getProfit_lossStr() {
        return DoubleUtil.format(profit_loss);
    }

    public void setProfit_loss(double profit_loss) {
        this.profit_loss = profit_loss;
    }

    public double getProfit_prc() {
        return profit_prc;
    }

    /**
     * Empty for order type 6, raw Double text when no symbol is attached, otherwise formatted to
     * the symbol's decimal places.
     */
    public String getProfit_prcStr() {
        if (this.order_type == 6) {
            return "";
        } else if (this.symbol == null) {
            return "" + getProfit_prc();
        } else if (this.order_type == 6) {
            return "";
        } else {
            return DoubleUtil.format(getProfit_prc(), this.symbol.getDec_point());
        }
    }

    public void setProfit_prc(double profit_prc) {
        this.profit_prc = profit_prc;
    }

    public Integer getSmbl_id() {
        return smbl_id;
    }

    public void setSmbl_id(Integer smbl_id) {
        this.smbl_id = smbl_id;
    }

    public int getTick_level() {
        return tick_level;
    }

    public void setTick_level(int tick_level) {
        this.tick_level = tick_level;
    }

    public Date getTime_effective() {
        return time_effective;
    }

    public void setTime_effective(Date time_effective) {
        this.time_effective = time_effective;
    }


    public String getSymbol_name() {
        return symbol_name;
    }

    public void setSymbol_name(String symbol_name) {
        this.symbol_name = symbol_name;
    }


    public void setMaxWarp(int maxWarp) {
        this.maxWarp = maxWarp;
    }


    public void setLeft_draft_point(int left_draft_point) {
        this.left_draft_point = left_draft_point;
    }

    public TradeSymbol getSymbol() {
        return symbol;
    }

    /**
     * Attaching a symbol here is what switches the price string getters from raw Double text to
     * DoubleUtil.format with the symbol's decimal places.
     */
    public void setSymbol(TradeSymbol symbol) {
        this.symbol = symbol;
    }

    /**
     * Never returns null: a null or empty input yields an empty ArrayList with capacity 1.
     * Otherwise each message is converted in order, so result index i matches input index i. A
     * null element throws NullPointerException inside MbToTradeOrders.
     */
    public static List<TradeOrders> MbToTradeOrdersList(List<MB13332> mbOrdes) {

        List<TradeOrders> resultList = null;

        if (mbOrdes != null && !mbOrdes.isEmpty()) {
            resultList = new ArrayList<>();
            for (MB13332 mbOrder : mbOrdes) {
                resultList.add(MbToTradeOrders(mbOrder));
            }
        } else {
            resultList = new ArrayList<>(1);
        }
        return resultList;
    }

    /**
     * Copies 24 message fields through setters into a fresh instance. symbol, maxWarp and
     * left_draft_point stay unset, so callers attach the symbol afterwards to get formatted
     * prices.
     */
    public static TradeOrders MbToTradeOrders(MB13332 mbOrder) {
        TradeOrders traderOrder = new TradeOrders();
        traderOrder.setId(mbOrder.getId());
        traderOrder.setAccnt_id(mbOrder.getAccnt_id());
        traderOrder.setOrder_type(mbOrder.getOrder_type());
        traderOrder.setOrder_status(mbOrder.getOrder_status());
        traderOrder.setLots(mbOrder.getLots());
        traderOrder.setSmbl_id(mbOrder.getSmbl_id());
        traderOrder.setSymbol_name(mbOrder.getSymbol_name());
        traderOrder.setOpen_time(mbOrder.getOpen_time());
        traderOrder.setClose_time(mbOrder.getClose_time());
        traderOrder.setOpen_prc(mbOrder.getOpen_prc());
        traderOrder.setClose_prc(mbOrder.getClose_prc());
        traderOrder.setLoss_prc(mbOrder.getLoss_prc());
        traderOrder.setProfit_prc(mbOrder.getProfit_prc());
        traderOrder.setTick_level(mbOrder.getTick_level());
        traderOrder.setCommission(mbOrder.getCommission());
        traderOrder.setAgent_cms(mbOrder.getAgent_cms());
        traderOrder.setInterest(mbOrder.getInterest());
        traderOrder.setProfit_loss(mbOrder.getProfit_loss());
        traderOrder.setMemo(mbOrder.getMemo());
        traderOrder.setExpire_day(mbOrder.getExpire_day());
        traderOrder.setDraft_prc(mbOrder.getDraft_prc());
        traderOrder.setDraft_point(mbOrder.getDraft_point());
        traderOrder.setClose_type(mbOrder.getClose_type());
        traderOrder.setTime_effective(mbOrder.getTime_effective());
        return traderOrder;
    }

    /**
     * Copies the same 24 fields into a new TradeOrderPost, leaving this order unchanged; the
     * attached symbol, maxWarp and left_draft_point are not passed on.
     */
    public TradeOrderPost orderToPost() {
        TradeOrderPost traderOrder = new TradeOrderPost();
        traderOrder.setId(this.getId());
        traderOrder.setAccnt_id(this.getAccnt_id());
        traderOrder.setOrder_type(this.getOrder_type());
        traderOrder.setOrder_status(this.getOrder_status());
        traderOrder.setLots(this.getLots());
        traderOrder.setSmbl_id(this.getSmbl_id());
        traderOrder.setSymbol_name(this.getSymbol_name());
        traderOrder.setOpen_time(this.getOpen_time());
        traderOrder.setClose_time(this.getClose_time());
        traderOrder.setOpen_prc(this.getOpen_prc());
        traderOrder.setClose_prc(this.getClose_prc());
        traderOrder.setLoss_prc(this.getLoss_prc());
        traderOrder.setProfit_prc(this.getProfit_prc());
        traderOrder.setTick_level(this.getTick_level());
        traderOrder.setCommission(this.getCommission());
        traderOrder.setAgent_cms(this.getAgent_cms());
        traderOrder.setInterest(this.getInterest());
        traderOrder.setProfit_loss(this.getProfit_loss());
        traderOrder.setMemo(this.getMemo());
        traderOrder.setExpire_day(this.getExpire_day());
        traderOrder.setDraft_prc(this.getDraft_prc());
        traderOrder.setDraft_point(this.getDraft_point());
        traderOrder.setClose_type(this.getClose_type());
        traderOrder.setTime_effective(this.getTime_effective());
        return traderOrder;
    }

    /**
     * Builds a new instance with the same 24 fields as the given order. symbol is not copied, so
     * the copy's price strings fall back to raw Double text until setSymbol is called. Date fields
     * are shared with the original, not duplicated, so mutating one Date affects both. A null
     * argument throws NullPointerException.
     */
    public static TradeOrders cloneSelf(TradeOrders order) {
        TradeOrders traderOrder = new TradeOrders();
        traderOrder.setId(order.getId());
        traderOrder.setAccnt_id(order.getAccnt_id());
        traderOrder.setOrder_type(order.getOrder_type());
        traderOrder.setOrder_status(order.getOrder_status());
        traderOrder.setLots(order.getLots());
        traderOrder.setSmbl_id(order.getSmbl_id());
        traderOrder.setSymbol_name(order.getSymbol_name());
        traderOrder.setOpen_time(order.getOpen_time());
        traderOrder.setClose_time(order.getClose_time());
        traderOrder.setOpen_prc(order.getOpen_prc());
        traderOrder.setClose_prc(order.getClose_prc());
        traderOrder.setLoss_prc(order.getLoss_prc());
        traderOrder.setProfit_prc(order.getProfit_prc());
        traderOrder.setTick_level(order.getTick_level());
        traderOrder.setCommission(order.getCommission());
        traderOrder.setAgent_cms(order.getAgent_cms());
        traderOrder.setInterest(order.getInterest());
        traderOrder.setProfit_loss(order.getProfit_loss());
        traderOrder.setMemo(order.getMemo());
        traderOrder.setExpire_day(order.getExpire_day());
        traderOrder.setDraft_prc(order.getDraft_prc());
        traderOrder.setDraft_point(order.getDraft_point());
        traderOrder.setClose_type(order.getClose_type());
        traderOrder.setTime_effective(order.getTime_effective());
        return traderOrder;

    }


}
