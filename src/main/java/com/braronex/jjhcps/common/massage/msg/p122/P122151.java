/*
 * Carries an id type, a chosen symbol uid and a time as byte, int, long, 13 bytes in all, read and
 * written in the same order; id() returns 122151.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.massage.BaseJjhField;

public class P122151 extends BaseJjhField {

	interface P122151Def {
		int id = 122151;
	}

	private byte idType; // 请求UID的类型 2：表示品种类表收藏 3：我的选种收藏

	private int chooseId; // 品种uid

	private long time; // 品种表市时间

	@Override
	protected void readCommandBody() {
		// idType is a single signed byte, so only values from -128 to 127 round-trip unchanged.
		idType = readByte();
		chooseId = readInt();
		time = readLong();
	}

	@Override
	protected void writeCommandBody() {
		writeByte(idType);
		writeInt(chooseId);
		writeLong(time);
	}

	@Override
	public int id() {
		return P122151Def.id;
	}

	public byte getIdType() {
		return idType;
	}

	public void setIdType(byte idType) {
		this.idType = idType;
	}

	public int getChooseId() {
		return chooseId;
	}

	public void setChooseId(int chooseId) {
		this.chooseId = chooseId;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

}
