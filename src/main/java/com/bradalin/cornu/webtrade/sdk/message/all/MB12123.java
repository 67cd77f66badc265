/*
 * Decodes a real-time quote notice into a list of per-quote MB12123 entries held by the outer
 * instance. readCommandBody reads one receive timestamp and a quote count. For each quote it reads
 * a symbol ID, a type byte and a price, builds a fresh MB12123 and appends it to rt. Every entry
 * takes its quote time from that single batch timestamp. The class only decodes: writeCommandBody
 * writes nothing and getCommandCode returns 12123.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;
import com.bradalin.cornu.webtrade.sdk.message.bean.BeginEndPrice;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 实时报价通知
 */
public class MB12123 extends BaseWebTraderField {
	
	/*
	 * 	报价时间
	 */
	long receiveTime;
	/*
	 * 	报价内容
	 */
	List<MB12123> rt = new ArrayList<MB12123>();
	/*
	 * 	商品代码ID
	 */
	int smblId;
	/*
	 * 	小数位数
	 */
	int decPoint;
	/*
	 * 	报价类型：0表示最新价、 1表示买价、2表示卖价、 3表示最高、4表示最底 
	 */
	int quotoType; 
	/*
	 * 	最新价格
	 */
	double price;
	/*
	 * 	报价时间
	 */
	Date quotoTime;
	
	/*
	 * 	保留单买入最小上下限
	 */
	BeginEndPrice limitPendingPrice;
	/*
	 * 	保留单卖出最小上下限
	 */
	BeginEndPrice stopLossPendingPrice;
	/*
	 * 	止损单上下限
	 */
	BeginEndPrice stopLossHoldingPrice;
	/*
	 * 	止盈单上下限
	 */
	BeginEndPrice stopProfitHoldingPrice;

	public MB12123(){

	}
	
	/**
	 * The read calls must keep this order, because each one consumes the next bytes of the body.
	 * rt is appended to and never cleared, so decoding twice into one instance keeps the earlier
	 * entries as well.
	 */
	@Override
	protected void readCommandBody() {
		receiveTime = readLong();
		
		int quotoCount = readShort();//报价数量
		// A count of zero leaves rt unchanged.
		for(int i = 0; i < quotoCount; i++){
			// Only smblId, quotoType, price and quotoTime are filled on each entry. decPoint stays
			// 0 and the four BeginEndPrice limits stay null.
			MB12123 mb12123 = new MB12123();
			mb12123.setSmblId(readInt());
			mb12123.setQuotoType(readByte());
			mb12123.setPrice(readFloatAsDouble());
			// The batch receiveTime is used as milliseconds since the epoch, so all quotes of one
			// notice carry the same timestamp.
			mb12123.setQuotoTime(new Date(receiveTime));
			rt.add(mb12123);
		}
	}

	@Override
	protected void writeCommandBody() {
	}

	public int getCommandCode() {
		return 12123;
	}


	public long getReceiveTime() {
		return receiveTime;
	}

	public void setReceiveTime(long receiveTime) {
		this.receiveTime = receiveTime;
	}

	public List<MB12123> getRt() {
		return rt;
	}

	public void setRt(List<MB12123> rt) {
		this.rt = rt;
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
	

}
