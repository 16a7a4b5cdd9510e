// Stand-in for the map SDK's Variant (missing class): a metadata value, held as a NativeObjects handle.
package org.belrotro.core;

public class Variant extends NativeHandle {

    public Variant(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
    }
}
