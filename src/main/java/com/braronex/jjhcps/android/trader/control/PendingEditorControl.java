/*
 * Passes a pending-order change to TraderServiceAPIManager with this control as listener; it has
 * no result override, so replies are handled as TraderBaseControl handles them.
 */
package com.braronex.jjhcps.android.trader.control;

import com.bradalin.cornu.webtrade.sdk.message.bean.TradeOrderPost;
import com.braronex.jjhcps.android.trader.control.base.TraderBaseControl;
import com.braronex.jjhcps.android.trader.serviceapi.TraderServiceAPIManager;

public class PendingEditorControl extends TraderBaseControl
{
	private static PendingEditorControl pendingEditorControl;

	public static PendingEditorControl getInstance()
	{
		// Created on the first call and reused after that.
		if (pendingEditorControl == null)
		{
			pendingEditorControl = new PendingEditorControl();
		}
		return pendingEditorControl;
	}

	public void modifyPending(TradeOrderPost tradeOrderPost)
	{
		TraderServiceAPIManager.getInstance()
				.modifyPending(tradeOrderPost, this);
	}
}
