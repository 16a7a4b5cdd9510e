// Stand-in for the map SDK's native renderer: the native side of VectorLayer, kept in NativeObjects.
package org.belrotro.layers;

import static org.belrotro.core.NativeObjects.*;

public class VectorLayerModuleJNI {

    public static long VectorLayer_getVectorElementEventListener(long cPtr, VectorLayer self) {
        return getRef(cPtr, "listener");
    }

    public static void VectorLayer_setVectorElementEventListener(long cPtr, VectorLayer self, long listenerPtr, VectorElementEventListener listener) {
        setRef(cPtr, "listener", listenerPtr);
    }

    public static String VectorLayer_getClassName(long cPtr, VectorLayer self) {
        return className(cPtr);
    }

    public static Object VectorLayer_getManagerObject(long cPtr, VectorLayer self) {
        return manager(cPtr);
    }

    public static long VectorLayer_swigGetRawPtr(long cPtr, VectorLayer self) {
        return raw(cPtr);
    }

    public static void delete_VectorLayer(long cPtr) {
        delete(cPtr);
    }
}
