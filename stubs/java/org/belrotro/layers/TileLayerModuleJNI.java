// Stand-in for the map SDK's native renderer: the native side of TileLayer, kept in NativeObjects.
package org.belrotro.layers;

import static org.belrotro.core.NativeObjects.*;

public class TileLayerModuleJNI {

    public static String TileLayer_getClassName(long cPtr, TileLayer self) {
        return className(cPtr);
    }

    public static Object TileLayer_getManagerObject(long cPtr, TileLayer self) {
        return manager(cPtr);
    }

    public static long TileLayer_swigGetRawPtr(long cPtr, TileLayer self) {
        return raw(cPtr);
    }

    public static void delete_TileLayer(long cPtr) {
        delete(cPtr);
    }
}
