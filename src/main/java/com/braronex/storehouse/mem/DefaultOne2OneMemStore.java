/*
 * Keeps Storeable objects in memory, grouped first by their store class and then by their key,
 * with one object per key. save, insert, saveOrUpdate and remove are synchronized on the store;
 * each creates a class's inner map on its first write, and remove drops that map when its last
 * entry goes. Reads take no lock and walk the ConcurrentHashMap values, filtering with
 * StoreQuery.accept where a query is given. The Clone variants return deepClone copies of the same
 * results, so callers can change them without touching stored objects.
 */
package com.braronex.storehouse.mem;

import com.braronex.storehouse.MemStore;
import com.braronex.storehouse.StoreQuery;
import com.braronex.storehouse.Storeable;
import com.braronex.storehouse.StorehouseException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DefaultOne2OneMemStore implements MemStore {

	/**
	 * Outer key is a Storeable's getStoreClass(), inner key its getKey(); each value wraps the
	 * stored instance together with the time it was written.
	 */
	final ConcurrentHashMap<Class<? extends Storeable>, ConcurrentHashMap<Object, Wrapper>> MEM_CACHE = new ConcurrentHashMap<Class<? extends Storeable>, ConcurrentHashMap<Object, Wrapper>>();
	/**
	 * Returned by getName.
	 */
	String uniname;

	DefaultOne2OneMemStoreJmxBean jmxBean;

	public DefaultOne2OneMemStore(String name) {
		this.uniname = name;
		this.jmxBean = new DefaultOne2OneMemStoreJmxBean(this);
	}

	@Override
	public String getName() {
		return uniname;
	}

	/**
	 * Returns the stored instances (not copies) that the query accepts, in the inner map's
	 * iteration order; a class with nothing stored gives an empty list rather than null.
	 */
	public List<Storeable> queryList(StoreQuery query) {
		List<Storeable> rtn;
		ConcurrentHashMap<Object, Wrapper> map = MEM_CACHE.get(query
				.getStoreClass());
		if (map == null) {
			rtn = new ArrayList<Storeable>();
		} else {
			rtn = new ArrayList<Storeable>();
			for (Wrapper w : map.values()) {
				if (query.accept(w.getStoreable())) {
					rtn.add(w.getStoreable());
				}
			}
		}
		return rtn;
	}

	/**
	 * Runs queryList and replaces each hit with its deepClone(), so the list has the same size and
	 * order as queryList's result.
	 */
	public List<Storeable> queryCloneList(StoreQuery query) {
		List<Storeable> rtn;
		List<? extends Storeable> tmp = this.queryList(query);
		// query null
		if (tmp == null) {
			rtn = null;
		} else {
			rtn = new ArrayList<Storeable>(tmp.size());
			for (Storeable s : tmp) {
				rtn.add(s.deepClone());
			}
		}

		return rtn;
	}

	/**
	 * 一般用于单值缓存
	 */
	public List<Storeable> queryList(Class<? extends Storeable> clazz,
			Object key) {
		// Wraps queryOne's result in a list of zero or one element.
		List<Storeable> rtn = new ArrayList<Storeable>(2);
		Storeable s = queryOne(clazz, key);
		if (s != null) {
			rtn.add(s);
		}
		return rtn;
	}

	public List<Storeable> queryCloneList(Class<? extends Storeable> clazz,
			Object key) {
		List<Storeable> rtn = new ArrayList<Storeable>(2);
		Storeable s = this.queryCloneOne(clazz, key);
		if (s != null) {
			rtn.add(s);
		}
		return rtn;
	}

	/**
	 * Two lookups, by class and then by key; null comes back when either is missing.
	 */
	public Storeable queryOne(Class<? extends Storeable> clazz, Object key) {
		Storeable storeable = null;
		ConcurrentHashMap<Object, Wrapper> map = MEM_CACHE.get(clazz);
		if (map != null) {
			Wrapper w = map.get(key);
			if (w != null) {
				storeable = w.getStoreable();
			}
		}
		return storeable;
	}

	public Storeable queryCloneOne(Class<? extends Storeable> clazz, Object key) {
		Storeable rtn = queryOne(clazz, key);
		return rtn == null ? null : rtn.deepClone();
	}

	public List<Storeable> queryAll(Class<? extends Storeable> clazz) {
		List<Storeable> rtn;
		ConcurrentHashMap<Object, Wrapper> map = MEM_CACHE.get(clazz);
		if (map == null) {
			rtn = new ArrayList<Storeable>();
		} else {
			rtn = new ArrayList<Storeable>();
			for (Wrapper w : map.values()) {
				// 直接取而不调用accept()
				rtn.add(w.getStoreable());
			}
		}
		return rtn;
	}

	/**
	 * Scans every entry of the class and counts the accepted ones; queryAllCount gives the
	 * unfiltered size without calling accept.
	 */
	public int queryCount(StoreQuery query) {
		int count;
		ConcurrentHashMap<Object, Wrapper> map = MEM_CACHE.get(query
				.getStoreClass());
		if (map == null) {
			count = 0;
		} else {
			count = 0;
			for (Wrapper w : map.values()) {
				if (query.accept(w.getStoreable())) {
					count++;
				}
			}
		}
		return count;
	}

	public int queryAllCount(Class<? extends Storeable> clazz) {
		ConcurrentHashMap<Object, Wrapper> map = MEM_CACHE.get(clazz);
		return map == null ? 0 : map.size();
	}

	/**
	 * Stops at the first accepted entry in ConcurrentHashMap iteration order, which is not
	 * insertion order, so with several matches the one returned is not fixed.
	 */
	public Storeable queryFirst(StoreQuery query) {
		Storeable storeable = null;
		ConcurrentHashMap<Object, Wrapper> map = MEM_CACHE.get(query
				.getStoreClass());
		if (map != null) {
			for (Wrapper w : map.values()) {
				if (query.accept(w.getStoreable())) {
					storeable = w.getStoreable();
					break;
				}
			}
		}
		return storeable;

	}

	public Storeable queryCloneFirst(StoreQuery query) {
		Storeable rtn = queryFirst(query);
		return rtn == null ? null : rtn.deepClone();
	}

	/**
	 * A null argument is ignored; otherwise the entry with the same class and key is deleted,
	 * whether or not it is this very instance.
	 */
	public void remove(Storeable cache) throws StorehouseException {
		if (cache != null) {
			remove(cache.getStoreClass(), cache.getKey());
		}
	}

	/**
	 * Missing class or key is a no-op. Removing the last entry of a class also removes its inner
	 * map, so queryAllCount then sees no map and returns 0.
	 */
	public synchronized void remove(Class<? extends Storeable> clazz, Object key)
			throws StorehouseException {
		try {
			ConcurrentHashMap<Object, Wrapper> map = MEM_CACHE.get(clazz);
			if (map != null) {
				Wrapper w = map.get(key);
				if (w != null) {
					map.remove(key);
					if (map.size() == 0) {
						MEM_CACHE.remove(clazz);
					}
				}
			}

		} catch (Exception e) {
			throw wrapException(e);
		}

	}

	/**
	 * Adds only new keys: save(a, key 1) then save(b, key 1) throws StorehouseException and leaves
	 * a stored.
	 */
	public synchronized void save(Storeable cache) throws StorehouseException {
		try {
			ConcurrentHashMap<Object, Wrapper> map = MEM_CACHE.get(cache
					.getStoreClass());
			if (map == null) {
				map = new ConcurrentHashMap<Object, Wrapper>();
				MEM_CACHE.put(cache.getStoreClass(), map);
			}

			if (map.containsKey(cache.getKey())) {
				throw new StorehouseException(
						"This Storeable have EXISTED, plz call method update(). Storeable="
								+ cache);
			}
			map.put(cache.getKey(), new Wrapper(cache));

		} catch (Exception e) {
			throw wrapException(e);
		}
	}

	/**
	 * Puts without checking, so an existing entry with the same key is overwritten.
	 */
	public synchronized void insert(Storeable cache) throws StorehouseException {
		try {
			ConcurrentHashMap<Object, Wrapper> map = MEM_CACHE.get(cache
					.getStoreClass());
			if (map == null) {
				map = new ConcurrentHashMap<Object, Wrapper>();
				MEM_CACHE.put(cache.getStoreClass(), map);
			}
			map.put(cache.getKey(), new Wrapper(cache));
		} catch (Exception e) {
			throw wrapException(e);
		}
	}

	/**
	 * Replaces when the key exists and puts otherwise; either way the new wrapper carries a fresh
	 * lastUpdatedTime.
	 */
	public synchronized void saveOrUpdate(Storeable cache) throws StorehouseException {
		try {
			ConcurrentHashMap<Object, Wrapper> map = MEM_CACHE.get(cache
					.getStoreClass());
			if (map == null) {
				map = new ConcurrentHashMap<Object, Wrapper>();
				MEM_CACHE.put(cache.getStoreClass(), map);
			}

			if (map.containsKey(cache.getKey())) {
				map.replace(cache.getKey(), new Wrapper(cache));
			} else {
				map.put(cache.getKey(), new Wrapper(cache));
			}

		} catch (Exception e) {
			throw wrapException(e);
		}
	}

	/**
	 * Requires the key to be present already, otherwise it throws StorehouseException; the new
	 * wrapper resets lastUpdatedTime.
	 */
	public void update(Storeable cache) throws StorehouseException {
		try {
			ConcurrentHashMap<Object, Wrapper> map = MEM_CACHE.get(cache
					.getStoreClass());
			if (map == null || !map.containsKey(cache.getKey())) {
				throw new StorehouseException(
						"This Storeable have NOT existed, plz call method save(). Storeable="
								+ cache);
			}
			map.replace(cache.getKey(), new Wrapper(cache));
		} catch (Exception e) {
			throw wrapException(e);
		}
	}

	/**
	 * A StorehouseException raised inside a try block, such as the duplicate-key error in save,
	 * reaches the caller as it is instead of being nested in another one.
	 */
	StorehouseException wrapException(Throwable t) {
		return t instanceof StorehouseException ? (StorehouseException) t
				: new StorehouseException(t);
	}

	/**
	 * A new Wrapper is made on every write, so lastUpdatedTime records the most recent save,
	 * insert or update of that key.
	 */
	class Wrapper {
		Storeable storeable;
		long lastUpdatedTime;

		Wrapper(Storeable s) {
			this.storeable = s;
			this.lastUpdatedTime = System.currentTimeMillis();
		}

		public long getLastUpdatedTime() {
			return this.lastUpdatedTime;
		}

		public Storeable getStoreable() {
			return this.storeable;
		}

	}
}
