/*
 * Wraps a native polygon geometry. It can be built from an outer ring, from an outer ring plus
 * hole rings, or from a full list of rings. Queries return the outer positions, the holes, or all
 * rings as new owning native vectors. It keeps its own pointer beside Geometry's.
 * PolygonGeomModuleJNI calls use this pointer, while inherited calls use the parent's. The delete
 * method frees through the polygon-specific call first, then runs Geometry.delete.
 */
package org.belrotro.geometry;

import java.lang.reflect.Constructor;

import org.belrotro.core.LngLat;
import org.belrotro.core.LngLatVector;
import org.belrotro.core.LngLatVectorVector;
import org.belrotro.utils.Log;

public class PolygonGeom extends Geometry {
	/**
	 * Hides Geometry's private pointer. Both hold the same value from construction until delete.
	 */
	private transient long swigCPtr;

	public PolygonGeom(long cPtr, boolean cMemoryOwn) {
		super(cPtr, cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(PolygonGeom obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * Performs the same lookup as Geometry.newInstanceWithPolymorphic, but through
	 * PolygonGeomModuleJNI. If the class is not a PolygonGeom, the cast fails inside the try, the
	 * error is logged and null is returned.
	 */
	public static PolygonGeom newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn){
		if(cPtr == 0){
			return null;
		}
		Object proxy = PolygonGeomModuleJNI.PolygonGeom_getManagerObject(cPtr, null);
		if(proxy != null){
			return (PolygonGeom)proxy;
		}
		String dClassName = PolygonGeomModuleJNI.PolygonGeom_getClassName(cPtr, null);
		Class<?> dClass = null;
		PolygonGeom instance = null;
		try {
			dClass = Class.forName("org.belrotro.geometry."+dClassName);
			Class<?>[] ctorParams = {long.class, boolean.class};
			Object[] ctorParamValues = {cPtr, cMemoryOwn};
			Constructor<?> ctor = dClass.getDeclaredConstructor(ctorParams);
			instance = (PolygonGeom)ctor.newInstance(ctorParamValues);
		} catch(Exception err){
			Log.error("belrotro Mobile SDK: Could not instantiate class: "+dClassName+" error: "+err.getMessage());
		}
		return instance;
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				// This clears the inherited flag, so the super.delete call below only zeroes the
				// parent pointer and never frees the native object a second time.
				swigCMemOwn = false;
				PolygonGeomModuleJNI.delete_PolygonGeom(swigCPtr);
			}
			swigCPtr = 0;
		}
		// After this, inherited methods such as getBounds pass zero instead of the freed pointer.
		super.delete();
	}

	@Override
	protected void finalize() {
		delete();
	}
	public PolygonGeom(LngLatVector poses) {
		// Only the outer positions are given. The created native polygon is owned here.
		this(PolygonGeomModuleJNI.new_PolygonGeom__SWIG_0(LngLatVector.getCPtr(poses), poses), true);
	}

	public PolygonGeom(LngLatVector poses, LngLatVectorVector holesPoses) {
		// The outer ring and the holes are passed as separate native vectors.
		this(PolygonGeomModuleJNI.new_PolygonGeom__SWIG_1(LngLatVector.getCPtr(poses), poses, LngLatVectorVector.getCPtr(holesPoses), holesPoses), true);
	}

	public PolygonGeom(LngLatVectorVector rings) {
		// All rings are given in one vector of vectors. How that vector is split into outer ring
		// and holes is decided natively.
		this(PolygonGeomModuleJNI.new_PolygonGeom__SWIG_2(LngLatVectorVector.getCPtr(rings), rings), true);
	}

	public LngLat getCenterPos() {
		return new LngLat(PolygonGeomModuleJNI.PolygonGeom_getCenterPos(swigCPtr, this), true);
	}

	public String getClassName() {
		return PolygonGeomModuleJNI.PolygonGeom_getClassName(swigCPtr, this);
	}

	public LngLatVectorVector getHoles() {
		// Each call returns a new owning LngLatVectorVector.
		return new LngLatVectorVector(PolygonGeomModuleJNI.PolygonGeom_getHoles(swigCPtr, this), true);
	}

	public Object getManagerObject() {
		return PolygonGeomModuleJNI.PolygonGeom_getManagerObject(swigCPtr, this);
	}

	public LngLatVector getPoses() {
		// Each call returns a new owning LngLatVector.
		return new LngLatVector(PolygonGeomModuleJNI.PolygonGeom_getPoses(swigCPtr, this), true);
	}

	public LngLatVectorVector getRings() {
		// Each call returns a new owning LngLatVectorVector, separate from the one returned by
		// getHoles.
		return new LngLatVectorVector(PolygonGeomModuleJNI.PolygonGeom_getRings(swigCPtr, this), true);
	}

	public long swigGetRawPtr() {
		return PolygonGeomModuleJNI.PolygonGeom_swigGetRawPtr(swigCPtr, this);
	}

}
