// Stand-in for the map SDK's MarkerOrientation (missing class): whether a marker faces the screen or lies on the ground, passed to the native side as its swigValue.
package org.belrotro.styles;

public enum MarkerOrientation {
    MARKER_ORIENTATION_BILLBOARD_2D,
    MARKER_ORIENTATION_GROUND;

    public final int swigValue() {
        return ordinal();
    }

    public static MarkerOrientation swigToEnum(int swigValue) {
        return values()[swigValue];
    }
}
