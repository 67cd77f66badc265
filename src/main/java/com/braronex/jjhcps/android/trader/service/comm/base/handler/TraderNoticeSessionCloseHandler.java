/*
 * Session lifecycle hooks; TraderBaseCommClient forwards beClosed to the callback's onDisconnect.
 */
package com.braronex.jjhcps.android.trader.service.comm.base.handler;

public interface TraderNoticeSessionCloseHandler {
	

	public void beClosed();
	
	public void idle();
	
	
}
