/*
 * Decides warning permissions from the login mode that the user manager reports.
 */
package com.braronex.jjhcps.android.utils.warning;

import android.content.Context;

import com.braronex.jjhcps.android.user.UserManager;

/**
 * 预警的权限判断
 */
public class WarningUtil {

	/**
	 * 是否以游客方式登录(游客不能添加预警)
	 */
	public static boolean isGuestMode(Context context) {
		// Trims the stored mode first, so surrounding spaces still match the guest name.
		return UserManager.getInstance().getLoginMode(context).trim().equals(UserManager.UserMode.MODE_GUEST.getName());
	}
}
