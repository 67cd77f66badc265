/*
 * Decodes a list of tradable symbol definitions into a map from symbol ID to an MB13032 carrying
 * that symbol's trading parameters. readCommandBody reads a short count, then for each record a
 * fixed sequence of ints, bytes, shorts, floats, strings, longs and a closing boolean. It creates
 * a fresh MB13032 per record and stores it under its ID. The outer instance acts as the container
 * and each inner instance as a record; a record's own tradeSymbols map stays empty. Nothing is
 * written, and getCommandCode returns 13032.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 通过商品ID获取商品信息，用于下单界面初始化
 *
 */
public class MB13032 extends BaseWebTraderField {
    
	/**
	 * 商品ID
	 */
	int id;
	/**
	 * 商品代码
	 */
    private String ts_code;
    
    /**
     * 商品名称
     */
    private String smbl_name;
    
    /**
     * 保证金币种
     */
    private String margin_curr;
    
    /**
     * 盈亏币种
     */
	private String profitloss_curr;
	
	/**
	 * 报价源对应的代码ID
	 */
	private int code_id;
	
	/**
	 * 小数位数
	 */
	private int dec_point;
	/**
	 * 
	 * 详细:交易时间/交易规则
	 */
	private String details;

	/**
	 * 所属市场ID
	 */
	private int market_id;
	/*
	 * 所属市场类型
	 */
	private int market_type;

	/**
	 * 交易方式 0:按手数 1:按保证金
	 */
	private int trada_mode;

	/**
	 * 权限
	 */
	private int permit;

	/**
	 * 组色
	 */
	private String bg_color;

	/**
	 * 挂单方式 0:点差 1:报价
	 */
	private int hang_mode;

	/**
	 * 点差
	 */
	private int spread;

	/**
	 * 点差保护体系级别
	 */
	private double spread_scale;

	/**
	 * 异常报价保护级别
	 */
	private double fliter_level;

	/**
	 * 实时保护级别
	 */
	private double auto_restrict;

	/**
	 * 当天过滤平均数
	 */
	private int fliter_count;

	/**
	 * 
	 * 当一个报价超过多少秒计则过期
	 */
	private int abanded_second;

	/**
	 * 商品信息报价急剧变动警示时间
	 */
	private int alert_time;

	/**
	 * 合约大小
	 */
	private int contract_size;

	/**
	 * 每手保证金
	 */
	private double margin;

	/**
	 * 每手锁仓时保证金
	 */
	private double lock_margin;

	/**
	 * 冻结不可不亏保证金
	 */
	private double frozen_margin;

	/**
	 * 高级挂单点差/报价
	 */
	private double high_order_spread_value;

	/**
	 * 高级挂单点差/报价 0:报价 1:点差
	 */
	private int high_order_spread_type;

	/**
	 * 低级挂单点差/报价
	 */
	private double lower_order_spread_value;

	/**
	 * 低级挂单点差/报价 0:报价 1:点差
	 */
	private int lower_order_spread_type;

	/**
	 * 高级止损点差/点数
	 */
	private double high_loss_spread_value;

	/**
	 * 高级止损点差/点数 0:点数 1:点差
	 */
	private int high_loss_spread_type;

	/**
	 * 低级止损点差/点数
	 */
	private double lower_loss_spread_value;

	/**
	 * 低级止损点差/点数 0:点数 1:点差
	 */
	private int lower_loss_spread_type;

	/**
	 * 高级止盈点差/点数
	 */
	private double high_profit_spread_value;

	/**
	 * 高级止盈点差/点数 0:点数 1:点差
	 */
	private int high_profit_spread_type;

	/**
	 * 低级止盈点差/点数
	 */
	private double lower_profit_spread_value;

	/**
	 * 低级止盈点差/点数 0:点数 1:点差
	 */
	private int lower_profit_spread_type;

	/**
	 * 利息计算方式
	 */
	private int cal_intst_mode;

	/**
	 * 佣金计算方式
	 */
	private int cal_charge_mode;

	/**
	 * 开仓留仓差
	 */
	private double buy_cease_diff;

	/**
	 * 平仓留仓差
	 */
	private double sail_cease_diff;

	/**
	 * 最大交易量
	 */
	private int max_trade;

	/**
	 * 开仓手续费
	 */
	private double fund_charge;

	/**
	 * 平仓手续费
	 */
	private double close_charge;

	/**
	 * 三倍利息日
	 */
	private int three_interest;

	/**
	 * 开始时间
	 */
	private Date begin_time;

	/**
	 * 结束时间
	 */
	private Date end_time;

	/**
	 * 显示顺序
	 */
	private int sort_index;

	/**
	 * 现价计算公式
	 */
	private String cal_formula;

	/**
	 * 点差/差价计算的公式
	 */
	private double calc_point_rate;

	/**
	 * 影响点差/差价计算的参考值
	 */
	private int calc_profit_point;

	/**
	 * 盈亏结算时间
	 */
	private String balance_time;

	/**
	 * 备注
	 */
	private String memo;

	/**
	 * 有效期限周期
	 */
	private int time_effective_cycle;

	/**
	 * 展期方式
	 */
	private int extension_type;

	/**
	 * 交割佣金
	 */
	private double delivery_charge;

	/**
	 * 展期佣金
	 */
	private double extension_charge;

	/**
	 * 会员端行情是否保护0否1是
	 */
	private boolean mem_quo_protected;
	
	/*
	 *  所属市场名称
	 */
	private String market_name;
	/**
	 * 客户所属组
	 */
	private int custGroupId;

	/**
	 * Only readCommandBody puts into this map, using whichever map is held at that moment. A map
	 * passed to setTradeSymbols before decoding therefore receives the records.
	 */
	Map<Integer, MB13032> tradeSymbols = new HashMap<Integer, MB13032>();

	/**
	 * The read calls must stay in exactly this order, since each typed read consumes the next
	 * bytes of the body. The wire order differs from the field declaration order, so follow the
	 * reads, not the fields.
	 */
	@Override
	protected void readCommandBody() {

		// count is read once, before the first record. Zero leaves the map as it was. The map is
		// never cleared, so decoding again into one instance adds to or overwrites earlier
		// entries.
		for (int i = 0, count = readShort(); i < count; i++) {
			MB13032 data = new MB13032();

			// The ID read first becomes the record's key in the container map.
			data.setId(readInt());
			// The name comes before the code on the wire, the reverse of the field declaration
			// order.
			data.setSmbl_name(readString());
			data.setTs_code(readString());
			data.setCode_id(readInt());//报价源代码ID
			data.setDetails(readString());//交易时间/交易规则
			data.setMarket_id(readInt());//所属市场ID
			data.setMarket_name(readString());//所属市场名称
			data.setMarket_type(readInt());//所属市场类型
			// Byte-sized values such as this mode are widened into int fields. The 0/1 meanings
			// listed on the fields are not checked here.
			data.setTrada_mode(readByte());//交易方式 0:按手数，1:按保证金
			data.setProfitloss_curr(readString());//盈亏币种
			data.setMargin_curr(readString());//保证金币种
			data.setPermit(readByte());//权限
			data.setBg_color(readString());//背景颜色
			// spread arrives as a short and is widened into an int field.
			data.setSpread(readShort());//点差
			// Each readFloatD result is stored in a double field. The protection levels in this
			// group are kept as read, with no range check.
			data.setSpread_scale(readFloatD());//点差保护体系级别
			data.setFliter_level(readFloatD());//异常报价保护级别
			data.setAuto_restrict(readFloatD());//实时保护级别
			data.setFliter_count(readInt());//当天过滤平均数
			data.setAbanded_second(readInt());//当一个报价超过多少秒则过期
			data.setAlert_time(readInt());//商品信息报价急剧变动警示时间
			data.setContract_size(readInt());//合约大小
			// hang_mode is read as a full int, unlike trada_mode and permit, which come as single
			// bytes.
			data.setHang_mode(readInt());//挂单方式 0:点差 1:报价
			data.setMargin(readFloatD());//每手保证金
			data.setLock_margin(readFloatD());//每手锁仓时保证金
			data.setFrozen_margin(readFloatD());//冻结不可不亏保证金

			// The six spread settings arrive as value/type pairs, high before low, for pending
			// orders, stop loss and take profit in turn. Each value is read before its type byte.
			data.setHigh_order_spread_value(readFloatD());//高级挂单点差/报价
			data.setHigh_order_spread_type(readByte());//高级挂单点差/报价 0：报价1:点差
			data.setLower_order_spread_value(readFloatD());//低级挂单点差/报价
			data.setLower_order_spread_type(readByte());//低级挂单点差/报价 0：报价1:点差

			data.setHigh_loss_spread_value(readFloatD());//高级止损点差/点数
			data.setHigh_loss_spread_type(readByte());//高级止损点差/点数 0:点数1:点差
			data.setLower_loss_spread_value(readFloatD());//低级止损点差/点数
			data.setLower_loss_spread_type(readByte());//低级止损点差/点数 0：点数1:点差

			data.setHigh_profit_spread_value(readFloatD());//高级止盈点差/点数
			data.setHigh_profit_spread_type(readByte());//高级止盈点差/点数 0:点数1:点差
			data.setLower_profit_spread_value(readFloatD());//低级止盈点差/点数
			data.setLower_profit_spread_type(readByte());//低级止盈点差/点数 0：点数1:点差

			// Both calculation modes come as shorts widened to int.
			data.setCal_intst_mode(readShort());//利息计算方式
			data.setCal_charge_mode(readShort());//佣金计算方式
			data.setBuy_cease_diff(readFloatD());//开仓留仓差
			data.setSail_cease_diff(readFloatD());//平仓留仓差
			data.setFund_charge(readFloatD());//开仓手续费
			data.setClose_charge(readFloatD());//平仓手续费
			data.setThree_interest(readInt());//三倍利息日
			// A begin or end time of 0 maps to null rather than a Date at epoch zero, so callers
			// of getBegin_time and getEnd_time must handle null. Any other value is taken as
			// milliseconds since the epoch; for example, 86400000 gives one day after the epoch.
			long beginTime = readLong();
			data.setBegin_time(beginTime == 0L ? null : new Date(beginTime));
			long endTime = readLong();
			data.setEnd_time(endTime == 0L ? null : new Date(endTime));
			data.setSort_index(readInt());//显示顺序
			data.setCal_formula(readString());//现价计算公式
			// The memo is read before the balance time, the reverse of the field order.
			data.setMemo(readString());//备注
			data.setBalance_time(readString());//盈亏结算时间
			
			// The decimal places come late in the record even though the field is declared near
			// the top.
			data.setDec_point(readInt());//小数位
			data.setTime_effective_cycle(readInt());//有效期限周期
			data.setExtension_type(readInt());//展期方式
			data.setDelivery_charge(readFloatD());//交割佣金
			data.setExtension_charge(readFloatD());//展期佣金
			// This boolean ends each record, so the next iteration starts at the following
			// record's ID.
			data.setMem_quo_protected(readBoolean());//会员端行情是否保护
			// A repeated ID overwrites the earlier record, so the map holds the last record read
			// for each ID.
			tradeSymbols.put(data.getId(), data);
		}
	}

	@Override
	protected void writeCommandBody() {
	}

	@Override
	public int getCommandCode() {
		return 13032;
	}

	/**
	 * Returns the held map itself, so changes made through it by the caller are seen by this
	 * instance.
	 */
	public Map<Integer, MB13032> getTradeSymbols() {
		return tradeSymbols;
	}

	/**
	 * Replaces the map that the next decode fills. With null, the first put in readCommandBody
	 * throws a NullPointerException.
	 */
	public void setTradeSymbols(Map<Integer, MB13032> tradeSymbols) {
		this.tradeSymbols = tradeSymbols;
	}

	
	/**
	 * Also the key under which this record sits in the container's tradeSymbols map.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTs_code() {
		return ts_code;
	}

	public void setTs_code(String ts_code) {
		this.ts_code = ts_code;
	}

	public String getSmbl_name() {
		return smbl_name;
	}

	public void setSmbl_name(String smbl_name) {
		this.smbl_name = smbl_name;
	}

	public String getMargin_curr() {
		return margin_curr;
	}

	public void setMargin_curr(String margin_curr) {
		this.margin_curr = margin_curr;
	}

	public String getProfitloss_curr() {
		return profitloss_curr;
	}

	public void setProfitloss_curr(String profitloss_curr) {
		this.profitloss_curr = profitloss_curr;
	}

	public int getCode_id() {
		return code_id;
	}

	public void setCode_id(int code_id) {
		this.code_id = code_id;
	}
	
	
	public int getDec_point() {
		return dec_point;
	}

	public void setDec_point(int dec_point) {
		this.dec_point = dec_point;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public int getMarket_id() {
		return market_id;
	}

	public void setMarket_id(int market_id) {
		this.market_id = market_id;
	}

	/**
	 * Holds the raw byte read from the wire; values other than 0 and 1 pass through unchanged.
	 */
	public int getTrada_mode() {
		return trada_mode;
	}

	public void setTrada_mode(int trada_mode) {
		this.trada_mode = trada_mode;
	}

	public int getPermit() {
		return permit;
	}

	public void setPermit(int permit) {
		this.permit = permit;
	}

	public String getBg_color() {
		return bg_color;
	}

	public void setBg_color(String bg_color) {
		this.bg_color = bg_color;
	}

	public int getHang_mode() {
		return hang_mode;
	}

	public void setHang_mode(int hang_mode) {
		this.hang_mode = hang_mode;
	}

	public int getSpread() {
		return spread;
	}

	public void setSpread(int spread) {
		this.spread = spread;
	}

	public double getSpread_scale() {
		return spread_scale;
	}

	public void setSpread_scale(double spread_scale) {
		this.spread_scale = spread_scale;
	}

	public double getFliter_level() {
		return fliter_level;
	}

	public void setFliter_level(double fliter_level) {
		this.fliter_level = fliter_level;
	}

	public double getAuto_restrict() {
		return auto_restrict;
	}

	public void setAuto_restrict(double auto_restrict) {
		this.auto_restrict = auto_restrict;
	}

	public int getFliter_count() {
		return fliter_count;
	}

	public void setFliter_count(int fliter_count) {
		this.fliter_count = fliter_count;
	}

	public int getAbanded_second() {
		return abanded_second;
	}

	public void setAbanded_second(int abanded_second) {
		this.abanded_second = abanded_second;
	}

	public int getAlert_time() {
		return alert_time;
	}

	public void setAlert_time(int alert_time) {
		this.alert_time = alert_time;
	}

	public int getContract_size() {
		return contract_size;
	}

	public void setContract_size(int contract_size) {
		this.contract_size = contract_size;
	}

	public double getMargin() {
		return margin;
	}

	public void setMargin(double margin) {
		this.margin = margin;
	}

	public double getLock_margin() {
		return lock_margin;
	}

	public void setLock_margin(double lock_margin) {
		this.lock_margin = lock_margin;
	}

	public double getFrozen_margin() {
		return frozen_margin;
	}

	public void setFrozen_margin(double frozen_margin) {
		this.frozen_margin = frozen_margin;
	}

	/**
	 * The formula is kept as the text that was read; this class does not evaluate it.
	 */
	public String getCal_formula() {
		return cal_formula;
	}

	public void setCal_formula(String cal_formula) {
		this.cal_formula = cal_formula;
	}

	/**
	 * The type byte says how to read getHigh_order_spread_value: per the field note, 0 means a
	 * quoted price and 1 a spread. The value itself is stored apart from its type.
	 */
	public int getHigh_order_spread_type() {
		return high_order_spread_type;
	}

	public void setHigh_order_spread_type(int high_order_spread_type) {
		this.high_order_spread_type = high_order_spread_type;
	}

	public double getHigh_order_spread_value() {
		return high_order_spread_value;
	}

	public void setHigh_order_spread_value(double high_order_spread_value) {
		this.high_order_spread_value = high_order_spread_value;
	}

	public int getLower_order_spread_type() {
		return lower_order_spread_type;
	}

	public void setLower_order_spread_type(int lower_order_spread_type) {
		this.lower_order_spread_type = lower_order_spread_type;
	}

	public double getLower_order_spread_value() {
		return lower_order_spread_value;
	}

	public void setLower_order_spread_value(double lower_order_spread_value) {
		this.lower_order_spread_value = lower_order_spread_value;
	}

	/**
	 * Per the field note, 0 means points and 1 means spread. This pairs with
	 * getHigh_loss_spread_value.
	 */
	public int getHigh_loss_spread_type() {
		return high_loss_spread_type;
	}

	public void setHigh_loss_spread_type(int high_loss_spread_type) {
		this.high_loss_spread_type = high_loss_spread_type;
	}

	public double getHigh_loss_spread_value() {
		return high_loss_spread_value;
	}

	public void setHigh_loss_spread_value(double high_loss_spread_value) {
		this.high_loss_spread_value = high_loss_spread_value;
	}

	public int getLower_loss_spread_type() {
		return lower_loss_spread_type;
	}

	public void setLower_loss_spread_type(int lower_loss_spread_type) {
		this.lower_loss_spread_type = lower_loss_spread_type;
	}

	public double getLower_loss_spread_value() {
		return lower_loss_spread_value;
	}

	public void setLower_loss_spread_value(double lower_loss_spread_value) {
		this.lower_loss_spread_value = lower_loss_spread_value;
	}

	public int getHigh_profit_spread_type() {
		return high_profit_spread_type;
	}

	public void setHigh_profit_spread_type(int high_profit_spread_type) {
		this.high_profit_spread_type = high_profit_spread_type;
	}

	public double getHigh_profit_spread_value() {
		return high_profit_spread_value;
	}

	public void setHigh_profit_spread_value(double high_profit_spread_value) {
		this.high_profit_spread_value = high_profit_spread_value;
	}

	public int getLower_profit_spread_type() {
		return lower_profit_spread_type;
	}

	public void setLower_profit_spread_type(int lower_profit_spread_type) {
		this.lower_profit_spread_type = lower_profit_spread_type;
	}

	public double getLower_profit_spread_value() {
		return lower_profit_spread_value;
	}

	public void setLower_profit_spread_value(double lower_profit_spread_value) {
		this.lower_profit_spread_value = lower_profit_spread_value;
	}

	public int getCal_intst_mode() {
		return cal_intst_mode;
	}

	public void setCal_intst_mode(int cal_intst_mode) {
		this.cal_intst_mode = cal_intst_mode;
	}

	public int getCal_charge_mode() {
		return cal_charge_mode;
	}

	public void setCal_charge_mode(int cal_charge_mode) {
		this.cal_charge_mode = cal_charge_mode;
	}

	public double getFund_charge() {
		return fund_charge;
	}

	public void setFund_charge(double fund_charge) {
		this.fund_charge = fund_charge;
	}

	public double getClose_charge() {
		return close_charge;
	}

	public void setClose_charge(double close_charge) {
		this.close_charge = close_charge;
	}

	public int getThree_interest() {
		return three_interest;
	}

	public void setThree_interest(int three_interest) {
		this.three_interest = three_interest;
	}

	/**
	 * Null when the wire value was 0; otherwise a Date built from the millisecond value read.
	 */
	public Date getBegin_time() {
		return begin_time;
	}

	public void setBegin_time(Date begin_time) {
		this.begin_time = begin_time;
	}

	/**
	 * Null under the same rule as getBegin_time.
	 */
	public Date getEnd_time() {
		return end_time;
	}

	public void setEnd_time(Date end_time) {
		this.end_time = end_time;
	}

	public int getSort_index() {
		return sort_index;
	}

	public void setSort_index(int sort_index) {
		this.sort_index = sort_index;
	}

	public double getBuy_cease_diff() {
		return buy_cease_diff;
	}

	public void setBuy_cease_diff(double buy_cease_diff) {
		this.buy_cease_diff = buy_cease_diff;
	}

	public double getSail_cease_diff() {
		return sail_cease_diff;
	}

	public void setSail_cease_diff(double sail_cease_diff) {
		this.sail_cease_diff = sail_cease_diff;
	}

	/**
	 * max_trade is not filled by readCommandBody, so it stays 0 unless setMax_trade is called.
	 */
	public int getMax_trade() {
		return max_trade;
	}

	public void setMax_trade(int max_trade) {
		this.max_trade = max_trade;
	}
	
	/**
	 * Kept as the string read from the wire, not turned into a Date as the begin and end times
	 * are.
	 */
	public String getBalance_time() {
		return balance_time;
	}

	public void setBalance_time(String balance_time) {
		this.balance_time = balance_time;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public int getTime_effective_cycle() {
		return time_effective_cycle;
	}

	public void setTime_effective_cycle(int time_effective_cycle) {
		this.time_effective_cycle = time_effective_cycle;
	}

	public int getExtension_type() {
		return extension_type;
	}

	public void setExtension_type(int extension_type) {
		this.extension_type = extension_type;
	}

	public double getDelivery_charge() {
		return delivery_charge;
	}

	public void setDelivery_charge(double delivery_charge) {
		this.delivery_charge = delivery_charge;
	}

	public double getExtension_charge() {
		return extension_charge;
	}

	public void setExtension_charge(double extension_charge) {
		this.extension_charge = extension_charge;
	}

	public boolean isMem_quo_protected() {
		return mem_quo_protected;
	}

	public void setMem_quo_protected(boolean mem_quo_protected) {
		this.mem_quo_protected = mem_quo_protected;
	}

	public String getMarket_name() {
		return market_name;
	}

	public void setMarket_name(String market_name) {
		this.market_name = market_name;
	}

	public int getMarket_type() {
		return market_type;
	}

	public void setMarket_type(int market_type) {
		this.market_type = market_type;
	}

	
	/**
	 * custGroupId is not read from the message and stays 0 until setCustGroupId is called.
	 */
	public int getCustGroupId() {
		return custGroupId;
	}

	public void setCustGroupId(int custGroupId) {
		this.custGroupId = custGroupId;
	}

	/**
	 * calc_profit_point is not read from the message and stays 0 until its setter is called.
	 */
	public int getCalc_profit_point() {
		return calc_profit_point;
	}

	public void setCalc_profit_point(int calc_profit_point) {
		this.calc_profit_point = calc_profit_point;
	}

	/**
	 * calc_point_rate is not read from the message and stays 0.0 until its setter is called.
	 */
	public double getCalc_point_rate() {
		return calc_point_rate;
	}

	public void setCalc_point_rate(double calc_point_rate) {
		this.calc_point_rate = calc_point_rate;
	}

}
