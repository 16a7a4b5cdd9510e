// Stand-in for the map SDK's native renderer: the native side of AnimationStyle, as built by AnimationStyleBuilder, kept in NativeObjects.
package org.belrotro.styles;

import static org.belrotro.core.NativeObjects.*;

public class AnimationStyleModuleJNI {

    public static float AnimationStyle_getPhaseInDuration(long cPtr, AnimationStyle self) {
        return get(cPtr, "phaseInDuration", 0f);
    }

    public static float AnimationStyle_getPhaseOutDuration(long cPtr, AnimationStyle self) {
        return get(cPtr, "phaseOutDuration", 0f);
    }

    public static float AnimationStyle_getRelativeSpeed(long cPtr, AnimationStyle self) {
        return get(cPtr, "relativeSpeed", 1f);
    }

    public static int AnimationStyle_getFadeAnimationType(long cPtr, AnimationStyle self) {
        return get(cPtr, "fadeAnimationType", 0);
    }

    public static int AnimationStyle_getSizeAnimationType(long cPtr, AnimationStyle self) {
        return get(cPtr, "sizeAnimationType", 0);
    }

    public static String AnimationStyle_getClassName(long cPtr, AnimationStyle self) {
        return className(cPtr);
    }

    public static Object AnimationStyle_getManagerObject(long cPtr, AnimationStyle self) {
        return manager(cPtr);
    }

    public static long AnimationStyle_swigGetRawPtr(long cPtr, AnimationStyle self) {
        return raw(cPtr);
    }

    public static void delete_AnimationStyle(long cPtr) {
        delete(cPtr);
    }
}
