/*
 * Adds click-listener handling to the layer wrapper. A listener is set on and read from the native
 * vector layer, and reads map back to the registered Java object where one is attached. It chains
 * deletion to Layer and offers the same pointer-to-wrapper factory.
 */
package org.belrotro.layers;

import java.lang.reflect.Constructor;

import org.belrotro.utils.Log;

/**
 * Base class for all vector layers.
 */
public class VectorLayer extends Layer {
  private transient long swigCPtr;

  public VectorLayer(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(VectorLayer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Clears the inherited owner flag after freeing, so Layer.delete does not free the same native
   * layer again.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        VectorLayerModuleJNI.delete_VectorLayer(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public String getClassName() {
    return VectorLayerModuleJNI.VectorLayer_getClassName(swigCPtr, this);
  }

  public Object getManagerObject() {
    return VectorLayerModuleJNI.VectorLayer_getManagerObject(swigCPtr, this);
  }

  /**
   * Returns currently set vector element event listener
   */
  public VectorElementEventListener getVectorElementEventListener() {
    // A zero pointer means no listener and gives null. Otherwise the factory returns the Java
    // listener attached to the native one, so a subclass instance set earlier comes back with its
    // overrides.
    long cPtr = VectorLayerModuleJNI.VectorLayer_getVectorElementEventListener(swigCPtr, this);
    return (cPtr == 0) ? null : VectorElementEventListener.newInstanceWithPolymorphic(cPtr, true);
  }

  public long swigGetRawPtr() {
    return VectorLayerModuleJNI.VectorLayer_swigGetRawPtr(swigCPtr, this);
  }

  /**
   * Sets the vector element event listener for this layer.
   */
  public void setVectorElementEventListener(VectorElementEventListener listener) {
    VectorLayerModuleJNI.VectorLayer_setVectorElementEventListener(swigCPtr, this, VectorElementEventListener.getCPtr(listener), listener);
  }

  /**
   * Same lookup as the Layer factory but typed for VectorLayer. An attached Java object wins;
   * otherwise the native class name selects a class in this package that must have a (long,
   * boolean) constructor, and any failure is logged and yields null.
   */
  public static VectorLayer newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
    if (cPtr == 0)
      return null;
    Object manager = VectorLayerModuleJNI.VectorLayer_getManagerObject(cPtr, null);
    if (manager != null)
      return (VectorLayer) manager;
    String type = VectorLayerModuleJNI.VectorLayer_getClassName(cPtr, null);
    // create new instance from string
    VectorLayer result = null;
    Class<?> resultClass = null;
    Class<?>[] paramTypes = new Class[] { long.class, boolean.class };
    Object[] params = new Object[] { cPtr, cMemoryOwn };

    try {
      resultClass = Class.forName("org.belrotro.layers." + type);
      Constructor<?> constructor = resultClass.getDeclaredConstructor(paramTypes);
      result = (VectorLayer)constructor.newInstance(params);
    }
    catch (Exception e) {
      Log.error("belrotro Mobile SDK: Could not instantiate class: " + type + " error: " + e.getMessage());
    }
    return result;
  }

  /**
   * Collection runs this class's delete, which then continues into Layer.delete.
   */
  @Override
  protected void finalize() {
    delete();
  }

}
