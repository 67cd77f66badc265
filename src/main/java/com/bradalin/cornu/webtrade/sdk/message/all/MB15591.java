/*
 * Request 15591 carrying customer ids, written as a short count followed by one int per id; no
 * reply body is read.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

import java.util.ArrayList;
import java.util.List;

public class MB15591 extends BaseWebTraderField  {
	List<Integer> custIds=new ArrayList<Integer>();
	
	
	public MB15591(int custId){
		this.custIds.add(custId);
	}
	
	
	@Override
	public int getCommandCode() {
		return 15591;
	}

	@Override
	protected void readCommandBody() {
	}

	@Override
	protected void writeCommandBody() {
		
		// A null or empty list writes a count of zero and no ids. The count is cast to short, so
		// the list must stay within the short range for the count to match the ids written.
		if(this.custIds==null || this.custIds.size()==0){
			this.writeShort((short) 0);
		}else{
			this.writeShort((short) this.custIds.size());
			for(int i=0;i<this.custIds.size();i++){
				this.writeInt(this.custIds.get(i));
			}
		}
	}
}
