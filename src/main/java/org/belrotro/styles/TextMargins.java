/*
 * Wraps a native set of four integer text margins that are read back through getters; its native
 * calls go through LabelStyleModuleJNI.
 */
package org.belrotro.styles;

public class TextMargins {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public TextMargins(int left, int top, int right, int bottom) {
    // Creates the native margins from left, top, right and bottom and owns them, so delete or
    // finalization frees them.
    this(LabelStyleModuleJNI.new_TextMargins(left, top, right, bottom), true);
  }

  public TextMargins(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(TextMargins obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Ownership is dropped before the free and the address is zeroed after, so a second delete
      // does nothing.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        LabelStyleModuleJNI.delete_TextMargins(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public int getBottom() {
    return LabelStyleModuleJNI.TextMargins_getBottom(swigCPtr, this);
  }

  public int getLeft() {
    return LabelStyleModuleJNI.TextMargins_getLeft(swigCPtr, this);
  }

  public int getRight() {
    return LabelStyleModuleJNI.TextMargins_getRight(swigCPtr, this);
  }

  public int getTop() {
    return LabelStyleModuleJNI.TextMargins_getTop(swigCPtr, this);
  }

  public long swigGetRawPtr() {
    return LabelStyleModuleJNI.TextMargins_swigGetRawPtr(swigCPtr, this);
  }

}
