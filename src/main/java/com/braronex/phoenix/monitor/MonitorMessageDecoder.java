/*
 * Recognises and decodes monitor packets for MINA's demultiplexing decoder. decodable reads the
 * flag byte and checks how many bytes are available, marking the session through PhoenixDecoder's
 * flag methods. decode then reads the flag, tid and message big-endian into a new MonitorMessage
 * and passes it downstream.
 */
package com.braronex.phoenix.monitor;

import com.braronex.phoenix.codec.PhoenixDecoder;

import java.nio.ByteOrder;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.demux.MessageDecoderResult;

/**
 * 监控消息解码器
 */
@Deprecated
public class MonitorMessageDecoder extends PhoenixDecoder{

    @Override
    public MessageDecoderResult decodable(IoSession session, IoBuffer in) {
        MessageDecoderResult result;
        in.order(ByteOrder.BIG_ENDIAN);

        // Example: the buffer holds 0x07 and two more bytes, so 2 bytes remain after the flag,
        // fewer than 4, and the result is NEED_DATA.
        result = headerDecodable(in);
        if (result == MessageDecoderResult.OK) {
            if (!haveInitedFlag(session)) {
                setInitedFlag(session);
            }
            result = MessageDecoderResult.OK;
        } else if (result == MessageDecoderResult.NOT_OK) {
            // A wrong first byte means this decoder does not take the data, and the session is
            // marked as undecodable.
            setUndecodeFlag(session);
            result = MessageDecoderResult.NOT_OK;
        } else {
            result = MessageDecoderResult.NEED_DATA;
        }
        return result;
    }
    @Override
    public MessageDecoderResult decode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
        in.order(ByteOrder.BIG_ENDIAN);
        out.write(decodeMessage(session, in));
        in.free();
        return MessageDecoderResult.OK;
    }

    private MessageDecoderResult headerDecodable(IoBuffer in) {
        if (in.get() != MonitorMessage.PROTO_FLAG) {
            return MessageDecoderResult.NOT_OK;
        }
        // The flag is already consumed, so the rest of the header needs HEADER_LEN - 1 = 4 bytes.
        if (in.remaining() < (MonitorMessage.HEADER_LEN - 1)) {
            return MessageDecoderResult.NEED_DATA;
        }
        return MessageDecoderResult.OK;
    }

    public MonitorMessage decodeMessage(IoSession session, IoBuffer in) throws Exception {
        MonitorMessage cp = new MonitorMessage();
        // 跳过协议标志字节
        in.get();
        cp.setTid(in.getShort());
        cp.setMessage(in.getShort());
        return cp;
    }

}
