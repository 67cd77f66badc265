/*
 * Holds a message's bytes. The buffer constructor copies every remaining byte and moves the
 * buffer's position to its limit.
 */
package com.braronex.phoenix.codec;

import org.apache.mina.core.buffer.IoBuffer;

public abstract class PhoenixMessage {

	protected byte[] data;

	protected PhoenixMessage(IoBuffer in) {
		data = new byte[in.remaining()];
		in.get(data);
	}

	public PhoenixMessage() {

	}

	protected byte[] getData() {
		return data;
	}

}
