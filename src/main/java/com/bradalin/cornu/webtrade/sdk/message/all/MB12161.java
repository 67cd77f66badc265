/*
 * Encodes a request as a short count followed by one int per symbol ID. Nothing is decoded.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

import java.util.ArrayList;
import java.util.List;

public class MB12161 extends BaseWebTraderField {
	
	List<Integer> stockIdList = new ArrayList<Integer>();
	
	public MB12161(List<Integer> stockIdList){
		this.stockIdList = stockIdList;
	}
	@Override
	protected void writeCommandBody() {
		// Casting to short wraps sizes above 32767; for example, 40000 becomes -25536.
		writeShort((short)stockIdList.size());//商品总数
		for (int i = 0;i < stockIdList.size();i++) {
			writeInt(stockIdList.get(i));
		}
	}
	@Override
	protected void readCommandBody() {
		
	}
	@Override
	public int getCommandCode() {
		return 12161;
	}

	
}
