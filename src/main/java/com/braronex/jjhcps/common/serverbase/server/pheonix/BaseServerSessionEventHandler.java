/*
 * Handles the connection lifecycle. Each opened session gets a 180-second reader-idle timer, an
 * idle session is closed, and a closed session decides whether its user must be removed. The
 * decision rests on two session attributes: the force-close flag set by OnlineSession.close, and
 * the IDEA_CLOSE flag set here before an idle close. Removal goes through doTimeout on the
 * BaseServerMsgHandler given to the constructor.
 */
package com.braronex.jjhcps.common.serverbase.server.pheonix;

import com.braronex.jjhcps.common.serverbase.server.online.base.OnlineSession;
import com.braronex.jjhcps.common.util.JjhLoginUtil;
import com.braronex.phoenix.server.SessionEventHandlerAdapter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

/**
 * 断线处理加心跳
 */
public class BaseServerSessionEventHandler extends SessionEventHandlerAdapter {
    private static final Log log = LogFactory.getLog(BaseServerSessionEventHandler.class);
    private BaseServerMsgHandler msgHandler;
    /**
     * sessionIdle sets this to true before closing, so sessionClosed can tell an idle close from
     * other deliberate closes.
     */
    private static String IDEA_CLOSE = "Idea.Close";

    public BaseServerSessionEventHandler(BaseServerMsgHandler tmh) {
        this.msgHandler = tmh;
    }

    /**
     * 长连接断开
     */
    @Override
    public void sessionClosed(IoSession session) throws Exception {
        if (log.isDebugEnabled()) {
            log.debug("session close " + JjhLoginUtil.getIp(session));
        }
        // Not force-closed means the link closed without OnlineSession.close, so a bound user is
        // removed.
        if (OnlineSession.isForceClose(session) == false) {
            OnlineSession online = OnlineSession.getOnlineSession(session);
            if (online != null) {
                if (log.isDebugEnabled()) {
                    log.debug("不是主动关闭的, session 不为空" + online.uid());
                }
                msgHandler.doTimeout(online);
            } else {
                if (log.isDebugEnabled()) {
                    log.debug("不是主动关闭的, session 为空");
                }
            }
        } else {
            OnlineSession online = OnlineSession.getOnlineSession(session);
            if (online != null) {
                // A force-closed session leads to doTimeout only when the close came from the idle
                // timeout.
                boolean ideaclose = (boolean) session.getAttribute(IDEA_CLOSE, false);
                if (ideaclose) {
                    msgHandler.doTimeout(online);
                }
                if (log.isDebugEnabled()) {
                    log.debug("是主动关闭的, session 不为空" + online.uid() + "IP:"
                            + online.getLoginIp());
                }
            } else {
                if (log.isDebugEnabled()) {
                    log.debug("是主动关闭的, session 为空");
                }
            }
        }
    }

    @Override
    public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
        OnlineSession os = OnlineSession.getOnlineSession(session);
        if (os == null) {
            // An unbound connection is closed directly, with no user state to clean up.
            session.close(false);
        } else {
            // Must be set before os.close(), because that call marks the session force-closed, and
            // without this flag sessionClosed would skip doTimeout.
            session.setAttribute(IDEA_CLOSE, true);
            os.close();
        }
    }

    @Override
    public void sessionOpened(IoSession session) throws Exception {
        // 3分钟定时器
        session.getConfig().setIdleTime(IdleStatus.READER_IDLE, 180);
        if (log.isDebugEnabled()) {
            log.debug("session open " + JjhLoginUtil.getIp(session));
        }
    }

    public BaseServerMsgHandler getMsgHandler() {
        return msgHandler;
    }
}
