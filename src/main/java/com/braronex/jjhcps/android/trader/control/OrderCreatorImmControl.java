/*
 * Sends immediate buy and sell orders through TraderServiceAPIManager with this singleton as
 * listener, so the replies come back to onResult. Replies 20011 and 20021 both reach the view
 * unchanged under code 1014, so the view cannot tell them apart by code alone.
 */
package com.braronex.jjhcps.android.trader.control;

import com.bradalin.cornu.webtrade.sdk.message.bean.TradeOrderPost;
import com.braronex.jjhcps.android.trader.control.base.TraderBaseControl;
import com.braronex.jjhcps.android.trader.serviceapi.TraderServiceAPIManager;

public class OrderCreatorImmControl extends TraderBaseControl
{
	private OrderCreatorImmControl()
	{
	}

	private static class OrderCreatorImmControlHolder
	{
		public static OrderCreatorImmControl instance = new OrderCreatorImmControl();
	}

	public static OrderCreatorImmControl getInstance()
	{
		return OrderCreatorImmControlHolder.instance;
	}

	@Override
	public void onResult(Object result, int tid)
	{
		super.onResult(result, tid);
		switch (tid)
		{
		case 20011:
		case 20021:
			toView(result, 1014);
			break;
		default:
			break;
		}
	}

	public void openSellHolding(TradeOrderPost to)
	{
		TraderServiceAPIManager.getInstance().openSellHolding(to, this);
	}

	public void openBuyHolding(TradeOrderPost to)
	{
		TraderServiceAPIManager.getInstance().openBuyHolding(to, this);
	}
}
