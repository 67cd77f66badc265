/*
 * Keeps login state in a static integer shared by every caller, and classifies the user from the
 * login mode and permission level held in UserConfig. The state codes are -1 (needs login, also
 * the initial and cleared value), 0 (logged in), 1 (logging in), 2 (disabled), 3 (needs reconnect)
 * and 4 (kicked). The user-type checks pair a mode name with a numeric level.
 */
package com.braronex.jjhcps.android.user;

import android.content.Context;

import com.braronex.jjhcps.android.config.UserConfig;

public class UserManager {
	private static UserManager mUserManager;

	/**
	 * 0 为成功登陆，1 为正在登陆
	 */
	private static int mStatus = -1;

	private UserManager() {
	
	}

	/**
	 * Creates the single instance lazily on the first call.
	 */
	public static UserManager getInstance() {
		if (mUserManager == null) {
			mUserManager = new UserManager();
		}
		return mUserManager;
	}

	public void setStatus(int s) {
		mStatus = s;
	}
	/**
	 * 当前登陆状态，0 为成功登陆，1 为正在登陆
	 */
	public int getStatus() {
		return mStatus;
	}

	public void setStatusBy_NEED_LOGIN() {
		mStatus = -1;
	}
	
	public void setStatusBy_SUCCESS_LOGIN() {
		mStatus = 0;
	}

	public void setStatusBy_LOGGING() {
		mStatus = 1;
	}

	public void setStatusBy_DISABLED() {
		mStatus = 2;
	}
	
	public void setStatusBy_NEED_RECONNECT() {
		mStatus = 3;
	}

	public void setStatusBy_USER_KICK(){
		mStatus = 4;
	}
	
	public void clear() {
		mStatus = -1;
	}

	public boolean isGuest(Context context) {
		// A guest needs the trimmed stored mode to equal "1" and permission level 102.
		return getLoginMode(context).trim().equals(UserMode.MODE_GUEST.getName()) && getUserCode(context) == 102;
	}
	
	public boolean isPublic(Context context) {
		return getLoginMode(context).trim().equals(UserMode.MODE_USER.getName()) && getUserCode(context) == 100;
	}

	public boolean isSuccessLogin() {
		return getStatus() == 0;
	}

	public boolean isLogging() {
		return getStatus() == 1;
	}

	public boolean isUserKick(){
		return getStatus() == 4;
	}

	public boolean isDisabled() {
		return getStatus() == 2;
	}

	public void setLoginMode(UserMode mode) {
		UserConfig.getInstance().setValueByKey("UserLoginMode", mode.getName());
	}

	public void setLoginName(String name) {
		UserConfig.getInstance().setValueByKey("UserName", name);
	}
	
	public void setLoginPwd(String pwd) {
		UserConfig.getInstance().setValueByKey("UserPwd", pwd);
	}

	public String getLoginMode(Context context) {
		return UserConfig.getInstance().getValueByKey("UserLoginMode", context);
	}

	public int getUserCode(Context context) {
		// Integer.valueOf throws NumberFormatException when the stored level is not a decimal
		// integer string.
		return Integer.valueOf(UserConfig.getInstance().getValueByKey("PermissionLevel", context));
	}

	public boolean isRegUser(Context context) {
		return getLoginMode(context).trim().equals(UserMode.MODE_USER.getName()) && getUserCode(context) == 103;
	}

	public boolean isVIPUser(Context context) {
		// In user mode, any level above 103 counts as VIP, e.g. 104; exactly 103 is a registered
		// user and 100 is public.
		return getLoginMode(context).trim().equals(UserMode.MODE_USER.getName()) && getUserCode(context) > 103;
	}

	public enum UserMode {

		/**
		 * Only the name string is stored under UserLoginMode, and it is what the user checks
		 * compare against.
		 */
		MODE_GUEST(1, "1"), MODE_USER(2, "0");

		private int value;
		private String name;

		UserMode(int value, String name) {
			this.value = value;
			this.name = name;
		}

		public String getName() {
			return name;
		}

	}

}
