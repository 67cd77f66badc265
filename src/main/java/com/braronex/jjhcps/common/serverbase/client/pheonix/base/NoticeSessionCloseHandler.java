/*
 * Callback interface told, with the client involved, when its session closes and when it goes
 * idle.
 */
package com.braronex.jjhcps.common.serverbase.client.pheonix.base;

import com.braronex.jjhcps.common.serverbase.client.pheonix.impl.ComminicationClient;

public interface NoticeSessionCloseHandler {

	public void beClosed(ComminicationClient client);
	
	public void idle(ComminicationClient client);
}
