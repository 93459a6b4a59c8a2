/*
 * Holds a byte array by reference; the array contents stay mutable.
 */
package app.core;

public class RawBytes {
    public final byte[] data;

    public RawBytes(byte[] data) {
        this.data = data;
    }
}
