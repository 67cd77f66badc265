/*
 * Converts a P120212 message into a UserEntity that carries its VIP level, VIP level name and role
 * code list. Any other input, null included, passes through unchanged.
 */
package com.braronex.jjhcps.android.filter;

import com.braronex.jjhcps.android.entity.UserEntity;
import com.braronex.jjhcps.common.massage.msg.p120.P120212;

public class P120212Filter implements Filter {

	@Override
	public Object toValue(Object o) {
		if (o != null) {
			if (o instanceof P120212) {
				return parse((P120212)o);
			}
		}
		return o;
	}

	protected UserEntity parse(P120212 o) {
		UserEntity user = new UserEntity();
		user.vipLevelName = o.getVipLevelName();
		user.vipLevel = o.getVipLevel();
		user.roleCodeList = o.getRoleCodeList();
		return user;
	}

}
