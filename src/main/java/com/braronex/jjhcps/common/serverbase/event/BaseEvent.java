/*
 * Template for one event run. The caller wires in the server main, online manager and event
 * parameters, then calls execute. execute starts timing and checks parameters, then runs either
 * doBiz or the parameter-error reply. It maps any exception to a rollback and an UNKNOWN_ERR
 * reply. Its finally step closes any open transaction and records elapsed time in a static
 * per-event-name table shared by all events. It then discards the parameters, so each run needs a
 * fresh setEventParam.
 */
package com.braronex.jjhcps.common.serverbase.event;

import com.braronex.jjhcps.common.constant.JjhErrCode;
import com.braronex.jjhcps.common.epc.EpcEvent;
import com.braronex.jjhcps.common.epc.MillsCounter;
import com.braronex.jjhcps.common.epc.PerfTrace;
import com.braronex.jjhcps.common.epc.impl.Collision;
import com.braronex.jjhcps.common.epc.impl.EpcEventParam;
import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.massage.msg.p120.P120992;
import com.braronex.jjhcps.common.serverbase.client.BaseClientManager;
import com.braronex.jjhcps.common.serverbase.control.BaseServerMain;
import com.braronex.jjhcps.common.serverbase.server.online.MsgSource;
import com.braronex.jjhcps.common.serverbase.server.online.MsgTarget;
import com.braronex.jjhcps.common.serverbase.server.online.base.BaseOnlineManager;
import com.braronex.jjhcps.common.serverbase.server.online.base.OnlineSession;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;
import com.braronex.storehouse.DbStore;
import com.braronex.storehouse.DbStoreSession;
import com.braronex.storehouse.MemStore;

import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 事件基类，属于生产者体系
 * 
 * 
 */
public abstract class BaseEvent implements EpcEvent {

	private static final Log log = LogFactory.getLog(BaseEvent.class);

	protected PerfTrace perfTrace;
	/**
	 * 程序运行时间<br>
	 * 按照事件名作key
	 */
	static final ConcurrentHashMap<String, MillsCounter> measure = new ConcurrentHashMap<String, MillsCounter>();

	private long beginMeasure;

	private long endMeasure;
	
	private JjhEventParam param = null;

	private String eventName;

	private DbStore dbstore;
	
	private MemStore memstore;

	private BaseServerMain servermain;
	
	protected BaseClientManager clientManger;
	
	protected BaseOnlineManager userOnlineManager;
	
	protected MsgSource msgSource;
	
	protected DbStoreSession storeSession = null;
	
	/**
	 * Result of checkParam for the current run; 0 means the parameters are valid.
	 */
	protected int errCode;
	
	public BaseEvent(){
	}
	
	/**
	 * 设置参数
	 * 
	 * @param param
	 */
	public void setEventParam(EpcEventParam param) {
		// The cast needs a JjhEventParam. msgSource is copied out here so that replies can address
		// the sender.
		this.param = (JjhEventParam)param;

		msgSource = this.param.getMsgSource();

	}

	/**
	 * 获取参数
	 */
	@Override
	public JjhEventParam getEventParam() {
		return this.param;

	}

	/**
	 * 设置UserOnlineManager
	 */
	public void setUserOnlineManager(BaseOnlineManager fsom) {
		this.userOnlineManager = fsom;
	}

	/**
	 * 取得UserOnlineManager
	 */
	public BaseOnlineManager getUserOnlineManager() {
		return this.userOnlineManager;
	}

	/**
	 * execute event
	 */
	public void execute() {
		
		// A new PerfTrace for each run. The enabled flag comes from BaseServerMain.isPerfTrace,
		// which returns false as shown.
		perfTrace = new PerfTrace(getClass().getSimpleName(),BaseServerMain.isPerfTrace());

		try {
			perfTrace.begin();
			beforeExecute();
			perfTrace.step("before-事件运行");
			// An exception from checkParam is mapped to INVALID_PARAM, so the client still gets an
			// error reply through doParamError.
			try {
				// 检查参数合法性
				errCode = checkParam(param);
				perfTrace.step("checkParam()");
			} catch (Exception ex) {
				ex.printStackTrace();
				log.error("Unhandled check param exception:", ex);
				// 未知异常
				errCode = JjhErrCode.INVALID_PARAM;
			}
			
			// Zero means valid. Any other code goes to doParamError, which by default replies with
			// that code.
			if (errCode == 0) {				
					doBiz();
					perfTrace.step("doBiz()");
			} else {
				doParamError(errCode);
				perfTrace.step("doParamError()");
			}
			
		} catch (Exception ex) {//处理前面整个业务逻辑错误
			// Exceptions from beforeExecute, doBiz or doParamError land here. The return still
			// runs the finally block.
			handleExecption(ex);
			perfTrace.step("handleExecption()");
			return;
		} finally {
			afterExecute();
			perfTrace.step("afterExecute()");
			// param is cleared after every run. Until setEventParam is called again, setValue and
			// getObjValue throw NullPointerException.
			if (param != null) {
				param.clear();
				param = null;
			}
			perfTrace.end();
		}
	}

	/**
	 * 处理参数错误：默认回消息广播给客户端
	 * @param  errCode 错误代码
	 * @throws Exception 
	 */
	protected void doParamError(int errCode) throws Exception {
		// Sends the code back to the sender before logging; subclasses may override this to reply
		// differently.
		respond10992(errCode);
		if (log.isDebugEnabled()) {
			log.debug("Invalid eventParam,opcode:"
					+ msgSource.getTid() + ",errorcode=" + errCode);
		}
	}

	/**
	 * 获取collision，缺省返回null
	 */
	public Collision getCollision() {
		return null;
	}

	/**
	 * before execute
	 */
	protected void beforeExecute() {

		beginMeasure();
		log.debug("Prepare to execute event.");

	}
	
	/**
	 * 开始一个事务
	 */
	protected void beginTransaction() {
		// Only one session per run. The store comes from getDbstore, so setServermain or
		// setDbstore must come first.
		if(this.storeSession != null){
			throw new IllegalStateException("session is opened");
		}
		this.storeSession = this.getDbstore().getDbStoreSession();
		storeSession.beginTransaction();
	}

	/**
	 * after execute
	 */
	protected void afterExecute() {
		
		// Closes any session from beginTransaction, committed or not, and clears the field so the
		// next run may open a new one.
		if(this.storeSession != null){
			this.storeSession.closeTransaction();
			this.storeSession = null;
		}
		
		endMeasure();
		log.debug("Executed event over.");
	}

	/**
	 * 数据提交
	 * @throws Exception 
	 */
	protected void commitTransaction() throws Exception {
		// Does nothing without an open session. Commit does not close the session; afterExecute
		// does.
		if(this.storeSession != null){
			perfTrace.step("before-事物提交");
			this.storeSession.commit();
			perfTrace.step("after-事物提交");
		}
	}

	
	/**回滚处理<br>
	 * 
	 * @param ex
	 */
	protected void handleExecption(Exception ex) {
		// Rolls back first so no partial writes remain, then replies UNKNOWN_ERR. A failure to
		// send is logged and swallowed so no second exception escapes execute.
		rollbackTransaction();
		if (log.isErrorEnabled()) {
			log.error("event["
					+ (param == null ? "null" : msgSource.getTid())
					+ "] error:", ex);
		}
		
		try {
			respond10992(JjhErrCode.UNKNOWN_ERR);
		} catch (Exception e) {
			log.error("send unknown err exception message error", e);
		}
	}

	/**
	 * 回滚事件
	 */
	protected void rollbackTransaction() {
		if(this.storeSession != null){
			this.storeSession.rollBack();
		}
	}

	/**
	 * 事件的名字，用作统计时候的key，统计时，按事件名分类统计
	 */
	public String getName() {
		// Computed once and cached; used as the key in measure.
		if (eventName == null) {
			eventName = this.getClass().getSimpleName();
		}
		return this.eventName;
	}

	/**
	 * 检查参数
	 * 
	 * @param eventParam
	 * @return
	 */
	protected abstract int checkParam(JjhEventParam eventParam)
			throws Exception;

	/**
	 * 实际执行
	 */
	protected abstract void doBiz() throws Exception;

	/**
	 * 执行完成后打的log
	 */
	protected abstract String getLogMsg() throws Exception;

	/**
	 * 执行完成后打的log的type
	 */
	protected abstract int getLogType();

	/**
	 * 是否需要打log
	 * @return
	 */
	protected abstract boolean needSysLog();
	
	/**
	 * 创建事件的eventParam对象
	 * @return
	 */
	protected JjhEventParam createEventParam(){
		return JjhEventParam.createEventParam();
	}
	
	
	protected void respond10992(int errCode) {
		P120992 p120992 = new P120992();
		p120992.setRtCode(errCode);
		// Replies to the sender with a single P120992 carrying the code, addressed through a
		// target built from msgSource.
		this.respMsg(msgSource2msgTarget(msgSource), toList(p120992));
	}
	
	protected void respMsg(MsgTarget target, List<BaseJjhField> fields) {
		this.userOnlineManager.respMsg(target, fields);
	}
	
	/**
	 * 本服发送私信(客户端)
	 * @param target
	 * @param fields
	 */
	protected void sendPrivateMsg(MsgTarget target, List<BaseJjhField> fields) {
		this.userOnlineManager.sendPrivateMsg(target, fields);
	}
	
	/**
	 * 发起请求协议包
	 * @param target
	 * @param fields
	 */
	protected void sendPrivateMsgToServer(MsgTarget target, List<BaseJjhField> fields){
		this.userOnlineManager.sendPrivateMsgToServer(target, fields);
	}
	
	protected void broadcastMsg(int tid, List<BaseJjhField> fields) {
		this.userOnlineManager.broadcastMsg(tid, fields);
	}
	
	protected MsgTarget msgSource2msgTarget(MsgSource src) {
		// Copies the online uid, sequence number, sequence series and tid, so the reply is matched
		// to the request it answers.
		MsgTarget mt = new MsgTarget();
		mt.addOnlineUid(src.getOnlineUid());
		mt.setSeqNo(src.getSeqNo());
		mt.setSeqSeries(src.getSeqSeries());
		mt.setTid(src.getTid());
		return mt;
	}
	
	private List<BaseJjhField> toList(BaseJjhField df) {
		ArrayList<BaseJjhField> list = new ArrayList<BaseJjhField>(1);
		list.add(df);
		return list;
	}
	
	private void beginMeasure() {
		beginMeasure = System.nanoTime();
	}

	private void endMeasure() {
		endMeasure = System.nanoTime();
		// Nanoseconds are divided by 1,000,000 to get milliseconds at 3-digit precision; for
		// example, 12,345,678 ns gives about 12.3 ms.
		double elapsed = JjhDoubleUtil.divide(new MathContext(3), (endMeasure - beginMeasure), 1000000);
		doMeasure(this.getName(), elapsed);
		if (log.isDebugEnabled()) {
			log.debug(this.getName() + " elapsed: " + elapsed + " ms.");
		}
	}

	void doMeasure(String eventname, double elapsed) {
		// putIfAbsent keeps the first counter if two threads race here, and get then returns that
		// same counter to both.
		if (!measure.containsKey(eventname)) {
			measure.putIfAbsent(eventname, new MillsCounter());
		}
		measure.get(eventname).count(elapsed);
	}
	
	/**
	 * 事件中主动删除session
	 * 
	 * @param sessions
	 */
	protected void removeSession(List<OnlineSession> sessions) throws Exception{
		for(OnlineSession session : sessions){
			removeSession(session);
		}
	}

	/**
	 * 事件中主动删除session
	 * 
	 * @param session
	 */
	protected void removeSession(OnlineSession session) throws Exception{
		this.userOnlineManager.removeOnlineSession(session);
	}

	public BaseClientManager getClientManger() {
		return clientManger;
	}

	public void setClientManger(BaseClientManager clientManger) {
		this.clientManger = clientManger;
	}

	public DbStore getDbstore() {
		return dbstore;
	}

	public void setDbstore(DbStore dbstore) {
		this.dbstore = dbstore;
	}

	public MemStore getMemstore() {
		return memstore;
	}

	public void setMemstore(MemStore memstore) {
		this.memstore = memstore;
	}
	public BaseServerMain getServermain() {
		return servermain;
	}
	public void setServermain(BaseServerMain servermain) {
		this.servermain = servermain;
		// Copies the stores as they are at call time. Before startDbStore has run on the server
		// main, both are null.
		dbstore = servermain.getDbStore();
		memstore = servermain.getMemStore();
	}
	/**
	 * 事件参数赋值
	 * 
	 * @param name
	 * @param value
	 */
	public void setValue(String name, Object value) {
		param.setValue(name, value);
	}
	/**
	 * 事件参数取值
	 * 
	 * @param name
	 * @return
	 */
	public Object getObjValue(String name) {
		return param.getObjValue(name);
	}
	
	/**
	 * 事件参数取值
	 * 
	 * @param name
	 * @param defaultValue
	 * @return
	 */
	public Object getObjValue(String name, Object defaultValue) {
		return param.getObjValue(name, defaultValue);
	}
	
}
