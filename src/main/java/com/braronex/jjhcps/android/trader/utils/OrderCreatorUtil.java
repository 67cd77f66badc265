/*
 * Validates user input for new orders: pending trigger prices, stop-loss and take-profit prices,
 * and lot quantities. Price checks get an allowed BeginEndPrice range from OrderPriceRangeUtil and
 * test the input against it in isStopPriceLegal; they return null when the value passes and an
 * error text otherwise, with stop errors built as a SpannableStringBuilder that also states the
 * allowed range. checkOrderLots instead reads symbol and market settings from the
 * GlobalDateProvider it is given and returns 0 or an error code.
 */
package com.braronex.jjhcps.android.trader.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.bradalin.cornu.common.CcErrCode;
import com.bradalin.cornu.webtrade.sdk.message.bean.BeginEndPrice;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;
import com.braronex.jjhcps.android.trader.data.bean.CustGroupMkt;
import com.braronex.jjhcps.android.trader.data.bean.TradeSymbol;
import com.braronex.jjhcps.android.utils.ExceptionUtil;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class OrderCreatorUtil {

	/**
	 * 检测指点价格是否合理
	 * 
	 * @param orderType
	 * @param pendingPriceStr
	 * @param symbolId
	 * @param highPrice
	 * @param lowPrice
	 * @param decPoint
	 * @return
	 */
	public static String isPendingPriceLegal(int orderType, String pendingPriceStr, int symbolId, double highPrice, double lowPrice, int decPoint) {
		// Blank or non-numeric input fails before any range is computed, which also keeps
		// Double.parseDouble below from throwing.
		if (StringUtils.isBlank(pendingPriceStr) || !NumberUtils.isNumber(pendingPriceStr)) {
			return "设置不合理 ,";
		}

		// 预测出点价格合理的范围
		BeginEndPrice beginEndPrice = OrderPriceRangeUtil.getBeginEndPrice(orderType, symbolId, highPrice, lowPrice);

		// 价格按小数位取整后为0则不合理
		double pendingPrice = Double.parseDouble(pendingPriceStr);
		if (JjhDoubleUtil.equals(JjhDoubleUtil.round(pendingPrice, decPoint), 0)) {
			return "设置不合理 ,";
		}

		// Only order types 2 to 5 get a range from OrderPriceRangeUtil.getBeginEndPrice; the
		// message returned here is fixed text, unlike the stop checks that report the range.
		boolean isLegal = isStopPriceLegal(beginEndPrice, pendingPriceStr);
		if (!isLegal) {
			return "设置不合理 ,";
		}

		return null;
	}

	
	/**
	 *触发价格是否合理，根据当前报价,
	 * @param orderType
	 * @param lossOrProfitFlag 止盈止损标志
	 * @param symbolId
	 * @param stopPriceStr
	 * @param pendingPrice 触发价格
	 * @return
	 */
	public static SpannableStringBuilder isLossOrProfitPriceLegal4Pending(int orderType, int lossOrProfitFlag, int symbolId, String stopPriceStr, double pendingPrice) {
		SpannableStringBuilder errStrBuilder = null;
		// Types 2 and 4 are checked with reference side 0 and types 3 and 5 with side 1; any other
		// type goes to ExceptionUtil and, if that returns, the result stays null.
		switch (orderType) {
			case 2:
			case 4:
				// 买入类定单
				errStrBuilder = isLossOrProfitPriceLegal(0, lossOrProfitFlag, symbolId, stopPriceStr, pendingPrice);
				break;
				
			case 3:
			case 5:
				// 卖出类定单
				errStrBuilder = isLossOrProfitPriceLegal(1, lossOrProfitFlag, symbolId, stopPriceStr, pendingPrice);
				break;
				
			default:
				ExceptionUtil.throwIllegalStateExceptionError("OrderCreatorUtil.isLossOrProfitPriceLegal4Pending() -> 错误的定单类型:" + orderType);
				break;
		}
		return errStrBuilder;
	}
	

	/**
	 * 检测停止盈损价格是否合理
	 * 
	 * @param buyOrSellType 停止盈损参考类型为买入还是卖出
	 * @param lossOrProfitFlag 停止盈损标志
	 * @param symbolId
	 * @param stopPriceStr 停止盈损价格
	 * @param pendingPrice 触发价格
	 * @return
	 */
	private static SpannableStringBuilder isLossOrProfitPriceLegal(
			int buyOrSellType, int lossOrProfitFlag, int symbolId, String stopPriceStr, double pendingPrice) {
		SpannableStringBuilder errTxt = null;
		// 根据当前买卖
		if (StringUtils.isBlank(stopPriceStr) || "0".equals(stopPriceStr)) {
			// A blank value or the literal "0" means no stop is set and counts as valid; "0.0" is
			// not matched here and goes on to the range check.
			return null;
		}
		
		BeginEndPrice beginEndPrice = null;
		// Flag 1 selects the stop-loss range and flag 2 the take-profit range, both derived from
		// the pending price shifted by the spread.
		switch (lossOrProfitFlag) {
			case 1:
				// 止损
				beginEndPrice = OrderPriceRangeUtil.getStopLossPendingPrice(symbolId, buyOrSellType, pendingPrice);
				break;
				
			case 2:
				// 止盈
				beginEndPrice = OrderPriceRangeUtil.getStopProfitPendingPrice(symbolId, buyOrSellType, pendingPrice);
				break;
		}
		boolean isLegal = isStopPriceLegal(beginEndPrice, stopPriceStr);
		if (!isLegal) {
			errTxt = getStopTipMsg(beginEndPrice);
		}
		return errTxt;
	}
	
	/**
	 * 构造要设置的报错信息，该信息根据报价不同而不同
	 * @param beginEndPrice
	 * @return
	 */
	private static SpannableStringBuilder getStopTipMsg(BeginEndPrice beginEndPrice) {
		// The bounds are truncated to int for display, so a range of [1234.56, 1250.9] is shown as
		// [1234, 1250].
		int beginPrice = (int)beginEndPrice.getBeginPrice();
		int endPrice = (int)beginEndPrice.getEndPrice();
		String msg = "设置不合理，参考范围   [" + beginPrice + ", " + endPrice + "]";
		SpannableStringBuilder errTxtSsb = new SpannableStringBuilder(msg);

		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xffcb2615);
		// Span 0 to 6 covers exactly "设置不合理，", so only that lead-in is colored and the range is
		// not.
		errTxtSsb.setSpan(foregroundColorSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return errTxtSsb;
	}

	/**
	 * @param orderType定单类型
	 * @param lossOrProfitFlag 停止盈损标志
	 * @param symbolId 品种
	 * @param stopPriceStr 停止盈损价格
	 * @param highPrice 参考最优
	 * @param lowPrice  参考最低
	 * @return
	 */
	public static SpannableStringBuilder isLossOrProfitPriceLegal(int orderType, int lossOrProfitFlag, int symbolId, String stopPriceStr, double highPrice, double lowPrice) {
		SpannableStringBuilder stopTip = null;

		if (StringUtils.isBlank(stopPriceStr) || "0".equals(stopPriceStr)) {
			return null;
		}

		// 判断设置是否合理
		BeginEndPrice beginEndPrice = OrderPriceRangeUtil.getBeginEndPrice(orderType, lossOrProfitFlag, symbolId, highPrice, lowPrice);
		// Here orderType is the holding side, 0 or 1, and lossOrProfitFlag is 1 or 2; other values
		// yield no range.
		boolean isLegal = isStopPriceLegal(beginEndPrice, stopPriceStr);
		if (!isLegal) {
			stopTip = getStopTipMsg(beginEndPrice);
		}

		return stopTip;
	}

	/**
	 * 检测是否下单手数
	 * 
	 * @param orderQuantity
	 * @return 9999 全局异常 0：表示成功
	 */
	public static int checkOrderLots(double orderQuantity, int symbolId, GlobalDateProvider globalDateProvider) {
		int result = 0;
		// 获取点差合约
		TradeSymbol tradeSymbol = globalDateProvider.getIData(TradeSymbol.class, symbolId);
		// The symbol and then its market settings must both be found; if ExceptionUtil returns
		// instead of throwing, 9999 is returned.
		if (tradeSymbol == null) {
			ExceptionUtil.throwNullPointerExceptionError("tradeSymbol==null");
			return 9999;
		}

		// 获取市场配置
		CustGroupMkt custGroupMkt = globalDateProvider.getIData(CustGroupMkt.class, tradeSymbol.getMarket_id());
		if (custGroupMkt == null) {
			ExceptionUtil.throwNullPointerExceptionError("custGroupMkt==null");
			return 9999;
		}

		double maxQuantity = custGroupMkt.getMax_quantity();
		double minQuantity = custGroupMkt.getMin_quantity();
		double stepLength = custGroupMkt.getStep_length();

		// 小于最小手数
		if (JjhDoubleUtil.lessThan(orderQuantity, minQuantity)) {

			// A quantity exactly one lot below the minimum gets its own code: min 2 with quantity
			// 1 gives 21050, while quantity 0.5 gives ORDER_LOTS_LESS_THAN_MIN.
			if (JjhDoubleUtil.equals(minQuantity - orderQuantity - 1, 0)) {

				result = 21050;
			} else {

				result = CcErrCode.ORDER_LOTS_LESS_THAN_MIN;
			}
		}

		// 大于最大手数
		else if (JjhDoubleUtil.greatThan(orderQuantity, maxQuantity)) {

			// Likewise one lot above the maximum: max 100 with quantity 101 gives 21051, while 150
			// gives ORDER_LOTS_GREATER_THAN_MAX.
			if (JjhDoubleUtil.equals(orderQuantity - maxQuantity - 1, 0)) {

				result = 21051;
			} else {

				result = CcErrCode.ORDER_LOTS_GREATER_THAN_MAX;
			}
		}
		// 根据步长检测下单手数
		else if (!JjhDoubleUtil.remainIsZero(orderQuantity, stepLength)) {
			// The step is checked only when min and max both pass, so at most one code is
			// returned.
			result = CcErrCode.ORDER_LOTS_NOT_ALLOW;
		}

		return result;
	}

	/**
	 * 判断设置是否合理
	 * 
	 * @param beginEndPrice
	 * @param stopPriceStr
	 * @return true合理，false不合理
	 */
	private static boolean isStopPriceLegal(BeginEndPrice beginEndPrice, String stopPriceStr) {
		boolean isLegal = false;
		// Non-numeric text is illegal; a number is rejected only when lessThan begin or greatThan
		// end, so a value equal to a bound passes, e.g. 1.20 in [1.10, 1.20].
		if (NumberUtils.isNumber(stopPriceStr)) {
			double priceValue = Double.parseDouble(stopPriceStr);
			if (JjhDoubleUtil.lessThan(priceValue, beginEndPrice.getBeginPrice())
					|| JjhDoubleUtil.greatThan(priceValue, beginEndPrice.getEndPrice())) {
			} else {
				isLegal = true;
			}
		}

		return isLegal;
	}
	
}
