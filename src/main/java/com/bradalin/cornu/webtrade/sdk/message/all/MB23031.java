/*
 * Sends a deposit or withdrawal request as command 23031: four ints, then the amount, then the
 * reason string, read in the same order they are written.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

/**
 * 出入金申请, 应答为MB10992
 */
public class MB23031 extends BaseWebTraderField {
	/**
	 * 客户ID					int
	 */
	int custId;
	/**
	 * 账户ID					int
	 */
	int accntId;
	/**
	 * 银行ID					int
	 */
	int bankId;
	/**
	 * 申请类型				int
	 */
	int reqType;
	/**
	 * 金额					float
	 */
	double balance;
	/**
	 * 申请原因				string
	 */
	String reqReason;

	public MB23031() {
	}

	public MB23031(int custId, int accntId, int bankId, int reqType, double balance, String reqReason) {
		this.custId = custId;
		this.accntId = accntId;
		this.bankId = bankId;
		this.reqType = reqType;
		this.balance = balance;
		this.reqReason = reqReason;
	}

	@Override
	protected void readCommandBody() {
		custId = readInt();
		accntId = readInt();
		bankId = readInt();
		reqType = readInt();
		// The amount goes through readFloatD rather than a plain double read, which matches the
		// float type noted for the field.
		balance = readFloatD();
		reqReason = readString();
	}

	@Override
	protected void writeCommandBody() {
		writeInt(custId);
		writeInt(accntId);
		writeInt(bankId);
		writeInt(reqType);
		writeFloatD(balance);
		writeString(reqReason);
	}

	@Override
	public int getCommandCode() {
		return 23031;
	}
}
