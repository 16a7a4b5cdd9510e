package org.belrotro.vectorelements;

import java.lang.reflect.Constructor;

import org.belrotro.core.LngLat;
import org.belrotro.graphics.Bitmap;
import org.belrotro.styles.LabelStyle;
import org.belrotro.utils.Log;

/**
 * 
 * Marker with a simple label attached.
 * 
 */
public class Label extends BaseLabel {
    /**
     * Label's own copy of the native pointer. It is zeroed in delete() before BaseLabel,
     * BaseMarker and Element clear theirs.
     */
    private transient long swigCPtr;
    
    public Label(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
        swigCPtr = cPtr;
    }
    
    /**
     * Constructs a Label
     * 
     * @param pos position the label. (in geographic coordinate system).
     * @param style style used for displaying label
     * @param text string text content of label.
     */
    public Label(LngLat pos, LabelStyle style, String text) {
        // The new native label is owned by this wrapper. Passing pos and style alongside their
        // pointers keeps them reachable during the call.
        this(LabelModuleJNI.new_Label(LngLat.getCPtr(pos), pos, LabelStyle.getCPtr(style), style, text), true);
    }
    
    public static long getCPtr(Label obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }
    
    /**
     * Zero gives null and a known counterpart is reused. A native class name that does not resolve
     * to a (long, boolean) constructor is logged and gives null.
     */
    public static Label newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
    	if(cPtr == 0)
    		return null;
        Object managerObj = LabelModuleJNI.Label_getManagerObject(cPtr, null);
        if(managerObj != null) {
            return (Label) managerObj;
        } else {
        	Label newObj = null;
        	String clzName = LabelModuleJNI.Label_getClassName(cPtr, null);
        	try {
        		Class<?> clz = Class.forName("org.belrotro.vectorelements." + clzName);
        		Class<?>[] constructorParameterTypes = new Class[] { long.class, boolean.class };
        		Constructor<?> consturctor = clz.getDeclaredConstructor(constructorParameterTypes);
        		newObj = (Label) consturctor.newInstance(cPtr, cMemoryOwn);
        	} catch (Exception e) {
        	    Log.error("belrotro Mobile SDK: Could not instantiate class: " + clzName + " error: " + e.getMessage());
        	}
        	return newObj;
        }
    }
    
    /**
     * This is the first step of the delete chain. Clearing the flag here leaves BaseLabel and the
     * classes above with pointers to zero only.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                LabelModuleJNI.delete_Label(swigCPtr);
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
        // This overrides BaseLabel.drawBitmap, so a Label reached through a BaseLabel reference
        // still draws through the Label entry point.
        long cPtr = LabelModuleJNI.Label_drawBitmap(swigCPtr, this, clickScale);
        return (cPtr == 0) ? null : new Bitmap(cPtr, true);
    }
    
    protected void finalize() {
        delete();
    }
    
    public String getClassName() {
        return LabelModuleJNI.Label_getClassName(swigCPtr, this);
    }
    
    public Object getManagerObject() {
        return LabelModuleJNI.Label_getManagerObject(swigCPtr, this);
    }
    
    /**Returns style of the label
     * @return Style of the label.
     */
    public LabelStyle getStyle() {
        long cPtr = LabelModuleJNI.Label_getStyle(swigCPtr, this);
        // The return type narrows BaseLabel's getStyle to LabelStyle. A zero pointer gives null.
        return (cPtr == 0) ? null : LabelStyle.newInstanceWithPolymorphic(cPtr, true);
    }
    
    /**
     * Returns content of the label as a string.
     * 
     * @return Text content of the label
     */
    public String getText() {
        return LabelModuleJNI.Label_getText(swigCPtr, this);
    }
    
    /**
     * Sets style of Label.
     * 
     * @param style The new style of label.
     */
    public void setStyle(LabelStyle style) {
        // This overloads rather than overrides BaseLabel.setStyle. When the static type is
        // BaseLabel, that version runs even for a LabelStyle argument.
        LabelModuleJNI.Label_setStyle(swigCPtr, this, LabelStyle.getCPtr(style), style);
    }
    
    /**
     * Sets content of Label. (string)
     * 
     * @param text The new text of label.
     */
    public void setText(String text) {
        LabelModuleJNI.Label_setText(swigCPtr, this, text);
    }
    
    public long swigGetRawPtr() {
        return LabelModuleJNI.Label_swigGetRawPtr(swigCPtr, this);
    }
}
