package com.braronex.storehouse.mem;

import com.braronex.storehouse.StoreQuery;
import com.braronex.storehouse.Storeable;

/**
 * A plain Storeable for the memory store tests; value is what queries filter on.
 */
class Row implements Storeable {
	final Object key;
	final int value;

	Row(Object key, int value) {
		this.key = key;
		this.value = value;
	}

	public Class<? extends Storeable> getStoreClass() {
		return Row.class;
	}

	public Object getKey() {
		return key;
	}

	public Storeable deepClone() {
		return new Row(key, value);
	}

	/** Accepts rows whose value is at least min. */
	static StoreQuery atLeast(final int min) {
		return new StoreQuery() {
			public Class<? extends Storeable> getStoreClass() {
				return Row.class;
			}

			public boolean accept(Storeable s) {
				return ((Row) s).value >= min;
			}
		};
	}
}
