/*
 * Common base for header tags, where subclasses read and write their own value bytes. Equality and
 * hashing use only the tag id, so two tags with the same id but different values are equal.
 */
package com.braronex.phoenix.cornu.tag;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.mina.core.buffer.IoBuffer;

public abstract class BaseHeaderTag implements HeaderTag {

	/**
	 * 编码每个隐码的具体数据
	 */
	abstract void encodeValue(IoBuffer buf);
	
	/**
	 * 解码每个隐码的具体数据
	 */
	abstract void decodeValue(IoBuffer buf);
	
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
	
	public boolean equals(Object obj) {
		return (obj instanceof HeaderTag) && id() == ((HeaderTag)obj).id();
	}
	
	public int hashCode() {
		return new Byte(id()).hashCode();
	}
	
}
