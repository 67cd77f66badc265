/*
 * Android bound service that builds a TraderCommonBizClient from the configured host, port and app
 * version, connects it on a background thread, and exposes trade and query requests that each
 * forward to that client and return its int unchanged. The service passes itself to the client as
 * the TraderPhoenixCallback, and non-null results, pushes and disconnects are relayed to the one
 * TraderServiceCallback the caller sets. connect must run before any request method, since those
 * use traderCommClient with no null check. setTraderServiceCallback must run before results
 * arrive, since the relay methods call it unchecked. After a successful connect,
 * LoginAfterInitControl is asked to log in.
 */
package com.braronex.jjhcps.android.trader.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.bradalin.cornu.webtrade.sdk.config.WebTraderConfig;
import com.bradalin.cornu.webtrade.sdk.message.bean.QueryTimeType;
import com.bradalin.cornu.webtrade.sdk.message.bean.QueryType;
import com.bradalin.cornu.webtrade.sdk.message.bean.SymbolSwitch;
import com.bradalin.cornu.webtrade.sdk.message.bean.TradeOrderPost;
import com.braronex.jjhcps.android.trader.config.TraderConfig;
import com.braronex.jjhcps.android.trader.control.LoginAfterInitControl;
import com.braronex.jjhcps.android.trader.service.callback.TraderServiceCallback;
import com.braronex.jjhcps.android.trader.service.comm.TraderCommonBizClient;
import com.braronex.jjhcps.android.trader.service.comm.callback.TraderPhoenixCallback;
import com.braronex.jjhcps.android.utils.AppUtil;
import com.braronex.jjhcps.android.utils.ExceptionUtil;

import java.util.List;

public class TraderService extends Service implements TraderPhoenixCallback {

	/**
	 * Null until the first connect call, and replaced by each later call; haveConnected reports
	 * false while it is null.
	 */
	private TraderCommonBizClient traderCommClient;

	/**
	 * Single receiver of relayed events; setTraderServiceCallback replaces it rather than adding
	 * another.
	 */
	private TraderServiceCallback traderServiceCallback;

	/**
	 * Gives bound callers in the same process direct access to this service instance.
	 */
	public class TraderBinder extends Binder {

		public TraderService getService() {
			return TraderService.this;
		}
	}

	@Override
	public void onCreate() {

		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// A new binder is made per bind, but every one returns this same service.
		return new TraderBinder();
	}

	@Override
	public void onResult(Object result, int tid, int seq) {

		// Null results are dropped and never reach the callback.
		if (result != null) {
			traderServiceCallback.onResult(result, tid, seq);
		}
	}

	@Override
	public void onPush(int tid, Object result) {

		// Null pushes are dropped the same way.
		if (result != null) {
			traderServiceCallback.onPush(tid, result);
		}
	}

	/**
	 * Called from connect's worker thread with the client's state after connect returns; false is
	 * ignored, and true starts the login.
	 */
	public void onConnect(boolean isConnect) {

		if (isConnect) {
			LoginAfterInitControl.getInstance().loginKey(
					getApplicationContext());
		}
	}

	@Override
	public void onDisconnect() {

		traderServiceCallback.onDisconnect();
	}

	public void connect(final int sleep) {

		// Host and port are read per call, so a changed configuration takes effect on the next
		// connect.
		String ip = TraderConfig.getInstance().getValueByKey("ip", this);
		// parseInt throws NumberFormatException on the caller's thread if the stored port is
		// absent or not numeric, before any thread starts.
		int port = Integer.parseInt(TraderConfig.getInstance().getValueByKey(
				"port", this));
		// For example, version name 2.1 gives the label "android_2.1".
		String versionName = "android_"
				+ AppUtil.getCurrentVerName(getApplicationContext());

		WebTraderConfig webTraderConfig = new WebTraderConfig(ip, port,
				versionName);

		// The service passes itself as the callback, so the client's events come back through the
		// methods above.
		traderCommClient = new TraderCommonBizClient(webTraderConfig, this);

		// The blocking connect runs off the calling thread; any exception is printed and
		// swallowed, so onConnect is then never called.
		new Thread() {

			public void run() {

				try {
					traderCommClient.connect();
					onConnect(traderCommClient.haveConnected());
				} catch (Exception e) {
					e.printStackTrace();
				}
			};

		}.start();
	}

	public boolean haveConnected() {
		// False both before the first connect and when the client reports no connection.
		return traderCommClient == null ? false : traderCommClient
				.haveConnected();
	}

	public void disconnect() {

		// Only a live connection is closed, and any failure is logged rather than thrown.
		if (haveConnected()) {
			try {
				traderCommClient.disconnect();
			} catch (Exception e) {
				ExceptionUtil.printStackTrace(e);
			}
		}
	}

	/* trade */
	public int loginKey(String loginkey) {
		// Like every request method below, returns the client's int unchanged and throws
		// NullPointerException if connect has never run.
		return traderCommClient.loginKey(loginkey);
	}

	public int getCustInfo(int custInfoId) {

		return traderCommClient.getCustInfo(custInfoId);
	}

	public int getCustGroup(int groupId) {

		return traderCommClient.getCustGroup(groupId);
	}

	public int queryAllGroupSymbolsFromComm(List<QueryType> types) {
		// Forwards to getTradeSymbolsForSkyfall2 with the query types as given.
		return traderCommClient.getTradeSymbolsForSkyfall2(types);
	}

	public int queryAllQuoto() {
		return traderCommClient.queryAllQuoto();
	}

	public int getGroupMarkets(int groupId) {

		return traderCommClient.getGroupMarkets(groupId);
	}

	public int getSysConfig(String key) {

		return traderCommClient.getSysConfig(key);
	}

	public int getTradeAccnts(int custInfoId) {

		return traderCommClient.getTradeAccnts(custInfoId);
	}

	public int getTradeOrders(int custId, List<QueryType> queryTypes,
			QueryTimeType queryTimeType) {

		return traderCommClient.getTradeOrders(custId, queryTypes, queryTimeType);
	}

	public int symbolSwitch(List<SymbolSwitch> switches) {

		return traderCommClient.symbolSwitch(switches);
	}

	public int openSellHolding(TradeOrderPost to) {

		// The open, modify, close and cancel methods all pass the TradeOrderPost through unchanged
		// to the matching client method.
		return traderCommClient.openSellHolding(to);
	}

	public int openBuyHolding(TradeOrderPost to) {

		return traderCommClient.openBuyHolding(to);
	}

	public int openBuyPending(TradeOrderPost to) {
		return traderCommClient.openBuyPending(to);
	}

	public int openSellPending(TradeOrderPost to) {

		return traderCommClient.openSellPending(to);
	}

	public int openBuyStopPending(TradeOrderPost to) {

		return traderCommClient.openBuyStopPending(to);
	}

	public int openSellStopPending(TradeOrderPost to) {

		return traderCommClient.openSellStopPending(to);
	}

	public int modifyHolding(TradeOrderPost to) {

		return traderCommClient.modifyHolding(to);
	}

	public int closeSellHolding(TradeOrderPost to) {

		return traderCommClient.closeSellHolding(to);
	}

	public int closeBuyHolding(TradeOrderPost to) {

		return traderCommClient.closeBuyHolding(to);
	}

	public int modifyPending(TradeOrderPost to) {

		return traderCommClient.modifyPending(to);
	}

	public int cancelPending(TradeOrderPost to) {

		return traderCommClient.cancelPending(to);
	}

	public int logOut() {

		return traderCommClient.logOut();
	}

	public int custReset(int custId) {

		return traderCommClient.custReset(custId);
	}

	public void setTraderServiceCallback(
			TraderServiceCallback traderServiceCallback) {

		// Set this before connecting, since results can arrive as soon as the worker thread
		// connects.
		this.traderServiceCallback = traderServiceCallback;
	}
}
