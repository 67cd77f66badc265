/*
 * Decodes message 13522, a list of account group settings, into one MB13522 per group and stores
 * them in the tradeSymbols map, keyed by group id. The class serves both as the received message
 * and as the record for each group. readCommandBody creates a fresh instance for each entry and
 * fills it through its setters. On the outer message only tradeSymbols is filled; its own scalar
 * fields keep their defaults. The order of the read calls fixes the wire layout, and
 * writeCommandBody sends no body.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

import java.util.HashMap;
import java.util.Map;

//提供独立账户组信息
public class MB13522 extends BaseWebTraderField {
    /**
     * Key under which each decoded group is stored in tradeSymbols; it is the first value read in
     * every entry.
     */
    private int id;                     //ID
    private boolean active_flag;		//激活状态
    private String group_name;		    //账户组名称
    private boolean advanced_safe;	//高级安全性
    private String comp_name;	    	//公司名
    private String curr_code;		    //币种
    private double initial_money;	    //初始金额
    private double real_percentage;     //真实资金百分比
    private double interest_rate;       //利息率

    /**
     * These four counters are each read with readInt, in the order they are declared here.
     */
    private int wait_time;			    //止损单等待时间
    private int news_mode;		    	//消息显示模式
    private int smbl_number;		    //品种个数
    private int max_trade;	        	//最大交易量
    private boolean mail_flag;	        //邮件激活状态
    private boolean profetional_flag;   //证券投资
    private boolean interest_flag;	    //按照实际天数计算利息
    private boolean hang_flag;          //允许挂单
    private boolean trackloss_flag;     //允许设置止盈、止损
    private boolean order_valid_flag;   //挂单

    private int accnt_frozen;           //冻结变化阈值
    private int max_balance;            //最大可用余额
    private boolean minus_can_lock;     //在负余额时冻结账户
    private double alert_threshold; //显示内容为“告警阈值” (	AccntLimit.push_margin_level)
    private double force_threshold; //显示内容为“强制平仓阈值” (	AccntLimit.force_margin_level)
    /**
     * force_mode and idletick_mode each arrive as a single readByte value and are stored as int.
     */
    private int force_mode;		        //平仓对象
    private int idletick_mode;	        //断网强平模式
    private double credit_line;         //信用额度  AccntLimit.credit_line
    private boolean ignore_lockaccnt;   //忽略帐户目标值被锁定情况
    private boolean financial_flag;     //保证金模式

    private String smtp_addr;	        //SMTP服务器
    private String fb_ctl;		        //短信设置字符串,保存短信网关帐号
    private String login_accnt;
    private String login_pwd;
    private String support_mail;       //Support 邮箱地址
    private boolean copy_mailto_mailbox;//复本邮件自动转入用户信箱
    private String memo;               //注释
    /**
     * Holds the decimal text of a short read from the wire rather than free text; a wire value of
     * 12 is stored as "12".
     */
    private String extend1;
    private boolean is_open_seft_reg;
    /**
     * Read from a single byte, like force_mode.
     */
    private int expired_handle_type;
    private boolean calc_point_flag;      //自动结息参数
    private boolean cust_reset_permit_flag;//客户是否可以修改帐号的降点设置

    /**
     * Filled only on the outer message. Each nested group record owns its own separate, empty map.
     */
    Map<Integer, MB13522> tradeSymbols = new HashMap<Integer, MB13522>();
	
	@Override
	public int getCommandCode() {
		// Fixed code 13522, returned by every instance, including the nested group records.
		return 13522;
	}

	/**
	 * Each read consumes the next value of the body, so the call order must mirror the server
	 * layout exactly. Inserting, dropping or reordering one read shifts every value after it.
	 */
	@Override
	protected void readCommandBody() {
		// The group count comes from a short; zero or a negative value runs no iterations and
		// leaves the map as it was.
		int size = this.readShort();
		for ( int i = 0; i < size; i++ )
		{
			// The new instance is only a value holder; every read goes through this, and the
			// holder just receives the results.
			MB13522 group = new MB13522();
			group.setId(this.readInt());
			group.setActive_flag(this.readBoolean());
			group.setGroup_name(this.readString());
			group.setAdvanced_safe(this.readBoolean());
			group.setComp_name(this.readString());
			group.setCurr_code(this.readString());
			// Amounts, percentages and rates are read with readFloatD and stored as double.
			group.setInitial_money(this.readFloatD());
			group.setReal_percentage(this.readFloatD());
			group.setInterest_rate(this.readFloatD());
            group.setWait_time(this.readInt());
            group.setNews_mode(this.readInt());
            group.setSmbl_number(this.readInt());
            group.setMax_trade(this.readInt());
            group.setMail_flag(this.readBoolean());
            group.setProfetional_flag(this.readBoolean());
            group.setInterest_flag(this.readBoolean());
            group.setHang_flag(this.readBoolean());
            group.setTrackloss_flag(this.readBoolean());
            group.setOrder_valid_flag(this.readBoolean());
            group.setAccnt_frozen(this.readInt());
            group.setMax_balance(this.readInt());
            group.setMinus_can_lock(this.readBoolean());
            group.setAlert_threshold(this.readFloatD());
            group.setForce_threshold(this.readFloatD());
            // Narrow one-byte fields; each consumes a single byte, not an int, so they cannot
            // share the readInt path.
            group.setForce_mode(this.readByte());
            group.setIdletick_mode(this.readByte());
            group.setCredit_line(this.readFloatD());
            group.setIgnore_lockaccnt(this.readBoolean());
            group.setFinancial_flag(this.readBoolean());
            group.setSmtp_addr(this.readString());
            group.setFb_ctl(this.readString());
            group.setLogin_accnt(this.readString());
            group.setLogin_pwd(this.readString());
            group.setSupport_mail(this.readString());
            group.setCopy_mailto_mailbox(this.readBoolean());
            group.setMemo(this.readString());
            // Concatenating with the empty string turns the short into its decimal text.
            group.setExtend1(""+this.readShort());
            group.setIs_open_seft_reg(this.readBoolean());
            group.setExpired_handle_type(this.readByte());
            group.setCalc_point_flag(this.readBoolean());
            group.setCust_reset_permit_flag(this.readBoolean());
            // HashMap.put replaces any earlier group with the same id, so a repeated id keeps the
            // last entry. The map can then hold fewer groups than the count read.
            this.tradeSymbols.put(group.getId(),group);
        }
	}

	/**
	 * No body is written for this message.
	 */
	@Override
	protected void writeCommandBody() {
	}

	public boolean isActive_flag() {
		return active_flag;
	}

	public void setActive_flag(boolean active_flag) {
		this.active_flag = active_flag;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public boolean isAdvanced_safe() {
		return advanced_safe;
	}

	public void setAdvanced_safe(boolean advanced_safe) {
		this.advanced_safe = advanced_safe;
	}

	public String getComp_name() {
		return comp_name;
	}

	public void setComp_name(String comp_name) {
		this.comp_name = comp_name;
	}

	public String getCurr_code() {
		return curr_code;
	}

	public void setCurr_code(String curr_code) {
		this.curr_code = curr_code;
	}

	public double getInitial_money() {
		return initial_money;
	}

	public void setInitial_money(double initial_money) {
		this.initial_money = initial_money;
	}

	public double getReal_percentage() {
		return real_percentage;
	}

	public void setReal_percentage(double real_percentage) {
		this.real_percentage = real_percentage;
	}

	public double getInterest_rate() {
		return interest_rate;
	}

	public void setInterest_rate(double interest_rate) {
		this.interest_rate = interest_rate;
	}

	public int getWait_time() {
		return wait_time;
	}

	public void setWait_time(int wait_time) {
		this.wait_time = wait_time;
	}

	public int getNews_mode() {
		return news_mode;
	}

	public void setNews_mode(int news_mode) {
		this.news_mode = news_mode;
	}

	public int getSmbl_number() {
		return smbl_number;
	}

	public void setSmbl_number(int smbl_number) {
		this.smbl_number = smbl_number;
	}

	public int getMax_trade() {
		return max_trade;
	}

	public void setMax_trade(int max_trade) {
		this.max_trade = max_trade;
	}

	public boolean isMail_flag() {
		return mail_flag;
	}

	public void setMail_flag(boolean mail_flag) {
		this.mail_flag = mail_flag;
	}

	public boolean isProfetional_flag() {
		return profetional_flag;
	}

	public void setProfetional_flag(boolean profetional_flag) {
		this.profetional_flag = profetional_flag;
	}

	public boolean isInterest_flag() {
		return interest_flag;
	}

	public void setInterest_flag(boolean interest_flag) {
		this.interest_flag = interest_flag;
	}

	public boolean isHang_flag() {
		return hang_flag;
	}

	public void setHang_flag(boolean hang_flag) {
		this.hang_flag = hang_flag;
	}

	public boolean isTrackloss_flag() {
		return trackloss_flag;
	}

	public void setTrackloss_flag(boolean trackloss_flag) {
		this.trackloss_flag = trackloss_flag;
	}

	public boolean isOrder_valid_flag() {
		return order_valid_flag;
	}

	public void setOrder_valid_flag(boolean order_valid_flag) {
		this.order_valid_flag = order_valid_flag;
	}

	public int getAccnt_frozen() {
		return accnt_frozen;
	}

	public void setAccnt_frozen(int accnt_frozen) {
		this.accnt_frozen = accnt_frozen;
	}

	public int getMax_balance() {
		return max_balance;
	}

	public void setMax_balance(int max_balance) {
		this.max_balance = max_balance;
	}

	public boolean isMinus_can_lock() {
		return minus_can_lock;
	}

	public void setMinus_can_lock(boolean minus_can_lock) {
		this.minus_can_lock = minus_can_lock;
	}

	public double getAlert_threshold() {
		return alert_threshold;
	}

	public void setAlert_threshold(double alert_threshold) {
		this.alert_threshold = alert_threshold;
	}

	public double getForce_threshold() {
		return force_threshold;
	}

	public void setForce_threshold(double force_threshold) {
		this.force_threshold = force_threshold;
	}

	public int getForce_mode() {
		return force_mode;
	}

	public void setForce_mode(int force_mode) {
		this.force_mode = force_mode;
	}

	public int getIdletick_mode() {
		return idletick_mode;
	}

	public void setIdletick_mode(int idletick_mode) {
		this.idletick_mode = idletick_mode;
	}

	public double getCredit_line() {
		return credit_line;
	}

	public void setCredit_line(double credit_line) {
		this.credit_line = credit_line;
	}

	public boolean isIgnore_lockaccnt() {
		return ignore_lockaccnt;
	}

	public void setIgnore_lockaccnt(boolean ignore_lockaccnt) {
		this.ignore_lockaccnt = ignore_lockaccnt;
	}

	public boolean isFinancial_flag() {
		return financial_flag;
	}

	public void setFinancial_flag(boolean financial_flag) {
		this.financial_flag = financial_flag;
	}

	public String getSmtp_addr() {
		return smtp_addr;
	}

	public void setSmtp_addr(String smtp_addr) {
		this.smtp_addr = smtp_addr;
	}

	public String getFb_ctl() {
		return fb_ctl;
	}

	public void setFb_ctl(String fb_ctl) {
		this.fb_ctl = fb_ctl;
	}

	public String getLogin_accnt() {
		return login_accnt;
	}

	public void setLogin_accnt(String login_accnt) {
		this.login_accnt = login_accnt;
	}

	public String getLogin_pwd() {
		return login_pwd;
	}

	public void setLogin_pwd(String login_pwd) {
		this.login_pwd = login_pwd;
	}

	public String getSupport_mail() {
		return support_mail;
	}

	public void setSupport_mail(String support_mail) {
		this.support_mail = support_mail;
	}

	public boolean isCopy_mailto_mailbox() {
		return copy_mailto_mailbox;
	}

	public void setCopy_mailto_mailbox(boolean copy_mailto_mailbox) {
		this.copy_mailto_mailbox = copy_mailto_mailbox;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public int getExpired_handle_type() {
		return expired_handle_type;
	}

	public void setExpired_handle_type(int expired_handle_type) {
		this.expired_handle_type = expired_handle_type;
	}

	public boolean isIs_open_seft_reg() {
		return is_open_seft_reg;
	}

	public void setIs_open_seft_reg(boolean is_open_seft_reg) {
		this.is_open_seft_reg = is_open_seft_reg;
	}

	public boolean isCalc_point_flag() {
		return calc_point_flag;
	}

	public void setCalc_point_flag(boolean calcPointFlag) {
		calc_point_flag = calcPointFlag;
	}

	public boolean isCust_reset_permit_flag() {
		return cust_reset_permit_flag;
	}

	public void setCust_reset_permit_flag(boolean custResetPermitFlag) {
		cust_reset_permit_flag = custResetPermitFlag;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getExtend1() {
		return extend1;
	}

	public void setExtend1(String extend1) {
		this.extend1 = extend1;
	}

	/**
	 * Returns the live map, not a copy, so changes made by callers show up in this message.
	 */
	public Map<Integer, MB13522> getTradeSymbols() {
		return tradeSymbols;
	}

	/**
	 * Replaces the map wholesale; a later readCommandBody adds into whatever map is set, and a
	 * null map would make it throw NullPointerException.
	 */
	public void setTradeSymbols(Map<Integer, MB13522> tradeSymbols) {
		this.tradeSymbols = tradeSymbols;
	}
}
