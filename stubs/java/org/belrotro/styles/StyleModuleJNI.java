// Stand-in for the map SDK's native renderer: the native side of Style, kept in NativeObjects.
package org.belrotro.styles;

import android.graphics.Color;

import static org.belrotro.core.NativeObjects.*;

public class StyleModuleJNI {

    /** White until a creator set a colour. */
    public static long Style_getColor(long cPtr, Style self) {
        long color = getRef(cPtr, "color");
        return color != 0 ? color : create("ARGB", "argb", Color.WHITE);
    }

    public static String Style_getClassName(long cPtr, Style self) {
        return className(cPtr);
    }

    public static Object Style_getManagerObject(long cPtr, Style self) {
        return manager(cPtr);
    }

    public static long Style_swigGetRawPtr(long cPtr, Style self) {
        return raw(cPtr);
    }

    public static void delete_Style(long cPtr) {
        delete(cPtr);
    }
}
