/*
 * Static helpers for a trading client that work over a shared GlobalDateProvider cache. They sort
 * incoming orders into holding, pending and closed wrappers, merge raw quote ticks into one quote
 * line per symbol, and recompute floating profit for held orders from the latest quote line. They
 * also roll account net values and closed-order totals up from the cache. Quote lines and symbols
 * must be cached before calcProfitLoss or refleshAccnts can give current figures. The query
 * methods read one cached type each and return an empty list, never null, when nothing is cached.
 */
package com.braronex.jjhcps.android.trader.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bradalin.cornu.webtrade.sdk.message.bean.BeginEndPrice;
import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.control.base.BaseControl;
import com.braronex.jjhcps.android.trader.config.TraderConfig;
import com.braronex.jjhcps.android.trader.data.BaseDataProvider;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;
import com.braronex.jjhcps.android.trader.data.bean.CustGroup;
import com.braronex.jjhcps.android.trader.data.bean.ReportTotal;
import com.braronex.jjhcps.android.trader.data.bean.TradeAccnts;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrders;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrdersClosed;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrdersHolding;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrdersPending;
import com.braronex.jjhcps.android.trader.data.bean.TradeSymbol;
import com.braronex.jjhcps.android.trader.data.bean.TradeWebQuoteLine;
import com.braronex.jjhcps.android.trader.data.bean.WebQuoto;
import com.braronex.jjhcps.android.trader.data.bean.WebQuotoLine;
import com.braronex.jjhcps.android.trader.utils.comp.OrderComp;
import com.braronex.jjhcps.android.trader.utils.comp.QuotoLineComp;
import com.braronex.jjhcps.android.utils.DoubleUtil;
import com.braronex.jjhcps.android.utils.ExceptionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TraderBizUtil {
	
	/**
	 * Adds charge, profit_loss, over_night and lots from every per-symbol-per-account total into a
	 * fresh ReportTotal, so the result has no symbol or order type of its own; with no closed
	 * orders the unmodified new ReportTotal is returned.
	 */
	public static ReportTotal getReportTotalAll(GlobalDateProvider globalDateProvider){
		List<ReportTotal> reportTotals = getReportTotalFromData(globalDateProvider);
		ReportTotal rt = new ReportTotal();
		for(ReportTotal r:reportTotals){
			rt.setCharge(rt.getCharge()+r.getCharge());
			rt.setProfit_loss(rt.getProfit_loss()+r.getProfit_loss());
			rt.setOver_night(rt.getOver_night()+r.getOver_night());
			rt.setLots(rt.getLots()+r.getLots());
		}
		
		return rt;
	}
	
	/**归类cache订单**/
	public static short cacheTradeOrders(List<TradeOrders> tradeOrders, GlobalDateProvider globalDateProvider){
		if(tradeOrders==null||tradeOrders.isEmpty())
			return -1;
		
		short res = -1;
		for(TradeOrders to:tradeOrders){
			short type = OrderUtil.getTradeOrderType(to);
			switch(type){
			case 1:
				// The symbol is attached before wrapping so later profit and draft-point
				// calculations can read it; it is looked up in the passed provider, while the
				// wrapper is added to the singleton instance.
				to.setSymbol(globalDateProvider.getIData(TradeSymbol.class, to.getSmbl_id()));
				TradeOrdersHolding orderHolding = new TradeOrdersHolding(to);
				GlobalDateProvider.getInstance().addIData(orderHolding);
				res = type;
				break;
			case 2:
				to.setSymbol(globalDateProvider.getIData(TradeSymbol.class, to.getSmbl_id()));
				TradeOrdersPending ordersPending= new TradeOrdersPending(to);
				GlobalDateProvider.getInstance().addIData(ordersPending);
				res = type;
				break;
			case 3:
				to.setSymbol(globalDateProvider.getIData(TradeSymbol.class, to.getSmbl_id()));
				TradeOrdersClosed tradeOrdersClosed = new TradeOrdersClosed(to);
				GlobalDateProvider.getInstance().addIData(tradeOrdersClosed);
				res = type;
				break;
			}
		}
		
		return res;
	}
	
	/**重新计算账户净值及持仓盈亏**/
	public static List<TradeAccnts> refleshAccnts(GlobalDateProvider globalDateProvider){
		// Uses every cached holding order.
		List<TradeOrders> allHoldingOrders = queryOrderHoldingFromData(globalDateProvider);
		return refleshAccnts(allHoldingOrders, globalDateProvider);
	}
	
	/**重新计算账户净值及持仓盈亏**/
	@SuppressLint("UseSparseArrays")
	public static List<TradeAccnts> refleshAccnts(List<TradeOrders> allHoldingOrders,GlobalDateProvider globalDateProvider){
		// The accounts come straight from the cache and are changed in place. Net value and profit
		// are reset from the balance before the holdings are added, so repeated calls do not
		// accumulate. Example: balance 1000 with holdings of +30 and -10 on that account gives net
		// value 1020 and prefitLoss 20.
		List<TradeAccnts> tradeAccentLists = queryTradeAccntsFromData(globalDateProvider);
		Map<Integer,TradeAccnts> tradeAccnts = new HashMap<Integer,TradeAccnts>();
		for(TradeAccnts t:tradeAccentLists){
			tradeAccnts.put(t.getId(), t);
			t.setCouldUseMargin(DoubleUtil.subtract(t.getBalance(),t.getMargin(),t.getFrozen_margin()));
			t.setNetValue(t.getBalance());
			t.setPrefitLoss(0);
		}
		
		if(allHoldingOrders!=null){
			for(TradeOrders to:allHoldingOrders){
				// Holdings whose accnt_id matches no cached account are ignored.
				TradeAccnts trade =  tradeAccnts.get(to.getAccnt_id());
				if(trade!=null){
					//可用预付款：可用预付款=可用预付款+持仓盈亏
					trade.setCouldUseMargin(DoubleUtil.add(trade.getCouldUseMargin(), to.getProfit_loss()));
					//账户净值:账号净值=账号净值+持仓盈亏
					trade.setNetValue(DoubleUtil.add(trade.getNetValue(), to.getProfit_loss()));
					//持仓盈亏
					trade.setPrefitLoss(DoubleUtil.add(trade.getPrefitLoss(), to.getProfit_loss()));
				}
			}
		}
		
		// The caller gets a new list filled with clone() results of the updated accounts, not the
		// cached objects.
		List<TradeAccnts> tradeAccentListsTemp = new ArrayList<TradeAccnts>(1);
		for(int i=0;i<tradeAccentLists.size();i++){
			tradeAccentListsTemp.add((TradeAccnts) tradeAccentLists.get(i).clone());
		}
		
		return tradeAccentListsTemp;
	}
	
	/**重新计算持仓盈亏
	 * @param allHoldingOrders
	 * @param globalDateProvider
	 */
	public static void calcProfitLoss(List<TradeOrders> allHoldingOrders,GlobalDateProvider globalDateProvider){
		// Orders with no cached WebQuotoLine for their symbol keep their previous close price and
		// profit; an exception for one order is handed to ExceptionUtil together with that order's
		// id.
		if(allHoldingOrders!=null && !allHoldingOrders.isEmpty()){
			for(TradeOrders order: allHoldingOrders){
				WebQuotoLine quotoLine = globalDateProvider.getIData(WebQuotoLine.class, order.getSmbl_id());
				if(quotoLine!=null){
					try{
						setClosePriceAddProfitLoss(order, quotoLine, globalDateProvider);
					}catch(Exception e){
						ExceptionUtil.throwIllegalAccessError("计算浮动盈亏出错: 挂单ID:"+order.getId()+", "+e);
					}
				}
			}
		}
	}
	
	/**
	* 设置持仓订单的价格, 并计算浮动盈亏
	* @param order
	* @param quotoLine 最新的行情
	* @param globalDateProvider
	*/
	public static void setClosePriceAddProfitLoss(TradeOrders order, WebQuotoLine quotoLine, 
			GlobalDateProvider globalDateProvider) throws Exception{
		// A buy (type 0) is valued at the line's low price and a sell (type 1) at its high price;
		// any other type, such as a pending order, throws. The close price must be set first
		// because getProfitLoss and getLeftDraftPoint both read it.
		if( order.getOrder_type() == 0 ){
			order.setClose_prc(quotoLine.getLowPrice().getPrice());
		}else if( order.getOrder_type() == 1 ){
			order.setClose_prc(quotoLine.getHighPrice().getPrice());
		}else{
			throw new IllegalStateException("非法的定单类型" + order.getOrder_type());
		}
		
		double profitLoss = getProfitLoss(order, quotoLine.getSymbol(), globalDateProvider);
		order.setProfit_loss(profitLoss);
		
		//计算已移动的点数, 只有设置了止损价且有移动点数的订单才有这个指标
		if( !DoubleUtil.equals(0, order.getLoss_prc()) && order.getDraft_point()!=0 )
			order.setLeft_draft_point (
					getLeftDraftPoint( order.getDraft_point() , order.getClose_prc(), order.getDraft_prc(), order.getSymbol().getDec_point(), order.getOrder_type())
			);
	}
	
	/**
	 * Every type other than 0 is treated as a sell here. The point gain is close minus open for a
	 * buy and open minus close otherwise. In point mode the result is lots × points × contract
	 * size × calc_point_rate, scaled by the symbol's calc_profit_point. Otherwise it is lots ×
	 * points × contract size × the rate from the profit currency to the account currency. Example:
	 * buy 2 lots, open 1.1000, close 1.1050, contract size 100000, rate 1 gives 0.005 × 2 × 100000
	 * = 1000.
	 */
	public static double getProfitLoss(TradeOrders order, TradeSymbol symbol, GlobalDateProvider globalDateProvider){
		double openPrice = order.getOpen_prc();
		int orderType = order.getOrder_type();
		double calcQuoteToAccntRate = 1.0;  //盈亏货币转换成账户货币的汇率
		TradeAccnts accnts = globalDateProvider.getIData(TradeAccnts.class, Integer.valueOf(order.getAccnt_id()));

		// The rate is fetched even in point mode, where it is not used.
		calcQuoteToAccntRate = RateConvertorUtil.getProfitLossToAccntRate(accnts, symbol, orderType,  globalDateProvider);
		
		double point = 0.0;
		
		if(order.getOrder_type()==0)
			point = DoubleUtil.subtract(order.getClose_prc(), openPrice);
		else
			point = DoubleUtil.subtract(openPrice, order.getClose_prc());
		
		double contractSize = symbol.getContract_size();
		
		// The CustGroup is dereferenced without a null check, so one must be cached before this is
		// called.
		CustGroup custGroup = globalDateProvider.getIData(CustGroup.class);
		
		double res = 0;
		if( custGroup.isCalc_point_flag()){	//截点浮动盈亏
			double factors[] = {order.getLots(), point, contractSize, symbol.getCalc_point_rate()};
			res = DoubleUtil.multiply(factors);
			double divisor[] = {DoubleUtil.getDoubleByPoint4double(1.0, symbol.getCalc_profit_point())};	//从点数转换成小数
			res = DoubleUtil.divide(res, divisor);
		}else{
			double factors[] = {order.getLots(), point, contractSize, calcQuoteToAccntRate};
			res = DoubleUtil.multiply(factors);
		}
		
		return res;
	}
	
	/**
	 * web quota生成WebQuoteLine
	 * @param webQuotes
	 * @param globalDateProvider
	 * @return
	 */
	@SuppressLint("UseSparseArrays") 
	public static List<WebQuotoLine> getWebQuotoLinesFromQuotas(List<WebQuoto> webQuotes,GlobalDateProvider globalDateProvider){
		// Returns null for null input, unlike the query methods. Quotes for symbols not in the
		// cache are dropped, and several quotes for one symbol merge into a single line. The
		// returned order follows the HashMap, not the input.
		if(webQuotes==null)
			return null;
		
		Map<Integer,WebQuotoLine> result = new HashMap<Integer,WebQuotoLine>(); 
		
		for(WebQuoto w:webQuotes){
			TradeSymbol tradeSymbol = globalDateProvider.getIData(TradeSymbol.class, Integer.valueOf(w.getSmblId()));
			if(tradeSymbol!=null){
				//设置单品种小数位数
				w.setDecPoint(tradeSymbol.getDec_point());
				
				if(result.containsKey(w.getSmblId())){
					WebQuotoLine line = result.get(w.getSmblId());
					setLineValue(line, w);
				}else{
					WebQuotoLine line = new WebQuotoLine(tradeSymbol);
					setLineValue(line,w);
					result.put(w.getSmblId(), line);
				}
			}
		}
		
		return  new ArrayList<WebQuotoLine>(result.values());
	}
	
	/**
	 * Does nothing if either argument is null or the quote belongs to another symbol. Types 16 to
	 * 19 fill the open, close, highest and lowest prices. Type 20 fills the high price with its
	 * limit band from the low-range check and its stop band from the high-range check; type 21
	 * fills the low price with the two checks swapped. An unknown type throws, which also aborts
	 * getWebQuotoLinesFromQuotas.
	 */
	public static void setLineValue(WebQuotoLine line,WebQuoto w){
		if(line == null || w == null || line.getSymbol().getId() != w.getSmblId()){
			return ;
		}
		
		BeginEndPrice limitPrice = new BeginEndPrice();
		BeginEndPrice stopPrice = new BeginEndPrice();
		switch(w.getQuotoType()){
		case 16:
			line.setOpenPrice(w);
			break;
		case 17:
			line.setClosePrice(w);
			break;
		case 18:
			line.setHighestPrice(w);
			break;
		case 19:
			line.setLowestPrice(w);
			break;
		case 20:
			limitPrice = QuotoPriceUtil.checkPendingLowRange(w.getPrice(), line.getSymbol());
			stopPrice = QuotoPriceUtil.checkPendingHighRange(w.getPrice(), line.getSymbol());
			w.setLimitPendingPrice(limitPrice);
			w.setStopLossPendingPrice(stopPrice);
			line.setHighPrice(w);
			break;
		case 21:
			limitPrice = QuotoPriceUtil.checkPendingHighRange(w.getPrice(), line.getSymbol());
			stopPrice = QuotoPriceUtil.checkPendingLowRange(w.getPrice(), line.getSymbol());
			w.setLimitPendingPrice(limitPrice);
			w.setStopLossPendingPrice(stopPrice);
			line.setLowPrice(w);
			break;
		default:
			throw new IllegalStateException("TraderBizUtil -> setLineValue(), unknown type of quoto : " + w.getQuotoType());
		}
	}
	
	/**
	 * 计算剩余的移动点数
	 * @param pot								当前的pot
	 * @param priceNow					当前的最新价
	 * @param comparePrice		用于比较的价格
	 * @param dec							小数点位数
	 * @param orderType			订单买卖类型
	 * @return
	 */
	private static int getLeftDraftPoint(int pot , double priceNow , double comparePrice , int dec , int orderType){
		// Movement is priceNow minus comparePrice, negated for a sell so that a favourable move is
		// positive; it is converted to whole points, subtracted from pot and floored at 0. With a
		// point size of 0.0001, a buy compared at 1.1000 and now at 1.1020 has moved 20 points, so
		// pot 50 leaves 30.
		int res = 0;
		double pointSize = DoubleUtil.getDoubleByPoint(dec);
		double close = DoubleUtil.subtract(priceNow , comparePrice);
		if(orderType == 1)
			close = -close;
		double divisor[] = {pointSize};
		// The int cast truncates toward zero, so 20.7 points counts as 20, and an adverse move of
		// 5 points gives pot + 5.
		res = pot - (int) DoubleUtil.divide(close,divisor);
		if(res<0){
			res = 0;
		}
		return res;
	}
	
	
	/**
	 * 获得报单按钮的图片 
	 * 买入       0
	 * 卖出       1
	 * 限价买入    2
	 * 限价卖出    3
	 * 止损买入    4
	 * 止损卖出    5
	 * @return 报单按钮图片资源Id
	 */
	public static int getOrderTypeResId(int orderType) {
		// Type 1 and every unlisted value fall through to the default sell image.
		int resId = 0;	
		switch (orderType) {
			case 0:
				resId = R.drawable.trader_order_type_buy;
			break;
			case 2:
				resId = R.drawable.trader_order_type_limit_buy;
			break;
			case 4:
				resId = R.drawable.trader_order_type_to_buy;
			break;
			case 3:
				resId = R.drawable.trader_order_type_limit_sell;
			break;
			case 5:
				resId = R.drawable.trader_order_type_to_sell;
			break;
			default:
				resId = R.drawable.trader_order_type_sell;
		}
		return resId;
	}
	
	/**获取根据后台配置，在历史定单的一些地方哪些数据需要显示点数和金额
	 * @param order 
	 * @param context 
	 * @return 盈亏显示文本
	 * */
	public static String getProfitByConfig(TradeOrders order,Context context) {
		// The config must hold profit_show_mode, because its value is used without a null check.
		String valueByKey = TraderConfig.getInstance().getValueByKey("profit_show_mode", context);
		String profitStr = null;
		// Mode "1", or any value ending in "3", shows the stored profit amount; any other mode
		// shows a point count.
		if(valueByKey.equals("1") || valueByKey.endsWith("3")){
			profitStr = order.getProfit_lossStr();
		}else{
			// The point count uses the same direction rule as getProfitLoss, scaled by the
			// symbol's calc_profit_point, so the order must carry a symbol.
			double calc_profit_point = DoubleUtil.getDoubleByPoint4double(1.0, order.getSymbol().getCalc_profit_point());
			double divisor[] = {calc_profit_point};
			double point = 0;
			if(order.getOrder_type() == 0){
				point = order.getClose_prc() - order.getOpen_prc();
			}else{
				point = order.getOpen_prc() - order.getClose_prc();
			}
			point = DoubleUtil.divide(point, divisor);
			profitStr = DoubleUtil.format(Double.valueOf(point));
		}
		return profitStr;
	}
	
	/**获取并统计订单统计信息记录
	 * @param globalDateProvider 
	 * @return 按品种和账户汇总的统计记录*/
	private static List<ReportTotal> getReportTotalFromData(GlobalDateProvider globalDateProvider){
		/**计算净值统计---------支出和盈亏统计*/
		//Map key=品种(symbol_id+accnt_id) ,Value=统计对象
		Map<String,ReportTotal> preReportTotal = new HashMap<String,ReportTotal>();
		ReportTotal total = null;
		//历史订单
		List<TradeOrders> reportList = queryOrderClosedFromData(globalDateProvider);
		String key = null;
		if(reportList != null && !reportList.isEmpty()){
			for(TradeOrders reportItem : reportList){	
				// Only order types below 6 are counted, which are the buy, sell, limit and stop
				// kinds listed for getOrderTypeResId.
				if(reportItem.getOrder_type() < 6){
					key = reportItem.getSmbl_id() +":"+ reportItem.getAccnt_id()	;
					if(preReportTotal.containsKey(key)){
						total = preReportTotal.get(key);
					}else{
						total = new ReportTotal();
					}
					total.setCharge(total.getCharge() + reportItem.getCommission());//手续费
					// Order type and symbol name are overwritten by each later order in the group,
					// so each row keeps those of its last order.
					total.setOrder_type(reportItem.getOrder_type());//订单类型
					total.setSymbolId(reportItem.getSmbl_id());
					total.setSymbolName(reportItem.getSymbol_name());
					total.setProfit_loss(total.getProfit_loss() + reportItem.getProfit_loss());//平仓盈亏
					total.setOver_night(total.getOver_night() + reportItem.getInterest());//交易费用
					total.setLots(total.getLots() + reportItem.getLots());//品种手数
					preReportTotal.put(key, total);
				}
			}
		}
		List<ReportTotal> result = null;
		result = new ArrayList<ReportTotal>(preReportTotal.values());
		// The rows are sorted by OrderComp.TotalOrderComp before they are returned.
		Collections.sort(result, new OrderComp().new TotalOrderComp());
		return result;
	
	}
	

	/**查询行情表**/
	public static List<WebQuotoLine>  queryTradeWebQuoteLine(GlobalDateProvider globalDateProvider) {
		// Each cached TradeWebQuoteLine is unwrapped to its WebQuotoLine, and the result is sorted
		// with QuotoLineComp.
		List<BaseDataProvider.IDatable> list = globalDateProvider.getIDatas(TradeWebQuoteLine.class);
		List<WebQuotoLine> resList = null;
		if(list != null && !list.isEmpty()){
			resList = new ArrayList<WebQuotoLine>(5);
			for (BaseDataProvider.IDatable iDatable : list) {
				TradeWebQuoteLine  tradeWebQuoteLine = (TradeWebQuoteLine) iDatable;
				resList.add(tradeWebQuoteLine.getWebQuotoLine());
			}
		}
		if(resList!=null)
			Collections.sort(resList, new QuotoLineComp());
		return resList==null?new ArrayList<WebQuotoLine>(1):resList;
	}
	
	/**查询所有的账号信息*/
	public static List<TradeAccnts>  queryTradeAccntsFromData(GlobalDateProvider globalDateProvider) {
		// The list holds the cached account objects themselves, so changes made by callers such as
		// refleshAccnts affect the cache.
		List<BaseDataProvider.IDatable> list = globalDateProvider.getIDatas(TradeAccnts.class);
		List<TradeAccnts> resList = null;
		if(list != null && !list.isEmpty()){
			resList = new ArrayList<TradeAccnts>();
			for (BaseDataProvider.IDatable iDatable : list) {
				TradeAccnts  tradeAccnts = (TradeAccnts) iDatable;
				resList.add(tradeAccnts);
			}
		}
		return resList==null?new ArrayList<TradeAccnts>(1):resList;
	}
	
	/**查询订单持仓列表**/
	public static List<TradeOrders> queryOrderHoldingFromData(GlobalDateProvider globalDataprovider) {
		// Each cached holding wrapper is unwrapped to its TradeOrders.
		List<BaseDataProvider.IDatable> list = globalDataprovider.getIDatas(TradeOrdersHolding.class);
		List<TradeOrders> resList= null;
		if(list != null && !list.isEmpty()){
			resList = new ArrayList<TradeOrders>(10);
			for (BaseDataProvider.IDatable iDatable : list) {
				TradeOrdersHolding  tradeOrdersHolding = (TradeOrdersHolding) iDatable;
				resList .add(tradeOrdersHolding.getTradeOrder());
			}
		}
		return resList==null?new ArrayList<TradeOrders>(1):resList;
	}
	
	/**查询已提交的订单**/
	public static List<TradeOrders> queryOrderPendingFromData(GlobalDateProvider globalDateProvider) {
		// Each cached pending wrapper is unwrapped to its TradeOrders.
		List<BaseDataProvider.IDatable> list = globalDateProvider.getIDatas(TradeOrdersPending.class);
		List<TradeOrders> resList= null;
		if(list != null && !list.isEmpty()){
			resList = new ArrayList<TradeOrders>(10);
			for (BaseDataProvider.IDatable iDatable : list) {
				TradeOrdersPending  tradeOrdersPending = (TradeOrdersPending) iDatable;
				resList .add(tradeOrdersPending.getTradeOrder());
			}
		}
		return resList==null?new ArrayList<TradeOrders>(1):resList;
	}
	

	/**查询历史订单**/
	public static List<TradeOrders> queryOrderClosedFromData(GlobalDateProvider globalDataProvider) {
		// Each cached closed wrapper is unwrapped to its TradeOrders; getReportTotalFromData
		// builds its totals from this list.
		List<BaseDataProvider.IDatable> list = globalDataProvider.getIDatas(TradeOrdersClosed.class);
		List<TradeOrders> resList= null;
		if(list != null && !list.isEmpty()){
			resList = new ArrayList<TradeOrders>(20);
			for (BaseDataProvider.IDatable iDatable : list) {
				TradeOrdersClosed  tradeOrdersClosed = (TradeOrdersClosed) iDatable;
				resList .add(tradeOrdersClosed.getTradeOrder());
			}
		}
		return resList==null?new ArrayList<TradeOrders>(1):resList;
	}
	
	/** 历史订单搜索**/
	public static long getSearchHistroyOrderBeginTime() {
		// Seven days is 1000×60×60×24×7 = 604,800,000 ms, which fits in int arithmetic before it
		// is widened to long. Each call reads the system time again, so fetching the begin and end
		// separately can give a window slightly longer than seven days.
		return getSearchHistroyOrderEndTime()-1000*60*60*24*7;
	}

	public static long getSearchHistroyOrderEndTime() {
		// The end of the history search window is the current time from BaseControl.
		return BaseControl.getSystemTime();
	}
}
