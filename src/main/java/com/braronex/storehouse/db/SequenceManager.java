/*
 * Hands out increasing int ids per entity class. Each class's counter is seeded lazily from its
 * table's current max(id) and then kept in memory. The first request for a class runs one database
 * query; later requests only increment the cached counter and never query again.
 */
package com.braronex.storehouse.db;

import com.braronex.storehouse.DbStore;
import com.braronex.storehouse.DbStoreable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SequenceManager {

    private static Log log = LogFactory.getLog(SequenceManager.class);

    private Map<Class<? extends DbStoreable>, AtomicInteger> seqMap = new ConcurrentHashMap<Class<? extends DbStoreable>, AtomicInteger>();

    private DbStore dbStore;

    public SequenceManager(DbStore dbStore) {
        this.dbStore = dbStore;
    }

    /**
     * For example, a max(id) of 250 seeds the counter at 250, so the first getSeqId returns 251.
     */
    private AtomicInteger getMaxSeq(Class<? extends DbStoreable> _class) {
        AtomicInteger ato = null;
        try {
            // The instance is needed only for getTableName, so the class must have an accessible
            // no-arg constructor.
            DbStoreable db = _class.newInstance();
            String sql = "select max(id) from " + db.getTableName();
            Integer maxId = (Integer) this.dbStore.queryObject(sql, Integer.class);
            if (maxId != null && maxId != 0) {
                ato = new AtomicInteger(maxId);
            } else {
                // empty table: first id handed out is 100
                ato = new AtomicInteger(99);
            }
        } catch (Exception e) {
            // On failure the error is rethrown to the caller with its cause.
            // Nothing is cached, so the next call queries again.
            log.error("get max sequence error", e);
            throw new IllegalStateException("get max sequence error for " + _class.getName(), e);
        }
        return ato;
    }

    /**
     * Synchronized so that two threads cannot both seed the same class and hand out overlapping
     * ids.
     */
    public synchronized int getSeqId(Class<? extends DbStoreable> _class) {
        AtomicInteger seqId = seqMap.get(_class);
        if (seqId == null) {
            seqId = getMaxSeq(_class);
            seqMap.put(_class, seqId);
        }
        // Past Integer.MAX_VALUE the counter wraps around to negative values.
        return seqId.incrementAndGet();
    }
}
