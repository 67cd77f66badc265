/*
 * Message 1260_61 asks for a text message to be sent. Five fields go over the wire in a fixed
 * order: a recipient id string, the UTF-8 message content, an int recipient count, a serial number
 * string and an int send type. The channel, template id and macro fields are kept only in memory,
 * because neither the read method nor the write method handles them.
 */
package com.braronex.jjhcps.common.massage.msg.p126;

import com.braronex.jjhcps.common.massage.BaseJjhField;

/**
 * 发送短信通知
 */
public class P126061 extends BaseJjhField {

	private String mobOrCngUserIds;
	private String msgContent;
	private int mobOrUser_count;
	private String serial_num;
	private int sendByType;


	/**
	 * channel, templateId and macro are not serialised, so a receiver always sees null, 0 and null
	 * for them.
	 */
	private String channel;
	//短信模板id
	private long templateId = 0;
	//宏模板
	private String macro; 
	
	@Override
	protected void readCommandBody() {
		// Two string codings are mixed: readString for the ids and the serial number, and
		// readUTF8String for the content. writeCommandBody must keep the same pairing and order.
		mobOrCngUserIds = this.readString();
		msgContent = this.readUTF8String();
		mobOrUser_count = this.readInt();
		serial_num = this.readString();
		this.sendByType = this.readInt();
	}

	@Override
	protected void writeCommandBody() {
		this.writeString(mobOrCngUserIds);
		this.writeUTF8String(msgContent);
		this.writeInt(mobOrUser_count);
		this.writeString(serial_num);
		this.writeInt(sendByType);
	}

	@Override
	public int id() {
		return 1260_61;
	}

	public String getMobOrCngUserIds() {
		return mobOrCngUserIds;
	}

	public void setMobOrCngUserIds(String mobOrCngUserIds) {
		this.mobOrCngUserIds = mobOrCngUserIds;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public int getMobOrUser_count() {
		return mobOrUser_count;
	}

	public void setMobOrUser_count(int mobOrUser_count) {
		this.mobOrUser_count = mobOrUser_count;
	}

	public String getSerial_num() {
		return serial_num;
	}

	public void setSerial_num(String serialNum) {
		serial_num = serialNum;
	}

	public int getSendByType() {
		return sendByType;
	}

	public void setSendByType(int sendByType) {
		this.sendByType = sendByType;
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
