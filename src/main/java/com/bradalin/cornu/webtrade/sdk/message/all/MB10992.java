/*
 * Carries two ints, the code of the answered request and its return code, under command 10992.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

/**
 * 通用应答(如自注册、修改密码、出入金申请、开户失败): 所答请求的代码及返回码, 0为成功。
 * 与MB15702的开头相同: opCode, rtnCode。
 */
public class MB10992 extends BaseWebTraderField {
	int opCode;
	int rtnCode;

	@Override
	protected void readCommandBody() {
		opCode = readInt();
		// The body has no field tags, so reads must follow the write order, with opCode first.
		rtnCode = readInt();
	}

	@Override
	protected void writeCommandBody() {
		writeInt(opCode);
		writeInt(rtnCode);
	}

	@Override
	public int getCommandCode() {
		return 10992;
	}

	public int getOpCode() {
		return opCode;
	}

	public void setOpCode(int opCode) {
		this.opCode = opCode;
	}

	public int getRtnCode() {
		return rtnCode;
	}

	public void setRtnCode(int rtnCode) {
		this.rtnCode = rtnCode;
	}
}
