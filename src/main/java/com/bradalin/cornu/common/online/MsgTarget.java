/*
 * Describes where a message goes: sequence, tid, chain marker and zip flag, plus the recipients.
 * The recipients are given either as a set of OnlineUids or as a bare operId and operType. The
 * _type1 flag records which form is active, and setting one form clears the other.
 */
package com.bradalin.cornu.common.online;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;

public class MsgTarget {
	int seqSeries;
	long seqNo;
	int tid;
	/**
	 * Defaults to 'S', the same single-send marker that CornuChain.getChain produces.
	 */
	byte chain = 'S';
	int zip = 0;

	Set<OnlineUid> ouids;
	int operId;
	byte operType;
	
	private boolean _type1 = true;//true:包含ouid,false:包含operId,operType
	
	@Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

	public byte getOperType() {
		// In uid mode the bare fields read as 0 rather than their stored values.
		return this._type1 ? (byte)0 : this.operType;
	}

	public void setOperType(byte operType) {
		this.operType = operType;
		this._type1 = false;
		this.ouids = null;
	}

	public int getOperId() {
		return this._type1 ? 0 : this.operId;
	}

	public void setOperId(int operId) {
		this.operId = operId;
		this._type1 = false;
		this.ouids = null;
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

	public byte getChain() {
		return chain;
	}

	public void setChain(byte chain) {
		this.chain = chain;
	}

	public int getZip() {
		return zip;
	}

	public void setZip(int zip) {
		this.zip = zip;
	}

	public Set<OnlineUid> getOnlineUids() {
		return ouids;
	}

	public void setOnlineUids(Set<OnlineUid> ouids) {
		// The caller's set is kept as is, so later addOnlineUid calls add into it.
		this.ouids = ouids;
		
		this._type1 = true;
		this.operType = 0;
		this.operId = 0;
	}
	
	public void addOnlineUid(OnlineUid uid){
		// The set is created lazily. When it was null, any bare operId/operType form is dropped
		// and uid mode resumes.
		if(ouids==null){
			ouids = new HashSet<OnlineUid>();
			
			if(!this._type1){
				this._type1 = true;
				this.operType = 0;
				this.operId = 0;
			}
			
		}
		ouids.add(uid);
	}
	
	public void addOnlineUid(Set<OnlineUid> uids){
		if(ouids==null){
			ouids = new HashSet<OnlineUid>();
			
			if(!this._type1){
				this._type1 = true;
				this.operType = 0;
				this.operId = 0;
			}
			
		}
		ouids.addAll(uids);
	}
	
	public boolean isType1(){
		return this._type1;
	}
	
}
