// Stand-in for the map SDK's BinArray (missing class): a byte array (bitmap pixel data), held as a NativeObjects handle.
package org.belrotro.core;

public class BinArray extends NativeHandle {

    public BinArray(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
    }
}
