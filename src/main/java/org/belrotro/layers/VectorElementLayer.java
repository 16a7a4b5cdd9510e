/*
 * Wraps a native vector layer that holds elements: single or batch add, remove, replace and clear
 * are forwarded through JNI, and getAll returns a newly wrapped element list. It sits on
 * VectorLayer and Layer, each of which keeps its own pointer copy, and deletion runs down that
 * chain once.
 */
package org.belrotro.layers;

import java.lang.reflect.Constructor;

import org.belrotro.utils.Log;
import org.belrotro.vectorelements.Element;
import org.belrotro.vectorelements.ElementVector;

/**
 * Vector layer that hosts vector elements.
 */
public class VectorElementLayer extends VectorLayer {
  private transient long swigCPtr;

  public VectorElementLayer(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(VectorElementLayer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Only this level frees the native object when it is owned; clearing the inherited flag leaves
   * the VectorLayer and Layer deletes just zeroing their copies.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        VectorElementLayerModuleJNI.delete_VectorElementLayer(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void add(Element element) {
    VectorElementLayerModuleJNI.VectorElementLayer_add(swigCPtr, this, Element.getCPtr(element), element);
  }

  public void addAll(ElementVector elements) {
    VectorElementLayerModuleJNI.VectorElementLayer_addAll(swigCPtr, this, ElementVector.getCPtr(elements), elements);
  }

  public void clear() {
    VectorElementLayerModuleJNI.VectorElementLayer_clear(swigCPtr, this);
  }

  /**
   * The returned native list is wrapped as owned, so the ElementVector frees it on delete or
   * collection.
   */
  public ElementVector getAll() {
    return new ElementVector(VectorElementLayerModuleJNI.VectorElementLayer_getAll(swigCPtr, this), true);
  }

  public String getClassName() {
    return VectorElementLayerModuleJNI.VectorElementLayer_getClassName(swigCPtr, this);
  }

  public Object getManagerObject() {
    return VectorElementLayerModuleJNI.VectorElementLayer_getManagerObject(swigCPtr, this);
  }

  /**
   * The result comes from native code; the Java side keeps no element list of its own.
   */
  public boolean remove(Element element) {
    return VectorElementLayerModuleJNI.VectorElementLayer_remove(swigCPtr, this, Element.getCPtr(element), element);
  }

  public boolean removeAll(ElementVector elements) {
    return VectorElementLayerModuleJNI.VectorElementLayer_removeAll(swigCPtr, this, ElementVector.getCPtr(elements), elements);
  }

  public void setAll(ElementVector elements) {
    VectorElementLayerModuleJNI.VectorElementLayer_setAll(swigCPtr, this, ElementVector.getCPtr(elements), elements);
  }

  public long swigGetRawPtr() {
    return VectorElementLayerModuleJNI.VectorElementLayer_swigGetRawPtr(swigCPtr, this);
  }

  /**
   * Same factory as in Layer but typed for this class. An attached Java object is returned as is;
   * otherwise the class named by the native side is built through its (long, boolean) constructor,
   * and failures are logged and give null.
   */
  public static VectorElementLayer newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
    if (cPtr == 0)
      return null;
    Object manager = VectorElementLayerModuleJNI.VectorElementLayer_getManagerObject(cPtr, null);
    if (manager != null)
      return (VectorElementLayer) manager;
    String type = VectorElementLayerModuleJNI.VectorElementLayer_getClassName(cPtr, null);
    // create new instance from string
    VectorElementLayer result = null;
    Class<?> resultClass = null;
    Class<?>[] paramTypes = new Class[] { long.class, boolean.class };
    Object[] params = new Object[] { cPtr, cMemoryOwn };

    try {
      resultClass = Class.forName("org.belrotro.layers." + type);
      Constructor<?> constructor = resultClass.getDeclaredConstructor(paramTypes);
      result = (VectorElementLayer)constructor.newInstance(params);
    }
    catch (Exception e) {
      Log.error("belrotro Mobile SDK: Could not instantiate class: " + type + " error: " + e.getMessage());
    }
    return result;
  }

  /**
   * Collection runs the full delete chain starting at this level.
   */
  @Override
  protected void finalize() {
    delete();
  }

}
