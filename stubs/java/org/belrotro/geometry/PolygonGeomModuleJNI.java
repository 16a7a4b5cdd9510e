// Stand-in for the map SDK's native renderer: the native side of PolygonGeom and PolygonGeomVector, kept in NativeObjects.
package org.belrotro.geometry;

import org.belrotro.core.LngLatVector;
import org.belrotro.core.LngLatVectorVector;

import static org.belrotro.core.NativeObjects.*;

public class PolygonGeomModuleJNI {

    public static long new_PolygonGeom__SWIG_0(long posesPtr, LngLatVector poses) {
        return create("PolygonGeom", "poses", obj(posesPtr), "holes", newObj("LngLatVectorVector"));
    }

    public static long new_PolygonGeom__SWIG_1(long posesPtr, LngLatVector poses, long holesPosesPtr, LngLatVectorVector holesPoses) {
        return create("PolygonGeom", "poses", obj(posesPtr), "holes", obj(holesPosesPtr));
    }

    /** The first ring is the outline, the others are holes. */
    public static long new_PolygonGeom__SWIG_2(long ringsPtr, LngLatVectorVector rings) {
        Obj all = obj(ringsPtr);
        Obj holes = newObj("LngLatVectorVector");
        holes.items.addAll(all.items.subList(Math.min(1, all.items.size()), all.items.size()));
        Obj poses = all.items.isEmpty() ? newObj("LngLatVector") : all.items.get(0);
        return create("PolygonGeom", "poses", poses, "holes", holes);
    }

    public static long PolygonGeom_getPoses(long cPtr, PolygonGeom self) {
        return getRef(cPtr, "poses");
    }

    public static long PolygonGeom_getHoles(long cPtr, PolygonGeom self) {
        return getRef(cPtr, "holes");
    }

    public static long PolygonGeom_getRings(long cPtr, PolygonGeom self) {
        Obj rings = newObj("LngLatVectorVector");
        rings.items.add(objProp(cPtr, "poses"));
        rings.items.addAll(objProp(cPtr, "holes").items);
        return ref(rings);
    }

    public static long PolygonGeom_getCenterPos(long cPtr, PolygonGeom self) {
        return center(obj(cPtr));
    }

    public static String PolygonGeom_getClassName(long cPtr, PolygonGeom self) {
        return className(cPtr);
    }

    public static Object PolygonGeom_getManagerObject(long cPtr, PolygonGeom self) {
        return manager(cPtr);
    }

    public static long PolygonGeom_swigGetRawPtr(long cPtr, PolygonGeom self) {
        return raw(cPtr);
    }

    public static void delete_PolygonGeom(long cPtr) {
        delete(cPtr);
    }

    public static long new_PolygonGeomVector__SWIG_0() {
        return create("PolygonGeomVector");
    }

    public static long new_PolygonGeomVector__SWIG_1(long n) {
        return create("PolygonGeomVector", "capacity", n);
    }

    public static void PolygonGeomVector_add(long cPtr, PolygonGeomVector self, long xPtr, PolygonGeom x) {
        add(cPtr, xPtr);
    }

    public static long PolygonGeomVector_capacity(long cPtr, PolygonGeomVector self) {
        return capacity(cPtr);
    }

    public static void PolygonGeomVector_clear(long cPtr, PolygonGeomVector self) {
        clear(cPtr);
    }

    public static long PolygonGeomVector_get(long cPtr, PolygonGeomVector self, int index) {
        return item(cPtr, index);
    }

    public static boolean PolygonGeomVector_isEmpty(long cPtr, PolygonGeomVector self) {
        return size(cPtr) == 0;
    }

    public static void PolygonGeomVector_reserve(long cPtr, PolygonGeomVector self, long n) {
        reserve(cPtr, n);
    }

    public static void PolygonGeomVector_set(long cPtr, PolygonGeomVector self, int index, long valPtr, PolygonGeom val) {
        setItem(cPtr, index, valPtr);
    }

    public static long PolygonGeomVector_size(long cPtr, PolygonGeomVector self) {
        return size(cPtr);
    }

    public static long PolygonGeomVector_swigGetRawPtr(long cPtr, PolygonGeomVector self) {
        return raw(cPtr);
    }

    public static void delete_PolygonGeomVector(long cPtr) {
        delete(cPtr);
    }
}
