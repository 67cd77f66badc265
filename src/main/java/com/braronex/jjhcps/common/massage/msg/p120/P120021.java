/*
 * Message 120021 has an empty body, so only the base class head hook touches the stream.
 */
package com.braronex.jjhcps.common.massage.msg.p120;

import com.braronex.jjhcps.common.massage.BaseJjhField;

public class P120021 extends BaseJjhField{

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
		return 120021;
	}

}
