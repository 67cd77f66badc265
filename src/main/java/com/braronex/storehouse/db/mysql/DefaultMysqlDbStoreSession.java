/*
 * Wraps one JDBC connection from a MySQL-backed store's db client as a transaction that also keeps
 * the store's memory cache in step. Writes go through the parent store with this session, and
 * entities queued by putEntity wait until the database has committed before they are applied to
 * the memory store. Since JDBC refuses commit in auto-commit mode, beginTransaction must run
 * before commit; rollBack discards the queue, and closeTransaction ends the session by closing the
 * connection and nulling the queue.
 */
package com.braronex.storehouse.db.mysql;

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

/**
 * DB链接管理对象
 */
public class DefaultMysqlDbStoreSession implements DbStoreSession
{
	private Log log = LogFactory.getLog(DefaultMysqlDbStoreSession.class);
	/**
	 * The session's connection, fetched once in the constructor and closed only by
	 * closeTransaction.
	 */
	private Connection c = null;

	private DefaultMysqlDbStore store;
	/**
	 * Copy-on-write so commit can iterate a stable snapshot; null after closeTransaction, so
	 * putEntity then fails.
	 */
	private List<EntityWrapper> entitis;

	/**
	 * If getting the connection throws, the error is logged and rethrown, so no session without a
	 * connection is built.
	 */
	DefaultMysqlDbStoreSession(DefaultMysqlDbStore store)
	{
		this.store = store;
		try
		{
			c = store.getDbClient().getConnection();
			entitis = new CopyOnWriteArrayList<EntityWrapper>();
		}
		catch (Exception e)
		{
			log.error("bulid session error", e);
			throw new IllegalStateException("bulid session error", e);
		}
	}

	public void beginTransaction()
	{
		try
		{
			// Turning auto-commit off keeps all later statements pending until commit or rollBack
			// ends them.
			c.setAutoCommit(false);
		}
		catch (Exception e)
		{
			log.error("begin transaction error", e);
			throw new IllegalStateException("begin transaction error", e);
		}
	}

	public Collection<EntityWrapper> getAllEntities()
	{
		// Returns the list itself, so callers see later additions; null once the session is
		// closed.
		return entitis;
	}

	public Connection getConnection()
	{
		return c;
	}

	public void closeTransaction()
	{
		try
		{
			if (c != null)
			{
				// A close failure is logged and swallowed; the queued entities are dropped in any
				// case.
				c.close();
			}
		}
		catch (Exception e)
		{
			log.error("close transaction error", e);
		}
		finally
		{
			entitis = null;
		}
	}

	/**
	 * Commits the database first and only then walks the queue into memory; an SQLException means
	 * the database write failed and is rethrown, while any other failure means the cache is behind
	 * a committed database and is only logged. One failing entity stops the sync of the rest.
	 */
	public void commit()
	{
		try
		{
			if (c != null)
			{
				c.commit();
				// DB操作成功, 第一阶段完成
				// 第二阶段, 把需要同步缓存的对象同步到内存缓存
				for (EntityWrapper cacheEntity : entitis)
				{
					synToMem(cacheEntity);
				}
			}
		}
		catch (Exception e)
		{
			if (e instanceof SQLException)
			{
				// 没有写入db成功
				log.fatal("commit transaction DB ERR.", e);
				throw new IllegalStateException("commit transaction DB ERR.", e);
			}
			else
			{
				// 没有同步内存成功
				log.fatal("commit transaction DB SUCC! MEM ERR!!!!!", e);
			}
		}
	}

	public void rollBack()
	{
		try
		{
			if (c != null)
			{
				c.rollback();
			}
		}
		catch (Exception e)
		{
			log.error("rollbakc transaction error", e);
		}
		finally
		{
			if (entitis != null)
			{
				// Rolled-back entities are cleared so they can't reach the cache; skipped when the
				// session was already closed.
				entitis.clear();
			}
		}
	}

	public void putEntity(DbStoreable cache, int dbOper)
	{
		// Only records the entity and its operation code; the cache is touched at commit.
		entitis.add(new EntityWrapper(cache, dbOper));
	}

	/**
	 * 更新cache内容
	 * 
	 * @param cache
	 */
	private void synToMem(EntityWrapper cache) throws StorehouseException
	{
		DbStoreable dbStoreable = cache.getDbStoreable();
		// Only entities that need memory sync are applied; the operation code selects remove,
		// update or save, and any other code is ignored.
		if (dbStoreable.needSynMem())
		{
			int opType = cache.getOpType();
			if (opType == DELETE)
			{
				// delete op
				store.getMemStore().remove(cache.getDbStoreable());
			}
			if (opType == UPDATE)
			{
				// update op
				store.getMemStore().update(cache.getDbStoreable());
			}
			if (opType == INSERT)
			{
				// insert op
				store.getMemStore().save(cache.getDbStoreable());
			}
		}
	}

	@Override
	public DbStore getParentDbStore()
	{
		return store;
	}

	@Override
    public void remove(DbStoreable removeObj) throws StorehouseException
    {
		// Writes are delegated to the parent store, which is given this session with the object.
		store.remove(this, removeObj);
    }

	@Override
    public void save(DbStoreable insertObj) throws StorehouseException
    {
		store.save(this, insertObj);
    }

	@Override
    public void update(DbStoreable updateObj) throws StorehouseException
    {
		store.update(this, updateObj);
    }
}
