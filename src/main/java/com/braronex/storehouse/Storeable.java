package com.braronex.storehouse;

/**
 * What a memory store keeps: each entry is filed under its store class and its key.
 */
public interface Storeable {

	public Class<? extends Storeable> getStoreClass();

	public Object getKey();

	/**
	 * The copy the queryClone* methods hand out; an implementation may return null.
	 */
	public Storeable deepClone();
}
