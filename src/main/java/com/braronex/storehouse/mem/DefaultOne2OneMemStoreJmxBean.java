/*
 * Holds no state from the store it receives.
 */
package com.braronex.storehouse.mem;

public class DefaultOne2OneMemStoreJmxBean {

	public DefaultOne2OneMemStoreJmxBean(DefaultOne2OneMemStore defaultMemStore) {
	}
}
