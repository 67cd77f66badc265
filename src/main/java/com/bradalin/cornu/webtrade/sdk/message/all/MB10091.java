/*
 * Message 10091 that sends a fourteen-value record: login name, two passwords, personal and
 * contact strings, a birthday as a long, and an int group id. All values come from the single
 * constructor, and reading consumes no body.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

import java.util.Date;

public class MB10091 extends BaseWebTraderField {
    /**
     * 登录帐号			string
     */
    String loginName;
    /**
     * 登录密码				string
     */
    String loginPwd  = "888888";
    /**
     * 只读密码				string
     */
    String readOnlyPwd  = "000000";
    /**
     * 真实姓名			  string
     */
    String realName;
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
     * 生日				    long
     */
    Date birthday;
    /**
     * 邮编				    string
     */
    String zipCode;
    /**
     * 电话				    string
     */
    String phone;
    /**
     * 手机				    string
     */
    String mobile;
    /**
     * 电子邮箱				string
     */
    String eMail;
    /**
     * 身份证号	      	string
     */
    String cardId;
    /**
     * 分组id					int
     */
    int groupId;

    /**
     * Every field is assigned from an argument, so the password defaults declared on the fields
     * are always replaced, even by null.
     */
    public MB10091(String loginName, String loginPwd, String readOnlyPwd, String realName, String province, String city, String addr, Date birthday, String zipCode, String phone, String mobile, String eMail, String cardId, int groupId) {
        this.loginName = loginName;
        this.loginPwd = loginPwd;
        this.readOnlyPwd = readOnlyPwd;
        this.realName = realName;
        this.province = province;
        this.city = city;
        this.addr = addr;
        this.birthday = birthday;
        this.zipCode = zipCode;
        this.phone = phone;
        this.mobile = mobile;
        this.eMail = eMail;
        this.cardId = cardId;
        this.groupId = groupId;
    }

    @Override
    protected void readCommandBody() {
    }

    @Override
    protected void writeCommandBody() {
        // The order of these calls defines the body layout, so swapping two of them moves each
        // value into the other's bytes.
        writeString(loginName);
        writeString(loginPwd);
        writeString(readOnlyPwd);
        writeString(realName);
        writeString(province);
        writeString(city);
        writeString(addr);
        // A null birthday is written as 0; otherwise its milliseconds since the epoch are written,
        // so a Date at 1000 ms after the epoch writes 1000.
        writeLong(birthday==null?0:birthday.getTime());
        writeString(zipCode);
        writeString(phone);
        writeString(mobile);
        writeString(eMail);
        writeString(cardId);
        // groupId is written last as a four-byte int after the string fields.
        writeInt(groupId);
    }

    @Override
    public int getCommandCode() {
        return 10091;
    }
}
