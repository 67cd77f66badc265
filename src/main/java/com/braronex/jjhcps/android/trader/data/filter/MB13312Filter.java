/*
 * Applies an account-update push to the cached trader account. Balance, margin and frozen margin
 * are copied in, and then the derived account figures are recomputed. Every path returns null.
 */
package com.braronex.jjhcps.android.trader.data.filter;

import com.bradalin.cornu.webtrade.sdk.message.all.MB13312;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;
import com.braronex.jjhcps.android.trader.data.bean.TradeAccnts;
import com.braronex.jjhcps.android.trader.utils.TraderBizUtil;

import java.util.List;

/** 
 * @Description: 交易者账号信息更新的Filter
 * @Project: jjhcps
 * @File: com.braronex.jjhcps.android.trader.data.filter.MB13312Filter.java
 */
public class MB13312Filter implements IFilter {
	
	@Override
	public Object doFilter(Object object) {
		MB13312 mb13312 = (MB13312)object;
		List<MB13312> tradeAccntList = mb13312.getTradeAccnts();
		TradeAccnts tradeAccount = GlobalDateProvider.getInstance().getIData(TradeAccnts.class);//我的账户信息
		// With no cached account, or an empty or null list, nothing is changed.
		if(tradeAccntList==null||tradeAccount==null||tradeAccntList.isEmpty()){
			return null;
		}
		// Every entry writes the same three fields of the one cached account, so the last entry's
		// values remain.
		for(MB13312 mbTradeAccount : tradeAccntList){//取到最后一个修改账户
			tradeAccount.setBalance(mbTradeAccount.getBalance());
			tradeAccount.setMargin(mbTradeAccount.getMargin());
			tradeAccount.setFrozen_margin(mbTradeAccount.getFrozen_margin());
		}
		TraderBizUtil.refleshAccnts(GlobalDateProvider.getInstance());
		return null;
	}

}
