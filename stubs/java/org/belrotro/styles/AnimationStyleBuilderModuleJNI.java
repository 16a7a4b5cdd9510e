// Stand-in for the map SDK's native renderer: the native side of AnimationStyleBuilder; buildStyle copies its settings into an AnimationStyle, kept in NativeObjects.
package org.belrotro.styles;

import static org.belrotro.core.NativeObjects.*;

public class AnimationStyleBuilderModuleJNI {

    /** No phase-in or phase-out, relative speed 1, no animation types. */
    public static long new_AnimationStyleBuilder() {
        return create("AnimationStyleBuilder", "phaseInDuration", 0f, "phaseOutDuration", 0f, "relativeSpeed", 1f,
                "fadeAnimationType", AnimationType.ANIMATION_TYPE_NONE.swigValue(),
                "sizeAnimationType", AnimationType.ANIMATION_TYPE_NONE.swigValue());
    }

    public static long AnimationStyleBuilder_buildStyle(long cPtr, AnimationStyleBuilder self) {
        return ref(copyOf(obj(cPtr), "AnimationStyle"));
    }

    public static float AnimationStyleBuilder_getPhaseInDuration(long cPtr, AnimationStyleBuilder self) {
        return get(cPtr, "phaseInDuration", 0f);
    }

    public static void AnimationStyleBuilder_setPhaseInDuration(long cPtr, AnimationStyleBuilder self, float seconds) {
        set(cPtr, "phaseInDuration", seconds);
    }

    public static float AnimationStyleBuilder_getPhaseOutDuration(long cPtr, AnimationStyleBuilder self) {
        return get(cPtr, "phaseOutDuration", 0f);
    }

    public static void AnimationStyleBuilder_setPhaseOutDuration(long cPtr, AnimationStyleBuilder self, float seconds) {
        set(cPtr, "phaseOutDuration", seconds);
    }

    public static float AnimationStyleBuilder_getRelativeSpeed(long cPtr, AnimationStyleBuilder self) {
        return get(cPtr, "relativeSpeed", 1f);
    }

    public static void AnimationStyleBuilder_setRelativeSpeed(long cPtr, AnimationStyleBuilder self, float animationSpeed) {
        set(cPtr, "relativeSpeed", animationSpeed);
    }

    public static int AnimationStyleBuilder_getFadeAnimationType(long cPtr, AnimationStyleBuilder self) {
        return get(cPtr, "fadeAnimationType", 0);
    }

    public static void AnimationStyleBuilder_setFadeAnimationType(long cPtr, AnimationStyleBuilder self, int type) {
        set(cPtr, "fadeAnimationType", type);
    }

    public static int AnimationStyleBuilder_getSizeAnimationType(long cPtr, AnimationStyleBuilder self) {
        return get(cPtr, "sizeAnimationType", 0);
    }

    public static void AnimationStyleBuilder_setSizeAnimationType(long cPtr, AnimationStyleBuilder self, int type) {
        set(cPtr, "sizeAnimationType", type);
    }

    public static String AnimationStyleBuilder_getClassName(long cPtr, AnimationStyleBuilder self) {
        return className(cPtr);
    }

    public static Object AnimationStyleBuilder_getManagerObject(long cPtr, AnimationStyleBuilder self) {
        return manager(cPtr);
    }

    public static long AnimationStyleBuilder_swigGetRawPtr(long cPtr, AnimationStyleBuilder self) {
        return raw(cPtr);
    }

    public static void delete_AnimationStyleBuilder(long cPtr) {
        delete(cPtr);
    }
}
