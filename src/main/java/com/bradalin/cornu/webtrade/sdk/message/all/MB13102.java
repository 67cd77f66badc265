/*
 * Parses reply 13102, a list of customer records, and keeps the result only when the list holds
 * exactly one entry. readCommandBody creates a new MB13102 per record and fills it through the
 * setters in the exact order the fields arrive, skipping several values it does not keep. It
 * collects the records in a local list; afterwards custInfo is set to the lone record, which
 * getCustInfo returns. The receiving instance acts as a container, and nothing is written for this
 * command.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MB13102 extends BaseWebTraderField {
    private int id;
    private String login_name;
    /**
     * login_pwd and trade_pwd are taken as plain strings from the stream, with no transformation
     * in this class.
     */
    private String login_pwd;
    private String trade_pwd;
    private int leverage;
    private int user_id;
    private String manager_name;
    private int agent_id;
    private String agent_name;
    private int group_id;
    private String group_name;
    private String real_name;
    private String card_id;
    private String province;
    private String city;
    private String addr;
    private String zip_code;
    private String phone;
    private String mobil;
    private String e_mail;
    /**
     * Filled from a long read off the stream; a stored null means the stream carried 0.
     */
    private Date birthday;// long
    private int status;
    private String bg_color;
    private String memo;
    private double tax_percent;
    private String agent_accnt;
    private boolean change_pwd;
    private boolean readable;
    private Date create_on;// long


    /**
     * languageInfo and loginOk are not touched by readCommandBody; they hold whatever a caller
     * sets through their setters, or 0 and false.
     */
    private int languageInfo ;
    private boolean loginOk;


    /**
     * The single parsed record, or null when no read has set it; it is left untouched when a reply
     * carries zero or several records.
     */
    MB13102 custInfo;

    public MB13102() {
    }



    @Override
    protected void readCommandBody() {
        // Reads a short count, then that many records in a fixed field order. Each record is read
        // in full even when its values are dropped, so the stream stays aligned for the next one.
        List<MB13102> tempLists = new ArrayList<>();
        int size = readShort();
        // Post-decrement gives exactly size passes; a zero or negative count skips the loop,
        // leaving the list empty.
        while(size-- > 0) {
            // Each record object starts with custInfo null and is kept only through the list.
            MB13102 ci = new MB13102();
            // A leading int and string open each record and are discarded before id.
            readInt();
            readString();
            ci.setId(readInt());
            ci.setLogin_name(readString());
            ci.setLogin_pwd(readString());
            ci.setTrade_pwd(readString());
            // Two strings after trade_pwd are read and dropped so that user_id lines up with the
            // next int.
            readString();
            readString();
            ci.setUser_id(readInt());
            ci.setManager_name(readString());
            ci.setAgent_id(readInt());
            ci.setAgent_name(readString());
            ci.setGroup_id(readInt());
            ci.setGroup_name(readString());
            ci.setReal_name(readString());
            ci.setProvince(readString());
            ci.setCity(readString());
            ci.setAddr(readString());
            // The long is passed to java.util.Date as epoch milliseconds; 0 maps to null instead
            // of the epoch instant.
            long Birthday = readLong();
            ci.setBirthday(Birthday == 0 ? null : new Date(Birthday));
            ci.setZip_code(readString());
            ci.setPhone(readString());
            ci.setMobil(readString());
            ci.setE_mail(readString());
            ci.setCard_id(readString());
            // status comes from a single byte and is stored in an int field.
            ci.setStatus(readByte());
            ci.setBg_color(readString());
            ci.setMemo(readString());
            // Leverage arrives near the end of the record, after memo, although the field is
            // declared near the top.
            ci.setLeverage(readInt());
            ci.setTax_percent(readFloatD());
            ci.setAgent_accnt(readString());
            ci.setChange_pwd(readBoolean());
            ci.setReadable(readBoolean());
            // Same 0-to-null rule as birthday, applied to the creation time.
            long createOn = readLong();
            ci.setCreate_on(createOn == 0 ? null : new Date(createOn));

            tempLists.add(ci);
        }
        // Only a reply with exactly one record sets custInfo; with 0 or 2 records the parsed
        // objects are dropped when the method returns.
        if (tempLists.size() == 1) {
            this.custInfo = tempLists.get(0);
        }

    }

    /**
     * No outgoing body; this type is only parsed from incoming data.
     */
    @Override
    protected void writeCommandBody() {

    }

    @Override
    public int getCommandCode() {
        return 13102;
    }

    public MB13102 getCustInfo() {
        return custInfo;
    }

    public void setCustInfo(MB13102 custInfo) {
        this.custInfo = custInfo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getLogin_pwd() {
        return login_pwd;
    }

    public void setLogin_pwd(String login_pwd) {
        this.login_pwd = login_pwd;
    }

    public String getTrade_pwd() {
        return trade_pwd;
    }

    public void setTrade_pwd(String trade_pwd) {
        this.trade_pwd = trade_pwd;
    }

    public int getLeverage() {
        return leverage;
    }

    public void setLeverage(int leverage) {
        this.leverage = leverage;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getManager_name() {
        return manager_name;
    }

    public void setManager_name(String manager_name) {
        this.manager_name = manager_name;
    }

    public int getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(int agent_id) {
        this.agent_id = agent_id;
    }

    public String getAgent_name() {
        return agent_name;
    }

    public void setAgent_name(String agent_name) {
        this.agent_name = agent_name;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getZip_code() {
        return zip_code;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobil() {
        return mobil;
    }

    public void setMobil(String mobil) {
        this.mobil = mobil;
    }

    public String getE_mail() {
        return e_mail;
    }

    public void setE_mail(String e_mail) {
        this.e_mail = e_mail;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public double getTax_percent() {
        return tax_percent;
    }

    public void setTax_percent(double tax_percent) {
        this.tax_percent = tax_percent;
    }

    public String getAgent_accnt() {
        return agent_accnt;
    }

    public void setAgent_accnt(String agent_accnt) {
        this.agent_accnt = agent_accnt;
    }

    public boolean isChange_pwd() {
        return change_pwd;
    }

    public void setChange_pwd(boolean change_pwd) {
        this.change_pwd = change_pwd;
    }

    public boolean isReadable() {
        return readable;
    }

    public void setReadable(boolean readable) {
        this.readable = readable;
    }

    public Date getCreate_on() {
        return create_on;
    }

    public void setCreate_on(Date create_on) {
        this.create_on = create_on;
    }

    public int getLanguageInfo() {
        return languageInfo;
    }

    public void setLanguageInfo(int languageInfo) {
        this.languageInfo = languageInfo;
    }

    public boolean isLoginOk() {
        return loginOk;
    }

    public void setLoginOk(boolean loginOk) {
        this.loginOk = loginOk;
    }
}
