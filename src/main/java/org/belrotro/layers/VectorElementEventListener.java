/*
 * Connects Java click handlers to the native vector element listener. A listener created in Java
 * is linked to its native counterpart, so native code can call back into Java overrides of
 * onVectorElementClicked. Ownership of the native object can be handed back and forth between the
 * Java wrapper and native code.
 */
package org.belrotro.layers;

import java.lang.reflect.Constructor;

import org.belrotro.ui.ElementClickData;
import org.belrotro.utils.Log;

public class VectorElementEventListener {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public VectorElementEventListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(VectorElementEventListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        VectorElementEventListenerModuleJNI.delete_VectorElementEventListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String getClassName() {
    return VectorElementEventListenerModuleJNI.VectorElementEventListener_getClassName(swigCPtr, this);
  }

  public Object getManagerObject() {
    return VectorElementEventListenerModuleJNI.VectorElementEventListener_getManagerObject(swigCPtr, this);
  }

  /**
   * Once the native object exists, the connect call registers this Java object with it, so native
   * click events reach this instance and any subclass overrides.
   */
  public VectorElementEventListener() {
    this(VectorElementEventListenerModuleJNI.new_VectorElementEventListener(), true);
    VectorElementEventListenerModuleJNI.VectorElementEventListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  /**
   * A plain instance makes the ordinary native call. A subclass uses the explicit variant, which
   * runs the native base behaviour directly, so an override that calls super is not dispatched
   * back into itself.
   */
  public boolean onVectorElementClicked(ElementClickData clickData) {
    return getClass() == VectorElementEventListener.class ? VectorElementEventListenerModuleJNI.VectorElementEventListener_onVectorElementClicked(swigCPtr, this, ElementClickData.getCPtr(clickData), clickData) : VectorElementEventListenerModuleJNI.VectorElementEventListener_onVectorElementClickedSwigExplicitVectorElementEventListener(swigCPtr, this, ElementClickData.getCPtr(clickData), clickData);
  }

  public long swigGetRawPtr() {
    return VectorElementEventListenerModuleJNI.VectorElementEventListener_swigGetRawPtr(swigCPtr, this);
  }

  /**
   * Clearing ownership first makes delete only zero the pointer, leaving the native object alive.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Both ownership methods update the Java flag and tell the native side. After a release, delete
   * and finalization no longer free the native object.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    VectorElementEventListenerModuleJNI.VectorElementEventListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    VectorElementEventListenerModuleJNI.VectorElementEventListener_change_ownership(this, swigCPtr, true);
  }

  /**
   * A listener created from Java has an attached object, which is returned so the user's subclass
   * is kept. Otherwise a wrapper is built reflectively from the native class name; failures are
   * logged and give null.
   */
  public static VectorElementEventListener newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
    if (cPtr == 0)
      return null;
    Object manager = VectorElementEventListenerModuleJNI.VectorElementEventListener_getManagerObject(cPtr, null);
    if (manager != null)
      return (VectorElementEventListener) manager;
    String type = VectorElementEventListenerModuleJNI.VectorElementEventListener_getClassName(cPtr, null);
    // create new instance from string
    VectorElementEventListener result = null;
    Class<?> resultClass = null;
    Class<?>[] paramTypes = new Class[] { long.class, boolean.class };
    Object[] params = new Object[] { cPtr, cMemoryOwn };

    try {
      resultClass = Class.forName("org.belrotro.layers." + type);
      Constructor<?> constructor = resultClass.getDeclaredConstructor(paramTypes);
      result = (VectorElementEventListener)constructor.newInstance(params);
    }
    catch (Exception e) {
      Log.error("belrotro Mobile SDK: Could not instantiate class: " + type + " error: " + e.getMessage());
    }
    return result;
  }

}
