/*
 * Message 120051 carries one long, the client's local time. The second constructor fills it so a
 * sender can build the message in one step.
 */
package com.braronex.jjhcps.common.massage.msg.p120;

import com.braronex.jjhcps.common.massage.BaseJjhField;

public class P120051 extends BaseJjhField{
	
	private long timeCurrent;//客户端本地当前时间

	public P120051() {}
	
	public P120051(long timeCurrent) {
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
		return 120051;
	}

	public long getTimeCurrent() {
		return timeCurrent;
	}

	public void setTimeCurrent(long timeCurrent) {
		this.timeCurrent = timeCurrent;
	}

}
