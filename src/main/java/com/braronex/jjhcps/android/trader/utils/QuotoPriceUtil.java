/*
 * Computes the allowed price band for a pending order price or a stop-loss or take-profit price,
 * each public method starting from one reference price and the symbol's lower and high spread
 * settings. Every method follows the same path: it applies each of the two spread settings to the
 * reference price by its type, rounds both results to the symbol's decimal places, turns any
 * result at or below zero into 0, and stores the pair in a new BeginEndPrice. Type 1 scales the
 * price by one plus or minus the value. Type 2 adds or subtracts the value. Type 3 adds or
 * subtracts the value after DoubleUtil.getDoubleByPoint converts it with the symbol's decimal
 * places. The methods share no state, so they may be called in any order.
 */
package com.braronex.jjhcps.android.trader.utils;

import com.bradalin.cornu.webtrade.sdk.message.bean.BeginEndPrice;
import com.braronex.jjhcps.android.trader.data.bean.TradeSymbol;
import com.braronex.jjhcps.android.utils.DoubleUtil;
import com.braronex.jjhcps.android.utils.LogUtil;

public class QuotoPriceUtil {

	/**
	 * 检查挂买价单的检查范围
	 * @param nowBuyPrice 当前买价
	 * @param tsymbol 商品
	 * @return BeginEndPrice[0]:下限  BeginEndPrice[1]:上限
	 */
	public static BeginEndPrice checkPendingHighRange(double nowBuyPrice, TradeSymbol tsymbol){
		// Both bounds start at 0.0, so a spread type outside 1 to 3 leaves its bound at 0.0, and
		// the clamp below keeps it as 0 in the result.
		double beginPrice = 0.0d, endPrice = 0.0d;
		
		//计算检查下限 (类型: 1=百分比, 2=数值, 3=点数)
		if(tsymbol.getLower_order_spread_type() == 1){
			// Type 1 treats the value as a fraction: a buy price of 100 with value 0.01 gives 100
			// × 1.01 = 101.
			beginPrice = DoubleUtil.multiply(nowBuyPrice, DoubleUtil.add(1,tsymbol.getLower_order_spread_value()));
			
		}else if(tsymbol.getLower_order_spread_type() == 2){
			// Type 2 adds the value as a price amount: a buy price of 100 with value 0.5 gives
			// 100.5.
			beginPrice = DoubleUtil.add(nowBuyPrice, tsymbol.getLower_order_spread_value());
			
		}else if(tsymbol.getLower_order_spread_type() == 3){
			// Type 3 first converts the value through DoubleUtil.getDoubleByPoint, using the
			// symbol's decimal places, and then adds the converted amount.
			beginPrice = DoubleUtil.add(nowBuyPrice, DoubleUtil.getDoubleByPoint(tsymbol.getLower_order_spread_value(),tsymbol.getDec_point()));
			
		}else{
			// An unknown type is only logged, and the method still returns, with this bound left
			// at 0.
			LogUtil.e("jjhtrader", "Lower_order_spread_type must is 1 or 2: but id = " + tsymbol.getId() + ", type is " + tsymbol.getLower_order_spread_type());
		}
		
		//计算检查上限
		if(tsymbol.getHigh_order_spread_type() == 1){
			// The upper bound applies the high spread settings with the same three types, each
			// added to the buy price, so with positive values both bounds lie above the current
			// buy price.
			endPrice = DoubleUtil.multiply(nowBuyPrice, DoubleUtil.add(1,tsymbol.getHigh_order_spread_value()));
			
		}else if(tsymbol.getHigh_order_spread_type() == 2){
			endPrice = DoubleUtil.add(nowBuyPrice, tsymbol.getHigh_order_spread_value());

		}else if(tsymbol.getHigh_order_spread_type() == 3){
			endPrice = DoubleUtil.add(nowBuyPrice, DoubleUtil.getDoubleByPoint(tsymbol.getHigh_order_spread_value(), tsymbol.getDec_point()));
		
		}else{
			LogUtil.e("jjhtrader", "Lower_order_spread_type must is 1 or 2: but id = " + tsymbol.getId() + ", type is " + tsymbol.getHigh_order_spread_type());
		}
		
		// Both bounds are rounded to the symbol's decimal places before they are compared with
		// zero and stored.
		beginPrice = DoubleUtil.round(beginPrice, tsymbol.getDec_point());
		endPrice = DoubleUtil.round(endPrice, tsymbol.getDec_point());
		
		BeginEndPrice rt = new BeginEndPrice();
		// A bound at or below zero, for example from a large negative spread value or an unknown
		// type, is stored as 0.
		if(DoubleUtil.lessEquals(beginPrice, 0))
			beginPrice = 0;
		rt.setBeginPrice(beginPrice);
		
		if(DoubleUtil.lessEquals(endPrice, 0))
			endPrice = 0;
		rt.setEndPrice(endPrice);
		
		// A new BeginEndPrice is built on each call, so callers can keep or change it without
		// affecting later calls.
		return rt;
	}
	
	/**
	 * 检查挂卖价单的检查范围
	 * @param nowSellPrice 当前卖价
	 * @param tsymbol 商品
	 * @return BeginEndPrice[0]:下限  BeginEndPrice[1]: 上限
	 */
	public static BeginEndPrice checkPendingLowRange(double nowSellPrice, TradeSymbol tsymbol){
		// This mirrors checkPendingHighRange for sell orders: each spread is subtracted from the
		// sell price, so with positive values both bounds lie below it.
		double beginPrice = 0.0d, endPrice = 0.0d;
		
		//计算检查上限
		if(tsymbol.getLower_order_spread_type() == 1){
			// Type 1 here scales by one minus the value: a sell price of 100 with value 0.01 gives
			// 99.
			beginPrice = DoubleUtil.multiply(nowSellPrice, DoubleUtil.subtract(1,tsymbol.getLower_order_spread_value()));
			
		}else if(tsymbol.getLower_order_spread_type() == 2){
			beginPrice = DoubleUtil.subtract(nowSellPrice, tsymbol.getLower_order_spread_value());
			
		}else if(tsymbol.getLower_order_spread_type() == 3){
			beginPrice = DoubleUtil.subtract(nowSellPrice, DoubleUtil.getDoubleByPoint(tsymbol.getLower_order_spread_value(),tsymbol.getDec_point()));
			
		}else{
			LogUtil.e("jjhtrader", "Lower_order_spread_type must is 1 or 2: but id = " + tsymbol.getId() + ", type is " + tsymbol.getLower_order_spread_type());
		}
		
		//计算检查下限
		if(tsymbol.getHigh_order_spread_type() == 1){
			// The high spread is also subtracted, so a larger high value gives the lower price.
			// For example, a sell price of 100 with lower type 2 value 0.5 and high type 2 value 2
			// gives beginPrice 99.5 and endPrice 98.
			endPrice = DoubleUtil.multiply(nowSellPrice, DoubleUtil.subtract(1,tsymbol.getHigh_order_spread_value()));
			
		}else if(tsymbol.getHigh_order_spread_type() == 2){
			endPrice = DoubleUtil.subtract(nowSellPrice, tsymbol.getHigh_order_spread_value());
		
		}else if(tsymbol.getHigh_order_spread_type() == 3){
			endPrice = DoubleUtil.subtract(nowSellPrice, DoubleUtil.getDoubleByPoint(tsymbol.getHigh_order_spread_value(), tsymbol.getDec_point()));
			
		}else{
			LogUtil.e("jjhtrader", "Lower_order_spread_type must is 1 or 2: but id = " + tsymbol.getId() + ", type is " + tsymbol.getHigh_order_spread_type());
		}
		
		beginPrice = DoubleUtil.round(beginPrice, tsymbol.getDec_point());
		endPrice = DoubleUtil.round(endPrice, tsymbol.getDec_point());
		
		BeginEndPrice rt = new BeginEndPrice();
		// The values are swapped on output: endPrice, from the high spread, becomes BeginPrice,
		// and beginPrice becomes EndPrice. The example above therefore returns BeginPrice 98 and
		// EndPrice 99.5, which puts the smaller price first when both settings share a type and
		// the high value is larger.
		if(DoubleUtil.lessEquals(endPrice, 0))
			endPrice = 0;
		rt.setBeginPrice(endPrice);
		
		// Each value is clamped just before it is stored, so the clamp applies after the swap.
		if(DoubleUtil.lessEquals(beginPrice, 0))
			beginPrice = 0;
		rt.setEndPrice(beginPrice);
		
		return rt;
	}
	
	/**
	 * 检查持仓单(买持仓)的止损价格的有效范围
	 * @param lowPrice 最低价
	 * @param tsymbol 商品
	 * @return BeginEndPrice[0]:下限  BeginEndPrice[1]: 上限
	 */
	public static BeginEndPrice checkHoldingBuyLossRange(double lowPrice, TradeSymbol tsymbol){
		// Both loss spreads are subtracted from the given low price, so with positive values the
		// band lies below it. The lower loss settings feed beginPrice and the high loss settings
		// feed endPrice.
		double beginPrice = 0.0d, endPrice = 0.0d;
		
		//计算检查上限
		if(tsymbol.getLower_loss_spread_type() == 1){
			beginPrice = DoubleUtil.multiply(lowPrice, DoubleUtil.subtract(1, tsymbol.getLower_loss_spread_value()));
		
		}else if(tsymbol.getLower_loss_spread_type() == 2){
			beginPrice = DoubleUtil.subtract(lowPrice, tsymbol.getLower_loss_spread_value());
		
		}else if(tsymbol.getLower_loss_spread_type() == 3){
			beginPrice = DoubleUtil.subtract(lowPrice, DoubleUtil.getDoubleByPoint(tsymbol.getLower_loss_spread_value(),tsymbol.getDec_point()));
		
		}else{
			LogUtil.e("jjhtrader", "Lower_order_spread_type must is 1 or 2: but id = " + tsymbol.getId() + ", type is " + tsymbol.getLower_loss_spread_type());
		}
		
		//计算检查下限
		if(tsymbol.getHigh_loss_spread_type() == 1){
			endPrice = DoubleUtil.multiply(lowPrice, DoubleUtil.subtract(1, tsymbol.getHigh_loss_spread_value()));
		
		}else if(tsymbol.getHigh_loss_spread_type() == 2){
			endPrice = DoubleUtil.subtract(lowPrice, tsymbol.getHigh_loss_spread_value());
		
		}else if(tsymbol.getHigh_loss_spread_type() == 3){
			endPrice = DoubleUtil.subtract(lowPrice, DoubleUtil.getDoubleByPoint(tsymbol.getHigh_loss_spread_value(),tsymbol.getDec_point()));
		
		}else{
			LogUtil.e("jjhtrader", "Lower_order_spread_type must is 1 or 2: but id = " + tsymbol.getId() + ", type is " + tsymbol.getHigh_loss_spread_type());
		}
		
		beginPrice = DoubleUtil.round(beginPrice, tsymbol.getDec_point());
		endPrice = DoubleUtil.round(endPrice, tsymbol.getDec_point());
		
		BeginEndPrice rt = new BeginEndPrice();
		// As in checkPendingLowRange, the results are swapped, so the price from the high loss
		// spread is returned as BeginPrice. That price is the smaller one when the high value is
		// larger.
		if(DoubleUtil.lessEquals(endPrice, 0))
			endPrice = 0;
		rt.setBeginPrice(endPrice);
		
		if(DoubleUtil.lessEquals(beginPrice, 0))
			beginPrice = 0;
		rt.setEndPrice(beginPrice);
		
		return rt;
	}
	
	/**
	 * 检查持仓单(买持仓)的止盈价格的有效范围
	 * @param lowPrice 最低价
	 * @param tsymbol 商品
	 * @return BeginEndPrice[0]:下限  BeginEndPrice[1]: 上限
	 */
	public static BeginEndPrice checkHoldingBuyProfitRange(double lowPrice, TradeSymbol tsymbol){
		// Both profit spreads are added to the given low price, so with positive values the band
		// lies above it. Here the high profit settings feed beginPrice and the lower profit
		// settings feed endPrice.
		double beginPrice = 0.0d, endPrice = 0.0d;
		
		//计算检查上限
		if(tsymbol.getHigh_profit_spread_type() == 1){
			beginPrice = DoubleUtil.multiply(lowPrice, DoubleUtil.add(1, tsymbol.getHigh_profit_spread_value()));
		
		}else if(tsymbol.getHigh_profit_spread_type() == 2){
			beginPrice = DoubleUtil.add(lowPrice, tsymbol.getHigh_profit_spread_value());
		
		}else if(tsymbol.getHigh_profit_spread_type() == 3){
			beginPrice = DoubleUtil.add(lowPrice, DoubleUtil.getDoubleByPoint(tsymbol.getHigh_profit_spread_value(), tsymbol.getDec_point()));
		
		}else{
			LogUtil.e("jjhtrader", "Lower_order_spread_type must is 1 or 2: but id = " + tsymbol.getId() + ", type is " + tsymbol.getHigh_profit_spread_type());
		}
		
		//计算检查下限
		if(tsymbol.getLower_profit_spread_type() == 1){
			endPrice = DoubleUtil.multiply(lowPrice, DoubleUtil.add(1, tsymbol.getLower_profit_spread_value()));
		
		}else if(tsymbol.getLower_profit_spread_type() == 2){
			endPrice = DoubleUtil.add(lowPrice, tsymbol.getLower_profit_spread_value());
		
		}else if(tsymbol.getLower_profit_spread_type() == 3){
			endPrice = DoubleUtil.add(lowPrice,DoubleUtil.getDoubleByPoint(tsymbol.getLower_profit_spread_value(),tsymbol.getDec_point()));
		
		}else{
			LogUtil.e("jjhtrader", "Lower_order_spread_type must is 1 or 2: but id = " + tsymbol.getId() + ", type is " + tsymbol.getLower_profit_spread_type());
		}
		
		beginPrice = DoubleUtil.round(beginPrice, tsymbol.getDec_point());
		endPrice = DoubleUtil.round(endPrice, tsymbol.getDec_point());
		
		BeginEndPrice rt = new BeginEndPrice();
		// The swap on output puts the lower-spread price in BeginPrice and the high-spread price
		// in EndPrice. For example, a low price of 100 with lower type 2 value 1 and high type 2
		// value 3 returns BeginPrice 101 and EndPrice 103.
		if(DoubleUtil.lessEquals(endPrice, 0))
			endPrice = 0;
		rt.setBeginPrice(endPrice);
		
		if(DoubleUtil.lessEquals(beginPrice, 0))
			beginPrice = 0;
		rt.setEndPrice(beginPrice);
		
		return rt;
	}
	
	/**
	 * 检查持仓单(卖持仓)止损价格的有效范围
	 * @param highPrice 最高价
	 * @param tsymbol 商品
	 * @return BeginEndPrice[0]:下限  BeginEndPrice[1]: 上限
	 */
	public static BeginEndPrice checkHoldingSaleLossRange(double highPrice, TradeSymbol tsymbol){
		// Loss spreads are added to the given high price, with the high loss settings feeding
		// beginPrice and the lower loss settings feeding endPrice.
		double beginPrice = 0.0d, endPrice = 0.0d;
		
		//计算检查上限
		if(tsymbol.getHigh_loss_spread_type() == 1){
			beginPrice = DoubleUtil.multiply(highPrice, DoubleUtil.add(1, tsymbol.getHigh_loss_spread_value()));
		
		}else if(tsymbol.getHigh_loss_spread_type() == 2){
			beginPrice = DoubleUtil.add(highPrice, tsymbol.getHigh_loss_spread_value());
		
		}else if(tsymbol.getHigh_loss_spread_type() == 3){
			beginPrice = DoubleUtil.add(highPrice, DoubleUtil.getDoubleByPoint(tsymbol.getHigh_loss_spread_value(), tsymbol.getDec_point()));
		
		}else{
			LogUtil.e("jjhtrader", "Lower_order_spread_type must is 1 or 2: but id = " + tsymbol.getId() + ", type is " + tsymbol.getHigh_loss_spread_type());
		}
		
		//计算检查下限
		if(tsymbol.getLower_loss_spread_type() == 1){
			endPrice = DoubleUtil.multiply(highPrice, DoubleUtil.add(1, tsymbol.getLower_loss_spread_value()));
		
		}else if(tsymbol.getLower_loss_spread_type() == 2){
			endPrice = DoubleUtil.add(highPrice, tsymbol.getLower_loss_spread_value());
		
		}else if(tsymbol.getLower_loss_spread_type() == 3){
			endPrice = DoubleUtil.add(highPrice,DoubleUtil.getDoubleByPoint(tsymbol.getLower_loss_spread_value(),tsymbol.getDec_point()));
		
		}else{
			LogUtil.e("jjhtrader", "Lower_order_spread_type must is 1 or 2: but id = " + tsymbol.getId() + ", type is " + tsymbol.getLower_loss_spread_type());
		}
		
		beginPrice = DoubleUtil.round(beginPrice, tsymbol.getDec_point());
		endPrice = DoubleUtil.round(endPrice, tsymbol.getDec_point());
		
		BeginEndPrice rt = new BeginEndPrice();
		// After the swap, BeginPrice holds the lower-spread price and EndPrice holds the
		// high-spread price. For example, a high price of 50 with lower type 1 value 0.02 and high
		// type 1 value 0.1 returns 51 and 55.
		if(DoubleUtil.lessEquals(endPrice, 0))
			endPrice = 0;
		rt.setBeginPrice(endPrice);
		
		if(DoubleUtil.lessEquals(beginPrice, 0))
			beginPrice = 0;
		rt.setEndPrice(beginPrice);
		
		return rt;
	}
	
	/**
	 * 检查持仓单(卖持仓)的止盈价格的有效范围
	 * @param highPrice 最高价
	 * @param tsymbol 商品
	 * @return BeginEndPrice[0]:下限  BeginEndPrice[1]: 上限
	 */
	public static BeginEndPrice checkHoldingSaleProfitRange(double highPrice, TradeSymbol tsymbol){
		// Profit spreads are subtracted from the given high price, with the lower profit settings
		// feeding beginPrice and the high profit settings feeding endPrice.
		double beginPrice = 0.0d, endPrice = 0.0d;
		
		//计算检查上限
		if(tsymbol.getLower_profit_spread_type() == 1){
			beginPrice = DoubleUtil.multiply(highPrice, DoubleUtil.subtract(1, tsymbol.getLower_profit_spread_value()));
		
		}else if(tsymbol.getLower_profit_spread_type() == 2){
			beginPrice = DoubleUtil.subtract(highPrice, tsymbol.getLower_profit_spread_value());
		
		}else if(tsymbol.getLower_profit_spread_type() == 3){
			beginPrice = DoubleUtil.subtract(highPrice, DoubleUtil.getDoubleByPoint(tsymbol.getLower_profit_spread_value(),tsymbol.getDec_point()));
		
		}else{
			LogUtil.e("jjhtrader", "Lower_order_spread_type must is 1 or 2: but id = " + tsymbol.getId() + ", type is " + tsymbol.getLower_profit_spread_type());
		}
		
		//计算检查下限
		if(tsymbol.getHigh_profit_spread_type() == 1){
			endPrice = DoubleUtil.multiply(highPrice, DoubleUtil.subtract(1, tsymbol.getHigh_profit_spread_value()));
		
		}else if(tsymbol.getHigh_profit_spread_type() == 2){
			endPrice = DoubleUtil.subtract(highPrice, tsymbol.getHigh_profit_spread_value());
		
		}else if(tsymbol.getHigh_profit_spread_type() == 3){
			endPrice = DoubleUtil.subtract(highPrice, DoubleUtil.getDoubleByPoint(tsymbol.getHigh_profit_spread_value(),tsymbol.getDec_point()));
		
		}else{
			LogUtil.e("jjhtrader", "Lower_order_spread_type must is 1 or 2: but id = " + tsymbol.getId() + ", type is " + tsymbol.getHigh_profit_spread_type());
		}
		
		beginPrice = DoubleUtil.round(beginPrice, tsymbol.getDec_point());
		endPrice = DoubleUtil.round(endPrice, tsymbol.getDec_point());
		
		BeginEndPrice rt = new BeginEndPrice();
		// After the swap, BeginPrice holds the high-spread price, which is the smaller one when
		// the high value is larger. For example, a high price of 50 with lower type 2 value 1 and
		// high type 2 value 4 returns BeginPrice 46 and EndPrice 49.
		if(DoubleUtil.lessEquals(endPrice, 0))
			endPrice = 0;
		rt.setBeginPrice(endPrice);
		
		if(DoubleUtil.lessEquals(beginPrice, 0))
			beginPrice = 0;
		rt.setEndPrice(beginPrice);
		
		return rt;
	}
}
