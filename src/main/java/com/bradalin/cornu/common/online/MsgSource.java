/*
 * Describes where a message came from: sequence, tid, ip, account and the sender. The sender is
 * given either as an OnlineUid or as a bare operId and operType. The _type1 flag records which
 * form was set last, and the getters for operId and operType read from whichever form is active.
 */
package com.bradalin.cornu.common.online;

import org.apache.commons.lang.builder.ToStringBuilder;

public class MsgSource {
	OnlineUid ouid;
	int seqSeries;
	long seqNo;
	int tid;
	int operId;
	byte operType;
	String ip;
	int accntId;
	
	byte sourceType;//仅用于广播消息路由时只能源自客户端的判定。
	
	/**
	 * Starts true, so getOperId and getOperType read through ouid until a setter switches modes.
	 * ouid must be set first or they throw NullPointerException.
	 */
	private boolean _type1 = true;//true:包含ouid,false:包含operId,operType
	
	@Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

	public OnlineUid getOnlineUid() {
		return ouid;
	}

	public void setOnlineUid(OnlineUid ouid) {
		this.ouid = ouid;
		
		this._type1 = true;
		this.operType= 0;
		this.operId = 0;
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
		return this._type1 ? ouid.getUserId() : this.operId;
	}
	
	public void setOperType(byte operType) {
		this.operType = operType;
		// Switching to the bare form drops ouid, while operId keeps whatever it held.
		_type1 = false;
		this.ouid = null;
	}

	public void setOperId(int operId) {
		this.operId = operId;
		_type1 = false;
		this.ouid = null;
	}

	public byte getOperType() {
		return this._type1 ? (byte)this.ouid.getUserType() : this.operType;
	}

	public byte getSourceType() {
		return sourceType;
	}

	public void setSourceType(byte sourceType) {
		this.sourceType = sourceType;
	}
	
	public boolean isType1(){
		return this._type1;
	}
	
}
