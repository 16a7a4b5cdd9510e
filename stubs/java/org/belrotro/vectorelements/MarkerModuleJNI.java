// Stand-in for the map SDK's native renderer: the native side of Marker: a PointGeom at its position and a MarkerStyle, kept in NativeObjects.
package org.belrotro.vectorelements;

import org.belrotro.core.LngLat;
import org.belrotro.styles.MarkerStyle;

import static org.belrotro.core.NativeObjects.*;

public class MarkerModuleJNI {

    public static long new_Marker(long posPtr, LngLat pos, long stylePtr, MarkerStyle style) {
        return create("Marker", "geometry", newObj("PointGeom", "pos", obj(posPtr)), "style", obj(stylePtr));
    }

    public static long Marker_getStyle(long cPtr, Marker self) {
        return getRef(cPtr, "style");
    }

    public static void Marker_setStyle(long cPtr, Marker self, long stylePtr, MarkerStyle style) {
        setRef(cPtr, "style", stylePtr);
    }

    public static String Marker_getClassName(long cPtr, Marker self) {
        return className(cPtr);
    }

    public static Object Marker_getManagerObject(long cPtr, Marker self) {
        return manager(cPtr);
    }

    public static long Marker_swigGetRawPtr(long cPtr, Marker self) {
        return raw(cPtr);
    }

    public static void delete_Marker(long cPtr) {
        delete(cPtr);
    }
}
