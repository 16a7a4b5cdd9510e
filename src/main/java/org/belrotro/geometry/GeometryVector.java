/*
 * Java handle for a native list of geometries. Size, capacity, reserve, clear, get and set all go
 * through GeometryModuleJNI. The get method rebuilds each element as its concrete Geometry
 * subclass through Geometry.newInstanceWithPolymorphic. The native vector is freed by delete or
 * finalization only when this handle owns it.
 */
package org.belrotro.geometry;

public class GeometryVector {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public GeometryVector(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(GeometryVector obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public GeometryVector() {
		// A vector made here is owned, so delete or finalize frees it.
		this(GeometryModuleJNI.new_GeometryVector__SWIG_0(), true);
	}

	public GeometryVector(long n) {
		this(GeometryModuleJNI.new_GeometryVector__SWIG_1(n), true);
	}

	public void add(Geometry x) {
		// Both the pointer and the Java object are passed. A null x becomes a zero pointer through
		// Geometry.getCPtr.
		GeometryModuleJNI.GeometryVector_add(swigCPtr, this, Geometry.getCPtr(x), x);
	}

	public long capacity() {
		return GeometryModuleJNI.GeometryVector_capacity(swigCPtr, this);
	}

	public void clear() {
		GeometryModuleJNI.GeometryVector_clear(swigCPtr, this);
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				GeometryModuleJNI.delete_GeometryVector(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	@Override
	protected void finalize() {
		delete();
	}
	public Geometry get(int index) {
		long cPtr = GeometryModuleJNI.GeometryVector_get(swigCPtr, this, index);
		// A zero pointer from native returns null without calling the factory.
		if(cPtr == 0){
			return null;
		}
		// The element is marked as owning. If a proxy is already registered for this pointer, that
		// proxy is returned instead and the flag has no effect.
		return Geometry.newInstanceWithPolymorphic(cPtr, true);
	}

	public boolean isEmpty() {
		return GeometryModuleJNI.GeometryVector_isEmpty(swigCPtr, this);
	}

	public void reserve(long n) {
		GeometryModuleJNI.GeometryVector_reserve(swigCPtr, this, n);
	}

	public void set(int index, Geometry val) {
		GeometryModuleJNI.GeometryVector_set(swigCPtr, this, index, Geometry.getCPtr(val), val);
	}

	public long size() {
		return GeometryModuleJNI.GeometryVector_size(swigCPtr, this);
	}

	public long swigGetRawPtr() {
		return GeometryModuleJNI.GeometryVector_swigGetRawPtr(swigCPtr, this);
	}

}
