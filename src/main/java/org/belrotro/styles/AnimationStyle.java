package org.belrotro.styles;

import java.lang.reflect.Constructor;

import org.belrotro.utils.Log;

/**
 * The animation style for `VectorElement`s. You can use
 * this style for any `VectorElement` (`Marker`,
 * `Point`, `Line` or `Polygon`).
 */
public class AnimationStyle {
  /**
   * Only getters are exposed here. Values are set on AnimationStyleBuilder and fixed by its
   * buildStyle().
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public AnimationStyle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * getCPtr, newInstanceWithPolymorphic and swigGetRawPtr are internal methods. Do not use them.
   */
  public static long getCPtr(AnimationStyle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * getCPtr, newInstanceWithPolymorphic and swigGetRawPtr are internal methods. Do not use them.
   */
  public static AnimationStyle newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
    AnimationStyle instance = null;

    // A zero handle gives null.
    if (cPtr != 0) {
      Object manager = AnimationStyleModuleJNI.AnimationStyle_getManagerObject(cPtr, null);
      // Reuses the Java object already tied to the native one instead of making a second wrapper.
      if (manager != null) {
        instance = (AnimationStyle)manager;
      } else {
        String className = AnimationStyleModuleJNI.AnimationStyle_getClassName(cPtr, null);
        try {
          // The concrete class is found by its native name in this package. Any reflection failure
          // is logged and gives null.
          Class<?> c = Class.forName("org.belrotro.styles." + className);
  
          Class<?>[] params = new Class<?>[] { long.class, boolean.class };
          Constructor<?> constructor = c.getDeclaredConstructor(params);

          Object[] args = new Object[] { cPtr, cMemoryOwn };
          instance = (AnimationStyle) constructor.newInstance(args);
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
    // Ownership is cleared before the native delete, so repeat calls never free the object twice.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AnimationStyleModuleJNI.delete_AnimationStyle(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String getClassName() {
    return AnimationStyleModuleJNI.AnimationStyle_getClassName(swigCPtr, this);
  }

  public Object getManagerObject() {
    return AnimationStyleModuleJNI.AnimationStyle_getManagerObject(swigCPtr, this);
  }

  /**
   * Duration of phase-in animation (in seconds).
   * @return 
   * Duration of phase-in animation (in seconds).
   */
  public float getPhaseInDuration() {
    return AnimationStyleModuleJNI.AnimationStyle_getPhaseInDuration(swigCPtr, this);
  }

  /**
   * Duration of phase-out animation (in seconds).
   * @return 
   * Duration of phase-out animation (in seconds).
   */
  public float getPhaseOutDuration() {
    return AnimationStyleModuleJNI.AnimationStyle_getPhaseOutDuration(swigCPtr, this);
  }

  /**
   * Relative speed of style animation.
   * @return 
   * Relative speed of style animation.
   */
  public float getRelativeSpeed() {
    return AnimationStyleModuleJNI.AnimationStyle_getRelativeSpeed(swigCPtr, this);
  }

  /**
   * Size animation type.
   * @return 
   * Size animation type.
   */
  public AnimationType getSizeAnimationType() {
    // The native int is mapped back to its AnimationType constant.
    return AnimationType.swigToEnum(AnimationStyleModuleJNI.AnimationStyle_getSizeAnimationType(swigCPtr, this));
  }

  /**
   * Fade animation type.
   * @return 
   * Fade animation type.
   */
  public AnimationType getFadeAnimationType() {
    return AnimationType.swigToEnum(AnimationStyleModuleJNI.AnimationStyle_getFadeAnimationType(swigCPtr, this));
  }

  public long swigGetRawPtr() {
    return AnimationStyleModuleJNI.AnimationStyle_swigGetRawPtr(swigCPtr, this);
  }

  public boolean equals(Object obj) {
    boolean equal = false;
    // Equality is by native pointer, so two distinct wrappers of the same native style are equal.
    if (obj instanceof AnimationStyle)
      equal = ((AnimationStyle)obj).swigGetRawPtr() == this.swigGetRawPtr();
    return equal;
  }

  public int hashCode() {
    // The 64-bit pointer is cut to its low 32 bits. Equal pointers always hash alike, and
    // different ones may collide: 0x100000010 and 0x10 both give 16.
    return (int) this.swigGetRawPtr();
  }

}
