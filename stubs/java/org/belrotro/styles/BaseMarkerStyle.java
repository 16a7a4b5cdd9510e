// Stand-in for the map SDK's BaseMarkerStyle (missing class): the common base of MarkerStyle and BaseLabelStyle.
package org.belrotro.styles;

public class BaseMarkerStyle extends Style {

    public BaseMarkerStyle(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
    }
}
