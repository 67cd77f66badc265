package com.bradalin.cornu.webtrade.sdk;

import com.bradalin.cornu.webtrade.sdk.message.all.MB10012;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10992;
import com.bradalin.cornu.webtrade.sdk.message.all.MB12012;
import com.bradalin.cornu.webtrade.sdk.message.all.MB12052;
import com.bradalin.cornu.webtrade.sdk.message.all.MB12062;
import com.bradalin.cornu.webtrade.sdk.message.all.MB12153;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13012;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13032;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13082;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13102;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13312;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13332;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13352;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13452;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13462;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13502;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13522;
import com.bradalin.cornu.webtrade.sdk.message.all.MB15992;
import com.bradalin.cornu.webtrade.sdk.message.all.MB20012;
import com.bradalin.cornu.webtrade.sdk.message.bean.QueryTimeType;
import com.bradalin.cornu.webtrade.sdk.message.bean.QueryType;
import com.bradalin.cornu.webtrade.sdk.message.bean.QuotoPost;
import com.bradalin.cornu.webtrade.sdk.message.bean.SymbolSwitch;
import com.bradalin.cornu.webtrade.sdk.message.bean.TradeOrderPost;

import java.util.List;

/**
 * Each method sends one request and blocks for its typed reply, an MB class named after the reply
 * code. All order-changing calls share MB20012 as their result type, so callers tell the outcomes
 * apart by the method they called, not by the return type.
 */
public interface SkyFallClient extends IBaseSkyFallClient {
	
	/**
	 * The one operation here that returns MB10992, the same reply type as modifyPassword. balance is
	 * a double, so the amount may be fractional.
	 */
	MB10992 balanceReq(int custId, int accntId, int bankId, int reqType, double balance ,String reqReason);
	
	// 获取系统公告
	MB10012 getNotice();
	
	
	// 客户重设密码
	MB15992 custReset(int custId);
	
	
	/**
	 * 
	 * @Title: 获取全部集团行情
	 */
	MB12062 queryAllQuoto();
	
	
	/**
	 * 
	 * @Title: 开购买仓
	 */
	MB20012 openBuyHolding(int askId, TradeOrderPost tradeOrderPost);
	
	
	/**
	 * 
	 * @Title: 开卖仓
	 */
	MB20012 openSellHolding(int askId, TradeOrderPost tradeOrderPost);

	
	/**
	 * 
	 * @Title: 订单续期
	 */
	MB20012 extensionHolding(int askId, TradeOrderPost tradeOrderPost);
	
	
	/**
	 * 
	 * @Title: 修改订单
	 */
	MB20012 modifyHolding(int askId, TradeOrderPost tradeOrderPost);
	
	
	/**
	 * 
	 * @Title: 修改密码
	 */
	MB10992 modifyPassword(int adminId, String oldPass, String newPass);

	
	/**
	 * 
	 * @Title: 获取文华行情
	 */
	MB12012 queryQuotoPost(QuotoPost quotoPost);
	
	
	// 获取用户订单的统计
	MB13502 getHoldingOrderStatistics(int accntId);
	
	
	/**
	 * 
	 * @Title: 开挂买仓
	 */
	MB20012 openBuyPending(int askId, TradeOrderPost tradeOrderPost);

	/**
	 * Sell-side counterpart of openBuyPending. It takes the same TradeOrderPost shape and returns
	 * the same MB20012 reply.
	 */
	MB20012 openSellPending(int askId, TradeOrderPost tradeOrderPost);
	
	/**
	 * Buy-side stop pending order. Like the other pending calls, it is keyed by askId and
	 * described by a TradeOrderPost.
	 */
	MB20012 openBuyStopPending(int askId, TradeOrderPost tradeOrderPost);
	
	/**
	 * Sell-side counterpart of openBuyStopPending, with the same parameters and reply type.
	 */
	MB20012 openSellStopPending(int askId, TradeOrderPost tradeOrderPost);
	
	/**
	 * 
	 * @Title: 开止损平买仓
	 */
	MB20012 openTdBuyClosePending(int askId, TradeOrderPost tradeOrderPost);
	
	/**
	 * 
	 * @Title: 开止损平空仓
	 */
	MB20012 openTdSellClosePending(int askId, TradeOrderPost tradeOrderPost);
	
	
	/**
	 * 
	 * @Title: 开止盈买仓
	 */
	MB20012 openTdBuyPending(int askId, TradeOrderPost tradeOrderPost);
	
	
	/**
	 * 
	 * @Title: 开止盈卖仓
	 */
	MB20012 openTdSellPending(int askId, TradeOrderPost tradeOrderPost);
	
	
	/**
	 * 
	 * @Title: 修改挂单
	 */
	MB20012 modifyPending(int askId, TradeOrderPost tradeOrderPost);
	
	
	/**
	 * 
	 * @Title: 删除挂单
	 */
	MB20012 cancelPending(int askId, TradeOrderPost tradeOrderPost);
	
	
	/**
	 * Unlike the other trade calls, this one takes only an accntId and no TradeOrderPost, so the
	 * order to undo is chosen from the account alone.
	 */
	MB20012 cancelLastTrade(int askId, int accntId);
	
	
	// 套利合约平仓
    
	MB20012 closeWith(int askId, TradeOrderPost frontPost, TradeOrderPost backPost);
	
	
	// 反向合约平仓

	MB20012 closeBy(int askId, TradeOrderPost tradeOrderPost);

	// 买仓批量平仓
	
	MB20012 closeBuyHolding(int askId, TradeOrderPost tradeOrderPost);
	
	
	
	// 卖仓批量平仓
	
	MB20012 closeSellHolding(int askId, TradeOrderPost tradeOrderPost);

	
	
	// 买仓交割
	
	MB20012 deliveryBuyHolding(int askId, TradeOrderPost tradeOrderPost);

	
	// 卖仓交割
	
	MB20012 deliverySellHolding(int askId, TradeOrderPost tradeOrderPost);

	
	
	/**
     * 
     * @Title: 查询标的行情信息;    
     */
    MB13032 getTradeSymbolsFor3_3(List<QueryType> types) ;
    
    
    /**
     * 
     * @Title: 单订单信息查询    
     */
    MB13332 getTradeOrders(int custId, List<QueryType> queryTypes, QueryTimeType queryTimeType);
    
    
    /**
     * 
     * @Title: 查询用户账户信息    
     */
    MB13312 getTradeAccnts(int custId);
    
    
    /**
     * 
     * @Title: 获取系统配置信息   
     */
    MB13012 getSysConfig(String key);
    
    
    /**
     * 
     * @Title: 获取用户信息
     */
    MB13102 getCustInfo(int custId);
    
    
    /**
     * 
     * @Title: 获取标的分组信息    
     */
    MB13082 getGroupMarkets(int groupId);
    
    
    /**
     * 
     * @Title: 获取股票标签    
     */
    MB13462 getStockTag();
    
    
    /**
     * 
     * @Title: 获取股票列表    
     */
    MB12153 getStockList(List<Integer> stockIds);
    
    
    /**
     * 
     * @Title: 查询标的交易信息   
     */
    MB13452 getSymbolOpts(List<Integer> symbolIds);
    
    
    /**
     * 
     * @Title: 查询系统账号信息    
     */
    MB13352 getSysAccnts();
    
    
    /**
     * 
     * @Title: 查询客户集团信息    
     */
    MB13522 getCustGroup(int groupId);


    /**
     * 
     * @Title: 交易变换标的    
     */
    MB12052 symbolSwitch(List<SymbolSwitch> symbolSwitchs) ;
}
