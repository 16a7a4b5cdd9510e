package org.belrotro.vectorelements;

import java.lang.reflect.Constructor;

import org.belrotro.core.LngLatVector;
import org.belrotro.geometry.LineGeom;
import org.belrotro.styles.LineStyle;
import org.belrotro.utils.Log;

/**
 * 
 * Vector element that take the shape of a line or a polygon.
 * 
 */
public class Line extends Element {
    /**
     * Line's copy of the native pointer. It is zeroed in delete() before Element's copy.
     */
    private transient long swigCPtr;
    
    public Line(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
        swigCPtr = cPtr;
    }
    
    /**
     * Constructs vector line with a geometry and a style.
     * 
     * @param geometry Geometry that shape the line.
     * @param style Style of the line.
     */
    public Line(LineGeom geometry, LineStyle style) {
        // The native line is created from the geometry and style and is owned by this wrapper. A
        // null argument is passed as pointer zero.
        this(LineModuleJNI.new_Line__SWIG_0(LineGeom.getCPtr(geometry), geometry, LineStyle.getCPtr(style), style),
                true);
    }
    
    /**
     * Constructs vector line with a list of coordinates and a style.
     * 
     * @param poses List of coordinates that define the line(in geographic coordinate system).
     * @param style Style of the line.
     */
    public Line(LngLatVector poses, LineStyle style) {
        // Same as the geometry constructor, but the shape comes from a coordinate list in
        // geographic coordinates.
        this(LineModuleJNI.new_Line__SWIG_1(LngLatVector.getCPtr(poses), poses, LineStyle.getCPtr(style), style), true);
    }
    
    public static long getCPtr(Line obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }
    
    /**
     * Zero gives null and a known Java counterpart is reused. Otherwise reflection builds the
     * named class, and a failure is logged and yields null.
     */
    public static Line newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
    	if(cPtr == 0)
    		return null;
        Object managerObj = LineModuleJNI.Line_getManagerObject(cPtr, null);
        if(managerObj != null) {
            return (Line) managerObj;
        } else {
        	Line newObj = null;
        	String clzName = LineModuleJNI.Line_getClassName(cPtr, null);
        	try {
        		Class<?> clz = Class.forName("org.belrotro.vectorelements." + clzName);
        		Class<?>[] constructorParameterTypes = new Class[] { long.class, boolean.class };
        		Constructor<?> consturctor = clz.getDeclaredConstructor(constructorParameterTypes);
        		newObj = (Line) consturctor.newInstance(cPtr, cMemoryOwn);
        	} catch (Exception e) {
        	    Log.error("belrotro Mobile SDK: Could not instantiate class: " + clzName + " error: " + e.getMessage());
        	}
        	return newObj;
        }
    }
    
    /**
     * Clearing the flag before the native delete keeps Element.delete() from freeing the same
     * object again.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                LineModuleJNI.delete_Line(swigCPtr);
            }
            swigCPtr = 0;
        }
        super.delete();
    }
    
    protected void finalize() {
        delete();
    }
    
    public String getClassName() {
        return LineModuleJNI.Line_getClassName(swigCPtr, this);
    }
    
    /**
     * Returns geometry of element.
     * 
     * @return Geometry of element.
     */
    public LineGeom getGeometry() {
        long cPtr = LineModuleJNI.Line_getGeometry(swigCPtr, this);
        // The return type narrows Element's getGeometry to LineGeom. A zero pointer gives null.
        return (cPtr == 0) ? null : LineGeom.newInstanceWithPolymorphic(cPtr, true);
    }
    
    public Object getManagerObject() {
        return LineModuleJNI.Line_getManagerObject(swigCPtr, this);
    }
    
    /**
     * Returns list of coordinates that define the element.
     * 
     * @return List of geographic coordinates.
     */
    public LngLatVector getPoses() {
        // Each call returns a new owning wrapper around the native result, with no zero check.
        return new LngLatVector(LineModuleJNI.Line_getPoses(swigCPtr, this), true);
    }
    
    /**
     * Returns style of the element.
     * 
     * @return Style of the line.
     */
    public LineStyle getStyle() {
        long cPtr = LineModuleJNI.Line_getStyle(swigCPtr, this);
        // A zero pointer gives null. Otherwise the most specific LineStyle subclass is built and
        // owns the handle.
        return (cPtr == 0) ? null : LineStyle.newInstanceWithPolymorphic(cPtr, true);
    }
    
    /**
     * Sets geometry of the element.
     * 
     * @param geometry New geometry.
     */
    public void setGeometry(LineGeom geometry) {
        LineModuleJNI.Line_setGeometry(swigCPtr, this, LineGeom.getCPtr(geometry), geometry);
    }
    
    /**
     * Sets list of coordinates that define the element.
     * 
     * @param poses New list of coordinates.
     */
    public void setPoses(LngLatVector poses) {
        // A null list is passed to the native side as pointer zero.
        LineModuleJNI.Line_setPoses(swigCPtr, this, LngLatVector.getCPtr(poses), poses);
    }
    
    /**
     * Sets style of the line.
     * 
     * @param style New style of the element.
     */
    public void setStyle(LineStyle style) {
        LineModuleJNI.Line_setStyle(swigCPtr, this, LineStyle.getCPtr(style), style);
    }
    
    public long swigGetRawPtr() {
        return LineModuleJNI.Line_swigGetRawPtr(swigCPtr, this);
    }
}
