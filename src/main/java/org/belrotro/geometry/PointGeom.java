/*
 * Wraps a native point geometry built from a single LngLat. Like the other subclasses, it keeps
 * its own pointer next to Geometry's. PointGeomModuleJNI calls use this pointer, while inherited
 * methods use the parent's. The delete method frees through the point-specific call and then runs
 * Geometry.delete, which by then only zeroes the parent pointer.
 */
package org.belrotro.geometry;

import java.lang.reflect.Constructor;

import org.belrotro.core.LngLat;
import org.belrotro.utils.Log;

public class PointGeom extends Geometry {
	/**
	 * Hides Geometry's private pointer. The constructor sets both to the same cPtr.
	 */
	private transient long swigCPtr;

	public PointGeom(long cPtr, boolean cMemoryOwn) {
		super(cPtr, cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(PointGeom obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * Returns a registered proxy if there is one. Otherwise it builds the class named by native
	 * code. Reflection errors, including a class that is not a PointGeom, are logged and give
	 * null.
	 */
	public static PointGeom newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn){
		if(cPtr == 0){
			return null;
		}
		Object proxy = PointGeomModuleJNI.PointGeom_getManagerObject(cPtr, null);
		if(proxy != null){
			return (PointGeom)proxy;
		}
		String dClassName = PointGeomModuleJNI.PointGeom_getClassName(cPtr, null);
		Class<?> dClass = null;
		PointGeom instance = null;
		try {
			dClass = Class.forName("org.belrotro.geometry."+dClassName);
			Class<?>[] ctorParams = {long.class, boolean.class};
			Object[] ctorParamValues = {cPtr, cMemoryOwn};
			Constructor<?> ctor = dClass.getDeclaredConstructor(ctorParams);
			instance = (PointGeom)ctor.newInstance(ctorParamValues);
		} catch(Exception err){
			Log.error("belrotro Mobile SDK: Could not instantiate class: "+dClassName+" error: "+err.getMessage());
		}
		return instance;
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				// Clearing the inherited flag keeps super.delete from calling delete_Geometry on
				// the same object.
				swigCMemOwn = false;
				PointGeomModuleJNI.delete_PointGeom(swigCPtr);
			}
			swigCPtr = 0;
		}
		// Zeroes the parent pointer so that getBounds and other inherited calls pass zero after
		// delete.
		super.delete();
	}

	@Override
	protected void finalize() {
		delete();
	}
	public PointGeom(LngLat pos) {
		// pos is passed by pointer and by reference. The resulting native point is owned here.
		this(PointGeomModuleJNI.new_PointGeom(LngLat.getCPtr(pos), pos), true);
	}

	public LngLat getCenterPos() {
		return new LngLat(PointGeomModuleJNI.PointGeom_getCenterPos(swigCPtr, this), true);
	}

	public String getClassName() {
		return PointGeomModuleJNI.PointGeom_getClassName(swigCPtr, this);
	}

	public Object getManagerObject() {
		return PointGeomModuleJNI.PointGeom_getManagerObject(swigCPtr, this);
	}

	public LngLat getPos() {
		// Each call returns a new owning LngLat.
		return new LngLat(PointGeomModuleJNI.PointGeom_getPos(swigCPtr, this), true);
	}

	public long swigGetRawPtr() {
		return PointGeomModuleJNI.PointGeom_swigGetRawPtr(swigCPtr, this);
	}

}
