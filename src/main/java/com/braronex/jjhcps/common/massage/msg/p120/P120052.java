/*
 * Message 120052 has the same one-long body as 120051 and differs only in id, so the two are told
 * apart by id alone.
 */
package com.braronex.jjhcps.common.massage.msg.p120;

import com.braronex.jjhcps.common.massage.BaseJjhField;

public class P120052 extends BaseJjhField{
	
	private long timeCurrent;//客户端本地当前时间

	public P120052( ) {}
	
	
	
	public P120052(long timeCurrent) {
		
		this.timeCurrent = timeCurrent;
	}
	
	@Override
	protected void readCommandBody() {
		timeCurrent = readLong();
		
	}

	@Override
	protected void writeCommandBody() {
		
		writeLong(timeCurrent);
	}

	@Override
	public int id() {
		return 120052;
	}

	public long getTimeCurrent() {
		return timeCurrent;
	}

	public void setTimeCurrent(long timeCurrent) {
		this.timeCurrent = timeCurrent;
	}

}
