/*
 * Turns a price-change push into a SendQuoto. Each incoming quote is merged into the cached quote
 * line for its symbol. Every cached holding order on a symbol that moved then gets its close price
 * and floating profit or loss recomputed, and the trader accounts are refreshed. The
 * GlobalDateProvider singleton is both read and changed here, so the result depends on what it
 * holds at the time.
 */
package com.braronex.jjhcps.android.trader.data.filter;

import android.annotation.SuppressLint;

import com.bradalin.cornu.webtrade.sdk.message.all.MB12123;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;
import com.braronex.jjhcps.android.trader.data.bean.SendQuoto;
import com.braronex.jjhcps.android.trader.data.bean.TradeAccnts;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrders;
import com.braronex.jjhcps.android.trader.data.bean.WebQuoto;
import com.braronex.jjhcps.android.trader.data.bean.WebQuotoLine;
import com.braronex.jjhcps.android.trader.utils.TraderBizUtil;
import com.braronex.jjhcps.android.utils.ExceptionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * @Description: 价格波动通知Filter
 * @Project: jjhcps
 * @File: com.braronex.jjhcps.android.trader.data.filter.MB12123Filter.java
 */
public class MB12123Filter implements IFilter {

	@SuppressLint("UseSparseArrays")
	@Override
	public Object doFilter(Object object) {
		MB12123 mb12123 = (MB12123)object;
		List<WebQuoto> webQuotos = new ArrayList<WebQuoto>();
		// Keyed by symbol id; the initial capacity of 1 grows as more symbols arrive in one push.
		Map<Integer, WebQuotoLine> webQuotoLines = new HashMap<Integer, WebQuotoLine>(1);//品种Id为Key
		for (MB12123 quote : mb12123.getRt()) {
			WebQuoto webQuoto = WebQuoto.MB12123ToWebQuoto(quote);
			WebQuotoLine webQuotoLine = GlobalDateProvider.getInstance().getIData(WebQuotoLine.class, webQuoto.getSmblId());
			// Quotes for symbols with no cached WebQuotoLine are dropped and never reach the
			// result.
			if(webQuotoLine==null) continue;

			TraderBizUtil.setLineValue(webQuotoLine, webQuoto);//合并原型、更新计算字段

			// The decimal point comes from the cached symbol, so the quote can be formatted to
			// that symbol's precision.
			webQuoto.setDecPoint(webQuotoLine.getSymbol().getDec_point());
			webQuotos.add(webQuoto);
			// Filled from the cached line's symbol id, which the loop below matches against each
			// order's smbl_id.
			webQuotoLines.put(webQuotoLine.getSymbol().getId(), webQuotoLine);
		}
		//修改建仓单的浮动盈亏以及待平仓盈亏
		List<TradeOrders> orders = TraderBizUtil.queryOrderHoldingFromData(GlobalDateProvider.getInstance());
		List<TradeOrders> holdOrders = new ArrayList<TradeOrders>(1);
		for(int i=0;i<orders.size();i++){
			if(orders.get(i)==null||webQuotoLines==null) continue;
			
			WebQuotoLine webQuotoLine = webQuotoLines.get(orders.get(i).getSmbl_id());
			// Orders on symbols absent from this push keep their earlier close price and profit or
			// loss, and are left out of holdOrders.
			if(webQuotoLine==null)continue;
			
			TradeOrders holdOrder = orders.get(i);
			try {
				TraderBizUtil.setClosePriceAddProfitLoss(holdOrder, webQuotoLine, GlobalDateProvider.getInstance());
				holdOrders.add(holdOrder);
			} catch (Exception e) {
				// A failed recomputation keeps the order out of holdOrders; the message carries
				// the order id and the cause.
				ExceptionUtil.throwIllegalStateExceptionError("计算浮动盈亏出错: 挂单ID:"+holdOrder.getId()+", errorMsg:"+e);
			}
		}
		//刷新交易者账户
		List<TradeAccnts> accounts = TraderBizUtil.refleshAccnts(orders, GlobalDateProvider.getInstance());
		
		return new SendQuoto(webQuotos, holdOrders, accounts);
	}

}
