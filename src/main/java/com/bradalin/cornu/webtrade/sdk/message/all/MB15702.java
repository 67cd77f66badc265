/*
 * Decodes reply 15702 to an account creation as six values in fixed order: the op code and return
 * code as ints, the initial amount via readFloatD, the registration time, the customer id and the
 * account id. It writes no body.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

import java.util.Date;

//服务器发送帐号创建应答确认
public class MB15702  extends BaseWebTraderField  {
	int opCode;
	int rtnCode;
	double accntInit;
	Date regTime;
	int custId;
	int accntId;
	
	@Override
	public int getCommandCode() {
		return 15702;
	}

	@Override
	protected void readCommandBody() {
		this.opCode=this.readInt();
		this.rtnCode=this.readInt();
		this.accntInit=this.readFloatD();
		// Date(long) treats the value as milliseconds since the epoch.
		this.regTime=new Date(this.readLong());
		this.custId=this.readInt();
		this.accntId=this.readInt();
	}

	@Override
	protected void writeCommandBody() {
	}


	public int getOpCode() {
		return opCode;
	}


	public int getRtnCode() {
		return rtnCode;
	}


	public void setRtnCode(int rtnCode) {
		this.rtnCode = rtnCode;
	}


	public double getAccntInit() {
		return accntInit;
	}


	public Date getRegTime() {
		return regTime;
	}


	public int getCustId() {
		return custId;
	}


	public int getAccntId() {
		return accntId;
	}

}
