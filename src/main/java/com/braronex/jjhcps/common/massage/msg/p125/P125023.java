/*
 * Message 1250_23 carries a list of user id strings. It is sent as a short count followed by one
 * UTF-8 string per id, and a null or empty list is written as a count of 0. Reading replaces the
 * list, while addUid and setUids build it before a write.
 */
package com.braronex.jjhcps.common.massage.msg.p125;

import com.braronex.jjhcps.common.massage.BaseJjhField;

import java.util.ArrayList;
import java.util.List;

/**
 * 踢出指定的用户（一个或多个）
 */
public class P125023 extends BaseJjhField{
	
	List<String> uids;

	@Override
	protected void readCommandBody() {
		uids = new ArrayList<String>();
		short count = this.readShort();
		// A count of 0 or below leaves an empty list rather than null.
		for(int i = 0; i < count; i++)
			uids.add(this.readUTF8String());
	}

	@Override
	protected void writeCommandBody() {
		this.writeShort(uids == null ? (short)0 : (short)uids.size());
		if(uids != null && uids.size() > 0)
			for (String uid : uids) 
				this.writeUTF8String(uid);
	}

	@Override
	public int id() {
		return 1250_23;
	}
	
	public List<String> getUids() {
		return uids;
	}
	
	
	public String getOnlyUid(){
		// Exactly one id is required. For example, a list of two ids raises IllegalAccessError
		// with "is[2".
		if(uids == null || uids.size() != 1)
			throw new IllegalAccessError("uids size is not 1, is[" + (uids == null ? 0 : uids.size()));
		return uids.get(0);
	}
	
	public void setUids(List<String> uids) {
		this.uids = uids;
	}

	public void addUid(String uid){
		if(uids == null)
			uids = new ArrayList<String>();
		uids.add(uid);
	}
}
