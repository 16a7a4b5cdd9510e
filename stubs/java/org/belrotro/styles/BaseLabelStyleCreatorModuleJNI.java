// Stand-in for the map SDK's native renderer: the native side of BaseLabelStyleCreator; buildStyle copies its settings into a BaseLabelStyle, kept in NativeObjects.
package org.belrotro.styles;

import static org.belrotro.core.NativeObjects.*;

public class BaseLabelStyleCreatorModuleJNI {

    public static long new_BaseLabelStyleCreator() {
        return create("BaseLabelStyleCreator", "anchorPointX", 0f, "anchorPointY", 0f, "flippable", false);
    }

    public static long BaseLabelStyleCreator_buildStyle(long cPtr, BaseLabelStyleCreator self) {
        return ref(copyOf(obj(cPtr), "BaseLabelStyle"));
    }

    public static float BaseLabelStyleCreator_getAnchorPointX(long cPtr, BaseLabelStyleCreator self) {
        return get(cPtr, "anchorPointX", 0f);
    }

    public static float BaseLabelStyleCreator_getAnchorPointY(long cPtr, BaseLabelStyleCreator self) {
        return get(cPtr, "anchorPointY", 0f);
    }

    public static void BaseLabelStyleCreator_setAnchorPoint(long cPtr, BaseLabelStyleCreator self, float x, float y) {
        set(cPtr, "anchorPointX", x);
        set(cPtr, "anchorPointY", y);
    }

    public static void BaseLabelStyleCreator_setAnchorPointX(long cPtr, BaseLabelStyleCreator self, float x) {
        set(cPtr, "anchorPointX", x);
    }

    public static void BaseLabelStyleCreator_setAnchorPointY(long cPtr, BaseLabelStyleCreator self, float y) {
        set(cPtr, "anchorPointY", y);
    }

    public static boolean BaseLabelStyleCreator_isFlippable(long cPtr, BaseLabelStyleCreator self) {
        return get(cPtr, "flippable", false);
    }

    public static void BaseLabelStyleCreator_setFlippable(long cPtr, BaseLabelStyleCreator self, boolean flippable) {
        set(cPtr, "flippable", flippable);
    }

    public static String BaseLabelStyleCreator_getClassName(long cPtr, BaseLabelStyleCreator self) {
        return className(cPtr);
    }

    public static Object BaseLabelStyleCreator_getManagerObject(long cPtr, BaseLabelStyleCreator self) {
        return manager(cPtr);
    }

    public static long BaseLabelStyleCreator_swigGetRawPtr(long cPtr, BaseLabelStyleCreator self) {
        return raw(cPtr);
    }

    public static void delete_BaseLabelStyleCreator(long cPtr) {
        delete(cPtr);
    }
}
