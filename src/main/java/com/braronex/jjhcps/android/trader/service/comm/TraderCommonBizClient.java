/*
 * Wraps each client request to the trading server as a numbered protocol message and hands it to
 * the inherited sendMsgAndSetNoSeq, returning that call's result or -1 if building or sending
 * threw. Query methods build their message from plain ids, keys or lists. Order and position
 * methods first draw a dialog sequence number with nextDialogSeqNo and pass it as askId together
 * with fields read from a TradeOrderPost. Several methods reuse one message class under different
 * codes, so the code number alone separates buy from sell and limit from stop. idle() sends the
 * heartbeat, so keep-alives need no separate timer.
 */
package com.braronex.jjhcps.android.trader.service.comm;

import com.bradalin.cornu.webtrade.sdk.config.WebTraderConfig;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10061;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10141;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10221;
import com.bradalin.cornu.webtrade.sdk.message.all.MB12061;
import com.bradalin.cornu.webtrade.sdk.message.all.MB12071;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13011;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13071;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13081;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13101;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13321;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13361;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13471;
import com.bradalin.cornu.webtrade.sdk.message.all.MB15591;
import com.bradalin.cornu.webtrade.sdk.message.all.MB20011;
import com.bradalin.cornu.webtrade.sdk.message.all.MB20031;
import com.bradalin.cornu.webtrade.sdk.message.all.MB20081;
import com.bradalin.cornu.webtrade.sdk.message.all.MB20101;
import com.bradalin.cornu.webtrade.sdk.message.all.MB20111;
import com.bradalin.cornu.webtrade.sdk.message.all.MB20121;
import com.bradalin.cornu.webtrade.sdk.message.bean.QueryTimeType;
import com.bradalin.cornu.webtrade.sdk.message.bean.QueryType;
import com.bradalin.cornu.webtrade.sdk.message.bean.SymbolSwitch;
import com.bradalin.cornu.webtrade.sdk.message.bean.TradeOrderPost;
import com.braronex.jjhcps.android.trader.service.comm.base.TraderBaseCommClient;
import com.braronex.jjhcps.android.trader.service.comm.callback.TraderPhoenixCallback;

import java.util.List;

public class TraderCommonBizClient extends TraderBaseCommClient{
	
		/**
		 * Config and callback go unchanged to the base client, which owns the connection these
		 * methods send over.
		 */
		public TraderCommonBizClient(WebTraderConfig config,
				TraderPhoenixCallback mCallback) {
			super(config, mCallback);
		}

		/**
		 * Exceptions are only printed and there is no return value, so a failed heartbeat leaves
		 * no trace for the caller; idle() relies on this.
		 */
		public void heartBeat(){
			MB10141 mb = new MB10141();
			try {
				sendMsgAndSetNoSeq(10141, mb);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 登出
		 */
		public int logOut(){
			MB10061 mb = new MB10061();
			// Starting at -1 means any exception, whether from building the message or from
			// sending it, returns -1; otherwise the caller gets sendMsgAndSetNoSeq's own result.
			int result = -1;
			try {
				result = sendMsgAndSetNoSeq(10061, mb);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		
		/**
		 * 获取所有合约行情信息
		 */
		public int queryAllQuoto(){
			MB12061 mb = new MB12061();
			int result = -1;
			try {
				result = sendMsgAndSetNoSeq(12061, mb);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		
		/**
		 * 获得订单信息
		 * @param custId
		 * @param queryTypes
		 * @param queryTimeType
		 * @return
		 */
		public  int getTradeOrders(int custId,List<QueryType> queryTypes,
			QueryTimeType queryTimeType){
			int result = -1;
			try {
				// The message is built inside the try, so an exception from the MB13361
				// constructor also returns -1 instead of propagating.
				MB13361 mb = new MB13361(custId,queryTypes,queryTimeType);
				result = sendMsgAndSetNoSeq(13361, mb);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		
		
		/**
		 * 获得合约信息
		 */
		public int getTradeSymbolsForSkyfall2(List<QueryType> types){
			int result = -1;
			try {
				MB13471 mb = new MB13471(types);
				// The MB13471 body goes out under code 13511, not 13471; the method name and the
				// message class do not give the code used on the wire.
				result = sendMsgAndSetNoSeq(13511, mb);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		
		
		/**修改挂单
		 * @param to
		 * @return
		 */
		public int modifyPending(TradeOrderPost to){
			int result = -1;
			int askId;
			try {
				// Dialog sequence numbers are drawn only for order and position messages and
				// passed as askId, so each of these requests consumes one number even when the
				// send then fails.
				askId = nextDialogSeqNo();
				MB20111 mb = new MB20111(askId,to.getAccnt_id(),to.getSmbl_id(),
						to.getId(),to.getOpen_prc(),to.getProfit_prc(),to.getLoss_prc(),
						to.getExpire_day()==null?0:to.getExpire_day().getTime(),to.getDraft_point());
				result = sendMsgAndSetNoSeq(20111, mb);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		
		/**
		 * 开仓Market-Buy	
		 */
		public int openBuyHolding(TradeOrderPost to){
			int result = -1;
			try {
				int askId = nextDialogSeqNo();
				// The same MB20011 layout serves market buy and market sell; only code 20011 or
				// 20021 on the send line separates them, with the slippage limit from getMaxWarp.
				MB20011 mb = new MB20011(askId,to.getAccnt_id(),to.getSmbl_id(),to.getLots(),
						to.getProfit_prc(), to.getLoss_prc(),to.getDraft_point(),to.getMaxWarp(),to.getOpen_prc(),to.getMemo());
				result = sendMsgAndSetNoSeq(20011, mb);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		
		/**
		 * 开仓Limit-Buy
		 */
		public int openBuyPending(TradeOrderPost to){
			int result = -1;
			try {
				int askId = nextDialogSeqNo();
				// The four pending-order methods all build MB20031 with identical arguments and
				// differ only in code: 20031 limit buy, 20051 stop buy, 20041 limit sell, 20061
				// stop sell.
				MB20031 mb = new MB20031(
						askId,to.getAccnt_id(),to.getSmbl_id(),to.getLots(),
						to.getProfit_prc(),to.getLoss_prc(),to.getDraft_point(),to.getOpen_prc(),to.getMemo(),
						to.getExpire_day()==null?0:to.getExpire_day().getTime());
				result=sendMsgAndSetNoSeq(20031, mb);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		
		/**
		 * 开仓Stop-Buy
		 */
		public int openBuyStopPending(TradeOrderPost to){
			int result = -1;
			try {
				int askId = nextDialogSeqNo();
				MB20031 mb = new MB20031(
						askId,to.getAccnt_id(),to.getSmbl_id(),to.getLots(),
						to.getProfit_prc(),to.getLoss_prc(),to.getDraft_point(),to.getOpen_prc(),to.getMemo(),
						to.getExpire_day()==null?0:to.getExpire_day().getTime());
				result = sendMsgAndSetNoSeq(20051, mb);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		
		/**
		 * 开仓Market-Sell
		 */
		public int openSellHolding(TradeOrderPost to){
			int result = -1;
			try {
				int askId = nextDialogSeqNo();
				MB20011 mb = new MB20011(askId,to.getAccnt_id(),to.getSmbl_id(),to.getLots(),
						to.getProfit_prc(), to.getLoss_prc(),to.getDraft_point(),to.getMaxWarp(),to.getOpen_prc(),to.getMemo());
				result = sendMsgAndSetNoSeq(20021, mb);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		
		/**
		 * 开仓Limit-Sell
		 */
		public int openSellPending(TradeOrderPost to){
			int result = -1;
			try {
				int askId = nextDialogSeqNo();
				MB20031 mb = new MB20031(
						askId,to.getAccnt_id(),to.getSmbl_id(),to.getLots(),
						to.getProfit_prc(),to.getLoss_prc(),to.getDraft_point(),to.getOpen_prc(),to.getMemo(),
						to.getExpire_day()==null?0:to.getExpire_day().getTime());
				result =sendMsgAndSetNoSeq(20041, mb);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		
		/**
		 * 开仓Stop-Sell
		 */
		public int openSellStopPending(TradeOrderPost to){
			int result = -1;
			try {
				int askId = nextDialogSeqNo();
				MB20031 mb = new MB20031(
						askId,to.getAccnt_id(),to.getSmbl_id(),to.getLots(),
						to.getProfit_prc(),to.getLoss_prc(),to.getDraft_point(),to.getOpen_prc(),to.getMemo(),
						to.getExpire_day()==null?0:to.getExpire_day().getTime());
				result =sendMsgAndSetNoSeq(20061, mb);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		/**
		 * 取消挂单
		 */
		public int cancelPending(TradeOrderPost to){
			int result = -1;
			try {
				int askId = nextDialogSeqNo();
				// Cancelling needs only the account, symbol and order id from the TradeOrderPost;
				// lots and prices are ignored.
				MB20121 mb = new MB20121(askId,to.getAccnt_id(),to.getSmbl_id(),to.getId());
				result =sendMsgAndSetNoSeq(20121, mb);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		
		/**
		 * 修改持仓
		 */
		public int modifyHolding(TradeOrderPost to){
			int result = -1;
			try {
				int askId = nextDialogSeqNo();
				// Unlike modifyPending, this also sends getDraft_prc() besides getDraft_point(),
				// and it carries no open price or expiry.
				MB20101 mb = new MB20101(askId,to.getAccnt_id(),to.getSmbl_id(),
						to.getId(), to.getProfit_prc(),to.getLoss_prc(),to.getDraft_prc(),to.getDraft_point());
				result = sendMsgAndSetNoSeq(20101, mb);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		public int closeBuyHolding(TradeOrderPost to){//平仓buy
			int result =-1;
			try {
				int askId = nextDialogSeqNo();
				// Both close methods build the same MB20081 with lots, order id, close price and
				// slippage limit; code 20081 closes a buy position and 20091 a sell position.
				MB20081 mb = new MB20081(askId,to.getAccnt_id(),to.getSmbl_id(),to.getLots(),
						to.getId(),to.getClose_prc(),to.getMaxWarp());
				result = sendMsgAndSetNoSeq(20081, mb);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		public int closeSellHolding(TradeOrderPost to){//平仓sell
			int result =-1;
			try {
				int askId = nextDialogSeqNo();
				MB20081 mb = new MB20081(askId,to.getAccnt_id(),to.getSmbl_id(),to.getLots(),
						to.getId(),to.getClose_prc(),to.getMaxWarp());
				result = sendMsgAndSetNoSeq(20091, mb);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		
		/**获取用户信息
		 * @param custId
		 * @return
		 */
		public int getCustInfo(int custId){
			int result = -1;
			try {
				MB13101 mb = new MB13101(custId);
				result = sendMsgAndSetNoSeq(13101, mb);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		/**获得交易商品种类
		 * @param groupId
		 * @return
		 */
		public int getGroupMarkets(int groupId){
			int result = -1;
			try {
				MB13081 mb = new MB13081(groupId);
				result = sendMsgAndSetNoSeq(13081, mb);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		

		/**
		 * The key is passed as given to MB13011; nothing here checks it for null or empty.
		 */
		public int getSysConfig(String key){
			int result = -1;
			try {
				MB13011 mb = new MB13011(key);
				result = sendMsgAndSetNoSeq(13011, mb);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		/**
		 * 得到账户信息
		 */
		public int getTradeAccnts(int custId){
			int result = -1;
			try {
				MB13321 mb = new MB13321(custId);
				result = sendMsgAndSetNoSeq(13321, mb);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		/**
		 * 行情切换
		 * @param list
		 * @return
		 */
		public int symbolSwitch(List<SymbolSwitch> list){
			int result = -1;
			try {
				MB12071 mb = new MB12071(list);
				result = sendMsgAndSetNoSeq(12071, mb);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		/**得到用户交易组信息
		 * @param groupId
		 * @return
		 */
		public int getCustGroup(int groupId){
			int result = -1;
			try {
				MB13071 mb= new MB13071(groupId);
				// The MB13071 body goes out under code 13521 rather than 13071, another case where
				// the code differs from the message class number.
				result = sendMsgAndSetNoSeq(13521, mb);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		public int custReset(int custId){
			int result = -1;
			try {
				MB15591 mb = new MB15591(custId);
				result = sendMsgAndSetNoSeq(15591, mb);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		public int loginKey(String loginkey)
		{
			int result = -1;
			try {
				MB10221 mb = new MB10221(loginkey);
				result = sendMsgAndSetNoSeq(10221, mb);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		/**
		 * Turns every idle notification from the base client into a heartbeat sent without a
		 * dialog sequence number.
		 */
		@Override
		public void idle() {
			heartBeat();
		}

	}
