/*
 * Moves entity objects between a JDBC database and an in-memory store. Reads bind parameters
 * through serParameters and map each result row onto a new instance by matching column names to
 * field names without regard to case. Writes reflect over getters to build insert, update or
 * delete SQL, run it on a session's connection, and then pass the entity to that session with an
 * operation code. Public methods that take no session open their own: they begin a transaction,
 * commit, roll back on failure and close it in finally. boundDbClient must run before inserts,
 * because it creates the sequence manager that supplies new keys; memory-side queries go straight
 * to the MemStore built in the constructor.
 */
package com.braronex.storehouse.db;

import com.braronex.storehouse.DbStore;
import com.braronex.storehouse.DbStoreSession;
import com.braronex.storehouse.DbStoreable;
import com.braronex.storehouse.MemStore;
import com.braronex.storehouse.StoreQuery;
import com.braronex.storehouse.Storeable;
import com.braronex.storehouse.StorehouseException;
import com.braronex.storehouse.StorehouseFacory;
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

/**
 * 用于存储DB对象
 * */
public class DefaultDbStore implements DbStore{
	
	/**
	 * Null until boundDbClient runs, so getDbClient returns null before then and getDbList fails
	 * on it.
	 */
	private DbClient dbClient;
	
	/**
	 * Supplies key values for inserts; created in boundDbClient with this store, so
	 * getInsertStatement depends on that call having been made.
	 */
	private SequenceManager sm;
	private Log log=LogFactory.getLog(DefaultDbStore.class);
	
	/**
	 * Returned by getName and used as the prefix of the internal memory store's name.
	 */
	private String uniname;
	private MemStore memStore;

	public DefaultDbStore(String uniname) {
		this.uniname=uniname;
		// Each store gets one memory store of its own, named after uniname; for example "user"
		// gives "user_INTER_MEM_STROE".
		memStore = new StorehouseFacory().creaeOne2OneMemStore(uniname
				+ "_INTER_MEM_STROE");
	}

	@Override
	public void boundDbClient(Reader reader) throws StorehouseException {
		dbClient = new DbClient(reader);
		sm = new SequenceManager(this);
	}

	@Override
	public DbClient getDbClient() {
		return dbClient;
	}

	@Override
	public List<?> getDbList(String nameSpace, String sqlMapId, Object queryObj)
			throws Exception {
		return this.dbClient.queryForObjectList(nameSpace, sqlMapId, queryObj);
	}

	MemStore getMemStore() {
		return memStore;
	}
	
	@Override
	public DbStoreSession getDbStoreSession() {
		return new DefaultDbStoreSession(this);
	}
	
	
	
	@Override
	public void load(Class<? extends DbStoreable> clazz) throws StorehouseException {
		try {
			// The instance is made with the no-argument constructor only to ask needSynMem and the
			// table name; when needSynMem is false nothing is loaded.
			DbStoreable dbstoreable=clazz.newInstance();
			if(dbstoreable.needSynMem()){
				String initSql="select * from "+dbstoreable.getTableName();
				log.info(initSql);
				load(clazz,initSql);
			}
		} catch (Exception e) {
			throw wrapException(e);
		}
	}

	@Override
	public void load(Class<? extends DbStoreable> clazz, String sql) throws StorehouseException {
		// Every row is turned into an instance of clazz in a session opened by queryDbList, then
		// handed to memStore.saveOrUpdate one by one.
		for(Object object:queryDbList(sql, clazz)){
			DbStoreable storeable=(DbStoreable) (object);
			memStore.saveOrUpdate(storeable);
		}
	}

	@Override
	public void load(Class<? extends DbStoreable> clazz, Object[] parameters,
			String sql) throws StorehouseException {
		// Same as the plain SQL form, but the values in parameters are bound to the statement's
		// placeholders in order.
		for(Object object:queryDbList(sql,parameters, clazz)){
			DbStoreable storeable=(DbStoreable)object;
			memStore.saveOrUpdate(storeable);
		}
	}
	
	/**
	 * 直接执行DB
	 * @param sql  CURD 语句
	 * @param parameters 参数
	 * @throws Exception
	 */
	void execute(String sql, Object[] parameters) throws Exception {
		// Failures are rolled back, logged and rethrown to the caller.
		DbStoreSession session=getDbStoreSession();
		try{
			session.beginTransaction();
			execute(session.getConnection(), sql, parameters);
			session.commit();
		} catch (Exception e) {
			session.rollBack();
			log.error("db error", e);
			throw e;
		}finally{
			if(session!=null){
				session.closeTransaction();
			}
		}
	}
	
	/**
	 * Runs on the caller's connection with no transaction handling, so the caller commits or rolls
	 * back; the statement is closed in finally even when execution fails.
	 */
	void execute(Connection conn,String sql,Object[] parameters) throws Exception{
		PreparedStatement st=null;
		try{
			st=conn.prepareStatement(sql);
			if(parameters!=null)serParameters(st, parameters);
			st.execute();
		}catch(Exception e){
			// Prints only the first parameter, or null when there are none, before logging and
			// rethrowing.
			System.err.println("sql="+sql+",parameters="+(parameters!=null&&parameters.length>0?parameters[0]:null));
			log.error("execute error,sql:"+sql,e);
			throw e;
		}finally{
			if(st!=null)st.close();
		}
	}
	
	
	/**
	 * sql语句作为传参
	 * 直接查询db,取得orm对象
	 * @param sql  sql语句
	 * @param cls  SQL中FROM后第一个TABLE的ORM对象
	 * @throws StorehouseException 
	 */
	@Override
	public Object queryObject(String sql, Class<?> cls) throws StorehouseException{
		// Passing null parameters skips binding, so the SQL must have no placeholders.
		return queryObject(sql, null, cls);
	}
	
	@Override
	public Object queryObject(String sql, Object[] parameters, Class<?> cls) throws StorehouseException{
		try {
			// Yields the element only when exactly one row came back; zero rows or two or more
			// rows both yield null.
			return getResult(queryDbList(sql,parameters, cls));
		} catch (Exception e) {
			throw wrapException(e);
		}
	}
	
	@Override
	public Object queryObject(DbStoreSession session, String sql, Class<?> cls) throws StorehouseException{
		return queryObject(session, sql, null, cls);
	}
	@Override
	public Object queryObject(DbStoreSession session,String sql, Object[] parameters, Class<?> cls) throws StorehouseException{
		try{
			// Uses the caller's session and leaves commit and rollback to the caller.
			return getResult(queryDbList(session, sql, parameters, cls));
		}catch(Exception e){
			throw wrapException(e);
		}
	}

	/**
	 * sql语句作为传参
	 * 直接查询db,默认创建一个session,取得orm对象
	 * @param sql  sql语句
	 * @param cls  SQL中FROM后第一个TABLE的ORM对象
	 * @throws StorehouseException
	 */
	@Override
	public List<Object> queryDbList(String sql, Class<?> cls) throws StorehouseException{
		return queryDbList(sql, null, cls);
	}
	
	@Override
	public List<Object> queryDbList(String sql, Object[] parameters, Class<?> cls) throws StorehouseException{
		try {
			// Runs in a session of its own that is committed after the rows are read.
			return getResult(sql,parameters, cls);
		} catch (Exception e) {
			throw wrapException(e);
		}
	}
	/**
	 * sql语句作为传参
	 * 直接查询db,取得orm对象
	 * @param session  DB当前回话
	 * @param sql  sql语句
	 * @param cls  SQL中FROM后第一个TABLE的ORM对象
	 * @throws StorehouseException
	 */
	@Override
	public List<Object> queryDbList(DbStoreSession session, String sql, Class<?> cls) throws StorehouseException{
		return queryDbList(session, sql, null, cls);
	}
	
	@Override
	public List<Object> queryDbList(DbStoreSession session,String sql, Object[] parameters, Class<?> cls) throws StorehouseException{
		try{
			return getResult(session, sql, parameters, cls);
		}catch(Exception e){
			throw wrapException(e);
		}
	}

	
	/********************************************************************************
	 ****************************************操作DB数据****************************************
	 *******************************************************************************/
	
	
	@Override
	public void save(DbStoreSession session, DbStoreable insertObj) throws StorehouseException {
		try {
			Map<String,Object> map=getInsertStatement(insertObj);
			execute(session.getConnection(),map.get("insertSql").toString(), (Object[])map.get("parameters"));
			// The key is set only after the statement succeeds; if execute throws, the entity
			// keeps its old key and the session is not told.
			insertObj.setPKValue(map.get("PkValue"));
			//处理完数据库更新后 处理内存数据
			session.putEntity(insertObj,DbStoreSession.INSERT);
		}catch(Exception e){
			throw wrapException(e);
		}
		
	}
	public void insert(DbStoreSession session, DbStoreable insertObj) throws StorehouseException {
		// The same statement as save, which also sets the generated key on the entity.
		save(session, insertObj);
	}
	
	
	@Override
	public void update(DbStoreSession session, DbStoreable updateObj) throws StorehouseException {
		try{
			Map<String,Object> map=getUpdateStatement(updateObj);
			execute(session.getConnection(),map.get("updateSql").toString(), (Object[])map.get("parameters"));
			// The session is told of the update only after the statement succeeds.
			session.putEntity(updateObj,DbStoreSession.UPDATE);
		}catch(Exception e){
			throw wrapException(e);
		}
	}
	
	@Override
	public void remove(Storeable cache) throws StorehouseException {
		DbStoreSession session=getDbStoreSession();
		try{
			session.beginTransaction();
			// A Storeable that is not a DbStoreable fails this cast inside the try, so it is
			// rolled back and wrapped like any other failure.
			remove(session, (DbStoreable)cache);
			session.commit();
		}catch(Exception e){
			session.rollBack();
			throw wrapException(e);
		}finally{
			if(session!=null){
				session.closeTransaction();
			}
		}
	}
	@Override
	public void remove(DbStoreSession session, DbStoreable delObj) throws StorehouseException{
		try{
			// The table name and getPKStr are concatenated into the SQL; only the key value is
			// bound as a parameter.
			String sql="delete from "+delObj.getTableName()+" where "+delObj.getPKStr()+"=?";
			execute(session.getConnection(), sql, new Object[]{delObj.getPKValue()});
			session.putEntity(delObj, DbStoreSession.DELETE);
		}catch(Exception e){
			throw wrapException(e);
		}
	}
	
	@Override
	public void remove(Class<? extends Storeable> clazz, Object key) throws StorehouseException{
		DbStoreSession session=getDbStoreSession();
		try{
			session.beginTransaction();
			// The entity is looked up in the memory store, not the database; a key that memory
			// does not hold gives null, and the delete then fails and is rolled back.
			remove(session,(DbStoreable)queryOne(clazz, key));
			session.commit();
		}catch(Exception e){
			session.rollBack();
			throw wrapException(e);
		}finally{
			if(session!=null){
				session.closeTransaction();
			}
		}
	}
	
	@Override
	public void save(Storeable cache) throws StorehouseException {
		DbStoreSession session=getDbStoreSession();
		try{
			session.beginTransaction();
			save(session, (DbStoreable)cache);
			session.commit();
		}catch(Exception e){
			session.rollBack();
			throw wrapException(e);
		}finally{
			if(session!=null){
				session.closeTransaction();
			}
		}
	}
	
	@Override
	public void insert(Storeable cache) throws StorehouseException {
		DbStoreSession session=getDbStoreSession();
		try{
			session.beginTransaction();
			// Runs the same path as save, so it also takes a new key from the sequence manager.
			save(session, (DbStoreable)cache);
			session.commit();
		}catch(Exception e){
			session.rollBack();
			throw wrapException(e);
		}finally{
			if(session!=null){
				session.closeTransaction();
			}
		}
	}
	@Override
	public void saveOrUpdate(Storeable cache) throws StorehouseException {
		// A null key, Integer or Long 0, or an empty String marks a new entity and leads to save;
		// any other Integer, Long or String leads to update. A key of any other type throws.
		boolean update=true;
		Object obj=((DbStoreable)cache).getPKValue();
		if(obj instanceof Integer){
			Integer value=(Integer)obj;
			if(value==null||value==0){
				update=false;
			}
		}else if(obj instanceof String){
			if(obj==null||"".equals(obj)){
				update=false;
			}
		}else if(obj instanceof Long){
			if((Long)obj==0L){
				update=false;
			}
		}else if(obj==null){
			update=false;
		}else{
			throw new StorehouseException("unsupported key type: " + obj.getClass().getName());
		}
		if(update){
			// update and save each open their own session, so choosing between them and writing
			// are not in one transaction.
			update((DbStoreable)cache);
		}else{
			save((DbStoreable)cache);
		}
		
	}
	
	@Override
	public void update(Storeable cache) throws StorehouseException {
		DbStoreSession session=getDbStoreSession();
		try{
			session.beginTransaction();
			update(session, (DbStoreable)cache);
			session.commit();
		}catch(Exception e){
			session.rollBack();
			throw wrapException(e);
		}finally{
			if(session!=null){
				session.closeTransaction();
			}
		}
	}
	
	/**
	 * JDBC positions are 1-based, hence i+1. java.sql.Date is tested before java.util.Date because
	 * it is a subclass; both are bound as Timestamps. Types not listed, such as Long, are bound as
	 * their toString, so 42L is sent as "42".
	 */
	private void serParameters(PreparedStatement st,Object[] parameters) throws Exception{
		Object value=null;
		for(int i=0;i<parameters.length;i++){
			value=parameters[i];
			if(value==null){
				st.setString(i+1, null);
			}else if(value instanceof Integer){
				st.setInt(i+1, ((Integer) value).intValue());
			}else if(value instanceof Date){
				Date date = (Date) value;
				st.setTimestamp(i + 1, new Timestamp(date.getTime()));
			}else if(value instanceof java.util.Date){
				java.util.Date date = (java.util.Date) value;
				st.setTimestamp(i + 1, new Timestamp(date.getTime()));
			}else if(value instanceof Timestamp){
				st.setTimestamp(i + 1, (Timestamp) value);
			}else if(value instanceof Boolean){
				st.setBoolean(i + 1, (Boolean) value);
			}else if(value instanceof Double){
				st.setDouble(i + 1, (Double) value);
			}else{
				st.setString(i + 1, value.toString());
			}
		}
	}
    
	/********************************************************************************
	 ****************************************操作内存数据****************************************
	 *******************************************************************************/
	

	@Override
	public String getName() {
		return this.uniname;
	}
	
	/**
	 * This method and the query methods after it read only the memory store, so they see only what
	 * has been put there, for example by load.
	 */
	@Override
	public int queryCount(StoreQuery query) {
		return memStore.queryCount(query);
	}
	
	@Override
	public int queryAllCount(Class<? extends Storeable> clazz) {
		return memStore.queryAllCount(clazz);
	}
	
	
	@Override
	public List<Storeable> queryAll(Class<? extends Storeable> clazz) {
		return this.memStore.queryAll(clazz);
	}

	
	@Override
	public Storeable queryFirst(StoreQuery query) {
		return this.memStore.queryFirst(query);
	}



	@Override
	public List<Storeable> queryList(StoreQuery query) {
		return this.memStore.queryList(query);
	}

	@Override
	public List<Storeable> queryList(Class<? extends Storeable> clazz, Object key) {
		return this.memStore.queryList(clazz, key);
	}
	
	/**
	 * 直接返回clone类
	 */
	@Override
	public List<Storeable> queryCloneList(Class<? extends Storeable> clazz, Object key) {
		return this.memStore.queryCloneList(clazz, key);
	}
	
	/**
	 * 返回对象引用
	 */
	@Override
	public Storeable queryOne(Class<? extends Storeable> clazz, Object key) {
		return this.memStore.queryOne(clazz, key);
	}
	
	
	/**
	 * Example: a list holding one entity returns that entity; an empty list or a null collection
	 * returns null.
	 */
	private Object getResult(Collection<Object> col) throws Exception {
		return col != null && col.size() == 1 ? col.toArray()[0] : null;
	}

	private List<Object> getResult(String sql, Object[] parameters, Class<?> cls) throws Exception {
		DbStoreSession session=getDbStoreSession();
		try{
			session.beginTransaction();
			List<Object> l=getResult(session, sql, parameters, cls);
			session.commit();
			return l;
		}catch(Exception e){
			session.rollBack();
			throw wrapException(e);
		}finally{
			if(session!=null){
				session.closeTransaction();
			}
		}
	}
	
	/**
	 * The result set is fully mapped into a list before finally closes it and the statement.
	 */
	private List<Object> getResult(DbStoreSession session,String sql, Object[] parameters, Class<?> cls) throws Exception {
		PreparedStatement st=null;
		ResultSet rs=null;
		List<Object> result=new ArrayList<Object>();
		Connection c=session.getConnection();
		try{
			st=c.prepareStatement(sql);
			if(parameters!=null)serParameters(st,parameters);
			rs=st.executeQuery();
			return  getResult(rs, cls);
		}catch(Exception e){
			log.error("query error,sql:"+sql,e);
			throw e;
		}finally{
			if(rs!=null)rs.close();
			if(st!=null)st.close();
		}
	}
	
	private List<Object> getResult(ResultSet rs, Class<?> cls) throws Exception {
		List<Object> coll = new ArrayList<Object>();
		Object result=null;
		// Fields are collected up the hierarchy to Object; where a parent declares a field with
		// the same name, its type and lowercased-name entry replace the child's.
		ReflectUtil reflect = new ReflectUtil(cls);
		Map<String,Class<?>> fieldMap=new HashMap<String,Class<?>>();
		Map<String,String> nameMap=new HashMap<String,String>();
		Class<?> filedClass=cls;
		while(filedClass!=Object.class){
			ReflectUtil superReflect = new ReflectUtil(filedClass);
			Field[] superFields = superReflect.getFields();
			for(int i=0;i<superFields.length;i++){
				Field f=superFields[i];
				String fieldName = f.getName();
				fieldMap.put(fieldName,f.getType());
				nameMap.put(fieldName.toLowerCase(),fieldName);
			}
			filedClass=filedClass.getSuperclass();
		}
		boolean isFirst = true; // 用于打印没有在Bean获取的字段
		while (rs.next()) {
			// For Integer, Double or String targets only the first column of each row is read, so
			// "select count(*) from t" with Integer gives a one-element list.
			if(cls.equals(Integer.class)){
				 coll.add(rs.getInt(1));
				 continue;
			}
			if(cls.equals(Double.class)){
				 coll.add(rs.getDouble(1));
				 continue;
			}
			if(cls.equals(String.class)){
				 coll.add(rs.getString(1));
				 continue;
			}
			// A new instance is made for each row through reflection.
			result = reflect.newInstance();
			ResultSetMetaData rsm = rs.getMetaData();
			String fieldName =null;
			for (int i = 1; i <= rsm.getColumnCount(); i++) {
				try {
					// Column names are matched to field names without regard to case.
					fieldName = rsm.getColumnName(i).toLowerCase();
					// Example: column "USERNAME" becomes "username", which nameMap turns into the
					// field name "userName"; a column with no matching field stays lowercased and
					// gets no type.
					if(nameMap.containsKey(fieldName))fieldName=nameMap.get(fieldName);
					Class<?> fieldType=fieldMap.get(fieldName);
					if(fieldType==null){
						// isFirst limits this warning to the first row, so each unmatched column
						// is reported once per query.
						if (isFirst)
							log.warn(cls.getName() + ":" + fieldName
								+ " in DB not in Bean.");
						continue;
					}
					// The setter is looked up by the field's declared type, so a column only fills
					// a field whose setter takes exactly that type.
					Class<?>[] setParamter = new Class<?>[] { fieldType};
					// 调用方法--》调用set方法
					Method setMethod = reflect.getMethod(fieldName, "set", setParamter);
					// 获取对应字段的值
					Object vObj = getValue(rs, fieldName, fieldType.getName());
					// 调用方法 -》运行set方法
					if (vObj != null)
						reflect.invokeMethod(result, setMethod, vObj);
				} catch (Exception e) {
					// Failures are logged per column and swallowed; the row is still added with
					// the fields that did succeed.
					log.error(cls.getName() + ":" + fieldName, e);
				}
			}
			isFirst = false;
			coll.add(result);
		}
		return coll;
	}
	
	/**
	 * The column is read by the Java field name. A value whose getString is null makes the result
	 * null; otherwise the reader is chosen by the field type's name, boxed or primitive, and any
	 * type not listed is read as a string. For example, an int field over a column holding 7
	 * yields Integer 7, and a java.util.Date field receives a Timestamp, which is a subclass of
	 * it.
	 */
	private Object getValue(ResultSet rs,String fieldName,String typeName) throws Exception{
		Object value=null;
		if(rs.getString(fieldName)==null){
			
		}
		else if (typeName.equals("java.lang.Long") || typeName.equals("long")) {
			value = rs.getLong(fieldName);
		}
		else if (typeName.equals("java.lang.Integer")
				|| typeName.equals("int")) {
			value = rs.getInt(fieldName);
			
		} else if (typeName.equals("java.util.Date")) {
			value = rs.getTimestamp(fieldName);
		} else if(typeName.equals("java.sql.Timestamp")){
			value = rs.getTimestamp(fieldName);
		} else if (typeName.equals("java.lang.Boolean")
				|| typeName.equals("boolean")) {
			value = rs.getBoolean(fieldName);
		} else if (typeName.equals("java.lang.Double")
				|| typeName.equals("double")) {
			value = rs.getDouble(fieldName);
		} else if (typeName.equals("java.lang.Float")
				|| typeName.equals("float")) {
			value = rs.getFloat(fieldName);
		} else {
			value = rs.getString(fieldName);
		}
		return value;
	}
	
	/**
	 * 构造insert 语句及其参数
	 * @param insertObj
	 * @throws Exception 
	 */
	private Map<String,Object> getInsertStatement(DbStoreable insertObj) throws Exception {
		// The statement is built in two passes over the same declared fields: one for column names
		// and one for values. Both skip fields whose getter returns null and names containing
		// opType, mem_ or temp, so the number of columns and placeholders stay equal. A field
		// whose current value is a Boolean is read through an "is" getter.
		ReflectUtil reflect = new ReflectUtil(insertObj.getClass());
		Field[] fields = reflect.getFields();
		Object PkValue = null;
		// Example, with no inherited fields: table user, name="a", age=null and tempKey="x", with
		// sequence value 10, gives "insert into user (id,name) values(10,?)" with parameters
		// ["a"]. The key is written into the SQL text, not bound.
		String insertSql="insert into "+insertObj.getTableName()+" (id,";
		for(int i=0;i<fields.length;i++){
			Field f=fields[i];
			
			String fieldName = f.getName();
			f.setAccessible(true);
			Object fieldObj=f.get(insertObj);
			String pre="get";
			
			if(fieldObj instanceof Boolean){
				pre="is";
			}
			Method getMethod = reflect.getMethod(fieldName,pre);
			Object obj = getMethod.invoke(insertObj);
			if(obj==null)continue;
			if(fieldName.indexOf("opType")>-1)continue;
			if(fieldName.indexOf("mem_")>-1)continue;
			if(fieldName.indexOf("temp")>-1)continue;//含有temp的字段 表示临时缓存 或索引值域 并不需要存储到DB
			insertSql+=fieldName+",";
		}
		Class<?> insertClass=insertObj.getClass();
		// Inherited fields other than id are appended without the null or name filters. The loop
		// steps to the superclass before reflecting, so the class's own fields are not read twice;
		// their getters are found through the subclass's reflection.
		while(insertClass!=Object.class){
			insertClass=insertClass.getSuperclass();
			ReflectUtil superReflect = new ReflectUtil(insertClass);
			Field[] superFields = superReflect.getFields();
			for(int i=0;i<superFields.length;i++){
				Field f=superFields[i];
				String fieldName = f.getName();
				if(fieldName.equals("id"))continue;
				insertSql+=f.getName()+",";
			}
		}
		// Drops the trailing comma left by the loops.
		insertSql=insertSql.substring(0, insertSql.length()-1);
		insertSql+=") values(";
		//构造insert 语句
		PkValue = sm.getSeqId(insertObj.getClass());
		insertSql+=PkValue+",";
		List<Object> pList=new ArrayList<Object>();
		for(int i=0;i<fields.length;i++){
			Field f=fields[i];
			String fieldName = f.getName();
			f.setAccessible(true);
			Object fieldObj=f.get(insertObj);
			String pre="get";
			if(fieldObj instanceof Boolean){
				pre="is";
			}
			Method getMethod = reflect.getMethod(fieldName,pre);
			Object obj = getMethod.invoke(insertObj);
			if(obj==null)continue;
			if(fieldName.indexOf("opType")>-1)continue;
			if(fieldName.indexOf("mem_")>-1)continue;
			if(fieldName.indexOf("temp")>-1)continue;
			// Booleans from the class's own fields are sent as "1" or "0" strings; inherited
			// Boolean values stay Boolean and are bound by setBoolean.
			if(obj instanceof Boolean){
				Boolean value=(Boolean)obj;
				if(value){
					obj="1";
				}else{
					obj="0";
				}
			}
			pList.add(obj);
			insertSql+="?,";
		}
		
		insertClass=insertObj.getClass();
		// This loop must visit inherited fields in the same order and with the same skips as the
		// column loop above, or values land in the wrong columns.
		while(insertClass!=Object.class){
			insertClass=insertClass.getSuperclass();
			ReflectUtil superReflect = new ReflectUtil(insertClass);
			Field[] superFields = superReflect.getFields();
			for(int i=0;i<superFields.length;i++){
				Field f=superFields[i];
				String fieldName = f.getName();
				if(fieldName.equals("id"))continue;
				f.setAccessible(true);
				Object fieldObj=f.get(insertObj);
				String pre="get";
				if(fieldObj instanceof Boolean){
					pre="is";
				}
				Method getMethod = reflect.getMethod(fieldName,pre);
				Object obj = getMethod.invoke(insertObj);
				pList.add(obj);
				insertSql+="?,";
			}
		}
		insertSql=insertSql.substring(0, insertSql.length()-1);
		insertSql+=")";
		Object[] parameters = new Object[pList.size()];
		for (int i = 0; i < parameters.length; i++) {
			parameters[i] = pList.get(i);
		}
		if (log.isDebugEnabled()) {
			log.debug(insertSql);
		}
		Map<String,Object> map =new HashMap<String, Object>();
		map.put("PkValue", PkValue);
		map.put("insertSql", insertSql.toString());
		map.put("parameters", parameters);
		return map;
	}
	
	/**
	 * Unlike insert, null values are kept, so every eligible field is set, to NULL where empty.
	 * The key field is left out by a case-insensitive match against getPKStr.
	 */
	private Map<String,Object> getUpdateStatement(DbStoreable updateObj) throws Exception {
		Map<String,Object> map =new HashMap<String, Object>();
		ReflectUtil reflect = new ReflectUtil(updateObj.getClass());
		Field[] fields = reflect.getFields();
		List<Object> pList=new ArrayList<Object>();
		String updateSql = "update "+updateObj.getTableName()+" set ";
		for(int i=0;i<fields.length;i++){
			Field f=fields[i];
			String fieldName = f.getName();
			f.setAccessible(true);
			Object fieldObj=f.get(updateObj);
			String pre="get";
			if(fieldObj instanceof Boolean){
				pre="is";
			}
			Method getMethod = reflect.getMethod(fieldName,pre);
			// The getter is called before the name checks, so skipped fields must still have a
			// matching getter.
			Object obj = getMethod.invoke(updateObj);
			if(fieldName.indexOf("opType")>-1)continue;
			if(fieldName.indexOf("temp")>-1)continue;
			if(fieldName.indexOf("mem_")>-1)continue;
			if(updateObj.getPKStr().equalsIgnoreCase(fieldName))continue;
			
			if(obj instanceof Boolean){
				Boolean value=(Boolean)obj;
				if(value){
					obj="1";
				}else{
					obj="0";
				}
			}
			
			pList.add(obj);
			updateSql+=fieldName+"=?,";
		}
		// Inherited fields here pass the same filters as the class's own fields, unlike in the
		// insert builder.
		Class<?> updateClass=updateObj.getClass();
		while(updateClass!=Object.class){
			updateClass=updateClass.getSuperclass();
			ReflectUtil superReflect = new ReflectUtil(updateClass);
			Field[] superFields = superReflect.getFields();
			for(int i=0;i<superFields.length;i++){
				Field f=superFields[i];
				String fieldName = f.getName();
				if(fieldName.equals("id"))continue;
				f.setAccessible(true);
				Object fieldObj=f.get(updateObj);
				String pre="get";
				if(fieldObj instanceof Boolean){
					pre="is";
				}
				Method getMethod = reflect.getMethod(fieldName,pre);
				Object obj = getMethod.invoke(updateObj);
				
				if(fieldName.indexOf("opType")>-1)continue;
				if(fieldName.indexOf("temp")>-1)continue;
				if(fieldName.indexOf("mem_")>-1)continue;
				if(updateObj.getPKStr().equalsIgnoreCase(fieldName))continue;
				pList.add(obj);
				updateSql+=fieldName+"=?,";
			}
		}
		updateSql=updateSql.substring(0, updateSql.length()-1);
		Object[] parameters = null;
		String pkStr = updateObj.getPKStr();
		updateSql += " where "+updateObj.getPKStr();
		// A getPKStr that contains "=" is used as a complete condition and no key is bound.
		// Otherwise "=?" is added and the key becomes the last parameter; for example, table user,
		// field name and key field "id" give "update user set name=? where id=?" with parameters
		// [name, key].
		if(pkStr.indexOf("=")==-1){
			parameters = new Object[pList.size()+1];
			updateSql += "=?";
			parameters[pList.size()] = updateObj.getPKValue();
		}else{
			parameters = new Object[pList.size()];
		}
		for(int i=0;i<pList.size();i++){
			parameters[i]=pList.get(i);
		}
		if(log.isDebugEnabled()){
			log.debug(updateSql);
		}
		map.put("updateSql", updateSql.toString());
		map.put("parameters", parameters);
		return map;
	}
	
	/**
	 * 获取一个拷贝的实体，防止对象被引用
	 */
	@Override
	public DbStoreable queryCloneFirst(StoreQuery query) {
		// The result is cast to DbStoreable, so a match of another Storeable type throws
		// ClassCastException.
		return (DbStoreable)memStore.queryCloneFirst(query);
	}
	
	/**
	 * 获取一个拷贝的实体，防止对象被引用
	 */
	@Override
	public List<Storeable> queryCloneList(StoreQuery query) {
		return memStore.queryCloneList(query);
	}
	
	/**
	 * 获取一个拷贝的实体，防止对象被引用
	 */
	@Override
	public DbStoreable queryCloneOne(Class<? extends Storeable> clazz, Object key) {
		return (DbStoreable)memStore.queryCloneOne(clazz, key);
	}
	
	
	
	StorehouseException wrapException(Throwable t){
		// A StorehouseException passes through unchanged and anything else is wrapped, so nested
		// calls do not wrap twice.
		return t instanceof StorehouseException?(StorehouseException)t:new StorehouseException(t);
	}
	/************************************ 针对UNIT -DBSTOREE ****************************************/
	
	/**
	 * 获取CURD语句
	 * @throws Exception 
	 */
	public Map<String,Object> getInsertStatement4Unit(DbStoreable insertObj) throws Exception  {
		// Public access to the private statement builders; the map keys are the same ones that
		// save and update read.
		return getInsertStatement(insertObj);
	}
	
	public Map<String,Object> getUpdateStatement4Unit(DbStoreable updateObj) throws Exception {
		return getUpdateStatement(updateObj);
	}

	/**
	 * 不使用于DB系列
	 */
	@Override
	public void reloadAll() throws StorehouseException {
		// IllegalAccessError is an Error, so callers that catch Exception or StorehouseException
		// will not catch it.
		throw new IllegalAccessError("not implements");
	}
	@Override
	public void loadAndRemove(Class<? extends DbStoreable> clazz, Object[] parameters, String sql, StoreQuery toDelete) throws StorehouseException {
		// Fails the same way as reloadAll, whatever the arguments.
		throw new IllegalAccessError("not implements");
	}
}
