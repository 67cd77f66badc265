/*
 * Quote-server stand-in: what the events of a logged-in session share.
 */
package com.braronex.jjhcps.stubs.quote.event;

import com.braronex.jjhcps.common.bean.CustSubscribe;
import com.braronex.jjhcps.common.bean.JjhUserMcodeInfo;
import com.braronex.jjhcps.common.bean.JjhUserUserInfo;
import com.braronex.jjhcps.common.constant.JjhErrCode;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;
import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.massage.msg.p122.P122101;
import com.braronex.jjhcps.common.serverbase.event.BaseCommonEvent;
import com.braronex.jjhcps.common.serverbase.event.JjhEventParam;
import com.braronex.jjhcps.common.serverbase.server.online.base.OnlineSession;
import com.braronex.jjhcps.common.util.JjhLoginUtil;
import com.braronex.jjhcps.stubs.quote.QuoteMarket;
import com.braronex.jjhcps.stubs.quote.QuoteServerMain;
import com.braronex.phoenix.cornu.field.DataField;
import com.braronex.storehouse.StoreQuery;
import com.braronex.storehouse.Storeable;
import java.io.ByteArrayOutputStream;
import java.util.List;

public abstract class QuoteEvent extends BaseCommonEvent {

	protected DataField field;

	/**
	 * A request without a body is a parameter error, as in the bases' events.
	 */
	@Override
	protected int checkParam(JjhEventParam param) throws Exception {
		field = param.getDataField();
		return field == null ? JjhErrCode.INVALID_PARAM : 0;
	}

	protected QuoteServerMain main() {
		return (QuoteServerMain) getServermain();
	}

	protected QuoteMarket market() {
		return main().getMarket();
	}

	protected OnlineSession session() {
		return userOnlineManager.getOnlineSessionByUid(msgSource.getOnlineUid());
	}

	protected int userId() {
		return msgSource.getOnlineUid().getUserId();
	}

	protected void reply(BaseJjhField reply) {
		userOnlineManager.respMsg(msgSource2msgTarget(msgSource), reply);
	}

	protected JjhUserUserInfo userById(final int id) {
		return (JjhUserUserInfo) getDbstore().queryFirst(new StoreQuery() {
			public Class<? extends Storeable> getStoreClass() {
				return JjhUserUserInfo.class;
			}

			public boolean accept(Storeable s) {
				return ((JjhUserUserInfo) s).getId() == id;
			}
		});
	}

	protected JjhUserMcodeInfo mcodeById(final int id) {
		return (JjhUserMcodeInfo) getDbstore().queryFirst(new StoreQuery() {
			public Class<? extends Storeable> getStoreClass() {
				return JjhUserMcodeInfo.class;
			}

			public boolean accept(Storeable s) {
				return ((JjhUserMcodeInfo) s).getId() == id;
			}
		});
	}

	/**
	 * The user's trade subscription, null while the user has not opened trading.
	 */
	protected CustSubscribe custSubscribe(final int userId) {
		return (CustSubscribe) getDbstore().queryFirst(new StoreQuery() {
			public Class<? extends Storeable> getStoreClass() {
				return CustSubscribe.class;
			}

			public boolean accept(Storeable s) {
				return ((CustSubscribe) s).getJjh_user_id() == userId;
			}
		});
	}

	/**
	 * A login token valid for the configured days.
	 */
	protected String token(JjhUserUserInfo user, int mcodeId) {
		long expired = System.currentTimeMillis() + main().getConfig().getTokenValidDays() * 24 * 3600 * 1000L;
		return JjhLoginUtil.encryptToken(user.getId(), mcodeId, user.getPassport_userid(), expired);
	}

	/**
	 * The k-line bars the query asks for, 44 bytes (HisDataUnit) a point; null for an unknown symbol or period.
	 */
	protected byte[] kLinePoints(P122101 query) throws Exception {
		List<HisDataUnit> bars = market().has(query.getSymbolUid())
				? market().kLine(query.getSymbolUid(), query.getStyle(), query.getTime(), query.getOffset()) : null;
		if (bars == null) {
			return null;
		}
		ByteArrayOutputStream points = new ByteArrayOutputStream();
		for (HisDataUnit bar : bars) {
			points.write(bar.assemble());
		}
		return points.toByteArray();
	}
}
