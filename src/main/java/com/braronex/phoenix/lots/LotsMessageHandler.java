/*
 * Callback pair invoked for a message after it is received and after it is sent.
 */
package com.braronex.phoenix.lots;

import org.apache.mina.core.session.IoSession;

public interface LotsMessageHandler<T> {

	public void recvMessage(IoSession session, T message) throws Exception;
	
	public void sentMessage(IoSession session, T message) throws Exception;
}
