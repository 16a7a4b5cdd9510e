/*
 * Wraps a native vector tile layer and forwards each call over JNI, keyed by the pointer in
 * swigCPtr. The same pointer also goes to the TileLayer parent, so each level of the hierarchy
 * keeps its own copy. The ownership flag swigCMemOwn is inherited. delete() frees the native
 * object only while this wrapper owns it, then clears its own pointer and hands off to the parent.
 * newInstanceWithPolymorphic turns a raw pointer into the Java class that the native side reports.
 */
package org.belrotro.layers;

import java.lang.reflect.Constructor;

import org.belrotro.utils.Log;

public class VectorTileLayer extends TileLayer {
  /**
   * getCPtr reads this field, so it returns 0 once delete has run.
   */
  private transient long swigCPtr;

  public VectorTileLayer(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * getCPtr, newInstanceWithPolymorphic and swigGetRawPtr are internal methods. Do not use them.
   */
  public static long getCPtr(VectorTileLayer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * getCPtr, newInstanceWithPolymorphic and swigGetRawPtr are internal methods. Do not use them.
   */
  public static VectorTileLayer newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
    VectorTileLayer instance = null;

    if (cPtr != 0) {
      // If the native object already has a Java object attached, that object is reused rather than
      // wrapped a second time.
      Object manager = VectorTileLayerModuleJNI.VectorTileLayer_getManagerObject(cPtr, null);
      if (manager != null) {
        instance = (VectorTileLayer)manager;
      } else {
        String className = VectorTileLayerModuleJNI.VectorTileLayer_getClassName(cPtr, null);
        try {
          // If the native side reports a class name X, this loads org.belrotro.layers.X, which
          // must have a (long, boolean) constructor.
          Class<?> c = Class.forName("org.belrotro.layers." + className);
  
          Class<?>[] params = new Class<?>[] { long.class, boolean.class };
          Constructor<?> constructor = c.getDeclaredConstructor(params);

          Object[] args = new Object[] { cPtr, cMemoryOwn };
          instance = (VectorTileLayer) constructor.newInstance(args);
        } catch (Exception e) {
          // Any reflection failure is logged here, and the method then returns null, the same as
          // for a zero pointer.
          Log.error("belrotro Mobile SDK: Could not instantiate class: " + className + " error: " + e.getMessage());
        }
      }
    }

    return instance;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the native delete, so a later call from finalize cannot free
        // the object twice.
        swigCMemOwn = false;
        VectorTileLayerModuleJNI.delete_VectorTileLayer(swigCPtr);
      }
      swigCPtr = 0;
    }
    // The parent's delete runs even when this pointer was already 0.
    super.delete();
  }

  public String getClassName() {
    return VectorTileLayerModuleJNI.VectorTileLayer_getClassName(swigCPtr, this);
  }

  public Object getManagerObject() {
    return VectorTileLayerModuleJNI.VectorTileLayer_getManagerObject(swigCPtr, this);
  }

  public long getTileCacheCapacity() {
    return VectorTileLayerModuleJNI.VectorTileLayer_getTileCacheCapacity(swigCPtr, this);
  }

  public void setTileCacheCapacity(long sizeInBytes) {
    VectorTileLayerModuleJNI.VectorTileLayer_setTileCacheCapacity(swigCPtr, this, sizeInBytes);
  }

  public long swigGetRawPtr() {
    return VectorTileLayerModuleJNI.VectorTileLayer_swigGetRawPtr(swigCPtr, this);
  }

  /**
   * delete is synchronized and only frees the native object while this wrapper still owns it.
   */
  protected void finalize() {
    delete();
  }

}
