/*
 * Holds one market's settings for a customer group, converted from MB13082 messages and stored in
 * the global data provider keyed by market id. mbToCustGroupMkt copies a single message, and
 * parseMbToMem runs it over every value of a map and adds each result. Only the two quantity
 * limits and the step length can be read back through getters.
 */
package com.braronex.jjhcps.android.trader.data.bean;

import com.bradalin.cornu.webtrade.sdk.message.all.MB13082;
import com.braronex.jjhcps.android.trader.data.BaseDataProvider;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

/**
 * Implements IDatable for keyed storage and Serializable so Java serialization writes out all
 * copied fields.
 */
public class CustGroupMkt implements BaseDataProvider.IDatable, Serializable {
    private boolean active_flag;

    private boolean ask_trade_flag;

    private int audit_type;

    private int auto_close_mode;

    private boolean check_ava_tick;

    private boolean check_immediately;

    /**
     * Copied from the message but not part of the key; records from different groups in the same
     * market compete for one slot.
     */
    private int group_id;

    private String group_name;

    private boolean lock_enable_flag;

    private double margin_adjust;

    /**
     * The storage key, so the table holds at most one record per market whatever its group_id.
     */
    private int market_id;

    private String market_name;

    private int market_type;

    private double max_deviation;

    private double max_quantity;

    private double min_quantity;

    private boolean mutily_close_flag;

    private double show_step;

    private double step_length;

    private boolean syn_create_flag;

    private boolean trade_flag;

    private int trade_mode;

    /**
     * MB13082到CustGroupMkt
     *
     * @param mb13082
     */
    public static CustGroupMkt mbToCustGroupMkt(MB13082 mb13082) {
        // Copies all twenty-two fields one to one. mb13082 must be non-null, and a new field needs
        // its own line here or it keeps its Java default.
        CustGroupMkt cgm = new CustGroupMkt();
        cgm.setGroup_id(mb13082.getGroup_id());
        cgm.setGroup_name(mb13082.getGroup_name());
        cgm.setMarket_id(mb13082.getMarket_id());
        cgm.setMarket_name(mb13082.getMarket_name());
        cgm.setMarket_type(mb13082.getMarket_type());

        cgm.setActive_flag(mb13082.isActive_flag());
        cgm.setTrade_flag(mb13082.isTrade_flag());
        cgm.setAsk_trade_flag(mb13082.isAsk_trade_flag());
        cgm.setTrade_mode(mb13082.getTrade_mode());

        cgm.setMargin_adjust(mb13082.getMargin_adjust());
        cgm.setMax_deviation(mb13082.getMax_deviation());

        cgm.setCheck_ava_tick(mb13082.isCheck_ava_tick());
        cgm.setCheck_immediately(mb13082.isCheck_immediately());

        cgm.setLock_enable_flag(mb13082.isLock_enable_flag());
        cgm.setMutily_close_flag(mb13082.isMutily_close_flag());
        cgm.setAuto_close_mode(mb13082.getAuto_close_mode());
        cgm.setSyn_create_flag(mb13082.isSyn_create_flag());

        cgm.setMin_quantity(mb13082.getMin_quantity());
        cgm.setMax_quantity(mb13082.getMax_quantity());
        cgm.setStep_length(mb13082.getStep_length());
        cgm.setShow_step(mb13082.getShow_step());

        cgm.setAudit_type(mb13082.getAudit_type());

        return cgm;
    }

    /**
     * Returns early on a null or empty map, so the provider is left untouched in both cases.
     */
    public static void parseMbToMem(Map<Integer, MB13082> mb13082Map, GlobalDateProvider globalDateProvider) {
        if (mb13082Map == null || mb13082Map.isEmpty()) {
            return;
        }
        // Walks the keys and fetches each value. The map key itself is never stored; only the
        // market id inside each message decides where the record goes.
        Iterator<Integer> iterator = mb13082Map.keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            MB13082 mb13082 = mb13082Map.get(key);

            // Example: entries for group 3 and group 4, both in market 12, leave a single record
            // under 12, namely whichever was added last in iteration order.
            CustGroupMkt cgm = mbToCustGroupMkt(mb13082);

            // Replaces any record already stored under the same market id.
            globalDateProvider.addIData(cgm);
        }
    }

    /**
     * Returns market_id autoboxed to an Integer, so lookups must pass an Integer key.
     */
    @Override
    public Object getKey() {
        return this.market_id;
    }

    public void setActive_flag(boolean active_flag) {
        this.active_flag = active_flag;
    }

    public void setAsk_trade_flag(boolean ask_trade_flag) {
        this.ask_trade_flag = ask_trade_flag;
    }

    public void setAudit_type(int audit_type) {
        this.audit_type = audit_type;
    }

    public void setAuto_close_mode(int auto_close_mode) {
        this.auto_close_mode = auto_close_mode;
    }

    public void setCheck_ava_tick(boolean check_ava_tick) {
        this.check_ava_tick = check_ava_tick;
    }

    public void setCheck_immediately(boolean check_immediately) {
        this.check_immediately = check_immediately;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setLock_enable_flag(boolean lock_enable_flag) {
        this.lock_enable_flag = lock_enable_flag;
    }

    public void setMargin_adjust(double margin_adjust) {
        this.margin_adjust = margin_adjust;
    }

    public void setMarket_id(int market_id) {
        this.market_id = market_id;
    }

    public void setMax_deviation(double max_deviation) {
        this.max_deviation = max_deviation;
    }

    /**
     * Together with getMin_quantity and getStep_length, one of only three getters here; each
     * returns the value exactly as copied from the message.
     */
    public double getMax_quantity() {
        return max_quantity;
    }

    public void setMax_quantity(double max_quantity) {
        this.max_quantity = max_quantity;
    }

    public double getMin_quantity() {
        return min_quantity;
    }

    public void setMin_quantity(double min_quantity) {
        this.min_quantity = min_quantity;
    }

    public void setMutily_close_flag(boolean mutily_close_flag) {
        this.mutily_close_flag = mutily_close_flag;
    }

    public void setShow_step(double show_step) {
        this.show_step = show_step;
    }

    public double getStep_length() {
        return step_length;
    }

    public void setStep_length(double step_length) {
        this.step_length = step_length;
    }

    public void setSyn_create_flag(boolean syn_create_flag) {
        this.syn_create_flag = syn_create_flag;
    }

    public void setTrade_flag(boolean trade_flag) {
        this.trade_flag = trade_flag;
    }

    public void setTrade_mode(int trade_mode) {
        this.trade_mode = trade_mode;
    }

    public void setMarket_name(String market_name) {
        this.market_name = market_name;
    }

    public void setMarket_type(int market_type) {
        this.market_type = market_type;
    }
}
