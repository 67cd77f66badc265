/*
 * A contract for fields that can render themselves as a JSON string.
 */
package com.braronex.jjhcps.common.massage;

public interface PushField {

	String toJSONString();

}
