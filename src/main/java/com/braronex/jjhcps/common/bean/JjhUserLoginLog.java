package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseTimeDbEntity;

public class JjhUserLoginLog extends BaseTimeDbEntity {

	@Override
	public String getTableName() {
		return "jjh_user_login_log";
	}
}
