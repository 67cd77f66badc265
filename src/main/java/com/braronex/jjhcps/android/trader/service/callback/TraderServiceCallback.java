/*
 * Receives relayed results with their tid and seq, server pushes, and disconnect notices.
 */
package com.braronex.jjhcps.android.trader.service.callback;

public interface TraderServiceCallback {
	
	public void onResult(Object result, int tid, int seq);

	public void onPush(int tid, Object result);
	
	public void onDisconnect();
}
