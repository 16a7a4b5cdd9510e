/*
 * Wraps a native line style builder whose width, click width, stretch factor and bitmap are set
 * here, with color inherited from StyleCreator. buildStyle turns the current settings into a
 * LineStyle wrapper. Every accessor forwards the stored native address and this wrapper to
 * LineStyleCreatorModuleJNI, so calls must come before delete.
 */
package org.belrotro.styles;

import org.belrotro.graphics.Bitmap;

public class LineStyleCreator extends StyleCreator {
  /**
   * Native address of the wrapped builder, kept separately from the private copy StyleCreator
   * holds; set in the constructor and zeroed by delete.
   */
  private transient long swigCPtr;

  public LineStyleCreator() {
    // The no-argument form creates a fresh native builder and takes ownership of it, so delete or
    // finalization frees it.
    this(LineStyleCreatorModuleJNI.new_LineStyleCreator(), true);
  }

  public LineStyleCreator(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(LineStyleCreator obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Reuses the Java wrapper already attached to the native object, so identity holds. Otherwise it
   * builds the class named by the native side, which needs a (long, boolean) constructor in
   * org.belrotro.styles. Returns null for a zero pointer or after logging any reflection or cast
   * failure.
   */
  public static LineStyleCreator newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
    if (cPtr == 0) return null;
    // Null is passed as the Java side because no wrapper object exists yet for this raw pointer.
    Object manager = LineStyleCreatorModuleJNI.LineStyleCreator_getManagerObject(cPtr, null);
    if (manager != null) return (LineStyleCreator) manager;
    String className = LineStyleCreatorModuleJNI.LineStyleCreator_getClassName(cPtr, null);
    LineStyleCreator result;
    try{
      Class<?> cls = Class.forName("org.belrotro.styles." + className);
      Class<?>[] paramTypes = { long.class, boolean.class };
      Object[] params = { cPtr, cMemoryOwn };
      result = (LineStyleCreator) cls.getDeclaredConstructor(paramTypes).newInstance(params);
    } catch (Exception ex) {
      org.belrotro.utils.Log.error("belrotro Mobile SDK: Could not instantiate class: " + className +" error: "+ ex.getMessage());
      result = null;
    }
    return result;
  }

  public LineStyle buildStyle() {
    long cPtr = LineStyleCreatorModuleJNI.LineStyleCreator_buildStyle(swigCPtr, this);
    // The built style is wrapped with ownership set, so the returned LineStyle frees it; a zero
    // result yields null rather than a wrapper.
    return (cPtr == 0) ? null : LineStyle.newInstanceWithPolymorphic(cPtr, true);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Ownership is cleared before the native free, so StyleCreator.delete, reached next, sees it
      // false and does not free the same object again; a repeat call finds a zero pointer and goes
      // straight to the superclass.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        LineStyleCreatorModuleJNI.delete_LineStyleCreator(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  protected void finalize() {
    delete();
  }

  public Bitmap getBitmap() {
    long cPtr = LineStyleCreatorModuleJNI.LineStyleCreator_getBitmap(swigCPtr, this);
    // Each call wraps the returned native bitmap in a new owning Bitmap, so two calls give two
    // distinct Java objects.
    return (cPtr == 0) ? null : new Bitmap(cPtr, true);
  }

  public String getClassName() {
    return LineStyleCreatorModuleJNI.LineStyleCreator_getClassName(swigCPtr, this);
  }

  public float getClickWidth() {
    return LineStyleCreatorModuleJNI.LineStyleCreator_getClickWidth(swigCPtr, this);
  }

  public Object getManagerObject() {
    return LineStyleCreatorModuleJNI.LineStyleCreator_getManagerObject(swigCPtr, this);
  }

  public float getStretchFactor() {
    return LineStyleCreatorModuleJNI.LineStyleCreator_getStretchFactor(swigCPtr, this);
  }

  public float getWidth() {
    return LineStyleCreatorModuleJNI.LineStyleCreator_getWidth(swigCPtr, this);
  }

  public void setBitmap(Bitmap bitmap) {
    LineStyleCreatorModuleJNI.LineStyleCreator_setBitmap(swigCPtr, this, Bitmap.getCPtr(bitmap), bitmap);
  }

  public void setClickWidth(float clickWidth) {
    LineStyleCreatorModuleJNI.LineStyleCreator_setClickWidth(swigCPtr, this, clickWidth);
  }

  public void setStretchFactor(float factor) {
    LineStyleCreatorModuleJNI.LineStyleCreator_setStretchFactor(swigCPtr, this, factor);
  }

  public void setWidth(float width) {
    LineStyleCreatorModuleJNI.LineStyleCreator_setWidth(swigCPtr, this, width);
  }

  public long swigGetRawPtr() {
    return LineStyleCreatorModuleJNI.LineStyleCreator_swigGetRawPtr(swigCPtr, this);
  }

}
