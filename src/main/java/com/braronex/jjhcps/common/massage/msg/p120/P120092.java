/*
 * Message 120092 is a reply with an int result code, an int id, a UTF-8 message and a map from
 * user id to a short status. The map is sent as a short count followed by int/short pairs.
 */
package com.braronex.jjhcps.common.massage.msg.p120;

import com.braronex.jjhcps.common.massage.BaseJjhField;

import java.util.HashMap;
import java.util.Map;

public class P120092 extends BaseJjhField {

	private int rtCode;//	 1:成功  0未找到用户   -1:其它错误
	private int rtId;
	private String utf8msg;
	private Map<Integer, Short> ids;// [userId,status]

	public P120092() {
	}

	public P120092(int rtCode) {
		this.rtCode = rtCode;
	}
	
	@Override
	protected void readCommandBody() {
		rtCode = readInt();
		rtId = readInt();
		utf8msg = readUTF8String();
		short size = readShort();
		for(int i = 0;i<size;i++){
			// The map is created only when there is at least one pair, so an empty list leaves ids
			// as it was. Read entries are added to any map already present.
			if(ids == null){
				ids = new HashMap<Integer, Short>();
			}
			// Java evaluates arguments left to right, so the int key is read before the short
			// status. A repeated key keeps the later status.
			ids.put(readInt(), readShort());
		}

	}

	@Override
	protected void writeCommandBody() {
		writeInt(rtCode);
		writeInt(rtId);
		writeUTF8String(utf8msg);
		// A null map and an empty map both encode as count 0.
		if(ids!=null){
			writeShort((short) ids.size());
			// HashMap iteration order decides the pair order on the wire. The reader stores pairs
			// in a map, so that order is not relied on.
			for(Integer key:ids.keySet()){
				writeInt(key);
				writeShort(ids.get(key));
			}
		}else{
			writeShort((short) 0);
		}

	}

	@Override
	public int id() {
		return 120092;
	}

	public int getRtCode() {
		return rtCode;
	}

	public void setRtCode(int rtCode) {
		this.rtCode = rtCode;
	}

	public int getRtId() {
		return rtId;
	}

	public void setRtId(int rtId) {
		this.rtId = rtId;
	}

	public String getUtf8msg() {
		return utf8msg;
	}

	public void setUtf8msg(String utf8msg) {
		this.utf8msg = utf8msg;
	}

	public Map<Integer, Short> getIds() {
		return ids;
	}

	public void setIds(Map<Integer, Short> ids) {
		this.ids = ids;
	}

}
