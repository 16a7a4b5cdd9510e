/*
 * Builder for native polygon styles. Color comes from StyleCreator, the outline is set with
 * setLineStyle, and buildStyle produces a PolygonStyle wrapper. Each method forwards the stored
 * native address to PolygonStyleCreatorModuleJNI. delete releases the native builder only when it
 * is owned, then calls StyleCreator.delete.
 */
package org.belrotro.styles;

public class PolygonStyleCreator extends StyleCreator {
  private transient long swigCPtr;

  public PolygonStyleCreator() {
    // Builds a fresh native object and owns it.
    this(PolygonStyleCreatorModuleJNI.new_PolygonStyleCreator(), true);
  }

  public PolygonStyleCreator(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(PolygonStyleCreator obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static PolygonStyleCreator newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
    if (cPtr == 0) return null;
    // Reuses the Java wrapper already attached to the native object; null is passed because no
    // wrapper exists yet on this path.
    Object manager = PolygonStyleCreatorModuleJNI.PolygonStyleCreator_getManagerObject(cPtr, null);
    if (manager != null) return (PolygonStyleCreator) manager;
    String className = PolygonStyleCreatorModuleJNI.PolygonStyleCreator_getClassName(cPtr, null);
    PolygonStyleCreator result;
    try{
      Class<?> cls = Class.forName("org.belrotro.styles." + className);
      Class<?>[] paramTypes = { long.class, boolean.class };
      Object[] params = { cPtr, cMemoryOwn };
      result = (PolygonStyleCreator) cls.getDeclaredConstructor(paramTypes).newInstance(params);
    } catch (Exception ex) {
      org.belrotro.utils.Log.error("belrotro Mobile SDK: Could not instantiate class: " + className +" error: "+ ex.getMessage());
      result = null;
    }
    return result;
  }

  public PolygonStyle buildStyle() {
    long cPtr = PolygonStyleCreatorModuleJNI.PolygonStyleCreator_buildStyle(swigCPtr, this);
    // The built style comes back wrapped with ownership, so the caller's PolygonStyle frees it;
    // zero gives null.
    return (cPtr == 0) ? null : PolygonStyle.newInstanceWithPolymorphic(cPtr, true);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Ownership is dropped before freeing, so StyleCreator.delete does not free the same object
      // again.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PolygonStyleCreatorModuleJNI.delete_PolygonStyleCreator(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  protected void finalize() {
    delete();
  }

  public String getClassName() {
    return PolygonStyleCreatorModuleJNI.PolygonStyleCreator_getClassName(swigCPtr, this);
  }

  public LineStyle getLineStyle() {
    long cPtr = PolygonStyleCreatorModuleJNI.PolygonStyleCreator_getLineStyle(swigCPtr, this);
    return (cPtr == 0) ? null : LineStyle.newInstanceWithPolymorphic(cPtr, true);
  }

  public Object getManagerObject() {
    return PolygonStyleCreatorModuleJNI.PolygonStyleCreator_getManagerObject(swigCPtr, this);
  }

  public void setLineStyle(LineStyle lineStyle) {
    // A null lineStyle is sent as address 0 through LineStyle.getCPtr, together with the Java
    // reference.
    PolygonStyleCreatorModuleJNI.PolygonStyleCreator_setLineStyle(swigCPtr, this, LineStyle.getCPtr(lineStyle), lineStyle);
  }

  public long swigGetRawPtr() {
    return PolygonStyleCreatorModuleJNI.PolygonStyleCreator_swigGetRawPtr(swigCPtr, this);
  }

}
