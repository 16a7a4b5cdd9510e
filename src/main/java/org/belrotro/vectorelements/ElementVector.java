/*
 * Wraps a native vector of elements behind a Java handle. The constructors store a native pointer
 * and an ownership flag, and every other method forwards that pointer, plus this object, to
 * ElementModuleJNI. The ownership flag decides whether delete, called directly or from finalize,
 * frees the native vector.
 */
package org.belrotro.vectorelements;

public class ElementVector {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;
    
    public ElementVector(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }
    
    public static long getCPtr(ElementVector obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    public ElementVector() {
        this(ElementModuleJNI.new_ElementVector__SWIG_0(), true);
    }
    
    public ElementVector(long n) {
        this(ElementModuleJNI.new_ElementVector__SWIG_1(n), true);
    }
    
    /**
     * A null element is sent as pointer 0 together with the null object.
     */
    public void add(Element x) {
        ElementModuleJNI.ElementVector_add(swigCPtr, this, Element.getCPtr(x), x);
    }
    
    public long capacity() {
        return ElementModuleJNI.ElementVector_capacity(swigCPtr, this);
    }
    
    public void clear() {
        ElementModuleJNI.ElementVector_clear(swigCPtr, this);
    }
    
    /**
     * Ownership is cleared and the pointer zeroed, so a repeated call, such as finalize after an
     * explicit delete, does nothing.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                ElementModuleJNI.delete_ElementVector(swigCPtr);
            }
            swigCPtr = 0;
        }
    }
    
    protected void finalize() {
        delete();
    }
    
    /**
     * A zero result gives null. Otherwise the element is wrapped in its most specific Java class
     * with ownership set.
     */
    public Element get(int i) {
        long cPtr = ElementModuleJNI.ElementVector_get(swigCPtr, this, i);
        return (cPtr == 0) ? null : Element.newInstanceWithPolymorphic(cPtr, true);
    }
    
    public boolean isEmpty() {
        return ElementModuleJNI.ElementVector_isEmpty(swigCPtr, this);
    }
    
    public void reserve(long n) {
        ElementModuleJNI.ElementVector_reserve(swigCPtr, this, n);
    }
    
    public void set(int i, Element val) {
        ElementModuleJNI.ElementVector_set(swigCPtr, this, i, Element.getCPtr(val), val);
    }
    
    public long size() {
        return ElementModuleJNI.ElementVector_size(swigCPtr, this);
    }
    
    public long swigGetRawPtr() {
        return ElementModuleJNI.ElementVector_swigGetRawPtr(swigCPtr, this);
    }
}
