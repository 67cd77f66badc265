/*
 * Abstract server bootstrap that subclasses complete by naming the server and supplying its Epc,
 * client manager and online manager. startDbStore builds the database store from the classpath SQL
 * map, creates the memory store and calls the subclass's loadDbToStore to fill it. Hot reload
 * looks in jjh_set_table_update for rows of the table types from needReloadTable created after
 * lastReloadTime, then hands them to an overridable _reload. A concurrent map holds shared objects
 * by key.
 */
package com.braronex.jjhcps.common.serverbase.control;

import com.braronex.jjhcps.common.bean.JjhSetTableUpdate;
import com.braronex.jjhcps.common.epc.Epc;
import com.braronex.jjhcps.common.serverbase.client.BaseClientManager;
import com.braronex.jjhcps.common.serverbase.server.online.base.BaseOnlineManager;
import com.braronex.storehouse.DbStore;
import com.braronex.storehouse.MemStore;
import com.braronex.storehouse.StorehouseException;
import com.braronex.storehouse.StorehouseFacory;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * 服务器一些基本初始化操作
 * 
 * 
 */
public abstract class BaseServerMain {
	private static Logger log = Logger.getLogger(BaseServerMain.class);
	protected DbStore dbStore;
	protected MemStore memStore;

	/**
	 * ConcurrentHashMap rejects null keys and values, so setObj with either one throws
	 * NullPointerException.
	 */
	private Map<String, Object> objMap;

	/**
	 * Lower bound for created_at in both reload queries. It starts at construction time and
	 * advances only after a successful reload.
	 */
	private long lastReloadTime;

	public abstract String getServerName();

	public abstract Epc getEpc();

	
	public abstract BaseClientManager getClientManager();

	public abstract BaseOnlineManager getOnlineManager();

	/**
	 * 初始化时区<br>
	 * 通过系统属性来初始化系统时区。
	 */
	protected static void initTimeZone() {
		// Changes the default TimeZone only if set before the JVM first reads it.
		System.setProperty("user.timezone", "GMT+0800");
	}

	protected static void initLog4J() {
	}

	public static boolean isPerfTrace() {
		return false;
	}

	public BaseServerMain() {
		objMap = new ConcurrentHashMap<String, Object>();
		lastReloadTime = System.currentTimeMillis();
	}

	public void setObj(String key, Object o) {
		objMap.put(key, o);
	}

	public Object getObj(String key) {
		return objMap.get(key);
	}

	public DbStore getDbStore() {
		return dbStore;
	}

	public MemStore getMemStore() {
		return memStore;
	}

	/**
	 * 启动数据库存储和内存储存
	 * 
	 * @throws Exception
	 */
	public void startDbStore() throws Exception {
		String name = getServerName();
		dbStore = new StorehouseFacory().createOne2OneDbStore(name + "-db-store");

		// If the resource is absent, the stream is null and the reader constructor throws
		// NullPointerException before any store is bound.
		InputStream stream = getClass().getResourceAsStream("/sql-map-config.xml");
		Reader read = new InputStreamReader(stream);

		dbStore.boundDbClient(read);

		memStore = new StorehouseFacory().creaeOne2OneMemStore(name + "-memo-store");

		// Runs last, once both stores exist, so the subclass can read from one and fill the other.
		loadDbToStore(dbStore, memStore);
	}

	public abstract void loadDbToStore(DbStore dbstore, MemStore memdbstore) throws Exception;

	@Deprecated
	public boolean reload() {
		boolean retVaule = false;
		// Captured before querying, so rows inserted during the reload have a later created_at and
		// are picked up next time.
		long reloadStartTime = System.currentTimeMillis();
		int[] needReloadTable = needReloadTable();
		if (needReloadTable == null || needReloadTable.length == 0) {
			return false;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < needReloadTable.length; i++) {
			sb.append(needReloadTable[i]).append(",");
		}
		// Drops the trailing comma; for example, types {3, 7} give 3,7 inside the IN clause.
		sb.deleteCharAt(sb.lastIndexOf(","));

		try {
			int counnt = ((Integer) dbStore.queryObject("SELECT count(*) FROM jjh_set_table_update WHERE table_type IN ("
					+ sb.toString() + ") AND created_at>?", new Object[] { new Date(lastReloadTime) }, Integer.class));
			if (counnt == 0) {
				return retVaule;
			}
		} catch (StorehouseException e) {
			log.error("reload error", e);
			return retVaule;
		}
		// Reached only when at least one change row exists. A failed _reload leaves lastReloadTime
		// unchanged, so the same rows are retried.
		retVaule = _reload();
		if (retVaule) {
			lastReloadTime = reloadStartTime;
		}
		return retVaule;
	}

	/** 可配置未来生效表 **/
	public boolean reloaDetail() {
		// Same steps as reload, but it fetches the change rows themselves and passes them on as
		// JjhSetTableUpdate objects.
		boolean retVaule = false;
		long reloadStartTime = System.currentTimeMillis();
		int[] needReloadTable = needReloadTable();
		if (needReloadTable == null || needReloadTable.length == 0) {
			return retVaule;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < needReloadTable.length; i++) {
			sb.append(needReloadTable[i]).append(",");
		}
		sb.deleteCharAt(sb.lastIndexOf(","));

		List<Object> list;
		try {
			list = dbStore.queryDbList("SELECT id, table_type,table_id,change_type,"
					+ "created_at,creator,modifier,updated_at FROM jjh_set_table_update WHERE table_type IN ("
					+ sb.toString() + ") AND created_at>?", new Object[] { new Date(lastReloadTime) },
					JjhSetTableUpdate.class);
			if (list == null || list.size() < 1) {
				return retVaule;
			}
		} catch (StorehouseException e) {
			log.error("reload error", e);
			return retVaule;
		}
		log.error("reload list size: " + list.size());
		// queryDbList returns List<Object>, so each row is cast into a typed list.
		List<JjhSetTableUpdate> tabTypeList = new ArrayList<JjhSetTableUpdate>();
		for (int i = 0; i < list.size(); i++) {
			tabTypeList.add((JjhSetTableUpdate) list.get(i));
		}

		retVaule = _reload(tabTypeList);
		if (retVaule) {
			lastReloadTime = reloadStartTime;
		}
		return retVaule;
	}

	/**
	 * 热更新
	 */
	@Deprecated
	protected boolean _reload() {
		return false;
	}

	/** 可配置未来生效表 */
	protected boolean _reload(List<JjhSetTableUpdate> list) {
		// The base returns false, which keeps lastReloadTime unchanged until a subclass overrides
		// this.
		return false;
	}

	/**
	 * 需要重载数据的table type
	 */
	protected int[] needReloadTable() {
		// The base returns null, which makes both reload methods return false without querying.
		return null;
	}
}
