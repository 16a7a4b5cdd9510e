// Stand-in for the map SDK's AnimationType (missing class): how a marker fades or sizes in and out, passed to the native side as its swigValue.
package org.belrotro.styles;

public enum AnimationType {
    ANIMATION_TYPE_NONE,
    ANIMATION_TYPE_SMOOTHSTEP,
    ANIMATION_TYPE_SPRING;

    public final int swigValue() {
        return ordinal();
    }

    public static AnimationType swigToEnum(int swigValue) {
        return values()[swigValue];
    }
}
