/*
 * Keeps the live client connections of one server in a concurrent map keyed by OnlineUid, and
 * routes outgoing CornuMessages to them. Subclasses supply the server type and id, which the
 * shorter createOnlineSession overloads stamp into each new uid. A created session can only be
 * sent to after addOnlineSession puts it in the map, and removeOnlineSession takes it out.
 * Broadcast, private and response sends all pick their target sessions through the lookup methods
 * and then go through sendMsg. sendMsg checks the session's tid permission and assigns per-session
 * sequence numbers to private-mode messages. Per-series broadcast counters live in a separate map,
 * and a series must be registered before it is counted.
 */
package com.bradalin.cornu.common.online;

import com.braronex.phoenix.cornu.CornuMessage;
import com.braronex.phoenix.cornu.field.DataField;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.session.IoSession;

/**
 * 提供前端连接管理的接口
 */
public abstract class BaseOnlineManager {
	private static final Log log = LogFactory.getLog(BaseOnlineManager.class);
	/**
	 * Shared by all managers in the process; the first uid sequence handed out is 101, because
	 * incrementAndGet runs before the value is used.
	 */
	private static final AtomicLong _onlineUid = new AtomicLong(100L);
	/**
	 * Registry of live sessions. Each scan below skips keys whose value has vanished through a
	 * concurrent remove.
	 */
	protected ConcurrentHashMap<OnlineUid, OnlineSession> onlines = new ConcurrentHashMap<OnlineUid, OnlineSession>();
	
	/**
	 * seq信息
	 */
	protected ConcurrentHashMap<Short, AtomicLong> broadcastSeq = new ConcurrentHashMap<Short, AtomicLong>();
	
	/**
	 * 返回该服务器的type
	 * @return
	 */
	public abstract int getSrvType();
	
	/**
	 * 返回该服务器的id
	 * @return
	 */
	public abstract int getSrvId();
	
	protected BaseOnlineManager(){
	}
	
	///////////////////////////////////////////////////////////////////
	// 广播消息部分
	///////////////////////////////////////////////////////////////////
	
	/**
	 * 添加广播SeqSeries
	 * @param series
	 */
	public void addBoardcastSeries(short series){
		// Registering a series again replaces its counter with a fresh one, so numbering restarts
		// at 1.
		broadcastSeq.put(Short.valueOf(series), new AtomicLong(0L));
	}
	
	/**
	 * 计算出当前序列的下一个广播序号
	 * @param series
	 * @return
	 */
	public int nextBoardcastSeries(short series){
		AtomicLong al = broadcastSeq.get(Short.valueOf(series));
		// An unregistered series yields 0 rather than failing. A registered one yields 1, 2, 3 and
		// so on, with the long cut to an int.
		return al == null ? 0 : (int)al.incrementAndGet();
	}
	
	/**
	 * 发布广播消息
	 * @param userType
	 * @param tid
	 * @param fields
	 */
	public void broadcastMsg(int userType, int tid, List<DataField> fields){
		CornuMessage msg = new CornuMessage();
		msg.setSeqSeries(OnlineConst.COMM_MODE_PRIVATE);
		msg.setTid(tid);
		msg.setFields(fields == null ? null : fields.toArray(new DataField[0]));
		// Only sessions of this user type that are permitted the tid receive the message. Each
		// gets its own clone, because sendMsg stamps a per-session sequence number into the
		// private-mode message.
		List<OnlineSession> coList = getOnlineSessionByUserTypeAndTid(userType, tid);
		for (OnlineSession os : coList)
			sendMsg(os, msg.clone());
	}
	
	
	/**
	 * 明细广播
	 * @param userType
	 * @param tid
	 * @param fields
	 */
	public void broadcastMsgByTsLog(int userType, int tid, List<DataField> fields){
		CornuMessage msg = new CornuMessage();
		msg.setSeqSeries(OnlineConst.COMM_MODE_PRIVATE);
		msg.setTid(tid);
		msg.setFields(fields == null ? null : fields.toArray(new DataField[0]));
		
		if(log.isDebugEnabled()){
			log.debug("明细广播.这里是遍历用户前.");
		}
		
		// Unlike broadcastMsg, targets are not picked by tid permission here but by the
		// connection's Subscribe attribute, where absent means false. sendMsg still checks the
		// permission.
		List<OnlineSession> coList = getOnlineSessionByUserType(userType);
		
		for (OnlineSession os : coList) {
			boolean isSubscribe = (Boolean)os.getIoSession().getAttribute("Subscribe",false);
			if(log.isDebugEnabled()){
				log.debug("明细广播, 这里是遍历ing..");
			}
			if(isSubscribe){
				if(log.isDebugEnabled()){
					log.debug("明细广播, 这里是发给cms的...");
				}
				sendMsg(os, msg.clone());
			}
		}
	}
	
	///////////////////////////////////////////////////////////////////
	// 发送消息部分
	///////////////////////////////////////////////////////////////////
	
	/**
	 * 发送ONE_USER消息
	 * @param target
	 * @param fields
	 */
	public void sendPrivateMsg(MsgTarget target, List<DataField> fields){
		// A negative sequence number is rejected before anything is sent. The target's series is
		// then forced to private mode, so this call changes the MsgTarget that was passed in.
		if (target.getSeqNo() < 0L){
			throw new IllegalArgumentException("Invalid SeqNo: " + target.getSeqNo());
		}
		target.setSeqSeries(OnlineConst.COMM_MODE_PRIVATE);
			
		CornuMessage msg = new CornuMessage();		
		msg.setChain(target.getChain());
		msg.setSeqSeries(target.getSeqSeries());
		msg.setTid(target.getTid());
		msg.setZipFlag(target.getZip());
		msg.setFields(fields == null ? null : fields.toArray(new DataField[0]));
		
		// Type1 targets name explicit session uids, and sendMsg's null check skips uids that are
		// no longer online. Otherwise every session with the target's user type and id is sent to.
		if (target.isType1()){
			for (OnlineUid uid : target.getOnlineUids()){
				OnlineSession os = getOnlineSessionByUid(uid);
				sendMsg(os, msg);
			}
		} else {
			List<OnlineSession> list = getOnlineSession(target.getOperType(), target.getOperId());
			for (OnlineSession os : list){
				sendMsg(os, msg);
			}
		}
	}
	
	/**
	 * 发送消息
	 * @param targets
	 * @param fields
	 */
	public void sendPrivateMsg(List<MsgTarget> targets, List<DataField> fields){
		// Targets are handled one by one in list order; an exception from one target, such as a
		// negative sequence number, stops the rest.
		for (MsgTarget t : targets){
			sendPrivateMsg(t, fields);
		}
	}
	
	
	/**
	 * 发送请求消息的响应
	 * @param target
	 * @param fields
	 */
	public void respMsg(MsgTarget target, List<DataField> fields){
		// A response must go by explicit uid to at most one session and must carry a non-negative
		// sequence number. A null uid list fails, while an empty one passes and sends nothing.
		if (!target.isType1()){
			throw new IllegalArgumentException("Resp must TYPE1.");
		}
		if (target.getOnlineUids() == null || target.getOnlineUids().size() > 1){
			throw new IllegalArgumentException("Invalid OnlineId: " + target.getOnlineUids());
		}
		if (target.getSeqNo() < 0L){
			throw new IllegalArgumentException("Invalid SeqNo: " + target.getSeqNo());
		}
		
		// The sequence number is copied from the target so the reply carries the request's number;
		// sendMsg replaces it only when the series is private mode.
		target.setSeqSeries(OnlineConst.COMM_MODE_DIALOG); //resp must 0
		
		CornuMessage msg = new CornuMessage();
		msg.setChain(target.getChain());
		msg.setSeqSeries(target.getSeqSeries());
		msg.setSeqNo(target.getSeqNo());
		msg.setTid(target.getTid());
		msg.setZipFlag(target.getZip());
		msg.setFields(fields == null ? null : fields.toArray(new DataField[0]));
		
		for (OnlineUid uid : target.getOnlineUids()){
			sendMsg(getOnlineSessionByUid(uid), msg);
		}
	}

	/**
	 * Final gate for every send. A null session is ignored, and a session lacking permission for
	 * the tid is logged and skipped. A private-mode message gets the session's next private
	 * sequence number just before it is written.
	 */
	protected void sendMsg(OnlineSession os, CornuMessage cm){
		if (os == null){
			return;
		}
		
		if (!os.hasAuthTid(cm.getTid())){
			log.error("没有对应权限，业务层也需要检查权限问题" + cm.getTid());
		} else {
			if (cm.getSeqSeries() == OnlineConst.COMM_MODE_PRIVATE){
				cm.setSeqNo(os.nextPrivateSeqNo());
			}
			os.sendMsg(cm);
		}
	}
	
	///////////////////////////////////////////////////////////////////
	// 取连接信息
	///////////////////////////////////////////////////////////////////
	public int getCount(int userType){
		// Rejects an invalid user type through OnlineConst before scanning. The count is a
		// snapshot, since the map's iteration may or may not see sessions added or removed during
		// the scan.
		OnlineConst.verifyUserType(userType);
		
		int count = 0;
		for (OnlineUid key : onlines.keySet()){
			OnlineSession os = onlines.get(key);
			if (os == null){
				continue;
			}
			if (os.getUserType() == userType){
				count++;
			}
		}
		return count;
	}
	
	/**
	 * Counts every session, whatever its type.
	 */
	public int getCount(){
		return onlines.size();
	}

	/**
	 * One user can hold several sessions, so all matches are returned; an empty list means none
	 * are online.
	 */
	public List<OnlineSession> getOnlineSession(int userType, int userId){
		OnlineConst.verifyUserType(userType);
		
		ArrayList<OnlineSession> rtn = new ArrayList<OnlineSession>();
		for (OnlineUid key : onlines.keySet()){
			OnlineSession os = onlines.get(key);
			if (os == null){
				continue;
			}
			if (os.getUserType() == userType && os.getUserId() == userId){
				rtn.add(os);
			}
		}
		return rtn;
	}
	
	public OnlineSession getOnlineSessionByUid(OnlineUid uid){
		return onlines.get(uid);
	}
	
	public OnlineSession getOnlineSessionByUid(String uid){
		return onlines.get(new OnlineUid(uid));
	}
	
	public List<OnlineSession> getOnlineSessionByUserType(int userType){
		OnlineConst.verifyUserType(userType);
		
		ArrayList<OnlineSession> rtn = new ArrayList<OnlineSession>();
		for (OnlineUid key : onlines.keySet()){
			OnlineSession os = onlines.get(key);
			if (os == null){
				continue;
			}
			if (os.getUserType() == userType){
				rtn.add(os);
			}
		}
		return rtn;
	}
	
	public List<OnlineSession> getOnlineSessionByUserTypeAndTid(int userType, int tid){
		OnlineConst.verifyUserType(userType);
		
		ArrayList<OnlineSession> rtn = new ArrayList<OnlineSession>();
		for (OnlineUid key : onlines.keySet()){
			OnlineSession os = onlines.get(key);
			if (os == null){
				continue;
			}
			if (os.getUserType() == userType && os.hasAuthTid(tid)){
				rtn.add(os);
			}
		}
		return rtn;
	}
	
	/**
	 * Unlike the other scans, this one makes no user type check; any session whose series set
	 * contains the given series is returned.
	 */
	public List<OnlineSession> getOnlineSessionBySeries(short series){
		ArrayList<OnlineSession> rtn = new ArrayList<OnlineSession>();
		for (OnlineUid key : onlines.keySet()){
			OnlineSession os = onlines.get(key);
			if (os == null){
				continue;
			}
			if (os.containSeries(series)){
				rtn.add(os);
			}
		}
		return rtn;
	}
	
	/**
	 * Returns sessions idle longer than the threshold, judged by last-alive time. For example,
	 * with 30 seconds a session last seen 31000 ms ago is included, while one seen exactly 30000
	 * ms ago is not.
	 */
	public List<OnlineSession> getOnlineSessionByElapsed(int elapsedSeconds){
		long es = elapsedSeconds * 1000;
		long cur = System.currentTimeMillis();
		ArrayList<OnlineSession> rtn = new ArrayList<OnlineSession>();
		for (OnlineUid uid : onlines.keySet()){
			OnlineSession os = onlines.get(uid);
			if (os == null){
				continue;
			}
			if (cur - os.getLastAliveMills() > es){
				rtn.add(os);
			}
		}
		
		return rtn;
	}
	
	///////////////////////////////////////////////////////////////////
	// 维护连接信息
	///////////////////////////////////////////////////////////////////
	
	public OnlineSession createOnlineSession(IoSession ioSession, int userType, int userId, 
			Set<Short> seqSeries){
		// Uses this server's type and id and a fresh process-wide uid sequence, and marks the
		// session bound; the session is not registered until addOnlineSession.
		return createOnlineSession(ioSession, getSrvType(), getSrvId(), userType, userId, 
				_onlineUid.incrementAndGet(), seqSeries, true);
	}

	public OnlineSession createOnlineSession(IoSession ioSession, int userType, int userId,
			long uidSeqNo, Set<Short> seqSeries){
		return createOnlineSession(ioSession, getSrvType(), getSrvId(), userType, userId, 
				uidSeqNo, seqSeries, true);
	}

	/**
	 * Takes an explicit server type and id and creates the session unbound, with isBind false.
	 */
	public OnlineSession createOnlineSession(IoSession ioSession, int serverType, int serverId, int userType, int userId, 
			Set<Short> seqSeries){
		return createOnlineSession(ioSession, serverType, serverId, userType, userId, 
				_onlineUid.incrementAndGet(), seqSeries, false);
	}
	
	public OnlineSession createOnlineSession(IoSession ioSession, int serverType, int serverId, int userType, int userId, long uidSeqNo, 
			Set<Short> seqSeries, boolean isBind){
		OnlineUid uid = new OnlineUid(serverType, serverId, userType, userId, uidSeqNo);
		return new OnlineSession(ioSession, uid, seqSeries, isBind);
	}
	
	/**
	 * Keyed by the session's uid, so adding a session with an equal uid replaces the earlier
	 * entry.
	 */
	public void addOnlineSession(OnlineSession online) {
		if(log.isDebugEnabled()){
			log.debug("put ... uid ..."+online.uid());
		}
		onlines.put(online.uid(), online);
	}
	
	/**
	 * Stops at the first session that matches both type and id.
	 */
	public boolean haveExistedOnlineSession(int userType, int userId){
		OnlineConst.verifyUserType(userType);
		
		for (OnlineUid uid : onlines.keySet()){
			OnlineSession os = onlines.get(uid);
			if (os == null){
				continue;
			}
			if (os.getUserType() == userType && os.getUserId() == userId){
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes by uid, so whatever session is registered under an equal uid is removed, not only
	 * this object.
	 */
	public void removeOnlineSession(OnlineSession online) {
		if(log.isDebugEnabled()){
			log.debug("remove ... uid ..."+online.uid());
		}
		onlines.remove(online.uid());
	}
}
