/*
 * Supports the pending-order detail screen: it refreshes a cached pending order's current price
 * from a quote push and cancels a pending order by id. Both operations look the order up in
 * GlobalDateProvider by id. Cancellation converts the stored TradeOrders into a TradeOrderPost and
 * passes it to TraderServiceAPIManager with this control as listener.
 */
package com.braronex.jjhcps.android.trader.control;

import com.bradalin.cornu.webtrade.sdk.message.bean.TradeOrderPost;
import com.braronex.jjhcps.android.trader.control.base.TraderBaseControl;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;
import com.braronex.jjhcps.android.trader.data.bean.SendQuoto;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrders;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrdersPending;
import com.braronex.jjhcps.android.trader.data.bean.WebQuoto;
import com.braronex.jjhcps.android.trader.serviceapi.TraderServiceAPIManager;

import java.util.List;

/**
 * Profile:挂单详情
 */
public class PendingDetailControl extends TraderBaseControl
{
	private static PendingDetailControl pendingDetailControl;

	public static PendingDetailControl getInstance()
	{
		// Created on the first call and reused after that.
		if (pendingDetailControl == null)
		{
			pendingDetailControl = new PendingDetailControl();
		}
		return pendingDetailControl;
	}

	/**
	 * 是否收到该挂单品种对应类型的行情，收到则更新挂单的现价
	 * 
	 * @param orderId
	 * @param sendQuoto
	 * @return
	 */
	public boolean pushIsComing(int orderId, SendQuoto sendQuoto)
	{
		List<WebQuoto> quoto = sendQuoto.getQuotoes();
		// Returns false early when the push has no quote list, the id has no cached order, or the
		// order has no trade order.
		if (quoto == null)
		{
			return false;
		}
		TradeOrdersPending tp = GlobalDateProvider
				.getInstance().getIData(TradeOrdersPending.class, orderId);
		if (tp == null || tp.getTradeOrder() == null)
		{
			return false;
		}
		for (WebQuoto webQuoto : quoto)
		{
			// Only quotes for the order's symbol count. Quote type 21 updates orders of type 5 or
			// 3, and type 20 updates types 4 or 2; for example, a type-20 quote for an order of
			// type 3 is skipped and the loop goes on. The first match writes the price into
			// close_prc, updates the cache and returns true.
			if (webQuoto.getSmblId() == tp.getTradeOrder().getSmbl_id())
			{
				if (webQuoto.getQuotoType() == 21)
				{
					if (tp.getTradeOrder().getOrder_type() == 5
							|| tp.getTradeOrder().getOrder_type() == 3)
					{
						tp.getTradeOrder().setClose_prc(webQuoto.getPrice());
						GlobalDateProvider.getInstance().updateIData(tp);
						return true;
					}
				}
				else if (webQuoto.getQuotoType() == 20)
				{
					if (tp.getTradeOrder().getOrder_type() == 4
							|| tp.getTradeOrder().getOrder_type() == 2)
					{
						tp.getTradeOrder().setClose_prc(webQuoto.getPrice());
						GlobalDateProvider.getInstance().updateIData(tp);
						return true;
					}
				}
			}
		}
		// Reached when no quote matched the order's symbol and type pairing.
		return false;
	}

	/**
	 * 撤销挂单
	 * 
	 * @param orderId
	 */
	public void cancelOrder(int orderId)
	{
		TradeOrdersPending tp = GlobalDateProvider
				.getInstance().getIData(TradeOrdersPending.class, orderId);
		// An unknown id or a missing trade order does nothing, and the view is not told.
		if (tp != null && tp.getTradeOrder() != null)
		{
			cancelOrder(tp.getTradeOrder());
		}
	}

	/**
	 * 撤销挂单
	 * 
	 * @param order
	 */
	private void cancelOrder(TradeOrders order)
	{
		if (order != null)
		{
			cancelPendingOrder(order.orderToPost());
		}
	}

	/************************* API ***********************/
	private void cancelPendingOrder(TradeOrderPost tradeOrdersPost)
	{
		TraderServiceAPIManager.getInstance().cancelPending(tradeOrdersPost,
				this);
	}
}
