// Stand-in for the map SDK's Range (missing class): a zoom range (min, max), held as a NativeObjects handle.
package org.belrotro.core;

public class Range extends NativeHandle {

    public Range(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
    }
}
