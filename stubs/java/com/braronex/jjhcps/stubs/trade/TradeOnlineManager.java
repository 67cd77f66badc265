/*
 * Trade-server stand-in: who is online on the webtrade server (customers, managers and servers), on
 * the SDK's online layer. A customer is online once: a second login pushes the kick (10113) to the
 * earlier session and closes it. Each session keeps the symbols whose quotes it switched on (12071).
 */
package com.braronex.jjhcps.stubs.trade;

import com.bradalin.cornu.common.CcErrCode;
import com.bradalin.cornu.common.online.BaseOnlineManager;
import com.bradalin.cornu.common.online.MsgTarget;
import com.bradalin.cornu.common.online.OnlineConst;
import com.bradalin.cornu.common.online.OnlineSession;
import com.bradalin.cornu.common.online.OnlineUid;
import com.bradalin.cornu.webtrade.sdk.message.all.MB12062;
import com.braronex.jjhcps.common.util.JjhLoginUtil;
import com.braronex.phoenix.cornu.field.DataField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.mina.core.session.IoSession;

public class TradeOnlineManager extends BaseOnlineManager {

	/** the IoSession attribute holding the symbol ids whose quotes the session gets */
	private static final String SWITCHES = "trade.stand-in.switches";

	@Override
	public int getSrvType() {
		return OnlineConst.SOURCE_SERVER_TRADER;
	}

	@Override
	public int getSrvId() {
		return 1;
	}

	/**
	 * Binds a user who passed login to the connection.
	 */
	public OnlineSession login(IoSession ioSession, int userType, int userId) {
		if (userType == OnlineConst.USER_TYPE_CUSTOMER) {
			for (OnlineSession old : getOnlineSession(userType, userId)) {
				kick(old, CcErrCode.LOGIN_ANOTHER_LOGIN);
			}
		}
		OnlineSession os = createOnlineSession(ioSession, userType, userId, OnlineConst.ALL_COMM_MODE);
		os.setAuthTids(OnlineConst.ALL_AUTH);
		os.setLoginTime(System.currentTimeMillis());
		os.setLoginIp(JjhLoginUtil.getIp(ioSession));
		ioSession.setAttribute(SWITCHES, new HashSet<Integer>());
		addOnlineSession(os);
		return os;
	}

	/**
	 * Tells the session why it ends (10113), then ends it.
	 */
	public void kick(OnlineSession os, int rtnCode) {
		push(os.uid(), 10113, TradeEncoder.kick(rtnCode));
		logout(os);
	}

	public void logout(OnlineSession os) {
		removeOnlineSession(os);
		os.close();
	}

	/**
	 * Switches quotes of symbols on or off for the session.
	 */
	@SuppressWarnings("unchecked")
	public void switchQuotes(OnlineSession os, int symbolId, boolean on) {
		Set<Integer> switches = (Set<Integer>) os.getIoSession().getAttribute(SWITCHES);
		if (on) {
			switches.add(symbolId);
		} else {
			switches.remove(symbolId);
		}
	}

	/**
	 * Pushes each session the moved quotes of the symbols it switched on.
	 */
	@SuppressWarnings("unchecked")
	public void pushQuotes(List<MB12062> quotes) {
		long now = System.currentTimeMillis();
		for (OnlineSession os : new ArrayList<OnlineSession>(onlines.values())) {
			Set<Integer> switches = (Set<Integer>) os.getIoSession().getAttribute(SWITCHES);
			List<MB12062> mine = new ArrayList<MB12062>();
			for (MB12062 q : quotes) {
				if (switches.contains(q.getSmblId())) {
					mine.add(q);
				}
			}
			if (!mine.isEmpty()) {
				push(os.uid(), 12123, TradeEncoder.quotePush(now, mine));
			}
		}
	}

	/**
	 * Pushes to one session.
	 */
	public void push(OnlineUid uid, int tid, DataField field) {
		MsgTarget target = new MsgTarget();
		target.setTid(tid);
		target.addOnlineUid(uid);
		sendPrivateMsg(target, Collections.singletonList(field));
	}

	/**
	 * Pushes to the sessions of a customer and to the given one (a manager acting for it), once
	 * each.
	 */
	public void pushCust(int custId, OnlineSession also, int tid, DataField field) {
		Set<OnlineUid> uids = new HashSet<OnlineUid>();
		for (OnlineSession os : getOnlineSession(OnlineConst.USER_TYPE_CUSTOMER, custId)) {
			uids.add(os.uid());
		}
		if (also != null) {
			uids.add(also.uid());
		}
		for (OnlineUid uid : uids) {
			push(uid, tid, field);
		}
	}
}
