/*
 * Holds one frame: a flag byte, a tag-length byte, a 2-byte body length, then the header tags and
 * an optional CornuMessage body. The decoder and encoder fill the length fields and the tag array
 * through the protected accessors.
 */
package com.braronex.phoenix.cornu.pkg;

import com.braronex.phoenix.cornu.CornuMessage;
import com.braronex.phoenix.cornu.tag.HeaderTag;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class CornuPackage {
	
	public static final byte PROTO_FLAG = 9;

	public static final int MAX_TAGS_LEN = 0x7f; //127
	
	/**
	 * Upper bound on the 2-byte body length: 64000 bytes, below the unsigned short limit of 65535.
	 */
	public static final int MAX_BODY_LEN = 64*1000; //64k
	
	/**
	 * The four fixed bytes ahead of the tags.
	 */
	public static final int HEADER_LEN = 1 +1 +2; //协议标示(1B)+标记数据包长度(1B)+ datalen(2B)
	
	/**
	 * 消息类型
	 */
	protected byte messageType;

	/**
	 * 标记数据包的长度，（0~127字节）
	 */
	protected short tagsLen;

	/**
	 * 标记数据包的内容
	 */
	protected HeaderTag[] headerTags;

	/**
	 * 数据包的长度,2字节
	 */
	protected int bodyLen;

	/**
	 * 数据包的内容
	 */
	protected CornuMessage body;
	
	public HeaderTag[] getHeaderTags() {
		return headerTags;
	}

	protected short getTagsLen() {
		return tagsLen;
	}

	protected void setTagsLen(short tagsLen) {
		this.tagsLen = tagsLen;
	}

	protected int getBodyLen() {
		return bodyLen;
	}

	protected void setBodyLen(int bodyLen) {
		this.bodyLen = bodyLen;
	}
	
	/**
	 * Null tags are ignored. Each add copies the array into one that is one slot longer, keeping
	 * insertion order.
	 */
	protected void addHeaderTag(HeaderTag ftdTag){
		if(ftdTag != null){
			if(this.headerTags == null){
				this.headerTags = new HeaderTag[]{ftdTag};
			}
			else{
				HeaderTag[] tmp = new HeaderTag[this.headerTags.length + 1];
				System.arraycopy(this.headerTags, 0, tmp, 0, this.headerTags.length);
				tmp[ this.headerTags.length] = ftdTag;
				this.headerTags = tmp;
			}
		}
	}

	protected CornuMessage getBody() {
		return body;
	}

	protected void setBody(CornuMessage msg) {
		this.body = msg;
	}
	
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
