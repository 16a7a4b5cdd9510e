// Stand-in for the map SDK's native renderer: the native side of Geometry and GeometryVector, kept in NativeObjects.
package org.belrotro.geometry;

import static org.belrotro.core.NativeObjects.*;

public class GeometryModuleJNI {

    public static String Geometry_getClassName(long cPtr, Geometry self) {
        return className(cPtr);
    }

    public static Object Geometry_getManagerObject(long cPtr, Geometry self) {
        return manager(cPtr);
    }

    public static long Geometry_swigGetRawPtr(long cPtr, Geometry self) {
        return raw(cPtr);
    }

    public static void delete_Geometry(long cPtr) {
        delete(cPtr);
    }

    public static long Geometry_getBounds(long cPtr, Geometry self) {
        return bounds(obj(cPtr));
    }

    public static long Geometry_getCenterPos(long cPtr, Geometry self) {
        return center(obj(cPtr));
    }

    public static long new_GeometryVector__SWIG_0() {
        return create("GeometryVector");
    }

    /**
     * The stub makes an empty vector that only records n as its capacity, so size() is 0 and
     * get(0) throws, whereas a std::vector built with a count holds that many default elements.
     */
    public static long new_GeometryVector__SWIG_1(long n) {
        return create("GeometryVector", "capacity", n);
    }

    public static void GeometryVector_add(long cPtr, GeometryVector self, long xPtr, Geometry x) {
        add(cPtr, xPtr);
    }

    public static long GeometryVector_capacity(long cPtr, GeometryVector self) {
        return capacity(cPtr);
    }

    public static void GeometryVector_clear(long cPtr, GeometryVector self) {
        clear(cPtr);
    }

    public static long GeometryVector_get(long cPtr, GeometryVector self, int index) {
        return item(cPtr, index);
    }

    public static boolean GeometryVector_isEmpty(long cPtr, GeometryVector self) {
        return size(cPtr) == 0;
    }

    public static void GeometryVector_reserve(long cPtr, GeometryVector self, long n) {
        reserve(cPtr, n);
    }

    public static void GeometryVector_set(long cPtr, GeometryVector self, int index, long valPtr, Geometry val) {
        setItem(cPtr, index, valPtr);
    }

    public static long GeometryVector_size(long cPtr, GeometryVector self) {
        return size(cPtr);
    }

    public static long GeometryVector_swigGetRawPtr(long cPtr, GeometryVector self) {
        return raw(cPtr);
    }

    public static void delete_GeometryVector(long cPtr) {
        delete(cPtr);
    }
}
