/*
 * Carries a list of Storeable classes, serialized as one byte array with no other body fields.
 * Reading passes the bytes through P130091.filteredInput, so every class named in the stream must
 * pass its package check. packageing joins several such messages by concatenating their lists.
 */
package com.braronex.jjhcps.common.massage.msg.p130;

import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.massage.MutiJjhField;
import com.braronex.storehouse.Storeable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class P130101 extends BaseJjhField implements MutiJjhField {
	
	private static final Log log = LogFactory.getLog(P130101.class);
	
	private List<Class<? extends Storeable>> list;
	
	public P130101() {
		super();
	}

	public P130101(List<Class<? extends Storeable>> list) {
		super();
		this.list = list;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void readCommandBody() {
		// Unlike P130091 and P130102, the list is not reset first, so a failed read leaves it as
		// it was, null on a fresh instance.
		byte[] bytes = readByteArray();
		try {
			ObjectInputStream input = P130091.filteredInput(bytes);
			list = (List<Class<? extends Storeable>>) input.readObject();
		} catch (Exception e) {
			log.error("对象反序列化出错。。", e);
		}
	}

	@Override
	protected void writeCommandBody() {
		
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try {
			ObjectOutputStream os = new ObjectOutputStream(buffer);
			os.writeObject(list);
		} catch (IOException e) {
			log.error("对象序列化出错。。", e);
		}
		// Writes the buffer even if serialization threw, so the body always holds an array.
		writeByteArray(buffer.toByteArray());
	}

	@Override
	public int id() {
		return 130101;
	}
	
	
	public BaseJjhField packageing(List<BaseJjhField> packages) {
		P130101 rt = new P130101();
		List<Class<? extends Storeable>> list = new ArrayList<Class<? extends Storeable>>(); 
		for(BaseJjhField baseJjhField : packages) {
			// Each package must be a P130101 with a non-null list, or the cast or addAll throws.
			list.addAll(((P130101)baseJjhField).getList());
		}
		
		rt.setList(list);
		return rt;
	}

	public List<Class<? extends Storeable>> getList() {
		return list;
	}

	public void setList(List<Class<? extends Storeable>> list) {
		this.list = list;
	}	
}
