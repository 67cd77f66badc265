/*
 * Sends the four kinds of pending order (buy, sell, buy stop and sell stop) through
 * TraderServiceAPIManager with this singleton as listener. Replies 20031, 20041, 20051 and 20061
 * all go to the view unchanged under code 1014, the same code OrderCreatorImmControl uses, so a
 * view listening there receives both.
 */
package com.braronex.jjhcps.android.trader.control;

import com.bradalin.cornu.webtrade.sdk.message.bean.TradeOrderPost;
import com.braronex.jjhcps.android.trader.control.base.TraderBaseControl;
import com.braronex.jjhcps.android.trader.serviceapi.TraderServiceAPIManager;

public class OrderCreatorPendingControl extends TraderBaseControl
{
	private OrderCreatorPendingControl()
	{
	}

	@Override
	public void onResult(Object result, int tid)
	{
		super.onResult(result, tid);
		switch (tid)
		{
		case 20031:
		case 20041:
		case 20051:
		case 20061:
			toView(result, 1014);
			break;
		default:
			break;
		}
	}

	private static class OrderCreatorPendingControlHolder
	{
		/**
		 * Created once, the first time getInstance loads the holder class.
		 */
		public static OrderCreatorPendingControl instance = new OrderCreatorPendingControl();
	}

	public static OrderCreatorPendingControl getInstance()
	{
		return OrderCreatorPendingControlHolder.instance;
	}

	public void openBuyPending(TradeOrderPost order)
	{
		TraderServiceAPIManager.getInstance().openBuyPending(order, this);
	}

	public void openSellPending(TradeOrderPost order)
	{
		TraderServiceAPIManager.getInstance().openSellPending(order, this);
	}

	public void openBuyStopPending(TradeOrderPost order)
	{
		TraderServiceAPIManager.getInstance().openBuyStopPending(order, this);
	}

	public void openSellStopPending(TradeOrderPost order)
	{
		TraderServiceAPIManager.getInstance().openSellStopPending(order, this);
	}
}
