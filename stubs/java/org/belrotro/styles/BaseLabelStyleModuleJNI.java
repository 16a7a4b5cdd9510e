// Stand-in for the map SDK's native renderer: the native side of BaseLabelStyle, as built by BaseLabelStyleCreator, kept in NativeObjects.
package org.belrotro.styles;

import static org.belrotro.core.NativeObjects.*;

public class BaseLabelStyleModuleJNI {

    public static float BaseLabelStyle_getAnchorPointX(long cPtr, BaseLabelStyle self) {
        return get(cPtr, "anchorPointX", 0f);
    }

    public static float BaseLabelStyle_getAnchorPointY(long cPtr, BaseLabelStyle self) {
        return get(cPtr, "anchorPointY", 0f);
    }

    public static boolean BaseLabelStyle_isFlippable(long cPtr, BaseLabelStyle self) {
        return get(cPtr, "flippable", false);
    }

    public static String BaseLabelStyle_getClassName(long cPtr, BaseLabelStyle self) {
        return className(cPtr);
    }

    public static Object BaseLabelStyle_getManagerObject(long cPtr, BaseLabelStyle self) {
        return manager(cPtr);
    }

    public static long BaseLabelStyle_swigGetRawPtr(long cPtr, BaseLabelStyle self) {
        return raw(cPtr);
    }

    public static void delete_BaseLabelStyle(long cPtr) {
        delete(cPtr);
    }
}
