// Stand-in for the map SDK's native renderer: the handle part shared by the missing core value classes.
package org.belrotro.core;

/**
 * Holds a NativeObjects handle the way the SDK's wrappers do. delete drops an owned handle once;
 * a second call, or the finalizer after it, does nothing.
 */
public class NativeHandle {
    protected transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public NativeHandle(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(NativeHandle obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                NativeObjects.delete(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    @Override
    protected void finalize() {
        delete();
    }
}
