/*
 * Carries a mail request. On the wire the fields go in this order: address list, title, sender
 * name, sender address, text, mail count, serial number. The body methods use the same order, so a
 * change to one has to be made in the other. The cc, bcc and template fields further down only
 * travel through their getters and setters. id returns 126051.
 */
package com.braronex.jjhcps.common.massage.msg.p126;

import com.braronex.jjhcps.common.massage.BaseJjhField;

/**
 * 发送邮件
 */
public class P126051 extends BaseJjhField {

	private String emailLists;// 邮件地址
	private String title;// 邮件标题
	private String from;// 发件人名
	private String from_email;// 发件人邮箱
	private String msg;// 邮件内容
	private int mail_count;// 邮箱个数
	private String serial_num;

	/**
	 * The fields below are used only by the V2 mail interface. Like channel, templateId and macro
	 * in P126061, they are neither read nor written by the body.
	 */
	private String emailCcLists;// 抄送邮件地址
	private String emailBccLists;// 密送邮件地址
	private short type;
	private short doSplit;
	private String channel;
	/**
	 * Starts at 0, so a mail built without a template reports template id 0, not an unset value.
	 */
	private long templateId = 0;
	private String macro;

	/**
	 * As in P126061, addresses and serial number use readString and the texts readUTF8String.
	 */
	@Override
	protected void readCommandBody() {
		// After reading, the cc, bcc, type, split, channel, template and macro fields of a new
		// object keep their defaults: null, 0, 0 and 0.
		this.emailLists = this.readString();
		this.title = this.readUTF8String();
		this.from = this.readUTF8String();
		this.from_email = this.readString();
		this.msg = this.readUTF8String();
		// mail_count is read as it was sent, between the text and the serial number. Nothing here
		// derives it from emailLists, so the sender has to set it.
		this.mail_count = this.readInt();
		this.serial_num = this.readString();
	}

	@Override
	protected void writeCommandBody() {
		// Only these seven values are written. Anything set on the V2 fields is not carried by
		// this body.
		this.writeString(emailLists);
		this.writeUTF8String(title);
		this.writeUTF8String(from);
		this.writeString(from_email);
		this.writeUTF8String(msg);
		this.writeInt(mail_count);
		this.writeString(serial_num);
	}

	@Override
	public int id() {
		return 1260_51;
	}

	public String getEmailLists() {
		return emailLists;
	}

	public void setEmailLists(String emailLists) {
		this.emailLists = emailLists;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getFrom_email() {
		return from_email;
	}

	public void setFrom_email(String fromEmail) {
		from_email = fromEmail;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getMail_count() {
		return mail_count;
	}

	public void setMail_count(int mailCount) {
		mail_count = mailCount;
	}

	public String getSerial_num() {
		return serial_num;
	}

	public void setSerial_num(String serialNum) {
		serial_num = serialNum;
	}

	public String getEmailCcLists() {
		return emailCcLists;
	}

	public void setEmailCcLists(String emailCcLists) {
		this.emailCcLists = emailCcLists;
	}

	public String getEmailBccLists() {
		return emailBccLists;
	}

	public void setEmailBccLists(String emailBccLists) {
		this.emailBccLists = emailBccLists;
	}

	public short getType() {
		return type;
	}

	public void setType(short type) {
		this.type = type;
	}

	public short getDoSplit() {
		return doSplit;
	}

	public void setDoSplit(short doSplit) {
		this.doSplit = doSplit;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public long getTemplateId() {
		return templateId;
	}

	public void setTemplateId(long templateId) {
		this.templateId = templateId;
	}

	public String getMacro() {
		return macro;
	}

	public void setMacro(String macro) {
		this.macro = macro;
	}

}
