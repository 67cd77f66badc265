/*
 * Turns incoming little-endian bytes into message objects for a MINA demuxing decoder. decodable
 * checks only the 12-byte header. decode then rereads that header from the current position, waits
 * until the whole body has arrived, and drops packets whose command and sequence were seen
 * recently on the same session. It inflates compressed bodies and hands the body to a control or
 * business factory, depending on the command code. Per-session state is kept in session
 * attributes: the recent-sequence list and the inflater.
 */
package com.braronex.phoenix.lots;

import com.braronex.phoenix.codec.PhoenixDecoder;
import com.braronex.phoenix.lots.biz.BizMessageFactory;
import com.braronex.phoenix.lots.ctrl.CtrlMessageFactory;
import com.braronex.phoenix.util.SGZlib;

import java.io.IOException;
import java.nio.ByteOrder;
import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.demux.MessageDecoderResult;

public class LotsMessageDecoder extends PhoenixDecoder {

	private static final Log log = LogFactory
			.getLog(LotsMessageDecoder.class);

	/**
	 * Session attribute key under which the recent command/sequence list is kept for duplicate
	 * detection.
	 */
	private static final String dupKey = "Lots.msg.decoder.dupseq";
	
	BizMessageFactory bmFactory;

	CtrlMessageFactory ctrlFactroy;

	public LotsMessageDecoder(BizMessageFactory bmFactory,
			CtrlMessageFactory ctrlFactroy) {
		if (bmFactory == null)
			throw new IllegalArgumentException("BizMessageFactory is null...");
		this.bmFactory = bmFactory;
		if (ctrlFactroy == null)
			throw new IllegalArgumentException("CtrlMessageFactory is null...");
		this.ctrlFactroy = ctrlFactroy;
	}

	@Override
	public MessageDecoderResult decodable(IoSession session, IoBuffer in) {
		//数据缓存转换成小端字节序
		in.order(ByteOrder.LITTLE_ENDIAN);

		// headerDecodable reads with relative gets, so decode cannot assume any header bytes were
		// consumed here and reads the header again from the current position.
		MessageDecoderResult result = headerDecodable(in);
		//只取头部数据
		
		if(result == MessageDecoderResult.OK){
			//校验头，已通过
			if(!haveInitedFlag(session)){
				//设置3分钟无数据，就自动断开
				session.getConfig().setIdleTime(IdleStatus.READER_IDLE, 180);
				// The flag makes the 180-second reader idle time apply only on the first header
				// that passes, not on every packet.
				setInitedFlag(session);
			}
			return MessageDecoderResult.OK;
		}
		
		if(result == MessageDecoderResult.NOT_OK){
			setUndecodeFlag(session);
			return MessageDecoderResult.NOT_OK;
		}
		
		return MessageDecoderResult.NEED_DATA;
	}

	@Override
	public MessageDecoderResult decode(IoSession session, IoBuffer in,
			ProtocolDecoderOutput out) throws Exception {
		// 数据转换成小端模式...
		in.order(ByteOrder.LITTLE_ENDIAN);

		// Absolute read of the body length at byte offset 10 of the header (flag 1, source 2,
		// format 1, command 4, seq 2), so the position stays on the first header byte.
		final int pos = in.position() + LotsProto.BODY_LEN_POS;

		int bodyLen = in.getUnsignedShort(pos);

		// Example: bodyLen 200 with 150 bytes remaining gives 150 - 12 = 138 < 200, so it waits
		// for more data with nothing consumed.
		if (bodyLen > in.remaining() - LotsProto.HEADER_LEN) {
			return MessageDecoderResult.NEED_DATA;
		}
		// 到这里，基本上协议包都已到齐，开始解析...

		LotsProto lm = new LotsProto();
		// flag
		lm.setFlag(in.get());
		// source
		lm.setSource(in.getShort());
		// format
		byte format = in.get();
		// The same byte feeds both setters, which mask it: 0x11 gives ZIP in the high nibble and
		// XML in the low nibble.
		lm.setCompressionType(format);
		lm.setDataFormat(format);
		// command
		lm.setCommandCode(in.getInt());
		// seq
		lm.setSeq(in.getShort());
		// body len
		lm.setBodyLen(in.getUnsignedShort());

		// body
		try {
			// A duplicate's body is skipped by moving the position past it, so the next packet
			// still starts on a header boundary; OK is returned and nothing is written out.
			if (isDupSeq(session, lm.getCommandCode(), lm.getSeq())) {
				log.warn("Duplicated seq=" + lm.getSeq() + "; code="
						+ lm.getCommandCode() + " , discard this message...");
				in.position(in.position() + lm.getBodyLen());
				return MessageDecoderResult.OK;
			}

			byte[] b = new byte[lm.getBodyLen()];
			in.get(b);
			if (lm.getCompressionType() == LotsProto.COMPRESSION_TYPE_ZIP) {
				// The body is inflated with the session's reused inflater, not a fresh one.
				lm.setBody(decompress(session, IoBuffer.wrap(b)));
			} else
				lm.setBody(IoBuffer.wrap(b));

			LotsMessage lotsMessage = decodeBody(lm);
			if (lotsMessage != null)
				out.write(lotsMessage);
		} catch (Exception ex) {
			// A failure while decoding the body is logged and the packet is dropped; the method
			// still returns OK.
			log.warn("decode body LotsProto[" + lm + "], error:", ex);
		} 
		return MessageDecoderResult.OK;
	}

	/**
	 * Key example: command 2001 and seq 7 give 2001 * 100000 + 7 = 200100007. The product is
	 * computed in int and only then widened to long.
	 */
	private boolean isDupSeq(IoSession session, int commandCode, short seq) {
		boolean b = false;
		int len = 128;
		long s = commandCode * 100000 + seq;
		@SuppressWarnings("unchecked")
		ArrayList<Long> seqList = (ArrayList<Long>) (session.getAttribute(
				dupKey, new ArrayList<Long>()));
		/* 如队列中有该seq ,说明是重复了 */
		if (seqList.contains(s))
			b = true;
		else {
			/* 队列满 */
			if (seqList.size() > (len / 4))
				seqList.remove(0);
			seqList.add(s);
			// getAttribute with a default does not store that default, so the list must be set
			// explicitly or the first key would be lost.
			session.setAttribute(dupKey, seqList);
		}
		return b;
	}

	private IoBuffer decompress(IoSession session, IoBuffer buff)
			throws IOException {
		// One inflater is created lazily per session and reused for every later compressed packet
		// on it.
		SGZlib zlib = (SGZlib) session
				.getAttribute("phonix2.compress.zlib.inflater");
		if (zlib == null) {
			zlib = new SGZlib(2);
			session.setAttribute("phonix2.compress.zlib.inflater", zlib);
		}
		return zlib.inflate(buff);
	}

	/**
	 * 解码body数据.
	 */
	private LotsMessage decodeBody(LotsProto lp) throws Exception {
		// The body is decoded from a read-only little-endian view.
		IoBuffer buff = lp.getBody().asReadOnlyBuffer();
		buff.order(ByteOrder.LITTLE_ENDIAN);
		LotsMessage lm = null;
		// Codes below 1000 are built by the control factory and the rest by the business factory.
		// A format other than binary or XML leaves the message null, so nothing is emitted.
		if (lp.getCommandCode() < LotsProto.MAX_CTRL_CODE) {
			if (lp.getDataFormat() == LotsProto.DATA_FORMAT_BIN) {
				lm = ctrlFactroy.createBinMsg(lp.getCommandCode());
			} else if (lp.getDataFormat() == LotsProto.DATA_FORMAT_XML) {
				lm = ctrlFactroy.createXmlMsg(lp.getCommandCode());
			}
		} else {
			if (lp.getDataFormat() == LotsProto.DATA_FORMAT_BIN) {
				lm = bmFactory.createBinMsg(lp.getCommandCode());
			} else if (lp.getDataFormat() == LotsProto.DATA_FORMAT_XML) {
				lm = bmFactory.createXmlMsg(lp.getCommandCode());
			}
		}

		// The header source and sequence are copied onto the message before its body is decoded.
		if (lm != null) {
			// 从数据头中取出的sourceid存进业务消息对象
			lm.setSourceFlag(lp.getSource());
			// 从数据头中取出的seq存进业务消息对象
			lm.setTaskSeq(lp.getSeq());
			// 业务消息解析body部分
			lm.decode(buff);
		}
		return lm;
	}

	/**
	 * lots协议头部校验
	 */
	private MessageDecoderResult headerDecodable(IoBuffer in) {
		// 协议标志
		if (in.get() != LotsProto.PROTO_FLAG) {
			// The flag is checked before the length, so a wrong first byte is rejected even when
			// only one byte has arrived.
			return MessageDecoderResult.NOT_OK;
		}

		// After the flag, the other 11 header bytes must be present.
		if (in.remaining() < LotsProto.HEADER_LEN - 1) {
			return MessageDecoderResult.NEED_DATA;
		}

		// 跳过两位
		in.getShort();

		// format
		byte format = in.get();
		// The high nibble must be plain or zip and the low nibble binary or XML; for example, 0x21
		// is rejected.
		byte compress = (byte) (format & 0xf0);
		byte dataType = (byte) (format & 0x0f);

		if (compress != LotsProto.COMPRESSION_TYPE_PLAIN
				&& compress != LotsProto.COMPRESSION_TYPE_ZIP) {
			return MessageDecoderResult.NOT_OK;
		}

		if (dataType != LotsProto.DATA_FORMAT_BIN
				&& dataType != LotsProto.DATA_FORMAT_XML) {
			return MessageDecoderResult.NOT_OK;
		}

		// 跳过命令代码和序列
		in.getInt();
		in.getShort();

		// 数据体长度
		int len = in.getUnsignedShort();

		// 太大的话..
		if (len > LotsProto.MAX_BODY_LEN) {
			// The body length is an unsigned 16-bit field, so anything from 64001 to 65535 is
			// rejected here.
			return MessageDecoderResult.NOT_OK;
		} else {
			return MessageDecoderResult.OK;
		}
	}
}
