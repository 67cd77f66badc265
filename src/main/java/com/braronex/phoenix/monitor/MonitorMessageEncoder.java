/*
 * Serialises a MonitorMessage into the same five-byte layout the decoder reads (flag, tid,
 * message), in the buffer's default big-endian order.
 */
package com.braronex.phoenix.monitor;

import com.braronex.phoenix.codec.PhoenixEncoder;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * 监控消息编码器
 */
@Deprecated
public class MonitorMessageEncoder extends PhoenixEncoder<MonitorMessage> {

    @Override
    public void encode(IoSession session, MonitorMessage message, ProtocolEncoderOutput out) throws Exception {
        IoBuffer buff = encodePackage(session, message);
        // flip sets the limit to the 5 written bytes and the position to 0, so only those bytes of
        // the 256-byte buffer are sent.
        buff.flip();
        out.write(buff);
        buff.free();
    }

    private IoBuffer encodePackage(IoSession session, MonitorMessage msg) throws Exception {
        IoBuffer buff = IoBuffer.allocate(256);
        buff.put(MonitorMessage.PROTO_FLAG);
        buff.putShort(msg.getTid());
        buff.putShort(msg.getMessage());
        return buff;
    }
}
