/*
 * Request 15301 carrying a customer id, the old password and the new password. writeCommandBody
 * sends them as one int followed by two strings, in that order, and no reply body is read.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

//修改账户密码
public class MB15301 extends BaseWebTraderField{

	int custId;
	
	String oldPwd;
	String newPwd;
	
	@Override
	public int getCommandCode() {
		return 15301;
	}

	@Override
	protected void readCommandBody() {
	}

	@Override
	protected void writeCommandBody() {
		this.writeInt(this.custId);
		this.writeString(this.oldPwd);
		this.writeString(this.newPwd);
	}

	public int getCustId() {
		return custId;
	}

	public void setCustId(int custId) {
		this.custId = custId;
	}

	public String getNewPwd() {
		return newPwd;
	}

	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}

	public String getOldPwd() {
		return oldPwd;
	}

	public void setOldPwd(String oldPwd) {
		this.oldPwd = oldPwd;
	}

	/**
	 * Sole constructor, so all three values are set before sending; the setters can replace them
	 * until the body is written.
	 */
	public MB15301(int custId, String oldPwd, String newPwd) {
		super();
		this.custId = custId;
		this.oldPwd = oldPwd;
		this.newPwd = newPwd;
	}

}
