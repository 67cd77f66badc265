/*
 * Empty override of SdkNoticeImpl.noticeMsg, so messages pushed to the widget's communication
 * client are ignored and the inherited handling never runs.
 */
package com.braronex.jjhcps.android.appwidget.phoenix.handler;

import com.braronex.jjhcps.common.sdk.handler.SdkNoticeImpl;
import com.braronex.jjhcps.common.serverbase.client.pheonix.impl.ComminicationClient;
import com.braronex.phoenix.cornu.CornuMessage;

public class WidgetSdkNoticeImpl extends SdkNoticeImpl
{
	@Override
	public void noticeMsg(ComminicationClient comminicationClient, CornuMessage rt) throws Exception
	{
		//do nothing
	}
}
