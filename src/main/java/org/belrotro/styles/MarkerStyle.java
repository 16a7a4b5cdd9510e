/*
 * Read-only wrapper over a native marker style that exposes anchor point, bitmap, orientation mode
 * and size but has no setters. Its values come from whatever built the native object, such as
 * MarkerStyleCreator.buildStyle. Every getter forwards the stored native address to
 * MarkerStyleModuleJNI.
 */
package org.belrotro.styles;

import org.belrotro.graphics.Bitmap;

public class MarkerStyle extends BaseMarkerStyle {
  /**
   * Own copy of the native address, separate from the one held higher in the hierarchy; zero once
   * delete has run.
   */
  private transient long swigCPtr;

  public MarkerStyle(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(MarkerStyle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static MarkerStyle newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
    if (cPtr == 0) return null;
    // An existing Java wrapper is checked for first, so the same native style keeps one Java
    // identity. A class name such as MarkerStyle maps to org.belrotro.styles.MarkerStyle.
    Object manager = MarkerStyleModuleJNI.MarkerStyle_getManagerObject(cPtr, null);
    if (manager != null) return (MarkerStyle) manager;
    String className = MarkerStyleModuleJNI.MarkerStyle_getClassName(cPtr, null);
    MarkerStyle result;
    try{
      Class<?> cls = Class.forName("org.belrotro.styles." + className);
      Class<?>[] paramTypes = { long.class, boolean.class };
      Object[] params = { cPtr, cMemoryOwn };
      result = (MarkerStyle) cls.getDeclaredConstructor(paramTypes).newInstance(params);
    } catch (Exception ex) {
      org.belrotro.utils.Log.error("belrotro Mobile SDK: Could not instantiate class: " + className +" error: "+ ex.getMessage());
      result = null;
    }
    return result;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Clearing the inherited ownership flag before freeing keeps super.delete from freeing the
      // same native object a second time.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MarkerStyleModuleJNI.delete_MarkerStyle(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  protected void finalize() {
    delete();
  }

  public float getAnchorPointX() {
    return MarkerStyleModuleJNI.MarkerStyle_getAnchorPointX(swigCPtr, this);
  }

  public float getAnchorPointY() {
    return MarkerStyleModuleJNI.MarkerStyle_getAnchorPointY(swigCPtr, this);
  }

  public Bitmap getBitmap() {
    long cPtr = MarkerStyleModuleJNI.MarkerStyle_getBitmap(swigCPtr, this);
    return (cPtr == 0) ? null : new Bitmap(cPtr, true);
  }

  public String getClassName() {
    return MarkerStyleModuleJNI.MarkerStyle_getClassName(swigCPtr, this);
  }

  public Object getManagerObject() {
    return MarkerStyleModuleJNI.MarkerStyle_getManagerObject(swigCPtr, this);
  }

  public MarkerOrientation getOrientationMode() {
    // Converts the native orientation value through MarkerOrientation.swigToEnum.
    return MarkerOrientation.swigToEnum(MarkerStyleModuleJNI.MarkerStyle_getOrientationMode(swigCPtr, this));
  }

  public float getSize() {
    return MarkerStyleModuleJNI.MarkerStyle_getSize(swigCPtr, this);
  }

  public long swigGetRawPtr() {
    return MarkerStyleModuleJNI.MarkerStyle_swigGetRawPtr(swigCPtr, this);
  }

}
