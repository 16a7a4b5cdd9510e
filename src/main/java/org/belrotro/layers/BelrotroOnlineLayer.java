/*
 * Wraps a native online vector tile layer and keeps its own copy of the pointer alongside the
 * copies held by its superclasses. Deletion runs down the class chain, and a static factory turns
 * a raw native pointer into the matching Java wrapper.
 */
package org.belrotro.layers;

import java.lang.reflect.Constructor;

import org.belrotro.utils.Log;

public class BelrotroOnlineLayer extends VectorTileLayer {
  private transient long swigCPtr;

  public BelrotroOnlineLayer(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(BelrotroOnlineLayer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Clearing the inherited owner flag here means the superclass delete calls only zero their own
   * pointer copies instead of freeing the same native object again.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BelrotroOnlineLayerModuleJNI.delete_BelrotroOnlineLayer(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public String getClassName() {
    return BelrotroOnlineLayerModuleJNI.BelrotroOnlineLayer_getClassName(swigCPtr, this);
  }

  public Object getManagerObject() {
    return BelrotroOnlineLayerModuleJNI.BelrotroOnlineLayer_getManagerObject(swigCPtr, this);
  }

  public long swigGetRawPtr() {
    return BelrotroOnlineLayerModuleJNI.BelrotroOnlineLayer_swigGetRawPtr(swigCPtr, this);
  }

  /**
   * Reuses the Java object already attached to the native layer if there is one. Otherwise it
   * builds one by reflection from the native class name, and it logs and returns null when that
   * fails.
   */
  public static BelrotroOnlineLayer newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
    if (cPtr == 0)
      return null;
    Object manager = BelrotroOnlineLayerModuleJNI.BelrotroOnlineLayer_getManagerObject(cPtr, null);
    if (manager != null)
      return (BelrotroOnlineLayer) manager;
    String type = BelrotroOnlineLayerModuleJNI.BelrotroOnlineLayer_getClassName(cPtr, null);
    // create new instance from string
    BelrotroOnlineLayer result = null;
    Class<?> resultClass = null;
    Class<?>[] paramTypes = new Class[] { long.class, boolean.class };
    Object[] params = new Object[] { cPtr, cMemoryOwn };

    try {
      resultClass = Class.forName("org.belrotro.layers." + type);
      Constructor<?> constructor = resultClass.getDeclaredConstructor(paramTypes);
      result = (BelrotroOnlineLayer)constructor.newInstance(params);
    }
    catch (Exception e) {
      Log.error("belrotro Mobile SDK: Could not instantiate class: " + type + " error: " + e.getMessage());
    }
    return result;
  }

  @Override
  protected void finalize() {
    delete();
  }

}
