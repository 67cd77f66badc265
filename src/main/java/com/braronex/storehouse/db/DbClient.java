/*
 * Wraps an iBATIS SqlMapClient built from a Reader over its XML configuration. It exposes the data
 * source settings, one transaction on the client, and calls to named statements. Every statement
 * is named by joining a namespace and a map id with a dot in getStatementId. The begin, commit and
 * close methods ignore their arguments and act on the SqlMapClient's own transaction.
 */
package com.braronex.storehouse.db;

import com.ibatis.common.jdbc.SimpleDataSource;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapClientBuilder;

import java.io.Reader;
import java.sql.Connection;
import java.util.List;

public class DbClient {

    private SqlMapClient sqlMap;
    /**
     * The constructor casts the configured data source to SimpleDataSource, so any other
     * DataSource type makes construction fail.
     */
    private SimpleDataSource ds;
    
    /**
     * If building or the cast fails, an IllegalStateException carrying the cause is thrown.
     */
    public DbClient(Reader reader) {
        try {
            sqlMap = SqlMapClientBuilder.buildSqlMapClient(reader);
            ds = (SimpleDataSource) sqlMap.getDataSource();
        } catch (Exception e) {
            throw new IllegalStateException("Failed to build SqlMapClient", e);
        }
    }

    public String getDbInfo() {
        // The builder starts with room for 128 chars, and the password is always masked in the
        // output.
        StringBuilder sb = new StringBuilder(1 << 7);
        sb.append("db url:").append(getJdbcUrl()).append("\n").append("driver:").append(ds.getJdbcDriver()).append("\n").append("jdbc user name:").append(ds.getJdbcUsername()).append("\n")
                .append("jdbc pwd:").append("******");
        return sb.toString();
    }

    public String getJdbcUrl() {
        return ds.getJdbcUrl();
    }

    public String getJdbcDriver() {
        return ds.getJdbcDriver();
    }

    public String getJdbcUsername() {
        return ds.getJdbcUsername();
    }

    public String getJdbcPassword() {
        return ds.getJdbcPassword();
    }

    private String getStatementId(String nameSpace, String sqlMapId) {
        // String.valueOf turns a null namespace into "null", so null and "getUser" give
        // "null.getUser".
        return new StringBuilder(String.valueOf(nameSpace)).append(".").append(sqlMapId).toString();
    }

    public final Connection getConnection() throws Exception {
        // Each call takes a new connection from the data source, and the caller must close it.
        // DefaultDbStoreSession closes its connection in closeTransaction.
        return sqlMap.getDataSource().getConnection();
    }

    /**
     * iBATIS expects startTransaction, then commitTransaction, then endTransaction. endTransaction
     * without a commit rolls the work back.
     */
    protected final void begin(String nameSpace, Object obj) throws Exception {
        sqlMap.startTransaction();
    }

    protected final void commit(String nameSpace, Object obj) throws Exception {
        sqlMap.commitTransaction();;
    }

    protected final void close(String nameSpace, Object obj) throws Exception {
        sqlMap.endTransaction();
    }

    protected final Object queryForObject(String nameSpace, String sqlMapId, Object obj) throws Exception {
        return sqlMap.queryForObject(getStatementId(nameSpace, sqlMapId), obj);
    }

    public final List<?> queryForObjectList(String nameSpace, String sqlMapId, Object queryObj) throws Exception {

        return sqlMap.queryForList(getStatementId(nameSpace, sqlMapId), queryObj);
    }

    public final <T> List<T> queryList(String nameSpace, String sqlMapId, Object queryObj) throws Exception {

        // The cast to List<T> is unchecked, so a wrong T only fails later, where an element is
        // used.
        List<T> list = sqlMap.queryForList(getStatementId(nameSpace, sqlMapId), queryObj);
        return list;
    }

    public final Object insert(String nameSpace, String sqlMapId, Object insertObj) throws Exception {
        // iBATIS returns the generated key when the statement defines a selectKey, and null
        // otherwise.
        return sqlMap.insert(getStatementId(nameSpace, sqlMapId), insertObj);
    }

}
