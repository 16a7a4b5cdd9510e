/*
 * Wraps a native color value held behind a pointer. Every accessor, equality and hash call is
 * forwarded through JNI with that pointer, and the wrapper frees the native object only while it
 * owns it.
 */
package org.belrotro.graphics;

public class ARGB {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Adopts an existing native pointer; cMemoryOwn decides whether delete or finalization will free
   * it.
   */
  public ARGB(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ARGB obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The owner flag is cleared before the native free and the pointer is zeroed afterwards, so
   * repeat calls do nothing and an explicit delete followed by finalization frees only once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ARGBModuleJNI.delete_ARGB(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ARGB() {
    this(ARGBModuleJNI.new_ARGB__SWIG_0(), true);
  }

  public ARGB(int argb) {
    this(ARGBModuleJNI.new_ARGB__SWIG_2(argb), true);
  }

  public ARGB(short r, short g, short b, short a) {
    this(ARGBModuleJNI.new_ARGB__SWIG_1(r, g, b, a), true);
  }

  private boolean equalsInternal(ARGB o) {
    return ARGBModuleJNI.ARGB_equalsInternal(swigCPtr, this, ARGB.getCPtr(o), o);
  }

  /**
   * Equality is decided natively on the wrapped values, not on wrapper identity; null and non-ARGB
   * arguments give false.
   */
  public boolean equals(Object obj) {
    if (obj instanceof ARGB)
      return equalsInternal((ARGB)obj);
    else
      return false;
  }

  public short getA() {
    return ARGBModuleJNI.ARGB_getA(swigCPtr, this);
  }

  public int getARGB() {
    return ARGBModuleJNI.ARGB_getARGB(swigCPtr, this);
  }

  public short getB() {
    return ARGBModuleJNI.ARGB_getB(swigCPtr, this);
  }

  public short getG() {
    return ARGBModuleJNI.ARGB_getG(swigCPtr, this);
  }

  public short getR() {
    return ARGBModuleJNI.ARGB_getR(swigCPtr, this);
  }

  private int hashCodeInternal() {
    return ARGBModuleJNI.ARGB_hashCodeInternal(swigCPtr, this);
  }

  public int hashCode() {
    return hashCodeInternal();
  }

  public long swigGetRawPtr() {
    return ARGBModuleJNI.ARGB_swigGetRawPtr(swigCPtr, this);
  }

  public String toString() {
    return ARGBModuleJNI.ARGB_toString(swigCPtr, this);
  }

}
