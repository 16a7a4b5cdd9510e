/*
 * Wraps a native redraw-request listener that Java code can subclass, with native callbacks
 * reaching Java overrides through director_connect. It keeps a native pointer and an ownership
 * flag. delete() frees the native object only while swigCMemOwn is set, and then zeroes the
 * pointer. swigReleaseOwnership and swigTakeOwnership change who frees the object, and they keep
 * the Java flag and the native side in step. newInstanceWithPolymorphic maps a raw pointer to an
 * attached Java object, or builds the reported class by reflection.
 */
package org.belrotro.renderers;

import java.lang.reflect.Constructor;

import org.belrotro.utils.Log;

public class RedrawRequestListener {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RedrawRequestListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * getCPtr, newInstanceWithPolymorphic and swigGetRawPtr are internal methods. Do not use them.
   */
  public static long getCPtr(RedrawRequestListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * getCPtr, newInstanceWithPolymorphic and swigGetRawPtr are internal methods. Do not use them.
   */
  public static RedrawRequestListener newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
    RedrawRequestListener instance = null;

    if (cPtr != 0) {
      Object manager = RedrawRequestListenerModuleJNI.RedrawRequestListener_getManagerObject(cPtr, null);
      if (manager != null) {
        instance = (RedrawRequestListener)manager;
      } else {
        String className = RedrawRequestListenerModuleJNI.RedrawRequestListener_getClassName(cPtr, null);
        try {
          // The class is looked up in org.belrotro.renderers, so a subclass in another package is
          // only found through the manager lookup above.
          Class<?> c = Class.forName("org.belrotro.renderers." + className);
  
          Class<?>[] params = new Class<?>[] { long.class, boolean.class };
          Constructor<?> constructor = c.getDeclaredConstructor(params);

          Object[] args = new Object[] { cPtr, cMemoryOwn };
          instance = (RedrawRequestListener) constructor.newInstance(args);
        } catch (Exception e) {
          Log.error("belrotro Mobile SDK: Could not instantiate class: " + className + " error: " + e.getMessage());
        }
      }
    }

    return instance;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the native call, so repeated delete calls free the native
        // object at most once.
        swigCMemOwn = false;
        RedrawRequestListenerModuleJNI.delete_RedrawRequestListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RedrawRequestListener() {
    this(RedrawRequestListenerModuleJNI.new_RedrawRequestListener(), true);
    // The native object is linked back to this instance, so native callbacks run a subclass's
    // onRedrawRequested; the last argument is passed as true.
    RedrawRequestListenerModuleJNI.RedrawRequestListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void onRedrawRequested() {
    // The exact base class calls the normal entry point. A subclass uses the explicit base
    // version, so a super.onRedrawRequested() call runs the native behaviour instead of
    // dispatching back into the override.
    if (getClass() == RedrawRequestListener.class) RedrawRequestListenerModuleJNI.RedrawRequestListener_onRedrawRequested(swigCPtr, this); else RedrawRequestListenerModuleJNI.RedrawRequestListener_onRedrawRequestedSwigExplicitRedrawRequestListener(swigCPtr, this);
  }

  public String getClassName() {
    return RedrawRequestListenerModuleJNI.RedrawRequestListener_getClassName(swigCPtr, this);
  }

  public Object getManagerObject() {
    return RedrawRequestListenerModuleJNI.RedrawRequestListener_getManagerObject(swigCPtr, this);
  }

  public long swigGetRawPtr() {
    return RedrawRequestListenerModuleJNI.RedrawRequestListener_swigGetRawPtr(swigCPtr, this);
  }

  public void swigReleaseOwnership() {
    // The Java flag is cleared first; after this, delete zeroes the pointer without freeing the
    // native object.
    swigCMemOwn = false;
    RedrawRequestListenerModuleJNI.RedrawRequestListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    RedrawRequestListenerModuleJNI.RedrawRequestListener_change_ownership(this, swigCPtr, true);
  }

  protected void swigDirectorDisconnect() {
    // Clearing ownership before delete means disconnecting only drops the pointer and leaves the
    // native object alive.
    swigCMemOwn = false;
    delete();
  }

}
