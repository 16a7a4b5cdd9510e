// Stand-in for the map SDK's LngLatVector (missing class): a list of LngLat, held as a NativeObjects handle.
package org.belrotro.core;

public class LngLatVector extends NativeHandle {

    public LngLatVector(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
    }
}
