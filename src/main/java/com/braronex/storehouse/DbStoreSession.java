/*
 * Describes a unit of work over one JDBC connection. It records each entity written, with an
 * operation code, so the entities can be applied to memory after the database commit. Writes are
 * made through remove, save and update.
 */
package com.braronex.storehouse;

import java.sql.Connection;
import java.util.Collection;

public interface DbStoreSession {

    /**
     * INSERT, UPDATE and DELETE are the codes passed to putEntity. DefaultDbStoreSession maps them
     * to save, update and remove on the memory store.
     */
    public static final int INSERT = 0;
    
    public static final int UPDATE = 1;
    
    public static final int DELETE = 2;
    
    public void beginTransaction();
    
    public void closeTransaction() ;
    
    public Collection<EntityWrapper> getAllEntities();
    
    public Connection getConnection() ;
    
    public void commit();
    
    public void rollBack();
    
    public void putEntity(DbStoreable dbStore, int opType);
    
    public DbStore getParentDbStore();
    
    public void remove(DbStoreable dbStore) throws StorehouseException;

    public void save(DbStoreable dbStore) throws StorehouseException;
    
    public void update(DbStoreable dbStore) throws StorehouseException;
    
    /**
     * Pairs one entity with its operation code. It has no setters, so outside this package both
     * values are fixed at construction.
     */
    public static class EntityWrapper{
        
        DbStoreable storeable;
        
        int operType;
        
        public EntityWrapper(DbStoreable storeable, int opType){
            this.storeable = storeable;
            this.operType = opType;
        }

        public int getOpType() {
            return operType;
        }

        public DbStoreable getDbStoreable() {
            return storeable;
        }
    }
}
