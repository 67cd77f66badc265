/*
 * Writes an SdirMessage as the frame SdirDecoder reads: a version byte, a two-byte length, then
 * the GBK body. A null text is sent as length zero with no body.
 */
package com.braronex.jjhcps.common.sdir;

import com.braronex.phoenix.codec.PhoenixEncoder;

import java.io.UnsupportedEncodingException;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class SdirEncoder extends PhoenixEncoder<SdirMessage> {

	@Override
	public void encode(IoSession session, SdirMessage sm,
			ProtocolEncoderOutput out) throws Exception {
		
		IoBuffer buf = IoBuffer.allocate(512);
		buf.setAutoExpand(true);// 自动扩展长度

		buf.put(sm.getVer());
		if (sm.getMsg() == null) {
			buf.putShort((short) 0x0000);
		} else {

			byte[] rt = null;
			try {
				if (sm.getMsg() == null) {
					rt = null;
				} else {
					rt = sm.getMsg().getBytes("GBK");
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// Example: the text "ab" gives the bytes ver, 00 02, 61 62. The length counts encoded
			// bytes, not characters.
			buf.putShort((short) rt.length);

			buf.put(rt);
		}

		buf.flip();
		out.write(buf);
	}
}
