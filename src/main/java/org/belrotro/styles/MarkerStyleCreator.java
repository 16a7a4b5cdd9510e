/*
 * Mutable builder for native marker styles. Its setters push anchor point, bitmap, orientation
 * mode and size into the native object, and buildStyle turns them into a new MarkerStyle. All
 * calls forward the stored native address to MarkerStyleCreatorModuleJNI, so they must come before
 * delete. Ownership of the native object decides whether delete or finalization frees it before
 * control passes to BaseMarkerStyleCreator.delete.
 */
package org.belrotro.styles;

import org.belrotro.graphics.Bitmap;

public class MarkerStyleCreator extends BaseMarkerStyleCreator {
  /**
   * Own copy of the native address, set in the constructor and zeroed by delete.
   */
  private transient long swigCPtr;

  public MarkerStyleCreator() {
    // Creates a new native builder and owns it.
    this(MarkerStyleCreatorModuleJNI.new_MarkerStyleCreator(), true);
  }

  public MarkerStyleCreator(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(MarkerStyleCreator obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Returns the attached wrapper if present, else instantiates the native class by name in
   * org.belrotro.styles. Returns null on a zero pointer or any exception during construction or
   * cast.
   */
  public static MarkerStyleCreator newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
    if (cPtr == 0) return null;
    // Null is passed as the Java side because no wrapper object exists yet for this pointer.
    Object manager = MarkerStyleCreatorModuleJNI.MarkerStyleCreator_getManagerObject(cPtr, null);
    if (manager != null) return (MarkerStyleCreator) manager;
    String className = MarkerStyleCreatorModuleJNI.MarkerStyleCreator_getClassName(cPtr, null);
    MarkerStyleCreator result;
    try{
      Class<?> cls = Class.forName("org.belrotro.styles." + className);
      Class<?>[] paramTypes = { long.class, boolean.class };
      Object[] params = { cPtr, cMemoryOwn };
      result = (MarkerStyleCreator) cls.getDeclaredConstructor(paramTypes).newInstance(params);
    } catch (Exception ex) {
      org.belrotro.utils.Log.error("belrotro Mobile SDK: Could not instantiate class: " + className +" error: "+ ex.getMessage());
      result = null;
    }
    return result;
  }

  public MarkerStyle buildStyle() {
    long cPtr = MarkerStyleCreatorModuleJNI.MarkerStyleCreator_buildStyle(swigCPtr, this);
    // The result is wrapped with ownership through MarkerStyle.newInstanceWithPolymorphic, so the
    // returned style frees it; a zero pointer gives null.
    return (cPtr == 0) ? null : MarkerStyle.newInstanceWithPolymorphic(cPtr, true);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The ownership flag is reset before the native free, so the superclass delete called
      // afterwards does not free the same object again; a second call skips both steps.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MarkerStyleCreatorModuleJNI.delete_MarkerStyleCreator(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  protected void finalize() {
    delete();
  }

  public float getAnchorPointX() {
    return MarkerStyleCreatorModuleJNI.MarkerStyleCreator_getAnchorPointX(swigCPtr, this);
  }

  public float getAnchorPointY() {
    return MarkerStyleCreatorModuleJNI.MarkerStyleCreator_getAnchorPointY(swigCPtr, this);
  }

  public Bitmap getBitmap() {
    long cPtr = MarkerStyleCreatorModuleJNI.MarkerStyleCreator_getBitmap(swigCPtr, this);
    return (cPtr == 0) ? null : new Bitmap(cPtr, true);
  }

  public String getClassName() {
    return MarkerStyleCreatorModuleJNI.MarkerStyleCreator_getClassName(swigCPtr, this);
  }

  public Object getManagerObject() {
    return MarkerStyleCreatorModuleJNI.MarkerStyleCreator_getManagerObject(swigCPtr, this);
  }

  public MarkerOrientation getOrientationMode() {
    return MarkerOrientation.swigToEnum(MarkerStyleCreatorModuleJNI.MarkerStyleCreator_getOrientationMode(swigCPtr, this));
  }

  public float getSize() {
    return MarkerStyleCreatorModuleJNI.MarkerStyleCreator_getSize(swigCPtr, this);
  }

  public void setAnchorPoint(float x, float y) {
    // Sets both coordinates in one native call, whereas setAnchorPointX and setAnchorPointY change
    // one each.
    MarkerStyleCreatorModuleJNI.MarkerStyleCreator_setAnchorPoint(swigCPtr, this, x, y);
  }

  public void setAnchorPointX(float anchorPointX) {
    MarkerStyleCreatorModuleJNI.MarkerStyleCreator_setAnchorPointX(swigCPtr, this, anchorPointX);
  }

  public void setAnchorPointY(float anchorPointY) {
    MarkerStyleCreatorModuleJNI.MarkerStyleCreator_setAnchorPointY(swigCPtr, this, anchorPointY);
  }

  public void setBitmap(Bitmap bitmap) {
    // Passes both the native address of bitmap, which is 0 when bitmap is null via Bitmap.getCPtr,
    // and the Java object itself.
    MarkerStyleCreatorModuleJNI.MarkerStyleCreator_setBitmap(swigCPtr, this, Bitmap.getCPtr(bitmap), bitmap);
  }

  public void setOrientationMode(MarkerOrientation orientationMode) {
    // swigValue is called on the argument, so a null mode throws NullPointerException before the
    // native call.
    MarkerStyleCreatorModuleJNI.MarkerStyleCreator_setOrientationMode(swigCPtr, this, orientationMode.swigValue());
  }

  public void setSize(float size) {
    MarkerStyleCreatorModuleJNI.MarkerStyleCreator_setSize(swigCPtr, this, size);
  }

  public long swigGetRawPtr() {
    return MarkerStyleCreatorModuleJNI.MarkerStyleCreator_swigGetRawPtr(swigCPtr, this);
  }

}
