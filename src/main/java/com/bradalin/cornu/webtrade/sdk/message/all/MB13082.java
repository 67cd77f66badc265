/*
 * Parses reply 13082, a list of group-market records, into a map keyed by market id. The instance
 * that receives the message acts only as a container. readCommandBody builds one new MB13082 per
 * record, fills its fields through the setters in the fixed wire order, and stores it in
 * custGroupMkts, which getCustGroupMkts exposes to callers. Record objects carry the field values,
 * while their own maps stay empty. Nothing is written for this command.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

import java.util.HashMap;
import java.util.Map;

public class MB13082 extends BaseWebTraderField {
    /**
     * Per-record fields; on the container instance they stay at their defaults, since
     * readCommandBody only sets them on the new record objects.
     */
    private int group_id;
    private int market_id;
    private String group_name;
    private String market_name;
    private int market_type;
    private boolean active_flag;
    private boolean trade_flag;
    private boolean ask_trade_flag;
    private int trade_mode;
    private double margin_adjust;
    private double max_deviation;
    private boolean check_ava_tick;
    private boolean check_immediately;
    private boolean lock_enable_flag;
    private boolean mutily_close_flag;
    private int auto_close_mode;
    private boolean syn_create_flag;
    private double min_quantity;
    private double max_quantity;
    private double step_length;
    private double show_step;
    private int audit_type;

    /**
     * Holds the parsed records keyed by market_id. The constructor creates it empty and nothing
     * clears it, so a second read on the same instance adds to or overwrites earlier entries.
     */
    Map<Integer, MB13082> custGroupMkts ;

    public MB13082() {
        custGroupMkts = new HashMap<>();
    }



    /**
     * Reads a short count and then that many records. The reads must follow the server's field
     * order exactly, since any read added, dropped or reordered shifts every later field.
     */
    @Override
    protected void readCommandBody() {
        MB13082 cm;
        int size = readShort();
        // Post-decrement runs the body exactly size times, e.g. 3 gives 3 passes; a count of zero
        // or a negative value from the short skips the loop and leaves the map as it was.
        while (size -- > 0) {
            cm = new MB13082();
            // The leading int of each record is read and discarded so that the next read lines up
            // with group_id.
            readInt();

            cm.setGroup_id(this.readInt());
            cm.setGroup_name(this.readString());
            cm.setMarket_id(this.readInt());
            cm.setMarket_name(this.readString());
            // Single-byte values such as market_type, trade_mode and auto_close_mode are stored in
            // int fields.
            cm.setMarket_type(this.readByte());
            cm.setActive_flag(this.readBoolean());
            cm.setTrade_flag(this.readBoolean());
            cm.setAsk_trade_flag(this.readBoolean());
            cm.setTrade_mode(this.readByte());
            // Decimal fields go through readFloatD and land in double fields.
            cm.setMargin_adjust(this.readFloatD());
            cm.setMax_deviation(this.readFloatD());
            cm.setCheck_ava_tick(this.readBoolean());
            cm.setCheck_immediately(this.readBoolean());
            cm.setLock_enable_flag(this.readBoolean());
            cm.setMutily_close_flag(this.readBoolean());
            cm.setAuto_close_mode(this.readByte());
            cm.setSyn_create_flag(this.readBoolean());
            cm.setMin_quantity(this.readFloatD());
            cm.setMax_quantity(this.readFloatD());
            cm.setStep_length(this.readFloatD());
            cm.setShow_step(this.readFloatD());
            cm.setAudit_type(this.readInt());
            // Keying by market id means records sharing a market id keep only the later one, e.g.
            // ids 5, 7, 5 give two entries with the second 5 winning.
            custGroupMkts.put(cm.getMarket_id(), cm);
        }

    }

    /**
     * No outgoing body; this type is only parsed from incoming data.
     */
    @Override
    protected void writeCommandBody() {

    }

    @Override
    public int getCommandCode() {
        return 13082;
    }

    public Map<Integer, MB13082> getCustGroupMkts() {
        return custGroupMkts;
    }

    /**
     * Replacing the map with null makes the next readCommandBody fail on put, since the loop
     * writes into this field directly.
     */
    public void setCustGroupMkts(Map<Integer, MB13082> custGroupMkts) {
        this.custGroupMkts = custGroupMkts;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getMarket_id() {
        return market_id;
    }

    public void setMarket_id(int market_id) {
        this.market_id = market_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public boolean isActive_flag() {
        return active_flag;
    }

    public void setActive_flag(boolean active_flag) {
        this.active_flag = active_flag;
    }

    public boolean isTrade_flag() {
        return trade_flag;
    }

    public void setTrade_flag(boolean trade_flag) {
        this.trade_flag = trade_flag;
    }

    public boolean isAsk_trade_flag() {
        return ask_trade_flag;
    }

    public void setAsk_trade_flag(boolean ask_trade_flag) {
        this.ask_trade_flag = ask_trade_flag;
    }

    public int getTrade_mode() {
        return trade_mode;
    }

    public void setTrade_mode(int trade_mode) {
        this.trade_mode = trade_mode;
    }

    public double getMargin_adjust() {
        return margin_adjust;
    }

    public void setMargin_adjust(double margin_adjust) {
        this.margin_adjust = margin_adjust;
    }

    public double getMax_deviation() {
        return max_deviation;
    }

    public void setMax_deviation(double max_deviation) {
        this.max_deviation = max_deviation;
    }

    public boolean isCheck_ava_tick() {
        return check_ava_tick;
    }

    public void setCheck_ava_tick(boolean check_ava_tick) {
        this.check_ava_tick = check_ava_tick;
    }

    public boolean isCheck_immediately() {
        return check_immediately;
    }

    public void setCheck_immediately(boolean check_immediately) {
        this.check_immediately = check_immediately;
    }

    public boolean isLock_enable_flag() {
        return lock_enable_flag;
    }

    public void setLock_enable_flag(boolean lock_enable_flag) {
        this.lock_enable_flag = lock_enable_flag;
    }

    public boolean isMutily_close_flag() {
        return mutily_close_flag;
    }

    public void setMutily_close_flag(boolean mutily_close_flag) {
        this.mutily_close_flag = mutily_close_flag;
    }

    public int getAuto_close_mode() {
        return auto_close_mode;
    }

    public void setAuto_close_mode(int auto_close_mode) {
        this.auto_close_mode = auto_close_mode;
    }

    public boolean isSyn_create_flag() {
        return syn_create_flag;
    }

    public void setSyn_create_flag(boolean syn_create_flag) {
        this.syn_create_flag = syn_create_flag;
    }

    public double getMin_quantity() {
        return min_quantity;
    }

    public void setMin_quantity(double min_quantity) {
        this.min_quantity = min_quantity;
    }

    public double getMax_quantity() {
        return max_quantity;
    }

    public void setMax_quantity(double max_quantity) {
        this.max_quantity = max_quantity;
    }

    public double getStep_length() {
        return step_length;
    }

    public void setStep_length(double step_length) {
        this.step_length = step_length;
    }

    public double getShow_step() {
        return show_step;
    }

    public void setShow_step(double show_step) {
        this.show_step = show_step;
    }

    public int getAudit_type() {
        return audit_type;
    }

    public void setAudit_type(int audit_type) {
        this.audit_type = audit_type;
    }

    public String getMarket_name() {
        return market_name;
    }

    public void setMarket_name(String market_name) {
        this.market_name = market_name;
    }

    public int getMarket_type() {
        return market_type;
    }

    public void setMarket_type(int market_type) {
        this.market_type = market_type;
    }
}
