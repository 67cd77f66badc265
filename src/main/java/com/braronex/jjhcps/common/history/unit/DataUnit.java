/*
 * A record that converts to and from bytes, with a long id and its byte length.
 */
package com.braronex.jjhcps.common.history.unit;

public interface DataUnit {

    public byte[] assemble();

    public void disassemble(byte[] bin);

    public long id();

    public int len();
}
