/*
 * Wraps a native list of layers: additions, replacements and reads pass through JNI, and elements
 * come back as wrappers of their concrete layer class.
 */
package org.belrotro.layers;

public class LayerVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public LayerVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(LayerVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        LayerModuleJNI.delete_LayerVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public LayerVector() {
    this(LayerModuleJNI.new_LayerVector__SWIG_0(), true);
  }

  public LayerVector(long capacity) {
    this(LayerModuleJNI.new_LayerVector__SWIG_1(capacity), true);
  }

  /**
   * Both the layer's native pointer and the Java object are handed over; a null layer is sent as
   * pointer zero.
   */
  public void add(Layer obj) {
    LayerModuleJNI.LayerVector_add(swigCPtr, this, Layer.getCPtr(obj), obj);
  }

  public long capacity() {
    return LayerModuleJNI.LayerVector_capacity(swigCPtr, this);
  }

  public void clear() {
    LayerModuleJNI.LayerVector_clear(swigCPtr, this);
  }

  /**
   * Each call builds a fresh owned wrapper unless the native layer already has a Java object
   * attached. Two calls for the same index may therefore give distinct objects, which still
   * compare equal.
   */
  public Layer get(int index) {
    long cPtr = LayerModuleJNI.LayerVector_get(swigCPtr, this, index);
    return (cPtr == 0) ? null : Layer.newInstanceWithPolymorphic(cPtr, true);
  }

  public boolean isEmpty() {
    return LayerModuleJNI.LayerVector_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    LayerModuleJNI.LayerVector_reserve(swigCPtr, this, n);
  }

  public void set(int index, Layer val) {
    LayerModuleJNI.LayerVector_set(swigCPtr, this, index, Layer.getCPtr(val), val);
  }

  /**
   * Size and capacity are returned as long, while get and set take an int index.
   */
  public long size() {
    return LayerModuleJNI.LayerVector_size(swigCPtr, this);
  }

  public long swigGetRawPtr() {
    return LayerModuleJNI.LayerVector_swigGetRawPtr(swigCPtr, this);
  }

}
