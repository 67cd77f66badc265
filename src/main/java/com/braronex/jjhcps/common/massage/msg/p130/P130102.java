/*
 * Carries a list of Storeable objects as one Java-serialized byte array. The layout is the same as
 * P130091 without the leading operation byte. Decoding goes through P130091.filteredInput.
 * packageing concatenates the lists of several such messages into a new one.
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

public class P130102 extends BaseJjhField implements MutiJjhField {
	
	private static final Log log = LogFactory.getLog(P130102.class);
	
	private List<Storeable> list;
	
	public P130102() {
		super();
	}

	public P130102(List<Storeable> list) {
		super();
		this.list = list;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void readCommandBody() {
		// Reset before reading so a deserialization error leaves an empty list instead of null or
		// older contents.
		list = new ArrayList<Storeable>();
		byte[] bytes = readByteArray();
		try {
			ObjectInputStream input = P130091.filteredInput(bytes);
			list = (List<Storeable>) input.readObject();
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
		// Called even after a serialization error, so the body always ends with an array.
		writeByteArray(buffer.toByteArray());
	}

	@Override
	public int id() {
		return 130102;
	}
	
	
	public BaseJjhField packageing(List<BaseJjhField> packages) {
		P130102 rt = new P130102();
		List<Storeable> list = new ArrayList<Storeable>(); 
		for(BaseJjhField baseJjhField : packages) {
			// Each package must be a P130102 with a non-null list, or the cast or addAll throws.
			list.addAll(((P130102)baseJjhField).getList());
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
	
}
