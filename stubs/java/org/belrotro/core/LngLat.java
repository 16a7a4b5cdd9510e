// Stand-in for the map SDK's LngLat (missing class): a geographic position, x = longitude, y = latitude.
package org.belrotro.core;

public class LngLat extends NativeHandle {

    public LngLat(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
    }

    public LngLat(double x, double y) {
        this(NativeObjects.ref(NativeObjects.lngLat(x, y)), true);
    }

    /** Longitude. */
    public double getX() {
        return NativeObjects.get(swigCPtr, "x", 0d);
    }

    /** Latitude. */
    public double getY() {
        return NativeObjects.get(swigCPtr, "y", 0d);
    }
}
