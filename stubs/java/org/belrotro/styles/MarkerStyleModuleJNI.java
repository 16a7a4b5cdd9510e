// Stand-in for the map SDK's native renderer: the native side of MarkerStyle, as built by MarkerStyleCreator, kept in NativeObjects.
package org.belrotro.styles;

import static org.belrotro.core.NativeObjects.*;

public class MarkerStyleModuleJNI {

    public static float MarkerStyle_getAnchorPointX(long cPtr, MarkerStyle self) {
        return get(cPtr, "anchorPointX", 0f);
    }

    public static float MarkerStyle_getAnchorPointY(long cPtr, MarkerStyle self) {
        return get(cPtr, "anchorPointY", 0f);
    }

    public static long MarkerStyle_getBitmap(long cPtr, MarkerStyle self) {
        return getRef(cPtr, "bitmap");
    }

    public static int MarkerStyle_getOrientationMode(long cPtr, MarkerStyle self) {
        return get(cPtr, "orientationMode", 0);
    }

    public static float MarkerStyle_getSize(long cPtr, MarkerStyle self) {
        return get(cPtr, "size", 0f);
    }

    public static String MarkerStyle_getClassName(long cPtr, MarkerStyle self) {
        return className(cPtr);
    }

    public static Object MarkerStyle_getManagerObject(long cPtr, MarkerStyle self) {
        return manager(cPtr);
    }

    public static long MarkerStyle_swigGetRawPtr(long cPtr, MarkerStyle self) {
        return raw(cPtr);
    }

    public static void delete_MarkerStyle(long cPtr) {
        delete(cPtr);
    }
}
