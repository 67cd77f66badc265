/*
 * Decodes a response listing accounts: after a short count, each record gives an id, three strings
 * and an active flag. Only records whose flag is true are kept in sysAccnts, each as its own
 * MB13352 instance.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

import java.util.ArrayList;
import java.util.List;

public class MB13352 extends BaseWebTraderField {

	@Override
	protected void readCommandBody() {

		int size = readShort();

		for (int i = 0; i < size; i++) {
			MB13352 sysAccnt = new MB13352();
			sysAccnt.setId(readInt());
			sysAccnt.setBank_name(readString());
			sysAccnt.setAccnt_no(readString());
			sysAccnt.setAccnt_name(readString());
			sysAccnt.setActive_flag(readBoolean());
			// Inactive records are still read in full, so the next record starts at the right
			// place; they are just not added, so a count of 3 with one inactive entry yields 2
			// list items.
			if (sysAccnt.isActive_flag()) {
				sysAccnts.add(sysAccnt);
			}
		}

	}

	@Override
	protected void writeCommandBody() {

	}

	@Override
	public int getCommandCode() {
		return 13352;
	}

	List<MB13352> sysAccnts = new ArrayList<MB13352>();

	public List<MB13352> getSysAccnts() {
		return sysAccnts;
	}

	public void setSysAccnts(List<MB13352> sysAccnts) {
		this.sysAccnts = sysAccnts;
	}

	int id;

	private String bank_name;

	private String accnt_no;

	private String accnt_name;

	private boolean active_flag;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public String getAccnt_no() {
		return accnt_no;
	}

	public void setAccnt_no(String accnt_no) {
		this.accnt_no = accnt_no;
	}

	public String getAccnt_name() {
		return accnt_name;
	}

	public void setAccnt_name(String accnt_name) {
		this.accnt_name = accnt_name;
	}

	public boolean isActive_flag() {
		return active_flag;
	}

	public void setActive_flag(boolean active_flag) {
		this.active_flag = active_flag;
	}

}
