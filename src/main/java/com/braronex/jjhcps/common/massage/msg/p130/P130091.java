/*
 * Carries a batch of Storeable objects together with a one-byte operation code. The body is
 * written as the operation byte followed by a byte array holding the whole list in Java
 * serialization form. Reading reverses that order and deserializes through filteredInput, whose
 * class check P130101 and P130102 also use. packageing folds several messages of this type into
 * one by concatenating their lists.
 */
package com.braronex.jjhcps.common.massage.msg.p130;

import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.massage.MutiJjhField;
import com.braronex.storehouse.Storeable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class P130091 extends BaseJjhField implements MutiJjhField {
	
	private static final Log log = LogFactory.getLog(P130091.class);
	
	/**
	 * Values meant for the operation byte; reading and writing copy the byte as is and never check
	 * it against these.
	 */
	public static final byte INSERT = 0;
	public static final byte UPDATE = 1;
	public static final byte DELETE = 2;
	
	private byte operation;
	private List<Storeable> list;
	
	public P130091() {
		super();
	}

	public P130091(List<Storeable> list) {
		super();
		this.list = list;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void readCommandBody() {
		// Set before the read so that, if deserialization throws, the list stays empty.
		list = new ArrayList<Storeable>();
		// The operation byte must come off the stream before the array, matching the order in
		// writeCommandBody.
		operation = readByte();
		byte[] bytes = readByteArray();
		try {
			ObjectInputStream input = filteredInput(bytes);
			list = (List<Storeable>) input.readObject();
		} catch (Exception e) {
			log.error("对象反序列化出错。。", e);
		}
	}

	/** An object stream that reads only classes of java.* and com.braronex.* and arrays of them or of primitives. */
	static ObjectInputStream filteredInput(byte[] bytes) throws IOException {
		return new ObjectInputStream(new ByteArrayInputStream(bytes)) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				// Runs for every class descriptor in the stream, nested ones included, before any
				// class is loaded.
				if (!isAllowedClass(desc.getName())) {
					throw new InvalidClassException(desc.getName(), "class not permitted");
				}
				return super.resolveClass(desc);
			}
		};
	}

	/**
	 * Strips array markers before checking the package. For "[[Ljava.lang.String;" i ends at 2,
	 * the next char is 'L', and the substring drops "[[L" and ";" to leave "java.lang.String",
	 * which passes. For "[I", the char after the '[' is not 'L', so it is a primitive array and
	 * passes.
	 */
	private static boolean isAllowedClass(String name) {
		int i = 0;
		while (i < name.length() && name.charAt(i) == '[') {
			i++;
		}
		if (i > 0) {
			if (i >= name.length() || name.charAt(i) != 'L') {
				return true;
			}
			name = name.substring(i + 1, name.length() - 1);
		}
		return name.startsWith("java.") || name.startsWith("com.braronex.");
	}

	@Override
	protected void writeCommandBody() {
		writeByte(operation);
		
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try {
			ObjectOutputStream os = new ObjectOutputStream(buffer);
			os.writeObject(list);
		} catch (IOException e) {
			log.error("对象序列化出错。。", e);
		}
		// Runs even after a serialization error, writing whatever the buffer holds, so the
		// operation byte is always followed by an array.
		writeByteArray(buffer.toByteArray());
	}

	@Override
	public int id() {
		return 130091;
	}
	
	
	public BaseJjhField packageing(List<BaseJjhField> packages) {
		P130091 rt = new P130091();
		List<Storeable> list = new ArrayList<Storeable>(); 
		for(BaseJjhField baseJjhField : packages) {
			// Each package must be a P130091, or the cast throws ClassCastException.
			list.addAll(((P130091)baseJjhField).getList());
			// Overwritten on each pass, so the merged message takes the last package's operation;
			// an empty input gives operation 0 and an empty list.
			rt.setOperation(((P130091)baseJjhField).getOperation());
		}
		
		rt.setList(list);
		return rt;
	}

	public List<Storeable> getList() {
		return list;
	}

	public void setList(List<Storeable> list) {
		this.list = list;
	}

	public byte getOperation() {
		return operation;
	}

	public void setOperation(byte operation) {
		this.operation = operation;
	}
	
}
