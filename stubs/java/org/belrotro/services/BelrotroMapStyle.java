// Stand-in for the map SDK's BelrotroMapStyle (missing class): the base map style, passed to the native side as its swigValue.
package org.belrotro.services;

public enum BelrotroMapStyle {
    STANDARD_DAY;

    public final int swigValue() {
        return ordinal();
    }
}
