// Stand-in for the map SDK's Bounds (missing class): a geographic box from a min and a max LngLat.
package org.belrotro.core;

public class Bounds extends NativeHandle {

    public Bounds(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
    }

    public Bounds(LngLat min, LngLat max) {
        this(NativeObjects.create("Bounds", "min", NativeObjects.obj(LngLat.getCPtr(min)),
                "max", NativeObjects.obj(LngLat.getCPtr(max))), true);
    }

    public LngLat getMin() {
        return new LngLat(NativeObjects.getRef(swigCPtr, "min"), true);
    }

    public LngLat getMax() {
        return new LngLat(NativeObjects.getRef(swigCPtr, "max"), true);
    }
}
