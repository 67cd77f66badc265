/*
 * Keeps Storeable objects in memory, indexed first by store class and then by key, with a list of
 * entries per key so one key can hold several objects. Reads walk the concurrent maps without
 * locking and return either the cached objects themselves or deep clones. Writes are synchronized
 * on the store, so they run one at a time; they create the nested map and list on demand and prune
 * them when they empty. Each object sits in a wrapper that records when it was wrapped, and two
 * wrappers are equal when their objects are equal, which is how save, update and remove find an
 * object within a key's list.
 */
package com.braronex.storehouse.mem;

import com.braronex.storehouse.MemStore;
import com.braronex.storehouse.StoreQuery;
import com.braronex.storehouse.Storeable;
import com.braronex.storehouse.StorehouseException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <p>按Key进行一对多的缓存结构, </p>
 * 数据结构: ConcurrentHashMap<Class, ConcurrentHashMap<Object, List<Wrapper>>> 
 * Class是Storeable的实现类, Object是主键
 */
public class DefaultOne2ManyMemStore implements MemStore
{
	/**
	 * Outer map by store class, inner map by key, then the wrappers for that key in append order.
	 */
	final ConcurrentHashMap<Class<? extends Storeable>, ConcurrentHashMap<Object, List<Wrapper>>> MEM_CACHE = new ConcurrentHashMap<Class<? extends Storeable>, ConcurrentHashMap<Object, List<Wrapper>>>();

	String uniname;
	DefaultOne2ManyMemStoreJmxBean jmxBean;
	
	public DefaultOne2ManyMemStore(String name)
	{
		uniname = name;
		jmxBean = new DefaultOne2ManyMemStoreJmxBean(this);
	}
	
	public String getName()
	{
		return uniname;
	}
	
	/**
	 * Scans every entry of the query's class and keeps the ones the query accepts; an unknown
	 * class gives an empty list. The results are the cached objects, so changing them changes the
	 * cache.
	 */
	public List<Storeable> queryList(StoreQuery query)
	{
		ConcurrentHashMap<Object, List<Wrapper>> map = MEM_CACHE.get(query.getStoreClass());
		List<Storeable> rtn;
		if (map == null)
		{
			rtn = new ArrayList<Storeable>(0);
			return rtn;
		}
		
		rtn = new ArrayList<Storeable>();
		for (List<Wrapper> list : map.values())
		{
			for (Wrapper w : list)
			{
				if (query.accept(w.getStoreable()))
				{
					rtn.add(w.getStoreable());
				}
			}
		}
		
		return rtn;
	}
	
	/**
	 * Same scan as queryList, but each match is deep-cloned, so callers may change the results
	 * freely.
	 */
	public List<Storeable> queryCloneList(StoreQuery query)
	{
		ConcurrentHashMap<Object, List<Wrapper>> map = MEM_CACHE.get(query.getStoreClass());
		List<Storeable> rtn;
		if (map == null)
		{
			rtn = new ArrayList<Storeable>(0);
			return rtn;
		}
		
		rtn = new ArrayList<Storeable>();
		for (List<Wrapper> list : map.values())
		{
			for (Wrapper w : list)
			{
				if (query.accept(w.getStoreable()))
				{
					rtn.add(w.getStoreable().deepClone());
				}
			}
		}
		
		return rtn;
	}
	
	/**
	 * Returns every object under one key in list order; an unknown class or key gives an empty
	 * list.
	 */
	public List<Storeable> queryList(Class<? extends Storeable> clazz, Object key)
	{
		ConcurrentHashMap<Object, List<Wrapper>> map;
		List<Storeable> rtn;
		map = MEM_CACHE.get(clazz);
		if (map == null)
		{
			rtn = new ArrayList<Storeable>(0);
			return rtn;
		}
		
		List<Wrapper> list = map.get(key);
		if (list == null)
		{
			rtn = new ArrayList<Storeable>(0);
			return rtn;
		}
		
		rtn = new ArrayList<Storeable>(list.size());
		for (Wrapper w : list)
		{
			rtn.add(w.getStoreable());
		}
		
		return rtn;
	}
	
	public List<Storeable> queryCloneList(Class<? extends Storeable> clazz, Object key)
	{
		ConcurrentHashMap<Object, List<Wrapper>> map;
		List<Storeable> rtn;
		map = MEM_CACHE.get(clazz);
		if (map == null)
		{
			rtn = new ArrayList<Storeable>(0);
			return rtn;
		}
		
		List<Wrapper> list = map.get(key);
		if (list == null)
		{
			rtn = new ArrayList<Storeable>(0);
			return rtn;
		}
		
		rtn = new ArrayList<Storeable>(list.size());
		for (Wrapper w : list)
		{
			rtn.add(w.getStoreable().deepClone());
		}
		
		return rtn;
	}

	/**
	 * Returns the head of the key's list, the entry appended longest ago, since save, update and
	 * saveOrUpdate all append at the end; null for an unknown class or key or an empty list.
	 */
	public Storeable queryOne(Class<? extends Storeable> clazz, Object key)
	{
		ConcurrentHashMap<Object, List<Wrapper>> map;
		Storeable storeable = null;
		
		map = MEM_CACHE.get(clazz);
		if (map == null)
		{
			return storeable;
		}
		
		List<Wrapper> list = map.get(key);
		if (list != null && list.size() > 0)
			storeable = list.get(0).getStoreable();
		return storeable;
	}
	
	public Storeable queryCloneOne(Class<? extends Storeable> clazz, Object key)
	{
		Storeable rtn = queryOne(clazz, key);
		return rtn == null ? null : rtn.deepClone();
	}
	
    /**
     * Collects every entry of the class across all keys into a new list.
     */
    public List<Storeable> queryAll(Class<? extends Storeable> clazz) 
	{
		ConcurrentHashMap<Object, List<Wrapper>> map = MEM_CACHE.get(clazz);
		ArrayList<Storeable> rtn;
		if(map==null)
		{
			rtn = new ArrayList<Storeable>();
		}
		else
		{
			rtn = new ArrayList<Storeable>();
			for(List<Wrapper> list : map.values())
			{
				for(Wrapper w : list)
				{
					rtn.add(w.getStoreable());
				}
			}
		}
		return rtn;
	}
	
    /**
     * Counts the entries the query accepts, scanning the whole class.
     */
    public int queryCount(StoreQuery query)
    {
		ConcurrentHashMap<Object, List<Wrapper>> map = MEM_CACHE.get(query.getStoreClass());
		int count;
		if (map == null)
		{
			count = 0;
		}
		else
		{
			count = 0;
			for (List<Wrapper> list : map.values())
			{
				for (Wrapper w : list)
				{
					if (query.accept(w.getStoreable()))
					{
						count++;
					}
				}
			}
		}
		return count;
    }
    
    /**
     * Counts entries, not keys: key A holding 2 objects and key B holding 1 give 3.
     */
    public int queryAllCount(Class<? extends Storeable> clazz)
    {
		ConcurrentHashMap<Object, List<Wrapper>> map = MEM_CACHE.get(clazz);
		int count;
		if (map == null)
		{
			count = 0;
		}
		else
		{
			count = 0;
			for (List<Wrapper> list : map.values())
			{
				count += list.size();
			}
		}
		return count;
    }

	/**
	 * Returns the first accepted entry in the map's iteration order, which does not follow
	 * insertion order; null when nothing matches.
	 */
	public Storeable queryFirst(StoreQuery query) 
	{
		Storeable storeable = null;
		ConcurrentHashMap<Object, List<Wrapper>> map;
		
		map = MEM_CACHE.get(query.getStoreClass());
		if (map != null)
		{
			for (List<Wrapper> list : map.values())
			{
				for (Wrapper w : list)
				{
					if (query.accept(w.getStoreable()))
					{
						return w.getStoreable();
					}
				}
			}
		}
		
		return storeable;
	}
	
	public Storeable queryCloneFirst(StoreQuery query)
	{
		Storeable rtn = queryFirst(query);
		return rtn == null ? null : rtn.deepClone();
	}
	
	/**
	 * Takes out only the entry equal to the given object and then prunes empty levels: if key K
	 * holds a and b, removing a leaves [b]; removing b then drops K, and the class map too if K
	 * was its last key. A null argument is ignored.
	 */
	public synchronized void remove(Storeable cache) throws StorehouseException
	{
		if(cache!=null)
		{
			ConcurrentHashMap<Object, List<Wrapper>> map;
			map = MEM_CACHE.get(cache.getStoreClass());
			if(map!=null)
			{
				List<Wrapper> list = map.get(cache.getKey());
				if(list!=null)
				{
					// A fresh wrapper serves as the probe; equality goes by the object alone, so
					// its timestamp doesn't matter.
					list.remove(new Wrapper(cache));
					if(list.size()==0)
						map.remove(cache.getKey());
					if(map.size()==0)
					{
						MEM_CACHE.remove(cache.getStoreClass());
					}
				}
			}
		}
		return;
	}

	/**
	 * Drops every entry under the key at once, then the class map if that key was the last.
	 */
	public synchronized void remove(Class<? extends Storeable> clazz, Object key) throws StorehouseException
	{
		try
		{
			ConcurrentHashMap<Object, List<Wrapper>> map;
			map = MEM_CACHE.get(clazz);
			if (map != null)
			{
				List<Wrapper> list = map.get(key);
				if (list != null)
				{
					map.remove(key);
					if (map.size() == 0)
					{
						MEM_CACHE.remove(clazz);
					}
				}
			}
		}
		catch(Exception e)
		{
			throw this.wrapException(e);
		}
	}
	
	/**
	 * Rejects an object already held (by equality) under its key with a StorehouseException;
	 * otherwise appends it.
	 */
	public synchronized void save(Storeable cache) throws StorehouseException
	{
		try
		{
			List<Wrapper> list = keyList(cache);

			Wrapper w = new Wrapper(cache);
			if(list.contains(w))
				throw new StorehouseException("This Storeable have EXISTED, plz call method update(). Storeable="+cache);
			list.add(w);
		}
		catch(Exception e)
		{
			throw this.wrapException(e);
		}
	}
	
	/** The list of entries under the Storeable's key; the class map and the list are made when missing. */
	private List<Wrapper> keyList(Storeable cache)
	{
		Class<? extends Storeable> clazz = cache.getStoreClass();
		ConcurrentHashMap<Object, List<Wrapper>> map = MEM_CACHE.get(clazz);
		if (map == null)
		{
			map = new ConcurrentHashMap<Object, List<Wrapper>>(4);
			// Callers hold the store's lock, so this check-then-put can't race another writer.
			MEM_CACHE.put(clazz, map);
		}

		List<Wrapper> list = map.get(cache.getKey());
		if (list == null)
		{
			// Copy-on-write lets unlocked readers iterate a snapshot while writers add or remove.
			list = new CopyOnWriteArrayList<Wrapper>();
			map.put(cache.getKey(), list);
		}
		return list;
	}

	/**
	 * Appends without the duplicate check, so equal objects can sit side by side under one key;
	 * remove(Storeable) then takes them out one per call.
	 */
	public synchronized void insert(Storeable cache) throws StorehouseException
	{
		try
		{
			keyList(cache).add(new Wrapper(cache));
		}
		catch(Exception e)
		{
			throw this.wrapException(e);
		}
	}
	
	public synchronized void saveOrUpdate(Storeable cache) throws StorehouseException
	{
		try
		{
			List<Wrapper> list = keyList(cache);

			Wrapper w = new Wrapper(cache);
			// Drops an equal entry if one exists and appends the new wrapper, moving the object to
			// the list's end with a fresh timestamp.
			list.remove(w);
			list.add(w);
		}
		catch(Exception e)
		{
			throw this.wrapException(e);
		}
	}
	
	/**
	 * Requires the class, the key and an equal entry to exist, else throws; the old entry is then
	 * replaced by the given object at the list's end.
	 */
	public synchronized void update(Storeable cache) throws StorehouseException
	{
		try
		{
			ConcurrentHashMap<Object, List<Wrapper>> map = MEM_CACHE.get(cache.getStoreClass());
			if (map == null)
				throw new StorehouseException("This Storeable have NOT existed, plz call method save(). Storeable="+cache);

			List<Wrapper> list = map.get(cache.getKey());
			if (list == null)
				throw new StorehouseException("This Storeable have NOT existed, plz call method save(). Storeable="+cache);

			Wrapper w = new Wrapper(cache);
			if(!list.contains(w))
				throw new StorehouseException("This Storeable have NOT existed, plz call method save(). Storeable="+cache);
			list.remove(w);
			list.add(w);
		}
		catch(Exception e)
		{
			throw this.wrapException(e);
		}
	}
	
	/**
	 * A StorehouseException passes through unchanged and anything else is wrapped, so the write
	 * methods throw only StorehouseException.
	 */
	StorehouseException wrapException(Throwable t)
	{
		return t instanceof StorehouseException ? (StorehouseException)t : new StorehouseException(t);
	}
	
	class Wrapper
	{
		Storeable storeable;
		/**
		 * Milliseconds at wrapping; updates build a new wrapper, so this resets on each write.
		 */
		long lastUpdatedTime;
		
		Wrapper(Storeable s)
		{
			this.storeable = s;
			lastUpdatedTime = System.currentTimeMillis();
		}

        public long getLastUpdatedTime()
        {
        	return lastUpdatedTime;
        }

        public Storeable getStoreable()
        {
        	return storeable;
        }
        
        public boolean equals(Object obj)
        {
        	// Delegates to the object's equals, and hashCode below matches, so list lookups go by
        	// object equality.
        	return obj instanceof Wrapper ? this.storeable.equals(((Wrapper) obj).storeable) : false;
        }
        
        public int hashCode()
        {
        	return storeable.hashCode();
        }
	}
}
