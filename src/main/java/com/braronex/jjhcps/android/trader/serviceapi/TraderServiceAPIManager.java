/*
 * Connects UI callers to TraderService and routes every answer back to them. Each request method
 * calls the service, takes the returned sequence number and stores the caller's callback under it
 * in mSeqMaps; with no service set it does nothing. The service reports back through onResult,
 * onPush and onDisconnect, which only build Android Messages and post them to CallBackHandler, so
 * the callbacks run on that handler's thread. There, results are matched by sequence number and
 * removed. Pushes, already filtered per tid, go to the most recently registered push callback, and
 * disconnects go to that same callback.
 */
package com.braronex.jjhcps.android.trader.serviceapi;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.bradalin.cornu.webtrade.sdk.message.all.MB10992;
import com.bradalin.cornu.webtrade.sdk.message.bean.QueryTimeType;
import com.bradalin.cornu.webtrade.sdk.message.bean.QueryType;
import com.bradalin.cornu.webtrade.sdk.message.bean.SymbolSwitch;
import com.bradalin.cornu.webtrade.sdk.message.bean.TradeOrderPost;
import com.braronex.jjhcps.android.trader.data.filter.IFilter;
import com.braronex.jjhcps.android.trader.data.filter.MB10113Filter;
import com.braronex.jjhcps.android.trader.data.filter.MB12123Filter;
import com.braronex.jjhcps.android.trader.data.filter.MB13312Filter;
import com.braronex.jjhcps.android.trader.data.filter.MB13312StopOutFilter;
import com.braronex.jjhcps.android.trader.data.filter.MB13332Filter;
import com.braronex.jjhcps.android.trader.data.filter.MB13502Filter;
import com.braronex.jjhcps.android.trader.data.filter.MB20183Filter;
import com.braronex.jjhcps.android.trader.data.filter.MB20223Filter;
import com.braronex.jjhcps.android.trader.service.TraderService;
import com.braronex.jjhcps.android.trader.service.callback.TraderServiceCallback;
import com.braronex.jjhcps.android.trader.serviceapi.callback.TraderServiceAPICallback;
import com.braronex.jjhcps.android.utils.ExceptionUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 服务的API层，在服务层与界面层之间搭建桥梁，首先把任务提交给服务层， 当调用结束后，事件通过TraderServiceAPICallback返回
 * 
 * 
 */
public class TraderServiceAPIManager implements TraderServiceCallback {

	/**
	 * Maps each sequence number to its waiting callback. An entry leaves only when its answer
	 * arrives, and a repeated number replaces the earlier callback.
	 */
	private static Map<Integer, TraderServiceAPICallback> mSeqMaps = null;

	/**
	 * Ordered push listeners; only the last one receives pushes and disconnects.
	 */
	private static LinkedList<TraderServiceAPICallback> mPushLists = null;

	/**
	 * Maps each push tid to its filter, which onPush applies before the data is posted.
	 */
	private static Map<Integer, IFilter> filterMap = null;

	private TraderService traderService;

	/**
	 * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
	 * first calls getInstance, which therefore must have one.
	 */
	private CallBackHandler mCallBackHandler = new CallBackHandler();

	/**
	 * Created lazily by getReentrantLock, whose only caller is the synchronized onPush.
	 */
	private Lock lock;

	@SuppressLint("UseSparseArrays")
	private TraderServiceAPIManager() {
		mSeqMaps = new HashMap<Integer, TraderServiceAPICallback>();
		mPushLists = new LinkedList<TraderServiceAPICallback>();
		initFilter();
	}

	public static TraderServiceAPIManager getInstance() {
		// The holder's class is initialised on first access, so the instance is built once, on
		// that first call.
		return TraderServiceAPIManagerHolder.instance;
	}

	/**
	 * 连接服务器
	 */
	public void connect(int sleep) {
		// This and each request method below does nothing until setTraderService has run.
		if (traderService != null) {
			traderService.connect(sleep);
		}
	}

	/**
	 * 是否已链接
	 * 
	 * @return
	 */
	public boolean haveConnected() {
		return traderService != null ? traderService.haveConnected() : false;
	}

	/**
	 * 断开服务器连接
	 */
	public void disconnect() {
		if (traderService != null) {
			traderService.disconnect();
		}
	}

	/**
	 * 通过loginToken登录
	 * 
	 * @param loginToken
	 * @param serviceAPICallback
	 */
	public void loginKey(String loginToken, TraderServiceAPICallback serviceAPICallback) {
		if (traderService != null) {
			int seq = traderService.loginKey(loginToken);
			// The returned number is the key onResult later sees as seq; e.g. if the service
			// returns 7, a reply with seq 7 reaches this callback and then removes it.
			mSeqMaps.put(seq, serviceAPICallback);
		}
	}

	/**
	 * 获取客户基本信息
	 * 
	 * @param userId
	 * @param serviceAPICallback
	 */
	public void queryCustInfoFromComm(int userId, TraderServiceAPICallback serviceAPICallback) {
		if (traderService != null) {
			int seq = traderService.getCustInfo(userId);
			mSeqMaps.put(seq, serviceAPICallback);
		}
	}

	/**
	 * 查询指定客户类型
	 * 
	 * @param groupId
	 * @param serviceAPICallback
	 */
	public void queryCustGroupFromComm(int groupId, TraderServiceAPICallback serviceAPICallback) {
		if (traderService != null) {
			int seq = traderService.getCustGroup(groupId);
			mSeqMaps.put(seq, serviceAPICallback);
		}
	}

	/**
	 * 查询指定组的所有品种
	 * 
	 * @param queryTypeList
	 * @param serviceAPICallback
	 */
	public void queryAllGroupSymbolsFromComm(List<QueryType> queryTypeList, TraderServiceAPICallback serviceAPICallback) {
		if (traderService != null) {
			int seq = traderService.queryAllGroupSymbolsFromComm(queryTypeList);
			mSeqMaps.put(seq, serviceAPICallback);
		}
	}

	/**
	 * 获取全部报价信息
	 * 
	 * @param serviceAPICallback
	 */
	public void queryAllQuotasFromComm(TraderServiceAPICallback serviceAPICallback) {
		if (traderService != null) {
			int seq = traderService.queryAllQuoto();
			mSeqMaps.put(seq, serviceAPICallback);
		}
	}

	/**
	 * 指定客户组的交易市场
	 * 
	 * @param groupId
	 * @param serviceAPICallback
	 */
	public void queryAllCustGroupMktFromComm(int groupId, TraderServiceAPICallback serviceAPICallback) {
		if (traderService != null) {
			int seq = traderService.getGroupMarkets(groupId);
			mSeqMaps.put(seq, serviceAPICallback);
		}
	}

	/**
	 * 查询系统平台参数
	 * 
	 * @param configKey
	 * @param serviceAPICallback
	 */
	public void querySysConfigFromComm(String configKey, TraderServiceAPICallback serviceAPICallback) {
		if (traderService != null) {
			int seq = traderService.getSysConfig(configKey);
			mSeqMaps.put(seq, serviceAPICallback);
		}
	}

	/**
	 * 获取所有交易信息
	 * 
	 * @param custId
	 * @param serviceAPICallback
	 */
	public void queryTradeAccntsFromComm(int custId, TraderServiceAPICallback serviceAPICallback) {
		if (traderService != null) {
			int seq = traderService.getTradeAccnts(custId);
			mSeqMaps.put(seq, serviceAPICallback);
		}
	}

	/**
	 * 查询订单信息
	 * @param accnt
	 * @param queryTypeList
	 * @param queryTimeType
	 * @param serviceAPICallback
	 */
	public void getTradeOrders(int accnt, List<QueryType> queryTypeList,
			QueryTimeType queryTimeType,TraderServiceAPICallback serviceAPICallback) {
		if (traderService != null) {
			int seq = traderService.getTradeOrders(accnt, queryTypeList, queryTimeType);
			mSeqMaps.put(seq, serviceAPICallback);
		}
	}

	/**
	 * 品种切换
	 * 
	 * @param symbolSwitches
	 * @param serviceAPICallback
	 */
	public void symbolSwitch(List<SymbolSwitch> symbolSwitches, TraderServiceAPICallback serviceAPICallback) {
		if (traderService != null) {
			int seq = traderService.symbolSwitch(symbolSwitches);
			mSeqMaps.put(seq, serviceAPICallback);
		}
	}

	/**
	 * 市价卖出委托
	 * 
	 * @param tradeOrderPost
	 * @param serviceAPICallback
	 */
	public void openSellHolding(TradeOrderPost tradeOrderPost, TraderServiceAPICallback serviceAPICallback) {
		if (traderService != null) {
			// Order requests follow the same pattern. CallBackHandler decides from the MB10992
			// return code whether the answer goes to onResult or onError.
			int seq = traderService.openSellHolding(tradeOrderPost);
			mSeqMaps.put(seq, serviceAPICallback);
		}
	}

	/**
	 * 市价买入委托
	 * 
	 * @param tradeOrderPost
	 * @param serviceAPICallback
	 */
	public void openBuyHolding(TradeOrderPost tradeOrderPost, TraderServiceAPICallback serviceAPICallback) {
		if (traderService != null) {
			int seq = traderService.openBuyHolding(tradeOrderPost);
			mSeqMaps.put(seq, serviceAPICallback);
		}
	}

	/**
	 * 限价买入委托
	 * 
	 * @param tradeOrderPost
	 * @param serviceAPICallback
	 */
	public void openBuyPending(TradeOrderPost tradeOrderPost, TraderServiceAPICallback serviceAPICallback) {
		if (traderService != null) {
			int seq = traderService.openBuyPending(tradeOrderPost);
			mSeqMaps.put(seq, serviceAPICallback);
		}
	}

	/**
	 * 限价卖出委托
	 * 
	 * @param tradeOrderPost
	 * @param serviceAPICallback
	 */
	public void openSellPending(TradeOrderPost tradeOrderPost, TraderServiceAPICallback serviceAPICallback) {
		if (traderService != null) {
			int seq = traderService.openSellPending(tradeOrderPost);
			mSeqMaps.put(seq, serviceAPICallback);
		}
	}

	/**
	 * 突破买入委托
	 * 
	 * @param tradeOrderPost
	 * @param serviceAPICallback
	 */
	public void openBuyStopPending(TradeOrderPost tradeOrderPost, TraderServiceAPICallback serviceAPICallback) {
		if (traderService != null) {
			int seq = traderService.openBuyStopPending(tradeOrderPost);
			mSeqMaps.put(seq, serviceAPICallback);
		}
	}

	/**
	 * 突破卖出委托
	 * 
	 * @param tradeOrderPost
	 * @param serviceAPICallback
	 */
	public void openSellStopPending(TradeOrderPost tradeOrderPost,
			TraderServiceAPICallback serviceAPICallback) {
		if (traderService != null) {
			int seq = traderService.openSellStopPending(tradeOrderPost);
			mSeqMaps.put(seq, serviceAPICallback);
		}
	}

	/**
	 * 修改持仓单
	 * 
	 * @param tradeOrderPost
	 * @param serviceAPICallback
	 */
	public void modifyHolding(TradeOrderPost tradeOrderPost, TraderServiceAPICallback serviceAPICallback) {
		if (traderService != null) {
			int seq = traderService.modifyHolding(tradeOrderPost);
			mSeqMaps.put(seq, serviceAPICallback);
		}
	}

	/**
	 * 平卖出持仓单
	 * 
	 * @param tradeOrderPost
	 * @param serviceAPICallback
	 */
	public void closeSellHolding(TradeOrderPost tradeOrderPost,TraderServiceAPICallback serviceAPICallback) {
		if (traderService != null) {
			int seq = traderService.closeSellHolding(tradeOrderPost);
			mSeqMaps.put(seq, serviceAPICallback);
		}
	}

	/**
	 * 平买入持仓单
	 * 
	 * @param tradeOrderPost
	 * @param serviceAPICallback
	 */
	public void closeBuyHolding(TradeOrderPost tradeOrderPost, TraderServiceAPICallback serviceAPICallback) {
		if (traderService != null) {
			int seq = traderService.closeBuyHolding(tradeOrderPost);
			mSeqMaps.put(seq, serviceAPICallback);
		}
	}

	/**
	 * 修改挂单委托
	 * 
	 * @param tradeOrderPost
	 * @param serviceAPICallback
	 */
	public void modifyPending(TradeOrderPost tradeOrderPost, TraderServiceAPICallback serviceAPICallback) {
		if (traderService != null) {
			int seq = traderService.modifyPending(tradeOrderPost);
			mSeqMaps.put(seq, serviceAPICallback);
		}
	}

	/**
	 * 取消挂单委托
	 * 
	 * @param tradeOrderPost
	 * @param serviceAPICallback
	 */
	public void cancelPending(TradeOrderPost tradeOrderPost,TraderServiceAPICallback serviceAPICallback) {
		if (traderService != null) {
			int seq = traderService.cancelPending(tradeOrderPost);
			mSeqMaps.put(seq, serviceAPICallback);
		}
	}

	/**
	 * 退出登录
	 * 
	 * @param serviceAPICallback
	 */
	public void logOut(TraderServiceAPICallback serviceAPICallback) {
		if (traderService != null) {
			// Logout gets the same one-shot callback as any request; nothing here clears other
			// pending callbacks or push listeners.
			int seq = traderService.logOut();
			mSeqMaps.put(seq, serviceAPICallback);
		}
	}

	/**
	 * 断开重连
	 * 
	 * @param custId
	 */
	public void custReset(int custId,TraderServiceAPICallback serviceAPICallback) {
		if (traderService != null) {
			int seq = traderService.custReset(custId);
			mSeqMaps.put(seq, serviceAPICallback);
		}
	}

	class CallBackHandler extends Handler {

		/**
		 * Dispatch runs on the Handler's Looper thread, as every sender shown posts here.
		 */
		public synchronized void handleMessage(Message msg) {
			super.handleMessage(msg);

			// 如果是返回码非0的MB10992,则直接走错误回调
			if (msg.obj instanceof MB10992) {
				MB10992 mb10992 = (MB10992) msg.obj;
				// A nonzero return code sends the waiting callback to onError instead of onResult;
				// with no callback under arg2 the message falls through to the switch. Pushes
				// leave arg2 at 0, so their lookup uses key 0.
				if (mb10992.getRtnCode() != 0) {
					TraderServiceAPICallback serviceAPICallback = mSeqMaps.get(msg.arg2);
					if (null != serviceAPICallback) {
						serviceAPICallback.onError(mb10992.getRtnCode());
						mSeqMaps.remove(msg.arg2);
						return;
					}
				}
			}

			// For pushes, what carries the raw tid, so tids and the codes 1 and 100 share one
			// space.
			switch (msg.what) {
			case 1:
				TraderServiceAPICallback serviceAPICallback = mSeqMaps.get(msg.arg2);
				if (null != serviceAPICallback) {
					// Removed after delivery, so a second reply with the same seq finds no
					// callback and is ignored.
					serviceAPICallback.onResult(msg.obj, msg.arg1);
					mSeqMaps.remove(msg.arg2);
				}
				break;

			// Each of these tids has an entry in filterMap, so the data has already passed its
			// filter.
			case 10113:
			case 12123:
			case 20183:
			case 20193:
			case 20203:
			case 20213:
			case 20223:
			case 20293:
				// 分发主推过来的数据
				pushData(msg);
				break;

			// Code 100 is posted by onDisconnect.
			case 100:
				noticeDisconnect();
				break;
			default:
				// The waiting callback for arg2 is removed before the unknown code is reported
				// through ExceptionUtil.
				mSeqMaps.remove(msg.arg2);
				ExceptionUtil.throwIllegalAccessError(""
						+ "==== CallBackHandler -> handleMessage msg.what:"
						+ msg.what + ", tid:" + msg.arg1);
				break;
			}
		}
	}

	@Override
	public void onResult(Object result, int tid, int seq) {
		// Called on the service's thread; it only posts, with arg1 holding the tid and arg2 the
		// seq that keys mSeqMaps.
		Message me = new Message();
		// 根据唯一的序号找到所要调用的API层的接口TraderServiceAPICallback
		me.what = 1;
		me.arg1 = tid;
		me.arg2 = seq;
		me.obj = result;
		mCallBackHandler.sendMessage(me);
	}

	@Override
	public synchronized void onPush(int tid, Object result) {
		try {
			// The lock is taken inside the monitor, so the filter runs under both; any exception
			// is swallowed and that push is dropped.
			getReentrantLock().lock();
			Message me = new Message();
			me.what = tid;
			me.arg1 = tid;
			me.obj = filterData(tid, result);
			mCallBackHandler.sendMessage(me);
		} catch (Exception e) {
		} finally {
			// Skipped only if no lock was ever created.
			unlock();
		}

	}

	/**
	 * 当连接断开后的回调
	 */
	@Override
	public void onDisconnect() {
		// 通知主推，连接已断开
		mCallBackHandler.sendEmptyMessage(100);
	}

	@SuppressLint("UseSparseArrays")
	private void initFilter() {
		filterMap = new HashMap<Integer, IFilter>();
		// Keys match the push tids in CallBackHandler's switch one for one.
		filterMap.put(12123, new MB12123Filter());
		filterMap.put(20183, new MB20183Filter());
		filterMap.put(20193, new MB13332Filter());
		filterMap.put(20203, new MB13312Filter());
		filterMap.put(20213, new MB13312StopOutFilter());
		filterMap.put(20223, new MB20223Filter());
		filterMap.put(10113, new MB10113Filter());
		filterMap.put(20293, new MB13502Filter());
	}

	public void regPushCallback(TraderServiceAPICallback c) {
		// Null is ignored. An existing entry is moved to the end, so re-registering makes a
		// callback the active push receiver again without duplicating it.
		if (null != c) {

			if (mPushLists.contains(c)) {
				mPushLists.remove(c);
			}

			mPushLists.add(c);
		}
	}

	public void unregPushCallback(TraderServiceAPICallback c) {
		if (null != c) {
			// Removing the active callback hands pushes back to the previous one, e.g. register A
			// then B, unregister B, and A receives again.
			mPushLists.remove(c);
		}
	}

	private Object filterData(int tid, Object obj) {

		// Rebuilds the table if it is missing or empty before looking up the tid.
		if (null == filterMap || filterMap.isEmpty()) {
			initFilter();
		}

		IFilter iFilter = filterMap.get(tid);

		// A tid without a filter is passed through unchanged.
		return (iFilter != null ? iFilter.doFilter(obj) : obj);
	}

	private void pushData(Message msg) {
		if (!mPushLists.isEmpty()) {
			// Only the most recently registered callback is told; earlier ones get nothing.
			TraderServiceAPICallback serviceAPICallback = mPushLists.getLast();
			if (null != serviceAPICallback) {
				serviceAPICallback.onPush(msg.arg1, msg.obj);
			}
		}
	}

	private void noticeDisconnect() {
		if (!mPushLists.isEmpty()) {

			// Same single-receiver rule as pushData.
			TraderServiceAPICallback serviceAPICallback = mPushLists.getLast();

			if (null != serviceAPICallback) {
				serviceAPICallback.onDisconnect();
			}

		}
	}



	public void setTraderService(TraderService traderService) {
		this.traderService = traderService;

		// Registers this manager to receive the service's results; a null service fails here with
		// a NullPointerException.
		this.traderService.setTraderServiceCallback(this);
	}

	// -------------------------------------- Holder
	private static class TraderServiceAPIManagerHolder {
		public static TraderServiceAPIManager instance = new TraderServiceAPIManager();
	}
	
// ================================  Util tools ================================

	private Lock getReentrantLock() {

		// Only onPush calls this, inside its monitor, so one lock is created.
		if (null == lock) {
			lock = new ReentrantLock();
		}

		return lock;
	}

	private void unlock() {
		if (null != lock) {
			lock.unlock();
		}
	}
}
