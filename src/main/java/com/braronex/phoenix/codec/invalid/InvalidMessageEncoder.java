/*
 * Writes an InvalidMessage's bytes back out unchanged. IoBuffer.wrap uses the message's array
 * directly rather than copying it.
 */
package com.braronex.phoenix.codec.invalid;

import com.braronex.phoenix.codec.PhoenixEncoder;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class InvalidMessageEncoder extends PhoenixEncoder<InvalidMessage> {

	@Override
	public void encode(IoSession session, InvalidMessage msg, ProtocolEncoderOutput out) throws Exception {
		out.write(IoBuffer.wrap(msg.getData()));
	}

}
