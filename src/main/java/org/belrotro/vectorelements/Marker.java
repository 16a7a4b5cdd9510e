/*
 * Wraps a native marker and adds style access on top of BaseMarker. Each method forwards this
 * class's stored pointer to MarkerModuleJNI. Teardown runs from the most derived class down:
 * Marker frees the native object, then each superclass only zeroes its own pointer copy, because
 * the shared ownership flag is already false.
 */
package org.belrotro.vectorelements;

import java.lang.reflect.Constructor;

import org.belrotro.core.LngLat;
import org.belrotro.styles.MarkerStyle;
import org.belrotro.utils.Log;

/**
 * 
 * The class Marker.
 */
public class Marker extends BaseMarker {
    /**
     * Each class in the hierarchy keeps its own copy of the pointer. Each copy is zeroed by that
     * class's delete.
     */
    private transient long swigCPtr;
    
    public Marker(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
        swigCPtr = cPtr;
    }
    
    /**
     * Constructs a Marker without metadata
     * 
     * @param pos position of marker in geographic coordinate system
     * @param style Style of marker
     */
    public Marker(LngLat pos, MarkerStyle style) {
        this(MarkerModuleJNI.new_Marker(LngLat.getCPtr(pos), pos, MarkerStyle.getCPtr(style), style), true);
    }
    
    public static long getCPtr(Marker obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }
    
    /**
     * If the native object already has a Java manager object, that object is returned instead of a
     * new wrapper.
     */
    public static Marker newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
    	if(cPtr == 0)
    		return null;
        Object managerObj = MarkerModuleJNI.Marker_getManagerObject(cPtr, null);
        if(managerObj != null) {
            return (Marker) managerObj;
        } else {
        	Marker newObj = null;
        	String clzName = MarkerModuleJNI.Marker_getClassName(cPtr, null);
        	try {
        		// The native class name picks the Java class, for example "Marker" gives
        		// org.belrotro.vectorelements.Marker. A class that is missing, lacks a (long,
        		// boolean) constructor or is not a Marker fails the cast, and the exception is
        		// logged with null returned.
        		Class<?> clz = Class.forName("org.belrotro.vectorelements." + clzName);
        		Class<?>[] constructorParameterTypes = new Class[] { long.class, boolean.class };
        		Constructor<?> consturctor = clz.getDeclaredConstructor(constructorParameterTypes);
        		newObj = (Marker) consturctor.newInstance(cPtr, cMemoryOwn);
        	} catch (Exception e) {
        	    Log.error("belrotro Mobile SDK: Could not instantiate class: " + clzName + " error: " + e.getMessage());
        	}
        	return newObj;
        }
    }
    
    /**
     * Clearing ownership before the native delete keeps BaseMarker and Element from freeing the
     * same object again in super.delete().
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                MarkerModuleJNI.delete_Marker(swigCPtr);
            }
            swigCPtr = 0;
        }
        super.delete();
    }
    
    protected void finalize() {
        delete();
    }
    
    public String getClassName() {
        return MarkerModuleJNI.Marker_getClassName(swigCPtr, this);
    }
    
    public Object getManagerObject() {
        return MarkerModuleJNI.Marker_getManagerObject(swigCPtr, this);
    }
    
    /**
     * Returns the style of this Marker
     * 
     * @return Style of the marker
     */
    public MarkerStyle getStyle() {
        long cPtr = MarkerModuleJNI.Marker_getStyle(swigCPtr, this);
        return (cPtr == 0) ? null : MarkerStyle.newInstanceWithPolymorphic(cPtr, true);
    }
    
    /**
     * Sets style of the marker
     * 
     * @param style New style of the marker.
     */
    public void setStyle(MarkerStyle style) {
        MarkerModuleJNI.Marker_setStyle(swigCPtr, this, MarkerStyle.getCPtr(style), style);
    }
    
    public long swigGetRawPtr() {
        return MarkerModuleJNI.Marker_swigGetRawPtr(swigCPtr, this);
    }
}
