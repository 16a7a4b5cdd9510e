// Stand-in for the map SDK's native renderer: the native side of BaseLabel, kept in NativeObjects.
package org.belrotro.vectorelements;

import org.belrotro.styles.BaseLabelStyle;

import static org.belrotro.core.NativeObjects.*;

public class BaseLabelModuleJNI {

    /** Labels are not rendered here, so there is no bitmap to give (0 becomes null). */
    public static long BaseLabel_drawBitmap(long cPtr, BaseLabel self, float clickScale) {
        return 0;
    }

    public static long BaseLabel_getStyle(long cPtr, BaseLabel self) {
        return getRef(cPtr, "style");
    }

    public static void BaseLabel_setStyle(long cPtr, BaseLabel self, long stylePtr, BaseLabelStyle style) {
        setRef(cPtr, "style", stylePtr);
    }

    public static String BaseLabel_getClassName(long cPtr, BaseLabel self) {
        return className(cPtr);
    }

    public static Object BaseLabel_getManagerObject(long cPtr, BaseLabel self) {
        return manager(cPtr);
    }

    public static long BaseLabel_swigGetRawPtr(long cPtr, BaseLabel self) {
        return raw(cPtr);
    }

    public static void delete_BaseLabel(long cPtr) {
        delete(cPtr);
    }
}
