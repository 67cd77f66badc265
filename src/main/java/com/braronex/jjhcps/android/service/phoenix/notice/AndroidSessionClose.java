/*
 * Session lifecycle contract: beClosed runs when the bound session closes, and idle runs when that
 * session has gone 60 seconds without a write.
 */
package com.braronex.jjhcps.android.service.phoenix.notice;

import com.braronex.jjhcps.android.service.phoenix.AndroidCommunication;

/**
 * Android会话关闭接口
 *
 */
public interface AndroidSessionClose {
	public void beClosed(AndroidCommunication mAndroidCommunication);
	public void idle(AndroidCommunication mAndroidCommunication);
}
