/*
 * Java handle for a native list of polygon geometries. Each call is forwarded to
 * PolygonGeomModuleJNI with the handle's pointer. The get method rebuilds each element through
 * PolygonGeom.newInstanceWithPolymorphic, so a proxy that is already registered is reused. The
 * native vector is freed by delete or finalization only when this handle owns it.
 */
package org.belrotro.geometry;

public class PolygonGeomVector {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public PolygonGeomVector(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(PolygonGeomVector obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public PolygonGeomVector() {
		// Vectors created with or without a size are owned by this handle.
		this(PolygonGeomModuleJNI.new_PolygonGeomVector__SWIG_0(), true);
	}

	public PolygonGeomVector(long n) {
		this(PolygonGeomModuleJNI.new_PolygonGeomVector__SWIG_1(n), true);
	}

	public void add(PolygonGeom x) {
		// A null x is passed as a zero pointer through PolygonGeom.getCPtr.
		PolygonGeomModuleJNI.PolygonGeomVector_add(swigCPtr, this, PolygonGeom.getCPtr(x), x);
	}

	public long capacity() {
		return PolygonGeomModuleJNI.PolygonGeomVector_capacity(swigCPtr, this);
	}

	public void clear() {
		PolygonGeomModuleJNI.PolygonGeomVector_clear(swigCPtr, this);
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				// Clearing the flag before the free lets finalize call delete again without
				// freeing twice.
				swigCMemOwn = false;
				PolygonGeomModuleJNI.delete_PolygonGeomVector(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	@Override
	protected void finalize() {
		delete();
	}
	public PolygonGeom get(int index) {
		long cPtr = PolygonGeomModuleJNI.PolygonGeomVector_get(swigCPtr, this, index);
		// A zero pointer from native returns null without reflection.
		if(cPtr == 0){
			return null;
		}
		// Returns a registered proxy if one exists. Otherwise the new proxy takes ownership of the
		// element.
		return PolygonGeom.newInstanceWithPolymorphic(cPtr, true);
	}

	public boolean isEmpty() {
		return PolygonGeomModuleJNI.PolygonGeomVector_isEmpty(swigCPtr, this);
	}

	public void reserve(long n) {
		PolygonGeomModuleJNI.PolygonGeomVector_reserve(swigCPtr, this, n);
	}

	public void set(int index, PolygonGeom val) {
		PolygonGeomModuleJNI.PolygonGeomVector_set(swigCPtr, this, index, PolygonGeom.getCPtr(val), val);
	}

	public long size() {
		return PolygonGeomModuleJNI.PolygonGeomVector_size(swigCPtr, this);
	}

	public long swigGetRawPtr() {
		return PolygonGeomModuleJNI.PolygonGeomVector_swigGetRawPtr(swigCPtr, this);
	}

}
