package com.braronex.jjhcps.android.history;

import android.os.Handler;

import com.braronex.jjhcps.android.entity.news.express.ExpressDetailChildEntity;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide cache of express detail entities keyed by id. Up to 20 recently used entries are
 * held strongly. Entries pushed out are kept only as soft references, which the GC may clear.
 */
public class ExpressManager {
	private static ExpressManager expressManager;
	
	public static ExpressManager getInstance(){
		if(expressManager == null){
			expressManager = new ExpressManager();
		}
		return expressManager;
	}
	
	
	
	/**
	 * Cache-related fields and methods.
	 * 
	 * We use a hard and a soft cache.
	 */
	
	// Hard cache, with a fixed maximum capacity
	private final static int HARD_CACHE_CAPACITY = 20;
	/**
	 * The third argument turns on access order, so the eldest entry is always the least recently
	 * used one.
	 */
	private final HashMap<Integer, ExpressDetailChildEntity> sHardCache = new LinkedHashMap<Integer, ExpressDetailChildEntity>(
			HARD_CACHE_CAPACITY / 2, 0.75f, true) {
		@Override
		protected boolean removeEldestEntry(
				Map.Entry<Integer, ExpressDetailChildEntity> eldest) {
			// Checked after every put, so adding a 21st entry moves the least recently used one
			// into the soft cache and the hard cache stays at 20.
			if (size() > HARD_CACHE_CAPACITY) {
				// Entries push-out of hard reference cache are transferred to
				// soft reference cache
				sSoftCache.put(eldest.getKey(), new SoftReference<ExpressDetailChildEntity>(eldest
						.getValue()));
				return true;
			} else
				return false;
		}
	};

	// Soft cache for entries kicked out of hard cache
	private final static ConcurrentHashMap<Integer, SoftReference<ExpressDetailChildEntity>> sSoftCache = new ConcurrentHashMap<Integer, SoftReference<ExpressDetailChildEntity>>(
			HARD_CACHE_CAPACITY / 2);

	private final Handler purgeHandler = new Handler();

	private final Runnable purger = new Runnable() {
		public void run() {
			clearCache();
		}
	};



	/**
	 * Adds this entity to the cache.
	 * 
	 * @param key The id of the entity.
	 * @param expressDetailChildEntity The entity to cache; ignored if null.
	 */
	public void addDataToCache(Integer key,ExpressDetailChildEntity expressDetailChildEntity) {
		if (expressDetailChildEntity != null) {
			// LinkedHashMap is not thread-safe, and with access order even get() reorders it, so
			// every use takes this lock.
			synchronized (sHardCache) {
				sHardCache.put(key, expressDetailChildEntity);
			}
		}
	}

	/**
	 * @param key The id of the data that will be retrieved from the cache.
	 * 
	 * @return The cached entity or null if it was not found.
	 */
	public ExpressDetailChildEntity getDataFromCache(Integer key) {
		ExpressDetailChildEntity exChildEntity;
		// First try the hard reference cache
		synchronized (sHardCache) {
			exChildEntity = sHardCache.get(key);
			if (exChildEntity != null) {
				// Entry found in hard cache
				// Move element to first position, so that it is removed last
				sHardCache.remove(key);
				sHardCache.put(key, exChildEntity);
				return exChildEntity;
			}
		}

		// Then try the soft reference cache
		SoftReference<ExpressDetailChildEntity> dataReference = sSoftCache.get(key);
		if (dataReference != null) {
			// The GC may clear the referent at any time, so it is read once into a local before
			// the null check.
			exChildEntity = dataReference.get();
			if (exChildEntity != null) {
				// Entry found in soft cache
				return exChildEntity;
			} else {
				// Soft reference has been Garbage Collected
				sSoftCache.remove(key);
			}
		}

		return null;
	}

	/**
	 * Clears the data cache.
	 */
	private void clearCache() {
		sHardCache.clear();
		sSoftCache.clear();
	}
}
