/*
 * Message 131021 holds two ints, skyfallUserId then cngoldId, read and written in that order so
 * both sides agree on the layout.
 */
package com.braronex.jjhcps.common.massage.msg.p131;

import com.braronex.jjhcps.common.massage.BaseJjhField;

/**   
 * @Description: 订阅交易员
 */
public class P131021 extends BaseJjhField {
	private int skyfallUserId;
	private int cngoldId;

	@Override
	protected void readCommandBody() {
		this.skyfallUserId = this.readInt();
		this.cngoldId = this.readInt();
	}

	@Override
	protected void writeCommandBody() {
		// The order must match readCommandBody, since the fields carry no tags and are told apart
		// only by position.
		this.writeInt(this.skyfallUserId);
		this.writeInt(this.cngoldId);
	}

	@Override
	public int id() {
		return 131021;
	}

	public int getSkyfallUserId() {
		return skyfallUserId;
	}

	public void setSkyfallUserId(int skyfallUserId) {
		this.skyfallUserId = skyfallUserId;
	}

	public int getCngoldId() {
		return cngoldId;
	}

	public void setCngoldId(int cngoldId) {
		this.cngoldId = cngoldId;
	}
}
