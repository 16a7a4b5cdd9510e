package org.belrotro.styles;

import java.lang.reflect.Constructor;

import org.belrotro.utils.Log;

/**
 * A `class` for building `AnimationStyle` objects.
 */
public class AnimationStyleBuilder {
  /**
   * Mutable builder. Set durations, speed and animation types, then call buildStyle().
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public AnimationStyleBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * getCPtr, newInstanceWithPolymorphic and swigGetRawPtr are internal methods. Do not use them.
   */
  public static long getCPtr(AnimationStyleBuilder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * getCPtr, newInstanceWithPolymorphic and swigGetRawPtr are internal methods. Do not use them.
   */
  public static AnimationStyleBuilder newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
    AnimationStyleBuilder instance = null;

    if (cPtr != 0) {
      // Gives back the Java object already tied to this native builder, if there is one.
      Object manager = AnimationStyleBuilderModuleJNI.AnimationStyleBuilder_getManagerObject(cPtr, null);
      if (manager != null) {
        instance = (AnimationStyleBuilder)manager;
      } else {
        String className = AnimationStyleBuilderModuleJNI.AnimationStyleBuilder_getClassName(cPtr, null);
        try {
          // The class must exist in this package with a (long, boolean) constructor. Otherwise the
          // failure is logged and null is returned.
          Class<?> c = Class.forName("org.belrotro.styles." + className);
  
          Class<?>[] params = new Class<?>[] { long.class, boolean.class };
          Constructor<?> constructor = c.getDeclaredConstructor(params);

          Object[] args = new Object[] { cPtr, cMemoryOwn };
          instance = (AnimationStyleBuilder) constructor.newInstance(args);
        } catch (Exception e) {
          Log.error("belrotro Mobile SDK: Could not instantiate class: " + className + " error: " + e.getMessage());
        }
      }
    }

    return instance;
  }

  protected void finalize() {
    // Finalization frees an owned native builder if delete() was never called.
    delete();
  }

  public synchronized void delete() {
    // With no superclass, delete() frees only this builder. Ownership is cleared first, so a
    // second call does nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AnimationStyleBuilderModuleJNI.delete_AnimationStyleBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public AnimationStyleBuilder() {
    // Creates a new native builder that this object owns.
    this(AnimationStyleBuilderModuleJNI.new_AnimationStyleBuilder(), true);
  }

  public AnimationStyle buildStyle() {
    // The Java side owns the returned style, and a zero handle gives null.
    long cPtr = AnimationStyleBuilderModuleJNI.AnimationStyleBuilder_buildStyle(swigCPtr, this);
    return (cPtr == 0) ? null : AnimationStyle.newInstanceWithPolymorphic(cPtr, true);
  }

  public void setFadeAnimationType(AnimationType type) {
    // type must not be null, since its swigValue() is read before the native call.
    AnimationStyleBuilderModuleJNI.AnimationStyleBuilder_setFadeAnimationType(swigCPtr, this, type.swigValue());
  }

  public String getClassName() {
    return AnimationStyleBuilderModuleJNI.AnimationStyleBuilder_getClassName(swigCPtr, this);
  }

  public Object getManagerObject() {
    return AnimationStyleBuilderModuleJNI.AnimationStyleBuilder_getManagerObject(swigCPtr, this);
  }

  /**
   * Get duration of phase-in animation (in seconds).
   * @return 
   * Duration for phase-in animation in seconds.
   */
  public float getPhaseInDuration() {
    return AnimationStyleBuilderModuleJNI.AnimationStyleBuilder_getPhaseInDuration(swigCPtr, this);
  }

  /**
   * Get duration of phase-out animation (in seconds).
   * @return 
   * Duration for phase-out animation in seconds.
   */
  public float getPhaseOutDuration() {
    return AnimationStyleBuilderModuleJNI.AnimationStyleBuilder_getPhaseOutDuration(swigCPtr, this);
  }

  /**
   * Get relative speed of style animation.
   * @return 
   * Relative style animation speed.
   */
  public float getRelativeSpeed() {
    return AnimationStyleBuilderModuleJNI.AnimationStyleBuilder_getRelativeSpeed(swigCPtr, this);
  }

  /**
   * Get size animation type.
   * @return 
   * Size animation type.
   */
  public AnimationType getSizeAnimationType() {
    return AnimationType.swigToEnum(AnimationStyleBuilderModuleJNI.AnimationStyleBuilder_getSizeAnimationType(swigCPtr, this));
  }

  /**
   * Get fade animation type.
   * @return 
   * Fade animation type.
   */
  public AnimationType getFadeAnimationType() {
    return AnimationType.swigToEnum(AnimationStyleBuilderModuleJNI.AnimationStyleBuilder_getFadeAnimationType(swigCPtr, this));
  }

  /**
   * Sets duration of phase-in animation (in second).
   * @param seconds The duration for phase-in animation in second.
   */
  public void setPhaseInDuration(float seconds) {
    // Takes a float in seconds, for example 0.25 for a quarter-second phase-in.
    AnimationStyleBuilderModuleJNI.AnimationStyleBuilder_setPhaseInDuration(swigCPtr, this, seconds);
  }

  /**
   * Sets duration of phase-out animation (in second).
   * @param seconds The duration for phase-out animation in second.
   */
  public void setPhaseOutDuration(float seconds) {
    AnimationStyleBuilderModuleJNI.AnimationStyleBuilder_setPhaseOutDuration(swigCPtr, this, seconds);
  }

  /**
   * Sets relative speed of style animation.
   * @param animationSpeed The relative speed of style animation.
   */
  public void setRelativeSpeed(float animationSpeed) {
    AnimationStyleBuilderModuleJNI.AnimationStyleBuilder_setRelativeSpeed(swigCPtr, this, animationSpeed);
  }

  /**
   * Sets size animation type.
   * @param type The size animation type.
   */
  public void setSizeAnimationType(AnimationType type) {
    // type must not be null, for the same reason as in setFadeAnimationType.
    AnimationStyleBuilderModuleJNI.AnimationStyleBuilder_setSizeAnimationType(swigCPtr, this, type.swigValue());
  }

  public long swigGetRawPtr() {
    return AnimationStyleBuilderModuleJNI.AnimationStyleBuilder_swigGetRawPtr(swigCPtr, this);
  }

}
