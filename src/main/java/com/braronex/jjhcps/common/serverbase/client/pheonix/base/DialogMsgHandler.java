/*
 * Callback interface that is handed the client and a message received on it. Implementations may
 * throw any exception.
 */
package com.braronex.jjhcps.common.serverbase.client.pheonix.base;

import com.braronex.jjhcps.common.serverbase.client.pheonix.impl.ComminicationClient;
import com.braronex.phoenix.cornu.CornuMessage;

public interface DialogMsgHandler {

	public void receiveMsg(ComminicationClient client, CornuMessage message) throws Exception;
}
