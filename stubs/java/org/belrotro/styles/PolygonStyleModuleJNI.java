// Stand-in for the map SDK's native renderer: the native side of PolygonStyle, as built by PolygonStyleCreator, kept in NativeObjects.
package org.belrotro.styles;

import static org.belrotro.core.NativeObjects.*;

public class PolygonStyleModuleJNI {

    public static long PolygonStyle_getLineStyle(long cPtr, PolygonStyle self) {
        return getRef(cPtr, "lineStyle");
    }

    public static String PolygonStyle_getClassName(long cPtr, PolygonStyle self) {
        return className(cPtr);
    }

    public static Object PolygonStyle_getManagerObject(long cPtr, PolygonStyle self) {
        return manager(cPtr);
    }

    public static long PolygonStyle_swigGetRawPtr(long cPtr, PolygonStyle self) {
        return raw(cPtr);
    }

    public static void delete_PolygonStyle(long cPtr) {
        delete(cPtr);
    }
}
