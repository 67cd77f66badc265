/*
 * Converts between currencies using the quote lines held by a GlobalDateProvider.
 * getProfitLossToAccntRate asks getChangeRate for the rate from a symbol's profit/loss currency to
 * the account currency, then uses calRate to turn a negative, inverse-quote result into its
 * reciprocal. getChangeRate first looks up the direct pair code and then the reversed code. When
 * neither pair exists and no side is USD, it combines two recursive legs through USD. It takes the
 * high or low quote according to the order type.
 */
package com.braronex.jjhcps.android.trader.utils;

import com.bradalin.cornu.common.util.StringUtil;
import com.braronex.jjhcps.android.trader.data.BaseDataProvider;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;
import com.braronex.jjhcps.android.trader.data.bean.TradeAccnts;
import com.braronex.jjhcps.android.trader.data.bean.TradeSymbol;
import com.braronex.jjhcps.android.trader.data.bean.WebQuotoLine;
import com.braronex.jjhcps.android.utils.DoubleUtil;
import com.braronex.jjhcps.android.utils.ExceptionUtil;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * 汇率转换工具
 */
public class RateConvertorUtil {
	public static final ArrayList<String> FE_LIST = new ArrayList<String>();

	/**
	 * 盈亏货币对账户货币的转换比率
	 * @param accnt 账户
	 * @param orderType 单子类型
	 */
	public static double getProfitLossToAccntRate(TradeAccnts accnt, TradeSymbol symbol, int orderType , GlobalDateProvider globalDateProvider) {
		String accntCode = accnt.getCurr_code();
		String profitCode = symbol.getProfitloss_curr();
		// The rate comes back negative when only the reversed pair exists, so calRate must run
		// before the value is used as a multiplier.
		double plToAccntRate = getChangeRate(orderType, profitCode, accntCode, globalDateProvider);

		plToAccntRate = calRate(plToAccntRate);
		return plToAccntRate;
	}

	// 负值表示反向报价, 需取倒数
	private static double calRate(double plToAccntRate) {
		if (plToAccntRate < 0) {
			// For example, a rate of -150 becomes 1 / 150.
			plToAccntRate = DoubleUtil.divide(1 , -plToAccntRate);
		}
		return plToAccntRate;
	}

	/**
	 * 汇率转化(内部:盈亏的时候会用到，它使用的是相对USD的汇率),
	 * 返回负值表示以反向商品的报价取得, 使用时需取倒数
	 * @param orderType
	 *            订单类型
	 * @param fromCode
	 *            源币种
	 * @param toCode
	 *            目的币种
	 * @param globalDateProvider 当前所有数据
	 * @return 汇率
	 * 
	 */
	public static double getChangeRate(int orderType, String fromCode, String toCode, GlobalDateProvider globalDateProvider) {
		
		if (StringUtil.isNullOrBlank(fromCode)
				|| StringUtil.isNullOrBlank(toCode))
			ExceptionUtil.throwIllegalAccessError("ChangeRate -> getChangeRate() 参数为空");

		// Both codes are upper-cased because pair codes are built by joining them and then matched
		// with equals.
		fromCode = StringUtils.upperCase(fromCode);
		toCode = StringUtils.upperCase(toCode);

		double rt = 0;

		if (fromCode.equals(toCode)) { // 同币种返回1
			rt = 1; // 1的倒数是1
		} else {

			// 注意: 没有交叉盘时, 必须有一个方是USD
			boolean neeCross = false; // 默认不需要对冲
			// A missing pair can be bridged through USD only when neither side is USD. Each
			// recursive leg below includes USD, so a leg never bridges again, and the recursion
			// stops after one level.
			if (!fromCode.equals("USD")
					&& !toCode.equals("USD")) {
				neeCross = true; // 不包括USD, 需要对冲
			}

			TradeSymbol symbol = null;
			boolean bInvert = false; // 默认不需要反转
			boolean useCross = false;

			// 先尝试from-to的方向去获取商品
			symbol = getTradeSymbolByCode(fromCode + toCode, globalDateProvider);

			// 如果from-to的获取不到商品(可能是to-from)
			if (symbol == null) {
				// 则尝试反向的方向去获取商品
				symbol = getTradeSymbolByCode(toCode + fromCode, globalDateProvider);

				// 这种情况下需要对冲
				if (symbol == null && neeCross) {
					useCross = true;
					bInvert = true;

				}else{

					if (symbol == null && !neeCross) {
						ExceptionUtil.throwIllegalStateExceptionError("不存在商品:"
								+ fromCode + toCode);
					}

					// Reaching this line means the reversed pair was found, for example USDJPY for
					// a JPY to USD request, so its price is returned negated.
					bInvert = true; // 以to-from方向获取商品, 需要反转
				}
			}


			if (useCross) {
				// fromCode --> USD
				double fromToUsdRate = getChangeRate(orderType, fromCode, "USD", globalDateProvider);
				// USD --> toCode
				double usdToToRate = getChangeRate(orderType, "USD", toCode, globalDateProvider);
				// Either leg may come back negative, meaning an inverse quote. These branches
				// combine the legs into a direct rate; for example, fromToUsdRate -1.25 and usdToToRate 7 give
				// 7 / 1.25 = 5.6.
				if(DoubleUtil.lessThan(fromToUsdRate, 0) && DoubleUtil.greatEquals(usdToToRate,0)){
					rt = DoubleUtil.divide(usdToToRate, -fromToUsdRate);
				}else if(DoubleUtil.lessThan(usdToToRate, 0) && DoubleUtil.greatEquals(fromToUsdRate,0)){
					rt = DoubleUtil.divide(fromToUsdRate, -usdToToRate);
				}else if(DoubleUtil.lessThan(fromToUsdRate, 0) && DoubleUtil.lessThan(usdToToRate,0)){
					rt = DoubleUtil.divide(1, fromToUsdRate, usdToToRate);
				}else{
					rt = DoubleUtil.multiply(fromToUsdRate, usdToToRate);
				}
			} else {
				// Only the direct and reversed cases reach this branch, so symbol is the pair
				// found above.
				WebQuotoLine quoto = globalDateProvider.getIData(WebQuotoLine.class, symbol.getId());
				if (quoto == null)
					ExceptionUtil.throwIllegalStateExceptionError("查询不到行情，Ts code:" + fromCode + toCode);
				double price=0.0d;
				// 买类型单子取高价, 卖类型单子取低价
				if(orderType == 0
						||orderType == 2
						||orderType == 4){
					price= quoto.getHighPrice().getPrice();
				}else if(orderType == 1
						||orderType == 3
						||orderType == 5){
					price= quoto.getLowPrice().getPrice();
				}else{
					ExceptionUtil.throwIllegalStateExceptionError("单子类型不正确");
				}
				if (bInvert) {
				 if(DoubleUtil.equals(price,0.0d)){
					 ExceptionUtil.throwIllegalStateExceptionError("商品 ["+symbol.getTs_code() +"] 0 报价，汇率转换失败，交易取消");
				 }
				 // The sign passes the inversion on to the caller. The zero check above keeps the
				 // later reciprocal from dividing by zero.
				 rt = DoubleUtil.multiply(-1 , price);
				}else{
					if(DoubleUtil.equals(price,0.0d)){
						ExceptionUtil.throwIllegalStateExceptionError("商品 ["+symbol.getTs_code() +"] 0 报价，汇率转换失败，交易取消");
					}
					rt = price;
				}
			}

		}
		return rt;
	}

	private static TradeSymbol getTradeSymbolByCode(String code, GlobalDateProvider globalDateProvider) {
		TradeSymbol rt = null;
		TradeSymbol symbol;
		// This is a linear scan over all loaded symbols: the first exact, case-sensitive match on
		// ts_code wins, and null means no such pair exists.
		for (BaseDataProvider.IDatable idatable : globalDateProvider.getIDatas(TradeSymbol.class)) {
			symbol = (TradeSymbol) idatable;
			if (code.equals(symbol.getTs_code())) {
				rt = symbol;
				break;
			}
		}
		return rt;
	}
	
}
