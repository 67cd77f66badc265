/*
 * Customer-group record that parseMbToMem builds from an MB13522 reply and files in the global
 * data provider, one entry per group id. The static parser copies every field from each message in
 * the reply's map. The instance methods are plain accessors, and getKey returns the id, so a
 * record is fetched with getIData(CustGroup.class, id).
 */
package com.braronex.jjhcps.android.trader.data.bean;

import com.bradalin.cornu.webtrade.sdk.message.all.MB13522;
import com.braronex.jjhcps.android.trader.data.BaseDataProvider;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;

import java.io.Serializable;
import java.util.Map;

/**
 * Implements IDatable so the provider can key records by id, and Serializable so Java
 * serialization writes out every copied field.
 */
public class CustGroup implements BaseDataProvider.IDatable, Serializable {
    /**
     * The storage key. getKey boxes it to an Integer, so lookups need an Integer key:
     * getIData(CustGroup.class, 5) finds the record with id 5, but passing 5L returns null because
     * a Long is never equal to an Integer.
     */
    private int id;
    /**
     * Of the fields from here on, only initial_money and calc_point_flag have getters in this
     * class. The rest are filled by parseMbToMem and can be read back only through serialization
     * or reflection.
     */
    private boolean active_flag;
    private boolean advanced_safe;
    private boolean calc_point_flag;
    private String comp_name;
    private boolean copy_mailto_mailbox;
    private double credit_line;
    private String curr_code;
    private boolean cust_reset_permit_flag;
    private int expired_handle_type;
    private String fb_ctl;
    private boolean financial_flag;
    private int force_mode;
    private double force_threshold;
    private String group_name;
    private boolean hang_flag;
    private int idletick_mode;
    private boolean ignore_lockaccnt;
    private double initial_money;
    private boolean interest_flag;
    private double interest_rate;
    private boolean is_open_seft_reg;
    private String login_accnt;
    private String login_pwd;
    private boolean mail_flag;
    private int max_balance;
    private int max_trade;
    private String memo;
    private boolean minus_can_lock;
    private int news_mode;
    private boolean order_valid_flag;
    private boolean profetional_flag;
    private double real_percentage;
    private int smbl_number;
    private String smtp_addr;
    private String support_mail;
    private boolean trackloss_flag;
    private int wait_time;
    private double alert_threshold;
    private int accnt_frozen;

    public void setId(int id) {
        this.id = id;
    }

    public void setActive_flag(boolean active_flag) {
        this.active_flag = active_flag;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setAdvanced_safe(boolean advanced_safe) {
        this.advanced_safe = advanced_safe;
    }

    public void setComp_name(String comp_name) {
        this.comp_name = comp_name;
    }

    public void setCurr_code(String curr_code) {
        this.curr_code = curr_code;
    }

    /**
     * Returns the value exactly as copied from the message; no conversion is applied.
     */
    public double getInitial_money() {
        return initial_money;
    }

    public void setInitial_money(double initial_money) {
        this.initial_money = initial_money;
    }

    public void setReal_percentage(double real_percentage) {
        this.real_percentage = real_percentage;
    }

    public void setInterest_rate(double interest_rate) {
        this.interest_rate = interest_rate;
    }

    public void setWait_time(int wait_time) {
        this.wait_time = wait_time;
    }

    public void setNews_mode(int news_mode) {
        this.news_mode = news_mode;
    }

    public void setSmbl_number(int smbl_number) {
        this.smbl_number = smbl_number;
    }

    public void setMax_trade(int max_trade) {
        this.max_trade = max_trade;
    }

    public void setMail_flag(boolean mail_flag) {
        this.mail_flag = mail_flag;
    }

    public void setProfetional_flag(boolean profetional_flag) {
        this.profetional_flag = profetional_flag;
    }

    public void setInterest_flag(boolean interest_flag) {
        this.interest_flag = interest_flag;
    }

    public void setHang_flag(boolean hang_flag) {
        this.hang_flag = hang_flag;
    }

    public void setTrackloss_flag(boolean trackloss_flag) {
        this.trackloss_flag = trackloss_flag;
    }

    public void setOrder_valid_flag(boolean order_valid_flag) {
        this.order_valid_flag = order_valid_flag;
    }

    public void setAccnt_frozen(int accnt_frozen) {
        this.accnt_frozen = accnt_frozen;
    }

    public void setMax_balance(int max_balance) {
        this.max_balance = max_balance;
    }

    public void setMinus_can_lock(boolean minus_can_lock) {
        this.minus_can_lock = minus_can_lock;
    }

    public void setAlert_threshold(double alert_threshold) {
        this.alert_threshold = alert_threshold;
    }

    public void setForce_threshold(double force_threshold) {
        this.force_threshold = force_threshold;
    }

    public void setForce_mode(int force_mode) {
        this.force_mode = force_mode;
    }

    public void setIdletick_mode(int idletick_mode) {
        this.idletick_mode = idletick_mode;
    }

    public void setCredit_line(double credit_line) {
        this.credit_line = credit_line;
    }

    public void setIgnore_lockaccnt(boolean ignore_lockaccnt) {
        this.ignore_lockaccnt = ignore_lockaccnt;
    }

    public void setFinancial_flag(boolean financial_flag) {
        this.financial_flag = financial_flag;
    }

    public void setSmtp_addr(String smtp_addr) {
        this.smtp_addr = smtp_addr;
    }

    public void setFb_ctl(String fb_ctl) {
        this.fb_ctl = fb_ctl;
    }

    public void setLogin_accnt(String login_accnt) {
        this.login_accnt = login_accnt;
    }

    public void setLogin_pwd(String login_pwd) {
        this.login_pwd = login_pwd;
    }

    public void setSupport_mail(String support_mail) {
        this.support_mail = support_mail;
    }

    public void setCopy_mailto_mailbox(boolean copy_mailto_mailbox) {
        this.copy_mailto_mailbox = copy_mailto_mailbox;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setExpired_handle_type(int expired_handle_type) {
        this.expired_handle_type = expired_handle_type;
    }

    public void setIs_open_seft_reg(boolean is_open_seft_reg) {
        this.is_open_seft_reg = is_open_seft_reg;
    }

    public boolean isCalc_point_flag() {
        return calc_point_flag;
    }

    public void setCalc_point_flag(boolean calcPointFlag) {
        this.calc_point_flag = calcPointFlag;
    }

    public void setCust_reset_permit_flag(boolean custResetPermitFlag) {
        this.cust_reset_permit_flag = custResetPermitFlag;
    }

    /**
     * Builds one CustGroup per value in the map returned by getTradeSymbols and adds each to the
     * given provider. A null message or a null map leaves the provider untouched, and an empty map
     * adds nothing.
     */
    public static void parseMbToMem(MB13522 mb13522, GlobalDateProvider globalDateProvider) {
        if (mb13522 == null || mb13522.getTradeSymbols() == null) {
            return;
        }
        Map<Integer, MB13522> mbMaps = mb13522.getTradeSymbols();
        // The map key is used only to fetch its value. The stored key comes from mb.getId(), so an
        // entry under 3 holding a message with id 7 is filed under 7.
        for (int id : mbMaps.keySet()) {
            // Each value must be non-null, because its getters are called directly below.
            MB13522 mb = mbMaps.get(id);

            // A fresh object per message, so a record already in the provider is replaced rather
            // than changed in place.
            CustGroup cg = new CustGroup();
            cg.setId(mb.getId());
            // All forty fields are copied here. A field added to the class needs its own setter
            // call in this block, or it stays at its Java default (0, false or null).
            cg.setActive_flag(mb.isActive_flag());
            cg.setGroup_name(mb.getGroup_name());
            cg.setAdvanced_safe(mb.isAdvanced_safe());
            cg.setComp_name(mb.getComp_name());
            cg.setCurr_code(mb.getCurr_code());
            cg.setInitial_money(mb.getInitial_money());
            cg.setReal_percentage(mb.getReal_percentage());
            cg.setInterest_rate(mb.getInterest_rate());
            cg.setWait_time(mb.getWait_time());
            cg.setNews_mode(mb.getNews_mode());
            cg.setSmbl_number(mb.getSmbl_number());
            cg.setMax_trade(mb.getMax_trade());
            cg.setMail_flag(mb.isMail_flag());
            cg.setProfetional_flag(mb.isProfetional_flag());
            cg.setInterest_flag(mb.isInterest_flag());
            cg.setHang_flag(mb.isHang_flag());
            cg.setTrackloss_flag(mb.isTrackloss_flag());
            cg.setOrder_valid_flag(mb.isOrder_valid_flag());
            cg.setAccnt_frozen(mb.getAccnt_frozen());
            cg.setMax_balance(mb.getMax_balance());
            cg.setMinus_can_lock(mb.isMinus_can_lock());
            cg.setAlert_threshold(mb.getAlert_threshold());
            cg.setForce_threshold(mb.getForce_threshold());
            cg.setForce_mode(mb.getForce_mode());
            cg.setIdletick_mode(mb.getIdletick_mode());
            cg.setCredit_line(mb.getCredit_line());
            cg.setIgnore_lockaccnt(mb.isIgnore_lockaccnt());
            cg.setFinancial_flag(mb.isFinancial_flag());
            cg.setSmtp_addr(mb.getSmtp_addr());
            cg.setFb_ctl(mb.getFb_ctl());
            cg.setLogin_accnt(mb.getLogin_accnt());
            cg.setLogin_pwd(mb.getLogin_pwd());
            cg.setSupport_mail(mb.getSupport_mail());
            cg.setCopy_mailto_mailbox(mb.isCopy_mailto_mailbox());
            cg.setMemo(mb.getMemo());
            cg.setIs_open_seft_reg(mb.isIs_open_seft_reg());
            cg.setExpired_handle_type(mb.getExpired_handle_type());
            cg.setCalc_point_flag(mb.isCalc_point_flag());
            cg.setCust_reset_permit_flag(mb.isCust_reset_permit_flag());

            // Lands in the CustGroup table. A later message with the same id overwrites this
            // record, and groups missing from a later reply are not removed.
            globalDateProvider.addIData(cg);
        }
    }

    /**
     * Returns id autoboxed to an Integer; addIData stores the record under this key.
     */
    @Override
    public Object getKey() {
        return this.id;
    }
}
