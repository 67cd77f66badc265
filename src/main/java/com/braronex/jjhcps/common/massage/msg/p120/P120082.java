/*
 * Message 120082 lists online users: a short count, then six fields per user, read and written in
 * the same order. It implements MutiJjhField, so several 120082 fields can be combined into one
 * holding every user.
 */
package com.braronex.jjhcps.common.massage.msg.p120;

import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.massage.MutiJjhField;
import com.braronex.jjhcps.common.massage.bean.OnlineInfo;

import java.util.ArrayList;
import java.util.List;

public class P120082 extends BaseJjhField implements MutiJjhField {

	List<OnlineInfo> onlineInfo;

	@Override
	protected void readCommandBody() {
		onlineInfo = new ArrayList<OnlineInfo>();
		// The count is a signed short, so a negative value reads no records.
		short count = readShort();
		for(int i = 0 ;i <count;i++){
			OnlineInfo user = new OnlineInfo();
			user.setUserId(readInt());
			user.setUserType(readInt());
			user.setIp(readUTF8String());
			user.setLoginTime(readLong());
			user.setSource(readInt());
			user.setVersion(readUTF8String());
			onlineInfo.add(user);
		}
	}

	@Override
	protected void writeCommandBody() {

		// A null list is written as count 0, and a list longer than 32767 entries wraps when cast
		// to short.
		writeShort((onlineInfo==null?0:(short)onlineInfo.size()));
		if(onlineInfo!=null&&onlineInfo.size()>0){
			for(OnlineInfo user:onlineInfo){
				writeInt(user.getUserId());
				writeInt(user.getUserType());
				writeUTF8String(user.getIp());
				writeLong(user.getLoginTime());
				writeInt(user.getSource());
				writeUTF8String(user.getVersion());
			}

		}

	}

	@Override
	public int id() {
		return 120082;
	}

	public List<OnlineInfo> getOnlineInfo() {
		return onlineInfo;
	}

	public void setOnlineInfo(List<OnlineInfo> onlineInfo) {
		this.onlineInfo = onlineInfo;
	}

	@Override
	public BaseJjhField packageing(List<BaseJjhField> packages) {
		// The inputs are left unchanged. The merged list holds the same OnlineInfo objects in
		// input order.
		P120082 rt = new P120082();
		List<OnlineInfo> list = new ArrayList<OnlineInfo>();
		for(BaseJjhField baseJjhField:packages){
			// Every element must be a P120082 with a non-null list. Otherwise the cast or addAll
			// throws.
			list.addAll(((P120082)baseJjhField).getOnlineInfo());
		}
		rt.setOnlineInfo(list);
		return rt;
	}



}
