/*
 * Identifies an online user by five numbers (srvType, srvId, usrType, usrId, srvSeq) held together
 * with their colon-joined string. Each constructor fills the other form: the string one parses the
 * numbers through decode, and the numeric one builds the string through encode. Equality and
 * hashing use only the string.
 */
package com.braronex.jjhcps.common.serverbase.server.online;

public class OnlineUid {
	private int srvType;
	private int srvId;
	private int usrType;
	private int usrId;
	private long srvSeq;
	private String uid;
	
	public OnlineUid(String uid){
		if(uid==null){
			throw new NullPointerException("uid is NULL.");
		}
		this.uid = uid;
		// Any parse failure, e.g. "1:2:x:4:5" or the too-short "1:2:3", is rethrown as
		// IllegalArgumentException carrying the original exception text.
		try{
			decode();
		}catch(Exception ex){
			throw new IllegalArgumentException("Invalid uid format:"+ex);
		}
	}
	
	public OnlineUid(int srvType,int srvId,int usrType,int usrId,long srvSeq){
		this.srvType = srvType;
		this.srvId=srvId;
		this.usrType=usrType;
		this.usrId=usrId;
		this.srvSeq = srvSeq;
		try{
			encode();
		}catch(Exception ex){
			throw new IllegalArgumentException("Invalid uid format:"+ex);
		}
	}
	
	private void decode(){
		// Parts after the fifth are ignored, so "1:2:3:4:5:9" decodes like "1:2:3:4:5" but keeps
		// its own uid string.
		String[] sa = uid.split(":");
		srvType = Integer.parseInt(sa[0]);
		srvId = Integer.parseInt(sa[1]);
		usrType = Integer.parseInt(sa[2]);
		usrId = Integer.parseInt(sa[3]);
		srvSeq = Long.parseLong(sa[4]);
	}
	
	private void encode(){
		uid = srvType+":"+srvId+":"+usrType+":"+usrId+":"+srvSeq;
	}
	
	public String getUid() {
		return uid;
	}
	
	public int getSrcType(){
		return srvType;
	}
	
	public int getSrcId(){
		return srvId;
	}
	
	public int getUserType(){
		return usrType;
	}
	
	public int getUserId(){
		return usrId;
	}
	
	public long getSrcSeq(){
		return srvSeq;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(this == obj)return true;
		// Comparison is by string, so "01:2:3:4:5" and "1:2:3:4:5" decode to the same numbers yet
		// are not equal.
		if(obj instanceof OnlineUid){
			OnlineUid another = (OnlineUid) obj;
			return this.uid.equals(another.uid);
		}
	    return false;
	}
	
	@Override
	public int hashCode() {
		return uid.hashCode();
	}
	
	@Override
	public String toString() {
		return uid.toString();
	}
}
