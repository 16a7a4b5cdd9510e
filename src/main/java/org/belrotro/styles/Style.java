/*
 * Base wrapper for native styles that holds the native address and ownership flag the subclasses
 * share, frees the native object in delete, and defines equality by native identity. The
 * subclasses here call this constructor and run their own delete before this one.
 */
package org.belrotro.styles;

import org.belrotro.graphics.ARGB;

public class Style {
  private transient long swigCPtr;
  /**
   * Whether this wrapper must free the native object; protected so subclass delete methods can
   * clear it before calling up here.
   */
  protected transient boolean swigCMemOwn;

  public Style(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Style obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static Style newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
    if (cPtr == 0) return null;
    Object manager = StyleModuleJNI.Style_getManagerObject(cPtr, null);
    if (manager != null) return (Style) manager;
    String className = StyleModuleJNI.Style_getClassName(cPtr, null);
    Style result;
    try{
      Class<?> cls = Class.forName("org.belrotro.styles." + className);
      Class<?>[] paramTypes = { long.class, boolean.class };
      Object[] params = { cPtr, cMemoryOwn };
      result = (Style) cls.getDeclaredConstructor(paramTypes).newInstance(params);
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
        StyleModuleJNI.delete_Style(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public boolean equals(Object obj) {
    // Two wrappers are equal when they report the same raw native address, even if they are
    // distinct Java objects.
    return (obj instanceof Style) && (((Style) obj).swigGetRawPtr() == swigGetRawPtr());
  }

  protected void finalize() {
    delete();
  }

  public String getClassName() {
    return StyleModuleJNI.Style_getClassName(swigCPtr, this);
  }

  public ARGB getColor() {
    return new ARGB(StyleModuleJNI.Style_getColor(swigCPtr, this), true);
  }

  public Object getManagerObject() {
    return StyleModuleJNI.Style_getManagerObject(swigCPtr, this);
  }

  @Override
  public int hashCode() {
    // Keeps the low 32 bits of the raw address; for example, 0x100000010 gives 16, so wrappers
    // that are equal under equals hash alike.
    return (int)swigGetRawPtr();
  }

  public long swigGetRawPtr() {
    return StyleModuleJNI.Style_swigGetRawPtr(swigCPtr, this);
  }

}
