/*
 * Base wrapper for native map layers: opacity, visibility, zoom range and refresh all forward to
 * JNI with the stored pointer. Subclasses keep their own pointer copies and chain delete back to
 * this one. newInstanceWithPolymorphic turns a raw pointer into a wrapper of the matching
 * subclass.
 */
package org.belrotro.layers;

import java.lang.reflect.Constructor;

import org.belrotro.core.Range;
import org.belrotro.utils.Log;

/**
 * Base class for all layers.
 */
public class Layer {
  private transient long swigCPtr;
  /**
   * Set when this wrapper is responsible for freeing the native layer; subclasses read and clear
   * it in their delete chain.
   */
  protected transient boolean swigCMemOwn;

  public Layer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Layer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        LayerModuleJNI.delete_Layer(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String getClassName() {
    return LayerModuleJNI.Layer_getClassName(swigCPtr, this);
  }

  public Object getManagerObject() {
    return LayerModuleJNI.Layer_getManagerObject(swigCPtr, this);
  }

  /**
   * Returns the opacity of the layer.
   */
  public float getOpacity() {
    return LayerModuleJNI.Layer_getOpacity(swigCPtr, this);
  }

  /**
   * Returns visibility zoom range of this layer
   */
  public Range getVisibleZoomRange() {
    // The returned native range is wrapped as owned by the new Range, so it is freed along with
    // that wrapper.
    return new Range(LayerModuleJNI.Layer_getVisibleZoomRange(swigCPtr, this), true);
  }

  /**
   * Returns visibility of this layer
   */
  public boolean isVisible() {
    return LayerModuleJNI.Layer_isVisible(swigCPtr, this);
  }

  /**
   * Reloads and redraws all data in this layer
   */
  public void refresh() {
    LayerModuleJNI.Layer_refresh(swigCPtr, this);
  }

  /**
   * Sets the opacity of the layer.
   */
  public void setOpacity(float opacity) {
    LayerModuleJNI.Layer_setOpacity(swigCPtr, this, opacity);
  }

  /**
   * Sets visibility of this layer
   */
  public void setVisible(boolean visible) {
    LayerModuleJNI.Layer_setVisible(swigCPtr, this, visible);
  }

  /**
   * Sets visibility zoom range of this layer
   */
  public void setVisibleZoomRange(Range visibleZoomRange) {
    LayerModuleJNI.Layer_setVisibleZoomRange(swigCPtr, this, Range.getCPtr(visibleZoomRange), visibleZoomRange);
  }

  public long swigGetRawPtr() {
    return LayerModuleJNI.Layer_swigGetRawPtr(swigCPtr, this);
  }

  /**
   * Equality follows the native raw address, so wrappers created separately for one layer, such as
   * those from LayerVector.get, compare equal.
   */
  @Override
  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof Layer)
      equal = ((Layer)obj).swigGetRawPtr() == this.swigGetRawPtr();
    return equal;
  }

  @Override
  public int hashCode() { return (int)swigGetRawPtr(); }

  /**
   * A zero pointer gives null. If the native layer already has a Java object attached, that object
   * is returned and cMemoryOwn is ignored. Otherwise the native class name picks the class; for
   * example, "VectorElementLayer" loads org.belrotro.layers.VectorElementLayer, and its (long,
   * boolean) constructor builds the wrapper. Any reflection failure is logged and yields null.
   */
  public static Layer newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
    if (cPtr == 0)
      return null;
    Object manager = LayerModuleJNI.Layer_getManagerObject(cPtr, null);
    if (manager != null)
      return (Layer) manager;
    String type = LayerModuleJNI.Layer_getClassName(cPtr, null);
    // create new instance from string
    Layer result = null;
    Class<?> resultClass = null;
    Class<?>[] paramTypes = new Class[] { long.class, boolean.class };
    Object[] params = new Object[] { cPtr, cMemoryOwn };

    try {
      resultClass = Class.forName("org.belrotro.layers." + type);
      Constructor<?> constructor = resultClass.getDeclaredConstructor(paramTypes);
      result = (Layer)constructor.newInstance(params);
    }
    catch (Exception e) {
      Log.error("belrotro Mobile SDK: Could not instantiate class: " + type + " error: " + e.getMessage());
    }
    return result;
  }
}
