/*
 * Reports the device's push terminal identifiers to the server and logs the server's reply.
 * Callers get the lazily created singleton and pass the identifiers to sendBDPushMesT220171, which
 * forwards them to ServiceAPIManager with this control as the listener. The reply comes back
 * through onResult under transaction id 220171 and is logged as a success when its return code is
 * 0.
 */
package com.braronex.jjhcps.android.control;

import com.braronex.jjhcps.android.control.base.BaseControl;
import com.braronex.jjhcps.android.serviceapi.ServiceAPIManager;
import com.braronex.jjhcps.android.utils.LogUtil;
import com.braronex.jjhcps.common.massage.msg.p120.P120992;
import com.braronex.jjhcps.common.massage.msg.p120.bean.TerminalItem;

import java.util.List;

/**
 * 百度推送绑定Control
 */

public class BaiduBindControl extends BaseControl {
	private String TAG = getClass().getSimpleName();
	private static BaiduBindControl mBindControl;

	/**
	 * Lazy creation without synchronization. The first call also sets LogUtil's mode to 0 before
	 * returning the new instance.
	 */
	public static BaiduBindControl getInstance() {
		if (mBindControl == null) {
			mBindControl = new BaiduBindControl();
			LogUtil.setMode(0);
		}
		return mBindControl;
	}

	/**
	 * 向Server上报终端标识
	 */
	public void sendBDPushMesT220171(String mCode, String codeValue,
			List<TerminalItem> terminalList) {
		// Passing this control as the listener is what routes the server reply into onResult with
		// tid 220171.
		ServiceAPIManager.getInstance().sendBDPushMesT220171(mCode, codeValue,
				terminalList, this);
	}

	@Override
	public void onResult(Object result, int tid) {
		super.onResult(result, tid);
		switch (tid) {

		case 220171: {
			// A null reply is ignored without logging. Any other tid reaches only the base class
			// handler called above.
			P120992 p120992 = (P120992) result;
			if (p120992 != null) {
				if (p120992.getRtCode() == 0) {
					LogUtil.i(TAG, "上报成功 返回码 = " + p120992.getRtCode());
				} else {
					LogUtil.i(TAG,
							"BaiduSdk 上报失败 错误信息 = " + p120992.getUtf8msg());
				}
			}
		}
			break;

		default:
			break;
		}
	}
}
