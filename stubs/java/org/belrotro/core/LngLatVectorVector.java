// Stand-in for the map SDK's LngLatVectorVector (missing class): a list of LngLatVector, held as a NativeObjects handle.
package org.belrotro.core;

public class LngLatVectorVector extends NativeHandle {

    public LngLatVectorVector(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
    }
}
