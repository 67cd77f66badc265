/*
 * Quote-server stand-in: who is online on the quote server, app users and logged-in servers alike.
 */
package com.braronex.jjhcps.stubs.quote;

import com.braronex.jjhcps.common.bean.JjhUserUserInfo;
import com.braronex.jjhcps.common.constant.JjhConstant;
import com.braronex.jjhcps.common.constant.JjhErrCode;
import com.braronex.jjhcps.common.constant.JjhOnlineConstant;
import com.braronex.jjhcps.common.massage.msg.p120.P120992;
import com.braronex.jjhcps.common.serverbase.server.online.MsgTarget;
import com.braronex.jjhcps.common.serverbase.server.online.base.BaseOnlineManager;
import com.braronex.jjhcps.common.serverbase.server.online.base.OnlineSession;
import com.braronex.jjhcps.common.util.JjhLoginUtil;

import org.apache.mina.core.session.IoSession;

public class QuoteOnlineManager extends BaseOnlineManager {

	/** the push the app takes as "logged in elsewhere" (JjhService.onPush) */
	public static final int TID_KICK = 220113;

	private QuoteServerMain main;

	public QuoteOnlineManager(QuoteServerMain main) {
		this.main = main;
	}

	@Override
	public int getSrvType() {
		return JjhOnlineConstant.USER_TYPE_BIZ_SERVER;
	}

	@Override
	public int getSrvId() {
		return 1;
	}

	@Override
	public String getSrvName() {
		return main.getServerName();
	}

	@Override
	public String getSrvVersion() {
		return "1.0";
	}

	/**
	 * A session that leaves also drops its quote subscriptions and views.
	 */
	@Override
	public void removeOnlineSession(OnlineSession online) {
		super.removeOnlineSession(online);
		main.getMarket().unsubscribeAll(online.uid());
	}

	/**
	 * Binds a user who passed login or token relogin to the connection. A name that is not shared
	 * (JjhConstant.sharedUsers) is online once: its earlier sessions get the kick push and close.
	 * Returns null when the connection already carries a session.
	 */
	public OnlineSession login(IoSession ioSession, JjhUserUserInfo user, int mcodeId, long seqNo) {
		if (OnlineSession.getOnlineSession(ioSession) != null) {
			return null;
		}
		if (!JjhConstant.sharedUsers.containsKey(user.getMcrm_name())) {
			for (OnlineSession old : getOnlineSession(JjhOnlineConstant.USER_TYPE_CLIENT_USER, user.getId())) {
				MsgTarget target = new MsgTarget();
				target.setOnlyUid(old.uid());
				target.setTid(TID_KICK);
				sendPrivateMsg(target, new P120992(JjhErrCode.LOGIN_USER_KICK_CODE));
				removeOnlineSession(old);
				old.close();
			}
		}
		OnlineSession os = createOnlineSession(ioSession, JjhOnlineConstant.USER_TYPE_CLIENT_USER, user.getId(),
				JjhOnlineConstant.CLIENT_ALL_COMM_MODE);
		os.setLoginIp(JjhLoginUtil.getIp(ioSession));
		os.setLoginTime(System.currentTimeMillis());
		os.setLastAliveMills(os.getLoginTime());
		os.setMcodeId(mcodeId);
		os.setLastDialogSeqNo(seqNo);
		addOnlineSession(os);
		return os;
	}
}
