/*
 * Serialises outgoing messages into the 12-byte little-endian header plus body. encode collects
 * the header fields from the message into a frame object, enforces the size limit and falls back
 * to no compression for small bodies. encodeProto then writes the bytes and, when compressing,
 * deflates the body with a deflater kept per session.
 */
package com.braronex.phoenix.lots;

import com.braronex.phoenix.codec.PhoenixEncoder;
import com.braronex.phoenix.util.SGZlib;

import java.io.IOException;
import java.nio.ByteOrder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class LotsMessageEncoder extends PhoenixEncoder<LotsMessage> {

	private static final Log log = LogFactory
			.getLog(LotsMessageEncoder.class);

	public LotsMessageEncoder() {
	}

	/* IO框架把LotsMessage对象处理成协议的byte[]并通过out.write(buff)的方式发送 */
	@Override
	public void encode(IoSession session, LotsMessage message,
			ProtocolEncoderOutput out) throws Exception {
		LotsProto proto = new LotsProto();
		try {
			IoBuffer buff = message.encode();
			// 设置body
			proto.setBody(buff);
			// 设置datalen
			int bodyLen = buff.limit();
			proto.setBodyLen(bodyLen);
			// 按照协议填充
			proto.setFlag(LotsProto.PROTO_FLAG);
			proto.setSource(message.getSourceFlag());
			// 压缩格式
			proto.setCompressionType(message.getCompressionType());
			// 数据格式
			proto.setDataFormat(message.getDataFormat());
			// 命令代码
			proto.setCommandCode(message.getCommandCode());
			// 命令序列
			proto.setSeq(message.getTaskSeq());

			// The exception lands in the catch below: it is logged and rethrown.
			if (bodyLen > LotsProto.MAX_BODY_LEN) {
				// 限制包大小
				throw new IllegalArgumentException(
						"Lots proto's body len MAX than MAX_BODY_LEN(64k).");
			}

			// 包的BODY小于100字节时，自动转为plain(不压缩)
			if (bodyLen < 100)
				proto.setCompressionType(LotsProto.COMPRESSION_TYPE_PLAIN);

			// Failures are logged with the partially filled frame and rethrown to the caller.
			out.write(encodeProto(session, proto));

		} catch (Exception ex) {
			log.warn("encode body LotsProto[" + proto + "], error:", ex);
			throw ex;
		}
	}

	/**
	 * 数据编码.
	 */
	IoBuffer encodeProto(IoSession session, LotsProto message)
			throws Exception {
		//计算缓存长度
		int len = message.getBodyLen() + LotsProto.HEADER_LEN + 64;
		// Capacity is the body plus the 12-byte header plus 64 spare bytes; auto-expand covers any
		// excess.
		IoBuffer buf = IoBuffer.allocate(len);
		//可扩展
		buf.setAutoExpand(true);
		buf.order(ByteOrder.LITTLE_ENDIAN);

		// 标志头.
		buf.put(message.getFlag());
		// source
		buf.putShort(message.getSource());
		// format
		int format = message.getCompressionType() | message.getDataFormat();
		// For example, ZIP 0x10 | XML 0x01 gives the single format byte 0x11.
		buf.put((byte) format);
		// 命令代码
		buf.putInt(message.getCommandCode());
		// 序列
		buf.putShort(message.getSeq());
		// 数据体长度 (未压缩时)
		buf.putShort((short) message.getBodyLen());
		if (message.getCompressionType() == LotsProto.COMPRESSION_TYPE_ZIP) {
			IoBuffer bf = compress(session, message.getBody());
			// The length written above is overwritten at absolute offset 10 with the compressed
			// size, e.g. a 5000-byte body deflated to 1200 bytes stores 1200. The position does
			// not move.
			buf.putShort(LotsProto.BODY_LEN_POS, (short) bf.limit());
			buf.put(bf);
		} else {
			buf.put(message.getBody());
		}
		// flip sets the limit to the bytes written and the position to 0 for sending.
		return buf.flip();
	}

	private IoBuffer compress(IoSession session, IoBuffer buff)
			throws IOException {
		// One deflater is created lazily per session and reused for every later compressed packet.
		SGZlib zlib = (SGZlib) session
				.getAttribute("phonix2.compress.zlib.deflater");
		if (zlib == null) {
			zlib = new SGZlib(1);
			session.setAttribute("phonix2.compress.zlib.deflater", zlib);
		}
		return zlib.deflate(buff);
	}
}
