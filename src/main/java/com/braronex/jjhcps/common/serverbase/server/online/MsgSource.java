/*
 * Describes where a message came from: sequence data, tid, account id, IP and a source type, plus
 * the sender in one of two forms. Form one holds an OnlineUid and derives the operator id and type
 * from it; form two stores operType and operId directly. The setters switch between the forms, and
 * isType1 reports which one is active.
 */
package com.braronex.jjhcps.common.serverbase.server.online;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class MsgSource {
	int seqSeries;
	long seqNo;
	int tid;
	int accntId;
	String ip;		
	byte operType; //type=2
	int operId;	//type=2
	OnlineUid ouid; //type=1
	/**
	 * True while the OnlineUid form is active; setOnlineUid sets it, and setOperType or setOperId
	 * clear it.
	 */
	private boolean _type1 = true;
	byte sourceType;
	
	@Override
	public String toString(){
		return ToStringBuilder.reflectionToString(this);
	}
	public OnlineUid getOnlineUid() {
		return ouid;
	}
	/**
	 * Zeroing the form-two fields keeps stale values from outliving the switch.
	 */
	public void setOnlineUid(OnlineUid ouid) {
		this.ouid = ouid;
		_type1 = true;
		operType = 0;
		operId = 0;
	}
	public int getSeqSeries() {
		return seqSeries;
	}
	public void setSeqSeries(int seqSeries) {
		this.seqSeries = seqSeries;
	}
	public long getSeqNo() {
		return seqNo;
	}
	public void setSeqNo(long seqNo) {
		this.seqNo = seqNo;
	}
	public int getTid() {
		return tid;
	}
	public void setTid(int tid) {
		this.tid = tid;
	}
	public int getAccntId() {
		return accntId;
	}
	public void setAccntId(int accntId) {
		this.accntId = accntId;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public int getOperId() {
		// In form one the id comes from the OnlineUid, e.g. uid "1:2:3:42:7" yields 42.
		return _type1 ? ouid.getUserId():operId;
	}
	public void setOperType(byte operType) {
		this.operType = operType;
		_type1 = false;
		ouid = null;
	}
	public void setOperId(int operId) {
		this.operId = operId;
		_type1 = false;
		ouid = null;
	}
	public byte getOperType() {
		return _type1 ? (byte)ouid.getUserType():operType;
	}
	public byte getSourceType() {
		return sourceType;
	}
	public void setSourceType(byte sourceType) {
		this.sourceType = sourceType;
	}
	public boolean isType1(){
		return _type1;
	}
}
