/*
 * Keeps an in-memory mirror of database rows and runs MySQL reads and writes for objects that
 * implement DbStoreable. load and loadAndRemove fill the MemStore from SQL. reloadAll re-runs the
 * initial select for each instance that load(Class) recorded in loadList. Rows are mapped onto
 * bean classes by reflection. Insert, update and delete SQL is built from bean fields. Each public
 * write without a session opens one with getDbStoreSession, begins a transaction, delegates to the
 * session overload, then commits, or rolls back and wraps the error, and closes the transaction.
 * Lookups by StoreQuery or by class and key go only to the MemStore, while lookups by SQL go to
 * the database.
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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DefaultMysqlDbStore implements DbStore{

	/**
	 * Null until boundDbClient is called; getDbList and getDbClient use whatever it holds.
	 */
	private DbClient dbClient;
	
	private Log log = LogFactory.getLog(DefaultMysqlDbStore.class);
	
	/**
	 * One instance per call to load(Class) whose needSynMem is true. Loading the same class twice
	 * records it twice, so reloadAll then runs its select twice.
	 */
	private List<DbStoreable> loadList = new ArrayList<DbStoreable>();
	
	/** 存储中心名称 */
	private String uniname;
	
	/**
	 * Built once in the constructor and never replaced. Every load writes into it, and every
	 * StoreQuery lookup reads from it.
	 */
	private MemStore memStore;
	
	/**
	 * The memory store's name is derived from uniname. For example, "orders" gives
	 * "orders_INTER_MEM_STROE".
	 */
	public DefaultMysqlDbStore(String uniname){
		this.uniname = uniname;
		memStore = new StorehouseFacory().creaeOne2OneMemStore(uniname+"_INTER_MEM_STROE");
	}
	
	/**
	 * Each call replaces the previous client with a new DbClient built from the given reader.
	 */
	public void boundDbClient(Reader reader) throws StorehouseException{
		dbClient = new DbClient(reader);
	}
	
	public DbClient getDbClient(){
		return this.dbClient;
	}

	/**
	 * Runs a named mapped query through dbClient rather than through the JDBC path that the rest
	 * of this class uses.
	 */
	public List<?> getDbList(String nameSpace, String sqlMapId,Object queryObj)throws Exception{
		return dbClient.queryForObjectList(nameSpace, sqlMapId, queryObj);
	}
	
	/**
	 * Package-private, so only classes in this package reach the internal memory store through
	 * this accessor.
	 */
	MemStore getMemStore(){
		return memStore;
	}
	
	/**
	 * Returns a new session on every call. Whoever takes it must begin, commit or roll back, and
	 * close the transaction.
	 */
	public DbStoreSession getDbStoreSession(){
		return new DefaultMysqlDbStoreSession(this);
	}
	
	/**
	 * Rebuilds each select from the recorded instance. The condition is appended directly after
	 * the table name, so table "user" with condition " where state=1" gives "select * from user
	 * where state=1". Loaded rows are saved or updated in memory, and entries that no longer match
	 * are not removed.
	 */
	public void reloadAll() throws StorehouseException{
		for(DbStoreable dbStoreable : loadList){
			String initSql = "select * from " + dbStoreable.getTableName() + dbStoreable.getLoadInitCondition();
			log.info(initSql);
			load(dbStoreable.getClass(), initSql);
		}
	}

	/**
	 * The class needs a no-argument constructor. If needSynMem returns false, the class is neither
	 * loaded nor recorded for reloadAll. Any failure, including instantiation, is rethrown as a
	 * StorehouseException.
	 */
	public void load(Class<? extends DbStoreable> clazz) throws StorehouseException{
		try {
			DbStoreable dbstoreable = clazz.newInstance();
			if(dbstoreable.needSynMem() == false) return;
			loadList.add(dbstoreable);
			String initSql = "select * from " + dbstoreable.getTableName() + dbstoreable.getLoadInitCondition();
			log.info(initSql);
			load(clazz, initSql);
		} catch (Exception e) {
			throw wrapException(e);
		}
	}
	
	/**
	 * Runs the select without parameters, in its own transaction, and saves or updates each mapped
	 * row in memory by casting it to DbStoreable.
	 */
	public void load(Class<? extends DbStoreable> clazz,String sql) throws StorehouseException{
		List<Object> list = queryDbList(sql, clazz);
		for(Object object : list){
			memStore.saveOrUpdate((DbStoreable)object);
		}
	}
	
	/**
	 * Synchronized on this store, so it cannot interleave with loadAndRemove or another call to
	 * this overload.
	 */
	public synchronized void load(Class<? extends DbStoreable> clazz,Object[] parameters,String sql) throws StorehouseException{
		List<Object> list = queryDbList(sql, parameters,clazz);
		for(Object object : list){
			memStore.saveOrUpdate((DbStoreable)object);
		}
	}
	
	/**
	 * Clears from memory every entry that matches toDelete, then loads the rows returned by sql.
	 * Matching entries that the select returns again are restored, and the rest stay gone. Nothing
	 * is deleted from the database. Synchronization keeps the other synchronized load from running
	 * between the removal and the reload.
	 */
	public synchronized void loadAndRemove(Class<? extends DbStoreable> clazz,Object[] parameters,String sql,StoreQuery toDelete) throws StorehouseException{
		// A null or empty match list skips the removal step.
		List<Storeable> deletes = memStore.queryList(toDelete);
		if(deletes != null && deletes.size() > 0){
			for(Storeable storeable : deletes){
				memStore.remove(storeable);
			}
		}
		List<Object> list = queryDbList(sql, parameters,clazz);
		for(Object object : list){
			memStore.saveOrUpdate((DbStoreable)object);
		}
	}

	/**
	 * Runs in its own transaction. On failure it rolls back, logs and passes the exception to the
	 * caller, like the public save, update and remove wrappers.
	 */
	void execute(String sql, Object[] parameters) throws Exception{
		DbStoreSession session = this.getDbStoreSession();
		try {
			session.beginTransaction();
			execute(session.getConnection(),sql,parameters);
			session.commit();
		} catch(Exception e){
			// The rollback comes before the rethrow, so partial work in this transaction is undone
			// before the caller sees the exception.
			session.rollBack();
			log.error("db error", e);
			throw e;
		}
		finally{
			if(session != null)
			session.closeTransaction();
		}
	}
	
	/**
	 * Runs on the caller's connection and never commits, so the caller's transaction decides the
	 * outcome. With null parameters nothing is bound, so the SQL must then have no placeholders.
	 * The statement is closed in finally whether the call succeeds or fails.
	 */
	void execute(Connection conn,String sql,Object[] parameters) throws Exception{
		PreparedStatement st = null;
		try {
			st = conn.prepareStatement(sql);
			if(parameters != null)
				serParameters(st,parameters);
			st.execute();
		} catch(Exception e){
			// Only the first parameter is printed to stderr, next to the full SQL.
			System.err.println("sql="+sql+",parameters="+(parameters != null && parameters.length > 0 ? parameters[0] : null));
			log.error("execute error,sql:" + sql,e); 
			throw e;
		}
		finally{
			if(st!=null)
				st.close();
		}
	}
	
	/**
	 * Like execute, but asks the driver for generated keys and returns column 1 of the first key
	 * row as an int. For example, an insert that auto-increments the key to 17 returns 17. save
	 * writes this number back as the object's key.
	 */
	int executeForInsert(Connection conn,String sql,Object[] parameters) throws Exception{
		PreparedStatement st = null;
		int rt = 0;
		try {
			st = conn.prepareStatement(sql,PreparedStatement.RETURN_GENERATED_KEYS);
			if(parameters != null)
				serParameters(st,parameters);
			st.execute();
			ResultSet generatedKeys = st.getGeneratedKeys();
			generatedKeys.next();
			rt = generatedKeys.getInt(1);
		} catch(Exception e){
			System.err.println("sql="+sql+",parameters="+(parameters != null && parameters.length > 0 ? parameters[0] : null));
			log.error("execute error,sql:" + sql,e); 
			throw e;
		}
		finally{
			if(st!=null)
			st.close();
		}
		return rt;
	}

	public Object queryObject(String sql, Class<?> cls) throws StorehouseException{
		return queryObject(sql, null, cls);
	}
	
	/**
	 * Goes through queryDbList, so the query runs in its own transaction, and any error arrives as
	 * a StorehouseException.
	 */
	public Object queryObject(String sql, Object[] parameters, Class<?> cls) throws StorehouseException{
		try {
			return getResult(queryDbList(sql, parameters,cls));
		} catch (Exception e) {
			throw wrapException(e);
		}
	}
	
	public Object queryObject(DbStoreSession session,String sql, Class<?> cls) throws StorehouseException{
		return queryObject(session,sql,null,cls);
	}
	
	/**
	 * Uses the caller's session and connection and opens no transaction of its own.
	 */
	public Object queryObject(DbStoreSession session,String sql, Object[] parameters, Class<?> cls) throws StorehouseException{
		try {
			return getResult(queryDbList(session,sql, parameters,cls));
		} catch (Exception e) {
			throw wrapException(e);
		}
	}
	
	public List<Object> queryDbList(String sql, Class<?> cls) throws StorehouseException{
		return queryDbList(sql,null,cls);
	}

	/**
	 * Opens its own session and transaction for the read through getResult, and commits after the
	 * rows are mapped.
	 */
	public List<Object> queryDbList(String sql, Object[] parameters, Class<?> cls) throws StorehouseException{
		try {
			return getResult(sql,parameters,cls);
		} catch (Exception e) {
			throw wrapException(e);
		}
	}
	
	public List<Object> queryDbList(DbStoreSession session,String sql, Class<?> cls) throws StorehouseException{
		return queryDbList(session,sql,null,cls);
	}
	
	/**
	 * Runs on the caller's session with no commit or rollback of its own.
	 */
	public List<Object> queryDbList(DbStoreSession session,String sql, Object[] parameters, Class<?> cls) throws StorehouseException{
		try {
			return getResult(session,sql,parameters,cls);
		} catch (Exception e) {
			throw wrapException(e);
		}
	}
	
	/**
	 * Order matters: the generated key is set on the object before the session records it as
	 * INSERT, so the session sees the final key. Statement-building errors are wrapped too.
	 */
	public void save(DbStoreSession session,DbStoreable insertObj) throws StorehouseException{
		try {
			Map<String,Object> map = getInsertStatement(insertObj);
			int id = executeForInsert(session.getConnection(),map.get("insertSql").toString(), (Object[])map.get("parameters"));
			insertObj.setPKValue(id);
			session.putEntity(insertObj, DbStoreSession.INSERT);
		} catch (Exception e) {
			throw wrapException(e);
		}
	}
	
	/**
	 * The SQL and parameters come from getUpdateStatement. The session records the object as
	 * UPDATE only after the statement succeeds.
	 */
	public void update(DbStoreSession session,DbStoreable updateObj) throws StorehouseException{
		try {
			Map<String,Object> map = getUpdateStatement(updateObj);
			execute(session.getConnection(),map.get("updateSql").toString(), (Object[])map.get("parameters"));
			session.putEntity(updateObj, DbStoreSession.UPDATE);
		} catch (Exception e) {
			throw wrapException(e);
		}
	}
	
	public void remove(Storeable cache) throws StorehouseException {
		DbStoreSession session = this.getDbStoreSession();
		try {
			session.beginTransaction();
			remove(session,(DbStoreable)cache);
			session.commit();
		} catch(Exception e){
			session.rollBack();
			throw wrapException(e);
		}
		finally{
			if(session != null)
			session.closeTransaction();
		}
	}
	
	/**
	 * Deletes by primary key column and value. For example, table "user", key column "id" and key
	 * value 5 give "delete from user where id=?" with [5].
	 */
	public void remove(DbStoreSession session,DbStoreable delObj) throws StorehouseException{
		try {
			String sql = "delete from " + delObj.getTableName() + " where " + delObj.getPKStr()+"=?";
			execute(session.getConnection(),sql, new Object[]{delObj.getPKValue()});
			session.putEntity(delObj, DbStoreSession.DELETE);
		} catch (Exception e) {
			throw wrapException(e);
		}
	}
	
	/**
	 * The object is looked up in the memory store, not the database, and then deleted by its own
	 * table and key. If queryOne returns null, the call on the null object fails, the exception is
	 * wrapped and the transaction rolls back.
	 */
	public void remove(Class<? extends Storeable> clazz, Object key) throws StorehouseException {
		DbStoreSession session = this.getDbStoreSession();
		try {
			session.beginTransaction();
			remove(session,(DbStoreable)queryOne(clazz, key));
			session.commit();
		} catch(Exception e){
			session.rollBack();
			throw wrapException(e);
		}
		finally{
			if(session != null)
			session.closeTransaction();
		}
	}
	
	public void save(Storeable cache) throws StorehouseException {
		DbStoreSession session = this.getDbStoreSession();
		try {
			session.beginTransaction();
			save(session,(DbStoreable)cache);
			session.commit();
		} catch(Exception e){
			session.rollBack();
			throw wrapException(e);
		}
		finally{
			if(session != null)
			session.closeTransaction();
		}
	}

	/**
	 * Chooses insert or update from the primary key. A null key, an Integer or Long 0 or an empty
	 * String means a new row and goes to save, which takes the generated key, while any other
	 * Integer, Long or String updates. A key of another type throws. For example, key 0 inserts
	 * and key 42 updates.
	 */
	public void saveOrUpdate(Storeable cache) throws StorehouseException {
    	boolean update = true;
    	DbStoreable updateObj = (DbStoreable)cache;
    	Object obj = updateObj.getPKValue();
    	if(obj instanceof Integer){
	    	Integer value = (Integer)obj;
	    	if(value == null || value == 0){
	    		update = false;
	    	}
    	}else if(obj instanceof String){
    		if(obj == null || "".equals(obj)){
    			update = false;
    		}
    	}else if(obj instanceof Long){
    		if((Long)obj == 0L){
    			update = false;
    		}
    	}else if(obj == null){
    		update = false;
    	}else{
    		throw new StorehouseException("unsupported key type: " + obj.getClass().getName());
    	}
    	
    	// Either branch opens its own transaction through the public update or save.
    	if(update){
    		update(updateObj);
    	}else{
    		save(updateObj);
    	}
	}

	public void update(Storeable cache) throws StorehouseException {
		DbStoreSession session = this.getDbStoreSession();
		try {
			session.beginTransaction();
			update(session,(DbStoreable)cache);
			session.commit();
		} catch(Exception e){
			session.rollBack();
			throw wrapException(e);
		}
		finally{
			if(session != null)
			session.closeTransaction();
		}
	}
	
	/**
	 * Binds parameters at 1-based positions, choosing the setter by the value's runtime type. Both
	 * date classes are sent as Timestamps built from getTime, so the time of day is kept. A null
	 * is sent with setString. Types with no branch, such as Long or BigDecimal, are sent as their
	 * toString text, so Long 42 becomes "42".
	 */
	private void serParameters(PreparedStatement st,Object[] parameters) throws Exception{
		for (int i = 0; i < parameters.length; i++) {
			Object value = parameters[i];
			if(value == null)
			st.setString((i+1), null);
			else if(value instanceof Integer){
				st.setInt((i+1), (Integer)value);
			}else if(value instanceof java.sql.Date){ 
				Date date = (Date)value;
        		st.setTimestamp((i+1), new Timestamp(date.getTime()));
			}else if(value instanceof java.util.Date){ 
				java.util.Date date = (java.util.Date)value;
				st.setTimestamp((i+1), new Timestamp(date.getTime()));
			}else if(value instanceof Timestamp){
				st.setTimestamp((i+1), (Timestamp)value);
			}else if(value instanceof Boolean){
				st.setBoolean((i+1), (Boolean)value);
			}else if(value instanceof Double){
				st.setDouble((i+1), (Double)value);
			}else{
				st.setString((i+1), value.toString());
			}
		}
	}

	public String getName() {
		return uniname;
	}

	/**
	 * The queries from here to queryOne are answered from the memory store alone and never touch
	 * the database.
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
	
	/**
	 * Gives a value only when the collection holds exactly one element. Zero rows, two or more
	 * rows, or a null collection give null, so two matching rows give null rather than the first.
	 */
	private Object getResult(Collection<Object> col) throws Exception{
		return (col != null && col.size() == 1) ? col.toArray()[0] : null; 
	}
	
	/**
	 * Even a plain read gets its own session and transaction, committed after the rows are mapped
	 * and closed in finally.
	 */
	private List<Object> getResult(String sql, Object[] parameters,Class<?> cls) throws Exception{
		DbStoreSession session = this.getDbStoreSession();
		try {
			session.beginTransaction();
			List<Object> result = getResult(session,sql,parameters,cls);
			session.commit();
			return result;
		} catch(Exception e){
			session.rollBack();
			throw wrapException(e);
		}
		finally{
			if(session != null)
			session.closeTransaction();
		}
	}
	
	/**
	 * Uses the session's connection without closing it, and closes the result set and then the
	 * statement. Errors are logged with the SQL and rethrown unwrapped.
	 */
	private List<Object> getResult(DbStoreSession session,String sql, Object[] parameters,Class<?> cls) throws Exception{
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			List<Object> arrayList = new ArrayList<Object>();
			Connection c = session.getConnection();
			try {
				st = c.prepareStatement(sql);
				if(parameters != null)
					serParameters(st,parameters);
				rs = st.executeQuery();
				return getResult(rs,cls);
			}catch(Exception e){
				log.error("query error,sql:"+sql,e);
				throw e;
			}finally{
				if(rs!=null)
				rs.close();
				if(st!=null)
				st.close();
			}
		} finally{
			
		}
	}
	
	/**
	 * Maps each row to a new instance of cls. Integer, Double and String instead take column 1 of
	 * each row, so "select count(*) from t" with Integer.class gives a one-element list.
	 */
	private List<Object> getResult(ResultSet rs,Class<?> cls) throws Exception {
		List<Object> coll = new ArrayList<Object>();
		ReflectUtil reflect = new ReflectUtil(cls);
        Map<String,Class<?>> fieldMap = new HashMap<String,Class<?>>();
        Map<String,String> nameMap = new HashMap<String,String>();
        Class<?> filedClass = cls;
        // Walks from cls up to Object and records each field's type and its lower-cased name. When
        // a subclass and a superclass declare the same name, the superclass's type is put last and
        // wins.
        while(filedClass != Object.class){
        	ReflectUtil ref = new ReflectUtil(filedClass); // 要加上父亲的属性
			Field[] superFields = ref.getFields();
			for (int i = 0; i < superFields.length; i++) {
				Field field = superFields[i];
				String fieldName = field.getName();
				fieldMap.put(fieldName, field.getType());
				nameMap.put(fieldName.toLowerCase(), fieldName);
			}
			
			filedClass = filedClass.getSuperclass();
        }
		boolean isFirst = true;
		while (rs.next()) {
			// 若为包装数据类型则特殊处理
			if(cls.equals(Integer.class)){
				coll.add(rs.getInt(1));
				continue;
			}else if(cls.equals(Double.class)){
				coll.add(rs.getDouble(1));
				continue;
			}else if(cls.equals(String.class)){
				coll.add(rs.getString(1));
				continue;
			}

			Object result = reflect.newInstance();
			ResultSetMetaData rsm = rs.getMetaData();

			String fieldName = null;
			for (int i = 1; i <= rsm.getColumnCount(); i++) {
				try {
					// Column names are matched to field names without regard to case.
					fieldName = rsm.getColumnName(i).toLowerCase();
					if(nameMap.containsKey(fieldName))fieldName=nameMap.get(fieldName);
					Class<?> fieldType = fieldMap.get(fieldName);
					if(fieldType == null){
						// The missing-field warning is logged only while mapping the first row, so
						// it appears once per query rather than once per row.
						if(isFirst){
							log.warn(cls.getName() +":"+ fieldName+ " in DB not in Bean.");
						}
						continue;
					}

					Class[] setParamter = new Class[] { fieldType };
					Method setMethod = reflect.getMethod(fieldName, "set",setParamter);
					// A null value leaves the field at whatever the new instance already holds.
					Object vObj = getValue(rs, fieldName, fieldType.getName());
					if (vObj != null) {
						reflect.invokeMethod(result, setMethod, vObj);
					}
				} catch (Exception e) {
					log.error(cls.getName() +":"+ fieldName, e);
				}
			}
			
			isFirst = false;
			coll.add(result);
		}
		return coll;
	}
	
	/**
	 * Calls getString first only to detect SQL NULL, then reads with the getter that matches the
	 * field's type name, so "int" and "java.lang.Integer" both use getInt. A java.util.Date field
	 * gets a Timestamp, which is a java.util.Date subclass. A type with no branch receives the
	 * column's String.
	 */
	private Object getValue(ResultSet rs, String fieldName, String typeName) throws Exception {
		Object value;
		if (rs.getString(fieldName) == null) {
			value = null;
		} else if (typeName.equals("java.lang.Integer") || typeName.equals("int")) {
			value = rs.getInt(fieldName);
		} else if (typeName.equals("java.lang.Long") || typeName.equals("long")) {
			value = rs.getLong(fieldName);
		} else if (typeName.equals("java.util.Date") ) {
			value = rs.getTimestamp(fieldName);
		} else if (typeName.equals("java.sql.Timestamp") ) {
			value = rs.getTimestamp(fieldName);
		}else if (typeName.equals("java.lang.Boolean") || typeName.equals("boolean")) {
			value = rs.getBoolean(fieldName);	
		}else if (typeName.equals("java.lang.Double") || typeName.equals("double")) {
			value = rs.getDouble(fieldName);
		}else if (typeName.equals("java.lang.Float") || typeName.equals("float")) {
			value = rs.getFloat(fieldName);
		}else if (typeName.equals("java.lang.Byte") || typeName.equals("byte")) {
			value = rs.getByte(fieldName);
		} else {
			value = rs.getString(fieldName);
		}
		return value;
	}
	
	/**
	 * Builds an insert without the key column and returns the SQL under "insertSql" and the bound
	 * values under "parameters". Both passes over the class's own fields apply the same filter: a
	 * null getter result is skipped, and so is any name containing "opType", "mem_" or "temp".
	 * This keeps columns and placeholders in step.
	 */
	private Map<String,Object> getInsertStatement(DbStoreable insertObj) throws Exception{
		ReflectUtil reflect = new ReflectUtil(insertObj.getClass());
		Field[] fields = reflect.getFields();
	    String insertSql = "insert into " + insertObj.getTableName()+" (";
	    for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			String fieldName = field.getName();
			field.setAccessible(true); 
			Object fieldValue = field.get(insertObj);
			String prefix = "get";
			// The getter prefix depends on the field's current value: a non-null Boolean uses
			// "is", and anything else, including a null Boolean, uses "get".
			if(fieldValue instanceof Boolean){
				prefix = "is";
			}
			Method getMethod = reflect.getMethod(fieldName,prefix);
			Object obj = getMethod.invoke(insertObj);
			if(obj == null) continue;
			if(fieldName.indexOf("opType") > -1 || fieldName.indexOf("mem_") > -1 || fieldName.indexOf("temp") > -1)continue;
			insertSql += fieldName + ",";
		}
	    Class<?> insertClass = insertObj.getClass();
	    // The class is advanced before its fields are read, so the scan starts at the direct
	    // parent and ends with Object itself. Inherited fields other than "id" are always
	    // included, even when null, and the name filter is not applied to them.
	    while(insertClass != Object.class){
	    	insertClass = insertClass.getSuperclass();
	    	ReflectUtil ref = new ReflectUtil(insertClass); // 要加上父亲的属性
			Field[] superFields = ref.getFields();
			for (int i = 0; i < superFields.length; i++) {
				Field field = superFields[i];
				String fieldName = field.getName();
				if(fieldName.equals("id")) continue;
				insertSql += field.getName()+ ",";
			}
	    }
	    
	    insertSql = insertSql.substring(0, insertSql.length() - 1);
		insertSql += ") values(";
		List<Object> pList = new ArrayList<Object>();
		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			String fieldName = field.getName();
			field.setAccessible(true); 
			Object fieldValue = field.get(insertObj);
			String prefix = "get";
			if(fieldValue instanceof Boolean){
				prefix = "is";
			}
			Method getMethod = reflect.getMethod(fieldName,prefix);
			Object obj = getMethod.invoke(insertObj);
			if(obj == null) continue;
			if(fieldName.indexOf("opType") > -1 || fieldName.indexOf("mem_") > -1 || fieldName.indexOf("temp") > -1)continue;
			
			// Booleans from the class's own fields are bound as the strings "1" and "0". Inherited
			// Boolean values are bound as Boolean.
			if(obj instanceof Boolean){
				Boolean bol = (Boolean)obj;
				if(bol){
					obj = "1";
				}else{
					obj = "0";
				}
			}
			
			pList.add(obj);
			insertSql += "?" + ",";
		}
		
		insertClass = insertObj.getClass();
	    while(insertClass != Object.class){
	    	insertClass = insertClass.getSuperclass();
	    	ReflectUtil ref = new ReflectUtil(insertClass); // 要加上父亲的属性
			Field[] superFields = ref.getFields();
			for (int i = 0; i < superFields.length; i++) {
				Field field = superFields[i];
				String fieldName = field.getName();
				if(fieldName.equals("id")) continue;
				field.setAccessible(true); 
				Object fieldValue = field.get(insertObj);
				String prefix = "get";
				if(fieldValue instanceof Boolean){
					prefix = "is";
				}
				Method getMethod = reflect.getMethod(fieldName,prefix);
				Object obj = getMethod.invoke(insertObj);
				pList.add(obj);
				insertSql += "?" + ",";
			}
	    }
		
	    // For example, own field name "a", a null field age, flag true and a parent field created
	    // give "insert into user (name,flag,created) values(?,?,?)" with ["a","1",created].
	    insertSql = insertSql.substring(0, insertSql.length() - 1);
		insertSql += ")";
		Object[] parameters = new Object[pList.size()]; 
	    for (int i = 0; i < parameters.length; i++) {
			parameters[i] = pList.get(i);
		}
	    
	    if(log.isDebugEnabled()){
	    	log.debug(insertSql);
	    }
	    
	    Map<String,Object> map = new HashMap<String, Object>();
	    map.put("insertSql",insertSql.toString());
	    map.put("parameters", parameters);
	    
		return map;
	}
	
	/**
	 * Same construction as getInsertStatement, except that the SQL starts with the id column and
	 * one placeholder, and the primary key value is bound first.
	 */
	private Map<String,Object> getInsertStatementWithId(DbStoreable insertObj) throws Exception{
		ReflectUtil reflect = new ReflectUtil(insertObj.getClass());
		Field[] fields = reflect.getFields();
	    String insertSql = "insert into " + insertObj.getTableName()+" (id,";
	    for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			String fieldName = field.getName();
			field.setAccessible(true); 
			Object fieldValue = field.get(insertObj);
			String prefix = "get";
			if(fieldValue instanceof Boolean){
				prefix = "is";
			}
			Method getMethod = reflect.getMethod(fieldName,prefix);
			Object obj = getMethod.invoke(insertObj);
			if(obj == null) continue;
			if(fieldName.indexOf("opType") > -1 || fieldName.indexOf("mem_") > -1 || fieldName.indexOf("temp") > -1)continue;
			insertSql += fieldName + ",";
		}
	    Class<?> insertClass = insertObj.getClass();
	    while(insertClass != Object.class){
	    	insertClass = insertClass.getSuperclass();
	    	ReflectUtil ref = new ReflectUtil(insertClass); // 要加上父亲的属性
			Field[] superFields = ref.getFields();
			for (int i = 0; i < superFields.length; i++) {
				Field field = superFields[i];
				String fieldName = field.getName();
				if(fieldName.equals("id")) continue;
				insertSql += field.getName()+ ",";
			}
	    }
	    
	    insertSql = insertSql.substring(0, insertSql.length() - 1);
		insertSql += ") values(";
		insertSql += "?,";
		
		List<Object> pList = new ArrayList<Object>();
		// the primary key is bound as the first parameter
		pList.add(insertObj.getPKValue());
		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			String fieldName = field.getName();
			field.setAccessible(true); 
			Object fieldValue = field.get(insertObj);
			String prefix = "get";
			if(fieldValue instanceof Boolean){
				prefix = "is";
			}
			Method getMethod = reflect.getMethod(fieldName,prefix);
			Object obj = getMethod.invoke(insertObj);
			if(obj == null) continue;
			if(fieldName.indexOf("opType") > -1 || fieldName.indexOf("mem_") > -1 || fieldName.indexOf("temp") > -1)continue;
			
			if(obj instanceof Boolean){
				Boolean bol = (Boolean)obj;
				if(bol){
					obj = "1";
				}else{
					obj = "0";
				}
			}
			
			pList.add(obj);
			insertSql += "?" + ",";
		}
		
		insertClass = insertObj.getClass();
	    while(insertClass != Object.class){
	    	insertClass = insertClass.getSuperclass();
	    	ReflectUtil ref = new ReflectUtil(insertClass); // 要加上父亲的属性
			Field[] superFields = ref.getFields();
			for (int i = 0; i < superFields.length; i++) {
				Field field = superFields[i];
				String fieldName = field.getName();
				if(fieldName.equals("id")) continue;
				field.setAccessible(true); 
				Object fieldValue = field.get(insertObj);
				String prefix = "get";
				if(fieldValue instanceof Boolean){
					prefix = "is";
				}
				Method getMethod = reflect.getMethod(fieldName,prefix);
				Object obj = getMethod.invoke(insertObj);
				pList.add(obj);
				insertSql += "?" + ",";
			}
	    }
		
	    insertSql = insertSql.substring(0, insertSql.length() - 1);
		insertSql += ")";
		Object[] parameters = new Object[pList.size()]; 
	    for (int i = 0; i < parameters.length; i++) {
			parameters[i] = pList.get(i);
		}
	    
	    if(log.isDebugEnabled()){
	    	log.debug(insertSql);
	    }
	    
	    Map<String,Object> map = new HashMap<String, Object>();
	    map.put("insertSql",insertSql.toString());
	    map.put("parameters", parameters);
	    
		return map;
	}
	
	/**
	 * Builds an update in which every own field takes part, even when its value is null, which
	 * binds as SQL NULL. Names containing "opType", "temp" or "mem_" are skipped, and so is the
	 * field whose name equals getPKStr, ignoring case. Inherited fields also skip "id". Only the
	 * own fields' Booleans become "1" or "0".
	 */
	private Map<String,Object> getUpdateStatement(DbStoreable updateObj) throws Exception {
		Map<String,Object> map = new HashMap<String,Object>();
		ReflectUtil reflect = new ReflectUtil(updateObj.getClass());
		Field[] fields = reflect.getFields();
		List<Object> pList = new ArrayList<Object>();
		String updateSql = "update " + updateObj.getTableName() + " set ";
		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			String fieldName = field.getName();
			field.setAccessible(true); 
			Object fieldValue = field.get(updateObj);
			String prefix = "get";
			if(fieldValue instanceof Boolean){
				prefix = "is";
			}
			Method getMethod = reflect.getMethod(fieldName,prefix);
			Object obj = getMethod.invoke(updateObj);
			
			if(fieldName.indexOf("opType") > -1 || fieldName.indexOf("temp") > -1 || fieldName.indexOf("mem_") > -1)continue;
			if(updateObj.getPKStr().equalsIgnoreCase(fieldName)) continue;
			
			if(obj instanceof Boolean){
				Boolean bol = (Boolean)obj;
				if(bol){
					obj = "1";
				}else{
					obj = "0";
				}
			}
			pList.add(obj);
			updateSql += fieldName +"=?"+",";
		}
		
		Class<?> updateClass = updateObj.getClass();
	    while(updateClass != Object.class){
	    	updateClass = updateClass.getSuperclass();
	    	ReflectUtil ref = new ReflectUtil(updateClass); // 要加上父亲的属性
			Field[] superFields = ref.getFields();
			for (int i = 0; i < superFields.length; i++) {
				Field field = superFields[i];
				String fieldName = field.getName();
				if(fieldName.equals("id")) continue;
				field.setAccessible(true); 
				Object fieldValue = field.get(updateObj);
				String prefix = "get";
				if(fieldValue instanceof Boolean){
					prefix = "is";
				}
				Method getMethod = reflect.getMethod(fieldName,prefix);
				Object obj = getMethod.invoke(updateObj);
				if(fieldName.indexOf("opType") > -1 || fieldName.indexOf("temp") > -1 || fieldName.indexOf("mem_") > -1)continue;
				if(updateObj.getPKStr().equalsIgnoreCase(fieldName)) continue;
				pList.add(obj);
				updateSql += fieldName +"=?"+",";
			}
	    }
	    
	    updateSql = updateSql.substring(0, updateSql.length() - 1);
	    String pkStr = updateObj.getPKStr();
	    updateSql += " where "+ updateObj.getPKStr();
	    
	    Object[] parameters; 
	    // A key string without "=" gets "=?" and the key value bound last. Key "id" with value 7
	    // gives "update user set name=?,flag=? where id=?" with ["a","1",7]. A key string such as
	    // "id=7" is used as the whole condition, with no extra parameter.
	    if(pkStr.indexOf("=") == -1) {
	    	parameters = new Object[pList.size() + 1];
	    	updateSql += "=?";
	    	parameters[pList.size()] = updateObj.getPKValue();
	    }else{
	    	parameters = new Object[pList.size()];
	    }
	    
	    for (int i = 0; i < pList.size(); i++) {
			parameters[i] = pList.get(i);
		}
	    
	    if(log.isDebugEnabled()){
	    	log.debug(updateSql);
	    }
	    
	    map.put("updateSql",updateSql.toString());
	    map.put("parameters", parameters);
	    
	    return map;
	}

	public DbStoreable queryCloneFirst(StoreQuery query) {
		return (DbStoreable) memStore.queryCloneFirst(query);
	}

	public List<Storeable> queryCloneList(StoreQuery query) {
		return memStore.queryCloneList(query);
	}

	public DbStoreable queryCloneOne(Class<? extends Storeable> clazz, Object key) {
		return (DbStoreable) memStore.queryCloneOne(clazz, key);
	}

	/**
	 * Returns a StorehouseException unchanged and wraps anything else, so a nested call's
	 * exception is not wrapped twice.
	 */
	StorehouseException wrapException(Throwable t){
		return (t instanceof StorehouseException) ? (StorehouseException)t : new StorehouseException(t);
	}

	/**
	 * Exposes the private statement builder unchanged, so its SQL and parameters can be checked
	 * without running them.
	 */
	public Map<String, Object> getInsertStatement4Unit(DbStoreable insertObj)
			throws Exception {
		return getInsertStatement(insertObj);
	}

	public Map<String, Object> getUpdateStatement4Unit(DbStoreable updateObj)
			throws Exception {
		return getUpdateStatement(updateObj);
	}

	/**
	 * Unlike save, this path goes through getInsertStatementWithId, so the key the caller set is
	 * written.
	 */
	@Override
	public void insert(Storeable cache) throws StorehouseException {
		DbStoreSession session = this.getDbStoreSession();
		try {
			session.beginTransaction();
			insert(session,(DbStoreable)cache);
			session.commit();
		} catch(Exception e){
			session.rollBack();
			throw wrapException(e);
		}
		finally{
			if(session != null)
			session.closeTransaction();
		}
	}
	
	/**
	 * Writes the caller's own key through the id column. No generated key is read and the key is
	 * not reassigned.
	 */
	public void insert(DbStoreSession session,DbStoreable insertObj) throws StorehouseException{
		try {
			Map<String,Object> map = getInsertStatementWithId(insertObj);
			execute(session.getConnection(),map.get("insertSql").toString(), (Object[])map.get("parameters"));
			// Recorded as INSERT with the key the caller supplied.
			session.putEntity(insertObj, DbStoreSession.INSERT);
		} catch (Exception e) {
			throw wrapException(e);
		}
	}
	
	
}
