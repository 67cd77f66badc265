/*
 * Describes the receivers of a message: sequence data, tid, an instruction chain value and a zip
 * value, plus the recipients in one of two forms. Form one is a list of OnlineUids, set by
 * setOnlineUids or grown by addOnlineUid; form two is an operType/operId pair or a single onlyUid.
 * getSortedOnlineUids orders the list with OnlineUidCompartor.
 */
package com.braronex.jjhcps.common.serverbase.server.online;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class MsgTarget {
	int seqSeries;
	long seqNo;
	int tid;
	OnlineUid onlyUid;
	List<OnlineUid> ouids;
	byte operType; //type=2
	int operId;	//type=2
	private boolean _type1 = true;
	private boolean isSort = false; //为true时不再排序
	
	byte chain = 83;	//发送指令链
	int zip = 0;
	
	@Override
	public String toString(){
		return ToStringBuilder.reflectionToString(this);
	}
	
	public byte getOperType() {
		// Returns 0 in form one even if an operType was stored earlier.
		return _type1 ? 0:operType;
	}
	
	public void setOperType(byte operType) {
		this.operType = operType;
		_type1 = false;
		// Dropping the list makes form two exclusive; a later addOnlineUid starts a new list.
		ouids= null;
	}
	public int getOperId() {
		return _type1 ? 0:operId;
	}
	public void setOperId(int operId) {
		this.operId = operId;
		_type1 = false;
		ouids = null;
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
	public List<OnlineUid> getOnlineUids() {
		return ouids;
	}
	
	/**
	 * Sorts the stored list itself, so a list obtained from getOnlineUids shows the new order too;
	 * isSort only changes through setSort, so each call sorts again until setSort(true) is called.
	 */
	public List<OnlineUid> getSortedOnlineUids(){
		if(isSort==false){
			//原地排序，会改变集合本身
			Collections.sort(ouids, OnlineUidCompartor.getComp());
		}
		return ouids;
	}
	
	public void setOnlineUids(List<OnlineUid> ouids) {
		this.ouids = ouids;
		_type1 = true;
		operType = 0;
		operId = 0;
	}
	
	/**
	 * Marks form two but leaves ouids in place, so getOnlineUids can still return a list set
	 * earlier.
	 */
	public void setOnlyUid(OnlineUid ouid){
		_type1 = false;
		onlyUid = ouid;
	}
	
	public OnlineUid getOnlyUid(){
		return onlyUid;
	}
	
	/**
	 * Appending forces form one but keeps operType and operId; the getters return 0 for them while
	 * _type1 is true.
	 */
	public void addOnlineUid(OnlineUid uid){
		if(ouids==null){
			ouids = new ArrayList<OnlineUid>();
		}
		ouids.add(uid);
		_type1 = true;
	}
	
	public void addOnlineUid(List<OnlineUid> uid){
		if(ouids==null){
			ouids = new ArrayList<OnlineUid>();
		}
		ouids.addAll(uid);
		_type1 = true;
	}
	
	public boolean isType1(){
		return _type1;
	}
	public void setSort(boolean isSort) {
		this.isSort = isSort;
	}
}
