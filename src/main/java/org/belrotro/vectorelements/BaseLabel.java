package org.belrotro.vectorelements;

import java.lang.reflect.Constructor;

import org.belrotro.graphics.Bitmap;
import org.belrotro.styles.BaseLabelStyle;
import org.belrotro.utils.Log;

/**
 * 
 * Marker with a complex label attached.
 * 
 */
public class BaseLabel extends BaseMarker {
    /**
     * Native pointer as seen at this level. Each class in the hierarchy keeps its own copy and
     * zeroes it in its own delete().
     */
    private transient long swigCPtr;
    
    public BaseLabel(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
        swigCPtr = cPtr;
    }
    
    public static long getCPtr(BaseLabel obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }
    
    /**
     * Wraps a native label in the most specific Java class. A zero pointer gives null. Otherwise
     * the class is looked up by its native class name inside org.belrotro.vectorelements and needs a
     * (long, boolean) constructor. Any reflection failure is logged and yields null.
     */
    public static BaseLabel newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
    	if(cPtr == 0)
    		return null;
        Object managerObj = BaseLabelModuleJNI.BaseLabel_getManagerObject(cPtr, null);
        // An existing Java counterpart is returned as is, so no second wrapper is made. Its
        // ownership flag stands, and cMemoryOwn is ignored.
        if(managerObj != null) {
            return (BaseLabel) managerObj;
        } else {
        	BaseLabel newObj = null;
        	String clzName = BaseLabelModuleJNI.BaseLabel_getClassName(cPtr, null);
        	try {
        		Class<?> clz = Class.forName("org.belrotro.vectorelements." + clzName);
        		Class<?>[] constructorParameterTypes = new Class[] { long.class, boolean.class };
        		Constructor<?> consturctor = clz.getDeclaredConstructor(constructorParameterTypes);
        		newObj = (BaseLabel) consturctor.newInstance(cPtr, cMemoryOwn);
        	} catch (Exception e) {
        	    Log.error("belrotro Mobile SDK: Could not instantiate class: " + clzName + " error: " + e.getMessage());
        	}
        	return newObj;
        }
    }
    
    public synchronized void delete() {
        if (swigCPtr != 0) {
            // Clearing the flag before the native delete means the parent deletes that follow only
            // zero their pointers, so the native object is freed once.
            if (swigCMemOwn) {
                swigCMemOwn = false;
                BaseLabelModuleJNI.delete_BaseLabel(swigCPtr);
            }
            swigCPtr = 0;
        }
        super.delete();
    }
    
    /**
     * Draws the label as a bitmap
     * 
     * @param clickScale scale used for drawing. Can be used to ensure clicking tolerance of thin labels.
     * @return A Bitmap that represents label.
     */
    public Bitmap drawBitmap(float clickScale) {
        // Passing this keeps the wrapper reachable for the length of the native call, so finalize
        // cannot free the label midway.
        long cPtr = BaseLabelModuleJNI.BaseLabel_drawBitmap(swigCPtr, this, clickScale);
        return (cPtr == 0) ? null : new Bitmap(cPtr, true);
    }
    
    protected void finalize() {
        delete();
    }
    
    public String getClassName() {
        return BaseLabelModuleJNI.BaseLabel_getClassName(swigCPtr, this);
    }
    
    public Object getManagerObject() {
        return BaseLabelModuleJNI.BaseLabel_getManagerObject(swigCPtr, this);
    }
    
    /**
     * Returns style of the label
     * 
     * @return Style of the label.
     */
    public BaseLabelStyle getStyle() {
        long cPtr = BaseLabelModuleJNI.BaseLabel_getStyle(swigCPtr, this);
        // The returned style wrapper owns its handle and is released independently of this label.
        return (cPtr == 0) ? null : BaseLabelStyle.newInstanceWithPolymorphic(cPtr, true);
    }
    
    /**
     * Sets style of BaseLabel.
     * 
     * @param style The new style of BaseLabel.
     */
    public void setStyle(BaseLabelStyle style) {
        BaseLabelModuleJNI.BaseLabel_setStyle(swigCPtr, this, BaseLabelStyle.getCPtr(style), style);
    }
    
    public long swigGetRawPtr() {
        return BaseLabelModuleJNI.BaseLabel_swigGetRawPtr(swigCPtr, this);
    }
}
