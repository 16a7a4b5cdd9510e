/*
 * Java handle for a native list of line geometries. Every call goes through LineGeomModuleJNI. The
 * get method rebuilds each element through LineGeom.newInstanceWithPolymorphic. The native vector
 * is freed by delete or finalization only when this handle owns it.
 */
package org.belrotro.geometry;

public class LineGeomVector {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public LineGeomVector(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(LineGeomVector obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public LineGeomVector() {
		// Vectors created through either no-argument or sized constructor are owned, so delete
		// frees them.
		this(LineGeomModuleJNI.new_LineGeomVector__SWIG_0(), true);
	}

	public LineGeomVector(long n) {
		this(LineGeomModuleJNI.new_LineGeomVector__SWIG_1(n), true);
	}

	public void add(LineGeom x) {
		// A null x is passed as a zero pointer through LineGeom.getCPtr.
		LineGeomModuleJNI.LineGeomVector_add(swigCPtr, this, LineGeom.getCPtr(x), x);
	}

	public long capacity() {
		return LineGeomModuleJNI.LineGeomVector_capacity(swigCPtr, this);
	}

	public void clear() {
		LineGeomModuleJNI.LineGeomVector_clear(swigCPtr, this);
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				// Clearing the flag first makes a second delete, such as the one finalize runs,
				// skip the native free.
				swigCMemOwn = false;
				LineGeomModuleJNI.delete_LineGeomVector(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	@Override
	protected void finalize() {
		delete();
	}
	public LineGeom get(int index) {
		long cPtr = LineGeomModuleJNI.LineGeomVector_get(swigCPtr, this, index);
		// A zero pointer returns null before any reflection happens.
		if(cPtr == 0){
			return null;
		}
		// Returns a proxy already registered for this pointer if one exists. Otherwise the new
		// proxy takes ownership.
		return LineGeom.newInstanceWithPolymorphic(cPtr, true);
	}

	public boolean isEmpty() {
		return LineGeomModuleJNI.LineGeomVector_isEmpty(swigCPtr, this);
	}

	public void reserve(long n) {
		LineGeomModuleJNI.LineGeomVector_reserve(swigCPtr, this, n);
	}

	public void set(int index, LineGeom val) {
		LineGeomModuleJNI.LineGeomVector_set(swigCPtr, this, index, LineGeom.getCPtr(val), val);
	}

	public long size() {
		return LineGeomModuleJNI.LineGeomVector_size(swigCPtr, this);
	}

	public long swigGetRawPtr() {
		return LineGeomModuleJNI.LineGeomVector_swigGetRawPtr(swigCPtr, this);
	}

}
