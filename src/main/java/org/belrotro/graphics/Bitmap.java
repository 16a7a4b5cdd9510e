/*
 * Wraps a native bitmap through a pointer, forwarding size and pixel queries via JNI and freeing
 * the native object once if it owns it.
 */
package org.belrotro.graphics;

import org.belrotro.core.BinArray;

public class Bitmap {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Bitmap(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Bitmap obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BitmapModuleJNI.delete_Bitmap(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long getHeight() {
    return BitmapModuleJNI.Bitmap_getHeight(swigCPtr, this);
  }

  /**
   * A zero pointer from native becomes null; otherwise the returned buffer is wrapped as owned, so
   * its wrapper frees it.
   */
  public BinArray getPixelData() {
    long cPtr = BitmapModuleJNI.Bitmap_getPixelData(swigCPtr, this);
    return (cPtr == 0) ? null : new BinArray(cPtr, true);
  }

  public Bitmap getRGBABitmap() {
    long cPtr = BitmapModuleJNI.Bitmap_getRGBABitmap(swigCPtr, this);
    return (cPtr == 0) ? null : new Bitmap(cPtr, true);
  }

  public long getWidth() {
    return BitmapModuleJNI.Bitmap_getWidth(swigCPtr, this);
  }

  public long swigGetRawPtr() {
    return BitmapModuleJNI.Bitmap_swigGetRawPtr(swigCPtr, this);
  }

  /**
   * Two wrappers are equal when the native side reports the same raw address, so separate wrappers
   * of one bitmap compare equal.
   */
  @Override
  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof Bitmap)
      equal = ((Bitmap)obj).swigGetRawPtr() == this.swigGetRawPtr();
    return equal;
  }

  /**
   * The cast keeps only the low 32 bits of that address, which stays consistent with equals.
   */
  @Override
  public int hashCode() { return (int)swigGetRawPtr(); }
}
