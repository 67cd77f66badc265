/*
 * Carries the answer to adding warnings: an int return code, then a short count and one int id per
 * new warning. readCommandBody always builds a new list, even for count 0. writeCommandBody sends
 * count 0 for a null list as well as an empty one, so the receiver gets an empty list either way.
 * id returns 126012.
 */
package com.braronex.jjhcps.common.massage.msg.p126;

import com.braronex.jjhcps.common.massage.BaseJjhField;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加预警返回：返回码和新预警的id（与请求中的预警同序）
 */
public class P126012 extends BaseJjhField {

	/**
	 * 返回码，0成功
	 */
	private int rtnCode;

	/**
	 * 预警id列表
	 */
	private List<Integer> warningIdList;

	/**
	 * Wire order is rtnCode, then a short count and one int per warning id.
	 */
	@Override
	protected void readCommandBody() {
		this.rtnCode = this.readInt();
		int size = this.readShort();
		// The list is sized to the count before the ids are read, so no regrowth happens while
		// reading.
		this.warningIdList = new ArrayList<Integer>(size);
		for (int i = 0; i < size; i++)
			this.warningIdList.add(this.readInt());
	}

	@Override
	protected void writeCommandBody() {
		this.writeInt(rtnCode);
		// Null and empty both write count 0.
		if (warningIdList == null || warningIdList.size() == 0) {
			this.writeShort((short) 0);
			return;
		}
		// The size is cast to short, so only lists of up to 32767 ids keep their count intact.
		this.writeShort((short) warningIdList.size());
		for (int i = 0; i < warningIdList.size(); i++)
			this.writeInt(warningIdList.get(i));
	}

	@Override
	public int id() {
		return 1260_12;
	}

	public int getRtnCode() {
		return rtnCode;
	}

	public void setRtnCode(int rtnCode) {
		this.rtnCode = rtnCode;
	}

	public List<Integer> getWarningIdList() {
		return warningIdList;
	}

	public void setWarningIdList(List<Integer> warningIdList) {
		this.warningIdList = warningIdList;
	}

}
