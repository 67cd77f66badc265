package com.braronex.jjhcps.common.massage.msg.p126;

import com.braronex.jjhcps.common.massage.BaseJjhField;

/**
 * 查询用户预警。The body is empty: the server answers for the logged-in user.
 */
public class P126031 extends BaseJjhField {

	@Override
	protected void readCommandBody() {
		//没有
	}

	@Override
	protected void writeCommandBody() {
		//没有
	}

	@Override
	public int id() {
		return 1260_31;
	}

}
