/*
 * Turns session lifecycle events into app-level actions: a close reports a disconnect reason
 * through PhoenixCallback.onDisconnect, and a writer-idle event has the AndroidClient send a
 * heartbeat.
 */
package com.braronex.jjhcps.android.service.phoenix.notice;

import com.braronex.jjhcps.android.service.phoenix.AndroidClient;
import com.braronex.jjhcps.android.service.phoenix.AndroidCommunication;
import com.braronex.jjhcps.android.service.phoenix.callback.PhoenixCallback;

/**
 * Android会话关闭处理类
 *
 */
public class AndroidSdkNoticeCloseImpl implements AndroidSessionClose {
	public static final String TAG = AndroidSdkNoticeCloseImpl.class.getSimpleName();
	
	private PhoenixCallback mCallback;
	private AndroidClient mAndroidClient;
	
	public AndroidSdkNoticeCloseImpl(PhoenixCallback callback,AndroidClient androidClient){
		this.mCallback = callback;
		this.mAndroidClient = androidClient;
	}

	@Override
	public void beClosed(AndroidCommunication mAndroidCommunication) {
		int disConnectMode = mAndroidCommunication.getDisConnectMode();
		// Any mode other than 1, including the default 0 when setDisConnectMode was never called,
		// reports 9999.
		int status = 9999;
		// 1:主动断开
		if (disConnectMode == 1) {
			status = 10012;
		}
		mCallback.onDisconnect(status);
	}

	@Override
	public void idle(AndroidCommunication mAndroidCommunication) {
		// 写空闲时发送心跳
		mAndroidClient.heartBeat();
	}

}
