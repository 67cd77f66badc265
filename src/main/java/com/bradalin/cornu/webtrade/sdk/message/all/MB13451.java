/*
 * Builds a request carrying integer ids: writeCommandBody writes their count as a short and then
 * each id as an int, in list order.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

import java.util.List;

public class MB13451 extends BaseWebTraderField {

	@Override
	protected void readCommandBody() {

	}

	@Override
	protected void writeCommandBody() {
		writeShort((short) idList.size());
		for (int i = 0; i < idList.size(); i++) {
			writeInt(idList.get(i));
		}
	}

	@Override
	public int getCommandCode() {
		return 13451;
	}

	List<Integer> idList;

	public MB13451(List<Integer> idList) {
		super();
		this.idList = idList;
	}

}
