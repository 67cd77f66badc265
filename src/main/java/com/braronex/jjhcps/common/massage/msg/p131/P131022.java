/*
 * Message 131022 carries an int return code, then a short count and that many int subscribe ids.
 * Decoding appends the ids through addSubscribeIdList, which creates the list on the first add.
 * Encoding writes the same layout in the same order.
 */
package com.braronex.jjhcps.common.massage.msg.p131;

import com.braronex.jjhcps.common.massage.BaseJjhField;

import java.util.ArrayList;
import java.util.List;

/**   
 * @Description: 订阅交易员  服务器返回
 */
public class P131022   extends BaseJjhField {
	
	private int rtnCode;
	private List<Integer> subscribeIdList;
	
	@Override
	protected void readCommandBody() {
		this.rtnCode = this.readInt();
		// A short count caps the list at 32767 ids. With a count of 0 the list stays null, as it
		// was before reading.
		int size = this.readShort();
		for(int i = 0;i < size;i++){
			this.addSubscribeIdList(this.readInt());
		}
	}

	@Override
	protected void writeCommandBody() {
		this.writeInt(this.rtnCode);
		// Null and empty lists are both sent as count 0, with no ids after it.
		if(subscribeIdList == null || subscribeIdList.size() == 0){
			this.writeShort((short)0);
		}else{
			// The cast wraps counts above 32767, so a larger list would send a wrong count.
			this.writeShort((short)subscribeIdList.size());
			for(int i = 0;i < subscribeIdList.size();i++){
				this.writeInt(subscribeIdList.get(i));
			}
		}
	}
	
	
	@Override
	public int id() {
		return 131022;
	}
	
	public void addSubscribeIdList(int subscribeId){
		if(this.subscribeIdList == null){
			subscribeIdList = new ArrayList<>();
		}
		subscribeIdList.add(subscribeId);
	}

	public int getRtnCode() {
		return rtnCode;
	}

	public void setRtnCode(int rtnCode) {
		this.rtnCode = rtnCode;
	}

	public List<Integer> getSubscribeIdList() {
		return subscribeIdList;
	}

	public void setSubscribeIdList(List<Integer> subscribeIdList) {
		this.subscribeIdList = subscribeIdList;
	}
}
