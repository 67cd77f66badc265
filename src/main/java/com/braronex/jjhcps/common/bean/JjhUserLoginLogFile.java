/*
 * Reuses JjhUserLoginLog's fields but writes to a table name chosen per instance, adding a log id.
 */
package com.braronex.jjhcps.common.bean;

public class JjhUserLoginLogFile extends JjhUserLoginLog {
	private int log_id;
	/**
	 * The caller supplies this table name on construction and getTableName returns it as given, so
	 * a null argument yields a null table name.
	 */
	private String not_db_filed_tabName;
	
	public JjhUserLoginLogFile(String tabName){
		this.not_db_filed_tabName = tabName;
	}

	@Override
	public String getTableName() {
		return not_db_filed_tabName;
	}

	public int getLog_id() {
		return log_id;
	}

	public void setLog_id(int logId) {
		this.log_id = logId;
	}
}
