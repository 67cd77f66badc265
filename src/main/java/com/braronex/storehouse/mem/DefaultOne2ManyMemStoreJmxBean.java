/*
 * Built for each memory store; its constructor keeps no reference.
 */
package com.braronex.storehouse.mem;

public class DefaultOne2ManyMemStoreJmxBean 
{
	public DefaultOne2ManyMemStoreJmxBean(DefaultOne2ManyMemStore store)
	{
	}
}
