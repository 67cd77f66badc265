/*
 * Message 1260_82 pushes alert records to a user. Each record is coded with a price field after
 * the symbol name and a single warn type and price, unlike the two pairs in P126032. Reading
 * appends records to the list, and writing emits the same layout with a leading short count.
 * toString makes the alert text from the first record, and toJSONString wraps it in a push payload
 * with that record's ids.
 */
package com.braronex.jjhcps.common.massage.msg.p126;

import com.braronex.jjhcps.common.bean.JjhQuotoEarlyWarning;
import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.massage.PushField;
import com.braronex.jjhcps.common.util.JjhWarningUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 通知用户预警提醒
 */
public class P126082 extends BaseJjhField implements PushField {

	/**
	 * 预警提醒
	 */
	private List<JjhQuotoEarlyWarning> warnList;

	@Override
	protected void readCommandBody() {
		// Each record is read in this exact order, and each one is appended to any list already
		// present.
		int size = this.readShort();
		for (int i=0; i<size; i++) {
			JjhQuotoEarlyWarning qw = new JjhQuotoEarlyWarning();
			
			qw.setId(this.readInt());
			qw.setUser_id(this.readInt());
			qw.setSymbol_id(this.readInt());
			qw.setSymbol_code(this.readUTF8String());
			qw.setSymbol_name(this.readUTF8String());
			qw.setPrice_field(this.readShort());
			qw.setWarn_type1(this.readShort());
			qw.setPrice1(this.readDouble());
			qw.setExpire_time(this.readLong());
			long createAt = this.readLong();
			// 0 stands for no creation date and maps to null. The write side maps null back to 0.
			qw.setCreated_at(createAt == 0 ? null : new Date(createAt));
			qw.setWarn_time(this.readLong());
			qw.setWarn_price(this.readDouble());
			qw.setRaise(this.readDouble());
			
			this.addQuotoWarningList(qw);
		}
	}

	@Override
	protected void writeCommandBody() {
		// A null or empty list still sends its count of 0.
		if (warnList == null || warnList.size() == 0) {
			this.writeShort((short) 0);
			return;
		}

		// 预警提醒个数
		this.writeShort((short) warnList.size());

		for (int i=0; i<warnList.size(); i++) {
			JjhQuotoEarlyWarning qw = warnList.get(i);
			
			// Must match readCommandBody field for field, since the stream has no tags.
			this.writeInt(qw.getId());
			this.writeInt(qw.getUser_id());
			this.writeInt(qw.getSymbol_id());
			this.writeUTF8String(qw.getSymbol_code());
			this.writeUTF8String(qw.getSymbol_name());
			this.writeShort((short)qw.getPrice_field());
			this.writeShort((short)qw.getWarn_type1());
			this.writeDouble(qw.getPrice1());
			this.writeLong(qw.getExpire_time());
			this.writeLong(qw.getCreated_at() == null ? 0 : qw.getCreated_at().getTime());
			this.writeLong(qw.getWarn_time());
			this.writeDouble(qw.getWarn_price());
			this.writeDouble(qw.getRaise());
		}
	}
	
	@Override
	public String toString() {
		// The text comes from the first entry. The second entry's symbol id carries the price
		// decimals; with a single entry, 2 decimals are used.
		JjhQuotoEarlyWarning warn = warnList.get(0);
		// For example, a second record with symbol id 3 gives 3 decimals. toString needs at least
		// one record, because it always reads the first.
		int warnPoint = warnList.size() > 1 ? warnList.get(1).getSymbol_id() : 2;
		StringBuffer sb = new StringBuffer();
		sb.append(JjhWarningUtil.getWarningMsgSubstitution(warn, warnPoint));
		return sb.toString();
	}

	@Override
	public int id() {
		return 1260_82;
	}
	
	
	/**
	 * Same field as the one setWarnList sets.
	 */
	public List<JjhQuotoEarlyWarning> getwarnList() {
		return warnList;
	}

	public void setWarnList(List<JjhQuotoEarlyWarning> warnList) {
		this.warnList = warnList;
	}
	
	/**
	 * Creates the list on first use, which lets readCommandBody fill a fresh message.
	 */
	public void addQuotoWarningList(JjhQuotoEarlyWarning quotoWarin) {
		if (warnList == null) {
			warnList = new ArrayList<JjhQuotoEarlyWarning>();
		}
		warnList.add(quotoWarin);
	}
	
	@Override
	public String toJSONString() {

		StringBuilder sb = new StringBuilder();
		// The alert is the toString text, followed by the first record's symbol id as gid, the
		// fixed tid 226033, its id as wid and its warn time as wtime.
		sb.append("{\"aps\":{\"sound\":\"default\",\"badge\":1,\"alert\":\"");

		// 以第一个symbol作为提醒消息
		JjhQuotoEarlyWarning warn = warnList.get(0);
		sb.append(toString()).append("\"},\"gid\":"
				+ warn.getSymbol_id());
		sb.append(",\"tid\":").append(226033);
		sb.append(",\"wid\":").append(warn.getId());
		sb.append(",\"wtime\":").append(warn.getWarn_time());
		sb.append("}");
		
		return sb.toString();
	}
}
