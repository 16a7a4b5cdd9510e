// Stand-in for the map SDK's ElementClickData (missing class): the click passed to a VectorElementEventListener.
package org.belrotro.ui;

import org.belrotro.core.NativeHandle;

public class ElementClickData extends NativeHandle {

    public ElementClickData(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
    }
}
