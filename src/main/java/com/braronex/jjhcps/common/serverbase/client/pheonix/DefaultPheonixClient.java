/*
 * Declares a public class with no fields or methods of its own.
 */
package com.braronex.jjhcps.common.serverbase.client.pheonix;

public class DefaultPheonixClient{
	
}
