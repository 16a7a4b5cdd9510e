// Stand-in for the map SDK's native renderer: the native side of PointGeom and PointGeomVector, kept in NativeObjects.
package org.belrotro.geometry;

import org.belrotro.core.LngLat;

import static org.belrotro.core.NativeObjects.*;

public class PointGeomModuleJNI {

    public static long new_PointGeom(long posPtr, LngLat pos) {
        return create("PointGeom", "pos", obj(posPtr));
    }

    public static long PointGeom_getPos(long cPtr, PointGeom self) {
        return getRef(cPtr, "pos");
    }

    public static long PointGeom_getCenterPos(long cPtr, PointGeom self) {
        return center(obj(cPtr));
    }

    public static String PointGeom_getClassName(long cPtr, PointGeom self) {
        return className(cPtr);
    }

    public static Object PointGeom_getManagerObject(long cPtr, PointGeom self) {
        return manager(cPtr);
    }

    public static long PointGeom_swigGetRawPtr(long cPtr, PointGeom self) {
        return raw(cPtr);
    }

    public static void delete_PointGeom(long cPtr) {
        delete(cPtr);
    }

    public static long new_PointGeomVector__SWIG_0() {
        return create("PointGeomVector");
    }

    public static long new_PointGeomVector__SWIG_1(long n) {
        return create("PointGeomVector", "capacity", n);
    }

    public static void PointGeomVector_add(long cPtr, PointGeomVector self, long xPtr, PointGeom x) {
        add(cPtr, xPtr);
    }

    public static long PointGeomVector_capacity(long cPtr, PointGeomVector self) {
        return capacity(cPtr);
    }

    public static void PointGeomVector_clear(long cPtr, PointGeomVector self) {
        clear(cPtr);
    }

    public static long PointGeomVector_get(long cPtr, PointGeomVector self, int index) {
        return item(cPtr, index);
    }

    public static boolean PointGeomVector_isEmpty(long cPtr, PointGeomVector self) {
        return size(cPtr) == 0;
    }

    public static void PointGeomVector_reserve(long cPtr, PointGeomVector self, long n) {
        reserve(cPtr, n);
    }

    public static void PointGeomVector_set(long cPtr, PointGeomVector self, int index, long valPtr, PointGeom val) {
        setItem(cPtr, index, valPtr);
    }

    public static long PointGeomVector_size(long cPtr, PointGeomVector self) {
        return size(cPtr);
    }

    public static long PointGeomVector_swigGetRawPtr(long cPtr, PointGeomVector self) {
        return raw(cPtr);
    }

    public static void delete_PointGeomVector(long cPtr) {
        delete(cPtr);
    }
}
