/*
 * Read-only wrapper over a native polygon style whose one style-specific property is its outline,
 * returned as a LineStyle. Calls forward the stored native address to PolygonStyleModuleJNI.
 * delete frees the native object only when it is owned, then defers to Style.delete.
 */
package org.belrotro.styles;

public class PolygonStyle extends Style {
  /**
   * Own copy of the native address, zeroed by delete.
   */
  private transient long swigCPtr;

  public PolygonStyle(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(PolygonStyle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static PolygonStyle newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
    if (cPtr == 0) return null;
    Object manager = PolygonStyleModuleJNI.PolygonStyle_getManagerObject(cPtr, null);
    if (manager != null) return (PolygonStyle) manager;
    String className = PolygonStyleModuleJNI.PolygonStyle_getClassName(cPtr, null);
    PolygonStyle result;
    try{
      Class<?> cls = Class.forName("org.belrotro.styles." + className);
      Class<?>[] paramTypes = { long.class, boolean.class };
      Object[] params = { cPtr, cMemoryOwn };
      result = (PolygonStyle) cls.getDeclaredConstructor(paramTypes).newInstance(params);
    } catch (Exception ex) {
      org.belrotro.utils.Log.error("belrotro Mobile SDK: Could not instantiate class: " + className +" error: "+ ex.getMessage());
      result = null;
    }
    return result;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Resetting the shared ownership flag first means Style.delete, called after, skips its own
      // free of the same object.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PolygonStyleModuleJNI.delete_PolygonStyle(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  protected void finalize() {
    delete();
  }

  public String getClassName() {
    return PolygonStyleModuleJNI.PolygonStyle_getClassName(swigCPtr, this);
  }

  public LineStyle getLineStyle() {
    long cPtr = PolygonStyleModuleJNI.PolygonStyle_getLineStyle(swigCPtr, this);
    // The outline is wrapped with ownership through LineStyle.newInstanceWithPolymorphic, which
    // returns an existing wrapper when one is attached to the native object.
    return (cPtr == 0) ? null : LineStyle.newInstanceWithPolymorphic(cPtr, true);
  }

  public Object getManagerObject() {
    return PolygonStyleModuleJNI.PolygonStyle_getManagerObject(swigCPtr, this);
  }

  public long swigGetRawPtr() {
    return PolygonStyleModuleJNI.PolygonStyle_swigGetRawPtr(swigCPtr, this);
  }

}
