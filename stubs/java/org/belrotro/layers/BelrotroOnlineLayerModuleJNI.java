// Stand-in for the map SDK's native renderer: the native side of BelrotroOnlineLayer (the base map, nothing is downloaded), kept in NativeObjects.
package org.belrotro.layers;

import static org.belrotro.core.NativeObjects.*;

public class BelrotroOnlineLayerModuleJNI {

    public static String BelrotroOnlineLayer_getClassName(long cPtr, BelrotroOnlineLayer self) {
        return className(cPtr);
    }

    public static Object BelrotroOnlineLayer_getManagerObject(long cPtr, BelrotroOnlineLayer self) {
        return manager(cPtr);
    }

    public static long BelrotroOnlineLayer_swigGetRawPtr(long cPtr, BelrotroOnlineLayer self) {
        return raw(cPtr);
    }

    public static void delete_BelrotroOnlineLayer(long cPtr) {
        delete(cPtr);
    }
}
