package org.belrotro.vectorelements;

import java.lang.reflect.Constructor;

import org.belrotro.core.Bounds;
import org.belrotro.core.StringVariantMap;
import org.belrotro.core.Variant;
import org.belrotro.geometry.Geometry;
import org.belrotro.utils.Log;

/**
 * Root of the vector elements. Do not instantiate directly.
 * 
 */
public class Element {
    /**
     * The ownership flag is shared by every level of the hierarchy. Whichever delete() runs first
     * clears it, so the native object is freed exactly once.
     */
    protected transient boolean swigCMemOwn;
    /**
     * Root copy of the native pointer. Subclasses hold their own copies, which are independent of
     * this one.
     */
    private transient long swigCPtr;
    
    public Element(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }
    
    public static long getCPtr(Element obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }
    
    /**
     * Zero gives null, and an existing Java counterpart is reused. Otherwise reflection builds the
     * class named by the native side, and any failure is logged and yields null.
     */
    public static Element newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
    	if(cPtr == 0)
    		return null;
        Object managerObj = ElementModuleJNI.Element_getManagerObject(cPtr, null);
        if(managerObj != null) {
            return (Element) managerObj;
        } else {
        	Element newObj = null;
        	String clzName = ElementModuleJNI.Element_getClassName(cPtr, null);
        	try {
        		Class<?> clz = Class.forName("org.belrotro.vectorelements." + clzName);
        		Class<?>[] constructorParameterTypes = new Class[] { long.class, boolean.class };
        		Constructor<?> consturctor = clz.getDeclaredConstructor(constructorParameterTypes);
        		newObj = (Element) consturctor.newInstance(cPtr, cMemoryOwn);
        	} catch (Exception e) {
        	    Log.error("belrotro Mobile SDK: Could not instantiate class: " + clzName + " error: " + e.getMessage());
        	}
        	return newObj;
        }
    }
    
    /**
     * It checks if metaData contains key.
     * 
     * @param key the key of desired metaData.
     * @return true if the key is present in metaData, otherwise it's false.
     */
    public boolean containsMetaDataKey(String key) {
        return ElementModuleJNI.Element_containsMetaDataKey(swigCPtr, this, key);
    }
    
    /**
     * This is the end of the delete chain. Subclasses run their own part first and then call up to
     * here.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                ElementModuleJNI.delete_Element(swigCPtr);
            }
            swigCPtr = 0;
        }
    }
    
    /**
     * Equality follows native identity: two different Java wrappers around the same native element
     * compare equal.
     */
    public boolean equals(Object obj) {
        boolean equal = false;
        if(obj instanceof Element) {
            // swigGetRawPtr is overridden in every subclass, so each side reports its raw pointer
            // through its own class.
            equal = ((Element) obj).swigGetRawPtr() == this.swigGetRawPtr();
        }
        return equal;
    }
    
    protected void finalize() {
        delete();
    }
    
    public Bounds getBounds() {
        return new Bounds(ElementModuleJNI.Element_getBounds(swigCPtr, this), true);
    }
    
    public String getClassName() {
        return ElementModuleJNI.Element_getClassName(swigCPtr, this);
    }
    
    /**
     * Returns the geometry of the element.
     * 
     * @return The geometry.
     */
    public Geometry getGeometry() {
        long cPtr = ElementModuleJNI.Element_getGeometry(swigCPtr, this);
        return (cPtr == 0) ? null : Geometry.newInstanceWithPolymorphic(cPtr, true);
    }
    
    public long getId() {
        return ElementModuleJNI.Element_getId(swigCPtr, this);
    }
    
    public Object getManagerObject() {
        return ElementModuleJNI.Element_getManagerObject(swigCPtr, this);
    }
    
    /**
     * @return Meta data of the element.
     */
    public StringVariantMap getMetaData() {
        // Each call returns a new owning wrapper, which is released on its own.
        return new StringVariantMap(ElementModuleJNI.Element_getMetaData(swigCPtr, this), true);
    }
    
    /**
     * Returns an element of metaData.
     * 
     * @param key the key of desired metaData element.
     * @return The Variant value.
     */
    public Variant getMetaDataElement(String key) {
        return new Variant(ElementModuleJNI.Element_getMetaDataElement(swigCPtr, this, key), true);
    }
    
    public int hashCode() {
        // The 64-bit pointer is narrowed to int. For example, 0x100000010L hashes to 0x10. Equal
        // raw pointers always give equal hashes, so this stays consistent with equals.
        return (int) this.swigGetRawPtr();
    }
    
    /**
     * @return True if the element is visible.
     */
    public boolean isVisible() {
        return ElementModuleJNI.Element_isVisible(swigCPtr, this);
    }
    
    /**
     * When element has been notified, it will be pushed into pending elements to load.
     */
    public void notifyElementChanged() {
        ElementModuleJNI.Element_notifyElementChanged(swigCPtr, this);
    }
    
    public void setId(long id) {
        ElementModuleJNI.Element_setId(swigCPtr, this, id);
    }
    
    /**
     * Sets all meta data of the element.
     * 
     * @param metaData New meta data.
     */
    public void setMetaData(StringVariantMap metaData) {
        // A null map is passed to the native side as pointer zero.
        ElementModuleJNI.Element_setMetaData(swigCPtr, this, StringVariantMap.getCPtr(metaData), metaData);
    }
    
    /**
     * Sets value of an element of metaData map.
     * 
     * @param key The key of desired element.
     * @param v new Variant value.
     */
    public void setMetaDataElement(String key, Variant v) {
        ElementModuleJNI.Element_setMetaDataElement(swigCPtr, this, key, Variant.getCPtr(v), v);
    }
    
    /**
     * Sets visibility element. hidden elements are not added to map.
     * 
     * @param visible The visible Determine visibility of the element.
     */
    public void setVisible(boolean visible) {
        ElementModuleJNI.Element_setVisible(swigCPtr, this, visible);
    }
    
    public long swigGetRawPtr() {
        return ElementModuleJNI.Element_swigGetRawPtr(swigCPtr, this);
    }
}
