/*
 * Parses reply 13312, a list of trade account records, into tradeAccnts. readCommandBody builds
 * one new MB13312 per record, sets nine fields in the wire order and appends it to the list that
 * getTradeAccnts returns. The receiving instance is only a container, and nothing is written for
 * this command.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

import java.util.ArrayList;
import java.util.List;

public class MB13312  extends BaseWebTraderField {
    /**
     * The constructor creates this list empty and nothing clears it, so reading twice into one
     * instance appends the second batch after the first; record objects keep their own empty
     * lists.
     */
    List<MB13312> tradeAccnts ;

    int id;
    private String curr_code;
    private String bank_name;
    private String accnt_name;
    private String accnt_no;
    private double balance;
    private double margin;
    private double frozen_margin;
    private double credit;
    /**
     * netValue, couldUseMargin and prefitLoss are not read from the stream; they stay 0 unless a
     * caller sets them.
     */
    private double netValue;
    private double couldUseMargin;
    private double prefitLoss;
    public MB13312(){
        tradeAccnts = new ArrayList<>();
    }
    @Override
    protected void readCommandBody() {
        // A short gives the record count; zero or a negative value appends nothing.
        int size = readShort();
        while (size -- > 0) {
            MB13312 ts = new MB13312();
            // The wire order differs from the field declarations: balance comes right after id,
            // and credit precedes margin and frozen_margin, so reads must not be reordered to
            // match the fields.
            ts.setId(this.readInt());
            ts.setBalance(this.readFloatD());
            ts.setCurr_code(this.readString());
            ts.setBank_name(this.readString());
            ts.setAccnt_name(this.readString());
            ts.setAccnt_no(this.readString());
            ts.setCredit(this.readFloatD());
            ts.setMargin(this.readFloatD());
            ts.setFrozen_margin(this.readFloatD());
            // The list keeps records in the order they arrived.
            tradeAccnts.add(ts);

        }

    }

    @Override
    protected void writeCommandBody() {

    }

    @Override
    public int getCommandCode() {
        return 13312;
    }

    public List<MB13312> getTradeAccnts() {
        return tradeAccnts;
    }

    /**
     * Setting null makes the next readCommandBody fail when it appends.
     */
    public void setTradeAccnts(List<MB13312> tradeAccnts) {
        this.tradeAccnts = tradeAccnts;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCurr_code() {
        return curr_code;
    }

    public void setCurr_code(String curr_code) {
        this.curr_code = curr_code;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getAccnt_name() {
        return accnt_name;
    }

    public void setAccnt_name(String accnt_name) {
        this.accnt_name = accnt_name;
    }

    public String getAccnt_no() {
        return accnt_no;
    }

    public void setAccnt_no(String accnt_no) {
        this.accnt_no = accnt_no;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getMargin() {
        return margin;
    }

    public void setMargin(double margin) {
        this.margin = margin;
    }

    public double getFrozen_margin() {
        return frozen_margin;
    }

    public void setFrozen_margin(double frozen_margin) {
        this.frozen_margin = frozen_margin;
    }

    public double getCredit() {
        return credit;
    }

    public void setCredit(double credit) {
        this.credit = credit;
    }

    public double getNetValue() {
        return netValue;
    }

    public void setNetValue(double netValue) {
        this.netValue = netValue;
    }

    public double getCouldUseMargin() {
        return couldUseMargin;
    }

    public void setCouldUseMargin(double couldUseMargin) {
        this.couldUseMargin = couldUseMargin;
    }

    public double getPrefitLoss() {
        return prefitLoss;
    }

    public void setPrefitLoss(double prefitLoss) {
        this.prefitLoss = prefitLoss;
    }
}
