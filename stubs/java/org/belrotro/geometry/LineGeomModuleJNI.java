// Stand-in for the map SDK's native renderer: the native side of LineGeom and LineGeomVector, kept in NativeObjects.
package org.belrotro.geometry;

import org.belrotro.core.LngLatVector;

import static org.belrotro.core.NativeObjects.*;

public class LineGeomModuleJNI {

    public static long new_LineGeom(long posesPtr, LngLatVector poses) {
        return create("LineGeom", "poses", obj(posesPtr));
    }

    public static long LineGeom_getPoses(long cPtr, LineGeom self) {
        return getRef(cPtr, "poses");
    }

    public static long LineGeom_getCenterPos(long cPtr, LineGeom self) {
        return center(obj(cPtr));
    }

    public static String LineGeom_getClassName(long cPtr, LineGeom self) {
        return className(cPtr);
    }

    public static Object LineGeom_getManagerObject(long cPtr, LineGeom self) {
        return manager(cPtr);
    }

    public static long LineGeom_swigGetRawPtr(long cPtr, LineGeom self) {
        return raw(cPtr);
    }

    public static void delete_LineGeom(long cPtr) {
        delete(cPtr);
    }

    public static long new_LineGeomVector__SWIG_0() {
        return create("LineGeomVector");
    }

    /**
     * The stub makes an empty vector that only records n as its capacity, so size() is 0 and
     * get(0) throws, whereas a std::vector built with a count holds that many default elements.
     */
    public static long new_LineGeomVector__SWIG_1(long n) {
        return create("LineGeomVector", "capacity", n);
    }

    public static void LineGeomVector_add(long cPtr, LineGeomVector self, long xPtr, LineGeom x) {
        add(cPtr, xPtr);
    }

    public static long LineGeomVector_capacity(long cPtr, LineGeomVector self) {
        return capacity(cPtr);
    }

    public static void LineGeomVector_clear(long cPtr, LineGeomVector self) {
        clear(cPtr);
    }

    public static long LineGeomVector_get(long cPtr, LineGeomVector self, int index) {
        return item(cPtr, index);
    }

    public static boolean LineGeomVector_isEmpty(long cPtr, LineGeomVector self) {
        return size(cPtr) == 0;
    }

    public static void LineGeomVector_reserve(long cPtr, LineGeomVector self, long n) {
        reserve(cPtr, n);
    }

    public static void LineGeomVector_set(long cPtr, LineGeomVector self, int index, long valPtr, LineGeom val) {
        setItem(cPtr, index, valPtr);
    }

    public static long LineGeomVector_size(long cPtr, LineGeomVector self) {
        return size(cPtr);
    }

    public static long LineGeomVector_swigGetRawPtr(long cPtr, LineGeomVector self) {
        return raw(cPtr);
    }

    public static void delete_LineGeomVector(long cPtr) {
        delete(cPtr);
    }
}
