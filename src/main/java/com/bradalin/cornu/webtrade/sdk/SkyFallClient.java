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
	 * The one operation here that returns MB10992, the same reply type as modifyPassword. funds is
	 * an int while price is a double, so fractional amounts can only travel in price.
	 */
	MB10992 balanceReq(int adminId, int contId, int type, int funds, double price ,String remark);
	
	// 获取系统公告
	MB10012 getNotice();
	
	
	// 客户重设密码
	MB15992 custReset(int adminId);
	
	
	/**
	 * 
	 * @Title: 获取全部集团行情
	 */
	MB12062 queryAllQuoto();
	
	
	/**
	 * 
	 * @Title: 开购买仓
	 */
	MB20012 openBuyHolding(int adminId, TradeOrderPost tradeOrderPost);
	
	
	/**
	 * 
	 * @Title: 开卖仓
	 */
	MB20012 openSellHolding(int adminId, TradeOrderPost tradeOrderPost);

	
	/**
	 * 
	 * @Title: 订单续期
	 */
	MB20012 extensionHolding(int adminId, TradeOrderPost tradeOrderPost);
	
	
	/**
	 * 
	 * @Title: 修改订单
	 */
	MB20012 modifyHolding(int adminId, TradeOrderPost tradeOrderPost);
	
	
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
	MB13502 getHoldingOrderStatistics(int adminId);
	
	
	/**
	 * 
	 * @Title: 开挂买仓
	 */
	MB20012 openBuyPending(int adminId, TradeOrderPost tradeOrderPost);

	/**
	 * Sell-side counterpart of openBuyPending. It takes the same TradeOrderPost shape and returns
	 * the same MB20012 reply.
	 */
	MB20012 openSellPending(int adminId, TradeOrderPost tradeOrderPost);
	
	/**
	 * Buy-side stop pending order. Like the other pending calls, it is keyed by adminId and
	 * described by a TradeOrderPost.
	 */
	MB20012 openBuyStopPending(int adminId, TradeOrderPost tradeOrderPost);
	
	/**
	 * Sell-side counterpart of openBuyStopPending, with the same parameters and reply type.
	 */
	MB20012 openSellStopPending(int adminId, TradeOrderPost tradeOrderPost);
	
	/**
	 * 
	 * @Title: 开止损平买仓
	 */
	MB20012 openTdBuyClosePending(int adminId, TradeOrderPost tradeOrderPost);
	
	/**
	 * 
	 * @Title: 开止损平空仓
	 */
	MB20012 openTdSellClosePending(int adminId, TradeOrderPost tradeOrderPost);
	
	
	/**
	 * 
	 * @Title: 开止盈买仓
	 */
	MB20012 openTdBuyPending(int adminId, TradeOrderPost tradeOrderPost);
	
	
	/**
	 * 
	 * @Title: 开止盈卖仓
	 */
	MB20012 openTdSellPending(int adminId, TradeOrderPost tradeOrderPost);
	
	
	/**
	 * 
	 * @Title: 修改挂单
	 */
	MB20012 modifyPending(int adminId, TradeOrderPost tradeOrderPost);
	
	
	/**
	 * 
	 * @Title: 删除挂单
	 */
	MB20012 cancelPending(int adminId, TradeOrderPost tradeOrderPost);
	
	
	/**
	 * Unlike the other trade calls, this one takes only a symbolId and no TradeOrderPost, so the
	 * order to undo is chosen from the symbol alone.
	 */
	MB20012 cancelLastTrade(int adminId, int symbolId);
	
	
	// 套利合约平仓
    
	MB20012 closeWith(int adminId, TradeOrderPost frontPost, TradeOrderPost backPost);
	
	
	// 反向合约平仓

	MB20012 closeBy(int adminId, TradeOrderPost tradeOrderPost);

	// 买仓批量平仓
	
	MB20012 closeBuyHolding(int adminId, TradeOrderPost tradeOrderPost);
	
	
	
	// 卖仓批量平仓
	
	MB20012 closeSellHolding(int adminId, TradeOrderPost tradeOrderPost);

	
	
	// 买仓交割
	
	MB20012 deliveryBuyHolding(int adminId, TradeOrderPost tradeOrderPost);

	
	// 卖仓交割
	
	MB20012 deliverySellHolding(int adminId, TradeOrderPost tradeOrderPost);

	
	
	/**
     * 
     * @Title: 查询标的行情信息;    
     */
    MB13032 getTradeSymbolsFor3_3(List<QueryType> userAccntId) ;
    
    
    /**
     * 
     * @Title: 单订单信息查询    
     */
    MB13332 getTradeOrders(int adminId, List<QueryType> queryTypes, QueryTimeType queryTimeType);
    
    
    /**
     * 
     * @Title: 查询用户账户信息    
     */
    MB13312 getTradeAccnts(int adminId);
    
    
    /**
     * 
     * @Title: 获取系统配置信息   
     */
    MB13012 getSysConfig(String group);
    
    
    /**
     * 
     * @Title: 获取用户信息
     */
    MB13102 getCustInfo(int adminId);
    
    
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
    MB12153 getStockList(List<Integer> market);
    
    
    /**
     * 
     * @Title: 查询标的交易信息   
     */
    MB13452 getSymbolOpts(List<Integer> symbolId);
    
    
    /**
     * 
     * @Title: 查询系统账号信息    
     */
    MB13352 getSysAccnts();
    
    
    /**
     * 
     * @Title: 查询客户集团信息    
     */
    MB13522 getCustGroup(int custId);


    /**
     * 
     * @Title: 交易变换标的    
     */
    MB12052 symbolSwitch(List<SymbolSwitch> symbolSwitchs) ;
}
