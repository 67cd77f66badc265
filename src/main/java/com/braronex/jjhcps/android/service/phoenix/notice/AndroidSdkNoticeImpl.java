/*
 * Delivers each server push to PhoenixCallback.onPush with the message tid and its first field
 * only; any further fields are not passed on.
 */
package com.braronex.jjhcps.android.service.phoenix.notice;

import com.braronex.jjhcps.android.service.phoenix.AndroidCommunication;
import com.braronex.jjhcps.android.service.phoenix.callback.PhoenixCallback;
import com.braronex.phoenix.cornu.CornuMessage;

/**
 * Android推送回调类
 *
 */
public class AndroidSdkNoticeImpl implements AndroidNoticeMsgHandler {
	public static final String TAG = AndroidSdkNoticeImpl.class.getSimpleName();
	private PhoenixCallback mCallback = null;
	
	public AndroidSdkNoticeImpl(PhoenixCallback callback){
		this.mCallback = callback;
	}

	/**
	 * 服务器推送消息
	 */
	@Override
	public void noticeMsg(AndroidCommunication mAndroidCommunication,
			CornuMessage message) throws Exception {
		// An empty field array makes the index throw, and noticeMsg lets that exception propagate
		// to its caller.
		mCallback.onPush(message.getTid(), message.getFields()[0]);
	}
}
