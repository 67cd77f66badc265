/*
 * Message 131041 holds skyfallUserId and userId as two ints, encoded and decoded in that fixed
 * order with no length or tag.
 */
package com.braronex.jjhcps.common.massage.msg.p131;

import com.braronex.jjhcps.common.massage.BaseJjhField;

public class P131041   extends BaseJjhField {
	
	private int skyfallUserId;
	private int userId;
	
	
	
	@Override
	protected void readCommandBody() {
		this.skyfallUserId = this.readInt();
		this.userId = this.readInt();
	}

	@Override
	protected void writeCommandBody() {
		// Must mirror readCommandBody's order, since swapping these lines would swap the two ids
		// on the receiving side.
		this.writeInt(this.skyfallUserId);
		this.writeInt(this.userId);
	}

	@Override
	public int id() {
		return 131041;
	}

	public int getSkyfallUserId() {
		return skyfallUserId;
	}

	public void setSkyfallUserId(int skyfallUserId) {
		this.skyfallUserId = skyfallUserId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
