/*
 * Wraps a native line geometry built from a LngLatVector of positions. It keeps its own pointer
 * beside the one in Geometry: LineGeomModuleJNI calls use this one, while inherited methods such
 * as getBounds use the parent's. The constructor gives both the same value. The delete method
 * frees through the line-specific call first and then runs Geometry.delete.
 */
package org.belrotro.geometry;

import java.lang.reflect.Constructor;

import org.belrotro.core.LngLat;
import org.belrotro.core.LngLatVector;
import org.belrotro.utils.Log;

public class LineGeom extends Geometry {
	/**
	 * Hides Geometry's private field of the same name. It starts equal to the parent's pointer.
	 */
	private transient long swigCPtr;

	public LineGeom(long cPtr, boolean cMemoryOwn) {
		super(cPtr, cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(LineGeom obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * Performs the same lookup as Geometry.newInstanceWithPolymorphic, but through
	 * LineGeomModuleJNI. If the resolved class is not a LineGeom, the cast inside the try fails,
	 * the error is logged and null is returned.
	 */
	public static LineGeom newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn){
		if(cPtr == 0){
			return null;
		}
		Object proxy = LineGeomModuleJNI.LineGeom_getManagerObject(cPtr, null);
		if(proxy != null){
			return (LineGeom)proxy;
		}
		String dClassName = LineGeomModuleJNI.LineGeom_getClassName(cPtr, null);
		Class<?> dClass = null;
		LineGeom instance = null;
		try {
			dClass = Class.forName("org.belrotro.geometry."+dClassName);
			Class<?>[] ctorParams = {long.class, boolean.class};
			Object[] ctorParamValues = {cPtr, cMemoryOwn};
			Constructor<?> ctor = dClass.getDeclaredConstructor(ctorParams);
			instance = (LineGeom)ctor.newInstance(ctorParamValues);
		} catch(Exception err){
			Log.error("belrotro Mobile SDK: Could not instantiate class: "+dClassName+" error: "+err.getMessage());
		}
		return instance;
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				// swigCMemOwn is the inherited field. Clearing it here means super.delete skips
				// delete_Geometry and only zeroes the parent pointer, so the native object is
				// freed exactly once.
				swigCMemOwn = false;
				LineGeomModuleJNI.delete_LineGeom(swigCPtr);
			}
			swigCPtr = 0;
		}
		// Without this call the parent pointer stays set, and inherited methods would keep using
		// it after delete.
		super.delete();
	}

	@Override
	protected void finalize() {
		delete();
	}
	public LineGeom(LngLatVector poses) {
		// The new native line is owned by this proxy.
		this(LineGeomModuleJNI.new_LineGeom(LngLatVector.getCPtr(poses), poses), true);
	}

	public LngLat getCenterPos() {
		return new LngLat(LineGeomModuleJNI.LineGeom_getCenterPos(swigCPtr, this), true);
	}

	public String getClassName() {
		return LineGeomModuleJNI.LineGeom_getClassName(swigCPtr, this);
	}

	public Object getManagerObject() {
		return LineGeomModuleJNI.LineGeom_getManagerObject(swigCPtr, this);
	}

	public LngLatVector getPoses() {
		// Returned as an owning LngLatVector, which is freed separately from this line.
		return new LngLatVector(LineGeomModuleJNI.LineGeom_getPoses(swigCPtr, this), true);
	}

	public long swigGetRawPtr() {
		return LineGeomModuleJNI.LineGeom_swigGetRawPtr(swigCPtr, this);
	}

}
