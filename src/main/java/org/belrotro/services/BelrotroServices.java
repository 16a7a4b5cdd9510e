/*
 * Static factories ask native code for ready-made layers and wrap each result. A zero pointer
 * becomes null; any other pointer is wrapped with ownership, so the returned object frees the
 * native layer when deleted or finalized. The wrappers go through newInstanceWithPolymorphic, so
 * the Java class matches the class the native side reports. Instances of this class only hold a
 * pointer and an ownership flag, with the same delete rules as the layer wrappers.
 */
package org.belrotro.services;

import org.belrotro.layers.Layer;
import org.belrotro.layers.VectorElementLayer;

/**
 * You can use BelrotroServices object to get some
 * of the AutoLayers.
 */
public class BelrotroServices {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public BelrotroServices(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * getCPtr is internal method. Do not use it.
   */
  public static long getCPtr(BelrotroServices obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // The ownership flag is cleared before the native delete, so a later finalize call cannot
        // free the same object again.
        BelrotroServicesModuleJNI.delete_BelrotroServices(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public static Layer createBaseMap(BelrotroMapStyle mapType) {
    // mapType is read through swigValue(), so a null style throws NullPointerException before any
    // native call.
    long cPtr = BelrotroServicesModuleJNI.BelrotroServices_createBaseMap__SWIG_0(mapType.swigValue());
    return (cPtr == 0) ? null : Layer.newInstanceWithPolymorphic(cPtr, true);
  }

  public static Layer createBaseMap(BelrotroMapStyle mapType, String hostName, int port) {
    // The host name and port are passed to native code unchecked.
    long cPtr = BelrotroServicesModuleJNI.BelrotroServices_createBaseMap__SWIG_1(mapType.swigValue(), hostName, port);
    return (cPtr == 0) ? null : Layer.newInstanceWithPolymorphic(cPtr, true);
  }

  public static Layer createTrafficLayer() {
    long cPtr = BelrotroServicesModuleJNI.BelrotroServices_createTrafficLayer();
    return (cPtr == 0) ? null : Layer.newInstanceWithPolymorphic(cPtr, true);
  }

  public static Layer createPOILayer(boolean showPopups, String hostName, int port) {
    long cPtr = BelrotroServicesModuleJNI.BelrotroServices_createPOILayer__SWIG_0(showPopups, hostName, port);
    return (cPtr == 0) ? null : Layer.newInstanceWithPolymorphic(cPtr, true);
  }

  public static Layer createPOILayer(boolean showPopups) {
    long cPtr = BelrotroServicesModuleJNI.BelrotroServices_createPOILayer__SWIG_1(showPopups);
    return (cPtr == 0) ? null : Layer.newInstanceWithPolymorphic(cPtr, true);
  }

  public static VectorElementLayer createVectorElementLayer() {
    long cPtr = BelrotroServicesModuleJNI.BelrotroServices_createVectorElementLayer();
    // The VectorElementLayer factory is used here, so callers get that type directly without
    // casting.
    return (cPtr == 0) ? null : VectorElementLayer.newInstanceWithPolymorphic(cPtr, true);
  }

  public long swigGetRawPtr() {
    return BelrotroServicesModuleJNI.BelrotroServices_swigGetRawPtr(swigCPtr, this);
  }

}
