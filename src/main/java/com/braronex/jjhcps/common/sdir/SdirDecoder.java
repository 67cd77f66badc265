/*
 * Parses SDIR frames for the demuxing codec: one version byte, a two-byte unsigned length, then
 * that many bytes of GBK text. decodable tells the demuxer whether a frame is complete and
 * acceptable, and decode turns a complete frame into an SdirMessage.
 */
package com.braronex.jjhcps.common.sdir;

import com.braronex.phoenix.codec.PhoenixDecoder;

import java.io.UnsupportedEncodingException;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.demux.MessageDecoderResult;

public class SdirDecoder extends PhoenixDecoder {

	@Override
	public MessageDecoderResult decodable(IoSession session, IoBuffer in) {
        
		MessageDecoderResult ok = MessageDecoderResult.OK;
		MessageDecoderResult ng = MessageDecoderResult.NOT_OK;
		MessageDecoderResult nd = MessageDecoderResult.NEED_DATA;
		if (in.get(0) != (byte)0x01) {
			return ng;// 所谓NOT_OK就是这个数据不是我要找的类型的数据
		}

		if (in.remaining() < 3) {
		   return nd;// NEED_DATA是还没接收完全，需要重新读取数据
		}
		
		// The length field is bytes 1 and 2, and bodies longer than 1024 bytes are refused.
		int len = in.getUnsignedShort(1);
		if (len > 1024) {
            return ng;
        }
		
		// Example: the bytes 01 00 05 announce a five-byte body, so eight bytes must be available
		// before OK is returned.
		if (in.remaining() < len + 3) {
           return nd;
        }
		
		return ok;
	}

	@Override
	public MessageDecoderResult decode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
	   
        if (in.get(0) != (byte)0x01) {
            // 判断标志位
            session.close(true);
        }

        if (in.remaining() < 3) {
            return MessageDecoderResult.NEED_DATA;
        }
        
        if (in.remaining() < in.getUnsignedShort(1) + 3) {
           return MessageDecoderResult.NEED_DATA;
        }
		
		SdirMessage sm = new SdirMessage();

		// Relative reads consume the version, the length and the body in order, leaving the buffer
		// just past the frame.
		sm.setVer(in.get());

		byte[] ba = new byte[in.getUnsignedShort()];
		in.get(ba);

		String s = null;
		if (ba == null)
			s = null;
		else {
			try {
				s = new String(ba, "GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		sm.setMsg(s);

		out.write(sm);

		return MessageDecoderResult.OK;
	}
}
