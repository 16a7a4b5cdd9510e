/*
 * Base wrapper for native style builders that keeps the native address and ownership flag used by
 * the creator subclasses and holds the color setting common to them. Wrappers are compared by
 * native identity. delete frees the native object at most once, after which the stored address is
 * zero.
 */
package org.belrotro.styles;

import org.belrotro.graphics.ARGB;

public class StyleCreator {
  private transient long swigCPtr;
  /**
   * Whether this wrapper must free the native builder; subclasses clear it before calling this
   * class's delete.
   */
  protected transient boolean swigCMemOwn;

  public StyleCreator(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(StyleCreator obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static StyleCreator newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
    if (cPtr == 0) return null;
    Object manager = StyleCreatorModuleJNI.StyleCreator_getManagerObject(cPtr, null);
    // Returns the Java wrapper already registered on the native object, if any, so repeated
    // lookups keep one identity.
    if (manager != null) return (StyleCreator) manager;
    String className = StyleCreatorModuleJNI.StyleCreator_getClassName(cPtr, null);
    StyleCreator result;
    try{
      Class<?> cls = Class.forName("org.belrotro.styles." + className);
      Class<?>[] paramTypes = { long.class, boolean.class };
      Object[] params = { cPtr, cMemoryOwn };
      result = (StyleCreator) cls.getDeclaredConstructor(paramTypes).newInstance(params);
    } catch (Exception ex) {
      org.belrotro.utils.Log.error("belrotro Mobile SDK: Could not instantiate class: " + className +" error: "+ ex.getMessage());
      result = null;
    }
    return result;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        StyleCreatorModuleJNI.delete_StyleCreator(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public boolean equals(Object obj) {
    return (obj instanceof StyleCreator) && (((StyleCreator) obj).swigGetRawPtr() == swigGetRawPtr());
  }

  protected void finalize() {
    delete();
  }

  public String getClassName() {
    return StyleCreatorModuleJNI.StyleCreator_getClassName(swigCPtr, this);
  }

  public ARGB getColor() {
    // Each call returns a new ARGB built from the native color value with the ownership flag set.
    return new ARGB(StyleCreatorModuleJNI.StyleCreator_getColor(swigCPtr, this), true);
  }

  public Object getManagerObject() {
    return StyleCreatorModuleJNI.StyleCreator_getManagerObject(swigCPtr, this);
  }

  @Override
  public int hashCode() {
    // Low 32 bits of the raw address, consistent with equals.
    return (int)swigGetRawPtr();
  }

  public void setColor(ARGB color) {
    StyleCreatorModuleJNI.StyleCreator_setColor(swigCPtr, this, ARGB.getCPtr(color), color);
  }

  public long swigGetRawPtr() {
    return StyleCreatorModuleJNI.StyleCreator_swigGetRawPtr(swigCPtr, this);
  }

}
