/*
 * Blacklists a session's client IP once an IpMemory, built from the BlackConfig, stops allowing
 * that IP when an exception is reported. The block is an IpScope for that single address, added to
 * the shared IpFilter. Subclasses are told of each block through ipBlocked.
 */
package com.braronex.phoenix.exception;

import com.braronex.phoenix.blacklist.BlackConfig;
import com.braronex.phoenix.blacklist.IpMemory;
import com.braronex.phoenix.filter.IpFilter;
import com.braronex.phoenix.filter.IpScope;
import com.braronex.phoenix.util.IpUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.session.IoSession;

public class InvalidMsgListener implements ExceptionListener
{
    private static final Log log = LogFactory.getLog(InvalidMsgListener.class);

    private IpFilter ipFilter;

    private BlackConfig config;

    private IpMemory ipMemory;

    public InvalidMsgListener(IpFilter ipFilter, BlackConfig config)
    {
        this.ipFilter = ipFilter;
        this.config = config;
        ipMemory = new IpMemory(config);
    }

    @Override
    public void exceptionThrown(String expDesc, IoSession ioSession, Exception exception)
    {
        String ip = IpUtil.getIp(ioSession);

        if(!ipMemory.allow(ip))
        {
            if(log.isWarnEnabled())
            {
                log.warn("受到非法包,加入黑名单ip " + ip);
            }
            // getCloseTime is treated as seconds and scaled to milliseconds. For example, 300 sets
            // the expiry 300000 ms after now. The plain IP string parses into a scope where each
            // octet matches exactly one value.
            IpScope ipScope = new IpScope(ip, System.currentTimeMillis() + config.getCloseTime() * 1000);
            ipFilter.addBlacklist(ipScope);

            ipBlocked(ipScope);
        }

    }

    /**
     * Empty hook called after each block, which subclasses can override.
     */
    protected void ipBlocked(IpScope ipScope)  {}
}
