/*
 * Message 131042 carries a list of CustSubscribe records of three ints each, prefixed by a short
 * count. Decoding builds each CustSubscribe and appends it through addSubScribeList, which creates
 * the list when it is first needed. Encoding writes the same three fields per record in the same
 * order: skyfall_user_id, cngold_id, jjh_user_id.
 */
package com.braronex.jjhcps.common.massage.msg.p131;

import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.massage.msg.p131.bean.CustSubscribe;

import java.util.ArrayList;
import java.util.List;

/**   
 * @Description: 查询主跟客户的订阅信息 服务器返回
 */
public class P131042  extends BaseJjhField {
	
	private List<CustSubscribe> subscribeList;

	@Override
	protected void readCommandBody() {
		// A count of 2 reads six ints in total, three per record. A zero or negative count leaves
		// subscribeList null.
		int size = this.readShort();
		for(int i = 0;i < size;i++){
			CustSubscribe subscribe = new CustSubscribe();
			subscribe.setSkyfall_user_id(this.readInt());
			subscribe.setCngold_id(this.readInt());
			subscribe.setJjh_user_id(this.readInt());
			this.addSubScribeList(subscribe);
		}
	}

	@Override
	protected void writeCommandBody() {
		// Null and empty lists both encode as count 0, and no record fields follow it.
		if(this.subscribeList == null || this.subscribeList.size() == 0){
			this.writeShort((short)0);
		}else{
			this.writeShort((short)this.subscribeList.size());
			for(int i = 0;i < this.subscribeList.size();i++){
				CustSubscribe subscribe = subscribeList.get(i);
				this.writeInt(subscribe.getSkyfall_user_id());
				this.writeInt(subscribe.getCngold_id());
				this.writeInt(subscribe.getJjh_user_id());
			}
		}
	}

	@Override
	public int id() {
		return 131042;
	}

	public List<CustSubscribe> getSubscribeList() {
		return subscribeList;
	}

	public void setSubscribeList(List<CustSubscribe> subscribeList) {
		this.subscribeList = subscribeList;
	}
	
	/**
	 * Creates the list on the first call, so callers and the decoder can add entries without
	 * setting a list first.
	 */
	public void addSubScribeList(CustSubscribe custSubscribe){
		if(this.subscribeList == null){
			subscribeList = new ArrayList<>();
		}
		this.subscribeList.add(custSubscribe);
	}

}
