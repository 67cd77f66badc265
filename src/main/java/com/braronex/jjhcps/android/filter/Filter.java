/*
 * Single-method contract for turning a decoded message object into another value.
 */
package com.braronex.jjhcps.android.filter;

public interface Filter {

	Object toValue(Object o);

}
