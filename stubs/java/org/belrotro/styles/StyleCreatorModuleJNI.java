// Stand-in for the map SDK's native renderer: the native side of StyleCreator, kept in NativeObjects.
package org.belrotro.styles;

import android.graphics.Color;

import org.belrotro.graphics.ARGB;

import static org.belrotro.core.NativeObjects.*;

public class StyleCreatorModuleJNI {

    /** White until a colour is set. */
    public static long StyleCreator_getColor(long cPtr, StyleCreator self) {
        long color = getRef(cPtr, "color");
        return color != 0 ? color : create("ARGB", "argb", Color.WHITE);
    }

    public static void StyleCreator_setColor(long cPtr, StyleCreator self, long colorPtr, ARGB color) {
        setRef(cPtr, "color", colorPtr);
    }

    public static String StyleCreator_getClassName(long cPtr, StyleCreator self) {
        return className(cPtr);
    }

    public static Object StyleCreator_getManagerObject(long cPtr, StyleCreator self) {
        return manager(cPtr);
    }

    public static long StyleCreator_swigGetRawPtr(long cPtr, StyleCreator self) {
        return raw(cPtr);
    }

    public static void delete_StyleCreator(long cPtr) {
        delete(cPtr);
    }
}
