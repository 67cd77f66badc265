/*
 * Typed read and write helpers over the buffer held in buff, which a subclass points at a buffer
 * before a read or write pass and clears afterwards. Every call advances the buffer's position, so
 * fields must be read in exactly the order they were written. Strings and byte arrays share one
 * layout: an int length, then the bytes, with -1 marking null.
 */
package com.braronex.phoenix.cornu.field;

import java.nio.BufferUnderflowException;
import java.nio.charset.Charset;

import org.apache.mina.core.buffer.IoBuffer;

/**
 * 在当前缓存(buff)上按类型读写数据，字节序由缓存决定。<br>
 * 字节数组: 4字节长度 + 内容，null 写为长度 -1；字符串按字节数组写入(默认GBK, 另有UTF-8)；
 * boolean 占1字节；readFloatD/writeFloatD 在线路上是4字节float。
 */
public abstract class TypeOper {

	private static final Charset GBK = Charset.forName("GBK");

	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * 当前读写的缓存，只在一次读写期间有效
	 */
	protected IoBuffer buff;

	protected byte readByte() {
		return buff.get();
	}

	protected void writeByte(byte b) {
		buff.put(b);
	}

	protected boolean readBoolean() {
		return buff.get() != 0;
	}

	protected void writeBoolean(boolean b) {
		buff.put(b ? (byte) 1 : (byte) 0);
	}

	protected short readShort() {
		return buff.getShort();
	}

	protected void writeShort(short s) {
		buff.putShort(s);
	}

	protected int readInt() {
		return buff.getInt();
	}

	protected void writeInt(int i) {
		buff.putInt(i);
	}

	protected long readLong() {
		return buff.getLong();
	}

	protected void writeLong(long l) {
		buff.putLong(l);
	}

	protected float readFloat() {
		return buff.getFloat();
	}

	protected double readDouble() {
		return buff.getDouble();
	}

	protected void writeDouble(double d) {
		buff.putDouble(d);
	}

	/**
	 * 读取浮点，然后转成double（保留float的十进制值，如1.1f读为1.1）
	 */
	protected double readFloatD() {
		// Going through Float.toString keeps the float's shortest decimal form: 1.1f widened
		// directly gives 1.100000023841858, but parsed back from "1.1" it gives 1.1.
		return Double.parseDouble(Float.toString(buff.getFloat()));
	}

	/**
	 * double按float写入
	 */
	protected void writeFloatD(double d) {
		// Narrowing to float can lose precision, so readFloatD does not always return the double
		// that was written.
		buff.putFloat((float) d);
	}

	protected byte[] readByteArray() {
		int len = buff.getInt();
		if (len < 0) {
			return null;
		}
		// Any negative length, not just -1, reads as null. A length larger than what is left
		// throws before allocating, so a bad length cannot request a huge array.
		if (len > buff.remaining()) {
			throw new BufferUnderflowException();
		}
		byte[] b = new byte[len];
		buff.get(b);
		return b;
	}

	protected void writeByteArray(byte[] b) {
		if (b == null) {
			buff.putInt(-1);
		} else {
			buff.putInt(b.length);
			buff.put(b);
		}
	}

	protected String readString() {
		byte[] b = readByteArray();
		return b == null ? null : new String(b, GBK);
	}

	protected void writeString(String s) {
		writeByteArray(s == null ? null : s.getBytes(GBK));
	}

	protected String readUTF8String() {
		byte[] b = readByteArray();
		return b == null ? null : new String(b, UTF8);
	}

	protected void writeUTF8String(String s) {
		writeByteArray(s == null ? null : s.getBytes(UTF8));
	}
}
