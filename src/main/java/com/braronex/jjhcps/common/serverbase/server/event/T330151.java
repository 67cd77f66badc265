/*
 * Reuses all of T330141's handling as a separate event class with its own id.
 */
package com.braronex.jjhcps.common.serverbase.server.event;

public class T330151 extends T330141 {

}
