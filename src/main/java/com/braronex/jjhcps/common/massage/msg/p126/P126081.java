/*
 * Message 1260_81 carries a compact list of alert records. Each record holds an int symbol id, a
 * short price field, a short warn type, a double price and a long expire time, preceded by one
 * short count for the whole list. Reading appends records through addQuotoWarningList, and writing
 * emits the same fields in the same order, with a count of 0 for a null or empty list.
 */
package com.braronex.jjhcps.common.massage.msg.p126;

import com.braronex.jjhcps.common.bean.JjhQuotoEarlyWarning;
import com.braronex.jjhcps.common.massage.BaseJjhField;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知用户预警提醒
 */
public class P126081 extends BaseJjhField {

	/**
	 * 预警提醒
	 */
	List<JjhQuotoEarlyWarning> warnList;

	@Override
	protected void readCommandBody() {
		// The count is read as a short into an int, so a negative value reads no records.
		int size = this.readShort();
		for (int i=0; i<size; i++) {
			JjhQuotoEarlyWarning qw = new JjhQuotoEarlyWarning();
			
			qw.setSymbol_id(this.readInt());
			// price_field comes right after the symbol id here. Swapping the order on either side
			// would shift every later field.
			qw.setPrice_field(this.readShort());
			qw.setWarn_type1(this.readShort());
			qw.setPrice1(this.readDouble());
			qw.setExpire_time(this.readLong());
			
			this.addQuotoWarningList(qw);
		}
	}

	@Override
	protected void writeCommandBody() {
		// Writes a count of 0 for a null or empty list, so a reader never meets a missing count.
		if (warnList == null || warnList.size() == 0) {
			this.writeShort((short) 0);
			return;
		}

		// 预警提醒个数
		this.writeShort((short) warnList.size());

		for (int i=0; i<warnList.size(); i++) {
			JjhQuotoEarlyWarning qw = warnList.get(i);
			
			// Field order mirrors readCommandBody.
			this.writeInt(qw.getSymbol_id());
			this.writeShort((short)qw.getPrice_field());
			this.writeShort((short)qw.getWarn_type1());
			this.writeDouble(qw.getPrice1());
			this.writeLong(qw.getExpire_time());
		}
	}

	@Override
	public int id() {
		return 1260_81;
	}
	
	
	public List<JjhQuotoEarlyWarning> getWarnList() {
		return warnList;
	}

	public void setWarnList(List<JjhQuotoEarlyWarning> warnList) {
		this.warnList = warnList;
	}
	
	public void addQuotoWarningList(JjhQuotoEarlyWarning quotoWarin) {
		if (warnList == null) {
			warnList = new ArrayList<JjhQuotoEarlyWarning>();
		}
		warnList.add(quotoWarin);
	}
}
