/*
 * Holds one customer account record as a serializable bean that a BaseDataProvider can index by
 * its numeric id. Instances are built from an MB13102 message by the static factory, which copies
 * the scalar fields through the setters; the symbol switch list is attached separately. Most
 * fields have setters only, so callers read the record mainly through getId, getGroup_id,
 * getSymbolSwitches, getKey and toString.
 */
package com.braronex.jjhcps.android.trader.data.bean;

import com.bradalin.cornu.webtrade.sdk.message.all.MB13102;
import com.bradalin.cornu.webtrade.sdk.message.bean.SymbolSwitch;
import com.braronex.jjhcps.android.trader.data.BaseDataProvider;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Implements IDatable so that a data provider can store the record under the value returned by
 * getKey.
 */
public class CustInfo implements BaseDataProvider.IDatable,Serializable{
	private int id;
	private String login_name;
	private String login_pwd;
	private String trade_pwd;// 交易密码
	private int user_id;//管理员ID
	private String manager_name;// 管理员简称
	private int agent_id;//经纪人ID
	private String agent_name;// 经纪人简称
	private int group_id;//客户组ID
    private String group_name;// 客户组名称
	private String real_name;//用户真实姓名
	private String province;// 省名称
	private String city;// 市名称
	private String addr;//户口所在地址
	private Date birthday;//生日
	private String zip_code;//邮编
	private String phone;//电话
	private String mobil;//手机
	private String e_mail;//电子邮件
	private String card_id;//身份证号
	private int status;// 状态
	private String bg_color;// 背景颜色
	private String memo;//备注
	private int leverage;// 杆杠
	private double tax_percent;// 税率
	private String agent_accnt;
    private boolean change_pwd;
    private boolean readable;
    private Date create_on;
    /**
     * Not filled by mbToCustInfo; it stays null until setSymbolSwitches is called, so callers of
     * getSymbolSwitches must handle null.
     */
    private List<SymbolSwitch> symbolSwitches;
    
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public void setAgent_accnt(String agent_accnt) {
		this.agent_accnt = agent_accnt;
	}
	public void setAgent_id(int agent_id) { this.agent_id = agent_id;}
	public void setBg_color(String bg_color) {
		this.bg_color = bg_color;
	}
	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}
	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}
	public void setChange_pwd(boolean change_pwd) {
		this.change_pwd = change_pwd;
	}
	public void setCity(String city) {
		this.city = city;
	}

	public void setCreate_on(Date create_on) {
		this.create_on = create_on;
	}
	public void setE_mail(String e_mail) {
		this.e_mail = e_mail;
	}

    public int getGroup_id() {
        return group_id;
    }
	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}
	public void setLeverage(int leverage) {
		this.leverage = leverage;
	}
	public void setLogin_name(String login_name) {
		this.login_name = login_name;
	}
	public void setLogin_pwd(String login_pwd) {
		this.login_pwd = login_pwd;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public void setMobil(String mobil) {
		this.mobil = mobil;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setReadable(boolean readable) {
		this.readable = readable;
	}
	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTax_percent(double tax_percent) {
		this.tax_percent = tax_percent;
	}
	public void setTrade_pwd(String trade_pwd) {
		this.trade_pwd = trade_pwd;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public void setZip_code(String zip_code) {
		this.zip_code = zip_code;
	}
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setManager_name(String manager_name) {
		this.manager_name = manager_name;
	}
	public void setAgent_name(String agent_name) {
		this.agent_name = agent_name;
	}
    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

	/**
	 * Returns id autoboxed as an Integer, so two records with the same id produce equal keys, and
	 * a record whose id was never set has key 0.
	 */
	@Override
	public Object getKey() {
		return id;
	}
	
	
	
	
	public List<SymbolSwitch> getSymbolSwitches() {
		return symbolSwitches;
	}

	/**
	 * Stores the list reference as given, so later changes to the caller's list show through
	 * getSymbolSwitches.
	 */
	public void setSymbolSwitches(List<SymbolSwitch> symbolSwitches) {
		this.symbolSwitches = symbolSwitches;
	}

	/**
	 * Uses Commons Lang reflection, so every instance field, including any field added to the
	 * class, appears in the output without editing this method.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}


	
	/**
	 * Copies every field except symbolSwitches one to one from the message into a new instance;
	 * the Date values are stored as the message getters return them. A null mb throws
	 * NullPointerException at the first getter call, before any field is set.
	 */
	public static CustInfo mbToCustInfo(MB13102 mb){
		CustInfo ci = new CustInfo();
		ci.setId(mb.getId());
		ci.setLogin_name(mb.getLogin_name());
		ci.setLogin_pwd(mb.getLogin_pwd());
		ci.setTrade_pwd(mb.getTrade_pwd());
		ci.setUser_id(mb.getUser_id());
		ci.setManager_name(mb.getManager_name());
		ci.setAgent_id(mb.getAgent_id());
		ci.setAgent_name(mb.getAgent_name());
		ci.setGroup_id(mb.getGroup_id());
		ci.setGroup_name(mb.getGroup_name());
		ci.setReal_name(mb.getReal_name());
		ci.setProvince(mb.getProvince());
		ci.setCity(mb.getCity());
		ci.setAddr(mb.getAddr());
		ci.setBirthday(mb.getBirthday());
		ci.setZip_code(mb.getZip_code());
		ci.setPhone(mb.getPhone());
		ci.setMobil(mb.getMobil());
		ci.setE_mail(mb.getE_mail());
		ci.setCard_id(mb.getCard_id());
		ci.setStatus(mb.getStatus());
		ci.setBg_color(mb.getBg_color());
		ci.setMemo(mb.getMemo());
		ci.setLeverage(mb.getLeverage());
		ci.setTax_percent(mb.getTax_percent());
		ci.setAgent_accnt(mb.getAgent_accnt());
		ci.setChange_pwd(mb.isChange_pwd());
		ci.setReadable(mb.isReadable());
		ci.setCreate_on(mb.getCreate_on());
		
		return ci;
	}
	
	
}
