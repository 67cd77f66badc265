package com.braronex.jjhcps.common.massage.msg.p125;

import com.braronex.jjhcps.common.massage.BaseJjhField;

/**
 * Request of the 3250x1 commands (CommunicationAssistant). Its body is empty.
 */
public class P125051 extends BaseJjhField {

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
		return 1250_51;
	}

}
