/*
 * Computes the allowed price range (BeginEndPrice) for pending-order trigger prices and for
 * stop-loss and take-profit prices, for use by OrderCreatorUtil. The side-specific methods each
 * look up the TradeSymbol for symbolId in the GlobalDateProvider singleton, pick the high or low
 * reference price by side (0 or 1) and hand it to a QuotoPriceUtil range check. The
 * getBeginEndPrice overloads map order type and stop flag onto these methods, and the
 * three-argument stop methods first shift the pending price by the symbol's spread.
 */
package com.braronex.jjhcps.android.trader.utils;

import com.bradalin.cornu.webtrade.sdk.message.bean.BeginEndPrice;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;
import com.braronex.jjhcps.android.trader.data.bean.TradeSymbol;
import com.braronex.jjhcps.android.utils.DoubleUtil;
import com.braronex.jjhcps.android.utils.ExceptionUtil;

public class OrderPriceRangeUtil {

	/**
	 * 根据定单类型，预算出设置合理的价格范围
	 * 
	 * @param orderType
	 * @param lossOrProfitFlag
	 *            损盈标志
	 * @param symbolId
	 * @param highPriceValue
	 * @param lowPriceValue
	 * @return
	 */
	public static BeginEndPrice getBeginEndPrice(int orderType, int lossOrProfitFlag, int symbolId, double highPriceValue,
			double lowPriceValue) {
		// orderType is the holding side and is passed straight on as the reference side; a flag
		// other than 1 or 2, or a type other than 0 or 1, leaves the result null.
		BeginEndPrice beginEndPrice = null;

		// 根据持仓单的买卖方向
		if (orderType == 1) {

			if (1 == lossOrProfitFlag) {

				beginEndPrice = getStopLossHoldingPrice(symbolId, 1, highPriceValue, lowPriceValue);
			} else if (2 == lossOrProfitFlag) {

				beginEndPrice = getStopProfitHoldingPrice(symbolId, 1, highPriceValue, lowPriceValue);
			}

		} else if (orderType == 0) {

			if (1 == lossOrProfitFlag) {

				beginEndPrice = getStopLossHoldingPrice(symbolId, 0, highPriceValue, lowPriceValue);
			} else if (2 == lossOrProfitFlag) {

				beginEndPrice = getStopProfitHoldingPrice(symbolId, 0, highPriceValue, lowPriceValue);
			}
		}

		return beginEndPrice;
	}

	public static BeginEndPrice getBeginEndPrice(int orderType, int symbolId, double highPriceValue,
			double lowPriceValue) {
		BeginEndPrice beginEndPrice = null;
		// Types 2 and 3 use the limit range and 4 and 5 the stop range, with 2 and 4 on side 0 and
		// 3 and 5 on side 1; any other type returns null.
		switch (orderType) {
		case 2:
			beginEndPrice = getLimitPendingPrice(symbolId, 0, highPriceValue, lowPriceValue);
			break;
		case 4: // 突破买入
			beginEndPrice = getStopLossPendingPrice(symbolId, 0, highPriceValue, lowPriceValue);
			break;
		case 3:
			beginEndPrice = getLimitPendingPrice(symbolId, 1, highPriceValue, lowPriceValue);
			break;
		case 5:
			beginEndPrice = getStopLossPendingPrice(symbolId, 1, highPriceValue, lowPriceValue);
			break;
		default:
			break;
		}

		return beginEndPrice;
	}

	/***************************************************************************
	 * 限价
	 * 
	 * @param symbolId
	 * @param limitType
	 *            参考的是买入还是卖出
	 * @return
	 * 
	 *         买入:不能超过报价的大点 卖出：不能小于报价的小点
	 */
	public static BeginEndPrice getLimitPendingPrice(int symbolId, int limitType,
			double pendingHeightPrice, double pendingLowPrice) {

		TradeSymbol tradeSymbol = GlobalDateProvider.getInstance()
				.getIData(TradeSymbol.class, symbolId);
		BeginEndPrice beginEndPrice = null;

		// Side 0 passes the high price to checkPendingLowRange and side 1 the low price to
		// checkPendingHighRange.
		if (limitType == 0) {

			beginEndPrice = QuotoPriceUtil.checkPendingLowRange(pendingHeightPrice, tradeSymbol);
		} else if (limitType == 1) {

			beginEndPrice = QuotoPriceUtil.checkPendingHighRange(pendingLowPrice, tradeSymbol);
		} else {
			// Any other side goes to ExceptionUtil, and null is returned if that call does not
			// throw.
			ExceptionUtil.throwIllegalStateExceptionError("错误的定单类型" + limitType);
		}

		return beginEndPrice;
	}

	/***************************************************************************
	 * 突破
	 * 
	 * @param stopType
	 *            根据参考类型（买入还是卖出）来判断的
	 * @param symbolId
	 * @return
	 * 
	 *         买：不能低于报价的最高点 卖：不能高于报价的最底点
	 */
	public static BeginEndPrice getStopLossPendingPrice(int symbolId, int stopType,
			double pendingHeightPrice, double pendingLowPrice) {

		// The stop range pairs them the other way round: side 0 uses the high price with
		// checkPendingHighRange, side 1 the low price with checkPendingLowRange.
		TradeSymbol tradeSymbol = GlobalDateProvider.getInstance()
				.getIData(TradeSymbol.class, symbolId);
		BeginEndPrice beginEndPrice = null;

		if (stopType == 0) {

			beginEndPrice = QuotoPriceUtil.checkPendingHighRange(pendingHeightPrice, tradeSymbol);
		} else if (stopType == 1) {

			beginEndPrice = QuotoPriceUtil.checkPendingLowRange(pendingLowPrice, tradeSymbol);
		} else {
			ExceptionUtil.throwIllegalStateExceptionError("错误的定单类型" + stopType);
		}

		return beginEndPrice;
	}

	/***************************************************************************
	 * ------------------------------止损 -------------------------------------------
	 */
	/**
	 * 开仓的止损和止盈
	 * 
	 * @param symbolId
	 * @param limitType
	 *            参考的是买入还是卖出 ==0买入 ==1卖出
	 * @param highPriceValue
	 * @param lowPriceValue
	 * @return
	 */
	public static BeginEndPrice getStopLossHoldingPrice(int symbolId, int limitType, double highPriceValue,
			double lowPriceValue) {

		TradeSymbol tradeSymbol = GlobalDateProvider.getInstance()
				.getIData(TradeSymbol.class, symbolId);
		BeginEndPrice beginEndPrice = null;

		// For an open holding, side 0 measures the stop-loss range from the low price and side 1
		// from the high price.
		if (limitType == 0) {

			beginEndPrice = QuotoPriceUtil.checkHoldingBuyLossRange(lowPriceValue, tradeSymbol);
		} else if (limitType == 1) {

			beginEndPrice = QuotoPriceUtil.checkHoldingSaleLossRange(highPriceValue, tradeSymbol);
		} else {
			ExceptionUtil.throwIllegalStateExceptionError("错误的定单类型" + limitType);
		}

		return beginEndPrice;
	}

	/***************************************************************************
	 * -----------------------------止盈-------------------------------------------
	 */

	/**
	 * 开仓的止损和止盈
	 * 
	 * @param symbolId
	 * @param limitType
	 *            参考的是买入还是卖出 ==0买入 ==1卖出
	 * @param highPriceValue
	 * @param lowPriceValue
	 * @return
	 */
	public static BeginEndPrice getStopProfitHoldingPrice(int symbolId, int limitType, double highPriceValue,
			double lowPriceValue) {

		TradeSymbol tradeSymbol = GlobalDateProvider.getInstance()
				.getIData(TradeSymbol.class, symbolId);
		BeginEndPrice beginEndPrice = null;

		// Same choice of reference price as the stop-loss variant; only the QuotoPriceUtil check
		// differs.
		if (limitType == 0) {

			beginEndPrice = QuotoPriceUtil.checkHoldingBuyProfitRange(lowPriceValue, tradeSymbol);
		} else if (limitType == 1) {

			beginEndPrice = QuotoPriceUtil.checkHoldingSaleProfitRange(highPriceValue, tradeSymbol);
		} else {
			ExceptionUtil.throwIllegalStateExceptionError("错误的定单类型" + limitType);
		}

		return beginEndPrice;
	}

	/***************************************************************************
	 * ------------------------------止损 -------------------------------------------
	 */

	/**
	 * 开仓的止损和止盈
	 * 
	 * @param limitType
	 *            参考的是买入还是卖出 ==0买入 ==1卖出
	 * @return
	 */
	public static BeginEndPrice getStopLossPendingPrice(int symbolId, int limitType, double pendingPrice) {

		// Unlike the holding variants, this takes a single pending price and shifts it by the
		// spread before the holding stop-loss checks: with spread 20 and a point factor of 0.01
		// the offset is 0.2, so a side 0 trigger at 100.0 is checked from 99.8 and a side 1
		// trigger from 100.2.
		TradeSymbol tradeSymbol = GlobalDateProvider.getInstance()
				.getIData(TradeSymbol.class, symbolId);
		BeginEndPrice beginEndPrice = null;

		// 停止损失
		if (limitType == 0) {

			// 买入：参考价减去点差
			beginEndPrice = QuotoPriceUtil.checkHoldingBuyLossRange(DoubleUtil.subtract(pendingPrice, getSpreadBySmbl(tradeSymbol)),
					tradeSymbol);
		} else if (limitType == 1) {

			// 卖出：参考价加上点差
			beginEndPrice = QuotoPriceUtil.checkHoldingSaleLossRange(DoubleUtil.add(pendingPrice,getSpreadBySmbl(tradeSymbol)),
					tradeSymbol);
		} else {
			ExceptionUtil.throwIllegalStateExceptionError("错误的定单类型" + limitType);
		}

		return beginEndPrice;
	}

	/***************************************************************************
	 * -----------------------------止盈-------------------------------------------
	 */

	/**
	 * 开仓的止损和止盈
	 * 
	 * @param pendingPrice
	 * @param limitType参考的是买入还是卖出==0买入 ==1卖出
	 * @return
	 */
	public static BeginEndPrice getStopProfitPendingPrice(int symbolId, int limitType, double pendingPrice) {

		// Same spread shift as getStopLossPendingPrice, feeding the take-profit checks instead.
		TradeSymbol tradeSymbol = GlobalDateProvider.getInstance()
				.getIData(TradeSymbol.class, symbolId);
		BeginEndPrice beginEndPrice = null;
		// 止盈
		if (limitType == 0) {

			// 买入：参考价减去点差
			beginEndPrice = QuotoPriceUtil.checkHoldingBuyProfitRange(
					DoubleUtil.subtract(pendingPrice,getSpreadBySmbl(tradeSymbol)),
					tradeSymbol);
		} else if (limitType == 1) {

			// 卖出：参考价加上点差
			beginEndPrice = QuotoPriceUtil.checkHoldingSaleProfitRange(
					DoubleUtil.add(pendingPrice,getSpreadBySmbl(tradeSymbol)),
					tradeSymbol);
		} else {
			ExceptionUtil.throwIllegalStateExceptionError("错误的定单类型" + limitType);
		}

		return beginEndPrice;
	}
	
	/**
	 * 获取品种的点差值
	 * @param smbl
	 * @return
	 */
	private static double getSpreadBySmbl(TradeSymbol smbl){
		// The spread count is scaled by DoubleUtil.getDoubleByPoint of the symbol's dec_point; the
		// symbol must have been found for symbolId, since its fields are read here without a null
		// check.
		return DoubleUtil.multiply(smbl.getSpread(), DoubleUtil.getDoubleByPoint(smbl.getDec_point()));
	}
}
