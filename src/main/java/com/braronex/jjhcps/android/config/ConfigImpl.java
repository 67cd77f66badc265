/*
 * Common lookup contract: returns a configuration string for a key, given a Context.
 */
package com.braronex.jjhcps.android.config;

import android.content.Context;

public interface ConfigImpl {
	
	public abstract String getValueByKey(String key, Context context);
}
