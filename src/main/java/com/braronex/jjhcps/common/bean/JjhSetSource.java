package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseTimeDbEntity;

/**
 * Row of table jjh_set_source describing one data source connection: a name, an integer mode,
 * server address and port, login name and password, and an active flag. The values are only stored
 * and returned: the port is an int with no range check, the password is held as given in a String
 * field, and an unset active_flag reads as false.
 */
@SuppressWarnings("serial")
public class JjhSetSource extends BaseTimeDbEntity {
	private String src_name;
	private int src_mode;
	private String server_addr;
	private int server_port;
	private String login_name;
	private String login_pwd;
	private boolean active_flag;

	@Override
	public String getTableName() {
		return "jjh_set_source";
	}

	public boolean isActive_flag() {
		return active_flag;
	}

	public void setActive_flag(boolean activeFlag) {
		active_flag = activeFlag;
	}

	public String getSrc_name() {
		return src_name;
	}

	public void setSrc_name(String srcName) {
		src_name = srcName;
	}

	public int getSrc_mode() {
		return src_mode;
	}

	public void setSrc_mode(int srcMode) {
		src_mode = srcMode;
	}

	public String getServer_addr() {
		return server_addr;
	}

	public void setServer_addr(String serverAddr) {
		server_addr = serverAddr;
	}

	public int getServer_port() {
		return server_port;
	}

	public void setServer_port(int serverPort) {
		server_port = serverPort;
	}

	public String getLogin_name() {
		return login_name;
	}

	public void setLogin_name(String loginName) {
		login_name = loginName;
	}

	public String getLogin_pwd() {
		return login_pwd;
	}

	public void setLogin_pwd(String loginPwd) {
		login_pwd = loginPwd;
	}
}
