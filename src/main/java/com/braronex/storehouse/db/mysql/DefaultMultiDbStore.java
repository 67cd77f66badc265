/*
 * Keeps an in-memory store that mirrors database tables and also runs JDBC reads and writes
 * against them. load(Class) reads a whole table with "select * from" for each entity class whose
 * needSynMem() is true and saves each row into memStore. The class records each such entity so
 * that reloadAll() can read those tables again. Writes and direct queries run inside a
 * DbStoreSession: SQL is built by reflection over the entity's fields and its superclass fields,
 * bound with serParameters, and the entity is registered with the session through putEntity.
 * getDbClient(Class) returns configClient for classes in configSet and dbClient for all others;
 * both clients are set by boundDbClient. The query* and queryClone* methods read memStore only.
 */
package com.braronex.storehouse.db.mysql;

import com.braronex.storehouse.DbStore;
import com.braronex.storehouse.DbStoreSession;
import com.braronex.storehouse.DbStoreable;
import com.braronex.storehouse.MemStore;
import com.braronex.storehouse.StoreQuery;
import com.braronex.storehouse.Storeable;
import com.braronex.storehouse.StorehouseException;
import com.braronex.storehouse.StorehouseFacory;
import com.braronex.storehouse.db.DbClient;
import com.braronex.storehouse.util.ReflectUtil;

import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A single instance holds the clients, the memory store and the list of loaded entity types, and
 * every session created by getDbStoreSession keeps a reference back to it.
 */
public class DefaultMultiDbStore implements DbStore {
    
    /**
     * Set only by the two-reader boundDbClient; after the one-reader overload it stays null, so
     * getDbClient(Class) returns null for any class in configSet.
     */
    private DbClient configClient;
	
	private DbClient dbClient;

	private Log log = LogFactory.getLog(DefaultMysqlDbStore.class);

	/**
	 * Membership decides which client getDbClient(Class) returns. setConfigTable replaces this
	 * field with the caller's own set object.
	 */
	private Set<Class<? extends DbStoreable>> configSet = new HashSet<Class<? extends DbStoreable>>();
	
	/**
	 * Filled by load(Class) with one fresh instance per call whose needSynMem() is true. Calling
	 * load twice for the same class adds it twice, and reloadAll then reads that table twice.
	 */
	private List<DbStoreable> loadList = new ArrayList<DbStoreable>();

	private String uniname;

	/**
	 * Built once in the constructor. memStore is the only source for the query* methods and the
	 * target of every load.
	 */
	private MemStore memStore;

	/**
	 * The memory store is created from uniname plus a fixed suffix, so two stores built with the
	 * same uniname ask the factory for the same store name.
	 */
	public DefaultMultiDbStore(String uniname) {
		this.uniname = uniname;
		this.memStore = new StorehouseFacory().creaeOne2OneMemStore(uniname
				+ "_INTER_MEM_STROE");
	}

    public void boundDbClient(Reader reader) throws StorehouseException {
		dbClient = new DbClient(reader);
	}
    
    /**
     * Each Reader is handed to its own DbClient, giving one client for the classes in configSet
     * and one for everything else.
     */
    public void boundDbClient(Reader reader,Reader configReader) throws StorehouseException {
        dbClient = new DbClient(reader);
        configClient = new DbClient(configReader);
    }

	public void setConfigTable(Set<Class<? extends DbStoreable>> configSet){
		this.configSet = configSet;
	}

	public DbClient getDbClient() {
		return dbClient;
	}
	
	/**
	 * 获取相应的dbclient
	 * @param clazz
	 * @return
	 */
	public DbClient getDbClient(Class<?> clazz) {
	    // Uses Class equality, so a subclass of a registered class is not in the set and gets
	    // dbClient.
	    return configSet.contains(clazz) ? configClient : dbClient;
	}

	/**
	 * Always goes through dbClient and ignores configSet.
	 */
	public List<?> getDbList(String nameSpace, String sqlMapId, Object queryObj)
			throws Exception {
		return dbClient.queryForObjectList(nameSpace, sqlMapId, queryObj);
	}

	MemStore getMemStore() {
		return memStore;
	}

	/**
	 * The session is created without a class. execute(String, Object[]) is the only method here
	 * that uses it.
	 */
	public DbStoreSession getDbStoreSession() {
		return new DefaultMultiDbStoreSession(this);
	}
	
	/**
	 * The write paths pass cache.getStoreClass() and the query paths pass the result class, so
	 * each session is told which type it serves.
	 */
	public DbStoreSession getDbStoreSession(Class<?> clazz) {
        return new DefaultMultiDbStoreSession(this,clazz);
    }

	/* (non-Javadoc)
	 * @see com.braronex.storehouse.DbStore#reloadAll()
	 */
	public void reloadAll() throws StorehouseException {
	    // Replays the same "select * from" load that load(Class) ran first. Each row is passed to
	    // memStore.saveOrUpdate, and nothing here removes entries whose rows are gone.
	    for(DbStoreable dbStoreable : loadList){
	        String initSql = "select * from " + dbStoreable.getTableName();
	        log.info(initSql);
	        this.load(dbStoreable.getClass(),initSql);
	    }
	}

	/* (non-Javadoc)
	 * @see com.braronex.storehouse.DbStore#load(java.lang.Class)
	 */
	public void load(Class<? extends DbStoreable> clazz) throws StorehouseException {
		try {
			// Requires an accessible no-argument constructor. The instance is used only to read
			// needSynMem() and getTableName(). Any failure, including one from the later query, is
			// rethrown through wrapException.
			DbStoreable dbstoreable = clazz.newInstance();
			// Classes that return false are neither recorded in loadList nor loaded.
			if(dbstoreable.needSynMem()) {
			    loadList.add(dbstoreable);
			    String initSql = "select * from " + dbstoreable.getTableName();
	            log.info(initSql);
	            this.load(clazz, initSql);
			}
		} catch (Exception e) {
		    throw wrapException(e);
		}
	}

	public void load(Class<? extends DbStoreable> clazz, String sql)
			throws StorehouseException {
		// Runs in its own session through getResult. Each row must be a DbStoreable, or the cast
		// below throws ClassCastException.
		Collection<Object> col = queryDbList(sql, clazz);
		Iterator<Object> iter = col.iterator();
		while (iter.hasNext()) {
			DbStoreable entity = (DbStoreable) iter.next();
			// Inserts or replaces each row in memStore under whatever key rule memStore applies.
			memStore.saveOrUpdate(entity);
		}
	}
	
	public void load(Class<? extends DbStoreable> clazz,Object[] parameters, String sql)
            throws StorehouseException {
        // Same as the two-argument load, but the SQL may contain "?" placeholders that are filled
        // from parameters in order.
        Collection<Object> col = queryDbList(sql, parameters, clazz);
        Iterator<Object> iter = col.iterator();
        while (iter.hasNext()) {
            DbStoreable entity = (DbStoreable) iter.next();
            memStore.saveOrUpdate(entity);
        }
    }
	
	/**
	 * 直接执行一个sql
	 * @param sql
	 * @param parameters
	 * @throws Exception
	 */
	@Deprecated
	void execute(String sql,Object[] parameters) throws Exception{
		// Uses a session with no class, begins a transaction, runs the statement, commits, and
		// always closes the transaction.
		DbStoreSession session = this.getDbStoreSession();
        try{
        	session.beginTransaction();
        	// Delegates to the connection-level execute, which binds the parameters and closes its
        	// own statement.
        	execute(session.getConnection(),sql,parameters);
        	session.commit();
        }catch(Exception e){
        	// Failures are rolled back, logged and rethrown to the caller.
        	session.rollBack();
        	log.error("db error",e);
        	throw e;
        }finally{
        	if(session!=null){
        		session.closeTransaction();
        	}
        }
	}
	
	/**
	 * 直接执行一个sql
	 * @param sql
	 * @param parameters
	 * @throws Exception
	 */
	void execute(Connection conn,String sql,Object[] parameters) throws Exception{
		PreparedStatement st = null;
		try{
			// A fresh PreparedStatement is made for each call. The finally block closes it even
			// when binding or execution throws.
			st = conn.prepareStatement(sql);
			if(parameters!=null){
				serParameters(st,parameters);
			}
			st.execute();
		}catch(Exception e){
			// Only the first parameter is printed to stderr. The full SQL and the exception go to
			// the log before the exception is rethrown unchanged.
			System.err.println("sql="+sql+",parameters="+(parameters!=null&&parameters.length>0?parameters[0]:null));
			log.error("execute error,sql:"+sql,e);
			throw e;
		}finally {
			if (st != null)
				st.close();
		}
	}
	
	/**
	 * 执行更新语句，并返回ID标识
	 * @param sql
	 * @param parameters
	 * @return
	 * @throws Exception
	 */
	int executeForInsert(Connection conn,String sql,Object[] parameters) throws Exception{
		PreparedStatement st = null;
		int rt = 0;
		try{
			// RETURN_GENERATED_KEYS asks the driver to expose the key that the database generated
			// for the inserted row.
			st = conn.prepareStatement(sql,Statement.RETURN_GENERATED_KEYS);
			if(parameters!=null){
				serParameters(st,parameters);
			}
			st.execute();
			
			ResultSet generatedKeys = st.getGeneratedKeys();
			// The return value of next() is not checked, so the statement must produce a
			// generated-key row before getInt(1) reads the first key column as an int.
			generatedKeys.next();
			rt = generatedKeys.getInt(1);
		}catch(Exception e){
			System.err.println("sql="+sql+",parameters="+(parameters!=null&&parameters.length>0?parameters[0]:null));
			log.error("execute error,sql:"+sql,e);
			throw e;
		}finally {
			if (st != null)
				st.close();
		}
		return rt;
	}

	public Object queryObject(String sql, Class<?> cls) throws StorehouseException {
		return queryObject(sql, null, cls);
	}

	public Object queryObject(String sql, Object[] parameters, Class<?> cls) throws StorehouseException{
	    try{
            // getResult(Collection) returns the single row only when exactly one row came back.
            // Zero rows or two rows both give null.
            return getResult(queryDbList(sql, parameters, cls));
        }catch(Exception e){
            throw wrapException(e);
        }
	}
	
		
	public Object queryObject(DbStoreSession session,String sql, Class<?> cls) throws StorehouseException {
	    return queryObject(session,sql,null,cls);
	}
	
	public Object queryObject(DbStoreSession session,String sql, Object[] parameters, Class<?> cls) throws StorehouseException {
	    try{
            // Runs in the caller's session, so nothing is committed or closed here.
            return getResult(queryDbList(session,sql, parameters, cls));
        }catch(Exception e){
            throw wrapException(e);
        }
	}
	
	public List<Object> queryDbList(String sql, Class<?> cls) throws StorehouseException {
	    return queryDbList(sql,null,cls);
	}
	
	public List<Object> queryDbList(String sql, Object[] parameters, Class<?> cls) throws StorehouseException {
	    try{
            // getResult opens, commits and closes a session of its own for this one query.
            return getResult(sql, parameters, cls);
        }catch(Exception e){
            throw wrapException(e);
        }
	}
	
	public List<Object> queryDbList(DbStoreSession session,String sql, Class<?> cls) throws StorehouseException{
	    return queryDbList(session,sql,null,cls);
	}
	
	public List<Object> queryDbList(DbStoreSession session,String sql, Object[] parameters, Class<?> cls) throws StorehouseException{
	    try{
            return getResult(session,sql, parameters, cls);
        }catch(Exception e){
            throw wrapException(e);
        }
	}


	public void save(DbStoreSession session, DbStoreable insertObj) throws StorehouseException{
		try{
			Map<String,Object> map = getInsertStatement(insertObj);
			// getInsertStatement returns the SQL under "insertSql" and the bound values under
			// "parameters". The generated key is read back as an int.
			int id = executeForInsert(session.getConnection(),map.get("insertSql").toString(),(Object[])map.get("parameters"));
			// The entity receives its new key before putEntity registers it, so the session sees
			// the final key.
			insertObj.setPKValue(id);
			// The entity is recorded with the INSERT marker, and the session decides what follows
			// from it.
			session.putEntity(insertObj, DbStoreSession.INSERT);
		}catch(Exception e){
			throw wrapException(e);
		}
	}

	public void update(DbStoreSession session, DbStoreable updateObj) throws StorehouseException{
		try{
			Map<String,Object> map = getUpdateStatement(updateObj);
			execute(session.getConnection(),map.get("updateSql").toString(),(Object[])map.get("parameters"));
			session.putEntity(updateObj, DbStoreSession.UPDATE);
		}catch(Exception e){
			throw wrapException(e);
		}
	}

	public void remove(Storeable cache) throws StorehouseException{
		// The session is chosen by the entity's store class. A failure rolls back, and the
		// transaction is always closed.
		DbStoreSession session = getDbStoreSession(cache.getStoreClass());
		try {
			session.beginTransaction();
			this.remove(session, (DbStoreable)cache);
			session.commit();
		} catch (Exception e) {
			session.rollBack();
			throw wrapException(e);
		} finally {
			if(session != null) {
				session.closeTransaction();
			}
		}
	}
	
	public void remove(DbStoreSession session, DbStoreable delObj) throws StorehouseException{
		try{
			// getPKStr() is used as the column name, and the key value is bound as the only
			// parameter, as in "delete from T where uid=?" with [5].
			String sql = "delete from " + delObj.getTableName() + " where "+delObj.getPKStr()+"=?";
			execute(session.getConnection(),sql,new Object[]{delObj.getPKValue()});
			session.putEntity(delObj,DbStoreSession.DELETE);
		}catch(Exception e){
			throw wrapException(e);
		}
	}

	
	public void remove(Class<? extends Storeable> clazz, Object key) throws StorehouseException{
	    DbStoreSession session = getDbStoreSession(clazz);
        try {
            session.beginTransaction();
            // The entity is looked up in memStore, not the database. If the key was never loaded,
            // null is passed on, remove throws when it reads the table name, and the transaction
            // rolls back.
            remove(session,(DbStoreable)queryOne(clazz,key));
            session.commit();
        } catch (Exception e) {
            session.rollBack();
            throw wrapException(e);
        } finally {
            if(session != null) {
                session.closeTransaction();
            }
        }
	}

	public void save(Storeable cache) throws StorehouseException{
        DbStoreSession session = getDbStoreSession(cache.getStoreClass());
        try {
            session.beginTransaction();
            this.save(session, (DbStoreable)cache);
            session.commit();
        } catch (Exception e) {
            session.rollBack();
            throw wrapException(e);
        } finally {
            if(session != null) {
                session.closeTransaction();
            }
        }
	}
	
	/**
	 * A null key, an Integer or Long key of 0 or an empty String key means the entity is new and
	 * is inserted with a generated key. Any other Integer, Long or String key is updated, and a key
	 * of another type throws.
	 */
	public void saveOrUpdate(Storeable cache) throws StorehouseException {
		boolean need = true;
		DbStoreable updateObj = (DbStoreable) cache;
		Object obj = updateObj.getPKValue();
		if(obj instanceof Integer){
			Integer value = (Integer)obj;
			if(value==null||value==0){
				need = false;
			}
		}else if(obj instanceof String){
			if(obj==null||"".equals(obj)){
				need = false;
			}
		}else if(obj instanceof Long){
			if((Long)obj==0L){
				need = false;
			}
		}else if(obj==null){
			need = false;
		}else{
			throw new StorehouseException("unsupported key type: " + obj.getClass().getName());
		}
		
		// For example, an Integer key of 0 leads to save, which writes the generated key back into
		// the entity. A Long key of 42 leads to update with "where <pk>=?".
		if(need){
			update(updateObj);
		}else {
			this.save(updateObj);
		}
	}
	
	public void update(Storeable cache) throws StorehouseException{
	    // Same transaction pattern as save and remove: begin, delegate to the session-level
	    // update, commit, roll back on any exception, and always close.
	    DbStoreSession session = getDbStoreSession(cache.getStoreClass());
        try {
            session.beginTransaction();
            this.update(session, (DbStoreable)cache);
            session.commit();
        } catch (Exception e) {
            session.rollBack();
            throw wrapException(e);
        } finally {
            if(session != null) {
                session.closeTransaction();
            }
        }
	}

	/**
	 * JDBC parameters are 1-based, so array slot i is bound at index i + 1. A null is bound with
	 * setString.
	 */
	private void serParameters(PreparedStatement st, Object[] parameters)
			throws Exception {
		for (int i = 0; i < parameters.length; i++) {
			Object value = parameters[i];
			if (value == null) {
				st.setString(i + 1, null);
			} else if (value instanceof Integer) {
				st.setInt(i + 1, (((Integer) value).intValue()));
			} else if (value instanceof Date) {
				Date date = (Date) value;
				st.setTimestamp(i + 1, new Timestamp(date.getTime()));
			} else if (value instanceof java.util.Date) {
				java.util.Date date = (java.util.Date) value;
				st.setTimestamp(i + 1, new Timestamp(date.getTime()));
			}else if (value instanceof Timestamp) {
				st.setTimestamp(i + 1, (Timestamp) value);
			} else if (value instanceof Boolean) {
				st.setBoolean(i + 1, (((Boolean) value).booleanValue()));
			} else if (value instanceof Double) {
				st.setDouble(i + 1, (((Double) value).doubleValue()));
			} else {
				st.setString(i + 1, value.toString());
			}
		}
	}

	// -----------------MemStore----------------------
	public String getName() {
		return uniname;
	}

	/**
	 * This and the query methods below read memStore only. They see only rows that load or
	 * reloadAll put there, plus whatever else writes to memStore.
	 */
	public int queryCount(StoreQuery query) {
		return memStore.queryCount(query);
	}

	public int queryAllCount(Class<? extends Storeable> clazz) {
		return memStore.queryAllCount(clazz);
	}

	public List<Storeable> queryAll(Class<? extends Storeable> clazz) {
		return memStore.queryAll(clazz);
	}

	public Storeable queryFirst(StoreQuery query) {
		return memStore.queryFirst(query);
	}

	public List<Storeable> queryList(StoreQuery query) {
		return memStore.queryList(query);
	}

	public List<Storeable> queryList(Class<? extends Storeable> clazz,
			Object key) {
		return memStore.queryList(clazz, key);
	}
	
	public List<Storeable> queryCloneList(Class<? extends Storeable> clazz,
            Object key) {
        return memStore.queryCloneList(clazz, key);
    }
	
	public Storeable queryOne(Class<? extends Storeable> clazz, Object key) {
		return memStore.queryOne(clazz, key);
	}
	
// ------------------------------------------------------

	private Object getResult(Collection<Object> col) throws Exception {
		// Exactly one element is required: a list of [a] gives a, while [] or [a, b] give null.
		if (col != null && col.size() == 1)
			return col.toArray()[0];
		return null;
	}

	private List<Object> getResult(String sql, Object[] parameters,Class<?> cls) throws Exception{
		// The session is chosen by the result class, so the query runs against the client that
		// class routes to. The read is wrapped in a transaction that is committed.
		DbStoreSession session = getDbStoreSession(cls);
		List<Object> result;
		try {
			session.beginTransaction();
			result = getResult(session, sql, parameters, cls);
			session.commit();
		} catch (Exception e) {
			// Any failure rolls back and is rethrown through wrapException. The finally block
			// still closes the transaction.
			session.rollBack();
		    throw wrapException(e);
		}finally{
		    if(session!=null){
		        session.closeTransaction();
		    }
		}
		return result;
	}
	
	/**
	 * Uses the connection of the session passed in. The ResultSet and the statement are closed
	 * here, and the session is left open for its owner.
	 */
	private List<Object> getResult(DbStoreSession session,String sql, Object[] parameters,Class<?> cls) throws Exception {
		PreparedStatement st = null;
		ResultSet rs = null;
		List<Object> result = new ArrayList<Object>();
		Connection c = session.getConnection();
		try {
			st = c.prepareStatement(sql);
			if (parameters != null) {
				serParameters(st, parameters);
			}
			rs = st.executeQuery();
			// Mapping happens before the ResultSet is closed in finally, because it reads the rows
			// directly.
			result = getResult(rs,cls);
		} catch(Exception e){
		    log.error("query error,sql:"+sql,e);
		    throw e;
		}finally {
			if (rs != null)
				rs.close();
			if (st != null)
				st.close();
		}
		return result;
	}

	/**
	 * Maps rows to objects. For Integer, Double or String only column 1 is read. For any other
	 * class, each column is matched to a field and set through its setter.
	 */
	private List<Object> getResult(ResultSet rs, Class<?> cls)
			throws Exception {
		List<Object> coll = new ArrayList<Object>();
		ReflectUtil reflect = new ReflectUtil(cls);
		Map<String, Class<?>> fieldMap = new HashMap<String, Class<?>>();
		Map<String, String> nameMap = new HashMap<String, String>();
		Class<?> filedClass = cls;
		// Walks from cls up to Object. A superclass field with the same name as a subclass field
		// is put later, so its type is the one kept in fieldMap.
		while (filedClass != Object.class) {
			ReflectUtil r = new ReflectUtil(filedClass);
			Field[] superFields = r.getFields();
			for (int i = 0; i < superFields.length; i++) {
				Field field = superFields[i];
				String fieldName = field.getName();
				fieldMap.put(fieldName, field.getType());
				// Lowercase name to real field name. A column "USERNAME" reaches field "userName",
				// but a column "user_name" does not, because only case is ignored.
				nameMap.put(fieldName.toLowerCase(), fieldName);
			}
			filedClass = filedClass.getSuperclass();
		}

		// Limits the "in DB not in Bean" warning to the first row so that it is not repeated for
		// every row.
		boolean isFirst = true;
		while (rs.next()) {
			if (cls.equals(Integer.class)) {
				coll.add(rs.getInt(1));
			} else if (cls.equals(Double.class)) {
				coll.add(rs.getDouble(1));
			} else if (cls.equals(String.class)) {
				coll.add(rs.getString(1));
			} else {
			    
				Object result = reflect.newInstance();
				ResultSetMetaData rsm = rs.getMetaData();
				String fieldName = null;
				for (int i = 1; i <= rsm.getColumnCount(); i++) {

				    try{
				       
				        // Column names are matched to field names without regard to case.
				        fieldName = rsm.getColumnName(i).toLowerCase();
				        // For an unmatched column the lowercase name is kept, fieldMap has no
				        // entry for it, and the column is skipped.
				        if(nameMap.containsKey(fieldName))fieldName=nameMap.get(fieldName);
				        Class<?> fieldType = fieldMap.get(fieldName);
				        if(fieldType==null){
				            if(isFirst){
				                log.warn(cls.getName() + ":" + fieldName+ " in DB not in Bean.");
				            }
				            continue;
				        }
				        Class[] setParamter = { fieldType };
	                    Method setMethod = reflect.getMethod(fieldName,"set",setParamter);
					
	                    // The value is read by the Java field name rather than the original column
	                    // label. JDBC column-name lookups ignore case, so "userName" finds
	                    // "USERNAME".
	                    Object vObj = getValue(rs,fieldName,fieldType.getName());
	                    // An SQL NULL leaves the field at whatever value the new instance holds.
	                    if(vObj==null)continue;
					
	                    reflect.invokeMethod(result, setMethod, vObj);
				    
				    } catch (Exception e) {
				        // The error is logged and the remaining columns are still processed. The
				        // partly filled object is still added to the result.
				        log.error(cls.getName() + ":" + fieldName,e);
			        }
					
				}
				
				isFirst = false;
				coll.add(result);
			}
		}
		return coll;
	}
	
	/**
	 * Reads a column as the Java type named by typeName, using names such as "int" or "java.lang.Long".
	 * Any type not listed is read as a String.
	 */
	private Object getValue(ResultSet rs, String fieldName,String typeName) throws Exception{
	    Object value;
	    // Checking getString first detects SQL NULL, which the primitive getters would otherwise
	    // return as 0 or false.
	    if(rs.getString(fieldName)==null){
            value = null;
        }else if(typeName.equals("java.lang.Integer")||typeName.equals("int")){
            value = rs.getInt(fieldName);
        }else if(typeName.equals("java.lang.Long")||typeName.equals("long")){
            value = rs.getLong(fieldName);
        }else if(typeName.equals("java.util.Date")){
            // getTimestamp returns a Timestamp, which is a java.util.Date and so fits a setter
            // that takes Date.
            value = rs.getTimestamp(fieldName);
        }else if(typeName.equals("java.sql.Timestamp")){
            value = rs.getTimestamp(fieldName);
        }else if(typeName.equals("java.lang.Boolean")||typeName.equals("boolean")){
            value = rs.getBoolean(fieldName);
        }else if(typeName.equals("java.lang.Double")||typeName.equals("double")){
            value = rs.getDouble(fieldName);
        }else if(typeName.equals("java.lang.Float")||typeName.equals("float")){
            value = rs.getFloat(fieldName);
        }else if(typeName.equals("java.lang.Byte")||typeName.equals("byte")){
            value = rs.getByte(fieldName);
        }else{
            value = rs.getString(fieldName);
        }
	    return value;
	}

	/**
	 * Builds "insert into T (cols) values(?,...)" in four passes: own-field names,
	 * superclass-field names, own-field values, then superclass values. The name passes and the
	 * value passes must skip the same fields so that each column lines up with its "?" and
	 * parameter.
	 */
	private Map<String, Object> getInsertStatement(DbStoreable insertObj) throws Exception{
		ReflectUtil reflect = new ReflectUtil(insertObj.getClass());
		Field[] fields = reflect.getFields();
        String insertSql = "insert into " + insertObj.getTableName()+" (";
        for (int i = 0; i < fields.length; i++) {
            
            Field field = fields[i];
            String fieldName = field.getName();
            field.setAccessible(true);//加上这句后，私有变量也能获得了
            Object fieldValue = field.get(insertObj);
            String prefix = "get";
            // The getter prefix is "is" only when the field currently holds a Boolean; otherwise
            // "get" is used.
            if(fieldValue instanceof Boolean){
                prefix = "is";
            }
            Method getMethod = reflect.getMethod(fieldName,prefix);
            Object obj = getMethod.invoke(insertObj);
            if (obj == null )
                continue;
            // A substring match, so a field named "template" or "temperature" is skipped too.
            if (fieldName.indexOf("opType")>-1 || fieldName.indexOf("mem_")>-1 || fieldName.indexOf("temp")>-1)
                continue;
            insertSql += fieldName+",";
        }

        Class<?> insertClass = insertObj.getClass();
        // The do-while starts at the direct superclass and also runs for Object. These fields are
        // added whatever their value, except a field named "id".
        do{
        	insertClass = insertClass.getSuperclass();
        	ReflectUtil r = new ReflectUtil(insertClass);
            Field[] superFields = r.getFields();
            for (int i = 0; i < superFields.length; i++) {
            	Field field = superFields[i];
                String fieldName = field.getName();
                if(fieldName.equals("id"))
    				continue;
                 insertSql += field.getName()+",";
            }
        }while(insertClass!=Object.class);
        // Drops the trailing comma. For example, own fields a=1, b=null and temp1=x plus an
        // inherited c=7 give "insert into T (a,c) values(?,?)" with [1,7].
        insertSql = insertSql.substring(0, insertSql.length()-1);
        insertSql += ") values(";
        List<Object> pList = new ArrayList<Object>();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            String fieldName = field.getName();
            field.setAccessible(true);//加上这句后，私有变量也能获得了
            Object fieldValue = field.get(insertObj);
            String prefix = "get";
            if(fieldValue instanceof Boolean){
                prefix = "is";
            }
            Method getMethod = reflect.getMethod(fieldName,prefix);
            Object obj = getMethod.invoke(insertObj);
            if (obj == null )
                continue;
            if (fieldName.indexOf("opType")>-1 || fieldName.indexOf("mem_")>-1 || fieldName.indexOf("temp")>-1)
                continue;
            
			// Own Boolean fields are sent as "1" or "0". Inherited Boolean fields below stay
			// Boolean and are bound by setBoolean.
			if (obj instanceof Boolean) {
				if (((Boolean) obj).booleanValue())
					obj = "1";
				else
					obj = "0";
			}
            pList.add(obj);
            insertSql += "?,";
        }
        
        insertClass = insertObj.getClass();
        do{
        	insertClass = insertClass.getSuperclass();
        	ReflectUtil r = new ReflectUtil(insertClass);
            Field[] superFields = r.getFields();
            for (int i = 0; i < superFields.length; i++) {
            	Field field = superFields[i];
                String fieldName = field.getName();
                if(fieldName.equals("id"))
    				continue;
                
                field.setAccessible(true);
                Object fieldValue = field.get(insertObj);
                String prefix = "get";
                if(fieldValue instanceof Boolean){
                    prefix = "is";
                }
                // The getter is looked up on the ReflectUtil of the concrete class, not the
                // superclass that declares the field.
                Method getMethod = reflect.getMethod(fieldName,prefix);
                Object obj = getMethod.invoke(insertObj);
                pList.add(obj);
                insertSql += "?,";
            }
        }while(insertClass!=Object.class);
        
        insertSql = insertSql.substring(0, insertSql.length()-1);
        insertSql +=")";
        // Copies the values into an array in the same order as the "?" marks.
        Object[] parameters = new Object[pList.size()];
        for (int i = 0; i < parameters.length; i++) {
            parameters[i] = pList.get(i);
        }
        if(log.isDebugEnabled()){
        	log.debug(insertSql);
        }
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("insertSql", insertSql.toString());
        map.put("parameters", parameters);
		return map;
	}
	
	/**
	 * Same as getInsertStatement, but the column list starts with the literal column "id" and the
	 * first parameter is getPKValue(). The key value therefore lands in "id" whatever name
	 * getPKStr() gives.
	 */
	private Map<String, Object> getInsertStatementWithId(DbStoreable insertObj) throws Exception{
        ReflectUtil reflect = new ReflectUtil(insertObj.getClass());
        Field[] fields = reflect.getFields();
        String insertSql = "insert into " + insertObj.getTableName()+" (id,";
        for (int i = 0; i < fields.length; i++) {
            
            Field field = fields[i];
            String fieldName = field.getName();
            field.setAccessible(true);//加上这句后，私有变量也能获得了
            Object fieldValue = field.get(insertObj);
            String prefix = "get";
            if(fieldValue instanceof Boolean){
                prefix = "is";
            }
            Method getMethod = reflect.getMethod(fieldName,prefix);
            Object obj = getMethod.invoke(insertObj);
            if (obj == null )
                continue;
            if (fieldName.indexOf("opType")>-1 || fieldName.indexOf("mem_")>-1 || fieldName.indexOf("temp")>-1)
                continue;
            insertSql += fieldName+",";
        }

        Class<?> insertClass = insertObj.getClass();
        do{
            insertClass = insertClass.getSuperclass();
            ReflectUtil r = new ReflectUtil(insertClass);
            Field[] superFields = r.getFields();
            for (int i = 0; i < superFields.length; i++) {
                Field field = superFields[i];
                String fieldName = field.getName();
                if(fieldName.equals("id"))
                    continue;
                 insertSql += field.getName()+",";
            }
        }while(insertClass!=Object.class);
        insertSql = insertSql.substring(0, insertSql.length()-1);
        insertSql += ") values(";
        // The key value is bound as the first entry of "parameters".
        insertSql += "?,";
        List<Object> pList = new ArrayList<Object>();
        pList.add(insertObj.getPKValue());
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            String fieldName = field.getName();
            field.setAccessible(true);//加上这句后，私有变量也能获得了
            Object fieldValue = field.get(insertObj);
            String prefix = "get";
            if(fieldValue instanceof Boolean){
                prefix = "is";
            }
            Method getMethod = reflect.getMethod(fieldName,prefix);
            Object obj = getMethod.invoke(insertObj);
            if (obj == null )
                continue;
            if (fieldName.indexOf("opType")>-1 || fieldName.indexOf("mem_")>-1 || fieldName.indexOf("temp")>-1)
                continue;
            
       		if (obj instanceof Boolean) {
    			if (((Boolean) obj).booleanValue())
    				obj = "1";
    			else
    				obj = "0";
    		}
            pList.add(obj);
            insertSql += "?,";
        }
        
        insertClass = insertObj.getClass();
        do{
            insertClass = insertClass.getSuperclass();
            ReflectUtil r = new ReflectUtil(insertClass);
            Field[] superFields = r.getFields();
            for (int i = 0; i < superFields.length; i++) {
                Field field = superFields[i];
                String fieldName = field.getName();
                if(fieldName.equals("id"))
                    continue;
                
                field.setAccessible(true);
                Object fieldValue = field.get(insertObj);
                String prefix = "get";
                if(fieldValue instanceof Boolean){
                    prefix = "is";
                }
                Method getMethod = reflect.getMethod(fieldName,prefix);
                Object obj = getMethod.invoke(insertObj);
                pList.add(obj);
                insertSql += "?,";
            }
        }while(insertClass!=Object.class);
        
        insertSql = insertSql.substring(0, insertSql.length()-1);
        insertSql +=")";
        Object[] parameters = new Object[pList.size()];
        for (int i = 0; i < parameters.length; i++) {
            parameters[i] = pList.get(i);
        }
        if(log.isDebugEnabled()){
            log.debug(insertSql);
        }
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("insertSql", insertSql.toString());
        map.put("parameters", parameters);
        return map;
    }

	/**
	 * Builds "update T set f=?,... where <pk>". Unlike the insert builder, null values are not
	 * skipped, so a null field is written as NULL. Own fields and inherited fields both skip names
	 * that contain "opType", "temp" or "mem_", and names equal to getPKStr() ignoring case.
	 * Inherited fields also skip "id".
	 */
	private Map<String, Object> getUpdateStatement(DbStoreable updateObj) throws Exception{
	    Map<String,Object> map = new HashMap<String,Object>();
		ReflectUtil reflect = new ReflectUtil(updateObj.getClass());
        Field[] fields = reflect.getFields();
        
        List<Object> pList = new ArrayList<Object>();
        String updateSql = "update " + updateObj.getTableName() + " set ";
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            String fieldName = field.getName();
            field.setAccessible(true);//加上这句后，私有变量也能获得了
            Object fieldValue = field.get(updateObj);
            String prefix = "get";
            if(fieldValue instanceof Boolean){
                prefix = "is";
            }
            Method getMethod = reflect.getMethod(fieldName,prefix);
            Object obj = getMethod.invoke(updateObj);
            if (fieldName.indexOf("opType") > -1 || fieldName.indexOf("temp")>-1 || fieldName.indexOf("mem_")>-1 || updateObj.getPKStr().equalsIgnoreCase(fieldName))
                continue;
           
        	// Own Boolean fields are sent as "1" or "0". Inherited Boolean fields are added
        	// unchanged.
        	if (obj instanceof Boolean) {
    			Boolean value = (Boolean) obj;
    			if (value)
    				obj = "1";
    			else
    				obj = "0";
    		}
            pList.add(obj);
            updateSql += fieldName + "=?,";
        }
        
        Class<?> updateClass = updateObj.getClass();
        
        do{
        	updateClass = updateClass.getSuperclass();
        	ReflectUtil r = new ReflectUtil(updateClass);
            Field[] superFields = r.getFields();
            for (int i = 0; i < superFields.length; i++) {
            	Field field = superFields[i];
                String fieldName = field.getName();
                if(fieldName.equals("id"))
    				continue;
                field.setAccessible(true);
                Object fieldValue = field.get(updateObj);
                String prefix = "get";
                if(fieldValue instanceof Boolean){
                    prefix = "is";
                }
                Method getMethod = reflect.getMethod(fieldName,prefix);
                Object obj = getMethod.invoke(updateObj);
                if (fieldName.indexOf("opType") > -1 || fieldName.indexOf("temp")>-1 || fieldName.indexOf("mem_")>-1 || updateObj.getPKStr().equalsIgnoreCase(fieldName))
                    continue;
                pList.add(obj);
                updateSql += fieldName + "=?,";
            }
        }while(updateClass!=Object.class);
        
        // Drops the trailing comma before the where clause is added.
        updateSql = updateSql.substring(0, updateSql.length()-1);
        String pkStr = updateObj.getPKStr();
        updateSql += " where " + updateObj.getPKStr();
        Object[] parameters ;
        // A key string without "=" gets "=?" with the key value as the last parameter. For
        // example, pk "uid", name="x" and flag=true give "update T set name=?,flag=? where uid=?"
        // with ["x","1",5]. A key string that already contains "=" is appended as written, and no
        // key parameter is added.
        if(pkStr.indexOf("=")==-1){
            parameters = new Object[pList.size()+1];
            updateSql +="=?";
            parameters[parameters.length-1] = updateObj.getPKValue();
        }else{
            parameters = new Object[pList.size()];
        }
        // Fills the first pList.size() slots. When a key parameter was added above, the last slot
        // already holds it.
        for (int i = 0; i < pList.size(); i++) {
            parameters[i] = pList.get(i);
        }
        if(log.isDebugEnabled()){
        	log.debug(updateSql);
        }
        map.put("updateSql", updateSql.toString());
        map.put("parameters", parameters);
		return map;
	}

	public DbStoreable queryCloneFirst(StoreQuery query) {
		// The cast assumes memStore holds only DbStoreable entries for the queried class, and
		// ClassCastException is thrown otherwise.
		return (DbStoreable)memStore.queryCloneFirst(query);
	}

	public List<Storeable> queryCloneList(StoreQuery query) {
		return memStore.queryCloneList(query);
	}

	public DbStoreable queryCloneOne(Class<? extends Storeable> clazz,
			Object key) {
		return (DbStoreable)memStore.queryCloneOne(clazz, key);
	}
	
	StorehouseException wrapException(Throwable t){
	    // Passes a StorehouseException through unchanged, so repeated wrapping in nested calls
	    // does not stack.
	    return t instanceof StorehouseException ? (StorehouseException)t :  new StorehouseException(t);
	}
	
	/**
	 * 非事务
	 * @param insertObj
	 * @return
	 * @throws Exception
	 */
	public Map<String,Object> getInsertStatement4Unit(DbStoreable insertObj) throws Exception{
	    // Returns the same "insertSql" and "parameters" map that save uses, without running it.
	    // The caller executes it on a connection of its own.
	    return getInsertStatement(insertObj);
	}
	
	/**
	 * 非事务
	 */
	public Map<String,Object> getUpdateStatement4Unit(DbStoreable updateObj) throws Exception{
	    return getUpdateStatement(updateObj);
	}
	
	public void insert(Storeable cache) throws StorehouseException {
	    // Same transaction pattern as save, but the row keeps the entity's own key and no
	    // generated key is read back.
	    DbStoreSession session = getDbStoreSession(cache.getStoreClass());
        try {
            session.beginTransaction();
            this.insert(session, (DbStoreable)cache);
            session.commit();
        } catch (Exception e) {
            session.rollBack();
            throw wrapException(e);
        } finally {
            if(session != null) {
                session.closeTransaction();
            }
        }
    }

	/**
	 * Inserts with the entity's own key value. No generated key is read.
	 */
	public void insert(DbStoreSession session, DbStoreable insertObj) throws StorehouseException {
        try{
            // The statement comes from getInsertStatementWithId and runs through the plain
            // execute, which does not ask for generated keys.
            Map<String,Object> map = getInsertStatementWithId(insertObj);
            execute(session.getConnection(),map.get("insertSql").toString(),(Object[])map.get("parameters"));
            session.putEntity(insertObj, DbStoreSession.INSERT);
        }catch(Exception e){
            throw wrapException(e);
        }
    }

    @Override
    public void loadAndRemove(Class<? extends DbStoreable> clazz, Object[] parameters, String sql, StoreQuery toDelete)
            throws StorehouseException {
        throw new IllegalAccessError("not implements");
    }
    
    
}
