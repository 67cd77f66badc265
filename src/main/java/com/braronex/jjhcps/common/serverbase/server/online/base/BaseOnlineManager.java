/*
 * Keeps a concurrent registry of connected sessions keyed by OnlineUid, and builds and sends
 * CornuMessage objects through those sessions. Subclasses supply the server's own type, id, name
 * and version. Broadcasts, private messages and responses all build a message, pick target
 * sessions from the registry, and funnel each send through sendMsg, which stamps the per-session
 * sequence number and the zip flag. Multi-user private messages are grouped by the uid's source
 * server type and id, with one send per group carrying a P125011 list of uids. Sessions are
 * created by the createOnlineSession methods but enter the registry only when passed to
 * addOnlineSession, and leave it through removeOnlineSession.
 */
package com.braronex.jjhcps.common.serverbase.server.online.base;

import com.braronex.jjhcps.common.constant.JjhOnlineConstant;
import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.massage.msg.p125.P125011;
import com.braronex.jjhcps.common.serverbase.server.online.MsgTarget;
import com.braronex.jjhcps.common.serverbase.server.online.OnlineUid;
import com.braronex.phoenix.cornu.CornuMessage;
import com.braronex.phoenix.cornu.field.DataField;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.session.IoSession;

public abstract class BaseOnlineManager {
	private final static Log log = LogFactory.getLog(BaseOnlineManager.class);

	/**
	 * Static, so every manager instance in the JVM draws from one counter; incrementAndGet makes
	 * the first uid sequence number 101.
	 */
	private final static AtomicLong _onlineUid = new AtomicLong(100);

	/**
	 * Lookups by user type or id scan all entries linearly; only lookups by OnlineUid are hash
	 * lookups.
	 */
	protected ConcurrentHashMap<OnlineUid, OnlineSession> onlines = new ConcurrentHashMap<OnlineUid, OnlineSession>();
	/**
	 * Holds one counter per broadcast series; a series exists only after addBoardcastSeries
	 * registers it.
	 */
	protected ConcurrentHashMap<Short, AtomicLong> broadcastSeq = new ConcurrentHashMap<Short, AtomicLong>();

	protected BaseOnlineManager() {
	}

	public abstract int getSrvType();

	public abstract int getSrvId();

	public abstract String getSrvName();

	public abstract String getSrvVersion();

	/**
	 * Registering a series again replaces its counter, restarting it at zero.
	 */
	public void addBoardcastSeries(short series) {
		broadcastSeq.put(series, new AtomicLong(0));
	}

	/**
	 * Returns 0 for an unregistered series; otherwise the incremented count truncated to int. For
	 * example, after addBoardcastSeries(5) the first two calls with 5 return 1 and then 2.
	 */
	public int nextBoardcastSeries(short series) {
		AtomicLong al = broadcastSeq.get(series);
		return al == null ? 0 : (int) al.incrementAndGet();
	}

	/**
	 * 广播消息
	 */
	public void broadcastMsg(int tid, List<BaseJjhField> fields) {
		CornuMessage msg = new CornuMessage();
		// Series 1 makes sendMsg give each recipient its own private sequence number from that
		// session.
		msg.setSeqSeries(1);
		msg.setTid(tid);
		// A null list leaves the message with null fields rather than an empty array.
		msg.setFields(fields == null ? null : fields.toArray(new BaseJjhField[0]));
		this.broadcastMsg(msg);
	}

	/**
	 * 广播消息
	 */
	public void broadcastMsg(CornuMessage msg) {
		// The same message object is passed to every session. An exception from one send ends the
		// loop, unlike the user-type broadcast, which logs it and continues.
		Iterator<OnlineSession> iter = onlines.values().iterator();
		while (iter.hasNext()) {
			OnlineSession os = iter.next();
			sendMsg(os, msg);
		}
	}

	/**
	 * 广播消息
	 */
	public void broadcastMsg(int tid, DataField[] fields) {
		CornuMessage msg = new CornuMessage();
		msg.setSeqSeries(1);
		msg.setTid(tid);
		msg.setFields(fields);
		Iterator<OnlineSession> iter = onlines.values().iterator();
		while (iter.hasNext()) {
			OnlineSession os = iter.next();
			sendMsg(os, msg);
		}
	}

	/**
	 * 广播消息
	 */
	public void broadcastMsg(int tid, BaseJjhField field) {
		CornuMessage msg = new CornuMessage();
		msg.setSeqSeries(1);
		msg.setTid(tid);
		msg.addField(field);
		Iterator<OnlineSession> iter = onlines.values().iterator();
		while (iter.hasNext()) {
			OnlineSession os = iter.next();
			sendMsg(os, msg);
		}
	}

	/**
	 * 发送消息, 指定用户类型
	 */
	public void broadcastMsg(int userType, int tid, BaseJjhField field) {
		CornuMessage msg = new CornuMessage();
		msg.setSeqSeries(1);
		msg.setTid(tid);

		msg.addField(field);

		this.broadcastMsg(userType, msg);
	}

	/**
	 * 发送消息， * 指定用户类型
	 */
	public void broadcastMsg(int userType, CornuMessage msg) {

		// Nothing is sent when no session of that user type is registered.
		List<OnlineSession> temps = this.getOnlineSessionByUserType(userType);
		if ((temps == null) || (temps.size() == 0)) {
			return;
		}

		for (OnlineSession os : temps) {
			// Each failure is logged separately, so later sessions still receive the message.
			try {
				sendMsg(os, msg);
			} catch (Exception e) {
				log.error("发送消息错误", e);
			}
		}

	}

	// / <summary>
	// / 发送异步消息给指定客户集合|地址
	// / </summary>
	// / <param name="target">目标</param>
	// / <param name="fields">字段内容</param>
	public void sendPrivateMsg(MsgTarget target, List<BaseJjhField> fields) {
		// Validates only the seqNo; the target's seqSeries is then forced to 1 on the caller's own
		// object.
		if (target.getSeqNo() < 0) {
			throw new IllegalArgumentException("Invalid SeqNo: " +
				target.getSeqNo());
		}
		target.setSeqSeries(1);

		CornuMessage msg = new CornuMessage();
		msg.setChain(target.getChain());
		msg.setSeqSeries(target.getSeqSeries());
		msg.setTid(target.getTid());
		msg.setZipFlag(target.getZip());
		msg.setFields(fields == null ? null : fields.toArray(new BaseJjhField[0]));

		// Type-1 targets fan out per source server through sendUidsMsg; any other target goes to
		// the single session for getOnlyUid, and if that uid is not registered sendMsg does
		// nothing.
		if (target.isType1()) {
			this.sendUidsMsg(target, msg);
		} else {
			OnlineSession os = this.getOnlineSessionByUid(target.getOnlyUid());
			sendMsg(os, msg);
		}
	}

	/**
	 * Differs from sendPrivateMsg only in the type-1 branch, which goes through
	 * sendUidsMsgToServer.
	 */
	public void sendPrivateMsgToServer(MsgTarget target, List<BaseJjhField> fields) {
		if (target.getSeqNo() < 0) {
			throw new IllegalArgumentException("Invalid SeqNo: " +
				target.getSeqNo());
		}
		target.setSeqSeries(1);

		CornuMessage msg = new CornuMessage();
		msg.setChain(target.getChain());
		msg.setSeqSeries(target.getSeqSeries());
		msg.setTid(target.getTid());
		msg.setZipFlag(target.getZip());
		msg.setFields(fields == null ? null : fields.toArray(new BaseJjhField[0]));

		if (target.isType1()) {
			this.sendUidsMsgToServer(target, msg);
		} else {
			OnlineSession os = this.getOnlineSessionByUid(target.getOnlyUid());
			sendMsg(os, msg);
		}
	}

	/**
	 * 发送异步消息给指定客户|地址
	 */
	public void sendPrivateMsg(MsgTarget target, BaseJjhField field) {
		// Unlike the list overload, this variant performs no seqNo check before sending.
		target.setSeqSeries(1);

		CornuMessage msg = new CornuMessage();
		msg.setChain(target.getChain());
		msg.setSeqSeries(target.getSeqSeries());
		msg.setTid(target.getTid());
		msg.setZipFlag(target.getZip());
		msg.addField(field);

		if (target.isType1()) {
			this.sendUidsMsg(target, msg);
		} else {
			OnlineSession os = this.getOnlineSessionByUid(target.getOnlyUid());
			sendMsg(os, msg);
		}
	}

	/**
	 * Throws IllegalArgumentException when the uid list is null or empty, or when the session for
	 * a group's source server is missing or appears more than once. Sessions whose own user type
	 * and user id equal the uid's source type and source id are what receive each group.
	 */
	protected void sendUidsMsg(MsgTarget target, CornuMessage msg) {
		if ((target.getOnlineUids() == null) || (target.getOnlineUids().size() == 0)) {
			throw new IllegalArgumentException("target uids is null !");
		} else if (target.getOnlineUids().size() == 1) {
			OnlineUid uid = target.getOnlineUids().get(0);

			// For a single uid the sorted list is not needed; the one matching server session
			// receives a P125011 holding just that uid.
			List<OnlineSession> oss = this.getOnlineSession(uid.getSrcType(), uid.getSrcId());
			if ((oss == null) || (oss.size() == 0)) {
				throw new IllegalArgumentException("uid [" + uid + "] owner server id off line");
			} else if (oss.size() != 1) {
				throw new IllegalArgumentException("server [" + uid.getSrcId() + "] Duplicate!");
			}

			P125011 p125011 = new P125011();
			p125011.addUid(uid);
			msg.addField(p125011);
			sendMsg(oss.get(0), msg);
		} else {
			// serverType and serverId start at 0, so the first uid always opens a new group unless
			// its source is (0, 0).
			int serverType = 0;
			int serverId = 0;
			P125011 nowP125011 = null;

			// The fields as they were before any P125011 was added; restoring them after each send
			// keeps one group's uid list out of the next group's message.
			DataField[] fieldsOld = msg.getFields();

			// Sorting places uids from the same source server next to each other, so each group
			// can be sent once. For example, sorted uids A(1,2), B(1,2), C(1,3): A opens group
			// (1,2), B joins it, C sends [A,B] to server (1,2) and opens group (1,3). After the
			// loop [C] goes to server (1,3).
			for (OnlineUid uid : target.getSortedOnlineUids()) {
				if ((uid.getSrcType() == serverType) && (uid.getSrcId() == serverId)) {
					nowP125011.addUid(uid);
					continue;
				}

				if (nowP125011 != null) {
					List<OnlineSession> oss = this.getOnlineSession(serverType, serverId);
					if ((oss == null) || (oss.size() == 0)) {
						throw new IllegalArgumentException("uid [" + uid + "] owner server id off line");
					} else if (oss.size() != 1) {
						throw new IllegalArgumentException("server [" + uid.getSrcId() + "] Duplicate!");
					}

					msg.addField(nowP125011);
					sendMsg(oss.get(0), msg);

					msg.setFields(fieldsOld);
				}

				nowP125011 = new P125011();
				nowP125011.addUid(uid);
				serverType = uid.getSrcType();
				serverId = uid.getSrcId();
			} // end for

			// Sends the last open group. The fields are not restored afterwards, so the message
			// still carries this P125011 when the method returns.
			if (nowP125011 != null) {
				List<OnlineSession> oss = this.getOnlineSession(serverType, serverId);
				if ((oss == null) || (oss.size() == 0)) {
					throw new IllegalArgumentException("server [" + serverId + "] is off line");
				} else if (oss.size() != 1) {
					throw new IllegalArgumentException("server [" + serverId + "] Duplicate!");
				}

				msg.addField(nowP125011);
				sendMsg(oss.get(0), msg);
			}
		} // end if-else
	}

	/**
	 * Same as the field overload of sendPrivateMsg except that type-1 targets go through
	 * sendUidsMsgToServer.
	 */
	public void sendPrivateMsgToServer(MsgTarget target, BaseJjhField field) {
		target.setSeqSeries(1);

		CornuMessage msg = new CornuMessage();
		msg.setChain(target.getChain());
		msg.setSeqSeries(target.getSeqSeries());
		msg.setTid(target.getTid());
		msg.setZipFlag(target.getZip());
		msg.addField(field);

		if (target.isType1()) {
			this.sendUidsMsgToServer(target, msg);
		} else {
			OnlineSession os = this.getOnlineSessionByUid(target.getOnlyUid());
			sendMsg(os, msg);
		}
	}

	/**
	 * 按服务器来分类, 每xml用户不允许在同一服务器上出现两次
	 */
	protected void sendUidsMsgToServer(MsgTarget target, CornuMessage msg) {
		if ((target.getOnlineUids() == null) || (target.getOnlineUids().size() == 0)) {
			throw new IllegalArgumentException("target uids is null !");
		} else if (target.getOnlineUids().size() == 1) {
			OnlineUid uid = target.getOnlineUids().get(0);

			// In the single-uid case the uid's own registered session is used rather than a
			// session looked up by source server type and id.
			OnlineSession oss = this.getOnlineSessionByUid(uid);
			if (oss == null) {
				throw new IllegalArgumentException("uid [" + uid + "] owner server id off line");
			}

			P125011 p125011 = new P125011();
			p125011.addUid(uid);
			msg.addField(p125011);
			sendMsg(oss, msg);
		} else {
			int serverType = 0;
			int serverId = 0;
			P125011 nowP125011 = null;

			DataField[] fieldsOld = msg.getFields();

			// Grouping follows the same steps as sendUidsMsg: sorted uids, one P125011 per source
			// server, and the original fields restored between sends.
			for (OnlineUid uid : target.getSortedOnlineUids()) {
				if ((uid.getSrcType() == serverType) && (uid.getSrcId() == serverId)) {
					nowP125011.addUid(uid);
					continue;
				}

				if (nowP125011 != null) {
					List<OnlineSession> oss = this.getOnlineSession(serverType, serverId);
					if ((oss == null) || (oss.size() == 0)) {
						throw new IllegalArgumentException("uid [" + uid + "] owner server id off line");
					} else if (oss.size() != 1) {
						throw new IllegalArgumentException("server [" + uid.getSrcId() + "] Duplicate!");
					}

					msg.addField(nowP125011);
					sendMsg(oss.get(0), msg);

					msg.setFields(fieldsOld);
				}

				nowP125011 = new P125011();
				nowP125011.addUid(uid);
				serverType = uid.getSrcType();
				serverId = uid.getSrcId();
			} // end for

			if (nowP125011 != null) {
				List<OnlineSession> oss = this.getOnlineSession(serverType, serverId);
				if ((oss == null) || (oss.size() == 0)) {
					throw new IllegalArgumentException("server [" + serverId + "] is off line");
				} else if (oss.size() != 1) {
					throw new IllegalArgumentException("server [" + serverId + "] Duplicate!");
				}

				msg.addField(nowP125011);
				sendMsg(oss.get(0), msg);
			}
		} // end if-else
	}

	/**
	 * Requires a type-1 target with a non-null list of at most one uid, and a non-negative seqNo.
	 * An empty list passes these checks and sends nothing.
	 */
	public void respMsg(MsgTarget target, List<BaseJjhField> fields, byte chain) {
		if (!target.isType1()) {
			throw new IllegalArgumentException("Resp must TYPE1.");
		} else if ((target.getOnlineUids() == null) || (target.getOnlineUids().size() > 1)) {
			throw new IllegalArgumentException("Invalid OnlineId: " +
				target.getOnlineUids());
		} else if (target.getSeqNo() < 0) {
			throw new IllegalArgumentException("Invalid SeqNo: " +
				target.getSeqNo());
		}
		// Series 0 keeps the caller's seqNo on the message, because sendMsg only replaces seqNo
		// for series 1; the response can therefore carry the request's number.
		target.setSeqSeries(0);

		CornuMessage msg = new CornuMessage();
		msg.setChain(chain);
		msg.setSeqSeries(target.getSeqSeries());
		msg.setSeqNo(target.getSeqNo());
		msg.setTid(target.getTid());
		msg.setZipFlag(target.getZip());
		msg.setFields(fields == null ? null : fields.toArray(new BaseJjhField[0]));

		for (OnlineUid uid : target.getOnlineUids()) {
			sendMsg(this.getOnlineSessionByUid(uid), msg);
		}
	}

	/**
	 * 发送a/s应答消息
	 * @param target
	 * @param fields
	 */
	public void respMsg(MsgTarget target, List<BaseJjhField> fields) {
		// Uses the fixed chain value 83, the same default as respMsgForUnlogin.
		this.respMsg(target, fields, (byte) 83);
	}

	public void respMsg(MsgTarget target, BaseJjhField field) {
		List<BaseJjhField> fields = new ArrayList<BaseJjhField>(1);
		fields.add(field);
		this.respMsg(target, fields);
	}

	public void respMsg(MsgTarget target, BaseJjhField field, byte chain) {
		List<BaseJjhField> fields = new ArrayList<BaseJjhField>(1);
		fields.add(field);
		this.respMsg(target, fields, chain);
	}

	// / <summary>
	// / 未登录时发送消息
	// / </summary>
	// / <param name="session">连接</param>
	// / <param name="tid">协议</param>
	// / <param name="field">值</param>
	public void respMsgForUnlogin(IoSession session, int tid,
		BaseJjhField field) {
		// Defaults seqNo to 0.
		respMsgForUnlogin(session, tid, field, 0);
	}

	/**
	 * 未登录时发送消息
	 * @param session 连接
	 * @param tid 协议
	 * @param field 值
	 */
	public void respMsgForUnlogin(IoSession session, int tid,
		BaseJjhField field, long seqNo) {
		respMsgForUnlogin(session, tid, field, seqNo,
			(byte) 83);
	}

	/**
	 * 未登录时发送消息
	 * @param session 连接
	 * @param tid 协议
	 * @param field 值
	 */
	public void respMsgForUnlogin(IoSession session, int tid,
		BaseJjhField field, long seqNo, byte chain) {
		// Writes straight to the IoSession, bypassing sendMsg and the registry, so it works for
		// connections that have no OnlineSession yet. Series 0 keeps the given seqNo, and the zip
		// flag is set to 2 here just as sendMsg does.
		CornuMessage cm = new CornuMessage();
		cm.setTid(tid);
		cm.setSeqNo(seqNo);
		cm.setSeqSeries(0);
		cm.addField(field);
		cm.setChain(chain);
		cm.setZipFlag(2);

		session.write(cm);
	}

	/**
	 * 对于两个dispatch/gate间的消息, 由于会id写在field里, 服务器之间的seqNo
	 * 则需要另外写唯一.
	 * @param session
	 * @param tid
	 * @param field
	 */
	public void respMsgUseIoSession(IoSession session, int tid, long seqNo,
		DataField[] field) {
		// No chain is set here, so the message keeps whatever chain CornuMessage starts with; use
		// the overload below to choose one.
		CornuMessage cm = new CornuMessage();
		cm.setTid(tid);
		cm.setSeqNo(seqNo);
		cm.setSeqSeries(0);
		cm.setFields(field);
		cm.setZipFlag(2);
		session.write(cm);
	}

	/**
	 * 对于两个dispatch/gate间的消息, 由于会id写在field里, 服务器之间的seqNo
	 * 则需要另外写唯一.
	 * @param session
	 * @param tid
	 * @param field
	 */
	public void respMsgUseIoSession(IoSession session, int tid, long seqNo,
		DataField[] field, byte chain) {
		CornuMessage cm = new CornuMessage();
		cm.setTid(tid);
		cm.setSeqNo(seqNo);
		cm.setSeqSeries(0);
		cm.setFields(field);
		cm.setZipFlag(2);
		cm.setChain(chain);
		session.write(cm);
	}

	// / <summary>
	// / 发送消息
	// / </summary>
	public void sendMsg(OnlineSession os, CornuMessage cm) {
		// A null session, such as the result of a uid lookup that found nothing, is skipped
		// silently.
		if (os != null) {
			// Only series-1 messages draw a fresh number from the session, so a shared message
			// gets a new seqNo for each recipient.
			if (cm.getSeqSeries() == 1) {
				cm.setSeqNo(os.nextPrivateSeqNo());
			}
			// Always overrides the zip flag copied from the MsgTarget earlier.
			cm.setZipFlag(2);

			os.sendMsg(cm);
		}
	}

	// / <summary>
	// / 在线人数
	// / </summary>
	// / <param name="userType"> 用户类型</param>
	public int getCount(int userType) {
		// Counts by scanning every entry. The null check covers entries removed by another thread
		// between keySet iteration and get, which a ConcurrentHashMap permits.
		JjhOnlineConstant.verifyUserType(userType);
		int count = 0;
		for (OnlineUid key : onlines.keySet()) {
			OnlineSession os = onlines.get(key);
			if ((os != null) && (os.getUserType() == userType)) {
				count++;
			}
		}
		return count;
	}

	// / <summary>
	// / 在线人数
	// / </summary>
	public int getCount() {
		// Counts all registered sessions regardless of user type.
		return onlines.size();
	}

	// / <summary>
	// / 根据在线用户信息找OnlineSession
	// / </summary>
	// / <param name="userType">用户类型</param>
	// / <param name="userId">用户id</param>
	public List<OnlineSession> getOnlineSession(int userType, int userId) {
		JjhOnlineConstant.verifyUserType(userType);
		ArrayList<OnlineSession> rtn = new ArrayList<OnlineSession>();
		for (OnlineUid key : onlines.keySet()) {
			OnlineSession os = onlines.get(key);
			if ((os != null) && (os.getUserType() == userType) &&
				(os.getUserId() == userId)) {
				rtn.add(os);
			}
		}
		return rtn;
	}

	// / <summary>
	// / 根据在线UId找OnlineSession
	// / </summary>
	// / <param name="uid">在线UId</param>
	public OnlineSession getOnlineSessionByUid(OnlineUid uid) {
		return onlines.get(uid);
	}

	public OnlineSession getOnlineSessionByUid(String uid) {
		// Builds an OnlineUid from its string form and depends on that uid's equals and hashCode
		// to find the entry.
		return onlines.get(new OnlineUid(uid));
	}

	// / <summary>
	// / 获取在线用户的OnlineSession
	// / </summary>
	// / <param name="userType">用户类型</param>
	public List<OnlineSession> getOnlineSessionByUserType(int userType) {
		JjhOnlineConstant.verifyUserType(userType);
		ArrayList<OnlineSession> rtn = new ArrayList<OnlineSession>();
		for (OnlineUid key : onlines.keySet()) {
			OnlineSession os = onlines.get(key);
			if ((os != null) && (os.getUserType() == userType)) {
				rtn.add(os);
			}
		}
		return rtn;
	}

	/**
	 * @param elapsedSeconds 多少秒无心跳
	 */
	public List<OnlineSession> getOnlineSessionByElapsed(int elapsedSeconds) {
		// The product is computed in int before widening, so elapsedSeconds must stay at or below
		// 2147483. The comparison is strict: with 30 seconds, a session last alive 31000 ms ago is
		// returned and one 30000 ms ago is not.
		long es = elapsedSeconds * 1000;
		long cur = System.currentTimeMillis();
		ArrayList<OnlineSession> rtn = new ArrayList<OnlineSession>();
		for (OnlineUid uid : onlines.keySet()) {
			OnlineSession os = onlines.get(uid);
			if ((os != null) && ((cur - os.getLastAliveMills()) > es)) {
				rtn.add(os);
			}
		}
		return rtn;
	}

	/**
	 * Returns the live registry, not a copy, so changes made by callers take effect directly.
	 */
	public Map<OnlineUid, OnlineSession> getOnlineSessions() {
		return this.onlines;
	}

	// / <summary>
	// / 创建OnlineSession
	// / </summary>
	public OnlineSession createOnlineSession(IoSession ioSession,
		int userType, int userId, Set<Short> seqSeries) {
		// The session is only built, not registered; callers must still pass it to
		// addOnlineSession.
		return createOnlineSession(ioSession, this.getSrvType(),
			this.getSrvId(), userType, userId, _onlineUid.incrementAndGet(),
			seqSeries, true);
	}

	/**
	 * 用于两个Biz之间的在线用户表
	 * @param ioSession
	 * @param userType
	 * @param userId
	 * @param seqSeries
	 * @return
	 */
	public OnlineSession createOnlineSessionByBiz(IoSession ioSession,
		int userType, int userId, Set<Short> seqSeries) {
		// Identical to createOnlineSession except that the uid's server type is the fixed value 6
		// instead of getSrvType().
		return createOnlineSession(ioSession, 6,
			this.getSrvId(), userType, userId, _onlineUid.incrementAndGet(),
			seqSeries, true);
	}

	/**
	 * 创建OnlineSession
	 * @return
	 */
	public OnlineSession createOnlineSession(IoSession ioSession,
		int serverType, int serverId, int userType, int userId,
		long uidSeqNo, Set<Short> seqSeries, boolean isBind) {
		// The uid combines the server type and id with the user type, user id and a sequence
		// number, so reconnects of the same user get distinct keys.
		OnlineUid uid = new OnlineUid(serverType, serverId, userType, userId,
			uidSeqNo);
		return new OnlineSession(ioSession, uid, seqSeries, isBind);
	}

	/**
	 * 创建OnlineSession
	 * @return
	 */
	public OnlineSession createOnlineSession(IoSession ioSession,
		OnlineUid uid, Set<Short> seqSeries, boolean isBind) {
		return new OnlineSession(ioSession, uid, seqSeries, isBind);
	}

	/**
	 * 创建OnlineSession
	 * @return
	 */
	public OnlineSession createOnlineSession(IoSession ioSession,
		OnlineUid uid, Set<Short> seqSeries, boolean isBind,
		Set<Integer> authTids) {
		return new OnlineSession(ioSession, uid, seqSeries, isBind, authTids);
	}

	public void addOnlineSession(OnlineSession online) {
		if (log.isDebugEnabled()) {
			log.debug("put ... uid ..." + online.uid());
		}
		// A session with an equal uid replaces the one already stored.
		onlines.put(online.uid(), online);
	}

	// / <summary>
	// / 查看是否存在OnlineSession
	// / </summary>
	// / <param name="userType">用户类型</param>
	// / <param name="userId">用户id</param>
	// / <returns>是否存在OnlineSession的bool值</returns>
	public boolean haveExistedOnlineSession(int userType, int userId) {
		// Stops at the first match; like the other scans, it skips entries removed during
		// iteration.
		JjhOnlineConstant.verifyUserType(userType);
		boolean exists = false;
		for (OnlineUid uid : onlines.keySet()) {
			OnlineSession os = onlines.get(uid);
			if ((os != null) && (os.getUserType() == userType) &&
				(os.getUserId() == userId)) {
				exists = true;
				break;
			}
		}
		return exists;
	}

	// / <summary>
	// / 删除OnlineSession
	// / </summary>
	// / <param name="online">OnlineSession</param>
	public void removeOnlineSession(OnlineSession online) {
		if (log.isDebugEnabled()) {
			log.debug("remove ... uid ..." + online.uid());
		}
		// Removes whatever session is stored under this uid, even a different object registered
		// later with an equal uid.
		onlines.remove(online.uid());
	}
}
