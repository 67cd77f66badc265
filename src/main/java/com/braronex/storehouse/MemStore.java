package com.braronex.storehouse;

import java.util.List;

/**
 * Keeps Storeables by store class and key. The query methods return the stored objects
 * themselves; the clone forms return deepClone() copies.
 */
public interface MemStore {

	public String getName();

	public List<Storeable> queryList(StoreQuery query);

	public List<Storeable> queryCloneList(StoreQuery query);

	public List<Storeable> queryList(Class<? extends Storeable> clazz, Object key);

	public List<Storeable> queryCloneList(Class<? extends Storeable> clazz, Object key);

	public Storeable queryOne(Class<? extends Storeable> clazz, Object key);

	public Storeable queryCloneOne(Class<? extends Storeable> clazz, Object key);

	public List<Storeable> queryAll(Class<? extends Storeable> clazz);

	public int queryCount(StoreQuery query);

	public int queryAllCount(Class<? extends Storeable> clazz);

	public Storeable queryFirst(StoreQuery query);

	public Storeable queryCloneFirst(StoreQuery query);

	public void remove(Storeable cache) throws StorehouseException;

	public void remove(Class<? extends Storeable> clazz, Object key) throws StorehouseException;

	/**
	 * Adds; an entry already there is an error.
	 */
	public void save(Storeable cache) throws StorehouseException;

	public void insert(Storeable cache) throws StorehouseException;

	public void saveOrUpdate(Storeable cache) throws StorehouseException;

	/**
	 * Replaces; an entry not there is an error.
	 */
	public void update(Storeable cache) throws StorehouseException;
}
