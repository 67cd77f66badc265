/*
 * Turns framed bytes into CornuPackage objects. decodable checks that the flag, the length limits
 * and enough bytes for tags plus body are present. decodePackage then re-reads the header, parses
 * the tags, and parses the body, inflating it if a CompressMethod tag asks for it. Body fields are
 * built by one of two factories, chosen by the message tid.
 */
package com.braronex.phoenix.cornu.pkg;

import com.braronex.phoenix.codec.PhoenixDecoder;
import com.braronex.phoenix.cornu.CornuFieldFactory;
import com.braronex.phoenix.cornu.CornuMessage;
import com.braronex.phoenix.cornu.commbiz.CommBizFieldFactory;
import com.braronex.phoenix.cornu.commbiz.DefaultCommBizFieldFactory;
import com.braronex.phoenix.cornu.field.DataField;
import com.braronex.phoenix.cornu.tag.BaseHeaderTag;
import com.braronex.phoenix.cornu.tag.HeaderTag;
import com.braronex.phoenix.cornu.tag.HeaderTagDecoder;
import com.braronex.phoenix.cornu.tag.HeaderTagFactory;
import com.braronex.phoenix.cornu.tag.TagCompressMethod;
import com.braronex.phoenix.cornu.tag.TagUnknown;
import com.braronex.phoenix.util.IpUtil;
import com.braronex.phoenix.util.SGZlib;
import com.braronex.phoenix.util.SGZlib2;

import java.io.IOException;
import java.nio.ByteOrder;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.demux.MessageDecoderResult;

public class CornuPackageDecoder extends PhoenixDecoder{

	/**
	 * Fills each tag's content after the tag factory has built it.
	 */
	private HeaderTagDecoder tagDecoder;
	
	private CornuFieldFactory fieldFactory;
	
	/**
	 * Builds fields for tids up to 9999; it can be replaced through the setter.
	 */
	private CommBizFieldFactory commBizFieldFactory;
	
	private HeaderTagFactory tagFactory;

	public CornuPackageDecoder(CornuFieldFactory filedFactory){
		this.tagDecoder = new HeaderTagDecoder();
		this.tagFactory = new HeaderTagFactory();
		this.fieldFactory = filedFactory;
		this.commBizFieldFactory = new DefaultCommBizFieldFactory();
	}
	
	@Override
	public MessageDecoderResult decodable(IoSession session, IoBuffer in) {
		in.order(ByteOrder.BIG_ENDIAN);
		MessageDecoderResult result;
		result = headerDecodable(in);
		
		if(result == MessageDecoderResult.OK){
			if(haveInitedFlag(session) == false){
				// The flag is set only the first time a valid header is seen on the session.
				setInitedFlag(session); 
			}
			result = MessageDecoderResult.OK;
		}
		else if(result == MessageDecoderResult.NOT_OK) {
			// Marks the session when the leading bytes are not a valid frame.
			setUndecodeFlag(session);
			result = MessageDecoderResult.NOT_OK;
		}
		else{
			result = MessageDecoderResult.NEED_DATA;
		}
		return result;
	}

	@Override
	public MessageDecoderResult decode(IoSession session, IoBuffer in,
			ProtocolDecoderOutput out) throws Exception {
		in.order(ByteOrder.BIG_ENDIAN);
		CornuPackage cp = decodePackage(session, in);
		out.write(cp);
		in.free();
		return MessageDecoderResult.OK;
	}
	
	private MessageDecoderResult headerDecodable(IoBuffer in){
		MessageDecoderResult result;
		// The first byte must equal PROTO_FLAG before anything else is read.
		if(in.get() != CornuPackage.PROTO_FLAG){
			result = MessageDecoderResult.NOT_OK;
		}
		else if(in.remaining() < 3){
			result = MessageDecoderResult.NEED_DATA;
		}
		else {
			short tagsLen = in.getUnsigned(); //数据完整性检验
			if(tagsLen > CornuPackage.MAX_TAGS_LEN ){
				result = MessageDecoderResult.NOT_OK;
			}
			else{
				int bodyLen = in.getUnsignedShort();
				if(bodyLen > CornuPackage.MAX_BODY_LEN){
					result = MessageDecoderResult.NOT_OK;
				}
				else if(in.remaining() < (tagsLen + bodyLen)){
					result = MessageDecoderResult.NEED_DATA;
				}
				else{
					result = MessageDecoderResult.OK;
				}
			}
		}
		return result;
	}
	
	public CornuPackage decodePackage(IoSession session, IoBuffer in) throws Exception{
		CornuPackage cp = new CornuPackage();
		// The header is read again from the start of the frame, and the limits are re-checked,
		// throwing instead of returning NOT_OK.
		in.get();//跳过类型标示(第一个byte)
		short tagsLen = in.getUnsigned();//读取type长度(第二个byte)
		int bodyLen = in.getUnsignedShort();
		
		if(tagsLen > CornuPackage.MAX_TAGS_LEN ){
			throw new IllegalArgumentException("Invalid headerTagsLen=" + tagsLen 
					+ "; MAX_TAGS_LEN=" + CornuPackage.MAX_TAGS_LEN);
		}
		if(bodyLen > CornuPackage.MAX_BODY_LEN){
			throw new IllegalArgumentException("Invalid bodyLen=" + bodyLen 
					+ "; MAX_BODY_LEN=" + CornuPackage.MAX_BODY_LEN);
		}
		
		decodeHeaderTags(in, tagsLen, cp);
		cp.setBodyLen(bodyLen);
		// A package with bodyLen 0 carries only tags and keeps a null body.
		if(bodyLen > 0){
			decodeMessage(session, in, cp);
		}
		return cp;
	}
	
	/**
	 * 解析多个header tag
	 * 
	 * @param buf
	 */
	void decodeHeaderTags(IoBuffer buf, short dataLen, CornuPackage cp) throws Exception {
		cp.setTagsLen(dataLen);
		HeaderTag tag;
		// offset counts bytes of the tag section consumed so far. Each tag takes 2 bytes for id
		// and length plus its own len. For example, tagsLen 6 holding one 4-byte tag ends the loop
		// after one pass.
		for (int offset = 0; offset < dataLen; ) {// 数据操作
			tag = this.tagFactory.create(buf.get()); // 读取一个标识并初始化;
			// 读取数据长度
			byte len = buf.get(); // 每个id标识占2byte(自身id和header长度);
			// A known tag must arrive with its fixed length. Only TagUnknown adopts the length
			// from the wire.
			if (len != tag.len()) {// 长度与标准长度不符时，只有unknown tag
									// 可以接受
				if(tag instanceof TagUnknown){
					((TagUnknown) tag).setLen(len);
				}
				else{
					throw new IllegalArgumentException("Invalid FtdTag: id="
							+ tag.id() + ",BUT len=" + len);
				}
			}
			tagDecoder.decode(buf, (BaseHeaderTag)tag);
			cp.addHeaderTag(tag);
			// This uses tag.len(), so an unknown tag advances by the length it adopted from the
			// wire.
			offset += tag.len() + 2; // tag 自身加上tag两个属性（1B：id属性 ，1B：长度属性）
		}
	}
	
	void decodeMessage(IoSession session, IoBuffer in, CornuPackage cp) throws Exception {
		// Also rejects compression values other than ZLIB, ZLIB2 and PLAIN.
		byte zipByte = checkZipFlag(cp);
		if(zipByte == TagCompressMethod.ZLIB){ //using zlib
			// The compressed body is exactly bodyLen bytes. After inflating, parsing continues on
			// the inflated buffer instead of the input.
			byte[] zip = new byte[cp.getBodyLen()];
			in.get(zip);
			in = decompress(session, IoBuffer.wrap(zip));
		}
		else if(zipByte == TagCompressMethod.ZLIB2){ //using zlib2
			byte[] zip = new byte[cp.getBodyLen()];
			in.get(zip);
			in = decompressZlib2(IoBuffer.wrap(zip));
		}
		CornuMessage cm = new CornuMessage();
		// The message header is 16 bytes: version 1, tid 4, chain 1, seqSeries 2, seqNo 4,
		// fieldCount 2 and contentLen 2.
		cm.setVersion(in.get());
		cm.setTid(in.getInt());
		cm.setChain(in.get());
		cm.setSeqSeries(in.getUnsignedShort());
		cm.setSeqNo(in.getUnsignedInt());
		cm.setFieldCount(in.getUnsignedShort());
		cm.setContentLen(in.getUnsignedShort());
		// A header claiming no fields but some content is rejected.
		if(cm.getFieldCount() == 0 && cm.getContentLen() != 0){
			throw new IllegalArgumentException("Invalid CornuMessage header:filedCount=" + cm.getFieldCount() 
					+ ", ContentLen=" + cm.getContentLen());
		}
		
		DataField[] fields = new DataField[cm.getFieldCount()];
		DataField tmp;
		for(int i = 0; i < fields.length; i++){
			if(cm.getTid() <= 9999){
				// The absolute getInt peeks at the field id without moving the position, so
				// tmp.decode then reads the full field frame, id included.
				tmp = commBizFieldFactory.create(in.getInt(in.position()));
			}
			else{
				tmp = fieldFactory.create(in.getInt(in.position()));
			}
			try {
				tmp.decode(in);
			} catch (Exception ex) {
				// Wraps any field failure with the field id, its length as read so far and the
				// peer IP.
				throw new IllegalArgumentException("Decode field[pid="+tmp.id()
						+",len=" + tmp.dataLength() + "] ,ip:" + IpUtil.getIp(session) + " Error. Cause by: " + ex.getClass(), ex);
			}
			fields[i] = tmp;
		}
		
		cm.setFields(fields);
		cp.setBody(cm);
	}
	
	private IoBuffer decompress( IoSession session,IoBuffer body) throws IOException {
		// The inflater is kept on the session and created on first use, so later ZLIB bodies on
		// the same connection reuse it.
		SGZlib inflater = (SGZlib)session.getAttribute("phonix2.compress.zlib.inflater");
		if(inflater == null){
			inflater = new SGZlib(2);
			session.setAttribute("phonix2.compress.zlib.inflater", inflater);
		}
		return inflater.inflate(body);
	}
	
	private IoBuffer decompressZlib2(IoBuffer body) throws IOException{
		return SGZlib2.inflate(body);
	}

	private byte checkZipFlag(CornuPackage cm){
		// Stays 0 when no CompressMethod tag is present. Otherwise the first such tag decides.
		byte compress = 0;
		if(cm.getHeaderTags() != null){
			for(int i = 0; i < cm.getHeaderTags().length; i++ ){
				HeaderTag tag = cm.getHeaderTags()[i];
				if(tag.id() == HeaderTag.CompressMethod){
					compress = ((TagCompressMethod)cm.getHeaderTags()[i]).getCompress();
					break;
				}
			}
		}
		if(compress != TagCompressMethod.ZLIB && compress != TagCompressMethod.ZLIB2 && compress != TagCompressMethod.PLAIN){
			throw new IllegalArgumentException("Invalid TagCompressMethod value. compress=" + Byte.toString(compress));
		}
		return compress;
	}

	public CommBizFieldFactory getCommBizFieldFactory() {
		return commBizFieldFactory;
	}

	public void setCommBizFieldFactory(CommBizFieldFactory commBizFieldFactory) {
		this.commBizFieldFactory = commBizFieldFactory;
	}
}
