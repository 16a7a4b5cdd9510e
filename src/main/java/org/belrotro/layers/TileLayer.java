/*
 * Wraps a native tile layer on top of Layer. It stores its own pointer copy, forwards class-name
 * and manager queries to the tile-layer JNI functions, and offers the same pointer-to-wrapper
 * factory.
 */
package org.belrotro.layers;

import java.lang.reflect.Constructor;

import org.belrotro.utils.Log;

/**
 * Base class for all tile layers.
 */
public class TileLayer extends Layer {
  private transient long swigCPtr;

  public TileLayer(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(TileLayer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees the native object through the tile-layer entry point first; clearing the shared owner
   * flag then makes Layer.delete only zero its pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TileLayerModuleJNI.delete_TileLayer(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public String getClassName() {
    return TileLayerModuleJNI.TileLayer_getClassName(swigCPtr, this);
  }

  public Object getManagerObject() {
    return TileLayerModuleJNI.TileLayer_getManagerObject(swigCPtr, this);
  }

  public long swigGetRawPtr() {
    return TileLayerModuleJNI.TileLayer_swigGetRawPtr(swigCPtr, this);
  }

  /**
   * Same lookup as the Layer factory but typed for TileLayer. A native class name with no matching
   * class in this package, or with no (long, boolean) constructor, is logged and yields null.
   */
  public static TileLayer newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
    if (cPtr == 0)
      return null;
    Object manager = TileLayerModuleJNI.TileLayer_getManagerObject(cPtr, null);
    if (manager != null)
      return (TileLayer) manager;
    String type = TileLayerModuleJNI.TileLayer_getClassName(cPtr, null);
    // create new instance from string
    TileLayer result = null;
    Class<?> resultClass = null;
    Class<?>[] paramTypes = new Class[] { long.class, boolean.class };
    Object[] params = new Object[] { cPtr, cMemoryOwn };

    try {
      resultClass = Class.forName("org.belrotro.layers." + type);
      Constructor<?> constructor = resultClass.getDeclaredConstructor(paramTypes);
      result = (TileLayer)constructor.newInstance(params);
    }
    catch (Exception e) {
      Log.error("belrotro Mobile SDK: Could not instantiate class: " + type + " error: " + e.getMessage());
    }
    return result;
  }

  /**
   * Collection runs the same delete chain, so an owned layer that was never deleted is freed then.
   */
  @Override
  protected void finalize() {
    delete();
  }

}
