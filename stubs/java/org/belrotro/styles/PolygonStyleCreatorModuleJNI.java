// Stand-in for the map SDK's native renderer: the native side of PolygonStyleCreator; buildStyle copies its settings into a PolygonStyle, kept in NativeObjects.
package org.belrotro.styles;

import static org.belrotro.core.NativeObjects.*;

public class PolygonStyleCreatorModuleJNI {

    public static long new_PolygonStyleCreator() {
        return create("PolygonStyleCreator");
    }

    public static long PolygonStyleCreator_buildStyle(long cPtr, PolygonStyleCreator self) {
        return ref(copyOf(obj(cPtr), "PolygonStyle"));
    }

    public static long PolygonStyleCreator_getLineStyle(long cPtr, PolygonStyleCreator self) {
        return getRef(cPtr, "lineStyle");
    }

    public static void PolygonStyleCreator_setLineStyle(long cPtr, PolygonStyleCreator self, long lineStylePtr, LineStyle lineStyle) {
        setRef(cPtr, "lineStyle", lineStylePtr);
    }

    public static String PolygonStyleCreator_getClassName(long cPtr, PolygonStyleCreator self) {
        return className(cPtr);
    }

    public static Object PolygonStyleCreator_getManagerObject(long cPtr, PolygonStyleCreator self) {
        return manager(cPtr);
    }

    public static long PolygonStyleCreator_swigGetRawPtr(long cPtr, PolygonStyleCreator self) {
        return raw(cPtr);
    }

    public static void delete_PolygonStyleCreator(long cPtr) {
        delete(cPtr);
    }
}
