package org.belrotro.vectorelements;

import java.lang.reflect.Constructor;

import org.belrotro.core.Bounds;
import org.belrotro.core.LngLat;
import org.belrotro.geometry.Geometry;
import org.belrotro.utils.Log;

/**
 * 
 * Base class of Marker and Label.
 * 
 */
public class BaseMarker extends Element {
    /**
     * Native pointer for this level. It is set from the same cPtr as the subclass and superclass
     * copies and is zeroed separately.
     */
    private transient long swigCPtr;
    
    public BaseMarker(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
        swigCPtr = cPtr;
    }
    
    public static long getCPtr(BaseMarker obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }
    
    /**
     * Zero gives null. A known Java counterpart is returned unchanged. Otherwise a wrapper of the
     * class named by the native side is built by reflection; on failure the error is logged and
     * null is returned.
     */
    public static BaseMarker newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
    	if(cPtr == 0)
    		return null;
        Object managerObj = BaseMarkerModuleJNI.BaseMarker_getManagerObject(cPtr, null);
        if(managerObj != null) {
            return (BaseMarker) managerObj;
        } else {
        	BaseMarker newObj = null;
        	String clzName = BaseMarkerModuleJNI.BaseMarker_getClassName(cPtr, null);
        	try {
        		Class<?> clz = Class.forName("org.belrotro.vectorelements." + clzName);
        		Class<?>[] constructorParameterTypes = new Class[] { long.class, boolean.class };
        		Constructor<?> consturctor = clz.getDeclaredConstructor(constructorParameterTypes);
        		newObj = (BaseMarker) consturctor.newInstance(cPtr, cMemoryOwn);
        	} catch (Exception e) {
        	    Log.error("belrotro Mobile SDK: Could not instantiate class: " + clzName + " error: " + e.getMessage());
        	}
        	return newObj;
        }
    }
    
    /**
     * A second call finds the pointer already zero and skips the native delete. It then still
     * walks up to Element.delete().
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            // Only the first level that sees the flag set frees the native marker. Deeper classes
            // clear the flag before reaching this point.
            if (swigCMemOwn) {
                swigCMemOwn = false;
                BaseMarkerModuleJNI.delete_BaseMarker(swigCPtr);
            }
            swigCPtr = 0;
        }
        super.delete();
    }
    
    protected void finalize() {
        delete();
    }
    
    public Bounds getBounds() {
        // There is no zero check here. The result always wraps what the native call returns and
        // owns it.
        return new Bounds(BaseMarkerModuleJNI.BaseMarker_getBounds(swigCPtr, this), true);
    }
    
    public String getClassName() {
        return BaseMarkerModuleJNI.BaseMarker_getClassName(swigCPtr, this);
    }
    
    /**
     * Returns the geometry of marker (only point geometry is valid).
     * 
     * @return Geometry of the vector element.
     */
    public Geometry getGeometry() {
        long cPtr = BaseMarkerModuleJNI.BaseMarker_getGeometry(swigCPtr, this);
        // A zero pointer becomes null. Any other value is wrapped in its most specific Geometry
        // subclass, which owns the handle.
        return (cPtr == 0) ? null : Geometry.newInstanceWithPolymorphic(cPtr, true);
    }
    
    public Object getManagerObject() {
        return BaseMarkerModuleJNI.BaseMarker_getManagerObject(swigCPtr, this);
    }
    
    /**
     * Returns the original geometry of marker.
     * 
     * @return Original Geometry of the vector element.
     */
    public Geometry getRootGeometry() {
        long cPtr = BaseMarkerModuleJNI.BaseMarker_getRootGeometry(swigCPtr, this);
        return (cPtr == 0) ? null : Geometry.newInstanceWithPolymorphic(cPtr, true);
    }
    
    /**
     * Returns the rotation(in degree) of marker, measured in clockwise manner with respect to screen plane.
     * 
     * @return The rotation(in degree).
     */
    public float getRotation() {
        return BaseMarkerModuleJNI.BaseMarker_getRotation(swigCPtr, this);
    }
    
    /**
     * Set geometry of the element.
     * 
     * @param geometry New geometry of the elements (only point geometry is valid).
     */
    public void setGeometry(Geometry geometry) {
        // A null geometry is passed to the native side as pointer zero through getCPtr.
        BaseMarkerModuleJNI.BaseMarker_setGeometry(swigCPtr, this, Geometry.getCPtr(geometry), geometry);
    }
    
    /**
     * Set position of marker.
     * 
     * @param pos Position geographic to set on marker.
     */
    public void setPos(LngLat pos) {
        BaseMarkerModuleJNI.BaseMarker_setPos(swigCPtr, this, LngLat.getCPtr(pos), pos);
    }
    
    /**
     * Sets rotation for marker. rotation is measured in clockwise manner based on screen plane.<br/>
     * rotation: in degree<br/>
     * NOTE: marker need to be added to map for rotation to take effect
     * 
     * @param rotation The rotation in degree. Default is 0
     */
    public void setRotation(float rotation) {
        BaseMarkerModuleJNI.BaseMarker_setRotation(swigCPtr, this, rotation);
    }
    
    public long swigGetRawPtr() {
        return BaseMarkerModuleJNI.BaseMarker_swigGetRawPtr(swigCPtr, this);
    }
}
