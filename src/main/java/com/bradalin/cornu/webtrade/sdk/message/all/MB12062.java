/*
 * Message 12062 that reads a list of quotes: a short count, then for each entry an int stored as
 * smblId, a byte stored as quotoType and a float read through readFloatAsDouble into price. Each
 * entry becomes a new MB12062 in quotoList, so the outer instance only holds the list.
 * readCommandBody fills only those three fields, so decPoint, quotoTime and the four BeginEndPrice
 * ranges stay 0 or null unless their setters are called. Writing adds no body bytes.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;
import com.bradalin.cornu.webtrade.sdk.message.bean.BeginEndPrice;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MB12062 extends BaseWebTraderField {

    int smblId;
    /** 小数位数 */
    int decPoint;
    /** 品种代码类型	byte 0,买入，1,卖出， */
    int quotoType;
    /** 报价					float */
    double price;
    /** 报价时间		Date */
    Date quotoTime;
    /** 限价挂单价格范围结构 */
    BeginEndPrice limitPendingPrice;
    /** 止损挂单价格范围结构 */
    BeginEndPrice stopLossPendingPrice;
    /** 止损持仓价格范围 */
    BeginEndPrice stopLossHoldingPrice;
    /** 止盈持仓价格范围 */
    BeginEndPrice stopProfitHoldingPrice;

    /**
     * Holds the decoded entries, and starts empty so a count of zero leaves it empty.
     */
    List<MB12062> quotoList=new ArrayList<>();
    @Override
    protected void readCommandBody() {
        // A count of zero or less skips the loop and leaves quotoList as it was.
        int size=readShort();
        for (int i = 0; i <size ; i++) {
            MB12062 wq=new MB12062();
            wq.setSmblId(readInt());
            // A byte is sign-extended into the int field, so values 0 and 1 are stored unchanged.
            wq.setQuotoType(readByte());
            // The price uses readFloatAsDouble, whereas MB10202 reads its amount with readFloatD.
            wq.setPrice(readFloatAsDouble());
            // Entries are appended, so a repeated read accumulates them instead of replacing the
            // list.
            quotoList.add(wq);
        }
    }

    @Override
    protected void writeCommandBody() {
    }

    @Override
    public int getCommandCode() {
        return 12062;
    }

    public int getSmblId() {
        return smblId;
    }

    public void setSmblId(int smblId) {
        this.smblId = smblId;
    }

    public int getDecPoint() {
        return decPoint;
    }

    public void setDecPoint(int decPoint) {
        this.decPoint = decPoint;
    }

    public int getQuotoType() {
        return quotoType;
    }

    public void setQuotoType(int quotoType) {
        this.quotoType = quotoType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public Date getQuotoTime() {
        return quotoTime;
    }

    public void setQuotoTime(Date quotoTime) {
        this.quotoTime = quotoTime;
    }

    public BeginEndPrice getLimitPendingPrice() {
        return limitPendingPrice;
    }

    public void setLimitPendingPrice(BeginEndPrice limitPendingPrice) {
        this.limitPendingPrice = limitPendingPrice;
    }

    public BeginEndPrice getStopLossPendingPrice() {
        return stopLossPendingPrice;
    }

    public void setStopLossPendingPrice(BeginEndPrice stopLossPendingPrice) {
        this.stopLossPendingPrice = stopLossPendingPrice;
    }

    public BeginEndPrice getStopLossHoldingPrice() {
        return stopLossHoldingPrice;
    }

    public void setStopLossHoldingPrice(BeginEndPrice stopLossHoldingPrice) {
        this.stopLossHoldingPrice = stopLossHoldingPrice;
    }

    public BeginEndPrice getStopProfitHoldingPrice() {
        return stopProfitHoldingPrice;
    }

    public void setStopProfitHoldingPrice(BeginEndPrice stopProfitHoldingPrice) {
        this.stopProfitHoldingPrice = stopProfitHoldingPrice;
    }

    public List<MB12062> getQuotoList() {
        return quotoList;
    }

    public void setQuotoList(List<MB12062> quotoList) {
        this.quotoList = quotoList;
    }
}
