/*
 * Defines a store that extends MemStore with loading entity classes from the database, writes tied
 * to a DbStoreSession, and list or single-object queries named by a statement id. Each query comes
 * in two forms: one runs inside a caller's session and one does not. The session-taking remove,
 * save and update are the methods that DefaultDbStoreSession calls when it forwards its own
 * writes, passing itself as the session.
 */
package com.braronex.storehouse;

import com.google.inject.ImplementedBy;
import com.braronex.storehouse.db.DbClient;
import com.braronex.storehouse.db.mysql.DefaultMysqlDbStore;

import java.io.Reader;
import java.util.List;

/**
 * Guice uses DefaultMysqlDbStore for this interface whenever the injector has no explicit binding
 * for it.
 */
@ImplementedBy(DefaultMysqlDbStore.class)
public interface DbStore extends MemStore {

    public void load(Class<? extends DbStoreable> classz) throws StorehouseException;

    public void load(Class<? extends DbStoreable> classz, String orderSql) throws StorehouseException;
    
    public void load(Class<? extends DbStoreable> classz, Object[] keys, String orderSql) throws StorehouseException;

    public void loadAndRemove(Class<? extends DbStoreable> classz, Object[] keys, String orderSql, StoreQuery filter) throws StorehouseException;
    
    /**
     * DefaultDbStoreSession.remove, save and update call these three methods with the session
     * itself as the first argument.
     */
    public void remove(DbStoreSession dbStoreSession, DbStoreable dbStore) throws StorehouseException;

    public void save(DbStoreSession dbStoreSession, DbStoreable dbStore) throws StorehouseException;
    
    public void update(DbStoreSession dbStoreSession, DbStoreable dbStore) throws StorehouseException;

    /**
     * 带参数的查询
     * 
     * @param dbStoreSession
     * @param sqlid
     * @param args
     * @param classz
     * @return
     * @throws StorehouseException
     */
    public List<Object> queryDbList(DbStoreSession dbStoreSession, String sqlid, Object[] args, Class<?> classz) throws StorehouseException;

    /**
     * 带参数的查询
     * 
     * @param sqlid
     * @param args
     * @param classz
     * @return
     * @throws StorehouseException
     */
    public List<Object> queryDbList(String sqlid, Object[] args, Class<?> classz) throws StorehouseException;

    public Object queryObject(DbStoreSession dbStoreSession, String sqlid, Object[] args, Class<?> classz) throws StorehouseException;

    /**
     * SequenceManager calls this with a full SQL text ("select max(id) from ...") as sqlid, and
     * expects an Integer back.
     */
    public Object queryObject(String sqlid, Object[] args, Class<?> classz) throws StorehouseException;

    /**
     * 简单查询
     * 
     * @param dbStoreSession
     * @param sqlid
     * @param classz
     * @return
     * @throws StorehouseException
     */
    public List<Object> queryDbList(DbStoreSession dbStoreSession, String sqlid, Class<?> classz) throws StorehouseException;

    /**
     * 简单查询
     * 
     * @param sqlid
     * @param classz
     * @return
     * @throws StorehouseException
     */
    public List<Object> queryDbList(String sqlid, Class<?> classz) throws StorehouseException;

    public Object queryObject(DbStoreSession dbStoreSession, String sqlid, Class<?> classz) throws StorehouseException;

    public Object queryObject(String sqlid, Class<?> classz) throws StorehouseException;

    public void boundDbClient(Reader resource) throws StorehouseException;

    public DbClient getDbClient();
    
    /**
     * The parameters match DbClient.queryForObjectList, which runs the statement named nameSpace +
     * "." + sqlMapId.
     */
    public List<?> getDbList(String nameSpace, String sqlMapId, Object queryObj) throws Exception;

    public void reloadAll() throws StorehouseException;
    
    /**
     * A session returned here is what callers pass to the session-taking write and query overloads
     * above.
     */
    public DbStoreSession getDbStoreSession();
    
}
