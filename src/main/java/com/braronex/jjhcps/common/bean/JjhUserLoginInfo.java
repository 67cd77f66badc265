/*
 * Maps the jjh_user_login_info table with one package-private int field.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseTimeDbEntity;

public class JjhUserLoginInfo extends BaseTimeDbEntity{
	int mcode_id;
	
	@Override
	public String getTableName() {
		return "jjh_user_login_info";
	}

}
