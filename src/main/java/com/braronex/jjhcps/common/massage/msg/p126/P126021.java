/*
 * Carries one int, the id of the warning to delete. That int is the whole body in both directions,
 * and id returns 126021.
 */
package com.braronex.jjhcps.common.massage.msg.p126;

import com.braronex.jjhcps.common.massage.BaseJjhField;

/**
 * 删除预警
 */
public class P126021 extends BaseJjhField {

	/**
	 * 预警id
	 */
	private int warningId;

	@Override
	protected void readCommandBody() {
		this.warningId = this.readInt();
	}

	@Override
	protected void writeCommandBody() {
		this.writeInt(warningId);
	}

	@Override
	public int id() {
		return 1260_21;
	}

	public int getWarningId() {
		return warningId;
	}

	public void setWarningId(int warningId) {
		this.warningId = warningId;
	}

}
