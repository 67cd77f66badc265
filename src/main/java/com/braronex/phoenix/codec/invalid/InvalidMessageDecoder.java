/*
 * Fallback decoder that emits the input as an InvalidMessage once enough other decoders have
 * flagged it as undecodable.
 */
package com.braronex.phoenix.codec.invalid;

import com.braronex.phoenix.codec.PhoenixDecoder;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.demux.MessageDecoderResult;

public class InvalidMessageDecoder extends PhoenixDecoder {

	private int count;

	/**
	 * With 4, count is 3: two listed decoders give NOT_OK, and three or more give OK.
	 */
	public InvalidMessageDecoder(int countOfDecoder) {
		this.count = countOfDecoder - 1;
	}

	@Override
	public MessageDecoderResult decodable(IoSession session, IoBuffer in) {
		if (getCountOfUndecoder(session) < count) {
			return MessageDecoderResult.NOT_OK;
		} else {
			return MessageDecoderResult.OK;
		}
	}

	@Override
	public MessageDecoderResult decode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
		out.write(new InvalidMessage(in, session));
		// Clearing the list afterwards makes the next message start from an empty count.
		clearUndecodeFlag(session);
		return MessageDecoderResult.OK;
	}
}
