// Stand-in for the map SDK's native renderer: the native side of BaseMarker; its geometry is a PointGeom, kept in NativeObjects.
package org.belrotro.vectorelements;

import org.belrotro.core.LngLat;
import org.belrotro.geometry.Geometry;

import static org.belrotro.core.NativeObjects.*;

public class BaseMarkerModuleJNI {

    public static long BaseMarker_getBounds(long cPtr, BaseMarker self) {
        return bounds(objProp(cPtr, "geometry"));
    }

    public static long BaseMarker_getGeometry(long cPtr, BaseMarker self) {
        return getRef(cPtr, "geometry");
    }

    /** Nothing transforms the geometry here, so the original is the same one. */
    public static long BaseMarker_getRootGeometry(long cPtr, BaseMarker self) {
        return getRef(cPtr, "geometry");
    }

    public static void BaseMarker_setGeometry(long cPtr, BaseMarker self, long geometryPtr, Geometry geometry) {
        setRef(cPtr, "geometry", geometryPtr);
    }

    public static void BaseMarker_setPos(long cPtr, BaseMarker self, long posPtr, LngLat pos) {
        set(cPtr, "geometry", newObj("PointGeom", "pos", obj(posPtr)));
    }

    public static float BaseMarker_getRotation(long cPtr, BaseMarker self) {
        return get(cPtr, "rotation", 0f);
    }

    public static void BaseMarker_setRotation(long cPtr, BaseMarker self, float rotation) {
        set(cPtr, "rotation", rotation);
    }

    public static String BaseMarker_getClassName(long cPtr, BaseMarker self) {
        return className(cPtr);
    }

    public static Object BaseMarker_getManagerObject(long cPtr, BaseMarker self) {
        return manager(cPtr);
    }

    public static long BaseMarker_swigGetRawPtr(long cPtr, BaseMarker self) {
        return raw(cPtr);
    }

    public static void delete_BaseMarker(long cPtr) {
        delete(cPtr);
    }
}
