/*
 * Takes a DefaultDbStore in its constructor but keeps nothing from it.
 */
package com.braronex.storehouse.db;

public class DefaultDbStoreJmxBean {

    public DefaultDbStoreJmxBean(DefaultDbStore defaultMemStore) {
    }

}
