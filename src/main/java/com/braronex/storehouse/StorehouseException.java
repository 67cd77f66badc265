/*
 * A checked exception thrown by store loads, writes and queries; every constructor only passes its
 * message and cause through to Exception.
 */
package com.braronex.storehouse;

public class StorehouseException extends Exception {
    
    private static final long serialVersionUID = -6179622474615091717L;

    public StorehouseException() {
        super();
    }
    
    public StorehouseException(String message) {
        super(message);
    }
    
    public StorehouseException(Throwable cause) {
        super(cause);
    }

    public StorehouseException(String message,Throwable cause) {
        super(message,cause);
    }
}
