/*
 * Stand-in for the Baidu Frontia SDK's social share (com.baidu.frontia.api), reached through
 * Frontia.getSocialShare(). Only the members the app calls. There are no share platforms here:
 * share logs what would be shared and reports success to its listener at once.
 */
package com.baidu.frontia.api;

import android.content.Context;
import android.util.Log;

public class FrontiaSocialShare {

	/**
	 * Platform client ids and names only matter to the real platforms.
	 */
	public void setClientId(String mediaType, String clientId) {
	}

	public void setClientName(String mediaType, String clientName) {
	}

	public void setContext(Context context) {
	}

	public void share(FrontiaSocialShareContent content, String mediaType, FrontiaSocialShareListener listener,
			boolean isShowList) {
		Log.i("FrontiaSocialShare", "share to " + mediaType + ": " + content);
		listener.onSuccess();
	}
}
