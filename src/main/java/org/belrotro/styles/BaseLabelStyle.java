package org.belrotro.styles;

import java.lang.reflect.Constructor;

import org.belrotro.utils.Log;

/**
 * The base label style object used to specify styles for 
 * `Label`s.
 * @see Label 
 */
public class BaseLabelStyle extends BaseMarkerStyle {
  /**
   * Label style built on BaseMarkerStyle. It keeps its own copy of the native handle and shares
   * the ownership flag with the superclass.
   */
  private transient long swigCPtr;

  public BaseLabelStyle(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    // The superclass receives the same handle and flag, so both levels refer to one native object.
    swigCPtr = cPtr;
  }

  /**
   * getCPtr, newInstanceWithPolymorphic and swigGetRawPtr are internal methods. Do not use them.
   */
  public static long getCPtr(BaseLabelStyle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * getCPtr, newInstanceWithPolymorphic and swigGetRawPtr are internal methods. Do not use them.
   */
  public static BaseLabelStyle newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
    BaseLabelStyle instance = null;

    // A zero handle gives null.
    if (cPtr != 0) {
      Object manager = BaseLabelStyleModuleJNI.BaseLabelStyle_getManagerObject(cPtr, null);
      // A Java object already tied to the native one is returned as is.
      if (manager != null) {
        instance = (BaseLabelStyle)manager;
      } else {
        String className = BaseLabelStyleModuleJNI.BaseLabelStyle_getClassName(cPtr, null);
        try {
          // Otherwise the concrete class is found by its native name in this package. It needs a
          // (long, boolean) constructor; failures are logged and give null.
          Class<?> c = Class.forName("org.belrotro.styles." + className);
  
          Class<?>[] params = new Class<?>[] { long.class, boolean.class };
          Constructor<?> constructor = c.getDeclaredConstructor(params);

          Object[] args = new Object[] { cPtr, cMemoryOwn };
          instance = (BaseLabelStyle) constructor.newInstance(args);
        } catch (Exception e) {
          Log.error("belrotro Mobile SDK: Could not instantiate class: " + className + " error: " + e.getMessage());
        }
      }
    }

    return instance;
  }

  public synchronized void delete() {
    // Ownership is cleared before the native delete, so the BaseMarkerStyle delete that follows
    // does not free the same object again. The local handle is zeroed in either case.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BaseLabelStyleModuleJNI.delete_BaseLabelStyle(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Gets the anchor point X coordinate of the label. The 
   * values range from -1 to 1. The default value is 0.
   * 
   * <p>The horizontal alignment of a label relative to 
   * the rendered position is determined by the 
   * AnchorPointX when the Label Anchor is a horizontal 
   * alignment.
   * </p>
   * @return 
   * Anchor x position of the label.
   * @note 
   * The anchor point X coordinate of the label.
   */
  public float getAnchorPointX() {
    return BaseLabelStyleModuleJNI.BaseLabelStyle_getAnchorPointX(swigCPtr, this);
  }

  /**
   * Gets the anchor point Y coordinate of the label. The 
   * values range from -1 to 1. The default value is 0.
   * 
   * <p>The vertical alignment of a label relative to the 
   * rendered position is determined by the AnchorPointY 
   * when the Label Anchor parameter is a vertical alignment.
   * </p>
   * @return 
   * Anchor y position of the label.
   * @note 
   * The anchor point Y coordinate of the label.
   */
  public float getAnchorPointY() {
    return BaseLabelStyleModuleJNI.BaseLabelStyle_getAnchorPointY(swigCPtr, this);
  }

  /**
   * Determines whether the label can be flipped 180 degrees
   * when the marker's rotation is flipped.
   * @return True if the label can be flipped 180 degrees.
   * @note True if the label can be flipped 180 degrees.
   */
  public boolean isFlippable() {
    return BaseLabelStyleModuleJNI.BaseLabelStyle_isFlippable(swigCPtr, this);
  }

  public String getClassName() {
    return BaseLabelStyleModuleJNI.BaseLabelStyle_getClassName(swigCPtr, this);
  }

  public Object getManagerObject() {
    return BaseLabelStyleModuleJNI.BaseLabelStyle_getManagerObject(swigCPtr, this);
  }

  public long swigGetRawPtr() {
    return BaseLabelStyleModuleJNI.BaseLabelStyle_swigGetRawPtr(swigCPtr, this);
  }

  protected void finalize() {
    // Finalization releases an owned native style if delete() was never called.
    delete();
  }

}
