/*
 * Decodes message 13532, a batch of operation-history records, into tradeLogList as one MB13532
 * per record. Through packageing it merges batches split over several packages into one message.
 * The class doubles as the record type: readCommandBody fills nested instances through setters. On
 * the outer message only id and tradeLogList are set, and no body is written.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;
import com.bradalin.cornu.webtrade.sdk.message.MutiPackage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//提供操作历史记录
public class MB13532 extends BaseWebTraderField implements MutiPackage {
    /**
     * On the outer message this holds the leading int of the body; on each record it holds that
     * record's own id.
     */
    int id;
    private Integer accnt_id;
    private Integer smbl_id;
    private Integer order_id;

    private double lots;
    private double fundPrice;
    private int operType;
    private double profit_price;
    private double loss_price;
    private String remark;

    private Date createTime;
    private double profit_loss; // 利润
    private double commission;  // 经纪佣金
    private double interest;    // 利息
    private int passport_user_id;    // 操作人ID
    private int skyfall_user_id;    // 操作人ID

    /**
     * Records in wire order; each nested record has its own empty list.
     */
    List<MB13532> tradeLogList = new ArrayList<MB13532>();

    @Override
    public int getCommandCode() {
        return 13532;
    }

    @Override
    protected void readCommandBody() {
        // A leading int is read before the count, so it must stay the first read.
        id = readInt();
        // Record count as a short; zero or a negative value leaves the list unchanged.
        int size = readShort();
        for (int i = 0; i < size; i++) {
            MB13532 trade = new MB13532();
            trade.setId(this.readInt());
            // Symbol id is read before account id, and fund price before lots, unlike the field
            // declaration order. The reads, not the fields, define the layout.
            trade.setSmbl_id(this.readInt());
            trade.setAccnt_id(this.readInt());
            trade.setOrder_id(this.readInt());
            trade.setFundPrice(this.readFloatD());
            trade.setLots(this.readFloatD());
            trade.setOperType(this.readInt());
            trade.setProfit_price(this.readFloatD());
            trade.setLoss_price(this.readFloatD());
            // The long goes straight into Date(long), so it is taken as milliseconds since the
            // epoch.
            trade.setCreateTime(new Date(this.readLong()));
            trade.setRemark(this.readString());
            trade.setProfit_loss(this.readFloatD());
            trade.setCommission(this.readFloatD());
            trade.setInterest(this.readFloatD());
            trade.setPassport_user_id(this.readInt());
            trade.setSkyfall_user_id(this.readInt());
            tradeLogList.add(trade);
        }
    }

    @Override
    protected void writeCommandBody() {

    }

    public int getId() {
        return id;
    }


    public void setId(int id) {
        this.id = id;
    }


    public int getAccnt_id() {
        return accnt_id;
    }

    /**
     * An Integer overload of this setter also exists; a call with a primitive int picks this one,
     * and both store the same boxed value.
     */
    public void setAccnt_id(int accntId) {
        accnt_id = accntId;
    }

    public Integer getSmbl_id() {
        return smbl_id;
    }

    public void setSmbl_id(Integer smblId) {
        smbl_id = smblId;
    }

    public Integer getOrder_id() {
        return order_id;
    }

    public void setOrder_id(Integer orderId) {
        order_id = orderId;
    }

    public double getLots() {
        return lots;
    }

    public void setLots(double lots) {
        this.lots = lots;
    }

    public double getFundPrice() {
        return fundPrice;
    }

    public void setFundPrice(double fundPrice) {
        this.fundPrice = fundPrice;
    }

    public int getOperType() {
        return operType;
    }

    public void setOperType(int operType) {
        this.operType = operType;
    }

    public double getProfit_price() {
        return profit_price;
    }

    public void setProfit_price(double profitPrice) {
        profit_price = profitPrice;
    }

    public double getLoss_price() {
        return loss_price;
    }

    public void setLoss_price(double lossPrice) {
        loss_price = lossPrice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAccnt_id(Integer accntId) {
        accnt_id = accntId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }


    /**
     * Returns the live list, not a copy; packageing reads each part's records through it.
     */
    public List<MB13532> getTradeLogList() {
        return tradeLogList;
    }

    public double getProfit_loss() {
        return profit_loss;
    }

    public void setProfit_loss(double profitLoss) {
        profit_loss = profitLoss;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public double getInterest() {
        return interest;
    }

    public void setInterest(double interest) {
        this.interest = interest;
    }

    public int getPassport_user_id() {
        return passport_user_id;
    }

    public void setPassport_user_id(int passportUserId) {
        passport_user_id = passportUserId;
    }

    public int getSkyfall_user_id() {
        return skyfall_user_id;
    }

    public void setSkyfall_user_id(int skyfallUserId) {
        skyfall_user_id = skyfallUserId;
    }

    /**
     * Builds a new message whose list concatenates every part's records in list order; parts with
     * 3 and 2 records yield one list of 5. The new message's id stays 0. Each part is cast to
     * MB13532, so a part of another type throws ClassCastException. An empty list yields an empty
     * message.
     */
    @Override
    public BaseWebTraderField packageing(List<BaseWebTraderField> packages) {
        MB13532 rt = new MB13532();
        for (BaseWebTraderField baseWebTraderField : packages) {
            MB13532 temp = (MB13532) baseWebTraderField;
            rt.tradeLogList.addAll(temp.getTradeLogList());
        }
        return rt;
    }
}
