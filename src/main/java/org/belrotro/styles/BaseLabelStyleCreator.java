package org.belrotro.styles;

import java.lang.reflect.Constructor;

import org.belrotro.utils.Log;

/**
 * The base label style creator object that is used 
 * to create `Label` style objects. You can specify 
 * values to set various label styles.
 * @see BaseLabelStyle 
 */
public class BaseLabelStyleCreator extends BaseMarkerStyleCreator {
  /**
   * Mutable creator for label styles, built on BaseMarkerStyleCreator. It shares that class's
   * ownership flag and keeps its own copy of the handle.
   */
  private transient long swigCPtr;

  public BaseLabelStyleCreator(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * getCPtr, newInstanceWithPolymorphic and swigGetRawPtr are internal methods. Do not use them.
   */
  public static long getCPtr(BaseLabelStyleCreator obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * getCPtr, newInstanceWithPolymorphic and swigGetRawPtr are internal methods. Do not use them.
   */
  public static BaseLabelStyleCreator newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
    BaseLabelStyleCreator instance = null;

    // A zero handle gives null.
    if (cPtr != 0) {
      Object manager = BaseLabelStyleCreatorModuleJNI.BaseLabelStyleCreator_getManagerObject(cPtr, null);
      // An existing Java object for this native creator is returned instead of a new wrapper.
      if (manager != null) {
        instance = (BaseLabelStyleCreator)manager;
      } else {
        String className = BaseLabelStyleCreatorModuleJNI.BaseLabelStyleCreator_getClassName(cPtr, null);
        try {
          // The concrete class is found by its native name in this package and needs a (long,
          // boolean) constructor. Any failure is logged and gives null.
          Class<?> c = Class.forName("org.belrotro.styles." + className);
  
          Class<?>[] params = new Class<?>[] { long.class, boolean.class };
          Constructor<?> constructor = c.getDeclaredConstructor(params);

          Object[] args = new Object[] { cPtr, cMemoryOwn };
          instance = (BaseLabelStyleCreator) constructor.newInstance(args);
        } catch (Exception e) {
          Log.error("belrotro Mobile SDK: Could not instantiate class: " + className + " error: " + e.getMessage());
        }
      }
    }

    return instance;
  }

  public synchronized void delete() {
    // Ownership is cleared before the native delete, so the BaseMarkerStyleCreator delete that
    // follows does not free the object a second time.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BaseLabelStyleCreatorModuleJNI.delete_BaseLabelStyleCreator(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public BaseLabelStyleCreator() {
    // Creates a new native creator that this object owns.
    this(BaseLabelStyleCreatorModuleJNI.new_BaseLabelStyleCreator(), true);
  }

  public BaseLabelStyle buildStyle() {
    // The Java side owns the built style, and a zero handle gives null. The result is typed
    // BaseLabelStyle, and its concrete subclass comes from the native class name.
    long cPtr = BaseLabelStyleCreatorModuleJNI.BaseLabelStyleCreator_buildStyle(swigCPtr, this);
    return (cPtr == 0) ? null : BaseLabelStyle.newInstanceWithPolymorphic(cPtr, true);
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
    return BaseLabelStyleCreatorModuleJNI.BaseLabelStyleCreator_getAnchorPointX(swigCPtr, this);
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
    return BaseLabelStyleCreatorModuleJNI.BaseLabelStyleCreator_getAnchorPointY(swigCPtr, this);
  }

  /**
   * Determines whether the label can be flipped 180 degrees
   * when the label's rotation is flipped.
   * @return True if the label can be flipped 180 degrees.
   */
  public boolean isFlippable() {
    return BaseLabelStyleCreatorModuleJNI.BaseLabelStyleCreator_isFlippable(swigCPtr, this);
  }

  /**
   * Sets both the anchor x and y position of the label. 
   * The values range from -1 to 1. The default value is 
   * 0.
   * 
   * <p>The alignment of a label relative to the rendered 
   * position is determined by the AnchorPoint.
   * </p>
   * @param x 
   * The anchor x.
   * @param y 
   * The anchor y.
   */
  public void setAnchorPoint(float x, float y) {
    // Both coordinates go to the native side in a single call.
    BaseLabelStyleCreatorModuleJNI.BaseLabelStyleCreator_setAnchorPoint(swigCPtr, this, x, y);
  }

  /**
   * Sets the anchor X position of the label. The values 
   * range from -1 to 1. The default value is 0.
   * 
   * <p>The horizontal alignment of a label relative to 
   * the rendered position is determined by the AnchorPointX 
   * when the Label Anchor is a horizontal alignment.
   * </p>
   * @param x 
   * The anchor x.
   */
  public void setAnchorPointX(float x) {
    BaseLabelStyleCreatorModuleJNI.BaseLabelStyleCreator_setAnchorPointX(swigCPtr, this, x);
  }

  /**
   * Sets the anchor Y position of the label. The values 
   * range from -1 to 1. The default value is 0.
   * 
   * <p>The vertical alignment of a label relative to the 
   * rendered position is determined by the AnchorPointY 
   * when the Label Anchor parameter is a vertical alignment.
   * </p>
   * @param y 
   * The anchor y.
   */
  public void setAnchorPointY(float y) {
    BaseLabelStyleCreatorModuleJNI.BaseLabelStyleCreator_setAnchorPointY(swigCPtr, this, y);
  }

  /**
   * Sets whether label can be flipped 180 degrees when the 
   * marker's rotation is flipped.
   * @param flippable The flippable parameter that determines whether the 
   * label can be flipped 180 degrees when the rotation is 
   * flipped.
   */
  public void setFlippable(boolean flippable) {
    BaseLabelStyleCreatorModuleJNI.BaseLabelStyleCreator_setFlippable(swigCPtr, this, flippable);
  }

  public String getClassName() {
    return BaseLabelStyleCreatorModuleJNI.BaseLabelStyleCreator_getClassName(swigCPtr, this);
  }

  public Object getManagerObject() {
    return BaseLabelStyleCreatorModuleJNI.BaseLabelStyleCreator_getManagerObject(swigCPtr, this);
  }

  public long swigGetRawPtr() {
    return BaseLabelStyleCreatorModuleJNI.BaseLabelStyleCreator_swigGetRawPtr(swigCPtr, this);
  }

  protected void finalize() {
    // Finalization releases an owned native creator if delete() was never called.
    delete();
  }

}
