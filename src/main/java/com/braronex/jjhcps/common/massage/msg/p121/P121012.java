/*
 * Carries a list of system notices and converts it to and from the message body. readCommandBody
 * rebuilds JjhSysNotice objects from a short count followed by the fields of each notice, and
 * writeCommandBody emits the same fields in the same order, so the two methods must be changed
 * together.
 */
package com.braronex.jjhcps.common.massage.msg.p121;

import com.braronex.jjhcps.common.bean.JjhSysNotice;
import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.storehouse.Storeable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class P121012 extends BaseJjhField {
	private List<Storeable> list;
	
	public P121012() {
		super();
	}
	
	public P121012(List<Storeable> list) {
		super();
		this.list = list;
	}

	@Override
	protected void readCommandBody() {
		list = new ArrayList<Storeable>();
		short count = readShort();
		for(int i=0;i<count;i++){
			JjhSysNotice o = new JjhSysNotice();
			o.setId(readInt());
			o.setNotice_title(readUTF8String());
			o.setNotice_content(readUTF8String());
			o.setLink_url(readUTF8String());
			long timeSrc = readLong();
			// A stored 0 means no time, so a null start or end time is written as 0 and read back
			// as null.
			o.setStart_time(timeSrc==0 ? null : new Date(timeSrc));
			timeSrc = readLong();
			o.setEnd_time(timeSrc==0? null : new Date(timeSrc));
			list.add(o);
		}
	}

	@Override
	protected void writeCommandBody() {
		writeShort(list==null ? 0 : (short)list.size());
		if(list != null && list.size() > 0){
			for(Storeable u : list){
				// Every list element must be a JjhSysNotice, or this cast throws
				// ClassCastException.
				JjhSysNotice o = (JjhSysNotice)u;
				writeInt(o.getId());
				writeUTF8String(o.getNotice_title());
				writeUTF8String(o.getNotice_content());
				writeUTF8String(o.getLink_url());
				writeLong(o.getStart_time()==null ? 0 : o.getStart_time().getTime());
				writeLong(o.getEnd_time()==null?0 : o.getEnd_time().getTime());
			}
		}
	}

	@Override
	public int id() {
		return 121012;
	}

	public List<Storeable> getList() {
		return list;
	}

	public void setList(List<Storeable> list) {
		this.list = list;
	}
}
