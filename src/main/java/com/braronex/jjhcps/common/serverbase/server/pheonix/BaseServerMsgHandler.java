/*
 * Entry point for decoded Cornu messages. Each message is turned into a BaseEvent, given its
 * source details and pushed onto the server's event queue with the event's collision value.
 * recvMessage first rejects messages that have no fields, then lets dealCommonMsg handle the tids
 * listed in the static clazz map. Only tids missing from that map reach recvMessage0, which asks
 * the subclass EventFactory for the event and lets the subclass add its own data. commEventDeal
 * serves both paths: it fills the event parameters and, for events that need a login, looks up the
 * bound OnlineSession, replying with a not-logged-in code when there is none.
 */
package com.braronex.jjhcps.common.serverbase.server.pheonix;

import com.braronex.jjhcps.common.constant.JjhErrCode;
import com.braronex.jjhcps.common.epc.EventFactory;
import com.braronex.jjhcps.common.event.Unloginable;
import com.braronex.jjhcps.common.massage.msg.p120.P120992;
import com.braronex.jjhcps.common.serverbase.control.BaseServerMain;
import com.braronex.jjhcps.common.serverbase.event.BaseEvent;
import com.braronex.jjhcps.common.serverbase.event.JjhEventParam;
import com.braronex.jjhcps.common.serverbase.server.event.T320011;
import com.braronex.jjhcps.common.serverbase.server.event.T320051;
import com.braronex.jjhcps.common.serverbase.server.event.T320071;
import com.braronex.jjhcps.common.serverbase.server.event.T328011;
import com.braronex.jjhcps.common.serverbase.server.event.T328021;
import com.braronex.jjhcps.common.serverbase.server.event.T330141;
import com.braronex.jjhcps.common.serverbase.server.online.MsgSource;
import com.braronex.jjhcps.common.serverbase.server.online.base.OnlineSession;
import com.braronex.jjhcps.common.util.JjhLoginUtil;
import com.braronex.phoenix.cornu.CornuMessage;
import com.braronex.phoenix.cornu.CornuMessageHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;
import org.apache.mina.core.session.IoSession;

/**
 * 格式：recvMessage --> dealCommonMsg -->
 * clazz.get(CornuMessage.getTid()) --> commEventDeal-->
 * eventSetSpacilEntity(be, message)
 *
 */
public abstract class BaseServerMsgHandler implements CornuMessageHandler {
    private static Logger log = Logger.getLogger(BaseServerMsgHandler.class);
    /**
     * Tids handled the same way on every server; createEvent builds these classes by reflection,
     * and both 220051 and 320051 produce T320051.
     */
    static private Map<Integer, Class<?>> clazz = new ConcurrentHashMap<Integer, Class<?>>();

    static {
        // 统一处理，无需加入
        clazz.put(220051, T320051.class);
        clazz.put(320011, T320011.class);
        clazz.put(320051, T320051.class);
        clazz.put(320071, T320071.class);
        clazz.put(328011, T328011.class);
        clazz.put(328021, T328021.class);
        clazz.put(330141, T330141.class);
    }

    @Override
    public void recvMessage(IoSession session, CornuMessage message) throws Exception {
        // The 1002 reply is sent and handling stops here.
        if (message.getFields() == null) {
            // 第一步服务端单独处理
            log.error("receice msg: Tid:[" + message.getTid() + "] has no Fields");
            // The reply goes through respMsgForUnlogin with the received tid, and no event is
            // created.
            P120992 mb = new P120992();
            mb.setRtCode(JjhErrCode.INVALID_MSG_FORMAT);
            this.getServerMain().getOnlineManager().respMsgForUnlogin(session, message.getTid(), mb);
            return;
        }

        // 通用的不需要数据库、不需要连接管理的端转发，
        boolean isdeal = dealCommonMsg(session, message);
        // true means the tid was in clazz, whether the event was queued or a not-logged-in reply
        // was sent instead.
        if (isdeal) {
            return;
        }

        recvMessage0(session, message);
    }

    public void recvMessage0(IoSession session, CornuMessage message) throws Exception {

        BaseEvent be = this.getEventFactory().createEvent(
                message.getTid());
        // Unlike dealCommonMsg, an unknown tid here is an error, so the factory must cover every
        // tid that is not in clazz.
        if (be == null) {
            throw new IllegalAccessError("msg 转 event 失败, tid "
                    + message.getTid());
        }
        // true means a not-logged-in reply was already sent, so the event is dropped.
        if (commEventDeal(session, message, be)) {
        } else {
            // All server handles are attached here; dealCommonMsg attaches only the server main
            // and the online manager.
            be.setServermain(this.getServerMain());
            be.setClientManger(this.getServerMain().getClientManager());
            be.setUserOnlineManager(this.getServerMain().getOnlineManager());
            be.setDbstore(this.getServerMain().getDbStore());
            // 游戏特殊处理
            this.eventSetSpacilEntity(be, message);
            // The event is queued only after eventSetSpacilEntity returns.
            this.getServerMain().getEpc().pushEvent(be, be.getCollision());
        }
    }

    private boolean dealCommonMsg(IoSession session, CornuMessage message) {
        /**
         * 如果是统一消息处理 这里添加
         */
        boolean dealt = true;
        // createEvent returns null for tids missing from clazz, which sends the message on to
        // recvMessage0.
        BaseEvent be = createEvent(message.getTid());
        if (be == null) {
            dealt = false;
        } else {
            if (commEventDeal(session, message, be)) {
            } else {
                be.setUserOnlineManager(this.getServerMain()
                        .getOnlineManager());
                be.setServermain(this.getServerMain());
                this.getServerMain().getEpc()
                        .pushEvent(be, be.getCollision());
            }
        }
        return dealt;
    }

    /**
     * 通用转化
     */
    public boolean commEventDeal(IoSession session, CornuMessage message,
                                 BaseEvent be) {
        JjhEventParam ep = JjhEventParam.createEventParam();
        ep.setFields(message.getFields());
        // Unloginable events need no OnlineSession: they carry the IoSession itself and the IP
        // read from it, and no uid is set in MsgSource.
        if (be instanceof Unloginable) {
            MsgSource ms = new MsgSource();
            ms.setSeqNo(message.getSeqNo());
            ms.setSeqSeries(message.getSeqSeries());
            ms.setIp(JjhLoginUtil.getIp(session));
            ms.setTid(message.getTid());
            ep.setMsgSource(ms);
            be.setEventParam(ep);
            ((Unloginable) be).setIoSession(session);
        } else {
            OnlineSession online = OnlineSession
                    .getOnlineSession(session);
            // With no OnlineSession bound, a LOGIN_NO_LOGIN_OR_TIMEOUT reply is sent, and
            // returning true stops further handling.
            if (online == null) {
                // 因网络发生闪断时会出现此种现象
                log.debug("receive [" + message.getTid() + "] while no login");
                P120992 mb = new P120992();
                mb.setRtCode(JjhErrCode.LOGIN_NO_LOGIN_OR_TIMEOUT);
                this.getServerMain().getOnlineManager().respMsgForUnlogin(session, message.getTid(), mb);
                return true;
            }
            // A gap is only logged, and the received number is stored anyway. Example: last 5 and
            // message 7 logs an error expecting 6, then last becomes 7, so 8 is expected next.
            if (message.getSeqNo() != online.getLastDialogSeqNo() + 1) {
                log.error("seq 出错: message seq[" + message.getSeqNo()
                        + "]....... todo["
                        + (online.getLastDialogSeqNo() + 1) + "]Tid ["
                        + message.getTid() + "]ip[" + online.getLoginIp() + "]");
            }
            online.setLastDialogSeqNo(message.getSeqNo()); // 暂时不做验证
            online.setLastAliveMills(System.currentTimeMillis());

            MsgSource ms = new MsgSource();
            ms.setOnlineUid(online.uid());
            ms.setSeqNo(message.getSeqNo());
            ms.setSeqSeries(message.getSeqSeries());
            // The IP comes from the stored login IP, not from the current IoSession.
            ms.setIp(online.getLoginIp());
            ms.setTid(message.getTid());
            ep.setMsgSource(ms);
            be.setEventParam(ep);
        }
        return false;
    }

    public BaseEvent createEvent(int tid) {
        Class<?> _class = clazz.get(tid);
        BaseEvent event = null;
        if (_class != null) {
            try {
                // Each call builds a new instance through the no-argument constructor; any failure
                // is rethrown as IllegalArgumentException carrying the tid.
                event = (BaseEvent) _class.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("Unknown code:" + tid, e);
            }
        }
        return event;
    }

    /**
     * 子类实现,会覆盖这里，建议直接从外往里面走
     *
     * @param be
     * @param message
     */
    protected abstract void eventSetSpacilEntity(BaseEvent be,
                                                   CornuMessage message);

    /**
     * Called by the session event handler when a bound connection drops or is closed after an idle
     * timeout.
     */
    public void doTimeout(OnlineSession online) {
        this.getServerMain().getOnlineManager().removeOnlineSession(online);
    }

    /**
     * 子类实现，如果有
     *
     * @return
     */
    public abstract EventFactory getEventFactory();

    public abstract BaseServerMain getServerMain();
}
