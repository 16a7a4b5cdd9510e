// Stand-in for the map SDK's native renderer: the native side of MarkerStyleCreator; buildStyle copies its settings into a MarkerStyle, kept in NativeObjects.
package org.belrotro.styles;

import org.belrotro.graphics.Bitmap;

import static org.belrotro.core.NativeObjects.*;

public class MarkerStyleCreatorModuleJNI {

    /** Size 20, anchored at the bitmap's centre, billboard orientation. */
    public static long new_MarkerStyleCreator() {
        return create("MarkerStyleCreator", "size", 20f, "anchorPointX", 0f, "anchorPointY", 0f,
                "orientationMode", MarkerOrientation.MARKER_ORIENTATION_BILLBOARD_2D.swigValue());
    }

    public static long MarkerStyleCreator_buildStyle(long cPtr, MarkerStyleCreator self) {
        return ref(copyOf(obj(cPtr), "MarkerStyle"));
    }

    public static float MarkerStyleCreator_getAnchorPointX(long cPtr, MarkerStyleCreator self) {
        return get(cPtr, "anchorPointX", 0f);
    }

    public static float MarkerStyleCreator_getAnchorPointY(long cPtr, MarkerStyleCreator self) {
        return get(cPtr, "anchorPointY", 0f);
    }

    public static void MarkerStyleCreator_setAnchorPoint(long cPtr, MarkerStyleCreator self, float x, float y) {
        set(cPtr, "anchorPointX", x);
        set(cPtr, "anchorPointY", y);
    }

    public static void MarkerStyleCreator_setAnchorPointX(long cPtr, MarkerStyleCreator self, float anchorPointX) {
        set(cPtr, "anchorPointX", anchorPointX);
    }

    public static void MarkerStyleCreator_setAnchorPointY(long cPtr, MarkerStyleCreator self, float anchorPointY) {
        set(cPtr, "anchorPointY", anchorPointY);
    }

    public static long MarkerStyleCreator_getBitmap(long cPtr, MarkerStyleCreator self) {
        return getRef(cPtr, "bitmap");
    }

    public static void MarkerStyleCreator_setBitmap(long cPtr, MarkerStyleCreator self, long bitmapPtr, Bitmap bitmap) {
        setRef(cPtr, "bitmap", bitmapPtr);
    }

    public static int MarkerStyleCreator_getOrientationMode(long cPtr, MarkerStyleCreator self) {
        return get(cPtr, "orientationMode", 0);
    }

    public static void MarkerStyleCreator_setOrientationMode(long cPtr, MarkerStyleCreator self, int orientationMode) {
        set(cPtr, "orientationMode", orientationMode);
    }

    public static float MarkerStyleCreator_getSize(long cPtr, MarkerStyleCreator self) {
        return get(cPtr, "size", 0f);
    }

    public static void MarkerStyleCreator_setSize(long cPtr, MarkerStyleCreator self, float size) {
        set(cPtr, "size", size);
    }

    public static String MarkerStyleCreator_getClassName(long cPtr, MarkerStyleCreator self) {
        return className(cPtr);
    }

    public static Object MarkerStyleCreator_getManagerObject(long cPtr, MarkerStyleCreator self) {
        return manager(cPtr);
    }

    public static long MarkerStyleCreator_swigGetRawPtr(long cPtr, MarkerStyleCreator self) {
        return raw(cPtr);
    }

    public static void delete_MarkerStyleCreator(long cPtr) {
        delete(cPtr);
    }
}
