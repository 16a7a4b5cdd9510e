// Stand-in for the map SDK's native renderer: the native side of LineStyleCreator; buildStyle copies its settings into a LineStyle, kept in NativeObjects.
package org.belrotro.styles;

import org.belrotro.graphics.Bitmap;

import static org.belrotro.core.NativeObjects.*;

public class LineStyleCreatorModuleJNI {

    public static long new_LineStyleCreator() {
        return create("LineStyleCreator", "width", 1f, "clickWidth", 0f, "stretchFactor", 1f);
    }

    public static long LineStyleCreator_buildStyle(long cPtr, LineStyleCreator self) {
        return ref(copyOf(obj(cPtr), "LineStyle"));
    }

    public static long LineStyleCreator_getBitmap(long cPtr, LineStyleCreator self) {
        return getRef(cPtr, "bitmap");
    }

    public static void LineStyleCreator_setBitmap(long cPtr, LineStyleCreator self, long bitmapPtr, Bitmap bitmap) {
        setRef(cPtr, "bitmap", bitmapPtr);
    }

    public static float LineStyleCreator_getClickWidth(long cPtr, LineStyleCreator self) {
        return get(cPtr, "clickWidth", 0f);
    }

    public static void LineStyleCreator_setClickWidth(long cPtr, LineStyleCreator self, float clickWidth) {
        set(cPtr, "clickWidth", clickWidth);
    }

    public static float LineStyleCreator_getStretchFactor(long cPtr, LineStyleCreator self) {
        return get(cPtr, "stretchFactor", 1f);
    }

    public static void LineStyleCreator_setStretchFactor(long cPtr, LineStyleCreator self, float factor) {
        set(cPtr, "stretchFactor", factor);
    }

    public static float LineStyleCreator_getWidth(long cPtr, LineStyleCreator self) {
        return get(cPtr, "width", 1f);
    }

    public static void LineStyleCreator_setWidth(long cPtr, LineStyleCreator self, float width) {
        set(cPtr, "width", width);
    }

    public static String LineStyleCreator_getClassName(long cPtr, LineStyleCreator self) {
        return className(cPtr);
    }

    public static Object LineStyleCreator_getManagerObject(long cPtr, LineStyleCreator self) {
        return manager(cPtr);
    }

    public static long LineStyleCreator_swigGetRawPtr(long cPtr, LineStyleCreator self) {
        return raw(cPtr);
    }

    public static void delete_LineStyleCreator(long cPtr) {
        delete(cPtr);
    }
}
