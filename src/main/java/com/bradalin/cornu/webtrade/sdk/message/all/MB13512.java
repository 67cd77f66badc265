/*
 * Decodes a list of trading-symbol settings into tradeSymbols, keyed by symbol id. Each record is
 * read into a new MB13032 through a long, fixed sequence of typed reads, so the order here must
 * stay in step with the wire layout. getTradeSymbols returns the map itself.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MB13512 extends BaseWebTraderField {

	@Override
	protected void readCommandBody() {
		int size = readShort();
		for (int i = 0; i < size; i++) {
			// Each record is a fresh MB13032, and the map is only ever added to, so reading twice
			// into one instance merges both sets.
			MB13032 smbl = new MB13032();
			smbl.setId(readInt());
			smbl.setSmbl_name(readString());
			smbl.setTs_code(readString());
			smbl.setCode_id(readInt());
			smbl.setDetails(readString());
			smbl.setMarket_id(readInt());
			smbl.setMarket_name(readString());
			smbl.setMarket_type(readInt());
			smbl.setTrada_mode(readByte());
			smbl.setProfitloss_curr(readString());
			smbl.setMargin_curr(readString());
			smbl.setPermit(readByte());
			smbl.setBg_color(readString());
			smbl.setSpread(readShort());
			smbl.setSpread_scale(readFloatD());
			smbl.setFliter_level(readFloatD());
			smbl.setAuto_restrict(readFloatD());
			smbl.setFliter_count(readInt());
			smbl.setAbanded_second(readInt());
			smbl.setAlert_time(readInt());
			smbl.setContract_size(readInt());
			smbl.setHang_mode(readInt());
			smbl.setMargin(readFloatD());
			smbl.setLock_margin(readFloatD());
			smbl.setFrozen_margin(readFloatD());
			// Each spread value is followed by a byte giving its type, in high/lower pairs for
			// order, loss and profit; all six pairs must keep this value-then-type order.
			smbl.setHigh_order_spread_value(readFloatD());
			smbl.setHigh_order_spread_type(readByte());
			smbl.setLower_order_spread_value(readFloatD());
			smbl.setLower_order_spread_type(readByte());
			smbl.setHigh_loss_spread_value(readFloatD());
			smbl.setHigh_loss_spread_type(readByte());
			smbl.setLower_loss_spread_value(readFloatD());
			smbl.setLower_loss_spread_type(readByte());
			smbl.setHigh_profit_spread_value(readFloatD());
			smbl.setHigh_profit_spread_type(readByte());
			smbl.setLower_profit_spread_value(readFloatD());
			smbl.setLower_profit_spread_type(readByte());
			smbl.setCal_intst_mode(readShort());
			smbl.setCal_charge_mode(readShort());
			smbl.setBuy_cease_diff(readFloatD());
			smbl.setSail_cease_diff(readFloatD());
			smbl.setFund_charge(readFloatD());
			smbl.setClose_charge(readFloatD());
			smbl.setThree_interest(readInt());
			long beginTime = readLong();
			// A zero time means none and is stored as null; any other value becomes a Date from
			// epoch milliseconds.
			smbl.setBegin_time(beginTime == 0 ? null : new Date(beginTime));

			long endTime = readLong();
			smbl.setEnd_time(endTime == 0 ? null : new Date(endTime));

			smbl.setSort_index(readInt());
			smbl.setCal_formula(readString());
			smbl.setMemo(readString());
			smbl.setBalance_time(readString());
			smbl.setDec_point(readInt());
			smbl.setTime_effective_cycle(readInt());
			smbl.setExtension_type(readInt());
			smbl.setDelivery_charge(readFloatD());
			smbl.setExtension_charge(readFloatD());
			smbl.setMem_quo_protected(readBoolean());
			smbl.setCalc_profit_point(readInt());
			smbl.setCalc_point_rate(readFloatD());
			// The key is the id read first in the record; a repeated id replaces the earlier
			// symbol, so 3 records with ids 7, 8 and 7 leave 2 entries.
			tradeSymbols.put(smbl.getId(), smbl);
		}
	}

	@Override
	protected void writeCommandBody() {

	}

	@Override
	public int getCommandCode() {
		return 13512;
	}

	Map<Integer, MB13032> tradeSymbols = new HashMap<Integer, MB13032>();

	public Map<Integer, MB13032> getTradeSymbols() {
		return tradeSymbols;
	}

}
