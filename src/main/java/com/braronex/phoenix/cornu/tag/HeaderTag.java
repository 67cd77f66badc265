/*
 * Defines the byte ids of the known header tags, and the id and value-length accessors that every
 * tag provides.
 */
package com.braronex.phoenix.cornu.tag;

/**
 * 隐码接口
 * 
 */
public interface HeaderTag {
	
	final static byte None = 0;
	
	final static byte Echo = 1;
	
	final static byte CompressMethod = 2;
	
	final static byte TimeMillis = 3;
	
	final static byte KeepAlive = 4;
	
	/**
	 * 表示消息体的协议版本号
	 */
	final static byte BodyVersion = 5;
	
	/**
	 * 隐码值自身的字节长度
	 */
	public byte len();
	
	/**
	 * 隐码ID值
	 */
	public byte id();

}
