/*
 * Wraps data that no decoder accepted, storing the bytes through PhoenixMessage and the sender's
 * ip taken from the session. Its toString produces the log text that InvalidMessageRecvHandler
 * writes and passes on.
 */
package com.braronex.phoenix.codec.invalid;

import com.braronex.phoenix.codec.PhoenixMessage;
import com.braronex.phoenix.util.IpUtil;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;

/**
 * 没有任何解码器能识别的数据，原样保存，并记下来源ip。
 */
public class InvalidMessage extends PhoenixMessage {

	private String ip;

	public InvalidMessage(IoBuffer in, IoSession session) {
		super(in);
		// The ip is taken at construction, while the session is at hand.
		this.ip = IpUtil.getIp(session);
	}

	@Override
	public byte[] getData() {
		return super.getData();
	}

	@Override
	public String toString() {
		// The hex dump is limited to 64 bytes, while len still shows the full length; for example,
		// a 500-byte packet prints len=500 and a dump of only its first bytes.
		return "InvalidMessage[ip=" + ip + ", len=" + data.length + ", data="
				+ IoBuffer.wrap(data).getHexDump(64) + "]";
	}
}
