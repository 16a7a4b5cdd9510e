/*
 * Wraps a native geometry object held as a long pointer, together with a flag that says whether
 * this proxy owns the native memory. Each query passes the pointer and the proxy to a
 * GeometryModuleJNI call. Native results come back as new proxies that own their memory. Equality
 * and hashing compare the raw native pointer. The static factory turns a native pointer into a
 * proxy of its concrete subclass.
 */
package org.belrotro.geometry;

import java.lang.reflect.Constructor;

import org.belrotro.core.Bounds;
import org.belrotro.core.LngLat;
import org.belrotro.utils.Log;

public class Geometry {
	/**
	 * Set to zero by delete. Any JNI call made after that receives a zero pointer.
	 */
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	/**
	 * When cMemoryOwn is false, delete only drops the pointer and leaves the native object alive.
	 */
	public Geometry(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(Geometry obj) {
		// A null proxy maps to zero, so callers can pass an absent geometry straight to native
		// calls.
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * Reuses the proxy already tied to cPtr if there is one. Otherwise it builds the class named
	 * by the native side: a name X resolves to org.belrotro.geometry.X. Returns null for a zero
	 * pointer, or when reflection fails; that failure is only logged.
	 */
	public static Geometry newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn){
		if(cPtr == 0){
			return null;
		}
		// A Java object already registered on the native side is returned as is, so one native
		// object keeps one proxy and cMemoryOwn is ignored.
		Object proxy = GeometryModuleJNI.Geometry_getManagerObject(cPtr, null);
		if(proxy != null){
			return (Geometry)proxy;
		}
		String dClassName = GeometryModuleJNI.Geometry_getClassName(cPtr, null);
		Class<?> dClass = null;
		Geometry instance = null;
		try {
			dClass = Class.forName("org.belrotro.geometry."+dClassName);
			Class<?>[] ctorParams = {long.class, boolean.class};
			Object[] ctorParamValues = {cPtr, cMemoryOwn};
			Constructor<?> ctor = dClass.getDeclaredConstructor(ctorParams);
			// This needs the (long, boolean) constructor that each geometry subclass declares.
			instance = (Geometry)ctor.newInstance(ctorParamValues);
		} catch(Exception err){
			Log.error("belrotro Mobile SDK: Could not instantiate class: "+dClassName+" error: "+err.getMessage());
		}
		return instance;
	}

	@Override 
	public boolean equals(Object obj) {
		boolean equal = false;
		if (obj instanceof Geometry)
			equal = ((Geometry)obj).swigGetRawPtr() == this.swigGetRawPtr();
		return equal;
	}

	@Override 
	public int hashCode() {
		// The cast keeps only the low 32 bits of the pointer. Equal pointers still give equal
		// hashes, which keeps this consistent with equals.
		return (int)swigGetRawPtr();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				// The flag is cleared before the native free, so a repeated call cannot free
				// twice. The pointer is zeroed even when this proxy does not own the memory.
				swigCMemOwn = false;
				GeometryModuleJNI.delete_Geometry(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	@Override
	protected void finalize() {
		delete();
	}
	public Bounds getBounds() {
		// Passing true makes the returned Bounds the owner of the native copy.
		return new Bounds(GeometryModuleJNI.Geometry_getBounds(swigCPtr, this), true);
	}

	public LngLat getCenterPos() {
		return new LngLat(GeometryModuleJNI.Geometry_getCenterPos(swigCPtr, this), true);
	}

	public String getClassName() {
		return GeometryModuleJNI.Geometry_getClassName(swigCPtr, this);
	}

	public Object getManagerObject() {
		return GeometryModuleJNI.Geometry_getManagerObject(swigCPtr, this);
	}

	public long swigGetRawPtr() {
		return GeometryModuleJNI.Geometry_swigGetRawPtr(swigCPtr, this);
	}

}
