/*
 * A contract for field types that merge a list of same-type instances into one returned field.
 */
package com.braronex.jjhcps.common.massage;

import java.util.List;

/**
 * 可以把多个相同field封装成一个的接口
 */
public interface MutiJjhField {
	
	BaseJjhField packageing(List<BaseJjhField> packages);

}
