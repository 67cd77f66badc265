/*
 * Serializes account-opening fields for command 15261 as a fixed sequence: the group id, four
 * strings, the birthday as a long, six strings and the user id. readCommandBody and
 * writeCommandBody walk the fields in the same order, so a field that is added or moved must
 * change in both. The no-argument constructor leaves every field unset until readCommandBody fills
 * it.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

import java.util.Date;

/**
 * 管理端开户请求, 应答为MB15702(失败时为MB10992)
 */
public class MB15261 extends BaseWebTraderField {
	/**
	 * 分组id					int
	 */
	int groupId;
	/**
	 * 通行证ID				string
	 */
	String passportId;
	/**
	 * 省份					string
	 */
	String province;
	/**
	 * 城市					string
	 */
	String city;
	/**
	 * 地址					string
	 */
	String addr;
	/**
	 * 生日					long
	 */
	Date birthday;
	/**
	 * 邮编					string
	 */
	String zipCode;
	/**
	 * 电话					string
	 */
	String phone;
	/**
	 * 手机					string
	 */
	String mobile;
	/**
	 * 电子邮箱				string
	 */
	String eMail;
	/**
	 * 身份证号				string
	 */
	String cardId;
	/**
	 * 登录名备注				string
	 */
	String memo4loginname;
	/**
	 * 用户ID					int
	 */
	int userId;

	public MB15261() {
	}

	public MB15261(int groupId, String passportId, String province, String city, String addr, Date birthday,
			String zipCode, String phone, String mobile, String eMail, String cardId, String memo4loginname,
			int userId) {
		this.groupId = groupId;
		this.passportId = passportId;
		this.province = province;
		this.city = city;
		this.addr = addr;
		this.birthday = birthday;
		this.zipCode = zipCode;
		this.phone = phone;
		this.mobile = mobile;
		this.eMail = eMail;
		this.cardId = cardId;
		this.memo4loginname = memo4loginname;
		this.userId = userId;
	}

	@Override
	protected void readCommandBody() {
		groupId = readInt();
		passportId = readString();
		province = readString();
		city = readString();
		addr = readString();
		// A zero on the wire decodes to a null birthday, so a Date whose time is exactly 0 also
		// comes back as null.
		long time = readLong();
		birthday = time == 0 ? null : new Date(time);
		zipCode = readString();
		phone = readString();
		mobile = readString();
		eMail = readString();
		cardId = readString();
		memo4loginname = readString();
		userId = readInt();
	}

	/**
	 * 顺序: int, 4个string, long(生日毫秒, 无生日为0, 同MB10091), 6个string, int
	 */
	@Override
	protected void writeCommandBody() {
		writeInt(groupId);
		writeString(passportId);
		writeString(province);
		writeString(city);
		writeString(addr);
		// Null is written as 0, the value readCommandBody maps back to null, so a null birthday
		// survives the round trip.
		writeLong(birthday == null ? 0 : birthday.getTime());
		writeString(zipCode);
		writeString(phone);
		writeString(mobile);
		writeString(eMail);
		writeString(cardId);
		writeString(memo4loginname);
		writeInt(userId);
	}

	@Override
	public int getCommandCode() {
		return 15261;
	}
}
