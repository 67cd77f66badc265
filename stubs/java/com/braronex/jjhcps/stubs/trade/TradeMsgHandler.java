/*
 * Trade-server stand-in: answers each request of the webtrade server's clients (the app's
 * TraderService and the SDK clients) with the reply its caller reads, under the request's tid and
 * seqNo: MB10042 to a login (10041, 10241, 10251 customers; 10051 managers; 10261 servers), MB20012
 * to an order request (1 taken, else why not; the result follows as a push), MB10992 with a
 * non-zero code to a request refused as a whole (not logged in, an unknown tid, an unreadable body,
 * a token that does not log in), and so on per tid below.
 */
package com.braronex.jjhcps.stubs.trade;

import com.bradalin.cornu.common.CcErrCode;
import com.bradalin.cornu.common.online.OnlineConst;
import com.bradalin.cornu.common.online.OnlineSession;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10141;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10992;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13102;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13312;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13522;
import com.braronex.jjhcps.common.util.JjhLoginUtil;
import com.braronex.phoenix.cornu.CornuMessage;
import com.braronex.phoenix.cornu.CornuMessageHandler;
import com.braronex.phoenix.cornu.field.DataField;
import com.braronex.phoenix.server.SessionEventHandlerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.session.IoSession;

public class TradeMsgHandler extends SessionEventHandlerAdapter implements CornuMessageHandler {

	private static final Log log = LogFactory.getLog(TradeMsgHandler.class);

	private TradeBook book;

	private TradeOnlineManager online;

	public TradeMsgHandler(TradeBook book, TradeOnlineManager online) {
		this.book = book;
		this.online = online;
	}

	@Override
	public void recvMessage(IoSession io, CornuMessage msg) throws Exception {
		TradeRequest req = (TradeRequest) msg.getFields()[0];
		synchronized (book) {
			OnlineSession os = OnlineSession.getOnlineSession(io);
			if (os == null && !req.isUnloginAble()) {
				answer(io, msg, CcErrCode.LOGIN_NO_LOGIN_OR_TIMEOUT);
				return;
			}
			try {
				handle(io, os, msg, req);
			} catch (RuntimeException e) {
				log.warn("refused request " + msg.getTid(), e);
				answer(io, msg, CcErrCode.INVALID_MSG_FORMAT);
			}
		}
	}

	@Override
	public void sentMessage(IoSession io, CornuMessage message) throws Exception {
	}

	@Override
	public void sessionClosed(IoSession io) throws Exception {
		synchronized (book) {
			OnlineSession os = OnlineSession.getOnlineSession(io);
			if (os != null) {
				online.removeOnlineSession(os);
			}
		}
	}

	private void handle(IoSession io, OnlineSession os, CornuMessage msg, TradeRequest req) {
		int tid = msg.getTid();
		switch (tid) {
		case 10041:
		case 10241:
		case 10251:
			login(io, msg, req, OnlineConst.USER_TYPE_CUSTOMER);
			break;
		case 10051:
			login(io, msg, req, OnlineConst.USER_TYPE_MANAGER);
			break;
		case 10261:
			login(io, msg, req, OnlineConst.USER_TYPE_SERVER_CLIENT);
			break;
		case 10221:
			loginKey(io, msg, req.readString());
			break;
		case 10061:
			answer(io, msg, 0);
			online.logout(os);
			break;
		case 10141:
			reply(io, msg, new MB10141());
			break;
		case 13101: {
			int custId = Integer.parseInt(req.readQueryTypes().get(0).getQueryCondition());
			MB13102 c = book.accnt(os, custId) == null ? null : book.cust(custId);
			reply(io, msg, c == null ? refusal(msg, CcErrCode.CUST_ISNOT_EXIST) : TradeEncoder.custInfo(
					Collections.singletonList(c)));
			break;
		}
		case 13521: {
			MB13522 g = book.group(req.readShort());
			reply(io, msg, g == null ? refusal(msg, CcErrCode.GROUP_NONEXIST) : TradeEncoder.custGroup(
					Collections.singletonList(g)));
			break;
		}
		case 13081:
			reply(io, msg, TradeEncoder.groupMarkets(book.groupMarkets(req.readInt())));
			break;
		case 13011:
			reply(io, msg, TradeEncoder.sysConfig(book.configs(req.readString())));
			break;
		case 13321: {
			MB13312 a = book.accnt(os, req.readInt());
			reply(io, msg, a == null ? refusal(msg, CcErrCode.CUST_ACCNT_NOT_EXIST) : TradeEncoder.accnts(
					Collections.singletonList(a)));
			break;
		}
		case 13091:
			reply(io, msg, TradeEncoder.symbols(book.symbols(req.readInt(), 0), false));
			break;
		case 13031:
			reply(io, msg, TradeEncoder.symbols(book.symbols(0, req.readInt()), false));
			break;
		case 13471:
		case 13511:
			reply(io, msg, TradeEncoder.symbols(book.symbols(req.readQueryTypes()), tid == 13511));
			break;
		case 12061:
			reply(io, msg, TradeEncoder.quotes(book.quotes()));
			break;
		case 12071:
			for (int i = 0, n = req.readShort(); i < n; i++) {
				online.switchQuotes(os, req.readInt(), req.readBoolean());
			}
			reply(io, msg, TradeEncoder.switchReply(0));
			break;
		case 13361: {
			int accntId = req.readInt();
			if (book.accnt(os, accntId) == null) {
				answer(io, msg, CcErrCode.CUST_ACCNT_NOT_EXIST);
			} else {
				reply(io, msg, TradeEncoder.orders(book.orders(accntId, req.readQueryTypes(), req.readQueryTimeType())));
			}
			break;
		}
		case 20011:
		case 20021:
			open(io, os, msg, req);
			break;
		case 20031:
		case 20041:
		case 20051:
		case 20061:
			place(io, os, msg, req);
			break;
		case 20081:
		case 20091:
		case 20101:
		case 20111:
		case 20121:
			change(io, os, msg, req);
			break;
		case 15591:
			reset(io, os, msg, req);
			break;
		case 15301: {
			int custId = req.readInt();
			String oldPwd = req.readString();
			answer(io, msg, book.password(os, custId, oldPwd, req.readString()));
			break;
		}
		case 15701:
			addCust(io, os, msg, req);
			break;
		case 23031: {
			int custId = req.readInt();
			int accntId = req.readInt();
			req.readInt(); // bank
			int reqType = req.readInt();
			double amount = req.readFloatD();
			answer(io, msg, book.balance(os, custId, accntId, reqType, amount, req.readString()));
			break;
		}
		default:
			answer(io, msg, CcErrCode.INVALID_MSG_FORMAT);
		}
	}

	/**
	 * A password login (MB10041): customers by login name (10041) or id (10241, 10251), managers and
	 * servers by the manager names. A customer opened without a password logs in by token only.
	 */
	private void login(IoSession io, CornuMessage msg, TradeRequest req, int userType) {
		String name = req.readString();
		String pwd = req.readString();
		req.readString(); // machine code
		int loginType = req.readByte();
		String known;
		int userId = 1;
		boolean exists;
		if (userType == OnlineConst.USER_TYPE_CUSTOMER) {
			MB13102 c = msg.getTid() == 10041 ? book.custByName(name) : book.cust(NumberUtils.toInt(name));
			exists = c != null;
			known = exists ? c.getLogin_pwd() : null;
			userId = exists ? c.getId() : 0;
		} else {
			known = book.managerPassword(name);
			exists = known != null;
		}
		int rtn = !exists ? CcErrCode.LOGIN_NAME_NOT_EXISTED
				: known == null || !known.equals(pwd) ? CcErrCode.LOGIN_PWD_WRONG
						: OnlineSession.getOnlineSession(io) != null ? CcErrCode.LOGIN_LOGINED : 0;
		if (rtn != 0) {
			reply(io, msg, TradeEncoder.loginReply(rtn, 0, loginType, null));
		} else {
			OnlineSession os = online.login(io, userType, userId);
			reply(io, msg, TradeEncoder.loginReply(0, userId, loginType, "UID:" + os.uid()));
		}
	}

	/**
	 * A token login (10221) with the token the quote server hands out (JjhLoginUtil.encryptToken of
	 * the app user, its machine, its passport and when it expires). The user's customer is opened on
	 * its first login, under the passport as its login name.
	 */
	private void loginKey(IoSession io, CornuMessage msg, String token) {
		Object[] t = token == null ? null : JjhLoginUtil.decryptToken(token);
		if (t == null) {
			answer(io, msg, CcErrCode.INVALID_PARAM);
		} else if (Long.parseLong((String) t[3]) < System.currentTimeMillis()) {
			answer(io, msg, CcErrCode.LOGIN_TIMEOUT);
		} else if (OnlineSession.getOnlineSession(io) != null) {
			answer(io, msg, CcErrCode.LOGIN_LOGINED);
		} else {
			int userId = Integer.parseInt((String) t[0]);
			MB13102 c = book.custByUser(userId);
			if (c == null) {
				c = book.addCust(1, (String) t[2], null, userId);
			}
			OnlineSession os = online.login(io, OnlineConst.USER_TYPE_CUSTOMER, c.getId());
			reply(io, msg, TradeEncoder.loginReply(0, c.getId(), OnlineConst.SOURCE_WEB_TRADER, "UID:" + os.uid()));
		}
	}

	/**
	 * A market order (MB20011): 20011 buys, 20021 sells.
	 */
	private void open(IoSession io, OnlineSession os, CornuMessage msg, TradeRequest req) {
		int askId = req.readInt();
		int accntId = req.readInt();
		int symbolId = req.readInt();
		double lots = req.readFloatD();
		double profit = req.readFloatD();
		double loss = req.readFloatD();
		int draftPoint = req.readShort();
		double maxWarp = req.readFloatD();
		double nowPrice = req.readFloatD();
		String memo = req.readString();
		if (taken(io, os, msg, book.checkOrder(os, accntId, symbolId, lots), askId, accntId, symbolId, 0)) {
			book.open(os, askId, accntId, symbolId, msg.getTid() == 20011 ? 0 : 1, lots, nowPrice, maxWarp, profit,
					loss, draftPoint, memo);
		}
	}

	/**
	 * A pending order (MB20031): 20031 limit buy, 20041 limit sell, 20051 stop buy, 20061 stop sell.
	 */
	private void place(IoSession io, OnlineSession os, CornuMessage msg, TradeRequest req) {
		int askId = req.readInt();
		int accntId = req.readInt();
		int symbolId = req.readInt();
		double lots = req.readFloatD();
		double price = req.readFloatD();
		long expire = req.readLong();
		double profit = req.readFloatD();
		double loss = req.readFloatD();
		int draftPoint = req.readShort();
		String memo = req.readString();
		int type = 2 + (msg.getTid() - 20031) / 10;
		int code = book.checkOrder(os, accntId, symbolId, lots);
		if (code == 0) {
			code = book.checkPending(type, symbolId, price);
		}
		if (taken(io, os, msg, code, askId, accntId, symbolId, 0)) {
			book.place(os, askId, accntId, symbolId, type, lots, price, expire, profit, loss, draftPoint, memo);
		}
	}

	/**
	 * A change of an open order: close a buy (20081) or sell (20091) holding (MB20081), change a
	 * holding's take-profit and stop-loss (MB20101), move a pending order (MB20111), cancel it
	 * (MB20121). Each body starts with the ask id, the account and the order's symbol.
	 */
	private void change(IoSession io, OnlineSession os, CornuMessage msg, TradeRequest req) {
		int tid = msg.getTid();
		int askId = req.readInt();
		int accntId = req.readInt();
		int symbolId = req.readInt();
		if (tid == 20081 || tid == 20091) {
			double lots = req.readFloatD();
			int orderId = req.readInt();
			double nowPrice = req.readFloatD();
			double maxWarp = req.readFloatD();
			if (taken(io, os, msg, book.checkClose(os, accntId, orderId, tid == 20081, lots), askId, accntId, symbolId,
					orderId)) {
				book.close(os, askId, orderId, lots, nowPrice, maxWarp);
			}
			return;
		}
		int orderId = req.readInt();
		if (tid == 20101) {
			double profit = req.readFloatD();
			double loss = req.readFloatD();
			double draftPrice = req.readFloatD();
			int draftPoint = req.readShort();
			if (taken(io, os, msg, book.checkOpen(os, accntId, orderId, false), askId, accntId, symbolId, orderId)) {
				book.modifyHolding(os, askId, orderId, profit, loss, draftPrice, draftPoint);
			}
		} else if (tid == 20111) {
			double price = req.readFloatD();
			double profit = req.readFloatD();
			double loss = req.readFloatD();
			long expire = req.readLong();
			int draftPoint = req.readShort();
			if (taken(io, os, msg, book.checkMovePending(os, accntId, orderId, price), askId, accntId, symbolId,
					orderId)) {
				book.modifyPending(os, askId, orderId, price, profit, loss, expire, draftPoint);
			}
		} else if (taken(io, os, msg, book.checkOpen(os, accntId, orderId, true), askId, accntId, symbolId, orderId)) {
			book.cancel(os, askId, orderId);
		}
	}

	/**
	 * Answers an order request with MB20012: taken (1) when the check passed (0), else the check's
	 * code, which the result push (20183) then carries too: the app's pending order screens read only
	 * that.
	 */
	private boolean taken(IoSession io, OnlineSession os, CornuMessage msg, int code, int askId, int accntId,
			int symbolId, int orderId) {
		reply(io, msg, TradeEncoder.orderReply(code == 0 ? 1 : code, askId, accntId, orderId));
		if (code != 0) {
			book.result(os, code, askId, accntId, orderId, symbolId);
		}
		return code == 0;
	}

	/**
	 * Resets the customers' accounts (MB15591), then tells their sessions and ends them, so the app
	 * logs in anew.
	 */
	private void reset(IoSession io, OnlineSession os, CornuMessage msg, TradeRequest req) {
		List<Integer> custIds = new ArrayList<Integer>();
		for (int i = 0, n = req.readShort(); i < n; i++) {
			custIds.add(req.readInt());
		}
		int code = custIds.isEmpty() ? CcErrCode.INVALID_PARAM : 0;
		for (int custId : custIds) {
			code = code == 0 ? book.checkReset(os, custId) : code;
		}
		reply(io, msg, TradeEncoder.resetReply(msg.getTid(), code, custIds.isEmpty() ? 0 : custIds.get(0)));
		for (int custId : code == 0 ? custIds : Collections.<Integer> emptyList()) {
			book.reset(custId);
			for (OnlineSession s : online.getOnlineSession(OnlineConst.USER_TYPE_CUSTOMER, custId)) {
				online.kick(s, CcErrCode.CUST_BE_KICKED);
			}
		}
	}

	/**
	 * A manager opens a customer (MB15261) whose login name is its passport.
	 */
	private void addCust(IoSession io, OnlineSession os, CornuMessage msg, TradeRequest req) {
		int groupId = req.readInt();
		String passportId = req.readString();
		int code = book.checkAddCust(os, groupId, passportId);
		if (code != 0) {
			answer(io, msg, code);
			return;
		}
		MB13102 c = book.addCust(groupId, passportId, null, 0);
		c.setProvince(req.readString());
		c.setCity(req.readString());
		c.setAddr(req.readString());
		long birthday = req.readLong();
		c.setBirthday(birthday == 0 ? null : new Date(birthday));
		c.setZip_code(req.readString());
		c.setPhone(req.readString());
		c.setMobil(req.readString());
		c.setE_mail(req.readString());
		c.setCard_id(req.readString());
		c.setMemo(req.readString());
		c.setUser_id(req.readInt());
		reply(io, msg, TradeEncoder.custAdded(msg.getTid(), book.accnt(os, c.getId()), c));
	}

	private static MB10992 refusal(CornuMessage msg, int code) {
		MB10992 r = new MB10992();
		r.setOpCode(msg.getTid());
		r.setRtnCode(code);
		return r;
	}

	/**
	 * MB10992 with the code: 0 done, else why not.
	 */
	private void answer(IoSession io, CornuMessage msg, int code) {
		reply(io, msg, refusal(msg, code));
	}

	private void reply(IoSession io, CornuMessage msg, DataField field) {
		reply(io, msg, Collections.singletonList(field));
	}

	/**
	 * Answers under the request's tid and seqNo, in parts where there are several.
	 */
	private void reply(IoSession io, CornuMessage msg, List<? extends DataField> parts) {
		for (int i = 0; i < parts.size(); i++) {
			CornuMessage cm = new CornuMessage();
			cm.setTid(msg.getTid());
			cm.setSeqSeries(0);
			cm.setSeqNo(msg.getSeqNo());
			cm.setChain((byte) (parts.size() == 1 ? 'S' : i == 0 ? 'F' : i == parts.size() - 1 ? 'L' : 'C'));
			cm.addField(parts.get(i));
			io.write(cm);
		}
	}
}
