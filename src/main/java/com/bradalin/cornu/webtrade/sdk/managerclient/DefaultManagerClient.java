/*
 * Manager-side client that runs request/reply dialogs with the server and passes server-pushed
 * messages to a handler. Each request method takes dialogLock, sends one message, and waits up to
 * TIME_OUT_TIME seconds on sending. It then reads the reply from the inherited nowCornuMessage
 * field and clears that field in finally, so the next dialog never picks up an old reply.
 * noticeMsg forwards each pushed message to commHandler tagged with the session uid. For that
 * reason setManagerOnlineSession must be called before any notification is delivered or beClosed
 * reports anything.
 */
package com.bradalin.cornu.webtrade.sdk.managerclient;

import com.bradalin.cornu.webtrade.sdk.ManagerClient;
import com.bradalin.cornu.webtrade.sdk.ManagerOnlineSession;
import com.bradalin.cornu.webtrade.sdk.client2.BaseSkyfallBizClient;
import com.bradalin.cornu.webtrade.sdk.config.WebTraderConfig;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10041;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10042;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10113;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10992;
import com.bradalin.cornu.webtrade.sdk.message.all.MB12123;
import com.bradalin.cornu.webtrade.sdk.message.all.MB12153;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13031;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13032;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13312;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13332;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13361;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13492;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13502;
import com.bradalin.cornu.webtrade.sdk.message.all.MB15261;
import com.bradalin.cornu.webtrade.sdk.message.all.MB15702;
import com.bradalin.cornu.webtrade.sdk.message.all.MB20183;
import com.bradalin.cornu.webtrade.sdk.message.all.MB20223;
import com.bradalin.cornu.webtrade.sdk.message.bean.QueryTimeType;
import com.bradalin.cornu.webtrade.sdk.message.bean.QueryType;
import com.braronex.phoenix.cornu.CornuMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DefaultManagerClient extends BaseSkyfallBizClient implements ManagerClient {

	private static final Log log = LogFactory.getLog(DefaultManagerClient.class);
	/**
	 * Set only through setManagerOnlineSession. While it is null, noticeMsg drops every message
	 * and beClosed does nothing.
	 */
	private ManagerOnlineSession managerOnlineSession;

	public DefaultManagerClient(WebTraderConfig clientConfig) {
		super(clientConfig);
	}

	@Override
	public synchronized MB10042 login(String loginName, String pwd, String ip) {
		dialogLock.lock();
		MB10042 out = null;
		try {
			MB10041 mb10041 = new MB10041(loginName, pwd,
					"AAAAAAAAAAAAA", 12, comminicationClient.getConfig()
							.getServerVersion(), "IP:" + ip);
			// Login goes out on the not-logged-in send path with dialog sequence 0.
			nowDialogSeq = 0;
			sendUnloginMsg(10051, mb10041, nowDialogSeq);
			sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
			if (nowCornuMessage != null) {
				out = (MB10042) this.nowCornuMessage;
			}
			return out;
		} catch (Exception e) {
			log.error("error", e);
			return out;
		} finally {
			this.nowCornuMessage = null;
			dialogLock.unlock();
		}
	}

	@Override
	public void beClosed() {
		// Reports the close only when both a handler and a session exist, because the uid comes
		// from the session.
		if(this.commHandler != null && this.managerOnlineSession != null){
			this.commHandler.noticeSessionClose(this.managerOnlineSession.uid());
		}
	}

	@Override
	public void noticeMsg(CornuMessage message) {
		// Returns before super.noticeMsg, so without a handler and a session even the base class
		// never sees the message.
		if(this.commHandler == null || this.managerOnlineSession == null) {
			return;
		}
		super.noticeMsg(message);
		// Dispatches on tid. Each case casts field 0 to the type it expects, so a payload of
		// another type throws ClassCastException out of this method.
		switch (message.getTid()) {
		case 10113:{
			//会被踢掉
			MB10113 mb10113 = (MB10113)message.getFields()[0];
			this.commHandler.noticeBeKicked(this.managerOnlineSession.uid(), mb10113);
		}break;
		case 12123:
			// 实时行情
		{
			MB12123 mb12123 = (MB12123) message.getFields()[0];
			this.commHandler.noticeQuoto(this.managerOnlineSession.uid(), mb12123.getRt());
		}
			break;
		case 12153:{
			//结算行情
			MB12153 mb12153 = (MB12153) message.getFields()[0];
			this.commHandler.noticeStockQuoto(this.managerOnlineSession.uid(), mb12153.getStockQuoto());
		}break;
		case 20183: {
			// 开下单行情返回通知
			MB20183 reply = (MB20183) message.getFields()[0];
			commHandler.noticeTradeResult(this.managerOnlineSession.uid(), reply);
		}
			break;
		case 20193:{
			//订单变化系列
			MB13332 mb13332 = (MB13332) message.getFields()[0];
			this.commHandler.noticeOrderChange(this.managerOnlineSession.uid(), mb13332.getTradeOrders());
		}break;
		case 20203:{
			//账户变化通知
			 MB13312 rtac = (MB13312) message.getFields()[0];
			 this.commHandler.noticeAccntChange(this.managerOnlineSession.uid(), rtac.getTradeAccnts());
		}break;
		// Carries the same MB13312 payload as 20203, but goes to noticeStopOut instead of
		// noticeAccntChange.
		case 20213:{
			//穿仓通知
			MB13312 rtStopOutTa=(MB13312)message.getFields()[0];
			this.commHandler.noticeStopOut(this.managerOnlineSession.uid(), rtStopOutTa.getTradeAccnts());
		}break;
		case 20223:{
			//隔夜申明通知
			MB20223 overNightNoticeList = (MB20223) message.getFields()[0];
			this.commHandler.noticeOverNight(this.managerOnlineSession.uid(), overNightNoticeList);
		}break;
		case 20293:{
			//持仓统计通知
			MB13502 realTimeHoldStatistics=(MB13502)message.getFields()[0];
			this.commHandler.noticeHoldStatistics(this.managerOnlineSession.uid(), realTimeHoldStatistics);
		}break;
		default:{
			// Unknown tids are only logged, and super.noticeMsg has already run for them.
			log.warn("通知事件没有处理: Tid: "+message.getTid());
		}
		}
	}

	@Override
	public void setManagerOnlineSession(ManagerOnlineSession session) {
		this.managerOnlineSession = session;
	}

	@Override
	public ManagerOnlineSession getManagerOnlineSession() {
		return this.managerOnlineSession;
	}

	@Override
	public MB15702 addCust(int groupId, String passportId, String province,
			String city, String addr, Date birthday, String zipCode,
			String phone, String mobile, String eMail, String cardId,
			String memo4loginname, int userId) {
		dialogLock.lock();
		MB15702 out = null;
		try {
			MB15261 mb15261 = new MB15261(groupId, passportId, province,
					city, addr, birthday, zipCode, phone, mobile, eMail,
					cardId, memo4loginname, userId);
			nowDialogSeq = 0;
			sendUnloginMsg(15701, mb15261, nowDialogSeq);
			sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
			if (nowCornuMessage != null) {
				// An MB10992 error reply is wrapped in an MB15702 that carries only its return
				// code. Callers then check rtnCode on a single result type.
				if(nowCornuMessage instanceof MB10992){
					MB10992 error = (MB10992)nowCornuMessage;
					out = new MB15702();
					out.setRtnCode(error.getRtnCode());
					return out;
				}
				out = (MB15702) this.nowCornuMessage;
			}
			return out;
		} catch (Exception e) {
			log.error("error", e);
			return out;
		} finally {
			this.nowCornuMessage = null;
			dialogLock.unlock();
		}
	}
	@Override
	public MB13492 queryTimes(List<Integer> accntIdList) {
		// A null or empty list is rejected before the lock is taken.
		if(accntIdList == null || accntIdList.size() == 0){
			throw new IllegalArgumentException("传入的accntIdList为空");
		}
		dialogLock.lock();
		MB13492 out = null;
		try {
			List<QueryType> qt = new ArrayList<QueryType>();
			// Sends query type 1 with the ids joined by commas, so [3, 7] becomes "3,7".
			qt.add(new QueryType(1,list2Str(accntIdList)));
			MB13361 mb13361 = new MB13361(0, qt,new QueryTimeType());
			// Unlike the other dialogs, this one goes through sendMsgAndSetNoSeq rather than
			// sendUnloginMsg with sequence 0.
			sendMsgAndSetNoSeq(13491, mb13361);
			sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
			if (nowCornuMessage != null) {
				out = (MB13492) this.nowCornuMessage;
			}
			return out;
		} catch (Exception e) {
			log.error("error", e);
			return out;
		} finally {
			this.nowCornuMessage = null;
			dialogLock.unlock();
		}
	}
	/**
	 * Appends "id," for each id, then deletes the last comma. [5] gives "5", a null element gives
	 * "null", and an empty list gives "".
	 */
	private String list2Str(List<Integer> accntIdList) {
		StringBuilder sb = new StringBuilder();
		for(Integer accntId : accntIdList){
			sb.append(accntId).append(",");
		}
		if(sb.length() != 0){
			sb.deleteCharAt(sb.lastIndexOf(","));
		}
		return sb.toString();
	}
	@Override
	public MB13032 querySymbols(int productId) {
		dialogLock.lock();
		MB13032 out = null;
		try {
			MB13031 mb13031 = new MB13031(productId);
			nowDialogSeq = 0;
			// Sends the symbol query for productId the same way as login, on the not-logged-in
			// path with sequence 0.
			sendUnloginMsg(13031, mb13031, nowDialogSeq);
			sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
			if (nowCornuMessage != null) {
				out = (MB13032) this.nowCornuMessage;
			}
			return out;
		} catch (Exception e) {
			log.error("error", e);
			return out;
		} finally {
			this.nowCornuMessage = null;
			dialogLock.unlock();
		}
	}
}
