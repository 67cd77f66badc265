/*
 * Builds store objects by kind, each one new and created with the given union id. As a Guice
 * singleton, one factory instance is shared per injector.
 */
package com.braronex.storehouse;

import com.google.inject.Singleton;
import com.braronex.storehouse.db.mysql.DefaultMultiDbStore;
import com.braronex.storehouse.db.mysql.DefaultMysqlDbStore;
import com.braronex.storehouse.mem.DefaultOne2ManyMemStore;
import com.braronex.storehouse.mem.DefaultOne2OneMemStore;

@Singleton
public class StorehouseFacory {

    public MemStore creaeOne2OneMemStore(String unionId) {
        return new DefaultOne2OneMemStore(unionId);
    }

    public MemStore creaeOne2ManyMemStore(String unionId) {
        return new DefaultOne2ManyMemStore(unionId);
    }

    public DbStore createOne2OneDbStore(String unionId) {
        return new DefaultMysqlDbStore(unionId);
    }
    
    public DefaultMultiDbStore createOne2OneMultiDbStore(String unionId) {
        return new DefaultMultiDbStore(unionId);
    }
    
}
