/*
 * Holds one trading symbol's settings as flat, mutable fields, and builds such an object from an
 * MB13032 by copying every value across through the setters. The static parseMbToMem walks a map
 * of MB13032 values, converts each one the same way, and passes each result to a
 * GlobalDateProvider through addIData. Each symbol reports its id through getKey. WebQuotoLine and
 * TradeWebQuoteLine read that same id through getId, so all three key a given symbol by one
 * Integer. The id must therefore be set before an instance is handed on.
 */
package com.braronex.jjhcps.android.trader.data.bean;

import com.bradalin.cornu.webtrade.sdk.message.all.MB13032;
import com.braronex.jjhcps.android.trader.data.BaseDataProvider;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/**
 * Every setter stores its argument unchanged, with no range or null checks, so each field holds
 * exactly what the caller or source supplied. Only some fields have getters; the rest are set here
 * but can be read only inside this class.
 */
public class TradeSymbol implements BaseDataProvider.IDatable, Serializable {
    private int trada_mode;
    private String smbl_name;
    private String ts_code;
    private int code_id;
    private String details;
    private int market_id;
    private String market_name;
    private int market_type;
    private String profitloss_curr;
    private String margin_curr;
    private int permit;
    private String bg_color;
    /**
     * spread is an int while spread_scale is a double. mbToTradeSymbol passes both straight from
     * the source, and this class never derives one from the other.
     */
    private int spread;//点差
    private double spread_scale;//点差比
    private double fliter_level;
    private double auto_restrict;
    private int fliter_count;//波动次数
    private int abanded_second;//波动持续时间
    private int alert_time;
    private int contract_size;
    private int hang_mode;
    private double margin;//原始保证金额
    private double lock_margin;//锁仓保证金额
    private double frozen_margin;//冻结保证金额
    /**
     * Six spread settings follow, for order, loss and profit, each with a high and a lower side.
     * Each is a double value paired with an int type. mbToTradeSymbol copies every pair together,
     * and all twelve fields have both a getter and a setter.
     */
    private double high_order_spread_value;
    private int high_order_spread_type;
    private double lower_order_spread_value;
    private int lower_order_spread_type;
    private double high_loss_spread_value;
    private int high_loss_spread_type;
    private double lower_loss_spread_value;
    private int lower_loss_spread_type;
    private double high_profit_spread_value;
    private int high_profit_spread_type;
    private double lower_profit_spread_value;
    private int lower_profit_spread_type;
    private int cal_intst_mode;//是否收取隔夜利息
    private int cal_charge_mode;//是否计算手续费
    private double buy_cease_diff;//涨停限制
    private double sail_cease_diff;
    private double fund_charge;
    private double close_charge;
    private int three_interest;
    /**
     * begin_time and end_time hold whatever Date references the setters receive. Nothing here
     * checks that either is non-null or that begin_time comes before end_time.
     */
    private Date begin_time;
    private Date end_time;
    private int sort_index;
    private String cal_formula;
    private String memo;
    private String balance_time;
    private int dec_point;
    private int time_effective_cycle;
    private int extension_type;
    private double delivery_charge;
    private double extension_charge;
    /**
     * The only boolean field; mbToTradeSymbol fills it through the source's isMem_quo_protected
     * rather than a get-prefixed getter.
     */
    private boolean mem_quo_protected;

    private int calc_profit_point;
    private double calc_point_rate;

    public void setAbanded_second(int abanded_second) {
        this.abanded_second = abanded_second;
    }

    public void setAlert_time(int alert_time) {
        this.alert_time = alert_time;
    }

    public void setAuto_restrict(double auto_restrict) {
        this.auto_restrict = auto_restrict;
    }

    public void setBalance_time(String balance_time) {
        this.balance_time = balance_time;
    }

    public void setBegin_time(Date begin_time) {
        this.begin_time = begin_time;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public void setBuy_cease_diff(double buy_cease_diff) {
        this.buy_cease_diff = buy_cease_diff;
    }

    public void setCal_charge_mode(int cal_charge_mode) {
        this.cal_charge_mode = cal_charge_mode;
    }

    public void setCal_formula(String cal_formula) {
        this.cal_formula = cal_formula;
    }

    public void setCal_intst_mode(int cal_intst_mode) {
        this.cal_intst_mode = cal_intst_mode;
    }

    public void setClose_charge(double close_charge) {
        this.close_charge = close_charge;
    }

    public void setCode_id(int code_id) {
        this.code_id = code_id;
    }

    public int getContract_size() {
        return contract_size;
    }

    public void setContract_size(int contract_size) {
        this.contract_size = contract_size;
    }

    public int getDec_point() {
        return dec_point;
    }

    public void setDec_point(int dec_point) {
        this.dec_point = dec_point;
    }

    public void setDelivery_charge(double delivery_charge) {
        this.delivery_charge = delivery_charge;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setEnd_time(Date end_time) {
        this.end_time = end_time;
    }

    public void setExtension_charge(double extension_charge) {
        this.extension_charge = extension_charge;
    }

    public void setExtension_type(int extension_type) {
        this.extension_type = extension_type;
    }

    public void setFliter_count(int fliter_count) {
        this.fliter_count = fliter_count;
    }

    public void setFliter_level(double fliter_level) {
        this.fliter_level = fliter_level;
    }

    public void setFrozen_margin(double frozen_margin) {
        this.frozen_margin = frozen_margin;
    }

    public void setFund_charge(double fund_charge) {
        this.fund_charge = fund_charge;
    }

    public void setHang_mode(int hang_mode) {
        this.hang_mode = hang_mode;
    }

    public int getHigh_loss_spread_type() {
        return high_loss_spread_type;
    }

    public void setHigh_loss_spread_type(int high_loss_spread_type) {
        this.high_loss_spread_type = high_loss_spread_type;
    }

    public double getHigh_loss_spread_value() {
        return high_loss_spread_value;
    }

    public void setHigh_loss_spread_value(double high_loss_spread_value) {
        this.high_loss_spread_value = high_loss_spread_value;
    }

    public int getHigh_order_spread_type() {
        return high_order_spread_type;
    }

    public void setHigh_order_spread_type(int high_order_spread_type) {
        this.high_order_spread_type = high_order_spread_type;
    }

    public double getHigh_order_spread_value() {
        return high_order_spread_value;
    }

    public void setHigh_order_spread_value(double high_order_spread_value) {
        this.high_order_spread_value = high_order_spread_value;
    }

    public int getHigh_profit_spread_type() {
        return high_profit_spread_type;
    }

    public void setHigh_profit_spread_type(int high_profit_spread_type) {
        this.high_profit_spread_type = high_profit_spread_type;
    }

    public double getHigh_profit_spread_value() {
        return high_profit_spread_value;
    }

    public void setHigh_profit_spread_value(double high_profit_spread_value) {
        this.high_profit_spread_value = high_profit_spread_value;
    }

    public void setLock_margin(double lock_margin) {
        this.lock_margin = lock_margin;
    }

    public int getLower_loss_spread_type() {
        return lower_loss_spread_type;
    }

    public void setLower_loss_spread_type(int lower_loss_spread_type) {
        this.lower_loss_spread_type = lower_loss_spread_type;
    }

    public double getLower_loss_spread_value() {
        return lower_loss_spread_value;
    }

    public void setLower_loss_spread_value(double lower_loss_spread_value) {
        this.lower_loss_spread_value = lower_loss_spread_value;
    }

    public int getLower_order_spread_type() {
        return lower_order_spread_type;
    }

    public void setLower_order_spread_type(int lower_order_spread_type) {
        this.lower_order_spread_type = lower_order_spread_type;
    }

    public double getLower_order_spread_value() {
        return lower_order_spread_value;
    }

    public void setLower_order_spread_value(double lower_order_spread_value) {
        this.lower_order_spread_value = lower_order_spread_value;
    }

    public int getLower_profit_spread_type() {
        return lower_profit_spread_type;
    }

    public void setLower_profit_spread_type(int lower_profit_spread_type) {
        this.lower_profit_spread_type = lower_profit_spread_type;
    }

    public double getLower_profit_spread_value() {
        return lower_profit_spread_value;
    }

    public void setLower_profit_spread_value(double lower_profit_spread_value) {
        this.lower_profit_spread_value = lower_profit_spread_value;
    }

    public void setMargin(double margin) {
        this.margin = margin;
    }

    public void setMargin_curr(String margin_curr) {
        this.margin_curr = margin_curr;
    }

    public int getMarket_id() {
        return market_id;
    }

    public void setMarket_id(int market_id) {
        this.market_id = market_id;
    }

    public void setMem_quo_protected(boolean mem_quo_protected) {
        this.mem_quo_protected = mem_quo_protected;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getPermit() {
        return permit;
    }

    public void setPermit(int permit) {
        this.permit = permit;
    }

    public String getProfitloss_curr() {
        return profitloss_curr;
    }

    public void setProfitloss_curr(String profitloss_curr) {
        this.profitloss_curr = profitloss_curr;
    }

    public void setSail_cease_diff(double sail_cease_diff) {
        this.sail_cease_diff = sail_cease_diff;
    }

    public String getSmbl_name() {
        return smbl_name;
    }

    public void setSmbl_name(String smbl_name) {
        this.smbl_name = smbl_name;
    }

    public int getSort_index() {
        return sort_index;
    }

    public void setSort_index(int sort_index) {
        this.sort_index = sort_index;
    }

    public int getSpread() {
        return spread;
    }

    public void setSpread(int spread) {
        this.spread = spread;
    }

    public void setSpread_scale(double spread_scale) {
        this.spread_scale = spread_scale;
    }

    public void setThree_interest(int three_interest) {
        this.three_interest = three_interest;
    }

    public void setTime_effective_cycle(int time_effective_cycle) {
        this.time_effective_cycle = time_effective_cycle;
    }

    public void setTrada_mode(int trada_mode) {
        this.trada_mode = trada_mode;
    }

    public String getTs_code() {
        return ts_code;
    }

    public void setTs_code(String ts_code) {
        this.ts_code = ts_code;
    }

    /**
     * Returns the same int that getKey boxes, so code keyed on getKey and code reading getId see
     * the same number.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Declared without private, so classes in this package can read or write it directly,
     * bypassing setId. getId and getKey both return this field.
     */
    int id;


    public void setMarket_name(String market_name) {
        this.market_name = market_name;
    }

    public void setMarket_type(int market_type) {
        this.market_type = market_type;
    }

    @Override
    public Object getKey() {
        return id;
    }

    public int getCalc_profit_point() {
        return calc_profit_point;
    }

    /**
     * The parameter name differs from the field, so the assignment works without this. If the
     * parameter is renamed to calc_profit_point, the line must become this.calc_profit_point = ...
     * or it would assign the parameter to itself.
     */
    public void setCalc_profit_point(int calcProfitPoint) {
        calc_profit_point = calcProfitPoint;
    }

    public double getCalc_point_rate() {
        return calc_point_rate;
    }

    public void setCalc_point_rate(double calcPointRate) {
        calc_point_rate = calcPointRate;
    }

    /**
     * Creates a new TradeSymbol and copies each field from source through the matching setter, one
     * to one, with no conversion or defaults. The order of the copy lines does not matter, because
     * each setter writes only its own field. A null source throws NullPointerException at the
     * first getter call. A field added to the class stays at its Java default (0, false or null)
     * unless a copy line is added here too.
     */
    public static TradeSymbol mbToTradeSymbol(MB13032 source) {
        TradeSymbol smbl = new TradeSymbol();
        // Copying id first is not required by any later step, but this is the value getKey will
        // report, so every symbol built here is keyed by source.getId().
        smbl.setId(source.getId());

        smbl.setSmbl_name(source.getSmbl_name());
        smbl.setTs_code(source.getTs_code());
        smbl.setCode_id(source.getCode_id());
        smbl.setDetails(source.getDetails());

        smbl.setMarket_id(source.getMarket_id());
        smbl.setMarket_name(source.getMarket_name());
        smbl.setMarket_type(source.getMarket_type());

        smbl.setTrada_mode(source.getTrada_mode());

        smbl.setProfitloss_curr(source.getProfitloss_curr());
        smbl.setMargin_curr(source.getMargin_curr());

        smbl.setPermit(source.getPermit());

        smbl.setBg_color(source.getBg_color());

        smbl.setSpread(source.getSpread());
        smbl.setSpread_scale(source.getSpread_scale());
        smbl.setFliter_level(source.getFliter_level());
        smbl.setAuto_restrict(source.getAuto_restrict());
        smbl.setFliter_count(source.getFliter_count());
        smbl.setAbanded_second(source.getAbanded_second());
        smbl.setAlert_time(source.getAlert_time());

        smbl.setContract_size(source.getContract_size());

        smbl.setHang_mode(source.getHang_mode());

        smbl.setMargin(source.getMargin());
        smbl.setLock_margin(source.getLock_margin());
        smbl.setFrozen_margin(source.getFrozen_margin());

        //点差
        smbl.setHigh_order_spread_value(source.getHigh_order_spread_value());
        smbl.setHigh_order_spread_type(source.getHigh_order_spread_type());
        smbl.setLower_order_spread_value(source.getLower_order_spread_value());
        smbl.setLower_order_spread_type(source.getLower_order_spread_type());

        smbl.setHigh_loss_spread_value(source.getHigh_loss_spread_value());
        smbl.setHigh_loss_spread_type(source.getHigh_loss_spread_type());
        smbl.setLower_loss_spread_value(source.getLower_loss_spread_value());
        smbl.setLower_loss_spread_type(source.getLower_loss_spread_type());

        smbl.setHigh_profit_spread_value(source.getHigh_profit_spread_value());
        smbl.setHigh_profit_spread_type(source.getHigh_profit_spread_type());
        smbl.setLower_profit_spread_value(source.getLower_profit_spread_value());
        smbl.setLower_profit_spread_type(source.getLower_profit_spread_type());

        smbl.setCal_intst_mode(source.getCal_intst_mode());
        smbl.setCal_charge_mode(source.getCal_charge_mode());

        smbl.setBuy_cease_diff(source.getBuy_cease_diff());
        smbl.setSail_cease_diff(source.getSail_cease_diff());

        smbl.setFund_charge(source.getFund_charge());
        smbl.setClose_charge(source.getClose_charge());
        smbl.setThree_interest(source.getThree_interest());

        // This method passes the two Date references through without making copies of them.
        smbl.setBegin_time(source.getBegin_time());
        smbl.setEnd_time(source.getEnd_time());

        smbl.setSort_index(source.getSort_index());
        smbl.setCal_formula(source.getCal_formula());
        smbl.setMemo(source.getMemo());
        smbl.setBalance_time(source.getBalance_time());
        smbl.setDec_point(source.getDec_point());

        smbl.setTime_effective_cycle(source.getTime_effective_cycle());

        smbl.setExtension_type(source.getExtension_type());

        smbl.setDelivery_charge(source.getDelivery_charge());
        smbl.setExtension_charge(source.getExtension_charge());

        smbl.setMem_quo_protected(source.isMem_quo_protected());

        smbl.setCalc_profit_point(source.getCalc_profit_point());
        smbl.setCalc_point_rate(source.getCalc_point_rate());

        // Each call returns a fresh instance. Because equals is not overridden, two symbols built
        // from the same source compare unequal with equals even though their fields match.
        return smbl;

    }

    /**
     * Converts each value in the map with mbToTradeSymbol and adds the result to
     * globalDateProvider, in the map's keySet iteration order. A null map adds nothing and returns
     * without error.
     */
    public static void parseMbToMem(Map<Integer, MB13032> mb13032Map, GlobalDateProvider globalDateProvider) {
        if (mb13032Map != null) {
            // The map key is used only to fetch the value. The added symbol is keyed by the
            // value's own id, so an entry mapped as 3 whose MB13032 has id 5 is added as a symbol
            // with key 5, and nothing checks that the two agree.
            for (Integer key : mb13032Map.keySet()) {
                // A null value makes mbToTradeSymbol throw NullPointerException, which ends the
                // loop after the entries before it have already been added.
                MB13032 mb = mb13032Map.get(key);
                // globalDateProvider is dereferenced only once the map has at least one entry, so
                // a null provider goes unnoticed when the map is null or empty.
                globalDateProvider.addIData(mbToTradeSymbol(mb));
            }
        }
    }
}
