/*
 * Drives the data load that follows a trader login as a chain of replies. Each case in onResult
 * stores data in GlobalDateProvider and sends the next queries with this controller as the
 * receiver. The online-user reply yields the id for the customer query, and the customer reply
 * fans out to group, group-market, config, account and symbol queries. The symbol reply triggers
 * the quote query, and the quote reply builds quote lines and asks for holdings. The holdings
 * reply opens quote pushes, tells the view the login is done, and requests pending and closed
 * orders.
 */
package com.braronex.jjhcps.android.trader.control;

import android.content.Context;

import com.bradalin.cornu.common.online.OnlineUid;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10042;
import com.bradalin.cornu.webtrade.sdk.message.all.MB12062;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13012;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13082;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13102;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13312;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13332;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13512;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13522;
import com.bradalin.cornu.webtrade.sdk.message.bean.SymbolSwitch;
import com.braronex.jjhcps.android.trader.config.TraderConfig;
import com.braronex.jjhcps.android.trader.control.base.TraderBaseControl;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;
import com.braronex.jjhcps.android.trader.data.bean.CustGroup;
import com.braronex.jjhcps.android.trader.data.bean.CustGroupMkt;
import com.braronex.jjhcps.android.trader.data.bean.CustInfo;
import com.braronex.jjhcps.android.trader.data.bean.SysConfig;
import com.braronex.jjhcps.android.trader.data.bean.TradeAccnts;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrders;
import com.braronex.jjhcps.android.trader.data.bean.TradeSymbol;
import com.braronex.jjhcps.android.trader.data.bean.TradeWebQuoteLine;
import com.braronex.jjhcps.android.trader.data.bean.WebQuoto;
import com.braronex.jjhcps.android.trader.data.bean.WebQuotoLine;
import com.braronex.jjhcps.android.trader.data.local.TraderDataLocalManager;
import com.braronex.jjhcps.android.trader.serviceapi.TraderServiceAPIManager;
import com.braronex.jjhcps.android.trader.utils.TraderBizUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * 登录初始化操作,查询各项数据、处理服务器推送数据操作Control
 */
public class LoginAfterInitControl extends TraderBaseControl {
	
	/**
	 * Guards the order-result case so the holdings flag, order cache and save counter change as
	 * one step if order replies are handled on more than one thread.
	 */
	private Object orderResultLock = new Object();
	
	/**
	 * Set once the holdings query is sent, so the next order reply is treated as the holdings list
	 * even when the cache step does not report kind 1.
	 */
	private boolean isHoldingQuery = false;
	
	private int count = 0;					// 每收到3次订单数据后，存储一次
	
	private LoginAfterInitControl(){
		
	}
	
	private static class LoginAfterInitControlHolder{
		
		public static LoginAfterInitControl instance = new LoginAfterInitControl();
	}
	
	public static LoginAfterInitControl getInstance(){
		
		return LoginAfterInitControlHolder.instance;
	}
	
	@Override
	public void onResult(Object obj, int mid) {
		super.onResult(obj, mid);
		switch(mid){
		/** 第一步操作，查询在线用户 **/
		case 10221:
			MB10042 mb10042 = (MB10042) obj;
			// Replies whose extend is blank or shorter than four characters are skipped. The user
			// id is whatever follows the first four characters: "XXXX1234" gives "1234", and a
			// four-character value gives an empty string.
			if ( !StringUtils.isBlank(mb10042.getExtend()) && mb10042.getExtend().length() >= 4 ) {
				String uid = mb10042.getExtend().substring(4);
				queryCustInfoFromComm(new OnlineUid(uid).getUserId());
			}
			break;
			
		/** 第二步操作，查询客户信息、查询所有报价、查询客户交易报价 **/
		case 13101:
			MB13102 mb13102 = (MB13102) obj;
			CustInfo custInfo = CustInfo.mbToCustInfo(mb13102.getCustInfo());
			// Stored before the follow-up queries go out, because the quote and holdings steps
			// read this CustInfo back from GlobalDateProvider.
			GlobalDateProvider.getInstance().addIData(custInfo);
			
			queryCustGroupFromComm(custInfo.getGroup_id());
			queryAllCustGroupMktFromComm(custInfo.getGroup_id());
			querySysConfigFromComm(null);
			queryTradeAccntsFromComm(custInfo.getId());
			queryAllGroupSymbolsFromComm(custInfo);
			break;
		case 12061:
			MB12062 mb12062 = (MB12062) obj;
			List<WebQuoto> webQuotoList = WebQuoto.MB12062ToWebQuotoList(mb12062.getQuotoList());
			List<SymbolSwitch> symbolSwitchList = new ArrayList<SymbolSwitch>();
			for ( WebQuoto quo :webQuotoList ) {
				SymbolSwitch ss = new SymbolSwitch(quo.getSmblId(),true);
				// Keeps one switch per symbol id even when several quotes share a symbol, relying
				// on SymbolSwitch equality through contains.
				if ( !symbolSwitchList.contains(ss) ) {
					symbolSwitchList.add(ss);
				}
			}
			CustInfo custInfoObj = GlobalDateProvider.getInstance().getIData(CustInfo.class);
			custInfoObj.setSymbolSwitches(symbolSwitchList);
			List<WebQuotoLine> webQuotoLineList = TraderBizUtil.getWebQuotoLinesFromQuotas(
					webQuotoList, GlobalDateProvider.getInstance());
			SysConfig config = GlobalDateProvider.getInstance().getIData(
					SysConfig.class, "Not.Display.Quotation");
			
			// 不显示的报价配置表
			if ( webQuotoLineList != null ) {
				// Symbols to hide come from the Not.Display.Quotation config as a comma list; when
				// that config is absent, nothing is hidden.
				Map<String,String> notDisplayQuotationMap = config != null
						? getSplitsMap(config.getConfigValue(), ",") : null;
				for ( WebQuotoLine  line : webQuotoLineList ) {
					
					// Every quote line is stored, including ones that are later hidden or fail the
					// checks below; only the display form, TradeWebQuoteLine, is filtered.
					GlobalDateProvider.getInstance().addIData(line);
					TradeSymbol smbl = line.getSymbol();
					// A display line needs a permitted symbol and a market entry for the
					// customer's group. For example, with config "A,B", a permitted symbol whose
					// ts_code is "B" is still skipped.
					CustGroupMkt custGroupMkt = GlobalDateProvider.getInstance()
							.getIData(CustGroupMkt.class, smbl.getMarket_id());
					
					// 组装交易报价对象，用于客户端展示
					if ( smbl.getPermit() == 1 && custGroupMkt != null ) {
						String ts_code = line.getSymbol().getTs_code();
						if ( notDisplayQuotationMap != null && notDisplayQuotationMap.containsKey(ts_code) ){
							continue;
						}
						TradeWebQuoteLine tradeWebQuoteLine = new TradeWebQuoteLine(line);
						GlobalDateProvider.getInstance().addIData(tradeWebQuoteLine);
					}
				}
			}
			
			// 查询持仓单
			queryOrderHoldingFromComm(custInfoObj.getId());
			// Set after the request goes out, so the order reply handled below runs the post-login
			// sequence.
			isHoldingQuery = true;
			break;
		case 13081:
			CustGroupMkt.parseMbToMem(((MB13082) obj).getCustGroupMkts(), GlobalDateProvider.getInstance());
			break;
		case 13511:
			TradeSymbol.parseMbToMem(((MB13512) obj).getTradeSymbols(), GlobalDateProvider.getInstance());
			queryAllQuotasFromComm();
			break;
		case 13011:
			SysConfig.parseMbToMem(((MB13012) obj).getSysConfigs(), GlobalDateProvider.getInstance());
			break;
		case 13321:
			MB13312 mb13312 = (MB13312) obj;
			TradeAccnts.parseMbToMem(mb13312.getTradeAccnts(), GlobalDateProvider.getInstance());
			break;
		case 13521:
			CustGroup.parseMbToMem(((MB13522) obj), GlobalDateProvider.getInstance());
			break;
		/** 第三步操作，查询持仓单、待成交单、历史单 **/
		case 13361:
			synchronized (this.orderResultLock) {
				
				MB13332 mb13332 = (MB13332) obj;
				List<TradeOrders> orderList = TradeOrders.MbToTradeOrdersList(mb13332.getTradeOrders());
				short cachedOrderKind = TraderBizUtil.cacheTradeOrders(orderList, GlobalDateProvider.getInstance());
				if ( isHoldingQuery || cachedOrderKind == 1 ) {
					// Cleared so the pending and closed order replies that follow do not repeat
					// the profit calculation, push switches and login notice, unless their cache
					// step reports kind 1.
					isHoldingQuery = false;
					List<TradeOrders> holdingOrderList = TraderBizUtil.queryOrderHoldingFromData(
							GlobalDateProvider.getInstance());
					// Profit is computed on the holdings first, then the accounts are refreshed
					// from those holdings, and only then are quote pushes opened.
					TraderBizUtil.calcProfitLoss(holdingOrderList, GlobalDateProvider.getInstance());
					TraderBizUtil.refleshAccnts(holdingOrderList, GlobalDateProvider.getInstance());
					openSymbolQuotoPushSwitch();
				}
				// Counts every order reply of any kind; for example, holdings, pending and closed
				// replies arriving once each would trigger one save.
				saveGlobalDateProvider();
				break;
			}
		}
	}
	
	public void loginKey(Context context){
		// Reads the value saved under "token", which Login4AccntResetControl writes after a
		// successful reset reply.
		String token = TraderConfig.getInstance().getValueByKey("token",context);
		TraderServiceAPIManager.getInstance().loginKey(token, LoginAfterInitControl.this);
	}
	
	/**
	 * Runs only from the order-result case. The view is told the login is complete before pending
	 * and closed orders are requested, and the closed-order time window comes from TraderBizUtil.
	 */
	private void openSymbolQuotoPushSwitch(){
		CustInfo custInfo = GlobalDateProvider.getInstance().getIData(CustInfo.class);
		// 1.打开品种报价信息推送开关
		symbolSwitch(custInfo.getSymbolSwitches());
		// 2.通知上层业务处理
		toViewLoginOk();
		// 3.查询挂单
		queryOrderPendingFromComm(custInfo.getId());
		// 4.查询历史单
		queryOrderClosedFromComm(custInfo.getId(), 
				TraderBizUtil.getSearchHistroyOrderBeginTime(), TraderBizUtil.getSearchHistroyOrderEndTime());
	}
	
	private void saveGlobalDateProvider(){
		count ++;
		if ( count >= 3 ) {
			count = 0;
			TraderDataLocalManager.getInstance().saveTraderDatas(GlobalDateProvider.getInstance(),false);
		}
	}
	
	private void queryCustInfoFromComm(int custInfoId){
		TraderServiceAPIManager.getInstance().queryCustInfoFromComm(custInfoId,
				LoginAfterInitControl.this);
	}
	
	private void queryCustGroupFromComm(int custGrpId){
		TraderServiceAPIManager.getInstance().queryCustGroupFromComm(custGrpId,
				LoginAfterInitControl.this);
	}
	
	private void queryAllQuotasFromComm(){
		TraderServiceAPIManager.getInstance().queryAllQuotasFromComm(LoginAfterInitControl.this);
	}
	
	private void queryAllCustGroupMktFromComm(int groupId){
		TraderServiceAPIManager.getInstance().queryAllCustGroupMktFromComm(groupId,
				LoginAfterInitControl.this);
	}
	
	private void querySysConfigFromComm(String configKey){
		TraderServiceAPIManager.getInstance().querySysConfigFromComm(configKey,
				LoginAfterInitControl.this);
	}
	
	private void queryTradeAccntsFromComm(int custInfoId){
		TraderServiceAPIManager.getInstance().queryTradeAccntsFromComm(custInfoId,
				LoginAfterInitControl.this);
	}
	
	private void symbolSwitch(List<SymbolSwitch> symbolSwitchList){
		TraderServiceAPIManager.getInstance().symbolSwitch(symbolSwitchList, LoginAfterInitControl.this);
	}
	
	private static Map<String, String> getSplitsMap(String str,String separator) {
		// Each key maps to itself, so the map works as a set. A blank or null string returns an
		// empty map, and split treats separator as a regular expression.
		Map<String, String> map = new ConcurrentHashMap<String, String>();
		if ( !StringUtils.isBlank(str) ) {
			String[] arr = str.split(separator);
			for ( String key : arr ) {
				map.put(key, key);
			}
		}
		return map;
	}
}
