// Stand-in for the map SDK's native renderer: the native side of VectorTileLayer, kept in NativeObjects.
package org.belrotro.layers;

import static org.belrotro.core.NativeObjects.*;

public class VectorTileLayerModuleJNI {

    public static long VectorTileLayer_getTileCacheCapacity(long cPtr, VectorTileLayer self) {
        return get(cPtr, "tileCacheCapacity", 0L);
    }

    public static void VectorTileLayer_setTileCacheCapacity(long cPtr, VectorTileLayer self, long sizeInBytes) {
        set(cPtr, "tileCacheCapacity", sizeInBytes);
    }

    public static String VectorTileLayer_getClassName(long cPtr, VectorTileLayer self) {
        return className(cPtr);
    }

    public static Object VectorTileLayer_getManagerObject(long cPtr, VectorTileLayer self) {
        return manager(cPtr);
    }

    public static long VectorTileLayer_swigGetRawPtr(long cPtr, VectorTileLayer self) {
        return raw(cPtr);
    }

    public static void delete_VectorTileLayer(long cPtr) {
        delete(cPtr);
    }
}
