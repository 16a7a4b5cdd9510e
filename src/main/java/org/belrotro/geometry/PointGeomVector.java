/*
 * Java handle for a native list of point geometries. Each call is forwarded to PointGeomModuleJNI
 * with the handle's pointer. The get method rebuilds each element through
 * PointGeom.newInstanceWithPolymorphic. The native vector is freed by delete or finalization only
 * when this handle owns it.
 */
package org.belrotro.geometry;

public class PointGeomVector {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public PointGeomVector(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(PointGeomVector obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public PointGeomVector() {
		// The no-argument and sized constructors both produce an owned vector.
		this(PointGeomModuleJNI.new_PointGeomVector__SWIG_0(), true);
	}

	public PointGeomVector(long n) {
		this(PointGeomModuleJNI.new_PointGeomVector__SWIG_1(n), true);
	}

	public void add(PointGeom x) {
		// A null x becomes a zero pointer through PointGeom.getCPtr.
		PointGeomModuleJNI.PointGeomVector_add(swigCPtr, this, PointGeom.getCPtr(x), x);
	}

	public long capacity() {
		return PointGeomModuleJNI.PointGeomVector_capacity(swigCPtr, this);
	}

	public void clear() {
		PointGeomModuleJNI.PointGeomVector_clear(swigCPtr, this);
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				// The flag is cleared before the native free, which makes a repeated delete
				// harmless. The pointer is zeroed even when this handle does not own the vector.
				swigCMemOwn = false;
				PointGeomModuleJNI.delete_PointGeomVector(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	@Override
	protected void finalize() {
		delete();
	}
	public PointGeom get(int index) {
		long cPtr = PointGeomModuleJNI.PointGeomVector_get(swigCPtr, this, index);
		// A zero element pointer returns null directly.
		if(cPtr == 0){
			return null;
		}
		// Reuses a registered proxy when one exists. Otherwise the new PointGeom owns the element.
		return PointGeom.newInstanceWithPolymorphic(cPtr, true);
	}

	public boolean isEmpty() {
		return PointGeomModuleJNI.PointGeomVector_isEmpty(swigCPtr, this);
	}

	public void reserve(long n) {
		PointGeomModuleJNI.PointGeomVector_reserve(swigCPtr, this, n);
	}

	public void set(int index, PointGeom val) {
		PointGeomModuleJNI.PointGeomVector_set(swigCPtr, this, index, PointGeom.getCPtr(val), val);
	}

	public long size() {
		return PointGeomModuleJNI.PointGeomVector_size(swigCPtr, this);
	}

	public long swigGetRawPtr() {
		return PointGeomModuleJNI.PointGeomVector_swigGetRawPtr(swigCPtr, this);
	}

}
