/*
 * Handles a stop-out notice. doStopOutNotice overwrites balance, margin and frozen margin on
 * cached accounts, clears cached closed, pending and holding orders, sets isHoldingQuery and asks
 * for the customer's holding orders. When a 13361 reply arrives its orders are cached. If the flag
 * is set, the flag is cleared, pending and history orders are requested, and accounts and
 * profit/loss are recalculated from the returned holdings. Setting and checking the flag both
 * happen under this object's monitor.
 */
package com.braronex.jjhcps.android.trader.control;

import com.bradalin.cornu.webtrade.sdk.message.all.MB13312;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13332;
import com.braronex.jjhcps.android.trader.control.base.TraderBaseControl;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;
import com.braronex.jjhcps.android.trader.data.bean.CustInfo;
import com.braronex.jjhcps.android.trader.data.bean.TradeAccnts;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrders;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrdersClosed;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrdersHolding;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrdersPending;
import com.braronex.jjhcps.android.trader.utils.TraderBizUtil;

import java.util.List;

/**
 * 爆仓
 */
public class StopOutControl extends TraderBaseControl
{
	/**
	 * True from a stop-out notice until the first holding reply after it, so the follow-up queries
	 * and recalculations run once per notice.
	 */
	private boolean isHoldingQuery = false;

	private StopOutControl()
	{
	}

	private static class StopOutControlHolder
	{
		public static StopOutControl instance = new StopOutControl();
	}

	public static StopOutControl getInstance()
	{
		return StopOutControlHolder.instance;
	}

	@Override
	public void onResult(Object result, int tid)
	{
		super.onResult(result, tid);
		switch (tid)
		{
		case 13361:
			synchronized (this)
			{
				// 爆仓后先查询持仓单，持仓单返回后再查询挂单和历史订单，并刷新资金和盈亏
				List<TradeOrders> rt = TradeOrders
						.MbToTradeOrdersList(((MB13332) result)
								.getTradeOrders());
				// Every 13361 reply is cached, even with no stop-out under way; only the follow-up
				// steps depend on the flag.
				TraderBizUtil.cacheTradeOrders(rt,
						GlobalDateProvider.getInstance());
				if (isHoldingQuery)
				{
					// Cleared before the follow-up queries so a later 13361 reply does not start
					// another round.
					isHoldingQuery = false;
					queryPendingAndHistroyOrder();
					TraderBizUtil.refleshAccnts(rt,
							GlobalDateProvider.getInstance());
					TraderBizUtil.calcProfitLoss(rt,
							GlobalDateProvider.getInstance());
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 爆仓消息处理
	 */
	public void doStopOutNotice(MB13312 mb)
	{
		// （1）修改资金信息
		// （2）清空历史单、挂单、持仓单
		refreshAccnt(mb.getTradeAccnts());
		// Cleared before the holding query so old orders do not mix with the orders in the reply.
		GlobalDateProvider.getInstance().clearIData(TradeOrdersClosed.class);
		GlobalDateProvider.getInstance().clearIData(TradeOrdersPending.class);
		GlobalDateProvider.getInstance().clearIData(TradeOrdersHolding.class);

		synchronized (this)
		{
			isHoldingQuery = true;
		}

		queryOrderHoldingFromComm(GlobalDateProvider.getInstance()
				.getIData(CustInfo.class).getId());
	}

	/*************************
	 * 修改Trader资金信息
	 *********************************/

	/**
	 * 刷新账户
	 * 
	 * @param accntsLists
	 */
	private void refreshAccnt(List<MB13312> accntsLists)
	{
		List<TradeAccnts> oldTemp = TraderBizUtil
				.queryTradeAccntsFromData(GlobalDateProvider.getInstance());
		if (oldTemp != null)
		{
			// Each incoming account updates every cached account with the same id. Incoming
			// accounts without a match are ignored, and nothing changes when the query returns
			// null. Fields are set on the objects the query returned.
			for (int i = 0; i < accntsLists.size(); i++)
			{
				for (int j = 0; j < oldTemp.size(); j++)
				{
					if (accntsLists.get(i).getId() == oldTemp.get(j).getId())
					{
						oldTemp.get(j)
								.setBalance(accntsLists.get(i).getBalance());// 账户资金
						oldTemp.get(j).setMargin(accntsLists.get(i).getMargin());// 资金占用
						oldTemp.get(j).setFrozen_margin(
								accntsLists.get(i).getFrozen_margin());// 挂单占用资金
					}
				}
			}
		}
	}

	/**
	 * 查询挂单和历史
	 */
	private void queryPendingAndHistroyOrder()
	{
		CustInfo custInfo = GlobalDateProvider.getInstance()
				.getIData(CustInfo.class);
		// With no cached customer, no follow-up queries are sent.
		if (custInfo != null)
		{
			queryOrderPendingFromComm(custInfo.getId());
			queryOrderClosedFromComm(custInfo.getId(),
					TraderBizUtil.getSearchHistroyOrderBeginTime(),
					TraderBizUtil.getSearchHistroyOrderEndTime());
		}
	}
}
