/*
 * Message 131051 carries skyfallUserId, followed by an int count and that many int cngold ids.
 * Unlike the short-prefixed lists in the sibling messages, this count is a full int, so both sides
 * must read and write it with readInt and writeInt. Decoded ids are appended through
 * addSubscribeList, which creates the list when it is first needed.
 */
package com.braronex.jjhcps.common.massage.msg.p131;

import com.braronex.jjhcps.common.massage.BaseJjhField;

import java.util.ArrayList;
import java.util.List;

/**   
 * @Description: 主跟客户查询订阅交易员
 */
public class P131051  extends BaseJjhField {
	
	private int skyfallUserId;
	private List<Integer> subscribeList;

	@Override
	protected void readCommandBody() {
		this.skyfallUserId = this.readInt();
		// A count of 3 means three ints follow. A zero or negative count leaves subscribeList
		// null.
		int size = this.readInt();
		for(int i =0;i < size;i++){
			int cngoldId = this.readInt();
			this.addSubscribeList(cngoldId);
		}
	}

	@Override
	protected void writeCommandBody() {
		this.writeInt(this.skyfallUserId);
		// Null and empty lists are both sent as count 0, so the reader cannot tell them apart.
		if(this.subscribeList == null || this.subscribeList.size() == 0){
			this.writeInt(0);
		}else{
			this.writeInt(this.subscribeList.size());
			for(int i = 0;i < this.subscribeList.size();i++){
				int cngoldId = subscribeList.get(i);
				this.writeInt(cngoldId);
			}
		}
	}

	@Override
	public int id() {
		return 131051;
	}

	public int getSkyfallUserId() {
		return skyfallUserId;
	}

	public void setSkyfallUserId(int skyfallUserId) {
		this.skyfallUserId = skyfallUserId;
	}

	public List<Integer> getSubscribeList() {
		return subscribeList;
	}

	public void setSubscribeList(List<Integer> subscribeList) {
		this.subscribeList = subscribeList;
	}
	
	/**
	 * Lazily creates the list so decoding can append without a prior setSubscribeList call.
	 */
	public void addSubscribeList(int cngoldId){
		if(this.subscribeList == null){
			subscribeList = new ArrayList<>();
		}
		subscribeList.add(cngoldId);
	}
}
