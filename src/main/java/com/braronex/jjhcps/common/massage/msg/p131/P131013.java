/*
 * Message 131013 carries a list of TradeHistoryInfo records, written as a short count and then
 * each record's fields in a fixed order. readCommandBody rebuilds the records and appends them
 * through addTradeLogList, which creates the list when it is first needed. writeCommandBody emits
 * the fields in the same sequence, so the two methods must be changed together.
 */
package com.braronex.jjhcps.common.massage.msg.p131;

import com.braronex.jjhcps.common.bean.TradeHistoryInfo;
import com.braronex.jjhcps.common.massage.BaseJjhField;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class P131013   extends BaseJjhField {
	
	private List<TradeHistoryInfo>  tradeLogLists;
	
	@Override
	protected void readCommandBody() {
		// The count is a short, so a received list holds at most 32767 records. A negative value
		// gives no records, because the loop body never runs.
		int size  = this.readShort();
		for(int i = 0;i < size;i++){
			TradeHistoryInfo tradeLog = new TradeHistoryInfo();
			tradeLog.setId(this.readInt());
			tradeLog.setAccnt_id(this.readInt());
			tradeLog.setSmbl_id(this.readInt());
			tradeLog.setOrder_id(this.readInt());	
			tradeLog.setLots(this.readFloatD());
			tradeLog.setFund_price(this.readFloatD());
			tradeLog.setOper_type(this.readInt());
			tradeLog.setProfit_loss(this.readFloatD());
			tradeLog.setLoss_price(this.readFloatD());
			tradeLog.setProfit_loss(this.readFloatD());
			tradeLog.setCommission(this.readFloatD());
			tradeLog.setInterest(this.readFloatD());
			tradeLog.setCreated_at(new Date(this.readLong()));
			tradeLog.setCngold_id(this.readInt());
			tradeLog.setSkyfall_user_id(this.readInt());
			this.addTradeLogList(tradeLog);
		}
	}

	@Override
	protected void writeCommandBody() {
		// A null list and an empty list both go out as a zero count. The reader then sees no
		// records and leaves tradeLogLists null.
		if(tradeLogLists == null || tradeLogLists.size() == 0){  
			this.writeShort((short)0);
			return;
		}else{
			// The cast to short truncates: a list of 40000 entries would send a count of -25536,
			// so lists must stay under 32768 entries.
			this.writeShort((short)tradeLogLists.size());
		}
		for(int i = 0;i < tradeLogLists.size();i++){
			TradeHistoryInfo tradeLog  = tradeLogLists.get(i);
			this.writeInt(tradeLog.getId());
			this.writeInt(tradeLog.getAccnt_id());
			this.writeInt(tradeLog.getSmbl_id());
			this.writeInt(tradeLog.getOrder_id());
			this.writeFloatD(tradeLog.getLots());
			this.writeFloatD(tradeLog.getFund_price());
			this.writeInt(tradeLog.getOper_type());
			this.writeFloatD(tradeLog.getProfit_loss());
			this.writeFloatD(tradeLog.getLoss_price());
			this.writeFloatD(tradeLog.getProfit_loss());
			this.writeFloatD(tradeLog.getCommission());
			this.writeFloatD(tradeLog.getInterest());
			// A missing creation date is sent as 0, which the reader turns into a Date at the
			// epoch rather than null.
			this.writeLong(tradeLog.getCreated_at()==null?0:tradeLog.getCreated_at().getTime());
			this.writeInt(tradeLog.getCngold_id());
			this.writeInt(tradeLog.getSkyfall_user_id());
		}
		
	}
	
	@Override
	public int id() {
		return 131013;
	}

	public List<TradeHistoryInfo> getTradeLogLists() {
		return tradeLogLists;
	}

	public void setTradeLogLists(List<TradeHistoryInfo> tradeLogLists) {
		this.tradeLogLists = tradeLogLists;
	}
	
	/**
	 * Creates the list on first use, so decoding can append without any earlier setter call.
	 */
	public void addTradeLogList(TradeHistoryInfo tradeLog){
		if(this.tradeLogLists == null){
			tradeLogLists = new ArrayList<>();
		}
		tradeLogLists.add(tradeLog);

	}

}
