/*
 * Empty overrides of the close and idle callbacks from SdkNoticeCloseImpl, so the widget's
 * communication client does nothing when those events fire.
 */
package com.braronex.jjhcps.android.appwidget.phoenix.handler;

import com.braronex.jjhcps.common.sdk.handler.SdkNoticeCloseImpl;
import com.braronex.jjhcps.common.serverbase.client.pheonix.impl.ComminicationClient;

public class WidgetSdkNoticeCloseImpl extends SdkNoticeCloseImpl
{
	@Override
	public void beClosed(ComminicationClient comminicationClient)
	{
		//do nothing
	}

	@Override
	public void idle(ComminicationClient comminicationClient)
	{
		//do nothing
	}

}
