/*
 * Message 1250_11 carries a list of OnlineUid values that name the users to kick out. On the wire
 * it is a short count followed by one UTF-8 string per uid, built from each uid's toString.
 * readCommandBody rebuilds the list from that layout, and writeCommandBody emits it, sending a
 * count of 0 for a null or empty list.
 */
package com.braronex.jjhcps.common.massage.msg.p125;

import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.serverbase.server.online.OnlineUid;

import java.util.ArrayList;
import java.util.List;

/**
 * 踢出指定的用户（一个或多个）
 */
public class P125011 extends BaseJjhField {

	List<OnlineUid> uids;

	@Override
	protected void readCommandBody() {
		uids = new ArrayList<OnlineUid>();
		// The count is read as a signed short, so a negative value leaves an empty list. The list
		// is replaced on each read, not appended to.
		short count = this.readShort();
		for (int i = 0; i < count; i++)
			uids.add(new OnlineUid(this.readUTF8String()));
	}

	@Override
	protected void writeCommandBody() {
		// The wire count is a short, so the list must stay below 32768 entries to read back the
		// same.
		this.writeShort(uids == null ? (short) 0 : (short) uids.size());
		if (uids != null && uids.size() > 0)
			for (OnlineUid uid : uids)
				this.writeUTF8String(uid.toString());
	}

	@Override
	public int id() {
		return 1250_11;
	}

	public List<OnlineUid> getUids() {
		return uids;
	}
	
	public OnlineUid getOnlyUid(){
		// Passes only when the list holds exactly one uid. A null, empty or longer list raises
		// IllegalAccessError and reports the size seen.
		if(uids == null || uids.size() != 1)
			throw new IllegalAccessError("uids size is not 1, is[" + (uids == null ? 0 : uids.size()));
		return uids.get(0);
	}

	public void setUids(List<OnlineUid> uids) {
		this.uids = uids;
	}

	/**
	 * 
	 * 功能描述:增加要踢出的用户id
	 *
	 * @param uid 用户id
	 *
	 */
	public void addUid(OnlineUid uid){
		// The list is created on first use, so addUid works on a message that was never read or
		// given a list.
		if(uids == null)
			uids = new ArrayList<OnlineUid>();
		uids.add(uid);
	}

}
