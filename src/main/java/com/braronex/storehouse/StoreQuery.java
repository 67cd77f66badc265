package com.braronex.storehouse;

/**
 * A filter over the entries of one store class.
 */
public interface StoreQuery {

	public Class<? extends Storeable> getStoreClass();

	public boolean accept(Storeable storeable);
}
