/*
 * Serializes a CornuPackage. The message header and fields are encoded first, the body is
 * compressed with ZLIB2 when the zip flag asks for it, and then the frame header and tags are
 * written. The tag-length byte is patched once the tags are encoded. The tag array and length
 * fields of the package are updated as a side effect.
 */
package com.braronex.phoenix.cornu.pkg;

import com.braronex.phoenix.codec.PhoenixEncoder;
import com.braronex.phoenix.cornu.CornuMessage;
import com.braronex.phoenix.cornu.tag.BaseHeaderTag;
import com.braronex.phoenix.cornu.tag.HeaderTag;
import com.braronex.phoenix.cornu.tag.HeaderTagEncoder;
import com.braronex.phoenix.cornu.tag.TagCompressMethod;
import com.braronex.phoenix.util.SGZlib;
import com.braronex.phoenix.util.SGZlib2;

import java.io.IOException;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class CornuPackageEncoder extends PhoenixEncoder<CornuPackage> {
	
	/**
	 * Bodies larger than this many bytes are compressed when the zip flag is 0.
	 */
	static final int AUTO_ZIP_THRESHOLD = 1024;

	private HeaderTagEncoder tagEncoder;
	
	public CornuPackageEncoder() {
		this.tagEncoder = new HeaderTagEncoder();
	}

	@Override
	public void encode(IoSession session, CornuPackage message, ProtocolEncoderOutput out) throws Exception {
		IoBuffer buff = encodePackage(session, message);
		// Flips so the written frame can be read from position 0.
		buff.flip();
		
		out.write(buff);
		buff.free();
	}
	
	private IoBuffer encodePackage(IoSession session, CornuPackage msg) throws Exception {
		IoBuffer body = null;
		short tagsLen;
		if(msg.getBody() != null){
			CornuMessage cm = msg.getBody();
			body = encodeMessage(cm);
			
			//检查bodyLen
			if (body.remaining() > CornuPackage.MAX_BODY_LEN) {
				throw new IllegalArgumentException("Invalid bodyLen=" + body.remaining() 
					+ "; MAX_BODY_LEN=" + CornuPackage.MAX_BODY_LEN);
			}
			
			// Zip flag 2 never compresses, flag 1 always compresses a non-empty body, and flag 0
			// compresses only above 1024 bytes. For example, a 1500-byte body with flag 0 gains a
			// ZLIB2 CompressMethod tag and is compressed.
			if(body.remaining() > 0 
					&& cm.getZipFlag() != 2 
					&& ( cm.getZipFlag() == 1 || (cm.getZipFlag() == 0 && body.remaining() > AUTO_ZIP_THRESHOLD) )){
				//设置压缩标识(使用zlib2)
				TagCompressMethod cmTag = new TagCompressMethod();
				cmTag.setCompress(TagCompressMethod.ZLIB2);
				// The tag is added to the package itself, before the tags are encoded below.
				msg.addHeaderTag(cmTag);
				body = compressZlib2(body);
			}
			
			// Compression happens first, so the header records the compressed size.
			msg.setBodyLen(body.remaining());
		}
		else{
			msg.setBodyLen(0);
		}
		
		// 256 spare bytes cover the 4-byte frame header plus tags up to MAX_TAGS_LEN (127).
		IoBuffer buff = IoBuffer.allocate(msg.getBodyLen() + 256);
		//设置类型标示(第一个byte)
		buff.put(CornuPackage.PROTO_FLAG);
		//设置type长度(第二个byte)
		buff.put((byte) 0);
		//设置包体长度
		buff.putShort((short)msg.getBodyLen());
		//设置标记段内容
		tagsLen = encodeHeaderTags(buff, msg);
		// Overwrites the 0 placeholder written at offset 1 now that the tag total is known.
		buff.put(1, (byte)tagsLen);
		//设置包体内容
		if (body != null){
			buff.put(body);
		}
		return buff;
	}

	/**
	 * 构造多个header tag对应的data
	 * 
	 * @param buf
	 * @throws Exception
	 */
	short encodeHeaderTags(IoBuffer buf, CornuPackage cp) throws Exception {
		short offset = 0;
		final HeaderTag[] tags = cp.getHeaderTags();
		if (tags == null) {
			cp.setTagsLen(offset);
		} else {
			// 数据操作
			for (int i = 0; i < tags.length; i++) {
				// 添加id标识（自身id）
				buf.put(tags[i].id());

				// 添加长度信息（自身长度）
				buf.put(tags[i].len());

				// 构造tag对应的自有内容
				tagEncoder.encode(buf, (BaseHeaderTag)tags[i]);

				// Each tag occupies its content length plus 2 bytes for id and length. For
				// example, two 4-byte tags give 12.
				offset += tags[i].len() + 2; // 2byte 表示本tag的id和长度
			}

			cp.setTagsLen(offset);
			// 长度检查
			if (offset > CornuPackage.MAX_TAGS_LEN) {
				throw new IllegalArgumentException("Invalid headerTagsLen="
						+ offset + "; MAX_TAGS_LEN="
						+ CornuPackage.MAX_TAGS_LEN);
			}
		}
		return offset;
	}
	
	private IoBuffer encodeMessage(CornuMessage msg) throws Exception {
		IoBuffer buff = IoBuffer.allocate(2048);
		buff.setAutoExpand(true);
		
		buff.put(msg.getVersion());
		buff.putInt(msg.getTid());
		buff.put(msg.getChain());
		buff.putShort((short) msg.getSeqSeries());
		buff.putInt((int) msg.getSeqNo());
		buff.putShort((short) msg.getFieldCount());
		// fieldCount and contentLen are placeholders, rewritten at offsets 12 and 14 once the
		// fields are encoded.
		buff.putShort((short) msg.getContentLen());
		
		if (msg.getFields() == null) {
			msg.setFieldCount(0);
		} else {
			for (int i = 0; i < msg.getFields().length; i++) {
				// A field's encode returns its cached, already flipped buffer. rewind makes sure
				// the whole frame is copied from position 0.
				IoBuffer tmp = msg.getFields()[i].encode();
				buff.put( tmp.rewind() );
				tmp.free();
			}
			msg.setFieldCount( (short) msg.getFields().length);
		}
		
		buff.putShort(12, (short) msg.getFieldCount());
		// Example: two fields of 6 + 10 bytes each end at position 48, giving contentLen 32.
		msg.setContentLen( buff.position() - 16 ); //不含16字节的消息头，无字段时为0
		buff.putShort(14, (short)msg.getContentLen());
		buff.flip();
		
		return buff;
	}
	
	private IoBuffer compress(IoSession session, IoBuffer body) throws IOException {
		SGZlib deflater = new SGZlib(1);
		return deflater.deflate(body);
	}
	
	private IoBuffer compressZlib2(IoBuffer body) throws IOException{
		return SGZlib2.deflate(body);
	}
}
