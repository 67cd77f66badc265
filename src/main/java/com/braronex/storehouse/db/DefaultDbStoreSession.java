/*
 * Holds one JDBC connection from the store's DbClient plus a list of entities touched in one unit
 * of work. Those entities are applied to the store's memory store only after the database commit
 * succeeds. Writes come in through remove, save and update, which hand this session back to the
 * parent store; entities are recorded through putEntity. The expected order is: construct,
 * beginTransaction, writes, commit or rollBack, then closeTransaction. After closeTransaction the
 * list is null, so putEntity would throw NullPointerException.
 */
package com.braronex.storehouse.db;

import com.braronex.storehouse.DbStore;
import com.braronex.storehouse.DbStoreSession;
import com.braronex.storehouse.DbStoreable;
import com.braronex.storehouse.StorehouseException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DefaultDbStoreSession implements DbStoreSession {

    private Log log = LogFactory.getLog(DefaultDbStoreSession.class);

    private Connection c = null;

    private DefaultDbStore store;

    /**
     * A copy-on-write list, so commit iterates a snapshot even if putEntity adds entries at the
     * same time.
     */
    private List<DbStoreSession.EntityWrapper> entitis;

    /**
     * If getting the connection fails, the error is logged and rethrown, so no session without a
     * connection is built.
     */
    DefaultDbStoreSession(DefaultDbStore store) {
        this.store = store;
        try {
            // The connection is taken once here and used by every later call until
            // closeTransaction closes it.
            this.c = store.getDbClient().getConnection();
            this.entitis = new CopyOnWriteArrayList<EntityWrapper>();
        } catch (Exception e) {
            log.error("bulid session error", e);
            throw new IllegalStateException("bulid session error", e);
        }

    }

    @Override
    public void beginTransaction() {
        try {
            // With auto-commit off, statements on this connection wait for commit or rollBack.
            // Without this call each statement commits on its own, and rollBack cannot undo it.
            c.setAutoCommit(false);
        } catch (Exception e) {
            log.error("begin transaction error", e);
            throw new IllegalStateException("begin transaction error", e);
        }
    }

    @Override
    public Collection<DbStoreSession.EntityWrapper> getAllEntities() {
        // Returns the live list rather than a copy.
        return this.entitis;
    }

    @Override
    public Connection getConnection() {
        return this.c;
    }

    @Override
    public void closeTransaction() {
        try {
            if (c != null) {
                // A failure to close is only logged. The finally block drops the entity list
                // either way.
                c.close();
            }
        } catch (Exception e) {
            log.error("close transaction error", e);
        } finally {
            this.entitis = null;
        }
    }

    @Override
    public void commit() {
        try {
            if (c != null) {
                // The database commits first, and memory is synced only after that succeeds. A
                // SQLException here is rethrown as IllegalStateException.
                c.commit();
                for (DbStoreSession.EntityWrapper cacheEntity : this.entitis) {
                    synToMem(cacheEntity);
                }
            }
        } catch (Exception e) {
            // An exception from synToMem is only logged, not thrown. The loop stops at that
            // entity, so the entities after it are not applied to memory.
            if (e instanceof SQLException) {
                log.fatal("commit transaction DB ERR.", e);
                throw new IllegalStateException("commit transaction DB ERR.", e);
            } else {
                log.fatal("commit transaction DB SUCC! MEM ERR!!!!!", e);
            }
        }
    }

    @Override
    public void rollBack() {
        try {
            if (c != null) {
                c.rollback();
            }
        } catch (Exception e) {
            log.error("rollbakc transaction error", e);
        } finally {
            // Clearing the list means a later commit on this session will not apply the discarded
            // changes to memory.
            if (entitis != null) {
                entitis.clear();
            }
        }
    }

    @Override
    public void putEntity(DbStoreable cache, int dbOper) {
        // There is no de-duplication: an entity put twice is applied twice, in the order it was
        // added.
        this.entitis.add(new DbStoreSession.EntityWrapper(cache, dbOper));
    }

    private void synToMem(DbStoreSession.EntityWrapper cache) throws StorehouseException {
        DbStoreable dbStoreable = cache.getDbStoreable();
        // Entities whose needSynMem returns false are skipped; BaseDbEntity returns true by
        // default.
        if (dbStoreable.needSynMem()) {
            int opType = cache.getOpType();
            // Three separate checks, so a code other than 0, 1 or 2 matches none of them and is
            // ignored.
            if (opType == DELETE) {
                store.getMemStore().remove(cache.getDbStoreable());
            }

            if (opType == UPDATE) {
                store.getMemStore().update(cache.getDbStoreable());
            }

            if (opType == INSERT) {
                store.getMemStore().save(cache.getDbStoreable());
            }
        }
    }

    @Override
    public DbStore getParentDbStore() {
        return this.store;
    }

    @Override
    public void remove(DbStoreable removeObj) throws StorehouseException {
        // Forwards to the parent store with this session, so the write joins this connection's
        // transaction.
        this.store.remove(this, removeObj);
    }

    @Override
    public void save(DbStoreable insertObj) throws StorehouseException {
        this.store.save(this, insertObj);
    }

    @Override
    public void update(DbStoreable updateObj) throws StorehouseException {
        this.store.update(this, updateObj);
    }

}
